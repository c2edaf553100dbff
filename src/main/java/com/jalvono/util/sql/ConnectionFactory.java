package com.jalvono.util.sql;

import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * This Factory is used to create database connections that can 
 * be thrown back into the worker threads w/o having their state changed.
 */
public abstract class ConnectionFactory
{
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(ConnectionFactory.class);
    private static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * The call that will return a new unwrapped and setup connection.
     */
    public Connection getConnection() throws SQLException
    {
        // SQL Server connections are unlocked before being handed out. Other databases pass
        // through unchanged.
        Connection l_con = getJDBCConnection();
        if (CMDataSourceManager.isUsingSqlServer()) 
        	DriverUnlocker.unlock(l_con);
        return l_con;
    }

    /**
     * This abstract method is the defined as the way to retrieve a JDBC Connection
     * from the factory
     */
    public abstract Connection getJDBCConnection() throws SQLException;

    private static ConnectionFactory factory = null;
    private static ConnectionFactory localFactory = null;
    /**
     * This should return a ConnectionFactory object that can be used to
     * extract a connection from the  standard connection pool
     */
    public static ConnectionFactory getFactory()
    {
        // While debug logging is on, this always returns the debug factory, ignoring any cached or
        // injected factory. It can return null if that class fails to load.
        if (LOG.isDebugEnabled()) {
            return getDebugFactory();
        }
        // The cached factory is not synchronized, so threads that race here may each build their
        // own instance.
        if (factory != null) return factory;
        String factoryClassName = AgileUtil.getProperties().getProperty("connection.factory");
        if (factoryClassName == null || factoryClassName.trim().length() == 0)
        {
            factory = getDefaultFactory();
        }
        else
        {
            try
            {
                Class factoryClass = Class.forName(factoryClassName);
                // The class named in the property must be public and have a no-arg constructor.
                // Any failure surfaces as CMDebugException.
                factory = (ConnectionFactory) factoryClass.newInstance();
            }
            catch (Exception x)
            {
                throw new CMDebugException(x);
            }       
        }   
        return factory;
    }
    
    private static ConnectionFactory defaultFactory = null;
    public static ConnectionFactory getDefaultFactory() 
    {
        if (defaultFactory == null)
        {
            defaultFactory = new DefaultConnectionFactory();
        }
        return defaultFactory;
    }
    
    public static void setConnectionFactory(ConnectionFactory f) 
    {
    	// Replaces the cached factory for all later getFactory() calls, except while debug logging
    	// is on.
    	factory = f;
    }
    /**
     * This call should return a factory for connections to the local Agile Database
     * @return factory for connections to the local database
     */
    public static ConnectionFactory getLocalFactory()
    {
        if (localFactory == null)
        {
            localFactory = new LocalConnectionFactory();
        }
        return localFactory;
    }

    private static ConnectionFactory debugFactory = null;        
    private static ConnectionFactory getDebugFactory()
    {
        if (debugFactory == null)
        {
            try
            {
                Class debugCFClass = Class.forName("com.jalvono.util.sql.DebugConnectionFactory");
                // Failures are only printed. The field stays null, so loading is tried again on
                // the next call.
                debugFactory = (ConnectionFactory)debugCFClass.newInstance();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return debugFactory;
    }

    /**
     * Connect to local agile database using agile.properties, but allow override
     * by -D parameters.
     */
    protected Connection getLocalConnection() throws SQLException
    {
        Properties props = AgileUtil.getProperties();
        // A "jdbc.local.*" system property, if set, overrides the matching db.* entry in the agile
        // properties.
        String driver = System.getProperty("jdbc.local.driver", props.getProperty("db.driver"));
        String url = System.getProperty("jdbc.local.url", props.getProperty("db.url"));
        String user = System.getProperty("jdbc.local.user", props.getProperty("db.user"));
        String password = System.getProperty("jdbc.local.password", props.getProperty("db.password"));
        try
        {
            Class.forName(driver);
            Connection conn = DriverManager.getConnection(url, user, password);
            // Connections from here need explicit commits.
            conn.setAutoCommit(false);
            return conn;
        }
        catch(ClassNotFoundException cnfx)
        {
            throw new CMDebugException(cnfx);
        }
        catch(SQLException ex) 
        {
            throw new CMDebugException(ex);
        }
    }

    /**
     * Get an unwrapped connection that is setup and ready to use
     */
    public Connection getConnection(String dbDriver, String dbURL, String dbUser, String dbPwd)
    throws SQLException
    {
        // Goes through the LocalConnectionFactory instance rather than this one.
        return getLocalFactory().getConnection(dbDriver, dbURL, dbUser, dbPwd);
    }
}
