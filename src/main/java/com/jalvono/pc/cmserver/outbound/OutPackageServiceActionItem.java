/*
 * Service table 9 for outbound action items; every row reports 18145 as its object number
 * attribute.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class OutPackageServiceActionItem extends BaseServiceTable
{
	public int getTableID()
	{
		return 9;
	}

	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID who)
	{
		return 18145;
	}

}
