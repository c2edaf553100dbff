package com.jalvono.admin.ldap;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.AuthenticationException;
import javax.naming.AuthenticationNotSupportedException;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.LimitExceededException;
import javax.naming.NameAlreadyBoundException;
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
import javax.naming.ldap.SortControl;

/**
 * Base for directory services. The field conf is replaced during fail-over, so every operation
 * re-reads it after asking for a context.
 */
public abstract class DirService implements IDirService
{

	private static final transient ICMLogger LOG = CMLogFactory
					.getLogger(DirService.class);

	/**
	 * The "java.naming.ldap.attributes.binary" property, when specified, tells
	 * that those attributes are binary(byte) attrs rather than String attrs,
	 * even though they (binary attrs defined in this property) do actually
	 * have String value, ex, "objectGUID".
	 */
	private static String LDAP_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
	/**
	 * Lists attributes that JNDI should return as byte arrays instead of strings. It is set only
	 * for Active Directory contexts.
	 */
	private static String ATTR_BINARY = "java.naming.ldap.attributes.binary";

	/**
	 * This ID is kept apart from conf because conf may point at a linked server after a fail-over.
	 * Each new connection reloads the primary configuration through this ID.
	 */
	private String defaultConfigID;

	protected LDAPConfig conf;

	protected int searchScope; // set in the constructor

  protected int groupScope; // set in the constructor


	protected DirService(LDAPConfig conf)
	{
		this.conf = conf;
		defaultConfigID = conf.id;
		// Any userScope other than exactly "SUB_TREE", including a different case, gives a
		// one-level search under userPath.
		searchScope =
			conf.userScope.equals("SUB_TREE") ? SearchControls.SUBTREE_SCOPE
					: SearchControls.ONELEVEL_SCOPE;

    // groupScope follows the same rule for searches under groupPath.
    groupScope =
        conf.groupScope.equals("SUB_TREE") ? SearchControls.SUBTREE_SCOPE
        : SearchControls.ONELEVEL_SCOPE;
	}

	/**
	 * @return the conf
	 */
	public LDAPConfig getConfig()
	{
		return conf;
	}

	/**
	 * @return the server/agent ID for this Directory service
	 */
	public String getRepositoryID() throws DirServiceException
	{
		return conf.getAuthSrc();
	}

	/**
	 * Check if a user exists in the directory.
	 * 
	 * @param userName The user name to be checked
	 * @return <CODE>true</CODE> if the user exists in the directory;
	 *         <CODE>false</CODE> otherwise
	 * @throws DirServiceException
	 */
	public boolean isValidUser(String userName) throws DirServiceException
	{
		return getAgileUser(userName) != null;
	}


