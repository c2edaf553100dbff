/*
 * Reads and writes customer records for the cover page through plain JDBC, with the base DAO
 * supplying connections, attribute metadata, column-list builders, bind helpers and tokenizing.
 * loadTable selects one row by object ID, copies its columns into numbered result slots and hands
 * them to fillSingleRowTable to build the value table. The two insertRowCreate methods split each
 * "number::name" input and write fixed columns followed by class-table attribute columns, the
 * array form in JDBC batches. insertRowSaveAs copies an existing row under a new ID and name, and
 * updateRow writes only dirty attributes; both call tokenize after their write succeeds. The small
 * switch methods tell the base class which attributes this class writes itself and which edits
 * need tokenizing.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/*
 * Provide the SQL access for PSI Customer object
 */
public class CustomerCoverPageDAO extends BaseCoverPageDAO {
    /**
     * Package-private accessor for the single instance, so only code in this package can obtain
     * the DAO.
     */
    static CustomerCoverPageDAO getInstance(){
        return m_instance;
    }
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance.
     */
    private static CustomerCoverPageDAO m_instance = new CustomerCoverPageDAO();
    private CustomerCoverPageDAO(){}


    /**
     * Every attribute-id, create-column and create-bind helper call in this class passes this
     * value, so all of them address the same table, 0.
     */
    public int getTableID(){
        return 0;
    }

    /**
     * Runs one parameterised select on CUSTOMER_P2 by object ID and fills the value table from it;
     * when no row matches, the empty table from createVOTable is returned unfilled. SQL errors
     * surface as CMAppException, and resources are closed in finally on every path.
     */
    public BaseCacheVOTable loadTable(IClientContext context,
                                      CMObjectID objectID) throws
        CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        VOTableCoverPage voTable = (VOTableCoverPage)createVOTable();

