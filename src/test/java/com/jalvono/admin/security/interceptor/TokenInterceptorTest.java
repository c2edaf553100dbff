/*
 * Builds each interceptor through the interceptor helper, which turns key/value pairs into
 * Properties for init, and then drives getSecurityToken, isChallengeRequired and challengeClient
 * with HttpDouble requests. An asserted token has a user name and no password. A form token takes
 * both the name and the password from j_username and j_password. A null token means the request
 * has no identity the interceptor accepts. After that, challengeClient's status and
 * WWW-Authenticate header are read back from the double.
 */
package com.jalvono.admin.security.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

import com.jalvono.admin.security.Constants;
import com.jalvono.admin.security.HttpDouble;
import com.jalvono.admin.security.SecurityToken;
import com.jalvono.admin.security.TokenInterceptor;

/**
 * The SSO interceptors as the web tier uses them (made and configured as TokenInterceptorFactory
 * does): the identity a request carries becomes an asserted token, a login form a name and
 * password token, and a request with neither is challenged.
 */
public class TokenInterceptorTest {

    /**
     * keyValues alternates keys and values, so ("A","1","B","2") sets A=1 and B=2. An odd count
     * fails with ArrayIndexOutOfBoundsException when the loop reads the last key. init runs before
     * the return, so callers always receive a configured interceptor.
     */
    private static TokenInterceptor interceptor(TokenInterceptor interceptor, String... keyValues) {
        Properties props = new Properties();
        for (int i = 0; i < keyValues.length; i += 2)
            props.setProperty(keyValues[i], keyValues[i + 1]);
        interceptor.init(props);
        return interceptor;
    }

    @Test
    public void httpHeaderNamesTheUserElseTheLoginFormIsUsed() {
        TokenInterceptor in = interceptor(new DefaultHttpHeaderInterceptor(),
            Constants.SSO_DEFAULT_HTTP_HEADER, "REMOTE_USER");
        // Gives requests that lack the header a fallback, which is the form parameters.
        in.setAuthenticator(new com.jalvono.admin.security.authenticator.FormAuthenticator());

        HttpDouble sso = new HttpDouble();
        sso.headers.put("REMOTE_USER", "admin");
        SecurityToken token = in.getSecurityToken(sso.request);
        assertTrue(token.isAsserted());
        assertEquals("admin", token.getUsername());
        assertNull(token.getPassword());

        HttpDouble form = new HttpDouble();
        form.parameters.put("j_username", "admin");
        form.parameters.put("j_password", "agile");
        // This request has no REMOTE_USER header, so the token comes from the form authenticator.
        token = in.getSecurityToken(form.request);
        assertFalse(token.isAsserted());
        assertEquals("admin", token.getUsername());
        assertEquals("agile", token.getPassword());
    }

    @Test
    public void requestWithoutIdentityIsForbiddenWithoutAuthenticator() {
        TokenInterceptor in = interceptor(new DefaultHttpHeaderInterceptor(),
            Constants.SSO_DEFAULT_HTTP_HEADER, "REMOTE_USER");
        HttpDouble http = new HttpDouble();
        // With no header and no authenticator, the result is a null token and no challenge flag,
        // and challengeClient answers 403.
        assertNull(in.getSecurityToken(http.request));
        assertFalse(in.isChallengeRequired());
        in.challengeClient(http.request, http.response);
        assertEquals(HttpServletResponse.SC_FORBIDDEN, http.status);
    }

    @Test
    public void secureProxyIsTrustedOnlyFromItsAddress() {
        TokenInterceptor in = interceptor(new SecureProxyInterceptor(),
            Constants.SSO_SECUREPROXY_IPADDR, "10.0.0.5");
        HttpDouble proxied = new HttpDouble();
        // The Java literal holds a single backslash; the expected user name is the part after it,
        // so "CORP\jdoe" gives "jdoe".
        proxied.headers.put("oproxy_username", "CORP\\jdoe");
        proxied.remoteAddr = "10.0.0.5";
        assertEquals("jdoe", in.getSecurityToken(proxied.request).getUsername());

        // The same header from a different remote address gives no token, so the header counts
        // only from the configured address.
        proxied.remoteAddr = "10.0.0.6";
        assertNull(in.getSecurityToken(proxied.request));
    }

    @Test
    public void oamHeaderNamesTheUser() {
        TokenInterceptor in = interceptor(new OAMInterceptor(), Constants.SSO_OAM_HEADER, "OAM_REMOTE_USER");
        HttpDouble http = new HttpDouble();
        // The header value has spaces around it; the token's user name is expected trimmed.
        http.headers.put("OAM_REMOTE_USER", " jdoe ");
        SecurityToken token = in.getSecurityToken(http.request);
        assertTrue(token.isAsserted());
        assertEquals("jdoe", token.getUsername());

        assertNull(in.getSecurityToken(new HttpDouble().request));
    }

    @Test
    public void siteMinderSessionThatCannotBeCheckedFallsBackToTheLoginForm() {
        // no SiteMinder agent API here: the SMSESSION cookie cannot be resolved to a user
        TokenInterceptor in = interceptor(new SiteminderInterceptor(), Constants.AUTH_SCHEME, "FORM");
        HttpDouble http = new HttpDouble();
        http.cookies = new Cookie[] { new Cookie("SMSESSION", "abc") };
        http.parameters.put("j_username", "admin");
        http.parameters.put("j_password", "agile");
        SecurityToken token = in.getSecurityToken(http.request);
        assertFalse(token.isAsserted());
        assertEquals("admin", token.getUsername());
        assertTrue(in.isChallengeRequired());
    }

    @Test
    public void ntlmChallengesOnlyBrowsersItMayServe() {
        // The include list is split on semicolons, so both "MSIE" and "Trident" user agents
        // qualify; BASIC is the scheme for clients that do not.
        TokenInterceptor in = interceptor(new NtlmInterceptor(),
            Constants.SSO_NTLM_USERAGENT_INCLUDE, "MSIE;Trident",
            Constants.SSO_NTLM_NETMASK_INCLUDE, "255.255.255.255",
            Constants.AUTH_SCHEME, "BASIC");
        assertTrue(in.isChallengeRequired());

        HttpDouble browser = new HttpDouble();
        browser.headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Trident/7.0)");
        browser.remoteAddr = "10.1.2.3";
        // The first request of a qualifying browser carries no handshake yet, so it yields no
        // token and is answered with a 401 "NTLM" challenge.
        assertNull(in.getSecurityToken(browser.request));
        in.challengeClient(browser.request, browser.response);
        assertEquals(HttpServletResponse.SC_UNAUTHORIZED, browser.status);
        assertEquals("NTLM", browser.responseHeaders.get("WWW-Authenticate"));

        HttpDouble other = new HttpDouble();
        other.headers.put("User-Agent", "curl/8.0");
        other.remoteAddr = "10.1.2.3";
        in.challengeClient(other.request, other.response);
        // A user agent outside the include list gets the Basic challenge with its realm instead of
        // NTLM.
        assertEquals("Basic AgilePLM", other.responseHeaders.get("WWW-Authenticate"));
    }
}
