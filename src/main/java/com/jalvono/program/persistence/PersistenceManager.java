package com.jalvono.program.persistence;

/**
 * Gives the DAOs of the program module by number (1: activities).
 */
public class PersistenceManager
{
    public static final int DAO_ACTIVITY = 1;

    private static final PersistenceManager INSTANCE = new PersistenceManager();

    /**
     * One ActivityDAO is built with the manager and handed out on every DAO_ACTIVITY request.
     */
    private final ActivityDAO m_activityDAO = new ActivityDAO();

    private PersistenceManager()
    {
    }

    public static PersistenceManager getInstance()
    {
        return INSTANCE;
    }

    /** The DAO with the number, null if there is none. */
    public Object getDAO(int daoID)
    {
        // Any number other than DAO_ACTIVITY yields null.
        return daoID == DAO_ACTIVITY ? m_activityDAO : null;
    }
}
