/*
 * Tests the process-wide object cache through its singleton CMObjectCacheManager and the static
 * ObjectAgent calls. The manager is registered once for the class, and the tests then seed, look
 * up, invalidate, remove and collect banks. The singleton's contents are not reset between tests,
 * so each test uses its own object IDs in the 8800xx range under class CLASS to keep its banks
 * apart. Two tests stand apart from the cache: one checks a raw row's copy and one checks a
 * revision service's previous-row lookup.
 */
package com.jalvono.pc.cmserver.base;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VORawRow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

/**
 * The object cache keeps one bank per object, found by the object's key whatever subclass or
 * version an ID carries; invalidating drops the bank's loaded data, removing drops the bank, and
 * the trash can's gc drops banks idle longer than the clean level.
 */
public class CMObjectCacheManagerTest {

    /**
     * Object class of every ID built here. Each test varies only the object ID.
     */
    private static final int CLASS = 3000;

    /**
     * The same instance fills both roles, so the agent's invalidate, remove and gc calls act on
     * the cache that cached() fills.
     */
    @BeforeAll
    public static void managers() {
        // as BaseStartup registers them
        ObjectAgent.registerDefaultCacheManager(CMObjectCacheManager.getInstance());
        ObjectAgent.registerTrashManager(CMObjectCacheManager.getInstance());
    }

    /**
     * Builds a bank with a fresh BaseCache for CLASS and the given object ID, then stores it in
     * the singleton. It returns that same instance so tests can compare it with assertSame and
     * inspect its cache afterwards.
     */
    private static BaseBank cached(int objID) {
        BaseBank bank = new BaseBank(new CMObjectID(CLASS, objID), new BaseCache());
        CMObjectCacheManager.getInstance().putHashObject(bank);
        return bank;
    }

    /** A raw row's copy keeps the raw values set on it in the value row it hands out. */
    @Test
    public void aRawRowsCopySetsTheRawValuesOfItsValueRow() {
        // copyCat(1) gives the copy that is tested, not the row built here.
        BaseRawRow copy = (BaseRawRow) new BaseRawRow(1, 1, 880031, CLASS, null).copyCat(1);
        copy.setRawValue(0, "raw");
        // assertSame checks that the value row holds the very String that was set, not an equal
        // copy.
        assertSame("raw", ((VORawRow) copy.getVORow()).getRawValue(0));
    }

    @Test
    public void bankIsFoundByTheObjectsKeyWhateverSubclassOrVersion() {
        BaseBank bank = cached(880001);
        assertSame(bank, CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880001)));
        // The five-argument ID carries extra values (3123, 4, false) but names the same class and
        // object, so the lookup still hits the bank.
        assertSame(bank, CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880001, 3123, 4, false)));
        // An object that was never cached gives null; the lookup does not create a bank.
        assertNull(CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880002)));
    }

    @Test
    public void invalidateDropsTheLoadedDataButKeepsTheBank() {
        BaseBank bank = cached(880011);
        BaseBank other = cached(880012);
        // The ID passed carries extra values, yet it still reaches 880011's bank. Only that bank's
        // cache is cleared, and 880012 keeps its own.
        ObjectAgent.invalidate(new CMObjectID(CLASS, 880011, 3123, 1, false));
        assertNull(bank.getCacheForMonitor());
        assertSame(bank, CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880011)));
        assertNotNull(other.getCacheForMonitor());
    }

    @Test
    public void removeDropsTheBankOnce() {
        cached(880021);
        assertTrue(ObjectAgent.removeObject(new CMObjectID(CLASS, 880021)));
        assertNull(CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880021)));
        // The second remove finds nothing and returns false.
        assertFalse(ObjectAgent.removeObject(new CMObjectID(CLASS, 880021)));
    }

    @Test
    public void garbageCollectionDropsOnlyBanksIdleLongerThanTheCleanLevel() throws Exception {
        BaseBank idle = cached(880031);
        BaseBank used = cached(880032);
        // After 300 ms both banks are idle. Touching 880032 resets its idle time, so gc(200) drops
        // only 880031 (about 300 ms idle, more than 200) and clears its cache.
        Thread.sleep(300);
        CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880032));
        ObjectAgent.getInstance().gc(200);
        assertNull(CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880031)));
        assertNull(idle.getCacheForMonitor());
        assertSame(used, CMObjectCacheManager.getInstance().getHashObject(new CMObjectID(CLASS, 880032)));
        assertNotNull(used.getCacheForMonitor());
    }

    @Test
    public void revTableGivesNoPreviousRowWhenNoRevisionFollowsTheChange() throws Exception {
        VOTable table = new VOTable(0);
        table.appendRow(new BaseRow(0, 1, 700, 6141, new CMObjectFlags()), false);
        // Stub service that hands back the one-row table for any object and has no parent.
        BaseServiceRev rev = new BaseServiceRev() {
            public int getTableID() { return 0; }
            public IBaseServerTable loadCachedTable(IClientContext c, CMObjectID id) { return table; }
            public IBaseService getParentObj(CMObjectID id) { return null; }
        };
        // The table's only row belongs to change 700, and 701 is not in the table at all; both
        // calls give null.
        assertNull(rev.getPreviousRow(null, new CMObjectID(CLASS, 1), new CMObjectID(6141, 700), true));
        assertNull(rev.getPreviousRow(null, new CMObjectID(CLASS, 1), new CMObjectID(6141, 701), true));
    }
}
