package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceReleasedComposition;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * The table level Service object which handles all Part Family Released Composition operations. It uses the {@link PartFamilyReleasedCompositionDAO PartFamilyReleasedCompositionDAO}.
 * 
 * @see BaseServiceReleasedComposition
 */
public class PartFamilyServiceReleasedComposition extends BaseServiceReleasedComposition {

	public PartFamilyServiceReleasedComposition() {
		setTableDAO( PartFamilyReleasedCompositionDAO.getInstance() );
	}

	// Attribute IDs used by the part family released composition table
	@Override
	public int getSupplierAttID() {
		return 2000001452;
	}

	@Override
	public int getSpecAttID() {
		return 2000001761;
	}

	@Override
	public int getSupplierNameAttID() {
		// 0 is returned here, unlike the nonzero ids the other attribute getters return.
		return 0;
	}

	@Override
	public int getSpecIDAttID() {
		return 2000002286;
	}

	@Override
	public int getTableID() {
		// Table 8 is the table that insertSaveRow in the composition service reads parent rows
		// from.
		return 8;
	}

	@Override
	public int getCompositionTypeAttID() {
		return 2000007580;
	}

	@Override
	protected int getSourceClassID( IClientContext context, CMObjectID id, BaseRow row, int attID )
			throws CMAppException {
		// The supplier and spec attributes map to their own source classes; any other attribute
		// uses the base mapping.
		switch ( attID ) {
			case 2000001452:
				return 17570;
			case 2000001761:
				return 2000001992;
			default:
				return super.getSourceClassID( context, id, row, attID );
		}
	}
}
