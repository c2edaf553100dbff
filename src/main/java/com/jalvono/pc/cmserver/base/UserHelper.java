package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;

/**
 * This is a helper class for service to resolve user id to user name
 */
public class UserHelper {

    public final static String USER_DELIMITER = ";";

    /**
     * Resolves a semicolon separated list of user names to a semicolon separated list of user IDs.
     */
    public static String resolveUserList(String userList) throws CMAppException {
        // A null list yields an empty string rather than a lookup with no names.
        if (userList == null) {
            return "";
        }
        String [] users = AgileUtil.split(userList, USER_DELIMITER);
        int [] userIDs = ((IBaseUserService) ServiceLookup.getService(11595)).resolveUserNames(users);

        // No resolved IDs also yields an empty string, so callers cannot tell this apart from a
        // null input.
        if (userIDs == null || userIDs.length == 0){
            return "";
        }

        // IDs are turned into strings in the order the service returned them, then joined with the
        // same delimiter used to split the input.
        String [] userIDStr = new String[userIDs.length];
        for (int i = 0; i < userIDs.length; i++) {
            userIDStr[i] = String.valueOf(userIDs[i]);
        }

        return AgileUtil.join(userIDStr, USER_DELIMITER);
    }

    /**
     * returns the full name for the user with the given ID. If no such user exists, return empty string.
     */
    public static String getUserNameByID(int id) {
        // ID 0 is treated as "no user" and never reaches the service.
        if (id == 0) {
            return "";
        }
        try {
            return ((IBaseUserService) ServiceLookup.getService(11595)).getFullName(id);
        } catch (CMAppException e) {
            // When the user lookup fails, the same ID is tried as a group ID; the group name is
            // returned instead.
            try {
                String groupName;
                groupName = IBaseUserGroupService.INSTANCE.getGroupName(id);

	            return groupName == null ? "" : groupName;
            } catch (CMAppException e1) {
                // do nothing
            }

            // Both lookups failed; the error is swallowed and an empty string returned, so this
            // method never throws.
            return "";
        }
    }

    /**
     * returns the full name for the user with the given ID. If no such user exists, return empty string. If the context
     * user has no browse privilege on the user or group, the IDS_NOPRIV message text is returned instead.
     *
     * @param hContext
     * @param id
     * @return
     */
    public static String getUserNameByIDCheckPrivi(IClientContext hContext, int id) {
        if (id == 0) {
            return "";
        }

        try {
            String userName;
            // The name is fetched before the privilege check, so a failing user lookup still falls
            // through to the group path.
            userName = ((IBaseUserService) ServiceLookup.getService(11595)).getFullName(id);

            CMObjectID obj = ServiceLookup.getInstance()._getService(11605).findObjectByID(hContext, 11605, id);
            // Without browse privilege the name is replaced by the IDS_NOPRIV text, so the real
            // name is not handed out.
            if (!hContext.hasPrivilege(23, obj)) {
                userName = hContext.getMessageText("IDS_NOPRIV");
            }

            return userName;
        } catch (CMAppException e) {
            String groupName;
            try {
                groupName = IBaseUserGroupService.INSTANCE.getGroupName(id);

                // Group path applies the same privilege rule, checked against the group object
                // rather than the user object.
                CMObjectID obj = ServiceLookup.getInstance()._getService(11885).findObjectByID(hContext, 11885, id);
                if (!hContext.hasPrivilege(23, obj)) {
                    groupName = hContext.getMessageText("IDS_NOPRIV");
                }

                // Null is mapped to an empty string only here; the privilege text from the branch
                // above is returned unchanged.
                return groupName == null ? "" : groupName;
            } catch (CMAppException e1) {
                // do nothing
            }

            return "";
        }
    }

