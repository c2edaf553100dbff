/*
 * Authenticates users against an LDAP directory through JNDI and reads users and groups from it.
 * The directory-specific parts come from a Groovy script that the constructor parses and then
 * calls by method name for schema names, entry DNs, the disabled check and extra connection
 * settings. The directory-reading operations open a context through getFailOverDirContext, which
 * tries the primary configuration and then each linked one. They run their searches, turn entries
 * into DirUser or DirGroup objects and close the context in a finally block. Bulk searches pick
 * paged results, virtual list view, server-side sort or a plain search from the cached rootDSE, so
 * initializeRootDSEAsNeeded must run before them; each strategy opens its own service-account
 * context and feeds entries to a SearchResultHandler callback. Naming failures become numeric
 * return codes and localized messages, and the password and user-creation methods throw.
 */
package com.jalvono.admin.ldap;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.sun.jndi.ldap.ctl.VirtualListViewControl;
import com.sun.jndi.ldap.ctl.VirtualListViewResponseControl;

import groovy.lang.GroovyShell;
import groovy.lang.Script;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.LimitExceededException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.PartialResultException;
import javax.naming.ReferralException;
import javax.naming.SizeLimitExceededException;
import javax.naming.TimeLimitExceededException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.InvalidSearchFilterException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;
import javax.naming.ldap.SortControl;

import org.codehaus.groovy.runtime.metaclass.MissingMethodExceptionNoStack;

/**
 * <p>
 * Generic LDAP service. User must customize the LDAP agent settings,
 * attributes settings and implement required methods in the interaction
 * script.
 * </p>
 */
public class GenericLDAPService implements IDirService {
	private static final transient ICMLogger LOG = CMLogFactory
			.getLogger(GenericLDAPService.class);

	/**
	 * Name of the JNDI LDAP context factory, placed in the environment by both testConnection and
	 * getInitialContext.
	 */
	private static String LDAP_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";

	/**
	 * Method name <code>getSchemaInfo</code>: LDAP schema information, see
	 * getSchemaInfo() in customize script.
	 */
	private static final String METHOD_GET_SCHEMA_INFO = "getSchemaInfo";

	/**
	 * Method name <code>getEntryDN</code>: Get the DN for directory entry, see
	 * getEntryDN(entry) in customize script.
	 */
	private static final String METHOD_GET_ENTRY_DN = "getEntryDN";

	/**
	 * Method name <code>isAccountDisabled</code>: Check whether the user is
	 * disabled. See isAccountDisabled(attributes) in customize script.
	 */
	private static final String METHOD_IS_ACCOUNT_DISABLED = "isAccountDisabled";

	/**
	 * Method name <code>getServerSettings</code>: Get properties to add to the
	 * environment for creating the initial context. See getServerSettings() in
	 * customize script.
	 */
	private static final String METHOD_GET_SERVER_SETTINGS = "getServerSettings";

	/**
	 * Keys into the map returned by the script's getSchemaInfo; each maps to the object class name
	 * the directory uses for users, static groups and dynamic groups.
	 */
	private static final String LDAP_OBJECT_CLASS_USER = "classUser";
	private static final String LDAP_OBJECT_CLASS_GROUP = "classGroup";
	private static final String LDAP_OBJECT_CLASS_DYNAMIC_GROUP = "classDynamicGroup";

	/**
	 * Keys into the schema-info map whose values are the directory's attribute names; a key the
	 * script leaves out yields null, both in the constructor fields and in the array built by
	 * getUserAttributeNames.
	 */
	private static final String LDAP_ATTR_NAME_ENTRY_DN = "entryDN";
	private static final String LDAP_ATTR_NAME_ENTRY_CN = "entryCN";
	private static final String LDAP_ATTR_NAME_ENTRY_GUID = "entryGUID";
	private static final String LDAP_ATTR_NAME_USER_ID = "userID";
	private static final String LDAP_ATTR_NAME_USER_FIRST_NAME = "firstName";
	private static final String LDAP_ATTR_NAME_USER_LAST_NAME = "lastName";
	private static final String LDAP_ATTR_NAME_USER_TITLE = "title";
	private static final String LDAP_ATTR_NAME_USER_EMAIL = "email";
	private static final String LDAP_ATTR_NAME_USER_WORK_PHONE = "workPhone";
	private static final String LDAP_ATTR_NAME_USER_FAX = "fax";
	private static final String LDAP_ATTR_NAME_USER_MOBILE = "mobile";
	private static final String LDAP_ATTR_NAME_USER_CREATE_TIMESTAMP = "createTimestamp";
	private static final String LDAP_ATTR_NAME_USER_MODIFY_TIMESTAMP = "modifyTimestamp";
	private static final String LDAP_ATTR_NAME_USER_ACCOUNT_CONTROL = "userAccountControl";
	private static final String LDAP_ATTR_NAME_GROUP_MEMBER = "groupMember";
	private static final String LDAP_ATTR_NAME_DYNAMIC_GROUP_MEMBERURL = "dynamicGroupMemberURL";

	/**
	 * Schema-info keys for the SimpleDateFormat pattern of timestamp values and for an Integer
	 * upper bound on the page size.
	 */
	private static final String LDAP_DATE_FORMAT = "dateFormat";
	private static final String LDAP_SIZE_LIMIT = "sizeLimit";

	/**
	 * Configuration given to the constructor; every search reads its paths, filters and
	 * credentials from it, and failover also walks its linked list of further configurations.
	 */
	private LDAPConfig conf;

	/**
	 * JNDI scope for user searches, set once from conf.userScope; groupScope below does the same
	 * for group searches.
	 */
	private int searchScope;

	private int groupScope;

	/**
	 * Compiled customize script shared by all calls on this instance; getSchemaInfo, getEntryDN,
	 * isAccountDisabled and getServerSettings reach it only through invokeMethod.
	 */
	private Script script;

	/**
	 * Schema names copied from the script once in the constructor; a key the script leaves out
	 * leaves the field null, which string concatenation turns into the text null inside the built
	 * filters.
	 */
	private String objectClassUser;
	private String objectClassGroup;
	private String objectClassDynamicGroup;

	private String attrNameEntryCN;
	private String attrNameEntryDN;
	private String attrNameEntryGUID;
	private String attrNameUserID;
	private String attrNameGroupMember;
	private String attrNameDynamicGroupMemberURL;
	private String attrNameModifyTimestamp;

	/**
	 * Pattern used both to format the lastupdate date into a filter value and to parse timestamp
	 * attributes in getTime.
	 */
	private String dateFormat;

	/**
	 * Page size for paged results, count limit for the sorted search and window size for the
	 * virtual list view; the constructor can only lower it from 1000.
	 */
	private int pageSize = 1000;

	/**
	 * Server capabilities, loaded from the first context passed to initializeRootDSEAsNeeded and
	 * then kept for the instance's lifetime; the bulk search methods read it without a null check.
	 */
	private RootDSE rootDSE = null;

	/**
	 * Operator codes for concatenateFilter: AND produces an ampersand, any other value a vertical
	 * bar.
	 */
	private static final int FILTER_CONCATENATE_AND = 1;
	private static final int FILTER_CONCATENATE_OR = 2;

	/**
	 * Returned code <code>RETURNCODE_RESERVED_ERROR_INFO</code>: Other error
	 * reserved for error notification.
	 */
	public static final int RETURNCODE_RESERVED_ERROR_INFO = 100;

	/**
	 * Returned code <code>RETURNCODE_EMPTY_URL</code>: Other error empty url
	 * specified.
	 */
	public static final int RETURNCODE_EMPTY_URL = 90;

	/**
	 * Returned code <code>RETURNCODE_AUTHENTICATION_ERROR</code>: Unable to
	 * authenticate via specified mechanism.
	 */
	public static final int RETURNCODE_AUTHENTICATION_ERROR = 49;

	/**
	 * Returned code <code>RETURNCODE_NAME_NOT_FOUND</code>: Name provided can
	 * not be found in provided naming context.
	 */
	public static final int RETURNCODE_NAME_NOT_FOUND = 32;

	/**
	 * Returned code <code>RETURNCODE_INVALID_SEARCH_FILTER</code>: Search filter
	 * is invalid.
	 */
	public static final int RETURNCODE_INVALID_SEARCH_FILTER = 18;

	/**
	 * Returned code <code>RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION</code>:
	 * Critical extension that is not supported by the LDAP service provider has
	 * been specified.
	 */
	public static final int RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION = 12;

	/**
	 * Returned code <code>REUTURNCODE_ADMIN_LIMIT_EXCEED</code>: Administration
	 * limit exceeded.
	 */
	public static final int REUTURNCODE_ADMIN_LIMIT_EXCEED = 11;

	/**
	 * Returned code <code>RETURNCODE_REFERRAL_EXCEPTION</code>: Referral
	 * exception.
	 */
	public static final int RETURNCODE_REFERRAL_EXCEPTION = 10;

	/**
	 * Returned code <code>RETURNCODE_PARTIAL_RESULT</code>: Partial result was
	 * returned.
	 */
	public static final int RETURNCODE_PARTIAL_RESULT = 9;

	/**
	 * Returned code <code>RETURNCODE_AUTHENTICATION_NOT_SUPPORTED</code>:
	 * Specified authentication mechanism is not supported.
	 */
	public static final int RETURNCODE_AUTHENTICATION_NOT_SUPPORTED = 7;

	/**
	 * Returned code <code>RETURNCODE_SIZE_LIMIT</code>: Unable to search all
	 * matches for search results.
	 */
	public static final int RETURNCODE_SIZE_LIMIT = 4;

	/**
	 * Returned code <code>RETURNCODE_TIME_LIMIT</code>: Search exceeded the time
	 * limit.
	 */
	public static final int RETURNCODE_TIME_LIMIT = 3;

	/**
	 * Returned code <code>RETURNCODE_COMMUNICATION_ERROR</code>: The
	 * communication error happens
	 */
	public static final int RETURNCODE_COMMUNICATION_ERROR = 2;

	/**
	 * Returned code <code>RETURNCODE_OK</code>: The operation succeeded
	 */
	public static final int RETURNCODE_OK = 0;

	/**
	 * Returned code <code>RETURNCODE_UNKNOWN_ERROR</code>: Unknown error
	 */
	public static final int RETURNCODE_UNKNOWN_ERROR = -1;

	/**
	 * Returned code <code>RETURNCODE_NO_AGENT</code>: LDAP agent hasn't been
	 * configured
	 */
	public static final int RETURNCODE_NO_AGENT = -2;

	/**
	 * Returned code <code>RETURNCODE_IO_ERROR</code>: IO error happens
	 */
	public static final int RETURNCODE_IO_ERROR = -3;

	/**
	 * Returned code <code>RETURNCODE_APP_ERROR</code>: Error happens in the
	 * application
	 */
	public static final int RETURNCODE_APP_ERROR = -4;

	/**
	 * internal status
	 */
	public static final int RETURNCODE_INITAL = -999;

