/*
 * Resolves projects through the sourcing callback object and enumerates them through a
 * ProjectItemHandler built without a context.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.sourcing.content.localsdm.ProjectItemHandler;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Basic Project referential list
 */
public class ProjectList implements Listable {

	public String resolve(int ID) {
		try {
			IDName idName = CallbackManager.getSourcingObject().resolveProject(ID);
			// A missing project and a CMAppException both give an empty string.
			return idName == null ? "" : idName.getValue();
		} catch (CMAppException e) {
			return "";
		}
	}

	public int resolve(String value) {
		try {
			// The callback's result is returned as is, with -1 passed as its second argument.
			return CallbackManager.getSourcingObject().resolveProjectByNumber(value, -1);
		} catch (CMAppException e) {
			return -1;
		}
	}

    public boolean canEnumerateListItems() {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        // Casting null selects the constructor overload that takes an IClientContext.
        return new ProjectItemHandler(null, (IClientContext) null).getAllProjects();
    }

    public boolean isReference() {
        return true;
    }

    public int getReferenceType() {
        return 16423;
    }
}
