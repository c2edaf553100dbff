/*
 * Per-group server cache that decides how each table of a user group is loaded. Table 8 is
 * marshalled by the assignments service, table 12 is loaded through its DAO and stored in the
 * cache, and tables 13, 14 and 15 come from the discussion, action item and news helpers. Any
 * other id falls back to BaseCache. The class also reports a fixed object type, sends every table
 * through a DAO via useDAO, and always treats table 11 as not loaded.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.common.CommonHelper;
import com.jalvono.program.helper.ActionItemHelper;
import com.jalvono.program.helper.NewsHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserGroupCache extends BaseCache
{

    public UserGroupCache(CMObjectID hGroup) throws CMAppException
    {
        // Every user group cache passes the same fixed value 16 to BaseCache with the group's
        // object id.
        super(hGroup, 16);
    }
    
    @Override
    protected int getObjType()
    {
        return 11976;
    }

    @Override
    protected boolean useDAO(int tableID)
    {
        return true;
    }
    
    @Override
    public IBaseServerTable loadTable(IClientContext hContext, int nTableID) throws CMAppException
    {

        switch (nTableID)
        {
            case 8 :
                // Built with a new CMWarning and zeroed arguments, and the marshalled result is
                // cast to a server table. Unlike table 12, it is returned without being added to
                // the cache.
                RequestLoadTable request =
                    new RequestLoadTable(nTableID, new CMWarning(), 0, 0, 0);
                return (IBaseServerTable) UserGroupServiceAssignments
                    .getInstance()
                    .marshalTable(
                        hContext,
                        m_objectID,
                        request);
            case 12 :
                {
                    // functional team table is loaded through its DAO and kept in the cache
                    BaseTableDAO dao = BaseDAO.getTableDAO(m_objectID, nTableID);
                    BaseCacheVOTable xTable = dao.loadTable(hContext, m_objectID);
                    // Only this branch stores the loaded table through addTableToCache, so later
                    // reads can use the cached copy.
                    super.addTableToCache(hContext, xTable, nTableID);
                    return xTable;
                }
            case 13 :
                CommonHelper ch = CommonHelper.getInstance();
                // Loads the discussion table for this group's object id, with a fixed last
                // argument of 1.
                return ch.loadDiscussionServerTable(
                    hContext,
                    this.getCMObjectID(),
                    nTableID,
                    1);
            case 14 :
                return ActionItemHelper.loadServerActionItemTable(hContext, getCMObjectID()); 
            case 15 :
                return NewsHelper.loadNewsServerTable(hContext, getCMObjectID()); 
        }
        // Ids not handled above, including table 11, are loaded by BaseCache.
        return super.loadTable(hContext, nTableID);
    }

    @Override
    protected boolean isVOTableLoaded(IClientContext context, int tableID)
        throws CMAppException
    {
		if (tableID == 11)
		{
			// Returns false whatever the cache holds, so a caller of this check always sees table
			// 11 as needing a load.
			return false;
		}
		return super.isVOTableLoaded(context, tableID);
    }

}
