// Stands in for the Oracle JAZN security provider's user as the OC4J server sees it
// (oracle.security.jazn.oc4j.JAZNUserAdaptor): a server user whose password check is a JAAS login
// under the application's login configuration; the Subject of that login is the user's.
package oracle.security.jazn.oc4j;

import java.io.IOException;
import java.io.Serializable;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import com.evermind.security.User;

import oracle.security.jazn.callback.IdentityCallback;

/**
 * A user of the server, logged in through JAAS.
 */
public class JAZNUserAdaptor implements User, Serializable
{
    private final String name;

    private final String loginConfigName;

    private transient Subject subject;

    /**
     * @param name the user's name
     * @param loginConfigName the name of the JAAS login configuration (application) to log in under
     */
    public JAZNUserAdaptor(String name, String loginConfigName)
    {
        this.name = name;
        this.loginConfigName = loginConfigName;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Logs the user in with the given password (the password may be an SSO token the login
     * modules accept); on success the Subject of the login becomes the user's.
     */
    public boolean authenticate(String password)
    {
        try
        {
            LoginContext lc = new LoginContext(loginConfigName, new PasswordHandler(name, password));
            lc.login();
            subject = lc.getSubject();
            return true;
        }
        catch (LoginException e)
        {
            return false;
        }
    }

    /**
     * The Subject of the last successful authenticate, or null before one.
     */
    public Subject getSubject()
    {
        return subject;
    }

    public boolean equals(Object obj)
    {
        return obj instanceof JAZNUserAdaptor && name.equals(((JAZNUserAdaptor) obj).name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }

    public String toString()
    {
        return name;
    }

    /**
     * Answers the login with the name and password; the identity is not asserted.
     */
    private static class PasswordHandler implements CallbackHandler
    {
        private final String name;

        private final String password;

        PasswordHandler(String name, String password)
        {
            this.name = name;
            this.password = password;
        }

        public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
        {
            for (int i = 0; i < callbacks.length; i++)
            {
                if (callbacks[i] instanceof NameCallback)
                {
                    ((NameCallback) callbacks[i]).setName(name);
                }
                else if (callbacks[i] instanceof PasswordCallback)
                {
                    ((PasswordCallback) callbacks[i]).setPassword(password == null ? new char[0] : password.toCharArray());
                }
                else if (callbacks[i] instanceof IdentityCallback)
                {
                    ((IdentityCallback) callbacks[i]).setIdentityAsserted(false);
                }
                else
                {
                    throw new UnsupportedCallbackException(callbacks[i]);
                }
            }
        }
    }
}
