package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 *
This session bean provides the manageable operations associated with Events in
 Agile.  An Event consists of:<BR><UL> <LI>Event Type: The type of the event, must be a 
 reference of a valid value of the "Event Type" picklist.
 <LI>Object Name: This is the name of the event in Agile PLM.
 <LI>Object Type: This is the Agile PLM defined Event Type for this event.  <LI>Description: This is a 
 user defined description of this event.</UL>
 */
public interface EventSession extends EJBObject
{
    /**
     * Adds a new event of the type Schedule Trigger.
     * You can provide the name and description of the event using this method.
     *
     * @param sessionId long.  The session of the user who is creating this event.
     *               This is used to get the locale from the user object.
     * @param name String.  The name of the new Schedule Event.
     * @param description String.  A descriptions of the new event.
     * @param type       IDName. The type of the scheduled event to be added.
     * @param frequency Integer. The frequency of the event.
     * @return The idName object representing the newly created event.
     
     * @throws AdminException This is thrown if ayn bad values are set,
     * incorrect keys are found or a duplicate name is found.
     * @throws RemoteException  If there is ever a communications problem
     * between the client and the server this exception is raised.
     */
     IDName addNewScheduleEvent(long sessionId, String name, String description, IDName type, Integer frequency) 
        throws AdminException, RemoteException;
    
    
    /**
     * Adds a new event of the type Schedule Trigger.
     * You can provide the Name, API Name, and description of the event using this method.
     *
     * @param sessionId long.  The session of the user who is creating this event.
     *               This is used to get the locale from the user object.
     * @param name String.  The name of the new Schedule Event.
     * @param apiName String.  The API Name of the new Schedule Event.
     * @param description String.  A descriptions of the new event.
     * @param type       IDName. The type of the scheduled event to be added.
     * @param frequency Integer. The frequency of the event.
     * @return The idName object representing the newly created event.
     
     * @throws AdminException This is thrown if ayn bad values are set,
     * incorrect keys are found or a duplicate name is found.
     * @throws RemoteException  If there is ever a communications problem
     * between the client and the server this exception is raised.
     */
     IDName addNewScheduleEvent(long sessionId, String name, String apiName, String description, IDName type, Integer frequency) 
        throws AdminException, RemoteException;

    /**
    * Gets a List of all events. The
    * List will contain IDNames referencing the events.
    * @return The list of Events.
    * @param sessionId long.  This is the session of the user who is asking for
    * this list of Event IDNames.
    * @exception RemoteException If there is ever a communications problem
    * between the client and the server this exception is raised.
    */
    List getAllEvents(long sessionId)
        throws AdminException, RemoteException;

    /**
     * Gets a List of all event references of the type Schedule.
    * @return The return value is a hierarchical List of StaticNode objects.
    * @param sessionId long.  This is the session of the user who is asking for
    * the event nodes of the type Schedule.
    * @exception MetaDataException If there is ever a problem with
    * the meta data that this hierarcy of nodes is based on, this exception is raised.
    * @exception RemoteException If there is ever a communications problem
    * between the client and the server this exception is raised.
    */
    List getEventNodes(long sessionId) throws MetaDataException, RemoteException;

    
    /**
     * Adds a event of the type of Workflow Triggers.
     * You can provide the name and description of the event using this method.
     *
     * @param sessionId long.  The session of the user who is requesting this event to be added.
     *               This is used to get the locale from the user object.
     * @param strName String.  The name of the new event.
     * @param strDescription String.  A descriptions of the new event.
     * @param type IDName. The type of the new event.
     * @param workflow       IDName. Workflow where the event has to be added.
     * @param status IDName. A status of that workflow; the event is added for this status.
     * @return The idName object representing the newly created event.
     
     * @throws AdminException This is thrown if ayn bad values are set,
     * incorrect keys are found or a duplicate name is found.
     * @throws RemoteException  If there is ever a communications problem
     * between the client and the server this exception is raised.
     */
    IDName addNewWorkflowEvent(long sessionId, String strName, String strDescription, IDName type, IDName workflow, IDName status)
        throws AdminException, RemoteException;


    /**
     * Adds a event of the type of Workflow Triggers.
     * You can provide the Name, API Name, and description of the event using this method.
     *
     * @param sessionId long.  The session of the user who is requesting this event to be added.
     *               This is used to get the locale from the user object.
     * @param strName String.  The name of the new event.
     * @param strApiName String.  The API Name of the new event.
     * @param strDescription String.  A descriptions of the new event.
     * @param type IDName. The type of the new event.
     * @param workflow IDName. Workflow where the event has to be added.
     * @param status IDName. A status of that workflow; the event is added for this status.
     * @return The idName object representing the newly created event.
     
     * @throws AdminException This is thrown if ayn bad values are set,
     * incorrect keys are found or a duplicate name is found.
     * @throws RemoteException  If there is ever a communications problem
     * between the client and the server this exception is raised.
     */
    IDName addNewWorkflowEvent(long sessionId, String strName, String strApiName, String strDescription, IDName type, IDName workflow, IDName status)
        throws AdminException, RemoteException;

}
