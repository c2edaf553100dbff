package com.jalvono.admin.client.value.list;

import java.util.Arrays;

/**
 * <code>EventErrorHandlingRules</code> enumerates the
 * different rules supported by Agile for handling errors that may occur when an event handler processes
 * an event request for a particular event type. 
 */
public class EventErrorHandlingRules extends StaticList
{
    //
    // === Public Static Fields - API ==
    // Individual list & entry definitions follow:


    public static final EventErrorHandlingRules LIST = new EventErrorHandlingRules( 2000011530 );

    public static final EventErrorHandlingRule 		STOP = new EventErrorHandlingRule( EventConstants.ERROR_STOP );
    public static final EventErrorHandlingRule 		CONTINUE = new EventErrorHandlingRule( EventConstants.ERROR_CONTINUE );


    //
    // === Private Constructor ==


    /**
     * Constructor method for the <code>EventErrorHandlingRules</code> class. This method is
     * made private to restrict other classes from accidentally creating
     * object classes not specified in this list.
     *
     * @param listID list ID
     */
    private EventErrorHandlingRules( int listID )
    {
        // With the private constructor, LIST is the only instance of this list.
        super( listID );
    }


    //
    // === Public Static Classes - Entry Classes ==


    /**
     * EventErrorHandlingRule class.
     */
    public static class EventErrorHandlingRule implements IListEntry
    {
        /**
         * With the private constructor, STOP and CONTINUE are the only rule entries. Unlike the
         * other lists, rules are not put in a lookup registry.
         */
        private EventErrorHandlingRule( int entryID )
        {
            m_entryID = entryID;
        }


        public IList getList()
        {
            return EventErrorHandlingRules.LIST;
        }


        public int getEntryID()
        {
            return m_entryID;
        }


        //
        // === Overrides Methods ==


        public boolean equals( Object aThat )
        {
            if ( this == aThat ) return true;
            if ( !( aThat instanceof EventErrorHandlingRule ) ) return false;
            EventErrorHandlingRule that = (EventErrorHandlingRule) aThat;

            // Two rules are equal when their entry IDs match.
            return Arrays.equals( getSignificantFields(),
                                  that.getSignificantFields() );
        }


        public int hashCode()
        {
            // The hash is cached lazily, with 0 meaning "not computed".
            if ( m_hashCode == 0 )
            {
                m_hashCode = Arrays.asList( getSignificantFields() ).hashCode();
            }

            return m_hashCode;
        }


        //
        // === Private Methods ==


        /**
         * Returns the array of fields required to create a representative hash
         * code and to support object equals comparisons.
         *
         * @return Object[] of significant fields.
         */
        private Object[] getSignificantFields()
        {
            return new Object[]
            {
                new Integer( m_entryID )
            };
        }


        //
        // === Private Fields ==


        private final int m_entryID;

        private int m_hashCode;
    }            
}
