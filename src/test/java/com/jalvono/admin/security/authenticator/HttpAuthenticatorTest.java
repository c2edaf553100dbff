/*
 * Configures each authenticator with one property through init, then drives it with an HttpDouble
 * exchange. The form scheme reads the user name and password from request parameters and sets a
 * no-cache header when it challenges. The basic scheme answers its challenge with a
 * WWW-Authenticate header naming the configured realm, or a built-in default realm when the
 * setting is empty.
 */
package com.jalvono.admin.security.authenticator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.jalvono.admin.security.Constants;
import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.HttpDouble;
import com.jalvono.admin.security.UserCredential;

/** The HTTP authentication schemes an interceptor falls back to when a request has no SSO identity. */
public class HttpAuthenticatorTest {

    /**
     * Returns the same authenticator, so a test can configure it and call it in one expression.
     */
    private static HttpAuthenticator configured(HttpAuthenticator authenticator, String key, String value) {
        Properties props = new Properties();
        props.setProperty(key, value);
        authenticator.init(props);
        return authenticator;
    }

    @Test
    public void formAuthenticatorTakesTheLoginFormAndChallengesUncached() {
        HttpAuthenticator form = configured(new FormAuthenticator(),
            Constants.AUTH_SCHEME_FORM_LOGINPAGE, "/login.jsp");
        HttpDouble http = new HttpDouble();
        http.parameters.put("j_username", "admin");
        http.parameters.put("j_password", "agile");
        // The credential comes from the j_username and j_password parameters, which HttpDouble
        // answers from its parameters map.
        UserCredential credential = form.getUserCredential(http.request);
        assertEquals("admin", credential.getUsername());
        assertEquals("agile", credential.getPassword());

        assertTrue(form.isChallengeRequired());
        form.challengeClient(http.request, http.response);
        // Only this header is checked after the challenge. Where the challenge sends the client,
        // for the configured login page, is not asserted.
        assertEquals("no-cache", http.responseHeaders.get("Cache-Control"));
    }

    @Test
    public void basicAuthenticatorChallengesForItsRealm() {
        HttpDouble http = new HttpDouble();
        configured(new BasicAuthenticator(), Constants.AUTH_SCHEME_BASIC_REALM, "PLM")
            .challengeClient(http.request, http.response);
        assertEquals("Basic PLM", http.responseHeaders.get("WWW-Authenticate"));

        HttpDouble unnamed = new HttpDouble();
        // An empty realm value leads to the default realm name in the header, as the next
        // assertion expects.
        configured(new BasicAuthenticator(), Constants.AUTH_SCHEME_BASIC_REALM, "")
            .challengeClient(unnamed.request, unnamed.response);
        // A second HttpDouble keeps this header apart from the first exchange's map.
        assertEquals("Basic AgilePLM", unnamed.responseHeaders.get("WWW-Authenticate"));
    }
}
