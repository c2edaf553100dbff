package com.jalvono.sourcing.cmserver.filter;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.util.Filter;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the table filter handlers of a class: builds the canned and attribute filters from
 * admin lists, with the operators (list 4453) that fit each filter.
 */
public abstract class FilterHandler
{
    /** Filter type of canned filters. */
    public static final int TYPE_CANNED = 0;
    /** Filter type of attribute filters. */
    public static final int TYPE_ATTRIBUTE = 1;

    /** The list of filter operators. */
    protected static final int LIST_OPERATORS = 4453;

    /** The class whose tables are filtered. */
    protected int m_classId;

    /**
     * The canned filters (entries of list <code>cannedListId</code>) followed by the attribute
     * filters (entries of list <code>attributeListId</code>), leaving out the entry ids in
     * <code>excludeIDs</code> (may be null).
     */
    protected List getFilterList(int cannedListId, int attributeListId, int[] excludeIDs) throws CMAppException
    {
        // Canned filters always come before attribute filters, and each group keeps the order of
        // its admin list.
        List filters = new ArrayList();
        addFilters(filters, cannedListId, TYPE_CANNED, excludeIDs);
        addFilters(filters, attributeListId, TYPE_ATTRIBUTE, excludeIDs);
        return filters;
    }

    private void addFilters(List filters, int listId, int type, int[] excludeIDs) throws CMAppException
    {
        IDName[] items = ListFactory.getList(listId).getIDNameList();
        // The null check is part of the loop condition, so a list with no entries adds no filters
        // instead of failing.
        for (int i = 0; items != null && i < items.length; i++)
        {
            if (!excluded(items[i].getID(), excludeIDs))
                filters.add(createFilter(items[i], type));
        }
    }

    private static boolean excluded(int id, int[] excludeIDs)
    {
        // A null excludeIDs excludes nothing. Each id is found by a plain scan, so duplicate ids
        // in the array do no harm.
        for (int i = 0; excludeIDs != null && i < excludeIDs.length; i++)
        {
            if (excludeIDs[i] == id)
                return true;
        }
        return false;
    }

    /** A filter for the list entry: canned filters have no operators. */
    protected Filter createFilter(IDName item, int filterType) throws CMAppException
    {
        // Canned filters get null operators, not an empty array.
        IDName[] operators = null;
        if (filterType == TYPE_ATTRIBUTE)
            operators = isStringOperand(item.getID()) ? getStringOperators(item.getID()) : getNumberOperators(item.getID());
        return new Filter(item.getID(), item.getValue(), filterType, operators);
    }

    /** Whether the filter compares text (else list values or numbers). */
    public boolean isStringOperand(int filterID)
    {
        // By default every filter counts as text, so attribute filters get the text operators
        // unless a subclass overrides this.
        return true;
    }

    /** Operators of text filters: equal, not equal, is null, is not null, starts with, ends with, contains, does not contain. */
    protected IDName[] getStringOperators(int filterID) throws CMAppException
    {
        return operators(new int[] {2, 3, 9, 10, 4, 11, 1, 12});
    }

    /** Operators of value filters: equal, not equal, is null, is not null. */
    protected IDName[] getNumberOperators(int filterID) throws CMAppException
    {
        return operators(new int[] {2, 3, 9, 10});
    }

    /** The choices of a list valued filter, null for none. */
    protected IDName[] getOperands(int filterID) throws CMAppException
    {
        return null;
    }

    private static IDName[] operators(int[] ids) throws CMAppException
    {
        // An id the operator list does not hold is skipped. The result can then be shorter than
        // ids, but it keeps their order.
        List ops = new ArrayList(ids.length);
        for (int i = 0; i < ids.length; i++)
        {
            try
            {
                ops.add(ListFactory.getList(LIST_OPERATORS).getListItemByID(ids[i]).toIDName());
            }
            catch (Exception e)
            {
                // the list has no such operator
            }
        }
        return (IDName[]) ops.toArray(new IDName[ops.size()]);
    }
}
