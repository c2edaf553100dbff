/*
 * Serves the site table of a user object, backed by the UserSiteDAO set in the constructor. All
 * four save operations (insert, update, save-as and delete) return false without touching the DAO.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserServiceSite extends BaseServiceTable 
{
	//-------------------------------
	// public interface
	//-------------------------------
    public UserServiceSite() 
    {
		this.setTableDAO(UserSiteDAO.getInstance());
    }
    public boolean useDAO() { return true; }
    public int getTableID() { return 6; }
    
    /**
     * Site rows are not written here. UserServiceRow.saveAs assigns a new user's sites directly
     * through SiteDAO.
     */
    public boolean insertSaveRow
			    (
			    	IClientContext hContext, CMObjectID id, BaseRow row, 
    				RequestRow request, TransactionInfo info
			    )
    	throws CMAppException
    {
    	return false;
    }
    public boolean updateSaveRow
			    (
			    	IClientContext hContext, CMObjectID id, BaseRow row, 
        				RequestRow request, TransactionInfo info
    				)
    	throws CMAppException
    {
    	return false;
    }
    
    public boolean insertSaveAsRow
			    (
			    	IClientContext hContext, CMObjectID id, BaseRow row, 
			    	RequestSaveAs request, TransactionInfo info
			    )
    	throws CMAppException
    {
    	return false;
    }
    
    public boolean deleteSaveRow
		    (
		    	IClientContext hContext, CMObjectID id, RequestRow request, 
		    	TransactionInfo info
		    )
    	throws CMAppException
    {
    	return false;
    }
}
