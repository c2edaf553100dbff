/*
 * Data container for an external rollup task node. It adds scheduling numbers (interval, delay,
 * lookback, maximum event number), three IDName options (restart upon failure, load across
 * servers, disabled) and a notification list to the base node data. Every property is filled by
 * its own setter after construction and read back through a plain getter.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * Data container class for an external rollup task node.
 */
public class ExternalRollupTaskVO extends AbstractNode
{
    public ExternalRollupTaskVO( AdminID id, String name, String description, int type )
    {
        // Only the base node values are set here. The four ints start at 0 and the IDName fields
        // and notification array start at null until their setters run.
        super( id, name, description, type );
    }

    // These methods can be used for setting up properties.
    public void setNotification( IDName[] notification, boolean found )
    {
        // The array reference is stored as given, so getNotification returns the same array the
        // caller supplied. The found flag is recorded alongside it.
        m_notification = notification;
        m_notificationFound = found;
    }

    public void setDelay( int delay )
    {
        m_delay = delay;
    }

    public void setInterval( int interval )
    {
        m_interval = interval;
    }

    public void setLookback( int lookback )
    {
        m_lookback = lookback;
    }

    public void setMaxEventNumber( int maxEventNumber )
    {
        m_maxEventNumber = maxEventNumber;
    }

    public void setRestartUponFailure( IDName restartUponFailure )
    {
        // Stores the IDName object as passed. The same reference is what getRestartUponFailure
        // returns.
        m_restartUponFailure = restartUponFailure;
    }

    public void setLoadAcrossServers( IDName loadAcrossServers )
    {
        m_loadAcrossServers = loadAcrossServers;
    }

    public void setDisabled( IDName disabled )
    {
        m_disabled = disabled;
    }

    // Getters to the properties

    public int getInterval()
    {
        return m_interval;
    }

    public int getDelay()
    {
        return m_delay;
    }

    public int getLookback()
    {
        return m_lookback;
    }

    public int getMaxEventNumber()
    {
        return m_maxEventNumber;
    }

    public IDName getRestartUponFailure()
    {
        return m_restartUponFailure;
    }

    public IDName getLoadAcrossServers()
    {
        return m_loadAcrossServers;
    }

    public IDName getDisabled()
    {
        return m_disabled;
    }

    public IDName[] getNotification()
    {
        return m_notification;
    }

    // properties
    private int m_interval;
    private int m_delay;
    private int m_lookback;
    private int m_maxEventNumber;
    private IDName m_restartUponFailure;
    private IDName m_loadAcrossServers;
    private IDName m_disabled;
    private boolean m_notificationFound = false;
    private IDName[] m_notification;
}
