/*
 * Invalidates ACL cache entries when an ACL event (ID 7) arrives, and the event action chooses the
 * targets. Actions 1, 2 and 4 invalidate only the event's own object, while 5, 6 and 7 build
 * object IDs for every subnode carried by a CMPropagateACLEvent. The action is passed on to
 * CMACLCache.invalidate, other actions do nothing, and exceptions are printed rather than thrown.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.base.CMACLCache;
import com.jalvono.pc.cmserver.event.CMPropagateACLEvent;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

public class EOAclHandler implements IEventOfficeHandler {

    public int[] getEventIds() {
        return new int[] { 7 };
    }

    public void processEvent(CMBaseEvent event, EventOffice office) {
        try {
            int action = event.getEventAction();
            CMObjectID[] objIDArray = null;

            switch (action) {
                // single node changes
                case 1:
                case 2:
                case 4:
                    objIDArray = new CMObjectID[1];
                    objIDArray[0] = event.getCMObjectID();
                    CMACLCache.invalidate(objIDArray, action);
                    break;

                // propagation to subnodes
                case 5:
                case 6:
                case 7:
                    // The two subnode arrays are parallel: entry i of the class array pairs with
                    // entry i of the ID array, so class 12 and ID 40 become CMObjectID(12, 40).
                    int[] subnodeIDs = ((CMPropagateACLEvent) event).getSubnodeIDs();
                    int[] subnodeClassIDs = ((CMPropagateACLEvent) event).getSubnodeClassIDs();
                    if (subnodeIDs != null && subnodeClassIDs != null) {
                        objIDArray = new CMObjectID[subnodeIDs.length];
                        for (int i = 0; i < subnodeIDs.length; i++) {
                            objIDArray[i] = new CMObjectID(subnodeClassIDs[i], subnodeIDs[i]);
                        }
                    }
                    // If either array is null, objIDArray stays null and is passed on as it is.
                    CMACLCache.invalidate(objIDArray, action);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
