package com.jalvono.soa.event.value;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

/**
 * Update-table event: the object, the revision and site the rows belong to, and the row
 * changes. A pre-event handler may replace the rows (dirty) or drop them all (dirty, no rows),
 * which cancels the change.
 */
public class SUpdateTableEventInfo extends ServerEventInfo
{
    private static final long serialVersionUID = 1L;

    public static final int EVENT_TYPE = 2000011555;

    private CMObjectKey m_changeKey;
    private CMObjectKey m_siteKey;
    private EventRequestRow[] m_rows;
    private boolean m_dirtyRows;

    public SUpdateTableEventInfo(CMObjectID objectID, int version, CMObjectKey changeKey, CMObjectKey siteKey,
        EventRequestRow[] rows)
    {
        super(EVENT_TYPE, objectID, version);
        m_changeKey = changeKey;
        m_siteKey = siteKey;
        m_rows = rows;
    }

    public CMObjectKey getChangeKey()
    {
        return m_changeKey;
    }

    public CMObjectKey getSiteKey()
    {
        return m_siteKey;
    }

    /** The rows as sent or as a handler left them; null when a handler removed all. */
    public EventRequestRow[] getRequestRows()
    {
        return m_rows;
    }

    /**
     * Returns the same array as getRequestRows.
     */
    public EventRequestRow[] getEventRequestRows()
    {
        return m_rows;
    }

    /** Replaces the rows; the info becomes dirty. */
    public void setRequestRows(EventRequestRow[] rows)
    {
        // An empty array is kept as null. For example, setting new EventRequestRow[0] gives
        // getRequestRows null, hasDirtyRows false, and the info dirty.
        m_rows = (rows == null || rows.length == 0) ? null : rows;
        m_dirtyRows = true;
        setDirty(true);
    }

    /** True when the rows themselves were changed and some remain. */
    public boolean hasDirtyRows()
    {
        // Rows passed to the constructor never count as dirty. Other handler changes mark the info
        // dirty but not the rows.
        return m_dirtyRows && m_rows != null;
    }
}
