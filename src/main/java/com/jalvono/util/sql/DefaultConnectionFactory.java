/*
 * Supplies JDBC connections, either from getLocalConnection when the jdbc.local system property is
 * set or from a JNDI DataSource cached in dataSrc. The DataSource is looked up lazily, first by
 * the datasource.ref name and then by the datasource name, and a getConnection failure triggers
 * one fresh lookup and retry.
 */
package com.jalvono.util.sql;

import com.jalvono.util.exception.CMDebugException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The <code>DefaultConnectionFactory</code> class provides JDBC
 * connection by using Connection Pool or raw JDBC.
 *
 */


public class DefaultConnectionFactory extends ConnectionFactory {
    private DataSource dataSrc;
    private String username = AgileUtil.getProperty ("db.user");
    private String password = AgileUtil.getProperty ("db.password");
    /**
     * Read once per factory instance; later changes to the system property have no effect.
     */
    private boolean isJDBCLocal = System.getProperty("jdbc.local") != null;

    @Override
    public Connection getJDBCConnection() throws SQLException {
      if(isJDBCLocal) {
            return getLocalConnection();
      }
      if(dataSrc == null)
        dataSrc = getDataSource();
      Connection conn = null;
      try {
        conn = getConnFromDS(dataSrc);
      } catch(SQLException sqle) {
        // retry once with a freshly looked-up data source
        dataSrc = getDataSource();
        // A second failure propagates to the caller as SQLException.
        conn = getConnFromDS(dataSrc);
      }
      return conn;
    }

    private DataSource getDataSource () {
        Context initCtx = null;
        try {
            initCtx = new InitialContext ();
            String dsname =
                AgileUtil.getProperties()
                                .getProperty ("datasource", "ContentDataSource");
            String dsRefName = AgileUtil.getProperties()
                                    .getProperty ("datasource.ref", "java:comp/env/jdbc/AgileContentPool");
            try {
                return (DataSource) initCtx.lookup (dsRefName);
            } catch (NamingException nx) {
                return (DataSource) initCtx.lookup (dsname);
            }

        } catch (NamingException x) {
            // Only a failure of both JNDI names reaches here, wrapped in CMDebugException.
            throw new CMDebugException (x);
        } finally {
            try {
                // The naming context is closed after either lookup, and an error while closing is
                // ignored.
                if(null != initCtx)
                        initCtx.close ();
            } catch (NamingException nx) {}
        }
    }

    /**
     * User name and password go to getConnection only when app.server.type is oracle.
     */
    private Connection getConnFromDS(DataSource ds) throws SQLException {
        Connection conn = null;
        // On Oracle application servers the user name and password
        // need to be passed in to the getConnection method.
        if(AgileUtil.getProperty("app.server.type").equals ("oracle"))
                conn = dataSrc.getConnection (username, password);
        else
                conn = dataSrc.getConnection ();
        return conn;
    }



}
