package com.jalvono.common.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Reference designators of a BOM line: labels made of a prefix and a number ("R12"), written
 * as a list ("R1,R2,R7") in which runs may be given as ranges ("R1-R3"). expand turns ranges
 * into the single labels; getRefDesigDisplayValue writes runs of three or more back as ranges.
 */
public class RefDesigHelper
{
    /** Longest label allowed. */
    public static final int MAX_LABEL_LENGTH = 19;

    private boolean m_expandRanges;

    public RefDesigHelper()
    {
        this(true);
    }

    /** With expandRanges false, expand keeps ranges as written (only the list is cleaned). */
    public RefDesigHelper(boolean expandRanges)
    {
        m_expandRanges = expandRanges;
    }

    private static List tokens(String value)
    {
        List list = new ArrayList();
        if (value == null)
            return list;
        // Commas, blanks, tabs, line breaks and semicolons all separate labels, and empty tokens
        // are dropped, so "R1,, R2" gives R1 and R2.
        StringTokenizer st = new StringTokenizer(value, ", \t\r\n;");
        while (st.hasMoreTokens())
            list.add(st.nextToken());
        return list;
    }

    /** Index where the trailing digits of the label start; label length when there are none. */
    private static int numberStart(String label)
    {
        // "R12" gives 1, "R" gives 1 and "12" gives 0.
        int i = label.length();
        while (i > 0 && Character.isDigit(label.charAt(i - 1)))
            i--;
        return i;
    }

    /** The labels of a range "R1-R3"; null when the token is not a valid range. */
    private static List rangeLabels(String token)
    {
        int dash = token.indexOf('-');
        // Exactly one dash, with text on both sides of it.
        if (dash <= 0 || dash == token.length() - 1 || token.indexOf('-', dash + 1) >= 0)
            return null;
        String from = token.substring(0, dash).trim();
        String to = token.substring(dash + 1).trim();
        int fs = numberStart(from);
        int ts = numberStart(to);
        // Both ends need trailing digits and the same prefix: "R1-C3" and "R-R3" are no ranges.
        if (fs == from.length() || ts == to.length())
            return null;
        String prefix = from.substring(0, fs);
        if (!prefix.equals(to.substring(0, ts)))
            return null;
        long a, b;
        try
        {
            // The numbers are parsed, so leading zeros are dropped: "R01-R03" gives R1, R2, R3.
            a = Long.parseLong(from.substring(fs));
            b = Long.parseLong(to.substring(ts));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        // A descending range such as "R3-R1" is invalid; "R2-R2" gives R2 alone.
        if (a > b)
            return null;
        List list = new ArrayList();
        for (long n = a; n <= b; n++)
            list.add(prefix + n);
        return list;
    }

    /** The labels as a comma separated list, ranges written out one by one. */
    public String expand(String value)
    {
        // The set drops repeats and keeps first-seen order: "R2,R1-R3" gives "R2,R1,R3".
        LinkedHashSet labels = new LinkedHashSet();
        List tokens = tokens(value);
        for (int i = 0; i < tokens.size(); i++)
        {
            String token = (String) tokens.get(i);
            List range = m_expandRanges ? rangeLabels(token) : null;
            if (range != null)
                labels.addAll(range);
            else
                labels.add(token);
        }
        return join(new ArrayList(labels));
    }

    private static String join(List labels)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < labels.size(); i++)
        {
            if (i > 0)
                sb.append(',');
            sb.append(labels.get(i));
        }
        return sb.toString();
    }

    /** The list with runs of three or more consecutive labels of one prefix shown as ranges. */
    public String getRefDesigDisplayValue(String value)
    {
        List labels = tokens(value);
        StringBuffer sb = new StringBuffer();
        int i = 0;
        while (i < labels.size())
        {
            String label = (String) labels.get(i);
            int ns = numberStart(label);
            int j = i;
            // Only a label ending in digits and without a dash can start a run. The run follows
            // list order, so "R3,R2,R1" stays as written.
            if (ns < label.length() && label.indexOf('-') < 0)
            {
                String prefix = label.substring(0, ns);
                long n = parse(label.substring(ns));
                while (j + 1 < labels.size())
                {
                    String next = (String) labels.get(j + 1);
                    int nns = numberStart(next);
                    if (nns == next.length() || !next.substring(0, nns).equals(prefix)
                        || parse(next.substring(nns)) != n + (j + 1 - i))
                        break;
                    j++;
                }
            }
            if (sb.length() > 0)
                sb.append(',');
            // Three labels make a range, two do not: "R1,R2,R3,R5" gives "R1-R3,R5", and "R1,R2"
            // stays.
            if (j - i >= 2)
            {
                sb.append(label).append('-').append(labels.get(j));
                i = j + 1;
            }
            else
            {
                sb.append(label);
                i++;
            }
        }
        return sb.toString();
    }

    private static long parse(String digits)
    {
        try
        {
            return Long.parseLong(digits);
        }
        catch (NumberFormatException e)
        {
            // A number that does not fit in a long gets this value.
            return Long.MIN_VALUE;
        }
    }

    /** The invalid entries (bad ranges, labels too long), comma separated; "" when all are valid. */
    public String findInvalidRefDesig(String value)
    {
        List invalid = new ArrayList();
        List tokens = tokens(value);
        for (int i = 0; i < tokens.size(); i++)
        {
            String token = (String) tokens.get(i);
            // A token with a dash is checked as a range even when expand keeps ranges; its length
            // is not checked.
            if (token.indexOf('-') >= 0)
            {
                if (rangeLabels(token) == null)
                    invalid.add(token);
            }
            else if (token.length() > MAX_LABEL_LENGTH)
            {
                invalid.add(token);
            }
        }
        return join(invalid);
    }

    /**
     * Difference of two values for a redline: { added labels, removed labels, kept labels },
     * each a display string.
     */
    public Object[] buildDiffInfo(String oldValue, String newValue)
    {
        // Both sides are expanded first, so ranges compare label by label: old "R1-R3" and new
        // "R2-R4" give added R4, removed R1 and kept "R2,R3".
        List oldLabels = tokens(expand(oldValue));
        List newLabels = tokens(expand(newValue));
        List added = new ArrayList();
        List removed = new ArrayList();
        List kept = new ArrayList();
        // Added and kept labels follow the new order, removed labels the old.
        for (int i = 0; i < newLabels.size(); i++)
        {
            Object l = newLabels.get(i);
            if (oldLabels.contains(l))
                kept.add(l);
            else
                added.add(l);
        }
        for (int i = 0; i < oldLabels.size(); i++)
            if (!newLabels.contains(oldLabels.get(i)))
                removed.add(oldLabels.get(i));
        return new Object[] { getRefDesigDisplayValue(join(added)), getRefDesigDisplayValue(join(removed)),
            getRefDesigDisplayValue(join(kept)) };
    }
}
