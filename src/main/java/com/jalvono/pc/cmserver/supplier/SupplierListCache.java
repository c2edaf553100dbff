package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.pc.cmserver.base.AbstractListCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * This class is used to implement an In Memory Cache for storing the Supplier lookup table. 
 * 
 */
public class SupplierListCache extends AbstractListCache {
    private static SupplierListCache mInstance = null;
    // one shared comparator instance for sorting suppliers
    private static SupplierLiteComparator supplierComp = new SupplierLiteComparator(); 

    // the sql to load (only) supplier types (org_type = 3) into our listcache
    private static String LOAD_SQL = "select org_pk, org_name, org_supplier_type, org_number, org_status, ORG_MAX_USERS, ORG_MAX_SUPER_SUPPLIER_USERS from organization where org_type = 3";
    
    // the sql used to sort the suppliers (by name)
    private static String ORDERBY_SQL = " order by org_name";
    private HashMap name2SupMap;
    private HashMap number2SupMap;
    private HashMap id2SupMap;
    public SupplierListCache () {
        super();
    }
    public static SupplierListCache getInstance() {
        // lazily created; not synchronized
        if (mInstance == null ) {
            mInstance = new SupplierListCache();
        }
        return mInstance;
    }


    // the id of this list
    public int getListID () {
        return 17667;
    }
    public String getListName() {
        return "List of Suppliers";
    }


    //  the actual content id that individual lines have
    public int getClassID (){
        return 17570;
    }

    public Class getItemClass() {
        return com.jalvono.pc.cmserver.supplier.SupplierLite.class;
    }



    // return the sql necessary to load just one line (used when a single line is changed)
    protected String getLoadByIDSql(CMObjectID itemID) {
        // The object id is appended straight into the SQL text as an int.
        return LOAD_SQL + " and org_pk = " + itemID.getObjectID() + ORDERBY_SQL;
    }
    protected String getLoadAllSql() {
        return LOAD_SQL + ORDERBY_SQL;
    }


    protected IListItem getItemFromRS(ResultSet rs) throws SQLException {

        int i = 1;
        // Columns are read by position, so this order must match the select list in LOAD_SQL: pk,
        // name, supplier type, number, status, then the two user limits.
        int id = rs.getInt(i++);
        String name = rs.getString(i++);
        int subclassID = rs.getInt(i++);
        String number = rs.getString(i++);
        int type = rs.getInt(i++);

        // fill the name field by concatenating the name with the number.
        SupplierLite supp = new SupplierLite(id, (name + " (" + number +")"), name, number, subclassID, type);
        // ORG_MAX_USERS is the sixth column and goes to the restricted limit, while
        // ORG_MAX_SUPER_SUPPLIER_USERS goes to the licensed limit.
        supp.setMaxRestricted( rs.getInt(i++) );
        supp.setMaxLicensed( rs.getInt(i++) );
        return supp;
    }

    // look up a single supplier by it's number. The assumption here is that suppliers have unique numbers.
    public SupplierLite getSupplierByNumber(String number) {
        // Keys are stored upper-cased, so number lookups ignore case; a null number throws
        // NullPointerException.
        return (SupplierLite) number2SupMap.get(number.toUpperCase());
    }

    // lookup supplier by name. 
    // names may not be unique, so only the first supplier with this name is returned
    public SupplierLite getSupplierByName(String name) {
        HashSet sups = (HashSet) name2SupMap.get(name.toUpperCase());
        if (sups == null || sups.isEmpty()) {
            return null;
        }
        // Which supplier counts as first depends on HashSet iteration order, so it is not stable
        // when several share a name.
        return ((SupplierLite[]) sups.toArray(new SupplierLite[0]) )[0];
    }
    
    // get all supplier objects that have this same name.
    public SupplierLite[] getSuppliersByName(String name) {
        HashSet sups = (HashSet) name2SupMap.get(name.toUpperCase());
        if (sups == null || sups.isEmpty()) {
            // No match gives null, not an empty array, so callers must check for null.
            return null;
        }
        return (SupplierLite[]) sups.toArray(new SupplierLite[ sups.size() ]);
    }
    
    public SupplierLite getSupplierById(Long id) {
        // The key must be a Long, because updateIndices stores new Long(id); an Integer key never
        // matches.
        return (SupplierLite) id2SupMap.get(id);
    }

    /**
     * return Map of suppliers keyed by PK
     * @param coll primary keys of the suppliers
     */
    public Map getSuppliersById(Collection coll) {
        if (coll == null || coll.size() == 0) {
            return Collections.EMPTY_MAP;
        }
        Map result = new HashMap( coll.size() );
        Iterator iter = coll.iterator();
        while(iter.hasNext()) {
            PrimaryKey pk = (PrimaryKey) iter.next();
            Long lpk = pk.getLong();
            SupplierLite  supp = (SupplierLite) id2SupMap.get(lpk);
            // An unknown key is still put into the result, with a null value.
            result.put(pk, supp);
        }
        return result;
    }
   /**
    * lookup a group of ids in the hashmap and copy the supplier short names out
    * @param coll primary keys of the suppliers
    */
    public HashMap getShortNamesById(Collection coll) {
        if (coll == null || coll.size() == 0) {
            return new HashMap ( 0 );
        }
        HashMap result = new HashMap( coll.size() );
        Iterator iter = coll.iterator();
        while(iter.hasNext()) {
            PrimaryKey pk = (PrimaryKey) iter.next();
            Long lpk = pk.getLong();
            SupplierLite  supp = (SupplierLite) id2SupMap.get(lpk);
            // An unknown key makes supp null here and throws NullPointerException.
            result.put(pk, supp.getName());
        }
        return result;
    }
    /**
     * Create the name, number and id lookup maps.
     */
protected void initStorageHook() {
    // Name keys map to a HashSet of suppliers because names can repeat; number and id keys map to
    // a single supplier.
    name2SupMap = new HashMap(); 
    number2SupMap = new HashMap(); 
    id2SupMap = new HashMap();
}

