/*
 * Eager singleton page-three data access object, bound to table 5 and reached through the
 * package-private getInstance. fillMS first reads the object's flags from the cover page, fetched
 * as table 0. It then makes three calls to the base class's fillMS, each with its own pair of
 * numeric codes and the object's own ID as parent, all writing into the same table.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class PDPPageThreeDAO extends BasePageThreeDAO
{
	private static PDPPageThreeDAO m_instance = new PDPPageThreeDAO();

	static PDPPageThreeDAO getInstance()
	{
		return m_instance;
	}

	private PDPPageThreeDAO()
	{
		// Currently empty
	}

	public int getTableID()
	{
		return 5;
	}

	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
	{
		// The cast requires that table 0 comes back as a VOTableCoverPage; any other type throws
		// ClassCastException before anything is filled.
		CMObjectFlags flags = ((VOTableCoverPage)getTable(context, objectID, 0)).getFlags();
		int cmbPrntID = objectID.getObjectID();
		fillMS(context, objectID, flags, 5,
			1564, cmbPrntID, table);
		fillMS(context, objectID, flags, 6,
			1565, cmbPrntID, table);
		fillMS(context, objectID, flags, 7,
			1566, cmbPrntID, table);
		// Returns true whenever none of the three calls throws.
		return true;
	}
}
