/*
 * Remote EJB component interface for item operations, reached through ItemSessionHome.create(), so
 * each method declares RemoteException alongside CMAppException and, for many batch forms,
 * BatchException. Most methods take a long sessionId first and then CMObjectKey values for the
 * object, the change and the site. The variant-management group near the end drops the session id.
 * Many operations come as overload families that differ in three ways: one CMWarning or an array
 * of them, one site id or an array, and a boolean bRemove or an int bulk action id.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.sandbox.IRowID;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.ClientRequestRow;
import com.jalvono.common.client.value.IConfiguratorURLResponse;
import com.jalvono.common.client.value.LoadTableParam;
import com.jalvono.common.client.value.VMSuperBomLoadTableParam;
import com.jalvono.common.client.value.VOCellTable;
import com.jalvono.common.client.value.VOCellThumbnailID;
import com.jalvono.common.client.value.VOIDObjectKey;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.pc.cmserver.varmgt.types.VMMOBItemInterface;
import com.jalvono.pc.cmserver.varmgt.types.VMVisibleBOMStructure;
import com.jalvono.pc.cmserver.varmgt.util.VMCreationUtilsInterface;
import com.jalvono.pc.common.BatchGetTableResult;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.RevInfo;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBObject;

public interface ItemSession extends IBaseBean, EJBObject
{
  /**
   * getSiteRevByItem, getRevBySite and doSiteRev all return VOSiteRevInfo and differ in which
   * context keys they take: the item key alone, then a site key, then a change and a site key.
   */
  public VOSiteRevInfo getSiteRevByItem(long sessionId, CMObjectKey key)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo getRevBySite(long sessionId, CMObjectKey key, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * Single-object counterpart of doSiteRevs. doSiteRevFilterByAllowRleasedNonImpRevPref takes
   * exactly the same four arguments.
   */
  public VOSiteRevInfo doSiteRev(long sessionId, CMObjectKey key, CMObjectKey changeID, CMObjectKey siteID)
    throws RemoteException, CMAppException;

  /**
   * Unlike every bomExpandAll form, this one has no level argument. It keeps the startAt, range,
   * change, site and options arguments in the same order.
   */
  public IBaseClientTable bomExpand(long sessionId, CMObjectKey key, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int options)
    throws RemoteException, CMAppException;

  /**
   * Three bomExpandAll overloads exist; the LoadTableParam form bundles startAt, range, change,
   * site and options into one object, while the positional forms take them separately with a
   * level depth limit.
   */
  public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int level, int options, boolean bLoadAML)
    throws RemoteException, CMAppException;

  /**
   * Identical to the overload above except that the trailing boolean bLoadAML is dropped.
   */
  public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int level, int options)
    throws RemoteException, CMAppException;

  /**
   * Only the session id, item key and warning remain positional here; everything else has to be
   * set on the LoadTableParam before the call.
   */
  public IBaseClientTable bomExpandAll(long sessionId, CMObjectKey key, CMWarning warning, LoadTableParam param)
    throws RemoteException, CMAppException;

  /**
   * Has exactly the same parameter list as the positional bomExpandAll without bLoadAML, so the
   * same arguments can be passed to either method.
   */
  public IBaseClientTable bomReferenceExpandAll(long sessionId, CMObjectKey key, CMWarning warning, int startAt, int range, CMObjectKey changeKey, CMObjectKey siteKey, int level, int options)
    throws RemoteException, CMAppException;

  /**
   * Redeclared from IBaseBean with this interface's exception list. newName and newDesc are
   * adjacent Strings, as are username, pwd and fshosts, so a swapped argument still compiles.
   */
  @Override
  public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int subclassId, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts)
    throws RemoteException, CMAppException;

  /**
   * Same as the previous saveAs with an extra int attachmentPrefs, also inherited from IBaseBean.
   */
  @Override
  public CMObjectID saveAs(long sessionId, CMObjectKey key, int version, CMWarning warning, int subclassId, String newName, String newDesc, CMObjectKey changeKey, CMObjectKey siteKey, boolean assocItems, String username, String pwd, String fshosts, int attachmentPrefs)
    throws RemoteException, CMAppException;

  /**
   * Returns an int and, unlike isIncorporated, takes a version. The second overload differs only
   * by a trailing CMWarning.
   */
  public int setIncorpStatus(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, boolean fIncorp)
    throws RemoteException, CMAppException;

  public int setIncorpStatus(long sessionId, CMObjectKey key, int version, CMObjectKey changeKey, boolean fIncorp, CMWarning warning)
    throws RemoteException, CMAppException;

  /**
   * Takes an array of object ids with one change id and one site id, reports through a single
   * CMWarning, and uses a boolean bRemove rather than an int action id.
   */
  public void doBulkChangesAttachment(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID siteID, String attachmentNumber, String newAttachmentNumber, CMWarning warning, boolean bRemove)
    throws CMAppException, RemoteException, BatchException;

  /**
   * The three CMObjectID forms of doBulkChangesBOM differ only in their site and warning shapes.
   * This one pairs a single site id with an array of warnings and names its action bulkAction.
   */
  public void doBulkChangesBOM(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning[] warnings, int bulkAction)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Takes an array of site ids but a single CMWarning shared across them.
   */
  public void doBulkChangesBOM(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] siteIDs, String itemNumber, String newItemNumber, CMWarning warning, int bulkActionID)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Takes both the site ids and the warnings as arrays.
   */
  public void doBulkChangesBOM(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] siteIDs, String itemNumber, String newItemNumber, CMWarning[] warnings, int bulkActionID)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Single-object counterpart of the CMObjectID bulk BOM forms. The overload taking an int
   * bulkActionID has the same parameters except that bulkActionID replaces bRemove.
   */
  public void singleDoBulkChangesBOM(long sessionId, CMObjectID objectId, CMObjectID changeId, CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, boolean bRemove)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Key-based bulk form: siteKeys, AIkeys and rowIds are parallel arrays and should have
   * equal length, with warnings collected per element.
   */
  public void doBulkChangesBOM(long sessionId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] siteKeys, CMObjectKey[] AIkeys, int[] rowIds, String newItemNumber, int bulkActionID)
    throws BatchException, CMAppException, RemoteException;

  public void singleDoBulkChangesBOM(long sessionId, CMObjectID objectId, CMObjectID changeId, CMObjectID siteID, String itemNumber, String newItemNumber, CMWarning warning, int bulkActionID)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes one siteKey, one rowId and one warning where the key-based bulk form takes arrays. The
   * object is passed as a CMObjectID id rather than a CMObjectKey.
   */
  public void singleDoBulkChangesBOM(long sessionId, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, String newItemNumber, CMWarning warning, int bulkActionID)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Unlike the other bulk MfrPart forms, this single-site, single-warning overload does not
   * declare BatchException. The old and new manufacturer name and part number are four adjacent
   * Strings, so their order is not checked by the compiler.
   */
  public void doBulkChangesMfrPart(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID siteID, String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove)
    throws CMAppException, RemoteException;

  /**
   * Takes an array of site ids with one shared CMWarning, and adds BatchException.
   */
  public void doBulkChangesMfrPart(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] siteIDs, String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Takes both the site ids and the warnings as arrays.
   */
  public void doBulkChangesMfrPart(long sessionId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] siteIDs, String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning[] warnings, boolean bRemove)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Mirrors the key-based doBulkChangesBOM: the same parallel siteKeys, AIkeys and rowIds arrays,
   * with newMfrName and newMfrPartNumber where that form takes newItemNumber.
   */
  public void doBulkChangesMfrPart(long sessionId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] siteKeys, CMObjectKey[] AIkeys, int[] rowIds, String newMfrName, String newMfrPartNumber, int bulkActionID)
    throws BatchException, CMAppException, RemoteException;

  /**
   * Single-object form with bRemove. Like the first bulk MfrPart overload, it does not declare
   * BatchException.
   */
  public void singleDoBulkChangesMfrPart(long sessionId, CMObjectID objectId, CMObjectID changeId, CMObjectID siteID, String mfrName, String mfrPartNumber, String newMfrName, String newMfrPartNumber, CMWarning warning, boolean bRemove)
    throws CMAppException, RemoteException;

  /**
   * Key-based single form: one siteKey, rowId and warning plus an int bulkActionID, and it
   * declares BatchException.
   */
  public void singleDoBulkChangesMfrPart(long sessionId, CMObjectID id, CMObjectKey changeKey, CMObjectKey siteKey, int rowId, String newMfrName, String newMfrPartNumber, CMWarning warning, int bulkActionID)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes the same redline arguments in the same order as putFileRedlines_IFS, except that
   * secondChangeKey is left out, and it returns a boolean instead of an IntArray.
   */
  public boolean canIModifyRedlines(long sessionId, CMObjectKey objectKey, int version, CMObjectKey changeKey, int acdflag, CMObjectKey attachKey, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    throws RemoteException, CMAppException;

  /**
   * secondChangeKey follows changeKey. Both are CMObjectKey, so swapping them compiles without
   * error.
   */
  public IntArray putFileRedlines_IFS(long sessionId, CMObjectKey objectKey, int version, CMObjectKey changeKey, CMObjectKey secondChangeKey, int acdflag, CMObjectKey attachKey, int versionNum, int page, String fileID, String RLFileID, int RLVersion, String RLName, String RLDescription, String RLSession, String replaceMarkUpID)
    throws RemoteException, CMAppException;

  /**
   * Takes only the item and change keys, with no version, unlike setIncorpStatus.
   */
  public boolean isIncorporated(long sessionId, CMObjectKey key, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  /**
   * Returns an array of VOIDObjectKey. tableId, attrID and the three sorting arguments are all
   * ints, so the compiler cannot catch a misordered call.
   */
  public VOIDObjectKey[] gotoObjectsByString(long sessionId, CMObjectKey objectKey, int tableId, int attrID, String target, int sortingRange, int sortingAttrID, int sortingFlag, boolean fMatchCase, CMObjectKey changeKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * Redeclared from IBaseBean. It returns one IBaseRow and takes attrIds and values as two
   * separate arrays.
   */
  @Override
  public IBaseRow appendUpdateRow(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIds, String[] values)
    throws RemoteException, CMAppException;

  /**
   * Identifies the object by CMObjectID rather than CMObjectKey. It takes one rowID, an array of
   * warnings and the substances array, and returns an array of rows.
   */
  public IBaseRow[] bulkappendSubstanceRows(long sessionId, CMObjectID objectId, int version, int tableId, CMWarning[] warnings, int rowID, VOExternalCompositionSubstance[] substances)
    throws RemoteException, CMAppException;

  /**
   * Uses a raw Map and a raw Collection, so the types of the keys, values and elements are not
   * checked at compile time.
   */
  public Map findRevListByKey(long sessionId, Collection objIDs)
    throws RemoteException, CMAppException;

  /**
   * Returns the dates as a String array, whereas getComplianceRollupDate returns a java.util.Date.
   */
  public String[] getEffectiveObsoleteDatesFromRev(long sessionId, CMObjectKey key, CMObjectKey changeKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * Returns a raw ArrayList, so callers must cast its elements themselves.
   */
  public ArrayList getRefFileList(long sessionId, CMObjectKey objectKey, int version, CMObjectKey changeKey, int attachID, int versionNum, int page, int fileId)
    throws RemoteException, CMAppException;

  /**
   * Returns a CMObjectID, while getChangeByRevNumber and getLatestChange return a CMObjectKey.
   */
  public CMObjectID getReleasedECOPriorChange(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * batchGetTableByObjectID takes parallel objectIDs, changeIDs and siteIds arrays, so entry i of
   * each refers to the same object.
   */
  public BatchGetTableResult batchGetTableByObjectID(long sessionId, int classId, int tableId, CMObjectID[] objectIDs, CMObjectID[] changeIDs, CMObjectID[] siteIds, CMWarning warning)
    throws RemoteException, CMAppException, BatchException;

  /**
   * Same as the overload above with a trailing int normalizeCurrency.
   */
  public BatchGetTableResult batchGetTableByObjectID(long sessionId, int classId, int tableId, CMObjectID[] objectIDs, CMObjectID[] changeIDs, CMObjectID[] siteIds, CMWarning warning, int normalizeCurrency)
    throws RemoteException, CMAppException, BatchException;

  /**
   * Takes plain int arrays for ids, classes, attributes, statuses and sites instead of CMObjectID
   * arrays. Unlike batchGetTableByObjectID, it does not declare BatchException.
   */
  public BatchGetTableResult batchLoadMfrTable(long sessionId, int[] objectIDs, int[] classIDs, int[] attIDs, int[] prefStatus, int[] mfrPartLCP, int[] sites, CMWarning warning)
    throws CMAppException, RemoteException;

  /**
   * Takes changeKeys, siteKeys and rowIds as separate arrays and reports through one CMWarning
   * without declaring BatchException. The next overload takes an array of warnings and adds
   * BatchException.
   */
  public int undoRedlineRows(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning warning, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIds)
    throws RemoteException, CMAppException;

  public int undoRedlineRows(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning[] warnings, CMObjectKey[] changeKeys, CMObjectKey[] siteKeys, int[] rowIds)
    throws RemoteException, CMAppException, BatchException;

  /**
   * Single-row counterpart of undoRedlineRows, taking one change key, site key and row id.
   */
  public int undoRedlineRow(long sessionId, CMObjectKey objectKey, int version, int tableId, CMWarning warning, CMObjectKey changeKey, CMObjectKey siteKey, int rowId)
    throws RemoteException, CMAppException;

  /**
   * Takes no session id, unlike most methods here.
   */
  public VOSiteRevInfo getInitialSiteRev()
    throws RemoteException, CMAppException;

  public void rollupSubstances(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  /**
   * Returns void, so the caller gets no handle on the run whether runInBackground is true or
   * false.
   */
  public void rollupCompliance(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey, Date rollupDate, boolean runInBackground)
    throws RemoteException, CMAppException;

  /**
   * Takes the same item and change keys as rollupCompliance but no date, and returns a Date.
   */
  public Date getComplianceRollupDate(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  public void publishSubstances(long sessionId, CMObjectKey key, CMObjectKey changeKey, int mdoId)
    throws RemoteException, CMAppException;

  /**
   * The target keys come before the source keys. All four are CMObjectKey, so swapping target and
   * source still compiles.
   */
  public void copySubstances(long sessionId, CMObjectKey toItemKey, CMObjectKey toItemChangeKey, CMObjectKey fromObjKey, CMObjectKey fromObjChangeKey, double ratio)
    throws RemoteException, CMAppException;

  /**
   * Identifies the item and revision by String numbers rather than by keys.
   */
  public CMObjectKey getChangeByRevNumber(long sessionId, String itemNumber, String revNumber, boolean isGetLatestChange)
    throws RemoteException, CMAppException;

  /**
   * Identifies the object by CMObjectID rather than a session id plus CMObjectKey.
   */
  public CMObjectKey getLatestChange(CMObjectID objectId, boolean mcoToo)
    throws RemoteException, CMAppException;

  /**
   * Has the same parameter list in the same order as the key-based doBulkChangesBOM, including the
   * parallel site, AI key and row id arrays.
   */
  public void allInOneAssmblyDoBulkChangeBOMAsWhole(long sessionId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] siteKey, CMObjectKey[] AIkey, int[] rowIds, String newItemNumber, int bulkActionID)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Single form of bulkInActiveComposition. The bulk form takes an int array of composition ids
   * and declares BatchException but not CMAppException.
   */
  public void inactiveComposition(long sessionId, CMObjectKey objectKey, CMWarning warning, CMObjectKey changeKey, int compositionId)
    throws RemoteException, CMAppException;

  /**
   * Takes only the object key, with no change or site key.
   */
  public boolean hasPrivInactivateComposition(long sessionId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref(long sessionId, CMObjectKey key, CMObjectKey changeID, CMObjectKey siteID)
    throws RemoteException, CMAppException;

  /**
   * Takes the keys, changeIDs and siteIDs as arrays and returns one VOSiteRevInfo per call slot.
   * It declares BatchException, which the single doSiteRev does not.
   */
  public VOSiteRevInfo[] doSiteRevs(long sessionId, CMObjectKey[] keys, CMObjectKey[] changeIDs, CMObjectKey[] siteIDs)
    throws RemoteException, CMAppException, BatchException;

  public IDName[] getSiteListForAML(long sessionId, CMObjectKey id)
    throws RemoteException, CMAppException;

  /**
   * compositions is a raw List, so its element type is not checked at compile time.
   */
  public void rollupCompositionCompliance(long sessionId, CMObjectKey objectKey, List compositions)
    throws RemoteException, CMAppException;

  /**
   * Unlike inactiveComposition, it also takes a siteKey, and here the warning comes after the
   * change and site keys.
   */
  public void deleteComposition(long sessionId, CMObjectKey objectKey, CMObjectKey changeKey, CMObjectKey siteKey, CMWarning warning, int compositionId)
    throws RemoteException, CMAppException;

  /**
   * Here the warning comes before objectKey, the reverse of inactiveComposition. It declares
   * BatchException but not CMAppException.
   */
  public void bulkActiveCompositionByRowId(long sessionId, CMWarning warning, CMObjectKey objectKey, CMObjectKey changeKey, int[] rowIds)
    throws RemoteException, BatchException;

  public void bulkInActiveComposition(long sessionId, CMObjectKey objectKey, CMWarning warning, CMObjectKey changeKey, int[] compositionId)
    throws RemoteException, BatchException;

  /**
   * Single-row counterpart of bulkActiveCompositionByRowId, and it declares CMAppException instead
   * of BatchException.
   */
  public void activeCompositionByRowId(long sessionId, CMWarning warning, CMObjectKey objectKey, CMObjectKey changeKey, int rowId)
    throws RemoteException, CMAppException;

  /**
   * specName and calComplianceEntryValue are adjacent Strings. The second overload adds a boolean
   * canBeModified.
   */
  public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning, CMObjectKey partKey, CMObjectKey changeKey, String specName, String calComplianceEntryValue)
    throws RemoteException, CMAppException, BatchException;

  public void setCalculatedComplianceForPartSpecByEx(long sessionId, CMWarning warning, CMObjectKey partKey, CMObjectKey changeKey, String specName, String calComplianceEntryValue, boolean canBeModified)
    throws RemoteException, CMAppException, BatchException;

  public void calculateOverallCompliance(long sessionId, CMWarning warning, CMObjectKey objectKey, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  public void undoTBRedlines(long sessionId, CMObjectKey itemKey, CMWarning warning, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  /**
   * Overload of the void undoTBRedlines that takes a redlineTableID and returns an int.
   */
  public int undoTBRedlines(long sessionId, CMObjectKey itemKey, CMWarning warning, CMObjectKey changeKey, int redlineTableID)
    throws RemoteException, CMAppException;

  /**
   * Takes the same item and change keys as undoTBRedlines and returns a boolean.
   */
  public boolean hasTBRedlines(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey)
    throws RemoteException, CMAppException;

  /**
   * Takes no session id. It returns a typed ArrayList of RevInfo, and its two booleans are
   * adjacent, so their order is not checked.
   */
  public ArrayList<RevInfo> getAllECOs(CMObjectID itemID, boolean includeReleased, boolean includePending)
    throws CMAppException, RemoteException;

  /**
   * Takes only int ids, with no object, change or site key.
   */
  public void resetChangeControlledAttribute(long sessionId, int attrId, int classId, int subClassID)
    throws CMAppException, RemoteException;

  public String getRevString(long sessionId, CMObjectKey itemKey, CMObjectKey changeKey)
    throws CMAppException, RemoteException;

  /**
   * Variant management methods from here on take no session id and use typed collections rather
   * than raw arrays.
   */
  public List<IBaseRow> getValidInstanceHeaders(CMObjectID objectId, Set<INodeID> param, VMSuperBomLoadTableParam vmParameter, List<IRowID> editHeaders)
    throws CMAppException, RemoteException;

  /**
   * Returns the List of IRowID type that getValidInstanceHeaders accepts as editHeaders, so this
   * result can be passed straight into that call.
   */
  public List<IRowID> getValidEditInstanceHeaders(CMObjectID itemId, Set<INodeID> param, VMSuperBomLoadTableParam vmParameter)
    throws CMAppException, RemoteException;

  /**
   * configGraphIds is a Set, so duplicate ids collapse to a single entry before the call.
   */
  public void saveConfiguration(CMObjectID modelBomId, int version, Set<Integer> configGraphIds)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes the same parameters as saveConfiguration.
   */
  public void deleteConfiguration(CMObjectID modelBomId, int version, Set<Integer> configGraphIds)
    throws CMAppException, RemoteException, BatchException;

  /**
   * validateConfiguration, deriveConfiguration and resetConfiguration share one parameter shape: a
   * key, a version, an instance BOM header key and a configuration graph id.
   */
  public void validateConfiguration(CMObjectKey modelKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId)
    throws CMAppException, RemoteException, BatchException;

  public void deriveConfiguration(CMObjectKey objectKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId)
    throws CMAppException, RemoteException, BatchException;

  public void resetConfiguration(CMObjectKey objectKey, int version, CMObjectKey instanceBOMHeaderKey, int configGraphId)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes an array of ClientRequestRow and a VMVisibleBOMStructure along with the model key, model
   * version, instance header key and graph id.
   */
  public void updateConfiguration(CMObjectKey modelKey, int modelVersion, ClientRequestRow[] requests, VMVisibleBOMStructure bomStructure, CMObjectKey instanceHeaderKey, int configGraphId)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes configGraphId as a List of Integer, unlike the single int used elsewhere, and returns
   * VOCellTable values keyed by Integer.
   */
  public Map<Integer, VOCellTable> getInstanceBOMData(CMObjectKey modelKey, LoadTableParam tableParams, List<CMObjectKey> instanceKeys, List<Integer> configGraphId, VMVisibleBOMStructure bomStructure, List<IBaseRow> selectedInfo)
    throws CMAppException, RemoteException, BatchException;

  public void removeEditInfo(List<Integer> instanceIds)
    throws CMAppException, RemoteException, BatchException;

  /**
   * clearVMCache, clearSuperBOMCache and clearConfigurationGraphCache take no arguments. Only
   * clearVMCache declares BatchException.
   */
  public void clearVMCache()
    throws CMAppException, RemoteException, BatchException;

  public void clearSuperBOMCache()
    throws CMAppException, RemoteException;

  public void clearConfigurationGraphCache()
    throws CMAppException, RemoteException;

  /**
   * Returns a String, not a boolean.
   */
  public String isInstanceInUse(CMObjectKey modelKey, int configGraphId)
    throws CMAppException, RemoteException;

  public void checkModelOptionBOM(CMObjectKey modelKey, VMSuperBomLoadTableParam vmParameter)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Same as the overload above with a trailing useCache flag.
   */
  public void checkModelOptionBOM(CMObjectKey modelKey, VMSuperBomLoadTableParam vmParameter, boolean useCache)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes relationshipID as an int, whereas getConfiguratorURL takes it as a String.
   */
  public void doExternalConfiguratorChecks(CMObjectKey model, int relationshipID)
    throws CMAppException, RemoteException;

  public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey modelID, CMObjectKey bomHeaderID, int modelVersion, String relationshipID)
    throws CMAppException, RemoteException;

  public void validateGraphConsistency(CMObjectKey modelOptionBOMId, LoadTableParam tableParams, CMObjectKey editConfigGraphItemId, int configGraphId)
    throws CMAppException, RemoteException, BatchException;

  /**
   * The destination graph id comes before the source id. Both are ints, so a swap compiles.
   */
  public void copyConfiguration(CMObjectKey modelKey, int destinationConfigurationGraphID, int sourceConfigurationGraphID, boolean save, CMWarning warning)
    throws CMAppException, RemoteException;

  public boolean isValidEditInstanceBOMHeader(CMObjectKey modelKey, CMObjectKey changeKey, CMObjectKey siteKey, IRowID instanceHeader)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Also declared on ItemSessionLocal without RemoteException. Through this remote view, the
   * creationUtils, node and parent arguments and the CMObjectBase result are copied rather than
   * shared.
   */
  public CMObjectBase createMobItemAndAttach(VMCreationUtilsInterface creationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parent)
    throws CMAppException, RemoteException, BatchException;

  public CMObjectBase attachMobItem(VMCreationUtilsInterface creationUtils, VMMOBItemInterface currentBOMNode, CMObjectBase parent)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Unlike the surrounding variant-management methods, this one takes a session id again, and it
   * returns an IBaseTree.
   */
  public IBaseTree getTreeWithAttachments(long sessionId, CMObjectID objectId, LoadTableParam param, int tableID)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Takes CMObjectIDs for the item, change and site without a session id, and returns a typed
   * List.
   */
  public List<VOCellThumbnailID> chkThumbnailPriv(CMObjectID itemObj, CMObjectID changeObj, CMObjectID siteId)
    throws CMAppException, RemoteException;
}
