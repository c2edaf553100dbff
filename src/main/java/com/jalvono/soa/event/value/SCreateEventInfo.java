/*
 * Holds what a create will use, the new subclass, number and required fields, so pre-event
 * handlers can change them before the object is made. Each setter marks the info dirty. The
 * attribute arrays are parallel by row: table i goes with attribute ids i and values i.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.VOCell;

/**
 * Create event: the subclass and number of the new object and its required fields (row i of
 * the attribute ids and values belongs to table i). A handler may change any of them.
 */
public class SCreateEventInfo extends ServerEventInfo
{
    private static final long serialVersionUID = 1L;

    /**
     * The same value as EventUtil.CREATE_OBJECT.
     */
    public static final int EVENT_TYPE = 2000011551;

    protected int m_newSubClassID;
    protected String m_newNumber;
    protected int[] m_tableIDs;
    protected int[][] m_attrIDs;
    protected VOCell[][] m_attrValues;

    public SCreateEventInfo(int subClassID, String number, int[] tableIDs, int[][] attrIDs, VOCell[][] attrValues)
    {
        // A new object has no id yet, so the object id is null and the version 0.
        this(EVENT_TYPE, null, 0, subClassID, number, tableIDs, attrIDs, attrValues);
    }

    /**
     * Lets a subclass reuse the create fields with a different event type and an existing object
     * id and version.
     */
    protected SCreateEventInfo(int eventType, com.jalvono.util.CMObjectID objectID, int version, int subClassID,
        String number, int[] tableIDs, int[][] attrIDs, VOCell[][] attrValues)
    {
        super(eventType, objectID, version);
        m_newSubClassID = subClassID;
        m_newNumber = number;
        m_tableIDs = tableIDs;
        m_attrIDs = attrIDs;
        m_attrValues = attrValues;
    }

    public int getNewSubClassID()
    {
        return m_newSubClassID;
    }

    public void setNewSubClassID(int subClassID)
    {
        m_newSubClassID = subClassID;
        // Marking the info dirty lets a caller tell that a handler changed the data.
        setDirty(true);
    }

    public String getNewNumber()
    {
        return m_newNumber;
    }

    public void setNewNumber(String number)
    {
        m_newNumber = number;
        setDirty(true);
    }

    public int[] getDirtyTableIDs()
    {
        return m_tableIDs;
    }

    public int[][] getDirtyAttrIDs()
    {
        return m_attrIDs;
    }

    public VOCell[][] getDirtyAttrValues()
    {
        return m_attrValues;
    }

    /** The field values as strings, row by row. */
    public String[][] getDirtyStrAttrValues()
    {
        // A null value table gives null, and a null row stays null in the result. For example, two
        // rows where row 1 is null give an array of length 2 with result[1] null.
        if (m_attrValues == null)
            return null;
        String[][] result = new String[m_attrValues.length][];
        for (int i = 0; i < m_attrValues.length; i++)
        {
            if (m_attrValues[i] == null)
                continue;
            result[i] = new String[m_attrValues[i].length];
            for (int j = 0; j < m_attrValues[i].length; j++)
                result[i][j] = (m_attrValues[i][j] == null) ? null : m_attrValues[i][j].getValueString();
        }
        return result;
    }

    /** Replaces the required fields; the info becomes dirty. */
    public void setDirtyFields(int[] tableIDs, int[][] attrIDs, VOCell[][] attrValues)
    {
        // The three arrays are stored by reference and must stay parallel by row.
        m_tableIDs = tableIDs;
        m_attrIDs = attrIDs;
        m_attrValues = attrValues;
        setDirty(true);
    }
}
