/*
 * Adds from-status and to-status lists to a workflow event mask, on top of the workflow and
 * object-type values it inherits. Each accessor reads or writes an IDName array through the
 * inherited property store, keyed by one of the two PropertyID constants declared here.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAWorkflowChangeStatusEventMaskVO extends SOAWorkflowGeneralEventMaskVO implements ISOAEventMask {
	public final static PropertyID PROP_FROM_STATUS = PropertyID.ID_FROMSTATUS;

	public final static PropertyID PROP_TO_STATUS = PropertyID.ID_TOSTATUS;

	public SOAWorkflowChangeStatusEventMaskVO(AdminID adminID, String name, String apiName, int type) {
		super(adminID, name, apiName, type);
	}

	/**
	 * Reads the list stored under PROP_FROM_STATUS; the array passed to setFromStatuses is stored
	 * under the same key.
	 */
	public IDName[] getFromStatuses() {
		return protectedGetPropertyValues(PROP_FROM_STATUS);
	}

	public void setFromStatuses(IDName[] values) {
		protectedSetPropertyValues(PROP_FROM_STATUS, values);
	}

	public IDName[] getToStatuses() {
		return protectedGetPropertyValues(PROP_TO_STATUS);
	}

	public void setToStatuses(IDName[] values) {
		protectedSetPropertyValues(PROP_TO_STATUS, values);
	}
}
