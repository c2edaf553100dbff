/*
 * Serves the manufacturer table numbered 4 through one eagerly built instance, filling a value
 * object by reading the cover page's flags once and passing them with the numeric object ID to
 * three inherited fillMS calls, then returning true.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * This class is to handle the Mfr Page two table.
 */
public class MfrPageTwoDAO extends BasePageTwoDAO {

    private static MfrPageTwoDAO m_instance = new MfrPageTwoDAO();

    static MfrPageTwoDAO getInstance() {
        return m_instance;
    }

    private MfrPageTwoDAO() {
    }

    @Override
    public int getTableID() {
        return 4;
    }

    @Override
    public boolean fillMS(IClientContext hContext, VOTable vo, CMObjectID objectID) throws CMAppException {
        VOTableCoverPage cvtbl = (VOTableCoverPage) getTable(hContext, objectID, 0);
        CMObjectFlags objectFlags = cvtbl.getFlags();
        int objectID2 = objectID.getObjectID();
        // The unqualified call resolves to the inherited seven-argument overload, not to this
        // three-argument method, so it does not recurse.
        fillMS(hContext, objectID, objectFlags, 2, 2090, objectID2, vo);
        fillMS(hContext, objectID, objectFlags, 3, 2091, objectID2, vo);
        fillMS(hContext, objectID, objectFlags, 4, 2092, objectID2, vo);
        return true;
    }

}
