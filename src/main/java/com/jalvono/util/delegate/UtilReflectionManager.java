/*
 * Holds one process-wide CMUtilReflectionInterface; each registration replaces the last, and
 * lookups return null until the first one.
 */
package com.jalvono.util.delegate;

public class UtilReflectionManager {
    private static CMUtilReflectionInterface rfObj;

    public static void registerUtilReflection(CMUtilReflectionInterface rfInterface) {
        rfObj = rfInterface;
    }

    public static CMUtilReflectionInterface getUtilReflection() {
        return rfObj;
    }



}
