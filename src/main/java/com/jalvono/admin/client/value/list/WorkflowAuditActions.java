/*
 * Declares a static list, ID 2000011540, with the entries STATUS (ID 1) and RELEASE (ID 2), each
 * of which returns LIST from getList. List equality and hashing come from StaticList through the
 * list ID, while entries use their own class and entry ID. The event-action filter keeps all given
 * actions, as the private support check returns true for every ID.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkflowAuditActions extends StaticList implements IEventActionList {

    public static class WorkflowAuditAction implements IListEntry {

        private final int m_entryID;

        private int m_hashCode;

        private WorkflowAuditAction(int entryID)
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
            // An entry of another list with the same number fails here because it is a different
            // class, for example ObjectDeleteActions.SOFT with ID 1.
            if ( !(aThat instanceof WorkflowAuditAction) )
                return false;

            WorkflowAuditAction that = (WorkflowAuditAction)aThat;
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
        if ( actions == null )
            return null;

        // From here on, actions is known to be non-null, but a null element would still throw
        // NullPointerException at getID.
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

    public static final WorkflowAuditActions LIST = new WorkflowAuditActions(2000011540);

    public static final WorkflowAuditAction STATUS = new WorkflowAuditAction(1);

    public static final WorkflowAuditAction RELEASE = new WorkflowAuditAction(2);

    private WorkflowAuditActions(int listID)
    {
        super(listID);
    }
}
