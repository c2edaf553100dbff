package com.jalvono.common.server.notification;

/**
 * A value put into a notification template at the place of its attribute ("[attributeID]").
 */
public interface INotifyField
{
    /**
     * The id named by the template's "[attributeID]" placeholder.
     */
    public int getAttributeID();

    /** The value as the receiver reads it (locale, time zone of the context). */
    public String getDisplayString(NotifyContext context);
}
