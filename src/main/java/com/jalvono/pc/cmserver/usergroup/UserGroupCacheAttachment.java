/*
 * Attachment table of a user group cache; BaseCacheAttachment does the work, and the table id is
 * fixed at 4, the same id UserGroupAttachmentDAO returns.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.sandbox.IBaseClientAttachment;
import com.jalvono.pc.cmserver.base.BaseCacheAttachment;

public class UserGroupCacheAttachment extends BaseCacheAttachment implements IBaseClientAttachment
{

    UserGroupCacheAttachment(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }
    
    
    
    @Override
    public int getTableID()
    {
        return 4;
    }
}
