/*
 * Declares the contract a server-side object service implements: loading object tables into client
 * form, creating, finding, saving and deleting objects, checking privileges, locking, handling
 * attachments and files, logging actions, and managing ACLs, subscriptions, views and
 * relationships. Many methods take an IClientContext first and a CMObjectID naming the object
 * acted on, and they report failures as CMAppException, with batch forms also declaring
 * BatchException. Request objects from the request package carry the inputs for table, row, file
 * and relationship calls. Results come back as IBaseClientTable, IBaseRow, VOCell, IDName arrays
 * or plain ids. Seven methods also accept a TransactionInfo, which lets a caller hand one
 * transaction from call to call.
 */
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
 * No constants and no default methods are declared, so an implementing class must give a body for
 * every method below. Adding a method here stops each implementation from compiling until it
 * supplies one.
 */
public interface IBaseService
{
    /**
     * This method takes no client context and declares no checked exception, so callers can use it
     * outside a try block for CMAppException.
     */
    public boolean filterClientAttribute(int classId, int attributeId);

    /**
     * Here the result is the package's BaseServiceTable type, looked up by a numeric table id
     * alone, whereas the marshal methods return the IBaseClientTable interface.
     */
    public BaseServiceTable getTable(int tableID);

    /**
     * This is the single-object form of marshalTable. The other overloads take parallel arrays or
     * an extra parent id, so callers choose an overload by argument types alone.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request)
        throws CMAppException;

    /**
     * The int getters from here through getFileTableID take no arguments and declare no exception.
     * Nothing in the interface ties getFileTableID to the table that getFileTable returns, so an
     * implementation must keep the two consistent itself.
     */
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

    /**
     * Only a table id is taken here, with no object or context, so any answer an implementation
     * gives is per table rather than per object.
     */
    public boolean needSaveAs(int tableID);

    /**
     * The changeID and siteID parameters come after table here, whereas canIDoThis takes changeID
     * before action. Swapping the two CMObjectID arguments still compiles, so check the
     * parameter order at each call.
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    public String getBaseTableDBName();

    /**
     * The overloads further down add nextStatusID and forChangeStatusAction. Each overload must be
     * implemented on its own, so they do not share a default through the interface.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action)
        throws CMAppException;

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID)
        throws CMAppException;

    /**
     * The methods that take a TransactionInfo are reloadObject, getCachedPhantomObject,
     * patchRelativeTables, appendBaseRow, setFlag, logFieldChange and markACLRelatedObjectsDirty.
     * No other method in the interface has a parameter for one.
     */
    public void reloadObject(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo)
        throws CMAppException;

    /**
     * The result is the package's BaseCache type, and the call takes the same TransactionInfo a
     * caller passes to reloadObject.
     */
    public BaseCache getCachedPhantomObject(IClientContext hContext, CMObjectID objID, TransactionInfo tInfo)
        throws CMAppException;

    /**
     * This method takes no client context, only the related row, its attribute info and a String
     * value, and it may still throw CMAppException.
     */
    public void setRelatedCellValueByAtt(BaseRow relatedRow, CMAttInfo relatedAttInfo, String dirtyValue)
        throws CMAppException;

    public IDName getStatusBitmap(IClientContext hContext, CMObjectID objID)
        throws CMAppException;

    /**
     * The itemID and request arrays are passed side by side, and the result is an array, not a
     * single table.
     */
    public IBaseClientTable[] marshalTable(IClientContext hContext, CMObjectID itemID[], RequestLoadTable request[])
        throws CMAppException;

    /**
     * The two page-visibility checks take a class id rather than an object id, and neither
     * declares an exception, unlike getPageTwoTable and getPageThreeTable above, which take no
     * arguments at all.
     */
    public boolean isPageTwoVisible(IClientContext hContext, int classID);

    public boolean isPageThreeVisible(IClientContext hContext, int classID);

    /**
     * Unlike getHistoryTableID, this getter declares CMAppException and returns the package's
     * BaseServiceHistory type, so a caller needing the table object must handle a failure the int
     * getter cannot raise.
     */
    public BaseServiceHistory getHistoryTable()
        throws CMAppException;

    /**
     * The object id is passed here as a plain int rather than a CMObjectID, together with a class,
     * a subclass and a number string.
     */
    public void saveNewObject(IClientContext hContext, int objID, int objClass, int subClass, String strNumber)
        throws CMAppException;

    /**
     * This is the array form of saveNewObject. The objID, objClass, subClass and strNumber arrays
     * are separate parameters, so nothing in the signature ties their lengths together.
     */
    public void saveNewObject(IClientContext hContext, int objID[], int objClass[], int subClass[], String strNumber[])
        throws CMAppException;

    /**
     * This check takes no context. Its purgeData flag is a plain boolean that sits right after two
     * ints, so check the argument order at each call.
     */
    public boolean isAttributeInUse(int classID, int attID, boolean purgeData)
        throws CMAppException;

    /**
     * Lock calls come in single-id and array forms, matching the releaseLock overloads that
     * follow. The baseTableName and List overload has no acquire counterpart declared here.
     */
    public void acquireLock(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    public void acquireLock(IClientContext hContext, CMObjectID ids[])
        throws CMAppException;

    public void releaseLock(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    public void releaseLock(IClientContext hContext, CMObjectID ids[])
        throws CMAppException;

    /**
     * The ids list has no element type, so the compiler cannot check what goes in it. It is paired
     * with a base table name string instead of being given as CMObjectID values.
     */
    public void releaseLock(IClientContext hContext, String baseTableName, List ids)
        throws CMAppException;

    public void refreshRelativeTables(IClientContext context, CMObjectID id)
        throws CMAppException;

    /**
     * These creation methods share the name-free form (context, subclass, then an optional number)
     * and each returns the new CMObjectID. The wasAutonumbered overload differs from the one above
     * only by its trailing boolean.
     */
    public CMObjectID createObjectByClass(IClientContext hContext, int subClass)
        throws CMAppException;

    public CMObjectID createObjectByNumber(IClientContext hContext, int subClass, String number)
        throws CMAppException;

    public CMObjectID createObjectByNumber(IClientContext hContext, int subClass, String number, boolean wasAutonumbered)
        throws CMAppException;

    /**
     * The subClass and number arrays are parallel parameters, so element i of each describes one
     * object. The result is an array of ids rather than one id.
     */
    public CMObjectID[] createObjectByNumber(IClientContext hContext, int subClass[], String number[], boolean maybeMultiRecords)
        throws CMAppException;

    /**
     * The three lookups above findObjectByID(int, int) take an fIncludeDeleted flag, while that
     * last overload takes none. It uses a base class id and an int object id instead of a
     * CMObjectKey.
     */
    public CMObjectID findObjectByNumber(IClientContext hContext, int objClass, String number, boolean fIncludeDeleted)
        throws CMAppException;

    public CMObjectID findObjectByID(IClientContext hContext, CMObjectKey key, boolean fIncludeDeleted)
        throws CMAppException;

    /**
     * This lookup has the same parameter types as the first findObjectByID, so the compiler cannot
     * catch a call sent to the wrong one. The method name alone picks which kind of key is
     * matched.
     */
    public CMObjectID findObjectBySDKKey(IClientContext hContext, CMObjectKey key, boolean fIncludeDeleted)
        throws CMAppException;

    public CMObjectID findObjectByID(IClientContext hContext, int baseClass, int objectID)
        throws CMAppException;

    /**
     * deleteObject, deleteObjectHard and undeleteObject all return an int and report through the
     * CMWarning argument. The four-argument deleteObject further down adds a checkPriv flag.
     */
    public int deleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask)
        throws CMAppException;

    public int deleteObjectHard(IClientContext hContext, CMObjectID objID, CMWarning warningMask)
        throws CMAppException;

    public int undeleteObject(IClientContext hContext, CMObjectID objID, CMWarning warningMask)
        throws CMAppException;

    /**
     * The SaveAs request carries the inputs, and a new CMObjectID is returned rather than the
     * source id being changed in place.
     */
    public CMObjectID saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request)
        throws CMAppException;

