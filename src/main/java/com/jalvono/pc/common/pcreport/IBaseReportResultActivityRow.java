package com.jalvono.pc.common.pcreport;

import com.jalvono.common.client.sandbox.IBaseRow;

import java.util.Date;

/**
 * Fields shared by every row of an activity report result.
 */
public interface IBaseReportResultActivityRow extends IBaseRow
{
  /**
   * @return the object ID
   */
  public int getObjectID();

  /**
   * @return the numerical ClassID
   */
  public int getClassID();

  /**
   * @return the object number.
   */
  public String getObjNumber();

  /**
   * @return the nextStatus identifier.
   */
  public int getNextStatus();

  /**
   * @return the timestamp associated with the object.
   */
  public Date getTimeStamp();

  /**
   * @return the workflow identifier.
   */
  public int getWorkflow();
}
