/*
 * Loads a ResourceBundle whose name depends on the active database. With SQL Server it tries the
 * name plus "_MSSQL" and falls back to the plain name after logging the failure. With DB2 it loads
 * only the "_DB2" name, so a missing bundle throws. Otherwise it loads the plain name, and a null
 * name returns null.
 */
package com.jalvono.util.sql;

import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.ResourceBundle;

public class SQLBundle {
  public final static ICMLogger LOG = CMLogFactory.getLogger(SQLBundle.class.getName());
  public final static String MSSQL_SUFFIX = "_MSSQL";
  public final static String DB2_SUFFIX = "_DB2";

  public static ResourceBundle getInstance(String propertyFile) {
    if (propertyFile == null) {
      return null;
    }
    ResourceBundle rb = null;
    if (CMDataSourceManager.isUsingSqlServer()) {
      try {
        rb = ResourceBundle.getBundle(propertyFile + MSSQL_SUFFIX);
      } catch (Exception e) {
        LOG.info(e.getMessage());
        rb = ResourceBundle.getBundle(propertyFile);
      }
    } else if (CMDataSourceManager.isUsingDB2()) {
      rb = ResourceBundle.getBundle(propertyFile + DB2_SUFFIX);
    } else {
      rb = ResourceBundle.getBundle(propertyFile);
    }
    return rb;
  }
}
