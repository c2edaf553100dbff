/*
 * Lets a value report through isNull whether it holds no value.
 */
package com.jalvono.common.client.value;

public interface Nullable {
	boolean isNull();
}
