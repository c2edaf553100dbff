/*
 * Stand-in for the Oracle JDBC driver's connection cache manager
 * (oracle.jdbc.pool.OracleConnectionCacheManager): the registry of named connection caches of
 * OracleDataSource, with the members util/sql/OracleConnectionImpl calls.
 */
package oracle.jdbc.pool;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Named connection caches.
 */
public class OracleConnectionCacheManager {

    private static OracleConnectionCacheManager s_instance = null;

    private final HashMap m_caches = new HashMap();

    private OracleConnectionCacheManager() {
    }

    /** @return the one cache manager of the JVM */
    public static synchronized OracleConnectionCacheManager getConnectionCacheManagerInstance() throws SQLException {
        if (s_instance == null)
            s_instance = new OracleConnectionCacheManager();
        return s_instance;
    }

    /**
     * Creates the cache cacheName over the data source with the given properties (MinLimit,
     * MaxLimit, InitialLimit) and opens its initial connections.
     */
    public synchronized void createCache(String cacheName, OracleDataSource ods, Properties properties) throws SQLException {
        if (m_caches.containsKey(cacheName))
            throw new SQLException("Connection cache " + cacheName + " already exists");
        ods.setConnectionCacheName(cacheName);
        ods.setConnectionCachingEnabled(true);
        ods.setConnectionCacheProperties(properties);
        m_caches.put(cacheName, ods);
        ods.fillCache();
    }

    /**
     * Gives the cache cacheName new properties.
     */
    public void reinitializeCache(String cacheName, Properties properties) throws SQLException {
        OracleDataSource ods = getCache(cacheName);
        ods.setConnectionCacheProperties(properties);
        ods.fillCache();
    }

    public int getNumberOfActiveConnections(String cacheName) throws SQLException {
        return getCache(cacheName).getActiveSize();
    }

    public int getNumberOfAvailableConnections(String cacheName) throws SQLException {
        return getCache(cacheName).getAvailableSize();
    }

    private synchronized OracleDataSource getCache(String cacheName) throws SQLException {
        OracleDataSource ods = (OracleDataSource) m_caches.get(cacheName);
        if (ods == null)
            throw new SQLException("No connection cache named " + cacheName);
        return ods;
    }
}
