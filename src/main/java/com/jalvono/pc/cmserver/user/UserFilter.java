/*
 * Filters users against attribute/value pairs. match() pairs the i-th attribute id with the i-th
 * value and accepts a user only when every pair passes. matchAttribute() reads the user field
 * picked by the id and, for most ids, does a case-insensitive substring test.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserBasic;

public class UserFilter
{
  /**
   * Parallel arrays: m_values[i] is the filter text for attribute m_attrs[i]. If either array is
   * null, filtering is off.
   */
  private int[] m_attrs = null;
  private String[] m_values = null;

  public UserFilter(int[] attrs, String[] values)
  {
    m_attrs = attrs;
    m_values = values;
  }

  public boolean match(VOUserBasic user)
  {
    if ((m_attrs == null) || (m_values == null)) return true;

    for (int i = 0; i < m_attrs.length; i++) {
      if (!matchAttribute(m_attrs[i], user, m_values[i]))
      {
        return false;
      }
    }
    return true;
  }

  private boolean matchAttribute(int attID, VOUserBasic user, String value)
  {
    // A null value puts no constraint on this attribute.
    if (value == null) {
      return true;
    }

    boolean match = true;
    value = value.toLowerCase();

    // An id not listed here leaves match true, so it never excludes a user. Example: value "Ann"
    // on 11614 lowercases to "ann", which is found in first name "joanne" at index 2.
    switch (attID)
    {
    case 11614:
      String fName = user.getFirstName().toLowerCase();

      match = fName.indexOf(value) != -1;
      break;
    case 11615:
      String mName = user.getMiddleName().toLowerCase();

      match = mName.indexOf(value) != -1;
      break;
    case 11616:
      String lName = user.getLastName().toLowerCase();

      match = lName.indexOf(value) != -1;
      break;
    case 11641:
      String license = user.getLicense() + "";

      match = value.indexOf(license) != -1;
      break;
    case 11619:
      String workPhone = user.getWorkPhone().toLowerCase();

      match = workPhone.indexOf(value) != -1;
      break;
    case 11620:
      String homePhone = user.getHomePhone().toLowerCase();

      match = homePhone.indexOf(value) != -1;
      break;
    case 11624:
      String mailID = user.getMailID().toLowerCase();

      match = mailID.indexOf(value) != -1;
      break;
    // Home org is compared for exact equality against its string form, not by substring.
    case 17502:
      String homeOrg = user.getHomeOrg() + "";

      match = homeOrg.equals(value);
      break;
    }

    return match;
  }
}
