/*
 * Publishes serializable objects to a JMS topic, tagged with "APP_SRV_ID" and this server's ID.
 * Every constructor call overwrites the static topic name, so getInstance uses the topic set last,
 * or null if no instance has been built yet.
 */
package com.jalvono.pc.cmserver.event;

import com.jalvono.util.AppServerId;
import com.jalvono.util.Messenger;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;

/**
 * JMSSend to publish a new Topic.
 */
public class JMSSend
{
    public static final transient ICMLogger LOG =
        CMLogFactory.getLogger(JMSSend.class.getName());

    private static String TOPIC_NAME;

    public JMSSend(String topic) throws CMAppException
    {
        TOPIC_NAME = topic;
    }

    public static JMSSend getInstance() throws CMAppException
    {
        return new JMSSend(TOPIC_NAME);
    }

    public void send(Serializable ob, boolean fTransactional)
        throws CMAppException
    {
        Messenger.publishTopic(TOPIC_NAME, ob, "APP_SRV_ID", AppServerId.getId());
    }
}
