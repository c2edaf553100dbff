/*
 * Adapts OC4J's built-in form login to the HttpAuthenticator interface. init builds a
 * FormHttpAuthenticator from the configured login and error pages, getUserCredential reads
 * j_username and j_password, and challengeClient asks OC4J to reject the request. Both request
 * methods temporarily flip private boolean fields of EvermindHttpServletRequest by reflection
 * inside AccessController.doPrivileged, then set them back. The three inner actions read, set or
 * clear one named field on the given request. Reflection failures are printed and not rethrown.
 */
package com.jalvono.admin.security.oracle;

import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.UserCredential;
import com.jalvono.admin.security.credential.UserPassCredential;
import com.evermind.server.http.EvermindHttpServletRequest;
import com.evermind.server.http.FormHttpAuthenticator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Oc4jFormAuthenticator implements HttpAuthenticator {

    /**
     * Missing or empty properties fall back to the default login and error pages. init must run
     * before challengeClient, which uses the authenticator created here.
     */
    public void init(Properties props) {
        String loginPage = props
                .getProperty("agile.security.auth.scheme.form.loginpage");
        String errorPage = props
                .getProperty("agile.security.auth.scheme.form.errorpage");

        try {
            loginPage = (loginPage != null && loginPage.length() > 0) ? loginPage
                    : "/default/login-cms.jsp";
            errorPage = (errorPage != null && errorPage.length() > 0) ? errorPage
                    : "/default/loginError.jsp";
            authenticator = new FormHttpAuthenticator(loginPage, errorPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The form-auth flag is switched on only if it was off, and is set back to false after the
     * parameters are read; a flag that was already on is left alone. Returns null when no
     * j_username parameter is present, or when the reflection step fails.
     */
    public UserCredential getUserCredential(HttpServletRequest request) {
        UserCredential credential = null;
        try {
            // Set some OC4J's private properties to enable form authenticating.
            String isFormAuthField = "isPerformingFormAuth";
            Boolean isFormAuth = (Boolean) AccessController
                    .doPrivileged(new GetRequestField(request, isFormAuthField));

            if (!isFormAuth.booleanValue())
                AccessController.doPrivileged(new EnableRequestField(request,
                        isFormAuthField));

            String username = request
                    .getParameter("j_username");
            String password = request
                    .getParameter("j_password");
            if (username != null) {// The form is actually for application login
                credential = new UserPassCredential(username, password);
            }

            if (!isFormAuth.booleanValue())
                AccessController.doPrivileged(new DisableRequestField(request,
                        isFormAuthField));

        } catch (PrivilegedActionException pae) {
            pae.printStackTrace();
        }
        return credential;
    }

    public boolean isChallengeRequired() {
        return true;
    }

    /**
     * When the dispatcher-chain-empty field is true, it is set to false only for the duration of
     * the reject call and then set back to true. An exception along the way is printed and
     * swallowed, so callers never see it.
     */
    public void challengeClient(HttpServletRequest request,
            HttpServletResponse response) throws SecurityException {
        try {
            String isChainEmptyField = "m_isDispatcherChainEmpty";
            Boolean isChainEmpty = (Boolean) AccessController
                    .doPrivileged(new GetRequestField(request,
                            isChainEmptyField));

            if (isChainEmpty.booleanValue())
                AccessController.doPrivileged(new DisableRequestField(request,
                        isChainEmptyField));

            authenticator.reject(request, response, 1);

            if (isChainEmpty.booleanValue())
                AccessController.doPrivileged(new EnableRequestField(request,
                        isChainEmptyField));

        } catch (PrivilegedActionException pae) {
            pae.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ServletException se) {
            se.printStackTrace();
        }
    }

    /**
     * Sets the named boolean field to true. The field is looked up on EvermindHttpServletRequest,
     * so the request must be that class or a subclass. A missing field's NoSuchFieldException
     * reaches the caller wrapped in PrivilegedActionException.
     */
    private class EnableRequestField implements PrivilegedExceptionAction {
        String fieldName;

        HttpServletRequest request;

        EnableRequestField(HttpServletRequest request, String fieldName) {
            this.request = request;
            this.fieldName = fieldName;
        }

        public Object run() throws Exception {
            Field formAuthField = EvermindHttpServletRequest.class
                    .getDeclaredField(fieldName);
            formAuthField.setAccessible(true);
            formAuthField.setBoolean(request, true);
            return null;
        }

    }

    /**
     * Reads the named boolean field and returns it boxed, so callers can unwrap the doPrivileged
     * result with booleanValue.
     */
    private class GetRequestField implements PrivilegedExceptionAction {
        String fieldName;

        HttpServletRequest request;

        GetRequestField(HttpServletRequest request, String fieldName) {
            this.request = request;
            this.fieldName = fieldName;
        }

        public Object run() throws Exception {
            Field formAuthField = EvermindHttpServletRequest.class
                    .getDeclaredField(fieldName);
            formAuthField.setAccessible(true);
            boolean isFormAuth = formAuthField.getBoolean(request);
            return isFormAuth ? Boolean.TRUE : Boolean.FALSE;
        }

    }

    /**
     * Counterpart of EnableRequestField that sets the named field to false.
     */
    private class DisableRequestField implements PrivilegedExceptionAction {
        String fieldName;

        HttpServletRequest request;

        DisableRequestField(HttpServletRequest request, String fieldName) {
            this.request = request;
            this.fieldName = fieldName;
        }

        public Object run() throws Exception {
            Field formAuthField = EvermindHttpServletRequest.class
                    .getDeclaredField(fieldName);
            formAuthField.setAccessible(true);
            formAuthField.setBoolean(request, false);
            return null;
        }

    }

    /**
     * Stays null if init was never called or the constructor threw.
     */
    private FormHttpAuthenticator authenticator = null;
}
