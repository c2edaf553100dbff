/*
 * Reuses MfrPartServiceSubstance behaviour for table 7, backed by the per-part substance DAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

public class MfrPartServicePerPartSubstance extends MfrPartServiceSubstance  {

    public MfrPartServicePerPartSubstance() {
		setTableDAO(MfrPartPerPartSubstanceDAO.getInstance());
    }

	@Override
    public int getTableID() {
        return 7;
    }
}
