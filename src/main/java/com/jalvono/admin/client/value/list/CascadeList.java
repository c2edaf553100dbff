/*
 * Identifies a cascade list, of type ListType.CASCADE, by an integer list ID. Equals and hashCode
 * both compare only that ID, wrapped in a one-element array by getSignificantFields().
 */
package com.jalvono.admin.client.value.list;

import java.util.Arrays;

/**
 * See the comments on {@link ListType} for a description of lists.
 */
public class CascadeList implements IList
{
    CascadeList( int listID )
    {
        m_listID = listID;
    }


    public ListType getListType()
    {
        return ListType.CASCADE;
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
        // Subclasses pass this check too. Two CascadeList instances with the same ID are equal
        // even when they are different objects.
        if ( !( aThat instanceof CascadeList ) ) return false;
        CascadeList that = (CascadeList) aThat;

        return Arrays.equals( getSignificantFields(),
                              that.getSignificantFields() );
    }


    public int hashCode()
    {
        if ( m_hashCode == 0 )
        {
            // The hash is computed lazily from the final list ID. For ID 7 the list hash is 31*1 +
            // 7 = 38.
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
