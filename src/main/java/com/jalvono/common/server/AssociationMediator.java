/*
 * Fans out save notifications, through one process-wide instance, to listeners registered under a
 * table node id. Registering and looking up both lock that instance. Delivery copies the table's
 * listener list under the lock, then calls each listener outside it in registration order, passing
 * on the caller's arguments unchanged.
 */
package com.jalvono.common.server;

import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes the rows saved into a table to the modules that keep associations with that table
 * (registered per table node id), in the same transaction.
 */
public class AssociationMediator
{
    /** A module told about rows saved into a table it follows. */
    public interface Listener
    {
        public void rowsSaved(IClientContext context, int tableNodeID, CMObjectID objectID, BaseRow[] rows,
            RequestRow[] requests, TransactionInfo txInfo) throws CMAppException;
    }

    private static final AssociationMediator m_instance = new AssociationMediator();

    private final HashMap m_listeners = new HashMap();

    public static AssociationMediator getInstance()
    {
        return m_instance;
    }

    public synchronized void registerListener(int tableNodeID, Listener listener)
    {
        // Listeners are keyed by the boxed table node id. A listener registered twice for the same
        // table is stored twice and called twice.
        Integer key = new Integer(tableNodeID);
        List list = (List) m_listeners.get(key);
        if (list == null)
        {
            list = new ArrayList();
            m_listeners.put(key, list);
        }
        list.add(listener);
    }

    public void processAssociationEvent(IClientContext context, int tableNodeID, CMObjectID objectID, BaseRow[] rows,
        RequestRow[] requests, TransactionInfo txInfo) throws CMAppException
    {
        List list;
        synchronized (this)
        {
            list = (List) m_listeners.get(new Integer(tableNodeID));
            // A table with no registered listeners returns at once without doing anything.
            if (list == null)
                return;
            // The copy lets a listener register more listeners during delivery without changing
            // the list being looped over. It also means the lock is not held while listeners run.
            list = new ArrayList(list);
        }
        // A CMAppException from one listener ends the loop and reaches the caller, so the
        // listeners after it are not called.
        for (int i = 0; i < list.size(); i++)
            ((Listener) list.get(i)).rowsSaved(context, tableNodeID, objectID, rows, requests, txInfo);
    }
}
