/*
 * Declares the service contract for item objects on top of IBaseRevService and publishes one
 * shared implementation through the INSTANCE constant, which is looked up by bean name from the
 * application context. Most methods take an IClientContext first, name objects by CMObjectID,
 * CMObjectKey or plain int ids, and report failure through the checked CMAppException. A smaller
 * group takes only int ids or rows, needs no context and declares no checked exception. Many
 * methods use raw Map, List and Collection types, so element types are not checked by the compiler
 * and callers must cast.
 */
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
 * Implementations must supply every method declared here as well as those inherited from
 * IBaseRevService, and callers holding an IItemService can call both sets.
 */
public interface IItemService extends IBaseRevService
{
  /**
   * Interface fields are implicitly static and final, and because this one is not a compile-time
   * constant, its initializer runs once, when the interface is first initialized. The application
   * context must therefore be ready before first access. If the lookup or the cast throws,
   * initialization fails with ExceptionInInitializerError, and later accesses get
   * NoClassDefFoundError.
   */
  public static final IItemService INSTANCE = (IItemService) SpringUtils.getApplicationContext().getBean("itemService");
  
  VOSiteRevInfo getSiteRevByItem(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  /**
   * Takes an object id plus a site id, where getSiteRevByItem above takes only the item id; both
   * return a VOSiteRevInfo.
   */
  VOSiteRevInfo getRevBySite(IClientContext inContext, CMObjectID objID, CMObjectID siteID) throws CMAppException;

  /**
   * A multi-object form of getRevBySite that takes a raw List of ids and returns a raw Map, so
   * neither key nor value type is enforced at compile time.
   */
  Map getRevsBySite(IClientContext inContext, List objIDs, CMObjectID siteID) throws CMAppException;

  /**
   * Mixes id styles: the object is a CMObjectID while the site is a plain int and the table is
   * given by name.
   */
  void updateObjectFlags(IClientContext inContext, CMObjectID id, int offset, boolean bValue, int siteID, String tableName) throws CMAppException;

  /**
   * Of the expansion methods, this one and bomExpandAll return an IBaseClientTable,
   * bomExpandAllAsTree returns an IBaseTree, and bomRefExpandAll adds an int level; all take a
   * RequestLoadTable.
   */
  IBaseClientTable bomExpand(IClientContext inContext, CMObjectID inItemID, RequestLoadTable inRequestLoadTable) throws CMAppException;

  IBaseClientTable bomExpandAll(IClientContext clientContext, CMObjectID inItemID, RequestLoadTable request) throws CMAppException;

  /**
   * Returns plain int ids rather than CMObjectIDs.
   */
  int[] getAllUndeclMfrParts(IClientContext inContext, CMObjectID itemID) throws CMAppException;

  IBaseTree bomExpandAllAsTree(IClientContext inContext, CMObjectID inItemID, RequestLoadTable request) throws CMAppException;

  Map bulkLoadItemPriceTable(IClientContext inContext, CMObjectID[] objIDs, CMObjectID[] changeIDs, RequestLoadTable request) throws CMAppException;

  boolean canRevBeIncorporated(IClientContext inContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException;

  /**
   * Like getTable, isTableRedlinable, isBaseRevClass and getTableCtr, this works from ints alone,
   * with no context and no checked exception.
   */
  boolean needSaveAs(int tableId);

  BaseServiceTable getTable(int tableId);

  void resetDefaultValues(IClientContext cx, CMObjectID itemID) throws CMAppException;

  /**
   * Takes four arrays of ints and strings and returns nothing, so any outcome reaches the caller
   * only through side effects or a thrown exception.
   */
  void saveNewObject(IClientContext cx, int[] itemIDs, int[] classIDs, int[] subclassIDs, String[] itemNumbers) throws CMAppException;

  void updateBomComponent(IClientContext cx, CMObjectID newItemID, String newItemNumber, String queryItemNumber, boolean updateCompNumber) throws CMAppException;

  /**
   * Besides the item, takes the table as an int and both a change and a site id.
   */
  boolean isTableWritable(IClientContext cx, CMObjectID itemID, int table, CMObjectID changeID, CMObjectID siteID) throws CMAppException;

  String getFirstReleasedParents(IClientContext cx, CMObjectID itemID) throws CMAppException;

  int getReleasedRevCtr(IClientContext cx, CMObjectID itemID) throws CMAppException;

  /**
   * Returns void while taking a CMWarning, so results can only come back through that argument or
   * a thrown CMAppException.
   */
  void checkReleasedParent(IClientContext cx, CMObjectID itemID, CMWarning warning) throws CMAppException;

  /**
   * One of five methods here that take a TransactionInfo from the caller; the others are
   * logFieldChange, getPreliminaryAffectedSites, reloadObject and patchSaveAsWhereList.
   */
  void doUndeleteObject(IClientContext cx, CMObjectID objectID, CMWarning warningMask, TransactionInfo tInfo) throws CMAppException;

  /**
   * Old and new values are passed as strings, whatever the attribute's type, and the result is an
   * int.
   */
  int logFieldChange(IClientContext cx, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException;

  /**
   * Takes site as int and rev as String; getLatestReleasedChangeForSiteRev takes the same kinds in
   * the reverse order, and because the types differ, swapped arguments fail to compile rather than
   * bind silently.
   */
  CMObjectID getLatestSCOForRev(IClientContext cx, CMObjectID item, int site, String rev) throws CMAppException;

  boolean isTableRedlinable(int tableID);

  /**
   * Returns site ids as an int array, while itemHasSites below answers only with a boolean.
   */
  int[] getItemSitesAssoc(IClientContext ctx, CMObjectID inItem) throws CMAppException;

  boolean itemHasSites(IClientContext inContext, CMObjectID inItem) throws CMAppException;

  CMObjectID getBaseRevForChange(IClientContext inContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID) throws CMAppException;

  CMObjectID getLatestReleasedECO(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  CMObjectID getLatestPendingECO(IClientContext inContext, CMObjectID inItemID) throws CMAppException;

  CMObjectID getReleasedECOPriorChange(IClientContext inContext, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID) throws CMAppException;

  int getAttachmentRevID(IClientContext inContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException;

  /**
   * Returns plain int site ids and also takes the caller's TransactionInfo.
   */
  int[] getPreliminaryAffectedSites(IClientContext inContext, CMObjectID itemID, CMObjectID changeObjID, TransactionInfo tInfo) throws CMAppException;

  CMObjectID getLatestReleasedMCO(IClientContext inContext, CMObjectID itemID) throws CMAppException;

  /**
   * First of three doBulkChangesBOM overloads. This one takes old and new item number strings and
   * ends in a boolean. The next one ends in an int operation code. All three have the same arity,
   * so they are told apart only by parameter types.
   */
  void doBulkChangesBOM(IClientContext inContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, boolean bRemove)
    throws CMAppException;

  /**
   * Unlike the first overload, takes an int bulkAction in place of a boolean. A literal true or an
   * int chooses between the two at compile time.
   */
  void doBulkChangesBOM(IClientContext inContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, int bulkAction)
    throws CMAppException;

  /**
   * This overload identifies the row by its int row id, and takes only the new item number instead
   * of the old and new numbers.
   */
  void doBulkChangesBOM(IClientContext inContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String newItemNumber, CMWarning warning, int bulkAction)
    throws CMAppException;

  /**
   * Mirrors the doBulkChangesBOM pair: this form takes old and new manufacturer name and part
   * number and ends in a boolean.
   */
  void doBulkChangesMfrPart(IClientContext inContext, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String mfrName, String mfrPartNumber, String newMfrName,
    String newMfrPartNumber, CMWarning warning, boolean bRemove) throws CMAppException;

  /**
   * Mirrors the row-id form of doBulkChangesBOM: it takes an int rowID first and only the new
   * values, ending in an int bulkAction.
   */
  void doBulkChangesMfrPart(IClientContext inContext, int rowID, CMObjectID id, CMObjectID changeID, CMObjectID siteID, String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkAction)
    throws CMAppException;

  void reloadObject(IClientContext ctx, CMObjectID objectId, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException;

  /**
   * Takes no context but, unlike the other int-only lookups, still declares CMAppException.
   */
  boolean isSubClassUsedInBom(int subClassID) throws CMAppException;

  CMObjectFlags getIntroSiteFlag(IClientContext context, CMObjectID id, int siteId) throws CMAppException;

  /**
   * Takes the revision as an int nRevID, whereas getItemFlagsEx takes a CMObjectID. Both accept a
   * CMObjectFlags locstatus and return a CMObjectFlags.
   */
  CMObjectFlags getItemFlags(IClientContext inContext, CMObjectID id, int nRevID, int siteId, CMObjectFlags locstatus) throws CMAppException;

  CMObjectFlags getItemFlagsEx(IClientContext inContext, CMObjectID itemID, CMObjectID ccoObjID, int siteId, CMObjectFlags locstatus) throws CMAppException;

  int getIntroRevIncorpFlag(IClientContext inContext, CMObjectID itemID) throws CMAppException;

  /**
   * Returns a date as a String, while the companion getIntroRevIncorpFlag returns an int.
   */
  String getIntroRevIncorpDateStr(IClientContext inContext, CMObjectID itemID) throws CMAppException;

  boolean isBaseRevClass(int inClassId);

  int getTableCtr();

  /**
   * getSiteTable and getRevTable return different types, BaseServiceTable and BaseServiceRev, and
   * neither needs a context.
   */
  BaseServiceTable getSiteTable();

  BaseServiceRev getRevTable();

  boolean isRevRelatedCOClass(int inClassId);

  /**
   * Looks up by revision string; the next two look up by change key, one returning a BaseRevRow
   * and the other a BasePendRow.
   */
  BaseRevRow getRevRowByRevNumber(IClientContext inContext, CMObjectID itemID, String strRev) throws CMAppException;

  BaseRevRow getRevRowByChangeID(IClientContext inContext, CMObjectID itemID, CMObjectKey changeKey) throws CMAppException;

  BasePendRow getPendRevRowByChangeID(IClientContext inContext, CMObjectID itemID, CMObjectKey changeKey) throws CMAppException;

  /**
   * Returns void, so a rejected attachment can only surface as a thrown CMAppException; the same
   * holds for validateReplaceAttachment.
   */
  void validateAddAttachment(IClientContext inContext, CMObjectID inObjectID, RequestAttachmentRow inRow) throws
                                                                                                          CMAppException;

  void validateReplaceAttachment(IClientContext inContext, CMObjectID inObjectID, RequestAttachmentRow inRequestRow) throws CMAppException;

  int getStatusLCPAttID();

  /**
   * Site is a plain int here and in the next few site methods, unlike the CMObjectID sites used
   * elsewhere.
   */
  boolean isItemSiteAssociated(IClientContext context, CMObjectID itemObjID, int iSiteID) throws CMAppException;

  boolean canSeeItemByUser(IClientContext ctx, CMObjectID itemID) throws CMAppException;

  void updateSiteFirstReleaseChange(IClientContext context, CMObjectID itemID, CMObjectID changeID, int site, boolean bRelease) throws CMAppException;

  boolean isItemReleasedWithSite(IClientContext context, CMObjectID itemID, int siteID) throws CMAppException;

  /**
   * Takes the current change as an int and returns an IntArray.
   */
  IntArray getItemFirestReleasedSitesByChange(IClientContext context, CMObjectID itemID, int currentChangeID) throws CMAppException;

  /**
   * This method and the next two share an identical parameter list and differ only in name.
   */
  boolean hasNoDiscRedlineBOM(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasNoDiscRedlineAML(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasNoDiscRedlineBOMAML(IClientContext context, CMObjectID aItemID, CMObjectID aChangeID, CMObjectID aSiteID, CMWarning aWarning) throws CMAppException;

  boolean hasPendingChanges(IClientContext context, CMObjectID aItemID) throws CMAppException;

  boolean hasPendingECOMCOSCO(IClientContext context, CMObjectID aItemID) throws CMAppException;

  /**
   * Takes an IntArray of sites and returns a StringArray.
   */
  StringArray getOtherParents(IClientContext context, CMObjectID id, CMObjectID changeID, IntArray firstReleasedChildSites) throws CMAppException;

  /**
   * Needs only the attribute info and the new value; no context or object id.
   */
  boolean validateText(CMAttInfo attInfo, String newValue) throws CMAppException;

  /**
   * Takes change and site as ints, and the old flags plus the save-as request, and returns a
   * CMObjectFlags.
   */
  CMObjectFlags getItemSaveAsFlags(IClientContext context, CMObjectID id, int changeID, int siteID, CMObjectFlags oldFlags, RequestSaveAs request) throws CMAppException;

  boolean hasRedlines(IClientContext context, CMObjectID id, CMObjectID changeID) throws CMAppException;

  /**
   * Returns an int rather than a boolean or id.
   */
  int unreleaseChangeAudit(IClientContext context, CMObjectID itemID, CMObjectID changeID) throws CMAppException;

  CMObjectID getLatestReleasedChangeForSiteRev(IClientContext context, CMObjectID itemID, String rev, int site) throws CMAppException;

  CMObjectID getECOForRev(IClientContext context, CMObjectID aItemID, String aRev) throws CMAppException;

  /**
   * Has the same parameter types and return type as getLatestEcoMcoForRev below; the names differ
   * only in letter case, which Java treats as two distinct methods that implementations must both
   * provide.
   */
  CMObjectID getLatestECOMCOForRev(IClientContext context, CMObjectID aItemID, String aRev) throws CMAppException;

  /**
   * Returns all results at once as an array rather than a List.
   */
  CMObjectID[] getAllChanges(IClientContext context, CMObjectID aItemID) throws CMAppException;

  /**
   * Takes six parallel-typed int arrays and a CMWarning, and returns a BatchGetTableResult.
   */
  BatchGetTableResult batchLoadMfrTable(IClientContext context, int[] objectIDs, int[] classIDs, int[] attIDs, int[] prefStatus, int[] mfrPartLCP, int[] sites,
    CMWarning warningMask) throws CMAppException;

  boolean hasPSRs(IClientContext context, CMObjectID itemId, int psrID, boolean excludeClosedPSR) throws CMAppException;

  boolean hasQCRs(IClientContext context, CMObjectID itemId, int qcrID) throws CMAppException;

  void checkSiteSpecificBomRuleForChild(IClientContext context, CMObjectID id, CMObjectID child) throws CMAppException;

  CMObjectID siteParentExists(IClientContext context, CMObjectID id) throws CMAppException;

  /**
   * Takes change and site ids, unlike getLatestEcoMcoForRev, which takes a revision string.
   */
  CMObjectID getLatestChangeForRev(IClientContext context, CMObjectID itemID, CMObjectID changeID, CMObjectID siteID) throws CMAppException;

  CMObjectID getLatestEcoMcoForRev(IClientContext context, CMObjectID item, String rev) throws CMAppException;

  /**
   * The delete method and isSiteBomAmlExist take the same boolean bBom in the same position.
   */
  void deleteSiteBomAml(IClientContext context, CMObjectID objID, CMObjectID siteID, boolean bBom) throws CMAppException;

  boolean isSiteBomAmlExist(IClientContext context, CMObjectID objID, CMObjectID siteID, boolean bBom) throws CMAppException;

  boolean isSiteASLExist(IClientContext context, CMObjectID objID, CMObjectID siteID) throws CMAppException;

  void setCoverPageValuesForRevAttrs(IClientContext context, CMObjectID id, BaseRow row, CMObjectID changeID, CMObjectID siteID) throws CMAppException;

  /**
   * int siteIds[] is the C-style spelling of int[] and means the same type.
   */
  void checkItemSiteAssociation(IClientContext context, CMObjectID itemID, int siteIds[], CMWarning warning, boolean bSCO) throws CMAppException;

  /**
   * Returns an int and takes a boolean fIncorp and a warning mask.
   */
  int setIncorpStatus(IClientContext context, CMObjectID id, CMObjectID changeID, boolean fIncorp, CMWarning warningMask) throws CMAppException;

  void rollupSubstances(IClientContext context, CMObjectID itemId, CMObjectID changeID) throws CMAppException;

  /**
   * Overloaded with the next method, which adds a trailing boolean skipExternal. Changing either
   * signature can silently rebind existing calls to the other overload.
   */
  void rollupCompliance(IClientContext ctx, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground) throws CMAppException;

  void rollupCompliance(IClientContext ctx, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground, boolean skipExternal) throws CMAppException;

  Date getComplianceRollupDate(IClientContext ctx, CMObjectID itemID, CMObjectKey changeKey) throws CMAppException;

  void publishSubstances(IClientContext ctx, CMObjectID objID, CMObjectKey changeKey, int mdoId) throws CMAppException;

  /**
   * The ratio is a double, the only floating-point parameter in this interface.
   */
  void copySubstances(IClientContext ctx, CMObjectID objID, CMObjectKey objChangeKey, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio) throws CMAppException;

  /**
   * Takes a raw List of item ids, so element type is not checked at compile time; addAISubstance
   * below does the same.
   */
  void addAISubstance_Spec_ASL(IClientContext ctx, List itemIDs, CMObjectID changeID) throws CMAppException;

  void addAISubstance(IClientContext ctx, List itemIDs, CMObjectID changeID) throws CMAppException;

  /**
   * Takes the change as a CMObjectID, while deleteAIPGCData below takes it as an int, so callers
   * switching between the two must convert.
   */
  void addAIPGCData(IClientContext ctx, CMObjectID objID, CMObjectID changeId) throws CMAppException;

  void deleteAIPGCData(IClientContext ctx, CMObjectID objID, int changeId) throws CMAppException;

  /**
   * All ids here are plain ints.
   */
  void unReleaseChgSubstance(IClientContext ctx, int itemId, int changeId, int prevChgId) throws CMAppException;

  /**
   * Takes a List of item ids and a change id. The overload below takes a single object id and a
   * change id instead.
   */
  void addAIASL(IClientContext ctx, List itemIDs, int changeID) throws CMAppException;

  /**
   * Takes the change as an int, and deleteAIASL below adds an int site id.
   */
  void addAIASL(IClientContext ctx, CMObjectID objID, int changeId) throws CMAppException;

  void deleteAIASL(IClientContext ctx, CMObjectID objID, int changeId, int siteId) throws CMAppException;

  /**
   * Maps a CMObjectID to an int table id with no context and no checked exception; the next method
   * does the same.
   */
  int getRelatedObjectAffectTableID(CMObjectID objectID);

  int getRelatedObjectRefTableID(CMObjectID objectID);

  IBaseClientTable bomRefExpandAll(IClientContext clientContext, CMObjectID itemID, int level, RequestLoadTable requestBom) throws CMAppException;

  boolean isIncorporated(IClientContext ctx, CMObjectID id, CMObjectID changeID) throws CMAppException;

  /**
   * Overloaded on the type of the first argument: a String number returns a CMObjectKey, and an
   * int id returns an int. Neither declares a checked exception.
   */
  CMObjectKey getChangeByRevNumber(String objNumber, String revNumber, boolean isGetLatestChange);

  int getChangeByRevNumber(int objId, String revNumber, boolean isGetLatestChange);

  int getSubstanceTableID();

  /**
   * This method and the next two return raw Collections from arrays of item ids.
   */
  Collection getCoverPageTables(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  Collection getCoverPageTablesWithCHSAIS(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  /**
   * The explicit public modifier has no effect, since interface methods are implicitly public.
   */
  public Collection getItemSiteTable(IClientContext clientContext, CMObjectID[] itemIDs) throws CMAppException;

  /**
   * Unlike the other setCoverPageValuesForRevAttrs, this overload takes no client context or ids.
   * It works only from the row and the raw coverPageValuesForRevAtts Map.
   */
  void setCoverPageValuesForRevAttrs(BaseRow row, Map coverPageValuesForRevAtts) throws CMAppException;

  CMObjectID saveAs(IClientContext inContext, CMObjectID fromObjectID, RequestSaveAs request) throws CMAppException;

  IBaseRow updateRow(IClientContext inContext, CMObjectID objID, RequestRow request, BaseRow workRow) throws CMAppException;

  /**
   * Takes a raw ArrayList and declares no checked exception, so failures must come back in the
   * BatchResult or as unchecked exceptions.
   */
  BatchResult getLatestRevNumberForItems(IClientContext inClientContext, ArrayList inItemIDs);

  /**
   * The two override arrays use C-style brackets and are passed side by side.
   */
  boolean isEnabled(IClientContext ctx, CMObjectID objectId, int action, int rowID, int overrideAttIDs[], String overrideAttValues[], CMObjectID changeId, CMObjectID siteId) throws CMAppException;

  /**
   * Has a long run of adjacent String parameters, so swapped strings still compile; arguments must
   * follow the declared order exactly.
   */
  IntArray putFileRedlines_IFS(IClientContext clientContext, CMObjectID objID, CMObjectID changeID, CMObjectID secondChangeID, int acdflag, CMObjectID attachID, int versionNum, int page, String fileID,
    String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID) throws CMAppException;

  String getRefDesig(IClientContext clientContext, int bomId) throws CMAppException;

  boolean canModifyTable(IClientContext clientContext, CMObjectID id, RequestRow request, int table) throws CMAppException;

  /**
   * Takes both the source object id and the caller's TransactionInfo.
   */
  void patchSaveAsWhereList(IClientContext ctx, CMObjectID sourceObjID, BaseRow row, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException;

  void checkBomChildSite(IClientContext ctx, CMObjectID id, int bomSite, CMObjectID childID, CMWarning warningMask) throws CMAppException;

  void updateChangeAITable(IClientContext ctx, CMObjectID itemObj, CMObjectID siteObj, boolean bAddSite) throws CMAppException;

  /**
   * Overloaded with the next method, which omits the trailing itemID.
   */
  void checkCanSeeItemByUser(IClientContext ctx, RequestRow request, int numberAttributeID, CMObjectID itemID) throws CMAppException;

  void checkCanSeeItemByUser(IClientContext ctx, RequestRow request, int numberAttributeID) throws CMAppException;

  /**
   * needException is a boolean that the caller passes alongside the warning mask and audit object.
   */
  boolean checkSiteAMLonBuyViolated(IClientContext ctx, CMObjectID changeID, CMObjectID itemID, CMObjectID siteObjID, VOSvrAudit voAudit, CMWarning warningMask, boolean needException) throws CMAppException;

  CMObjectKey getChangeBasedOnRev(IClientContext ctx, CMObjectID itemID, String rev) throws CMAppException;

  void inactiveComposition(IClientContext ctx, CMObjectID objID, CMWarning warning, CMObjectKey changeKey, int compositionId) throws CMAppException;

  /**
   * compositionIds is a raw List.
   */
  void rollupCompositionCompliance(IClientContext ctx, CMObjectID partId, List compositionIds) throws CMAppException;

  /**
   * Declares two checked exceptions, BatchException as well as CMAppException, and takes
   * two-dimensional arrays plus an array of warnings.
   */
  void prepareSubstanceInfo(CMObjectKey objKey, int tableID, int[][] attrIDArray, VOCell[][] valueArray, CMWarning[] warnings) throws CMAppException, BatchException;

  /**
   * Returns an IntArray, the same type that filterRedTBIBaseClientTable below takes as attList.
   */
  IntArray getRedTBAttributes(IClientContext ctx, IBaseClientTable table, CMObjectID itemID) throws CMAppException;

  IBaseClientTable filterRedTBIBaseClientTable(IClientContext ctx, CMObjectID cmObjectID, IBaseClientTable table, IntArray attList) throws CMAppException;

  void syncPartWithPF(IClientContext ctx, CMObjectID partID, BaseRow row, int rebase) throws CMAppException;

  /**
   * The boolean loadIntoCache is passed by the caller on each call.
   */
  boolean hasTBRedlines(IClientContext ctx, CMObjectID itemID, CMObjectID changeID, boolean loadIntoCache) throws CMAppException;

  void deleteTBRedlines(IClientContext ctx, CMObjectID itemID, CMObjectID changeID) throws CMAppException;

  void resetChangeControlledAttribute(IClientContext ctx, int attID, int classID, int subClassID) throws CMAppException;

  /**
   * Returns a raw List.
   */
  List getItemThumbnailIDs(IClientContext ctx, CMObjectID id, CMObjectID changeID) throws CMAppException;

  /**
   * Uses generic collections where most other methods use raw types. param and editHeaders
   * are passed in by the caller.
   */
  List<IBaseRow> getValidInstanceHeaders(IClientContext context, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> param, TableMetadata metaData, List<IRowID> editHeaders) throws CMAppException;
  
  /**
   * Returns a List of IRowID, the same type the editHeaders parameter of getValidInstanceHeaders
   * accepts.
   */
  List<IRowID> getValidEditInstanceHeaders(IClientContext context, CMObjectID modelId, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, Set<INodeID> selectedRowIds, TableMetadata metaData) throws CMAppException;
  
  /**
   * Works from keys alone, with no context.
   */
  boolean isValidEditInstanceBOMHeader(CMObjectKey modelKey, CMObjectKey changeKey, CMObjectKey siteKey, IRowID instanceHeader) throws CMAppException;

  IBaseClientTable resetItembommarshalTableByTopNode(IClientContext ctx, IBaseClientTable table, CMObjectID rootID) throws CMAppException;
  
  boolean isItemReleased(IClientContext ctx, CMObjectID itemID) throws CMAppException;
  
  /**
   * Returns a typed List of VOCellThumbnailID, unlike getItemThumbnailIDs, which returns a raw
   * List.
   */
  List<VOCellThumbnailID> chkThumbnailPriv(IClientContext context, CMObjectID itemObj, CMObjectID changeObj, CMObjectID siteObj) throws CMAppException;
  
  /**
   * Takes a Map keyed by ThumbnailObject with raw List values and returns a raw Map.
   */
  Map loadFistAttachmentRows(IClientContext context, Map<ThumbnailObject,List> thumbObjMap) throws CMAppException;
}
