package com.jalvono.common.server.notification;

import com.jalvono.resources.constants.NotiMetaDataConstants;
import com.jalvono.util.JMSSend;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;

/**
 * Sends a message right away: e-mails to the mail queue, other messages to the notification
 * queue.
 */
public class EmailJMS
{
    /**
     * Each call opens its own JMSSend and closes it after the single send.
     */
    public void send(Serializable msg) throws CMAppException
    {
        // Only NotiEmailMsg goes to the mail queue; every other message, such as NotiInboxMsg or
        // InvalidInboxMessage, goes to the notification queue.
        String queue = (msg instanceof NotiEmailMsg) ? NotiMetaDataConstants.MAIL_QUEUE
            : NotiMetaDataConstants.NOTI_QUEUE;
        try
        {
            JMSSend jms = new JMSSend(null, queue);
            jms.send(msg);
            jms.close();
        }
        catch (Exception e)
        {
            // Any failure while opening, sending or closing is wrapped in CMAppException.
            throw new CMAppException(e);
        }
    }
}
