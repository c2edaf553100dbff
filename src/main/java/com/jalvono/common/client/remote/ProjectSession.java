package com.jalvono.common.client.remote;

import com.jalvono.admin.metadata.PrimaryKey;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseQueryIterator;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.AutoSelectRequest;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.LookupRequest;
import com.jalvono.common.client.value.PartnerAssignment;
import com.jalvono.common.client.value.ProjectValue;
import com.jalvono.common.client.value.ReportParam;
import com.jalvono.common.client.value.ResponseNodeID;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.util.Filter;
import com.jalvono.common.util.FilterSet;
import com.jalvono.common.util.PriceFilter;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.sourcing.analysis.lookup.PublishPriceRequest;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.AppException;
import com.jalvono.util.exception.CMAppException;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * The ProjectSession provides the client API to the sourcing project.
 */
public interface ProjectSession extends ISourcingBaseBean, EJBObject {

    //project creation
    public CMObjectID createQuantityBreaksProject(long oUserID, int nSupplierPartners,
                                                  String sProjectName, int nCurrencyID)
                                                    throws RemoteException, CMAppException;

    /**
     * The three required-field arrays are separate parameters, so nothing in this signature makes
     * their lengths agree.
     */
    public CMObjectID createQuantityBreaksProjectWithRqFields(long oUserID,
                                                              int nSupplierPartners, String sProjectName,
                                                              int nCurrencyID, int[] oRqFldIds,
                                                              int[][] oRqFldValIds,
                                                              VOCell[][] oRqFldValue, CMObjectKey oSrcObjectKey,
                                                              CMWarning cWarning) throws RemoteException, CMAppException;

    ////////////////////////
    // PricePeriod Project
    ////////////////////////
    public CMObjectID createPricePeriodsProject(long oUserID, int nSupplierPartners,
                                                String sProjectName, int nCurrencyID, int nPeriodCount,
                                                int nPeriod, Date oFinalDate)
                                                  throws RemoteException, CMAppException;

    /**
     * This overload differs from the one above only in taking the final date as a String instead
     * of a Date. A bare null for that argument matches both, so the compiler rejects the call
     * unless null is cast to one type.
     */
    public CMObjectID createPricePeriodsProject(long oUserID, int nSupplierPartners,
                                                String sProjectName, int nCurrencyID, int nPeriodCount,
                                                int nPeriod, String sFinalDate)
                                                  throws RemoteException, CMAppException;

    /**
     * The currency id comes last here, after the period and date arrays. In the other price-period
     * overloads it comes before the period count, so arguments moved between overloads have to be
     * reordered.
     */
    public CMObjectID createPricePeriodsProject(long oUserID, int nSupplierPartners,
                                                String sProjectName, String sPeriods[],
                                                String sDates[],int nCurrencyId)
                                                  throws RemoteException, CMAppException;

    //Create Project with required fields attached//
    public CMObjectID createPricePeriodsProjectWithRqFields(long oUserID,
                                                            int nSupplierPartners, String sProjectName,
                                                            int nCurrencyID, int nPeriodCount, int nPeriod,
                                                            String sFinalDate, int[] oRqFldIds,
                                                            int[][] oRqFldValIds, VOCell[][] oRqFldValue,
                                                            CMObjectKey oSrcObjectKey, CMWarning cWarning)
                                                              throws RemoteException, CMAppException;

    /**
     * As in the array-based overload without required fields, the currency id follows the period
     * and date arrays rather than the project name.
     */
    public CMObjectID createPricePeriodsProjectWithRqFields(long oUserID,
                                                            int nSupplierPartners, String sProjectName,
                                                            String sPeriods[], String sDates[], int nCurrencyID,
                                                            int[] oRqFldIds, int[][] oRqFldValIds,
                                                            VOCell[][] oRqFldValue, CMObjectKey oSrcObjectKey,
                                                            CMWarning cWarning) throws RemoteException, CMAppException;

