/*
 * Runs a fixed sequence of self-checks against the collection implementations returned by
 * CollectionFactory and prints each check's name with its boolean result. Each check builds its
 * own fresh collection, fills it with small known values and compares one observable outcome, so
 * the checks share no state and their order does not matter. A false in the output marks the
 * behavior that differs; nothing is asserted, so main runs to the end unless an implementation
 * throws.
 */
package com.jalvono.util.collections.test;

import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IDoubleIntHashMap;
import com.jalvono.util.collections.IIntArrayList;
import com.jalvono.util.collections.IIntHashSet;
import com.jalvono.util.collections.IIntIntHashMap;
import com.jalvono.util.collections.IIntObjectHashMap;
import com.jalvono.util.collections.ILongArrayList;
import com.jalvono.util.collections.ILongHashSet;
import com.jalvono.util.collections.ILongIntHashMap;
import com.jalvono.util.collections.ILongObjectHashMap;
import com.jalvono.util.collections.IObjectIntHashMap;

import java.util.Arrays;

public class CollectionTester {
	public static void main(String[] args) {
		System.out.println("testIndexOf===" + testIndexOf());
		System.out.println("testConstructorWithCapacity===" + testConstructorWithCapacity());
		System.out.println("testConstructorWithArgArray==" + testConstructorWithArgArray());
		System.out.println("testClear==" + testClear());
		System.out.println("testToArray==" + testToArray());
		System.out.println("testPutIntObjectHashMap=" + testPutIntObjectHashMap());
		System.out.println("testLongLongArrayListConstructorWithCapacity===" + 
				testLongLongArrayListConstructorWithCapacity());
		System.out.println("testLongArrayListConstructorWithArgArray===" + testLongArrayListConstructorWithArgArray());
		System.out.println("testIntHashSet===" + testIntHashSet());
		System.out.println("testRemoveAllIntHashSet==" + testRemoveAllIntHashSet());
		System.out.println("testContainsIntHashSet==" + testContainsIntHashSet());
		System.out.println("testRemoveIntHashSet==" + testRemoveIntHashSet());
		System.out.println("testRemoveAllHashSet==" + testRemoveAllHashSet());
		System.out.println("testIntIntHashMap==" + testIntIntHashMap());
		System.out.println("testIntIntHashMapNullValue==" + testIntIntHashMapNullValue());
		System.out.println("testIntObjectHashMapKeysNValues3===" + testIntObjectHashMapKeysNValues3());
		System.out.println("testDoubleIntHashMap==" + testDoubleIntHashMap());
		System.out.println("testLongIntHashMap===" + testLongIntHashMap());
		System.out.println("testLongHashSetContainsAll==" + testLongHashSetContainsAll());
		System.out.println("testLongHashSetContainsAllEx==" + testLongHashSetContainsAllEx());
		System.out.println("testLongHashSet===" + testLongHashSet());
		System.out.println("testIndexOfLongArrayList===" + testIndexOfLongArrayList());
		System.out.println("testPutLongObjectHashMap==" + testPutLongObjectHashMap());
		System.out.println("testIntObjectHashMapKeys===" + testIntObjectHashMapKeysNValues());
		System.out.println("testIntObjectHashMapRemove===" + testIntObjectHashMapRemove());
		System.out.println("testIntObjectHashMap===" + testIntObjectHashMap());
		System.out.println("testPutObjectIntHashMap===" + testPutObjectIntHashMap());
		System.out.println("testArrayListUtil===" + testArrayListUtil());
	}

	/**
	 * Values 1, 2, 3, 4 are added in order, so 3 sits at position 2 and indexOf must return 2.
	 */
	public static boolean testIndexOf(){
		IIntArrayList ial = CollectionFactory.getIntArrayList();
		
		ial.add(1);
		ial.add(2);
		ial.add(3);
		ial.add(4);
		
		return 2 == ial.indexOf(3);
	}
	
	/**
	 * A capacity only reserves room; the new list must still report size 0.
	 */
	public static boolean testConstructorWithCapacity(){
		IIntArrayList ial = CollectionFactory.getIntArrayList(3);
		
		return ial.size() == 0;
	}
	
	public static boolean testConstructorWithArgArray(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;

		// Built from {1,2,3}, so position 1 must hold 2.
		IIntArrayList ial = CollectionFactory.getIntArrayList(values);

		return ial.get(1) == 2;
	}
	
	public static boolean testClear(){
		IIntArrayList ial = CollectionFactory.getIntArrayList();
		ial.add(1);
		ial.add(2);
		ial.add(3);
		// After three adds, clear(2) must leave the list empty; the 2 is a capacity for the
		// emptied list, not a count of elements kept.
		ial.clear(2);
		return ial.size() == 0;
	}
	
	public static boolean testToArray(){
		IIntArrayList ial = CollectionFactory.getIntArrayList();
		ial.add(1);
		ial.add(2);
		ial.add(3);
		
		// toArray must keep insertion order and length: exactly {1,2,3}.
		int[] values = ial.toArray();
		return values.length == 3 && values[0] == 1 && values[1] == 2 && values[2] == 3;
	}
	
