/*
 * Keeps a table of rows in an ordered list, optionally indexed by an Integer row-ID map, with
 * column metadata that maps attribute IDs to column positions. Methods that take a row ID go
 * through the map when one exists and scan the list otherwise. Methods that take a row index read
 * the list position directly. The append, update and remove methods keep map and list in step, but
 * the map holds the row object passed in while the list may hold that row's VORow. The copy
 * methods carry the settings over to a new table whose row list starts empty.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.pc.cmserver.base.BaseRelationshipsRow;
import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implemention of VOTable which contains VORows.
 * 
 */
public class VOTable implements Serializable, IBaseServerTable, IBaseClientTable {
    /**
     * Column info starts empty, and a map is built only when isClientHashMap says so. It returns
     * false in this class, so a plain VOTable looks up rows by scanning the list unless a subclass
     * overrides it.
     */
    public VOTable(int tableID) {
        m_tableID = tableID;
        m_info = new VOTableColumnInfo();
        if (isClientHashMap()) {
            m_map = new HashMap();
        } else {
            m_map = null;
        }
        m_list = new ArrayList();
        m_flexIsLoaded = false;
    }

    /**
     * Used by initTable and initTableInServer; it leaves m_info, m_map and m_list null, so each
     * copy method must assign them before the new table is used.
     */
    private VOTable() {
        m_flexIsLoaded = false;
    }
    
    /**
     * Walks through the rows of the table without producing any output.
     */
    public void dump() {
        int attCtr = 0;
        
        if (null != m_info.getAttIDList())
            attCtr = m_info.getAttIDList().length;

        // iterate through each row
        Iterator  iter = getIterator();
        while (iter.hasNext()) {
            iter.next();
        }
    }
    /**
     * Builds a multi-line description: a header with class, table ID, writable flag and
     * missing-row count, then column and edit info, then one line per list entry numbered from 0
     * in list order.
     */
    public String toString() {
    	StringBuffer strbuf = new StringBuffer();
    	strbuf.append("table class: ").append(getClass().getName());
    	strbuf.append(" table id:" + m_tableID);
    	strbuf.append(" writable: " + m_isTableWritable);
    	strbuf.append(" row missing: " + m_rowMissing);
    	strbuf.append("\n");
    	strbuf.append("column info:").append(m_info);
    	strbuf.append("\n");
    	strbuf.append("edit info:").append(m_editInfo);
        strbuf.append("\n");
    	Iterator iter = getIterator();
    	int index = 0;
    	while(iter.hasNext()){
    		Object row = iter.next();
    		strbuf.append("row ").append(index).append(": ").append(row).append("\n");
    		index++;
    	}
    	return strbuf.toString();
    }
    /**
     * The default sort attribute field starts at -1 until this is called.
     */
    public void setDefaultSortAttr(int sortAttr) {
        m_defaultSortAttr = sortAttr;
    }
    public int getDefaultSortAttr() {
       return m_defaultSortAttr;
    }
    public byte getDefaultSortOrder() {
        return m_defaultSortOrder;
    }
    public void setDefaultSortOrder(byte sortOrder) {
        m_defaultSortOrder = sortOrder;
    }
    
     /**
      * Consulted by copy and copyCat, so a copy made through them gets a row-ID map even when the
      * source had none.
      */
     public boolean isServerHashMap()
        {
            return true;
        }
        /**
         * Consulted by the public constructor; returning false here means a newly built table has
         * no map.
         */
        public boolean isClientHashMap()
        {
            return false;
        }

	public int getTableID()
    {
        return m_tableID;
    }

	/**
	 * @return an array of column attribute ids
	 */
    public int[] getAttIDList()
    {
        // Null when no column info or no attribute list has been set.
        if (m_info != null)
        {
            return m_info.getAttIDList();
        }
        return null;
    }

    /**
     * Requires m_info to be non-null, unlike getAttIDList.
     */
    public int[] getAttTypeList()
    {
        return m_info.getAttTypeList();
    }

    public int getAttCtr()
    {
        // Returns 0 when either the column info or its attribute list is missing.
        if (m_info != null && m_info.getAttIDList() != null)
        {
            return m_info.getAttIDList().length;
        }
        return 0;
    }

