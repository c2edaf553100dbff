/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): the connection
 * handed out over an H2 connection. The SQL it is given is translated by SQLTranslator on the
 * way to H2; stored procedure calls go through CallHandler; closing gives a cached connection
 * back to its data source, and closes any other connection after committing its open work (as
 * the Oracle server does at a normal disconnect).
 */
package oracle.jdbc.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

/**
 * Invocation handler of a wrapped connection.
 */
public class ConnectionHandler implements InvocationHandler {

    /** Prefix of the URLs naming the Oracle database. */
    public static final String ORACLE_PREFIX = "jdbc:oracle:";
    public static final String H2_PREFIX = "jdbc:h2:";

    /** The project's configuration class, read for db.url. */
    private static final String AGILE_UTIL = "com.jalvono.util.sql.AgileUtil";

    private final Connection m_physical;
    private final OracleDataSource m_source;
    private Connection m_proxy;
    private boolean m_closed = false;

    private ConnectionHandler(Connection physical, OracleDataSource source) {
        m_physical = physical;
        m_source = source;
    }

    /**
     * Wraps an H2 connection.
     *
     * @param source the data source whose cache takes the connection back on close, or null to
     *        close it
     */
    public static Connection wrap(Connection physical, OracleDataSource source) {
        ConnectionHandler h = new ConnectionHandler(physical, source);
        h.m_proxy = (Connection) Proxy.newProxyInstance(ConnectionHandler.class.getClassLoader(),
                new Class[] {Connection.class}, h);
        return h.m_proxy;
    }

    /**
     * Opens the H2 connection behind a URL, straight through H2's driver (not DriverManager, which
     * hands out wrapped connections once oracle.jdbc.driver.OracleDriver is loaded). A jdbc:oracle:
     * URL (any host, port, SID or service) names the configured database, see getDatabaseURL; a
     * jdbc:h2: URL is taken as it is.
     */
    public static Connection openPhysical(String url, Properties info) throws SQLException {
        String h2url = isOracleURL(url) ? getDatabaseURL() : url;
        if (!isH2URL(h2url))
            throw new SQLException("Not an H2 database URL: " + h2url);
        Connection c = org.h2.Driver.load().connect(h2url, info == null ? new Properties() : info);
        if (c == null)
            throw new SQLException("H2 does not take the URL " + h2url);
        return c;
    }

    /**
     * @return the URL of the configured H2 database: db.url as AgileUtil reads agile.properties
     *         (where a db.url system property overrides it), else the db.url system property
     */
    public static String getDatabaseURL() throws SQLException {
        String url = null;
        try {
            Class util = Class.forName(AGILE_UTIL);
            Properties p = (Properties) util.getMethod("getProperties", new Class[0]).invoke(null, new Object[0]);
            if (p != null)
                url = p.getProperty("db.url");
        } catch (Exception e) {
            // no project configuration on the class path: the system property below
        }
        if (url == null || url.trim().length() == 0)
            url = System.getProperty("db.url");
        if (url == null || url.trim().length() == 0)
            throw new SQLException("No database configured: db.url is not set");
        return url.trim();
    }

    /** @return whether url names the Oracle database (jdbc:oracle:thin:..., jdbc:oracle:oci:...) */
    public static boolean isOracleURL(String url) {
        return url != null && url.regionMatches(true, 0, ORACLE_PREFIX, 0, ORACLE_PREFIX.length());
    }

    /** @return whether url is an H2 URL */
    public static boolean isH2URL(String url) {
        return url != null && url.regionMatches(true, 0, H2_PREFIX, 0, H2_PREFIX.length());
    }

    /** @return the H2 connection behind a connection handed out here, or the connection itself */
    public static Connection getPhysical(Connection conn) {
        if (conn != null && Proxy.isProxyClass(conn.getClass())
                && Proxy.getInvocationHandler(conn) instanceof ConnectionHandler)
            return ((ConnectionHandler) Proxy.getInvocationHandler(conn)).m_physical;
        return conn;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("close".equals(name)) {
            if (!m_closed) {
                m_closed = true;
                if (m_source != null)
                    m_source.release(m_physical);
                else
                    closePhysical();
            }
            return null;
        }
        if ("isClosed".equals(name))
            return Boolean.valueOf(m_closed || m_physical.isClosed());
        if ("equals".equals(name))
            return Boolean.valueOf(proxy == args[0]);
        if ("hashCode".equals(name))
            return Integer.valueOf(System.identityHashCode(proxy));
        if ("toString".equals(name))
            return "OracleConnection over " + m_physical;
        if (m_closed)
            throw new SQLException("Connection is closed");
        if ("prepareStatement".equals(name)) {
            SQLTranslator.Translation t = SQLTranslator.translate((String) args[0]);
            Object[] a = args.clone();
            a[0] = t.sql;
            PreparedStatement ps = (PreparedStatement) call(method, m_physical, a);
            return StatementHandler.wrap(ps, PreparedStatement.class, t, m_proxy, m_physical);
        }
        if ("prepareCall".equals(name))
            return CallHandler.prepare(m_physical, m_proxy, method, args);
        if ("createStatement".equals(name)) {
            Statement st = (Statement) call(method, m_physical, args);
            return StatementHandler.wrap(st, Statement.class, null, m_proxy, m_physical);
        }
        // Returns the SQL as it is sent to H2, not what the Oracle driver's nativeSQL gives, which
        // converts JDBC escape syntax.
        if ("nativeSQL".equals(name))
            return SQLTranslator.translate((String) args[0]).sql;
        return call(method, m_physical, args);
    }

    /**
     * Closes the H2 connection of a connection that is not cached. As the Oracle server does at a
     * normal disconnect, work left open with auto-commit off is committed first (H2 would roll it
     * back). The connection is closed even when the commit fails; the failure is then thrown.
     */
    private void closePhysical() throws SQLException {
        try {
            if (!m_physical.isClosed() && !m_physical.getAutoCommit())
                m_physical.commit();
        } finally {
            m_physical.close();
        }
    }

    /** Calls method on target, passing on what it throws. */
    static Object call(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static Class statementInterface(Statement st) {
        if (st instanceof CallableStatement)
            return CallableStatement.class;
        if (st instanceof PreparedStatement)
            return PreparedStatement.class;
        return Statement.class;
    }
}
