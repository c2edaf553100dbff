/*
 * Declares a static list, ID 2000011544, with the actions DRAFT, OPEN and CLOSE under entry IDs 1,
 * 2 and 3, and each entry reports LIST as its owner. The list inherits its ID-based equality and
 * STATIC list type from StaticList, and entries compare by nested class and entry ID.
 * getSupportedEventActions filters the given actions through a check that accepts any ID, so every
 * action is kept, in order.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SourcingProjectActions extends StaticList implements IEventActionList {
    /**
     * The constructor is private, so only the enclosing class can create entries, and it creates
     * exactly the three constants below.
     */
    public static class SourcingProjectAction implements IListEntry {
        private final int m_entryID;

        private int m_hashCode;

        private SourcingProjectAction(int entryID)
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
            if ( !(aThat instanceof SourcingProjectAction) ) {
                return false;
            }

            final SourcingProjectAction that = (SourcingProjectAction)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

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

        // Matches are collected in a list first because the result size is not known until the
        // filter has run.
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

    private boolean isSupportedEventAction(int actionID)
    {
        return true;
    }

    public static final SourcingProjectActions LIST = new SourcingProjectActions(2000011544);

    public static final SourcingProjectAction CLOSE = new SourcingProjectAction(3);

    public static final SourcingProjectAction DRAFT = new SourcingProjectAction(1);

    public static final SourcingProjectAction OPEN = new SourcingProjectAction(2);

    private SourcingProjectActions(int listID)
    {
        super(listID);
    }
}
