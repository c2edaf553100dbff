package com.jalvono.common.client.value;

/** APDMQuickSortInterface */
public interface APDMQuickSortInterface
{

  /**
   * used to compare two objects 
   * @param l - index of object1
   * @param r - index of object2
   */
  public boolean compare(int l, int r);
  
  /**
   * used to swap two objects
   * @param l - index of object1
   * @param r - index of object2
   */
  public void swap(int l, int r);
}