	/**
	 * Initializes the GenericLDAPService from the configuration and its
	 * customize script; no connection to the LDAP server is opened here.
	 *
	 * @param conf
	 */
	public GenericLDAPService(LDAPConfig conf) {
		this.conf = conf;

		// Only the exact, case-sensitive text SUB_TREE selects a subtree search; any other value,
		// including sub_tree, gives a one-level search under the configured path.
		searchScope = (conf.userScope.equals("SUB_TREE")) ? SearchControls.SUBTREE_SCOPE
				: SearchControls.ONELEVEL_SCOPE;
		groupScope = (conf.groupScope.equals("SUB_TREE")) ? SearchControls.SUBTREE_SCOPE
				: SearchControls.ONELEVEL_SCOPE;

		// Using this class's loader lets the script refer to the classes visible to this class,
		// such as the JNDI types it receives as arguments.
		GroovyShell shell = new GroovyShell(
				GenericLDAPService.class.getClassLoader());
		// parse compiles the script text without running its body; its methods are later called by
		// name through invokeMethod.
		script = shell.parse(conf.customizeScript);

		// Must follow the parse above, since getSchemaInfo calls into the script; when the script
		// lacks that method every name read below becomes null.
		HashMap schemaInfo = getSchemaInfo();
		objectClassUser = (String) schemaInfo.get(LDAP_OBJECT_CLASS_USER);
		objectClassGroup = (String) schemaInfo.get(LDAP_OBJECT_CLASS_GROUP);
		objectClassDynamicGroup = (String) schemaInfo
				.get(LDAP_OBJECT_CLASS_DYNAMIC_GROUP);
		attrNameEntryCN = (String) schemaInfo.get(LDAP_ATTR_NAME_ENTRY_CN);
		attrNameEntryDN = (String) schemaInfo.get(LDAP_ATTR_NAME_ENTRY_DN);
		attrNameEntryGUID = (String) schemaInfo.get(LDAP_ATTR_NAME_ENTRY_GUID);
		attrNameUserID = (String) schemaInfo.get(LDAP_ATTR_NAME_USER_ID);
		attrNameGroupMember = (String) schemaInfo.get(LDAP_ATTR_NAME_GROUP_MEMBER);
		attrNameDynamicGroupMemberURL = (String) schemaInfo.get(LDAP_ATTR_NAME_DYNAMIC_GROUP_MEMBERURL);
		attrNameModifyTimestamp = (String) schemaInfo.get(LDAP_ATTR_NAME_USER_MODIFY_TIMESTAMP);
		dateFormat = (String) schemaInfo.get(LDAP_DATE_FORMAT);

		// The value must be an Integer or the cast throws; for example a limit of 500 lowers
		// pageSize to 500, while 5000 leaves it at 1000.
		Integer sizeLimit = (Integer) schemaInfo.get(LDAP_SIZE_LIMIT);
		if (null != sizeLimit)
		{
			pageSize = Math.min(pageSize, sizeLimit.intValue());
		}
	}

	/**
	 * Extra JNDI environment entries from the script, merged last in getInitialContext. The script
	 * may leave this method out, which quietly yields an empty map; only
	 * MissingMethodExceptionNoStack is caught, so any other script error propagates.
	 */
	private HashMap getServerSettings() {
		HashMap settings = null;
		try {
			settings = (HashMap)script.invokeMethod(METHOD_GET_SERVER_SETTINGS, null);
		}catch (MissingMethodExceptionNoStack mme) {
			settings = new HashMap(0);
		}
		return settings;
	}

	/**
	 * Runs the script's getSchemaInfo on each call: once in the constructor and again every time
	 * getUserAttributeNames builds its array. When the script lacks the method an error is logged
	 * and an empty map is returned, so every name looked up from it is null.
	 */
	private HashMap getSchemaInfo() {
		HashMap ldapAttributeName = null;
		try {
			ldapAttributeName = (HashMap)script.invokeMethod(METHOD_GET_SCHEMA_INFO, null);
		}catch (MissingMethodExceptionNoStack mme){
			LOG.error("Error: method <"+METHOD_GET_SCHEMA_INFO+"> is not defined in customize script in GenericLDAP agent.");
			ldapAttributeName = new HashMap(0);
		}
		return ldapAttributeName;
	}

	/**
	 * Passes the search result itself as the script argument; when the script lacks the method an
	 * error is logged and the empty string comes back, which then becomes the DN stored on users
	 * and groups.
	 */
	private String getEntryDN(SearchResult entry) {
		String dn = null;
		try {
			dn = (String)script.invokeMethod(METHOD_GET_ENTRY_DN, entry);
		}catch (MissingMethodExceptionNoStack mme){
			LOG.error("Error: method <"+METHOD_GET_ENTRY_DN+"> is not defined in customize script in GenericLDAP agent.");
			dn = "";
		}
		return dn;
	}

	/**
	 * When the script has no isAccountDisabled method the entry counts as disabled, so the
	 * searches that skip disabled users then return none and getAgileUser marks each user it finds
	 * as disabled.
	 */
	private boolean isAccountDisabled(Attributes attributes) {
		Boolean result = null;
		try {
			result = (Boolean)script.invokeMethod(METHOD_IS_ACCOUNT_DISABLED, attributes);
		}catch (MissingMethodExceptionNoStack mme){
			LOG.error("Error: method <"+METHOD_IS_ACCOUNT_DISABLED+"> is not defined in customize script in GenericLDAP agent.");
			result = true;
		}
		return result.booleanValue();
	}
	/**
	 * Gets the authentication source that this adapter is responsible for
	 * authenticating .
	 *
	 * @return auth source of the configuration
	 */
	public String getRepositoryID() throws DirServiceException {
		return conf.getAuthSrc();
	}
	public LDAPConfig getConfig() {
		return conf;
	}

