/*
 * Escalation service for user table 1; it stores data through UserEscalationDAO and names the
 * attributes used for criteria and notification.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseServiceEscalation;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

class  UserServiceEscalation extends BaseServiceEscalation
{
    public UserServiceEscalation(){ setTableDAO(UserEscalationDAO.getInstance()); }
    @Override
    public boolean useDAO(){return true;}
    @Override
    public int getTableID(){ return 1;}
    @Override
    public int getCriteriaAttID(){return 11748;}
    @Override
    public int getNotifyAttID(){return 12603;}
    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {	return getNotifyAttID(); }
    
}
