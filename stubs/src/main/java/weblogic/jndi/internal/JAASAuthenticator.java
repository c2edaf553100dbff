// Stands in for the WebLogic server's authentication provider chain: logs users in
// through JAAS with the project's login module (configured programmatically here).
package weblogic.jndi.internal;

import java.io.IOException;
import java.util.HashMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Authenticates through a JAAS login context whose one required module is the
 * server's login module.
 */
public class JAASAuthenticator implements Authenticator
{
    /** Name of the JAAS entry. */
    public static final String ENTRY = "WLSAuthenticator";

    /** The login module the server authenticates with. */
    public static final String LOGIN_MODULE = "com.jalvono.admin.security.weblogic.WLSLoginModule";

    private final Configuration config;

    public JAASAuthenticator()
    {
        this(LOGIN_MODULE);
    }

    public JAASAuthenticator(String loginModule)
    {
        final AppConfigurationEntry[] entries = new AppConfigurationEntry[] {
            new AppConfigurationEntry(loginModule,
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap())
        };
        config = new Configuration()
        {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name)
            {
                return ENTRY.equals(name) ? entries : null;
            }
        };
    }

    public Subject authenticate(String user, String password) throws LoginException
    {
        LoginContext lc = new LoginContext(ENTRY, new Subject(),
            new UserPasswordHandler(user, password), config);
        lc.login();
        return lc.getSubject();
    }

    /**
     * Answers the name and password callbacks; any other callback is unsupported.
     */
    static class UserPasswordHandler implements CallbackHandler
    {
        private final String user;
        private final char[] password;

        UserPasswordHandler(String user, String password)
        {
            this.user = user;
            this.password = password == null ? new char[0] : password.toCharArray();
        }

        public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
        {
            for (int i = 0; i < callbacks.length; i++)
            {
                if (callbacks[i] instanceof NameCallback)
                    ((NameCallback) callbacks[i]).setName(user);
                else if (callbacks[i] instanceof PasswordCallback)
                    ((PasswordCallback) callbacks[i]).setPassword(password);
                else
                    throw new UnsupportedCallbackException(callbacks[i]);
            }
        }
    }
}
