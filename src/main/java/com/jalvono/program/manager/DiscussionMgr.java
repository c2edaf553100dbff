/*
 * Reads one DISCUSSION row by id into a DiscussionVO. Nothing is cached, so each call queries the
 * database.
 */
package com.jalvono.program.manager;

import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.valueobject.DiscussionVO;
import com.jalvono.util.exception.CMAppException;

import java.util.List;

/**
 * Reads discussions (DISCUSSION).
 */
public class DiscussionMgr
{
    private static final DiscussionMgr INSTANCE = new DiscussionMgr();

    private DiscussionMgr()
    {
    }

    public static DiscussionMgr getInstance()
    {
        return INSTANCE;
    }

    /**
     * @throws CMAppException if there is no such discussion
     */
    public DiscussionVO getDiscussion(long id) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT ID, SUBJECT, MESSAGE FROM DISCUSSION WHERE ID = ?", new Object[] {new Long(id)});
        if (rows.isEmpty())
            throw new CMAppException(new IllegalArgumentException("No discussion " + id));
        Object[] r = (Object[]) rows.get(0);
        // The VO takes the id as an int through toInt. MESSAGE becomes a String through toString,
        // whatever type the driver returns, and a null message stays null.
        return new DiscussionVO(ProgramDB.toInt(r[0]), (String) r[1], r[2] == null ? null : r[2].toString());
    }
}
