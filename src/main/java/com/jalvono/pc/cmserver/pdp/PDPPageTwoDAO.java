/*
 * Eager singleton page-two data access object for table 4. fillMS takes its flags from the cover
 * page (table 0) and fills the given table through three base-class fillMS calls. Each call passes
 * the object's own ID as parent.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PDPPageTwoDAO extends BasePageTwoDAO
{
	private static PDPPageTwoDAO m_instance = new PDPPageTwoDAO();

	static PDPPageTwoDAO getInstance()
	{
		return m_instance;
	}

	private PDPPageTwoDAO()
	{
		// Currently empty
	}

	public int getTableID()
	{
		return 4;
	}

	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
	{
		// Cover-page flags are read once and shared by all three fill calls, so every section sees
		// the same flags.
		CMObjectFlags flags = ((VOTableCoverPage)getTable(context, objectID, 0)).getFlags();
		int cmbPrntID = objectID.getObjectID();
		fillMS(context, objectID, flags, 2, 2090,
			cmbPrntID, table);
		fillMS(context, objectID, flags, 3,
			2091, cmbPrntID, table);
	    fillMS(context, objectID, flags, 4,
			2092, cmbPrntID, table);
		// Returns true whenever none of the three calls throws.
		return true;
	}
}
