/*
 * Reuses the MfrPartServiceSubstance behaviour for table 11, backed by the substance DAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

public class MfrPartServiceMaterialSubstance extends MfrPartServiceSubstance {

    public MfrPartServiceMaterialSubstance() {
		setTableDAO(MfrPartSubstanceDAO.getInstance());
    }

	@Override
    public int getTableID() {
        return 11; 
    }
}
