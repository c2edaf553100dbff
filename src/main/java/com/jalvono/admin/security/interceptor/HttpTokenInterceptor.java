/*
 * Base for interceptors that turn an HTTP request into a SecurityToken. init reads a debug flag,
 * optionally builds a UserMapper from a configured factory class, and optionally picks a BASIC or
 * FORM authenticator. getSecurityToken first asks the subclass's getSSOUserId. A non-empty id is
 * passed through the mapper into a SingleSignonToken; otherwise the authenticator's credential
 * becomes a UserPassToken; otherwise the result is null. Challenges are delegated to the
 * authenticator, or answered with 403 when none is configured. init or the setters must run first,
 * or no mapping or authenticator applies.
 */
package com.jalvono.admin.security.interceptor;

import com.jalvono.admin.security.HttpAuthenticator;
import com.jalvono.admin.security.SecurityToken;
import com.jalvono.admin.security.TokenInterceptor;
import com.jalvono.admin.security.UserCredential;
import com.jalvono.admin.security.UserMapper;
import com.jalvono.admin.security.UserMapperFactory;
import com.jalvono.admin.security.authenticator.BasicAuthenticator;
import com.jalvono.admin.security.authenticator.FormAuthenticator;
import com.jalvono.admin.security.token.SingleSignonToken;
import com.jalvono.admin.security.token.UserPassToken;

import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <P>HttpTokenInterceptor is the abstract class for the HTTP tokens.
 * <liu><code>DefaultHttpHeaderInterceptor</code> that gets the security token from specific HTTP header.</liu>
 * Subclasses must implement <code>getSSOUserId</code> the abstract method that returns the user
 * name principal.
 */
abstract class HttpTokenInterceptor implements TokenInterceptor {
    /**
     * init only ever switches this on; subclasses check it before printing diagnostics.
     */
    protected boolean DEBUG = false;
    protected UserMapper userMapper = null;
    protected HttpAuthenticator authenticator = null;

    /**
     * Configures the interceptor with the given set of property:
     * the debug flag, the optional user mapper factory and the
     * optional authentication scheme (BASIC or FORM).
     *
     * @param props Properties object that represents the interceptor
     *                 configuration.
     *
     */
    public void init(Properties props)
    {
        // Any exception is printed and swallowed, and the remaining steps are skipped. If the
        // mapper factory fails to load, no authenticator is configured either.
        try
        {
            String strDebug = props.getProperty("agile.security.debug");
            if(strDebug != null){
                if(strDebug.equalsIgnoreCase("true"))
                    DEBUG = true;
            }

            String userMapperFac = props.getProperty("agile.security.sso.usermapper.factory.class");
            if(userMapperFac != null){
                // The factory class is loaded by name and needs a public no-argument constructor.
                UserMapperFactory  factory = (UserMapperFactory)Class.forName(userMapperFac).newInstance();
                userMapper = factory.getUserMapper(props);
                // The same properties go to both the factory and the mapper's own init.
                userMapper.init(props);
            }

            String authScheme = props.getProperty("agile.security.auth.scheme");
            if(authScheme != null){
                // The value is trimmed and matched case-insensitively, so " basic " selects
                // BasicAuthenticator. Any other value leaves authenticator unchanged.
                authScheme = authScheme.trim();
                if(authScheme.equalsIgnoreCase("BASIC"))
                    authenticator = new BasicAuthenticator();
                else if(authScheme.equalsIgnoreCase("FORM"))
                    authenticator = new FormAuthenticator();

                if(authenticator != null)
                    authenticator.init(props);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the value of the first cookie whose name matches case-insensitively, or null when
     * the request has no cookies or none match.
     */
    protected String getSecureCookie(HttpServletRequest request, String cookieName)
    {
        Cookie[] cookies = request.getCookies();
        if(cookies == null || cookies.length == 0)
            return null;

        for(int i = 0; i < cookies.length; i++){
            if(DEBUG)
                System.out.println("\t HttpCookieInterceptor cookie name: " + cookies[i].getName() +  "\n\t value: " + cookies[i].getValue());
            if(cookies[i].getName().equalsIgnoreCase(cookieName)){
                return cookies[i].getValue();
            }
        }
        return null;
    }

    protected String getSecureHeader(HttpServletRequest request, String headerName)
    {
        return request.getHeader(headerName);
    }

    /**
     * With no mapper configured, the SSO id is used as is.
     */
    protected String getMappedUserId(String ssoUserId)
    {
        if(userMapper == null)
            return ssoUserId;
        return userMapper.getMappedId(ssoUserId);
    }

    public SecurityToken getSecurityToken(HttpServletRequest request)
    {
    	// The subclass's source is tried before any authenticator.
    	String ssoUserId = getSSOUserId(request);

        //User principal name
        if((ssoUserId != null) && (ssoUserId.length() > 0)){
            return new SingleSignonToken(getMappedUserId(ssoUserId), request);
        }

        if(authenticator != null){
            // FormAuthenticator always returns a credential, even with null fields.
            // BasicAuthenticator returns null, so the BASIC path ends with a null token.
            UserCredential credential = authenticator.getUserCredential(request);
            if(credential != null)
            	return new UserPassToken(credential.getUsername(), credential.getPassword(), request);
        }

        return null;
    }

    /**
     * Without an authenticator no challenge is requested.
     */
    public boolean isChallengeRequired(){
        if(authenticator != null){
            return authenticator.isChallengeRequired();
        }

        return false;
    }

    public void challengeClient(HttpServletRequest request, HttpServletResponse response){
        if(authenticator != null){
            authenticator.challengeClient(request, response);
        }else{
            // Only the status is set; no header or body is written.
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
        }
    }

    /**
     * Retrieves user name for HTTP request represented by servlet
     * request.
     *
     * @param request Servlet request variable representing HTTP request.
     */
    abstract String getSSOUserId(HttpServletRequest request);

    public HttpAuthenticator getAuthenticator() {
        return this.authenticator;
    }

    /**
     * The setters replace what init configured, and they can be used without init.
     */
    public void setAuthenticator(HttpAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    public UserMapper getUserMapper() {
        return userMapper;
    }

    public void setUserMapper(UserMapper userMapper) {
        this.userMapper = userMapper;
    }
}
