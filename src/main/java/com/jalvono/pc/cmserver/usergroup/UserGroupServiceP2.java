package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP2;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The sub-service of the object service for all the attributes on the second
 * tab/page.
 */
public class UserGroupServiceP2 extends BaseServiceP2 {
	
    public UserGroupServiceP2()
    {
        // Uses the single UserGroupPageTwoDAO instance.
        setTableDAO(UserGroupPageTwoDAO.getInstance());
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
        return 6;
    }

    /**
     * Returns the ID of the attribute as the creator user ID of the object.
     * @return int
     */
    public int getCreateUserAttID()
    {
        // Attribute that holds the creating user's ID on page two.
        return 12194;
    }
    
    @Override
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id,
			BaseRow row, RequestRow request, TransactionInfo tInfo, int attID,
			String oldValue) throws CMAppException {

		// The return value is ignored; apart from any side effect of the read, the behaviour is
		// the base implementation.
		row.getValueByAtt(attID);
		return super.setCellValue(hContext, id, row, request, tInfo,
				attID, oldValue);
	}  
}
