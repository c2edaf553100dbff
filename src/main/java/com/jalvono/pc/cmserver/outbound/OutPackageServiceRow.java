/*
 * Persists edits to outbound package rows in the OUTBOUND table and checks cell changes before
 * they are saved. updateSaveRow asks getUpdateSaveRowSQLAndParams for an UPDATE statement that
 * sets FLAGS first and then appends columns for the dirty attributes, while typed ParamDatum
 * values are collected in the same order as the placeholders; setSQLParamData then binds them by
 * position. setCellValue validates workflow, originate date and originator changes, and logs
 * workflow changes to history, before delegating to the base class. Save-as copies go through
 * insertSaveAsRow and appendSaveAsAttValue, and marshalRow fills in a missing originator name from
 * the dictionary.
 */
package com.jalvono.pc.cmserver.outbound;

import com.jalvono.admin.client.value.AdminType;
import com.jalvono.admin.security.SystemAccountMgr;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AUser;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMMSAtt;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

class OutPackageServiceRow extends BaseServiceP1 implements CMType, AdminType
{
    /**
     * Account ID that handleOriginator skips when filling in a missing originator name; read once,
     * when this row service is constructed.
     */
    private int superAdmin = SystemAccountMgr.getInstance().getSuperAdmin();

    OutPackageServiceRow()
    {
        setTableDAO(OutPackageCoverPageDAO.getInstance());
    }

    public boolean useDAO()
    {
        return true;
    }

    public int getTableID()
    {
        return (0);
    }

    public int getSubclassAttID()
    {
        return (12672);
    }

    /**
     * Returns false without touching the database; no insert is done through this method.
     */
    public boolean insertSaveRow(IClientContext hContext, CMObjectID opkgID, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {
        return (false);
    }

    /**
     * The SQL and its parameter list are built before a connection is opened, so an exception from
     * an attribute lookup happens while no connection is held. After the update, maybeTokenize
     * runs only if particular dirty attributes were among those saved.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID pkgID, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        int[] dirtyAttIDs = request.getDirtyAttrIDs();
        ArrayList paramData = new ArrayList(20);
        String sqlCmd = getUpdateSaveRowSQLAndParams(hContext, pkgID, row, dirtyAttIDs, paramData);

        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            setSQLParamData(ps, paramData);

            if (LOG.isDebugEnabled())
                LOG.debug("updateSaveRow() SQL:" + sqlCmd);

            ps.executeUpdate();
        } catch (SQLException e)
        {

            if (LOG.isEnabled())
                LOG.error("updateSaveRow: exception while executing SQL: " + sqlCmd, e);

            throw (CMAppException.convertException(e));
        } finally
        {
            // Runs whether executeUpdate succeeded or threw, so the connection and statement are
            // released on both paths.
            closeConnection(conn, ps, null);
        }

        // Reached only when executeUpdate did not throw, so tokenizing never follows a failed
        // update.
        maybeTokenize(hContext, pkgID, dirtyAttIDs);
        return (true);
    }

    /**
     * Writes status and status type directly to the OUTBOUND row whose ID is objID, apart from the
     * dirty-attribute path; returns true whenever no SQLException occurs, even if no row matched.
     */
    public boolean updateStatus(int status, int statusType, int objID) throws CMAppException
    {
        String sqlCmd = new String("UPDATE OUTBOUND SET STATUS = ?, STATUSTYPE = ? WHERE ID = ?");

        Connection conn = null;
        PreparedStatement ps = null;

        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd);
            ps.setInt(1, status);
            ps.setInt(2, statusType);
            ps.setInt(3, objID);
            ps.executeUpdate();
        } catch (SQLException e)
        {

            if (LOG.isEnabled())
                LOG.error("updateStatus: exception while executing SQL: " + sqlCmd, e);

            throw (CMAppException.convertException(e));
        } finally
        {
            closeConnection(conn, ps, null);
        }

