package com.jalvono.pc.cmserver.util;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementation of IDGenerator interface has the logic to get
 * a unique identifier in orcle database. It uses oracle Sequences for getting the
 * identifiers.
 */
public class OracleIDGenerator extends IDGenerator {
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(OracleIDGenerator.class.getName());

	/**
	 * Also the name prefix used by addSequenceImpl and deleteSequenceImpl. A sequence created
	 * there is therefore found by the constructor fallback for the same id.
	 */
	public static final String CUSTUM_AUTONUMBER_PREFIX = "SEQAUTO";

	protected static boolean isDebug = false;
	protected int incrementBy = 1;
	private int lastValue = 1;
	private int maxID = 1;
	private String seqName;

	/**
	 * Create Oracle Sequence id generator for specified sequence.
	 * @param seq sequence type for which ids must be generated.
	 */
	public OracleIDGenerator(int seq) {
		this(seq, true);
	}

	/**
	 * Each instance runs two database calls here: the increment lookup and the pin. Both only
	 * print SQL errors, so construction succeeds even when the sequence is missing. In that case
	 * incrementBy stays 1.
	 */
	protected OracleIDGenerator(int seq, boolean loadIncrementBy) {
		super(seq);
		seqName = super.getSequenceName(seq);
		if(seqName == null){
			seqName = CUSTUM_AUTONUMBER_PREFIX + seq;
		}
		if (loadIncrementBy) {
			incrementBy = getIncrementImpl(seq);
		}
		//-- pin the sequence to the shared pool ...
		pinSequence(seqName);
	}

