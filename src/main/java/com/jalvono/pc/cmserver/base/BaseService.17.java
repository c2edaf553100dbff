package com.jalvono.pc.cmserver.base;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VORow;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.subscription.SubscriptionUtil;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectIDITEM;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;

/**
 * Base for services that keep a relationships table. It removes and edits relationship rows and
 * keeps the relationship flags, impacted flags and subscriptions on both ends in step with those
 * rows.
 */
public abstract class BaseService implements IBaseService
{
    /**
     * Removes one relationship row of objID and returns objID's version. The related object's
     * flags are refreshed as well, any subscription tied to the row is deleted, and history is
     * logged.
     */
    @Override
    public int deleteRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request) throws CMAppException
    {
        request.setPID(56);
        int tableID = request.getTableID();

        // reject deleted objects
        if (objID.isDeleted())
        {
            throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
        }

        // Table IDs at or above getTableCtr() are rejected before getTable is reached.
        if (tableID >= getTableCtr())
            throw new CMAppException(312, PCMessagesI18N.AGILE_BAD_TABLEID);

        BaseServiceTable roTable = getTable(tableID);

        // privilege check only when the table exists
        if (roTable != null)
        {
            if (!hContext.hasPrivilege(9, objID))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }
        }

        CMObjectID relObj = request.getRelatedObj();

        // find related object row so that we can get the related object class
        BaseRelationshipsRow row = (BaseRelationshipsRow) roTable.getRow(hContext, objID, request.getRowID());

        if (row == null)
        {
            throw new CMAppException(700, PCMessagesI18N.APDM_NOT_EXIST_RELATED_OBJECT);
        }

        // need to get implicit related object if not given
        if (relObj == null)
        {
            // With no related object on the request, it is rebuilt from the row's class and ID. It
            // is stored back so later steps reading the request use the same object.
            CMObjectKey temp = new CMObjectKey(row.getObjClass(), row.getObjID());

            // only non-external objects are looked up through their service
            if (!ExternalHelper.isExternalObject(temp.getObjClass()))
                relObj = ServiceLookup.getService(row.getObjClass()).findObjectByID(hContext, temp, false);
            else
                relObj = new CMObjectID(temp);
            request.setRelatedObj(relObj);
        }

        // isExternal covers both external object classes and reference objects. For either kind,
        // the related side skips the privilege check, the lock refresh and the flag update below.
        boolean isReferenceObject = ExternalHelper.isExternalObj(relObj.getObjClass());

        boolean isExternal = (ExternalHelper.isExternalObject(relObj.getObjClass()) || isReferenceObject);

        // check relationship privileges on this object
        if (!hContext.hasPrivilege(9, objID, 2000007767)
                && !hContext.hasPrivilege(58, objID, 2000007761))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        if (!isExternal)
        {
            // set the latest change as part revision for these related object classes
            int relObjClass = relObj.getObjClass();

            if (relObjClass == 10000 || relObjClass == 9000)
            {
                // Order matters here. This revision is in place only for the privilege check on
                // relObj just below, and the request revision replaces it right after.
                hContext.setRevForPart(((IItemService)ServiceLookup.getService(901)).getLatestChange(hContext, relObj, true));
            }

            // check privilege on the related object
            if (!hContext.hasPrivilege(9, relObj))
            {
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
            }

            // override the implicit revision derived from related object with
            // request revision
            hContext.setRevForPart(request.getRevision());
        }

        // validate the deletion
        validateDeleteRO(hContext, objID, request, row);

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        // objID is always registered for lock refresh. relObj is registered only when it is not
        // external.
        tInfo.addRefreshLockedObject(objID);

        if (!isExternal)
        {
            tInfo.addRefreshLockedObject(relObj);
        }

        // delete row
        if (row != null)
        {
            // Flex table data is removed through the row's effective object before the row itself
            // is deleted.
            CMObjectID effectObj = new CMObjectID(row.getEffObjType(), row.getEffObjID());

            roTable.deleteRowFlexTableData(hContext, effectObj, request, tInfo);
        }

        roTable.deleteSaveRow(hContext, objID, request, tInfo);

        // check the relationship in source object so that we can show the flag
        int changeID = 0;

        // changeID stays 0 when the request carries no revision.
        if (request.getRevision() != null)
        {
            changeID = request.getRevision().getObjectID();
        }

        BaseServiceRelationships serviceRelationships = (BaseServiceRelationships) getTable(getRelationshipsTableID());

        serviceRelationships.updateRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), changeID, false);

        serviceRelationships.updateRelationshipsImpactedFlag(hContext, objID.getObjClass(), objID.getObjectID(), changeID, false);

        // These impacted-flag updates are best effort. Any exception is swallowed, so the delete
        // still goes on to the item flags, the subscription and history. The related side uses the
        // row's revision, not changeID.
        try
        {
            serviceRelationships.updateRelationshipsImpactedFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID()
                    .getObjectID(),
                    (row.getRevision()), false);

            serviceRelationships.updateRevControlObjRelationshipsImpactedFlag(hContext, objID.getObjClass(), objID.getObjectID(),
                    (changeID), false);
            serviceRelationships.updateRevControlObjRelationshipsImpactedFlag(hContext, row.getRelatedCMObjID().getObjClass(), row
                    .getRelatedCMObjID().getObjectID(), (row.getRevision()), false);
        }
        catch (Exception e)
        {
            // do nothing
        }

        // Item-level relationship flags are recomputed only for revision-controlled classes,
        // checked separately for each end.
        if ((BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())))
        {
            serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), false);

        }

        if ((BaseUtil.isRevisionControlledObjForRelationshipTable(row.getRelatedCMObjID().getObjClass())))
        {

            serviceRelationships.updateItemObjRelationshipsFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID().getObjectID(), false);

        }

        if (!isExternal)
        {
            IBaseService relService = ServiceLookup.getService(relObj);
            BaseServiceRelationships serviceRelationshipsTable = (BaseServiceRelationships) relService.getTable(relService
                    .getRelationshipsTableID());

            // The flag is recomputed in the related object's own service's relationships table.
            serviceRelationshipsTable.updateRelationshipsFlag(hContext, relObj.getObjClass(), relObj.getObjectID(), (row.getRevision()), false);
        }

        if (row != null)
        {
            // The row's subscription ID overrides any on the request. -1 means there is no
            // subscription to delete.
            request.setSubscription(row.getSubscriptionID());
        }

        int subscriptionID = request.getSubscription();

        if (subscriptionID != -1)
        {
            SubscriptionUtil.deleteSubscription(subscriptionID);
        }

        doPostDeleteRO(hContext, request);

        logROHistory(hContext, objID, relObj, 92, null);

        return objID.getVersion();
    }

    /**
     * Edits one relationship row: source and effective objects, trigger and target statuses with
     * their subscription, and dirty attributes. It then saves the row and refreshes flags. With
     * nothing dirty and no status change, the looked-up row is returned unsaved.
     */
    @Override
    public IBaseRow updateRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request)
            throws CMAppException
    {

        addtionalPrivCheck(hContext, objID);

        request.setPID(97);

        // skip the modify privilege check
        request.setSkipModifyPrivCheck(true);

        validateUpdate(hContext, objID, request, 97);

        CMObjectID relObj = request.getRelatedObj();
        int tableID = request.getTableID();
        BaseServiceTable table = getTable(tableID);

        // use the request revision for this base class and table
        if (AgAdminData.getBaseClassID(objID.getObjClass()) == 901 && request.getTableID() == 25)
        {
            // For base class 901 and table 25, objID carries the request revision from here on.
            // The row lookup and all saves use that revision.
            objID = new CMObjectIDITEM(objID, request.getRevision());
        }

        BaseRow foundRow = table.getRow(hContext, objID, request.getRowID());
        // Edits go to the copyCat result, not to foundRow.
        BaseRow row = (foundRow == null) ? null : foundRow.copyCat();

        if (row == null)
        {
            throw new CMAppException(700, PCMessagesI18N.APDM_NOT_EXIST_RELATED_OBJECT);
        }

        if (relObj == null)
        {
            CMObjectKey temp = new CMObjectKey(row.getObjClass(), row.getObjID());

            // only non-external objects are looked up through their service
            if (!ExternalHelper.isExternalObject(temp.getObjClass()))
                relObj = ServiceLookup.getService(row.getObjClass()).findObjectByID(hContext, temp, false);
            else
                relObj = new CMObjectID(temp);
            request.setRelatedObj(relObj);
        }

        ((BaseRelationshipsRow) row).setRev_VersionID(request.getRev_VersionID());

        // The row's subscription ID goes on the request. -1 there means the row has no
        // subscription yet.
        request.setSubscription(((BaseRelationshipsRow) row).getSubscriptionID());

        // without a status change, take source and effective objects from the row;
        // with a status change, check the flags privilege
        if (!request.isTargetStatusChanged() && !request.isTriggerStatusChanged())
        {
            // When both the controlling and effective types are 2000008297, values already sent
            // from the front end (ctrObjID > 0) are kept. Otherwise the row's values are always
            // used.
            if (((BaseRelationshipsRow) row).getCtrObjType() == 2000008297
                    && ((BaseRelationshipsRow) row).getEffObjType() == 2000008297)
            {
                // Checking If CtrObjID set from front end or not
                // If it is not set then setting update values
                if (request.getCtrObjID() <= 0)
                {
                    request.setCtrObjID(((BaseRelationshipsRow) row).getCtrObjID());
                    request.setCtrObjType(((BaseRelationshipsRow) row).getCtrObjType());
                    request.setEffObjID(((BaseRelationshipsRow) row).getEffObjID());
                    request.setEffObjType(((BaseRelationshipsRow) row).getEffObjType());
                    request.setRelation(((BaseRelationshipsRow) row).getRelType());
                }
            }
            else
            {
                request.setCtrObjID(((BaseRelationshipsRow) row).getCtrObjID());
                request.setCtrObjType(((BaseRelationshipsRow) row).getCtrObjType());
                request.setEffObjID(((BaseRelationshipsRow) row).getEffObjID());
                request.setEffObjType(((BaseRelationshipsRow) row).getEffObjType());
                request.setRelation(((BaseRelationshipsRow) row).getRelType());
            }
        }
        else if (!hContext.hasPrivilege(9, objID, 2000007765))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();

        tInfo.addRefreshLockedObject(objID);

        // lock-refresh the related obj only if it's not an external obj
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !ExternalHelper.isExternalObj(relObj.getObjClass()))
            tInfo.addRefreshLockedObject(relObj);

        // check privilege on this object
        if (!hContext.hasPrivilege(9, objID))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        // check privilege on the related object unless it is external
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !hContext.hasPrivilege(9, relObj))
        {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        int rowTriggerStatus = ((BaseRelationshipsRow) row).getTriggerStatus();

        int rowTargetStatus = ((BaseRelationshipsRow) row).getTargetStatus();

        if (!request.isTriggerStatusChanged() && !request.isTargetStatusChanged())
        {
            // Without a status change the row's statuses are carried over unchanged.
            request.setTriggerStatus(rowTriggerStatus);
            request.setTargetStatus(rowTargetStatus);
        }
        else
        {
            // switching directly between relation types 1 and 2 is not supported
            int rowRelation = ((BaseRelationshipsRow) row).getRelType();
            if ((((request.getRelation() == 2) && (rowRelation == 1))
                    || ((rowRelation == 2) && (request.getRelation() == 1))))
            {
                throw new CMAppException(984,
                        PCMessagesI18N.APDM_RELATIONSHIP_UNSUPPORTED_OPERATOR);
            }

            // If relationship type(rowRelation) is 3
            if (rowRelation == 3)
            {
                // update flex data when the relation type changes away from 3
                if (request.getRelation() != 3)
                {
                    int sourceObjID = ((BaseRelationshipsRow) row).getEffObjID();

                    int sourceObjType = ((BaseRelationshipsRow) row).getEffObjType();

                    BaseServiceRelationships.updateFlexData(hContext, sourceObjID, sourceObjType, request.getEffObjID(),
                            request.getEffObjType(), row.getID());
                }
            }

            // Set subscription
            if (request.getSubscription() != -1)
            {
                // Both statuses must be non-negative to keep a subscription. A negative status
                // drops it, sets criteria met to 0 and turns the relation into type 3 with a dummy
                // subscription.
                if (request.getTriggerStatus() >= 0 && request.getTargetStatus() >= 0)
                {
                    SubscriptionUtil.modifySubscription(request.getSubscription(), request.getTriggerStatus(), request.getTargetStatus());
                    setCriterialMetInfo(hContext, request);
                }
                else
                {
                    // Delete existing subscription and create a dummy
                    SubscriptionUtil.deleteSubscription(request.getSubscription());
                    request.setSubscription(-1);
                    request.setCriteriaMet(0);

                    // Set relation type to 3
                    request.setRelation(3);
                    ((BaseServiceRelationships) table).checkOrAddDummySubscription(hContext);
                    request.setRelTypeChanged(true);
                }
            }
            else
            {
                // A new subscription is created only when both statuses are non-negative.
                if (request.getTriggerStatus() >= 0 && request.getTargetStatus() >= 0)
                {
                    // Create subscriptionInfo object and call
                    // SubscriptionUtil.createSubscription
                    SubscriptionInfo sInfo = null;
                    ArrayList arTriggerEvent = new ArrayList();

                    // Set trigger event
                    int triggerEventType = 0;
                    // The trigger event type is 1 for a lifecycle controlling object, otherwise 0.
                    // The target event is always type 0.
                    if (isLifeCycleObject(new CMObjectID(request.getCtrObjType(), request.getCtrObjID())))
                        triggerEventType = 1;

                    // Set Target Event
                    SubscriptionEvent subscriberEvent = new SubscriptionEvent(0, request.getTargetStatus());

                    // Create an event
                    arTriggerEvent.add(new SubscriptionEvent(triggerEventType, request.getTriggerStatus()));

                    // Relation 1 makes objID the subscriber, triggered by the related object.
                    // Relation 2 reverses the two.
                    if (request.getRelation() == 1)
                    {
                        sInfo = new SubscriptionInfo(objID, subscriberEvent, row.getRelatedCMObjID(), arTriggerEvent);

                    }
                    else if (request.getRelation() == 2)
                    {
                        sInfo = new SubscriptionInfo(row.getRelatedCMObjID(), subscriberEvent, objID, arTriggerEvent);
                    }

                    int sID = SubscriptionUtil.createSubscription(sInfo);

                    request.setSubscription(sID);

                    setCriterialMetInfo(hContext, request);

                    // flag the relation type change
                    request.setRelTypeChanged(true);
                }
            }
        }

        // Check to see if there are any attributes to change.
        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();

        // Early return: no save, no rule log and no duplicate check.
        if (dirtyIDs == null && !request.isTargetStatusChanged() && !request.isTriggerStatusChanged()) { return row; }

        if (dirtyIDs != null)
        {
            int len = dirtyIDs.length;

            for (int i = 0; i < len; i++)
            {
                int attID = dirtyIDs[i];

                // Replace old values with new ones.
                String oldStr = row.getValueByAtt(attID);

                // dirtyValues is read in step with dirtyIDs, so it must be at least as long.
                String newStr = dirtyValues[i];

                row.setValueByAtt(attID, newStr);

                row = table.setCellValue(hContext, objID, row, request, tInfo, attID, oldStr);

                // "-1" stands in for null only in the comparison below. The value already set on
                // the row is left as it was.
                if (oldStr == null)
                    oldStr = "-1";

                if (newStr == null)
                    newStr = "-1";

                // a changed version number sets the effective object on the request
                if (!oldStr.equals(newStr) && attID == 2000008523 && request.getEffObjVerNum() <= 0)
                {
                    String strVerNum = (newStr);

                    if (!("").equals(strVerNum))
                    {
                        int relatedObjVerNum = Integer.parseInt(strVerNum);

                        if (relObj != null)
                        {
                            request.setEffObjID(relObj.getObjectID());
                            request.setEffObjType(relObj.getObjClass());
                            // The version number is stored only for class 2000008297. The
                            // effective ID and type are set for any class.
                            if (relObj.getObjClass() == 2000008297)
                                request.setEffObjVerNum(relatedObjVerNum);
                        }
                    }
                }
            }
        }

        if (request.isTargetStatusChanged() || request.isTriggerStatusChanged())
        {
            // The rule change is logged before validation and the duplicate check, so a failure
            // there comes after this log call.
            table.logRuleChange(hContext, objID, (BaseRelationshipsRow) row, request, true, tInfo);
        }

        validateAppendOrUpdateRO(hContext, objID, request, false);

        tInfo.addRefreshLockedObject(objID);

        // lock-refresh the related obj only if it's not an external obj
        if (!ExternalHelper.isExternalObject(relObj.getObjClass()) && !ExternalHelper.isExternalObj(relObj.getObjClass()))
            tInfo.addRefreshLockedObject(relObj);

        // no duplicate is allowed
        checkRelationshipsDuplicate(hContext, request, objID, relObj);

        table.updateSaveRow(hContext, objID, row, request, tInfo);

        // after the request must be updated, update the relationships flag and
        // impacted flag

        try
        {
            // Flags are refreshed only when attribute 2000025266 or 2000025267 is dirty. For
            // 2000025267 the new value is parsed as a revision. For example, with values {"1234"},
            // the related object's flag is cleared for the row's old revision and set (true) for
            // revision 1234.
            IntArray dirtyAttsIntArray = new IntArray(request.getDirtyAttrIDs());
            if (dirtyAttsIntArray.contains(2000025266))
            {
                int changeID = 0;

                if (request.getRevision() != null)
                {
                    changeID = request.getRevision().getObjectID();
                }

                // update effective relationshipobject flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, objID.getObjClass(),
                        objID.getObjectID(), changeID, false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext, objID
                        .getObjClass(), objID.getObjectID(), -1, false);
            }

            // Every exception in this block is swallowed, so flex data is still saved and the row
            // returned even if a flag refresh fails.
            if (dirtyAttsIntArray.contains(2000025267))
            {
                // check the relationships in related object to show the flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsFlag(hContext, ((BaseRelationshipsRow) row).getRelatedCMObjID()
                        .getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsFlag(hContext, ((BaseRelationshipsRow) row).getRelatedCMObjID()
                        .getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer.parseInt(dirtyValues[dirtyAttsIntArray
                                .indexOf(2000025267)]), true);

                // Impacted flag
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, ((BaseRelationshipsRow) row)
                        .getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRelationshipsImpactedFlag(hContext, ((BaseRelationshipsRow) row)
                        .getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer
                        .parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]), false);

                BaseServiceRelationships serviceRelationships = ((BaseServiceRelationships) getTable(getRelationshipsTableID()));

                if ((BaseUtil.isRevisionControlledObjForRelationshipTable(objID.getObjClass())))
                {
                    serviceRelationships.updateItemObjRelationshipsFlag(hContext, objID.getObjClass(), objID.getObjectID(), false);

                }

                if ((BaseUtil.isRevisionControlledObjForRelationshipTable(row.getRelatedCMObjID().getObjClass())))
                {

                    serviceRelationships.updateItemObjRelationshipsFlag(hContext, row.getRelatedCMObjID().getObjClass(), row.getRelatedCMObjID()
                            .getObjectID(), false);

                }

                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext,
                        ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), ((BaseRelationshipsRow) row).getRevision(), false);
                ((BaseServiceRelationships) getTable(getRelationshipsTableID())).updateRevControlObjRelationshipsImpactedFlag(hContext,
                        ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjClass(), ((BaseRelationshipsRow) row).getRelatedCMObjID().getObjectID(), Integer
                                .parseInt(dirtyValues[dirtyAttsIntArray.indexOf(2000025267)]), false);
            }
        }
        catch (Exception e)
        {

        }

        // Flex data is saved after the row itself.
        table.saveFlexTableData(hContext, objID, row, request, tInfo);

        // The caller gets the VORow of the edited copy.
        VORow result = row.getVORow();

        return result;

    }

}
