package com.jalvono.common.client.remote;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ProgramImportData;
import com.jalvono.common.client.value.ProgramImportResult;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.pcimport.BatchAddSiteResult;
import com.jalvono.pc.common.pcimport.BatchCreateResult;
import com.jalvono.pc.common.pcimport.BatchDeleteResult;
import com.jalvono.pc.common.pcimport.BatchFindResult;
import com.jalvono.pc.common.pcimport.BatchGetBomAmlResult;
import com.jalvono.pc.common.pcimport.BatchPEResult;
import com.jalvono.pc.common.pcimport.BatchProcessResult;
import com.jalvono.pc.common.pcimport.BatchProcessTableRowsResult;
import com.jalvono.pc.common.pcimport.BatchResetRedlinesResult;
import com.jalvono.pc.common.pcimport.BatchUndeleteResult;
import com.jalvono.pc.common.pcimport.BatchUpdateResult;
import com.jalvono.pc.common.pcimport.PriceCreateObj;
import com.jalvono.pc.common.pcimport.UserObjectIdentifier;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * 
 * <p>
 * Title: Agile PLM
 * </p>
 * <p>
 * Description: session for importing
 * </p>
 */

public interface ImportSession extends EJBObject {

	/**
	 * Remote call; RemoteException signals a transport or container failure, separate from
	 * application errors, so callers must handle both kinds of failure.
	 */
	public int getChangeIDbyRevAndItem(String ItemNumber,
			String wcAutoNumber, int changeClass) throws RemoteException;

	/**
	 * finds objects by number
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param numberList list of object number
	 * @return batch findobject result
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchFindResult batchFindObjectByNumber(long userId, int objectType,
			Collection numberList) throws RemoteException, CMAppException;
	/**
	 * Name-based counterpart of batchFindObjectByNumber, returning the same BatchFindResult type
	 * so callers can treat both lookups alike.
	 */
	public BatchFindResult  batchFindObjectsByName(long a_ctxInt, int a_klass, Collection a_nameList) throws RemoteException, CMAppException;

	/**
	 * creates objects for list of input attributes
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectList list of input attributes
	 * @return return result of operation for all objects
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchCreateResult batchCreateObjectByNumber(long userId, int objectType,
			Map objectList) throws RemoteException, CMAppException;
	/**
	 * validate then creates objects for list of input attributes
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectList list of input attributes
    * @param wfList list of workflow attributes
	 * @return return result of operation for all objects
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchCreateResult batchCreateObjectByNumber(long userId, int objectType,
			Map objectList,Map wfList) throws RemoteException, CMAppException;

	/**
	 * Creates one object from a single value; the Boolean flag is a boxed type, so a caller may
	 * pass null, and how null is treated rests with the server side.
	 */
	public CMObjectID singleCreateObjectByRealOrFakeNumber(long a_ctxInt,
			int a_klass, int a_key,String value, Boolean bypassValidation) throws RemoteException, CMAppException;
	
	/**
	 * validate then creates objects for list of input attributes
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectList list of input attributes
	 * @param wfList list of workflow attributes
	 * @param adAtts list of attributes to update after object creation  AdAtt = {attKey,attValue}
	 * @return return result of operation for all objects
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchCreateResult batchCreateObjectsByNumberAttrs(long userId, 
	                                                         int objectType, 
	                                                         Map objectList, 
	                                                         Map wfList, 
	                                                         Collection<ADAtt> adAtts) 
		throws RemoteException, CMAppException;


	/**
	 * updates objects for list of input attributes, please note that most of time,
	 * attribute "number" should be put at the last.
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param updateList new values for objects
	 * @return batch update result
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchUpdateResult
	batchUpdateObjectByID(long userId, int objectType, CMObjectID a_sh, CMObjectID a_tbl, Map updateList, CMWarning a_warn) throws RemoteException, CMAppException;

	/**
	 * retrieves table data by object.tablekey
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param tableType	the tableType
	 * @param objectIDList	list of objects id
	 * @param warning	the warning
	 * @return BatchGetTableResult
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchGetTableResult
	batchGetTableByObjectID(long userId, int objectType, int tableType, Collection objectIDList, CMWarning warning) throws RemoteException, CMAppException;

	// subset table
	public BatchGetTableResult
	batchGetTableByObjectID(long userId, int objectType, int tableType, Collection objectIDList, CMWarning warning, CMObjectID table, CMObjectID filter) throws RemoteException, CMAppException;

	/**
	 * Subset fetch keyed by a Map of objects rather than the Collection taken by
	 * batchGetTableByObjectID, using the same table and filter ids.
	 */
	public BatchGetTableResult batchGetSubSetTableByObjectID(long a_ctxInt, int a_klass, int a_tableType, Map a_objects, CMWarning a_warn, CMObjectID a_tbl,
	                                                         CMObjectID a_filter) throws RemoteException, CMAppException ;

