/*
 * Static entry points that insert reference object applications, mappings and quick view mappings
 * and return the new node's ID. Each method first runs validateNodeEntry on the library node, name
 * and API name. It then asks the shared RefObjCfgAdminDAO instance to build and run the insert
 * statements, and reads the new ID from the returned DAOParams under table "nodeTable", column
 * "id". A CMAppException from the insert is rethrown as AdminException with a fixed message key.
 */
package com.jalvono.admin.server.referenceobject;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.exception.CMAppException;

public class RefObjCfgDAO extends ADDAO {

   /**
     * Invoke the DAO to insert records into databases returning the new
     * RefObj Application object's unique ID.
     *
     * @param adminlibraryNodeID
     * @param name
     * @param description
     * @param hostName
     * @return newly created object's ID
     * @throws AdminException
     */

    public static int addRefObjApplication(int adminlibraryNodeID,
                                  int adminObjectTypeID,
                                  String name,
                                  String apiName,
                                  String description,
                                  String hostName, int port, String virtualPath, String userID,
                                              String password, IDName enabled)
    throws AdminException
    {
        // Runs before any SQL is built, so if it throws, nothing is inserted.
        validateNodeEntry(adminlibraryNodeID, name, apiName);
        int id = 0;
        try
        {
            // RefObjCfgAdminDAO allocates the node ID, collects the node, language and property
            // inserts into one BaseSQLStatement and runs it with DAOUtil.executeUpdate, turning an
            // SQLException into a CMAppException.
            DAOParams daoParams = RefObjCfgAdminDAO.newInstance().newRefObjApplication(adminlibraryNodeID,
                    adminObjectTypeID,
                    name, apiName, description, hostName,
                    port, virtualPath, userID, password, enabled);

          // All three methods read the allocated ID with this same table and column key.
          id = daoParams.getIntValue("nodeTable", "id");
        }
        catch (CMAppException e)
        {
            throw new AdminException(e, PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }

        return id;
    }

    /**
     * Same flow as addRefObjApplication. An application that is null, or whose list value is "-1",
     * is stored as no selection.
     */
    public static int addRefObjMapping(int adminlibraryNodeID,
                                  int adminObjectTypeID,
                                  String name,
                                  String apiName,
                                  String description, IDName application)
    throws AdminException
    {
        validateNodeEntry(adminlibraryNodeID, name, apiName);
        int id = 0;
        try
        {
            DAOParams daoParams = RefObjCfgAdminDAO.newInstance().newRefObjMapping(adminlibraryNodeID,
                    adminObjectTypeID,
                    name, apiName, description, application);
          id = daoParams.getIntValue("nodeTable", "id");
        }
        catch (CMAppException e)
        {
            throw new AdminException(e, PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }

        return id;
    }


    /**
     * Same flow again. The order is stored as text via Integer.toString, and the data type is
     * written only when its list value is non-null.
     */
    public static int addRefObjQuickViewMapping(int adminlibraryNodeID,
                                  int adminObjectTypeID,
                                  String name,
                                  String apiName,
                                  String description,
                                  String wsAttName,
                                  IDName dataType, int order)
    throws AdminException
    {
        validateNodeEntry(adminlibraryNodeID, name, apiName);
        int id = 0;
        try
        {
            DAOParams daoParams = RefObjCfgAdminDAO.newInstance().newRefObjQuickViewMapping(adminlibraryNodeID,
                    adminObjectTypeID, name, apiName, description, wsAttName, dataType, order);
          id = daoParams.getIntValue("nodeTable", "id");
        }
        catch (CMAppException e)
        {
            throw new AdminException(e, PCMessagesI18N.APDM_ADMIN_ADD_NEW_SOAEVENTMASK);
        }

        return id;
    }



}
