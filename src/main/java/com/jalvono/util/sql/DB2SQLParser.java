/*
 * Rewrites Oracle-style SQL held in a StringBuffer, in place, into text for DB2. parse runs three
 * steps in order: a CONNECT BY PRIOR ... START WITH query becomes a recursive WITH common table
 * expression, bare null select items are replaced by DAOUtil.getNullColumn(0), and text flagged by
 * hasOracleOuterJoinSyntax is passed to the reflection helper's outer-join parser. The hierarchy
 * rewrite splits the query on CONNECT_BY_KEYWORDS using the inherited perl5Util, whose preMatch
 * and postMatch describe only the latest match, so the order of match calls matters. Helpers
 * qualify or strip table prefixes in comma-separated select lists and AND-joined conditions.
 */
package com.jalvono.util.sql;

import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.delegate.UtilReflectionManager;

import java.util.ArrayList;

import org.apache.oro.text.perl.Perl5Util;

/**
 * The <code>DB2SQLParser</code> extends <code>SQLParser</code> and
 * implements specific parse methods for DB2 syntax.<br>
 * The following methods are supported:<br>
 * <ul>
 * <li>parse</li>
 * <li>replaceNullColumns</li>
 * <li>handleConnectBy</li>
 * </ul>
 *
 */

public class DB2SQLParser extends SQLParser {
/*--------------------------------------------------------

class variables

---------------------------------------------------------*/
  private static String[]
  CONNECT_BY_KEYWORDS = {"SELECT ", " FROM ", " WHERE "
                         , " CONNECT BY PRIOR ",  " Start With "};
/*--------------------------------------------------------

constructors

---------------------------------------------------------*/
  protected DB2SQLParser() {
  }

/*--------------------------------------------------------

methods

---------------------------------------------------------*/
/** {@inheritDoc} */
  @Override
  public void parse(StringBuffer oraSQL){
    // A null buffer is left alone; every later step writes into this same buffer, so callers read
    // the result from the object they passed.
    if(oraSQL == null)  return;
    // step 1. handle CONNECT_BY
    handleConnectBy(oraSQL);

    // step 2. replace null column to NULL_COLUMN
    String itemStr = DAOUtil.getNullColumn(0);
    // The two patterns are regular expressions: the first covers a null item followed by optional
    // spaces and one or more commas, the second a null item followed by spaces and from, that is,
    // the last select item.
    replaceNullColumns(oraSQL, itemStr);

    // The lower-case from and where are upper-cased before the whole text is handed to the
    // outer-join helper.
    if(hasOracleOuterJoinSyntax(oraSQL)){
      replace(oraSQL, " from ", " FROM ");
      replace(oraSQL, " where ", " WHERE ");
      // handle outer join.
      String parsedSQL = UtilReflectionManager.getUtilReflection().
          QueryOuterJoinHelperParse(oraSQL.toString());
      // The buffer is emptied and refilled rather than replaced, so the caller's reference sees
      // the helper's output.
      clearStringBuffer(oraSQL);
      oraSQL.append(parsedSQL);
    }
  }

  /** {@inheritDoc} */
  @Override
  public void replaceNullColumns(StringBuffer oraSQL, String newString){
    if(oraSQL == null)  return;
    oraSQL.toString();
    // check whether there is null there.
    replace(oraSQL, "null( )*,+", newString + ",");
    replace(oraSQL, "null( )+(from)+", newString +" from");
  }

/*--------------------------------------------------------

private methods

---------------------------------------------------------*/

