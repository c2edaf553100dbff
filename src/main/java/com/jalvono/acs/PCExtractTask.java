package com.jalvono.acs;

import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

/**
 * Task extracting released transfer orders to their destinations. A release asks for an
 * extraction run; requests are counted until the task takes them.
 */
public class PCExtractTask
{
    private static final ICMLogger LOG = CMLogFactory.getLogger(PCExtractTask.class);

    private static final PCExtractTask INSTANCE = new PCExtractTask();

    /**
     * Guarded by the instance lock; the only change to it here is in requestExtraction.
     */
    private int m_pendingRequests = 0;

    private PCExtractTask()
    {
    }

    public static PCExtractTask getInstance()
    {
        return INSTANCE;
    }

    /** Asks for an extraction run. */
    public synchronized void requestExtraction()
    {
        m_pendingRequests++;
        LOG.info("Extraction requested (" + m_pendingRequests + " pending)");
        // Wakes every thread waiting on this instance so a new request is not left unnoticed.
        notifyAll();
    }
}
