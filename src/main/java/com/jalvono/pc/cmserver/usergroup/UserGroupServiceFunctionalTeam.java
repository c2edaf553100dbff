package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The sub-service of the object service for the user-function teams.
 */
public class UserGroupServiceFunctionalTeam extends BaseServiceTable {

    UserGroupServiceFunctionalTeam()
    {
        // All instances share the single DAO returned by UserGroupFunctionalTeamDAO.getInstance(),
        // so any state it holds is shared across requests.
        setTableDAO(UserGroupFunctionalTeamDAO.getInstance());
    }

     /**
     *@return boolean: true
     */
    public boolean useDAO()
    {
        return true;
    }

     /**
     * Returns the ID of the table.
     *@return int: the table ID
     */
    public int getTableID()
    {
        return 12;
    }

    /**
     *
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param row BaseRow
     * @param request RequestRow
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Always false, so this table never inserts rows through the normal save path.
        return false;
    }

    /**
     *
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param row BaseRow
     * @param request RequestRow
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        // Always true without touching the DAO; an update is reported as done even though nothing
        // is written here.
        return true;
    }

    /**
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
        // Delete is the only save operation handed to the base class rather than answered locally.
        return super.deleteSaveRow(hContext, id, request, info);
    }

    /**
     *
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestRow
     * @param tInfo TransactionInfo
     * @throws CMAppException ap
     * @return BaseRow
     */
    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        // Returns an all-zero row with null content instead of looking one up, so callers get a
        // placeholder and no refresh target.
        return new BaseRow(0, 0, 0, 0, null);
    }

    /**
     *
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
        // Reports save-as success without copying any team rows to the new object.
        return true;
    }

    /**
     *
     * @param ctx IClientContext
     * @param id CMObjectID
     * @return int 
     */
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
        // Fixed attribute ID used as the row's object number for every object, regardless of ctx
        // or id.
        return 2000017222;
    }

    /**
     * Empty on purpose in effect: save-as of this table does nothing, so the copy carries no
     * functional team rows.
     */
    public void saveAs(IClientContext hContext,
                       CMObjectID objID,
                       RequestSaveAs request,
                       TransactionInfo tInfo) throws CMAppException {}
}
