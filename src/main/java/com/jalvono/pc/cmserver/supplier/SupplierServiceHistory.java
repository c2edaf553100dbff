/*
 * Writes supplier activity into the shared item history. appendHistory turns a request's PID and
 * table ID into an action code with getActionID. setModifyTime stamps the entry with server time,
 * the user's local time and time-zone offset, and the user's name. The entry then gets
 * action-specific details and is inserted through ItemHistoryDAO. Change actions take details from
 * buildChangeDetails given the request, and delete actions take them from logDelete, which walks
 * the row's visible attributes. The row-level save hooks write nothing and return false, while
 * logHistory lets callers store an entry with an action and detail text they choose.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceUtils;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.ItemHistoryDAO;
import com.jalvono.pc.cmserver.notification.VOItemHistory;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
	Saves the supplier object's history into the item history.
*/
class SupplierServiceHistory extends BaseServiceHistory {

    SupplierServiceHistory() {
        this.setTableDAO(SupplierHistoryDAO.getInstance());
    }

    public int getTableID() {
        return 7;
    }

	/**
	 * Like the other three save hooks below, this changes no data and returns false.
	 */
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
		throws CMAppException {

		return false;
    }

	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException {

        return false;
    }

	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
		throws CMAppException {

        return false;
    }

	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
		throws CMAppException {

        return false;
	}

	/**
	 * Each call builds and inserts one history row. The timestamp is set before the details, and
	 * the insert comes last, so a failure while building the details inserts nothing.
	 */
	public void appendHistory(IClientContext context, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo)
			throws CMAppException {
        // log all the action for supplier object to item history
        int actionID = getActionID(request);

        ItemHistoryDAO historyDAO = ItemHistoryDAO.getInstance();
        VOItemHistory history = new VOItemHistory();
        // Each history row takes a fresh item-history ID, so repeated calls for the same object
        // never overwrite one another.
        history.setId(BaseServiceUtils.getUniqueIDForItem_HISTORY());
        history.setItemClassId(objID.getObjClass());
        history.setItemId(objID.getObjectID());
        history.setAction(actionID);
        history.setUserId(context.getUserID());
        // set time stamp
        setModifyTime(context, history);
        // For example, PID 3 maps to 130 and gets change details, while PID 56 on table 5 maps to
        // 128 and gets delete details. Any other code, including -1 for an unknown PID, is
        // inserted with no details set.
        switch (actionID) {
			case 5:
			case 125:
			case 126:
            case 127:
			case 129:
			case 130:
					String details = buildChangeDetails(context,
															objID,
															request);
					history.setDetails(details);
					break;
			case 128:
			case 131:
					String delDetails = logDelete(context, objID, request);
					history.setDetails(delDetails);
					break;
        }
        historyDAO.insertItemHistory(history);
    }

    /**
     * Maps the request to an action code. PIDs 0, 1, 8 and 97 give 5, PIDs 3 and 4 give 130, and
     * PID 5 gives 127. PIDs 55 and 100 are decided by table, PID 56 falls through to the table
     * switch below, and any other PID gives -1.
     */
    private int getActionID(RequestRow request) {
        int pid = request.getPID();
        int tableid = request.getTableID();
        switch (pid) {
			case 0:
			case 1:
			case 8:
			case 97:
					return 5;
			case 3:
            case 4:
                    return 130;
            case 5:
                    return 127;
			case 55:
			case 100:
					// Table 2 separates the two PIDs: PID 100 gives 5 and PID 55 gives 125. Tables
					// 3 and 4 give 129 and table 5 gives 126 for either PID.
					switch (tableid) {
                    case 2:
                             if (pid == 100) {
                                 return 5;
                             }
                             return 125;
                    case 3:
                    case 4:
                             return 129;
                    case 5:
                             return 126;
                    }
					// For PID 55 or 100 on a table other than 2 to 5, the table switch below
					// matches nothing, so the result is 5.
					break;
			// PID 56 reaches the table switch: table 4 gives 131, table 5 gives 128, and any other
			// table gives 5.
			case 56:
					break;
			default:
                    return -1;
        }
        // deletions and fall-through requests are resolved by the table
        switch (tableid) {
            case 3:
            case 4:
                    return 131;
            case 5:
                    return 128;
        }
        return 5;
    }

    /**
     * tzOffset is in milliseconds, since it is added to getTime(). An offset of 3,600,000 gives a
     * local time one hour after server time and a stored time zone of -60 minutes, the sign
     * flipped by the negation.
     */
    private void setModifyTime(IClientContext hContext, VOItemHistory history) throws CMAppException {
        Date currentTime = AServerDate.parseCurrentDate();

        // One profile lookup supplies the time zone, the daylight-saving flag and the full name,
        // all of which go into the entry.
        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(hContext, hContext.getUserID());
        int tzOffset = AServerDate.getTimeZoneOffset(hContext.getLocale(), userInfo.getTimeZone(), userInfo.isDaylightSaving());
        Date localTime = new Date(currentTime.getTime() + tzOffset);

        history.setTimeStamp(currentTime);
        history.setLocalDate(localTime);
        history.setUserName(userInfo.getFullName());
        history.setTimeZone(-tzOffset / (60 * 1000));
    }

    /**
     * Builds history details from all visible attributes of the deleted row.
     */
    public String logDelete(IClientContext hContext, CMObjectID reportID, RequestRow request)
            throws CMAppException {

        // Each visible attribute is recorded with its current value as the old value and an empty
        // new value. With no visible attributes the result is an empty string, not null.
        int classID = reportID.getObjClass();
        int tableID = request.getTableID();
        int rowId = request.getRowID();
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext,
                                                                   classID,
                                                                   tableID);
        StringBuffer details = new StringBuffer(80);

