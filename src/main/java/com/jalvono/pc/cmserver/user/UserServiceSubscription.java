/*
 * Serves the subscription table of a user object through a lazily created single instance backed
 * by UserSubscriptionDAO. Deletion is forwarded to the parent user service as a user key, a
 * version and a subscription UID, and update, insert and save-as return false. getSourceAttID
 * redirects two attribute IDs to the name and description attributes of the service for the row's
 * own object class.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserServiceSubscription extends BaseServiceP1 {
	//-------------------------------
	// private fields
	//-------------------------------
    private static UserServiceSubscription mInstance;

    //-------------------------------
    // public interface
    //-------------------------------

    public static UserServiceSubscription getInstance() {
    	// The instance is created on the first call and reused afterwards. The private constructor
    	// leaves this as the only way to obtain one.
    	if (mInstance == null) mInstance = new UserServiceSubscription();
    	return mInstance;
    }

    private UserServiceSubscription() {
		this.setTableDAO(UserSubscriptionDAO.getInstance());
    }
    public boolean useDAO() { return true; }
    public int getTableID() { return 7; }
    
    public int getSubclassAttID()
    {
	return -1;
    }
    /**
     * Deletes the subscription row through the parent user service.
     */
   public boolean deleteSaveRow
    	(
    		IClientContext hContext, CMObjectID id, RequestRow request, 
    		TransactionInfo info
    	)
    	throws CMAppException
    {
	boolean success = true;
		
	// The key always uses class 11605 with the incoming object ID. The version comes from the ID,
	// and the subscription UID is the request's row ID.
	CMObjectKey userKey = new CMObjectKey(11605, id.getObjectID());
	int version = id.getVersion();
	int subObjUID = request.getRowID();
		
	// The parent object is cast to IUserService, so the parent for this table must implement it.
	IUserService userService = (IUserService) getParentObj(id);
	userService.deleteSubscription(hContext, userKey, version, subObjUID);
	
	// success is never changed, so a normal return is always true.
	return success;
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
   protected int getSourceAttID(IClientContext context,CMObjectID id,BaseRow row,int subclassID,int attID){
        // The service is chosen by the row's object class, so each class answers with its own
        // attribute IDs. For example, 17732 becomes whatever getNameAttID returns for that class.
        // Other IDs fall through to the base mapping.
        IBaseService service = ServiceLookup.getService(row.getObjClass());
        switch(attID){
        case 17734:
        	return service.getDescriptionAttID();
        case 17732:
        	return service.getNameAttID();
        }
        return super.getSourceAttID(context,id,row,subclassID,attID);
    }
}
