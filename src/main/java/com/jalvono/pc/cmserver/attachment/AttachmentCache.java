/*
 * A per-attachment cache that passes the attachment ID and 13 to BaseCache and reports object type
 * 6145. useDAO returns true for every table ID. isVOTableLoaded defers to the base check for all
 * tables but one.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class AttachmentCache extends BaseCache{

	public AttachmentCache(CMObjectID attachmentID) throws CMAppException {
		super(attachmentID, 13);
	}

	@Override
	protected int getObjType() {
		return 6145;
	}
	
    @Override
    protected boolean useDAO(int tableID) {
        return true;
    }	
    
    @Override
    protected boolean isVOTableLoaded(IClientContext hContext, int tableID) throws CMAppException
    {
        // table 6 is never taken as loaded, so it is always rebuilt
    	if(tableID == 6)
        {
            return false;
        }
        else
        {
            return super.isVOTableLoaded(hContext, tableID);
        }
    }
}
