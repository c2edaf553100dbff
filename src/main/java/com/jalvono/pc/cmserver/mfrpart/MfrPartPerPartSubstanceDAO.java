/*
 * Singleton variant of MfrPartSubstanceDAO for per-part substances, using table ID 7, that hides a
 * fixed list of attribute IDs. Its getInstance is typed as the parent class.
 */
package com.jalvono.pc.cmserver.mfrpart;

public class MfrPartPerPartSubstanceDAO extends MfrPartSubstanceDAO
{
    public int getTableID() {
        return 7;
    }
    private static MfrPartPerPartSubstanceDAO m_instance = new MfrPartPerPartSubstanceDAO();

    static MfrPartSubstanceDAO getInstance()
    {
        return m_instance;
    }
    protected boolean shouldBeHidden(int attrID)

    {
        // The listed IDs share one return through fall-through cases, so adding an ID only needs a
        // new case label. Any ID not listed stays visible.
        switch(attrID)

        {

            case 2000001719:

            case 2000001740:

            case 2000001762:

            case 2000001783:

            case 2000001847:

            case 2000001848:

            case 2000001849:

            case 2000001850:

            case 2000001851:

            case 2000001852:

            case 2000001853:

            case 2000001854:

            case 2000001855:

            case 2000001856:

            case 2000001857:

            case 2000001858:

            case 2000001859:

            case 2000001860:

            case 2000001861:

            case 2000001862:

            case 2000002280:

            case 2000002294:

            case 2000004164:

                return true;

            default:

                return false;

        }

    }
}
