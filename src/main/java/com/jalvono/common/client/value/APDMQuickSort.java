package com.jalvono.common.client.value;

public final class APDMQuickSort
{
  public static final int SORT_BY_ASCENDING = 1;
  public static final int SORT_BY_DESCENDING = 2;
  public static final int SORT_BY_NONE = 0xff;
  
  /** callback */
  private APDMQuickSortInterface m_callback;

  /** objects count */
  private int m_count; 

  /** ascending or descending */
  private boolean m_fAscend;

  /**
   * qsort ctr
   * @param i_callback - callback interface
   * @param i_count - object count
   * @param i_fAscend - ascending or descending flag
   */
  public APDMQuickSort(APDMQuickSortInterface i_callback, 
    int i_count,
    boolean i_fAscend)
  {
    m_callback = i_callback;
    m_count = i_count;
    m_fAscend = i_fAscend;
  }
  
  public void sort()
  {
    // Zero or one object is already sorted; this also keeps qsort from being called with hi below
    // lo.
    if(1 >= m_count) return;
    qsort(0, m_count - 1);
  }
  
  /**
   * Hoare-style partition with the middle element moved to lo as pivot; the callback compare must
   * be a strict order, because equal elements stop both scans.
   */
  private void qsort(int lo, int hi)
  {
    int mid = (lo + hi) / 2;
    m_callback.swap(mid, lo);
	int loguy = lo;
	int higuy = hi + 1;
	while(true)
    {
      for (;;)
        if(++loguy > hi ||
          m_fAscend != m_callback.compare(loguy,lo))
            break;
        // end for
        for(;;)
           if(--higuy <= lo ||
            m_fAscend != m_callback.compare(lo,higuy))
              break;
        // end for
		if(higuy < loguy)
          break;
        // end if
		m_callback.swap(loguy, higuy);
    } // end while-loop  
    
    // The pivot goes to higuy, its final slot, so the recursion below leaves that index out.
    m_callback.swap(lo, higuy);
	if(loguy < hi)
      qsort(loguy,hi);
    // end if
	if(lo < higuy - 1)
      qsort(lo, higuy - 1);
    // end if
  }
}
