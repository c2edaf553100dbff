/*
 * Admin node info for a class. Enabled, licensed and editable flags are passed through to
 * AdminNodeInfo. Instances are equal only when node ID and version both match.
 */
package com.jalvono.admin.client.value;

public class AbstractClassInfo extends AdminNodeInfo {
    //instance variables
    private static final long serialVersionUID = 5877769063786862592L;

    public AbstractClassInfo( AdminID objID, String name, String api_name, String descr, boolean isEnabled, boolean isLicensed, boolean isEditable) {
        // License visibility is fixed to true and is not a constructor argument.
        super(objID, name, api_name, descr, isEnabled, isLicensed, isEditable, true /* licVisible? */);
    }

	public boolean equals(Object o) {
		if(this == o)   return true;

		// Subclass instances pass this check too, so equality follows only ID and version.
		if((o == null) || !(o instanceof AbstractClassInfo)) return false;
		else {
			AbstractClassInfo classInfo = (AbstractClassInfo) o;
			// Both the ID and the Version must match.
			if (classInfo.getID() != getID()) return false;
			else if (classInfo.getVersion() != getVersion()) return false;
			else return true;
		}
	}
}