    /**
     * This overload and the String final-date overload above differ only in that one parameter
     * type. An untyped null final date is ambiguous between them and will not compile.
     */
    public CMObjectID createPricePeriodsProjectWithRqFields(long oUserID,
                                                            int nSupplierPartners, String sProjectName,
                                                            int nCurrencyID, int nPeriodCount, int nPeriod,
                                                            Date oFinalDate, int[] oRqFldIds,
                                                            int[][] oRqFldValIds, VOCell[][] oRqFldValue,
                                                            CMObjectKey oSrcObjectKey, CMWarning cWarning)
                                                              throws RemoteException, CMAppException;
    /**
     * The item is given as a plain int id, while the project is a CMObjectID.
     */
    public IBaseClientTable getQuantitiesPerAssembly(long oUserID,
                                                      CMObjectID oProjectID,
                                                      int itemID)
                                              throws RemoteException, CMAppException;
    /**
     * Every method here is a remote call, so any of them can fail with RemoteException on top of
     * its application exceptions.
     */
    public void openProject(long oUserID,
                            CMObjectID oProjectID)
                      throws RemoteException, CMAppException;
    /**
     * Unlike opening or drafting, closing a project also declares BatchException, so callers have
     * to handle it too.
     */
    public void closeProject(long oUserID,
                             CMObjectID oProjectID)
                       throws RemoteException, CMAppException, BatchException;
    public void draftProject(long oUserID,
                             CMObjectID oProjectID)
                       throws RemoteException, CMAppException;
    public IBaseClientTable getTable(long oUserID,
                                     CMObjectID oProjectID,
                                     int nTableType)
                             throws RemoteException, CMAppException;
    public IBaseClientTable loadTableForEdit(long oUserID,
                                             CMObjectID oProjectID,
                                             int nTableType,
                                             int nViewID)
                                    throws RemoteException, CMAppException;

    /**
     * The item keys come as a raw List, so the compiler does not check the element type.
     */
    public IBaseClientTable loadQuantityForRootItems(long oUserID,
                                                     CMObjectID oProjectID,
                                                     List oItemKeyList)
                                            throws RemoteException, CMAppException;
    public IBaseClientTable loadTargetCostForItems(long oUserID,
                                               CMObjectID oProjectID,
                                               List oItemKeyList)
                                        throws RemoteException, CMAppException;
    public PartnerAssignment getPartnerAssignment(long oUserID,
                                                  CMObjectID oProjectID,
                                                  int nPartnerType)
                                           throws RemoteException, CMAppException;
    public void assignSuppliers(long oUserID,
                                CMObjectID oProjectID,
                                List oKeysList,
                                PartnerAssignment oPartner)
                           throws RemoteException, CMAppException;
    public void assignQuantity(long oUserID,
                                CMObjectID oProjectID,
                                List oQuantity)
                           throws RemoteException, CMAppException;
    /**
     * The map is raw, and its key and value types are named only in the trailing comment. Entries
     * of other types still compile.
     */
    public void assignTargetCosts(long oUserID,
                                  CMObjectID oProjectID,
                                  Map oTB,            //<ResponseNodeID, Double>
                                  int nCurrencyID)

                               throws RemoteException, CMAppException;
    public Map getMoneyAttrsForTgtCostAuto(long oUserID)

                              throws RemoteException, CMAppException;
    /**
     * The scenario id is a boxed Long, so it accepts null. A long argument is autoboxed.
     */
    public void assignTargetCostAuto(long oUserID,
                                     CMObjectID oProjectID,
                                     List oKeysList,
                                     Long oScenarioID,
                                     Map oTypeOfSrMap) //<CMObjectKey, int[]>

                                throws RemoteException, CMAppException;
    /**
     * This overload has no scenario parameter. The type-of-source map is raw and is typed only by
     * its trailing comment.
     */
    public void assignTargetCostAuto(long oUserID,
                                     CMObjectID oProjectID,
                                     List oKeysList,
                                     Map oTypeOfSrMap) //<CMObjectKey, int[]>

                                throws RemoteException, CMAppException;
    public void updateTargetCostToRFQs(long oUserID,
                                       CMObjectID oProjectID,
                                       List alRfqKeys)
                                  throws RemoteException, CMAppException;

