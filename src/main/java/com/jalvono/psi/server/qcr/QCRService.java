package com.jalvono.psi.server.qcr;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.dao.BaseSQLHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Service of the quality change requests (QCR), over the QCR table (base class 4010).
 * Table ids are the CMType.QCRTABLE_* values, 0 to 11; the cover page, page two, page three,
 * history, signoff and attachment tables have a handler here, the others
 * (affected items, PSR items, affects, affected by, references, relationships) have none in this server.
 * Affected items are the QCR_AI rows.
 */
public class QCRService extends BaseServiceRoute implements IQCRService
{
    private QCRServiceRow m_qcrRow;
    private QCRServicePage2 m_qcrP2;
    private QCRServicePage3 m_qcrP3;
    private QCRServiceHistory m_qcrHistory;
    private QCRServiceSignOff m_qcrSignoff;
    private QCRServiceAttachment m_qcrAttachment;

    public QCRService()
    {
        m_qcrRow = new QCRServiceRow();
        m_qcrP2 = new QCRServicePage2();
        m_qcrP3 = new QCRServicePage3();
        m_qcrHistory = new QCRServiceHistory();
        m_qcrSignoff = new QCRServiceSignOff();
        m_qcrAttachment = new QCRServiceAttachment();
        setObjectDAO(QCRDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    public String getBaseTableDBName()
    {
        return "QCR";
    }

    public BaseServiceTable getTable(int tableID)
    {
        switch (tableID)
        {
        case CMType.QCRTABLE_COVERPAGE:
            return m_qcrRow;
        case CMType.QCRTABLE_PAGETWO:
            return m_qcrP2;
        case CMType.QCRTABLE_PAGETHREE:
            return m_qcrP3;
        case CMType.QCRTABLE_HISTORY:
            return m_qcrHistory;
        case CMType.QCRTABLE_SIGNOFF:
            return m_qcrSignoff;
        case CMType.QCRTABLE_ATTACHMENT:
            return m_qcrAttachment;
        default:
            return null;
        }
    }

    public int getTableCtr()
    {
        return CMType.QCRTABLE_COUNT;
    }

    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException
    {
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        if (pTable == null)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);

        if (tableID >= getTableCtr())
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);

        // Check if client has privilege to view the object.
        if (!hasPriv(hContext, id, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, id, request);
        if (request.getOptions() == 1)
        {
            buildTableColumnEditInfo(hContext, id, cTable, request);
        }
        cTable.setTableWritable(isTableWritable(hContext, id, tableID, null, null));
        return (IBaseClientTable) cTable;
    }

    /**
     * Save-as copies the cover page, page two, page three and the attachments; history and
     * signoff belong to the original, and the tables without a handler have nothing to copy.
     */
    public boolean needSaveAs(int tableID)
    {
        switch (tableID)
        {
        case CMType.QCRTABLE_COVERPAGE:
        case CMType.QCRTABLE_PAGETWO:
        case CMType.QCRTABLE_PAGETHREE:
        case CMType.QCRTABLE_ATTACHMENT:
            return true;
        default:
            return false;
        }
    }

    /**
     * With modify privilege (9) the cover page, page two, page three and attachments are
     * writable until the object reaches a complete status (status type 4).
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
            CMObjectID dummy2) throws CMAppException
    {
        if (!hContext.hasPrivilege(9, id))
        {
            return false;
        }
        boolean result = (table == CMType.QCRTABLE_COVERPAGE) || (table == CMType.QCRTABLE_PAGETWO)
                || (table == CMType.QCRTABLE_PAGETHREE) || (table == CMType.QCRTABLE_ATTACHMENT);
        if (result)
        {
            int wkflStatus = getStatusType(hContext, id, getCurStatusID(hContext, id));
            result = (4 != wkflStatus);
        }
        return result;
    }

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
        // Cover page, page two and page three.
        resetTableDefaultValues(hContext, objID, CMType.QCRTABLE_COVERPAGE);
        resetTableDefaultValues(hContext, objID, CMType.QCRTABLE_PAGETWO);
        resetTableDefaultValues(hContext, objID, CMType.QCRTABLE_PAGETHREE);
    }

    public int getObjType()
    {
        return 4010;
    }

    public int getNameAttID()
    {
        return 4029;
    }

    public int getDescriptionAttID()
    {
        return 4038;
    }

    public int getClassTypeAttID()
    {
        return 4028;
    }

    public int getRevAttID()
    {
        return -1;
    }

    public int getStatusLCPAttID()
    {
        return 4047;
    }

    public int getStatusAttID()
    {
        return 4047;
    }

    public int getChangeOwnerAtt(CMObjectID id)
    {
        return 4043;
    }

    public int getHistoryTableID()
    {
        return CMType.QCRTABLE_HISTORY;
    }

    public int getFileTableID()
    {
        return CMType.QCRTABLE_ATTACHMENT;
    }

    public BaseServiceTable getFileTable()
    {
        return m_qcrAttachment;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return m_qcrP2;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return m_qcrP3;
    }

    public BaseServiceSignoff getSignOff()
    {
        return m_qcrSignoff;
    }

    public BaseServiceChangeHistory getHistory()
    {
        return m_qcrHistory;
    }

    public boolean isItemAddedToAffectedItem(IClientContext context, CMObjectID itemID) throws CMAppException
    {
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
            ps = conn.prepareStatement("SELECT DISTINCT A.ID, A.CLASS, A.SUBCLASS FROM QCR A, QCR_AI B"
                + " WHERE A.ID = B.QCR_ID AND B.ITEM_ID = ? AND NVL(A.DELETE_FLAG, 0) = 0");
            ps.setInt(1, itemID);
            rs = ps.executeQuery();
            while (rs.next())
            {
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
        return (CMObjectID[]) ids.toArray(new CMObjectID[ids.size()]);
    }
}
