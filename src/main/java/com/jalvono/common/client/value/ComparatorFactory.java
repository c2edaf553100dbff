/*
 * Chooses the comparator used to order VOCell values of one attribute of a class. A few fixed
 * attribute IDs get a set comparator directly. The rest are resolved from the attribute metadata
 * returned by AgAdminData, first by attribute type and then, for base attributes, by data type.
 */
package com.jalvono.common.client.value;

import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.asserts.Asserts;

public class ComparatorFactory {
  /**
   * Shared instances returned to every caller. Only the thumbnail comparator is created anew on
   * each call, and the ID-name comparator wraps the shared string comparator.
   */
  static NumberComparator numberComparator = new NumberComparator();
  static StringComparator stringComparator = new StringComparator();
  static DateComparator dateComparator = new DateComparator();
  static UomComparator uomComparator = new UomComparator();
  static MoneyComparator moneyComparator = new MoneyComparator();
  static RefDesignatorComparator refDesignatorComparator = new RefDesignatorComparator();
  static FindNumberComparator findNumberComparator = new FindNumberComparator();
  static IDNameComparator idnameComparator = new IDNameComparator(stringComparator);
  public static IVOCellComparator getComparator(int classID, int attID)
  {
    switch (attID) {
    case 18011:
      return numberComparator;
    case 12205:
    case 12207:
    case 12208:
      return idnameComparator;
    case 2000008551:
      return new IDThumbnailIDComparator();
    case 1019: 
      return refDesignatorComparator;
    case 1012:
    case 1037:
      return findNumberComparator;
    }
    CMAttInfo att = AgAdminData.getClassAttribute(classID, attID);
    // Attributes 1, 2 and 3 fall back to string comparison when the class has no metadata for
    // them.
    if (att == null && (attID == 1 || attID == 2 || attID == 3)) {
      return stringComparator;
    }
    // attribute type: 0 = base, 1 and 2 = list types compared as strings
    switch (att.getAttType()) {
      case 0:
        switch (att.getDataType()) {
          case 0:
            return stringComparator;
          case 1:
          case 2:
          case 3:
            return numberComparator;
          case 4:
            return dateComparator;
          case 5:
            return moneyComparator;
          case 6:
            return uomComparator;
          default:
            // An unknown data type is reported through Asserts.asserts, and null is returned if
            // that call returns.
            Asserts.asserts(false, "unknown att data type " + att.getDataType());
            return null;
        }
      case 1:
      case 2:
        return stringComparator;
      default:
        Asserts.asserts(false, "unknown att  type " + att.getAttType());
    }
    return null;
  }

}
