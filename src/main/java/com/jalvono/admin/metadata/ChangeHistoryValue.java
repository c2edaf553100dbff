/*
 * Holds who created and last changed an object, as user ids, and when, as dates. Plain setters and
 * getters store and return the given values, with no checks or defaults beyond zero ids and null
 * dates.
 */
package com.jalvono.admin.metadata;

import java.util.Date;

public class ChangeHistoryValue extends AbstractValueObject implements IChangeHistoryValue
{
    private long m_createdBy;
    private long m_modifiedBy;
    /**
     * The dates are kept by reference, so changes made through a returned Date are seen by this
     * object.
     */
    private Date m_createdDate;
    private Date m_modifiedDate;

    public long getCreatedBy()
    {
        return m_createdBy;
    }

    public void setCreatedBy(long user)
    {
        m_createdBy = user;
    }

    public long getModifiedBy()
    {
        return m_modifiedBy;
    }

    public void setModifiedBy(long user)
    {
        m_modifiedBy = user;
    }

    public Date getCreatedDate()
    {
        return m_createdDate;
    }

    public void setCreatedDate(Date date)
    {
        m_createdDate = date;
    }

    public Date getModifiedDate()
    {
        return m_modifiedDate;
    }

    public void setModifiedDate(Date date)
    {
        m_modifiedDate = date;
    }
}
