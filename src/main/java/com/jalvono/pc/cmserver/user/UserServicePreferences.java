/*
 * Service for the user preference table, table 5, paired with UserPreferencesDAO, which reports
 * the same table ID. Insert, delete and save-as-row are refused by returning false. Updates are
 * delegated to the DAO, which writes the changed attributes into the agileuser row.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import org.apache.log4j.Logger;

public class UserServicePreferences extends BaseServiceP1
{
    private static Logger log = Logger.getLogger(UserServicePreferences.class.getName());
    private static boolean debug = log.isDebugEnabled();
    public UserServicePreferences()
    {
        setTableDAO(UserPreferencesDAO.getInstance());
    }
    @Override
    public boolean useDAO(){return true;}
	@Override
	public int getTableID(){ return 5;}
	@Override
	public int getSubclassAttID(){return -1;}
    @Override
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id,BaseRow row,RequestRow request, TransactionInfo info) throws CMAppException {return false;}
    @Override
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,RequestRow request, TransactionInfo info)throws CMAppException{return false;}
    @Override
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row,RequestSaveAs request, TransactionInfo info)throws CMAppException{return false;}
    @Override
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,TransactionInfo tInfo)throws CMAppException
    {
        // The cast depends on the constructor having set a UserPreferencesDAO; any other DAO set
        // through setTableDAO would make this throw ClassCastException.
        UserPreferencesDAO tableDAO = (UserPreferencesDAO) getTableDAO();
        // The DAO's result is returned as is: true after the update runs, or an exception if it
        // fails.
        return tableDAO.updateSaveRow(hContext, id, row, request, tInfo);	
    }
    
}
