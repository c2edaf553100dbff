/*
 * Binds the values of one IN list in slices and makes the slices look like one statement run to
 * callers. setCollection stores a private copy of the values and resets the cursor m_next.
 * applyNextBatch binds the values from the cursor onward and moves the cursor by m_batchSize.
 * executeQuery and executeUpdate reset the cursor and call applyNextBatch before each run of the
 * wrapped statement. The result set proxy reads and moves the same cursor while it is being read,
 * so a new executeQuery, executeUpdate or setCollection on this object restarts or replaces the
 * batches that an open proxied result set still has to fetch.
 */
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
    /**
     * Number of IN list parameters filled per run; the constructor makes it at least 1.
     */
    private final int m_batchSize;
    /**
     * The wrapped statement, reused for every batch; each run overwrites its IN list parameters.
     */
    private final java.sql.PreparedStatement m_ps;
    /** Position of the IN list, 0 when no collection is set. */
    private int m_pos = 0;
    /**
     * Private copy of the collection, so changes to the caller's collection do not reach later
     * batches; null until setCollection is called.
     */
    private List m_values = null;
    /** Index in m_values of the first value of the next batch. */
    private int m_next = 0;

    /**
     * @param batchSize number of parameters of the IN list
     * @param ps        the prepared statement
     */
    public BatchedPreparedStatement(int batchSize, java.sql.PreparedStatement ps)
    {
        // A batchSize of 0 or less becomes 1, so each run binds one value and applyNextBatch
        // always moves the cursor forward.
        m_batchSize = (batchSize < 1) ? 1 : batchSize;
        m_ps = ps;
    }

    /**
     * Sets the values of the IN list whose first parameter is at pos.
     */
    public void setCollection(int pos, Collection values)
    {
        m_pos = pos;
        // A null collection is stored as an empty list rather than null, so the execute methods
        // still take the batching path and bind nulls.
        m_values = (values == null) ? new ArrayList() : new ArrayList(values);
        // A new collection starts again at its first value, even if the old one was only partly
        // run.
        m_next = 0;
    }

    /**
     * Returns the internal copy itself, not a fresh one, so adding or removing through it changes
     * what later batches bind.
     */
    public Collection getValues()
    {
        return m_values;
    }

    /**
     * 0 means no IN list is set, and every execute call then goes straight to the wrapped
     * statement.
     */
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
        // Without a collection there is no IN list to fill, and the parameters of the wrapped
        // statement stay as they are.
        if (m_pos <= 0 || m_values == null)
            return;
        int size = m_values.size();
        Object last = null;
        // Fills the parameters at m_pos to m_pos + m_batchSize - 1. With batchSize 3 and values
        // a,b,c,d,e, the first call binds a,b,c and the second binds d,e,e, because last keeps e
        // once the index passes the end.
        for (int i = 0; i < m_batchSize; i++) {
            int index = m_next + i;
            if (index < size) {
                last = m_values.get(index);
            }
            // A null element, or an empty collection where last never gets a value, is bound with
            // setNull as VARCHAR. After a null element, the padding of that batch is null too.
            if (last == null) {
                m_ps.setNull(m_pos + i, Types.VARCHAR);
            } else {
                m_ps.setObject(m_pos + i, last);
            }
        }
        // The cursor can pass the size: after d,e,e from the example it is 6 with 5 values, and
        // hasNextBatch then returns false.
        m_next += m_batchSize;
    }

    private boolean hasNextBatch()
    {
        // Also false after the single run of an empty collection, because the cursor is then
        // batchSize and the size is 0.
        return m_values != null && m_next < m_values.size();
    }

    /**
     * Runs the query for the first batch; the returned result set runs the next batches as
     * its rows run out.
     */
    public ResultSet executeQuery() throws SQLException
    {
        // With no IN list set, the result set of the wrapped statement is returned as it is, with
        // no proxy.
        if (m_pos <= 0 || m_values == null) {
            return m_ps.executeQuery();
        }
        // Resetting the cursor makes each call start again at the first value, even after an
        // earlier result set was only partly read.
        m_next = 0;
        applyNextBatch();
        ResultSet first = m_ps.executeQuery();
        // The proxy implements only ResultSet. Its next() runs the later batches as each batch's
        // rows run out, so the first batch alone is queried here.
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
        // The cursor restarts at the first value for each call.
        m_next = 0;
        int count = 0;
        // The loop runs at least once, so an empty collection still runs the update once with
        // nulls and returns its count. Five values with batchSize 3 give two runs, and their
        // counts are added.
        do {
            applyNextBatch();
            count += m_ps.executeUpdate();
        } while (hasNextBatch());
        return count;
    }

    public void close() throws SQLException
    {
        // Closes only the wrapped statement; the list of values and the cursor are left as they
        // are.
        m_ps.close();
    }

    public void setNClob(int parameterIndex, Reader reader)
    {
        try {
            // The SQLException is rethrown wrapped in CMDebugException, so this overload declares
            // no SQLException, unlike the other setters.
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
        /**
         * The result set of the batch being read; invoke replaces it each time a batch runs out of
         * rows.
         */
        private ResultSet m_rs;

        BatchedResultSet(ResultSet rs)
        {
            m_rs = rs;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
        {
            String name = method.getName();
            // Only the no-argument next() is batched; every other method, including close, acts on
            // the current batch's result set only.
            if (name.equals("next") && (args == null || args.length == 0)) {
                // Loops rather than testing once, so batches that return no rows are skipped. If
                // batch 1 has rows, batch 2 has none and batch 3 has one, next() moves from batch
                // 1 straight to the row of batch 3.
                while (!m_rs.next()) {
                    if (!hasNextBatch()) {
                        return Boolean.FALSE;
                    }
                    // The finished result set is closed before the statement runs again.
                    m_rs.close();
                    applyNextBatch();
                    // Runs the wrapped statement with the parameters of the batch just bound; m_ps
                    // is shared with the outer object.
                    m_rs = m_ps.executeQuery();
                }
                return Boolean.TRUE;
            }
            if (name.equals("getStatement") && (args == null || args.length == 0)) {
                // Returns the batching statement, not m_ps, so a caller that goes back to the
                // statement still sees the batched one.
                return BatchedPreparedStatement.this;
            }
            try {
                return method.invoke(m_rs, args);
            } catch (InvocationTargetException e) {
                // A Proxy wraps a checked exception that the invoked method throws, such as
                // SQLException, in InvocationTargetException. Rethrowing the cause lets callers
                // catch the SQLException itself rather than an UndeclaredThrowableException.
                throw e.getTargetException();
            }
        }
    }

    // delegated to the wrapped statement

public void addBatch() throws SQLException {
        // Part of JDBC batching; it records the parameters currently bound, which is unrelated to
        // the IN list batches of this class.
        m_ps.addBatch();
    }

    public void addBatch(java.lang.String sql) throws SQLException {
        m_ps.addBatch(sql);
    }

    public void cancel() throws SQLException {
        m_ps.cancel();
    }

    public void clearBatch() throws SQLException {
        m_ps.clearBatch();
    }

    public void clearParameters() throws SQLException {
        // Clears the IN list parameters too, but m_values and m_pos stay set, so the next
        // executeQuery or executeUpdate binds them again.
        m_ps.clearParameters();
    }

    public void clearWarnings() throws SQLException {
        m_ps.clearWarnings();
    }

    public void closeOnCompletion() throws SQLException {
        m_ps.closeOnCompletion();
    }

    public java.lang.String enquoteIdentifier(java.lang.String identifier, boolean alwaysQuote) throws SQLException {
        return m_ps.enquoteIdentifier(identifier, alwaysQuote);
    }

    public java.lang.String enquoteLiteral(java.lang.String val) throws SQLException {
        return m_ps.enquoteLiteral(val);
    }

    public java.lang.String enquoteNCharLiteral(java.lang.String val) throws SQLException {
        return m_ps.enquoteNCharLiteral(val);
    }

    public boolean execute() throws SQLException {
        // No batch is bound here: the IN list holds whatever values were last set on the wrapped
        // statement.
        return m_ps.execute();
    }

    public boolean execute(java.lang.String sql, int[] columnIndexes) throws SQLException {
        return m_ps.execute(sql, columnIndexes);
    }

    public boolean execute(java.lang.String sql, java.lang.String[] columnNames) throws SQLException {
        return m_ps.execute(sql, columnNames);
    }

    public boolean execute(java.lang.String sql, int autoGeneratedKeys) throws SQLException {
        return m_ps.execute(sql, autoGeneratedKeys);
    }

    public boolean execute(java.lang.String sql) throws SQLException {
        return m_ps.execute(sql);
    }

    public int[] executeBatch() throws SQLException {
        // Runs the JDBC batch of the wrapped statement; no IN list batch is applied.
        return m_ps.executeBatch();
    }

    public long[] executeLargeBatch() throws SQLException {
        return m_ps.executeLargeBatch();
    }

    public long executeLargeUpdate() throws SQLException {
        // Unlike executeUpdate, this runs the wrapped statement once with no batch binding and no
        // summing of counts.
        return m_ps.executeLargeUpdate();
    }

    public long executeLargeUpdate(java.lang.String sql, int[] columnIndexes) throws SQLException {
        return m_ps.executeLargeUpdate(sql, columnIndexes);
    }

    public long executeLargeUpdate(java.lang.String sql, java.lang.String[] columnNames) throws SQLException {
        return m_ps.executeLargeUpdate(sql, columnNames);
    }

    public long executeLargeUpdate(java.lang.String sql, int autoGeneratedKeys) throws SQLException {
        return m_ps.executeLargeUpdate(sql, autoGeneratedKeys);
    }

    public long executeLargeUpdate(java.lang.String sql) throws SQLException {
        return m_ps.executeLargeUpdate(sql);
    }

    public java.sql.ResultSet executeQuery(java.lang.String sql) throws SQLException {
        // Runs the given SQL on the wrapped statement; the IN list and its batches take no part.
        return m_ps.executeQuery(sql);
    }

    public int executeUpdate(java.lang.String sql, int[] columnIndexes) throws SQLException {
        return m_ps.executeUpdate(sql, columnIndexes);
    }

    public int executeUpdate(java.lang.String sql, java.lang.String[] columnNames) throws SQLException {
        return m_ps.executeUpdate(sql, columnNames);
    }

    public int executeUpdate(java.lang.String sql, int autoGeneratedKeys) throws SQLException {
        return m_ps.executeUpdate(sql, autoGeneratedKeys);
    }

    public int executeUpdate(java.lang.String sql) throws SQLException {
        // Runs the given SQL directly, with no IN list batches.
        return m_ps.executeUpdate(sql);
    }

    public java.sql.Connection getConnection() throws SQLException {
        // Returns the connection of the wrapped statement.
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
        // Metadata of the wrapped statement's query; it does not depend on which batch is bound.
        return m_ps.getMetaData();
    }

    public boolean getMoreResults() throws SQLException {
        return m_ps.getMoreResults();
    }

    public boolean getMoreResults(int current) throws SQLException {
        return m_ps.getMoreResults(current);
    }

    public java.sql.ParameterMetaData getParameterMetaData() throws SQLException {
        return m_ps.getParameterMetaData();
    }

    public int getQueryTimeout() throws SQLException {
        return m_ps.getQueryTimeout();
    }

    public java.sql.ResultSet getResultSet() throws SQLException {
        // Returns the wrapped statement's current result set, not the batching proxy that
        // executeQuery returns.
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

    public boolean isSimpleIdentifier(java.lang.String identifier) throws SQLException {
        return m_ps.isSimpleIdentifier(identifier);
    }

    public boolean isWrapperFor(java.lang.Class<?> iface) throws SQLException {
        return m_ps.isWrapperFor(iface);
    }

    public void setArray(int parameterIndex, java.sql.Array value) throws SQLException {
        m_ps.setArray(parameterIndex, value);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream value, int length) throws SQLException {
        m_ps.setAsciiStream(parameterIndex, value, length);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream value, long length) throws SQLException {
        m_ps.setAsciiStream(parameterIndex, value, length);
    }

    public void setAsciiStream(int parameterIndex, java.io.InputStream value) throws SQLException {
        m_ps.setAsciiStream(parameterIndex, value);
    }

    public void setBigDecimal(int parameterIndex, java.math.BigDecimal value) throws SQLException {
        m_ps.setBigDecimal(parameterIndex, value);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream value, int length) throws SQLException {
        m_ps.setBinaryStream(parameterIndex, value, length);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream value, long length) throws SQLException {
        m_ps.setBinaryStream(parameterIndex, value, length);
    }

    public void setBinaryStream(int parameterIndex, java.io.InputStream value) throws SQLException {
        m_ps.setBinaryStream(parameterIndex, value);
    }

    public void setBlob(int parameterIndex, java.io.InputStream inputStream, long length) throws SQLException {
        m_ps.setBlob(parameterIndex, inputStream, length);
    }

    public void setBlob(int parameterIndex, java.io.InputStream inputStream) throws SQLException {
        m_ps.setBlob(parameterIndex, inputStream);
    }

    public void setBlob(int parameterIndex, java.sql.Blob value) throws SQLException {
        m_ps.setBlob(parameterIndex, value);
    }

    public void setBoolean(int parameterIndex, boolean value) throws SQLException {
        m_ps.setBoolean(parameterIndex, value);
    }

    public void setByte(int parameterIndex, byte value) throws SQLException {
        m_ps.setByte(parameterIndex, value);
    }

    public void setBytes(int parameterIndex, byte[] value) throws SQLException {
        m_ps.setBytes(parameterIndex, value);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, int length) throws SQLException {
        m_ps.setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        m_ps.setCharacterStream(parameterIndex, reader, length);
    }

    public void setCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
        m_ps.setCharacterStream(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        m_ps.setClob(parameterIndex, reader, length);
    }

    public void setClob(int parameterIndex, java.io.Reader reader) throws SQLException {
        m_ps.setClob(parameterIndex, reader);
    }

    public void setClob(int parameterIndex, java.sql.Clob value) throws SQLException {
        m_ps.setClob(parameterIndex, value);
    }

    public void setCursorName(java.lang.String name) throws SQLException {
        m_ps.setCursorName(name);
    }

    public void setDate(int parameterIndex, java.sql.Date value, java.util.Calendar cal) throws SQLException {
        m_ps.setDate(parameterIndex, value, cal);
    }

    public void setDate(int parameterIndex, java.sql.Date value) throws SQLException {
        m_ps.setDate(parameterIndex, value);
    }

    public void setDouble(int parameterIndex, double value) throws SQLException {
        m_ps.setDouble(parameterIndex, value);
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
        m_ps.setEscapeProcessing(enable);
    }

    public void setFetchDirection(int direction) throws SQLException {
        m_ps.setFetchDirection(direction);
    }

    public void setFetchSize(int rows) throws SQLException {
        m_ps.setFetchSize(rows);
    }

    public void setFloat(int parameterIndex, float value) throws SQLException {
        m_ps.setFloat(parameterIndex, value);
    }

    public void setInt(int parameterIndex, int value) throws SQLException {
        m_ps.setInt(parameterIndex, value);
    }

    public void setLargeMaxRows(long max) throws SQLException {
        m_ps.setLargeMaxRows(max);
    }

    public void setLong(int parameterIndex, long value) throws SQLException {
        m_ps.setLong(parameterIndex, value);
    }

    public void setMaxFieldSize(int max) throws SQLException {
        m_ps.setMaxFieldSize(max);
    }

    public void setMaxRows(int max) throws SQLException {
        m_ps.setMaxRows(max);
    }

    public void setNCharacterStream(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        m_ps.setNCharacterStream(parameterIndex, reader, length);
    }

    public void setNCharacterStream(int parameterIndex, java.io.Reader reader) throws SQLException {
        m_ps.setNCharacterStream(parameterIndex, reader);
    }

    public void setNClob(int parameterIndex, java.io.Reader reader, long length) throws SQLException {
        m_ps.setNClob(parameterIndex, reader, length);
    }

    public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException {
        m_ps.setNClob(parameterIndex, value);
    }

    public void setNString(int parameterIndex, java.lang.String value) throws SQLException {
        m_ps.setNString(parameterIndex, value);
    }

    public void setNull(int parameterIndex, int sqlType, java.lang.String typeName) throws SQLException {
        m_ps.setNull(parameterIndex, sqlType, typeName);
    }

    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        m_ps.setNull(parameterIndex, sqlType);
    }

    public void setObject(int parameterIndex, java.lang.Object value, int targetSqlType, int scaleOrLength) throws SQLException {
        m_ps.setObject(parameterIndex, value, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, java.lang.Object value, int targetSqlType) throws SQLException {
        m_ps.setObject(parameterIndex, value, targetSqlType);
    }

    public void setObject(int parameterIndex, java.lang.Object value, java.sql.SQLType targetSqlType, int scaleOrLength) throws SQLException {
        m_ps.setObject(parameterIndex, value, targetSqlType, scaleOrLength);
    }

    public void setObject(int parameterIndex, java.lang.Object value, java.sql.SQLType targetSqlType) throws SQLException {
        m_ps.setObject(parameterIndex, value, targetSqlType);
    }

    public void setObject(int parameterIndex, java.lang.Object value) throws SQLException {
        // A value set here at a position inside the IN list is overwritten by the next batch that
        // an execute call binds.
        m_ps.setObject(parameterIndex, value);
    }

    public void setPoolable(boolean poolable) throws SQLException {
        m_ps.setPoolable(poolable);
    }

    public void setQueryTimeout(int seconds) throws SQLException {
        m_ps.setQueryTimeout(seconds);
    }

    public void setRef(int parameterIndex, java.sql.Ref value) throws SQLException {
        m_ps.setRef(parameterIndex, value);
    }

    public void setRowId(int parameterIndex, java.sql.RowId value) throws SQLException {
        m_ps.setRowId(parameterIndex, value);
    }

    public void setSQLXML(int parameterIndex, java.sql.SQLXML value) throws SQLException {
        m_ps.setSQLXML(parameterIndex, value);
    }

    public void setShort(int parameterIndex, short value) throws SQLException {
        m_ps.setShort(parameterIndex, value);
    }

    public void setString(int parameterIndex, java.lang.String value) throws SQLException {
        // Same rule as setObject: positions from m_pos to m_pos + batchSize - 1 are rebound by
        // each batch.
        m_ps.setString(parameterIndex, value);
    }

    public void setTime(int parameterIndex, java.sql.Time value, java.util.Calendar cal) throws SQLException {
        m_ps.setTime(parameterIndex, value, cal);
    }

    public void setTime(int parameterIndex, java.sql.Time value) throws SQLException {
        m_ps.setTime(parameterIndex, value);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp value, java.util.Calendar cal) throws SQLException {
        m_ps.setTimestamp(parameterIndex, value, cal);
    }

    public void setTimestamp(int parameterIndex, java.sql.Timestamp value) throws SQLException {
        m_ps.setTimestamp(parameterIndex, value);
    }

    public void setURL(int parameterIndex, java.net.URL value) throws SQLException {
        m_ps.setURL(parameterIndex, value);
    }

    public void setUnicodeStream(int parameterIndex, java.io.InputStream value, int length) throws SQLException {
        m_ps.setUnicodeStream(parameterIndex, value, length);
    }

    public <T> T unwrap(java.lang.Class<T> iface) throws SQLException {
        // Unwraps through the wrapped statement, so the result is taken from m_ps and not from
        // this object.
        return m_ps.unwrap(iface);
    }
}
