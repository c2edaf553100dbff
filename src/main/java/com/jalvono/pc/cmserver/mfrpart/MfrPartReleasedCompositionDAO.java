/*
 * Singleton released-composition DAO for manufacturer parts. It gives BaseReleasedCompositionDAO
 * table ID 10 and the attribute IDs it uses for spec, supplier, composition type, source text,
 * release date and composition mass.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseReleasedCompositionDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class MfrPartReleasedCompositionDAO extends BaseReleasedCompositionDAO {

    public int getTableID() {
        return 10;
    }

    private static MfrPartReleasedCompositionDAO m_instance = new MfrPartReleasedCompositionDAO();

    static MfrPartReleasedCompositionDAO getInstance() {
        return m_instance;
    }

    protected int getSpecAttrID() {
        return 2000002285;
    }

    public int getSupplierAttrID() {
        return 2000001436;
    }

    public int getCompositionTypeAttrID() {
        return 2000007579;
    }

    public int getSourceTextAttrID() {
        return 2000007584;
    }

    public int getReleaseDateAttID() {
        return 2000007603;
    }

    public int getCompositionMassAttID() {
        return 2000001433;
    }

    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        // The second ID is the same as the one getSpecAttrID returns, so the spec attribute is
        // custom-loaded.
        switch (attID) {
            case 2000007588:
            case 2000002285:
                return true;
        }
        return super.attCustomLoader(hContext, id, attID);
    }
}
