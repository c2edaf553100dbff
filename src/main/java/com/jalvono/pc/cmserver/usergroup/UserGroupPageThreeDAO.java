/*
 * Loads the third attribute page of a user group through BasePageThreeDAO, with no standard
 * attributes and no custom attribute loaders. fillMS first reads the group's cached cover page
 * from table 0 of the user-group service to get its object flags. It then calls the base fillMS
 * three times with the fixed index and ID pairs 4/1564, 5/1565 and 6/1566, each keyed on the
 * group's object ID.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserGroupPageThreeDAO extends BasePageThreeDAO
{
    private static UserGroupPageThreeDAO m_instance =
        new UserGroupPageThreeDAO();

    public static UserGroupPageThreeDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 7;
    }

    public int[] getStdAtts()
    {
        return null;
    }

    public boolean attCustomLoader(IClientContext hContext, int attID)
    {
        return false;
    }

    public boolean fillMS(IClientContext hContext, VOTable table, CMObjectID id)
            throws CMAppException
    {
        IUserGroupService server = IUserGroupService.INSTANCE;
        BaseServiceTable stab = server.getTable(0);
        VOTableCoverPage cpData = (VOTableCoverPage) stab.loadCachedTable(
                hContext, id);
        CMObjectFlags flags = cpData.getFlags();
        int rowID = id.getObjectID();
        super.fillMS(hContext, id, flags, 4,
                1564, rowID, table);
        super.fillMS(hContext, id, flags, 5,
                1565, rowID, table);
        super.fillMS(hContext, id, flags, 6,
                1566, rowID, table);
        // Returns true unless one of the calls above throws CMAppException.
        return true;
    }
}
