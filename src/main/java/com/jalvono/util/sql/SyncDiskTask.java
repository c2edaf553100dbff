/*
 * Timer task that flushes the wrapped writer on each run, pushing buffered output to disk; flush
 * errors are ignored.
 */
package com.jalvono.util.sql;

import java.io.IOException;
import java.io.Writer;
import java.util.TimerTask;

class SyncDiskTask extends TimerTask
{
    private Writer m_file;

    public SyncDiskTask(Writer writer)
    {
        m_file = writer;
    }

    public void run()
    {
        try
        {
            m_file.flush();
        }
        catch(IOException ioe)
        {}
    }
}
