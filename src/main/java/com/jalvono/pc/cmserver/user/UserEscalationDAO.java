/*
 * Gives BaseEscalationDAO the user-specific values: table 1, class 11605, and the criteria and
 * notify-list attribute ids. One shared instance is created when the class loads and is reached
 * through getInstance. Each of the four row-writing methods is final and returns false without
 * reading its arguments, so this DAO writes no rows itself and no subclass can change that.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseEscalationDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * UserEscalationDAO 
 */
public class UserEscalationDAO extends BaseEscalationDAO
{
	/**	Shared instance of UserEscalationDAO */
	private static UserEscalationDAO m_instance = new UserEscalationDAO();
    
    /**
     * Always returns the same eagerly created instance.
     */
    public static UserEscalationDAO getInstance()
    {
        return m_instance;
    }
    
    public int getTableID()
    {
        return 1;
    }
    
    public int getClassID()
    {
        return 11605;
    }
    
    public int getCriteriaAttID()
    {
        return 11748;
    }

    public int getNotifyListAttID()
    {
        return 12603;
    }

	/**
	 * Returns false for any input and has no side effects; the three methods below do the same.
	 */
	public final boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		return false;
	}
	
	public final boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info)  throws CMAppException
	{
		return false;
	}

	public final boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)  throws CMAppException
	{
		return false;
	}
	
	public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)  throws CMAppException
	{
		return false;
	}
}
//end: UserEscalationDAO
