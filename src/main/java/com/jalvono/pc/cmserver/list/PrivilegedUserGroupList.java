/*
 * Loads every user group returned by getAllGroups(false) as a privilege list and attaches each
 * group's discover object to its value object. It first builds one key per group and asks
 * ObjectAgent which keys lack an object cache or a discover object, loading each missing set in a
 * batch. Only after both loads does updateDiscoverObject read the discover object for each key, so
 * the two steps must stay in this order.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.BaseUserGroupDAO;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * Privileged User Group list.
 * 
 */
public class PrivilegedUserGroupList extends PrivilegeList {

    @Override
    protected Object[] load() throws CMAppException {
        VOUserGroup[] groups = BaseUserGroupDAO.getInstance().getAllGroups(false);
        // Keys are built with the same type constant that updateDiscoverObject uses, so the keys
        // loaded here match the keys read later; a null or empty group array leaves this list
        // empty.
        ArrayList cmObjKeyList = new ArrayList();
        if (groups != null && groups.length != 0) {
            CMObjectKey[] cmObjKeys = new CMObjectKey[groups.length];
            for (int i = 0; i < groups.length; i++) {
                cmObjKeys[i] = new CMObjectKey(11885,
                        groups[i].getID());
                cmObjKeyList.add(cmObjKeys[i]);
            }
        }
        IClientContext ctx = ThreadContext.getClientContext();
        // [0] holds keys without object cache, [1] keys without discover object
        List[] unCachedKeys = ObjectAgent.getUnCachedKeys(ctx, cmObjKeyList);
        
        // Each batch load is skipped when its list is null or empty, so no load call is made when
        // there are no groups or every key is already loaded.
        if (unCachedKeys[0] != null && (!unCachedKeys[0].isEmpty())) {
            ObjectAgent.loadObjectCaches(ctx, 11976, unCachedKeys[0]);
        }
        if (unCachedKeys[1] != null && (!unCachedKeys[1].isEmpty())) {
            ObjectAgent.loadDiscoverObjects(ctx, 11976,
                unCachedKeys[1]);
        }
        // Runs after both loads; groups may be null here, which updateDiscoverObject tolerates,
        // and the same array is returned.
        updateDiscoverObject(groups);

        return groups;
    }

    /**
     * Rebuilds each group's key and sets its discover object in place, so callers see the result
     * through the array that load returns.
     */
    private void updateDiscoverObject(VOUserGroup[]  groups) throws CMAppException {
        IClientContext ctx = ThreadContext.getClientContext();
        if (groups != null && groups.length != 0) {
            CMObjectKey[] cmObjKeys = new CMObjectKey[groups.length];
            for (int i = 0; i < groups.length; i++) {
                cmObjKeys[i] = new CMObjectKey(11885,
                        groups[i].getID());
                groups[i].setDiscoverObj(ObjectAgent.getDiscoverObject(ctx,
                        cmObjKeys[i]));
            }
        }
    }
}
