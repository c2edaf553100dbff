/*
 * Adapts the shared DirService logic to a directory whose entries carry orclGUID, orclisenabled
 * and groupOfUniqueNames data. Most methods only return the attribute name, object class or date
 * pattern that the base class places into its searches. getDirtyUsers opens one failover context
 * and fills a single list in three passes: by user filter, by static group membership and by
 * dynamic group. getUserDN and getGroups_ take DNs from the search result's full name rather than
 * from an attribute value. setPassword writes through DirDAO to the database, not to the
 * directory.
 */
package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * The implementation for the Oracle Internet Directory LDAP server.
 *
 */
public class OIDDirService extends DirService {
    private static final transient ICMLogger LOG = CMLogFactory
            .getLogger(SunDirService.class);

    /**
     * We must have getInstance() to get one instance of this class which will be
     * used to do some operations on server side of LDAP.
     *
     * @param conf
     *            The configuration information.
     * @return IDirService
     */
    public static IDirService getInstance(final LDAPConfig conf) {
        // A fresh service object is built on every call; nothing is cached between calls.
        return new OIDDirService(conf);
    }

    /**
     * Creates the directory service for the given configuration.
     *
     * @param conf
     *            The configuration information.
     */
    public OIDDirService(final LDAPConfig conf) {
        super(conf);
    }

    protected String getLdapUserIDAttr() {
        // A configured attribute name for the user ID takes precedence, and cn is used only when
        // the factory lookup returns null.
        String att = DirServiceFactory
                .getLdapAttributeForAgileuserID("OracleInternetDirectory");
        if (att != null) {
            return (att);
        }
        return ("cn");
    }

    /**
     * The pattern ends in a literal lowercase 'z'; the date is formatted in UTC,
     * e.g. 2010-03-05 14:07:09 gives "20100305140709z".
     */
    protected String getDateFormatStr() {
        return ("yyyyMMddHHmmss'z'");
    }

    protected String getGroupMemberAttr() {
        return ("uniquemember");
    }

    protected String getGroupSchema() {
        return ("groupOfUniqueNames");
    }

    protected String getDNAttr() {
        return ("dn");
    }

    protected String getGUIDAttr() {
        return ("orclGUID");
    }

    protected String getDynamicGroupObjectClass() {
        return "orclDynamicGroup";
    }

    protected String getDynamicGroupMemberURLAttr() {
        return "labeleduri";
    }

    protected boolean isAccountDisabled(String accountControlInfo) {
        // The status value is trimmed and compared case-insensitively, so " Disabled " returns
        // true. Null, empty, "enabled" or any other text returns false.
        if ((accountControlInfo != null)
                && (accountControlInfo.trim().length() > 0)) {
            return accountControlInfo.trim().equalsIgnoreCase("disabled");
        } else {
            return false;
        }
    }

    protected String getLdapUserAccountAttr() {
        return "orclisenabled";
    }

    protected String getUserDN(LDAPConfig conf, String userName)
            throws NamingException {
        // An empty string is returned when no person entry matches userName.
        String dn = "";
        InitialDirContext ctx = null;

        try {
            // Binds with the application account from the configuration, not with the user's own
            // credentials.
            ctx = getInitialContext(conf.url, conf.authMechanism,
                    conf.appUserName, conf.appPassword);

            SearchControls sc = new SearchControls();
            sc.setSearchScope(searchScope);
            sc.setReturningAttributes(new String[] { getDNAttr() });

            // userName is supplied as the filter argument for {0}, so JNDI escapes it before it
            // becomes part of the filter.
            NamingEnumeration ne = ctx.search(conf.userPath,
                    "(&(objectclass=person)(" + getLdapUserIDAttr() + "={0}))",
                    new Object[] { userName }, sc);
            if (ne.hasMoreElements()) {
                SearchResult sr = (SearchResult) ne.next();
                Attribute dnAttr = sr.getAttributes().get(getDNAttr());
                // The DN comes from getNameInNamespace, so the first match yields its full DN even
                // though the requested dn attribute is never read.
                dn = sr.getNameInNamespace();
            }
            // A second match is only logged, and the first match's DN is still returned.
            if (ne.hasMoreElements()) {
                LOG
                        .error("There are more than one users with the same user id \""
                                + userName
                                + "\""
                                + ", please check your user search path and filter.");
            }
        } finally {
            // Runs whether the search succeeds or throws, so the bound context is always released.
            close(ctx);
        }

        return (dn);
    }

