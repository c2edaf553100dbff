package com.jalvono.common.client.value;

public final class APDMQuickSortMultiDirs
{
  /** callback */
  private APDMQuickSortInterface m_callback;

  /** objects count */
  private int m_count; 
  
  /**
   * qsort ctr
   * @param i_callback - callback interface
   * @param i_count - object count
   */
  public APDMQuickSortMultiDirs(APDMQuickSortInterface i_callback, int i_count)
  {
    m_callback = i_callback;
    m_count = i_count;
  }
  
  public void sort()
  {
    if(1 >= m_count) return;
    qsort(0, m_count - 1);
  }
  
  private void qsort(int lo, int hi)
  {
    // The pivot is moved to lo so that both scans compare every element against index lo.
    int mid = (lo + hi) / 2;
    m_callback.swap(mid, lo);
	int loguy = lo;
	int higuy = hi + 1;
	while(true)
    {
      for (;;)
        if(++loguy > hi || 
          !m_callback.compare(loguy,lo))
            break;
        // end for
        for(;;)
           if(--higuy <= lo ||
            !m_callback.compare(lo,higuy))
              break;
        // end for
		if(higuy < loguy)
          break;
        // end if
		m_callback.swap(loguy, higuy);
    } // end while-loop  
    
    // The pivot settles at higuy; the two halves on either side of it are sorted separately.
    m_callback.swap(lo, higuy);
	if(loguy < hi)
      qsort(loguy,hi);
    // end if
	if(lo < higuy - 1)
      qsort(lo, higuy - 1);
    // end if
  }
}
