package com.jalvono.admin.security;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.integration.eigner.EignerLoginHelper;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.SessionGenerator;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.AgileUtil;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The JAAS login module.
 *
 */
public abstract class AgileLoginModule  implements LoginModule {
    /**
     * The expiry settings below come from agile.sso.* properties, which are read in initialize().
     */
    private final static transient ICMLogger LOG = CMLogFactory
            .getLogger(AgileLoginModule.class);
    protected CallbackHandler callbackHandler;
    Subject subject;
    Map sharedState;
    Map options;
    /**
     * Principals gathered by login() wait here and reach the subject only in commit(). commit,
     * abort and logout all clear this list.
     */
    Vector tempPrincipals;
    protected boolean success;  // status of authentication
    protected boolean debug = false;
    protected boolean fromIdentityAsserter = false;
    protected boolean checkExpiration = true; //default behavior of SSO
    /**
     * Token lifetime in seconds. It is 86400 (one day) unless agile.sso.expirationTime parses as
     * an int.
     */
    protected int expirationTime = 60 * 60 * 24; //default expiration time
    
    public AgileLoginModule() {
        tempPrincipals = new Vector();
        success = false;
        debug = false;
    }

    /**
     * Initialize the module
     */    
    public void initialize(Subject subject, CallbackHandler callbackHandler,
                           Map sharedState, Map options) {
        this.callbackHandler = callbackHandler;
        this.subject = subject;
        this.sharedState = sharedState;
        this.options = options;
        // Only a case-insensitive "true" turns a flag on. A present key with any other value turns
        // it off.
        if (options.containsKey("debug")) {
            debug = "true".equalsIgnoreCase((String)options.get("debug"));
        }
        if (options.containsKey("IdentityAssertion")) {
            fromIdentityAsserter = "true".equalsIgnoreCase((String)options.get("IdentityAssertion"));
        }

        if (debug)  {
            System.out.println("["+getClass().getName()+"] initialize");

            if( fromIdentityAsserter )
                System.out.println("[" + getClass().getName() + "]" +
                                   " called by identity asserter");
        }

        String checkExpirationString = AgileUtil.getProperty("agile.sso.checkExpiration");
        // Only "false", in any case, turns off the SSO expiry check. A missing property keeps the
        // check on.
        if ( checkExpirationString != null && checkExpirationString.toLowerCase().equals("false")){
        	checkExpiration = false;
        }
        String expirationTimeString = AgileUtil.getProperty("agile.sso.expirationTime");
        // A missing or non-numeric property makes parseInt throw, so the 86400-second default
        // stays.
        try{
        	expirationTime = Integer.parseInt(expirationTimeString);
        }catch(Exception exp){
        	LOG.debug("Error reading expiration time for SSO token", exp);
        }
    }


    /**
     * Evaluate username and password.
     * @return true if username and password match.  Otherwise, throw a LoginException.
     */
    public boolean login() throws LoginException {
        if (debug) {
            System.out.println("["+getClass().getName()+"] login");
        }

        if (callbackHandler == null) {    
            throw new LoginException("Error: No CallbackHandler available ");
        }

        try {
            Callback[] callbacks = null;
            // An identity asserter supplies only a name. No password callback is requested, and
            // password stays null.
            if( fromIdentityAsserter ) {
                callbacks = new Callback[1];
                callbacks[0] = new NameCallback("Username: ");
            }
            else {
                callbacks = new Callback[2];
                callbacks[0] = new NameCallback("Username: ");
                callbacks[1] = new PasswordCallback("Password: ",false);
            }
            callbackHandler.handle(callbacks);
            String username = ((NameCallback)callbacks[0]).getName();
            String password = null;
            if( !fromIdentityAsserter ) {
                // The password is copied into a String before clearPassword() blanks the
                // callback's stored copy.
                password = new String(((PasswordCallback)callbacks[1]).getPassword());
                ((PasswordCallback)callbacks[1]).clearPassword();
            }
            // The SSO token is tried first. The directory check runs only if that fails, and
            // validate() reports a bad password by throwing, not by returning false.
            success = validateSSO( username, password );
            if( ! success ) {
            	EignerLoginHelper.validateAndUpdateEignerUser(username, password); 
            	success = validate(username, password);
            }
            callbacks[0] = null;
            if( !fromIdentityAsserter ) {
               callbacks[1] = null;
            }
            if (success) {
                return true;
            } else {
                throw new LoginException("Authentication failed: Password does not match");
            }
        } catch (LoginException ex) {
            throw ex;
        } catch (Exception ex) {
            success = false;
            throw new LoginException(ex.getMessage());
        }
    }


