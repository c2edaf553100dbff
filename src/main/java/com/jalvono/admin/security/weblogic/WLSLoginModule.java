/*
 * Implements a WebLogic JAAS login module that authenticates a user either by an SSO token carried
 * in the password field or by checking credentials through the database user adapter. The
 * container calls initialize, then login, then commit or abort, and later logout. login leaves
 * candidate principals in tempPrincipals and sets the success flag, and commit copies those
 * principals into the Subject only when success is true. A password may arrive Base64-wrapped
 * between COOKIE_PREFIX and COOKIE_SUFFIX and also encrypted; it is unwrapped and decrypted before
 * validation. When WebLogic supplies a context handler and login fails, login puts an error
 * message on the servlet request for a custom login page.
 */
package com.jalvono.admin.security.weblogic;

import com.jalvono.admin.security.userregistry.DBUserAdapter;
import com.jalvono.ifs.common.Base64;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.crypto.ContainerCryptoUtil;
import com.jalvono.util.sql.AgileUtil;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.servlet.ServletRequest;

import weblogic.security.auth.callback.ContextHandlerCallback;
import weblogic.security.principal.WLSGroupImpl;
import weblogic.security.service.ContextHandler;

public class WLSLoginModule implements LoginModule 
{
	CallbackHandler callbackHandler;

	Subject subject;

	/**
	 * Filled by initialize; options is read for the "debug" and "IdentityAssertion" keys.
	 */
	Map sharedState, options;

	/**
	 * Holds the principals found during login until commit moves them into the Subject; commit,
	 * abort and logout each clear it.
	 */
	Vector tempPrincipals;

	/**
	 * Result of the last login; commit adds principals only when this is true.
	 */
	boolean success;

	boolean debug = false;

	/**
	 * Set by the IdentityAssertion option. When true, only a user name is requested, and validate
	 * checks that the user exists without checking a password.
	 */
	private boolean fromIdentityAsserter = false;

	/**
	 * Set only after the three-callback form, which includes ContextHandlerCallback, was handled;
	 * login writes the ErrorCode request attribute only when this is true.
	 */
	private boolean bCallbackHandler = false;

	/**
	 * Set to false when property agile.sso.checkExpiration is "false"; hashed SSO tokens are then
	 * parsed without a creation-time part and are not checked for age.
	 */
	private boolean checkExpiration = true;

	/**
	 * Token lifetime in seconds (86400 by default), overridden by agile.sso.expirationTime and
	 * multiplied by 1000 wherever it is compared with millisecond times.
	 */
	private int expirationTime = 24 * 60 * 60;

	/**
	 * Static set of upper-cased admin console user names, keyed and valued by the same string,
	 * shared by all instances and built on first use.
	 */
	private static Map<String, String> WLS_ADMIN_CONSOLE_USERS = null;

	/**
	 * Tag wrapping a Base64-encoded password sent over HTTP.
	 */
	public static final String COOKIE_PREFIX = new String(Base64.encode("%%%".getBytes()));

	/**
	 * Built from the same input as COOKIE_PREFIX, so both markers are equal strings of equal
	 * length.
	 */
	public static final String COOKIE_SUFFIX = new String(Base64.encode("%%%".getBytes()));

	/**
	 * Marks a hashed SSO token: an optional creation time in milliseconds followed by "::", then
	 * the Base64 SHA-1 credential.
	 */
	public static final String AGILESSO_PREFIX = "AGILESSO::";

	/**
	 * Marks a one-time token made of the prefix, a numeric token id and one more field, separated
	 * by "::".
	 */
	public static final String AGILESSOONETIME_PREFIX = "AGILESSOONETIME::";

	public static final String COOKIE_DELIMITER = "::";

	public WLSLoginModule() 
	{
		tempPrincipals = new Vector();
		success = false;
		debug = false;
	}

