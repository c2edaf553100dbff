/*
 * Tests database login against a prepared login database. The stored hash is the Scrambler hash of
 * the algorithm, login name and password. validateCredentials and AUser.validUser accept only the
 * correct password, and a login still works when property 260 is removed. A hash from an older
 * algorithm validates and can then be rewritten with the preferred one. LoginDB.prepare runs once
 * for the class, and each test adds its own user with a distinct id.
 */
package com.jalvono.admin.security.userregistry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.security.LoginDB;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.util.Scrambler;

/** The password hash that login compares: util.Scrambler against AGILEUSER.LOGIN_PWD. */
public class DBUserAdapterTest {

    @BeforeAll
    public static void database() throws Exception {
        LoginDB.prepare();
    }

    @Test
    public void seededAdminHashIsTheScramblerHashOfItsPassword() throws Exception {
        // The seeded hash matches the one built with SHA-256 from the login name and password.
        assertEquals(Scrambler.generateHash("SHA-256", TestServer.ADMIN, TestServer.ADMIN_PASSWORD),
            LoginDB.passwordHash(TestServer.ADMIN));
        assertTrue(DBUserAdapter.getInstance().validateCredentials(TestServer.ADMIN, TestServer.ADMIN_PASSWORD));
        // the login name salts the hash case-insensitively; the password is compared as typed
        assertTrue(DBUserAdapter.getInstance().validateCredentials("Admin", TestServer.ADMIN_PASSWORD));
    }

    @Test
    public void otherPasswordDoesNotMatchTheHash() throws Exception {
        LoginDB.user(900011, "kim", "secret");
        // The password is compared case-sensitively: Secret fails where secret passes.
        assertFalse(DBUserAdapter.getInstance().validateCredentials("kim", "Secret"));
        assertTrue(DBUserAdapter.getInstance().validateCredentials("kim", "secret"));
    }

    @Test
    public void validUserAnswersFalseForAWrongPassword() throws Exception {
        LoginDB.user(900013, "val", "secret");
        // The first argument is null; only the name and the password differ between the two calls.
        assertFalse(AUser.validUser(null, "val", "wrong"));
        assertTrue(AUser.validUser(null, "val", "secret"));
    }

    @Test
    public void userWithoutBadLogonsLogsInWhenNoLogonAttemptsAreSet() throws Exception {
        LoginDB.user(900014, "noa", "secret");
        // Property 260 is deleted for this test only. The finally block inserts it again with
        // LoginDB.MAX_ATTEMPTS, so later tests see the seeded setup.
        LoginDB.sql("DELETE FROM PROPERTYTABLE WHERE PROPERTYID = 260");
        try {
            assertTrue(DBUserAdapter.getInstance().validateCredentials("noa", "secret"));
        } finally {
            // The row is inserted again under ID 9260 and parent 5001.
            LoginDB.sql("INSERT INTO PROPERTYTABLE (ID, PARENTID, PROPERTYID, VALUE, READONLY, ATTTYPE, DATATYPE, SELECTION,"
                + " VISIBLE) VALUES (9260, 5001, 260, ?, 0, 0, 0, 0, 1)", LoginDB.MAX_ATTEMPTS);
        }
    }

    @Test
    public void hashOfAnOlderAlgorithmIsCheckedWithItAndThenReplaced() throws Exception {
        LoginDB.user(900012, "lee", "secret");
        // Overwrites the stored hash with a SHA-1 one, so validation has to recognise the older
        // algorithm.
        LoginDB.setPasswordHash("lee", Scrambler.generateHash("SHA-1", "lee", "secret"));
        DBUserAdapter adapter = DBUserAdapter.getInstance();
        assertTrue(adapter.validateCredentials("lee", "secret"));
        // After the successful check, this call rewrites the stored value. It then equals the
        // SHA-256 hash, and the same password still validates.
        adapter.switchToPreferredHashAlgorithm("lee", "secret");
        assertEquals(Scrambler.generateHash("SHA-256", "lee", "secret"), LoginDB.passwordHash("lee"));
        assertTrue(adapter.validateCredentials("lee", "secret"));
    }
}
