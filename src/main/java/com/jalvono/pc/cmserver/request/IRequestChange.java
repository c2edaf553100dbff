/*
 * Contract for a serializable change request carrying approver, observer and additional strings,
 * sign-off user arrays keyed by an int type, a warning mask and a status ID.
 */
package com.jalvono.pc.cmserver.request;

import com.jalvono.common.client.value.SignoffUser;
import com.jalvono.pc.common.CMWarning;

import java.io.Serializable;

public interface IRequestChange extends Serializable
{
	void setAdditional(String str);

	String getAdditional();

	void setApprovers(String str);

	String getApprovers();

	void setObservers(String str);

	String getObservers();

	SignoffUser[] getSignoffUser(int type);

	void setSignoffUser(int type, SignoffUser[] users);

	void setWarningMask(CMWarning warning);

	CMWarning getWarningMask();

	int getStatusID();

	boolean withJobFunction();

}
