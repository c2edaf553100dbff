/*
 * Lets an object report whether it is an instance of the class with the given numeric id.
 */
package com.jalvono.common.client.value;

public interface Instantiated
{
    public boolean isInstanceOf(int classId);
}
