package com.jalvono.util.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jalvono.TestDatabase;

/**
 * IDGenerator hands out object IDs (sequence 1) from blocks of 20 that one database call reserves,
 * and IDs of the other sequences one by one from their database sequence.
 */
public class IDGeneratorTest {

    @BeforeAll
    public static void database() throws Exception {
        // The returned URL is not kept; the call only has to happen before any test draws an ID.
        TestDatabase.url();
    }

    @AfterAll
    public static void release() {
        TestDatabase.release();
    }

    @Test
    public void objectIdsComeConsecutivelyFromBlocksOfTwenty() throws Exception {
        int first = IDGenerator.getNextID(1);
        // This relies on nextValue reading the sequence without advancing it. Otherwise every step
        // would look like a refill.
        long afterFirst = TestDatabase.nextValue("AGILEOBJECTIDSEQUENCE");
        int prev = first;
        // Example: if the first ID opens a block, 46 IDs are 20 + 20 + 6, which is 2 refills. If
        // it is the last ID of a block, they are 1 + 20 + 20 + 5, which is 3 refills.
        int refills = 0;
        for (int i = 0; i < 45; i++) {
            int id = IDGenerator.getNextID(1);
            long next = TestDatabase.nextValue("AGILEOBJECTIDSEQUENCE");
            assertTrue(id > prev, "ids increase");
            // An unchanged sequence means this ID was taken from the block already reserved.
            if (next == afterFirst) {
                // inside the block: the next number
                assertEquals(prev + 1, id);
            } else {
                // a refill takes the next block of the sequence and starts at its first id
                assertEquals(afterFirst + 20, next);
                // Example: with afterFirst at 1020, the refill reserves 1020 to 1039, the sequence
                // moves on to 1040, and the ID handed out is 1020.
                assertEquals(afterFirst, id);
                afterFirst = next;
                refills++;
            }
            // never past the block reserved in the database
            assertTrue(id < afterFirst, "id " + id + " inside the reserved block below " + afterFirst);
            prev = id;
        }
        // 46 ids need no more than three blocks after the first
        assertTrue(refills >= 2 && refills <= 3, "refills " + refills);
    }

    @Test
    public void batchOfIdsIsDistinctAndNeverRepeatsSingleIds() throws Exception {
        Set<Integer> seen = new HashSet<Integer>();
        // 50 IDs span more than one block of 20, so the batch crosses at least two refills.
        int[] batch = IDGenerator.getIDs(1, 50);
        assertEquals(50, batch.length);
        for (int id : batch)
            assertTrue(seen.add(id), "duplicate " + id);
        // Single IDs drawn after the batch must not reuse any ID the batch handed out.
        for (int i = 0; i < 10; i++)
            assertTrue(seen.add(IDGenerator.getID(1)), "single id repeats a batch id");
    }

    @Test
    public void sequenceOfIncrementOneGivesTheDatabaseValueAndKnowsTheLastOne() throws Exception {
        // Sequence 2 hands out its database value directly, so the first ID must equal this value.
        // No other draw may come in between.
        long next = TestDatabase.nextValue("SEQNODETABLE");
        int a = IDGenerator.getNextID(2);
        int b = IDGenerator.getNextID(2);
        assertEquals(next, a);
        assertEquals(a + 1, b);
        assertEquals(1, IDGenerator.getIncrement(2));
        // getLastID reports the last ID handed out, not the next one.
        assertEquals(b, IDGenerator.getLastID(2));
    }
}
