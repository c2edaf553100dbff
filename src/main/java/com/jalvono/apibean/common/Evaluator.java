/*
 * Applies a parsed criteria map to table rows in two steps. prepare resolves each attribute name
 * or id to a column index and stores it, with the date formats and user id, inside the comparison
 * nodes themselves. isTrue then walks that tree against each row. Because prepare writes into the
 * Expr objects, a parsed tree holds one table's columns at a time. compareCells gives Sorter its
 * cell order, using the same compare with no date formats.
 */
package com.jalvono.apibean.common;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Evaluates parsed filter criteria ({@link CriteriaParser}) on table rows. Cells are compared by
 * their display text, as numbers when both sides are numbers, as dates when both sides are dates
 * in one of the client's date formats, and by id for list values given as numbers. The value
 * $currentuser stands for the id of the current user.
 */
public final class Evaluator
{
    private Evaluator()
    {
    }

    /**
     * Resolves the attributes of the parsed criteria to the columns of the table.
     *
     * @return CP_CONDITION: the {@link Expr} (null for none); CP_ORDER_BY: a List of int[]{column, 1 ascending / 0 descending}
     * @throws CMAppException if an attribute is no column of the table
     */
    public static Map prepare(VOTableColumnInfo columns, Map parsed, Object[] params, AgileDateFormat[] dateFormats,
            int userID) throws CMAppException
    {
        Map result = new HashMap();
        Expr expr = (Expr) parsed.get(CriteriaParser.CP_CONDITION);
        if (expr != null)
        {
            // resolve changes the Expr in place; the returned map holds that same object.
            resolve(columns, expr, dateFormats, userID);
            result.put(CriteriaParser.CP_CONDITION, expr);
        }
        List orderBy = new ArrayList();
        List parsedOrder = (List) parsed.get(CriteriaParser.CP_ORDER_BY);
        if (parsedOrder != null)
        {
            for (Iterator it = parsedOrder.iterator(); it.hasNext();)
            {
                Object[] item = (Object[]) it.next();
                // With Name in column 3, {"Name", FALSE} becomes {3, 0}; an unknown attribute
                // throws before the list is complete.
                orderBy.add(new int[] {column(columns, (String) item[0]), ((Boolean) item[1]).booleanValue() ? 1 : 0});
            }
        }
        result.put(CriteriaParser.CP_ORDER_BY, orderBy);
        return result;
    }

    /**
     * No formats means DateFormats.parse always returns null, so sorting compares numbers, then
     * text, never dates.
     */
    private static DateFormats s_noFormats = new DateFormats(null, 0);

    /** Context of a prepared comparison: the client's date formats and the current user. */
    static class DateFormats
    {
        final AgileDateFormat[] m_formats;
        final int m_userID;

        DateFormats(AgileDateFormat[] formats, int userID)
        {
            m_formats = formats;
            m_userID = userID;
        }

        Date parse(String text)
        {
            // Formats are tried in array order and the first that parses wins; null entries are
            // skipped.
            for (int i = 0; m_formats != null && text != null && i < m_formats.length; i++)
            {
                Date d = m_formats[i] == null ? null : m_formats[i].parse(text);
                if (d != null)
                    return d;
            }
            return null;
        }
    }

    private static void resolve(VOTableColumnInfo columns, Expr expr, AgileDateFormat[] dateFormats, int userID)
            throws CMAppException
    {
        // Logical nodes carry no attribute; only leaf comparisons get a column.
        if (expr.isLogical())
        {
            for (Iterator it = expr.m_children.iterator(); it.hasNext();)
                resolve(columns, (Expr) it.next(), dateFormats, userID);
            return;
        }
        expr.m_column = column(columns, expr.m_attribute);
        expr.m_dateFormats = dateFormats;
        expr.m_userID = userID;
    }

    private static int column(VOTableColumnInfo columns, String attribute) throws CMAppException
    {
        int col = -1;
        try
        {
            // The attribute is tried as a numeric id first, so a name made only of digits is
            // looked up as an id, never by name.
            col = columns.findColumn(Integer.parseInt(attribute.trim()));
        }
        catch (NumberFormatException e)
        {
            col = columns.findColumn(attribute);
        }
        if (col < 0)
            throw new CMAppException(new IllegalArgumentException("No column for attribute " + attribute));
        return col;
    }

