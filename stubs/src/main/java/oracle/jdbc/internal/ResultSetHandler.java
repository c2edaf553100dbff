/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): a result set over
 * an H2 result set whose CLOB and BLOB values come back as oracle.sql.CLOB / BLOB. Those of a
 * locator query (SELECT ... FOR UPDATE of one table) locate their row and write back to it.
 * H2 in Oracle mode stores an empty CLOB/BLOB (EMPTY_CLOB()) as NULL, so a NULL CLOB or BLOB
 * column gives an empty CLOB/BLOB, as the empty locator Oracle gives for it.
 */
package oracle.jdbc.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

/**
 * Invocation handler of a wrapped result set.
 */
public class ResultSetHandler implements InvocationHandler {

    private final ResultSet m_rs;
    private final Statement m_stmt;
    private final Connection m_physical;
    private final String m_locatorTable;

    private ResultSetHandler(ResultSet rs, Statement stmt, Connection physical, String locatorTable) {
        m_rs = rs;
        m_stmt = stmt;
        m_physical = physical;
        m_locatorTable = locatorTable;
    }

    /**
     * @param locatorTable the table of a locator query, or null
     */
    public static ResultSet wrap(ResultSet rs, Statement stmt, Connection physical, String locatorTable) {
        return (ResultSet) Proxy.newProxyInstance(ResultSetHandler.class.getClassLoader(),
                new Class[] {ResultSet.class}, new ResultSetHandler(rs, stmt, physical, locatorTable));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        if ("equals".equals(name))
            return Boolean.valueOf(proxy == args[0]);
        if ("hashCode".equals(name))
            return Integer.valueOf(System.identityHashCode(proxy));
        if ("getStatement".equals(name))
            return m_stmt;
        if ("getClob".equals(name))
            return getClob(args[0]);
        if ("getBlob".equals(name))
            return getBlob(args[0]);
        return ConnectionHandler.call(method, m_rs, args);
    }

    private int columnIndex(Object col) throws SQLException {
        return col instanceof Integer ? ((Integer) col).intValue() : m_rs.findColumn((String) col);
    }

    private Object rowID() throws SQLException {
        return m_locatorTable == null ? null : m_rs.getObject(SQLTranslator.LOCATOR_ROWID);
    }

    private CLOB getClob(Object col) throws SQLException {
        int index = columnIndex(col);
        Clob c = m_rs.getClob(index);
        String text;
        if (c != null) {
            text = c.length() == 0 ? "" : c.getSubString(1, (int) c.length());
        } else {
            int type = m_rs.getMetaData().getColumnType(index);
            if (type != Types.CLOB && type != Types.NCLOB)
                return null;
            // A column that really holds SQL NULL also gives an empty CLOB here, and the BLOB path
            // below does the same. The Oracle driver gives null for such a column. H2 stores both
            // cases as NULL.
            text = "";
        }
        if (m_locatorTable == null)
            return new CLOB(text);
        ResultSetMetaData md = m_rs.getMetaData();
        return new CLOB(text, m_physical, m_locatorTable, md.getColumnName(index), rowID());
    }

    private BLOB getBlob(Object col) throws SQLException {
        int index = columnIndex(col);
        Blob b = m_rs.getBlob(index);
        byte[] bytes;
        if (b != null) {
            bytes = b.getBytes(1, (int) b.length());
        } else {
            int type = m_rs.getMetaData().getColumnType(index);
            if (type != Types.BLOB)
                return null;
            bytes = new byte[0];
        }
        if (m_locatorTable == null)
            return new BLOB(bytes);
        ResultSetMetaData md = m_rs.getMetaData();
        return new BLOB(bytes, m_physical, m_locatorTable, md.getColumnName(index), rowID());
    }
}
