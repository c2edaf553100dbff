/*
 * Holds a redline-capable BOM table (style 3) together with one companion ItemCacheBomRevs table
 * that is built lazily on first request; toReal clears that companion so the next getCacheBomRevs
 * call loads it again.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.VOTableRedline;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

///////////////////////////////////////////////////////////////////////////
// Class ItemCacheBom
//
// Table class for item BOM info.
///////////////////////////////////////////////////////////////////////////
public class ItemCacheBom extends VOTableRedline
{
	private static final long serialVersionUID = -4793829919371458522L;
	private volatile ItemCacheBomRevs m_revTable;
    ItemCacheBom()
   {
      super(3);
   }

  
    
    public ItemCacheBomRevs getCacheBomRevs(IClientContext hContext, int objID, int rowCtr) throws CMAppException
    {
    	// Double-checked locking: the volatile field lets this unlocked read see only a fully
    	// loaded table, because it is assigned after loadTable returns, so a failing load leaves
    	// it null.
    	if ( m_revTable != null )
    		return m_revTable;
    	
    	synchronized( this )
    	{
    		if ( m_revTable != null )
    			return m_revTable;
    		
    		ItemCacheBomRevs tmpRevTable = new ItemCacheBomRevs();
    		tmpRevTable.loadTable(hContext, objID, rowCtr);
    		m_revTable = tmpRevTable;
    	}

    	return m_revTable;
    }
    
    
	protected IBaseServerTable initTableInServer()
	{
		return new ItemCacheBom();
	}

	public ItemCacheBomRevs getRevTable() 
	{
		return m_revTable;
	}
	

	public void resetRevTable() 
	{
		m_revTable = null;
	}
    
	public boolean isClientHashMap()
	{
		return true;
	}
	protected void toReal() 
	{
		super.toReal();
		resetRevTable();
	}
}