    /** Whether the row satisfies the prepared condition; a null condition is always satisfied. */
    public static boolean isTrue(IBaseRow row, Expr expr)
    {
        if (expr == null)
            return true;
        if (expr.isLogical())
        {
            // A NOT node from the parser always has exactly one child.
            if (Expr.NOT.equals(expr.m_op))
                return !isTrue(row, (Expr) expr.m_children.get(0));
            // AND stops at the first false child and OR at the first true; after the loop,
            // returning "and" means all were true for AND and none for OR.
            boolean and = Expr.AND.equals(expr.m_op);
            for (Iterator it = expr.m_children.iterator(); it.hasNext();)
            {
                boolean v = isTrue(row, (Expr) it.next());
                if (and && !v)
                    return false;
                if (!and && v)
                    return true;
            }
            return and;
        }
        DateFormats ctx = new DateFormats(expr.m_dateFormats, expr.m_userID);
        // A column beyond this row's cell count counts as a missing cell, and so as empty.
        VOCell cell = expr.m_column < 0 || expr.m_column >= row.getCellCtr() ? null : row.getCellValue(expr.m_column);
        String text = cell == null ? null : cell.getDisplayString();
        // Whitespace-only display text is treated as empty.
        boolean empty = text == null || text.trim().length() == 0;
        String op = expr.m_op;
        if (op.equals("is null"))
            return empty;
        if (op.equals("is not null"))
            return !empty;
        // "!=" is the exact negation of "==", so an empty cell is != any value unless its ID
        // matches.
        if (op.equals("!="))
            return !matchesAny(cell, text, expr.m_values, ctx);
        if (op.equals("==") || op.equals("in"))
            return matchesAny(cell, text, expr.m_values, ctx);
        // Ordering and text operators never match an empty cell, e.g. "< 5" is false for a blank.
        if (empty)
            return false;
        // Any one value hit is enough: "contains ('a', 'b')" matches text holding either.
        for (int i = 0; i < expr.m_values.length; i++)
        {
            String value = String.valueOf(expr.m_values[i]);
            boolean hit;
            if (op.equals("contains"))
                hit = text.toLowerCase().indexOf(value.toLowerCase()) >= 0;
            else if (op.equals("like"))
                hit = Wildcard.match(text, value);
            else if (op.equals("starts with"))
                hit = text.toLowerCase().startsWith(value.toLowerCase());
            else
            {
                int c = compare(text, value, ctx);
                // For cell "10" and value "9", numeric compare gives a positive result, so ">"
                // holds, although "10" sorts before "9" as text.
                hit = op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
            }
            if (hit)
                return true;
        }
        return false;
    }

    private static boolean matchesAny(VOCell cell, String text, Object[] values, DateFormats ctx)
    {
        for (int i = 0; i < values.length; i++)
        {
            Object v = values[i];
            // $currentuser is matched only by cell ID, never by text.
            if (v instanceof String && "$currentuser".equalsIgnoreCase((String) v))
            {
                if (cell != null && cell.getID() == ctx.m_userID)
                    return true;
                continue;
            }
            // A Number value matches the cell ID; failing that, its text form is still compared
            // below.
            if (v instanceof Number && cell != null && cell.getID() == ((Number) v).intValue())
                return true;
            // Zero from compare means equal, so "5.0" equals "5" and text matches ignore case and
            // outer spaces.
            if (text != null && v != null && compare(text, String.valueOf(v), ctx) == 0)
                return true;
        }
        return false;
    }

    private static int compare(String a, String b, DateFormats ctx)
    {
        try
        {
            // Both sides must parse as numbers; if either fails, dates and then text are tried.
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        }
        catch (NumberFormatException e)
        {
            // not numbers
        }
        // Dates are used only when both sides parse, possibly in different formats.
        Date da = ctx.parse(a);
        Date db = ctx.parse(b);
        if (da != null && db != null)
            return da.compareTo(db);
        return a.trim().compareToIgnoreCase(b.trim());
    }

    /** Compares two cells for sorting: numbers as numbers, otherwise by display text; empty first. */
    static int compareCells(VOCell a, VOCell b)
    {
        String ta = a == null ? null : a.getDisplayString();
        String tb = b == null ? null : b.getDisplayString();
        if (ta == null || tb == null)
            return ta == null ? (tb == null ? 0 : -1) : 1;
        return compare(ta, tb, s_noFormats);
    }
}