    public IBaseClientTable loadResponseLineMargins(long oUserID,
                                              CMObjectID oProjectID,
                                              Collection oKeysList)
                                       throws RemoteException, AppException;
    /**
     * This overload adds field ids and a view id to the key collection used by the three-argument
     * form.
     */
    public IBaseClientTable loadResponseLineMargins(long oUserID,
                                                    CMObjectID oProjectID,
                                                    Collection oKeysList, int nFieldsId[], int nViewID)
                                             throws RemoteException, AppException;
    /**
     * This declares AppException and BatchException rather than CMAppException.
     */
    public void assignResponseLineMargins(long oUserID,
                                          CMObjectID oProjectID,
                                          Map oMarginMap,
                                          int nMoneyCurrencyId,
                                          CMWarning oWarning)
                                   throws RemoteException, AppException, BatchException;
    public IBaseClientTable getCommoditiesForMargins(long oUserID, CMObjectID oProjectID)
                               throws RemoteException, AppException;

    public IBaseClientTable getSuppliersForMargins(long oUserID, CMObjectID oProjectID)
                               throws RemoteException, AppException;

    public void assignCommodityMargins(long oUserID,
                                       CMObjectID oProjectID,
                                       Map oMarginMap,
                                       int nMoneyCurrencyId)
                                throws RemoteException, AppException, BatchException;
    public void assignSupplierMargins(long oUserID,
                                      CMObjectID oProjectID,
                                      Map oMarginMap,
                                      int nMoneyCurrencyId)
                               throws RemoteException, AppException, BatchException;
    public void autoSelect( long oUserID,
                            CMObjectID oProjectID,
                            AutoSelectRequest oAutoSelectRequest)
                               throws RemoteException, AppException;
    /**
     * This overload and the next differ only in the type of the last array, VOCell[] or String[].
     * A bare null there is ambiguous.
     */
    public IBaseRow insertRow(long oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              CMObjectKey oParentKey,
                              int nFieldIds[],
                              VOCell oCellLstAttrCnt[])
                            throws RemoteException, CMAppException;
    /**
     * This takes field values as strings, paired with the field ids by the caller.
     */
    public IBaseRow insertRow(long oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              CMObjectKey oParentKey,
                              int nFieldIds[],
                              String sFldValues[])
                            throws RemoteException, CMAppException;
    /**
     * This differs from the String[] overload below only in the value array type, so a bare null
     * values argument is ambiguous.
     */
    public IBaseRow updateRow(long oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              CMObjectKey cmRowKey,
                              int nRowKeyType,
                              int nFieldIds[],
                              VOCell oCellLstAttrCnt[])
                            throws RemoteException, CMAppException;
    /**
     * The parent is identified by a String here and by a ResponseNodeID in the next overload. A
     * bare null for it is ambiguous. Neither of these two overloads returns the row.
     */
    public void updateRow(long oUserID,
                          CMObjectID oProjectID,
                          int nTableId,
                          CMWarning oResult,
                          String nParentId,
                          int nFieldIds[],
                          VOCell oCellLstAttrCnt[])
                        throws RemoteException, CMAppException;
    /**
     * This returns nothing, unlike the CMObjectKey-based updateRow overloads, which return an
     * IBaseRow.
     */
    public void updateRow(long oUserID,
                          CMObjectID oProjectID,
                          int nTableId,
                          CMWarning oResult,
                          ResponseNodeID oNodeIDStruct,
                          int nFieldIds[],
                          VOCell oCellLstAttrCnt[])
                        throws RemoteException, CMAppException;

    // bulk row updates
    public void bulkUpdateRow(int oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              String nParentIds[],
                              int nFieldIds[],
                              VOCell oCellLstAttrCnt[])
                     throws RemoteException, BatchException;
    /**
     * The user id is an int here, while most methods take a long. A long value needs a narrowing
     * cast, which keeps only its low 32 bits. Parent ids as String[] and keys as a List are both
     * reference types, so a bare null for them is ambiguous. Both bulk overloads declare
     * BatchException but not CMAppException.
     */
    public void bulkUpdateRow(int oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              List oCMObjectKeyList,
                              int nFieldIds[],
                              VOCell oCellLstAttrCnt[])
                     throws RemoteException, BatchException;

