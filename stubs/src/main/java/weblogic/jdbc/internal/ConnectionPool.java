// Stands in for the WebLogic server's JDBC connection pool: connections to the
// configured database URL through the Oracle driver (oracle.jdbc.pool.OracleDataSource),
// kept open and reused. Closing a handle gives
// the connection back to the pool after rolling back unfinished work.
package weblogic.jdbc.internal;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.LinkedList;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.pool.OracleDataSource;

public class ConnectionPool implements DataSource
{
    private final OracleDataSource driver;
    private final String user;
    private final String password;
    private final int maxIdle;
    private final LinkedList idle = new LinkedList();
    private PrintWriter logWriter;
    private int loginTimeout;

    /**
     * @param maxIdle how many unused connections are kept open
     */
    public ConnectionPool(String url, String user, String password, int maxIdle)
    {
        this.user = user;
        this.password = password;
        this.maxIdle = maxIdle;
        try
        {
            driver = new OracleDataSource();
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.toString());
        }
        driver.setURL(url);
    }

    public Connection getConnection() throws SQLException
    {
        Connection physical = null;
        synchronized (idle)
        {
            while (physical == null && !idle.isEmpty())
            {
                Connection c = (Connection) idle.removeFirst();
                if (!c.isClosed())
                    physical = c;
            }
        }
        if (physical == null)
            physical = driver.getConnection(user, password);
        return handle(physical);
    }

    /**
     * For the pool's own user a pooled connection; for another user a connection of its
     * own, closed when the handle is closed.
     */
    public Connection getConnection(String username, String pwd) throws SQLException
    {
        if (username == null || username.equals(user))
            return getConnection();
        return driver.getConnection(username, pwd);
    }

    /** Closes the unused connections. */
    public void close()
    {
        synchronized (idle)
        {
            while (!idle.isEmpty())
            {
                try
                {
                    ((Connection) idle.removeFirst()).close();
                }
                catch (SQLException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    private void release(Connection physical)
    {
        try
        {
            if (physical.isClosed())
                return;
            if (!physical.getAutoCommit())
            {
                physical.rollback();
                physical.setAutoCommit(true);
            }
            synchronized (idle)
            {
                if (idle.size() < maxIdle)
                {
                    idle.addLast(physical);
                    return;
                }
            }
            physical.close();
        }
        catch (SQLException e)
        {
            try
            {
                physical.close();
            }
            catch (SQLException ignore)
            {
            }
        }
    }

    private Connection handle(final Connection physical)
    {
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] { Connection.class }, new InvocationHandler()
            {
                private boolean closed = false;

                public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
                {
                    String name = m.getName();
                    if (name.equals("close") && args == null)
                    {
                        if (!closed)
                        {
                            closed = true;
                            release(physical);
                        }
                        return null;
                    }
                    if (name.equals("isClosed") && args == null)
                        return Boolean.valueOf(closed || physical.isClosed());
                    if (name.equals("equals") && args != null && args.length == 1)
                        return Boolean.valueOf(proxy == args[0]);
                    if (name.equals("hashCode") && args == null)
                        return Integer.valueOf(System.identityHashCode(proxy));
                    if (closed)
                        throw new SQLException("Connection is closed");
                    try
                    {
                        return m.invoke(physical, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getTargetException();
                    }
                }
            });
    }

    public PrintWriter getLogWriter() throws SQLException
    {
        return logWriter;
    }

    /**
     * The writer is only held and nothing is ever written to it, whereas a DataSource is meant to
     * send its log and trace output there.
     */
    public void setLogWriter(PrintWriter out) throws SQLException
    {
        logWriter = out;
    }

    /**
     * The timeout is only stored; it never reaches the Oracle driver, whereas the DataSource
     * contract has the login timeout limit how long getConnection waits to connect.
     */
    public void setLoginTimeout(int seconds) throws SQLException
    {
        loginTimeout = seconds;
    }

    public int getLoginTimeout() throws SQLException
    {
        return loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException
    {
        if (iface.isInstance(this))
            return this;
        throw new SQLException("Not a wrapper for " + iface);
    }

    public boolean isWrapperFor(Class iface) throws SQLException
    {
        return iface.isInstance(this);
    }
}