	/**
	 * process table rows
	 * @param userId	the user id
	 * @param actionOpr	the operation type
	 * @param objectList	map with objectid as key list of objects to be processed
	 * @return process result
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long userId, int actionOpr,
			Map objectList, CMWarning warning) throws RemoteException, CMAppException;
	/**
	 * Adds a validateMO flag to the four-argument form; every other argument keeps the same
	 * meaning and order.
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long userId, int actionOpr,
			Map objectList, CMWarning warn, boolean validateMO)
			throws RemoteException, CMAppException;
	/**
	 * Overload taking a filter id before the warning; the Map keeps the contract of the documented
	 * form, with object ids as keys.
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long a_ctxInt, int a_actionOpr, Map a_objectList, CMObjectID a_filter, CMWarning a_warn) throws RemoteException, CMAppException;
	/**
	 * Same as the filter overload with an extra validation flag, mirroring the validateMO pairing
	 * above.
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long a_ctxInt, int a_actionOpr, Map a_objectList, CMObjectID a_filter, CMWarning a_warn, boolean a_valiatedMO) throws RemoteException, CMAppException;
	/**
	 * Overload naming two ids, a_sh and a_tbl, in that order; swapping them still compiles,
	 * because both share the CMObjectID type.
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long a_ctxInt, int a_actionOpr, Map a_objectList, CMObjectID a_sh, CMObjectID a_tbl, CMWarning a_warn) throws RemoteException, CMAppException;
	/**
	 * Adds the validation flag to the two-id overload; overloads here differ only by argument
	 * lists, so argument order must match exactly.
	 */
	public BatchProcessTableRowsResult batchProcessTableRowsByObjectID(long a_ctxInt, int a_actionOpr, Map a_objectList, CMObjectID a_sh, CMObjectID a_tbl, CMWarning a_warn, boolean a_valiatedMO) throws RemoteException, CMAppException;

	/**
	 * delete objects spec by list of ids
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectIDList	the list of objects to be deleted
	 * @return batch delete result
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchDeleteResult batchDeleteObjectByID(long userId, int objectType,
			Map objectIDList, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * Batch counterpart of singleUndeleteObject; takes a Collection of ids, unlike
	 * batchDeleteObjectByID, which takes a Map.
	 */
	public BatchUndeleteResult
	batchUndeleteObject(long a_ctxInt, int a_klass, Collection a_objectIDs, CMWarning a_warn) throws RemoteException, CMAppException;

	// bom and aml functions
	/**
	 * gets bom, aml structure by objectids
	 * @param userId	the user id
	 * @param objectIDList list of objectids
	 * @return batch results
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchGetBomAmlResult
	batchGetBomAmlByObjID(long userId, Map objectIDList, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * set selected objects as sites
	 * @param userId	the user id
	 * @param objectIDList list of objectids and site names
	 * @return batch results
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchAddSiteResult
	batchAddSiteByObjID(long userId, Map objectIDList, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * insert, edit, delete bom/aml of given bean
	 * @param userId	the user id
	 * @param objectOpr	the operation type
	 * @return result of each operation and its object id
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchProcessTableRowsResult
	batchProcessBomAmlByObjID(long userId, Map objectOpr, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * Bulk counterpart of singleBulkProcessData; all operations travel in one Map and share one
	 * warning holder.
	 */
	public BatchProcessTableRowsResult
	batchBulkProcessData(long a_ctxInt, Map a_opr, CMWarning a_warn) throws 
	    RemoteException, CMAppException;

