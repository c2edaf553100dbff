package com.jalvono.sso.siteminder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The server's link to a SiteMinder policy server, configured by the agent's
 * host configuration file (SmHost.conf: name="value" lines). Resolving a
 * SiteMinder session cookie to a user needs the SiteMinder agent API and a
 * policy server; neither is part of this build, so getUserName reports that.
 */
public class AgileAgentMgr {

    /**
     * Created when the class loads. All instance methods synchronize on this one object.
     */
    private static AgileAgentMgr m_instance = new AgileAgentMgr();

    private Properties hostConfig = null;

    private AgileAgentMgr() {
    }

    public static AgileAgentMgr getInstance() {
        return m_instance;
    }

    /**
     * Reads the host configuration from the file.
     */
    public synchronized void init(File configFile) throws IOException {
        // The finally block closes the file even when parsing fails.
        InputStream in = new FileInputStream(configFile);
        try {
            init(in);
        } finally {
            in.close();
        }
    }

    /**
     * Reads the host configuration from the stream.
     */
    public synchronized void init(InputStream configStream) throws IOException {
        if (configStream == null)
            throw new IOException("SiteMinder host configuration not found");
        Properties props = new Properties();
        // Properties splits each line at the first '=' or ':', so a name="value" line keeps the
        // quotes in its value.
        props.load(configStream);
        // values are written in quotes: policyserver="host,44441,44442,44443"
        Properties config = new Properties();
        for (java.util.Iterator it = props.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            String value = props.getProperty(key).trim();
            // Quotes are stripped only when they surround the value. The length check keeps a lone
            // '"' as it is, and "a,b" in quotes becomes a,b.
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                value = value.substring(1, value.length() - 1);
            // Keys are trimmed as well, so lookups use the bare names.
            config.setProperty(key.trim(), value);
        }
        // The old configuration is replaced only after the whole stream has been read. If reading
        // fails, the old one stays.
        hostConfig = config;
    }

    /**
     * The user of the SiteMinder session the cookie value stands for.
     *
     * @throws IllegalStateException when not configured, or as no SiteMinder
     *         agent API is available to ask the policy server
     */
    public synchronized String getUserName(String smSessionCookie) {
        if (hostConfig == null)
            throw new IllegalStateException("SiteMinder agent not initialized");
        throw new IllegalStateException("SiteMinder session " + "cannot be validated: no SiteMinder agent API "
                + "is available for the policy server " + hostConfig.getProperty("policyserver"));
    }

    /**
     * Drops the configuration; init must be called again before use.
     */
    public synchronized void closeConnection() {
        hostConfig = null;
    }
}
