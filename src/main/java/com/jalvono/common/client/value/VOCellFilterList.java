/*
 * Combines several VOCellFilter objects with Integer operators placed between them, and serializes
 * them as one ':'-separated value string. The constructor accepts either no filters and no
 * operators, or exactly one operator fewer than filters. equals, hashCode and isNull all work on
 * that serialized string rather than on the lists.
 */
package com.jalvono.common.client.value;

import java.util.Iterator;
import java.util.List;

public class VOCellFilterList extends VOCellFilter
{
    private List filters;   // instance of VOCellFilter
    private List operators; // Integer operators placed between the filters

    public VOCellFilterList(List filters, List operators, String displayText)
    {
        this.filters = filters;
        this.operators = operators;
        setDisplayString(displayText);
        
        // A null list counts as size 0.
        int size = filters == null ? 0 : filters.size();
        int opsize = operators == null ? 0 : operators.size();
        // For example, 3 filters need 2 operators, and 1 filter needs 0; nothing at all is also
        // accepted, while 2 filters with 2 operators throw.
        if (!(size == 0 && opsize == 0)
                && (size != opsize + 1)){
            throw new RuntimeException("unmatching filter and operators");
        }
    }

    public List getFilters()
    {
        return filters;
    }

    public List getOperators()
    {
        return operators;
    }

    public String getValueString()
    {
        if(filters == null || filters.isEmpty())
            return null;

        Iterator itr = filters.iterator();
        Iterator opitr = operators != null ? operators.iterator() : null;
        // The buffer capacity is only an estimate of 100 characters per filter.
        StringBuffer strbuf = new StringBuffer(filters.size() * 100);
        while(itr.hasNext())
        {
            VOCellFilter filter = (VOCellFilter)itr.next();
            // The ':' goes only before a second or later filter. After each filter, the next
            // operator follows, if there is one. With filters A and B and operator 1, the loop
            // builds "A", then "A:1", then "A:1:B".
            if(strbuf.length() > 0)
                strbuf.append(":");
            strbuf.append(filter.getValueString());

            if(opitr != null && opitr.hasNext())
            {
                Integer op = (Integer)opitr.next();
                strbuf.append(":").append(op);
            }
        }

        return strbuf.toString();
    }

    public boolean equals(Object value)
    {
        // Any VOCellFilter with the same value string is equal, not only another list.
        if(!(value instanceof VOCellFilter))
            return false;
        String valuestr1 = getValueString();
        String valuestr2 = ((VOCellFilter)value).getValueString();
        return valuestr1 == null ? valuestr2 == null : valuestr1.equals(valuestr2);
    }

    public int hashCode()
    {
        String valuestr = getValueString();
        return valuestr == null ? 0 : valuestr.hashCode();
    }

    public int compareTo(Object o)
    {
        // Filter lists have no ordering; every call throws.
        throw new ClassCastException();
    }

    public boolean isNull()
    {
        // True when there are no filters, or when the joined string is empty.
        return (getValueString() == null || getValueString().equals(""));
    }
}
