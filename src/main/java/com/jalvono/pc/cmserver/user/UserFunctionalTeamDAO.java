/*
 * Builds the read-only table of functional teams a user belongs to. If LDAP groups are enabled and
 * the user is an LDAP user, the user's directory groups are matched by name against the cached
 * user groups, giving one row per match. Otherwise one SQL query reads team/mapping pairs ordered
 * by team id, and consecutive rows of the same team collapse into a single table row whose
 * job-function cell joins their job-function names. The four write methods return false and do
 * nothing. Callers use the shared instance from getInstance().
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.ldap.DirGroup;
import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.IDirService;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.usergroup.IUserGroupService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserFunctionalTeamDAO extends BaseTableDAO
{
   public static final transient ICMLogger LOG = CMLogFactory.getLogger(UserFunctionalTeamDAO.class);
  /**
   * Taken from the logger's debug setting once, when the class loads.
   */
  public static transient boolean DEBUG = LOG.isDebugEnabled();

  /**
   * Eagerly created shared instance returned by getInstance().
   */
  private static UserFunctionalTeamDAO m_instance = new UserFunctionalTeamDAO();

  public static UserFunctionalTeamDAO getInstance()
  {
    return m_instance;
  }

  public int getTableID()
  {
    return 11;
  }

   protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
   {
      return new BaseRow(columns, rowID, objID, objClass, flags);
   }

  public BaseCacheVOTable createVOTable()
  {
    return new BaseCacheVOTable(getTableID());
  }

  /**
   * Fills a fresh table for the user in objectID, taking rows from the directory or from the
   * database as described above, and returns it. SQL failures are rethrown as CMAppException.
   */
  public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID)
    throws CMAppException
  {
    BaseCacheVOTable table = createVOTable();
    // Runs before getAttIDList below, whose list sets the columns every appended row gets.
    setupAttList(hContext, objectID, table);
    int userID = objectID.getObjectID();
    if (DEBUG)
    {
      LOG.debug("*** UserCacheFunctionalTeam.loadTable user id: " + userID);
    }

    int[] attList = table.getAttIDList();
    BaseRow currentRow = null;
    // Collects matched cached groups in the order the directory returns them.
    List groups = new ArrayList(3);
    IUserService userService = IUserService.INSTANCE;
    IUserGroupService groupService = IUserGroupService.INSTANCE;
    if ((DirServiceFactory.isLDAPGroupEnabled()) && (userService.isLDAPUser(userID)))
    {
      VOUserInfo userInfo = userService.getUserProfile(hContext, userID);
      IDirService dirService = DirServiceFactory.getServiceByID(userInfo.getRepositoryID());
      List dirGroups = dirService.getGroupsForUser(userInfo.getLoginID());

      // Cached groups are fetched once. Each directory group then takes the first cached group
      // with an exactly equal, case-sensitive name.
      VOUserGroup[] cachedGroups = groupService.getAllGroups(true);
      Iterator groupIter = dirGroups.iterator();
      while (groupIter.hasNext())
      {
        DirGroup dirGroup = (DirGroup)groupIter.next();
        boolean found = false;

        for (int i = 0; i < cachedGroups.length; i++)
        {
          if (cachedGroups[i].getName().equals(dirGroup.getName()))
          {
            groups.add(cachedGroups[i]);
            found = true;
            break;
          }
        }

        // A directory group with no cached counterpart adds no row; it is only logged.
        if ((!found) && LOG.isInfoEnabled())
        {
          LOG.info("LDAP group with name <" + dirGroup.getName() + "> doesn't exist in cache.");
        }
      }

      // Each matched group is a row; the directory holds no job function for it.
      for (int g = 0; g < groups.size(); g++)
      {
        VOUserGroup group = (VOUserGroup)groups.get(g);
        // Row id and object id are both the group id, and no flags are passed.
        currentRow = super.appendRow(group.getID(), group.getID(), group.getClassID(), attList.length, null, table);
        for (int col = 0; col < attList.length; col++)
        {
          // Only these two attribute ids get values here; any other column is left unset.
          if (attList[col] == 2000017279)
            currentRow.setValue(col, new VOCellObject(group.getClassID(), group.getID(), group.getName()));
          else if (attList[col] == 2000017282)
            currentRow.setValue(col, new VOCellListValue(group.getEnabledFlag(),
                AgAdminData.getAttListValue(hContext, new CMObjectID(2000017166, group.getID()), 12081, group.getEnabledFlag())));
        }
      }
    }
    else
    {
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      try
      {
        con = SQLHelper.getConnection();

        StringBuilder sqlStmt = new StringBuilder(500);

        sqlStmt.append("SELECT B.ID ftRowID, A.ID ftID, A.Name name, A.Class classID, A.SUBCLASS subclass, B.JOB_FUNCTION_ID jobfunction, A.Enabled status FROM user_group A, ");
        // A team row matches when the user id sits in the multi-select values of its mapping row
        // whose users is ',-1,', or when the comma-delimited users list holds the id, e.g.
        // ',12,45,' holds 45.
        sqlStmt.append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = B.FUNCTION_TEAM_ID and ( ? in ( ");
        sqlStmt.append("select msatt.value from USER_FUNCTION_MAP, msatt where USER_FUNCTION_MAP.id = msatt.parentid ");
        sqlStmt.append("and USER_FUNCTION_MAP.id = B.ID and attid = 2000017207 and USER_FUNCTION_MAP.users = ',-1,') or (B.users like '%,");
        sqlStmt.append(userID);
        // Ordering by team id keeps all mapping rows of one team next to each other, which the
        // collapsing loop below relies on.
        sqlStmt.append(",%')) order by ftID");

        ps = con.prepareStatement(sqlStmt.toString());
        // The only placeholder is the user id for the IN test. The LIKE pattern above already has
        // the id written into it.
        ps.setInt(1, userID);

        rset = ps.executeQuery();

        // prevFTID detects team changes. jobFunction accumulates the current team's text, and
        // jfColIdx is the column still waiting for that text (-1 when none is pending).
        int prevFTID = -1;
        String jobFunction = null;
        int jfColIdx = -1;

        while (rset.next())
        {
          int ftID = rset.getInt("ftID");

          int jfID = rset.getInt("jobfunction");

          // First row of a new team: write out the previous team's pending job-function text, then
          // append a row for this team.
          if (ftID != prevFTID) {
            if ((currentRow != null) && (jfColIdx != -1))
            {
              currentRow.setValue(jfColIdx, new VOCellText(jobFunction));
              jfColIdx = -1;
            }
            int rowID = rset.getInt("ftRowID");
            int classID = rset.getInt("classID");
            int subclass = rset.getInt("subclass");
            int status = rset.getInt("status");
            String ftName = rset.getString("name");
            // The row id comes from the mapping row (B.ID), while the object id is the team id.
            currentRow = super.appendRow(rowID, ftID, classID, attList.length, null, table);

            VOCell returnCell = null;

            for (int col = 0; col < attList.length; col++)
            {
              switch (attList[col])
              {
              case 2000017279:
                returnCell = new VOCellObject(classID, ftID, ftName);
                break;
              case 2000017281:
                // The job-function id is looked up in dictionary list 2000017204. Its value starts
                // jobFunction, and the cell stays empty until every row of this team has been
                // read.
                ADListItem item = ADictionary.getInstance().getList(2000017204).getListItemByID(jfID);
                if (item != null)
                {
                  jobFunction = item.getValue();
                }
                else
                {
                  jobFunction = null;
                }
                jfColIdx = col;
                returnCell = null;

                break;
              case 2000017282:
                String enabled = AgAdminData.getAttListValue(hContext, new CMObjectID(2000017166, ftID), 12081, rset.getInt("status"));

                returnCell = new VOCellListValue(rset.getInt("status"), enabled);

                break;
              default:
                Asserts.asserts(false, "Unknown attribute id " + attList[col]);
              }

              currentRow.setValue(col, returnCell);
            }
            prevFTID = ftID;
            // This row's job function was already taken in the switch, so it is not appended
            // again.
            continue;
          }

          // Later rows of the same team add each non-empty job-function value with ", ". Example:
          // "Buyer" followed by "Planner" gives "Buyer, Planner". Unknown ids and empty values are
          // skipped.
          ADListItem jfItem = ADictionary.getInstance().getList(2000017204).getListItemByID(jfID);
          if (jfItem == null)
            continue;
          String strTemp = jfItem.getValue();

          if ((strTemp == null) || (strTemp.equals(""))) {
            continue;
          }
          if (jobFunction != null)
          {
            jobFunction = jobFunction + ", " + strTemp;
          }
          else jobFunction = strTemp;
        }

        // Writes out the last team. If that team ended with no job-function text, its row is
        // removed from the table.
        if ((currentRow != null) && (jfColIdx != -1))
        {
          if (jobFunction != null)
          {
            currentRow.setValue(jfColIdx, new VOCellText(jobFunction));
          }
          else table.removeRow(currentRow);
          jfColIdx = -1;
        }
       }
        catch (SQLException sqle)
        {
          throw CMAppException.convertException(sqle);
        }
       finally
        {
          // Closes connection, statement and result set on every path.
          BaseSQLHelper.close(con, ps, rset);
      }

    }

    return table;
  }

  /**
   * Writing is not done for this table: this method and the three below return false without
   * touching the row or the request.
   */
  public boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request, TransactionInfo info)
    throws CMAppException
  {
    return false;
  }

  public boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row, RequestSaveAs request, TransactionInfo info)
    throws CMAppException
  {
    return false;
  }

  public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
    throws CMAppException
  {
    return false;
  }

  public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
    throws CMAppException
  {
    return false;
  }
}