  /**
   * Rewrites an Oracle CONNECT BY ... START WITH query into a
   * recursive DB2 common table expression.
   */
  public void handleConnectBy(StringBuffer oraSQL) {
    // Both conditions must hold: CONNECT BY PRIOR is present and START WITH appears after it, both
    // matched case-insensitively.
    if (hasConnectBy(oraSQL, CONNECT_BY_KEYWORDS) == false)  return;
    // Six slots: [0] text before SELECT, [1] select list, [2] FROM tables, [3] WHERE condition,
    // [4] CONNECT BY PRIOR condition, [5] the START WITH condition.
    String[] elements = new String[CONNECT_BY_KEYWORDS.length + 1];
    String postSQL = oraSQL.toString();
    // step 1. break the sql into parts.
    for(int i = 0; i < CONNECT_BY_KEYWORDS.length; i++){
      // At this point postSQL starts just after FROM, so tables holds the FROM list plus any WHERE
      // text; inserting WHERE 1=1 lets the split at index 2 always find a WHERE and leaves
      // elements[3] as 1=1.
      if(i == 2){
        // Without a WHERE clause before CONNECT BY PRIOR an always-true one is added there.
        perl5Util.match(getPattern(CONNECT_BY_KEYWORDS[3]), postSQL);
        String tables = perl5Util.preMatch(), hierarchy = perl5Util.postMatch();
        if(!perl5Util.match(getPattern(CONNECT_BY_KEYWORDS[2]), tables))
          postSQL = tables + " WHERE 1=1" + CONNECT_BY_KEYWORDS[3] + hierarchy;
      }
      // Each keyword splits at its first case-insensitive occurrence, surrounding spaces included.
      // For SELECT DISTINCT ITEM, LEVEL FROM BOM WHERE CHANGE_OUT = 0 CONNECT BY PRIOR ITEM =
      // COMPONENT START WITH BOM.ID IN (...), elements[2] is BOM, [4] is ITEM = COMPONENT and [5]
      // is BOM.ID IN (...).
      perl5Util.match(getPattern(CONNECT_BY_KEYWORDS[i]), postSQL);
      elements[i] = perl5Util.preMatch();
      // Only the last keyword keeps its remainder as an element (the START WITH condition);
      // earlier ones feed their remainder into the next search.
      if(i != CONNECT_BY_KEYWORDS.length - 1){
        postSQL = perl5Util.postMatch();
      }else{
        elements[i+1] = perl5Util.postMatch();
      }
    }

    // handle distinct
    boolean hasDistinct = perl5Util.match(getPattern("distinct"), 
                                                     elements[1]);
    // Matching DISTINCT leaves only the text after it, so DISTINCT ITEM, LEVEL becomes " ITEM,
    // LEVEL"; DISTINCT is re-added only in the final SELECT.
    if(hasDistinct){
      elements[1] = perl5Util.postMatch();
    }
    // remove aliases of element[1]
    elements[1] = removeAliase(elements[1]);
    // add FLAGS to element[1]
    elements[1] = elements[1] +  "," + "FLAGS";
    // step 2. create connect by SQL
    String tmpTableName   = "TMPTABLE";
    // The final SELECT reads the CTE under the alias BOM, so qualified names like BOM.X in the
    // original WHERE condition still resolve.
    String tmpTableAliase = "BOM";
    // clear the oraSQL first.
    oraSQL.delete(0, oraSQL.length());
    // The CTE column list is the prefix-free select list with FLAGS appended, and each SELECT
    // below yields the same columns in the same order.
    oraSQL.append("WITH ").append(tmpTableName)
          .append(" ( ").append(elements[1]).append( " ) AS ");
    // level_leaf SQL
    oraSQL.append(" ( ");
    // Anchor member: plain column names, LEVEL replaced by 1 because the child table is null,
    // filtered by the START WITH condition.
    oraSQL.append(" SELECT ").append(insertAliase(elements[1], null, elements[2])).append( 
                                                " FROM ").append(elements[2]);
    oraSQL.append(" WHERE ").append(elements[5]);
    // Recursive member: TMPTABLE rows join as PARENT with the base tables as CHILD, so columns
    // come from CHILD and LEVEL becomes PARENT.LEVEL+1.
    oraSQL.append(" UNION ALL ");
    oraSQL.append(" SELECT ").append(insertAliase(elements[1], "CHILD", "PARENT"))
                           .append(" FROM ").append(tmpTableName)
                           .append(" PARENT, ").append(elements[2]).append(" CHILD ");
    // Each equality in the CONNECT BY PRIOR condition gets PARENT on its left column and CHILD on
    // its right, so ITEM = COMPONENT becomes PARENT.ITEM=CHILD.COMPONENT.
    oraSQL.append(" WHERE ").append(insertParentChild(elements[4], "CHILD",
                                                                   "PARENT"));
    oraSQL.append(" ) ");
    // final SQL
    oraSQL.append(" SELECT ");
    if(hasDistinct) {
      oraSQL.append(" DISTINCT ");
    }
    oraSQL.append(elements[1]).append(" FROM ").append(tmpTableName)
                             .append(" ").append(tmpTableAliase);
    // The original WHERE condition filters the finished hierarchy rather than the anchor rows.
    oraSQL.append(" WHERE ").append(elements[3]);
  }

  /**
   * Items are split on commas and trimmed; for ITEM, LEVEL with CHILD and PARENT the result is
   * CHILD.ITEM,PARENT.LEVEL+1, and with a null child table it is ITEM,1.
   */
  private String insertAliase(String selectList, String childTable, String parentTable){
    StringBuffer selectSQL = new StringBuffer();
    ArrayList list = new ArrayList();
    perl5Util.split(list, getPattern(","), selectList);
    String columnName = null;
    String tmpChildTable = childTable == null ? "" : childTable + ".";
    for(int i = 0; i < list.size(); i++) {
      columnName = (String) list.get(i);
      if("LEVEL".equalsIgnoreCase(columnName.trim())) {
        if (parentTable == null || childTable == null) {
          selectSQL.append("1"); // for setting LEVEL of level_leaf = 1
        } else {
          selectSQL.append(parentTable).append(".").append(
                                     columnName.trim()).append("+1");
        }
      }
      else {
        selectSQL.append(tmpChildTable).append(columnName.trim());
      }
      if(i != list.size() - 1) selectSQL.append(",");
    }
    return selectSQL.toString();
  }

