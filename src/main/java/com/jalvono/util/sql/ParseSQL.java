/*
 * Rewrites an Oracle query that uses (+) outer-join conditions so the joins appear as LEFT JOIN
 * ... ON clauses in the FROM part. The public entry maps each alias or bare table name between "
 * FROM " and " WHERE " to its table text. It then scans the whole statement for a.x = b.y(+)
 * conditions, builds a parent/child join tree in the inner holder and removes joined tables from a
 * copy of that map. The rebuild writes the remaining plain tables, then one parenthesised join
 * chain per root table, then what is left of the WHERE text. The join list and tree are created
 * only in the constructor, so use one instance per statement.
 */
package com.jalvono.util.sql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.oro.text.regex.MatchResult;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.PatternMatcherInput;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;

public class ParseSQL{
  private boolean debug = false;
  /**
   * Text between FROM and WHERE with the FROM keyword removed, e.g. "EMP e, DEPT d".
   */
  private String tablelist="";
  private String sql = "";
  /**
   * Key is the alias, or the bare name when there is no alias, and the value is the text to write
   * in FROM, e.g. "e" maps to "EMP e"; null until getTableMap finds both keywords.
   */
  private HashMap tableMap;
  /**
   * Copy of tableMap with every table taking part in an outer join removed; what remains is
   * written as a plain comma list.
   */
  private HashMap tableNoOuterJoinMap;
  /**
   * Exact matched text of each (+) condition, in the order found, used later to strip those
   * conditions from the WHERE text.
   */
  private ArrayList oracleJoinTableList;
  private PatternCompiler compiler;
  private OuterJoinNodeInfo outerJoinNodeInfo;
  /**
   * Number of joins written for the current root; parseSQL resets it per root and genal raises it,
   * and it sets how many "(" are put in front of the chain.
   */
  private int nodedeep = 0;

  public ParseSQL(){
    oracleJoinTableList = new ArrayList();
    compiler  = new Perl5Compiler();
    outerJoinNodeInfo = new OuterJoinNodeInfo();
  }

  /**
   * The keywords are found by exact, case-sensitive search for " FROM " and " WHERE " with single
   * spaces, so a query with FROM but no WHERE comes back unchanged.
   */
  public String parseSQLFromOralce(String sql) throws Exception
  {
    this.sql = sql;
    if (sql.indexOf(" FROM ") >= 0 && sql.indexOf(" WHERE ") < 0)
      return sql;
    getTableMap();
    getOuterJoinTableList();
    return parseSQL();
  }


  /**
   * Trace: "SELECT * FROM EMP e, DEPT d WHERE e.deptno = d.deptno(+) AND e.sal > 10" becomes
   * "SELECT * FROM  (EMP e LEFT JOIN DEPT d ON e.deptno=d.deptno) WHERE  e.sal > 10".
   */
  private String parseSQL() throws Exception{
    String reGenalSQL = "";
    int fromIndex = sql.indexOf(" FROM ");//From Index
    reGenalSQL = sql.substring(0,fromIndex) + " FROM  ";
    reGenalSQL += getTableListWithoutOuterJoin();
    ArrayList nodelist = outerJoinNodeInfo.getNode();
    for (int i=0 ; i < nodelist.size() ; i++ ) {
      // A comma goes before every join chain except the first one when no plain tables were
      // written.
      if ((i == 0 && tableNoOuterJoinMap.size() > 0) || (i>0))
        reGenalSQL += ",";
      String thisCretia = "";
      String tablename=(String) nodelist.get(i);
      // genal counts its joins in nodedeep and appends ")" after each, so prefixing that many "("
      // balances them, e.g. "((EMP e LEFT JOIN DEPT d ON c1) LEFT JOIN LOC l ON c2)".
      nodedeep = 0;
      thisCretia = genal(tablename);
      for(int j=0 ; j < nodedeep ; j++) {
        thisCretia = "("+thisCretia;
      }
      if (nodedeep == 0) {
        // A root that produced no join text drops the last character built so far, so no dangling
        // separator is left.
        reGenalSQL = reGenalSQL.substring(0,reGenalSQL.length()-1);
      }
     reGenalSQL += thisCretia;
   }
    int whereindex = sql.indexOf(" WHERE ");//where Index

    // Offset +6 keeps the space after WHERE, so this text starts with " ".
    String fromWhere=sql.substring(whereindex+6,sql.length());
    if (oracleJoinTableList != null && oracleJoinTableList.size() > 0 ){
      //is the first outer join condition right after WHERE?
      int firstindex = Math.abs(sql.indexOf((String) oracleJoinTableList.get(0)) - (whereindex + 7) );
      boolean order = (firstindex < 5) ? true : false;
      String fromstr = "";
      if (order) {
        //Oracle outer join conditions come first, followed by AND
        for(int i=0;i< oracleJoinTableList.size();i++){
          // Removes "cond AND" and "cond  AND" (one or two spaces), then the "AND cond" forms, so
          // no AND is left dangling at either end.
          fromstr=(String) oracleJoinTableList.get(i) + " AND";
          fromWhere=stringReplace(fromWhere,fromstr,"");
          fromstr=(String) oracleJoinTableList.get(i) + "  AND";
          fromWhere=stringReplace(fromWhere,fromstr,"");
          fromWhere=stringReplace(fromWhere,"AND "+(String) oracleJoinTableList.get(i),"");
          fromWhere=stringReplace(fromWhere,"AND  "+(String) oracleJoinTableList.get(i),"");
        }
      }
      else {
        //Oracle outer join conditions come later, preceded by AND
        for(int i=0;i< oracleJoinTableList.size();i++){
          // When the conditions come later, only the forms with a leading AND are removed.
          fromstr = "AND " + (String) oracleJoinTableList.get(i);
          fromWhere=stringReplace(fromWhere,fromstr,"");
          fromstr = "AND  "+ (String) oracleJoinTableList.get(i);
          fromWhere=stringReplace(fromWhere,fromstr,"");
        }
      }
      //remove any remaining Oracle outer join conditions
      for(int i=0;i< oracleJoinTableList.size();i++){
         // Strips any condition still present, such as a sole condition with no AND around it.
         fromWhere=stringReplace(fromWhere,(String) oracleJoinTableList.get(i),"");
     }
    }
    String rest = fromWhere.trim();
    // If only ORDER BY or GROUP BY is left, it is appended without WHERE; empty text adds nothing;
    // otherwise the untrimmed text follows " WHERE ".
    if (rest.startsWith("ORDER BY") || rest.startsWith("GROUP BY"))
      reGenalSQL+=" "+rest;
    else if (rest.length() > 0)
      reGenalSQL+=" WHERE "+fromWhere;
    return reGenalSQL;
  }

