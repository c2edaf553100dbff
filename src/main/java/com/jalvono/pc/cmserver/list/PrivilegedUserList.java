/*
 * Loads the enabled users returned by getEnabledUsers(1) as a privilege list and attaches to each
 * user the discover object fetched for its key in one batch call. Two attribute IDs are left out
 * of the list through skipAttribute.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Privileged User list.
 * 
 */
public class PrivilegedUserList extends PrivilegeList {

    @Override
    protected Object[] load() throws CMAppException {
        VOUserBasic[] users = IUserService.INSTANCE
                .getEnabledUsers(1);
        updateDiscoverObject(users);
        return users;
    }

    @Override
    protected boolean skipAttribute(int attID) {
        // Returns true only for these two attribute IDs; every other ID gets false, and the
        // parent's rule is not consulted.
        if (attID == 12233
                || attID == 11640) {
            return true;
        }
        return false;
    }

    private void updateDiscoverObject(VOUserBasic[] users) throws CMAppException {
        ThreadContext.getClientContext();
        if (users != null && users.length != 0) {
            // Keys are added in user order, so index i of keys lines up with users[i] in the
            // second loop.
            ArrayList keys = new ArrayList(users.length);
            for (int i = 0; i < users.length; i++) {
                keys.add(new CMObjectKey(11605, users[i].getUID()));
            }
            HashMap map = DiscoverBuilder.loadDiscoverObjects(11595,
                    keys);
            for (int i = 0; i < keys.size(); i++) {
                CMObjectKey key = (CMObjectKey) keys.get(i);
                // A key missing from the map gives null, so that user's discover object is set to
                // null rather than left unchanged.
                CMDiscover discover = (CMDiscover) map.get(key);
                users[i].setDiscoverObj(discover);
            }
        }
    }
}
