package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.RoleSession;
import com.jalvono.admin.client.remote.RoleSessionHome;
import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;
import com.jalvono.common.client.remote.ItemSession;
import com.jalvono.common.client.remote.ItemSessionHome;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.UserSessionHome;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;

/**
 * The seeded administrator holds the Administrator role (create, read, modify, delete, save as,
 * discover and change status on each base class with classes in the seed): a client creates a
 * user (users are licensed), and creating a part passes the privilege check.
 */
public class RolePrivilegeClientTest {

    /**
     * Naming context of the administrator login; only the role bean is looked up through it, while
     * the other homes come from JNDILookup.
     */
    private static InitialContext ctx;

    @BeforeAll
    public static void login() throws Exception {
        ctx = TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    @Test
    public void adminCreatesAUser() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        // The login carries the current time in milliseconds, so reruns against the same database
        // do not meet a login that already exists.
        String login = "rp" + System.currentTimeMillis();
        CMObjectID id = users.createUser(0L, login, true, "secret1", "secret1");
        assertNotNull(id);
        // 11605 is the class the created user gets; the same value keys user objects and user
        // references in the role test below.
        assertEquals(11605, id.getObjClass());
        assertNotEquals(0, id.getObjectID());
        // the user row is written with the login it was created with
        Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
        // The connection is closed in finally even when an assertion fails, and its statement and
        // result set go with it.
        try {
            PreparedStatement ps = c.prepareStatement("SELECT LOGINID FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, id.getObjectID());
            ResultSet rs = ps.executeQuery();
            assertTrue(rs.next());
            assertEquals(login, rs.getString(1));
        } finally {
            c.close();
        }
    }

    @Test
    public void partCreateGetsPastThePrivilegeCheck() throws Exception {
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        // Parts (base class 901) belong to an unlicensed module, but the create path
        // (BaseService.createObjectByNumber: create privilege, then createCheckLicense, true for
        // every class) does not refuse an unlicensed class. With the create privilege the call
        // goes on to save the part; whatever stops it later, it is not the privilege check (407).
        try {
            // The number is fixed, so on a rerun the part may already exist; a normal return
            // passes, and so does any refusal other than the privilege one.
            items.createObjectByNumber(0L, 10141, "RP00001");
        } catch (CMAppException e) {
            // Both the error ID and the resource key are checked, so a privilege refusal fails the
            // test whichever of the two the server sets.
            assertNotEquals(407, e.getErrorID());
            assertNotEquals("APDM_NOPRIV", e.getResourceKey().getKey());
        }
    }

    /**
     * A part (subclass Part 10141) is created through the Item bean and found back by its number
     * (saving it reads the user's default site through the cached search 249, All Sites).
     */
    @Test
    public void adminCreatesAPartAndFindsItByNumber() throws Exception {
        ItemSession items = ((ItemSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_ITEM)).create();
        // Time-based number, so each run creates a new part rather than meeting one from an
        // earlier run.
        String number = "P-" + System.currentTimeMillis();
        CMObjectID id = items.createObjectByNumber(0L, 10141, number);
        assertNotNull(id);
        assertNotEquals(0, id.getObjectID());
        // The find names the same subclass the create used.
        CMObjectID found = items.findObjectByNumber(0L, 10141, number, false);
        assertNotNull(found);
        assertEquals(id.getObjectID(), found.getObjectID());
    }

    /**
     * A privilege (read users) and a role holding it, assigned to a new user, read back; the
     * properties the new nodes got are ones their node classes accept as the start loads them
     * (ADNode.setDerivedNodeAtt), and the user may read users but not create one.
     */
    @Test
    public void aNewRoleReadsBackAndItsUserHasItsRights() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        // The role bean's home is found by its AdminType name in the logged-in context, not
        // through JNDILookup.
        RoleSession roles = ((RoleSessionHome) ctx.lookup(AdminType.JNDI_ROLE)).create();
        String login = "rr" + System.currentTimeMillis();
        CMObjectID reader = users.createUser(0L, login, true, "secret1", "secret1");
        // Names carry the unique login, so each run adds a new privilege and role instead of
        // reusing earlier ones.
        IDName priv = roles.addNewPriv(0L, "ReadUsers" + login, "read users", new IDName(1, "Yes"),
                new IDName(12, "Read"), new IDName(2000101014, "All Users"), new IDName[0]);
        // The user is referenced by its object ID, login and class 11605, the class createUser
        // gave it.
        IDName role = roles.addNewRole(0L, "Reader" + login, "reads users", new IDName(1, "Yes"), new IDName[] { priv },
                new IDName[] { new IDName(reader.getObjectID(), login, -1, 11605) });
        // The assigned privileges print as "[name (id)]"; exactly one entry is expected, the
        // privilege just made.
        assertEquals("[ReadUsers" + login + " (" + priv.getID() + ")]", roles.getAssignedPrivilegesForRole(0L, role.getID()).toString());
        assertEquals(reader.getObjectID(), roles.getAssignedUsersForRole(0L, role.getID())[0]);
        // Runs the derivation the start runs on loaded nodes, so the properties the new role and
        // privilege got are checked against their node classes now, not at the next start.
        ADictionary.getInstance().getNodeByID(role.getID()).setDerivedNodeAtt();
        ADictionary.getInstance().getNodeByID(priv.getID()).setDerivedNodeAtt();
        try {
            // After this login, the homes looked up below act as the new user, so the next two
            // calls show that user's rights.
            TestServer.login(login, "secret1");
            UserSession asReader = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
            // The administrator is user 1, and his cover page (table 0) gives "admin" under
            // attribute 11617 in row 0; reading it needs only the read privilege.
            assertEquals("admin", asReader.loadTable(0L, new CMObjectKey(11605, 1), 0, new CMWarning(),
                    new LoadTableParam(0, 100, 0)).getValueByAtt(11617, 0));
            // The role grants reading only, so creating a user must be refused with APDM_NOPRIV.
            CMAppException refused = assertThrows(CMAppException.class,
                    () -> asReader.createUser(0L, "rx" + login, true, "secret1", "secret1"));
            assertEquals("APDM_NOPRIV", refused.getResourceKey().getKey());
        } finally {
            // Logs the administrator back in even when an assertion fails, since the other tests
            // expect the administrator's session.
            TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        }
    }
}
