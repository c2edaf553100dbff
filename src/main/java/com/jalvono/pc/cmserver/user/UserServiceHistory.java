/*
 * History service for user table 3, backed by UserHistoryDAO. All four row-level save hooks
 * (insert, update, delete and save-as) return false without doing any work, so no row change made
 * through this service reaches storage.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class UserServiceHistory extends BaseServiceHistory
{
    UserServiceHistory(){setTableDAO(UserHistoryDAO.getInstance());}
    @Override
    public boolean useDAO(){return true;}
    @Override
    public int getTableID(){ return 3;}
    /**
     * Returns false for every input; the context, row and request are ignored.
     */
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestRow request,TransactionInfo info) throws CMAppException{return false;}
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestRow request, TransactionInfo info)  throws CMAppException{return false;}
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request,TransactionInfo info) throws CMAppException{return false;}
    /**
     * Save-as rows are also refused with false, so a copied user gets no history rows from this
     * hook.
     */
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestSaveAs request,TransactionInfo info)  throws CMAppException{return false;}
}
