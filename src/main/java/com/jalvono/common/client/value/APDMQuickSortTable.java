package com.jalvono.common.client.value;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;

import java.util.ArrayList;

public class APDMQuickSortTable implements APDMQuickSortInterface
{
  private IBaseServerTable m_table;
  
  private int[] m_cols, m_sortAtts; 
  
  private IVOCellComparator[] m_comparators;
  
  private ArrayList m_list;
  
  public APDMQuickSortTable(
    IBaseServerTable table,
    int classID,
    int[] atts)
  {
    m_table = table;
    m_sortAtts = atts; 
    // Swaps write to this list directly, so it must be the same list that getRowByIndex reads
    // from.
    m_list = m_table.getList();
    
    int size = atts.length;
    m_cols = new int[size];
    m_comparators = new IVOCellComparator[size];
    
    int attID;
    for(int i = 0; i < size; i++) // start loop
    {
      attID = atts[i];
      // findColumn gives -1 for an attribute the table does not have; compare checks for this.
      m_cols[i] = table.findColumn(attID);
      m_comparators[i] = ComparatorFactory.getComparator(classID, attID);
    } // end loop
  } // ctor

  /**
   * compare the objects by rows based on the sort
   * attributes, in order
   *
   * @param pos1 - index of 1st row
   * @param pos2 - index of 2nd row
   * @return boolean
   */
  public boolean compare(int pos1, int pos2)
  {
    for(int i = 0; i < m_cols.length; i++) // start loop
    {
      // An attribute with no column ends the comparison as "not less", so later sort attributes
      // are never consulted.
      int col = m_cols[i]; if(col == -1) return false;
      VOCell c1 = m_table.getCellValueByCol(col, pos1);
      VOCell c2 = m_table.getCellValueByCol(col, pos2);
      IVOCellComparator comparator = m_comparators[i];
      
      int comp = comparator.compare(c1, c2);
      // The first attribute that differs decides; ties fall through to the next attribute.
      if(comp != 0) return (comp < 0);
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
    // Both rows are read before either set, so the second write does not pick up the first.
    IBaseRow row1 = m_table.getRowByIndex(pos1);
    IBaseRow row2 = m_table.getRowByIndex(pos2);

    m_list.set(pos1, row2);
    m_list.set(pos2, row1);
  }
}
