package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.attachment.ThumbnailObject;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.BatchResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.platform.util.SpringUtils;
import com.jalvono.ui.pcm.common.model.TableMetadata;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.security.auth.Subject;

/**
 * Item service contract. Most methods take the caller's IClientContext and declare CMAppException.
 * The few that take no context (needSaveAs, getTable, isTableRedlinable, isBaseRevClass and the
 * like) work only from ids passed in.
 */
public interface IItemService extends IBaseRevService
{
  /**
   * Looked up once, when the interface is first initialized, by fetching the "itemService" bean
   * from the Spring application context. The context must be ready before any code touches
   * IItemService. If this lookup throws, the interface fails to initialize and every later use
   * throws NoClassDefFoundError. The bean must implement IItemService, or the cast throws
   * ClassCastException at that point.
   */
  public static final IItemService INSTANCE = (IItemService) SpringUtils.getApplicationContext().getBean("itemService");
  
  VOSiteRevInfo getSiteRevByItem(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  VOSiteRevInfo getRevBySite(IClientContext inContext, CMObjectID inSiteID, CMObjectID itemID) throws CMAppException;

  /**
   * Returns a raw Map, so callers must cast both keys and values themselves.
   */
  Map getRevsBySite(IClientContext inContext, List inItemIds, CMObjectID inSiteID) throws CMAppException;

  void updateObjectFlags(IClientContext inContext, CMObjectID inObjectID, int inPendFlags, boolean inNeedLock, int inLockFlags, String inAttrTable) throws CMAppException;

  IBaseClientTable bomExpand(IClientContext inContext, CMObjectID inItemID, RequestLoadTable inRequestLoadTable) throws CMAppException;

  IBaseClientTable bomExpandAll(IClientContext clientContext, CMObjectID inItemID, RequestLoadTable request) throws CMAppException;

  int[] getAllUndeclMfrParts(IClientContext inContext, CMObjectID inLatestRevID) throws CMAppException;

  IBaseTree bomExpandAllAsTree(IClientContext inContext, CMObjectID inItemID, RequestLoadTable request) throws CMAppException;

  /**
   * Returns a raw Map, so callers must cast both keys and values.
   */
  Map bulkLoadItemPriceTable(IClientContext inContext, CMObjectID[] inItemIDs, CMObjectID[] inSiteIDs, RequestLoadTable request) throws CMAppException;

  boolean canRevBeIncorporated(IClientContext inContext, CMObjectID inPreviousReleasedRevID, CMObjectID inChangeID) throws CMAppException;

  boolean needSaveAs(int tableId);

  BaseServiceTable getTable(int tableId);

  void resetDefaultValues(IClientContext cx, CMObjectID itemID) throws CMAppException;

  void saveNewObject(IClientContext cx, int[] itemIDs, int[] classIDs, int[] tableIDs, String[] itemNumbers) throws CMAppException;

  void updateBomComponent(IClientContext cx, CMObjectID bomID, String refDesig, String mfrPartLifecyclePhase, boolean addOnly) throws CMAppException;

  boolean isTableWritable(IClientContext cx, CMObjectID itemID, int tableID, CMObjectID activeChangeID, CMObjectID activeSiteID) throws CMAppException;

  String getFirstReleasedParents(IClientContext cx, CMObjectID itemID) throws CMAppException;

  int getReleasedRevCtr(IClientContext cx, CMObjectID itemID) throws CMAppException;

  void checkReleasedParent(IClientContext cx, CMObjectID itemID, CMWarning w) throws CMAppException;

  void doUndeleteObject(IClientContext cx, CMObjectID objectID, CMWarning w, TransactionInfo tx) throws CMAppException;

  int logFieldChange(IClientContext cx, CMObjectID objectID, int attrID, String oldVal, String newVal, boolean needCheck, TransactionInfo tx) throws CMAppException;

  CMObjectID getLatestSCOForRev(IClientContext cx, CMObjectID rev, int revAttID, String revLetter) throws CMAppException;

  boolean isTableRedlinable(int tableID);

  int[] getItemSitesAssoc(IClientContext ctx, CMObjectID inItem) throws CMAppException;

  boolean itemHasSites(IClientContext inContext, CMObjectID inItem) throws CMAppException;

  CMObjectID getBaseRevForChange(IClientContext inContext, CMObjectID inChange, CMObjectID inItemID, CMObjectID inSite) throws CMAppException;

  CMObjectID getLatestReleasedECO(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  CMObjectID getLatestPendingECO(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  CMObjectID getReleasedECOPriorChange(IClientContext inContext, CMObjectID inItemID, CMObjectID inChangeID, CMObjectID inRevisionID) throws CMAppException;

  int getAttachmentRevID(IClientContext inContext, CMObjectID inChangeID, CMObjectID inAttachmentID) throws CMAppException;

  int[] getPreliminaryAffectedSites(IClientContext inContext, CMObjectID inItemID, CMObjectID inChangeID, TransactionInfo inInfo) throws CMAppException;

  CMObjectID getLatestReleasedMCO(IClientContext inContext, CMObjectID inLatestMPN) throws CMAppException;

  /**
   * First of three doBulkChangesBOM overloads. This one takes old and new quantity strings and
   * ends in a boolean. The next one ends in an int operation code. All three have the same arity,
   * so they are told apart only by parameter types.
   */
  void doBulkChangesBOM(IClientContext inContext, CMObjectID inItemID, CMObjectID inChangeID, CMObjectID inSiteID, String oldQuantity, String newQuantity, CMWarning inWarning, boolean inDeleteDetected)
    throws CMAppException;

  void doBulkChangesBOM(IClientContext inContext, CMObjectID inItemID, CMObjectID inChangeID, CMObjectID inSiteID, String inRefDesig, String inCompItemNumber, CMWarning inWarning, int inBulkOperation)
    throws CMAppException;

  /**
   * This overload identifies the row by an int counter id plus from and to item ids, instead of an
   * item and site pair.
   */
  void doBulkChangesBOM(IClientContext inContext, int inAssocCtrID, CMObjectID inFromItemID, CMObjectID inToItemID, CMObjectID inChangeID, String inRefDesig, CMWarning inWarning, int inBulkOperation)
    throws CMAppException;

  /**
   * The two doBulkChangesMfrPart overloads differ in arity and in their trailing parameter, a
   * boolean or an int operation code.
   */
  void doBulkChangesMfrPart(IClientContext inContext, CMObjectID inItemID, CMObjectID inChangeID, CMObjectID inSiteID, String inMfrLifecyclePhase, String inMfrPartLifecyclePhase, String newPartMfrLP,
    String newPartMpnLP, CMWarning inWarning, boolean inDeleteDetected) throws CMAppException;

  void doBulkChangesMfrPart(IClientContext inContext, int inMPCtrID, CMObjectID inFromMPNID, CMObjectID inToMPNID, CMObjectID inChangeID, String inSite, String inNotes, CMWarning inWarning, int inBulkOperation)
    throws CMAppException;

  void reloadObject(IClientContext ctx, CMObjectID objectId, BaseRow row, RequestRow request, TransactionInfo tx) throws CMAppException;

  boolean isSubClassUsedInBom(int itemSubclShortClassID) throws CMAppException;

  CMObjectFlags getIntroSiteFlag(IClientContext context, CMObjectID inRevID, int inChangeCtrID) throws CMAppException;

  CMObjectFlags getItemFlags(IClientContext inContext, CMObjectID inSvrSnapshotID, int inRevAttAttr, int inTableID, CMObjectFlags inObjFlags) throws CMAppException;

  CMObjectFlags getItemFlagsEx(IClientContext inContext, CMObjectID inSvrSnapshotID, CMObjectID inRevID, int inRevAttAttr, CMObjectFlags objectFlags) throws CMAppException;

  int getIntroRevIncorpFlag(IClientContext inContext, CMObjectID inRevisionID) throws CMAppException;

  String getIntroRevIncorpDateStr(IClientContext inContext, CMObjectID inRevisionID) throws CMAppException;

  boolean isBaseRevClass(int inClassId);

  int getTableCtr();

  BaseServiceTable getSiteTable();

  BaseServiceRev getRevTable();

  boolean isRevRelatedCOClass(int inClassId);

  BaseRevRow getRevRowByRevNumber(IClientContext inContext, CMObjectID inNumberBasedID, String inRevNumber) throws CMAppException;

  BaseRevRow getRevRowByChangeID(IClientContext inContext, CMObjectID inNumberBasedID, CMObjectKey inChangeKey) throws CMAppException;

  BasePendRow getPendRevRowByChangeID(IClientContext inContext, CMObjectID inNumberBasedID, CMObjectKey inChangeKey) throws CMAppException;

  void validateAddAttachment(IClientContext inContext, CMObjectID inObjectID, RequestAttachmentRow inRow) throws
                                                                                                          CMAppException;

  void validateReplaceAttachment(IClientContext inContext, CMObjectID inObjectID, RequestAttachmentRow inRequestRow) throws CMAppException;

  int getStatusLCPAttID();

  boolean isItemSiteAssociated(IClientContext context, CMObjectID itemID, int siteSubTabCtrID) throws CMAppException;

  boolean canSeeItemByUser(IClientContext ctx, CMObjectID itemID) throws CMAppException;

  void updateSiteFirstReleaseChange(IClientContext context, CMObjectID inECO_MCO, CMObjectID newECO_MCO, int siteTableID, boolean deleteSite) throws CMAppException;

  boolean isItemReleasedWithSite(IClientContext context, CMObjectID itemID, int siteTableID) throws CMAppException;

  IntArray getItemFirestReleasedSitesByChange(IClientContext context, CMObjectID itemID, int currentChangeID) throws CMAppException;

  boolean hasNoDiscRedlineBOM(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasNoDiscRedlineAML(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasNoDiscRedlineBOMAML(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasPendingChanges(IClientContext context, CMObjectID aItemID) throws CMAppException;

  boolean hasPendingECOMCOSCO(IClientContext context, CMObjectID aItemID) throws CMAppException;

  StringArray getOtherParents(IClientContext context, CMObjectID aItemID, CMObjectID aBOMID, IntArray siteTableID) throws CMAppException;

  boolean validateText(CMAttInfo attInfo, String newValue) throws CMAppException;

  CMObjectFlags getItemSaveAsFlags(IClientContext context, CMObjectID aSvrSnapshotID, int aRevAttAttr, int aTableID, CMObjectFlags flags, RequestSaveAs request) throws CMAppException;

  boolean hasRedlines(IClientContext context, CMObjectID aClassOneID, CMObjectID aSnapshotID) throws CMAppException;

  int unreleaseChangeAudit(IClientContext context, CMObjectID aCrID, CMObjectID aAuditID) throws CMAppException;

  CMObjectID getLatestReleasedChangeForSiteRev(IClientContext context, CMObjectID aItem, String aRevisionFilter, int aSiteCtrID) throws CMAppException;

  CMObjectID getECOForRev(IClientContext context, CMObjectID aItemID, String aRev) throws CMAppException;

  CMObjectID getLatestECOMCOForRev(IClientContext context, CMObjectID aItemID, String aRev) throws CMAppException;

  CMObjectID[] getAllChanges(IClientContext context, CMObjectID aItemID) throws CMAppException;

  BatchGetTableResult batchLoadMfrTable(IClientContext context, int[] aSvrSnapshotIDs, int[] aItemID, int[] aMPN_ID, int[] aMPN_NumberButtonID, int[] aMfrNameButtonID, int[] aSelectFlags,
    CMWarning aOp) throws CMAppException;

  boolean hasPSRs(IClientContext context, CMObjectID aClassOneID, int inPendingTableID, boolean active) throws CMAppException;

  boolean hasQCRs(IClientContext context, CMObjectID aBCitemID, int inPendingTableID) throws CMAppException;

  void checkSiteSpecificBomRuleForChild(IClientContext context, CMObjectID aBomID, CMObjectID aBomItem) throws CMAppException;

  CMObjectID siteParentExists(IClientContext context, CMObjectID aChildID) throws CMAppException;

  CMObjectID getLatestChangeForRev(IClientContext context, CMObjectID aItemID, CMObjectID aRevID, CMObjectID aSiteID) throws CMAppException;

  CMObjectID getLatestEcoMcoForRev(IClientContext context, CMObjectID aItemID, String aCurrentRev) throws CMAppException;

  void deleteSiteBomAml(IClientContext context, CMObjectID aSiteID, CMObjectID aItemID, boolean isBom) throws CMAppException;

  boolean isSiteBomAmlExist(IClientContext context, CMObjectID aSiteID, CMObjectID aItemID, boolean isFrom) throws CMAppException;

  boolean isSiteASLExist(IClientContext context, CMObjectID aSiteID, CMObjectID aItemID) throws CMAppException;

  void setCoverPageValuesForRevAttrs(IClientContext context, CMObjectID revhandle, BaseRow aItemRow, CMObjectID aChangeId, CMObjectID aRevisionId) throws CMAppException;

  void checkItemSiteAssociation(IClientContext context, CMObjectID source, int child[], CMWarning warning, boolean isInherite) throws CMAppException;

  int setIncorpStatus(IClientContext context, CMObjectID revisionId, CMObjectID changeId, boolean isIncorporated, CMWarning warning) throws CMAppException;

  void rollupSubstances(IClientContext context, CMObjectID itemId, CMObjectID changeaId) throws CMAppException;

  /**
   * Overloaded with the next method, which adds a trailing boolean cwOnly. Changing either
   * signature can silently rebind existing calls to the other overload.
   */
  void rollupCompliance(IClientContext ctx, Subject subject, CMObjectID itemId, CMObjectID changeaId, Date rollupDate, boolean force) throws CMAppException;

  void rollupCompliance(IClientContext ctx, Subject subject, CMObjectID itemId, CMObjectID changeaId, Date rollupDate, boolean force, boolean cwOnly) throws CMAppException;

  Date getComplianceRollupDate(IClientContext ctx, CMObjectID itemId, CMObjectKey key) throws CMAppException;

  void publishSubstances(IClientContext ctx, CMObjectID itemId, CMObjectKey key, int attrid) throws CMAppException;

  void copySubstances(IClientContext ctx, CMObjectID sourceItemId, CMObjectKey sourceKey, CMObjectID targetItemId, CMObjectKey targetKey, double aqty) throws CMAppException;

  void addAISubstance_Spec_ASL(IClientContext ctx, List keys, CMObjectID logID) throws CMAppException;

  void addAISubstance(IClientContext ctx, List keys, CMObjectID stagingTable) throws CMAppException;

  void addAIPGCData(IClientContext ctx, CMObjectID aiRowID, CMObjectID pgcItemID) throws CMAppException;

  void deleteAIPGCData(IClientContext ctx, CMObjectID aiRowID, int pgcCtrID) throws CMAppException;

  void unReleaseChgSubstance(IClientContext ctx, int substanceRootID, int changeID, int bomID) throws CMAppException;

  /**
   * Takes a List of keys and a table id. The overload below takes a single row id and a counter id
   * instead.
   */
  void addAIASL(IClientContext ctx, List keys, int aslTableID) throws CMAppException;

  void addAIASL(IClientContext ctx, CMObjectID aiRowID, int aslCtrID) throws CMAppException;

  void deleteAIASL(IClientContext ctx, CMObjectID aiRowID, int aslCtrID, int aslHiddenID) throws CMAppException;

  /**
   * Declares no checked exception and takes no context; the result depends only on the object id.
   */
  int getRelatedObjectAffectTableID(CMObjectID objectID);

  int getRelatedObjectRefTableID(CMObjectID objectID);

  IBaseClientTable bomRefExpandAll(IClientContext clientContext, CMObjectID inItemID, int inNameAttID, RequestLoadTable requestLoadTable) throws CMAppException;

  boolean isIncorporated(IClientContext ctx, CMObjectID itemID, CMObjectID revisionID) throws CMAppException;

  /**
   * Overloaded by parameter types. This one takes a String item number and returns a CMObjectKey;
   * the next takes an int and returns an int.
   */
  CMObjectKey getChangeByRevNumber(String itemNumber, String rev, boolean isMCO);

  int getChangeByRevNumber(int itemNumberAttId, String revAttID, boolean isMCO);

  int getSubstanceTableID();

  /**
   * Returns a raw Collection. The element type is set by the implementation, so callers must cast.
   */
  Collection getCoverPageTables(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  Collection getCoverPageTablesWithCHSAIS(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  public Collection getItemSiteTable(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  /**
   * Unlike the other setCoverPageValuesForRevAttrs, this overload takes no client context or ids.
   * It works only from the row and the raw partInfo Map.
   */
  void setCoverPageValuesForRevAttrs(BaseRow newRow, Map partInfo) throws CMAppException;

  CMObjectID saveAs(IClientContext inContext, CMObjectID fromObjectID, RequestSaveAs request) throws CMAppException;

  IBaseRow updateRow(IClientContext inContext, CMObjectID inChangeID, RequestRow inRequestRow, BaseRow inExistingRow) throws CMAppException;

  /**
   * Declares no checked exception, unlike most methods here, and takes a raw ArrayList of item
   * ids. Failures can reach the caller only as unchecked exceptions or inside the returned
   * BatchResult.
   */
  BatchResult getLatestRevNumberForItems(IClientContext inClientContext, ArrayList inItemIDs);

  boolean isEnabled(IClientContext ctx, CMObjectID objectId, int tableId, int fieldId, int widgetId[], String widgetText[], CMObjectID changeId, CMObjectID siteId) throws CMAppException;

  IntArray putFileRedlines_IFS(IClientContext clientContext, CMObjectID id, CMObjectID changeId, CMObjectID receivedRevId, int tableId, CMObjectID siteId, int rowId, int attrId, String extension,
    String fileContentsString, int archived, String origSCOAgileNum, String origRevNum, String author, String authorEmail) throws CMAppException;

  String getRefDesig(IClientContext clientContext, int bomId) throws CMAppException;

  boolean canModifyTable(IClientContext clientContext, CMObjectID itemId, RequestRow requestEditRow, int tableID) throws CMAppException;

  void patchSaveAsWhereList(IClientContext ctx, CMObjectID bomID, BaseRow row, RequestSaveAs request, TransactionInfo tx) throws CMAppException;

  void checkBomChildSite(IClientContext ctx, CMObjectID bomID, int refDesigCtrID, CMObjectID siteID, CMWarning w) throws CMAppException;

  void updateChangeAITable(IClientContext ctx, CMObjectID changeID, CMObjectID instanceID, boolean added) throws CMAppException;

  void checkCanSeeItemByUser(IClientContext ctx, RequestRow requestInsertRow, int classCtrID, CMObjectID instanceID) throws CMAppException;

  void checkCanSeeItemByUser(IClientContext ctx, RequestRow requestInsertRow, int assocCtrID) throws CMAppException;

  boolean checkSiteAMLonBuyViolated(IClientContext ctx, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID, VOSvrAudit vo, CMWarning w, boolean inactive) throws CMAppException;

  CMObjectKey getChangeBasedOnRev(IClientContext ctx, CMObjectID itemID, String wuChas) throws CMAppException;

  void inactiveComposition(IClientContext ctx, CMObjectID itemID, CMWarning w, CMObjectKey changeKey, int bomID) throws CMAppException;

  void rollupCompositionCompliance(IClientContext ctx, CMObjectID itemID, List keys) throws CMAppException;

  /**
   * The only method that also declares BatchException, so callers must handle both exception
   * types.
   */
  void prepareSubstanceInfo(CMObjectKey changeNumberKey, int bomID, int[][] intData, VOCell[][] voData, CMWarning[] warnings) throws CMAppException, BatchException;

  IntArray getRedTBAttributes(IClientContext ctx, IBaseClientTable table, CMObjectID itemID) throws CMAppException;

  IBaseClientTable filterRedTBIBaseClientTable(IClientContext ctx, CMObjectID objectID, IBaseClientTable table, IntArray attrIds) throws CMAppException;

  void syncPartWithPF(IClientContext ctx, CMObjectID objectID, BaseRow row, int assocCtrID) throws CMAppException;

  boolean hasTBRedlines(IClientContext ctx, CMObjectID objectID, CMObjectID changeID, boolean report) throws CMAppException;

  void deleteTBRedlines(IClientContext ctx, CMObjectID objectID, CMObjectID changeID) throws CMAppException;

  void resetChangeControlledAttribute(IClientContext ctx, int tableID, int changeCtrID, int masterAttrID) throws CMAppException;

  List getItemThumbnailIDs(IClientContext ctx, CMObjectID itemID, CMObjectID revID) throws CMAppException;

  /**
   * Uses generic collections where most other methods use raw types. keySet and pendRowNeedAddList
   * are passed in by the caller.
   */
  List<IBaseRow> getValidInstanceHeaders(IClientContext context, CMObjectID instance, CMObjectKey key, CMObjectKey key2, CMWarning warning, Set<INodeID> keySet, TableMetadata metadata, List<IRowID> pendRowNeedAddList) throws CMAppException;
  
  List<IRowID> getValidEditInstanceHeaders(IClientContext context, CMObjectID instance, CMObjectKey key, CMObjectKey key2, CMWarning warning, Set<INodeID> keySet, TableMetadata metadata) throws CMAppException;
  
  boolean isValidEditInstanceBOMHeader(CMObjectKey instanceNumberKey, CMObjectKey parentItemNumberKey, CMObjectKey childItemNumberKey, IRowID rowID) throws CMAppException;

  IBaseClientTable resetItembommarshalTableByTopNode(IClientContext ctx, IBaseClientTable newTable, CMObjectID id) throws CMAppException;
  
  boolean isItemReleased(IClientContext ctx, CMObjectID itemID) throws CMAppException;
  
  List<VOCellThumbnailID> chkThumbnailPriv(IClientContext context, CMObjectID instanceID, CMObjectID repID, CMObjectID refObjSnapshotID) throws CMAppException;
  
  /**
   * The parameter map's values are raw Lists, so the element type is not enforced by the compiler.
   */
  Map loadFistAttachmentRows(IClientContext context, Map<ThumbnailObject,List> fileRowIDsList) throws CMAppException;
}
