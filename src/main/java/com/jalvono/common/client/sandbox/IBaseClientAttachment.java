/*
 * IBaseClientTable subtype that declares no methods of its own.
 */
package com.jalvono.common.client.sandbox;

public interface IBaseClientAttachment extends IBaseClientTable {
}