    /**
     * Returns the position of the first matching attribute ID, or -1. With the list {10, 20, 30},
     * attID 20 gives 1 and attID 40 gives -1; if an ID appears twice, the first position wins.
     */
    public int findColumn(int attID)
    {
        int[] attList = m_info.getAttIDList();
        if (attList == null)
            return -1;

        boolean result = false;
        int attCtr = attList.length;

        // perform a simple linear search to see if attribute exists
        for (int ctr = 0; ctr != attCtr; ctr++)
        {
            if (attList[ctr] == attID)
            {
                return ctr;
            }
        }
        return -1;
    }
    public boolean isAttVisible(int attID)
    {
        int col = findColumn(attID);
        // A column counts as visible only when its index is below getNumberVisibleClientColumen();
        // setAttList sets that count to the full length of the list, so trailing columns become
        // hidden only after setNumberVisibleClientColumen lowers it.
        if(col >= 0 && col < getNumberVisibleClientColumen())
        {
            return true;
        }
        return false;
    }
    /**
     * Looks the row up by row ID, not by position. Returns null when the row is missing, the
     * attribute has no column, or the cell is null.
     */
    public String getStringValueByAtt(int attID, int rowID)
    {
        IBaseRow pRow = getRow(rowID);
        if (pRow != null)
        {
            int col = findColumn(attID);
            if (col != -1)
            {
                VOCell cell = pRow.getCellValue(col);
                return cell == null ? null : cell.getValueString();
            }
        }
        return null;
    }

    /**
     * The column index is passed straight to the row without any range check.
     */
    public String getStringValueByCol(int col, int rowID)
    {
        IBaseRow pRow = getRow(rowID);
        if (pRow != null)
        {
            VOCell cell = pRow.getCellValue(col);
            return cell == null ? null : cell.getValueString();
        }
        return null;
    }

    /**
     * Requires a row with this ID to exist, since the looked-up row is used without a null check.
     */
    public VOCell getCellValueByColAtRow(int col, int rowID)
    {
        IBaseRow pRow = getRow(rowID);
        return pRow.getCellValue(col);
    }

    /**
     * Returns null for an unknown attribute, but like the column variant it requires the row to
     * exist.
     */
    public VOCell getCellValueByAttAtRow(int attID, int rowID)
    {
        IBaseRow pRow = getRow(rowID);
        int col = findColumn(attID);
        if (col < 0)
            return null;
        return pRow.getCellValue(col);
    }

    /**
     * Takes a list position rather than a row ID; an index outside the list makes ArrayList throw
     * IndexOutOfBoundsException, while a null entry yields null.
     */
    public String getValueByAtt(int attID, int rowIndex)
    {
        IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
        if (pRow != null)
        {
            int col = findColumn(attID);
            if(col != -1)
                return pRow.getValue(col);
        }
        return null;
    }

    public VOCell getCellValueByAtt(int attID, int rowIndex)
    {
        IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
        if (pRow != null)
        {
            int col = findColumn(attID);
            if(col != -1)
                return pRow.getCellValue(col);
        }
        return null;
    }

    /**
     * Position-based like getValueByAtt, and the column is not range-checked.
     */
    public String getValueByCol(int col, int rowIndex)
    {
        IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
        if (pRow != null)
        {
            return pRow.getValue(col);
        }
        return null;
    }

    public VOCell getCellValueByCol(int col, int rowIndex)
    {
        IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
        if (pRow != null)
        {
            return pRow.getCellValue(col);
        }
        return null;
    }

    public int getRowCtr()
    {
        // Counts every list entry, including rows whose object ID is 0.
        return m_list.size();
    }
    public boolean rowsEmpty()
    {
        // a table may contain rows without values, so rows with object id 0 count as empty
    	Iterator  iter = getIterator();
    	// With no rows at all the loop never runs, so an empty table also counts as empty.
    	while (iter.hasNext())
    	{
    	    IBaseRow row = (IBaseRow)iter.next();
    	    if (row.getObjID() != 0)
    	        return false;
    	}
    	return true;
    }

    public IBaseRow getRow(int rowID)
    {
    	// When a map exists its answer is final, so a row that is only in the list is not found.
    	// The map holds the row given to appendRow, which may not be the object stored in the
    	// list.
    	if (m_map != null)
        {
            return (IBaseRow)m_map.get(new Integer(rowID));
        }

    	// Without a map, the first non-null entry whose ID matches wins.
    	int listsize = m_list.size();

        // use a simple linear search to locate row with rowID
        for (int i = 0; i != listsize; ++i)
        {
            IBaseRow cRow = (IBaseRow)m_list.get(i);
            if (cRow != null && cRow.getID() == rowID)
            {
            	return cRow;
            }
        }
        return null;
    }
    public IBaseRow getRow(INodeID rowID)
    {
        // RowID keys are routed to the integer lookup. Any other key is matched by comparing its
        // getId() with each row key's getId(), so the key's ID must be non-null and each row must
        // have a key.
        if (rowID instanceof RowID)
        {
            return getRow(((RowID)rowID).getRowId());
        }
        
        int listsize = m_list.size();

        // use a simple linear search to locate row with rowID
        for (int i = 0; i != listsize; ++i)
        {
            IBaseRow cRow = (IBaseRow)m_list.get(i);
            if (cRow != null && rowID.getId().equals(cRow.getKey().getId()))
            {
                return cRow;
            }
        }
        return null;
    }