	/**
	 * resets all redlines in a given workingcopy
	 * 
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectIDList	objectid of either change or working copy
	 * @return batch reset redlines result
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public BatchResetRedlinesResult
	batchResetRedlinesByObjID(long userId, int objectType, Map objectIDList, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * remove unchanged redlined from given list of objects
	 * @param userId	the user id
	 * @param currentObject	selected object id
	 * @param objectList	list of objects
	 * @return new objectlist for current operation
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public Collection
	removeUnchangedItemsByObjId(long userId, CMObjectID currentObject, Collection objectList) throws RemoteException, CMAppException;

	// single object's operation
	/**
	 * create a user
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectKey	the object key
	 * @param identifier	unique identifier in file
	 * @return user objectID created
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public CMObjectID
	singleCreateUserByNumber(long userId, int objectType, int objectKey, UserObjectIdentifier identifier) throws RemoteException, CMAppException;

	/**
	 * Takes a plain number string; singleCreateObjectByRealOrFakeNumber is the variant that also
	 * carries a validation flag.
	 */
	public CMObjectID singleCreateObjectByNumber(long a_ctxInt, int a_klass, int a_key, String a_number) throws RemoteException, CMAppException;
	/**
	 * Same shape as singleCreateObjectByNumber but with a PriceCreateObj in place of a number
	 * string.
	 */
	public CMObjectID singleCreatePriceObjectByNumber(long a_ctxInt, int a_klass, int a_key, PriceCreateObj a_priceObj) throws RemoteException, CMAppException;

	/**
	 * processes table rows of given bean
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param parent	the parent object id
	 * @param tblCfg	the table cfg
	 * @param attachement	the attachment object id
	 * @param objectInfo	the rows to process
	 * @param warning	warning when create change
	 * @param excludeLatestChange	flag when update
	 * @return result of each operation and its object id
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public Map
	singleProcessTableRowsByObjectID(long userId, int objectType, CMObjectID parent, CMObjectID tblCfg, CMObjectID attachement, Map objectInfo, CMWarning warning, boolean excludeLatestChange) throws RemoteException, CMAppException;

	/**
	 * updates objects for list of input attributes, please note that most of time,
	 * attribute "number" should be put at the last.
	 * @param userId	the user id
	 * @param objectType	the objecttype
	 * @param objectKey	the object key
	 * @param parentKey	the parent object key
	 * @param tblCfg	the table cfg
	 * @param objectInfo new values for objects above
	 * @param warning	warning when create new change
	 * @return the object id updated
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public CMObjectID
	singleUpdateObjectByID(long userId, int objectType, CMObjectID objectKey, CMObjectID parentKey, CMObjectID tblCfg, Map objectInfo, CMWarning warning) throws RemoteException, CMAppException;
	/**
	 * Update for user objects; takes an owner group id and an attachment id in place of the parent
	 * and table ids used by singleUpdateObjectByID.
	 */
	public CMObjectID
	singleUpdateUserByID(long userId, int objectType, CMObjectID ownerGroupKey, CMObjectID userID, CMObjectID attachement, Map objectInfo, CMWarning warning) throws RemoteException, CMAppException;
	

	/**
	 * delete the object itself
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param ObjectKey	the object id 
	 * @param warning	the warning when create change
	 * @return 0 for success
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public int singleDeleteObjectByID(long userId, int objectType, CMObjectID ObjectKey, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * Single-object counterpart of batchUndeleteObject; it returns an int like
	 * singleDeleteObjectByID, whose documented result is 0 on success.
	 */
	public int singleUndeleteObject(long a_ctxInt, int a_klass, CMObjectID a_ObjectKey, CMWarning a_warn) throws RemoteException, CMAppException;

