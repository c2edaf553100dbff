package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.BatchedPreparedStatementInterface;

import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A PreparedStatement whose SQL holds an IN list of batchSize parameters starting at one
 * position (see setCollection). The collection bound there may be longer than the IN list: the
 * statement then runs once per batch of batchSize values, executeQuery returning one result set
 * that reads the rows of every batch in turn and executeUpdate the sum of the update counts. The
 * last batch is padded by repeating its last value. All other calls go to the wrapped statement.
 */
public class BatchedPreparedStatement implements BatchedPreparedStatementInterface
{
    private final int m_batchSize;
    private final java.sql.PreparedStatement m_ps;
    /** Position of the IN list, 0 when no collection is set. */
    private int m_pos = 0;
    private List m_values = null;
    /** Index in m_values of the first value of the next batch. */
    private int m_next = 0;

    /**
     * @param batchSize number of parameters of the IN list
     * @param ps        the prepared statement
     */
    public BatchedPreparedStatement(int batchSize, java.sql.PreparedStatement ps)
    {
        m_batchSize = (batchSize < 1) ? 1 : batchSize;
        m_ps = ps;
    }

    /**
     * Sets the values of the IN list whose first parameter is at pos.
     */
    public void setCollection(int pos, Collection values)
    {
        m_pos = pos;
        m_values = (values == null) ? new ArrayList() : new ArrayList(values);
        m_next = 0;
    }

    public Collection getValues()
    {
        return m_values;
    }

    public int getPos()
    {
        return m_pos;
    }

    /**
     * Binds the next batch of values to the IN list. An empty collection binds nulls, which
     * match no row.
     */
    public void applyNextBatch() throws SQLException
    {
        if (m_pos <= 0 || m_values == null)
            return;
        int size = m_values.size();
        Object last = null;
        for (int i = 0; i < m_batchSize; i++) {
            int index = m_next + i;
            if (index < size) {
                last = m_values.get(index);
            }
            if (last == null) {
                m_ps.setNull(m_pos + i, Types.VARCHAR);
            } else {
                m_ps.setObject(m_pos + i, last);
            }
        }
        m_next += m_batchSize;
    }

    private boolean hasNextBatch()
    {
        return m_values != null && m_next < m_values.size();
    }

    /**
     * Runs the query for the first batch; the returned result set runs the next batches as
     * its rows run out.
     */
    public ResultSet executeQuery() throws SQLException
    {
        if (m_pos <= 0 || m_values == null) {
            return m_ps.executeQuery();
        }
        m_next = 0;
        applyNextBatch();
        ResultSet first = m_ps.executeQuery();
        return (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
                new Class[] { ResultSet.class }, new BatchedResultSet(first));
    }

    /**
     * Runs the update once per batch.
     *
     * @return the sum of the update counts
     */
    public int executeUpdate() throws SQLException
    {
        if (m_pos <= 0 || m_values == null) {
            return m_ps.executeUpdate();
        }
        m_next = 0;
        int count = 0;
        do {
            applyNextBatch();
            count += m_ps.executeUpdate();
        } while (hasNextBatch());
        return count;
    }

    public void close() throws SQLException
    {
        m_ps.close();
    }

    public void setNClob(int parameterIndex, Reader reader)
    {
        try {
            m_ps.setNClob(parameterIndex, reader);
        } catch (SQLException e) {
            throw new CMDebugException(e);
        }
    }

    /**
     * Reads the rows of each batch in turn: when the current result set has no more rows, it is
     * closed and the query runs for the next batch.
     */
    private class BatchedResultSet implements InvocationHandler
    {
        private ResultSet m_rs;

