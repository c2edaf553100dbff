/*
 * Static helpers used by part and item services. They fill threshold and conversion-factor data on
 * substance rows, run compliance rollups for compositions, and prepare imported substance rows.
 * For each imported row, the prepare step resolves the substance by ID or by name, merges the
 * resolved ID, name or class into that row's attribute arrays, and collects per-row errors into
 * one BatchException. A separate routine inactivates a released composition, either marks the part
 * for rollup or prunes archived compositions, writes a history entry in every language and
 * invalidates the cached tables. No state is kept between calls; the only shared state is the
 * client context's language ID, which the history code switches for each language and then sets
 * back.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.value.PartSubtype;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO;
import com.jalvono.pc.cmserver.base.BasePartService;
import com.jalvono.pc.cmserver.base.BaseReleasedCompositionDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceReleasedComposition;
import com.jalvono.pc.cmserver.base.BaseServiceSubstance;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.MaterialDeclarationDAO;
import com.jalvono.pgc.materialdeclaration.PartInfo;
import com.jalvono.pgc.regulation.RegulationSubstance;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.pgc.rollup2.complianceRollup.CompositionComplianceRollup;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields; every member is static, so calls do not depend on each other's order.
 */
public class ItemUtil {
  
  /**
   * These three only forward the subclass ID to AdminUtil, so the subtype, model and option-class
   * rules live there.
   */
  public static PartSubtype getSubtype(int itemSubclass) {
    return AdminUtil.getSubtype(itemSubclass);
  }

  public static boolean isModel(int itemSubclass) {
    return AdminUtil.isModel(itemSubclass);
  }

  public static boolean isOptionClass(int itemSubclass) {
    return AdminUtil.isOptionClass(itemSubclass);
  }
  
  
  /**
   * @param svc:
   *           the part service instance.
   * @param objectKey:
   *           the part whose substances are processed.
   * @param subsRowIds:
   *           the substance row ids for which thresholds and conversion
   *           factors need be populated.
   */
  public static void popualteSubstanceRelatedInfo(IBasePartService svc,
      CMObjectKey objectKey, int[] subsRowIds) throws CMAppException {

    // An empty array returns before any DAO is touched; a null array throws a NullPointerException
    // at this check.
    if (subsRowIds.length <= 0)
      return;

    Map subsMap = null, specSubsMap = null;

    // The substance table's DAO must be a BaseCompositionSubstanceDAO; any other DAO type fails
    // this cast with a ClassCastException.
    BaseCompositionSubstanceDAO substanceDao = (BaseCompositionSubstanceDAO) svc
        .getTable(svc.getSubstanceTableID()).getTableDAO();
    // First pass: rows with no threshold. The keys of this map are sent to the spec lookup, and
    // the result maps those same keys to RegulationSubstance objects.
    subsMap = substanceDao.getSubstancesWithNoThreshold(subsRowIds);
    if (subsMap != null && !subsMap.isEmpty()) {
      specSubsMap = MaterialDeclarationDAO.getInstance()
          .getThresholdFromSpecSubstances(new ArrayList(subsMap.keySet()));
      Map updMap = new HashMap();
      Object obj;
      RegulationSubstance regSubs = null;

      // Re-keys the data so that each RegulationSubstance maps to the list of substance row IDs
      // taken from subsMap. Keys with no spec threshold are never visited. A key missing from
      // subsMap puts a null list, which setThresholdForMDOSubstances skips.
      for (Iterator it = specSubsMap.keySet().iterator(); it.hasNext();) {
        obj = it.next();
        regSubs = (RegulationSubstance) specSubsMap.get(obj);
        updMap.put(regSubs, subsMap.get(obj));
      }
      setThresholdForMDOSubstances(updMap);
    }

    subsMap = null;
    // Second pass: rows with no conversion factor. The update map built below is inverted compared
    // with the first pass: each list of row IDs is the key and the Double factor is the value.
    subsMap = substanceDao.getSGSubstanceWithNoConversionFactor(subsRowIds);
    if (subsMap != null && !subsMap.isEmpty()) {
      Map sgSubsMap = substanceDao.getConvFactorFromSG(new ArrayList(subsMap.keySet()));
      Map updMap = new HashMap();
      Object obj;

      for (Iterator it = sgSubsMap.keySet().iterator(); it.hasNext();) {
        obj = it.next();
        Double dCF = (Double) sgSubsMap.get(obj);
        updMap.put((List) subsMap.get(obj), dCF);
      }
      substanceDao.setConvFactorForSubstances(updMap);
    }
  }

