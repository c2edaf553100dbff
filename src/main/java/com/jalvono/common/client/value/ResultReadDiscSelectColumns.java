/*
 * Plain holder of three public values: a select-list string, a flag and an int array. The
 * constructor sets them and the array is kept by reference.
 */
package com.jalvono.common.client.value;

public class ResultReadDiscSelectColumns
{
    public String m_discSelectList;
    public boolean m_isMfrNameInDiscCrit;
    public int[] m_discAttList;

    public ResultReadDiscSelectColumns(String discSelectList, boolean isMfrNameInDiscCrit, int[] discAttList)
    {
        this.m_discSelectList = discSelectList;
        this.m_isMfrNameInDiscCrit = isMfrNameInDiscCrit;
        this.m_discAttList = discAttList;
    }
}
