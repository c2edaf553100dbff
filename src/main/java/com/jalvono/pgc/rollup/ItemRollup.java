package com.jalvono.pgc.rollup;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

/**
 * Substance rollup of an item revision for one site: recalculates the masses and ppm of the
 * substances of the revision's compositions (substance rows are not site specific, so each
 * site's rollup works on the same rows).
 */
public class ItemRollup
{
    private IClientContext m_context;
    private CMObjectKey m_itemKey;
    private int m_changeId;
    private int m_siteId;

    public ItemRollup(IClientContext context, CMObjectKey itemKey, int changeId, int siteId)
    {
        m_context = context;
        m_itemKey = itemKey;
        m_changeId = changeId;
        m_siteId = siteId;
    }

    public void rollup() throws CMAppException
    {
        // A negative change is clamped to 0, so the calculator always filters by change. Rows with
        // a null OBJECT_CHANGE match 0.
        SubstanceMassCalculator.rollup(m_itemKey.getObjID(), Math.max(0, m_changeId));
        ObjectAgent.invalidate(m_itemKey);
    }
}
