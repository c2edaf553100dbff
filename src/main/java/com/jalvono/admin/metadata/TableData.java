/*
 * Adds join conditions and FROM entries to a QueryBuilder so a primary table can be joined to a
 * set of other tables using the TableMap definitions held by MetaData. addJoinClause resolves each
 * target's TableMap and either applies its join directly or walks its mapping tables hop by hop.
 * For each hop, addJoins applies the conditions and addJoinTables adds both tables to the FROM
 * list once. A single shared instance comes from getTableData.
 */
package com.jalvono.admin.metadata;

import com.jalvono.util.StringArray;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TableData
{
  private static TableData tData;
  
  public Collection getTableMaps()
  {
    return MetaData.getMetaData().getTableMaps().values();
  }

  protected void addJoinClause(String primaryTable, Set tables, 
    QueryBuilder qb  )
  {
    SQLExpr.ListExpr fromClauses = qb.getFrom();
    // This is a copy of the requested tables that also collects the SQL text of each table added
    // below, so a table reached by several hops enters FROM once and the caller's set stays
    // unchanged.
    Set fromTables = new HashSet(tables);

    for( Iterator it=tables.iterator(); it.hasNext(); )
    {
      // get column table map information for this table
      String sTable = (String)it.next();
      // An entry such as "ITEM I" splits at its first space into table ITEM and alias I; when an
      // alias is present, the map is looked up under the alias instead of the table.
      int idx = sTable.indexOf(' ');
      String sAliasTable = null;
      boolean joinAlias = false;
      if( idx != -1 )
      {
        sAliasTable = sTable.substring(idx + 1, sTable.length());
        sTable = sTable.substring(0, idx);
      }

      TableMap tMap = null;

      if( sTable.equals(primaryTable) || ( sAliasTable != null ) )
      {
        sTable = sAliasTable;
        tMap = getMap(primaryTable, sTable );
        joinAlias = true;
      }
      else
        tMap = getMap(primaryTable, sTable);

      StringArray mappingTables = null;
      
      //If tablemap found, join directly or through its mapping tables
      if( tMap != null )
      {
        mappingTables = tMap.getMappingTables();
        if( mappingTables == null || mappingTables.getCount() == 0 )
        {
          // A direct join only adds WHERE conditions; this path adds no FROM entries.
          tMap.addJoins(qb);
        }
        else
        {
          int tableCount = mappingTables.getCount();

          String table1 = primaryTable;
          String table2 = null ;

          // Walks from the primary table through each mapping table to the target: primary A with
          // mapping tables M1, M2 and target B joins A:M1, then M1:M2, then M2:B, and only the
          // last hop carries joinAlias.
          for(int i=0; i<tableCount; i++)
          {
            table2 = mappingTables.get(i);
            addJoins(qb, fromTables, fromClauses, table1, table2, false);
            table1 = table2;
          }

          table2 = sTable;
          addJoins(qb, fromTables, fromClauses, table1, table2, joinAlias );
        }
      }
    }

  }

  public TableMap getMap(String table1, String table2)
  {
    // Keys have the form table1:table2 and are tried in both orders, so getMap("A","B") also finds
    // a map stored as B:A.
    TableMap tMap = (TableMap)
      MetaData.getMetaData().getTableMaps().get(table1 + ":" + table2);

    if( tMap == null )
    {
      tMap = (TableMap)
        MetaData.getMetaData().getTableMaps().get(table2 + ":" + table1);
    }
    return tMap;
  }

  private TableData()
  {
  }

  private void addJoins(QueryBuilder qb, Set fromTables,
    SQLExpr.ListExpr fromClause, String table1,  String table2, boolean joinAlias)
  {
    TableMap tMap = getMap(table1, table2);

    // A hop with no map adds neither conditions nor tables.
    if( tMap != null )
    {
      tMap.addJoins( qb );

      // FROM entries are skipped for aliased final hops, except when table1 is
      // ACTIVITY_DEPENDENCY, compared ignoring case.
      if( (!joinAlias ) 
        || table1.compareToIgnoreCase("ACTIVITY_DEPENDENCY") == 0) 
        addJoinTables(qb, fromTables, fromClause, table1, table2);
    }
  }

  private void addJoinTables(QueryBuilder qb, Set fromTables, 
    SQLExpr.ListExpr fromClause, String table1, String table2)
  {
    String t1 = qb.getTableName(table1);
    String t2 = qb.getTableName(table2);

    String a1 = qb.getAlias(null, t1);
    // An alias equal to its table name is dropped, so the table is emitted without one.
    a1 = (a1 == null || a1.equals(t1) ) ? null : a1;


    // These alias names stand for a physical table, which is then emitted under the alias name
    // itself.
    if(table1.compareToIgnoreCase("ITEM_P2P3_QUERY_BOM_COMP_ALIAS") == 0)
    {
      t1 = "ITEM_P2P3_QUERY";
      a1 = table1;
    }


    else if(table1.compareToIgnoreCase("BUYER_LINE_CARD_ALIAS") == 0)
    {
      t1 = "BUYER_LINE_CARD";
      a1 = table1;
    }


    else if(table1.compareToIgnoreCase("ITEM_P2P3_QUERY_INS_ALIAS") == 0)
    {
      t1 = "ITEM_P2P3_QUERY";
      a1 = table1;
    }

    SQLExpr.TableExpr te1 = new SQLExpr.TableExpr(t1, a1);

    String a2 = qb.getAlias(null, t2);
    a2 = (a2 == null || a2.equals(t2) ) ? null : a2;

    if(table2.compareToIgnoreCase("ITEM_P2P3_QUERY_BOM_COMP_ALIAS") == 0)
    {
      t2 = "ITEM_P2P3_QUERY";
      a2 = table2;
    }
    else if(table1.compareToIgnoreCase("ACTIVITY_DEPENDENCY") == 0)
    {
      t2 = "ACTIVITY_P2";
      a2 = table2;
    }


    else if(table2.compareToIgnoreCase("BUYER_LINE_CARD_ALIAS") == 0)
    {
      t2 = "BUYER_LINE_CARD";
      a2 = table2;
    }


    else if(table2.compareToIgnoreCase("ITEM_P2P3_QUERY_INS_ALIAS") == 0)
    {
      t2 = "ITEM_P2P3_QUERY";
      a2 = table2;
    }

    SQLExpr.TableExpr te2 = new SQLExpr.TableExpr(t2, a2);
    
      String additionalTable = te1.toSQL(qb);

      //skip tables already in the from clause and the activity dependency aliases
      if( !fromTables.contains(additionalTable) 
          && !"ACTIVITYDEP_DEPUPON_ALIAS".equalsIgnoreCase(additionalTable)
          && !"ACTIVITYDEP_REQFOR_ALIAS".equalsIgnoreCase(additionalTable))
      {
         fromClause.add(te1);
         fromTables.add(te1.toSQL(qb));
      }

      additionalTable = te2.toSQL(qb);

      //skip tables already in the from clause and the activity dependency aliases
      if( !fromTables.contains(additionalTable)
          && !"ACTIVITYDEP_DEPUPON_ALIAS".equalsIgnoreCase(additionalTable)
          && !"ACTIVITYDEP_REQFOR_ALIAS".equalsIgnoreCase(additionalTable))
      {    
          fromClause.add(te2);
          fromTables.add(te2.toSQL(qb));
      }
  }

  public static TableData getTableData()
  {
    // Created on the first call and reused afterwards.
    if (tData == null)
      tData = new TableData();

    return tData;
  }
}
