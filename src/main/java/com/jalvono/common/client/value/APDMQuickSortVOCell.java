package com.jalvono.common.client.value;

public class APDMQuickSortVOCell implements APDMQuickSortInterface
{
  private VOCell[] m_cells;
  
  public APDMQuickSortVOCell(VOCell[] cells)
  {
    m_cells = cells;
  }
  
  public boolean compare(int obj1, int obj2)
  {
    // Ordering is by display string only, case-sensitive per String.compareTo; a null display
    // string throws here.
    String str1 = m_cells[obj1].getDisplayString();
    String str2 = m_cells[obj2].getDisplayString();
    return (str1.compareTo(str2) < 0);
  }
  
  /**
   * used to swap two objects
   * @param obj1 - index of object1
   * @param obj2 - index of object2
   */
  public void swap(int obj1, int obj2)
  {
    // Swaps within the caller's array, so the array passed to the constructor ends up sorted in
    // place.
    VOCell temp = m_cells[obj1];
    m_cells[obj1] = m_cells[obj2];
    m_cells[obj2] = temp;
  }
}
