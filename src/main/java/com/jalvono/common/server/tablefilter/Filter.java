/*
 * Decides whether a row passes a view's criteria: isMatchForFilter feeds each attribute's cell
 * text, operator and value to matches, and it stops at the first condition that fails. matches
 * answers the null tests first, then the text operators on lower-cased strings, then equality,
 * ordering and lists through compare, which tries numbers before case-blind text.
 */
package com.jalvono.common.server.tablefilter;

import com.jalvono.admin.criteria.CriteriaConstants;
import com.jalvono.common.client.value.TableCriteria;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseRow;

import java.util.StringTokenizer;

/**
 * Applies a table view's criteria to a row: every condition (attribute, operator, value) must
 * hold. Values compare as numbers when both sides are numbers, otherwise as text without
 * regard to case; IN and NOT IN take a comma separated list.
 */
public class Filter
{
    public static boolean isMatchForFilter(BaseRow row, TableCriteria criteria)
    {
        // No criteria, or criteria without attributes, let every row through.
        if (criteria == null || criteria.getAttrIDs() == null)
            return true;
        int[] atts = criteria.getAttrIDs();
        int[] ops = criteria.getOperators();
        String[] values = criteria.getValues();
        // Operators and values are read at the same index as the attribute, and a null values
        // array gives each condition a null value.
        for (int i = 0; i < atts.length; i++)
        {
            // A cell the row lacks is passed on as null and counts as empty.
            VOCell cell = row.getCellValueByAtt(atts[i]);
            String cellValue = (cell == null) ? null : cell.getValueString();
            if (!matches(cellValue, ops[i], values == null ? null : values[i]))
                return false;
        }
        return true;
    }

    private static int compare(String a, String b)
    {
        try
        {
            // Numbers compare by value when both sides parse: "10" against "9" is greater here,
            // though as text it would sort first.
            return Double.compare(Double.parseDouble(a.trim()), Double.parseDouble(b.trim()));
        }
        catch (NumberFormatException e)
        {
            return a.compareToIgnoreCase(b);
        }
    }

    private static boolean inList(String value, String list)
    {
        // Each token is trimmed before comparing but the cell value is not, so "b" is found in "a,
        // B" through the case-blind text compare.
        StringTokenizer st = new StringTokenizer(list, TableCriteria.mulValueDelimiter);
        while (st.hasMoreTokens())
            if (compare(value, st.nextToken().trim()) == 0)
                return true;
        return false;
    }

    static boolean matches(String cell, int op, String value)
    {
        boolean empty = (cell == null || cell.length() == 0);
        switch (op)
        {
        // IS NULL and IS NOT NULL are answered before the value is defaulted, and they ignore it.
        case CriteriaConstants.DEF_OP_IS_NULL:
            return empty;
        case CriteriaConstants.DEF_OP_IS_NOT_NULL:
            return !empty;
        }
        if (value == null)
            value = "";
        if (empty)
            cell = "";
        String c = cell.toLowerCase();
        String v = value.toLowerCase();
        switch (op)
        {
        case CriteriaConstants.DEF_OP_CONTAINS:
            return c.indexOf(v) >= 0;
        case CriteriaConstants.DEF_OP_NOT_CONTAIN:
            return c.indexOf(v) < 0;
        case CriteriaConstants.DEF_OP_STARTS_WITH:
            return c.startsWith(v);
        case CriteriaConstants.DEF_OP_NOT_START_WITH:
            return !c.startsWith(v);
        case CriteriaConstants.DEF_OP_EQUAL_TO:
            return compare(cell, value) == 0;
        case CriteriaConstants.DEF_OP_NOT_EQUAL_TO:
            return compare(cell, value) != 0;
        case CriteriaConstants.DEF_OP_GREATER_THAN:
            // An empty cell never passes an ordering operator, even where compare would place ""
            // first.
            return !empty && compare(cell, value) > 0;
        case CriteriaConstants.DEF_OP_GREATER_THAN_OR_EQUAL_TO:
            return !empty && compare(cell, value) >= 0;
        case CriteriaConstants.DEF_OP_LESS_THAN:
            return !empty && compare(cell, value) < 0;
        case CriteriaConstants.DEF_OP_LESS_THAN_OR_EQUAL_TO:
            return !empty && compare(cell, value) <= 0;
        case CriteriaConstants.DEF_OP_IN:
            return inList(cell, value);
        case CriteriaConstants.DEF_OP_NOT_IN:
            return !inList(cell, value);
        // An operator not listed sets no condition, so the row passes.
        default:
            return true;
        }
    }
}
