/*
 * Caches one user object's tables and loads them on demand through the BaseCache machinery,
 * reporting object type 11595 and answering true to useDAO for every table. Table 7 is always
 * reported as not loaded. Table 11 is loaded by its table DAO and registered directly; every other
 * table ID goes to the base loader. getUserProfile keeps the user info read from table 0 and
 * reloads it when the object version moves.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.IBaseUserCache;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserCache extends BaseCache implements IBaseUserCache
{

    private UserCacheRow m_userRow;
    private UserCacheP2 m_userP2;
    private UserCacheHistory m_userHistory;
    private UserCacheAttachment m_userAttachment;
    private UserCacheEscalation m_userEscalation;
    private UserCacheSite m_userSite;
    private UserCachePreferences m_userPreferences;
    private UserCacheSubscription m_userSubscription;
    private UserCacheShare m_userShare;
    private UserCacheUserGroup m_userUserGroup;

    public UserCache(CMObjectID objectID) throws CMAppException
    {

        super(objectID, 13);
    }

    protected int getObjType()
    {

        return 11595;
    }

    protected boolean useDAO(int tableID)
    {

        return true;
    }

    protected boolean isVOTableLoaded(IClientContext context, int tableID) throws CMAppException
    {

        // table 7 is always reported as not loaded
        if (tableID == 7)
        {
            return false;
        }
        else
        {
            return super.isVOTableLoaded(context, tableID);
        }
    }

    IUserService getUserService()
    {

        return IUserService.INSTANCE;
    }

    /**
     * Profile returned by getUserProfile; null until its first call.
     */
    private VOUserInfo userUserInfo = null;

    /**
     * ID of the cover-page table the cached profile came from, kept for its version.
     */
    private CMObjectID userObjectID = null;

    public VOUserInfo getUserProfile(IClientContext hContext) throws CMAppException
    {

        // The null test runs first, so userObjectID (also null before any load) is never read
        // then; after that, a cached version 3 against a current version 4 forces a reload.
        if (userUserInfo == null || getCMObjectID().getVersion() != userObjectID.getVersion())
        {
            VOTableUserCoverPage voTableUserCoverPage = (VOTableUserCoverPage) loadVOTable(hContext,
                    0);
            userUserInfo = voTableUserCoverPage.getUserProfile();
            userObjectID = voTableUserCoverPage.getCMObjectID();
        }
        return userUserInfo;
    }

    public IBaseServerTable loadTable(IClientContext hContext, int tableID) throws CMAppException
    {

        switch (tableID)
        {
        case 11:
        {

            // The DAO loads table 11 itself, and addTableToCache records it in the cache before it
            // is returned.
            BaseTableDAO dao = BaseDAO.getTableDAO(m_objectID, tableID);
            BaseCacheVOTable table = dao.loadTable(hContext, m_objectID);
            super.addTableToCache(hContext, table, tableID);
            return table;
        }
        default:
            return super.loadTable(hContext, tableID);
        }
    }
}
