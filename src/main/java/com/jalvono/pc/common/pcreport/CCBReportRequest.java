/*
 * Serializable parameter bag for a CCB report: report and layout IDs, from and to strings, an
 * optional query key, a state and a state range, workflow, time unit, output attribute, two
 * display flags, change type and query parameters. Each value has a plain setter and getter with
 * no checks between them, so callers must fill in whatever the report code reads.
 */
package com.jalvono.pc.common.pcreport;

import com.jalvono.util.CMObjectKey;

import java.io.Serializable;

public class CCBReportRequest implements Serializable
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

  public void setQueryID(CMObjectKey qID)
  {
    this._queryID = qID;
  }

  public CMObjectKey getQueryID()
  {
    return _queryID;
  }

  public void setState(int state)
  {
    this._State = state;
  }

  public int getState()
  {
    return _State;
  }

  public void setStateFrom(int from)
  {
    this._StateFrom = from;
  }

  public int getStateFrom()
  {
    return _StateFrom;
  }

  public void setStateTo(int to)
  {
    this._StateTo = to;
  }

  public int getStateTo()
  {
    return _StateTo;
  }

  public void setWorkFlow (int wkFlow)
  {
    this._workFlow = wkFlow;
  }

  public int getWorkFlow()
  {
    return _workFlow;
  }

  public void setTimeUnit(int tunit)
  {
    this._timeUnit = tunit;
  }

  public int getTimeUnit()
  {
    return _timeUnit;
  }

  public void setOutputAttr(int output)
  {
    this._outputAttr = output;
  }

  public int getOutputAttr()
  {
    return _outputAttr;
  }

  public void setDisplayChange(boolean dsp)
  {
    this._dspChange = dsp;
  }

  public boolean getDisplayChange()
  {
    return _dspChange;
  }

  public void setExcludeEmtpyColumns(boolean emptyColumns)
  {
    this._exEmpColumns = emptyColumns;
  }

  public boolean getExcludeEmtpyColumns()
  {
    return _exEmpColumns;
  }

  public void setQueryChangeType(int changeType)
  {
    this._changeType = changeType;
  }

  public int getQueryChangeType()
  {
    return _changeType;
  }
  
  /**
   * Keeps the caller's array itself, so later changes to that array show through
   * getQueryParameters.
   */
  public void setQueryParameters(String[] queryParameters)
  {
    this._queryParameters = queryParameters ;
  }
  
  public String[] getQueryParameters()
  {
    return _queryParameters ;
  }
  
  /**
   * Lists from, to, workflow, state, time unit and output one per line, and adds the query key
   * line only when the key is non-null. Report ID, layout, state range, flags, change type and
   * parameters are left out.
   */
  public String toString()
  {
    final StringBuffer buf = new StringBuffer();

    buf.append("From ---> "+ _from +"\n");
    buf.append("To   ---> "+ _to +"\n");
    if(_queryID != null) buf.append("AdvSearch ---> "+ _queryID + "\n");
    buf.append("WorkFlow ---> "+_workFlow+"\n");
    buf.append("State ---> "+ _State + "\n");
    buf.append("Time Unit ---> "+ _timeUnit+"\n");
    buf.append("Output ---> "+ _outputAttr+"\n");


    return buf.toString();
  }

  /**
   * Fills a local request with sample values, including date strings in year-month-day
   * hour:minute:second form, and then returns.
   */
  public static void main(String[] args)
  {
    final CCBReportRequest cb = new CCBReportRequest();
    cb.setFrom("2002-1-22 23:59:59");
    cb.setTo("2002-5-22 23:59:59");
    cb.setWorkFlow( 3752 );
    cb.setState( 1 );
    cb.setTimeUnit(2 );
    cb.setOutputAttr(1003);
    cb.setDisplayChange(true);
    cb.setExcludeEmtpyColumns(true);


  }

  /**
   * Most int fields start at -999, and report ID and layout type at -1, so an unset value differs
   * from 0; change type is the one int left at 0.
   */
  private int _reportID = -1;
  private String _from = null;
  private String _to = null;
  private CMObjectKey _queryID = null;
  private int _State = -999;
  private int _StateFrom = -999;
  private int _StateTo = -999;
  private int _workFlow = -999;
  private int _timeUnit = -999;
  private int _outputAttr = -999;
  private boolean _dspChange = false;
  private boolean _exEmpColumns = false;
  private int _changeType;
  private int _layoutType = -1;
  private String[] _queryParameters ;
  
}
