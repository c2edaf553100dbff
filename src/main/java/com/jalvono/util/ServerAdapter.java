package com.jalvono.util;

import com.jalvono.util.sql.AgileUtil;

import java.io.Serializable;
import java.io.Writer;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.security.auth.Subject;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.Xid;

/**
 * The code's view of the application server it runs in: transactions (over
 * JNDI), the running subject, and running an action as a user (over
 * javax.security.auth.Subject). This class serves WebLogic, the server named
 * by app.server.type; a server that needs its own handling has a subclass
 * (OracleServerAdapter for ORACLE).
 */
public class ServerAdapter
{
    public static final String WEBLOGIC_PRINCIPAL_HANDLER_CLASS =
        "com.jalvono.admin.security.weblogic.WeblogicPrincipalExtractor";
    public static final String ORACLE_SERVER_ADAPTER_CLASS =
        "com.jalvono.admin.vendor.oracle.OracleServerAdapter";

    /** JNDI names of the transaction objects the server binds. */
    public static final String USER_TRANSACTION = "javax.transaction.UserTransaction";
    public static final String COMP_USER_TRANSACTION = "java:comp/UserTransaction";
    public static final String TRANSACTION_MANAGER = "javax.transaction.TransactionManager";

    /** ThreadContext key of the principal an action is run as. */
    public static final String PSEUDO_PRINCIPAL = "PSEUDO_PRINCIPAL";

    /**
     * Created once, on the first getServerAdapter call, under the class lock.
     */
    private static ServerAdapter m_adapter;

    private TransactionManager m_tranMgr;

    /** IDs handed out for transactions that carry no Xid of their own. */
    private final Map m_txIDs = new WeakHashMap();
    /**
     * The source of the IDs in m_txIDs. It only grows and is read and changed only inside
     * synchronized (m_txIDs).
     */
    private long m_nextTxID = 1;

    /**
     * Returns the adapter for the server named by app.server.type.
     */
    public static synchronized ServerAdapter getServerAdapter()
    {
        if (m_adapter == null)
        {
            // The Oracle adapter is loaded by name through reflection. Any failure becomes a
            // RuntimeException and leaves m_adapter null, so the next call tries again.
            if (AgileUtil.isOracleApps())
            {
                try
                {
                    m_adapter = (ServerAdapter) Class.forName(ORACLE_SERVER_ADAPTER_CLASS).newInstance();
                }
                catch (Exception e)
                {
                    throw new RuntimeException("Cannot create server adapter " + ORACLE_SERVER_ADAPTER_CLASS + ": " + e, e);
                }
            }
            else
            {
                m_adapter = new ServerAdapter();
            }
        }
        return m_adapter;
    }

    public static boolean isWeblogicApps()
    {
        return AgileUtil.isWeblogicApps();
    }

    public static boolean isWebsphereApps()
    {
        return AgileUtil.isWebsphereApps();
    }

    /** The initial context factory class of the server's naming service. */
    public String getContextFactoryClass()
    {
        String cls = AppServerFactory.getInstance().getContextFactoryClass();
        // WebLogic's factory is used when AppServerFactory names none.
        return cls != null ? cls : AppServerFactory.WEBLOGIC_CONTEXT_FACTORY_CLASS;
    }

    /** The class mapping caller principals to IAgilePrincipals (see PrincipalExtractor). */
    public String getPrincipalHandlerClass()
    {
        return WEBLOGIC_PRINCIPAL_HANDLER_CLASS;
    }

    // ---------------------------------------------------------------- transactions

    public UserTransaction getUserTransaction() throws NamingException
    {
        InitialContext ctx = new InitialContext();
        try
        {
            return (UserTransaction) ctx.lookup(USER_TRANSACTION);
        }
        catch (NamingException e)
        {
            // Reached only when the global name is not bound. A NamingException here goes to the
            // caller.
            return (UserTransaction) ctx.lookup(COMP_USER_TRANSACTION);
        }
    }

    public TransactionManager getTransactionManager() throws NamingException
    {
        // Kept after the first lookup that succeeds. A failed lookup leaves the field null, so the
        // next call looks it up again.
        if (m_tranMgr == null)
        {
            InitialContext ctx = new InitialContext();
            m_tranMgr = (TransactionManager) ctx.lookup(TRANSACTION_MANAGER);
        }
        return m_tranMgr;
    }

    /** The transaction of the current thread, or null. */
    public Transaction getCurrentTransaction() throws NamingException
    {
        try
        {
            return getTransactionManager().getTransaction();
        }
        catch (SystemException se)
        {
            // A SystemException is printed and reported as "no transaction", so callers see the
            // same null as outside a transaction.
            se.printStackTrace();
            return null;
        }
    }

    /**
     * The ID of the current thread's transaction, or null outside a
     * transaction. A transaction that is an Xid gives its global ID; any
     * other is given an ID of its own for as long as it lives.
     */
    public byte[] getCurrentTransactionID()
    {
        Transaction tx;
        try
        {
            tx = getCurrentTransaction();
            // STATUS_NO_TRANSACTION is treated like having no transaction at all.
            if (tx == null || tx.getStatus() == Status.STATUS_NO_TRANSACTION)
                return null;
        }
        catch (NamingException e)
        {
            throw new RuntimeException("fails to retrieve the transaction: " + e, e);
        }
        catch (SystemException e)
        {
            throw new RuntimeException("fails to retrieve the transaction: " + e, e);
        }
        if (tx instanceof Xid)
            return ((Xid) tx).getGlobalTransactionId();
        // Keys are held weakly, so an ID is dropped once its transaction is no longer referenced.
        // The IDs are the counter's decimal digits: the third such transaction gets the bytes of
        // "3".
        synchronized (m_txIDs)
        {
            byte[] id = (byte[]) m_txIDs.get(tx);
            if (id == null)
            {
                id = Long.toString(m_nextTxID++).getBytes();
                m_txIDs.put(tx, id);
            }
            return id;
        }
    }

