package com.jalvono.util.event;

import com.jalvono.util.ServerAdapter;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * Holds back the events raised on a channel during a transaction and
 * broadcasts them when the transaction commits (they are dropped if it rolls
 * back). Outside a transaction an event is broadcast at once. There is one
 * handler per transaction and channel.
 */
public class TransactionHandler implements Synchronization
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(TransactionHandler.class);

    /** Handlers of running transactions, by transaction and channel name. */
    private static final Map m_handlers = new HashMap();

    private Channel m_channel;
    private Object m_key;
    private ArrayList m_events = new ArrayList();

    private TransactionHandler(Channel channel, Object key)
    {
        m_channel = channel;
        m_key = key;
    }

    /**
     * The handler of the current transaction for the channel; a handler
     * that broadcasts at once when no transaction is running.
     */
    public static TransactionHandler getTransactionHandler(Channel channel)
    {
        Transaction tx = null;
        try
        {
            tx = ServerAdapter.getServerAdapter().getCurrentTransaction();
            // A transaction that is not active (for example, marked for rollback) counts as none,
            // and events go out at once.
            if (tx != null && tx.getStatus() != Status.STATUS_ACTIVE)
                tx = null;
        }
        catch (Exception e)
        {
            tx = null;
        }
        if (tx == null)
            return new TransactionHandler(channel, null);

        // The list's equals and hashCode compare element by element, so the same transaction and
        // channel name always find the same handler.
        Object key = Arrays.asList(new Object[] {tx, channel.getName()});
        synchronized (m_handlers)
        {
            TransactionHandler handler = (TransactionHandler) m_handlers.get(key);
            if (handler == null)
            {
                handler = new TransactionHandler(channel, key);
                try
                {
                    // Registered before it is put in the map, so a handler in the map always gets
                    // afterCompletion, which removes it.
                    tx.registerSynchronization(handler);
                }
                catch (Exception e)
                {
                    // the transaction can't take it: broadcast at once
                    return new TransactionHandler(channel, null);
                }
                m_handlers.put(key, handler);
            }
            return handler;
        }
    }

    /** Adds an event: broadcast at commit, or at once outside a transaction. */
    public void addEvent(Serializable event)
    {
        if (m_key == null)
        {
            // Without a transaction, a broadcast failure reaches the caller as CMDebugException.
            broadcast(event);
            return;
        }
        synchronized (m_events)
        {
            m_events.add(event);
        }
    }

    private void broadcast(Serializable event)
    {
        try
        {
            m_channel.broadcast(event);
        }
        catch (Exception e)
        {
            LOG.error("Failed to broadcast event on channel " + m_channel.getName(), e);
            throw new CMDebugException(e);
        }
    }

    public void beforeCompletion()
    {
    }

    /**
     * Runs on commit and on rollback. The handler leaves the map first, so a later call for the
     * same transaction gets a new handler.
     */
    public void afterCompletion(int status)
    {
        synchronized (m_handlers)
        {
            m_handlers.remove(m_key);
        }
        ArrayList events;
        synchronized (m_events)
        {
            // Copies the events under the lock, then broadcasts outside it, so addEvent is not
            // blocked by channel calls.
            events = new ArrayList(m_events);
            m_events.clear();
        }
        // Anything other than a commit drops the events unsent.
        if (status != Status.STATUS_COMMITTED)
            return;
        for (int i = 0; i < events.size(); i++)
        {
            try
            {
                // Each failure is logged and the remaining events are still sent; nothing is
                // thrown to the transaction manager.
                m_channel.broadcast((Serializable) events.get(i));
            }
            catch (Exception e)
            {
                LOG.error("Failed to broadcast event on channel " + m_channel.getName(), e);
            }
        }
    }
}
