package com.jalvono.admin.metadata;

import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.exception.CMDebugException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

// ************************************************************************
//  Class Name : TableMap
// 
//  This class describes how two database tables are joined by their columns
// 
// ************************************************************************
public class TableMap
{
  private String table1;
  private String table2;
  /**
   * Null when the node names no mapping tables; otherwise it holds one or two names in order.
   */
  private StringArray mappingTables;
  private List table1Cols = new ArrayList();
  private List table2Cols = new ArrayList();
  /**
   * For each column pair, 1 means that side's column entry is written as given rather than
   * qualified by its table.
   */
  private IntArray table1Constant ;
  private IntArray table2Constant ;
  //Constant Join Operators are used to identify whether the constant joins are  
  //AND join or OR join,CONSTANT_JOIN_AND=0, CONSTANT_JOIN_OR=1
  private IntArray constantJoinOperators;
  
  
  /**
   * Creates a Tablemap object.
   */
  TableMap()
  {}
  
  /**
   * Creates a Tablemap object.
   * @param node
   */
  TableMap(INode node)
  {
      // The three flag arrays are filled in step with the column lists, so index i refers to the
      // same column pair in all five.
      table1Constant  = new IntArray(0);
      table2Constant  = new IntArray(0);      
      constantJoinOperators  = new IntArray(0);
      setTable1((String)node.getPropertyValue(PropertyIds.TABLE1));
      setTable2((String)node.getPropertyValue(PropertyIds.TABLE2));
      setMappingTables(
      (String)node.getPropertyValue(PropertyIds.MAPPINGTABLE1),
      (String)node.getPropertyValue(PropertyIds.MAPPINGTABLE2));         
      initialize(node);
  }
  
  /**
   * Returns table1 associated with the TableMap object.
   * @return
   */
  public String getTable1()
  {
    return table1;
  }
  
  /**
   * Sets Table1 property of TableMap object.
   * @param v
   */
  public void setTable1(String v)
  {
    table1 = v;
  }
  
  /**
   * Returns Table2 associated with the TableMap object.
   * @return
   */
  public String getTable2()
  {
    return table2;
  }
  
  /**
   * Sets table2 property of TableMap object.
   * @param v
   */
  public void setTable2(String v)
  {
    table2 = v;
  }
  
  /**
   * Returns mapping tables (if any) for table1 and table2.
   * @return
   */
  public StringArray getMappingTables()
  {
    return mappingTables;
  }
  
  /**
   * Sets mapping tables.
   * @param v1
   * @param v2
   */
  public void setMappingTables(String v1, String v2)
  {
    // If only v2 is set, it becomes the sole mapping table.
    if(v1 != null)
    {
      mappingTables = new StringArray(1);
      mappingTables.append(v1);
    }

    if(v2 != null)
    {
      if(mappingTables == null)
        mappingTables = new StringArray(1);
      mappingTables.append(v2);
    }
  }
  
  /**
   * Stores the column names of Table1 and Table2 and join constants in a list.
   * @param node
   * @return
   */
  public boolean initialize(INode node)
  {
    Collection children = node.getChildren();
    if(children == null || children.isEmpty())
      return true;


    for(Iterator it=children.iterator(); it.hasNext();)
    {
        ColumnMap cMap = new ColumnMap ((INode)it.next());
        table1Cols.add(cMap.getColumn1());
        table2Cols.add(cMap.getColumn2());
        table1Constant.add(cMap.getTable1Constant());
        table2Constant.add(cMap.getTable2Constant());
        constantJoinOperators.add(cMap.getConstantJoinOperator());
    }
    return true;
  }
  
  /**
   * Adds table maps to MetaData.
   */
  public void initializeProperties()
  {
    MetaData.addTableMap(this);
  }
  
  /**
   * Returns join clause for TableMap Object.
   * @return
   */