	/**
	 * Takes a connection for every call and returns 0 if the query yields no row.
	 */
	@Override
	public int getIDImpl(int seq) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int newID = 0;
		try {
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement("select " + seqName + ".nextval from dual");
			rs = ps.executeQuery();
			if (rs.next()) {
				newID = rs.getInt(1);
			}
		} catch (SQLException e) {
		    e.printStackTrace();
				LOG.error("Error: OracleIDGenerator getID for sequence " + seq + " ; Message: " + e.getMessage());
				throw CMAppException.convertException(e);
		}
		finally
		{
			BaseSQLHelper.close(conn, ps, rs);
		}
		if (isDebug)
			System.out.println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);
		return newID;
	}

	/**
	 * @see com.jalvono.util.dao.IDGenerator#getNextIDImpl(int)
	 */
	@Override
	public synchronized int getNextIDImpl(int seq) throws CMAppException {
		// Hands out ids locally from the block reserved by the last nextval. Example: nextval 100
		// with incrementBy 20 gives maxID 119. Later calls return 101 to 118, and the call that
		// reaches 119 fetches a new nextval. The first call always fetches, since lastValue 2 is
		// not below maxID 1. With incrementBy 1, every call goes to the database.
		lastValue++;
		if (lastValue >= maxID) {
			lastValue = getIDImpl(seq);
			maxID = lastValue + incrementBy - 1;
		}
		return lastValue;
	}

	/**
	 * Gets multiple ids for the given type.
	 * @param seq
	 * @param size
	 * @return int[]
	 * @throws CMAppException
	 */
	@Override
	public int[] getIDsImpl(int seq, int size) throws CMAppException {
		return getNextIDsImpl(seq, size);
	}

	/**
	 * @see com.jalvono.util.dao.IDGenerator#getNextIDsImpl(int, int)
	 */
	@Override
	public synchronized int[] getNextIDsImpl(int seq, int size) throws CMAppException {
		// Holds this instance's monitor for the whole loop. The nested synchronized getNextIDImpl
		// calls re-enter it, so no other caller's ids interleave with the batch.
		IntArray idArray = new IntArray(size);
		for (int i = 0; i < size; i++) {
			idArray.add(getNextIDImpl(seq));
		}
		return idArray.toArray();
	}

	/**
	 * Gets the last id generated from the database for
	 * the given sequence type.  This id may be less than or
	 * equal to the id value retrieved from the database for the
	 * sequence. The id value may actually be decreased by the
	 * sequence increment so that the ID value is the last value used.
	 *
	 * @param seq sequence type whose last id must be known.
	 * @return int last id for the given sequence type.
	 */
	@Override
	public int getLastIDImpl(int seq) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int newID = 0;
		try {
			conn = SQLHelper.getConnection();
			// seqName is compared as it stands here, while getIncrementImpl and pinSequence
			// upper-case it. The result is 0 when no row matches or the query fails.
			String sql = "SELECT LAST_NUMBER FROM USER_SEQUENCES WHERE SEQUENCE_NAME = '" + seqName + "'";
			ps = conn.prepareStatement(sql);

			rs = ps.executeQuery();
			if (rs.next()) {
				newID = rs.getInt(1) ;
				newID--;

			}
		} catch (SQLException e) {
            e.printStackTrace();

		} finally{
			BaseSQLHelper.close(conn, ps, rs);
		}
		if (isDebug)
			System.out.println("via Oracle Sequences: Sequence ID===" + seq + "newID==" + newID);
		return newID;
	}

	@Override
	public int getIncrementImpl(int seq) {
		// Stays 1 when the sequence is missing or the query fails.
		int result = 1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		try {
			conn = SQLHelper.getConnection();
			String sql = "select increment_by from user_sequences where sequence_name = ?";
			ps = conn.prepareStatement(sql);
			ps.setString(1, seqName.toUpperCase());
			rs = ps.executeQuery();
			if (rs.next()) {
				result = rs.getInt(1);
			}
		} catch (SQLException e) {
            e.printStackTrace();
		}finally{
			BaseSQLHelper.close(conn, ps, rs);
    	}
		return result;
	}

	/**
	 * Adds a new sequence to the database.
	 *
	 * @param sequence new sequence to create.
	 */
	@Override
	public void addSequenceImpl(VOSequence sequence) throws CMAppException {
		StringBuffer sql = new StringBuffer();
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = lfactory.getConnection();

			sql.append("CREATE SEQUENCE ");
			sql.append(CUSTUM_AUTONUMBER_PREFIX);
			sql.append(sequence.getID());
			// ORDER NOCACHE sends every nextval to the database in request order. MINVALUE 0
			// allows a minimum value of 0 as the start.
			sql.append(" ORDER NOCACHE START WITH " + sequence.getMinValue());
			sql.append(" MINVALUE 0 ");
			pstmt = conn.prepareStatement(sql.toString());

			pstmt.execute();
		} catch (SQLException sqe) {
			// Any SQL failure, including a sequence of the same name already existing, is reported
			// as admin error 20010.
			throw new AdminException(20010, PCMessagesI18N.APDM_ADMIN_ADDNEWAUTONUM);
		}finally{
			BaseSQLHelper.close(conn, pstmt);
    	}
	}

	/**
	 * Deletes a sequence from the database.
	 *
	 * @param seq id of the sequence to drop.
	 */
	@Override
	public void deleteSequenceImpl(int seq) throws CMAppException {
		StringBuffer sql = new StringBuffer();
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = lfactory.getConnection();

			// Drops by the SEQAUTO prefix and id, not by the name from getSequenceName.
			sql.append("DROP SEQUENCE ");
			sql.append(CUSTUM_AUTONUMBER_PREFIX);
			sql.append(seq);
			pstmt = conn.prepareStatement(sql.toString());

			pstmt.execute();
		} catch (SQLException sqe) {
			throw new CMAppException(sqe);
		}finally{
			BaseSQLHelper.close(conn, pstmt);
    	}
	}

	public void pinSequence(String seqName) {
        Connection conn = null;
        CallableStatement cs = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try {
        	LocalConnectionFactory lfactory = (LocalConnectionFactory) ConnectionFactory.getLocalFactory();
			conn = lfactory.getConnection();
			//-- only pin sequences that exist ..
			ps = conn.prepareStatement("select sequence_name from user_sequences where sequence_name = ?");
			ps.setString(1, seqName.toUpperCase());
			rs = ps.executeQuery();

			if (rs.next()) {
				// The 'Q' flag tells dbms_shared_pool.keep that the object is a sequence. Failures
				// here are only printed, so they never stop construction.
				cs = conn.prepareCall("{call dbms_shared_pool.keep('"+seqName +"', 'Q')}");
				cs.execute();
			}
        }
        catch (SQLException sqe) {
        	sqe.printStackTrace();
        }finally
		{
			BaseSQLHelper.close(ps, rs);
			BaseSQLHelper.close(conn, cs);
		}
    }

}
