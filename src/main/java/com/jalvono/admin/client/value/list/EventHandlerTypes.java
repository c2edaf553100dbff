package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>EventHandlerType</code> enumerates the different event
 * handler types that can be configured in the Agile system.
 */
public class EventHandlerTypes extends AdminNodeList
{
    /**
     * Looks up the registered <code>EventHandlerType</code> by entry ID.
     *
     * @param lookupEventHandlerType <code>IDName</code> object to use for lookup
     */
    public static EventHandlerType getEventHandlerType( IDName lookupEventHandlerType )
    {
        // Throws NullPointerException if the IDName is null.
        return getEventHandlerType( lookupEventHandlerType.getID() );
    }

    /**
     * Looks up the registered <code>EventHandlerType</code> by entry ID.
     *
     * @param lookupEventHandlerType entry ID to use for lookup
     */
    public static EventHandlerType getEventHandlerType( int lookupEventHandlerType )
    {
        return getEventHandlerType( new Integer( lookupEventHandlerType ) );
    }

    /**
     * Looks up the registered <code>EventHandlerType</code> by entry ID.
     *
     * @param lookupEventHandlerType entry ID to use for lookup
     */
    public static EventHandlerType getEventHandlerType( Integer lookupEventHandlerType )
    {
        // Returns null for an unregistered ID.
        return s_registeredEventHandlerTypes.get( lookupEventHandlerType );
    }



    //
    // === Public Static Fields - API ==
    // Individual list & entry definitions follow:


    public static final EventHandlerTypes LIST;

    public static final EventHandlerType 		JAVA_PX;
    public static final EventHandlerType 		SCRIPT_PX;
    public static final EventHandlerType 		NOTIFICATION;
    public static final EventHandlerType 		JMS;
    public static final EventHandlerType 		WEB_SERVICE;


    //
    // === Private Static Fields - Lists & Entries ==
    // The registry must be created before the entries, which register themselves in it.


    private static final Map<Integer, EventHandlerType> s_registeredEventHandlerTypes = new HashMap<>( 50 );

    static
    {
        // The list ID 2000011620 is the first value of the handler type block in EventConstants.
        LIST = new EventHandlerTypes( 2000011620 );

	    // Referencing EventTriggerTypes and EventExecutionModes here triggers their class
	    // initialization, so their ALL and _ONLY arrays are ready before use.
	    JAVA_PX = new EventHandlerType( EventConstants.EVENT_HANDLER_TYPE_JAVA_PX, EventTriggerTypes.ALL, EventExecutionModes.ALL );
	        SCRIPT_PX = new EventHandlerType( EventConstants.EVENT_HANDLER_TYPE_SCRIPT_PX, EventTriggerTypes.ALL, EventExecutionModes.ALL );
	        // Notification handlers allow only post triggers and asynchronous execution. JMS and
	        // web service handlers allow every trigger type but only asynchronous execution.
	        NOTIFICATION = new EventHandlerType( EventConstants.EVENT_HANDLER_TYPE_NOTIFICATION, EventTriggerTypes.POST_ONLY, EventExecutionModes.ASYNCHRONOUS_ONLY );
	        JMS = new EventHandlerType( 2000011624, EventTriggerTypes.ALL, EventExecutionModes.ASYNCHRONOUS_ONLY );
	        WEB_SERVICE = new EventHandlerType( 2000011625, EventTriggerTypes.ALL, EventExecutionModes.ASYNCHRONOUS_ONLY );
    }


    //
    // === Private Constructor ==


    /**
     * Constructor method for the <code>EventHandlerTypes</code> class. This method is
     * made private to restrict other classes from accidentally creating
     * object classes not specified in this list.
     *
     * @param listID list ID
     */
    private EventHandlerTypes( int listID )
    {
        super( listID );
    }


    //
    // === Public Static Classes - Entry Classes ==


    /**
     * EventHandlerType class.
     */
    public static class EventHandlerType implements IListEntry
    {
        private EventHandlerType( int entryID, EventTriggerTypes.EventTriggerType[] supportedTriggerTypes,
                                  EventExecutionModes.EventExecutionMode[] supportedExecutionModes )
        {
            m_entryID = entryID;
            m_supportedTriggerTypes = supportedTriggerTypes;
            m_supportedExecutionModes = supportedExecutionModes;

            // Registers the list entry for lookup
            s_registeredEventHandlerTypes.put( new Integer( m_entryID ), this );
        }


        public IList getList()
        {
            return EventHandlerTypes.LIST;
        }


        public int getEntryID()
        {
            return m_entryID;
        }


        /**
         * Returns the shared array itself, not a copy.
         */
        public EventTriggerTypes.EventTriggerType[] getSupportedTriggerTypes()
        {
            return m_supportedTriggerTypes;
        }


        /**
         * Returns the supported trigger types that also appear in the query array, in the
         * supported order. A null query gives null; no overlap gives an empty array. A query that
         * repeats an entry adds that entry once for each repeat.
         */
        public EventTriggerTypes.EventTriggerType[] getSupportedTriggerTypes( EventTriggerTypes.EventTriggerType[] queryTriggerTypes )
        {
            if ( queryTriggerTypes == null ) return null;
            List supportedTriggerTypes = new ArrayList();
            for ( int i = 0; i < m_supportedTriggerTypes.length; i++ )
            {
                for ( int j = 0; j < queryTriggerTypes.length; j++ )
                {
                    if ( m_supportedTriggerTypes[i].equals( queryTriggerTypes[j] ) )
                    {
                        supportedTriggerTypes.add( m_supportedTriggerTypes[i] );
                    }
                }
            }

            return (EventTriggerTypes.EventTriggerType[]) supportedTriggerTypes.toArray( new EventTriggerTypes.EventTriggerType[supportedTriggerTypes.size()] );
        }


        public EventExecutionModes.EventExecutionMode[] getSupportedExecutionModes()
        {
            return m_supportedExecutionModes;
        }


        /**
         * Returns the supported modes that also appear in the query array, in the supported order.
         * A null query gives null. For example, for NOTIFICATION, querying ALL gives just
         * ASYNCHRONOUS.
         */
        public EventExecutionModes.EventExecutionMode[] getSupportedExecutionModes( EventExecutionModes.EventExecutionMode[] queryExecutionModes )
        {
            if ( queryExecutionModes == null ) return null;
            List supportedExecutionModes = new ArrayList();
            for ( int i = 0; i < m_supportedExecutionModes.length; i++ )
            {
                for ( int j = 0; j < queryExecutionModes.length; j++ )
                {
                    if ( m_supportedExecutionModes[i].equals( queryExecutionModes[j] ) )
                    {
                        supportedExecutionModes.add( m_supportedExecutionModes[i] );
                    }
                }
            }

            return (EventExecutionModes.EventExecutionMode[]) supportedExecutionModes.toArray( new EventExecutionModes.EventExecutionMode[supportedExecutionModes.size()] );
        }


        //
        // === Overrides Methods ==


        public boolean equals( Object aThat )
        {
            if ( this == aThat ) return true;
            if ( !( aThat instanceof EventHandlerType ) ) return false;
            EventHandlerType that = (EventHandlerType) aThat;

            // Equality uses only the entry ID, not the supported trigger types or execution modes.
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
        private final EventTriggerTypes.EventTriggerType[] m_supportedTriggerTypes;
        private final EventExecutionModes.EventExecutionMode[] m_supportedExecutionModes;

        private int m_hashCode;
    }
}
