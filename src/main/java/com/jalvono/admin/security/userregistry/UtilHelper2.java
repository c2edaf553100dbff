package com.jalvono.admin.security.userregistry;

import com.jalvono.util.dao.DAOUtil;

/**
 * Native SQL date fragments of the user registry classes, for the database in use.
 */
public class UtilHelper2
{
    private UtilHelper2()
    {
    }

    /**
     * SQL converting the column (or bind marker) dt to a date with the pattern.
     */
    public static String toDate(String dt, String pattern)
    {
        return DAOUtil.toDate(dt, pattern);
    }

    /**
     * SQL converting dt to a date with the pattern; dt is a column or bind marker when isColumn is
     * set, otherwise a literal.
     */
    public static String toDate(String dt, String pattern, boolean isColumn)
    {
        return DAOUtil.toDate(dt, pattern, isColumn);
    }

    /**
     * SQL converting the date column to a string with the pattern.
     */
    public static String toChar(String column, String pattern)
    {
        return DAOUtil.toChar(column, pattern);
    }
}