  /**
   * Takes in the map containing regulation substance objects as keys and the
   * associated list of substance map object ids as values. The service will
   * update the associated SubstanceMap records with the threshold value coming
   * from SG/MDO.
   * 
   * @param map regulation substances mapped to lists of substance map row ids
   */
  private static Map setThresholdForMDOSubstances(Map map) throws CMAppException {
    // Writes the threshold, the restricted flag and the intentional flag of each
    // RegulationSubstance onto every substance-map row ID in its list, sending the updates in JDBC
    // batches. Booleans are stored as 1 or 0. The same map is returned unchanged.
    int rowID = 0;
    List lst = null;
    double ppm = 0.0d;
    int restricted = 0;
    int intentionaFlg = 0;
    // With 120 row IDs in total, batches of 50 and 50 run inside the loop, and the remaining 20
    // run in the final flush after it.
    int batchSize = 50;
    RegulationSubstance regSubs = null;
    int ctr = 0;
    StringBuffer sql = new StringBuffer();
    sql
        .append("UPDATE SUBSTANCE_MAP SET THRESHOLD_PPM = ?, RESTRICTED = ?, D_REG_INTENTIONLY_ADD_FLG = ? WHERE ID = ?");
    PreparedStatement ps = null;
    Connection conn = null;
    try {
      // The connection and statement are closed in the finally block on both success and failure.
      conn = ConnectionFactory.getFactory().getConnection();
      ps = conn.prepareStatement(sql.toString());
      for (Iterator it = map.keySet().iterator(); it.hasNext();) {
        regSubs = (RegulationSubstance) it.next();
        lst = (List) map.get(regSubs);
        if (lst == null)
          continue;
        ppm = regSubs.getThresholdPPM();
        restricted = (regSubs.isRestricted() ? 1 : 0);
        intentionaFlg = (regSubs.getIntentionalFlag() ? 1 : 0);
        // Every row in the list gets the same three values, because they are read once per
        // RegulationSubstance above.
        for (Iterator lIt = lst.iterator(); lIt.hasNext();) {
          // -99999.0 marks a threshold that is not set
          if (ppm == -99999.0)
            ps.setNull(1, java.sql.Types.NUMERIC);
          else
            ps.setDouble(1, ppm);
          ps.setInt(2, restricted);
          ps.setInt(3, intentionaFlg);
          // The list elements must be Integer row IDs; any other type fails this cast.
          rowID = ((Integer) lIt.next()).intValue();
          ps.setInt(4, rowID);
          ctr++;
          ps.addBatch();
          // Resetting the counter after each flush keeps every batch at no more than batchSize
          // rows.
          if (ctr == batchSize) {
            ps.executeBatch();
            ps.clearBatch();
            ctr = 0;
          }
        }
      }
      // Flushes the last partial batch. Without this step, up to 49 updates would never run.
      if (ctr > 0) {
        ps.executeBatch();
        ps.clearBatch();
      }
    } catch (SQLException e) {
      // SQL failures reach callers as CMAppException.
      throw CMAppException.convertException(e);
    } finally {
      BaseSQLHelper.close(conn, ps, null);
    }

    return map;
  }

