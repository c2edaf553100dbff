// Stands in for the WebLogic server's EJB transaction handling: runs a bean method in a
// container-managed transaction (attribute Required) or, for bean-managed beans, outside
// the caller's transaction.
package weblogic.ejb.container;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.rmi.RemoteException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.transaction.Status;
import javax.transaction.Transaction;

import weblogic.jndi.internal.ThreadIdentity;
import weblogic.transaction.internal.TransactionManagerImpl;

public class TxInvoker
{
    private TxInvoker()
    {
    }

    /**
     * Calls the bean method. Container-managed: joins the thread's transaction or begins
     * one, which is committed when the method returns (rolled back if it was marked
     * rollback-only) and rolled back when the method throws a system exception
     * (RuntimeException, Error, RemoteException); an application exception commits
     * unless the transaction was marked. Bean-managed: the caller's transaction is
     * suspended for the call; one the bean leaves open is rolled back.
     *
     * @return the method's result
     * @throws Throwable what the bean method threw, or a RollbackException when the
     *         commit failed
     */
    public static Object invoke(BeanDescriptor d, Object bean, Method m, Object[] args)
        throws Throwable
    {
        TransactionManagerImpl tm = TransactionManagerImpl.getInstance();
        // A transaction the bean leaves open is always rolled back here and the call's result
        // still returned, whereas the EJB container lets a stateful bean keep it across calls.
        if (!d.isContainerManagedTx())
        {
            Transaction caller = tm.suspend();
            try
            {
                return call(bean, m, args);
            }
            finally
            {
                if (tm.getTransaction() != null)
                {
                    log("<Warning> <EJB> " + d.getEjbName() + "." + m.getName()
                        + " returned without ending its transaction; rolling it back");
                    try
                    {
                        tm.rollback();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                tm.resume(caller);
            }
        }

        boolean began = false;
        if (tm.getTransaction() == null)
        {
            tm.begin();
            began = true;
        }
        Object result;
        try
        {
            result = call(bean, m, args);
        }
        catch (Throwable t)
        {
            if (isSystemException(t))
            {
                if (began)
                    tm.rollback();
                else
                    tm.setRollbackOnly();
            }
            else if (began)
            {
                end(tm);
            }
            // Rethrown unchanged, whereas the EJB container wraps a system exception in a
            // RemoteException or EJBException.
            throw t;
        }
        if (began)
            end(tm);
        return result;
    }

    /** Commits the transaction this container began, or rolls it back if it was marked. */
    private static void end(TransactionManagerImpl tm) throws Exception
    {
        if (tm.getStatus() == Status.STATUS_MARKED_ROLLBACK)
            tm.rollback();
        else
            tm.commit();
    }

    /**
     * Calls invoke as the calling thread's subject (Subject.doAs), so code that asks
     * JAAS for the current subject sees the caller; without a subject, plainly.
     */
    public static Object invokeAs(final BeanDescriptor d, final Object bean, final Method m,
        final Object[] args) throws Throwable
    {
        Subject subject = ThreadIdentity.getSubject();
        if (subject == null)
            return invoke(d, bean, m, args);
        try
        {
            return Subject.doAs(subject, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    try
                    {
                        return invoke(d, bean, m, args);
                    }
                    catch (Exception e)
                    {
                        throw e;
                    }
                    catch (Error e)
                    {
                        throw e;
                    }
                    catch (Throwable t)
                    {
                        throw new UndeclaredThrowableException(t);
                    }
                }
            });
        }
        catch (PrivilegedActionException e)
        {
            throw e.getException();
        }
    }

    public static boolean isSystemException(Throwable t)
    {
        return t instanceof RuntimeException || t instanceof Error
            || t instanceof RemoteException;
    }

    private static Object call(Object bean, Method m, Object[] args) throws Throwable
    {
        try
        {
            return m.invoke(bean, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getTargetException();
        }
    }

    static void log(String s)
    {
        System.out.println("<" + new java.util.Date() + "> " + s);
    }
}
