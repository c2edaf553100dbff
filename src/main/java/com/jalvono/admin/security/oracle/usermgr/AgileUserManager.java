/*
 * A user manager that accepts every username and every group, and checks passwords by running a
 * JAAS login and returning the Subject it produces. When the current thread serves an HTTP
 * request, a failure is stored as the request attribute "error.message" and null is returned. A
 * request already carrying that attribute is rejected without any login attempt. With no request
 * handler, failures leave as LoginException.
 */
package com.jalvono.admin.security.oracle.usermgr;

import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.exception.LoginException;
import com.evermind.server.ThreadState;
import com.evermind.server.http.HttpRequestHandler;

import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;

public class AgileUserManager extends SimpleUserManager 
{
    /**
     * Runs once when the class loads and prints the deprecation notice to standard output.
     */
    static
    {
        System.out.println(
            "Warning: Class " + AgileUserManager.class.getName() + " " +
            "will no longer be supported in the next release of " +
            "this product!!!");
    }

    public void init(Properties properties)
    {
    }

    protected boolean userExists(String username)
    {
        // Every name counts as existing, so SimpleUserManager.getUser never falls back to the
        // parent manager for a non-null name.
        return true;
    }

    protected Subject checkPassword(String username, String password)
    {
        try
        {
            HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
            if (httpHandler != null) 
            {
                // An error stored earlier on this request makes each later check in the same
                // request fail at once.
                Object errorMsg = httpHandler.request.getAttribute("error.message");
                if (errorMsg != null) 
                {
                    return null;
                }
            }
            PassiveCallbackHandler callback = new PassiveCallbackHandler(username, password);
            // Login modules come from the JAAS configuration entry named here, and the callback
            // handler answers with the given username and password.
            LoginContext lc = new LoginContext("Agile", callback);
            lc.login();
            return lc.getSubject();
        }
        catch(Exception e) 
        {
            HttpRequestHandler httpHandler = ThreadState.getCurrentState().applicationThread.httpHandler;
            if (httpHandler != null) 
            {
                // Any failure, from constructing the context or from login(), is reported through
                // the request and turns into a null Subject.
                httpHandler.request.setAttribute("error.message", e.getMessage());
                return null;
            }
            else
            {
                // With no HTTP handler on the thread, the failure is wrapped and thrown instead of
                // returned as null.
                throw new LoginException(e);
            }
        }
    }

    protected boolean inGroup(String username, String groupname)
    {
    	// Membership is granted for any user and group pair.
    	return true;
    }
}
