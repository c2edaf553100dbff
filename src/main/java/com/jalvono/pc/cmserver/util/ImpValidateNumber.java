/*
 * Hands out numbers from one Oracle sequence in blocks of 100. It fetches nextval only when a
 * block runs out and counts through the rest in memory. The constructor of the lazily created
 * singleton first tries to keep the sequence in the shared pool. Connections come from the local
 * connection factory, and the close helpers swallow any errors they raise.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.GenericConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ImpValidateNumber {
    private static final String SEQ_NAME = "SEQ_IMPORT_VALIDATION";

    private static  ImpValidateNumber instance = null;
    
    private long lastValue = 1; 
    
    private long maxID = 1;
    
    private int incrementBy = 100;
    /**
     * Pinning runs once per instance and never throws, so construction succeeds even when the
     * sequence is missing.
     */
    private ImpValidateNumber(){
        pinSequence();
    }
    
    public static ImpValidateNumber getInstance() {
        if ( instance == null ) {
            instance = new ImpValidateNumber();
        }
         return instance;
    }
    
    /**
     * Returns 0 when the query gives no row. An SQL error becomes an IllegalStateException that
     * names the sequence.
     */
    private long getIDImpl(){
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        long newID = 0;
        try {
            conn = getConnection();
            ps = conn.prepareStatement("select " +ImpValidateNumber.SEQ_NAME+ ".nextval from dual");

            rs = ps.executeQuery();
            if (rs.next()) {
                newID = rs.getLong(1);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Could not read next value of " + ImpValidateNumber.SEQ_NAME, e);
        } finally {
            close(conn, ps, rs);
        }
        return newID;
    }
    
    /**
     * Because the test is >=, each fetch serves exactly 100 numbers. For example, a fetch of 1
     * sets maxID to 101, and calls return 1 to 100. The call that reaches 101 fetches again. The
     * first call always fetches, since both fields start at 1.
     */
    public synchronized long getNextValidateNumber(){
        lastValue++;
        if (lastValue >= maxID){ 
            lastValue = getIDImpl();
            maxID = lastValue + incrementBy;
        }
        return lastValue;
    }
    
	private void pinSequence() {
		
		Connection conn = null;

		CallableStatement cs = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement("select sequence_name from user_sequences where sequence_name = ?");
			ps.setString(1, ImpValidateNumber.SEQ_NAME);
			rs = ps.executeQuery();
			if (rs.next()){
				// The shared-pool keep call with flag 'Q' runs only when the sequence exists for
				// this schema user.
				cs = conn.prepareCall("{call dbms_shared_pool.keep('" + ImpValidateNumber.SEQ_NAME +"', 'Q')}");
				cs.execute();
			}
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		} finally {
			close(ps, rs);
			// The callable statement fits the PreparedStatement overload, so the connection and
			// the call are closed together.
			close(conn, cs);
		}
		
	}    
    
    private Connection getConnection() throws SQLException{
        return ConnectionFactory.getLocalFactory().getConnection();
    }
    
    public void close(Connection conn, PreparedStatement ps) {
		try {
			if(conn != null)
				conn.close();
			if(ps != null)
				ps.close();
		}
		catch(SQLException sqle) {
		}
    }
    
	public void close(Statement ps, ResultSet rs) {
		try {
			if(ps != null)
				ps.close();
			if (rs != null)
				rs.close();
		}
		catch(SQLException sqle) {
		}
		
	}

	private void close(Connection conn, PreparedStatement ps, ResultSet rs){
		try {
			if(conn != null)
				conn.close();
			if(ps != null)
				ps.close();
			if(rs != null)
				rs.close();
		}
		catch(SQLException sqle) {
		}
	}
	
	/**
	 * Registers a test connection and prints 200 numbers, which crosses two block boundaries.
	 */
	public static void main(String[] args) {
        GenericConnectionFactory.register(
                "TEST_SCHEMA",
                "oracle.jdbc.driver.OracleDriver",
                "jdbc:oracle:thin:@db.example:1521:agile93g",
                "TEST_SCHEMA", "<password>");
		int loop = 200;
		while (loop != 0){
			System.out.println(ImpValidateNumber.getInstance().getNextValidateNumber());
			loop --;
		}
	}
}
