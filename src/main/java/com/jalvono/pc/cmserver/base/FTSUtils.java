/*
 * Runs full-text index synchronization for one object class by mapping the class ID to a stored
 * procedure name and a table key and calling the procedure over JDBC. It also reads file server
 * settings through the admin session bean. getPrimaryFileServerURL prefers a configured property
 * over the admin lookup. getValidIndexFileTypes hides lookup failures behind an empty result.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.AdminSession;
import com.jalvono.admin.client.remote.AdminSessionHome;
import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.INode;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.ejb.NamingHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.LocalConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

public class FTSUtils
{
  /**
   * Passes no connection, so the three-argument synchronize obtains one from the local factory.
   */
  public static boolean synchronize(int classId, int objectId)
    throws CMAppException
  {
    return synchronize(null, classId, objectId);
  }

  public static String getPrimaryFileServerURL()
    throws CMAppException
  {
    // A non-empty fts.url property skips the admin lookup entirely.
    String ftsURL = AgileUtil.getProperty("fts.url");
    if ((ftsURL != null) && (ftsURL.length() > 0))
      return ftsURL;
    AdminSessionHome home;
    List fnlist = null;

    Object primaryURLValue = null;
    String primaryServerURL;
    try
    {
      // Naming or bean failures here are wrapped in CMAppException.
      home = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");

      AdminSession admin = home.create();
      fnlist = admin.getAllFileServer(-12345L);
      primaryServerURL = null;
    }
    catch (Exception e)
    {
      throw new CMAppException(e);
    }

    // Takes the first node whose property 768 has an ID above zero and reads its property 470. If
    // no node matches, the method returns null.
    int i = 0; for (; i < fnlist.size(); i++)
    {
      INode fsnode = (INode)fnlist.get(i);
      IDName primaryFlag = null;
      primaryFlag = fsnode.getPropertyValue(-12345L, 768);

      if (primaryFlag.getID() > 0)
      {
        primaryURLValue = fsnode.getPropertyValue(-12345L, 470);
        break;
      }
    }
    if (primaryURLValue != null)
      primaryServerURL = primaryURLValue.toString();
    return primaryServerURL;
  }

  /**
   * Reads property 787 of node 4479. A missing property, a null value or any exception leaves the
   * result at its initial empty value.
   */
  public static String getValidIndexFileTypes()
  {
    String validFileTypes = "";
    try {
      AdminSessionHome home = (AdminSessionHome)NamingHelper.lookup("com.jalvono.admin.server.AdminSession");

      AdminSession admin = home.create();
      IProperty property = admin.getProperty(-12345L, 4479, 787);
      if (property != null) {
        IDName name = property.getValue();
        if (name != null)
          validFileTypes = name.getValue();
      }
    }
    catch (Exception e)
    {
    }
    return validFileTypes;
  }

  public static boolean synchronize(Connection conn, int classId, int objectId)
    throws CMAppException
  {
    // When isUsingSqlServer is true the method returns true at once, so no procedure is mapped or
    // run.
    if (CMDataSourceManager.isUsingSqlServer())
    {
      return true;
    }
    String spName = null;
    String dbKey = null;
    // Several class IDs share one pair; for example 9000 and 10000 both give ITEM with
    // sync_item_index.
    switch (classId)
    {
    case 11885:
    case 2000017166:
      dbKey = "USER_GROUP";
      spName = "sync_user_group_index";
      break;
    case 11605:
      dbKey = "AGILEUSER";
      spName = "sync_agileuser_index";
      break;
    case 17570:
      if (CMDataSourceManager.isUsingSqlServer())
        dbKey = "ORGANIZATION";
      else
        dbKey = "SUPPLIER";
      spName = "sync_organization_index";
      break;
    case 4983:
      dbKey = "CUSTOMER";
      spName = "sync_customer_index";
      break;
    case 1483:
      dbKey = "MANU_PARTS";
      spName = "sync_manu_parts_index";
      break;
    case 1442:
      dbKey = "MANUFACTURERS";
      spName = "sync_manufacturers_index";
      break;
    case 9000:
    case 10000:
      dbKey = "ITEM";
      spName = "sync_item_index";
      break;
    case 16635:
      dbKey = "RESPONSE_HEADER";
      spName = "sync_response_header_index";
      break;
    case 3122:
      dbKey = "PDP";
      spName = "sync_pdp_index";
      break;
    case 10321:
    case 10338:
      dbKey = "PRICE";
      spName = "sync_price_index";
      break;
    case 8010:
    case 8020:
    case 8030:
      dbKey = "REPORT";
      spName = "sync_report_index";
      break;
    case 16441:
      dbKey = "RFQ_HEADER";
      spName = "sync_rfq_header_index";
      break;
    case 11761:
    case 12662:
      dbKey = "OUTBOUND";
      spName = "sync_outbound_index";
      break;
    case 807:
      // Only the key is set, so spName stays null and the method returns true without a database
      // call.
      dbKey = "CONTENTURL";

      break;
    case 16433:
      dbKey = "PROJECT";
      spName = "sync_project_index";
      break;
    case 6159:
    case 6367:
    case 2000008297:
      dbKey = "ATTACHMENT";
      spName = "sync_attachment_index";
      break;
    case 11760:
      dbKey = "SITES";
      spName = "sync_sites_index";
      break;
    case 18022:
      dbKey = "ACTIVITY";
      spName = "sync_activity_index";
      break;
    case 18451:
      dbKey = "DISCUSSION";
      spName = "sync_discussion_index";
      break;
    case -7777:
      dbKey = "GROUP_HEADER";
      spName = "sync_group_header_index";
      break;
    case 11000:
    case 11907:
    case 1450:
    case 2000002575:
      dbKey = "CHANGE";
      spName = "sync_change_index";
      break;
    case 7000:
    case 8000:
    case 10516:
    case 6000:
      dbKey = "CHANGE";
      spName = "sync_change_index";
      break;
    // Here, and for the part family, mdo, substance and regulation cases below, only spName is set
    // and dbKey stays null.
    case 2000000792:
      spName = "sync_ABWF_PROCESS_IDX";
      break;
    case 4428:
    case 4928:
      dbKey = "QCR";
      spName = "sync_qcr_index";
      break;
    case 4878:
    case 4895:
      dbKey = "PSR";
      spName = "sync_psr_index";
      break;
    case 2000004409:
      spName = "sync_part_family_index";
      break;
    case 2000002339:
    case 2000002367:
    case 2000002395:
    case 2000002423:
    case 2000002882:
    case 2000005735:
    case 2000005977:
      spName = "sync_mdo_index";
      break;
    case 2000001018:
    case 2000001119:
    case 2000002445:
    case 2000002467:
      spName = "sync_substance_index";
      break;
    case 2000001992:
      spName = "sync_regulation_index";
      break;
    }

    // Class IDs without a mapped procedure, including 807, count as success.
    if (spName == null)
      return true;
    CallableStatement cs = null;
    try
    {
      // The finally block passes this connection and the statement to BaseSQLHelper.close.
      if (conn == null) {
        conn = LocalConnectionFactory.getLocalFactory().getConnection();
      }

      if (CMDataSourceManager.isUsingSqlServer())
      {
        new FTSThread(dbKey).start();
        return true;
      }
      // This branch calls one generic procedure with the database home, name, upper-cased user,
      // password and table key instead of the class-specific procedure.
      if (CMDataSourceManager.isUsingDB2())
      {
        String db2Home = CMDataSourceManager.getDB2Home();
        String db2User = CMDataSourceManager.getDBUserName();
        String db2Password = CMDataSourceManager.getDBPassword();
        String db2DBName = CMDataSourceManager.getDB2DBName();
        cs = conn.prepareCall("{call AGILEFTS(?,?,?,?,?)}");
        cs.setString(1, db2Home);
        cs.setString(2, db2DBName);
        cs.setString(3, db2User.toUpperCase());
        cs.setString(4, db2Password);
        cs.setString(5, dbKey);
      }
      else {
        // The mapped name is appended to the package prefix; for example, class 1442 calls
        // sync_manufacturers_index there.
        cs = conn.prepareCall("{call agile_server_fts." + spName + "}");
      }
      cs.execute();
      return true; } catch (Exception sqle) {
      // Any failure, SQL or otherwise, leaves as a CMAppException.
      throw CMAppException.convertException(sqle);
    } finally {
      BaseSQLHelper.close(conn, cs);
    }
  }

  /**
   * Background thread that opens its own connection through SQLHelper and calls the one-argument
   * procedure with the stored key. SQL errors and interrupts are only printed.
   */
  static class FTSThread extends Thread
  {
    private static String dbkey = null;
    FTSThread(String key) {
      dbkey = key;
    }

    public void run()
    {
      Connection conn = null;
      CallableStatement cs = null;
      try {
        // Waits one second before connecting; an interrupt skips the call.
        sleep(1000L);
        conn = SQLHelper.getConnection();
        cs = conn.prepareCall("{call AGILEFTS(?)}");
        cs.setString(1, dbkey);
        cs.execute();
      } catch (SQLException sqle) {
        sqle.printStackTrace();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } finally {
        BaseSQLHelper.close(conn, cs);
      }
      return;
    }
  }
}