    public IBaseRow getRowByIndex(int rowIndex)
    {
       return (IBaseRow)m_list.get(rowIndex);
    }

    /**
     * gets first row from the table
     * @return IBaseRow
     */
    public IBaseRow getFirstRow() {
        // ArrayList.get(0) throws IndexOutOfBoundsException on an empty table, unlike getLastRow,
        // which returns null.
        return (IBaseRow) m_list.get(0);        
    }

    /**
     * gets last row from the table
     * @return IBaseRow
     */

    public IBaseRow getLastRow() {        
        // The first element a backward iterator yields is taken as the last row; when it yields
        // none, the method returns null.
        BackwardIterator iter = getBackwardIterator();
        if (iter.hasPrevious())
        {
            return (IBaseRow)iter.previous();
        }
         
        return null;        
    }

    /**
     * gets rowID for which passed object id is parent object id
     * @param int objID
     * @return int rowID
     * @throws CMAppException
     */
    
    public int getRowByObjID(int objID) throws CMAppException {
        //iterate through cached rows looking for objID
        Iterator  iter = getIterator();
        
        // Returns the ID of the first row in list order with this object ID, or -1. Passing 0
        // matches the first row that holds no values.
        while (iter.hasNext())
        {     
            IBaseRow row = (IBaseRow)iter.next();        
            if ( row.getObjID() == objID )
            {  
                //found objID, send row ID back
                return row.getID();
            } 
        }
        
        //row not found, return -1
        return -1; 
    }
    public IBaseRow getRowByObjectID(int objID) throws CMAppException
    {
        //iterate through cached rows looking for objID
    	Iterator  iter = getIterator();
    	
        // Same scan as getRowByObjID but returns the row itself, or null when none matches.
        while (iter.hasNext())
        {     
            IBaseRow row = (IBaseRow)iter.next();
    
            if ( row.getObjID() == objID )
            {  
                //found objID, send row back
                return row;
            } 
        }
    
        //row not found, return null
        return null;
    }

    ////////////////////////////////////////////////////
    // Methods implemented in Related Columns Tables
    ////////////////////////////////////////////////////
    public int getRelatedObjectID(int rowID)
    {
    	// A missing row gives 0, which is also the object ID of an empty row, so the two cases
    	// look the same to callers.
    	IBaseRow pRow = getRow(rowID);
    	return pRow != null ? pRow.getObjID() : 0;
    }

    public int getRelatedObjIDByIndex(int rowIndex)
    {
    	// Position-based. A null entry gives 0, and an index outside the list throws.
    	IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
    	return pRow != null ? pRow.getObjID() : 0;
    }

    public int getRelatedClassByIndex(int rowIndex)
    {
    	IBaseRow pRow = (IBaseRow)m_list.get(rowIndex);
    	return pRow != null ? pRow.getObjClass() : 0;
    }

    public int getRelatedSubClassByIndex(int rowIndex)
    {
        IBaseRow pRow = (IBaseRow) m_list.get(rowIndex);
        return pRow != null ? pRow.getObjSubclass() : 0;
    }

    /**
     * Convenience method to build a CMObjectID structure
     * for the row at the given index.
     * @param rowIndex
     * @return
     */
    public CMObjectID getRelatedCMObjID(int rowIndex)
    {
        // Pairs the class and object ID at this position, so a null entry produces CMObjectID(0,
        // 0).
        return new CMObjectID(getRelatedClassByIndex(rowIndex), getRelatedObjIDByIndex(rowIndex));
    }


    /**
     * Collect Related Object IDs from each row of the table
     * and return as an array of CMObjectID objects with 1 CMObjectID object per element
     * @return
     */
    public CMObjectID[] getRelatedCMObjIDs()
    {
        // The array has one element per list entry, in list order, with null entries included as
        // (0, 0) IDs.
        int iCount = m_list.size();
        CMObjectID[] ids = new CMObjectID[iCount];
        for(int i = 0; i < iCount; i++)
            ids[i] = getRelatedCMObjID(i);

        return ids;
    }

