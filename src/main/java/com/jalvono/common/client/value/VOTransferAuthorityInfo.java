/*
 * Pairs a transfer authority id with an info text. The no-argument constructor leaves the id at 0
 * and the info null, to be filled in through the setters. toString prints both values on separate
 * lines.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

// ----------------------------------------------------------------------------------
/**
 * VO holding an ID and an info text for a transfer authority.
 *
 * 
 */
public class VOTransferAuthorityInfo implements Serializable
// ----------------------------------------------------------------------------------
{
    private int m_ID;
    private String m_info;

    /**
     * Leaves m_ID at 0 and m_info null until the setters run.
     */
    public VOTransferAuthorityInfo() {
    }

    public VOTransferAuthorityInfo(
            int id,
            String info)
    // ------------------------------------------------------------------------------
    {
        m_ID = id;
        m_info = info;
    }

    public int getID()
    // ------------------------------------------------------------------------------
    {
        return m_ID;
    }

    public String getInfo()
    // ------------------------------------------------------------------------------
    {
        return m_info;
    }

    public void setID(
            int id)
    // ------------------------------------------------------------------------------
    {
        m_ID = id;
    }

    public void setInfo(
            String info)
    // ------------------------------------------------------------------------------
    {
        m_info = info;
    }

    public String toString()
    // ------------------------------------------------------------------------------
    {
        // A null info prints as the text null.
        return "ID : " + m_ID + "\n" + "Info:" + m_info + "\n";
    }

}
