package com.jalvono.pc.common;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  This Object maintains the status of the Warning for each session of the user.
 *  There is an API called isSet(aWarningCode) , which returns whether there is
 *  a warning set for the particular warning code or not.
 */
public class CMWarning implements Serializable, Cloneable {
    /**
     * Each code's index in this table is its bit position in the mask, so inserting or reordering
     * entries shifts every stored flag. The trailing 0 stops every scan, so any entry after it is
     * never found. Only the first 255 positions fit the 256-bit mask, and for a code listed twice
     * only its first index is used.
     */
    private static final int[] m_code = {
            375, 167, 123, 124, 506, 505, 173, 431, 121, 122, 490, 447, 1068,
            444, 333, 332, 331, 436, 424, 179, 388, 389, 107, 108, 383, 382,
            456, 459, 458, 442, 457, 472, 72, 316, 474, 478, 434, 426, 344,
            176, 177, 180, 1099, 181, 178, 448, 449, 1102, 1106, 507, 1081,
            563, 501, 184, 491, 492, 1069, 443, 519, 517, 642, 529, 605, 537,
            538, 553, 614, 615, 555, 556, 557, 558, 559, 562, 545, 568, 570,
            572, 573, 574, 575, 576, 588, 589, 594, 592, 593, 611, 618, 623,
            639, 428, 684, 657, 651, 652, 663, 788, 40003, 40005, 40004, 711,
            712, 722, 717, 727, 731, 70001, 70002, 70003, 70004, 70005, 740,
            735, 70006, 746, 264, 183, 182, 562, 816, 818, 820, 822, 70009,
            835, 90052, 90068, 90076, 837, 90088, 840, 841, 933, 963, 80031,
            871, 902, 906, 705, 909, 925, 80033, 80034, 70011, 70010, 90209,
            90216, 20180, 20116, 90161, 90236, 90237, 90238, 90239, 90240,
            90162, 1001, 90222, 110062, 80038, 110064, 110066, 1067, 1072,
            1060, 120013, 120031, 120034, 110090, 110094, 110101, 110102,
            20350, 1111, 2090, 20358, 0        // This has to
                                                // be the last
                                                // entry.
    };
    /**
     * Constructor. Initialize the state information for the session
	 */
    public CMWarning() {
        // The mask starts with every warning cleared.
        m_mask = new BitSet(APDMWARNING_MAX);
        exceptionIDAndObjectNumbersMap = new HashMap();
    }

    /**
     * Copy Constructor
     * @param rval
     */
    public CMWarning(CMWarning rval) {
        // The bits are cloned so the copy can change its flags on its own, but the object-number
        // map is not carried over.
        m_mask = (BitSet) rval.m_mask.clone();
        exceptionIDAndObjectNumbersMap = new HashMap();
    }

    /**
     * @param rval
     * @param exceptionIDAndObjectNumbersMap
     */
    public CMWarning(CMWarning rval, HashMap exceptionIDAndObjectNumbersMap) {
        m_mask = (BitSet) rval.m_mask.clone();
        // The map passed in is stored as is, so the caller and this object share it.
        this.exceptionIDAndObjectNumbersMap = exceptionIDAndObjectNumbersMap;
    }

    /**
     * @param exceptionIDAndObjectNumbersMap
     */
    public CMWarning(HashMap exceptionIDAndObjectNumbersMap) {
        m_mask = new BitSet(APDMWARNING_MAX);
        this.exceptionIDAndObjectNumbersMap = exceptionIDAndObjectNumbersMap;
    }

    /**
     * Sets the warning flag for warningCode
     * 
     * @param warningCode
     *            is the Warning Code
     */
    public void setWarning(int warningCode) {
        // Codes missing from the table are ignored without any error.
        int offset = lookup(warningCode);
        if (offset < 0 || offset >= APDMWARNING_MAX) {
            return;
        }
        m_mask.set(offset);
    }

    /**
     * Clears the warning flag for warningCode
     * 
     * @param warningCode
     *            is the Warning Code
     */
    public void clearWarning(int warningCode) {
        int offset = lookup(warningCode);
        if (offset < 0 || offset >= APDMWARNING_MAX) {
            return;
        } else {
            m_mask.clear(offset);
        }
    }

