/*
 * Service for table 10 with FuncTeamJobFuncDAO set as its DAO and useDAO returning true; it checks
 * job-function rows before passing saves to BaseServiceTable. On insert it rejects a job function,
 * read from attribute 2000017205, that is already present in the cached table. On insert or update
 * with 2000017207 dirty, it checks that each listed user or user group has that job function in
 * its own table, and throws SignoffUserException for any that do not. It also reads the cached
 * table to return the users of one job function or of all rows.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADList;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserHelper;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.SignoffUserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class FuncTeamServiceJobFunc extends BaseServiceTable {

	@Override
	public int getTableID() {
		return 10;
	}
	
	public FuncTeamServiceJobFunc(){
		setTableDAO(FuncTeamJobFuncDAO.getInstance());
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	/**
	 * User validation runs first. The method then scans each cached row for a 2000017205 ID equal
	 * to the new row's, and throws error 1090 naming that ID's value in list 2000017204 if one is
	 * found. The save is delegated only when there is no duplicate.
	 */
	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
			RequestRow request, TransactionInfo info) throws CMAppException {
		
		if(request.isDirty(2000017207)){
    		validateUserJobFunction(hContext, id, row, request, info);
		}
		
		VOCellListValue jobFunc = (VOCellListValue)row.getCellValueByAtt(2000017205);
		
    	IBaseServerTable table = loadCachedTable(hContext, id);
    	Iterator iter = table.getIterator();
    	while(iter.hasNext()){
    		BaseRow iRow = (BaseRow) iter.next();
    		VOCellListValue iJobFunc = (VOCellListValue)iRow.getCellValueByAtt(2000017205);
    		if(iJobFunc.getID() == jobFunc.getID()){
    			ADList.getListItemValueByID(2000017204,  iJobFunc.getID());
				throw new CMAppException(1090, 
						PCMessagesI18N.APDM_APPROVALMATRIX_JOBFUNCTION_ALREADY_EXISTS,
						ADList.getListItemValueByID(2000017204,  iJobFunc.getID()));   			
    		}
    	} 			
			
		return super.insertSaveRow(hContext, id, row, request, info);
	}

	@Override
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row,
			RequestRow request, TransactionInfo info) throws CMAppException {
		if(request.isDirty(2000017207)){
    		validateUserJobFunction(hContext, id, row, request, info);
		}		
		return super.updateSaveRow(hContext, id, row, request, info);
	}
	
	/**
	 * Returns without error when the users cell is null or has no IDs. Each ID is looked up as
	 * class 11595 through IUserService; on error 393 it is retried as class 11976 through
	 * IUserGroupService, and any other error propagates. The job function list is then read from
	 * table 0 of the object found, and IDs lacking jobFuncID are collected.
	 */
	private void validateUserJobFunction(IClientContext hContext, CMObjectID id, BaseRow row,
			RequestRow request, TransactionInfo info) throws CMAppException {
		
		VOCellMultiList voUser = (VOCellMultiList)row.getCellValueByAtt(2000017207);
		VOCellListValue voJobFunc = (VOCellListValue)row.getCellValueByAtt(2000017205);
		int jobFuncID = voJobFunc.getID();
		
		IUserService userService = IUserService.INSTANCE;
		IUserGroupService userGroupService = IUserGroupService.INSTANCE;
		
		// Example: users [5, 8] with job function 3. If user 5's list is [3, 7], user 5 passes; if
		// user 8's list is [7], ID 8 goes into noMatchIds and the exception names it.
		int[] userIDs = (voUser == null) ? null : voUser.getIDs();
		if((userIDs == null) || (userIDs.length == 0))
		{
			return;
		}
		
		CMObjectID cmUserID = null;
		
		boolean hasInvalid = false;
		ArrayList<CMObjectID> invalidList = new ArrayList<CMObjectID>();		
		StringBuffer invalidNameList = null;
		
		IntArray noMatchIds = new IntArray();
		for(int i=0; i< userIDs.length; i++){
			int userID = userIDs[i];
			try{
				cmUserID = userService.findObjectByID(hContext, 11595, userID);
			}
			catch(CMAppException e){
				// not a user: look the ID up as a user group
				if(e.getErrorID() == 393){
					cmUserID = userGroupService.findObjectByID(hContext, 11976, userID);
				}
				else{
					throw e;
				}
			}
			
			// An ID for which the lookup yields null is skipped without being reported.
			if(cmUserID != null){
				int userClass = cmUserID.getObjClass();
				IBaseServerTable userTbTable = ServiceLookup.getService(userClass).getTable(0).loadCachedTable(hContext, cmUserID);
				// Class 11605 reads attribute 2000017212; any other class reads 2000017213.
				int jfAttId = (userClass == 11605) ? 2000017212 : 2000017213;
				VOCellMultiList jfValue = (VOCellMultiList)userTbTable.getCellValueByAttAtRow(jfAttId, userID);
				// A null cell counts as an empty list, so that user is treated as lacking the job
				// function.
				IntArray values = (jfValue == null) ? new IntArray() : new IntArray(jfValue.getIDs());
				if(!values.contains(jobFuncID)){
					hasInvalid = true;
					String userName = (userClass == 11605) ? userService.getObjectName(hContext, cmUserID) : userGroupService.getObjectName(hContext, cmUserID);
					invalidList.add(cmUserID);
					noMatchIds.add(userID);
					if(invalidNameList == null)
					{
						invalidNameList = new StringBuffer();
						invalidNameList.append(userName);
					}
					else{
						invalidNameList.append(',').append(userName);
					}
				}						
			}
		}
		
		// Throws error 1089 once, after all IDs are checked. The map holds the ID/name list of the
		// non-matching IDs under WRONGUSER_NOMATCH_USERSUGS, and the message gets their names
		// joined by ";" plus the job function's list value.
		if(hasInvalid){
			int errorID = 1089;
			Map map = new HashMap();
			map.put("WRONGUSER_NOMATCH_USERSUGS", UserHelper.getUserListIDNameList(hContext, noMatchIds));
			throw new SignoffUserException(errorID, 
					map,
					PCMessagesI18N.APDM_APPROVALMATRIX_USER_JOBFUNCTION_NO_MATCH
					,AUser.getUserNameStringByIDsCheckPrivi(hContext, noMatchIds.toArray(), ";")
					,ADList.getListItemValueByID(2000017204, jobFuncID));
		}		
		
	}

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		return 2000017205;
	}	
	
	/**
	 * Returns the users of the first cached row whose 2000017205 ID equals jobFuncID, as IDName
	 * entries built from IDs alone. A match with a null users cell yields the single entry
	 * IDName(-1, ""), and no match yields an empty array. The break means later matching rows are
	 * never read.
	 */
	public IDName[] resolveJobFunction(IClientContext hContext, CMObjectID ftID, int jobFuncID) throws CMAppException{

    	IBaseServerTable table = loadCachedTable(hContext, ftID);
    	Iterator iter = table.getIterator();
    	ArrayList<IDName> userList = new ArrayList<IDName>();
    	IDName[] rt = {};
    	while(iter.hasNext()){
    		BaseRow iRow = (BaseRow) iter.next();
    		VOCellListValue iJobFunc = (VOCellListValue)iRow.getCellValueByAtt(2000017205);
    		if(iJobFunc.getID() != jobFuncID){
    			continue;
    		}
			VOCellMultiList users = (VOCellMultiList)iRow.getCellValueByAtt(2000017207);
			if(users != null){
				VOCellID[] userValues = users.getValues();
				for(int i=0; i<users.getValueCtr(); i++){
					userList.add(new IDName(userValues[i].getID()));
				}
			}
			else{
				userList.add(new IDName(-1, ""));
			}
			break;
    	}    	
		return userList.toArray(rt);
	}
	
	/**
	 * Gathers the user IDs of all rows in first-seen order and skips null cells. Duplicates are
	 * dropped by List.contains, which compares entries with IDName's equals.
	 */
	public IDName[] getAllUsers(IClientContext hContext, CMObjectID ftID) throws CMAppException{

    	IBaseServerTable table = loadCachedTable(hContext, ftID);
    	Iterator iter = table.getIterator();
    	ArrayList<IDName> userList = new ArrayList<IDName>();
    	IDName[] rt = {};
    	IDName user = null;
    	while(iter.hasNext()){
    		BaseRow iRow = (BaseRow) iter.next();
			VOCellMultiList users = (VOCellMultiList)iRow.getCellValueByAtt(2000017207);
			if(users != null){
				VOCellID[] userValues = users.getValues();
				for(int i=0; i<users.getValueCtr(); i++){
					user = new IDName(userValues[i].getID());
					if(!userList.contains(user)){
						userList.add(user);
					}
				}
			}
    	}    	
		return userList.toArray(rt);
	}	
}
