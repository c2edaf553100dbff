/*
 * Sends Serializable objects over JMS, either by publishing to a topic or by sending to a queue.
 * Both methods create an InitialContext, look up the connection factory under the AGILE_JNDI name,
 * and look up the destination under the caller's name. They then open a connection and a session,
 * send one ObjectMessage, and close the connection in finally. Topic failures come back as the
 * checked CMAppException, while queue failures come back as CMDebugException.
 */
package com.jalvono.util;

import com.jalvono.util.ejb.AGILE_JNDI;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Sends objects to the JMS queues and topics bound in JNDI. The connection
 * factories are the ones AGILE_JNDI names; the destination is looked up
 * under the name given.
 */
public class Messenger
{
    /**
     * Publishes the object to a topic, with an int property set on the
     * message (e.g. the ID of the sending server).
     */
    public static void publishTopic(String topicName, Serializable obj, String propName, int propValue)
        throws CMAppException
    {
        TopicConnection conn = null;
        try
        {
            InitialContext ctx = new InitialContext();
            TopicConnectionFactory factory = (TopicConnectionFactory) ctx.lookup(
                AGILE_JNDI.JNDI_JMS_TOPIC_CONNECTION_FACTORY.resolve());
            // The name must be bound to a Topic, because any other bound type fails the cast with
            // a ClassCastException, which is not caught here.
            Topic topic = (Topic) ctx.lookup(topicName);
            conn = factory.createTopicConnection();
            // The session is non-transacted, so the publish takes effect without a commit.
            TopicSession session = conn.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            TopicPublisher publisher = session.createPublisher(topic);
            ObjectMessage msg = session.createObjectMessage(obj);
            // The property is set only when propName is non-null; otherwise propValue is ignored.
            if (propName != null)
                msg.setIntProperty(propName, propValue);
            publisher.publish(msg);
        }
        catch (NamingException e)
        {
            throw new CMAppException(e);
        }
        catch (JMSException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            // Closing the connection also closes its session and publisher, and close errors are
            // swallowed so they cannot hide an earlier exception.
            close(conn);
        }
    }

    /**
     * Sends the object to a queue.
     * @throws CMDebugException if the queue can't be reached
     */
    public static void publishQueue(String queueName, Serializable obj)
    {
        QueueConnection conn = null;
        try
        {
            InitialContext ctx = new InitialContext();
            QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(
                AGILE_JNDI.JNDI_JMS_QUEUE_CONNECTION_FACTORY.resolve());
            Queue queue = (Queue) ctx.lookup(queueName);
            conn = factory.createQueueConnection();
            QueueSession session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            QueueSender sender = session.createSender(queue);
            sender.send(session.createObjectMessage(obj));
        }
        catch (NamingException e)
        {
            // The method declares no checked exceptions, so lookup failures leave as
            // CMDebugException carrying the queue name.
            throw new CMDebugException(e, "cannot send to queue " + queueName);
        }
        catch (JMSException e)
        {
            throw new CMDebugException(e, "cannot send to queue " + queueName);
        }
        finally
        {
            // conn stays null if a failure comes before the connection is created, hence the
            // check.
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (JMSException e)
                {
                    // ignore
                }
            }
        }
    }

    /**
     * Tolerates null for the same reason: a lookup can fail before any connection exists.
     */
    private static void close(TopicConnection conn)
    {
        if (conn == null)
            return;
        try
        {
            conn.close();
        }
        catch (JMSException e)
        {
            // ignore
        }
    }
}
