package com.jalvono;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import com.jalvono.pc.cmserver.util.CMUtilReflection;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * For the tests of the database layers that need no server: the tests' database (db.url of the
 * build), made as the start makes a new one when it is not there yet, and the util reflection
 * registered as ADInitLoad.start() registers it. Without a started server (whose data source the
 * code takes its connections from) the code's connection factory connects to db.url directly,
 * as the tools do, until release().
 */
public final class TestDatabase {

    private static boolean ready;
    private static boolean local;

    private TestDatabase() {
    }

    public static synchronized String url() throws Exception {
        String url = System.getProperty("db.url");
        // Once set up, later calls only read db.url again, until release().
        if (ready)
            return url;
        // The key store goes on the class path first, since the tools' crypto code reads it from
        // there.
        TestServer.keyStoreOnClassPath();
        // The database is built only when its sequence table is missing. db.url must contain a
        // ';': "jdbc:h2:/tmp/t/db;X" gives the file /tmp/t/db, whose parent /tmp/t is the
        // directory built in.
        if (!hasSchema(url))
            ToolRun.newDatabase(new File(url.substring("jdbc:h2:".length(), url.indexOf(';'))).getParentFile());
        try {
            // A RuntimeException here means the code has no data source; only then is the factory
            // replaced with direct connections, and local records that for release().
            ConnectionFactory.getFactory().getConnection().close();
        } catch (RuntimeException noDataSource) {
            ConnectionFactory.setConnectionFactory(new ConnectionFactory() {
                public Connection getJDBCConnection() throws java.sql.SQLException {
                    return getLocalConnection();
                }
            });
            local = true;
        }
        UtilReflectionManager.registerUtilReflection(CMUtilReflection.getInstance());
        ready = true;
        return url;
    }

    /** Gives the code back its own connection factory (the server's data source). */
    public static synchronized void release() {
        // Only a factory this class installed is removed; after release the next url() call sets
        // everything up again.
        if (local)
            ConnectionFactory.setConnectionFactory(null);
        local = false;
        ready = false;
    }

    /**
     * Uses DriverManager directly because the connection factory may not be set up yet.
     */
    private static boolean hasSchema(String url) throws Exception {
        try (Connection c = DriverManager.getConnection(url, ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'AGILESEQUENCES'")) {
            rs.next();
            return rs.getInt(1) > 0;
        }
    }

    /** The value the sequence gives next. */
    public static long nextValue(String sequence) throws Exception {
        // Calling url() first makes sure the database exists before the query runs.
        try (Connection c = DriverManager.getConnection(url(), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
             Statement st = c.createStatement();
             ResultSet rs = st.executeQuery("SELECT BASE_VALUE FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_NAME = '"
                 + sequence + "'")) {
            rs.next();
            return rs.getLong(1);
        }
    }
}
