/*
 * Reads the database type and connection properties when the class loads, records in static flags
 * which of Oracle, SQL Server or DB2 is in use, and exposes them through static getters. The
 * static initializer calls initialize and then starts FullTextSearchThread, which on SQL Server
 * enables full-text search for the current database if it is off. An exception from initialize is
 * printed and leaves the thread unstarted.
 */
package com.jalvono.util;

import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

/**
 * <p>Title: CMDataSourceManager</p>
 *
 * <p>Description:
 * this class is used to
 * 1. Trigger full text search service for MSSQL
 * 2. Provide information to know if we are using ms sqlserver database
 *
 */
public class CMDataSourceManager {

  private static String m_dbName = null;
  public static final String MSSQL = "MSSQL";
  public static final String ORACLE = "ORACLE";
  public static final String DB2 = "DB2";
  /**
   * These public fields start with their own names as values; initialize overwrites DB2HOME,
   * DBUSERNAME and DBPASSWORD with property values, and DB2DBNAME only for DB2.
   */
  public static String DB2HOME = "DB2_HOME";
  public static String DBUSERNAME = "DBUSERNAME";
  public static String DBPASSWORD = "DBPASSWORD";
  public static String DB2DBNAME = "DB2_DBNAME";  
  private static boolean _isUsingOracle = false;
  private static boolean _isUsingMSSQL = false;
  private static boolean _isUsingDB2 = false;
  
  static {
    try{
      initialize();
      new FullTextSearchThread().start(); // plz start the FTS service as a separated thread.
    }catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public static boolean isUsingDAO() {
    return true;
  }

  public static boolean isUsingSqlServer() {
    return _isUsingMSSQL;
  }
  public static boolean isUsingOracle() {
    return _isUsingOracle;
  }

  public static boolean isUsingDB2() {
	    return _isUsingDB2;
	  }
  
  public static boolean isWhereUsedSupported(){
	  // Only Oracle and DB2 report support; SQL Server returns false.
	  if(_isUsingOracle || isUsingDB2()){
		  return true;  
	  }else{
		  return false;
	  }
  }
  public static String getDB2Home(){
	  return DB2HOME;
  }
  
  public static String getDB2DBName(){
	  return DB2DBNAME;
  }

  public static String getDBUserName(){
	  return DBUSERNAME;
  }
   
  public static String getDBPassword(){
	  return DBPASSWORD;
  }

  /**
   * Close the DB resource.
   *
   * @param conn DB Connection.
   * @param ps PreparedStatement.
   * @param rset Result Set.
   */
  private static final void close(Connection conn, Statement ps, ResultSet rset) {
    // Result set, statement and connection are closed in that order, each in its own try so one
    // failure does not stop the rest; nulls are skipped.
    try {
      if (rset != null) {
        rset.close();
      }
    } catch (Exception e) {
    }
    try {
      if (ps != null) {
        ps.close();
      }
    } catch (Exception e) {
    }
    try {
      if (conn != null) {
        conn.close();
      }
    } catch (Exception e) {
    }
  }

  private static void initialize() {
    m_dbName = AgileUtil.getProperty("database.type");
    DB2HOME = AgileUtil.getProperty("db2.home");
    
    DBUSERNAME =  AgileUtil.getProperty("db.user");
    DBPASSWORD = AgileUtil.getProperty("db.password");
    String url = AgileUtil.getProperty("db.url");
 
    // A missing database.type stops initialization before any flag is set.
    if (m_dbName == null) {
      throw new IllegalArgumentException("Please specify the database type in agile.properties file.");
    }

    // The type is matched ignoring case and exactly one flag is set; any other value throws.
    if (m_dbName.equalsIgnoreCase(CMDataSourceManager.ORACLE)) {
      _isUsingOracle = true;
    }
    else if (m_dbName.equalsIgnoreCase(CMDataSourceManager.MSSQL)) {
      _isUsingMSSQL = true;
    } else if (m_dbName.equalsIgnoreCase(CMDataSourceManager.DB2)) {
        _isUsingDB2 = true;
        // The DB2 database name is the text after the last slash of db.url, as main shows:
        // ".../sampledb" gives "sampledb". A URL with no slash is returned whole.
        DB2DBNAME = parseDB2DBName(url);
        
    }else {      
      throw new IllegalArgumentException("The specified database type in agile.properties file is invalid.");
    }

  }

  /**
   * Full Text Search Service thread.
   */
  static final class FullTextSearchThread extends Thread {
    public void run() {
      // On other databases the thread ends at once.
      if(isUsingSqlServer()) {
        Connection conn = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        try {
          conn = ConnectionFactory.getLocalFactory().getConnection();
          Statement sql = conn.createStatement();

          // Check to see if full text search is already enabled?
          rs = sql.executeQuery(" SELECT DATABASEPROPERTY( DB_NAME(),'IsFullTextEnabled') as isFTSEnabled ");

          int isFTSEnabled = 0;
          // No row leaves the value 0, which is handled the same as disabled.
          if (rs.next()) {
            isFTSEnabled = rs.getInt("isFTSEnabled");
          }

          // if not enabled yet, then trigger the stored procedure.
          if (isFTSEnabled == 0) {
            // The procedure's return code is registered as an output parameter but not read; only
            // an SQLException is reported.
            cs = conn.prepareCall("{? = Call sp_fulltext_database(?)}");
            cs.registerOutParameter(1, Types.INTEGER);
            cs.setString(2, "enable");
            cs.execute();
          }

        }
        catch (SQLException e) {
          e.printStackTrace();
        }
        finally {
          try {
            close(conn, cs, rs);
          }
          catch (Exception exp) {
          }
        }
      }
    }
  }
  
  public static String parseDB2DBName(String url){
	  return url.substring(url.lastIndexOf("/")+1);
  }
  public static void main(String args[]){
	  System.out.println(parseDB2DBName("jdbc:db2://dbhost.example:50000/sampledb"));
  }

}
