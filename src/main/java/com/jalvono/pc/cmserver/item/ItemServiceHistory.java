/*
 * Item history table service for table 7, read and written through the item history DAO.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.BaseServiceHistory;

class ItemServiceHistory extends BaseServiceHistory
{
    ItemServiceHistory()
    {
        super();
        setTableDAO( ItemHistoryDao.getInstance() );
    }

    @Override
    public int getTableID() {return 7;}
	@Override
	public boolean useDAO() { return true; }
}
