/*
 * Holds one row of a redline table, with the plain row data coming from BaseRow. Redline data is
 * split between fields kept here (change-in and change-out IDs, parent row, child row IDs, history
 * ID, revision number, branch, latest-revision flag) and a VORedlineRow that most redline
 * accessors simply delegate to. initVORow creates that VORedlineRow and keeps a typed reference to
 * it, and copyCat carries both kinds of state into a duplicate. Child row IDs are kept as an int
 * array that setChild and unsetChild rebuild through IntArray.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.RedlineInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IntArray;

import java.util.Date;

/**
 * Class that holds the cell data for a row in the BaseRedlineTable.  Inherits
 * much of its behavior from BaseRow.
 * <p>
 */
public class BaseRedlineRow extends BaseRow
{
    public BaseRedlineRow()
    {
    }

    public BaseRedlineRow(int cellCtr, int rowID, int dname,
          int dtype, CMObjectFlags flag)
    {
        super(cellCtr, rowID, dname, dtype, flag);
    }

    /**
     * Creates the redline value row and caches it in m_voRedRow, so the status, new-ID, red-cell,
     * level and baseline accessors below have a typed target; the base class only sees it as a
     * VORow.
     */
    public VORow initVORow(int cellCtr, int rowID, int dname, int dtype,
          CMObjectFlags flag)
    {
        return (m_voRedRow =
              new VORedlineRow(cellCtr, rowID, dname, dtype, flag));
    }

    /**
     * Makes the base class create BaseRedlineRow instances wherever it asks for a fresh row, which
     * is what lets copyCat cast its duplicate.
     */
    protected BaseRow initRow()
    {
        return new BaseRedlineRow();
    }

    public BaseRow copyCat(int nVisible)
    {
        BaseRedlineRow dupRow;

        // The cast needs super.copyCat to return a BaseRedlineRow; a row from the no-argument
        // constructor starts with every redline field at its default.
        dupRow = (BaseRedlineRow) super.copyCat(nVisible);

        dupRow.m_changeIn = m_changeIn;
        dupRow.m_changeOut = m_changeOut;
        dupRow.m_parentRow = m_parentRow;
        dupRow.m_history = m_history;
        // Only the array reference is copied, so the original and the duplicate point at the same
        // children array until one of them replaces it.
        dupRow.m_children = m_children;
        dupRow.m_revNumber = m_revNumber;
        dupRow.m_branchID = m_branchID;
        dupRow.m_latestRevFlag = m_latestRevFlag;
        
        // Without this, the duplicate's m_voRedRow would stay null and every delegating accessor
        // on the copy would throw a NullPointerException.
        dupRow.m_voRedRow = (VORedlineRow) dupRow.getVORow();

        return dupRow;
    }

    public CMObjectID getChangeIn()
    {
        return m_changeIn;
    }

    public CMObjectID getChangeOut()
    {
        return m_changeOut;
    }

    public void setChangeIn(CMObjectID changeID)
    {
        m_changeIn = changeID;
    }

    public void setChangeOut(CMObjectID changeID)
    {
        m_changeOut = changeID;
    }

    /**
     * Sets the local parent row that getParent and getInfo return; this is separate from the
     * parent row ID stored in the VO row by setParentRowID.
     */
    public void setPriorRow(int priorRow)
    {
        m_parentRow = priorRow;
    }

    /**
     * Builds a new RedlineInfo on each call from the change-in, change-out and parent row only;
     * revision, branch and children are not included.
     */
    public RedlineInfo getInfo()
    {
        RedlineInfo rdlInfo = new RedlineInfo();

        rdlInfo.setChangeIn(m_changeIn);
        rdlInfo.setChangeOut(m_changeOut);
        rdlInfo.setParentRow(m_parentRow);

        return rdlInfo;
    }

    /**
     * Throws NullPointerException when no child was ever added, and an index error outside 0 to
     * getChildrenCount() - 1, so callers should check the count first.
     */
    public int getChild(int idx)
    {
        return m_children[idx];
    }

    public int getChildrenCount()
    {
        // A row with no children has a null array, which is reported as zero children.
        if (m_children == null)
            return 0;
        else
            return m_children.length;
    }

    public int getParent()
    {
        return m_parentRow;
    }

    /**
     * Rebuilds the children array with the new ID appended, e.g. [4, 7] plus 9 becomes [4, 7, 9].
     */
    public void setChild(int child)
    {
        IntArray newChildren = new IntArray(m_children);

        newChildren.append(child);
        m_children = newChildren.getArray();
    }

    public void unsetChild(int child)
    {
        // find old child and remove it.
        // do this by creating a set of integers, using the existing
        // array of children as the initializer.  remove() does nothing
        // if its argument is not in the set. otherwise, it removes.
        // afterward, toArray() creates an array with the remaining elements.
        IntArray newChildren = new IntArray(m_children);

        newChildren.remove(child);
        m_children = newChildren.toArray();
    }

