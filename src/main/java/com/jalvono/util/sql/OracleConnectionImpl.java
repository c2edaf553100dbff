package com.jalvono.util.sql;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.jdbc.pool.OracleDataSource;

/***************************************************************************************************
 * This is part of the connection pool achieved by using Oracle JDBC features.
 * 
 */
public class OracleConnectionImpl implements OracleConnection {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(OracleConnectionImpl.class);
    /**
     * All instances share this cache name, so the manager holds only one cache for this class.
     */
    private static final String CACHE_NAME = "CacheSample";
    /**
     * Changed only by setCacheProperties; until then it reports 15, whatever maxSize init
     * received.
     */
    private static int MAX_LIMIT = 15;

    private OracleConnectionCacheManager connMgr = null;
    private OracleDataSource ods = null;
	private static long cacheTimeOut = 0;
	private static long threadWakeUp = 0;
	private static boolean testConnection;

	static {
        String value = null;
        value = AgileUtil.getProperty("connection.pool.idle.timeout");
        if (value != null) {
        	try {
        		// The value is taken as seconds. A missing, non-numeric, zero or negative value
        		// ends up as 300.
        		cacheTimeOut = Integer.parseInt(value);
           	} catch (NumberFormatException nfe) {
        		cacheTimeOut = 60*5; //timeout every 5 mins
        	}
        }
        if (cacheTimeOut <=0 ) {
        	cacheTimeOut = 60*5;
        }
		LOG.debug("Cache Idle time out "+cacheTimeOut);
		
        value = AgileUtil.getProperty("connection.pool.thread.wakeup");
        if (value != null) {
        	try {
        		// A missing, non-numeric, zero or negative value ends up as 10. The only use is
        		// the retry pause, and Thread.sleep takes milliseconds, so 10 gives a 20 ms pause.
        		threadWakeUp = Integer.parseInt(value);
           	} catch (NumberFormatException nfe) {
        		threadWakeUp = 10; // wake up every 10 secs
        	}
        }
        if (threadWakeUp <=0 ) {
        	threadWakeUp = 10;
        }  
		LOG.debug("Thread wake up "+threadWakeUp);
        
        value = AgileUtil.getProperty("connection.pool.test.connection");
        if (value != null) {
        	// Only "true" or "yes", in any case, turn the probe on; any other value turns it off.
        	if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {
        		testConnection = true;
        	} else {
        		testConnection = false;
        	}
        } else {
    		testConnection = false;
        }
		LOG.debug("Test connection "+testConnection);
		
	}
	
    /**
     * Gets the active size from Cache.
     * 
     * @return int
     * 				active size of the cache 
     * @exception  SQLException
     *                the SQL exception
     */
    public int getActiveSize() throws SQLException {
        try {
            return connMgr.getNumberOfActiveConnections(CACHE_NAME);
        } catch (SQLException sqlEx) {
            sqlEx.printStackTrace();
            throw sqlEx;
        }
    }
  
    /**
     * Gets the available connections.
     * 
     * @return int
     * 				available connections 
     * @throws Exception 
     * @exception  SQLException
     *                the SQL exception
     */
    public int getAvailableConnections() throws Exception {
        return connMgr.getNumberOfAvailableConnections(CACHE_NAME);
    }
    
    /**
     * Gets the cache size.
     * 
     * @return int
     * 				Cache size
     * @exception  SQLException
     *                the SQL exception
     */
    public int getCacheSize() throws SQLException {
        // Total size is the active plus the available connections, read in two separate calls.
        return connMgr.getNumberOfActiveConnections(CACHE_NAME) + connMgr.getNumberOfAvailableConnections(CACHE_NAME);
    }

    /**
     * Gets the OracleDataSource object.
     * 
     * @return OracleDataSource
     */
    public OracleDataSource getDataSource() {
        return ods;
    }

    /**
     * Gets the Cached Max Limit.
     * 
     * @return int
     */
    public int getCacheMaxLimit() {
        return MAX_LIMIT;
    }

