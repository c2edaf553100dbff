package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

/**
 * Relationships table (ID 10) of an attachment, loaded through AttachmentRelationshipsDAO.
 */
public class AttachmentServiceRelationships extends BaseServiceRelationships
{
    public
    AttachmentServiceRelationships()
    {
        super();
        setTableDAO(AttachmentRelationshipsDAO.getInstance());
    }

    public
    int getTableID()
    {
        return 10;
    }


    /**
     * Defines which service should be used: true selects the DAO manner,
     * false the CacheEntry manner.
     */
    public
    boolean useDAO()
    {
        return true;
    }

}