    /**
     * Returns true for a given warningCode if the warning is set.
     * 
     * @param warningCode
     *            is the Warning Code
     * @return boolean flag
     */
    public boolean isSet(int warningCode) {
        // Code 0 is not looked up and reads the last bit of the mask, which only setAll turns on.
        int offset = warningCode == 0 ? APDMWARNING_MAX - 1
                : lookup(warningCode);
        if (offset < 0 || offset >= APDMWARNING_MAX) {
            return false;
        } else {
            return m_mask.get(offset);
        }
    }

    /**
     * Returns true for a given warningCode and key if the warning is set.
     * 
     * @param warningCode
     *            is the Warning Code
     * @param objKey the key
     * @return boolean flag
     */
    public boolean isSet(int warningCode, CMObjectKey objKey) {
        // If the plain flag is clear, the key does not matter.
        boolean flag = isSet(warningCode);
        if (false == flag) {
            return flag;
        }

        // When the map lists objects for this code, the warning counts only for those objects.
        // When the code has no entry, the plain flag alone decides.
        if (null != this.exceptionIDAndObjectNumbersMap
                && !this.exceptionIDAndObjectNumbersMap.isEmpty()
                && this.exceptionIDAndObjectNumbersMap.containsKey(new Integer(
                        warningCode))) {
            // Map values must be ArrayLists, or this cast fails.
            ArrayList objectIDs = (ArrayList) this.exceptionIDAndObjectNumbersMap
                    .get(new Integer(warningCode));
            Iterator iterator = objectIDs.iterator();
            while (iterator.hasNext()) {
                // A null objKey throws here whenever the list is not empty.
                if (objKey.equals(iterator.next())) {
                    return true;
                }
            }
            return false;
        } else {
            return flag;
        }
    }

    /**
     * Sets flags for all fields.
     */
    public void setAll() {
        // This also sets the bit read for code 0 and bits that no code maps to.
        for (int i = 0; i < APDMWARNING_MAX; i++) { 
            m_mask.set(i);
        }
    }

    /**
     * Clear flags for all fields.
     */
    public void clearAll() {
        for (int i = 0; i < APDMWARNING_MAX; i++) { 
            m_mask.clear(i);
        }
    }

    /**
     * Private API to find if the warningCode is found in the list of the valid
     * warning codes.
     * 
     * @param warningCode
     *            is the Warning Code
     * @return offset of the warningCode in the list , if found &. -1 otherwise.
     */
    private int lookup(int warningCode) {
        // The scan stops at the 0 sentinel, so 0 and any unlisted code both give -1.
        for (int i = 0; m_code[i] != 0; i++) {
            if (m_code[i] == warningCode)
                return i;
        }
        return -1;
    }

    /**
     * Static API to find if the errorCode is a warning or not
     * 
     * @param errorCode
     *            is the Error Code
     * @return boolean true if the errorCode is a warning. False otherwise
     */
    public static boolean isWarning(int errorCode) {
        for (int i = 0; m_code[i] != 0; i++) {
            if (m_code[i] == errorCode)
                return true;
        }
        return false;
    }

    /**
     * Replace warning from with warning to if warning from is set
     * 
     * @param from
     * @param to
     */
    public void replace(int from, int to) {
        // The target flag is set only when the source flag was set. If `to` is not a known code,
        // `from` is still cleared.
        if (isSet(from)) {
            clearWarning(from);
            setWarning(to);
        }
    }

    /**
     * Get warnings in string representation
     * 
     * @return String
     */
    public String toString() {
        StringBuffer warnings = new StringBuffer();
        // The result lists codes in table order, each followed by ';', for example "167;555;".
        // With nothing set it is an empty string.
        for (int i = 0; m_code[i] != 0; i++) {
            if (isSet(m_code[i]))
                warnings.append(m_code[i] + ";");
        }
        return warnings.toString();
    }

    /**
     * Set sequential warning
     * 
     * @param warningPart1
     * @return true if this is warning part 1 otherwise false
     */
    public boolean setSequentialWarning(int warningPart1) {
        // For a part-1 code, part 1 is cleared and part 2 is set instead. For example 555 clears
        // 555 and sets 556.
        if (isSequentialWarning_1(warningPart1)) {
            clearWarning(warningPart1);
            int warningPart2 = getSequentialWarning_2(warningPart1);
            setWarning(warningPart2);
            return true;
        } else if (isSequentialWarning_2(warningPart1)) {
            // For a part-2 code, only its part-1 partner is cleared and the method returns false.
            int warningPart1_key = getSequentialWarning_1(warningPart1);
            clearWarning(warningPart1_key);
        }
        return false;
    }

