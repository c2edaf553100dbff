/*
 * Stand-in for the Oracle JDBC driver class (oracle.jdbc.driver.OracleDriver), which tools load by
 * name and then open through DriverManager. The database behind it is H2 in Oracle mode: an Oracle
 * URL (jdbc:oracle:thin:@host:port:sid and the other jdbc:oracle: forms) names the one configured
 * database, the db.url of agile.properties (a jdbc:h2: URL); a jdbc:h2: URL is taken as it is. Each
 * connection wraps an H2 connection in oracle.jdbc.internal.ConnectionHandler, as the connections
 * of oracle.jdbc.pool.OracleDataSource do.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.internal.ConnectionHandler;

/**
 * JDBC driver handing out Oracle connections over the H2 database.
 */
public class OracleDriver implements Driver {

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
            // H2's own driver takes jdbc:h2: URLs as well; it goes behind this one, so that a
            // program that loaded this driver gets Oracle connections for the configured jdbc:h2:
            // URL too.
            org.h2.Driver.unload();
            org.h2.Driver.load();
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public OracleDriver() {
    }

    /**
     * @return an Oracle connection over H2, or null when the URL is not one this driver takes
     */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        return ConnectionHandler.wrap(ConnectionHandler.openPhysical(url, info), null);
    }

    /**
     * @return true for jdbc:oracle: URLs (the configured database) and jdbc:h2: URLs
     */
    public boolean acceptsURL(String url) throws SQLException {
        // Unlike the Oracle driver, which takes only jdbc:oracle: URLs, this one also accepts
        // jdbc:h2: URLs.
        return ConnectionHandler.isOracleURL(url) || ConnectionHandler.isH2URL(url);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 10;
    }

    public int getMinorVersion() {
        return 2;
    }

    public boolean jdbcCompliant() {
        return true;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