    /**
     * This differs from the VOCell[] variant above only in the value array type.
     */
    public IBaseRow updateRow(long oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              CMObjectKey cmRowKey,
                              int nRowKeyType,
                              int nFieldIds[],
                              String sFldValues[])
                            throws RemoteException, CMAppException;
    /**
     * This is the same as the overload above plus a trailing bEdit flag.
     */
    public IBaseRow updateRow(long oUserID,
                              CMObjectID oProjectID,
                              int nTableId,
                              CMWarning oResult,
                              CMObjectKey cmRowKey,
                              int nRowKeyType,
                              int nFieldIds[],
                              String sFldValues[],
                              boolean bEdit)
                            throws RemoteException, CMAppException;
    /**
     * The project is passed as a CMObjectKey here, not a CMObjectID like most methods. Table id,
     * row key type and column id are adjacent ints, so a transposition still compiles.
     */
    public IBaseRow updateCreatedRow(long oUserID,
                                     CMObjectKey cmRootKey,// project key
                                     int nTableId,    // table id
                                     int nRowKeyType,
                                     CMWarning oResult,
                                     CMObjectKey cmParentRowKey,
                                     CMObjectKey cmRowKey,
                                     int nColId,
                                     int nFieldIds[],
                                     String sFldValues[])
                              throws RemoteException, CMAppException;
    public void deleteRow(long oUserID,
                          CMObjectID oProjectID,
                          int nTableId,
                          CMWarning oResult,
                          int nRowKeyType)
                        throws RemoteException, CMAppException;
    /**
     * The AML keys come as a raw Collection.
     */
    public void deleteAML(long oUserID,
                          CMObjectID oProjectID,
                          Collection oAMLKeysList)
                      throws RemoteException, CMAppException;
    public ProjectValue getProject(long oUserID,
                                   CMObjectID oProjectID)
                           throws RemoteException, CMAppException;
    public List getRFQsForProject(long oUserID,
                                     CMObjectID oProjectID)
                              throws RemoteException, CMAppException;
    public boolean hasRFQ(long oUserID,
                          CMObjectID oProjectID)
                    throws RemoteException, CMAppException;
    /**
     * No project id is passed separately; it can only come through the request object.
     */
    public void publishPrices(long oUserID,
                              PublishPriceRequest oPPRequest)
                        throws RemoteException, AppException, BatchException;
    /**
     * The project id comes last here, after the lookup request.
     */
    public void lookupPrices(long oUserID,
                              LookupRequest oLookup,
                              CMObjectID oProjectID)
                        throws RemoteException, CMAppException, BatchException;

    public List getPartners(long oUserID,
                               CMObjectID oProjectID)
                        throws RemoteException, CMAppException;

    /**
     * Per-item values are separate arrays, and nothing in the signature makes their lengths agree.
     */
    public void          addItems(long        oUserID,
                                 CMObjectID  oProjectID,
                                 String[]    ItemNumbers,
                                 String[]    Revisions,
                                 String[]    Descriptions,
                                 int[]       Categories,
                                 int[][]     CategoryAttributes,
                                 double[]    Quantity,
                                 int[]       Unit,
                                 int         viewId)
                        throws RemoteException, CMAppException;

    /**
     * The item keys come as a raw List.
     */
    public void deleteRootItems(long oUserID, CMObjectID oProjectID, List ltItemKeys)
        throws RemoteException, CMAppException;

    //
    // Quantity Rollup;
    //
    public void rollupQuantity(long oUserID, CMObjectID oProjectID, boolean bKeepStructure, boolean overrideQty)
        throws RemoteException, CMAppException;

    //
    // Terminate RFQ action
    //
    public void closeRFQs( long oUserID, CMObjectID oProjectID, List oRFQKeyList, boolean bForce)
        throws RemoteException, BatchException, CMAppException;
    //
    // Lock RFQ action
    //
    public boolean lockRFQs( long oUserID, CMObjectID oProjectID, List oRFQKeyList, boolean bForce)
        throws RemoteException, BatchException, CMAppException;
    //
    // Reopen RFQ action
    //
    public void openRFQs( long oUserID, CMObjectID oProjectID, List oRFQKeyList)
        throws RemoteException, BatchException, CMAppException;
    //
    // Product Cloud Synch
    //
    public void addItemsFromPC (long oUserID, CMObjectID projectId, Map itemKeys) throws RemoteException, AppException, BatchException;
    /**
     * This is the same as the three-argument form plus an MCOName string.
     */
    public void addItemsFromPC (long oUserID, CMObjectID projectId, Map itemKeys, String MCOName) throws RemoteException, AppException, BatchException;

