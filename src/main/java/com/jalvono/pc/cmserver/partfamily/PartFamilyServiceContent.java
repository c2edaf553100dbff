/*
 * Keeps the content rows of a part family, where each row links one part (object ID in attribute
 * 2000004878, class in 2000004879) to the family. setCellValue and rowValidation check a part
 * before it is linked: conflicting associations, licence and business rule. insertSaveRow,
 * updateSaveRow and deleteSaveRow save through the superclass, then push family data to the part
 * or pull it back, keep the family's content flag, write history and invalidate cached part
 * tables. Each of these reads the family's "make available as" value from its title row (table 0);
 * type 3 (item group) takes a separate path that only syncs the part's item-group list.
 * getSourceClassID and getSourceAttID map row columns onto attributes of the linked part.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseSubstanceDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemServicePend;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row table service for family content; all persistence goes through PartFamilyContentDAO, because
 * useDAO returns true.
 */
public class PartFamilyServiceContent extends BaseServiceTable {
    /**
     * Package-private, so instances are made only within this package; the DAO singleton is bound
     * here before any row operation runs.
     */
    PartFamilyServiceContent() {
        setTableDAO(PartFamilyContentDAO.getInstance());
    }

    @Override
    public int getTableID() {
        // Identifies this table among the family service's tables; the family's title row is read
        // from table 0 throughout this class.
        return 7;
    }

    @Override
    public boolean useDAO() {
        return true;
    }

