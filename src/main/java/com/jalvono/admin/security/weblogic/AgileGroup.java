/*
 * Defines the single named WebLogic flat group that AgileRealm exposes, whose members are reported
 * as WeblogicUser instances through getUserClass.
 */
package com.jalvono.admin.security.weblogic;

import weblogic.security.acl.FlatGroup;

class AgileGroup extends FlatGroup
{
    public static String NAME = "AgileGroup";
    transient AgileRealm realm = null;

    public AgileGroup(AgileRealm realm)
    {
        super(NAME, realm);
        this.realm = realm;
    }

    protected Class getUserClass()
    {
        return WeblogicUser.class;
    }
}
