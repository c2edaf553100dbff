/*
 * Splits an array of event request rows into the parallel arrays that table calls take. Each
 * method returns a new array of the same length whose index i comes from rows[i], so the results
 * of different methods stay aligned. A null row array gives null from every method, and an empty
 * array gives an empty one.
 */
package com.jalvono.soa.event.value;

import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

/**
 * Reads the parallel arrays the table calls take out of the rows of an update-table event.
 * A null row array (all rows removed by a handler) gives null.
 */
public class UpdateTableEventUtils
{
    public static ClientRequestRow[] convert2ClientRequestRows(EventRequestRow[] rows)
    {
        // Null means a handler removed every row, so null is passed on instead of an empty array.
        if (rows == null)
            return null;
        ClientRequestRow[] result = new ClientRequestRow[rows.length];
        // Each element must be non-null, since it is read without a check.
        for (int i = 0; i < rows.length; i++)
            result[i] = rows[i].getClientRequestRow();
        return result;
    }

    /**
     * The row ids come back in row order, matching the index of the client rows from
     * convert2ClientRequestRows.
     */
    public static int[] getRowIds(EventRequestRow[] rows)
    {
        if (rows == null)
            return null;
        int[] result = new int[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = rows[i].getRowID();
        return result;
    }

    public static CMWarning[] getCMWarning(EventRequestRow[] rows)
    {
        if (rows == null)
            return null;
        CMWarning[] result = new CMWarning[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = rows[i].getWarning();
        return result;
    }

    /**
     * Each row's own change key is taken, not the one held by the event.
     */
    public static CMObjectKey[] getChangeKeys(EventRequestRow[] rows)
    {
        if (rows == null)
            return null;
        CMObjectKey[] result = new CMObjectKey[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = rows[i].getChangeKey();
        return result;
    }

    public static CMObjectKey[] getSiteKeys(EventRequestRow[] rows)
    {
        if (rows == null)
            return null;
        CMObjectKey[] result = new CMObjectKey[rows.length];
        for (int i = 0; i < rows.length; i++)
            result[i] = rows[i].getSiteKey();
        return result;
    }
}
