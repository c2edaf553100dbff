/*
 * Resolves regulations between ID and number through a fresh CMLibrary on each call, mapping
 * misses and failures to an empty string or -1.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * Regulation referential list
 */
public class RegulationList implements Listable {

    public String resolve(int ID) {
        try {
            IDName idName = new CMLibrary().resolveRegulation(ID);
            return idName == null ? "" : idName.getValue();
        } catch (CMAppException e) {
            return "";
        }
    }

    public int resolve(String value) {
        try {
            IDName idName = new CMLibrary().resolveRegulationByNumber(value);
            // A null result and a CMAppException both yield -1.
            return idName == null ? -1 : idName.getID();
        } catch (CMAppException e) {
            return -1;
        }
    }

    public boolean canEnumerateListItems() {
        // Reports no enumeration, though getListItems still returns every regulation from
        // CMLibrary.
        return false;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllRegulations();
    }

    public boolean isReference() {
        return true;
    }

    public int getReferenceType() {
        return 2000001998;
    }
}
