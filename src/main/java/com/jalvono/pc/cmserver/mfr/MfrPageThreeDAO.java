/*
 * Serves the manufacturer table numbered 5 through one eagerly built instance. It fills a value
 * object using flags read off the object's table-0 cover page, which are passed with the numeric
 * object ID to three inherited fillMS calls.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class is to handle the Mfr Page three table.
 */
public class MfrPageThreeDAO extends BasePageThreeDAO {

    /**
     * Built at class load; the private constructor leaves getInstance as the only way to obtain
     * it.
     */
    private static MfrPageThreeDAO m_instance = new MfrPageThreeDAO();

    static MfrPageThreeDAO getInstance() {
        return m_instance;
    }

    private MfrPageThreeDAO() {
    }

    @Override
    public int getTableID() {
        return 5;
    }

    @Override
    public boolean fillMS(IClientContext hContext, VOTable vo, CMObjectID objectID) throws CMAppException {
        // Cover-page flags are read once and shared by all three fills below.
        VOTableCoverPage cvtbl = (VOTableCoverPage) getTable(hContext, objectID, 0);
        CMObjectFlags objectFlags = cvtbl.getFlags();
        int objectID2 = objectID.getObjectID();
        super.fillMS(hContext, objectID, objectFlags, 5, 1564,
                     objectID2, vo);
        super.fillMS(hContext, objectID, objectFlags, 6, 1565,
                     objectID2, vo);
        super.fillMS(hContext, objectID, objectFlags, 7, 1566,
                     objectID2, vo);
        return true;
    }

}
