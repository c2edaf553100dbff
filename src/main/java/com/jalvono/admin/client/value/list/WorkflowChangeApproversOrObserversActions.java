/*
 * Declares a static list, ID 2000011545, with two entries, ADD_APPROVER_OR_OBSERVER (ID 1) and
 * REMOVE_APPROVER_OR_OBSERVER (ID 2), each reporting LIST as its owner. The constants are created
 * in textual order during class initialization, LIST first, so the entries find their list already
 * set. Lists and entries compare and hash by integer ID, and entries also by class. The
 * event-action filter passes each given action through unchanged.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkflowChangeApproversOrObserversActions extends StaticList implements IEventActionList {

    public static class WorkflowChangeApproversOrObserversAction implements IListEntry {

        private final int m_entryID;

        private int m_hashCode;

        private WorkflowChangeApproversOrObserversAction(int entryID)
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
            if ( !(aThat instanceof WorkflowChangeApproversOrObserversAction) )
                return false;

            WorkflowChangeApproversOrObserversAction that = (WorkflowChangeApproversOrObserversAction)aThat;
            return Arrays.equals(this.getSignificantFields(), that.getSignificantFields());
        }

        public int hashCode()
        {
            // The first call stores 31 + entryID, so REMOVE_APPROVER_OR_OBSERVER caches 33, and
            // later calls reuse it.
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
        // Returns null, not an empty array, for a null argument, so callers can get either form
        // back.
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
        // Keeps input order, and since every ID is supported, the output matches the input element
        // for element.
        return supportedActions.toArray(new IDName[supportedActions.size()]);
    }

    /**
     * Ignores its argument and accepts every ID.
     */
    private boolean isSupportedEventAction(int actionID) {
        return true;
    }


    public static final WorkflowChangeApproversOrObserversActions LIST =
        new WorkflowChangeApproversOrObserversActions(2000011545);

    public static final WorkflowChangeApproversOrObserversAction ADD_APPROVER_OR_OBSERVER =
        new WorkflowChangeApproversOrObserversAction(1);

    public static final WorkflowChangeApproversOrObserversAction REMOVE_APPROVER_OR_OBSERVER =
        new WorkflowChangeApproversOrObserversAction(2);


    private WorkflowChangeApproversOrObserversActions(int listID)
    {
        super(listID);
    }
}
