/*
 * Holds one directory user's profile fields, filled from a JNDI Attributes set in the constructor
 * or through setters, and turns them back into a BasicAttributes set for updates. The constructor
 * maps a missing attribute, or one whose value equals ADS_EMPTY_STRING, to an empty string and
 * derives a unique identifier whose form depends on the config's agent. The auth source carries an
 * "LDAP_" prefix that getLDAPID strips, and setObjectGUID uses that id to split an "id@value"
 * identifier. equals and hashCode compare user ids without regard to letter case.
 */
package com.jalvono.admin.ldap;

import com.jalvono.util.license.Base64;

import java.util.HashMap;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * DirUser contains the raw attributes of an LDAP user.
 */
public class DirUser extends DirEntry {
    private String firstName = "";

    private String lastName = "";

    private String middleName = "";

    private String userId = "";

    private String title = "";

    private String email = "";

    private String workPhone = "";

    private String fax = "";

    private String mobile = "";

    /**
     * Identifier returned by getObjectGUID; for SunONEDirectory it is the LDAP id, "@" and
     * act_uniqueId, for the other handled agents it equals act_uniqueId.
     */
    private String uniqueIdentifier = "";

    /**
     * Identifier as the directory supplies it, without the "id@" prefix.
     */
    private String act_uniqueId = "";

    private String auth_src = "";
    
    private String dirService = "";
    
    private String createTimeStamp = "";
    
    /**
     * Order matters: the static block below pairs keys with these names by index.
     */
    public static final String[] ATTR_NAMES = { "sn", "givenName", "initials",
	    "title", "uid", "mail", "telephoneNumber",
	    "facsimileTelephoneNumber", "mobile" };

