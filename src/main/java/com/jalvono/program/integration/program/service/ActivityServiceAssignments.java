package com.jalvono.program.integration.program.service;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Table service of the assignments table 8 of a resource pool (user group): its rows are the
 * pool's team entries (TEAM rows, the row id is TEAM.ROW_ID); deleting a row takes the entry off
 * the activity's team.
 */
public class ActivityServiceAssignments extends BaseServiceTable
{
    public int getTableID()
    {
        return 8;
    }

    /**
     * Builds only a placeholder row that carries the request's row id. Nothing is removed at this
     * step; the TEAM row is deleted in deleteSaveRow.
     */
    public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo)
            throws CMAppException
    {
        return new BaseRow(0, request.getRowID(), 0, 0, null);
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
            throws CMAppException
    {
        // Deletes the TEAM row whose ROW_ID is the request's row id. If no such row exists,
        // nothing is deleted and the method still returns true.
        ProgramDB.update("DELETE FROM TEAM WHERE ROW_ID = ?", new Object[] {new Integer(request.getRowID())});
        return true;
    }
}
