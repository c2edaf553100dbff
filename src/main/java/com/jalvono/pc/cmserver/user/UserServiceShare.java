/*
 * Serves the sharing table of a user object through a lazily created single instance backed by
 * UserShareDAO. Only deletion does work. It looks up the share row, removes the matching ACE
 * through the parent object's ACL handling, and appends a history entry whose details come from
 * getACEDetails. Update, insert and save-as return false, and getCanAddRow allows adding for any
 * arguments.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.delegate.UtilReflectionManager;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;

public class UserServiceShare extends BaseServiceTable 
{
	//-------------------------------
	// private fields
	//-------------------------------
    private static UserServiceShare mInstance;

    //-------------------------------
    // public interface
    //-------------------------------

    public static UserServiceShare getInstance() 
    {
    	// The instance is created on the first call and reused afterwards. The private constructor
    	// leaves this as the only way to obtain one.
    	if (mInstance == null) mInstance = new UserServiceShare();
    	return mInstance;
    }

    private UserServiceShare() 
    {
		this.setTableDAO(UserShareDAO.getInstance());
    }
    
    public boolean useDAO()
    {
    	return true;
    }
    public int getTableID() 
    { 
    	return 8; 
    }
    
    public int getSubclassAttID()
    {
	return -1; // no subclass attID
    }
    
    
    public boolean deleteSaveRow
				    	(
							IClientContext hContext, CMObjectID id, RequestRow request, 
							TransactionInfo info
    					)
    	throws CMAppException
    {
    	boolean success = true;
    	
    	// The row is looked up by the request's row ID. A missing row is rejected with
    	// INVALID_ROW_REFRESH before anything changes.
    	UserShareRow row = (UserShareRow) this.getRow(hContext, id, request.getRowID());
    	if (row == null)
    	{
    		throw new CMAppException(PCMessagesI18N.INVALID_ROW_REFRESH);
    	}
    	
		try 
		{
			CMObjectFactory.findObjectByID(11605, id.getObjectID(), true);
			// The ACE to remove is named by the row's object class and the request's row ID, and
			// carries the row version read above.
			CMObjectID[] shareIDs = new CMObjectID[1];
			shareIDs[0] = new CMObjectID(row.getObjClass(), request.getRowID());
			shareIDs[0].setVersion(row.getRowVersion());
			this.getParentObj(id).deleteACEFromMultiACLs(hContext, new CMWarning(), id, true, shareIDs, id.getObjectID());
			// History is appended only after the ACE deletion returns without throwing.
			ServiceLookup.getService(id).getHistoryTable().
								appendHistory
								(
									hContext, id, 138, 0, 
									this.getACEDetails(row, 12369),null,null,null, info
								);
		} 
		catch (CMClientException cmce) 
		{
			// Client exceptions are wrapped so that callers see only CMAppException. Both catch
			// paths print the stack trace before rethrowing.
			cmce.printStackTrace();
			throw new CMAppException(cmce);
		} 
		catch (CMAppException cmae) 
		{
			cmae.printStackTrace();
			throw cmae;
		} 
		
    	// success is never changed, so a normal return is always true.
    	return success;
    }

    /**
     * Returns the details of the ACE that are tracked in the history.
     */
   private String getACEDetails(IBaseRow row, int attID) 
	{
		int objClassID = row.getObjClass();
		int objID = row.getObjID();
		String details = "";
		// For profiles the details hold the organization name in every language
		if(objClassID == 8010)
		{
			try{
				
				// Each language ID adds pattern + langID + ":" + value, where value is taken from
				// the list-7021 entry matching the row's object ID. With languages {1, 2} and
				// values a and b, the result is P1:aP2:bP, where P is LocaleUtil.HISTORY_PATTERN.
				int[] languages = UtilReflectionManager.getUtilReflection().AdminUtil_getLanguageIDs();
				
				for(int i = 0; i < languages.length; i++)
				{
					int langID = languages[i];
					ADListItem listItem = ListFactory.getList(7021).getListItemByID(objID);
					String reportName = listItem.getValue(langID);
					
					details +=(LocaleUtil.HISTORY_PATTERN + langID+":"+reportName);
				}
				details +=LocaleUtil.HISTORY_PATTERN;
				
			} catch (AdminException e) {
				// If the language or list lookup fails, the plain attribute value is used, the
				// same as for other object classes.
				return ((BaseRow)row).getValueByAtt(attID);
			}

			return details;
		}else
		{
			return ((BaseRow)row).getValueByAtt(attID);
		}
	}
   
    public boolean updateSaveRow
						(
							IClientContext hContext, CMObjectID id, BaseRow row, 
							RequestRow request, TransactionInfo tInfo
						)
		throws CMAppException
	{
    	return false;
	}
    
    public boolean insertSaveRow
    				(
    					IClientContext hContext, CMObjectID id, BaseRow row, 
    					RequestRow request, TransactionInfo info
    				)
    	throws CMAppException
    {
    	return false;
    }
    
    public boolean insertSaveAsRow
				    	(
							IClientContext hContext, CMObjectID id, BaseRow row, 
							RequestSaveAs request, TransactionInfo info
						)
		throws CMAppException
	{
		return false;
	}
    
	public boolean getCanAddRow
					(
						IClientContext hContext, CMObjectID objID, VOTableColumnEditInfo editInfo,int[] attrIDs
					) 
	{
		return true;
	}
  
}
