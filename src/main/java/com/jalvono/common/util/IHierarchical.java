package com.jalvono.common.util;

/**
 * Marks the table services whose rows form a hierarchy (rows with parent rows).
 */
public interface IHierarchical
{
}
