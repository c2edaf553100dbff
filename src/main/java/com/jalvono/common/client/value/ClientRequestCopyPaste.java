/*
 * Serializable request describing a paste of copied rows into a destination table. One constructor
 * names the source by object key and table ID, along with the source row node IDs. The other, for
 * cell-to-cell copies, takes only the destination table, row node IDs and warning masks, so the
 * source key stays null and the source table ID stays -1. Neither constructor takes the version
 * number, parent node, parent row ID or format attribute IDs; these are filled through setters
 * afterwards.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

public class ClientRequestCopyPaste
    implements Serializable
{
    private int m_destTableID;
    private CMObjectKey m_sourceObjectKey;
    /**
     * Stays -1 when the cell-copy constructor is used, because only the full constructor assigns
     * it.
     */
    private int m_sourceTableID = -1;
    private CMWarning[] m_warningMask;
    private INodeID[] m_sourceRowNodeIDs;
    /**
     * Reads as 9999 until setVersionNum is called; neither constructor changes it.
     */
    private int m_versionNum = 9999;
    /**
     * Left at 0 unless setSourceParentRowID is called.
     */
    private int m_sourceParentRowID;
    private int[] format_attIds;
    private INodeID parentNodeID = null;

    public ClientRequestCopyPaste(int desTableID,CMObjectKey sourceObjectKey,
                                  int sourceTableID,CMWarning[] warningMask,INodeID[] sourceRowNodeIDs)
    {
        m_destTableID = desTableID;
        m_sourceObjectKey = sourceObjectKey;
        m_sourceTableID = sourceTableID;
        m_warningMask = warningMask;
        m_sourceRowNodeIDs = sourceRowNodeIDs;
    }
    //used to support cell copy to other cells
    public ClientRequestCopyPaste(int desTableID, INodeID[] sourceRowNodeIDs,
                                  CMWarning[] warningMask)
    {
        m_destTableID = desTableID;
        m_sourceRowNodeIDs = sourceRowNodeIDs;
        m_warningMask = warningMask;
    }

    public void setDesTableID(int dTableID)
    {
        m_destTableID = dTableID;
    }

    public int getDesTableID()
    {
        return m_destTableID;
    }

    public void setSourceObjectKey(CMObjectKey sObjectKey)
    {
        m_sourceObjectKey = sObjectKey;
    }

    public CMObjectKey getSourceObjectKey()
    {
        return m_sourceObjectKey;
    }

    public void setSourceTableID(int sTableID)
    {
        m_sourceTableID = sTableID;
    }

    public int getSourceTableID()
    {
        return m_sourceTableID;
    }

    public CMWarning[] getWarningMask()
    {
        return m_warningMask;
    }

    public void setWarningMask(CMWarning[] mask)
    {
        m_warningMask = mask;
    }

    public void setSourceRowNodeIDs(INodeID[] sourceRowNodeIDs)
    {
        m_sourceRowNodeIDs = sourceRowNodeIDs;
    }

    public INodeID[] getSourceRowNodeIDs()
    {
        return m_sourceRowNodeIDs;
    }
    public void setParentNodeID(INodeID nodeID)
    {
    	parentNodeID = nodeID;
    }
    public INodeID getParentNodeID()
    {
    	return parentNodeID;
    }
    
    /**
     * Format attribute IDs stay null unless setFormatAttIds is called.
     */
    public int[] getFormatAttIds()
    {
        return this.format_attIds;
    }

    public void setFormatAttIds(int[] ids)
    {
        this.format_attIds = ids;
    }
    public void setVersionNum(int versionNum)
    {
        m_versionNum = versionNum;
    }

    public int getSourceParentRowID()
    {
        return m_sourceParentRowID;
    }

    public void setSourceParentRowID(int sourceParentRowID)
    {
        m_sourceParentRowID = sourceParentRowID;
    }

    public int getVersionNum()
    {
        return m_versionNum;
    }

}
