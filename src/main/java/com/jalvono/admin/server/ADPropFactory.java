/*
 * Chooses the concrete property class for one row's values. List ID 3612 and property ID 844 are
 * checked before the property type. After that, type 4 gives a single-select list, type 6 an
 * editable list, and anything else a plain ADProperty. Read-only type-4 rows on an immutable list,
 * except property IDs 15, 5 and 9, are obtained from PropertyManager instead of constructed, and a
 * static counter tallies those.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.cache.PropertyManager;

public class ADPropFactory
{
  /**
   * Only incremented in the PropertyManager branch and never reset within this class.
   */
  private static int m_requestCount = 0;

  /**
   * Create ADProperty object based on the information from the ATTPROPERTY
   * table
   */
  public static ADProperty loadProperty(int iID, int iParentID, int iPropertyID,
      short iDataType, short iPropType, String strValue, int iListID,
      short iReadOnly, short iVisible)
      throws AdminException
  {
    if (iListID == 3612)
    {
      return new ADPropBanner(iID, iParentID, iPropertyID, iDataType, iPropType, strValue,
                      iListID, iReadOnly, iVisible);
    }
    else if (iPropertyID == 844)
    {
      return new ADPropCADAtt(iID, iParentID, iPropertyID, iDataType, iPropType,
                              strValue, iListID, iReadOnly, iVisible);
    }
    switch (iPropType)
    {
    case 4:
      if (iReadOnly == 1 && ImmutablePropSSList.isImmutablePropertyType(iListID) &&
          iPropertyID != 15 &&
          iPropertyID != 5 &&
          iPropertyID != 9)
      {
        m_requestCount++;
        // Only property ID, list ID, flags and value are passed, so the row ID and parent ID of
        // this row play no part in the returned property.
        return PropertyManager.getInstance().getProperty(iPropertyID,
            iListID, iReadOnly == 1, iVisible == 1, strValue);
      }
      else
      {
        return new ADPropSSList(iID, iParentID, iPropertyID, iDataType, iPropType,
                                strValue, iListID, iReadOnly, iVisible);
      }
    case 6:
      return new ADPropEditList(iID, iParentID, iPropertyID, iDataType, iPropType,
                                strValue, iListID, iReadOnly, iVisible);
    default:
      return new ADProperty(iID, iParentID, iPropertyID, iDataType, iPropType,
                            strValue, iListID, iReadOnly, iVisible);
    }
  }

  /**
   * Returns how many properties were obtained from the PropertyManager.
   */
  public static int getRequestCount()
  {
    return m_requestCount;
  }

}
