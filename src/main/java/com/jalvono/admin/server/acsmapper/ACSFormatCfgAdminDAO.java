/*
 * Singleton DAO that creates an ACS format node in one batched SQL statement. The batch holds the
 * node row, language rows for name and description, and a property row for each supplied value.
 * After that statement succeeds, it stores the XML template as clob data under the same node ID.
 * It also reads and replaces that clob.
 */
package com.jalvono.admin.server.acsmapper;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.AdminDAO;
import com.jalvono.admin.server.ClobDataDAO;
import com.jalvono.util.dao.BaseSQLStatement;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;

public class ACSFormatCfgAdminDAO extends AdminDAO
{
    private static ACSFormatCfgAdminDAO ourInstance = new ACSFormatCfgAdminDAO();

    static ACSFormatCfgAdminDAO newInstance()
    {
        return ourInstance;
    }

    protected ACSFormatCfgAdminDAO()
    {
    }

    public DAOParams addACSFormat(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName,
                                  String description, IDName enabled, IDName templateType, IDName isUnzipOutputFile, IDName outputType, String xmlTemplate) throws CMAppException
    {
        // The ID is taken before any SQL is built, so the node, its language rows, its property
        // rows and the clob all share it.
        int id = getNewNodeID();
        BaseSQLStatement sql = new BaseSQLStatement();
        appendInsertNodeSQL(sql, id, adminLibraryNodeID, name, apiName, adminObjectTypeID, 0, 0, 0);
        appendInsertLangSQL(sql, 4450, id, name);
        // The description language row is added only when the description is non-null. The
        // description edit-box property below is appended even when it is null.
        if (description != null)
        {
            appendInsertLangSQL(sql, 4451, id, description);
        }

        appendSLineEditBoxProp(sql, id, PropertyID.ID_NAME, name);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_APINAME, apiName);
        appendSLineEditBoxProp(sql, id, PropertyID.ID_DESCRIPTION, description);

        // getListValue turns each IDName into its list value string, and a null result skips that
        // property row. The enabled flag must parse as an int, or Integer.parseInt throws
        // NumberFormatException.
        String enabledFlag = getListValue(enabled);
        if (enabledFlag != null)
        {
            appendSSelectEnabledPropSQL(sql, id, Integer.parseInt(enabledFlag));
        }

        String strTemplateType = getListValue(templateType);
        if (strTemplateType != null)
        {
            appendSSelectEditBoxProp(sql, id, 2000017616, PropertyID.ID_ACS_FORMAT_TEMPLATE_TYPE.getId(), strTemplateType);
        }

        String strIsUnzipOutputFile = getListValue(isUnzipOutputFile);
        if (strIsUnzipOutputFile != null)
        {
            appendSSelectEditBoxProp(sql, id, 451, PropertyID.ID_ACS_FORMAT_UNZIP_OUTPUT_TYPE.getId(), strIsUnzipOutputFile);
        }

        String strOutputType = getListValue(outputType);
        if (strOutputType != null)
        {
            appendSSelectEditBoxProp(sql, id, 2000018444, PropertyID.ID_ACS_FORMAT_OUTPUT_TYPE.getId(), strOutputType);
        }

        try
        {
            // Every row built above goes to the database in this single executeUpdate call. A
            // SQLException is wrapped as a CMAppException.
            DAOUtil.executeUpdate(sql);
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }

        try {
          // The template clob is written only after the SQL update returns, keyed by the same new
          // node ID.
          ClobDataDAO.addNewClobData(id, xmlTemplate);
        } catch (CMAppException e) {
          throw new CMAppException(e);
        }

        // ACSFormatCfgDAO reads the new ID from the ("nodeTable", "id") entry of these params.
        return getDAOParam(id);
    }

  public void updateXMLTemplate(int id, String xmlTemplate) throws CMAppException {
    try {
      ClobDataDAO.updateClobData(id, xmlTemplate);
    } catch (CMAppException e) {
      throw new CMAppException(e);
    }
  }

  public String getXMLTemplate(int id) {
    try {
      // Any CMAppException from the clob lookup yields an empty string instead of an error.
      return ClobDataDAO.getClobData(id).getValue();
    } catch (CMAppException e) {
      return "";
    }
  }
}
