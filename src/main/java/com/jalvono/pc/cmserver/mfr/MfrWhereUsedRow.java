/*
 * Where-used row that adds manufacturer part and manufacturer class data to the base row. It uses
 * that data to route certain attributes to the manufacturer part. MfrWhereDAO fills the fields
 * through setHeader and the setters. getRelatedObjectByAtt, getAttInfo and MfrServiceWhere's
 * source-class lookup depend on isMfrPartReadThroughAtt to decide which attributes read through to
 * the part.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrWhereUsedRow extends BaseWhereUsedRow
{

	/**
	 * The part ID and class are set through setHeader, and the subclass and manufacturer fields
	 * through their own setters.
	 */
	private int m_mfrPartID;
	private int m_mfrPartClass;
	private int m_mfrPartSubClass;
	private int m_mfrClass;
	private int m_mfrSubClass;

	/**
	 * Constructor for MfrWhereUsedRow.
	 */
	public MfrWhereUsedRow()
	{
		super();
	}

	public MfrWhereUsedRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		// NOTE: make sure there is no false assumption in base class constructor
		super(columns, rowID, objID, objClass, flags);
		m_mfrPartID = 0;
		m_mfrPartClass = 0;
	}

	@Override
	protected BaseRow initRow()
	{
		// Returns a blank instance of this subclass rather than the base row type.
		return new MfrWhereUsedRow();
	}

	public void setHeader(int objID, int classID, int changeIn, int changeOut, int deleteFlag, int releaseFlag)
	{
		// Keeps the part ID and class here and passes the change and flag values on to the base
		// header.
		m_mfrPartID = objID;
		m_mfrPartClass = classID;
		super.setHeader(changeIn, changeOut, deleteFlag, releaseFlag);
	}

	@Override
	public CMObjectID getRelatedObjectByAtt(int attID)
	{
		// These attributes resolve to the manufacturer part, built from its class and ID without a
		// subclass. Attribute 2413 is not listed and falls to the default.
		switch (attID)
		{
			case 2405:
			case 2406:
			case 2407:
			case 2408:
			case 2409:
			case 2410:
			case 2411:
			case 2412:
			case 2414:
				return new CMObjectID(getMfrPartClass(), getMfrPartID());

			default:
				return getRelatedCMObjID();
		}
	}

	@Override
	protected CMAttInfo getAttInfo(IClientContext hContext, int objClass, int attID, BaseRow row)
			throws CMAppException
	{
		CMAttInfo att = AgAdminData.getClassAttribute(hContext, objClass, attID);
		int sourceAttID = att.getSourceAttID();
		// A source attribute ID of 0 or less means no read-through, and the class attribute is
		// returned unchanged.
		if (sourceAttID > 0)
		{
			int subclass = row.getSourceAttSubclass(sourceAttID);
			// if it is read through attribute, and whose source is from MFR_PART class, rewrite subclass ID to 1483
			if (this.isMfrPartReadThroughAtt(attID))
				subclass = 1483;

			// A subclass of 0 or less keeps the class attribute.
			if (subclass > 0)
			{
				CMAttInfo sourceAtt = AgAdminData.getClassAttribute(hContext, subclass, sourceAttID);
				// The source attribute's info replaces the class attribute only when the two data
				// types match.
				if (att.getDataType() == sourceAtt.getDataType())
					att = sourceAtt;
			}
		}
		return att;
	}

	/**
	 * customize which columns need to be read through from APDM_MFR_PART
	 * 
	 * @param attID
	 * @return true, attribute can be read through from APDM_MFR_PART, otherwise return false;
	 */
	public boolean isMfrPartReadThroughAtt(int attID)
	{
		// Attribute 3568, 2371 to 2401, 2405 to 2440 (the two middle ranges join) and 12576 to
		// 12580 read through. For example 2410 returns true, while 2403 and 2441 return false.
		if (attID == 3568
				|| (attID >= 2371 && attID <= 2401)
				|| (attID >= 2405 && attID <= 2410)
				|| (attID >= 2411 && attID <= 2440)
				|| (attID >= 12576 && attID <= 12580))
			return true;
		return false;
	}

	public int getMfrPartID()
	{
		return m_mfrPartID;
	}

	public int getMfrPartClass()
	{
		return m_mfrPartClass;
	}

	public int getMfrPartSubClass()
	{
		return m_mfrPartSubClass;
	}

	public int getMfrClass()
	{
		return m_mfrClass;
	}

	public int getMfrSubClass()
	{
		return m_mfrSubClass;
	}

	public void setMfrPartClass(int mfrPartClass)
	{
		m_mfrPartClass = mfrPartClass;
	}

	public void setMfrPartSubClass(int mfrPartSubClass)
	{
		m_mfrPartSubClass = mfrPartSubClass;
	}

	public void setMfrClass(int mfrClass)
	{
		m_mfrClass = mfrClass;
	}

	public void setMfrSubClass(int mfrSubClass)
	{
		m_mfrSubClass = mfrSubClass;
	}

} // public class MfrWhereUsedRow
