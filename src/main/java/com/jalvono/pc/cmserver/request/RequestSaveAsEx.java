/*
 * Save-as request that starts from an existing object: the class ID passed up to RequestSaveAs
 * comes from objectId.getObjClass(), so a null objectId throws NullPointerException. The
 * attachment preference is the default of 2, set by the parent's seven-argument constructor.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;

import java.util.Map;

public class RequestSaveAsEx extends RequestSaveAs
{
	private CMObjectID m_objectId;
	private int m_subclassId;
	private Map m_keyfields;
	private Map m_tables;
	
	public static final Integer DEEP_COPY = new Integer(1);
	public static final Integer SUBCLASS = new Integer(2);
	public static final Integer AUTONUMBER = new Integer(3);
	
	public RequestSaveAsEx(CMObjectID objectId, int subclassId,
			 String newName, String desc, CMWarning warning, 
			 CMObjectID changeId, CMObjectID siteId,
			 Map keyfields, Map tables)
	{
		super(objectId.getObjClass(), subclassId, newName, desc, warning, changeId, siteId);
		m_objectId = objectId;
		// The subclass ID is stored both here and in the parent, so calling setSubclassID on the
		// parent changes getSubclassID but not getSubclassId.
		m_subclassId = subclassId;
		m_keyfields = keyfields;
		m_tables = tables;
	}

	public CMObjectID getObjectId() {
		return m_objectId;
	}

	public void setObjectId(CMObjectID objectId) {
		this.m_objectId = objectId;
	}

	public int getSubclassId() {
		return m_subclassId;
	}

	public Map getKeyfields() {
		return m_keyfields;
	}

	public Map getTables() {
		return m_tables;
	}	
}
