/*
 * Replays the JAZN login sequence for a web request. jazn runs the token collector on the request,
 * passes its token to the token asserter, and builds a LoginContext with the resulting handler and
 * a configuration naming only OracleLoginModule. login() then fills the Subject with user and role
 * principals. The shared PROPS select the HTTP-header interceptor reading REMOTE_USER, so a
 * request gives either an asserted identity or form credentials. The session test also puts a
 * request handler on the ThreadState, which noRequestThread clears after each test.
 */
package com.jalvono.admin.security.oracle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.evermind.server.ThreadState;
import com.evermind.server.http.EvermindHttpServletRequest;
import com.evermind.server.http.HttpRequestHandler;
import com.jalvono.TestServer;
import com.jalvono.admin.security.Constants;
import com.jalvono.admin.security.HttpDouble;
import com.jalvono.admin.security.LoginDB;

import oracle.security.jazn.callback.IdentityCallbackHandler;
import oracle.security.jazn.realm.Role;
import oracle.security.jazn.token.IdentityToken;
import oracle.security.jazn.token.TokenNotFoundException;

/**
 * The OC4J login as JAZN runs it for a web request: the token collector takes the identity from
 * the request (SSO header or login form), the token asserter turns it into the callback handler,
 * and JAAS runs the login module with it.
 */
public class OracleLoginModuleTest {

    /**
     * One Properties object is shared by every test and every collector and asserter call;
     * database() fills it once.
     */
    private static final Properties PROPS = new Properties();

    @BeforeAll
    public static void database() throws Exception {
        LoginDB.prepare();
        PROPS.setProperty(Constants.SSO_INTERCEPTOR_TYPE, Constants.SSO_INTERCEPTOR_DEFAULT_HTTP_HEADER);
        PROPS.setProperty(Constants.SSO_DEFAULT_HTTP_HEADER, "REMOTE_USER");
    }

    @AfterEach
    public void noRequestThread() {
        // ThreadState belongs to the current thread, so the application thread that one test sets
        // would otherwise still be there for the tests that run after it.
        ThreadState.getCurrentState().applicationThread = null;
    }

    @Test
    public void loginFormWithTheRightPasswordLogsIn() throws Exception {
        HttpDouble http = form(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        LoginContext lc = jazn(new EvermindHttpServletRequest(http.request));
        lc.login();
        Subject s = lc.getSubject();
        assertEquals(TestServer.ADMIN, s.getPrincipals(OASUserImpl.class).iterator().next().getName());
        // Besides the user principal, a successful login must add the role "jazn.com/users".
        assertTrue(s.getPrincipals(Role.class).contains(new Role("jazn.com/users")));
    }

    @Test
    public void loginFormWithAWrongPasswordIsRefused() throws Exception {
        LoginDB.user(900021, "ora", "secret");
        LoginContext lc = jazn(new EvermindHttpServletRequest(form("ora", "wrong").request));
        // A refused login must leave no user principal in the Subject.
        assertThrows(LoginException.class, lc::login);
        assertTrue(lc.getSubject().getPrincipals(OASUserImpl.class).isEmpty());
    }

    @Test
    public void ssoHeaderAssertsTheIdentityWithoutPassword() throws Exception {
        HttpDouble http = new HttpDouble();
        // Only the header is set, with no password at all, so the login succeeds on the asserted
        // identity alone.
        http.headers.put("REMOTE_USER", TestServer.ADMIN);
        LoginContext lc = jazn(new EvermindHttpServletRequest(http.request));
        lc.login();
        assertEquals(TestServer.ADMIN, lc.getSubject().getPrincipals(OASUserImpl.class).iterator().next().getName());
    }

    @Test
    public void requestWithoutIdentityIsSentToTheLoginPage() throws Exception {
        HttpDouble http = new HttpDouble();
        EvermindHttpServletRequest request = new EvermindHttpServletRequest(http.request);
        TokenCollectorImpl collector = new TokenCollectorImpl();
        // A request with neither the header nor the form makes the collector throw instead of
        // returning a token.
        assertThrows(TokenNotFoundException.class,
            () -> collector.getToken("agile", request, new ArrayList(), PROPS));
        collector.fail(request, http.response, 1);
        // fail forwards to the login page; the double records the forward target for this check.
        assertEquals("/default/login-cms.jsp", http.forwardedTo);
    }

    @Test
    public void sessionKeepsTheIdentityOfItsLoginForLaterRequests() throws Exception {
        HttpDouble http = form(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        EvermindHttpServletRequest request = new EvermindHttpServletRequest(http.request);
        // Makes this request the current one for the thread, so the login can reach its session;
        // the principal's session ID "session-1" comes from that session.
        ThreadState.getCurrentState().applicationThread =
            new ThreadState.ApplicationThread(new HttpRequestHandler(request));
        LoginContext lc = jazn(request);
        lc.login();
        assertEquals("session-1", lc.getSubject().getPrincipals(OASUserImpl.class).iterator().next().getSessionID());
        // The login keeps the identity token in the session under SSO_IDENTITY_TOKEN.
        Object kept = http.sessionAttributes.get(Constants.SSO_IDENTITY_TOKEN);
        assertNotNull(kept);

        // the next request of the session brings no credentials
        http.parameters.clear();
        // With the form parameters gone, the collector must return the very token object kept in
        // the session.
        IdentityToken token = new TokenCollectorImpl().getToken("agile", request, new ArrayList(), PROPS);
        assertSame(kept, token);
        IdentityCallbackHandler handler = new TokenAsserterImpl().assertIdentity("agile", token, PROPS);
        LoginContext again = new LoginContext("oc4j", new Subject(), handler, configuration());
        // The kept token alone is enough for a second login through a new LoginContext.
        again.login();
        assertEquals(TestServer.ADMIN, again.getSubject().getPrincipals(OASUserImpl.class).iterator().next().getName());
    }

    private static HttpDouble form(String user, String password) {
        HttpDouble http = new HttpDouble();
        http.parameters.put("j_username", user);
        http.parameters.put("j_password", password);
        return http;
    }

    /** Collector, asserter and login context, as JAZN calls them for a request. */
    private static LoginContext jazn(EvermindHttpServletRequest request) throws Exception {
        // A new collector and asserter are made on each call, so nothing carries over between
        // steps except what the request and its session hold.
        IdentityToken token = new TokenCollectorImpl().getToken("agile", request, new ArrayList(), PROPS);
        IdentityCallbackHandler handler = new TokenAsserterImpl().assertIdentity("agile", token, PROPS);
        return new LoginContext("oc4j", new Subject(), handler, configuration());
    }

    private static Configuration configuration() {
        return new Configuration() {
            // The configuration ignores the application name and always returns one REQUIRED
            // OracleLoginModule entry with no options, so login succeeds only if that module does.
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] { new AppConfigurationEntry(OracleLoginModule.class.getName(),
                    AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap<String, Object>()) };
            }
        };
    }
}
