/*
 * Adds a workflow and an object type to a general event mask, keeping each as a single IDName in
 * the inherited property store under its PropertyID key.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class SOAWorkflowGeneralEventMaskVO extends SOAGeneralEventMaskVO implements ISOAEventMask {
	public final static PropertyID PROP_WORKFLOW = PropertyID.ID_WORKFLOW;

	public final static PropertyID PROP_OBJECT_TYPE = PropertyID.ID_OBJECTTYPE;

	public SOAWorkflowGeneralEventMaskVO(AdminID adminID, String name, String apiName, int type) {
		super(adminID, name, apiName, type);
	}

	@Override
	public IDName getWorkflow() {
		return protectedGetPropertyValue(PROP_WORKFLOW);
	}

	public void setWorkflow(IDName value) {
		protectedSetPropertyValue(PROP_WORKFLOW, value);
	}

	/**
	 * Only a getter exists in this class, so the object-type value must be put into the property
	 * store by other code.
	 */
	@Override
	public IDName getObjectType() {
		return protectedGetPropertyValue(PROP_OBJECT_TYPE);
	}
}
