package com.jalvono.admin.security.event;

/**
 * Action codes for SecurityEvent::m_action
 * @see {@link SecurityEvent}
 */
public class ISecurityActions
{
	/**
	 * Action codes passed to SecurityEvent and returned by getEventAction.
	 */
	public static final int AUTHENTICATION_SUCCESS= 0x1;
	public static final int AUTHENTICATION_FAILED= 0x2;
	public static final int LOGOUT= 0x3;
}
