/*
 * Authenticates a user for the container's JAAS layer on top of AgileLoginModule. login gathers
 * name, password and identity through the callback handler and accepts an asserted identity
 * without a password. It tries SSO validation first, then updates the user through
 * EignerLoginHelper and runs the inherited validation. commit runs the inherited commit and, when
 * an HTTP session is reachable from the current OC4J thread, caches an identity token in it that
 * TokenCollectorImpl later reuses. addPrincipals adds an OASUserImpl keyed to the HTTP session ID,
 * plus the jazn.com/users role.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.ldap.DirServiceException;
import com.jalvono.admin.security.AgileLoginModule;
import com.jalvono.admin.security.token.SingleSignonToken;
import com.jalvono.integration.eigner.EignerLoginHelper;
import com.evermind.server.ThreadState;
import com.evermind.server.http.HttpRequestHandler;

import java.util.Locale;
import java.util.Vector;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpSession;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.callback.IdentityCallback;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RoleManager;

public class OracleLoginModule
        extends AgileLoginModule {
    private String username;

    public OracleLoginModule() {
    }

    /**
     * Callbacks are built in a fixed order of name, password and identity and read back by index,
     * so the handler must fill them in place.
     */
    public boolean login()
            throws LoginException {
        if (debug)
            System.out.println("[" + getClass().getName() + "] login");
        if (callbackHandler == null)
            throw new LoginException("Error: No CallbackHandler available ");
        try {
            Callback callbacks[] = null;
            callbacks = (new Callback[]{
                    new NameCallback("Username: "),
                    new PasswordCallback("Password: ", false),
                    new IdentityCallback()
            });
            callbackHandler.handle(callbacks);
            IdentityCallback identity = (IdentityCallback) callbacks[2];
            String username = null;
            String password = null;
            // An identity counts only if it is asserted and non-empty; in that case no password is
            // read and validation receives null.
            if (identity.isIdentityAsserted() && identity.getIdentity() != null && identity.getIdentity().length() > 0) {
                username = identity.getIdentity();
                fromIdentityAsserter = true;
            }
            // Otherwise name and password come from the callbacks, and the password array is
            // cleared once it has been copied into a String.
            if (!fromIdentityAsserter) {
                username = ((NameCallback) callbacks[0]).getName();
                password = new String(((PasswordCallback) callbacks[1]).getPassword());
                ((PasswordCallback) callbacks[1]).clearPassword();
            }
            // SSO validation comes first. The Eigner user is synchronized and the regular
            // validation run only if SSO fails, and success in either one allows login.
            success = validateSSO(username, password);
            if (!success) {
                EignerLoginHelper.validateAndUpdateEignerUser(username, password);
                success = validate(username, password);
            }
            // Releases the references to filled callbacks. When the identity was asserted, the
            // password callback is left in place because it was never read.
            callbacks[0] = null;
            if (!fromIdentityAsserter)
                callbacks[1] = null;
            if (!success)
                throw new LoginException("Authentication failed: Password does not match");
            this.username = username;
            return true;
        } catch (LoginException ex) {
            throw ex;
        } catch (Exception ex) {
            success = false;
            throw new LoginException(ex.getMessage());
        }
    }

    /**
     * Creates a session if needed, but stores the token only when the inherited commit succeeded
     * and no token is cached yet, so an existing token is never replaced. Failures while storing
     * are printed and do not change the result.
     */
    public boolean commit()
            throws LoginException {
        boolean result = super.commit();
        HttpSession httpSession = null;
        if (null != ThreadState.getCurrentState().applicationThread) {
            HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
            if (httpHandler != null)
                httpSession = httpHandler.request.getSession(true);
        }
        try {
            if (result && httpSession != null) {
                Object ssoToken = httpSession.getAttribute("agile.security.sso.identitytoken");
                if (ssoToken == null) {
                    httpSession.setAttribute("agile.security.sso.identitytoken", new IdentityTokenImpl(new SingleSignonToken(username, null)));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * When an HTTP request is active on this thread, its session ID replaces the one passed in,
     * and the session is created if needed.
     */
    protected void addPrincipals(Vector tempPrincipals, String userName, String sessionID) {
        if (ThreadState.getCurrentState().applicationThread != null) {
            HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
            if (httpHandler != null)
                sessionID = httpHandler.request.getSession(true).getId();
        }
        tempPrincipals.add(new OASUserImpl(userName, sessionID));
        try {
            // The jazn.com users role is added alongside the user principal. A lookup failure is
            // printed and leaves only the user principal.
            Realm jaznRealm = JAZNConfig.getJAZNConfig().getRealmManager().getRealm("jazn.com");
            RoleManager roleMgr = jaznRealm.getRoleManager();
            tempPrincipals.add(roleMgr.getRole("jazn.com/users"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Directory errors become LoginExceptions. When a request is available, the message is
     * localized from the request locale and also stored as the error.message request attribute.
     */
    protected boolean validate(String username, String passwd)
            throws Exception {
        try {
            return super.validate(username, passwd);
        } catch (DirServiceException direx) {
            HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
            if (httpHandler != null) {
                Locale locale = httpHandler.request.getLocale();
                String errMsg = direx.getMsgObject().getMessage(getLocale(locale.toString()));
                httpHandler.request.setAttribute("error.message", errMsg);
                throw new LoginException(errMsg);
            } else {
                throw new LoginException(direx.getMessage());
            }
        } catch (Exception e) {
            throw new LoginException(e.getMessage());
        }
    }

    /**
     * Builds a Locale from strings such as en_US or en-US, splitting at the first underscore, or
     * at the first hyphen if there is none. The first part becomes the Locale's language and the
     * second its country, e.g. de_AT gives language de and country AT. A bare ja, zh or de gets
     * country JP, CN or DE, other bare strings get no country, and null yields Locale.US.
     */
    public static Locale getLocale(String localeStr) {
        if (localeStr == null)
            return Locale.US;
        String country = localeStr;
        String language = "";
        int i = localeStr.indexOf("_");
        if (i == -1)
            i = localeStr.indexOf("-");
        if (i > 0) {
            country = localeStr.substring(0, i);
            language = localeStr.substring(i + 1);
        } else if (country.equalsIgnoreCase("ja"))
            language = "JP";
        else if (country.equalsIgnoreCase("zh"))
            language = "CN";
        else if (country.equalsIgnoreCase("de"))
            language = "DE";
        return new Locale(country, language);
    }

    /**
     * Returns OASUserImpl, the principal class that addPrincipals adds.
     */
    protected Class getPrincipalClass() {
        return com.jalvono.admin.security.oracle.OASUserImpl.class;
    }

    /**
     * Strips a realm prefix up to the first slash, e.g. jazn.com/user1 becomes user1.
     */
    protected String getUserName(String user) {
        int pos = user.indexOf("/");
        if (pos == -1)
            return user;
        else
            return user.substring(pos + 1);
    }
}