	public static boolean testPutIntObjectHashMap(){
		IIntObjectHashMap hm= CollectionFactory.getIntObjectHashMap();
		hm.put(1, new Integer("1"));
		hm.put(2, new Integer("2"));
		hm.put(3, new Integer("3"));
		
		// Values are stored as objects, so the lookup result is cast back to Integer before being
		// compared with 2.
		return ((Integer)hm.get(2)).intValue() == 2;
	}
	
	public static boolean testPutObjectIntHashMap(){
		IObjectIntHashMap hm= CollectionFactory.getObjectIntHashMap(3);
		hm.put("1", 1);
		hm.put("2", 2);
		hm.put("3", 3);
		
		// get("2") must return the 2 stored for that key among the three string keys.
		return hm.get("2") == 2;
	}
	
	public static boolean testLongLongArrayListConstructorWithCapacity(){
		IIntArrayList ial = CollectionFactory.getIntArrayList(3);
		
		return ial.size() == 0;
	}
	
	public static boolean testLongArrayListConstructorWithArgArray(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;

		IIntArrayList ial = CollectionFactory.getIntArrayList(values);

		return ial.get(1) == 2;
	}
	
	public static boolean testLongHashSet(){
		long[] values = new long[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		ILongHashSet lhs = CollectionFactory.getLongHashSet(values);
		
		// Sorting both arrays makes the comparison independent of the order toArray returns keys
		// in; Arrays.sort also reorders values in place.
		long[] expectedValues = lhs.toArray();
		Arrays.sort(expectedValues);
		Arrays.sort(values);
		
		return Arrays.equals(expectedValues, values);
	}
	
	public static boolean testIntHashSet(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		IIntHashSet lhs = CollectionFactory.getIntHashSet(values);
		
		// Uses the same order-independent comparison as the long set check, for the int set built
		// from {1,2,3}.
		int[] expectedValues = lhs.toArray();
		Arrays.sort(expectedValues);
		Arrays.sort(values);
		
		return Arrays.equals(expectedValues, values);
	}
	
	public static boolean testContainsIntHashSet(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		IIntHashSet lhs = CollectionFactory.getIntHashSet(values);
		
		return lhs.contains(3);
	}
	
	public static boolean testRemoveIntHashSet(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		IIntHashSet lhs = CollectionFactory.getIntHashSet(values);
		
		// Removing 2 from {1,2,3} must leave a size of 2.
		lhs.remove(2);
		
		return lhs.size() == 2;
   }
	
	public static boolean testRemoveAllHashSet(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		IIntHashSet lhs = CollectionFactory.getIntHashSet(values);
		
		// Removing {1,2} from {1,2,3} leaves only 3, so the sole element of toArray must be 3.
		lhs.removeAll(new int[] {1, 2});
		
		return lhs.size() == 1 && lhs.toArray()[0] == 3;
	 }
	
	public static boolean testRemoveAllIntHashSet(){
		int[] values = new int[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		IIntHashSet lhs = CollectionFactory.getIntHashSet(values);
		
		// Removing {1,3} leaves {2}; with one element left, index 0 of toArray must be 2 whatever
		// order the set keeps.
		lhs.removeAll(new int[] {1, 3});
		
		return lhs.toArray()[0] == 2;
	}
	
	
	public static boolean testLongHashSetContainsAll(){
		long[] values = new long[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		// The query lists the same keys in a different order, {1,3,2}, so containsAll must be
		// true.
		long[] expectedValues = new long[3];
		expectedValues[0] = 1;
		expectedValues[1] = 3;
		expectedValues[2] = 2;
		
		ILongHashSet lhs = CollectionFactory.getLongHashSet(values);
		
		return lhs.containsAll(expectedValues);
	}
	
	public static boolean testLongHashSetContainsAllEx(){
		long[] values = new long[3];
		values[0] = 1;
		values[1] = 2;
		values[2] = 3;
		
		// 4 is not in {1,2,3}, so containsAll must be false, and the check returns its negation.
		long[] expectedValues = new long[3];
		expectedValues[0] = 4;
		expectedValues[1] = 3;
		expectedValues[2] = 2;
		
		ILongHashSet lhs = CollectionFactory.getLongHashSet(values);
		
		return !lhs.containsAll(expectedValues);
	}
	
	
	public static boolean testIndexOfLongArrayList(){
		ILongArrayList ial = CollectionFactory.getLongArrayList();
		
		ial.add(1);
		ial.add(2);
		ial.add(3);
		ial.add(4);
		
		// The same positional check as testIndexOf, for the long list: 3 is the third value, at
		// index 2.
		return 2 == ial.indexOf(3);
	}
	
	public static boolean testPutLongObjectHashMap(){
		ILongObjectHashMap hm= CollectionFactory.getLongObjectHashMap(3);
		// The int keys 1 to 3 widen to long; the value for key 2 is a Long whose intValue must be
		// 2.
		hm.put(1, new Long("1"));
		hm.put(2, new Long("2"));
		hm.put(3, new Long("3"));
		
		return ((Long)hm.get(2)).intValue() == 2;
	}
	
	public static boolean testKeysLongObjectHashMap(){
		ILongObjectHashMap hm= CollectionFactory.getLongObjectHashMap(3);
		hm.put(1, new Long("1"));
		hm.put(2, new Long("2"));
		hm.put(3, new Long("3"));
		
		return hm.keys()[2] == 2;
	}

	
	public static boolean testIntIntHashMap(){
		IIntIntHashMap hm = CollectionFactory.getIntIntHashMap(3);
		hm.put(1, 2);
		hm.put(2, 1);
		hm.put(3, 4);
		
		// Key 2 was put with value 1, so get(2) must return 1.
		return hm.get(2) == 1;
	}
	
	public static boolean testIntIntHashMapNullValue(){
		IIntIntHashMap hm = CollectionFactory.getIntIntHashMap(3);
		hm.put(1, 2);
		hm.put(2, 1);
		hm.put(3, 4);
		
		// Key 5 was never put, so the check expects get to return 0 for a missing key.
		return hm.get(5) == 0;
	}

	public static boolean testDoubleIntHashMap(){
		IDoubleIntHashMap hm = CollectionFactory.getDoubleIntHashMap();
		// The int arguments widen to the doubles 1.0, 2.0 and 3.0; get(2) looks up 2.0 and must
		// return 1.
		hm.put(1, 2);
		hm.put(2, 1);
		hm.put(3, 4);
		
		return hm.get(2) == 1;
	}
	
	public static boolean testLongIntHashMap(){
		ILongIntHashMap hm = CollectionFactory.getLongIntHashMap();
		hm.put(1, 2);
		hm.put(2, 1);
		hm.put(3, 4);
		
		// Three distinct keys were put, so keys() must return exactly three longs.
		long[] keys = hm.keys();
		return keys.length == 3;
	}
	
	public static boolean testIntObjectHashMapKeysNValues(){
		IIntObjectHashMap hm = CollectionFactory.getIntObjectHashMap();
		
		// A fresh map must return empty, non-null arrays from both keys() and getValues().
		return (hm.keys() != null && hm.keys().length == 0 && 
				hm.getValues() != null && hm.getValues().length == 0 );
	}
	
	public static boolean testIntObjectHashMapKeysNValues3(){
		IIntObjectHashMap hm = CollectionFactory.getIntObjectHashMap();
		hm.put(1, "1");
		hm.put(2, "2");
		hm.put(3, "3");
		
		// Besides the counts, it expects key 2 and value "2" at position 1 of the returned arrays,
		// so it also depends on the order the map returns entries in.
		return (hm.keys() != null && hm.keys().length == 3 && hm.keys()[1] == 2 && 
				hm.getValues() != null && hm.getValues().length == 3 && hm.getValues()[1].equals("2" ));
	}
	
	public static boolean testIntObjectHashMapRemove(){
		IIntObjectHashMap hm = CollectionFactory.getIntObjectHashMap();
		hm.put(1, "1");
		hm.put(2, "2");
		hm.put(3, "3");
		
		// remove(2) must hand back the removed value "2", leave key 1 in place and shrink the key
		// count from 3 to 2.
		Object value = hm.remove(2);
		return ("2".equals(value) && hm.containsKey(1) && hm.keys().length == 2);
	}
	
	public static boolean testIntObjectHashMap(){
		IIntObjectHashMap hm = CollectionFactory.getIntObjectHashMap();
		hm.put(1, "1");
		hm.put(2, "2");
		hm.put(3, "3");
		
		// String.equals compares contents, so the check passes for any String "2" stored under key
		// 2.
		return ("2".equals(hm.get(2)));
	}
	
	/**
	 * Exercises array conversion for an int list, a long list and an int-keyed object map, and is
	 * true only if all three pass.
	 */
	public static boolean testArrayListUtil(){
		IIntArrayList intArrayList = CollectionFactory.getIntArrayList();
		intArrayList.add(1);
		intArrayList.add(2);
		intArrayList.add(3);
		
		boolean blnIntArrayList = (intArrayList.toArray().length == 3 && intArrayList.toArray()[0] == 1);
		
		ILongArrayList longArrayList = CollectionFactory.getLongArrayList();
		longArrayList.add(1);
		longArrayList.add(2);
		longArrayList.add(3);
		
		boolean blnLongArrayList = (longArrayList.toArray().length == 3 && longArrayList.toArray()[0] == 1);
		
		IIntObjectHashMap intObjectHashMap = CollectionFactory.getIntObjectHashMap();
		intObjectHashMap.put(1, "1");
		intObjectHashMap.put(2, "2");
		intObjectHashMap.put(3, "3");
		
		Object[] objs = intObjectHashMap.getValues();
		Object[] expectedObjects = {"1", "2", "3"};
		// Map values come back in no promised order, so both arrays are sorted in String order
		// before Arrays.equals compares them.
		Arrays.sort(objs);
		Arrays.sort(expectedObjects);
		boolean blnObjectArrayList = (intObjectHashMap.getValues().length == 3 && 
				Arrays.equals(objs , expectedObjects)); 
		return blnIntArrayList && blnLongArrayList && blnObjectArrayList;
	}
	
	
}
