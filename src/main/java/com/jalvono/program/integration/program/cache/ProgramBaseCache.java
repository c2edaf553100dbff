/*
 * Object cache of a single activity or gate, built by ProgramCacheManager from its ACTIVITY row.
 * It reports its type from the object id's class and sends every table to the DAO.
 */
package com.jalvono.program.integration.program.cache;

import com.jalvono.pc.cmserver.base.BaseCache;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Object cache of a program object (activity).
 */
public class ProgramBaseCache extends BaseCache
{
    public ProgramBaseCache(CMObjectID id) throws CMAppException
    {
        // The number of tables is fixed at the activity table count, whatever the subclass.
        super(id, CMType.ACTIVITYTABLE_COUNT);
    }

    protected int getObjType()
    {
        return m_objectID.getObjClass();
    }

    protected boolean useDAO(int tableID)
    {
        return true;
    }

    /** The activity's number, made unique by the number of its program: "program/activity". */
    public String getUniqueObjectNumber() throws CMAppException
    {
        // The outer join keeps activities whose ROOT_ID has no matching row; R.NAME is then null.
        List rows = ProgramDB.query("SELECT A.NAME, R.NAME FROM ACTIVITY A LEFT OUTER JOIN ACTIVITY R ON R.ID = A.ROOT_ID WHERE A.ID = ?",
            new Object[] {new Integer(m_objectID.getObjectID())});
        if (rows.isEmpty())
            return null;
        Object[] r = (Object[]) rows.get(0);
        // For example, activity "A1" under root "P" gives "P/A1", while a root activity or one
        // without a root gives just "A1"; an unknown id gives null.
        if (r[1] == null || r[1].equals(r[0]))
            return (String) r[0];
        return r[1] + "/" + r[0];
    }
}