  /**
   * Writes the LEFT JOIN chain under nodename depth first and returns "" when it has no left
   * children.
   */
  private String genal(String nodename) {
    String result = "";
    ArrayList child = outerJoinNodeInfo.getLeftChildlist(nodename);
    if (child != null) {
      // The loop ends only because removeLeftChild below shrinks this same list object, which
      // getLeftChildlist returns without copying.
      while (child.size() > 0) {
        String childname = (String) child.get(0);
        ArrayList rela = outerJoinNodeInfo.getTableRelation(nodename,childname);
        // Only the first join of a chain writes the parent's table text; later joins, including
        // those from recursion, continue the chain.
        if (nodedeep == 0)
           result += tableMap.get(nodename)+" LEFT JOIN "+tableMap.get(childname)+" ON ";
        else
           result += " LEFT JOIN "+tableMap.get(childname)+" ON ";
        for (int j=0 ; j < rela.size() ; j++ )   {
          if (j == 0)
            result += (String) rela.get(j);
          else
            result += " AND " + (String) rela.get(j);
        }
        nodedeep++;
        // Each join closes the level opened for it in front of the join text.
        result += ")";
        // Recursion runs with nodedeep already above zero, so a grandchild's join is appended to
        // this same chain.
        String nextresult = genal(childname);
        result += nextresult;
        outerJoinNodeInfo.removeLeftChild(nodename,childname);
      }
    }
    return result;
  }
  //get table list in the From keyword
  private void getTableMap() throws  Exception
  {
     int fromIndex = sql.indexOf(" FROM ");//get From Index
     int whereIndex = sql.indexOf(" WHERE ");//get WHERE index

     //if the FROM or WHERE keyword is not found, nothing is done
     if (fromIndex < 0 || whereIndex < 0)
       return;
       // The FROM keyword is still at the start of the substring and is removed next.
       tablelist = sql.substring(fromIndex,whereIndex);//get Table list string
       tablelist = stringReplace(tablelist," FROM ","");
     tableMap = new HashMap();
     PatternMatcher matcher  = new Perl5Matcher();
     MatchResult result = matcher.getMatch();
     Pattern pattern2 = null;
     // Group 1 is the name with any leading comma and spaces, and group 2 is a space plus the
     // alias; "EMP e, DEPT d" gives ("EMP"," e") then (", DEPT"," d").
     pattern2    = compiler.compile("(\\s*,?\\s*[\\w_]+)(\\s([\\w_]+))?");
     PatternMatcherInput input2  = null;
     input2      = new PatternMatcherInput(tablelist);

     while(matcher.contains(input2,pattern2)){//full table list
        result = matcher.getMatch();
        String tableName  = result.group(1);

        // The comma becomes a newline so trim strips it with the spaces: ", DEPT" becomes "DEPT".
        tableName = tableName.replace(',','\n').trim();
        String tableAlias = result.group(2);
        if (tableAlias != null){
            tableAlias = tableAlias.trim();
            tableMap.put(tableAlias,tableName + " " + tableAlias);
        }else
            tableMap.put(tableName,tableName);
     }
     // Copied before extractLeftOuterJoin removes joined tables, so tableMap stays complete for
     // genal's lookups.
     tableNoOuterJoinMap=(HashMap) tableMap.clone();


     if (debug){
       System.out.println(tableMap);//table full list name
    }
  }

