// Stands in for the WebLogic server's message-driven-bean container: one instance of a
// message-driven bean listening on its JMS destination; each message is handed to
// onMessage in a container-managed transaction (or none, for bean-managed beans).
package weblogic.ejb.container;

import java.lang.reflect.Method;

import javax.ejb.MessageDrivenBean;
import javax.jms.Connection;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Session;

public class MessageDrivenContainer implements MessageListener
{
    private static final Method ON_MESSAGE;

    static
    {
        try
        {
            ON_MESSAGE = MessageListener.class.getMethod("onMessage", new Class[] { Message.class });
        }
        catch (NoSuchMethodException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final BeanDescriptor descriptor;
    private final Class beanClass;
    private Object bean;
    private Session session;

    /**
     * Loads the bean class.
     *
     * @throws ClassNotFoundException or LinkageError when the class is missing or does not
     *         link (the bean is then not started)
     */
    public MessageDrivenContainer(BeanDescriptor d, ClassLoader loader) throws ClassNotFoundException
    {
        descriptor = d;
        beanClass = Class.forName(d.getEjbClass(), false, loader);
        if (!MessageDrivenBean.class.isAssignableFrom(beanClass)
            || !MessageListener.class.isAssignableFrom(beanClass))
            throw new ClassNotFoundException(d.getEjbClass()
                + " is not a MessageDrivenBean and MessageListener");
        beanClass.getMethods();
    }

    public BeanDescriptor getDescriptor()
    {
        return descriptor;
    }

    /**
     * Makes the bean instance (setMessageDrivenContext, ejbCreate) and starts listening
     * on the destination; messages arrive once the connection is started.
     */
    public void start(Connection connection, Destination destination) throws Exception
    {
        bean = beanClass.getDeclaredConstructor().newInstance();
        ((MessageDrivenBean) bean).setMessageDrivenContext(new BeanContext(descriptor, null));
        Method create = beanClass.getMethod("ejbCreate", new Class[0]);
        create.invoke(bean, new Object[0]);
        session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(destination);
        consumer.setMessageListener(this);
    }

    public void onMessage(Message message)
    {
        try
        {
            TxInvoker.invoke(descriptor, bean, ON_MESSAGE, new Object[] { message });
        }
        catch (Throwable t)
        {
            // The failure is only logged, and the same bean instance keeps taking messages, while
            // the EJB specification has the container discard an instance after a system
            // exception.
            TxInvoker.log("<Error> <EJB> " + descriptor.getEjbName() + " failed on a message: " + t);
            t.printStackTrace();
        }
    }

    /** Stops listening and removes the bean instance. */
    public void stop()
    {
        try
        {
            if (session != null)
                session.close();
        }
        catch (JMSException e)
        {
            // at JVM exit the broker stops itself too; its sessions are then gone
        }
        if (bean != null)
            ((MessageDrivenBean) bean).ejbRemove();
        session = null;
        bean = null;
    }
}
