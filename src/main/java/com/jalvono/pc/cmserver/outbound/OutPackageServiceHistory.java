/*
 * Writes change-history entries for outbound packages through a lazily created shared instance
 * bound to OutPackageHistoryDAO. appendHistory drops requests for several PIDs, then turns the
 * request's PID and table ID into a workflow event with getWorkflowEvent. It reads the package's
 * current status, builds change details and passes them to the inherited appendHistory overloads.
 * appendHistorySaveAs writes two entries, one on the source package and one on the newly created
 * package.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.value.AdminType;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class OutPackageServiceHistory extends BaseServiceChangeHistory
        implements AdminType, CMType {
    /**
     * Shared instance returned by getInstance; it stays null until the first call.
     */
    private static OutPackageServiceHistory _service ;

    /**
     * Package-private, so callers outside this package obtain the service through getInstance; the
     * history DAO is bound here once per instance.
     */
    OutPackageServiceHistory() {
        super();
        setTableDAO(OutPackageHistoryDAO.getInstance());

    }

    @Override
	public boolean useDAO() {
        return true;
    }

    static public OutPackageServiceHistory getInstance() {
        if (_service == null)
            _service = new OutPackageServiceHistory();
        return _service;
    }

    @Override
	public int getTableID() {
        return 7;
    }

    @Override
    final protected int getOriginatorAttID() {
        return 12671;
    }

    @Override
    final protected int getOwnerAttID() {
        return 12671;
    }

    @Override
	public void appendHistory(IClientContext context, CMObjectID pkgID, BaseRow row, RequestRow request, TransactionInfo tInfo) {
        try {
            int pid = request.getPID();

            // do not add the item for the following operations
            if (pid == 61)
                return;
            else if (pid == 71)
                return;
            else if (pid == 73)
                return;
            else if (pid == 72)
                return;
            else if (pid == 87)
                return;
            else if (pid == 74)
                return;
            else if ((pid == 56) && (request.getTableID() == 6))
                return;
            else {

                // Every entry written here is non-urgent, sends no notifications, and uses user
                // type 0 and next status 0.
                boolean urgent = false;
                boolean notify = false;
                String comments = null;
                String record = null;
                String additional = null;
                int nextStatusId = 0;
                int userType = 0;

                // Unlisted PIDs yield -1, which is passed on unchanged as the action.
                int action = getWorkflowEvent(request, pid);
                IOutPackageService CMPkg = IOutPackageService.INSTANCE;

                int statusId = CMPkg.getCurStatusID(context, pkgID);

                // Default details, replaced below for PID 56 on tables other than 3.
                String details = buildChangeDetails(context, pkgID, request);

                int tableID = request.getTableID();

                if (pid == 56) {
                    // On table 3 the generic details are kept, and the row itself is linked as the
                    // item instead.
                    if (tableID != 3) {
                        // record the previous destination value as the change details
                        String oldDestID = BaseUtil.getValueByAtt(context, pkgID, request.getRowID(), 12811);
                        StringBuffer detailsBuff = new StringBuffer();
                        // The old value is paired with an empty new value, so the entry shows only
                        // what the destination was before the change.
                        appendDetails(context, detailsBuff, pkgID.getSubClass(), 12811, oldDestID, "");
                        details = detailsBuff.toString();
                    }
                }

                CMObjectID item = null;
                // Only table 3 links the row's object as the history item; other tables pass a
                // null item.
                if (tableID == 3) {
                    item = new CMObjectID(row.getObjClass(), row.getObjID());
                }

                // create the history
                boolean isAttachmentTable = (tableID == 6);
                // Table 6 rows use the overload that takes two extra trailing arguments, null and
                // true; all other tables use the shorter form.
                if (isAttachmentTable) {
                    appendHistory(context, pkgID, userType, action, urgent,
                            details, comments, item, 0, record, notify, notify,
                            notify, additional, statusId, nextStatusId, tInfo, null, true);

                } else {
                    appendHistory(context, pkgID, userType, action, urgent,
                            details, comments, item, 0, record, notify, notify,
                            notify, additional, statusId, nextStatusId, tInfo);
                }

            }

        } catch (Exception ex) {
            // Printed and swallowed, so the caller's save continues regardless.
            ex.printStackTrace();
        }
    }

    @Override
	public void appendHistorySaveAs(IClientContext context, CMObjectID pkgID, RequestSaveAs request, TransactionInfo info)
            throws CMAppException {
        boolean urgent = false;
        boolean notify = false;
        String comments = null;
        String record = null;
        String additional = null;
        int nextStatusId = 0;
        CMObjectID item = null;
        int userType = 0;

        IOutPackageService CMPkg = IOutPackageService.INSTANCE;
        // The new package's ID comes from the request's class ID and new object ID.
        CMObjectID newPkgID = new CMObjectID(request.getClassID(), request
                .getNewObjectID());
        int statusId = CMPkg.getCurStatusID(context, pkgID);

        StringBuffer detailsCreate = new StringBuffer();
        StringBuffer detailsSaveAs = new StringBuffer();

        // add orig item details
        buildDetails(request, pkgID, detailsCreate, detailsSaveAs);

        // create the history
        int siteID = -1;
        appendHistory(context, pkgID, userType, 47,
                urgent, detailsSaveAs.toString(), comments, item, siteID,
                record, notify, notify, notify, additional, statusId,
                nextStatusId, info);

        // The new package's entry is written with status 0 rather than the source's current
        // status.
        statusId = 0;
        // create the history
        appendHistory(context, newPkgID, userType, 29, urgent,
                detailsCreate.toString(), comments, item, siteID, record,
                notify, notify, notify, additional, statusId, nextStatusId, info);
    }

    /**
     * Maps a request PID to a workflow event. For PIDs 54, 55, 56, 97 and 100 the result also
     * depends on the table ID, with separate values for table 3, table 4 and all others. For
     * example, PID 56 gives 82 on table 4 and 20 on table 5. PIDs 54, 55 and 100 share one
     * mapping, and 61/92 and 87/88 share events.
     */
    public final static int getWorkflowEvent(RequestRow request, int pid) {
        int tableId = request.getTableID();
        switch (pid) {
            case 54:
            case 55:
                switch (tableId) {
                    case 3:
                        return 77;
                    case 4:
                        return 80;
                    default:
                        return 29;
                }
            case 56:
                switch (tableId) {
                    case 3:
                        return 79;
                    case 4:
                        return 82;
                    default:
                        return 20;
                }
            case 57:
                return 0;
            case 58:
                return 20;
            case 59:
                return 47;
            case 61:
            case 92:
                return 37;
            case 62:
                return 31;
            case 64:
                return 21;
            case 70:
                return 30;
            case 71:
                return 41;
            case 72:
                return 42;
            case 73:
                return 43;
            case 83:
                return 19;
            case 87:
            case 88:
                return 39;
            case 97:
                switch (tableId) {
                    case 3:
                        return 78;
                    case 4:
                        return 81;
                    default:
                        return 0;
                }
            case 100:
                switch (tableId) {
                    case 3:
                        return 77;
                    case 4:
                        return 80;
                    default:
                        return 29;
                }
            case 102:
                return 3;
            case 103:
                return 1;
            case 104:
                return 2;
            case 105:
                return 4;
            case 106:
                return 5;
            case 107:
                return 6;
            case 108:
                return 8;
            case 109:
                return 9;
            case 110:
                return 10;
            case 111:
                return 12;
            case 112:
                return 13;
            case 113:
                return 14;
            case 114:
                return 15;
            case 115:
                return 16;
            case 120:
                return 11;
            case 122:
                return 7;
            case 127:
                return 56;
            case 128:
                return 57;
            case 131:
                return 60;
            case 132:
                return 65;
            default:
                // Any PID not listed maps to -1.
                return -1;
        }
    }
}
