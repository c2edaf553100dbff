package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.psi.server.qcr.IQCRService;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;
import java.util.List;

/**
 * This is the service layer class for the Part QCR service(BaseServiceTable)
 */
public final class ItemServiceQCR extends BaseServiceTable {
    /**
     * Package constructor.
     */
    /*package*/ItemServiceQCR() {
        super();
        setTableDAO(ItemQCRDAO.getInstance());
    }

    /**
     * Returns a boolean indicating whether this is a DAO based service table
     */
    @Override
    public boolean useDAO() {
        return (true);
    }

    @Override
    public int getTableID() {
        return 16; 
    }

    public boolean checkIfWFViolated(IClientContext hContext, CMObjectID cmObjID, List matchedCriteriaList, CMWarning warningMask, boolean needException,
                                     boolean multiAppend, VOSvrAudit voa) throws CMAppException {
        IBaseServerTable table = loadCachedTable(hContext, cmObjID);

        // The rows are assumed to be grouped by change, so a repeated ID right after the same ID
        // is checked only once; -2 matches no row at the start.
        int lastChange = -2;
        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            BaseRow row = (BaseRow)iter.next();
            //Skip the work flow check if table has fake row or work flow check is done for the change before.
            if (row.isSet(11) || (row.getObjID() == 0) || (row.getObjID() == lastChange) || (row.getObjID() == -5)) {
                continue;
            }

            lastChange = row.getObjID();
            IQCRService qcrService = IQCRService.INSTANCE;
            qcrService.checkIfWFViolated(hContext, new CMObjectID(row.getObjClass(), row.getObjID(), row.getObjSubclass()), matchedCriteriaList, warningMask,
                                         needException, multiAppend, voa);
        }

        // Violations are reported through the QCR service using the warning mask or an exception;
        // this method always returns true.
        return true;
    }

    /**
     * Returns true if the item has any QCR row other than the one with the given ID.
     */
    protected boolean hasQCRs(IClientContext hContext, CMObjectID itemId, int qcrID) throws CMAppException {
        BaseRow row;
        int rowPsrId;
        IBaseServerTable table = loadCachedTable(hContext, itemId);
        for (Iterator iter = table.getIterator(); iter.hasNext();) {
            row = (BaseRow)iter.next();
            rowPsrId = row.getObjID();
            // Any row whose ID differs from the given one is enough; an empty table returns false.
            if (rowPsrId != qcrID) {
                return true;
            }
        }
        return false;
    }
}
