/*
 * Declares a static list, ID 2000011547, holding a single entry, HARD with entry ID 2, whose
 * getList returns that list. Entries compare by class and entry ID, so HARD here differs from
 * ObjectDeleteActions.HARD despite the shared number. The event-action filter copies its input
 * unchanged, because the support check accepts every action ID.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectHardDeleteActions extends StaticList implements IEventActionList {

    public static class ObjectDeleteAction implements IListEntry {
        private final int m_entryID;

        private int m_hashCode;

        private ObjectDeleteAction(int entryID)
        {
            m_entryID = entryID;
        }


        public IList getList() {
            return LIST;
        }

        public int getEntryID()
        {
            return m_entryID;
        }

        public boolean equals(Object aThat)
        {
            if ( this == aThat ) {
                return true;
            }
            if ( !(aThat instanceof ObjectDeleteAction) ) {
                return false;
            }

            final ObjectDeleteAction that = (ObjectDeleteAction)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        /**
         * The hash is cached after first use, with zero marking it unset. For ID 2 it is 31 * 1 +
         * 2 = 33, the same as any other entry numbered 2, so only equals tells them apart in
         * hashed collections.
         */
        public int hashCode()
        {
            if ( m_hashCode == 0 ) {
                m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
            }
            return m_hashCode;
        }

        private Object[] getSignificantFields()
        {
            return new Object[] {new Integer(m_entryID)};
        }
    }

    @Override
    public IDName[] getSupportedEventActions(IDName[] actions)
    {
        if ( actions == null ) {
            return null;
        }

        final List<IDName> supportedActions = new ArrayList<IDName>();
        for ( int i = 0; i < actions.length; i++ )
        {
            if ( isSupportedEventAction(actions[i].getID()) )
            {
                supportedActions.add(actions[i]);
            }
        }
        // Sizing the array to the list lets toArray fill it in place. Since every action is
        // accepted, the result has the input's length and order.
        return supportedActions.toArray(new IDName[supportedActions.size()]);
    }

    private boolean isSupportedEventAction(int actionID) {
        return true;
    }


    public static final ObjectHardDeleteActions LIST = new ObjectHardDeleteActions(2000011547);

    public static final ObjectDeleteAction HARD = new ObjectDeleteAction(2);

    private ObjectHardDeleteActions(int listID)
    {
        super(listID);
    }
}
