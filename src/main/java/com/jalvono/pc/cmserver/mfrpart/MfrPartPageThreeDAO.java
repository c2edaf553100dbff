/*
 * Page-three DAO for manufacturer parts, a singleton using table ID 5, that fills three
 * multi-select sections from the object's cover-page flags.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartPageThreeDAO extends BasePageThreeDAO
{
    private static MfrPartPageThreeDAO m_instance = new MfrPartPageThreeDAO();

    static MfrPartPageThreeDAO getInstance()
    {
        return m_instance;
    }

    private MfrPartPageThreeDAO()
    {
    }

    public int getTableID()
    {
        return 5;
    }

    public boolean fillMS(IClientContext context, VOTable table,
                          CMObjectID objectID) throws CMAppException
    {
        // The flags come from the cover-page table (ID 0), so that table must be readable before
        // this page is filled.
        CMObjectFlags flags = ((VOTableCoverPage) getTable(context, objectID, 0)).getFlags();

        int rowID = objectID.getObjectID();

        // The same flags and row ID are passed with three fixed argument pairs: 5/1564, 6/1565 and
        // 7/1566. The method returns true whatever these calls do, unless one of them throws.
        fillMS(context, objectID, flags, 5, 1564, rowID, table);
        fillMS(context, objectID, flags, 6, 1565, rowID, table);
        fillMS(context, objectID, flags, 7, 1566, rowID, table);

        return true;
    }
}
