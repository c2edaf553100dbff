/*
 * Serves material declaration table 10 for manufacturer parts through its DAO. publishSubstances
 * forwards to the base overload, filling in null and class 1483. hasMDO reports whether that table
 * has rows for a part. getSourceClassID pins two attributes to fixed source classes.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceMaterialDeclaration;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class MfrPartServiceMaterialDeclaration extends BaseServiceMaterialDeclaration {

    public MfrPartServiceMaterialDeclaration() {
		setTableDAO(MfrPartMaterialDeclarationDAO.getInstance());
    }

	@Override
    public int getTableID() {
        return 10;
    }
	
	public void publishSubstances(IClientContext hContext, CMObjectID objID, int mdoId) throws CMAppException {
		publishSubstances(hContext, objID, null, mdoId, 1483);
	}

    public boolean hasMDO(IClientContext hContext, CMObjectID objID) throws CMAppException {
        MfrPartCache cache = new MfrPartCache(objID);
        // Loads the same table number that getTableID returns, from a new cache for this object,
        // and is true when it holds at least one row.
        IBaseServerTable table = cache.loadTable(hContext, 10);
        if (table.getRowCtr() > 0)
            return true;
        return false;
    }

    @Override
    protected int getSourceClassID(IClientContext context, CMObjectID id, BaseRow row, int attID) throws CMAppException {
        // The two listed attribute IDs map to fixed class IDs, and every other attribute uses the
        // base lookup.
        switch (attID) {
            case 2000001543:
                return 2000001992;
            case 2000002895:
                return 1442;
            default:
                return super.getSourceClassID(context, id, row, attID);
        }
    }
}
