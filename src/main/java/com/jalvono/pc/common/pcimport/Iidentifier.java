/*
 * Marker type with no methods; implementors are only Serializable.
 */
package com.jalvono.pc.common.pcimport;

import java.io.Serializable;

public interface Iidentifier extends Serializable {
}