    /**
     * Returns every user whose entry changed at or after lastupdate, plus members of matching
     * static and dynamic groups. Each pass runs only when its filter is configured, so with no
     * filters set the list comes back empty.
     */
    public ArrayList getDirtyUsers(Date lastupdate) throws DirServiceException {
        ArrayList users = new ArrayList();

        InitialDirContext ctx = null;
        long countLimit = getLdapUserCountLimit();
        // This placeholder is overwritten by each search that runs. Any nonzero code from a search
        // ends the call with an exception.
        int rtcode = -999;
        try {
            ctx = getFailOverDirContext(conf);
        } catch (CMAppException e) {
            e.printStackTrace();
            // ctx is still null at this point; close is called so every exit path goes through it.
            close(ctx);
            throw new DirServiceException(e);
        }

        String[] retAttrs = getReturnedUserAttributes();
        DateFormat sdf = new SimpleDateFormat(getDateFormatStr());
        // Forces UTC so the modifyTimeStamp comparison does not depend on the JVM's default time
        // zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String sLastUpdate = sdf.format(lastupdate);
        // The filter opens with "(&" and the configured user filter is appended directly after the
        // modifyTimeStamp term; searchByUserFilter receives the string exactly as built here.
        String searchBaseStr = "(&(objectclass=person)(modifyTimeStamp>="
                + sLastUpdate + ")" + conf.userFilter;
        // A null or whitespace-only user filter skips the user pass entirely, leaving users empty
        // for the group passes.
        if ((conf.userFilter != null)
                && (conf.userFilter.trim().length() != 0)) {
            rtcode = searchByUserFilter(ctx, retAttrs, countLimit,
                    searchBaseStr, "", users);
            if (rtcode != 0) {
                close(ctx);
                throw new DirServiceException(new CMAppException(-1,
                        handleKindsOfError(rtcode, null)));
            }
        }
        // search the groups
        if ((conf.groupFilter != null)
                && (conf.groupFilter.trim().length() != 0)) {
            // Static groups are matched by object class plus the configured group filter, and
            // members are read through uniqueMember with the same returned user attributes.
            searchBaseStr = "(&(objectClass=groupOfUniqueNames)"
                    + conf.groupFilter + ")";
            String[] attrList = retAttrs;
            String[] searchAttrs = { "uniqueMember" };
            rtcode = searchByGroupFilter(ctx, countLimit, searchBaseStr, users,
                    attrList, searchAttrs, lastupdate, false);
            if (rtcode != 0) {
                close(ctx);
                throw new DirServiceException(new CMAppException(-1,
                        handleKindsOfError(rtcode, null)));
            }
        }

        // Search the dynamic groups
        if ((conf.dynamicGroupFilter != null)
                && (conf.dynamicGroupFilter.length() != 0)) {
            String[] attrList = retAttrs;
            List dynamicUsers = searchDynamicUsers(ctx, attrList, lastupdate);

            for (int i = 0; i < dynamicUsers.size(); i++) {
                DirUser dynamicUser = (DirUser) dynamicUsers.get(i);
                // Membership is tested with DirUser equality, so a user already found by an
                // earlier pass is added only once.
                if (!users.contains(dynamicUser)) {
                    users.add(dynamicUser);
                }
            }
        }
        // Only the normal path closes the context here, because the error paths above close it
        // before throwing.
        close(ctx);

        return users;
    }

    protected String[] getReturnedUserAttributes() {
        // The array holds DirUser.ATTR_NAMES followed by five extras. With n names, index n holds
        // modifyTimestamp, then createTimeStamp, the account status attribute, the user ID
        // attribute and the GUID at index n+4.
        String[] retAttrs = new String[DirUser.ATTR_NAMES.length + 5];
        System.arraycopy(DirUser.ATTR_NAMES, 0, retAttrs, 0,
                DirUser.ATTR_NAMES.length);
        retAttrs[retAttrs.length - 1] = getGUIDAttr();
        // Add two attribute to get the user id
        // and user account status
        retAttrs[retAttrs.length - 2] = getLdapUserIDAttr();
        retAttrs[retAttrs.length - 3] = getLdapUserAccountAttr();
        retAttrs[retAttrs.length - 4] = "createTimeStamp";
        retAttrs[retAttrs.length - 5] = "modifyTimestamp";
        return retAttrs;
    }

    protected String getEntryDN(Attribute attrib, SearchResult entry)
            throws NamingException {
        // The attribute argument is ignored; the DN is always the result's full name.
        return entry.getNameInNamespace();
    }

    protected List getGroups_(InitialDirContext ctx,
            String searchBaseDN, String searchFilter, String[] groupAttrs,
            Date lastupdate) throws NamingException {
        // Each group search is capped at 2000 entries through the count limit.
        final int PAGING_LIMIT = 2000;
        List groups = new ArrayList();
        // The group name attribute goes in slot 0, ahead of the caller's attributes, so every
        // result carries the name read below.
        String[] returnAttrs = new String[1 + groupAttrs.length];
        returnAttrs[0] = getGroupNameAttr();
        System.arraycopy(groupAttrs, 0, returnAttrs, 1, groupAttrs.length);
        try {
            SearchControls sc = new SearchControls();
            sc.setCountLimit(PAGING_LIMIT);
            sc.setReturningAttributes(returnAttrs);
            sc.setSearchScope(groupScope);

            NamingEnumeration groupEnum = ctx.search(searchBaseDN,
                    searchFilter, sc);
            int count = 0;
            while (groupEnum.hasMoreElements()) {
                count++;
                SearchResult groupEntry = (SearchResult) groupEnum
                        .nextElement();
                Attributes attrs = groupEntry.getAttributes();
                Attribute cnAttr = attrs.get(getGroupNameAttr());
                // Only the first value of the group name attribute is used, and it is cast to
                // String.
                String groupName = (String) cnAttr.get();

                String groupDN = groupEntry.getNameInNamespace();

                // Every group is tagged with the authentication source from this service's
                // configuration.
                groups.add(new DirGroup(groupName, groupDN, conf.authSrc, attrs));
            }
            return groups;
        } catch (NamingException nae) {
            throw nae;
        }
    }

    /**
     * Sets a new password for this user in the database. Does nothing if the
     * user name is null.
     */
    public void setPassword(String userName, String newPwd,
            boolean mustChangePassword) throws DirServiceException {
        // The blank-password check runs before the null-user check, so a null userName with an
        // empty password still throws.
        if ((newPwd == null) || (newPwd.length() == 0)) {
            throw new DirServiceException(PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
        }
        if (userName == null) {
            return;
        }
        try {
            // The password is written through DirDAO to the database; no directory entry is
            // modified.
            DirDAO.getInstance().setDBPassword(userName, newPwd,
                    mustChangePassword);
        } catch (CMAppException cmae) {
            // Only the resource key of the failure is carried over, with code -1.
            throw new DirServiceException(-1, cmae.getResourceKey());
        }
        return;
    }
}
