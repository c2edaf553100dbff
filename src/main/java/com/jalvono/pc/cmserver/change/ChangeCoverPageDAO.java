/*
 * Reads and writes the change cover page. loadTable reads one row from CHANGE_P2 and maps its
 * columns onto attribute IDs in a VOTableCoverPageChange. updateRow writes dirty attributes back
 * to CHANGE in a single UPDATE. insertRowSaveAs inserts a copy under a new ID and then asks the
 * page-two and page-three service tables to copy their own data. resetSaveAsAtt, attCustomSaveAs
 * and appendSaveAsAttValue override base-class hooks that adjust what a save-as copy receives, and
 * every caller shares one instance obtained from getInstance.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellID;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ChangeCoverPageDAO extends BaseCoverPageDAO
{
    /**
     * Created when the class loads; the private constructor means every caller shares this one
     * object, which keeps no per-call fields.
     */
    private static ChangeCoverPageDAO m_instance = new ChangeCoverPageDAO();
    
    static ChangeCoverPageDAO getInstance()
    {
        return m_instance;
    }
    
    private ChangeCoverPageDAO()
    {
    }
    
    public int getTableID()
    {
        return 0;
    }
    
    /**
     * Builds the cover-page table for one change. Connection, statement and result set are closed
     * in finally whether or not the query succeeds, and any SQLException is rethrown as
     * CMAppException.
     */
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) 
    throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        VOTableCoverPageChange table = (VOTableCoverPageChange)createVOTable();
        
        try
        {
            int rowID = objectID.getObjectID();
            // srResult gets tableSize + 1 = 23 slots, filled below as indexes 0 through 22, so
            // mapping another column means raising this number.
            int tableSize = 22;
            // The 25 columns are read back strictly by position, so this order must match the
            // getXxx calls below. CLASS and FLAGS go to fillSingleRowTable directly, which leaves
            // 23 columns for the 23 slots.
            String sql = "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, CHANGE_NUMBER, OWNER, "
                + "ORIGINATOR, CREATE_DATE, CATEGORY, STATUS, STATUSTYPE, FINALCOMPLETE_DATE, "
                + "DESCRIPTION, REASON_CODE, REASON, WORKFLOW_ID, RELEASE_DATE, RESUME_DATE, "
                + "SUBMIT_DATE, ROUTE_DATE, EFFECTIVE_FROM, EFFECTIVE_TO, TRANSFERRED, PRODUCT_LINES, "
                + "FUNC_TEAM "
                + "FROM CHANGE_P2 WHERE ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();
            // Only the first matching row is used.
            if(rset.next())
            {
                FetchSingleRowResult srResult = new FetchSingleRowResult(tableSize + 1);
                
                // index starts at 1 because JDBC numbers columns from 1, and each getter consumes
                // the next column in select order.
                int index = 1;
                int classID = rset.getInt(index++);
                int subclass = rset.getInt(index++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
                int createUser = rset.getInt(index++);
                String number = rset.getString(index++);
                int owner = rset.getInt(index++);
                int originator = rset.getInt(index++);
                String createDate = rset.getString(index++);
                int category = rset.getInt(index++);
                int status = rset.getInt(index++);
                int statusType = rset.getInt(index++);
                String finalCompleteDate = rset.getString(index++);
                String description = rset.getString(index++);
                int reasonCode = rset.getInt(index++);
                String reason = rset.getString(index++);
                int workflow = rset.getInt(index++);
                String releaseDate = rset.getString(index++);
                String resumeDate = rset.getString(index++);
                // SUBMIT_DATE is held as assignDate and lands in the slot for attribute 1043.
                String assignDate = rset.getString(index++);
                String routeDate = rset.getString(index++);
                String effectiveFrom = rset.getString(index++);
                String effectiveTo = rset.getString(index++);
                byte[] transferredFlags = DAOUtil.getBytes(rset, index++);
                String productLines = rset.getString(index++);
                String funcTeam = rset.getString(index++);
                
                // Each setValues call fills one slot with a value, a numeric code and an attribute
                // ID. Slot order differs from select order; for example, resumeDate is placed
                // after routeDate.
                int idx = 0;
                srResult.setValues(idx++, new Integer(createUser), 4, 1421);
                srResult.setValues(idx++, new Integer(subclass), 2, 1069);
                srResult.setValues(idx++, number, 1, 1047);
                srResult.setValues(idx++, new Integer(owner), 4, 1099);
                srResult.setValues(idx++, new Integer(originator), 4, 1050);
                srResult.setValues(idx++, createDate, 5, 1061);
                srResult.setValues(idx++, new Integer(category), 2, 1060);
                srResult.setValues(idx++, new Integer(status), 2, 1030);
                srResult.setValues(idx++, new Integer(statusType), 2, 4434);
                srResult.setValues(idx++, finalCompleteDate, 5, 3743);
                srResult.setValues(idx++, description, 1, 1052);
                srResult.setValues(idx++, new Integer(reasonCode), 2, 1049);
                srResult.setValues(idx++, reason, 1, 1053);
                // getInt returns 0 for SQL NULL, so a missing or non-positive workflow ID is
                // stored as null rather than 0.
                srResult.setValues(idx++, workflow > 0 ? new Integer(workflow) : null, 2, 3742);
                srResult.setValues(idx++, releaseDate, 5, 1051);
                srResult.setValues(idx++, assignDate, 5, 1043);
                srResult.setValues(idx++, routeDate, 5, 1048);
                srResult.setValues(idx++, resumeDate, 5, 2000);
                srResult.setValues(idx++, effectiveFrom, 5, 1094);
                srResult.setValues(idx++, effectiveTo, 5, 1095);
                // TRANSFERRED arrives as raw bytes and is wrapped in CMObjectFlags rather than
                // kept as a string.
                srResult.setValues(idx++, new CMObjectFlags(transferredFlags), 5, 1098);
                srResult.setValues(idx++, productLines, 3, 1003);
                // Uses the ID returned by getFunctionalTeamAttribute, the same one
                // fillFunctionalTeam is tied to, rather than a literal.
                srResult.setValues(idx++, funcTeam, 3, getFunctionalTeamAttribute());
                
                // fillSingleRowTable consumes the slots first. fillMS then adds values for
                // attribute 1003 and fillFunctionalTeam adds the team, both for the same row ID.
                // The creator ID and flags are stored on the table last.
                fillSingleRowTable(context, rowID, classID, flags, srResult, table, objectID);
                fillMS(context, objectID, flags, 4, 1003, rowID, table);
                fillFunctionalTeam(context, objectID, rowID, table);
                table.setCreateUserID(createUser);
                table.setFlags(flags);        
            }
            else
            {
                Asserts.asserts(true, "no result?");
            }
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, rset);
        }
        
        return table;
    }
    
    /**
     * Copies a change under a newly generated object ID. A single INSERT into CHANGE writes the
     * ID, class, subclass and name from the request plus the copied attributes. Tokens, overflow
     * functional team, page two and page three are then copied, and the new object is queued for
     * lock refresh. Returns true when nothing throws; SQLException becomes CMAppException.
     */
    public boolean insertRowSaveAs(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestSaveAs request, TransactionInfo tInfo)   throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        
        StringBuffer sbSqlCmd = new StringBuffer();
        try
        {
            //Generate New Object ID for saved-as object
            int newChangeObjectID = genNewRowID();
            
            String strName = request.getNewName();
            // Seven fixed columns lead. genSaveAsColumnList appends the copied attribute columns,
            // and the values genSaveAsCopyAttrs appends must follow the same order for the INSERT
            // to line up.
            sbSqlCmd.append("INSERT INTO CHANGE (ID, CLASS, SUBCLASS, CHANGE_NUMBER, FLAGS, ENCODE_NAME, OBJVERSION");
            sbSqlCmd.append(genSaveAsColumnList(hContext, changeID, request.getSubclassID(), "CHANGE"));
            
            String strDesc = request.getNewDesc();
            String strParsedName = strName;
            String strParsedDesc = strDesc;
            
            //Update flags to clear out some flags.
            CMObjectFlags flags = (CMObjectFlags)row.getFlags().clone();
            // The flags were cloned before bits 2, 11, 14, 15, 16 and 17 are cleared, so the
            // source row's flags are left unchanged.
            flags.clear(2);
            flags.clear(11);
            flags.clear(14);
            flags.clear(15);
            flags.clear(16);
            flags.clear(17);
            
            // The six placeholders match the first six columns, and OBJVERSION is the literal 0,
            // so every copy starts at version 0.
            sbSqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, 0");
            
            //Copy Attributes from current change to saved-as change.
            sbSqlCmd.append(genSaveAsCopyAttrs(hContext, changeID, row, newChangeObjectID, request.getClassID(), request.getSubclassID(), "CHANGE", tInfo));
            sbSqlCmd.append(")");
            
            conn = SQLHelper.getConnection();
            // Only the six fixed columns are bound; the copied attribute values are already part
            // of the SQL text.
            ps = conn.prepareStatement(sbSqlCmd.toString());
            ps.setInt(1, newChangeObjectID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, strParsedName);
            ps.setString(5, flags.toString());
            // ENCODE_NAME gets the upper-cased name, the same rule updateRow applies when
            // attribute 1047 changes.
            ps.setString(6, strParsedName.toUpperCase());
            ps.executeUpdate();
            
            // The new ID is set on the request before tokenizing and before the page copies, so
            // those later steps receive a request that already carries it.
            request.setNewObjectID(newChangeObjectID);
            tokenize(hContext, request.getClassID(), newChangeObjectID);
            saveAsOverflowFunctionalTeam(hContext, changeID, row, newChangeObjectID, tInfo);
            
            IChangeService changeService = IChangeService.INSTANCE;

            // the page two object of the new change object
            BaseServiceTable pageTwo = changeService.getPageTwoTable();
            // Page two and page three receive the source change ID plus the request; the new
            // object ID reaches them only through the request.
            pageTwo.saveAs(hContext, changeID, request, tInfo);

            // the page three object of the new change object
            BaseServiceTable pageThree = changeService.getPageThreeTable();
            pageThree.saveAs(hContext, changeID, request, tInfo);
            
            CMObjectID newChangeID = new CMObjectID(request.getClassID(), newChangeObjectID);
            // The new object's ID pairs the requested class with the generated row ID.
            tInfo.addRefreshLockedObjectInServer(newChangeID);

            return true;
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps);
        }
    }
    
    /**
     * Writes a change row's dirty attributes to CHANGE in one UPDATE, then saves multi-value and
     * functional-team data and re-tokenizes if the name or description changed. Returns true, or
     * tokenize's result when re-tokenizing; SQLException becomes CMAppException. With no dirty
     * attributes, the statement still rewrites FLAGS.
     */
    public boolean updateRow(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo)
    throws CMAppException
    {
    	boolean bNeedTokenize = false;

        ADictionary dict=ADictionary.getInstance();
        IChangeService changeService = IChangeService.INSTANCE;
        // The current status type is looked up before the SQL is built. If the lookup throws, -1
        // marks it unknown and attribute 4434 is written as NULL.
        int nCurStatID = changeService.getCurStatusID(hContext, changeID);
        int nStatusType = -1;
        try
        {
            nStatusType = changeService.getStatusType(hContext, changeID, nCurStatID);
        }
        catch (CMAppException e)
        {
            // status type stays unknown (-1)
        }
    	
        StringBuffer sbSqlCmd = new StringBuffer();
        // FLAGS is always the first assignment, so every column appended later starts with a
        // comma.
        sbSqlCmd.append("UPDATE CHANGE SET FLAGS = ?");
        
        CMAttInfo att;
        // Example: dirty IDs {1047, 3742}, name "abc", and workflow 12 whose pending status is 5
        // give SET FLAGS = ?, <name col>=<value>, ENCODE_NAME = 'ABC', <workflow col>=12,
        // STATUS=5, STATUSTYPE=0 WHERE ID = ?. Column names come from getAttInfo.
        int[] aiAttIDs = request.getDirtyAttrIDs();
        int nCellCtr = aiAttIDs.length;
        for(int  col=0;col<nCellCtr;col++)
        {
            int nAttID = aiAttIDs[col];
            // An attribute for which attCustomSave returns true gets no column in this UPDATE and
            // does not trigger re-tokenizing.
            if(!attCustomSave(hContext, changeID, nAttID, "CHANGE"))
            {
                // A change to 1047 or 1052 marks the row for re-tokenizing after the update.
                if(nAttID == 1052 
                		|| nAttID == 1047)
    			{
    				bNeedTokenize = true;
    			}
            	
                att = changeService.getAttInfo(hContext, changeID, nAttID);
                // The column name comes from the attribute's metadata; each case below appends
                // only the value text after the equals sign.
                sbSqlCmd.append(", ").append(att.getColName()).append("=");
                
                switch (nAttID)
                {
                    case 1047:
                    {
                        sbSqlCmd.append(getSQLValue(hContext, changeID, row, nAttID));
                        // ENCODE_NAME is set in the same statement to the upper-cased name, with
                        // single quotes escaped because the value is inlined in the SQL text.
                        sbSqlCmd.append(", ENCODE_NAME = '")
                            .append(TextUtility.parseEscapeSingleQuote(row.getValueByAtt(1047).toUpperCase()))
                            .append("'");
        
                        break;
                    }
                    case 1050:
                    case 1099:
                    case 1480:
                    {
                        VOCell user = row.getCellValueByAtt(nAttID);
                        // A missing user cell writes 0, not NULL.
                        int nUserID = user != null ? user.getID() : 0;
                        sbSqlCmd.append(nUserID);
                        
                        break;
                    }
                    case 1098:
                    {
                        // Always written as the string '0', whatever the row holds.
                        sbSqlCmd.append("'0'");
                        
                        break;
                    }
                    case 3742:
                    {
                        int nWflID = 0;
                        VOCellID workflow = (VOCellID)row.getCellValueByAtt(aiAttIDs[col]);
                        nWflID = (workflow == null) ? 0: workflow.getID();
                        
                        // A positive workflow ID is stored and also resets STATUS to that
                        // workflow's pending status with STATUSTYPE 0. No workflow, or ID 0,
                        // stores NULL with STATUS 0 and STATUSTYPE NULL.
                        if(nWflID > 0)
                        {
                        	sbSqlCmd.append(nWflID);
                        }
                        else
                        {
                        	sbSqlCmd.append("NULL");
                        }
                        
                        if(nWflID > 0)
                        {
                            int nStatusID = changeService.getPendingStatusID(hContext, changeID, nWflID);
                            sbSqlCmd.append(", STATUS=").append(nStatusID).append(", STATUSTYPE=0");
                        }
                        else
                        {
                        	sbSqlCmd.append(", STATUS=0, STATUSTYPE=NULL");
                        }

                        break;
                    }
                    case 4434:
                    {
                        // Writes the status type looked up before the loop, not a value taken from
                        // the row.
                        if (nStatusType == -1)
                        {
                            sbSqlCmd.append("NULL");
                        }
                        else
                        {
                            sbSqlCmd.append(nStatusType);
                        }
                        break;
                    }
                    default:
                    {
                        sbSqlCmd.append(getSQLValue(hContext, changeID, row, nAttID));
                        break;
                    }
                }
            }
        }
        
        // Only two parameters remain, FLAGS and the row ID; every other value is already inlined
        // in the text.
        sbSqlCmd.append(" WHERE ID = ?");
        int nRowID = row.getID();
        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, nRowID);
            ps.executeUpdate();
        
             // Runs only after the UPDATE has executed; if the UPDATE throws, neither multi-value
             // nor functional-team data is saved.
             super.saveMS(hContext, changeID, row, tInfo);
             saveFunctionalTeam(hContext, changeID, row, tInfo); 
            
            if(!bNeedTokenize)
            	return true;
            else 
            	return tokenize(hContext, changeID);
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            BaseSQLHelper.close(conn, ps, null);
        }
    }
    
    /**
     * Runs the base reset first, then overwrites originator 1050 on the row with that attribute's
     * default value, so the copy does not keep the source's originator.
     */
    protected void resetSaveAsAtt(IClientContext context, CMObjectID changeID, BaseRow row, RequestSaveAs request)
    throws CMAppException
    {
        super.resetSaveAsAtt(context, changeID, row, request);
        
        IChangeService changeService = IChangeService.INSTANCE;
        
    	//Modify Originator
        int attID = 1050;
        CMAttInfo att = changeService.getAttInfo(context, changeID, attID);
        String defaultOriginator = changeService.getDefaultValue(context, att);
        row.setValueByAtt(attID, defaultOriginator);
    }
    
    /**
     * Returns true when the base class claims the attribute or when it is 1047 or 1069.
     * insertRowSaveAs writes CHANGE_NUMBER and SUBCLASS from the request itself.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName){
        
        if (super.attCustomSaveAs(hContext, id, attID, savingTableName)){
            return true;
        }
        
        switch (attID){
            case 1047:        //SaveAs Name
            case 1069:        //Subclass
                return true;
        }
        return false;
    }
    
    /**
     * Returns the SQL value text that one attribute contributes to a save-as INSERT. Status
     * becomes 0; release date, workflow and transferred become NULL; creation date becomes the
     * current date; user attributes copy the source user's ID. Every other attribute is left to
     * the base class.
     */
    public String appendSaveAsAttValue(IClientContext hContext,CMObjectID changeID,boolean sameClass,boolean sameSubclass, CMAttInfo att,BaseRow pRow)
            throws CMAppException
    {
        StringBuffer sqlCmd = new StringBuffer();
        int nAttID = att.getBaseID();
        
        switch(nAttID)
        {
            case 1030:      //Status
            {
                sqlCmd.append(0);
                break;
            }
            case 1051:     //Date Released
            {
                sqlCmd.append("NULL");
                break;
            }
            case 1061:         //Date Created
            {
                // Formats the current server date and passes it through getSVSQLValue with code 4.
                sqlCmd.append(getSVSQLValue(4, AServerDate.formatCurrentDate()));
                break;
            }
            case 1050:  //Originator
            case 1099:           //Owner
            case 1480:
            {
                // Unlike updateRow, which writes 0 for a missing user, save-as writes NULL.
                VOCell user = pRow.getCellValueByAtt(nAttID);
                if( user != null)
                {
                    sqlCmd.append(user.getID());
                }
                else
                {
                    sqlCmd.append("NULL");
                }
                break;
            }
            case 3742:          //Workflow
            case 1098:       //Transferred
            {
                sqlCmd.append("NULL");
                break;
            }
            default:
            {
                sqlCmd.append(super.appendSaveAsAttValue(hContext, changeID, sameClass, sameSubclass, att, pRow));
                break;
            }
        }
        
        return sqlCmd.toString();
    }
    
    public String getDBTableName(CMObjectID id)
    {
        return "CHANGE";
    }
    
    public BaseCacheVOTable createVOTable()
    {
        return new VOTableCoverPageChange();
    }
    
    /**
     * loadTable also uses this ID as the attribute for the FUNC_TEAM slot.
     */
    public int getFunctionalTeamAttribute()
    {
        return 2000017229;
    }
}
