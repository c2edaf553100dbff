package com.jalvono.pc.common.pcreport;

import com.jalvono.util.CMObjectKey;

/**
 * Activity row for items, adding revision and site details.
 */
public interface IReportResultItemActivityRow extends IBaseReportResultActivityRow
{
  /**
   * @return the revision number associated with the object.
   */
  public String getRevNumber();

  /**
   * @return the site associated with the object.
   */
  public String getSite();

  /**
   * @return the unique revision key associated with the object.
   */
  public CMObjectKey getRevKey();

}
