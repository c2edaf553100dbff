package com.jalvono.admin.security.interceptor;

import com.jalvono.sso.util.SSOUtil;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * OAM Interceptor for managing OAM SSO authentication in Agile system.
 * <p>
 * Following properties have to be set in startup_webclient.properties file for
 * this interceptor:
 * 
 * <pre>
 *  Required: 
 *   agile.security.sso.httptoken.handlerclass 
 *     = com.jalvono.admin.security.interceptor.OAMInterceptor 
 *   oam.header.name 
 *     (name of header containing token)
 *  Optional: 
 *   oam.access_server_sdk.install_dir
 *     (The OAM SDK installation directory)
 * </pre>
 * <p>
 * Following is a sample configurations in startup_webclient.properties file for
 * this interceptor:
 * 
 * <pre>
 * 
 * agile.security.sso.httptoken.handlerclass 
 *   = com.jalvono.admin.security.interceptor.OAMInterceptor 
 * oam.header.name 
 *   = OAM_REMOTE_USER 
 * oam.access_server_sdk.install_dir 
 *   = c:/AgileLifeCycle/
 * </pre>
 */
public class OAMInterceptor extends HttpTokenInterceptor {

    /**
     * This stays null unless oam.header.name is set. In that case getSSOUserId always returns
     * null.
     */
    private String headerName;
    private String accessSDKInstallDir = "";

    /**
     * Initializes from the properties file
     */
    @Override
    public void init(Properties props) {
        super.init(props);
        String headerName = props.getProperty("oam.header.name");
        if (headerName != null && headerName.length() > 0) {
            this.headerName = headerName;
        }

        accessSDKInstallDir = props.getProperty("oam.access_server_sdk.install_dir");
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
        String token = null;
        // Without a configured header name no lookup is made at all.
        if (headerName != null && headerName.length() > 0) {
            token = getSecureHeader(request, headerName);
            ssoUserId = SSOUtil.getOAMUserName(headerName, token, headerName);
        }
        // An empty name from SSOUtil is treated the same as no name, so callers only ever see null
        // or a non-empty id.
        if (ssoUserId != null && ssoUserId.length() != 0) {
            return ssoUserId;
        }
        return null;
    }

}
