/*
 * Remote interface for managing scheduled tasks: clients add, update and start events, read active
 * and executed events, fire task-configuration change notices and delete tracking records. Unlike
 * the other session interfaces here, its methods declare only RemoteException.
 */
package com.jalvono.common.client.remote;

import com.jalvono.common.client.eventmgr.BaseScheduledEvent;
import com.jalvono.common.client.value.VOBaseScheduledEvent;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 *
 * Remote interface for Enterprise Bean: TaskManagerSession
 */
public interface ITaskManagerSession extends EJBObject {

	/**
	 * add a scheduled event
	 */

	int addEvent(BaseScheduledEvent newEvent) throws RemoteException;

	/**
	 * get a collection of active scheduled events
	 */
	Collection getActiveScheduledEvents(int startRow) throws RemoteException;

	/**
	 * to start a event
	 */
	void startEvent(int eventID) throws RemoteException;

	/**
	 * get status of the schedule event
	 */
	StringBuffer getStatus() throws RemoteException;

	/**
	 * Reports its outcome as a boolean, since no application exception is declared.
	 */
	boolean updateEvent(BaseScheduledEvent eventUpdated) throws RemoteException;

	void fireTaskConfigChangedEvent() throws RemoteException;

	/**
	 * Overload scoped to one task id; the form above takes no arguments.
	 */
	void fireTaskConfigChangedEvent(int taskId) throws RemoteException;

	VOBaseScheduledEvent getFTSEvent() throws RemoteException;

	VOBaseScheduledEvent getScheduledEvent(int eventId)	throws RemoteException;

	int monitorTask(int taskId) throws java.rmi.RemoteException;

	boolean deleteEventTrackings(int taskType, Date date1, Date date2) throws RemoteException;

	boolean deleteExecutedEventTrackings(int[] trackingNumbers) throws RemoteException;

	/**
	 * Takes both a start and an end row, while getActiveScheduledEvents takes only a start row.
	 */
	java.util.Collection getExecutedScheduledEvents(int startRow, int endRow) throws RemoteException;
}
