package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

/**
 * One row change sent with an update-table event: the action (add, delete, update as in
 * ClientRequestRow) and the client's row request. A handler may change the request.
 */
public class EventRequestRow implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected int m_action;
    protected ClientRequestRow m_row;

    public EventRequestRow(int action, ClientRequestRow row)
    {
        m_action = action;
        m_row = row;
    }

    public int getAction()
    {
        return m_action;
    }

    public ClientRequestRow getClientRequestRow()
    {
        return m_row;
    }

    /**
     * Later calls to the getters below read from the new request. The action stays as constructed.
     */
    public void setClientRequestRow(ClientRequestRow row)
    {
        m_row = row;
    }

    public int getTableID()
    {
        // These getters read from the request row, so it must not be null.
        return m_row.getTableId();
    }

    public int getRowID()
    {
        return m_row.getRowId();
    }

    public CMWarning getWarning()
    {
        return m_row.getWarningMask();
    }

    public CMObjectKey getChangeKey()
    {
        return m_row.getRevKey();
    }

    public CMObjectKey getSiteKey()
    {
        return m_row.getSiteKey();
    }

    public int[] getAttIds()
    {
        return m_row.getAttIds();
    }

    public VOCell[] getAttValues()
    {
        return m_row.getValues();
    }

    /** The cell values as strings (null cells stay null). */
    public String[] getStrValues()
    {
        // No values gives null, and null cells stay null. For example, cells [x, null] give [x's
        // value string, null].
        VOCell[] values = m_row.getValues();
        if (values == null)
            return null;
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++)
            result[i] = (values[i] == null) ? null : values[i].getValueString();
        return result;
    }
}
