/*
 * Extends a row with per-column change-control state kept in four parallel arrays indexed by
 * column: the previous cell value, whether that previous value is readable, whether the cell is
 * redlined, and whether it is change-controlled. The sized constructor allocates one slot per cell
 * in each array, and copyCat carries all four to the copy at full length. The getters return null
 * or false for an out-of-range column, while the setters index the arrays directly.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IChgCtlRow;
import com.jalvono.util.CMObjectFlags;

public class VOChgCtlRow extends VORow implements IChgCtlRow {
    
    private VOCell[] m_prevCells;
    private boolean[] m_prevCellReadables;
	private boolean[] m_cellRedlined;
	private boolean[] m_cellChangeControlled;

    /**
     * Leaves the four arrays null. The per-column getters and setters read them, so they need a
     * row from the sized constructor.
     */
    public VOChgCtlRow() {
    }
    
    public VOChgCtlRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags) {
        super(cellCtr, rowID, objID, objClass, flags);
		m_prevCells = new VOCell[cellCtr];
		m_prevCellReadables = new boolean[cellCtr];
		m_cellRedlined = new boolean[cellCtr];
		m_cellChangeControlled = new boolean[cellCtr];
		// Defaults: no previous value, previous value readable, not redlined, not
		// change-controlled.
		for (int i = 0; i < cellCtr; i++)
		{
			m_prevCells[i] = null;
			m_prevCellReadables[i] = true;
			m_cellRedlined[i] = false;
			m_cellChangeControlled[i] = false;
		}
    }
    
    /**
     * Initialize this VOChgCtlRow from a copy of the given row.
     *  
     * @param sourceRow the source VORow to clone
     * @param nVisible the number of visible columns
     */
    public void initVOChgCtlRow(VORow sourceRow, int nVisible) {
        // Cells and readability flags are replaced only when this row already holds at least
        // nVisible cells, and only the first nVisible are kept. The four change-control arrays are
        // not touched, so with ten cells and nVisible 6 the cell array shrinks to six while the
        // previous-value arrays keep ten slots.
        VORow vr = sourceRow.copyCat(nVisible);

        int size = this.getCellCtr();
		if ((size > 0) && (size >= nVisible))
        {
			this.m_cells = new VOCell[nVisible];
			this.m_readables = new boolean[nVisible];
            System.arraycopy(vr.m_cells, 0, this.m_cells, 0, nVisible);
            System.arraycopy(vr.m_readables, 0, this.m_readables, 0, nVisible);
        }

        this.m_siteID = vr.m_siteID;
        this.m_siteClass = vr.m_siteClass;
        this.m_objSubClass = vr.m_objSubClass;
        setLevel(vr.getLevel());
        // Flags are copied from the source row.
        this.m_flags = (vr.m_flags != null) ? vr.m_flags.copyCat() : null;
        setParentRowID(vr.getParentRowID());
        this.m_changeKey = vr.m_changeKey;
        setKey(vr.getKey());
    }

    @Override
    protected VORow initRow() {
        return new VOChgCtlRow();
    }
    
    @Override
    public VORow copyCat(int nVisible) {
        VOChgCtlRow row = (VOChgCtlRow) super.copyCat(nVisible);
		// The arrays are copied at their full length whatever nVisible is, and the VOCell
		// references are shared with this row, not cloned. When this row has no previous values,
		// the copy's arrays are not set here.
		int size = (this.m_prevCells != null) ? this.m_prevCells.length : 0;
		if (size > 0)
		{
			row.m_prevCells = new VOCell[size];
			row.m_prevCellReadables = new boolean[size];
			row.m_cellRedlined = new boolean[size];
			row.m_cellChangeControlled = new boolean[size];
			for (int i = 0; i < size; i++)
			{
				row.m_prevCells[i] = this.m_prevCells[i];
				row.m_prevCellReadables[i] = this.m_prevCellReadables[i];
				row.m_cellRedlined[i] = this.m_cellRedlined[i];
				row.m_cellChangeControlled[i] = this.m_cellChangeControlled[i];
			}
		}
        return row;
    }

    @Override
	public VOCell getPrevCellValue(int col) {
		int size = this.m_prevCells.length;

		// An out-of-range column returns null instead of throwing; the matching setter has no such
		// check.
		if (col < 0 || col >= size)
			return null;
		return m_prevCells[col];
	}
    
    public void setPrevCellValue(int col, VOCell value) {
		this.m_prevCells[col] = value;
    }

    @Override
	public boolean getPrevCellReadability(int col) {
		int size = this.m_prevCellReadables.length;
		if (col < 0 || col >= size)
			return false;
		return this.m_prevCellReadables[col];
	}
	public void setPrevCellReadability(int col, boolean isReadable)
	{
		this.m_prevCellReadables[col] = isReadable;
	}
	
	@Override
	public boolean getCellRedlined(int col)
	{
		int size = this.m_cellRedlined.length;
		if (col < 0 || col >= size)
			return false;
		return this.m_cellRedlined[col];
	}
	public void setCellRedlined(int col, boolean isRedlined)
	{
		this.m_cellRedlined[col] = isRedlined;
	}	
	

	@Override
	public boolean getCellChangeControlled(int col)
	{
	    int size = this.m_cellChangeControlled.length;
        boolean bReturn = false;
        if (col >= 0 && col < size) {
            bReturn = this.m_cellChangeControlled[col];
        }
		return bReturn;
	}
	
	public void setCellChangeControlled(int col, boolean isChangeControlled)
	{
		this.m_cellChangeControlled[col] = isChangeControlled;
	}
}
