package com.jalvono.util.ejb;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * <code>BaseEntityBean</code> is the base entity bean for all entity beans. It implements the EntityBean interface and extends the AbstractBean
 */
public abstract class BaseEntityBean extends AbstractBean implements EntityBean

{

    /**
     * Stores the entity context as the shared EJB context, so AbstractBean helpers such as
     * rollbackTransaction work.
     */
    public void setEntityContext(EntityContext ec)
    {
        setEJBContext(ec);
    }

    /**
     * The cast assumes the stored context was set through setEntityContext.
     */
    public EntityContext getEntityContext()
    {
        return (EntityContext) getEJBContext();
    }

    public void unsetEntityContext()
    {
        unsetEJBContext();
    }

    /**
     * The persistence callbacks below are empty by default. Subclasses override the ones they
     * need.
     */
    public void ejbLoad()
    {
    }

    public void ejbStore() throws RemoteException
    {
    }

    public void ejbRemove() throws RemoveException, RemoteException
    {
    }
}
