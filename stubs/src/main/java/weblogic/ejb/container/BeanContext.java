// Stands in for the WebLogic server's EJB context: the SessionContext or
// MessageDrivenContext the stand-in container gives each bean instance. The caller
// principal is the user the calling thread logged in as.
package weblogic.ejb.container;

import java.security.Identity;
import java.security.Principal;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.MessageDrivenContext;
import javax.ejb.SessionContext;
import javax.ejb.TimerService;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.xml.rpc.handler.MessageContext;

import weblogic.jndi.internal.ThreadIdentity;
import weblogic.transaction.internal.TransactionManagerImpl;

public class BeanContext implements SessionContext, MessageDrivenContext
{
    private final BeanDescriptor descriptor;
    private final SessionHome home;
    /** The bean's own remote or local object (stateful beans), else null. */
    private Object ejbObject;
    private Object ejbLocalObject;

    BeanContext(BeanDescriptor descriptor, SessionHome home)
    {
        this.descriptor = descriptor;
        this.home = home;
    }

    void setObjects(Object remote, Object local)
    {
        ejbObject = remote;
        ejbLocalObject = local;
    }

    public EJBHome getEJBHome()
    {
        if (home == null || home.getHomeProxy() == null)
            throw new IllegalStateException(descriptor.getEjbName() + " has no remote home");
        return home.getHomeProxy();
    }

    public EJBLocalHome getEJBLocalHome()
    {
        if (home == null || home.getLocalHomeProxy() == null)
            throw new IllegalStateException(descriptor.getEjbName() + " has no local home");
        return home.getLocalHomeProxy();
    }

    /** The EJB 1.0 environment: no properties are configured. */
    public Properties getEnvironment()
    {
        return new Properties();
    }

    /** Deprecated since EJB 1.1; use getCallerPrincipal. */
    public Identity getCallerIdentity()
    {
        throw new UnsupportedOperationException("getCallerIdentity is deprecated; use getCallerPrincipal");
    }

    public Principal getCallerPrincipal()
    {
        return ThreadIdentity.getCallerPrincipal();
    }

    /** Deprecated since EJB 1.1; use isCallerInRole(String). */
    public boolean isCallerInRole(Identity role)
    {
        throw new UnsupportedOperationException("isCallerInRole(Identity) is deprecated");
    }

    /**
     * True when the caller's subject holds a principal (user or group) of that name.
     */
    public boolean isCallerInRole(String roleName)
    {
        return ThreadIdentity.hasPrincipal(roleName);
    }

    public UserTransaction getUserTransaction() throws IllegalStateException
    {
        if (descriptor.isContainerManagedTx())
            throw new IllegalStateException(descriptor.getEjbName()
                + " uses container-managed transactions");
        return TransactionManagerImpl.getInstance();
    }

    public void setRollbackOnly() throws IllegalStateException
    {
        checkContainerTx();
        try
        {
            TransactionManagerImpl.getInstance().setRollbackOnly();
        }
        catch (SystemException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public boolean getRollbackOnly() throws IllegalStateException
    {
        checkContainerTx();
        try
        {
            int status = TransactionManagerImpl.getInstance().getStatus();
            if (status == Status.STATUS_NO_TRANSACTION)
                throw new IllegalStateException("No transaction");
            return status == Status.STATUS_MARKED_ROLLBACK
                || status == Status.STATUS_ROLLING_BACK || status == Status.STATUS_ROLLEDBACK;
        }
        catch (SystemException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    private void checkContainerTx()
    {
        if (!descriptor.isContainerManagedTx())
            throw new IllegalStateException(descriptor.getEjbName()
                + " uses bean-managed transactions");
    }

    public TimerService getTimerService() throws IllegalStateException
    {
        // Always throws; under EJB 2.1 a stateless session or message-driven bean gets a
        // TimerService from its context, and only a stateful session bean gets
        // IllegalStateException.
        throw new IllegalStateException("This server has no EJB timer service");
    }

    public EJBLocalObject getEJBLocalObject() throws IllegalStateException
    {
        if (home == null || home.getLocalHomeProxy() == null)
            throw new IllegalStateException(descriptor.getEjbName() + " has no local interface");
        return (EJBLocalObject) (ejbLocalObject != null ? ejbLocalObject : home.newObject(true, null));
    }

    public EJBObject getEJBObject() throws IllegalStateException
    {
        if (home == null || home.getHomeProxy() == null)
            throw new IllegalStateException(descriptor.getEjbName() + " has no remote interface");
        return (EJBObject) (ejbObject != null ? ejbObject : home.newObject(false, null));
    }

    public MessageContext getMessageContext() throws IllegalStateException
    {
        // Always throws, even while the bean serves a web service endpoint call, where an EJB
        // SessionContext returns that call's message context.
        throw new IllegalStateException(descriptor.getEjbName() + " is not a web service endpoint");
    }
}