  /**
   * Takes in a part and a list of composition IDs for which compliance data
   * need be build.
   * 
   * @param partId
   * @param compositionIds
   * @throws CMAppException
   */
  public static void rollupCompositionCompliance(IClientContext hContext, CMObjectID partId,
      List compositionIds, BasePartService svc) throws CMAppException {

    // A null or empty list returns before any rollup, so no tables are invalidated either.
    if (compositionIds == null || compositionIds.isEmpty())
      return;
    else {
      CompositionComplianceRollup rollupObj = null;
      Integer compId = null;
      for (int i = 0; i < compositionIds.size(); i++) {
        compId = (Integer) compositionIds.get(i);
        // Each composition ID gets its own CompositionComplianceRollup. The ID list must contain
        // Integer values.
        rollupObj = new CompositionComplianceRollup(compId.intValue());
        rollupObj.rollup(null);
      }
      // Invalidation happens once, after all rollups, and covers both the released-composition
      // table and the compliance table of the part.
      ObjectAgent.invalidateTable(partId, svc.getReleasedCompositionTableID());
      ObjectAgent.invalidateTable(partId, svc.getComplianceTableID());
    }
  }

  /**
   * This is a utility method used during import/sync of substances. It
   * handles changed substance information.
   * 
   * @param objKey:
   *           The parent part for which importing or syncing of substances is
   *           done.
   * @param tableID:
   *           The table id of the substance table
   * @param attrIDArray:
   *           The array of attribute ids to be imported.
   * @param valueArray:
   *           The array of attribute values corresponding to the attrIDArray at
   *           the same index.
   * @param warnings:
   *           One entry per row; its length gives the number of rows processed.
   * @throws CMAppException,
   *            BatchException
   */
  public static void prepareSubstanceInfo(CMObjectKey objKey, int tableID, int[][] attrIDArray,
      VOCell[][] valueArray, CMWarning[] warnings, IBasePartService svc) throws CMAppException,
      BatchException {

    // Only the first row's attribute IDs decide which of the ID, name, class and type columns
    // count as imported, so every row must share that column layout. Each chemical*Attr variable
    // holds the attribute ID when the column is present and 0 otherwise.
    BaseServiceSubstance substanceTable = (BaseServiceSubstance) svc.getTable(tableID);

    int subsIDAttrID = substanceTable.getSubstanceIDAttrID();
    int subsClassAttrID = substanceTable.getSubstanceClassAttrID();
    int subsTypeAttrID = substanceTable.getSubstanceTypeAttrID();
    int subsNameAttrID = substanceTable.getSubstanceNameAttrID();

    int chemicalIDAttr = (BaseUtil.foundAttID(attrIDArray[0], subsIDAttrID) ? subsIDAttrID : 0);
    int chemicalNameAttr = (BaseUtil.foundAttID(attrIDArray[0], subsNameAttrID) ? subsNameAttrID
        : 0);
    int chemicalClassAttr = (BaseUtil.foundAttID(attrIDArray[0], subsClassAttrID) ? subsClassAttrID
        : 0);
    int chemicalTypeAttr = (BaseUtil.foundAttID(attrIDArray[0], subsTypeAttrID) ? subsTypeAttrID
        : 0);

    // A name column with neither a class nor a type column rejects the whole import before any row
    // is processed.
    if (chemicalNameAttr > 0 && chemicalClassAttr == 0 && chemicalTypeAttr == 0) {
      String typeName = ADNode.getNodeByID(subsTypeAttrID).getName();
      String baseClsName = ADNode.getNodeByID(2000001115).getName();
      throw new CMAppException(90109, PCMessagesI18N.PGC_NO_SUBS_CLASS_DURING_ADD, baseClsName,
          typeName, baseClsName);
    }

    List chemicals = null;

    // With both ID and name present, the method returns here and leaves every row unchanged. With
    // neither present, chemicals and validChemicals stay null, and each non-empty row then fails
    // in the last branch of the loop.
    if (chemicalIDAttr > 0 && chemicalNameAttr > 0) {
      // Since both id and name are imported we go with id.. we check for
      // whether names match should be done at the time of retrieving
      // the substance based on ID.
      return;
    } else if (chemicalIDAttr > 0 || chemicalNameAttr > 0) {
      // getSubstances returns one uppercased value for each matching cell, in row order. Later
      // lookups use chemicals.get(i) for row i, which relies on each row having exactly one such
      // cell.
      chemicals = getSubstances(attrIDArray, valueArray, chemicalIDAttr, chemicalNameAttr);
    }
    
    Map validChemicals = null;
    if (chemicalIDAttr > 0) {
      // The flag passed to validateSubstances is false for lookup by ID and true for lookup by
      // name. The result is read with Integer keys for IDs and with the uppercased names for
      // names.
      validChemicals = svc.validateSubstances(chemicals, false);
    } else if (chemicalNameAttr > 0) {
      validChemicals = svc.validateSubstances(chemicals, true);
    }

    int[] attrIDs = null;
    VOCell[] cellValues = null;
    // The row count comes from warnings.length, so the attribute and value arrays must have at
    // least that many rows.
    int len = warnings.length;

    int[] mergedIDArray = null;
    VOCell[] mergedValueArray = null;
    // Row errors are collected here instead of stopping the loop, so one call reports every
    // failing row.
    BatchException batchEx = new BatchException();
    for (int i = 0; i < len; i++) {
      try {
        attrIDs = attrIDArray[i];
        cellValues = valueArray[i];
        mergedIDArray = attrIDs;
        mergedValueArray = cellValues;

        if (attrIDs != null && attrIDs.length > 0) {
          int length = attrIDs.length;
          if (chemicalIDAttr > 0) {
            // The merged arrays get one extra slot, which receives the substance name attribute
            // filled with the matched substance's part number.
            mergedIDArray = new int[length + 1];
            mergedValueArray = new VOCell[length + 1];
            PartInfo subsInfo = (PartInfo) validChemicals.get(new Integer(chemicals.get(i)
                .toString()));

            // A substance whose internal flags are non-zero cannot be imported; the row is
            // rejected with its part number.
            if (subsInfo.getInternalFlags() != 0)
              throw new CMAppException(90230,
                  PCMessagesI18N.PGC_SUBSTANCEALIAS_IMPORT_SUBSTANCE_USED_BY_INTERNAL_SUBSTANCE,
                  subsInfo.getPartNumber());
            
            BaseUtil.mergeArrays(attrIDs, cellValues, new int[]{subsNameAttrID},
                new VOCell[]{new VOCellText(subsInfo.getPartNumber())}, mergedIDArray,
                mergedValueArray);
          } else if (chemicalNameAttr > 0) {
            // The merged arrays get two extra slots, one for the substance ID and one for the
            // class attribute, or the type attribute when no class column was imported.
            mergedIDArray = new int[length + 2];
            mergedValueArray = new VOCell[length + 2];
            String subsID = null;
            String subsClass = null;

            PartInfo subsInfo = (PartInfo) validChemicals.get(chemicals.get(i));
            // If no substance matches the name, subsID stays null, so the merged ID cell is a
            // VOCellNumber built from null. The class comes from the row's own class or type cell.
            if (subsInfo == null) {
              subsClass = getCorrectClassValue(objKey, attrIDs, cellValues, chemicalClassAttr,
                  chemicalTypeAttr, chemicals.get(i).toString());
            } else {
              if (subsInfo.getInternalFlags() != 0)
                throw new CMAppException(90230,
                    PCMessagesI18N.PGC_SUBSTANCEALIAS_IMPORT_SUBSTANCE_USED_BY_INTERNAL_SUBSTANCE,
                    subsInfo.getPartNumber());
              
              subsID = new Integer(subsInfo.getPartID()).toString();
              subsClass = new Integer(subsInfo.getPartClass()).toString();
              VOCell cls = null;
              // The class is read from the class cell if that column was imported, and otherwise
              // from the type cell. A blank value fails the row.
              cls = getValue(attrIDs, cellValues,
                  chemicalClassAttr == 0 ? chemicalTypeAttr : chemicalClassAttr);
              if (cls == null || cls.getValueString() == null
                  || cls.getValueString().trim().equals("")) {
                throw new CMAppException(90212, PCMessagesI18N.PGC_IMPORT_NO_SUBSTANCE_TYPE, subsInfo
                    .getPartNumber());
              } else {
                // If the imported value differs from the stored class, it is first mapped as a
                // subclass to its class. If that lookup fails, the raw value is kept and compared
                // again.
                int importClass = Integer.parseInt(cls.getValueString());
                if (importClass != subsInfo.getPartClass()) {
                  try {
                    // read class (could be passed as class or class-type)
                    importClass = AgAdminData.getClassBySubclass(importClass);
                  } catch (Exception e) {
                  }
                  if (importClass != subsInfo.getPartClass()) {
                    // A mismatch against either of these two class IDs rejects the row. Any other
                    // mismatched class clears subsID, so the row will not be tied to the existing
                    // substance.
                    if (importClass == 2000001119
                        || importClass == 2000001018) {
                      String newSubsClsName = ADNode.getNodeByID(importClass).getName();
                      String subsClsName = ADNode.getNodeByID(subsInfo.getPartClass()).getName();
                      throw new CMAppException(90108, PCMessagesI18N.PGC_SUBS_CLASS_MISMATCH,
                          subsInfo.getPartNumber(), subsClsName, newSubsClsName);
                    } else {
                      // a substance of the defined class for the given name needs to be created
                      subsID = null;
                      subsClass = String.valueOf(importClass);
                    }
                  }
                }

                String subName = subsInfo.getPartNumber();
                // When the classes match, the imported name cell is overwritten with the stored
                // part number. For example, an imported "lead" that matched a stored "Lead"
                // becomes "Lead". This writes into the caller's value array before the merge.
                for (int ii = 0; ii < length; ii++) {
                  if (attrIDs[ii] == chemicalNameAttr && subName != null
                      && !subName.equals(cellValues[ii].getValueString()) && importClass == subsInfo.getPartClass())
                    cellValues[ii] = new VOCellText(subName);
                }                
              }
            }

            // The ID cell and the class cell are appended after the row's existing cells.
            BaseUtil.mergeArrays(attrIDs, cellValues, new int[]{subsIDAttrID,
                (chemicalClassAttr == 0 ? chemicalTypeAttr : chemicalClassAttr)}, new VOCell[]{
                new VOCellNumber(subsID), new VOCellNumber(subsClass)}, mergedIDArray,
                mergedValueArray);
          } else if (chemicalNameAttr == 0) {
            String baseClsName = ADNode.getNodeByID(2000001115).getName();
            String subsName = ADNode.getNodeByID(subsNameAttrID).getName();
            throw new CMAppException(965, PCMessagesI18N.PGC_SUBS_NAME_MISSING, baseClsName,
                subsName);
          }
        }
      } catch (CMAppException e) {
        // The failure is tagged with its row index so the caller can match the error to the row.
        ErrorInfo err = new ErrorInfo(new Integer(i));
        e.setInfo(err);
        batchEx.add(e);
        // Skipping the assignment below leaves a failed row's arrays as they were passed in.
        continue;
      }
      // Reached only when the row raised no error; failed rows keep their original arrays, and
      // rows with empty attribute arrays keep their own arrays.
      attrIDArray[i] = mergedIDArray;
      valueArray[i] = mergedValueArray;
    }

    // Rows that succeeded have already been replaced in the caller's arrays, even when this
    // exception is thrown for the others.
    if (batchEx.iterator().hasNext())
      throw batchEx;
  }

