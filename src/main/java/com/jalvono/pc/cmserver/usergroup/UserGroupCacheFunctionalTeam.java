/*
 * Builds table 12, the functional teams a user group belongs to, from enabled teams whose
 * user-function map rows name the group. A row matches either through attribute 2000017207 values
 * when users is ',-1,', or when the comma-separated users column holds the group id. Results come
 * sorted by team id. The first row of each team appends a table row and fills its columns from the
 * attribute list, and later rows of that team only extend the job function text. That text is
 * written into the row when the next team starts or after the last row.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserGroupCacheFunctionalTeam extends BaseCacheTable
{

    
    UserGroupCacheFunctionalTeam(UserGroupCache pCacheHdl, int tableID)
    {
        super(pCacheHdl, tableID);
    }

    @Override
    public boolean isRedLinable()
    {
        return false;
    }

    
    @Override
    public int getTableID()
    {
        return 12;
    }

    
    @Override
    public int[] getStdAtts()
    {
        return null;
    }

    @Override 
	protected BaseRow newRow(int rowID, int objID, int objClass, int numCols, CMObjectFlags flgs)
	{
		return new BaseRow(numCols, rowID, objID, objClass, flgs);
	}

	@Override
	public void loadTable(IClientContext hContext) throws CMAppException
	{
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		// The group's own object id is used both as the bound parameter and inside the LIKE
		// pattern.
		int groupID = getObjID();
		try
		{
			super.getAttList(hContext);
			int attList[] = super.getAttIDList();
			BaseRow currentRow = null;
			con = SQLHelper.getConnection();
			StringBuilder sqlStmt = new StringBuilder(500);
			sqlStmt.append("SELECT B.ID ftRowID, A.ID ftID, A.Name name, A.Class classID, A.SUBCLASS subclass, B.JOB_FUNCTION_ID jobfunction, A.Enabled status FROM user_group A, ");
			sqlStmt.append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = B.FUNCTION_TEAM_ID and ( ? in ( ");
			sqlStmt.append("select msatt.value from USER_FUNCTION_MAP, msatt where USER_FUNCTION_MAP.id = msatt.parentid ");
			sqlStmt.append("and USER_FUNCTION_MAP.id = B.ID and attid = 2000017207 and USER_FUNCTION_MAP.users = ',-1,') or (B.users like '%,");
			// Wrapping the id in commas makes it match whole ids only. For group 7, users ',3,7,'
			// matches, but ',3,17,' does not, because ',7,' needs a comma before the 7.
			sqlStmt.append(groupID);
			// Ordering by team id keeps each team's rows next to each other. The prevFTID check
			// depends on this; without it, one team would produce several table rows.
			sqlStmt.append(",%')) order by ftID");
			
			ps = con.prepareStatement(sqlStmt.toString());
			ps.setInt(1, groupID);			
			
			rset = ps.executeQuery();
			String jobFunction = null;
			// Starts at -1 so that the first result row always opens a new team.
			int prevFTID = -1;
			int jfColIdx = -1;
			while(rset.next())
			{
				int ftID = rset.getInt("ftID");
				int jfID = rset.getInt("jobfunction");
				// A further job function row for the same team: its list value is appended with ",
				// ", so values "A" then "B" give "A, B". A missing item or an empty value adds
				// nothing, and if the text was still null it becomes the new value alone.
				if(ftID == prevFTID) //same functional team 
				{
				    //Job functions                     
				    ADListItem jfItem = ADictionary.getInstance().getList(2000017204).getListItemByID(jfID);
				    if (jfItem != null)
				    {
				        String strTemp = jfItem.getValue();
				        if (strTemp != null && !strTemp.equals(""))
				        {
						    if(jobFunction!=null) //make list
							{
								jobFunction = jobFunction + ", " + strTemp;
							}
							else
							{
								jobFunction = strTemp;
							}
				        }
				    }
					continue;
				}
				
				//different functional team
				if(currentRow != null && jfColIdx != -1)
				{
					currentRow.setValue(jfColIdx, new VOCellText(jobFunction));													
					jfColIdx = -1;
				}			
				
				int rowID = rset.getInt("ftRowID");
				int classID = rset.getInt("classID");
				rset.getInt("subclass");
				int status = rset.getInt("status");
				String ftName = rset.getString("name");				
				// The row id comes from the map row, the object id from the team, and no flags are
				// passed.
				currentRow = super.appendRow(rowID, ftID, classID, attList.length, null);
				VOCell returnCell = null;
				for (int col = 0; col < attList.length; col++)
				{
					switch (attList[col])
					{
						case 2000017222:
							returnCell = new VOCellObject(classID, ftID, ftName);
							break;

						case 2000017223:
							// The raw status is turned into display text through AgAdminData and
							// stored together with its numeric value.
							String enabled = AgAdminData.getAttListValue(hContext, new CMObjectID(2000017166, ftID), 12081, status);
							returnCell = new VOCellListValue(status, enabled);								
							break;

						case 2000017280:
							ADListItem item = ADictionary.getInstance().getList(2000017204).getListItemByID(jfID);
							if(item!=null)
							{
								jobFunction = item.getValue();
							}
							else
							{
								jobFunction = null;
							}							
							// The cell is left null for now and the column is remembered, so the
							// whole comma-joined text can be written once all of the team's rows
							// are read.
							jfColIdx = col;
							returnCell = null;
							break;

						default:
							Asserts.asserts(false, "Unknown attribute id " + attList[col]);

					}

					currentRow.setValue(col, returnCell);
				}
				prevFTID = ftID;
			} //while
			// The loop never flushes the last team, so its job function text is written here.
			if( currentRow!= null && jfColIdx != -1)
			{
				currentRow.setValue(jfColIdx, new VOCellText(jobFunction));
				jfColIdx = -1;
			}
		}
		catch (SQLException sqe)
		{
			// SQL failures are rethrown as CMAppException; the finally block always releases the
			// connection, statement and result set.
			throw new CMAppException(sqe);
		}
		finally
		{
			cleanup(con, ps, rset);
		}
	}

}
