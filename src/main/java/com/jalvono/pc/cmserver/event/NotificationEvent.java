package com.jalvono.pc.cmserver.event;

import com.jalvono.util.CMObjectID;
import com.jalvono.util.event.CMBaseEvent;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * This is a simple event class on top of CMBaseEvent, it will record
 * the method type, but not all parameters.
 */

public class NotificationEvent extends CMBaseEvent {

    /**
     * Action code of the event. The one-argument constructor sets it to 6, and setEventAction can
     * change it later.
     */
    private int m_eventAction;
    /**
     * A set, so keys added twice through addAllKeys are kept once. It always starts with the key
     * of the constructing object ID.
     */
    private Collection m_objectKeys;

    /**
     * Create a NotificationEvent for the object ID.
     * @param objID
     */

    public NotificationEvent (CMObjectID objID){
        super(objID);
        m_objectKeys = new HashSet(8);
        m_objectKeys.add(objID.getKey());
        m_eventAction = 6;
    }

    /**
     * Create a NotificationEvent for the object ID with action type
     * @param objID
     * @param eventAction event action
     */
    public NotificationEvent(CMObjectID objID, int eventAction){
        super(objID);
        m_eventAction = eventAction;
        m_objectKeys = new HashSet(128);
        m_objectKeys.add(objID.getKey());
    }

    /**
     * set action
     * @param action event action
     */
    public void setEventAction(int action){
        m_eventAction = action;
    }

    /**
     * Get the action
     * @return m_eventAction
     */
    public int getEventAction(){
        return m_eventAction;
    }

    /**
     * Event type of notification events.
     * @return event type
     */

    public int getEventType() {
        // Always 14, the same id EONotificationHandler returns from getEventIds.
        return 14;
    }

    /**
     * Get all keys of objects
     * @return Collection object keys
     */
    public Collection getAllKeys(){
        // Returns the live set, not a copy, so changes by the caller change this event.
        return m_objectKeys;
    }

    /**
     * All object keys of a batch process will be added to a collection so
     * I need this method to add the keys which are in the List to the Collection.
     * @param keys
     */

    public void addAllKeys(List keys){
        // A null list throws NullPointerException; keys already present are not added again.
        m_objectKeys.addAll(keys);
    }

    public String toString(){
        StringBuffer sb = new StringBuffer(100);
        sb.append("action: ").append(m_eventAction);
        sb.append(" object keys: ");
        if (m_objectKeys != null){
            // Keys print in HashSet iteration order, not in the order they were added.
            for (Iterator keyIter = m_objectKeys.iterator(); keyIter.hasNext();){
                sb.append(keyIter.next());
                if (keyIter.hasNext()){
                    sb.append(", ");
                }
            }
        }
        return sb.toString();
    }

}
