/*
 * Reads a user group's FLAGS into a UGVO and writes one flag position back through UserGroupDAO.
 * The UGVO that getUserGroup returns is what updateObjectFlags takes, and the null returned for a
 * missing group makes the update do nothing.
 */
package com.jalvono.program.manager;

import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.program.common.ProgramDB;
import com.jalvono.program.valueobject.UGVO;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and sets the flags of user groups (USER_GROUP.FLAGS).
 */
public class UserGroupMgr
{
    private static final UserGroupMgr INSTANCE = new UserGroupMgr();

    private UserGroupMgr()
    {
    }

    public static UserGroupMgr getInstance()
    {
        return INSTANCE;
    }

    /** The group with its flags, null if there is none. */
    public UGVO getUserGroup(CMObjectID groupID) throws CMAppException
    {
        List rows = ProgramDB.query("SELECT ID, FLAGS FROM USER_GROUP WHERE ID = ?", new Object[] {new Integer(groupID.getObjectID())});
        if (rows.isEmpty())
            return null;
        Object[] r = (Object[]) rows.get(0);
        // A null FLAGS becomes empty, and a short string is right-padded with '0' up to
        // CMObjectFlags.MAX_LENGTH_DB, so unset positions read as off. For example, "101" with a
        // length of 8 becomes "10100000". Longer strings are kept as they are.
        String flags = r[1] == null ? "" : r[1].toString();
        while (flags.length() < CMObjectFlags.MAX_LENGTH_DB)
            flags += "0";
        return new UGVO(ProgramDB.toLong(r[0]), new CMObjectFlags(flags));
    }

    /** Sets flag <code>position</code> of the group to <code>value</code> (0 or 1). */
    public void updateObjectFlags(UGVO group, int position, int value) throws CMAppException
    {
        if (group == null)
            return;
        try
        {
            UserGroupDAO.getInstance().updateObjectFlags(group, position, value);
        }
        catch (SQLException e)
        {
            // The SQLException is converted so that callers see only CMAppException.
            throw CMAppException.convertException(e);
        }
    }
}
