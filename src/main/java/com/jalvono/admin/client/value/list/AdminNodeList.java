/*
 * Identifies an admin-node list, of type ListType.ADMIN_NODE, by an integer list ID. Equality and
 * the hash code both rest on that single ID, through getSignificantFields().
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

/**
 * See the comments on {@link ListType} for a description of lists.
 */
public class AdminNodeList implements IList
{
    /**
     * Package-private, so only classes in this package, such as the EventHandlerTypes subclass,
     * can create instances.
     */
    AdminNodeList( int listID )
    {
        m_listID = listID;
    }


    public ListType getListType()
    {
        return ListType.ADMIN_NODE;
    }


    public int getListID()
    {
        return m_listID;
    }


    //
    // === Overrides Methods ==


    public boolean equals( Object aThat )
    {
        if ( this == aThat ) return true;
        // instanceof also accepts subclasses, so an EventHandlerTypes list equals any
        // AdminNodeList that has the same ID.
        if ( !( aThat instanceof AdminNodeList ) ) return false;
        AdminNodeList that = (AdminNodeList) aThat;

        return Arrays.equals( getSignificantFields(),
                              that.getSignificantFields() );
    }


    public int hashCode()
    {
        if ( m_hashCode == 0 )
        {
            // The hash is computed once and cached. For list ID 5 it is 31*1 + 5 = 36.
            m_hashCode = Arrays.asList( getSignificantFields() ).hashCode();
        }

        return m_hashCode;
    }


    //
    // === Private Methods ==


    private Object[] getSignificantFields()
    {
        return new Object[]
        {
            new Integer( m_listID )
        };
    }


    //
    // === Private Fields ==


    private final int m_listID;

    private int m_hashCode;
}
