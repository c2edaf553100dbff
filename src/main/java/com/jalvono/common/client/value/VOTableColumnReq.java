/*
 * Column information for a table request, carrying the target table's id and name and one default
 * cell per column. The id and name are taken from an IDName at construction and have no setters.
 * Default values are looked up by column id through findColumn from VOTableColumnInfo, so the
 * array given to setDefValues must be indexed by the positions that method returns.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

// ----------------------------------------------------------------------------------
/**
 * Vo for column request of table
 *
 * 
 */
public class VOTableColumnReq extends VOTableColumnInfo
// ----------------------------------------------------------------------------------
{
    private VOCell[] m_defValues;
    private int m_tableID;
    private String m_tableName;

    public VOTableColumnReq(
            IDName idName)
    // ------------------------------------------------------------------------------
    {
        // idName must not be null.
        m_tableID = idName.getID();
        m_tableName = idName.getValue();
    }

    public int getTableID()
    // ------------------------------------------------------------------------------
    {
        return m_tableID;
    }

    public String getTableName()
    // ------------------------------------------------------------------------------
    {
        return m_tableName;
    }

    // ------------------------------------------------------------------------------

    public VOCell[] getDefValues()
    // ------------------------------------------------------------------------------
    {
        return m_defValues;
    }

    // ------------------------------------------------------------------------------

    public VOCell getDefValue(
            int id)
    // ------------------------------------------------------------------------------
    {
        // Throws NullPointerException if setDefValues has not been called. Otherwise it indexes
        // the defaults with whatever position findColumn returns for the id.
        return m_defValues[findColumn(id)];
    }

    // ------------------------------------------------------------------------------

    public void setDefValues(
            VOCell[] defValues)
    // ------------------------------------------------------------------------------
    {
        this.m_defValues = defValues;
    }

}
