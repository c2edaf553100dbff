/*
 * Wraps a JDBC Statement and forwards each call to it. execute(String), executeQuery,
 * executeUpdate(String) and executeBatch are timed with startTimer and stopTimer and reported
 * through the SqlLogger singleton. On SQLException the message is logged before the rethrow, and
 * the finally block still logs the elapsed time, so a failing call produces two log entries.
 * addBatch gathers the batch SQL in m_sql for the executeBatch log, and a Throwable taken at
 * construction lets finalize report where a statement that was never closed was created.
 */
package com.jalvono.util.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The <code>DebugStatement</code> is a wrapper of the
 * interface Statement. It will log the elapsed time of
 * each JDBC operation together with the SQL statement.
 *
 */

public class DebugStatement implements Statement {
  /**
   * Batch SQL text built by addBatch; stays null when no batch statement has been added through
   * this wrapper.
   */
  protected String     m_sql;
  protected Statement  m_stmt;
  protected SqlLogger  m_sqlLogger;
  /**
   * Timing is held in fields, so the elapsed time is right only while this statement runs one call
   * at a time.
   */
  protected long       m_startTime;
  protected long       m_endTime;

  /**
   * Stack trace captured at construction; finalize prints it so a leaked statement can be traced
   * to its creator.
   */
  private Throwable trace;
  public DebugStatement(Statement stmt) {
    m_stmt = stmt;
    m_sqlLogger = SqlLogger.getInstance();
    trace = new Throwable();
  }

  public Statement getStatement() {
    return m_stmt;
  }

  protected long startTimer() {
    m_startTime = System.currentTimeMillis ();
    return m_startTime;
  }

  protected long stopTimer() {
    m_endTime = System.currentTimeMillis ();
    return m_endTime;
  }

  /**
   * Meaningful only after stopTimer has run for the current call.
   */
  protected long getLapsedTime() {
    return (m_endTime - m_startTime);
  }

  /**
   * Nulling m_stmt marks the wrapper closed for isClosed and finalize; the forwarding methods then
   * throw NullPointerException.
   */
  @Override
  public void close () throws SQLException {
    if (m_stmt != null)  {
      m_stmt.close();
      m_stmt = null;
    }
  }

  @Override
  public boolean execute(String sql) throws SQLException
  {
   // The timer starts inside the try and stops in finally, so the logged time covers just the
   // wrapped call, even when it fails.
   try {
      startTimer();
      return m_stmt.execute(sql);
    } catch(SQLException sqe) {
      m_sqlLogger.log ("execute", sql, sqe.getMessage ());
      throw sqe;
    } finally {
      stopTimer();
      m_sqlLogger.log ("execute", sql, getLapsedTime ());
    }
  }

  @Override
  public Connection getConnection() throws SQLException { return m_stmt
      .getConnection();
  }

  @Override
  public SQLWarning getWarnings() throws SQLException { return m_stmt
      .getWarnings();
  }

  @Override
  public void clearWarnings() throws SQLException { m_stmt.clearWarnings(); }

  @Override
  public ResultSet executeQuery(String sql) throws SQLException {
    try {
      startTimer ();
      return m_stmt.executeQuery(sql);
    } catch( SQLException sqe ) {
      m_sqlLogger.log ("executeQuery", sql, sqe.getMessage ());
      throw sqe;
    } finally {
      stopTimer ();
      m_sqlLogger.log ("executeQuery", sql, getLapsedTime ());
    }
  }

  @Override
  public int executeUpdate(String sql) throws SQLException {
    try {
      startTimer ();
      return m_stmt.executeUpdate(sql);
    } catch( SQLException sqe ) {
      m_sqlLogger.log ("executeUpdate", sql, sqe.getMessage ());
      throw sqe;
    } finally {
      stopTimer ();
      m_sqlLogger.log ("executeUpdate", sql, getLapsedTime ());
    }
  }

  /**
   * Statements are joined with newlines, e.g. adding A then B leaves m_sql as "A\nB", which is
   * what executeBatch logs.
   */
  @Override
  public void addBatch( String sql) throws SQLException {
    m_sql = (m_sql == null) ? sql : m_sql + "\n" + sql;
    m_stmt.addBatch(sql);
  }

  @Override
  public int getMaxFieldSize() throws SQLException {
    return m_stmt.getMaxFieldSize();
  }

  @Override
  public void setMaxFieldSize( int max) throws SQLException {
    m_stmt.setMaxFieldSize(max);
  }
  @Override
  public int getMaxRows() throws SQLException {
    return m_stmt.getMaxRows();
  }

  @Override
  public void setMaxRows(int max) throws SQLException {
    m_stmt.setMaxRows(max);
  }

