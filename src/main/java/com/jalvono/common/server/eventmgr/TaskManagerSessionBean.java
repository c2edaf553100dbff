package com.jalvono.common.server.eventmgr;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.value.VOBaseScheduledEvent;
import com.jalvono.util.ejb.BaseSessionBean;
import com.jalvono.util.exception.CMAppException;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Bean of the task manager session (ITaskManagerSession): hands the calls on to the server's
 * TaskManager.
 */
public class TaskManagerSessionBean extends BaseSessionBean
{
    /** The task manager's status report (see TaskManager.getStatus). */
    public StringBuffer getStatus() throws RemoteException
    {
        // A CMAppException from the task manager is rethrown as a RemoteException with the
        // original as its cause, so remote callers see an ordinary remote failure.
        try
        {
            return TaskManager.getInstance().getStatus();
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot read the task manager status", e);
        }
    }

    /** Adds the event (see TaskManager.addEvent); its new id, 0 when it is not valid. */
    public int addEvent(BaseScheduledEvent newEvent) throws RemoteException
    {
        try
        {
            return TaskManager.getInstance().addEvent(newEvent);
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot add the scheduled event", e);
        }
    }

    /**
     * Returns what TaskManager.updateEvent returns; task manager failures reach the caller as
     * RemoteException, as in the other methods.
     */
    public boolean updateEvent(BaseScheduledEvent eventUpdated) throws RemoteException
    {
        try
        {
            return TaskManager.getInstance().updateEvent(eventUpdated);
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot update the scheduled event", e);
        }
    }

    /** Runs the event's task now. */
    public void startEvent(int eventID) throws RemoteException
    {
        try
        {
            // The event is looked up by id and then run, in two separate task manager calls;
            // whatever the lookup returns for an unknown id is what runEvent gets.
            TaskManager.getInstance().runEvent(TaskManager.getInstance().getScheduledEventByID(eventID));
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot start the scheduled event", e);
        }
    }

    /** The event (its run times are not looked up), null when there is none with the id. */
    public VOBaseScheduledEvent getScheduledEvent(int eventId) throws RemoteException
    {
        try
        {
            BaseScheduledEvent event = TaskManager.getInstance().getScheduledEventByID(eventId);
            // Both run times are passed as null, unlike getFTSEvent, so this value object never
            // carries a last or next run.
            return (event == null) ? null : new VOBaseScheduledEvent(event, null, null);
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot read the scheduled event", e);
        }
    }

    /** The full text search indexing event with its last and next run, null when there is none. */
    public VOBaseScheduledEvent getFTSEvent() throws RemoteException
    {
        try
        {
            TaskManager tm = TaskManager.getInstance();
            Collection events = tm.getEventsByType(TaskManager.FTS_EVENT_TYPE);
            // This check must come first, because iterator().next() on an empty collection throws
            // NoSuchElementException.
            if (events.isEmpty())
                return null;
            // If there are several FTS events, only the first in the collection's iteration order
            // is returned.
            return new VOBaseScheduledEvent((BaseScheduledEvent) events.iterator().next(), tm.getLastRunTimeForFTS(),
                tm.getNextRunTimeForFTS());
        }
        catch (CMAppException e)
        {
            throw new RemoteException("Cannot read the full text search event", e);
        }
    }
}
