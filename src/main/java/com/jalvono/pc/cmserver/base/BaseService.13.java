package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.APDMQuickSort;
import com.jalvono.common.client.value.APDMQuickSortTable;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.subscription.CMSubscriptionMessage;
import com.jalvono.pc.cmserver.subscription.ChangedFieldVO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.manager.ActivityMgr;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.soa.event.eventmgr.EventUtil;
import com.jalvono.soa.event.value.EventRequestRow;
import com.jalvono.soa.event.value.SUpdateTableEventInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Common functionality for all Agile CM base services.
 *
 */
public abstract class BaseService implements IBaseService
{
    BaseObjectDAO m_objectDAO;

    // Returns the subscription event from the trigger event list that corresponds to the trigger event
    private SubscriptionEvent getExternalSubscriptionEvent(List triggerEvents, SubscriptionEvent triggerEvent)
    {
        //check if trigger event is in triggerevent list which is subscription event list of external publisher.
        if (triggerEvents.contains(triggerEvent) || triggerEvents.contains(new SubscriptionEvent(triggerEvent.getEventType(), -1)))
        {
            // An exact entry, or a wildcard entry of the same type with ID -1, returns the
            // caller's event itself rather than the list entry.
            return triggerEvent;
        }
        Iterator iter = triggerEvents.iterator();
        while (iter.hasNext())
        {
            SubscriptionEvent subscriptionEvent = (SubscriptionEvent) iter.next();
            if (triggerEvent.getEventType() == subscriptionEvent.getEventType())
            {
                // The first entry of the same type whose ID is not above the trigger's ID wins, so
                // list order decides the result when several qualify.
                if (triggerEvent.getEventID() >= subscriptionEvent.getEventID())
                    return subscriptionEvent;
            }
        }
        // Null when no entry of the same type qualifies.
        return null;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#handleFieldChangeAsPublisher(IClientContext, CMObjectID, int[], String[], String[])
     */
    @Override
    public int handleFieldChangeAsPublisher(IClientContext hContext, CMObjectID publisher, int[] dirtyAttrIDs,
            String[] dirtyValues, String[] oldValues) throws CMAppException
    {
        Subscriptions subscriptions = getSubscriptionsAsPublisher(hContext, publisher);
        // The result depends only on this check, made before any subscription is looked at, so it
        // is returned even when there are no subscriptions.
        boolean bDirty = isAIDescriptionChanged(publisher, dirtyAttrIDs);
        if (subscriptions.isEmpty())
            return bDirty ? 1 : 0;

        int size = dirtyAttrIDs.length;
        // Lifecycle handling runs only when the publisher has at least one subscription.
        handleLifeCycleChangeAsPublisher(hContext, publisher, dirtyAttrIDs, dirtyValues);
        Iterator iter = subscriptions.values().iterator();
        while (iter.hasNext())
        {
            // A fresh field list per subscription, so each message carries only the fields that
            // subscription triggers on.
            IntArray subscribedFields = new IntArray();
            ArrayList changedFields = new ArrayList();
            SubscriptionInfo info = (SubscriptionInfo) iter.next();
            if (!info.isEnabled()) continue;
            ArrayList triggerEvents = info.getTriggerEvents();

            // dirtyValues and oldValues are indexed in parallel with dirtyAttrIDs and must be at
            // least as long.
            for (int i = 0; i < size; i++)
            {
                int attID = dirtyAttrIDs[i];
                // A field change is event type 2 with the attribute ID as event ID, matched by
                // equality against the trigger events.
                SubscriptionEvent triggerEvent = new SubscriptionEvent(2, attID);

                /**
                 * Check that the dirty field is of the AI type VALUE_CHANGED and
                 * see if there is a AI that matches that field name
                 */
                if (triggerEvents.contains(triggerEvent))
                {
                    subscribedFields.add(attID);
                    changedFields.add(new ChangedFieldVO(attID, oldValues[i], dirtyValues[i]));
                }

            }

            // A subscription with no matching field gets no message.
            if (subscribedFields.size() == 0)
                continue;
            //Found a matching subscription, notify the subscriber

            SubscriptionEvent actionEvent = info.getActionEvent();
            CMObjectID subscriber = info.getSubscriberID();
            CMSubscriptionMessage msg = new CMSubscriptionMessage(publisher, subscriber, 2, actionEvent, hContext.getUserID());
            msg.setDirtyAttIDs(subscribedFields.toArray());
            msg.setChangedFields(changedFields);
            sendUserNotification(hContext, msg);
        }
        return bDirty ? 1 : 0;
    }

    @Override
    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID) throws CMAppException
    {
        IDName[] statusIDList = getStatusIDList(hContext, cmObjID.getKey());
        for (int i = 0; i < statusIDList.length; i++)
        {
            if (statusIDList[i].getID() == statusID)
            {
                return statusIDList[i].getValue();
            }
        }
        // Null when the status ID is not in the object's status list. The first match wins.
        return null;
    }

