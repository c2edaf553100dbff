package com.jalvono.common.util;

import com.jalvono.admin.client.remote.IDName;

import java.io.Serializable;

/**
 * A filter a user can apply to a table: its id and name, the operators it offers (list
 * entries of the operator list), the operator chosen and the value to compare with.
 */
public class Filter implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int m_id;
    private String m_name;
    private int m_type;
    private IDName[] m_operators;
    private IDName m_selectedOperator;
    private String m_value;

    /**
     * The operators array is kept as given. No operator is chosen and the value is null until the
     * setters are called.
     */
    public Filter(int id, String name, int type, IDName[] operators)
    {
        m_id = id;
        m_name = name;
        m_type = type;
        m_operators = operators;
    }

    public int getID()
    {
        return m_id;
    }

    public String getName()
    {
        return m_name;
    }

    /** Kind of value the filter compares (text, number, list, date). */
    public int getType()
    {
        return m_type;
    }

    public IDName[] getOperators()
    {
        return m_operators;
    }

    public IDName getSelectedOperator()
    {
        return m_selectedOperator;
    }

    public void setSelectedOperator(IDName operator)
    {
        m_selectedOperator = operator;
    }

    /** Id of the chosen operator; 0 when none is chosen. */
    public int getSelectedOperatorValue()
    {
        return (m_selectedOperator == null) ? 0 : m_selectedOperator.getID();
    }

    public String getValue()
    {
        return m_value;
    }

    public void setValue(String value)
    {
        m_value = value;
    }

    /**
     * The name, so any list that shows the filter shows its name.
     */
    public String toString()
    {
        return m_name;
    }
}
