// Stands in for the WebLogic server's t3 protocol: clients in other JVMs reach the naming and
// the beans of a started server over JDK RMI. The server binds its login in an RMI registry at
// the host and port of its provider URL; a client logs in there (the server's JAAS login) and
// gets the server's naming context. Objects that don't travel by value (homes, remote objects,
// contexts: proxies and other non-serializable objects) reach the client as proxies over their
// interfaces whose calls run in the server, on the object, as the user of the login (so the
// container's transactions and caller principal apply as for a client in the server's JVM);
// everything else, arguments, results and exceptions, travels by serialization.
package weblogic.jndi;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.URI;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import weblogic.jndi.internal.ThreadIdentity;
import weblogic.jndi.internal.WLContext;

public class RemoteNaming
{
    /** Name in the registry of the server object that logs clients in (login). */
    public static final String NAME = "weblogic.jndi.RemoteNaming";

    /** An object in the server, called by method name and parameter types. */
    public interface Target extends Remote
    {
        Object invoke(String method, Class[] types, Object[] args) throws Exception;
    }

    private static volatile boolean serverStarted;

    private Registry registry;
    private int port;
    private ServerObject login;

    /** Marks whether a server runs in this JVM (its clients then use the in-JVM naming). */
    public static void setServerStarted(boolean started)
    {
        serverStarted = started;
    }

    public static boolean isServerStarted()
    {
        return serverStarted;
    }

    /**
     * Listens at the host and port of the provider URL (port 0: a free port).
     *
     * @return the URL it listens at
     */
    public String listen(String providerUrl) throws Exception
    {
        URI u = new URI(providerUrl);
        port = u.getPort();
        if (port == 0)
        {
            ServerSocket s = new ServerSocket(0);
            port = s.getLocalPort();
            s.close();
        }
        if (System.getProperty("java.rmi.server.hostname") == null)
            System.setProperty("java.rmi.server.hostname", u.getHost());
        registry = LocateRegistry.createRegistry(port);
        login = new ServerObject(this, null);
        registry.rebind(NAME, UnicastRemoteObject.exportObject(login, port));
        return u.getScheme() + "://" + u.getHost() + ":" + port;
    }

    /** Stops listening. */
    public void close() throws Exception
    {
        UnicastRemoteObject.unexportObject(login, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }

    /** The server's naming context, as the user (null: anonymous). */
    public Context login(String user, String password) throws RemoteException, LoginException
    {
        Subject subject = user == null ? null
            : WLInitialContextFactory.getAuthenticator().authenticate(user, password);
        return (Context) toClient(new WLContext(null), subject);
    }

    /**
     * Client side: logs in at the server of a t3://host:port URL.
     */
    public static Context connect(String providerUrl, String user, String password)
        throws NamingException, LoginException
    {
        try
        {
            URI u = new URI(providerUrl);
            Target login = (Target) LocateRegistry.getRegistry(u.getHost(), u.getPort()).lookup(NAME);
            return (Context) login.invoke("login", new Class[] { String.class, String.class },
                new Object[] { user, password });
        }
        catch (LoginException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            CommunicationException ce = new CommunicationException("Cannot reach " + providerUrl + ": " + e);
            ce.setRootCause(e);
            throw ce;
        }
    }

    /**
     * What a result becomes for the client: itself when it travels by value, else a proxy
     * over its interfaces that calls it here as the subject.
     */
    private Object toClient(Object o, Subject subject) throws RemoteException
    {
        if (o == null || (o instanceof Serializable && !Proxy.isProxyClass(o.getClass())))
            return o;
        Set interfaces = new LinkedHashSet();
        for (Class c = o.getClass(); c != null; c = c.getSuperclass())
        {
            for (int i = 0; i < c.getInterfaces().length; i++)
                interfaces.add(c.getInterfaces()[i]);
        }
        Target stub = (Target) UnicastRemoteObject.exportObject(new ServerObject(o, subject), port);
        return Proxy.newProxyInstance(o.getClass().getClassLoader(),
            (Class[]) interfaces.toArray(new Class[interfaces.size()]), new ClientHandler(stub));
    }

    /**
     * An object of the server as the clients of one login reach it.
     */
    class ServerObject implements Target
    {
        private final Object target;
        private final Subject subject;

        ServerObject(Object target, Subject subject)
        {
            this.target = target;
            this.subject = subject;
        }

        public Object invoke(String method, Class[] types, Object[] args) throws Exception
        {
            Method m = target.getClass().getMethod(method, types);
            m.setAccessible(true);
            ThreadIdentity.setSubject(subject);
            try
            {
                return toClient(m.invoke(target, args), subject);
            }
            catch (InvocationTargetException e)
            {
                if (e.getTargetException() instanceof Error)
                    throw (Error) e.getTargetException();
                throw (Exception) e.getTargetException();
            }
            finally
            {
                ThreadIdentity.setSubject(null);
            }
        }
    }

    /**
     * The client's side of a server object: hands each call on to it; what the call threw in
     * the server is thrown here.
     */
    static class ClientHandler implements InvocationHandler, Serializable
    {
        private final Target target;

        ClientHandler(Target target)
        {
            this.target = target;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            if (m.getDeclaringClass() == Object.class)
            {
                if (m.getName().equals("equals"))
                    return Boolean.valueOf(proxy == args[0]);
                if (m.getName().equals("hashCode"))
                    return Integer.valueOf(System.identityHashCode(proxy));
                return "remote " + target;
            }
            try
            {
                return target.invoke(m.getName(), m.getParameterTypes(), args);
            }
            catch (ServerException e)
            {
                throw e.detail;
            }
            catch (ServerError e)
            {
                throw e.detail;
            }
        }
    }
}
