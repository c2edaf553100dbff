/*
 * Reads and writes the cover-page row of a PDP object. loadTable reads one row by ID and hands its
 * values, keyed by attribute ID, to the base class to fill a table. insertRowSaveAs builds an
 * INSERT that copies a row under a new ID, with per-attribute SQL values from
 * appendSaveAsAttValue, and updateRow builds an UPDATE from the request's dirty attributes. Both
 * writes put most values into the SQL text and bind only the fixed leading and trailing
 * parameters.
 */
package com.jalvono.pc.cmserver.pdp;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

final class PDPCoverPageDAO extends BaseCoverPageDAO
{
    /**
     * Attribute IDs this table reports as its standard set through getStdAtts.
     */
    private static int[] STD_ATTS =
    { 3110, 3118, 3111, 3115,
            3112, 3258, 3259,
            3746, 4435 };

    private static PDPCoverPageDAO m_instance = new PDPCoverPageDAO();

    static PDPCoverPageDAO getInstance()
    {
        return m_instance;
    }

    private PDPCoverPageDAO()
    {
    }

    public int getTableID()
    {
        return 0;
    }

    /**
     * Reads the row for the object's ID from PDP_P2 and fills a new cover-page table from it. The
     * rset reads must follow the SELECT column order, because index counts up from 1. Class, flags
     * and create user go to fillSingleRowTable and the table setters rather than into the result.
     * If no row matches, the table is returned as createVOTable made it.
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();

        try
        {
            int rowID = objectID.getObjectID();
            // Eighteen values are stored below, and the result is sized one larger.
            int tableSize = 18;
            String sql = "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, PACKAGE_NUMBER, ORIGINATOR, CREATE_DATE, CATEGORY, STATUS, FINALCOMPLETE_DATE, DESCRIPTION, WORKFLOW_ID, RELEASE_DATE, ASSEMBLY_NUMBER, REVNUMBER, ECO_NUMBER, CUSTOMER, PRODUCT_MANAGER, SOURCE_GUID, XFER_ORDER_LOCATOR, RESPONSE_EXPECTED FROM PDP_P2 WHERE ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();

            if (rset.next())
            {
                FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize + 1);
                int index = 1;
                int classID = rset.getInt(index++);
                int subclass = rset.getInt(index++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
                int createUser = rset.getInt(index++);
                String number = rset.getString(index++);
                int originator = rset.getInt(index++);
                String createDate = rset.getString(index++);
                int category = rset.getInt(index++);
                int status = rset.getInt(index++);
                String finalCompleteDate = rset.getString(index++);
                String description = rset.getString(index++);
                int workflow = rset.getInt(index++);
                String releaseDate = rset.getString(index++);
                String assemNumber  = rset.getString(index++);
                String revNumber     = rset.getString(index++);
                String ecoNumber     = rset.getString(index++);
                int partner          = rset.getInt(index++);
                String prodMgr       = rset.getString(index++);
                String sourceGUID    = rset.getString(index++);
                String xferOrderLocator = rset.getString(index++);
                String responseExpected = rset.getString(index++);

                // Each call stores a value in the next slot along with its attribute ID. The slot
                // order differs from the SELECT order, so a new column needs a read above, a
                // setValues call here and a larger tableSize.
                int idx = 0;
                srResult.setValues(idx++, new Integer(subclass), 2, 3120);
                srResult.setValues(idx++, new Integer(category), 2, 3270);
                srResult.setValues(idx++, number, 1, 3110);
                srResult.setValues(idx++, assemNumber, 1, 3116);
                srResult.setValues(idx++, revNumber, 1, 3117);
                srResult.setValues(idx++, description, 1, 3118);
                srResult.setValues(idx++, ecoNumber, 1, 3119);
                srResult.setValues(idx++, new Integer(status), 2, 3111);
                srResult.setValues(idx++, new Integer(originator), 4, 3112);
                srResult.setValues(idx++, new Integer(partner), 2, 3113);
                srResult.setValues(idx++, prodMgr, 3, 3121);
                srResult.setValues(idx++, createDate, 5, 3114);
                srResult.setValues(idx++, releaseDate, 5, 3115);
                srResult.setValues(idx++, new Integer(workflow), 2, 3746);
                srResult.setValues(idx++, finalCompleteDate, 5, 3747);
                srResult.setValues(idx++, sourceGUID, 1, 7311);
                srResult.setValues(idx++, xferOrderLocator, 1, 7312);
                // A null column stays null; any other text is parsed as an integer.
                srResult.setValues(idx++, null == responseExpected ? null : new Integer(responseExpected), 2, 7313);

                fillSingleRowTable(context, rowID, classID, flags, srResult, table, objectID);

                table.setCreateUserID(createUser);
                table.setFlags(flags);
            }
            else
            {
                Asserts.asserts(true, "no result?");
            }
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            // Runs on success and on failure, so the connection is released even when the query
            // throws.
            BaseSQLHelper.close(conn, ps, rset);
        }

        return table;
    }

    public int[] getStdAtts()
    {
        return STD_ATTS;
    }

    /**
     * Copies row into a new PDP row. ID, class, subclass, the new name as PACKAGE_NUMBER, and
     * flags are bound as parameters 1 to 5, and OBJVERSION starts at 0. The remaining columns come
     * from genSaveAsColumnList and genSaveAsCopyAttrs, whose column and value lists must line up.
     * After the insert the new ID is stored on the request and the new row is tokenized.
     */
    public boolean insertRowSaveAs(IClientContext context, CMObjectID id, BaseRow row,
            RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
    {
        int nNewRowID = genNewRowID();
        StringBuffer sbSqlCmd = new StringBuffer(); // sql statement
        sbSqlCmd.append("INSERT INTO PDP (ID, CLASS, SUBCLASS, PACKAGE_NUMBER, FLAGS, OBJVERSION");
        sbSqlCmd.append(genSaveAsColumnList(context, id, request.getSubclassID(), "PDP"));

        String strName = request.getNewName();
        // Flag bits 2, 11 and 8 are cleared on a clone of the source flags before they are bound
        // for the new row.
        CMObjectFlags flags = (CMObjectFlags) row.getFlags().clone();
        flags.clear(2);
        flags.clear(11);
        flags.clear(8);

        // The five placeholders match the five columns named first in the INSERT, and the literal
        // 0 fills OBJVERSION.
        sbSqlCmd.append(") VALUES (?, ?, ?, ?, ?, 0");
               
        sbSqlCmd.append(genSaveAsCopyAttrs(context, id, row, nNewRowID, request.getClassID(), request.getSubclassID(), "PDP", tInfo));
        sbSqlCmd.append(")");

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            ps.setInt(1, nNewRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, strName);
            ps.setString(5, flags.toString());
            ps.executeUpdate();
            request.setNewObjectID(nNewRowID);
            tokenize(context, request.getClassID(), nNewRowID);
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
        return true;
    }

    /**
     * Replaces the originator attribute 3112 in row with the default value the service gives for
     * that attribute on this PDP.
     */
    protected void resetSaveAsAtt(IClientContext context, CMObjectID pdpID, BaseRow row,
            RequestSaveAs request) throws CMAppException
    {
        IPDPService pdpService = IPDPService.INSTANCE;
        int attID = 3112;
        CMAttInfo att = pdpService.getAttInfo(context, pdpID, attID);
        String defaultOriginator = pdpService.getDefaultValue(context, att);
        row.setValueByAtt(attID, defaultOriginator);
    }

    /**
     * Returns the SQL value text for one attribute in a save-as copy. Status 3111 becomes 0, and
     * the user attributes 3112 and 3206 become the ID in the row's cell, or 0 when the cell is
     * empty. 3114 becomes the current date, the IDs grouped under 3115 become NULL, and everything
     * else falls to the base class.
     */
    public String appendSaveAsAttValue(IClientContext hContext, CMObjectID id, boolean sameClass,
            boolean sameSubclass, CMAttInfo att, BaseRow pRow) throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        switch (att.getBaseID())
        {
        case 3111:
        {
            int statID = 0;
            sqlCmd.append(statID);
        }
            break;

        case 3112:
        case 3206:
        {
            // The cell is found through this attribute's column index, not by attribute ID
            // directly.
            int col = getTableColumnInfo(hContext, id).findColumn(att.getBaseID());
            VOCell user = pRow.getCellValue(col);
            int userID = (user == null ? 0 : user.getID());
            sqlCmd.append(userID);
        }
            break;

        case 3114:
        {
            sqlCmd.append(getSVSQLValue(4, AServerDate.formatCurrentDate()));
        }
            break;

        case 3115:
        case 3121:
        case 3258:
        case 3259:
        case 3260:
        case 3261:
        case 3746:
        {
            sqlCmd.append("NULL");
        }
            break;

        default:
            return super.appendSaveAsAttValue(hContext, id, sameClass, sameSubclass, att, pRow);
        }
        return sqlCmd.toString();
    }

