package com.jalvono.admin.security.interceptor;

import com.jalvono.sso.siteminder.AgileAgentMgr;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * SiteMinder interceptor for managing SiteMinder SSO authentication.
 * Requires the SiteMinder Java Agent API to work.
 * <br>
 * Following properties have to be set in startup_webclient.properties file for
 * this interceptor:
 * <pre>
 * Required:
 *   agile.security.sso.httptoken.handlerclass
 *   	= com.jalvono.admin.security.interceptor.SiteminderInterceptor
 * Optional:
 *   agile.security.sso.siteminder.configfile
 *   	=location of the Smhost.conf file
 * </pre>
 * 
 * Following is a sample configurations in startup_webclient.properties file for
 * this interceptor:
 * <pre>
 * agile.security.sso.httptoken.handlerclass 
 *   = com.jalvono.admin.security.interceptor.SiteminderInterceptor 
 * agile.security.sso.siteminder.configfile 
 *   = c:/SiteMinder/sdk/winnt_sdk/SmHost.conf
 * </pre>
 */
public class SiteminderInterceptor extends HttpTokenInterceptor {

    /**
     * The SiteMinder session cookie name is fixed; there is no property for it.
     */
    private String smCookieName = "SMSESSION";
    private AgileAgentMgr smAgent = null;

    /**
     * Initializes properties from the file
     */
    @Override
    public void init(Properties props) {
    	super.init(props);
    	try {
    		smAgent = AgileAgentMgr.getInstance();
    		String smConfig = props.getProperty("agile.security.sso.siteminder.configfile");
    		// The default path is first tried as a file at the filesystem root and then as a
    		// classpath resource.
    		if (smConfig == null) {
    			smConfig = "/SmHost.conf";
    		}
    		File configFile = new File(smConfig);
    		if (configFile.exists()) {	//load from local file
    			smAgent.init(configFile);
    		} else { //load from jar
    			InputStream configIS = SiteminderInterceptor.class.getResourceAsStream(smConfig);
    			smAgent.init(configIS);
    		}
    	} catch( Exception ex ) {
    		ex.printStackTrace();
    	} catch( Throwable t ) {
    		t.printStackTrace();
    	}
    }

    /**
     * Cleanup resources needed by this interceptor.
     * Interceptor will not be functional after calling this method.
     */
    public void cleanup() {
    	if (smAgent != null) {
    		smAgent.closeConnection();
    	}
    }

    /**
     * Returns the Agile user ID (login name) based on the HTTP
     * token/message/header/parameter.
     * 
     * @param request 
     *        HttpServletRequest object corresponding to the 
     *        Servlet request
     * @return the Agile user ID, which is the login name
     */
	@Override
	protected String getSSOUserId(HttpServletRequest request) {
		String smCookieValue = getSecureCookie(request, smCookieName);
		// Without the cookie the agent is never consulted.
		if( smCookieValue != null ) {
			String ssoUserId = null;
			try {
				ssoUserId = smAgent.getUserName(smCookieValue);
			} catch (Exception ex) {
				ssoUserId = null;
				ex.printStackTrace();
			}
			if (DEBUG)
				System.out.println("\tSiteMinder user id: "+ssoUserId);
			return ssoUserId;
		}
		return null;
	}

	@Override
	public boolean isChallengeRequired() {
		// The challenge decision is delegated to authenticator when one is set; otherwise no
		// challenge is sent.
		if (authenticator != null) {
			return authenticator.isChallengeRequired();
		}
		return false;
	}
	
	@Override
	public void challengeClient(HttpServletRequest request, HttpServletResponse response) {
		if (authenticator != null) {
			authenticator.challengeClient(request, response);
		} else {
			// Without an authenticator the response is a 403 with no WWW-Authenticate header, so
			// the client gets no way to retry.
			response.setStatus(HttpServletResponse.SC_FORBIDDEN);
		}
	}
}
