/*
 * Static helpers for user records. Three comparators sort VOUserBasic objects by first name, last
 * name or login id, and getComparator picks one by sort code. getDirUser copies profile fields
 * into a DirUser, and isDirUserDirty tells whether any changed attribute has an entry in DirUser's
 * attribute map. The VTCI methods build column info from a class's visible attribute list for a
 * table.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirUser;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;

import java.util.Comparator;

public class UserHelper {
	
  /**
   * Shared instances; the comparators hold no fields, so one of each serves all callers.
   */
  public static Comparator FIRSTNAME_COMPARATOR = new FirstNameComparator();
  public static Comparator LASTNAME_COMPARATOR = new LastNameComparator();
  public static Comparator USERNAME_COMPARATOR = new UserNameComparator();

  /**
   * Returns true at the first id found in DirUser.ATTR_MAP. An empty array returns false.
   */
  public static boolean isDirUserDirty(int[] dirtyAttrs)
  {
    for (int i = 0; i < dirtyAttrs.length; i++)
    {
      if (DirUser.ATTR_MAP.get(new Integer(dirtyAttrs[i])) != null)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Copies login, names, title, mail, work and mobile phone, and fax. A null or empty first or
   * last name is replaced by a single space, e.g. a null last name becomes " ". The first-name set
   * just below is overwritten at the later one.
   */
  public static DirUser getDirUser(VOUserInfo userInfo)
  {
    DirUser user = new DirUser();

    user.setUserId(userInfo.getLoginID());
    user.setFirstName(userInfo.getFirstName());
    String firstName = userInfo.getFirstName();
    if ((firstName == null) || (firstName.length() == 0))
    {
      firstName = " ";
    }
    user.setFirstName(firstName);

    String lastName = userInfo.getLastName();
    if ((lastName == null) || (lastName.length() == 0))
    {
      lastName = " ";
    }
    user.setLastName(lastName);

    user.setTitle(userInfo.getTitle());
    user.setEmail(userInfo.getMailID());
    user.setWorkPhone(userInfo.getWorkPhone());
    user.setMobile(userInfo.getMobilePhone());
    user.setFax(userInfo.getFax());

    return user;
  }

  /**
   * Orders by upper-cased last name, then by first name. Each name is upper-cased in its own
   * user's locale, and a null name counts as "" so it sorts first. If either argument is not a
   * VOUserBasic, the pair compares as equal.
   */
  public static class LastNameComparator
    implements Comparator
  {
    public int compare(Object obj1, Object obj2)
    {
      if ((obj1 instanceof VOUserBasic) && (obj2 instanceof VOUserBasic))
        return compareUser((VOUserBasic)obj1, (VOUserBasic)obj2);
      return 0;
    }

    private int compareUser(VOUserBasic user1, VOUserBasic user2)
    {
      IClientContext hContext = UserHelper.getClientContext();
      String lastName1 = user1.getLastName() == null ? "" : user1.getLastName().toUpperCase(user1.getLocale());

      String lastName2 = user2.getLastName() == null ? "" : user2.getLastName().toUpperCase(user2.getLocale());

      String firstName1 = user1.getFirstName() == null ? "" : user1.getFirstName().toUpperCase(user1.getLocale());

      String firstName2 = user2.getFirstName() == null ? "" : user2.getFirstName().toUpperCase(user2.getLocale());

      int val = lastName1.compareTo(lastName2);
      if (val == 0)
      {
        return firstName1.compareTo(firstName2);
      }

      return val;
    }
  }

  /**
   * Compares login ids with case-sensitive String.compareTo.
   */
  public static class UserNameComparator
    implements Comparator
  {
    public int compare(Object obj1, Object obj2)
    {
      if ((obj1 instanceof VOUserBasic) && (obj2 instanceof VOUserBasic))
        return compareUser((VOUserBasic)obj1, (VOUserBasic)obj2);
      return 0;
    }

    private int compareUser(VOUserBasic user1, VOUserBasic user2)
    {
      return (user1.getLoginID().compareTo(user2.getLoginID()));
    }
  }

  /**
   * Orders by upper-cased first name, then by last name. A null name counts as " " rather than "",
   * so it sorts after an empty name but before letters: " " is 32, against 65 for "A".
   */
  public static class FirstNameComparator
    implements Comparator
  {
    public int compare(Object obj1, Object obj2)
    {
      if ((obj1 instanceof VOUserBasic) && (obj2 instanceof VOUserBasic))
        return compareUser((VOUserBasic)obj1, (VOUserBasic)obj2);
      return 0;
    }

    private int compareUser(VOUserBasic user1, VOUserBasic user2)
    {
      IClientContext hContext = UserHelper.getClientContext();
      String lastName1 = user1.getLastName() == null ? " " : user1.getLastName().toUpperCase(user1.getLocale());

      String lastName2 = user2.getLastName() == null ? " " : user2.getLastName().toUpperCase(user2.getLocale());

      String firstName1 = user1.getFirstName() == null ? " " : user1.getFirstName().toUpperCase(user1.getLocale());

      String firstName2 = user2.getFirstName() == null ? " " : user2.getFirstName().toUpperCase(user2.getLocale());

      int val = firstName1.compareTo(firstName2);
      if (val == 0)
      {
        return lastName1.compareTo(lastName2);
      }

      return val;
    }
  }

  /**
   * Same class id 11605 as the share variant below; only the table id differs (7 here, 8 there).
   */
  public static VOTableColumnInfo getUserSubscriptionVTCI(IClientContext hContext)
  {
    return getVTCI(hContext, 11605, 7);
  }

  public static VOTableColumnInfo getUserShareVTCI(IClientContext hContext)
  {
    return getVTCI(hContext, 11605, 8);
  }

  /**
   * The number of visible client columns equals the size of the visible attribute list used to set
   * the attribute info.
   */
  public static VOTableColumnInfo getVTCI(IClientContext hContext, int classID, int tableID)
  {
    IntArray attClientList = AgAdminData.getClassTableVisibleAttList(hContext, classID, tableID);

    VOTableColumnInfo tableColInfo = new VOTableColumnInfo();

    tableColInfo.setAttInfo(hContext, classID, attClientList);

    tableColInfo.setNumberVisibleClientColumn(attClientList.size());
    return tableColInfo;
  }

  /**
   * Reads the client context stored under "CLIENT_CONTEXT" in the current thread's context.
   */
  public static IClientContext getClientContext()
  {
    return (IClientContext)ThreadContext.getContext().get("CLIENT_CONTEXT");
  }

  /**
   * 1 selects first name, 2 last name and 3 login id. Any other code falls back to first name.
   */
  public static Comparator getComparator(int sortOrder)
  {
    if (sortOrder == 1)
      return FIRSTNAME_COMPARATOR;
    if (sortOrder == 2)
      return LASTNAME_COMPARATOR;
    if (sortOrder == 3)
      return USERNAME_COMPARATOR;
    return FIRSTNAME_COMPARATOR;
  }
}
