/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): the Oracle
 * server functions and packages the project's SQL calls and H2 lacks. db/02_shims.sql binds
 * them in H2 with CREATE ALIAS ... FOR.
 */
package oracle.jdbc.internal;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

/**
 * Static methods bound as H2 functions.
 */
public class SQLFunctions {

    /** EMPTY_CLOB(): an empty CLOB (H2 in Oracle mode stores it as NULL). */
    public static String emptyClob() {
        return "";
    }

    /** EMPTY_BLOB(): an empty BLOB. */
    public static byte[] emptyBlob() {
        return new byte[0];
    }

    /** TO_NUMBER(text): the number text spells; NULL for NULL. */
    public static BigDecimal toNumber(String text) {
        if (text == null || text.trim().length() == 0)
            return null;
        return new BigDecimal(text.trim());
    }

    /** INSTRB(text, pattern): INSTRB(text, pattern, 1). */
    public static Integer instrb(String text, String pattern) {
        return instrb(text, pattern, 1);
    }

    /**
     * INSTRB(text, pattern, start): the 1-based byte position (UTF-8) of pattern in text from
     * byte position start, 0 when absent.
     */
    public static Integer instrb(String text, String pattern, int start) {
        if (text == null || pattern == null)
            return null;
        byte[] t = text.getBytes(StandardCharsets.UTF_8);
        byte[] p = pattern.getBytes(StandardCharsets.UTF_8);
        outer:
        for (int i = Math.max(0, start - 1); i <= t.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (t[i + j] != p[j])
                    continue outer;
            }
            return Integer.valueOf(i + 1);
        }
        return Integer.valueOf(0);
    }

    /** CONTAINS(column, query): CONTAINS(column, query, 0). */
    public static int contains(String text, String query) {
        return contains(text, query, 0);
    }

    /**
     * CONTAINS(column, query, label): the Oracle Text test of a column against a query
     * expression, over the plain text: terms joined by AND / OR (also '&amp;', '|'), NOT, with
     * % and _ wildcards, {} escapes and $ stemming marks; case-insensitive. Returns 100 on a
     * match, 0 otherwise.
     */
    public static int contains(String text, String query, int label) {
        // The label argument is not used, and a match always scores 100. Oracle Text gives a
        // graded relevance score, which it reads through SCORE(label).
        if (text == null || query == null)
            return 0;
        String t = text.toLowerCase();
        // OR of AND groups
        String[] ors = query.split("(?i)\\s+OR\\s+|\\|");
        for (int i = 0; i < ors.length; i++) {
            String[] ands = ors[i].split("(?i)\\s+AND\\s+|&");
            boolean all = true;
            for (int j = 0; j < ands.length && all; j++) {
                String term = ands[j].trim();
                boolean not = false;
                if (term.toUpperCase().startsWith("NOT ")) {
                    not = true;
                    term = term.substring(4).trim();
                }
                boolean found = matches(t, term);
                all = not ? !found : found;
            }
            if (all && ands.length > 0)
                return 100;
        }
        return 0;
    }

    private static boolean matches(String text, String term) {
        term = term.replaceAll("[{}()$]", "").trim().toLowerCase();
        if (term.length() == 0)
            return false;
        StringBuffer re = new StringBuffer();
        for (int i = 0; i < term.length(); i++) {
            char c = term.charAt(i);
            if (c == '%')
                re.append(".*");
            else if (c == '_')
                re.append('.');
            else if (c == '\\' && i + 1 < term.length())
                re.append(Pattern.quote(String.valueOf(term.charAt(++i))));
            else
                re.append(Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(text).find();
    }

    /** DBMS_SHARED_POOL.KEEP(name, flag): pins an object in the server's memory; nothing to do in H2. */
    public static void keep(String name, String flag) {
    }

    /** CTX_DDL.SYNC_INDEX(index): H2 has no text index to synchronise; CONTAINS reads the column. */
    public static void syncIndex(String index) {
    }

    /** AGILE_SERVER_FTS.SYNC_..._INDEX (FTSUtils): H2 has no text index of the table to synchronise. */
    public static void syncTableIndex() {
    }

    /**
     * ORA_CONNECT_BY(table, priorColumn, childColumn, startRowIDs): the rows of Oracle's
     * hierarchical query "START WITH ... CONNECT BY PRIOR priorColumn = childColumn" over table
     * (SQLTranslator writes the START WITH condition as the array of the H2 row ids of the root
     * rows): each root followed depth-first by its descendants, the children of a row being the
     * rows whose childColumn equals the row's priorColumn. The result has the table's columns and
     * LEVEL (1 for the roots). A row that is its own ancestor fails as on Oracle (ORA-01436).
     */
    public static ResultSet connectBy(Connection conn, String table, String priorColumn, String childColumn,
                                      Long[] startRowIDs) throws SQLException {
        SimpleResultSet result = new SimpleResultSet();
        Statement st = conn.createStatement();
        int columns;
        int priorIndex = -1;
        try {
            ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1 = 0");
            ResultSetMetaData md = rs.getMetaData();
            columns = md.getColumnCount();
            for (int i = 1; i <= columns; i++) {
                result.addColumn(md.getColumnName(i), md.getColumnType(i), md.getPrecision(i), md.getScale(i));
                if (md.getColumnName(i).equalsIgnoreCase(priorColumn))
                    priorIndex = i;
            }
            rs.close();
        } finally {
            st.close();
        }
        if (priorIndex < 0)
            throw new SQLException("Column " + priorColumn + " not found in " + table);
        result.addColumn("LEVEL", java.sql.Types.INTEGER, 10, 0);
        // H2 asks for the columns only when it prepares the statement
        if ("jdbc:columnlist:connection".equals(conn.getMetaData().getURL()) || startRowIDs == null)
            return result;
        PreparedStatement root = conn.prepareStatement("SELECT T.*, T._ROWID_ FROM " + table + " T WHERE T._ROWID_ = ?");
        PreparedStatement children = conn.prepareStatement(
                "SELECT T.*, T._ROWID_ FROM " + table + " T WHERE T." + childColumn + " = ? ORDER BY T._ROWID_");
        try {
            for (int i = 0; i < startRowIDs.length; i++) {
                root.setObject(1, startRowIDs[i]);
                ResultSet rs = root.executeQuery();
                if (rs.next()) {
                    Object[] row = readRow(rs, columns);
                    rs.close();
                    addTree(result, children, row, columns, priorIndex, 1, new HashSet());
                } else {
                    rs.close();
                }
            }
        } finally {
            root.close();
            children.close();
        }
        return result;
    }

    /** The table's columns of the current row, followed by its row id. */
    private static Object[] readRow(ResultSet rs, int columns) throws SQLException {
        Object[] row = new Object[columns + 1];
        for (int i = 0; i <= columns; i++)
            row[i] = rs.getObject(i + 1);
        return row;
    }

    private static void addTree(SimpleResultSet result, PreparedStatement children, Object[] row, int columns,
                                int priorIndex, int level, HashSet path) throws SQLException {
        Object rowID = row[columns];
        if (!path.add(rowID))
            throw new SQLException("ORA-01436: CONNECT BY loop in user data", "72000", 1436);
        Object[] out = new Object[columns + 1];
        System.arraycopy(row, 0, out, 0, columns);
        out[columns] = Integer.valueOf(level);
        result.addRow(out);
        Object prior = row[priorIndex - 1];
        if (prior != null) {
            children.setObject(1, prior);
            ResultSet rs = children.executeQuery();
            java.util.ArrayList rows = new java.util.ArrayList();
            while (rs.next())
                rows.add(readRow(rs, columns));
            rs.close();
            for (int i = 0; i < rows.size(); i++)
                addTree(result, children, (Object[]) rows.get(i), columns, priorIndex, level + 1, path);
        }
        path.remove(rowID);
    }
}
