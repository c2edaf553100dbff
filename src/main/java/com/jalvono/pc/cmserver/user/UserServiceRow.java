/*
 * Serves the cover-page row of a user object: reads go through the base marshalling plus a fill-in
 * step in marshalRow, and updates and save-as inserts are handed to the UserCoverPageDAO installed
 * by the constructor. The two saveAs overloads create a new user from an existing one. They read
 * the source profile, blank the personal fields and store the new row. They then set passwords and
 * the authentication source, and copy sites, partners and authorized ship-tos. Last, they tokenize
 * the new ID and queue list refreshes. invalidateLists records those refreshes on the
 * TransactionInfo carried by the client context.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirDAO;
import com.jalvono.admin.ldap.policy.PasswordPolicy;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.site.SiteDAO;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

public class UserServiceRow extends BaseServiceP1 {


	//-------------------------------
	// public interface
	//-------------------------------
    public UserServiceRow() 
    {
    	// The casts of getTableDAO() to UserCoverPageDAO in updateSaveRow and insertSaveAsRow
    	// depend on this being the DAO installed here.
    	this.setTableDAO(UserCoverPageDAO.getInstance());
    }
    public boolean useDAO() { return true; }
    public int getTableID() { return 0; } // there is no TableID for Cover Page
    
    public int getSubclassAttID()
    {
	return 2544;
    }    
    
    public CMObjectID saveAs
	(
	 	IClientContext ctx,
	 	CMObjectID fromUser,
	 	RequestSaveAs request,
	 	String toUser,
	 	boolean useLoginPwd,
	 	String password,
	 	String approvalPassword,
	 	boolean inactive
	) throws CMAppException	
	{
		// The password length is checked before the source profile is read or any row is written.
		PasswordPolicy.checkPwdLen(password);
		
		IUserService usersvc = com.jalvono.pc.cmserver.user.IUserService.INSTANCE;
		
		// The profile returned for the source user is edited in place and then saved as the new
		// user's row, so every field not reset below is inherited from the source.
		VOUserInfo profile = usersvc.getUserInfo(fromUser.getObjectID());

		// Start from the source user's profile, set the new login ID
		// and clear the personal fields.
		profile.setLoginID(toUser);
		profile.setFirstName("");
		profile.setMiddleName("");
		profile.setLastName("");
		profile.setMailID("");
		profile.setFax("");
		profile.setWorkPhone("");
		profile.setMobilePhone("");
		// An inactive copy gets enabled flag 0 and an active one 1. The delete flag is reset to 0
		// whatever the source had.
		if (inactive)
			profile.setEnabledFlag(0);
		else 
			profile.setEnabledFlag(1);
		profile.setDeleteFlag(0);
		profile.setUseLoginPwd(useLoginPwd);
		
		// saveAsUserRow returns the new user's UID. Every later step uses it as the target, and it
		// is also reported back through the request.
		int uid = usersvc.saveAsUserRow(profile);
		request.setNewObjectID(uid);
		// The password is set by login name, so this call must come after the row save that
		// creates toUser.
		usersvc.setPassword(toUser, password);
		DirDAO.getInstance().setAuthSrc(uid, "AGILE_DB", true);
		
		// set the approval password of the new user
		UserDAO.getInstance().setApprovalPassword(toUser, approvalPassword);

		// get sites saved to orig user and assign to new user
		int[] sites = SiteDAO.getInstance().getSites(fromUser.getObjectID());
		// A null or empty site array skips the assignment.
		if (sites != null && sites.length > 0)
			SiteDAO.getInstance().assignSitesToUsers(uid, sites);
		
		
		// Copy partners of original user to the new user
		IDName[] partnerList = UserGroupDAO.getInstance().retrievePartners(profile.getUID());
		int cnt = partnerList.length;
		
		int[] partIDs = new int[cnt];
		
		// Only the IDs are taken from the IDName pairs, because setPartners takes plain ints. An
		// empty partner list still leads to setPartners with an empty array.
		for (int j = 0; j < cnt; j++) {
			partIDs[j] = partnerList[j].getID();
		}
		UserGroupDAO.getInstance().setPartners(uid, partIDs);
		
		// Copy authorized ship-to's to the new user
		IDName[] authShipTos = UserDAO.getInstance().getAuthShipTos(fromUser.getObjectID());
		if (authShipTos != null)
		{
			int[] authIDs = new int[authShipTos.length];
			for (int authCount = 0; authCount < authShipTos.length; authCount++)
			{
				authIDs[authCount] = authShipTos[authCount].getID();
			}
			// The new user is passed as a one-element array, so all the source user's ship-to IDs
			// go to that one user only.
			UserDAO.getInstance().assignAuthShipTos(new int[]{uid}, authIDs);
		}
		
        // Tokenize the new user
		CMObjectID newUserID = new CMObjectID(11605, uid);
		// The same object ID, built from class 11605 and the new uid, is tokenized here and
		// returned to the caller.
		this.tokenize(ctx, newUserID);
        
		// The value 12930 matches none of the cases in invalidateLists, so only the address-book
		// and user lists are queued.
		this.invalidateLists(ctx, new int[]{12930});
		        
        return newUserID;
    } 
    
    /**
     * Runs the same steps as the overload above, and adds the must-change-password flag. The flag
     * is stored on the profile before the row is saved and is also passed to the context-aware
     * setPassword call.
     */
    public CMObjectID saveAs
    	(
    	 	IClientContext ctx,
    	 	CMObjectID fromUser,
    	 	RequestSaveAs request,
    	 	String toUser,
    	 	boolean useLoginPwd,
    	 	String password,
    	 	String approvalPassword,
    	 	boolean inactive,
    	 	boolean mustChangePassword
    	) throws CMAppException	
    {
    	PasswordPolicy.checkPwdLen(password);
    	
    	IUserService usersvc = com.jalvono.pc.cmserver.user.IUserService.INSTANCE;
    	
    	VOUserInfo profile = usersvc.getUserInfo(fromUser.getObjectID());

    	
    	// Start from the source user's profile, set the new login ID
    	// and clear the personal fields.
    	profile.setLoginID(toUser);
    	profile.setFirstName("");
    	profile.setMiddleName("");
    	profile.setLastName("");
    	profile.setMailID("");
    	profile.setFax("");
    	profile.setWorkPhone("");
    	profile.setMobilePhone("");
    	profile.setMustChangePWD(mustChangePassword);
    	if (inactive)
    		profile.setEnabledFlag(0);
    	else 
    		profile.setEnabledFlag(1);
    	profile.setDeleteFlag(0);
    	profile.setUseLoginPwd(useLoginPwd);
    	
    	int uid = usersvc.saveAsUserRow(profile);
    	request.setNewObjectID(uid);
    	usersvc.setPassword(toUser, password);
    	// Follows the plain setPassword call above and passes the context and the must-change flag
    	// as well.
    	usersvc.setPassword(ctx, toUser, password, mustChangePassword);
    	DirDAO.getInstance().setAuthSrc(uid, "AGILE_DB", true);
    	
    	// set the approval password of the new user
    	UserDAO.getInstance().setApprovalPassword(toUser, approvalPassword);
    	
    	// get sites saved to orig user and assign to new user
    	int[] sites = SiteDAO.getInstance().getSites(fromUser.getObjectID());
    	if (sites != null && sites.length > 0)
    		SiteDAO.getInstance().assignSitesToUsers(uid, sites);
    	
    	
    	// Copy partners of original user to the new user
    	IDName[] partnerList = UserGroupDAO.getInstance().retrievePartners(profile.getUID());
    	int cnt = partnerList.length;
    	
    	int[] partIDs = new int[cnt];
    	
    	for (int j = 0; j < cnt; j++) {
    		partIDs[j] = partnerList[j].getID();
    	}
    	UserGroupDAO.getInstance().setPartners(uid, partIDs);
    	
    	// Copy authorized ship-to's to the new user
    	IDName[] authShipTos = UserDAO.getInstance().getAuthShipTos(fromUser.getObjectID());
    	if (authShipTos != null)
    	{
    		int[] authIDs = new int[authShipTos.length];
    		for (int authCount = 0; authCount < authShipTos.length; authCount++)
    		{
    			authIDs[authCount] = authShipTos[authCount].getID();
    		}
    		UserDAO.getInstance().assignAuthShipTos(new int[]{uid}, authIDs);
    	}
    	
    	// Tokenize the new user
    	CMObjectID newUserID = new CMObjectID(11605, uid);
    	this.tokenize(ctx, newUserID);
    	
		this.invalidateLists(ctx, new int[]{12930});
    	
    	return newUserID;
    } 
    
    public boolean insertSaveRow(IClientContext hContext, CMObjectID id,BaseRow row, 
    		RequestRow request, TransactionInfo info)
    	throws CMAppException
    {
    	// Cover-page rows are not inserted through this method. It does nothing and returns false.
    	return false;
    }
    
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, 	BaseRow row, 
    		RequestRow request,	TransactionInfo tInfo)	throws CMAppException
	{
		UserCoverPageDAO tableDAO = (UserCoverPageDAO) this.getTableDAO();
		// Delegates to the DAO with the same arguments and returns its result.
		return tableDAO.updateSaveRow(hContext,id,row,request,tInfo);
	}

    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, 
    		RequestSaveAs request, TransactionInfo info)
    	throws CMAppException
    {
    	UserCoverPageDAO tableDAO = (UserCoverPageDAO) this.getTableDAO();
    	return tableDAO.insertSaveAsRow(hContext,id,row,request,info);
    }
    
    protected void invalidateLists(IClientContext hContext, int[] attIDs) throws CMAppException
    {
		// The cast assumes the context's transaction info is a TransactionInfo. Refresh requests
		// are only added to it here.
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();

		// refresh the address book and user lists
		tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERS);
		tInfo.addRefreshList(IBaseListCache.m_LIST_USER_LIST);
		// Null or empty attIDs leave only the two lists above. If the array holds 8819, 11614 or
		// 11616, for example {11614}, the six further lists are added and the method returns at
		// that first match, so later IDs are not examined.
		if (attIDs != null && attIDs.length != 0)	{
			for (int i=0; i<attIDs.length; i++)	{
				switch(attIDs[i])	{
				case 8819 :
				case 11614 :
				case 11616 :
					tInfo.addRefreshList(IBaseListCache.m_LIST_CA_LIST);
		    		tInfo.addRefreshList(IBaseListCache.m_LIST_CE_LIST);
		    		tInfo.addRefreshList(IBaseListCache.m_LIST_QA_LIST);
		    		tInfo.addRefreshList(IBaseListCache.m_LIST_QM_LIST);
		    		tInfo.addRefreshList(IBaseListCache.m_LIST_PA_LIST);
		    		tInfo.addRefreshList(IBaseListCache.m_LIST_COMP_MGR_LIST);
		    		return;
				}
			}
		}
	}
    
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
    	                                                    RequestRow request, TransactionInfo info)
    	throws CMAppException
    {
    	// Deletion is not handled here and reports false.
    	return false;
    }

    public String getDBTableName(CMObjectID id)
    {
    	return "AGILEUSER";
    }

    /**
     * Logic specific to the User Cover Page row.
     * Fills in the display name when the short name is not readable.
     */
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id,BaseRow row, int[] readableAtts, int visibleCells) throws CMAppException{
    	
		// The base service builds the row first, and this method only adds one cell to it.
		BaseRow cpRow = super.marshalRow(hContext, id, row, readableAtts, visibleCells);
		
		// When attribute 11617 is not readable, attribute 8835 is filled from the user fetched
		// through the service registered under 11595. The cell is built from the first, middle and
		// last names and the language ID.
		if(!AgileUtil.contains(11617, readableAtts)){
			
			VOUserBasic user = ((IBaseUserService)ServiceLookup.getService(11595)).fetchUser(id.getObjectID());
			
			cpRow.setValueByAtt(8835, 
					new VOCellUser(id.getObjectID(), user.getFirstName(), user.getMiddleName(), user.getLastName(), null, user.getLangID())
			);
		}
    	
    	return cpRow;
    }

}
