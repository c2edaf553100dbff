/*
 * Part of the Oracle database stand-in (see oracle.jdbc.pool.OracleDataSource): turns the Oracle
 * syntax the project's SQL uses and H2 cannot parse into H2 SQL on the way to the database:
 * (+) outer joins (through the project's own com.jalvono.util.sql.ParseSQL), hierarchical
 * queries (START WITH ... CONNECT BY PRIOR, into recursive common table expressions), ROWID,
 * SELECT UNIQUE, columns of an INSERT named with their table (TABLE.COLUMN), and the row id a
 * CLOB/BLOB locator of a SELECT ... FOR UPDATE needs.
 */
package oracle.jdbc.internal;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.jalvono.util.sql.ParseSQL;

/**
 * Oracle to H2 SQL translation.
 */
public class SQLTranslator {

    /** Name of the row id column added to a locator query. */
    public static final String LOCATOR_ROWID = "ORA_LOCATOR_ROWID";

    private static final Pattern UNIQUE = Pattern.compile("(?i)\\bSELECT\\s+UNIQUE\\b");
    private static final Pattern ROWID = Pattern.compile("(?i)(\\b\\w+\\s*\\.\\s*)?\\bROWID\\b");
    private static final Pattern DERIVED_ALIAS = Pattern.compile("\\)\\s*(?:AS\\s+)?([A-Za-z]\\w*)");
    private static final Pattern LOCATOR = Pattern.compile(
            "(?is)^\\s*SELECT\\s+(.+?)\\s+FROM\\s+([A-Za-z_]\\w*)(\\s+[A-Za-z_]\\w*)?\\s+WHERE\\s+(.+?)\\s+FOR\\s+UPDATE(\\s+NOWAIT)?\\s*$");
    private static final Pattern SET_OPERATOR = Pattern.compile("(?i)\\b(?:UNION(?:\\s+ALL)?|MINUS|INTERSECT)\\b");
    private static final Pattern MARKER = Pattern.compile("\\?/\\*#(\\d+)\\*/");
    private static final Pattern INSERT_COLUMNS = Pattern.compile("(?is)^(\\s*INSERT\\s+INTO\\s+(\\w+)\\s*\\()([^)]*)\\)");

    /**
     * Result of a translation.
     */
    public static class Translation {
        /** The H2 SQL. */
        public String sql;
        /** For each parameter index of the given SQL, the indexes it has in the H2 SQL; null when unchanged. */
        public int[][] paramMap;
        /** Table of a locator query (SELECT ... FOR UPDATE of one table), else null. */
        public String locatorTable;
    }

    /**
     * Translates sql for H2.
     */
    public static Translation translate(String sql) throws SQLException {
        Translation t = new Translation();
        t.sql = sql;
        if (sql == null)
            return t;
        Matcher ins = INSERT_COLUMNS.matcher(sql);
        if (ins.find() && ins.group(3).indexOf('.') >= 0)
            t.sql = sql = ins.group(1) + ins.group(3).replaceAll("(?i)\\b" + ins.group(2) + "\\s*\\.\\s*", "") + ")"
                + sql.substring(ins.end());
        String upper = sql.toUpperCase();
        boolean connectBy = upper.indexOf("CONNECT BY") >= 0;
        if (!connectBy && upper.indexOf("(+)") < 0 && upper.indexOf("ROWID") < 0
                && upper.indexOf("UNIQUE") < 0 && upper.indexOf("FOR UPDATE") < 0)
            return t;

        String s = connectBy ? markParameters(sql) : sql;
        if (s.indexOf("(+)") >= 0)
            s = translateOuterJoins(s);
        s = UNIQUE.matcher(s).replaceAll("SELECT DISTINCT");
        if (s.toUpperCase().indexOf("ROWID") >= 0)
            s = translateRowID(s);
        if (connectBy) {
            int guard = 0;
            while (indexOfWord(s.toUpperCase(), "CONNECT BY", 0) >= 0 && guard++ < 20)
                s = translateConnectBy(s);
            s = unmarkParameters(s, t);
        }
        Matcher m = LOCATOR.matcher(s);
        if (m.matches() && m.group(1).indexOf('(') < 0) {
            t.locatorTable = m.group(2);
            s = s.substring(0, m.end(1)) + ", _ROWID_ " + LOCATOR_ROWID + s.substring(m.end(1));
        }
        t.sql = s;
        return t;
    }

