/*
 * Thread that makes a single IDGenerator request for a batch of 100 IDs of one sequence and
 * records them in UniqueIDContainer, which reports any repeated value; errors are only printed.
 */
package com.jalvono.util.dao;

class ThreadTestMultiIDs extends Thread
{
    private int m_id;

    public ThreadTestMultiIDs(int seqID)
    {
        m_id = seqID;
    }

    public void run()
    {
        for (int i = 0; i < 1; i++)
        {
            try
            {
                UniqueIDContainer.put(IDGenerator.getNextIDs(m_id, 100));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
