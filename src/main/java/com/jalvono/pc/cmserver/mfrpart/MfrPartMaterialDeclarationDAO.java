/*
 * Material-declaration DAO for manufacturer parts, backed by MfrPartCacheMaterialDeclaration
 * tables. It declares no standard attributes, leaves row values untouched, and treats attribute
 * 2000004070 as a special multi-text attribute.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseMaterialDeclarationDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class MfrPartMaterialDeclarationDAO extends BaseMaterialDeclarationDAO
{
    /**
     * Empty, so getStdAtts reports no standard attributes for this table.
     */
    private static final int[] MFRPART_MATERIAL_DECLARATION_STDATTS = new int[]
            {
            };

    private static MfrPartMaterialDeclarationDAO m_instance = new MfrPartMaterialDeclarationDAO();

    static MfrPartMaterialDeclarationDAO getInstance()
    {
        return m_instance;
    }

    /**
     * Intentionally empty: rows keep whatever values the base class set.
     */
    public void setValuesInRow(BaseRow row, int objectChangeID, int objClass)
    {
    }

    public int getTableID()
    {
        return 10;
    }

    public int[] getStdAtts()
    {
        return MFRPART_MATERIAL_DECLARATION_STDATTS;
    }

    public BaseCacheVOTable createVOTable()
    {
        return new MfrPartCacheMaterialDeclaration();
    }

    /**
     * Only 2000004070 is forced to true here; every other attribute ID falls through to the
     * inherited rule.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID id, int attID)
    {
        switch (attID)
        {
            case 2000004070:
                return true;

            default:
                return super.isSpecialMultiTextAtt(hContext, id, attID);
        }
    }
}
