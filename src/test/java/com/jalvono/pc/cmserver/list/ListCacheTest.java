/*
 * Builds list caches through ListModuleStartup against a test database, after seeding two user
 * groups under a private subclass, and deletes those rows when all tests are done. The tests share
 * the static URL and the seeded rows, so a test that adds a group has to remove it again before
 * another test counts or looks up groups. The last test checks CustomerLite.copyFrom alone, with
 * no database.
 */
package com.jalvono.pc.cmserver.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestDatabase;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.cache.AdminCacheMgr;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.psi.server.customer.CustomerLite;
import com.jalvono.tooltest.ToolRun;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

/**
 * A list cache (object class 8, one list per ID) loads its list once and hands out the same list
 * until its table is invalidated; the user group list (307) is also kept by group ID.
 */
public class ListCacheTest {

    /**
     * Every seeded group gets this subclass, so setup and teardown can remove them all with one
     * DELETE on this value.
     */
    private static final int SUBCLASS = 991001;
    private static String url;

    @BeforeAll
    public static void groups() throws Exception {
        url = TestDatabase.url();
        // the groups' subclass, as the dictionary holds it
        AdminCacheMgr.cacheNode(new ADNode(null, SUBCLASS, "Test Groups", "TestGroups", (short) 2, 0, 1));
        // Clears rows left by an earlier run that never reached release, so the fixed IDs below
        // are not inserted twice.
        ToolRun.sql(url, "DELETE FROM USER_GROUP WHERE SUBCLASS = " + SUBCLASS);
        // Beta goes in before Alpha, so the alphabetical order asserted later is not just the
        // order of insertion.
        group(991011, "LC Beta");
        group(991012, "LC Alpha");
    }

    @AfterAll
    public static void release() throws Exception {
        ToolRun.sql(url, "DELETE FROM USER_GROUP WHERE SUBCLASS = " + SUBCLASS);
        TestDatabase.release();
    }

    private static void group(int id, String name) throws Exception {
        // The statement is built by concatenation, so a name must not contain a single quote.
        ToolRun.sql(url, "INSERT INTO USER_GROUP (ID, CLASS, SUBCLASS, NAME, GLOBAL_PERSONAL, ENABLED) VALUES ("
            + id + ", 11885, " + SUBCLASS + ", '" + name + "', 0, 1)");
    }

    /**
     * Keeps only names starting with "LC ", so groups already in the database do not change the
     * assertions; the cached order is kept.
     */
    private static List<String> names(Object[] list) {
        List<String> names = new ArrayList<String>();
        for (Object o : list)
            if (((VOUserGroup) o).getName().startsWith("LC "))
                names.add(((VOUserGroup) o).getName());
        return names;
    }

    /**
     * Each call builds a fresh cache, so a list loaded or invalidated in one test does not carry
     * into another.
     */
    private static ListCache groupList() throws Exception {
        return (ListCache) new ListModuleStartup().createCache(new CMObjectID(8, 307));
    }

    @Test
    public void listIsLoadedOnceAndReloadedAfterInvalidation() throws Exception {
        ListCache cache = groupList();
        Object[] first = cache.getList();
        assertEquals(List.of("LC Alpha", "LC Beta"), names(first));

        // This insert goes straight to the table and bypasses the cache, so the next getList must
        // return the very same array loaded above.
        group(991013, "LC Gamma");
        assertSame(first, cache.getList());

        // After the table is invalidated, the next getList reloads from the database and now sees
        // Gamma, placed after Beta by name.
        cache.invalidateTableByID(0);
        assertEquals(List.of("LC Alpha", "LC Beta", "LC Gamma"), names(cache.getList()));
        // Removes Gamma so the group-by-ID test still finds 991013 missing.
        ToolRun.sql(url, "DELETE FROM USER_GROUP WHERE ID = 991013");
    }

    @Test
    public void groupListIsKeptByGroupID() throws Exception {
        ListCache cache = groupList();
        // The map is keyed by group ID, so 991011 gives Beta and 991012 gives Alpha.
        assertEquals("LC Beta", ((VOUserGroup) cache.getMap().get(991011)).getName());
        assertEquals("LC Alpha", ((VOUserGroup) cache.getMap().get(991012)).getName());
        assertFalse(cache.getMap().containsKey(991013));
    }

    @Test
    public void onlyTheGroupListIsKeptByID() throws Exception {
        ListCache users = (ListCache) new ListModuleStartup().createCache(new CMObjectID(8, 305));
        // List 305 also yields a ListCache, but asking it for a map throws CMAppException.
        assertThrows(CMAppException.class, users::getMap);
        assertTrue(new ListModuleStartup().createCache(new CMObjectID(8, 307)) instanceof ListCache);
    }

    @Test
    public void aRefreshedCustomerTakesTheNewDisplayName() {
        // copyFrom takes over the other object's class ID and name, and the name reads as name
        // plus code in brackets, "New (C2)".
        CustomerLite customer = new CustomerLite(1, 4983, 4984, "Old", "C1", 0);
        customer.copyFrom(new CustomerLite(1, 4990, 4984, "New", "C2", 0));
        assertEquals("New (C2)", customer.getName());
        assertEquals(4990, customer.getClassID());
    }
}
