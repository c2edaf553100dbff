/*
 * Row of the manufacturer-part price table. It adds to BaseRow the change-in ID, the default
 * change ID, the change's release date and its status, which MfrPartPriceDAO sets while loading.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;

import java.util.Date;

public class MfrPartPriceRow extends BaseRow {
	int m_changeIn = 0;
	java.util.Date m_cInRelDate = null;
	/**
	 * Stays -1 until a change lookup finds a match for this row.
	 */
	int m_Status = -1;
	int m_defaultChange =0;

	public MfrPartPriceRow() {
		super();
	}

	public MfrPartPriceRow(int columns, int rowID, int objID, int objClass, CMObjectFlags flags) {
		super(columns, rowID, objID, objClass, flags);
	}

	/**
	 * Supplies an empty row of this subclass.
	 */
	public BaseRow initRow() {
		return new MfrPartPriceRow();
	}

	public void setChangeInReleaseDate (java.util.Date dt) { m_cInRelDate = dt; }

	public void setChangeIn (int chg) { m_changeIn = chg; }

	public void setDefaultChange(int defaultChange){m_defaultChange = defaultChange;}

	public java.util.Date getChangeInReleaseDate() { return m_cInRelDate; }

	public int getChangeIn() { return m_changeIn; }

	public int getDefaultChange(){return m_defaultChange;}

	public int getStatus() { return m_Status; }

	public void setStatus(int status) { m_Status = status; }

	@Override
	public BaseRow copyCat(int nVisible) {
		// The change-in, release date and status are copied onto the row made by the base class;
		// the save-as copy below does the same.
		MfrPartPriceRow row = (MfrPartPriceRow) super.copyCat(nVisible);
	    row.setChangeIn(getChangeIn());
	    row.setChangeInReleaseDate(getChangeInReleaseDate());
	    row.setStatus(getStatus());
	    return row;
	}

	@Override
	public BaseRow copyCatForSaveAs(int nVisible) {
		MfrPartPriceRow row = (MfrPartPriceRow) super.copyCatForSaveAs(nVisible);
	    row.setChangeIn(getChangeIn());
	    row.setChangeInReleaseDate(getChangeInReleaseDate());
	    row.setStatus(getStatus());
	    return row;
	}
}
