/*
 * Caches database column metadata in a static registry filled on the first getTable call, which
 * reads every column of one schema through JDBC DatabaseMetaData. Each metadata row becomes a
 * Column attached to a Table that is created the first time its table name appears. Tables and
 * columns alike are keyed under the name as returned and under its lowercase form, so later
 * lookups run against the map without querying again.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// ************************************************************************
//  Class Name : Table
// 
//  This is the datatype for database table structure and its columns.
// 
// ************************************************************************
public class Table 
{
  private String tableName;
  private Map columns;
  /**
   * Null until the first getTable call; afterwards maps each table name and its lowercase form to
   * the same Table, so values() holds a table twice unless its name is already lowercase.
   */
  private static HashMap tables = null;

  protected Table(String tableName)
  {
    this.tableName = tableName;
    columns = new HashMap();
  }

  protected void addColumn(Column column)
  {
    if( (column != null) && (column.getName() != null) )
    {
      columns.put(column.getName(), column);
      // The second key lets lowercase lookups succeed: a column named PART_NO is found as PART_NO
      // or part_no, but not as Part_No.
      columns.put(column.getName().toLowerCase(), column);
    }
  }

  public Column getColumn(String columnName)
  {
    if (columnName == null)
      return null;

    return (Column)columns.get(columnName);
  }

  public static Table getTable(String tableName)
  {
    if( tableName == null )
      return null;

    // The map is assigned before loading so loadAllColumns can register tables into it; later
    // calls skip loading even when the requested table was not found.
    if( tables == null )
    {
      tables = new HashMap();
      loadAllColumns(tableName);
    }
    return (Table)tables.get(tableName);
  }

  public static Collection getTables()
  {
    return tables.values();
  }

  public static Column getColumn(String tableName, String columnName)
  {
    Table table = getTable(tableName);
    return (table != null) ? table.getColumn(columnName) : null;
  }

  private Map loadColumns(String tableName) throws SQLException
  {
    if(tableName == null)
      return Collections.EMPTY_MAP;

    Connection conn = ConnectionFactory.getFactory().getConnection();
    try
    {
      DatabaseMetaData md = conn.getMetaData();
      ResultSet rs = md.getColumns(null, null, tableName.toUpperCase(), "%");
      HashMap columnMap = new HashMap();
      while( rs.next() )
      {
        Column column = new Column(rs.getString("COLUMN_NAME"));
        column.setDataType(rs.getShort("DATA_TYPE"));
        column.setSize(rs.getInt("COLUMN_SIZE"));
        column.setScale(rs.getInt("DECIMAL_DIGITS"));
        column.setDefaultValue(rs.getString("COLUMN_DEF"));
        column.setDisplaySize(rs.getInt("CHAR_OCTET_LENGTH"));
        columnMap.put(column.getName(), column);
        columnMap.put(column.getName().toLowerCase(), column);
      }
      return columnMap;
    }
    finally
    {
      conn.close();
    }
  }

  private static void loadAllColumns(String starterTable)
  {
    Connection conn = null;
    try
    {
      conn = ConnectionFactory.getFactory().getConnection();
      DatabaseMetaData md = conn.getMetaData();
      // The schema comes from the db.owner property, or from the connection's user name when that
      // property is missing or blank; it is trimmed and uppercased before the metadata query.
      String schema = AgileUtil.getProperties( ).getProperty( "db.owner" );
      if ( null == schema || schema.trim( ).length( ) == 0 )
      {
          schema = md.getUserName( );
      }
      
      ResultSet rs = md.getColumns(null, schema.trim( ).toUpperCase( ), "%", "%");
      
      HashMap columnMap = new HashMap();
      while( rs.next() )
      {
        String tableName = rs.getString("TABLE_NAME");
        // Rows arrive one per column, so the first row for a table creates and registers it and
        // later rows reuse it.
        Table table = (Table)tables.get(tableName);
        if( table == null )
        {
          table = new Table(tableName);
          tables.put(tableName, table);
          tables.put(tableName.toLowerCase(), table);
        }

        Column column = new Column(rs.getString("COLUMN_NAME"));
        column.setDataType(rs.getShort("DATA_TYPE"));
        column.setSize(rs.getInt("COLUMN_SIZE"));
        column.setScale(rs.getInt("DECIMAL_DIGITS"));
        column.setDefaultValue(rs.getString("COLUMN_DEF"));
        column.setDisplaySize(rs.getInt("CHAR_OCTET_LENGTH"));
        
        table.addColumn(column);
      }
    }
    catch(SQLException sx)
    {
      // A failed load clears the registry, so the next getTable call loads again.
      tables = null;
      throw new CMDebugException(sx, "Error loading columns.");
    }
    finally
    {
      // Close failures are swallowed so they cannot hide a load error or discard a registry that
      // has already loaded.
      if( conn != null )
      {
        try
        {
          conn.close();
        }
        catch(SQLException x){}
      }
    }
  }
}
