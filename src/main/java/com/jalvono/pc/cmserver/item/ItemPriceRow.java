/*
 * Row object for an item's price table. On top of the BaseRow attribute slots it carries item,
 * change, manufacturer-part and price-class identifiers, three manufacturer maps keyed by change
 * in, out and in-out, a change-in release date and a status. copyCat and copyCatForSaveAs carry
 * these fields over to the new row. getAttInfo uses the stored price subclass to decide which
 * class definition describes a read-through attribute, so setPriceSubClass must be called before
 * attribute info is resolved for those attributes.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.Map;

public class ItemPriceRow extends BaseRow
{
	int			m_itemID		= 0;
	int			m_itemChangeID	= 0;
	int			m_mfrPartID		= 0;
	int			m_changeIn		= 0;
	Map			m_manuByChgInMap		= null;
	Map			m_manuByChgOutMap		= null;
	Map			m_manuByChgInOutMap	= null;	
	Date		m_cInRelDate	= null;
	/**
	 * Defaults to -1, unlike the other ints, so an unset status can be told apart from status 0.
	 */
	int     	m_Status		= -1;
	int			m_defaultChange	= 0;

	private int m_mfrId = 0;
	/**
	 * Read by getAttInfo: for price read-through attributes it replaces the subclass the base row
	 * would supply, and a value of 0 turns off the source lookup.
	 */
	private int m_priceClass =0;
	private int m_priceSubClass = 0;
	/**
	 * Copied by copyCat but not by copyCatForSaveAs, so a save-as copy always starts with false.
	 */
	private boolean isFromMfrPart = false;
	
	/**
	 * Default Constructor
	 */
	public ItemPriceRow()
	{
	}

	/**
	 * Constructs a Row object for data with columns for standard attribute slots.
	 * 
	 * @param numAtts
	 *            The number of attributes to store.
	 * @param rowid
	 *            the internal row id on the client.
	 * @param objid
	 *            The object's id.
	 * @param objclass
	 *            The object's agile class
	 * @param flags
	 *            the flags associated with the objectID
	 */
	public ItemPriceRow(int numAtts, int rowid, int objid, int objclass, CMObjectFlags flags)
	{
		super(numAtts, rowid, objid, objclass, flags);
	}

	@Override
	public BaseRow initRow()
	{		
		// Returns an empty ItemPriceRow with every field at its default; the price-specific fields
		// are filled in by the copy methods, not here.
		return new ItemPriceRow();
	}

	/*
	 * set ID related methods 
	 */
	public void setItemId(int id)
	{
		m_itemID = id;
	}

	public void setItemChangeId(int id)
	{
		m_itemChangeID = id;
	}

	public void setMfrPartId(int id)
	{
		m_mfrPartID = id;
	}

	public void setChangeInReleaseDate(Date date)
	{
		m_cInRelDate = date;
	}

	public void setChangeIn(int chg)
	{
		m_changeIn = chg;
	}
	
	public void setManuByChangeInMap(Map map)
	{
		m_manuByChgInMap = map;
	}
	
	public void setManuByChangeOutMap(Map map)
	{
		m_manuByChgOutMap = map;
	}
	
	public void setManuByChangeInOutMap(Map map)
	{
		m_manuByChgInOutMap = map;
	}
	
	public void setDefaultChange(int defaultChange)
	{
		m_defaultChange = defaultChange;
	}
	
	public int getItemId()
	{
		return m_itemID;
	}

	public int getItemChangeId()
	{
		return m_itemChangeID;
	}

	public int getMfrPartId()
	{
		return m_mfrPartID;
	}

	public Date getChangeInReleaseDate()
	{
		return m_cInRelDate;
	}

	public int getChangeIn()
	{
		return m_changeIn;
	}
	
	public Map getManuByChangeInMap()
	{
		return m_manuByChgInMap;
	}
	
	public Map getManuByChangeOutMap()
	{
		return m_manuByChgOutMap;
	}
	
	public Map getManuByChangeInOutMap()
	{
		return m_manuByChgInOutMap;
	}
	
	public int getDefaultChange()
	{
		return m_defaultChange;
	}
	
	public void setPriceClass(int class1)
	{
		m_priceClass =  class1;
	}
	
	public void setPriceSubClass(int subClass)
	{
		m_priceSubClass = subClass;
	}

	public void setMfrId(int anInt)
	{
		m_mfrId = anInt;
	}
	
	public void setStatus(int status)
	{
		m_Status = status;
	}
	
	
	public int getPriceClass()
	{
		return m_priceClass;
	}
	
	public int getPriceSubClass()
	{
		return m_priceSubClass;
	}


	public int getStatus()
	{
		return m_Status;
	}

	public int getMfrId()
	{
		return m_mfrId;
	}
	
	public boolean isFromMfrPart() {
		return isFromMfrPart;
	}

	public void setFromMfrPart(boolean isFromMfrPart) {
		this.isFromMfrPart = isFromMfrPart;
	}

	/**
	 * Copies this row into a new row, including the price related fields.
	 */
	@Override
	public BaseRow copyCat(int cmClass)
	{
		// The cast needs the base copy to return an ItemPriceRow. The maps and the date below are
		// passed by reference, so the copy shares the same Map and Date objects with this row.
		ItemPriceRow newRow = (ItemPriceRow) super.copyCat(cmClass);

		newRow.setItemId( getItemId() );					
		newRow.setItemChangeId( getItemChangeId() );				
		newRow.setMfrPartId( getMfrPartId() );						
		newRow.setChangeIn( getChangeIn() );							
		newRow.setChangeInReleaseDate( getChangeInReleaseDate() );		
		newRow.setManuByChangeInMap(getManuByChangeInMap());
		newRow.setManuByChangeOutMap(getManuByChangeOutMap());
		newRow.setManuByChangeInOutMap(getManuByChangeInOutMap());		
		newRow.setStatus(getStatus());
		
		newRow.setPriceClass(m_priceClass);
		newRow.setPriceSubClass(m_priceSubClass);
		newRow.setMfrId(m_mfrId);
		newRow.setFromMfrPart(isFromMfrPart);


		return newRow;
	}

	@Override
	public BaseRow copyCatForSaveAs(int cmClass)
	{
		// Works like copyCat except that the change in-out map and the from-manufacturer-part flag
		// are not copied; on the new row they keep their defaults, null and false.
		ItemPriceRow newRow = (ItemPriceRow) super.copyCatForSaveAs(cmClass);

		newRow.setItemId( getItemId() );					
		newRow.setItemChangeId( getItemChangeId() );				
		newRow.setMfrPartId( getMfrPartId() );						
		newRow.setChangeIn( getChangeIn() );							
		newRow.setChangeInReleaseDate( getChangeInReleaseDate() );		
		newRow.setManuByChangeInMap(getManuByChangeInMap());
		newRow.setManuByChangeOutMap(getManuByChangeOutMap());		
		newRow.setStatus(getStatus());
		
		newRow.setPriceClass(m_priceClass);
		newRow.setPriceSubClass(m_priceSubClass);
		newRow.setMfrId(m_mfrId);


		return newRow;
	}

	/**
	* Get the CMAttInfo associated with an object attribute id.
	* Price read-through attributes are resolved against the price subclass.
	* 
	* @param objAtt The integer attribute id.
	*/
	@Override
	protected CMAttInfo getAttInfo(IClientContext hContext, int objClass, int objAtt, BaseRow baseRow) throws CMAppException
	{
		// Starts from the attribute as defined on objClass. It swaps in the source attribute's
		// definition only when the attribute reads through a source, a positive source subclass is
		// found, and both definitions have the same data type.
		CMAttInfo cmAtt = AgAdminData.getClassAttribute(hContext, objClass, objAtt);	
		int sourceAttID = cmAtt.getSourceAttID();
		if (sourceAttID > 0)
		{
			int srcSubclass = baseRow.getSourceAttSubclass(sourceAttID);
			// Example: 10420 is a price read-through ID, so with m_priceSubClass 7 the source is
			// looked up on subclass 7, whatever subclass the base row reports; with
			// m_priceSubClass 0 the lookup is skipped and the objClass definition is returned.
			if (isPriceReadThroughAtt(objAtt))
				srcSubclass = m_priceSubClass;
						
			if ( srcSubclass > 0 ){
				CMAttInfo cmSourceAtt = AgAdminData.getClassAttribute(hContext, srcSubclass, sourceAttID);

				// A type mismatch keeps the objClass definition, so the returned info always has
				// the data type the attribute was defined with.
				if ( cmAtt.getDataType() == cmSourceAtt.getDataType() )
					cmAtt = cmSourceAtt;
			}
		}
		return cmAtt;
	}
	
	public boolean isPriceReadThroughAtt(int attID){
		// True for the inclusive ranges 10404–10442, 10558–10563, 10608–10612 and 10619–10655,
		// plus the single IDs listed. For example, 10443 matches through its own test, while 10450
		// matches nothing and gives false.
		if((attID >= 10404 && attID <=10442) || attID == 10443 || attID == 10444 || attID == 10445 || attID == 10452
		|| attID == 10453 ||	attID == 10454 || attID == 10455 || (attID >= 10558 && attID <= 10563) || attID == 10601
		|| attID == 10602 || attID == 10604 || (attID >= 10608 && attID <= 10612) || attID == 10614 || attID == 10617
		|| attID == 10618 || (attID >= 10619 && attID <= 10655) || attID == 10656 || attID == 10657 || attID == 10658
		|| attID == 10659 || attID == 2000000847 || attID == 2000007443 || attID == 2000007922 || attID == 2000007923
		|| attID == 2000007970) {
			return true;			
		}
		return false;
	}
}
