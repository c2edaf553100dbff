/*
 * Gets data object IDs from the get_agile_object_id stored procedure instead of from a sequence
 * query. It reuses the inherited block logic with a block size of 20. The constructor pins the
 * sequence that the superclass registers under number 100, if there is one. The stored procedure
 * itself can be kept in the shared pool through pinSPGetAgileObjectId.
 */
package com.jalvono.pc.cmserver.util;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;
import com.jalvono.util.sql.ConnectionFactory;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The DataObject ID is obtained on the Oracle side from the
 * get_agile_object_id stored procedure.
 */
public class OracleDataObjectIDGenerator extends OracleIDGenerator {
    public OracleDataObjectIDGenerator(int seq) {
        super(seq, false);
        // This overrides the inherited block size, so each procedure call is expected to reserve
        // 20 IDs.
        incrementBy = 20;
        // Pinning targets the sequence named for number 100, not the number this generator was
        // built with.
        String seqName = super.getSequenceName(100);
        if (seqName != null)
            pinSequence(seqName);
    }
    
    public int getIDImpl(int seq) throws CMAppException {
        Connection conn = null;
        CallableStatement cs = null;

        int newID = 0;
        try {
            conn = SQLHelper.getConnection();
            String sp = "{call get_agile_object_id(?)}";
            cs = conn.prepareCall(sp);
            cs.registerOutParameter(1, Types.INTEGER);

            cs.execute();

            newID = cs.getInt(1);
        } catch (SQLException e) {
            e.printStackTrace();
            LOG.error("Error: getIDImpl in OracleDataObjectIDGenerator; Message: "
                            + e.getMessage());
            // Database error 20200 becomes error 1120 with the no-reused-ID-in-gap message. All
            // other SQL errors are converted generically.
            if (e.getErrorCode() == 20200)
            	throw new CMAppException(e, 1120, new ErrorMessage(PCMessagesI18N.APDM_NO_REUSED_ID_FOUND_IN_GAP));
            throw CMAppException.convertException(e);
        } finally {
			try {
				if (cs != null)
					cs.close();
			} catch (Exception e) {
			}
            try {
            	if (conn != null)
            		conn.close();
            } catch (Exception e) {
            }
        }
        if (isDebug) {
            System.out.println("via Oracle OracleDataObjectIDGenerator: get_agile_object_id. newID=="	+ newID);
        }
        return newID;
    }
    
	public void pinSPGetAgileObjectId() {
		Connection conn = null;
		CallableStatement cs = null;

		try {
			LocalConnectionFactory lfactory = (LocalConnectionFactory)ConnectionFactory.getLocalFactory( );
			conn = lfactory.getConnection();
			// The 'P' flag keeps the procedure in the shared pool. Failures are only printed, so
			// callers never see an error.
			cs = conn.prepareCall("{call dbms_shared_pool.keep('get_agile_object_id', 'P')}");
			cs.execute();
			
		} catch (SQLException sqe) {
			sqe.printStackTrace();
		} finally {
			BaseSQLHelper.close(conn, cs);
		}	
	}

}
