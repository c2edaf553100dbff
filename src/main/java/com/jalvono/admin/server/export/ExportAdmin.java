/*
 * Exports rows from eight database tables as XML strings, one public static method per table. Each
 * export method takes a connection from ConnectionFactory, runs a fixed SELECT over every column
 * it exports, and builds a JDOM document. The root element is named after the table, with one
 * child per row and one element per column, in SELECT order. The result set, statement and
 * connection are closed in that order in a finally block before the tree is serialized.
 * exportNodes, exportProperties, exportAssignments, exportLists and exportCriteria return one page
 * of rows using a scrollable cursor, while exportAppliedTo, exportLanguage and exportTableInfo
 * return every row.
 */
package com.jalvono.admin.server.export;

import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/**
 * Holds no fields, so calls share no state and each call opens and closes its own connection.
 */
public class ExportAdmin {


    /**
     * Returns page pageNumber (counted from 1) of NODETABLE, with up to pageSize NODE elements. No
     * ORDER BY is given, so which rows fall on a page depends on the order the database returns
     * them in.
     */
    public static String exportNodes(int pageNumber, int pageSize) throws Exception {

    Statement stmt = null;
    ResultSet rs = null;
    // The connection comes from getConnection, which returns null when the factory throws. In that
    // case createStatement inside the try throws NullPointerException, and the finally block still
    // runs with all three resources null.
    Connection con = getConnection();

    // The root is created before the query runs, so a page with no rows still serializes as an
    // empty NODETABLE element.
    Element rootElement = new Element ("NODETABLE");
    Document xmlDoc = new Document(rootElement);

    try {
              // Column order here fixes the indexes 1 to 6 read by the getInt and getString calls
              // below.
              String query = "SELECT ID, PARENTID, DESCRIPTION, OBJTYPE, INHERIT, HELPID FROM NODETABLE";

              // A scroll-insensitive cursor is needed because absolute() and previous() below
              // cannot be used on a forward-only result set.
              stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
              rs = stmt.executeQuery(query);
              // The page's first row is (pageNumber - 1) * pageSize + 1; for example, page 3 of
              // size 10 starts at row 21. If that row does not exist, absolute returns false and
              // the empty root is returned. A pageNumber of 0 gives a negative position, which
              // JDBC absolute counts back from the last row. The int product can overflow for very
              // large arguments.
              if(rs.absolute((pageNumber - 1) *pageSize + 1)){
                  // step back so the first next() lands on the page's first row
                  rs.previous();
                  int rowNumber = 0;
                    // next() runs before the counter test, so once pageSize rows are done the
                    // cursor moves one row past the page before the loop stops. Tracing page 3 of
                    // size 10: rows 21 to 30 pass with rowNumber 0 to 9, and the eleventh test
                    // sees 10 < 10 fail. If pageSize is 0, no row is added.
                    while(rs.next() && rowNumber++ < pageSize){
                      Element nodeElement = new Element("NODE");
                      rootElement.addContent(nodeElement);

                      // getInt returns 0 for an SQL NULL, so a missing number is exported as the
                      // text 0.
                      int id = rs.getInt(1);
                      int parentid = rs.getInt(2);
                      String description = rs.getString(3);
                      int objType = rs.getInt(4);
                      int inherit = rs.getInt(5);
                      int helpid = rs.getInt(6);

                      Element  idElement = new Element("ID");
                      idElement.setText(String.valueOf(id));
                      nodeElement.addContent(idElement);

                      Element parentIDElement = new Element("PARENTID");
                      parentIDElement.setText(String.valueOf(parentid));
                      nodeElement.addContent(parentIDElement);

                      Element descElement = new Element("DESCRIPTION");
                      descElement.setText(description);
                      nodeElement.addContent(descElement);

                      Element typeElement = new Element("OBJTYPE");
                      typeElement.setText(String.valueOf(objType));
                      nodeElement.addContent(typeElement);

                      Element inheritElement = new Element("INHERIT");
                      inheritElement.setText(String.valueOf(inherit));
                      nodeElement.addContent(inheritElement);

                      Element helpElement = new Element("HELPID");
                      helpElement.setText(String.valueOf(helpid));
                      nodeElement.addContent(helpElement);
                  }
              }
    }
    finally{
        // Closing the result set, then the statement, then the connection releases each resource
        // before the one it came from. Each cleanup call swallows its own failure, so the later
        // closes still run.
        cleanup(rs);
        cleanup(stmt);
        cleanup(con);
    }

    // Serialization happens after the connection is closed, since the JDOM tree holds only copied
    // values.
    XMLOutputter outputter = new XMLOutputter();
    return outputter.outputString(xmlDoc);
  }


