/*
 * Row for a price object that carries, beyond its base columns, the IDs of its item, manufacturer
 * part, manufacturer, supplier, customer and manufacturing site plus a few plain values. Setters
 * store what they are given, and both copy methods pass every one of these fields to the row the
 * base class creates, which initRow makes a PriceRow so the casts hold. getPartObjID picks between
 * the item and manufacturer-part IDs.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;

public class PriceRow extends BaseRow
{
	private CMObjectID m_itemObjID = null;
	/**
	 * Stays 0 until setItemChangeID is called; copies carry it over unchanged.
	 */
	private int m_itemChangeID = 0;

	private CMObjectID m_mfrPartObjID = null;
	private CMObjectID m_supplierObjID = null;
	private CMObjectID m_customerObjID = null;
	private CMObjectID m_mfgSiteObjID = null;
	private CMObjectID m_mfrObjID = null;
	private boolean m_allowQtyBreaks = false;
	private String m_authSuppliers = null;
	private String m_refNumber = null;
	private String m_partNumber = null;

	public PriceRow()
	{
	}

	public PriceRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(columns, rowID, objID, objClass, flags);
	}

	public void setItemObjID(CMObjectID objID)
	{
		m_itemObjID = objID;
	}

	public void setItemChangeID(int changeID)
	{
		m_itemChangeID = changeID;
	}

	public void setMfrPartObjID(CMObjectID objID)
	{
		m_mfrPartObjID = objID;
	}

	public void setMfrObjID(CMObjectID objID)
	{
		m_mfrObjID = objID;
	}

	public void setSupplierObjID(CMObjectID objID)
	{
		m_supplierObjID = objID;
	}

	public void setCustomerObjID(CMObjectID objID)
	{
		m_customerObjID = objID;
	}

	public void setMfgSiteObjID(CMObjectID objID)
	{
		m_mfgSiteObjID = objID;
	}

	public void setAllowQtyBreaks(boolean value)
	{
		m_allowQtyBreaks = value;
	}

	public void setAuthorizedSuppliers(String value)
	{
		m_authSuppliers = value;
	}

	public void setReferenceNumber(String value)
	{
		m_refNumber = value;
	}

	public void setPartNumber(String partNumber)
	{
		m_partNumber = partNumber;
	}

	/**
	 * Gives the base copy methods a PriceRow to fill, which the casts in copyCat and
	 * copyCatForSaveAs require.
	 */
	public BaseRow initRow()
	{
		return (new PriceRow());
	}

	/**
	 * The copy shares the same CMObjectID and String instances as this row, since each setter
	 * stores the reference it is given.
	 */
	public BaseRow copyCat(int nVisible)
	{
		PriceRow row = (PriceRow)(super.copyCat(nVisible));
		row.setItemObjID(getItemObjID());
		row.setItemChangeID(getItemChangeID());
		row.setMfrPartObjID(getMfrPartObjID());
		row.setMfrObjID(getMfrObjID());
		row.setCustomerObjID(getCustomerObjID());
		row.setSupplierObjID(getSupplierObjID());
		row.setMfgSiteObjID(getMfgSiteObjID());
		row.setAllowQtyBreaks(getAllowQtyBreaks());
		row.setAuthorizedSuppliers(getAuthorizedSuppliers());
		row.setReferenceNumber(getReferenceNumber());
		row.setPartNumber(getPartNumber());

		return (row);
	}

	/**
	 * Copies the same price fields as copyCat, but onto the row from the base save-as copy, so a
	 * new price field must be added to both methods.
	 */
	public BaseRow copyCatForSaveAs(int nVisible)
	{
		PriceRow row = (PriceRow)(super.copyCatForSaveAs(nVisible));
		row.setItemObjID(getItemObjID());
		row.setItemChangeID(getItemChangeID());
		row.setMfrPartObjID(getMfrPartObjID());
		row.setMfrObjID(getMfrObjID());
		row.setCustomerObjID(getCustomerObjID());
		row.setSupplierObjID(getSupplierObjID());
		row.setMfgSiteObjID(getMfgSiteObjID());
		row.setAllowQtyBreaks(getAllowQtyBreaks());
		row.setAuthorizedSuppliers(getAuthorizedSuppliers());
		row.setReferenceNumber(getReferenceNumber());
		row.setPartNumber(getPartNumber());

		return (row);
	}
	
	public CMObjectID getItemObjID()
	{
		return (m_itemObjID);
	}

	public int getItemChangeID()
	{
		return (m_itemChangeID);
	}

	public CMObjectID getMfrPartObjID()
	{
		return (m_mfrPartObjID);
	}

	public CMObjectID getMfrObjID()
	{
		return (m_mfrObjID);
	}

	public CMObjectID getCustomerObjID()
	{
		return (m_customerObjID);
	}

	public CMObjectID getSupplierObjID()
	{
		return (m_supplierObjID);
	}

	public CMObjectID getMfgSiteObjID()
	{
		return (m_mfgSiteObjID);
	}

	public boolean getAllowQtyBreaks()
	{
		return (m_allowQtyBreaks);
	}

	public String getAuthorizedSuppliers()
	{
		return (m_authSuppliers);
	}

	public String getReferenceNumber()
	{
		return (m_refNumber);
	}

	public String getPartNumber()
	{
		return(m_partNumber);
	}

	/**
	 * Prefers the item ID when it is non-null, not null by isNull, and its key has a nonzero
	 * object ID; otherwise returns the manufacturer-part ID, which may itself be null. Example: an
	 * item ID whose key object ID is 0 yields the manufacturer-part ID.
	 */
	public CMObjectID getPartObjID()
	{
		if (m_itemObjID != null && !m_itemObjID.isNull() && m_itemObjID.getKey().getObjID() != 0)
			return(m_itemObjID);
		else
			return(m_mfrPartObjID);
	}
}
