/*
 * Root marker type for event filters; it is serializable and declares no methods.
 */
package com.jalvono.admin.server.soaevent;

import java.io.Serializable;

public interface IEventFilter extends Serializable
{
}
