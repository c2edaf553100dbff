/*
 * Hands out primitive-keyed lists, sets and maps through their interfaces, choosing one of two
 * implementation families once, when the class loads. If the configured vendor property is "sun"
 * in any letter case, each method builds the java.util-backed Agile class; otherwise it builds the
 * Colt-backed one, and callers only see the interface. The choice lives in static fields set by
 * the static initializer, so changing the property later has no effect on this class for the rest
 * of the run.
 */
package com.jalvono.util.collections;

import com.jalvono.util.sql.AgileUtil;

public class CollectionFactory {

    /**
     * Raw property value read by the static initializer.
     */
    private static String collectionVendor = "";
    private static boolean isUsingDefault = true;
    /**
     * Drives every factory method: true selects the Agile classes and false the Colt ones. It
     * starts false, so Colt is used unless the property says otherwise.
     */
    private static boolean isUsingSun = false;

    // vendor "sun" selects the java.util based collections, anything else the Colt ones
    static {

        try {
            // AgileUtil.getProperty is called only once; values such as "SUN" or "Sun" also match
            // because the comparison ignores case, and a null value leaves isUsingSun false.
            collectionVendor = AgileUtil.getProperty("java.collection.vendor");
            if (collectionVendor != null && "sun".equalsIgnoreCase(collectionVendor)) {
                isUsingSun = true;
            } else {
                isUsingDefault = true;

            }
        } catch (Exception e) {
            // On any exception the stack trace is printed and isUsingSun stays false, so the
            // factory falls back to the Colt classes.
            e.printStackTrace();
        }
    }

    /**
     * Each getter tests isUsingSun and constructs the matching class, so every call returns a new
     * instance and callers never share one.
     */
    public static IIntArrayList getIntArrayList() {
        IIntArrayList al = null;
        if (isUsingSun) {
            al = new AgileIntArrayList();
        } else {
            al = new ColtIntArrayList();
        }

        return al;
    }

    public static IIntArrayList getIntArrayList(int capacity) {
        IIntArrayList al = null;
        if (isUsingSun) {
            al = new AgileIntArrayList(capacity);
        } else {
            al = new ColtIntArrayList();
        }

        return al;
    }

    /**
     * With the Agile class the array is copied element by element, and a null array gives an empty
     * list.
     */
    public static IIntArrayList getIntArrayList(int[] values) {
        IIntArrayList al = null;
        if (isUsingSun) {
            al = new AgileIntArrayList(values);
        } else {
            al = new ColtIntArrayList(values);
        }
        return al;
    }

    public static IIntObjectHashMap getIntObjectHashMap() {
        IIntObjectHashMap hm = null;
        if (isUsingSun) {
            hm = new AgileIntObjectHashMap();
        } else {
            hm = new ColtIntObjectHashMap();
        }

        return hm;
    }

    public static IIntObjectHashMap getIntObjectHashMap(int initialCapacity) {
        IIntObjectHashMap hm = null;
        if (isUsingSun) {
            hm = new AgileIntObjectHashMap(initialCapacity);
        } else {
            hm = new ColtIntObjectHashMap(initialCapacity);
        }

        return hm;
    }

    public static IObjectIntHashMap getObjectIntHashMap() {
        IObjectIntHashMap hm = null;
        if (isUsingSun) {
            hm = new AgileObjectIntHashMap();
        } else {
            hm = new ColtObjectIntHashMap();
        }

        return hm;
    }

    public static IObjectIntHashMap getObjectIntHashMap(int initialCapacity) {
        IObjectIntHashMap hm = null;
        if (isUsingSun) {
            hm = new AgileObjectIntHashMap();
        } else {
            hm = new ColtObjectIntHashMap(initialCapacity);
        }
        return hm;
    }


    public static ILongArrayList getLongArrayList() {
        ILongArrayList al = null;
        if (isUsingSun) {
            al = new AgileLongArrayList();
        } else {
            al = new ColtLongArrayList();
        }
        return al;

    }