    /**
     * Sets the Cache Properties.
     * 
     * @param properties
     *            the properties
     * @exception  SQLException
     *                the SQL exception
     */
    public void setCacheProperties(Properties properties) throws SQLException {
        // The cache is reinitialized before MaxLimit is parsed. A non-numeric MaxLimit therefore
        // throws after the new properties are already applied, and MAX_LIMIT keeps its old value.
        connMgr.reinitializeCache(CACHE_NAME, properties);
        String maxLimit = properties.getProperty("MaxLimit");
        if (maxLimit != null && maxLimit.trim().length() > 0) {
            MAX_LIMIT = new Integer(maxLimit).intValue();
        }
    }

    /**
     * Gets the Cache Properties.
     * 
     * @return Properties
     * @exception  SQLException
     *                the SQL exception
     */
    public Properties getCacheProperties() throws SQLException {
        return ods.getConnectionCacheProperties();
    }

    /**
     * Closes the Connection Cache.
     * 
     * @exception  SQLException
     *                the SQL exception
     */
    public void closeConnCache() throws SQLException {
        if (ods != null) {
            ods.close();
        }
    }

    /* (non-Javadoc)
     * @see com.jalvono.util.sql.OracleConnection#getConnection()
     */
    @Override
	public Connection getConnection() throws SQLException {
        // init must have run first; until then connMgr is null.
        if (connMgr == null)
            throw new SQLException("Connection not initialized. init() method not called");

        Connection connection = null;
        try {
            connection = getDataSource().getConnection();
            if (testConnection) {
	            // When probing is on, every connection handed out first runs one query.
	            Statement stmt = connection.createStatement();
	            
	            try {
	        	System.out.println("Firing the test connection query");
	            stmt.executeQuery("select id from propertytable where id = 33086");
	            } catch (Exception ex) {
	            	// could be a network problem
	            	LOG.error("******************************************");
	            	LOG.error("Test connection failed");
            	// try again
	            	try {
	            		// On a failed probe, the connection is closed and one more connection is
	            		// taken and probed. If that probe fails too, its error is thrown.
	            		connection.close();
	            		connection = null;
	            		Thread.sleep(2*threadWakeUp);
	            	} catch (Exception ign) {};
	            	LOG.error("Retrying get connection...");
		            LOG.error("******************************************");
	            	connection = getDataSource().getConnection();
	            	try {
	            		connection.createStatement().executeQuery("select id from propertytable where id = 33086");
	            	} catch (SQLException retryEx) {
	            		try {
	            			connection.close();
	            		} catch (SQLException ign) {}
	            		throw retryEx;
	            	}
	            	return connection;
	            	
	            }
            }
            

        } catch (SQLException e) {
        	// Failures in obtaining the connection reach this block, as does a probe failure
        	// on the retry above.
        	LOG.error("******************************************");
            LOG.error("This should never happen unless network is down or firewall breaks active connection");
            LOG.error(e.toString());
            LOG.error("******************************************");
            throw e;
        }
        // Each call asks the cache manager for current counts.
        LOG.debug("Connection pool active size " + getActiveSize());
        LOG.debug("Connection pool cache size " + getCacheSize());

        return connection;
    }

	/* (non-Javadoc)
	 * @see com.jalvono.util.sql.OracleConnection#init(java.lang.String, java.lang.String, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public void init(String dbDriver, String dbURL, String dbUser, String dbPwd, int minSize, int maxSize) throws SQLException {
        initialize(dbURL, dbUser, dbPwd, minSize, maxSize);
    }    
	
    private void initialize(String dbURL, String dbUser, String dbPwd, int minSize, int maxSize) throws SQLException {

        // Only the first call builds the data source and cache; later calls with other parameters
        // change nothing.
        if (ods == null) {
            try {
                ods = new OracleDataSource();

                ods.setURL(dbURL);
                ods.setUser(dbUser);
                ods.setPassword(dbPwd);
                ods.setConnectionCachingEnabled(true);
                ods.setConnectionCacheName(CACHE_NAME);

                connMgr = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
                java.util.Properties properties = new java.util.Properties();

                // default m_connectionPool.min_size=3
                properties.setProperty("MinLimit", String.valueOf(minSize));
                // default m_connectionPool.max_size=30
                properties.setProperty("MaxLimit", String.valueOf(maxSize));
                // default 10
                properties.setProperty("InitialLimit", "10");
                connMgr.createCache(CACHE_NAME, ods, properties);
            } catch (SQLException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }
}
