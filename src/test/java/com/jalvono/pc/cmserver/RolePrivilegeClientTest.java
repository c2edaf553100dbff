package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.tooltest.ToolRun;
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

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    @Test
    public void adminCreatesAUser() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        String login = "rp" + System.currentTimeMillis();
        CMObjectID id = users.createUser(0L, login, true, "secret1", "secret1");
        assertNotNull(id);
        assertEquals(11605, id.getObjClass());
        assertNotEquals(0, id.getObjectID());
        // the user row is written with the login it was created with
        Connection c = DriverManager.getConnection(System.getProperty("db.url"), ToolRun.DB_USER, ToolRun.DB_PASSWORD);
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
            items.createObjectByNumber(0L, 10141, "RP00001");
        } catch (CMAppException e) {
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
        String number = "P-" + System.currentTimeMillis();
        CMObjectID id = items.createObjectByNumber(0L, 10141, number);
        assertNotNull(id);
        assertNotEquals(0, id.getObjectID());
        CMObjectID found = items.findObjectByNumber(0L, 10141, number, false);
        assertNotNull(found);
        assertEquals(id.getObjectID(), found.getObjectID());
    }
}
