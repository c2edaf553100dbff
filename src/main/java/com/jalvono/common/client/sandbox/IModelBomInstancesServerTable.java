/*
 * IBaseServerTable subtype that declares no methods of its own.
 */
package com.jalvono.common.client.sandbox;

public interface IModelBomInstancesServerTable extends IBaseServerTable {

}
