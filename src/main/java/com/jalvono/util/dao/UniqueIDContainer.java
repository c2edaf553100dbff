package com.jalvono.util.dao;

import java.util.HashMap;

/**
 * Records IDs seen so far across all callers. Each put of a single ID holds the class lock while
 * it checks and stores.
 */
class UniqueIDContainer
{
    private static HashMap hm = new HashMap();

    public static synchronized void put(int ID)
    {
        String key = String.valueOf(ID);
        try
        {
            // A repeated ID prints an IDDuplicatedException stack trace and is not stored again.
            // The caller is never told.
            if (hm.containsKey(key))
                throw new IDDuplicatedException(ID);
            else
            {
                System.out.println("Added ID==" + key);
                hm.put(key, "");
            }
        }
        catch (IDDuplicatedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null array throws NullPointerException, and an empty array adds nothing.
     */
    public static void put(int[] IDs)
    {
        for (int i = 0; i < IDs.length; i++)
        {
            put(IDs[i]);
        }
    }
}