  @Override
  public void setEscapeProcessing(boolean enable) throws SQLException {
    m_stmt.setEscapeProcessing(enable);
  }

  @Override
  public int getQueryTimeout() throws SQLException {
    return m_stmt.getQueryTimeout();
  }

  @Override
  public void setQueryTimeout( int seconds) throws SQLException {
    m_stmt.setQueryTimeout(seconds);
  }

  @Override
  public void cancel() throws SQLException {
    m_stmt.cancel();
  }

  @Override
  public void setCursorName(String name) throws SQLException {
    m_stmt.setCursorName(name);
  }

  @Override
  public ResultSet getResultSet() throws SQLException {
    return m_stmt.getResultSet();
  }

  @Override
  public int getUpdateCount() throws SQLException {
    return m_stmt.getUpdateCount();
  }

  @Override
  public boolean getMoreResults() throws SQLException {
    return m_stmt.getMoreResults();
  }

  @Override
  public void setFetchDirection( int direction) throws SQLException {
    m_stmt.setFetchDirection(direction);
  }

  @Override
  public int getFetchDirection() throws SQLException {
    return m_stmt.getFetchDirection();
  }

  @Override
  public void setFetchSize( int rows) throws SQLException {
    m_stmt.setFetchSize(rows);
  }

  @Override
  public int getFetchSize() throws SQLException {
    return m_stmt.getFetchSize();
  }

  @Override
  public int getResultSetConcurrency() throws SQLException {
    return m_stmt.getResultSetConcurrency();
  }

  @Override
  public int getResultSetType() throws SQLException {
    return m_stmt.getResultSetType();
  }

  @Override
  public void clearBatch() throws SQLException {
    m_stmt.clearBatch();
  }

  @Override
  public int[] executeBatch() throws SQLException {
    try {
      startTimer();
      return m_stmt.executeBatch();
    } catch(SQLException sqe) {
      // Logs the accumulated batch text, not a single statement.
      m_sqlLogger.log("executeBatch", m_sql, sqe.getMessage ());
      throw sqe;
    } finally {
      stopTimer();
      m_sqlLogger.log("executeBatch", m_sql, getLapsedTime());
    }
  }

  // an unclosed statement at collection time is reported with its creation trace
  @Override
  public void finalize() {
    // A non-null m_stmt means close was never called on this wrapper.
    if (m_stmt != null) {
      System.err.println ("*****WARNING: Detected a cursor leak. *****");
      if (trace != null) {
        trace.printStackTrace();
      }
    }
  }

  @Override
  public boolean getMoreResults(int current) throws SQLException {
    return m_stmt.getMoreResults(current);
  }

  @Override
  public ResultSet getGeneratedKeys() throws SQLException {
    return m_stmt.getGeneratedKeys();
  }

  /**
   * These overloads pass straight through with no timing or logging.
   */
  @Override
  public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
    return m_stmt.executeUpdate(sql, autoGeneratedKeys);
  }

  @Override
  public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
    return m_stmt.executeUpdate(sql, columnIndexes);
  }

  @Override
  public int executeUpdate(String sql, String[] columnNames) throws SQLException {
    return m_stmt.executeUpdate(sql, columnNames);
  }

  @Override
  public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
    return m_stmt.execute(sql, autoGeneratedKeys);
  }

  @Override
  public boolean execute(String sql, int[] columnIndexes) throws SQLException {
    return m_stmt.execute(sql, columnIndexes);
  }

  @Override
  public boolean execute(String sql, String[] columnNames) throws SQLException {
    return m_stmt.execute(sql, columnNames);
  }

  @Override
  public int getResultSetHoldability() throws SQLException {
    return m_stmt.getResultSetHoldability();
  }

  @Override
  public boolean isPoolable() throws SQLException {
    return m_stmt.isPoolable();
  }

  /**
   * True after close on this wrapper, since close nulls the delegate.
   */
  @Override
  public boolean isClosed() throws SQLException {
    return m_stmt == null || m_stmt.isClosed();
  }

  @Override
  public void setPoolable(boolean b) throws SQLException {
    m_stmt.setPoolable(b);
  }

  /**
   * Both wrapper methods ask the wrapped statement, so unwrap returns the driver's object and
   * never this wrapper.
   */
  @Override
  public boolean isWrapperFor(Class<?> classT) throws SQLException {
    return m_stmt.isWrapperFor(classT);
  }

  @Override
  public <T> T unwrap(Class<T> iface) throws SQLException {
    return m_stmt.unwrap(iface);
  }

  @Override
  public boolean isCloseOnCompletion() throws SQLException {
    return m_stmt.isCloseOnCompletion();
  }

  @Override
  public void closeOnCompletion() throws SQLException {
    m_stmt.closeOnCompletion();
  }
}
