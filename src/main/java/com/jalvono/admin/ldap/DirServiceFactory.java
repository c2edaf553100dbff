/*
 * Loads the LDAP configuration text once, parses it into a table of LDAPConfig entries keyed by
 * authentication source, and builds directory service objects from those entries according to each
 * entry's agent string. init() guards the table: the lookup methods call it before reading
 * LDAP_CONFIGS, and it reparses only when the table or raw text is missing or a caller has asked
 * for a reparse through setRawLDAPConfigData(data, true). getService resolves a user's
 * authentication source through DirDAO, returns AgileDirService for database users, and otherwise
 * looks that source up in the table. Tuning properties are read once at class load and parsed on
 * demand with fallback values.
 */
package com.jalvono.admin.ldap;

import com.jalvono.admin.security.event.EventInfo;
import com.jalvono.admin.security.event.SecurityEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.event.EventManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Responsible for creating instances of the DirService. 
 */
public class DirServiceFactory {
    /**
     * Parsed configs keyed by authentication source string (getLDAPConfig looks up "LDAP_" plus an
     * id); null until init() first parses successfully.
     */
    private static Hashtable LDAP_CONFIGS;

    /**
     * Text handed to LdapXMLParser; init() fetches it from LDAPUtil only while it is null, so a
     * value supplied through a setter is parsed in place of the stored one.
     */
    private static String RAW_LDAP_CONFIG_DATA = null;

    /**
     * When true, the next init() reparses even though a table is cached; only the two-argument
     * setter sets it, and init() clears it after a successful parse.
     */
    private static boolean RE_INITIALIZING = false;

    /**
     * These property values are read once when the class loads, so later changes to the properties
     * are not seen by this class.
     */
    private static final String AUTH_LDAPFIELDS_EDITABLE = AgileUtil
            .getProperty("auth.ldapfields.editable");

    private static final String LDAP_GROUP_ENABLED = AgileUtil
            .getProperty("auth.ldap.group.enabled");

    private static final String LDAP_CACHE_TIMEOUT = AgileUtil
            .getProperty("auth.ldap.cache.timeout");

    /**
     * Built on first use by getLdapAttributeForAgileuserID and then kept; keys are upper-cased
     * directory type names.
     */
    private static Map<String, String> LDAP_ATTRIBUTE_FOR_AGILEUSER_ID = null;

    /**
     * Seconds returned by getLDAPCacheTimeout when its property is absent or not an integer.
     */
    private static final int LDAP_CACHE_DEF_TIMEOUT = 3600;

    private static final String LDAP_MTASK_TRANS_TIMEOUT = AgileUtil
            .getProperty("ldap.mtask.trans.timeout");

    private static final transient ICMLogger LOG = CMLogFactory
            .getLogger(DirServiceFactory.class);

    /**
     * Captured once at class load, so a later change of the logger level does not change it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    protected static synchronized Hashtable init() throws CMAppException {
	try {
	    // Fast path: the cached table is returned when both cache fields are set and no reparse
	    // was requested.
	    if(LDAP_CONFIGS != null && RAW_LDAP_CONFIG_DATA != null
		    && !RE_INITIALIZING)
		return LDAP_CONFIGS;
		if (DirServiceFactory.DEBUG)
			DirServiceFactory.LOG
					.debug("DirServiceFactory.init Loaded LDAP Config - Current Thread id :"
							+ Thread.currentThread().getId());
	    // Raw text set by a setter is parsed as is; storage is read only when none has been
	    // supplied.
	    if (RAW_LDAP_CONFIG_DATA == null) {
		RAW_LDAP_CONFIG_DATA = LDAPUtil.getLDAPConfig();
	    }
	    LDAP_CONFIGS = LdapXMLParser.getConfigs(RAW_LDAP_CONFIG_DATA);
	    // Cleared only after parsing succeeds, so a failed parse leaves a requested reparse
	    // pending for the next call.
	    RE_INITIALIZING = false;
	} catch (CMAppException t) {
	    // On failure LDAP_CONFIGS keeps its previous value because the assignment above never ran;
	    // the exception is rethrown to the caller.
	    t.printStackTrace();
	    throw t;
	}

	return LDAP_CONFIGS;
    }

    public static String getRawLDAPConfigData() {
        return RAW_LDAP_CONFIG_DATA;
    }

    /**
     * Does not request a reparse: if a table is already cached, init() keeps returning it while
     * the new text is non-null.
     */
    public static void setRawLDAPConfigData(String rawLdapConfigData) {
        RAW_LDAP_CONFIG_DATA = rawLdapConfigData;
    }
    
    public static void setRawLDAPConfigData(String rawLdapConfigData,
            boolean reInit) {
        RAW_LDAP_CONFIG_DATA = rawLdapConfigData;
        RE_INITIALIZING = reInit;
    }
    
