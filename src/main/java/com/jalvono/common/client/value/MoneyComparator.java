/*
 * Orders VOCellMoney cells by their Double value, placing null cells or null values after all
 * others; equal values or two nulls compare as 0, and any other VOCell type fails the cast.
 */
package com.jalvono.common.client.value;

public class MoneyComparator implements IVOCellComparator {
    public int compare(VOCell c1, VOCell c2) {
        Double v1 = c1 == null ? null : ((VOCellMoney) c1).getValue();
        Double v2 = c2 == null ? null : ((VOCellMoney) c2).getValue();
        if (v1 == v2) {
            return 0;
        } else if (v1 == null && v2 != null) {
            return 1;
        } else if (v1 != null && v2 == null) {
            return -1;
        } else {
            if (v1.equals(v2))
                return 0;
            return v1.doubleValue() - v2.doubleValue() < 0 ? -1 : 1;
        }
    }
}
