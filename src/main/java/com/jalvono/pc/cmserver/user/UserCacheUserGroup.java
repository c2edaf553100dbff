/*
 * Lists the user groups of this cache's user: groups of type 1 always, and type 2 groups only when
 * the user is the context's own user. The results of both DAO queries go into one list. Type 2
 * groups with the delete flag set are dropped, and each remaining group becomes a row whose cells
 * follow the attribute list. The type and enabled cells are turned into display text through
 * AgAdminData list values. The roles cell of a type 2 group holds a fixed marker instead of a role
 * string.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UserCacheUserGroup 
 */
public class UserCacheUserGroup extends BaseCacheP1
{
    /**
     * DEBUG is read once when the class loads, so a later change to the log level is not seen
     * unless the field is reassigned.
     */
    public static transient final ICMLogger LOG = CMLogFactory.getLogger(UserCacheUserGroup.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * These are the attribute ids the column switch knows; any other id trips the assertion.
	 */
	public static final int GROUP_NAME_ATTR = 8187;
	public static final int GROUP_TYPE_ATTR = 8188;
	public static final int GROUP_DESC_ATTR = 8189;
	public static final int ENABLED_ATTR = 8191;
	public static final int ROLES_ATTR = 8192;
	
	//////////////////////////////////////////////////////////////////////////
	// Constructor

	/**
     * @param parent
     */
    public UserCacheUserGroup(UserCache parent, int tableID)
    {
        super(parent, tableID);
        m_relativeTable = new ArrayList();
    }

	public int getTableID()
	{
		// Returns 9 whatever tableID was passed to the constructor.
		return 9;
	}

	public boolean isRedLinable()
	{
		return false;
	}

	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
	{
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * @param context
	 */
	public void loadTable(IClientContext context) throws CMAppException
	{
		setupAttList(context);

		int userID = getObjID();

		if (DEBUG)
		{
		    LOG.debug("*** UserCacheUserGroup.loadTable user id: " + userID);
		}
        
		int[] attList = super.getAttIDList();
        BaseRow currentRow = null;
        
		// The same DAO is queried with type 1 and, below, with type 2, passing false both times.
		UserGroupDAO groupDao = UserGroupDAO.getInstance();
		//System group
		VOUserGroup[] userGroupList = groupDao.getUserUserGroup(userID, 1, false);
		
		//user's own personal group.
		List groups = new ArrayList(3);
		if (userGroupList != null && userGroupList.length > 0) groups.addAll(Arrays.asList(userGroupList));
		
		VOUserGroup[] personalGroupList = null;
		// When the cache belongs to another user, only type 1 groups are listed.
		if (userID == context.getUserID())
		{
			personalGroupList= groupDao.getUserUserGroup(userID, 2, false);
		}
		if (personalGroupList != null && personalGroupList.length > 0) groups.addAll(Arrays.asList(personalGroupList));
			
		// The method returns with no rows when neither query yields a group; groups is never null
		// at this point.
		if (groups == null || groups.size() == 0) return;
		for (int i = 0; i < groups.size(); i++)
		{
		    //skip personal groups whose delete flag is set
		    VOUserGroup userGroup = (VOUserGroup)groups.get(i);
		    // Only type 2 groups flagged 1 are skipped, and type 1 groups are shown whatever their
		    // flag.
		    if (userGroup.getType() == 2
		            && userGroup.getDeleteFlag() == 1) continue;
		    
		    // The group id serves as both row id and object id.
		    currentRow = super.appendRow(userGroup.getID(), userGroup.getID(), userGroup.getClassID(), attList.length, null);

		    //create values based on attribute list
		    VOCell returnCell = null;
		    for (int col = 0; col < attList.length; col++)
			{
			    switch (attList[col])
				{
				case GROUP_NAME_ATTR:
					returnCell = new VOCellText(userGroup.getName());
					break;
				case GROUP_TYPE_ATTR:
				    {
						// The group's type number is the list entry id, so the cell shows that
						// entry's text rather than the number.
						String groupType = AgAdminData.getAttListValue(context, new CMObjectID(11605, 0), GROUP_TYPE_ATTR, userGroup.getType());
						returnCell = new VOCellText(groupType);
						break;
					}
				case GROUP_DESC_ATTR:
					returnCell = new VOCellText(userGroup.getDescription());
					break;
				case  ENABLED_ATTR:
				    {
						// The enabled flag is likewise used as the entry id in the ENABLED_ATTR
						// list of class 11605.
						String enabled = AgAdminData.getAttListValue(context, new CMObjectID(11605, 0), ENABLED_ATTR, userGroup.getEnabledFlag());
						returnCell = new VOCellText(enabled);
						break;
					}
				case ROLES_ATTR:
				    // Type 2 groups get the fixed marker, and only other types show their role
				    // string.
				    if (userGroup.getType() == 2)
					{
					    returnCell = new VOCellText("@@PersonalGroup@@"); //$NON-NLS-1$
					}
					else
					{
						returnCell = new VOCellText(userGroup.getRoleStr());
					}
				    break;
				default:
				    Asserts.asserts(false, "Unknown attribute id "+attList[col]);
					break;
				}

			    currentRow.setValue(col, returnCell);
			}
		}
	}

}
//end: UserCacheUserGroup
