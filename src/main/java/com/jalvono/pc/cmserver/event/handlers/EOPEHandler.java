package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.util.AppServerId;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.event.ProgramEvent;
import com.jalvono.util.exception.CMAppException;

/**
 * Calls updateRemote() on program events that were sent by another server.
 */

public class EOPEHandler implements IEventOfficeHandler {


    public int[] getEventIds() {
        return new int[] { 9 };
    }


    /**
     * Only events from other servers are updated. CMAppException is printed, while other
     * exceptions, including ClassCastException, propagate.
     */
    public void processEvent(CMBaseEvent event, EventOffice office) {
        //skip the server who it comes from.
        if (AppServerId.getId() != event.getAppServerID()){
            try {
                ((ProgramEvent)event).updateRemote();
            }catch( CMAppException exp){
                exp.printStackTrace();
            }
        }
    }
}
