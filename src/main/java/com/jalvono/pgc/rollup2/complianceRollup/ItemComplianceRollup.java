package com.jalvono.pgc.rollup2.complianceRollup;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;

import javax.security.auth.Subject;

/**
 * Compliance rollup of an item revision: each specification row of the revision is calculated
 * from the revision's substances, and the worst result becomes the revision's compliance.
 */
public class ItemComplianceRollup
{
    private IClientContext m_context;
    private Subject m_subject;
    private CMObjectID m_itemID;
    private CMObjectID m_changeID;
    private boolean m_skipExternal = false;

    public ItemComplianceRollup(IClientContext context, Subject subject, CMObjectID itemID, CMObjectID changeID)
    {
        m_context = context;
        m_subject = subject;
        m_itemID = itemID;
        m_changeID = changeID;
    }

    /** Whether substances of external compositions are left out of the rollup. */
    public void setSkipExternalRollup(boolean skip)
    {
        m_skipExternal = skip;
    }

    /**
     * Runs the rollup with <code>rollupDate</code> as calculation date. The rollup runs in the
     * caller's transaction also when <code>runInBackground</code> is set, so its results are
     * committed with it.
     */
    public void rollup(Date rollupDate, boolean runInBackground) throws CMAppException
    {
        // A null or non-positive change becomes 0, e.g. -3 gives 0. Revisions without a change
        // then match rows whose OBJECT_CHANGE is null or 0.
        int change = m_changeID == null ? 0 : Math.max(0, m_changeID.getObjectID());
        // m_skipExternal is false unless set, so external compositions count by default.
        int worst = ComplianceCalculator.rollupObject(m_itemID.getObjectID(), change, rollupDate, m_skipExternal);
        // The summary uses the same change filter as the per-specification rows. A worst value of
        // 0 writes a null COMPLIANCY.
        ComplianceCalculator.writeSummary("UPDATE REV SET COMPLIANCY = ?, COMPLIANCY_CALC_DATE = ? WHERE ITEM = ? AND NVL(CHANGE, 0) = ?",
            worst, rollupDate, m_itemID.getObjectID(), change);
    }

    /**
     * Drops the cached tables of the item and of the items whose BOM holds it, so they show
     * the new compliance.
     */
    public void refreshParentObjectsTables(CMObjectID itemID, CMObjectID changeID) throws CMAppException
    {
        ObjectAgent.invalidate(itemID);
        // Changes at 0 or below have no table to drop.
        if (changeID != null && changeID.getObjectID() > 0)
            ObjectAgent.invalidateTable(changeID, 1);
        // Only direct parents are dropped; higher BOM levels are not walked.
        List parents = ComplianceCalculator.loadIds("SELECT DISTINCT ITEM FROM BOM WHERE COMPONENT = ?", itemID.getObjectID());
        for (int i = 0; i < parents.size(); i++)
        {
            // The BOM holds plain numbers, so each one is wrapped with class 10000 before it is
            // dropped.
            ObjectAgent.invalidate(new CMObjectID(10000, ((Integer) parents.get(i)).intValue()));
        }
    }
}
