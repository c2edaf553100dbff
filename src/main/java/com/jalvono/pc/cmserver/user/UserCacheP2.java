/*
 * P2 table (ID 4) of the user cache, built on BaseCacheP2. fillMS takes the object flags from the
 * user row table (table 0). It then calls the base fillMS three times, with positions 1 to 3 and
 * attribute IDs 2090 to 2092, each keyed by the user's object ID.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseCacheP2;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;

public class UserCacheP2 extends BaseCacheP2
{

    /**
     * Constructor
     *
     * @param parent The parent user cache
     * @param id The id of this table
     */
    public UserCacheP2(UserCache parent, int id)
    {

        super(parent, id);
    }

    public int[] getStdAtts()
    {

        return null;
    }

    public int getTableID()
    {

        return 4;
    }

    public int getCreateUserAttID()
    {

        return 11736;
    }

    public boolean isRedLinable()
    {

        return false;
    }

    public boolean fillMS(IClientContext hContext, Connection conn) throws CMAppException
    {

        // The cast needs table 0 to be a UserCacheRow; its getFlags returns null until that
        // table's loadTable has run.
        CMObjectFlags pFlags = ((( UserCacheRow ) getTable(hContext, 0))).getFlags();
        CMObjectID objID = getCMObjectID();
        int id = objID.getObjectID();
        super.fillMS(hContext, objID, pFlags, 1, 2090, id);
        super.fillMS(hContext, objID, pFlags, 2, 2091, id);

        super.fillMS(hContext, objID, pFlags, 3, 2092, id);

        return true;
    }
}
