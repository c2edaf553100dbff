/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): stored procedure
 * calls. H2 runs procedures as functions (CREATE ALIAS, see db/02_shims.sql) and has no OUT
 * parameters. A call "{call name(?, ...)}" with registered OUT parameters therefore runs as
 * "CALL name(<the IN arguments>)": the function returns one row (a result set) whose columns are
 * the OUT parameters in order, or a single value for one OUT parameter. The getters then read
 * the OUT values; an OUT parameter registered as Types.ARRAY comes back as oracle.sql.ARRAY.
 * A call without OUT parameters, and SQL that is not a call, go to H2 as they are.
 */
package oracle.jdbc.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.ARRAY;

/**
 * Invocation handler of a callable statement with OUT parameters.
 */
public class CallHandler implements InvocationHandler {

    private static final Pattern CALL = Pattern.compile("(?is)^\\s*\\{?\\s*CALL\\s+([\\w.$#]+)\\s*(?:\\((.*)\\))?\\s*\\}?\\s*$");

    private final Connection m_physical;
    private final Connection m_conn;
    private final String m_name;
    private final List m_args;
    /** Parameter setter calls by parameter index. */
    private final TreeMap m_params = new TreeMap();
    /** Registered OUT parameters: index to {type, type name}. */
    private final TreeMap m_outs = new TreeMap();
    private final TreeMap m_outValues = new TreeMap();
    private boolean m_wasNull = false;
    private PreparedStatement m_stmt;
    /** Parameter sets of the calls added to the batch. */
    private final List m_batch = new ArrayList();

    private CallHandler(Connection physical, Connection conn, String name, List args) {
        m_physical = physical;
        m_conn = conn;
        m_name = name;
        m_args = args;
    }

    /**
     * Handles Connection.prepareCall.
     */
    static Object prepare(Connection physical, Connection conn, Method method, Object[] args) throws Throwable {
        String sql = (String) args[0];
        Matcher m = CALL.matcher(sql);
        if (!m.matches()) {
            // not a procedure call (e.g. an INSERT run as callable, or "? = call"): plain SQL
            SQLTranslator.Translation t = SQLTranslator.translate(sql);
            Object[] a = args.clone();
            a[0] = t.sql;
            CallableStatement cs = (CallableStatement) ConnectionHandler.call(method, physical, a);
            return StatementHandler.wrap(cs, CallableStatement.class, t, conn, physical);
        }
        List callArgs = splitArguments(m.group(2));
        CallHandler h = new CallHandler(physical, conn, m.group(1), callArgs);
        return Proxy.newProxyInstance(CallHandler.class.getClassLoader(), new Class[] {CallableStatement.class}, h);
    }

