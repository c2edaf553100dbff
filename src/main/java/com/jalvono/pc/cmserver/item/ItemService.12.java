package com.jalvono.pc.cmserver.item;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IBaseTree;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOSiteRevInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.RedlineServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.util.ExpandTreeUtil;
import com.jalvono.pgc.rollup.ComponentPartRollup;
import com.jalvono.pgc.rollup.ItemRollup;
import com.jalvono.pgc.rollup2.complianceRollup.ItemComplianceRollup;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.auth.Subject;

public class ItemService extends BaseRevService implements IItemService
{
	private ItemServiceRow m_itemRow = new ItemServiceRow();
	private ItemServiceBom m_itemBom = new ItemServiceBom();

	private ItemServiceCompliance m_itemCompliance;
	private ItemServiceReference m_itemReference;

	/**
	 * Rolls up substances for every site of the item, then rolls up component part compliance.
	 * @param hContext
	 * @param itemID
	 * @param changeID
	 * @throws CMAppException
	 */
	@Override
	public void rollupSubstances(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException
	{
		// rollup substances for all sites
		VOSiteRevInfo siteInfo = getSiteRevByItem(hContext, itemID);
		// There is one ItemRollup per site. With no sites, only the component part rollup runs,
		// and it always runs after every site rollup.
		CMObjectKey[] siteIDList = siteInfo.getSiteIDList();
		ItemRollup itemRollup = null;
		for (int i = 0; i < siteIDList.length; i++)
		{
			int siteId = siteIDList[i].getObjID(); 
			itemRollup = new ItemRollup(hContext, itemID.getKey(), changeID.getObjectID(), siteId);
			itemRollup.rollup();
		}
		// Rollup Component Part Compliance
		ComponentPartRollup partRollup = new ComponentPartRollup(hContext, itemID.getKey(), changeID.getObjectID());
		partRollup.rollup();
	}

	/**
	 * 
	 * @param hContext
	 * @param subject
	 * @param itemID
	 * @param changeID
	 * @param newRollupDate
	 * @param runInBackground
	 * @throws CMAppException
	 */
	@Override
	public void rollupCompliance(IClientContext hContext, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground) throws CMAppException
	{
		ItemComplianceRollup rollupObj = new ItemComplianceRollup(hContext, subject, itemID, changeID);
		// The change's table 1 is invalidated before the rollup, and parent tables are refreshed
		// after rollup() returns, also when runInBackground is true.
		ObjectAgent.invalidateTable(changeID, 1);
		rollupObj.rollup(newRollupDate, runInBackground);
		rollupObj.refreshParentObjectsTables(itemID, changeID);
	}

	/**
	 * 
	 * @param hContext
	 * @param subject
	 * @param itemID
	 * @param changeID
	 * @param newRollupDate
	 * @param runInBackground
	 * @param skipExternal
	 * @throws CMAppException
	 */
	@Override
	public void rollupCompliance(IClientContext hContext, Subject subject, CMObjectID itemID, CMObjectID changeID, Date newRollupDate, boolean runInBackground, boolean skipExternal) throws CMAppException
	{
		ItemComplianceRollup rollupObj = new ItemComplianceRollup(hContext, subject, itemID, changeID);
		// The flag is set before rollup() so the run sees it. Otherwise this matches the
		// six-argument overload.
		rollupObj.setSkipExternalRollup(skipExternal);
		ObjectAgent.invalidateTable(changeID, 1);
		rollupObj.rollup(newRollupDate, runInBackground);
		rollupObj.refreshParentObjectsTables(itemID, changeID);
	}
	
	/**
	 * 
	 * @param hContext
	 * @param itemID
	 * @param changeKey
	 * @return
	 * @throws CMAppException
	 */
	@Override
	public Date getComplianceRollupDate(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey) throws CMAppException  
	{
		Date rollupDate = m_itemCompliance.getComplianceRollupDate(hContext, itemID, changeKey);
		return rollupDate;
	}
	
    /**
     * publish substances
     * @param hContext
     * @param objID
     * @param changeKey
     * @param mdoId
     * @throws CMAppException
     */
    @Override
    public void publishSubstances(IClientContext hContext, CMObjectID objID, CMObjectKey changeKey, int mdoId) throws CMAppException
    {
    	ItemServiceMaterialDeclaration pTable = (ItemServiceMaterialDeclaration) getTable(21);
    	pTable.publishSubstances(hContext, objID, changeKey, mdoId);
    }    
	/**
	 * Copy substances from one object and change to another object and change.
	 * @throws CMAppException 
	 */
	@Override
	public void copySubstances(IClientContext hContext, CMObjectID objID, CMObjectKey objChangeKey, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio) throws CMAppException 
	{
		ItemServiceSubstance pTable = (ItemServiceSubstance) getTable(20);
		pTable.copySubstances(hContext, objID, objChangeKey, fromObjID, fromObjChangeKey, ratio);
	}

	/**
	 * Add AI Substances and AI specs to the substance & related tables.
	 * */
	@Override
	public void addAISubstance_Spec_ASL(IClientContext context, List itemIDs, CMObjectID changeID) throws CMAppException {
		// A null or empty list does nothing, not even a license lookup.
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		// Add substance
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		// The PGC and organization licenses are checked separately, so the substance part, the ASL
		// part, both or neither may run.
		if (keySrv.isPGCLicensed()) {    
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(context, itemIDs, changeID, false);
		
			// Add Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.addAIComplianceInfo(itemIDs, changeID.getObjectID());
		
			// Each item's cached tables are invalidated after the substance and compliance data
			// are written, so later loads read the new rows.
			for (int i = 0; i < itemIDs.size(); i++) {
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 20);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 18);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 25);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 17);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 21);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 22);
				ObjectAgent.invalidateTable((CMObjectID)itemIDs.get(i), 23);
			}
		}

		/* Add ASL */
		if (keySrv.isOrganizationLicensed()) {
			//Get latest change for getting Hierarchy
			ArrayList latestChanges = new ArrayList();
			// latestChanges stays index-aligned with itemIDs, with one entry per item in the same
			// order.
			for (int i = 0; i < itemIDs.size(); i++) {
				CMObjectID objID = (CMObjectID)itemIDs.get(i);
				CMObjectID latestChange = getLatestChange(context, objID, true);
				latestChanges.add(latestChange);
			}
			ItemServiceASL pTableASL = (ItemServiceASL)getTable(19);
			pTableASL.addAIASL(context, itemIDs, changeID.getObjectID(), latestChanges, true);
		}
	}

	/** Add AI Substances to the substance & related tables when PGC is licensed.
	 * */
	@Override
	public void addAISubstance(IClientContext context, List itemIDs, CMObjectID changeID) throws CMAppException {
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (keySrv.isPGCLicensed()) {
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(context, itemIDs, changeID);
		}
	}

	/**
	 * Adds AI Substance and compliance info for the given objID 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException
	 */
	@Override
	public void addAIPGCData(IClientContext hContext, CMObjectID objID, CMObjectID changeId) throws CMAppException {
		// Add Substances
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (keySrv.isPGCLicensed()) {    
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.addAISubstance(hContext, objID, changeId);
		
			// Add Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			// The single object is wrapped in a list because addAIComplianceInfo takes a list of
			// IDs.
			ArrayList objList = new ArrayList();
			objList.add(objID);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.addAIComplianceInfo(objList, changeId.getObjectID());
			ObjectAgent.invalidate(objID);
		}
	}

	/**
	 * Deletes AI substance and compliance information for the given object.
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException 
	 */
	@Override
	public void deleteAIPGCData(IClientContext hContext, CMObjectID objID, int changeId) throws CMAppException {

		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		// Delete Substances
		if (keySrv.isPGCLicensed()) {	
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.deleteAISubstance(hContext, objID, changeId);

			// Delete Compliance Info required for AI
			ItemServiceCompliance cTable = (ItemServiceCompliance)getTable(18);
			ItemComplianceDAO cDAO = (ItemComplianceDAO)cTable.getTableDAO();
			cDAO.deleteAIComplianceInfo(objID, changeId);
			ObjectAgent.invalidate(objID);
		}
	}

	/**
	 * Called to unrelease the substances associated with a change which has been un-released.
	 * @param hContext
	 * @param itemId
	 * @param changeId
	 * @param prevChgId
	 * @throws CMAppException
	 */
	@Override
	public void unReleaseChgSubstance(IClientContext hContext, int itemId, int changeId, int prevChgId) throws CMAppException {
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (keySrv.isPGCLicensed()) {
			ItemServiceSubstance pTable = (ItemServiceSubstance)getTable(20);
			pTable.unReleaseChgSubstance(hContext, itemId, changeId, prevChgId);    
		}
	}

	/**
	 * 
	 * @param context
	 * @param itemIDs
	 * @param changeID
	 * @throws CMAppException
	 */
	@Override
	public void addAIASL(IClientContext context, List itemIDs, int changeID) throws CMAppException {
		if (itemIDs == null || itemIDs.size() == 0)
			return;
		
		// Add ASL
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (!keySrv.isOrganizationLicensed())
			return;
		
		ArrayList latestChanges = new ArrayList();
		// As in addAISubstance_Spec_ASL, latestChanges must stay in the same order as itemIDs.
		for (int i = 0; i < itemIDs.size(); i++) {
			CMObjectID objID = (CMObjectID)itemIDs.get(i);
			CMObjectID latestChange = getLatestChange(context, objID, true);
			latestChanges.add(latestChange);
		}
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.addAIASL(context, itemIDs, changeID, latestChanges);
	}
	
	/**
	 *
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @throws CMAppException
	 */
	@Override
	public void addAIASL(IClientContext hContext, CMObjectID objID, int changeId) throws CMAppException {
		// Add ASL
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		
		if (!keySrv.isOrganizationLicensed())
			return;
		
		CMObjectID latestChange = getLatestChange(hContext, objID, true);
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.addAIASL(hContext, objID, changeId, latestChange);
	}

	/**
	 * 
	 * @param hContext
	 * @param objID
	 * @param changeId
	 * @param siteId
	 * @throws CMAppException
	 */
	@Override
	public void deleteAIASL(IClientContext hContext, CMObjectID objID, int changeId, int siteId) throws CMAppException {
		
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();

		if (!keySrv.isOrganizationLicensed())
			return;
		
		// Delete ASL
		ItemServiceASL pTable = (ItemServiceASL)getTable(19);
		pTable.deleteAIASL(hContext, objID, changeId, siteId);
	}

	/**
	 * Validates the given rows when the table is a redline table.
	 * @param hContext
	 * @param id
	 * @param tableId
	 * @param pid
	 * @param rowIDs
	 * @throws CMAppException
	 * @throws BatchException
	 */
	@Override
	public void validateRows(IClientContext hContext, CMObjectID id, int tableId, int pid, int [] rowIDs) throws CMAppException, BatchException
	{
		BaseServiceTable tabTable = getTable(tableId);
		// A table that is not a RedlineServiceTable is left unvalidated, and no error is raised.
		if (!(tabTable instanceof RedlineServiceTable))
			return;
		
		((RedlineServiceTable)tabTable).validateRows(hContext, id, pid, rowIDs);
	}

	/**
	 * This is for related objects
	 */
	@Override
	public int getRelatedObjectAffectTableID(CMObjectID objID)
	{
		// This ID is fixed and does not depend on objID.
		return 32;
	}

	/**
	 * This is for related objects
	 */
	@Override
	public int getRelatedObjectRefTableID(CMObjectID objID)
	{
		// 33 is the table that getHierarchicalView and bomRefExpandAll send to the reference
		// service.
		return 33;
	}

	/**
	 * Logs related object history through the base service.
	 */
	@Override
	protected void logROHistory(IClientContext hContext, CMObjectID objID, CMObjectID relObjID, int eventType, String detail) throws CMAppException
	{
		super.logROHistory(hContext, objID, relObjID, eventType, detail);
	}


    /**
     * Reference table views come from the reference service, all others from the base service.
     */
    @Override
    public IBaseClientTable getHierarchicalView(IClientContext ctx, CMObjectID objectId, int level, RequestLoadTable request) throws CMAppException
	{
		// The reference service takes the request before the level, unlike the base method.
		if(request.getTableID() == 33)
		{
			return m_itemReference.getHierarchicalView(ctx, objectId, request, level);
		}
		else 
		{
			return super.getHierarchicalView(ctx, objectId, level, request);
		}
    }	
    /**
	 * Builds the expanded tree; BOM and substance tables are handled here, others by the base service.
	 */
	@Override
	public IBaseTree getExpandedTree(IClientContext hContext, CMObjectID objectID, int iLevel, Set expandedNodeIDs, int[] iSortAtts, int iSortingFlag, RequestLoadTable request) throws CMAppException
	{
		// calculate and add thumbnail enabled flag as part of IClientContext
		boolean bCheckThumbnail = false;
		// check whether thumbnail is enabled
		ADNode prefNode = ADictionary.getInstance().getNodeByID(5004);
		// The context always receives a thumbnail flag, so a value left by an earlier request is
		// overwritten. It is true only when the preference is 1, the user's flag is 1 and
		// privilege 34 is held.
		int enabled= prefNode.getPropIntValue(941);
		if(enabled == 1)
		{
			int thumbnailFlagOnUserPerf = hContext.getThumbnailFlagOnUserPerf();
			boolean bEnforceFLR = hContext.hasPrivilege(34);
			bCheckThumbnail = (thumbnailFlagOnUserPerf == 1) && bEnforceFLR;	
			// set the thumbnail flag to hContext
			hContext.setUserThumbnailEnabled(bCheckThumbnail);
		}
		else 
		{
			hContext.setUserThumbnailEnabled(bCheckThumbnail);
		}			
		// Tables 3 and 40 need a RequestLoadBOMTable, because the level is taken from it and
		// iLevel and the sort arguments are not used on this path.
		if(request.getTableID() == 3 || request.getTableID() == 40)
		{
			IBaseTree bomTree = m_itemBom.getExpandedTree(hContext, objectID, ((RequestLoadBOMTable)request).getLevel(), expandedNodeIDs, request);
			
			return postExpandTree(hContext, objectID, bomTree, request);
		}
		else if(request.getTableID() == 20)
		{
			// Table 20 is the substance table returned by getSubstanceTableID.
			return ExpandTreeUtil.getInstance().getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		}
		else 
		{
			return super.getExpandedTree(hContext, objectID, iLevel, expandedNodeIDs, iSortAtts, iSortingFlag, request);
		}
	}
    
    /**
	 * Expands the BOM to the given level and collects the references of every expanded BOM line
	 * into one table.
	 *
	 * @param hContext Context
	 * @param itemID CMObjectID for the Item
	 * @param level Level to expand to
	 * @param requestBom RequestLoadTable
	 * @return IBaseClientTable
	 * @throws CMAppException
	 */
	@Override
	public IBaseClientTable bomRefExpandAll(IClientContext hContext, CMObjectID itemID, int level, RequestLoadTable requestBom) throws CMAppException
	{
		// The caller's window is saved before the request is cleared, so the BOM expansion loads
		// every line and the window is applied to the merged reference rows instead.
		int startAt = requestBom.getStartAt();
		int range = requestBom.getRange(); 
		
		// Server side caching will be bypassed
		requestBom.setStartAt(0);
		requestBom.setRange(0);
		// Expand to the requested level
		requestBom.setLevel(level);
		
		IBaseServerTable referenceTable  = m_itemReference.loadCachedTable(hContext, itemID);
		// Rows are appended to the table returned by copyCat, not to referenceTable itself.
		IBaseServerTable resultTable     = referenceTable.copyCat();
		Iterator iterBom                 = bomExpandAll(hContext, itemID, requestBom).getIterator();
		// This reads table 33, the same reference table ID that getRelatedObjectRefTableID returns
		// and that getHierarchicalView sends to the reference service.
		RequestLoadTable requestRef      = new RequestLoadTable(33, null, 0, 0, 0);
		// All rows are returned only when both startAt and range are 0. A range of 0 with a
		// nonzero startAt leaves no upper bound.
		boolean fetchAll                 = (startAt == 0) && (range == 0);
		int maxRow                       = 0;
		if (!fetchAll)
		{
		    if (range == 0) {
		        maxRow = Integer.MAX_VALUE;
		    }
		    else {
		        // For example, startAt 10 and range 5 give maxRow 14.
		        maxRow = startAt + range - 1;
		    }
		}
		int curRowCount = 0;
		
		while(iterBom.hasNext())
		{
			VORow bomRow = (VORow)iterBom.next();
			CMObjectID bomObjectID = CMObjectID.createCMObjectID(bomRow.getObjKey());
			IBaseClientTable refTable = m_itemReference.getHierarchicalView(hContext, bomObjectID, requestRef, 0);
			Iterator iterRef = refTable.getIterator();
			while(iterRef.hasNext())
			{
				VORow refRow = (VORow)iterRef.next();
				
				if ( ! fetchAll && (curRowCount <= startAt || curRowCount > maxRow + 1) ) {
				    continue;
				}
				
				// A reference shared by several BOM lines is kept once, matched by object ID, and
				// only appended rows raise curRowCount.
				if(resultTable.getRowByObjID(refRow.getObjID()) > 0)
					continue;
				resultTable.appendRow(refRow, true);
				curRowCount++;
			}
		}
		resultTable.setRowMissing(0);
		// The total reported to the client is the number of rows this method appended.
		resultTable.setTotalCacheRows(curRowCount);
		
		return (IBaseClientTable) resultTable;
	}
    @Override
    public boolean isIncorporated(IClientContext hContext, CMObjectID id, CMObjectID changeID) throws CMAppException
    {
    	// The part revision in the context is switched to changeID only for the privilege check.
    	// It is put back both before the throw and before continuing, so the caller's context
    	// keeps its revision.
    	CMObjectID keepRev = hContext.getRevForPart();
    	hContext.setRevForPart(changeID);
		if(!hasPriv(hContext, id, 11, 0, 0, 0))
		{
	    	hContext.setRevForPart(keepRev);
			throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
		}
    	hContext.setRevForPart(keepRev);
		
		// A null changeID returns false only after the privilege check has passed with a null
		// revision in the context.
		if(changeID == null)
			return false;
		
    	boolean bIsIncorporated = false;
		int changeClass = changeID.getObjClass();
		// Any change ID whose class is not 6000 is replaced by a class-6000 ID built from the
		// attachment rev ID, so both lookups below always receive a class-6000 ID.
		if(changeClass != 6000)
		{
			int revID = getAttachmentRevID(hContext, id, changeID);
			changeID = new CMObjectID(6000, revID);
		}
		// A released revision is looked up in the rev table; otherwise the pending table answers.
		boolean released = releasedRevExists(hContext, id, changeID);
		
        if(released)
        {
        	bIsIncorporated = getRevTable().isIncorporated(hContext, id, changeID);
        }	
        else 
        {
        	bIsIncorporated = getPendTable().isIncorporated(hContext, id, changeID);
        }
		return bIsIncorporated;
	}
	
	@Override
	public String getRefDesig(IClientContext hContext, int bomID) throws CMAppException
	{
		return m_itemBom.getRefDesig(hContext, bomID);
	}
	
	/**
	 * Get changeID for pending change.
	 */
	@Override
	public CMObjectKey getChangeByRevNumber(String objNumber, String revNumber, boolean isGetLatestChange)
	{
		return ((ItemDAO)getObjectDAO()).getChangeByRevNumber(objNumber, revNumber, isGetLatestChange);		
	}

	/**
	 * Get changeID for pending change.
	 */
	@Override
	public int getChangeByRevNumber(int objId, String revNumber, boolean isGetLatestChange)
	{
		return ((ItemDAO)getObjectDAO()).getChangeByRevNumber(objId, revNumber, true);		
	}

	/**
	 * returns the Table ID for PDMSubstance.	
	 * */
	@Override
	public int getSubstanceTableID() {
		return 20;
	}

	@Override
	public int getReleasedCompositionTableID() {
		return 21;		
	}

	private boolean canCreateMDO(IClientContext hContext, CMObjectID itemID)
	throws CMAppException 
	{
		boolean result = true;
		// Rule value 1 blocks creation when the item has a commodity or a part family. Value 0
		// blocks only on a part family. Any other value blocks on neither.
		int rule = AgAdminData.getBusinessRule(hContext, 763);
		
		IBaseServerTable cpTable = m_itemRow.loadCachedTable(hContext, itemID);
		ItemTitleRow row = (ItemTitleRow) cpTable.getFirstRow();
		
		if (rule == 1 && (row.getCommodity() > 0 || row.getPartFamily() > 0)) {
			return false;
		} else if (rule == 0 && (row.getPartFamily() > 0)) {
			return false;
		}
		
		if (result) {
			// Privilege 3 on any one of the listed objects is enough; the checks stop at the first
			// one granted.
			result = hContext.hasPrivilege(3, new CMObjectID(2000002882, 0));
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002395, 0));			
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002367, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002339, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000002423, 0));
			}
			
			if (!result) {
				result = hContext.hasPrivilege(3, new CMObjectID(2000005977, 0));
			}
			
			if (!result)
				result = hContext.hasPrivilege(3, new CMObjectID(2000005735, 0));
		}
		
		return result;
	}
	
	/**
	 * The weight string is either a bare mass such as "3.5", or "uom:value" such as "12:3.5",
	 * which gives UOM 12 and mass 3.5. A null string or an empty value after the colon sets mass
	 * 0.0 and UOM 0. A bare mass leaves the UOM unchanged. Non-numeric parts throw
	 * NumberFormatException.
	 */
	private void setWeightInPendingRow(String wt, BasePendRow pendRow) throws CMAppException
	{
		if (wt == null)
		{
			pendRow.setMass(0.0);
			pendRow.setUOMID(0);
			return;
		}
		int index = wt.indexOf(":");
		
		if (index == -1) // In this case the weight string contains mass value without UOMId
		{
			double value = Double.parseDouble(wt);
			pendRow.setMass(value);
		}		
		else
		{
			String uom = wt.substring(0, index);
			String dValue = wt.substring(index+1, wt.length());
					
			if (dValue == null || dValue.length() == 0)
			{
				pendRow.setMass(0.0);
				pendRow.setUOMID(0);
			}
			else
			{
				double value = Double.parseDouble(dValue);
				// The UOM is parsed only when a value follows the colon, so ":5" throws here,
				// while "12:" does not.
				int uomID = Integer.parseInt(uom);
					
				pendRow.setMass(value);
				pendRow.setUOMID(uomID);
			}
		}
	}

}