    public static HashMap ATTR_MAP = new HashMap(DirUser.ATTR_NAMES.length);
    static {
	int i = 0;
	// Each put takes the next name by index, so reordering ATTR_NAMES changes which key maps to
	// which name.
	ATTR_MAP.put(new Integer(11616), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11614), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(12235), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11617), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11624), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11619), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11622), ATTR_NAMES[i++]);
	ATTR_MAP.put(new Integer(11621), ATTR_NAMES[i++]);

    }

    /**
     * Value that getStrValue treats as an empty attribute.
     */
    protected static final String ADS_EMPTY_STRING = "\0";

    public DirUser() {
    }

    public DirUser(String userName, Attributes attrs, LDAPConfig config)
	    throws NamingException {
	// auth_src is also set below from the same config value.
	super(userName, null, config.getAuthSrc(), attrs);
	auth_src = config.getAuthSrc();
	// Stored as given; getUserId lower-cases on each read.
	userId = userName;
	firstName = getStrValue(attrs.get("givenName"));
	lastName = getStrValue(attrs.get("sn"));
	middleName = getStrValue(attrs.get("initials"));
	title = getStrValue(attrs.get("title"));
	email = getStrValue(attrs.get("mail"));
	workPhone = getStrValue(attrs.get("telephoneNumber"));
	fax = getStrValue(attrs.get("facsimileTelephoneNumber"));
	mobile = getStrValue(attrs.get("mobile"));
	createTimeStamp = getStrValue(attrs.get("createTimeStamp"));

	// ActiveDirectory and ActiveDirectoryLDS expect objectGUID to be present and returned as a
	// byte array, which is Base64-encoded into a string.
	if (config.agent.equals("ActiveDirectory")) {
	    uniqueIdentifier = new String(Base64.encode((byte[]) attrs.get(
		    "objectGUID").get()));
	    act_uniqueId = uniqueIdentifier;
	} else if (config.agent.equals("ActiveDirectoryLDS")) {
	    uniqueIdentifier = new String(Base64.encode((byte[]) attrs.get(
		    "objectGUID").get()));
	    act_uniqueId = uniqueIdentifier;
	} else if (config.agent.equals("SunONEDirectory")) {
	    // Example: LDAP id "2" and nsuniqueid "abc" give uniqueIdentifier "2@abc" and act_uniqueId
	    // "abc".
	    act_uniqueId = getStrValue(attrs.get("nsuniqueid"));
	    uniqueIdentifier = DirServiceFactory.getLDAPID(config)
		    + "@" + act_uniqueId;
	} else if (config.agent.equals("OracleInternetDirectory")) {
	    // orclGUID is read as a String, and its bytes in the platform's default charset are
	    // Base64-encoded.
	    String attr = (String) attrs.get("orclGUID").get();
	    uniqueIdentifier = new String(Base64.encode(attr.getBytes()));
	    act_uniqueId = uniqueIdentifier;
	}

    }

    protected String getStrValue(Attribute attr) throws NamingException {
	// Reads a single value through Attribute.get() and casts it to String.
	return (attr == null || attr.get().equals(ADS_EMPTY_STRING)) ? ""
		: (String) attr.get();
    }

    public String toString() {
	StringBuffer buf = new StringBuffer(" [ User: ");
	buf.append("UID: " + getUserId() + ", ");
	buf.append("LDAP: " + getLDAPID() + ", ");
	buf.append("sn: " + getLastName() + ", ");
	buf.append("givenName: " + getFirstName() + ", ");
	buf.append("title: " + getTitle() + ", ");
	buf.append("GUID: " + getObjectGUID());
	buf.append(" ] ");
	return buf.toString();
    }

    /**
     * Gets a copy of the updateable attributes of this user. If skipEmptyAttrs
     * is set to true, attributes with null or "" values will not be included in
     * the returned attrs object.
     */
    public BasicAttributes getAttrs(boolean skipEmptyAttrs) {
	BasicAttributes attrs = new BasicAttributes();
	addAttribute(attrs, "sn", lastName, skipEmptyAttrs);
	addAttribute(attrs, "givenName", firstName, skipEmptyAttrs);
	addAttribute(attrs, "uid", userId, skipEmptyAttrs);
	addAttribute(attrs, "title", title, skipEmptyAttrs);
	addAttribute(attrs, "mail", email, skipEmptyAttrs);
	addAttribute(attrs, "telephoneNumber", workPhone, skipEmptyAttrs);
	addAttribute(attrs, "facsimileTelephoneNumber", fax, skipEmptyAttrs);
	addAttribute(attrs, "mobile", mobile, skipEmptyAttrs);

	return attrs;
    }

    private void addAttribute(BasicAttributes attrs, String attr_id,
	    String attr_value, boolean skipEmpty) {
	// With skipEmpty false, empty and null values are still added as attributes.
	if (skipEmpty) {
	    if (attr_value == null || attr_value.equals(""))
		return;
	}
	attrs.put(new BasicAttribute(attr_id, attr_value));
    }

    public String getMobile() {
	return mobile;
    }

    public void setMobile(String newMobile) {
	mobile = newMobile;
    }

    public String getFax() {
	return fax;
    }

    public void setFax(String newFax) {
	fax = newFax;
    }

    public String getWorkPhone() {
	return workPhone;
    }

    public void setWorkPhone(String newWorkPhone) {
	workPhone = newWorkPhone;
    }

    public String getEmail() {
	return email == null ? "" : email;
    }

    public void setEmail(String newEmail) {
	email = newEmail;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String newTitle) {
	title = newTitle;
    }

    public String getUserId() {
	// Lower-cased on read, so ids that differ only in case read back the same.
	return userId.toLowerCase();
    }

    public void setUserId(String newUserId) {
	userId = newUserId;
    }

    public String getObjectGUID() {
	return uniqueIdentifier;
    }

    public void setObjectGUID(String uniqueIdentifier, String authSrc) {
	this.uniqueIdentifier = uniqueIdentifier;
	// Set before getLDAPID is called, because the id is derived from auth_src.
	setAuthSrc(authSrc);
	String ldapId = getLDAPID();
	// Example: authSrc "LDAP_2" and "2@abc" give act_uniqueId "abc"; "xyz", which lacks the
	// prefix, is kept whole.
	if (uniqueIdentifier.startsWith(ldapId.concat("@"))) {
	    act_uniqueId = uniqueIdentifier.substring(ldapId.concat("@")
		    .length());
	} else {
	    act_uniqueId = uniqueIdentifier;
	}

    }

    public String getLastName() {
	return lastName == null ? "" : lastName;
    }

    public void setLastName(String newLastName) {
	lastName = newLastName;
    }

    public String getFirstName() {
	return firstName == null ? "" : firstName;
    }

    public void setFirstName(String newFirstName) {
	firstName = newFirstName;
    }

    public String getMiddleName() {
	return middleName == null ? "" : middleName;
    }

    public void setAuthSrc(String auth_src) {
	this.auth_src = auth_src;
    }

    public String getAuthSrc() {
	return this.auth_src;
    }

    public String getLDAPID() {
	// Drops the first five characters whenever auth_src is longer than "LDAP_", without checking
	// that it starts with that text; "LDAP_7" gives "7", and "LDAP_" is returned unchanged.
	return (auth_src != null && auth_src.length() > "LDAP_"
		.length()) ? this.auth_src
		.substring("LDAP_".length()) : this.auth_src;
    }
    
    public void setDirService(String dirService) {
        this.dirService = dirService;
    }
    
    public String getDirService() {
        return this.dirService;
    }
    
    public void setCreateTimeStamp(String createTimeStamp) {
	this.createTimeStamp = createTimeStamp;
    }
    
    public String getCreateTimeStamp() {
	return this.createTimeStamp;
    }   

    public List getGroups(IDirService dirService) {
        return null;
    }

    public int hashCode() {
        // Lower-cased so ids that differ only in case hash alike, as equals treats them as equal.
        return this.userId.toLowerCase().hashCode();
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || !(o instanceof DirUser))
            return false;
        DirUser u = (DirUser) o;

        return this.userId.equalsIgnoreCase(u.userId);
    }

}
