package com.jalvono.psi.server.qcr;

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
 * Cover page DAO of the quality change requests (QCR) (QCR table); the columns read are the ones the class's
 * cover page attributes name. A singleton reached through QCRDAO.getCoverPageDAO.
 */
final class QCRCoverPageDAO extends BaseRouteCoverPageDAO
{
    private static QCRCoverPageDAO m_instance = new QCRCoverPageDAO();

    static QCRCoverPageDAO getInstance()
    {
        return m_instance;
    }

    private QCRCoverPageDAO()
    {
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
            if (attList == null)
                return table;
            int rowID = objectID.getObjectID();
            int classID = objectID.getObjClass();
            // FLAGS first, then one column per attribute of the list, in its order.
            String sql = "SELECT A.FLAGS" + genSelectColumnList(context, objectID, table) + " FROM QCR A WHERE A.ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (rset.next())
            {
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, 1));
                BaseRow row = appendRow(rowID, rowID, classID, objectID.getSubClass(), attList.length, flags, table);
                loadAttValues(context, row, rset, 2, classID, attList);
                // multi-list attribute kept outside the row (flag 4)
                fillMS(context, objectID, flags, 4, 6879, rowID, table);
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

    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass,
            String savingTableName)
    {
        switch (attID)
        {
        // Number, status and type are written by the create itself.
        case 4029:
        case 4047:
        case 4028:
            return true;
        default:
            return super.attCustomCreate(hContext, attID, subClass, savingTableName);
        }
    }

    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID,
            String savingTableName)
    {
        switch (attID)
        {
        // Number and type are written by insertRowSaveAs itself.
        case 4029:
        case 4028:
            return true;
        default:
            return super.attCustomSaveAs(hContext, id, attID, savingTableName);
        }
    }

    public String getDBTableName(CMObjectID id)
    {
        return "QCR";
    }
}