    /**
     * Each canIDoThis overload keeps the order context, id, changeID, action, and appends
     * nextStatusID and then forChangeStatusAction. Because action and nextStatusID are both ints,
     * swapping them compiles.
     */
    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action, int nextStatusID)
        throws CMAppException;

    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action, int nextStatusID, boolean forChangeStatusAction)
        throws CMAppException;

    /**
     * In this interface the overrideAttIDs and overrideAttValues parameters are marked final. A
     * final on an interface parameter does not bind implementers, who may drop it.
     */
    public boolean isEnabled(IClientContext hContext, CMObjectID id, int action, int rowID, final int overrideAttIDs[], final String overrideAttValues[],
        CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    /**
     * These two overloads return a BitSet, while the overloads that follow return a boolean for
     * one privilege. The second BitSet form also takes a BitSet of privileges as input.
     */
    public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    /**
     * The BitSet actionsToCheck input lets a caller ask about a chosen set of actions in one call.
     * The first overload above has no such input.
     */
    public BitSet checkCanIDoThis(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID siteID, BitSet actionsToCheck)
        throws CMAppException;

    /**
     * Here the argument order is action, then changeID, then siteID. That order differs from
     * canIDoThis, which takes changeID before action.
     */
    public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    /**
     * The missingUser boolean comes between action and changeID, so adding or dropping it shifts
     * the CMObjectID arguments that follow.
     */
    public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, boolean missingUser, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    /**
     * Here nextStatusID and forChangeStatusAction come before changeID and siteID, the reverse of
     * canIDoThis, where they come last.
     */
    public boolean checkCanIDoThis(IClientContext hContext, CMObjectID objID, int action, int nextStatusID, boolean forChangeStatusAction, CMObjectID changeID,
        CMObjectID siteID)
        throws CMAppException;

    /**
     * The overloads differ in whether the attribute is a single int value or parallel
     * overrideAttIds and overrideAttValues arrays. The last overload also takes change and site.
     */
    public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int attID, int curStatID, int nextStatID)
        throws CMAppException;

    /**
     * As with isEnabled, the final markers on the override arrays here and in the next overload do
     * not constrain implementers. The two arrays are parallel, one attribute id per value string.
     */
    public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID, final int overrideAttIds[], final String overrideAttValues[])
        throws CMAppException;

    public boolean hasPriv(IClientContext hContext, CMObjectID objID, int action, int rowID, final int overrideAttIds[], final String overrideAttValues[],
        CMObjectID change, CMObjectID site)
        throws CMAppException;

    /**
     * This check returns a boolean, whereas undeleteObject above returns an int and reports
     * through a CMWarning.
     */
    public boolean canUndelete(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    /**
     * This declares a needException flag together with a CMWarning, so the caller chooses between
     * reporting by exception and reporting by return value or warning.
     */
    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList, CMWarning warningMask, boolean needException, boolean multiAppend,
        VOSvrAudit voa)
        throws CMAppException;

    /**
     * The context parameter here is named handle, and no exception is declared. A lookup failure
     * therefore cannot surface as CMAppException from this method.
     */
    public CMAttInfo getAttInfo(IClientContext handle, CMObjectID id, int attID);

    public int getTableRowCtr(IClientContext hContext, int table, CMObjectID id)
        throws CMAppException;

    /**
     * Four arguments are passed, with the table and the row's object id both as plain ints after
     * the CMObjectID, so their order must be checked at each call.
     */
    public int getRowByObjID(IClientContext hContext, CMObjectID objID, int table, int nRowObjID)
        throws CMAppException;

    public CMObjectID getRelatedObjectID(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException;

    /**
     * Of the five validators, only validateDate declares no CMAppException. Each takes the
     * attribute info and the raw String value and returns a boolean.
     */
    public boolean validateDate(CMAttInfo attr, String value);

    public boolean validateMoney(CMAttInfo attr, String value)
        throws CMAppException;

    public boolean validateUOM(CMAttInfo attr, String value)
        throws CMAppException;

    public boolean validateNumber(CMAttInfo attr, String value)
        throws CMAppException;

    public boolean validateText(CMAttInfo attr, String value)
        throws CMAppException;

    /**
     * The tableID, tableID2 and pid arguments are three consecutive ints, so an exchanged pair
     * still compiles. The two CMObjectID arguments before them have the same risk.
     */
    public void patchRelativeTables(IClientContext hContext, CMObjectID objID, CMObjectID relatedObjID, int tableID, int tableID2, int pid, RequestRow request,
        TransactionInfo tInfo)
        throws CMAppException;

    /**
     * The sort overloads take either one sortingAttrID or an int array of sort attributes, plus a
     * blockSize and a sortingFlag. A third overload further down takes only the request.
     */
    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int sortingAttrID, int sortingFlag)
        throws CMAppException;

    public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int blockSize, int sortAtts[], int sortingFlag)
        throws CMAppException;

    /**
     * Here the table is limited to the given int row ids and sorted by one attribute, with no
     * blockSize parameter.
     */
    public IBaseClientTable marshalSortTableByRowIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int rowIDs[], int sortingAttrID,
        int sortingFlag)
        throws CMAppException;

    /**
     * The objIDs array is an int array of object ids rather than CMObjectID values.
     */
    public IBaseClientTable marshalTableByObjIDs(IClientContext hContext, CMObjectID objID, RequestLoadTable request, int objIDs[])
        throws CMAppException;

    public IBaseRow appendRow(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException;

    /**
     * Among the append methods only appendBaseRow takes a TransactionInfo. appendRow and
     * appendUpdateRow take just the context, object id and row request.
     */
    public IBaseRow appendBaseRow(IClientContext hContext, CMObjectID objID, RequestRow request, TransactionInfo tInfo)
        throws CMAppException;

    public IBaseRow appendUpdateRow(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException;

    /**
     * Both appendUpdateRows overloads declare BatchException as well as CMAppException. This one
     * adds a childKeys array that sits beside the requests array.
     */
    public IBaseRow[] appendUpdateRows(IClientContext context, CMObjectID objectID, RequestRow requests[], CMObjectKey childKeys[])
        throws CMAppException, BatchException;

    public IBaseRow[] appendUpdateRows(IClientContext context, CMObjectID parentObjectID, RequestRow requests[])
        throws CMAppException, BatchException;

    public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException;

    /**
     * The extra BaseRow workRow is the only difference from the overload above, and
     * isSubclassUpdated below takes the same four parameters.
     */
    public IBaseRow updateRow(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
        throws CMAppException;

    public int isSubclassUpdated(IClientContext hContext, CMObjectID objID, RequestRow request, BaseRow workRow)
        throws CMAppException;

    /**
     * deleteRow and deleteRows return an int, not a row, unlike the append and update methods,
     * which return IBaseRow values.
     */
    public int deleteRow(IClientContext hContext, CMObjectID objID, RequestRow request)
        throws CMAppException;

    public int deleteRows(IClientContext hContext, CMObjectID objID, RequestRow requests[])
        throws CMAppException;

    public void validateAddAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
        throws CMAppException;

    public IBaseRow addAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
        throws CMAppException;

    /**
     * The fromObj String is the only parameter beyond those of addAttachment above.
     */
    public IBaseRow addAttachmentfromObj(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, String fromObj)
        throws CMAppException;

    /**
     * addFile, addURL and replaceFile all take the owning object id, then an attachment id, then
     * the file request. Only replaceFile returns a single row instead of an array.
     */
    public IBaseRow[] addFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
        throws CMAppException;

    /**
     * Nine parameters are passed, including two adjacent booleans, asAll and addURL, and three
     * Strings split across the list. Swapped booleans compile silently, so check each call.
     */
    public IBaseRow[] addFiles(IClientContext hContext, CMObjectID objID, RequestFileRow request, int subclass, int autonumberid, String prefix, boolean asAll,
        boolean addURL, String folderDesc)
        throws CMAppException;

    public IBaseRow[] addURL(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
        throws CMAppException;

    public IBaseRow replaceFile(IClientContext hContext, CMObjectID objID, CMObjectID attachID, RequestFileRow request)
        throws CMAppException;

    /**
     * checkout, checkin and cancelCheckout share one signature shape, taking the object id and a
     * RequestFileRow and returning a boolean.
     */
    public boolean checkout(IClientContext hContext, CMObjectID objID, RequestFileRow request)
        throws CMAppException;

    /**
     * The result is an ArrayList with no element type, so callers cast each element. The ids are
     * followed by a version number, a page and a file id string.
     */
    public ArrayList getRefFileList(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID attachID, int versionNum, int page, String fileID)
        throws CMAppException;

    public boolean validFileChecksum(IClientContext hContext, CMObjectID bID, int rowID, String ifsURL)
        throws CMAppException;

    public boolean checkin(IClientContext hContext, CMObjectID objID, RequestFileRow request)
        throws CMAppException;

    public boolean cancelCheckout(IClientContext hContext, CMObjectID objID, RequestFileRow request)
        throws CMAppException;

    /**
     * Although named for attachments, this takes a RequestFileRow, the same request type as the
     * file methods above, and returns an int.
     */
    public int deleteAttachment(IClientContext hContext, CMObjectID objID, RequestFileRow request)
        throws CMAppException;

    /**
     * Neither owner nor creator lookup declares an exception, so both return an int user id
     * directly.
     */
    public int getObjectOwnerID(IClientContext hContext, CMObjectID objID);

    public int getCreateUserID(IClientContext hContext, CMObjectID id);

    public String getNumber(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    public String getObjectDescription(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    public VOCell getAttrCellValue(IClientContext hContext, CMObjectID id, int attrID)
        throws CMAppException;

    public String getAttrValue(IClientContext hContext, CMObjectID id, int attrID)
        throws CMAppException;

    /**
     * The second sendObject overload adds only a trailing bUrgent flag. Both take recipients and
     * comments as Strings, where swapping them compiles.
     */
    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    public int sendObject(IClientContext hContext, CMObjectID id, String recipients, String comments, CMObjectID changeID, CMObjectID siteID,
        boolean bUrgent)
        throws CMAppException;

    /**
     * The warning argument comes third here, before the new subclass id and number, and a
     * CMObjectID is returned rather than void.
     */
    public CMObjectID reType(IClientContext hContext, CMObjectID objID, CMWarning warning, int newSubclassID, String newNumber)
        throws CMAppException;

    /**
     * This method takes a context named client, two name Strings and no object id, and it declares
     * no exception.
     */
    public String getUniqueName(IClientContext client, String name1, String name2);

    /**
     * The flag methods address a flag by int offset. setFlag takes a TransactionInfo, while
     * setObjectFlag also takes a table id and row id and returns an int.
     */
    public boolean isFlagSet(IClientContext hContext, CMObjectID objID, int offset)
        throws CMAppException;

    public CMObjectFlags getFlags(IClientContext hContext, CMObjectID objID)
        throws CMAppException;

    public void setFlag(IClientContext context, CMObjectID object, int offset, boolean flag, TransactionInfo tnx)
        throws CMAppException;

    public int setObjectFlag(IClientContext hContext, CMObjectID objID, int nTableID, int nRowID, int nOffset, boolean bValue)
        throws CMAppException;

    public String getObjectName(IClientContext hContext, CMObjectID id)
        throws CMAppException;

    /**
     * The hContext, id, attID, oldValue and newValue parameters are final, while logAlways and
     * tInfo are not. This has no effect on callers.
     */
    public int logFieldChange(final IClientContext hContext, final CMObjectID id, final int attID, final String oldValue, final String newValue, boolean logAlways,
        TransactionInfo tInfo)
        throws CMAppException;

    /**
     * Only a table id is taken here, with no context or exception, like needSaveAs above.
     */
    public boolean isTableRedlinable(int table);

    /**
     * Two getFileRedLines overloads exist: a full form with object, attachment and file ids, and a
     * form that takes only a String fileID.
     */
    public ArrayList getFileRedLines(IClientContext hContext, CMObjectID objID, CMObjectID changeID, CMObjectID secondChangeKey,  CMObjectID attachID, int versionNum, int page, String fileID)
        throws CMAppException;

    public ArrayList getFileRedLines(String fileID)
        throws CMAppException;

    /**
     * Fourteen parameters are passed, with runs of adjacent Strings (fileID, RLFileID, RLName,
     * RLDescription, RLSession, replaceMarkUpID). Any two of these can be swapped without a
     * compile error. The result is an IntArray.
     */
    public IntArray putFileRedlines_IFS(IClientContext hContext, CMObjectID objID, CMObjectID changeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
        throws CMAppException;

    /**
     * Both lookups take only a String file id and no context.
     */
    public String getFileNamebyID(String fileID)
        throws CMAppException;

    public int getChecksumByID(String fileID)
        throws CMAppException;

    public ArrayList getBannerWMiFS(IClientContext hContext, CMObjectID objID, int attach_mapID, int fileVersion, int page, CMObjectID changeID)
        throws CMAppException;

    /**
     * The object here is a CMObject rather than a CMObjectID. checkModify further down has the
     * same parameter types and return type.
     */
    public boolean canModify(IClientContext context, CMObject object, int attId)
        throws CMAppException;

    /**
     * The return type is void, so a caller can observe the outcome only through CMAppException or
     * side effects.
     */
    public void canModifyFolderDescAttr(IClientContext hContext, IBaseServerTable table, CMObjectID itemID, int attID)
        throws CMAppException;

    public boolean canModifyFolderAttrs(IClientContext hContext, CMObjectID attachID)
        throws CMAppException;

    public String getDefaultValue(IClientContext hContext, CMAttInfo att)
        throws CMAppException;

    public String buildFileDetails(IClientContext hContext, String attachNumber, String fileName, int version)
        throws CMAppException;

    /**
     * logXaction has four overloads, each adding detailInfo, fileIDs and then fromObj. All of them
     * return an int.
     */
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act, int fileVersion, CMObjectID changeID)
        throws CMAppException;

    /**
     * fileVersion and changeID keep the same positions in all four overloads. Each added argument
     * is appended at the end, so a call that drops trailing arguments still reaches an overload.
     */
    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act, int fileVersion, String detailInfo, CMObjectID changeID)
        throws CMAppException;

    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act, int fileVersion, String detailInfo, CMObjectID changeID, String fileIDs[])
        throws CMAppException;

    public int logXaction(IClientContext hContext, CMObjectID objID, int rowID, int act, int fileVersion, String detailInfo, CMObjectID changeID, String fileIDs[], String fromObj)
        throws CMAppException;

    /**
     * logAction returns void, unlike the logXaction overloads, and takes old and new values as
     * Strings.
     */
    public void logAction(IClientContext hContext, CMObjectID objID, int action, String oldStr, String newStr)
        throws CMAppException;

    public void logTranferAction(IClientContext hContext, CMObjectID objID, String byWhat)
        throws CMAppException;

    /**
     * An IntArray and a row id are the only inputs, with no context and no exception.
     */
    public boolean checkIfItemisNonDiscoverable(IntArray nonDiscItemsList, int rowID);

    public void invalidate(IClientContext context, CMObjectID object)
        throws CMAppException;

    public void invalidateTable(IClientContext context, CMObjectID objectID, int tableID)
        throws CMAppException;

    /**
     * commit takes a CMObjectKey, while invalidate, saveObject, refreshObject and rollback around
     * it take a CMObjectID. A caller holding one form cannot pass it to the other.
     */
    public void commit(IClientContext context, CMObjectKey object)
        throws CMAppException;

    public void saveObject(IClientContext context, CMObjectID object)
        throws CMAppException;

    public void refreshObject(IClientContext context, CMObjectID object)
        throws CMAppException;

    public void rollback(IClientContext context, CMObjectID object)
        throws CMAppException;

    /**
     * The old and new file ids come as two IntArray arguments of the same type, so their order
     * must be kept. The result is an untyped ArrayList.
     */
    public ArrayList genAttachIDs(IClientContext hContext, CMObjectID id, CMObjectID changeID, IntArray oldFileIDs, IntArray newFileIDs)
        throws CMAppException;

    public int logPrintTab(IClientContext hContext, CMObjectID objID, String tabName)
        throws CMAppException;

    public int logUserDefinedAction(IClientContext hContext, CMObjectID objID, String details, CMObjectID changeID, boolean versionChange)
        throws CMAppException;

    /**
     * Besides CMAppException this also declares the RMI RemoteException, as do loadKeys and
     * getFilterSet below.
     */
    public CMObjectID createObjectByTemplate(IClientContext hContext, int subClass, CreationRequest request)
        throws RemoteException, CMAppException;

    /**
     * In the ACL methods the CMWarning comes second, before the object id. The delete methods
     * above put it last, so the argument order differs between the two groups.
     */
    public VOACL getACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needName, boolean needGrantPriv)
        throws CMAppException;

    public void deleteACL(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, boolean applyToChildren)
        throws CMAppException;

    public void setACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE aces[], boolean applyToChildren)
        throws CMAppException;

    public void deleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE aces[], boolean applyToChildren)
        throws BatchException, CMAppException;

    /**
     * The opType int and a caller-supplied BatchException are both passed in. The BatchException
     * is taken as an argument rather than only thrown.
     */
    public void propagateACLWithinHierarchy(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, VOACE aces[], int opType,
        BatchException userBatchExp)
        throws CMAppException;

    /**
     * The three getDeletableACEs overloads return a Map, a VOACE array or a List. The first two
     * take no context and declare no exception, and only the last takes a userID and throws
     * CMAppException.
     */
    public Map getDeletableACEs(List objIDs, VOACE aces[], BatchException userBatchEx);

    public VOACE[] getDeletableACEs(CMObjectID objID, VOACE aces[], BatchException userBatchEx);

    public List getDeletableACEs(List cmObjIDs, int userID)
        throws CMAppException;

    public VOACLWhereUsed[] getWhereUsedInACL(IClientContext hContext, CMWarning warning, CMObjectID objID, int userID)
        throws CMAppException;

    /**
     * objID and the objIDs array are separate parameters, the same pattern batchSetACEs and
     * batchDeleteACEs use.
     */
    public void deleteACEFromMultiACLs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID objIDs[],int userID)
        throws CMAppException;

    public void batchSetACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID objIDs[], VOACE aces[])
        throws CMAppException;

    /**
     * The objVOACEmap Map has no type arguments, so the compiler cannot check its keys or values.
     */
    public void batchSetACEsForObjMap(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, Map objVOACEmap)
        throws CMAppException;

    public void batchDeleteACEs(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needGrantPriv, CMObjectID objIDs[], VOACE aces[])
        throws CMAppException;

    /**
     * The userIDs int array and a TransactionInfo are taken alongside the object id.
     */
    public void markACLRelatedObjectsDirty(IClientContext hContext, CMObjectID objID, int userIDs[], TransactionInfo tInfo)
        throws CMAppException;

    public IBaseQueryIterator loadKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request)
        throws RemoteException, CMAppException;

    public FilterSet getFilterSet(IClientContext hContext, int tableId)
        throws RemoteException, CMAppException;

    public IDName[] getTriggerEventList(IClientContext hContext, CMObjectKey objKey)
        throws CMAppException;

    /**
     * This list takes no context or key, unlike the other event and status lists around it.
     */
    public IDName[] getActionEventList()
        throws CMAppException;

    public IDName[] getFieldChangeAttributeList(IClientContext hContext, CMObjectKey publisherKey)
        throws CMAppException;

    public IDName[] getStatusIDList(IClientContext hContext, CMObjectKey objKey)
        throws CMAppException;

    public SubscriptionInfo getSubscriptionInfoByID(IClientContext hContext, CMObjectID publisherID, int subscriptionID)
        throws CMAppException;

    public Subscriptions getSubscriptionsAsPublisher(IClientContext hContext, CMObjectID publisherID)
        throws CMAppException;

    public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext, CMObjectID publisher)
        throws CMAppException;

    /**
     * This overload differs from the one above only by a trailing checkPrivs boolean.
     */
    public SubscriptionInfo getUserSubscriptionInfoAsPublisher(IClientContext hContext, CMObjectID publisher, boolean checkPrivs)
        throws CMAppException;

    public Subscriptions getAllUserSubscriptionsAsPublisher(IClientContext hContext, CMObjectID publisher)
        throws CMAppException;

    /**
     * Instead of a publisher CMObjectID, a publisherVersion int and the whole new SubscriptionInfo
     * are passed, and the warning argument comes last.
     */
    public void modifyUserSubscription(IClientContext hContext, int publisherVersion, SubscriptionInfo newSubscriptionInfo, boolean applyToChild, CMWarning warning)
        throws CMAppException;

    public void handleSubscriptionsAsPublisher(IClientContext hContext, CMObjectID publisher, SubscriptionEvent triggerEvent)
        throws CMAppException;

    /**
     * The extra prevStatus int is the only addition over the overload above.
     */
    public void handleSubscriptionsAsPublisher(IClientContext hContext, CMObjectID publisher, SubscriptionEvent triggerEvent, int prevStatus)
        throws CMAppException;

    public void handleExternalStatusChangeAsPublisher(IClientContext hContext, List iExtDeliverables)
        throws CMAppException;

    /**
     * dirtyAttrIDs, dirtyValues and oldValues are parallel arrays, with element i of each
     * describing one attribute. An int is returned.
     */
    public int handleFieldChangeAsPublisher(IClientContext hContext, CMObjectID publisher, int dirtyAttrIDs[], String dirtyValues[], String oldValues[])
        throws CMAppException;

    public String getStatusName(IClientContext hContext, CMObjectID cmObjID, int statusID)
        throws CMAppException;

    public IBaseClientTable marshalFilesTable(IClientContext hContext, CMObjectID objID, RequestLoadAttachmentTable request)
        throws CMAppException;

    public IBaseClientTable marshalSortFilesTable(IClientContext hContext, CMObjectID objID,
        RequestLoadAttachmentTable request, int sortingRange, int sortingAttrs[], int sortingFlag)
        throws CMAppException;

    public IBaseRow updateFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int rowID)
        throws CMAppException;

    public int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, int rowID)
        throws CMAppException;

    /**
     * This overload is told apart from the one above only by its last parameter, an int rowID
     * versus a CMObjectID attachID.
     */
    int deleteFilesRow(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request, CMObjectID attachID)
        throws CMAppException;


    /**
     * The warning argument comes third here, between the target id and the source id srcID.
     */
    public void copyAttachment(IClientContext hContext, CMObjectID objID, CMWarning warning, CMObjectID srcID)
        throws CMAppException;

    /**
     * The result is the package's BaseObjectDAO type, and useDAO further down returns a boolean
     * with no arguments.
     */
    public BaseObjectDAO getObjectDAO();

    public boolean isEmptyIndicatedByFlag(IClientContext hContext, CMObjectID objID, int tableID)
        throws CMAppException;

    public IDName[] getPossibleWarnings(IClientContext hContext, CMObjectKey objKey, int bulkActionID, boolean isForwCM)
        throws CMAppException;

    public VOCell getFlexAttValue(IClientContext ctx, CMObjectID objID, int attID, int rowID, int tableID)
        throws CMAppException;

    /**
     * Arrays of attribute ids and row ids produce a two-dimensional VOCell array for one table.
     */
    public VOCell[][] getFlexAttValues(IClientContext ctx, CMObjectID objID, int attIDs[], int rowIDs[], int tableID)
        throws CMAppException;

    /**
     * Two overloads take many loose arguments, including adjacent booleans. The third takes a
     * single UserResolveUserNameParam, which avoids positional mix-ups.
     */
    public List resolveUserName(IClientContext hContext, String userName, String delimiter, boolean includeUserGroup, boolean includeUser, int sortOrder)
        throws CMAppException;

    public List resolveUserName(IClientContext hContext, String userName, String delimiter, int classID, int attID, boolean includeUserGroup, boolean includeUser, int sortOrder)
        throws CMAppException;

    public List resolveUserName(IClientContext hContext, UserResolveUserNameParam uParam)
        throws CMAppException;

    /**
     * The requests and rows arrays are parallel, and the method declares BatchException as well as
     * CMAppException.
     */
    public IBaseRow[] doUpdateRows(IClientContext context, CMObjectID objectID, RequestRow requests[], BaseRow rows[])
        throws CMAppException, BatchException;

    public void createProcessesForABWF(IClientContext hContext, CMObjectID changeID)
        throws CMAppException;

    public void setRelatedDefaultValue(IClientContext ctx, CMObjectID id)
        throws CMAppException;

    /**
     * Both methods take untyped collections and declare no exception.
     */
    public Map getValidRequests(List keys);

    public void updateInValidNotiObjects(Collection cmObjKeys);

    public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level, RequestLoadTable request)
        throws CMAppException;

    /**
     * This marshalTable overload adds a trailing CMObjectID boID after the request. Its first id
     * is named attachID.
     */
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID attachID, RequestLoadTable request, CMObjectID boID)
        throws CMAppException;

    /**
     * expandedNodeIDs is a Set with no element type, and the sort attributes are an int array with
     * a sorting flag.
     */
    public IBaseTree getExpandedTree(IClientContext ctx, CMObjectID objectID, int iLevel, Set expandedNodeIDs, int iSortAtts[], int iSortingFlag, RequestLoadTable request)
        throws CMAppException;

    public IBaseClientTable marshalBOFilesTable(IClientContext hContext, CMObjectID objID, RequestLoadAttachmentTable request)
        throws CMAppException;

    public IBaseClientTable loadAttachmentVersionsTable(IClientContext hContext, CMObjectID objectID, int rowID, int versionNum)
        throws CMAppException;

    public IDName[] auditReqAtts(IClientContext hContext, CMObjectID objID)
        throws CMAppException;

    public boolean objectExist(IClientContext hContext, int objClass, String number)
        throws CMAppException;

    public void reSortBeforeCompletion(IClientContext context, CMObjectID object)
        throws CMAppException;

    public List getExpandedBomBos(IClientContext hContext, CMObjectID itemID, CMObjectID specID, RequestLoadTable request)
        throws CMAppException;

    /**
     * This overload takes a Map. The other overload takes a baseClassID and a List of keys.
     */
    public void checkExportAccess(IClientContext ctx, Map class2ObjKeys)
        throws BatchException, CMAppException;

    /**
     * Each of these three takes an untyped list of object keys and returns an untyped Map.
     */
    public Map getObjectNames(IClientContext ctx, List objKeys)
        throws CMAppException;

    public Map getObjectIDs(IClientContext ctx, List objKeys)
        throws CMAppException;

    public Map getObjectIDNames(IClientContext ctx, List objKeys)
        throws CMAppException;

    /**
     * getExportObjects has a second overload that takes a baseClassId and omits the
     * CMObjectID.
     */
    public Map getExportObjects(IClientContext ctx, List objKeys, Map objKey2RevKeyMap, CMObjectID siteId)
        throws CMAppException;

    /**
     * The tableIDs array lines up with the first index of attIDs and attValues, and those two
     * nested arrays line up with each other. Their lengths must match at every level.
     */
    public void updateRequiredField(IClientContext ctx, CMObjectID id, int tableIDs[], int attIDs[][], VOCell attValues[][], CMWarning warning)
        throws CMAppException;

    public void updateObjectFlags(IClientContext ctx, int tableID, CMObjectID objID, CMObjectID changeIDs[], int rowIDs[])
        throws CMAppException;

    public VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(IClientContext ctx, int newSubclassId, CMObjectID sourceObj, CMObjectID changeID, CMObjectID siteID)
        throws CMAppException;

    public int logXactionForVersions(IClientContext hContext, CMObjectID objID, int rowID, int act, int attachmentId, int fileVersion, String fileID)
        throws CMAppException;

    public void refreshPhantomTable(IClientContext hContext, CMObjectID cmObjID, int tableID)
        throws CMAppException;

    public IDName[] getViews(IClientContext ctx, int tableID, CMObjectID cmObjectID)
        throws CMAppException;

    /**
     * createView returns a long while the other view methods take viewID as an int, so passing the
     * result on needs an explicit narrowing cast.
     */
    public long createView(IClientContext ctx, String name, int tableID, CMObjectID objectID)
        throws CMAppException;

    /**
     * addToView and deleteFromView take a keys array and a relationshipIds array side by side,
     * plus a viewID.
     */
    public void addToView(IClientContext ctx, CMObjectKey keys[], int relationshipIds[], int viewID, CMObjectID objID)
        throws CMAppException;

    /**
     * Only a view id is taken here, with no object id.
     */
    public List getObjectsBelongingToView(IClientContext ctx, int viewID)
        throws CMAppException;

    public void deleteView(IClientContext ctx, CMObjectID cmObjectID, int viewID)
        throws CMAppException;

    public void deleteFromView(IClientContext ctx, CMObjectKey keys[], int relationshipIds[], int viewID, CMObjectID objID)
        throws CMAppException;

    public void renameView(IClientContext ctx, CMObjectID cmObjectID, int viewID, String newViewName)
        throws CMAppException;

    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId)
        throws CMAppException;

    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId, CMObjectID changeObj, 	CMObjectID siteObj)
        throws CMAppException;

    /**
     * This is the only four-argument getPreviewPaneData, so an int version number passed here is
     * boxed to Integer.
     */
    public PreviewVO getPreviewPaneData(IClientContext hContext, CMObjectID cmObjectID, int rowId, Integer versionNum)
        throws CMAppException;

	/**
	 * The filter takes a table and an IntArray of attribute ids and declares no exception.
	 */
	public IBaseClientTable filterIBaseClientTable(IClientContext hContext, CMObjectID cmObjectID, IBaseClientTable table, IntArray attList);

	public IntArray getBusineessObjAttachAttributes();

	public int getRelationshipsTableID();

	public int getSpecTableID();

	public int deleteRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request)
		throws CMAppException;

	public IBaseRow updateRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request)
		throws CMAppException;

	public IBaseRow addRelatedObjectForRelationships(IClientContext hContext, CMObjectID objID, RequestRO request)
		throws CMAppException;

	/**
	 * additionalValidateDeleteRO further down has exactly the same parameter types and return
	 * type.
	 */
	public boolean validateDeleteRO(IClientContext hContext, CMObjectID objID, RequestRO request, BaseRelationshipsRow row)
		throws CMAppException;

	/**
	 * A single isAppendRO boolean tells append and update apart in one validator.
	 */
	public boolean validateAppendOrUpdateRO(IClientContext hContext, CMObjectID objID, RequestRO request, boolean isAppendRO)
		throws CMAppException;

	/**
	 * attrIDs and values are parallel arrays, with the warning argument last.
	 */
	public boolean validateRelationshipRules(IClientContext hContext, CMObjectID objID, int tableID, int attrIDs[],
			VOCell values[], CMWarning warning)
		throws CMAppException;

	/**
	 * Two object ids are passed with no context.
	 */
	public void validateBusinessRuleForAppendOrUpdateRO(CMObjectID relObj, CMObjectID objID)
		throws CMAppException;

	public boolean additionalValidateAddRO(IClientContext hContext, CMObjectID objID, RequestRO request)
		throws CMAppException;

	public boolean additionalValidateUpdateRO(IClientContext hContext, CMObjectID objID, RequestRO request)
		throws CMAppException;

	/**
	 * Five arguments, two CMObjectIDs followed by three ints, are passed with no context.
	 */
	public boolean specialDuplicateCheck(CMObjectID curObjID, CMObjectID relObjID, int table, int relation, int triggerstatus)
		throws CMAppException;

	public boolean validateRuleInfo(RequestRO request)
		throws CMAppException;

	public VOCellRule getRuleInfo(IClientContext hContext, CMObjectID objID, int rowID)
		throws CMAppException;

	public void setCriterialMetInfo(IClientContext hContext, RequestRO request)
		throws CMAppException;

	public VOCell getAttrCellValueForRelationships(IClientContext hContext, CMObjectID id, int attrID)
		throws CMAppException;

	public RelationshipsRule getRelationshipsRule(IClientContext hContext, CMObjectKey ctrObjkey,CMObjectKey effObjkey)
		throws CMAppException;
    
    /**
     * Three ints are passed with no context, and the effective and controlling object ids sit side
     * by side as ints.
     */
    public boolean isObjectExistInView(int viewId, int effObjID, int ctrlObjID) throws CMAppException;

    /**
     * API to retrieve the list of files for a given object, a file table
     * of the objects will be returned.
     * @param ctx IClientContext
     * @param objID CMObjectID
     * @return IBaseClientTable file table
     * @throws CMAppException
     */
    public IBaseClientTable getFileListByObjectId(IClientContext ctx,CMObjectID objID) throws CMAppException;
    
    /**
     * Get the contents of a table of an object.
     * 
     * @param hContext The context.
     * @param objID The id of the object to act on.
     * @param request The table load request.
     * @return The contents of this table.
     * @throws CMAppException If problems occur.
     */
    public IBaseClientTable getTableContents(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException;

    /**
     * getTableSize takes the same parameters as getTableContents above but returns an int count.
     */
    public int getTableSize(IClientContext hContext, CMObjectID objID, RequestLoadTable request)
    		throws CMAppException;
    
    /**
     * The Object result and the untyped params Map leave both the argument and result types to the
     * caller and implementation.
     */
    public Object executeScript(IClientContext hContext, int type, String script, Map params) throws CMAppException;

	/**
	 * This check takes no context and declares no exception.
	 */
	public boolean isLifeCycleObject(CMObjectID objID);

	public boolean checkModify(IClientContext hContext,CMObject object,int attId) throws CMAppException;

	/**
	 * objectInFolder returns an IntArray and getParentFolder a single int, both from a
	 * CMObjectKey.
	 */
	public IntArray objectInFolder(IClientContext context, CMObjectKey object) throws CMAppException;

	public int getParentFolder(IClientContext context, CMObjectKey object) throws CMAppException;

	public boolean useDAO();
	
	/**
	 * This method and getMetCriteriaSubscriptinIDs take the same parameters, the first returning
	 * nothing and the second an IntArray.
	 */
	public void setPublisherCriteriaMet(IClientContext hContext, CMObjectID subscriber, final CMObjectID publisher, int triggerStatusID, int prevStatusID) throws CMAppException;
	
	public IntArray getMetCriteriaSubscriptinIDs(IClientContext hContext, CMObjectID subscriber, final CMObjectID publisher, int triggerStatusID, int prevStatusID) throws CMAppException;

	/**
	 * This getExportObjects overload takes a baseClassId and a discObjs Map in place of the
	 * revision map and site id of the first.
	 */
	public Map getExportObjects(IClientContext ctx, int baseClassId,List objKeys, Map discObjs)throws CMAppException ;

	/**
	 * Three arguments are untyped Maps, with a site id last.
	 */
	public void populateOtherInfo(IClientContext ctx, int baseClassId,Map objKey2ExptVOs,Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException ;

	public void checkExportAccess(IClientContext ctx, int baseClassID, List objKeys) throws BatchException, CMAppException  ;
	
    public Map getAvailableValues(IClientContext hContext, CMObjectID objectId, int tableIndex, int rowId, int attrIds[])
	throws CMAppException;

	public VOCell getItemRowAttCellFromSiteRev(IClientContext hContext, CMObjectID id, int attID, CMObjectID changeID, CMObjectID siteID) throws CMAppException ;

	/**
	 * addLinksFlag takes no context while deleteLinksFlag does, so the two are not called the same
	 * way.
	 */
	public void addLinksFlag(CMObjectID relatedID) throws CMAppException;

	public void deleteLinksFlag(IClientContext hContext, CMObjectID relatedID) throws CMAppException;

	public String[] getValuesByAtt(IClientContext context,CMObjectID object,int attID,CMObjectID changeID,CMObjectID siteID) throws CMAppException;

	/**
	 * The skipPrivilegeCheck boolean is the last of six parameters, after the attachment
	 * description string.
	 */
	public CMObjectID createAttachmentByNumber(IClientContext hContext,CMObjectID itemID,int subClass,String number,String attachDesc,boolean skipPrivilegeCheck) throws CMAppException;

	/**
	 * The object id is a long here, not a CMObjectID, and no context is taken.
	 */
	public void updateObjectFlagsForRelationships(long objectId) throws CMAppException; 
	
	public void doAdditionalPostDeleteRO(IClientContext hContext, CMObjectID cmObjID, RequestRO request)
		throws CMAppException;

	/**
	 * A BOFileVersionsInfo is taken beside the attachment table request.
	 */
	public IBaseClientTable marshalBOFileVersionsTable(IClientContext hContext, CMObjectID objID, 										RequestLoadAttachmentTable request, 									BOFileVersionsInfo versionsInfo) throws CMAppException;

	/**
	 * Like deleteFilesRow above, this is written without public yet is still public. It adds only
	 * the checkPriv boolean to the three-argument deleteObject.
	 */
	int deleteObject(IClientContext hContext, CMObjectID objID,	CMWarning warningMask, boolean checkPriv) throws CMAppException;
	
	public boolean additionalValidateDeleteRO(IClientContext hContext, CMObjectID objID, RequestRO request, BaseRelationshipsRow row)
		throws CMAppException;
	
	/**
	 * One String is returned per attribute id in the attrIDs array.
	 */
	public String[] getAttrValues(IClientContext hContext, CMObjectID id, int attrIDs[])
			throws CMAppException;
	
	public void validateRelationshipRulesFromOtherObject(IClientContext hContext, CMObjectID relatedToObj, CMObjectID relatingObj) throws CMAppException;

	public void validateImportData(IClientContext context, CMObjectID object, RequestRow request, int pid) throws CMAppException ;

	/**
	 * Unlike updateRow, this declares BatchException as well as CMAppException.
	 */
	public IBaseRow updateRowBatch(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException, BatchException;

	public IBaseClientTable loadTableByKeys(IClientContext hContext, CMObjectID objID, RequestLoadTable request) throws CMAppException;
	
	public IBaseClientTable marshalSortTable(IClientContext hContext, CMObjectID objID,RequestLoadTable request) throws CMAppException;

	/**
	 * createTableView returns an int id, and deleteTableView takes the view id as an int.
	 */
	public int createTableView(IClientContext hContext, TableViewInfo view) throws CMAppException;

	public void modifyTableView(IClientContext hContext, TableViewInfo view) throws CMAppException;

	public void deleteTableView(IClientContext hContext, int viewID) throws CMAppException;

	/**
	 * The three table-view lists are untyped, so callers cast each element.
	 */
	public List getTableViews(IClientContext context, int objectID, int subClass, int tableID) throws CMAppException;

	public List getAllGlobalTableViews(IClientContext context) throws CMAppException;

	public List getGlobalTableViews(IClientContext context, int classID) throws CMAppException;

	public TableViewInfo getGlobalTableViewByName(IClientContext context, int classID, int tableID, String viewName) throws CMAppException;

	/**
	 * The subclassOnly boolean comes last, after three ints.
	 */
	public void setUserDefaultView(IClientContext ctx, int subclass, int tableID, int viewID, boolean subclassOnly) throws CMAppException;

	public void validateValuesBatch(IClientContext context, CMObjectID objectID, RequestRow request) throws BatchException, CMAppException;

	/**
	 * The rowIDs array is marked final, which does not bind implementers, and BatchException is
	 * declared.
	 */
	public void validateRows(IClientContext hContext, CMObjectID id, int tableId, int pid, final int rowIDs[]) throws CMAppException, BatchException;

	/**
	 * No exception is declared, and the columns are an int array beside a VOTableColumnInfo.
	 */
	public VOTableColumnInfo getFormatedColumInfo(IClientContext hContext, CMObjectID objID, int columns[], VOTableColumnInfo columnInfo);

	public FilterCriteriaInfo resolveCriteriaValues(IClientContext hContext, int classOrSubclass, FilterCriteriaInfo info) throws CMAppException;

	public boolean canAddToTable(IClientContext context, int tableID, CMObjectKey objKey) throws CMAppException ;

	public boolean canModifyAttribute(IClientContext ctx, CMObjectID object, int tableID, int attID) throws CMAppException ;

	/**
	 * This overload declares CMAppException. The other one takes an IBaseServerTable and declares
	 * nothing, so the two differ in how failures surface.
	 */
	public IBaseRow getRowByKey(IClientContext ctx, CMObjectID id, int tableID, INodeID key, CMObjectID changeID, CMObjectID siteID) throws CMAppException ;

	public IBaseRow getRowByKey(IClientContext hContext, CMObjectID id, IBaseServerTable table, INodeID rowKey) ;

	/**
	 * The INodeID this returns is the key type both getRowByKey overloads take.
	 */
	public INodeID createKey(IBaseRow row) ;

	public void buildTableColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseServerTable table, RequestLoadTable request)  throws CMAppException ;

	/**
	 * A tree goes in and an IBaseTree comes back, together with the load request.
	 */
	public IBaseTree postExpandTree(IClientContext hContext, CMObjectID objectID, IBaseTree tree, RequestLoadTable request) throws CMAppException ;

	public void buildTreeColumnEditInfo(IClientContext hContext, CMObjectID objID, IBaseTree tree, RequestLoadTable request)	throws CMAppException;

	public List getFilteredExemptionList(IClientContext hContext, CMObjectID objID, int tableID, int rowID) throws CMAppException;

	/**
	 * recipients is an int array here, unlike sendObject, which takes a String of recipients.
	 */
	public void sendNotification(IClientContext hContext, CMObjectID cmObjID, int templateID, boolean bFlag, int recipients[], String comments, IServerEventInfo eventInfo) throws CMAppException;

	public IBaseTree getRootLevelTreeByKeys(IClientContext hContext, CMObjectID objectID, RequestLoadTable request)  throws CMAppException ;

	public void refreshThumbnail(IClientContext hContext, CMObjectID objectID, RequestRefreshThumbnail request) throws CMAppException;

	/**
	 * The last parameter, siteId, may be null, so implementers must accept a null value.
	 */
	public IBaseClientTable getClientTableByObjects(IClientContext ctx, List objKeys, Map objKey2RevKeyMap, CMObjectID siteId) throws CMAppException;

    public int undoRedlineRow(IClientContext hContext, CMObjectID objID, RequestRow request) throws CMAppException;

	/**
	 * The five version getters share one signature of context, object id and int version, and each
	 * returns a VOCell.
	 */
	public VOCell getCheckInDate(IClientContext hContext, CMObjectID objID, int version) throws CMAppException;

	public VOCell getLabelValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException;

	public VOCell getRevValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException;

	public VOCell getRevDateValue(IClientContext hContext, CMObjectID objID,  int version) throws CMAppException;

	public VOCell getApprovalStatusValue(IClientContext hContext, CMObjectID objID, int version) throws CMAppException;
    
    /**
     * This takes exactly the same parameters as getACL but returns a CMACLObject instead of a
     * VOACL.
     */
    public CMACLObject loadACLObject(IClientContext hContext, CMWarning warning, CMObjectID objID, boolean needName, boolean needGrantPriv) throws CMAppException;

	/**
	 * The object key, an Object array and an action int are passed with no context.
	 */
	public void postOperation(CMObjectKey objKey, Object objects[], int action) throws CMAppException ;

	/**
	 * The client request row and the server row are both passed, and the call returns nothing.
	 */
	public void setRowPublicKey(IClientContext hContext, ClientRequestRow clientRequest, IBaseRow row) 
			throws CMAppException;

	public String getObjNameforAttachment(IClientContext hContext,CMObjectID id) throws CMAppException;

}
