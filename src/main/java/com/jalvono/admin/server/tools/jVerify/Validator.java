package com.jalvono.admin.server.tools.jVerify;

import com.jalvono.util.dao.DAOUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A check run by Runner: agitate does the check and logs what it found through logFailure;
 * printConsole then prints the check's name and its findings.
 */
public abstract class Validator {

    /**
     * Findings in the order they were logged. Nothing here clears the list, so a second agitate on
     * the same instance adds to the first run's findings.
     */
    private List m_failures = new ArrayList();

    /**
     * @return the name the check is printed under
     */
    public abstract String getName();

    /**
     * Runs the check.
     */
    public abstract void agitate() throws Exception;

    /**
     * Records one finding of the check.
     */
    protected void logFailure(String message) {
        m_failures.add(message);
    }

    /**
     * Prints the name of the check and each finding, or OK when there is none.
     */
    public void printConsole() {
        System.out.println("Validating: " + getName());
        // OK is printed only when agitate logged nothing, so a check that fails without calling
        // logFailure still prints OK.
        if (m_failures.isEmpty()) {
            System.out.println("OK");
            return;
        }
        for (int i = 0; i < m_failures.size(); i++) {
            System.out.println(m_failures.get(i));
        }
    }

    /**
     * @return a connection to the product database
     */
    protected Connection getConnection() throws SQLException {
        Connection con = DAOUtil.getConnection();
        // Turns a null connection into an SQLException, so subclasses can rely on a non-null
        // result.
        if (con == null) {
            throw new SQLException("No database connection");
        }
        return con;
    }

    /**
     * Closes the result set, the statement and the connection, each when not null.
     */
    protected void close(Connection con, Statement stmt, ResultSet rset) {
        DAOUtil.releaseResources(con, stmt, rset);
    }
}
