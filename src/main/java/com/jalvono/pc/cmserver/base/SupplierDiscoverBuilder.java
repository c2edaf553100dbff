package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.util.AServerDate;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Responsible for performing a Supplier Perspective discovery
 *
 */
public class SupplierDiscoverBuilder extends DiscoverBuilder
{
  static SupplierDiscoverBuilder m_builder;

  private SupplierDiscoverBuilder() {}

  public static SupplierDiscoverBuilder getInstance()
  {
   // Make this a singleton class
   // only a single instance of this will be needed
   if (m_builder == null)
   {
     m_builder = new SupplierDiscoverBuilder();
   }
   return m_builder;
  }
  public int getBaseClass()
  {
    return 17544;
  }

  public String getTableName()
  {
    return "ORGANIZATION_P2P3";
  }

/**
 * Returns the discovery SQL query used for Supplier objects.
 * @param classID
 * @return
 * @throws CMAppException
 */
  protected DiscoverQuery genReadDiscQuery(int classID)
      throws CMAppException
  {
    int subClassID = 0;
    IntArray attArray = new IntArray();
    IntArray classArray = new IntArray();

    AUser.getAllReadDiscCritAtt(null, classID, subClassID, attArray, classArray);
    // Initial capacity estimate: about 20 characters per column for the six fixed columns plus
    // each attribute, e.g. 4 attributes give 200.
    int buflen = (attArray.size() + 6) * 20;
    StringBuffer discSelectList = new StringBuffer(buflen);
    String tableName = getTableName();
    HashSet tables = new HashSet(5);
    StringBuffer join = null;

    // The first six columns are fixed and every query lists them in this order before the
    // discovery attributes.
    discSelectList.append("SELECT " + "B" + ".");
    discSelectList.append("ORG_PK, ");
    discSelectList.append("B" + ".");
    discSelectList.append("FLAGS, ");
    discSelectList.append("B" + ".");
    discSelectList.append("OBJVERSION, ");
    discSelectList.append("B" + ".");
    discSelectList.append("CLASS, ");
    discSelectList.append("B" + ".");
    discSelectList.append("CREATE_USER, ");
    discSelectList.append("B" + ".");
    discSelectList.append("SUBCLASS ");

    int[] discList = attArray.toArray();
    int[] classIDList = classArray.toArray();

    int numDiscAtts = discList.length;
    for (int ii = 0; ii < numDiscAtts; ii++)
    {
      if (attCustomLoadDiscovery(discList[ii]))
      {
        // custom loaded attribute - placeholder column
        discSelectList.append(", NULL");
      }
      else
      {
        subClassID = classIDList[ii];
        CMAttInfo att = AgAdminData.getClassAttribute(
                           subClassID != 0 ? subClassID : classID,
                           discList[ii]);

        // An attribute unknown for the class aborts the whole query and returns null.
        if (att == null)
          return null;
        if (DEBUG) LOG.debug("discover attribute: " + att.getAttName() + "(" + discList[ii] + ")");

        String attTable = att.getColTableName();
        String alias;
        // A table not seen before is joined once; later attributes on the same table reuse its
        // name as alias.
        if (!tables.contains(attTable))
        {
          String[] joinTables = getJoinTables(att);
          if (joinTables != null)
          {
            //there is a join requirement
            tables.addAll(Arrays.asList(joinTables));
            if (join == null)
            {
              join = new StringBuffer(100);
            }
            else
              join.append(" AND ");

              alias = attTable;
              join.append(getJoinClause(att, "B"));
          }
          else
          {
            // no join required - attribute is on the same table
            alias = "B";
          }
        }
        else
        {
          //the table is loaded already
          alias = attTable;
        }
        StringBuffer strTmp = new StringBuffer();
        appendColumn(strTmp, alias, att);
        // Data type 4 columns are wrapped in the database date format expression.
        if (att.getDataType() == 4)
        {
          discSelectList.append(", ");
          String format = AServerDate.DBGetDateFormat(strTmp.toString());
          discSelectList.append(format);
        }
        else
        {
          discSelectList.append(", ");
          discSelectList.append(strTmp);
        }
      }
    }

    // The base table is added last under alias B, after any join tables.
    tables.add(tableName + " B");
    String from = AgileUtil.join(tables.toArray(), ",");
    String joins = (join == null)? null: join.toString();

    return new DiscoverQuery(discSelectList.toString(),
                             from,
                             "B.ORG_PK",
                             joins,
                             discList,
                             numDiscAtts);
  }

  /**
   * Returns VOCell value from Discovery query.
   *  <p>
   * @param att                      The attribute descriptor for this value
   * @param rset                     The result set being processed
   * @param nextCol                  The column to read the value from
   * @return                         The vo cell
   * @exception CMAppException
   * @exception SQLException
   */
  protected VOCell loadAttValue(CMAttInfo att, ResultSet rset, int nextCol)
                                          throws CMAppException, SQLException
  {
    if (att.getBaseID() == 8744)
    {
       // Attribute base id 8744 is read as an integer list value instead of the generic column
       // conversion.
       int orgID = rset.getInt(nextCol);
       return new VOCellListValue(orgID);
    }
    else
        return SQLHelper.getColumnValue(att,rset,nextCol);
  }

}