    /**
     * Takes the bare id, to which getLDAPConfig adds "LDAP_"; an unknown id gives null instead of
     * an exception, since genDirService returns null for a null config.
     */
    public static IDirService getServiceByConfigID(String ldapID)
            throws Exception {
        LDAPConfig config = getLDAPConfig(ldapID);
        return genDirService(config);
    }

    public static IDirService getService(String nameOrID)
            throws CMAppException {
        return getService(nameOrID, false);
    }

    public static IDirService getService(String nameOrID, boolean internal)
            throws CMAppException {
        LDAPConfig ldapConfig = null;
        if (!isLDAPEnabled())
            return AgileDirService.getInstance();

        String authSrc = null;
        try {
            authSrc = DirDAO.getInstance().getAuthSrc(nameOrID, internal);
        } catch (CMAppException ce) {
            // because of invalid login, we cannot find the authsrc of this user
            throw new DirServiceException(280,
                    PCMessagesI18N.APDM_INVALIDUSERNAME);
        }

        // check DB user
        if (DirServiceFactory.isDBUser(authSrc))
            return AgileDirService.getInstance();

        init();
        // The auth source from DirDAO is the table key itself, so it has to match a parsed key
        // exactly, including case.
        ldapConfig = (LDAPConfig) LDAP_CONFIGS.get(authSrc);
        if (ldapConfig == null)
            throw new DirServiceException(-1,
                    PCMessagesI18N.LDAP_UNKNOWN_DIR_SERVICE, authSrc);
        return genDirService(ldapConfig);
    }

    public static IDirService getServiceByID(String repositoryID)
            throws CMAppException {
        init();
        // repositoryID is used as the key with no prefix, unlike getLDAPConfig, and a miss throws
        // instead of returning null.
        LDAPConfig ldapConfig = (LDAPConfig) LDAP_CONFIGS.get(repositoryID);
        if (ldapConfig == null)
            throw new DirServiceException(-1,
                    PCMessagesI18N.LDAP_UNKNOWN_DIR_SERVICE, repositoryID);
        return genDirService(ldapConfig);
    }

    public static IDirService[] getAllServices(boolean excludeLinks)
            throws CMAppException {
        init();
        List allConfigs = new ArrayList(LDAP_CONFIGS.values());
        // Drops every config named in some config's linked list, matched by equals. Example: A
        // links B and C links nothing gives [A, C]; if A and B link each other, both are dropped.
        if (excludeLinks) {
            Enumeration cfgEnum = LDAP_CONFIGS.elements();
            while (cfgEnum.hasMoreElements()) {
                LDAPConfig config = (LDAPConfig) cfgEnum.nextElement();
                List links = config.getLinkedList();
                for (int i = 0; i < links.size(); i++) {
                    allConfigs.remove(links.get(i));
                }
            }
        }

        IDirService[] results = new IDirService[allConfigs.size()];
        // Order follows the Hashtable's values(), which is unspecified; a config whose agent is
        // not recognised gives a null element.
        for (int i = 0; i < allConfigs.size(); i++) {
            results[i] = genDirService((LDAPConfig) allConfigs.get(i));
        }

        return results;
    }

    public static List getDisableAgileUserServices() throws CMAppException {
        init();
        List services = new ArrayList(); // a service is a string
        Enumeration cfgEnum = LDAP_CONFIGS.elements();
        while (cfgEnum.hasMoreElements()) {
            LDAPConfig config = (LDAPConfig) cfgEnum.nextElement();
            // Collects the authSrc strings of configs whose disalbeUserFlag is set; with no such
            // config the list is empty.
            if (config.disalbeUserFlag)
                services.add(config.authSrc);
        }
        return services;
    }

    public static boolean isDBUser(String authSrc) {
        // Null, or "AGILE_DB" in any letter case, counts as a database user.
        if (authSrc == null || "AGILE_DB".equalsIgnoreCase(authSrc))
            return true;
        return false;

    }

    public static LDAPConfig getLDAPConfig(String ldapID)
            throws CMAppException {
        init();
        // Example: ldapID "3" looks up "LDAP_3"; a missing key gives null.
        return (LDAPConfig) LDAP_CONFIGS.get("LDAP_" + ldapID);
    }

    public static String getLDAPID(LDAPConfig config) {
        return config.id;
    }

