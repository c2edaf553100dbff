package com.jalvono.admin.security.event;

import com.jalvono.util.event.AgileEvent;

/**
 * Carries an event type, an action code from ISecurityActions and an optional EventInfo payload.
 */
public class SecurityEvent extends AgileEvent
{
	/** @see {@link IAgileEvent#getEventType()}                               */
	private int m_eventType;
	/** @see {@link IAgileEvent#getEventAction()}                             */
	private int m_action;
	/** @see {@link IAgileEvent#getPayload()}                                 */
	private EventInfo m_payload;

	/**
	 * @param eventType should be {@link IEventType}::SECURITY_EVENT
	 * @param action any of {@link ISecurityActions}::AUTHENTICATION_SUCCESS or {@link ISecurityActions}::AUTHENTICATION_FAILED or {@link ISecurityActions}::LOGOUT
	 */
	public SecurityEvent( int eventType, int action ){
		// This constructor leaves the payload null until setPayLoad is called.
		m_eventType= eventType;
		m_action= action;
	}
	/**
	 * @param eventType should be {@link IEventType}::SECURITY_EVENT
	 * @param action any of {@link ISecurityActions}::AUTHENTICATION_SUCCESS or {@link ISecurityActions}::AUTHENTICATION_FAILED or {@link ISecurityActions}::LOGOUT
	 * @param payload see {@link EventInfo}
	 */
	public SecurityEvent( int eventType, int action, EventInfo payload ){
		m_eventType= eventType;
		m_action= action;
		m_payload= payload;
	}

	/**
	 * @return {@link IEventType}::SECURITY_EVENT
	 */
	public int getEventType(){
		return m_eventType;
	}

	/**
	 * @return any of {@link ISecurityActions}::AUTHENTICATION_SUCCESS or {@link ISecurityActions}::AUTHENTICATION_FAILED or {@link ISecurityActions}::LOGOUT
	 */
	public int getEventAction(){
		return m_action;
	}

	/**
	 * @return {@link EventInfo}
	 */
	public Object getPayload(){
		// Declared as Object, but only an EventInfo or null can be stored here.
		return m_payload;
	}

	/**
	 * @param payload {@link EventInfo}
	 */
	public void setPayLoad( EventInfo payload ){
		m_payload= payload;
	}

	/**
	 * Returns string representation of this security event. Format:
	 * Security Event-> Action ID:&lt;action&gt; Payload:&lt;payload&gt;
	 *
	 * @return      string representation of this SecurityEvent
	 */
	public String toString(){
		// The event type is not part of the string; a null payload prints as "null".
		return "Security Event-> Action ID:" + m_action + " Payload:" + m_payload;
	}
}
