/*
 * Extends BaseRow with two extra cells, make-available-as and weight, kept in fields with plain
 * getters and setters. Each constructor passes its arguments straight to BaseRow.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

public class PartFamilyTBRow extends BaseRow {

	public PartFamilyTBRow() {
		super();
	};

	public PartFamilyTBRow( int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags ) {
		super( cellCtr, rowID, objID, objClass, flags );
	}

	protected PartFamilyTBRow( VORow voRow, VOTableColumnInfo columnInfo ) {
		super( voRow, columnInfo );
	}

	/**
	 * Neither constructor fills these fields, so a row built from a VORow starts with both null
	 * until a setter runs.
	 */
	private VOCell m_makeAvailableAs = null;
	private VOCell m_weight = null;

	public void setMakeAvailableAs( VOCell makeAvailableAs ) {
		m_makeAvailableAs = makeAvailableAs;
	}

	public VOCell getMakeAvailableAs() {
		return m_makeAvailableAs;
	}

	public void setWeight( VOCell weight ) {
		m_weight = weight;
	}

	public VOCell getWeight() {
		return m_weight;
	}

}
