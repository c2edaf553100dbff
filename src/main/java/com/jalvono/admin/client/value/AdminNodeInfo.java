/*
 * Adds a modifiable flag to the base object info, packed into the shared m_bitWise field.
 */
package com.jalvono.admin.client.value;

public class AdminNodeInfo extends AdminObjectInfo {

    private static final long serialVersionUID = 5194221323744936960L;

    /**
     * Bit 8 sits apart from the base's bits 1, 2 and 4.
     */
    private static final int BIT_MODIFIABLE = 8;

    public AdminNodeInfo(AdminID objID, String name, String apiName, String description,
            boolean enabled, boolean licensed, boolean editable, boolean enableModifiable) {
        super(objID, name, apiName, description, enabled, licensed, editable);

        if (enableModifiable) {
            m_bitWise |= BIT_MODIFIABLE;
        }
    }

    public boolean isEnableModifiable() {
        return ((m_bitWise & BIT_MODIFIABLE) > 0);
    }

    /**
     * Only the ID and version decide equality, the same two values the base hashCode uses.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdminNodeInfo)) {
            return false;
        }
        AdminNodeInfo adminObjInfo = (AdminNodeInfo) obj;
        if (adminObjInfo.getID() != getID()) {
            return false;
        }
        if (adminObjInfo.getVersion() != getVersion()) {
            return false;
        }
        return true;
    }
}
