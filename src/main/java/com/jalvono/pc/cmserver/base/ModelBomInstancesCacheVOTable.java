/*
 * Cached server table, writable and open to added rows, that lazily loads and holds one
 * ModelBomCacheInstanceRevs table. getCacheInstanceRevs builds it once with double-checked locking
 * on a volatile field, and toReal and resetRevTable drop it so the next call reloads.
 * getChangeObjectID resolves a change id to a CMObjectID, first from the remembered
 * m_relatedChanges list, then from the revision and pending tables chosen by row class.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IModelBomInstancesServerTable;
import com.jalvono.pc.cmserver.item.ModelBomCacheInstanceRevs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

public class ModelBomInstancesCacheVOTable extends BaseCacheVOTable implements IModelBomInstancesServerTable
{

	private static final long serialVersionUID = -2008021459577797275L;
	/**
	 * volatile so the unlocked first read in getCacheInstanceRevs sees a fully built table
	 * published by another thread.
	 */
	private volatile ModelBomCacheInstanceRevs m_revTable;
	
	public ModelBomInstancesCacheVOTable()
	{
		super(27);
		setCanAddRow(true);
		setTableWritable(true);
	}
	
	public ModelBomCacheInstanceRevs getCacheInstanceRevs(IClientContext hContext, int objID,
			int rowCtr) throws CMAppException {
		// After the first load, later calls return the stored table whatever objID or rowCtr they
		// pass.
		if(m_revTable != null  ) return m_revTable;
		synchronized(this){
			// The second check inside the lock stops two threads that both saw null from loading
			// twice.
			if(m_revTable != null) return m_revTable;

			// Built in a local so the field is set only after loadTable finishes; if loadTable
			// throws, the field stays null.
			ModelBomCacheInstanceRevs tmpRevTable = new ModelBomCacheInstanceRevs();
			tmpRevTable.loadTable(hContext, objID, rowCtr);
			m_revTable = tmpRevTable; 
		}
		return m_revTable; 
	}

	protected IBaseServerTable initTableInServer()
	{
		return new ModelBomInstancesCacheVOTable();
	}
	
	public ModelBomCacheInstanceRevs getRevTable() {
		return m_revTable;
	}

	public void resetRevTable() {
		m_revTable = null;
	}
	
	/**
	 * Always reports a client hash map for this table.
	 */	
	public boolean isClientHashMap()
	{
		return true;
	}

	protected void toReal()
	{
		super.toReal();
		// Clearing after super.toReal forces revisions to be reloaded on the next request.
		resetRevTable();	
	}
	
	//-----------------------------------------------------------------------------
	/*Lookup the change object id in the related change list.
	  If it can not be found, look up the change class in the revision table,
	  then in the pending table, and remember the result. Returns null if the
	  change class can not be determined*/
	//-----------------------------------------------------------------------------
	private CMObjectID getChangeObjectID(IClientContext hContext, CMObjectID objectID, int changeID, int rowObjClass)
	{
		// Known changes are matched by object id alone, ignoring their class.
		int len = 0;
		if(m_relatedChanges != null) len = m_relatedChanges.size();
		for(int idx = 0; idx < len; idx ++) 
		{
			CMObjectID oid = (CMObjectID)m_relatedChanges.get(idx);
			if(oid != null && oid.getObjectID() == changeID) return oid;
		}
		try 
		{
			IBaseService service = ServiceLookup.getService(objectID);
			BaseServiceTable revTable = service.getTable(this.getRevTableID(rowObjClass));
			VOTableRev revTbl = (VOTableRev)revTable.loadCachedTable(hContext, objectID);
			int pdmClass = revTbl.getPDMChangeClass(changeID);
			// A class of 0 means the revision table has no entry for this change, so the pending
			// table is tried next.
			if(pdmClass == 0)
			{
				BaseServiceTable pendTable = service.getTable(this.getPendTableID(rowObjClass));
				VOTablePend pendTbl = (VOTablePend)pendTable.loadCachedTable(hContext, objectID);
				pdmClass = pendTbl.getPDMChangeClass(changeID);
			}
			if(pdmClass == 0)
			{
				return null;
			}
			CMObjectID oid = new CMObjectID(pdmClass, changeID); 
			// Remembered so later lookups of the same change id skip the table loads.
			m_relatedChanges.add(oid);
			return(CMObjectID)m_relatedChanges.get(m_relatedChanges.size()-1);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Row classes 10309, 10321 and 10338 use revision table 3 and pending table 4; all others use
	 * 1 and 2, matching getPendTableID.
	 */
	private int getRevTableID(int objClass) 
	{
		switch(objClass) 
		{
			case 10309:
			case 10321:	
			case 10338:
				return 3;
			default:
				return 1;
		}
	}
	
	private int getPendTableID(int objClass) 
	{
		switch(objClass) 
		{
			case 10309:
			case 10321:	
			case 10338:
				return 4;
			default:
				return 2;
		}
	}
	
	private ArrayList m_relatedChanges = new ArrayList();	
}
