// Stands in for the WebLogic server's initial context factory: an in-JVM naming
// context over one shared namespace. A context made with Context.SECURITY_PRINCIPAL and
// SECURITY_CREDENTIALS logs that user in (JAAS, the server's login module); the thread
// then runs as that user, who is the caller principal of its bean calls. In a JVM where
// no server started, a t3://host:port PROVIDER_URL logs in at that server and looks
// names up there (RemoteNaming).
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import weblogic.jndi.internal.Authenticator;
import weblogic.jndi.internal.JAASAuthenticator;
import weblogic.jndi.internal.ThreadIdentity;
import weblogic.jndi.internal.WLContext;

public class WLInitialContextFactory implements InitialContextFactory
{
    private static Authenticator authenticator;

    /**
     * Replaces the authenticator (the default logs in through JAAS with the server's
     * login module).
     */
    public static synchronized void setAuthenticator(Authenticator a)
    {
        authenticator = a;
    }

    static synchronized Authenticator getAuthenticator()
    {
        if (authenticator == null)
            authenticator = new JAASAuthenticator();
        return authenticator;
    }

    public Context getInitialContext(Hashtable env) throws NamingException
    {
        Object url = env == null ? null : env.get(Context.PROVIDER_URL);
        Object user = env == null ? null : env.get(Context.SECURITY_PRINCIPAL);
        Object pwd = env == null ? null : env.get(Context.SECURITY_CREDENTIALS);
        try
        {
            if (!RemoteNaming.isServerStarted() && url != null && url.toString().startsWith("t3://"))
                return RemoteNaming.connect(url.toString(), user == null ? null : user.toString(),
                    pwd == null ? null : pwd.toString());
            WLContext ctx = new WLContext(env);
            if (user != null)
            {
                Subject subject = getAuthenticator().authenticate(user.toString(),
                    pwd == null ? null : pwd.toString());
                ThreadIdentity.setSubject(subject);
                ctx.setLoggedIn(subject);
            }
            return ctx;
        }
        catch (LoginException le)
        {
            AuthenticationException ae = new AuthenticationException(le.getMessage());
            ae.setRootCause(le);
            throw ae;
        }
    }
}
