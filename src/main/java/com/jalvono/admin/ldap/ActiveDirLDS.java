/*
 * Adapts the Active Directory service to an LDS directory. It finds a user's DN by searching, not
 * by appending the domain: it binds with the configured application account, searches the user
 * path for a person entry whose ID attribute matches the escaped user name, and reads back that
 * entry's DN attribute. It also uses its own default user ID attribute. It reads account state
 * from a boolean attribute rather than the bit field that the parent class tests.
 */
package com.jalvono.admin.ldap;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * <p>
 * Description: ActiveDirectory LDS Service
 * </p>
 */
public class ActiveDirLDS extends ActiveDirService
{

    /**
     * Method getInstance
     * Static factory method to create the instance
     *
     * @param _conf
     * @return IDirService
     */
    public static IDirService getInstance(LDAPConfig _conf)
    {
        return new ActiveDirLDS(_conf);
    }

    /**
     * Construct a new Instance of ActiveDirLDS
     *
     * @param conf
     */
    public ActiveDirLDS(LDAPConfig conf)
    {
        super(conf);
    }

    private static final transient ICMLogger LOG = CMLogFactory.getLogger(ActiveDirLDS.class);

    @Override
    protected String getUserDN(LDAPConfig conf,String userName) throws NamingException
    {
        // Stays empty when no entry matches, so callers get "" rather than null for an unknown
        // user.
        String dn = "";
        InitialDirContext ctx = null;

        try
        {
            ctx = getInitialContext(conf.url, conf.authMechanism, conf.appUserName, conf.appPassword);
            SearchControls sc = new SearchControls();
            sc.setSearchScope(searchScope);
            // Only the DN attribute is requested, and it is the one read back from the result
            // below.
            sc.setReturningAttributes(new String[]{getDNAttr()});
            // With ID attribute uid and user name a*b the filter becomes
            // (&(objectclass=person)(uid=a\2ab)), so the star matches itself and is not a
            // wildcard.
            NamingEnumeration ne = ctx.search(conf.userPath,
                    "(&(objectclass=person)(" + getLdapUserIDAttr() + "=" + escapeFilterValue(userName) + "))",
                    sc);
            //one user DN
            if (ne.hasMoreElements())
            {
                SearchResult sr = (SearchResult)ne.next();
                //only one item in the attributes
                Attribute dnAttr = sr.getAttributes().get(getDNAttr());
                dn = (String)dnAttr.get();
            }
            // A second match leaves the first entry's DN as the result; the duplicate is only
            // logged.
            if(ne.hasMoreElements())
            {
                LOG.error("There are more than one users with the same user id \"" + userName + "\", please check your user search path and filter.");
            }
            
        }
        finally{
            // Runs even when the search throws, and the NamingException still reaches the caller.
            this.close(ctx);
        }
        return dn;
    }

    /**
     * Escapes the characters that have a special meaning in an LDAP search filter value
     */
    private static String escapeFilterValue(String value)
    {
        // A null name is returned as null, unescaped.
        if (value == null)
            return null;
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                // Each special character becomes a backslash and its two-digit hex code, the
                // escape form LDAP filters accept; other characters are copied as they are.
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    protected String getLdapUserIDAttr()
    {
        // Looks up its mapping under "ActiveDirectoryLDS", separate from the parent's
        // "ActiveDirectory" key, and falls back to uid instead of sAMAccountName.
        String att  = DirServiceFactory.getLdapAttributeForAgileuserID("ActiveDirectoryLDS");
        if(att != null)
            return att;
        return "uid";
    }

    /**
     * Get the LDAP schema attribute for user account control
     */
    protected String getLdapUserAccountAttr()
    {
        // The parent's getDirtyUsers requests this attribute in place of userAccountControl.
        return "msDS-UserAccountDisabled";
    }

    protected boolean isAccountDisabled(String accountControlInfo)
    {
        // Null or blank counts as enabled. Otherwise only a trimmed, case-insensitive "true"
        // counts as disabled, so " TRUE " is disabled while "1" is not.
        if(accountControlInfo != null && accountControlInfo.trim().length() > 0)
        {
            return accountControlInfo.trim().equalsIgnoreCase("true");
        }
        else
            return false;
    }
}
