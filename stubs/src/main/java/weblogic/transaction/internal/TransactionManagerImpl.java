// Stands in for the WebLogic server's transaction manager: the server's
// TransactionManager and UserTransaction (bound in JNDI as
// "javax.transaction.TransactionManager", "javax.transaction.UserTransaction" and
// "java:comp/UserTransaction"). A transaction belongs to the thread that began it.
package weblogic.transaction.internal;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;

public class TransactionManagerImpl implements TransactionManager, UserTransaction
{
    private static final TransactionManagerImpl instance = new TransactionManagerImpl();

    private final ThreadLocal current = new ThreadLocal();
    private final ThreadLocal timeout = new ThreadLocal();

    private TransactionManagerImpl()
    {
    }

    public static TransactionManagerImpl getInstance()
    {
        return instance;
    }

    /** The running transaction of this thread, or null (also while its afterCompletion runs). */
    TransactionImpl current()
    {
        TransactionImpl tx = (TransactionImpl) current.get();
        return tx != null && tx.isRunning() ? tx : null;
    }

    public void begin() throws NotSupportedException, SystemException
    {
        if (current() != null)
            throw new NotSupportedException("A transaction is already running on this thread: "
                + current());
        Integer t = (Integer) timeout.get();
        current.set(new TransactionImpl(t == null ? 0 : t.intValue()));
    }

    public void commit() throws RollbackException, SecurityException, IllegalStateException,
        SystemException
    {
        TransactionImpl tx = current();
        if (tx == null)
            throw new IllegalStateException("No transaction on this thread");
        try
        {
            tx.commit();
        }
        finally
        {
            current.remove();
        }
    }

    public void rollback() throws IllegalStateException, SecurityException, SystemException
    {
        TransactionImpl tx = current();
        if (tx == null)
            throw new IllegalStateException("No transaction on this thread");
        try
        {
            tx.rollback();
        }
        finally
        {
            current.remove();
        }
    }

    public void setRollbackOnly() throws IllegalStateException, SystemException
    {
        TransactionImpl tx = current();
        if (tx == null)
            throw new IllegalStateException("No transaction on this thread");
        tx.setRollbackOnly();
    }

    public int getStatus() throws SystemException
    {
        TransactionImpl tx = current();
        return tx == null ? Status.STATUS_NO_TRANSACTION : tx.getStatus();
    }

    public Transaction getTransaction() throws SystemException
    {
        return current();
    }

    /**
     * Sets the timeout (seconds) of transactions this thread begins from now on; 0
     * restores the default (no limit).
     */
    public void setTransactionTimeout(int seconds) throws SystemException
    {
        if (seconds < 0)
            throw new SystemException("Negative transaction timeout: " + seconds);
        // In this stub 0 means no limit; WebLogic falls back to the domain's JTA timeout instead,
        // 30 seconds unless configured otherwise.
        if (seconds == 0)
            timeout.remove();
        else
            timeout.set(Integer.valueOf(seconds));
    }

    public Transaction suspend() throws SystemException
    {
        TransactionImpl tx = current();
        current.remove();
        return tx;
    }

    public void resume(Transaction tx) throws InvalidTransactionException,
        IllegalStateException, SystemException
    {
        if (current() != null)
            throw new IllegalStateException("A transaction is already running on this thread");
        if (tx == null)
            return;
        if (!(tx instanceof TransactionImpl) || !((TransactionImpl) tx).isRunning())
            throw new InvalidTransactionException("Not a running transaction: " + tx);
        current.set(tx);
    }

    /**
     * A connection for code running on this thread: the transaction's connection while a
     * transaction runs, else a connection of its own from the data source.
     */
    public Connection getConnection(DataSource ds) throws SQLException
    {
        TransactionImpl tx = current();
        if (tx != null && tx.isRunning())
            return tx.getConnection(ds);
        return ds.getConnection();
    }
}