  private void getOuterJoinTableList() throws  Exception{
    extractLeftOuterJoin();
  }


  /////////////get Table List without outer join////////////////////
  private String getTableListWithoutOuterJoin()
  {
    String result = "";
    if(tableNoOuterJoinMap.size()!=0) {
      // Order follows HashMap iteration order, not the order in the FROM list.
      String[] tableWithoutOuterJoin =
              (String[]) tableNoOuterJoinMap.values().toArray(new String[0]);

      for(int ii=0;ii<tableWithoutOuterJoin.length;ii++){
        if(ii>0){
          result+=(", ");
        }
        result+=(tableWithoutOuterJoin[ii]);
      }
    }
if (debug)
{
    System.out.println("*************************************");
      System.out.println("table without outer join : "+result);
    System.out.println("*************************************");
}
      return(result);
  }

  //////////////////Left Outer Join Between Table Name///////////////////////////
  private void extractLeftOuterJoin() throws Exception   {
    Pattern  pattern  = null;
    // Matches a.x = b.y(+), also a.x >= b.y (+) or <=. The table before the comparison becomes the
    // parent and the (+) side becomes its left child, so each name must be an alias or table key
    // used in tableMap.
    pattern     = compiler.compile("([\\w_]+)\\.([\\w_]+)\\s*([<>]?=)\\s*([\\w_]+)\\.([\\w_]+)\\s*\\(\\+\\)");
    PatternMatcherInput input = new PatternMatcherInput(sql);
    PatternMatcher matcher = new Perl5Matcher();
    while(matcher.contains(input,pattern)){
      MatchResult result  = matcher.getMatch();
      String table1 = result.group(1);
      String column1 = result.group(2);
      String table2 = result.group(4);
      String column2 = result.group(5);
      // The whole matched text is stored so the later WHERE removal matches the original spacing
      // exactly.
      oracleJoinTableList.add(result.group(0));
      // The root is added before the child link: addNode skips a table already known as a child,
      // and addLeftChild drops the child from the root list.
      outerJoinNodeInfo.addNode(table1);
      outerJoinNodeInfo.addLeftChild(table1,table2,column1,result.group(3),column2);
      tableNoOuterJoinMap.remove(table1);
      tableNoOuterJoinMap.remove(table2);
      if (debug) {
        System.out.println(table1+","+column1+","+table2+","+column2);
      }
    }
  }



  /////////////////Right Outer Join Between Table Name///////////////////////////
  private void extractRightOuterJoin() throws Exception   {
    Pattern  pattern  = null;
    // Matches a.x(+) = b.y, with the (+) on the first table and only "=".
    pattern     = compiler.compile("([\\w_]+)\\.([\\w_]+)\\(\\+\\)\\s*=\\s*([\\w_]+)\\.([\\w_]+)");
    PatternMatcher matcher2  = new Perl5Matcher();
    PatternMatcherInput input = new PatternMatcherInput(sql);
    while(matcher2.contains(input,pattern)){
      MatchResult result  = matcher2.getMatch();
      String table1 = result.group(1);
      String column1 = result.group(2);
      String table2 = result.group(3);
      String column2 = result.group(4);
      // The stored text is rebuilt with single spaces around "=", not taken from the match.
      oracleJoinTableList.add(table1+"."+column1+"(+) = "+table2+"."+column2);
      outerJoinNodeInfo.addNode(table1);
      outerJoinNodeInfo.addRightChild(table1,table2,column1,column2);
      tableNoOuterJoinMap.remove(table1);
      tableNoOuterJoinMap.remove(table2);
      if (debug) {
        System.out.println(table1+","+column1+","+table2+","+column2);
      }
    }
  }




