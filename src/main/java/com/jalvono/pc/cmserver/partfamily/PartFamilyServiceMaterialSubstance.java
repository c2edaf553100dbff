package com.jalvono.pc.cmserver.partfamily;

/**
 * The table level Service object which handles all Part Family Material Substance operations. It uses the {@link PartFamilyCompositionDAO PartFamilyCompositionDAO}.
 * <p>
 * 
 * @see PartFamilyServiceComposition
 */
public class PartFamilyServiceMaterialSubstance extends PartFamilyServiceComposition {

	public PartFamilyServiceMaterialSubstance() {
		// Reuses the composition DAO, so this table reads and writes the same data as the
		// Composition service.
		setTableDAO( PartFamilyCompositionDAO.getInstance() );
	}

	@Override
	public int getTableID() {
		// Table id 9 differs from the parent's 1; all other behaviour is inherited.
		return 9;
	}
}