  /**
   * Collects the ID or name cell of every row, uppercased, in row order. Name lookups then ignore
   * letter case.
   */
  private static List getSubstances(int[][] attrIDArray, VOCell[][] valueArray, int idAttr,
      int nameAttr) {
    List subs = new ArrayList();
    int len = attrIDArray.length;
    int sz = 0;
    int[] attrIDs = null;
    String[] values = null;
    for (int i = 0; i < len; i++) {
      attrIDs = attrIDArray[i];
      values = BaseUtil.convertAttValues(valueArray[i]);
      sz = attrIDs.length;
      for (int j = 0; j < sz; j++) {
        if (attrIDs[j] == idAttr || attrIDs[j] == nameAttr)
          subs.add(values[j].toUpperCase());
      }
    }
    return subs;
  }

  /**
   * Works out the class to use for a substance that was not found by name, and returns it as a
   * string. A missing cell, a blank cell, an unparseable value or a non-positive value all raise
   * the same missing-type error.
   */
  private static String getCorrectClassValue(CMObjectKey objKey, int[] attrIDs, VOCell[] cellValues,
      int subsClassAttrID, int subsTypeAttrID, String subsName) throws CMAppException {
    String subsClass = null;
    VOCell cls = getValue(attrIDs, cellValues,
        (subsClassAttrID == 0 ? subsTypeAttrID : subsClassAttrID));
    int clsInt = 0;
    if (cls == null) {
      throw new CMAppException(90212, PCMessagesI18N.PGC_IMPORT_NO_SUBSTANCE_TYPE, subsName);
    } else if ((subsClassAttrID <= 0 && subsTypeAttrID <= 0)
        || ((cls.getValueString() != null) && !cls.getValueString().trim().equals(""))) {
      try {
        // A class column holds text that is parsed as an integer. A type cell is read as a
        // VOCellID, and its numeric ID is used.
        if (subsClassAttrID > 0)
          clsInt = Integer.parseInt(cls.getValueString());
        else
          clsInt = ((VOCellID) cls).getID();
      } catch (NumberFormatException nx) {
        clsInt = 0;
      }
      int clsId = clsInt;
      if (clsInt > 0) {
        try {
          // Maps a subclass to its class. If that lookup fails, the parsed value itself is used as
          // the class.
          clsId = AgAdminData.getClassBySubclass(clsInt);
        } catch (Exception e) {
          clsId = clsInt;
        }
        subsClass = new Integer(clsId).toString();
        // For these two class IDs, a substance that does not exist is reported as
        // PGC_NON_EXISTING_SUBSTANCE together with the importing object's class name.
        if ((clsId == 2000001018)
            || (clsId == 2000001119)) {
          String subsClsName = ADNode.getNodeByID(clsId).getName();
          String thisClsName = ADNode.getNodeByID(objKey.getObjClass()).getName();
          throw new CMAppException(90115, PCMessagesI18N.PGC_NON_EXISTING_SUBSTANCE,
              subsClsName, subsName, thisClsName);
        }
      } else {
        throw new CMAppException(90212, PCMessagesI18N.PGC_IMPORT_NO_SUBSTANCE_TYPE, subsName);
      }
    } else {
      throw new CMAppException(90212, PCMessagesI18N.PGC_IMPORT_NO_SUBSTANCE_TYPE, subsName);
    }
    return subsClass;
  }