  /**
   * Holds the join tree: root tables in list order, parent-to-children lists, and the ON
   * conditions for each parent and child pair.
   */
  class OuterJoinNodeInfo{
    private ArrayList nodelist;
    /**
     * Parent name maps to its ordered list of distinct left children.
     */
    private HashMap lefttablelist = new HashMap();
    private HashMap righttablelist = new HashMap();
    /**
     * Key "parent:child" maps to the ON conditions for that pair, e.g. "e:d" maps to
     * ["e.deptno=d.deptno"].
     */
    private HashMap tablerelation;
    public OuterJoinNodeInfo(){
      nodelist = new ArrayList();
      tablerelation = new HashMap();
    }
    public void addLeftChild(String parent,String child,String left,String op,String right){
      ArrayList leftchild = (ArrayList) lefttablelist.get(parent);
      if  (leftchild == null)  {
        leftchild =  new ArrayList();
      }
      if (!leftchild.contains(child))
        leftchild.add(child);

      lefttablelist.put(parent,leftchild);
      // A table that becomes a child is no longer a root, so it is joined only inside its parent's
      // chain.
      nodelist.remove(child);
      ArrayList relation = (ArrayList) tablerelation.get(parent+":"+child);
      if (relation == null) {
        relation = new ArrayList();
      }
      // Conditions are written without spaces, e.g. "e.deptno>=d.deptno", and repeats are skipped.
      if (!relation.contains(parent+"."+left+op+child+"."+right)) {
        relation.add(parent+"."+left+op+child+"."+right);
      }
      tablerelation.put(parent+":"+child,relation);
    }

    public void removeLeftChild(String parent,String child){
      ArrayList leftchild = (ArrayList) lefttablelist.get(parent);
      if (leftchild == null)  {
        return;
      }
      if (leftchild.contains(child)) {
        leftchild.remove(child);
      }
      if (leftchild.size() > 0) {
        lefttablelist.put(parent,leftchild);
      }
      else{
        // The parent's key is removed once its list is empty, so getLeftChildlist then returns
        // null.
        lefttablelist.remove(parent);
      }
    }

    /**
     * Unlike addLeftChild, the child stays in the root list and the operator is always "=".
     */
    public void addRightChild(String parent,String child,String left,String right){
      ArrayList rightchild = (ArrayList) righttablelist.get(parent);
      if  (rightchild == null)  {
        rightchild =  new ArrayList();
      }
      if (!rightchild.contains(child))
        rightchild.add(child);

      righttablelist.put(parent,rightchild);
      ArrayList relation = (ArrayList) tablerelation.get(parent+":"+child);
      if (relation == null) {
        relation = new ArrayList();
      }
      if (!relation.contains(parent+"."+left+"="+child+"."+right)) {
        relation.add(parent+"."+left+"="+child+"."+right);
      }
      tablerelation.put(parent+":"+child,relation);
    }

    public void removeRightChild(String parent,String child){
      ArrayList rightchild = (ArrayList) righttablelist.get(parent);
      if (rightchild == null)  {
        return;
      }
      if (rightchild.contains(child)) {
        rightchild.remove(child);
      }
      if (rightchild.size() > 0) {
        righttablelist.put(parent,rightchild);
      }
      else{
        righttablelist.remove(parent);
      }
    }
    public void addNode(String tablename){
      // Each name is added only once, and never if it is already some parent's left child.
      if (!nodelist.contains(tablename) && !isLeftChild(tablename))
        nodelist.add(tablename);
    }
    private boolean isLeftChild(String tablename){
      Iterator it = lefttablelist.values().iterator();
      while (it.hasNext()) {
        if (((ArrayList) it.next()).contains(tablename))
          return true;
      }
      return false;
    }
    public ArrayList getNode(){
      return nodelist;
    }
    public ArrayList getLeftChildlist(String tablename){
      // Returns the stored list itself, which genal depends on to see removals.
      return (ArrayList) lefttablelist.get(tablename);
    }
    public ArrayList getRightChildlist(String tablename){
      return (ArrayList)righttablelist.get(tablename);
    }
    public ArrayList getTableRelation(String parent,String child){
      return (ArrayList)tablerelation.get(parent+":"+child);
    }
  }

  //replace every occurrence of replaceFrom in str by replaceBy
  private String stringReplace(String str, String replaceFrom,String replaceBy) {

    // If any argument is null, str comes back unchanged.
    if (str == null || replaceFrom == null || replaceBy == null){
        return str;
    }
    StringBuffer resultString = new StringBuffer(str);

    int startPos = resultString.toString().indexOf(replaceFrom);

    while (startPos > -1){
        resultString.replace(startPos,startPos+replaceFrom.length(),replaceBy);
        // The search resumes after the inserted text, so a replacement that contains replaceFrom
        // is not scanned again.
        startPos = resultString.toString().indexOf(replaceFrom,startPos+replaceBy.length());
    }
    return resultString.toString();
  }

}
