/*
 * Row of a CCB report result whose getters each return an array, mostly of IntArray, StringArray
 * or DateArray, plus int and double arrays for change counts and average times.
 */
package com.jalvono.pc.common.pcreport;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.util.DateArray;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

public interface IBaseReportResultCCBRow extends IBaseRow
{
  public int[] getColChangeCount();

  public IntArray[] getColChangeIDs();

  public IntArray[] getColClassIDs();

  public IntArray[] getColDaysSinceArray();

  public IntArray[] getColDaysCurrentArray();

  public StringArray[] getColNumDaysArray();

  public double[] getColAverageTime();

  public StringArray[] getColCurrStateArray();

  public DateArray[] getFromStatusDateArray();

  public DateArray[] getToStatusDateArray();

  public DateArray[] getHoldDateArray();

  public DateArray[] getSubmitDateArray();

  public StringArray[] getColChangeNumbers();

  public IntArray[] getSubClasses();
}
