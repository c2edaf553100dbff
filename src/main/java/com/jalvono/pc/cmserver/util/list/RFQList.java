/*
 * Resolves RFQs through the sourcing callback object and enumerates them through a
 * ProjectRFQHandler created with null arguments.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.sourcing.content.localsdm.ProjectRFQHandler;
import com.jalvono.util.exception.CMAppException;

/**
 * Basic RFQ referential list
 */
public class RFQList implements Listable {

    public String resolve(int ID) {
        try {
            IDName idName = CallbackManager.getSourcingObject().resolveRFQ(ID);
            // A missing RFQ and a CMAppException both resolve to an empty string.
            return idName == null ? "" : idName.getValue();
        } catch (CMAppException e) {
            return "";
        }
    }

    public int resolve(String value) {
        try {
            // Returns the callback's result directly, passing -1 as its second argument; only a
            // CMAppException is mapped to -1 here.
            return CallbackManager.getSourcingObject().resolveRFQByNumber(value, -1);
        } catch (CMAppException e) {
            return -1;
        }
    }

    public boolean canEnumerateListItems()
    {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        new CMLibrary();
        return new ProjectRFQHandler(null, null).getAllRFQs();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isReference() {
        return true;
    }

    @Override
    public int getReferenceType() {
        // Fixed reference type reported alongside isReference returning true.
        return 16428;
    }
}
