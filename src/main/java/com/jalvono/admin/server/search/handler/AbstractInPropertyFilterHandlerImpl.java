/*
 * Builds an SQL IN clause for a property filter whose match value is a list, writing the list
 * items into the clause as literals rather than as bound parameters. The clause always opens with
 * one placeholder, and getSQLMatchValue supplies the fixed DO_NOT_MATCH text to bind there.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminSearchFilter;

import java.util.Iterator;
import java.util.List;

abstract class  AbstractInPropertyFilterHandlerImpl 
    extends     AbstractPropertyFilterHandlerImpl 
    implements  IPropertyFilterHandler
{
    private static final String DO_NOT_MATCH        = "~!@#$%^&*";


    protected AbstractInPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }


    public String getMatchValue()
    {
        return (String)m_searchFilter.getMatchValue();
    }


    public String getSQLMatchExpression()
    {
        StringBuffer expression = new StringBuffer(256);

        expression.append(" IN ");
        expression.append("(");
        // The leading placeholder keeps the list non-empty even when the match value is null,
        // which gives " IN (?)".
        expression.append("?");
        if (m_searchFilter.getMatchValue() != null)
        {
            // A non-null match value must be a List, or this cast throws ClassCastException.
            List values = (List)m_searchFilter.getMatchValue();
            Object value;

            for (Iterator iValues=values.iterator(); iValues.hasNext(); )
            {
                value = iValues.next();
                expression.append(", ");
                // IDName items go in as their bare ID and every other item as a quoted string; a
                // list holding an IDName with ID 5 and the string a'b gives " IN (?, 5, 'a''b')".
                if (value instanceof IDName)
                    expression.append(((IDName)value).getID());
                else
                {
                    // Double embedded quotes so the value stays a single SQL literal
                    expression.append("'");
                    expression.append(value.toString().replace("'", "''"));
                    expression.append("'");
                }
            }
        }
        expression.append(")");
        return expression.toString();
    }


    public String getSQLMatchValue()
    {
        return DO_NOT_MATCH;
    }
}
