/*
 * Wraps one SQL string with a connection that the constructor takes from the connection factory.
 * The prepare methods create and store a statement; each execute method prepares on first use and
 * then reuses the stored statement, so a later setSQL takes effect only after prepare is called
 * again. clean must run last: it closes the result set and statements, then closes the connection
 * in a finally block even if an earlier close throws.
 */
package com.jalvono.util.sql;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Query {
  Connection con = null;
  PreparedStatement ps = null;
  CallableStatement cs = null;
  ResultSet rs = null;
  String stmt;

  public Query(String sql) throws SQLException {
    stmt = sql;
    con = ConnectionFactory.getFactory().getConnection();
  }

  public Connection getConnection() {
    return con;
  }

  public String getSQL() {
    return stmt;
  }

  public void setSQL(String sql) {
    stmt = sql;
  }

  public PreparedStatement prepare() throws SQLException {
    ps = con.prepareStatement(stmt);
    // Asks the driver to fetch 100 rows per round trip.
    ps.setFetchSize(100);
    return ps;
  }

  public CallableStatement prepareCallableStmt() throws SQLException {
    cs = con.prepareCall(stmt);
    return cs;
  }

  public ResultSet execute() throws SQLException {
    if (ps == null) {
      prepare();
    }
    rs = ps.executeQuery();
    return rs;
  }

  public boolean executeCallableStmt() throws SQLException {
    if (cs == null) {
      prepareCallableStmt();
    }
    return cs.execute();
  }

  public int executeUpdate() throws SQLException {
    if (ps == null) {
      prepare();
    }

    return ps.executeUpdate();
  }

  public int[] executeBatch() throws SQLException {
    if (ps == null) {
      prepare();
    }

    return ps.executeBatch();
  }

  public void clean() throws SQLException {
    try {
      cleanObjects();
    } finally {
      if (con != null) {
        con.close();
      }
    }
  }

  protected void cleanObjects() throws SQLException {
    if (rs != null) {
      rs.close();
    }
    if (ps != null) {
      ps.close();
    }
    if (cs != null) {
      cs.close();
    }
  }
}
