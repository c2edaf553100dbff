package com.jalvono.admin.security.interceptor;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Secure Proxy Interceptor for managing Secure Proxy SSO authentication in
 * Agile system.
 * <p>
 * Following properties have to be set in startup_webclient.properties file for
 * this interceptor:
 * 
 * <pre>
 *  Required: 
 *   agile.security.sso.httptoken.handlerclass 
 *     = com.jalvono.admin.security.interceptor.SecureProxyInterceptor 
 *  Optional: 
 *   agile.security.sso.secureproxy.header.name 
 *     (name of the header that contains the SSO user name,
 *     defaults to oproxy_username)
 *   agile.security.sso.secureproxy.ip
 *     (IP address of the SecureProxy server)
 * </pre>
 * <p>
 * Following is a sample configurations in startup_webclient.properties file for
 * this interceptor:
 * 
 * <pre>
 * 
 * agile.security.sso.httptoken.handlerclass 
 *   = com.jalvono.admin.security.interceptor.SecureProxyInterceptor 
 * agile.security.sso.secureproxy.header.name 
 *   = oproxy_username 
 * agile.security.sso.secureproxy.ip 
 *   = 203.0.113.45
 * </pre>
 * 
 */
public class SecureProxyInterceptor extends HttpTokenInterceptor {

    private String headerName;
    private String proxyIP;

    /**
     * Initializes from the properties file
     */
    @Override
    public void init(Properties props) {
        super.init(props);
        String headerName = props.getProperty("agile.security.sso.secureproxy.header.name");
        if (headerName != null && headerName.length() > 0) {
            this.headerName = headerName;
        } else {
            // An absent or empty property falls back to oproxy_username.
            this.headerName = "oproxy_username";
        }

        String proxyIP = props.getProperty("agile.security.sso.secureproxy.ip");
        // When proxyIP is left null, requests from any client address are accepted.
        if (proxyIP != null && proxyIP.length() > 0) {
            this.proxyIP = proxyIP;
        }
    }

    /**
     * Cleanup properties
     */
    public void cleanup() {
    }

    /**
     * Returns the Agile user ID (username) based on the HTTP
     * token/message/header/parameter.
     * 
     * @param request
     *            HttpServletRequest object corresponding to the
     *            Servlet request
     * @return the Agile user ID, which is the username
     */
    @Override
    protected String getSSOUserId(HttpServletRequest request) {
        String ssoUserId = null;
        ssoUserId = getSecureHeader(request, headerName);
        // A missing or empty header means "not authenticated", regardless of the sending address.
        if (ssoUserId == null || ssoUserId.length() == 0) {
            return null;
        }

        String clientIP = request.getRemoteAddr();
        // This is exact string equality with getRemoteAddr, so proxyIP must be written as the same
        // numeric address text; a host name never matches.
        if (proxyIP == null || proxyIP.equals(clientIP)) {
            // Everything up to the first backslash is stripped: "CORP\jdoe" becomes "jdoe".
            // Without a backslash, indexOf gives -1, so the name is unchanged.
            ssoUserId = ssoUserId.substring(ssoUserId.indexOf("\\") + 1);
            return ssoUserId;
        }
        return null;
    }

}
