/*
 * Attachment service for users; it routes table 2 through the shared UserAttachmentDAO instance,
 * which is set once at construction.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseServiceAttachment;

class UserServiceAttachment extends BaseServiceAttachment
{
    UserServiceAttachment(){ setTableDAO(UserAttachmentDAO.getInstance()); }
    @Override
    public boolean useDAO(){return true;}
    @Override
    public int getTableID(){ return 2;}
}
