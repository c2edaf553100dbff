package com.jalvono.admin.server.referenceobject;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.AdminDAO;
import com.jalvono.util.dao.BaseSQLStatement;
import com.jalvono.util.dao.DAOParams;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;

/**
 * Data Access Object to represent the new DAO for Reference Object administration.
 */

public class RefObjCfgAdminDAO extends AdminDAO
{
    /**
     * One shared instance is created when the class loads, and newInstance returns it every time.
     * The DAO therefore must keep no per-call state.
     */
    private static RefObjCfgAdminDAO ourInstance = new RefObjCfgAdminDAO();
    static RefObjCfgAdminDAO newInstance()
            {
                return ourInstance;
            }

    protected RefObjCfgAdminDAO()
    {
    }

    /**
    * This method should have all the information to create nodeTable record,
    * and any properties that are required for this Administration object.
    *
    * @param adminLibraryNodeID
    *            - id of the administration 'library'. For example the library
    *            node where the new administration object will be stored.
    * @param adminObjectTypeID
    *            - admin object type ID.
    * @param name
    *            - String unique name for the new administration object.
    * @param apiName
    *            - String unique API name.
    * @param description - String
    *
    * @return DAOParams
    * @throws CMAppException
    *             - generic exception that wraps the database related
    *             exceptions.
    */
   public DAOParams newRefObjApplication(int adminLibraryNodeID, int adminObjectTypeID, String name,
              String apiName, String description, String hostName, int port, String virtualPath, String userID,
              String password, IDName enabled ) throws CMAppException
   {
      // The new node ID is reserved before any SQL is built. It keys every statement in the batch
      // and is what getDAOParam reports back.
      int idOut = getNewNodeID();

      // create the insert scripts.
      BaseSQLStatement sql = new BaseSQLStatement();
       // The node row comes first with all three trailing flags 0. The language and property rows
       // that follow refer to idOut.
       appendInsertNodeSQL(sql, idOut, adminLibraryNodeID, name, apiName,
               adminObjectTypeID, 0, 0, 0);
       // The name always gets a 4450 language row. The description gets a 4451 row only when
       // non-null, but its property row is written either way.
       appendInsertLangSQL(sql, 4450, idOut, name);
       if (description != null) // in case description is null.
           appendInsertLangSQL(sql, 4451, idOut, description);

       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_NAME, name);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_DESCRIPTION, description);

       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_APP_HOSTNAME, hostName);
       // The port is stored as decimal text, e.g. 8080 becomes "8080". RefObjApplication.getPort
       // parses it back.
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_APP_PORT, Integer.toString(port));
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_APP_VIRTUALPATH, virtualPath);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_APP_USERID, userID);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_APP_PASSWORD, password);

       // The enabled property is written only when a list value resolves. A non-numeric value
       // throws NumberFormatException before anything is executed.
       String enabledFlag = getListValue(enabled);
       if (enabledFlag != null)
       {
           appendSSelectEnabledPropSQL(sql, idOut, Integer
                   .parseInt(enabledFlag));
       }

      try
      {
         // The whole batch goes to a single executeUpdate call. An SQLException is rethrown as
         // CMAppException.
         DAOUtil.executeUpdate(sql);
      }
      catch(SQLException e)
      {
        throw new CMAppException(e);
      }
      return getDAOParam(idOut);
   }

   public DAOParams newRefObjMapping(int adminLibraryNodeID, int adminObjectTypeID, String name,
              String apiName, String description, IDName application) throws CMAppException
   {
      int idOut = getNewNodeID();

      // create the insert scripts.
      BaseSQLStatement sql = new BaseSQLStatement();
       appendInsertNodeSQL(sql, idOut, adminLibraryNodeID, name, apiName,
               adminObjectTypeID, 0, 0, 0);
       appendInsertLangSQL(sql, 4450, idOut, name);
       if (description != null) // in case description is null.
           appendInsertLangSQL(sql, 4451, idOut, description);

       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_NAME, name);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_DESCRIPTION, description);
       String strApp = getListValue(application);
       // "-1" means no application selected
       if (strApp == null || strApp.compareToIgnoreCase("-1") == 0)
       {
           appendSSelectEditBoxProp(sql, idOut, 2000017551, 964, null);
       }
       else
       {
           appendSSelectEditBoxProp(sql, idOut, 2000017551, 964, strApp);
       }

       // The three web-service attribute properties start empty. The subclass name is seeded with
       // the mapping's own name.
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_WS_ATT_PROP_NAME, null);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_WS_ATT_PROP_DESCRIPTION, null);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_WS_ATT_PROP_CURRENTSTATUS, null);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_SUBCLASS_NAME, name);

      try
      {
         DAOUtil.executeUpdate(sql);
      }
      catch(SQLException e)
      {
        throw new CMAppException(e);
      }
      return getDAOParam(idOut);
   }


   public DAOParams newRefObjQuickViewMapping(int adminLibraryNodeID, int adminObjectTypeID, String name,
              String apiName, String description, String wsAttName,
              IDName dataType, int order) throws CMAppException
   {
      int idOut = getNewNodeID();

      // create the insert scripts.
      BaseSQLStatement sql = new BaseSQLStatement();
       appendInsertNodeSQL(sql, idOut, adminLibraryNodeID, name, apiName,
               adminObjectTypeID, 0, 0, 0);
       appendInsertLangSQL(sql, 4450, idOut, name);
       if (description != null) // in case description is null.
           appendInsertLangSQL(sql, 4451, idOut, description);

       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_NAME, name);
       // Of the three inserts, only quick view mappings also store the API name as a property.
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_APINAME, apiName);
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_DESCRIPTION, description);

       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_QUICKVIEW_WS_ATT, wsAttName);
       String strType = getListValue(dataType);
       // The data type property is written only when a list value resolves. Otherwise no row is
       // added for it.
       if (strType != null)
       {
           appendSSelectEditBoxProp(sql, idOut, 11743, 985, strType);
       }
       // The order is stored as text, e.g. 3 becomes "3", and is read back as an int for sorting.
       appendSLineEditBoxProp(sql, idOut, PropertyID.ID_REFOBJ_MAPPING_QUICKVIEW_ORDER, Integer.toString(order));


      try
      {
         DAOUtil.executeUpdate(sql);
      }
      catch(SQLException e)
      {
        throw new CMAppException(e);
      }
      return getDAOParam(idOut);
   }

  
}