    /**
     * Upon successful authentication, copy principals to subject.
     * Allow CallbackHandler to clear password.
     * @return true if login copied successful
     */
    public boolean commit() throws LoginException {
        if (debug) {
            System.out.println("["+getClass().getName()+"] commit");
        }

        // After a failed login, commit still returns true but adds nothing to the subject.
        if ( success ) {
            try {
                Iterator it = tempPrincipals.iterator();

                if (debug){
                    while (it.hasNext()){
                        System.out.println("["+getClass().getName()+"]"+ " Principal: " +it.next().toString());
                    }
                }

                // Principals are moved, not copied. The list is emptied next, so a repeated commit
                // cannot add them twice.
                subject.getPrincipals().addAll(tempPrincipals);
                tempPrincipals.clear();

                if (callbackHandler instanceof PassiveCallbackHandler) {
                    ((PassiveCallbackHandler)callbackHandler).clearPassword();
                }
                return true;
            } catch (Exception ex) {
                throw new LoginException(ex.getMessage());
            }
        } else {
            tempPrincipals.clear();
            return true;
        }
    }


    /**
     * Abort is called if our module participates in a login that fails
     * because a different module raises a LoginException.
     *
     * @return true if login abort successful
     */
    public boolean abort() throws LoginException {
        if (debug) {
            System.out.println("["+getClass().getName()+"] abort");
        }

        success = false;
        tempPrincipals.clear();

        if (callbackHandler instanceof PassiveCallbackHandler) {
            ((PassiveCallbackHandler)callbackHandler).clearPassword();
        }

        // clear the cached principal
        logout();

        return true;
    }


    /**
     * Logout the user.
     *
     * @return true if logout successful
     */
    public boolean logout() throws LoginException {
        if (debug) {
            System.out.println("["+getClass().getName()+" ] logout");
        }

        tempPrincipals.clear();

        if (callbackHandler instanceof PassiveCallbackHandler) {
            ((PassiveCallbackHandler)callbackHandler).clearPassword();
        }
        // getPrincipals(Class) returns a separate set. Removing from the subject's own set inside
        // this loop does not disturb the iteration. Principals of other classes stay.
        Iterator it = subject.getPrincipals(getPrincipalClass()).iterator();
        while (it.hasNext()) {
        	// Every matching principal must implement IAgilePrincipal, or this cast throws and
        	// ends logout.
        	IAgilePrincipal p = (IAgilePrincipal)it.next();
            if (debug) {
                System.out.println("["+getClass().getName()+"] removing principal " + p.toString());
            }
            subject.getPrincipals().remove(p);
        }

        return true;
    }

    /**
     * Verify the single sign on token 
     */
    
