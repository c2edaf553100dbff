/*
 * A table service for substance rows attached to an owning object, with subclasses supplying the
 * table id, flag offset, name attribute and substance class. When the name attribute changes,
 * validation resolves the name to a substance object and rejects it if that object already sits in
 * the cached table; otherwise the row is bound to it. Inserting a row turns the owner's flag on at
 * the subclass's offset, and deleting turns it off once the cached table is empty.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

public abstract class BasePartServiceSubstance extends BaseServiceTable
{

	public abstract int getTableID();

	public abstract int getSubstanceFlagOffset();

	protected abstract int getSubstanceNameAttrID();

	protected abstract int getSubstanceClass();

	public boolean useDAO()
	{
		return true;
	}

    public void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request)
        throws CMAppException
    {
        // A null dirty list means nothing changed, so no lookup is done.
        int dirty[] = request.getDirtyAttrIDs();
        if(dirty == null)
            return;
        int att = 0;
        for(int ii = 0; ii < dirty.length; ii++)
        {
            att = dirty[ii];
            // Only the name attribute triggers the duplicate check; other dirty attributes pass
            // through unchecked.
            if(att == getSubstanceNameAttrID())
            {
                VOCell cell = row.getCellValueByAtt(getSubstanceNameAttrID());
                checkForDups(hContext, id, row, request, cell.getValueString());
            }
        }

    }

    protected void checkForDups(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, String substanceName)
        throws CMAppException
    {
        // The name is resolved as an object number of the subclass's substance class, and the
        // returned id is used without a null check, so the lookup must find an object.
        CMObjectID subsID = ServiceLookup.getService(2000001115).findObjectByNumber(hContext, getSubstanceClass(), substanceName, true);
        // Duplicates are matched on object id alone, against the rows already in the cached table.
        if(findDupKey(hContext, id, subsID.getObjectID()))
            throw new CMAppException(90003, PCMessagesI18N.APDM_SUBSTANCEALREADYINTABLE,substanceName);

        // The row takes the found substance's id and class, replacing the zeros it was created
        // with in getNewRow.
        row.setObjID(subsID.getObjectID());
        row.setObjClass(subsID.getObjClass());
    }

    protected boolean findDupKey(IClientContext hContext, CMObjectID id, int subsId)
            throws CMAppException
        {
        	IBaseServerTable sTable = loadCachedTable(hContext, id);
            for(Iterator iter = sTable.getIterator(); iter.hasNext();)
            {
                BaseSubstanceRow row = (BaseSubstanceRow)iter.next();
                // Null entries are skipped, and the scan stops at the first row whose object id
                // matches.
                if(row != null && row.getObjID() == subsId){
                    return true;
                }
            }

            return false;
        }

    public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr)
        throws CMAppException
    {
        int rowID = genNewRowID();
        // New rows start with object id and class 0 and no flags; rowValidation fills in the real
        // id once a name is entered.
        return new BaseSubstanceRow(cellCtr, rowID, 0, 0, null);
    }

    public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        int offset = getSubstanceFlagOffset();
        // The flag is read first so it is written only when it is off, inside the same transaction
        // as the insert.
        boolean isSet = ServiceLookup.getService(id).isFlagSet(hContext, id, offset);
        if(!isSet)
            ServiceLookup.getService(id).setFlag(hContext, id, offset, true, info);
        return super.insertSaveRow(hContext, id, row, request, info);
    }

    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        
        boolean retVal = super.deleteSaveRow(hContext, id, request, info);
        // The row count is read after the superclass delete, so the flag is cleared only when that
        // delete left fewer than one row.
        if(loadCachedTable(hContext, id).getRowCtr() < 1)
        	ServiceLookup.getService(id).setFlag(hContext, id, getSubstanceFlagOffset(), false, info);
        return retVal;
    }

    public int[] getCanAddBaseClasses()
    {
        // One addable class, the same one used for the name lookup in checkForDups.
        return (new int[] {
            2000001115
        });
    }
}
