/*
 * Resolves part families through a fresh CMLibrary on each call, mapping failures to an empty
 * string or -1.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class PartFamilyCommodityList implements Listable {

    public String resolve(int ID) {
        try {
            IDName idName = new CMLibrary().resolvePartFamily(ID);
            return idName == null ? "" : idName.getValue();
        } catch (CMAppException e) {
            return "";
        }
    }

    public int resolve(String value) {
        try {
            IDName idName = new CMLibrary().resolvePartFamilyByNumber(value);
            return idName == null ? -1 : idName.getID();
        } catch (CMAppException e) {
            return -1;
        }
    }

    public boolean canEnumerateListItems() {
        return true;
    }

    public IDName[] getListItems() throws CMAppException {
        // Enumerates part families with a different argument than PartFamilyList while reporting
        // the same reference type, so the two lists share lookups but not item sets.
        return new CMLibrary().getAllPartFamilies(2000007001);
    }

    public boolean isReference() {
        return true;
    }

    public int getReferenceType() {
        return 2000004415;
    }
}
