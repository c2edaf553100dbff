/*
 * Writes change-history entries for a PDP object through the history DAO bound in the constructor.
 * appendHistory skips a fixed set of request PIDs, and PID 56 when the request's table ID is 1.
 * Otherwise it maps the request to a workflow event with ChangeUtil, reads the current status from
 * the route service found for the object, builds the details text and passes everything to the
 * inherited many-argument appendHistory. appendHistorySaveAs turns one save-as request into two
 * entries: event 47 on the source package and event 29 on the new package.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.change.ChangeUtil;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class PDPServiceHistory extends BaseServiceChangeHistory implements CMType
{
    PDPServiceHistory()
    {
        super.setTableDAO(PDPHistoryDAO.getInstance());
    }
    public int getTableID() {return 3;}

    /**
     * Attribute IDs that the base class reads for originator and owner; PDPServiceRow rejects an
     * empty value for attribute 3112.
     */
    protected final int getOriginatorAttID() {return 3112;}
    protected final int getOwnerAttID() {return 3121;}

	/**
	 *Append change History
	 *
	 * @param hContext
	 * @param pdpID
	 * @param row
	 * @param request
	 * @param tInfo
	 */
	public void appendHistory(IClientContext hContext, CMObjectID pdpID, BaseRow row, RequestRow request, TransactionInfo tInfo)	throws CMAppException
	{
		// The PID decides whether any history is written here, and ChangeUtil also uses it to pick
		// the event code.
		int pid = request.getPID();
		// these attributes record their own history elsewhere
		if (	pid == 61
           || 	pid == 71
           ||	pid == 73
           ||	pid == 72
           ||	pid == 87
           ||	pid == 74
           || (pid == 56 && request.getTableID() == 1))
		{
            return;
		}

		boolean urgent = false;
		boolean approval = false;
		String comments = null;
        String record = null;
        String additional = null;
        int curStatusId = 0;
        int oldStatusId = 0;
        int originator = 0;

        // Event code taken from the request and its PID, passed on as the change type of the
        // entry.
        int change = ChangeUtil.getWorkflowEvent(request, pid);
        // The service comes from ServiceLookup by object ID, so the cast only succeeds if the
        // registered service implements IBaseServiceRoute.
        IBaseServiceRoute service = (IBaseServiceRoute)ServiceLookup.getService(pdpID);
        CMObjectID targetID = null;
        int siteID = row.getSiteID();

        int sigLevel = request.getTableID();

        // Only the current status is looked up; the old status stays 0 in this entry.
        curStatusId = service.getCurStatusID(hContext, pdpID);
        String details = buildChangeDetails(hContext, pdpID, request);
        // The originator is 0, there are no comments or target, and all three approval flags are
        // false; only the site ID comes from the row.
        appendHistory(hContext, pdpID, originator, change, urgent, details, comments, targetID, siteID, record, approval, approval, approval, additional, curStatusId, oldStatusId, tInfo);
    }
	public void appendHistorySaveAs(IClientContext hContext, CMObjectID pkgID, RequestSaveAs request, TransactionInfo info)	throws CMAppException
	{
		boolean urgent = false;
		boolean approval = false;
		String comments = null;
        String record = null;
        String additional = null;
        int oldStatusId = 0;
        CMObjectID targetID = null;
        int siteID = 0;
        int originator = 0;

        IPDPService service = IPDPService.INSTANCE;

        ADictionary.getInstance();

        // Pairs the request's class ID with its new object ID, so the two entries below share one
        // TransactionInfo but go to different objects.
        CMObjectID newPkgID = new CMObjectID(request.getClassID(), request.getNewObjectID());

        // save as
        int curStatusID = service.getCurStatusID(hContext, pkgID);
        StringBuffer sbCreate = new StringBuffer();
        StringBuffer sbSaveAs = new StringBuffer();

        // buildDetails fills both buffers from one request: sbSaveAs for the source package and
        // sbCreate for the new one.
        buildDetails(request, pkgID, sbCreate, sbSaveAs);

        // Create save as history on package
        appendHistory(hContext, pkgID, originator, 47, urgent, sbSaveAs.toString(), comments, targetID, siteID, record, approval, approval, approval, additional, curStatusID, oldStatusId, info);

        // Create created history on new package
        curStatusID = 0;
        // curStatusID was reset to 0 just above, so the new package's creation entry carries no
        // status, and event 29 is used in place of 47.
        appendHistory(hContext, newPkgID, originator, 29, urgent, sbCreate.toString(), comments, targetID, siteID, record, approval, approval, approval, additional, curStatusID, oldStatusId, info);
    }

    public boolean useDAO()
    {
        return true;
    }


}
