/*
 * Builds ID-and-name arrays for all customers and all manufacturers from cached query results.
 * Each method fetches the object cache for a fixed query key and loads table 2 from it. It then
 * reads parallel arrays of IDs, labels and delete flags and zips them by index into IDName
 * objects, each tagged with a fixed number per kind.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.psi.server.query.QueryCacheResultCustomerInfo;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

public class QueryAllObjects
{
    public static IDName[] getAllCustomers(
        IClientContext hContext,
        int option,
        boolean withWildCard )
                            throws CMAppException
    {
        QueryCacheResultCustomerInfo customerInfo = (QueryCacheResultCustomerInfo)
                                ObjectAgent.getObjectCache(hContext,
                                                    QueryCacheResultCustomerInfo.m_QUERY_ALLCUSTOMERS.getKey()).
                                                    loadTable(hContext, 2);
        int[] ids = customerInfo.getCustomerIDs();
        String[] numbers = customerInfo.getCustomerNumber();
        int[] deleteFlags = customerInfo.getDeleteFlags();

        // The label array sets the count; the ID and delete-flag arrays must be at least as long,
        // or indexing throws ArrayIndexOutOfBoundsException. An empty result gives an empty array.
        int size = numbers.length;
        ArrayList customerList = new ArrayList();
        for(int i=0; i<size; i++)
        {
            customerList.add(new IDName(ids[i], numbers[i], deleteFlags[i],4983));
        }
        // Passing a zero-length IDName array makes toArray return a new array of the right size
        // and type.
        return (IDName[])customerList.toArray(new IDName[0]);
    }

    public static IDName[] getAllManufacturers(
        IClientContext hContext,
        int option,
        boolean withWildCard )
                            throws CMAppException
    {
        QueryCacheResultManufacturerInfo manufacturerInfo = (QueryCacheResultManufacturerInfo)
                                ObjectAgent.getObjectCache(hContext,
                QueryCacheResultManufacturerInfo.m_QUERY_ALLMANUFACTURERS.getKey()).loadTable(hContext, 2);
        int[] ids = manufacturerInfo.getManufacturerIDs();
        manufacturerInfo.getManufacturerStatus();
        String[] names = manufacturerInfo.getManufacturerName();
        int[] deleteFlags = manufacturerInfo.getDeleteFlags();

        // Same pairing as for customers, with the manufacturer name as the label.
        int size = names.length;
        ArrayList manufacturerList = new ArrayList();
        for(int i=0; i<size; i++)
        {
            manufacturerList.add(new IDName(ids[i], names[i], deleteFlags[i],1442));
        }
        return (IDName[])manufacturerList.toArray(new IDName[0]);
    }
}
