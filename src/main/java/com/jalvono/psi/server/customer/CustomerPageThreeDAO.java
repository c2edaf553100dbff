package com.jalvono.psi.server.customer;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Table 4, Page Three.
 */
public class CustomerPageThreeDAO extends BasePageThreeDAO
{
	/**
	 * Single shared instance; callers in this package use getInstance.
	 */
	private static CustomerPageThreeDAO m_instance = new CustomerPageThreeDAO();
	
	/**
	 * @return CustomerPageThreeDAO
	 */
	static CustomerPageThreeDAO getInstance()
	{
		return m_instance;
	}
	
	private CustomerPageThreeDAO()
	{
		
	}
	
	/**
	 * @return 4
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 4;
	}

	/**
	 * @return the create-user attribute ID
	 */
	public int getCreateUserAttID()
	{
		// 0x58c is returned as the create-user attribute for this table.
		return 0x58c;
	}

	/**
	 * Load multi-selects
	 * 
	 * @param context Application context
	 * @param table The table
	 * @param objectID The table's object ID
	 * @return true if all objects are loaded
	 * @see com.jalvono.pc.cmserver.base.BasePageThreeDAO#fillMS(com.jalvono.util.IClientContext, com.jalvono.common.client.value.VOTable, com.jalvono.util.CMObjectID)
	 */
	@Override
	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
	{
		// Flags are taken from the cover page (table 0) of the same object and passed to every
		// multi-select fill.
		CMObjectFlags flags = ((VOTableCoverPage)getTable(context, objectID, 0)).getFlags();
		int rowID = objectID.getObjectID();
		
		// Each call fills one multi-select slot (5, 6, 7) from its matching attribute; the result
		// of each call is ignored and true is always returned.
		fillMS(context, objectID, flags, 5, 0x61c, rowID, table);
		fillMS(context, objectID, flags, 6, 0x61d, rowID, table);
		fillMS(context, objectID, flags, 7, 0x61e, rowID, table);
		return true;
	}	
}
