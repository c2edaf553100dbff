package com.jalvono.admin.server.jverify;

import com.jalvono.util.dao.DAOUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A data check: a query that selects the records breaking a rule of the admin data.
 */
public class InvalidDataRule {

    private String m_sql;

    public InvalidDataRule(String sql) {
        m_sql = sql;
    }

    /**
     * Runs the query.
     *
     * @return an exception listing the rows found; its message is empty when the query returned
     *         no row, that is when the data keeps the rule
     */
    public InvalidDataException validate() throws SQLException {
        Connection con = null;
        Statement stmt = null;
        ResultSet rs = null;
        try {
            con = DAOUtil.getConnection();
            // A null connection becomes an SQLException here, so the caller never gets a
            // NullPointerException from createStatement.
            if (con == null) {
                throw new SQLException("No database connection");
            }
            stmt = con.createStatement();
            rs = stmt.executeQuery(m_sql);
            // The exception reads the rows into its message when it is built.
            return new InvalidDataException(rs);
        } finally {
            // This runs after the exception has been built, so the result set is closed only once
            // the exception has read its rows.
            DAOUtil.releaseResources(con, stmt, rs);
        }
    }
}
