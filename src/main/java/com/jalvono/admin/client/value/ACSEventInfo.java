/*
 * Describes an event-type admin node by adding an IDName event type to the node data in
 * AdminNodeInfo. Two instances are equal when their node ID and version match.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

public class ACSEventInfo extends AdminNodeInfo {
    //instance variables
    private IDName m_eventType = null;
    private static final long serialVersionUID = 3194221323744936960L;

    public ACSEventInfo( AdminID objID, String name, String api_name, String descr, IDName eventType) {
        // Event nodes cannot set their own flags: each one is built enabled, licensed, editable
        // and license-visible.
        super(objID, name, api_name, descr, true /* isEnabled */, true /* isLicensed */, true /* isEditable */, true /* licVisible? */);
        m_eventType = eventType;
    }

    public IDName getEventType() { return m_eventType; }

    public boolean equals(Object o) {
        if(this == o)   return true;

        if((o == null) || !(o instanceof ACSEventInfo)) return false;
        else {
            ACSEventInfo classInfo = (ACSEventInfo) o;

            // Name, description and event type are ignored, so the same ID and version means equal
            // even if the other fields differ.
            if (getID() != classInfo.getID()) return false;
            else if (getVersion() != classInfo.getVersion()) return false;
            else return true;
        }
    }
}
