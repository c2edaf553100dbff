/*
 * Hands out integer ids from an Oracle sequence whose name comes from the parent's
 * getSequenceName, or is SEQAUTO followed by the id when no name is found, which is the name
 * addSequenceImpl creates. The constructor resolves that name first, then reads the sequence's
 * increment and pins the sequence, because both later steps use the name. getNextIDImpl treats
 * each nextval as the start of a block of incrementBy ids and hands them out from memory, going
 * back to the database only when the block runs out. getIDsImpl and getNextIDsImpl fill arrays
 * from that same block. Every database call opens its own connection from the local factory and
 * closes it in finally.
 */
package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class OracleIDGenerator2 extends IDGenerator2
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(OracleIDGenerator2.class.getName());
    public static final String CUSTUM_AUTONUMBER_PREFIX = "SEQAUTO";
    protected static boolean isDebug = false;
    /**
     * Number of ids each nextval reserves; it stays 1 when the constructor is told not to load it,
     * and getIncrementImpl also yields 1 when the sequence isn't found.
     */
    protected int    incrementBy = 1;
    /**
     * lastValue is the id last handed out and maxID the end of the current block; starting both at
     * 1 makes the first getNextIDImpl call (lastValue 2 >= 1) fetch nextval.
     */
    private   int    lastValue = 1;
    private   int    maxID = 1;
    private   String seqName;

    public OracleIDGenerator2(int seq)
    {
        this(seq, true);
    }

    protected OracleIDGenerator2(int seq, boolean loadIncrementBy)
    {
        super(seq);

        // Parse the sequence name based on the seq id
        seqName = super.getSequenceName(seq);

        // If no sequence name was found, this is an unknown sequence id:
        // generate a sequence name based on the known sequences naming patterns (ie. SEQAUTO)
        if (seqName == null)
            seqName = CUSTUM_AUTONUMBER_PREFIX + seq;

        // If the caller knows that this sequence always has an increment of 1,
        // there is no need to load it with getIncrementImpl()
        if (loadIncrementBy)
            incrementBy = getIncrementImpl(seq);

        // Mark the sequence as kept in the shared pool
        pinSequence(seqName);
    }

    public int getIDImpl(int seq) throws AuthException
    {
        Connection        conn = null;
        PreparedStatement ps = null;
        ResultSet         rs = null;
        int               newID = 0;

        try
        {
            conn = getConnection();

            // Sequence names can't be bind variables, so seqName is concatenated into the query
            // text.
            ps = conn.prepareStatement("select " + seqName + ".nextval from dual");
            rs = ps.executeQuery();

            // If the query returns no row, newID stays 0 and 0 is returned as the id; a failed
            // query is logged and thrown as an AuthException.
            if(rs.next())
                newID = rs.getInt(1);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            LOG.error("Error: OracleIDGenerator getID for sequence " + seq + " ; Message: " + e.getMessage());
            throw new AuthException("Could not read nextval for sequence " + seq);
        }
        finally { close(conn, ps, rs); }

        if(isDebug) System.out.println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);

        return newID;
    }

    /**
     * Synchronized because lastValue and maxID are shared by all callers of this instance. With
     * incrementBy 20 and nextval 100, this call returns 100 and sets maxID to 119; later calls
     * return 101, 102 and so on from memory until lastValue reaches maxID, which fetches the next
     * nextval. With incrementBy 1, lastValue always reaches maxID, so each call goes to the
     * database.
     */
    public synchronized int getNextIDImpl(int seq) throws AuthException
    {
        lastValue++;
        // Grab a new block of ids when lastValue is past maxiD
        if( lastValue >= maxID )
        {
            // If getIDImpl throws, lastValue keeps its incremented value and maxID is unchanged,
            // so the next call fetches again.
            lastValue = getIDImpl(seq);
            maxID = lastValue + incrementBy - 1;
        }
        return lastValue;
    }

    public int[] getIDsImpl(int seq, int size) throws AuthException
    {
        return(getNextIDsImpl(seq, size));
    }

    /**
     * Synchronized on the instance, so no other caller of this instance takes ids between the ones
     * put in this array; the ids may still span two blocks when size crosses a block end.
     */
    public synchronized int[] getNextIDsImpl(int seq, int size) throws AuthException
    {
        IntArray idArray = new IntArray(size);
        for( int i = 0; i < size; i++)
        {
            idArray.add(getNextIDImpl(seq));
        }
        return(idArray.toArray());
    }

    /**
     * Returns the sequence's LAST_NUMBER minus one.
     */
    public int getLastIDImpl(int seq)
    {
        Connection        conn = null;
        PreparedStatement ps = null;
        ResultSet         rs = null;
        int               newID = 0;
        
        try
        {
            conn = getConnection();

            ps = conn.prepareStatement("SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME = ?");
            ps.setString(1, seqName);
            rs = ps.executeQuery();

            if(rs.next())
            {
                newID = rs.getInt(1);
                // With LAST_NUMBER 120 the method returns 119; with no row, or on a SQLException,
                // which is only printed, it returns 0.
                newID--;
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
        }
        finally { close(conn, ps, rs); }

        if(isDebug) System.out.println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);

        return newID;
    }

    public int getIncrementImpl(int seq)
    {
        PreparedStatement ps = null;
        ResultSet         rs = null;
        Connection        conn = null;

        try
        {
            conn = getConnection();

            ps = conn.prepareStatement("select increment_by from user_sequences where sequence_name = ?");
            // Upper-cased because the data dictionary stores unquoted sequence names in upper
            // case.
            ps.setString(1, seqName.toUpperCase());
            rs = ps.executeQuery();

            // A fallback of 1 makes getNextIDImpl fetch nextval for every id.
            if (rs.next())
                return rs.getInt(1);
            else
                return 1;  // unknown sequence: default increment of 1
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            return 1;
        }
        finally { close(conn, ps, rs); }
    }
    
    /**
     * Creates the sequence that the constructor's SEQAUTO fallback names: for id 7 and min value 1
     * it runs CREATE SEQUENCE SEQAUTO7 ORDER NOCACHE START WITH 1 MINVALUE 0. DDL takes no bind
     * variables, so the statement is built as text.
     */
    public void addSequenceImpl(VOSequence sequence) throws AuthException
    {
        StringBuffer      sql = new StringBuffer();
        Connection        conn = null;
        PreparedStatement pstmt = null;

        try
        {
            LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
            conn = lfactory.getConnection();

            sql.append("CREATE SEQUENCE ");

            sql.append(CUSTUM_AUTONUMBER_PREFIX);
            sql.append(sequence.getID());
            sql.append(" ORDER NOCACHE START WITH " + sequence.getMinValue());
            sql.append(" MINVALUE 0 ");

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.execute();
        }
        catch(SQLException sqe)
        {
            // errors while creating the sequence are ignored
        }
        finally { close(conn, pstmt); }
    }

    /**
     * Drops only SEQAUTO followed by seq, never a name from getSequenceName; for seq 7 it runs
     * DROP SEQUENCE SEQAUTO7.
     */
    public void deleteSequenceImpl(int seq) throws AuthException
    {
        StringBuffer sql = new StringBuffer();
        Connection conn = null;
        PreparedStatement pstmt = null;

        try
        {
            LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
            conn = lfactory.getConnection();
            sql.append("DROP SEQUENCE ");
            sql.append(CUSTUM_AUTONUMBER_PREFIX);
            sql.append(seq);

            pstmt = conn.prepareStatement(sql.toString());
            pstmt.execute();
        }
        catch(SQLException sqe)
        {
            // errors while dropping the sequence are ignored
        }
        finally { close(conn, pstmt); }
    }

    /**
     * pinSequence will pin the sequence into the shared pool via
     * dbms_shared_pool.keep, if the sequence exists.
     *
     * @param seqName String name of the sequence
     */
    public void pinSequence(String seqName)
    {
        Connection        conn = null;
        CallableStatement cs   = null;
        PreparedStatement ps   = null;
        ResultSet         rs   = null;
        
        try
        {
            LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
            conn = lfactory.getConnection();
            
            // Validate sequence exists
            ps = conn.prepareStatement("select sequence_name from user_sequences where sequence_name = ?");
            // Upper-cased only for the dictionary lookup; the keep call below gets the name as
            // passed.
            ps.setString(1, seqName.toUpperCase());

            rs = ps.executeQuery();
            if (rs.next())
            {
                // Only pin if the sequence exists
                cs = conn.prepareCall("{call dbms_shared_pool.keep(?, 'Q')}");
                cs.setString(1, seqName);
                cs.execute();
            }
        }
        catch(SQLException sqe)
        {
            // Errors are only printed, so a failed check or pin never stops the constructor.
            sqe.printStackTrace();
        }
        finally
        {
            close(ps, rs);
            close(conn, cs);
        }
    }

    /**
     * Each call takes a new connection from the local factory; callers hand it to close in their
     * finally block.
     */
    private Connection getConnection() throws SQLException
    {
        return ConnectionFactory.getLocalFactory().getConnection();
    }

    private void close(Connection conn, PreparedStatement ps, ResultSet rs)
    {
        try
        {
            // The connection, statement and result set are closed in that order inside one try, so
            // an exception from one skips those after it.
            if(conn != null) conn.close();
            if(ps != null) ps.close();
            if(rs != null) rs.close();
        } catch(SQLException sqle){}
    }

    public static void close(Connection conn, PreparedStatement ps)
    {
        try
        {
            if(conn != null) conn.close();
            if(ps != null) ps.close();
        } catch(SQLException sqle){}
    }

    public static void close(Statement ps, ResultSet rs)
    {
        try
        {
            if(ps != null) ps.close();
            if(rs != null) rs.close();
        } catch(SQLException sqle){}
    }
}
