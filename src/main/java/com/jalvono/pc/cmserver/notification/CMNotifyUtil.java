/*
 * Static helpers for notifications about change objects: they find the sign-off participants of an
 * object, the owner, the originator and display names, and they shape lists of notification
 * recipients. The four-argument getSignOffUsers is the core lookup: it picks the sign-off table
 * and current status by object type, and both the name-string variant and getRouteDate build on
 * its result. Recipient lists of VONotifyUser flow through resolveUserGroups, which expands groups
 * and drops duplicates, and through sortNotifyUsers, which buckets them by user type. The class
 * keeps no state of its own; each call goes through ServiceLookup or ADictionary.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.client.value.PersonalCriteria;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.common.server.notification.NotifyUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseSignoffRow;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseUserGroupService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class implements any utility functions for notifications of core
 * change objects
 */
public class CMNotifyUtil extends NotifyUtil {
	/**
	 * Builds a comma-separated display string of the workflow-assigned approvers, without
	 * observers. The same ID array is passed both to the user lookup and to the user-group lookup,
	 * so each ID should resolve to a name in only one of the two. User names come first, then
	 * group names. Returns an empty string when no one is assigned.
	 */
	public static String getSignOffUsers(IClientContext ctx, int _classId, int _changeId) throws CMAppException {
        IntArray rdVector = getSignOffUsers(ctx, _classId, _changeId, false);
        if (rdVector.size() < 1) {
            return "";
        }
        StringBuffer ret = new StringBuffer();
        IBaseUserService userService = (IBaseUserService)ServiceLookup.getService(11595);
        VOUserBasic[] users = userService.getUsers(rdVector.toArray());
        for(int i=0; i<users.length; i++){
        	ret.append(users[i].getFullName() + ", ");
        }
        VOUserGroup[] userGoups = IBaseUserGroupService.INSTANCE.getUserGroups(rdVector.toArray());
        for(int i=0; i<userGoups.length; i++){
        	ret.append(userGoups[i].getName() + ", ");
        }
        // Each name was appended with a trailing ", ", so the last two characters are cut. For
        // example, "Ann Lee, Review Board, " becomes "Ann Lee, Review Board". The length guard
        // skips the cut when nothing was appended.
        if (ret.length() > 2) {
            ret.delete(ret.length() - 2, ret.length());
        }

        return ret.toString();
	}

	/**
	 * Returns the first non-null status entry date found among the assigned approvers' sign-off
	 * rows, in the order the assignee array gives. Returns null when no one is assigned or no row
	 * has a date.
	 */
	public static java.util.Date getRouteDate(IClientContext ctx, int _classId,
												int _changeId) throws CMAppException 
	{
		IntArray rdVector = getSignOffUsers(ctx, _classId, _changeId, false);

		if (rdVector.size() >= 1) {
			BaseServiceSignoff baseServiceSignoff = ((IBaseServiceRoute)ServiceLookup.getService(_classId)).getSignOffService();
			CMObjectID cmObjectID = new CMObjectID(_classId, _changeId);
			int[] newUserArray = rdVector.toArray();

			for (int i = 0; i < newUserArray.length; ++i) {
				// Each row is read under a UserContext built for that approver, not under the
				// caller's ctx, and the approver ID is also passed as the row key.
				BaseSignoffRow row = (BaseSignoffRow)baseServiceSignoff.getSignOffRow(new UserContext(newUserArray[i]), cmObjectID, newUserArray[i]);
				VOCellDate statusEntryDateVO = row.getStatusEntryDate();

				java.util.Date statusEntryDate = statusEntryDateVO == null ? null : statusEntryDateVO.getDate();

				if (statusEntryDate != null) {
					return statusEntryDate;
				}
			}
		}

		return null;
	}
	