    /**
     * Rejects a part whose link would clash with an existing association, then delegates to the
     * superclass; nothing is checked unless attID is the part ID attribute 2000004878 and the
     * request does not skip cell checks, except the conversion factor test below, which is skipped
     * for item groups.
     */
    @Override
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
                                BaseRow row, RequestRow request,
                                TransactionInfo tInfo, int attID,
                                String oldValue)
            throws CMAppException {
        // Title row of the owning family; its "make available as" value picks which association
        // check applies.
        PartFamilyTBRow pfTitleRow = (PartFamilyTBRow) getParentObj(id).
                getTable(0).getRow(hContext, id, id.getObjectID());

        VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();
        // parseInt throws NumberFormatException if the stored value is blank or not a number, so
        // every later branch assumes it is set.
        int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());

        // Item groups only test the part's item-group list and return early, skipping the
        // conversion factor and family/commodity checks below.
        if (currPFObjType == 3) { // in case of Item group
            if (attID == 2000004878 && !request.isSkipCellValueCheck()) {
                String strPartID = null;
                // The edited value in the request wins over the saved row value, so a part ID and
                // class changed in the same request are checked together.
                if (request.isDirty(2000004878)) {
                    strPartID = request.getDirtyAttributeValue(2000004878);
                } else {
                    strPartID = row.getCellValueByAtt(2000004878).getValueString();
                }

                String strPartClass = null;
                if (request.isDirty(2000004879)) {
                    strPartClass = request.getDirtyAttributeValue(2000004879);
                } else {
                    strPartClass = row.getCellValueByAtt(2000004879).getValueString();
                }

                // Both strings must parse as integers; a blank part ID or class fails here before
                // any lookup.
                int partId = Integer.parseInt(strPartID);
                int partClass = Integer.parseInt(strPartClass);
                CMObjectID partObjID = new CMObjectID(partClass, partId);
                // Loads the part's own title table from its service's cache to read its current
                // associations.
                IBaseServerTable partTbTable = ServiceLookup.getService(partClass).getTable(0).loadCachedTable(hContext, partObjID);
                // Class 1483 parts keep their item-group list in a different attribute than other
                // parts.
                int igAttId = (partClass == 1483) ? 2000008566 : 2000008520;
                VOCellMultiList partIGValue = (VOCellMultiList) partTbTable.getCellValueByAttAtRow(igAttId, partId);
                // The list holds group object IDs; if it already contains this group's ID the part
                // is rejected with error 90206, naming the part and the group.
                if (partIGValue != null && partIGValue.contains(new Integer(id.getObjectID())))  {
                    String partName = ServiceLookup.getService(partClass).getObjectName(hContext, partObjID);
                    String igName = IPartFamilyService.INSTANCE.getObjectName(hContext, id);
                    String partClsName = ADNode.getNodeByID(partClass).getName();
                    String pfClsName = ADNode.getNodeByID(2000004409).getName();
                    throw new CMAppException(90206, PCMessagesI18N.PGC_PART_HAS_PF_ASSOCIATION, partClsName, partName, pfClsName, igName);
                }
            }
            // Hands the edit to the superclass after the item-group check; the code below never
            // runs for type 3.
            return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
        }

        // The conversion factor, as held in the row, must be greater than zero when present: "2.5"
        // passes, "0" and "-1" throw 838, a blank value is skipped, and non-numeric text throws
        // NumberFormatException.
        if (attID == 2000004875 && row.getCellValueByAtt(attID) != null &&
                row.getCellValueByAtt(attID).getValueString().trim().length() > 0) {
            double cf = Double.parseDouble(row.getCellValueByAtt(attID).getValueString().trim());
            if (cf <= 0.0) {
                throw new CMAppException(838, PCMessagesI18N.APDM_CONVERSIONFACTOR_WITHOUT_PARTFAMILY);
            }

        }
        if (attID == 2000004878 && !request.isSkipCellValueCheck()) {
            // When the parent service reports family and commodity as shared, both associations
            // are checked regardless of the family's type.
            boolean shared = ((IPartFamilyService)getParentObj(id)).isPartFamilyCommodityShared();

            String strPartID = null;
            if (request.isDirty(2000004878)) {
                strPartID = request.getDirtyAttributeValue(2000004878);
            } else {
                strPartID = row.getCellValueByAtt(2000004878).getValueString();
            }

            String strPartClass = null;
            if (request.isDirty(2000004879)) {
                strPartClass = request.getDirtyAttributeValue(2000004879);
            } else {
                strPartClass = row.getCellValueByAtt(2000004879).getValueString();
            }

            int partId = Integer.parseInt(strPartID);
            int partClass = Integer.parseInt(strPartClass);
            CMObjectID partObjID = new CMObjectID(partClass, partId);
            IBaseServerTable partTbTable = ServiceLookup.getService(partClass).getTable(0).loadCachedTable(hContext, partObjID);

            // For class 1483 no commodity attribute is read: cmdtyId stays 0, and both commodity
            // lookups below are guarded by partClass != 1483.
            int pfAttId = (partClass == 1483) ? 2000004417 : 2000004416;
            int cmdtyId = (partClass == 1483) ? 0 : 12938;

            // Any value with an ID above zero counts as an existing link; null or ID 0 means the
            // part is free.
            VOCell partPFValue = partTbTable.getCellValueByAttAtRow(pfAttId, partId);

            // Decision table: shared or type 0 checks the family attribute and, for non-1483
            // parts, the commodity attribute; unshared type 2 checks only the commodity; unshared
            // type 1 checks only the family. For example, an unshared type 2 family with a class
            // 1483 part matches no branch here and passes; rowValidation may still block it.
            if (shared || currPFObjType == 0) { // in case of both Pf and Commodity
                if (partPFValue != null && partPFValue.getID() > 0) {
                    String partName = ServiceLookup.getService(partClass).getObjectName(hContext, partObjID);
                    String pfName = IPartFamilyService.INSTANCE.getObjectName(
                            hContext, new CMObjectID(2000004409, partPFValue.getID()));
                    String partClsName = ADNode.getNodeByID(partClass).getName();
                    String pfClsName = ADNode.getNodeByID(2000004409).getName();
                    throw new CMAppException(90206, PCMessagesI18N.PGC_PART_HAS_PF_ASSOCIATION, partClsName, partName, pfClsName, pfName);
                }

                if (partClass != 1483) {
                    partPFValue = partTbTable.getCellValueByAttAtRow(cmdtyId, partId);
                    if (partPFValue != null && partPFValue.getID() > 0) {
                        String partName = ServiceLookup.getService(partClass).getObjectName(hContext, partObjID);
                        String pfName = IPartFamilyService.INSTANCE.getObjectName(
                                hContext, new CMObjectID(2000004409, partPFValue.getID()));
                        String partClsName = ADNode.getNodeByID(partClass).getName();
                        String pfClsName = ADNode.getNodeByID(2000004409).getName();
                        throw new CMAppException(90206, PCMessagesI18N.PGC_PART_HAS_PF_ASSOCIATION, partClsName, partName, pfClsName, pfName);
                    }
                }
            } else if (! shared && currPFObjType == 2 && partClass != 1483) { // check only Commodity Association
                partPFValue = partTbTable.getCellValueByAttAtRow(cmdtyId, partId);
                if (partPFValue != null && partPFValue.getID() > 0) {
                    String partName = ServiceLookup.getService(partClass).getObjectName(hContext, partObjID);
                    String pfName = IPartFamilyService.INSTANCE.getObjectName(
                            hContext, new CMObjectID(2000004409, partPFValue.getID()));
                    String partClsName = ADNode.getNodeByID(partClass).getName();
                    String pfClsName = ADNode.getNodeByID(2000004409).getName();
                    throw new CMAppException(90206, PCMessagesI18N.PGC_PART_HAS_PF_ASSOCIATION, partClsName, partName, pfClsName, pfName);
                }
            } else if (! shared && currPFObjType == 1) {  // check only PF association
                partPFValue = partTbTable.getCellValueByAttAtRow(pfAttId, partId);
                if (partPFValue != null && partPFValue.getID() > 0) {
                    String partName = ServiceLookup.getService(partClass).getObjectName(hContext, partObjID);
                    String pfName = IPartFamilyService.INSTANCE.getObjectName(
                            hContext, new CMObjectID(2000004409, partPFValue.getID()));
                    String partClsName = ADNode.getNodeByID(partClass).getName();
                    String pfClsName = ADNode.getNodeByID(2000004409).getName();
                    throw new CMAppException(90206, PCMessagesI18N.PGC_PART_HAS_PF_ASSOCIATION, partClsName, partName, pfClsName, pfName);
                }
            }
        }
        return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
    }

    /**
     * Writes a history entry, action 5, for changed content fields and always returns 0.
     */
    @Override
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
                              String oldValue, String newValue,
                              boolean logAlways, TransactionInfo tInfo)
            throws CMAppException
    {
        // Part ID and class changes are never logged here; insert and delete write their own
        // entries.
        if (attID == 2000004878 || attID == 2000004879) {
            // do nothing
        } else if ((oldValue == null && newValue == null) || (oldValue == null && newValue.equals(""))
                || (newValue == null && oldValue.equals("")) || (oldValue != null && oldValue.equals(newValue))) {
            // do nothing
        } else if ((attID == 2000004871 || attID == 2000004872 ||
                (attID == 2000004873 &&
                        (oldValue == null || oldValue.equals(""))))) {
            // no history logging
        } else {
              ServiceLookup.getService(id).getHistoryTable().appendHistory(hContext, id,
                  5, attID, oldValue, newValue, null, null, tInfo);
        }
        return 0;
    }

    /**
     * Adds a part to the family: checks and defaults the row, inserts it through the superclass,
     * then links the part and writes history.
     */
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID pfID,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info)
            throws CMAppException
    {
        IPartFamilyService srv = IPartFamilyService.INSTANCE;
        // Reads the family's title row from the cached table; its "make available as" value drives
        // both the checks below and the sync step after the insert.
        IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, pfID);
        PartFamilyTBRow pfRow = (PartFamilyTBRow)tbl.getFirstRow();
        VOCell cell = pfRow.getMakeAvailableAs();
        int objType = Integer.parseInt(cell.getValueString());
        // Conversion ratio passed on to copyPFRelatedDataToAssociatedParts; stays 1.0 unless the
        // row holds a non-blank conversion factor.
        double convRatio = 1.0;
        if (objType != 3) { // no work for Item Group
            CMWarning warning = request.getWarningMask();
            LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
            boolean flag = IPartFamilyService.INSTANCE.needPopulateCompositionToAssociatedParts(
                    hContext, pfID);
            // Warning 90216 stops the insert until the client resends the request with that
            // warning set in its mask, and only when composition is to be pushed to parts, the PGC
            // licence is present and checks are not skipped.
            if (flag && keySrv.isPGCLicensed() && !request.isSkipCellValueCheck() && !warning.isSet(90216)) {
                String baseClassString = AgAdminData.getSubClassString(hContext, pfID.getSubClass());
                String objectName = "";

                // If the family object cannot be found, the warning still goes out with an empty
                // family name.
                try {
                    CMObjectBase objBase = CMObjectFactory.findObjectByID(pfID.getKey(), false);
                    objectName = objBase.getName();
                } catch (CMClientException ce) {

                }

                String strPartID = row.getCellValueByAtt(2000004871).getValueString();
                String strPartClass = AgAdminData.getSubClassString(hContext, row.getObjSubclass());
                
                CMAppException ex = new CMAppException(90216,
                        PCMessagesI18N.PGC_PARTS_PF_ASSOCIATION_WARNING, strPartClass, strPartID,
                        baseClassString, objectName);
                // Attaches the client's options to the exception before it is thrown.
                ex.setOptions(hContext);
                throw ex;
            }
            // Class 1483 parts must also pass the family/commodity rule in checkIfValid.
            if(row.getObjClass() == 1483) {
                checkIfValid(hContext, pfID);
            }
            // A conversion factor sent blank in the request is replaced by "1.0" in both the
            // request's dirty values and the row, so both record the same value.
            int colConvFactor = row.findColumn(2000004875);
            IntArray dirtyAttrIDs = new IntArray(request.getDirtyAttrIDs());
            int index = dirtyAttrIDs.indexOf(2000004875);
            if (index != -1 && colConvFactor != -1) {
                String value = request.getDirtyValues()[index];
                if (value == null || value.trim().equals("")) {
                    // set conversion factor to 1.0
                    request.getDirtyValues()[index] = convRatio + "";
                    row.setValueByAtt(2000004875, convRatio + "");
                }
            }
            // If the row has no conversion factor yet, it is set to 1.0 and appended to the
            // request's parallel dirty arrays; e.g. IDs [a, b] become [a, b, 2000004875] with
            // values [va, vb, "1.0"]. Both arrays must grow together or the IDs and values fall
            // out of step.
            if (colConvFactor != -1) {
                VOCell ratioCellValue = row.getCellValueByAtt(2000004875);
                if (ratioCellValue != null &&
                        ratioCellValue.getValueString() != null && ratioCellValue.getValueString().trim().length() > 0) {
                            convRatio = Double.parseDouble(ratioCellValue.getValueString());
                } else  {
                // set conversion factor to 1.0
                    row.setValueByAtt(2000004875, new VOCellNumber(convRatio));
                    int[] attIDs = request.getDirtyAttrIDs();
                    int len = attIDs.length;
                    String[] attValues = request.getDirtyValues();
                    int[] newAttIDs = new int[len + 1];
                    String[] newAttValues =new String[len + 1];
                    System.arraycopy(attIDs, 0, newAttIDs, 0, len);
                    System.arraycopy(attValues, 0, newAttValues, 0, len);
                    newAttIDs[attIDs.length] = 2000004875;
                    newAttValues[attIDs.length] = String.valueOf(convRatio);
                    request.setDirtyValues(newAttValues);
                    request.setDirtyAttrIDs(newAttIDs);
                }
            }
        }

        // For classes 10000 and 9000 the description column is copied from attribute 1059 of the
        // item, read through the item service at its latest change (revision 0 when none), using
        // "" if the item has no value; this runs for item groups too.
        if (row.getObjClass() == 10000 || row.getObjClass() == 9000) {
            IItemService itemService = IItemService.INSTANCE;
            CMObjectID itemObj = new CMObjectID(row.getObjClass(), row.getObjID());
            CMObjectID latestECO = IItemService.INSTANCE.getLatestChange(hContext, itemObj, false);
            VOCell descCell = IItemService.INSTANCE.getCellValueByAttSiteRev(hContext, itemObj, 1059,
                    latestECO == null ? 0 : latestECO.getObjectID(), 0);
            String descValue = descCell == null ? "" : descCell.getValueString();
            row.setValueByAtt(2000004873, descValue);
        }
        // The row count is taken before the insert: a count of 0 means this row is the family's
        // first, so flag 11 (pf_has_content) is switched on afterwards. Reading it after the
        // insert would give 1 and miss the case.
        IBaseServerTable table = loadCachedTable(hContext, pfID);
        int rowCtr = table.getRowCtr();
        super.insertSaveRow(hContext, pfID, row, request, info);

        if (rowCtr == 0) { // setting pf_has_content flag of part family
            PartFamilyService pfService = (PartFamilyService)ServiceLookup.getService(pfID);
            pfService.setFlag(hContext, pfID, 11, true, info);
        }
        String partName = row.getCellValueByAtt(2000004871).getValueString();
        String pfName = getParentObj(pfID).getObjectName(hContext, pfID);
        // History action 150 records the part's number from attribute 2000004871 as the new value.
        ServiceLookup.getService(pfID).getHistoryTable().appendHistory(hContext, pfID,
                150, 0, null, partName, null, null, info);
        // Item groups only sync the part's group list (final argument false adds the link;
        // deleteSaveRow passes true) and drop the cached title table of classes 10000, 9000 and
        // 1483.
        if (objType == 3) {  // Item Group
            ((PartFamilyContentDAO)getTableDAO()).syncPartItemGroupWithPG(hContext, pfID, row.getRelatedCMObjID(), false);
            if (row.getObjClass() == 10000 || row.getObjClass() == 9000) {
                ObjectAgent.invalidateTable(row.getRelatedCMObjID(), 0);
            } else if(row.getObjClass() == 1483) {
                ObjectAgent.invalidateTable(row.getRelatedCMObjID(), 0);
            }
        } else {
            // For classes 10000 and 9000 the family data is copied into every pending change order
            // plus the latest change; other classes get a single (0, 0) key.
            CMObjectID partObjID = new CMObjectID(row.getObjClass(), row.getObjID());
            CMObjectKey changeKey = null;
            List changeKeys = new ArrayList();
            if (partObjID.getObjClass() == 10000 || partObjID.getObjClass() == 9000) {
                changeKeys = ((ItemServicePend)IItemService.INSTANCE.getPendTable()).getPendingECOMCOs(hContext, partObjID);
                changeKey = IItemService.INSTANCE.getLatestChange(hContext, partObjID, true).getKey();
                changeKeys.add(changeKey);
            } else {
                changeKeys.add(new CMObjectKey(0, 0));
            }
            ((IPartFamilyService)getParentObj(pfID)).copyPFRelatedDataToAssociatedParts(hContext, pfID, partObjID, changeKeys, convRatio, info);
        }

        return true;
    }

    /**
     * Blocks adding a class 1483 part to a type 2 family unless property 763 of node 5003 is 1.
     */
    private void checkIfValid(IClientContext hContext, CMObjectID pfID) throws CMAppException {
        ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
        // business rule whether part family and commodity must be the same
        int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
        // A value of 1 allows the link outright, so the title row is not even read.
        if (pfAndCmdtyTheSame == 1) {
            return;
        }

        IPartFamilyService srv = IPartFamilyService.INSTANCE;
        IBaseServerTable tbl = srv.getTable(0).loadCachedTable(hContext, pfID);
        PartFamilyTBRow row = (PartFamilyTBRow)tbl.getFirstRow();
        VOCell cell = row.getMakeAvailableAs();
        // A family without a "make available as" value passes.
        if (cell == null) return;
        int value = Integer.parseInt(cell.getValueString());

        // For example, rule 0 with type 2 throws 866, whose message text is item 2 of list
        // 2000004868; rule 0 with type 1 passes.
        if (value == 2) {
            ADListItem li = ADList.getListItemByID(2000004868, 2);
            String pfClsName = ADNode.getNodeByID(2000004409).getName();
            String typeName = ADNode.getNodeByID(2000004869).getName();
            String pfName = ADNode.getNodeByID(2000004417).getName();

            throw new CMAppException(866, PCMessagesI18N.APDM_CMDTY_PF_MISMATCH, pfClsName, typeName, li.getValue(), pfName);
        }
    }

    /**
     * Returns true without calling the superclass, so save-as writes no content row here.
     */
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo info)
            throws CMAppException {
        return  true;
    }

    /**
     * Runs before the row is saved: copies the part ID and class into the row's object fields and,
     * for pid 100, applies the licence and business-rule checks.
     */
    public void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row,
                                               RequestRow request)
    throws CMAppException {
        int pid = request.getPID();
        // Requests with pid 56 return before the row's object fields are set.
        if ( pid == 56) {
            return;
        }

        String strPartID = row.getCellValueByAtt(2000004878).getValueString();
        String strPartClass = row.getCellValueByAtt(2000004879).getValueString();
        // insertSaveRow and getSourceClassID read getObjClass and getObjID, which come from these
        // two attributes.
        row.setObjID(Integer.parseInt(strPartID));
        row.setObjClass(Integer.parseInt(strPartClass));
        // Only pid 100 runs the checks below.
        if ( pid == 100) {
            // manufacturer parts need a PGC license
            if (Integer.parseInt(strPartClass) == 1483 && !LicenseKeyServer.getInstance().isPGCLicensed()) {
                // error message :APDM_NO_MPN_CMDTY_ASSOC_FOR_NON_PGC
                throw new CMAppException(848,
                        PCMessagesI18N.APDM_NO_MPN_CMDTY_ASSOC_FOR_NON_PGC);
            }

            CMObjectID partObjID = new CMObjectID(row.getObjClass(), row.getObjID());
            String strPFValue =null;

            PartFamilyTBRow pfTitleRow = (PartFamilyTBRow) IPartFamilyService.INSTANCE.getTable(0).getRow(hContext,
                id, id.getObjectID());
            VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();
            int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());

            // Error 849 is raised for a class 1483 part when rule 763 is 0 and the family is type
            // 2; it matches the test in checkIfValid but uses a different error code.
            int rule = AgAdminData.getBusinessRule(hContext, 763);
           if (Integer.parseInt(strPartClass) == 1483 && rule == 0 && currPFObjType == 2) {
                // APDM_NO_MPN_CMDTY_ASSOC_FOR_CMDTY_ONLY
               throw new CMAppException(849,
                PCMessagesI18N.APDM_NO_MPN_CMDTY_ASSOC_FOR_CMDTY_ONLY);
            }
        }
    }

    /**
     * The superclass saves the row first; then, except for item groups, each changed conversion
     * factor is pushed to the linked part's UOM and weight, and its cache is dropped.
     */
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info)
            throws CMAppException {
        super.updateSaveRow(hContext, id, row, request, info);
        PartFamilyTBRow pfTitleRow = (PartFamilyTBRow)getParentObj(id).getTable(0).getRow(hContext, id, id.getObjectID());
        VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();
        int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());

        // Item groups have no conversion factor or weight to sync.
        if (currPFObjType == 3) 
            return true;

        int[] dirtyAttIDs = request.getDirtyAttrIDs();
        String[] dirtyValues = request.getDirtyValues();
        for (int i = 0; i < dirtyAttIDs.length; i++) {
            if (dirtyAttIDs[i] == 2000004875) {
                // A null conversion factor is rejected with error 281, naming the attribute.
                if (dirtyValues[i] == null) {
                    CMAttInfo attInfo = AgAdminData.getClassAttribute(id, 2000004875);
                    throw new CMAppException(281,
                            PCMessagesI18N.APDM_INVALIDATTVALUE, attInfo.getAttName(), "");
                }
                /* When user edits the content of a PartFamily, PartFamilyService should sync it's
                 Units of Measure and Weight changes to the corresponding ItemService or MPNService objects
                 */
                CMObjectID rowObjID = new CMObjectID(row.getObjClass(), row.getObjID());
                List changeKeys = Collections.synchronizedList(new ArrayList());
                CMObjectKey changeKey = null;
                // Same change-key set as insertSaveRow: pending change orders plus the latest
                // change for classes 10000 and 9000, otherwise a single (0, 0) key.
                if (rowObjID.getObjClass() == 10000 || rowObjID.getObjClass() == 9000) {
                    IItemService itemService = IItemService.INSTANCE;
                    changeKeys = ((ItemServicePend)itemService.getPendTable()).getPendingECOMCOs(hContext, rowObjID);
                    changeKey = itemService.getLatestChange(hContext, rowObjID, true).getKey();
                    changeKeys.add(changeKey);  // add current Change order
                } else {
                    changeKeys.add(new CMObjectKey(0, 0));
                }

                // step 1: update uom baseline
                double newCF = Double.parseDouble(dirtyValues[i]);
                // The UOM baseline is updated only when the family pushes composition to its
                // parts; the weight sync below always runs.
                if (((IPartFamilyService)getParentObj(id)).needPopulateCompositionToAssociatedParts(
                        hContext, id)) {
                    BaseSubstanceDAO.updatePartUOMByConvFactorChange(
                            hContext, rowObjID, changeKeys, id, newCF);
                }

                // step 2: update weight baseline
                PartFamilyTBRow pfRow = (PartFamilyTBRow)getParentObj(id).getTable(0).getRow(hContext, id, id.getObjectID());
                // The weight comes from the family's title row; item parts and class 1483 parts
                // are synced through different DAO methods, the latter with removal false.
                VOCellUom weight = (VOCellUom)pfRow.getWeight();
                if (row.getObjClass() != 1483) {
                    ((PartFamilyContentDAO)getTableDAO()).syncItemWeightWithPF(hContext, id, rowObjID, changeKeys, weight, newCF);
                } else {
                    ((PartFamilyContentDAO)getTableDAO()).syncPartTBWithPF(hContext, id, rowObjID, null, false, weight, newCF);
                }

                // refresh the cached part
                if (rowObjID.getObjClass() == 10000 || rowObjID.getObjClass() == 9000) {
                    // Items drop their whole cached object; class 1483 parts drop tables 0 and 7
                    // only.
                    ObjectAgent.invalidate(rowObjID);
                } else if (rowObjID.getObjClass() == 1483) {
                    ObjectAgent.invalidateTable(rowObjID, 0);
                    ObjectAgent.invalidateTable(rowObjID, 7);
                }
            }
        }
        return true;
    }

    /**
     * Removes a part from the family: unlinks it through the DAO, writes history, deletes the row
     * through the superclass and clears the content flag when the family becomes empty.
     */
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID pfID, RequestRow request,  TransactionInfo info)
            throws CMAppException {
        int rowId = request.getRowID();
        BaseRow row =  getRow(hContext,  pfID,  rowId);
        // A row ID that no longer matches a row is treated as already deleted.
        if(row == null) return true;
        CMObjectID partObjID = new CMObjectID(row.getObjClass(), row.getObjID());
        // Resolves the part to the ID its service finds, which is then registered so the server
        // refreshes it if locked.
        partObjID = ServiceLookup.getService(partObjID).findObjectByID(hContext, partObjID.getKey(), false);
        info.addRefreshLockedObjectInServer(partObjID);

        PartFamilyTBRow pfTitleRow = (PartFamilyTBRow)getParentObj(partObjID).getTable(0).
                getRow(hContext, pfID, pfID.getObjectID());
        VOCell pfMakeAvailableAs = pfTitleRow.getMakeAvailableAs();
        int currPFObjType = Integer.parseInt(pfMakeAvailableAs.getValueString());
        // Item groups remove the part from the group list; other types unlink the family data,
        // passing no weight and a 0.0 ratio.
        if (currPFObjType == 3) {
            ((PartFamilyContentDAO)getTableDAO()).syncPartItemGroupWithPG(hContext, pfID, partObjID, true);
        } else {
            ((PartFamilyContentDAO)getTableDAO()).syncPartTBWithPF(hContext, pfID, partObjID, null, true, null, 0.0);
        }
        if (partObjID.getObjClass() == 10000 || partObjID.getObjClass() == 9000) {
            ObjectAgent.invalidateTable(partObjID,  0);
        } else if(partObjID.getObjClass() == 1483) {
            ObjectAgent.invalidateTable(partObjID,  0);
        }

        String partName = row.getCellValueByAtt(
                2000004871).getValueString();
        // History action 151 mirrors the 150 written on insert, again recording the part's number.
        ServiceLookup.getService(pfID).getHistoryTable().appendHistory(hContext, pfID,
        151, 0, null, partName, null, null, info);

        IBaseServerTable table = loadCachedTable(hContext, pfID);
        // A count of 1 before the delete means the family is now empty, so flag 11 is cleared; the
        // count must be read before the superclass deletes the row.
        int rowCtr = table.getRowCtr();
        boolean result = super.deleteSaveRow(hContext, pfID, request, info);
        
        if (rowCtr == 1) { // setting pf_has_content flag of part family
            PartFamilyService pfService = (PartFamilyService) ServiceLookup.getService(pfID);
            pfService.setFlag(hContext, pfID, 11, false, info);
        }

        return result;
    }

    @Override
    public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
        // Attribute 2000004871 is the column that insert and delete also read as the part's number
        // for history.
        return 2000004871;
    }

    @Override
    public int[] getCanAddBaseClasses() {
        // Only base classes 901 and 1476 are returned as those whose objects may be added as rows.
        return new int[]{901, 1476};
    }

    @Override
    protected int getSourceAttID(IClientContext context, CMObjectID id,
                                 BaseRow row, int sourceClassID, int attID) {
        // Maps row columns to the part's own attributes: 2000004871 reads 1001 on classes
        // 10000/9000 and 1648 on class 1483; 2000004873 reads 1002 and 3566. Any other class or
        // column falls through to the superclass.
        switch(attID) {
            case 2000004871:
                if (row.getObjClass() == 10000 || row.getObjClass() == 9000)
                    return 1001;
                else if (row.getObjClass() == 1483)
                    return 1648;
                break;
            case 2000004873:
                if (row.getObjClass() == 10000 || row.getObjClass() == 9000)
                    return 1002;
                else if (row.getObjClass() == 1483)
                    return 3566;
                break;
        }
        return super.getSourceAttID(context, id, row, sourceClassID, attID);
    }

    @Override
    protected int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID)
            throws CMAppException {
        // The number and description columns come from the part's own class; column 2000004872
        // comes from class 1442, but only for class 1483 rows, else the superclass decides.
        switch (attID) {
            case 2000004871 :
            case 2000004873:
                return row.getObjClass();
            case 2000004872:
                if (row.getObjClass() == 1483) {
                    return 1442;
                }
                break;
        };
        return super.getSourceClassID(context, id, row, attID);
    }
    
}