    /**
     * Keeps the name and number lookup maps up to date when a supplier is added, removed or changed.
     */
    protected void updateIndices(IListItem oldItem, IListItem newItem)  throws CMAppException {

        // Exactly one null means insert (old null) or remove (new null); both non-null means
        // modify.
        if (oldItem == null && newItem == null ) {
            return;
        }

        SupplierLite os = (SupplierLite) oldItem;
        SupplierLite ns = (SupplierLite) newItem;

        if (os == null) {
            // we need to add this supplier
            HashSet sups = (HashSet) name2SupMap.get(ns.getSupplierName().toUpperCase()); 
            if (sups == null) {
                sups = new HashSet(1);
            }
            // Relies on SupplierLite equality for the set; adding an equal supplier again leaves
            // the set size unchanged.
            sups.add(ns);
            name2SupMap.put(ns.getSupplierName().toUpperCase(), sups);
            number2SupMap.put(ns.getNumber().toUpperCase(), ns);
            id2SupMap.put(new Long(ns.getID()), ns);

        } else if (ns == null) {
            // we need to remove this supplier
            number2SupMap.remove(os.getNumber().toUpperCase());
            id2SupMap.remove(new Long(os.getID()));
      	 	HashSet sups = (HashSet) name2SupMap.get(os.getSupplierName().toUpperCase()); 
            // Removal clears the number and id maps as well as the name map.
            if (sups == null) {
                // it's not in our hashmap
                return ;
            }
            // When the only set entry is dropped, the whole key goes, so no empty sets stay in the
            // map.
            if (sups.size() == 1) { 
                // we have to remove the entire entry from the hashmap
                name2SupMap.remove(os.getSupplierName().toUpperCase());
            } else {
                // we can just remove this one entry
                sups.remove(os);
            }
        } else {
            // we need to "modify" this supplier
            if (os.getName().equals(ns.getName())) {
                // great, he's got the same name as before; swap in the new object
                HashSet sups = (HashSet) name2SupMap.get(os.getSupplierName().toUpperCase());
                if (sups != null) {
                    sups.remove(os);
                    sups.add(ns);
                }
            } else {
                HashSet o_sups = (HashSet) name2SupMap.get(os.getSupplierName().toUpperCase()); 
                if (o_sups == null) {
                    // OK it SHOULD be in here but it's not.
                    // we'll add that instead
                    notifyInsert(ns.getCMID());
                    // Returns without touching the number map; notifyInsert is relied on to index
                    // the new supplier.
                    return ;
                }
            	if (o_sups.size() == 1) { 
                    // we have to remove the entire entry from the hashmap
                    name2SupMap.remove(os.getSupplierName().toUpperCase());
            	} else {
                    // we can just remove this one entry
                    o_sups.remove(os);
            	}

                // now add ns into the hashmap
                HashSet n_sups = (HashSet) name2SupMap.get(ns.getSupplierName().toUpperCase()); 
            	if (n_sups == null) {
                    n_sups = new HashSet(1); // create the new entry
                    name2SupMap.put(ns.getSupplierName().toUpperCase(), n_sups);
            	}
                n_sups.add(ns);
            }

            // When the number changes, the old number key is dropped; either way the new object is
            // indexed under its number.
            if (!os.getNumber().equals(ns.getNumber()) ) {
                number2SupMap.remove(os.getNumber().toUpperCase());
            }
            // put the new number into the map.
            number2SupMap.put(ns.getNumber().toUpperCase(), ns);

            // keep the id-based hashmap current
            id2SupMap.put(new Long(ns.getID()), ns);
        }

    }

    public Object[] getAllItems() {
        // The superclass call runs first, and its result is thrown away; the returned items come
        // from the name map.
        super.getAllItems();
        // Sorted by the name-then-number comparator, so the list order does not come from ORDER
        // BY.
        return objAry( toTreeSet(name2SupMap, supplierComp) );
    }

    private TreeSet toTreeSet(HashMap hMap, Comparator comp) {
        // Two suppliers with equal name and number, ignoring case, compare equal, and the TreeSet
        // keeps only one.
        TreeSet treeSet = new TreeSet(comp);

        if (hMap == null || hMap.isEmpty()) {
            return treeSet;
        }
        Iterator iter = hMap.keySet().iterator();
        while (iter.hasNext()) {
            treeSet.addAll((HashSet)hMap.get(iter.next())); 
        }
        return treeSet;
    }


public static class SupplierLiteComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		SupplierLite supplier1 = (SupplierLite) o1;
		SupplierLite supplier2 = (SupplierLite) o2;

		// sorting by name then number
		int nameEqual = supplier1.getSupplierName().toUpperCase().compareTo(supplier2.getSupplierName().toUpperCase());
		if (nameEqual == 0) {
			return supplier1.getNumber().toUpperCase().compareTo(supplier2.getNumber().toUpperCase());
		} else {
			return nameEqual;
		}
	}
}

}