    /**
     * Add new items list (top or bom level) as subtree items
     * @param oUserID user id
     * @param projectId Project id
     * @param nodeKeys map of keys from content/mpn selection tables
     * @return IBaseRow[] - array of created rows in tree/product cloud table
     * @throws RemoteException
     * @throws AppException
     * @throws BatchException
     */
    public IBaseRow[]  addItemsFromPC2 (long oUserID,
                                    CMObjectID projectId,
                                    Map nodeKeys) throws RemoteException, AppException, BatchException;
    /**
     * This is the same as the three-argument form plus an MCOName string. It returns the created
     * rows.
     */
    public IBaseRow[]  addItemsFromPC2 (long oUserID,
                                    CMObjectID projectId,
                                    Map nodeKeys,
                                    String MCOName) throws RemoteException, AppException, BatchException;

    /**
     * The project id comes last here. The preview flag comes just before it.
     */
    public void updateContentFromPC (long oUserID,
   			                         int viewId,
   			                         Collection aRootKeys,
   			                         Collection aRootNumbers, boolean bPreview,
   			                         CMObjectID projectId ) throws RemoteException, AppException, BatchException;
    /**
     * This adds a supportedPeriods collection between the root numbers and the preview flag.
     */
    public void updateContentFromPC (long oUserID,
	                                 int viewId,
	                                 Collection aRootKeys,
	                                 Collection aRootNumbers,
	                                 Collection supportedPeriods,
	                                 boolean bPreview, CMObjectID projectId ) throws RemoteException, AppException, BatchException;
    /**
     * Values, dates and active flags are separate arrays, and nothing in the signature makes their
     * lengths agree.
     */
    public void modifyPricePeriods (long oUserID,
                                    CMObjectID projectId,
                                    String pricePeriodValues[],
                                    String pricePeriodDates[],
                                    boolean bActiveCol[],
                                    int currencyID) throws RemoteException, AppException, BatchException;
     //
     // Load expanded BOM table
     //
     public IBaseClientTable loadExpandedBOMTable(long oUserID,
                                                  int viewId,
                                                  CMObjectKey rootItemKey,
                                                  CMWarning warn,
                                                  int expandLevel,
                                                  int expandAction,
                                                  boolean bAddNewRows,
                                                  PriceFilter filter,
                                                  IBaseQueryIterator BQP) throws RemoteException, AppException, BatchException;
     /**
      * This is the same as the overload above plus a raw List of BOM field ids.
      */
     public IBaseClientTable loadExpandedBOMTable(long oUserID,
                                                  int viewId,
                                                  CMObjectKey rootItemKey,
                                                  CMWarning warn,
                                                  int expandLevel,
                                                  int expandAction,
                                                  boolean bAddNewRows,
                                                  PriceFilter filter,
                                                  IBaseQueryIterator BQP,
                                                  List laBOMFieldIDs) throws RemoteException, AppException, BatchException;
    /**
     * projectId and responseId are both CMObjectID and adjacent, so swapping them compiles. The
     * currency id, response type, response option and view id are four adjacent ints.
     */
    public void publishContent (long oUserID,
				                Collection aRootKeys,
				                Collection aRootNumbers,
				                Collection supportedPeriods,
				                int nCurrencyId,
				                int responseType,
				                int responseOption,
				                int viewId,
				                CMObjectID projectId,
				                CMObjectID responseId) throws RemoteException, AppException, BatchException;
    /**
     * Four boolean flags sit in a row, and any order of them compiles. Keep calls in this exact
     * sequence: bUpdateStructure, preferred, onlyValidate, bPreview.
     */
    public void retrieveAMLFromPC (long oUserID,
                                   Collection aRootKeys,
                                   boolean bUpdateStructure,
                                   boolean preferred, boolean onlyValidate, boolean bPreview,
                                   CMObjectID projectId  ) throws RemoteException, AppException, BatchException;
    /**
     * The project id comes last, after the root keys.
     */
    public void validateItems (long oUserID,
                                   Collection aRootKeys,
                                   CMObjectID projectId  ) throws RemoteException, AppException, BatchException;
/**
 * The project id comes last, after the AML keys.
 */
public void validateAML (long oUserID,
                                   Collection amlKeys,
                                   CMObjectID projectId  ) throws RemoteException, AppException, BatchException;
    /**
     * Both maps are raw, so their entry types are unchecked.
     */
    public void setBestResponse(long oUserID,
                                Map itemResponses,
                                Map options,
                                CMObjectID projectId) throws RemoteException, AppException, BatchException;

