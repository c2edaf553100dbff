/*
 * Presents an affected item through the IDName base class. The item number is stored as the base's
 * value and the site ID as its type. Description, revision ID and flags live in this class.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectFlags;

//Adapter class on top of IDName used to represent Affected Items
public class VOAffectedItem extends IDName
{
	private String m_desc;
    private int  m_revId;
    private CMObjectFlags m_flags;
	
	public VOAffectedItem(int id, int classId, int revId, 
			int siteId, String number, String description, CMObjectFlags flags)
	{
		// The argument order puts number into the value slot read by getItemNumber and siteId into
		// the type slot read by getSiteId.
		super(id, number, siteId, classId);
		m_desc = description;
		m_revId = revId;
		m_flags = flags;
	}
	
	public String getItemNumber()
	{
		return getValue();
	}

	public void setItemNumber(String number)
	{
		setValue(number);
	}
	
	public String getItemDescription()
	{
		return m_desc;
	}

	public void setItemDescription(String desc)
	{
		m_desc = desc;
	}
	
	public int getSiteId()
	{
		return getType();
	}
	
	public void setSiteId(int siteId)
	{
		setType(siteId);
	}	

	public int getRevId()
	{
		return m_revId;
	}

	public void setRevId(int revId)
	{
		m_revId = revId;
	}

	public CMObjectFlags getFlags()
	{
		return m_flags;
	}

	public void setFlags(CMObjectFlags flags)
	{
		m_flags = flags;
	}
	
}
