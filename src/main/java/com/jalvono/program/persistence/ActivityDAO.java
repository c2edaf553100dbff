package com.jalvono.program.persistence;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO of activities (ACTIVITY), the object DAO of the activity service: a new activity is an
 * ACTIVITY row with a created entry in its history; its cover page, page two and history are
 * read and written through the table DAOs below.
 */
public class ActivityDAO extends BaseRouteDAO
{
    /** No attributes of activities are mapped for the route operations. */
    protected void setupIDMapping()
    {
    }

    /**
     * Activities map no flags for route operations either.
     */
    protected void setupFlagMapping()
    {
    }

    public int getBaseClassID()
    {
        return 18007;
    }

    /** The number (ACTIVITY.NAME) is written by the create itself. */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
    {
        return attID == CMType.ATT_ACTIVITY_NUMBER || super.attCustomCreate(hContext, attID, subClass, savingTableName);
    }

    /**
     * Creating an activity also writes its created entry to the change history. Deletes pass no
     * flags.
     */
    protected int getCreateFlags()
    {
        return FLAG_CREATE_CHANGE_HISTORY;
    }

    protected int getDeleteFlags()
    {
        return 0;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return ActivityCoverPageDAO.INSTANCE;
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return ActivityPageTwoDAO.INSTANCE;
    }

    /**
     * Activities have no page three, attachment or sign-off DAO. These getters return null, so
     * callers must allow for null.
     */
    public BasePageThreeDAO getPageThreeDAO()
    {
        return null;
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return null;
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        // One DAO instance serves both the history and the change history.
        return ActivityHistoryDAO.INSTANCE;
    }

    public BaseSignoffDAO getSignoffDAO()
    {
        return null;
    }

    public BaseChangeHistoryDAO getChangeHistoryDAO()
    {
        return ActivityHistoryDAO.INSTANCE;
    }

    /** The id of the not deleted activity with the number (NAME), 0 if there is none. */
    public long findObjectByActivityNumber(String number) throws SQLException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // Deleted activities are excluded, and a null DELETE_FLAG counts as not deleted.
            ps = conn.prepareStatement("SELECT ID FROM ACTIVITY WHERE NAME = ? AND NVL(DELETE_FLAG, 0) = 0");
            ps.setString(1, number);
            rs = ps.executeQuery();
            // Only the first row's id is returned. With several matching activities, which one
            // comes first is not fixed by the query.
            return rs.next() ? rs.getLong(1) : 0;
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