    public int getRelatedObjectClass(int rowID)
    {
        IBaseRow pRow = getRow(rowID);
        return pRow != null ? pRow.getObjClass() : 0;
    }


    public boolean isSet(int rowID, int offset)
    {
        // Returns false when the row is missing; otherwise it returns the row's own flag at this
        // offset.
        IBaseRow pRow = getRow(rowID);
        if(pRow != null)
        {
            return pRow.isSet(offset);
        }
        return false;
    }

    public int getVersion()
    {
        return m_version;
    }

    public void setColumnInfo(VOTableColumnInfo info)
    {
        // Every attribute-based lookup, and the visible-column fallback in
        // getNumberVisibleClientColumen, read the column info set here.
        m_info = info;
    }

    /**
     * Set admin column info
     * @param adminInfo 
     */
    public void setAdminColumnInfo(VOTableColumnInfo adminInfo)
    {
        m_adminInfo = adminInfo;
    }

    /**
     * Get column info from one VOTable
     */
    public VOTableColumnInfo getColumnInfo()
    {
        return m_info;
    }
    
    /**
     * Get admin column info
     */
    public VOTableColumnInfo getAdminColumnInfo()
    {
        return m_adminInfo;
    }
    
    public void setColumnEditInfo(VOTableColumnEditInfo info)
    {
        m_editInfo = info;
    }

    public VOTableColumnEditInfo getColumnEditInfo()
    {
        return m_editInfo;
    }

    public VOTableColumnInfo getAdditionalColumnInfo()
    {
        return m_additionalInfo;
    }
    
    public void setAdditionalColumnInfo(VOTableColumnInfo info)
    {
        m_additionalInfo = info;
    }
    
    public VOTableColumnInfo getAdditionalSortInfo()
    {
        return m_additionalSortInfo;
    }
    
    public void setAdditionalSortInfo(VOTableColumnInfo info)
    {
        m_additionalSortInfo = info;
    }
    public boolean isTableWritable()
    {
        return m_isTableWritable;
    }

    public void setValueByAtt(int attID, int rowID, VOCell value)
    {
        // A missing row or unknown attribute is ignored silently, so callers get no signal that
        // nothing was written.
        IBaseRow pRow = getRow(rowID);
        if(pRow != null)
        {
            int col = findColumn(attID);
            if(col != -1)
            {
                pRow.setValue(col, value);
            }
        }
    }
    
    public void setValueByCol(int col, int rowID, VOCell value)
    {
        // The row must exist, since it is used without a null check.
        IBaseRow pRow = getRow(rowID);
        pRow.setValue(col, value);
    }

    public void setVOStringValueByAtt(int attID, int rowID, String value)
    {
        // The row must be a VORow or the cast throws ClassCastException; the string is wrapped in
        // a new VOCellText.
        VORow pRow = (VORow)getRow(rowID);
    	if (pRow != null)
    	{
    	    int col = findColumn(attID);
    	    if (col != -1)
    	    	pRow.setValue(col, new VOCellText(value));
    	}
    }
    
    public void setVOStringValueByCol(int col, int rowID, String value)
    {
        VORow pRow = (VORow)getRow(rowID);
    	if (pRow != null)
    	{
    	    pRow.setValue(col, new VOCellText(value));
    	}
    }

    public void setVOCellReadabilityByAtt(int attID, int rowID, boolean readabilityFlag)
    {
        // Ignored when the row or the attribute column is missing, and it needs the same VORow
        // cast as the string setters.
        VORow pRow = (VORow)getRow(rowID);
        if (pRow != null)
        {
            int col = findColumn(attID);
            if (col != -1)
                pRow.setCellReadability(col, readabilityFlag);
        }
    }

    public void setVORowObjSubClass(int rowID, int objSubclass)
    {
        VORow pRow = (VORow)getRow(rowID);
        if (pRow != null)
        {
            pRow.setObjSubClass(objSubclass);
        }
    }

    /**
     * Replaces the ID and type lists and resets the visible count to the full length, which
     * discards any earlier setNumberVisibleClientColumen. attList must be non-null because its
     * length is read.
     */
    public void setAttList(int[] attList, int[] attListType)
    {
        m_info.setAttIDList(attList);
        m_info.setAttTypeList(attListType);
        m_clientVisibleAttrIDs = attList.length;
    }

