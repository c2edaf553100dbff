package com.jalvono.admin.security;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import com.jalvono.TestServer;
import com.jalvono.util.Scrambler;
import com.jalvono.util.sql.ConnectionFactory;

/**
 * The database the login modules check against: the tests' database (db.url), made from the
 * db/*.sql scripts if new (as the start makes it), with the account lockout policy an
 * administrator sets (3 attempts, 30 minutes) and users of the tests' own.
 */
public final class LoginDB {

    public static final int MAX_ATTEMPTS = 3;

    /**
     * Guarded by the synchronized prepare and set only after every step succeeds, so a failed
     * prepare is tried again on the next call.
     */
    private static boolean ready;

    private LoginDB() {
    }

    /** Keystore on the class path, database made, lockout policy set. */
    public static synchronized void prepare() throws Exception {
        if (ready)
            return;
        TestServer.keyStoreOnClassPath();
        try (Connection c = ConnectionFactory.getLocalFactory().getConnection()) {
            // An existing AGILEUSER table means the schema is already made, so the scripts run
            // only against a new database.
            if (isNew(c)) {
                // /db has to be a directory on the file system for File.list to work; names are
                // sorted so the scripts run in name order.
                String[] names = new java.io.File(LoginDB.class.getResource("/db").toURI()).list();
                java.util.Arrays.sort(names);
                try (Statement st = c.createStatement()) {
                    // Only .sql files run, each through H2's RUNSCRIPT, read from the class path
                    // as UTF-8.
                    for (String n : names)
                        if (n.endsWith(".sql"))
                            st.execute("RUNSCRIPT FROM 'classpath:/db/" + n + "' CHARSET 'UTF-8'");
                }
            }
            // PropertyID ID_ACCOUNTLOCKOUT 259 (1 = on), ID_LOCKOUTATTEMPTS 260, reset count time 261
            // and ID_LOCKOUTDURATION 262 (minutes), on the root node as DBUserAdapter reads them.
            int[][] policy = { { 259, 1 }, { 260, MAX_ATTEMPTS }, { 261, 30 }, { 262, 30 } };
            // Deleting before inserting keeps repeated runs from piling up rows; ids are 9000 +
            // property id, so 9259 to 9262, on node 5001.
            for (int[] p : policy) {
                execute(c, "DELETE FROM PROPERTYTABLE WHERE PROPERTYID = ?", p[0]);
                execute(c, "INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE,"
                    + " SELECTION, VISIBLE) VALUES (?, 5001, ?, ?, 0, 0, 0, 0, 1)", 9000 + p[0], p[0], p[1]);
            }
            // Commits only when auto-commit is off, as commit does below.
            commit(c);
        }
        ready = true;
    }

    /** Adds (or resets) a database user with the password hashed as the login compares it. */
    public static void user(int id, String login, String password) throws Exception {
        // Called first so the tables exist before the user rows are touched.
        prepare();
        try (Connection c = ConnectionFactory.getLocalFactory().getConnection()) {
            // The policy rows go before the user row, and both the id and the login are cleared,
            // so reusing either one does not collide.
            execute(c, "DELETE FROM USER_POLICY WHERE USER_ID = ? OR USER_ID IN"
                + " (SELECT ID FROM AGILEUSER WHERE LOGINID = ?)", id, login);
            execute(c, "DELETE FROM AGILEUSER WHERE ID = ? OR LOGINID = ?", id, login);
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO AGILEUSER (ID, CLASS, SUBCLASS, LOGINID,"
                + " FIRST_NAME, LAST_NAME, ENABLED, LOCALE_CODE, OBJVERSION, HOME_ORG, DELETE_FLAG, AUTH_SRC,"
                + " LOGIN_PWD, USE_LOGIN_PWD, MUST_CHANGE_PWD_FLG, SYSTEM_ACCOUNT, LICENSE)"
                + " VALUES (?, 11605, 11610, ?, ?, ?, 1, 0, 0, 1002, 0, 'AGILE_DB', ?, 1, 0, 0, 0)")) {
                // The login also serves as first and last name.
                ps.setInt(1, id);
                ps.setString(2, login);
                ps.setString(3, login);
                ps.setString(4, login);
                ps.setString(5, Scrambler.generateHash("SHA-256", login, password));
                ps.executeUpdate();
            }
            commit(c);
        }
    }

    /** The stored password hash of a user. */
    public static String passwordHash(String login) throws Exception {
        try (Connection c = ConnectionFactory.getLocalFactory().getConnection();
             PreparedStatement ps = c.prepareStatement("SELECT LOGIN_PWD FROM AGILEUSER WHERE LOGINID = ?")) {
            ps.setString(1, login);
            try (ResultSet rs = ps.executeQuery()) {
                // null when no user has that login.
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** Sets a user's stored password hash. */
    public static void setPasswordHash(String login, String hash) throws Exception {
        try (Connection c = ConnectionFactory.getLocalFactory().getConnection();
             PreparedStatement ps = c.prepareStatement("UPDATE AGILEUSER SET LOGIN_PWD = ? WHERE LOGINID = ?")) {
            ps.setString(1, hash);
            ps.setString(2, login);
            // A login that does not exist changes no row and raises no error.
            ps.executeUpdate();
            commit(c);
        }
    }

    /** Runs one statement with parameters and commits. */
    public static void sql(String sql, Object... args) throws Exception {
        prepare();
        try (Connection c = ConnectionFactory.getLocalFactory().getConnection()) {
            execute(c, sql, args);
            commit(c);
        }
    }

    private static boolean isNew(Connection c) throws Exception {
        try (ResultSet rs = c.getMetaData().getTables(null, null, "AGILEUSER", null)) {
            return !rs.next();
        }
    }

    private static void execute(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    private static void commit(Connection c) throws Exception {
        // JDBC rejects commit under auto-commit, so it is called only when auto-commit is off.
        if (!c.getAutoCommit())
            c.commit();
    }
}
