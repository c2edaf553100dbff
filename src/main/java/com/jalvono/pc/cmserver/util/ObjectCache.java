/*
 * Declares an empty class with no fields or methods.
 */
package com.jalvono.pc.cmserver.util;

public class ObjectCache
{
}
