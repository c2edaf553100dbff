/*
 * Loads the functional teams a user belongs to as table 11, one cache row per team. A single query
 * joins enabled user groups with their function-map rows. A user matches when the map's users list
 * names the user ID, or when that list holds only -1 and an msatt value for the map row equals the
 * ID. Results are sorted by team ID, so consecutive results for one team fold into a single row.
 * That row's job-function cell collects a comma-separated list of names, and its columns follow
 * the attribute list that setupAttList prepares.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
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

public class UserCacheFunctionalTeam extends BaseCacheP1
{

    public static final transient ICMLogger LOG = CMLogFactory.getLogger(UserCacheFunctionalTeam.class);
    /**
     * Read once when the class loads, so a later change of log level does not turn debug output on
     * or off here.
     */
    public static transient boolean DEBUG = LOG.isDebugEnabled();

    /**
     * Constructor
     *
     * @param parent The parent user cache
     * @param id The id of this table
     */
    public UserCacheFunctionalTeam(UserCache parent, int id)
    {

        super(parent, id);
        m_relativeTable = new ArrayList();
    }

    // abstract implementation

    public int getTableID()
    {

        return 11;
    }

    public boolean isRedLinable()
    {

        return false;
    }

    protected BaseRow newRow(int rowID, int objID, int objClass, int columnCtr, CMObjectFlags objFlags)
    {

        return new BaseRow(columnCtr, rowID, objID, objClass, objFlags);
    }

    public void loadTable(IClientContext context) throws CMAppException
    {

        // get the user
        setupAttList(context);
        int userID = getObjID();
        if (DEBUG)
            LOG.debug("*** UserCacheUserGroup.loadTable user id: " + userID);
        // Only valid after setupAttList above; its length is the column count of every row
        // appended below.
        int[] attList = super.getAttIDList();
        BaseRow currentRow = null;
        // query the database
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try
        {
            con = SQLHelper.getConnection();
            StringBuilder sqlStmt = new StringBuilder(500);
            sqlStmt.append("SELECT B.ID ftRowID, A.ID ftID, A.Name name, A.Class classID, A.SUBCLASS subclass, ");
            sqlStmt.append("B.JOB_FUNCTION_ID jobfunction, A.Enabled status FROM user_group A, ");
            sqlStmt.append("USER_FUNCTION_MAP B where A.ENABLED = 1 and A.ID = B.FUNCTION_TEAM_ID and ");
            sqlStmt.append("( ? in ( ");
            sqlStmt.append("select msatt.value from msatt where B.id = msatt.parentid ");
            sqlStmt.append("and msatt.attid = 2000017207 and B.users = ',-1,') ");
            // The user ID is wrapped in commas, so user 42 matches a users value of ",7,42,9," but
            // not ",142,".
            sqlStmt.append("or (B.users like '%,").append(userID).append(",%')) order by ftID");
            ps = con.prepareStatement(sqlStmt.toString());
            // Binds the single placeholder, the value compared against msatt in the -1 branch.
            ps.setInt(1, userID);
            rset = ps.executeQuery();
            // process the result set
            // Reset variables when switching to another row of
            // Functional Team
            String jobFunction = null;
            // prevFTID starts at -1 so the first result opens a new row; jfColIdx of -1 means no
            // job-function cell is waiting to be written.
            int prevFTID = -1, jfID, jfColIdx = -1, i, classID;
            while (rset.next())
            {
                int ftID = rset.getInt("ftID");
                jfID = rset.getInt("jobfunction");
                // A further map row for the same team adds only its job-function name; with names
                // A then B, the text becomes "A, B".
                if (ftID == prevFTID)
                { // append string
                    ADListItem jfItem = (ADictionary.getInstance()).getList(2000017204).getListItemByID(jfID);
                    String strTemp = null;
                    // Missing list items and null or empty names are skipped, so no stray ", " is
                    // added.
                    if (jfItem != null && (strTemp = jfItem.getValue() ) != null && !strTemp.equals(""))
                    {
                        if (jobFunction != null)
                        {
                            jobFunction += ", " + strTemp;
                        }
                        else
                        {
                            jobFunction = strTemp;
                        }
                    }
                }
                else
                { // set string in cache
                    // Before opening the next team's row, the finished job-function text goes into
                    // the previous row's saved column.
                    if (currentRow != null && jfColIdx != -1)
                    {
                        currentRow.setValue(jfColIdx, new VOCellText(jobFunction));
                        jfColIdx = -1;
                    }
                    // append a new row to cache
                    int rowID = rset.getInt("ftRowID");
                    classID = rset.getInt("classID");
                    rset.getInt("subclass");
                    int statusVal = rset.getInt("status");
                    String ftName = rset.getString("name");
                    // Rows get null flags and one cell per attribute in attList.
                    currentRow = super.appendRow(rowID, ftID, classID, attList.length, null);
                    // Insert each attribute into the row
                    VOCell returnCell = null;
                    for (i = 0; i < attList.length; i++)
                    {
                        switch (attList[i])
                        {
                        case 2000017279:
                            returnCell = new VOCellObject(classID, ftID, ftName);
                            break;
                        // The cell stays null for now because later results for the same team may
                        // add names; jfColIdx records where the final text goes.
                        case 2000017281:
                            ADListItem item = (ADictionary.getInstance()).getList(2000017204)
                                    .getListItemByID(jfID);
                            jobFunction = (item != null) ? item.getValue() : null;
                            jfColIdx = i; // save the column index for the next
                                          // query result
                            returnCell = null;
                            break;
                        case 2000017282:
                            // The status number is shown with its label from an admin attribute
                            // list.
                            String enabled = AgAdminData.getAttListValue(context, new CMObjectID(2000017166,
                                    0), 12081, statusVal);
                            returnCell = new VOCellListValue(statusVal, enabled);
                            break;
                        default:
                            Asserts.asserts(false, "Unknown attribute id " + attList[i]);
                        }
                        // For the job-function column this stores null, which the flush later
                        // replaces.
                        currentRow.setValue(i, returnCell);
                    }
                    // Updated only when a new team starts, so repeated results keep matching the
                    // current row.
                    prevFTID = ftID;
                }
            }
            // Set Job Function string value for the last row
            if (currentRow != null && jfColIdx != -1)
            {
                currentRow.setValue(jfColIdx, new VOCellText(jobFunction));
                jfColIdx = -1;
            }
        }
        catch (SQLException sqle)
        {
            // SQL failures reach callers as CMAppException.
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            // Runs on success and failure, so the connection, statement and result set are closed
            // either way.
            BaseSQLHelper.close(con, ps, rset);
        }
    }
}