    /**
     * Static API to find is errorCode is a sequential error or not
     * 
     * @param errorCode
     * @return true if is sequential error otherwise false
     */
    public static boolean isSequentialWarning(int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        return isSequentialWarning_1(errorCode);
    }

    /**
     * @param errorCode
     * @return true if is part 1 of sequential error otherwise false
     */
    private static boolean isSequentialWarning_1(int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        // Both lookups stop at the {0, 0} row, which must stay last.
        for (int i = 0; m_seqcode[i][0] != 0; i++) {
            if (m_seqcode[i][0] == errorCode)
                return true;
        }
        return false;
    }

    private static boolean isSequentialWarning_2(int errorCode) {
        if (errorCode == 0) {
            return false;
        }

        for (int i = 0; m_seqcode[i][1] != 0; i++) {
            if (m_seqcode[i][1] == errorCode)
                return true;
        }
        return false;
    }

    private static int getSequentialWarning_1(int errorCode) {
        for (int i = 0; m_seqcode[i][1] != 0; i++) {
            if (m_seqcode[i][1] == errorCode)
                return m_seqcode[i][0];
        }
        // -1 is not in the warning table, so setWarning and clearWarning ignore it.
        return -1; // No more sequential
    }

    private static int getSequentialWarning_2(int errorCode) {
        for (int i = 0; m_seqcode[i][0] != 0; i++) {
            if (m_seqcode[i][0] == errorCode)
                return m_seqcode[i][1];
        }
        return -1; // No more sequential
    }

    /**
     * Handle sequential warnings
     * 
     * @param first means the part 1 of sequential ID
     * @param second means part 2 of sequential ID, The second ID always happens
     *            after the first ID
     * @return an action, which could be warning part 1, warning part 2, or
     *            action1, action2
     */
    public int handleSequentialWarnings(int first, int second) {
        // The two flags map to four outcomes: neither set gives WARNING1, first only gives
        // ACTION1, second only gives WARNING2, and both give ACTION2. NOTHING is never reached.
        boolean bFirstWarningSet = this.isSet(first);
        boolean bSecondWarningSet = this.isSet(second);

        if (!bFirstWarningSet && !bSecondWarningSet) {
            return WARNING1;
        } else if (bFirstWarningSet && !bSecondWarningSet) {
            return ACTION1;
        } else if (!bFirstWarningSet && bSecondWarningSet) {
            return WARNING2;
        } else if (bFirstWarningSet && bSecondWarningSet) {
            return ACTION2;
        } else {
            return NOTHING;
        }
    }

    public static int[] getWarningIds() {
        // This returns the table itself, so writing into the array changes the lookups for every
        // instance.
        return m_code;
    }

    /**
     * This must be at least the number of entries in the code table, or the later codes can never
     * be set.
     */
    private static final int APDMWARNING_MAX = 256;

    private static final int BYTE_BITS = 8;

    private BitSet m_mask;

    private HashMap exceptionIDAndObjectNumbersMap;

    // These are for these sequential warnings. This is in order, therefore
    // part 1 first and part 2 behind.
    private static final int[][] m_seqcode = {
            { 555, 556 },
            { 557, 558 },
            { 0, 0         } // MUST be 0.
    };

    // The following defines the return code for these unrelated or sequential
    // warnings
    public static final int NOTHING = 0;

    public static final int WARNING1 = 1;

    public static final int WARNING2 = 2;

    public static final int ACTION1 = 3;

    public static final int ACTION2 = 4;

    public HashMap getExceptionIDAndObjectNumbersMap() {
        return exceptionIDAndObjectNumbersMap;
    }

    public void setExceptionIDAndObjectNumbersMap(
            HashMap exceptionIDAndObjectNumbersMap) {
        this.exceptionIDAndObjectNumbersMap = exceptionIDAndObjectNumbersMap;
    }

	/**
	 * This deep-copies the mask, but the object-number map is shared with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		CMWarning waringClone=(CMWarning)super.clone();
		waringClone.m_mask=(BitSet)m_mask.clone();
		return waringClone;
	}
}
