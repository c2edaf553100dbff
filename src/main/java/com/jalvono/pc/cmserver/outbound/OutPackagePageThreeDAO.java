/*
 * Page three DAO for table 2. fillMS takes the flags from the object's cover page and makes three
 * base fillMS calls for the object's row, using the pairs (5,1564), (6,1565) and (7,1566). It
 * returns true after the third call.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class OutPackagePageThreeDAO extends BasePageThreeDAO
{
  	private static OutPackagePageThreeDAO m_instance = new OutPackagePageThreeDAO();

  	static OutPackagePageThreeDAO getInstance()
	{
		return m_instance;
	}

	private OutPackagePageThreeDAO()
	{

	}

	public int getTableID()
	{
		return 2;
	}

	public boolean fillMS(IClientContext ctx, VOTable table, CMObjectID who)
					throws CMAppException
	{
		// Table 0 is the cover page, which OutPackageCoverPageDAO builds as a VOTableCoverPage
		// with flags set, so this cast and getFlags depend on that DAO.
		VOTableCoverPage cvtable = (VOTableCoverPage)getTable(ctx,who,0);
		CMObjectFlags flags = cvtable.getFlags();
		int rowID = who.getObjectID();
		fillMS(ctx,who,flags,5,1564,rowID,table);
		fillMS(ctx,who,flags,6,1565,rowID,table);
		fillMS(ctx,who,flags,7,1566,rowID,table);
		return true;
	}


}
