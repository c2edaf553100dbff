/*
 * Stand-in for the Oracle JDBC driver's data source with connection caching
 * (oracle.jdbc.pool.OracleDataSource). The database behind it is H2 in Oracle mode (the URL is a
 * jdbc:h2: URL); each connection handed out wraps an H2 connection in
 * oracle.jdbc.internal.ConnectionHandler, which adds what the Oracle server has and H2 lacks.
 * With caching enabled, closed connections go back to the cache instead of being closed.
 */
package oracle.jdbc.pool;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.LinkedList;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

import oracle.jdbc.internal.ConnectionHandler;

/**
 * Data source handing out (cached) connections to the H2 database.
 */
public class OracleDataSource implements DataSource {

    private String m_url;
    private String m_user;
    private String m_password;
    private boolean m_cachingEnabled = false;
    private String m_cacheName;
    private Properties m_cacheProperties = new Properties();
    private PrintWriter m_logWriter;
    private int m_loginTimeout;

    /** Physical connections waiting in the cache. */
    private final LinkedList m_idle = new LinkedList();
    /** Number of cached connections handed out and not yet closed. */
    private int m_active = 0;

    /**
     * The constructor loads H2's driver, so it throws SQLException when H2 is not on the class
     * path. The Oracle driver's constructor does not depend on H2.
     */
    public OracleDataSource() throws SQLException {
        try {
            Class.forName("org.h2.Driver");
        } catch (ClassNotFoundException e) {
            throw new SQLException("H2 driver not found", e);
        }
    }

    public void setURL(String url) {
        m_url = url;
    }

    public String getURL() {
        return m_url;
    }

    public void setUser(String user) {
        m_user = user;
    }

    public void setPassword(String password) {
        m_password = password;
    }

    public void setConnectionCachingEnabled(boolean enabled) throws SQLException {
        m_cachingEnabled = enabled;
    }

    public void setConnectionCacheName(String name) throws SQLException {
        m_cacheName = name;
    }

    public String getConnectionCacheName() {
        return m_cacheName;
    }

    /**
     * @return a copy of the cache properties (MinLimit, MaxLimit, InitialLimit)
     */
    public synchronized Properties getConnectionCacheProperties() throws SQLException {
        Properties p = new Properties();
        p.putAll(m_cacheProperties);
        return p;
    }

    public synchronized void setConnectionCacheProperties(Properties properties) throws SQLException {
        m_cacheProperties = new Properties();
        if (properties != null)
            m_cacheProperties.putAll(properties);
        notifyAll();
    }

    private int getLimit(String name, int def) {
        String v = m_cacheProperties.getProperty(name);
        if (v == null || v.trim().length() == 0)
            return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Opens InitialLimit connections into the cache (called when the cache is created).
     */
    synchronized void fillCache() throws SQLException {
        int initial = Math.min(getLimit("InitialLimit", 0), getLimit("MaxLimit", Integer.MAX_VALUE));
        while (m_idle.size() + m_active < initial)
            m_idle.add(openPhysical(m_user, m_password));
    }

    /**
     * Opens an H2 connection straight through H2's driver (DriverManager would hand out a wrapped
     * connection once oracle.jdbc.driver.OracleDriver is loaded).
     */
    private Connection openPhysical(String user, String password) throws SQLException {
        if (m_url == null)
            throw new SQLException("No URL set on the data source");
        Properties p = new Properties();
        if (user != null)
            p.setProperty("user", user);
        if (password != null)
            p.setProperty("password", password);
        return ConnectionHandler.openPhysical(m_url, p);
    }

    /**
     * A connection from the cache (a new one when the cache has none and MaxLimit is not
     * reached; otherwise waits until one is given back). Without caching, a new connection.
     */
    public Connection getConnection() throws SQLException {
        if (!m_cachingEnabled)
            return ConnectionHandler.wrap(openPhysical(m_user, m_password), null);
        Connection physical = null;
        synchronized (this) {
            while (physical == null) {
                if (!m_idle.isEmpty()) {
                    physical = (Connection) m_idle.removeFirst();
                    if (physical.isClosed())
                        physical = null;
                } else if (m_active < getLimit("MaxLimit", Integer.MAX_VALUE)) {
                    physical = openPhysical(m_user, m_password);
                } else {
                    try {
                        wait(1000);
                    } catch (InterruptedException e) {
                        throw new SQLException("Interrupted while waiting for a connection");
                    }
                }
            }
            m_active++;
        }
        return ConnectionHandler.wrap(physical, this);
    }

    /**
     * A new connection for another user (not cached).
     */
    public Connection getConnection(String user, String password) throws SQLException {
        return ConnectionHandler.wrap(openPhysical(user, password), null);
    }

    /**
     * Takes back a cached connection closed by its user: an open transaction is rolled back
     * and the connection waits in the cache, unless the cache already holds MaxLimit.
     */
    public void release(Connection physical) throws SQLException {
        synchronized (this) {
            m_active--;
            notifyAll();
        }
        if (physical.isClosed())
            return;
        try {
            if (!physical.getAutoCommit())
                physical.rollback();
            physical.setAutoCommit(true);
        } catch (SQLException e) {
            physical.close();
            return;
        }
        synchronized (this) {
            if (m_idle.size() + m_active < getLimit("MaxLimit", Integer.MAX_VALUE)) {
                m_idle.add(physical);
                return;
            }
        }
        physical.close();
    }

    /** @return the number of connections handed out and not closed */
    public synchronized int getActiveSize() {
        return m_active;
    }

    /** @return the number of connections waiting in the cache */
    public synchronized int getAvailableSize() {
        return m_idle.size();
    }

    /**
     * Closes the connections waiting in the cache.
     */
    public synchronized void close() throws SQLException {
        while (!m_idle.isEmpty())
            ((Connection) m_idle.removeFirst()).close();
    }

    public PrintWriter getLogWriter() throws SQLException {
        return m_logWriter;
    }

    public void setLogWriter(PrintWriter out) throws SQLException {
        m_logWriter = out;
    }

    public void setLoginTimeout(int seconds) throws SQLException {
        m_loginTimeout = seconds;
    }

    public int getLoginTimeout() throws SQLException {
        return m_loginTimeout;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    public Object unwrap(Class iface) throws SQLException {
        if (iface.isInstance(this))
            return this;
        throw new SQLException("Not a wrapper for " + iface);
    }

    public boolean isWrapperFor(Class iface) throws SQLException {
        return iface.isInstance(this);
    }
}