        try{
            int rowID = objectID.getObjectID();
            // Matches the 20 slots filled below: the row ID plus 19 of the 20 selected columns,
            // because FLAGS goes onto the table directly instead of into a slot.
            int tableSize = 20;

            int customerClass;
            int customerSubclass;
            CMObjectFlags flags;
            int createUser;

            String customerNo;
            String customer;
            String description;

            String customerAddress;
            String customerCity;
            int customerState;
            int customerCountry;
            String customerZip;
            String customerURL;
            String customerPhone;
            String customerFax;
            String customerEmail;
            String customerContact;
            int customerLifeCyclePhase;
            String customerDuns;
            int customerGeography;

            // Column order here must match the index++ reads below; adding or moving a column
            // shifts every later read.
            String sql = "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, CUST_NO, CUST_NAME, DESCRIPTION, ADDRESS, CITY, STATE, COUNTRY, ZIP, URL, PHONE, FAX, EMAIL, CONTACT, LIFECYCLEPHASE, DUNS_NUMBER, GEOGRAPHY FROM CUSTOMER_P2 WHERE ID = ?";
            con = SQLHelper.getConnection();

            ps = con.prepareStatement(sql);
            ps.setInt(1, rowID);
            rset = ps.executeQuery();

            if (rset.next()){
                FetchSingleRowResult srResult = new FetchSingleRowResult(
                    tableSize);
                // JDBC column indices are 1-based, so reading starts at 1.
                int index = 1;
                customerClass = rset.getInt(index++);
                customerSubclass = rset.getInt(index++);
                // FLAGS is read as raw bytes and wrapped in CMObjectFlags.
                flags = new CMObjectFlags(DAOUtil.getBytes(rset, index++));
                createUser = rset.getInt(index++);

                customerNo = rset.getString(index++);
                customer = rset.getString(index++);
                description = rset.getString(index++);

                customerAddress = rset.getString(index++);
                customerCity = rset.getString(index++);
                // getInt yields 0 for SQL NULL, so a missing state, country, life-cycle phase or
                // geography arrives as 0, not null.
                customerState = rset.getInt(index++);
                customerCountry = rset.getInt(index++);
                customerZip = rset.getString(index++);
                customerURL = rset.getString(index++);
                customerPhone = rset.getString(index++);
                customerFax = rset.getString(index++);
                customerEmail = rset.getString(index++);
                customerContact = rset.getString(index++);
                customerLifeCyclePhase = rset.getInt(index++);
                customerDuns = rset.getString(index++);
                customerGeography = rset.getInt(index++);

                // Slots are 0-based with the row ID first, and call order fixes each value's slot.
                // Text columns use 1 and integer attributes 2 as the third argument, ID, class and
                // create user use 0, 0; the last argument is an attribute number, e.g. slot 4
                // holds the customer number tagged 5110.
                int idx = 0;
                srResult.setValues(idx++, new Integer(rowID), 0, 0);
                srResult.setValues(idx++, new Integer(customerClass), 0, 0);
                srResult.setValues(idx++, new Integer(customerSubclass), 2, 5109);

                srResult.setValues(idx++, new Integer(createUser), 0, 0);
                srResult.setValues(idx++, customerNo, 1, 5110);
                srResult.setValues(idx++, customer, 1, 5111);
                srResult.setValues(idx++, description, 1, 5791);

                srResult.setValues(idx++, customerAddress, 1, 5114);
                srResult.setValues(idx++, customerCity, 1, 5116);
                srResult.setValues(idx++, new Integer(customerState), 2, 5117);
                srResult.setValues(idx++, new Integer(customerCountry), 2, 5118);
                srResult.setValues(idx++, customerZip, 1, 5119);
                srResult.setValues(idx++, customerURL, 1, 5120);
                srResult.setValues(idx++, customerPhone, 1, 5122);
                srResult.setValues(idx++, customerFax, 1, 5123);
                srResult.setValues(idx++, customerEmail, 1, 5796);
                srResult.setValues(idx++, customerContact, 1, 5790);
                srResult.setValues(idx++, new Integer(customerLifeCyclePhase), 2, 5797);
                srResult.setValues(idx++, customerDuns, 1, 5798);
                srResult.setValues(idx++, new Integer(customerGeography), 2, 8843);

                // fillSingleRowTable builds the table from the slots; create user and flags are
                // then set on the table directly.
                fillSingleRowTable(context, rowID, customerClass, flags, srResult,
                                   voTable, objectID);
                voTable.setCreateUserID(createUser);
                voTable.setFlags(flags);
            } else{
                Asserts.asserts(true, "no result?");

            }
        } catch (SQLException sqle) {
            // Callers see only CMAppException, never a raw SQLException.
            throw CMAppException.convertException(sqle);
        } finally{
           BaseSQLHelper.close(con, ps, rset);
        }
        return voTable;
    }

    // insert the new row
    public boolean insertRowCreate(IClientContext context,
                                   int objID, int objClass,
                                   int subClass, String _number) throws CMAppException{
      // Builds one INSERT with eight fixed columns, then the class-table attribute columns, binds
      // the fixed values as parameters 1 to 8 and lets bindCreateValueList continue from 9.
      Connection con = null;
      PreparedStatement ps = null;
      BaseObjectDAO objectDao = getObjectDAO(objClass);
      CMObjectFlags flags = new CMObjectFlags();

      // number and name are passed together as "number::name"
      int pos = _number.indexOf("::");
      // Splits at the first "::", e.g. " C-100 :: Acme " gives number "C-100" and name "Acme", and
      // "A::B::C" gives name "B::C"; input without "::" throws error 393.
      if(pos == -1){
        throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
      }
      String number = _number.substring(0, pos).trim();
      String name = _number.substring(pos+2).trim();
      // After trim the name is never null, so this rejects an empty or blank name such as
      // "C-100::" with error 648; the number part is not checked.
      if(name == null || name.trim().length() == 0){
        throw new CMAppException(648, PCMessagesI18N.APDM_CUSTOMERNAMENOTSET);
      }
      // Fetched once and passed to the column list, placeholder list and binder, which keeps the
      // three aligned.
      int[] attIds = getAllClassTableAttributeIds(context, objClass, subClass, getTableID());
      String tableName = objectDao.getTableName();
      StringBuffer sql = new StringBuffer(128);
      sql.append("INSERT INTO ").append(tableName);
      sql.append(" (").append(objectDao.getIDColumn());
      sql.append(", ").append(objectDao.getClassColumn());
      sql.append(", ").append(objectDao.getSubclassColumn());
      sql.append(", ").append(objectDao.getObjectNumberColumn());
      // CUST_NAME is named literally, unlike the other fixed columns taken from the object DAO.
      sql.append(", ").append("CUST_NAME");

      sql.append(", ").append(objectDao.getObjectFlagsColumn());
      sql.append(", ").append(objectDao.getObjectVersionColumn());
      sql.append(", ENCODE_NUMBER");
      sql.append(genCreateColumnList(context, objClass, subClass, getTableID(), tableName, attIds));
      // Eight placeholders for the eight fixed columns; the helper appends one entry per attribute
      // column.
      sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
      sql.append(genCreateValueListBindFormat(context, objClass, subClass, getTableID(), tableName, attIds));
      sql.append(")");
      try{
        con = getConnection();
        ps = con.prepareStatement(sql.toString());

        int index = 1;
        ps.setInt(index++, objID);
        ps.setInt(index++, objClass);
        ps.setInt(index++, subClass);
        ps.setString(index++, number);
        ps.setString(index++, name);
        ps.setString(index++, flags.toString());
        // A new object starts at version 0.
        ps.setInt(index++, 0);
        // ENCODE_NUMBER holds the upper-cased number, e.g. "c-100" becomes "C-100".
        ps.setString(index++, number.toUpperCase());
        // Takes the next free parameter index, 9 here, and returns the index after its last bind.
        index = bindCreateValueList(context,objClass, subClass,getTableID(), tableName, ps, index, attIds);
        ps.executeUpdate();
        // Success returns true; every failure throws instead of returning false.
        return true;
      } catch (SQLException e) {
        throw CMAppException.convertException(e);
      } finally{
        releaseResources(con, ps, null);
      }
    }

    // insert the new row
    public boolean insertRowCreate(IClientContext context,
                                   int[] objID, int[] objClass,
                                   int[] subClass, String[] _number) throws CMAppException{
      // DAO, table name, attribute IDs and the SQL text all come from element 0, so every element
      // is bound against the column layout of the first one's class and subclass; the four arrays
      // are read index by index up to objID.length.
      BaseObjectDAO objectDao = getObjectDAO(objClass[0]);
      CMObjectFlags flags = new CMObjectFlags();
      String tableName = objectDao.getTableName();
      int[] attIds = getAllClassTableAttributeIds(context, objClass[0], subClass[0], getTableID());

      StringBuffer sql = new StringBuffer(256);
      sql.append("INSERT INTO ").append(tableName);
      sql.append(" (").append(objectDao.getIDColumn());
      sql.append(", ").append(objectDao.getClassColumn());
      sql.append(", ").append(objectDao.getSubclassColumn());
      sql.append(", ").append(objectDao.getObjectNumberColumn());
      sql.append(", ").append("CUST_NAME");
      sql.append(", ").append(objectDao.getObjectFlagsColumn());
      sql.append(", ").append(objectDao.getObjectVersionColumn());
      sql.append(", ENCODE_NUMBER");
      sql.append(genCreateColumnList(context, objClass[0], subClass[0], getTableID(), tableName, attIds));
      sql.append(") VALUES (?, ?, ?, ?, ?, ?, ?, ?");
      sql.append(genCreateValueListBindFormat(context, objClass[0], subClass[0], getTableID(), tableName, attIds));
      sql.append(")");

      Connection con = null;
      PreparedStatement ps = null;
      int updateCount = 0;
      try{
        con = getConnection();
        ps = con.prepareStatement(sql.toString());
        // Set to the input count before anything runs, so the method returns true for any
        // non-empty objID that raises no exception, and false for an empty array without executing
        // anything.
        updateCount = objID.length;
        for(int ii = 0, objIDLength = objID.length; ii < objIDLength; ii++){
          // Same "number::name" rules as the single-row insert; a bad element throws and ends the
          // loop, and rows added since the last executeBatch are never sent.
          int pos = _number[ii].indexOf("::");
          if(pos == -1){
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
          }
          String number = _number[ii].substring(0, pos).trim();
          String name = _number[ii].substring(pos+2).trim();
          if(name == null || name.trim().length() == 0){
            throw new CMAppException(648, PCMessagesI18N.APDM_CUSTOMERNAMENOTSET);
          }

          int index = 1;
          ps.setInt(index++, objID[ii]);
          ps.setInt(index++, objClass[ii]);
          ps.setInt(index++, subClass[ii]);
          ps.setString(index++, number);
          ps.setString(index++, name);
          ps.setString(index++, flags.toString());
          ps.setInt(index++, 0);
          ps.setString(index++, number.toUpperCase());
          // Each row binds its own class and subclass but the shared attIds from element 0.
          index = bindCreateValueList(context, objClass[ii], subClass[ii], getTableID(), tableName, ps, index, attIds);
          ps.addBatch();
          // isReachMaxBatchSize decides from the loop index and total length when to send;
          // clearBatch empties the statement for the next group.
          if(isReachMaxBatchSize(ii, objIDLength)){
            ps.executeBatch();
            ps.clearBatch();
           } 
        }
      } catch (SQLException e) {
        throw CMAppException.convertException(e);
      } finally{
        releaseResources(con, ps, null);
      }
      return updateCount > 0;
    }

    //saveAs functionality
    public boolean attCustomSaveAs(IClientContext context,
                                   CMObjectID objID,
                                   int attID, String tableName){
      // 5109 and 5110 are the attributes loadTable tags onto subclass and customer number, columns
      // insertRowSaveAs binds itself; all others defer to the base class.
      switch(attID){
        case 5109:
        case 5110:
          return true;
        default:
          return super.attCustomSaveAs(context, objID, attID, tableName);
      }
    }

    protected void resetFlagsSaveAs(IClientContext context,
                             CMObjectFlags flags,RequestSaveAs request) throws
        CMAppException{
        // Clears bits 9, 10 and 11 on the flags given; insertRowSaveAs passes a clone, so the
        // source row is unchanged.
        flags.clear(9);
        flags.clear(10);
        flags.clear(11);
    }


    // these attributes are written by insertRowCreate itself
    protected boolean attCustomCreate(IClientContext hContext, int attID,
                                      int subClass, String savingTableName){
        // 5109, 5110 and 5111 are the subclass, number and name tags from loadTable, which
        // insertRowCreate fills in its fixed columns and values.
        switch (attID) {
            case 5109:
            case 5110:
            case 5111:
                return true;
            default:
                return super.attCustomCreate(hContext, attID, subClass, savingTableName);
        }
    }

    // for update row
    // if dirty attribute is one of these, set dirty flag
    protected boolean needTokenizeForUpdate(int attID){
        // Number, name and description tags from loadTable; updateRow ORs this result over all
        // dirty attributes.
        switch(attID){
          case 5110:
          case 5111:
          case 5791:
            return true;
          default:
            return super.needTokenizeForUpdate(attID);
        }
    }

    // saveAs implementation
    public boolean insertRowSaveAs(IClientContext context,
                                   CMObjectID objectID,
                                   BaseRow row, RequestSaveAs request,
                                   TransactionInfo info) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        // Cloned so resetting save-as flags cannot change the flags of the row being copied.
        CMObjectFlags flags = (CMObjectFlags)row.getFlags().clone();
        resetFlagsSaveAs(context, flags, request);
        try {
            // The new ID is generated first because genSaveAsCopyAttrs needs it to build the
            // copied values.
            int newRowID = genNewRowID();
            // The entered new name is bound to CUST_NO and, upper-cased, to ENCODE_NUMBER, so in a
            // save-as it becomes the customer number.
            String name = request.getNewName();
            request.getNewDesc();
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append(
                "INSERT INTO CUSTOMER (ID, CLASS, SUBCLASS, CUST_NO, FLAGS, OBJVERSION, ENCODE_NUMBER ");
            sqlCmd.append(genSaveAsColumnList(context,
                                              objectID, request.getSubclassID(),
                                              "CUSTOMER"));
            short addedNameLen = 0;


            CMAttInfo attName = AgAdminData.getClassAttribute(context,
                request.getSubclassID(), 5110);
            // Checks the name against attribute 5110 of the target subclass; a rejected name
            // returns false before any connection opens, so nothing is written.
            if (!attName.validateString(context, name, addedNameLen)) {
              return false;
            }
            // Seven placeholders for the seven fixed columns; only parameters 1 to 7 are bound
            // below.
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?");
            sqlCmd.append(genSaveAsCopyAttrs(context,
                                             objectID, row, newRowID,
                                             request.getClassID(),
                                             request.getSubclassID(),
                                             "CUSTOMER", info));
            sqlCmd.append(")");
            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            ps.setInt(1, newRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, name);
            ps.setString(5, flags.toString());
            ps.setInt(6, 0);   //object version
            ps.setString(7, name.toUpperCase());

            ps.executeUpdate();
            // The new ID is reported through the request only after the insert succeeds, then the
            // copy is tokenized under the request's class.
            request.setNewObjectID(newRowID);
            tokenize(context, new CMObjectID(request.getClassID(), newRowID));
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);

        } finally{
            BaseSQLHelper.close(con, ps, rset);
        }
        return true;
    }

    public boolean updateRow(IClientContext context,
                                        CMObjectID id, BaseRow row,
                                        RequestRow request,
                                        TransactionInfo info) throws
        CMAppException{
      // Always sets FLAGS, then adds one assignment for each dirty attribute the base
      // attCustomSave does not handle. Values are written into the SQL text by getSQLValue, so
      // only two parameters are bound: flags and row ID.
      Connection con = null;
      PreparedStatement ps = null;
      boolean needTokenize = false;

      BaseObjectDAO objectDao = getObjectDAO(id);
      StringBuffer sql = new StringBuffer();
      sql.append("UPDATE CUSTOMER SET FLAGS = ?");
      int[] attIDs = request.getDirtyAttrIDs();
      int attCount = attIDs.length;
      String tmpStr = null;
      for(int ii = 0; ii < attCount; ++ii){
        int attID = attIDs[ii];
        if (!attCustomSave(context, id, attID, "CUSTOMER")) {
          // Any one attribute that needs it makes tokenize run once after the update.
          needTokenize |= needTokenizeForUpdate(attID);
          CMAttInfo att = getAttInfo(context, attID, id);
          VOCell cellValue = row.getCellValueByAtt(attID);
          sql.append(",").append(att.getColName()).append("=");
          tmpStr = getSQLValue(att, cellValue);
          sql.append(tmpStr);
          // For 5110 the same value text is upper-cased into ENCODE_NUMBER, e.g. 'c-100' becomes
          // 'C-100', and tokenizing is forced.
          if (attID == 5110){
          	needTokenize = true;
            sql.append(", ENCODE_NUMBER=");
            tmpStr = tmpStr.toUpperCase();
            sql.append(tmpStr);
          }
        }

      }
      // The table is fixed as CUSTOMER while the key column name comes from the object DAO.
      sql.append(" WHERE ").append(objectDao.getIDColumn()).append("=?");
      try{
        con = getConnection();
        ps = con.prepareStatement(sql.toString());
        ps.setString(1, row.getFlags().toString());
        ps.setInt(2, row.getID());
        ps.executeUpdate();
        // Runs only after executeUpdate returns, so a failed update skips tokenizing.
        if(needTokenize){
          tokenize(context, id);
        }
        return true;
      }catch(SQLException e){
        throw CMAppException.convertException(e);
      }finally{
      	BaseSQLHelper.close(con, ps, null);
      }
    }

    /**
     * Returns CUSTOMER whatever the ID.
     */
    public String getDBTableName(CMObjectID id){
      return "CUSTOMER";
    }

}
