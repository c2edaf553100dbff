/*
 * Configures the item affects table service: it binds the shared affects DAO, reports table ID 32,
 * always reports DAO use, and turns off field-change history logging.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseServiceAffects;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class ItemServiceAffects extends BaseServiceAffects
{

	public ItemServiceAffects()
	{
		setTableDAO(ItemAffectsDAO.getInstance());
	}

	public int getTableID()
	{
		return 32;
	}

	/**
	 * Hard-wired to true, so callers that branch on useDAO always take the DAO path for this
	 * table.
	 */
	public boolean useDAO()
	{
		return true;
	}
	/**
	 * 
	 * @see com.jalvono.pc.cmserver.base.BaseService#logFieldChange(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.util.CMObjectID, int, java.lang.String, java.lang.String, boolean, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public int logFieldChange(IClientContext hContext, CMObjectID id, CMObjectID rowObj, int attID,
				String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo)
				throws CMAppException
	{
		// Returns 0 for every input without appending any history record.
		return 0;			
	}

}
