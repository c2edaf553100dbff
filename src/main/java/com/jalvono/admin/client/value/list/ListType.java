/*
 * Defines a closed set of list kinds as four constants with type IDs 1 to 4. The private
 * constructor keeps other classes from adding kinds, and both equality and hashing go by the type
 * ID alone.
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

public class ListType {

    public static final ListType STATIC = new ListType(1);
    public static final ListType INTERNAL_STATIC = new ListType(2);
    public static final ListType CASCADE = new ListType(3);
    public static final ListType ADMIN_NODE = new ListType(4);

    private final int m_typeID;

    /**
     * Lazily cached hash, where zero means not yet computed. The first hashCode call fills it, for
     * example ID 3 gives 31 * 1 + 3 = 34.
     */
    private int m_hashCode;

    private ListType(int typeID)
    {
        m_typeID = typeID;
    }

    public int getTypeID()
    {
        return m_typeID;
    }

    @Override
	public boolean equals(Object aThat)
    {
        if ( this == aThat )
            return true;
        if ( !(aThat instanceof ListType) )
            return false;

        ListType that = (ListType)aThat;
        return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
    }

    @Override
	public int hashCode()
    {
        if ( m_hashCode == 0 )
            m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
        return m_hashCode;
    }

    private Object[] getSignificantFields()
    {
        return new Object[] {new Integer(m_typeID)};
    }
}
