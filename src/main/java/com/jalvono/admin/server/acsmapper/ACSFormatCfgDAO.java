/*
 * Static facade over the ACSFormatCfgAdminDAO singleton. Add and update failures are turned into
 * AdminException with a localized message key. Template reads pass straight through.
 */
package com.jalvono.admin.server.acsmapper;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;

public class ACSFormatCfgDAO extends ADDAO
{
    public static int addACSFormat(int adminLibraryNodeID, int adminObjectTypeID, String name, String apiName,
                                   String description, IDName enabled, IDName templateType, IDName isUnzipOutputFile, IDName outputType, String xmlTemplate) throws AdminException
    {
        // Entry validation of the library node, name and API name runs before the DAO insert is
        // attempted.
        validateNodeEntry(adminLibraryNodeID, name, apiName);
        int id = 0;
        try
        {
            DAOParams daoParams = ACSFormatCfgAdminDAO.newInstance().addACSFormat(adminLibraryNodeID, adminObjectTypeID,
                                                                   name, apiName, description, enabled,
                                                                   templateType, isUnzipOutputFile, outputType, xmlTemplate);
            // The new node ID is read back from DAOParams. Failures throw before returning, so the
            // initial 0 is returned only if this read gives 0.
            id = daoParams.getIntValue("nodeTable", "id");
        }
        catch (CMAppException e)
        {
            throw new AdminException(e, PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }
        return id;
    }

  public static void updateXMLTemplate(int id, String xmlTemplate) throws CMAppException {
    try {
      ACSFormatCfgAdminDAO.newInstance().updateXMLTemplate(id, xmlTemplate);
    } catch (CMAppException e) {
      // An update failure is rethrown as an AdminException carrying the update-property message
      // key.
      throw new AdminException(e, PCMessagesI18N.APDM_ADMIN_UPDATE_PROPERTY);
    }
  }

  public static String getXMLTemplate(int id) {
    return ACSFormatCfgAdminDAO.newInstance().getXMLTemplate(id);
  }
}
