package com.jalvono.cs.query;

import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ParseSQL;

/**
 * Rewrites the Oracle outer joins ("(+)") of a query statement as ANSI joins, for databases
 * that do not read the Oracle form.
 */
public class QueryOuterJoinHelper
{
    public static String parse(String sql)
    {
        try
        {
            return new ParseSQL().parseSQLFromOralce(sql);
        }
        catch (Exception e)
        {
            // Any parser failure is rethrown as a CMDebugException wrapping it.
            throw new CMDebugException(e);
        }
    }
}
