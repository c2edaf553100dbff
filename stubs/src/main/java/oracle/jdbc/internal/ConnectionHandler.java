/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): the connection
 * handed out over an H2 connection. The SQL it is given is translated by SQLTranslator on the
 * way to H2; stored procedure calls go through CallHandler; closing gives a cached connection
 * back to its data source.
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

import oracle.jdbc.pool.OracleDataSource;

/**
 * Invocation handler of a wrapped connection.
 */
public class ConnectionHandler implements InvocationHandler {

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
                    m_physical.close();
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
            Object[] a = (Object[]) args.clone();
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
        if ("nativeSQL".equals(name))
            return SQLTranslator.translate((String) args[0]).sql;
        return call(method, m_physical, args);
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
