/*
 * Registers three external list types, keyed by integer entry ID, in a static map as each constant
 * is constructed, and looks them up by IDName, int or Integer. Equality and hashing use the entry
 * ID only, and LIST is the list every entry reports.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ExternalListTypes extends AdminNodeList {
    /**
     * Filled only by the private constructor, so after class initialization it holds SIMPLE,
     * CASCADE and DYNAMIC; it must stay above those constants because static fields initialize in
     * text order.
     */
    private static final Map<Integer,ExternalListType> s_registeredExternalListTypes = new HashMap<Integer,ExternalListType>(50);

    public static ExternalListType getExternalListType(IDName lookupExternalListType) {
        return getExternalListType(lookupExternalListType.getID());
    }
    
    /**
     * An unregistered ID, for example 4, returns null; a null IDName in the overload above throws
     * NullPointerException.
     */
    public static ExternalListType getExternalListType(int lookupExternalListType) {
        return getExternalListType(new Integer(lookupExternalListType));
    }
    
    public static ExternalListType getExternalListType(Integer lookupExternalListType) {
        return s_registeredExternalListTypes.get(lookupExternalListType);
    }
    
    public static class ExternalListType implements IListEntry {
        private final int m_entryID;

        private int m_hashCode;
        
        private ExternalListType(int entryID) {
            m_entryID = entryID;
            s_registeredExternalListTypes.put(new Integer(m_entryID), this);
        }

        public IList getList() {
            return ExternalListTypes.LIST;
        }

        public int getEntryID() {
            return m_entryID;
        }

        public boolean equals(Object aThat) {
            if (this == aThat) return true;
            if (!(aThat instanceof ExternalListType)) return false;

            final ExternalListType that = (ExternalListType) aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode() {
            // Cached as 31 + ID, so SIMPLE hashes to 32.
            if (m_hashCode == 0) m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
            return m_hashCode;
        }

        private Object[] getSignificantFields() {
            return new Object[] {
                new Integer(m_entryID),
            };
        }
    }

    public static final ExternalListTypes LIST = new ExternalListTypes(2000011587);

    public static final ExternalListType  SIMPLE    = new ExternalListType(1);
    public static final ExternalListType  CASCADE   = new ExternalListType(2);
    public static final ExternalListType  DYNAMIC   = new ExternalListType(3);
    
    private ExternalListTypes(int listID) {
        super(listID);
    }
}
