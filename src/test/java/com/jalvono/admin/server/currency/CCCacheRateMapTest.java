/*
 * The tests store rate maps in the single shared CCCache under keys of target currency, from-date
 * and optional to-date, then look them up by currency and date. Each test checks that the returned
 * map is the same object it stored. The cache is cleared after each test, so a map stored by one
 * test cannot answer another test's lookup.
 */
package com.jalvono.admin.server.currency;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Date;
import java.util.HashMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The conversion cache finds the rate map of a target currency whose effective range covers the
 * date asked for: from-date included, to-date excluded, no to-date open ended.
 */
public class CCCacheRateMapTest {

    /**
     * The two codes only have to differ; no rate is ever read from the maps.
     */
    private static final int USD = 162;
    private static final int EUR = 48;
    private static final long DAY = 24L * 3600 * 1000;
    private static final Date JAN1 = new Date(1704067200000L);

    private static Date day(int n) {
        // DAY is a long, so n is widened before the multiply and day(5000) cannot overflow int.
        return new Date(JAN1.getTime() + n * DAY);
    }

    @AfterEach
    public void clear() {
        // CCCache is a singleton shared by every test, so without this step earlier keys would
        // still match.
        CCCache.getInstance().clearCache();
    }

    @Test
    public void rateMapIsFoundInsideItsRangeOnlyFromDateIncludedToDateExcluded() {
        HashMap january = new HashMap();
        // This range covers day 0 up to, but not including, day 31.
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(0), day(31)), january);
        assertSame(january, CCCache.getInstance().getCCRateMap(USD, day(0)));
        assertSame(january, CCCache.getInstance().getCCRateMap(USD, day(30)));
        // Day 31 equals the to-date, which is excluded; day -1 falls before the from-date.
        assertNull(CCCache.getInstance().getCCRateMap(USD, day(31)));
        assertNull(CCCache.getInstance().getCCRateMap(USD, day(-1)));
    }

    @Test
    public void rangesFollowEachOtherAndTheLastIsOpenEnded() {
        HashMap january = new HashMap();
        HashMap later = new HashMap();
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(0), day(31)), january);
        // The second range starts exactly where the first ends, and its null to-date leaves it
        // open ended.
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(31), null), later);
        assertSame(january, CCCache.getInstance().getCCRateMap(USD, day(15)));
        // Day 31 finds the later map because January's to-date is excluded.
        assertSame(later, CCCache.getInstance().getCCRateMap(USD, day(31)));
        assertSame(later, CCCache.getInstance().getCCRateMap(USD, day(5000)));
    }

    @Test
    public void mapOfOneTargetCurrencyIsNotUsedForAnother() {
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(0), null), new HashMap());
        // The target currency is part of the key, so an open range for USD never answers a lookup
        // for EUR.
        assertNull(CCCache.getInstance().getCCRateMap(EUR, day(1)));
    }

    @Test
    public void sameKeyReplacesItsMapAndClearingEmptiesTheCache() {
        HashMap first = new HashMap();
        HashMap second = new HashMap();
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(0), day(10)), first);
        // A new but equal CCKey replaces the first map, so keys match by their fields rather than
        // by identity.
        CCCache.getInstance().setCCRateMap(new CCKey(USD, day(0), day(10)), second);
        assertSame(second, CCCache.getInstance().getCCRateMap(USD, day(5)));
        CCCache.getInstance().clearCache();
        assertNull(CCCache.getInstance().getCCRateMap(USD, day(5)));
    }
}
