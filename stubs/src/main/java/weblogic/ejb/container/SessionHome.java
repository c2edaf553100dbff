// Stands in for the WebLogic server's session-bean container: the home (remote and
// local) of one deployed session bean, as java.lang.reflect.Proxy objects over the
// bean's interfaces. create() makes a bean instance (setSessionContext, ejbCreate) and
// returns a proxy over the remote (or local) interface whose calls run the bean method
// in a container-managed transaction, as the calling thread's user.
package weblogic.ejb.container;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.TransactionRolledbackLocalException;
import javax.transaction.RollbackException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRolledbackException;

import weblogic.transaction.internal.TransactionManagerImpl;

/**
 * Deploys one session bean inside the calling JVM. The constructor loads its classes and builds
 * the home proxies. A create call on a home runs newInstance and returns an object proxy, whose
 * ObjectHandler maps each interface method to the bean method and runs it through TxInvoker;
 * stateless instances are pooled in idle, and each stateful one is held by its own handler. Every
 * business method gets the Required transaction attribute. Remote calls pass arguments and results
 * by reference, where remote calls under the EJB specification pass them by value.
 */
public class SessionHome
{
    /** Most idle stateless instances kept for reuse. */
    private static final int MAX_IDLE = 20;

    private final BeanDescriptor descriptor;
    private final Class beanClass;
    private final Class homeInterface;
    private final Class remoteInterface;
    private final Class localHomeInterface;
    private final Class localInterface;
    private EJBHome homeProxy;
    private EJBLocalHome localHomeProxy;
    private final LinkedList idle = new LinkedList();
    private final Map beanMethods = new HashMap();

    /**
     * Loads the bean's classes and makes its home proxies.
     *
     * @throws ClassNotFoundException or LinkageError when a class is missing or does not
     *         link (the bean is then not deployed)
     */
    public SessionHome(BeanDescriptor d, ClassLoader loader) throws ClassNotFoundException
    {
        descriptor = d;
        beanClass = Class.forName(d.getEjbClass(), false, loader);
        if (!SessionBean.class.isAssignableFrom(beanClass))
            throw new ClassNotFoundException(d.getEjbClass() + " is not a SessionBean");
        homeInterface = d.getHome() == null ? null : Class.forName(d.getHome(), false, loader);
        remoteInterface = d.getRemote() == null ? null : Class.forName(d.getRemote(), false, loader);
        localHomeInterface = d.getLocalHome() == null ? null
            : Class.forName(d.getLocalHome(), false, loader);
        localInterface = d.getLocal() == null ? null : Class.forName(d.getLocal(), false, loader);
        // resolve the types the methods name, so a missing class shows now
        beanClass.getMethods();
        if (homeInterface != null)
        {
            homeInterface.getMethods();
            remoteInterface.getMethods();
            homeProxy = (EJBHome) Proxy.newProxyInstance(loader, new Class[] { homeInterface },
                new HomeHandler(false));
        }
        if (localHomeInterface != null)
        {
            localHomeInterface.getMethods();
            localInterface.getMethods();
            localHomeProxy = (EJBLocalHome) Proxy.newProxyInstance(loader,
                new Class[] { localHomeInterface }, new HomeHandler(true));
        }
    }

    public BeanDescriptor getDescriptor()
    {
        return descriptor;
    }

    /** The remote home, or null if the bean has none. */
    public EJBHome getHomeProxy()
    {
        return homeProxy;
    }

    /** The local home, or null if the bean has none. */
    public EJBLocalHome getLocalHomeProxy()
    {
        return localHomeProxy;
    }

