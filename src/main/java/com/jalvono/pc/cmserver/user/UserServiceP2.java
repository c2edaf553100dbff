/*
 * Page-two service for users, table 4, backed by the UserPageTwoDAO singleton.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class UserServiceP2 extends BaseServiceP2
{
    public UserServiceP2(){ setTableDAO(UserPageTwoDAO.getInstance()); }
    @Override
    public boolean useDAO(){return true;}
    @Override
    public int getTableID(){ return 4;}
    //-----------------------------------------------------------------------------------------------------
    public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException{return true;}
    

    
}
