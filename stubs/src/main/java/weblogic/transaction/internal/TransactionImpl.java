// Stands in for the WebLogic server's JTA transaction: a local transaction over one JDBC
// connection (taken from the server's data source when code first asks for one), with
// synchronizations and one-phase XA resources.
package weblogic.transaction.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class TransactionImpl implements Transaction
{
    private static long lastId = 0;

    private final long id;
    private final long startTime = System.currentTimeMillis();
    private final int timeoutSeconds;
    private int status = Status.STATUS_ACTIVE;
    private DataSource source;
    private Connection connection;
    private final List synchronizations = new ArrayList();
    private final List resources = new ArrayList();
    private final List delisted = new ArrayList();

    /**
     * @param timeoutSeconds seconds the transaction may run before commit fails; 0 for no
     *                       limit
     */
    TransactionImpl(int timeoutSeconds)
    {
        synchronized (TransactionImpl.class)
        {
            id = ++lastId;
        }
        this.timeoutSeconds = timeoutSeconds;
    }

    /** The transaction's number, unique in this server. */
    public long getId()
    {
        return id;
    }

    /**
     * The transaction's connection to the given data source. The first call takes a
     * connection and turns auto-commit off; later calls return handles on the same
     * connection. Closing a handle leaves the connection open until the transaction ends.
     */
    public synchronized Connection getConnection(DataSource ds) throws SQLException
    {
        if (connection == null)
        {
            Connection c = ds.getConnection();
            c.setAutoCommit(false);
            connection = c;
            source = ds;
        }
        else if (ds != source)
        {
            throw new SQLException("Transaction " + id + " already uses another data source");
        }
        return handle(connection);
    }

    public void commit() throws RollbackException, SecurityException, IllegalStateException,
        SystemException
    {
        // The timeout is checked only here, when commit is called. The server's transaction
        // manager marks a transaction for rollback as soon as its timeout runs out, whether or not
        // commit is ever called.
        if (status == Status.STATUS_ACTIVE && timeoutSeconds > 0
            && System.currentTimeMillis() - startTime > timeoutSeconds * 1000L)
        {
            status = Status.STATUS_MARKED_ROLLBACK;
            end(false);
            // the text clients recognise a timed-out transaction by
            throw new RollbackException("Transaction was rolled back: timed out after "
                + timeoutSeconds + " seconds (transaction " + id + ")");
        }
        if (status == Status.STATUS_MARKED_ROLLBACK)
        {
            end(false);
            throw new RollbackException("Transaction " + id + " was marked for rollback");
        }
        if (status != Status.STATUS_ACTIVE)
            throw new IllegalStateException("Transaction " + id + " is not active");

        // synchronizations may register more synchronizations
        for (int i = 0; i < synchronizations.size(); i++)
        {
            try
            {
                ((Synchronization) synchronizations.get(i)).beforeCompletion();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                status = Status.STATUS_MARKED_ROLLBACK;
            }
        }
        if (status == Status.STATUS_MARKED_ROLLBACK)
        {
            end(false);
            throw new RollbackException("Transaction " + id + " was marked for rollback");
        }
        Exception failure = end(true);
        if (failure != null)
        {
            RollbackException re = new RollbackException("Transaction " + id
                + " rolled back: " + failure.getMessage());
            re.initCause(failure);
            throw re;
        }
    }

    public void rollback() throws IllegalStateException, SystemException
    {
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
            throw new IllegalStateException("Transaction " + id + " is not active");
        end(false);
    }

    /**
     * Commits (or rolls back) the connection and the resources, tells the
     * synchronizations and gives the connection back. Returns the failure that turned a
     * commit into a rollback, else null.
     */
    private Exception end(boolean commit)
    {
        Exception failure = null;
        status = commit ? Status.STATUS_COMMITTING : Status.STATUS_ROLLING_BACK;
        Xid xid = new XidImpl(id);
        if (commit)
        {
            try
            {
                if (connection != null)
                    connection.commit();
                for (int i = 0; i < resources.size(); i++)
                {
                    XAResource xa = (XAResource) resources.get(i);
                    if (!delisted.contains(xa))
                        xa.end(xid, XAResource.TMSUCCESS);
                    // Each resource is committed in one phase, with no prepare step, and only
                    // after the JDBC connection has already committed. A later failure therefore
                    // rolls back resources that follow the connection, but not the connection
                    // itself. The server's transaction manager prepares every resource before it
                    // commits any, using two-phase commit when more than one resource takes part.
                    xa.commit(xid, true);
                }
            }
            catch (SQLException e)
            {
                failure = e;
            }
            catch (XAException e)
            {
                failure = e;
            }
            if (failure != null)
                status = Status.STATUS_ROLLING_BACK;
        }
        if (status == Status.STATUS_ROLLING_BACK)
        {
            try
            {
                if (connection != null)
                    connection.rollback();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            for (int i = 0; i < resources.size(); i++)
            {
                XAResource xa = (XAResource) resources.get(i);
                try
                {
                    if (!delisted.contains(xa))
                        xa.end(xid, XAResource.TMFAIL);
                    xa.rollback(xid);
                }
                catch (XAException e)
                {
                    e.printStackTrace();
                }
            }
        }
        status = status == Status.STATUS_COMMITTING ? Status.STATUS_COMMITTED
            : Status.STATUS_ROLLEDBACK;
        if (connection != null)
        {
            try
            {
                connection.setAutoCommit(true);
                connection.close();
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
            connection = null;
        }
        for (int i = 0; i < synchronizations.size(); i++)
        {
            try
            {
                ((Synchronization) synchronizations.get(i)).afterCompletion(status);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
            }
        }
        return failure;
    }

    public boolean delistResource(XAResource xaRes, int flag) throws IllegalStateException,
        SystemException
    {
        if (!resources.contains(xaRes) || delisted.contains(xaRes))
            return false;
        try
        {
            xaRes.end(new XidImpl(id), flag);
            delisted.add(xaRes);
            if (flag == XAResource.TMFAIL)
                status = Status.STATUS_MARKED_ROLLBACK;
            return true;
        }
        catch (XAException e)
        {
            throw (SystemException) new SystemException(e.getMessage()).initCause(e);
        }
    }

    public boolean enlistResource(XAResource xaRes) throws RollbackException,
        IllegalStateException, SystemException
    {
        if (status == Status.STATUS_MARKED_ROLLBACK)
            throw new RollbackException("Transaction " + id + " was marked for rollback");
        if (status != Status.STATUS_ACTIVE)
            throw new IllegalStateException("Transaction " + id + " is not active");
        if (resources.contains(xaRes) && !delisted.contains(xaRes))
            return true;
        try
        {
            xaRes.start(new XidImpl(id), delisted.remove(xaRes) ? XAResource.TMJOIN
                : XAResource.TMNOFLAGS);
            if (!resources.contains(xaRes))
                resources.add(xaRes);
            return true;
        }
        catch (XAException e)
        {
            throw (SystemException) new SystemException(e.getMessage()).initCause(e);
        }
    }

    public int getStatus() throws SystemException
    {
        return status;
    }

    public void registerSynchronization(Synchronization sync) throws RollbackException,
        IllegalStateException, SystemException
    {
        if (status == Status.STATUS_MARKED_ROLLBACK)
            throw new RollbackException("Transaction " + id + " was marked for rollback");
        if (status != Status.STATUS_ACTIVE)
            throw new IllegalStateException("Transaction " + id + " is not active");
        synchronizations.add(sync);
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException
    {
        if (status != Status.STATUS_ACTIVE && status != Status.STATUS_MARKED_ROLLBACK)
            throw new IllegalStateException("Transaction " + id + " is not active");
        status = Status.STATUS_MARKED_ROLLBACK;
    }

    /** True while the transaction may still do work (active or marked for rollback). */
    boolean isRunning()
    {
        return status == Status.STATUS_ACTIVE || status == Status.STATUS_MARKED_ROLLBACK;
    }

    public String toString()
    {
        return "Transaction " + id;
    }

    public boolean equals(Object o)
    {
        return o instanceof TransactionImpl && ((TransactionImpl) o).id == id;
    }

    public int hashCode()
    {
        return (int) id;
    }

    /**
     * A handle on the transaction's connection: close() does nothing, the connection is
     * ended by the transaction.
     */
    private static Connection handle(final Connection c)
    {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] { Connection.class }, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    String name = m.getName();
                    if (name.equals("close") && m.getParameterTypes().length == 0)
                        return null;
                    if (name.equals("equals") && args != null && args.length == 1)
                        return Boolean.valueOf(proxy == args[0]);
                    if (name.equals("hashCode") && args == null)
                        return Integer.valueOf(System.identityHashCode(proxy));
                    try
                    {
                        return m.invoke(c, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getTargetException();
                    }
                }
            });
    }

    /**
     * The branch id given to enlisted XA resources.
     */
    static class XidImpl implements Xid
    {
        private final byte[] gtrid;

        XidImpl(long id)
        {
            gtrid = ("wls-tx-" + id).getBytes();
        }

        public int getFormatId()
        {
            return 0x574c53;
        }

        public byte[] getGlobalTransactionId()
        {
            return gtrid.clone();
        }

        public byte[] getBranchQualifier()
        {
            return new byte[] { 1 };
        }

        public boolean equals(Object o)
        {
            return o instanceof XidImpl && java.util.Arrays.equals(gtrid, ((XidImpl) o).gtrid);
        }

        public int hashCode()
        {
            return java.util.Arrays.hashCode(gtrid);
        }
    }
}
