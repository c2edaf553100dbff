/*
 * Sets up a user group's escalation table, table id 2, backed by UserGroupEscalationDAO, and fixes
 * the attributes for its criteria and notification; the notify attribute also serves as each row's
 * object number.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseServiceEscalation;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

class UserGroupServiceEscalation extends BaseServiceEscalation {

	@Override
	public int getTableID() {
		return 2;
	}

	public UserGroupServiceEscalation() {
		setTableDAO(UserGroupEscalationDAO.getInstance());
	}

	@Override
	public boolean useDAO() {
		return true;
	}

	@Override
	public int getCriteriaAttID() {
		return 12197;
	}

	@Override
	public int getNotifyAttID() {
		return 12604;

	}

	@Override
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		return getNotifyAttID();
	}

}
