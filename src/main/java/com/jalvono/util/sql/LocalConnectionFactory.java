/*
 * Hands out JDBC connections for the application from one of two pool types.
 * CMDataSourceManager.isUsingOracle selects either an OracleConnection cache, loaded by class
 * name, or a GenericConnectionFactory pool registered as "connection_pool". Both are built lazily
 * on first use from connection settings, which are either passed to the four-argument
 * getConnection or read from the db.* properties. Both pools are held in static fields and shared
 * across instances, and both are capped by maxSize.
 */
package com.jalvono.util.sql;

import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class is used to get Database Connection.
 */
public class LocalConnectionFactory extends ConnectionFactory {

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(LocalConnectionFactory.class);
    private static transient boolean DEBUG = LOG.isDebugEnabled();
    public static final int CONNECTION_POOL_MIN_SIZE = 3;
    public static final int CONNECTION_POOL_MAX_SIZE = 30;
    public static final String CONNECTION_POOL_SETTINGS = "agile";
    
    /**
     * Created once by getConnectionCache and then shared by every instance.
     */
    private static OracleConnection connectionCache = null;
    /**
     * Static flag: once any instance receives explicit settings, loadParams stops reading
     * properties for every instance.
     */
    private static boolean CON_PARAMS_INPUT = false;
    private static final String CONNECTION_POOL_NAME = "connection_pool";
    private static boolean isConnectionPoolInitialized = false;
    private static int maxSize;
    
    static {
    	maxSize = CONNECTION_POOL_MAX_SIZE;
    	String value = AgileUtil.getProperty("connection.pool.max.size");
    	if ( value != null) {
	    	try {
	    		maxSize = Integer.parseInt(value);
		    	// Takes the larger of the property and 30, so "20" gives 30 and "50" gives 50; a
		    	// non-numeric value keeps 30.
		    	maxSize = maxSize > CONNECTION_POOL_MAX_SIZE ? maxSize: CONNECTION_POOL_MAX_SIZE; 
	    	} catch (NumberFormatException ignore) {}
    	}
    }
    
    private static GenericConnectionFactory genericConnectionFactory;

    /**
     * Sets local configuarion information.
     * 
     * @param dbDriver
     *                	DB Driver.
     * @param dbURL
     *            	Database URL.
     * @param dbUser
     *            	DB username
     * @param dbPwd
     *            	DB password.
     * @exception  SQLException
     *                	the SQL exception
     */
    @Override
    public Connection getConnection(String dbDriver, String dbURL, String dbUser, String dbPwd) throws SQLException {
        // These settings take effect only if the shared pool has not been built yet, because both
        // pool getters create their pool once.
        m_driver = dbDriver;
        m_url = dbURL;
        m_user = dbUser;
        m_pwd = dbPwd;

        CON_PARAMS_INPUT = true;

        // Delegates to the no-argument getConnection inherited from the superclass.
        return getConnection();
    }

    /**
     * Gets the JDBC connection.
     * 
     * @return Connection.
     * @exception  SQLException
     *                the SQL exception
     *         
     */
    @Override
    public Connection getJDBCConnection() throws SQLException {
        Connection sqlConnection = null;
        if (CMDataSourceManager.isUsingOracle()) {
            sqlConnection = getConnectionCache().getConnection();
        } else {
            sqlConnection = getGenericConnectionFactory().getConnection();
        }
        // Forced on each connection handed out, so callers get autocommit whatever state the pool
        // returned.
        sqlConnection.setAutoCommit(true);
        return sqlConnection;
    }

    private void loadParams() {
        if (!CON_PARAMS_INPUT) {
            m_driver = AgileUtil.getProperty("db.driver");
            m_url = AgileUtil.getProperty("db.url");
            m_user = AgileUtil.getProperty("db.user");
            m_pwd = AgileUtil.getProperty("db.password");
        }
    }

    /**
     * Gets the generic connection factory.
     * 
     * @return the generic connection factory
     */
    private GenericConnectionFactory getGenericConnectionFactory() {
        if (genericConnectionFactory == null) {
            loadParams();
            // register does nothing if "connection_pool" already exists, so getInstance still
            // finds the existing pool, which then receives the maxSize cap.
            GenericConnectionFactory.register(CONNECTION_POOL_NAME, m_driver, m_url, m_user, m_pwd);
            genericConnectionFactory = GenericConnectionFactory.getInstance(CONNECTION_POOL_NAME);
            genericConnectionFactory.setMaxPoolSize(maxSize);
        }
        return genericConnectionFactory;
    }

    /**
     * Gets the Oracle connection cache, creating it on first use.
     * 
     * @return OracleConnection
     * @exception  SQLException
     *                the SQL exception
     */
	private OracleConnection getConnectionCache() throws SQLException {
        if (connectionCache == null) {
            try {
                loadParams();
                // Loaded by name, so OracleConnectionImpl and its Oracle driver imports are loaded
                // only when the Oracle path runs.
                connectionCache = (OracleConnection) Class.forName("com.jalvono.util.sql.OracleConnectionImpl").newInstance();
                // The cache starts with at least 3 connections and can grow up to maxSize.
                connectionCache.init(m_driver, m_url, m_user, m_pwd, CONNECTION_POOL_MIN_SIZE, maxSize);
            } catch (Throwable t) {
                t.printStackTrace();
                // Any failure, including an SQLException from init, escapes as an unchecked
                // RuntimeException, and connectionCache is left holding an instance that was not
                // initialized.
                throw new RuntimeException(t);
            }
        }
        return connectionCache;
    }
    
    /**
     * Registers a pool of connection.
     * 
     * @param poolName
     *           name of the Connection Pool.
     */
    @SuppressWarnings("unused")
	private void register(String poolName) {
        loadParams();
        GenericConnectionFactory.register(poolName, m_driver, m_url, m_user, m_pwd);
        // Applies the same size cap as the shared pool to this extra named pool.
        GenericConnectionFactory.getInstance(poolName).setMaxPoolSize(maxSize);
    }

    /**
     * Per-instance connection settings, filled either by the four-argument getConnection or by
     * loadParams from db.driver, db.url, db.user and db.password.
     */
    private String m_driver = null;
    private String m_url = null;
    private String m_user = null;
    private String m_pwd = null;

    /**
     * Entry point for standalone test.
     * 
     * @param args
     *            the arguments
     */
    public static void main(String[] args) {
        try {
            LocalConnectionFactory lFactory = new LocalConnectionFactory();
            Connection conn = lFactory.getConnection();
            // Prints the runtime class of the returned connection, which shows which pool path
            // served it.
            System.out.println(conn.getClass().getName());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
