/*
 * Declares one method for ordering two VOCell instances, so different cell comparison rules can be
 * swapped in.
 */
package com.jalvono.common.client.value;

public interface IVOCellComparator {
	public int compare(VOCell c1, VOCell c2);
}