    public void setAttDataTypeList(int[] dataTypes)
    {
        m_info.setDataTypeList(dataTypes);
    }
    public void setAttList(int[] attList, int[] attListType, int[] userType)
    {
        m_info.setAttIDList(attList);
        m_info.setAttTypeList(attListType);
        m_info.setUserType(userType);
        m_clientVisibleAttrIDs = attList.length;
    }

    public void setAttList(int[] attList, int[] attListType, int[] userType, int[] dataType)
    {
        // Sets the data types first, then hands the other three arrays to the three-argument
        // setAttList, which also resets the visible count.
        m_info.setDataTypeList(dataType);
        setAttList(attList, attListType, userType);
    }
    public void setAttNameList(String[] names)
    {
        m_info.setAttNameList(names);
    }

    public void setVersion(int version)
    {
        m_version = version;
    }

    public void setTableWritable(boolean flag)
    {
        m_isTableWritable = flag;
    }
    
    public IDName[] getViewsIDNames()
    {
        return m_viewsIDNames;
    }
    
    public void setViewsIDNames(IDName[] names)
    {
        m_viewsIDNames = names;
    }

    public Object[] getAdditionalValues()
    {
        return m_additionalValues;
    }

    public void setAdditionalValues(Object[] additionalValues)
    {
        m_additionalValues = additionalValues;
    }

    public void removeRow(int rowID)
    {
        IBaseRow row = null;
        // With a map the entry is removed from it first. The returned row then locates the list
        // entry without scanning.
        if(m_map != null)
        {
            row = (IBaseRow)m_map.remove(new Integer(rowID));
        }
        if(row != null)
        {
            // Either object may be what the list stores, since appendRow can store the row or its
            // VORow. ArrayList.remove(Object) removes the first equal element and leaves the list
            // unchanged when none is present.
            m_list.remove(row);
            m_list.remove(row.getVORow());
        }
        else
        {
            // Reached when there is no map or the map did not know this ID. Only the first entry
            // with a matching ID is removed, together with its VORow.
            for(int i = 0; i < m_list.size(); i++)
            {
                IBaseRow cRow =  (IBaseRow)m_list.get(i);
                if(cRow != null && cRow.getID() == rowID)
                {
                    m_list.remove(cRow);
                    m_list.remove(cRow.getVORow());
                    break;
                }
            }
        }
    }
    
    /**
     * A null row is ignored. Removal goes by ID, so whichever row with that ID is found is
     * removed, not necessarily this instance.
     */
    public void removeRow(IBaseRow row)
    {
        if(row == null)
            return;
        removeRow(row.getID());
    }

    public void appendRow(IBaseRow row, boolean fAppendVORow)
    {
        int rowID = row.getID();
        // The map always gets the given row, while the list gets its VORow. Lookups through the
        // map and through the list can therefore return different objects for the same ID.
        if(fAppendVORow)
        {
            VORow voRow = row.getVORow();
            if(m_map != null)
                    m_map.put(new Integer(rowID), row);
            // A relationships row's VORow is given a RowID key built from row ID, class and object
            // ID. getRow(INodeID) can then find it through the integer path.
            if(row instanceof BaseRelationshipsRow) (voRow).setKey(new RowID(row.getID(), 
                    row.getObjClass(), row.getObjID()));
            // A duplicate ID adds a second list entry while the map keeps only the newest row.
            m_list.add(voRow);
        }
        else
        {
             if(m_map != null)
                 m_map.put(new Integer(rowID), row);
             m_list.add(row);
        }
    }
    
    /**
     * Update existing row with passed in row.
     * @param row
     */
    public void updateRow(IBaseRow row)
    {
        IBaseRow pRow = null;
        int rowID = row.getID();
        int indexRow = -1;
        VORow voRow = row.getVORow();
        
        if(m_map != null)
        {
            // HashMap.put returns the previous row for this ID, which locates the list slot
            // without a scan.
            pRow = (IBaseRow)m_map.put(new Integer(rowID), row);
        }
    
        if(pRow != null)
        {
            // The old row and the old row's VORow are each looked up with indexOf (equals).
            // Whichever is present is swapped for the new row or the new row's VORow, so the list
            // keeps its order.
            indexRow = m_list.indexOf(pRow);
            if(indexRow >= 0)
                m_list.set(indexRow, row);
            indexRow = m_list.indexOf(pRow.getVORow());
            if(indexRow >= 0)
                m_list.set(indexRow, voRow);
        }
        else
        {
            // Fallback when there is no map or the ID was not mapped. If no entry has this ID, the
            // list is left unchanged.
            for(int i = 0; i < m_list.size(); i++)
            {
                IBaseRow cRow =  (IBaseRow)m_list.get(i);
                if(cRow != null && cRow.getID() == rowID)
                {
                    indexRow = m_list.indexOf(cRow);
                    if(indexRow >= 0)
                        m_list.set(indexRow, row);
                    indexRow = m_list.indexOf(cRow.getVORow());
                    if(indexRow >= 0)
                        m_list.set(indexRow, voRow);
                    break;
                }
            }
        }
    }

