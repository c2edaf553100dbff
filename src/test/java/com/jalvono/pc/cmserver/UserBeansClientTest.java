/*
 * Exercises the user, user-group and helper session beans from a client logged in as the seeded
 * administrator. Each test looks up a home by its JNDI key, creates a session, and checks what the
 * seed or its own new objects read back; new names carry the current time so they do not clash
 * with those of earlier runs. A test that logs in as another user restores the administrator in a
 * finally block, so later tests keep running as the administrator. The preferences test builds its
 * value object locally, and the LDAP test hands the server a configuration pointing at two
 * in-memory directories it starts itself.
 */
package com.jalvono.pc.cmserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestServer;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.remote.PCMHelperSession;
import com.jalvono.common.client.remote.PCMHelperSessionHome;
import com.jalvono.common.client.remote.UserGroupSession;
import com.jalvono.common.client.remote.UserGroupSessionHome;
import com.jalvono.common.client.remote.UserSession;
import com.jalvono.common.client.remote.UserSessionHome;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VOTabConfig;
import com.jalvono.common.client.value.VOTabConfigInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.user.VOTableUserPreferences;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.tooltest.Directory;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.ejb.JNDILookup;
import com.jalvono.util.exception.CMAppException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * A client of the started server, logged in as the seeded administrator (user 1, login admin),
 * looks up each login and user bean, creates it and reads what the seed holds.
 */
public class UserBeansClientTest {

    /**
     * Logs in once for the class, so every session created below acts as user 1.
     */
    @BeforeAll
    public static void login() throws Exception {
        TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
    }

    /**
     * Resolves a bean home from its JNDI key; callers cast it to the matching home type and call
     * create.
     */
    private static Object home(ResourceKey key) {
        return JNDILookup.getInstance().getHome(key.getKey());
    }

    @Test
    public void pcmHelperKnowsTheLoggedInAdmin() throws Exception {
        PCMHelperSession helper = ((PCMHelperSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER)).create();
        // User id 1 is the seeded administrator, logged in before every test.
        assertEquals(1, helper.getUserID(0L));
    }

    @Test
    public void usageReportEndingTodayCountsTodaysLogins() throws Exception {
        PCMHelperSession helper = ((PCMHelperSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_PCMHELPER)).create();
        // Formats today as yyyy-MM-dd and passes it as both start and end, so the report covers
        // only today; the administrator's login in this run yields the single entry.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        List usage = helper.getUserUsageInfo(0L, today, today, Arrays.asList(TestServer.ADMIN));
        assertEquals(1, usage.size());
    }