    /**
     * Resolves the users assigned to the object's current workflow status. The object's PDM type
     * picks which service's sign-off table index to use and where its current status is read.
     * Assignment code 1 gives the approvers, and code 2, fetched only when getObservers is true,
     * gives the observers, which are appended after them.
     */
    public static IntArray getSignOffUsers(IClientContext ctx, int _classId, int _changeId, boolean getObservers) throws CMAppException
    {
        BaseServiceSignoff signOffTable = null;
        int curStatus = -1;
        AbstractClassObject baseClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(_classId);
        CMObjectID objId = new CMObjectID(_classId, _changeId);

        // Fetched up front because the first case uses it for both the table and the status, while
        // the other cases look up their own service.
        BaseServiceRoute chgSvc = (BaseServiceRoute) ServiceLookup.getService(931);
        
            switch (baseClass.getPDMObjectType())
            {
                case 931:
                    signOffTable = (BaseServiceSignoff)chgSvc.getTable(3);
                    curStatus = chgSvc.getCurStatusID(ctx, objId);
                    break;
                case 3103:
                    signOffTable = (BaseServiceSignoff)ServiceLookup.getService(3103).getTable(2);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(3103)).getCurStatusID(ctx, objId);
                    break;
                case 4010:
                    signOffTable = (BaseServiceSignoff) ServiceLookup.getService(4010).getTable(9);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(4010)).getCurStatusID(ctx, objId);
                    break;
                case 4750:
                    signOffTable = (BaseServiceSignoff) ServiceLookup.getService(4750).getTable(9);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(4750)).getCurStatusID(ctx, objId);
                    break;
                case 6145:
                    signOffTable = (BaseServiceSignoff) ServiceLookup.getService(6145).getTable(5);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(6145)).getCurStatusID(ctx, objId);
                    break;
                case 12650:
                    signOffTable = (BaseServiceSignoff) ServiceLookup.getService(12650).getTable(5);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(12650)).getCurStatusID(ctx, objId);
                    break;
                case 2000002893:
                    signOffTable = (BaseServiceSignoff) ServiceLookup.getService(2000002893).getTable(15);
                    curStatus = ((IBaseServiceRoute)ServiceLookup.getService(2000002893)).getCurStatusID(ctx, objId);
                    break;
                default:
                    break;
            }
            // get users assigned to workflow and add to list
            IntArray rdVector = signOffTable.getSignOffAssignedUsers(ctx, objId, ctx.getUserID(), curStatus, 1);
            if (getObservers)
            {
                // get users assigned as observers to workflow and add to list
                IntArray obsArray = signOffTable.getSignOffAssignedUsers(ctx, objId, ctx.getUserID(), curStatus, 2);
                rdVector.addAll(obsArray);
            }
        return rdVector;

    }
    
    /**
     * Wraps the user's full name in a notification field keyed by attrId, so a template attribute
     * prints a readable name instead of a numeric ID.
     */
    public static NotifyFieldString createUserField(int attrId, int userId)
    throws CMAppException
    {
        IBaseUserService us = (IBaseUserService)ServiceLookup.getService(11595);
        VOUserBasic user = us.fetchUser(userId);
        return new NotifyFieldString(attrId, user.getFullName());
    }
    
    /**
     * Reads the originator attribute through the route service of the class's base class. Only two
     * base classes have their own service here, and every other class falls back to the default
     * route service. The value comes back in whatever string form getAttrValue returns.
     */
    public static String getOriginator(int _classId, int _changeId, IClientContext ctx) throws CMAppException
    {
        StringBuffer sql = new StringBuffer();
        CMObjectID objId = new CMObjectID(new CMObjectKey(_classId, _changeId));
        int baseClassID = AgAdminData.getBaseClassID(_classId);
        
        String originator = null;
        
        switch(baseClassID)
        {
            case 4010:
            {
                IBaseServiceRoute cs = (IBaseServiceRoute)ServiceLookup.getService(4010);
                originator = cs.getAttrValue(ctx, objId, cs.getAttrOriginator());
                break;
            }
            case 4750:
            {
                IBaseServiceRoute cs = (IBaseServiceRoute)ServiceLookup.getService(4750);
                originator = cs.getAttrValue(ctx, objId, cs.getAttrOriginator());
                break;
            }
            default:
            {
                IBaseServiceRoute cs = (IBaseServiceRoute)ServiceLookup.getService(931);
                originator = cs.getAttrValue(ctx, objId, cs.getAttrOriginator());
                break;
            }
        }
        return originator;
    }
    
    /**
     * Groups recipients into lists keyed by their user type as an Integer, so each template
     * audience can be handled in one pass. Within one type, an entry that contains() already finds
     * is skipped, so repeats collapse.
     */
    public static HashMap sortNotifyUsers(Collection notifyUsers)
    {
        // The initial capacity is one and a half times the input size, for example 6 for 4 users.
        // It only sizes the map; the number of keys is the number of distinct user types.
        HashMap map = new HashMap((3 * notifyUsers.size()) / 2);
        Iterator iter = notifyUsers.iterator();
        while(iter.hasNext())
        {
            VONotifyUser user =(VONotifyUser)iter.next();
            Integer type = new Integer(user.getUserType());
            ArrayList users = (ArrayList)map.get(type);
            if(users == null)
            {
                users = new ArrayList(); 
                map.put(type, users);   
            }
            if(!users.contains(user))
                users.add(user);
        }
        return map;
    }
    
    /**
     * Returns the login ID of the user whose ID is _itemID. _classID and ctx are not used.
     */
    public static String getUserObjectName(IClientContext ctx, int _classID, int _itemID)
    throws CMAppException
    {
        VOUserBasic[] user = ((IBaseUserService)ServiceLookup.getService(11595)).getUsers(new int[]{_itemID});
        if(user == null || user.length == 0)
        {
            Asserts.asserts(false, "user not found:" + _itemID);
        }
        return user[0].getLoginID();
    }
    
   /**
    * Expands the given IDs through the user service's organization resolution and returns the
    * resulting user IDs.
    */
   public static int[] resolveUserGroups(int[] userIds)
    throws CMAppException
    {
        return ((IBaseUserService)ServiceLookup.getService(11595)).resolveOrganizationID(userIds);
    }
   
   /**
    * Picks the owner attribute by the exact class ID, not the base class. Listed subclasses map to
    * a fixed service and attribute pair. Two classes have no owner and yield an empty string. Any
    * other class asks its own route service which attribute holds the change owner and returns
    * that cell's ID as a string, or an empty string when the cell is null.
    */
   public static String getOwner(int _classId, int _changeId, IClientContext ctx) throws CMAppException
   {
       StringBuffer sql = new StringBuffer();
       CMObjectID objId = new CMObjectID(new CMObjectKey(_classId, _changeId));      
       switch(_classId)
       {             
          
           case 1450 :
               return ServiceLookup.getService(objId).getAttrValue(ctx, objId, 1480);
           case 4428 :
           case 4928 :
               return ServiceLookup.getService(4010).getAttrValue(ctx, objId, 4043);
           case 4878 :
           case 4895 :
               return ServiceLookup.getService(4750).getAttrValue(ctx, objId, 4859);
           case 6159 :
           case 2000008297 :
               return "";
           case 18022 :
           case 18387 :
               return ServiceLookup.getService(18007).getAttrValue(ctx, objId, 11);
           case 2000002339 :
           case 2000002367 :
           case 2000002395 :
           case 2000002423 :
           case 2000002882 :
           case 2000005735 :
           case 2000005977 :
               return ServiceLookup.getService(2000002893).getAttrValue(ctx, objId, 2000002155);
           default:
           {
               IBaseServiceRoute svc = (IBaseServiceRoute)ServiceLookup.getService(objId);
               int attID = svc.getChangeOwnerAtt(objId);
               VOCell owner = svc.getAttrCellValue(ctx, objId, attID);
               return owner == null ? "" : String.valueOf(owner.getID());
           }
       }        
   }
         
   /**
    * Expands organization entries into their member users and removes duplicates, keeping the
    * first occurrence in order. Duplicates are found with the key "userId#userType", so the same
    * user may appear once for each distinct type. Members inherit the group entry's user type and
    * process ID. For example, group 7 of type 1 with members 3 and 4, followed by direct user 3 of
    * type 1, gives [3, 4], because the key "3#1" is already taken.
    */
   public static ArrayList resolveUserGroups(ArrayList notifyUsers) throws CMAppException
   {
       
  	 ArrayList resolvedUsers = new ArrayList(notifyUsers.size());

       HashMap map = new HashMap();
       for (int i = 0; i < notifyUsers.size(); i++) {
           VONotifyUser notifyUser = (VONotifyUser)notifyUsers.get(i);
           int userId = notifyUser.getUserId();

           if (IBaseUserGroupService.INSTANCE.isOrganizationID(userId)) {
               int[] members = ((IBaseUserService)ServiceLookup.getService(11595)).resolveOrganizationID(new int[]{userId});

               int userType = notifyUser.getUserType();
               int processId = notifyUser.getProcessId();
               for (int j = 0; j < members.length; j++) {
                   if (map.get(members[j] + "#" + userType) == null) {
                       VONotifyUser signOffMember = new VONotifyUser(members[j],userType, processId);
                       map.put(members[j] + "#" + userType, signOffMember);

                       resolvedUsers.add(signOffMember);
                   }
               }
           } else {
               if (map.get(notifyUser.getUserId() + "#" + notifyUser.getUserType()) == null) {
                   resolvedUsers.add(notifyUser);
                   map.put(notifyUser.getUserId() + "#" + notifyUser.getUserType(), notifyUser);
               }
           }
       }

       return resolvedUsers;
 }
   
   /**
    * Looks the criteria up as a dictionary node first. If that lookup throws CMAppException, it
    * tries a personal criteria with the same ID. Returns an empty string when neither source has a
    * name.
    */
   public static String getCriteriaName(int criteriaID) throws CMAppException{
	   try{
		   ADictionary.getInstance();
		   return ADictionary.findNodeByID(criteriaID).getName();
	   }catch(CMAppException ae){
		   PersonalCriteria criteria = ADDAO.getPersonalCriteria(criteriaID);
		   if(criteria!=null) 
			   return criteria.getName();
		   
	   }
	   return "";
   }
  
}
