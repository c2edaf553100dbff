package com.jalvono.cs.query;

import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;

/**
 * Query builder of the search engine: besides the tables and columns of a QueryBuilder it lets
 * the result classes add columns to the end of the select list (the discovery columns of related
 * objects).
 */
public class QuerySearchBuilder extends QueryBuilder
{
    public QuerySearchBuilder()
    {
        super();
    }

    /** Adds the expression as the last column of the select list. */
    public QuerySearchBuilder appendSelect(SQLExpr expr)
    {
        // The new column comes after all existing columns, so earlier column positions do not
        // move. Returns this so calls can be chained.
        select().add(expr);
        return this;
    }
}
