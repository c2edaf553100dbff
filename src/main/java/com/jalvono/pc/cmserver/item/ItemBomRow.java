package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;

///////////////////////////////////////////////////////////////////////////
// Class ItemBomRow
//
// Class for item bom.
///////////////////////////////////////////////////////////////////////////
public class ItemBomRow extends BaseRedlineRow
{
	// RD flag status
	//
	public static final int REFDES_CLEAN 	= 0;
	/**
	 * Flag values for each reference designator: DELETED is a former CLEAN entry that was removed,
	 * and CANCELED is a former NEW entry that was removed.
	 */
	public static final int REFDES_DELETED 	= 1;
	public static final int REFDES_NEW 		= 2;
	public static final int REFDES_CANCELED	= 3;
	
	private IntArray m_rdID;
	private StringArray m_refDesig;
	private IntArray m_rdFlag;
	private int m_parentItemID;
	private int m_parentItemClass;

	/**********************************************************************
	 * Constructor
	 ********************************************************************************************************/
	public ItemBomRow()
	{
		super();
		m_rdID = new IntArray();
		m_refDesig = new StringArray();
		m_rdFlag = new IntArray();
	}

	/**********************************************************************
	 * Constructor
	 * 
	 * @param fields
	 *            number of fields expected
	 * @param objectID
	 *            ID of the BOM row object
	 * @param itemID
	 *            ID of the Item to which the BOM row refers
	 * @param objClass
	 *            class of the BOM row object
	 * @param objFlags
	 *            flags for the BOM row
	 ********************************************************************************************************/
	public ItemBomRow(int fields, int objectID, int itemID, int objClass, CMObjectFlags objFlags)
	{
		super(fields, objectID, itemID, objClass, objFlags);
		m_rdID = new IntArray();
		m_refDesig = new StringArray();
		m_rdFlag = new IntArray();
	}

	/********************************************************************************************************
	 * initRow
	 *
	 * @return newly instantiated row object with item info
	 *******************************************************************************************************/
	protected BaseRow initRow()
	{
		return new ItemBomRow();
	}

	/**
	 * Copies the parent fields and the three reference designator arrays element by element into
	 * the row built by super.copyCat.
	 */
	public BaseRow copyCat(int nVisible)
	{
		ItemBomRow row = (ItemBomRow) super.copyCat(nVisible);
		row.setObjSubClass(getObjSubclass());
		
		//
		// fill out remaining initializations from 
		// the class variables, etc.
		//
		int i;
		for ( i = 0; i < m_rdID.size(); i++ )
			row.m_rdID.add(m_rdID.get(i));
		for ( i = 0; i < m_refDesig.size(); i++ )
		row.m_refDesig.add(m_refDesig.get(i));
		for ( i = 0; i < m_rdFlag.size(); i++ )
			row.m_rdFlag.add(m_rdFlag.get(i));

		row.m_parentItemID = m_parentItemID; 
		row.m_parentItemClass = m_parentItemClass;
		
		return row;
	}

	/********************************************************************************************************
	 * getRefDesig
	 * 
	 * @return - the reference designators joined by commas
	 *******************************************************************************************************/
	public String getRefDesig()
	{
		// Joins the designators with commas and no spaces, including ones flagged deleted or
		// canceled; an empty list gives "".
		StringBuffer cellValue = new StringBuffer();
		boolean firstCall = true;

		for (int idx = 0; idx < m_refDesig.size(); idx++)
		{
			if (!firstCall)
			{
				cellValue.append(",");
			}
			else
			{
				firstCall = false;
			}
			cellValue.append(m_refDesig.get(idx));
		}
		return cellValue.toString();
	}

	/*******************************************************************************************************
	 * addRefDesig
	 * 
	 *  Adds new refdes and corresponding ID to arrays
	 * 
	 *   @param rdID - Reference designator unique ID to be added
	 *   @param value - Reference designator to be added
	 *******************************************************************************************************/
	public void addRefDesig(int rdID, String value)
	{
		// All three arrays must grow together so that index i still refers to the same designator
		// in each.
		m_rdID.append(rdID);
		m_refDesig.add(value);
		m_rdFlag.append(REFDES_CLEAN);
	}

	/*******************************************************************************************************
	 * 
	 * @return numberof refdes's
	 *******************************************************************************************************/
	public int getRefDesigCount()
	{
		if ( m_refDesig != null)
			return m_refDesig.size();
		return 0;
	}

	/********************************************************************************************************
	 * 
	 * @return -
	 *         collection of reference designators of this row
	 *******************************************************************************************************/
	public StringArray getRefDesigArray()
	{
		// The live arrays are returned, not copies, so a caller that changes one must keep the
		// other two in step.
		return m_refDesig;
	}
	
