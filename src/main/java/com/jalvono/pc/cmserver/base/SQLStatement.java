/*
 * Builds SQL text in one buffer that can hold several statements joined by DELIMITER. Each
 * appendXxxStatement method writes DELIMITER first when the buffer already has text, then returns
 * this for chaining, while append(String) and append(SQLCondition) extend whatever statement was
 * written last. The select builders also record their columns in m_selectedColumns, which
 * getSelectedColumns exposes alongside the text from toString, and clean() resets both for reuse.
 * Insert and update values go through appendValue, which renders each literal by its type and
 * escapes quotes in strings with handleSql.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.AServerDate;
import com.jalvono.util.DebugUtil;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * Description:In order to make sql easy to operate.
 * </p>
 */
public class SQLStatement {

    /**
     * Written between statements and never after them, so the text never ends with it; for
     * example, appendDeleteStatement("A") then appendDeleteStatement("B") on an empty statement
     * gives "Delete From A&#$Delete From B".
     */
    public final static String DELIMITER = "&#$";

    /**
     * Accumulates the SQL text for every statement appended; clean() empties it.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Grows with each select appended; clean() empties it.
     */
    private ArrayList m_selectedColumns = new ArrayList();

    /**
     * Returns the field itself, so changes a caller makes show up here, and clean() empties the
     * list the caller holds.
     */
    public ArrayList getSelectedColumns() {
        return m_selectedColumns;
    }

    public SQLStatement() {
    }

    /**
     * The text is taken as given, with no quote escaping, and counts as a first statement, so the
     * next appendXxxStatement call writes DELIMITER before its own text.
     */
    public SQLStatement(String sql) {
        this.sb.append(sql);
    }

    /**
     * Adds a leading space and no DELIMITER, so the text continues the current statement; a null
     * String comes out as " null", and appendInsertStatement uses this for empty string values.
     */
    public void append(String text) {
        this.sb.append(" ").append(text);
    }

    /**
     * Appends raw SQL with no added space or escaping, separated from any earlier text by
     * DELIMITER.
     */
    public SQLStatement appendSQLStatement(String sqlText) {
        if (this.sb.length() != 0) {
            this.sb.append(DELIMITER);
        }
        this.sb.append(sqlText);
        return this;
    }

    /**
     * Adds a where clause from con.toString() to the statement written last; each call writes its
     * own " where ", so two calls give two where keywords.
     */
    public void append(SQLCondition con) {
        this.sb.append(" where ").append(con.toString());
    }

    public SQLStatement appendDeleteStatement(String tableName) {
        if (this.sb.length() != 0) {
            this.sb.append(DELIMITER);
        }
        this.sb.append("Delete From ").append(tableName);
        return this;
    }

    /**
     * For table T and columns {a, b} this writes " Select a,b From T " and records SQLColumn(T, a)
     * and SQLColumn(T, b); the trailing space lets further text follow directly. Null or empty
     * columns throw IllegalArgumentException.
     */
    public SQLStatement appendSelectStatement(String tableName,
            String[] selectedColumns) {
        if (this.sb.length() != 0) {
            this.sb.append(DELIMITER);
        }
        this.sb.append(" Select ");
        if (selectedColumns == null || selectedColumns.length == 0) {
            throw new IllegalArgumentException("Columns cannot be empty.");
        } else {
            for (int i = 0; i < selectedColumns.length; i++) {
                m_selectedColumns.add(new SQLColumn(tableName,
                        selectedColumns[i]));
                this.sb.append(selectedColumns[i]);
                if (i != selectedColumns.length - 1) {
                    this.sb.append(",");
                }
            }
        }
        this.sb.append(" From ").append(tableName).append(" ");
        return this;
    }

    /**
     * tableNames and aliases are parallel arrays, with the alias of tableNames[i] at aliases[i],
     * and each column is written as alias.column. For tables {A, B}, aliases {x, y} and one column
     * with alias x and column c, the text is " Select x.c From A x,B y", with no trailing space;
     * the given SQLColumn objects are recorded as they are.
     */
    public SQLStatement appendSelectStatement(String[] tableNames,
            String[] aliases, SQLColumn[] selectedColumns) {
        SQLColumn column = null;

        String columnName = null;
        if (selectedColumns == null || selectedColumns.length == 0) {
            throw new IllegalArgumentException("Columns cannot be empty.");
        } else {
            if (this.sb.length() != 0) {
                this.sb.append(DELIMITER);
            }
            this.sb.append(" Select ");
            for (int i = 0; i < selectedColumns.length; i++) {
                column = selectedColumns[i];
                columnName = column.getAliase() + "." + column.getColumn();
                m_selectedColumns.add(column);
                this.sb.append(columnName);
                if (i != selectedColumns.length - 1) {
                    this.sb.append(",");
                }
            }
            this.sb.append(" From ");
            for (int i = 0; i < tableNames.length; i++) {
                this.sb.append(tableNames[i]).append(" ").append(aliases[i]);

                if (i != tableNames.length - 1) {
                    this.sb.append(",");
                }
            }

        }
        return this;
    }

