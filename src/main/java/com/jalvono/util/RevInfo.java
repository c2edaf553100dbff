package com.jalvono.util;

import java.io.Serializable;

/**
 * A revision of an item: the change that makes it, the revision number,
 * the change's number and whether the revision is pending or released.
 */
public class RevInfo implements Serializable
{
    private CMObjectID m_changeID;
    private String m_revNumber;
    private String m_changeNumber;
    /**
     * A new revision is released, because m_pending starts false; it stays so until setPending is
     * called.
     */
    private boolean m_pending;

    public RevInfo(CMObjectID changeID, String revNumber)
    {
        m_changeID = changeID;
        m_revNumber = revNumber;
    }

    public CMObjectID getChangeID()
    {
        return m_changeID;
    }

    public String getRevNumber()
    {
        return m_revNumber;
    }

    public String getChangeNumber()
    {
        return m_changeNumber;
    }

    public void setChangeNumber(String changeNumber)
    {
        m_changeNumber = changeNumber;
    }

    public boolean isPending()
    {
        return m_pending;
    }

    public boolean isReleased()
    {
        return !m_pending;
    }

    public void setPending()
    {
        m_pending = true;
    }

    public void setReleased()
    {
        m_pending = false;
    }

    public String toString()
    {
        // The change number is null until setChangeNumber is called. Example: revision "B" of
        // change "C42", pending, prints "B (C42, pending)".
        return m_revNumber + " (" + m_changeNumber + (m_pending ? ", pending)" : ", released)");
    }
}
