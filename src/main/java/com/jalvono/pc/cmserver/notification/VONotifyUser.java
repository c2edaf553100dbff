/*
 * Holds one notification recipient as a user id, user type and process id, with value equality
 * over those three ints. A static helper flattens a collection of recipients into an id array. The
 * full name is fetched through a service lookup on first request and then cached in the instance.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.Iterator;

public class VONotifyUser {

	public VONotifyUser(int userId, int userType, int processId) {
		_userId = userId;
		_userType = userType;
		_processId = processId;
	}
	
	/**
	 * Converts a collection of VONotifyUser objs into an array of user ids.
	 */
	public static int[] toUserIds(Collection notifyUsers) {
		// The array length is taken from size() up front and ids are filled in iteration order; an
		// element that is not a VONotifyUser raises ClassCastException.
		int[] ids = new int[notifyUsers.size()];
		int index = 0;
		for (Iterator iter = notifyUsers.iterator();iter.hasNext();) {
			VONotifyUser user = (VONotifyUser) iter.next();
			ids[index] = user.getUserId();
			index++;
		}
		return ids;
	}

	public int getUserId() {
		return _userId;
	}

	public void setUserId(int value) {
		_userId = value;
	}

	public int getUserType() {
		return _userType;
	}

	public void setUserType(int value) {
		_userType = value;
	}

	public int getProcessId() {
		return _processId;
	}

	public void setProcessId(int value) {
		_processId = value;
	}

	public String getFullName(IClientContext ctx) throws CMAppException {
		// Only a null cache triggers the lookup, so a profile without a full name repeats the
		// lookup on every call; setUserId does not clear the cached name.
		if (_fullname == null) {
			_fullname =
				((IBaseUserService) ServiceLookup.getService(11595)).getUserProfile(ctx, this._userId).getFullName();
		}
		return _fullname;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof VONotifyUser))
			return false;
		VONotifyUser value = (VONotifyUser) obj;
		if (this._userId == value._userId
			&& this._userType == value._userType
			&& this._processId == value._processId)
			return true;
		else
			return false;
	}

	public int hashCode() {
		// Bitwise OR of the three ids gives equal objects equal hashes, since equals compares
		// exactly these fields; e.g. 1 | 2 | 4 gives 7.
		return this._userId | this._userType | this._processId;
	}

	public String toString() {
		StringBuffer strbuf = new StringBuffer(50);
		strbuf.append("<");
		strbuf.append("VONotifyUser");
		strbuf.append(" userId='");
		strbuf.append(String.valueOf(_userId));
		strbuf.append("'");
		strbuf.append(" userType='");
		strbuf.append(String.valueOf(_userType));
		strbuf.append("'");
		strbuf.append(" processId='");
		strbuf.append(String.valueOf(_processId));
		strbuf.append("'");
		strbuf.append("/>");
		return strbuf.toString();
	}

	private int _userId;
	private int _userType;
	private int _processId;
	private String _fullname = null;
}
