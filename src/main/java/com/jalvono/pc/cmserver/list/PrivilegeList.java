/*
 * Abstract base for lists loaded by numeric list ID, together with helpers that subclasses can use
 * to build SQL select columns and to turn result-set values into display strings. getList looks
 * the ID up in a static table holding one instance for 306 and one for 308, and calls that
 * instance's load on every call without keeping the result; an unknown ID yields null.
 */
package com.jalvono.pc.cmserver.list;

import com.jalvono.common.client.value.ResultReadDiscSelectColumns;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMMSAtt;
import com.jalvono.util.AServerDate;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class PrivilegeList
{
  /**
   * Each row pairs a boxed list ID with the single instance used for it; both are created once
   * when the class initializes.
   */
  private static Object[][] privList = { 
    { new Integer(306), new PrivilegedUserList() }, 
    { new Integer(308), new PrivilegedUserGroupList() } };

  protected abstract Object[] load()
    throws CMAppException;

  public static Object[] getList(int listID)
    throws CMAppException
  {
    PrivilegeList list = locateList(listID);
    if (list == null) {
      return null;
    }

    return list.load();
  }

  private static PrivilegeList locateList(int listID)
  {
    // Linear search; the first row with a matching ID wins.
    for (int i = 0; i < privList.length; i++)
    {
      int list = ((Integer)privList[i][0]).intValue();
      if (list == listID) {
        return (PrivilegeList)privList[i][1];
      }
    }
    return null;
  }

  /**
   * Hook for subclasses to leave attributes out of the select list; the base keeps every
   * attribute.
   */
  protected boolean skipAttribute(int attID)
  {
    return false;
  }

  protected ResultReadDiscSelectColumns genReadDiscSelectColumns(int classID, String tableAlias, String mfrTableAlias) 
    throws CMAppException
  {
    int subClassID = 0;
    StringBuffer strTmp = new StringBuffer();

    int[] result = AUser.getAllReadDiscCritAtt(classID);

    // Capacity guess of 20 characters per attribute, or 100 when the attribute array is null.
    int buflen = result == null ? 100 : result.length * 20;
    StringBuffer discSelectList = new StringBuffer(buflen);
    boolean isMfrNameInCrit = false;

    // The list starts with a separator and always begins with CREATE_USER and SUBCLASS, e.g. alias
    // u gives ", u.CREATE_USER, u.SUBCLASS".
    discSelectList.append(", ");
    discSelectList.append(tableAlias);
    discSelectList.append(".CREATE_USER, ");
    discSelectList.append(tableAlias);
    discSelectList.append(".SUBCLASS");
    int[] discList = result;
    if ((discList != null) && (discList.length > 0))
    {
      int nCnt = discList.length;
      for (int ii = 0; ii < nCnt; ii++)
      {
        if (skipAttribute(discList[ii])) {
          continue;
        }
        CMAttInfo att = 
          AgAdminData.getClassAttribute(
          null, classID, discList[ii]);
        // Attributes unknown to the class or without a column name are skipped silently.
        if ((att == null) || (att.getColName() == null))
          continue;
        strTmp.setLength(0);
        // Base ID 1902 attributes read from the manufacturer table alias and set the flag returned
        // in the result.
        if (att.getBaseID() == 1902)
        {
          strTmp.append(mfrTableAlias).append(".").append(
            att.getColName());
          isMfrNameInCrit = true;
        }
        else {
          strTmp.append(tableAlias).append(".").append(
            att.getColName());
        }

        // Data type 4 columns are wrapped by AServerDate.DBToDateFormat instead of being selected
        // raw.
        if (att.getDataType() == 4) {
          discSelectList.append(", ");
          String format = AServerDate.DBToDateFormat(strTmp.toString());
          discSelectList.append(format);
        } else {
          discSelectList.append(", ");
          discSelectList.append(strTmp);
        }
      }
    }
    // The attribute array passed on is the one from AUser, including any entries skipped above.
    return 
      new ResultReadDiscSelectColumns(discSelectList.toString(), 
      isMfrNameInCrit, discList);
  }
  protected boolean isSpecialAttribute(int attID) {
    if ((attID != 12233) && (attID != 11639)) {
      return false;
    }
    return true;
  }
  protected String getColumnValueString(CMAttInfo att, ResultSet rset, int col) throws SQLException {
    // Base ID 1014 returns the raw string before any type handling.
    if (att.getBaseID() == 1014)
    {
      return rset.getString(col);
    }

    int type = att.getAttType();
    int id = att.getID();

    // For type 1 a negative stored index gives null; otherwise the index is resolved through
    // getSelectionString.
    if (type == 1) {
      if (rset.getInt(col) >= 0)
        return att.getSelectionString(rset.getInt(col));
      return null;
    }

    // For type 2 the stored text is parsed by CMMSAtt through setNumList and rendered by
    // getStrList; a SQL null gives null.
    if (type == 2)
    {
      String numStr = rset.getString(col);

      CMMSAtt msatt = new CMMSAtt(att);

      if (rset.getString(col) != null) {
        msatt.setNumList(rset.getString(col));
        return msatt.getStrList();
      }
      return null;
    }

    return rset.getString(col);
  }
}