    public static IDirService genDirService(LDAPConfig ldapConfig) {
        if (ldapConfig == null)
            return null;
        // Agent names are compared exactly and case-sensitively; GenericLDAP gets a new object on
        // each call while the others go through their getInstance methods.
        if (ldapConfig.agent.equals("SunONEDirectory"))
            return SunDirService.getInstance(ldapConfig);
        else if (ldapConfig.agent.equals("ActiveDirectory"))
            return ActiveDirService.getInstance(ldapConfig);
        else if (ldapConfig.agent.equals("OracleInternetDirectory"))
            return OIDDirService.getInstance(ldapConfig);
        else if (ldapConfig.agent.equals("ActiveDirectoryLDS"))
            return ActiveDirLDS.getInstance(ldapConfig);
        else if (ldapConfig.agent.equals("GenericLDAP"))
            return new GenericLDAPService(ldapConfig);
        else
            return null;
    }

    /**
     * LDAP support is always enabled.
     * @return true
     */
    public static boolean isLDAPEnabled() {
        return true;
    }

    /**
     * Checks if LDAP user fields are editable in client
     * @return true if ldap fields are editable
     */
    public static boolean isLDAPFieldsEditable() {
        // Accepts "true" or "yes" in any case; a missing property or any other text means not
        // editable.
        return (AUTH_LDAPFIELDS_EDITABLE != null && (AUTH_LDAPFIELDS_EDITABLE
                .equalsIgnoreCase("true") || AUTH_LDAPFIELDS_EDITABLE
                .equalsIgnoreCase("yes")));
    }

    /**
     * Checks if LDAP group is enabled
     * @return true if ldap group is enabled.
     */
    public static boolean isLDAPGroupEnabled() {
        // Only "true", in any case, enables groups; "yes" is not accepted here as it is for
        // editable fields.
        if (isLDAPEnabled() && (LDAP_GROUP_ENABLED != null)
                && (LDAP_GROUP_ENABLED.equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }

    /**
     * Gets the LDAP caching time out in seconds.
     * @return LDAP cache time out in seconds.
     */
    public static int getLDAPCacheTimeout() {
        if (LDAP_CACHE_TIMEOUT == null)
            return LDAP_CACHE_DEF_TIMEOUT;

        try {
            // Example: "600" gives 600, while "10m" fails to parse and gives 3600.
            return Integer.parseInt(LDAP_CACHE_TIMEOUT);
        } catch (Exception ex) {
            return LDAP_CACHE_DEF_TIMEOUT;
        }

    }

    /**
     * This provides the LDAP migration transaction timeout value, or 0 if it
     * is not configured or not a number.
     * @return LDAP migration transaction timeout value.
     */
    public static int getLDAPMigrationTaskTimeout() {
        try {
            if (LDAP_MTASK_TRANS_TIMEOUT == null)
                return 0;
            else
                return Integer.parseInt(LDAP_MTASK_TRANS_TIMEOUT);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Parses a property of ";"-separated "name|value" pairs on first call only; names are
     * upper-cased, so a lookup with "ad", "Ad" or "AD" finds the same entry, and a later pair with
     * the same name overwrites an earlier one.
     */
    public static String getLdapAttributeForAgileuserID(String ldapType) {
        if (LDAP_ATTRIBUTE_FOR_AGILEUSER_ID == null) {
            LDAP_ATTRIBUTE_FOR_AGILEUSER_ID = new HashMap<String, String>();
            String configValue = AgileUtil
                    .getProperty("ldap_attribute_for_agileuser_id");
            if (configValue != null && configValue.length() != 0) {
                StringTokenizer ldaps = new StringTokenizer(configValue, ";");
                while (ldaps.hasMoreTokens()) {
                    String nameValue = ldaps.nextToken();
                    if (nameValue == null || nameValue.length() == 0) {
                        continue;
                    }
                    StringTokenizer nv = new StringTokenizer(nameValue.trim(), "|");
                    // StringTokenizer merges adjacent delimiters, so "a||b" still counts as two
                    // tokens, while "a|b|c" (three) and "a|" (one) are skipped.
                    if (nv.countTokens() != 2)
                        continue;
                    String name = nv.nextToken().trim();
                    String value = nv.nextToken().trim();
                    // The value is trimmed before this check, so "a|  |" gives tokens "a" and
                    // blank, and the blank value is skipped.
                    if (value == null || value.length() == 0)
                        continue;
                    LDAP_ATTRIBUTE_FOR_AGILEUSER_ID.put(name.toUpperCase(), value);
                }
            }
        }

        // Missing names, and every name when the property is empty, give null.
        return LDAP_ATTRIBUTE_FOR_AGILEUSER_ID.get(ldapType.toUpperCase());
    }

    public static void logFailure(String userName, ResourceKey key) {
        // fire the event
        EventInfo info = new EventInfo();
        info.setUserName(userName);
        // The reason is recorded by resource key for the event's consumers; no exception is thrown
        // here.
        info.setFailureReason(key, null);

        SecurityEvent event = new SecurityEvent(11, 2, info);
        EventManager.getInstance().publish(event);
    }

}
