/*
 * Substance-group variant backed by MfrPartSubstanceGroupDAO, with table ID -1, its own name
 * attribute 2000001683 and class 2000001119.
 */
package com.jalvono.pc.cmserver.mfrpart;

public class MfrPartServiceSubstanceGroup extends MfrPartServiceSubstanceBase {

	public MfrPartServiceSubstanceGroup() {
		setTableDAO(MfrPartSubstanceGroupDAO.getInstance());
	}
	
	/**
	 * Table id.
	 */
	@Override
	public int getTableID() {
		return -1;
	}
	
	@Override
	public int getSubstanceNameAttrID() {
		return 2000001683;
	}

	protected int getSubstanceClass() {
		return 2000001119;
	}
	protected int getSupplierIDAttID() {
		return 0;
	}

	protected int getSpecIDAttrID() {
		return 0;
	}

	protected int getSpecNameAttrID() {
		return 0;
	}
	/**
	 * The substance ID attribute returns 0 here, overriding the base class value, as do the
	 * supplier, spec and material-name attributes above and below.
	 */
	@Override
	public int getSubstanceIDAttrID() {
		return 0;
	}

	protected int getSubstanceTableMaterialNameAttrID() {
		return 0;
	}


}
