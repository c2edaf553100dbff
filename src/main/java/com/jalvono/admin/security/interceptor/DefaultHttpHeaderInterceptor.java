package com.jalvono.admin.security.interceptor;

import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * <P>DefaultHttpHeaderInterceptor takes the SSO user name from a configured HTTP header.
 * The header name is read from the configuration file.</P>
 * @see TokenInterceptor.
 */
public class DefaultHttpHeaderInterceptor extends HttpTokenInterceptor
{
	private String headerName;
	/**
	 * Configures DefaultHttpHeaderInterceptor with the given set of property.
	 * Reads the debug flag and the name of the HTTP header that carries
	 * the SSO user name.
	 *
	 * @param props Properties object that represents the interceptor
	 *                 configuration.
	 *
	 */
    public void init(Properties props)
    {
        // Runs the base setup first; the debug flag read again here can only turn DEBUG on, never
        // off.
        super.init(props);
        String strDebug = props.getProperty("agile.security.debug");
        if(strDebug != null){
            if(strDebug.equalsIgnoreCase("true"))
                DEBUG = true;
        }

        String headerName = props.getProperty("agile.security.sso.default.http.header.name");
        // A missing or empty header name leaves headerName null, and then getSSOUserId always
        // returns null.
        if(headerName != null && headerName.length() > 0)
        {
        	this.headerName = headerName;
        	if(DEBUG)
                System.out.println("headerName=="+headerName);
        }
        else
        {
        	if(DEBUG)
        		System.out.println("header name is not configured");
        }
    }

    public void cleanup(){

    }

	@Override
    protected String getSSOUserId(HttpServletRequest request)
    {
    	// Returns null for an absent or empty header, so getSecurityToken then falls back to the
    	// authenticator.
    	String ssoUserId = null;
        String token = null;
        if(headerName != null && headerName.length() > 0)
        {
            ssoUserId	= getSecureHeader(request, headerName);
            if (DEBUG)
                System.out.println("ssoUserId=="+ssoUserId);
        }
        else
        {
        	if(DEBUG)
        		System.out.println("header name is not configured");
        }

        //User principal name
        if((ssoUserId == null) || (ssoUserId.length() == 0))
	    	return null;
	    else	//UPN available in header.
	    {
		 	return ssoUserId;
	    }
    }
}
