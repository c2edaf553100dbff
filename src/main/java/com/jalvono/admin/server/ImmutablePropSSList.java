package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;

/**
 * ImmutablePropSSList is a single-select list property whose list and loaded value cannot be changed:
 * reloading the property or setting its list ID fails. Updating its value switches the node to the given item.
 */
public class ImmutablePropSSList extends ADPropSSList {

    /**
     * Counts constructions across all threads without synchronization; it is never decremented.
     */
    private static int m_count = 0;

    public ImmutablePropSSList(int iID, int iParentID, int iPropertyID, short iDataType, short iPropType, String strValue, int iListID, short iReadOnly, short iVisible) throws AdminException {
        super(iID, iParentID, iPropertyID, iDataType, iPropType, strValue, iListID, iReadOnly, iVisible);
        m_count ++;
    }

    public static int getInstanceCount() {
        return m_count;
    }

    /**
     * Lists 451, 705 and 11743 are the only list IDs treated as immutable.
     */
    public static boolean isImmutablePropertyType(int listID) {
        switch (listID) {
            case 451:
            case 705:
            case 11743:
                return true;
            default:
                return false;
        }
    }

    /**
     * Nothing is written or recorded when the value is unchanged. Otherwise the node is switched
     * first, then the property row is updated, then history is written if logging is on.
     */
    public void updateProperty(IClientContext clientContext, ADNode node, IDName value) throws AdminException {
        if (noChange(node, value)) {
            //No change, do nothing
        } else {
            // The old value is captured before the switch so history can record the change from
            // it.
            int oldIntValue = getIntValue();
            String oldStringValue = getValue();

            int langID = clientContext.getLangID();
            try {
                // The value may be given by name instead of ID; resolve the ID from the list in that case.
                int valueID = value.getID();
                // An ID of -1 means the value was given by name.
                if (valueID == -1){
                    valueID = ADList.getListItemIDByValue(getListID(), value.getValue());
                }              
                node.switchImmutableSSProperty(this, new IDName(valueID));
                AdminDAO.getInstance().updatePropertyTable(langID, String.valueOf(valueID), node.getID(), getPropID());

                if (clientContext.logAdminTransaction()) {
                    IDName oldValue = new IDName(oldIntValue, oldStringValue);
                    // History records the caller's value, which may hold ID -1 with only a name.
                    NodeHistoryHelper.generateHistory(node, 2, getPropID(), oldValue, value);
                }
            } catch (Exception e) {
                throw new AdminException(e);
            }
        }
    }

    /**
     * Always throws an unchecked exception carrying the message of error 20201; reloading is never
     * allowed.
     */
    public void reloadProperty(int id, String value, int listID) throws AdminException {
        AdminException ex = new AdminException(20201,PCMessagesI18N.ADMIN_RELOAD_IMMU_PROP);
        throw new RuntimeException(ex.getMessage());
    }

    /**
     * Always throws. setListID has no throws clause, so the error is wrapped in RuntimeException.
     */
    public void setListID(int listID) {
        AdminException ex = new AdminException(20202,PCMessagesI18N.ADMIN_SETLIST_IMMU_PROP);
        throw new RuntimeException(ex.getMessage());
    }
}
