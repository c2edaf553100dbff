/*
 * Shared base for the manufacturer part substance services. It fixes the attribute IDs for
 * substance name, ID, class, type, compliancy and exemption, and makes each service read through
 * its DAO.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePartSubstance;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public abstract class MfrPartServiceSubstanceBase extends BaseServicePartSubstance {

	public MfrPartServiceSubstanceBase() {
	}
	/**
	 * Table id.
	 */
	@Override
	abstract public int getTableID();
	
	@Override
	public int getSubstanceNameAttrID() {
		return 2000001690;
	}
	@Override
	public int getSubstanceIDAttrID() {
		return 2000002280;
	}
	@Override
	public int getSubstanceClassAttrID() {
		return 2000001377;
	}
	@Override
	public int getSubstanceTypeAttrID() {
		return 2000001692;
	}
	@Override
	protected int getCompliancyAttrID() {
		return 2000002126;
	}
	@Override
	protected int getExemptionAttrID() {
		return 2000001392;
	}
	@Override
	public boolean useDAO() {
		return true;
	}
	@Override
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException {
		
		// A new row gets a generated row ID, but object ID 0, class 0 and null flags.
		int rowID = genNewRowID();
		return new MfrPartSubstanceRow(cellCtr, rowID, 0, 0, null);
	}

	@Override
	public int getCompositionID(IClientContext hContext, CMObjectID objID) throws CMAppException {
		// Reads the ID that loadMarshalTable stores on the part's cache; the cache must be a
		// MfrPartCache, or the cast throws ClassCastException.
		MfrPartCache objCache = (MfrPartCache) ObjectAgent.getObjectCache(hContext, objID.getKey());
		return objCache.getCompositionID();
	}

}