    public void setChangeHistoryID(int eventID)
    {
    m_history = eventID;
    }

    public int getChangeHistoryID()
    {
    return m_history;
    }

    public void setStatus(int status)
    {
        // These accessors hold no state here; they need m_voRedRow to have been set by initVORow
        // or copyCat.
        m_voRedRow.setStatus(status);
    }

    public void setNewRowID(int id)
    {
        m_voRedRow.setNewRowID(id);
    }

    public void setNewObjID(int id)
    {
        m_voRedRow.setNewObjID(id);
    }

    public void setNewObjClass(int cid)
    {
        m_voRedRow.setNewObjClass(cid);
    }

    public int getStatus()
    {
        return m_voRedRow.getStatus();
    }

    public int getNewRowID()
    {
        return m_voRedRow.getNewRowID();
    }

    public int getNewObjID()
    {
        return m_voRedRow.getNewObjID();
    }

    public int getNewObjClass()
    {
        return m_voRedRow.getNewObjClass();
    }

    public VOCell getRedCellValue(int col)
    {
        return m_voRedRow.getRedCellValue(col);
    }

    public boolean getRedCellReadability(int col)
    {
        return m_voRedRow.getRedCellReadability(col);
    }

    public void setRedCellValue(int col, VOCell value)
    {
        m_voRedRow.setRedCellValue(col, value);
    }

    public void setRedCellReadability(int col, boolean isReadable)
    {
        m_voRedRow.setRedCellReadability(col, isReadable);
    }

    public boolean getCellRedlined(int col)
    {
        return m_voRedRow.getCellRedlined(col);
    }

    public void setCellRedlined(int col, boolean isRedlined)
    {
        m_voRedRow.setCellRedlined(col, isRedlined);
    }

    public int getChangeClass()
    {
        return m_voRedRow.getChangeClass();
    }

    public int getChangeObjID()
    {
        return m_voRedRow.getChangeObjID();
    }

    public void setChangeObjID(int id)
    {
        m_voRedRow.setChangeObjID(id);
    }

    public void setChangeClass(int id)
    {
        m_voRedRow.setChangeClass(id);
    }

    public void setRevNumber(String number) 
    {
        // Revision number, branch ID and latest-revision flag live in this object rather than in
        // the VO row, and copyCat copies them explicitly.
        m_revNumber=number;    
    }
    public String getRevNumber()
    {
        return m_revNumber;    
    }

    public void setBranchID(int id) 
    {
        m_branchID=id;
        
    }
    public int getBranchID()
    {
        return m_branchID;
        
    }

    public void setLatestRevFlag(int flag) 
    {
        m_latestRevFlag=flag;
    }
    public int getLatestRevFlag()
    {
        return m_latestRevFlag;    
    }
    
    public void setLevel(int l)
    {
    	m_voRedRow.setLevel(l);
    }
    
    public int getLevel()
    {
    	return m_voRedRow.getLevel();
    }

    /**
     * Reads the VO row's parent ID, which is independent of m_parentRow returned by getParent.
     */
    public int getParentRowID()
    {
        return m_voRedRow.getParentRowID();
    }
    
    public void setParentRowID( int rid )
    {
        m_voRedRow.setParentRowID(rid);
    }

    public void setRefDesigDiff(Object [] diffObjects)
    {
        m_voRedRow.setRefDesigDiff(diffObjects);
    }

    public Object [] getRefDesigDiff()
    {
        return m_voRedRow.getRefDesigDiff();
    }

    public void setBaselineDate(Date bDate)
    {
        m_voRedRow.setBaselineDate(bDate);
    }

    public Date getBaselineDate()
    {
        return m_voRedRow.getBaselineDate();
    }

    /**
     * copyCat does not copy this field, so a duplicate row starts with 0 here.
     */
    public int getLatestChangeID()
    {
        return m_latestChangeID;
    }

    public void setLatestChangeID( int changeID )
    {
        this.m_latestChangeID = changeID;
    }

    /**
     * Typed reference to the same VO row the base class holds, assigned by initVORow and refreshed
     * by copyCat.
     */
    private VORedlineRow m_voRedRow;

    private CMObjectID m_changeIn = null;
    private CMObjectID m_changeOut = null;

    /**
     * Parent row ID from setPriorRow; 0 until set.
     */
    private int m_parentRow = 0;

    /**
     * Child row IDs; stays null until setChild or unsetChild assigns an array.
     */
    private int [] m_children;

    private int m_history;

    private String m_revNumber;
    private int m_branchID = 0;
    /**
     * Starts at -1 until setLatestRevFlag is called.
     */
    private int m_latestRevFlag = -1;

    private int m_latestChangeID;
}
