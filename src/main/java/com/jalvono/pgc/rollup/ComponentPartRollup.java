package com.jalvono.pgc.rollup;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Substance rollup of a component part (item revision, manufacturer part or part family):
 * recalculates the masses and ppm of the substances of its compositions.
 */
public class ComponentPartRollup
{
    private IClientContext m_context;
    private CMObjectKey m_partKey;
    private int m_changeId;

    /**
     * @param changeId the change of the item revision; 0 for parts without changes
     */
    public ComponentPartRollup(IClientContext context, CMObjectKey partKey, int changeId)
    {
        m_context = context;
        m_partKey = partKey;
        m_changeId = changeId;
    }

    public void rollup() throws CMAppException
    {
        // A change of 0 or less is passed as -1, so the calculator applies no OBJECT_CHANGE filter
        // and updates every row of the part.
        SubstanceMassCalculator.rollup(m_partKey.getObjID(), m_changeId > 0 ? m_changeId : -1);
        // Done after the write so that later reads see the new masses.
        ObjectAgent.invalidate(m_partKey);
    }
}
