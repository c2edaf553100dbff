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

/**
 * Remote EJB business interface for item operations. Every method can throw RemoteException
 * because calls cross the EJB remote boundary, so arguments and results are passed by value
 * between client and bean.
 */
public interface ItemSession extends IBaseBean, EJBObject
{
  public VOSiteRevInfo getSiteRevByItem(long contextId, CMObjectKey itemKey)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo getRevBySite(long contextId, CMObjectKey itemKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo doSiteRev(long contextId, CMObjectKey itemKey, CMObjectKey siteKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  /**
   * The CMWarning argument appears on many methods alongside the keys; callers pass the same
   * object they will inspect afterwards, so it must not be null where the server writes to it.
   */
  public IBaseClientTable bomExpand(long contextId, CMObjectKey itemKey, CMWarning warning, int classId, int tableId, CMObjectKey revKey, CMObjectKey siteKey, int rowId)
    throws RemoteException, CMAppException;

  /**
   * Three bomExpandAll overloads exist; the LoadTableParam form bundles class, table, revision,
   * site and row arguments into one object, while the positional forms take them separately with a
   * maxLevel depth limit.
   */
  public IBaseClientTable bomExpandAll(long contextId, CMObjectKey itemKey, CMWarning warning, int classId, int tableId, CMObjectKey revKey, CMObjectKey siteKey, int rowId, int maxLevel, boolean flag)
    throws RemoteException, CMAppException;

  public IBaseClientTable bomExpandAll(long contextId, CMObjectKey itemKey, CMWarning warning, int classId, int tableId, CMObjectKey revKey, CMObjectKey siteKey, int rowId, int maxLevel)
    throws RemoteException, CMAppException;

  public IBaseClientTable bomExpandAll(long contextId, CMObjectKey itemKey, CMWarning warning, LoadTableParam loadParam)
    throws RemoteException, CMAppException;

  public IBaseClientTable bomReferenceExpandAll(long contextId, CMObjectKey itemKey, CMWarning warning, int classId, int tableId, CMObjectKey revKey, CMObjectKey siteKey, int rowId, int maxLevel)
    throws RemoteException, CMAppException;

  /**
   * Overrides the saveAs declared on IBaseBean; the remote signature must match the inherited one
   * exactly or the override annotation fails to compile.
   */
  @Override
  public CMObjectID saveAs(long contextId, CMObjectKey sourceKey, int classId, CMWarning warning, int subclassId, String text1, String text2, CMObjectKey revKey, CMObjectKey siteKey, boolean flag, String text3, String text4, String text5)
    throws RemoteException, CMAppException;

  /**
   * Same as the previous saveAs with an extra int mode, also inherited from IBaseBean.
   */
  @Override
  public CMObjectID saveAs(long contextId, CMObjectKey sourceKey, int classId, CMWarning warning, int subclassId, String text1, String text2, CMObjectKey revKey, CMObjectKey siteKey, boolean flag, String text3, String text4, String text5, int mode)
    throws RemoteException, CMAppException;

  public int setIncorpStatus(long contextId, CMObjectKey itemKey, int status, CMObjectKey revKey, boolean flag)
    throws RemoteException, CMAppException;

  public int setIncorpStatus(long contextId, CMObjectKey itemKey, int status, CMObjectKey revKey, boolean flag, CMWarning warning)
    throws RemoteException, CMAppException;

  /**
   * Bulk change methods declare BatchException alongside CMAppException, so a caller must be ready
   * for a per-element batch failure as well as a single application error.
   */
  public void doBulkChangesAttachment(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID targetId, String text1, String text2, CMWarning warning, boolean flag)
    throws CMAppException, RemoteException, BatchException;

  /**
   * The doBulkChangesBOM overloads differ only in whether targets and warnings are single values
   * or arrays; where arrays are used, each is taken to line up index by index with objectIds.
   */
  public void doBulkChangesBOM(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID targetId, String text1, String text2, CMWarning[] warnings, int mode)
    throws BatchException, CMAppException, RemoteException;

  public void doBulkChangesBOM(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] targetIds, String text1, String text2, CMWarning warning, int mode)
    throws BatchException, CMAppException, RemoteException;

  public void doBulkChangesBOM(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] targetIds, String text1, String text2, CMWarning[] warnings, int mode)
    throws BatchException, CMAppException, RemoteException;

