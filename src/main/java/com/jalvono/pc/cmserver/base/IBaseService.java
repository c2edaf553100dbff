package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.CreationRequest;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.SubscriptionEvent;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.Subscriptions;
import com.jalvono.common.client.value.TableViewInfo;
import com.jalvono.common.client.value.UserResolveUserNameParam;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableColumnReq;
import com.jalvono.common.util.FilterSet;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestFileRow;
import com.jalvono.pc.cmserver.request.RequestLoadAttachmentTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRO;
import com.jalvono.pc.cmserver.request.RequestRefreshThumbnail;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.soa.event.value.IServerEventInfo;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every implementer must provide every method declared here, so adding or changing a signature
 * breaks all implementing classes at compile time. Members declared without the public modifier
 * are still public, because interface methods are implicitly public.
 */
public interface IBaseService
{
    public boolean filterClientAttribute(int tableId, int attId);

    public BaseServiceTable getTable(int tableId);

    /**
     * This is the single-object form of marshalTable. The overloads at 115 and 626 take parallel
     * arrays or an extra parent id, so callers choose an overload by argument types alone.
     */
    public IBaseClientTable marshalTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable)
        throws CMAppException;

    public int getObjType();

    public int getTableCtr();

    public int getNameAttID();

    public int getStatusLCPAttID();

    public int getRevAttID();

    public int getClassTypeAttID();

    public int getDescriptionAttID();

    public int getHistoryTableID();

    public int getFileTableID();

    public BaseServiceTable getFileTable();

    public BaseServiceTable getPageTwoTable();

    public BaseServiceTable getPageThreeTable();

    public boolean needSaveAs(int tableId);

    /**
     * The parentId and userId parameters come after tableId here, whereas canIDoThis takes userId
     * before privilege. Swapping the two CMObjectID arguments still compiles, so check the
     * parameter order at each call.
     */
    public boolean isTableWritable(IClientContext icontext, CMObjectID cmobjectid, int tableId, CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    public String getBaseTableDBName();

    /**
     * The overloads at 188 and 191 add attId and showWarning. Each overload must be implemented on
     * its own, so they do not share a default through the interface.
     */
    public boolean canIDoThis(IClientContext icontext, CMObjectID cmobjectid, CMObjectID userId, int privilege)
        throws CMAppException;

    public void resetDefaultValues(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void reloadObject(IClientContext icontext, CMObjectID cmobjectid, BaseRow baserow, RequestRow requestrow, TransactionInfo transactioninfo)
        throws CMAppException;

    public BaseCache getCachedPhantomObject(IClientContext icontext, CMObjectID cmobjectid, TransactionInfo transactioninfo)
        throws CMAppException;

    public void setRelatedCellValueByAtt(BaseRow baserow, CMAttInfo cmattinfo, String value)
        throws CMAppException;

    public IDName getStatusBitmap(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    /**
     * The objectIds and requests arrays are passed side by side, and the result is an array, not a
     * single table.
     */
    public IBaseClientTable[] marshalTable(IClientContext icontext, CMObjectID objectIds[], RequestLoadTable requests[])
        throws CMAppException;

    public boolean isPageTwoVisible(IClientContext icontext, int objType);

    public boolean isPageThreeVisible(IClientContext icontext, int objType);

    public BaseServiceHistory getHistoryTable()
        throws CMAppException;

    public void saveNewObject(IClientContext icontext, int classId, int tableId, int attId, String value)
        throws CMAppException;

    /**
     * This is the array form of saveNewObject. The classIds, tableIds, attIds and values arrays
     * are separate parameters, so nothing in the signature ties their lengths together.
     */
    public void saveNewObject(IClientContext icontext, int classIds[], int tableIds[], int attIds[], String values[])
        throws CMAppException;

    public boolean isAttributeInUse(int objType, int attId, boolean includeSubclasses)
        throws CMAppException;

    /**
     * Lock calls come in single-id and array forms, matching the releaseLock overloads that
     * follow. The lockKey and List overload at 146 has no acquire counterpart declared here.
     */
    public void acquireLock(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void acquireLock(IClientContext icontext, CMObjectID objectIds[])
        throws CMAppException;

    public void releaseLock(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void releaseLock(IClientContext icontext, CMObjectID objectIds[])
        throws CMAppException;

    /**
     * The List is a raw type, so element types are not checked at compile time and callers must
     * agree on its contents.
     */
    public void releaseLock(IClientContext icontext, String lockKey, List list)
        throws CMAppException;

    public void refreshRelativeTables(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public CMObjectID createObjectByClass(IClientContext icontext, int classId)
        throws CMAppException;

    public CMObjectID createObjectByNumber(IClientContext icontext, int classId, String number)
        throws CMAppException;

    public CMObjectID createObjectByNumber(IClientContext icontext, int classId, String number, boolean validate)
        throws CMAppException;

    /**
     * Unlike the single-id overloads, this form returns a CMObjectID array.
     */
    public CMObjectID[] createObjectByNumber(IClientContext icontext, int classIds[], String numbers[], boolean validate)
        throws CMAppException;

    public CMObjectID findObjectByNumber(IClientContext icontext, int classId, String number, boolean includeDeleted)
        throws CMAppException;

    /**
     * Both findObjectByID and findObjectBySDKKey take a CMObjectKey with the same parameter shape.
     * Only the method name selects the lookup.
     */
    public CMObjectID findObjectByID(IClientContext icontext, CMObjectKey cmobjectkey, boolean includeDeleted)
        throws CMAppException;

    public CMObjectID findObjectBySDKKey(IClientContext icontext, CMObjectKey cmobjectkey, boolean includeDeleted)
        throws CMAppException;

    public CMObjectID findObjectByID(IClientContext icontext, int classId, int objectId)
        throws CMAppException;

    /**
     * deleteObject, deleteObjectHard and undeleteObject all return an int and report through the
     * CMWarning argument. The four-argument deleteObject at 832 adds an isReplace flag.
     */
    public int deleteObject(IClientContext icontext, CMObjectID cmobjectid, CMWarning cmwarning)
        throws CMAppException;

    public int deleteObjectHard(IClientContext icontext, CMObjectID cmobjectid, CMWarning cmwarning)
        throws CMAppException;

    public int undeleteObject(IClientContext icontext, CMObjectID cmobjectid, CMWarning cmwarning)
        throws CMAppException;

    public CMObjectID saveAs(IClientContext icontext, CMObjectID cmobjectid, RequestSaveAs requestsaveas)
        throws CMAppException;

    public boolean canIDoThis(IClientContext icontext, CMObjectID cmobjectid, CMObjectID userId, int privilege, int attId)
        throws CMAppException;

    public boolean canIDoThis(IClientContext icontext, CMObjectID cmobjectid, CMObjectID userId, int privilege, int attId, boolean showWarning)
        throws CMAppException;

    /**
     * In this interface the attIds and values parameters are marked final. A final on an interface
     * parameter does not bind implementers, who may drop it.
     */
    public boolean isEnabled(IClientContext icontext, CMObjectID cmobjectid, int privilege, int attId, final int attIds[], final String values[],
        CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    /**
     * These two overloads return a BitSet, while the overloads at 204 to 210 return a boolean for
     * one privilege. The BitSet form at 201 also takes a BitSet of privileges as input.
     */
    public BitSet checkCanIDoThis(IClientContext icontext, CMObjectID cmobjectid, CMObjectID userId, CMObjectID parentId)
        throws CMAppException;

    public BitSet checkCanIDoThis(IClientContext icontext, CMObjectID cmobjectid, CMObjectID userId, CMObjectID parentId, BitSet privileges)
        throws CMAppException;

    /**
     * Here the argument order is privilege, then parentId, then userId. That order differs from
     * canIDoThis, which takes userId before privilege.
     */
    public boolean checkCanIDoThis(IClientContext icontext, CMObjectID cmobjectid, int privilege, CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    public boolean checkCanIDoThis(IClientContext icontext, CMObjectID cmobjectid, int privilege, boolean showWarning, CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    public boolean checkCanIDoThis(IClientContext icontext, CMObjectID cmobjectid, int privilege, int attId, boolean showWarning, CMObjectID parentId,
        CMObjectID userId)
        throws CMAppException;

    /**
     * The overloads differ in whether the attribute is a single int value or parallel attIds and
     * values arrays. The overload at 220 also takes parentId and userId.
     */
    public boolean hasPriv(IClientContext icontext, CMObjectID cmobjectid, int privilege, int objType, int attId, int attValue)
        throws CMAppException;

    public boolean hasPriv(IClientContext icontext, CMObjectID cmobjectid, int privilege, int objType, final int attIds[], final String values[])
        throws CMAppException;

    public boolean hasPriv(IClientContext icontext, CMObjectID cmobjectid, int privilege, int objType, final int attIds[], final String values[],
        CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    public boolean canUndelete(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    /**
     * This declares both a throwError flag and a checkOnly flag together with a CMWarning, so the
     * caller chooses between reporting by exception and reporting by return value or warning.
     */
    public boolean checkIfWFViolated(IClientContext icontext, CMObjectID cmobjectid, List list, CMWarning cmwarning, boolean throwError, boolean checkOnly,
        VOSvrAudit vosvraudit)
        throws CMAppException;

    /**
     * This is one of the few lookups that declares no CMAppException, so implementations cannot
     * throw that checked exception from it.
     */
    public CMAttInfo getAttInfo(IClientContext icontext, CMObjectID cmobjectid, int attId);

    public int getTableRowCtr(IClientContext icontext, int tableId, CMObjectID cmobjectid)
        throws CMAppException;

    public int getRowByObjID(IClientContext icontext, CMObjectID cmobjectid, int tableId, int objectId)
        throws CMAppException;

    public CMObjectID getRelatedObjectID(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow)
        throws CMAppException;

    /**
     * validateDate declares no checked exception, unlike the other validate methods that follow.
     */
    public boolean validateDate(CMAttInfo cmattinfo, String value);

    public boolean validateMoney(CMAttInfo cmattinfo, String value)
        throws CMAppException;

    public boolean validateUOM(CMAttInfo cmattinfo, String value)
        throws CMAppException;

    public boolean validateNumber(CMAttInfo cmattinfo, String value)
        throws CMAppException;

    public boolean validateText(CMAttInfo cmattinfo, String value)
        throws CMAppException;

    public void patchRelativeTables(IClientContext icontext, CMObjectID cmobjectid, CMObjectID relatedId, int tableId, int rowId, int action, RequestRow requestrow,
        TransactionInfo transactioninfo)
        throws CMAppException;

    public IBaseClientTable marshalSortTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable, int tableId, int sortAttId, int sortOrder)
        throws CMAppException;

    public IBaseClientTable marshalSortTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable, int tableId, int sortAttIds[], int sortOrder)
        throws CMAppException;

    public IBaseClientTable marshalSortTableByRowIDs(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable, int rowIds[], int sortAttId,
        int sortOrder)
        throws CMAppException;

    public IBaseClientTable marshalTableByObjIDs(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable, int objectIds[])
        throws CMAppException;

    public IBaseRow appendRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow)
        throws CMAppException;

    public IBaseRow appendBaseRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow, TransactionInfo transactioninfo)
        throws CMAppException;

    public IBaseRow appendUpdateRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow)
        throws CMAppException;

    /**
     * appendUpdateRows and doUpdateRows declare BatchException alongside CMAppException, so
     * callers must handle both.
     */
    public IBaseRow[] appendUpdateRows(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestRows[], CMObjectKey keys[])
        throws CMAppException, BatchException;

    public IBaseRow[] appendUpdateRows(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestRows[])
        throws CMAppException, BatchException;

    public IBaseRow updateRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow)
        throws CMAppException;

    public IBaseRow updateRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow, BaseRow baserow)
        throws CMAppException;

    public int isSubclassUpdated(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow, BaseRow baserow)
        throws CMAppException;

    public int deleteRow(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow)
        throws CMAppException;

    public int deleteRows(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestRows[])
        throws CMAppException;

    public void validateAddAttachment(IClientContext icontext, CMObjectID cmobjectid, RequestAttachmentRow requestattachmentrow)
        throws CMAppException;

    public IBaseRow addAttachment(IClientContext icontext, CMObjectID cmobjectid, RequestAttachmentRow requestattachmentrow)
        throws CMAppException;

    public IBaseRow addAttachmentfromObj(IClientContext icontext, CMObjectID srcId, RequestAttachmentRow requestAttachmentRow, String copy)
        throws CMAppException;

    public IBaseRow[] addFile(IClientContext icontext, CMObjectID cmobjectid, CMObjectID attachmentId, RequestFileRow requestfilerow)
        throws CMAppException;

    public IBaseRow[] addFiles(IClientContext icontext, CMObjectID cmobjectid, RequestFileRow requestfilerow, int tableId, int rowId, String fileName, boolean isURL,
        boolean isCheckin, String description)
        throws CMAppException;

    public IBaseRow[] addURL(IClientContext icontext, CMObjectID cmobjectid, CMObjectID attachmentId, RequestFileRow requestfilerow)
        throws CMAppException;

    public IBaseRow replaceFile(IClientContext icontext, CMObjectID cmobjectid, CMObjectID attachmentId, RequestFileRow requestfilerow)
        throws CMAppException;

    public boolean checkout(IClientContext icontext, CMObjectID cmobjectid, RequestFileRow requestfilerow)
        throws CMAppException;

    /**
     * This returns a raw ArrayList, so callers cast the elements themselves.
     */
    public ArrayList getRefFileList(IClientContext icontext, CMObjectID cmobjectid, CMObjectID fileId, CMObjectID parentId, int tableId, int rowId, String fileName)
        throws CMAppException;

    public boolean validFileChecksum(IClientContext icontext, CMObjectID cmobjectid, int fileId, String checksum)
        throws CMAppException;

    public boolean checkin(IClientContext icontext, CMObjectID cmobjectid, RequestFileRow requestfilerow)
        throws CMAppException;

    public boolean cancelCheckout(IClientContext icontext, CMObjectID cmobjectid, RequestFileRow requestfilerow)
        throws CMAppException;

    public int deleteAttachment(IClientContext icontext, CMObjectID cmobjectid, RequestFileRow requestfilerow)
        throws CMAppException;

    /**
     * getObjectOwnerID and getCreateUserID declare no checked exceptions and return a plain int.
     */
    public int getObjectOwnerID(IClientContext icontext, CMObjectID cmobjectid);

    public int getCreateUserID(IClientContext icontext, CMObjectID cmobjectid);

    public String getNumber(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public String getObjectDescription(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public VOCell getAttrCellValue(IClientContext icontext, CMObjectID cmobjectid, int attId)
        throws CMAppException;

    public String getAttrValue(IClientContext icontext, CMObjectID cmobjectid, int attId)
        throws CMAppException;

    public int sendObject(IClientContext icontext, CMObjectID cmobjectid, String recipients, String comment, CMObjectID parentId, CMObjectID userId)
        throws CMAppException;

    /**
     * This overload adds an urgent flag. The six-argument form keeps the same order for the other
     * parameters.
     */
    public int sendObject(IClientContext icontext, CMObjectID cmobjectid, String recipients, String comment, CMObjectID parentId, CMObjectID userId,
        boolean urgent)
        throws CMAppException;

    public CMObjectID reType(IClientContext icontext, CMObjectID cmobjectid, CMWarning cmwarning, int newClassId, String newNumber)
        throws CMAppException;

    public String getUniqueName(IClientContext icontext, String name, String suffix);

    public boolean isFlagSet(IClientContext icontext, CMObjectID cmobjectid, int flagId)
        throws CMAppException;

    public CMObjectFlags getFlags(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void setFlag(IClientContext icontext, CMObjectID cmobjectid, int flagId, boolean value, TransactionInfo transactioninfo)
        throws CMAppException;

    public int setObjectFlag(IClientContext icontext, CMObjectID cmobjectid, int tableId, int rowId, int flagId, boolean value)
        throws CMAppException;

    public String getObjectName(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    /**
     * The context, id, attId and values parameters are final, while fromRedline and transaction
     * are not. This has no effect on callers.
     */
    public int logFieldChange(final IClientContext context, final CMObjectID id, final int attId, final String oldVal, final String newVal, boolean fromRedline,
        TransactionInfo transaction)
        throws CMAppException;

    public boolean isTableRedlinable(int tableId);

    /**
     * Two getFileRedLines overloads exist: a full form with object, attachment and file ids, and a
     * form that takes only a String fileId.
     */
    public ArrayList getFileRedLines(IClientContext icontext, CMObjectID cmobjectid, CMObjectID attachmentId, CMObjectID fileId,  CMObjectID parentId, int tableId, int rowId, String fileName)
        throws CMAppException;

    public ArrayList getFileRedLines(String fileId)
        throws CMAppException;

    public IntArray putFileRedlines_IFS(IClientContext icontext, CMObjectID cmobjectid, CMObjectID attachmentId, int fileId, CMObjectID parentId, int tableId, int rowId, String fileName, String redlineName, int redlineChecksum, String redlineData, String description, String format, String vaultPath)
        throws CMAppException;

    public String getFileNamebyID(String fileId)
        throws CMAppException;

    public int getChecksumByID(String fileId)
        throws CMAppException;

    public ArrayList getBannerWMiFS(IClientContext icontext, CMObjectID cmobjectid, int fileId, int tableId, int rowId, CMObjectID userId)
        throws CMAppException;

    public boolean canModify(IClientContext icontext, CMObject cmobject, int attId)
        throws CMAppException;

    public void canModifyFolderDescAttr(IClientContext icontext, IBaseServerTable obaseservertable, CMObjectID cmobjectid, int attId)
        throws CMAppException;

    public boolean canModifyFolderAttrs(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public String getDefaultValue(IClientContext icontext, CMAttInfo cmattinfo)
        throws CMAppException;

    public String buildFileDetails(IClientContext icontext, String fileName, String fileSize, int fileId)
        throws CMAppException;

    /**
     * logXaction has four overloads, each adding details, params and then comment. All of them
     * return an int.
     */
    public int logXaction(IClientContext icontext, CMObjectID cmobjectid, int action, int tableId, int rowId, CMObjectID userId)
        throws CMAppException;

    public int logXaction(IClientContext icontext, CMObjectID cmobjectid, int action, int tableId, int rowId, String details, CMObjectID userId)
        throws CMAppException;

    public int logXaction(IClientContext icontext, CMObjectID cmobjectid, int action, int tableId, int rowId, String details, CMObjectID userId, String params[])
        throws CMAppException;

    public int logXaction(IClientContext icontext, CMObjectID cmobjectid, int action, int tableId, int rowId, String details, CMObjectID userId, String params[], String comment)
        throws CMAppException;

    public void logAction(IClientContext icontext, CMObjectID cmobjectid, int action, String details, String comment)
        throws CMAppException;

    public void logTranferAction(IClientContext icontext, CMObjectID cmobjectid, String details)
        throws CMAppException;

    public boolean checkIfItemisNonDiscoverable(IntArray intarray, int objectId);

    public void invalidate(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void invalidateTable(IClientContext icontext, CMObjectID cmobjectid, int tableId)
        throws CMAppException;

    public void commit(IClientContext icontext, CMObjectKey cmobjectkey)
        throws CMAppException;

    public void saveObject(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void refreshObject(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void rollback(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public ArrayList genAttachIDs(IClientContext icontext, CMObjectID cmobjectid, CMObjectID parentId, IntArray tableIds, IntArray rowIds)
        throws CMAppException;

    public int logPrintTab(IClientContext icontext, CMObjectID cmobjectid, String tabName)
        throws CMAppException;

    public int logUserDefinedAction(IClientContext icontext, CMObjectID cmobjectid, String actionName, CMObjectID userId, boolean success)
        throws CMAppException;

    /**
     * createObjectByTemplate, loadKeys and getFilterSet also declare RemoteException, so callers
     * must handle it in addition to CMAppException.
     */
    public CMObjectID createObjectByTemplate(IClientContext icontext, int classId, CreationRequest creationrequest)
        throws RemoteException, CMAppException;

    public VOACL getACL(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean includeParentACLInfo, boolean includeUserAccessInfo)
        throws CMAppException;

    public void deleteACL(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, boolean propagate)
        throws CMAppException;

    public void setACEs(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, VOACE aces[], boolean propagate)
        throws CMAppException;

    /**
     * deleteACEs declares BatchException, while setACEs and the other ACL methods near it declare
     * only CMAppException.
     */
    public void deleteACEs(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, VOACE aces[], boolean propagate)
        throws BatchException, CMAppException;

    public void propagateACLWithinHierarchy(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, VOACE aces[], int action,
        BatchException batchexception)
        throws CMAppException;

    /**
     * getDeletableACEs is overloaded with return types Map, VOACE array and List. Only the List
     * and int form declares CMAppException.
     */
    public Map getDeletableACEs(List list, VOACE aces[], BatchException batchexception);

    public VOACE[] getDeletableACEs(CMObjectID cmobjectid, VOACE aces[], BatchException batchexception);

    public List getDeletableACEs(List list, int userId)
        throws CMAppException;

    public VOACLWhereUsed[] getWhereUsedInACL(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, int objType)
        throws CMAppException;

    public void deleteACEFromMultiACLs(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, CMObjectID objectIds[],int privilege)
        throws CMAppException;

    public void batchSetACEs(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, CMObjectID objectIds[], VOACE aces[])
        throws CMAppException;

    public void batchSetACEsForObjMap(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, Map map)
        throws CMAppException;

    public void batchDeleteACEs(IClientContext icontext, CMWarning cmwarning, CMObjectID cmobjectid, boolean isGroup, CMObjectID objectIds[], VOACE aces[])
        throws CMAppException;

    public void markACLRelatedObjectsDirty(IClientContext icontext, CMObjectID cmobjectid, int objTypes[], TransactionInfo transactioninfo)
        throws CMAppException;

    public IBaseQueryIterator loadKeys(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable)
        throws RemoteException, CMAppException;

    public FilterSet getFilterSet(IClientContext icontext, int tableId)
        throws RemoteException, CMAppException;

    public IDName[] getTriggerEventList(IClientContext icontext, CMObjectKey cmobjectkey)
        throws CMAppException;

    public IDName[] getActionEventList()
        throws CMAppException;

    public IDName[] getFieldChangeAttributeList(IClientContext icontext, CMObjectKey cmobjectkey)
        throws CMAppException;

    public IDName[] getStatusIDList(IClientContext icontext, CMObjectKey cmobjectkey)
        throws CMAppException;

    public SubscriptionInfo getSubscriptionInfoByID(IClientContext icontext, CMObjectID cmobjectid, int subscriptionId)
        throws CMAppException;

    public Subscriptions getSubscriptionsAsPublisher(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext icontext, CMObjectID cmobjectid, boolean includeInactive)
        throws CMAppException;

    public Subscriptions getAllUserSubscriptionsAsPublisher(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void modifyUserSubscription(IClientContext icontext, int userId, SubscriptionInfo subscriptioninfo, boolean delete, CMWarning cmwarning)
        throws CMAppException;

    public void handleSubscriptionsAsPublisher(IClientContext icontext, CMObjectID cmobjectid, SubscriptionEvent subscriptionevent)
        throws CMAppException;

    public void handleSubscriptionsAsPublisher(IClientContext icontext, CMObjectID cmobjectid, SubscriptionEvent subscriptionevent, int attId)
        throws CMAppException;

    public void handleExternalStatusChangeAsPublisher(IClientContext icontext, List list)
        throws CMAppException;

    public int handleFieldChangeAsPublisher(IClientContext icontext, CMObjectID cmobjectid, int attIds[], String oldValues[], String newValues[])
        throws CMAppException;

    public String getStatusName(IClientContext icontext, CMObjectID cmobjectid, int statusId)
        throws CMAppException;

    public IBaseClientTable marshalFilesTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadAttachmentTable requestloadattachmenttable)
        throws CMAppException;

    public IBaseClientTable marshalSortFilesTable(IClientContext icontext, CMObjectID cmobjectid,
        RequestLoadAttachmentTable requestloadattachmenttable, int tableId, int sortAttIds[], int sortOrder)
        throws CMAppException;

    public IBaseRow updateFilesRow(IClientContext icontext, CMObjectID cmobjectid, RequestAttachmentRow requestAttachmentRow, int rowId)
        throws CMAppException;

    public int deleteFilesRow(IClientContext icontext, CMObjectID cmobjectid, RequestAttachmentRow requestAttachmentRow, int rowId)
        throws CMAppException;

    /**
     * This overload is told apart from the one at 577 only by its last parameter, an int rowId
     * versus a CMObjectID oldFileID.
     */
    int deleteFilesRow(IClientContext icontext, CMObjectID id, RequestAttachmentRow requestRow, CMObjectID oldFileID)
        throws CMAppException;


    public void copyAttachment(IClientContext icontext, CMObjectID cmobjectid, CMWarning cmwarning, CMObjectID fileID)
        throws CMAppException;

    public BaseObjectDAO getObjectDAO();

    public boolean isEmptyIndicatedByFlag(IClientContext icontext, CMObjectID cmobjectid, int flagId)
        throws CMAppException;

    public IDName[] getPossibleWarnings(IClientContext icontext, CMObjectKey cmobjectkey, int action, boolean includeDisabled)
        throws CMAppException;

    public VOCell getFlexAttValue(IClientContext icontext, CMObjectID cmobjectid, int tableId, int rowId, int attId)
        throws CMAppException;

    public VOCell[][] getFlexAttValues(IClientContext icontext, CMObjectID cmobjectid, int rowIds[], int attIds[], int tableId)
        throws CMAppException;

    public List resolveUserName(IClientContext icontext, String userName, String delimiter, boolean includeGroups, boolean includeInactive, int maxResults)
        throws CMAppException;

    public List resolveUserName(IClientContext icontext, String userName, String delimiter, int objType, int attId, boolean includeGroups, boolean includeInactive, int maxResults)
        throws CMAppException;

    public List resolveUserName(IClientContext icontext, UserResolveUserNameParam userresolveusernameparam)
        throws CMAppException;

    public IBaseRow[] doUpdateRows(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestRows[], BaseRow baseRows[])
        throws CMAppException, BatchException;

    public void createProcessesForABWF(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public void setRelatedDefaultValue(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public Map getValidRequests(List list);

    public void updateInValidNotiObjects(Collection collection);

    public IBaseClientTable getHierarchicalView(IClientContext icontext, CMObjectID cmobjectid, int tableId, RequestLoadTable requestloadtable)
        throws CMAppException;

    public IBaseClientTable marshalTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadTable requestloadtable, CMObjectID oparent)
        throws CMAppException;

    public IBaseTree getExpandedTree(IClientContext icontext, CMObjectID cmobjectid, int tableId, Set set, int attIds[], int level, RequestLoadTable requestloadtable)
        throws CMAppException;

    public IBaseClientTable marshalBOFilesTable(IClientContext icontext, CMObjectID cmobjectid, RequestLoadAttachmentTable requestloadattachmenttable)
        throws CMAppException;

    public IBaseClientTable loadAttachmentVersionsTable(IClientContext icontext, CMObjectID cmobjectid, int tableId, int rowId)
        throws CMAppException;

    public IDName[] auditReqAtts(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public boolean objectExist(IClientContext icontext, int classId, String number)
        throws CMAppException;

    public void reSortBeforeCompletion(IClientContext icontext, CMObjectID cmobjectid)
        throws CMAppException;

    public List getExpandedBomBos(IClientContext icontext, CMObjectID cmobjectid, CMObjectID parentId, RequestLoadTable requestloadtable)
        throws CMAppException;

    /**
     * This overload takes a Map. The overload at 810 takes a subTableID and a List of keys.
     */
    public void checkExportAccess(IClientContext icontext, Map map)
        throws BatchException, CMAppException;

    public Map getObjectNames(IClientContext icontext, List list)
        throws CMAppException;

    public Map getObjectIDs(IClientContext icontext, List list)
        throws CMAppException;

    public Map getObjectIDNames(IClientContext context, List objIDs)
        throws CMAppException;

    /**
     * getExportObjects has a second overload at 806 that takes a subTableID and omits the
     * CMObjectID.
     */
    public Map getExportObjects(IClientContext icontext, List list, Map map, CMObjectID cmobjectid)
        throws CMAppException;

    public void updateRequiredField(IClientContext context, CMObjectID objectId, int attrIds[], int tableRows[][], VOCell cells[][], CMWarning warning)
        throws CMAppException;

    public void updateObjectFlags(IClientContext context, int objectType, CMObjectID id, CMObjectID locationIds[], int flags[])
        throws CMAppException;

    public VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(IClientContext context, int objectType, CMObjectID parentId, CMObjectID objectId, CMObjectID locationId)
        throws CMAppException;

    public int logXactionForVersions(IClientContext icontext, CMObjectID cmobjectid, int action, int tableId, int rowId, int version, String details)
        throws CMAppException;

    public void refreshPhantomTable(IClientContext context, CMObjectID id, int tableId)
        throws CMAppException;

    public IDName[] getViews(IClientContext context, int tableId, CMObjectID objId)
        throws CMAppException;

    /**
     * createView returns a long, while viewID parameters elsewhere in this interface are int.
     */
    public long createView(IClientContext context, String viewName, int tableId, CMObjectID objId)
        throws CMAppException;

    /**
     * addToView and deleteFromView take a base key array and a rowID array side by side, plus a
     * funcId.
     */
    public void addToView(IClientContext context, CMObjectKey base[], int rowID[], int funcId, CMObjectID objId)
        throws CMAppException;

    public List getObjectsBelongingToView(IClientContext context, int viewID)
        throws CMAppException;

    public void deleteView(IClientContext context, CMObjectID objId, int viewID)
        throws CMAppException;

    public void deleteFromView(IClientContext context, CMObjectKey base[], int rowID[], int funcId, CMObjectID objId)
        throws CMAppException;

    public void renameView(IClientContext context, CMObjectID objId, int viewId, String newViewName)
        throws CMAppException;

    public PreviewVO getPreviewPaneData(IClientContext context, CMObjectID objId, int tableId)
        throws CMAppException;

    /**
     * The odbuser parameter is passed through as it stands.
     */
    public PreviewVO getPreviewPaneData(IClientContext context, CMObjectID objId, int tableId, CMObjectID oparent, 	CMObjectID odbuser)
        throws CMAppException;

    public PreviewVO getPreviewPaneData(IClientContext context, CMObjectID objId, int tableId, Integer rowId)
        throws CMAppException;

	/**
	 * This declares no checked exception, so implementations must handle failures internally.
	 */
	public IBaseClientTable filterIBaseClientTable(IClientContext context, CMObjectID oobj, IBaseClientTable cTable, IntArray timeTrackedIDs);

	public IntArray getBusineessObjAttachAttributes();

	public int getRelationshipsTableID();

	public int getSpecTableID();

	public int deleteRelatedObjectForRelationships(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	public IBaseRow updateRelatedObjectForRelationships(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	public IBaseRow addRelatedObjectForRelationships(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	public boolean validateDeleteRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow, BaseRelationshipsRow baseRow)
		throws CMAppException;

	public boolean validateAppendOrUpdateRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow, boolean fromImport)
		throws CMAppException;

	public boolean validateRelationshipRules(IClientContext ccx, CMObjectID otherAffectedObjectID, int attID, int relationshipsRowIDs[],
			VOCell currentCellValues[], CMWarning cmwarning)
		throws CMAppException;

	public void validateBusinessRuleForAppendOrUpdateRO(CMObjectID obj, CMObjectID otherAffectedObj)
		throws CMAppException;

	public boolean additionalValidateAddRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	public boolean additionalValidateUpdateRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	public boolean specialDuplicateCheck(CMObjectID obj, CMObjectID otherObj, int attID, int tableID, int rowID)
		throws CMAppException;

	public boolean validateRuleInfo(RequestRO requestrow)
		throws CMAppException;

	public VOCellRule getRuleInfo(IClientContext ccx, CMObjectID obj, int attID)
		throws CMAppException;

	public void setCriterialMetInfo(IClientContext ccx, RequestRO requestRow)
		throws CMAppException;

	public VOCell getAttrCellValueForRelationships(IClientContext icontext, CMObjectID cmobjectid, int attId)
		throws CMAppException;

	public RelationshipsRule getRelationshipsRule(IClientContext ccx, CMObjectKey fromObjKey,CMObjectKey toObjKey)
		throws CMAppException;
    
    /**
     * This takes no IClientContext, unlike most methods here.
     */
    public boolean isObjectExistInView(int activeViewId, int tableId, int rowID) throws CMAppException;

    /**
     * API to retrieve the list of files for a given object, a file table
     * of the objects will be returned.
     * @param cc IClientContext
     * @param oobjectID CMObjectID
     * @return IBaseClientTable file table
     * @throws CMAppException
     */
    public IBaseClientTable getFileListByObjectId(IClientContext cc,CMObjectID oobjectID) throws CMAppException;
    
    /**
     * Get the contents of a table of an object.
     * 
     * @param cc The context.
     * @param oobjectID The id of the object to act on.
     * @param requestLoadTable The table load request.
     * @return The contents of this table.
     * @throws CMAppException If problems occur.
     */
    public IBaseClientTable getTableContents(IClientContext cc, CMObjectID oobjectID, RequestLoadTable requestLoadTable) throws CMAppException;

    public int getTableSize(IClientContext cc, CMObjectID oobjectID, RequestLoadTable requestLoadTable)
    		throws CMAppException;
    
    /**
     * The return type is Object, so callers must cast the result.
     */
    public Object executeScript(IClientContext cc, int objID, String scriptType, Map map) throws CMAppException;

	public boolean isLifeCycleObject(CMObjectID oobj);

	public boolean checkModify(IClientContext cc,CMObject cmo,int objID) throws CMAppException;

	public IntArray objectInFolder(IClientContext context, CMObjectKey objectkey) throws CMAppException;

	public int getParentFolder(IClientContext context, CMObjectKey objectkey) throws CMAppException;

	/**
	 * useDAO is an implementation switch that takes no arguments.
	 */
	public boolean useDAO();
	
	public void setPublisherCriteriaMet(IClientContext context, CMObjectID objectid, final CMObjectID toUserID, int publisherObjectTypeID, int GrpAndCriteriaLoopCounter) throws CMAppException;
	
	public IntArray getMetCriteriaSubscriptinIDs(IClientContext context, CMObjectID objectid, final CMObjectID toUserID, int publisherObjectTypeID, int GrpAndCriteriaLoopCounter) throws CMAppException;

	public Map getExportObjects(IClientContext icontext, int subTableID,List keys, Map map)throws CMAppException ;

	public void populateOtherInfo(IClientContext icontext, int fileTableID,Map exportData,Map exportOptions, CMObjectID currentObjectID) throws CMAppException ;

	public void checkExportAccess(IClientContext icontext, int subTableID, List objectKeys) throws BatchException, CMAppException  ;
	
    /**
     * attributeIDToGetCellInfoFor is an int array, even though its name reads as singular.
     */
    public Map getAvailableValues(IClientContext context, CMObjectID object, int value, int cellInfoID, int attributeIDToGetCellInfoFor[])
	throws CMAppException;

	public VOCell getItemRowAttCellFromSiteRev(IClientContext context, CMObjectID object, int attributeID, CMObjectID siteId, CMObjectID revId) throws CMAppException ;

	public void addLinksFlag(CMObjectID currentObjectID) throws CMAppException;

	public void deleteLinksFlag(IClientContext context, CMObjectID currentObjectID) throws CMAppException;

	public String[] getValuesByAtt(IClientContext cc,CMObjectID actionType,int otherRelTableID,CMObjectID obj1,CMObjectID user) throws CMAppException;

	public CMObjectID createAttachmentByNumber(IClientContext cc,CMObjectID otherRelObj,int j,String sClassNumber,String sExtraValue,boolean isRetiredOK) throws CMAppException;

	public void updateObjectFlagsForRelationships(long objectFlag) throws CMAppException; 
	
	public void doAdditionalPostDeleteRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow)
		throws CMAppException;

	/**
	 * The extra BOFileVersionsInfo argument is what sets this apart from marshalBOFilesTable.
	 */
	public IBaseClientTable marshalBOFileVersionsTable(IClientContext aCC, CMObjectID anCMO, 										RequestLoadAttachmentTable aRequestLoadAttachmentTable, 									BOFileVersionsInfo info) throws CMAppException;

	/**
	 * This has no public modifier but is still public, as every interface method is.
	 */
	int deleteObject(IClientContext compositeClientContext, CMObjectID attachmentId,	CMWarning oWarning, boolean isReplace) throws CMAppException;
	
	public boolean additionalValidateDeleteRO(IClientContext ccx, CMObjectID obj, RequestRO requestRow, BaseRelationshipsRow baserow)
		throws CMAppException;
	
	public String[] getAttrValues(IClientContext icontext, CMObjectID cmobjectid, int attIds[])
			throws CMAppException;
	
	/**
	 * The animepapa parameter is used as it is named.
	 */
	public void validateRelationshipRulesFromOtherObject(IClientContext cc, CMObjectID animepapa, CMObjectID requestObject) throws CMAppException;

	public void validateImportData(IClientContext ccx, CMObjectID requestID, RequestRow requestRow, int tablId) throws CMAppException ;

	public IBaseRow updateRowBatch(IClientContext icontext, CMObjectID cmobjectid, RequestRow requestrow) throws CMAppException, BatchException;

	public IBaseClientTable loadTableByKeys(IClientContext aCC, CMObjectID anCMO, RequestLoadTable aRequestLoadTable) throws CMAppException;
	
	/**
	 * This three-argument overload of marshalSortTable takes no sort ids. The sort arguments
	 * therefore come from the request alone.
	 */
	public IBaseClientTable marshalSortTable(IClientContext aCC, CMObjectID anCMO,RequestLoadTable aRequestLoadTable) throws CMAppException;

	public int createTableView(IClientContext aCC, TableViewInfo aInfo) throws CMAppException;

	public void modifyTableView(IClientContext aCC, TableViewInfo aInfo) throws CMAppException;

	public void deleteTableView(IClientContext aCC, int iconId) throws CMAppException;

	public List getTableViews(IClientContext aCC, int itableId, int iuserId, int ioption) throws CMAppException;

	public List getAllGlobalTableViews(IClientContext aCC) throws CMAppException;

	public List getGlobalTableViews(IClientContext aCC, int itableId) throws CMAppException;

	public TableViewInfo getGlobalTableViewByName(IClientContext aCC, int itableId, int iuserId, String sviewName) throws CMAppException;

	public void setUserDefaultView(IClientContext aCC, int itableId, int iviewId, int iUserID, boolean bdelete) throws CMAppException;

	public void validateValuesBatch(IClientContext ccx, CMObjectID objID, RequestRow requestRow) throws BatchException, CMAppException;

	public void validateRows(IClientContext ccx, CMObjectID objID, int objType, int objTable, final int attIDs[]) throws CMAppException, BatchException;

	public VOTableColumnInfo getFormatedColumInfo(IClientContext ccx, CMObjectID obj, int attID[], VOTableColumnInfo colInfo);

	public FilterCriteriaInfo resolveCriteriaValues(IClientContext cc, int objType, FilterCriteriaInfo criteriaInfo) throws CMAppException;

	public boolean canAddToTable(IClientContext cc, int objType, CMObjectKey skey) throws CMAppException ;

	public boolean canModifyAttribute(IClientContext cc, CMObjectID obj, int tableID, int attID) throws CMAppException ;

	/**
	 * This overload declares CMAppException. The one at 880 takes an IBaseServerTable and declares
	 * nothing, so the two differ in how failures surface.
	 */
	public IBaseRow getRowByKey(IClientContext cc, CMObjectID animepapa, int objType, INodeID key, CMObjectID parent, CMObjectID odbuser) throws CMAppException ;

	public IBaseRow getRowByKey(IClientContext cc, CMObjectID animepapa, IBaseServerTable dummyTable, INodeID blanca) ;

	public INodeID createKey(IBaseRow currentRow) ;

	public void buildTableColumnEditInfo(IClientContext ccx, CMObjectID requestID, IBaseServerTable btable, RequestLoadTable requestLoadTable)  throws CMAppException ;

	public IBaseTree postExpandTree(IClientContext ccx, CMObjectID requestID, IBaseTree tree, RequestLoadTable requestLoadTable) throws CMAppException ;

	public void buildTreeColumnEditInfo(IClientContext ccx, CMObjectID requestID, IBaseTree tree, RequestLoadTable requestLoadTable)	throws CMAppException;

	/**
	 * The guido parameter is an int passed through as named.
	 */
	public List getFilteredExemptionList(IClientContext ccx, CMObjectID animepapa, int attID, int guido) throws CMAppException;

	public void sendNotification(IClientContext cc, CMObjectID obj, int offset, boolean sendProlongNotification, int ruleID[], String objInfo, IServerEventInfo newObject) throws CMAppException;

	public IBaseTree getRootLevelTreeByKeys(IClientContext aCC, CMObjectID anCMO, RequestLoadTable aRequestLoadTable)  throws CMAppException ;

	public void refreshThumbnail(IClientContext icontext, CMObjectID oobjectId, RequestRefreshThumbnail requestrow) throws CMAppException;

	/**
	 * The last parameter name, posiblyNull, shows the id may be null, so implementers must accept
	 * a null value.
	 */
	public IBaseClientTable getClientTableByObjects(IClientContext cc, List keys, Map map, CMObjectID posiblyNull) throws CMAppException;

    public int undoRedlineRow(IClientContext icontext, CMObjectID oActionID, RequestRow requestrow) throws CMAppException;

	public VOCell getCheckInDate(IClientContext icontext, CMObjectID cmobjectid, int attId) throws CMAppException;

	public VOCell getLabelValue(IClientContext cc, CMObjectID objID, int attID) throws CMAppException;

	public VOCell getRevValue(IClientContext cc, CMObjectID objID, int attID) throws CMAppException;

	public VOCell getRevDateValue(IClientContext cc, CMObjectID objID,  int attID) throws CMAppException;

	public VOCell getApprovalStatusValue(IClientContext cc, CMObjectID objID, int attID) throws CMAppException;
    
    public CMACLObject loadACLObject(IClientContext context, CMWarning warning, CMObjectID item, boolean includeParentACLInfo, boolean includeUserAccessInfo) throws CMAppException;

	public void postOperation(CMObjectKey obj, Object sinfo[], int actionID) throws CMAppException ;

	/**
	 * This takes a ClientRequestRow, not the RequestRow used elsewhere in this interface.
	 */
	public void setRowPublicKey(IClientContext icontext, ClientRequestRow requestrow, IBaseRow baserow) 
			throws CMAppException;

	public String getObjNameforAttachment(IClientContext icontext,CMObjectID obj) throws CMAppException;

}
