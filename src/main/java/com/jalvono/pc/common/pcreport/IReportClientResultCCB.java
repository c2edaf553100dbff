/*
 * CCB report table result that adds heading arrays, per-column total counts and two further
 * integer counts.
 */
package com.jalvono.pc.common.pcreport;

import com.jalvono.util.DateArray;
import com.jalvono.util.StringArray;

public interface IReportClientResultCCB extends IBaseReportClientResult
{
  public static final String NO_TREND_ATTRIBUTE = "noTrendAttribute";

  public StringArray getColumnHeadings();

  public DateArray getRowHeadings();

  public int[] getColTotalCount();

  public int getChangCounts();

  public int getRowsMissingDiscPriv();
}
