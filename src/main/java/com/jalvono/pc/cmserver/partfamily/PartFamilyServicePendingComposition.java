package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseServiceTable;

/**
 * The table level Service object which handles all Pending Compositions operations. It uses the {@link PartFamilyPendingCompositionDAO PartFamilyPendingCompositionDAO}.
 */
public class PartFamilyServicePendingComposition extends BaseServiceTable {

	public PartFamilyServicePendingComposition() {
		setTableDAO( PartFamilyPendingCompositionDAO.getInstance() );
	}

	@Override
	public int getTableID() {
		// Returns table id 8, the same id PartFamilyServiceReleasedComposition returns.
		return 8;
	}
}
