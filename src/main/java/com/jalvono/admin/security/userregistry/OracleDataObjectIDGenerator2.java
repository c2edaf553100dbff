package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * Description:  Sequence Generator for relating VO objects.
 */

public class OracleDataObjectIDGenerator2 extends OracleIDGenerator2
{
    /**
     * Creates the generator and pins the data object sequence.
     * @param seq Sequence key.
     */
    public OracleDataObjectIDGenerator2(int seq)
    {
        super(seq, false);
        // Overrides whatever increment the parent constructor set with the shared default of 20.
        incrementBy = OracleIDGenerator2.DEFAULT_INCREMENT_BY;
        // Pins the sequence named under key 100, not the seq passed in; nothing is pinned if that
        // name was not loaded.
        String seqName = super.getSequenceName(100);
        if (seqName != null)
        {
            pinSequence(seqName);
        }
    }

    /**
     * Gets a new ID from the get_agile_object_id stored procedure.
     *
     *   @param seq Sequence Key
     *   @return Unique ID for this & future session(s); a failed call throws AuthException.  */
    public int getIDImpl(int seq) throws AuthException
    {
        Connection      conn       = null;
        CallableStatement cs         = null;
        int newID      = 0;           // Initialize to 0
        try {
            conn = ConnectionFactory.getLocalFactory().getConnection();
            String sp = "{call get_agile_object_id(?)}";
            cs = conn.prepareCall(sp);
            // register the return value as an out parameter
            cs.registerOutParameter(1, java.sql.Types.INTEGER);
            // The procedure has a single OUT parameter at index 1 and no inputs; the seq argument
            // is not used.
            cs. execute();
            // set the return newID to the value of the parameter position 1
            newID = cs.getInt(1);
        }
        catch (SQLException e) {
            e.printStackTrace();
            LOG.error("Error: getIDImpl in OracleDataObjectIDGenerator; Message: "+e.getMessage());
            throw new AuthException("Could not get a new id from get_agile_object_id");
        }
        finally {
            try {
                if (cs != null)
                    cs.close();
            } catch(Exception ignore) {}
            try {
                if (conn != null)
                    conn.close();
            } catch(Exception ignore) {}
        }

        // isDebug is inherited from OracleIDGenerator2 and writes to standard output, not to LOG.
        if(isDebug)
        {
            System.out.println( "via Oracle OracleDataObjectIDGenerator: get_agile_object_id. newID==" + newID);
        }

        return newID;
    }
}
