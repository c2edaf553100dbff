/*
 * Declares a table DAO that reports having a relative table and turns all four row writes (insert,
 * save-as insert, update, delete) into no-ops that return false. Because these write overrides are
 * final, no subclass can give them other behaviour.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public abstract class BaseWhereDAO extends BaseTableDAO
{
	@Override
	public boolean hasRelativeTable()
	{
		return true;
	}

    /**
     * Like the other three write methods, this ignores every argument and returns false, and being
     * final it keeps that result in every subclass.
     */
    @Override
    public final boolean insertRow( IClientContext hContext, CMObjectID changeOrderID, BaseRow row, RequestRow request, TransactionInfo otherInfo ) throws CMAppException
	{
        return false;
    }

    @Override
    public final boolean insertRowSaveAs( IClientContext hContext, CMObjectID id, BaseRow bRow, RequestSaveAs request, TransactionInfo transactionInfo ) throws CMAppException
    {
        return false;
    }

    @Override
    public final boolean updateRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo otherInfo ) throws CMAppException
	{
        return false;
    }

    @Override
    public final boolean deleteRow( IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo otherInfo ) throws CMAppException
	{
        return false;
    }
}
