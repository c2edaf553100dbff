/*
 * Package-private holder for the arguments of a people notification: client context, object id,
 * recipients, history, unique and change ids, process id, signoff status and chkOrig. Recipients
 * arrive either as a user list string or as SignoffUser entries, and the second constructor
 * derives the user list string from those entries. Fields are package-visible and also exposed
 * through getters.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

class NotifyPeoplePara {

	IClientContext ctx;
	CMObjectID objID;
	/**
	 * Set directly by the first constructor; the second sets it only when the SignoffUser array is
	 * non-empty, otherwise it stays null.
	 */
	String userList;
	/**
	 * Only the second constructor sets this; with the first it stays null.
	 */
	SignoffUser []userListWithJobFunc;
	int userType, historyid,unique_id, changeID;
	String processid_OrclNum;
	int signoffStatus;
	int chkOrig;
	
	public NotifyPeoplePara(IClientContext ctx, CMObjectID objID,
			 String userList, int userType,
			int historyid, int unique_id, int changeID,
			String processid_OrclNum, int signoffStatus, int chkOrig) {
		this.ctx = ctx;
		this.objID = objID;
		this.userList = userList;
		this.userType = userType;
		this.historyid = historyid;
		this.unique_id = unique_id;
		this.changeID = changeID;
		this.processid_OrclNum = processid_OrclNum;
		this.signoffStatus = signoffStatus;
		this.chkOrig = chkOrig;
	}
	public NotifyPeoplePara(IClientContext ctx, CMObjectID objID,
			 SignoffUser []userSignoffAry, int userType,
			int historyid, int unique_id, int changeID,
			String processid_OrclNum, int signoffStatus, int chkOrig) {
		this.ctx = ctx;
		this.objID = objID;
		this.userListWithJobFunc = userSignoffAry;
		// A null or empty array leaves userList null, so getUserList returns null for it.
		if (userSignoffAry!=null && userSignoffAry.length >0) {
			// The user list string is the toString of the ids extracted from the signoff entries.
			this.userList = SignoffUser.extractUserIDsFromSignoffUsers(userSignoffAry).toString();
		}
		this.userType = userType;
		this.historyid = historyid;
		this.unique_id = unique_id;
		this.changeID = changeID;
		this.processid_OrclNum = processid_OrclNum;
		this.signoffStatus = signoffStatus;
		this.chkOrig = chkOrig;
	}
	public IClientContext getCtx() {
		return ctx;
	}
	public CMObjectID getObjID() {
		return objID;
	}
	public String getUserList() {
		return userList;
	}
	public int getUserType() {
		return userType;
	}
	public int getHistoryid() {
		return historyid;
	}
	public int getUnique_id() {
		return unique_id;
	}
	public int getChangeID() {
		return changeID;
	}
	public String getProcessid_OrclNum() {
		return processid_OrclNum;
	}
	public int getSignoffStatus() {
		return signoffStatus;
	}
	public int getChkOrig() {
		return chkOrig;
	}
	public SignoffUser[] getUserListWithJobFunc() {
		return userListWithJobFunc;
	}
	
}
