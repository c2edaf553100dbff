/*
 * Plain IList whose type is always INTERNAL_STATIC and whose identity is just its list ID, with a
 * lazily cached hash.
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

public class InternalStaticList implements IList {
    private final int m_listID;

    private int m_hashCode;

    /**
     * Package-private, so instances are created only from this package.
     */
    InternalStaticList(int listID) {
        m_listID = listID;
    }

    public ListType getListType() {
        return ListType.INTERNAL_STATIC;
    }

    public int getListID() {
        return m_listID;
    }

    public boolean equals(Object aThat) {
        if (this == aThat) return true;
        if (!(aThat instanceof InternalStaticList)) return false;

        final InternalStaticList that = (InternalStaticList) aThat;
        return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
    }

    public int hashCode() {
        // Cached as 31 + list ID; equality likewise compares only the ID, so two instances built
        // with the same ID are equal.
        if (m_hashCode == 0) m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
        return m_hashCode;
    }

    private Object[] getSignificantFields() {
        return new Object[] {
            new Integer(m_listID),
        };
    }
}
