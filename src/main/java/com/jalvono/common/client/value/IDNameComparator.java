package com.jalvono.common.client.value;

/**
 * Orders cells by string value, except that two ID cells with the same ID compare as equal.
 */
public class IDNameComparator implements IVOCellComparator {
	private StringComparator stringComparator;

	/**
	 * public constructor
	 * 
	 * @param stringComparator
	 *            comparator used for the string values; if it is
	 *            <code>null</code> a default one is created when needed.
	 */
	public IDNameComparator(StringComparator stringComparator) {
		this.stringComparator = stringComparator;
	}

	/**
	 * 
	 * @see com.jalvono.common.client.value.IVOCellComparator#compare(VOCell,VOCell)
	 * 
	 */
	public int compare(VOCell c1, VOCell c2) {
		// if these are same objs, they are equal
		//
		if (c1 == c2)
			return 0;

		// cells with equal ID's are treated as equal
		//
		if (c1 instanceof VOCellID && c2 instanceof VOCellID) {
			// Only applies when both cells are VOCellID; other cells fall through to the string
			// comparison.
			if (c1.getID() == c2.getID())
				return 0;
		}

		// create a default instance only when we need it
		//
		if (stringComparator == null)
			stringComparator = new StringComparator();
		// The comparator is created on first use and then kept for later calls.
		return stringComparator.compare(c1, c2);
	}
}
