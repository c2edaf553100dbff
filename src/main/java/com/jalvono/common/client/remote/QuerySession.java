/*
 * Declares the remote business methods of a query session bean. It covers composing and running
 * queries, and looking up the classes, attributes, operators, value lists, users, groups and sites
 * a search is built from. Every method can throw RemoteException, as the EJB remote contract
 * requires, and CMAppException. The methods that set a query's criteria, selected, sort and group
 * columns take the same CMObjectKey that three of the executeQuery overloads take. Most calls take
 * a long session id first; the rest name the caller by an int user id, by a group name or not at
 * all.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AttributeDescriptor;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.FilterCriteriaInfo;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.PredefineQueryParamInfo;
import com.jalvono.common.client.value.QueryAttrRelop;
import com.jalvono.common.client.value.QueryCriteriaInfo;
import com.jalvono.common.client.value.QueryExecutionParams;
import com.jalvono.common.client.value.QueryParamInfo;
import com.jalvono.common.client.value.QueryRelop;
import com.jalvono.common.client.value.VOQueryOutputColumnNode;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pc.common.pcreport.ActivityReportRequest;
import com.jalvono.pc.common.pcreport.CCBReportRequest;
import com.jalvono.pc.common.pcreport.IReportClientResultActivity;
import com.jalvono.pc.common.pcreport.IReportClientResultCCB;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Remote component interface. Clients get a stub from QuerySessionHome.create. Extending EJBObject
 * adds the standard container methods, and IBaseBean is where createObjectByClass comes from.
 */
