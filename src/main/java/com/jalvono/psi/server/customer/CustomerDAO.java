/*
 * Stores customer objects in the CUSTOMER table and its related pages, using one shared instance.
 * Lookups by name turn each matching row into an object identifier carrying class, subclass,
 * version and a deleted flag. Creation always writes a cover-page row first. It then adds page-two
 * and page-three rows, their flex-table data and a history row as the create-flag bits allow, and
 * calls postCreation for each new identifier. A set of existence checks reports whether a customer
 * id is referenced from relation, project, price or RFQ rows.
 */
package com.jalvono.psi.server.customer;

import com.jalvono.pc.cmserver.base.AgileFlexUtil;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * CM server-side DAO class for Customer.
 * 
 *
 */
/*package*/ final class CustomerDAO extends BaseObjectDAO {
    /**
     * Eagerly built when the class loads; with the constructor private, getInstance always hands
     * out this one object.
     */
    private static CustomerDAO m_instance = new CustomerDAO();
    
    static CustomerDAO getInstance() {
        return m_instance;
    }
    
    private CustomerDAO() {
    }
    
    /**
     * Names the CUSTOMER column that holds the customer number, the same column getMultiCreateSQL
     * fills from the part before "::".
     */
    public String getObjectNumberColumn() {
        return "CUST_NO";
    }
    
    /**
     * Returns one identifier per CUSTOMER row whose CUST_NAME equals name exactly, in result-set
     * order, and an empty array when nothing matches.
     */
    public CMObjectID[] loadObjectInfoByName(String name,
            boolean fIncludeDeleted) throws CMAppException {
        ArrayList objectIds = new ArrayList();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd.append("SELECT ID, CLASS, SUBCLASS, OBJVERSION, DELETE_FLAG");
            sqlCmd.append(" FROM CUSTOMER");
            sqlCmd.append(" WHERE CUST_NAME=?");
            // A NULL DELETE_FLAG counts as not deleted, so rows never flagged still match when
            // deleted rows are excluded.
            if (!fIncludeDeleted)
                sqlCmd.append(" AND (DELETE_FLAG IS NULL OR DELETE_FLAG=0)");
        
            conn = getConnection();
            stmt = conn.prepareStatement(sqlCmd.toString());
            stmt.setString(1, name);
            rset = stmt.executeQuery();
            while (rset.next()) {
                int objID = rset.getInt(1);
                int objClass = rset.getInt(2);
                int subClass = rset.getInt(3);
                int version = rset.getInt(4);
                // Only a stored value of exactly 1 marks the identifier deleted; a NULL column
                // reads as 0 through getInt.
                boolean deletedFlag = (rset.getInt(5)==1);
                
                objectIds.add(new CMObjectID(objClass, objID, subClass, version,
                        deletedFlag));
            }
        } catch (SQLException e) {
            // Callers only ever see CMAppException, never the raw SQLException.
            throw CMAppException.convertException(e);
        } finally {
            // Connection, statement and result set are released on both the normal and the failing
            // path.
            releaseResources(conn, stmt, rset);
        }
        return (CMObjectID[]) objectIds.toArray(new CMObjectID[0]);
    }

    /**
     * Builds a literal INSERT from a number of the form "number::name"; for example, " C100 ::
     * Widgets " yields CUST_NO "C100", CUST_NAME "Widgets" and ENCODE_NUMBER "C100".
     */
    protected SQLStatement getMultiCreateSQL(IClientContext context, int objID,
            int objClass, int subClass, String number) throws CMAppException {
        // FLAGS is written as a string of 32 '0' characters.
        StringBuffer flags = new StringBuffer();
        for (int i = 0; i < 32; i ++)
            flags.append('0');
        
        // Without the "::" separator, the number cannot be split, and error 393 is raised before
        // any SQL is built.
        int pos = number.indexOf("::");
        if (pos == -1)
            throw new CMAppException(393, PCMessagesI18N.APDM_OBJECTNOTFOUND);
        
        String customerNumber = number.substring(0, pos).trim();
        String customerName = number.substring(pos + 2).trim();
        // A name that is blank after trimming, as in "C100::   ", raises error 648.
        if (customerName == null || customerName.trim().length() == 0)
            throw new CMAppException(648, PCMessagesI18N.APDM_CUSTOMERNAMENOTSET);
    
        // Create customer record in database.
        StringBuffer sql = new StringBuffer();
        // The extra columns from genCreateColumnList and the values from genCreateValuelist are
        // appended at matching positions, so the two lists must stay in the same order.
        sql.append("INSERT INTO CUSTOMER (ID, CLASS, SUBCLASS, CUST_NO, CUST_NAME, FLAGS, OBJVERSION, ENCODE_NUMBER");
        sql.append(genCreateColumnList(context, objClass, subClass));
        sql.append(") VALUES (");
        sql.append(objID).append(", ");
        sql.append(objClass).append(", ");
        sql.append(subClass).append(", '");
        // Values are placed inline in the SQL text, so single quotes in them are escaped through
        // TextUtility first.
        sql.append(TextUtility.parseEscapeSingleQuote(customerNumber)).append("', '");
        sql.append(TextUtility.parseEscapeSingleQuote(customerName)).append("', '");
        // OBJVERSION starts at 0 for every new customer row.
        sql.append(flags).append("', 0, '");
        // ENCODE_NUMBER keeps an uppercased copy of the number; "c100" is stored as "C100".
        sql.append(TextUtility.parseEscapeSingleQuote(customerNumber.toUpperCase())).append("'");
        sql.append(genCreateValuelist(context, objClass, subClass));
        sql.append(")");
        
        return new SQLStatement(sql.toString());
    }
    
    
    /**
     * Creates a new object from given object core data.
     * 
     * @param context the client context information.
     * @param objID the created object id. 
     * @param objClass the object class id.
     * @param subClass the object subclass id.
     * @param number the object number.
     * @return the new object's CMID.
     * @exception CMAppException.
     */
    public CMObjectID createObject(IClientContext context, int objID, int objClass,
            int subClass, String number) throws CMAppException {
        // The cover-page row is written unconditionally; every later step depends on a bit of
        // getCreateFlags.
        getCoverPageDAO().insertRowCreate(context, objID, objClass, subClass, number);
        ArrayList agileFlextData = new ArrayList();
        // One-element arrays let the single-object path reuse the array-based flex-table call,
        // which takes the id array twice.
        int[] objIDs = {objID};
        int[] objClasses = {objClass};
        int[] subClasses = {subClass};
        // This DAO returns 7, so bits 1, 2 and 4 are all set and page two, page three and history
        // are all written.
        int createFlags = getCreateFlags();
        
        if ((createFlags & 1) != 0) {
            getPageTwoDAO().insertRowCreate(context, objID, objClass, subClass, number);
            // Page-two flex data replaces the empty list, and page three appends to it, so both
            // end up in a single createObjectAgileFlextTable call.
            agileFlextData = getPageTwoDAO().getFlexTableDataForCreate(context,
                    objIDs, objClasses, subClasses, objIDs,
                    getPageTwoDAO().getTableID());
        }
        if ((createFlags & 2) != 0) {
            getPageThreeDAO().insertRowCreate(context,
                    objID, objClass, subClass, number);
            agileFlextData.addAll(getPageThreeDAO().getFlexTableDataForCreate(
                    context, objIDs, objClasses, subClasses, objIDs,
                    getPageThreeDAO().getTableID()));
        }
        // The flex-table call is skipped when neither page produced any data.
        if (agileFlextData.size() > 0)
            AgileFlexUtil.createObjectAgileFlextTable(context, agileFlextData);
        
        if ((createFlags & 4) != 0)
            getHistoryDAO().insertRowCreate(context, objID, objClass, subClass,
                    number);
        
        // The returned identifier has version 0 and is not marked deleted.
        CMObjectID objectID = new CMObjectID(objClass, objID, subClass, 0, false);
        // postCreation runs only after all page, flex and history rows have been written.
        postCreation(context, objectID);
        
        return objectID;
    }    
    
    /**
     * The equivalency of createObject(IClientContext context, int objID,
     *     int objClass, int subClass, String number) method, except that
     * multiple objects are created in one call.
     * 
     * @param context the client specific information.
     * @param objID the array of object ids.
     * @param objClass the array of object class ids.
     * @param subClass the array of object subclass ids.
     * @param number the array of object numbers.
     * @return the new objects' CMID.
     * @exception CMAppException.
     */
    public CMObjectID[] createObject(IClientContext context, int[] objID, int[] objClass,
            int[] subClass, String[] number) throws CMAppException {
        // Element i of objID, objClass, subClass and number together describe one customer; every
        // page is written for the whole batch before any identifier is built.
        getCoverPageDAO().insertRowCreate(context, objID, objClass,
                subClass, number);
        int createFlags = getCreateFlags();
        ArrayList agileFlextData = new ArrayList();
        if ((createFlags & 1) != 0) {
            getPageTwoDAO().insertRowCreate(context, objID,
                    objClass, subClass, number);
            agileFlextData = getPageTwoDAO().getFlexTableDataForCreate(
                    context, objID, objClass, subClass,
                    objID, getPageTwoDAO().getTableID());
        }
        if ((createFlags & 2) != 0) {
            getPageThreeDAO().insertRowCreate(context, objID,
                    objClass, subClass, number);
            agileFlextData.addAll(getPageThreeDAO().getFlexTableDataForCreate(
                    context, objID, objClass, subClass, objID,
                    getPageThreeDAO().getTableID()));
        }
        if (agileFlextData.size() > 0)
            AgileFlexUtil.createObjectAgileFlextTable(context, agileFlextData);
        
        if ((createFlags & 4) != 0)
            getHistoryDAO().insertRowCreate(context, objID, objClass, subClass,
                    number);
        
        // The batch size comes from objID, so the other arrays must be at least as long or the
        // loop fails with an index error.
        int size = objID.length;
        CMObjectID[] objectIds = new CMObjectID[size];
        for (int ii = 0; ii < size; ii++) {
            objectIds[ii] = new CMObjectID(objClass[ii], objID[ii],
                    subClass[ii], 0, false);
            // postCreation is called once per object, in array order, after all rows for the batch
            // exist.
            postCreation(context, objectIds[ii]);
        }
        
        return objectIds;
    }
    
    /**
     * This method will check if there is any related Quote link to CR or not.
     */
    public boolean hasQCR(int custId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	
    	try
    	{
    		con = getConnection();
	    	ps = con.prepareStatement("SELECT 1 FROM SIMPLE_RELATION WHERE OBJECT2 = ? AND CLASS2 = ? " +
	    			"AND (CLASS1 = ? OR CLASS1 = ?)");
	    	ps.setInt(1, custId);
	    	ps.setInt(2, 4983);
	    	ps.setInt(3, 4428);
	    	ps.setInt(4, 4928);
	    	rset = ps.executeQuery();
	    	// next() is true when at least one row matched; the finally block still releases
	    	// resources after this value is returned.
	    	return	rset.next();
    	}
    	catch (SQLException sqle)
    	{
    		// SQL failures reach callers wrapped in a CMAppException.
    		throw new CMAppException(sqle);
    	}
    	finally
    	{
    		releaseResources(con, ps, rset);
    	}
    }
    
    /**
     * This method will check if there is any related link to PSR or not.
     */
    public boolean hasPSR(int custId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	
    	try
    	{
    		con = getConnection();
	    	ps = con.prepareStatement("SELECT 1 FROM SIMPLE_RELATION WHERE OBJECT2 = ? AND CLASS2 = ? " +
	    			"AND (CLASS1 = ? OR CLASS1 = ?)");
	    	ps.setInt(1, custId);
	    	ps.setInt(2, 4983);
	    	ps.setInt(3, 4878);
	    	ps.setInt(4, 4895);
	    	rset = ps.executeQuery();
	    	return	rset.next();
    	}
    	catch (SQLException sqle)
    	{
    		throw new CMAppException(sqle);
    	}
    	finally
    	{
    		releaseResources(con, ps, rset);
    	}
    }
    
    /**
     * This method will check if there is any related Project link or not.
     */
    public boolean hasProject(int custId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	
    	try
    	{
    		con = getConnection();
	    	ps = con.prepareStatement("SELECT 1 FROM PROJECT A, CUSTOMER B WHERE B.ID = ? " +
	    			"AND A.PJ_CUSTOMER_FK = B.ID");
	    	ps.setInt(1, custId);
	    	rset = ps.executeQuery();
	    	return	rset.next();
    	}
    	catch (SQLException sqle)
    	{
    		throw new CMAppException(sqle);
    	}
    	finally
    	{
    		releaseResources(con, ps, rset);
    	}
    	
    }
    
    /**
     * Returns true when any PRICE row's CUSTOMER column equals this customer's id, using the same
     * existence-only pattern as hasProject.
     */
    public boolean hasPrice(int custId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	
    	try
    	{
    		con = getConnection();
	    	ps = con.prepareStatement("SELECT 1 FROM PRICE A, CUSTOMER B WHERE B.ID = ? " +
	    			"AND A.CUSTOMER = B.ID");
	    	ps.setInt(1, custId);
	    	rset = ps.executeQuery();
	    	return	rset.next();
    	}
    	catch (SQLException sqle)
    	{
    		throw new CMAppException(sqle);
    	}
    	finally
    	{
    		releaseResources(con, ps, rset);
    	}
    	
    }
    
    
    /**
     * Reaches RFQ headers only through projects: customer id to PROJECT.PJ_CUSTOMER_FK, then PJ_PK
     * to RFQ_HEADER.RHEA_PROJECT_FK. An RFQ whose project belongs to another customer does not
     * count.
     */
    public boolean hasRFQ(int custId) throws CMAppException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	
    	try
    	{
    		con = getConnection();
	    	ps = con.prepareStatement("SELECT 1 FROM RFQ_HEADER A, CUSTOMER B, PROJECT C " +
	    			"WHERE B.ID = ? AND B.ID = C.PJ_CUSTOMER_FK AND A.RHEA_PROJECT_FK = C.PJ_PK");
	    	ps.setInt(1, custId);
	    	rset = ps.executeQuery();
	    	return	rset.next();
    	}
    	catch (SQLException sqle)
    	{
    		throw new CMAppException(sqle);
    	}
    	finally
    	{
    		releaseResources(con, ps, rset);
    	}
    	
    }

    
    /**
     * An attribute counts as custom-created when the base class says so, and additionally for ids
     * 5109, 5110 and 5111; every other id yields false.
     */
    protected boolean attCustomCreate(IClientContext hContext, int attID,
            int subClass, String savingTableName) {
        if (super.attCustomCreate(hContext, attID, subClass, savingTableName))
            return true;
        
        switch (attID) {
        case 5109:
        case 5110:
        case 5111:
            return true;
        }
        
        return false;
    }
    
    /**
     * 7 = 1 + 2 + 4, the three bits createObject tests for page two, page three and history.
     */
    protected int getCreateFlags() {
        return 7;
    }
    
    /**
     * All six low bits are set (63 = 1 + 2 + 4 + 8 + 16 + 32).
     */
    protected int getDeleteFlags() {
        return 63;
    }

    /**
     * The same class id is used by CustomerDiscoverBuilder and is registered with the cache
     * factory in CustomerModuleStartup.
     */
    public int getBaseClassID() {
        return 4974;
    }
    
    /**
     * The page and history getters each return the customer-specific singleton that createObject
     * writes through.
     */
    public BaseCoverPageDAO getCoverPageDAO() {
        return CustomerCoverPageDAO.getInstance();
    }
    
    public BasePageTwoDAO getPageTwoDAO() {
        return CustomerPageTwoDAO.getInstance();
    }
    
    public BasePageThreeDAO getPageThreeDAO() {
        return CustomerPageThreeDAO.getInstance();
    }
    
    public BaseAttachmentDAO getAttachmentDAO() {
        return CustomerAttachmentDAO.getInstance();
    }
    
    public BaseHistoryDAO getHistoryDAO() {
        return CustomerHistoryDAO.getInstance();
    }
}
