/*
 * Declares a static list, ID 2000011542, whose three action entries CLOSE, LOCK and OPEN carry
 * entry IDs 4, 3 and 2 and each point back to LIST. Entries are compared and hashed by class and
 * entry ID only. The event-action filter returns a copy of whatever actions it is given, as the
 * support check accepts every ID.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RFQActions extends StaticList implements IEventActionList  {

    public static class RFQAction implements IListEntry {
        private final int m_entryID;

        private int m_hashCode;

        private RFQAction(int entryID)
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

        /**
         * A match needs the same nested class. So OPEN here (ID 2) differs from
         * SourcingProjectActions.OPEN, which also has ID 2.
         */
        public boolean equals(Object aThat)
        {
            if ( this == aThat ) {
                return true;
            }
            if ( !(aThat instanceof RFQAction) ) {
                return false;
            }

            final RFQAction that = (RFQAction)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode()
        {
            // Caches 31 + entryID on the first call, for example LOCK gives 34; zero marks the
            // cache as empty.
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
        // A null array is passed back as null, while an empty array yields a new empty array.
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
        return supportedActions.toArray(new IDName[supportedActions.size()]);
    }

    private boolean isSupportedEventAction(int actionID) {
        return true;
    }

    public static final RFQActions LIST = new RFQActions(2000011542);

    public static final RFQAction CLOSE = new RFQAction(4);

    public static final RFQAction LOCK = new RFQAction(3);

    public static final RFQAction OPEN = new RFQAction(2);

    private RFQActions(int listID)
    {
        super(listID);
    }
}
