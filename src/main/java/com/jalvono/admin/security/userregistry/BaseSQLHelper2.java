package com.jalvono.admin.security.userregistry;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * JDBC helper of the user registry classes.
 */
public class BaseSQLHelper2
{
    private BaseSQLHelper2()
    {
    }

    /**
     * Closes the result set, then the statement, then the connection (each may be null),
     * ignoring errors.
     */
    public static void close(Connection conn, Statement stmt, ResultSet rset)
    {
        try
        {
            if (rset != null)
                rset.close();
        }
        catch (Exception e)
        {
        }
        try
        {
            if (stmt != null)
                stmt.close();
        }
        catch (Exception e)
        {
        }
        try
        {
            if (conn != null)
                conn.close();
        }
        catch (Exception e)
        {
        }
    }
}
