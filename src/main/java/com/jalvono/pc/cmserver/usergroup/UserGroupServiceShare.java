/*
 * Serves the user group's share table, ID 3, as a singleton created on first use. deleteSaveRow is
 * the only save hook that does work. It loads the stored UserShareRow for the requested row, then
 * asks the parent object to remove the matching access-control entry, identified by the row's
 * class, row ID and version. The insert, update and save-as hooks return false.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.user.UserShareRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

public class UserGroupServiceShare extends BaseServiceP1 {
    /** Singleton */
    private static UserGroupServiceShare mInstance = null;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserGroupServiceShare getInstance() {
        if (mInstance == null)
            mInstance = new UserGroupServiceShare();
        return mInstance;
    }

    /*
    ---------------------------------------------------------------------------()
    Method: Constructor() and create

    role:   create the share sub-service instance
    */
    private UserGroupServiceShare()
    {
        setTableDAO(UserGroupShareDAO.getInstance());
    }

    /*
    ---------------------------------------------------------------------------()
    Method: BaseServiceT implementations.

    role:   Only deleteSaveRow() does any work; the other save methods return false
    */
    public boolean useDAO()
    {
    	return true;
    }

    public int getTableID()
    {
        return 3;
    }

    public int getSubclassAttID()
    {
        return -1;
    }

    /**
     * Delete the share group from the roles
     *
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestRow
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
    	// A row that cannot be loaded fails with INVALID_ROW_REFRESH before any access-control
    	// change is attempted.
    	UserShareRow row = (UserShareRow)getRow(hContext, id, request.getRowID());
        if( row == null )
        {
            throw new CMAppException( PCMessagesI18N.INVALID_ROW_REFRESH );
        }

        try
        {
            CMObjectFactory.findObjectByID(11885, id.getObjectID(), true);
            CMObjectID[] shareIDs = new CMObjectID[1];
            // The entry to remove is identified by the row's class and the request's row ID, and
            // carries the row's version.
            shareIDs[0] = new CMObjectID(row.getObjClass(), request.getRowID());
            shareIDs[0].setVersion(row.getRowVersion());
            getParentObj(id).deleteACEFromMultiACLs( hContext, new CMWarning(), id, true, shareIDs, id.getObjectID());
            return true;
        }
        catch( CMClientException cmce )
        {
            // A CMClientException is printed and rethrown wrapped in a CMAppException; a
            // CMAppException is printed and rethrown unchanged.
            cmce.printStackTrace();
            throw new CMAppException( cmce );
        }
        catch( CMAppException cmae )
        {
            cmae.printStackTrace();
            throw cmae;
        }
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
    	return false;

    }

    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        return false;
    }
}
