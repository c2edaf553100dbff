/*
 * Runs the SSO valve's invoke on hand-built Catalina request and response objects, with a
 * recording valve placed after it. Before each test, pipeline builds a new context, manager and
 * valid session, and a new request over an HttpDouble. Each test then puts a Basic header or a
 * token parameter on that double and invokes the valve. The assertions read the principal on the
 * request and the session, the status caught by TestResponse, and whether Next ran. The login
 * database is prepared once for the class, and some tests add their own users to it.
 */
package com.jalvono.admin.security.catalina;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.apache.catalina.Session;
import org.apache.catalina.connector.Request;
import org.apache.catalina.connector.Response;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.session.StandardManager;
import org.apache.catalina.session.StandardSession;
import org.apache.catalina.valves.ValveBase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.security.HttpDouble;
import com.jalvono.admin.security.LoginDB;
import com.jalvono.webfs.components.security.client.SecurityHelper;

/**
 * The Tomcat SSO valve in a context's pipeline: a request of a session without principal is
 * authenticated from its token parameter or Basic header, and always passed on to the next valve.
 */
public class AgileCatalinaSSOTest {

    private HttpDouble http;
    private StandardSession session;
    private TestRequest request;
    private TestResponse response;
    /**
     * JUnit makes a new test instance for each test method by default, so every test gets a fresh
     * valve and a Next whose invoked flag starts false.
     */
    private final AgileCatalinaSSO valve = new AgileCatalinaSSO();
    private final Next next = new Next();

    @BeforeAll
    public static void database() throws Exception {
        // Runs once before any test; the admin login in the first test depends on the users it
        // sets up.
        LoginDB.prepare();
    }

    @BeforeEach
    public void pipeline() {
        StandardManager manager = new StandardManager();
        StandardContext context = new StandardContext();
        context.setManager(manager);
        session = new StandardSession(manager);
        // Marks the directly built session valid, as a session handed out by a manager would be.
        session.setValid(true);
        // With notify false the ID is set without firing session-created events.
        session.setId("session-1", false);
        http = new HttpDouble();
        request = new TestRequest(context, http.request);
        response = new TestResponse();
        // Links the recording valve after the one under test, so a test can check that invoke
        // passed the request on.
        valve.setNext(next);
    }

    @Test
    public void basicAuthorizationWithTheRightPasswordSetsThePrincipal() throws Exception {
        basic(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        valve.invoke(request, response);
        assertEquals(TestServer.ADMIN, request.getUserPrincipal().getName());
        // The valve must store the same principal object on the session that it set on the
        // request.
        assertSame(request.getUserPrincipal(), session.getPrincipal());
        assertTrue(next.invoked);
    }

    @Test
    public void basicAuthorizationWithAWrongPasswordIsUnauthorized() throws Exception {
        // Adds a user "tom" whose password is "secret", so the header below names a real account
        // with a wrong password.
        LoginDB.user(900031, "tom", "secret");
        basic("tom", "wrong");
        valve.invoke(request, response);
        // A 401 shows up here only because TestResponse records the status given to sendError.
        assertEquals(401, response.error);
        assertNull(session.getPrincipal());
    }

    @Test
    public void encodedTokenParameterSetsThePrincipal() throws Exception {
        // The expected name "fts" is the user that the SecurityHelper basic-auth token carries
        // once it is encoded as the ssoToken parameter.
        http.parameters.put("ssoToken", SecurityHelper.encode(SecurityHelper.getBasicAuthToken()));
        valve.invoke(request, response);
        assertEquals("fts", session.getPrincipal().getName());
    }

    @Test
    public void authenticatedSessionIsPassedOnUnchecked() throws Exception {
        Principal known = new org.apache.catalina.realm.GenericPrincipal("admin", "", null);
        session.setPrincipal(known);
        // These credentials would be refused if checked, so the error staying 0 proves that a
        // session with a principal skips authentication.
        basic("tom", "wrong");
        valve.invoke(request, response);
        assertEquals(0, response.error);
        assertSame(known, session.getPrincipal());
        assertTrue(next.invoked);
    }

    private void basic(String user, String password) {
        // Builds a standard Basic header from UTF-8 user:password; for example, "tom:wrong"
        // becomes "Basic dG9tOndyb25n".
        http.headers.put("Authorization", "Basic "
            + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
    }

    /** The connector's request as far as the valve reads it: context, servlet request and session. */
    static class TestRequest extends Request {
        private final StandardContext context;
        private final HttpServletRequest servletRequest;

        TestRequest(StandardContext context, HttpServletRequest servletRequest) {
            this.context = context;
            this.servletRequest = servletRequest;
        }

        public StandardContext getContext() {
            return context;
        }

        /**
         * The valve reads the servlet request, parameters and headers through these overrides, so
         * all of them come from the HttpDouble.
         */
        public HttpServletRequest getRequest() {
            return servletRequest;
        }

        public String getParameter(String name) {
            return servletRequest.getParameter(name);
        }

        public String getHeader(String name) {
            return servletRequest.getHeader(name);
        }

        /**
         * A no-op, so a call from the valve to set the encoding changes nothing on this request.
         */
        public void setCharacterEncoding(String encoding) {
        }
    }

    /** The connector's response as far as the valve writes it: the error sent. */
    static class TestResponse extends Response {
        /**
         * Stays 0 until sendError runs, which lets the tests read 0 as "no error sent".
         */
        int error;

        public void sendError(int status, String message) {
            error = status;
        }
    }

    /**
     * Stands in for the rest of the pipeline; invoked records whether the valve called it.
     */
    static class Next extends ValveBase {
        boolean invoked;

        public void invoke(Request request, Response response) {
            invoked = true;
        }
    }
}
