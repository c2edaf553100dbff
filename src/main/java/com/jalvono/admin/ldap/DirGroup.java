package com.jalvono.admin.ldap;

import javax.naming.directory.Attributes;

/**
 * A group read from a directory. A group found by the static group filter is
 * static, one found by the dynamic group filter (members given by memberURL) is
 * dynamic; a group can be both.
 */
public class DirGroup extends DirEntry {
    private boolean staticGroup = false;

    private boolean dynamicGroup = false;

    public DirGroup(String name, String dn, String repositoryID, Attributes attributes) {
        super(name, dn, repositoryID, attributes);
    }

    public boolean isStaticGroup() {
        return staticGroup;
    }

    /**
     * There is no way to clear a flag: once set, it stays set, so a group matched by both filters
     * keeps both flags.
     */
    public void setStaticGroup() {
        staticGroup = true;
    }

    public boolean isDynamicGroup() {
        return dynamicGroup;
    }

    public void setDynamicGroup() {
        dynamicGroup = true;
    }

    public String toString() {
        return " [ Group: " + getName() + ", DN: " + getDN() + " ] ";
    }
}
