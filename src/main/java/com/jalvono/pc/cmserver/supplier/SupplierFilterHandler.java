/*
 * Supplies filter definitions for supplier tables of class 17570 on top of FilterHandler.
 * getFilterSet builds the set for table ids 2, 3 and 4 from one canned/attribute-name constant
 * pair each and preselects one filter. The overridden hooks choose operands and operators per
 * filter id: ids 3 and 5 through 17 take operands from ListFactory lists, isStringOperand reports
 * exactly those ids as non-string, and the string and number operator sets are drawn from items of
 * list 4453.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.sourcing.cmserver.filter.FilterHandler;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Arrays;
import java.util.List;

public class SupplierFilterHandler extends FilterHandler {
    /**
     * These are passed in canned/attribute-name pairs to getFilterList, one pair per table case in
     * getFilterSet.
     */
    public static final int FILTER_SUPPLIER_CONTACTUSER_ATTRIBUTE_NAME = 8740;
    public static final int FILTER_SUPPLIER_MFRLINECARD_ATTRIBUTE_NAME = 8741;
    public static final int FILTER_SUPPLIER_COMLINECARD_ATTRIBUTE_NAME = 8742;
    public static final int FILTER_SUPPLIER_CONTACTUSER_CANNED = 8744;
    public static final int FILTER_SUPPLIER_MFRLINECARD_CANNED = 8745;
    public static final int FILTER_SUPPLIER_COMLINECARD_CANNED = 8746;

    public SupplierFilterHandler() {
        // Set to 17570, the same class id SupplierDAO uses for supplier objects.
        m_classId = 17570;
    }

    /**
     * Maps a filter id to the ListFactory list supplying its operands. Ids 5 to 10 and 12 to 17
     * use the same six lists in the same order (5 and 12 both use 4598), 3 uses 7117 and 11 uses
     * 12941; any other id leaves listId 0 and returns null.
     */
    protected IDName[] getOperands(int fId)
            throws CMAppException {
        int listId = 0;

        switch (fId) {
            case 3:
                listId = 7117;
                break;


            case 5:
                listId = 4598;
                break;

            case 6:
                listId = 365;
                break;

            case 7:
                listId = 4599;
                break;

            case 8:
                listId = 17504;
                break;

            case 9:
                listId = 17501;
                break;

            case 10:
                listId = 4522;
                break;

            case 11:
                listId = 12941;
                break;

            case 12:
                listId = 4598;
                break;

            case 13:
                listId = 365;
                break;

            case 14:
                listId = 4599;
                break;

            case 15:
                listId = 17504;
                break;

            case 16:
                listId = 17501;
                break;

            case 17:
                listId = 4522;
                break;
        }


        if (listId != 0) {

            IDName[] result = ListFactory.getList(listId).getIDNameList();

            // Sorted in IDName's natural order only when non-null; a null list is returned as it
            // is.
            if (result != null)

                Arrays.sort(result);
            return result;
        }

        return null;
    }

    /**
     * Returns null for any tableId other than 2, 3 or 4. Each case passes null as the last
     * argument to getFilterList and FilterSet, then preselects filter 18, 19 or 20 respectively.
     */
    public FilterSet getFilterSet(IClientContext context, int tableId)
            throws CMAppException {

        List filterList = null;
        FilterSet set = null;

        switch (tableId) {

            case 2:
                //supplier favorite contact user
                filterList = getFilterList(FILTER_SUPPLIER_CONTACTUSER_CANNED,
                        FILTER_SUPPLIER_CONTACTUSER_ATTRIBUTE_NAME,
                        null);
                set = new FilterSet(filterList, null);
                set.setSelectedFilter(
                        set.getFilter(
                                18));
                break;

            case 3:
                // supplier Mfr Line Card table

                filterList = getFilterList(FILTER_SUPPLIER_MFRLINECARD_CANNED,
                        FILTER_SUPPLIER_MFRLINECARD_ATTRIBUTE_NAME,
                        null);
                set = new FilterSet(filterList, null);
                set.setSelectedFilter(
                        set.getFilter(
                                19));
                break;

            case 4:
                // supplier Com Line Card table

                filterList = getFilterList(FILTER_SUPPLIER_COMLINECARD_CANNED,
                        FILTER_SUPPLIER_COMLINECARD_ATTRIBUTE_NAME,
                        null);
                set = new FilterSet(filterList, null);
                set.setSelectedFilter(
                        set.getFilter(
                                20));
                break;

            default:
                return null;
        }

        return set;
    }

    @Override
    protected Filter createFilter(IDName item, int filterType)
            throws CMAppException {
        // An item with id 0 is given id 21 before the base creates the filter; this changes the
        // caller's IDName object itself.
        if (item.getID() == 0)
            item.setID(21);

        return super.createFilter(item, filterType);
    }

    /**
     * Both arrays are rebuilt from list 4453 on every call. The shorter one holds items 2, 3, 4,
     * 11, 1 and 12 in that order; the longer one adds 9 and 10 after 3. Filter ids 2 and 4 get the
     * shorter set, all others the longer.
     */
    protected IDName[] getStringOperators(int filterID)
            throws CMAppException {
        IDName[] NON_NULL_STRING_FILTER = {ListFactory.getList(4453).getListItemByID(2).toIDName(), ListFactory.getList(4453).getListItemByID(3).toIDName(), ListFactory.getList(4453).getListItemByID(4).toIDName(), ListFactory.getList(4453).getListItemByID(11).toIDName(), ListFactory.getList(4453).getListItemByID(1).toIDName(), ListFactory.getList(4453).getListItemByID(12).toIDName()};

        IDName[] STRING_FILTER = {ListFactory.getList(4453).getListItemByID(2).toIDName(), ListFactory.getList(4453).getListItemByID(3).toIDName(), ListFactory.getList(4453).getListItemByID(9).toIDName(), ListFactory.getList(4453).getListItemByID(10).toIDName(), ListFactory.getList(4453).getListItemByID(4).toIDName(), ListFactory.getList(4453).getListItemByID(11).toIDName(), ListFactory.getList(4453).getListItemByID(1).toIDName(), ListFactory.getList(4453).getListItemByID(12).toIDName()};


        switch (filterID) {

            case 2:
            case 4:
                return NON_NULL_STRING_FILTER;

            default:
                return STRING_FILTER;
        }

    }


    @Override
    protected IDName[] getNumberOperators(int filterID)
            throws CMAppException {
        // Filter 11 is limited to list 4453 items 2 and 3; every other id gets the base class's
        // number operators.
        IDName[] NON_NULL_LIST_FILTER = {ListFactory.getList(4453).getListItemByID(2).toIDName(), ListFactory.getList(4453).getListItemByID(3).toIDName()};


        switch (filterID) {

            case 11:
                return NON_NULL_LIST_FILTER;

            default:
                return super.getNumberOperators(filterID);
        }
    }


    /**
     * Returns false exactly for the ids getOperands maps to a list (3 and 5 to 17) and true
     * otherwise, including 4.
     */
    public boolean isStringOperand(int fId) {
        switch (fId) {

            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return false;
        }

        return true;
    }


}
