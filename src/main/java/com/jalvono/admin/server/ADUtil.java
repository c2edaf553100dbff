package com.jalvono.admin.server;

import com.jalvono.admin.metadata.MetaDataUtil;

/**
 * Helpers for the admin server nodes.
 */
public class ADUtil
{
    /**
     * There are no instances; the class holds only static helpers.
     */
    private ADUtil()
    {
    }

    /**
     * Resolves a Java type name of the dictionary (a class name or a primitive such as "int").
     *
     * @return the class, or null for a null name
     */
    public static Class strToClass(String className)
    {
        return MetaDataUtil.strToClass(className);
    }
}
