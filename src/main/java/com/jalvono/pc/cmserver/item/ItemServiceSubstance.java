/*
 * Server-side service for an item's part-substance table (table 23). It routes row saves through
 * an MDO check, copies and adds substances through the ItemSubstanceDAO singleton, and keeps
 * caches in step afterward. The copy, add and delete methods change the database through the DAO
 * and then invalidate the object's cache with ObjectAgent and the substance caches through
 * ISubstanceService. SQL and other exceptions are rethrown as CMAppException via convertException.
 * Generic row updates and deletes are refused. A new row inserted without a revision first gets
 * the substance flag, bit 10, set.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePartSubstance;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ItemServiceSubstance extends BaseServicePartSubstance 
{
    public ItemServiceSubstance()
    {
        // Every other DAO access in this class also calls ItemSubstanceDAO.getInstance(), so the
        // service and its methods share one DAO.
        setTableDAO(ItemSubstanceDAO.getInstance());
    }
    
    public int getTableID() { return 23; }

    /**
     * Each of these getters returns a fixed attribute ID for this table; changing a number changes
     * which attribute a caller reads for that role.
     */
    public int getSubstanceNameAttrID() { return 2000001535; }
    public int getSubstanceIDAttrID() { return 2000002279; }
    public int getSubstanceClassAttrID() { return 2000001376; }
    public int getSubstanceTypeAttrID() { return 2000001537; }
    protected int getCompliancyAttrID() { return 2000002106; }
    protected int getExemptionAttrID() { return 2000001391; }
    
    /**
     * Only request PIDs 97 and 56 are intercepted, and only when the row named by
     * request.getRowID() has an MDO. In that case PID 97 fails with error 90058, and PID 56 marks
     * the row invisible and skips the inherited save. Any other PID, or a row without an MDO, goes
     * to super.saveRow.
     */
    public boolean saveRow(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        //Rows that already have an MDO cannot be edited as new rows; a copy hides the original row instead.
        if ((request.getPID() == 97) || (request.getPID() == 56))
        {
            ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
            boolean publishFlag = dao.hasMDO(request.getRowID());
			if (publishFlag) {
				if (request.getPID() == 97) {
					throw new CMAppException(90058, PCMessagesI18N.PGC_PART_SUBSTANCE_INVALID_EDIT);
				} else {
					// No new row is written on this path; returning true tells the caller the save
					// succeeded.
					dao.setPartSubstanceInvisible(request.getRowID());
					return true;
				}
			}
        }

        return super.saveRow(hContext, objID, row, request, tInfo);
    }
    
    /**
     * The ratio is passed unchanged to the DAO copy. The latest flag is 1 only when objChangeKey
     * names the item's latest change; for example, copying onto an older change passes 0.
     */
    public void copySubstances(
        IClientContext hContext, 
        CMObjectID objID, 
        CMObjectKey objChangeKey, 
        CMObjectID fromObjID, 
        CMObjectKey fromObjChangeKey,
        double ratio) throws CMAppException
    {
        ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
        
        try {
            int latest = 1;
            CMObjectID latestChange = IItemService.INSTANCE.getLatestChange(hContext, objID, true);
            if (latestChange.getKey().getObjID() != objChangeKey.getObjID())
                latest = 0;
            
            dao.copySubstances(objID, objChangeKey, latest, fromObjID, fromObjChangeKey, ratio);
            
            ObjectAgent.invalidate(objID);
            ISubstanceService subsService = ISubstanceService.INSTANCE;
            // Here the no-argument form is used, while the add and delete methods pass a list of
            // affected substances.
            subsService.invalidateSubstances();
        }
        catch (SQLException ex) {
            throw CMAppException.convertException(ex);
        }
    }
    
    //Add substance from Affected Items
    public void addAISubstance(IClientContext hContext, CMObjectID objID, CMObjectID changeId) throws CMAppException
    {
        ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
        
        try {
            // The affected substances are read with change argument 0 before dao.addAISubstance
            // runs, so the list handed to invalidateSubstances reflects the rows that existed
            // before the add.
            List AffectedSubstance = null;
            // Get affected substance
            AffectedSubstance = dao.getAffectedSubstance(objID, 0);

            //Get "classname::item number revision" of affected object as source of substance
            String sourceText = AgAdminData.getClassName(hContext, objID.getObjClass());
            // For a class named Part, number P-100 and latest revision B, the source text becomes
            // "Part::P-100 B". With no revision it stays "Part::P-100".
            sourceText = sourceText.concat("::").concat(IItemService.INSTANCE.getNumber(hContext, objID));
            String revNumber = IItemService.INSTANCE.getLatestRevNumber(hContext, objID, false);
            if (revNumber != null)
                sourceText = sourceText.concat(" ").concat(revNumber);
            
            dao.addAISubstance(objID, changeId.getObjectID(), sourceText);
            
            // Invalidate the object cache and sub cache of affected object
            ObjectAgent.invalidate(objID);
            ISubstanceService subsService = ISubstanceService.INSTANCE;
            subsService.invalidateSubstances(AffectedSubstance);
        }
        catch (java.lang.Exception ex) {
            throw CMAppException.convertException(ex);
        }
    }
    
    /**
     * Same as the four-argument overload with isRefreshOBJ set to true, so caches are always
     * invalidated.
     */
    public void addAISubstance(IClientContext hContext, List objIDs, CMObjectID changeId) throws CMAppException {
    	addAISubstance(hContext, objIDs, changeId, true);
    }
    
    /**
     * Builds one source string per object in a map keyed by its object ID, then makes a single DAO
     * call for the whole list. Unlike the single-object overload, affected substances are read
     * after the add, and only when isRefreshOBJ is true. objIDs must hold CMObjectID elements, or
     * the cast fails.
     */
    public void addAISubstance(IClientContext hContext, List objIDs, CMObjectID changeId, boolean isRefreshOBJ) throws CMAppException
    {
        ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
        
        try {
        	// use hashtable to get source string.
        	Hashtable sources = new Hashtable();
        	for (int i = 0; i < objIDs.size(); i++) {
        		CMObjectID objID = (CMObjectID)objIDs.get(i);
        		//Get "classname::itemnumber revision" of affected object as source of substance
                String sourceText = AgAdminData.getClassName(hContext, objID.getObjClass());
                sourceText = sourceText.concat("::").concat(IItemService.INSTANCE.getNumber(hContext, objID));
                String revNumber = IItemService.INSTANCE.getLatestRevNumber(hContext, objID, false);
                if (revNumber != null)
                    sourceText = sourceText.concat(" ").concat(revNumber);
            // Two list entries with the same object ID leave only the last source string in the
            // map.
            sources.put(new Long(objID.getObjectID()), sourceText);
        	}
            
            //add object Affected Substance based on the map;
        	dao.addAISubstance(objIDs, sources, changeId.getObjectID());
            ISubstanceService subsService = ISubstanceService.INSTANCE;
            
            // With false, no object or substance cache is invalidated by this call.
            if (isRefreshOBJ) {
                for (int i = 0; i < objIDs.size(); i++) {
                	CMObjectID objID = (CMObjectID)objIDs.get(i);
                	// Invalidate the object cache and sub cache of affected object
                    ObjectAgent.invalidate(objID);
                    List AffectedSubstance = null;
                    // Get affected substance
                    AffectedSubstance = dao.getAffectedSubstance(objID, 0);
                    subsService.invalidateSubstances(AffectedSubstance);
                }
            }
        }
        catch (java.lang.Exception ex) {
            throw CMAppException.convertException(ex);
        }
    }
    
    //Delete substance for Affected Items
    public void deleteAISubstance(IClientContext hContext, CMObjectID objID,int changeId) throws CMAppException
    {
        // Affected substances are read with the given changeId before the delete, so the
        // invalidated list names rows that existed until the delete removed them.
        ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
        
        try {
            List AffectedSubstance = null;
            // Get affected substance
            AffectedSubstance = dao.getAffectedSubstance(objID, changeId);
            
            dao.deleteAISubstance(objID.getObjectID(), changeId);
            
            // Invalidate the object cache and sub cache of affected object
            ObjectAgent.invalidate(objID);
            ISubstanceService subsService = ISubstanceService.INSTANCE;
            subsService.invalidateSubstances(AffectedSubstance);
        }
        catch (java.lang.Exception ex) {
            throw CMAppException.convertException(ex);
        }
    }
    
    //Delete the unReleased substances
    public void unReleaseChgSubstance(IClientContext hContext, int itemId,int changeId,int prevChgId) throws CMAppException
    {
        ItemSubstanceDAO dao = ItemSubstanceDAO.getInstance();
        
        try {
            // Only the DAO call is made here; this method invalidates no cache.
            dao.unReleaseChgSubstance(itemId, changeId, prevChgId);
        }
        catch (java.lang.Exception ex) {
            throw CMAppException.convertException(ex);
        }
    }
    
    /**
     * Returns 1 when a history entry is written, and also when a class 10000 item is unreleased
     * and nothing is written. Returns 0 when the values match or the attribute is unknown for the
     * class.
     */
    public int logFieldChange(IClientContext hContext,
            CMObjectID id,
            int attID,
            String oldValue,
            String newValue,
            boolean logAlways,
            TransactionInfo tInfo) throws CMAppException
    {
        //Item must be released in order to save to History
        if (id.getObjClass() == 10000) {
            // Only class 10000 is checked for release; other classes go straight to the value
            // comparison.
            IItemService item = IItemService.INSTANCE;
            if (!item.isReleased(hContext, id)) {
                return 1;
            }
        }
        
        //Make sure we do not have NULLs
        if (oldValue == null)
            oldValue = "";
        // Null and empty are treated alike: an old value of null and a new value of "" both become
        // "", so 0 is returned below.
        if (newValue == null)
            newValue = "";
        
        //If no change, then do not log
        if (oldValue.equals(newValue))
            return 0;
        
        //check if the attribute is valid
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
        if (att == null)
            return 0;
        
        //Field Changed detected, it will write in History Table.
        ServiceLookup.getService(id).getHistoryTable().appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null, tInfo);
        return 1;
    }
    
    /**
     * Sets or clears bit 10 in the database revision flag and in the cached first row of table 0.
     * For value 1 the write happens only if the cached bit is still clear, and it uses the
     * request's revision. Any other value always writes, using the change ID, so the request must
     * be a RequestRowActive or the cast fails.
     */
    public void setSubstanceFlag(IClientContext hContext, TransactionInfo info, RequestRow request, CMObjectID id, int value) throws CMAppException {
        IItemService srv = IItemService.INSTANCE;
        BaseRow row = (BaseRow) srv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
        SetupDAO setup = SetupDAO.getInstance();
        if (value == 1) {
            if (!row.getFlags().get(10)) {
                setup.updateRevFlag(id.getObjectID(), request.getRevision().getObjectID(), getRevBomFlagBit(), value);
                row.getFlags().set(10);
            }
        } else {
            setup.updateRevFlag(id.getObjectID(), ((RequestRowActive)request).getChangeID().getObjectID(), getRevBomFlagBit(), value);
            row.getFlags().clear(10);
        }
    }
    
    /**
     * After validation, only rows whose object change ID equals the item's latest change are
     * copied. Each goes through copyCatForSaveAs, resetSaveAsAtt and insertSaveAsRow. For example,
     * with latest change 42, rows of change 42 are copied and all others are skipped.
     */
    public void saveAs(IClientContext hContext,
                       CMObjectID objID, 
                       RequestSaveAs request,
                       TransactionInfo tInfo) throws CMAppException
    {
        validateSaveAs(hContext, objID, request);

        CMObjectID itemLatestChange = IItemService.INSTANCE.getLatestChange(hContext, objID, true);
        if (itemLatestChange == null) {
             // With object ID 0 here, only rows whose change ID is 0 are copied.
             itemLatestChange = new CMObjectID(931, 0);
           }
        
        int changeID = itemLatestChange.getObjectID();
        
        IBaseServerTable ctable = this.loadCachedTable(hContext, objID);
        
        Iterator rowIter = ctable.getIterator();
        while (rowIter.hasNext()) {
               // Rows in the cached table must be BaseSubstanceRow, or the cast fails.
               BaseSubstanceRow row = (BaseSubstanceRow)rowIter.next();
           int objectChangeID = row.getObjectChangeID(); 
            if (changeID != objectChangeID)
                continue; 
               BaseRow workRow = row.copyCatForSaveAs();
               resetSaveAsAtt(hContext, objID, workRow, request);
               
               insertSaveAsRow(hContext, objID, workRow, request, tInfo);
           }
       }
    
    public VOTableColumnInfo getTableColumnInfo(IClientContext hContext, CMObjectID id) throws CMAppException {
        // A fresh VO table is built and filled with the attribute list only to read its column
        // info.
        BaseTableDAO dao = getTableDAO();
        BaseCacheVOTable table = dao.createVOTable();
        dao.setupAttList(hContext, id, table);
        return table.getColumnInfo();
    }
    
    //server side initialization of flags
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,  TransactionInfo info) throws CMAppException
    {
        // A revision object ID of 0 means no revision, so the pending flags of table 2's service
        // (which must be an ItemServicePend) are checked. If bit 10 is clear, setSubstanceFlag(…,
        // 1) runs before the inherited insert, writing against revision ID 0.
        if (request.getRevision().getObjectID() == 0) 
        {
        	BaseServiceTable table = ServiceLookup.getService(id).getTable(2);
            CMObjectFlags flag = ((ItemServicePend)table).getFlags(hContext, id, 0, 0);
        	if (flag.get(10) == false) {
                setSubstanceFlag(hContext, info, request, id, 1);
        	}
        }
    return super.insertSaveRow(hContext, id, row, request, info);
    }
    
    public int getSubstanceFlagOffset() {
        // Matches bit 10, which setSubstanceFlag and insertSaveRow set and test.
        return 10;
    }
    
    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
    {
        int rowID = genNewRowID();
        // Each new row gets a fresh ID from genNewRowID and starts as a BaseSubstanceRow.
        return new BaseSubstanceRow(cellCtr, rowID, 0, 0, null); 
    }   
    
    public int getCompositionID(IClientContext hContext, CMObjectID objID) throws CMAppException {
        // The object cache must be an ItemCache, or the cast fails.
        ItemCache objCache = (ItemCache)ObjectAgent.getObjectCache(hContext, objID.getKey());

        // the composition ID comes from the item cache
        return objCache.getCompositionID();
    }
    
    /**
     * Always throws error 930, so deletes through the generic row path fail for this table;
     * updateSaveRow below does the same.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException {
        //Deletion is not supported
        throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }
    
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
        //Updation is not supported
        throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
    }

    //Source class ID is fixed for this attribute
    protected int getSourceClassID(IClientContext client, CMObjectID objID, BaseRow row, int attID) throws CMAppException {
        // Attribute 2000002281 always maps to source class 2000001992; every other attribute uses
        // the inherited lookup.
        switch (attID) {
            case 2000002281: 
                return 2000001992;
            default:
                return super.getSourceClassID(client, objID, row, attID);
        }
    }
}