    /**
     * Works like appendRow but inserts at position 0. It does not set the relationship key that
     * appendRow sets for relationship rows.
     */
    public void appendFirstRow(IBaseRow row, boolean fAppendVORow)
    {
        int rowID = row.getID();
        if(fAppendVORow)
        {
            VORow voRow = row.getVORow();
            if(m_map != null)
                    m_map.put(new Integer(rowID), row);
            m_list.add(0, voRow);
        }
        else
        {
             if(m_map != null)
                 m_map.put(new Integer(rowID), row);
             m_list.add(0, row);
        }
    }
    /**
     * Here the same object goes into both map and list.
     */
    public void appendRow(VORow row)
    {
        int rowID = row.getID();

        if(m_map != null)
            m_map.put(new Integer(rowID), row);

        m_list.add(row);
    }
    public void setRowMissing(int miss)
    {
    	m_rowMissing = miss;
    }
    public int getRowMissing()
    {
    	return m_rowMissing;
    }
 	public void setTotalCacheRows(int rows)
 	{
 	    // The server-side total starts at -1 until one of these setters runs; the no-argument form
 	    // uses the current list size.
 	    m_availableServerSide = rows;
 	}
 	public void setTotalCacheRows()
 	{
 	    m_availableServerSide = m_list.size();
 	}
	   
	 /**
     * Set number of rows returned from server cache
     * during getRows method which is used for paging only
     */
	public void setTotalReturnedCacheRows(int totalReturnedRows)
	{
	    m_totalReturnedCacheRows = totalReturnedRows; 
	}
	
    public int getTotalCacheRows()
    {
        return m_availableServerSide;
    }
    
    /**
     * Get number of rows returned from server cache
     * during getRows method which is used for paging only
     */
    public int getTotalReturnedCacheRows()
    {
        return m_totalReturnedCacheRows; 
    }
 
    
    /**
     * After this, getRow, removeRow and updateRow fall back to list scans. Rows already in the
     * list stay there.
     */
    public void resetHashMap()
    {
    	m_map = null;
    }
    public Iterator getIterator()
    {
        // The iterator works on the live list, so removing through it leaves any map entry behind.
        return  m_list.listIterator();
    }

    /**
     * The copy methods cast the result to VOTable, so an override must return a VOTable or a
     * subclass of it.
     */
    protected IBaseServerTable initTable()
    {
        return new VOTable();
    }
    