    /**
     * @return  Character name for hash map ID column
     **/
    protected String getIDCol()
    {
        return "ID";
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#isLifeCycleObject(CMObjectID)
     */
    @Override
    public boolean isLifeCycleObject(CMObjectID objID)
    {
        int classID = objID.getObjClass();
        // Lifecycle status is decided by the base class, so every subclass of a listed base class
        // counts.
        int baseID = AgAdminData.getBaseClassID(classID);
        return isLifeCycleObject(baseID);
    }

    /**
     * Is object is a life cycle object
     * @param baseClassID
     * @return boolean
     */
    protected boolean isLifeCycleObject(int baseClassID)
    {
        // Listed base class IDs fall through to true; all others return false.
        switch (baseClassID)
        {
            case 901 :
            case 1435 :
            case 1476 :
            case 4974 :
            case 6145 :
            case 10309 :
            case 11749 :
            case 16423 :
            case 16428 :
            case 16616 :
            case 17544 :
            case 18444 :
            case 2000001115 :
            case 2000001998 :
            case 2000004415 :
                return true;
        }
        return false;
    }

    /**
     * Marks the relationships of the subscriber whose criteria were met by the publisher
     * and refreshes the subscriber.
     * @see com.jalvono.pc.cmserver.base.IBaseService#setPublisherCriteriaMet(IClientContext, CMObjectID, CMObjectID, int, int)
     */
    @Override
    public void setPublisherCriteriaMet(IClientContext hContext, CMObjectID subscriber, CMObjectID publisher,
            int triggerStatusID, int prevStatusID) throws CMAppException
    {
        //get the right handlers
        IntArray subIDs = null;
        if (ExternalHelper.isExternalObject(publisher))
        {
            subIDs = getMetCriteriaSubscriptinIDs(hContext, subscriber, publisher, triggerStatusID, prevStatusID);

        }
        else
        {
            subIDs =
                    ServiceLookup.getService(publisher).getMetCriteriaSubscriptinIDs(hContext, subscriber, publisher,
                            triggerStatusID, prevStatusID);
        }
        StringBuffer sqlCmd = new StringBuffer();

        int publisherObjClass = publisher.getObjClass();

        /*
         * For these classes the Rev Version is also updated
         */
        if (publisherObjClass == 10000 || publisherObjClass == 10321 || publisherObjClass == 9000)
        {
            // Both placeholders take the subscription ID. Only rows not yet met (CRITERIAMET = 0)
            // are updated, and their rev version is set to the released latest rev at site 0.
            sqlCmd =
                    new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1, ").append("REV_ID_VER_NUM=(select id ").append(
                            "from rev where item in (").append("select ctr_objid from RELATIONSHIP  ").append("WHERE SUBSCRIPTION= ? ").append(
                            "and ctr_objtype in ( ").append(10000).append(" , ").append(10321).append(" , ").append(9000).append(" )").append(
                            ")").append(" and released=1 and latest_flag=1 and site = 0").append(
                            ") ").append(" WHERE SUBSCRIPTION = ? ").append("AND CRITERIAMET = 0");
        }
        else if (publisherObjClass == 6159)
        {
            // Three placeholders: the control-object subquery, the subscriptions lookup of allowed
            // lifecycle phases, and the outer WHERE. Each takes the subscription ID.
            sqlCmd =
                    new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1, ").append(
                            "REV_ID_VER_NUM=(select max(id) ").append("from version where attach_id in (").append(
                            "select ctr_objid from RELATIONSHIP  ").append("WHERE SUBSCRIPTION = ? ").append(
                            "and ctr_objtype in (").append(6159).append(" ))").append(" and lifecyclephase in ").append(
                            "(select trigger_event_ids from subscriptions ").append("where id = ? ").append("))").append(
                            " WHERE SUBSCRIPTION = ? ").append("AND CRITERIAMET = 0");

        }
        else
        {
            // Single placeholder with no CRITERIAMET = 0 filter, so rows already met are written
            // again.
            sqlCmd = new StringBuffer("UPDATE RELATIONSHIP SET ").append("CRITERIAMET = 1 ").append("WHERE SUBSCRIPTION = ?");
        }
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            // One batch entry is added per subscription ID. With no IDs, an empty batch is
            // executed.
            IntIterator iter = subIDs.iterator();
            while (iter.hasNext())
            {
                int subID = iter.next();
                ps.setInt(1, subID);
                // Bindings must match the placeholders of the statement chosen above, and this
                // class test must stay in step with that choice. For example, class 6159 has three
                // placeholders, all bound to the same subscription ID, and the rev-version classes
                // have two.
                if (publisherObjClass == 10000 || publisherObjClass == 10321 || publisherObjClass == 9000 || publisherObjClass == 6159)
                {

                    ps.setInt(2, subID);
                }
                if (publisherObjClass == 6159)
                {
                    ps.setInt(3, subID);
                }
                ps.addBatch();
            }
            ps.executeBatch();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // The connection and statement are closed on both success and failure.
            BaseSQLHelper.close(conn, ps);
        }

