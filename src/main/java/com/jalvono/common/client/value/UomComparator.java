/*
 * Orders UOM cells by numeric value, ascending, and places null cells or null values after all
 * others.
 */
package com.jalvono.common.client.value;

public class UomComparator implements IVOCellComparator {
	
	public UomComparator() {
	}

	@Override
	public int compare(VOCell c1, VOCell c2) {
		Double v1 = (c1 == null) ? null : ((VOCellUom) c1).getUOMValue();
		Double v2 = (c2 == null) ? null : ((VOCellUom) c2).getUOMValue();
		// Reference equality covers two nulls. Each non-null cell must be a VOCellUom, or the cast
		// fails.
		if (v1 == v2)
			return 0;
		if (v1 == null && v2 != null)
			return 1;
		if (v1 != null && v2 == null)
			return -1;
		if (v1.equals(v2))
			return 0;
		return (((v1.doubleValue() - v2.doubleValue()) < 0) ? -1 : 1);
	}
	

}
