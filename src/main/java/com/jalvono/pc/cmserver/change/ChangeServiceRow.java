/*
 * Validates and applies single-attribute edits to the change cover page row, and shapes how that
 * row is copied during SaveAs. setCellValue runs once for each dirty attribute. It skips unchanged
 * values, then runs checks tied to that attribute: user privileges and list membership, date
 * ordering, or workflow rules. It writes history for subclass and workflow changes and then hands
 * the actual set to BaseServiceP1. The workflow path resets status attribute 1030 to the new
 * workflow's pending status. For SaveAs, attCustomSaveAs and appendSaveAsAttValue supply
 * per-attribute SQL values, and insertSaveAsRow first checks a PCO for unreleased rows.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAI;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.IBaseServiceRoute;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.list.ListCache;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;

class ChangeServiceRow extends BaseServiceP1
{
    public static final transient ICMLogger LOG = CMLogFactory
                                                    .getLogger(ChangeServiceRow.class
                                                        .getName());

    /**
     * Evaluated once when the class loads, so the history trace in setValueWorkflowID follows the
     * logger's debug state at that moment unless this field is reassigned.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    @Override
    public boolean useDAO()
    {
        // Returning true selects the DAO-backed path of the base service, using the cover page DAO
        // registered in the constructor.
        return true;
    }

    ChangeServiceRow()
    {
        // Every instance shares the ChangeCoverPageDAO singleton as its table DAO.
        setTableDAO(ChangeCoverPageDAO.getInstance());
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseServiceTable#getTableID()
     */
    @Override
    public int getTableID()
    {
        // Table ID 0 for the cover page; the signoff service and ChangeSignoffDAO use 3.
        return 0;
    }

    /**
     * This attribute defines the name of the attribute for sub-class.
     *
     * @return the sub-class attribute ID
     */
    @Override
    public int getSubclassAttID()
    {
        // setCellValue gives this same attribute ID its own branch, which writes a history entry
        // whenever its value changes.
        return 1069;
    }

    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID changeID,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info) throws CMAppException
    {
        /* no row is created here */
        return false;
    }

    /**
     * This method allows row tables do some initialization during SaveAs.
     * It can be overridden by other service to set special initialize value
     * for Change SaveAs
     *
     * @param context
     *            The context.
     * @param changeID
     *            Associated CMObjectID.
     * @param row
     *            The table row to be saved.
     * @param request
     *            The save request for the change.
     * @exception CMAppException
     * @see BaseServiceP1#resetSaveAsAtt(IClientContext, CMObjectID, BaseRow,
     *      RequestSaveAs)
     */
    @Override
    protected void resetSaveAsAtt(IClientContext context, CMObjectID changeID,
                                  BaseRow row, RequestSaveAs request)
                                      throws CMAppException
    {

        // Reset the originator to its default value
        super.resetSaveAsAtt(context, changeID, row, request);
        // The default is written after the base reset has run, so the base cannot overwrite it in
        // the copied row.
        IChangeService changeService = IChangeService.INSTANCE;
        int attID = 1050;
        CMAttInfo att = changeService.getAttInfo(context, changeID, attID);
        String defaultOriginator =
            changeService.getDefaultValue(context, att);
        row.setValueByAtt(attID, defaultOriginator);

    }

    /**
     * Process the attribute before set it to current row. The method provide
     * the customer a chance to process the set attribute in their
     * implementation.
     *
     * @param hContext
     *            The context.
     * @param changeID
     *            The CMObjectID of related business object.
     * @param row
     *            The current row for set.
     * @param request
     *            The save request for the change.
     * @param tInfo
     *            The transaction info.
     * @param nAttID
     *            The attribute ID to be set.
     * @param strOldValue
     *            The old value of the attribute.
     * @throws CMAppException
     * @return The row after processing.
     */
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID changeID,
                                BaseRow row, RequestRow request,
                                TransactionInfo tInfo, int nAttID,
                                String strOldValue) throws CMAppException
    {
        // The checks below treat the row's cell as the incoming value, while newValue is the raw
        // dirty string from the request, used for the no-change test and the subclass history.
        VOCell value = row.getCellValueByAtt(nAttID);
        CMWarning warningMask = request.getWarningMask();

        String newValue = request.getDirtyAttributeValue(nAttID);
        // An equal old and new string, or no old value and an empty new string, skips every check
        // and the base set. Example: old "5", new "5" returns the row untouched; old null, new ""
        // does the same.
        if (strOldValue != null && strOldValue.equals(newValue)
            || strOldValue == null && newValue.length() == 0)
        {
            // change in value is not detected
            return row;
        }

        switch (nAttID)
        {
            // For attribute 1050, a non-null user must hold privilege 23 on this change, checked
            // through user service 11595. A null cell means the value was cleared, which is
            // rejected after this block.
            case 1050:
            {
                if (value != null)
                {
                    int userid = value.getID();
                    // check if the user has privileges on the change
                    int[] privileges = new int[]
                            {
                        23
                            };
                    IBaseUserService userService = (IBaseUserService) ServiceLookup
                        .getService(11595);

                    if (!userService.hasPrivileges(changeID, userid,
                        privileges))
                    {
                        // The error names the user by full name and the attribute by its
                        // dictionary name.
                        String attName = ADictionary.getInstance()
                            .getNodeByID(nAttID).getName();
                        CMAppException ex =

                            new CMAppException(
                                300,
                                PCMessagesI18N.APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV,
                                userService.getFullName(userid), attName);
                        throw ex;
                    }
                    break;
                }

                // the originator cannot be cleared
                String attName = ADictionary.getInstance()
                    .getNodeByID(nAttID).getName();
                throw new CMAppException(
                    300,
                    PCMessagesI18N.APDM_CHANGE_DISALLOW_NULLVALUE_TO_ORIGINATOR,
                    attName);
            }

            // Attribute 1094 is compared with 1095 unless bit 327 is set in the request's warning
            // mask. The 1095 date comes from the request when it is dirty in the same save,
            // otherwise from the stored row, so two dates edited together are checked against each
            // other.
            case 1094:
            {
                if (!warningMask.isSet(327))
                {
                    String strDateEffTo = request
                        .getDirtyAttributeValue(1095);
                    Date dateEffTo = null;
                    if (strDateEffTo != null)
                    {
                        // get date value
                        dateEffTo = CellValueBuilder
                            .createDateValue(strDateEffTo).getDate();
                    }
                    else
                    {
                        // old value
                        dateEffTo = row
                            .getDateValueByAtt(1095);
                    }

                    // The cell is cast to VOCellDate, so this attribute's cell must be a date
                    // cell; a null cell skips the comparison.
                    Date dateEffFrom = (value == null
                        ? null : ((VOCellDate) value).getDate());

                    // Only a strictly later from-date fails. Example: from 2 May and to 1 May
                    // throws; both on 1 May passes.
                    if (dateEffTo != null && dateEffFrom != null
                        && dateEffFrom.after(dateEffTo))
                    {
                        // Both dates are formatted in the current user's date format, and the
                        // message receives the to-date first, then the from-date.
                        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup
                            .getService(11595))
                                .getUserProfile(hContext,
                                    hContext.getUserID());
                        DateFormat dateFormat = userInfo.getUserDateFormat();
                        String strDateFrom = row
                            .getCellValueByAtt(
                                1094)
                                .getDisplayString(dateFormat);
                        String strDateTo = new VOCellDate(dateEffTo)
                            .getDisplayString(dateFormat);

                        throw new CMAppException(
                            327,
                            PCMessagesI18N.APDM_EFFECTIVEDATE_FROMTO,
                            strDateTo, strDateFrom);
                    }
                }
            }
            break;

            // Mirror of the 1094 branch: the 1094 date comes from the request if dirty, else from
            // the row, and the same strictly-after test raises error 327 unless the mask bit 327
            // is set.
            case 1095:
            {
                if (!warningMask.isSet(327))
                {
                    String strDateEffFrom = request
                        .getDirtyAttributeValue(1094);
                    Date dateEffFrom;

                    if (strDateEffFrom != null)
                    {
                        // get date value
                        dateEffFrom = CellValueBuilder
                            .createDateValue(strDateEffFrom).getDate();
                    }
                    else
                    {
                        // old value
                        dateEffFrom = row
                            .getDateValueByAtt(1094);
                    }

                    Date dateEffTo = (value == null ? null
                                                    : ((VOCellDate) value)
                                                        .getDate());

                    if (dateEffFrom != null && dateEffTo != null
                        && dateEffFrom.after(dateEffTo))
                    {
                        VOUserInfo userInfo = ((IBaseUserService) ServiceLookup
                            .getService(11595))
                                .getUserProfile(hContext,
                                    hContext.getUserID());
                        DateFormat dateFormat = userInfo.getUserDateFormat();
                        String strDateFrom = new VOCellDate(dateEffFrom)
                            .getDisplayString(dateFormat);
                        String strDateTo = row
                            .getCellValueByAtt(1095)
                            .getDisplayString(dateFormat);

                        throw new CMAppException(
                            327,
                            PCMessagesI18N.APDM_EFFECTIVEDATE_FROMTO,
                            strDateTo, strDateFrom);
                    }
                }

            }

            break;

            // A null cell for 1099 passes with no checks. Otherwise the user needs privilege 23,
            // and then, outside class 10516, a place on the cached list.
            case 1099:
            {

                if (value != null)
                {
                    int userid = value.getID();
                    // check if the user has privileges on the change
                    int[] privileges = new int[]
                            {
                        23
                            };
                    IBaseUserService userService = (IBaseUserService) ServiceLookup
                        .getService(11595);

                    boolean hashasPrivileges = false;
                    // When the context's CMObjectCreateFlag equals the string "true", the overload
                    // that also takes the context is used; otherwise the three-argument check
                    // runs.
                    if ((hContext.getCMObjectCreateFlag() != null)
                        && (hContext.getCMObjectCreateFlag().equals("true")))
                    {
                        hashasPrivileges =
                            userService.hasPrivileges(changeID, userid, privileges, hContext);
                    }
                    else {
                        hashasPrivileges =
                            userService.hasPrivileges(changeID, userid, privileges);
                    }

                    if (!hashasPrivileges)
                    {
                        String attName = ADictionary.getInstance()
                            .getNodeByID(nAttID).getName();
                        // Unlike the 1050 branch, this error names the user by the value of
                        // resolveUserOrgID.
                        CMAppException ex =

                            new CMAppException(
                                300,
                                PCMessagesI18N.APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV,
                                userService.resolveUserOrgID(userid)
                                    .getValue(), attName);
                        throw ex;
                    }

                    // Objects of class 10516 skip the list check. For every other class, the user
                    // ID must appear in the list cached under m_LIST_CA_LIST, and a null list also
                    // fails.
                    if (changeID.getObjClass() != 10516)
                    {
                        IDName allCAs[] = (IDName[]) ((ListCache) ObjectAgent
                            .getObjectCache(null,
                                IBaseListCache.m_LIST_CA_LIST.getKey()))
                                    .getList();

                        // The chosen user must be on the CA list.
                        if (allCAs == null
                            || IntArray.indexOf(userid,
                                IDName.toIDList(allCAs)) < 0)
                        {
                            String attName = ADictionary.getInstance()
                                .getNodeByID(nAttID).getName();
                            CMAppException ex =
                                new CMAppException(
                                    300,
                                    PCMessagesI18N.APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV,
                                    userService.resolveUserOrgID(userid)
                                        .getValue(), attName);
                            throw ex;
                        }

                    }
                }
                break;
            }
            // Same as 1099 but simpler: the plain privilege check only, and the list under
            // m_LIST_CE_LIST is checked for every object class.
            case 1480:
            {
                if (value != null)
                {
                    int userid = value.getID();
                    // check if the user has privileges on the change
                    int[] privileges = new int[]
                            {
                        23
                            };
                    IBaseUserService userService = (IBaseUserService) ServiceLookup
                        .getService(11595);

                    if (!userService.hasPrivileges(changeID, userid,
                        privileges))
                    {
                        String attName = ADictionary.getInstance()
                            .getNodeByID(nAttID).getName();
                        CMAppException ex =

                            new CMAppException(
                                300,
                                PCMessagesI18N.APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV,
                                userService.resolveUserOrgID(userid)
                                    .getValue(), attName);
                        throw ex;
                    }

                    IDName allCEs[] = (IDName[]) ((ListCache) ObjectAgent
                        .getObjectCache(null,
                            IBaseListCache.m_LIST_CE_LIST.getKey()))
                                .getList();

                    // The chosen user must be on the CE list.
                    if (allCEs == null || IntArray.indexOf(userid,
                        IDName.toIDList(allCEs)) < 0)
                    {
                        String attName = ADictionary.getInstance()
                            .getNodeByID(nAttID).getName();
                        CMAppException ex =
                            new CMAppException(
                                300,
                                PCMessagesI18N.APDM_CANNOT_UPDATE_INSUFFICIENT_PRIV,
                                userService.resolveUserOrgID(userid)
                                    .getValue(), attName);
                        throw ex;
                    }
                }
                break;
            }
            // A cleared 1061 date is rejected outright. Otherwise it may not be after attribute
            // 1051, or after today when 1051 is empty, and, if the row has column 2000, not after
            // that date either. Example: 1051 empty, today 10 Jun, value 11 Jun is rejected with
            // error 255.
            case 1061:
            {
                Date origDate = null;
                origDate =
                    (value == null ? null : ((VOCellDate) value).getDate());
                if (origDate == null)
                {
                    throw new CMAppException(
                        255,
                        PCMessagesI18N.APDM_CHANGE_INVALID_ORIGINATE_DATE);
                }

                Date waterMark =
                    row.getDateValueByAtt(1051);
                if (waterMark == null)
                {
                    waterMark = AServerDate.parseCurrentDate();
                }
                /*
                 * The originate date must not be after the value of
                 * attribute 1051, or today's date if that is not set.
                 */
                if (origDate != null && origDate.after(waterMark))
                {
                    throw new CMAppException(
                        255,
                        PCMessagesI18N.APDM_CHANGE_INVALID_ORIGINATE_DATE);
                }
                if (row != null
                    && row.findColumn(2000) >= 0)
                {

                    // The 2000 date is taken from the request when dirty in this save, parsed with
                    // AServerDate, otherwise from the stored row. An empty 2000 date imposes no
                    // limit.
                    Date resumedate = null;
                    if (request.isDirty(2000))
                    {
                        String resumedatestring = request
                            .getDirtyAttributeValue(2000);
                        resumedate = AServerDate.parse(resumedatestring);
                    }
                    else
                    {
                        resumedate = row
                            .getDateValueByAtt(2000);
                    }
                    if (resumedate != null && origDate.after(resumedate))
                    {
                        throw new CMAppException(
                            255,
                            PCMessagesI18N.APDM_CHANGE_INVALID_ORIGINATEDATE);
                    }
                }

            }
            break;
            // Mirror of the 1061 rule, run only when the row has column 1061. The 1061 date is
            // taken from the request if dirty, else from the row. A cleared resume date, or a
            // missing 1061 date, passes.
            case 2000:
            {

                if (row != null
                    && row.findColumn(1061) >= 0)
                {

                    Date origDate = null;
                    if (request.isDirty(1061))
                    {
                        String origdatestring = request
                            .getDirtyAttributeValue(1061);
                        origDate = AServerDate.parse(origdatestring);
                    }
                    else
                    {
                        origDate = row
                            .getDateValueByAtt(1061);
                    }

                    Date resumedate =
                        (value == null ? null
                                       : ((VOCellDate) value).getDate());
                    if (resumedate != null && origDate != null
                        && origDate.after(resumedate))
                    {
                        throw new CMAppException(
                            255,
                            PCMessagesI18N.APDM_CHANGE_INVALID_RESUMEDATE);
                    }
                }
            }
            break;
            // A subclass change is written to history before the base set. The same current status
            // ID is passed as both the old and the new status.
            case 1069:
            {
                int nOldStatusID =
                    IChangeService.INSTANCE.getCurStatusID(hContext, changeID);
                int nCurrentStatusID = nOldStatusID;

                StringBuffer details = new StringBuffer();

                ADictionary pDict = ADictionary.getInstance();
                int classId = changeID.getSubClass();
                // A row ID of 0 or less gets an empty old value without a lookup; a null lookup
                // result is also turned into an empty string, so appendDetails never receives
                // null.
                int rowId = request.getRowID();
                ADAtt pAtt = (ADAtt) pDict
                    .getNodeByObjID(classId, 1069);

                pAtt.getTableID();
                String oldValue = (rowId > 0
                    ? BaseUtil.getValueByAtt(hContext, changeID, rowId,
                        1069)
                    : "");
                oldValue = oldValue == null ? "" : oldValue;

                // 1. append details

                ((ChangeService) getParentObj(changeID)).getHistory()
                    .appendDetails(hContext, details, classId, 1069,
                        oldValue, newValue);

                // 2. append history

                ((ChangeService) getParentObj(changeID)).getHistory()
                    .appendHistory(hContext, changeID, 0,
                        50, false,
                        details.toString(), null, null, 0, null, false,
                        false, false, null, nOldStatusID,
                        nCurrentStatusID, tInfo);

            }
            break;

            // Returns the workflow result directly, bypassing the base call at the end of this
            // method. setValueWorkflowID performs the base set itself, and only when a pending
            // status name was found.
            case 3742:
            /*
             * when change the workflow by request, we will come through this
             * code path
             */
            {
                return setValueWorkflowID(hContext, changeID, row, request,
                    tInfo, strOldValue);
            }

            default:
            {
                break;
            }

        }

        // Every branch that did not throw or return, including attributes with no case, applies
        // the value through the base class.
        return super.setCellValue(hContext, changeID, row, request, tInfo,
            nAttID, strOldValue);
    }

    /**
     * Sets the workflow of the change, resets its status to the pending
     * status of the new workflow and logs the change in the history.
     */
    protected BaseRow setValueWorkflowID(IClientContext hContext,
                                         CMObjectID changeID, BaseRow row,
                                         RequestRow request,
                                         TransactionInfo tInfo,
                                         String strOldValue)
                                             throws CMAppException
    {

        // The parent service, cast to IBaseServiceRoute, decides whether the workflow may change
        // at all; a refusal raises error 736 before anything is read.
        if (!((IBaseServiceRoute) getParentObj(changeID))
            .canUpdateWorkflowAttribute(hContext, changeID))
            throw new CMAppException(736,
                PCMessagesI18N.APDM_RELATIONSHIP_CANNOT_UPDATE_WORKFLOW);

        // Initialization.
        int nAttID = 3742;
        VOCellID workflow = (VOCellID) row.getCellValueByAtt(nAttID);
        request.getWarningMask();
        row.getID();

        ADictionary pDict = ADictionary.getInstance();

        // Remember the workflow and status definitions.
        ADWorkFlow pWF = null;
        ADWorkFlow pOldWF = null;

        // Status information on the new and old workflows.
        String strPendingName = null;
        String strCurrentStatusName = null;
        int nCurrentStatusID = 0;
        String strPendingStatusType = null;
        int nPendingID = 0;
        // Workflow Id of new workflow. 0 if set to "NONE"
        int nWflID = 0;

        // Status information on current workflow
        int nOldStatusID = IChangeService.INSTANCE.getCurStatusID(hContext,
            changeID);
        String strOldStatusName = null;

        ADNode pOldStat = null;

        // Determine the validity of the existing and new workflows.
        if (nOldStatusID != 0)
            pOldStat = pDict.getNodeByID(nOldStatusID);

        // A current status must have status type 0 (property 200), else error 215. Its workflow's
        // pending status then replaces nOldStatusID and supplies the old name in the form
        // "workflow.pending" for the history entry. With no status, pOldWF stays null.
        if (pOldStat != null)
        {
            // The workflow can only be changed while the current status
            // is of status type 0.
            int iStatType = pOldStat.getProperty(200)
                .getIntValue();
            if (iStatType != 0)
                throw new CMAppException(
                    215,
                    PCMessagesI18N.APDM_WFL_CANTCHANGE);

            int nOldWorkflowID =
                IChangeService.INSTANCE.getWorkFlowID(hContext, changeID);
            pOldWF = (ADWorkFlow) pDict.getNodeByID(nOldWorkflowID);
            if (pOldWF != null)
            {
                strPendingName = pOldWF.getPendingStatus().getName();
                strOldStatusName = pOldWF.getName() + '.' + strPendingName;
                nOldStatusID = pOldWF.getPendingStatus().getID();
            }
        }

        // Determine the new workflow if one specified.
        if (workflow != null && workflow.getID() > 0)
        {
            nWflID = workflow.getID();// the new workflow id. 0 if set to "NONE"
            pWF = (ADWorkFlow) pDict.getNodeByID(nWflID);
        }
        else
        {
            nWflID = 0;
            pWF = null;
        }

        // Resolve the pending status of the new workflow.
        if (pWF != null)
        {
            strPendingName = pWF.getPendingStatus().getName();
            strCurrentStatusName = pWF.getName() + '.' + strPendingName;
            nCurrentStatusID = pWF.getPendingStatus().getID();
        }
        else
        {
            // No workflow takes its pending name from property 251 of dictionary node 3641, and
            // status ID 0.
            if (nWflID == 0)
            {
                // The new workflow is set to none.Get the appropriate pending
                // status name.
                strPendingName = pDict
                    .getNodeByID(3641)
                    .getPropValue(251);
                strCurrentStatusName = strPendingName;
                nCurrentStatusID = 0;
            }
        }

        // The workflow value and status are written only when a pending name was resolved. The
        // history entry below is written in every case that reaches this point.
        if (strPendingName != null && strPendingName.length() > 0)
        {
            row = super.setCellValue(hContext, changeID, row, request, tInfo,
                nAttID, strOldValue);

            // Set the workflow status to the initial pending status of the
            // workflow, or if blank, to the default pending status of the
            // table.
            String strOld = row.getValueByAtt(1030);
            // Example: a new workflow W whose pending status is "Pending" with ID 500 sets 1030 to
            // 500 and names the status "W.Pending"; choosing no workflow sets 1030 to 0.
            row.setValueByAtt(1030, new VOCellListValue(
                nCurrentStatusID));
            // Column 4434 is written only when the row's column info contains it.
            if (row.getColumnInfo().findColumn(4434) > 0)
            {
                strOld = row.getValueByAtt(4434);
                row.setValueByAtt(4434, strPendingStatusType);
            }
        }

        // With no old workflow name, the old status is named from the same dictionary text used
        // for the no-workflow case.
        if (strOldStatusName == null || strOldStatusName.length() == 0)
        {
            strOldStatusName =
                pDict.getNodeByID(3641)
                    .getPropValue(251);
        }

        if (DEBUG)
        {
            LOG.debug("Log history for change status from " + strOldStatusName
                + ' ' + nOldStatusID + " to " + strCurrentStatusName + ' '
                + nCurrentStatusID);
        }

        // Ensure that the "Route to Workflow" changes are logged
        // regardless of warning flags.

        String strDetails = buildDetails(pOldWF, pWF);

        ((ChangeService) getParentObj(changeID)).getHistory().appendHistory(
            hContext,
            changeID,
            0,
            71,
            false,
            strDetails,
            null,
            null,
            0,
            null,
            false,
            false,
            false,
            null,
            nOldStatusID,
            nCurrentStatusID,
            tInfo);

        return row;
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID changeID,
                                 RequestRow request, TransactionInfo info)
                                     throws CMAppException
    {
        /* no row is deleted here */
        return false;
    }

    @Override
    public boolean insertSaveAsRow(IClientContext hContext,
                                   CMObjectID changeID, BaseRow row,
                                   RequestSaveAs request,
                                   TransactionInfo tInfo)
                                       throws CMAppException
    {
        /* a PCO is checked for unreleased rows before SaveAs */
        if (row.getObjClass() == 10516)
        {
            // The check runs against the row's related object, not changeID, and throws before the
            // base copies the row.
            checkForPendingPCO(hContext, row.getRelatedCMObjID());
        }

        return super.insertSaveAsRow(hContext, changeID, row, request, tInfo);
    }

    @Override
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id,
                                   int attID, String savingTableName)
    {
        // Attributes the base already handles win. This class additionally claims 1047 and 1069,
        // and every other attribute returns false.
        if (super.attCustomSaveAs(hContext, id, attID, savingTableName)) {
            return true;
        }

        switch (attID)
        {
            case 1047:
            case 1069:
            {
                return true;
            }
            default:
            {
                return false;
            }
        }
    }

    @Override
    public String appendSaveAsAttValue(IClientContext hContext,
                                       CMObjectID changeID, boolean sameClass,
                                       boolean sameSubclass, CMAttInfo att,
                                       BaseRow pRow) throws CMAppException
    {
        IChangeService changeSvc = (IChangeService) getParentObj(changeID);
        StringBuffer sqlCmd = new StringBuffer();

        // The switch uses the attribute's base ID. Attributes not listed fall back to the base
        // value, so only these cases differ from the base behavior.
        int nAttID = att.getBaseID();
        switch (nAttID)
        {
            // Status is written as the literal 0.
            case 1030:
            {
                /* reset to default */
                sqlCmd.append(0);

                break;
            }
            case 1061:
            {
                // The originate date becomes today's date, formatted as an SQL value of type 4.
                sqlCmd.append(getSVSQLValue(4,
                    AServerDate.formatCurrentDate()));
                break;

            }
            case 1051:
            case 1098:
            case 3742:
            {
                /* reset to null*/
                sqlCmd.append("NULL");
                break;

            }
            case 1050:
            case 1099:
            case 1480:
            {
                // The copy keeps the source row's user IDs. Example: 1050 holding user ID 42
                // yields "42", and an empty cell yields "NULL".
                VOCell user = pRow.getCellValueByAtt(nAttID);
                if (user != null)
                {
                    sqlCmd.append(user.getID());
                }
                else
                {
                    sqlCmd.append("NULL");
                }
                break;
            }
            default:
            {
                sqlCmd.append(super.appendSaveAsAttValue(hContext, changeID,
                    sameClass, sameSubclass, att, pRow));
                break;
            }

        }
        return sqlCmd.toString();
    }

    private void invalidateAI(IClientContext context, CMObjectID change,
                              TransactionInfo txn) throws CMAppException
    {
        // Table 1 of the parent service is cast to BaseServiceAI and invalidated for this change
        // inside the given transaction.
        BaseServiceAI table = (BaseServiceAI) getParentObj(change)
            .getTable(1);
        table.invalidate(context, change, txn);
    }

    /**
     * Prohibits a SaveAs while table 7 of the given object has rows and any
     * row of this table is neither released nor suppressed.
     */
    private void checkForPendingPCO(IClientContext context, CMObjectID objID) throws CMAppException
    {
        // Table 7 of the object's own service is loaded first. If it has no rows, the SaveAs
        // proceeds without looking at this table's rows.
        IChangeService srv = (IChangeService) ServiceLookup
            .getService(objID);
        BaseServiceTable apTable = srv
            .getTable(7);
        IBaseServerTable tbl = apTable.loadCachedTable(context, objID);
        if (tbl.getRowCtr() <= 0) return;
        // The row check then runs on this service's cached table for the same object.
        tbl = loadCachedTable(context, objID);
        Iterator it = tbl.getIterator();
        while (it.hasNext())
        {
            BaseRow row = (BaseRow) it.next();
            CMObjectFlags flags = row.getFlags();
            /*
             * Only released or suppressed rows are accepted.
             */
            if ((flags.get(2)) || (flags.get(11)))
            {
                /* pass */
            } else {
                throw new CMAppException(738, PCMessagesI18N.APDM_NO_SAVEAS_ON_UNRELEASED_PCO);
            }
        }

    }

    /**
     * Logs field changes without forcing the log entry.
     * @see com.jalvono.pc.cmserver.base.BaseServiceTable#logFieldChange(IClientContext, CMObjectID, int, String, String, boolean, TransactionInfo)
     */
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id,
                              int attID, String oldValue, String newValue,
                              boolean logAlways, TransactionInfo tInfo)
                                  throws CMAppException
    {
        // The caller's logAlways argument is ignored and false is always passed to the base.
        return super.logFieldChange(hContext, id, attID, oldValue, newValue,
            false, tInfo);
    }

    /**
     * Change rows are stored in the CHANGE table.
     * @see com.jalvono.pc.cmserver.base.BaseServiceTable#getDBTableName(CMObjectID)
     */
    @Override
    public String getDBTableName(CMObjectID id)
    {
        return "CHANGE";
    }
}
