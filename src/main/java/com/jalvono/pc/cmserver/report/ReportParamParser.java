/*
 * Converts a ReportParam to and from a flat string. Entries are separated by entryDel, and within
 * each entry the key comes before valueDel and the value after it. parseString rebuilds the map
 * from such a string, and parseReportParam writes it out; both return null for null or empty
 * input.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.common.client.value.ReportParam;
import com.jalvono.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;

public class ReportParamParser
{
    private static String entryDel = "@#e#@";
    private static String valueDel = "#@v@#";

    public static ReportParam parseString(String stringParam)
    {
        // A null or empty string gives null, not an empty ReportParam.
        if (stringParam == null || stringParam.length() <= 0)
        {
            return null;
        }
        ReportParam reportParam = new ReportParam();
        String[] keyValues = StringUtil.split(stringParam, entryDel);
        for (int i = 0, length = keyValues.length; i < length; i++)
        {
            String keyValue = keyValues[i];
            // The key is everything before the first value delimiter and the value is everything
            // after it, or "" when nothing follows. For example, "A#@v@#1@#e#@B#@v@#" gives A=1
            // and B="". An entry without the value delimiter makes indexOf return -1, and
            // substring then throws StringIndexOutOfBoundsException.
            int delIndex = keyValue.indexOf(valueDel);
            String key = keyValue.substring(0, delIndex);
            String value = "";
            if (keyValue.length() > delIndex + valueDel.length())
            {
                value = keyValue.substring(delIndex + valueDel.length());
            }
            reportParam.put(key, value);
        }

        return reportParam;
    }

    public static String parseReportParam(ReportParam reportParam)
    {
        StringBuffer result = new StringBuffer();
        if (reportParam == null)
        {
            return null;
        }
        // Entries are written in HashMap iteration order, so the string's order is not fixed. A
        // null value is written as "", so it comes back as "" after parsing.
        HashMap keyValues = reportParam.getAll();
        if (keyValues != null && keyValues.size() > 0)
        {
            Iterator iter = keyValues.keySet().iterator();
            boolean firstEntry = true;
            while (iter.hasNext())
            {
                if (!firstEntry)
                {
                    result.append(entryDel);
                }
                else
                {
                    firstEntry = false;
                }
                String key = (String) iter.next();
                String value = (String) keyValues.get(key) == null ? "" : (String) keyValues.get(key);
                result.append(key).append(valueDel).append(value);
            }
        }
        else
        {
            return null;
        }

        return result.toString();

    }
}
