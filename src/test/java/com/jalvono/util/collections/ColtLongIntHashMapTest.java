/*
 * Checks that ColtLongIntHashMap keeps long keys exact: two neighbours just past 2^53 and a
 * negative key each map to their own value and all come back from keys().
 */
package com.jalvono.util.collections;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** Two long keys that differ only past 2^53 stay two entries and come back unchanged. */
public class ColtLongIntHashMapTest {

    @Test
    public void keysAbove2To53StayDistinct() {
        ColtLongIntHashMap map = new ColtLongIntHashMap();
        // 2^53 + 1 is the smallest positive long a double cannot hold exactly.
        long key = (1L << 53) + 1;
        map.put(key, 1);
        map.put(key + 1, 2);
        map.put(-1L, 3);
        assertEquals(1, map.get(key));
        assertEquals(2, map.get(key + 1));
        assertEquals(3, map.get(-1L));
        long[] keys = map.keys();
        // Sorted so the comparison does not depend on the order keys() returns.
        Arrays.sort(keys);
        assertArrayEquals(new long[] {-1L, key, key + 1}, keys);
    }
}
