package com.jalvono.psi.server.psr;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseServiceChangeHistory;
import com.jalvono.pc.cmserver.base.BaseServiceRoute;
import com.jalvono.pc.cmserver.base.BaseServiceSignoff;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Service of the problem reports (PSR), over the PSR table (base class 4750).
 * Table ids are the CMType.PSRTABLE_* values, 0 to 11; the cover page, page two, page three,
 * history, signoff and attachment tables have a handler here, the others
 * (affected items, related PSRs, affected by, affects, references, relationships) have none in this server.
 */
public class PSRService extends BaseServiceRoute implements IPSRService
{
    private PSRServiceRow m_psrRow;
    private PSRServicePage2 m_psrP2;
    private PSRServicePage3 m_psrP3;
    private PSRServiceHistory m_psrHistory;
    private PSRServiceSignOff m_psrSignoff;
    private PSRServiceAttachment m_psrAttachment;

    public PSRService()
    {
        m_psrRow = new PSRServiceRow();
        m_psrP2 = new PSRServicePage2();
        m_psrP3 = new PSRServicePage3();
        m_psrHistory = new PSRServiceHistory();
        m_psrSignoff = new PSRServiceSignOff();
        m_psrAttachment = new PSRServiceAttachment();
        setObjectDAO(PSRDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    public String getBaseTableDBName()
    {
        return "PSR";
    }

    public BaseServiceTable getTable(int tableID)
    {
        switch (tableID)
        {
        case CMType.PSRTABLE_COVERPAGE:
            return m_psrRow;
        case CMType.PSRTABLE_PAGETWO:
            return m_psrP2;
        case CMType.PSRTABLE_PAGETHREE:
            return m_psrP3;
        case CMType.PSRTABLE_HISTORY:
            return m_psrHistory;
        case CMType.PSRTABLE_SIGNOFF:
            return m_psrSignoff;
        case CMType.PSRTABLE_ATTACHMENT:
            return m_psrAttachment;
        default:
            return null;
        }
    }

    public int getTableCtr()
    {
        return CMType.PSRTABLE_COUNT;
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
        case CMType.PSRTABLE_COVERPAGE:
        case CMType.PSRTABLE_PAGETWO:
        case CMType.PSRTABLE_PAGETHREE:
        case CMType.PSRTABLE_ATTACHMENT:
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
        boolean result = (table == CMType.PSRTABLE_COVERPAGE) || (table == CMType.PSRTABLE_PAGETWO)
                || (table == CMType.PSRTABLE_PAGETHREE) || (table == CMType.PSRTABLE_ATTACHMENT);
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
        resetTableDefaultValues(hContext, objID, CMType.PSRTABLE_COVERPAGE);
        resetTableDefaultValues(hContext, objID, CMType.PSRTABLE_PAGETWO);
        resetTableDefaultValues(hContext, objID, CMType.PSRTABLE_PAGETHREE);
    }

    public int getObjType()
    {
        return 4750;
    }

    public int getNameAttID()
    {
        return 4856;
    }

    public int getDescriptionAttID()
    {
        return 4866;
    }

    public int getClassTypeAttID()
    {
        return 4857;
    }

    public int getRevAttID()
    {
        return -1;
    }

    public int getStatusLCPAttID()
    {
        return 4863;
    }

    public int getStatusAttID()
    {
        return 4863;
    }

    public int getChangeOwnerAtt(CMObjectID id)
    {
        return 4859;
    }

    public int getHistoryTableID()
    {
        return CMType.PSRTABLE_HISTORY;
    }

    public int getFileTableID()
    {
        return CMType.PSRTABLE_ATTACHMENT;
    }

    public BaseServiceTable getFileTable()
    {
        return m_psrAttachment;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return m_psrP2;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return m_psrP3;
    }

    public BaseServiceSignoff getSignOff()
    {
        return m_psrSignoff;
    }

    public BaseServiceChangeHistory getHistory()
    {
        return m_psrHistory;
    }
}
