/*
 * Orders VOUserGroup values by name alphabetically, ignoring case, and treats any pair where
 * either side is some other type as equal, which returns 0.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOUserGroup;

import java.util.Comparator;

public class UserGroupValueComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object obj1, Object obj2) {
        if (!(obj1 instanceof VOUserGroup) || !(obj2 instanceof VOUserGroup)) {
            return 0;
        }
        return compareUserGroup((VOUserGroup) obj1, (VOUserGroup) obj2);
    }

    private int compareUserGroup(VOUserGroup usergroup1, VOUserGroup usergroup2) {
        return usergroup1.getName().compareToIgnoreCase(usergroup2.getName());
    }
}
