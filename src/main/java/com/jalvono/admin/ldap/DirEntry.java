package com.jalvono.admin.ldap;

import java.io.Serializable;
import java.util.Date;

import javax.naming.directory.Attributes;

/**
 * An entry read from a directory: its name, distinguished name, the repository
 * (authentication source, e.g. "LDAP_corp") it comes from and its raw attributes.
 */
public class DirEntry implements Serializable {
    private String name;

    private String dn;

    private String repositoryID;

    private Attributes attributes;

    /**
     * Entries start enabled; only setDisabled marks the account as disabled.
     */
    private boolean disabled = false;

    /**
     * Every field except the flag stays null for an entry built this way.
     */
    public DirEntry() {
    }

    public DirEntry(String name, String dn, String repositoryID, Attributes attributes) {
        this.name = name;
        this.dn = dn;
        this.repositoryID = repositoryID;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public String getDN() {
        return dn;
    }

    public void setDN(String dn) {
        this.dn = dn;
    }

    /**
     * The authentication source of the directory the entry was read from.
     */
    public String getRepositoryID() {
        return repositoryID;
    }

    /**
     * The attributes as read from the directory (may be null for an entry not read from one).
     */
    public Attributes getAttributes() {
        return attributes;
    }

    /**
     * True when the directory account is disabled.
     */
    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * The value of an application attribute of this entry, mapped by the given service.
     */
    public String getAttrValue(IDirService dirService, int attrId) {
        // The entry does not map its own attributes; the given service decides, and
        // AgileDirService returns null for every attribute.
        return dirService.getAttrValue(this, attrId);
    }

    /**
     * The date value of an application attribute of this entry, mapped by the given service.
     */
    public Date getAttrDateValue(IDirService dirService, int attrId) {
        // The given service decides; AgileDirService returns null for every attribute.
        return dirService.getAttrDateValue(this, attrId);
    }
}
