package com.jalvono.apibean.common;

import java.util.List;

/**
 * A node of a parsed filter condition: "and"/"or"/"not" over sub-expressions, or a comparison
 * of an attribute (by name or id; resolved to a table column by {@link Evaluator#prepare})
 * with values.
 */
public class Expr
{
    static final String AND = "and";
    static final String OR = "or";
    static final String NOT = "not";

    /** and, or, not, or a comparison operator (==, !=, <, <=, >, >=, contains, like, starts with, in, is null, is not null). */
    final String m_op;
    /**
     * This is non-null exactly for and, or and not. isLogical depends on that.
     */
    final List m_children;
    final String m_attribute;
    final Object[] m_values;
    /**
     * The column stays -1 until the expression is prepared. isTrue treats an unprepared leaf as an
     * empty cell.
     */
    int m_column = -1;
    /** The client's date formats and the current user, set when the condition is prepared. */
    AgileDateFormat[] m_dateFormats;
    /**
     * This is 0 until prepared, so $currentuser then matches only cells with id 0.
     */
    int m_userID;

    Expr(String op, List children)
    {
        m_op = op;
        m_children = children;
        m_attribute = null;
        m_values = null;
    }

    Expr(String op, String attribute, Object[] values)
    {
        m_op = op;
        m_children = null;
        m_attribute = attribute;
        m_values = values;
    }

    boolean isLogical()
    {
        return m_children != null;
    }
}
