/*
 * Loads the cover page of one route object with a single query: FLAGS plus one column per listed
 * attribute, read from the object's table by id. The one row found is appended to the table, its
 * attribute values are filled from column 2 on, the multi-list is added under flag 4, and the
 * flags are stored on the table. The create and save-as hooks name the attributes that the base
 * classes must not write, and m_tableName serves both the SELECT and getDBTableName.
 */
package com.jalvono.psi.server.route;

import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRouteCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Cover page DAO (table 0) of a quality object with a route, over the object's table; the columns read
 * are the ones the class's cover page attributes name. One per QualityRouteDAO.
 */
final class QualityCoverPageDAO extends BaseRouteCoverPageDAO
{
    /**
     * All five values come from the owning QualityRouteDAO's getters and are fixed for the DAO's
     * lifetime.
     */
    private final String m_tableName;
    private final int m_msAttID;
    private final int m_numberAttID;
    private final int m_statusAttID;
    private final int m_typeAttID;

    QualityCoverPageDAO(String tableName, int msAttID, int numberAttID, int statusAttID, int typeAttID)
    {
        m_tableName = tableName;
        m_msAttID = msAttID;
        m_numberAttID = numberAttID;
        m_statusAttID = statusAttID;
        m_typeAttID = typeAttID;
    }

    public int getTableID()
    {
        return 0;
    }

    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();
        try
        {
            setupAttList(context, objectID, table);
            int[] attList = table.getAttIDList();
            // With no attribute list, the empty table is returned before any connection is opened.
            if (attList == null)
                return table;
            int rowID = objectID.getObjectID();
            int classID = objectID.getObjClass();
            // FLAGS first, then one column per attribute of the list, in its order.
            String sql = "SELECT A.FLAGS" + genSelectColumnList(context, objectID, table) + " FROM " + m_tableName
                    + " A WHERE A.ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            // Only A.ID is matched; the class and subclass in objectID are not checked against the
            // row and are copied into the appended row as given.
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            // If no row matches, the table is returned with its attribute list but with no row and
            // no flags.
            if (rset.next())
            {
                // The same flags feed the row, the fillMS call (which tests flag 4) and the table,
                // whose flags page two and page three later read.
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, 1));
                BaseRow row = appendRow(rowID, rowID, classID, objectID.getSubClass(), attList.length, flags, table);
                // Start index 2 skips the FLAGS column.
                loadAttValues(context, row, rset, 2, classID, attList);
                // multi-list attribute kept outside the row (flag 4)
                fillMS(context, objectID, flags, 4, m_msAttID, rowID, table);
                table.setFlags(flags);
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return table;
    }

    /** Number, status and type are written by the create itself. */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass,
            String savingTableName)
    {
        // For QCR the ids are 4029, 4047 and 4028; any other id is decided by the base class.
        if (attID == m_numberAttID || attID == m_statusAttID || attID == m_typeAttID)
            return true;
        return super.attCustomCreate(hContext, attID, subClass, savingTableName);
    }

    /** Number and type are written by insertRowSaveAs itself. */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID,
            String savingTableName)
    {
        // Status is left out here, unlike in create, so the base save-as handles it (4047 for
        // QCR).
        if (attID == m_numberAttID || attID == m_typeAttID)
            return true;
        return super.attCustomSaveAs(hContext, id, attID, savingTableName);
    }

    public String getDBTableName(CMObjectID id)
    {
        // The id is ignored: every object of the DAO uses the same table.
        return m_tableName;
    }
}