	/**
	 * set current object as sites
	 * @param userId	the user id
	 * @param objectKey	the object id
	 * @param existingSiteList	the existing site
	 * @param warning	the warning when create change
	 * @return the object id modified
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public CMObjectID
	singleAddSiteByObjID(long userId, CMObjectID objectKey, Set existingSiteList, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * insert, edit, delete bom/aml of given bean
	 * @param userId	the user id
	 * @param objectKey	the currentobject id
	 * @param objectOpr	the operation type
	 * @param warning	the warning when create change
	 * @return result of each operation and its object id
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public Map
	singleProcessBomAmlByObjID(long userId, CMObjectID objectKey, Map objectOpr, CMWarning warning) throws RemoteException, CMAppException;

	/**
	 * Source and result table keys are CMObjectKey, not CMObjectID, unlike most ids passed in this
	 * interface.
	 */
	public Map
	    singleBulkProcessData(long a_ctxInt, CMObjectID a_sh, 
	                            Map a_opr, 
	                            CMWarning a_warn,
	                            CMObjectKey a_srcTblKey,
	                            CMObjectKey a_resTblKey) 
	    throws  RemoteException, CMAppException;


	/**
	 * reset all redlines in a given workingcopy
	 * @param userId	the user id
	 * @param objectType	the object type
	 * @param objectKey	current object id
	 * @param itemIDList	one objectid of either change or working copy
	 * @param warning	the warning when create change
	 * @param excludingItemList	item id that user does not want to reset
	 * @return list of item id that aml is reset, aml itself, and workingcopy of that aml
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public Collection
	singleRedlineResetObjID(long userId, int objectType, CMObjectID objectKey, Map itemIDList, CMWarning warning, Collection excludingItemList) throws RemoteException, CMAppException;

	/**
	 * batch creates PE structure
	 * 
	 * @param a_ctxInt
	 * @param a_opr
	 * @param a_warn
	 * @return batch PE result
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public BatchPEResult
	batchCreatePEStructure(long a_ctxInt, Map a_opr, CMWarning a_warn) throws RemoteException, CMAppException;

	/**
	 * Same signature as the three-argument batchCreateObjectByNumber; only the method name tells
	 * the two apart.
	 */
	public BatchCreateResult batchCreateBulkObjectByNumber(long a_ctxInt, int a_klass, Map a_objectList) throws RemoteException, CMAppException;
	
	/**
	 * Batch form of singleCreateUserByNumber, with input attributes passed in a Map.
	 */
	public BatchCreateResult batchCreateUserByNumber(long a_ctxInt, int a_klass, Map a_objectList) throws RemoteException, CMAppException;

	/**
	 * The three Integer arguments are boxed, so a caller may pass null; they appear in the same
	 * order in all three row methods.
	 */
	public Map singleTransAppendUpdateRow(long a_ctxInt, int a_klass, CMObjectID a_filter, Map a_sh, RequestRow a_row, Integer a_model, Integer a_comm, Integer a_type) throws RemoteException, CMAppException;

	/**
	 * Shares the full argument list of singleTransAppendUpdateRow; only the operation performed
	 * differs.
	 */
	public Map singleTransUpdateRow(long a_ctxInt, int a_klass, CMObjectID a_filter, Map a_sh, RequestRow a_row, Integer a_model, Integer a_comm, Integer a_type) throws RemoteException, CMAppException;

	/**
	 * Same argument list as the two row methods above, so one call site can choose among them by
	 * name alone.
	 */
	public Map singleTransDeleteRow(long a_ctxInt, int a_klass, CMObjectID a_filter, Map a_sh, RequestRow a_row, Integer a_model, Integer a_comm, Integer a_type) throws RemoteException, CMAppException;