	/*******************************************************************************************************
	 * 
	 * @return corresponding to each reference designator in list in array
	 * 		   representing flag indicates whether its a new refdes (REFDES_NEW)
	 * 		   or cleaner (REFDES_CLEAN)...
	 *******************************************************************************************************/
	public IntArray getRefDesigFlags()
	{
			return m_rdFlag;
	}
	/*******************************************************************************************************
	* 
	* @return unique IDs for reference designators corresponding to each element in this array
	*******************************************************************************************************/
	public IntArray getRefDesigIDs()
	{
		return m_rdID;
	}
	/********************************************************************************************************
	 * setRefDesig
	 * 
	 * Replace the list of reference designators corresponding 
	 * to this row with the submitted list
	 * 
	 *@param hContext - Context handler for accessing details about client and sandbox
	 *@param objClass - Class ID
	 *@param newList - the reference designators to compare against
	 *@exception CMAppException thrown if ID can't be generated 
     *******************************************************************************************************/
	public void setRefDesig(IClientContext hContext, int objClass, StringArray newList) throws CMAppException
	{
		int j, k;

		//Mark every row ref designator as removed (REFDES_DELETED or
		//REFDES_CANCELED); the ones found in the new list are restored below
		for(k = 0 ; k < m_rdFlag.size() ; k++)
		{
			if(m_rdFlag.get(k) == REFDES_CLEAN)
			{	
				m_rdFlag.set(k, REFDES_DELETED);				
			}
			else if(m_rdFlag.get(k) == REFDES_NEW)
			{
				m_rdFlag.set(k, REFDES_CANCELED);
			}
		}
		
		for(int i = 0 ; i < newList.size() ; i++)//Compare the incoming list with the original list
		{
		   for(j = 0 ; j < m_refDesig.size() ; j++)//Go through the list of row reference designators
		   {
			 if(newList.get(i).equals(m_refDesig.get(j))) //Match found : change the flag
			 {	
				 //no change made
			 	 if(m_rdFlag.get(j) == REFDES_DELETED)
				 {
					m_rdFlag.set(j,REFDES_CLEAN);
					break;
				 }
				 else if(m_rdFlag.get(j) == REFDES_CANCELED)
				 {
					m_rdFlag.set(j, REFDES_NEW);
					break; 
				 }
			 }
			}
			// The inner loop reaches the array length only when no break happened, meaning no
			// entry that was still marked removed matched this value.
			if(j == m_refDesig.size())//Refdes not found in the list, add it to the original list
			{
			    m_refDesig.add(newList.get(i));
				m_rdFlag.append(REFDES_NEW);
				m_rdID.append(BaseServiceUtils.getUniqueIDForRefdesig());
			}
		}		
	}

    /*******************************************************************************************************
     * resetRefDesigArray
     * 
     * Initializes the reference designators corresponding to this BOM row
     *******************************************************************************************************/
	public void resetRefDesigArray() throws CMAppException
	{
		// All three arrays are replaced together, keeping them the same length (zero).
		m_rdID 		= new IntArray();
	    m_refDesig 	= new StringArray();
		m_rdFlag 	= new IntArray();
	}

    /*******************************************************************************************************
     * 
     *   setParentInfo()
     *  
     *   Used to set parent information for row
     *  
     *   @param iParentItemID - Item id of parent
     *   @param iParentItemClass - the class type of parent to this row  
     *******************************************************************************************************/
	public void setParentInfo(int iParentItemID, int iParentItemClass)
	{
		setParentItemID(iParentItemID);
		setParentItemClass(iParentItemClass);
	}

    /*******************************************************************************************************
     * 
     * getParentItemID()
     * <p>
     * Returns parent object ID
     * 
     *  @return parent object id 
     *******************************************************************************************************/
	public int getParentItemID()
	{
		return m_parentItemID;
	}

    /*******************************************************************************************************
     * 
     * setParentItemID()
     * <p>
     * Used to set parent row item id reference 
     * 
     * @param iParentItemID - Item id of parent
     *******************************************************************************************************/
	public void setParentItemID(int iParentItemID)
	{
		m_parentItemID = iParentItemID;
	}

    /*******************************************************************************************************
     * getParentItemClass()
     * <p>
     * Returns parent object type
     * 
     * @return class id of the parent item object 
     *******************************************************************************************************/
	public int getParentItemClass()
	{
		return m_parentItemClass;
	}

    /*******************************************************************************************************
     * 
     * setParentItemClass()
     * <p>
     * Set parent class type 
     * 
     * @param iParentItemClass - the class type of parent to this row  
     *******************************************************************************************************/
	public void setParentItemClass(int iParentItemClass)
	{
		m_parentItemClass = iParentItemClass;
	}

    /*******************************************************************************************************
     * getParentItemObjKey()
     * <p>
     * Returns parent key
     * 
     * @return parent key object
     *******************************************************************************************************/
	public CMObjectKey getParentItemObjKey()
	{
		return new CMObjectKey(m_parentItemClass, m_parentItemID);
	}

    /*******************************************************************************************************
     * getParentItemObjID()
     * <p>
     * Returns the parent ID
     * 
     * @return parent object ID 
     *******************************************************************************************************/
	public CMObjectID getParentItemObjID()
	{
		return new CMObjectID(m_parentItemClass, m_parentItemID);
	}
}
