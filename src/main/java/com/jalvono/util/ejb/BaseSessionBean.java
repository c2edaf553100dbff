package com.jalvono.util.ejb;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <code>BaseSessionBean</code> is the base session bean for all session beans. It implements the SessionBean interface and extends the AbstractBean
 */
public abstract class BaseSessionBean extends AbstractBean implements SessionBean
{
	/**
	 * Shared by all session beans. DEBUG is read once at class load, so later changes to the log
	 * level do not update it.
	 */
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseSessionBean.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();

    public void setSessionContext(SessionContext context) throws RemoteException
    {
        setEJBContext(context);
    }

    /**
     * The cast assumes the stored context came from setSessionContext.
     */
    protected SessionContext getSessionContext()
    {
        return (SessionContext) getEJBContext();
    }

    public void ejbRemove() throws RemoteException
    {
    }

    public void ejbCreate() throws CreateException
    {
    }
}
