/*
 * Sorts VORow objects by the string in one column, either ascending or descending.
 */
package com.jalvono.common.client.value;

import java.util.Comparator;

public class CompareSiteName implements Comparator {
  /**
   * Column 1 is used unless a constructor sets another.
   */
  private int col = 1;
  // 1 sorts ascending, any other value descending
  private int sortType = 1;

  public CompareSiteName() {
  }

  public CompareSiteName(int col) {
    this.col = col;
  }

  public CompareSiteName(int col, int sortType) {
    this.col = col;
    this.sortType = sortType;
  }

  /**
   * Null cells compare as empty strings. Any exception, such as an argument that is not a VORow,
   * makes the pair compare as equal.
   */
  public int compare(Object o1, Object o2){
    try {
      VORow row1 = (VORow) o1;
      VORow row2 = (VORow) o2;
      String name1 = row1.getValue(col);
      String name2 = row2.getValue(col);
      if (name1 == null) name1 = "";
      if (name2 == null) name2 = "";
      if (sortType == 1)
        return name1.compareTo(name2);
      else
        return name2.compareTo(name1);
    } catch (Exception ex) { }
    return 0;
  }
}
