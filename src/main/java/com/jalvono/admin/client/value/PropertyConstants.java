/*
 * Declares an empty interface that adds no constants or methods to implementers.
 */
package com.jalvono.admin.client.value;

public interface PropertyConstants
{
}
