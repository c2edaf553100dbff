/*
 * Records which table columns may be modified, along with optional per-column limits and names.
 * Modify flags can be kept by row position in a rows-by-columns boolean array, or by an arbitrary
 * row key in a map of Boolean lists. Every per-id accessor maps a column id to its position in
 * m_ids through findColumn, so all arrays handed in must follow that order. Row 0 doubles as the
 * table-wide setting read by getModifyList, setModifyList and getModify(id). The single-argument
 * constructor allocates only that one row.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

// ----------------------------------------------------------------------------------
/**
 * Vo for column edit info
 *
 * 
 */
public class VOTableColumnEditInfo implements Serializable
// ----------------------------------------------------------------------------------
{
    /**
     * Column ids, whose order defines the column index used by every other array here.
     */
    private int[] m_ids;
    private String[] m_names;
    /**
     * Rows by columns, sized at construction. Entries start false, and the number of rows never
     * grows.
     */
    private boolean[][] m_modifyListByRow;
    /**
     * Maps a caller-chosen row key to an ArrayList of Boolean, with one entry per column.
     */
    private HashMap m_modifyListByRowKey;
    /**
     * Null until set, so getMaxValue and getMinValue throw NullPointerException before the
     * matching setter runs.
     */
    private int[] m_maxValueList = null;
    private int[] m_minValueList = null;

    public VOTableColumnEditInfo(
            int rowsSize,
            int[] ids)
    // ------------------------------------------------------------------------------
    {
        // Reads ids.length, so ids must not be null. A rowsSize of 0 leaves no rows at all.
        m_modifyListByRow = new boolean[rowsSize][ids.length];
        m_modifyListByRowKey = new HashMap();
        m_ids = ids;
    }

    public VOTableColumnEditInfo(
            int[] ids)
    // ------------------------------------------------------------------------------
    {
        m_modifyListByRow = new boolean[1][ids.length];
        m_modifyListByRowKey = new HashMap();
        m_ids = ids;
    }

    /**
     * Linear search that returns the first matching position, or -1 when the id is absent. A null
     * id array counts as having no columns. For ids {10, 20, 30}, id 20 gives 1.
     */
    public int findColumn(
            int id)
    // ------------------------------------------------------------------------------
    {
        int idCtr = 0;
        if (null != m_ids)
            idCtr = m_ids.length;
        for (int i = 0; i < idCtr; i++)
        // ------------------------------------------------------------------------------
        {
            if (m_ids[i] == id) {
                return i;
            }

        }
        return -1;

    }

    public void setModifyListByRowKey(
            Object key,
            boolean[] modifyList)
    // ------------------------------------------------------------------------------
    {
        ArrayList list = null;
        // The capacity comes from the argument, but the loop copies exactly m_ids.length entries.
        // modifyList must therefore hold at least that many, and extra entries are ignored.
        list = new ArrayList(modifyList.length);
        for (int i = 0; i < m_ids.length; i++) {
            list.add(Boolean.valueOf(modifyList[i]));

        }
        // Stores a boxed copy, so later changes to the caller's array do not reach the map. A
        // repeated key replaces its earlier list.
        m_modifyListByRowKey.put(key, list);
    }

    public boolean[] getModifyListByRowKey(
            Object key)
    // ------------------------------------------------------------------------------
    {
        ArrayList list = null;
        list = (ArrayList) m_modifyListByRowKey.get(key);
        // Always returns a fresh array. A key with no stored list gives all false.
        boolean[] modifyList = new boolean[m_ids.length];

        for (int i = 0; i < m_ids.length; i++) {
            modifyList[i] = (list == null) ? false : ((Boolean) list.get(i)).booleanValue();

        }
        return modifyList;
    }

    public boolean getModifyByKey(
            Object key,
            int id)
    // ------------------------------------------------------------------------------
    {
        ArrayList list = null;
        list = (ArrayList) m_modifyListByRowKey.get(key);
        if (list == null) {
            return false;
        }
        // An id not among the columns makes findColumn return -1, and list.get(-1) then throws
        // IndexOutOfBoundsException.
        return ((Boolean) list.get(findColumn(id))).booleanValue();

    }

    public void setModifyListByRow(
            int row,
            boolean[] modifyList)
    // ------------------------------------------------------------------------------
    {
        for (int i = 0; i < m_ids.length; i++) {
            // Copies element by element into the existing row, so the caller's array is not kept.
            // A row outside the allocated range throws ArrayIndexOutOfBoundsException.
            m_modifyListByRow[row][i] = modifyList[i];

        }
    }

    public boolean[] getModifyListByRow(
            int row)
    // ------------------------------------------------------------------------------
    {
        // Returns the live row, so changes the caller makes to it alter this object.
        return m_modifyListByRow[row];
    }

    public boolean getModify(
            int row,
            int id)
    // ------------------------------------------------------------------------------
    {
        // An unknown id indexes with -1 and throws ArrayIndexOutOfBoundsException.
        return m_modifyListByRow[row][findColumn(id)];
    }

    public void setModifyList(
            boolean[] modifyList)
    // ------------------------------------------------------------------------------
    {
        // Keeps the caller's array itself as row 0, unlike setModifyListByRow. Its length is not
        // checked against m_ids.
        m_modifyListByRow[0] = modifyList;
    }

    public boolean[] getModifyList()
    // ------------------------------------------------------------------------------
    {
        return m_modifyListByRow[0];
    }

    public boolean[][] getModifyListRows()
    // ------------------------------------------------------------------------------
    {
        return m_modifyListByRow;
    }

    public HashMap getModifyListRowsByKey()
    // ------------------------------------------------------------------------------
    {
        return m_modifyListByRowKey;
    }

    public boolean getModify(
            int id)
    // ------------------------------------------------------------------------------
    {
        // A column the table does not show (no rows, or an id not among its columns) is not
        // modifiable.
        int col = findColumn(id);
        if (col >= 0 && m_modifyListByRow != null && m_modifyListByRow.length > 0) {
            return m_modifyListByRow[0][col];
        } else {
            return false;
        }
    }

    public void setMaxValueList(
            int[] maxValueList)
    // -----------------------------------------------------------------------------------
    {
        this.m_maxValueList = maxValueList;
    }

    public int[] getMaxValueList()
    // -----------------------------------------------------------------------------------
    {
        return this.m_maxValueList;
    }

    public int getMaxValue(
            int id)
    // -----------------------------------------------------------------------------------
    {
        // The id must be a known column, and the max list must have been set and follow m_ids
        // order.
        return this.m_maxValueList[findColumn(id)];
    }

    public void setMinValueList(
            int[] minValueList)
    // -----------------------------------------------------------------------------------
    {
        this.m_minValueList = minValueList;
    }

    public int[] getMinValueList()
    // -----------------------------------------------------------------------------------
    {
        return this.m_minValueList;
    }

    public int getMinValue(
            int id)
    // -----------------------------------------------------------------------------------
    {
        return this.m_minValueList[findColumn(id)];
    }

    /**
     * Method to set the Array of the names (Internal)
     *
     * @param as_IDNames
     */
    public void setAttNameList(final String[] as_IDNames) {
        m_names = as_IDNames;
    }

    /**
     * Returns a copy of the names array.
     */
    public String[] getAttNameList() {
        if (m_names == null) {
            // A null name list is passed back as null.
            return m_names;
        } else {
            final int l_iLgt = m_names.length;
            // Returns a copy, so callers cannot change the stored names.
            final String[] localList = new String[l_iLgt];

            for (int l_iCol = 0; l_iCol < l_iLgt; l_iCol++) {
                localList[l_iCol] = m_names[l_iCol];
            }
            return localList;
        }
    }

    public String getAttName(
            final int ai_AttID) {
        int l_iColId = findColumn(ai_AttID);

        // An empty string is returned when no names are set, when the id is unknown, or when the
        // name array is shorter than the id array.
        if (m_names == null)
            return "";
        else if (l_iColId >= 0 && m_names.length > l_iColId) {
            return m_names[l_iColId];
        }
        return "";
    }

    public String toString() {
        // The capacity assumes about 50 characters per column. m_ids must not be null here.
        final StringBuffer strbuf = new StringBuffer(m_ids.length * 50);
        for (int i = 0; i < m_ids.length; i++) {
            strbuf.append("id:").append(m_ids[i]);

            if (m_modifyListByRow != null && m_modifyListByRow.length > 0) {
                strbuf.append(" modify:").append(m_modifyListByRow[0][i]);
            } else {
                // With zero rows this appends the default string form of the empty array instead
                // of a flag.
                strbuf.append(" modify:").append(m_modifyListByRow);
            }

            strbuf.append("\n");
        }
        return strbuf.toString();
    }

}