  public String getJoinClause()
  {
    StringBuffer joinClause = new StringBuffer();
    StringBuffer table1ConstantJoinClause = new StringBuffer();
    StringBuffer table2ConstantJoinClause = new StringBuffer();

    boolean joinClauseFlag = false;
    boolean table1ConstantFlag = false;
    boolean table2ConstantFlag = false;
    

    // Conditions where neither side is a constant are always joined with AND; constant conditions
    // use their own AND/OR operator and are then appended to the main clause.
    for(int i=0; i<table1Cols.size(); i++)
    {
      if (table1Constant.get(i)==1) {
          //If table1's column is treated as a constant
          if (table1ConstantFlag) {
              // The operator at index i links condition i to the condition before it; the first
              // constant condition's operator is never read.
              if(constantJoinOperators.get(i) == 1)
                  table1ConstantJoinClause.append(" OR ");
              else
                  table1ConstantJoinClause.append(" AND ");
          } else {
              table1ConstantFlag = true;
          }
          table1ConstantJoinClause.append((String)table1Cols.get(i));
          table1ConstantJoinClause.append(" = ");
          table1ConstantJoinClause.append(table2);
          table1ConstantJoinClause.append(".");
          table1ConstantJoinClause.append((String)table2Cols.get(i));    
      } else if (table2Constant.get(i)==1) {
          // if table2's column is treated as a constant
          if (table2ConstantFlag) {
              if(constantJoinOperators.get(i) == 1)
                  table2ConstantJoinClause.append(" OR ");
              else
                  table2ConstantJoinClause.append(" AND ");
          } else {
              table2ConstantFlag = true;
          }
          table2ConstantJoinClause.append(table1);
          table2ConstantJoinClause.append(".");
          table2ConstantJoinClause.append((String)table1Cols.get(i));
          table2ConstantJoinClause.append(" = ");
          table2ConstantJoinClause.append((String)table2Cols.get(i));
      } else {
          
          //If both columns are treated as regular column names
          if (joinClauseFlag){
              joinClause.append(" AND ");
          } else {
              joinClauseFlag = true;
          }
          joinClause.append(table1);
          joinClause.append(".");
          joinClause.append((String)table1Cols.get(i));
          joinClause.append(" = ");
          joinClause.append(table2);
          joinClause.append(".");
          joinClause.append((String)table2Cols.get(i));        
      }
    }
    // Constant groups are only added when there is a regular join condition; a map made only of
    // constant conditions returns an empty string.
    if (table1ConstantJoinClause.length()>0 && joinClause.length()>0)
    {
        joinClause.append(" AND ");
        joinClause.append("( ");
        joinClause.append(table1ConstantJoinClause);
        joinClause.append(" ) ");
    }
    if (table2ConstantJoinClause.length()>0 && joinClause.length()>0)
    {
        joinClause.append(" AND ");
        joinClause.append("( ");
        joinClause.append(table2ConstantJoinClause);
        joinClause.append(" ) ");
    }
   
    return joinClause.toString();
  }
  
  /**
   * Adds join Clause sql expression for TableMap Object.
   * @param qb
   */
  void addJoins(QueryBuilder qb)
  {
    SQLExpr newWhere = qb.getWhere();
    SQLExpr table1ConstantWhere = null;
    SQLExpr table2ConstantWhere = null;
    for(int i=0; i<table1Cols.size(); i++)
    {
      // Aliases are resolved on each pass through the loop; each side is qualified by the alias
      // the query builder reports for its table.
      String t1 = qb.getAlias(null, table1) + ".";
      String t2 = qb.getAlias(null, table2) + ".";
      SQLExpr expr = null;
      
      if (table1Constant.get(i)==1) {
          //If table1's column is treated as a constant
          expr = qb.column((String) table1Cols.get(i)).eq(
              qb.column(t2 + (String) table2Cols.get(i)));           
          
          if(constantJoinOperators.get(i) == 1)
          {
                  table1ConstantWhere = 
                        ((table1ConstantWhere == null) ? expr :   table1ConstantWhere.or(expr).closeGroup(1).openGroup(1) ) ;
          }
          else
          {
                  table1ConstantWhere = 
                    ((table1ConstantWhere == null) ? expr : table1ConstantWhere.and(expr) ) ;
          }
          
      } else if (table2Constant.get(i)==1) {
          // if table2's column is treated as a constant
          expr = qb.column(t1 + (String) table1Cols.get(i)).eq(
              qb.column((String) table2Cols.get(i)));
          
          if(constantJoinOperators.get(i) == 1)
          {
                  table2ConstantWhere = 
                    ((table2ConstantWhere == null) ? expr :  table2ConstantWhere.or(expr).closeGroup(1).openGroup(1) ) ;
          }
          else
          {
                table2ConstantWhere = 
                    ((table2ConstantWhere == null) ? expr : table2ConstantWhere.and(expr) ) ;
          }
          
      } else {
          //If both columns are treated as regular column names          
         expr = qb.column(t1 + (String)table1Cols.get(i)).eq(
                  qb.column(t2 + (String)table2Cols.get(i))); 
          
        // Regular conditions are added to the existing WHERE expression rather than replacing it.
        newWhere = ((newWhere == null) ? expr : newWhere.and(expr));
      }
    }
    // Constant groups are added to the WHERE expression, or start it when there is none yet.
    newWhere = ((table1ConstantWhere == null) ? newWhere : ((newWhere == null) ? table1ConstantWhere : newWhere.and(table1ConstantWhere))) ;

    newWhere = ((table2ConstantWhere == null) ? newWhere : ((newWhere == null) ? table2ConstantWhere : newWhere.and(table2ConstantWhere))) ;


    qb.where(newWhere);
  }
  
  /**
   * Returns columns for a particular table
   * @param table
   * @return
   */
  public List getColumns( String table )
  {
    // The match is exact and table1 wins, so if both tables have the same name, table1's columns
    // are returned; an unknown name throws.
    if( table.equals(table1) )
      return table1Cols;
    if( table.equals(table2) )
      return table2Cols;

    throw new CMDebugException(
      "Error while getting cols of a table, unknown table");
  }
  
  /**
   * Returns the key of Table Map table1:table2.
   * @return
   */
  protected String getKey()
  {
    // Must match the key format used by getMap, table1:table2.
    return getTable1()+":"+getTable2();
  }
  
  /**
   * Returns the tostring of TableMap. 
   * table1=,table2=,col1=,col2=
   */
  public String toString()
  {
    return (new StringBuilder("table1=")).append(table1).
    append(",table2=").append(table2).
    append("\n").
    append("col1=").append(table1Cols).
    append("col2=").append(table2Cols).toString();
  }
}
