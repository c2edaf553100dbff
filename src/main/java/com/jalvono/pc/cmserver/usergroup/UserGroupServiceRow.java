package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.program.helper.TeamHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

/**
 * The sub-service of the object service for the row representing the object.
 */
public class UserGroupServiceRow extends BaseServiceP1
{
    public UserGroupServiceRow()
    {
        setTableDAO(UserGroupCoverPageDAO.getInstance());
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
        return 0;
    }


    /**
     * Returns the ID of the attribute for the object subclass. This method overrides
     * the method of the parent class.
     * @return int: the subclass attribute ID
     */
    @Override
    public int getSubclassAttID()
    {
        // Subclass attribute ID 12079, used in place of the parent's default.
        return 12079;
    }

    /**
     * insert a row into the object; not supported, always returns false.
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
        // The row is the object itself, so single rows can never be inserted or deleted through
        // this table.
        return false;
    }

    /**
     * update the row of the object in the server side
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
        UserGroupCoverPageDAO tableDAO = (UserGroupCoverPageDAO)getTableDAO();
        // Validation runs before the DAO write so a rejected change leaves the row untouched.
        doUpdateValidations(hContext, id, row, request, tableDAO);
        return tableDAO.updateSaveRow(hContext, id, row, request, info);
    }

    /**
     * delete a row; not supported, always returns false.
     *
     * @param hContext IClientContext
     * @param id CMObjectID
     * @param request RequestRow
     * @param info TransactionInfo
     * @throws CMAppException ap
     * @return boolean
     */
    public boolean  deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    /**
     * Will insert a row into the parent table.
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
        UserGroupCoverPageDAO tableDAO = (UserGroupCoverPageDAO)getTableDAO();


        //do bc saveas
        return tableDAO.insertSaveAsRow(hContext, id, row, request, info);
    }

    public String getDBTableName(CMObjectID id)
    {
        return "USER_GROUP";
    }


    /**
     * Do the update validations before the row is allowed to be updated
     *
     * @param hontext IClientContext
     * @param id CMObjectID
     * @param row BaseRow
     * @param request RequestRow
     * @param tableDAO UserGroupCoverPageDAO
     * @throws CMAppException ap
     */
    public void doUpdateValidations(IClientContext hontext,
                                    CMObjectID id,
                                    BaseRow row,
                                    RequestRow request,
                                    UserGroupCoverPageDAO tableDAO ) throws CMAppException
    {
    	int groupId = id.getObjectID();
        TeamHelper teamHelper = TeamHelper.getTeamHelper();
        // An empty dirty list leaves indx at -1 and skips the check.
        IntArray intAttrIds = new IntArray(request.getDirtyAttrIDs());
        int indx = intAttrIds.indexOf(12080);
        //
        // If the attribute is being changed on a group of type 1 that is used by a pool, the update is not allowed
        //
        if (indx != -1){
        	// The group is only loaded when attribute 12080 is among the dirty attributes, so
        	// other updates avoid the query.
        	VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(groupId);
        	// Both conditions are needed: a type 1 group that no pool uses may still change this
        	// attribute.
        	if(group.getType() == 1 && teamHelper.isPoolUsed(groupId)){
        		throw new CMAppException(1002,
		                PCMessagesI18N.APDM_GLOBAL_TYPE_INVALID_UPDATE);
        	}

        }
        
    }

}