  /**
   * Same paging scheme as exportNodes, applied to PROPERTYTABLE. It emits PROPERTY elements with
   * nine children each.
   */
  public static String exportProperties(int pageNumber, int pageSize) throws Exception {

            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("PROPERTYTABLE");
            Document xmlDoc = new Document(rootElement);

            try {
                          // Only VALUE, at index 9, is read as a string; the other eight columns
                          // are read with getInt.
                          String query = "SELECT ID, PARENTID, READONLY, ATTTYPE, DATATYPE, SELECTION, VISIBLE, PROPERTYID, VALUE FROM PROPERTYTABLE";

                          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                          rs = stmt.executeQuery(query);
                          // For example, page 1 of size 50 gives absolute(1). previous() then
                          // moves before the first row, so the loop starts on row 1.
                          if(rs.absolute((pageNumber - 1) *pageSize + 1)){
                            // step back so the first next() lands on the page's first row
                            rs.previous();
                            int rowNumber = 0;
                              // Stops at pageSize rows or at the last row of the table, whichever
                              // comes first, so the final page may hold fewer PROPERTY elements.
                              while(rs.next() && rowNumber++ < pageSize){
                                  Element propElement = new Element("PROPERTY");
                                  rootElement.addContent(propElement);

                                  int id = rs.getInt(1);
                                  int parentid = rs.getInt(2);
                                  int readonly = rs.getInt(3);
                                  int atttype = rs.getInt(4);
                                  int datatype = rs.getInt(5);
                                  int selection = rs.getInt(6);
                                  int visible = rs.getInt(7);
                                  int propertyid = rs.getInt(8);
                                  String value = rs.getString(9);

                                  Element  idElement = new Element("ID");
                                  idElement.setText(String.valueOf(id));
                                  propElement.addContent(idElement);

                                  Element parentIDElement = new Element("PARENTID");
                                  parentIDElement.setText(String.valueOf(parentid));
                                  propElement.addContent(parentIDElement);

                                  Element roElement = new Element("READONLY");
                                  roElement.setText(String.valueOf(readonly));
                                  propElement.addContent(roElement);

                                  Element atttypeElement = new Element("ATTTYPE");
                                  atttypeElement.setText(String.valueOf(atttype));
                                  propElement.addContent(atttypeElement);

                                  Element datatypeElement = new Element("DATATYPE");
                                  datatypeElement.setText(String.valueOf(datatype));
                                  propElement.addContent(datatypeElement);

                                  Element selElement = new Element("SELECTION");
                                  selElement.setText(String.valueOf(selection));
                                  propElement.addContent(selElement);

                                  Element visibleElement = new Element("VISIBLE");
                                  visibleElement.setText(String.valueOf(visible));
                                  propElement.addContent(visibleElement);

                                  Element pidElement = new Element("PROPERTYID");
                                  pidElement.setText(String.valueOf(propertyid));
                                  propElement.addContent(pidElement);

                                  Element valueElement = new Element("VALUE");
                                  valueElement.setText(value);
                                  propElement.addContent(valueElement);
                              }
                          }
            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }


            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports one page of ADMINMSATT as ASSIGNMENT elements, using the same cursor positioning as
   * exportNodes.
   */
  public static  String exportAssignments(int pageNumber, int pageSize) throws Exception {

            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("ADMINMSATT");
            Document xmlDoc = new Document(rootElement);

            try {
                          // The exported rows have no ID column, so rows are identified only by
                          // their position in this unordered result.
                          String query = "SELECT PARENTID, ATTID, VALUE, CLASSID FROM ADMINMSATT";

                          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                          rs = stmt.executeQuery(query);
                          if(rs.absolute((pageNumber - 1) *pageSize + 1)){
                            // step back so the first next() lands on the page's first row
                            rs.previous();
                            int rowNumber = 0;
                              while(rs.next() && rowNumber++ < pageSize){
                                  Element nodeElement = new Element("ASSIGNMENT");
                                  rootElement.addContent(nodeElement);

                                  int parentid = rs.getInt(1);
                                  int attid = rs.getInt(2);
                                  // The VALUE column is read with getInt, so the VALUE element
                                  // always holds integer text. An SQL NULL becomes 0 here.
                                  int objType = rs.getInt(3);
                                  int classid = rs.getInt(4);


                                  Element parentIDElement = new Element("PARENTID");
                                  parentIDElement.setText(String.valueOf(parentid));
                                  nodeElement.addContent(parentIDElement);

                                  Element attElement = new Element("ATTID");
                                  attElement.setText(String.valueOf(attid));
                                  nodeElement.addContent(attElement);

                                  Element valueElement = new Element("VALUE");
                                  valueElement.setText(String.valueOf(objType));
                                  nodeElement.addContent(valueElement);

                                  Element classElement = new Element("CLASSID");
                                  classElement.setText(String.valueOf(classid));
                                  nodeElement.addContent(classElement);
                              }
                          }
            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports one page of LISTENTRY as ENTRY elements. The root and the table share the name
   * LISTENTRY.
   */
  public static String exportLists(int pageNumber, int pageSize) throws Exception {

            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            // Rows are nested directly under this root, with no grouping by PARENTID.
            Element rootElement = new Element ("LISTENTRY");
            Document xmlDoc = new Document(rootElement);

            try {
                          String query = "SELECT PARENTID, ACTIVE, ENTRYID, ENTRYVALUE FROM LISTENTRY";

                          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                          rs = stmt.executeQuery(query);
                          if(rs.absolute((pageNumber - 1) *pageSize + 1)){
                            // step back so the first next() lands on the page's first row
                            rs.previous();
                            int rowNumber = 0;
                              while(rs.next() && rowNumber++ < pageSize){
                                  Element nodeElement = new Element("ENTRY");
                                  rootElement.addContent(nodeElement);

                                  int parentid = rs.getInt(1);
                                  int active = rs.getInt(2);
                                  int entryid = rs.getInt(3);
                                  // ENTRYVALUE is the only string column here, and it is passed to
                                  // setText without conversion.
                                  String entryvalue = rs.getString(4);

                                  Element parentIDElement = new Element("PARENTID");
                                  parentIDElement.setText(String.valueOf(parentid));
                                  nodeElement.addContent(parentIDElement);

                                  Element activeElement = new Element("ACTIVE");
                                  activeElement.setText(String.valueOf(active));
                                  nodeElement.addContent(activeElement);

                                  Element entryidElement = new Element("ENTRYID");
                                  entryidElement.setText(String.valueOf(entryid));
                                  nodeElement.addContent(entryidElement);

                                  Element valueElement = new Element("ENTRYVALUE");
                                  valueElement.setText(entryvalue);
                                  nodeElement.addContent(valueElement);
                              }
                          }
            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports one page of ADMINCRITERIA as CRITERIAROW elements with eight children each, using the
   * same paging as exportNodes.
   */
  public static  String exportCriteria(int pageNumber, int pageSize) throws Exception {


            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("ADMINCRITERIA");
            Document xmlDoc = new Document(rootElement);

            try {
                          // Indexes 1 to 8 below follow this column list; VALUE at index 5 is the
                          // only column read as a string.
                          String query = "SELECT ID, PARENTID, ATTID, RELOP, VALUE, JOINOP, LEAD, TRAIL FROM ADMINCRITERIA";

                          stmt = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                ResultSet.CONCUR_READ_ONLY);
                          rs = stmt.executeQuery(query);
                          if(rs.absolute((pageNumber - 1) *pageSize + 1)){
                            // step back so the first next() lands on the page's first row
                            rs.previous();
                            int rowNumber = 0;
                              while(rs.next() && rowNumber++ < pageSize){
                                  Element nodeElement = new Element("CRITERIAROW");
                                  rootElement.addContent(nodeElement);

                                  int id = rs.getInt(1);
                                  int parentid = rs.getInt(2);
                                  int attid = rs.getInt(3);
                                  int relop = rs.getInt(4);
                                  // Unlike the numeric columns, VALUE is not passed through
                                  // String.valueOf, so its text is whatever getString returned.
                                  String value = rs.getString(5);
                                  int joinop = rs.getInt(6);
                                  int lead = rs.getInt(7);
                                  int trail = rs.getInt(8);



                                  Element idElement = new Element("ID");
                                  idElement.setText(String.valueOf(id));
                                  nodeElement.addContent(idElement);

                                  Element parentIDElement = new Element("PARENTID");
                                  parentIDElement.setText(String.valueOf(parentid));
                                  nodeElement.addContent(parentIDElement);

                                  Element attElement = new Element("ATTID");
                                  attElement.setText(String.valueOf(attid));
                                  nodeElement.addContent(attElement);

                                  Element relopElement = new Element("RELOP");
                                  relopElement.setText(String.valueOf(relop));
                                  nodeElement.addContent(relopElement);

                                  Element valueElement = new Element("VALUE");
                                  valueElement.setText(value);
                                  nodeElement.addContent(valueElement);

                                  Element joinElement = new Element("JOINOP");
                                  joinElement.setText(String.valueOf(joinop));
                                  nodeElement.addContent(joinElement);

                                  Element leadElement = new Element("LEAD");
                                  leadElement.setText(String.valueOf(lead));
                                  nodeElement.addContent(leadElement);

                                  Element trailElement = new Element("TRAIL");
                                  trailElement.setText(String.valueOf(trail));
                                  nodeElement.addContent(trailElement);

                              }
                          }
            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports every APPLIEDTO row, as ROW elements under an APPLIEDTO root. It takes no paging
   * arguments, so the whole table is loaded into memory in one call.
   */
  public static String exportAppliedTo() throws Exception {

            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("APPLIEDTO");
            Document xmlDoc = new Document(rootElement);

            try {
                          String query = "SELECT PARENTID, ATTID FROM APPLIEDTO";

                          // A default statement is enough here because the loop only moves forward
                          // with next().
                          stmt = con.createStatement();
                          rs = stmt.executeQuery(query);

                              // Each row becomes one ROW element with PARENTID and ATTID children;
                              // an empty table yields an empty APPLIEDTO element.
                              while(rs.next()){
                                  Element nodeElement = new Element("ROW");
                                  rootElement.addContent(nodeElement);

                                  int parentid = rs.getInt(1);
                                  int attid = rs.getInt(2);



                                  Element parentIDElement = new Element("PARENTID");
                                  parentIDElement.setText(String.valueOf(parentid));
                                  nodeElement.addContent(parentIDElement);

                                  Element attElement = new Element("ATTID");
                                  attElement.setText(String.valueOf(attid));
                                  nodeElement.addContent(attElement);
                              }

            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports every LANGTABLE row as a ROW element holding LANGID, ID, TYPE and VALUE, with no
   * paging.
   */
  public static String exportLanguage() throws Exception {


            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("LANGTABLE");
            Document xmlDoc = new Document(rootElement);

            try {
                          String query = "SELECT LANGID, ID, TYPE, VALUE FROM LANGTABLE";

                          stmt = con.createStatement();
                          rs = stmt.executeQuery(query);

                              while(rs.next()){
                                  Element nodeElement = new Element("ROW");
                                  rootElement.addContent(nodeElement);

                                  int langid = rs.getInt(1);
                                  int id = rs.getInt(2);
                                  int type = rs.getInt(3);
                                  // getString returns null when the column is SQL NULL.
                                  String value = rs.getString(4);


                                  Element langIDElement = new Element("LANGID");
                                  langIDElement.setText(String.valueOf(langid));
                                  nodeElement.addContent(langIDElement);

                                  Element idElement = new Element("ID");
                                  idElement.setText(String.valueOf(id));
                                  nodeElement.addContent(idElement);

                                  Element typeElement = new Element("TYPE");
                                  typeElement.setText(String.valueOf(type));
                                  nodeElement.addContent(typeElement);

                                  Element valueElement = new Element("VALUE");
                                  // String.valueOf turns a null value into the four-character text
                                  // null. The other methods pass their string columns to setText
                                  // directly.
                                  valueElement.setText(String.valueOf(value));
                                  nodeElement.addContent(valueElement);
                              }

            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Exports every TABLEINFO row as a ROW element with six integer children, with no paging.
   */
  public static String exportTableInfo() throws Exception {



            Statement stmt = null;
            ResultSet rs = null;
            Connection con = getConnection();

            Element rootElement = new Element ("TABLEINFO");
            Document xmlDoc = new Document(rootElement);

            try {
                          // All six columns are read with getInt, so an SQL NULL in any of them
                          // appears as 0 in the output.
                          String query = "SELECT TABID, TABLEID, CLASSID, ATT, ORDERING, WIDTH FROM TABLEINFO";

                          stmt = con.createStatement();
                          rs = stmt.executeQuery(query);

                              while(rs.next()){
                                  Element nodeElement = new Element("ROW");
                                  rootElement.addContent(nodeElement);

                                  int tabid = rs.getInt(1);
                                  int tableid = rs.getInt(2);
                                  int classid = rs.getInt(3);
                                  int att = rs.getInt(4);
                                  int ordering = rs.getInt(5);
                                  int width = rs.getInt(6);



                                  Element tabIDElement = new Element("TABID");
                                  tabIDElement.setText(String.valueOf(tabid));
                                  nodeElement.addContent(tabIDElement);

                                  Element tableIDElement = new Element("TABLEID");
                                  tableIDElement.setText(String.valueOf(tableid));
                                  nodeElement.addContent(tableIDElement);

                                  Element classIDElement = new Element("CLASSID");
                                  classIDElement.setText(String.valueOf(classid));
                                  nodeElement.addContent(classIDElement);

                                  Element attElement = new Element("ATT");
                                  attElement.setText(String.valueOf(att));
                                  nodeElement.addContent(attElement);

                                  Element orderElement = new Element("ORDERING");
                                  orderElement.setText(String.valueOf(ordering));
                                  nodeElement.addContent(orderElement);

                                  Element widthElement = new Element("WIDTH");
                                  widthElement.setText(String.valueOf(width));
                                  nodeElement.addContent(widthElement);
                              }

            }
            finally{
                cleanup(rs);
                cleanup(stmt);
                cleanup(con);
            }

            XMLOutputter outputter = new XMLOutputter();
            return outputter.outputString(xmlDoc);
  }

  /**
   * Returns null without querying the database, so callers receive no XML string from this method.
   */
  public static String exportNotification() {
      return null;
  }

  /**
   * Asks the factory for a connection and turns any exception into a null return. Callers
   * therefore get no exception from this step.
   */
  private static Connection getConnection() {
    Connection con = null;
    try {
      con = ConnectionFactory.getFactory().getConnection();
    }catch (Exception ex) {

    }
    return con;
  }

  /**
   * Closes a statement if one exists. The null check covers the case where createStatement was
   * never reached, and exceptions from close are dropped so the caller's finally block continues.
   */
  private static void cleanup(Statement stmt) {
    try {
      if (null != stmt) {
        stmt.close();
      }
    } catch (Exception e) {

    }

  }
  /**
   * Closes a result set if one exists. A failure to close is swallowed, so it cannot replace an
   * exception already thrown from the try block.
   */
  private static void cleanup(ResultSet rs) {
    try {
      if (null != rs) {
        rs.close();
      }
    } catch (Exception e) {

    }
  }
  /**
   * Closes the connection last. Any exception is ignored, so nothing thrown here escapes the
   * export methods' finally blocks.
   */
  private static void cleanup(Connection con){
      try{
          if(null != con)
              con.close();
      }
      catch(Exception ex){}
  }


  /**
   * Moves a cursor forward by (pageNumber - 1) * pageSize rows using only next(), which works on a
   * forward-only result set. The cursor ends on the last skipped row, so the caller's next next()
   * reaches the page's first row. For example, page 3 of size 5 makes ten calls and leaves the
   * cursor on row 10.
   */
  private static void advanceToPage(ResultSet rs, int pageNumber, int pageSize) throws Exception {
    // For pageNumber 1 the bound is 0, so the loop never runs and the cursor stays before the
    // first row.
    for (int i = 0; i < ((pageNumber -1) * pageSize) ; i++) {
        boolean valid = rs.next();

        // Returning early leaves the cursor past the last row, so the caller's next call to next()
        // returns false and the page comes out empty.
        if (!valid)
          return;//We can not access any row, so just return!
    }
  }
}
