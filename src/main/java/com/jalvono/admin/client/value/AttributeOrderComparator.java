package com.jalvono.admin.client.value;

import java.util.Comparator;

/**
 * A comparator class that compares two AttributeDescriptor objects by their
 * ordinal position in the attribute list.
 * 
 */
public class AttributeOrderComparator
    implements Comparator
{
    public int compare(Object param1, Object param2)
    {
        AttributeDescriptor att1 = (AttributeDescriptor) param1;
        AttributeDescriptor att2 = (AttributeDescriptor) param2;
        
        // unset orders are Integer.MIN_VALUE, so subtraction could overflow
        return Integer.compare(att1.getOrder(), att2.getOrder());
    }

}
