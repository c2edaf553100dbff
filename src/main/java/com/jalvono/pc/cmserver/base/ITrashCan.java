/*
 * Declares one gc call with no arguments, result or checked exception.
 */
package com.jalvono.pc.cmserver.base;

public interface ITrashCan
{
    public abstract void gc();
}