    /**
     * (+) outer joins through ParseSQL, which rewrites one query block: a compound query gets
     * there one branch (between top-level UNION [ALL] / MINUS / INTERSECT) at a time.
     */
    private static String translateOuterJoins(String s) {
        StringBuffer b = new StringBuffer();
        Matcher m = SET_OPERATOR.matcher(s);
        int start = 0;
        while (true) {
            boolean found = m.find();
            if (found && depth(s, 0, m.start()) != 0)
                continue;
            String branch = s.substring(start, found ? m.start() : s.length());
            if (branch.indexOf("(+)") >= 0) {
                try {
                    branch = new ParseSQL().parseSQLFromOralce(branch);
                } catch (Exception e) {
                    // left as given: H2 reports the syntax error
                }
            }
            b.append(branch);
            if (!found)
                return b.toString();
            b.append(m.group());
            start = m.end();
        }
    }

    /**
     * ROWID becomes H2's _ROWID_. A ROWID selected in a derived table gets a column name, under
     * which the enclosing query reads it.
     */
    private static String translateRowID(String s) {
        // derived table aliases, with the query block they are visible in
        ArrayList derived = new ArrayList();
        Matcher d = DERIVED_ALIAS.matcher(s);
        while (d.find()) {
            String a = d.group(1).toUpperCase();
            if (!isKeyword(a))
                derived.add(a + "@" + blockOf(s, d.start() + 1));
        }
        StringBuffer out = new StringBuffer();
        Matcher m = ROWID.matcher(s);
        while (m.find()) {
            String prefix = m.group(1);
            String alias = prefix == null ? null : prefix.substring(0, prefix.indexOf('.')).trim().toUpperCase();
            String rest = s.substring(m.end()).trim().toUpperCase();
            String repl;
            if (alias != null && derived.contains(alias + "@" + blockOf(s, m.start()))) {
                repl = prefix + "ORA_ROWID";
            } else {
                // H2's _ROWID_ is a numeric row key, whereas Oracle's ROWID is a character value.
                // Code that reads it as text sees digits.
                repl = (prefix == null ? "" : prefix) + "_ROWID_";
                if (rest.startsWith("FROM ") && blockOf(s, m.start()) >= 0)
                    repl += " ORA_ROWID";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(repl));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Index of the innermost parenthesis open at pos, -1 at the top level. */
    private static int blockOf(String s, int pos) {
        ArrayList open = new ArrayList();
        for (int i = 0; i < pos; i++) {
            char c = s.charAt(i);
            if (c == '(')
                open.add(Integer.valueOf(i));
            else if (c == ')' && !open.isEmpty())
                open.remove(open.size() - 1);
        }
        return open.isEmpty() ? -1 : ((Integer) open.get(open.size() - 1)).intValue();
    }

    private static boolean isKeyword(String w) {
        return "WHERE".equals(w) || "AND".equals(w) || "OR".equals(w) || "ORDER".equals(w) || "GROUP".equals(w)
                || "UNION".equals(w) || "MINUS".equals(w) || "ON".equals(w) || "JOIN".equals(w)
                || "LEFT".equals(w) || "RIGHT".equals(w) || "INNER".equals(w) || "FULL".equals(w)
                || "START".equals(w) || "CONNECT".equals(w) || "FROM".equals(w) || "HAVING".equals(w)
                || "FOR".equals(w) || "CROSS".equals(w) || "OUTER".equals(w) || "IS".equals(w)
                || "THEN".equals(w) || "ELSE".equals(w) || "END".equals(w) || "AS".equals(w);
    }

    /** Tags each ? outside string literals with its index. */
    private static String markParameters(String sql) {
        StringBuffer b = new StringBuffer();
        boolean quoted = false;
        int n = 0;
        for (int i = 0; i < sql.length(); i++) {
            char c = sql.charAt(i);
            b.append(c);
            if (c == '\'')
                quoted = !quoted;
            else if (c == '?' && !quoted)
                b.append("/*#").append(++n).append("*/");
        }
        return b.toString();
    }

    /** Removes the tags and records where each parameter went. */
    private static String unmarkParameters(String s, Translation t) {
        Matcher m = MARKER.matcher(s);
        List order = new ArrayList();
        int max = 0;
        while (m.find()) {
            int old = Integer.parseInt(m.group(1));
            order.add(Integer.valueOf(old));
            max = Math.max(max, old);
        }
        boolean identity = true;
        for (int i = 0; i < order.size(); i++) {
            if (((Integer) order.get(i)).intValue() != i + 1)
                identity = false;
        }
        if (!identity) {
            List[] lists = new List[max + 1];
            for (int i = 0; i < order.size(); i++) {
                int old = ((Integer) order.get(i)).intValue();
                if (lists[old] == null)
                    lists[old] = new ArrayList();
                lists[old].add(Integer.valueOf(i + 1));
            }
            t.paramMap = new int[max + 1][];
            for (int old = 1; old <= max; old++) {
                List l = lists[old] == null ? new ArrayList() : lists[old];
                t.paramMap[old] = new int[l.size()];
                for (int j = 0; j < l.size(); j++)
                    t.paramMap[old][j] = ((Integer) l.get(j)).intValue();
            }
        }
        return MARKER.matcher(s).replaceAll("?");
    }

    /**
     * Index of keyword phrase w (upper case, single spaces) in u at or after from, as whole
     * words and with any white space between its words; -1 if absent.
     */
    private static int indexOfWord(String u, String w, int from) {
        Pattern p = Pattern.compile("\\b" + w.replaceAll(" ", "\\\\s+") + "\\b");
        Matcher m = p.matcher(u);
        return m.find(from) ? m.start() : -1;
    }

    /** End of the keyword phrase matched at start. */
    private static int endOfWord(String u, String w, int start) {
        Pattern p = Pattern.compile(w.replaceAll(" ", "\\\\s+"));
        Matcher m = p.matcher(u);
        m.find(start);
        return m.end();
    }

    /** Index of keyword w at parenthesis depth 0 of u[from, to), or -1. */
    private static int indexAtDepth0(String u, String w, int from, int to) {
        int i = from;
        while (true) {
            i = indexOfWord(u, w, i);
            if (i < 0 || i >= to)
                return -1;
            if (depth(u, from, i) == 0)
                return i;
            i++;
        }
    }

    private static int depth(String u, int from, int to) {
        int depth = 0;
        boolean quoted = false;
        for (int i = from; i < to; i++) {
            char c = u.charAt(i);
            if (c == '\'')
                quoted = !quoted;
            else if (!quoted && c == '(')
                depth++;
            else if (!quoted && c == ')')
                depth--;
        }
        return depth;
    }

    /**
     * Rewrites the first hierarchical query of s:
     * SELECT cols FROM T a [joins] [WHERE w] START WITH s CONNECT BY PRIOR x = y [tail]
     * becomes
     * SELECT cols FROM (SELECT * FROM ORA_CONNECT_BY('T', 'X', 'Y', ARRAY(SELECT a._ROWID_ FROM
     * T a WHERE s ORDER BY a._ROWID_))) a [joins] [WHERE w] [tail]
     * (ORA_CONNECT_BY: SQLFunctions.connectBy, bound in db/02_shims.sql; H2's own recursive
     * queries give wrong results once joined). LEVEL is a column of the result, as Oracle's
     * pseudo column.
     */
    private static String translateConnectBy(String s) throws SQLException {
        String u = s.toUpperCase();
        int cb = indexOfWord(u, "CONNECT BY", 0);
        // the query block: from the SELECT enclosing CONNECT BY at its depth
        int blockStart = -1;
        int d = 0;
        for (int i = cb - 1; i >= 0; i--) {
            char c = u.charAt(i);
            if (c == ')')
                d++;
            else if (c == '(') {
                if (d == 0) {
                    blockStart = i + 1;
                    break;
                }
                d--;
            }
        }
        if (blockStart < 0)
            blockStart = 0;
        int blockEnd = u.length();
        d = 0;
        for (int i = blockStart; i < u.length(); i++) {
            char c = u.charAt(i);
            if (c == '(')
                d++;
            else if (c == ')') {
                if (d == 0) {
                    blockEnd = i;
                    break;
                }
                d--;
            }
        }
        int sel = indexAtDepth0(u, "SELECT", blockStart, blockEnd);
        int from = indexAtDepth0(u, "FROM", sel, blockEnd);
        int sw = indexAtDepth0(u, "START WITH", from, blockEnd);
        int cby = indexAtDepth0(u, "CONNECT BY", from, blockEnd);
        if (sel < 0 || from < 0 || sw < 0 || cby < 0)
            throw new SQLException("Unsupported hierarchical query: " + s);
        int where = indexAtDepth0(u, "WHERE", from, Math.min(sw, cby));
        int hierStart = Math.min(sw, cby);
        // the tail: ORDER BY / GROUP BY after the hierarchical clauses
        int tail = blockEnd;
        int[] tails = {indexAtDepth0(u, "ORDER BY", hierStart, blockEnd), indexAtDepth0(u, "GROUP BY", hierStart, blockEnd)};
        for (int i = 0; i < tails.length; i++) {
            if (tails[i] >= 0 && tails[i] < tail)
                tail = tails[i];
        }
        String startCond, connectCond;
        if (sw < cby) {
            startCond = s.substring(endOfWord(u, "START WITH", sw), cby);
            connectCond = s.substring(endOfWord(u, "CONNECT BY", cby), tail);
        } else {
            connectCond = s.substring(endOfWord(u, "CONNECT BY", cby), sw);
            startCond = s.substring(endOfWord(u, "START WITH", sw), tail);
        }
        String fromPart = s.substring(endOfWord(u, "FROM", from), where >= 0 ? where : hierStart).trim();
        String wherePart = where >= 0 ? s.substring(where, hierStart) : "";

        // first table of the FROM clause and its alias
        Matcher tm = Pattern.compile("(?s)^([A-Za-z_][\\w$#.]*)(?:\\s+(?!(?i:LEFT|RIGHT|INNER|JOIN|FULL|CROSS|WHERE)\\b)([A-Za-z_]\\w*))?(.*)$").matcher(fromPart);
        if (!tm.matches())
            throw new SQLException("Unsupported hierarchical query: " + s);
        String table = tm.group(1);
        String alias = tm.group(2) != null ? tm.group(2) : table;
        String restFrom = tm.group(3);

        // PRIOR x = y or y = PRIOR x
        String cc = connectCond.trim();
        // Only a single PRIOR equality is accepted. Oracle also takes ANDed conditions, NOCYCLE
        // and other comparisons, and those fail here.
        Matcher pm = Pattern.compile("(?is)^PRIOR\\s+([\\w.]+)\\s*=\\s*([\\w.]+)$").matcher(cc);
        String priorCol, childCol;
        if (pm.matches()) {
            priorCol = pm.group(1);
            childCol = pm.group(2);
        } else {
            pm = Pattern.compile("(?is)^([\\w.]+)\\s*=\\s*PRIOR\\s+([\\w.]+)$").matcher(cc);
            if (!pm.matches())
                throw new SQLException("Unsupported CONNECT BY condition: " + cc);
            childCol = pm.group(1);
            priorCol = pm.group(2);
        }
        priorCol = priorCol.substring(priorCol.lastIndexOf('.') + 1);
        childCol = childCol.substring(childCol.lastIndexOf('.') + 1);

        // Only the first table's rows form the hierarchy, and the joins and WHERE apply to its
        // result. Oracle processes the join first and builds the hierarchy over the joined rows.
        StringBuffer b = new StringBuffer();
        b.append(s.substring(0, endOfWord(u, "FROM", from)));
        b.append(" (SELECT * FROM ORA_CONNECT_BY('").append(table.toUpperCase()).append("', '")
                .append(priorCol.toUpperCase()).append("', '").append(childCol.toUpperCase())
                .append("', ARRAY(SELECT ").append(alias).append("._ROWID_ FROM ").append(table).append(' ')
                .append(alias).append(" WHERE ").append(startCond.trim()).append(" ORDER BY ").append(alias)
                .append("._ROWID_))) ").append(alias).append(restFrom).append(' ');
        b.append(wherePart).append(' ');
        b.append(s.substring(tail));
        return b.toString();
    }
}
