/*
 * Declares one static list, ID 2000011541, whose entries are the SOFT and HARD delete actions,
 * each a nested entry that points back to LIST. Lists and entries compare and hash by their
 * integer ID only. The event-action filter passes every given action through, since the support
 * check accepts any ID.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObjectDeleteActions extends StaticList implements IEventActionList
{

    /**
     * An entry equals only another instance of this nested class with the same entry ID. So
     * ObjectHardDeleteActions.HARD, also numbered 2, is never equal to HARD here.
     */
    public static class ObjectDeleteAction implements IListEntry {

        private final int m_entryID;

        private int m_hashCode;

        private ObjectDeleteAction(int entryID)
        {
            m_entryID = entryID;
        }

        public IList getList()
        {
            return LIST;
        }

        public int getEntryID()
        {
            return m_entryID;
        }

        public boolean equals(Object aThat)
        {
            if ( this == aThat )
                return true;
            if ( !(aThat instanceof ObjectDeleteAction) )
                return false;

            ObjectDeleteAction that = (ObjectDeleteAction)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode()
        {
            if ( m_hashCode == 0 )
                m_hashCode = Arrays.asList(getSignificantFields()).hashCode();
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
        // A null array comes back as null rather than as an empty array. A null element would make
        // getID throw NullPointerException.
        if ( actions == null )
            return null;

        List<IDName> supportedActions = new ArrayList<IDName>();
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


    public static final ObjectDeleteActions LIST = new ObjectDeleteActions(2000011541);

    public static final ObjectDeleteAction SOFT = new ObjectDeleteAction(1);

    public static final ObjectDeleteAction HARD = new ObjectDeleteAction(2);

    private ObjectDeleteActions(int listID)
    {
        super(listID);
    }
}
