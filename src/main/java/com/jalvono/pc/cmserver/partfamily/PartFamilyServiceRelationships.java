package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceRelationships;

/**
 * The table level Service object which handles all Relationship operations. It uses the {@link PartFamilyRelationshipsDAO PartFamilyRelationshipsDAO}.
 * 
 * @see BaseServiceRelationships
 */
public class PartFamilyServiceRelationships extends BaseServiceRelationships {

	public PartFamilyServiceRelationships() {
		setTableDAO( PartFamilyRelationshipsDAO.getInstance() );
	}

	@Override
	public int getTableID() {
		// Table id 12 within the part family service.
		return 12;
	}

	@Override
	public boolean useDAO() {
		return true;
	}
}