    /**
     * Copies table and column info. Does not copy rows.
     * @return IBaseServerTable
     */
    public IBaseServerTable copyCat()
    {
        VOTable table = (VOTable)initTable();
        table.m_tableID = m_tableID;
        // copy the column info limited to the visible client columns
        if (m_info != null)
        {
            // Passes the visible column count to the column info's copyCat, so columns beyond that
            // count can be left out of the copy.
            table.m_info = m_info.copyCat(getNumberVisibleClientColumen());
        }
        // The edit info object is shared between both tables, not duplicated.
        table.m_editInfo = m_editInfo; // no need to copy
        table.m_map = null;
        if (isServerHashMap())
        {
            table.m_map = new HashMap();
        }
        table.m_list = new ArrayList();
        table.m_rowMissing = m_rowMissing;
        table.m_availableServerSide = m_availableServerSide;
        table.m_version = m_version;
        table.m_isTableWritable = m_isTableWritable;
        table.m_clientVisibleAttrIDs = m_clientVisibleAttrIDs;
        table.m_fMoreRows = m_fMoreRows;
        table.m_flexIsLoaded = m_flexIsLoaded;
        table.m_defaultSortAttr = m_defaultSortAttr;
        table.m_defaultSortOrder = m_defaultSortOrder;
        table.m_viewsIDNames = m_viewsIDNames;
        table.m_canAddRow = m_canAddRow;
        table.m_canAddToTable = m_canAddToTable;
        table.m_canDeleteFromTable = m_canDeleteFromTable;
        table.m_canSort = m_canSort;
        table.m_canAddBaseClasses = m_canAddBaseClasses;
        // Unlike copy and copyCatInServer, this also carries default sort and maximum display row
        // count, but not the returned-cache-row count, which stays at -1.
        table.m_maxDisplayRowCount = m_maxDisplayRowCount;        	
        return table;
    }
    public VOTable copyCatInServer()
    {
        VOTable table =(VOTable)initTableInServer();
        table.m_tableID = m_tableID;
        // Shares the column info object and creates a map only if the source had one, instead of
        // asking isServerHashMap.
        table.m_info = m_info;
        table.m_editInfo = m_editInfo; 
        table.m_map = m_map == null ? null : new HashMap();
        table.m_list = new ArrayList();
        table.m_rowMissing = m_rowMissing;
        table.m_availableServerSide = m_availableServerSide;
        table.m_version = m_version;
        table.m_isTableWritable = m_isTableWritable;
        table.m_clientVisibleAttrIDs = m_clientVisibleAttrIDs;
        table.m_fMoreRows = m_fMoreRows;
        // The only copy method that keeps the returned-cache-row count; default sort and maximum
        // display count keep their field defaults.
        table.m_totalReturnedCacheRows = m_totalReturnedCacheRows;
        table.m_flexIsLoaded = m_flexIsLoaded;
        table.m_viewsIDNames = m_viewsIDNames;
        table.m_canAddRow = m_canAddRow;
        table.m_canAddToTable = m_canAddToTable;
        table.m_canDeleteFromTable = m_canDeleteFromTable;
        table.m_canSort = m_canSort;
        table.m_canAddBaseClasses = m_canAddBaseClasses;
        return table;
    }
    protected IBaseServerTable initTableInServer()
    {
        return new VOTable();
    }
    public IBaseServerTable copy()
    {
        VOTable table =(VOTable)initTable();
        table.m_tableID = m_tableID;
        // Shares the column info in full, unlike copyCat. The more-rows flag, default sort and
        // maximum display count are not copied.
        table.m_info = m_info;
        table.m_editInfo = m_editInfo; 
        table.m_map = null;
        if (isServerHashMap())
        {
            table.m_map = new HashMap();
        }
        table.m_list = new ArrayList();
        table.m_rowMissing = m_rowMissing;
        table.m_availableServerSide = m_availableServerSide;
        table.m_version = m_version;
        table.m_isTableWritable = m_isTableWritable;
        table.m_clientVisibleAttrIDs = m_clientVisibleAttrIDs;
        table.m_flexIsLoaded = m_flexIsLoaded;
        // Array fields such as views and base classes are assigned by reference, so both tables
        // share the same arrays.
        table.m_viewsIDNames = m_viewsIDNames;
        table.m_canAddRow = m_canAddRow;
        table.m_canAddToTable = m_canAddToTable;
        table.m_canDeleteFromTable = m_canDeleteFromTable;
        table.m_canSort = m_canSort;
        table.m_canAddBaseClasses = m_canAddBaseClasses;
        return table;
    }

    public void setNumberVisibleClientColumen(int nVisible)
    {
        // A value above 0 overrides the column list length; 0 or a negative value falls back to
        // the full length.
        m_clientVisibleAttrIDs = nVisible;
    }

    public int getNumberVisibleClientColumen()
    {
        // With 5 attribute IDs, a count of 3 gives 3, while a count of 0 gives 5; with no count
        // and no attribute list the result is 0. The count is not capped at the list length.
        if(m_clientVisibleAttrIDs > 0)
            return m_clientVisibleAttrIDs;
        if(m_info != null && m_info.getAttIDList() != null)
            return m_info.getAttIDList().length;
        return 0;
    }

    public BackwardIterator getBackwardIterator()
    {
        // Iterates the live row list, not a snapshot.
        return new ListBackwardIterator(m_list);
    }
    /**
     * Making sure that memory for hash map got released.
     */
    public void clearHashMap()
    {
        m_map = null;
    }

    public void setList(ArrayList list)
    {
        // The map is not rebuilt, so its entries can refer to rows that are no longer in the new
        // list.
        m_list = list;
    }

    public ArrayList getList()
    {
        // Returns the live list; changes made through it bypass the map.
        return m_list;
    }

    public int getDummyRowId()
    {
        return -1;
    }
    
    public boolean getMoreRowsFlag()
    {
        return m_fMoreRows;
    }

    public void setMoreRowsFlag(boolean fMoreRows)
    {
        m_fMoreRows = fMoreRows;   
    }
    
    public boolean isFlexLoaded()
    {
        return m_flexIsLoaded;
    }
    
    public void setFlexLoaded(boolean flexLoaded)
    {
        m_flexIsLoaded = flexLoaded; 
    }
    
