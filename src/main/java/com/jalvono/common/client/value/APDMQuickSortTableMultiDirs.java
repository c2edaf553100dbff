package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;

import java.util.ArrayList;

public class APDMQuickSortTableMultiDirs implements APDMQuickSortInterface
{
  public final static int SORT_NONE = 0;
  public final static int SORT_ASCENDING = 1;
  public final static int SORT_DESCENDING = 2;
  
  private IBaseServerTable m_table;
  
  private int[] m_cols, m_sortDirs; 
  
  private IVOCellComparator[] m_comparators;
  
  private ArrayList m_list;
  
  public APDMQuickSortTableMultiDirs(
    IBaseServerTable table,
    int classID,
    int[] sortAttIDs,
    int[] sortOrders)
  {
    m_table = table;
    m_list = m_table.getList();
    
    // One direction per attribute, matched by index to sortAttIDs; a shorter array throws on
    // lookup.
    m_sortDirs = sortOrders;  
    
    int size = sortAttIDs.length;
    m_cols = new int[size];
    m_comparators = new IVOCellComparator[size];
    
    int attID;
    for(int i = 0; i < size; i++) // start loop
    {
      attID = sortAttIDs[i];
      m_cols[i] = table.findColumn(attID);
      m_comparators[i] = ComparatorFactory.getComparator(classID, attID);
    } // end loop
  } // ctor

  /**
   * compare the objects by rows based on the sort
   * direction of each sort attribute
   *
   * @param pos1 - index of 1st row
   * @param pos2 - index of 2nd row
   * @return boolean
   */
  public boolean compare(int pos1, int pos2)
  {
    // With no directions every pair counts as "not less", so the sort makes no ordering change.
    if(m_sortDirs == null) return false;
    
    for(int i = 0; i < m_cols.length; i++) // start loop
    {
      // An attribute missing from the table is skipped, unlike APDMQuickSortTable, which stops
      // there.
      int col = m_cols[i]; if(col == -1) continue;
      VOCell c1 = m_table.getCellValueByCol(col, pos1);
      VOCell c2 = m_table.getCellValueByCol(col, pos2);
      
      int sortDir = m_sortDirs[i];
      IVOCellComparator comparator = m_comparators[i];
      
      int comp = comparator.compare(c1, c2);
      // SORT_NONE attributes never decide the order, even when the values differ.
      if(comp != 0 && sortDir != SORT_NONE)
      {
        if(comp < 0) 
          return (sortDir == SORT_ASCENDING);
        // A descending attribute reports "less" when the first cell compares greater, which
        // inverts that key alone.
        if(comp > 0)
          return (sortDir == SORT_DESCENDING);
      }
      // else ==
    } // end loop
    return false;
  }
  
  
  /**
   * swap 2 list elements by their index
   *
   * @param pos1 - index of first obj
   * @param pos2 - index of second obj
   */
  public void swap(int pos1, int pos2)
  {
    // Both rows are fetched before writing so that the swap does not read an already overwritten
    // slot.
    IBaseRow row1 = m_table.getRowByIndex(pos1);
    IBaseRow row2 = m_table.getRowByIndex(pos2);

    m_list.set(pos1, row2);
    m_list.set(pos2, row1);
  }
}
