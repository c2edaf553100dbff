/*
 * Empty interface that declares no constants and no methods.
 */
package com.jalvono.admin.client.value;

public interface NodeConstants {
}