public abstract interface QuerySession extends IBaseBean,
		EJBObject {

	@Override
	public abstract CMObjectID createObjectByClass(long sessionId, int classId)
			throws RemoteException, CMAppException;

	/**
	 * paramIds and paramValues are passed side by side for the query named by an int queryId;
	 * validateParamValues further down takes the values without the ids.
	 */
	public abstract String[] buildParamterValues(long sessionId,
			int queryId, int[] paramIds, String[] paramValues)
			throws RemoteException, CMAppException;

	/**
	 * Three-argument form; the overload just below addQueryCriteria adds an int searchType.
	 */
	public abstract QueryAttrRelop getPossibleAttrRelopByRelatedObjectID(
			long sessionId, int classId, int relatedObjectId) throws RemoteException,
			CMAppException;

	public abstract QueryAttrRelop getIntermediateSearchAttrRelop(long sessionId,
			int classId) throws RemoteException, CMAppException;

	/**
	 * Single-criterion form taking a boolean andOperator and a QueryCriteriaInfo; the later
	 * overloads take an int joinOperator, int leftParens and rightParens and a valueType instead.
	 */
	public abstract int addQueryCriteria(long sessionId, CMObjectKey queryKey,
			int attrId, int relopId, String value,
			boolean andOperator, QueryCriteriaInfo criteriaInfo)
			throws RemoteException, CMAppException;

	public abstract QueryAttrRelop getPossibleAttrRelopByRelatedObjectID(long sessionId,
			int classId, int relatedObjectId, int searchType) throws RemoteException,
			CMAppException;

	/**
	 * The four executeQuery overloads differ in how execution settings arrive: here startIndex,
	 * maxRows, sortOrder and the options BitSet are separate arguments.
	 */
	public abstract IBaseClientTable executeQuery(long sessionId,
			CMObjectKey queryKey, CMWarning warning,
			int startIndex, int maxRows, String sortOrder, BitSet options)
			throws RemoteException, CMAppException;

	/**
	 * Adds queryType, countOnly and paramValues to the arguments of the overload above.
	 */
	public abstract IBaseClientTable executeQuery(long sessionId,
			CMObjectKey queryKey, int queryType, boolean countOnly,
			CMWarning warning, int startIndex, int maxRows,
			String sortOrder, BitSet options, String[] paramValues)
			throws RemoteException, CMAppException;

	/**
	 * Takes one QueryExecutionParams object in place of the separate paging, sort and option
	 * arguments.
	 */
	public abstract IBaseClientTable executeQuery(long sessionId,
			CMObjectKey queryKey, CMWarning warning,
			QueryExecutionParams executionParams)
			throws RemoteException, CMAppException;

	/**
	 * The only executeQuery overload keyed by an int userId and a CMObjectID rather than a session
	 * id and a CMObjectKey; maxRows is passed beside the QueryExecutionParams.
	 */
	public abstract IBaseClientTable executeQuery(int userId,
			CMObjectID queryId, CMWarning warning,
			QueryExecutionParams executionParams, int maxRows)
			throws RemoteException, CMAppException;

	/**
	 * Returns a raw array of raw ArrayLists, so callers cast each element; this overload takes one
	 * int searchType, the next a BitSet searchTypes.
	 */
	public abstract ArrayList[] getPossibleTypes(long sessionId,
			int searchType) throws RemoteException, CMAppException;

	public abstract ArrayList[] getPossibleTypes(long sessionId, BitSet searchTypes)
			throws RemoteException, CMAppException;

	/**
	 * Raw Map: key and value types are not declared, so callers cast to whatever the
	 * implementation stores.
	 */
	public abstract Map getLicensedSearchForClasses(long sessionId, BitSet searchTypes)
			throws RemoteException, CMAppException;

	public abstract IDName[] getWhereUsedTypes(long sessionId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getRelatedContent(long sessionId, int classId)
			throws RemoteException, CMAppException;

	/**
	 * Map counterpart of getRelatedContent with the same arguments; the searchType pair below
	 * follows the same pattern.
	 */
	public abstract Map getRelatedContentMap(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getRelatedContent(long sessionId, int classId,
			int searchType) throws RemoteException, CMAppException;

	public abstract Map getRelatedContentMap(long sessionId, int classId,
			int searchType) throws RemoteException, CMAppException;

	public abstract IDName[] getSearchType(long sessionId, int classId)
			throws RemoteException, CMAppException;

	/**
	 * Same as the overload above plus a boolean includeAll; getSearchTypeForUI repeats this
	 * two-overload shape.
	 */
	public abstract IDName[] getSearchType(long sessionId, int classId,
			boolean includeAll) throws RemoteException, CMAppException;

	public abstract IDName[] getSearchTypeForUI(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getSearchTypeForUI(long sessionId, int classId,
			boolean includeAll) throws RemoteException, CMAppException;

	/**
	 * Read by an int queryId, whereas setSortColumns writes through a CMObjectKey and class id;
	 * getSortOrders and getGroupColumns are read the same way.
	 */
	public abstract int[] getSortColumns(long sessionId, int queryId)
			throws RemoteException, CMAppException;

	public abstract int[] getSortOrders(long sessionId, int queryId)
			throws RemoteException, CMAppException;

	public abstract int[] getGroupColumns(long sessionId, int queryId)
			throws RemoteException, CMAppException;

	public abstract int[] getUnpspecifiedAttr(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract QueryAttrRelop getPossibleAttrRelop(long sessionId,
			int classId) throws RemoteException, CMAppException;

	/**
	 * Same parameters and return type as the two-argument getPossibleAttrRelop; the two are
	 * separate remote operations.
	 */
	public abstract QueryAttrRelop getPossibleAttrRelop2(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract QueryAttrRelop getPossibleAttrRelop(long sessionId,
			int classId, int searchType) throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableOutPutAttr(long sessionId,
			int classId, int searchType) throws RemoteException, CMAppException;

	/**
	 * Node-returning counterpart of getAvailableOutPutAttr with the same arguments: one
	 * VOQueryOutputColumnNode instead of an IDName array.
	 */
	public abstract VOQueryOutputColumnNode getAvailableOutPutAttrNodes(
			long sessionId, int classId, int searchType) throws RemoteException,
			CMAppException;

	public abstract IDName[] getAvailableOutPutAttr(long sessionId,
			int classId, int searchType, int relatedClassId) throws RemoteException,
			CMAppException;

	/**
	 * The ForReportQuery variants mirror the getAvailableOutPutAttr overloads argument for
	 * argument, in both IDName and node forms.
	 */
	public abstract IDName[] getAvailableOutPutAttrForReportQuery(long sessionId,
			int classId, int searchType, int relatedClassId) throws RemoteException,
			CMAppException;

	public abstract VOQueryOutputColumnNode getAvailableOutPutAttrNodesForReportQuery(
			long sessionId, int classId, int searchType, int relatedClassId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableOutPutAttr(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract VOQueryOutputColumnNode getAvailableOutPutAttrNodes(
			long sessionId, int classId) throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableSortByAttr(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableOutPutAttrForReportQuery(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract VOQueryOutputColumnNode getAvailableOutPutAttrNodesForReportQuery(
			long sessionId, int classId) throws RemoteException, CMAppException;

	/**
	 * Returns bare attribute ids; getDefaultOutPutAttrForUI takes the same arguments and returns
	 * IDName pairs.
	 */
	public abstract int[] getDefaultOutPutAttr(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getDefaultOutPutAttrForUI(long sessionId, int classId)
			throws RemoteException, CMAppException;

	/**
	 * Raw ArrayList array keyed by an int queryId, while setSelectedFlds writes through a
	 * CMObjectKey.
	 */
	public abstract ArrayList[] getSelectedAttr(long sessionId, int queryId)
			throws RemoteException, CMAppException;

	/**
	 * attrIds and attrOrders are two arrays for one class id; the int result type is shared with
	 * the other setters on a query key.
	 */
	public abstract int setSelectedFlds(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds, int[] attrOrders)
			throws RemoteException, CMAppException;

	public abstract int setSortColumns(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds, int[] sortOrders)
			throws RemoteException, CMAppException;

	/**
	 * Adds a sortTypes array to the overload above; isSupportedForSort takes the same attrIds and
	 * sortOrders for a class id and returns a boolean.
	 */
	public abstract int setSortColumns(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds, int[] sortOrders,
			int[] sortTypes) throws RemoteException, CMAppException;

	public abstract int setGroupColumns(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds) throws RemoteException,
			CMAppException;

	/**
	 * Single-criterion form using the same fields that the array overloads take, one scalar per
	 * array.
	 */
	public abstract int addQueryCriteria(long sessionId, CMObjectKey queryKey,
			int classId, int attrId, int relopId, String value,
			int joinOperator, int leftParens, int rightParens, int valueType)
			throws RemoteException, CMAppException;

	/**
	 * Adds relatedClassId and listId, matching the relatedClassIds and listIds arrays of the
	 * longest array overload.
	 */
	public abstract int addQueryCriteria(long sessionId, CMObjectKey queryKey,
			int classId, int attrId, int relopId, String value,
			int joinOperator, int leftParens, int rightParens, int valueType,
			int relatedClassId, int listId) throws RemoteException, CMAppException;

	/**
	 * Returns an int count for one table of the query, addressed by tableId and a parent and child
	 * key; the overload below takes QueryExecutionParams in place of paramValues, as executeQuery
	 * does.
	 */
	public abstract int getMarshalTableRowCnt(long sessionId,
			CMObjectKey queryKey, int tableId, CMWarning warning,
			CMObjectKey parentKey, CMObjectKey childKey,
			String[] paramValues) throws RemoteException, CMAppException;

	public abstract int getMarshalTableRowCnt(long sessionId,
			CMObjectKey queryKey, int tableId, CMWarning warning,
			CMObjectKey parentKey, CMObjectKey childKey,
			QueryExecutionParams executionParams)
			throws RemoteException, CMAppException;

	/**
	 * Array form of the ten-argument single-criterion overload: each scalar there has a same-named
	 * array here, for attrId, relopId, value, joinOperator, leftParens, rightParens and valueType.
	 */
	public abstract int addQueryCriteria(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds, int[] relopIds,
			String[] values, int[] joinOperators,
			int[] leftParens, int[] rightParens, int[] valueTypes)
			throws RemoteException, CMAppException;

	/**
	 * Adds relatedClassIds and listIds arrays; overWriteQueryCriteria and validateQueryCriteria
	 * share this exact array list.
	 */
	public abstract int addQueryCriteria(long sessionId, CMObjectKey queryKey,
			int classId, int[] attrIds, int[] relopIds,
			String[] values, int[] joinOperators,
			int[] leftParens, int[] rightParens, int[] valueTypes,
			int[] relatedClassIds, int[] listIds) throws RemoteException,
			CMAppException;

	public abstract IDName[] getClassesSubClasses(long sessionId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getClassesSubClasses(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getClassesSubClasses(long sessionId, int classId,
			int searchType) throws RemoteException, CMAppException;

	public abstract IDName[] getAllBaseClassID(long sessionId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getPossibleValuesForClass(long sessionId, int classId,
			int attrId, boolean includeDisabled) throws RemoteException,
			CMAppException;

	public abstract IDName[] getPossibleValuesForClass(long sessionId, int classId,
			int attrId, int listId, boolean includeDisabled)
			throws RemoteException, CMAppException;

	/**
	 * Same as the overload above with a leading boolean forUI.
	 */
	public abstract IDName[] getPossibleValuesForClass(boolean forUI,
			long sessionId, int classId, int attrId, int listId,
			boolean includeDisabled) throws RemoteException, CMAppException;

	public abstract IDName[] getAllPossibleItemFailureMode(long sessionId)
			throws RemoteException, CMAppException;

	/**
	 * Takes the same arrays as the array forms of addQueryCriteria; three overloads add, in turn,
	 * relatedClassIds and listIds, then a searchType.
	 */
	public abstract int overWriteQueryCriteria(long sessionId,
			CMObjectKey queryKey, int classId, int[] attrIds,
			int[] relopIds, String[] values,
			int[] joinOperators, int[] leftParens, int[] rightParens,
			int[] valueTypes) throws RemoteException, CMAppException;

	public abstract int overWriteQueryCriteria(long sessionId,
			CMObjectKey queryKey, int classId, int[] attrIds,
			int[] relopIds, String[] values,
			int[] joinOperators, int[] leftParens, int[] rightParens,
			int[] valueTypes, int[] relatedClassIds, int[] listIds)
			throws RemoteException, CMAppException;

	public abstract int overWriteQueryCriteria(long sessionId,
			CMObjectKey queryKey, int classId, int[] attrIds,
			int[] relopIds, String[] values,
			int[] joinOperators, int[] leftParens, int[] rightParens,
			int[] valueTypes, int[] relatedClassIds, int[] listIds,
			int searchType) throws RemoteException, CMAppException;

	/**
	 * Addresses the query by CMObjectKey and class id alone; it carries no criterion arrays.
	 */
	public abstract int clearQueryCriteria(long sessionId,
			CMObjectKey queryKey, int classId) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable getUserWorkflowRoutings(long sessionId,
			CMWarning warning, int startIndex, int maxRows,
			BitSet options) throws RemoteException, CMAppException;

	/**
	 * Adds an int routingType to the paging arguments of the overload above.
	 */
	public abstract IBaseClientTable getUserWorkflowRoutings(long sessionId,
			CMWarning warning, int startIndex, int maxRows,
			BitSet options, int routingType) throws RemoteException,
			CMAppException;

	public abstract IDName[] getPossibleValues(long sessionId, int classId,
			int attrId) throws RemoteException, CMAppException;

	/**
	 * Takes exactly the parameters of the twelve-argument overWriteQueryCriteria, so one set of
	 * arrays can be passed to both; the result is a boolean.
	 */
	public abstract boolean validateQueryCriteria(long sessionId,
			CMObjectKey queryKey, int classId, int[] attrIds,
			int[] relopIds, String[] values,
			int[] joinOperators, int[] leftParens, int[] rightParens,
			int[] valueTypes, int[] relatedClassIds, int[] listIds)
			throws RemoteException, CMAppException;

	public abstract boolean validateParamValues(long sessionId, int queryId,
			String[] paramValues) throws RemoteException, CMAppException;

	/**
	 * Takes no session or user id.
	 */
	public abstract boolean isUsingOracle() throws RemoteException, CMAppException;

	public abstract int getSiteIDByName(long sessionId, String siteName)
			throws RemoteException, CMAppException;

	public abstract int getSiteColorByName(long sessionId, String siteName)
			throws RemoteException, CMAppException;

	/**
	 * Raw Map returned without arguments beyond the session id; getSiteColorByName returns one int
	 * for a single named site.
	 */
	public abstract Map getSiteColors(long sessionId) throws RemoteException,
			CMAppException;

	public abstract IReportClientResultCCB getCCBReportResult(long sessionId,
			CCBReportRequest request) throws RemoteException,
			CMAppException;

	public abstract IReportClientResultActivity getActivityReportResult(
			long sessionId, ActivityReportRequest request)
			throws RemoteException, CMAppException;

	/**
	 * Takes both a session id and an int userId, as do getAllCustomers and getAllManufacturers.
	 */
	public abstract IDName[] getAllSites(long sessionId, int userId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getAllCustomers(long sessionId, int userId)
			throws RemoteException, CMAppException;

	public abstract IDName[] getAllManufacturers(long sessionId, int userId)
			throws RemoteException, CMAppException;

	public abstract boolean isSiteDisabled(long sessionId, int siteId)
			throws RemoteException, CMAppException;

	public abstract String getCriteriaStr(long sessionId, CMObjectID queryId)
			throws RemoteException, CMAppException;

	/**
	 * Same parameters and return type as getCriteriaStr; they are separate remote operations.
	 */
	public abstract String getCriteriaAsString(long sessionId,
			CMObjectID queryId) throws RemoteException, CMAppException;

	public abstract ArrayList getCombinedListByClassId(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract boolean hasWhereUsedSearch(long sessionId, int classId)
			throws RemoteException, CMAppException;

	public abstract PredefineQueryParamInfo getPredefineQueryParamInfo(
			long sessionId, CMObjectID queryId) throws RemoteException,
			CMAppException;

	public abstract ArrayList getParameterQueryValue(long sessionId,
			CMObjectID queryId) throws RemoteException, CMAppException;

	public abstract String getQuickSearchTitle(long sessionId, int classId,
			String searchText) throws RemoteException, CMAppException;

	/**
	 * Adds a boolean whereUsed to the three-argument form.
	 */
	public abstract String getQuickSearchTitle(long sessionId, int classId,
			String searchText, boolean whereUsed) throws RemoteException,
			CMAppException;

	public abstract ArrayList getRootPrograms(long sessionId)
			throws RemoteException, CMAppException;

	public abstract Map getDeliverablesRelatedContentMap(long sessionId)
			throws RemoteException, CMAppException;

	public abstract QueryAttrRelop getPossibleAttrRelopForUI(long sessionId,
			int classId, int searchType) throws RemoteException, CMAppException;

	public abstract QueryAttrRelop getPossibleAttrRelopForUI(long sessionId,
			int classId, int searchType, int relatedClassId) throws RemoteException,
			CMAppException;

	public abstract IDName[] getAvailableOutPutAttrForUI(long sessionId,
			int classId, int searchType, int relatedClassId) throws RemoteException,
			CMAppException;

	public abstract IDName[] getAvailableOutPutAttrForUI(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableSortByAttrForUI(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract IDName[] getAvailableSortByAttrForUI(long sessionId,
			int classId, int searchType, int relatedClassId) throws RemoteException,
			CMAppException;

	public abstract ArrayList getCombinedListByClassIdForUI(long sessionId,
			int classId) throws RemoteException, CMAppException;

	public abstract String getWarningMsgForFullScanOperator(long sessionId,
			int[] attrIds, int[] relopIds)
			throws RemoteException, CMAppException;

	/**
	 * The overload above takes attribute and operator id arrays, as the criterion arrays hold
	 * them; this one takes an int queryId.
	 */
	public abstract String getWarningMsgForFullScanOperator(long sessionId,
			int queryId) throws RemoteException, CMAppException;

	public abstract boolean isSupportedForSort(long sessionId, int classId,
			int[] attrIds, int[] sortOrders) throws RemoteException,
			CMAppException;

	public abstract QueryParamInfo[] getQueryParamInfo(long sessionId,
			CMObjectKey queryKey) throws RemoteException, CMAppException;

	public abstract QueryRelop getAttrRelop(long sessionId,
			AttributeDescriptor attribute) throws RemoteException,
			CMAppException;

	public abstract int getDefaultObjectType(long sessionId)
			throws RemoteException, CMAppException;

	/**
	 * Keyed by an int userId rather than a session id; the second overload adds exactMatch and
	 * listType.
	 */
	public abstract IBaseClientTable searchAdminList(int userId,
			int classId, int startIndex, int maxRows, String searchText,
			int searchType, boolean includeDisabled) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable searchAdminList(int userId,
			int classId, int startIndex, int maxRows, String searchText,
			int searchType, boolean includeDisabled, boolean exactMatch,
			int listType) throws RemoteException, CMAppException;

	/**
	 * Returns an array of tables; later overloads add includeDisabled, then either exactMatch or
	 * an int maxRows.
	 */
	public abstract IBaseClientTable[] searchUserAndUserGroupList(long sessionId,
			String searchText) throws RemoteException, CMAppException;

	public abstract IBaseClientTable[] searchUserAndUserGroupList(long sessionId,
			String searchText, boolean includeDisabled) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable[] searchUserAndUserGroupList(long sessionId,
			String searchText, boolean includeDisabled, boolean exactMatch)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable[] searchUserAndUserGroupList(long sessionId,
			String searchText, boolean includeDisabled, int maxRows)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable[] searchSpecialUserAndUserGroupList(
			int userId, int classId, int searchType, String searchText)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable[] searchSpecialUserAndUserGroupList(
			int userId, int classId, int searchType, String searchText,
			boolean includeDisabled) throws RemoteException, CMAppException;

	/**
	 * Two overloads take a group name and an int userId; the third takes a session id first, then
	 * the group name.
	 */
	public abstract IBaseClientTable searchUsersInUserGroup(String groupName,
			int userId, int maxRows) throws RemoteException, CMAppException;

	public abstract IBaseClientTable searchUsersInUserGroup(String groupName,
			int userId, int maxRows, boolean includeDisabled)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable searchUsersInUserGroup(long sessionId,
			String groupName, int maxRows) throws RemoteException,
			CMAppException;

	/**
	 * Like the getColumnHeaderList lookups below, this takes only class ids and no caller id.
	 */
	public abstract int getKeyColID(int classId) throws RemoteException,
			CMAppException;

	public abstract IDName[] getColumnHeaderList(int userId, int classId,
			int searchType, int listType) throws RemoteException, CMAppException;

	public abstract IDName[] getColumnHeaderListByBaseClassId(int baseClassId)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable loadUsersOrUserGroups(int userId,
			LoadTableParam loadParam) throws RemoteException,
			CMAppException;

	public abstract IBaseClientTable searchObjectList(int classId, String searchText,
			boolean exactMatch) throws RemoteException,
			CMAppException;

	public abstract IDName[] getColumnHeaderListByBaseClassIdForQSearch(
			int baseClassId) throws RemoteException, CMAppException;

	/**
	 * Takes neither a session nor a user id; the object is named by a CMObjectKey, with a class id
	 * and a FilterCriteriaInfo.
	 */
	public abstract IBaseClientTable getPossibleHistoryActionValues(
			CMObjectKey objectKey, int classId,
			FilterCriteriaInfo filterCriteria)
			throws RemoteException, CMAppException;

	/**
	 * queryIds is a raw ArrayList, so element types are not checked at compile time.
	 */
	public abstract Map getQueryIdParentFolderIdMap(long sessionId,
			ArrayList queryIds) throws RemoteException, CMAppException;

	public abstract IDName[] getColumnHeaderListForSearchALL()
			throws RemoteException, CMAppException;

	/**
	 * Pairs with getLockedAttribute, which reads back an int for the same query key.
	 */
	public abstract int setLockedAttribute(long sessionId,
			CMObjectKey queryKey, int attrId) throws RemoteException,
			CMAppException;

	public abstract int getLockedAttribute(long sessionId,
			CMObjectKey queryKey) throws RemoteException,
			CMAppException;

	/**
	 * paramNames is a raw List passed with a class id and service name; the result is a boolean.
	 */
	public abstract boolean validateReferenceObjectWSConfig(long sessionId,
			int classId, String serviceName, List paramNames)
			throws RemoteException, CMAppException;

	public abstract IBaseClientTable[] searchUsersUserGroupbyJobFunc(int userId,
			int classId, int searchType, String searchText, int jobFunctionId)
			throws RemoteException, CMAppException;

	/**
	 * Adds a boolean includeDisabled before jobFunctionId.
	 */
	public abstract IBaseClientTable[] searchUsersUserGroupbyJobFunc(int userId,
			int classId, int searchType, String searchText, boolean includeDisabled,
			int jobFunctionId) throws RemoteException, CMAppException;

	public abstract IBaseClientTable searchUsersInUG(String groupName, int userId,
			int maxRows, boolean includeDisabled) throws RemoteException,
			CMAppException;

	/**
	 * Adds an int searchType to the overload above.
	 */
	public abstract IBaseClientTable searchUsersInUG(String groupName, int userId,
			int maxRows, boolean includeDisabled, int searchType)
			throws RemoteException, CMAppException;

	/**
	 * Adds an int maxRows to the three-argument searchObjectList.
	 */
	public abstract IBaseClientTable searchObjectList(int classId,
			String searchText, boolean exactMatch, int maxRows)
			throws RemoteException, CMAppException;

	/**
	 * Takes a bare int queryId with no session or user id and returns a CMObjectID.
	 */
	public abstract CMObjectID updateQueryName(int queryId,
			String queryName) throws RemoteException, CMAppException;
}
