/*
 * Singleton that publishes any serializable object to the subscription queue, whose JNDI name is
 * resolved once when the class loads. send delegates to Messenger and passes on its
 * CMAppException.
 */
package com.jalvono.pc.cmserver.subscription;

import com.jalvono.util.Messenger;
import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;

public class JMSSend 
{
    private final static String AGILE_SUBSCRIPTION_QUEUE = AGILE_JNDI.JNDI_JMS_SUBSCRIPTION_QUEUE.resolve();
    
    private static JMSSend m_instance = new JMSSend();
    
    private JMSSend()
    {
    }
    
    public static JMSSend getInstance()
    {
        return m_instance;
    }

    public void send(Serializable ob) throws CMAppException
    {
        Messenger.publishQueue(AGILE_SUBSCRIPTION_QUEUE, ob);
    }
}
