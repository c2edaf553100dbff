package com.jalvono.common.client.value;

/**
 * Table-load parameters for related tables. Adds an include-all-levels flag and a TableFilter on
 * top of the paging and sorting fields inherited from LoadTableParam.
 */
public class LoadRelatedTableParam extends LoadTableParam {

	private boolean includeAllLevels = false;
	private TableFilter filter = null;
	
	/**
	 * 
	 * @param startRow
	 * @param endRow
	 * @param attId
	 * @param sortDirection
	 * @param options
	 * @param includeAllLevels
     * @param filter
	 */
	public LoadRelatedTableParam (int startRow, int endRow, int attId,
					int sortDirection, int options, boolean includeAllLevels,
					TableFilter filter) {
		// This call routes to the single-sort-attribute constructor, which wraps attId in a
		// one-element sortAtts array.
		super(startRow, endRow, attId, sortDirection, options);
		this.includeAllLevels = includeAllLevels;
        this.filter = filter;
	}

    /**
     *
     * @param startRow
     * @param endRow
     * @param scanRange
     * @param options
     * @param attId
     * @param sortDirection
     * @param includeAllLevels
     * @param filter
     */
	public LoadRelatedTableParam (int startRow, int endRow, int scanRange, int options,
									int[] attId, int sortDirection, boolean includeAllLevels, TableFilter filter) {
		// The sort attributes go to the scanRange-carrying parent constructor, so scanRange is
		// taken from the caller instead of the default of 200.
		super(startRow, endRow, scanRange, options, attId, sortDirection);
		this.includeAllLevels = includeAllLevels;
        this.filter = filter;
	}

	public void setIncludeAllLevels(boolean includeAllLevels) {
		this.includeAllLevels = includeAllLevels;
	}

	/**
	 * The misspelled name is the public accessor for includeAllLevels, and renaming it breaks
	 * callers.
	 */
	public boolean getIncludeAllLeves() {
		return includeAllLevels;
	}

    public void setFilter(TableFilter filter) {
        this.filter = filter;
    }

    public TableFilter getFilter() {
        return this.filter;
    }
}
