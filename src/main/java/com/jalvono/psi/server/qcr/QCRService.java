package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.psi.server.route.QualityServiceRoute;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Service of the quality change requests (QCR), over the QCR table (base class 4010); the ids are QCRDAO's.
 * Table ids are the CMType.QCRTABLE_* values, 0 to 11; the cover page, page two, page three,
 * history, signoff and attachment tables have a handler here, the others
 * (affected items, PSR items, affects, affected by, references, relationships) have none in this server.
 * Affected items are the QCR_AI rows.
 */
public class QCRService extends QualityServiceRoute implements IQCRService
{
    public QCRService()
    {
        super(QCRDAO.getInstance(), CMType.QCRTABLE_COUNT);
    }

    public boolean isItemAddedToAffectedItem(IClientContext context, CMObjectID itemID) throws CMAppException
    {
        // Only the object id of itemID is used; its class and subclass are not checked.
        return getQCRsByItem(context, itemID.getObjectID()).length > 0;
    }

    public CMObjectID[] getQCRsByItem(IClientContext context, int itemID) throws CMAppException
    {
        List ids = new ArrayList();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            // DISTINCT keeps one entry per QCR when the item is on several of its QCR_AI rows. A
            // null DELETE_FLAG counts as not deleted.
            ps = conn.prepareStatement("SELECT DISTINCT A.ID, A.CLASS, A.SUBCLASS FROM QCR A, QCR_AI B"
                + " WHERE A.ID = B.QCR_ID AND B.ITEM_ID = ? AND NVL(A.DELETE_FLAG, 0) = 0");
            ps.setInt(1, itemID);
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Columns are passed as class, id, subclass, so the first two are swapped against
                // the select list.
                ids.add(new CMObjectID(rs.getInt(2), rs.getInt(1), rs.getInt(3)));
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
        // No match gives an empty array, never null.
        return (CMObjectID[]) ids.toArray(new CMObjectID[ids.size()]);
    }
}
