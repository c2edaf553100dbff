/*
 * Resolves material declarations through a fresh CMLibrary on each call, mapping misses and
 * CMAppException to an empty string or -1.
 */
package com.jalvono.pc.cmserver.util.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.list.Listable;
import com.jalvono.pc.cmserver.util.CMLibrary;
import com.jalvono.util.exception.CMAppException;

public class MaterialDeclarationList implements Listable {

    public MaterialDeclarationList() {
    }

    public String resolve(int ID) {
        try {
            IDName idName = new CMLibrary().resolveMaterialDeclaration(ID);
            return idName == null ? "" : idName.getValue();
        } catch (CMAppException e) {
            return "";
        }
    }

    public int resolve(String value) {
        try {
            IDName idName = new CMLibrary().resolveMaterialDeclarationByNumber(value);
            // A null lookup result and a failed lookup both yield -1.
            return idName == null ? -1 : idName.getID();
        } catch (CMAppException e) {
            return -1;
        }
    }

    public boolean canEnumerateListItems() {
        // Reports no enumeration, though getListItems below still returns the full list from
        // CMLibrary when called directly.
        return false;
    }

    public IDName[] getListItems() throws CMAppException {
        return new CMLibrary().getAllMaterialDeclarations();
    }

    public boolean isReference() {
        return true;
    }

    public int getReferenceType() {
        // Fixed reference type reported to callers alongside isReference returning true.
        return 2000002893;
    }
}
