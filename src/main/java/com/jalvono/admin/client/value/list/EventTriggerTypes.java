/*
 * Defines the event trigger types, each an integer entry ID paired with the execution modes it
 * supports, with a static list object that every type reports as its owner. Each type registers
 * itself in a static map on construction, and the lookups resolve an ID, an Integer or an IDName
 * through that map, returning null for unknown IDs. A type can also narrow a requested set of
 * execution modes to those it supports. Package-level arrays group the types into predefined sets.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event trigger type list.
 */
public class EventTriggerTypes extends StaticList
{
    public static class EventTriggerType implements IListEntry
    {
        private final int m_entryID;
        /**
         * Stored as passed in, without a copy, and returned as-is by the no-argument getter, so
         * changes to that array show through every holder of it.
         */
        private final EventExecutionModes.EventExecutionMode[] m_supportedExecutionModes;

        private int m_hashCode;

        private EventTriggerType(int entryID, EventExecutionModes.EventExecutionMode[] supportedExecutionModes)
        {
            m_entryID = entryID;
            m_supportedExecutionModes = supportedExecutionModes;
            s_registeredEventTriggerTypes.put(new Integer(m_entryID), this);
        }

        public IList getList()
        {
            return LIST;
        }

        public int getEntryID()
        {
            return m_entryID;
        }

        public EventExecutionModes.EventExecutionMode[] getSupportedExecutionModes()
        {
            return m_supportedExecutionModes;
        }

        /**
         * Builds the intersection in the order of this type's own modes, matching with equals; a
         * null query gives null, an empty query gives an empty array, and a mode listed twice in
         * the query appears twice in the result.
         */
        public EventExecutionModes.EventExecutionMode[] getSupportedExecutionModes(EventExecutionModes.EventExecutionMode[] queryExecutionModes)
        {
            if(queryExecutionModes == null) return null;

            List supportedExecutionModes = new ArrayList();

            for(int i = 0; i < m_supportedExecutionModes.length; i++)
            {
                for(int j = 0; j < queryExecutionModes.length; j++)
                {
                    if(m_supportedExecutionModes[i].equals(queryExecutionModes[j]))
                    {
                        supportedExecutionModes.add(m_supportedExecutionModes[i]);
                    }
                }
            }

            return (EventExecutionModes.EventExecutionMode[])supportedExecutionModes.toArray(new EventExecutionModes.EventExecutionMode[supportedExecutionModes.size()]);
        }

        public boolean equals(Object aThat)
        {
            if(this == aThat) return true;

            if(!(aThat instanceof EventTriggerType)) return false;
            EventTriggerType that = (EventTriggerType)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode()
        {
            // Lazy cache with zero as the unset marker; for PRE, ID 1, the hash is 31 * 1 + 1 =
            // 32.
            if(m_hashCode == 0)
            {
                m_hashCode = Arrays.asList(this.getSignificantFields()).hashCode();

            }
            return m_hashCode;
        }

        private Object[] getSignificantFields()
        {
            return new Object[] { new Integer(m_entryID) };
        }
    }
    public static EventTriggerType getEventTriggerType(IDName lookupEventTriggerType)
    {
        return getEventTriggerType(lookupEventTriggerType.getID());
    }

    public static EventTriggerType getEventTriggerType(int lookupEventTriggerType)
    {
        return getEventTriggerType(new Integer(lookupEventTriggerType));
    }

    public static EventTriggerType getEventTriggerType(Integer lookupEventTriggerType)
    {
        // Yields null when no type has that ID, such as 3.
        return s_registeredEventTriggerTypes.get(lookupEventTriggerType);
    }

    /**
     * Must stay declared above PRE and POST, because their constructors write into it during
     * static initialisation.
     */
    private final static Map<Integer,EventTriggerType> s_registeredEventTriggerTypes = new HashMap<Integer,EventTriggerType>(50);

    /**
     * The list.
     */
    public final static EventTriggerTypes LIST = new EventTriggerTypes(2000011534);

    /**
     * PRE supports only the modes in SYNCHRONOUS_ONLY and POST those in ALL.
     */
    public final static EventTriggerType PRE = new EventTriggerType(1, EventExecutionModes.SYNCHRONOUS_ONLY);
    public final static EventTriggerType POST = new EventTriggerType(2, EventExecutionModes.ALL);

    /**
     * Predefined sets of trigger types.
     */
    final static EventTriggerType[] PRE_ONLY = new EventTriggerType[] { PRE };
    final static EventTriggerType[] POST_ONLY = new EventTriggerType[] { POST };
    /**
     * NAMED and ALL hold the same two types, PRE then POST, as separate array objects.
     */
    final static EventTriggerType[] NAMED = new EventTriggerType[] { PRE, POST };
    final static EventTriggerType[] ALL = new EventTriggerType[] { PRE, POST };
    /**
     * Constructor.
     */
    private EventTriggerTypes(int listID)
    {
        super(listID);
    }
}