    /**
     * Writes nothing and returns this when either array is null; otherwise the lengths must match.
     * For T, {a, b} and {1, "x"} the text is " Insert Into T ( a,b ) values ( 1,'x')".
     */
    public SQLStatement appendInsertStatement(String tableName,
            String[] columns, Object[] values) {
        if (columns != null && values != null) {
            if (columns.length != values.length) {
                throw new IllegalArgumentException(
                        "The length of columns and values must be same.");
            }
            if (this.sb.length() != 0) {
                this.sb.append(DELIMITER);
            }
            this.sb.append(" Insert Into ");
            this.sb.append(tableName).append(" ( ");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0 && i < columns.length) {
                    this.sb.append(",");
                }
                this.sb.append(columns[i]);
            }
            this.sb.append(" ) values ( ");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0 && i < columns.length) {
                    this.sb.append(",");
                }
                // An empty string goes through append(String) as " null", so it is stored as SQL
                // null rather than as ''.
                if (values[i] != null && values[i].equals("")) {
                    append((String) null);
                } else {
                    appendValue(values[i]);
                }
            }
            this.sb.append(")");
        }
        return this;
    }

    /**
     * Like the insert builder, this skips null arrays and checks lengths, but it adds no where
     * clause: T, {a} and {Boolean.TRUE} give " update T set a=1" until append(SQLCondition)
     * narrows it.
     */
    public SQLStatement appendUpdateStatement(String tableName,
            String[] columns, Object[] values) {
        if (columns != null && values != null) {
            if (columns.length != values.length) {
                throw new IllegalArgumentException(
                        "The length of columns and values must be same.");
            }
            if (this.sb.length() != 0) {
                this.sb.append(DELIMITER);
            }
            this.sb.append(" update ");
            this.sb.append(tableName);
            this.sb.append(" set ");
            for (int i = 0; i < columns.length; i++) {
                if (i > 0 && i < columns.length) {
                    this.sb.append(",");
                }
                this.sb.append(columns[i]);
                this.sb.append("=");
                appendValue(values[i]);
            }
        }
        return this;
    }

    /**
     * Only null, Number, Boolean (as 1 or 0), String and Date are written; any other type appends
     * nothing, which leaves an empty slot such as "col=".
     */
    private void appendValue(Object value) {
        // Null matches none of the instanceof tests below, so only "null" is written for it.
        if (value == null) {
            this.sb.append("null");
        }
        if (value instanceof Number) {
            this.sb.append(value.toString());
        }
        if (value instanceof Boolean) {
            this.sb.append(((Boolean) value).booleanValue() ? 1 : 0);
        }
        if (value instanceof String) {
            this.sb.append("'").append(handleSql(value.toString())).append("'");
        }

        // The date is formatted by AServerDate and the result is passed to DAOUtil.toDate with the
        // pattern shown; if either step throws CMAppException, the trace is printed and the slot
        // stays empty.
        if (value instanceof Date) {
            try {
                String dt = AServerDate.format((Date) value);
                this.sb.append(DAOUtil.toDate(dt, "YYYY-MM-DD HH24:MI:SS",
                        false));
            } catch (CMAppException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the whole buffer, with DELIMITER between statements; splitting on it gives each
     * statement on its own.
     */
    public String toString() {
        return this.sb.toString();
    }

    /**
     * Doubles each single quote so the text can sit inside '...' literals, for example it's
     * becomes it''s; every other character is copied one at a time, and a null argument throws
     * NullPointerException at sql.length().
     */
    public static String handleSql(String sql) {
        int len = sql.length();
        StringBuffer sb = new StringBuffer();
        String tmpString = null;
        for (int i = 0; i < len; i++) {
            tmpString = sql.substring(i, i + 1);
            if (tmpString.equals("'")) {
                sb.append("''");
            } else {
                sb.append(tmpString);
            }
        }

        return sb.toString();
    }

    /**
     * Resets the SQL text and the selected columns, so the statement can be reused for another select.
     */
    public void clean() {
        this.sb.setLength(0);
        this.m_selectedColumns.clear();
    }

    /**
     * Prints, through DebugUtil.debug, a statement built by the constructor, which does not escape
     * its text.
     */
    public static void main(String args[]) {
        SQLStatement sql = new SQLStatement("'hah\" ");
        DebugUtil.debug(sql.toString());
    }

}
