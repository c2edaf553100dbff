/*
 * Carries a row request tied to an active change, adding a special ID, a work row ID and a work
 * row object to what RequestRow holds. The change ID is RequestRow's revision field, so
 * getChangeID and getRevision return the same value.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.cmserver.base.BaseRedlineRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

public class RequestRowActive extends RequestRow
{

	public RequestRowActive() 
	{
		m_specialID = 0;
	}
	
	/**
	 Copy constructor
	 */	
	public RequestRowActive(RequestRowActive copy)
	{
		// Only RequestRow's fields are copied; the copy's work row, work row ID and special ID are
		// not, and the special ID starts at 0.
		super(copy);
		m_specialID = 0;
	}

	public RequestRowActive(int tableID, CMWarning warning, CMObjectID changeID, CMObjectID siteID)
	{
		super(tableID, warning, changeID, siteID);
		m_specialID = 0;
	}


	public RequestRowActive(int tableID, CMWarning warning, int rowID, int[] attrIDs, String[] values, CMObjectID changeID, CMObjectID siteID)
	{
		super(tableID, warning, rowID, attrIDs, values, changeID, siteID);
		m_specialID = 0;
	}
	
	public RequestRowActive(int tableID, CMWarning warning, int rowID, CMObjectID changeID, CMObjectID siteID)
	{
		super(tableID, warning, rowID, changeID, siteID);
		m_specialID = 0;
	}
	

	/**
	 * Sets only the revision, so the row ID stays 0 rather than the -3 that the table-wide
	 * constructors use.
	 */
	public RequestRowActive(CMObjectID changeID)
	{
		super.setRevision(changeID);
		m_specialID = 0;
	}
	
	public CMObjectID getChangeID()
	{
		return super.getRevision();
	}
	
	public int getWorkRowID()
	{
		return m_workRowID;
	}

	public void setChangeID(CMObjectID rev)
	{
		super.setRevision(rev);
	}
	public void setWorkRowID(int id)
	{
		m_workRowID = id;
	}
	
	public void setSpecialID( int id )
	{
		m_specialID = id;
	}
	
	public int getSpecialID()
	{
		return m_specialID;
	}
	public void setWorkRow(BaseRedlineRow redRow)
	{
		m_redRow = redRow;
	}
	
	public BaseRedlineRow getWorkRow()
	{
		return m_redRow;
	}
	
	private BaseRedlineRow m_redRow;

	private int m_specialID;
	private int m_workRowID;
}
