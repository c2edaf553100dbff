// Stands in for the WebLogic server's JMS server: an in-JVM message broker (ActiveMQ's
// vm transport, non-persistent) reached through the javax.jms API. The broker library
// is loaded by class name, so only the running server needs it on its class path.
package weblogic.jms.internal;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Session;

public class JMSServer
{
    /** The broker's connection factory class. */
    public static final String FACTORY_CLASS = "org.apache.activemq.ActiveMQConnectionFactory";

    /** In-JVM broker, messages kept in memory. */
    public static final String BROKER_URL = "vm://localhost?broker.persistent=false&broker.useJmx=false";

    private final ConnectionFactory factory;
    private final Connection connection;
    private final Session session;

    public JMSServer() throws Exception
    {
        Class c = Class.forName(FACTORY_CLASS);
        factory = (ConnectionFactory) c.getConstructor(new Class[] { String.class })
            .newInstance(new Object[] { BROKER_URL });
        // messages carry the server's own serializable value objects
        c.getMethod("setTrustAllPackages", new Class[] { boolean.class })
            .invoke(factory, new Object[] { Boolean.TRUE });
        connection = factory.createConnection();
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
    }

    /**
     * The connection factory; it is a QueueConnectionFactory and a
     * TopicConnectionFactory as well.
     */
    public ConnectionFactory getConnectionFactory()
    {
        return factory;
    }

    /** The server's connection, which message-driven beans listen on. */
    public Connection getConnection()
    {
        return connection;
    }

    public Destination createQueue(String name) throws JMSException
    {
        return session.createQueue(name);
    }

    public Destination createTopic(String name) throws JMSException
    {
        return session.createTopic(name);
    }

    /** Starts delivery to the listeners. */
    public void start() throws JMSException
    {
        connection.start();
    }

    public void stop()
    {
        try
        {
            connection.close();
        }
        catch (JMSException e)
        {
            // at JVM exit the broker stops itself too; its connections are then gone
        }
    }
}
