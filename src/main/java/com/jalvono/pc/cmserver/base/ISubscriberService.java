/*
 * Declares one lookup returning a raw List of subscriber details for an int ID.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.util.exception.CMAppException;

import java.util.List;

public interface ISubscriberService
{
    public abstract List getSubscriberDetails(int id)
        throws CMAppException;
}
