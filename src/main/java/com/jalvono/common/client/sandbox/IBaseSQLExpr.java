/*
 * Serializable marker type that declares no methods of its own.
 */
package com.jalvono.common.client.sandbox;

import java.io.Serializable;

public interface IBaseSQLExpr extends Serializable {
}
