package com.jalvono.pgc.rollup2.complianceRollup;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.List;

/**
 * Compliance rollup of a manufacturer part: each specification row is calculated from the
 * part's substances, and the worst result becomes the part's compliance.
 */
public class MfrPartComplianceRollup
{
    private IClientContext m_context;
    private CMObjectID m_partID;

    public MfrPartComplianceRollup(IClientContext context, CMObjectID partID)
    {
        m_context = context;
        m_partID = partID;
    }

    public void rollup(Date rollupDate) throws CMAppException
    {
        // -1 means no change filter. External compositions always count here.
        int worst = ComplianceCalculator.rollupObject(m_partID.getObjectID(), -1, rollupDate, false);
        // The statement has three placeholders, matching change -1, so writeSummary binds no
        // fourth.
        ComplianceCalculator.writeSummary("UPDATE MANU_PARTS SET COMPLIANCY = ?, COMPLIANCY_CALC_DATE = ? WHERE ID = ?",
            worst, rollupDate, m_partID.getObjectID(), -1);
    }

    /** Drops the cached tables of the part and of the items whose manufacturers list holds it. */
    public void refreshParentObjectsTables(CMObjectID partID) throws CMAppException
    {
        ObjectAgent.invalidate(partID);
        // Only items that name the part in MANU_BY are dropped, each wrapped with class 10000.
        List items = ComplianceCalculator.loadIds("SELECT DISTINCT AGILE_PART FROM MANU_BY WHERE MANU_PART = ?", partID.getObjectID());
        for (int i = 0; i < items.size(); i++)
        {
            ObjectAgent.invalidate(new CMObjectID(10000, ((Integer) items.get(i)).intValue()));
        }
    }
}
