/*
 * Per-object cache for outbound packages that serves every table through DAOs. Its object type
 * 12650 matches OutPackageDAO.getBaseClassID.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.program.helper.ActionItemHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class OutPackageCache extends BaseCache
{
	public OutPackageCache(CMObjectID who) throws CMAppException
	{
		super(who, 10);
	}

	@Override
	protected int getObjType()
	{
		return 12650;
	}

	@Override
	protected boolean useDAO(int tableID)
	{
		return true;
	}

	/**
	 * Table 9, which is OutPackageServiceActionItem's table, is built by ActionItemHelper for this
	 * cache's object ID. Every other table ID falls through to the base loader.
	 */
	public IBaseServerTable loadTable(IClientContext hContext, int tableID)
			throws CMAppException
	{
		// the action item table is loaded through the helper
		IBaseServerTable table = null;
		if (tableID == 9)
		{
			table = ActionItemHelper.loadServerActionItemTable(hContext, getCMObjectID());
		}
		else
		{
			table = super.loadTable(hContext, tableID);
		}
		return table;
	}

}