	/**
	 * Declares CMAppException before RemoteException; the throws order has no effect, and callers
	 * still handle both.
	 */
	public BatchProcessTableRowsResult batchProcessByObjectID(long a_ctxInt, int a_klassParent, int a_table, Map a_opr, CMObjectID a_sub, CMObjectID a_filter, CMWarning a_warn, boolean a_validatedMO) throws CMAppException, RemoteException;

	/**
	 * Single-object counterpart of batchProcessByObjectID, taking explicit parent, table and
	 * filter ids.
	 */
	public Map singleProcessByObjectID(long a_ctxInt, int a_klassParent, CMObjectID a_parent, CMObjectID a_table, CMObjectID a_filter, Map a_objectInfo, CMWarning a_warn, boolean a_validatedMO) throws CMAppException, RemoteException;
	
	/**
	 * Shares its argument list with singleProcessUserByObjectID; the two differ only by name.
	 */
	public Map singleProcessUserGroupByObjectID(long a_ctxInt, int a_klassParent, CMObjectID a_ObjectKey, CMObjectID a_sh, CMObjectID a_filter, Map a_objectInfo, CMWarning a_warn, boolean a_validatedMO) throws CMAppException, RemoteException ;
	/**
	 * Same argument list as the group method above; these user-related calls pass an object key
	 * before the two other ids.
	 */
	public Map singleProcessUserByObjectID(long a_ctxInt, int a_klassParent, CMObjectID a_ObjectKey, CMObjectID a_sh, CMObjectID a_filter, Map a_objectInfo, CMWarning a_warn, boolean a_validatedMO) throws CMAppException, RemoteException ;
			
	/**
	 * Ends with a validation flag, like the other calls that take a validation option.
	 */
	public Map singleProcessRelatedPSRByObjectID(long a_ctxInt, CMObjectID a_ObjectKey, CMObjectID a_sh, CMObjectID a_tbl, Map a_opr, CMWarning a_warn, boolean a_validate) throws CMAppException, RemoteException;		
				
	/**
	 * The parallel arrays are read by index, so a_keys, a_warns, a_attrIds and a_cells are
	 * expected to hold one entry per row; BatchException reports batch failures on top of
	 * CMAppException.
	 */
	IBaseRow[] bulkAppendUpdateSubstance(long a_ctxInt, 
			                             CMObjectID filter, 
			                             int a_klass, 
			                             int[] a_keys, 
		     		                     CMWarning[] a_warns, 
			                             int[][] a_attrIds, 
		                                 VOCell[][] a_cells) throws CMAppException, BatchException, RemoteException;	
	
	/**
	 * Like bulkAppendUpdateSubstance, plus a_rowIds to name the existing rows; every array is read
	 * at the same index for one row.
	 */
	IBaseRow[] bulkUpdateSubstance(long a_ctxInt, 
            					   CMObjectID filter, 
            					   int a_klass, 
            					   int[] a_keys, 
            					   int[] a_rowIds, 
            					   CMWarning[] a_warns, 
            					   int[][] a_attrIds, 
            					   VOCell[][] a_cells) throws CMAppException, BatchException, RemoteException;		
	
	/**
	 * Same argument pattern as batchGetSubSetTableByObjectID, here for part substance tables.
	 */
	public BatchGetTableResult batchGetPartSubstanceTablsByObjectID(long a_ctxInt, int a_klass, int a_tableType, Map a_objects, CMWarning a_warn, CMObjectID a_sh, CMObjectID a_tbl) throws CMAppException, RemoteException;

	/**
	 * Takes one warning holder per entry as an array, unlike the single CMWarning used by most
	 * batch calls.
	 */
	public BatchProcessTableRowsResult bulkDeleteSubstances(long a_ctxInt, Map a_objects, int a_klass, CMWarning[] a_warns) throws CMAppException, RemoteException;	
	
	/**
	 * Composition counterpart of bulkDeleteSubstances, also taking an array of warning holders.
	 */
	public BatchProcessTableRowsResult bulkDeleteCompositions(long a_ctxInt, Map a_opr, CMWarning[] a_warn) throws CMAppException, RemoteException;

