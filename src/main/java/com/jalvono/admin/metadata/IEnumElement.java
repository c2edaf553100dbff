/*
 * Contract for one enum value: an id, a name, an image name, and full and short display text per
 * locale.
 */
package com.jalvono.admin.metadata;

import java.io.Serializable;
import java.util.Locale;

/**
* An enum value
*/
public interface IEnumElement extends Serializable {
	public Object getId();
	public String toString();
	public String toString( Locale locale );
	public String getShortDisplayName( Locale locale );
	public String getName();
	public String getImageName();
}
