/*
 * Base for property handlers that test equality in SQL: the expression binds a single placeholder,
 * and the bound value is the filter's match value turned into text with toString, so a null match
 * value throws NullPointerException.
 */
package com.jalvono.admin.server.search.handler;

import com.jalvono.admin.client.value.AdminSearchFilter;

abstract class  AbstractEqualsPropertyFilterHandlerImpl 
    extends     AbstractPropertyFilterHandlerImpl
    implements  IPropertyFilterHandler
{

    protected AbstractEqualsPropertyFilterHandlerImpl(AdminSearchFilter searchFilter, int matchRule)
    {
        super(searchFilter, matchRule);
    }

    public String getSQLMatchExpression()
    {
        return " = ?";
    }

    public String getSQLMatchValue()
    {
        return m_searchFilter.getMatchValue().toString();
    }
}
