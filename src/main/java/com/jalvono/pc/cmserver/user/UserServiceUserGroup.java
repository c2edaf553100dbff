/*
 * Serves the table of groups a user belongs to, with rows supplied by the UserUserGroupDAO set in
 * the constructor. Updates and save-as return false without saving anything. An insert assigns the
 * user to the group named by the request's first dirty value, and a delete removes one group from
 * the user through IUserService. It also lists the current user's enabled personal groups from a
 * cached table, and getInstance hands out one shared instance.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserServiceUserGroup extends BaseServiceP1
{
    public static final transient ICMLogger LOG         = 
            CMLogFactory.getLogger(UserServiceUserGroup.class);
    /**
     * Read once when the class loads, so enabling debug logging later has no effect on the guarded
     * calls unless this field is reassigned.
     */
    public static transient boolean         DEBUG       = LOG.isDebugEnabled();    
    
    private UserServiceUserGroup()
    {
        setTableDAO(UserUserGroupDAO.getInstance());
    }
    
    public boolean useDAO()
    {
        return true;
    }

    public int[] getCanAddBaseClasses() 
    {
        int[] canAddClasses = { 11976 };
        return canAddClasses;
    }

    public int getTableID()
    {
        return 9; 
    }

    public int getSubclassAttID() 
    {
        return -1;   
    }        

    /**
     * UserGroup rows cannot be saved
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, 
        BaseRow row, RequestRow request, TransactionInfo tInfo)
    throws CMAppException
    {
        return false;
    }

    /**
     * Adding UserGroup rows is really adding a user to a UserGroup
     */
    public boolean insertSaveRow(IClientContext hContext, 
        CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
    throws CMAppException
    {
        if (DEBUG) {
            LOG.debug( "********* UserServiceUserGroup.insertSaveRow ****");
            LOG.debug("*** user id " + id.getObjectID());
        }
        // A null dirty-attribute array returns false and inserts nothing, whereas an empty array
        // is reported as an error just below.
        if (request.getDirtyAttrIDs() == null) {
            if (DEBUG) LOG.debug("*** request dirty attriute is null");
            return false;
        }
        
        int[] attrIDs = request.getDirtyAttrIDs();
        if (attrIDs == null || attrIDs.length == 0)
        {
            throw new CMAppException(PCMessagesI18N.APDM_USER_GROUP_INVALID_ATTRIBUTE_ID);
        }

        String[] attValues = request.getDirtyValues();
        if (attValues == null || attValues.length == 0)
        {
            throw new CMAppException(PCMessagesI18N.APDM_USER_GROUP_MISSING_GROUP_NAME);            
        }

        // Only the first dirty value is used, as the group name; for an unknown name resolveGroup
        // returns -1, and that name is put in the error.
        String groupName = attValues[0];
        BaseUserGroupDAO groupDAO = BaseUserGroupDAO.getInstance();
        int groupID = groupDAO.resolveGroup(groupName);
        if (groupID == -1)
        {
            throw new CMAppException(PCMessagesI18N.APDM_USER_GROUP_INVALID_GROUP_NAME, groupName);
        }

        if (DEBUG) {
            LOG.debug("*** groupName" + groupName);
            LOG.debug("*** group id " + groupID);
        }
        
        UserDAO userDAO = UserDAO.getInstance();
        // The user is the row's parent object, and the assignment is recorded under class 11885.
        userDAO.createUserAssignment(groupID, 11885, id.getObjectID());
        return true;
    }

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request,
                                   TransactionInfo info)
    throws  CMAppException
    {
        return false;
    }
    
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, 
        RequestRow request, TransactionInfo info)
    throws CMAppException
    {
        if (DEBUG) {
            LOG.debug( "********* UserServiceUserGroup.deleteSaveRow ****");
            LOG.debug("*** rowID " + request.getRowID());
            LOG.debug("*** user id " + id.getObjectID());
        }
               
        int userId = id.getObjectID();
        // The row ID is taken as the group ID.
        int groupId = request.getRowID();

        IUserService  userService   = IUserService.INSTANCE;
        UserGroupDAO ugDAO = UserGroupDAO.getInstance();

        // When LDAP groups are enabled, removal goes ahead only if the user is among the group's
        // current users from UserGroupDAO; otherwise error 1092 is thrown and nothing is removed.
        int[] users = ugDAO.getGroupUsers(groupId);
        if (DirServiceFactory.isLDAPGroupEnabled()) {
            if (AgileUtil.contains(userId, users) == false) {
                throw new CMAppException(1092,
                        PCMessagesI18N.APDM_CANNOTREMOVELDAPGROUPFROMLDAPUSER);                  
                }
            }

        IntArray            groupID     = new IntArray();
        groupID.add(request.getRowID());
        userService.removeGroupsFromUser(hContext,
                        groupID.toArray(), id.getObjectID());             

        return true;
    }


    public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request)
    throws CMAppException
    {
        //All rows are active in a User/UserGroup table
        return true;
    }
    
    /**
     * Get personal groups assigned for current user
     * 
     * @return A list of personal groups
     * @throws CMAppException
     */
    public IDName[] getPersonalGroupsAssignedForCurrUser() 
        throws CMAppException
    {
        // With no client context there is no current user, so an empty array is returned rather
        // than null.
        IClientContext context = getClientContext();
        if (context == null) {
            return new IDName[0];
        }
        int userId = context.getUserID();
        // Rows come from the user's cached table for class 11605, and the name, enabled and roles
        // columns are found by attribute IDs 8187, 8191 and 8192.
        IBaseServerTable tbTable = loadCachedTable(getClientContext(), new CMObjectID(11605, userId));
        Iterator iter = tbTable.getIterator();
        VOTableColumnInfo cInfo = tbTable.getColumnInfo();
        int nameCol = cInfo.findColumn(8187);
        int enabledCol = cInfo.findColumn(8191);
        int rolesCol = cInfo.findColumn(8192);
        // enabledStr is the text of entry 1 in attribute 8191's list. A row is kept only when its
        // enabled cell equals this text and its roles cell equals PERSONAL_MARKER. For example,
        // such a row with object ID 42 and name Team yields IDName(42, Team) carrying the row's
        // class.
        String enabledStr = AgAdminData.getAttListValue(context, new CMObjectID(11605, 0), 8191, 1);
        List list = new ArrayList(5);
        IDName idName;
        while (iter.hasNext()) {
            BaseRow row = (BaseRow) iter.next();
            String enabled = row.getValue(enabledCol);
            //
            // Skip the disabled user groups in the list.
            //
            if (!enabled.equals(enabledStr)) {
                continue;
            }
            String name = row.getValue(nameCol);
            // Skip the user groups that are not personal groups; only those carry the
            // marker in the roles column.
            if (!PERSONAL_MARKER.equals(row.getValue(rolesCol))) {
                continue;
            }
            idName = new IDName(row.getObjID(), name);
            idName.setClassID(row.getObjClass());
            list.add(idName);
        }
        // toArray fills the presized array and returns it, so the result holds exactly the kept
        // rows.
        IDName[] result = new IDName[list.size()];
        return (IDName[]) list.toArray(result);
    }
    
    /**
     * This is the same attribute that getPersonalGroupsAssignedForCurrUser reads as the name
     * column.
     */
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID objectID)
    {
        return 8187;        
    }

    private static UserServiceUserGroup    mInstance      = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    static public UserServiceUserGroup getInstance()
    {
        if (mInstance == null)
            mInstance = new UserServiceUserGroup();
        return mInstance;
    }
    
    //Marker string for a personal group
    public static final String PERSONAL_MARKER = "@@PersonalGroup@@"; 
}
