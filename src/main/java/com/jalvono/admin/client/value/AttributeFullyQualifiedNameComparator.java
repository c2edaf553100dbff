package com.jalvono.admin.client.value;

import java.util.Comparator;

/**
 * A comparator class that compares two AttributeDescriptor objects by their
 * fully qualified names.
 * 
 */
public class AttributeFullyQualifiedNameComparator
    implements Comparator
{
    public int compare(Object param1, Object param2)
    {
        AttributeDescriptor att1 = (AttributeDescriptor) param1;
        AttributeDescriptor att2 = (AttributeDescriptor) param2;
        
        // Throws a NullPointerException when the first attribute has no fully qualified name,
        // which happens when one was never set and its base ID is not -3 or -57.
        return att1.getFullyQualifiedName().compareTo(att2.getFullyQualifiedName());
    }

}
