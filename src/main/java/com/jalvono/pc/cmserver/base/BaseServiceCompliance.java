/*
 * Backs a table of compliance rows in which subclasses supply the table ID and the regulation,
 * compliancy and exemption attribute IDs that drive every check. rowValidation rejects requests
 * whose revision belongs to one of four classes, then looks only at dirty attributes: it blocks a
 * regulation already in the table, keeps the declaration and the exemption consistent, and checks
 * exemption values against the spec title block through validateExemptions. The save overrides
 * check privilege 9 on the regulation attribute before calling the superclass. Afterwards they
 * write history entries or register a rollup event. getRow reads rows from the object cache, and
 * validation and delete both depend on it.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.StringUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorMessage;

import java.util.Iterator;

public abstract class BaseServiceCompliance extends BaseServiceTable 
{
	/**
	 * getTableID selects the cached table that getRow scans; the three attribute getters below
	 * feed validation, privilege checks and history logging.
	 */
	public abstract int getTableID();
	public abstract int getRegulationAttrID();
	public abstract int getCompliancyAttrID();
	public abstract int getExemptionAttrID();
	
    public boolean useDAO()
    {
        return true;
    }
    
    /**
     * Works only on the request's dirty attributes; when only one of the declaration and exemption
     * pair is in the request, the other comes from the cached row with the same row ID.
     */
    public void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request) throws CMAppException
    {
        CMObjectID changeID = request.getRevision();
        // With no revision the class is 0, which isNonECOorNonMCO never rejects, so requests
        // without a revision pass this check.
        int changeClass = changeID != null ? changeID.getObjClass() : 0;
        if (isNonECOorNonMCO(changeClass)) {
            String changeClsName = ADNode.getNodeByID(changeClass).getName();
            throw new CMAppException(90122, PCMessagesI18N.PGC_PART_SPEC_WITH_INVALID_REV, changeClsName);
        } 
        // values is read at the same index as dirtyIDs, so the two arrays are expected to be
        // parallel; a null dirty list skips every later check.
        int[] dirtyIDs = request.getDirtyAttrIDs();
        String[] values = request.getDirtyValues();
        if (dirtyIDs == null)
            return; 
        boolean foundDecl = false;
        boolean passWithEx = false;
        boolean foundEx = false;
        boolean hasEx = false;
        String exemptVal = null;
        int attID = 0;
        // foundDecl and foundEx record that an attribute is in the request, while passWithEx and
        // hasEx record what its value implies.
        for (int i = 0; i < dirtyIDs.length; i++) {
            attID = dirtyIDs[i];
            if (attID == getRegulationAttrID()) {
                VOCell cell = row.getCellValueByAtt(getRegulationAttrID());
                // The regulation value is taken from the row rather than values[i]; checkForDups
                // also stamps the resolved regulation object's ID and class onto the row.
                checkForDups(hContext, id, row, request, cell.getValueString());
            } else if (attID == getCompliancyAttrID()) {
                foundDecl = true;
                String strValue = values[i];
                if (strValue != null && strValue.length() != 0)
                {
                    // An empty declaration leaves passWithEx false; a value the Byte constructor
                    // cannot parse ends validation with a NumberFormatException.
                    byte decl = (new Byte(strValue)).byteValue();
                    if (decl == 2) {
                        passWithEx = true;
                    }
                } 
            } else if (attID == getExemptionAttrID()) {
                foundEx = true;
                if (values[i] != null && values[i].length() != 0) {
                    hasEx = true;
                    exemptVal = values[i];
                } 
            } 
        } 
        // Example: the request changes only the declaration to 2 and the cached row already holds
        // a non-null exemption, so hasEx becomes true and no error follows. When both or neither
        // attribute is in the request, the cache is not consulted.
        if (foundDecl && !foundEx || !foundDecl && foundEx) {
            BaseRow cacheRow = getRow(hContext, id, request.getRowID());
            // A row missing from the cache, such as a new row, leaves the flags set by the request
            // alone.
            if (cacheRow != null)
                if (!foundEx) {
                    if (cacheRow.findColumn(getExemptionAttrID()) != -1 && cacheRow.getValueByAtt(getExemptionAttrID()) != null) {
                        hasEx = true;
                    }
                } else if (!foundDecl && cacheRow.findColumn(getCompliancyAttrID()) != -1) {
                    String declStr = cacheRow.getValueByAtt(getCompliancyAttrID());
                    if (declStr != null && (new Byte(declStr)).byteValue() == 2) {
                        passWithEx = true;
                    }
                }  
        } 
        // a "pass with exemption" declaration and an exemption value must come together
        if ((foundDecl || foundEx) && (passWithEx && !hasEx || !passWithEx && hasEx)) {
			// The message names both attributes and the display value of the entry with ID 2 in
			// list 2000002025; if no entry has ID 2, that argument stays null.
			String declAttrStr = ADNode.getNodeByID(getCompliancyAttrID()).getName();
			String exemptAttrStr = ADNode.getNodeByID(getExemptionAttrID()).getName();
			IDName[] names = null;
			String exemptValStr = null;
			names = ListFactory.getList(2000002025).getIDNameList();
			for (int i = 0; i < names.length; i++) {
				if (names[i].getID() == 2) {
					exemptValStr = names[i].getValue();
					break;
				}
			}
			String[] args = { declAttrStr, exemptAttrStr, declAttrStr, exemptValStr };
			throw new CMAppException(90077, new ErrorMessage(PCMessagesI18N.PGC_DECLCOMPLIANCY_EXEMPTION_NOT_MATCH,args));
        }
		// exemptVal is non-null only when the request carried a non-empty exemption; the request
		// row stands in when the cache has no row with this ID.
		if (exemptVal != null) {
			BaseRow cacheRow = getRow(hContext, id, request.getRowID());
			if (cacheRow == null)
				cacheRow = row;
			if (cacheRow != null) {
				VOCellText specName = (VOCellText) cacheRow.getCellValueByAtt(getRegulationAttrID());
				// An exemption cannot be checked without a regulation name, because
				// validateExemptions resolves the spec by that name.
				if (specName == null || specName.getValueString() == null || specName.getValueString().length() == 0) {
					String exemptAttrStr = ADNode.getNodeByID(getExemptionAttrID()).getName();
					throw new CMAppException(90079, new ErrorMessage(PCMessagesI18N.PGC_NOT_EMPTY_EXEMPT, new String[] { exemptAttrStr }));
				}
				validateExemptions(hContext, specName.getValueString(), exemptVal, getExemptionAttrID());
			}
		}
    }
    
    /**
     * Returns true for exactly four class IDs; 0 is not among them.
     */
    private boolean isNonECOorNonMCO(int changeClassID) {
        if (changeClassID == 11907 || changeClassID == 7000 || changeClassID == 11000 || changeClassID == 8000)return true; 
        return false;
    }
    
    /**
     * Resolves the regulation name to an object through the number lookup of service 2000001998,
     * throws if that object is already a row in the table, and otherwise binds this row to it.
     */
    private void checkForDups(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, String regnName) throws CMAppException {
        BaseService servNumber = (BaseService) ServiceLookup.getService(2000001998);
        CMObjectID regnID = servNumber.findObjectByNumber(hContext, 2000001992, regnName, true);
        if (findDupKey(hContext, id, regnID.getObjectID(), request.getRevision())) {
            String thisClsName = ADNode.getNodeByID(regnID.getObjClass()).getName();
            throw new CMAppException(90065, PCMessagesI18N.PGC_REGNALREADYINTABLE, thisClsName, regnName);
        } 
        row.setObjID(regnID.getObjectID());
        row.setObjClass(regnID.getObjClass());
    }
    
    /**
     * Scans the whole cached table. For classes 10000 and 9000 a matching regulation counts only
     * when the row's change equals the request revision. For example, a row with regulation 5 and
     * change 70 does not block a request with revision 71. For other classes any match counts.
     */
    private boolean findDupKey(IClientContext hContext, CMObjectID id, int regnID, CMObjectID changeID) throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, id);
        BaseComplianceRow row = null;
        Iterator it = table.getIterator();
        while (it.hasNext()) {
            row = (BaseComplianceRow) it.next();
            if (row != null && row.getObjID() == regnID) {
                if (id.getObjClass() == 10000 || id.getObjClass() == 9000) {
                    if (changeID != null && changeID.getObjectID() == row.getObjectChange().intValue())return true; 
                    continue;
                } 
                return true;
            } 
        } 
        return false;
    }
    
    /**
     * The privilege check comes before the superclass insert, so nothing is written without it;
     * history event 158 records the related object's name except for class 2000002882.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        if (!hContext.hasPrivilege(9, id, getRegulationAttrID())) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        boolean result = super.insertSaveRow(hContext, id, row, request, info);
        if (id.getObjClass() != 2000002882) {
            BaseService servTable = (BaseService) ServiceLookup.getService(id);
            BaseServiceHistory hisTable = servTable.getHistoryTable();
            BaseService specService = (BaseService) ServiceLookup.getService(row.getRelatedCMObjID());
            String specName = specService.getObjectName(hContext, row.getRelatedCMObjID());
            hisTable.appendHistory(hContext, id, 158, 0, null, specName, null, null, info);
        } 
        return result;
    }
    
    /**
     * The privilege is checked with the request revision set on the context, and the earlier
     * revision is restored once the check passes.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
        CMObjectID keepRev = hContext.getRevForPart();
        hContext.setRevForPart(request.getRevision());
        if (!hContext.hasPrivilege(9, id, getRegulationAttrID())) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        hContext.setRevForPart(keepRev);
        // The row is fetched before anything is deleted, and its related object reference is kept
        // for the history entry written after the superclass delete.
        BaseRow row = getRow(hContext, id, request.getRowID());
        int specId = row.getRelatedCMObjID().getObjectID();
        boolean result = false;
        // deletePartSpecMapping runs before the superclass delete and resetSummaryCompliance runs
        // after it; both are empty hooks in this class.
        deletePartSpecMapping(hContext, request, id, specId);
        result = super.deleteSaveRow(hContext, id, request, info);
        resetSummaryCompliance(hContext, request, id);
        // Classes 2000002882, 10000 and 9000 get no history entry for the deletion.
        if (id.getObjClass() == 2000002882 || id.getObjClass() == 10000 || id.getObjClass() == 9000) return result; 
        BaseService specService = (BaseService) ServiceLookup.getService(row.getRelatedCMObjID());
        String specName = specService.getObjectName(hContext, row.getRelatedCMObjID());
        BaseService servTable = (BaseService) ServiceLookup.getService(id);
        BaseServiceHistory hisTable = servTable.getHistoryTable();
        hisTable.appendHistory(hContext, id, 159, 0, null, specName, null, null, info);
        return result;
    }
    
    /**
     * A rollup event is registered only for the four listed classes and only when the compliancy
     * attribute is dirty, and at most one event is registered per call.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        if (!hContext.hasPrivilege(9, id, getRegulationAttrID())) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
        boolean result = super.updateSaveRow(hContext, id, row, request, info);
        int[] dirtyIds = request.getDirtyAttrIDs();
        int classID = id.getObjClass();
        if (dirtyIds == null || (id.getObjClass() != 10000 && classID != 9000 && classID != 1483 && classID != 2000004409)) {
            return result;
        }
        int del_compliace_id = getCompliancyAttrID();
        for (int i = 0; i < dirtyIds.length; i++) {
            if (dirtyIds[i] == del_compliace_id) {
                CMObjectID changeID = null;
                // Only classes 10000 and 9000 pass the request revision to the rollup event; the
                // other two pass null.
                if (classID == 10000 || classID == 9000) changeID = request.getRevision(); 
                DiffRollupEvent rollupEvent = new DiffRollupEvent(id, changeID);
                rollupEvent.registerDiffRollupEvent(info);
                return result;
            } 
        } 
        return result;
    }
    
    /**
     * Without the license the row is not copied, yet the call still reports true.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {
        LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
        if (keySrv.isPGCLicensed()) return super.insertSaveAsRow(hContext, id, row, request, info); 
        return true;
    }
    
    /**
     * Null values count as empty, so a change from null to "" logs nothing; returns 1 when a type
     * 5 history entry is written, and 0 when the values match or the class has no such attribute.
     */
    public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException {
        if (oldValue == null) oldValue = ""; 
        if (newValue == null) newValue = ""; 
        if (oldValue.equals(newValue)) return 0; 
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        if (att == null) return 0; 
        BaseService servTable = (BaseService) ServiceLookup.getService(id);
        BaseServiceHistory hisTable = servTable.getHistoryTable();
        hisTable.appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null, tInfo);
        return 1;
    }
    
    /**
     * Same rules as the overload above, but writes history type 160 and passes the spec name to
     * the history entry.
     */
    public int logFieldChange(IClientContext hContext, RequestRow request, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, String specName, TransactionInfo tInfo) throws CMAppException {
        if (oldValue == null) oldValue = ""; 
        if (newValue == null) newValue = ""; 
        if (oldValue.equals(newValue)) return 0; 
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        if (att == null) return 0; 
        BaseService servTable = (BaseService) ServiceLookup.getService(id);
        BaseServiceHistory hisTable = servTable.getHistoryTable();
        hisTable.appendHistory(hContext, id, 160, attID, oldValue, newValue, null, null, specName, tInfo);
        return 1;
    }
    
    /**
     * The row's current value is logged as the new value; nothing is logged for the regulation
     * attribute itself or when the request skips history for create-only.
     */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo, int attID, String oldValue) throws CMAppException {
        String value = row.getValueByAtt(attID);
        if (!request.isSkipModifyHistoryLogForCreateOnly() && attID != getRegulationAttrID()) {
            // The regulation value serves as the spec name in the history entry.
            String specName = row.getValueByAtt(getRegulationAttrID());
            logFieldChange(hContext, request, id, attID, oldValue, value, true, specName, tInfo);
        } 
        return row;
    }
    
    /**
     * Linear scan of the cached table named by getTableID; returns the first row whose ID matches,
     * or null when there is none.
     */
    public BaseRow getRow(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException {
        IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());
        IBaseServerTable tbTable = icache.loadTable(hContext, getTableID());
        Iterator iter = tbTable.getIterator();
        BaseRow row = null;
        while (iter.hasNext()) {
            BaseRow tRow = (BaseRow) iter.next();
            if (tRow.getID() == rowID) {
                row = tRow;
                break;
            } 
            
        } 
        return row;
    }
    
	protected void resetSummaryCompliance(IClientContext hContext, RequestRow request, CMObjectID id) throws CMAppException {}

	protected void deletePartSpecMapping(IClientContext hContext, RequestRow request, CMObjectID id, int specId) throws CMAppException {}

	/**
	 * The three overloads resolve the spec by name or by ID, and all end in the CMObjectID
	 * version; the name lookup here passes false where checkForDups passes true.
	 */
	public static void validateExemptions(IClientContext hContext, String specName, String exempts, int exemptAttrId) throws CMAppException {
        BaseService servNumber = (BaseService) ServiceLookup.getService(2000001998);
		CMObjectID specID = servNumber.findObjectByNumber(hContext, 2000001992, specName, false);
		validateExemptions(hContext, specID, exempts, exemptAttrId);
    }

	public static void validateExemptions(IClientContext hContext, int specId, String exempts, int exemptAttrId) throws CMAppException {
        BaseService servID = (BaseService) ServiceLookup.getService(2000001998);
		CMObjectID specID = servID.findObjectByID(hContext, 2000001998, specId);
		validateExemptions(hContext, specID, exempts, exemptAttrId);
    }

	/**
	 * Loads the spec's table 0 with a ten-row request and reads multi-list attribute 2000001685.
	 * An empty cell rejects any exemption. Every checked entry must appear both among the cell's
	 * values and, with type 0, in the dictionary list bound to that column.
	 */
	public static void validateExemptions(IClientContext hContext, CMObjectID specID, String exempts, int exemptAttrId) throws CMAppException {
        BaseServiceTable servTable = ServiceLookup.getService(2000001998).getTable(0);
        RequestLoadTable req = new RequestLoadTable(0, new CMWarning(), 0, 10, 0);
        IBaseServerTable titleBlock = (IBaseServerTable) servTable.marshalTable(hContext, specID, req);
        VOCellMultiList cell = (VOCellMultiList)titleBlock.getCellValueByAtt(2000001685, 0);
        if (cell == null || cell.getValueString() == null || cell.getValueString().length() == 0) {
			String exemptAttrStr = ADNode.getNodeByID(exemptAttrId).getName();
			String specExemptAttrStr = ADNode.getNodeByID(2000001685).getName();
			throw new CMAppException(90078, new ErrorMessage(PCMessagesI18N.PGC_INVALID_EXEMPT, new String[] { exemptAttrStr, specExemptAttrStr }));
        }
        int col = titleBlock.getColumnInfo().findColumn(2000001685);
        // The list ID comes from the column metadata at the same index that findColumn returns for
        // attribute 2000001685.
        int specExemptionListId = titleBlock.getColumnInfo().getListIDs()[col];
        AgAdminData.getDictionary();
        IDName[] exemptionList = ADictionary.getList(specExemptionListId).getIDNameList();
        VOCellID[] allVals = cell.getValues();
        // Example: split entries [a, 3, 7, b] check only 3 and 7; each checked entry is parsed
        // with Integer.parseInt, so it must be numeric.
        String[] selectVals = StringUtil.split(exempts, ",");
        // the first and last split entries are skipped
        int i = 1;
        for (; i < selectVals.length - 1; i++) {
        	boolean unitFound = false;
        	int value = Integer.parseInt(selectVals[i]);
        	for (int j = 0; j < allVals.length; j++) {
        		VOCellID idObj = allVals[j];
        		if (idObj.getID() == value) {
                	unitFound = true;
                	break;
                }	
        	}
        	if (unitFound) {
        		unitFound = false;
        		// The scan does not stop early; any entry with a matching ID and type 0 makes the
        		// value acceptable.
        		for (int s = 0; s < exemptionList.length; s++) {
        			if (exemptionList[s].getID() == value && exemptionList[s].getType() == 0) {
        				unitFound = true;
        			}
        		}
        	}
        	if (!unitFound) {
				String exemptAttrStr = ADNode.getNodeByID(exemptAttrId).getName();
				String specExemptAttrStr = ADNode.getNodeByID(2000001685).getName();
				throw new CMAppException(90078, new ErrorMessage(PCMessagesI18N.PGC_INVALID_EXEMPT, new String[] { exemptAttrStr, specExemptAttrStr }));
        	}
        }
    }

    /**
     * Only objects of class 2000001998 can be added as rows.
     */
    public int[] getCanAddBaseClasses() { return new int[] { 2000001998 }; }


    /**
     * Maps fixed groups of attribute IDs to single source attributes; for example, 2000002469 maps
     * to 2000001969. Any other ID is looked up on sourceClassID first, then on the object's own
     * class, and yields 0 when neither class defines it.
     */
    protected int getSourceAttID(IClientContext context, CMObjectID id, BaseRow row, int sourceClassID, int attID) {
        if (attID != 2000002504 && attID != 2000001526 && attID != 2000002469 && attID != 2000002864) {
            if (attID != 2000005327 && attID != 2000001530 && attID != 2000002507 && attID != 2000002861) {
                if (attID != 2000005328 && attID != 2000002500 && attID != 2000002528 && attID != 2000002863) {
                    if (attID != 2000005329 && attID != 2000002501 && attID != 2000002549) {
                        if (attID != 2000005331 && attID != 2000002503 && attID != 2000002591) {
                            if (attID != 2000001536 && attID != 2000001539 && attID != 2000002473) {
                                CMAttInfo att = AgAdminData.getClassAttribute(context, sourceClassID, attID);
                                if (att == null)
                                    att = AgAdminData.getClassAttribute(context, id.getObjClass(), attID); 
                                return (att != null) ? att.getSourceAttID() : 0;
                            } 
                            return 2000001685;
                        } 
                        return 2000001545;
                    } 
                    return 2000001967;
                } 
                return 2000002026;
            } 
            return 2000001968;
        } 
        return 2000001969;
    }

}