        if ((attList != null) && (attList.getCount() > 0)) {
            int len = attList.getCount();

            for (int i = 0; i < len; i++) {
                int attID = attList.get(i);
                ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(classID,
                                                                                 attID);
                String value = BaseUtil.getValueByAtt(hContext,
                                                      reportID,
                                                      rowId,
                                                      attID);

                // Null values are turned into empty strings so that resolveAttValue and
                // appendDetails always receive a string.
                value = (value == null) ? "" : value;
                value = resolveAttValue(hContext,
                                        attNode,
                                        value,
                                        reportID,
                                        rowId);
                appendDetails(hContext,
                              details,
                              classID,
                              attID,
                              value,
                              "");
            }
        }

        return details.toString();
    }

    /**
     * Builds the same fields as appendHistory, but the caller supplies the action code and the
     * detail text directly, so no request or action mapping is involved.
     */
    public void logHistory(IClientContext hContext, CMObjectID objID, int action, String detail) throws CMAppException {
        VOItemHistory history = new VOItemHistory();

        history.setId(BaseServiceUtils.getUniqueIDForItem_HISTORY());
        history.setItemClassId(objID.getObjClass());
        history.setItemId(objID.getObjectID());
        history.setAction(action);
        history.setUserId(hContext.getUserID());
        setModifyTime(hContext, history);
        history.setDetails(detail);
        ItemHistoryDAO.getInstance().insertItemHistory(history);
    }

    /**
     * Builds history details from all visible attributes of the given row.
     */
    public String appendDetail(IClientContext hContext,
                               CMObjectID objectID,
                               int tableID,
                               int rowID) throws CMAppException {

        // Does the same walk as logDelete but takes the table and row IDs as arguments instead of
        // reading them from a request. It also returns an empty string when the class table has no
        // visible attributes.
        int classID = objectID.getObjClass();
        IntArray attList = AgAdminData.getClassTableVisibleAttList(hContext,
                                                                   classID, tableID);
        StringBuffer details = new StringBuffer(80);

        if ((attList != null) && (attList.getCount() > 0)) {
            int len = attList.getCount();

            for (int i = 0; i < len; i++) {
                int attID = attList.get(i);
                ADAtt attNode = (ADAtt) ADictionary.getInstance().getNodeByObjID(
                        classID,
                        attID);
                String value = BaseUtil.getValueByAtt(hContext, objectID,
                                                      rowID, attID);
                value = (value == null) ? "" : value;
                value = resolveAttValue(hContext,
                                        attNode,
                                        value,
                                        objectID,
                                        rowID);
                appendDetails(hContext,
                              details,
                              classID,
                              attID,
                              value,
                              "");
            }
        }

        return details.toString();
    }

    /**
     * Passes every argument unchanged to the base implementation, so the text format of each
     * detail entry is decided there.
     */
    public void appendDetails(IClientContext context,
                              StringBuffer details,
                              int classId,
                              int attid,
                              String oldValue,
                              String newValue) throws CMAppException {

        super.appendDetails(context,
                            details,
                            classId,
                            attid,
                            oldValue,
                            newValue);

    }

    /**
     * Compares each dirty attribute's stored value with its new value. dirtyValues must run
     * parallel to dirtyAtts, at least as long. The class here comes from getSubClass, while
     * logDelete and appendDetail use getObjClass.
     */
    public String buildChangeDetails(IClientContext context,
                                     CMObjectID change,
                                     int dirtyAtts[],
                                     String dirtyValues[],
                                     int rowID) throws CMAppException {

        StringBuffer details = null;
        // A null dirtyAtts counts as zero attributes, so the loop is skipped and the method
        // returns null.
        int dirtyAttLength = (dirtyAtts == null) ? 0 : dirtyAtts.length;
        ADictionary dictionary = ADictionary.getInstance();
        int classId = change.getSubClass();

        if (dirtyAttLength > 0) {
            details = new StringBuffer();
        }

        for (int i = 0; i < dirtyAttLength; i++) {
            int attid = dirtyAtts[i];
            ADAtt attNode = (ADAtt) dictionary.getNodeByObjID(classId, attid);
            attNode.getTableID();

                // A rowID of zero or less has no stored row to read, so every attribute counts as
                // changed from an empty old value.
                String oldValue =  (rowID > 0) ?
                    BaseUtil.getValueByAtt(context, change, rowID, attid) : "";

            oldValue = (oldValue == null) ? "" : oldValue;

            String newValue = (dirtyValues[i] == null) ? "" : dirtyValues[i];

            // Both sides pass through resolveAttValue before the comparison, so values are
            // compared in their resolved form.
            newValue = resolveAttValue(context, attNode, newValue, change, rowID);
            oldValue = resolveAttValue(context,
                                       attNode,
                                       oldValue,
                                       change,
                                       rowID);
            if (!oldValue.equals(newValue)) {

                // for the list of values like type(Supplier_Site_Information), the
                // value is -1 by default, it should not be logged.
                if (attNode.getAttType() == 1 &&
                    oldValue.equals("-1") &&
                    newValue.equals(""))
                    continue;

                appendDetails(context, details, classId, attid, oldValue, newValue);
            }
        }

        // Null means no dirty attributes were given. If attributes were given but none differed,
        // the empty buffer comes back as an empty string instead.
        if (details != null) {
            return details.toString();
        } else {
            return null;
        }
    }

}