	/**
	 * Stores the container objects and reads the options and properties. A missing or non-numeric
	 * agile.sso.expirationTime keeps the default, because the parse exception is ignored.
	 */
	public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) 
	{
		this.callbackHandler = callbackHandler;
		this.subject = subject;
		this.sharedState = sharedState;
		this.options = options;
		if (options.containsKey("debug")) 
		{
			debug = "true".equalsIgnoreCase((String) options.get("debug"));
		}

		if (options.containsKey("IdentityAssertion")) 
		{
			fromIdentityAsserter = "true".equalsIgnoreCase((String) options.get("IdentityAssertion"));
		}
		if (debug) 
		{
			System.out.println("[" + getClass().getName() + "] initialize");
			if (fromIdentityAsserter) 
			{
				System.out.println("[" + getClass().getName() + "]" + " called by identity asserter");
			}
		}

		String checkExpirationString = AgileUtil.getProperty("agile.sso.checkExpiration");
		if(checkExpirationString != null && checkExpirationString.toLowerCase().equals("false"))
		{
			checkExpiration = false;
		}
		String expirationTimeString = AgileUtil.getProperty("agile.sso.expirationTime");
		try
		{
			expirationTime = Integer.parseInt(expirationTimeString);
		}
		catch(Exception exp)
		{}
	}

	/**
	 * Gets the user name and, unless identity assertion is on, the password. It then tries
	 * validateSSO and falls back to validate; each adds principals to tempPrincipals on success.
	 * Most failures return false instead of throwing.
	 */
	public boolean login() throws LoginException 
	{
		if (debug)
		{
			System.out.println("[" + getClass().getName() + "] login");
		}
		if (callbackHandler == null) 
		{
			throw new LoginException("Error: No CallbackHandler available ");
		}
		Callback[] callbacks = null;
		try 
		{
			if (fromIdentityAsserter)
			{
				callbacks = new Callback[] 
				{
						new NameCallback("Username: ")
				};
				callbackHandler.handle(callbacks);
			} 
			else 
			{
				// The three-callback request works only if the handler supports
				// ContextHandlerCallback. Any failure retries with the name and password alone,
				// which leaves bCallbackHandler false.
				try 
				{
					//if we are called by the Agile Realm
					callbacks = new Callback[] 
					{
							new NameCallback("Username: "), new PasswordCallback("Password: ", false),
							new ContextHandlerCallback()
					};
					callbackHandler.handle(callbacks);
					bCallbackHandler = true;
				} 
				catch (Exception ex) 
				{
					//if we are called on our own
					callbacks = new Callback[]
					{
	                        new NameCallback("Username: "), new PasswordCallback("Password: ", false)
					};
					callbackHandler.handle(callbacks);
				}
			}
			String username = ((NameCallback) callbacks[0]).getName();
			String password = null;
			if (!fromIdentityAsserter) 
			{
				password = new String(((PasswordCallback) callbacks[1]).getPassword());
				((PasswordCallback) callbacks[1]).clearPassword();
				// Example: a password sent as COOKIE_PREFIX + Base64(secret) + COOKIE_SUFFIX loses
				// both markers (equal lengths), then is Base64-decoded back to secret.
				if(password.startsWith(COOKIE_PREFIX) && password.endsWith(COOKIE_SUFFIX))
				{
					password = password.substring(COOKIE_PREFIX.length());
					password = password.substring(0,password.length() - COOKIE_PREFIX.length());
					password = new String(Base64.decode(password.getBytes()));
				}
				try
				{
					// Decryption is tried on every password, and a non-empty result replaces it.
					// Any exception, including the LoginException thrown just below, becomes a new
					// LoginException for the outer handler.
					String decrypted = ContainerCryptoUtil.decrypt(password);
					if(decrypted.compareToIgnoreCase("Error: Wrong Keystore password ") == 0)
					{
						throw new LoginException("Error: Wrong Keystore password ");
					}
					if(decrypted != null && decrypted.length()>0)
					{
						password = decrypted;
					}
				}
				catch(Exception exp)
				{
					System.out.println("Error: Wrong Keystore password ");
					throw new LoginException("Error: Wrong Keystore password ");
				}
			}
			
			// A password that is not a valid SSO token falls through to the database check in
			// validate.
			success = validateSSO(username, password);
			
			if (!success) 
			{
				success = validate(username, password);
			}
			callbacks[0] = null;
			if (!fromIdentityAsserter) 
			{
				callbacks[1] = null;
			}
			if (success) 
			{
				return true;
			}
			// Set the error code
			if (bCallbackHandler) 
			{
				//success shall be false here so that login failed.
				//the request attribute will be used by custom login page
				ContextHandler contextHandler = null;
				contextHandler = ((ContextHandlerCallback) callbacks[2]).getContextHandler();
				contextHandler.getNames();
				ServletRequest httpRequest = (ServletRequest) contextHandler.getValue("HttpServletRequest");
				httpRequest.setAttribute("ErrorCode", "Invalid User ID or password.");
				callbacks[2] = null;
			}
			return success;
		} 
		catch (LoginException ex) 
		{
			// The raw name may carry a session ID, which SessionGenerator splits from the user
			// part. These principals are discarded by commit, because success is set false here.
			String username = ((NameCallback) callbacks[0]).getName();
			String sessionID = SessionGenerator.parseSessionID(username);
			String user = SessionGenerator.parseUserName(username);
			addPrincipals(tempPrincipals, user, sessionID);
			callbacks[0] = null;
			// Password is not set if from identity asserter
			if (!fromIdentityAsserter) 
			{
				callbacks[1] = null;
			}
			success = false;
			// Set the error code
			if (bCallbackHandler) 
			{
				//success shall be false here so that login failed.
				//the request attribute will be used by custom login page
				ContextHandler contextHandler = null;
				contextHandler = ((ContextHandlerCallback) callbacks[2]).getContextHandler();
				contextHandler.getNames();
				ServletRequest httpRequest = (ServletRequest) contextHandler.getValue("HttpServletRequest");
				httpRequest.setAttribute("ErrorCode", ex.getMessage());
				callbacks[2] = null;
			}
			return success;
		} 
		catch (Exception ex) 
		{
			// Other failures, such as a malformed one-time token id, also end in false rather than
			// an exception.
			success = false;
			// Set the error code
			if (bCallbackHandler) 
			{
				//success shall be false here so that login failed.
				//the request attribute will be used by custom login page
				ContextHandler contextHandler = null;
				contextHandler = ((ContextHandlerCallback) callbacks[2]).getContextHandler();
				contextHandler.getNames();
				ServletRequest httpRequest = (ServletRequest) contextHandler.getValue("HttpServletRequest");
				httpRequest.setAttribute("ErrorCode", ex.getMessage());
				bCallbackHandler = false;
			}
			return success;
		}
	}

	/**
	 * Moves the principals into the Subject only after a successful login, then clears
	 * tempPrincipals so a later login starts empty. Otherwise it discards them and returns false.
	 */
	public boolean commit() throws LoginException 
	{
		if (debug)
		{
			System.out.println("[" + getClass().getName() + "] commit");
		}
		if (success) 
		{
			try 
			{
				Iterator it = tempPrincipals.iterator();
				// The iterator is consumed only for debug output; addAll reads the vector itself.
				if (debug) 
				{
					while (it.hasNext()) 
					{
						System.out.println("[" + getClass().getName() + "] Principal: " + it.next().toString());
					}
				}
				subject.getPrincipals().addAll(tempPrincipals);
				tempPrincipals.clear();
				if (callbackHandler instanceof PassiveCallbackHandler)
				{
					((PassiveCallbackHandler) callbackHandler).clearPassword();
				}
				return true;
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
				throw new LoginException(ex.getMessage());
			}
		}
		tempPrincipals.clear();
		return false;
	}

	/**
	 * Resets state and then calls logout, so principals already committed to the Subject are
	 * removed as well.
	 */
	public boolean abort() throws LoginException 
	{
		if (debug)
		{
			System.out.println("[" + getClass().getName() + "] abort");
		}
		success = false;
		tempPrincipals.clear();
		if (callbackHandler instanceof PassiveCallbackHandler)
		{
			((PassiveCallbackHandler) callbackHandler).clearPassword();
		}
		logout();
		return true;
	}

	public boolean logout() throws LoginException 
	{
		if (debug)
		{
			System.out.println("[" + getClass().getName() + " ] logout");
		}
		tempPrincipals.clear();
		if (callbackHandler instanceof PassiveCallbackHandler)
		{
			((PassiveCallbackHandler) callbackHandler).clearPassword();
		}
		// Subject.getPrincipals(Class) returns a separate set, so removing from getPrincipals()
		// inside this loop does not disturb the iteration.
		Iterator it = subject.getPrincipals(getPrincipalClass()).iterator();
		// Remove our principal(s)
		IAgilePrincipal p;
		while (it.hasNext()) 
		{
			p = (IAgilePrincipal) it.next();
			if (debug)
			{
				System.out.println("[" + getClass().getName() + "] removing principal " + p.toString());
			}

			subject.getPrincipals().remove(p);
		}
		return true;
	}

	/**
	 * Verify the "Agile SSO" credential, either a hashed SSO token or a one time token.
	 * @throws Exception
	 */
	protected boolean validateSSO(String username, String password) throws Exception 
	{

		// Hashed SSO token branch; a null password or a password without either prefix returns
		// false.
		if (password != null && password.startsWith(AGILESSO_PREFIX)) 
		{
			// The user part after the first "::" is Base64-decoded and decrypted when possible; on
			// any failure the raw part is kept.
			String user = parseUserName(username);
			try
			{
				String asciiUsername = new String(Base64.decode(user.getBytes()));
				String decrypted = ContainerCryptoUtil.decrypt(asciiUsername);
		        if(decrypted != null && decrypted.length()>0)
		        {
		        	user = decrypted;
		        }
			}
			catch (Exception e) {} 
			// strip the SSO prefix
			password = password.substring(AGILESSO_PREFIX.length());
			
			// When expiration is off, createTime keeps the current time and is used nowhere else.
			long createTime = System.currentTimeMillis();
			try 
			{
				if(checkExpiration)
				{
					// Example: a remainder "5000::<hash>" gives createTime 5000 and leaves
					// "<hash>" as the credential text.
					int k = password.indexOf(COOKIE_DELIMITER);
					String createTimeString = password.substring(0, k);
					createTime = Long.parseLong(createTimeString);
					
					password = password.substring(k + COOKIE_DELIMITER.length());
				}
				byte[] credential = java.util.Base64.getMimeDecoder().decode(password);

				// Validate the single sign-on credential against the database credential.
				MessageDigest md = MessageDigest.getInstance("SHA-1");
				md.update(user.getBytes("UTF-8"));
				md.update(AgileUtil.getProperty("db.password").getBytes("UTF-8"));
				byte[] hash = md.digest();

				boolean isValid = Arrays.equals(credential, hash);

				if(checkExpiration)
				{
					// Example: with the default 86400 seconds, a token created at T ms stays valid
					// through T + 86,400,000 ms.
					isValid = isValid && System.currentTimeMillis() <= (createTime + (expirationTime * 1000));
				}
				if (debug)
				{
					System.out.println("[" + getClass().getName() + "] is sso token valid: " + isValid);
				}
				if (isValid) 
				{
					String sessionID = SessionGenerator.parseSessionID(username);
					//lets keep Weblogic authentication as it is - sends the username in the cleartext
					addPrincipals(tempPrincipals, user, sessionID);
				}
				return isValid;
			} 
			catch (Exception tex) 
			{
				tex.printStackTrace();
				// swallow the exception
				return false;
			}
		}
		else if (password != null && password.startsWith(AGILESSOONETIME_PREFIX)) 
		{
			// StringTokenizer treats each ':' as a delimiter, so "AGILESSOONETIME::42::x" yields
			// AGILESSOONETIME, 42 and x. A non-numeric id throws NumberFormatException to the
			// caller.
			StringTokenizer strTokenizer = new StringTokenizer(password, COOKIE_DELIMITER);
		    strTokenizer.nextToken(); //skip the prefix
		    int tokenId = (Integer.valueOf(strTokenizer.nextToken())).intValue();
		    strTokenizer.nextToken(); //skip the next token
			// The adapter receives the token lifetime in milliseconds.
			boolean isValid = DBUserAdapter.getInstance().isValidOneTimePXToken(tokenId, new Long(expirationTime * 1000));
			if (debug)
			{
				System.out.println("[" + getClass().getName() + "] is sso one time token valid: " + isValid);
			}
			if (isValid) 
			{
				String sessionID = SessionGenerator.parseSessionID(username);
				//lets keep Weblogic authentication as it is - sends the username in the cleartext
				String user = parseUserName(username);
				// Unlike the hashed branch, decode and decrypt errors here are not caught and
				// propagate to login.
				user = new String(Base64.decode(user.getBytes()));
				String decrypted = ContainerCryptoUtil.decrypt(user);
		        if(decrypted != null && decrypted.length()>0)
		        {
		        	user = decrypted;
		        }
				addPrincipals(tempPrincipals, user, sessionID);
			}
			return isValid;
		}
		return false;
	}

	/**
	 * Challenge the login credential against the database, ask adapter to find out whether the given credential is
	 * correct.
	 */
	protected boolean validate(String username, String password) throws Exception 
	{
		if (debug)
		{
			System.out.println ("[" + getClass().getName() + "] validate <" + username + "," + "*" + ">");
		}
		// The name is lower-cased before parsing, so both the user and the session ID come from
		// the lower-cased form.
		username = username.toLowerCase();

		boolean isValidUser = false;
		try 
		{
			String user = SessionGenerator.parseUserName(username);
			if (fromIdentityAsserter) 
			{
				isValidUser = DBUserAdapter.getInstance().isValidUser(user);
			}
			else
			{
				isValidUser = DBUserAdapter.getInstance().validateCredentials(user, password);
				if(isValidUser)
				{
					// After a correct password, the adapter is asked to move the stored hash to
					// its preferred algorithm.
					DBUserAdapter.getInstance().switchToPreferredHashAlgorithm(user, password);
				}
			}
			if (!isValidUser) 
			{
				return false;
			}

			String sessionID = SessionGenerator.parseSessionID(username);
			if (debug)
			{
				System.out.println("[" + getClass().getName() + "] Authentication successful. Session ID: " + sessionID);
			}
			addPrincipals(tempPrincipals, user, sessionID);
			return true;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			// Adapter errors become a LoginException, which login catches and turns into a false
			// result.
			throw new LoginException(e.getMessage());
		}
	}

	/**
	 * All the required principals will be setup here, two required principals will be WLSUser and WLSGroup
	 */
	protected void addPrincipals(Vector tempPrincipals, String userName, String sessionID) 
	{
		// Each call adds exactly two principals: a user carrying the session ID, and one group,
		// Administrators for listed console users and everyone otherwise.
		tempPrincipals.add(new WLSUserImpl(userName, sessionID));

		if (isWLSAdminConsoleUser(userName))
		{
			tempPrincipals.add(new WLSGroupImpl("Administrators"));
		}
		else
		{
			tempPrincipals.add(new WLSGroupImpl("everyone"));
		}
	}

	/**
	 * Defines the principal class that will be managed by LoginModule; logout removes principals of this class.
	 */
	protected Class getPrincipalClass() 
	{
		return WLSUserImpl.class;
	}

	protected boolean isWLSAdminConsoleUser(String loginUser) 
	{

		// Built once from wls.admin.console.users, a ';'-separated list matched
		// case-insensitively; a missing or blank property lists only superadmin. Later property
		// changes are not picked up.
		if (WLS_ADMIN_CONSOLE_USERS == null) 
		{
			WLS_ADMIN_CONSOLE_USERS = new HashMap<String, String>();
			String users = AgileUtil.getProperty("wls.admin.console.users");
			if (users != null && users.trim().length() > 0) 
			{
				StringTokenizer tokens = new StringTokenizer(users, ";");
				while (tokens.hasMoreTokens()) 
				{
					String user = tokens.nextToken();
					user = user.trim().toUpperCase();
					WLS_ADMIN_CONSOLE_USERS.put(user, user);
				}
			}
			else 
			{
				String user = new String("superadmin").toUpperCase();
				WLS_ADMIN_CONSOLE_USERS.put(user, user);
			}
		}
		return WLS_ADMIN_CONSOLE_USERS.containsKey(loginUser.toUpperCase());
	}
	
	/**
	 * Returns the text after the first "::", or the whole name if there is none; for example
	 * "abc::bob" gives "bob".
	 */
	private String parseUserName(String username)
	{
		int pos = username.indexOf(COOKIE_DELIMITER);
		if (pos != -1)
		{
			return username.substring(pos + COOKIE_DELIMITER.length());
		}
		return username;
	}
}