        BatchedResultSet(ResultSet rs)
        {
            m_rs = rs;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            if (name.equals("next") && (args == null || args.length == 0)) {
                while (!m_rs.next()) {
                    if (!hasNextBatch()) {
                        return Boolean.FALSE;
                    }
                    m_rs.close();
                    applyNextBatch();
                    m_rs = m_ps.executeQuery();
                }
                return Boolean.TRUE;
            }
            if (name.equals("getStatement") && (args == null || args.length == 0)) {
                return BatchedPreparedStatement.this;
            }
            try {
                return method.invoke(m_rs, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
    }

    // delegated to the wrapped statement

public void addBatch() throws SQLException {
        m_ps.addBatch();
    }

    public void addBatch(java.lang.String p0) throws SQLException {
        m_ps.addBatch(p0);
    }

    public void cancel() throws SQLException {
        m_ps.cancel();
    }

    public void clearBatch() throws SQLException {
        m_ps.clearBatch();
    }

    public void clearParameters() throws SQLException {
        m_ps.clearParameters();
    }

    public void clearWarnings() throws SQLException {
        m_ps.clearWarnings();
    }

    public void closeOnCompletion() throws SQLException {
        m_ps.closeOnCompletion();
    }

    public java.lang.String enquoteIdentifier(java.lang.String p0, boolean p1) throws SQLException {
        return m_ps.enquoteIdentifier(p0, p1);
    }

    public java.lang.String enquoteLiteral(java.lang.String p0) throws SQLException {
        return m_ps.enquoteLiteral(p0);
    }

    public java.lang.String enquoteNCharLiteral(java.lang.String p0) throws SQLException {
        return m_ps.enquoteNCharLiteral(p0);
    }

    public boolean execute() throws SQLException {
        return m_ps.execute();
    }

    public boolean execute(java.lang.String p0, int[] p1) throws SQLException {
        return m_ps.execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, java.lang.String[] p1) throws SQLException {
        return m_ps.execute(p0, p1);
    }

    public boolean execute(java.lang.String p0, int p1) throws SQLException {
        return m_ps.execute(p0, p1);
    }

    public boolean execute(java.lang.String p0) throws SQLException {
        return m_ps.execute(p0);
    }

    public int[] executeBatch() throws SQLException {
        return m_ps.executeBatch();
    }

    public long[] executeLargeBatch() throws SQLException {
        return m_ps.executeLargeBatch();
    }

    public long executeLargeUpdate() throws SQLException {
        return m_ps.executeLargeUpdate();
    }

    public long executeLargeUpdate(java.lang.String p0, int[] p1) throws SQLException {
        return m_ps.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, java.lang.String[] p1) throws SQLException {
        return m_ps.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0, int p1) throws SQLException {
        return m_ps.executeLargeUpdate(p0, p1);
    }

    public long executeLargeUpdate(java.lang.String p0) throws SQLException {
        return m_ps.executeLargeUpdate(p0);
    }

    public java.sql.ResultSet executeQuery(java.lang.String p0) throws SQLException {
        return m_ps.executeQuery(p0);
    }

    public int executeUpdate(java.lang.String p0, int[] p1) throws SQLException {
        return m_ps.executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0, java.lang.String[] p1) throws SQLException {
        return m_ps.executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0, int p1) throws SQLException {
        return m_ps.executeUpdate(p0, p1);
    }

    public int executeUpdate(java.lang.String p0) throws SQLException {
        return m_ps.executeUpdate(p0);
    }

    public java.sql.Connection getConnection() throws SQLException {
        return m_ps.getConnection();
    }

    public int getFetchDirection() throws SQLException {
        return m_ps.getFetchDirection();
    }

    public int getFetchSize() throws SQLException {
        return m_ps.getFetchSize();
    }

    public java.sql.ResultSet getGeneratedKeys() throws SQLException {
        return m_ps.getGeneratedKeys();
    }

    public long getLargeMaxRows() throws SQLException {
        return m_ps.getLargeMaxRows();
    }

    public long getLargeUpdateCount() throws SQLException {
        return m_ps.getLargeUpdateCount();
    }

    public int getMaxFieldSize() throws SQLException {
        return m_ps.getMaxFieldSize();
    }

    public int getMaxRows() throws SQLException {
        return m_ps.getMaxRows();
    }

    public java.sql.ResultSetMetaData getMetaData() throws SQLException {
        return m_ps.getMetaData();
    }

    public boolean getMoreResults() throws SQLException {
        return m_ps.getMoreResults();
    }

    public boolean getMoreResults(int p0) throws SQLException {
        return m_ps.getMoreResults(p0);
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        return m_ps.getParameterMetaData();
    }

    public int getQueryTimeout() throws SQLException {
        return m_ps.getQueryTimeout();
    }

    public java.sql.ResultSet getResultSet() throws SQLException {
        return m_ps.getResultSet();
    }

    public int getResultSetConcurrency() throws SQLException {
        return m_ps.getResultSetConcurrency();
    }

    public int getResultSetHoldability() throws SQLException {
        return m_ps.getResultSetHoldability();
    }

    public int getResultSetType() throws SQLException {
        return m_ps.getResultSetType();
    }

    public int getUpdateCount() throws SQLException {
        return m_ps.getUpdateCount();
    }

    public java.sql.SQLWarning getWarnings() throws SQLException {
        return m_ps.getWarnings();
    }

    public boolean isCloseOnCompletion() throws SQLException {
        return m_ps.isCloseOnCompletion();
    }

    public boolean isClosed() throws SQLException {
        return m_ps.isClosed();
    }

    public boolean isPoolable() throws SQLException {
        return m_ps.isPoolable();
    }

    public boolean isSimpleIdentifier(java.lang.String p0) throws SQLException {
        return m_ps.isSimpleIdentifier(p0);
    }

    public boolean isWrapperFor(java.lang.Class<?> p0) throws SQLException {
        return m_ps.isWrapperFor(p0);
    }

    public void setArray(int p0, java.sql.Array p1) throws SQLException {
        m_ps.setArray(p0, p1);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        m_ps.setAsciiStream(p0, p1, p2);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        m_ps.setAsciiStream(p0, p1, p2);
    }

    public void setAsciiStream(int p0, java.io.InputStream p1) throws SQLException {
        m_ps.setAsciiStream(p0, p1);
    }

    public void setBigDecimal(int p0, java.math.BigDecimal p1) throws SQLException {
        m_ps.setBigDecimal(p0, p1);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        m_ps.setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1, long p2) throws SQLException {
        m_ps.setBinaryStream(p0, p1, p2);
    }

    public void setBinaryStream(int p0, java.io.InputStream p1) throws SQLException {
        m_ps.setBinaryStream(p0, p1);
    }

    public void setBlob(int p0, java.io.InputStream p1, long p2) throws SQLException {
        m_ps.setBlob(p0, p1, p2);
    }

    public void setBlob(int p0, java.io.InputStream p1) throws SQLException {
        m_ps.setBlob(p0, p1);
    }

    public void setBlob(int p0, java.sql.Blob p1) throws SQLException {
        m_ps.setBlob(p0, p1);
    }

    public void setBoolean(int p0, boolean p1) throws SQLException {
        m_ps.setBoolean(p0, p1);
    }

    public void setByte(int p0, byte p1) throws SQLException {
        m_ps.setByte(p0, p1);
    }

    public void setBytes(int p0, byte[] p1) throws SQLException {
        m_ps.setBytes(p0, p1);
    }

    public void setCharacterStream(int p0, java.io.Reader p1, int p2) throws SQLException {
        m_ps.setCharacterStream(p0, p1, p2);
    }

    public void setCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        m_ps.setCharacterStream(p0, p1, p2);
    }

    public void setCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        m_ps.setCharacterStream(p0, p1);
    }

