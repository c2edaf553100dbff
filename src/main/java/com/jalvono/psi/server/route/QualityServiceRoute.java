package com.jalvono.psi.server.route;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Service shared by the quality objects with a route (problem reports, quality change requests),
 * over the tables and ids of its QualityRouteDAO. The cover page (0), page two, page three, history,
 * signoff (9) and attachment (10) tables have a handler here; the other table ids below the table count
 * have none in this server.
 */
public abstract class QualityServiceRoute extends BaseServiceRoute
{
    private static final int TABLE_COVERPAGE = 0;
    private static final int TABLE_SIGNOFF = 9;
    private static final int TABLE_ATTACHMENT = 10;

    private final QualityRouteDAO m_dao;
    private final int m_tableCount;
    private QualityServiceRow m_row;
    private QualityServicePage2 m_p2;
    private QualityServicePage3 m_p3;
    private QualityServiceHistory m_history;
    private QualityServiceSignOff m_signoff;
    private QualityServiceAttachment m_attachment;

    protected QualityServiceRoute(QualityRouteDAO dao, int tableCount)
    {
        m_dao = dao;
        m_tableCount = tableCount;
        // Each service wraps the route DAO's own table DAO, so the services and the cache work on
        // the same DAO instances.
        m_row = new QualityServiceRow(dao.getCoverPageDAO(), dao.getTypeAttID());
        m_p2 = new QualityServicePage2(dao.getPageTwoDAO(), dao.getPageTwoTableID());
        m_p3 = new QualityServicePage3(dao.getPageThreeDAO(), dao.getPageThreeTableID());
        m_history = new QualityServiceHistory(dao.getHistoryDAO(), dao.getHistoryTableID(), dao.getOwnerAttID());
        m_signoff = new QualityServiceSignOff(dao.getSignoffDAO(), dao.getStatusAttID());
        m_attachment = new QualityServiceAttachment(dao.getAttachmentDAO());
        // The object DAO is set only after all table services exist.
        setObjectDAO(dao);
    }

    public boolean useDAO()
    {
        return true;
    }

    public String getBaseTableDBName()
    {
        return m_dao.getRouteTableName();
    }

    public BaseServiceTable getTable(int tableID)
    {
        // The checks run in this order. If a subclass gives page two the id 9, getTable(9) returns
        // page two, never the signoff. Ids with no handler give null.
        if (tableID == TABLE_COVERPAGE)
            return m_row;
        if (tableID == m_dao.getPageTwoTableID())
            return m_p2;
        if (tableID == m_dao.getPageThreeTableID())
            return m_p3;
        if (tableID == m_dao.getHistoryTableID())
            return m_history;
        if (tableID == TABLE_SIGNOFF)
            return m_signoff;
        if (tableID == TABLE_ATTACHMENT)
            return m_attachment;
        return null;
    }

    public int getTableCtr()
    {
        return m_tableCount;
    }

    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request)
            throws CMAppException
    {
        int tableID = request.getTableID();
        BaseServiceTable pTable = getTable(tableID);
        // The handler check comes before the range check, so an id with no handler fails with -1
        // even when it is also out of range. Code 312 is only for a handled id at or past the
        // table count.
        if (pTable == null)
            throw new CMAppException(-1, PCMessagesI18N.APDM_INTERNAL_ERROR);

        if (tableID >= getTableCtr())
            throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);

        // Check if client has privilege to view the object.
        if (!hasPriv(hContext, id, 11, 0, 0, 0))
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);

        IBaseServerTable cTable = (IBaseServerTable) pTable.marshalTable(hContext, id, request);
        // Column edit info is added only when options equal 1.
        if (request.getOptions() == 1)
        {
            buildTableColumnEditInfo(hContext, id, cTable, request);
        }
        // Writability is worked out again on every marshal, so it follows the current status.
        cTable.setTableWritable(isTableWritable(hContext, id, tableID, null, null));
        return (IBaseClientTable) cTable;
    }

    /** Whether the table is the cover page, page two, page three or the attachments. */
    private boolean isPageOrAttachment(int tableID)
    {
        return (tableID == TABLE_COVERPAGE) || (tableID == m_dao.getPageTwoTableID())
                || (tableID == m_dao.getPageThreeTableID()) || (tableID == TABLE_ATTACHMENT);
    }

    /**
     * Save-as copies the cover page, page two, page three and the attachments; history and
     * signoff belong to the original, and the tables without a handler have nothing to copy.
     */
    public boolean needSaveAs(int tableID)
    {
        return isPageOrAttachment(tableID);
    }

    /**
     * With modify privilege (9) the cover page, page two, page three and attachments are
     * writable until the object reaches a complete status (status type 4).
     */
    public boolean isTableWritable(IClientContext hContext, CMObjectID id, int table, CMObjectID dummy1,
            CMObjectID dummy2) throws CMAppException
    {
        // Without modify privilege the status is not read at all.
        if (!hContext.hasPrivilege(9, id))
        {
            return false;
        }
        // History and signoff are never writable through this method. The two trailing ids are not
        // used.
        boolean result = isPageOrAttachment(table);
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
        resetTableDefaultValues(hContext, objID, TABLE_COVERPAGE);
        // History, signoff and attachments keep their values.
        resetTableDefaultValues(hContext, objID, m_dao.getPageTwoTableID());
        resetTableDefaultValues(hContext, objID, m_dao.getPageThreeTableID());
    }

    public int getObjType()
    {
        return m_dao.getBaseClassID();
    }

    public int getNameAttID()
    {
        return m_dao.getNumberAttID();
    }

    public int getDescriptionAttID()
    {
        return m_dao.getDescriptionAttID();
    }

    public int getClassTypeAttID()
    {
        return m_dao.getTypeAttID();
    }

    public int getRevAttID()
    {
        // -1 means these objects have no revision attribute.
        return -1;
    }

    public int getStatusLCPAttID()
    {
        // Both status getters return the same status attribute.
        return m_dao.getStatusAttID();
    }

    public int getStatusAttID()
    {
        return m_dao.getStatusAttID();
    }

    public int getChangeOwnerAtt(CMObjectID id)
    {
        return m_dao.getOwnerAttID();
    }

    public int getHistoryTableID()
    {
        return m_dao.getHistoryTableID();
    }

    public int getFileTableID()
    {
        return TABLE_ATTACHMENT;
    }

    public BaseServiceTable getFileTable()
    {
        return m_attachment;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return m_p2;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return m_p3;
    }

    public BaseServiceSignoff getSignOff()
    {
        return m_signoff;
    }

    public BaseServiceChangeHistory getHistory()
    {
        return m_history;
    }
}