    /**
     * Returns the full name without the "[loginID]" surffix for the user with the given ID. If no such user exists,
     * return empty string.
     */
    public static String getUserNameByIDWithoutLoginID(IClientContext ctx, int id) {
        if (id == 0) {
            return "";
        }
        try {
            return ((IBaseUserService) ServiceLookup.getService(11595)).getFullNameWithoutLoginId(ctx, id);
        } catch (CMAppException e) {
            // Same group fallback as getUserNameByID; only the user path drops the login ID.
            try {
                String groupName;
                groupName = IBaseUserGroupService.INSTANCE.getGroupName(id);

	            return groupName == null ? "" : groupName;
            } catch (CMAppException e1) {
                // do nothing
            }

            return "";
        }
    }

    /**
     * changes a delimited list of user IDs to user names separated by semicolon for recipients & models
     */
    public static String parseIDsToStrsForUsers(String strIDs) {
        return parseIDsToStrsForUsers(strIDs, ';');
    }

    public static String parseIDsToStrsForUsers(String strIDs, char delim) {
        StringBuffer userNames = new StringBuffer();

        // Null and the single ID "0" both mean an empty list, giving an empty result.
        strIDs = strIDs == null ? "" : strIDs;
        if (strIDs.equals("0")) {
            strIDs = "";
        }

        if (!strIDs.equals("")) {
            // With the default ';' delimiter, a string like ",12,34" first splits on ';' and is
            // then re-split on ',' below.
            String[] userIDs = TextUtility.parseCommaString(strIDs, 0, delim, false);

            //a leading comma means the list is comma separated:
            //drop the leading comma and tokenize the string with ',' only.
            if (strIDs.startsWith(",")) {
                strIDs = strIDs.substring(1);
                userIDs = TextUtility.parseCommaString(strIDs, 0, ',', false);
            }

            int userCnt = userIDs.length;
            String name = null;
            // Each entry may carry extra fields after ':'; only the first, the ID, is used, e.g.
            // "12:1:x" gives ID 12.
            String[] tmp = new String[3]; // id:type:icon

            for (int j = 0; j < userCnt; j++) {
                tmp = TextUtility.parseCommaString(userIDs[j], 0, ':', false);
                if (tmp.length >= 1) {
                    // A non-numeric ID throws NumberFormatException out of this method.
                    name = getUserNameByID(Integer.parseInt(tmp[0]));
                    userNames.append(name);
                    // No trailing separator after the last entry; an unknown ID still adds an
                    // empty name between separators.
                    if (j != (userCnt - 1)) {
                        userNames.append(";");
                    }
                }
            }
        }
        return userNames.toString();
    }


    /**
     * takes an IntArray of user ids with no cl_view database
     * privilege, and returns an ArrayList of IDName objects
     * names are the same as returned by getUserNameByID(id)
     */
    public static ArrayList getUserListIDNameList(IntArray noPrivUserIds) {
        ArrayList uList = new ArrayList();

        //TODO: do we need to prevent leak of information in the case of plant specific
        // email lists?
        for (int i = 0; i < noPrivUserIds.size(); i++) {

            int curId = noPrivUserIds.get(i);
            // IDs of 0 or below are skipped, so the result can be shorter than the input.
            if (curId > 0) {
                String name = getUserNameByID(curId);
                uList.add(new IDName(curId, name));
            }
        }

        return uList;
    }

    /**
     * takes an IntArray of user ids with no cl_view database
     * privilege, and returns an ArrayList of IDName objects
     * names are the same as returned by getUserNameByIDCheckPrivi.
     */

    public static ArrayList getUserListIDNameList(IClientContext hContext,
                                                  IntArray noPrivUserIds) {
        ArrayList uList = new ArrayList();

        //TODO: do we need to prevent leak of information in the case of plant specific
        // email lists?
        for (int i = 0; i < noPrivUserIds.size(); i++) {

            int curId = noPrivUserIds.get(i);
            // Same filter as above; names here may be the IDS_NOPRIV text instead of the real
            // name.
            if (curId > 0) {
                String name = getUserNameByIDCheckPrivi(hContext, curId);
                uList.add(new IDName(curId, name));
            }
        }

        return uList;
    }

}
