/*
 * Serializable parameter bag for an activity report: report ID, layout type, from and to strings,
 * workflow, and status and release-type lists, each set and read through paired accessors.
 */
package com.jalvono.pc.common.pcreport;

import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;

import java.io.Serializable;

public class ActivityReportRequest implements Serializable
{

  public void setReportID(int reportID)
  {
    this._reportID = reportID;
  }

  public int getReportID()
  {
    return _reportID;
  }

  public void setLayoutType(int layoutType)
  {
    this._layoutType = layoutType;
  }

  public int getLayoutType()
  {
    return _layoutType;
  }

  public void setFrom(String from)
  {
    this._from = from;
  }

  public String getFrom()
  {
    return _from;
  }

  public void setTo(String to)
  {
    this._to = to;
  }

  public String getTo()
  {
    return _to;
  }

  public void setWorkFlow (int wkFlow)
  {
    this._workFlow = wkFlow;
  }

  public int getWorkFlow()
  {
    return _workFlow;
  }

  /**
   * Stores a new IntArray constructed from the argument instead of keeping the caller's reference;
   * setReleaseTypeList does the same with StringArray.
   */
  public void setStatusList(IntArray sList)
  {
    this._statusList = new IntArray(sList);
  }

  public IntArray getStatusList()
  {
    return _statusList;
  }

  public void setReleaseTypeList(StringArray rList)
  {
    this._releaseTypeList = new StringArray(rList);
  }

  public StringArray getReleaseTypeList()
  {
    return _releaseTypeList;
  }


  /**
   * Int fields stay 0, and the strings and lists stay null, until their setters run.
   */
  private int _reportID;
  private String _from = null;
  private String _to = null;
  private int _workFlow = 0;
  private IntArray  _statusList = null;
  private StringArray _releaseTypeList = null;
  private int _layoutType = 0;

}
