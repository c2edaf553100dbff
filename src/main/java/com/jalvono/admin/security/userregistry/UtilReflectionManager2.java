/*
 * Keeps one process-wide CMUtilReflectionInterface2 in a static field that registerUtilReflection
 * replaces and getUtilReflection returns, null until registered.
 */
package com.jalvono.admin.security.userregistry;

public class UtilReflectionManager2
{
    private static CMUtilReflectionInterface2 rfObj;

    public static void registerUtilReflection(CMUtilReflectionInterface2 rfInterface)
    {
        rfObj = rfInterface;
    }

    public static CMUtilReflectionInterface2 getUtilReflection()
    {
        return rfObj;
    }
}
