package com.jalvono.admin.security.userregistry;

import com.jalvono.admin.security.exception.AuthException;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.SequenceType;
import com.jalvono.util.dao.VOSequence;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 *  Description:  This is the abstract sequence ID class.
 */

public abstract class IDGenerator2 implements SequenceType
{
    public static final transient ICMLogger LOG =
        CMLogFactory.getLogger(IDGenerator2.class.getName());
    /**
     * Evaluated once at class load; LOG must be non-null or class initialisation fails.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    public static final int DEFAULT_INCREMENT_BY = 20;
    private static IDGenerator2 instance = null;
    /**
     * Filled once by the static block; if the query fails the map stays empty and getSequenceName
     * returns null for every key.
     */
    private static HashMap sequencsNames = new HashMap();
    private static HashMap generatorsCache = new HashMap();
    protected int seq = 0;
    
    /**
     * Runs on first use of the class and opens a database connection, so loading it needs a
     * working local connection factory.
     */
    static
    {
        loadSequenceNames();
    }

    protected IDGenerator2(int seq)
    {
        this.seq = seq;
    }

    /**
     * Generates a unique ID (SequenceID).
     *
     * @param seqID Sequence key
     * @return Unique ID for this & future session(s).
     */
    protected abstract int getIDImpl(int seqID) throws AuthException;

    /**
     * Move the pointer by pointer one ID.
     *
     * @param seqID Sequence Key
     * @return next Unique ID for this & future session(s).
     */
    protected abstract int getNextIDImpl(int seqID) throws AuthException;

    /**
     * Generates a unique ID (SequenceID) for this & future session(s)
     *
     * @param seqID Sequence Key
     * @param numberOfIDs Number of unique IDs for this transaction
     */
    protected abstract int[] getIDsImpl(int seqID, int numberOfIDs) throws AuthException;

    /**
     * Moves the pointer by pointer numberOfIDs for this & future session(s)
     *
     * @param seqID Sequence Key
     * @param numberOfIDs Number of unique IDs for this transaction
     */
    protected abstract int[] getNextIDsImpl(int seqID, int numberOfIDs) throws AuthException;

    /**
     * Returns last valid ID. This function will not jump to another row
     * in the sequence table.
     *
     * @param seqID Sequence Key
     */
    protected abstract int getLastIDImpl(int seqID);

    /**
     * To find out the size of the Sequence table.
     *
     * @param seqID Sequence Key
     */
    protected abstract int getIncrementImpl(int seqID);

    /** Appends data rows to start, this is to be used if you
    * exhaust the table's allocation during "peak" times,
    * or to add more data rows to the table for a FRESH sequence.
    */
    protected abstract void addSequenceImpl(VOSequence sequence) throws AuthException;

    /**
     * Deletes a sequence row.
     */
    protected abstract void deleteSequenceImpl(int seqID) throws AuthException;

    ///////// STATIC methods /////////

    public static synchronized IDGenerator2 getInstance(int seq)
    {
        String key = String.valueOf(seq);
        // Read under the class lock, so concurrent puts on the plain HashMap cannot interleave.
        IDGenerator2 generator  = (IDGenerator2)generatorsCache.get(key);
        
        if( generator == null )
        {
            synchronized(IDGenerator2.class)
            {
                // This re-checks the local variable, not the map; the whole method holds the
                // class lock, so only one thread builds and stores a generator per key.
                if( generator == null )
                {
                    // Can be null on SQL Server or DB2 with the default reflection class; the null
                    // is cached and callers then fail on the call.
                    generator = getNewInstance(seq);
                    generatorsCache.put(key,generator);
                }
            }
        }
        return generator;
    }

