/*
 * A singleton relationships DAO for table 10, the ID AttachmentServiceRelationships uses;
 * existAffectedByRule always reports false.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseRelationshipsDAO;

public class AttachmentRelationshipsDAO extends BaseRelationshipsDAO
{

	static private AttachmentRelationshipsDAO m_instance =
			new AttachmentRelationshipsDAO();

	static AttachmentRelationshipsDAO getInstance()
	{
		return m_instance;
	}

	private AttachmentRelationshipsDAO()
	{
	}

	public int getTableID()
	{
		return 10;
	}
    public boolean existAffectedByRule() {
        return false;
    }
}
