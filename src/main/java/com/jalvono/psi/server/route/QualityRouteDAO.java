package com.jalvono.psi.server.route;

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
 * Object DAO shared by the quality objects with a route (problem reports, quality change requests):
 * the route DAO of their service and the DAOs of their tables (cover page 0, signoff 9, attachment 10;
 * history, page two and page three at the ids the subclass gives). A subclass names its table and ids.
 * The getters are read from the constructor of BaseRouteDAO, so they must return constants.
 */
public abstract class QualityRouteDAO extends BaseRouteDAO
{
    private final QualityCoverPageDAO m_coverPage;
    private final QualityPageTwoDAO m_pageTwo;
    private final QualityPageThreeDAO m_pageThree;
    private final QualityAttachmentDAO m_attachment;
    private final QualityHistoryDAO m_history;
    private final QualitySignoffDAO m_signoff;

    protected QualityRouteDAO()
    {
        // This runs before any subclass field initializer, so getters that return subclass fields
        // would give 0 or null here. The table DAOs are built once per route DAO.
        m_coverPage = new QualityCoverPageDAO(getRouteTableName(), getCoverPageMSAttID(), getNumberAttID(),
                getStatusAttID(), getTypeAttID());
        m_pageTwo = new QualityPageTwoDAO(getPageTwoTableID());
        m_pageThree = new QualityPageThreeDAO(getPageThreeTableID());
        m_attachment = new QualityAttachmentDAO();
        // One instance serves both getHistoryDAO and getChangeHistoryDAO.
        m_history = new QualityHistoryDAO(getHistoryTableID(), getOwnerAttID());
        m_signoff = new QualitySignoffDAO();
    }

    /** The database table of the objects (also the cover page table). */
    public abstract String getRouteTableName();

    /** The number (name) attribute. */
    public abstract int getNumberAttID();

    /** The description attribute. */
    public abstract int getDescriptionAttID();

    /** The type attribute; it holds the subclass. */
    public abstract int getTypeAttID();

    /** The status attribute. */
    public abstract int getStatusAttID();

    /** The owner attribute (the completion adviser of the history). */
    public abstract int getOwnerAttID();

    /** The final complete date attribute. */
    public abstract int getFinalCompleteDateAttID();

    /** The cover page multi-list attribute kept outside the row (flag 4). */
    public abstract int getCoverPageMSAttID();

    public abstract int getHistoryTableID();

    public abstract int getPageTwoTableID();

    public abstract int getPageThreeTableID();

    /**
     * Status, owner and final complete date; there is no workflow, originator or route date
     * attribute to map.
     */
    protected void setupIDMapping()
    {
        // The cover page maps to table 0, the same id QualityCoverPageDAO and QualityServiceRow
        // return.
        setIDMap(OBJECTTABLE_COVERPAGE, 0);
        setIDMap(ATT_OBJECTSTATUS, getStatusAttID());
        setIDMap(ATT_OBJECTOWNER, getOwnerAttID());
        setIDMap(ATT_OBJECTFINALCOMPLETEDATE, getFinalCompleteDateAttID());
    }

    protected void setupFlagMapping()
    {
        // Flag positions 4 to 10 already hold the cover page, page two and page three multi-list
        // flags, so these mappings must stay off them.
        setFlagMap(OBJECTFLAG_RELEASED, 2);
        setFlagMap(OBJECTFLAG_HAS_AI, 3);
        setFlagMap(OBJECTFLAG_CANCELED, 11);
        setFlagMap(OBJECTFLAG_WORKFLOW_VIOLATED, 12);
        setFlagMap(OBJECTFLAG_NOTIFY_NOEXIT_CRITERIA, 14);
    }

    /** Number, status and type are written by the create itself. */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass, String savingTableName)
    {
        // Keep this set in line with QualityCoverPageDAO.attCustomCreate.
        if (attID == getNumberAttID() || attID == getStatusAttID() || attID == getTypeAttID())
            return true;
        return super.attCustomCreate(hContext, attID, subClass, savingTableName);
    }

    // bit 1: page two, bit 2: page three, bit 8: history
    protected int getCreateFlags()
    {
        // 11 = 1 + 2 + 8.
        return 11;
    }

    protected int getDeleteFlags()
    {
        // 927 = 1 + 2 + 4 + 8 + 16 + 128 + 256 + 512, so every create bit is also a delete bit.
        return 927;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return m_coverPage;
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return m_pageTwo;
    }

    public BasePageThreeDAO getPageThreeDAO()
    {
        return m_pageThree;
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return m_attachment;
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        return m_history;
    }

    public BaseSignoffDAO getSignoffDAO()
    {
        return m_signoff;
    }

    public BaseChangeHistoryDAO getChangeHistoryDAO()
    {
        return m_history;
    }
}
