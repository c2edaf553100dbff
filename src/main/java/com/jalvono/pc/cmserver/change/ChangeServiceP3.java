/*
 * Serves page three of a change as table 6 through ChangePageThreeDAO, and otherwise relies on
 * BaseServiceP3. Save-as reports success without doing any work, the DAO path is turned on, and
 * field-change logging always ignores the caller's checkUser value.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class ChangeServiceP3 extends BaseServiceP3
{

    ChangeServiceP3()
    {
        setTableDAO(ChangePageThreeDAO.getInstance());
    }

    @Override
    public int getTableID()
    {
        return 6;
    }

    /**
     * Page three needs no extra save as processing.
     *
     * @param context
     * @param newObjectID
     * @param newRow
     */
    @Override
    public boolean doSaveAsMS(IClientContext context, int newObjectID, BaseRow newRow)
    {

        // None of the arguments are read, so newRow is left exactly as it was passed in.
        return true;
    }
    
    @Override
    public boolean useDAO()
    {
        return true;
    }
    
    @Override
    public int logFieldChange(IClientContext context, CMObjectID cmObjectID, int column,
            String originalValue, String changedValue, boolean checkUser, TransactionInfo tInfo)
            throws CMAppException
    {
        // The flag is always passed on as false
        return super.logFieldChange(context, cmObjectID, column, originalValue, changedValue, false, tInfo); 
    }

}
