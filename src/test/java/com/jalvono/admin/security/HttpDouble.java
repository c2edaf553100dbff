/*
 * Builds the request, session, response and dispatchers as dynamic proxies whose handlers read and
 * write this object's public fields. A test fills the maps and fields before the call and reads
 * the recorded status, headers, redirect and forward afterwards. Handlers match on the method name
 * alone, so every overload of a name, such as getSession() and getSession(boolean), takes the same
 * branch. Names that match no branch fall to nothing. All proxies made by one instance share its
 * maps and fields.
 */
package com.jalvono.admin.security;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * One HTTP exchange for the tests (servlet 2.5 has no request or response a test can make): a
 * request with the headers, parameters, cookies and client address set here, one session, and a
 * response that records status, headers, redirect and forward. Any other call returns null/0.
 */
public class HttpDouble {

    /**
     * Looked up by exact key, and HashMap keys are case-sensitive, so a header put as "Host" is
     * not found by getHeader("host").
     */
    public final Map<String, String> headers = new HashMap<String, String>();
    public final Map<String, String> parameters = new HashMap<String, String>();
    public final Map<String, Object> attributes = new HashMap<String, Object>();
    public final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
    /**
     * Null until a test sets it; getCookies returns the array itself.
     */
    public Cookie[] cookies;
    public String remoteAddr = "127.0.0.1";

    public final Map<String, String> responseHeaders = new HashMap<String, String>();
    /**
     * Starts at 200 and keeps only the last code passed to setStatus or sendError.
     */
    public int status = HttpServletResponse.SC_OK;
    public String redirect;
    public String forwardedTo;

    /**
     * The handler reads the session field only when a call comes in, by which time the field
     * initializers below have run, so declaring session after request causes no null.
     */
    public final HttpServletRequest request = proxy(HttpServletRequest.class, new InvocationHandler() {
        public Object invoke(Object p, Method m, Object[] a) {
            String n = m.getName();
            if (n.equals("getHeader"))
                return headers.get(a[0]);
            if (n.equals("getParameter"))
                return parameters.get(a[0]);
            if (n.equals("getAttribute"))
                return attributes.get(a[0]);
            // Returns the previous value, which the proxy drops because setAttribute is void.
            if (n.equals("setAttribute"))
                return attributes.put((String) a[0], a[1]);
            if (n.equals("getCookies"))
                return cookies;
            if (n.equals("getRemoteAddr"))
                return remoteAddr;
            if (n.equals("getContextPath"))
                return "/web";
            if (n.equals("getSession"))
                return session;
            // Each call makes a new dispatcher bound to its path; a null path gives no dispatcher.
            if (n.equals("getRequestDispatcher"))
                return a[0] == null ? null : dispatcher((String) a[0]);
            return nothing(p, m, a);
        }
    });

    public final HttpSession session = proxy(HttpSession.class, new InvocationHandler() {
        public Object invoke(Object p, Method m, Object[] a) {
            String n = m.getName();
            if (n.equals("getAttribute"))
                return sessionAttributes.get(a[0]);
            if (n.equals("setAttribute"))
                return sessionAttributes.put((String) a[0], a[1]);
            if (n.equals("getId"))
                return "session-1";
            return nothing(p, m, a);
        }
    });

    public final HttpServletResponse response = proxy(HttpServletResponse.class, new InvocationHandler() {
        public Object invoke(Object p, Method m, Object[] a) {
            String n = m.getName();
            // Unlike the request branches, these record the call and still fall through to
            // nothing, so the response methods return the default for their return type. A second
            // setHeader with the same name overwrites the first, and sendError(int, String)
            // records only its code.
            if (n.equals("setHeader"))
                responseHeaders.put((String) a[0], (String) a[1]);
            else if (n.equals("setStatus") || n.equals("sendError"))
                status = (Integer) a[0];
            else if (n.equals("sendRedirect"))
                redirect = (String) a[0];
            return nothing(p, m, a);
        }
    });

    private RequestDispatcher dispatcher(final String path) {
        return proxy(RequestDispatcher.class, new InvocationHandler() {
            public Object invoke(Object p, Method m, Object[] a) {
                // Only forward records the path; include and any other call leave forwardedTo
                // unchanged.
                if (m.getName().equals("forward"))
                    forwardedTo = path;
                return nothing(p, m, a);
            }
        });
    }

    /** What an unset member gives: false, 0, null; identity for equals and hashCode. */
    private static Object nothing(Object p, Method m, Object[] a) {
        // Compares by reference, so a proxy equals only itself. hashCode below agrees with that.
        if (m.getName().equals("equals"))
            return p == a[0];
        if (m.getName().equals("hashCode"))
            return System.identityHashCode(p);
        if (m.getName().equals("toString"))
            return m.getDeclaringClass().getSimpleName();
        Class<?> r = m.getReturnType();
        if (r == boolean.class)
            return Boolean.FALSE;
        if (r == int.class)
            return 0;
        if (r == long.class)
            return 0L;
        return null;
    }

    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        // The proxy implements only the one interface and is defined in this class's loader, so
        // the cast to that type always succeeds.
        return type.cast(Proxy.newProxyInstance(HttpDouble.class.getClassLoader(), new Class<?>[] { type }, h));
    }
}
