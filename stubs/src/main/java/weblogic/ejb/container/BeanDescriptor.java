// Stands in for the WebLogic server's EJB deployment reader: one bean of
// META-INF/ejb-jar.xml (session or message-driven) as the stand-in container deploys it.
package weblogic.ejb.container;

/**
 * The deployment data of one bean. A session bean's home is bound in JNDI under its
 * ejb-name, its local home (if any) under ejb-name + "Local".
 */
public class BeanDescriptor
{
    /** Suffix of the JNDI name of a local home. */
    public static final String LOCAL_SUFFIX = "Local";

    String ejbName;
    String ejbClass;
    String home;
    String remote;
    String localHome;
    String local;
    /** "Stateless" or "Stateful"; null for a message-driven bean. */
    String sessionType;
    /** "Container" or "Bean". */
    String transactionType = "Container";
    boolean messageDriven;
    /** javax.jms.Queue or javax.jms.Topic (message-driven beans). */
    String destinationType;
    /** JNDI name of the destination (message-driven beans). */
    String destination;

    public String getEjbName()
    {
        return ejbName;
    }

    public String getEjbClass()
    {
        return ejbClass;
    }

    public String getHome()
    {
        return home;
    }

    public String getRemote()
    {
        return remote;
    }

    public String getLocalHome()
    {
        return localHome;
    }

    public String getLocal()
    {
        return local;
    }

    public boolean isStateful()
    {
        return "Stateful".equalsIgnoreCase(sessionType);
    }

    public boolean isContainerManagedTx()
    {
        return !"Bean".equalsIgnoreCase(transactionType);
    }

    public boolean isMessageDriven()
    {
        return messageDriven;
    }

    public boolean isTopic()
    {
        return "javax.jms.Topic".equals(destinationType);
    }

    public String getDestination()
    {
        return destination;
    }

    /** JNDI name of the remote home. */
    public String getJndiName()
    {
        return ejbName;
    }

    /** JNDI name of the local home. */
    public String getLocalJndiName()
    {
        return ejbName + LOCAL_SUFFIX;
    }

    public String toString()
    {
        return ejbName + " (" + ejbClass + ")";
    }
}