	/**
	 * The key, operation and cell arrays are parallel, so index i in each describes the same row.
	 */
	public IBaseRow[] bulkAppendUpdateRows(long a_ctxInt, CMObjectID a_filter, int a_klass, CMWarning[] a_warns, CMObjectKey[] a_sh, CMObjectKey[] a_tbl, int[][] a_opr, VOCell[][] a_cells) throws RemoteException, CMAppException, BatchException;	
	
	/**
	 * post import compliance checking.
	 * @param a_ctxInt
	 * @param a_objectId
	 * @param a_objects
	 * @throws CMAppException
	 * @throws RemoteException
	 */
	public void postImportCompositionCompliance(long a_ctxInt , CMObjectID a_objectId , List a_objects) throws CMAppException , RemoteException ;
	/**
	 * import PM
	 * @param a_ctxInt
	 * @param a_data
	 * @return the import result
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	
	public ProgramImportResult importPrograms(long a_ctxInt, ProgramImportData a_data) throws RemoteException, CMAppException;
	
	
	/**
	 * Privilege check; callers should act only on its boolean result, since it throws for remote
	 * or application failures.
	 */
	public boolean hasPriv(long a_ctxInt, CMObjectID a_ObjectKey, int a_klass, int a_priv) throws CMAppException, RemoteException;
	
	/**
	 * Get latest rev info for all items and detect the need to rev up the item
	 *	NOTE:  this function destroys redlines on items in working copy
	 *
	 */
	public BatchResult getLatestRevNumberForItems(long a_ctxInt, ArrayList a_items)
		throws RemoteException, CMAppException;

	/**
	 * Returns a BatchGetTableResult built from a Map of changes, unlike the other table reads,
	 * which take object ids.
	 */
	public BatchGetTableResult batchGetChangeObjKeys(long a_ctxInt, Map a_changes) throws RemoteException, CMAppException;
	
	/**
	 * Batch counterpart of singleValidateBomAml; it returns a Map, not a Batch result type.
	 */
	public Map batchValidateBomAml(long a_ctxInt, Map a_objects, CMWarning a_warn) throws RemoteException, CMAppException;
	
	/**
	 * Per-object validation taking a shell id and an operation Map.
	 */
	public Map singleValidateBomAml(long a_ctxInt, CMObjectID shell, Map a_opr, CMWarning a_warn) throws CMAppException, RemoteException ;	
	// check for checked out parts' link based on PSR status a_opr is Map of RelationShipInfo key relationship, value validated PSR status
	public BatchProcessResult batchValidateRelationshipRules(long a_ctxInt, Map a_opr) throws CMAppException, RemoteException ;	
	
	/**
	 * Load a map which key is usefel for abstracting links and values are PSR status on which links can be deleted. If the status is empty, the link can be deleted regardless of its status. 
	 * It relies on the prerequiiste that RelationshipRuleConfigurationMgr MO in displays is already opened and submitted. 
	 * @param a_ctxInt
	 * @param a_opr, a map
	 * @return map of link keys to PSR statuses
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	public Map loadValidPSRStatus(long a_ctxInt, Map a_opr) throws CMAppException, RemoteException  ;
	
	/**
	 * Validation counterpart of the two-id batchProcessTableRowsByObjectID overload, using the
	 * same id order.
	 */
	public BatchProcessTableRowsResult batchValidateByObjectID(long a_ctxInt, int a_klass, Map a_objectList, CMObjectID a_sh, CMObjectID a_tbl, CMWarning a_warn) throws CMAppException, RemoteException ;
	
	/**
	 * Single-object counterpart of batchValidateByObjectID.
	 */
	public Map singleValidateByObjectID(long a_ctxInt, int a_klass, CMObjectID a_ObjectKey, CMObjectID a_sh, CMObjectID a_tbl, Map a_opr, CMWarning a_warn) throws CMAppException, RemoteException;
	
	
}