        //refresh the list of subscriptions among with any
        //changes that have come with the set
        refreshObject(hContext, subscriber);
    }

    /**
     * Returns the IDs of the subscriber's subscriptions whose control relationship
     * is triggered by the given status of the publisher.
     * @param hContext
     * @param subscriber
     * @param publisher
     * @param triggerStatusID
     * @param prevStatusID
     * @return
     */
    @Override
    public IntArray getMetCriteriaSubscriptinIDs(IClientContext hContext, CMObjectID subscriber, CMObjectID publisher,
            int triggerStatusID, int prevStatusID) throws CMAppException
    {

        IntArray subscriptinIDs = new IntArray();

        IntArray PassedStatusIDs;
        // Passed statuses are looked up only for publishers that are neither lifecycle nor
        // external. A subclass whose publishers reach this branch must return a non-null array
        // from getPassedStatusIDs, because the trigger status is added to it next.
        if (!isLifeCycleObject(publisher) && !ExternalHelper.isExternalObject(publisher))
        {
            // statuses passed on the way to the triggered status
            PassedStatusIDs = getPassedStatusIDs(hContext, publisher, triggerStatusID, prevStatusID);
        }
        else
        {
            PassedStatusIDs = new IntArray();
        }
        // The trigger status itself always counts as passed.
        PassedStatusIDs.add(triggerStatusID);

        // first, get the relationships table ID
        IBaseServiceRoute subService = (IBaseServiceRoute) ServiceLookup.getService(subscriber);
        int subTableID = subService.getRelationshipsTableID();
        // retrieve the table
        BaseServiceTable table = subService.getTable(subTableID);

        Iterator iter = table.loadCachedTable(hContext, subscriber).getIterator();
        //only rows controlled by the publisher or by a template activity are accepted
        int publisherID = publisher.getObjectID();

        while (iter.hasNext())
        {
            BaseRelationshipsRow row = (BaseRelationshipsRow) iter.next();

            //skip any criteria, we are looking for ctr triggers
            if (row.getRelType() != 1)
            {
                continue;
            }
            int relationshipSubID = row.getSubscriptionID();
            int relationshipTriggerID = row.getTriggerStatus();
            if (PassedStatusIDs.contains(relationshipTriggerID))
            {
                boolean isTemplate = false;
                // A failed activity lookup leaves isTemplate false, so the row is then accepted
                // only if the publisher controls it.
                try
                {
                    isTemplate = ActivityMgr.getInstance().getActivity(row.getCtrObjID()).isTemplate();
                }
                catch (CMAppException nfe)
                {
                }
                // The match is on object ID alone, not on class. One ID is added per matching row.
                if (isTemplate || publisherID == row.getCtrObjID())
                {
                    subscriptinIDs.add(relationshipSubID);
                }
            }
        } // end of relationshps while loop

        return subscriptinIDs;
    }

    /**
     * Hook for sub-classes that return the status IDs the publisher passed through.
     */
    protected IntArray getPassedStatusIDs(IClientContext hContext, CMObjectID publisher, int triggerStatusID,
            int prevStatusID) throws CMAppException
    {
        // Default is null; see the precondition in getMetCriteriaSubscriptinIDs.
        return null;
    }

    private CMObjectID getAttachmentIDFromAttachmentTab(IClientContext hContext, CMObjectID objID, int rowID)
            throws CMAppException
    {

        BaseServiceTable iTable = getFileTable();
        // The row is a BAttachmentRow
        IBaseRow iRow = iTable.getRow(hContext, objID, rowID);
        IBaseService aService = ServiceLookup.getService(6145);
        // A row ID with no row on the file table fails with error 311.
        if (iRow == null)
        {
            throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
        }
        //get the real ID for the row
        CMObjectKey key = new CMObjectKey(iRow.getObjClass(), iRow.getObjID());
        // The row's class and ID key are resolved through the service for class 6145.
        CMObjectID attachID = aService.findObjectByID(hContext, key, false);
        return attachID;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#marshalFilesTable(IClientContext, CMObjectID, RequestLoadAttachmentTable)
     */
    @Override
    public IBaseClientTable marshalFilesTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request) throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, request.getRowID());
        IBaseService service = ServiceLookup.getService(6145);
        return service.marshalTable(hContext, attachID, request, objID);

    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#marshalSortFilesTable(IClientContext, CMObjectID, RequestLoadAttachmentTable, int, int[], int)
     */
    @Override
    public IBaseClientTable marshalSortFilesTable(IClientContext hContext, CMObjectID objID,
            RequestLoadAttachmentTable request, int sortingRange, int[] sortingAttrs, int sortingFlag)
            throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, request.getRowID());

        IBaseService service = ServiceLookup.getService(6145);
        // The caller's page is saved, then the request is rewritten to fetch sortingRange rows
        // from 0, so the sort sees the whole range. The page is cut afterwards, and the request is
        // left with the rewritten values.
        int startAt = request.getStartAt();
        int range = request.getRange();
        request.setStartAt(0);
        request.setRange(sortingRange);

        IBaseServerTable table = (IBaseServerTable) service.marshalTable(hContext, attachID, request);
        int rowCtr = table.getRowCtr();

        //QuickSort implementation for table.
        if (sortingFlag != 0)
        {
            // Flag 0 skips sorting. Flag 1 passes true, and any other nonzero value passes false.
            new APDMQuickSort(new APDMQuickSortTable(table, getSubclassOrClass(objID), sortingAttrs), rowCtr,
                    sortingFlag == 1).sort();
        }
        // Totals are taken from the full sorted table before the page is cut.
        table.setTotalReturnedCacheRows(table.getRowCtr());
        table.setTotalCacheRows();

        IBaseServerTable newTable = table.copyCat();

        //reset hashmap
        if (!table.isClientHashMap())
        {
            // The copy's hash map is reset only when the source table does not use a client hash
            // map.
            newTable.resetHashMap();
        }

        // copy the requested page of rows
        int curPos = 0;
        for (Iterator iter = table.getIterator();;)
        {
            if (!iter.hasNext())
            {
                break;
            }
            IBaseRow row = (IBaseRow) iter.next();
            // For example, startAt 20 and range 10 copy rows 20 to 29. A range of 0 copies
            // everything from startAt to the end.
            if (curPos < startAt)
            {
                curPos++;
                continue;
            }
            if ((range != 0) && (curPos >= (startAt + range)))
            {
                break;
            }
            curPos++;
            newTable.appendRow(row.getVORow());
        }
        return (IBaseClientTable) newTable;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#updateFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, int)
     */
    @Override
    public IBaseRow updateFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int b_rowID)
            throws CMAppException
    {

        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, b_rowID);

        // Make sure any attribute settings are converted first...
        int[] attrIDs = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();
        // Converted values replace the request's values before the event row is built.
        String[] attvalues = CellValueBuilder.fixAttValues(hContext, attachID, null, attrIDs, values);
        request.setDirtyValues(attvalues);

        // Send the update table event first, so the row can be fixed up
        // by the event before updateRow is called.
        IBaseService service = ServiceLookup.getService(6145);
        int tableID = request.getTableID();

        int len = attrIDs.length;
        VOCell[] cellvalues = new VOCell[len];
        for (int i = 0; i < len; i++)
        {
            // One text cell per attribute, so the converted values must match attrIDs in length.
            cellvalues[i] = new VOCellText(attvalues[i]);
        }

        ClientRequestRow rrow = new ClientRequestRow(tableID, null, request.getRowID(), attrIDs, cellvalues);
        // The update-table event is sent before updateRow so that handlers can change the row. The
        // IDs and values they return replace the request's.
        EventRequestRow errow = new EventRequestRow(2, rrow);
        SUpdateTableEventInfo info =
                EventUtil.sendUpdateTableEvent(attachID, attachID.getVersion(), null, null,
                        new EventRequestRow[] 
                            { errow });
        EventRequestRow[] crows = info.getEventRequestRows();
        if (((info == null) || !info.isDirty()) || ((crows != null) && (crows.length == 1)))
        {
            // Only the first returned event row is applied.
            EventRequestRow crow = crows[0];
            request.setDirtyAttrIDs(crow.getAttIds());
            request.setDirtyValues(crow.getAttValues());

            // Old values are read before updateRow, so the publisher notification sees the values
            // from before the change.
            String[] oldValues = service.getAttrValues(hContext, objID, crow.getAttIds());

            IBaseRow irow = service.updateRow(hContext, attachID, request);
            service.handleFieldChangeAsPublisher(hContext, attachID, crow.getAttIds(), crow.getStrValues(), oldValues);
            return irow;
        }
        // Null when the event result does not allow the update.
        return null;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#deleteFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, int)
     */
    @Override
    public int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int b_rowID)
            throws CMAppException
    {
        //  Get the attachment ID for the row
        CMObjectID attachID = getAttachmentIDFromAttachmentTab(hContext, objID, b_rowID);

        IBaseService service = ServiceLookup.getService(6145);

        return service.deleteRow(hContext, attachID, request);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#deleteFilesRow(IClientContext, CMObjectID, RequestAttachmentRow, CMObjectID)
     */
    @Override
    public int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request,
            CMObjectID attachID) throws CMAppException
    {
        // Uses the given attachment ID directly, with no file-table row lookup.
        IBaseService service = ServiceLookup.getService(6145);
        return service.deleteRow(hContext, attachID, request);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#copyAttachment(IClientContext, CMObjectID, CMWarning, CMObjectID)
     */
    @Override
    public void copyAttachment(IClientContext hContext, CMObjectID objID, CMWarning warning, CMObjectID srcID)
            throws CMAppException
    {
        // Requires the file table to be a BaseServiceAttachment.
        BaseServiceAttachment fTable = (BaseServiceAttachment) getFileTable();
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // The object is registered for refresh in the transaction before the copy runs.
        tInfo.addRefreshLockedObject(objID);
        fTable.copyAttachment(hContext, objID, warning, srcID, tInfo);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.IBaseService#getObjectDAO()
     */
    @Override
    public BaseObjectDAO getObjectDAO()
    {
        return m_objectDAO;
    }

    /**
     * Set DAO object
     * @param objDAO
     */
    protected void setObjectDAO(BaseObjectDAO objDAO)
    {
        m_objectDAO = objDAO;
    }

    /**
    * comparing if two values are equals
    * handle long,short and double types only.
    * @param attID
    * @param columnInfo
    * @param oldStr
    * @param newStr
    * @return
    */
    protected boolean compareObjects(int attID, VOTableColumnInfo columnInfo, String oldStr, String newStr)
    {
        int dataType = columnInfo.getDataType(attID); // attribute data type
        boolean result = false; // predefine a result because of throwing error
        try
        {
            // Only data types 1, 2 and 3 are compared. Any other type returns false, even for
            // identical strings.
            switch (dataType)
            {
                case 1 :
                    // Values are compared numerically, so "10" and "010" are equal under type 1.
                    result = new Long(oldStr).equals(new Long(newStr));
                    break;
                case 2 :
                    result = new Short(oldStr).equals(new Short(newStr));
                    break;
                case 3 :
                    // Double.equals treats NaN as equal to NaN but 0.0 as not equal to -0.0.
                    result = new Double(oldStr).equals(new Double(newStr));
                    break;
            }
        }
        catch (NumberFormatException e)
        {
        } //         comparison of the values will return false
        return result;
    }

    /**
     * HACK.  Attachments on deletion update the where used table and fire
     * off an UpdateTable event.
     * @see com.jalvono.pc.cmserver.base.BaseService#postUndeleteObject(IClientContext, CMObjectID, CMWarning)
     * @param hContext
     * @param objID
     * @param warning
     * @throws CMAppException
     */
    private void refreshAttachmentWhereUsedTable(IClientContext hContext, CMObjectID objID, CMWarning warning)
            throws CMAppException
    {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        IBaseService aService = ServiceLookup.getService(6145);

        int fileTableId = getFileTableID();
        // A negative file table ID means there is no file table, and nothing is queued.
        if (fileTableId > -1)
        {
            IBaseServerTable iTable = getFileTable().loadCachedTable(hContext, objID);

            for (Iterator iter = iTable.getIterator(); iter.hasNext();)
            {
                CMObjectID attachID = null;
                BaseRow row = (BaseRow) iter.next();
                attachID = aService.findObjectByID(hContext, row.getObjKey(), false);
                // Queues a table-6 refresh event for each attachment on the file table.
                tInfo.addRefreshTableEvent(attachID, 6);
            }
        }
    }

    /**
     * Hook for handling undeletion behavior.
     */
    protected void postUndeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warning)
            throws CMAppException
    {
        // hack - refresh where used "Owned By" and fire off UpdateTable event
        refreshAttachmentWhereUsedTable(hContext, objID, warning);
    }

    /**
     * This method is just a shell.  It is over-ridden by the sub-classes as
     * and when needed
     * @see com.jalvono.pc.cmserver.base.IBaseService#postOperation(CMObjectKey, Object[], int)
     */
    @Override
    public void postOperation(CMObjectKey objKey, Object[] objects, int action) throws CMAppException
    {
    }

    @Override
    public void setRowPublicKey(IClientContext hContext, ClientRequestRow clientRequest, IBaseRow row)
            throws CMAppException
    {
    }

    /**
     * Build a string for Grant/Revoke Role history detailed information.
     * @param context
     * @param user
     * @param roles
     * @param bGrant: true for grant; false for revoke
     * @return
     */
    private String buildShareHistoryDetails(IClientContext context, int user, int[] roles, boolean bGrant)
            throws CMAppException
    {
        StringBuffer details = new StringBuffer();
        String[] args = new String[2];
        // The context's language is switched for each language entry and restored afterwards, both
        // on normal return and on CMAppException.
        int orginialLangID = 0;
        IClientContext hContext = getClientContext();
        if (hContext != null)
        {
            orginialLangID = hContext.getLangID();
        }

        try
        {
            //To build local strings
            String strRoles;
            List pList = ADictionary.getList(4462).getListItems();
            // Null roles are treated as no roles, which leaves args[0] as "".
            int leng = roles == null ? 0 : roles.length;

            for (Iterator itr = pList.iterator(); itr.hasNext();)
            {
                strRoles = new String();

                ADListItem entry = (ADListItem) itr.next();
                int langID = entry.getID();
                if (hContext != null)
                {
                    hContext.setLangID(langID);
                }
                Locale locale = AdminUtil.getLocaleById(langID);

                for (int i = 0; i < leng; i++)
                {
                    // Each role is followed by ", ". For example, roles "A" and "B" build "A, B,
                    // ", and the last two characters are then stripped to give "A, B".
                    strRoles += ADList.getListItemValueByID(5006, roles[i]) + ", ";
                }
                if ((strRoles != null) && (strRoles.length() >= 2))
                {
                    //stripe the last ", " pattern from retrieved roles
                    args[0] = strRoles.substring(0, strRoles.length() - 2);
                }
                else
                {
                    args[0] = strRoles;
                }
                // The user's name comes from list 361, falling back to list 13048 when that gives
                // null.
                args[1] = ADList.getListItemValueByID(361, user);
                if (args[1] == null)
                {
                    args[1] = ADList.getListItemValueByID(13048, user);
                }

                String str = "";
                if (bGrant)
                {
                    str = PCMessagesI18N.APDM_HISTORY_GRANTROLE_DETAIL_FORMAT.resolve(locale, args);
                }
                else
                {
                    str = PCMessagesI18N.APDM_HISTORY_REVOKEROLE_DETAIL_FORMAT.resolve(locale, args);
                }

                // Each language section is the pattern, the language ID, ":" and the text. For
                // languages 0 and 1 the result reads P0:textP1:textP, where P is the pattern.
                String detail = LocaleUtil.HISTORY_PATTERN + langID + ":" + str; // Format of the local strings
                details.append(detail);
            }

            // The trailing pattern closes the last section.
            details.append(LocaleUtil.HISTORY_PATTERN); // Format of the local strings...
        }
        catch (CMAppException e)
        {
            if (hContext != null)
            {
                hContext.setLangID(orginialLangID);
            }
            throw e;
        }
        if (hContext != null)
        {
            hContext.setLangID(orginialLangID);
        }
        return details.toString();
    }

    /**
     * This method is just a shell.  It is over-ridden by the sub-classes
     * as and when needed.
     * @see com.jalvono.pc.cmserver.base.IBaseService#isEmptyIndicatedByFlag(IClientContext, CMObjectID, int)
     */
    @Override
    public boolean isEmptyIndicatedByFlag(IClientContext hContext, CMObjectID objID, int tableID) throws CMAppException
    {
        return false;
    }
}
