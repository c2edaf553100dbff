/*
 * Builds a VOServerConfig from three ServerConfig properties: db.user as the schema, db.loc as the
 * location and server.loc as the server URL, returned by the session bean after its session check.
 */
package com.jalvono.pc.cmserver.pcmhelper;

import com.jalvono.common.client.value.VOServerConfig;
import com.jalvono.util.ServerConfig;

public class PCMHelperUtils {

    public static VOServerConfig getServerInfo() {
        String schema = ServerConfig.getProperty("db.user");
        String dbServer = ServerConfig.getProperty("db.loc");
        String serverURL = ServerConfig.getProperty("server.loc");
        VOServerConfig config = new VOServerConfig();
        config.setSchema(schema);
        config.setLocation(dbServer);
        config.setServerURL(serverURL);
        return config;
    }

}
