/*
 * Supplies the user-group variant of the shared discovery builder as a lazily created singleton.
 * It names base class 11976 and table USERGROUP_P2P3 and passes record loading straight to
 * DiscoverBuilder without extra attributes.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserGroupDiscoverBuilder extends DiscoverBuilder {
    private static UserGroupDiscoverBuilder m_userGroupDiscoverBuilder;

    private UserGroupDiscoverBuilder() {
    }

    /**
     * The constructor is private, so this is the only way to obtain the builder; it is created on
     * the first call and reused afterwards.
     */
    public static UserGroupDiscoverBuilder getInstance() {
        if (m_userGroupDiscoverBuilder == null) {
            m_userGroupDiscoverBuilder = new UserGroupDiscoverBuilder();
        }
        return m_userGroupDiscoverBuilder;
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    protected HashMap loadDiscoverObjects(List keys) throws CMAppException {
        return super.loadDiscoverObjects(keys);
    }

    private void setBasicInfo(HashMap discovers, List keys) {
        Object discover;
        if (keys == null || discovers == null) {
            return;
        }
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            if ((key instanceof CMObjectKey) && (discover = discovers.get(key)) != null && (discover instanceof CMDiscover)) {
                ((CMDiscover) discover).setObjKey((CMObjectKey) key);
            }
        }
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    public int getBaseClass() {
        return 11976;
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    public String getTableName() {
        return "USERGROUP_P2P3";
    }
}