  /**
   * Drops everything up to the first dot of each item, so BOM.ITEM, LEVEL becomes ITEM, LEVEL;
   * items are not trimmed and are rejoined with commas.
   */
  private String removeAliase(String selectList) {
    StringBuffer selectSQL = new StringBuffer();
    ArrayList list = new ArrayList();
    perl5Util.split(list, getPattern(","), selectList);
    boolean isMatched = false;
    for(int i = 0; i < list.size(); i++) {
      isMatched = perl5Util.match(getPattern("\\."), (String) list.get(i));
      if (isMatched) {
        selectSQL.append(perl5Util.postMatch());
      }
      else {
        selectSQL.append((String) list.get(i));
      }
      if(i != list.size() - 1) selectSQL.append(",");
    }
    return selectSQL.toString();
  }

  /**
   * The third argument ends up qualifying left-hand columns and the second the right-hand ones,
   * because the four-argument method takes child before parent.
   */
  private String insertParentChild(String condition, String parent,
                                                     String child) {
    return insertParentChild(condition, parent, child, "AND");
  }

  /**
   * Splits on " AND " case-insensitively, then each part on "="; every part needs an "=",
   * otherwise get(1) throws IndexOutOfBoundsException. A right side that isConstant accepts is
   * copied untrimmed and unqualified.
   */
  private String insertParentChild(String condition, String child,
                                              String parent, String operand) {
    ArrayList list = new ArrayList();
    ArrayList columnList = new ArrayList();
    perl5Util.split(list, getPattern(" " + operand + " "), condition);
    String con         = null;
    String leftColumn  = null;
    String rightColumn = null;
    StringBuffer returnValue = new StringBuffer();
    for(int i = 0; i < list.size(); i++){
      con = String.valueOf(list.get(i));
      // split appends to the list, so drop the previous condition's columns
      columnList.clear();
      perl5Util.split(columnList, getPattern("="), con);
      leftColumn  = (String) columnList.get(0);
      rightColumn = (String) columnList.get(1);
      returnValue.append(parent).append(".").append(leftColumn.trim());
      returnValue.append("=");
      if (isConstant(rightColumn)) {
        returnValue.append(rightColumn);
      } else {
        returnValue.append(child).append(".").append(rightColumn.trim());
      }
      if(i != list.size() - 1) returnValue.append(" AND ");
    }
    return returnValue.toString();
  }

  /**
   * Uses its own Perl5Util so it can be static; START WITH is searched only in the text after
   * CONNECT BY PRIOR.
   */
  public static boolean hasConnectBy(StringBuffer oraSQL, String[] keywords) {
    String strSQL = oraSQL.toString();
    Perl5Util perl5Util = new Perl5Util();
    boolean hasConnectBy = perl5Util.match(getPattern(keywords[3]), strSQL);
    String postConnectBy = perl5Util.postMatch();
    boolean hasStartWith = perl5Util.match(getPattern(keywords[4]), postConnectBy);
    return hasConnectBy && hasStartWith;
  }

  /**
   * Wraps the keyword as a Perl5 pattern with the i flag, so matching ignores case; the keyword is
   * used as a regex unescaped, hence the caller's "\\." for a literal dot.
   */
  private static String getPattern(String keyword){
    return "/" + keyword + "/i";
  }

  
  /**
   * Prints the outer-join sample as it is; parse is not called here.
   */
  public static void main(String args[]) {
    String top = "  SELECT DISTINCT ITEM, ITEM_NUMBER, CHANGE_IN, CHANGE_OUT, COMPONENT, LEVEL "
        + " FROM BOM WHERE  CHANGE_OUT = 0 AND FLAGS LIKE '00_11%' "
        + "AND NOT EXISTS (SELECT NULL FROM BOM A WHERE BOM.ITEM = A.COMPONENT) "
        + " CONNECT BY PRIOR ITEM = COMPONENT START WITH BOM.ID IN "
        + " ("
        + "(SELECT DISTINCT BOM.ID FROM ITEM_P2P3_QUERY A, BOM "
        + "WHERE  ((COALESCE(A.DELETE_FLAG, 0) = 0) AND "
        + "((A.RELEASE_TYPE = 974 AND A.RELEASE_DATE IS NOT NULL) )) AND  "
        + "A.ID = BOM.COMPONENT AND BOM.CHANGE_OUT=0)) ";



    String allRelease = "SELECT DISTINCT ITEM, ITEM_NUMBER, CHANGE_IN, CHANGE_OUT, COMPONENT, LEVEL "
        + " FROM BOM WHERE  CHANGE_OUT = 0 AND FLAGS LIKE '00_11%'"
        + " CONNECT BY PRIOR ITEM = COMPONENT AND CHANGE_OUT= 0 START WITH BOM.ID IN "
        + "((SELECT DISTINCT BOM.ID FROM ITEM_P2P3_QUERY A, BOM "
        + "WHERE  ((COALESCE(A.DELETE_FLAG, 0) = 0) AND "
        + "((A.RELEASE_TYPE = 974 AND A.RELEASE_DATE IS NOT NULL) )) AND  "
        +
        "A.ID = BOM.COMPONENT AND BOM.CHANGE_OUT=0))";
    String outerJoin = "select item.ID, null, null " +
        "fROM item, bom " +
        "where item.id = 1 and item.id = bom.item";
    StringBuffer sql = new StringBuffer(outerJoin);
    System.out.println(sql);
  }

}
