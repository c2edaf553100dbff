package com.jalvono.common.client.value;

/**
 * Declares a test of whether the object belongs to a subclass of the given class ID.
 */
public interface Subclassable
{
    public boolean isSubclassOf(int classID);
}