    public void setClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        m_ps.setClob(p0, p1, p2);
    }

    public void setClob(int p0, java.io.Reader p1) throws SQLException {
        m_ps.setClob(p0, p1);
    }

    public void setClob(int p0, java.sql.Clob p1) throws SQLException {
        m_ps.setClob(p0, p1);
    }

    public void setCursorName(java.lang.String p0) throws SQLException {
        m_ps.setCursorName(p0);
    }

    public void setDate(int p0, java.sql.Date p1, java.util.Calendar p2) throws SQLException {
        m_ps.setDate(p0, p1, p2);
    }

    public void setDate(int p0, java.sql.Date p1) throws SQLException {
        m_ps.setDate(p0, p1);
    }

    public void setDouble(int p0, double p1) throws SQLException {
        m_ps.setDouble(p0, p1);
    }

    public void setEscapeProcessing(boolean p0) throws SQLException {
        m_ps.setEscapeProcessing(p0);
    }

    public void setFetchDirection(int p0) throws SQLException {
        m_ps.setFetchDirection(p0);
    }

    public void setFetchSize(int p0) throws SQLException {
        m_ps.setFetchSize(p0);
    }

    public void setFloat(int p0, float p1) throws SQLException {
        m_ps.setFloat(p0, p1);
    }

