/*
 * Remote EJB interface for reading admin object class descriptors; both calls take the caller's
 * session id and report failures as AdminException or RemoteException.
 */
package com.jalvono.common.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.ClassDescriptor;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface AdminObjectsSession extends IBaseBean, EJBObject {

    public Collection getAdminObjectClasses(long sessionId) throws AdminException, RemoteException;

    /**
     * Returns the descriptor of the admin object class classId.
     */
    public ClassDescriptor getAdminObjectClass(long sessionId, int classId) throws AdminException, RemoteException;

}
