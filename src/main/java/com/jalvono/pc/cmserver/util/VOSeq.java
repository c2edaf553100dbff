package com.jalvono.pc.cmserver.util;

import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

/**
 * Holds one cached block of ids for one sequence. All numbers stay 0 until refreshSeq fills them.
 */
class VOSeq {

    public String lock = "";

    // -- private members ===============================================================

    private int m_id;

    private String m_name;

    private int m_increment;

    private int m_cacheSize;

    private int m_currValue;

    private int m_startValue;

    private int m_currValueCopy;

    // -- package methods ===============================================================

    /**
     * Constructor
     *
     * @param id sequence id
     */
    VOSeq(int id) {
        m_id = id;
    }

    int getNextID() throws CMAppException {
        int oneSegestedID;

        synchronized (lock) {
            // A fresh VOSeq has increment, start and cache all 0, so the first call always
            // refreshes and then returns the block start. With start 1000, cache 20 and increment
            // 1, later calls return 1001 to 1019 before the next refresh.
            m_currValue += m_increment;

            // if we have expended what we have so far..
            // then it is time to replenish the cache!!
            if (m_currValue > m_startValue + m_cacheSize - 1) {
                ((SqlServerIDGenerator) SqlServerIDGenerator.getInstance(m_id)).refreshSeq(m_id);
            }

            oneSegestedID = m_currValue;
        }

        return oneSegestedID;
    }

    /**
     * Method that returns a array of ids based on whatever the
     * user sees fit to ask for ...
     *
     * @param idsLength -- length of array of ids required.
     * @return -- int[] array of suggested id values.
     */
    int[] getNextIDs(int idsLength) throws CMAppException {
        IntArray intArray = new IntArray(idsLength);
        int[] arrayOfIDs;
        synchronized (lock) {
          
            // The first id is one increment past the current value, and the current value ends at
            // the last id returned. With idsLength 0 nothing is returned, but the current value
            // still advances by one increment.
            m_currValue += m_increment;
            m_currValueCopy = m_currValue;

            // if we have expended whatever ids we had before then a refresh is necessary
            if (m_currValue + m_increment * (idsLength - 1) > m_startValue + m_cacheSize - 1) {
                ((SqlServerIDGenerator) SqlServerIDGenerator.getInstance(m_id)).refreshSeq(m_id, idsLength);
                m_currValueCopy = m_currValue;
            }

            for (int i = 0; i < idsLength; i++) {
                intArray.add(m_currValueCopy);
                if (i != idsLength - 1) {
                    m_currValueCopy += m_increment;
                }
            }

            m_currValue = m_currValueCopy;
            arrayOfIDs = intArray.toArray();

        }
        return arrayOfIDs;
    }

    public int getID() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public int getIncrement() {
        return m_increment;
    }

    public void setIncrement(int val) {
        m_increment = val;
    }

    public int getCurrentValue() {
        return m_currValue;
    }

    /**
     * Also resets the block start, so the block covers val through val + cacheSize - 1.
     */
    public void setCurrentValue(int val) {
        m_currValue = val;
        m_startValue = val;
    }

    public int getCacheSize() {
        return m_cacheSize;
    }

    public void setCacheSize(int val) {
        m_cacheSize = val;
    }
}
