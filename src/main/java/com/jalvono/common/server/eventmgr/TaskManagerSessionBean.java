package com.jalvono.common.server.eventmgr;

import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;

/**
 * Bean of the task manager session (ITaskManagerSession): hands the calls on to the server's
 * TaskManager.
 */
public class TaskManagerSessionBean extends BaseSessionBean
{
    /** The task manager's status report (see TaskManager.getStatus). */
    public StringBuffer getStatus() throws RemoteException
    {
        try
        {
            return TaskManager.getInstance().getStatus();
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot read the task manager status", e);
        }
    }
}
