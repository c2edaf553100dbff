/*
 * Exposes a single int identifier through getId.
 */
package com.jalvono.admin.client.value;

public interface IPropertyID
{
    public int getId();

}
