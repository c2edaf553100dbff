/*
 * Server-side session entry point for part family objects that hands most work to a shared part
 * family service. Before rows are appended it enriches their attribute and value arrays: table 7
 * rows get part details looked up from a part ID or a part number, table 8 rows go through
 * prepareCompositionInfo, and table 9 rows get substance related info filled in once they exist.
 * Helpers receive rows as arrays of arrays so they can swap in longer arrays that callers then
 * read back. Bulk appends drop records that failed enrichment, send the rest on, and map error
 * indexes back to the caller's record positions. Rollup and compliance calls pass straight to the
 * service.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.remote.IBaseBean;
import com.jalvono.common.client.remote.PartFamilySession;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMSessionBean;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.item.ItemUtil;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.materialdeclaration.IMaterialDeclarationService;
import com.jalvono.pgc.materialdeclaration.PartInfo;
import com.jalvono.pgc.rollup3.VOExternalCompositionSubstance;
import com.jalvono.remote.ClientBeanLookup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.exception.ErrorMessage;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PartFamilySessionBean extends CMSessionBean {
    /**
     * Looks up the remote PartFamilySession bean; any exception during lookup is swallowed and
     * null is returned.
     */
    protected IBaseBean getClientSession() {
        IBaseBean session = null;
        try {
            session = (PartFamilySession) ClientBeanLookup
                    .getEjbSessionObject(PartFamilySession.class);
        } catch (Exception e) {
            session = null;
        }
        return session;
    }

    /**
     * Other methods cast this instance to IPartFamilyService, PartFamilyService or
     * IBasePartService, so it must implement all of them or those casts throw ClassCastException.
     */
    protected IBaseService getService() {
        return IPartFamilyService.INSTANCE;
    }

    /**
     * On a CMAppException both the context's transaction info and the container transaction are
     * rolled back before rethrowing; other exceptions propagate without that rollback.
     */
    public void rollupSubstances(long sessionId, CMObjectKey objKey)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPartFamilyService service = IPartFamilyService.INSTANCE;
            service.rollupSubstances(ctx, new CMObjectID(objKey));
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    /**
     * The key is resolved to an object through findObjectByKey with true before the service call;
     * unlike the rollups, a failure here triggers no rollback.
     */
    public void publishSubstances(long sessionId, CMObjectKey key, int mdoId)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPartFamilyService service = (IPartFamilyService) getService();
            service.publishSubstances(ctx, findObjectByKey(ctx, key, true),
                    mdoId);
        } catch (CMAppException e) {
            throw e;
        }
    }

    /**
     * Single-row append. Table 7 needs part details: when exactly one of the part ID attribute
     * (2000004878) or the part number attribute (2000004871) has a value, populatePartInfo adds
     * the rest, when both are set the row goes on unchanged, and when neither is set it fails.
     * Table 8 rows are prepared through prepareCompositionTableAtts, and table 9 rows get
     * substance info after creation.
     */
    public IBaseRow appendUpdateRow(long sessionId, CMObjectKey key,
            int version, int tableID, CMWarning warning,
            CMObjectKey changeKey, CMObjectKey siteKey, int[] attrIDs,
            VOCell[] values) throws RemoteException, CMAppException {
        IBaseRow irow;
        if (tableID == 7) {
            boolean hasID = false;
            boolean hasNumber = false;
            for (int i = 0; i < attrIDs.length; i++) {
                // A value of only spaces counts as present here, but populatePartInfo trims before
                // testing, so such a row passes this check yet receives no enrichment.
                if (attrIDs[i] == 2000004878 && values[i] != null
                        && values[i].getValueString().length() > 0) {
                    hasID = true;
                }
                if (attrIDs[i] == 2000004871 && values[i] != null
                        && values[i].getValueString().length() > 0) {
                    hasNumber = true;
                }
                // Once both are found the outcome (no enrichment) is fixed, so the scan can stop.
                if (hasID && hasNumber) {
                    break;
                }
            }
            // Example: attrIDs {2000004878} with value "42" gives hasID true and hasNumber false,
            // so the ID lookup path runs and appends number, manufacturer name and description.
            if ((hasID && !hasNumber) || (!hasID && hasNumber)) {
                try {
                    // The single row is wrapped in one-element arrays because populatePartInfo
                    // replaces attrIDArray[0] and valueArray[0] with longer arrays; the locals are
                    // reloaded from them afterwards.
                    CMWarning[] warnings = { warning };
                    int[][] attrIDArray = { attrIDs };
                    VOCell[][] valueArray = { values };
                    populatePartInfo(sessionId, key, tableID, warnings,
                            attrIDArray, valueArray);
                    attrIDs = attrIDArray[0];
                    values = valueArray[0];
                } catch (BatchException be) {
                    // Only one row was sent, so the first error in the batch is the one to report.
                    throw (CMAppException) be.iterator().next();
                }
            } else if (!hasID && !hasNumber) {
                // Neither the ID nor the number was supplied, so there is nothing to identify the
                // part.
                throw new CMAppException();
            }
        }
        try {
            if (tableID == 8) {
                // Same wrapping as above, since prepareCompositionInfo may replace the row's
                // arrays.
                CMWarning[] warnings = { warning };
                int[][] attrIDArray = { attrIDs };
                VOCell[][] valueArray = { values };
                prepareCompositionTableAtts(key, warnings, tableID, attrIDArray, valueArray);
                attrIDs = attrIDArray[0];
                values = valueArray[0];
            }
        } catch (BatchException e) {
            // A BatchException with no errors is ignored; the reassignment lines were skipped, so
            // the append continues with the original arrays.
            if (e.iterator().hasNext()) {
                throw (CMAppException) e.iterator().next();
            }
        }
        irow = super.appendUpdateRow(sessionId, key, version, tableID, warning,
                changeKey, siteKey, attrIDs, values);
        
        // The substance info needs the new row's ID, so it can only be filled in after the append.
        if (tableID == 9) {
            // populate substance related info for the new row
            popualteSubstanceRelatedInfo(key, new int[]{irow.getID()});
        }
        return irow;
    }

    /**
     * Bulk creation of substance rows (table 9 only) under parent row rowID. Each external
     * substance becomes one RequestRow that skips the modify privilege check and create-only
     * history logging. The service appends them all, then the IDs of the returned rows drive
     * populating of substance related info.
     */
    public IBaseRow[] bulkappendSubstanceRows(long sessionId, CMObjectID objID,
            int version, int tableID, CMWarning[] warnings, int rowID,
            VOExternalCompositionSubstance[] externalCompositionSubstance)
            throws RemoteException, CMAppException {
        if (tableID != 9) {
            throw new CMAppException();
        }

        IClientContext ctx = super.getClientContext(sessionId);
        IBaseRow[] resultRows = null;

        // warnings is indexed with the same index as externalCompositionSubstance, so it must be
        // at least as long.
        RequestRow[] requests = new RequestRow[externalCompositionSubstance.length];

        // These five attribute IDs line up position by position with the five strings built by
        // getCompositionSubCellValues.
        int[] dirtyAttrIDs = { 2000004353, 2000004385, 2000003000, 2000001390,
                2000001387 };

        for(int ii = 0; ii < requests.length; ii++) {
            // A null substance yields a null values array for its request.
            String[] values = getCompositionSubCellValues(externalCompositionSubstance[ii]);
    
            requests[ii] = createRequestRow(tableID, warnings[ii], rowID, dirtyAttrIDs, values, null, null);
            requests[ii].setParentRowID(rowID);
            requests[ii].setCreateUser(ctx.getUserID());
            requests[ii].setSkipModifyPrivCheck(true);
            requests[ii].setSkipModifyHistoryLogForCreateOnly(true);
    
            values = null;
        }

        IPartFamilyService pf = (IPartFamilyService) getService();
        try {
            resultRows = pf.appendUpdateSubstanceRows(ctx, objID, version, tableID, warnings,
                    requests);
            requests = null;
        } catch (BatchException e) {
            // If the batch carries no errors it is swallowed; resultRows stays null, no substance
            // info is populated and null is returned.
            if (e.iterator().hasNext()) {
                throw (CMAppException) e.iterator().next();
            }
        }
        
        // popualte Substance Related Info for substance table row creation
        IntArray rowIds = new IntArray(externalCompositionSubstance.length);
        if (null != resultRows) {
            // Only non-null result rows contribute IDs, so a partly filled result still gets info
            // for the rows that exist.
            for (int i = 0; i < resultRows.length; i++) {
                if (null != resultRows[i]) 
                    rowIds.add(resultRows[i].getID());
            }
        }

        if (rowIds.size() > 0) {
            popualteSubstanceRelatedInfo(objID.getKey(), rowIds.toArray());
        }
        
        return resultRows;
    }

    /**
     * Turns one external substance into the five cell strings: name, class ID, mass as given,
     * calculated PPM and compliance status. A PPM or compliance of 0 becomes an empty string.
     * Compliance 1 to 6 is written as its decimal form, so 3 gives "3", while 7 or -1 throws error
     * 90229.
     */
    private String[] getCompositionSubCellValues(
            VOExternalCompositionSubstance externalCompositionSubstance) throws CMAppException {
        if (externalCompositionSubstance == null) {
            return null;
        }
        String[] strs = new String[5];
        strs[0] = externalCompositionSubstance.getSubstance_name();
        strs[1] = String.valueOf(externalCompositionSubstance.getClassId());
        strs[2] = externalCompositionSubstance.getMass();
        if (externalCompositionSubstance.getCalcPPM() == 0) {
            strs[3] = "";
        } else {
            strs[3] = String.valueOf(externalCompositionSubstance.getCalcPPM());
        }

        int calculatedCompliance = externalCompositionSubstance.getCompliance_status();
        if (calculatedCompliance == 0) {
            strs[4] = "";
        } else if (calculatedCompliance > 0 && calculatedCompliance <= 6) {
            strs[4] = String.valueOf(calculatedCompliance);
        } else {
            throw new CMAppException(90229,
                    PCMessagesI18N.PGC_SET_CAL_COMPLIANCE_OUT_OF_RANGE);
        }
        return strs;
    }
    
    /**
     * Casts the service to IBasePartService and lets ItemUtil fill the info for the given
     * substance rows of the object.
     */
    private void popualteSubstanceRelatedInfo(CMObjectKey objKey, int[] subsRowIds) throws RemoteException, CMAppException {
        IBasePartService partService = (IBasePartService) getService();
        ItemUtil.popualteSubstanceRelatedInfo(partService, objKey, subsRowIds);
    }
    
    /**
     * The arrays of arrays are handed on so prepareCompositionInfo can replace the row entries;
     * callers read index 0 back after the call.
     */
    private void prepareCompositionTableAtts(CMObjectKey objKey, CMWarning[] warnings, int tableId, int[][] attrIDArray, VOCell[][] valueArray)
        throws CMAppException, BatchException {
        IBasePartService partService = (IBasePartService) getService();
        partService.prepareCompositionInfo(objKey, tableId, attrIDArray, valueArray, warnings);
    }

    /**
     * Bulk append. For table 7, rows are first enriched; records that fail are dropped, the rest
     * are compacted and passed to the parent, and any error from either stage is reported by
     * original record position. When any error occurs, the rows that did succeed travel inside the
     * thrown BatchException as results rather than being returned.
     */
    public IBaseRow[] bulkAppendUpdateRow(long sessionId, CMObjectKey objKey,
            int version, int tableID, CMWarning[] warnings,
            CMObjectKey[] changeKeys, CMObjectKey[] siteKeys,
            int[][] attrIDArray, VOCell[][] valueArray)
            throws RemoteException, CMAppException, BatchException {
        BatchException batchException = new BatchException();
        IntArray errorRecords = new IntArray();
        // get error records that should be discard before saving data
        try {
            switch (tableID) {
            case 7:
                // Table 7 replaces null key arrays with arrays of nulls sized to warnings. For
                // other tables they stay null, and the copy loop below leaves the compacted key
                // arrays filled with nulls.
                if (changeKeys == null) {
                    changeKeys = new CMObjectKey[warnings.length];
                }
                if (siteKeys == null) {
                    siteKeys = new CMObjectKey[warnings.length];
                }
                populatePartInfo(sessionId, objKey, tableID, warnings,
                        attrIDArray, valueArray);
                break;
            }
        } catch (BatchException e) {
            // Each failed record's ErrorInfo key holds its original index as an Integer, as
            // populatePartInfoByObjNumbers sets it. A plain CMAppException from enrichment, such
            // as from the ID path, is not caught here and ends the whole call.
            batchException = e;
            Iterator it = e.iterator();
            while (it.hasNext()) {
                CMAppException ce = (CMAppException) it.next();
                errorRecords.add(((Integer) ce.getInfo().getKey()));
            }
        }

        int sz = warnings.length;
        int failsz = errorRecords.size();
        // When every record failed there is nothing to save. With zero records both counts are 0,
        // so an empty BatchException is thrown.
        if (failsz == sz) {
            throw batchException;
        }

        // Example: 3 records with an error at index 1 give sz 3 and failsz 1, so the new arrays
        // have length 2 and cachedIndex becomes {0→0, 1→2}.
        CMWarning[] newWarning = new CMWarning[sz - failsz];
        CMObjectKey[] newChangeKeys = new CMObjectKey[sz - failsz];
        CMObjectKey[] newSiteKeys = new CMObjectKey[sz - failsz];
        int[][] newAttrIDArray = new int[sz - failsz][];
        VOCell[][] newValueArray = new VOCell[sz - failsz][];

        int index = 0;
        Map cachedIndex = new HashMap();
        for (int i = 0; i < sz; i++) {
            if (!errorRecords.contains(i)) {
                newWarning[index] = warnings[i];
                if (changeKeys != null) {
                    newChangeKeys[index] = changeKeys[i];
                }
                if (siteKeys != null) {
                    newSiteKeys[index] = siteKeys[i];
                }
                newAttrIDArray[index] = attrIDArray[i];
                newValueArray[index] = valueArray[i];
                // cachedIndex maps each position in the compacted arrays back to the record's
                // position in the caller's arrays.
                cachedIndex.put(new Integer(index), new Integer(i));
                index++;
            }
        }
        IBaseRow[] baseRows = null;
        try {
            // error indexes reported by this call are mapped back to the
            // original record positions
            baseRows = super.bulkAppendUpdateRow(sessionId, objKey, version,
                    tableID, newWarning, newChangeKeys, newSiteKeys,
                    newAttrIDArray, newValueArray);
        } catch (BatchException e) {
            Iterator it = e.iterator();
            while (it.hasNext()) {
                CMAppException ce = (CMAppException) it.next();
                ErrorInfo info = ce.getInfo();
                Integer idxKey = (Integer) info.getKey();
                // Example: with cachedIndex {0→0, 1→2}, an error the parent reports at index 1 is
                // relabelled as index 2, so the caller sees its own record number.
                ce.setInfo(new ErrorInfo(cachedIndex.get(idxKey)));
                batchException.add(ce);
            }
            // Rows the parent did save despite the errors are carried as results of the combined
            // exception.
            Iterator resultIter = e.resultIterator();
            while (resultIter.hasNext()) {
                IBaseRow sRow = (IBaseRow) resultIter.next();
                batchException.addResult(sRow);
            }
        }
        // Errors may come from enrichment, from the parent call or from both; successful rows are
        // then added as results so callers still receive them.
        if (batchException.iterator().hasNext()) {
            if (baseRows != null) {
                for (int j = 0; j < baseRows.length; j++) {
                    batchException.addResult(baseRows[j]);
                }
            }
            throw batchException;
        }
        return baseRows;
    }

    /**
     * The first record alone decides the path for the whole batch: a trimmed part ID without a
     * number sends every record through the ID lookup, a number without an ID sends every record
     * through the number lookup, and anything else leaves the arrays unchanged. attrIDArray and
     * valueArray need at least one entry when warnings is non-empty.
     */
    private void populatePartInfo(long sessionId, CMObjectKey objKey,
            int tableID, CMWarning[] warnings, int[][] attrIDArray,
            VOCell[][] valueArray) throws BatchException, CMAppException {
        int len = warnings.length;
        if (len <= 0) {
            return;
        }
        IClientContext ctx = super.getClientContext(sessionId);
        boolean bInputID = false;
        boolean bInputNumber = false;
        int[] attrIDs = attrIDArray[0];
        String[] values = convertAttValues(valueArray[0]);
        for (int j = 0; j < attrIDs.length; j++) {
            if (attrIDs[j] == 2000004871 && values[j] != null
                    && values[j].trim().length() > 0) {
                bInputNumber = true;
            }
            if (attrIDs[j] == 2000004878 && values[j] != null
                    && values[j].trim().length() > 0) {
                bInputID = true;
            }
        }
        if (bInputID && !bInputNumber) {
            populatePartInfoByObjIDs(ctx, objKey, tableID, warnings,
                    attrIDArray, valueArray);
        } else if (bInputNumber && !bInputID){
            populatePartInfoByObjNumbers(ctx, objKey, tableID, warnings,
                    attrIDArray, valueArray);
        }
    }

    /**
     * Looks up part details by part ID. The first pass parses each record's ID and class and sorts
     * the ID into the manufacturer-part list (class 1483) or the item list. After validation, each
     * record gets the part number, manufacturer name and description appended. Any exception,
     * including the validation error, is wrapped in one CMAppException rather than a per-record
     * batch error.
     */
    private void populatePartInfoByObjIDs(IClientContext ctx,
            CMObjectKey objKey, int tableID, CMWarning[] warnings,
            int[][] attrIDArray, VOCell[][] valueArray)
            throws BatchException, CMAppException {
        IntArray itemIDs = new IntArray();
        IntArray mfrPartIDs = new IntArray();
        int partNumberAttrID = 2000004871;
        int mfrNameAttrID = 2000004872;
        int partDescAttrID = 2000004873;
        int partIDAttrID = 2000004878;
        int partClassAttrID = 2000004879;
        // add some infomation to array which will be set to the mssdata because
        // attrIDArray including values which are not set below
        int[] keyAttrIDs = { partNumberAttrID, mfrNameAttrID, partDescAttrID };
        int keyAttrIDLen = keyAttrIDs.length;
        String[] keyValues = null;
        // partClass and partID live outside the record loop, so a record missing either attribute
        // reuses the previous record's value.
        int partClass = 0;
        int partID = 0;
        IntArray partIDIndex = new IntArray();
        int[] attrIDs = attrIDArray[0];
        String[] values = convertAttValues(valueArray[0]);
        try {
        for (int i = 0; i < warnings.length; i++) {
            attrIDs = attrIDArray[i];
            values = convertAttValues(valueArray[i]);
            for (int j = 0; j < attrIDs.length; j++) {
                if (attrIDs[j] == partIDAttrID) {
                    partID = Integer.parseInt(values[j]);
                    partIDIndex.append(j);
                }else if( attrIDs[j] == partClassAttrID) {
                    partClass = Integer.parseInt(values[j]);
                }
            }
            if (partClass == 1483) {
                mfrPartIDs.append(partID);
            } else {
                itemIDs.append(partID);
            }
        }
            List partInfos = new ArrayList();
            // validatePartsInfo fills partInfos with the details it finds for the given IDs.
            boolean validItems = IPartFamilyService.INSTANCE
                    .validatePartsInfo(partInfos, itemIDs, mfrPartIDs);
            if (!validItems) {// some IDs could not be resolved to parts
                // The message names nodes 901 and 1476 and the class of the object being edited.
                String itemClsName = ADNode.getNodeByID(901)
                        .getName();
                String mfrPartClsName = ADNode
                        .getNodeByID(1476).getName();
                String thisClsName = ADNode.getNodeByID(objKey.getObjClass())
                        .getName();
                throw new CMAppException(90119,
                        PCMessagesI18N.PGC_PF_ALL_PARTS_INVALID, new String[] {
                                itemClsName, mfrPartClsName, thisClsName });
            }
            for (int i = 0; i < warnings.length; i++) {
                attrIDs = attrIDArray[i];
                values = convertAttValues(valueArray[i]);

                if (attrIDs != null && attrIDs.length > 0) {
                    VOCell[] cellValues = valueArray[i];
                    int length = attrIDs.length;
                    // Each row grows by the three key attributes; keyValues starts as three nulls,
                    // which stay when no PartInfo matches.
                    int[] newAttrIDs = new int[length + keyAttrIDLen];
                    VOCell[] newValues = new VOCell[length + keyAttrIDLen];
                    keyValues = new String[keyAttrIDLen];
                    // Every PartInfo is checked, so if more than one matches the record's ID the
                    // last one wins.
                    for (int j = 0; j < partInfos.size(); j++) {
                        // partIDIndex.get(i) assumes each record holds exactly one part ID
                        // attribute, so entry i belongs to record i. If no PartInfo matches,
                        // keyValues holds only nulls.
                        if (Integer.parseInt(values[partIDIndex.get(i)]) == ((PartInfo)partInfos
                                .get(j)).getPartID()) {
                            keyValues = new String[] {
                                    ((PartInfo) partInfos.get(j)).getPartNumber(),
                                    ((PartInfo) partInfos.get(j)).getMfrName(),
                                    ((PartInfo) partInfos.get(j)).getPartDesc() };
                        }
                    }
                    populatePartInfo(attrIDs, cellValues, newAttrIDs, newValues,
                            keyAttrIDs, keyValues);
                    attrIDArray[i] = newAttrIDs;
                    valueArray[i] = newValues;
                }
            }
        } catch (Exception e) {
            throw new CMAppException(e);
        }
    }

    /**
     * Looks up part details by part number. The first pass marks a record as class 1483 when its
     * manufacturer name is non-blank, otherwise 10000, and splits the records into two lists;
     * mp_IDX maps each record index to its position within its own list. Both lists are validated,
     * then every record is checked: an unresolved part records an error tagged with the record
     * index, a resolved one gets part ID, class and description appended. All records are
     * processed before the collected errors are thrown.
     */
    private void populatePartInfoByObjNumbers(IClientContext ctx,
            CMObjectKey objKey, int tableID, CMWarning[] warnings,
            int[][] attrIDArray, VOCell[][] valueArray)
            throws BatchException, CMAppException {
        int partNumberAttrID = 2000004871;
        int mfrNameAttrID = 2000004872;
        int partDescAttrID = 2000004873;
        int partIDAttrID = 2000004878;
        int partClassAttrID = 2000004879;
        BatchException batchEx = new BatchException();
        // add some infomation to array which will be set to the mssdata because
        // attrIDArray including values which are not set below
        int[] keyAttrIDs = { partIDAttrID, partClassAttrID, partDescAttrID};
        int keyAttrIDLen = keyAttrIDs.length;
        String[] keyValues = null;
        List partInfos = new ArrayList();
        List mfrpartInfos = new ArrayList();
        int idxPart = 0;
        int idxMfrPart = 0;
        List allPartInfos = new ArrayList();
        Map mp_IDX = new HashMap();
        for (int i = 0; i < warnings.length; i++) {

            int[] attrIDs = attrIDArray[i];
            String[] values = convertAttValues(valueArray[i]);
            int partClass = 10000;
            String partNumber = null;
            String mfrName = null;
            int sz = attrIDs.length;
            for (int j = 0; j < sz; j++) {
                if (attrIDs[j] == partNumberAttrID) {// Part Number
                    partNumber = values[j];
                } else if (attrIDs[j] == mfrNameAttrID) {
                    mfrName = values[j];
                    if (mfrName != null && mfrName.trim().length() > 0) {
                        partClass = 1483;
                    }
                }
            }
            PartInfo partInfo = null;
            partInfo = new PartInfo(partNumber, mfrName, 0, null, null);
            partInfo.setPartClass(partClass);
            allPartInfos.add(partInfo);

            if (partClass == 10000) {
                partInfos.add(partInfo);
                // Example: records [A without manufacturer, B with manufacturer "X", C without]
                // give partInfos [A, C], mfrpartInfos [B] and mp_IDX {0→0, 1→0, 2→1}.
                mp_IDX.put(new Integer(i), new Integer(idxPart++));
            } else {
                mfrpartInfos.add(partInfo);
                mp_IDX.put(new Integer(i), new Integer(idxMfrPart++));
            }
        }
        // Results are read by the same positions as the input lists, with null marking a part that
        // could not be resolved.
        List validItems = IMaterialDeclarationService.INSTANCE
                .validatePartsInPC(partInfos, 10000, false, false);
        List validMfrParts = IMaterialDeclarationService.INSTANCE
                .validatePartsInPC(mfrpartInfos, 1483, false, false);
        for (int i = 0; i < warnings.length; i++) {

            int[] attrIDs = attrIDArray[i];
            String[] values = convertAttValues(valueArray[i]);
            PartInfo oPartInfo = (PartInfo) allPartInfos.get(i);
            int partClass = oPartInfo.getPartClass();

            int idx = 0;
            if (mp_IDX.get(new Integer(i)) != null) {
                idx = ((Integer) mp_IDX.get(new Integer(i))).intValue();
            }
            PartInfo validPartInfo = null;
            // The first pass sets only 10000 or 1483, so class 1483 records read the
            // manufacturer-part results and all others read the item results.
            if (partClass != 10000 && partClass != 9000) {
                validPartInfo = (PartInfo) validMfrParts.get(idx);
            } else {
                validPartInfo = (PartInfo) validItems.get(idx);
            }

            try {
            if (validPartInfo == null) {
                String partClsName = ADNode.getNodeByID(partClass).getName();
                String thisClsName = ADNode.getNodeByID(objKey.getObjClass())
                        .getName();
                // Manufacturer parts are identified by number plus manufacturer name, so that
                // error also names the manufacturer attribute and value.
                if (partClass == 1483) {
                    String mfrAttrName = ADNode.getNodeByID(mfrNameAttrID)
                            .getName();
                    throw new CMAppException(
                            90118,
                            new ErrorMessage(
                                    PCMessagesI18N.PGC_MDO_MFRPART_PC_INVALID,
                                    new String[] { partClsName,
                                            oPartInfo.getPartNumber(),
                                            mfrAttrName,
                                            oPartInfo.getMfrName(),
                                            thisClsName }));
                } else {
                    throw new CMAppException(
                            90082,
                            PCMessagesI18N.PGC_MDO_PART_PC_INVALID, new String[] {
                            		partClsName,
                            		oPartInfo.getPartNumber(),
                                    thisClsName });
                }
            } else {
                // The class stored on the row comes from the validated part, not from the class
                // guessed in the first pass.
                partClass = validPartInfo.getPartClass();
                if (attrIDs != null && attrIDs.length > 0) {
                    VOCell[] cellValues = valueArray[i];
                    int length = attrIDs.length;
                    int[] newAttrIDs = null;
                    VOCell[] newValues = null;

                    keyValues = new String[] { validPartInfo.getPartID() + "",
                            partClass + "", validPartInfo.getPartDesc()};
                    newAttrIDs = new int[length + keyAttrIDLen];
                    newValues = new VOCell[length + keyAttrIDLen];

                    populatePartInfo(attrIDs, cellValues, newAttrIDs,
                            newValues, keyAttrIDs, keyValues);
                    attrIDArray[i] = newAttrIDs;
                    valueArray[i] = newValues;
                }
            }
            } catch (CMAppException e) {
                // The record index becomes the error key, which bulkAppendUpdateRow reads to drop
                // this record before saving.
                ErrorInfo err = new ErrorInfo(new Integer(i));
                e.setInfo(err);
                batchEx.add(e);
            }
        }
        
        if(batchEx.iterator().hasNext()) {
            throw batchEx;
        }
    }

    /**
     * Copies the original attributes and values to the front of the new arrays, which must have
     * room for len plus keyAttrIDs.length entries, then appends the key attributes. The part
     * number attribute always gets a text cell. Other keys become VOCellID when they parse as
     * integers and text otherwise, including null. Example: {"42", "1483", "Bolt"} gives
     * VOCellID(42), VOCellID(1483) and VOCellText("Bolt").
     */
    private void populatePartInfo(int[] attrIDs, VOCell[] values,
            int[] newAttrIDs, VOCell[] newValues, int[] keyAttrIDs,
            String[] keyValues) {
        if (attrIDs == null || attrIDs.length == 0) {
            return;
        }
        int len = attrIDs.length;
        System.arraycopy(attrIDs, 0, newAttrIDs, 0, len);
        System.arraycopy(values, 0, newValues, 0, len);

        for (int i = 0; i < keyAttrIDs.length; i++) {
            newAttrIDs[len + i] = keyAttrIDs[i];
            int valueNumber = 0;
            if( keyAttrIDs[i] == 2000004871) {
                newValues[len + i] = new VOCellText(keyValues[i]);
            }else {
                try {
                    valueNumber = Integer.parseInt(keyValues[i]);
                    newValues[len + i] = new VOCellID(valueNumber);
                }catch( Exception e) {
                    newValues[len + i] = new VOCellText(keyValues[i]);
                }
            }
        }
        attrIDs = newAttrIDs;
        values = newValues;
    }

    /**
     * Uses the same rollback-then-rethrow handling as rollupSubstances, passing along the new
     * rollup date.
     */
    public void rollupCompliance(long sessionId, CMObjectKey objKey, Date newRollupDate)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPartFamilyService service = IPartFamilyService.INSTANCE;
            service.rollupCompliance(ctx, new CMObjectID(objKey), newRollupDate);
        } catch (CMAppException e) {
            ctx.rollbackTransactionInfo();
            super.rollbackTransaction();
            throw e;
        }
    }

    public Date getComplianceRollupDate(long sessionId, CMObjectKey objKey)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            IPartFamilyService service = (IPartFamilyService) getService();
            return service.getComplianceRollupDate(ctx, new CMObjectID(objKey));
        } catch (CMAppException e) {
            throw e;
        }
    }

    /**
     * Casts to the concrete PartFamilyService, which provides this method.
     */
    public int getPartFamilyAttrValueFromDB(long sessionId, CMObjectID objId)
            throws RemoteException, CMAppException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            PartFamilyService service = (PartFamilyService) getService();
            return service.getPartFamilyAttrValueFromDB(ctx, objId);
        } catch (CMAppException e) {
            throw e;
        }
    }

    /**
     * Always uses the ByEx variant, passing null as the fourth argument and the ID of the chosen
     * list value as the compliance.
     */
    public void setCalculatedComplianceForPartSpecByEx(long sessionId,
            CMWarning warning, CMObjectKey partKey, int specId,
            VOCellListValue calCompliance) throws RemoteException,
            CMAppException, BatchException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            PartFamilyService service = (PartFamilyService) getService();
            service.setCalculatedComplianceForPartSpecByEx(ctx, warning,
                    new CMObjectID(partKey), null, specId, calCompliance
                            .getID());
        } catch (CMAppException e) {
            throw e;
        }
    }
    /**
     * When canBeModified is false this behaves like the overload above; when true it calls
     * setCalculatedComplianceForPartSpec with the same arguments.
     */
    public void setCalculatedComplianceForPartSpecByEx(long sessionId,
            CMWarning warning, CMObjectKey partKey, int specId,
            VOCellListValue calCompliance,boolean canBeModified) throws RemoteException,
            CMAppException, BatchException {
        IClientContext ctx = super.getClientContext(sessionId);
        try {
            PartFamilyService service = (PartFamilyService) getService();
            if( !canBeModified ) {
                service.setCalculatedComplianceForPartSpecByEx(ctx, warning,
                    new CMObjectID(partKey), null, specId, calCompliance.getID());
            }else {
                service.setCalculatedComplianceForPartSpec(ctx, warning,
                        new CMObjectID(partKey), null, specId, calCompliance.getID());
            }
            
        } catch (CMAppException e) {
            throw e;
        }
    }

    /**
     * Resets the summary compliance through the DAO, keyed by the numeric object ID, then
     * invalidates table 0 of the object through ObjectAgent.
     */
    public void calculateOverallCompliance(long sessionId, CMWarning warning,
            CMObjectKey objectKey) throws RemoteException, CMAppException {
        PFComplianceDAO dao = PFComplianceDAO.getInstance();
        dao.resetSummaryCompliance(objectKey.getObjID());
        ObjectAgent.invalidateTable(new CMObjectID(objectKey), 0);
    }

    protected void setDirtyValues(IClientContext ctx, int tableID,
            CMObjectID id, int objNameAttID, RequestRow request)
            throws BatchException, CMAppException, RemoteException {
        // For table 7 the dirty values are rebuilt from the object the row refers to, not taken
        // from the client: its number, normalised through fixAttValue, along with its ID, class,
        // manufacturer name and description. All five are stored as text cells.
        if (tableID == 7) {
            CMObjectID rowObj = request.getRowObjectID();
            IBaseService childService = ServiceLookup.getService(rowObj
                    .getObjClass());
            String rowObjName = null;
            rowObjName = childService.getNumber(ctx, rowObj);
            rowObjName = CellValueBuilder.fixAttValue(ctx, AgAdminData
                    .getClassAttribute(id, objNameAttID), rowObjName);
            int objClass = rowObj.getObjClass();
            String partDesc = null;
            String mfrName = null;
            String partName = null;
            String mfrDelimiter = "::";
            if (rowObjName != null) {
                // The description is only fetched when a number was found.
                partDesc = getPartDescription(ctx, rowObj, objClass);
            }
            // Manufacturer-part numbers are split at the first "::": "Acme::R-100" gives
            // manufacturer "Acme" and part "R-100". Because the test is index > 0, a name starting
            // with "::" is not split.
            if (rowObjName != null && objClass == 1483) {
                int index = rowObjName.indexOf(mfrDelimiter);
                if (index > 0) {
                    mfrName = rowObjName.substring(0, index);
                    partName = rowObjName.substring(index + 2);
                    rowObjName = partName;
                }
            } 

            int[] attrIDs = { objNameAttID, 2000004878, 2000004879, 2000004872,
                    2000004873};
            VOCell[] values = { new VOCellText(rowObjName),
                    new VOCellText(Integer.toString(rowObj.getObjectID())),
                    new VOCellText(Integer.toString(rowObj.getObjClass())),
                    new VOCellText(mfrName), new VOCellText(partDesc)};
            int[][] newAttrIDArray = { attrIDs };
            VOCell[][] newValueArray = { values };
            request.setDirtyAttrIDs(newAttrIDArray[0]);
            request.setDirtyValues(newValueArray[0]);
        } else {
            super.setDirtyValues(ctx, tableID, id, objNameAttID, request);
        }
    }

    /**
     * Returns the service for the object's class; getPartDescription casts it to the item or
     * manufacturer part service.
     */
    public IBaseService getParentObj(CMObjectID id) {
        return ServiceLookup.getService(id);
    }

    /**
     * Classes 10000 and 9000 read attribute 1059 at site 0 and revision 0 through the item
     * service, class 1483 reads attribute 3566 through the manufacturer part service, and any
     * other class, or a null cell, gives null.
     */
    private String getPartDescription(IClientContext ctx, CMObjectID itemID,
            int rowObjClass) throws CMAppException {
        VOCell descCell = null;
        if (rowObjClass == 10000 || rowObjClass == 9000) {
            IItemService item = (IItemService) getParentObj(itemID);
            descCell = item.getCellValueByAttSiteRev(ctx, itemID,
                    1059, 0, 0);
        } else if (rowObjClass == 1483) {
            IMfrPartService mfrPart = (IMfrPartService) getParentObj(itemID);
            descCell = mfrPart.getAttrCellValue(ctx, itemID,
                    3566);
        }
        return descCell == null ? null : descCell.getValueString();
    }

    public IDName[] getAllPartFamilies(long sessionId, int classID, int type)
            throws CMAppException {
        // The session ID only goes to getClientContext; the lookup uses the class ID and type
        // alone.
        super.getClientContext(sessionId);
        IBaseService service = getService();
        return ((IPartFamilyService) service).getAllPartFamilies(classID, type);

    }

    /**
     * Every table gets the same RequestRow with the create user set; table 9 rows additionally
     * have their parent row reference moved out of the attribute list.
     */
    protected RequestRow getRequestRow(IClientContext ctx, CMObjectKey key,
            int tableID, CMWarning warning, int rowID, int[] attrIDs,
            String[] values, CMObjectKey changeKey, CMObjectKey siteKey)
            throws CMAppException {
        RequestRow request;
        switch (tableID) {
        case 9:
            request = new RequestRow(tableID, warning, rowID, attrIDs, values, CMObjectID
                    .createCMObjectID(changeKey), CMObjectID
                    .createCMObjectID(siteKey));
            request = filterOutParentId(request);
            break;
        default:
            request = new RequestRow(tableID, warning, rowID, attrIDs, values, CMObjectID
                    .createCMObjectID(changeKey), CMObjectID
                    .createCMObjectID(siteKey));
            break;
        }
        request.setCreateUser(ctx.getUserID());
        return request;
    }

    /**
     * Finds the first parent-reference attribute, parses its value as an int, and removes it from
     * both arrays while keeping the order of the rest. Example: attributes {a, P, b} with values
     * {"x", "17", "y"} become {a, b} and {"x", "y"} with parent row 17. With no such attribute the
     * parent row ID is set to 0. A non-numeric value throws NumberFormatException.
     */
    private RequestRow filterOutParentId(RequestRow request)
            throws CMAppException {
        int[] attrIDs = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();
        int parentRowID = 0;
        if (attrIDs != null && attrIDs.length > 0) {
            int parentIDAttrID = 2000011077; // parent row reference
            int sz = attrIDs.length;
            int index = -1;
            for (int j = 0; j < sz; j++) {
                if (attrIDs[j] == parentIDAttrID) {
                    index = j;
                    parentRowID = Integer.parseInt(values[j]);
                    break;
                }
            }
            if (index >= 0) {
                int[] newIDs = new int[sz - 1];
                String[] newValues = new String[sz - 1];
                int j = 0;
                for (int i = 0; i < sz; i++) {
                    if (i == index) {
                        continue;
                    }
                    newIDs[j] = attrIDs[i];
                    newValues[j] = values[i];
                    j++;
                }
                attrIDs = newIDs;
                values = newValues;
            }
        }
        request.setDirtyAttrIDs(attrIDs);
        request.setDirtyValues(values);
        request.setParentRowID(parentRowID);
        return request;
    }

}
