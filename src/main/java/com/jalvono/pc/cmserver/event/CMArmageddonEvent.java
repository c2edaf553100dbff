/*
 * Event with no object ID that always reports type code 4 and action 0; CMBatchEvent.processEvents
 * hands type 4 to the handler registered for it in EventOffice.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.event.CMBaseEvent;

public class CMArmageddonEvent extends CMBaseEvent

{
    public CMArmageddonEvent()
    {
        super(null);
    }

    public int getEventType()
    {
        return 4;
    }

    public int getEventAction()
    {
        return 0;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("CMArmageddonEvent");
        return sb.toString();
    }

}