    /**
     * Update the QPA values of the given project
     * @param oUserID A user ID
     * @param projectId CMObjectID of the project
     * @param settings The qpa
     * @throws RemoteException
     * @throws AppException
     * @throws BatchException
     */
    public void updateQPA(long oUserID, CMObjectID projectId, Map<String, String> settings) throws RemoteException, AppException, BatchException ;

    /**
     * This declares CMAppException before RemoteException. The order has no effect on callers.
     */
    public List getParentKey(long nUserID,
                                    CMObjectID projectKey,
                                    int tableType)
                             throws CMAppException, RemoteException;
    public List getCommoditiesInProject(long oUserID,
                                                 CMObjectID projectID)
                                          throws RemoteException, CMAppException ;
    public List getMfrsInProject(long oUserID,
                                          CMObjectID projectID)
                                   throws RemoteException, CMAppException;
    /**
     * This takes a list of project keys rather than a single project.
     */
    public List getSharedItems(long nUserID,
                                     List projectKeys)
                             throws CMAppException, RemoteException;
    public List getSuppliersWithResponses(long oUserId,
                                          CMObjectID projectId)
                                   throws RemoteException, AppException;
    /**
     * The second parameter is named rootHandle but has the same CMObjectID type as the project id
     * elsewhere.
     */
    public List getAllSuppliersWithResponses(long oUserID, CMObjectID rootHandle) throws RemoteException, AppException ;
    /**
     * The old manufacturer is given by id, the new one by name. When overwriteAll is true it is
     * passed through to the server.
     */
    public void correctMfr(long oUserID,
                              CMObjectID projectID,
                              int itemId,
                              CMObjectID oldMfrId,
                              String newMfrName,
                              boolean overwriteAll)
                     throws RemoteException, AppException;
    /**
     * Four String parameters surround the old part id, and any transposition of them compiles.
     * Keep the order: new mfr name, new part name, new part description, then old part name.
     */
    public void correctMfrPart(long oUserID,
                              CMObjectID projectID,
                              int itemId,
                              CMObjectID mfrId,
                              String newMfrName,
                              String newMfrPartName,
                              String newMfrPartDesc,
                              CMObjectID oldMfrPartId,
                              String oldMfrPartName,
                              boolean overwriteAll)
                     throws RemoteException, AppException;
	/**
	 * @param oUserID
	 * @param projectID
	 * @param bForce
	 * @throws RemoteException
	 * @throws AppException
	 */
	public void costRollup( long oUserID,
                           CMObjectID projectID,
                           boolean bForce)
            throws RemoteException, AppException;
	
	/**
	 * @param itemKeys: key = parent item key, data=list of rows that shows the children of that root item
	 * @throws RemoteException,AppException
	 */
	public void setBOMComponents(long oUserID, CMObjectID projectId, Map itemKeys)  throws RemoteException, AppException;
	
	/**
	 * @param aberrantItemKeys keys that are either in changedItemKeys Or removedItemKeys as they have changes in the assembly structure
	 * @return Map: key = parent item key, data=list of rows that shows the children of that root item
	 * @throws RemoteException,AppException
	 */
	public Map getBOMComponents(long oUserID, CMObjectID projectId, Collection aberrantItemKeys )  throws RemoteException, AppException;
	/**
	 * @param lUserID
	 * @param lProjectID
	 * @param oAttachID
	 */
	public List getProjectPartIDsWithAttachment(long lUserID, CMObjectID lProjectID, CMObjectID oAttachID)
			throws RemoteException, AppException;
	
	/**
	 * This takes only the user id; no project is involved.
	 */
	public boolean isPriceMarginEnabled(long oUserID)  throws RemoteException, AppException;
	
	public boolean hasSupplierAssigned(long oUserID, CMObjectID oProjectKey)  throws RemoteException, AppException;
	