    /** Splits an argument list at the commas outside parentheses and quotes. */
    private static List splitArguments(String s) {
        List list = new ArrayList();
        if (s == null || s.trim().length() == 0)
            return list;
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
            else if (!quoted && depth == 0 && c == ',') {
                list.add(s.substring(start, i).trim());
                start = i + 1;
            }
        }
        list.add(s.substring(start).trim());
        return list;
    }

    private static int countParameters(String arg) {
        int n = 0;
        boolean quoted = false;
        for (int i = 0; i < arg.length(); i++) {
            char c = arg.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (c == '?' && !quoted)
                n++;
        }
        return n;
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
        if ("registerOutParameter".equals(name)) {
            // Registering an OUT parameter by name throws here, although the CallableStatement
            // interface defines that form; only a parameter index is accepted.
            if (types[0] != int.class)
                throw new SQLException("OUT parameters by name are not supported");
            String typeName = args.length > 2 && args[2] instanceof String ? (String) args[2] : null;
            m_outs.put(args[0], new Object[] {args[1], typeName});
            return null;
        }
        if (name.startsWith("set") && args != null && args.length >= 2 && types[0] == int.class) {
            m_params.put(args[0], new Object[] {method, args});
            return null;
        }
        if ("clearParameters".equals(name)) {
            m_params.clear();
            return null;
        }
        if ("addBatch".equals(name) && (args == null || args.length == 0)) {
            if (!m_outs.isEmpty())
                throw new SQLException("A call with OUT parameters cannot be batched");
            m_batch.add(new TreeMap(m_params));
            return null;
        }
        if ("clearBatch".equals(name)) {
            m_batch.clear();
            return null;
        }
        if ("executeBatch".equals(name)) {
            // each call of the batch runs in turn, with the parameters it was added with
            int[] counts = new int[m_batch.size()];
            try {
                for (int i = 0; i < counts.length; i++) {
                    m_params.clear();
                    m_params.putAll((Map) m_batch.get(i));
                    run();
                    counts[i] = java.sql.Statement.SUCCESS_NO_INFO;
                }
            } finally {
                m_batch.clear();
            }
            return counts;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name) || "executeQuery".equals(name)) {
            if (args != null && args.length > 0)
                throw new SQLException("Method " + name + "(String) cannot be called on a prepared call");
            ResultSet rs = run();
            if ("executeQuery".equals(name))
                return rs;
            // executeUpdate always gives 0 here, whatever rows the procedure changed.
            if ("executeUpdate".equals(name))
                return Integer.valueOf(0);
            return Boolean.valueOf(rs != null);
        }
        if ("wasNull".equals(name))
            return Boolean.valueOf(m_wasNull);
        if (name.startsWith("get") && args != null && args.length >= 1 && types[0] == int.class
                && m_outs.containsKey(args[0]))
            return getOut(name, ((Integer) args[0]).intValue());
        if ("getResultSet".equals(name))
            return m_stmt == null || !m_outs.isEmpty() ? null : m_stmt.getResultSet();
        // The update count is always -1 here, even after a call that changed rows.
        if ("getUpdateCount".equals(name))
            return Integer.valueOf(-1);
        if ("getMoreResults".equals(name))
            return Boolean.FALSE;
        // Warnings are never collected in this stub; getWarnings always gives null.
        if ("getWarnings".equals(name))
            return null;
        // These settings are ignored in this stub, so a query timeout or row limit set on the call
        // has no effect on the H2 statement.
        if ("clearWarnings".equals(name) || "setQueryTimeout".equals(name) || "setFetchSize".equals(name)
                || "setEscapeProcessing".equals(name) || "setMaxRows".equals(name) || "setPoolable".equals(name))
            return null;
        if ("close".equals(name)) {
            if (m_stmt != null)
                m_stmt.close();
            m_stmt = null;
            return null;
        }
        // isClosed gives false before the first execute and after close, since either way there is
        // no H2 statement; a closed call is not marked closed.
        if ("isClosed".equals(name))
            return Boolean.valueOf(m_stmt != null && m_stmt.isClosed());
        throw new SQLException("Method " + name + " is not supported on a stored procedure call");
    }

    /**
     * Runs the call; with OUT parameters, reads their values from the function's result.
     */
    private ResultSet run() throws Throwable {
        StringBuffer sql = new StringBuffer("CALL ").append(m_name).append('(');
        // parameter index in the given call -> index in the H2 call
        TreeMap newIndex = new TreeMap();
        int oldIdx = 0;
        int newIdx = 0;
        boolean first = true;
        for (int i = 0; i < m_args.size(); i++) {
            String arg = (String) m_args.get(i);
            int n = countParameters(arg);
            if (n == 1 && "?".equals(arg) && m_outs.containsKey(Integer.valueOf(oldIdx + 1))) {
                oldIdx++;
                continue;
            }
            for (int j = 0; j < n; j++)
                newIndex.put(Integer.valueOf(++oldIdx), Integer.valueOf(++newIdx));
            if (!first)
                sql.append(", ");
            sql.append(arg);
            first = false;
        }
        sql.append(')');
        if (m_stmt != null)
            m_stmt.close();
        m_stmt = m_physical.prepareStatement(sql.toString());
        for (Iterator it = m_params.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Integer to = (Integer) newIndex.get(e.getKey());
            if (to == null)
                continue; // an IN value given for an OUT parameter
            Object[] call = (Object[]) e.getValue();
            Object[] a = ((Object[]) call[1]).clone();
            a[0] = to;
            if (a[1] instanceof ARRAY)
                a[1] = ((ARRAY) a[1]).getArray();
            ConnectionHandler.call((Method) call[0], m_stmt, a);
        }
        boolean hasResult = m_stmt.execute();
        m_outValues.clear();
        if (m_outs.isEmpty())
            return hasResult ? m_stmt.getResultSet() : null;
        if (!hasResult)
            throw new SQLException("Procedure " + m_name + " returned no OUT values");
        ResultSet rs = m_stmt.getResultSet();
        try {
            Object first1 = null;
            if (rs.next())
                first1 = rs.getObject(1);
            // a function returning a result set gives it as the single value of the CALL
            if (first1 instanceof ResultSet) {
                rs.close();
                rs = (ResultSet) first1;
                if (!rs.next())
                    throw new SQLException("Procedure " + m_name + " returned no OUT values");
            }
            int col = 1;
            for (Iterator it = m_outs.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                Object[] out = (Object[]) e.getValue();
                Object v = rs.getObject(col++);
                if (((Integer) out[0]).intValue() == Types.ARRAY && v != null) {
                    Object elements = v instanceof java.sql.Array ? ((java.sql.Array) v).getArray() : v;
                    v = new ARRAY((String) out[1], elements);
                }
                m_outValues.put(e.getKey(), v);
            }
        } finally {
            rs.close();
        }
        return null;
    }

    private Object getOut(String getter, int index) throws SQLException {
        Object v = m_outValues.get(Integer.valueOf(index));
        m_wasNull = v == null;
        if ("getObject".equals(getter) || "getArray".equals(getter))
            return v;
        if ("getString".equals(getter))
            return v == null ? null : v.toString();
        if ("getTimestamp".equals(getter))
            return v == null ? null : (v instanceof Timestamp ? v : Timestamp.valueOf(v.toString()));
        if ("getBigDecimal".equals(getter))
            return v == null ? null : new BigDecimal(v.toString());
        Number n = v == null ? Integer.valueOf(0) : (v instanceof Number ? (Number) v : new BigDecimal(v.toString().trim()));
        if ("getInt".equals(getter))
            return Integer.valueOf(n.intValue());
        if ("getLong".equals(getter))
            return Long.valueOf(n.longValue());
        if ("getDouble".equals(getter))
            return Double.valueOf(n.doubleValue());
        if ("getFloat".equals(getter))
            return Float.valueOf(n.floatValue());
        if ("getShort".equals(getter))
            return Short.valueOf(n.shortValue());
        if ("getBoolean".equals(getter))
            return Boolean.valueOf(n.intValue() != 0);
        throw new SQLException("Method " + getter + " is not supported for OUT parameters");
    }
}
