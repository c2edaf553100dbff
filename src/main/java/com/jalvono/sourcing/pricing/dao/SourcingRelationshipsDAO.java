/*
 * Lets each sourcing object DAO look up the rule behind one relationship row. It joins
 * RELATIONSHIP with its SUBSCRIPTIONS row and hands the columns to BaseRelationshipsRow.
 */
package com.jalvono.sourcing.pricing.dao;

import com.jalvono.common.client.value.VOCellRule;
import com.jalvono.pc.cmserver.base.BaseRelationshipsRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Base of the sourcing object DAOs: the rule of a relationship row of the object.
 */
public abstract class SourcingRelationshipsDAO
{
    /** The rule (control and effected object, trigger and target) of the relationship row, null if none. */
    public VOCellRule getRelationshipsRuleInfo(IClientContext hContext, CMObjectID id, int rowID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT A.CTR_OBJID, A.CTR_OBJTYPE, A.EFF_OBJID, A.EFF_OBJTYPE, A.REL_TYPE, B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS"
                + " FROM RELATIONSHIP A, SUBSCRIPTIONS B WHERE A.SUBSCRIPTION = B.ID AND A.ID = ?");
            ps.setInt(1, rowID);
            rs = ps.executeQuery();
            // A missing relationship id, or a row whose SUBSCRIPTION matches no SUBSCRIPTIONS id,
            // gives null.
            if (!rs.next())
                return null;
            // Columns go over in this order: relationship type, control object id and type,
            // trigger event ids, effected object id and type, then action event id.
            return BaseRelationshipsRow.getVOCellRule(hContext, rs.getInt(5), rs.getInt(1), rs.getInt(2), rs.getInt(7),
                rs.getInt(3), rs.getInt(4), rs.getInt(6));
        }
        catch (Exception e)
        {
            // Catching Exception rather than only SQLException means a failure inside
            // getVOCellRule is converted here too.
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rs);
        }
    }
}