    public void setInt(int p0, int p1) throws SQLException {
        m_ps.setInt(p0, p1);
    }

    public void setLargeMaxRows(long p0) throws SQLException {
        m_ps.setLargeMaxRows(p0);
    }

    public void setLong(int p0, long p1) throws SQLException {
        m_ps.setLong(p0, p1);
    }

    public void setMaxFieldSize(int p0) throws SQLException {
        m_ps.setMaxFieldSize(p0);
    }

    public void setMaxRows(int p0) throws SQLException {
        m_ps.setMaxRows(p0);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1, long p2) throws SQLException {
        m_ps.setNCharacterStream(p0, p1, p2);
    }

    public void setNCharacterStream(int p0, java.io.Reader p1) throws SQLException {
        m_ps.setNCharacterStream(p0, p1);
    }

    public void setNClob(int p0, java.io.Reader p1, long p2) throws SQLException {
        m_ps.setNClob(p0, p1, p2);
    }

    public void setNClob(int p0, java.sql.NClob p1) throws SQLException {
        m_ps.setNClob(p0, p1);
    }

    public void setNString(int p0, java.lang.String p1) throws SQLException {
        m_ps.setNString(p0, p1);
    }

    public void setNull(int p0, int p1, java.lang.String p2) throws SQLException {
        m_ps.setNull(p0, p1, p2);
    }

    public void setNull(int p0, int p1) throws SQLException {
        m_ps.setNull(p0, p1);
    }

    public void setObject(int p0, java.lang.Object p1, int p2, int p3) throws SQLException {
        m_ps.setObject(p0, p1, p2, p3);
    }

    public void setObject(int p0, java.lang.Object p1, int p2) throws SQLException {
        m_ps.setObject(p0, p1, p2);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2, int p3) throws SQLException {
        m_ps.setObject(p0, p1, p2, p3);
    }

    public void setObject(int p0, java.lang.Object p1, java.sql.SQLType p2) throws SQLException {
        m_ps.setObject(p0, p1, p2);
    }

    public void setObject(int p0, java.lang.Object p1) throws SQLException {
        m_ps.setObject(p0, p1);
    }

    public void setPoolable(boolean p0) throws SQLException {
        m_ps.setPoolable(p0);
    }

    public void setQueryTimeout(int p0) throws SQLException {
        m_ps.setQueryTimeout(p0);
    }

    public void setRef(int p0, java.sql.Ref p1) throws SQLException {
        m_ps.setRef(p0, p1);
    }

    public void setRowId(int p0, java.sql.RowId p1) throws SQLException {
        m_ps.setRowId(p0, p1);
    }

    public void setSQLXML(int p0, java.sql.SQLXML p1) throws SQLException {
        m_ps.setSQLXML(p0, p1);
    }

    public void setShort(int p0, short p1) throws SQLException {
        m_ps.setShort(p0, p1);
    }

    public void setString(int p0, java.lang.String p1) throws SQLException {
        m_ps.setString(p0, p1);
    }

    public void setTime(int p0, java.sql.Time p1, java.util.Calendar p2) throws SQLException {
        m_ps.setTime(p0, p1, p2);
    }

    public void setTime(int p0, java.sql.Time p1) throws SQLException {
        m_ps.setTime(p0, p1);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1, java.util.Calendar p2) throws SQLException {
        m_ps.setTimestamp(p0, p1, p2);
    }

    public void setTimestamp(int p0, java.sql.Timestamp p1) throws SQLException {
        m_ps.setTimestamp(p0, p1);
    }

    public void setURL(int p0, java.net.URL p1) throws SQLException {
        m_ps.setURL(p0, p1);
    }

    public void setUnicodeStream(int p0, java.io.InputStream p1, int p2) throws SQLException {
        m_ps.setUnicodeStream(p0, p1, p2);
    }

    public <T> T unwrap(java.lang.Class<T> p0) throws SQLException {
        return m_ps.unwrap(p0);
    }
}
