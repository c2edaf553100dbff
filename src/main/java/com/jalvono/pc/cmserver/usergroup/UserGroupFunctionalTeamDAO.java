/*
 * Loads the functional teams linked to one user group into a read-only cached table, with one row
 * per team. Directory (LDAP) groups are resolved through the group's directory service into member
 * user IDs and login names. Other groups are read with a single SQL query ordered by team ID.
 * Consecutive result rows of the same team are folded into one table row, and their job-function
 * names are joined with ", " into that row's job-function column. The insert, update and delete
 * methods do no work and only return a fixed flag.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.ldap.DirUser;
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
import com.jalvono.pc.cmserver.user.IUserService;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * DAO class for the functional teams of a user group
 * 
 */
public class UserGroupFunctionalTeamDAO extends BaseTableDAO
{
    public static final transient ICMLogger LOG = CMLogFactory
        .getLogger(UserGroupFunctionalTeamDAO.class.getName());

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static UserGroupFunctionalTeamDAO m_instance =
        new UserGroupFunctionalTeamDAO();

    /**
     * Returns the singleton instance
     */
    public static UserGroupFunctionalTeamDAO getInstance()
    {
        return m_instance;
    }

    public int getTableID()
    {
        return 12;
    }

    /**
     * Returns null rather than an empty array, so this DAO offers no standard attribute IDs.
     */
    public int[] getStdAtts()
    {
        return null;
    }

    /**
     * Rows are plain BaseRow objects; the constructor takes the column count first, then the row,
     * object and class IDs.
     */
    protected BaseRow newRow(int rowID, int objID, int classID, int cols,
        CMObjectFlags flags)
    {
        return new BaseRow(cols, rowID, objID, classID, flags);
    }

    /**
     * Each call returns a new empty table tagged with table ID 12; loadTable builds one such table
     * per load.
     */
    public BaseCacheVOTable createVOTable()
    {
        return new BaseCacheVOTable(getTableID());
    }