    /**
     * Retrieves rows for which passed object id is parent object id
     * @param int objID
     * @return IBaseRow[]
     */

    public IBaseRow[] getRowsByObjID(int objID)
    {
        // Stays null until a match is found, so the method returns null rather than an empty array
        // when no row matches.
        List rows = null;

        //iterate through cached rows looking for objID
        Iterator iter = getIterator();
        while (iter.hasNext())
        {
            IBaseRow row = (IBaseRow)iter.next();
            if ( row.getObjID() == objID )
            {
                //found objID, add to rows
                if (rows == null)
                    rows = new ArrayList();
                rows.add(row);
            }
        }
        return (rows == null) ? null : (IBaseRow[])rows.toArray(new IBaseRow[0]);
    }
    public void setCanAddRow(boolean canAddRow)
    {
        m_canAddRow = canAddRow;
    }

    public boolean canAddRow()
    {
        return m_canAddRow;
    }
    
    public void setCanAddToTable(boolean canAddToTable)
    {
        m_canAddToTable = canAddToTable;
    }
    
    public boolean canAddToTable()
    {
        return m_canAddToTable;
    }
    
    public void setCanDeleteFromTable(boolean canDeleteFromTable)
    {
        m_canDeleteFromTable = canDeleteFromTable;
    }
    
    public boolean canDeleteFromTable()
    {
        return m_canDeleteFromTable;
    }
    
    public void setCanSort(boolean canSort)
    {
        m_canSort = canSort;
    }
    
    public boolean canSort()
    {
        return m_canSort;
    }
    
    public void setCanAddBaseClasses(int[] canAddBaseClasses)
    {
        m_canAddBaseClasses = canAddBaseClasses;
    }
    
    public int[] getCanAddBaseClasses()
    {
        return m_canAddBaseClasses;
    }
    
    public String getOutputFileName() {
        return m_outputFileName;
    }
    
    public void setOutputFileName(String fileName) {
        m_outputFileName = fileName;
    }

    public int getMaxDisplayRowCount() {
    	return m_maxDisplayRowCount;
    }
    
    public void setMaxDisplayRowCount(int diplayRowCount) {
    	m_maxDisplayRowCount = diplayRowCount;
    }	

    /**
    Checks whether any row holds the given value in the given column.
    @param value the value to look for.
    @param col the column index to check.
    */
    public boolean findValue(String value, int col) {
        if(m_list == null) {
            return false;
        }
        for( int i = 0; i < m_list.size(); i++) {
            // Each list entry and its value in this column must be non-null, since equals is
            // called on the value. The first match ends the scan.
            if(((IBaseRow)m_list.get(i)).getValue(col).equals(value))
                return true;
        }
        return false;
    }
    /**
     * -1 means no server-side total has been recorded yet.
     */
    private int        m_availableServerSide = -1;
    private int        m_tableID;
    private int        m_version;
    /**
     * -1 until setTotalReturnedCacheRows is called during paging.
     */
    private int        m_totalReturnedCacheRows = -1;
    private boolean    m_isTableWritable;
    /**
     * 0 means all columns in the attribute list are visible; see getNumberVisibleClientColumen.
     */
    private int        m_clientVisibleAttrIDs;
    private boolean    m_fMoreRows;
    private boolean    m_flexIsLoaded = false;
    /**
     * -1 means no default sort attribute has been set.
     */
    private int        m_defaultSortAttr = -1;
    private byte        m_defaultSortOrder = 0;
    private IDName[] m_viewsIDNames;
    private Object[] m_additionalValues;
    private boolean    m_canAddRow;
    private boolean    m_canAddToTable = true;
    private boolean    m_canDeleteFromTable = true;
    private boolean    m_canSort = true;
    private int[]      m_canAddBaseClasses;
    private VOTableColumnInfo m_info;
    private VOTableColumnEditInfo m_editInfo;
    private VOTableColumnInfo m_additionalInfo;
    private VOTableColumnInfo m_additionalSortInfo;
    private VOTableColumnInfo m_adminInfo;
    protected int m_rowMissing;
    
    /**
     * Keyed by Integer row ID and null when lookups must scan the list; it may map an ID to a row
     * whose VORow is what the list holds.
     */
    private HashMap m_map;
    /**
     * Holds rows in display order, as IBaseRow objects or their VORows depending on how each row
     * was appended.
     */
    private ArrayList m_list;    
    private String m_outputFileName = null;
    /**
     * Among the copy methods, only copyCat carries this value over.
     */
    private int m_maxDisplayRowCount = 0;
}
