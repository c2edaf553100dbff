package com.jalvono.psi.server.psr;

import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseChangeHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.BaseSignoffDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Object DAO of the problem reports (PSR), over the PSR table (base class 4750):
 * the route DAO of PSRService and the DAOs of its tables.
 * It also answers the item side: whether an item is on a problem report.
 */
public class PSRDAO extends BaseRouteDAO
{
    private static final PSRDAO INSTANCE = new PSRDAO();

    protected PSRDAO()
    {
    }

    public static PSRDAO getInstance()
    {
        return INSTANCE;
    }

    /**
     * Status, owner (quality analyst) and final complete date; there is no workflow, originator
     * or route date attribute to map.
     */
    protected void setupIDMapping()
    {
        setIDMap(OBJECTTABLE_COVERPAGE, 0);
        setIDMap(ATT_OBJECTSTATUS, 4863);
        setIDMap(ATT_OBJECTOWNER, 4859);
        setIDMap(ATT_OBJECTFINALCOMPLETEDATE, 4864);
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
        case 4856:
        case 4863:
        case 4857:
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
        return 4750;
    }

    public BaseCoverPageDAO getCoverPageDAO()
    {
        return PSRCoverPageDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO()
    {
        return PSRPageTwoDAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO()
    {
        return PSRPageThreeDAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO()
    {
        return PSRAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO()
    {
        return PSRHistoryDAO.getInstance();
    }

    public BaseSignoffDAO getSignoffDAO()
    {
        return PSRSignoffDAO.getInstance();
    }

    public BaseChangeHistoryDAO getChangeHistoryDAO()
    {
        return PSRHistoryDAO.getInstance();
    }

    /**
     * Whether the item is an affected item of a not deleted problem report other than
     * <code>psrID</code>; with <code>excludeClosedPSR</code> closed reports (status type 8,
     * closed) don't count.
     */
    public boolean hasRelatedPSRs(int itemId, int psrID, boolean excludeClosedPSR) throws CMAppException
    {
        StringBuffer sql = new StringBuffer("SELECT COUNT(*) FROM PSR A, PSR_ITEM B WHERE A.ID = B.PSR_ID AND B.ITEM_ID = ? AND A.ID <> ?");
        sql.append(" AND NVL(A.DELETE_FLAG, 0) = 0");
        if (excludeClosedPSR)
            sql.append(" AND NVL(A.STATUSTYPE, 0) <> 8");
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, psrID);
            rs = ps.executeQuery();
            return rs.next() && rs.getInt(1) > 0;
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
