package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is responsible for populating the User table of a usergroup
 *
 */
public class UserGroupCacheUsers extends BaseCacheTable
{
    /**
     * Package-private, so only code in this package can create the table.
     */
    UserGroupCacheUsers(UserGroupCache parent, int tableID)
    {
        super(parent, tableID);
    }

    /**
     * Is this table redline enabled?
     * 
     * @return always false
     */
    @Override
    public boolean isRedLinable()
    {
        return false;
    }

    /**
     * Get the table ID
     * 
     * @return table ID
     */
    @Override
    public int getTableID()
    {
        // This is table 1 of the user group, its member users.
        return 1;
    }

    /**
     * Get standard attribute list
     *
     * @return null
     */
    @Override
    public int[] getStdAtts()
    {
        return null;
    }

    /**
     * Return a new BaseRow
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns,
                             CMObjectFlags flags)
    {
        return new BaseRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * Load the group's users directly from the database
     *
     * @param hContext  Client context
     */
    @Override
    public void loadTable(IClientContext hContext)
    throws CMAppException
    {
      Connection con = null;
      PreparedStatement ps = null;
      ResultSet rset = null;
      int groupID = getObjID();

      try {

        // Called only for what it does to the column setup; its return value is ignored.
        super.getAttList(hContext);

        con = SQLHelper.getConnection();
        String sqlStmt = "SELECT A.id, A.user_id, B.loginid " +
                        "FROM user_assignment A, agileuser B " +
                        "WHERE objectid = ? AND A.class = ? AND A.user_id = B.id AND B.delete_flag = 0";
        ps = con.prepareStatement(sqlStmt);
        ps.setInt(1, groupID);
        // 11885 is the class passed for user groups, the same ID used to look up the group in
        // UserGroupCacheShare.
        ps.setInt(2, 11885);
        rset = ps.executeQuery();
        
        // 1. read all the data from the RSET into arrays. 2. query roles 3. iterate over each row
        IntArray rowIdsArray = new IntArray();
        IntArray userIdsArray = new IntArray();
        StringArray loginIdsArray = new StringArray();
        // Iterate over RSET
        while(rset.next()){
          rowIdsArray.add(rset.getInt("id"));
          userIdsArray.add(rset.getInt("user_id"));
          loginIdsArray.add(rset.getString("loginid"));
        }
        // The rows are collected first so the roles can be fetched for every user in one call
        // instead of one call per row.
        int[] rowIds = rowIdsArray.toArray();
        int[] userIds = userIdsArray.toArray();
        String[] loginIds = loginIdsArray.toArray();
        // Query arrays
        String[] roleNames = IUserService.INSTANCE.getRoleStringByUserIDs(userIds);
        
        // Now that we have all the data, we can iterate over each row and load the UI
        for (int i = 0; i < rowIds.length; i++) {
          // roleNames is indexed to match userIds, so the service must return one entry per ID in
          // the same order. Each row uses the assignment ID as its row ID, the user ID as its
          // object ID, and 7 columns.
          BaseRow row = super.appendRow(rowIds[i], userIds[i], 11605, 7, null);
          VOCellUser userCell = CellValueBuilder.createUserCell(userIds[i]);
          row.setValueByAtt(12198, userCell);
          row.setValueByAtt(12200, roleNames[i]); 
       }
      } catch(SQLException sqe) {
        throw new CMAppException(sqe);
      } finally {
        // Closes the connection, statement and result set on both the success and the failure
        // path.
        cleanup(con, ps, rset);
      }
    }
  
}
