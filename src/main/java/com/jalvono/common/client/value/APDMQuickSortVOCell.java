package com.jalvono.common.client.value;

public class APDMQuickSortVOCell implements APDMQuickSortInterface
{
  private VOCell[] m_cells;
  
  public APDMQuickSortVOCell(VOCell[] cells)
  {
    m_cells = cells;
  }
  
  public boolean compare(int pos1, int pos2)
  {
    // Ordering is by display string only, case-sensitive per String.compareTo; a null display
    // string throws here.
    String str1 = m_cells[pos1].getDisplayString();
    String str2 = m_cells[pos2].getDisplayString();
    return (str1.compareTo(str2) < 0);
  }
  
  /**
   * used to swap two objects
   * @param pos1 - index of object1
   * @param pos2 - index of object2
   */
  public void swap(int pos1, int pos2)
  {
    // Swaps within the caller's array, so the array passed to the constructor ends up sorted in
    // place.
    VOCell temp = m_cells[pos1];
    m_cells[pos1] = m_cells[pos2];
    m_cells[pos2] = temp;
  }
}
