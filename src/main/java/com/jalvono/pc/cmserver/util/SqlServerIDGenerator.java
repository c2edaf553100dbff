package com.jalvono.pc.cmserver.util;

import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;

/**
 * Ids come from the VOSeq cached per sequence id in seqMap. The map is static, so all instances
 * share one cache per id.
 */
public final class SqlServerIDGenerator extends IDGenerator implements SequenceType {
    // This Generator works based on information in the AGILESEQUENCES table
    // This generaetor is completely dependent on column values from the table
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseRouteDAO.class.getName());
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    // For SQLServer, unlike Oracle, there are no Sequences.
    // All IDs must therefore be got from the database and cached here in a
    // Map.
    private static final Map seqMap = new Hashtable();

    private int m_seq = 0;

    public SqlServerIDGenerator(int seq) {
        super(seq);
    }

    @Override
    protected void addSequenceImpl(VOSequence sequence) throws CMAppException {
        StringBuffer sql = new StringBuffer();
        sql.append("Insert into agilesequences(ID, name, incrementby,lastvalue,cachesize) values(?,?,?,?,?)");
        Connection conn = null;
        PreparedStatement ps = null;
        int lastValue = 0;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, sequence.getID());
            ps.setString(2, sequence.getName());
            ps.setInt(3, sequence.getIncrementBy());
            // lastvalue is stored one below the minimum because refreshSeq first adds CACHESIZE
            // and then starts at LASTVALUE - CACHESIZE + 1. Example: minimum 1000 with cache 20
            // stores 999; the first refresh writes 1019 and hands out ids from 1000. A minimum of
            // 0 stays 0, so the first id is 1.
            lastValue = sequence.getMinValue();
            if (lastValue > 0) {
                lastValue--;
            }
            ps.setInt(4, lastValue);
            ps.setInt(5, sequence.getCacheSize());
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }

    /**
     * Deletes the specified sequence from the database.
     * 
     * @param id id of sequence to remove.
     */
    @Override
    protected void deleteSequenceImpl(int id) throws CMAppException {
        StringBuffer sql = new StringBuffer();
        sql.append("delete from agilesequences where id = ?");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, id);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, ps);
        }
    }

    /*
     * Reads a Connection's transaction isolation level.
     */
    private void printTransactionInfo(Connection con) throws SQLException {
        int trans = con.getTransactionIsolation();
        switch (trans) {
            default:
                return;
        }
    }

    /**
     * Refreshes the value of an AutoNumber based on what is the SQL_SERVER
     * database. It should be noted that this function always assumes that the
     * SQL_SERVER is used
     */
    public VOSeq refreshSeq(int seqID) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // A VOSeq created here is not put into seqMap. VOSeq.getNextID ignores the return
            // value and relies on this lookup finding the same object that getVOSeq stored.
            VOSeq seqObj = (VOSeq) seqMap.get(new Integer(seqID));
            if (seqObj == null)
                seqObj = new VOSeq(seqID);
            
            con = ConnectionFactory.getLocalFactory().getConnection();
            // The update and the read of LASTVALUE run under SERIALIZABLE until the commit, so the
            // value read back is the end of the block this update reserved.
            con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

            // update the value in the SQL_SERVER
            int numTries = 5;

            // Up to five attempts are made; the fifth failure propagates as CMAppException.
            for (int i = 0; i++ < numTries;) {
                try {
                    ps = con.prepareStatement("UPDATE AGILESEQUENCES SET LASTVALUE=LASTVALUE+CACHESIZE WHERE ID = ?");
                    ps.setInt(1, seqID);
                    ps.executeUpdate();
                    ps.close();
                    break;
                } catch (SQLException sqe) {
                    if (i >= numTries) {
                        throw sqe;
                    }
                }
            }

            // now read value from the table

            ps = con.prepareStatement("SELECT ID, NAME, INCREMENTBY, LASTVALUE, "
                    +"CACHESIZE, LASTVALUE FROM AGILESEQUENCES WHERE ID = ?");
            ps.setInt(1, seqID);
            rs = ps.executeQuery();

            con.commit();

            if (!rs.next()) {
                throw new CMDebugException("Sequence does not exist :" + seqID);
            }

            String name = rs.getString("NAME");
            int cacheSize = rs.getInt("CACHESIZE");
            int increment = rs.getInt("INCREMENTBY");

            // startValue starts from the end of last update
            // So the currentValue must start from startValue - cacheSize + 1
            int currValue = rs.getInt("LASTVALUE");

            seqObj.setName(name);
            // Example: LASTVALUE 999 with cache 20 becomes 1019 after the update, so the local
            // block is 1000 to 1019. Setting the current value also resets the block start.
            seqObj.setCurrentValue(currValue - cacheSize + 1);
            seqObj.setCacheSize(cacheSize);
            seqObj.setIncrement(increment);
  
            return seqObj;
        }

        catch (SQLException sqe) {
            throw new CMAppException(sqe);
        }

        finally {
            try {
                if (con != null) {
                    // Isolation is set back before close so SERIALIZABLE is not left on the
                    // connection if it is reused.
                    con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                    BaseSQLHelper.close(con, ps, rs);
                }
            } catch (Exception e) {
                // this should not occur
                e.printStackTrace();
            }
        }
    } // --- refreshSeq ends ---    


    public VOSeq refreshSeq(int seqID, int idsLength) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            VOSeq seqObj = (VOSeq) seqMap.get(new Integer(seqID));
            if (seqObj == null)
                seqObj = new VOSeq(seqID);
            
            con = ConnectionFactory.getLocalFactory().getConnection();
            con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);

            // update the value in the SQL_SERVER
            int numTries = 5;

            for (int i = 0; i++ < numTries;) {
                try {
                    // Reserves one cache block plus room for the rest of the batch. Example: cache
                    // 20, increment 1 and 50 ids raise LASTVALUE by 20 + 49 = 69.
                    ps = con.prepareStatement("UPDATE AGILESEQUENCES SET LASTVALUE=LASTVALUE+CACHESIZE+(INCREMENTBY*?) WHERE ID = ?");
                    ps.setInt(1, (idsLength - 1));
                    ps.setInt(2, seqID);
                    ps.executeUpdate();
                    ps.close();
                    break;
                } catch (SQLException sqe) {
                    if (i >= numTries) {
                        throw sqe;
                    }
                }
            }

            // now read value from the table

            ps = con.prepareStatement("SELECT ID, NAME, INCREMENTBY, LASTVALUE, "
                    +"CACHESIZE, LASTVALUE FROM AGILESEQUENCES WHERE ID = ?");
            ps.setInt(1, seqID);
            rs = ps.executeQuery();

            con.commit();

            if (!rs.next()) {
                throw new CMDebugException("Sequence does not exist :" + seqID);
            }

            String name = rs.getString("NAME");
            int cacheSize = rs.getInt("CACHESIZE");
            int increment = rs.getInt("INCREMENTBY");

            // startValue starts from the end of last update
            // So the currentValue must start from startValue - cacheSize + 1
            int currValue = rs.getInt("LASTVALUE");

            seqObj.setName(name);
            seqObj.setCurrentValue(currValue - cacheSize + 1);
            seqObj.setCacheSize(cacheSize);
            seqObj.setIncrement(increment);
  
            return seqObj;
        }

        catch (SQLException sqe) {
            throw new CMAppException(sqe);
        }

        finally {
            try {
                if (con != null) {
                    con.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                    BaseSQLHelper.close(con, ps, rs);
                }
            } catch (Exception e) {
                // this should not occur
            }
        }
    } // --- refreshSeq ends ---    
    
    @Override
    protected int getIDImpl(int seq) throws CMAppException {
        return getSeqID(seq);
    }

    /**
     * Gets multiple ids for the given type.
     * 
     * @param seq
     * @param size
     * @return int[]
     * @throws CMAppException
     */
    @Override
    protected int[] getIDsImpl(int seq, int size) throws CMAppException {
        return getSeqIDs(seq, size);
    }

    /**
     * Same as getIDImpl: both advance the cached sequence.
     */
    @Override
    protected int getNextIDImpl(int seq) throws CMAppException {
        return getIDImpl(seq);
    }

    /**
     * @see com.jalvono.util.dao.IDGenerator#getNextIDsImpl(int, int)
     */
    @Override
    protected int[] getNextIDsImpl(int seq, int size) throws CMAppException {
        return getIDsImpl(seq, size);
    }

    @Override
    protected int getLastIDImpl(int seq) {
        // Reads only the cached value, without database access. It is 0 until this sequence has
        // been refreshed once.
        VOSeq seqVO = getVOSeq(seq);
        return seqVO.getCurrentValue();
    }

    @Override
    protected int getIncrementImpl(int seq) {
        // 0 until this sequence has been refreshed once.
        VOSeq seqVO = getVOSeq(seq);
        return seqVO.getIncrement();
    }

    // -- private methods ================================================================

    private int getSeqID(int seq) throws CMAppException {
        VOSeq seqVO = getVOSeq(seq);
        return seqVO.getNextID();
    }

    /**
     * Gets multiple ids for the given type.
     * 
     * @param seq
     * @param size
     * @return int[]
     * @throws CMAppException
     */
    private int[] getSeqIDs(int seq, int size) throws CMAppException {
        VOSeq seqVO = getVOSeq(seq);
        return seqVO.getNextIDs(size);
    }

    /**
     * Get VOSeq object for the given sequence. This method returns
     * the VOSeq object from the cached map. If the object does not exist in the
     * cache, a new VOSeq object will be created and added to the map.
     * 
     * @param seq Sequences id to retrieve VOSeq object for.
     * @return VOSeq object for the sequence.
     */
    private VOSeq getVOSeq(int seq) {
        VOSeq seqVO = null;
        // Locking seqMap makes the check and put one step, so each id gets exactly one VOSeq.
        synchronized (seqMap) {
            seqVO = (VOSeq) seqMap.get(new Integer(seq));
            if (seqVO == null) {
                seqVO = new VOSeq(seq);
                seqMap.put(new Integer(seq), seqVO);
            }
        }

        return seqVO;
    }

}
