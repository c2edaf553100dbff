/*
 * Runs WLSLoginModule through a JAAS LoginContext whose configuration names only that module, with
 * the given options. A PassiveCallbackHandler built from the user and password is the login's
 * handler. Each test either logs in and inspects the WLSUserImpl principals, or uses
 * assertRefused, which expects a LoginException and an empty Subject. The cases cover a plain
 * password, lockout after LoginDB.MAX_ATTEMPTS failures, a hashed SSO token, a one-time token row
 * in ONETIME_PX_TOKENS, and the IdentityAssertion option with no password.
 */
package com.jalvono.admin.security.weblogic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.security.LoginDB;
import com.jalvono.util.PassiveCallbackHandler;
import com.jalvono.util.sql.AgileUtil;

/**
 * The WebLogic login module under JAAS, as the server's realm runs it: name and password checked
 * against AGILEUSER, account lockout, the Agile SSO token, identity assertion.
 */
public class WLSLoginModuleTest {

    @BeforeAll
    public static void database() throws Exception {
        LoginDB.prepare();
    }

    @Test
    public void rightPasswordPutsTheUserInTheSubject() throws Exception {
        LoginContext lc = login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD, new HashMap<String, String>());
        lc.login();
        Set<WLSUserImpl> users = lc.getSubject().getPrincipals(WLSUserImpl.class);
        assertEquals(1, users.size());
        assertEquals("admin", users.iterator().next().getName());
        // logout must take back exactly the principals that login added.
        lc.logout();
        assertTrue(lc.getSubject().getPrincipals(WLSUserImpl.class).isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginDB.user(900001, "pat", "secret");
        assertRefused("pat", "wrong", new HashMap<String, String>());
    }

    @Test
    public void lockedOutAccountIsRefusedEvenWithTheRightPassword() throws Exception {
        LoginDB.user(900002, "lockme", "secret");
        // A successful login with the right password comes first, so the later refusal is shown to
        // come from the failures and not from a bad account.
        login("lockme", "secret", new HashMap<String, String>()).login();
        for (int i = 0; i < LoginDB.MAX_ATTEMPTS; i++)
            assertRefused("lockme", "wrong" + i, new HashMap<String, String>());
        // After MAX_ATTEMPTS wrong passwords, even the right password is refused.
        assertRefused("lockme", "secret", new HashMap<String, String>());
    }

    @Test
    public void ssoTokenLogsInWithoutPasswordOnlyWhenItsHashMatches() throws Exception {
        String user = "pat";
        LoginDB.user(900001, user, "secret");
        // The token hash is SHA-1 over the UTF-8 user name followed by the db.password property,
        // then Base64 encoded. The password is then the SSO prefix, the current time in
        // milliseconds, "::" and that hash.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.update(user.getBytes(StandardCharsets.UTF_8));
        md.update(AgileUtil.getProperty("db.password").getBytes(StandardCharsets.UTF_8));
        String hash = Base64.getEncoder().encodeToString(md.digest());
        String now = String.valueOf(System.currentTimeMillis());

        LoginContext lc = login(user, WLSLoginModule.AGILESSO_PREFIX + now + "::" + hash, new HashMap<String, String>());
        lc.login();
        assertEquals(user, lc.getSubject().getPrincipals(WLSUserImpl.class).iterator().next().getName());

        // A 20-byte value has the length of a SHA-1 digest but was not computed from the user and
        // password, so the same token with it must be refused.
        String forged = Base64.getEncoder().encodeToString(new byte[20]);
        assertRefused(user, WLSLoginModule.AGILESSO_PREFIX + now + "::" + forged, new HashMap<String, String>());
    }

    @Test
    public void oneTimeTokenLogsInOnce() throws Exception {
        // Deleting row 4711 before inserting it lets the test run again against a fresh, unused
        // token.
        LoginDB.sql("DELETE FROM ONETIME_PX_TOKENS WHERE ID = ?", 4711);
        LoginDB.sql("INSERT INTO ONETIME_PX_TOKENS (ID, TIME_CREATED) VALUES (?, ?)", 4711,
            String.valueOf(System.currentTimeMillis()));
        // The user name is "px::" plus the Base64 of the admin name; the principal is expected to
        // carry the decoded admin name.
        String user = "px::" + Base64.getEncoder().encodeToString(TestServer.ADMIN.getBytes(StandardCharsets.UTF_8));
        String token = WLSLoginModule.AGILESSOONETIME_PREFIX + "4711::x";

        LoginContext lc = login(user, token, new HashMap<String, String>());
        lc.login();
        assertEquals(TestServer.ADMIN, lc.getSubject().getPrincipals(WLSUserImpl.class).iterator().next().getName());
        // The same one-time token used a second time must be refused.
        assertRefused(user, token, new HashMap<String, String>());
    }

    @Test
    public void assertedIdentityNeedsOnlyAKnownUser() throws Exception {
        Map<String, String> asserter = new HashMap<String, String>();
        asserter.put("IdentityAssertion", "true");
        // With IdentityAssertion set to "true", a null password is enough for a known user, while
        // the unknown name below is refused.
        LoginContext lc = login(TestServer.ADMIN, null, asserter);
        lc.login();
        assertEquals(1, lc.getSubject().getPrincipals(WLSUserImpl.class).size());

        assertRefused("nosuchuser", null, asserter);
    }

    private static void assertRefused(String user, String password, Map<String, String> options) throws Exception {
        LoginContext lc = login(user, password, options);
        assertThrows(LoginException.class, lc::login, "login of " + user);
        // A refusal must leave the Subject without user principals, as well as throw.
        assertTrue(lc.getSubject().getPrincipals(WLSUserImpl.class).isEmpty());
    }

    private static LoginContext login(String user, String password, final Map<String, String> options)
        throws Exception {
        Configuration conf = new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                // Whatever application name is asked for, the configuration returns the one
                // REQUIRED entry with the caller's options.
                return new AppConfigurationEntry[] { new AppConfigurationEntry(WLSLoginModule.class.getName(),
                    AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
            }
        };
        return new LoginContext("AgileRealm", new Subject(), new PassiveCallbackHandler(user, password), conf);
    }
}