    public static ILongArrayList getLongArrayList(int capacity) {
        ILongArrayList al = null;
        if (isUsingSun) {
            al = new AgileLongArrayList(capacity);
        } else {
            al = new ColtLongArrayList(capacity);
        }
        return al;
    }

    /**
     * The Agile list copies the array in order and treats null as empty.
     */
    public static ILongArrayList getLongArrayList(long[] values) {
        ILongArrayList al = null;
        if (isUsingSun) {
            al = new AgileLongArrayList(values);
        } else {
            al = new ColtLongArrayList(values);
        }
        return al;

    }

    public static ILongHashSet getLongHashSet(long[] values) {
        ILongHashSet lhl = null;
        if (isUsingSun) {
            lhl = new AgileLongHashSet(values);
        } else {
            lhl = new ColtLongHashSet(values);
        }
        return lhl;

    }

    public static IIntHashSet getIntHashSet() {
        IIntHashSet lhl = null;
        if (isUsingSun) {
            lhl = new AgileIntHashSet();
        } else {
            lhl = new ColtIntHashSet();
        }
        return lhl;

    }

    /**
     * Both shown classes treat a null array as empty and collapse repeats, so {1, 1, 2} gives a
     * two-member set.
     */
    public static IIntHashSet getIntHashSet(int[] values) {
        IIntHashSet lhl = null;
        if (isUsingSun) {
            lhl = new AgileIntHashSet(values);
        } else {
            lhl = new ColtIntHashSet(values);
        }
        return lhl;

    }

    public static IIntHashSet getIntHashSet(int initialCapacity) {
        IIntHashSet lhl = null;
        if (isUsingSun) {
            lhl = new AgileIntHashSet(initialCapacity);
        } else {
            lhl = new ColtIntHashSet(initialCapacity);
        }
        return lhl;

    }


    public static ILongObjectHashMap getLongObjectHashMap(int initialCapacity) {
        ILongObjectHashMap lhl = null;
        if (isUsingSun) {
            lhl = new AgileLongObjectHashMap(initialCapacity);
        } else {
            lhl = new ColtLongObjectHashMap(initialCapacity);
        }
        return lhl;


    }

    public static ILongObjectHashMap getLongObjectHashMap() {
        ILongObjectHashMap lhl = null;
        if (isUsingSun) {
            lhl = new AgileLongObjectHashMap();
        } else {
            lhl = new ColtLongObjectHashMap();
        }
        return lhl;


    }

    /**
     * Either int-int map reports a missing key as 0 from get.
     */
    public static IIntIntHashMap getIntIntHashMap(int initialCapacity) {
        IIntIntHashMap lhl = null;
        if (isUsingSun) {
            lhl = new AgileIntIntHashMap(initialCapacity);
        } else {
            lhl = new ColtIntIntHashMap(initialCapacity);
        }
        return lhl;


    }

    /**
     * Missing keys read back as 0 from either implementation's get.
     */
    public static IDoubleIntHashMap getDoubleIntHashMap() {
        IDoubleIntHashMap dhl = null;
        if (isUsingSun) {
            dhl = new AgileDoubleIntHashMap();
        } else {
            dhl = new ColtDoubleIntHashMap();
        }
        return dhl;
    }


    public static IDoubleIntHashMap getDoubleIntHashMap(int initialCapacity) {
        IDoubleIntHashMap lhl = null;
        if (isUsingSun) {
            lhl = new AgileDoubleIntHashMap(initialCapacity);
        } else {
            lhl = new ColtDoubleIntHashMap(initialCapacity);
        }
        return lhl;
    }

    public static ILongIntHashMap getLongIntHashMap() {
        ILongIntHashMap dhl = null;
        if (isUsingSun) {
            dhl = new AgileLongIntHashMap();
        } else {
            dhl = new ColtLongIntHashMap();
        }
        return dhl;
    }

}
