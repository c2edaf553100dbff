/*
 * Builds a read-only cached table of the user groups that one user belongs to. loadTable gathers
 * the user's type-1 and type-2 groups from UserGroupDAO. getLdapUserUserGroup then adds matching
 * cached groups from the user's directory service when LDAP groups are enabled and the user is an
 * LDAP user. Each collected group, except deleted type-2 groups, becomes one row whose cells
 * follow the table's attribute list. The write methods each return false.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UserUserGroupDAO extends BaseTableDAO
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(UserUserGroupDAO.class);
    /**
     * Set from the logger's debug level when the class loads, so a later change in level is not
     * seen unless this field is reassigned.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    /**
     * Attribute IDs matched against the table's attribute list when each row's cells are filled.
     */
    public static final int GROUP_NAME_ATTR    =  8187;
    public static final int GROUP_TYPE_ATTR    =  8188;
    public static final int GROUP_DESC_ATTR    =  8189;
    public static final int ENABLED_ATTR    =  8191;
    public static final int ROLES_ATTR    =  8192;;

    private static UserUserGroupDAO m_instance = new UserUserGroupDAO();

    public static UserUserGroupDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 9;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass,int columns, CMObjectFlags flags)
    {
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    public BaseCacheVOTable createVOTable()
    {
        // A plain BaseCacheVOTable is enough, because the group data lives only in the row cells.
        return new BaseCacheVOTable(getTableID());
    }

    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
        BaseCacheVOTable table = createVOTable();
        setupAttList(hContext, objectID, table);
        VOUserGroup userGroup;
        int userID = objectID.getObjectID();
        if(DEBUG){
            LOG.debug("*** UserCacheUserGroup.loadTable user id: " + userID);
        }
        int[]     attList  = table.getAttIDList();
        VOCell    returnCell = null;
        BaseRow currentRow = null;
        // Collects the groups from three sources in order: type 1, type 2, then directory groups.
        // The row order follows this list.
        List groups = new ArrayList(3);


        UserGroupDAO groupDao = UserGroupDAO.getInstance();
        
        // Either DAO result may be null or empty, and is then skipped.
        VOUserGroup[] userGroupList = groupDao.getUserUserGroup(userID, 1, false);
        if (userGroupList != null && userGroupList.length > 0)
        {
            groups.addAll(Arrays.asList(userGroupList));
        }
        
        VOUserGroup[] personalGroupList = null;
        personalGroupList = groupDao.getUserUserGroup(userID, 2, false);
        if (personalGroupList != null && personalGroupList.length > 0)
        {
            groups.addAll( Arrays.asList(personalGroupList) );
        }
        
        // Must run after both DAO lookups, because it uses the names already in groups to avoid
        // adding a directory group a second time.
        getLdapUserUserGroup(hContext, objectID, groups);
        
        // With no groups, the table is returned with its attribute list set up but no rows.
        if (groups == null || groups.size() == 0) {
            return table;
        }

        for(int i =0; i < groups.size(); i++){
            userGroup = (VOUserGroup) groups.get(i);
            // skip deleted personal groups
            if (userGroup.getType() == 2 && userGroup.getDeleteFlag() == 1) {
                continue;
            }
            // The group ID serves as both the row ID and the object ID.
            currentRow = super.appendRow(userGroup.getID(),userGroup.getID(),
                                userGroup.getClassID(),attList.length,null, table);
            returnCell = null;
            for(int col = 0; col < attList.length; col++)
            {
                switch(attList[col]) {
                    case GROUP_NAME_ATTR:

                        returnCell = new VOCellObject(userGroup.getClassID(),userGroup.getID(),
                            userGroup.getName());

                        break;
                    case GROUP_TYPE_ATTR:
                        // The numeric group type is turned into display text from the attribute's
                        // list values under object 11605/0.
                        String groupType = AgAdminData.getAttListValue(hContext,
                                new CMObjectID(11605, 0), GROUP_TYPE_ATTR,
                                 userGroup.getType());
                        returnCell = new VOCellText(groupType);
                        break;
                    case GROUP_DESC_ATTR:
                        returnCell = new VOCellText(userGroup.getDescription());
                        break;
                    // These two attribute IDs get a null cell instead of tripping the assertion in
                    // the default branch.
                    case 2000017215:
                        returnCell = null;
                        break;
                    case 2000017216:
                        returnCell = null;
                        break;
                    case ENABLED_ATTR:
                        String enabled= AgAdminData.getAttListValue(hContext,
                                new CMObjectID(11605, 0),ENABLED_ATTR,
                                userGroup.getEnabledFlag());
                        // The cell keeps the raw enabled flag as its entry ID, together with the
                        // display text looked up for it.
                        returnCell = new VOCellListValue(userGroup.getEnabledFlag(),
                                                                enabled);
                        break;
                    case ROLES_ATTR:
                        if (userGroup.getType() == 2)
                        {
                        	// Type-2 groups show this fixed placeholder text instead of a role
                        	// list.
                        	returnCell = new VOCellText("@@PersonalGroup@@");
                        }
                        else
                        {
                        	returnCell = new VOCellText(userGroup.getRoleStr());
                        }
                        break;
                    default:
                        Asserts.asserts(false, "Unknown attribute id " + attList[col]);;
                }
                currentRow.setValue(col,returnCell);
            }
        }
        return table;
    }
    
    /**
     * Appends to groups, in place, the cached groups whose names match the user's directory
     * groups. Names already present are first collected into groupNames, and each added name is
     * put there too. So a directory group whose name is already listed, or that is returned twice,
     * is added at most once. Directory groups with no cached group of that name are only logged.
     */
    private void getLdapUserUserGroup(IClientContext hContext, CMObjectID objectID, List groups) throws CMAppException
    {
        int userID = objectID.getObjectID();

        IUserService userService = IUserService.INSTANCE;
        IUserGroupService groupService = IUserGroupService.INSTANCE;

        // User assigned to list of groups.
        StringArray groupNames = new StringArray();

        for (Iterator it = groups.iterator(); it.hasNext();)
        {
            VOUserGroup grp = (VOUserGroup) it.next();
            groupNames.add(grp.getName());
        }

        // Only LDAP users get their directory groups added.
        if (DirServiceFactory.isLDAPGroupEnabled() && userService.isLDAPUser(userID))
        {
            // get the user login and Identity Service
            VOUserInfo userInfo = userService.getUserProfile(hContext, userID);
            IDirService dirService = DirServiceFactory.getServiceByID(userInfo.getRepositoryID());

            // Get groups this user belongs to.
            List dirGroups = dirService.getGroupsForUser(userInfo.getLoginID());

            // The cached groups searched for each directory group name. The match uses
            // String.equals, so it is exact and case-sensitive.
            VOUserGroup[] cachedGroups = groupService.getAllGroups(true);

            for (Iterator groupIter = dirGroups.iterator(); groupIter.hasNext();)
            {
                DirGroup dirGroup = (DirGroup) groupIter.next();
                String groupName = dirGroup.getName();

                boolean found = false;
                for (int i = 0; i < cachedGroups.length; i++)
                {

                    // prevent duplicates
                    if (cachedGroups[i].getName().equals(groupName) && groupNames.contains(groupName) == false)
                    {
                        groups.add(cachedGroups[i]);
                        groupNames.add(groupName);

                        found = true;
                        break;
                    }
                }

                if (LOG.isInfoEnabled() && !found)
                {
                    LOG.info("LDAP group with name <"+dirGroup.getName()+"> doesn't exist in cache.");
                }
            }

        } // end if it is LDAP user

    } // end getLdapUserUserGroup()
    
    /**
     * Writes are not supported through this table: each write method returns false and changes
     * nothing.
     */
    public boolean insertRow(IClientContext context, CMObjectID objectID,BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException
    {
        return false;
    }

    public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        return false;
    }
}