    protected boolean validateSSO(String username, String password) throws Exception {

        // After the AGILESSO:: prefix, the token is "<create ms>::<Base64 digest>" when expiry is
        // checked, otherwise just the digest. The digest is SHA-1 over the UTF-8 user name, then
        // the db.password property. A null or unprefixed password returns false, so login() falls
        // back to validate().
        if( password == null ) return false;
        if( password.startsWith("AGILESSO::")) {
            // The name is lower-cased before parsing, so a token digest only matches if it was
            // made over the lower-case name.
            String user =  SessionGenerator.parseUserName(username.toLowerCase());

            password = password.substring("AGILESSO::".length());
            // When expiry is not checked, createTime is never compared.
            long createTime = System.currentTimeMillis();
            try {
            	if(checkExpiration){
            		// A token without :: makes indexOf return -1 and substring throw. That is
            		// caught below and yields false.
            		int separatorIndex = password.indexOf("::");
            		String createTimeString = password.substring(0, separatorIndex);
            		createTime = Long.parseLong(createTimeString);
            		//strip the creation time from the token
            		password = password.substring(separatorIndex+2);
            	}
                // The MIME decoder skips line breaks and any characters outside the Base64
                // alphabet.
                byte[] credential = Base64.getMimeDecoder().decode(password);

                MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(user.getBytes("UTF-8"));
                md.update( AgileUtil.getProperty("db.password").getBytes("UTF-8") );
                byte[] hash = md.digest();

                boolean isValid = Arrays.equals(credential, hash);
                if(checkExpiration){
                	// Seconds times 1000 gives ms: with 86400, a token created at t is valid
                	// through t + 86,400,000. The product is int arithmetic, exact only up to
                	// 2,147,483 seconds.
                	isValid = isValid && (System.currentTimeMillis() <= createTime + (expirationTime*1000));
                }
            	
            	if (debug)  {
                	System.out.println("["+getClass().getName() + "] is sso token valid: "+ isValid);
                }

                if ( isValid ) {
                    // The session ID is parsed from the name as given, not the lower-cased one.
                    String sessionID = SessionGenerator.parseSessionID(username);
                    addPrincipals(tempPrincipals, user, sessionID);
                }

                return isValid;
            }
            catch (Exception tex) {
                tex.printStackTrace();
                return false;
            }
        }
        else
            return false;
    }

    /**
     * Verify the user and password are acceptable to the system.
     */
    protected boolean validate(String username, String password)
    throws Exception {
        if (debug)  {
            System.out.println("["+getClass().getName() + "] validate <" + username + "," + "*" +">");
        }
        // Lower-cased first, so the directory lookup and the principals always use the lower-case
        // name.
        username = username.toLowerCase();
        try {


            // for our case, username is same as loginID
            String user =  SessionGenerator.parseUserName(username);
            // With an identity asserter, no credential check runs and the name alone yields
            // principals. Otherwise validateCredentials signals failure only by throwing.
            if( !fromIdentityAsserter ) {
                DirServiceFactory.getService(user).validateCredentials(user, password);
            }
            // getUserName is a subclass hook; the base version returns the name unchanged.
            String sessionID = SessionGenerator.parseSessionID( getUserName( username ) );
            if (debug) {
                System.out.println("["+getClass().getName() + "] Authentication successful. Session ID: "+sessionID);
            }

            addPrincipals( tempPrincipals, user, sessionID );

            return true;

        } catch (Exception e) {
            // Logged and rethrown; login() turns this into a LoginException.
            LOG.error("Login failed for user : " + SessionGenerator.parseUserName(username)
                    + "\nActual message : " + e.getMessage());
            throw e;
        }
    }

    /**
     * For JAAS programmers: This abstract method is repsonsible for add the 
     * user principal and group principal into the provided Vector. The 
     * method might not be necessary, however, if your web server requires extra
     * roles, then you shall utilize this method.
     * @param principals a variable-length Vector containing the current principals 
     * @param user String containing the user name.
     * @param sessionId String contains the session id or any other identifier you use
     * as the primary security token for authentication.  
     */
    protected abstract void addPrincipals(Vector principals, String user, String sessionId);

    /**
     * For JAAS programmers: Return the classt type of the user principal maintain by this
     * JAAS module.
     * @return the class of the user principal.
     */
    protected abstract Class getPrincipalClass();

    /**
     * Override to change the name passed to parseSessionID in validate().
     */
    protected String getUserName( String userName ) {
        return userName;
    }
}
