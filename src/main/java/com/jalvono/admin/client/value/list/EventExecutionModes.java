package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <code>EventExecutionModes</code> enumerates the
 * execution modes supported for event handlers. All
 * <code>EventExecutionMode</code> objects in this
 * <code>EventExecutionModes</code> list must have unique
 * IDs else only one of the <code>EventExecutionMode</code>
 * objects will be accessible via the registry.
 */
public class EventExecutionModes extends StaticList
{
    /**
     * Looks up the registered <code>EventExecutionMode</code> by entry ID.
     *
     * @param lookupEventExecutionMode <code>IDName</code> object to use for lookup
     */
    public static EventExecutionMode getEventExecutionMode( IDName lookupEventExecutionMode )
    {
        // Throws NullPointerException if the IDName is null.
        return getEventExecutionMode( lookupEventExecutionMode.getID() );
    }

    /**
     * Looks up the registered <code>EventExecutionMode</code> by entry ID.
     *
     * @param lookupEventExecutionMode entry ID to use for lookup
     */
    public static EventExecutionMode getEventExecutionMode( int lookupEventExecutionMode )
    {
        return getEventExecutionMode( new Integer( lookupEventExecutionMode ) );
    }

    /**
     * Looks up the registered <code>EventExecutionMode</code> by entry ID.
     *
     * @param lookupEventExecutionMode entry ID to use for lookup
     */
    public static EventExecutionMode getEventExecutionMode( Integer lookupEventExecutionMode )
    {
        // Returns null for an ID that no mode registered.
        return s_registeredEventExecutionModes.get( lookupEventExecutionMode );
    }



    //
    // === Public Static Fields - API ==
    // Individual list & entry definitions follow:


    public static final EventExecutionModes LIST;

    public static final EventExecutionMode 		ASYNCHRONOUS;
    public static final EventExecutionMode 		SYNCHRONOUS;

    // Groupings of execution modes supported by event handler types.
    static final EventExecutionMode[] 	ALL;
    static final EventExecutionMode[] 	ASYNCHRONOUS_ONLY;
    static final EventExecutionMode[] 	SYNCHRONOUS_ONLY;


    //
    // === Private Static Fields - Lists & Entries ==
    // The registry must be created before the entries, which register themselves in it.


    private static final Map<Integer, EventExecutionMode> s_registeredEventExecutionModes = new HashMap<>( 50 );

    static
    {
        // The static finals are assigned here, after the registry exists, rather than inline above
        // it.
        LIST = new EventExecutionModes( 2000011531 );

	    ASYNCHRONOUS = new EventExecutionMode( EventConstants.EXECUTION_MODE_ASYNCHRONOUS );
	        SYNCHRONOUS = new EventExecutionMode( EventConstants.EXECUTION_MODE_SYNCHRONOUS );

        // The groups reuse the registered instances, so identity and equals agree for these
        // entries.
        ALL = new EventExecutionMode[]
                    {
                        ASYNCHRONOUS,
                        SYNCHRONOUS
                    };

        ASYNCHRONOUS_ONLY = new EventExecutionMode[]
                    {
                        ASYNCHRONOUS
                    };

        SYNCHRONOUS_ONLY = new EventExecutionMode[]
                    {
                        SYNCHRONOUS
                    };
    }


    //
    // === Private Constructor ==


    /**
     * Constructor method for the <code>EventExecutionModes</code> class. This method is
     * made private to restrict other classes from accidentally creating
     * object classes not specified in this list.
     *
     * @param listID list ID
     */
    private EventExecutionModes( int listID )
    {
        super( listID );
    }


    //
    // === Public Static Classes - Entry Classes ==


    /**
     * EventExecutionMode class.
     */
    public static class EventExecutionMode implements IListEntry
    {
        private EventExecutionMode( int entryID )
        {
            m_entryID = entryID;

            // Registers the list entry for lookup
            s_registeredEventExecutionModes.put( new Integer( m_entryID ), this );
        }


        public IList getList()
        {
            return EventExecutionModes.LIST;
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
            if ( !( aThat instanceof EventExecutionMode ) ) return false;
            EventExecutionMode that = (EventExecutionMode) aThat;

            return Arrays.equals( getSignificantFields(),
                                  that.getSignificantFields() );
        }


        public int hashCode()
        {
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
