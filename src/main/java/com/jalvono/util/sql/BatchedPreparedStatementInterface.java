package com.jalvono.util.sql;

import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * A PreparedStatement that allows for multiple sql statements to be batched
 * and written simultaneously to the database server.
 */
public interface BatchedPreparedStatementInterface extends PreparedStatement
{
    /**
     * Applies the next batch of parameters to the statement.
     * 
     * @throws SQLException       If anything goes wrong.
     */
    public void applyNextBatch() throws SQLException;
    /**
     * Batch values and the current position within them. The code shown does not fix how these
     * relate to applyNextBatch().
     */
    public Collection getValues();
    public int getPos();
    /**
     * Unlike the JDBC form, this declares no SQLException.
     */
    void setNClob(int parameterIndex, Reader reader);
}
