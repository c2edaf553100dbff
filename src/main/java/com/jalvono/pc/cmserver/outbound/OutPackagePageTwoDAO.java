/*
 * Page two DAO for table 1. fillMS works like the page three version: it reads flags from the
 * cover page table (table 0) and makes three base fillMS calls for the object's row with the pairs
 * (2,2090), (3,2091) and (4,2092). It returns true after the third call.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class OutPackagePageTwoDAO extends BasePageTwoDAO
{
  	private static OutPackagePageTwoDAO m_instance = new OutPackagePageTwoDAO();

  	static OutPackagePageTwoDAO getInstance()
	{
		return m_instance;
	}

	private OutPackagePageTwoDAO()
	{

	}

	public int getTableID()
	{
		return 1;
	}

	public boolean fillMS(IClientContext ctx, VOTable table, CMObjectID who)
					throws CMAppException
	{
		// Table 0 is OutPackageCoverPageDAO's table, whose loadTable sets the flags read here.
		VOTableCoverPage cvtable = (VOTableCoverPage)getTable(ctx,who,0);
		CMObjectFlags flags = cvtable.getFlags();
		int rowID = who.getObjectID();
		fillMS(ctx,who,flags,2,2090,rowID,table);
		fillMS(ctx,who,flags,3,2091,rowID,table);
		fillMS(ctx,who,flags,4,2092,rowID,table);
		return true;
	}

	
}
