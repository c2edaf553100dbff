package com.jalvono.pc.cmserver.partfamily;

/**
 * The table level Service object which handles all Per Part Substance operations. It uses the {@link PartFamilyPerPartSubstanceDAO PartFamilyPerPartSubstanceDAO}.
 * 
 * @see PartFamilyServiceComposition
 */
public class PartFamilyServicePerPartSubstance extends PartFamilyServiceComposition {

	@Override
	public int getTableID() {
		// Table id 1 is the same as the parent composition service; only the DAO differs.
		return 1;
	}
	
	public PartFamilyServicePerPartSubstance() {
		setTableDAO( PartFamilyPerPartSubstanceDAO.getInstance() );
	}
}
