// Stands in for the WebLogic server's transaction-aware data source: the DataSource
// the server binds in JNDI. While the calling thread runs a transaction it hands out
// that transaction's connection (close() of the handle leaves it open until commit or
// rollback); otherwise a connection of the pool in auto-commit mode.
package weblogic.transaction.internal;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class TxDataSource implements DataSource
{
    private final DataSource pool;

    public TxDataSource(DataSource pool)
    {
        this.pool = pool;
    }

    public Connection getConnection() throws SQLException
    {
        return TransactionManagerImpl.getInstance().getConnection(pool);
    }

    /**
     * The pool's user is the one the server opened the database with; while a transaction
     * runs the transaction's connection is returned.
     */
    public Connection getConnection(String username, String password) throws SQLException
    {
        TransactionImpl tx = TransactionManagerImpl.getInstance().current();
        if (tx != null && tx.isRunning())
            return tx.getConnection(pool);
        return pool.getConnection(username, password);
    }

    public PrintWriter getLogWriter() throws SQLException
    {
        return pool.getLogWriter();
    }

    public void setLogWriter(PrintWriter out) throws SQLException
    {
        pool.setLogWriter(out);
    }

    public void setLoginTimeout(int seconds) throws SQLException
    {
        pool.setLoginTimeout(seconds);
    }

    public int getLoginTimeout() throws SQLException
    {
        return pool.getLoginTimeout();
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException
    {
        if (iface.isInstance(this))
            return this;
        return pool.unwrap(iface);
    }

    public boolean isWrapperFor(Class iface) throws SQLException
    {
        return iface.isInstance(this) || pool.isWrapperFor(iface);
    }
}
