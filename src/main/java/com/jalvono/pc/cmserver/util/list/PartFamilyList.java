/*
 * Resolves part families by ID and by number through CMLibrary, and reports no enumeration.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

/**
 * Basic Part Family referential list
 */
public class PartFamilyList implements Listable {

    public String resolve(int ID) {
        try {
            // ID 0 short-circuits to an empty string without calling CMLibrary.
            if (ID == 0) {
                return "";
            }
            IDName idName = new CMLibrary().resolvePartFamily(ID);
            return idName == null ? "" : idName.getValue();
        } catch (CMAppException e) {
            return "";
        }
    }

    public int resolve(String value) {
        try {
            IDName idName = new CMLibrary().resolvePartFamilyByNumber(value);
            // A missing family and a CMAppException both produce -1.
            return idName == null ? -1 : idName.getID();
        } catch (CMAppException e) {
            return -1;
        }
    }

    public boolean canEnumerateListItems() {
        // Reports no enumeration, even though getListItems can return the families selected by the
        // fixed argument below.
        return false;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllPartFamilies(2000004418);
    }

    public boolean isReference() {
        return true;
    }

    public int getReferenceType() {
        return 2000004415;
    }
}
