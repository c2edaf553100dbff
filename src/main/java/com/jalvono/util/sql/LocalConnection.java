/*
 * Pools a JDBC connection: it forwards calls to the physical connection and records a new access
 * time each time a statement is created, so the pool's idle timeout counts from real use. close()
 * does not close the connection. It looks up the pool by creator ID, rolls back work that was not
 * committed when auto-commit is off, touches the access time and checks itself back in. With no
 * creator ID or no pool found, it falls back to phisicalClose(). isValid() is the pool's test,
 * combining the physical state with the lifetime and idle-timeout checks inherited from
 * PoolableObject.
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
 * A pooled JDBC connection (GenericConnectionFactory). It hands every call
 * on to the physical connection, except close(): that checks the connection
 * back into the pool it came from (the pool whose id is the creator ID);
 * phisicalClose() really closes it. Each statement it creates counts as an
 * access for the pool's idle timeout.
 */
public class LocalConnection extends PoolableObject implements Connection
{
    /**
     * The physical connection; it stays open across check-in and check-out until phisicalClose()
     * closes it.
     */
    private Connection m_conn;

    /**
     * The creator ID and timing values come from the inherited pool state, not from this
     * constructor.
     */
    public LocalConnection(Connection conn)
    {
        m_conn = conn;
    }

    /** The physical connection under this one. */
    public Connection getPhisicalConnection()
    {
        // Statements made directly on this object are not counted as accesses by touch().
        return m_conn;
    }

    /** Closes the physical connection. */
    public void phisicalClose()
    {
        // Safe to repeat: an already closed or null connection is skipped, and a failing close is
        // swallowed, so the caller never sees an error.
        try
        {
            if (m_conn != null && !m_conn.isClosed())
                m_conn.close();
        }
        catch (SQLException e)
        {
            // ignore
        }
    }

    /**
     * Valid while the physical connection is open, within its lifetime and,
     * when an idle timeout is set, not idle for longer.
     */
    protected boolean isValid()
    {
        // Checks run from cheapest to most specific. A closed connection or an error while asking
        // fails at once, before the timing checks are looked at.
        try
        {
            // A null physical connection counts as invalid rather than throwing.
            if (m_conn == null || m_conn.isClosed())
                return false;
        }
        catch (SQLException e)
        {
            // If the driver cannot even report its state, the connection is treated as unusable.
            return false;
        }
        // A lifetime of zero or less turns this check off, e.g. with lifetime 0 a connection of
        // any age passes.
        if (getLifetime() > 0 && !isALive())
            return false;
        // Likewise, an idle timeout of zero or less means idleness is never checked.
        if (getIdleTimeout() > 0 && isIdleTimeout())
            return false;
        return true;
    }

    /**
     * Records now as the last access. Only statement creation and close() call this, so commits or
     * metadata reads alone do not reset the idle clock.
     */
    private void touch()
    {
        setLastAccessedTime(System.currentTimeMillis());
    }

    /** Returns the connection to its pool (or closes it when it has none). */
    public void close() throws SQLException
    {
        // The pool is found by the creator ID. A connection with no creator ID has no pool to
        // return to.
        GenericConnectionFactory pool = (getCreatorID() == null) ? null
            : GenericConnectionFactory.getInstance(getCreatorID());
        if (pool == null)
        {
            // With no pool, closing really closes the physical connection.
            phisicalClose();
            return;
        }
        // Rolling back here keeps work that was not committed from reaching the next borrower. A
        // failure reading auto-commit is thrown from close() before check-in.
        if (!m_conn.getAutoCommit())
        {
            try
            {
                // A failed rollback is ignored so that check-in still goes ahead.
                m_conn.rollback();
            }
            catch (SQLException e)
            {
                // ignore
            }
        }
        // Touching before check-in makes the idle timeout start from the moment the connection
        // went back to the pool.
        touch();
        // The same object goes back into the pool; the physical connection stays open.
        pool.checkIn(this);
    }

    public boolean isClosed() throws SQLException
    {
        // Reports the physical state, so a connection already checked back into the pool still
        // reads as open.
        return m_conn.isClosed();
    }

    public <T> T unwrap(Class<T> iface) throws SQLException
    {
        // Types this pooled wrapper satisfies return the wrapper, e.g. unwrap(Connection.class)
        // gives this object, whose close() checks in rather than closing.
        if (iface.isInstance(this))
            return iface.cast(this);
        // Other types are resolved by the physical connection, which can hand out the driver
        // object and so bypass pooling.
        return m_conn.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException
    {
        return iface.isInstance(this) || m_conn.isWrapperFor(iface);
    }

    public Statement createStatement() throws SQLException
    {
        // Each statement-creating call touches first, then delegates; if the driver then throws,
        // the access has still been recorded.
        touch();
        return m_conn.createStatement();
    }

    public PreparedStatement prepareStatement(String p0) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0);
    }

    public CallableStatement prepareCall(String p0) throws SQLException
    {
        touch();
        return m_conn.prepareCall(p0);
    }

    /**
     * Calls that create no statement, like this one, do not touch.
     */
    public String nativeSQL(String p0) throws SQLException
    {
        return m_conn.nativeSQL(p0);
    }

    public void setAutoCommit(boolean p0) throws SQLException
    {
        m_conn.setAutoCommit(p0);
    }

    public boolean getAutoCommit() throws SQLException
    {
        return m_conn.getAutoCommit();
    }

    public void commit() throws SQLException
    {
        // Commit and rollback pass through without touching, so they do not extend the idle time.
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

    public Statement createStatement(int p0, int p1) throws SQLException
    {
        touch();
        // Every overload that creates a statement touches the access time, whatever its arguments.
        return m_conn.createStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0, p1, p2);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2) throws SQLException
    {
        touch();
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

    public Statement createStatement(int p0, int p1, int p2) throws SQLException
    {
        touch();
        return m_conn.createStatement(p0, p1, p2);
    }

    public PreparedStatement prepareStatement(String p0, int p1, int p2, int p3) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0, p1, p2, p3);
    }

    public CallableStatement prepareCall(String p0, int p1, int p2, int p3) throws SQLException
    {
        touch();
        return m_conn.prepareCall(p0, p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p0, int p1) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, int[] p1) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0, p1);
    }

    public PreparedStatement prepareStatement(String p0, String[] p1) throws SQLException
    {
        touch();
        return m_conn.prepareStatement(p0, p1);
    }

    public Clob createClob() throws SQLException
    {
        // Creating LOB, XML, array and struct objects is not counted as an access.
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
        // The JDBC driver check with a timeout. It differs from the protected isValid(), which the
        // pool uses and which adds lifetime and idle rules.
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
        // Abort goes straight to the physical connection with no check-in, so the pool is not
        // told.
        m_conn.abort(p0);
    }

    public void setNetworkTimeout(Executor p0, int p1) throws SQLException
    {
        m_conn.setNetworkTimeout(p0, p1);
    }

    public int getNetworkTimeout() throws SQLException
    {
        return m_conn.getNetworkTimeout();
    }

}