        return (true);
    }

    /**
     * Stops scanning at the first dirty ID that equals either of the two checked attribute IDs, so
     * tokenize runs at most once per save; an empty array never tokenizes.
     */
    private void maybeTokenize(IClientContext hContext, CMObjectID pkgID, int[] dirtyAttIDs) throws CMAppException
    {
        boolean mustTokenize = false;
        for (int ii = 0; ii < dirtyAttIDs.length; ii++)
        {
            if ((dirtyAttIDs[ii] == 12673) || (dirtyAttIDs[ii] == 12675))
            {
                mustTokenize = true;
                break;
            }
        }

        if (mustTokenize)
            tokenize(hContext, pkgID);
    }

    // Parameter value with its type: 0 = integer, 1 = string, 5 = date
    private class ParamDatum
    {
        /**
         * Type code read by setSQLParamData's switch; it is fixed by whichever constructor was
         * chosen.
         */
        int _type;
        Object _value;

	/**
	 * Callers pass a cast null such as (Integer) null to choose the constructor, so the SQL null
	 * type still matches the column.
	 */
	ParamDatum(Integer value)
        {
            _value = value;
            _type = 0;
        }

	ParamDatum(String value)
        {
            _value = value;
            _type = 1;
        }

	ParamDatum(Date value)
        {
            _value = value;
            _type = 5;
        }
    }

    /**
     * Binds each ParamDatum at the JDBC index one above its list position, so paramData must
     * follow the order of the '?' marks in the statement. Example: the FLAGS value at list index 0
     * binds to parameter 1, and the object ID added last binds to the final '?'.
     */
    protected void setSQLParamData(PreparedStatement ps, ArrayList paramData) throws SQLException
    {
        for (int ii = 1; ii <= paramData.size(); ii++)
        {
            ParamDatum nextPD = (ParamDatum) paramData.get(ii - 1);
            Object nextVal = nextPD._value;
            switch (nextPD._type) {
                case 0:
                {
                    if (nextVal == null)
                        ps.setNull(ii, java.sql.Types.INTEGER);
                    else
                        ps.setInt(ii, ((Integer) nextVal).intValue());
                    break;
                }

                case 1:
                {
                    if (nextVal == null)
                        ps.setNull(ii, java.sql.Types.VARCHAR);
                    else
                        ps.setString(ii, (String) nextVal);
                    break;
                }

                case 5:
                {
                    if (nextVal == null)
                        ps.setNull(ii, java.sql.Types.TIMESTAMP);
                    else
                        ps.setTimestamp(ii, new Timestamp(((Date) nextVal).getTime()));
                    break;
                }

                default:
                {
                    if (LOG.isEnabled())
                        LOG.error("setSQLParamData: element " + ii + " with value '" + nextVal +
                                "' had the unhandled parameter datatype " + nextPD._type);

                    // Any type code other than 0, 1 or 5 ends binding with an exception, so the
                    // statement is never run with unbound parameters.
                    throw (new CMDebugException("Unhandled data type: " + nextPD._type));
                }
            }

        }
    }

    /**
     * Flags come from the first row of the cached table for the object, not from the row handed to
     * updateSaveRow. The assignment is written without a leading comma, which is why it must be
     * the first column added to the SET list.
     */
    protected void appendFlags(IClientContext hContext, CMObjectID objID, StringBuffer sqlCmd, ArrayList paramData) throws CMAppException
    {
        CMObjectFlags flags = ((BaseServiceP1) this).loadCachedTable(hContext, objID).getFirstRow().getFlags();

        sqlCmd.append(" FLAGS = ?");
        paramData.add(new ParamDatum(flags.toString()));
    }

    /**
     * Each dirty attribute adds ", col = ?" with a leading comma, relying on FLAGS being written
     * first. Example: originator plus one plain text attribute gives "UPDATE OUTBOUND SET FLAGS =
     * ?, c1 = ?, c2 = ? WHERE ID = ?" with four parameters, the last being the object ID.
     */
    private String getUpdateSaveRowSQLAndParams(IClientContext hContext, CMObjectID pkgID, BaseRow row, int[] dirtyAttIDs, ArrayList paramData) throws CMAppException
    {
        IOutPackageService oPkgService = IOutPackageService.INSTANCE;

        StringBuffer sqlCmd = new StringBuffer(100);
        sqlCmd.append("UPDATE OUTBOUND SET ");
        appendFlags(hContext, pkgID, sqlCmd, paramData);

        for (int col = 0; col < dirtyAttIDs.length; col++)
        {
            int nextAttID = dirtyAttIDs[col];
            CMAttInfo att = oPkgService.getAttInfo(hContext, pkgID, nextAttID);
            // Remembered so the default branch can cut off the ", col = ?" just appended when
            // getSQLValue adds no value.
            int sqlLen = sqlCmd.length();
            sqlCmd.append(", ").append(att.getColName()).append(" = ?");
            switch (nextAttID)
            {
                case 12649:
                {
                    // The value written is derived from the stored current status, not taken from
                    // the row; a status type of -1 is written as SQL NULL.
                    int curStatID = oPkgService.getCurStatusID(hContext, pkgID);
                    int statusType = oPkgService.getStatusType(hContext, pkgID, curStatID);
                    paramData.add(new ParamDatum(statusType == -1 ? (Integer) null : new Integer(statusType)));
                    break;
                }

                case 12671: // originator
                {
                    int userID = -1;
                    // For objects of class 11761 the cell holds a numeric user ID, and a
                    // non-numeric value is logged and written as -1; for other classes the cell
                    // text is looked up as a user name.
                    if (pkgID.getObjClass() == 11761)
                    {
                        try
                        {
                            userID = Integer.parseInt(row.getValueByAtt(nextAttID));
                        } catch (NumberFormatException nfEx)
                        {
                            if (LOG.isEnabled())
                                LOG.error(nfEx);
                        }
                    } else
                        userID = AUser.getIDByUserName(hContext, row.getValueByAtt(nextAttID));

                    paramData.add(new ParamDatum(new Integer(userID)));
                    break;
                }

                case 12676: // Workflow Name changed
                {
                    // Changing the workflow writes three columns in this order: the workflow ID
                    // (NULL when it is 0 or the cell is empty), the workflow's pending status ID,
                    // and that status's type (NULL when there is no workflow). The appends to
                    // sqlCmd and paramData must stay paired in this order.
                    VOCell workflow = row.getCellValueByAtt(12676);
                    int wfID = workflow == null ? 0 : workflow.getID();

                    CMAttInfo statusAtt = oPkgService.getAttInfo(hContext, pkgID, 12674);
                    CMAttInfo statusTypeAtt = oPkgService.getAttInfo(hContext, pkgID, 12649);

                    int statusID = oPkgService.getPendingStatusID(hContext, pkgID, wfID);
                    int statusTypeID = oPkgService.getStatusType(hContext, pkgID, statusID);

                    paramData.add(new ParamDatum(wfID > 0 ? new Integer(wfID) : (Integer) null));
                    sqlCmd.append(", ").append(statusAtt.getColName()).append(" = ?");
                    paramData.add(new ParamDatum(new Integer(statusID)));
                    sqlCmd.append(", ").append(statusTypeAtt.getColName()).append(" = ?");
                    paramData.add(new ParamDatum(wfID > 0 ? new Integer(statusTypeID) : null));

                    break;
                }

                default:
                {
                    int paramCount = paramData.size();
                    getSQLValue(hContext, pkgID, row, nextAttID, paramData);
                    // An unchanged list size means the attribute has no column in the table, so
                    // the column text is removed to keep placeholders and parameters aligned.
                    if (paramData.size() == paramCount)
                        sqlCmd.setLength(sqlLen);
                    break;
                }

            }
        }

        // The object ID is always the last parameter, matching the WHERE placeholder.
        sqlCmd.append(" WHERE ID = ?");
        paramData.add(new ParamDatum(new Integer(pkgID.getObjectID())));

        return (sqlCmd.toString());
    }

    /**
     * Adds nothing to paramData when the attribute has no column in the table. The caller then
     * removes the "col = ?" it appended for it.
     */
    protected void getSQLValue(IClientContext hContext, CMObjectID objID, BaseRow row, int attID, ArrayList paramData) throws CMAppException
    {
        String valueString = null;
        VOTableColumnInfo colInfo = getTableColumnInfo(hContext, objID);
        int col = colInfo.findColumn(attID);
        CMAttInfo att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(objID), attID);

        if (col >= 0)
        {
            VOCell cell = row.getCellValue(col);
            valueString = (cell == null) ? (String) null : cell.getValueString();

            // Attribute type 0 is converted according to its data type, type 1 is bound as the
            // cell's string, and type 2 is a ';'-separated list rewritten into CMMSAtt's number
            // list.
            switch (colInfo.getAttType(attID)) {
                case 0:
                {
                    getSVSQLValue(colInfo.getDataType(attID), valueString, paramData);
                    break;
                }
                case 1:
                {
                    paramData.add(new ParamDatum(valueString));
                    break;
                }
                case 2:
                {
                    // A null or empty list is bound as a NULL string instead of being passed to
                    // CMMSAtt.
                    if ((valueString == null) || (valueString.length() == 0))
                    {
                        paramData.add(new ParamDatum((String) null));
                    } else
                    {
                        CMMSAtt msatt = new CMMSAtt(att, ';');
                        msatt.setStrList(valueString);
                        paramData.add(new ParamDatum(msatt.getNumList()));
                    }
                    break;
                }
                default:
                {
                    if (LOG.isEnabled())
                        LOG.error("getSQLValue: attribute '" + att.getAttName() + "' (" + attID + ") of object " + objID
                                + " had the unhandled attribute type: " + colInfo.getAttType(attID));

                    throw (new CMDebugException("Unhandled attribute type: " + colInfo.getAttType(attID)));
                }
            }   // end-switch- attribute type

        } // endif- we have data in this column
    }

    /**
     * Null and empty strings both become SQL NULL. Data type 4 is parsed by AServerDate into a
     * Date and bound as a timestamp; every other data type is bound as a string. Example: "" with
     * type 4 adds a null Date, which setSQLParamData binds with setNull as TIMESTAMP.
     */
    public void getSVSQLValue(int dtype, String val, ArrayList paramData) throws CMAppException
    {
        switch (dtype) {
            case 0:
            {
                if ((val == null) || (val.length() == 0))
                    paramData.add(new ParamDatum((String) null));
                else
                    paramData.add(new ParamDatum(val));

                break;
            }

            case 4:
            {
                if ((val == null) || (val.length() == 0))
                    paramData.add(new ParamDatum((Date) null));
                else
                    paramData.add(new ParamDatum(AServerDate.parse(val)));

                break;
            }

            default:
            {
                if ((val == null) || (val.length() == 0))
                    paramData.add(new ParamDatum((String) null));
                else
                    paramData.add(new ParamDatum(val));

                break;
            }
        }

    }

    /**
     * Checks one changed attribute and, for workflow changes, writes a history entry, then hands
     * the actual cell update to the base class. The row comes back unchanged when the new value
     * equals the old one, or when the old value is null and the new one is empty.
     */
    public BaseRow setCellValue(IClientContext hContext, CMObjectID changeID, BaseRow row, RequestRow request, TransactionInfo tInfo, int nAttID, String strOldValue) throws CMAppException
    {
        VOCell value = row.getCellValueByAtt(nAttID);
        String newValue = request.getDirtyAttributeValue(nAttID);

        // Nothing to update if the new value is the same as the old value
        if (((strOldValue != null) && (strOldValue.equals(newValue))) || ((strOldValue == null) && (newValue.length() == 0)))
            return row;

        switch (nAttID) {

            case 12676: // Workflow
            {
                ADictionary pDict = ADictionary.getInstance();
                ADWorkFlow pOldWF = null;
                // A current status ID of 0 skips the old workflow lookup, so the history details
                // are built with a null old workflow.
                int nOldStatusID = IOutPackageService.INSTANCE.getCurStatusID(hContext, changeID);
                if(nOldStatusID != 0)
                {
                    int nOldWorkflowID = IOutPackageService.INSTANCE.getWorkFlowID(hContext,changeID);
                    pOldWF = (ADWorkFlow)pDict.getNodeByID(nOldWorkflowID);
                }

                int nCurrentStatusID = 0;
                ADWorkFlow pWF = null;
                int nWflID = 0;
                if(value != null && value.getID() > 0)
                {
                    nWflID = value.getID();
                    pWF = (ADWorkFlow)pDict.getNodeByID(nWflID);
                }
                else
                {
                    nWflID = 0;
                }

                // The new status is the new workflow's pending status; when there is no workflow
                // object it stays 0. Old and new status IDs both go into the history entry.
                if(pWF != null)
                    nCurrentStatusID = pWF.getPendingStatus().getID();
                else
                    if(nWflID == 0)
                        nCurrentStatusID = 0;

                String strDetails = buildDetails(pOldWF, pWF);
                OutPackageService pScheduleService = (OutPackageService) getParentObj(changeID);
                pScheduleService.getHistory().appendHistory(hContext,changeID, 0, 71,
                                                  false, strDetails, null, null, 0, (String) null,
                                                  false, false, false, null, nOldStatusID, nCurrentStatusID, tInfo);
                break;
            }

            case 12677: // OriginateDate
            {

                // A missing date, or one later than the watermark date from attribute 12678 (or
                // today when that is empty), is rejected with the same error. Example: an origin
                // date of tomorrow with no watermark fails, and one equal to the watermark passes,
                // since after() is strict.
                Date origDate = (value == null) ? null : ((VOCellDate) value).getDate();

                if (origDate == null)
                {
                    throw new CMAppException(255,
                            PCMessagesI18N.APDM_CHANGE_INVALID_ORIGINATE_DATE);
                }

                Date waterMark = row.getDateValueByAtt(12678);

                if (waterMark == null)
                {
                    waterMark = AServerDate.parseCurrentDate();
                }

                if (origDate.after(waterMark))
                {
                    throw new CMAppException(255,
                                PCMessagesI18N.APDM_CHANGE_INVALID_ORIGINATE_DATE);
                }

                break;
            }

            case 12671:
            {
                // Clearing the originator is refused, and the error names the attribute as the
                // dictionary knows it.
                if (value == null)
                {
                    String attName = ADictionary.getInstance().getNodeByID(nAttID).getName();
                    throw new CMAppException(300,
                                PCMessagesI18N.APDM_INVALIDNULLVALUE,
                                attName);
                }

                break;
            }
        }

        // Reached only when none of the checks above threw.
        return super.setCellValue(hContext, changeID, row, request, tInfo, nAttID, strOldValue);
    }

    /**
     * Returns false; no delete is done here.
     */
    public boolean deleteSaveRow(IClientContext hContext, CMObjectID opkgID, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        return (false);
    }

    /**
     * Claims the two listed attribute IDs for custom save-as handling unless the base class has
     * already claimed the attribute; any other ID gives false.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        if (super.attCustomSaveAs(hContext, id, attID, savingTableName))
            return true;

        switch (attID)
        {
            case 12672:
            case 12673:
            {
                return (true);
            }
            default:
                return (false);
        }
    }

    /**
     * Creates a copy as a new OUTBOUND row with a fresh ID, the requested name in OUTBOUND_NUMBER
     * and OBJVERSION 0. Only the first five values are bound; the rest come as SQL text from
     * genSaveAsColumnList and genSaveAsCopyAttrs. After the insert, the new ID is stored on the
     * request and the new object is tokenized.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID opkgID, BaseRow row, RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement ps = null;
        int newRowID;
        String strName;
        try
        {

            // Overwrites the originator on the source row with the current user's ID before the
            // copy's SQL is built.
            row.setValueByAtt(12671, new Integer(hContext.getUserID()).toString()); // originator

            // Create new ID
            newRowID = genNewRowID();
            // Form SQL command string
            strName = request.getNewName();

            StringBuffer sbSqlCmd = new StringBuffer();
            // Cloned before clearing, so the source row's flags object is not changed by the edits
            // made for the copy.
            CMObjectFlags flags = (CMObjectFlags) row.getFlags().clone();

            // Clear flags 2 and 11 on the new object.
            flags.clear(2);
            flags.clear(11);

            sbSqlCmd.append("INSERT INTO OUTBOUND (ID, CLASS, SUBCLASS, OUTBOUND_NUMBER, FLAGS, OBJVERSION")
                    .append(genSaveAsColumnList(hContext, opkgID, request.getSubclassID(), "OUTBOUND"))
                    .append(") VALUES (?, ?, ?, ?, ?, 0")
                    .append(genSaveAsCopyAttrs(hContext, opkgID, row, newRowID, request.getClassID(), request.getSubclassID(), "OUTBOUND", tInfo))
                    .append(")");

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sbSqlCmd.toString());
            ps.setInt(1, newRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4,strName);
            ps.setString(5,flags.toString());
            ps.executeUpdate();

            request.setNewObjectID(newRowID);
            // Tokenize The new object.
            tokenize(hContext, request.getClassID(), newRowID);

            if (LOG.isDebugEnabled())
            {
                LOG.debug("OutPackageServiceRow.insertSaveAsRow sql: '" + sbSqlCmd + "'");
                LOG.debug("OutPackageServiceRow.insertSaveAsRow new obj ID: " + request.getNewObjectID());
            }

            return (true);

        } catch (CMAppException se)
        {
            throw (se);

        } catch (Exception e)
        {
            throw (CMAppException.convertException(e));

        } finally
        {
            closeConnection(conn, ps);
        }

    }

    public String getDBTableName(CMObjectID id)
    {
        return ("OUTBOUND");
    }

    /**
     * Returns the SQL text for one attribute of a save-as copy. Workflow, watermark date, status
     * and number become NULL on the copy, and the originate date becomes today. The originator is
     * the current user for class 11761 objects and otherwise the source cell's ID, or NULL when
     * the cell is empty. All other attributes fall to the base class.
     */
    public String appendSaveAsAttValue(IClientContext hContext, CMObjectID pkgID, boolean sameClass,
                                       boolean sameSubClass, CMAttInfo att, BaseRow pRow) throws CMAppException
    {
        switch (att.getBaseID())
        {
            case 12671:
            {
            	if (pkgID.getObjClass() == 11761)
            	{
            		return(String.valueOf(hContext.getUserID()));
            	}
            	
                VOCell user = pRow.getCellValueByAtt(att.getBaseID());
                return (null == user) ? "NULL" : String.valueOf(user.getID());
            }

            case 12676: // WORKFLOW
            {
                return "NULL";
            }

            case 12678: // WATERMARK_DATE
            {
                return "NULL";
            }

            case 12674: // STATUS
            {
                return "NULL";
            }
		    case 12677:
            {

                return (getSVSQLValue(4,
                                      AServerDate.formatCurrentDate()));
		    }

            case 8901: // NUMBER
            {
                return "NULL";
            }

            default:
            {
                return (super.appendSaveAsAttValue(hContext, pkgID, sameClass, sameSubClass, att, pRow));
            }
        }

    }

    @Override
    protected BaseRow marshalRow(IClientContext hContext, CMObjectID id, BaseRow row, int[] attList, int visibleCells)
            throws CMAppException
    {
        // The originator fix-up runs on the row the base class builds, so every marshaled row goes
        // through it.
        BaseRow marshaledRow = super.marshalRow(hContext, id, row, attList, visibleCells);
        handleOriginator(marshaledRow);
        return marshaledRow;
    }

    /**
     * Checks whether the originator's ID is valid and, if the originator name is missing,
     * sets it from the dictionary.
     */
    private void handleOriginator(BaseRow row) throws CMAppException {
        // The originator value is read as "ID::name". Example: "42::" gives ID 42 and an empty
        // name, so the name is looked up and the cell becomes just that name; a plain name without
        // "::" gives ID -1 and is left as is, as is the super admin's ID.
        String originator = row.getValueByAtt(12671);
        String origName = getUserName(originator);
        int origID = getUserID(originator);
        if ((origID != superAdmin) && (origID != -1) && (origName == null || origName.length() == 0)) {
            origName = ADictionary.findNodeByID(origID).getName();
            row.setValueByAtt(12671, origName);
        }
    }

    /**
     * Returns the text after the first "::", the whole string when there is none, and an empty
     * string for null or empty input. Example: "7::abc" gives "abc".
     */
    public static String getUserName(String userString)
    {
        String name = "";

        if (userString != null && userString.length() != 0)
        {
            int index = userString.indexOf("::");

            if (index != -1)
            {
                name = userString.substring(index + 2);
            }
            else
            {
                name = userString;
            }
        }

        return name;
    }

    /**
     * Parses the text before the first "::" as the ID; returns -1 for null, empty or "::"-free
     * input, and wraps a non-numeric prefix in CMAppException. Example: "7::abc" gives 7, while
     * "abc" gives -1.
     */
    public static int getUserID(String userString) throws CMAppException
    {
        int ID = -1;
        String IDStr = "";

        if (userString != null && userString.length() != 0)
        {
            try
            {
                int index = userString.indexOf("::");

                if (index != -1)
                {
                    IDStr = userString.substring(0, index);
                    ID = Integer.parseInt(IDStr);
                }
            }
            catch (NumberFormatException ex)
            {
                throw new CMAppException(ex);
            }
        }

        return ID;
    }
}
