/*
 * Reads the value column of the propertytable row with a fixed id and reports it through
 * logFailure, or reports a missing-version message when no row comes back. The connection,
 * statement and result set from getConnection are closed in finally on both paths.
 */
package com.jalvono.admin.server.tools.jVerify;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class SchemaInfo extends Validator {

    public String getName() {
        return "DB Info";
    }

    public void agitate() throws Exception {
        Connection con = null;
        Statement stmt = null;
        ResultSet rset = null;
        try {
            con = getConnection();
            stmt = con.createStatement();
            rset = stmt.executeQuery("SELECT value from propertytable where id = 33086");
            // Only the first row is read; any further rows with the same id are ignored.
            if(!rset.next()) {
                super.logFailure("Start saying your prayers!. Version missing.");
                return;
            }
            String version = rset.getString("value");
            super.logFailure("DB Version:"+version);
        } finally {
            close(con, stmt, rset);
        }

    }
}
