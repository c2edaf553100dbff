/*
 * Base for the bean classes: the container stores its EJBContext here, and the other methods read
 * that context for rollback and the caller principal. Client-context lookup turns the caller
 * principal into an IAgilePrincipal, asks the shared UtilHelper delegate for the user context,
 * binds it to the current thread and touches it, turning each failure into a LoginException.
 */
package com.jalvono.util.ejb;

import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IAgilePrincipal;
import com.jalvono.util.IClientContext;
import com.jalvono.util.PrincipalExtractor;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.delegate.UtilHelper;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.LoginException;

import java.rmi.RemoteException;
import java.security.Principal;

import javax.ejb.EJBContext;
import javax.ejb.EnterpriseBean;

import org.apache.log4j.Logger;

/**
 * <code>AbstractBean</code> covers common base methods
 */
public class AbstractBean implements EnterpriseBean
{
    public static UtilHelper delegate = UtilHelper.getInstance();
    protected EJBContext context;
    protected Logger logger;
    protected boolean VERBOSE = false;

    private static final int MAX_CONCURRENT_USERS_PROP = 691;
    private static final int DEF_MAX_CONCURRENT_USERS = 3;
    private static int concurrentUsers = -1;

    public void setEJBContext(EJBContext context)
    {
        this.context = context;
    }

    public EJBContext getEJBContext()
    {
        return context;
    }

    public void unsetEJBContext()
    {
        context = null;
    }

    public void ejbActivate() throws RemoteException
    {
    }

    public void ejbPassivate() throws RemoteException
    {
    }

    /**
     * Needs a context from setEJBContext; before that or after unsetEJBContext, this call throws
     * NullPointerException.
     */
    public void rollbackTransaction()
    {
        context.setRollbackOnly();
    }

    public boolean getTransactionStatus()
    {
        return context.getRollbackOnly();
    }

    /**
     * Lazily created and keyed by the runtime subclass, so each concrete bean logs under its own
     * class name.
     */
    protected Logger getLogger()
    {
        if (logger == null)
        {
            logger = Logger.getLogger(getClass());
        }
        return logger;
    }

    protected Logger LOG()
    {
        return getLogger();
    }

    protected void log(String string)
    {
    }

    public IClientContext getPrincipal(long sessionId)
    {
        return getClientContext(sessionId);
    }


    /**
     * Creates a system-user context for the caller principal through the delegate; an AppException
     * is printed and swallowed, so callers get no sign of failure.
     */
    public void setSystemUser()
    {
        try
        {
            Principal principal = context.getCallerPrincipal();

            IAgilePrincipal agPrincipal = PrincipalExtractor.getInstance().extractPrincipal(principal);

            delegate.createSystemUserContext(agPrincipal);
        }
        catch (AppException e)
        {
            e.printStackTrace();
        }
    }

    //-- helper methods
    public IClientContext getClientContext(long sessionId)
    {
        // The sessionId is ignored; the context always comes from the current caller principal.
        return getClientContext();
    }

    public IClientContext getClientContext()
    {
        try
        {
            IAgilePrincipal agPrincipal = PrincipalExtractor.getInstance().extractPrincipal(
                    context.getCallerPrincipal());
            // A caller with no extractable principal yields null before any thread binding or
            // touch happens.
            if (agPrincipal == null)
                return null;

            IClientContext ctx = delegate.getUserContext(agPrincipal);
            // The context is bound to the current thread before touch, so later code on this
            // thread sees it. If the delegate returns null, touch throws NullPointerException and
            // the caller gets the session-terminated LoginException.
            ThreadContext.setClientContext(ctx);
            ctx.touch();

            return ctx;
        }
        catch (Exception e)
        {
            // A LoginException passes through unchanged, a CMAppException with error ID 393
            // becomes the unknown-user LoginException, any other CMAppException is wrapped as is,
            // and every other exception is logged and becomes the session-terminated
            // LoginException.
            if (e instanceof LoginException)
            {
                throw ((LoginException) e);
            }
            else if (e instanceof CMAppException && ((CMAppException) e).getErrorID() == 393)
            {
                throw new LoginException(633, PCMessagesI18N.APDM_UNKNOWN_USER);
            }
            else if (e instanceof CMAppException)
            {
                LoginException le = new LoginException(e);
                throw le;
            }
            else
            {
                getLogger().error("Session terminated... ", e);
                throw new LoginException(532, PCMessagesI18N.APDM_SESSION_TERMINATED);
            }
        }
    }
}
