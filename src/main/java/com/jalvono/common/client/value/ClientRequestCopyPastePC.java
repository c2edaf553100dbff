/*
 * Extends the copy-paste request with revision and site keys for both sides of the paste. The full
 * constructor passes the source key, table ID, row node IDs and warning masks to
 * ClientRequestCopyPaste and then stores all four keys. The cell-copy constructor stores only the
 * destination keys, so the source revision and site keys stay null until their setters are called.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

public class ClientRequestCopyPastePC
    extends ClientRequestCopyPaste
{
    private CMObjectKey m_destRevKey;
    private CMObjectKey m_destSiteKey;
    private CMObjectKey m_sourceRevKey;
    private CMObjectKey m_sourceSiteKey;

    public ClientRequestCopyPastePC(CMObjectKey destRevKey,
                                    CMObjectKey destSiteKey,int desTableID,CMObjectKey sourceObjectKey,
                                    CMObjectKey sourceRevKey,CMObjectKey sourceSiteKey,int sourceTableID,
                                    INodeID[] sourceRowNodeIDs,CMWarning[] warningMask)
    {
        // The base constructor takes the warning mask before the row node IDs, which is the
        // reverse of this constructor's parameter order.
        super(desTableID,sourceObjectKey,sourceTableID,warningMask,sourceRowNodeIDs);
        m_destRevKey = destRevKey;
        m_destSiteKey = destSiteKey;
        m_sourceRevKey = sourceRevKey;
        m_sourceSiteKey = sourceSiteKey;
    }

    public ClientRequestCopyPastePC(CMObjectKey destRevKey,
                                    CMObjectKey destSiteKey, int desTableID, INodeID[] sourceRowNodeIDs,
                                    CMWarning[] warningMask)
    {
        super(desTableID,sourceRowNodeIDs,warningMask);
        m_destRevKey = destRevKey;
        m_destSiteKey = destSiteKey;
    }

    /**
     * The setters and getters use the Des prefix while the fields use dest; both refer to the
     * destination keys.
     */
    public void setDesRevKey(CMObjectKey dRevKey)
    {
        m_destRevKey = dRevKey;
    }

    public CMObjectKey getDesRevKey()
    {
        return m_destRevKey;
    }

    public void setDesSiteKey(CMObjectKey dSiteKey)
    {
        m_destSiteKey = dSiteKey;
    }

    public CMObjectKey getDesSiteKey()
    {
        return m_destSiteKey;
    }

    public void setSourceRevKey(CMObjectKey sRevKey)
    {
        m_sourceRevKey = sRevKey;
    }

    public CMObjectKey getSourceRevKey()
    {
        return m_sourceRevKey;
    }

    public void setSourceSiteKey(CMObjectKey sSiteKey)
    {
        m_sourceSiteKey = sSiteKey;
    }

    public CMObjectKey getSourceSiteKey()
    {
        return m_sourceSiteKey;
    }
}
