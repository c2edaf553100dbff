/*
 * Declares the remote operations a client can call on business objects addressed by CMObjectID or
 * CMObjectKey. These cover creating, finding, deleting and save-as of objects, permission checks,
 * loading and editing rows of an object's tables, attachments, files and checkout or checkin,
 * action logging, ACL entries, saved views and table views. Every method declares
 * java.rmi.RemoteException, so a call can fail in transport as well as in the application; nearly
 * all also declare CMAppException, and bulk forms add BatchException. Most methods take a long
 * session id first, and many edits also pass the object's int version and a CMWarning. The
 * IBaseQueryIterator returned by loadKeys is the type several loadTable overloads accept, so one
 * call's result can feed the other.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.CreationRequest;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseSQLExpr;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.IBaseTreeNode;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.BOFileVersionsInfo;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestAttachmentRow;
import com.jalvono.common.client.value.ClientRequestCopyPaste;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.FileLoadTableParam;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.PreviewVO;
import com.jalvono.common.client.value.RelationshipsRule;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.TableViewInfo;
import com.jalvono.common.client.value.VOACE;
import com.jalvono.common.client.value.VOACL;
import com.jalvono.common.client.value.VOACLWhereUsed;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.common.client.value.VOTableColumnReq;
import com.jalvono.common.client.value.ViewVO;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Has no constants, default or static methods, so an implementing class must supply every overload
 * below. Adding a method here forces a change in every implementation and in any client stub built
 * from this type.
 */
public interface IBaseBean {
   /**
    * Returns the id of one new object of classId. The overload below adds an int count and returns
    * a raw HashMap, whose key and value types are not fixed by the signature, so callers must cast
    * what they read from it.
    */
   CMObjectID createObjectByClass(long sessionId, int classId) throws RemoteException, CMAppException;

   HashMap createObjectByClass(long sessionId, int classId, int number) throws RemoteException, CMAppException;

   /**
    * Same as the single-object form but also passes the object number as a string, and returns the
    * new object's id.
    */
   CMObjectID createObjectByNumber(long sessionId, int classId, String objNumber) throws RemoteException, CMAppException;

   /**
    * The three arrays are shaped to be read together: one table id per entry of tableIds, with a
    * row of attribute ids in attIDs and a matching row of VOCell values in attValues at the same
    * index. Keep the outer lengths equal and each attIDs row as long as its attValues row.
    */
   CMObjectID createObjectWithRqFields(long sessionId, int classId, int[] tableIds, int[][] attIDs, VOCell[][] attValues) throws RemoteException, CMAppException;

   /**
    * Joins the number-based and field-taking creation forms, and adds a CMWarning argument that
    * the two simpler creation forms do not take.
    */
   CMObjectID createObjectByNumberWithRqFields(long sessionId, int classId, String objNumber, int[] tableIds, int[][] attIDs, VOCell[][] attValues, CMWarning warning) throws RemoteException, CMAppException;

   /**
    * Extends the previous form with rowIds, a class name string and a raw List. Because the List
    * is untyped, the compiler does not check what element type the caller puts in it.
    */
   CMObjectID createObjectByNumberWithRqFieldsWithRefObjects(long sessionId, int classId, String objNumber, int[] tableIds, int[][] rowIds, VOCell[][] vocell, String className, List list, CMWarning warning) throws RemoteException, CMAppException;

   CMObjectID findObjectByKey(long sessionId, CMObjectKey objectKey, boolean includeDeleted) throws RemoteException, CMAppException;

   CMObjectID findObjectByNumber(long sessionId, String objNumber, boolean includeDeleted) throws RemoteException, CMAppException;

   /**
    * Batch form of the lookup by number. It takes an array of numbers, returns an array of ids,
    * takes no session id, and declares BatchException besides CMAppException.
    */
   CMObjectID[] findObjectsByNumbers(String[] objNumber, boolean includeDeleted) throws RemoteException, CMAppException, BatchException;

   /**
    * Adds a classId before the number. The two findObjectByNumber overloads differ in argument
    * count, 3 and 4, so adding or dropping the int changes which one a call binds to.
    */
   CMObjectID findObjectByNumber(long sessionId, int classId, String number, boolean includeDeleted) throws RemoteException, CMAppException;

   /**
    * Batch form of the class-scoped lookup, with no session id. It declares BatchException like
    * the other array-taking lookup.
    */
   CMObjectID[] findObjectsByNumbers(int classId, String[] numbers, boolean includeDeleted) throws RemoteException, CMAppException, BatchException;

   /**
    * Takes the object's version and a CMWarning and returns an int. deleteObject and
    * undeleteObject have identical parameter lists, so a call that swaps one name for the other
    * still compiles.
    */
   int deleteObject(long sessionId, CMObjectKey objectKey, int version, CMWarning warning) throws RemoteException, CMAppException;

