package com.jalvono.common.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 * This class is similar to the IDName. Encapsulates ShipTo information
 * along with its deletion status.
 */

public class VOShipToLite extends IDName {
  /**
   * deleteFlag is passed on as the IDName type; isDeleted reads that value back.
   */
  public VOShipToLite(int siteKey, String name, int deleteFlag) {
    super(siteKey, name, deleteFlag);
  }

  public boolean isDeleted() {
    // Any non-zero flag, including negative values, counts as deleted.
    return (m_type != 0);
  }
}
