/*
 * Holds one row of object data: display cells with a parallel readability array, the object's row
 * ID, ID, class and site, a flag set, and tree data such as level and parent row. copyCat resizes
 * the cell arrays to a visible count, and expandCat grows them at the start or the end. Both begin
 * from initRow, so subclasses override it to return their own type and then add their own fields.
 * formatColumn reorders cells to a new attribute list through setCellRelatedDataFromOldRow, which
 * is another override point.
 */
package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

import java.io.Serializable;
import java.util.List;

// ---------------------------------------------------------------------------
//  VORow.java
// ---------------------------------------------------------------------------
public class VORow
    implements Serializable, IBaseRow
{

    // ---------------------------------------------------------------------------
    public VORow()
    {
    }

    // ---------------------------------------------------------------------------
    public VORow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
    {
        m_rowID = rowID;
        m_objID = objID;
        m_objClass = objClass;
        m_objSubClass = 0;
        // The row keeps flags.copyCat() rather than the passed object; null gives a new empty flag
        // set.
        m_flags = flags != null ? flags.copyCat() : new CMObjectFlags();
        m_cells = new VOCell[cellCtr];
        m_readables = new boolean[cellCtr];
        m_displayNoPrivilegeField = true;
        // Every cell starts readable while the cells themselves stay null.
        for(int ii = 0; ii < cellCtr; ii++)
            m_readables[ii] = true;

    }

    // ---------------------------------------------------------------------------
    protected VORow initRow()
    {
        // Subclasses override this so copyCat and expandCat create an instance of the right type,
        // which their own overrides then cast back.
        return new VORow();
    }

    // ---------------------------------------------------------------------------
    public VORow copyCat()
    {
        return copyCat(getCellCtr());
    }

    // ---------------------------------------------------------------------------
    public VORow copyCat(int nVisible)
    {
        VORow row = initRow();
        int size = getCellCtr();
        row.m_cells = new VOCell[nVisible];
        row.m_readables = new boolean[nVisible];
        // Truncates or pads. A 5-cell row copied with nVisible 3 keeps cells 0 to 2. With nVisible
        // 7 it keeps all 5, and slots 5 and 6 stay null with readability false.
        if(size > 0)
            if(size >= nVisible)
            {
                System.arraycopy(m_cells, 0, row.m_cells, 0, nVisible);
                System.arraycopy(m_readables, 0, row.m_readables, 0, nVisible);
            } else
            {
                System.arraycopy(m_cells, 0, row.m_cells, 0, size);
                System.arraycopy(m_readables, 0, row.m_readables, 0, size);
            }
        row.m_rowID = m_rowID;
        row.m_objID = m_objID;
        row.m_siteID = m_siteID;
        row.m_siteClass = m_siteClass;
        row.m_objClass = m_objClass;
        // Flags go through copyCat, while the source ID array, key and thumbnail list are assigned
        // by reference and so shared with the original. Version, parent object and the formatted
        // mark are not carried over.
        row.m_flags = m_flags.copyCat();
        row.m_objSubClass = m_objSubClass;
        row.m_level = m_level;
        row.m_parentRowID = m_parentRowID;
        row.m_changeKey = m_changeKey;
        row.m_source_ids = m_source_ids;
        row.m_key = m_key;
        row.m_rowDisplaName = m_rowDisplaName;
        row.thumbnailIDs = thumbnailIDs;
        row.m_displayNoPrivilegeField = m_displayNoPrivilegeField;
        return row;
    }

    // ---------------------------------------------------------------------------
    public VORow expandCat(int size, boolean insertAtEnd)
    {
        // Built first, but discarded when the row does not grow.
        VORow row = initRow();
        // Empty here; a hook for subclasses to copy their own values onto the new row.
        copyVORowValue(row);
        int cellCnt = getCellCtr();
        // Not growing falls back to copyCat, so a size below the cell count truncates from the end
        // whatever insertAtEnd says.
        if(cellCnt >= size)
            return copyCat(size);
        // With no existing cells, the new row's arrays stay null because initRow uses the
        // no-argument constructor, and getCellCtr reports 0 for it.
        if(cellCnt > 0)
        {
            row.m_cells = new VOCell[size];
            row.m_readables = new boolean[size];
            // insertAtEnd false shifts old cells to the end: growing 3 cells to 5 puts them in 2
            // to 4 and leaves 0 and 1 as new. With true they stay in 0 to 2, and 3 and 4 are new.
            int copyStart = insertAtEnd ? 0 : size - cellCnt;
            for(int ii = 0; ii < cellCnt; ii++)
            {
                row.m_cells[ii + copyStart] = m_cells[ii];
                row.m_readables[ii + copyStart] = m_readables[ii];
            }

            int insertStart = insertAtEnd ? cellCnt : 0;
            int insertEnd = insertAtEnd ? size : size - cellCnt;
            // Unlike the padding in copyCat, inserted cells are marked readable.
            for(int ii = insertStart; ii < insertEnd; ii++)
            {
                row.m_cells[ii] = null;
                row.m_readables[ii] = true;
            }

        }
        // Unlike copyCat, this path does not copy the source IDs, display name or thumbnail list.
        row.m_rowID = m_rowID;
        row.m_objID = m_objID;
        row.m_siteID = m_siteID;
        row.m_siteClass = m_siteClass;
        row.m_objClass = m_objClass;
        row.m_flags = m_flags.copyCat();
        row.m_objSubClass = m_objSubClass;
        row.m_level = m_level;
        row.m_parentRowID = m_parentRowID;
        row.m_changeKey = m_changeKey;
        row.m_key = m_key;
        row.m_displayNoPrivilegeField = m_displayNoPrivilegeField;
        return row;
    }

    protected void copyVORowValue(VORow newRow)
    {
    }

    // ---------------------------------------------------------------------------
    public int getCellCtr()
    {
        // A row from the no-argument constructor has null cells and counts as zero wide.
        return m_cells == null ? 0 : m_cells.length;
    }

    // ---------------------------------------------------------------------------
    public VOCell getCellValue(int col)
    {
        // A column past the end yields null; a negative column still throws.
        return m_cells != null && m_cells.length > col ? m_cells[col] : null;
    }

    public String getValue(int col)
    {
        // No bounds check here, so an out-of-range column throws.
        return m_cells != null && m_cells[col] != null ? m_cells[col].getDisplayString() : null;
    }

    public void setValue(int col, VOCell value)
    {
        // Ignored on a row without cells.
        if(m_cells != null)
            m_cells[col] = value;
    }

    public boolean isSet(int offset)
    {
        return m_flags.get(offset);
    }

    // ---------------------------------------------------------------------------
    public void setCellReadability(int col, boolean readabilityFlag)
    {
        // Marking a cell unreadable also drops its value; setCellReadabilityForThumbnail changes
        // the flag without doing that.
        m_readables[col] = readabilityFlag;
        if(!readabilityFlag)
            m_cells[col] = null;
    }

	public void setDisplayNoPrivilegeField(boolean displayNoPrivilegeField)
	{
		m_displayNoPrivilegeField = displayNoPrivilegeField ;
	}
	
	public boolean getDisplayNoPrivilegeField()
	{
		return m_displayNoPrivilegeField ;
	}

    // ---------------------------------------------------------------------------
    public boolean getCellReadability(int col)
    {
        return m_readables[col];
    }

    // ---------------------------------------------------------------------------
    public CMObjectKey getObjKey()
    {
        return new CMObjectKey(m_objClass, m_objID);
    }

    // ---------------------------------------------------------------------------
    public int getObjID()
    {
        return m_objID;
    }

    public void setObjID(int objID)
    {
        m_objID = objID;
    }

    // ---------------------------------------------------------------------------
    public int getObjClass()
    {
        return m_objClass;
    }

    // ---------------------------------------------------------
    public int getObjSubclass()
    {
        // Zero means no subclass was set, so the class ID is returned in its place.
        return m_objSubClass == 0 ? m_objClass : m_objSubClass;
    }

    public void setObjClass(int classID)
    {
        m_objClass = classID;
    }

    // ---------------------------------------------------------
    public void setObjSubClass(int subClassID)
    {
        m_objSubClass = subClassID;
    }

    // ---------------------------------------------------------
    public int getID()
    {
        return m_rowID;
    }

    public void setID(int rowID)
    {
        m_rowID = rowID;
    }

    // ---------------------------------------------------------------------------
    public void setFlag(int offset, boolean val)
    {
        if(val)
            m_flags.set(offset);
        else
            m_flags.clear(offset);
    }

    // ---------------------------------------------------------------------------
    public void setFlags(byte byteFlags[])
    {
        // Changes the existing flag object in place. setFlags(CMObjectFlags) instead replaces the
        // reference and shares it with the caller, and clearAllFlags swaps in a new empty set.
        m_flags.setFlags(byteFlags);
    }

    // ---------------------------------------------------------------------------
    public void setFlags(String flags)
    {
        m_flags.setFlags(flags);
    }

    // ---------------------------------------------------------------------------
    public void setFlags(CMObjectFlags flags)
    {
        m_flags = flags;
    }

    // ---------------------------------------------------------------------------
    public CMObjectFlags getFlags()
    {
        return m_flags;
    }

    // ---------------------------------------------------------------------------
    public void clearAllFlags()
    {
        m_flags = new CMObjectFlags();
    }

    // ---------------------------------------------------------------------------
    public void setVersion(int version)
    {
        m_version = version;
    }

    // ---------------------------------------------------------------------------
    public int getVersion()
    {
        return m_version;
    }

    // ---------------------------------------------------------------------------
    public int getSiteID()
    {
        return m_siteID;
    }

    public void setSiteID(int id)
    {
        m_siteID = id;
    }

    // ---------------------------------------------------------------------------
    public int getSiteClass()
    {
        return m_siteClass;
    }

    public void setSiteClass(int siteClass)
    {
        m_siteClass = siteClass;
    }

    // ---------------------------------------------------------------------------
    public void dump()
    {
    }

    // ---------------------------------------------------------------------------
    public String toString()
    {
        // Lists each cell with its readability; a row with null cells prints only the identifying
        // fields.
        StringBuffer strbuf = new StringBuffer();
        strbuf.append("row id: ").append(m_rowID);
        strbuf.append(" class : ").append(m_objClass);
        strbuf.append(" id: ").append(m_objID);
        strbuf.append(" flags: ").append(m_flags);
        strbuf.append(" site id: ").append(m_siteID);
        strbuf.append(" values: ");
        if(m_cells != null)
        {
            int cellCount = getCellCtr();
            for(int ii = 0; ii < cellCount; ii++)
            {
                strbuf.append(m_cells[ii]).append("/").append("(readable: ").append(m_readables[ii]).append(")");
                strbuf.append(", ");
            }

        }
        return strbuf.toString();
    }

    public VORow getVORow()
    {
        return this;
    }

    public String getDisplayName()
    {
        return m_rowDisplaName;
    }

    public void setDisplayName(String value)
    {
        m_rowDisplaName = value;
    }

    public CMObjectKey getChangeKey()
    {
        return m_changeKey;
    }

    public void setChangeKey(CMObjectKey key)
    {
        m_changeKey = key;
    }

    public int getLevel()
    {
        return m_level;
    }

    public void setLevel(int l)
    {
        m_level = l;
    }

    public int getParentRowID()
    {
        return m_parentRowID;
    }

    public void setParentRowID(int rid)
    {
        m_parentRowID = rid;
    }

    public CMObjectKey getParentObject()
    {
        return m_parentObject;
    }

    public void setParentObject(CMObjectKey parentObject)
    {
        m_parentObject = parentObject;
    }

    public VOCell getCellValueSDK(int col)
    {
        return getCellValue(col);
    }

    public INodeID getKey()
    {
        return m_key;
    }

    public void setKey(INodeID key)
    {
        m_key = key;
    }

    public void setSourceObjects(CMObjectID ids[])
    {
        m_source_ids = ids;
    }

    public CMObjectID[] getSourceObjects()
    {
        return m_source_ids;
    }

    public CMObjectID getSourceObject(int classID)
    {
        // The row's own class answers with a new ID built from its object ID. Otherwise the first
        // source ID of that class is returned, or null when none matches or there are no source
        // IDs.
        if(classID == m_objClass)
            return new CMObjectID(classID, m_objID);
        if(m_source_ids == null)
            return null;
        for(int i = 0; i < m_source_ids.length; i++)
            if(m_source_ids[i].getObjClass() == classID)
                return m_source_ids[i];

        return null;
    }

    public void setFormated(boolean formated)
    {
        m_formated = formated;
    }

    public boolean isFormated()
    {
        return m_formated;
    }

    public VORow formatColumn(int newAtts[], int oldAtts[])
    {
        // Null newAtts, or a row already marked formatted, returns this row rather than a copy;
        // this method does not set the formatted mark itself.
        if(newAtts == null || m_formated)
            return this;
        int count = oldAtts.length;
        int newCount = newAtts.length;
        VORow newRow = copyCat(newCount);
        // Each target column is cleared, then filled from every old column with the same attribute
        // ID, so the last match wins. With oldAtts {10, 20, 30} and newAtts {30, 10}, column 0
        // takes old column 2 and column 1 takes old column 0. Readability of unmatched columns is
        // left as copyCat set it.
        for(int i = 0; i < newCount; i++)
        {
            newRow.setValue(i, null);
            int newAttID = newAtts[i];
            for(int j = 0; j < count; j++)
                if(oldAtts[j] == newAttID)
                    newRow.setCellRelatedDataFromOldRow(i, this, j);

        }

        return newRow;
    }

    protected void setCellRelatedDataFromOldRow(int i, VORow oldRow, int oldIndex)
    {
        // Value first, then readability, so copying an unreadable cell leaves it null.
        setValue(i, oldRow.getCellValue(oldIndex));
        setCellReadability(i, oldRow.getCellReadability(oldIndex));
    }

    public List getThumbnailIDs()
    {
        return thumbnailIDs;
    }

    public void setThumbnailIDs(List thumbnailIDs)
    {
        this.thumbnailIDs = thumbnailIDs;
    }

    protected int m_rowID;
    protected int m_objID;
    protected int m_objClass;
    protected int m_version;
    protected int m_siteID;
    /**
     * Default for rows built here; copyCat and expandCat take the source row's value instead.
     */
    protected int m_siteClass = 11760;
    protected CMObjectKey m_changeKey = null;
    protected CMObjectFlags m_flags;
    protected VOCell m_cells[];
    protected boolean m_readables[];
    protected boolean m_displayNoPrivilegeField = true;
    protected int m_objSubClass;
    protected String m_rowDisplaName;
    private int m_level;
    private int m_parentRowID;
    private CMObjectKey m_parentObject;
    private INodeID m_key;
    private CMObjectID m_source_ids[];
    /**
     * Set only through setFormated; formatColumn reads it, and copies start with false.
     */
    protected boolean m_formated = false;
    private List thumbnailIDs;

	public void setCellReadabilityForThumbnail(int col, 
			boolean readabilityFlag) {
		// Unlike setCellReadability, the cell value is kept when the flag is cleared.
		m_readables[col] = readabilityFlag;
	}
}
