/*
 * Records change history entries for requests made on a change and for save-as copies, using the
 * DAO set in the constructor and one shared instance from getInstance. appendHistory filters a
 * request by its PID, its workflow event and its table. It then builds details, reads the parent's
 * current status and workflow cell, and hands everything to an inherited appendHistory overload.
 * appendHistorySaveAs writes two linked entries, first on the original change and then on the new
 * copy, and each entry names the other object as its row object.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.notification.ChangeHistoryDAO;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ChangeServiceHistory
    extends BaseServiceChangeHistory
{
    /**
     * Holds the instance returned by getInstance; it stays null until the first call creates it.
     */
    static ChangeServiceHistory _service = null;

    ChangeServiceHistory()
    {
        setTableDAO(ChangeHistoryDao.getInstance());

    }

    public static ChangeServiceHistory getInstance()
    {
        if (_service == null)
        {
            _service = new ChangeServiceHistory();
        }
        return _service;
    }

    @Override
    final public int getTableID()
    {
        return 4;
    }

    @Override
    final protected int getOriginatorAttID()
    {
        return 1050;
    }

    @Override
    final protected int getOwnerAttID()
    {
        return 1099;
    }

    @Override
    public void appendHistory(IClientContext context, CMObjectID parent, BaseRow row,
                              RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        // The comment, row name, notification flags, urgency, user type and target status are
        // never changed below, so every entry from this method carries these defaults and
        // curStatus stays 0.
        String comment = null;
        String details = null;
        String rowName = null;
        int siteID = 0;
        CMObjectID rowObj = null;
        boolean notifyOriginator = false;
        boolean notifyOwner = false;
        boolean notifySubscribers = false;
        String toStatusName = null;
        int prevStatus = 0;
        int curStatus = 0;
        boolean urgent = false;
        int userType = 0;

        int um2_pid = request.getPID();

        // These requests are not logged here
        if (um2_pid == 61 || um2_pid == 71 || um2_pid == 73 || um2_pid == 72 || um2_pid == 87
            || um2_pid == 74 || (um2_pid == 56 && request.getTableID() == 2))
        {
            // Example: PID 56 stops here only for table 2, while the same PID on table 1 goes on
            // toward logging.
            return;
        }

        int workFlowEvent = ChangeUtil.getWorkflowEvent(request, um2_pid);
        // A zero event from ChangeUtil means nothing is written for this request.
        if ( workFlowEvent == 0)
        {
            return;
        }

        // Current status is recorded in the history
        IChangeService changeService = IChangeService.INSTANCE;
        prevStatus = changeService.getCurStatusID(context, parent);

        details = buildChangeDetails(context, parent, request, false);

        // PID 97 is logged only when it produced some details; other PIDs go on even when details
        // are null or empty.
        if ((um2_pid == 97) &&
            ((details == null) || (details.length() == 0)))
        {
            // No details, return
            return;
        }

        int tableID = request.getTableID();
        // The row argument is read only in this branch, so for other tables its contents are never
        // used.
        if (tableID == 1)
        {
            // Rows of table 1 reference an object and its site
            rowObj = new CMObjectID(row.getObjClass(), row.getObjID());
            siteID = row.getSiteID();
        }
        else
        {
            // -1 means no row site applies, and rowObj stays null.
            siteID = -1;
        }

        // Get main workflow
        VOCell workFlowType =
            changeService.getTable(0).loadCachedTable(context, parent).getCellValueByAtt(4434, 0);

        // The workflow cell and both flags are computed for every table, but only the branch for
        // tables other than 2 reads them.
        boolean ifOrg = ChangeHistoryDAO.getInstance().ifOriginalPending(parent.getObjectID());
        // Null details count as no workflow change.
        boolean ifWorkflowChange = details == null? false : -1 != details.indexOf("<Cover Page.Workflow>");

        // Once it gets here, table 2 is always logged, through the overload with two extra
        // arguments (null and true), whatever the workflow cell or flags hold.
        if (tableID == 2)
        {
            appendHistory(context, parent, userType, workFlowEvent,
                          urgent, details, comment, rowObj, siteID, rowName, notifyOriginator,
                          notifyOwner, notifySubscribers, toStatusName, prevStatus, curStatus,
                          tInfo, null, true);
            return;
        }
        else if (workFlowType != null && !ifOrg && !ifWorkflowChange)
        {
            // Other tables only log once a workflow is set, unless the original is
            // pending or the workflow itself changed.
            appendHistory(context, parent, userType, workFlowEvent,
                          urgent, details, comment, rowObj, siteID, rowName, notifyOriginator,
                          notifyOwner, notifySubscribers, toStatusName, prevStatus, curStatus,
                          tInfo);
            // If no workflow is set, or either flag is true, control falls past this branch and no
            // entry is written.
            return;
        }
    }

    /**
     * Writes event 47 on the original change and then event 29 on the new object, both with site
     * -1.
     */
    @Override
    public void appendHistorySaveAs(IClientContext context, CMObjectID parent,
                                    RequestSaveAs request, TransactionInfo info)
        throws CMAppException
    {
        String comment = null;
        String rowName = null;
        int siteID = -1;
        boolean notifyOriginator = false;
        boolean notifyOwner = false;
        boolean notifySubscribers = false;
        String toStatusName = null;
        int prevStatus = 0;
        int curStatus = 0;
        boolean urgent = false;
        int userType = 0;

        int workFlowEvent = 0;

        IChangeService changeService = IChangeService.INSTANCE;
        // This status is used only for the entry on the original; the new object's entry gets 0 as
        // both its previous and current status.
        prevStatus = changeService.getCurStatusID(context, parent);

        workFlowEvent = 47;
        StringBuffer detailsOrg = new StringBuffer();
        StringBuffer detailsNew = new StringBuffer();
        // buildDetails fills detailsNew and detailsOrg, which are read below for the new entry and
        // the original entry.
        buildDetails(request, parent, detailsNew, detailsOrg);

        //first add to original EC
        CMObjectID newOBjID = new CMObjectID(request.getClassID(), request.getNewObjectID());
        // The new object's ID, built from the request's class and new object number, is recorded
        // on the original as its row object.
        appendHistory(context, parent, userType, workFlowEvent, urgent, detailsOrg.toString(),
                      comment, newOBjID, siteID, rowName, notifyOriginator,
                      notifyOwner, notifySubscribers, toStatusName, prevStatus, curStatus,
                      info);

        //add on the new EC
        prevStatus = 0;
        // curStatus copies the reset prevStatus, so both are 0 for the new object.
        curStatus = prevStatus;
        workFlowEvent = 29;
        // The entry on the new object names parent as its row object, the reverse link of the
        // first entry.
        appendHistory(context, newOBjID, userType, workFlowEvent, urgent, detailsNew.toString(),
                      comment, parent, siteID, rowName, notifyOriginator,
                      notifyOwner, notifySubscribers, toStatusName, prevStatus, curStatus,
                      info);

    }

    @Override
    public boolean useDAO()
    {
        // Turns on the DAO path, using the DAO set in the constructor.
        return true;
    }


}
