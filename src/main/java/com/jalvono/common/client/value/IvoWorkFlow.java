/*
 * Read-only view of an object's workflow state: the workflow, its current and default next status,
 * held statuses, and the possible and next statuses both as IDName arrays and as int arrays of
 * status type ids. It also exposes the change analyst lists and the values that require a
 * password.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

public interface IvoWorkFlow {
	IDName getWorkflowID();
	IDName[] getPossibleStatusListForCurrentWf();
	int[] getPossibleStatusTypeIDsForCurrentWf();
	IDName getCurrentStatus();
	int getCurrentStatusTypeID();
	IDName getDefaultNextStatus();
	IDName[] getHistoricalHoldBeforeCurrentStatus();
	IDName[] getAllNextStatusList();
	int[] getAllNextStatusTypeIDs();
	IDName[] getAllChangeAnalyst();
	IDName[] getDefaultChangeAnalyst();
	IDName[] getPasswordRequiredValueListForCurrentWf();
}
