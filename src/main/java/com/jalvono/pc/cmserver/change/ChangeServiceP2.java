/*
 * Serves page two of a change as table 5, reading and writing through ChangePageTwoDAO, and leaves
 * most behaviour to BaseServiceP2. It changes three hooks: save-as reports success without doing
 * any work, the DAO path is turned on, and field-change logging ignores the caller's checkUser
 * value.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

class ChangeServiceP2 extends BaseServiceP2
{

    ChangeServiceP2()
    {

        setTableDAO(ChangePageTwoDAO.getInstance());


    }

    @Override
    public int getTableID()
    {
        return 5;
    }

    /**
     * Gives this table's create-user attribute ID to whoever asks for it.
     */
    public int getCreateUserAttID()
    {
        return 1421;
    }


    /**
     * Page two needs no extra save as processing.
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
