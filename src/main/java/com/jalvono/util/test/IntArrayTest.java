/*
 * JUnit 3 tests for IntArray covering size, toArray, contains, add, addAll, first and last index
 * lookup, emptiness and its IntIterator. Each test builds its own arrays, so the tests share no
 * state and setUp does nothing. The suite method lists every test by method name, and main runs
 * that suite with the text runner.
 */
package com.jalvono.util.test;

import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Houses junit tests for IntArray class
 */
public class IntArrayTest extends TestCase {

    public IntArrayTest(String name) {
        // JUnit 3 runs the test method whose name is passed here, which is how suite selects each
        // test.
        super(name);
    }

    public void setUp() throws Exception {
    }

    /**
     * Test
     *
     */
    public void testSize() throws Exception {
        IntArray array = new IntArray();
        assertEquals(0, array.size());
    }

    /**
     * Test
     *
     */
    public void testToArray() throws Exception {
        IntArray array = new IntArray();
        int[] ints = array.toArray();
        // A null result would fail this line with an exception rather than an assertion.
        assertEquals(0, ints.length);
    }

    /**
     * Test
     *
     */
    public void testContains() throws Exception {
        IntArray array = new IntArray();
        // Nothing was added, so any value, here 2048, must be absent.
        boolean present = array.contains(2048);
        assertEquals(false, present);
    }

    /**
     * Test
     *
     */
    public void testAdd() throws Exception {
        IntArray array = new IntArray();
        array.add(1024);
        assertTrue(array.contains(1024));
        assertEquals(1, array.size());
    }

    /**
     * Test
     *
     */
    public void testAddAll() throws Exception {
        IntArray array = new IntArray();
        array.add(1024);
        IntArray temp = new IntArray();
        temp.add(1);
        temp.add(2);
        array.addAll(temp);
        // One element plus the two copied from temp gives 3.
        assertEquals(3, array.size());
    }

    /**
     * Test
     *
     */
    public void testIndexOf() throws Exception {
        IntArray array = new IntArray();
        array.add(1024);
        array.add(1);
        array.add(2);
        array.add(1024);
        // 1024 sits at positions 0 and 3, and indexOf must report the first.
        int index = array.indexOf(1024);
        assertEquals(0, index);
    }

    /**
     * Test
     *
     */
    public void testLastIndexOf() throws Exception {
        IntArray array = new IntArray();
        array.add(1024);
        array.add(1);
        array.add(2);
        array.add(1024);
        // Same duplicate layout; lastIndexOf must report position 3.
        int lastIndex = array.lastIndexOf(1024);
        assertEquals(3, lastIndex);
    }

    /**
     * Test
     *
     */
    public void testIsEmpty() throws Exception {
        IntArray array = new IntArray();
        array.add(1024);
        // Checks both directions: a one-element array is not empty, and a fresh one is.
        boolean isEmpty = array.isEmpty();
        assertEquals(false, isEmpty);
        IntArray temp = new IntArray();
        assertTrue(temp.isEmpty());
    }

    /**
     * Test
     *
     */
    public void testIteratorHasNext() throws Exception {
        IntArray array = new IntArray();
        array.add(1);
        array.add(2);
        array.add(3);
        IntIterator iterator = array.iterator();
        // hasNext must be true before the first next on a three-element array.
        assertTrue(iterator.hasNext());
    }

    /**
     * Test
     *
     */
    public void testIteratorNext() throws Exception {
        IntArray array = new IntArray();
        array.add(1);
        array.add(2);
        array.add(3);
        IntIterator iterator = array.iterator();
        assertTrue(iterator.hasNext());
        // Values must come back in insertion order: 1, 2, then 3.
        int value = iterator.next();
        assertEquals(1, value);
        value = iterator.next();
        assertEquals(2, value);
        value = iterator.next();
        assertEquals(3, value);
    }

    /**
     * Test
     *
     */
    public void testIteratorRemove() throws Exception {
        IntArray array = new IntArray();
        array.add(1);
        array.add(2);
        array.add(3);
        assertEquals(3, array.size());

        IntIterator iterator = array.iterator();
        assertTrue(iterator.hasNext());
        // Each remove follows a next and must shrink the array by one, taking the size from 3 to
        // 2, 1 and then 0.
        iterator.next();
        iterator.remove();
        assertEquals(2, array.size());

        iterator.next();
        iterator.remove();
        assertEquals(1, array.size());

        iterator.next();
        iterator.remove();
        assertEquals(0, array.size());
        try {
            // A second remove with no next in between must throw IllegalStateException.
            iterator.remove(); 
            fail("IllegalStateException should have been thrown by now");
        } catch (IllegalStateException e) { 
            /* expected */ 
        }
    }

    /**
     * Create a test suite.
     * @return Test 
     */
    public static Test suite() {
        TestSuite suite = new TestSuite();
        // Only methods listed here run through suite, so a new test needs its own line.
        suite.addTest(new IntArrayTest("testSize"));
        suite.addTest(new IntArrayTest("testToArray"));
        suite.addTest(new IntArrayTest("testContains"));
        suite.addTest(new IntArrayTest("testAdd"));
        suite.addTest(new IntArrayTest("testAddAll"));
        suite.addTest(new IntArrayTest("testIndexOf"));
        suite.addTest(new IntArrayTest("testLastIndexOf"));
        suite.addTest(new IntArrayTest("testIsEmpty"));
        suite.addTest(new IntArrayTest("testIteratorHasNext"));
        suite.addTest(new IntArrayTest("testIteratorNext"));
        suite.addTest(new IntArrayTest("testIteratorRemove"));
        return suite;
    }

    /**
     * Runs the test suite.
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
    }

}