	/**
	 * This returns a primitive int, so a missing value cannot come back as null.
	 */
	public int getMaxPartnerCount(long oUserID, CMObjectID oProjectKey)  throws RemoteException, AppException;

	/**
	 * The cut-off is a java.util.Date.
	 */
	public Map getChangedItemsCount(long lUserID, CMObjectID lProjectID, Date last_pub_Date) throws RemoteException ,AppException;
	
	/**
	 * The view id is a long here, while most view ids in this interface are int.
	 */
	public List getItemKeysFromAMLViewToAssignPartners(long oUserID, long viewId, List amlKeys) throws RemoteException, CMAppException;
	
	/**
	 * This takes no user id, only the identifiers array.
	 */
	public void removeResponses(int cttIdentifiers[]) throws RemoteException, CMAppException ;
	
	public List getPossibleValuesForFilter(long userID, CMObjectID projectKey, int attrID) throws RemoteException, CMAppException ;

	/**
	 * Get static filters for content view
	 *
	 * @param projectID the project objectID
	 */
	public FilterSet getContentFilterSet(CMObjectID projectID) throws RemoteException, CMAppException ;

	/**
	 * The keys and attributes are raw collections.
	 */
	public Map getChildNodeMap(long oUserID, IBaseQueryIterator BQP, List attrs, Collection aRootKeys)
			throws RemoteException, AppException;

	/**
	 * Here isRHandlesList comes before the filter. The two methods below put the filter first, so
	 * copied calls need reordering.
	 */
	public Map getCollapsedAmlKeysForItems (long userId, CMObjectID projectID, List items, boolean isRHandlesList,Filter filter)
		throws RemoteException, CMAppException;

	/**
	 * Here the filter comes before isRHandlesList, the reverse of the method above.
	 */
	public Map getCollapsedRHandlesToAmlKeysMapForAnalysisView(
			long userId, CMObjectID projectKey,
			List rootAmlKeys, Filter filter,boolean isRHandlesList)
			throws RemoteException, CMAppException;

	/**
	 * This takes a long view id in place of a project id. The filter comes before isRHandlesList.
	 */
	public List getCollapsedAMLKeysForItemsInAnalysisView(
			long userId, long moeViewId,
			List itemKeys, Filter filter,boolean isRHandlesList)
			throws RemoteException, CMAppException;

	/**
	 * Get static filters for analysis view
	 */
	public FilterSet getContentFilterSet() throws RemoteException, CMAppException ;

	/**
	 * Get the objectrid of an existing row or -1 if none found.
	 *
	 * @param CMObjectID projectID
	 * @param Map itemKey
	 *
	 * @return int objectrid if successful or MgrConstants.NONE.
	 */
	public int getProjectItemId(long userid, CMObjectID projectID, Map itemKey)
			throws RemoteException, CMAppException;

	/**
	 * Get the objectrid of an existing aml row or -1 if none found.
	 *
	 * @param CMObjectID projectID
	 * @param Map amlKey
	 *
	 * @return int objectrid if successful or MgrConstants.NONE.
	 */
	public int getProjectAMLKey(long userid, CMObjectID projectID, Map amlKey)
			throws RemoteException, CMAppException;

	/**
     * Get the price points of the given PrimaryKey are in hash map as follows:
     *          Key- String e.g. "ASSY_MFGCOST" -&lt; Value- Collection of CMObjectKeys
     * @param userID A valid user Id
     * @param key PrimaryKey of an MFRPart, Assembly, AML or AT object.
     * @return HashMap in the above format
     *
     * Note: If the given object was not an MFRPart, Assembly, AML or AT object the method
     *         will simply return an empty HashMap.
     */
    Map getPricePointMap(long userID,
                         CMObjectID projectKey,
                         PrimaryKey key)
                         throws RemoteException, CMAppException;

        /**
     * Root item BOM validation
     * @param userid user id
     * @param keys keys of root items to validate
     * @throws RemoteException
     * @throws CMAppException
     */
	void validateRootItem(long userid, Collection keys) throws RemoteException, CMAppException;
	
	/**
	 * Return list of root assemblies from given project
	 * @param lUserID user id
	 * @param lProjectID project id key
	 * @throws RemoteException
	 * @throws CMAppException
	 */
	List getRootAssemblies(long lUserID, CMObjectID lProjectID) throws RemoteException, CMAppException; 
	