  /**
   * Returns the value at the first matching attribute ID, or null if the attribute is absent. It
   * assumes both arrays are in step.
   */
  private static VOCell getValue(int[] attrIDs, VOCell[] values, int attrID) {
    int len = attrIDs.length;
    for (int i = 0; i < len; i++) {
      if (attrIDs[i] == attrID) {
        return values[i];
      }
    }
    return null;
  }

  /**
   * Does nothing unless the object's class is one of the three checked here. Otherwise it
   * inactivates the composition, and then either flags a rollup or deletes archived compositions,
   * depending on whether the composition is external. It writes history only if the composition
   * belongs to this object, and it always invalidates three cached tables.
   */
  public static void inactiveComposition(IClientContext hContext, CMObjectID objID,
      CMWarning warning, CMObjectKey changeKey, int compositionId, IBasePartService svc)
      throws CMAppException {
    if (objID.getObjClass() == 10000 || objID.getObjClass() == 9000
        || objID.getObjClass() == 1483) {
      int compositionTableId = svc.getReleasedCompositionTableID();
      BaseServiceReleasedComposition compositionService = (BaseServiceReleasedComposition) svc
          .getTable(compositionTableId);
      BaseReleasedCompositionDAO compositionDao = (BaseReleasedCompositionDAO) compositionService
          .getTableDAO();           
      compositionDao.inactiveComposition(hContext, objID, changeKey, compositionId);
 
      // The transaction info must be a TransactionInfo; it carries the rollup event and the
      // history entry.
      TransactionInfo info = (TransactionInfo) hContext.getTransactionInfo();
      if (!compositionDao.isExternalComposition(compositionId)) {
        RollupWriteDAO dao = RollupWriteDAO.getInstance();
        List objKeys = new ArrayList(1);
        objKeys.add(objID.getKey());
        List changeKeys = new ArrayList(1);
        boolean isItem = true;
        // Class 1483 is handled as a non-item. No change key is passed to setPartSpecDirty, and
        // its rollup event has no change object ID.
        if (objID.getObjClass() == 1483) {
          isItem = false;
        } else {
          changeKeys.add(changeKey);
        }
        dao.setPartSpecDirty(isItem, objKeys, changeKeys);
        if (isItem) {
          DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, new CMObjectID(changeKey));
          rollupEvent.registerDiffRollupEvent(info);
        } else {
          DiffRollupEvent rollupEvent = new DiffRollupEvent(objID, null);
          rollupEvent.registerDiffRollupEvent(info);
        }
      } else {
        // The integer property read from this admin node is passed as the limit to
        // getNeedDeleteCompositionIds. Every ID that call returns is deleted.
        ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
        int number = prefNode.getPropIntValue(1010);
        List deleteList = compositionDao.getNeedDeleteCompositionIds(objID, changeKey,
            compositionId, number);

        if (deleteList != null) {
          compositionDao.deleteArchivedCompositions(deleteList);
        }
      }
      
      /*
       * write history
       */
      HashMap attNames = new HashMap();
      HashMap attValues = new HashMap();
      int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
      int contextLangId = hContext.getLangID();
      
      int action = 165;
      // History is written only when the composition's owning object ID equals this object's ID.
      if (compositionDao.getCompositionObjId(compositionId) == objID.getObjectID()) {
        BaseRow row = compositionService.getRow(hContext, objID, compositionId);
        BaseServiceHistory historyTable = svc.getHistoryTable();
        
        int attId = compositionService.getCompositionTypeAttID();
        CMAttInfo attInfo = AgAdminData.getClassAttribute(objID, attId);
        // The type cell must be a VOCellListValue; its ID is the selection whose label is looked
        // up for each language.
        int intType = ((VOCellListValue)row.getCellValueByAtt(attId)).getID();
        String strType = "";
        try {            
            // Builds one segment per language, made of HISTORY_PATTERN, the language ID, a colon
            // and the label. For languages 1 and 2 that is P1:labelA P2:labelB followed by a
            // closing P, where P is HISTORY_PATTERN. The context language is set back on both
            // paths; on failure the partial text is kept.
            for (int i = 0; i < languages.length; i ++) {
              int langID = languages[i];
              hContext.setLangID(langID);
              strType += LocaleUtil.HISTORY_PATTERN + langID + ":"
                  + attInfo.getSelectionString(intType);
            }
            strType += LocaleUtil.HISTORY_PATTERN;            
            hContext.setLangID(contextLangId);
        } catch (Exception e) {
            hContext.setLangID(contextLangId);
        } 
        attNames.put(new Integer(attId), attInfo);
        attValues.put(new Integer(attId), strType);
        
        attId = compositionService.getSupplierAttID();
        VOCellListValue cell = (VOCellListValue)row.getCellValueByAtt(attId);
        // The supplier and spec values are added only when the row has them, so the details list
        // only the attributes that exist.
        if (cell != null) {
          String supplierName = cell.getDisplayString();            
          attInfo = AgAdminData.getClassAttribute(objID, attId);
          attNames.put(new Integer(attId), attInfo);
          attValues.put(new Integer(attId), supplierName);
        }
        
        attId = compositionService.getSpecAttID();
        String specName = row.getValueByAtt(attId);
        if (specName != null) {
          attInfo = AgAdminData.getClassAttribute(objID, attId);
          attNames.put(new Integer(attId), attInfo);
          attValues.put(new Integer(attId), specName);
        }           
        
        String details = ItemUtil.buildInactiveCompositionHistoryDetails(hContext, attNames, attValues);
          
        String revNumber = null;
        // A revision number is looked up only when the change key has a positive object ID;
        // otherwise null is recorded.
        if (changeKey != null && changeKey.getObjID() > 0) {
          revNumber = ((IBaseRevService)ServiceLookup.getService(901)).getRevNumber(hContext, objID, new CMObjectID(changeKey));
        }
        historyTable.appendHistory(hContext, objID, action, 0, null, null,
            revNumber, details, info);
      }
      
      // These invalidations run on both the external path and the non-external path, and whether
      // or not history was written.
      ObjectAgent.invalidateTable(objID, svc.getComplianceTableID());
      ObjectAgent.invalidateTable(objID, compositionTableId);
      ObjectAgent.invalidateTable(objID, svc.getHistoryTableID());
    }
  }
  
  /**
   * For each language, lists the attributes as <name>value pairs separated by "; ", with names in
   * that language and values localized by LocaleUtil. Each language block is wrapped in
   * HISTORY_PATTERN markers, the same way the type string is. Attribute order follows HashMap
   * iteration, so it is unspecified.
   */
  public static String buildInactiveCompositionHistoryDetails(IClientContext hContext, HashMap attNames, HashMap attValues) {
    String details = "";
    int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
    int contextLangID = hContext.getLangID();
    try {
      for (int ii = 0; ii < languages.length; ii++) {
        int langID = languages[ii];
        hContext.setLangID(langID);
        Set attIDs = attNames.keySet();
        Iterator attIterator = attIDs.iterator();
        // start is 0 only before the first pair. This keeps the separator from appearing before
        // the first attribute, giving output such as "<Type>X; <Supplier>Y".
        int start = 0;
        // forming stuff like <att name 1>value 1; <att name 2>value 2...
        StringBuffer detailBuffer = new StringBuffer();
        while (attIterator.hasNext()) {
          Object attID = attIterator.next();
          CMAttInfo attInfo = (CMAttInfo) attNames.get(attID);
          String attName = attInfo.getADAtt().getName(langID);
          String attVal = LocaleUtil.getHistoryDetails(hContext,
              (String) attValues.get(attID));
          if (start == 0) {
            detailBuffer.append("<");
            start = 1;
          } else {
            detailBuffer.append("; <");
          }
          detailBuffer.append(attName).append(">").append(attVal);
        }
        // Each language block is appended only after that language's pairs are complete. An
        // exception stops the loop, and the blocks already built are kept.
        details += LocaleUtil.HISTORY_PATTERN + langID + ":" + detailBuffer.toString();
      }
      details += LocaleUtil.HISTORY_PATTERN;
    } catch (Exception e) {
    }

    // The caller's language is restored after both success and failure, because the loop changed
    // it for every language.
    hContext.setLangID(contextLangID);
    return details;
  }   

}
