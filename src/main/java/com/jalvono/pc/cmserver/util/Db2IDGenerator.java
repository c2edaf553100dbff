/*
 * Hands out integer IDs from DB2 sequences. It fetches one NEXT VALUE and then serves the block of
 * numbers that the sequence's increment reserves, keeping the current position in memory. The
 * constructor reads that increment from the catalog. The synchronized next-ID methods count
 * through the block and go back to the database only when it is used up. The class can also create
 * and drop sequences named with the SEQAUTO prefix, and it can estimate the last value assigned.
 * Names come from the superclass, or from the prefix plus the sequence number when the superclass
 * has none.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Db2IDGenerator extends IDGenerator {
    public static final String CUSTUM_AUTONUMBER_PREFIX = "SEQAUTO";
    private static boolean isDebug = false;
    //the increment of seqeunce(seq)
    private int incrementBy = 1;
    //the last id assigned.
    private int lastValue = 1;
    //maximum available id we have pined.
    private int maxID = 1;

    /**
     * The increment is read once, here, and it sizes every block that getNextIDImpl hands out. If
     * the catalog has no row for the sequence, or the query fails, the block size is 1.
     */
    public Db2IDGenerator(int seq) {
        super(seq);
        incrementBy = getIncrementImpl(seq);
    }

    /**
     * Returns 0 when the query gives no row; a failed query throws a CMAppException.
     */
    protected int getIDImpl(int seq) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int newID = 0;
        try {
            conn = SQLHelper.getConnection();
            // sysibm.sysdummy1 returns exactly one row, so this advances the sequence once by its
            // increment. The value returned is the start of a newly reserved block.
            ps = conn.prepareStatement("Select NextVal FOR " +getSequenceName(seq) +" from sysibm.sysdummy1");

            rs = ps.executeQuery();
            if (rs.next()) {
                newID = rs.getInt(1);
            }
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
        if (isDebug) {
            System.out
                    .println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);
        }
        return newID;
    }

	/**
	 * lastValue and maxID both start at 1, so the first call always goes to the database. Example
	 * with increment 20: the fetch returns 101, so maxID becomes 120 and the call returns 101.
	 * Later calls return 102 to 120 from memory. At 121, lastValue is greater than maxID and the
	 * next fetch happens.
	 */
	protected synchronized int getNextIDImpl(int seq) throws CMAppException {
    	lastValue++;
        if (lastValue > maxID){ 
            lastValue = getIDImpl(seq);
            maxID = lastValue + incrementBy - 1;
        }
        return lastValue;
    }

	protected int[] getIDsImpl(int seq, int size) throws CMAppException {
		return getNextIDsImpl(seq, size); 
	}
    
    /**
     * Because this method is synchronized, no other thread's calls are mixed into the batch. A
     * batch that crosses a block boundary still fetches a new block partway through.
     */
    protected synchronized int[] getNextIDsImpl(int seq, int size) throws CMAppException {
    	IntArray idArray = new IntArray(size);
        for (int i=0; i<size; i++)
        	idArray.add(getNextIDImpl(seq));        
        return idArray.toArray(); 
    }

    /**
     * COALESCE falls back to the sequence's start value when nothing has been assigned yet. For
     * example, LastAssignedVal 500 gives 499, and an unused sequence starting at 1 gives 0. When
     * no row matches, or the query throws, the method returns 0.
     */
    protected synchronized int getLastIDImpl(int seq) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int newID = 0;
        try {
            conn = SQLHelper.getConnection();
			ps = conn.prepareStatement("Select COALESCE(LastAssignedVal, Start) AS LastValue from sysibm.syssequences where seqname = ? ");
			ps.setString(1, getSequenceName(seq));
			

            rs = ps.executeQuery();
			if (rs.next()) {
               //we got the next value,
			   //will sub 1 to make kind of get current value
               //this is not a precise answer.
                newID = rs.getInt("LastValue");
                newID--;
            }
        } catch (SQLException e) {
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
        if (isDebug) {
            System.out
                    .println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);
        }
        return newID;
    }

    /**
     * The name is upper-cased before the catalog lookup, so a name stored in lower case still
     * finds its catalog row.
     */
    protected int getIncrementImpl(int seq) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        try {
            conn = SQLHelper.getConnection();
		
			String name = getSequenceName(seq);
			
			ps = conn.prepareStatement("select increment from syscat.sequences where seqname = ?");
			ps.setString(1, name.toUpperCase());

			rs = ps.executeQuery();
			if (!rs.next())
				return 1;
			else
				return rs.getInt(1);

        } catch (SQLException e) {
			e.printStackTrace();
            return 1;
        } finally {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
    /**
     * Builds DDL such as "CREATE SEQUENCE SEQAUTO7 ORDER NOCACHE START WITH 1000 MINVALUE 1" for
     * minValue 1000. A minValue of 0 starts at 1. No increment is given, so getIncrementImpl later
     * reads the database default for these sequences. Any SQL error becomes AdminException 20010.
     */
    protected void addSequenceImpl(VOSequence sequence)
        throws CMAppException {
        StringBuffer sql = new StringBuffer();
        Connection conn = null;
        PreparedStatement pstmt = null;
        int startWith = 1;
        try {
            conn = SQLHelper.getConnection();
            //prepare the sql clause
            sql.append("CREATE SEQUENCE ");
            sql.append(CUSTUM_AUTONUMBER_PREFIX);
            sql.append(sequence.getID());
            if (sequence.getMinValue() != 0) {
                startWith = sequence.getMinValue();
            }
            sql.append(" ORDER NOCACHE START WITH " + startWith + " MINVALUE 1 ");
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.execute();
        } catch (SQLException sqe) {
            throw new AdminException(20010, PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
    }

    /**
     * Sequence numbers that the superclass has no name for map to SEQAUTO plus the number,
     * matching what addSequenceImpl creates.
     */
    protected String getSequenceName(int seq) {
        String name = super.getSequenceName(seq);
        if (name == null) {
            name = CUSTUM_AUTONUMBER_PREFIX + seq;
        }
        return name;
    }
    /**
     * The name is always built as SEQAUTO plus the number, without going through getSequenceName,
     * so only sequences made by addSequenceImpl are dropped here.
     */
    protected void deleteSequenceImpl(int seq) throws CMAppException {
        StringBuffer sql = new StringBuffer();
        Connection conn = null;
        PreparedStatement pstmt = null;
        try {
            conn = SQLHelper.getConnection();
            //prepare the sql clause
            sql.append("DROP SEQUENCE ");
            sql.append(CUSTUM_AUTONUMBER_PREFIX);
            sql.append(seq);
            pstmt = conn.prepareStatement(sql.toString());
            pstmt.execute();
        } catch (SQLException sqe) {
            throw new CMAppException(sqe);
        } finally {
            BaseSQLHelper.close(conn, pstmt);
        }
    }

}
