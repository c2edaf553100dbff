package com.jalvono;

import java.io.File;

import javax.naming.InitialContext;

import com.jalvono.util.ServerConstants;
import com.jalvono.util.crypto.CmdlineCryptoUtil;
import com.jalvono.util.ejb.InitialContextHolder;

/**
 * Starts the server once for the tests of this JVM, as its start command does, on the tests' own
 * database (db.url of the build), and logs clients in.
 */
public final class TestServer {

    public static final String ADMIN = "admin";
    public static final String ADMIN_PASSWORD = "agile";

    private static weblogic.Server server;

    private TestServer() {
    }

    public static synchronized void start() throws Exception {
        // One server per JVM: later calls return at once.
        if (server != null)
            return;
        // The key store must exist before the server starts, because its login module reads it.
        keyStoreOnClassPath();
        server = new weblogic.Server();
        server.start(new String[0]);
    }

    /** The login module and the crypto tool read /agileks.jks from the class path. */
    public static void keyStoreOnClassPath() throws Exception {
        // The class path root as a directory, which needs the test classes unpacked rather than in
        // a jar.
        File classes = new File(TestServer.class.getResource("/").toURI());
        File store = new File(classes, "agileks.jks");
        // A store is generated only when absent, so an existing one is kept; a non-null result
        // from generateKeyStore counts as failure.
        if (!store.exists() && CmdlineCryptoUtil.generateKeyStore(store.getPath(), "", 20, "AES", 128) != null)
            throw new IllegalStateException("no keystore");
    }

    /** A client's naming context, logged in as the user. */
    public static InitialContext login(String user, String password) throws Exception {
        // The first login starts the server.
        start();
        return InitialContextHolder.createInitialContext(ServerConstants.DEF_SERVER_URL, user, password);
    }
}
