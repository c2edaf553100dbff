/*
 * Hands out shared ImmutablePropSSList instances for list-valued properties, pooling one per
 * combination of property ID, read-only flag, visibility flag and integer value. Callers reach it
 * through the singleton from getInstance and the public getProperty, which chooses a builder by
 * list ID and parses the string value. Each builder funnels into getGenericListProperty, which
 * checks the static pool and creates and stores an instance on a miss. Because the pool is static,
 * every caller in the JVM shares the pooled instances, so equal keys map to one stored object once
 * it is in the pool.
 */
package com.jalvono.admin.server.cache;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ImmutablePropSSList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PropertyManager {
    /**
     * Shared cache keyed by PropertyKey; it is a synchronized map, but lookup and store are separate
     * calls, so concurrent first requests for one key may each create and store an instance.
     */
    private static Map m_pool = Collections.synchronizedMap(new HashMap());
    /**
     * Created eagerly; the instance has no fields of its own, and all cached state lives in the
     * static pool.
     */
    private static PropertyManager m_instance = new PropertyManager();

    /**
     * Builds the key from everything except listID and returns the pooled instance when there is
     * one. Otherwise it creates a new one with the value converted to its decimal string, stores
     * it, and returns it.
     */
    private ImmutablePropSSList getGenericListProperty(int propertyID, int listID, boolean isReadOnly,
            boolean isVisible, int value) throws AdminException {

        PropertyKey key = new PropertyKey(propertyID, isReadOnly, isVisible, value);
        ImmutablePropSSList property = (ImmutablePropSSList) m_pool.get(key);
        if (property == null) {
            property = createNewSSListProperty(propertyID, listID, isReadOnly, isVisible,
                    new Integer(value).toString());
            m_pool.put(key, property);
        }

        return property;
    }

    private ImmutablePropSSList createNewSSListProperty(int propertyID, int listID, boolean isReadOnly,
            boolean isVisible, String value) throws AdminException {
        // The two -1 arguments and the short constants 6 and 4 are the same for every pooled
        // property, and the two flags become shorts of 1 or 0.
        return new ImmutablePropSSList(-1, -1, propertyID, (short) 6, (short) 4, value, listID,
                (short) (isReadOnly ? 1 : 0), (short) (isVisible ? 1 : 0));

    }

    public static PropertyManager getInstance() {
        return m_instance;
    }

    /**
     * Dispatches on listID, and any other listID returns null. For lists 11743 and 705 the
     * caller's propertyID and flags are ignored in favour of fixed ones, and the value must parse
     * as a decimal int or new Integer throws NumberFormatException.
     */
    public ImmutablePropSSList getProperty(int propertyID, int listID, boolean isReadOnly, boolean isVisible,
            String value) throws AdminException {
        ImmutablePropSSList list = null;

        switch (listID) {
        case 11743:
            list = getAttributeTypeProperty(new Integer(value).intValue());
            break;
        case 705:

            list = getPrivilegeTypeProperty(new Integer(value).intValue());
            break;
        case 451:
            boolean booleanValue = false;
            if (value != null) {
                // Only text that parses to 1, such as "1" or "01", yields true; "0", "2" or a null
                // value give false, and non-numeric text throws.
                booleanValue = (new Integer(value).intValue() == 1) ? true : false;
            }
            list = getBooleanProperty(propertyID, isReadOnly, isVisible, booleanValue);
            break;

        }

        return list;
    }

    /**
     * Reuses the template's property ID, list ID and flags, and substitutes the IDName's numeric
     * ID as the value. For list 451 only an ID of 1 gives the true property.
     */
    public ImmutablePropSSList getProperty(ImmutablePropSSList property, IDName value) throws AdminException {
        return getProperty(property.getPropID(), property.getListID(), property.isReadOnly(), property.isVisible(),
                String.valueOf(value.getID()));
    }

    private ImmutablePropSSList getAttributeTypeProperty(int value) throws AdminException {
        return getGenericListProperty(14, 11743, true,
                true, value);
    }

    private ImmutablePropSSList getPrivilegeTypeProperty(int value) throws AdminException {
        return getGenericListProperty(50,
                705, true, true, value);
    }

    private ImmutablePropSSList getBooleanProperty(int propertyID, boolean isReadOnly, boolean isVisible, boolean value)
            throws AdminException {
        // Booleans are pooled under 1 and 0, which matches how getProperty parses them.
        int intValue = value ? 1 : 0;
        return getGenericListProperty(propertyID, 451, isReadOnly, isVisible, intValue);

    }

    /**
     * Pool key. Equals and hashCode compare the same four fields, so keys built from equal
     * arguments find the same entry.
     */
    class PropertyKey {
        private int m_propertyID;
        private boolean m_isReadOnly;
        private boolean m_isVisible;
        private int m_value;

        public PropertyKey(int propertyID, boolean isReadOnly, boolean isVisible, int value) {
            m_propertyID = propertyID;
            m_isReadOnly = isReadOnly;
            m_isVisible = isVisible;
            m_value = value;
        }

        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof PropertyKey))
                return false;

            PropertyKey propertyKey = (PropertyKey) o;

            if (m_isReadOnly != propertyKey.m_isReadOnly)
                return false;
            if (m_isVisible != propertyKey.m_isVisible)
                return false;
            if (m_propertyID != propertyKey.m_propertyID)
                return false;
            if (m_value != propertyKey.m_value)
                return false;

            return true;
        }

        public int hashCode() {
            int result;
            result = m_propertyID;
            // Example: propertyID 14, both flags true and value 3 gives 14*29+1=407, then
            // 407*29+1=11804, then 11804*29+3=342319.
            result = 29 * result + (m_isReadOnly ? 1 : 0);
            result = 29 * result + (m_isVisible ? 1 : 0);
            result = 29 * result + m_value;
            return result;
        }
    }
}
