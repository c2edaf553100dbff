/*
 * Adapts DirService to a directory that uses nsuniqueid, nsAccountLock, entrydn and uid data. It
 * also creates users from a configurable DN template. getDirtyUsers collects changed users in
 * three passes: by user filter, by static group and by dynamic group. When the user-filter search
 * returns an error code, the user pass can fall back to a manual read. That read clears the
 * request controls and first collects users without createTimeStamp. It then repeats
 * createTimeStamp>= searches, each restarting at the last timestamp read and dropping the trailing
 * users it will read again. All passes share one failover context, which is closed before
 * returning or throwing.
 */
package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

/**
 * The implementation for the Sun ONE Directory Server.
 *
 */
public class SunDirService extends DirService {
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
        // The constructor is private, so this factory method is the only way to get an instance,
        // and it builds a new one on each call.
        return new SunDirService(conf);
    }

    /**
     * Private constructor; instances are obtained through getInstance().
     *
     * @param conf
     *            The configuration information.
     */
    private SunDirService(final LDAPConfig conf) {
        super(conf);
    }

    /**
     * Returns users whose entries changed at or after lastupdate, plus members of matching static
     * and dynamic groups. Every pass adds to the same list, and dynamic-group users are added only
     * when not already present.
     */
    public ArrayList getDirtyUsers(Date lastupdate) throws DirServiceException {
        ArrayList users = new ArrayList();
        InitialDirContext ctx = null;
        long countLimit = getLdapUserCountLimit();
        int rtcode = -999;
        try {
            ctx = getFailOverDirContext(conf);
        } catch (CMAppException e) {
            e.printStackTrace();
            close(ctx);
            throw new DirServiceException(e);
        }
        // With n names in ATTR_NAMES, index n holds the account lock attribute, n+1 holds
        // nsuniqueid and n+2 holds createTimeStamp.
        String[] retAttrs = new String[DirUser.ATTR_NAMES.length + 3];
        System.arraycopy(DirUser.ATTR_NAMES, 0, retAttrs, 0,
                DirUser.ATTR_NAMES.length);
        retAttrs[retAttrs.length - 2] = "nsuniqueid";
        retAttrs[retAttrs.length - 1] = "createTimeStamp";
        retAttrs[retAttrs.length - 3] = getLdapUserAccountAttr();

        // This is the same pattern getDateFormatStr returns. It formats both lastupdate and the
        // starting timestamp of the fallback read.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String sLastUpdate = sdf.format(lastupdate);
        // The filter also requires the user ID attribute to be present and is left open.
        // getNonCreateTimeStampUsers closes it with ")", and getLDAPUsers closes it after adding
        // its createTimeStamp term.
        String searchBaseStr = "(&(objectclass=person)("
                + getLdapUserIDAttr() + "=*)(modifyTimeStamp>="
                + sLastUpdate + ")" + conf.userFilter;
        if ((conf.userFilter != null)
                && (conf.userFilter.trim().length() != 0)) {
            rtcode = searchByUserFilter(ctx, retAttrs, countLimit,
                    searchBaseStr, "", users);
            if (rtcode != 0) {
                // An error is final only when users were already collected and the code is not 12.
                // With an empty list, or with code 12, the fallback read below runs instead.
                if ((users.size() != 0)
                        && (rtcode != 12)) {
                    close(ctx);
                    throw new DirServiceException(new CMAppException(-1,
                            handleKindsOfError(rtcode, null)));
                }
                /*
                 * Retry without request controls: first collect the users
                 * that have no createTimeStamp, then page through the rest
                 * ordered by createTimeStamp.
                 */
                try {
                    ((InitialLdapContext) ctx).setRequestControls(null);
                    // Entries without createTimeStamp can never match the createTimeStamp>=
                    // searches that follow, so they are gathered in this separate pass first.
                    getNonCreateTimeStampUsers(ctx, retAttrs, searchBaseStr,
                            users);
                    // Records the list size so the first page's own size can be measured against
                    // the count limit.
                    int preSize = users.size();
                    // new Date(0) formats as 19700101000000Z in UTC, so the first page starts from
                    // the earliest possible creation time.
                    String[] result = getLDAPUsers(ctx, retAttrs, countLimit,
                            searchBaseStr, sdf.format(new Date(0)), false, users);

                    // Paging continues only when the first page is exactly full. A count limit of
                    // -1 never matches a nonnegative size difference, so an unlimited read stops
                    // after one page.
                    if ((users.size() - preSize) == countLimit) {
                        int oriSize;
                        // Keep fetching while each page comes back full and adds users; a full
                        // page that only repeats the users sharing the restart timestamp ends it
                        do {
                            oriSize = users.size();
                            // Example with countLimit 500: a page ends at timestamp T and three
                            // users carry T. The next call removes those three and reads from T
                            // again. If 500 come back, the net gain is 497 = 500 - 3, so the loop
                            // repeats; a shorter page ends it.
                            result = getLDAPUsers(ctx, retAttrs, countLimit,
                                    searchBaseStr, result[0], true, users);
                        } while ((users.size() > oriSize)
                                && ((users.size() - oriSize) == (countLimit - Integer
                                        .parseInt(result[1]))));
                    }
                } catch (NamingException e) {
                    e.printStackTrace();
                    close(ctx);
                    // The naming failure is turned into a code by analysisNamingException, and
                    // that code is mapped to a message key.
                    throw new DirServiceException(new CMAppException(-1,
                            handleKindsOfError(
                                    analysisNamingException(e), null)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    close(ctx);
                    // A parse failure of the removed-user count from getLDAPUsers is reported as
                    // code -4.
                    throw new DirServiceException(new CMAppException(-1,
                            handleKindsOfError(-4, null)));
                }
            }
        }
        // search the groups
        if ((conf.groupFilter != null)
                && (conf.groupFilter.trim().length() != 0)) {
            searchBaseStr = "(&(objectClass=groupOfUniqueNames)"
                    + conf.groupFilter + ")";
            // Group members are read with this fixed list rather than the user-pass array, with
            // the ID and account lock attributes taken from this class.
            String[] attrList = new String[] { "displayName",
                    getLdapUserIDAttr(), "givenName", "sn", "title", "mail",
                    "mobile", "facsimileTelephoneNumber", "telephoneNumber",
                    "createTimeStamp", "modifyTimestamp", "nsuniqueid",
                    getLdapUserAccountAttr() };
            // Members are read through uniqueMember, which is also the name getGroupMemberAttr
            // returns.
            String[] searchAttrs = { getGroupMemberAttr() };
            rtcode = searchByGroupFilter(ctx, countLimit, searchBaseStr, users,
                    attrList, searchAttrs, lastupdate, false);
            if (rtcode != 0) {
                close(ctx);
                throw new DirServiceException(new CMAppException(-1,
                        handleKindsOfError(rtcode, null)));
            }
        }

        // Only the length is checked here, so a whitespace-only dynamic filter still starts the
        // dynamic pass.
        if ((conf.dynamicGroupFilter != null)
                && (conf.dynamicGroupFilter.length() != 0)) {
            String[] attrList = new String[] { "displayName",
                    getLdapUserIDAttr(), "givenName", "sn", "title", "mail",
                    "mobile", "facsimileTelephoneNumber", "telephoneNumber",
                    "createTimeStamp", "modifyTimestamp", "nsuniqueid",
                    getLdapUserAccountAttr() };

            List dynamicUsers = searchDynamicUsers(ctx, attrList, lastupdate);

            for (int i = 0; i < dynamicUsers.size(); i++) {
                DirUser dynamicUser = (DirUser) dynamicUsers.get(i);
                // DirUser equality decides duplicates, so users found by earlier passes are not
                // added twice.
                if (!users.contains(dynamicUser)) {
                    users.add(dynamicUser);
                }
            }
        }

        // Only the normal path closes the context here, because every error path above closes it
        // before throwing.
        close(ctx);
        return users;
    }

    /**
     * Adds the matching users that have no createTimeStamp attribute.
     */
    private void getNonCreateTimeStampUsers(InitialDirContext ctx,
            String[] returnAttrs, String searchBaseStr, List users)
            throws NamingException {
        Attributes attrs = null;
        DirUser user = null;
        SearchControls sc = new SearchControls();
        sc.setSearchScope(searchScope);
        sc.setReturningAttributes(returnAttrs);
        // No count limit is set, so every matching entry is read. Entries that do have
        // createTimeStamp are skipped, because the paged searches collect them.
        NamingEnumeration ne = ctx.search(conf.userPath, searchBaseStr
                .concat(")"), sc);
        while (ne.hasMoreElements()) {
            SearchResult sr = (SearchResult) ne.next();
            attrs = sr.getAttributes();
            // here we check the createTimeStamp is null or not.
            if (attrs.get("createTimeStamp") != null) {
                continue;
            }
            // The user name is the value of the configured user ID attribute, read through
            // getStrValue.
            String userName = getStrValue(attrs
                    .get(getLdapUserIDAttr()));
            user = new DirUser(userName, attrs, conf);
            // Every collected user is tagged with the configuration's authentication source and
            // agent, as in getLDAPUsers.
            user.setAuthSrc(conf.getAuthSrc());
            user.setDirService(conf.agent);
            users.add(user);
        }
    }

    /**
     * Fetches one page of users created at or after the given
     * createTimeStamp. If needDelete is set, the trailing users carrying that
     * timestamp are removed first, since the search returns them again.
     * Returns the createTimeStamp of the last user read and the number of
     * removed users.
     */
    private String[] getLDAPUsers(InitialDirContext ctx,
            String[] returnAttrs, long countLimit, String searchFilter,
            String createTimeStamp, boolean needDelete, List users)
            throws NamingException {
        // result[0] is the createTimeStamp of the last user read, or null when the search returned
        // nothing. result[1] is the count of users removed before searching, as a decimal string.
        String[] result = new String[2];
        Attributes attrs = null;
        DirUser user = null;
        ArrayList needDeleteUsers = new ArrayList();
        SearchControls sc = new SearchControls();
        sc.setSearchScope(searchScope);
        sc.setReturningAttributes(returnAttrs);
        // -1 means no count limit is set, so the search returns as many entries as the server
        // allows.
        if (countLimit != -1) {
            sc.setCountLimit(countLimit);
        }
        if (needDelete) {
            DirUser dirUser = null;
            // Walks back from the end of the list, removing users whose timestamp equals the
            // restart timestamp, since the ">=" search returns them again. The walk stops at the
            // start of the list.
            int i = users.size() - 1;
            // The walk stops at the start of the list or at the first user whose timestamp differs
            // from the restart value, so only a trailing run of equal timestamps is removed.
            while ((i >= 0) && (dirUser = (DirUser) users.get(i))
                    .getCreateTimeStamp().equals(createTimeStamp)) {
                needDeleteUsers.add(dirUser);
                i--;
            }
            // The removed users are read again by the >= search below, so each appears only once
            // afterwards.
            users.removeAll(needDeleteUsers);
        }
        // With restart timestamp 20100305140709Z, the filter becomes searchFilter +
        // "(createTimeStamp>=20100305140709Z))", and the extra ")" closes the "(&" opened by the
        // caller.
        NamingEnumeration ne = ctx.search(conf.userPath, new StringBuffer(
                searchFilter).append("(createTimeStamp>=")
                .append(createTimeStamp).append("))").toString(), sc);
        while (ne.hasMoreElements()) {
            SearchResult sr = (SearchResult) ne.next();
            attrs = sr.getAttributes();
            String userName = getStrValue(attrs
                    .get(getLdapUserIDAttr()));
            user = new DirUser(userName, attrs, conf);
            user.setAuthSrc(conf.getAuthSrc());
            user.setDirService(conf.agent);
            users.add(user);
        }
        // user holds the last entry added on this page, so its timestamp becomes the next restart
        // point.
        result[0] = (user != null) ? user.getCreateTimeStamp() : null;
        result[1] = String.valueOf(needDeleteUsers.size());
        return result;
    }

    /**
     * Creates a new user in the directory server. This method will do nothing
     * if the user id in DirUser object is null or "".
     */
    public void createUser(DirUser user, String pwd)
            throws DirServiceException {
        // A null user, or a user ID that is null or empty, leaves the directory unchanged and
        // returns without error.
        if (user == null) {
            return;
        }
        String uid = user.getUserId();
        if ((uid != null) && (!uid.equals(""))) {
            InitialDirContext ctx = null;
            try {
                ctx = getFailOverDirContext(conf);
                // The entry gets the four object classes below on top of the user's own
                // attributes.
                BasicAttributes attrs = user.getAttrs(true);
                BasicAttribute ocs = new BasicAttribute("objectclass");
                ocs.add("top");
                ocs.add("person");
                ocs.add("organizationalPerson");
                ocs.add("inetorgperson");
                attrs.put(ocs);
                // The password is stored as given in userPassword.
                attrs.put("userPassword", pwd);
                // cn is first and last name joined by one space, e.g. "Ann" and "Lee" give "Ann
                // Lee".
                attrs.put("cn", user.getFirstName() + " "
                        + user.getLastName());
                // The new entry's DN comes from the newUserDN template in the configuration.
                ctx.createSubcontext(getNewUserDN(conf, user), attrs);
                ctx.close();
            } catch (CMAppException e) {
                throw new DirServiceException(e);
            } catch (NamingException e) {
                // Directory errors are mapped to a message key through analysisNamingException and
                // handleKindsOfError.
                throw new DirServiceException(new CMAppException(-1,
                        handleKindsOfError(analysisNamingException(e), null)));
            } finally {
                close(ctx);
            }
        }
    }

    private String getNewUserDN(LDAPConfig conf, DirUser user) {
        // Braces act only as separators and are dropped. For example, "uid={UID},ou=People" splits
        // into "uid=", "UID" and ",ou=People", and with user ID jdoe gives "uid=jdoe,ou=People".
        // Any segment equal to UID, FNAME or LNAME is replaced.
        StringTokenizer stok = new StringTokenizer(conf.newUserDN, "{}");
        StringBuffer buf = new StringBuffer("");
        while (stok.hasMoreTokens()) {
            String tok = stok.nextToken();
            if (tok.equals("UID")) {
                buf.append(user.getUserId());
            } else if (tok.equals("FNAME")) {
                buf.append(user.getFirstName());
            } else if (tok.equals("LNAME")) {
                buf.append(user.getLastName());
            } else {
                buf.append(tok);
            }
        }
        return buf.toString();
    }

    protected String getUserDN(LDAPConfig conf, String userName)
            throws NamingException {
        String dn = "";
        InitialDirContext ctx = null;
        try {
            // Binds with the application account from the configuration, and the bound context is
            // closed in the finally block even if the search throws.
            ctx = getInitialContext(conf.url, conf.authMechanism,
                    conf.appUserName, conf.appPassword);

            SearchControls sc = new SearchControls();
            sc.setSearchScope(searchScope);
            sc.setReturningAttributes(new String[] { getDNAttr() });

            // userName fills the {0} filter argument, so JNDI escapes it before it becomes part of
            // the filter.
            NamingEnumeration ne = ctx.search(conf.userPath,
                    "(&(objectclass=person)(" + getLdapUserIDAttr() + "={0}))",
                    new Object[] { userName }, sc);
            if (ne.hasMoreElements()) {
                SearchResult sr = (SearchResult) ne.next();
                Attribute dnAttr = sr.getAttributes().get(getDNAttr());
                // Here the DN is the first value of the entrydn attribute requested above, not the
                // search result's full name.
                dn = (String) dnAttr.get();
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
            close(ctx);
        }

        return (dn);
    }

    protected String getLdapUserIDAttr() {
        // A configured attribute name for the user ID takes precedence, and uid is used only when
        // the factory lookup returns null.
        String att = DirServiceFactory
                .getLdapAttributeForAgileuserID("SunONEDirectory");
        if (att != null) {
            return (att);
        }
        return ("uid");
    }

    protected String getDateFormatStr() {
        return ("yyyyMMddHHmmss'Z'");
    }

    protected String getGroupMemberAttr() {
        return ("uniqueMember");
    }

    protected String getGroupSchema() {
        return ("groupofuniquenames");
    }

    protected String getDNAttr() {
        return ("entrydn");
    }

    protected String getGUIDAttr() {
        return ("nsuniqueid");
    }

    protected boolean isAccountDisabled(String accountControlInfo) {
        // The lock value is trimmed and compared case-insensitively with "true". Null, empty or
        // any other value returns false.
        if ((accountControlInfo != null)
                && (accountControlInfo.trim().length() > 0)) {
            return accountControlInfo.trim().equalsIgnoreCase("true");
        } else {
            return false;
        }

    }

    protected String getLdapUserAccountAttr() {
        return ("nsAccountLock");
    }

    public void setPassword(String userName, String newPwd,
            boolean mustChangePassword) throws DirServiceException {
        // The blank-password check comes first, so a null userName with an empty password still
        // throws.
        if ((newPwd == null) || (newPwd.length() == 0)) {
            throw new DirServiceException(
                    PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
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