    /**
     * Builds the table for the group in id: the attribute list is set up first, then the rows come
     * from either the directory or the database. SQLException is wrapped in CMAppException, and
     * the finally block closes the connection, statement and result set on every path.
     */
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID id)
        throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
       
        // The group's object ID is both bound as the query parameter and written into the LIKE
        // pattern for the users column.
        int groupID  = id.getObjectID();
        BaseCacheVOTable table = createVOTable();
        try
        {
            // Fills the table's attribute ID list; its order fixes the column index j used for
            // every row below.
            setupAttList(hContext, id, table);
            BaseRow currentRow = null;
            StringArray array = new StringArray();

            StringArray currentArray = new StringArray();

            int[] rowIDs = null;
            int[] userIDs = null;
            String[] loginNames = null;

            int rowID;
            int classID, subclass, status;
            
            IUserGroupService serv = IUserGroupService.INSTANCE;           
            // Directory groups take their membership from the directory server instead of
            // USER_FUNCTION_MAP, so no database connection is opened on this path.
            if (serv.isLDAPGroup(hContext, id))
            {
                // The group info is needed here only for its repository ID, which picks the
                // directory service to ask.
                VOUserGroup groupVO = UserGroupDAO.getInstance().getGroupInfo(
                		id.getObjectID());
                IDirService dirService = DirServiceFactory
                        .getServiceByID(groupVO.getRepositoryID());
                // Members are requested by the group's number as given by the user-group service,
                // not by its object ID.
                List users = dirService.getUsersForGroup(serv.getNumber(hContext, id));
                Iterator iter = users.iterator();
                IntArray idArray = new IntArray();
                StringArray loginNameArray = new StringArray();

                IUserService uSvr = IUserService.INSTANCE;
                while (iter.hasNext())
                {
                    DirUser u = (DirUser) iter.next();
                    // Each directory user ID is mapped to the internal user ID; idArray and
                    // loginNameArray stay index-aligned, with one entry per member.
                    idArray.add(uSvr.getUserID(u.getUserId()));
                    loginNameArray.add(u.getUserId());
                }

                userIDs = idArray.toArray();
                loginNames = loginNameArray.toArray();
                // The member user IDs double as row IDs.
                rowIDs = userIDs;
            }
            else
            {
                int[] attList = table.getAttIDList();

                con = SQLHelper.getConnection();

                // A team (an enabled user_group row A) qualifies in one of two ways. One of its
                // mapping rows B lists the group in its comma-delimited users column. Or a mapping
                // row has users equal to ',-1,' and a function-domain value equal to the group ID.
                // Example: users ',7,12,' matches group 12 through '%,12,%', while ',112,' does
                // not, because the pattern needs a comma on both sides.
                StringBuilder strFTQuery = new StringBuilder(500);
                strFTQuery
                        .append("SELECT B.ID ftRowID, A.ID ftID, A.Name name, A.Class classID, A.SUBCLASS");
                strFTQuery
                        .append(" subclass, B.JOB_FUNCTION_ID jobfunction, A.Enabled status FROM user_group A, ");
                strFTQuery
                        .append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = B.FUNCTION_TEAM_ID ");
                // The bound parameter is the group ID, matched against the function-domain values
                // of the row's own mapping when its users list is ',-1,'.
                strFTQuery
                        .append("and ( ? in ( select msatt.value from USER_FUNCTION_MAP, msatt where USER_FUNCTION_MAP.id = msatt.parentid ");
                // Function Domain
                strFTQuery.append("and USER_FUNCTION_MAP.id = B.ID and attid = 2000017207");
                strFTQuery.append(" and USER_FUNCTION_MAP.users = ',-1,') or (B.users like '%,")
                        .append(groupID).append(",%')) ");
                //order by ftID
                strFTQuery.append("order by ftID");
                
                ps = con.prepareStatement(strFTQuery.toString());
                ps.setInt(1, groupID);
                rset = ps.executeQuery();

                // With -1 as the previous team ID, the first result row opens a new table row for
                // any team ID other than -1.
                int oldftID = -1;
                // Holds the index of the current row's job-function column that still waits for
                // its text, or -1 when nothing is pending.
                int columnnum = -1;

                // Job-function text gathered so far for the team currently being built.
                String strjobfunction = null;

                while (rset.next())
                {
                    int ftID = rset.getInt("ftID");

                    int jobfunctionid = rset.getInt("jobfunction");
                    // A repeated team ID adds no new table row; it only contributes another
                    // job-function name.
                    if (ftID == oldftID) /*
                                          * Same functional team as the
                                          * previous row: append its job
                                          * function.
                                          */
                    {
                    	//for updating the job function later
                    	ADictionary.getInstance();
                    	// Job-function IDs are looked up in dictionary list 2000017204; IDs
                    	// missing from the list and empty names are skipped. Example: three rows
                    	// for team 40 naming Buyer, an unknown ID and Planner give "Buyer,
                    	// Planner".
                    	ADListItem jItem = ADictionary.getList(2000017204).getListItemByID(jobfunctionid);
                    	
                    	if (jItem != null)
                    	{
                    		String strTemp = jItem.getValue();
                    		if (strTemp != null && !(strTemp.equals("")))
                        	{
                        		if (strjobfunction != null)
                        		{
                        			strjobfunction = strjobfunction + ", " + strTemp;
                        		}
                        		else
                        		{
                        			strjobfunction = strTemp;
                        		}
                        	}
                    	}                	
                    }
                    else
                    {
	                    // A new team ID closes the previous team: its collected text, even if
	                    // null, is written into its pending column before the next row is
	                    // appended.
	                    if (currentRow != null)
	                    {	                    	
	                        VOCellText jfText = new VOCellText(strjobfunction);
	                        currentRow.setValue(columnnum, jfText);
	                        columnnum = -1; // clean setup
	                    }
	                    
	                    // The mapping row ID becomes the table row ID, while the team ID becomes
	                    // the row's object ID.
	                    rowID = rset.getInt("ftRowID");                    
	                    classID = rset.getInt("classID");
	                    subclass = rset.getInt("subclass");
	                    status = rset.getInt("status");
	                    String name = rset.getString("name");
	                    
	                    // Adds a row to the table with one slot per attribute and no flags.
	                    currentRow = super.appendRow(rowID, ftID, classID,
	                            attList.length, null, table);
	                    oldftID = ftID;
	                    VOCell returnCell = null;

	                    for (int j = 0; j < attList.length; j++)
	                    {
	                        switch (attList[j])
	                        {
	                            // The name cell references the team object by its class and ID.
	                            case 2000017222:
	                                returnCell = new VOCellObject(classID, ftID, name);
	                                break;
	                            case 2000017223:
	                                // The status label comes from list 12081 for the team object
	                                // of class 2000017166, keyed on the status value read above.
	                                String strVal = AgAdminData.getAttListValue(hContext,
	                                        new CMObjectID(2000017166,
	                                        ftID), 12081, status);
	                                returnCell = new VOCellListValue(status, strVal);
	                                break;
	                            // The job-function cell is left empty here; the text is seeded
	                            // from this row and written only once all rows of the team have
	                            // been read.
	                            case 2000017280:
	                            	ADictionary.getInstance();
	                            	ADListItem item = ADictionary.getList(2000017204).getListItemByID(jobfunctionid);
	                            	
	                            	if (item != null)
	                            	{
	                            		strjobfunction = item.getValue();	                            		
	                            	}
	                            	else
	                            	{
	                            		strjobfunction = null;
	                            	}
	                            	// Remembers which column to fill when the team is closed.
	                            	columnnum = j;
	                            	returnCell = null;
	                            	break;
	                            default:
	                                // Any attribute other than the three handled here trips an
	                                // assertion.
	                                Asserts.asserts(false, "Unknown attribute id "+attList[j]);
	                                break;
	                        }
	                        
	                        currentRow.setValue(j, returnCell);
	                    }
                    }
                }
                
                //set the job function of the last row
                if(currentRow != null && columnnum != -1)
                {                	
                	VOCellText jfText = null;
                	
                	// The last team has no following row to close it, which is why this runs after
                	// the loop. Example: a last team whose only mapping row has a job-function ID
                	// missing from list 2000017204 ends with null text here.
                	if (strjobfunction == null)
                	{
                		//drop the last row if it has no job function
                    	table.removeRow(currentRow);	
                	}
                	else
                	{
	                	jfText = new VOCellText(strjobfunction);
	                	currentRow.setValue(columnnum, jfText);
                	}
                	columnnum = -1;
                }
            }
        }
        catch (SQLException sqe)
        {
            // Only SQL errors are wrapped; a CMAppException raised by the helpers passes through
            // unchanged.
            throw new CMAppException(sqe);
        }
        finally
        {
            // Runs on every path; in the directory branch con, ps and rset are still null at this
            // point.
            BaseSQLHelper.close(con, ps, rset);
        }
        return table;
    }

    /** inserting rows is not supported */
    public boolean insertRow(IClientContext context, CMObjectID id,
        BaseRow row, RequestRow rowData, TransactionInfo info)
        throws CMAppException
    {

        return false;
    }

    /** inserting rows is not supported */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID id,
        BaseRow row, RequestSaveAs rowSaveAsData, TransactionInfo info)
        throws CMAppException
    {
        return false;
    }

    /**
     * Updates are not applied: the method returns false without reading the row or the request.
     */
    public boolean updateRow(IClientContext hContext, CMObjectID id,
        BaseRow row, RequestRow req, TransactionInfo linfo)
        throws CMAppException
    {
        return false;
    }

    /**
     * Deletes are not applied either, and likewise return false.
     */
    public boolean deleteRow(IClientContext hContext, CMObjectID id,
        RequestRow req, TransactionInfo linfo) throws CMAppException
    {
        return false;
    }

    /**
     * Unlike the other write methods this one returns true, though it also does no work.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID id,
        RequestRow req, TransactionInfo linfo) throws CMAppException
    {
        return true;
    }

    /**
     * Returns the user_id of the USER_ASSIGNMENT row with the given ID. A missing row raises
     * CMAppException 393 with the object-not-found message, and SQL errors are wrapped.
     */
    protected int getUserID(int rowID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement("SELECT user_id FROM "
                    + "USER_ASSIGNMENT WHERE id = ?");
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (!rset.next())
                throw new CMAppException(393,
                        PCMessagesI18N.APDM_OBJECTNOTFOUND);
            return rset.getInt("user_id");
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }

    private void logHistory(IClientContext hContext, CMObjectID id,
        String username, TransactionInfo info) throws CMAppException
    {
        IUserGroupService server = IUserGroupService.INSTANCE;
        UserGroupServiceHistory hist = (UserGroupServiceHistory) server
                .getTable(5);
        hist.appendHistory(hContext, id, 49,
                0, null, username, null, null, info);
    }

}