    /**
     * A new bean instance: constructed, given its context, then ejbCreate<Method>(args)
     * is called outside any transaction.
     */
    private Object newInstance(String createName, Class[] types, Object[] args,
        BeanContext[] ctxOut) throws Throwable
    {
        Object bean;
        try
        {
            bean = beanClass.getDeclaredConstructor().newInstance();
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
        BeanContext ctx = new BeanContext(descriptor, this);
        ((SessionBean) bean).setSessionContext(ctx);
        String ejbCreate = "ejbC" + createName.substring(1);
        Method m = beanClass.getMethod(ejbCreate, types);
        TransactionManagerImpl tm = TransactionManagerImpl.getInstance();
        Transaction caller = tm.suspend();
        try
        {
            m.invoke(bean, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
        finally
        {
            tm.resume(caller);
        }
        if (ctxOut != null)
            ctxOut[0] = ctx;
        return bean;
    }

    /** An idle stateless instance, or a new one. */
    private Object borrow() throws Throwable
    {
        synchronized (idle)
        {
            if (!idle.isEmpty())
                return idle.removeFirst();
        }
        return newInstance("create", new Class[0], null, null);
    }

    private void release(Object bean)
    {
        synchronized (idle)
        {
            // An instance turned away when the pool is full is dropped without ejbRemove, although
            // the EJB specification has the container call ejbRemove when it ends a stateless
            // instance's life.
            if (idle.size() < MAX_IDLE)
                idle.addLast(bean);
        }
    }

    /**
     * A new remote or local object; statefulBean is the instance of a stateful bean,
     * null for a stateless one.
     */
    Object newObject(boolean local, Object statefulBean)
    {
        Class iface = local ? localInterface : remoteInterface;
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface },
            new ObjectHandler(local, statefulBean));
    }

    private Method beanMethod(Method m) throws NoSuchMethodException
    {
        synchronized (beanMethods)
        {
            Method bm = (Method) beanMethods.get(m);
            if (bm == null)
            {
                bm = beanClass.getMethod(m.getName(), m.getParameterTypes());
                beanMethods.put(m, bm);
            }
            return bm;
        }
    }

    /**
     * What the client sees of a throwable: declared (application) exceptions as they are;
     * a failed commit as a rolled-back exception; other system exceptions wrapped in a
     * RemoteException (remote view) or EJBException (local view).
     */
    private static Throwable toClient(Throwable t, Method m, boolean local)
    {
        if (!(t instanceof RuntimeException) && !(t instanceof Error))
        {
            Class[] declared = m.getExceptionTypes();
            for (int i = 0; i < declared.length; i++)
            {
                if (declared[i].isInstance(t))
                    return t;
            }
        }
        if (t instanceof RollbackException)
        {
            if (local)
                return new TransactionRolledbackLocalException(t.getMessage(), (Exception) t);
            TransactionRolledbackException tre = new TransactionRolledbackException(t.getMessage());
            tre.detail = t;
            return tre;
        }
        if (local)
        {
            if (t instanceof EJBException || t instanceof Error)
                return t;
            return new EJBException(t instanceof Exception ? (Exception) t : new Exception(t));
        }
        return new RemoteException(t.toString(), t);
    }

    private static Object objectMethod(Object proxy, Method m, Object[] args, String name)
    {
        if (m.getName().equals("equals"))
            return Boolean.valueOf(proxy == args[0]);
        if (m.getName().equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(proxy));
        return name;
    }

    /**
     * The home: create methods, and the EJBHome/EJBLocalHome methods.
     */
    class HomeHandler implements InvocationHandler
    {
        private final boolean local;

        HomeHandler(boolean local)
        {
            this.local = local;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            String name = m.getName();
            if (m.getDeclaringClass() == Object.class)
                return objectMethod(proxy, m, args, descriptor.getEjbName() + " home");
            if (m.getDeclaringClass() == EJBHome.class)
            {
                if (name.equals("getEJBMetaData"))
                    return new MetaData();
                if (name.equals("getHomeHandle"))
                    return new ObjectHandle(proxy);
                if (name.equals("remove") && args[0] instanceof Handle)
                {
                    ((Handle) args[0]).getEJBObject().remove();
                    return null;
                }
            }
            if (name.equals("remove"))
                throw new RemoveException("Session beans have no primary key");
            if (!name.startsWith("create"))
                throw toClient(new IllegalStateException("No home method " + name + " on "
                    + descriptor.getEjbName()), m, local);
            try
            {
                if (descriptor.isStateful())
                {
                    BeanContext[] ctx = new BeanContext[1];
                    Object bean = newInstance(name, m.getParameterTypes(), args, ctx);
                    Object obj = newObject(local, bean);
                    ctx[0].setObjects(local ? null : obj, local ? obj : null);
                    return obj;
                }
                release(newInstance(name, m.getParameterTypes(), args, null));
                return newObject(local, null);
            }
            catch (Throwable t)
            {
                throw toClient(t, m, local);
            }
        }
    }

    /**
     * A remote or local object: business methods run on a bean instance in a
     * container-managed transaction.
     */
    class ObjectHandler implements InvocationHandler
    {
        private final boolean local;
        private Object statefulBean;
        private boolean removed = false;

        ObjectHandler(boolean local, Object statefulBean)
        {
            this.local = local;
            this.statefulBean = statefulBean;
        }

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
        {
            String name = m.getName();
            Class decl = m.getDeclaringClass();
            if (decl == Object.class)
                return objectMethod(proxy, m, args, descriptor.getEjbName() + " object");
            if (decl == EJBObject.class || decl == EJBLocalObject.class)
            {
                if (name.equals("getEJBHome"))
                    return homeProxy;
                if (name.equals("getEJBLocalHome"))
                    return localHomeProxy;
                if (name.equals("getHandle"))
                    return new ObjectHandle(proxy);
                if (name.equals("getPrimaryKey"))
                    throw toClient(new IllegalStateException("Session beans have no primary key"),
                        m, local);
                if (name.equals("isIdentical"))
                {
                    if (descriptor.isStateful())
                        return Boolean.valueOf(proxy == args[0]);
                    return Boolean.valueOf(args[0] != null && Proxy.isProxyClass(args[0].getClass())
                        && Proxy.getInvocationHandler(args[0]) instanceof ObjectHandler
                        && ((ObjectHandler) Proxy.getInvocationHandler(args[0])).home() == SessionHome.this);
                }
                if (name.equals("remove"))
                {
                    remove(m);
                    return null;
                }
            }
            if (removed)
                throw local ? (Throwable) new NoSuchObjectLocalException(descriptor.getEjbName()
                    + " was removed") : new NoSuchObjectException(descriptor.getEjbName() + " was removed");
            Method bm;
            try
            {
                bm = beanMethod(m);
            }
            catch (NoSuchMethodException e)
            {
                throw toClient(new IllegalStateException(descriptor.getEjbClass()
                    + " has no method " + m), m, local);
            }
            if (statefulBean != null)
            {
                // Concurrent calls on one stateful object wait here in turn, whereas the EJB
                // specification has the container reject such a call with an exception.
                synchronized (statefulBean)
                {
                    try
                    {
                        return TxInvoker.invokeAs(descriptor, statefulBean, bm, args);
                    }
                    catch (Throwable t)
                    {
                        if (TxInvoker.isSystemException(t) && !(t instanceof RemoteException))
                            removed = true;
                        throw toClient(t, m, local);
                    }
                }
            }
            Object bean;
            try
            {
                bean = borrow();
            }
            catch (Throwable t)
            {
                throw toClient(t, m, local);
            }
            boolean discard = false;
            try
            {
                return TxInvoker.invokeAs(descriptor, bean, bm, args);
            }
            catch (Throwable t)
            {
                discard = TxInvoker.isSystemException(t);
                throw toClient(t, m, local);
            }
            finally
            {
                if (!discard)
                    release(bean);
            }
        }

        SessionHome home()
        {
            return SessionHome.this;
        }

        private void remove(Method m) throws Throwable
        {
            if (statefulBean == null)
                return;
            try
            {
                ((SessionBean) statefulBean).ejbRemove();
            }
            catch (Throwable t)
            {
                throw toClient(t, m, local);
            }
            finally
            {
                statefulBean = null;
                removed = true;
            }
        }
    }

    /**
     * Handle of a home or object of this server (in the same JVM).
     */
    static class ObjectHandle implements Handle, HomeHandle, Serializable
    {
        /**
         * As the target is transient, a handle that has been serialized and read back holds null,
         * so getEJBObject and getEJBHome then throw RemoteException; a handle under the EJB
         * specification still reaches its object after serialization.
         */
        private final transient Object target;

        ObjectHandle(Object target)
        {
            this.target = target;
        }

        public EJBObject getEJBObject() throws RemoteException
        {
            if (!(target instanceof EJBObject))
                throw new RemoteException("Not a handle of an EJB object");
            return (EJBObject) target;
        }

        public EJBHome getEJBHome() throws RemoteException
        {
            if (!(target instanceof EJBHome))
                throw new RemoteException("Not a handle of an EJB home");
            return (EJBHome) target;
        }
    }

    /**
     * The bean's meta data.
     */
    class MetaData implements EJBMetaData
    {
        public EJBHome getEJBHome()
        {
            return homeProxy;
        }

        public Class getHomeInterfaceClass()
        {
            return homeInterface;
        }

        public Class getPrimaryKeyClass()
        {
            throw new EJBException("Session beans have no primary key");
        }

        public Class getRemoteInterfaceClass()
        {
            return remoteInterface;
        }

        public boolean isSession()
        {
            return true;
        }

        public boolean isStatelessSession()
        {
            return !descriptor.isStateful();
        }
    }
}
