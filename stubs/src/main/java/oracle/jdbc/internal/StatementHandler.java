/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): a statement over
 * an H2 statement. SQL given to a plain statement is translated by SQLTranslator; parameters of
 * a prepared statement whose SQL was reordered by the translation are set at their new places;
 * ASCII streams (UTF-8 bytes in this project) are read as UTF-8; result sets come back through
 * ResultSetHandler.
 */
package oracle.jdbc.internal;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Invocation handler of a wrapped statement.
 */
public class StatementHandler implements InvocationHandler {

    private final Statement m_stmt;
    private final SQLTranslator.Translation m_translation;
    private final Connection m_conn;
    private final Connection m_physical;
    private Statement m_proxy;
    /** Locator table of the last SQL run on a plain statement. */
    private String m_lastLocatorTable;

    private StatementHandler(Statement stmt, SQLTranslator.Translation t, Connection conn, Connection physical) {
        m_stmt = stmt;
        m_translation = t;
        m_conn = conn;
        m_physical = physical;
    }

    /**
     * Wraps an H2 statement.
     *
     * @param iface the JDBC interface the statement is handed out as
     * @param t the translation of a prepared statement's SQL, or null for a plain statement
     * @param conn the connection handed out (returned by getConnection)
     * @param physical the H2 connection
     */
    public static Statement wrap(Statement stmt, Class iface, SQLTranslator.Translation t, Connection conn, Connection physical) {
        StatementHandler h = new StatementHandler(stmt, t, conn, physical);
        h.m_proxy = (Statement) Proxy.newProxyInstance(StatementHandler.class.getClassLoader(), new Class[] {iface}, h);
        return h.m_proxy;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        Class[] types = method.getParameterTypes();
        if ("equals".equals(name))
            return Boolean.valueOf(proxy == args[0]);
        if ("hashCode".equals(name))
            return Integer.valueOf(System.identityHashCode(proxy));
        if ("getConnection".equals(name))
            return m_conn;
        if (args != null && args.length > 0 && types[0] == String.class
                && ("executeQuery".equals(name) || "executeUpdate".equals(name) || "execute".equals(name)
                    || "addBatch".equals(name) || "executeLargeUpdate".equals(name))) {
            SQLTranslator.Translation t = SQLTranslator.translate((String) args[0]);
            Object[] a = args.clone();
            a[0] = t.sql;
            m_lastLocatorTable = t.locatorTable;
            return wrapResult(ConnectionHandler.call(method, m_stmt, a));
        }
        if ("setAsciiStream".equals(name) && args != null && args.length >= 2 && types[0] == int.class
                && args[1] != null) {
            // the project passes text as UTF-8 bytes (util/dao/DAOUtil.setClob); H2 would read
            // them as US-ASCII
            Reader r = new InputStreamReader((InputStream) args[1], StandardCharsets.UTF_8);
            Method m = PreparedStatement.class.getMethod("setCharacterStream", new Class[] {int.class, Reader.class});
            return invoke(proxy, m, new Object[] {args[0], r});
        }
        if (m_translation != null && m_translation.paramMap != null && name.startsWith("set")
                && args != null && args.length >= 2 && types[0] == int.class) {
            int old = ((Integer) args[0]).intValue();
            if (old < m_translation.paramMap.length && m_translation.paramMap[old] != null) {
                int[] news = m_translation.paramMap[old];
                for (int i = 0; i < news.length; i++) {
                    Object[] a = args.clone();
                    a[0] = Integer.valueOf(news[i]);
                    ConnectionHandler.call(method, m_stmt, a);
                }
                return null;
            }
        }
        return wrapResult(ConnectionHandler.call(method, m_stmt, args));
    }

    private Object wrapResult(Object result) {
        if (result instanceof ResultSet) {
            String table = m_translation != null ? m_translation.locatorTable : m_lastLocatorTable;
            return ResultSetHandler.wrap((ResultSet) result, m_proxy, m_physical, table);
        }
        return result;
    }
}
