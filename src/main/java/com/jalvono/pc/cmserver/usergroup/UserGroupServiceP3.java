package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP3;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The sub-service of the object service for all the attributes on the third
 * tab/page.
 */
public class UserGroupServiceP3 extends BaseServiceP3 
{
    public UserGroupServiceP3()
    {
        setTableDAO(UserGroupPageThreeDAO.getInstance());
    }

    /*
    ---------------------------------------------------------------------------()
    Method: BaseServiceT implementations.

    role:   Overrides the BaseServiceT methods. usually the implementation of
    these methods are calling the related dao methods
    */
    public boolean useDAO()
    {
    	return true;
    }

    /**
     * Returns the ID of the table.
     * @return int: the table ID
     */
    public int getTableID()
    {
        return 7;
    }

    public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
    {
        // Always true, so save-as of page three is never vetoed by this class regardless of row or
        // newRowID.
        return true;
    }
    
    @Override
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo tInfo, int attID,
			String oldValue) throws CMAppException {

		// Read and discarded; the result comes entirely from the base setCellValue.
		row.getValueByAtt(attID);
		return super.setCellValue(hContext, id, row, request, tInfo,
				attID, oldValue);
	}  
    

}