    /**
     * Get New Generator instance.
     *
     * @return new instance of the ID generator object
     */
    private static IDGenerator2 getNewInstance(int seq)
    {
    	IDGenerator2 generator = null;
        // Should be one of Oracle, SQLServer, DB2
        if (CMDataSourceManager.isUsingOracle())
        {
        	// Only the Oracle branch registers the default reflection class; the other branches
        	// rely on one being registered already.
        	if( UtilReflectionManager2.getUtilReflection() == null )
            {
                UtilReflectionManager2.registerUtilReflection(CMUtilReflection2.getInstance());
            }
        	generator = UtilReflectionManager2.getUtilReflection().getOracleIDGenerator(seq);
        }
        else if (CMDataSourceManager.isUsingSqlServer())
        {
    		generator = UtilReflectionManager2.getUtilReflection().getSqlServerIDGenerator(seq);
        }
        else if (CMDataSourceManager.isUsingDB2())
        {
    		generator = UtilReflectionManager2.getUtilReflection().getDb2IDGenerator(seq);
        }
        
        return generator;
    }

    ////////// public interface /////////////////

    /**
     * Returns the next ID of the sequence.
     * @param seq Sequence Key
     */
    public static int getID(int seq) throws AuthException
    {
    	// Same call as getNextID: both go to getNextIDImpl, not getIDImpl.
    	return getInstance(seq).getNextIDImpl(seq);
    }
    
    /**
     * Move the pointer by pointer increment by.
     * @param seq Sequence Key
     */
    public static int getNextID(int seq) throws AuthException    
    {
        return getInstance(seq).getNextIDImpl(seq);
    }

    /**
     * Generates a unique ID (SequenceID).
     * @param seq Sequence Key
     * @param amount of IDs.
     */
    public static int[] getIDs(int seq, int amount) throws AuthException    
    {
        return getInstance(seq).getIDsImpl(seq, amount);
    }

    /**
     * Move the pointer by pointer amount.
     * @param seq Sequence Key
     */
    public static int[] getNextIDs(int seq, int amount) throws AuthException    
    {
        return getInstance(seq).getNextIDsImpl(seq, amount);
    }

    /**
     * Returns last valid ID. This function will not jump to another row
     * in the sequence table.
     * @param seq Sequence Key
     */
    public static int getLastID(int seq)
    {
        return getInstance(seq).getLastIDImpl(seq);
    }

    /**
     * To find out the size of the Sequence table.
     * @param seq Sequence Key
     */
    public static int getIncrement(int seq)
    {
        return getInstance(seq).getIncrementImpl(seq);
    }

    /** Appends data rows to start, this is to be used if you
    * exhaust the table's allocation during "peak" times,
    * or to add more data rows to the table for a FRESH sequence.
    * @param sequence the sequence to add
    */
    public static void addSequence(VOSequence sequence) throws AuthException
    {
    	getInstance(sequence.getID()).addSequenceImpl(sequence);
    }

     /**
     * Deletes a sequence row.
     * @param seq Sequence Key
     */
    public static void deleteSequence(int seq) throws AuthException
    {
        getInstance(seq).deleteSequenceImpl(seq);
    }

    ///////// non-public methods ///////////////////

    /**
     * Load Sequence names.
     */
    private static void loadSequenceNames()
    {
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        try
        {
            conn = ConnectionFactory.getLocalFactory().getConnection();

            StringBuffer sql = new StringBuffer("select * from agilesequences ");

            // NOLOCK is SQL Server table-hint syntax and is added only there.
            if (CMDataSourceManager.isUsingSqlServer())
                sql.append(" WITH (NOLOCK) ");

            ps = conn.prepareStatement(sql.toString());

            rs = ps.executeQuery();

            String key = "";
            String value = "";
            while (rs.next())
            {
                key = String.valueOf(rs.getInt("ID"));
                // A NULL name becomes the string "null" through String.valueOf, not a null value.
                value = String.valueOf(rs.getString("name"));
                sequencsNames.put(key, value);
            }
        }
        catch (SQLException e)
        {
             e.printStackTrace();
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }

    protected String getSequenceName(int seq)
    {
        return (String)sequencsNames.get(String.valueOf(seq));
    }

}
