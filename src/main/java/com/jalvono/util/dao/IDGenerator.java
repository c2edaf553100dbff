/*
 * Routes ID requests for each sequence type to one generator per type, created once for the
 * database in use and kept in a class-wide cache. Each static entry point gets the instance
 * through getInstance and then calls one of its abstract Impl methods, passing the same seq again.
 * Class loading also reads the agilesequences table into a map of ID to name, which subclasses
 * query through getSequenceName.
 */
package com.jalvono.util.dao;

import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public abstract class IDGenerator implements SequenceType{

    public static final transient ICMLogger LOG = CMLogFactory.getLogger( IDGenerator.class.getName() );

	
    /**
     * Read once at class load, so later changes to the logger level do not update it.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    public static final int DEFAULT_INCREMENT_BY = 20;

	private static IDGenerator instance = null;
	/**
	 * Keyed by String.valueOf of the ID column, so ID 5 is stored under "5"; only
	 * loadSequenceNames fills it.
	 */
	private static HashMap sequencsNames = new HashMap();
	/**
	 * Keyed by String.valueOf(seq) and guarded by the IDGenerator.class lock in getInstance.
	 */
	private static HashMap generatorsCache = new HashMap();
	protected int seq = 0;
	
	protected IDGenerator(int seq) {
		this.seq = seq;
	}
	
	protected abstract int getIDImpl(int seq) throws CMAppException;

	protected abstract int getNextIDImpl(int seq) throws CMAppException;
	
	protected abstract int[] getIDsImpl(int seq, int size) throws CMAppException;

	protected abstract int[] getNextIDsImpl(int seq, int size) throws CMAppException;
	
	protected abstract int getLastIDImpl(int seq);

	protected abstract int getIncrementImpl(int seq);

	protected abstract void addSequenceImpl(VOSequence vo) throws CMAppException;
	
	protected abstract void deleteSequenceImpl(int seq) throws CMAppException;

	public static  IDGenerator getInstance(int seq){
	    String key = String.valueOf(seq);
	    // Lookup and insert happen under one lock, so concurrent first calls for a seq create a
	    // single generator.
	    synchronized (IDGenerator.class) {
	        IDGenerator generator = (IDGenerator)generatorsCache.get(key);
	        if(generator == null){
				generator = getNewInstance(seq);
				generatorsCache.put(key, generator);
	        }
	 	    return generator;
	    }
	}
	
	
	private static IDGenerator getNewInstance(int seq){
	    IDGenerator generator = null;
	    
		// The checks run in this order; when none of the three databases matches, the result is
		// null.
		if (CMDataSourceManager.isUsingOracle()) {
			generator = UtilReflectionManager.getUtilReflection().getOracleIDGenerator(seq);
		} else if (CMDataSourceManager.isUsingSqlServer()) {
			generator = UtilReflectionManager.getUtilReflection().getSqlServerIDGenerator(seq);
		}else if (CMDataSourceManager.isUsingDB2()) {
			generator = UtilReflectionManager.getUtilReflection().getDb2IDGenerator(seq);
		}

		return generator;
		
	}
	

	public static int getID(int seq) throws CMAppException {
		return getInstance(seq).getNextIDImpl(seq);
	}

	public static int getNextID(int seq) throws CMAppException {
		return getInstance(seq).getNextIDImpl(seq);
	}

	public static int[] getIDs(int seq, int size) throws CMAppException {

		return getInstance(seq).getIDsImpl(seq, size);
	}

	public static int[] getNextIDs(int seq, int size) throws CMAppException {

		return getInstance(seq).getNextIDsImpl(seq, size);
	}

	public static int getLastID(int seq) {
		return getInstance(seq).getLastIDImpl(seq);
	}

	public static int getIncrement(int seq) {
		return getInstance(seq).getIncrementImpl(seq);
	}
	
	public static void addSequence(VOSequence vo) throws CMAppException {
		getInstance(vo.getID()).addSequenceImpl(vo);
	}
	
	public static void deleteSequence(int seq) throws CMAppException {
		getInstance(seq).deleteSequenceImpl(seq);
	}
	
	
static{
	// Runs after the static fields above it are initialized in text order, so sequencsNames
	// already exists when rows are added.
	loadSequenceNames();
}

private static void loadSequenceNames(){
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    
    try{
        conn = ConnectionFactory.getFactory().getConnection();
        StringBuffer sql = new StringBuffer("select * from agilesequences ");
        // NOLOCK is a SQL Server table hint, so it is appended only for that database.
        if(CMDataSourceManager.isUsingSqlServer()){
			sql.append(" WITH (NOLOCK) ") ;
        }
        ps = conn.prepareStatement(sql.toString());
        rs = ps.executeQuery();
        String key = "";
        String value = "";
        while(rs.next()){
        	key = String.valueOf(rs.getInt("ID"));
        	// A null name column becomes the text "null".
        	value = String.valueOf(rs.getString("name"));
        	sequencsNames.put(key, value);
        }
    }catch(SQLException sqle){
        // On failure the map keeps whatever rows were read before the error, and class loading
        // still completes.
        sqle.printStackTrace();
    }
    finally{
        BaseSQLHelper.close(conn, ps, rs);
    }
}


	protected String getSequenceName(int seq){
	    // Returns null for a seq that has no row in agilesequences.
	    return (String)sequencsNames.get(String.valueOf(seq));
	}

}
