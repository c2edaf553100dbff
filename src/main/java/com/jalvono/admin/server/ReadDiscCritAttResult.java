/*
 * Holds attribute IDs and class IDs in two IntArray fields that start as new instances; the
 * setters store the given array itself rather than a copy, and the getters return it.
 */
package com.jalvono.admin.server;

import com.jalvono.util.IntArray;

public class ReadDiscCritAttResult
{
    private IntArray m_attIDs = new IntArray();
    private IntArray m_classIDs = new IntArray();


    public void setAttIDs( IntArray values )
    {
        m_attIDs = values;
    }

    public void setClassIDs( IntArray values )
    {
        m_classIDs = values;
    }

    public IntArray getAttIDs()
    {
        return m_attIDs;
    }

    public IntArray getClassIDs()
    {
        return m_classIDs;
    }



}
