package com.jalvono.common.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.ClassDescriptor;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote interface for reading admin object class descriptions.
 */
public interface AdminObjectsSession extends IBaseBean, EJBObject {

    public Collection getAdminObjectClasses(long lRequestedClassId) throws AdminException, RemoteException;

    /**
     * The meaning of flag is defined by the server implementation.
     */
    public ClassDescriptor getAdminObjectClass(long lClassId, int flag) throws AdminException, RemoteException;

}
