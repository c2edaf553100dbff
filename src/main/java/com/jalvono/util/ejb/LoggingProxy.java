/*
 * Wraps an EJB home in a dynamic proxy whose handler forwards each call to the real object and
 * logs the call, its arguments and its elapsed time at debug level. Beans returned by proxied
 * calls are wrapped the same way, so their calls are logged too. Objects that are already wrapped
 * are returned unchanged, so nothing gets wrapped twice.
 */
package com.jalvono.util.ejb;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Arrays;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

/**
 * Wraps EJB homes, and the beans they create, in proxies that log each call
 * with its arguments and elapsed time. Enabled when the logger of this class
 * is at debug level.
 */
public class LoggingProxy implements InvocationHandler
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(LoggingProxy.class);

    private Object m_target;

    private LoggingProxy(Object target)
    {
        m_target = target;
    }

    public static boolean isEnabled()
    {
        return LOG.isDebugEnabled();
    }

    /** A proxy of the home that logs its calls; the beans it creates are logged too. */
    public static EJBHome createHomeProxy(EJBHome home)
    {
        if (home == null || isLoggingProxy(home))
            return home;
        return (EJBHome) createProxy(home);
    }

    private static boolean isLoggingProxy(Object obj)
    {
        return Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof LoggingProxy;
    }

    private static Object createProxy(Object target)
    {
        LinkedHashSet interfaces = new LinkedHashSet();
        // Collects the interfaces of the target's class and of every superclass, in order; the set
        // drops duplicates, which Proxy.newProxyInstance would reject.
        for (Class c = target.getClass(); c != null; c = c.getSuperclass())
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        ClassLoader loader = target.getClass().getClassLoader();
        // A class loaded by the bootstrap loader reports a null loader, so this class's loader is
        // used instead.
        if (loader == null)
            loader = LoggingProxy.class.getClassLoader();
        return Proxy.newProxyInstance(loader,
            (Class[]) interfaces.toArray(new Class[interfaces.size()]), new LoggingProxy(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        long start = System.currentTimeMillis();
        String call = method.getDeclaringClass().getName() + "." + method.getName();
        try
        {
            Object result = method.invoke(m_target, args);
            // Only an EJBObject result, such as a bean from a home's create method, is wrapped;
            // any other result passes through as is.
            if (result instanceof EJBObject && !isLoggingProxy(result))
                result = createProxy(result);
            LOG.debug(call + (args == null ? "()" : Arrays.asList(args).toString()) + " took "
                + (System.currentTimeMillis() - start) + " ms");
            return result;
        }
        catch (InvocationTargetException e)
        {
            LOG.debug(call + " failed after " + (System.currentTimeMillis() - start) + " ms: "
                + e.getTargetException());
            // Rethrows the target's own exception rather than the reflection wrapper, so callers
            // see what the bean threw.
            throw e.getTargetException();
        }
    }
}
