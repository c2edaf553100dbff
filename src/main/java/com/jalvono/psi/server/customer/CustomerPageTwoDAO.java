package com.jalvono.psi.server.customer;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Table 3, Page Two.
 */
public class CustomerPageTwoDAO extends BasePageTwoDAO
{
	/**
	 * Single shared instance; callers in this package use getInstance.
	 */
	private static CustomerPageTwoDAO m_instance = new CustomerPageTwoDAO();
	
	/**
	 * @return CustomerPageTwoDAO
	 */
	static CustomerPageTwoDAO getInstance()
	{
		return m_instance;
	}
	
	private CustomerPageTwoDAO()
	{
		
	}
	
	/**
	 * @return 3
	 * @see com.jalvono.pc.cmserver.base.BaseTableDAO#getTableID()
	 */
	@Override
	public int getTableID()
	{
		return 3;
	}

	/**
	 * Load multi-selects
	 * 
	 * @param context Application context
	 * @param table The table
	 * @param objectID The table's object ID
	 * @return true if all objects are loaded
	 * @see com.jalvono.pc.cmserver.base.BasePageTwoDAO#fillMS(com.jalvono.util.IClientContext, com.jalvono.common.client.value.VOTable, com.jalvono.util.CMObjectID)
	 */
	@Override
	public boolean fillMS(IClientContext context, VOTable table, CMObjectID objectID) throws CMAppException
	{
		// Flags come from the cover page (table 0) of the same object and are shared by all three
		// fills.
		CMObjectFlags flags = ((VOTableCoverPage)getTable(context, objectID, 0)).getFlags();
		int rowID = objectID.getObjectID();
		
		// Slots 2, 3 and 4 are filled from their matching attributes; the result of each call is
		// ignored and true is always returned.
		fillMS(context, objectID, flags, 2, 0x82a, rowID, table);
		fillMS(context, objectID, flags, 3, 0x82b, rowID, table);
		fillMS(context, objectID, flags, 4, 0x82c, rowID, table);
		return true;
	}	
}
