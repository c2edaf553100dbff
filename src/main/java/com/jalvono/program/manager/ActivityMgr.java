/*
 * Keeps one process-wide map of ActivityVO keyed by Long id, which getActivityForServer fills on
 * demand from a single ACTIVITY query. getActivity and loadActivitiesForServer remove the cached
 * entry first, so the row is read again. getWorkflowIds reads through the cache. The map's own
 * monitor is held only around each get, put and remove, not around the query.
 */
package com.jalvono.program.manager;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.valueobject.ActivityVO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.exception.CMAppException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads activities (ACTIVITY) and keeps the ones read for the server.
 */
public class ActivityMgr
{
    private static final ActivityMgr INSTANCE = new ActivityMgr();

    /**
     * The fourth column is the constant 0, which toVO passes as ActivityVO's fourth int. NVL turns
     * a null TEMPLATE or WORKFLOW_ID into 0, which toVO reads as false and 0.
     */
    private static final String SELECT = "SELECT ID, CLASS, SUBCLASS, 0, ROOT_ID, NAME, DESCRIPTION, NVL(TEMPLATE, 0), NVL(WORKFLOW_ID, 0) FROM ACTIVITY";

    /**
     * Only getActivity removes entries from this map.
     */
    private final Map m_activities = new HashMap();

    private ActivityMgr()
    {
    }

    public static ActivityMgr getInstance()
    {
        return INSTANCE;
    }

    /**
     * The activity, read from the database unless it was loaded before.
     *
     * @throws CMAppException if there is no such activity
     */
    public ActivityVO getActivityForServer(long id) throws CMAppException
    {
        ActivityVO vo;
        synchronized (m_activities)
        {
            vo = (ActivityVO) m_activities.get(new Long(id));
        }
        // When the row is missing the method throws and caches nothing, so a later call queries
        // again.
        if (vo == null)
        {
            List rows = ProgramDB.query(SELECT + " WHERE ID = ?", new Object[] {new Long(id)});
            if (rows.isEmpty())
                throw new CMAppException(new IllegalArgumentException("No activity " + id));
            vo = toVO((Object[]) rows.get(0));
            synchronized (m_activities)
            {
                m_activities.put(new Long(id), vo);
            }
        }
        return vo;
    }

    /** The activity of the id, read fresh from the database. */
    public ActivityVO getActivity(long id) throws CMAppException
    {
        synchronized (m_activities)
        {
            m_activities.remove(new Long(id));
        }
        return getActivityForServer(id);
    }

    /**
     * Reads the activities (ids as Long/Number, CMObjectKey or CMObjectID) into the server's
     * activities.
     */
    public void loadActivitiesForServer(Collection ids) throws CMAppException
    {
        if (ids == null)
            return;
        for (Iterator it = ids.iterator(); it.hasNext();)
        {
            Object o = it.next();
            // A Number, CMObjectKey or CMObjectID yields its id. Any other element, including
            // null, yields -1, and the id > 0 test skips it, along with ids of 0 or below.
            long id = o instanceof Number ? ((Number) o).longValue() : o instanceof CMObjectKey ? ((CMObjectKey) o).getObjID()
                : o instanceof CMObjectID ? ((CMObjectID) o).getObjectID() : -1;
            if (id > 0)
                getActivity(id);
        }
    }

    /** The workflows (Long) of the activities (Long ids). */
    public Collection getWorkflowIds(Set activityIds) throws CMAppException
    {
        Set workflows = new LinkedHashSet();
        for (Iterator it = activityIds.iterator(); it.hasNext();)
        {
            ActivityVO vo = getActivityForServer(((Number) it.next()).longValue());
            // A workflow id of 0, which NVL gives for a null WORKFLOW_ID, is left out. The
            // LinkedHashSet drops duplicates and keeps first-seen order. A missing activity makes
            // the whole call throw.
            if (vo.getWorkflowId() > 0)
                workflows.add(new Long(vo.getWorkflowId()));
        }
        return workflows;
    }

    private static ActivityVO toVO(Object[] r)
    {
        // Columns map by position: ID, CLASS, SUBCLASS, the constant 0, ROOT_ID, NAME,
        // DESCRIPTION, then TEMPLATE as a boolean where nonzero is true, then WORKFLOW_ID.
        return new ActivityVO(ProgramDB.toLong(r[0]), ProgramDB.toInt(r[1]), ProgramDB.toInt(r[2]), ProgramDB.toInt(r[3]),
            ProgramDB.toLong(r[4]), (String) r[5], (String) r[6], ProgramDB.toInt(r[7]) != 0, ProgramDB.toLong(r[8]));
    }
}
