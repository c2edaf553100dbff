/*
 * Serves table 7, the substance rows of a manufacturer part, through the MfrPartSubstanceDAO
 * singleton. Loading records the request's composition ID on the part's MfrPartCache and then
 * reads the table from that cache. Saves for request IDs 97 and 56 are checked with hasMDO first.
 * Inserts for request 100 then raise flag bit 1 on the part's row in table 0, and generic updates
 * and deletes are refused. A field change is written to history only when the value really changes
 * and the attribute exists on the class.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;

public class MfrPartServiceSubstance extends MfrPartServiceSubstanceBase {

	public MfrPartServiceSubstance() {
		// Registers the singleton DAO, whose own getTableID also returns 7, matching this service.
		setTableDAO(MfrPartSubstanceDAO.getInstance());
	}

	/**
	 * Table id.
	 */
	@Override
	public int getTableID()
	{
		return 7;
	}

	/**
	 * Load table.
	 */
	@Override
	public IBaseServerTable loadMarshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
		IBaseCache icache = ObjectAgent.getObjectCache(hContext, id.getKey());

		if (icache instanceof MfrPartCache) {
			MfrPartCache mfrpartCache = (MfrPartCache) icache;
			// The composition ID must be on the cache before loadTable, because getCompositionID
			// in MfrPartServiceSubstanceBase and in MfrPartSubstanceDAO reads it back from this
			// same cache.
			mfrpartCache.setCompositionID(request.getCompositionID());
			int tableID = getTableID();
			return icache.loadTable(hContext, tableID);
		}

		// Any other cache type falls back to the inherited loading, and no composition ID is set.
		return super.loadMarshalTable(hContext, id, request);
	}
	@Override
	public boolean saveRow(IClientContext	hContext, CMObjectID objID, BaseRow	row, RequestRow	request, TransactionInfo tInfo) throws CMAppException {
		boolean retVal = false;
		if(request.getPID() == 97||request.getPID() == 56)
		{
			MfrPartSubstanceDAO dao = MfrPartSubstanceDAO.getInstance();
			// When this is true, request 97 is refused with error 90058, while request 56 only
			// hides the row and returns true without reaching super.saveRow; when it is false,
			// both go through the normal save.
			boolean publishFlag = dao.hasMDO(request.getRowID());
			if(publishFlag) {
				if (request.getPID() == 97) 
				{
					throw new CMAppException(90058, PCMessagesI18N.PGC_PART_SUBSTANCE_INVALID_EDIT);
				} else 
				{
					dao.setPartSubstanceInvisible(request.getRowID());
					return true;
				}
			}
				
		} 
		retVal = super.saveRow(hContext, objID, row, request, tInfo);
		return retVal;
	}
	
	public void copySubstances(IClientContext hContext, CMObjectID objID, CMObjectID fromObjID, CMObjectKey fromObjChangeKey, double ratio)
			throws CMAppException {

		MfrPartSubstanceDAO dao = MfrPartSubstanceDAO.getInstance();
		
		try {
			// The source object and change key are copied into objID with ratio passed on
			// unchanged, and any SQLException is converted into a CMAppException.
			dao.copySubstances(objID, null, 1, fromObjID, fromObjChangeKey, ratio);
			
			// invalidate cached data
			ObjectAgent.invalidate(objID);
			
			// Both the object cache and the substance service's cache are cleared, so later reads
			// do not use data from before the copy.
			ISubstanceService subsService = ISubstanceService.INSTANCE;
			subsService.invalidateSubstances();
		} catch (SQLException ex) {
			throw CMAppException.convertException(ex);
		}
	}
	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException {
		boolean result = super.insertSaveRow(hContext, id, row, request, info);
		// The flag is set only after the inherited insert returns, and that result is passed back
		// unchanged.
		if (request.getPID() == 100)
			setSubstanceFlag(hContext, info, request, id, 1);
		return result;
	}

	@Override
	public void setSubstanceFlag(IClientContext hContext, TransactionInfo info, RequestRow request, CMObjectID id, int value) throws CMAppException
	{
		IMfrPartService srv = IMfrPartService.INSTANCE;
		// Takes the first row of table 0 from the manufacturer part service, so the flag is
		// changed both in memory and in the database.
		BaseRow row = (BaseRow) srv.getTable(0).loadCachedTable(hContext, id).getFirstRow();
		SetupDAO setup = SetupDAO.getInstance();

		if (value == 1) {
			// The write is skipped when bit 1 is already on, so repeating value 1 costs nothing;
			// any other value writes 0 and clears the bit every time.
			if (!row.getFlags().get(1)) {				
				setup.updateMftPartFlag(id.getObjectID(), 1, 1);
				row.getFlags().set(1);
			}
		} else {
			setup.updateMftPartFlag(id.getObjectID(), 1, 0);
			row.getFlags().clear(1);
		}
	}

	@Override
	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID, String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException {
		// Nulls become empty strings, so a null and an empty value compare equal and no history is
		// logged between them.
		if (oldValue == null) 
		{
			oldValue = "";
		}
		if (newValue == null) 
		{
			newValue = "";
		}
		if (oldValue.equals(newValue)) {
			return 0;
		}
		
		CMAttInfo 		att;	
		att = AgAdminData.getClassAttribute(hContext, id.getObjClass(), attID);
		if (att == null) {
			return 0;
		}
		// 2000001690 is the ID that getSubstanceNameAttrID returns, so setting the substance name
		// from empty is not logged.
		if ((oldValue.equals("")) && (attID == 2000001690))
		{
			return 0;
		}
		// Returns 1 after one history entry with action code 5 is appended through the history
		// table of the object's own service.
		ServiceLookup.getService(id).getHistoryTable()
				.appendHistory(hContext, id, 5, attID, oldValue, newValue, null, null, tInfo);
		return 1;
	}
	
	@Override
	public VOTableColumnInfo getTableColumnInfo(IClientContext hContext, CMObjectID id) throws CMAppException {
		
		// Builds a fresh table from the DAO's createVOTable only to set up its attribute list, so
		// column info is returned without loading any rows.
		BaseTableDAO dao = getTableDAO();
		BaseCacheVOTable table = dao.createVOTable();
		dao.setupAttList(hContext, id, table);
		return table.getColumnInfo();
	}

	@Override
	public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info ) throws CMAppException{
		// Rows cannot be deleted or updated through the generic path; both of these methods always
		// throw error 930.
		throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
	}

	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info ) throws CMAppException{
		throw new CMAppException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
	}

	@Override
	protected int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
		switch(attID) {
		// Attribute 2000002282 takes its source class 2000001992; every other attribute uses the
		// inherited lookup.
		case 2000002282:
			return 2000001992;
		default: 
			return super.getSourceClassID (context, id, row, attID);
		}
	}

}
