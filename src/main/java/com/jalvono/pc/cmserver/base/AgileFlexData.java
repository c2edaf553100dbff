/*
 * Mutable holder for one data cell, identified by object, class, attribute, row and column index,
 * together with the attribute type, data type, subclass and cell value. Its constructors are
 * package-private, so only code in this package can create instances, and callers fill the
 * remaining fields through the setters.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;

public class AgileFlexData
{
    private int m_objID;
    private int m_classID;
    private int m_attID;
    private int m_colIndex;
    private int m_rowID;
    private int m_attType;
    private VOCell m_cell;
    private int m_subclass;
    private int m_dataType;

    /**
     * All int fields start at 0 and the cell starts null.
     */
    AgileFlexData()
    {
    }

    /**
     * Sets only object, class, attribute and row, so column index, types, subclass and cell stay 0
     * or null until set.
     */
    AgileFlexData(int objID, int classID, int attID, int rowID)
    {
        m_objID = objID;
        m_classID = classID;
        m_attID = attID;
        m_rowID = rowID;
    }

    public void setSubclass(int subclassID)
    {
        m_subclass = subclassID;
    }

    public void setObjID(int objID)
    {
        m_objID = objID;
    }

    public void setClassID(int classID)
    {
        m_classID = classID;
    }

    public void setAttID(int attID)
    {
        m_attID = attID;
    }

    public void setRowID(int rowID)
    {
        m_rowID = rowID;
    }

    public void setAttType(int attType)
    {
        m_attType = attType;
    }

    public void setCellValue(VOCell value)
    {
        m_cell = value;
    }

    public int getObjID()
    {
        return m_objID;
    }

    public int getClassID()
    {
        return m_classID;
    }

    public int getAttID()
    {
        return m_attID;
    }

    public int getRowID()
    {
        return m_rowID;
    }

    public int getAttType()
    {
        return m_attType;
    }

    public VOCell getCellValue()
    {
        return m_cell;
    }

    public int getSubclass()
    {
        return m_subclass;
    }

    public int getDataType()
    {
        return m_dataType;
    }

    public void setDataType(int type)
    {
        m_dataType = type;
    }

    public int getColIndex()
    {
        return m_colIndex;
    }

    public void setColIndex(int m_colIndex)
    {
        this.m_colIndex = m_colIndex;
    }
}