    // ---------------------------------------------------------------- LOBs

    /** A writer that replaces the CLOB's content from its start. */
    public Writer getCharacterOutputStream(Clob clob) throws SQLException
    {
        // CLOB positions start at 1, so 1L writes from the first character. A null CLOB gives a
        // null writer.
        return (clob != null) ? clob.setCharacterStream(1L) : null;
    }

    // ---------------------------------------------------------------- subjects

    /** A subject holding the given principal. */
    public Subject getSubject(Principal principal)
    {
        Subject result = new Subject();
        // A null principal gives an empty subject.
        if (principal != null)
            result.getPrincipals().add(principal);
        return result;
    }

    /** The subject to run work for the given client context as. */
    public Subject getSubjectForContext(IClientContext context) throws Exception
    {
        return createSubject(context.getUserName(), context.getSessionID());
    }

    public Object doAs(Subject subject, PrivilegedAction action)
    {
        // The pseudo principal is put into ThreadContext before the action runs, and the finally
        // restores the previous value even when the action throws. This lets nested doAs calls
        // unwind correctly.
        Object prev = setPseudoPrincipal(findAgilePrincipal(subject));
        try
        {
            return Subject.doAs(subject, action);
        }
        finally
        {
            restorePseudoPrincipal(prev);
        }
    }

    public Object doAs(Subject subject, PrivilegedExceptionAction action)
        throws PrivilegedActionException
    {
        // The same as the PrivilegedAction form. A PrivilegedActionException reaches the caller
        // after the previous principal has been restored.
        Object prev = setPseudoPrincipal(findAgilePrincipal(subject));
        try
        {
            return Subject.doAs(subject, action);
        }
        finally
        {
            restorePseudoPrincipal(prev);
        }
    }

    /** Runs the action as the user of the given session. */
    public Object doAs(String username, String sessionId, PrivilegedAction action)
    {
        return doAs(createSubject(username, sessionId), action);
    }

    /** Runs a subscription's work as the user of the given session. */
    public Object doAsForSubscription(String username, String sessionId, PrivilegedAction action)
    {
        // This runs exactly the same way as doAs(username, sessionId, action).
        return doAs(createSubject(username, sessionId), action);
    }

    /** The subject of the current access control context, or null. */

    private Subject createSubject(String username, String sessionId)
    {
        Subject subject = new Subject();
        // AgilePrincipal is an IAgilePrincipal, so doAs finds it and sets it as the pseudo
        // principal.
        subject.getPrincipals().add(new AgilePrincipal(username, sessionId));
        return subject;
    }

    private static IAgilePrincipal findAgilePrincipal(Subject subject)
    {
        if (subject == null)
            return null;
        // The first IAgilePrincipal the set's iterator yields is used; any others are ignored.
        for (Iterator it = subject.getPrincipals().iterator(); it.hasNext();)
        {
            Object p = it.next();
            if (p instanceof IAgilePrincipal)
                return (IAgilePrincipal) p;
        }
        return null;
    }

    /**
     * Returns the value found before the call so the caller can restore it. A null principal
     * leaves the current entry in place.
     */
    private static Object setPseudoPrincipal(IAgilePrincipal principal)
    {
        Object prev = ThreadContext.getContext().get(PSEUDO_PRINCIPAL);
        if (principal != null)
            ThreadContext.getContext().put(PSEUDO_PRINCIPAL, principal);
        return prev;
    }

    private static void restorePseudoPrincipal(Object prev)
    {
        // A null previous value means the key was absent, so the key is removed rather than set to
        // null.
        if (prev == null)
            ThreadContext.getContext().remove(PSEUDO_PRINCIPAL);
        else
            ThreadContext.getContext().put(PSEUDO_PRINCIPAL, prev);
    }

    /**
     * The principal of a user session that work is run as.
     */
    public static class AgilePrincipal implements IAgilePrincipal, Serializable
    {
        private String m_name;
        private String m_sessionID;

        public AgilePrincipal(String name, String sessionID)
        {
            m_name = name;
            m_sessionID = sessionID;
        }

        public String getName()
        {
            return m_name;
        }

        public String getSessionID()
        {
            return m_sessionID;
        }

        public boolean equals(Object obj)
        {
            if (!(obj instanceof AgilePrincipal))
                return false;
            AgilePrincipal other = (AgilePrincipal) obj;
            // String.valueOf lets a null name or session ID be compared without a
            // NullPointerException.
            return String.valueOf(m_name).equals(String.valueOf(other.m_name))
                && String.valueOf(m_sessionID).equals(String.valueOf(other.m_sessionID));
        }

        public int hashCode()
        {
            // Only the name is hashed. Equal principals always share a name, so this agrees with
            // equals; sessions of one user share a hash but are not equal.
            return String.valueOf(m_name).hashCode();
        }

        public String toString()
        {
            return m_name;
        }
    }
}
