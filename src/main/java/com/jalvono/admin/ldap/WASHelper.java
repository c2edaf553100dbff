package com.jalvono.admin.ldap;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * JDBC helper for the directory DAOs.
 */
public class WASHelper {

    private WASHelper() {
    }

    /**
     * Closes the result set, statement and connection (each may be null),
     * ignoring errors.
     */
    public static void close(Connection conn, Statement stmt, ResultSet rset) {
        // Each close has its own try, so a failing close never skips the ones after it. The order
        // is result set, then statement, then connection.
        try {
            if (rset != null)
                rset.close();
        } catch (Exception e) {
        }
        try {
            if (stmt != null)
                stmt.close();
        } catch (Exception e) {
        }
        try {
            if (conn != null)
                conn.close();
        } catch (Exception e) {
        }
    }
}
