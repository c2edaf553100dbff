/*
 * Keeps an in-memory list of customers loaded from CUSTOMER rows with positive ids, each turned
 * into a CustomerLite and indexed three ways. The maps are created in initStorageHook and kept in
 * step by updateIndices, which handles an added item, a removed item and a changed display name.
 * getCustomerByName resolves free text against these maps. It tries the full display form first,
 * then a "name (number)" split, then the bare name.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.pc.cmserver.base.AbstractListCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;

public class CustomerListCache extends AbstractListCache {
    private static CustomerListCache instance;
    /**
     * The NULL-replacing function from DAOUtil turns a NULL delete flag into 0; getLoadByIDSql
     * appends an id filter to this query.
     */
    private static final String LOAD_SQL = "SELECT ID, CLASS, SUBCLASS, CUST_NAME, CUST_NO, " +
            DAOUtil.isNull() + "(DELETE_FLAG, 0) FROM CUSTOMER WHERE ID > 0";
    
    /**
     * Keyed by the uppercased display string from getName, such as "WIDGETS (C100)", with one
     * customer per key.
     */
    private HashMap nameNumberMap;  // Map<NAME, CustomerLite>
    /**
     * Keyed by the uppercased customer number.
     */
    private HashMap numberMap;      // Map<NUMBER, CustomerLite>    
    /**
     * Keyed by the uppercased plain name; several customers may share one name, so each value is a
     * set.
     */
    private HashMap name2Map;       // Map<CUST_NAME, Set<CustomerLite>>
    

    
    public static CustomerListCache getInstance() {
        if (instance == null)
            instance = new CustomerListCache();
        return instance;
    }
    
    public int getListID() {
        return 6505;
    }
    
    public String getListName() {
        return "Customer List";
    }
    
    public int getClassID() {
        return 4983;
    }
    
    /**
     * Columns are read in the order LOAD_SQL selects them: ID, CLASS, SUBCLASS, CUST_NAME,
     * CUST_NO, then the delete flag.
     */
    protected IListItem getItemFromRS(ResultSet rs) throws SQLException {
        int i = 1;
        int id = rs.getInt(i++);
        int classID = rs.getInt(i++);
        int subclassID = rs.getInt(i++);
        String name = rs.getString(i++);
        String number = rs.getString(i++);
        int deleteFlag = rs.getInt(i++);        
        return new CustomerLite(id, classID, subclassID, name, number, deleteFlag);
    }
    
    public Class getItemClass() {
        return CustomerLite.class;
    }
    
    /**
     * Keys are stored uppercased, so only an uppercased number finds a match here.
     */
    public CustomerLite getCustomerByNumber(String number) {
        return (CustomerLite) numberMap.get(number);
    }
    
    /**
     * Trace: " widgets (c100) " becomes "WIDGETS (C100)" and is found directly in nameNumberMap.
     * Failing that, it splits into "WIDGETS" and "C100", and the number match is accepted only if
     * the stored name agrees ignoring case.
     */
    public CustomerLite getCustomerByName(String name) {
        if (name == null)
            return null;
        name = name.trim().toUpperCase();
        
        CustomerLite cstmr = (CustomerLite) nameNumberMap.get(name);
        if (cstmr != null)
            return cstmr;
        
        // lastIndexOf splits at the final parenthesis pair, so a name that itself contains
        // parentheses keeps them.
        int bgn = name.lastIndexOf("(");
        int end = name.lastIndexOf(")");
        String cName = null;
        String cNumber = null;
        
        // This test passes when the last "(" comes after a name and before the last ")" with a
        // number between them; otherwise the whole string is treated as both name and number.
        if ((end > bgn + 1) && (bgn > 0)) {
            cName = name.substring(0, bgn).trim();
            cNumber = name.substring(bgn + 1, end).trim();
            
            if (cNumber != null) {
                cstmr = getCustomerByNumber(cNumber);
                if (cstmr != null && cName.equalsIgnoreCase(cstmr.getCustomerName()))
                    return cstmr;
            }
        } else {
            // Without a usable "(...)" suffix, the whole text is tried first as a number and then
            // as a name.
            cName = name;
            cNumber = name;
        }
        
        // If the number lookup above found a customer whose name differed, cstmr stays non-null;
        // this retry and the name lookup are then both skipped, and null is returned.
        if (cNumber != null && cstmr == null) {
            cstmr = getCustomerByNumber(cNumber);
            if (cstmr != null && cName.equalsIgnoreCase(cstmr.getCustomerName()))
                return cstmr;
        }
        
        HashSet custs = null;
        if (cName != null && cstmr == null)
            custs = (HashSet) name2Map.get(cName);
        // When several customers share the name, the first element of the set's array is returned,
        // and which one that is follows HashSet iteration order.
        if (custs != null && !custs.isEmpty())
            return (CustomerLite) custs.toArray(new CustomerLite[0])[0];
        else
            return null;
    }
    
    /**
     * Handles three cases: only a new item (insert), only an old item (removal), or both with
     * different display names (rename). Both items with equal display names change nothing.
     */
    protected void updateIndices(IListItem oldItem, IListItem newItem) throws CMAppException {
        if (oldItem == null && newItem == null)
            return;
        CustomerLite oldCustomer = (CustomerLite) oldItem;
        CustomerLite newCustomer = (CustomerLite) newItem;
        
        // On insert, the name set is created on first use, and the customer is then registered in
        // both single-value maps.
        if (oldCustomer == null) {
            HashSet customers = (HashSet) name2Map.get(newCustomer.getCustomerName().toUpperCase());
            if (customers == null) {
                customers = new HashSet(1);
                name2Map.put(newCustomer.getCustomerName().toUpperCase(), customers);
            }
            customers.add(newCustomer);
            
            nameNumberMap.put(newCustomer.getName().toUpperCase(), newCustomer);
            numberMap.put(newCustomer.getNumber().toUpperCase(), newCustomer);
            
        } else if (newCustomer == null) {
            HashSet customers = (HashSet) name2Map.get(oldCustomer.getCustomerName().toUpperCase());
            if (customers == null)
                return;
            
            // Removing the last member drops the whole name key rather than leaving an empty set.
            if (customers.size() == 1)
                name2Map.remove(oldCustomer.getCustomerName().toUpperCase());
            else
                customers.remove(oldCustomer);
            
            nameNumberMap.remove(oldCustomer.getName().toUpperCase());
            numberMap.remove(oldCustomer.getNumber().toUpperCase());
            
        } else if (!oldCustomer.getName().equals(newCustomer.getName())) {
            HashSet oldCustomers = (HashSet) name2Map
                    .get(oldCustomer.getCustomerName().toUpperCase());
            if (oldCustomers == null) {
                // Old entry is not indexed; treat the new one as an insert.
                notifyInsert(newCustomer.getCMID());
                return;
            }
            if (oldCustomers.size() == 1)
                name2Map.remove(oldCustomer.getCustomerName().toUpperCase());
            else
                oldCustomers.remove(oldCustomer);
            
            nameNumberMap.remove(oldCustomer.getName().toUpperCase());
            numberMap.remove(oldCustomer.getNumber().toUpperCase());
            
            HashSet newCustomers = (HashSet) name2Map
                    .get(newCustomer.getCustomerName().toUpperCase());
            if (newCustomers == null) {
                newCustomers = new HashSet(1);
                name2Map.put(newCustomer.getCustomerName().toUpperCase(), newCustomers);
            }
            newCustomers.add(newCustomer);
            
            nameNumberMap.put(newCustomer.getName().toUpperCase(), newCustomer);
            numberMap.put(newCustomer.getNumber().toUpperCase(), newCustomer);
        }
    }

    /**
     * For example, id 42 yields LOAD_SQL followed by " and id = 42".
     */
    protected String getLoadByIDSql(CMObjectID itemID) {
        return LOAD_SQL + " and id = " + itemID.getObjectID();
    }

    protected String getLoadAllSql() {
        return LOAD_SQL;
    }
    
    /**
     * Fresh empty maps are created here; the lookups and updateIndices rely on this having run
     * first.
     */
    protected void initStorageHook() {
        nameNumberMap = new HashMap();
        numberMap = new HashMap();
        name2Map = new HashMap();        
    }
}
