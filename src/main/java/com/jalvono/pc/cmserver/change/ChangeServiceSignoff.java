/*
 * Signoff table service for changes, tied to table 3 and the ChangeSignoffDAO singleton. Its four
 * save hooks (insert, update, delete and SaveAs insert) all return true without writing anything.
 * The base signoff logic gets its rows from this table's cache and uses 1030 as the workflow
 * status attribute.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class ChangeServiceSignoff extends BaseServiceSignoff
{
    ChangeServiceSignoff()
    {
        // Every instance shares the signoff DAO singleton, which reports the same table ID 3 as
        // getTableID.
        setTableDAO(ChangeSignoffDAO.getInstance());
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseServiceTable#getTableID()
     */
    @Override
    public int getTableID()
    {
        return 3;
    }

    /**
     * Returns the workflow status ID attribute ID.
     *
     * @see com.jalvono.pc.cmserver.base.BaseServiceSignoff#getWkflStatusID()
     */
    @Override
    protected final int getWkflStatusID()
    {
        // 1030 is the same status attribute that ChangeServiceRow resets to a workflow's pending
        // status.
        return 1030;
    }

    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID changeID,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info)
                                     throws CMAppException
    {
        /*
         * no row is created here
         */
        return true;
    }

    /**
     * These hooks return true, while the cover page service's insertSaveRow and deleteSaveRow
     * return false.
     */
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo info)
                                     throws CMAppException
    {
        /*
         * no row is updated here
         */
        return true;
    }

    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
                                 RequestRow request, TransactionInfo info)
                                     throws CMAppException
    {
        /*
         * no row is deleted here
         */
        return true;
    }

    @Override
    public boolean insertSaveAsRow(IClientContext hContext,
                                   CMObjectID changeID, BaseRow row,
                                   RequestSaveAs request,

                                   TransactionInfo info)
                                       throws CMAppException
    {
        /*
         * no row is created here
         */
        return true;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseServiceSignoff#getCacheSignoff(IClientContext, CMObjectID)
     */
    @Override
    protected IBaseServerTable getCacheSignoff(IClientContext hContext,
                                               CMObjectID changeID)
                                                   throws CMAppException
    {
        // Signoffs come from this table's cached copy for the change, loaded by loadCachedTable.
        return loadCachedTable(hContext, changeID);
    }
    
    @Override
    public boolean useDAO()
    {
        // DAO-backed, like the cover page service.
        return true;
    }    
    
}
