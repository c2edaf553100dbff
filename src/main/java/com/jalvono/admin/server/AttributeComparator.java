/*
 * Orders attributes so visible ones come before hidden ones, then by ascending ordering value; for
 * example, visible orderings 3 and 7 compare as -4.
 */
package com.jalvono.admin.server;

import java.util.Comparator;

public class AttributeComparator implements Comparator {
    
    public int compare(Object o1, Object o2) {
        ADAtt att1 = (ADAtt) o1;
        ADAtt att2 = (ADAtt) o2;
        if (att1.isVisible() != att2.isVisible()) {
            return att1.isVisible() ? -1 : 1;
        }
        
        int order1 = att1.getOrdering();
        int order2 = att2.getOrdering();
        return order1 - order2;
    }
}
