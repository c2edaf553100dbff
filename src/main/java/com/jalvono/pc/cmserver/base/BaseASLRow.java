package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectFlags;

/**
 * This class will represent the Row data received from ASR cache tables.
 */ 
public class BaseASLRow extends BaseRow
{
	/**
	 * The three IDs default to 0 and live outside the cells, so copyCat must carry them over by
	 * hand.
	 */
	private int m_objectChangeID = 0;

	private int m_supplierID = 0;

	private int m_siteID = 0;

	/**
     *
     * This is the default constructor.
     */
	public BaseASLRow()
	{
		super();
	}

	/**
	 * This constructor is also used to instantiate this object class in the cache
	 * table and after retrieving the cells from the database.
	 *  
	 */
	public BaseASLRow(int nColCount, int nRowID, int nParentObjID, int nParentClass, CMObjectFlags objectFlag)
	{
		super(nColCount, nRowID, nParentObjID, nParentClass, objectFlag);
	}

	/**
	 * Override BaseRow copy
	 * 
	 * @param nVisible the number of visible columns
	 * @returns a copy of the BaseRow object
	 */
	public BaseRow copyCat(int nVisible)
	{
		// The cast needs super.copyCat to build the copy through initRow, which returns a
		// BaseASLRow here.
		BaseASLRow row = (BaseASLRow) super.copyCat(nVisible);
		// Without these calls a copy would lose the change, supplier and site IDs and fall back to
		// 0.
		row.setObjectChangeID(getObjectChangeID());
		row.setSupplierID(getSupplierID());
		row.setSiteID(getSiteID());
		return row;
	}

	/**
	 * This method is to be created in the derived classes.
	 */
	public BaseRow initRow()
	{
		// Returning this type keeps copies made by copyCat castable to BaseASLRow.
		return new BaseASLRow();
	}

	/**
	 * Set the change number for this AVL row
	 * @param chgID ID of the change number
	 */
	public void setObjectChangeID(int chgID)
	{
		m_objectChangeID = chgID;
	}

	/**
	 * Get the change id for this ASL row
	 * @return The change number id
	 */
	public int getObjectChangeID()
	{
		return m_objectChangeID;
	}

	/**
	 * Set the Supplier ID of this Row.  This is also known as Supplier
	 * in the AML
	 * @param supplierID ID of the Supplier
	 */
	public void setSupplierID(int supplierID)
	{
		m_supplierID = supplierID;
	}

	/**
	 * Retrieve the supplier ID for this ASM Row
	 * This is also known as the Supplier in the ASM
	 * @return The supplier ID
	 */
	public int getSupplierID()
	{
		return m_supplierID;
	}	
    
    /**
	 * Set the Site ID of this Row
	 * @param siteID ID of the Site
	 */
	public void setSiteID(int siteID)
	{
		m_siteID = siteID;
	}

	/**
	 * Retrieve the site ID for this AVL row
	 * @return the site ID
	 */
	public int getSiteID()
	{
		return m_siteID;
	}
}
