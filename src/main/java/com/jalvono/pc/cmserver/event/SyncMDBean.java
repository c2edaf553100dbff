/*
 * Receives cache-synchronization events over JMS and passes those sent by other application
 * servers to the EventOffice singleton for remote processing. onMessage reads the sender ID from
 * the message, drops messages whose ID equals this server's own AppServerId, and forwards the
 * CMBaseEvent inside. The private helpers send every debug and error line to two loggers at once.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.AppServerId;
import com.jalvono.util.ejb.BaseMessageDrivenBean;
import com.jalvono.util.event.CMBaseEvent;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/***************************************************************
 * Message-Driven bean implementation.
 ***************************************************************/
public class SyncMDBean extends BaseMessageDrivenBean
        implements MessageListener {

    /**
     * Shared with the JMS message logger: debug output is produced when either of the two loggers
     * has debug enabled.
     */
    public final static transient ICMLogger cacheSyncLogger = CMLogFactory.getLogger("CacheSyncLogger");
    private final static transient ICMLogger jmsMessageLogger = CMLogFactory.getLogger("JMSMessageLogger");
    private final static String prefixLogMessage = " <Data Synchronization Subsystem> ";

    /**
     * implementation of the onMessage method from MessageListener interface.
     * Receives cache events sent by other servers and passes them to the
     * EventOffice; messages sent by this server itself are ignored.
     */
    public void onMessage(Message msg){
        if (isDebugEnabled()){
            debug("Received message from JMS server.");
        }
        ObjectMessage om = (ObjectMessage)msg;
        CMBaseEvent event = null;

        try {
            // Each message carries the sending server's ID in the APP_SRV_ID int property. For
            // example, a message from sender 3 arriving at receiver 3 ends here, while one from
            // sender 3 arriving at receiver 5 is processed.
            int appSrvId = om.getIntProperty("APP_SRV_ID");
            if (isDebugEnabled()) {
                debug("Message was sent by server with ID: " + appSrvId + ", receiver server id is: " + AppServerId.getId());
            }

            if (appSrvId == AppServerId.getId()) {
                return;
            }

            event = (CMBaseEvent)om.getObject();
            EventOffice.getInstance().processRemoteEvent(event);
        } catch (JMSException ex) {
            error(ex.getMessage(), ex);
            // JMS exceptions can wrap an underlying cause, so the linked exception is logged on
            // its own line when there is one.
            Throwable rootEx = ex.getLinkedException();
            if (rootEx != null) {
                error("Root Exception: " + rootEx.getMessage(), rootEx);
            }
        } catch (Throwable t) {
            // Any other failure, including one thrown by processRemoteEvent, is only logged, and
            // onMessage returns normally.
            error(t.getMessage(), t);
        }
    }

    private static boolean isDebugEnabled() {
        return cacheSyncLogger.isDebugEnabled() || jmsMessageLogger.isDebugEnabled();
    }

    private static void debug(String message) {
        cacheSyncLogger.debug(prefixLogMessage + " <JMS Message Receiver> " + message);
        jmsMessageLogger.debug(prefixLogMessage + message);
    }

    /**
     * Only the cache-sync logger receives the throwable; the JMS logger gets the message text
     * alone.
     */
    private static void error(String message, Throwable t) {
        cacheSyncLogger.error(prefixLogMessage + " <JMS Message Receiver> " + message, t);
        jmsMessageLogger.error(prefixLogMessage + message);
    }
}
