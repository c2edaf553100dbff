/*
 * Enum-value contract with members identical to IEnumElement but unrelated to it, so implementing
 * one does not satisfy the other.
 */
package com.jalvono.admin.metadata;

import java.io.Serializable;
import java.util.Locale;

/**
* An enum value
*/
public interface IEnumElementBackup extends Serializable {
	public Object getId();
	public String toString();
	public String toString( Locale locale );
	public String getShortDisplayName( Locale locale );
	public String getName();
	public String getImageName();
}