	/** The server side for bulk add of rows to the bom tree table.
	 * This method is PC integration capable to automatically type the table.
	 * @param projectId - project key
	 * @param tableId - table id - does not need to be in sync with the table id in the ClientRequestRow objects
	 * @param addRqs - BulkRequest to add new projectItem rows to project attached to projectId.  This request will also bring in related info rows for each project item added.
	 * @return structure corresponding to the ClientRequest for the data added.
	 * @throws RemoteException, CMAppException
	 */

	public IBaseRow[] doBulkTableEditAdd(CMObjectKey projectId, int tableId, ClientRequestRow[] addRqs)
		  throws RemoteException, CMAppException, BatchException;

	/** The server side to bulk delete of rows from a scoping table (BOM tree or analysis view)
	 * These rows can be either projectItems or projectAML. This method is PC integration capable to automatically set the table type.
	 * @param projectId - project key
	 * @param tableId - table id - does not need to be in sync with the table id in the ClientRequestRow objects
	 * @param deleteRqs - BulkRequest to delete projectItem or projectAML rows & related info between those rows and table objects (responses, lines, etc)
	 * @return structure broken down per successfull and failed delete requests.
	 * @throws RemoteException, CMAppException
	 */
	public IBaseRow[] doBulkTableEditDelete(CMObjectKey projectId, int tableId, ClientRequestRow[] deleteRqs)
		throws RemoteException, CMAppException, BatchException;

/**
	 * A method to get report output stream.
	 *
	 * @param userID User Id
	 * @param reportParams ReportParam object
	 * @return input stream sent by CR which is in bytes
	 * @throws CMAppException
	 */
	public byte[] getReportData(long userID, ReportParam reportParams)
				throws RemoteException, CMAppException, Exception;
                
        /**
         * This also declares plain Exception, so callers must catch or declare Exception, not just
         * the narrower types.
         */
        public byte[] getReportSchema(long userID, String reportName)
                throws RemoteException, CMAppException, Exception;
	
    /**
     * The user id is an int and comes after the object id. Most methods in this interface put a
     * long user id first.
     */
    public IBaseClientTable loadItemAttachments(CMObjectID lItemId, int lUserId)
                             throws RemoteException, CMAppException;  
    
    /**
     * As above, the user id is an int and comes last.
     */
    public IBaseClientTable loadMfrPartAttachments(CMObjectID lMPNId, int lUserId)
        throws RemoteException, CMAppException;
    
    /**
     * Adds the project item url.
     *
     * @param oProjRH
     *            the O proj rh
     * @param parentMPNId
     *            the parent mpn id
     * @param mpnItemId
     *            the mpn item id
     * @param oUrl
     *            the o url
     * @param description
     *            the description
     * @param viewId
     *            the view id
     * @return the i base row
     * @throws RemoteException
     *             the remote exception
     * @throws CMAppException
     *             the CM app exception
     */
    public IBaseRow addProjectItemURL(CMObjectID oProjRH,
        int parentMPNId, int mpnItemId, URL oUrl,
        String description, int viewId) throws RemoteException,
        CMAppException;    
    
    
    /**
     * Adds the sourcing project item attachments.
     *
     * @param oProjRH
     *            the O proj rh
     * @param parentMPNId
     *            the parent mpn id
     * @param mpnItemId
     *            the mpn item id
     * @param filename
     *            the filename
     * @param description
     *            the description
     * @param filesize
     *            the filesize
     * @param AttBuffer1
     *            the att buffer1
     * @param viewId
     *            the view id
     * @return the i base row
     * @throws RemoteException
     *             the remote exception
     * @throws CMAppException
     *             the CM app exception
     */
    public IBaseRow addSourcingProjectItemAttachments(CMObjectID oProjRH,
        int parentMPNId, int mpnItemId, String filename,
        String description, long filesize, String AttBuffer1,
        int viewId) throws RemoteException, CMAppException;
    
    /**
     * The user id is an int here. A long value needs a narrowing cast.
     */
    public Map getItemAndAML(int userId, boolean bAMLCase) throws RemoteException, AppException;
    
}
