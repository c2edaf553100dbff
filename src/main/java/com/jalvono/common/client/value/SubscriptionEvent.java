/*
 * Identifies a subscription event by type and ID, optionally tagged with a user name and session
 * ID. Equality depends on type and ID alone, so events from different users or sessions that share
 * a type and ID are equal.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;

public class SubscriptionEvent implements Serializable {
  private int m_eventType;
  private int m_eventID;
  private String username;
  private String sessionid;

  /**
   * Leaves type and ID at 0 until their setters are called.
   */
  public SubscriptionEvent() {
  }

  public SubscriptionEvent(int eventType, int eventID) {
    m_eventType = eventType;
    m_eventID = eventID;
  }

  public boolean equals(Object subscripitonEvent) {
    if ( (m_eventType == ( (SubscriptionEvent) subscripitonEvent).getEventType()) &&
        (m_eventID == ( (SubscriptionEvent) subscripitonEvent).getEventID())) {
      return true;
    }
    else {
      return false;
    }
  }

  public void setEventType(int eventType) {
    m_eventType = eventType;
  }

  public void setEventID(int eventID) {
    m_eventID = eventID;
  }

  public int getEventType() {
    return m_eventType;
  }

  public int getEventID() {
    return m_eventID;
  }

    public void setUserName(String username){
	this.username = username;
    }

    public String getUserName(){
	return username;
    }

    public void setSessionID(String sessionid){
	this.sessionid = sessionid;
    }

    public String getSessionID(){
	return sessionid;
    }

}
