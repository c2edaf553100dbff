/*
 * Activity report table result that adds two integer row counts.
 */
package com.jalvono.pc.common.pcreport;

public interface IReportClientResultActivity extends IBaseReportClientResult
{
  public int getRowMissingChangeDiscPriv();

  public int getRowMissingAffItemDiscPriv();
}
