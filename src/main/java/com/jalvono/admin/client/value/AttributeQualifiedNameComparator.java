package com.jalvono.admin.client.value;

import java.util.Comparator;

/**
 * A comparator class that compares two AttributeDescriptor objects by their
 * qualified names.
 * 
 */
public class AttributeQualifiedNameComparator
    implements Comparator
{
    public int compare(Object param1, Object param2)
    {
        AttributeDescriptor att1 = (AttributeDescriptor) param1;
        AttributeDescriptor att2 = (AttributeDescriptor) param2;
        
        // Gives the same order as AttributeDescriptor.compareTo.
        return att1.getQualifiedName().compareTo(att2.getQualifiedName());
    }

}
