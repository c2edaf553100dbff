/*
 * Forwards notification events (ID 14) to the notification queue, putting every object key
 * gathered in the NotificationEvent into one InvalidInboxMessage.
 */
package com.jalvono.pc.cmserver.event.handlers;

import com.jalvono.common.server.notification.InvalidInboxMessage;
import com.jalvono.pc.cmserver.event.EventOffice;
import com.jalvono.pc.cmserver.event.NotificationEvent;
import com.jalvono.util.JMSSend;
import com.jalvono.util.event.CMBaseEvent;

public class EONotificationHandler implements IEventOfficeHandler {

    public int[] getEventIds() {
        return new int[] { 14 };
    }


    public void processEvent(CMBaseEvent event, EventOffice office) {
        try {
            NotificationEvent eventAction = (NotificationEvent) event;

            InvalidInboxMessage invalidInboxMsg =  new InvalidInboxMessage(eventAction.getAllKeys());
            // A new sender is opened for each event and closed after sending. Any failure,
            // including a failed cast, is printed and the event is dropped.
            JMSSend jms = new JMSSend(null, "com.jalvono.jms.NotificationQueue");
            jms.send(invalidInboxMsg);
            jms.close();

        } catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