    /**
     * Adds nothing to the base behaviour; updateRow skips any attribute for which this returns
     * true.
     */
    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID,
            String savingTableName)
    {
    	return super.attCustomSave(hContext, id, attID, savingTableName);
    }

    /**
     * True for 3110 and 3120, the attributes loadTable reads from PACKAGE_NUMBER and SUBCLASS,
     * both of which insertRowSaveAs binds itself.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID,
            String savingTableName)
    {
        switch (attID)
        {
        case 3110:
        case 3120:
            return true;
        default:
        	return super.attCustomSaveAs(hContext, id, attID, savingTableName);
        }
    }

    /**
     * Writes the request's dirty attributes to the PDP row. Only FLAGS, as parameter 1, and the
     * row ID, as parameter 2, are bound; each attribute that attCustomSave does not claim adds ",
     * column=value" with the value written into the SQL text. Tokenizing runs only when 3118 or
     * 3110 changed, and its result becomes the return value.
     */
    public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row,
            RequestRow request, TransactionInfo info) throws CMAppException
    {
        boolean bNeedTokenize = false;
        IPDPService pdpService = IPDPService.INSTANCE;
        int nCurStatID = pdpService.getCurStatusID(context, id);
        int nStatusType = -1;
        nCurStatID = pdpService.getCurStatusID(context, id);
        nStatusType = -1;
        // The current status type is looked up once, for the 4435 case. If the lookup throws, it
        // stays -1 and 4435 is written as NULL.
        try
        {
            nStatusType = pdpService.getStatusType(context, id, nCurStatID);
        }
        catch (CMAppException ex)
        {
        }
        StringBuffer sbSqlCmd = new StringBuffer(); // sql statement
        sbSqlCmd.append("UPDATE PDP SET FLAGS = ?"); // Default Update
        // columns.
        int aiAttIDs[] = request.getDirtyAttrIDs();
        int nCellCtr = aiAttIDs.length;
        for (int i = 0; i < nCellCtr; i++)
        {
            int nAttID = aiAttIDs[i];
            if (!attCustomSave(context, id, nAttID, "PDP"))
            {
            	if (nAttID == 3118 || nAttID == 3110)
                    bNeedTokenize = true;
                CMAttInfo att = pdpService.getAttInfo(context, id, nAttID);
                sbSqlCmd.append(", ").append(att.getColName()).append("=");
                switch (nAttID)
                {
                case 3112:
                case 3206:
                {
                    VOCell name = row.getCellValueByAtt(nAttID);
                    int nUserID = (name != null ? name.getID() : 0);
                    sbSqlCmd.append(nUserID);
                }
                    break;

                // A null or empty value writes null; any other text is parsed as the partner ID,
                // so "42" writes 42.
                case 3113: {
                	String partnerName = row.getValueByAtt(nAttID);
                    if (partnerName == null) {
                    	sbSqlCmd.append("null");
                    } else if (partnerName.length() == 0)
                    	sbSqlCmd.append("null");
                    else {
                    	int partnerID = Integer.parseInt(partnerName);
                    	sbSqlCmd.append(partnerID);
                    }                    
                    break;
                }

                // Setting a workflow also resets status. Workflow ID 12 writes 12, then STATUS is
                // set to that workflow's pending status and STATUSTYPE to 0. An empty cell or ID 0
                // writes NULL, with STATUS 0 and STATUSTYPE NULL.
                case 3746:
                {
                    VOCell workflow = row.getCellValueByAtt(nAttID);
                    int nWflID = (workflow == null ? 0 : workflow.getID());
                    if (nWflID > 0)
                        sbSqlCmd.append(nWflID);
                    else
                        sbSqlCmd.append("NULL");
                    if (nWflID > 0)
                    {
                        int nStatusID = pdpService.getPendingStatusID(context, id, nWflID);
                        sbSqlCmd.append(", STATUS=").append(nStatusID).append(", STATUSTYPE=")
                                .append(0);
                    }
                    else
                        sbSqlCmd.append(", STATUS=0, STATUSTYPE=NULL");
                }
                    break;

                case 4435:
                {
                    if (nStatusType == -1)
                        sbSqlCmd.append("NULL");
                    else
                        sbSqlCmd.append(nStatusType);
                }
                    break;

                default:
                {
                    // Every other attribute gets its SQL text from getSQLValue.
                    sbSqlCmd.append(getSQLValue(context, id, row, nAttID));
                }
                    break;
                }
            }
        }
        sbSqlCmd.append(" WHERE ID = ?");
        int nRowID = row.getID();

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, nRowID);
            ps.executeUpdate();
            // The update has already run here, whichever way the method returns.
            if (!bNeedTokenize)
                return true;
            return tokenize(context, id);
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    }

    /**
     * Claims 3110, 3111 and 3120; any other ID falls back to the base class.
     */
    protected boolean attCustomCreate(IClientContext hContext, int attID, int subClass,
            String savingTableName)
    {
        switch (attID)
        {
        case 3110:
        case 3111:
        case 3120:
            return true;
        default:
        	return super.attCustomCreate(hContext, attID, subClass, savingTableName);
        }
    }

    /**
     * Every object ID maps to PDP, the table both writes use, while loadTable reads PDP_P2.
     */
    public String getDBTableName(CMObjectID id)
    {
        return "PDP";
    }
}
