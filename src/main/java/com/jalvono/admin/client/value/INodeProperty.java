/*
 * Marker interface with no methods; implementers are only tagged by it.
 */
package com.jalvono.admin.client.value;

public interface INodeProperty
{
}