	/**
	 * This method will test the connection and authenticate with the LDAP
	 * server. If the test fails, a NamingException will be thrown, the
	 * details will be contained within the exception.
	 */
	public void testConnection() throws NamingException {
		// Builds the same five environment entries as getInitialContext but without the script's
		// server settings and without failover; constructing the context connects and binds, so a
		// bad URL or credential surfaces as the thrown NamingException.
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_CTX_FACTORY);
		env.put(Context.PROVIDER_URL, conf.url);
		env.put(Context.SECURITY_AUTHENTICATION, conf.authMechanism);
		env.put(Context.SECURITY_PRINCIPAL, conf.appUserName);
		env.put(Context.SECURITY_CREDENTIALS, conf.appPassword);
		new InitialLdapContext(env, null);
	}

	/**
	 * Does the user exist in the directory?
	 *
	 * @param userName
	 * @return
	 * @throws DirServiceException
	 */
	public boolean isValidUser(String userName) throws DirServiceException {
		// Existence is decided by getAgileUser's search, so a connection or search failure throws
		// DirServiceException instead of returning false; a disabled account still counts as
		// existing.
		return getAgileUser(userName) != null;
	}

	/**
	 * Returns true when the user lies inside the configured user filter; only the user-ID
	 * attribute is requested because only the presence of a match matters. Example: userFilter
	 * (dept=7), attribute uid and ID jo(e give (&(dept=7)(uid=jo\28e)); with an empty userFilter
	 * the bare uid=jo\28e is searched.
	 */
	private boolean checkUserInFilter(InitialDirContext ctx, String userID) throws NamingException {
		SearchControls sc = new SearchControls();
		sc.setSearchScope (searchScope);
		sc.setReturningAttributes(new String[] {attrNameUserID});

		String filter = concatenateFilter(conf.userFilter, attrNameUserID + "="
				+ escapeFilterValue(userID), FILTER_CONCATENATE_AND);

		LOG.debug("checkUserInFilter: " + filter);
		NamingEnumeration ne = null;
		try
		{
			ne = ctx.search (conf.userPath, filter, sc);
			return ne.hasMoreElements();
		} finally {
			close(ne);
		}
	}

	/**
	 * Checks static groups first and then dynamic ones, returning true at the first group that
	 * holds the user; false means neither the static membership search nor any dynamic group's
	 * member URL matched.
	 */
	private boolean checkGroupMembership(InitialDirContext ctx, String userID) throws NamingException, CMAppException, IOException {
		//search static groups
		if (null != conf.groupFilter && conf.groupFilter.length() > 0)
		{
			// The static check needs both a group filter and a membership template; the template
			// is trimmed for this test but the group filter is not.
			if (null != conf.groupMembership && conf.groupMembership.trim().length() > 0)
			{
				// The DN is looked up with the service-account context; it is the empty string
				// when no user matches.
				String userDN = getDNByUserName(ctx, userID);

				SearchControls sc = new SearchControls();
				sc.setSearchScope(groupScope);
			    sc.setReturningAttributes(new String[] {attrNameGroupMember});

				// %M in the membership filter stands for the user DN
				String membership = conf.groupMembership;
				// Only the first "%M" is replaced, and the DN is inserted with its filter special
				// characters escaped. If the user was not found, the DN is the empty string.
				int pos = membership.indexOf("%M");
				if (pos != -1) {
					membership = membership.substring(0, pos) + escapeFilterValue(userDN)
							+ membership.substring(pos + 2);
				}

				// Example: template member=%M with DN cn=Ann,ou=p and group filter (ou=eng) give
				// (&(ou=eng)(member=cn=Ann,ou=p)); any group found under groupPath with groupScope
				// counts as membership.
				String searchFilter = concatenateFilter(conf.groupFilter,
						membership, FILTER_CONCATENATE_AND);

				LOG.debug("checkGroupMembership: " + searchFilter);
				NamingEnumeration ne = null;
				try {
					ne = ctx.search(conf.groupPath, searchFilter, sc);
					if (ne.hasMoreElements())
						return true;
				} finally {
					close(ne);
				}
			}
		}
		//search dynamic groups
		if (null != conf.dynamicGroupFilter
				&& conf.dynamicGroupFilter.length() > 0) {
			// Loads every dynamic group with its member URL attribute; searchGroupsByFilter reads
			// rootDSE, so callers must have run initializeRootDSEAsNeeded first, as
			// validateCredentials does.
			List dynamicGroups = searchGroupsByFilter(ctx, conf.groupPath,
					buildDynamicGroupFilter(),
					new String[] { attrNameDynamicGroupMemberURL },
					new Date(0));
			// Groups without the member URL attribute are skipped; each URL of a group is tested
			// separately with isMemberOf, and the first match ends the whole method with true.
			for (Iterator iter = dynamicGroups.iterator(); iter.hasNext();) {
				DirGroup dynamicGroup = (DirGroup) iter.next();
				Attribute urlAttr = dynamicGroup.getAttributes().get(
						attrNameDynamicGroupMemberURL);
				if (null == urlAttr)
					continue;
				NamingEnumeration urlEnum = null;
				try {
					urlEnum = urlAttr.getAll();
					while (urlEnum.hasMoreElements()) {
						String memberURL = (String) urlEnum.nextElement();
						boolean isMember = isMemberOf(ctx, userID, memberURL);
						if (isMember)
							return true;
					}
				} finally {
					close(urlEnum);
				}
			}
		}

		return false;
	}

	/**
	 * Resolves a user ID to a DN using only the object-class and user-ID filter, without
	 * conf.userFilter. Example: class person, attribute uid and name bob give
	 * (&(objectclass=person)(uid=bob)). The first hit's DN comes from the script's getEntryDN, a
	 * second hit only logs an error, and no hit leaves the empty string.
	 */
	private String getDNByUserName(InitialDirContext ctx, String userName) throws NamingException {
		String dn = "";
		SearchControls sc = new SearchControls();
		sc.setSearchScope (searchScope);
		sc.setReturningAttributes(new String[] {attrNameEntryDN});

		NamingEnumeration ne = null;
		try {
			String filter = "(&(objectclass=" + objectClassUser +
							")(" + attrNameUserID + "=" + escapeFilterValue(userName) + "))";
			LOG.debug("Get user DN with filter: " + filter);
			ne = ctx.search(conf.userPath, filter, sc);
			if (ne.hasMoreElements())
			{
				SearchResult sr = (SearchResult)ne.next();
				dn = getEntryDN(sr);
			}
			if (ne.hasMoreElements())
			{
				LOG.error("There are more than one users with the same user id \"" +
						userName + "\", please check your user search path and filter.");
			}
		} finally {
			close(ne);
		}

		return dn;
	}

	/**
	 * This method must throw exception if an invalid user/pass is provided. The
	 * credentials are valid if the password is not blank and can be used to
	 * authenticate to the LDAP server and the user is within the user filter
	 * or a configured group.
	 *
	 * @throws DirServiceException
	 */
	public void validateCredentials(String userName, String password)
			throws DirServiceException {
		// A blank password is refused before any connection: in LDAP a simple bind with an empty
		// password is an unauthenticated bind that a server may accept, so the later bind would
		// not prove the password.
		if (password == null || password.length() == 0) {
			DirServiceFactory.logFailure(userName, PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
			throw new DirServiceException(
					PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
		}
		InitialDirContext context = null;
		try {
			//authenticate user
			context = getFailOverDirContext();
			// The service-account context opened just above serves the DN lookup and the filter
			// checks; rootDSE must be loaded here because checkGroupMembership's dynamic-group
			// branch goes through searchGroupsByFilter.
			initializeRootDSEAsNeeded(context);
			// The DN is found with the service account first, because the bind below uses the DN,
			// not the typed user name, as its principal.
			String userDN = getDNByUserName (context, userName);
			// Binds as the user through the same failover path; a wrong password raises an
			// AuthenticationException there, which ends failover and comes out as a CMAppException
			// handled by the catch below. The user's context is closed at once because only the
			// bind's success matters.
			close(getFailOverDirContext(userDN, password));

			//check user
			if (!checkUserInFilter(context, userName)
	            && !checkGroupMembership(context, userName))
			{
				// A successful bind is not enough: the user must also match the user filter or
				// belong to a configured group, otherwise the login is rejected with the same
				// message as a bad password.
				throw new DirServiceException(PCMessagesI18N.APDM_INVALIDUSERNAME);
	        }
		} catch (Exception e) {
			// Every failure, including the rejection thrown just above and any runtime exception,
			// is logged, reported through DirServiceFactory.logFailure and rethrown as
			// APDM_INVALIDUSERNAME, so callers cannot tell a wrong password from an unreachable
			// server or a user outside the filters.
			LOG.error("Login failed for user : " + userName
					+ "\nActual message : " + e.getMessage());
			e.printStackTrace();
			DirServiceFactory.logFailure(userName,
					PCMessagesI18N.APDM_INVALIDUSERNAME);
			throw new DirServiceException(PCMessagesI18N.APDM_INVALIDUSERNAME);

		} finally {
			// Closes only the service-account context; the user's context was closed right after
			// its bind.
			close(context);
		}
	}

	/**
	 * Gets user information from the directory. The attributes information
	 * must be passed within the <code>DirUser</code> object.
	 *
	 * @param userName
	 * @return user object, or null if the user is not found
	 * @throws DirServiceException
	 * @see DirUser
	 */
	public DirUser getAgileUser(String userName) throws DirServiceException {
		// Looks the user up by object class and user ID alone, so conf.userFilter is not applied;
		// the first match is returned even when the script reports it disabled, with that flag set
		// on it.
		InitialDirContext ctx = null;
		try {
			ctx = getFailOverDirContext();
			// Example: class inetOrgPerson, attribute uid and name a*b give
			// (&(objectclass=inetOrgPerson)(uid=a\2ab)), the escape keeping the star from acting
			// as a wildcard.
			String searchStr = concatenateFilter("objectclass=" + objectClassUser,
					attrNameUserID + "=" + escapeFilterValue(userName), FILTER_CONCATENATE_AND);

			SearchControls sc = new SearchControls();
			sc.setSearchScope(searchScope);

			//Add user attributes to return attributes
			List userAttrs = new ArrayList();
			// Requested attributes are the fourteen schema names followed by the mapped names of
			// conf.userAttrMap; schema keys the script leaves out appear as null entries, and a
			// name in both lists appears twice.
			userAttrs.addAll(Arrays.asList(getUserAttributeNames()));
			if (null != conf.userAttrMap){
				userAttrs.addAll(conf.userAttrMap.values());
			}
			String[] returnAttrs = new String[userAttrs.size()];
			userAttrs.toArray(returnAttrs);

			sc.setReturningAttributes(returnAttrs);

			NamingEnumeration ne = null;
			try {
				ne = ctx.search(conf.userPath, searchStr, sc);
				if (ne.hasMoreElements()) {
					SearchResult sr = (SearchResult) ne.next();
					Attributes attrs = sr.getAttributes();
					DirUser user = parseUser(attrs);

					String userDN = getEntryDN(sr);
					user.setDN(userDN);

					return user;
				}
			} finally {
				close(ne);
			}
		} catch (Exception t) {
			// Any failure, runtime ones included, is wrapped with RETURNCODE_UNKNOWN_ERROR; the
			// context is still closed by the finally below.
			throw new DirServiceException(RETURNCODE_UNKNOWN_ERROR, t);
		} finally {
			close(ctx);
		}
		// Reached only when the search returned no entry.
		return null;
	}

	private DirUser parseUser(Attributes attrs) throws NamingException {
		// A missing user-ID attribute gives the empty string, and the ID is lower-cased, so a
		// directory value Bob becomes bob in the DirUser.
		String userId = getStrValue(attrs.get(attrNameUserID)).toLowerCase();
		DirUser user = new DirUser(userId, attrs, conf);
		user.setAuthSrc(conf.getAuthSrc());
		user.setDirService(conf.agent);
		// The disabled flag comes from the script's isAccountDisabled, which receives the same
		// Attributes object the DirUser holds.
		user.setDisabled(isAccountDisabled(attrs));

		return user;
	}

	/**
	 * Return the LDAP attribute names configured in the schema info for the
	 * user attribute keys
	 * @return
	 */
	private String[] getUserAttributeNames() {
		// The fourteen keys keep a fixed order and attrNames[i] is the name for keys[i];
		// getSchemaInfo runs the script again on every call, so bulk searches pay one script call
		// per group or per static-group member.
		String[] keys = new String[] {
		LDAP_ATTR_NAME_ENTRY_GUID,
		LDAP_ATTR_NAME_ENTRY_CN,
		LDAP_ATTR_NAME_ENTRY_DN,
		LDAP_ATTR_NAME_USER_ID,
		LDAP_ATTR_NAME_USER_FIRST_NAME,
		LDAP_ATTR_NAME_USER_LAST_NAME,
		LDAP_ATTR_NAME_USER_TITLE,
		LDAP_ATTR_NAME_USER_EMAIL,
		LDAP_ATTR_NAME_USER_WORK_PHONE,
		LDAP_ATTR_NAME_USER_FAX,
		LDAP_ATTR_NAME_USER_MOBILE,
		LDAP_ATTR_NAME_USER_CREATE_TIMESTAMP,
		LDAP_ATTR_NAME_USER_MODIFY_TIMESTAMP,
		LDAP_ATTR_NAME_USER_ACCOUNT_CONTROL};

		String[] attrNames = new String[keys.length];
		HashMap ldapAttributeNames = getSchemaInfo();
		for (int i = 0; i < keys.length; i++) {
			// A key absent from the script's map leaves a null slot at that position rather than
			// shortening the array.
			attrNames[i] = (String)ldapAttributeNames.get(keys[i]);
		}

		return attrNames;
	}

	/**
	 * Gets the list of <code>DirUser</code> objects which have been changed
	 * since the given date
	 *
	 * @param lastupdate
	 * @return
	 * @throws DirServiceException
	 * @see DirUser
	 */
	public ArrayList getDirtyUsers(Date lastupdate) throws DirServiceException {
		// Formats the cut-off date with the script's date format so it can be compared in a filter
		// with the modify-timestamp attribute.
		SimpleDateFormat sdf = new SimpleDateFormat (dateFormat);
		String sLastUpdate = sdf.format(lastupdate);
		ArrayList users = new ArrayList();
		InitialDirContext ctx = null;
		try {
			ctx = getFailOverDirContext();

			// Must run before searchUsersByUserFilter and searchDynamicGroupUsers, both of which
			// choose a search strategy from rootDSE.
			initializeRootDSEAsNeeded(ctx);

			//search users with given user filter
			String searchUserFilter = "(&(objectclass=" + objectClassUser + ")("
					+ attrNameUserID + "=*)"
					+ "(" + attrNameModifyTimestamp + ">=" + sLastUpdate + ")" + conf.userFilter
					+ ")";
			// The filter just built asks for user-class entries with any user ID and a modify
			// timestamp at or after the cut-off; conf.userFilter is appended unchanged, so it must
			// be empty or parenthesised. Example: class person, uid, modifyTimestamp and
			// userFilter (dept=7) give (&(objectclass=person)(uid=*)(modifyTimestamp>=T)(dept=7))
			// with T the formatted date.
			LOG.debug("Search Users with filter: " + searchUserFilter);
			// Disabled users are dropped inside searchUsersByUserFilter's handler.
			ArrayList result = searchUsersByUserFilter(ctx, searchUserFilter);
			LOG.debug(result.size() + " users returned for filter: " + searchUserFilter);
			users.addAll(result);

			//search users with static group filter
			if (null != conf.groupFilter && conf.groupFilter.trim().length() != 0) {
				// Static-group members are merged in only when the group filter is non-blank;
				// List.contains relies on DirUser's equals to keep the same user from being added
				// twice.
				result = searchUsersByGroupMember(ctx, lastupdate);
				for (int i = 0; i < result.size(); i++) {
					if (! users.contains(result.get(i)))
						users.add(result.get(i));
				}
			}

			//search users with dynamic group filter
			if (null != conf.dynamicGroupFilter
					&& conf.dynamicGroupFilter.length() != 0) {
				// Dynamic-group users are merged the same way; here every enabled entry matching a
				// group's member URLs is taken, with no timestamp condition.
				List dynamicUsers = searchDynamicGroupUsers(ctx, lastupdate);
				for (int i = 0; i < dynamicUsers.size(); i++) {
					DirUser dynamicUser = (DirUser) dynamicUsers.get(i);
					if (!users.contains(dynamicUser))
						users.add(dynamicUser);
				}
			}
		} catch (CMAppException e) {
			// Each checked failure is wrapped in DirServiceException; runtime exceptions pass
			// through unwrapped, and the finally closes the context in every case.
			e.printStackTrace();
			throw new DirServiceException(e);
		} catch (NamingException e) {
			e.printStackTrace();
			throw new DirServiceException(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new DirServiceException(e);
		} finally {
			close(ctx);
		}
		LOG.debug(users.size() + " dirty users found.");

		return users;
	}

	/**
	 * Loads the root DSE once and keeps it in the shared field; later calls reuse that first
	 * result whichever server their own context came from.
	 */
	private void initializeRootDSEAsNeeded(InitialDirContext ctx) throws NamingException {
		if (null == rootDSE) {
			rootDSE = RootDSE.getRootDSE(ctx);
			LOG.debug("Root DSE: \n" + rootDSE.toString());
		}
	}

	/**
	 * A missing attribute gives the empty string rather than null; for a multi-valued attribute
	 * Attribute.get returns just one of its values.
	 */
	private String getStrValue(Attribute attr) throws NamingException {
		return (null == attr) ? "" : (String) attr.get();
	}

	/**
	 * Builds a list of enabled users for a filter, choosing the first strategy the server
	 * advertises in the order the log messages name: paged results, virtual list view, server-side
	 * sort (both of its control ids must be listed), then a plain search. Each strategy opens its
	 * own service-account context, and the handler collects into the final list.
	 */
	private ArrayList searchUsersByUserFilter(InitialDirContext ctx, String searchFilter) throws NamingException, CMAppException, IOException {
		final ArrayList result = new ArrayList();
		SearchControls sc = new SearchControls();
	    sc.setSearchScope(searchScope);
		sc.setReturningAttributes(getUserAttributeNames());
		// generic search result handler
		SearchResultHandler searchResultHandler = new SearchResultHandler() {
			public void handle(SearchResult sr) throws NamingException {
				Attributes attrs = sr.getAttributes();
				DirUser user = parseUser(attrs);
				//skip disabled users
				if (!user.isDisabled()){
					result.add(user);
				}
			}
		};
		if (rootDSE.supportControl("1.2.840.113556.1.4.319")) {
			LOG.debug("Paged result control is supported. Search users with paged result control. Page size: " + pageSize);
	    	//use paged result control
			pagedResultControlSearch(conf.userPath, searchFilter, sc,
					searchResultHandler);
	    }else if (rootDSE.supportControl("2.16.840.1.113730.3.4.9")) {
	    	// The virtual list view and sort strategies need a sort key; users are ordered by the
	    	// user-ID attribute.
	    	final String sortBy = attrNameUserID;
			LOG.debug("Virtual list view control is supported. Search users with virtual list view control. Sort by: "
					+ sortBy + ", page size: " + pageSize);
			//use virtual list viewcontrol
			virtualListViewControlSearch(conf.userPath, searchFilter, sc, sortBy, searchResultHandler);
	    }else if (rootDSE.supportControl("1.2.840.113556.1.4.473") &&
	    		rootDSE.supportControl("1.2.840.113556.1.4.474")) {
	    	final String sortBy = attrNameUserID;
			LOG.debug("Server sort control is supported. Search users with server sort control. Sort by: "
					+ sortBy + ", page size: " + pageSize);
			//use server sort control
			serverSortControlSearch(conf.userPath, searchFilter, sc, sortBy, searchResultHandler);
	    }else {
	    	// no paged result, virtual list view or server sort support
	    	LOG.warn("No paged result control and server sort control support. Use normal search for users. The result may be incomplete.");
	    	normalSearch(conf.userPath, searchFilter, sc, searchResultHandler);
	    }
		return result;
	}

	/**
	 * Escapes single quotation marks so the name can be put into a quoted
	 * SQL name list.
	 *
	 * @param userName
	 * @return
	 */
	private static String escapeSpecialChar(String userName) {
		// Doubles each single quote, so O'Neil becomes O''Neil inside the quoted name list built
		// in searchUsersByGroupMember.
		return userName.replaceAll("'", "''");
	}

	/**
	 * Escapes the special characters of an LDAP search filter value.
	 */
	private static String escapeFilterValue(String value) {
		// Null passes through unchanged. The backslash must be replaced first: done later, it
		// would also rewrite the escapes added for the other characters, turning \2a into \5c2a.
		// Example: a*(b) becomes a\2a\28b\29.
		if (null == value)
			return value;
		return value.replace("\\", "\\5c").replace("*", "\\2a").replace("(", "\\28")
				.replace(")", "\\29").replace("\0", "\\00");
	}

	/**
	 * Reads only the objectclass attribute of the entry and reports whether it lists the
	 * configured static or dynamic group class; searchUsersByGroupMember uses it to skip members
	 * that are themselves groups.
	 */
	private boolean isGroup(InitialDirContext ctx, String entryDN) throws NamingException {
		LdapName entryLdapName = new LdapName (entryDN);
		Attributes attributes = ctx.getAttributes (entryLdapName, new String[] {"objectclass"});
		Attribute objectClass = attributes.get("objectclass");
		return objectClass.contains(objectClassGroup) || objectClass.contains(objectClassDynamicGroup);
	}

	/**
	 * Search static groups, and return users that match static group filter.
	 */
	private ArrayList searchUsersByGroupMember(InitialDirContext ctx, Date lastUpdate) throws NamingException, CMAppException {
		// conf.groupFilter is appended unchanged, so it must be empty or parenthesised; class
		// groupOfNames and (cn=eng*) give (&(objectclass=groupOfNames)(cn=eng*)). Unlike the other
		// bulk searches, this one uses the passed context directly, without a paging control.
		String searchUserByGroupMemberFilter = "(&(objectclass=" + objectClassGroup + ")"
				+ conf.groupFilter + ")";

		LOG.debug("Search users in static groups with filter: " + searchUserByGroupMemberFilter);

		SearchControls sc = new SearchControls();
		sc.setSearchScope(groupScope);
		String[] searchAttrs = new String[] { attrNameGroupMember };
	    sc.setReturningAttributes(searchAttrs);

	    //Users not modified since lastUpdate; they are returned only if
	    //they are not in the database yet
	    HashMap nameToAttrMap = new HashMap ();

		ArrayList result = new ArrayList(100);

		NamingEnumeration groupEnum = null;
		try {
			groupEnum = ctx.search(conf.groupPath, searchUserByGroupMemberFilter, sc);

			while (groupEnum.hasMoreElements()) {
				SearchResult groupEntry = (SearchResult)groupEnum.nextElement();
				Attributes attrs = groupEntry.getAttributes();
				Attribute memberAttr = attrs.get(attrNameGroupMember);
				if (null == memberAttr)
					continue;
				NamingEnumeration valuesEnum = null;
				try {
					valuesEnum = memberAttr.getAll();
					while (valuesEnum.hasMoreElements()) {
						String userDN = (String) valuesEnum.nextElement();
						LdapName userLdapName = new LdapName (userDN);
						// Each member DN costs two reads, this one for the user attributes and a
						// second in isGroup for the object classes; disabled accounts and nested
						// groups are skipped, the nested ones not expanded.
						Attributes userAttrs = ctx.getAttributes(userLdapName, getUserAttributeNames());
						if (isAccountDisabled(userAttrs) || isGroup(ctx, userDN))
							continue;

						// The name is lower-cased as parseUser does, so one user reached through
						// several groups always maps to the same key.
						String userName = getStrValue(userAttrs.get(attrNameUserID));
						if (null != userName)
							userName = userName.toLowerCase();

						Attribute modifyTimestampAttr = userAttrs.get(attrNameModifyTimestamp);
						Date dt = null;
						// the entry may lack the modify timestamp attribute
						if (null != modifyTimestampAttr)
						{
							String dateVal = (String)modifyTimestampAttr.get();
							dt = getTime(dateVal);
						}
						else{
							dt = new Date(System.currentTimeMillis());
							LOG.warn ("There is not attribute modifyTimestamp for user [" + userName
									+ "] in LDAP entry. Regard its modifyTimestamp as current time. The LDAP entry should be fixed.");
						}

						// after is strict, so a member whose timestamp equals lastUpdate is not
						// counted as changed and goes to nameToAttrMap; a member without the
						// timestamp was given the current time above and so counts as changed
						// unless lastUpdate lies in the future.
						if (dt.after(lastUpdate)) {
							DirUser user = new DirUser (userName, userAttrs, conf);
				            user.setAuthSrc(conf.getAuthSrc());
				            user.setDirService(conf.agent);

				            if (! result.contains(user))
								result.add(user);
						}
						else{
							// Unchanged members are kept by lower-cased name; a user found in
							// several groups ends up once, with the attributes from the last read.
							nameToAttrMap.put(userName, userAttrs);
						}
					}
				}finally{
					close (valuesEnum);
				}
			}
		}finally{
			close(groupEnum);
		}

		if (!nameToAttrMap.isEmpty())
		{
			Iterator itr = nameToAttrMap.keySet().iterator();
			// names already in the database are filtered out batch by batch
			StringBuffer nameBuf = new StringBuffer();

			List unhandledUsers = new ArrayList ();
			int i = 0;
			// Names are sent in batches of at most 999. Example with 1000 unchanged names: the
			// first 999 go out as 'a','b',... with no comma after the 999th because i has already
			// reached batchSize, and the last name goes alone in a second batch.
			int batchSize = 999;
			while (itr.hasNext()) {
	            String tmpName = (String)itr.next();
	            nameBuf.append("'").append (escapeSpecialChar(tmpName)).append ("'");
	            i++;
	            if (itr.hasNext() && i < batchSize) {
	                nameBuf.append(",");
	            }
	            unhandledUsers.add(tmpName);
	            // A batch is flushed when it is full or the iterator is exhausted; removeAll
	            // compares by equals, so only returned names exactly matching the lower-cased ones
	            // are dropped, and the rest become DirUsers.
	            if (i == batchSize || !itr.hasNext()) {

	            	String names = nameBuf.toString();
	                List dirtyUsers = DAOUtil.getUsersInDB(names);
	                unhandledUsers.removeAll(dirtyUsers);

					for (int k = 0; k < unhandledUsers.size(); k++) {
						String temp = (String)unhandledUsers.get(k);
						DirUser user = new DirUser(temp, (Attributes)nameToAttrMap.get(temp), conf);
			            user.setAuthSrc(conf.getAuthSrc());
			            user.setDirService(conf.agent);

			            if (! result.contains(user))
							result.add(user);
					}
	                // The counter, name buffer and pending list restart so the next batch is built
	                // from scratch.
	                i = 0;
	                nameBuf = new StringBuffer();
	                unhandledUsers = new ArrayList();
	            }
	        }
		}

		LOG.debug(result.size() + " users returned for static group filter: " + searchUserByGroupMemberFilter);

		return result;
	}

	/**
	 * Unions the enabled members of every dynamic group in a HashSet, so a user in several groups
	 * appears once when DirUser's equals and hashCode agree; the returned list follows the set's
	 * iteration order, which is unspecified.
	 */
	private List searchDynamicGroupUsers (InitialDirContext ctx, Date lastUpdate) throws NamingException, CMAppException, IOException {
		Set users = new HashSet();

		List dynamicGroups = searchGroupsByFilter (ctx, conf.groupPath,
				buildDynamicGroupFilter(), new String[] {attrNameDynamicGroupMemberURL},
				new Date (0));
		for (Iterator iter = dynamicGroups.iterator(); iter.hasNext();) {
			DirGroup dynamicGroup = (DirGroup)iter.next();
			// getUserAttributeNames is rebuilt for each group, which calls the script's
			// getSchemaInfo again each time.
			List dirUsers = searchUsersForDynamicGroup(ctx, dynamicGroup, getUserAttributeNames());
			users.addAll(dirUsers);
		}

		List dynamicUsers = new ArrayList();
		dynamicUsers.addAll(users);
		return dynamicUsers;
	}

	/**
	 * Retrieves list of <code>DirGroup</code> objects matching the static and
	 * dynamic group filters.
	 *
	 * @param lastupdate
	 * @return
	 * @throws DirServiceException
	 */
	public List getDirtyGroups(Date lastupdate) throws DirServiceException {
		// Static and dynamic groups are gathered into a set, then copied to a list; only CN and DN
		// are requested because the extra attribute arrays are empty. Both searches go through
		// searchGroupsByFilter and need rootDSE, hence the initialization before them.
		InitialDirContext ctx = null;
		try {
			Set groups = new HashSet ();

			ctx = getFailOverDirContext();
			initializeRootDSEAsNeeded(ctx);

		    //search static groups
			if (conf.groupFilter != null && conf.groupFilter.length() > 0) {
				List staticGroups = searchGroupsByFilter(ctx, conf.groupPath,
						buildStaticGroupFilter(), new String[0], lastupdate);
				groups.addAll(staticGroups);
			}

			//search dynamic groups
		    if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0) {
				List dynamicGroups = searchGroupsByFilter(ctx, conf.groupPath,
						buildDynamicGroupFilter(), new String[0], lastupdate);
				groups.addAll(dynamicGroups);
		    }
		    List allGroups = new ArrayList();
		    allGroups.addAll(groups);
		    return allGroups;
		} catch (Exception e) {
			// Any failure is logged and wrapped; the finally closes the context either way.
			LOG.error("Unable to retrieve group information.",e);
            throw new DirServiceException(e);
		}finally{
			close (ctx);
		}
	}

	/**
	 * Gets all the groups from the directory.
	 *
	 * @return
	 * @throws DirServiceException
	 */
	public List getAllGroups() throws DirServiceException {
		// Date(0) is the epoch, the earliest cut-off that can be passed.
		return getDirtyGroups(new Date (0));
	}

	/**
	 * Gets specified group.
	 *
	 * @param groupName
	 * @throws DirServiceException
	 */
	public DirGroup getGroup(String groupName) throws DirServiceException {
		// Searches static groups before dynamic ones and returns the first hit, so a name matching
		// in both is reported as static. These are direct searches on one context, without paging
		// and without rootDSE.
		LOG.debug("Searching group [" + groupName + "]");

		InitialDirContext ctx = null;
		try{
			ctx = getFailOverDirContext();

		    SearchControls sc = new SearchControls();
		    sc.setSearchScope(groupScope);

			// Add group attributes to return attributes
			List groupAttrs = new ArrayList();
			// Requested attributes are DN, CN and then the mapped names from conf.groupAttrMap, so
			// getAttrValue can later read mapped values from the returned DirGroup.
			groupAttrs.add(attrNameEntryDN);
			groupAttrs.add(attrNameEntryCN);
			if (null != conf.groupAttrMap) {
				groupAttrs.addAll(conf.groupAttrMap.values());
			}

			String[] returnAttrs = new String[groupAttrs.size()];
			groupAttrs.toArray(returnAttrs);
		    sc.setReturningAttributes(returnAttrs);

		    //search static groups
			if (null != conf.groupFilter && conf.groupFilter.length() > 0) {
				// Example: class groupOfNames, group filter (ou=x) and name dev give
				// (&(&(objectclass=groupOfNames)(ou=x))(cn=dev)), because buildStaticGroupFilter
				// has already wrapped its own pair.
				String staticFilter = concatenateFilter(buildStaticGroupFilter(),
						attrNameEntryCN + "=" + escapeFilterValue(groupName), FILTER_CONCATENATE_AND);

				NamingEnumeration groupEnum = null;
				try {
					groupEnum = ctx.search(conf.groupPath, staticFilter, sc);
					if (groupEnum.hasMoreElements()) {
						SearchResult sr = (SearchResult)groupEnum.nextElement();
						Attributes attrs = sr.getAttributes();
						//get group distinguished name
						String groupDN = getEntryDN(sr);
						DirGroup dirGroup = new DirGroup(groupName, groupDN, conf.authSrc, attrs);
						// The static or dynamic mark later decides, in getUsersForGroup, whether
						// members come from the member attribute or from member URLs.
						dirGroup.setStaticGroup();

						LOG.debug("Found group [" + groupName + "] with filter: " + staticFilter);
						return dirGroup;
					}
				}finally{
					close (groupEnum);
				}
			}

			//search dynamic groups
			if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0) {
				String dynamicFilter = concatenateFilter(buildDynamicGroupFilter(),
						attrNameEntryCN + "=" + escapeFilterValue(groupName), FILTER_CONCATENATE_AND);

				NamingEnumeration groupEnum = null;
				try {
					groupEnum = ctx.search(conf.groupPath, dynamicFilter, sc);
					if (groupEnum.hasMoreElements()) {
						SearchResult sr = (SearchResult)groupEnum.nextElement();
						Attributes attrs = sr.getAttributes();
						//get group distinguished name
						String groupDN = getEntryDN(sr);
						DirGroup dirGroup = new DirGroup(groupName, groupDN, conf.authSrc, attrs);
						dirGroup.setDynamicGroup();

						LOG.debug("Found group [" + groupName + "] with filter: " + dynamicFilter);
						return dirGroup;
					}
				}finally{
					close (groupEnum);
				}
			}

			LOG.debug("Can not find group [" + groupName + "].");
			// Null means neither search matched; failures are thrown instead.
			return null;
		}catch (Exception nex){
			nex.printStackTrace();
			LOG.error("Unable to get group <" + groupName + ">.", nex);
		    throw new DirServiceException(nex);
		}finally{
			close(ctx);
		}
	}

	/**
	 * <p>
	 * Check whether a user is a member of the dynamic group described by the
	 * member URL.
	 * </p>
	 *
	 * @param userid
	 * @param memberURL
	 * @return
	 * @throws NamingException
	 */
	private boolean isMemberOf (InitialDirContext ctx, String userid, String memberURL) throws NamingException {
		//parse member url first
		MemberURL objMemberURL = MemberURL.getInstance (memberURL);
		// Searches with the base, scope and filter parsed from the URL, narrowed by the user ID;
		// for example URL filter (dept=7) and ID bob give (&(dept=7)(uid=bob)). The result is true
		// when anything is found.
		SearchControls sc = new SearchControls();
		sc.setSearchScope (objMemberURL.getSearchScope());
		String searchFilter = concatenateFilter(objMemberURL.getFilter(),
				attrNameUserID + "=" + escapeFilterValue(userid), FILTER_CONCATENATE_AND);
		NamingEnumeration userEnum = null;
		try {
			userEnum = ctx.search(objMemberURL.getBaseDN(), searchFilter, sc);
			return userEnum.hasMoreElements();
		}finally{
			close (userEnum);
		}
	}

	/**
	 * Retrieves all of the groups that the user is currently a member of.
	 *
	 * @param username
	 * @throws DirServiceException
	 */
	public List getGroupsForUser(String username) throws DirServiceException {
		// Resolves the user first through getAgileUser, which opens and closes its own context; an
		// unknown user yields an empty list, while a disabled one is still resolved.
		DirUser dirUser = getAgileUser(username);
		if (null == dirUser)
		{
			return new ArrayList (0);
		}

		InitialDirContext ctx = null;
		List groups = new ArrayList();
		try {
			ctx = getFailOverDirContext();
			initializeRootDSEAsNeeded(ctx);

			Set tmpResult = new HashSet();
			//search static groups
			if (null != conf.groupFilter && conf.groupFilter.length() > 0) {
				// A static group contains the user when its member attribute equals the user's
				// escaped DN; DN cn=Bob,ou=p gives
				// (&(&(objectclass=groupOfNames)(ou=x))(member=cn=Bob,ou=p)).
				String staticGroupFilter = concatenateFilter(buildStaticGroupFilter(),
						attrNameGroupMember + "=" + escapeFilterValue(dirUser.getDN()), FILTER_CONCATENATE_AND);
				if (LOG.isDebugEnabled()) {
					LOG.debug("Get groups for user, static group search filter: " + staticGroupFilter);
				}
				List staticGroups = searchGroupsByFilter(ctx, conf.groupPath,
						staticGroupFilter, new String[] {attrNameGroupMember},
						new Date(0));
				tmpResult.addAll(staticGroups);
			}

			//search dynamic groups
			if (null != conf.dynamicGroupFilter && conf.dynamicGroupFilter.length() > 0) {

				// Every dynamic group is loaded and each of its member URLs is tested against the
				// user's ID; the set keeps a group once even when several of its URLs match.
				List dynamicGroups = searchGroupsByFilter(ctx, conf.groupPath,
						buildDynamicGroupFilter(), new String[] {attrNameDynamicGroupMemberURL},
						new Date(0));

				for (Iterator iter = dynamicGroups.iterator(); iter.hasNext();) {
					DirGroup dynamicGroup = (DirGroup)iter.next();
					if (LOG.isDebugEnabled()) {
						LOG.debug("Checking memberURL attribute for dynamic group <" + dynamicGroup.getDN() + ">.");
					}
					Attribute memberURLAttr = dynamicGroup.getAttributes().get(attrNameDynamicGroupMemberURL);
					if (null == memberURLAttr) {
						if (LOG.isDebugEnabled()) {
							LOG.debug("Dynamic group with dn = <" + dynamicGroup.getDN() + "> doesn't have attribute <memberURL>.");
						}
						continue;
					}

					NamingEnumeration urlEnum = null;
					try {
						urlEnum = memberURLAttr.getAll();
						while (urlEnum.hasMoreElements()) {
							String memberURL = (String) urlEnum.nextElement();
							if (isMemberOf(ctx, dirUser.getUserId(), memberURL)) {
								tmpResult.add(dynamicGroup);
								if (LOG.isDebugEnabled()) {
									LOG.debug("Dynamic group <" + dynamicGroup.getDN()
											+ "> is parent of user <"
											+ dirUser.getDN() + ">.");
								}
							}
						}
					} finally {
						close(urlEnum);
					}
				}
			}

			groups.addAll(tmpResult);
			return groups;

		}catch (Exception nex) {
			nex.printStackTrace();
			throw new DirServiceException(nex);
		}finally{
			close(ctx);
		}
	}

	/**
	 * Runs one group search with the strategy the server supports, building a DirGroup per entry
	 * from its CN value, its script-derived DN and all returned attributes. Unlike
	 * searchUsersByUserFilter, server-side sort is chosen when only the first sort control id is
	 * advertised.
	 */
	private List searchGroupsByFilter(InitialDirContext ctx, String searchBaseDN, String searchFilter,
									     String[] groupAttrs, Date lastupdate) throws NamingException, CMAppException, IOException {
		 LOG.debug("Search groups with filter: " + searchFilter);

	     List groups = new ArrayList();
		 //always return the CN and DN attributes, followed by the given ones
	     String[] returnAttrs = new String[2 + groupAttrs.length];
	     returnAttrs[0] = attrNameEntryCN;
	     returnAttrs[1] = attrNameEntryDN;
		 // For example groupAttrs {memberURL} gives the CN name, the DN name and memberURL, and an
		 // empty array leaves just CN and DN.
		 System.arraycopy(groupAttrs, 0, returnAttrs, 2, groupAttrs.length);

		 SearchControls sc = new SearchControls();
		 sc.setReturningAttributes(returnAttrs);
		 sc.setSearchScope(groupScope);

		// generic search result handler
		SearchResultHandler searchResultHandler = new SearchResultHandler() {
			public void handle(SearchResult sr) throws NamingException {
				Attributes attrs = sr.getAttributes();
				Attribute cnAttr = attrs.get(attrNameEntryCN);
				// The group name is one value of the CN attribute, which the code expects on every
				// group entry.
				String groupName = (String) cnAttr.get();
				String groupDN = getEntryDN(sr);
				groups.add(new DirGroup(groupName, groupDN, conf.authSrc, attrs));
			}
		};
		if (rootDSE.supportControl("1.2.840.113556.1.4.319")) {
			LOG.debug("Paged result control is supported. Search groups with paged result control. Page size: "
					+ pageSize);
	    	// use paged result control
			pagedResultControlSearch(searchBaseDN, searchFilter, sc, searchResultHandler);
	    }else if (rootDSE.supportControl("2.16.840.1.113730.3.4.9")) {
	    	final String sortBy = attrNameEntryCN;
			LOG.debug("Virtual list view control is supported. Search groups with virtual list view control. Sort by: "
					+ sortBy + ", page size: " + pageSize);
			// use virtual list viewcontrol
			virtualListViewControlSearch(searchBaseDN, searchFilter, sc, sortBy, searchResultHandler);
	    }else if (rootDSE.supportControl("1.2.840.113556.1.4.473")) {
	    	final String sortBy = attrNameEntryCN;
			LOG.debug("Server sort control is supported. Search groups with server sort control. Sort by: "
					+ sortBy + ", page size: " + pageSize);
			// use server sort control
			serverSortControlSearch(searchBaseDN, searchFilter, sc, sortBy, searchResultHandler);
	    }else {
	    	//no paged result control and server sort control support
	    	LOG.warn("No paged result control and server sort control support. Use normal search for groups. The result may be incomplete.");
	    	normalSearch(searchBaseDN, searchFilter, sc, searchResultHandler);
	    }

		LOG.debug(groups.size() + " groups returned for filter: " + searchFilter);

		return groups;
	}

	/**
	 * Retrieves all of the users that belong to a specified group.
	 *
	 * @param groupname
	 * @throws DirServiceException
	 */
	public List getUsersForGroup(String groupname) throws DirServiceException {
		// Looks the group up through getGroup, which opens its own context, and expands it
		// according to the static or dynamic mark set there; an unknown group, or one marked
		// neither way, yields an empty list.
		DirGroup dirGroup = getGroup(groupname);
		if (null == dirGroup) {
			return new ArrayList (0);
		}

		InitialDirContext ctx = null;
		try {
			ctx = getFailOverDirContext();
			// Only the dynamic expansion goes through rootDSE-selected strategies, but the root
			// DSE is loaded here for either kind.
			initializeRootDSEAsNeeded(ctx);

			String[] retUserAttrs = getUserAttributeNames();
			if (dirGroup.isStaticGroup()) {
				return searchUsersForStaticGroup(ctx, dirGroup, retUserAttrs);
			} else if (dirGroup.isDynamicGroup()) {
				return searchUsersForDynamicGroup(ctx, dirGroup, retUserAttrs);
			}
			return new ArrayList(0);
		}catch (Exception e) {
			e.printStackTrace();
			throw new DirServiceException(e);
		}finally{
			close (ctx);
		}
	}

	/**
	 * Reads the group entry's member attribute directly by DN, then fetches each member DN's
	 * attributes and keeps the enabled ones in member order.
	 */
	private List searchUsersForStaticGroup (InitialDirContext ctx, DirGroup dirGroup, String[] userAttrs) throws NamingException {
		List users = new ArrayList();
		String[] groupMemeberAttr = {attrNameGroupMember};
		LdapName groupLdapName = new LdapName (dirGroup.getDN());
	    Attributes groupAttrs = ctx.getAttributes(groupLdapName, groupMemeberAttr);
		Attribute memberAttr = groupAttrs.get(attrNameGroupMember);
		if (null != memberAttr) {
			NamingEnumeration memberEnum = null;
			try {
				memberEnum = memberAttr.getAll();
				while (memberEnum.hasMoreElements()) {
					String userdn = (String) memberEnum.nextElement();
					LdapName userLdapName = new LdapName (userdn);
					Attributes attrs = ctx.getAttributes(userLdapName, userAttrs);
					DirUser dirUser = parseUser(attrs);
					if (!dirUser.isDisabled())
						users.add(dirUser);
				}
			}finally{
				close(memberEnum);
			}
		}
		return users;
	}

	/**
	 * Reads the member URLs from the group entry itself rather than from the DirGroup's
	 * attributes, and runs one search per URL with that URL's base, scope and filter, with no
	 * user-ID narrowing; enabled results from all URLs are unioned in a HashSet.
	 */
	private List searchUsersForDynamicGroup(InitialDirContext ctx,
			DirGroup dirGroup, String[] userAttrs) throws NamingException,
			CMAppException, IOException {
		Set users = new HashSet();
		LdapName groupLdapName = new LdapName(dirGroup.getDN());
		Attributes memberAttrs = ctx.getAttributes(
				groupLdapName, new String[] { attrNameDynamicGroupMemberURL });
		Attribute memberURLAttr = memberAttrs.get(attrNameDynamicGroupMemberURL);
		if (null != memberURLAttr) {
			NamingEnumeration urlEnum = null;
			try {
				urlEnum = memberURLAttr.getAll();
				while (urlEnum.hasMoreElements()) {
					String url = (String) urlEnum.nextElement();
					MemberURL memberURL = MemberURL.getInstance(url);
					SearchControls sc = new SearchControls();
					sc.setSearchScope(memberURL.getSearchScope());
					sc.setReturningAttributes(userAttrs);

					// generic search result handler
					SearchResultHandler searchResultHandler = new SearchResultHandler() {
						public void handle(SearchResult sr) throws NamingException {
							Attributes attrs = sr.getAttributes();
							DirUser user = parseUser(attrs);
							if (!user.isDisabled())
								users.add(user);
						}
					};

					// Strategy choice matches searchGroupsByFilter, but these searches sort by
					// user ID; every strategy opens its own context, so the ctx argument serves
					// only the group-entry read above.
					if (rootDSE.supportControl("1.2.840.113556.1.4.319")) {
						LOG.debug("Paged result control is supported. Search dynamic group users with paged result control. Page size: "
								+ pageSize);
						//use paged result control
						pagedResultControlSearch(memberURL.getBaseDN(), memberURL
								.getFilter(), sc, searchResultHandler);
					} else if (rootDSE.supportControl("2.16.840.1.113730.3.4.9")) {
						// use virtual list viewcontrol
						final String sortBy = attrNameUserID;
						LOG.debug("Virtual list view control is supported. Search users with virtual list view control. Sort by: "
								+ sortBy + ", page size: " + pageSize);
						virtualListViewControlSearch(memberURL.getBaseDN(), memberURL
								.getFilter(), sc, sortBy, searchResultHandler);
					} else if (rootDSE.supportControl("1.2.840.113556.1.4.473")) {
						//use server sort control
						final String sortBy = attrNameUserID;
						LOG.debug("Server sort control is supported. Search dynamic group users with server sort control. Sort by:"
								+ sortBy + ", Page size: " + pageSize);
						serverSortControlSearch(memberURL.getBaseDN(), memberURL
								.getFilter(), sc, sortBy, searchResultHandler);
					} else {
						// no paged result control and server sort control support
						LOG.warn("No paged result control and server sort control support. Use normal search. The result may be incomplete.");
						normalSearch(memberURL.getBaseDN(), memberURL.getFilter(), sc, searchResultHandler);
					}
				}
			} finally {
				close(urlEnum);
			}
		}

		List result = new ArrayList(users.size());
		result.addAll(users);

		return result;
	}

	/**
	 * Returns the configured user attribute ids, or an empty array.
	 * @return
	 * @throws DirServiceException
	 */
	public int[] getUserAttrIds() throws DirServiceException {
		// Returns the configured array itself, not a copy, so a caller changing it changes conf;
		// absent configuration gives a new empty array each time.
		if (null == conf.userAttrIds) {
			return new int[0];
		} else {
			return conf.userAttrIds;
		}
	}

	/**
	 * Returns the configured group attribute ids, or an empty array.
	 * @return
	 * @throws DirServiceException
	 */
	public int[] getGroupAttrIds() throws DirServiceException {
		// Same contract as getUserAttrIds, for the group attribute ids.
		if (null == conf.groupAttrIds) {
			return new int[0];
		} else {
			return conf.groupAttrIds;
		}
	}

	public String getAttrValue(DirEntry dirEntry, int attrId){
		try{
			Map attrMap = null;
			// Any entry that is not a DirUser is treated as a group and read through
			// conf.groupAttrMap.
			if (dirEntry instanceof DirUser) {
				attrMap = conf.userAttrMap;
			} else {
				attrMap = conf.groupAttrMap;
			}

			if (null == attrMap) {
			    return null;
			}

			// The map is keyed by Integer, so attribute id 5 is looked up as Integer 5; an absent
			// map, a missing mapping or a missing attribute each give null.
			String ldapAttrId = (String)attrMap.get(new Integer(attrId));
			if (null == ldapAttrId) {
			    return null;
			}

			Attribute ldapAttr = dirEntry.getAttributes().get(ldapAttrId);
			if (null == ldapAttr) {
			    return null;
			}

			// Attribute.get returns one value, cast to String; any exception, such as one from a
			// non-string value, is printed and turned into null, so null cannot tell failure from
			// absence.
			return (String)ldapAttr.get();
		}catch (Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Return the value of the attribute parsed as a Java date with the
	 * configured date format
	 * @param dirEntry
	 * @param attrId id of the corresponding attribute, as returned by the
	 * user and group attr id methods above.
	 * @return
	 */
	public Date getAttrDateValue(DirEntry dirEntry, int attrId) {
		// Null and empty values give null without parsing; other values go through getTime, which
		// also yields null when the text does not fit the pattern.
		String attrValue = getAttrValue(dirEntry, attrId);
		if (null == attrValue) {
			return null;
		}
		if (attrValue.length() <= 0) {
			return null;
		}
		return getTime(attrValue);
	}

	private Date getTime(String dateVal) {
		// A new SimpleDateFormat per call avoids sharing one across threads, since
		// SimpleDateFormat is not thread-safe; DateFormat.parse reads from the start and may
		// ignore trailing text, so a value with extra characters after a matching prefix still
		// parses.
		DateFormat formatter = new SimpleDateFormat(dateFormat);
	    Date date = null;
	    try {
	      date = formatter.parse(dateVal);
	    } catch (ParseException pe) {
	    	pe.printStackTrace();
	    }
	    return date;
	}

	/**
	 * Connects as the configured service account; lookups and bulk searches use this form, while
	 * validateCredentials calls the two-argument form with the user's DN.
	 */
	private InitialDirContext getFailOverDirContext() throws CMAppException {
		return getFailOverDirContext(conf.appUserName, conf.appPassword);
	}

	/**
	 * Tries the primary configuration and then each linked configuration in list order, each
	 * through doFailOver's retries, keeping the first context obtained. An authentication failure
	 * ends the search at once instead of trying the remaining servers with the same credentials.
	 * Example: primary unreachable, linked [A, B], A refuses the connection, B answers, so B's
	 * context is returned.
	 */
	private InitialDirContext getFailOverDirContext(String userName, String password) throws CMAppException {
		InitialDirContext ctx = null;
        NamingException ne = null;
        List linkedList = conf.getLinkedList();
        try{
        	// Try the primary server first
        	ctx = doFailOver(conf, userName, password);
        }catch(AuthenticationException authEx){
        	//stop fail over because of authentication error
        	ne = authEx;
        }catch(NamingException e){
        	ne = e;
        	//try the next available server
        	for (int i = 0; i < linkedList.size(); i++) {
	        	try{
	        		ctx = doFailOver((LDAPConfig)linkedList.get(i), userName, password);
	        		//Found a good server stop the fail over process
	        		break;
	        	}catch(AuthenticationException authEx){
	        		//stop fail over because of authentication error
	            	ne = authEx;
	            	break;
	            }catch(NamingException ex){
	        		//Record the last naming exception
	        		ne = ex;
	        	}
        	}
        }
        // couldn't find a good server, report the last naming exception
        if (null == ctx)
        {
        	// With no context, the last recorded exception is mapped to a return code and a
        	// default-locale message, carried in a CMAppException tagged RETURNCODE_UNKNOWN_ERROR.
        	throw new CMAppException(RETURNCODE_UNKNOWN_ERROR,
        			GenericLDAPService.handleKindsOfError(analysisNamingException(ne), null));
        }
        return ctx;
	}

	/**
	 * Try to connect to the LDAP provider specificed
	 *
	 * @param config LDAP configuration
	 * @return One valid InitialDirContext object at the end of this method
	 *
	 * @throws NamingException
	 */
	private InitialDirContext doFailOver(LDAPConfig config, String userDN, String password) throws NamingException {
		// The counter is compared before it is incremented, so a server gets attempts plus one
		// tries, back to back without delay: with attempts 2, failures at counts 0 and 1 retry and
		// the third failure is thrown. Authentication failures are rethrown at once without retry.
		int fail_attemps = 0;
		while (true) {

		    try {
		    	return getInitialContext (
		    			config.url, config.authMechanism, userDN, password);
	        }catch(AuthenticationException authEx){
	        	throw authEx;
	        } catch (NamingException e) {
	        	// Try to connect to the server as many times as specified in the
	    		// FO config,
		        if(fail_attemps++ == config.attempts){
		        	//couldn't get a working connection, throw the exception back
		            throw e;
		        }
		        //didn't hit the limit, continue trying to connect to this server
		    }
		}
	}

	// register InitialLdapContext
	private InitialDirContext getInitialContext(String url, String authMechanism, String userName, String password) throws NamingException {
		// Called for every connection attempt; the script's settings are merged last, so a key the
		// script returns, such as the authentication mechanism, replaces the value set here.
		Hashtable env = new Hashtable();
	    env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_CTX_FACTORY);
	    env.put(Context.PROVIDER_URL, url);
	    env.put(Context.SECURITY_AUTHENTICATION, authMechanism);
	    env.put(Context.SECURITY_PRINCIPAL, userName);
	    env.put(Context.SECURITY_CREDENTIALS, password);
	    env.putAll(getServerSettings());
	    return new InitialLdapContext(env, null);
	}

	/**
	 * Null-safe close that prints and swallows a NamingException, so a NamingException from close
	 * never replaces the exception already propagating out of a finally block.
	 */
	private void close(DirContext ctx){
		try {
			if (null != ctx) {
			    ctx.close();
			}
		}catch(NamingException ne) {
			ne.printStackTrace();
		}
	}

	/**
	 * Same handling for enumerations, which callers close before their context.
	 */
	private void close(NamingEnumeration ne) {
		try {
			if (null != ne) {
			    ne.close();
			}
		} catch(NamingException e) {
			e.printStackTrace();
		}
	}

	private void pagedResultControlSearch(String baseDN, String filter,
			SearchControls searchControls,
			SearchResultHandler searchResultHandler)
			throws CMAppException, NamingException, IOException {
		// Uses its own service-account context; the cast holds because getInitialContext creates
		// InitialLdapContext objects. The paged request is marked critical, so a server unable to
		// honour it fails the search instead of ignoring paging.
		LdapContext ctx = (LdapContext)getFailOverDirContext ();

		byte[] cookie = null;
		ctx.setRequestControls(new Control[] { new PagedResultsControl(
				pageSize, true) });

		// Each pass reads one page, then copies the cookie from the response control into the next
		// request; the JDK's response control gives a null cookie when the server has no more
		// entries, which ends the loop. Example: 2500 matches with pageSize 1000 take three
		// searches of 1000, 1000 and 500 entries.
		do {
			NamingEnumeration results = null;
			try {
				results = ctx.search(baseDN, filter, searchControls);
				while (null != results && results.hasMoreElements()) {
					SearchResult entry = (SearchResult)results.next();
					searchResultHandler.handle(entry);
				}
			} finally {
				close(results);
			}

			Control[] controls = ctx.getResponseControls();
			if (controls != null) {
				for (int i = 0; i < controls.length; i++) {
					if (controls[i] instanceof PagedResultsResponseControl) {
						PagedResultsResponseControl prrc = (PagedResultsResponseControl) controls[i];
						cookie = prrc.getCookie();
					}
				}
			}
			ctx.setRequestControls(new Control[] { new PagedResultsControl(
					pageSize, cookie, true) });
		} while (null != cookie);

		close(ctx);
	}

	private void serverSortControlSearch(String baseDN, String filter,
			SearchControls searchControls, // would change its count limit
			String sortBy, SearchResultHandler searchResultHandler)
			throws NamingException, CMAppException, IOException {

		// Pages by sorting on sortBy and restarting each search at the last value seen. Example
		// with pageSize 3 and sorted values a to e: the first search returns a, b, c, handles a
		// and b and sets (sortBy>=c); the second returns c, d, e, handles c and d and sets
		// (sortBy>=e); the third returns only e, handles it and stops because fewer than pageSize
		// came back.
		LdapContext ctx = (LdapContext) getFailOverDirContext();

		try {
		// The second argument of SortControl is its criticality, so the server must sort or fail
		// the search.
		Control[] controls = new Control[] { new SortControl(sortBy, true) };
		ctx.setRequestControls(controls);

		searchControls.setCountLimit(pageSize);

		// extra search filter to control which records to return
		// markup the beginning of next batch
		String extraFilter = "";

		// On the first pass extraFilter is empty, and concatenateFilter then returns the filter
		// unchanged.
		while (true) {
			NamingEnumeration ne = null;
			try {
				ne = ctx.search(baseDN,
						concatenateFilter(filter, extraFilter, FILTER_CONCATENATE_AND),
						searchControls);

				int count = 0;
				
				while (ne.hasMoreElements()) {
					SearchResult entry = (SearchResult) ne.nextElement();
					count++;
					if (count < pageSize) {
						searchResultHandler.handle(entry);
					} else {
						extraFilter = "(" + sortBy
								+ ">="
								+ getStrValue(entry.getAttributes().get(sortBy))
								+ ")";
					}
				}

				// A short page means the end of the sorted list; a full page loops with the new
				// lower bound, and its last entry is handled at the start of the next pass.
				if (count < pageSize)
					break;
			} finally {
				close(ne);
			}
		}
		} finally {
			close(ctx);
		}
	}

	/**
	 * Searches page by page with the virtual list view control, sorted by the
	 * given attribute.
	 *
	 * @param baseDN
	 * @param filter
	 * @param searchControls
	 * @param sortBy
	 * @param searchResultHandler
	 * @throws CMAppException
	 * @throws IOException
	 * @throws NamingException
	 */
	private void virtualListViewControlSearch(String baseDN, String filter,
			SearchControls searchControls, String sortBy,
			final SearchResultHandler searchResultHandler)
			throws CMAppException, IOException, NamingException {
		// Walks the sorted result in windows of pageSize entries: each request targets the
		// one-based offset targetEntry with no entries before it and pageSize minus one after.
		// Example with pageSize 1000 and a reported list size of 2500: offsets 1, 1001 and 2001
		// are read, then 3001 exceeds the size. If no response control arrives, listSize stays 0
		// and only the first window is read.
		LdapContext ctx = (LdapContext) getFailOverDirContext();

		try {
		int targetEntry = 1;
		int beforeTarget = 0;
		int afterTarget = pageSize - 1;
		int listSize = 0;

		do {
			// The virtual list view request is sent together with a sort control on sortBy,
			// because the view is an index into a sorted list.
			Control[] requestControls = new Control[] {
					new SortControl(sortBy, true),
					new VirtualListViewControl(targetEntry,
							0, beforeTarget, afterTarget, true) };

			ctx.setRequestControls(requestControls);

			NamingEnumeration ne = null;
			try {
				ne = ctx.search(baseDN, filter, searchControls);
				while (ne.hasMoreElements()) {
					SearchResult entry = (SearchResult) ne.nextElement();
					searchResultHandler.handle(entry);
				}
			} finally {
				close(ne);
			}

			Control[] responseControls = ctx.getResponseControls();
			if (responseControls != null) {
				for (int i = 0; i < responseControls.length; i++) {
					if (responseControls[i] instanceof VirtualListViewResponseControl) {
						VirtualListViewResponseControl vlvrc = (VirtualListViewResponseControl) responseControls[i];
						LOG.debug("List size: " + vlvrc.getListSize());
						LOG.debug("Target offset: " + vlvrc.getTargetOffset());
						LOG.debug("Result code:" + vlvrc.getResultCode());
						listSize = vlvrc.getListSize();
					}
				}
			}

			// The loop ends once the next target offset passes the list size the server last
			// reported.
			targetEntry += pageSize;

		} while (targetEntry <= listSize);
		} finally {
			close(ctx);
		}
	}

	/**
	 * Make a normal LDAP search.
	 *
	 * @param baseDN
	 * @param filter
	 * @param searchControls
	 * @param searchResultHandler
	 * @throws CMAppException
	 * @throws NamingException
	 */
	private void normalSearch(String baseDN, String filter,
			SearchControls searchControls,
			SearchResultHandler searchResultHandler) throws CMAppException,
			NamingException {

		// One search on a fresh service-account context with no controls; the enumeration is
		// closed before the context.
		LdapContext ctx = (LdapContext) getFailOverDirContext();
		NamingEnumeration ne = null;
		try {
			ne = ctx.search(baseDN, filter, searchControls);
			while (ne.hasMoreElements()) {
				SearchResult entry = (SearchResult) ne.nextElement();
				searchResultHandler.handle(entry);
			}
		} finally {
			close(ne);
			close(ctx);
		}
	}

	/**
	 * Pairs the static group class with conf.groupFilter; class groupOfNames and filter (ou=x)
	 * give (&(objectclass=groupOfNames)(ou=x)), and a blank group filter leaves the bare
	 * objectclass=groupOfNames.
	 */
	private String buildStaticGroupFilter() {
		return concatenateFilter("objectclass=" + objectClassGroup, conf.groupFilter,
				FILTER_CONCATENATE_AND);
	}

	/**
	 * Same construction for dynamic groups, using conf.dynamicGroupFilter.
	 */
	private String buildDynamicGroupFilter() {
		return concatenateFilter("objectclass=" + objectClassDynamicGroup,
				conf.dynamicGroupFilter, FILTER_CONCATENATE_AND);
	}

	/**
	 * A utilities method to concatenate two filters together
	 *
	 * @param filter1
	 * @param filter2
	 * @param operator
	 * @return
	 */
	private static String concatenateFilter(String filter1, String filter2, int operator)
	{
		// Blank parts drop out: two blanks give the empty string, and one blank returns the other
		// part unchanged, without adding parentheses. Otherwise each part lacking a leading
		// parenthesis is wrapped, and the pair is joined under the operator. Example:
		// objectclass=person and (uid=bob) with AND give (&(objectclass=person)(uid=bob)).
		if(filter1.trim().length() == 0 && filter2.trim().length() == 0)
			return "";
		else if(filter1.trim().length() == 0)
			return filter2;
		else if(filter2.trim().length() == 0)
			return filter1;
		else
	    {
			StringBuffer result = new StringBuffer(50);
			result.append('(');
			if (operator == FILTER_CONCATENATE_AND) {
				result.append('&');
			} else {
				result.append('|');
			}

			if (filter1.trim().length() > 0)
	        {
				boolean hasParanthesis1 = filter1.startsWith("(");
				if(!hasParanthesis1)
					result.append('(');
				result.append(filter1);
				if(!hasParanthesis1)
					result.append(')');
			}

			if (filter2.trim().length() > 0)
			{
				boolean hasParanthesis2 = filter2.startsWith("(");
				if(!hasParanthesis2)
					result.append('(');
				result.append(filter2);
				if(!hasParanthesis2)
					result.append(')');
			}

			result.append(')');
			String filter = result.toString();

	        if(LOG.isDebugEnabled()) {
	        	LOG.debug ("Concatenating filter [" + filter1 + "] with filter [" + filter2 + "], got filter ["
	        			+ filter + "].");
	        }

			return filter;
		}
	}

	/**
	 * Analyse the NamingException and return a correspond error return code.
	 *
	 * @param namingExpt
	 * @return
	 */
	private int analysisNamingException(NamingException namingExpt) {
		// The first matching instanceof wins, so order matters: SizeLimitExceededException and
		// TimeLimitExceededException are subclasses of LimitExceededException and are tested
		// before it, keeping their codes 4 and 3 rather than 11. Anything unmatched is printed and
		// reported as the reserved code 100.
		if (namingExpt instanceof ReferralException)
			return RETURNCODE_REFERRAL_EXCEPTION;
		if (namingExpt instanceof PartialResultException)
			return RETURNCODE_PARTIAL_RESULT;
		if (namingExpt instanceof AuthenticationException)
			return RETURNCODE_AUTHENTICATION_ERROR;
		if (namingExpt instanceof CommunicationException) {
			return RETURNCODE_COMMUNICATION_ERROR;
		}
		if (namingExpt instanceof TimeLimitExceededException)
			return RETURNCODE_TIME_LIMIT;
		if (namingExpt instanceof SizeLimitExceededException)
			return RETURNCODE_SIZE_LIMIT;
		if (namingExpt instanceof OperationNotSupportedException) {
			return RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION;
		}
		if (namingExpt instanceof AuthenticationNotSupportedException)
			return RETURNCODE_AUTHENTICATION_NOT_SUPPORTED;
		if (namingExpt instanceof LimitExceededException)
			return REUTURNCODE_ADMIN_LIMIT_EXCEED;
		if (namingExpt instanceof NameNotFoundException)
			return RETURNCODE_NAME_NOT_FOUND;
		if (namingExpt instanceof ConfigurationException)
			return RETURNCODE_EMPTY_URL;
		if (namingExpt instanceof InvalidSearchFilterException)
			return RETURNCODE_INVALID_SEARCH_FILTER;
		else {// unknown exception
			namingExpt.printStackTrace();
			return RETURNCODE_RESERVED_ERROR_INFO;
		}
	}

	/**
	 * Handle the NamingException code, giving a meaningful string
	 *
	 * @param errorCode
	 * 		Error Return code
	 * @param locale
	 * 		Locale the user is using
	 * @return
	 * 		the corresponding error message
	 */
	public static String handleKindsOfError(int errorCode, Locale locale) {
		// Turns a return code into a localized message; a null locale means the default locale.
		// Referral and partial-result codes share one message, as do the IO and application codes.
		// The reserved code and any unlisted value, such as RETURNCODE_INITAL, pass the code plus
		// a space into the reserved-error message.
		String reason = "";
		ResourceKey msg = null;
		if (null == locale)
			locale = Locale.getDefault();

		switch (errorCode) {
		case RETURNCODE_RESERVED_ERROR_INFO:
			msg = PCMessagesI18N.LDAP_WARNING_RESERVED_ERROR_INFO;
			reason = msg.loc(locale, errorCode + " ");
			break;
		case RETURNCODE_EMPTY_URL:
			msg = PCMessagesI18N.LDAP_WARNING_EMPTY_URL;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_AUTHENTICATION_ERROR:
			msg = PCMessagesI18N.LDAP_WARNING_AUTHENTICATION_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_NAME_NOT_FOUND:
			msg = PCMessagesI18N.LDAP_WARNING_NAME_NOT_FOUND;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_INVALID_SEARCH_FILTER:
			msg = PCMessagesI18N.LDAP_WARNINF_INVALID_SEARCH_FILTER;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION:
			msg = PCMessagesI18N.LDAP_WARNING_UNAVAILABLE_CRITICAL_EXTENSION;
			reason = msg.loc(locale);
			break;
		case REUTURNCODE_ADMIN_LIMIT_EXCEED:
			msg = PCMessagesI18N.LDAP_WARNING_ADMIN_LIMIT_EXCEED;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_REFERRAL_EXCEPTION:
		case RETURNCODE_PARTIAL_RESULT:
			msg = PCMessagesI18N.LDAP_WARNING_PARTIAL_RESULT;
			reason = msg.loc(locale, errorCode + " ");
			break;
		case RETURNCODE_AUTHENTICATION_NOT_SUPPORTED:
			msg = PCMessagesI18N.LDAP_WARNING_INVALID_MECHANISM;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_SIZE_LIMIT:
			msg = PCMessagesI18N.LDAP_WARNING_SIZE_LIMIT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_TIME_LIMIT:
			msg = PCMessagesI18N.LDAP_WARNING_TIME_LIMIT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_COMMUNICATION_ERROR:
			msg = PCMessagesI18N.LDAP_WARNING_COMMUNICATION_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_NO_AGENT:
			msg = PCMessagesI18N.LDAP_WARNING_NO_AGENT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_UNKNOWN_ERROR:
			msg = PCMessagesI18N.LDAP_WARNING_UNKNOWN_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_IO_ERROR:
		case RETURNCODE_APP_ERROR:
			msg = PCMessagesI18N.LDAP_WARNING_APP_ERROR;
			reason = msg.loc(locale);
			break;
		default:
			msg = PCMessagesI18N.LDAP_WARNING_RESERVED_ERROR_INFO;
			reason = msg.loc(locale, errorCode + " ");
			break;
		}
		// Every branch gets the same suffix: for code 49 the result is the authentication-error
		// text, a space and the no-action text.
		msg = PCMessagesI18N.LDAP_NO_ACTION;
		reason += " " + msg.loc(locale);
		return reason;
	}

	/**
	 * Each write operation here throws DirServiceException with LDAP_UNSUPPORTED_OPERATION, so
	 * nothing in this class modifies the directory.
	 */
	public void createUser(DirUser user, String pwd) throws DirServiceException {
		throw new DirServiceException (5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	public void changePassword(String userName, String oldPwd, String newPwd)
			throws DirServiceException {
		throw new DirServiceException (5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	public void updatePassword(String userName, String newPwd)
			throws DirServiceException {
		throw new DirServiceException (5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	public void setPassword(String userName, String newPwd)
			throws DirServiceException {
		throw new DirServiceException (5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	public void setPassword(String userName, String newPwd, boolean mustChangePassword)
			throws DirServiceException {
		throw new DirServiceException (5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	/**
	 * Callback fed by the four search strategies, once per returned entry in server order;
	 * implementations add to collections captured from the enclosing method, and a NamingException
	 * thrown from handle aborts the current search and propagates to its caller.
	 */
	interface SearchResultHandler {
		public void handle(SearchResult sr) throws NamingException;
	}
}