   /**
    * Unlike delete and undelete, it takes no version and no CMWarning, only the session and the
    * object key.
    */
   int refreshObjFromDB(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   int undeleteObject(long sessionId, CMObjectKey objectKey, int version, CMWarning warning) throws RemoteException, CMAppException;

   /**
    * The six saveAs overloads have unique argument counts, so arity alone picks one: 10 arguments
    * bind here, 11 add attachmentPrefs, 12 add doInBackground, and 13, 14 and 15 are the same
    * three steps with username, pwd and fshosts inserted after assocItems.
    */
   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems) throws RemoteException, CMAppException;

   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, int attachmentPrefs) throws RemoteException, CMAppException;

   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, int attachmentPrefs, boolean doInBackground) throws RemoteException, CMAppException;

   /**
    * Inserts three String parameters, username, pwd and fshosts, between assocItems and the
    * trailing arguments. A call with 13 arguments binds here rather than to the 12-argument form
    * above.
    */
   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts) throws RemoteException, CMAppException;

   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs) throws RemoteException, CMAppException;

   CMObjectID saveAs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs, boolean doInBackground) throws RemoteException, CMAppException;

   /**
    * Extends the 14-argument saveAs with tableIDs, attIDs and attValues arrays shaped like those
    * of createObjectWithRqFields, making 17 arguments. The next overload adds doInBackground as an
    * 18th.
    */
   CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs, int[] tableIDs, int[][] attIDs, VOCell[][] attValues) throws RemoteException, CMAppException;

   CMObjectID SaveAsWithRqFields(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int newSubclass, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs, int[] tableIDs, int[][] attIDs, VOCell[][] attValues, boolean doInBackground) throws RemoteException, CMAppException;

   /**
    * Takes the new class id and a new number string and returns a CMObjectID, while most other
    * edits here return an int. Note that version comes after warning here, not before it as in
    * deleteObject.
    */
   CMObjectID reType(long sessionId, CMObjectKey objectKey, int newClassID, CMWarning warning, int version, String newNumber) throws RemoteException, CMAppException;

   /**
    * Addresses one flag by tableID, rowID and flagID and sends the boolean value for it. Four int
    * arguments in a row means a swapped pair still compiles.
    */
   int setObjectFlag(long sessionId, CMObjectKey objectKey, int tableID, int rowID, int flagID, int version, boolean value) throws RemoteException, CMAppException;

   /**
    * The seven checkCanIDoThis overloads split by return type. The three returning BitSet answer
    * for a set of actions at once, and the four returning boolean answer for one int action. This
    * form takes the actions of interest as a BitSet argument.
    */
   BitSet checkCanIDoThis(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey siteKey, BitSet actionsToCheck) throws RemoteException, CMAppException;

   BitSet checkCanIDoThis(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   BitSet checkCanIDoThis(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey siteKey, int versionNum) throws RemoteException, CMAppException;

   /**
    * Here action sits third and versionNum sixth. Both are int, so passing them in the wrong order
    * compiles and yields a check of a different action.
    */
   boolean checkCanIDoThis(long sessionId, CMObjectKey objectKey, int action, CMObjectKey changeKey, CMObjectKey siteKey, int versionNum) throws RemoteException, CMAppException;

   boolean checkCanIDoThis(long sessionId, CMObjectKey objectKey, int action, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   /**
    * Adds a showWarning flag after action and drops versionNum.
    */
   boolean checkCanIDoThis(long sessionId, CMObjectKey objectKey, int action, boolean showWarning, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   /**
    * Adds attID right after action. The two adjacent ints can be swapped without a compile error,
    * so check their order at call sites.
    */
   boolean checkCanIDoThis(long sessionId, CMObjectKey objectKey, int action, int attID, boolean showWarning, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   /**
    * attIDs and values are parallel arrays of attribute ids and string values, passed along with a
    * single attID and a privilege int.
    */
   boolean isEnabled(long sessionId, CMObjectKey objectKey, int privilege, int attID, int[] attIDs, String[] values, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   /**
    * The first six loadTable overloads share the prefix up to range. From there they differ by a
    * Filter inserted before the keys, by sorting arguments after options, and by a trailing int
    * named number8.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, Filter filter, CMObjectKey changeKey, CMObjectKey siteKey, int options) throws RemoteException, CMAppException;

   /**
    * Takes one sortingAttrID. The next overload takes an int[] in the same slot; a null literal
    * cannot convert to int, so passing null there binds to the array form.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options, int sortingRange, int sortingAttrID, int sortingFlag) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options, int sortingRange, int[] sortingAttrIDs, int sortingFlag) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options, int sortingRange, int sortingAttrID, int sortingFlag, int number8) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options, int sortingRange, int[] sortingAttrIDs, int sortingFlag, int number8) throws RemoteException, CMAppException;

   /**
    * Selects rows by the rowIDs array instead of startAt and range, and keeps the single-id
    * sorting arguments.
    */
   IBaseClientTable loadTableByRowIDs(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int options, int[] rowIDs, int sortingRange, int sortingAttrID, int sortingFlag) throws RemoteException, CMAppException;

   /**
    * Returns the newly appended row as an IBaseRow. The bulk form below takes no version.
    */
   IBaseRow appendRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   /**
    * The bulk form takes arrays of warnings, change keys and site keys plus two plain ints, and
    * adds BatchException to the thrown types.
    */
   IBaseRow[] bulkAppendRow(long sessionId, CMObjectKey objectKey, int number1, int number3, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[]) throws RemoteException, CMAppException, BatchException;

   /**
    * Four appendUpdateRow overloads carry the row's contents differently: String values, a rowKey,
    * VOCell values, or a whole ClientRequestRow in place of table id, warning and keys. The String
    * and VOCell forms both take 9 arguments, so a bare null for values is ambiguous and must be
    * cast.
    */
   IBaseRow appendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, String[] values) throws RemoteException, CMAppException;

   IBaseRow appendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey rowKey) throws RemoteException, CMAppException;

   IBaseRow appendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException;

   IBaseRow appendUpdateRow(long sessionId, CMObjectKey objectKey, int version, ClientRequestRow clientRow) throws RemoteException, CMAppException;

   /**
    * The warnings, changeKeys and siteKeys arrays and the outer dimension of attrIDArray and
    * valueArray are shaped to line up entry by entry, so keep their lengths equal.
    */
   IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warnings[], CMObjectKey changeKeys[], CMObjectKey siteKeys[], int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objectKey, int version, ClientRequestRow[] clientRows) throws RemoteException, CMAppException, BatchException;

   /**
    * Declarations such as CMWarning warningArray[] are the older array syntax and mean the same
    * type as CMWarning[]. This form passes childKeys instead of attribute values.
    */
   IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[], CMObjectKey childKeys[])	throws RemoteException, CMAppException, BatchException;

   /**
    * rowId picks the existing row. The VOCell[] and String[] forms take the same 10 arguments, so
    * a bare null for values does not compile without a cast.
    */
   IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId,	int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException;

   /**
    * Adds allDirtyAttrIDs after the values, as a separate array from attrIDs.
    */
   IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, VOCell[] values, int[] allDirtyAttrIDs) throws RemoteException, CMAppException;

   IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, String[] values) throws RemoteException, CMAppException;

   /**
    * Adds skipLogHistory to the String form. No VOCell form here takes that flag.
    */
   IBaseRow updateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, String[] values, boolean skipLogHistory) throws RemoteException, CMAppException;

   /**
    * Same parameter list as the skipLogHistory updateRow. The two handleUpdateRow VOCell forms
    * below mirror the VOCell updateRow forms.
    */
   IBaseRow handleUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, String[] values, boolean skipLogHistory) throws RemoteException, CMAppException;

   IBaseRow handleUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException;

   IBaseRow handleUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, int[] attrIDs, VOCell[] values, int[] allDirtyAttrIDs) throws RemoteException, CMAppException;

   /**
    * Has the same parameter list as bulkUpdateRow below, so either name can be called with
    * identical arguments. rowIDs is shaped to match the outer dimension of attrIDArray and
    * valueArray.
    */
   IBaseRow[] handleBulkUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[], int[] rowIDs, int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] bulkUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[], int[] rowIDs, int attrIDArray[][], VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   /**
    * Returns an int. A later overload with an extra key array returns int[], which Java allows
    * because the parameter lists differ.
    */
   int bulkDeleteRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[], int[] rowIDs) throws RemoteException, CMAppException, BatchException;

   int deleteRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId) throws RemoteException, CMAppException;

   /**
    * The two deleteFilesRow forms pick the attachment by attachKey or by attachRowID, then remove
    * the row given by rowId.
    */
   int deleteFilesRow(long sessionId, CMObjectKey objectKey, int version, CMObjectKey attachKey, CMWarning warning, int rowId) throws RemoteException, CMAppException;

   int deleteFilesRow(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int attachRowID, int rowId) throws RemoteException, CMAppException;

   /**
    * Takes attrIDs with String values, with the attachment row and file row given as ints.
    */
   IBaseRow updateFilesRow(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, int attachRowID, int rowId, int[] attrIDs, String[] values) throws RemoteException, CMAppException;

   /**
    * Takes many rowIDs with a single warning and change and site key. Unlike bulkDeleteRow, it
    * declares no BatchException.
    */
   int deleteRows(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] rowIDs) throws RemoteException, CMAppException;

   /**
    * userList is one String, not an array. The overload below adds the bUrgent flag.
    */
   int sendObject(long sessionId, CMObjectKey objectKey, int version, String userList, String comment, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   int sendObject(long sessionId, CMObjectKey objectKey, int version, String userList, String comment, CMObjectKey changeKey, CMObjectKey siteKey, boolean bUrgent) throws RemoteException, CMAppException;

   CMObjectID createAttachmentByNumber(long sessionId, CMObjectKey objectKey, int subclass, String number, String desc) throws RemoteException, CMAppException;

   /**
    * Adds a changeKey between the object key and the subclass, otherwise the same as the form
    * above.
    */
   CMObjectID createAttachmentByNumber(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, int subclass, String number, String desc) throws RemoteException, CMAppException;

   /**
    * Takes the same parallel tableIds, attIDs and attValues arrays as the creation methods, plus a
    * CMWarning.
    */
   CMObjectID createAttachmentByNumberWithReqFields(long sessionId, CMObjectKey objectKey, int subclass, String number, String desc, int[] tableIds, int[][] attIDs, VOCell[][] attValues, CMWarning warning) throws RemoteException, CMAppException;

   IBaseRow addAttachment(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID) throws RemoteException, CMAppException;

   /**
    * The fromObj String form and the VOFileLoadInfo form below both take 9 arguments, so a bare
    * null in the last slot is ambiguous and needs a cast.
    */
   IBaseRow addAttachment(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID, String fromObj) throws RemoteException, CMAppException;

   IBaseRow addAttachment(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, String fileID, VOFileLoadInfo fileLoadInfo) throws RemoteException, CMAppException;

   /**
    * Describes one file by name, path, long size, file id and int checksum.
    */
   IBaseRow addFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, String desc, String fileName, String path, long fileSize, String fileID, int chksum) throws RemoteException, CMAppException;

   /**
    * descs, fileNames, paths, fileSizes, fileIDs and chksums are parallel arrays, one entry per
    * file. This form ends with folderDesc and the next with VOFileLoadInfo, both at 17 arguments,
    * so a null last argument must be cast.
    */
   IBaseRow[] addFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums, boolean asAll, String folderDesc) throws RemoteException, CMAppException;

   IBaseRow[] addFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums, boolean asAll, VOFileLoadInfo fileLoadInfo) throws RemoteException, CMAppException;

   /**
    * Takes a String fieldArray before the urls array. The next overload drops it and adds a
    * VOFileLoadInfo after checkin.
    */
   IBaseRow[] addURLs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String fieldArray, String[] urls, boolean checkin) throws RemoteException, CMAppException;

   IBaseRow[] addURLs(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int subclass, int autoNumberID, String prefix, String[] descs, String[] urls, boolean checkin, VOFileLoadInfo fileLoadInfo) throws RemoteException, CMAppException;

   IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey,	int rowID, String filename, long fileSize, String fileID, int chksum) throws RemoteException, CMAppException;

   /**
    * Adds a trailing checkFileType flag to the form above.
    */
   IBaseRow replaceFile(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, int rowID, String filename, long fileSize, String fileID, int chksum, boolean checkFileType) throws RemoteException, CMAppException;

   /**
    * Takes one desc for all files, while the next overload takes a descs array in the same slot.
    * With 13 arguments each, a null there is ambiguous.
    */
   IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, String desc, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums) throws RemoteException, CMAppException;

   IBaseRow[] addMultipleFiles(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, String[] descs, String[] fileNames, String[] paths, long[] fileSizes, String[] fileIDs, int[] chksums) throws RemoteException, CMAppException;

   IBaseRow addURL(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, CMObjectKey attachKey, String desc, String url)	throws RemoteException, CMAppException;

   /**
    * Returns a raw ArrayList, so element types are unchecked. The shorter overload needs only the
    * file id.
    */
   ArrayList getFileRedLines(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey secondChangeKey, CMObjectKey attachKey, int versionNum, int page, String fileID) throws RemoteException, CMAppException;

   ArrayList getFileRedLines(long sessionId, String fileID) throws RemoteException, CMAppException;

   String getFileNameByID(long sessionId, String fileID) throws RemoteException, CMAppException;

   int getChecksumByID(long sessionId, String fileID) throws RemoteException, CMAppException;

   /**
    * Returns a raw ArrayList for one attachID, file version and page, with a changeKey.
    */
   ArrayList getBannerWMiFS(long sessionId, CMObjectKey objectKey, int attachID, int fileVersion, int page, CMObjectKey changeKey) throws RemoteException, CMAppException;

   /**
    * The checkout overloads form two families. One addresses the attachment by attachKey, the
    * other by rowID with change and site keys. Within each, a second form inserts a fileIDs array
    * before dstDir.
    */
   int checkout(long sessionId, CMObjectKey objectKey, int version, CMObjectKey attachKey, CMWarning warning, String dstDir) throws RemoteException, CMAppException;

   int checkout(long sessionId, CMObjectKey objectKey, int version, CMObjectKey attachKey, CMWarning warning, String fileIDs[], String dstDir) throws RemoteException, CMAppException;

   int checkout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID, String dstDir) throws	RemoteException, CMAppException;

   int checkout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID, String fileIDs[], String dstDir) throws RemoteException, CMAppException;

   int singleRowCheckout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID, String fileIDs[], String dstDir) throws RemoteException, CMAppException;

   /**
    * Takes many rowIDs with one warning and no version, and declares BatchException.
    * singleRowCheckout just above keeps the per-row form with a version.
    */
   int bulkCheckout(long sessionId, CMObjectKey objectKey, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] rowIDs, String fileIDs[], String dstDir) throws RemoteException, CMAppException, BatchException;

   /**
    * Same parameters as singleRowCancelCheckout just below. The bulk form after it swaps rowID for
    * rowIDs and drops the version.
    */
   int cancelCheckout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException;

   int singleRowCancelCheckout(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException;

   int bulkCancelCheckout(long sessionId, CMObjectKey objectKey, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] rowIDs) throws	RemoteException, CMAppException, BatchException;

   /**
    * The two checkin forms address the file by attachKey or by rowID with change and site keys,
    * matching the checkout families.
    */
   int checkin(long sessionId, CMObjectKey objectKey, int version, CMObjectKey attachKey, CMWarning warning) throws RemoteException, CMAppException;

   int checkin(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws RemoteException, CMAppException;

   ArrayList getRefFileList(long sessionId, CMObjectKey objectKey, int version, CMObjectKey changeKey, CMObjectKey attachKey, int versionNum, int page, String fileID) throws RemoteException, CMAppException;

   /**
    * Checks one row against an ifsURL and returns a boolean. The batch overload takes a key array
    * and a raw ArrayList of row ids and returns a raw HashMap.
    */
   boolean validFileChecksum(long sessionId, CMObjectKey objectKey, int rowID, String ifsURL) throws RemoteException, CMAppException;

   HashMap validFileChecksum(long sessionId, CMObjectKey objectKeyArray[], ArrayList rowIDs, String ifsURL) throws RemoteException, CMAppException;

   int getUniqueID(long sessionId) throws RemoteException, CMAppException;

   /**
    * Returns number file ids as Strings, while getUniqueID returns a single int. getFileOpUID and
    * getFileOpUIDs below follow the same int versus String[] split.
    */
   String[] getUniqueFileIDs(long sessionId, int number) throws RemoteException, CMAppException;

   int getFileOpUID(long sessionId) throws RemoteException, CMAppException;

   String[] getFileOpUIDs(long sessionId, int number) throws RemoteException, CMAppException;

   /**
    * The two batchGetTableByObjectID overloads order their tail differently: here warning precedes
    * objectKey, and in the array form objectKey precedes warning. Only the array form declares
    * BatchException.
    */
   BatchGetTableResult batchGetTableByObjectID(long sessionId, int classId, int tableId, Collection objectIDList, CMWarning warning, CMObjectKey objectKey) throws	RemoteException, CMAppException;

   BatchGetTableResult batchGetTableByObjectID(long sessionId, int classId, int tableId, CMObjectID objectIDs[], CMObjectID changeIDs[], CMObjectKey objectKey, CMWarning warning) throws RemoteException, CMAppException, BatchException;

   IntArray objectInFolder(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   int getParentFolder(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   /**
    * Takes a free-text details string and a changeKey. A later overload of the same name adds an
    * IClientContext and a boolean.
    */
   int logUserDefinedActionWOVersionChange(long sessionId, CMObjectKey objectKey, String details, CMObjectKey changeKey) throws RemoteException, CMAppException;

   int logXactionWOVersionChange(long sessionId, CMObjectKey objectKey, int actionId, int tableUid, int tableId, int mode, CMObjectKey folderEntered) throws RemoteException, CMAppException;

   /**
    * Adds a fileNames array to the form above.
    */
   int logXactionWOVersionChange(long sessionId, CMObjectKey objectKey, int actionId, int tableUid, int tableId, int mode, CMObjectKey folderEntered, String fileNames[]) throws RemoteException, CMAppException;

   int logXaction(long sessionId, CMObjectKey objectKey, int version, int rowID, int action, int fileVersion, CMObjectKey changeKey) throws RemoteException, CMAppException;

   int logXaction(long sessionId, CMObjectKey objectKey, int version, int rowID, int action, int fileVersion, CMObjectKey changeKey, String fileIDs[]) throws RemoteException, CMAppException;

   /**
    * The object keys arrive as an array while the other lists are raw ArrayLists, so their
    * contents are unchecked. It returns a raw HashSet. The next overload adds a further ArrayList.
    */
   HashSet logXaction(long sessionId, CMObjectKey objectKeys[], ArrayList CMObjectKey1, ArrayList CMObjectKey2, ArrayList cKey1s, ArrayList itemIds, CMObjectKey folderEntered[]) throws RemoteException, CMAppException;

   HashSet logXaction(long sessionId, CMObjectKey objectKeys[], ArrayList CMObjectKey1, ArrayList CMObjectKey2, ArrayList cKey1s, ArrayList itemIds, CMObjectKey folderEntered[], ArrayList Keys) throws RemoteException, CMAppException;

   /**
    * The three logPrintTab overloads name the tab by String name, by AdminID or by int table id.
    */
   int logPrintTab(long sessionId, CMObjectKey objectKey, String tabName) throws RemoteException, CMAppException;

   int logPrintTab(long sessionId, CMObjectKey objectKey, AdminID tabID) throws RemoteException, CMAppException;

   int logPrintTab(long sessionId, CMObjectKey objectKey, int tableID) throws RemoteException, CMAppException;

   int logUserDefinedAction(long sessionId, CMObjectKey objectKey, String details, CMObjectKey changeKey) throws RemoteException, CMAppException;

   int logUserDefinedActionWOVersionChange(long sessionId, CMObjectKey objectKey, String details, CMObjectKey changeKey, IClientContext clientContext, boolean trueOrFalse) throws RemoteException, CMAppException;

   int logPreScriptUserDefinedActionWOVersionChange(long sessionId, CMObjectKey objectKey, String details, CMObjectKey changeKey, IClientContext clientContext) throws RemoteException, CMAppException;

   /**
    * Takes a CMObjectID rather than a key, together with an action id and old and new strings.
    */
   int logAction(long sessionId, CMObjectID objectID, int actionId, String oldStr, String newStr) throws RemoteException, CMAppException;

   int logTransferAction(long sessionId, CMObjectKey objectKey, String details) throws RemoteException, CMAppException;

   /**
    * Returns a row count as an int for one table of the object.
    */
   int getMarshalTableRowCnt(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey) throws RemoteException, CMAppException;

   CMObjectID createObjectByTemplate(long sessionId, int classID, CreationRequest request) throws RemoteException, CMAppException;

   /**
    * The two booleans choose whether parent ACL data and user access data are requested. setACEs
    * and deleteACEs below share one parameter list.
    */
   VOACL getACL(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean includeParentACLInfo, boolean includeUserAccessInfo) throws RemoteException, CMAppException;

   int deleteACL(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, boolean propagate) throws RemoteException, CMAppException;

   int setACEs(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, VOACE aces[], boolean propagate) throws RemoteException, CMAppException;

   int deleteACEs(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, VOACE aceArray[], boolean propagate) throws RemoteException, CMAppException;

   /**
    * Returns the ACL uses for one userID.
    */
   VOACLWhereUsed[] getWhereUsedInACL(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, int userID) throws RemoteException, CMAppException;

   int deleteACEFromMultiACLs(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, CMObjectID[] objectIDs, int userID) throws RemoteException, CMAppException;

   /**
    * The batch ACL calls take CMObjectID arrays but declare no BatchException, unlike the bulk row
    * calls.
    */
   int batchSetACEs(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, CMObjectID objectIDs[], VOACE aces[]) throws RemoteException, CMAppException;

   int batchDeleteACEs(long sessionId, CMWarning warning, CMObjectKey objectKey, int version, boolean isGroup, CMObjectID objectIDs[], VOACE aces[]) throws RemoteException, CMAppException;

   /**
    * The three loadKeys overloads select keys by a filter id with an IBaseSQLExpr, by a Filter, or
    * by a from-date and change type. Each returns an IBaseQueryIterator.
    */
   IBaseQueryIterator loadKeys(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, long filterID, IBaseSQLExpr viewFilter) throws RemoteException, CMAppException;

   IBaseQueryIterator loadKeys(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, Filter viewFilter) throws RemoteException, CMAppException;

   IBaseQueryIterator loadKeys(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, Date fromDate, int changeType) throws RemoteException, CMAppException;

   /**
    * Accepts an IBaseQueryIterator, the type loadKeys returns, along with an IBaseSQLExpr criteria
    * and a currency flag.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, IBaseSQLExpr criteria, boolean normalizedCurrency, IBaseQueryIterator queryIterator) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, boolean normalizedCurrency, PriceFilter priceFilter, IBaseQueryIterator queryIterator) throws RemoteException, CMAppException;

   /**
    * Adds options to the PriceFilter form above.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, int startAt, int range, boolean normalizedCurrency, PriceFilter priceFilter, IBaseQueryIterator queryIterator, int options) throws RemoteException, CMAppException;

   /**
    * Takes its settings in one LoadTableParam instead of separate arguments.
    */
   IBaseClientTable loadTable(long sessionId, CMObjectKey objectKey, int tableId, CMWarning warning, LoadTableParam loadparam) throws RemoteException, CMAppException;

   FilterSet getFilterSet(long sessionId, int tableID) throws RemoteException, CMAppException;

   IDName[] getTriggerEventList(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   IDName[] getFieldChangeAttributeList(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   IDName[] getStatusIDList(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   /**
    * Returns the name for one status id. getStatusIDList just above returns the id and name pairs.
    */
   String getStatusName(long sessionId, CMObjectKey objectKey, int statusID) throws CMAppException, RemoteException;

   SubscriptionInfo getUserSubscriptionInfoAsPublisher(long sessionId, CMObjectID objectId) throws RemoteException, CMAppException;

   /**
    * The delete flag selects between changing and removing the subscription described by info.
    */
   void modifyUserSubscription(long sessionId, int userID, SubscriptionInfo info, boolean delete, CMWarning warning) throws RemoteException, CMAppException;

   /**
    * The unnamed int parameters give these overloads 4 ints, 7 ints, or 5 ints plus an int[] and
    * an int. The last two both take 10 arguments and differ in the array slot.
    */
   IBaseClientTable loadFilesTable(long sessionId, CMObjectKey objectKey, CMWarning warning, int number3, int number4, int number5, int number6) throws RemoteException, CMAppException;

   IBaseClientTable loadFilesTable(long sessionId, CMObjectKey objectKey, CMWarning warning, int number3, int number4, int number5, int number6, int number7, int number8, int number9) throws RemoteException, CMAppException;

   IBaseClientTable loadFilesTable(long sessionId, CMObjectKey objectKey, CMWarning warning, int number3, int number4, int number5, int number6, int number7, int[] number10Array, int number11) throws RemoteException, CMAppException;

   /**
    * Takes the source key srcKey whose attachment is copied to objectKey, with version and
    * warning.
    */
   int copyAttachment(long sessionId, CMObjectKey objectKey, int version, CMWarning warning, CMObjectKey srcKey) throws RemoteException, CMAppException;

   IDName getStatusBitmap(long sessionId, CMObjectKey objectKey) throws CMAppException, RemoteException;

   /**
    * The next overload adds includeDisabled.
    */
   IDName[] getPossibleWarnings(long sessionId, CMObjectKey objectKey, int action) throws RemoteException, CMAppException;

   IDName[] getPossibleWarnings(long sessionId, CMObjectKey objectKey, int action, boolean includeDisabled) throws RemoteException, CMAppException;

   /**
    * The single form takes attID, rowID, tableID in that order, while the plural form below takes
    * rowIDs before attIDs. Mind the swap when switching between them.
    */
   VOCell getFlexAttValue(long sessionId, CMObjectID objectId, int attID, int rowID, int tableID) throws RemoteException, CMAppException;

   VOCell[][] getFlexAttValues(long sessionId, CMObjectID objectId, int[] rowIDs, int[] attIDs, int tableID) throws RemoteException, CMAppException;

   /**
    * Returns an IntArray array for one object id and two ints.
    */
   IntArray[] getTextAttWithCharSet(long sessionId, CMObjectID CMObjectID1, int number4, int number) throws RemoteException, CMAppException;

   /**
    * Takes the same parameters as bulkAppendRow. The following doBulk...AsWhole methods likewise
    * match their bulk counterparts' parameter lists.
    */
   IBaseRow[] doBulkAppendRowAsWhole(long sessionId, CMObjectKey objectKey, int number1, int number3, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[])
         throws RemoteException, CMAppException, BatchException;

   IBaseRow[] doBulkAppendUpdateRowAsWhole(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warnings[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] doBulkAppendUpdateRowAsWhole(long sessionId, CMObjectKey objectKey, int version, ClientRequestRow clientRows[]) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] doBulkAppendUpdateRowAsWhole(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         CMObjectKey rowKey[]) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] doBulkUpdateRowAsWhole(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         int[] rowIDs, int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   int doBulkDeleteRowAsWhole(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         int[] rowIDs) throws RemoteException, CMAppException, BatchException;

   /**
    * Looks up column information by templateId. getReqFieldTableColumnInfoForSaveas below uses
    * class and parent, object and location ids instead.
    */
   VOTableColumnReq[] getReqFieldTableColumnInfo(long sessionId, int templateId) throws RemoteException, CMAppException;

   IDName[] auditReqAtts(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   IBaseClientTable getHierarchicalView(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, LoadTableParam loadparam, int level) throws RemoteException, CMAppException;

   IBaseTree getExpandedTree(long sessionId, CMObjectID objectId, int tableID, CMWarning warning, LoadTableParam loadparam, int level) throws RemoteException, CMAppException;

   /**
    * The array form returns a raw HashMap rather than one IBaseTree.
    */
   HashMap getExpandedTree(long sessionId, CMObjectID[] objectIds, int tableID, CMWarning warning, LoadTableParam loadparam, int level) throws RemoteException, CMAppException;

   IBaseClientTable loadAttachmentVersionsTable(long sessionId, CMObjectKey objectKey, CMWarning warning, int tableID, int rowID) throws RemoteException, CMAppException;

   IBaseClientTable loadBOFilesTable(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   IBaseClientTable loadFilesTable(long sessionId, CMObjectKey objectKey, CMWarning warning, FileLoadTableParam fileloadtableparam) throws RemoteException, CMAppException;

   /**
    * Adds an int before the FileLoadTableParam.
    */
   IBaseClientTable loadFilesTable(long sessionId, CMObjectKey objectKey, CMWarning warning, int number3, FileLoadTableParam fileloadtableparam) throws RemoteException, CMAppException;

   List getExpandedBomBos(long sessionId, CMObjectID objectId, CMObjectID parentID, CMObjectID unused, LoadTableParam loadparam) throws RemoteException, CMAppException;

   /**
    * Returns nothing, so any refusal has to come back as one of the declared exceptions.
    * classToKeys is a raw Map.
    */
   void checkExportAccess(long sessionId, Map classToKeys) throws RemoteException, BatchException, CMAppException;

   Map getObjectNames(long sessionId, List ids) throws RemoteException, CMAppException;

   Map getObjectIDNames(long sessionId, List ids) throws RemoteException, CMAppException;

   Map getExportObjects(long sessionId, List keys, Map options, CMObjectID objectId) throws RemoteException, CMAppException;

   VOTableColumnReq[] getReqFieldTableColumnInfoForSaveas(long sessionId, int classID, CMObjectID parentID, CMObjectID objectID, CMObjectID locationID) throws RemoteException, CMAppException;

   /**
    * Takes a template id, a string, parallel field-id and VOCell arrays, warnings and a key array,
    * and declares BatchException.
    */
   IBaseRow[] addToChangeFromItems(long sessionId, int templateId, String string1, int[] field3Id, int[][] fieldesArray, VOCell[][] field1, CMWarning warning, int number4, CMWarning warningArray[],
         CMObjectKey CMObjectKey1[], CMObjectKey disabled, boolean percentView) throws RemoteException, CMAppException, BatchException;

   int logXactionForVersions(long sessionId, CMObjectKey objectKey, int version, int rowID, int action, int attachmentID, int fileVersion, String fileID) throws RemoteException, CMAppException;

   RelationshipsRule getRelationshipsRule(long sessionId, CMObjectKey fromKey, CMObjectKey toKey) throws RemoteException, CMAppException;

   IDName[] getViews(long sessionId, int tableID, CMObjectID objectId) throws RemoteException, CMAppException;

   /**
    * Returns the new view id as a long, while the view calls below take int viewID, so a caller
    * must narrow it with a cast.
    */
   long createView(long sessionId, String viewName, int tableID, CMObjectID objectId) throws RemoteException, CMAppException;

   /**
    * objectKeys and rowIDs are parallel arrays. deleteFromView takes the same shape.
    */
   void addToView(long sessionId, CMObjectKey objectKeys[], int rowIDs[], int viewID, CMObjectID objectId) throws RemoteException, CMAppException;

   List getObjectsBelongingToView(long sessionId, int viewID) throws RemoteException, CMAppException;

   void deleteView(long sessionId, CMObjectID objectId, int viewID) throws RemoteException, CMAppException;

   void deleteFromView(long sessionId, CMObjectKey objectKeys[], int rowIDs[], int viewID, CMObjectID objectId) throws RemoteException, CMAppException;

   void renameView(long sessionId, CMObjectID objectId, int viewID, String name) throws RemoteException, CMAppException;

   ViewVO getManagableViews(long sessionId, int tableID, CMObjectID objectId) throws RemoteException, CMAppException;

   PreviewVO getPreviewPaneData(long sessionId, CMObjectID objectId, int tableID) throws CMAppException, RemoteException;

   VOCellRule getRuleInfo(long sessionId, CMObjectID objectId, int rowID) throws CMAppException, RemoteException;

   /**
    * versionNum is an Integer rather than an int, so a caller can pass null. The next overload
    * adds displayAllVersions.
    */
   PreviewVO getPreviewPaneData(long sessionId, CMObjectID objectId, int tableID, CMObjectID changeID, CMObjectID siteID, Integer versionNum) throws CMAppException, RemoteException;

   PreviewVO getPreviewPaneData(long sessionId, CMObjectID objectId, int tableID, CMObjectID changeID, CMObjectID siteID, Integer versionNum, boolean displayAllVersions) throws CMAppException, RemoteException;

   /**
    * Takes only an object id, with no session id.
    */
   IBaseClientTable getFileList(CMObjectID objectId) throws RemoteException, CMAppException;

   IBaseClientTable getTableContents(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, LoadTableParam loadparam) throws RemoteException, CMAppException;

   /**
    * Same parameters as getTableContents, but returns an int size instead of a table.
    */
   int getTableSize(long sessionId, CMObjectKey objectKey, int tableID, CMWarning warning, LoadTableParam loadparam) throws RemoteException, CMAppException;

   /**
    * Addresses the object by an int id rather than a key, takes a raw Map of params and returns
    * Object, so the caller must cast the result.
    */
   Object executeScript(long sessionId, int objectID, String scriptType, Map params) throws RemoteException, CMAppException;

   /**
    * Adds a key array before rowIDs to bulkUpdateRow. The bulkDeleteRow overload below adds the
    * same array and returns int[].
    */
   IBaseRow[] bulkUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         CMObjectKey CMObjectKey1[], int[] rowIDs, int[][] attrIDArray, VOCell[][] valueArray) throws RemoteException, CMAppException, BatchException;

   int[] bulkDeleteRow(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warningArray[], CMObjectKey changeKeys[], CMObjectKey siteKeys[],
         CMObjectKey CMObjectKey1[], int[] rowIDs) throws RemoteException, CMAppException, BatchException;

   IBaseRow appendUpdateRowForRelationships(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey,
         int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException;

   /**
    * Same parameter list as the VOCell handleUpdateRow, under a separate name.
    */
   IBaseRow handleUpdateRowForRelatoinships(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowID,
         int[] attrIDs, VOCell[] values) throws RemoteException, CMAppException;

   int deleteRowForRelatoinships(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId) throws RemoteException, CMAppException;

   /**
    * Same parameter list as deleteRow and deleteRowForRelatoinships.
    */
   int deleteRowForCompliance(long sessionId, CMObjectKey objectKey, int version, int tableID, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId) throws RemoteException, CMAppException;

   Map getAvailableValues(long sessionId, CMObjectID objectId, int tableIndex, int rowId, int[] attIDs) throws RemoteException, CMAppException;

   IDName[] getExistingSubClassesInRelTable(long sessionId, CMObjectKey objectKey, boolean percentView) throws RemoteException, CMAppException;

   boolean[] hasReviewer(long sessionId, CMObjectKey objectKey) throws RemoteException, CMAppException;

   boolean hasPrivilege(long sessionId, int privilegeType, CMObjectID objectId, int attID) throws RemoteException, CMAppException;

   VOCellMultiList getBuyerPlannerList(long sessionId, CMObjectKey objectKey, boolean isBuyer) throws RemoteException, CMAppException;

   /**
    * The only method here that declares no CMAppException, so an application failure can only
    * surface as RemoteException or an unchecked exception.
    */
   int getPossibleRelationshipsType(long sessionId, int ctrObjBaseClass, int effObjBaseClass) throws RemoteException;

   IBaseClientTable loadBOFileVersionsTable(long sessionId, CMObjectKey objectKey, BOFileVersionsInfo bofileversionsinfo) throws RemoteException, CMAppException;

   /**
    * This and the calls after it take no session id. loadKeys and the iterator-taking loadTable
    * below pair the same way as the session forms.
    */
   IBaseClientTable loadTable(CMObjectKey objectKey, int tableID, LoadTableParam loadparam) throws RemoteException, CMAppException;

   IBaseRow[] updateFormTables(CMObjectKey objectKey, int version, ClientRequestRow requests[]) throws RemoteException, CMAppException, BatchException;

   IBaseQueryIterator loadKeys(CMObjectKey objectKey, int tableID, LoadTableParam loadparam) throws RemoteException, CMAppException;

   IBaseClientTable loadTable(CMObjectKey objectKey, int tableID, LoadTableParam loadparam, IBaseQueryIterator queryIterator) throws RemoteException, CMAppException;

   /**
    * Same signature as doBulkTableEditing below.
    */
   IBaseRow[] bulkTableEditing(CMObjectKey objectKey, int version, ClientRequestRow requests[]) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] doBulkTableEditing(CMObjectKey objectKey, int version, ClientRequestRow requests[]) throws RemoteException, CMAppException, BatchException;

   IBaseRow[] copyPasteRows(CMObjectKey objectKey, int version, ClientRequestCopyPaste reqCopyPaste) throws RemoteException, CMAppException, BatchException;

   /**
    * Same arguments as copyPasteRows, but returns IBaseTreeNode values instead of rows.
    */
   IBaseTreeNode[] copyPasteTreeRows(CMObjectKey objectKey, int version, ClientRequestCopyPaste reqCopyPaste) throws RemoteException, CMAppException, BatchException;

   List getTableViews(int objectID, int subClass) throws RemoteException, CMAppException;

   List getTableViews(int objectID, int subClass, int tableID) throws RemoteException, CMAppException;

   /**
    * Returns the new view id as an int, which deleteTableView and setUserDefaultView take.
    */
   int createTableView(TableViewInfo info) throws RemoteException, CMAppException;

   void modifyTableView(TableViewInfo info) throws RemoteException, CMAppException;

   void deleteTableView(int viewID) throws RemoteException, CMAppException;

   void setUserDefaultView(int tableID, int subclass, int viewID, boolean subclassOnly) throws RemoteException, CMAppException;

   FilterCriteriaInfo resolveCriteriaValues(int classID, FilterCriteriaInfo info) throws RemoteException, CMAppException;

   List getAllGlobalTableViews() throws RemoteException, CMAppException;

   List getGlobalTableViews(int tableID) throws RemoteException, CMAppException;

   TableViewInfo getGlobalTableViewByName(int classID, int tableID, String viewName) throws RemoteException, CMAppException;

   /**
    * Takes the change object's version, an item number string, rowIDs with per-row warnings and
    * site keys, and a bulkActionID. The AML form adds a manufacturer number.
    */
   void singleAssmblyDoBulkChangeBomCombined(long sessionId, CMObjectKey objectKey, int chgObjVersion, String itemNumStr, int[] rowIDs, CMWarning warnings[], CMObjectKey siteKeys[], String newItemNumber, int bulkActionID) throws RemoteException, CMAppException, BatchException;

   void bulkChangesBOMCombined(long sessionId, CMObjectKey objectKey, int number2, int[] field4Id, String fieldNames[], CMWarning warnings[], CMObjectKey CMObjectKey1[], String string1, int number3) throws RemoteException, CMAppException, BatchException;

   void singleAssmblyDoBulkChangeAMLCombined(long sessionId, CMObjectKey objectKey, int chgObjVersion, String itemNumStr, int[] rowIDs, CMWarning warnings[], CMObjectKey siteKeys[], String newMfrNumber, String newMfrPartNumber, int bulkActionID) throws RemoteException, CMAppException, BatchException;

   void bulkChangesAMLCombined(long sessionId, CMObjectKey objectKey, int number2, int[] field4Id, String fieldNames[], CMWarning warnings[], CMObjectKey CMObjectKey1[], String string1, String seqName, int number3) throws RemoteException, CMAppException, BatchException;

   IBaseRow getRowByKey(CMObjectKey objectKey, int tableID, INodeID nodeID, CMObjectKey changeKey, CMObjectKey siteKey) throws CMAppException, RemoteException;

   /**
    * Adds includeDeleted to the form above.
    */
   IBaseRow getRowByKey(CMObjectKey objectKey, int tableID, INodeID nodeID, CMObjectKey changeKey, CMObjectKey siteKey, boolean includeDeleted) throws CMAppException, RemoteException;

   /**
    * Takes ClientRequestAttachmentRow requests with no session id, unlike the other addFiles
    * overloads.
    */
   IBaseRow[] addFiles(CMObjectKey objectKey, int version, ClientRequestAttachmentRow requests[]) throws RemoteException, CMAppException;

   List getFilteredExemptionList(CMObjectID objectId, int attID, int regulationID) throws CMAppException, RemoteException;

   IBaseClientTable getFilesForBOAttachmentRows(CMObjectKey objectKey, int number2, int tableId[], LoadTableParam loadparam) throws CMAppException, RemoteException;

   IBaseClientTable loadAttachmentTable(long sessionId, CMObjectKey disabled, CMObjectKey folderEntered, CMObjectKey whereFind) throws CMAppException, RemoteException;

   void deleteAttachment(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey siteKey, int rowID) throws CMAppException, RemoteException;

   /**
    * The two bulkDeleteObject overloads pick objects by CMObjectKey or by INodeID. versions and
    * warnings are shaped to match them entry by entry.
    */
   void bulkDeleteObject(CMObjectKey objectKeys[], int versions[], CMWarning warnings[]) throws RemoteException, CMAppException, BatchException;

   void bulkDeleteObject(INodeID nodeIDs[], int versions[], CMWarning warnings[]) throws RemoteException, CMAppException, BatchException;

   void logImpactedAction4DiffRollup(Object rollupinfo) throws CMAppException, RemoteException;

   IBaseClientTable getClientTableByObjects(List keys, Map options, CMObjectID objectId) throws CMAppException, RemoteException;

   IBaseTreeNode[] bulkTableEditingAddBom(CMObjectKey objectKey, int version, ClientRequestRow requests[]) throws RemoteException, CMAppException, BatchException;

   String getTableName(int pNone, int classId) throws CMAppException, RemoteException;

   /**
    * Same parameters as rejectNewRevisions below, so either can be called with the same arguments.
    */
   IBaseRow[] acceptNewRevisions(long sessionId, CMObjectKey objectKey, int number2, int number, CMWarning warning, CMObjectKey disabled[], CMObjectKey whereFind[], int tableId[])
         throws RemoteException, CMAppException, BatchException;

   IBaseRow[] rejectNewRevisions(long sessionId, CMObjectKey objectKey, int number2, int number, CMWarning warning, CMObjectKey disabled[], CMObjectKey whereFind[], int tableId[])
         throws RemoteException, CMAppException, BatchException;

}
