package com.jalvono.pgc.rollup2.complianceRollup;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;

/**
 * Compliance rollup of a part family: each specification row is calculated from the family's
 * substances, and the worst result becomes the family's compliance.
 */
public class PartFamilyComplianceRollup
{
    private IClientContext m_context;
    private CMObjectID m_partFamilyID;

    public PartFamilyComplianceRollup(IClientContext context, CMObjectID partFamilyID)
    {
        m_context = context;
        m_partFamilyID = partFamilyID;
    }

    public void rollup(Date rollupDate) throws CMAppException
    {
        // The rollup date is used both for the calculation and, below, as COMPLIANCY_CALC_DATE, so
        // both carry the same date.
        int worst = ComplianceCalculator.rollupObject(m_partFamilyID.getObjectID(), -1, rollupDate, false);
        ComplianceCalculator.writeSummary("UPDATE PART_FAMILY SET COMPLIANCY = ?, COMPLIANCY_CALC_DATE = ? WHERE ID = ?",
            worst, rollupDate, m_partFamilyID.getObjectID(), -1);
        // Invalidated only after the summary update, so a reload of the part family sees the new
        // compliance.
        ObjectAgent.invalidate(m_partFamilyID);
    }
}