  public void singleDoBulkChangesBOM(long contextId, CMObjectID objectId, CMObjectID changeId, CMObjectID targetId, String text1, String text2, CMWarning warning, boolean flag)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Key-based bulk form: objectKeys, targetKeys and rowIds are parallel arrays and should have
   * equal length, with warnings collected per element.
   */
  public void doBulkChangesBOM(long contextId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] objectKeys, CMObjectKey[] targetKeys, int[] rowIds, String text, int mode)
    throws BatchException, CMAppException, RemoteException;

  public void singleDoBulkChangesBOM(long contextId, CMObjectID objectId, CMObjectID changeId, CMObjectID targetId, String text1, String text2, CMWarning warning, int mode)
    throws CMAppException, RemoteException, BatchException;

  public void singleDoBulkChangesBOM(long contextId, CMObjectID changeId, CMObjectKey objectKey, CMObjectKey targetKey, int rowId, String text, CMWarning warning, int mode)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Unlike its siblings, this single-target MfrPart overload does not declare BatchException, so
   * failures surface only as CMAppException or RemoteException.
   */
  public void doBulkChangesMfrPart(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID targetId, String text1, String text2, String text3, String text4, CMWarning warning, boolean flag)
    throws CMAppException, RemoteException;

  public void doBulkChangesMfrPart(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] targetIds, String text1, String text2, String text3, String text4, CMWarning warning, boolean flag)
    throws BatchException, CMAppException, RemoteException;

  public void doBulkChangesMfrPart(long contextId, CMObjectID[] objectIds, CMObjectID changeId, CMObjectID[] targetIds, String text1, String text2, String text3, String text4, CMWarning[] warnings, boolean flag)
    throws BatchException, CMAppException, RemoteException;

  public void doBulkChangesMfrPart(long contextId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] objectKeys, CMObjectKey[] targetKeys, int[] rowIds, String text1, String text2, int mode)
    throws BatchException, CMAppException, RemoteException;

  public void singleDoBulkChangesMfrPart(long contextId, CMObjectID objectId, CMObjectID changeId, CMObjectID targetId, String text1, String text2, String text3, String text4, CMWarning warning, boolean flag)
    throws CMAppException, RemoteException;

  public void singleDoBulkChangesMfrPart(long contextId, CMObjectID changeId, CMObjectKey objectKey, CMObjectKey targetKey, int rowId, String text1, String text2, CMWarning warning, int mode)
    throws CMAppException, RemoteException, BatchException;

  public boolean canIModifyRedlines(long contextId, CMObjectKey objectKey, int classId, CMObjectKey revKey, int tableId, CMObjectKey fileKey, int fileId, int version, String text1, String text2, int option, String text3, String text4, String text5, String text6)
    throws RemoteException, CMAppException;

  public IntArray putFileRedlines_IFS(long contextId, CMObjectKey objectKey, int classId, CMObjectKey revKey, CMObjectKey changeKey, int tableId, CMObjectKey fileKey, int fileId, int version, String text1, String text2, int option, String text3, String text4, String text5, String text6)
    throws RemoteException, CMAppException;

  public boolean isIncorporated(long contextId, CMObjectKey itemKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public VOIDObjectKey[] gotoObjectsByString(long contextId, CMObjectKey objectKey, int classId, int tableId, String searchText, int option1, int option2, int option3, boolean flag, CMObjectKey revKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * Overrides appendUpdateRow from IBaseBean; attrIds and values are parallel arrays, one value
   * per attribute id.
   */
  @Override
  public IBaseRow appendUpdateRow(long contextId, CMObjectKey objectKey, int classId, int tableId, CMWarning warning, CMObjectKey revKey, CMObjectKey siteKey, int[] attrIds, String[] values)
    throws RemoteException, CMAppException;

  public IBaseRow[] bulkappendSubstanceRows(long contextId, CMObjectID objectId, int classId, int tableId, CMWarning[] warnings, int mode, VOExternalCompositionSubstance[] substances)
    throws RemoteException, CMAppException;

  public Map findRevListByKey(long contextId, Collection keys)
    throws RemoteException, CMAppException;

  public String[] getEffectiveObsoleteDatesFromRev(long contextId, CMObjectKey itemKey, CMObjectKey revKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  public ArrayList getRefFileList(long contextId, CMObjectKey objectKey, int classId, CMObjectKey revKey, int tableId, int rowId, int fileId, int version)
    throws RemoteException, CMAppException;

  public CMObjectID getReleasedECOPriorChange(long contextId, CMObjectKey itemKey, CMObjectKey changeKey, CMObjectKey siteKey)
    throws RemoteException, CMAppException;

  /**
   * batchGetTableByObjectID takes parallel objectIds, revIds and siteIds arrays, so entry i of
   * each refers to the same object.
   */
  public BatchGetTableResult batchGetTableByObjectID(long contextId, int classId, int tableId, CMObjectID[] objectIds, CMObjectID[] revIds, CMObjectID[] siteIds, CMWarning warning)
    throws RemoteException, CMAppException, BatchException;

  public BatchGetTableResult batchGetTableByObjectID(long contextId, int classId, int tableId, CMObjectID[] objectIds, CMObjectID[] revIds, CMObjectID[] siteIds, CMWarning warning, int mode)
    throws RemoteException, CMAppException, BatchException;

  /**
   * The batch manufacturer table load takes raw int arrays rather than keys; all six arrays are
   * parallel.
   */
  public BatchGetTableResult batchLoadMfrTable(long contextId, int[] classIds, int[] objectIds, int[] revIds, int[] siteIds, int[] tableIds, int[] rowIds, CMWarning warning)
    throws CMAppException, RemoteException;

  /**
   * Two undoRedlineRows overloads: the one with a warnings array also declares BatchException, the
   * single-warning one does not.
   */
  public int undoRedlineRows(long contextId, CMObjectKey objectKey, int classId, int tableId, CMWarning warning, CMObjectKey[] revKeys, CMObjectKey[] siteKeys, int[] rowIds)
    throws RemoteException, CMAppException;

  public int undoRedlineRows(long contextId, CMObjectKey objectKey, int classId, int tableId, CMWarning[] warnings, CMObjectKey[] revKeys, CMObjectKey[] siteKeys, int[] rowIds)
    throws RemoteException, CMAppException, BatchException;

  public int undoRedlineRow(long contextId, CMObjectKey objectKey, int classId, int tableId, CMWarning warning, CMObjectKey revKey, CMObjectKey siteKey, int rowId)
    throws RemoteException, CMAppException;

  /**
   * Takes no context id, unlike most methods here.
   */
  public VOSiteRevInfo getInitialSiteRev()
    throws RemoteException, CMAppException;

  public void rollupSubstances(long contextId, CMObjectKey itemKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public void rollupCompliance(long contextId, CMObjectKey itemKey, CMObjectKey revKey, Date rollupDate, boolean flag)
    throws RemoteException, CMAppException;

  public Date getComplianceRollupDate(long contextId, CMObjectKey itemKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public void publishSubstances(long contextId, CMObjectKey itemKey, CMObjectKey revKey, int mode)
    throws RemoteException, CMAppException;

  public void copySubstances(long contextId, CMObjectKey sourceKey, CMObjectKey sourceRevKey, CMObjectKey targetKey, CMObjectKey targetRevKey, double factor)
    throws RemoteException, CMAppException;

  public CMObjectKey getChangeByRevNumber(long contextId, String itemNumber, String revNumber, boolean flag)
    throws RemoteException, CMAppException;

  /**
   * Identifies the object by CMObjectID rather than a context id plus CMObjectKey.
   */
  public CMObjectKey getLatestChange(CMObjectID objectId, boolean flag)
    throws RemoteException, CMAppException;

  public void allInOneAssmblyDoBulkChangeBOMAsWhole(long contextId, CMObjectKey changeKey, CMWarning[] warnings, CMObjectKey[] objectKeys, CMObjectKey[] targetKeys, int[] rowIds, String text, int mode)
    throws CMAppException, RemoteException, BatchException;

  public void inactiveComposition(long contextId, CMObjectKey objectKey, CMWarning warning, CMObjectKey revKey, int rowId)
    throws RemoteException, CMAppException;

  public boolean hasPrivInactivateComposition(long contextId, CMObjectKey objectKey)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo doSiteRevFilterByAllowRleasedNonImpRevPref(long contextId, CMObjectKey itemKey, CMObjectKey siteKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public VOSiteRevInfo[] doSiteRevs(long contextId, CMObjectKey[] itemKeys, CMObjectKey[] siteKeys, CMObjectKey[] revKeys)
    throws RemoteException, CMAppException, BatchException;

  public IDName[] getSiteListForAML(long contextId, CMObjectKey itemKey)
    throws RemoteException, CMAppException;

  public void rollupCompositionCompliance(long contextId, CMObjectKey objectKey, List compositions)
    throws RemoteException, CMAppException;

  public void deleteComposition(long contextId, CMObjectKey objectKey, CMObjectKey revKey, CMObjectKey compositionKey, CMWarning warning, int rowId)
    throws RemoteException, CMAppException;

  /**
   * The bulk composition methods declare BatchException but not CMAppException, so application
   * errors reach the caller wrapped in the batch result.
   */
  public void bulkActiveCompositionByRowId(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey revKey, int[] rowIds)
    throws RemoteException, BatchException;

  public void bulkInActiveComposition(long contextId, CMObjectKey objectKey, CMWarning warning, CMObjectKey revKey, int[] rowIds)
    throws RemoteException, BatchException;

  public void activeCompositionByRowId(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey revKey, int rowId)
    throws RemoteException, CMAppException;

  public void setCalculatedComplianceForPartSpecByEx(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey specKey, String text1, String text2)
    throws RemoteException, CMAppException, BatchException;

  public void setCalculatedComplianceForPartSpecByEx(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey specKey, String text1, String text2, boolean flag)
    throws RemoteException, CMAppException, BatchException;

  public void calculateOverallCompliance(long contextId, CMWarning warning, CMObjectKey objectKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public void undoTBRedlines(long contextId, CMObjectKey objectKey, CMWarning warning, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  /**
   * Overload of the void undoTBRedlines that takes a mode and returns an int.
   */
  public int undoTBRedlines(long contextId, CMObjectKey objectKey, CMWarning warning, CMObjectKey revKey, int mode)
    throws RemoteException, CMAppException;

  public boolean hasTBRedlines(long contextId, CMObjectKey objectKey, CMObjectKey revKey)
    throws RemoteException, CMAppException;

  public ArrayList<RevInfo> getAllECOs(CMObjectID objectId, boolean flag1, boolean flag2)
    throws CMAppException, RemoteException;

  public void resetChangeControlledAttribute(long contextId, int classId, int tableId, int attrId)
    throws CMAppException, RemoteException;

  public String getRevString(long contextId, CMObjectKey itemKey, CMObjectKey revKey)
    throws CMAppException, RemoteException;

  /**
   * Variant management methods from here on take no context id and use typed collections rather
   * than raw arrays.
   */
  public List<IBaseRow> getValidInstanceHeaders(CMObjectID objectId, Set<INodeID> nodeIds, VMSuperBomLoadTableParam loadParam, List<IRowID> rowIds)
    throws CMAppException, RemoteException;

  public List<IRowID> getValidEditInstanceHeaders(CMObjectID objectId, Set<INodeID> nodeIds, VMSuperBomLoadTableParam loadParam)
    throws CMAppException, RemoteException;

  /**
   * rowIds is a Set, so duplicate row ids collapse to a single entry before the call.
   */
  public void saveConfiguration(CMObjectID objectId, int instanceId, Set<Integer> rowIds)
    throws CMAppException, RemoteException, BatchException;

  public void deleteConfiguration(CMObjectID objectId, int instanceId, Set<Integer> rowIds)
    throws CMAppException, RemoteException, BatchException;

  public void validateConfiguration(CMObjectKey objectKey, int instanceId, CMObjectKey revKey, int mode)
    throws CMAppException, RemoteException, BatchException;

  public void deriveConfiguration(CMObjectKey objectKey, int instanceId, CMObjectKey revKey, int mode)
    throws CMAppException, RemoteException, BatchException;

  public void resetConfiguration(CMObjectKey objectKey, int instanceId, CMObjectKey revKey, int mode)
    throws CMAppException, RemoteException, BatchException;

  public void updateConfiguration(CMObjectKey objectKey, int instanceId, ClientRequestRow[] rows, VMVisibleBOMStructure bomStructure, CMObjectKey revKey, int mode)
    throws CMAppException, RemoteException, BatchException;

  public Map<Integer, VOCellTable> getInstanceBOMData(CMObjectKey objectKey, LoadTableParam loadParam, List<CMObjectKey> instanceKeys, List<Integer> instanceIds, VMVisibleBOMStructure bomStructure, List<IBaseRow> rows)
    throws CMAppException, RemoteException, BatchException;

  public void removeEditInfo(List<Integer> instanceIds)
    throws CMAppException, RemoteException, BatchException;

  /**
   * The three clear methods take no arguments; what they clear is decided by the server.
   */
  public void clearVMCache()
    throws CMAppException, RemoteException, BatchException;

  public void clearSuperBOMCache()
    throws CMAppException, RemoteException;

  public void clearConfigurationGraphCache()
    throws CMAppException, RemoteException;

  public String isInstanceInUse(CMObjectKey objectKey, int instanceId)
    throws CMAppException, RemoteException;

  public void checkModelOptionBOM(CMObjectKey objectKey, VMSuperBomLoadTableParam loadParam)
    throws CMAppException, RemoteException, BatchException;

  public void checkModelOptionBOM(CMObjectKey objectKey, VMSuperBomLoadTableParam loadParam, boolean flag)
    throws CMAppException, RemoteException, BatchException;

  public void doExternalConfiguratorChecks(CMObjectKey objectKey, int instanceId)
    throws CMAppException, RemoteException;

  public IConfiguratorURLResponse getConfiguratorURL(CMObjectKey objectKey, CMObjectKey revKey, int instanceId, String text)
    throws CMAppException, RemoteException;

  public void validateGraphConsistency(CMObjectKey objectKey, LoadTableParam loadParam, CMObjectKey revKey, int instanceId)
    throws CMAppException, RemoteException, BatchException;

  public void copyConfiguration(CMObjectKey objectKey, int sourceInstanceId, int targetInstanceId, boolean flag, CMWarning warning)
    throws CMAppException, RemoteException;

  public boolean isValidEditInstanceBOMHeader(CMObjectKey objectKey, CMObjectKey revKey, CMObjectKey siteKey, IRowID rowId)
    throws CMAppException, RemoteException, BatchException;

  /**
   * Passes CMObjectBase and helper interfaces across the remote boundary, so the arguments must be
   * serializable for a remote call; the same pair of methods is offered on ItemSessionLocal
   * without that need.
   */
  public CMObjectBase createMobItemAndAttach(VMCreationUtilsInterface creationUtils, VMMOBItemInterface mobItem, CMObjectBase parent)
    throws CMAppException, RemoteException, BatchException;

  public CMObjectBase attachMobItem(VMCreationUtilsInterface creationUtils, VMMOBItemInterface mobItem, CMObjectBase parent)
    throws CMAppException, RemoteException, BatchException;

  public IBaseTree getTreeWithAttachments(long contextId, CMObjectID objectId, LoadTableParam loadParam, int mode)
    throws CMAppException, RemoteException, BatchException;

  public List<VOCellThumbnailID> chkThumbnailPriv(CMObjectID objectId, CMObjectID revId, CMObjectID siteId)
    throws CMAppException, RemoteException;
}
