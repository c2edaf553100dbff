/*
 * Stores rows in the single table PAGE_TWO with hand-built SQL when useDAO() is false, and defers
 * to BaseServiceTable when it is true. SaveAs inserts a row for the new object with its id, class
 * and creating user, and copies attribute columns only when isSaveP2 allows it; saveAsMS runs
 * afterwards. An update writes CLASS plus every dirty attribute that attCustomSave does not claim,
 * keyed by id and class, then runs saveMS. History logging goes to the parent object.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADPreference;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

abstract public class BaseServiceP2 extends BaseServiceTable
{
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo tInfo)
            throws CMAppException
    {
        if (useDAO())
        {
            return super.insertSaveAsRow(hContext, id, row, request, tInfo);
        }

        int newClass = request.getClassID();
        int newSubclass = request.getSubclassID();
        // When false, only ID, CLASS and CREATE_USER are written for the new object.
        boolean saveP2 = isSaveP2(id, newClass);

        Connection conn = null;
        PreparedStatement ps = null;

        try {

            int newObjectID = request.getNewObjectID();
            CMObjectID newID = new CMObjectID(newClass, newObjectID, newSubclass);

            String p2 = getDBTableName(newID);

            getTableID();

            int myUserID = hContext.getUserID();

            StringBuffer sqlCmd = new StringBuffer();
            // Only the three fixed placeholders are bound below by position, so the generated
            // column list and values must match each other and add no placeholders of their own.
            sqlCmd.append("INSERT INTO " + p2 + " (ID, CLASS, CREATE_USER");

            if (saveP2)
            {
                sqlCmd.append(genSaveAsColumnList(hContext, id, newSubclass, p2));
            }

            sqlCmd.append(") VALUES (?, ?, ?");

            if (saveP2)
            {
                sqlCmd.append(genSaveAsAttrs(hContext, id, row, newObjectID, newClass, newSubclass, p2, saveP2, tInfo));
            }

            sqlCmd.append(")");

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            ps.setInt(1, newObjectID);
            ps.setInt(2, newClass);
            ps.setInt(3, myUserID);
            ps.executeUpdate();

            // Runs after the insert, with the source id and the new id.
            saveAsMS(hContext, id, newID);

            return true;

        }
        catch (Exception sqle)
        {
            // Any exception, including ones from building the SQL, is converted to a
            // CMAppException; the connection is closed in the finally block either way.
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            closeConnection(conn, ps);
        }
    }

    public boolean updateSaveRow(IClientContext hContext, CMObjectID id,
                                 BaseRow row, RequestRow request,
                                 TransactionInfo tInfo)
            throws CMAppException
    {
        if (useDAO())
        {
            return super.updateSaveRow(hContext, id, row, request, tInfo);
        }

        StringBuffer sqlCmd = new StringBuffer();
        String p2 = getDBTableName(id);
        // CLASS is the first placeholder, then one generated column per dirty attribute, then ID
        // and CLASS in the WHERE clause; the generated columns must add no placeholders, since
        // only three are bound.
        sqlCmd.append("UPDATE " + p2 + " SET CLASS = ? ");

        int attID;
        int[] attList = request.getDirtyAttrIDs();

        VOCell value;
        String updateStmt;
        CMAttInfo attInfo;

        int attCtr = attList.length;
        for (int col = 0; col < attCtr; col++)
        {
            attID = attList[col];

            // Attributes claimed by attCustomSave, such as 1420, are left out of this statement.
            if (!attCustomSave(hContext, id, attID, p2))
            {
                attInfo = getParentObj(id).getAttInfo(hContext, id, attID);

                value = row.getCellValueByAtt(attID);

                updateStmt = SQLHelper.generateUpdateColumn(attInfo, value);
                sqlCmd.append(", " + updateStmt);
            }
        }

        sqlCmd.append(" WHERE ID = ? AND CLASS = ?");

        Connection conn = null;
        PreparedStatement ps = null;
        try
        {
            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement(sqlCmd.toString());

            int objClass = row.getObjClass();

            // CLASS is set to the row's own class, so it stays the same while filling the first
            // placeholder; the row's class is also used as the WHERE key.
            ps.setInt(1, objClass);
            ps.setInt(2, row.getID());
            ps.setInt(3, objClass);
            ps.executeUpdate();
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            closeConnection(conn, ps);
        }

        // Runs only after the update succeeded and the connection was closed; a failed update
        // throws before reaching it.
        super.saveMS(hContext, id, row, tInfo);

        return true;
    }


    public boolean doSaveAsMS(IClientContext hContext, int newRowID, BaseRow row)
    {
        return true;
    }

    /**
     * Logs the field value change through the parent object.
     *
     * @param hContext   HContext, for user, language and page information.
     * @param id         CMObjectID, id of the object
     * @param attID      in, The ID of the attribute.
     * @param oldValue   old value of the field.
     * @param newValue   the new value of the field.
     * @param bLogAlways true if must log to history log.
     * @throws CMAppException CMAppException
     * @see CMAppException
     */
    public int logFieldChange(IClientContext hContext,
                              CMObjectID id, int attID, String oldValue, String newValue, boolean bLogAlways,
                              TransactionInfo tInfo)
            throws CMAppException
    {
        IBaseService parentObj = getParentObj(id);
        // The parent does the logging; this always returns 1.
        parentObj.logFieldChange(hContext, id, attID, oldValue, newValue, bLogAlways, tInfo);

        return 1;
    }

    public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName)
    {
        // Reports 1420 as custom-saved so updateSaveRow leaves it out of the generated columns;
        // other attributes get the inherited answer.
        if (attID == 1420)
        {
            return true;
        }

        return super.attCustomSave(hContext, id, attID, savingTableName);
    }

    public boolean isSaveP2(CMObjectID id, int newClass) throws CMAppException
    {
        ADictionary dictionary = ADictionary.getInstance();
        ADPreference prefNode = (ADPreference)dictionary.getNodeByID(5004);
        boolean saveP2 = true;
        // Copying to the same class always saves the columns; for a different class the global
        // ADPreference setting decides.
        if (newClass != id.getObjClass())
        {
            saveP2 = ADPreference.saveAsP2ForDiffClass();
        }
        return saveP2;
    }

    // always record in PAGE_TWO
    public String getDBTableName(CMObjectID id)
    {
        // Every id maps to the same table, whatever its class or subclass.
        return "PAGE_TWO";
    }

    protected boolean needCheckExtraFlexAttributes()
    {
    	return true;
    }
}