    @Test
    public void tabDisplayConfigurationIsCreatedAndReadBack() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        String name = "Tabs-" + System.currentTimeMillis();
        VOTabConfigInfo info = new VOTabConfigInfo();
        // The configuration is given id 0 and the time-stamped name; it shows one tab (id 1) and
        // is assigned to user 1.
        info.setVOTabConfig(new VOTabConfig(0, name, 10000, "parts", 0));
        info.setDisplayTabs(new ArrayList(Arrays.asList(new IDName(1, "tab", 1))));
        info.setAssigntoUsers(new ArrayList(Arrays.asList(new IDName(1, TestServer.ADMIN))));
        // Creates the configuration, then reads it back by the id the create returns.
        VOTabConfigInfo read = users.getTabDispConfigInfo(0L, users.createTabDispConfiguration(0L, info));
        assertEquals(name, read.getVOTabConfig().getName());
        assertEquals(1, ((IDName) read.getDisplayTabs().get(0)).getID());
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
        // The seeded login id is lower-case admin.
        assertEquals("admin", admin.getLoginID());
    }

    @Test
    public void adminsCoverPageShowsHisNames() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        // Loads user 1's cover page under class 11605; attributes 11617, 11614 and 11616 must hold
        // admin, Admin and Administrator as seeded.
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
        // Creates a group and then scans all groups for its id, so finding it shows that
        // getAllGroups includes new groups.
        CMObjectID id = groups.createObjectByNumber(0L, 2000100525, name);
        VOUserGroup found = null;
        VOUserGroup[] all = groups.getAllGroups(0L);
        for (int i = 0; i < all.length; i++)
            if (all[i].getID() == id.getObjectID())
                found = all[i];
        assertNotNull(found);
    }

    /** A role assigned to a new group (the seeded Administrator role) is listed with the group. */
    @Test
    public void groupsAreListedWithTheirRoles() throws Exception {
        UserGroupSession groups = ((UserGroupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP)).create();
        CMObjectID id = groups.createObjectByNumber(0L, 2000100525, "GR-" + System.currentTimeMillis());
        // Assigns role 2000101000 to the one new group; the group list must then show exactly that
        // role.
        groups.assignRoles(0L, new int[] { id.getObjectID() }, new int[] { 2000101000 });
        // get throws if the new group is missing from the list, which fails the test.
        VOUserGroup found = Arrays.stream(groups.getAllGroups(0L)).filter(g -> g.getID() == id.getObjectID())
                .findFirst().get();
        assertNotNull(found.getRoles());
        assertEquals(1, found.getRoles().length);
        assertEquals(2000101000, found.getRoles()[0]);
    }

    /**
     * Loads a user's cover page, building the key from class 11605 and the object id.
     */
    private static IBaseClientTable cover(UserSession users, CMObjectID id) throws Exception {
        return users.loadTable(0L, new CMObjectKey(11605, id.getObjectID()), 0, new CMWarning(), new LoadTableParam(0, 100, 0));
    }

    /**
     * New users (roles 9514 and 2000017148 of their own) read back, are listed, a field is updated
     * under the Modify Users privilege, a duplicate login id is refused, and a user whose password
     * was changed logs in with it and calls a bean.
     */
    @Test
    public void newUsersReadBackUpdateAndLogIn() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        String a = "ua" + System.currentTimeMillis(), b = "ub" + System.currentTimeMillis();
        // Creates two users, each with its password given twice; a second create with the first
        // login must be refused with the duplicate key.
        CMObjectID ua = users.createUser(0L, a, true, "secret1", "secret1");
        CMObjectID ub = users.createUser(0L, b, true, "secret2", "secret2");
        CMAppException dup = assertThrows(CMAppException.class, () -> users.createUser(0L, a, true, "secret1", "secret1"));
        assertEquals("APDM_OBJECTALREADYEXISTS", dup.getResourceKey().getKey());
        assertEquals(b, cover(users, ub).getValueByAtt(11617, 0));
        assertTrue(Arrays.stream(users.getAllUsers(0L)).anyMatch(u -> u.getLoginID().equals(a)));

        // Takes the version from the freshly loaded cover page, so updateRow gets the version the
        // cover page now shows.
        int version = cover(users, ua).getVersion();
        users.updateRow(0L, ua.getKey(), version, 0, new CMWarning(), null, null, ua.getObjectID(),
                new int[] { 11614 }, new VOCell[] { new VOCellText("Anna") }, new int[] { 11614 });
        assertEquals("Anna", cover(users, ua).getValueByAtt(11614, 0));

        // Changes the password by giving the old one; the finally block logs back in as the
        // administrator even if the new login or the call fails.
        users.changePassword(0L, a, "secret1", "secret9");
        try {
            TestServer.login(a, "secret9");
            UserSession asA = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
            assertEquals(a, asA.getMyProfile(0L).getLoginID());
        } finally {
            TestServer.login(TestServer.ADMIN, TestServer.ADMIN_PASSWORD);
        }
    }

    /** Users are added to a group and one removed again; the group's users table (11980) follows. */
    @Test
    public void groupUsersAreAddedAndRemoved() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        UserGroupSession groups = ((UserGroupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP)).create();
        CMObjectID u1 = users.createUser(0L, "gu" + System.currentTimeMillis(), true, "secret1", "secret1");
        CMObjectID u2 = users.createUser(0L, "gv" + System.currentTimeMillis(), true, "secret1", "secret1");
        CMObjectID group = groups.createObjectByNumber(0L, 2000100525, "GU-" + System.currentTimeMillis());
        // Both users enter the group in one call; table 1 of the group lists two members before
        // the removal and only u2 after it.
        groups.assignUsersToGroup(0L, new int[] { u1.getObjectID(), u2.getObjectID() }, group.getObjectID());
        assertEquals(2, groups.loadTable(0L, group.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
        groups.deleteUsersFromGroup(0L, new int[] { u1.getObjectID() }, group.getObjectID());
        IBaseClientTable members = groups.loadTable(0L, group.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(1, members.getRowCtr());
        assertEquals(u2.getObjectID(), members.getRowByIndex(0).getObjID());
    }

    /** A user moved to another group by his own bean leaves the first group's users table (11980). */
    @Test
    public void aUserMovedToAnotherGroupLeavesTheFirst() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        UserGroupSession groups = ((UserGroupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP)).create();
        CMObjectID u = users.createUser(0L, "gm" + System.currentTimeMillis(), true, "secret1", "secret1");
        CMObjectID from = groups.createObjectByNumber(0L, 2000100525, "GF-" + System.currentTimeMillis());
        CMObjectID to = groups.createObjectByNumber(0L, 2000100525, "GT-" + System.currentTimeMillis());
        groups.assignUsersToGroup(0L, new int[] { u.getObjectID() }, from.getObjectID());
        assertEquals(1, groups.loadTable(0L, from.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
        // Assigning groups from the user's side with only to also takes him out of from, as the
        // counts 0 and 1 below show.
        users.assignGroupsToUser(0L, new int[] { to.getObjectID() }, u.getObjectID());
        assertEquals(0, groups.loadTable(0L, from.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
        assertEquals(1, groups.loadTable(0L, to.getKey(), 1, new CMWarning(), new LoadTableParam(0, 100, 0)).getRowCtr());
    }

    /** A user put into two groups lists both in his user groups table (9). */
    @Test
    public void aUsersGroupsTableListsBothHisGroups() throws Exception {
        UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
        UserGroupSession groups = ((UserGroupSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USERGROUP)).create();
        CMObjectID u = users.createUser(0L, "gg" + System.currentTimeMillis(), true, "secret1", "secret1");
        CMObjectID a = groups.createObjectByNumber(0L, 2000100525, "GA-" + System.currentTimeMillis());
        CMObjectID b = groups.createObjectByNumber(0L, 2000100525, "GB-" + System.currentTimeMillis());
        groups.assignUsersToGroup(0L, new int[] { u.getObjectID() }, a.getObjectID());
        groups.assignUsersToGroup(0L, new int[] { u.getObjectID() }, b.getObjectID());
        // Table 9 of the user lists his groups; the ids are compared as sums, so either row order
        // passes.
        IBaseClientTable mine = users.loadTable(0L, u.getKey(), 9, new CMWarning(), new LoadTableParam(0, 100, 0));
        assertEquals(2, mine.getRowCtr());
        assertEquals(a.getObjectID() + b.getObjectID(),
            mine.getRowByIndex(0).getObjID() + mine.getRowByIndex(1).getObjID());
    }

    /** A phantom copy of a user's preferences table is again a preferences table with his user info. */
    @Test
    public void preferencesTableCopiesForPhantomWithItsUserInfo() throws Exception {
        // Builds a preferences table locally with user key 11605/1 and flags set; the phantom copy
        // must keep the very same user info object.
        VOTableUserPreferences prefs = new VOTableUserPreferences(5);
        prefs.setCMObjectID(new CMObjectID(11605, 1));
        prefs.setFlags(new CMObjectFlags());
        VOUserInfo info = new VOUserInfo();
        prefs.setUserInfo(info);
        assertSame(info, ((VOTableUserPreferences) prefs.copyCatForPhantom()).getUserInfo());
    }

    /**
     * The LDAP preview checks the configuration first: a failover whose directory holds every user
     * of the master, and one more, is a valid replica.
     */
    @Test
    public void ldapPreviewAcceptsAFailoverThatHoldsMoreUsers() throws Exception {
        // Starts two in-memory directories; the finally block shuts both down even when an
        // assertion fails.
        InMemoryDirectoryServer master = Directory.start();
        InMemoryDirectoryServer failover = Directory.start();
        try {
            // Adds one extra person to the failover directory only.
            failover.add("dn: uid=bjones,ou=people," + Directory.BASE, "objectClass: person", "objectClass: inetOrgPerson",
                         "uid: bjones", "cn: Bob Jones", "sn: Jones", "givenName: Bob", "mail: bjones@example.com");
            // Turns the failover's configuration into a bare entry by dropping its opening tag and
            // renaming its id to replica.
            String replica = Directory.ldapConfig(failover.getListenPort()).replace("<ldap-config>", "")
                .replace("id=\"people\"", "id=\"replica\"");
            // Links the master's people entry to replica and replaces the master's closing tag
            // with the replica text, which still ends in the closing tag not removed above.
            String config = Directory.ldapConfig(master.getListenPort())
                .replace("id=\"people\"", "id=\"people\" failover-links=\"replica\"")
                .replace("</ldap-config>", replica);
            UserSession users = ((UserSessionHome) home(AGILE_JNDI.JNDI_EJB_NAME_SB_USER)).create();
            List found = users.previewLDAPUsers(0L, config);
            assertEquals(2, found.size());
        } finally {
            master.shutDown(true);
            failover.shutDown(true);
        }
    }
}
