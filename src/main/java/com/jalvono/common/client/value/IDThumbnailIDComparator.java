package com.jalvono.common.client.value;

/*--------------------------------------------------------------
 * Comparator for sorting VOCellMultiThumbnailID or VOCellThumbnailID object
 *------------------------------------------------------------- */
public class IDThumbnailIDComparator implements IVOCellComparator {
	public IDThumbnailIDComparator() {
	}

	/**
	 * c1 < c2 : get a negative integer c1 = c2 : get a zero c1 > c2 : get a
	 * positive integer
	 * 
	 * @param c1
	 *            first cell
	 * @param c2
	 *            second cell
	 */

	public int compare(VOCell c1, VOCell c2) {
		// if these are same objs, they are equal
		//
		if (c1 == c2) {
			return 0;
		}

		// A single null cell always sorts first, whichever side it is on.
		if (c1 == null || c2 == null) {
			return -1;
		}

		// cells without thumbnails sort after cells with thumbnails
		//
		if (c1 instanceof VOCellMultiThumbnailID
				&& c2 instanceof VOCellMultiThumbnailID) {
			// Multi-thumbnail cells with no values sort after cells that have values.
			if (((VOCellMultiThumbnailID) c1).getValues() == null
					|| ((VOCellMultiThumbnailID) c1).getValues().length == 0) {
				// If both lists are empty the two cells compare as equal.
				if (((VOCellMultiThumbnailID) c2).getValues() == null
						|| ((VOCellMultiThumbnailID) c2).getValues().length == 0) {
					return 0;
				}
				return 1;
			}
			if (((VOCellMultiThumbnailID) c2).getValues() == null
					|| ((VOCellMultiThumbnailID) c2).getValues().length == 0) {
				return -1;
			}
			// Only the first value of each cell is compared.
			return ((VOCellMultiThumbnailID) c1).getValues()[0]
					.compareTo(((VOCellMultiThumbnailID) c2).getValues()[0]);
		} else if (c1 instanceof VOCellThumbnailID
				&& c2 instanceof VOCellThumbnailID) {
			return ((VOCellThumbnailID) c1).compareTo((VOCellThumbnailID) c2);
		}
		// Cells of mixed or other types always return -1, whatever their order.
		return -1;
	}

}
