package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.SiteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The sub-service of the object service for table users.
 */
class UserGroupServiceUsers extends BaseServiceTable 
{
    /*
    ---------------------------------------------------------------------------()
    Method: default constructor

    role:   Define the table dao for the sub-service
    */
    UserGroupServiceUsers()
    {
        setTableDAO(UserGroupUsersDAO.getInstance());
    }

    /*
    ---------------------------------------------------------------------------()
    Method: BaseServiceT implementations.

    role:   Overrides the BaseServiceT methods. usually the implementation of
    these methods are calling the related dao methods
    */
    public boolean useDAO()
    {
    	return true;
    }

    /**
     * Returns the ID of the table.
     * @return int: the table ID
     */
    public int getTableID()
    {
        return 1;
    }

    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Reports success without any write; membership rows are changed only by add and delete.
        return true;
    }

    /**
     * delete a row from the user
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestRow
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        UserGroupUsersDAO tableDAO = (UserGroupUsersDAO)getTableDAO();
        return tableDAO.deleteSaveRow(hContext, id, request, info);
    }

    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)  throws CMAppException 
    {
    	try
    	{
        UserGroupUsersDAO tableDAO = (UserGroupUsersDAO)getTableDAO();
        int rowId = request.getRowID();
        // The row ID is mapped to the member user's ID so that user can be refreshed after
        // removal.
        int uId = tableDAO.getUserID(rowId);
        IUserGroupService pService  = (IUserGroupService)getParentObj(id);
        tInfo.addRefreshLockedObject(pService.findObjectByID(hContext, new CMObjectKey(11605, uId), true));
        // The returned row names the removed user with class 11605 and carries no cell data.
        return new BaseRow(0, rowId, uId, 11605, null);
    	}
    	catch(CMAppException ape)
    	{
    	// Any failure in the lookup, including the parent service lookup, is reported as a user
    	// not found or LDAP user, and the original cause is dropped.
    	throw new CMAppException(1091,
    			PCMessagesI18N.APDM_CANNOTREMOVEFROMUSERGROUP_USERNOTFOUND_OR_LDAPUSER);
    	}
    }
    /**
     * replicate the user entries of the row to the new object in case of saveas.
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param row BaseRow
     * @param request RequestSaveAs
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        int newObjID = request.getNewObjectID();
        // Replicate the user entries to the new object
        SiteDAO.getInstance().replicateOrgUser(row.getID(), newObjID, request.getClassID());
        return true;
    }
    
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
        return 12198;
    }

    public int[] getCanAddBaseClasses() {
       // Only objects of base class 11595 may be added as rows of this table.
       return new int[]{11595};
    }

}
