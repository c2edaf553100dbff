package com.jalvono.psi.server.qcr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.util.IClientContext;

/**
 * Object DAO of the quality change requests (QCR), over the QCR table (base class 4010):
 * the route DAO of QCRService and the DAOs of its tables.
 */
public class QCRDAO extends BaseRouteDAO
{
    private static final QCRDAO INSTANCE = new QCRDAO();

    protected QCRDAO()
    {
    }

    public static QCRDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Status, owner (quality administrator) and final complete date; there is no workflow, originator
     * or route date attribute to map.
     */
    protected void setupIDMapping()
    {
        setIDMap(OBJECTTABLE_COVERPAGE, 0);
        setIDMap(ATT_OBJECTSTATUS, 4047);
        setIDMap(ATT_OBJECTOWNER, 4043);
        setIDMap(ATT_OBJECTFINALCOMPLETEDATE, 4039);
    }

    protected void setupFlagMapping()
    {
        setFlagMap(OBJECTFLAG_RELEASED, 2);
        setFlagMap(OBJECTFLAG_HAS_AI, 3);
        setFlagMap(OBJECTFLAG_CANCELED, 11);
        setFlagMap(OBJECTFLAG_WORKFLOW_VIOLATED, 12);
        setFlagMap(OBJECTFLAG_NOTIFY_NOEXIT_CRITERIA, 14);
    }

    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
    {
        switch (attID)
        {
        case 4029:
        case 4047:
        case 4028:
            return true;
        default:
            return super.attCustomCreate(hContext, attID, subClass, savingTableName);
        }
    }

    // bit 1: page two, bit 2: page three, bit 8: history
    protected int getCreateFlags()
    {
        return 11;
    }

    protected int getDeleteFlags()
    {
        return 927;
    }

    public int getBaseClassID()
    {
        return 4010;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return QCRCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return QCRPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO()
    {
        return QCRPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return QCRAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        return QCRHistoryDAO.getInstance();
    }

    public BaseSignoffDAO getSignoffDAO()
    {
        return QCRSignoffDAO.getInstance();
    }

    public BaseChangeHistoryDAO getChangeHistoryDAO()
    {
        return QCRHistoryDAO.getInstance();
    }
}