	/**
	 * Retrieve information for a user entry
	 * 
	 * @param userName a user name to be searched in the directory
	 * @return a DirUser object, null if not found
	 * @throws DirServiceException
	 */
	public DirUser getAgileUser(String userName) throws DirServiceException
	{
		InitialDirContext ctx = null;
		try
		{
			// The context is bound with the application account, not the user's own credentials.
			ctx = getFailOverDirContext(conf);
			// The user name is escaped by RFC 4515 rules, so "*" or parentheses in it cannot widen
			// the filter.
			String searchStr = "(&(objectclass=person)(" + getLdapUserIDAttr()
					+ "=" + escapeFilterValue(userName) + "))";
			DirUser user = null;
			SearchControls sc = new SearchControls();
			sc.setSearchScope(searchScope);
			List userAttrs = new ArrayList();
			userAttrs.add(getDNAttr());
			userAttrs.add(getGUIDAttr());

			// the userID may have different form other the ones specified in this attrMap.
			if (conf.userAttrMap != null)
				userAttrs.addAll(conf.userAttrMap.values());
			String[] returnAttrs = new String[userAttrs.size()];
			userAttrs.toArray(returnAttrs);
			sc.setReturningAttributes(returnAttrs);
			NamingEnumeration ne = ctx.search(conf.userPath, searchStr, sc);
			// Only the first match is used. If the directory holds several entries with the same
			// ID, which one is picked depends on server order.
			if (ne.hasMoreElements())
			{
				SearchResult sr = (SearchResult) ne.next();
				Attributes attrs = sr.getAttributes();
				user = new DirUser(userName, attrs, conf);

				// the DN is needed by getGroupsForUser(userid), so get it here first.
				// for AD, a DN looks like: CN=Some User,OU=Some Department,DC=example,DC=com
				Attribute dnAttr = attrs.get(getDNAttr());
				String userDN = getEntryDN(dnAttr, sr);
				user.setAuthSrc(conf.getAuthSrc());
				user.setDirService(conf.agent);
				user.setDN(userDN);
			}
			// Returns null when nothing matches. isValidUser depends on this null.
			return user;
		}
		catch (Exception t)
		{
			// Every failure is wrapped as an unknown error, including a failed connection. The
			// cause is kept inside the exception.
			throw new DirServiceException(
					DirService.RETURNCODE_UNKNOWN_ERROR, t);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * Set password for the given user for the case in which directory
	 * is loaded (not synched) in agile
	 * 
	 * @param userName Name of the user
	 * @param newPwd New password
	 * 
	 * @throws DirServiceException Thrown if unable to set the password
	 */

	public void setPassword(String userName, String newPwd)
			throws DirServiceException
	{
		throw new DirServiceException(
				5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	/**
	 * Set password for the given user for the case in which directory
	 * is loaded (not synched) in agile
	 *
	 * @param userName Name of the user
	 * @param oldPwd old password
	 * @param newPwd new password
	 *
	 * @throws DirServiceException Thrown if unable to set the password
	 */

	public void changePassword(String userName, String oldPwd, String newPwd)
			throws DirServiceException
	{
		throw new DirServiceException(
				5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	/**
	 * Update password information in the local directory
	 * 
	 * @param userName Name of the user
	 * @param newPwd New password
	 * 
	 * @throws DirServiceException if unable to update password in the local directory
	 */

	public void updatePassword(String userName, String newPwd)
			throws DirServiceException
	{
		throw new DirServiceException(
				5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	/**
	 * Make the user to a directory server
	 * 
	 * @param user the DirUser object to be created
	 * @param pwd User password
	 * @throws DirServiceException
	 */
	public void createUser(DirUser user, String pwd)
			throws DirServiceException
	{

		throw new DirServiceException(
				5, PCMessagesI18N.LDAP_UNSUPPORTED_OPERATION);
	}

	/**
	 * @param t the exception from server side
	 * @param resultInfo the information from server side
	 * @throws NamingException depend on the situation
	 */
	protected void processKnownLDAPErrors(Exception t, String resultInfo)
					throws NamingException
	{
		StringTokenizer tokenizerTemp = new StringTokenizer(t.toString());
		String tempString = null;
		if (t instanceof AuthenticationException)
		{
			while (tokenizerTemp.hasMoreElements())
			{
				tempString = tokenizerTemp.nextToken();
				if (tempString.equalsIgnoreCase("AcceptSecurityContext"))
				{
					while (tokenizerTemp.hasMoreElements())
					{
						tempString = tokenizerTemp.nextToken();
						if (tempString.startsWith("773"))
						{
							throw new NamingException();
						}
					}
				}
			} // while tokenizerTemp
		}
		else if (t instanceof NameAlreadyBoundException)
		{
			while (tokenizerTemp.hasMoreElements())
			{
				tempString = tokenizerTemp.nextToken();
				if (tempString.startsWith("68"))
				{
					throw new NamingException();
				}
			}
		}
		throw new NamingException();
	}

	/**
	 * Get the DN (Distinguished Name) of the specified user in the
	 * directory.
	 * 
	 * @param conf LDAP configuration to search with
	 * @param userName User
	 * @return the DN of the user
	 * @throws NamingException
	 */
	protected abstract String getUserDN(LDAPConfig conf, String userName)
					throws NamingException;


	/**
	 * Get an InitialDirContext for the given URL on the LDAP server.
	 * 
	 * @param url LDAP provider URL
	 * @param authMechanism authentication mechanism
	 * @param userName principal to bind with
	 * @param password credentials to bind with
	 */
	protected InitialDirContext getInitialContext(String url,
					String authMechanism, String userName, String password)
					throws NamingException
	{
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_CTX_FACTORY);
		env.put(Context.PROVIDER_URL, url);
		env.put(Context.SECURITY_AUTHENTICATION, authMechanism);
		env.put(Context.SECURITY_PRINCIPAL, userName);
		env.put(Context.SECURITY_CREDENTIALS, password);

		// Active Directory returns objectGUID as bytes only when it is named in this property;
		// otherwise JNDI would decode it as a string.
		if (this instanceof ActiveDirService)
		{
			env.put(ATTR_BINARY, "objectGUID");
		}
		return new InitialLdapContext(env, null);

	}

	/**
	 * Test the connection for the LDAP Server
	 */
	public void testConnection() throws NamingException{

		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, LDAP_CTX_FACTORY);
		env.put(Context.PROVIDER_URL, conf.url);
		env.put(Context.SECURITY_AUTHENTICATION, conf.authMechanism);
		env.put(Context.SECURITY_PRINCIPAL, conf.appUserName);
		env.put(Context.SECURITY_CREDENTIALS, conf.appPassword);
		InitialLdapContext ctx = new InitialLdapContext(env, null);

	}

	/**
	 * Close the context without any exception to the caller
	 */
	protected void close(DirContext ctx)
	{
		try
		{
			if (ctx != null)
			{
				ctx.close();
			}
		}
		catch (NamingException ne)
		{

		}
	}

	/**
	 * Check the user's credentials against the directory and that the user
	 * is covered by the user filter or a group membership.
	 * 
	 * @param userName User name to validate
	 * @param password User password
	 * 
	 * @throws DirServiceException if the credentials are not valid
	 */
	public void validateCredentials(String userName, String password)
					throws DirServiceException
	{
		InitialDirContext ctx = null;
		try
		{
			// The bind with the user's own password comes first. Filter and group checks run only
			// after that bind succeeds.
			checkUserAuthentication(userName, password);

			// Membership is checked under the application account, because the user's own bind may
			// not be allowed to read groups.
			ctx = getFailOverDirContext(conf.appUserName, conf.appPassword);
			// The user passes when either the user filter or a static or dynamic group membership
			// matches.
			if (!checkUserInFilter(ctx, userName)
							&& !checkGroupMembership(ctx, userName))
			{
				throw new DirServiceException(
								PCMessagesI18N.APDM_INVALIDUSERNAME);
			}
		}
		catch (Exception e)
		{
			// can't log the password, but userName and time is enough for auditing. 
			LOG.error("Login failed for user : " + userName
							+ "\nActual message : " + e.getMessage());
			e.printStackTrace();
			// Every failure is reported with the same invalid-user message, whether the cause was
			// a bad password, a filter miss or a connection error.
			DirServiceFactory.logFailure(userName,
							PCMessagesI18N.APDM_INVALIDUSERNAME);
			throw new DirServiceException(PCMessagesI18N.APDM_INVALIDUSERNAME);
		}
		finally
		{
			close(ctx);
		}
	}

	final protected InitialDirContext getFailOverDirContext(LDAPConfig conf)
					throws CMAppException
	{
		if(conf == null)
		{ 
			LOG.error("DirService.getFailOverDirContext - Current Thread id :" + Thread.currentThread().getId() + " LDAPConfig is null");
		}
		// Only the credentials are taken from the argument. The configuration used for the bind is
		// reloaded from defaultConfigID inside the overload.
		return getFailOverDirContext(conf.appUserName, conf.appPassword);
	}

	final private InitialDirContext getFailOverDirContext(String userName,
					String password) throws CMAppException
	{
		InitialDirContext ctx = null;
		NamingException ne = null;

		// reload the configuration, doFailOver may have switched conf to a linked server
		conf = DirServiceFactory.getLDAPConfig(defaultConfigID);
		if(conf == null)
		{ 
			LOG.error("DirService.getFailOverDirContext - Current Thread id :" + Thread.currentThread().getId() + " LDAPConfig is null for id " + defaultConfigID);
		}

		List linkedList = conf.getLinkedList();

		try
		{
			// An AuthenticationException from the primary is kept and the linked servers are not
			// tried. Bad credentials are not a server outage, so retrying elsewhere would only
			// repeat the rejection.
			ctx = doFailOver(conf, userName, password);
		}
		catch (AuthenticationException authEx)
		{
			ne = authEx;
		}
		catch (NamingException e1)
		{
			ne = e1;
			// Fail over by iterating all of the linked list
			for (int i = 0; i < linkedList.size(); i++)
			{
				try
				{
					ctx = doFailOver((LDAPConfig) linkedList.get(i), userName,
									password);
					break;
				}
				catch (AuthenticationException foAuthEx)
				{
					ne = foAuthEx;
					// An authentication failure on a linked server also ends the loop, because the
					// remaining servers would reject the same credentials.
					break;
				}
				catch (NamingException e2)
				{
					ne = e2;
				}
			}
		}

		if (ctx != null)
		{
			return ctx;
		}

		// ne holds the last failure seen. It is mapped to a return code and a localized message.
		throw new CMAppException(RETURNCODE_UNKNOWN_ERROR,
						handleKindsOfError(analysisNamingException(ne), null));
	}

	private InitialDirContext doFailOver(LDAPConfig conf, String userName,
					String password) throws NamingException
	{
		int fail_attemps = 0;
		String userDN = null;
		// Side effect: this.conf now refers to the server being tried. Later searches in the same
		// operation use that server's paths and settings.
		this.conf = conf;
		try
		{
			// A failed DN lookup is ignored on purpose. The bind then falls back to the plain user
			// name.
			userDN = getUserDN(conf, userName);
		}
		catch (Exception e)
		{}

		// A null or empty DN means the raw name is used as the bind principal.
		userDN = (userDN == null || userDN.equals("")) ? userName : userDN;

		// The service is built only to confirm that a service exists for this configuration. The
		// bind itself still goes through this instance.
		IDirService service = DirServiceFactory.genDirService(conf);
		if (service == null)
		{
			AdminException ex = new AdminException(
							20203,
							PCMessagesI18N.ADMIN_ERR_GETDIRSERVICE);
			throw new NamingException(ex.getMessage());
		}


		while (true)
		{
			try
			{
				return getInitialContext(conf.url, conf.authMechanism, userDN,
								password);
			}
			catch (AuthenticationException authEx)
			{
				// Authentication errors are never retried, so a bad password costs exactly one
				// bind.
				throw authEx;
			}
			catch (NamingException ne)
			{

				// Other naming errors are retried until the counter reaches conf.attempts. That
				// gives attempts + 1 binds in total; for example, attempts = 2 allows 3 tries.
				if (fail_attemps++ == conf.attempts)
				{
					throw ne;
				}
			}
		}
	}


	/**
	 * Returns a RETURNCODE_* value and never throws. Users that are not disabled are appended to
	 * the caller's list.
	 */
	final protected int searchByUserFilter(InitialDirContext ctx,
					String[] returnAttrs, long countLimit, String searchFilter,
					String userIDFilter, List users)
	{
		Control[] ctxCtls = null;
		try
		{
			// sort all users
			ctxCtls = new Control[] { new SortControl(
							new String[] { getLdapUserIDAttr() }, true) };
			((InitialLdapContext) ctx).setRequestControls(ctxCtls);
			SearchControls sc = new SearchControls();
			sc.setSearchScope(searchScope);
			sc.setReturningAttributes(returnAttrs);
			// A countLimit of -1 means no client-side limit.
			if (countLimit != -1)
			{
				sc.setCountLimit(countLimit);
			}
			Attributes attrs = null;
			DirUser user = null;
			int count = 0;
			// searchFilter must be an open "(&..." prefix that the appended ")" closes. For
			// example, "(&(objectclass=person)" + "(uid>=smith)" + ")".
			NamingEnumeration ne = ctx.search(conf.userPath,
							new StringBuffer(searchFilter).append(userIDFilter)
											.append(")").toString(), sc);

			while (ne.hasMoreElements())
			{
				SearchResult sr = (SearchResult) ne.next();
				attrs = sr.getAttributes();
				String accountDisableInfo = getStrValue(attrs
								.get(getLdapUserAccountAttr()));
				String userName = getStrValue(attrs.get(getLdapUserIDAttr()));
				user = new DirUser(userName, attrs, conf);
				user.setAuthSrc(conf.getAuthSrc());
				user.setDirService(conf.agent);
				count++;
				// The entry that reaches the limit is not added here. The next page starts with
				// ">=" that user, so it comes back as that page's first entry.
				if (count == countLimit)
				{
					// This restart value is not escaped, unlike the single-user lookups.
					String filter = "(" + getLdapUserIDAttr() + ">="
									+ userName + ")";
					int rtcode = searchByUserFilter(ctx, returnAttrs,
									countLimit, searchFilter, filter, users);
					if (rtcode != DirService.RETURNCODE_OK)
					{
						return rtcode;
					}
					else
					{
						return DirService.RETURNCODE_OK;
					}
				}
				else
				{
					if (!isAccountDisabled(accountDisableInfo))
					{
						users.add(user);
					}
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return DirService.RETURNCODE_IO_ERROR;
		}
		catch (NamingException e)
		{
			e.printStackTrace();
			return analysisNamingException(e);
		}

		return DirService.RETURNCODE_OK;
	}

	/**
	 * Reads every match, one page of up to pagingLimit entries at a time. Paging relies on the
	 * server sorting by user ID. Disabled users are left out.
	 */
	private List searchUsers(LdapContext ctx, String[] returnAttrs,
					long pagingLimit, String baseDN, String searchFilter, int scope)
					throws DirServiceException
	{
		List dirUsers = new ArrayList();
		// If the operation is not supported by the server, 
		// a OperationNotSupportedException will be thrown!
		try
		{

			// sort all users
			Control[] ctxCtls =
				{ new SortControl(new String[]
						{ getLdapUserIDAttr() }, true) };
			ctx.setRequestControls(ctxCtls);
			SearchControls sc = new SearchControls();
			sc.setSearchScope(scope);
			sc.setReturningAttributes(returnAttrs);
			// The count limit is the page size. The last entry of a full page is not added; it
			// becomes the starting point of the next page.
			sc.setCountLimit(pagingLimit);
			String lastUserId = "''";
			int count = 0;
			do
			{
				String userFilter =
					concatenateFilter(searchFilter, getLdapUserIDAttr()
									+ ">=" + escapeFilterValue(lastUserId),
									DirService.FILTER_CONCATENATE_AND);
				NamingEnumeration ne = ctx.search(baseDN, userFilter, sc);
				// lastUserId is reset so that each page records the last ID it actually returned.
				lastUserId = null;
				count = 0;
				while (ne.hasMoreElements())
				{
					SearchResult sr = (SearchResult) ne.next();
					DirUser dirUser = parseUser(sr.getAttributes());
					lastUserId = dirUser.getUserId();
					count++;
					if (count >= pagingLimit)
					{
						break;
					}
					else if (!dirUser.isDisabled())
					{
						dirUsers.add(dirUser);
					}
				}
			}
			while (count >= pagingLimit);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw new DirServiceException(RETURNCODE_IO_ERROR,
							handleKindsOfError(RETURNCODE_IO_ERROR, null));
		}
		catch (OperationNotSupportedException ons)
		{
			// Not supporting paging, so execute the query once.
			try
			{
				// The sort control must be removed, or the retry would fail the same way.
				ctx.setRequestControls(null);
				SearchControls sc = new SearchControls();
				sc.setSearchScope(scope);
				sc.setReturningAttributes(returnAttrs);
				NamingEnumeration ne = ctx.search(baseDN, searchFilter, sc);

				while (ne.hasMoreElements())
				{
					SearchResult sr = (SearchResult) ne.next();
					DirUser dirUser = parseUser(sr.getAttributes());
					if (!dirUser.isDisabled())
					{
						dirUsers.add(dirUser);
					}
				}
			}
			catch (NamingException ne)
			{
				int errorId = analysisNamingException(ne);
				throw new DirServiceException(errorId,
								handleKindsOfError(errorId, null));
			}
		}
		catch (NamingException e)
		{
			e.printStackTrace();
			int errorId = analysisNamingException(e);
			throw new DirServiceException(errorId,
							handleKindsOfError(errorId, null));
		}

		return dirUsers;
	}


	/**
	 * Parse a user given its attributes.
	 * 
	 * @param attrs Attributes of user
	 */
	protected DirUser parseUser(Attributes attrs) throws NamingException
	{
		String userId = getStrValue(attrs.get(getLdapUserIDAttr()));
		//make lowercase of userId
		DirUser user = new DirUser(userId.toLowerCase(), attrs, conf);
		user.setAuthSrc(conf.getAuthSrc());
		user.setDirService(conf.agent);
		String accountDisableInfo = getStrValue(attrs
						.get(getLdapUserAccountAttr()));
		user.setDisabled(isAccountDisabled(accountDisableInfo));

		return user;
	}

	/**
	 * @param ctx InitialDirContext
	 * @param countLimit count limit of the search
	 * @param searchFilter for searching
	 * @param users found group users
	 * @param userAttrList users attributes for searching
	 * @param returnAttrs attributes returned by the group search
	 * @param lastUpdate users modified after this date are always taken
	 * @param supportRangeSearch whether members are read by range retrieval
	 */
	final protected int searchByGroupFilter(InitialDirContext ctx,
					long countLimit, String searchFilter, List users,
					String[] userAttrList, String[] returnAttrs,
					Date lastUpdate, boolean supportRangeSearch)
	{
		try
		{
			NamingEnumeration ne;
			SearchControls sc = new SearchControls();
			sc.setSearchScope(groupScope);
			// Range retrieval reads large member lists in slices: "member;Range=0-999", then
			// "1000-1999", and so on.
			if(supportRangeSearch) {
				DirUser user = null;
    				int Start = 0;
				// A step of 1000 keeps each slice within the size that Active Directory returns in
				// one response.
				int Step = 1000;    // Adjustable Step as needed
				int Finish = Start + (Step - 1);
				boolean finished = false;
				boolean executed = false;
				while(finished == false) {
				    String range = Start + "-" + Finish;                        //It can be also "*"
				    String[] returnedAtts = {getGroupMemberAttr() + ";Range="+range};
				    sc.setReturningAttributes(returnedAtts);

				    NamingEnumeration answer = ctx.search(conf.groupPath, searchFilter, sc );                  
				    while (answer.hasMoreElements()) {
					    SearchResult sr = (SearchResult) answer.next();
					    Attributes attrs = sr.getAttributes();
					    if (attrs != null) {
						    try {
							    NamingEnumeration ae = attrs.getAll();
							    while (ae.hasMore()) {
								    Attribute attr = (Attribute) ae.next();
				    					// The server names the final slice with "*" as its upper
				    					// bound, for example "member;range=2000-*". Any other
				    					// slice means this group has more members to read.
				    					if(!attr.getID().endsWith("*")) {
				    					    executed = true;
				    					}
				    					HashMap nameToAttrMap = new HashMap();
								    NamingEnumeration e = attr.getAll();
								    while ( e.hasMore() ) {
                                                            		String userDN = (String) e.nextElement();
                                                            		LdapName userLdapName = new LdapName(userDN);
                                                            		Attributes userAttrs = ctx.getAttributes(userLdapName, userAttrList);
                                                            		String accountDisableInfo = getStrValue(userAttrs.get(getLdapUserAccountAttr()));
                                                            		// Disabled accounts and nested groups are skipped,
                                                            		// so only user entries are collected.
                                                            		if (isAccountDisabled(accountDisableInfo) || isGroup(ctx, userDN)) {
                                                                			continue;
                                                            		}
                                                            		String userName = getStrValue(userAttrs.get(getLdapUserIDAttr()));
				    					if (userName != null) {
				    						userName = userName.toLowerCase();
				    					}
				    					// check if modifyTimestamp < last update timestamp
				    					String dateVal = (String)userAttrs.get("modifyTimestamp").get();
				    					Date dt = getTime(dateVal);
				    					// Users changed after lastUpdate are always taken.
				    					// Unchanged ones are kept only if the database does not
				    					// already know them, which the block below checks.
				    					if (dt.after(lastUpdate)) {
				    					    user = new DirUser(userName, userAttrs, conf);
				    					    user.setAuthSrc(conf.getAuthSrc());
				    					    user.setDirService(conf.agent);
				    					    if (!users.contains(user)) {
										users.add(user);
				    					    }
				    					} else {
				    						nameToAttrMap.put(userName, userAttrs);
				    					}
								    }
								
									
				    					// In AD, the username may not be unique, so check if agile user for back knowledge if in db
				    					if(!nameToAttrMap.isEmpty()) { 
									    Iterator itr = nameToAttrMap.keySet().iterator();
									    StringBuffer nameBuf = new StringBuffer();
									    List unhandledUsers = new ArrayList();
									    while (itr.hasNext()) {
										    String tmpName = (String)itr.next();
				    							// Single quotes are doubled because the names are
				    							// joined into a quoted, comma-separated list such as
				    							// 'a','b''c'.
				    							String quotedName = escapeSpecialChar(tmpName);
										    nameBuf.append("'").append(quotedName).append("'");
										    if (itr.hasNext()) {
											    nameBuf.append(",");
										    }
										    unhandledUsers.add(tmpName);
									    }
									    String names = nameBuf.toString();
									    List dirtyUsers = DAOUtil.getUsersInDB(names); 
									    // What remains are unchanged directory users not yet in
									    // the database. These are added too.
									    unhandledUsers.removeAll(dirtyUsers);
									    for (int k = 0; k < unhandledUsers.size(); k++) {
										    String temp = (String)unhandledUsers.get(k);
											user = new DirUser(temp, (Attributes)nameToAttrMap.get(temp), conf);
				    					    user.setAuthSrc(conf.getAuthSrc());
				    					    user.setDirService(conf.agent);
				    					    if (!users.contains(user)) {
												users.add(user);
				    					    }
									    }
				    					}
					
										
							    }
						    }
						    catch (NamingException e) {
							    e.printStackTrace();
							    return analysisNamingException(e);
						    }
					    }
				    }
				    // The loop ends after a pass in which no group returned a slice other than the
				    // final "*" one.
				    if (!executed) {
				    	finished = true;
				    }
				    else {
				    	executed = false;
				    	Start += Step;
				    	Finish += Step;
				    }
				 }
		            return DirService.RETURNCODE_OK;
			} else {
				// for not range search
				sc.setReturningAttributes(returnAttrs);
				ne = ctx.search(conf.groupPath, searchFilter, sc);
				// The name list is sent to the database in batches of 999, matching the comment's
				// limit of 1000 names.
				int batchSize = 999; // max is 1000 in if clause
				Attributes attrs = null;
				DirUser user = null;
				int count = 0;
				HashMap nameToAttrMap = new HashMap();
				while (ne.hasMoreElements())
				{
					SearchResult sr = (SearchResult) ne.next();
					attrs = sr.getAttributes();
					Enumeration attrEnum = attrs.getAll();
					while (attrEnum.hasMoreElements())
					{
						Attribute attr = (Attribute) attrEnum.nextElement();
						Enumeration enum2 = attr.getAll();
						while (enum2.hasMoreElements())
						{
							String userDN = (String) enum2.nextElement();
							LdapName userLdapName = new LdapName(userDN);
							Attributes userAttrs = ctx.getAttributes(
											userLdapName, userAttrList);
							String accountDisableInfo = getStrValue(userAttrs
											.get(getLdapUserAccountAttr()));
							if (isAccountDisabled(accountDisableInfo)
											|| isGroup(ctx, userDN))
							{
								continue;
							}
							String userName = getStrValue(userAttrs
											.get(getLdapUserIDAttr()));
							if (userName != null) {
								userName = userName.toLowerCase();
							}
							// check if modifyTimestamp < last update timestamp
							String dateVal = (String)userAttrs.get("modifyTimestamp").get();
							Date dt = getTime(dateVal);
							// Same rule as the range branch: changed users are added at once, and
							// unchanged ones wait for the database check.
							if (dt.after(lastUpdate)) {
							    user = new DirUser(userName, userAttrs, conf);
							    user.setAuthSrc(conf.getAuthSrc());
							    user.setDirService(conf.agent);
							    if (!users.contains(user)) {
								    users.add(user);
								    count++;
							    }	
							} else {
								nameToAttrMap.put(userName, userAttrs);
							}
						}
					}
				}

				// In AD, the username may not be unique, so check if agile user for back knowledge if in db
				// loop on the upload list if its size > batch size.
				if(!nameToAttrMap.isEmpty()) { 
					Iterator itr = nameToAttrMap.keySet().iterator();
					StringBuffer nameBuf = new StringBuffer();
					List unhandledUsers = new ArrayList();
					String tmpName;
					int size = 0;
					while (itr.hasNext()) {
						tmpName = (String)itr.next();
						nameBuf.append("'").append(escapeSpecialChar(tmpName)).append("'");
						size++;
						// A comma is added only when another name follows in the same batch, so no
						// list ends with a trailing comma.
						if (itr.hasNext() && size < batchSize) {
							nameBuf.append(",");
						}
						unhandledUsers.add(tmpName);
						
						// Loop or exit
						if (size == batchSize || !itr.hasNext()) {
							String names = nameBuf.toString();
							List dirtyUsers = DAOUtil.getUsersInDB(names); 
							unhandledUsers.removeAll(dirtyUsers);
							for (int k = 0; k < unhandledUsers.size(); k++) {
								String temp = (String)unhandledUsers.get(k);
								user = new DirUser(temp, (Attributes)nameToAttrMap.get(temp), conf);
							    user.setAuthSrc(conf.getAuthSrc());
							    user.setDirService(conf.agent);
							    if (!users.contains(user)) {
									users.add(user);
							    }
								
							}
							// In case we need an empty StringBuffer to continue
							size = 0;
							nameBuf = new StringBuffer();
							unhandledUsers = new ArrayList();
							
						}
					}
				}
				return DirService.RETURNCODE_OK;
			}
		}
		catch (CMAppException e)
		{
			e.printStackTrace();
			return DirService.RETURNCODE_APP_ERROR;
		}
		catch (NamingException e)
		{
			e.printStackTrace();
			return analysisNamingException(e);
		}
	}

	/**
	 * To avoid the AD's Server-Error:Reference starts With Quote, use this method.
	 * Specially for reference '.  Replace "'" with "''".
	 * @param userName
	 */
	private String escapeSpecialChar(String userName) {
		// Only single quotes are changed. For example, O'Neil becomes O''Neil.
		return userName.replaceAll("'", "''");
	}

	/**
	 * Escape a value for use inside an LDAP search filter (RFC 4515).
	 */
	private static String escapeFilterValue(String value) {
		// A null value is passed through unchanged.
		if (value == null) {
			return null;
		}
		// Each of the five RFC 4515 special characters becomes a backslash and two hex digits. For
		// example, a*b becomes a\2ab, and (x) becomes \28x\29.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\5c");
				break;
			case '*':
				sb.append("\\2a");
				break;
			case '(':
				sb.append("\\28");
				break;
			case ')':
				sb.append("\\29");
				break;
			case '\0':
				sb.append("\\00");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Search users using the Dynamic Group & Filter
	 * @param ctx InitialDirContext
	 * @param userAttrs user attributes to return
	 * @param lastUpdate last update date
	 * @throws DirServiceException 
	 */
	protected List searchDynamicUsers(InitialDirContext ctx, String[] userAttrs, Date lastUpdate)
	    throws DirServiceException
	{
        // Without a dynamic group filter there are no dynamic users, so no search is run.
        if (conf.dynamicGroupFilter == null || conf.dynamicGroupFilter.length() <= 0)
        {
            return new ArrayList(0);
        }
        
        // A set is used so that a user reached through several dynamic groups appears only once,
        // as far as DirUser equality allows.
        Set users = new HashSet();
        try
        {
            // The epoch as the date means every dynamic group is returned.
            List dynamicGroups = getGroups(ctx, conf.groupPath, buildDynamicGroupFilter(), new String[] { getDynamicGroupMemberURLAttr()}, new Date(0L));
            Iterator dynamicGroups_i = dynamicGroups.iterator();
            while (dynamicGroups_i.hasNext())
            {
                DirGroup dynamicGroup = (DirGroup) dynamicGroups_i.next();
                List dirUsers = getUsersForDynamicGroup(ctx, dynamicGroup, userAttrs);
                users.addAll(dirUsers);
            }
            
            List dynamicUsers = new ArrayList();
            dynamicUsers.addAll(users);
            return dynamicUsers;
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            int errorId = DirService.RETURNCODE_APP_ERROR;
            throw new DirServiceException(errorId, handleKindsOfError(errorId, null));
        }
        catch (NamingException ne)
        {
            ne.printStackTrace();
            int errorId = analysisNamingException(ne);
            throw new DirServiceException(errorId, handleKindsOfError(errorId, null));
        }
	}


	/**
	 * Check if the user is in the userFilter in LDAP config
	 */
	private boolean checkUserInFilter(InitialContext ctx, String userID)
	{
		SearchControls sc = new SearchControls();
		sc.setSearchScope(searchScope);
		sc.setReturningAttributes(new String[] { getLdapUserIDAttr() });
		NamingEnumeration ne = null;
		try
		{
			ne = ((InitialLdapContext) ctx).search(
							conf.userPath,
							"(&" + conf.userFilter + "("
											+ getLdapUserIDAttr() + "="
											+ escapeFilterValue(userID) + "))", sc);
			return ne.hasMoreElements();
		}
		catch (NamingException e)
		{
			return false;
		}
	}

	/**
	 * this method try to catch more userDN from static
	 * and dynamic groups that user from them
	 * can be validated to use the system
	 * @param ctx
	 * @param userID
	 * @return true if the user is a member of a matching group
	 * @throws NamingException 
	 */
	private boolean checkGroupMembership(InitialDirContext ctx, String userID) throws NamingException
	{
		// first, look into the static groups
		if (conf.groupFilter != null && conf.groupFilter.length() > 0)
		{
			// Static groups are checked only when both a group filter and a membership template
			// are configured.
			if (conf.groupMembership != null && conf.groupMembership.trim().length() > 0)
			{
				try
				{
					String userDN = getUserDN(conf, userID);
					// sort all users
					Control[] ctxCtls = new Control[] { new SortControl(new String[] { getLdapUserIDAttr() }, true) };
					((InitialLdapContext) ctx).setRequestControls(ctxCtls);
					SearchControls sc = new SearchControls();
					sc.setSearchScope(groupScope);
					sc.setReturningAttributes(new String[]{ getGroupMemberAttr() });

					String membership = conf.groupMembership;
					// "%M" in the membership template is replaced by the user's DN, and only its
					// first occurrence. For example, "member=%M" becomes "member=CN=u,DC=x".
					int pos = membership.indexOf("%M");
					if (pos != -1)
					{
						membership = membership.substring(0, pos) + escapeFilterValue(userDN) + membership.substring(pos + 2);
					}

					String searchFilter = "(&(" + conf.groupFilter + ")(" + membership + "))";
					NamingEnumeration ne = ((InitialLdapContext) ctx).search(conf.groupPath, searchFilter, sc);
					if (ne.hasMoreElements())
					{
						return true;
					}
				}
				catch (IOException e)
				{
					// An IO error while setting the sort control skips the static check but still
					// lets the dynamic groups be tried.
					e.printStackTrace();
				}
			}
		}

		// second, look into the dynamic groups
		if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0)
		{
			List dynamicGroups = getGroups(ctx, conf.groupPath, buildDynamicGroupFilter(), new String[] { getDynamicGroupMemberURLAttr()}, new Date(0L));
			Iterator dynamicGroups_i = dynamicGroups.iterator();
			while (dynamicGroups_i.hasNext())
			{
				DirGroup dynamicGroup = (DirGroup) dynamicGroups_i.next();
				Attribute urlAttr = dynamicGroup.getAttributes().get(getDynamicGroupMemberURLAttr());
				if (urlAttr == null)
				{
					continue;
				}
				NamingEnumeration urlEnum = urlAttr.getAll();
				while (urlEnum.hasMoreElements())
				{
					String memberURL = (String) urlEnum.nextElement();
					// The first memberURL that contains the user is enough.
					boolean isMember = isMemberOf(ctx, userID, memberURL);
					if (isMember)
						return true;
				}
			}
		}

		return false;
	}


	/**
	 * Get all groups on LDAP
	 * 
	 * @return a List of all DirGroups on LDAP
	 */
	public List getAllGroups() throws DirServiceException
	{
		// The epoch date means no group is left out for age.
		return getDirtyGroups(new Date(0L));
	}

	/**
	 * Get all groups with updated group attributes on LDAP
	 * @param lastupdate last group sync date
	 * 
	 * @return a List of all DirGroups with updated attributes on LDAP
	 */
	public List getDirtyGroups(Date lastupdate)
					throws DirServiceException
	{
		InitialDirContext ctx = null;
		try
		{
			// A failed connection is logged and rethrown. Group searches run only on a live
			// context.
			ctx = getFailOverDirContext(conf);
		}
		catch (Exception ex)
		{
			LOG.error("Unable to get connection for LDAP server/cluster "
					+ conf.authSrc, ex);
			close(ctx);
			throw new DirServiceException(ex);
		}

		// A set is used so that a group matched by both the static and the dynamic filter is
		// listed once.
		Set groups = new HashSet();

		try
		{
			if (conf.groupFilter != null && conf.groupFilter.length() > 0)
			{
				List staticGroups = getGroups(ctx, conf.groupPath, buildStaticGroupFilter(),
								new String[] {}, lastupdate);
				groups.addAll(staticGroups);
			}

			if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0)
			{
				List dynamicGroups = getGroups(ctx, conf.groupPath, buildDynamicGroupFilter(), new String[] {}, lastupdate);
				groups.addAll(dynamicGroups);
			}

			List allGroups = new ArrayList();
			allGroups.addAll(groups);

			return allGroups;
		}
		catch (NamingException nex)
		{
			LOG.error("Unable to retrieve group information.", nex);
			throw new DirServiceException(nex);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * This method should return search-filter which would allow to find all dynamic groups
	 * saved in LDAP.
	 *
	 * @return search filter
	 */
	protected String buildDynamicGroupFilter() {
	    // Example: class groupOfURLs with filter "cn=eng*" gives
	    // "(&(objectclass=groupOfURLs)(cn=eng*))".
	    return concatenateFilter("objectclass="+getDynamicGroupObjectClass(), conf.dynamicGroupFilter, FILTER_CONCATENATE_AND);
	}

	protected String buildStaticGroupFilter() {
	    return concatenateFilter("objectclass="+getGroupSchema(), conf.groupFilter, FILTER_CONCATENATE_AND);
	}

	/**
	 * @return all groups found at given search base that match the filter
	 */
	protected List getGroups(InitialDirContext ctx, String searchBaseDN,
					String searchFilter, String[] groupAttrs, Date lastupdate)
					throws NamingException
	{

		// At most 2000 groups per search. When more match, the enumeration raises
		// SizeLimitExceededException, which reaches the caller.
		int PAGING_LIMIT = 2000;
		List groups = new ArrayList();

		// The name and DN always come first, followed by any attributes the caller asks for.
		String[] returnAttrs = new String[2+groupAttrs.length];
		returnAttrs[0] = getGroupNameAttr();
		returnAttrs[1] = getDNAttr();
		System.arraycopy(groupAttrs, 0, returnAttrs, 2, groupAttrs.length);

		try
		{
			SearchControls sc = new SearchControls();

			//Limit results
			sc.setCountLimit(PAGING_LIMIT);

			//limit attributes
			sc.setReturningAttributes(returnAttrs);
			sc.setSearchScope(groupScope);

			NamingEnumeration groupEnum = ctx.search(searchBaseDN, searchFilter, sc);
			int count = 0;

			while (groupEnum.hasMoreElements())
			{
				count++;

				SearchResult groupEntry = (SearchResult) groupEnum.nextElement();
				Attributes attrs = groupEntry.getAttributes();

				Attribute cnAttr = attrs.get(getGroupNameAttr());
				String groupName = (String) cnAttr.get();

				Attribute dnAttr = attrs.get(getDNAttr());

				String groupDN = getEntryDN(dnAttr, groupEntry);
				groups.add(new DirGroup(groupName, groupDN, conf.authSrc, attrs));
			}

			return groups;
		}
		catch (NamingException nae)
		{
			throw nae;
		}
	}

	/**
	 * Reads the DN from the DN attribute. The search result is passed so that an override can take
	 * it from there instead.
	 */
	protected String getEntryDN(Attribute attrib, SearchResult entry) throws NamingException
	{
				return (String) attrib.get();
	}

	/**
	 * Get all groups for a user.
	 * 
	 * @param username
	 * @return List of DirGroup
	 */
	public List getGroupsForUser(String username) throws DirServiceException
	{
		DirUser dirUser = getAgileUser(username);
		return getGroupsForUser(dirUser);
	}

	/**
	 * Get all groups for a user.
	 * 
	 * @param dirUser the user
	 * @return List of DirGroup s
	 */
	private List getGroupsForUser(DirUser dirUser) throws DirServiceException
	{
		// An unknown user has no groups, so an empty list is returned instead of an error.
		if (dirUser == null)
		{
						return new ArrayList(0);
		}
		List groups = new ArrayList();
		InitialDirContext ctx = null;
		try
		{
			ctx = getFailOverDirContext(conf);
		}
		catch (Exception ex)
		{
			LOG.error("Unable to get connection for LDAP server/cluster "
							+ conf.authSrc, ex);
			close(ctx);
			throw new DirServiceException(ex);
		}

		try
		{
			Set tmpResult = new HashSet();
			if (conf.groupFilter != null && conf.groupFilter.length() > 0)
			{
				// Static groups are matched by their member attribute holding the user's DN, which
				// getAgileUser has already set.
				String staticGroupFilter = concatenateFilter(buildStaticGroupFilter(), getGroupMemberAttr() + "=" + escapeFilterValue(dirUser.getDN()), FILTER_CONCATENATE_AND);

				if (LOG.isDebugEnabled())
				{
					LOG.debug("Get groups for user, static group search filter: " + staticGroupFilter);
				}

				List staticGroups = getGroups(ctx, conf.groupPath, staticGroupFilter,
								new String[] { getGroupMemberAttr() }, new Date(0L));
				tmpResult.addAll(staticGroups);
			}

			if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0)
			{
				List dynamicGroups = getGroups(ctx, conf.groupPath, buildDynamicGroupFilter(), new String[] { getDynamicGroupMemberURLAttr()}, new Date(0L));
				Iterator dynamicGroupIter = dynamicGroups.iterator();
				while (dynamicGroupIter.hasNext())
				{
					DirGroup dynamicGroup = (DirGroup) dynamicGroupIter.next();

					if (LOG.isDebugEnabled())
					{
						LOG.debug("Checking memberURL attribute for dynamic group <" + dynamicGroup.getDN() + ">.");
					}

					Attribute memberURLAttr = dynamicGroup.getAttributes().get(getDynamicGroupMemberURLAttr());
					// Dynamic groups without a memberURL are skipped, because they have no rule to
					// test.
					if (memberURLAttr == null)
					{
						if (LOG.isDebugEnabled())
						{
							LOG.debug("Dynamic group with dn = <" + dynamicGroup.getDN() + "> doesn't have attribute <memberURL>.");
						}
						continue;
					}

					NamingEnumeration urlEnum = memberURLAttr.getAll();
					while (urlEnum.hasMoreElements())
					{
						String memberURL = (String) urlEnum.nextElement();
						// A group is added once even when several of its URLs match, because
						// tmpResult is a set.
						if (isMemberOf(ctx, dirUser.getUserId(), memberURL))
						{
							tmpResult.add(dynamicGroup);

							if (LOG.isDebugEnabled())
							{
								LOG.debug("Dynamic group <" + dynamicGroup.getDN() + "> is parent of user <" + dirUser.getDN() + ">.");
							}
						}
					}
				}
			}

			groups.addAll(tmpResult);
			return groups;
		}
		catch (NamingException nex)
		{
			throw new DirServiceException(nex);
		}
		finally
		{
			close(ctx);
		}
	}

	private boolean isMemberOf(InitialDirContext ctx, String userid, String memberURL) throws NamingException
	{
		// The URL supplies the base DN, scope and filter. The user ID is ANDed onto the filter,
		// and the user is a member when the search finds anything.
		MemberURL objMemberURL = MemberURL.getInstance(memberURL);

		SearchControls sc = new SearchControls();
		sc.setSearchScope(objMemberURL.getSearchScope());

		String searchFilter = concatenateFilter(objMemberURL.getFilter(), getLdapUserIDAttr() + "=" + escapeFilterValue(userid), FILTER_CONCATENATE_AND);
		NamingEnumeration userEnum = ctx.search(objMemberURL.getBaseDN(), searchFilter, sc);

		return userEnum.hasMoreElements();
	}

	static final int FILTER_CONCATENATE_AND = 1;
	static final int FILTER_CONCATENATE_OR = 2;

	/**
	 *
	 * @param filter1
	 * @param filter2
	 * @param operator - int - represents propper field from this class
	 * @return concatenated filter
	 */
	private String concatenateFilter(String filter1, String filter2, int operator)
	{
		StringBuffer result = new StringBuffer(50);
		result.append('(');
		if (operator == FILTER_CONCATENATE_AND)
		{
			result.append('&');
		}
		else
		{
			result.append('|');
		}

		boolean hasParanthesis1 = filter1.startsWith("(");
		if (!hasParanthesis1)
		{
			result.append('(');
		}
		result.append(filter1);
		if (!hasParanthesis1)
		{
			result.append(')');
		}

		boolean hasParanthesis2 = filter2.startsWith("(");
		if (!hasParanthesis2)
		{
			result.append('(');
		}
		result.append(filter2);
		if (!hasParanthesis2)
		{
			result.append(')');
		}

		result.append(')');

		String filter = result.toString();
		if (LOG.isDebugEnabled())
		{
			LOG.debug("Concatenating filter <" + filter1 + "> with filter <" + filter2 + ">, got filter <" + filter + ">.");
		}


		return filter;
	}

	/**
	 * Get all users for a group.
	 * 
	 * @return groups a List of DirUser
	 */
	public List getUsersForGroup(String groupname) throws DirServiceException
	{
		// An unknown group returns an empty list, not null.
		DirGroup dirGroup = getGroup(groupname);
		if(dirGroup != null)
		{
			return getUsersForGroup(dirGroup);
		}

		return new ArrayList(0);
	}

	private List getUsersForGroup(DirGroup dirGroup) throws DirServiceException
	{
		// Now open up a DirContext to LDAP
		InitialDirContext ctx = getDirContext();

		List users = null;

		try
		{
			String[] retUserAttrs = getReturnedUserAttributes();
			// A group can be both static and dynamic, and then both member sets are merged.
			if(dirGroup.isStaticGroup())
			{
				users = getUsersForStaticGroup(ctx, dirGroup, retUserAttrs);
			}

			if(dirGroup.isDynamicGroup())
			{
				List dynamicUsers = getUsersForDynamicGroup(ctx, dirGroup, retUserAttrs);

				// Without static members the dynamic list is used as it is. Otherwise the union
				// goes through a set to drop duplicates.
				if(users == null || users.size() == 0)
				{
					users = dynamicUsers;
				}
				else
				{
					Set tempUsers = new HashSet();
					tempUsers.addAll(users);
					tempUsers.addAll(dynamicUsers);

					users = new ArrayList();
					users.addAll(tempUsers);
				}
			}

			// Can be null when the group is marked neither static nor dynamic.
			return users;
		}
		finally
		{
			close(ctx);
		}
	}

	protected String[] getReturnedUserAttributes()
	{
			// A null attribute array asks the server for all user attributes. Subclasses can
			// narrow this.
			return null;
	}

	private List getUsersForStaticGroup(InitialDirContext ctx, DirGroup dirGroup, String[] userAttrs)
					throws DirServiceException
	{
		List users = new ArrayList();

		try
		{
			//Get members (users) of group
			String[] groupAttrId = new String[] { getGroupMemberAttr() };
			LdapName groupLdapName = new LdapName(dirGroup.getDN());
			Attributes groupAttrs = ctx.getAttributes(groupLdapName, groupAttrId);

			NamingEnumeration groupAttrsEnum = groupAttrs.getAll();

			// Only the first returned attribute is read, which is the member attribute requested
			// above.
			if (groupAttrsEnum.hasMore())
			{
				Attribute memberAttr = (Attribute) groupAttrsEnum.next();
				NamingEnumeration memberEnum = memberAttr.getAll();

				while (memberEnum.hasMore())
				{
					String userdn = (String) memberEnum.next();

					LdapName userLdapName = new LdapName(userdn);
					Attributes attrs = ctx.getAttributes(userLdapName, userAttrs);

					String username = getStrValue(attrs.get(getLdapUserIDAttr()));
					// Members are neither filtered for disabled accounts nor checked for nested
					// groups here, unlike the sync searches.
					DirUser dirUser = new DirUser(username.toLowerCase(), attrs, conf);

					users.add(dirUser);
				}
			}

			return users;
		}
		catch (NamingException ne)
		{
			LOG.error("Error in getUsersForStaticGroup, message: ", ne);
			throw new DirServiceException(ne);
		}
	}

	private List getUsersForDynamicGroup(InitialDirContext ctx, DirGroup dirGroup, String[] userAttrs)
		throws DirServiceException
	{
		Set users = new HashSet();
		try
		{
			LdapName groupLdapName = new LdapName(dirGroup.getDN());
			Attributes memberAttrs = ctx.getAttributes(groupLdapName, new String[]{getDynamicGroupMemberURLAttr()});

			NamingEnumeration memberAttrEnum = memberAttrs.getAll();
			if (memberAttrEnum.hasMore())
			{
				Attribute urlAttr = (Attribute)memberAttrEnum.next();
				NamingEnumeration urlEnum = urlAttr.getAll();

				while (urlEnum.hasMore())
				{
					String url = (String) urlEnum.next();
					MemberURL memberURL = MemberURL.getInstance(url);

					// Each member URL is searched with paging at 1000 entries.
					users.addAll(searchUsers((LdapContext)ctx, userAttrs, 1000L, memberURL.getBaseDN(), memberURL.getFilter(), memberURL.getSearchScope()));
				}
			}

			List result = new ArrayList(users.size());
			result.addAll(users);

			return result;
		}
		catch (NamingException ne)
		{
			LOG.error("Error in getUsersForDynamicGroup, message: ", ne);
			throw new DirServiceException(ne);
		}
	}

	private DirUser getUser(InitialDirContext ctx, String userdn, String[] attrs)
					throws DirServiceException
	{
		DirUser dirUser = null;

		try
		{
			SearchControls sc = new SearchControls();
			sc.setSearchScope(SearchControls.OBJECT_SCOPE);
			sc.setReturningAttributes(attrs);

			NamingEnumeration ne = ctx.search(userdn, "(objectclass=*)", sc);
			if (ne.hasMoreElements())
			{
				SearchResult sr = (SearchResult) ne.next();

				Attributes attrs1 = sr.getAttributes();
			}
		}
		catch (NamingException ne)
		{
			
		}

		return dirUser;
	}

	/**
	 * Get content for a group.
	 * 
	 * @return DirGroup
	 */
	public DirGroup getGroup(String groupname) throws DirServiceException
	{
		InitialDirContext ctx = getDirContext();

		DirGroup dirGroup = null;
		try
		{
			SearchControls sc = new SearchControls();
            sc.setSearchScope(groupScope);
            List groupAttrs = new ArrayList();
            groupAttrs.add(getDNAttr());
            groupAttrs.add(getGroupNameAttr());
            // add all the attributes from attrMap config parameter
            if (conf.groupAttrMap != null)
                groupAttrs.addAll(conf.groupAttrMap.values());

            String[] returnAttrs = new String[groupAttrs.size()];
            groupAttrs.toArray(returnAttrs);
			sc.setReturningAttributes(returnAttrs);

            if (conf.groupFilter != null && conf.groupFilter.length() > 0)
            {
                // The group name is escaped before it goes into the filter.
                String staticFilter = concatenateFilter(buildStaticGroupFilter(), getGroupNameAttr() + "=" + escapeFilterValue(groupname), FILTER_CONCATENATE_AND);
                NamingEnumeration groupEnum =  ctx.search(conf.groupPath, staticFilter, sc);
                if (groupEnum.hasMoreElements())
                {
                    SearchResult sr = (SearchResult) groupEnum.nextElement();
                    Attributes attrs = sr.getAttributes();
                    String groupDN = getEntryDN(attrs.get(getDNAttr()), sr);
                    dirGroup = new DirGroup(groupname, groupDN, conf.authSrc, attrs);
                    dirGroup.setStaticGroup();
                }
            }

            if (conf.dynamicGroupFilter != null && conf.dynamicGroupFilter.length() > 0)
            {
                String dynamicFilter = concatenateFilter(buildDynamicGroupFilter(), getGroupNameAttr() + "=" + escapeFilterValue(groupname), FILTER_CONCATENATE_AND);
                NamingEnumeration groupEnum =  ctx.search(conf.groupPath, dynamicFilter, sc);
                if (groupEnum.hasMoreElements())
                {
                    SearchResult sr = (SearchResult) groupEnum.nextElement();
                    Attributes attrs = sr.getAttributes();
                    String groupDN = getEntryDN(attrs.get(getDNAttr()), sr);
                    // When both filters match, the static entry's DN and attributes are kept, and
                    // the group is only flagged dynamic as well.
                    if (dirGroup == null) {
                        dirGroup = new DirGroup(groupname, groupDN, conf.authSrc, attrs);
                    }
                    dirGroup.setDynamicGroup();
                }
            }

			// Null when neither filter matches, or when neither filter is configured.
			return dirGroup;
		}
		catch (NamingException nex)
		{
            LOG.error("Unable to get group <" + groupname + ">.", nex);
            throw new DirServiceException(nex);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * @return User attributeIds as indicated in the attrMap in the LDAP
	 *         config. The attribute IDs are the same as those used in the
	 *         User Create dialog.
	 */
	public int[] getUserAttrIds() throws DirServiceException
	{
		if (conf.userAttrIds == null)
		{
			return new int[0];
		}
		return conf.userAttrIds;
	}

	/**
	 * @return Group attributeIds as indicated in the attrMap in the LDAP
	 *         config. The attribute IDs are the same as those used in the
	 *         User Create dialog.
	 */
	public int[] getGroupAttrIds() throws DirServiceException
	{
		if (conf.groupAttrIds == null)
		{
			return new int[0];
		}
		return conf.groupAttrIds;
	}

	/**
	 * Get the value of the given attribute for the given user or group.
	 * 
	 * @param dirEntry user or group object
	 * @param attrId corresponding to one of the dynamic attributes in the
	 *            LDAP config
	 * @return value of the corresponding dynamic attribute of the given entry
	 *         <CODE>null</CODE> if the corresponding dynamic attribute of
	 *         the given entry is not set<br>
	 *         or if the given attribute ID does not correspond to one of the
	 *         dynamic attributes in the LDAP config.
	 */
	public String getAttrValue(DirEntry dirEntry, int attrId)
	{
		try
		{
			Map attrMap = null;
			if (dirEntry instanceof DirUser)
			{
				attrMap = conf.userAttrMap;
			}
			else
			{
				attrMap = conf.groupAttrMap;
			}
			if (attrMap == null)
			{
				return null;
			}
			// The map keys are Integer attribute IDs and the values are LDAP attribute names.
			String ldapAttrId = (String) attrMap.get(new Integer(attrId));
			if (ldapAttrId == null)
			{
				return null;
			}
			Attribute ldapAttr = dirEntry.getAttributes().get(ldapAttrId);
			if (ldapAttr == null)
			{
				return null;
			}
			return (String) ldapAttr.get();
		}
		catch (Exception ex)
		{
			// Any failure, including a value that is not a string, gives null.
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Get the date value of the given attribute for given user or group.
	 * 
	 * @param dirEntry user or group object
	 * @param attrId corresponding to one of the dynamic attributes of type
	 *            "DATE" in the LDAP config
	 * @return date value of the corresponding dynamic attribute of the given
	 *         entry <CODE>null</CODE> if the corresponding dynamic attribute
	 *         of the given entry is not set <br>
	 *         or if the given attribute ID does not correspond to a "date"
	 *         dynamic attribute in the LDAP config<br>
	 *         or if there is any parsing error
	 */
	public Date getAttrDateValue(DirEntry dirEntry, int attrId)
	{
		String attrValue = getAttrValue(dirEntry, attrId);
		if (attrValue == null)
		{
			return null;
		}
		// An empty value is treated like a missing one instead of failing to parse.
		if (attrValue.length() <= 0)
		{
			return null;
		}
		return getTime(attrValue);
	}

	/**
	 * Get a fail-over DirContext for the current configuration
	 * 
	 * @return the directory context
	 */
	private InitialDirContext getDirContext() throws DirServiceException
	{
		InitialDirContext ctx = null;
		try
		{
			ctx = getFailOverDirContext(conf);
			return ctx;
		}
		catch (Exception ex)
		{
			LOG.error("Unable to get connection for LDAP server/cluster "
					+ conf.authSrc, ex);
			close(ctx);
			throw new DirServiceException(ex);
		}

	}

	protected String getStrValue(Attribute attr) throws NamingException
	{
		// A missing attribute reads as "", not null. Callers such as isAccountDisabled receive "".
		return attr == null ? "" : (String) attr.get();
	}

	protected abstract String getLdapUserIDAttr();

	protected abstract String getDateFormatStr();

	protected abstract String getGroupMemberAttr();

	protected abstract String getGroupSchema();

	protected abstract String getDNAttr();

	protected abstract boolean isAccountDisabled(String accountDisableInfo);

	protected abstract String getLdapUserAccountAttr();

	protected abstract String getGUIDAttr();

	protected String getDynamicGroupObjectClass() {
		return "groupOfURLs";
	}

	protected String getDynamicGroupMemberURLAttr() {
		return "memberURL";
	}

	protected String getGroupNameAttr() {
		return "cn";
	}


	/**
	 * Get the Date from its String representation, using the format
	 * returned by getDateFormatStr, which depends on the directory server.
	 * 
	 * @param dateVal
	 * @return Date, null if it can't be parsed
	 */
	private Date getTime(String dateVal)
	{
		// A new formatter is made on every call. SimpleDateFormat is not thread-safe, so this
		// keeps calls independent.
		DateFormat formatter = new SimpleDateFormat(getDateFormatStr());
		Date date = null;
		try
		{
			date = formatter.parse(dateVal);
		}
		catch (ParseException pe)
		{
			pe.printStackTrace();
		}

		// Null on a parse error.
		return date;
	}

	public static final int RETURNCODE_RESERVED_ERROR_INFO = 100;

	public static final int RETURNCODE_EMPTY_URL = 90;

	public static final int RETURNCODE_AUTHENTICATION_ERROR = 49;

	public static final int RETURNCODE_NAME_NOT_FOUND = 32;

	public static final int RETURNCODE_INVALID_SEARCH_FILTER = 18;

	public static final int RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION = 12;

	public static final int REUTURNCODE_ADMIN_LIMIT_EXCEED = 11;

	public static final int RETURNCODE_REFERRAL_EXCEPTION = 10;

	public static final int RETURNCODE_PARTIAL_RESULT = 9;

	public static final int RETURNCODE_AUTHENTICATION_NOT_SUPPORTED = 7;

	public static final int RETURNCODE_SIZE_LIMIT = 4;

	public static final int RETURNCODE_TIME_LIMIT = 3;

	public static final int RETURNCODE_COMMUNICATION_ERROR = 2;

	public static final int RETURNCODE_OK = 0;

	public static final int RETURNCODE_UNKNOWN_ERROR = -1;

	public static final int RETURNCODE_NO_AGENT = -2;

	public static final int RETURNCODE_IO_ERROR = -3;

	public static final int RETURNCODE_APP_ERROR = -4;

	public static final int RETURNCODE_INITAL = -999;

	/**
	 * Analysis the NamingException and generate a return-code
	 * 
	 * @param namingExpt NamingException
	 * @return int represents the Return Code
	 */
	protected int analysisNamingException(NamingException namingExpt)
	{
		if (namingExpt instanceof ReferralException)
		{
			return RETURNCODE_REFERRAL_EXCEPTION;
		}
		else if (namingExpt instanceof PartialResultException)
		{
			return RETURNCODE_PARTIAL_RESULT;
		}
		else if (namingExpt instanceof AuthenticationException)
		{
			return RETURNCODE_AUTHENTICATION_ERROR;
		}
		else if (namingExpt instanceof CommunicationException)
		{
			return RETURNCODE_COMMUNICATION_ERROR;
		}
		else if (namingExpt instanceof TimeLimitExceededException)
		{
			return RETURNCODE_TIME_LIMIT;
		}
		else if (namingExpt instanceof SizeLimitExceededException)
		{
			return RETURNCODE_SIZE_LIMIT;
		}
		else if (namingExpt instanceof OperationNotSupportedException)
		{
			return RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION;
		}
		else if (namingExpt instanceof LimitExceededException)
		{
			return REUTURNCODE_ADMIN_LIMIT_EXCEED;
		}
		else if (namingExpt instanceof NameNotFoundException)
		{
			return RETURNCODE_NAME_NOT_FOUND;
		}
		else if (namingExpt instanceof ConfigurationException)
		{
			return RETURNCODE_EMPTY_URL;
		}
		else if (namingExpt instanceof InvalidSearchFilterException)
		{
			return RETURNCODE_INVALID_SEARCH_FILTER;
		}
		else if (namingExpt instanceof AuthenticationNotSupportedException)
		{
			return RETURNCODE_AUTHENTICATION_NOT_SUPPORTED;
		}
		else
		{
			// Unrecognized exceptions are printed and mapped to the reserved code, which the
			// message lookup shows together with the number.
			namingExpt.printStackTrace();
			return RETURNCODE_RESERVED_ERROR_INFO;
		}
	}


	/**
	 * This method is used to handle kinds of error other than business error.
	 */
	public static String handleKindsOfError(int errorCode, java.util.Locale locale)
	{
		String reason = "";

		ResourceKey msg = null;
		// A null locale falls back to the JVM default.
		if(locale == null)
			locale = java.util.Locale.getDefault();

		switch (errorCode)
		{
		case RETURNCODE_UNKNOWN_ERROR:

			msg = PCMessagesI18N.LDAP_WARNING_UNKNOWN_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_COMMUNICATION_ERROR:

			msg = PCMessagesI18N.LDAP_WARNING_COMMUNICATION_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_TIME_LIMIT:

			msg = PCMessagesI18N.LDAP_WARNING_TIME_LIMIT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_NO_AGENT:

			msg = PCMessagesI18N.LDAP_WARNING_NO_AGENT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_AUTHENTICATION_NOT_SUPPORTED:

			msg = PCMessagesI18N.LDAP_WARNING_INVALID_MECHANISM;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_APP_ERROR:

			msg = PCMessagesI18N.LDAP_WARNING_APP_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_IO_ERROR:

			// IO errors share the application-error message.
			msg = PCMessagesI18N.LDAP_WARNING_APP_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_SIZE_LIMIT:

			msg = PCMessagesI18N.LDAP_WARNING_SIZE_LIMIT;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_NAME_NOT_FOUND:

			msg = PCMessagesI18N.LDAP_WARNING_NAME_NOT_FOUND;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_PARTIAL_RESULT:
		case RETURNCODE_REFERRAL_EXCEPTION:

			msg = PCMessagesI18N.LDAP_WARNING_PARTIAL_RESULT;
			// The code number is passed into the message so that referral and partial-result cases
			// can be told apart.
			reason = msg.loc(locale, errorCode + " ");
			break;
		case REUTURNCODE_ADMIN_LIMIT_EXCEED:

			msg = PCMessagesI18N.LDAP_WARNING_ADMIN_LIMIT_EXCEED;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_EMPTY_URL:
			msg = PCMessagesI18N.LDAP_WARNING_EMPTY_URL;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_AUTHENTICATION_ERROR:
			msg = PCMessagesI18N.LDAP_WARNING_AUTHENTICATION_ERROR;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_UNAVAILABLE_CRITICAL_EXTENSION:
			msg = PCMessagesI18N.LDAP_WARNING_UNAVAILABLE_CRITICAL_EXTENSION;
			reason = msg.loc(locale);
			break;
		case RETURNCODE_INVALID_SEARCH_FILTER:
			msg = PCMessagesI18N.LDAP_WARNINF_INVALID_SEARCH_FILTER;
			reason = msg.loc(locale);
			break;
		default:
			msg = PCMessagesI18N.LDAP_WARNING_RESERVED_ERROR_INFO;
			reason = msg.loc(locale, errorCode + " ");
		}

		// Every reason ends with the no-action text.
		msg = PCMessagesI18N.LDAP_NO_ACTION;
		reason = reason + " " + msg.loc(locale);

		return reason;
	}

	public long getLdapUserCountLimit()
	{
		try
		{
			String countLimit = AgileUtil.getProperties().getProperty(
							"ldap.user.count.limit");
			// A missing or non-numeric property falls back to 1000.
			return Long.parseLong(countLimit);
		}
		catch (Throwable e)
		{
			return Long.parseLong("1000");
		}
	}

	/**
	 * check if object given by DN has the object class group or dynamic group
	 * note: dn should not contain any charactes which have to be escaped, when
	 * retrieved from dns like "\" character is escaped
	 * 
	 * @param userDN
	 * @return true - if the object have group class.
	 * @throws NamingException
	 */
	private boolean isGroup(InitialDirContext ctx, String userDN) throws NamingException
	{
			LdapName userLdapName = new LdapName(userDN);
			Attributes attributes = ctx.getAttributes(userLdapName,
				new String[] { "objectclass" });
			Attribute objectClass = attributes.get("objectclass");
			// An entry counts as a group when its objectclass is either the static group class or
			// the dynamic group class.
			return objectClass.contains(getGroupSchema())
							|| objectClass.contains(getDynamicGroupObjectClass());
	}

	/**
	 * Set password for the given user and store the hash for future 
	 * local authentication
	 * 
	 * @param userName the user whose password should be set
	 * @param newPwd user password, must not be blank
	 * @param mustChangePassword flag stored with the password
	 */
	public void setPassword(String userName, String newPwd, boolean mustChangePassword)
		throws DirServiceException
	{
	    // A blank password is rejected before the user name is checked.
	    if (newPwd == null || newPwd.length() == 0) {
	            throw new DirServiceException(
                                    PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
	    }
	
	    // A null user name returns without storing anything.
	    if (userName == null) {
		    return;
	    }
	
	    try {
		DirDAO.getInstance().setDBPassword(userName, newPwd, mustChangePassword);
	    } catch (com.jalvono.util.exception.CMAppException cmae) {
		throw new DirServiceException(
                            DirService.RETURNCODE_UNKNOWN_ERROR,
		            cmae.getResourceKey());
	    }
	}

	/**
	 * Checks if the supplied password is accepted by LDAP by binding with
	 * the user's credentials.
	 * 
	 * @param userName
	 * @param password
	 * 
	 * @throws DirServiceException if the password is blank or the bind fails
	 */
	private void checkUserAuthentication(String userName, String password) throws DirServiceException
	{
		// Blank passwords are rejected before any bind. An LDAP simple bind with an empty password
		// can succeed as an unauthenticated bind and would otherwise pass as a valid login.
		if(password == null || password.length() == 0) {
		    // Throw exception for the invalid password.
		    DirServiceFactory.logFailure(userName, PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
		    throw new DirServiceException(PCMessagesI18N.AUTH_USER_BLANK_PASSWORD);
		}
	
		InitialDirContext ctx = null;
		try
		{
			// A successful bind is the proof. The context is closed right away because it is not
			// used further.
			ctx = getFailOverDirContext(userName, password);
		} catch (CMAppException e) {
			throw new DirServiceException(e);
		} finally {
			close(ctx);
		}
	}
}
