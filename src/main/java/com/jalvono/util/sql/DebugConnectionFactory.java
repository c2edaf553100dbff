package com.jalvono.util.sql;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The <code>DebugConnectionFactory</code> class extends
 * <code>ConnectionFactory</code> and provide the debug-mode
 * methods to wrap the connection with <code>DebugConnection</code>
 *
 */

public class DebugConnectionFactory extends ConnectionFactory {
  public static final transient ICMLogger LOG = CMLogFactory.getLogger(SqlLogger.class);
  public static transient boolean DEBUG = LOG.isDebugEnabled();
  private static SqlLogger   m_sqlLogger = SqlLogger.getInstance ();
  protected static boolean activeCon = false;

  /** Get database connection for use. The connection is either
     * a local JDBC connection or one obtained from the default
     * connection factory.
     * @return database connection
     */
  @Override
  public Connection getJDBCConnection() throws SQLException {
    // Only one connection is tracked at a time; requesting another before closeConnection is
    // logged as a leak.
    if (activeCon) {
      m_sqlLogger.indicateResourceLeak ();
    }
    activeCon = true;
    m_sqlLogger.newConnection ();
    Connection con = null;
    if (System.getProperty("jdbc.local") != null) {
      con = getLocalConnection();
    } else {
      con = getDefaultFactory().getConnection();
    }
    if (con != null) {
      // Connections are handed out in manual-commit mode, so callers must commit or roll back.
      con.setAutoCommit (false);
    }
    // Always wrapped, even when no connection was obtained.
    return new DebugConnection(con);
  }
 
  /**
   * Resets the single shared flag; it does not close any JDBC connection.
   */
  public static void closeConnection() {
    activeCon = false;
    m_sqlLogger.closeConnection ();
  }
}
