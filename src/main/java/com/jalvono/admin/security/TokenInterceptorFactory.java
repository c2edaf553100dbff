package com.jalvono.admin.security;

import com.jalvono.admin.security.interceptor.DefaultHttpHeaderInterceptor;
import com.jalvono.admin.security.interceptor.NtlmInterceptor;
import com.jalvono.admin.security.interceptor.OAMInterceptor;
import com.jalvono.admin.security.interceptor.SecureProxyInterceptor;
import com.jalvono.admin.security.interceptor.SiteminderInterceptor;

import java.util.Properties;

/**
 * Singleton class the find a plugin for extracting the user identity (a
 * SecurityToken) for SSO. A client application should use this plugin regardless
 * its light clients or heavy clients. See the "agile.security.sso.interceptor.type"
 * property. Usage: TokenInterceptorFactory.getTokenInterceptor(props).getSecurityToken(req).getUsername();
 */
public class TokenInterceptorFactory {
    /**
     * Cached for the process lifetime. The first successful call's properties fix the type, and
     * later props are ignored.
     */
    private static TokenInterceptor interceptor = null;

    /**
     * Returns the plugin to be use for SSO
     *
     * @return token
     */
    public static TokenInterceptor getTokenInterceptor(Properties props) {
         // Once an interceptor is cached, it is returned without taking the lock.
         if (interceptor != null)
             return interceptor;

        String interceptorType = props.getProperty(Constants.SSO_INTERCEPTOR_TYPE);
        // Upper-casing makes the type match case-insensitive. A missing type property makes this
        // throw NullPointerException.
        interceptorType = interceptorType.toUpperCase();

        // The cache is not rechecked under the lock. Threads that both saw null each build and
        // init an interceptor, and the last assignment is kept.
        synchronized (TokenInterceptorFactory.class)
        {
            TokenInterceptor tokenInterceptor = null;

            if(interceptorType.equals(Constants.SSO_INTERCEPTOR_SITEMINDER))
            {
                tokenInterceptor = new SiteminderInterceptor();
            }
            else if(interceptorType.equals(Constants.SSO_INTERCEPTOR_SECUREPROXY))
            {
                tokenInterceptor = new SecureProxyInterceptor();
            }
            else if(interceptorType.equals(Constants.SSO_INTERCEPTOR_NTLM))
            {
                tokenInterceptor = new NtlmInterceptor();
            }                       
            else if (interceptorType.equals(Constants.SSO_INTERCEPTOR_OAM))
            {
            	tokenInterceptor = new OAMInterceptor();	
            }
            else if (interceptorType.equals(Constants.SSO_INTERCEPTOR_DEFAULT_HTTP_HEADER))
            {
            	tokenInterceptor = new DefaultHttpHeaderInterceptor();
            }

            // An unknown type caches null, so the next call tries again with its own props.
            if (tokenInterceptor != null)
                tokenInterceptor.init(props);

            interceptor = tokenInterceptor;
        }

        return interceptor;
    }
}
