// Stands in for the WebLogic server's EJB container: deploys the beans of
// META-INF/ejb-jar.xml. Session bean homes are bound in JNDI; message-driven beans
// listen on their destinations. A bean whose classes are missing is skipped (logged).
package weblogic.ejb.container;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Destination;
import javax.naming.Context;

public class EJBContainer
{
    private final List homes = new ArrayList();
    private final List messageDriven = new ArrayList();

    /**
     * Binds the home (under the ejb-name) and local home (ejb-name + "Local") of each
     * session bean whose classes load.
     */
    public void deploySessionBeans(DeploymentDescriptor dd, Context ctx, ClassLoader loader)
    {
        for (Iterator it = dd.getBeans().iterator(); it.hasNext();)
        {
            BeanDescriptor d = (BeanDescriptor) it.next();
            if (d.isMessageDriven())
                continue;
            try
            {
                SessionHome home = new SessionHome(d, loader);
                if (home.getHomeProxy() != null)
                    ctx.rebind(d.getJndiName(), home.getHomeProxy());
                if (home.getLocalHomeProxy() != null)
                    ctx.rebind(d.getLocalJndiName(), home.getLocalHomeProxy());
                homes.add(home);
                TxInvoker.log("<Info> <EJB> Deployed " + d);
            }
            catch (Throwable t)
            {
                TxInvoker.log("<Warning> <EJB> Skipped " + d + ": " + t
                    + (t.getCause() != null ? " caused by " + t.getCause() : ""));
            }
        }
    }

    /**
     * Starts each message-driven bean whose class loads on its destination (looked up in
     * JNDI).
     */
    public void startMessageDrivenBeans(DeploymentDescriptor dd, Context ctx,
        Connection connection, ClassLoader loader)
    {
        for (Iterator it = dd.getBeans().iterator(); it.hasNext();)
        {
            BeanDescriptor d = (BeanDescriptor) it.next();
            if (!d.isMessageDriven())
                continue;
            try
            {
                MessageDrivenContainer mdb = new MessageDrivenContainer(d, loader);
                Destination dest = (Destination) ctx.lookup(d.getDestination());
                mdb.start(connection, dest);
                messageDriven.add(mdb);
                TxInvoker.log("<Info> <EJB> Started " + d + " on " + d.getDestination());
            }
            catch (Throwable t)
            {
                TxInvoker.log("<Warning> <EJB> Skipped " + d + ": " + t
                    + (t.getCause() != null ? " caused by " + t.getCause() : ""));
            }
        }
    }

    /** The deployed session beans (SessionHome). */
    public List getSessionHomes()
    {
        return homes;
    }

    /** Stops the message-driven beans. */
    public void stop()
    {
        for (Iterator it = messageDriven.iterator(); it.hasNext();)
            ((MessageDrivenContainer) it.next()).stop();
        messageDriven.clear();
    }
}
