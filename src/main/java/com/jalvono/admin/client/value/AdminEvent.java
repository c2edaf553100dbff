/*
 * Admin notification event built from an action code. It can also carry the AdminID of the
 * affected object and, in its fullest form, an AdminList and a JAAS Subject. Every constructor
 * passes a null source to CMBaseEvent. getEventType returns 5 whatever the action, and equality
 * depends only on the AdminID.
 */
package com.jalvono.admin.client.value;

import com.jalvono.util.event.CMBaseEvent;

import javax.security.auth.Subject;

public class AdminEvent extends CMBaseEvent {

	public AdminEvent (int eventAction) {
		// Casting null to Object selects the superclass constructor that takes an Object.
		super ((Object)null);
		m_eventAction = eventAction;
		m_ID = null;
	}

	public AdminEvent (int eventAction, AdminID ID) {
		super ((Object)null);
		m_ID = ID;
		m_eventAction = eventAction;
	}

    public AdminEvent (int eventAction, AdminID ID, AdminList adminList, Subject subject) {
        super ((Object)null);
        m_ID = ID;
        m_eventAction = eventAction;
        m_adminList = adminList;
        m_subject = subject;
    }

	/**
	 * Changing the action after construction does not change equality, because equals ignores the
	 * action.
	 */
	public void setEventAction(int action)
	{
		m_eventAction = action;
	}

	public AdminID getAdminID () {
		return m_ID;
	}

	public int getEventAction () {
		return m_eventAction;
	}
    
    public int getEventType() {
        return 5;
    }
    
    public AdminList getEventAdminList() {
        return m_adminList;
    }
    
    public Subject getSubject() {
        return m_subject;
    }
    
    public boolean equals(Object obj)
    {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof AdminEvent)) {
            return false;
        }
        AdminEvent event = (AdminEvent)obj;

        // An event built without an AdminID equals only itself; action, list
        // and subject are ignored, and hashCode is not overridden here.
        if(event.m_ID == null || m_ID == null) {
        	return false;
        }
        // For example, a create event and a delete event on the same object and class are equal.
        if(event.m_ID.getObjectID() != m_ID.getObjectID()) {
        	return false;
        }
        if(event.m_ID.getClassID() != m_ID.getClassID()) {
        	return false;
        }
        return true;
    }

	public String toString() {
		StringBuffer sb = new StringBuffer ();
		// A null AdminID is printed as the text null by StringBuffer.append.
		sb.append("adminid: ").append(m_ID);
		sb.append(" action: ").append(m_eventAction);
        // A missing list prints as an empty string instead of null.
        sb.append(" admin list: ").append(m_adminList != null ? m_adminList.toString() : "");
        // Only the presence of the subject is shown, never its principals or credentials. With no
        // subject, nothing follows the label.
        sb.append(" subject: ");
        if ( m_subject != null ) {
        	sb.append("<is not null>");
        }
		return sb.toString();
	}

	private AdminID m_ID;
	private int m_eventAction;
    private AdminList m_adminList;
    private Subject m_subject;

}
