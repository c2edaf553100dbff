/*
 * Wraps a JDBC connection so that plain statements it creates are handed out inside
 * DebugStatement, while other calls go straight to the wrapped connection. close() calls
 * DebugConnectionFactory.closeConnection() first and only then closes the wrapped connection.
 * Prepared and callable statements come back exactly as the wrapped connection made them, not
 * wrapped. unwrap and isWrapperFor answer for this wrapper first and then ask the wrapped
 * connection. The class keeps no state beyond the one wrapped connection, set once in the
 * constructor.
 */
package com.jalvono.util.sql;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The connection DebugConnectionFactory hands out: it wraps the statements
 * it creates in DebugStatement (which logs each SQL statement with its
 * elapsed time) and tells the factory when it is closed.
 */
public class DebugConnection implements Connection
{
    /**
     * The connection every call is forwarded to; it may be null, and isClosed() and close() both
     * allow for that.
     */
    private Connection m_conn;

    /**
     * Takes the connection as given, with no null check; a null one is reported as closed by
     * isClosed().
     */
    public DebugConnection(Connection conn)
    {
        m_conn = conn;
    }

    /**
     * Returns the wrapped connection itself, so statements made through it are not wrapped in
     * DebugStatement.
     */
    public Connection getConnection()
    {
        return m_conn;
    }

    public void close() throws SQLException
    {
        // The factory is told before the physical close. If closing the wrapped connection then
        // throws, the factory call has already been made.
        DebugConnectionFactory.closeConnection();
        // A wrapper with no connection still makes the factory call above and then returns
        // quietly.
        if (m_conn != null)
            m_conn.close();
    }

    public boolean isClosed() throws SQLException
    {
        // With no wrapped connection this returns true without asking a driver.
        return m_conn == null || m_conn.isClosed();
    }

