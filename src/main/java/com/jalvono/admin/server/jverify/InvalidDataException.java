package com.jalvono.admin.server.jverify;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Thrown when the validation query returns any rows.
 * The message lists every returned row, one line per row.
 */
public class InvalidDataException extends Exception {

    /**
     * The result set with the data that broke the validation rule.
     */
    protected ResultSet m_rs;

    private String m_message;

    /**
     * Builds the message once, at construction, by reading the result set to its end; afterwards
     * the cursor is exhausted and m_rs yields no more rows.
     */
    private void processMessage() {
        String rc = "";
        try {
            ResultSetMetaData meta = m_rs.getMetaData();
            int count = meta.getColumnCount();       // that many columns
            String colName = null;
            Object object = null;
            // An empty result set leaves the message as the empty string, which Validator treats
            // as a passed rule.
            while (m_rs.next()) {            // while there are results
                for (int ii=1; ii<=count; ii++) {    // for each column
                    colName = meta.getColumnLabel(ii);    // get column name
                    object = m_rs.getObject(ii);   
                    rc += colName + ": " + object + " ";
                }
                rc += "\n";                     // line break
            }
            m_message = rc;
        } catch (SQLException e) {
            // A failure while reading replaces any rows already collected with the driver's
            // message.
            m_message = e.getMessage();
        }
    }

    public InvalidDataException (ResultSet rs) {
        m_rs = rs;
        processMessage();
    }

    /**
     * Returns the text built at construction, never the default Throwable message.
     */
    public String getMessage () {
        return m_message;
    }
}
