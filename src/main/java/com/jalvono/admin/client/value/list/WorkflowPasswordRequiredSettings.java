/*
 * Declares a list, ID 2000011589, of four password-required settings, NO, YES, APPROVALS_ONLY and
 * REJECTIONS_ONLY, with entry IDs 1 to 4, plus a registry that maps each entry ID to its constant.
 * Each setting registers itself in the static map from its constructor, so the map fills as the
 * constants are created during class initialization. The lookup methods convert an IDName or int
 * to Integer and read the map, returning null for IDs with no setting.
 */
package com.jalvono.admin.client.value.list;

import com.jalvono.admin.client.remote.IDName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WorkflowPasswordRequiredSettings extends AdminNodeList {

    public static class WorkflowPasswordRequiredSetting implements IListEntry {

        private final int m_entryID;

        private int m_hashCode;

        private WorkflowPasswordRequiredSetting(int entryID)
        {
            m_entryID = entryID;
            // The map must already exist here. It is declared above the constants, so static
            // initialization creates it first; if it were declared below them, this put would
            // throw NullPointerException. A repeated ID would replace the earlier entry in the
            // map.
            s_workflowPasswordRequiredSettings.put(new Integer(m_entryID), this);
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
            if ( !(aThat instanceof WorkflowPasswordRequiredSetting) )
                return false;

            WorkflowPasswordRequiredSetting that = (WorkflowPasswordRequiredSetting)aThat;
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

    /**
     * Created with initial capacity 5 for the four settings below, keyed by the boxed entry IDs.
     */
    private static final Map<Integer, WorkflowPasswordRequiredSetting> s_workflowPasswordRequiredSettings =
        new HashMap<Integer, WorkflowPasswordRequiredSetting>(5);


    /**
     * A null lookupSetting throws NullPointerException at getID.
     */
    public static WorkflowPasswordRequiredSetting getWorkflowPasswordRequiredSetting(IDName lookupSetting)
    {
        return getWorkflowPasswordRequiredSetting(lookupSetting.getID());
    }

    public static WorkflowPasswordRequiredSetting getWorkflowPasswordRequiredSetting(int lookupSetting)
    {
        return getWorkflowPasswordRequiredSetting(new Integer(lookupSetting));
    }

    public static WorkflowPasswordRequiredSetting getWorkflowPasswordRequiredSetting(Integer lookupSetting)
    {
        return s_workflowPasswordRequiredSettings.get(lookupSetting);
    }


    public static final WorkflowPasswordRequiredSettings LIST = new WorkflowPasswordRequiredSettings(2000011589);

    public static final WorkflowPasswordRequiredSetting NO = new WorkflowPasswordRequiredSetting(1);

    public static final WorkflowPasswordRequiredSetting YES = new WorkflowPasswordRequiredSetting(2);

    public static final WorkflowPasswordRequiredSetting APPROVALS_ONLY = new WorkflowPasswordRequiredSetting(3);

    public static final WorkflowPasswordRequiredSetting REJECTIONS_ONLY = new WorkflowPasswordRequiredSetting(4);


    private WorkflowPasswordRequiredSettings(int listID)
    {
        super(listID);
    }
}