    public Statement createStatement() throws SQLException
    {
        // The result is the DebugStatement, not the driver's statement, so unwrap on the result
        // decides whether callers can reach the driver object.
        return new DebugStatement(m_conn.createStatement());
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException
    {
        // Same wrapping as the no-argument form, with the result-set type and concurrency handed
        // on unchanged.
        return new DebugStatement(m_conn.createStatement(resultSetType, resultSetConcurrency));
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
        throws SQLException
    {
        // Holdability is passed through too; each createStatement overload returns a
        // DebugStatement.
        return new DebugStatement(m_conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Any interface or class this wrapper itself satisfies returns the wrapper, e.g.
        // unwrap(Connection.class) gives this object, not the driver's connection.
        if (iface.isInstance(this))
            return iface.cast(this);
        // Anything else is resolved by the wrapped connection, which may throw SQLException if it
        // cannot unwrap to the type.
        return m_conn.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        // True for types of the wrapper first, so the answer matches what unwrap returns above.
        return iface.isInstance(this) || m_conn.isWrapperFor(iface);
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException
    {
        // Not wrapped: the prepared statement goes to the caller exactly as the wrapped connection
        // made it.
        return m_conn.prepareStatement(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException
    {
        // Callable statements are also returned unwrapped.
        return m_conn.prepareCall(p0);
    }

    public String nativeSQL(String p0) throws SQLException
    {
        return m_conn.nativeSQL(p0);
    }

    public void setAutoCommit(boolean p0) throws SQLException
    {
        // Transaction settings act directly on the wrapped connection; the wrapper keeps no copy
        // of them.
        m_conn.setAutoCommit(p0);
    }

    public boolean getAutoCommit() throws SQLException
    {
        return m_conn.getAutoCommit();
    }

    public void commit() throws SQLException
    {
        // Commit and rollback pass straight through.
        m_conn.commit();
    }

    public void rollback() throws SQLException
    {
        m_conn.rollback();
    }

    public DatabaseMetaData getMetaData() throws SQLException
    {
        return m_conn.getMetaData();
    }

    public void setReadOnly(boolean p0) throws SQLException
    {
        m_conn.setReadOnly(p0);
    }

    public boolean isReadOnly() throws SQLException
    {
        return m_conn.isReadOnly();
    }

    public void setCatalog(String p0) throws SQLException
    {
        m_conn.setCatalog(p0);
    }

    public String getCatalog() throws SQLException
    {
        return m_conn.getCatalog();
    }

    public void setTransactionIsolation(int p0) throws SQLException
    {
        m_conn.setTransactionIsolation(p0);
    }

    public int getTransactionIsolation() throws SQLException
    {
        return m_conn.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return m_conn.getWarnings();
    }

    public void clearWarnings() throws SQLException
    {
        m_conn.clearWarnings();
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException
    {
        return m_conn.prepareStatement(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException
    {
        return m_conn.prepareCall(p0, p1, p2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException
    {
        return m_conn.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> p0) throws SQLException
    {
        m_conn.setTypeMap(p0);
    }

    public void setHoldability(int p0) throws SQLException
    {
        m_conn.setHoldability(p0);
    }

    public int getHoldability() throws SQLException
    {
        return m_conn.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException
    {
        // Savepoints are created by the wrapped connection and must be handed back to this same
        // wrapper, which passes them on unchanged.
        return m_conn.setSavepoint();
    }

    public Savepoint setSavepoint(String p0) throws SQLException
    {
        return m_conn.setSavepoint(p0);
    }

    public void rollback(Savepoint p0) throws SQLException
    {
        m_conn.rollback(p0);
    }

    public void releaseSavepoint(Savepoint p0) throws SQLException
    {
        m_conn.releaseSavepoint(p0);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException
    {
        return m_conn.prepareStatement(p0, p1, p2, p3);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException
    {
        return m_conn.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException
    {
        return m_conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException
    {
        return m_conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException
    {
        return m_conn.prepareStatement(p0, p1);
    }

    public Clob createClob() throws SQLException
    {
        return m_conn.createClob();
    }

    public Blob createBlob() throws SQLException
    {
        return m_conn.createBlob();
    }

    public NClob createNClob() throws SQLException
    {
        return m_conn.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException
    {
        return m_conn.createSQLXML();
    }

    public boolean isValid(int p0) throws SQLException
    {
        // The driver's own validity check with a timeout in seconds; nothing of the wrapper is
        // checked.
        return m_conn.isValid(p0);
    }

    public void setClientInfo(String p0, String p1) throws SQLClientInfoException
    {
        m_conn.setClientInfo(p0, p1);
    }

    public void setClientInfo(Properties p0) throws SQLClientInfoException
    {
        m_conn.setClientInfo(p0);
    }

    public String getClientInfo(String p0) throws SQLException
    {
        return m_conn.getClientInfo(p0);
    }

    public Properties getClientInfo() throws SQLException
    {
        return m_conn.getClientInfo();
    }

    public Array createArrayOf(String p0, Object[] p1) throws SQLException
    {
        return m_conn.createArrayOf(p0, p1);
    }

    public Struct createStruct(String p0, Object[] p1) throws SQLException
    {
        return m_conn.createStruct(p0, p1);
    }

    public void setSchema(String p0) throws SQLException
    {
        m_conn.setSchema(p0);
    }

    public String getSchema() throws SQLException
    {
        return m_conn.getSchema();
    }

    public void abort(Executor p0) throws SQLException
    {
        // Aborting passes straight to the wrapped connection and does not make the factory call
        // that close() makes.
        m_conn.abort(p0);
    }

    public void setNetworkTimeout(Executor p0, int p1) throws SQLException
    {
        m_conn.setNetworkTimeout(p0, p1);
    }

    public int getNetworkTimeout() throws SQLException
    {
        // Like every method without its own logic, this forwards and adds no checks.
        return m_conn.getNetworkTimeout();
    }

}
