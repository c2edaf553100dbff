/*
 * Base for lists whose identity is a fixed integer ID. Two instances are equal when both are
 * StaticList or a subclass and their IDs match. Every such list reports ListType.STATIC, and the
 * action lists in this package inherit that without overriding it.
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

public class StaticList implements IList {

    private final int m_listID;

    private int m_hashCode;

    /**
     * Package-private, so only classes in this package can create lists.
     */
    StaticList(int listID)
    {
        m_listID = listID;
    }

    public ListType getListType()
    {
        return ListType.STATIC;
    }

    public int getListID()
    {
        return m_listID;
    }

    public boolean equals(Object aThat)
    {
        if ( this == aThat )
            return true;
        if ( !(aThat instanceof StaticList) )
            return false;

        StaticList that = (StaticList)aThat;
        return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
    }

    public int hashCode()
    {
        if ( m_hashCode == 0 )
            m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
        return m_hashCode;
    }

    private Object[] getSignificantFields()
    {
        return new Object[] {new Integer(m_listID)};
    }
}
