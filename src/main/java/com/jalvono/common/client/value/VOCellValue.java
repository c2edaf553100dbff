package com.jalvono.common.client.value;

/**
 * <p><code>VOCellValue</code> class </p>
 * <p>This is a marker class used to indicate a VO that is used as a value</p>
 */
public abstract class VOCellValue extends VOCell
{
}
