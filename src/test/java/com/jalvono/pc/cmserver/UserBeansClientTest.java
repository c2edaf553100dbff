package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.common.client.remote.PCMHelperSessionHome;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.remote.UserGroupSessionHome;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.UserSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;

/**
 * A client of the started server, logged in as the seeded administrator (user 1, login admin),
 * looks up each login and user bean, creates it and reads what the seed holds.
 */
public class UserBeansClientTest {

    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    @Test
    public void pcmHelperKnowsTheLoggedInAdmin() throws Exception {
        PCMHelperSession helper = ((PCMHelperSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER)).create();
        assertEquals(1, helper.getUserID(0L));
    }

    @Test
    public void userBeanListsTheSeededAdmin() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        VOUserBasic[] all = users.getAllUsers(0L);
        // other tests of this JVM may add users of their own; the seeded admin is user 1
        VOUserBasic admin = null;
        for (int i = 0; i < all.length; i++)
            if (all[i].getID() == 1)
                admin = all[i];
        assertNotNull(admin);
        assertEquals("admin", admin.getLoginID());
    }

    @Test
    public void adminsCoverPageShowsHisNames() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        IBaseClientTable cover = users.loadTable(0L, new CMObjectKey(11605, 1), 0, new CMWarning(),
                new LoadTableParam(0, 100, 0));
        assertEquals("admin", cover.getValueByAtt(11617, 0));
        assertEquals("Admin", cover.getValueByAtt(11614, 0));
        assertEquals("Administrator", cover.getValueByAtt(11616, 0));
    }

    @Test
    public void userGroupBeanCreatesAGroupAndListsIt() throws Exception {
        UserGroupSession groups = ((UserGroupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP)).create();
        String name = "G-" + System.currentTimeMillis();
        CMObjectID id = groups.createObjectByNumber(0L, 2000100525, name);
        VOUserGroup found = null;
        VOUserGroup[] all = groups.getAllGroups(0L);
        for (int i = 0; i < all.length; i++)
            if (all[i].getID() == id.getObjectID())
                found = all[i];
        assertNotNull(found);
    }
}
