/*
 * General event filter subtype that adds no methods of its own.
 */
package com.jalvono.admin.server.soaevent;

public interface IScheduledEventFilter extends IGeneralEventFilter
{
}
