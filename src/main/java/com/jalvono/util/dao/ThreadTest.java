/*
 * Thread that asks IDGenerator 20 times for the next ID of one sequence and records each in
 * UniqueIDContainer, which reports repeats; errors are printed and the loop continues.
 */
package com.jalvono.util.dao;

class ThreadTest extends Thread
{
    private int m_id;

    public ThreadTest(int seqID)
    {
        m_id = seqID;
    }

    public void run()
    {
        for (int i = 0; i < 20; i++)
        {
            try
            {
                UniqueIDContainer.put(IDGenerator.getNextID(m_id));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
