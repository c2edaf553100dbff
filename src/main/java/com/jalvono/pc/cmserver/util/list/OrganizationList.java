/*
 * Resolves organizations through the sourcing callback object and lists them through CMLibrary,
 * reporting itself as not a reference list.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * Basic Organization referential list
 */
public class OrganizationList implements Listable {

    public String resolve(int ID) {
        // Passes the sourcing object's result through unchanged, with no empty-string fallback.
        return CallbackManager.getSourcingObject().resolveOrgID(ID);
    }

    public int resolve(String value) {
        int orgId = CallbackManager.getSourcingObject().getOrgIdByDisplayName(value);
        // A 0 from the lookup is remapped, so it reaches callers as -1.
        return orgId == 0 ? -1 : orgId;
    }

    public boolean canEnumerateListItems() {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllOrgs();
    }

    @Override
    public boolean isReference() {
        return false;
    }

    @Override
    public int getReferenceType() {
        return -1;
    }
}
