/*
 * Declares no members, so it serves only as a type to implement or test for.
 */
package com.jalvono.pc.cmserver.base;

public abstract interface IObjectMap
{
}
