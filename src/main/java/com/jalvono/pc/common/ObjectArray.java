/*
 * Keeps IObjectCell entries packed at the front of a growable array, where the first m_count slots
 * are live. Append adds at m_count, both removes shift later cells down one slot, and compress
 * trims spare capacity. Key lookup and key removal act on the first cell whose key equals the
 * argument.
 */
package com.jalvono.pc.common;

import java.io.Serializable;

public class ObjectArray implements Serializable {
    protected static final int  DEFAULT_SIZE = 8;

    protected IObjectCell[]     m_array;

    protected int               m_count;

    public ObjectArray(int initCapacity) {
        init(initCapacity);
    }

    public ObjectArray() {
        init(DEFAULT_SIZE);
    }

    private void init(int size) {
        m_array = new IObjectCell[size];
        m_count = 0;
    }

    public IObjectCell get(int n) {
        if ((n < 0) || (n >= m_array.length)) {
            return null;
        }
        return m_array[n];
    }

    /**
     * Linear scan of the live cells that returns the first key match, or null when none matches.
     */
    public IObjectCell get(Object key) {
        for (int i = 0; i < m_count; i++) {
            if (m_array[i].getKey().equals(key))
                return m_array[i];
        }
        return null;
    }

    public void append(IObjectCell value) {
        int len = m_array.length;
        // When the array is full, it copies into one DEFAULT_SIZE larger, so 8 live cells in 8
        // slots grow to 16 slots before the ninth is stored.
        if (m_count == len) {
            IObjectCell[] newArray;
            newArray = new IObjectCell[len + DEFAULT_SIZE];
            System.arraycopy(m_array, 0, newArray, 0, len);
            m_array = newArray;
        }
        m_array[m_count] = value;
        m_count++;
    }

    public boolean remove(int index) {
        boolean rc = false;
        if ((index >= 0) && (index < m_array.length)) {
            System
                    .arraycopy(m_array, index + 1, m_array, index, m_count
                            - index - 1);
            m_count--;
            rc = true;
        }
        return rc;
    }

    /**
     * Null cells and null keys are skipped, and with no match i ends at len and nothing changes.
     */
    public boolean remove(Object key) {
        boolean rc = false;
        int len = m_count;
        int i;
        // This scans only the live cells below m_count.
        for (i = 0; i < len; i++) {
            Object m_key = null;
            if (m_array[i] == null) // there is a null object in the array
                continue;
            m_key =  m_array[i].getKey();
            if (null == m_key) // there is a null key in the object
                continue;
            if (m_key.equals(key))
                break;
        }
        if (i < len) {
            // Shifts later cells down one slot: with 4 live cells and a match at 1, cells 2 and 3
            // move to 1 and 2.
            System.arraycopy(m_array, i + 1, m_array, i, m_count - i - 1);
            m_count--;
            rc = true;
        }
        return rc;
    }

    public void clear() {
        // Replacing the array also resets capacity to DEFAULT_SIZE.
        init(DEFAULT_SIZE);
    }

    public void compress() {
        int length = m_array.length;
        int newLength = length;
        // Shrinks in DEFAULT_SIZE steps, ending above m_count but no more than m_count +
        // DEFAULT_SIZE; 32 slots with 10 live go 32, 24, 16.
        if (length > m_count + DEFAULT_SIZE) {
            while ((newLength > (m_count + DEFAULT_SIZE))) {
                newLength -= DEFAULT_SIZE;
            }

            IObjectCell[] newArray = new IObjectCell[newLength];
            System.arraycopy(m_array, 0, newArray, 0, m_count);
            m_array = newArray;
        }
    }

    public int getCount() {
        return m_count;
    }

    /**
     * Returns the backing array sized to capacity, of which only the first getCount entries are
     * live.
     */
    public Object[] getArray() {
        return m_array;
    }

    public void dump() {
    }
}
