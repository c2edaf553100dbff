/*
 * Loads an activity's cover page by reading CLASS, SUBCLASS, FLAGS, NAME and DESCRIPTION from its
 * ACTIVITY row. It packs the subclass, number and description into a FetchSingleRowResult keyed by
 * attribute, then passes them with the class and flags to the base fillSingleRowTable. The table
 * comes from createVOTable, cast to VOTableCoverPage. The connection, statement and result set are
 * opened and closed within this one call.
 */
package com.jalvono.program.persistence;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Cover page (table 0) of an activity: its type (subclass), number and description from the
 * ACTIVITY row; updates and the new row go through BaseCoverPageDAO.
 */
public class ActivityCoverPageDAO extends BaseCoverPageDAO
{
    public static final ActivityCoverPageDAO INSTANCE = new ActivityCoverPageDAO();

    public int getTableID()
    {
        return CMType.ACTIVITYTABLE_COVER_PAGE;
    }

    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID who) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT CLASS, SUBCLASS, FLAGS, NAME, DESCRIPTION FROM ACTIVITY WHERE ID = ?");
            ps.setInt(1, who.getObjectID());
            rset = ps.executeQuery();
            // No row means the activity does not exist, so error 393 (object not found) is thrown,
            // and the finally block still runs.
            if (!rset.next())
                throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
            int classID = rset.getInt(1);
            // Three slots: 0 holds the subclass under ATT_ACTIVITY_TYPE, 1 the number and 2 the
            // description. The third argument is 2 for the int subclass and 1 for the two strings.
            FetchSingleRowResult srResult = new FetchSingleRowResult(3);
            srResult.setValues(0, new Integer(rset.getInt(2)), 2, CMType.ATT_ACTIVITY_TYPE);
            // FLAGS is read as raw bytes, is passed to fillSingleRowTable and is then also set on
            // the table itself.
            CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, 3));
            srResult.setValues(1, rset.getString(4), 1, CMType.ATT_ACTIVITY_NUMBER);
            srResult.setValues(2, rset.getString(5), 1, CMType.ATT_ACTIVITY_DESC);
            fillSingleRowTable(context, who.getObjectID(), classID, flags, srResult, table, who);
            table.setFlags(flags);
        }
        catch (SQLException e)
        {
            // Only SQLException is converted, so the CMAppException thrown for a missing row
            // passes through unchanged.
            throw CMAppException.convertException(e);
        }
        finally
        {
            // This runs after success and after either exception, so the JDBC objects are released
            // on every path.
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;
    }
}
