/*
 * Stores part family objects and copies a family's data onto the items and manufacturer parts
 * associated with it, using JDBC and Oracle-style SQL (NVL, DECODE, DELETE without FROM). The
 * class fits into the BaseObjectDAO framework by returning its class ID, create and delete flags,
 * page DAOs and the insert statement for a new part_family row, and it exposes one shared instance
 * through getInstance. Static finders list the associated items and parts with their per-part
 * conversion factors. The instance copy routines then scale the family's weight, compositions,
 * substances, flex values and compliance rows by those factors onto each part. The composition
 * copy must run in a fixed order: reset, then compositions, then substances, then flex values,
 * because each step reads rows that the step before it wrote.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.uom.UOM;
import com.jalvono.common.client.value.PartFamilyAssociationQueryResult;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseAttachmentDAO;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseHistoryDAO;
import com.jalvono.pc.cmserver.base.BaseObjectDAO;
import com.jalvono.pc.cmserver.base.BasePageThreeDAO;
import com.jalvono.pc.cmserver.base.BasePageTwoDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.SQLStatement;
import com.jalvono.pc.cmserver.base.SQLValues;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pgc.materialdeclaration.PartInfo;
import com.jalvono.pgc.rollup2.dao.RollupDAO;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringUtil;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Each operation opens and closes its own connection and keeps no per-call state in fields, so the
 * single shared instance can serve concurrent callers.
 */
public class PartFamilyDAO extends BaseObjectDAO {

    /**
     * Eagerly created singleton returned by getInstance; copyWeightNCompositionToAssociatedPart
     * reaches the same kind of object through IPartFamilyService instead.
     */
    private static PartFamilyDAO PFDAO = new PartFamilyDAO();

    public static PartFamilyDAO getInstance() {
        return PFDAO;
    }

    /**
     * Fixed base class ID that the BaseObjectDAO framework uses to route generic object operations
     * to this DAO.
     */
    public int getBaseClassID() {
        return 2000004415;
    }

    /**
     * Flag mask handed to the base create logic; its bits are interpreted by BaseObjectDAO, not
     * here.
     */
    protected int getCreateFlags() {
        return 7;
    }

    public BaseCoverPageDAO getCoverPageDAO() {
        return PartFamilyTitleBlockDAO.getInstance();
    }

    public BasePageTwoDAO getPageTwoDAO() {
        return PartFamilyP2DAO.getInstance();
    }

    public BasePageThreeDAO getPageThreeDAO() {
        return PartFamilyP3DAO.getInstance();
    }

    public BaseAttachmentDAO getAttachmentDAO() {
        return PartFamilyAttachmentDAO.getInstance();
    }

    public BaseHistoryDAO getHistoryDAO() {
        return PartFamilyHistoryDAO.getInstance();
    }

    /**
     * Flag mask handed to the base delete logic; hardDeleteObject below adds the family-specific
     * cleanup on top of it.
     */
    protected int getDeleteFlags() {
        return 127;
    }

    /**
     * Builds, but does not execute, the INSERT for one new part_family row; the caller runs it
     * alongside the other create statements. The column array and the chained values below must
     * stay in the same order, nine entries each.
     */
    protected SQLStatement getMultiCreateSQL(IClientContext hContext,
                                             int objID, int objClass, int subClass,
                                             String number) {
        SQLStatement sql = new SQLStatement();

        String columns[] = {"ID", "CLASS", "SUBCLASS", "NAME", "ENCODE_NAME",
            "DESCRIPTION", "STATUS", "FLAGS", "OBJECT_TYPE"};

        SQLValues sqlValues = new SQLValues();

        // Defaults are looked up against a key with a fixed class and the new object's ID, so the
        // description, status and object type come from the configured attribute defaults rather
        // than from the caller.
        CMObjectID PFObjID = new CMObjectID(2000004409, objID);
        String desc = getDefaultValue(hContext,
                                      2000004285, PFObjID);
        int status = getSelectionID(hContext, 2000004287, PFObjID);
        // NAME keeps the number exactly as typed and ENCODE_NAME gets the upper-cased copy, for
        // example "pf-01" becomes "PF-01".
        String name = number.toUpperCase();

        // The object type comes from property 928 of the subclass node. Any failure while reading
        // it, or a negative value, falls through to the configured selection default below.
        int objtype = -1;
        try{
        	ADNode subclassNode = AgAdminData.getClassNode(hContext, subClass);
        	objtype = subclassNode.getPropIntValue(928);
        }catch(Exception e){
        	objtype = -1;
        }
        if(objtype < 0){
        	objtype = getSelectionID(hContext, 2000004869, PFObjID);
        }

        // FLAGS starts as a string of 32 '0' characters.
        sqlValues.add(objID)
            .add(objClass).add(subClass).add(number).add(name).add(desc)
            .add(status).add(StringUtil.dup("0", 32)).add(objtype);

        sql.appendInsertStatement("part_family", columns, sqlValues.toArray());

        return sql;
    }

    /**
     * Runs the base hard delete first and then removes the family's rows from SUBSTANCE_MAP,
     * ASL_MAP and COMPLIANCE on the same connection. The method returns the base result whatever
     * those deletes affect, and SQL errors are rethrown as CMAppException.
     */
    public boolean hardDeleteObject(IClientContext context, int objectID, int classID) throws CMAppException{
    	boolean result = super.hardDeleteObject(context, objectID, classID);
    	StringBuffer sql = new StringBuffer();
    	sql.append("DELETE SUBSTANCE_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            sql = new StringBuffer();
            sql.append("DELETE ASL_MAP WHERE OBJECT_ID = ? AND OBJECT_CLASS = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.setInt(2, classID);
            ps.executeUpdate();
            ps.close();
            ps = null;
            sql = new StringBuffer();
            // Unlike the two deletes above, COMPLIANCE rows are matched on object_id alone, so
            // rows of any class with this ID are removed.
            sql.append("DELETE COMPLIANCE WHERE object_id = ?");
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, objectID);
            ps.executeUpdate();
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, null);
        }
    	return result;
    }
	
    /**
     * Lists the items whose commodity column points at the given object, joined to part_family_map
     * to get each item's conversion factor; each result carries the item ID, class, factor and
     * default change ID. Opens its own connection and closes it in finally.
     */
    public static PartFamilyAssociationQueryResult[] findItemsUsingCommodity(CMObjectID objKey) throws CMAppException {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	StringBuffer sql = new StringBuffer();
    	// Requiring B.part_family_id = A.commodity drops the map rows an item has for other
    	// families, so one item gives one row per matching mapping.
    	sql.append("select A.id, A.class, A.default_change, B.conv_factor from item A, part_family_map B ")
	    	.append("where A.commodity = ? and A.id = B.object_id and B.part_family_id = A.commodity");
    	try{
    		conn = ConnectionFactory.getFactory().getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		ps.setInt(1, objKey.getObjectID());
    		rset = ps.executeQuery();
    		ArrayList result = new ArrayList();
    		int itemID, changeID, itemClass;
    		double cFactor;
    		while(rset.next()) {
    			itemID = rset.getInt(1);
    			itemClass = rset.getInt(2);
    			changeID = rset.getInt(3);
    			cFactor = rset.getDouble(4);
    			result.add(new PartFamilyAssociationQueryResult(itemID,itemClass,cFactor,changeID));
    		}
    		// The typed array passed to toArray gives a PartFamilyAssociationQueryResult[] rather
    		// than Object[], so the cast is valid; with no matches the array is empty.
    		return (PartFamilyAssociationQueryResult[])result.toArray(new PartFamilyAssociationQueryResult[result.size()]);
    	}catch(SQLException sqle) {
    		throw CMAppException.convertException(sqle);
    	}finally {
    		if(conn==null && ps==null && rset==null)
    			return null;
    		try{
    			if(rset!=null) rset.close();
    			if(ps!=null) ps.close();
    			if(conn!=null) conn.close();
    		} catch(SQLException sEx) {}
    	}
    }

    /**
     * Same as findItemsUsingCommodity, but items are matched through their part_family column
     * instead of commodity.
     */
    public static PartFamilyAssociationQueryResult[] findItemsUsingPF(CMObjectID objKey) throws CMAppException {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	StringBuffer sql = new StringBuffer();
    	sql.append("select A.id, A.class, A.default_change, B.conv_factor from item A, part_family_map B ")
	    	.append("where A.part_family = ? and A.id = B.object_id and B.part_family_id = A.part_family");
    	try{
    		conn = ConnectionFactory.getFactory().getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		ps.setInt(1, objKey.getObjectID());
    		rset = ps.executeQuery();
    		ArrayList result = new ArrayList();
    		int itemID, changeID, itemClass;
    		double cFactor;
    		while(rset.next()) {
    			itemID = rset.getInt(1);
    			itemClass = rset.getInt(2);
    			changeID = rset.getInt(3);
    			cFactor = rset.getDouble(4);
    			result.add(new PartFamilyAssociationQueryResult(itemID,itemClass,cFactor,changeID));
    		}
    		return (PartFamilyAssociationQueryResult[])result.toArray(new PartFamilyAssociationQueryResult[result.size()]);
    	}catch(SQLException sqle) {
    		throw CMAppException.convertException(sqle);
    	}finally {
    		if(conn==null && ps==null && rset==null)
    			return null;
    		try{
    			if(rset!=null) rset.close();
    			if(ps!=null) ps.close();
    			if(conn!=null) conn.close();
    		} catch(SQLException sEx) {}
    	}
    }
	
    /**
     * Manufacturer-part version of findItemsUsingPF. It reads manu_parts, and because those rows
     * have no change, 0 is passed as the change ID in every result.
     */
    public static PartFamilyAssociationQueryResult[] findMfrPartsUsingPF(CMObjectID objKey) throws CMAppException {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	StringBuffer sql = new StringBuffer();
    	sql.append("select A.id, A.class, B.conv_factor from manu_parts A, part_family_map B ")
	    	.append("where A.part_family = ? and A.part_family = B.part_family_id and A.id = B.object_id");
    	try{
    		conn = ConnectionFactory.getFactory().getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		ps.setInt(1, objKey.getObjectID());
    		rset = ps.executeQuery();
    		ArrayList result = new ArrayList();
    		int itemID, itemClass;
    		double cFactor;
    		while(rset.next()) {
    			itemID = rset.getInt(1);
    			itemClass = rset.getInt(2);
    			cFactor = rset.getDouble(3);
    			result.add(new PartFamilyAssociationQueryResult(itemID,itemClass,cFactor,0));
    		}
    		return (PartFamilyAssociationQueryResult[])result.toArray(new PartFamilyAssociationQueryResult[result.size()]);
    	}catch(SQLException sqle) {
    		throw CMAppException.convertException(sqle);
    	}finally {
    		if(conn==null && ps==null && rset==null)
    			return null;
    		try{
    			if(rset!=null) rset.close();
    			if(ps!=null) ps.close();
    			if(conn!=null) conn.close();
    		} catch(SQLException sEx) {}
    	}
    }
	
    
    /**
     * Lists non-deleted part families of one class as IDName entries (ID, name, class). When
     * pfCmdtyAreSame is false, the list is also narrowed by OBJECT_TYPE. SQLException reaches the
     * caller unwrapped.
     */
    public List getAllPartFamilies(int objClass, int type, boolean pfCmdtyAreSame) throws SQLException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;    	
    	StringBuffer sql = new StringBuffer();

    	IDName pValue=null;
    	List lst = new ArrayList();    	
    	sql.append("SELECT ID, NAME, CLASS FROM PART_FAMILY WHERE CLASS = ? AND ");
    	sql.append(DAOUtil.isNull("DELETE_FLAG",0)).append(" = 0");
    	// This clause adds two placeholders, and they are bound below only under the same
    	// condition, so the text and the bindings stay in step.
    	if(!pfCmdtyAreSame)
    		sql.append(" AND (OBJECT_TYPE = ? OR OBJECT_TYPE = ?)");
    	
    	try{
    		con = SQLHelper.getConnection();
    		ps = con.prepareStatement(sql.toString());
    		int i = 1;
    		ps.setInt(i++, objClass);
    		if(!pfCmdtyAreSame){
    			// For the type 2000004418 the query matches OBJECT_TYPE 1 or 0; for any other type
    			// it matches 2 or 0. Type 0 therefore always qualifies, so a family of type 0
    			// appears under both choices.
    			if(type == 2000004418)
    				ps.setInt(i++, 1);
    			else
    				ps.setInt(i++, 2); 
    			ps.setInt(i++, 0);
    		}
    		rset = ps.executeQuery();
    		while(rset.next()) {
    			i = 1;
    			pValue = new IDName();
    			pValue.setID(rset.getInt(i++));
    			pValue.setValue(rset.getString(i++));
    			pValue.setClassID(rset.getInt(i++));
    			lst.add(pValue);
    		}
    	}finally {
    		BaseSQLHelper.close(con,ps,rset);
    	}
    	return lst;    	
    }
    
    /**
     * Looks up ID and name for one family ID. It returns null when no row exists; if several rows
     * came back, the last one would win because each pass of the loop overwrites idName.
     */
    public IDName resolvePartFamily(int id) throws SQLException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;    	

    	IDName idName = null;
    	String sql1 = 	"SELECT ID, NAME FROM PART_FAMILY WHERE ID = ? ";
    	
    	try{
    		con = SQLHelper.getConnection();
    		ps = con.prepareStatement(sql1.toString());
    		int i = 1;
    		ps.setInt(i++, id);
    		rset = ps.executeQuery();
    		while(rset.next()) {
    			i = 1;
    			idName = new IDName(rset.getInt(i++),rset.getString(i++)); 
    		}
    	}finally {
    		BaseSQLHelper.close(con,ps,rset);
    	}
    	return idName;    	
    }
    
    /**
     * Same lookup as resolvePartFamily, keyed on the NAME column (the number as entered, not the
     * upper-cased ENCODE_NAME). The match is exact, and null is returned when nothing is found.
     */
    public IDName resolvePartFamilyByNumber(String name) throws SQLException {
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;    	

    	IDName idName = null;
    	String sql1 = 	"SELECT ID, NAME FROM PART_FAMILY WHERE NAME = ? ";
    	
    	try{
    		con = SQLHelper.getConnection();
    		ps = con.prepareStatement(sql1.toString());
    		int i = 1;
    		ps.setString(i++, name);
    		rset = ps.executeQuery();
    		while(rset.next()) {
    			i = 1;
    			idName = new IDName(rset.getInt(i++),rset.getString(i++)); 
    		}
    	}finally {
    		BaseSQLHelper.close(con,ps,rset);
    	}
    	return idName;    	
    }
	
    /**
     * Writes the family's weight, scaled by each part's conversion factor, onto the parts in
     * batched updates. itemID and convFactor (and changeKey for the 901 case) are parallel arrays
     * indexed together.
     */
    public static void copyWeightFromPFToParts(CMObjectID[] itemID, CMObjectKey[] changeKey, double[] convFactor, CMObjectID pfID, int objBaseClass)   throws CMAppException {
    	boolean isItem = (objBaseClass==901);
    	boolean isNull = false;
    	double wt = 1.0;
    	int uomID = 0;
    	Connection conn=null;
    	PreparedStatement ps=null;
    	ResultSet rs=null;
    	StringBuffer sql=new StringBuffer();
    	
    	try {
    		conn = ConnectionFactory.getFactory().getConnection();
    		// With a null pfID, or no matching row, uomID stays 0, so every part's weight, UOM and
    		// normalized weight are set to NULL below.
    		if (pfID != null) {
    			sql.append("SELECT WEIGHT, WEIGHT_UOM FROM PART_FAMILY WHERE ID = ?");
    			ps = conn.prepareStatement(sql.toString());
    			ps.setInt(1, pfID.getObjectID());
    			rs = ps.executeQuery();
    			if (rs.next()) {
    				wt = rs.getDouble(1);
    	    		// wasNull is checked right after reading WEIGHT, because getDouble returns 0.0
    	    		// for NULL and a real zero weight has to stay distinct from a missing one.
    	    		if(rs.wasNull())
    	    			isNull = true;
    				uomID = rs.getInt(2);
    			}
        		ps.close();
        		ps=null;
        		sql.setLength(0);
    		}
    		// Base class 901 updates REV rows keyed by item and change; any other class updates
    		// MANU_PARTS by ID alone, and the fifth parameter is then neither present nor bound.
    		if (isItem)
    			sql.append("UPDATE REV SET WEIGHT = ?, WEIGHT_UOM = ?, NORMALIZED_WEIGHT = ? WHERE ITEM = ? AND CHANGE = ?");
    		else
    			sql.append("UPDATE MANU_PARTS SET WEIGHT = ?, WEIGHT_UOM = ?, NORMALIZED_WEIGHT = ? WHERE ID = ?");

    		ps = conn.prepareStatement(sql.toString());
    		for(int cnt=0; cnt<itemID.length; cnt++) {
    	    	if (! isNull && uomID>0) {
    	    		double factor = UOM.getConversion(uomID);
    	    		// The stored weight is wt × factor, and the normalized weight also multiplies
    	    		// by the unit's conversion. For example, wt 2.5, convFactor 4 and a UOM
    	    		// conversion of 1000 give WEIGHT 10 and NORMALIZED_WEIGHT 10000.
    	    		double normValue = wt*factor*convFactor[cnt];
    	    		ps.setDouble(1, wt*convFactor[cnt]);
    	    		ps.setInt(2, uomID);
    	    		ps.setDouble(3, normValue);
    	    	} else {
    		    	// A NULL family weight, or a missing or zero UOM, clears all three columns
    		    	// rather than writing partial values.
    		    	ps.setNull(1, java.sql.Types.NUMERIC);
    		    	ps.setNull(2, java.sql.Types.NUMERIC);
    		    	ps.setNull(3, java.sql.Types.NUMERIC);
    		    }
    			ps.setInt(4, itemID[cnt].getObjectID());
    			if (isItem)
    				ps.setInt(5, changeKey[cnt].getObjID());
    			ps.addBatch();
    			// Rows are flushed whenever the inherited isReachMaxBatchSize check passes for the
    			// current index and total count; no other executeBatch is issued after the loop.
    			if (isReachMaxBatchSize(cnt,itemID.length)) {
    					ps.executeBatch();
    					ps.clearBatch();
    			}
    		}
    	} catch (SQLException sqle) {
    		throw CMAppException.convertException(sqle);
    	} finally {
    		try{
    			if (rs != null) {
    				rs.close();
    				rs=null;
    			}
    			if (ps != null) {
    				ps.close();
    				ps=null;
    			}
    			if (conn != null) {
    				conn.close();
    			}
    		} catch (SQLException sEx) {
    		}
    	}
    }
    
    /**
     * Loads display data for the given item IDs and manufacturer-part IDs and appends one PartInfo
     * per found row to the caller's partInfos list. IDs with no row add nothing. The return value
     * is always true; SQL errors surface as CMAppException.
     */
    public boolean validatePartsInfo(List partInfos, IntArray itemIDs,IntArray mfrPartIDs) throws CMAppException{
    	boolean result = true;
    	PartInfo pi = null;
    	Connection conn = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;	
    	StringBuffer sqlItem = new StringBuffer();
    	StringBuffer sqlMfrPart = new StringBuffer();
    	int index = 0;
    	
    	// One "?" is emitted per ID, so a list of n IDs needs exactly n bindings. The statement is
    	// only prepared when its list is non-empty, so a lone "?" built for an empty list is never
    	// executed.
    	sqlMfrPart.append("SELECT A.ID, A.CLASS, A.PART_NUMBER, A.DESCRIPTION, B.NAME FROM MANU_PARTS A, MANUFACTURERS B WHERE")
    			.append(" A.MANU_ID = B.ID AND A.ID in ( ?");
    	for (int i = 1; i < mfrPartIDs.size(); i++ ){
    		sqlMfrPart.append(", ?");
    	}
    	sqlMfrPart.append(")");
    	
    	// The description comes from the REV row at the item's default change, so items with no
    	// such revision row are left out.
    	sqlItem.append("SELECT A.ID, A.CLASS, A.ITEM_NUMBER, B.DESCRIPTION FROM ITEM A, REV B WHERE")
    					   .append(" A.ID = B.ITEM AND A.DEFAULT_CHANGE = B.CHANGE AND A.ID IN ( ?");
    	for (int j = 1; j < itemIDs.size(); j++ ){
    		sqlItem.append(",? ");
    	}
    	sqlItem.append(")");
    	try{
    		conn = getConnection();
    		
    		if (itemIDs.size() > 0){
    			ps = conn.prepareStatement(sqlItem.toString());
    			index = 1;
    			for (int i = 0; i < itemIDs.size(); i++){
    				ps.setInt(index++, itemIDs.get(i));
    			}
    			rset = ps.executeQuery();
    			while(rset.next()){
    				int itemID = rset.getInt(1);
    				int itemClass = rset.getInt(2);
    				String itemNumber = rset.getString(3);
    				String desc = rset.getString(4);
    				// Items get no manufacturer name; the manufacturer-part branch below fills it
    				// from MANUFACTURERS.
    				pi = new PartInfo(itemNumber, null, 0, desc, null); 
    				pi.setPartID(itemID);
    				pi.setPartClass(itemClass);
    				partInfos.add(pi);
    			}
    			ps.close();
    			rset.close();
    			ps = null;
    			rset = null;
    		}
    		// Its result set stays open when the loop ends and is closed by releaseResources in
    		// finally.
    		if (mfrPartIDs.size() > 0){
    			ps = conn.prepareStatement(sqlMfrPart.toString());
    			index = 1;
    			for (int i = 0; i < mfrPartIDs.size(); i++){
    				ps.setInt(index++, mfrPartIDs.get(i));
    			}
    			rset = ps.executeQuery();
    			while(rset.next()){
    				// A.ID, A.CLASS, A.PART_NUMBER, A.DESCRIPTION, B.NAME
    				int mfrPartID = rset.getInt(1);
    				int mfrPartClass = rset.getInt(2);
    				String partNumber = rset.getString(3);
    				String desc = rset.getString(4);
    				String mfrName = rset.getString(5);
    				pi = new PartInfo(partNumber, mfrName, 0, desc, null); 
    				pi.setPartID(mfrPartID);
    				pi.setPartClass(mfrPartClass);
    				partInfos.add(pi);
    			}
    		}
    		
    		
    	}
    	catch(SQLException e){
    		throw CMAppException.convertException(e);
    	}
    	finally{
    		releaseResources(conn, ps, rset);
    	}
    	return result;
    }
	
    /**
     * Copies one family's compositions, substances and their flex values onto one part at one
     * change, scaling masses and weights by convRatio. It does this by wrapping the single part
     * into one-element arrays for the array-based helpers below.
     */
    public void copyPFCompositionNSubstancesToPart(
		    IClientContext context, CMObjectID partObjId, int changeId, 
		    CMObjectID pfId, double convRatio) throws CMAppException{
    	ArrayList partKeys = new ArrayList();
    	ArrayList changeKeys = new ArrayList();
    	partKeys.add(partObjId.getKey());
    	changeKeys.add(new CMObjectKey(931, changeId));
    	
    	// part, change, latestFlag and cRatio are parallel arrays of length one; the helpers index
    	// them with the same j.
    	int[] part = {partObjId.getObjectID()};
    	int partType = partObjId.getObjClass();
    	int[] change = {changeId};
    	int[] latestFlag = {0};
    	// For part classes 10000 and 9000, the copied rows are marked latest only when changeId is
    	// the part's latest change; every other case keeps latest 0.
    	if(partType == 10000 || partType == 9000) {
    		CMObjectID latestChange = IItemService.INSTANCE.getLatestChange(context, partObjId, true);
    		if(latestChange.getObjectID() == changeId) {
    			latestFlag[0] = 1;
    		} 				
    	}
    	double[] cRatio = {convRatio};
    	// The steps must run in this order. The resets deactivate the part's current rows first.
    	// Compositions must exist before substances, because the substance copy finds them by spec
    	// and supplier. The flex copy reads the new rows through their source_id and orig_row_id.
    	initialResetFlagForPartsSubstanceTable(context, part, change, partType);
		initialResetFlagsForPartsCompositionTable(context, part, change, partType);
		initialCopyPFCompositions(context, part, change, latestFlag, cRatio, partType, pfId);
		initialCopyPFSubstances(context, part, change, latestFlag, cRatio, partType, pfId);
		copyPFFlexValueForAssociation(context, pfId, partObjId, changeId);
    }
	
	/**
	 * Deactivates (active = 0, latest = 0) every active substance_map row of the given parts, so
	 * that the copied rows become the only active ones. An empty partIDs returns before any SQL is
	 * built.
	 */
	private void initialResetFlagForPartsSubstanceTable(
			    		IClientContext hContext, int[] partIDs, int[] changeIDs, int partsType) throws CMAppException {
		if(partIDs.length == 0)
			return;
	
			StringBuffer resetSubstanceQuery = new StringBuffer("update substance_map set active = 0, latest = 0 ");
			resetSubstanceQuery.append("where active = 1 and ");
			
			// Other part types match on object_id alone. Classes 10000 and 9000 match on the text
			// concatenation of object_id and object_change, with NULL change read as 0, so only
			// the given revision is reset.
			if(partsType != 10000 && partsType != 9000) {
			    resetSubstanceQuery.append("object_id in (");
			} else {
			    resetSubstanceQuery.append(DAOUtil.toCharAndTrim("object_id"))
			    	.append(DAOUtil.getConcatSign())
				.append(DAOUtil.toCharAndTrim(DAOUtil.isNull("object_change",0))).append(" in (");
			}
	
			for (int i = 0; i < partIDs.length; i++) {
			    if (i > 0)
			    	resetSubstanceQuery.append(", ");
			    resetSubstanceQuery.append("?");			    
			}
			resetSubstanceQuery.append(")");
	
			Connection conn = null;
			PreparedStatement ps = null;
			try {
			    conn = ConnectionFactory.getDefaultFactory().getConnection();
			    ps = conn.prepareStatement(resetSubstanceQuery.toString());
			    int index = 1;
			    if(partsType != 10000 && partsType != 9000){
					for (int j = 0; j < partIDs.length; j++) {
					    ps.setInt(index++, partIDs[j]);
					}
			    }else{
			    	// Each key is the decimal part ID followed by the change ID, for example part
			    	// 123 at change 45 is bound as "12345", to match the concatenated column
			    	// expression above.
			    	for (int j = 0; j < partIDs.length; j++) {
					    ps.setString(index++, (new Integer(partIDs[j]))
					    			.toString() + (new Integer(changeIDs[j])).toString());
					}
			    }
			    ps.executeUpdate();
			}
			catch(Exception ex){
				throw CMAppException.convertException(ex);
			}
			finally{
				try{
					if (ps != null) 
			    		ps.close();
					if (conn != null)
			    		conn.close();
				}
				catch(Exception e){
				}
			}
		}
	
	/**
	 * Composition counterpart of initialResetFlagForPartsSubstanceTable: it deactivates the parts'
	 * active material_declaration_map rows, using the same plain ID or concatenated ID-and-change
	 * key.
	 */
	private void initialResetFlagsForPartsCompositionTable(
	    		IClientContext hContext, int[] partIDs, int[] changeIDs, int partsType) throws CMAppException {
		StringBuffer resetSubstanceQuery = new StringBuffer("update material_declaration_map ");
		resetSubstanceQuery.append("set latest = 0, active = 0 ")
						   .append("where active = 1 and ");
		if(partsType != 10000 && partsType != 9000) {
			resetSubstanceQuery.append(" object_id in (");
		} else {
			resetSubstanceQuery.append(DAOUtil.toCharAndTrim("object_id"))
		    	.append(DAOUtil.getConcatSign())
		    	.append(DAOUtil.toCharAndTrim(DAOUtil.isNull("object_change",0))).append(" in (");
		 }
	
		 for (int i = 0; i < partIDs.length; i++) {
		    if (i > 0)
		    	resetSubstanceQuery.append(", ");
		    resetSubstanceQuery.append("?");			    
		 }
		 resetSubstanceQuery.append(")");
	
		 Connection conn = null;
		 PreparedStatement ps = null;
		 try {
		    conn = ConnectionFactory.getDefaultFactory().getConnection();
		    ps = conn.prepareStatement(resetSubstanceQuery.toString());
		    int index = 1;
		    if(partsType != 10000 && partsType != 9000) {
		    	for (int j = 0; j < partIDs.length; j++) {
		    		ps.setInt(index++, partIDs[j]);
		        }
		    } else {
		       	for (int j = 0; j < partIDs.length; j++) {
		       		ps.setString(index++, (new Integer(partIDs[j])).toString() 
		       				+ (new Integer(changeIDs[j])).toString());
				}
		    }
		    ps.executeUpdate();
		 }
		 catch(Exception ex){
			 throw CMAppException.convertException(ex);
		 }
		 finally{
			 try{
				 if (ps != null) 
				    ps.close();
				 if (conn != null)
				    conn.close();
			 }
			 catch(Exception e){
			 }
		 }
	}
	
	
	 /**
	  * Copies each active family composition, excluding composition_type 4, onto every part by
	  * INSERT…SELECT from the family's row. The copy scales weight, normalized weight, calculated
	  * weight and normalized calculated weight by that part's factor; units and all other columns
	  * are taken over unchanged.
	  */
	 private void initialCopyPFCompositions(IClientContext hContext, int[] partIDs, int[] changeIDs, int[] latestFlags, double[] convertFactor, int partsType, CMObjectID pfID) throws CMAppException {
	
		StringBuffer sqlInsertMDOMap = new StringBuffer();
		// In the inserted row, ORIG_ROW_ID receives the family row's id, and SOURCE_ID and
		// SOURCE_CLASS receive the family. ACTIVE and VISIBLE are fixed at 1.
		// copyPFFlexValueForAssociation later relies on orig_row_id and source_id to find the
		// matching flex rows.
		sqlInsertMDOMap.append("insert into material_declaration_map ")
					   .append("(ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, MATERIAL_DECLARATION_ID, MATERIAL_DECLARATION_CLASS,")
					   .append("WEIGHT, WEIGHT_UOM, NORMALIZED_WEIGHT, EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE, calculated_compliancy, declared_compliancy, result_compliancy, ")
					   .append("CALCULATED_WEIGHT, CALCULATED_UOM, NORMALIZED_CALC_WEIGHT, exemptions, supplier_id, specification_id, spec_name,")
					   .append("SOURCE_ID, SOURCE_CLASS, CALCULATED_DATE, ACTIVE, LATEST, VISIBLE, ")
					   .append("date01, date02, date03, date04, date05, ")
					   .append("list01, list02, list03, list04, list05, ")
					   .append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
					   .append("text01, text02, text03, text04, text05, expiration_date,")
					   .append("date06, date07, date08, date09, date10, ")
					   .append("list06, list07, list08, list09, list10, ")
					   .append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
					   .append("text06, text07, text08, text09, text10, release_date, ORIG_ROW_ID, ")
					   .append("MULTILIST01, MULTILIST02, MULTILIST03, MULTILIST04, MULTILIST05,  ")
					   .append("COMPOSITION_TYPE, SOURCE_TEXT , fmd_flg, exclude_from_rollup )")
					   .append(" select ?, ?, ?, ?, material_declaration_id, material_declaration_class, ")
					   .append("?, ?, ?, effective_from_date, effective_to_date, calculated_compliancy, declared_compliancy, result_compliancy, ")
					   .append("?, ?, ?, exemptions, supplier_id, specification_id, spec_name, ?, ?, calculated_date, 1, ?, 1, ")
					   .append("date01, date02, date03, date04, date05, ")
					   .append("list01, list02, list03, list04, list05, ")
					   .append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
					   .append("text01, text02, text03, text04, text05, expiration_date,")
					   .append("date06, date07, date08, date09, date10, ")
					   .append("list06, list07, list08, list09, list10, ")
					   .append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
					   .append("text06, text07, text08, text09, text10, release_date, id, ")
					   .append("MULTILIST01, MULTILIST02, MULTILIST03, MULTILIST04, MULTILIST05,  ")
					   .append("COMPOSITION_TYPE, ? , fmd_flg, exclude_from_rollup ")
					   .append("from material_declaration_map where id = ?");
		
		StringBuffer sqlSelectMDOMap = new StringBuffer();
		sqlSelectMDOMap.append("select id, weight, weight_uom, normalized_weight, ")
					   .append("calculated_weight, calculated_uom, normalized_calc_weight")
					   .append(" from material_declaration_map where object_id = ? and active = ? and ")
					   .append("composition_type !=4 ");
					   
					   
		// SOURCE_TEXT is the family's class name, "::", then its number, for example
		// "ClassName::PF-01".
		String sourceName = AgAdminData.getClassName(hContext, pfID.getObjClass());
		sourceName = sourceName.concat("::").concat(IPartFamilyService.INSTANCE.getNumber(hContext, pfID));
		
		Connection conn = null;
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		ResultSet rset = null;
	
		try {
			conn = ConnectionFactory.getDefaultFactory().getConnection();
			ps = conn.prepareStatement(sqlSelectMDOMap.toString());
			ps1 = conn.prepareStatement(sqlInsertMDOMap.toString());
			double weight = 0,
				   normalWeight = 0;
			int uom = 0;
			double cWeight = 0,
		   		   cNormalWeight = 0;
			int cUom = 0;
			int compositionId = 0;
			int index = 1;
			ps.setInt(index++, pfID.getObjectID());
			ps.setInt(index++, 1);
			rset = ps.executeQuery();
			int point;
			while(rset.next()) {
				index = 1;
				compositionId = rset.getInt(index++);
				weight = rset.getDouble(index++);
				uom = rset.getInt(index++);
				normalWeight = rset.getDouble(index++);
				cWeight = rset.getDouble(index++);
				cUom = rset.getInt(index++);
				cNormalWeight = rset.getDouble(index++);
				// Each family composition produces one new row per part, and each new row draws a
				// fresh ID from IDGenerator.
				for(int j = 0; j < partIDs.length; j++){
					point = 1;
					ps1.setInt(point++, IDGenerator.getID(1));
					ps1.setInt(point++, partIDs[j]);
					ps1.setInt(point++, partsType);
					// Only classes 10000 and 9000 store the change on the copy; other part types
					// get a NULL object_change.
					if(partsType != 10000 && partsType != 9000)
						ps1.setNull(point++, java.sql.Types.NUMERIC);
					else
						ps1.setInt(point++, changeIDs[j]);
					// Weights are multiplied by the part's factor, for example weight 3 with
					// factor 2 stores 6, while the UOM ID is copied as is.
					ps1.setDouble(point++, (convertFactor[j] * weight));
					ps1.setInt(point++, uom);
					ps1.setDouble(point++, (convertFactor[j] * normalWeight));
					ps1.setDouble(point++, (convertFactor[j] * cWeight));
					ps1.setInt(point++, cUom);
					ps1.setDouble(point++, (convertFactor[j] * cNormalWeight));
					ps1.setInt(point++, pfID.getObjectID());
					ps1.setInt(point++, pfID.getObjClass());
					ps1.setInt(point++, latestFlags[j]);
					// source name of the composition goes into SOURCE_TEXT
					ps1.setString(point++, sourceName);
					ps1.setInt(point++, compositionId);
					ps1.addBatch();
						// The batch size check runs against the part index and count, so it
						// restarts for each family composition, and the statement is reused across
						// compositions.
						if (isReachMaxBatchSize(j,partIDs.length)) { //execute batch
						ps1.executeBatch();
						ps1.clearBatch();
					}
				}
			}
		}
		catch (Exception e) {
			throw CMAppException.convertException(e);
		}
		finally{
			try {
				if(rset != null)
					rset.close();
				if(ps != null)
					ps.close();
				if(ps1 != null)
					ps1.close();
				if(conn != null)
					conn.close();
			}
			catch (Exception e) {}
		}
	
	}
	
	
	/**
	 * For each active family composition (excluding type 4), it finds the part's active
	 * compositions with the same spec and supplier, which the previous step just created, and
	 * inserts scaled copies of that family composition's substances under each of them. changeIDs
	 * may be null, in which case change 0 is used for the lookup.
	 */
	private void initialCopyPFSubstances(IClientContext hContext, 
										  int[] partIDs, int[] changeIDs, 
					int[] latestFlags, double[] convertFactor, int partsType,
					CMObjectID pfID) throws CMAppException{
		StringBuffer sqlSelect1 = new StringBuffer("select id, ");
		sqlSelect1.append(" specification_id, supplier_id from material_declaration_map ");
		sqlSelect1.append(" where object_id = ? and active = ? and");
		sqlSelect1.append(" composition_type !=4");
	
		// Uses NVL so that NULL columns compare as -1 (spec) and 0 (supplier, change); the bound
		// values below are normalized the same way.
		StringBuffer sqlSelect2 = new StringBuffer("select id from material_declaration_map ");
		sqlSelect2.append(" where object_id = ? and NVL(object_change, 0)= ? and NVL(specification_id, -1) = ? and NVL(supplier_id, 0) = ?")
				  .append(" and active = 1");
	
		// Reads every substance of one family composition, with all six mass figures and the
		// parent reference needed for remapping.
		StringBuffer sqlSelect3 = new StringBuffer("select id, ");
		sqlSelect3.append("mass, normalized_mass, calculated_mass,")
		  .append("normalized_calc_mass, result_mass, normalized_result_mass, ")
		  .append("parent_id,parent_class, parent_change from substance_map where composition_id = ?");
	
	    StringBuffer sqlInsert = new StringBuffer("insert into substance_map ");
		sqlInsert.append("(id, object_id, object_class, object_change, substance_id, ")
			.append("substance_class, flags, mass, uom, mass_ppm,")
			.append("compliancy, material_decl_id, supplier_id, visible, restricted, ")
			.append("threshold_ppm, threshold_mass,")
			.append("date01, date02, date03, date04, date05, ")
			.append("list01, list02, list03, list04, list05,")
			.append("numeric01, numeric02, numeric03, numeric04, numeric05,")
			.append("text01, text02, text03, text04, text05, latest, version_date, ")
			.append("normalized_mass,")
			.append("threshold_normalized_mass, threshold_uom, processed, conv_factor,")
			.append("parent_id, parent_class, parent_change, substance_name, ")
			.append("cas_number, exemptions, composition_id, result_compliancy,")
			.append("calculated_compliancy, calculated_ppm, calculated_mass, ")
			.append("calculated_uom, normalized_calc_mass, expiration_date, ")
			.append("date06, date07, date08, date09, date10, ")
			.append("list06, list07, list08, list09, list10, ")
			.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
			.append("text06, text07, text08, text09, text10, active, child_id, ")
			.append("child_level, orig_row_id, ")
			.append("MULTILIST01, MULTILIST02, MULTILIST03, MULTILIST04, MULTILIST05, ")
			.append("intentionly_add_flg, d_reg_intentionly_add_flg, ")
			.append("result_ppm, result_mass, result_uom, normalized_result_mass )")
			.append(" select ?, ?, ?, ?, substance_id, substance_class, flags, ")
			.append("?, uom, mass_ppm,")
			.append("compliancy, material_decl_id, supplier_id, 1, restricted, ")
			.append("threshold_ppm, threshold_mass,")
			.append("date01, date02, date03, date04, date05, ")
			.append("list01, list02, list03, list04, list05,")
			.append("numeric01, numeric02, numeric03, numeric04, numeric05,")
			.append("text01, text02, text03, text04, text05, 1, version_date, ?,")
			.append("threshold_normalized_mass, threshold_uom, processed, conv_factor,")
			.append("?, ?, ?, substance_name, cas_number, exemptions, ?, result_compliancy,")
			.append("calculated_compliancy, calculated_ppm, ?, calculated_uom, ?, ")
			.append("expiration_date, ")
			.append("date06, date07, date08, date09, date10, ")
			.append("list06, list07, list08, list09, list10, ")
			.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
			.append("text06, text07, text08, text09, text10, active, child_id, ")
			.append("child_level, id, ")
			.append("MULTILIST01, MULTILIST02, MULTILIST03, MULTILIST04, MULTILIST05, ")
			.append("intentionly_add_flg, d_reg_intentionly_add_flg, ")
			.append("result_ppm, ?, result_uom, ? ")
			.append(" from substance_map where id = ?");
	
	
		Connection conn = null;
		PreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		PreparedStatement ps3 = null;
		PreparedStatement ps4 = null;
		ResultSet rset1 = null;
		ResultSet rset2 = null;
		ResultSet rset3 = null;
	
		try{
			conn = ConnectionFactory.getDefaultFactory().getConnection();
			ps1 = conn.prepareStatement(sqlSelect1.toString());  //pf compositions
			ps2 = conn.prepareStatement(sqlSelect2.toString());  //part compositions
			ps3 = conn.prepareStatement(sqlSelect3.toString());  //pf substances
			ps4 = conn.prepareStatement(sqlInsert.toString());   //part substances
	
			ps1.setInt(1, pfID.getObjectID());
			ps1.setInt(2, 1);
			rset1 = ps1.executeQuery();
			while(rset1.next()) {
				//get pf composition
				int pfCompositionId = rset1.getInt(1);
				// A NULL spec becomes -1 to match NVL(specification_id, -1) in the part lookup; a
				// NULL supplier already reads as 0 through getInt.
				int specId = rset1.getInt(2);
				if (rset1.wasNull()){
					specId = -1;
				}
				int supplierId = rset1.getInt(3);
				//get parts composition
				for (int j = 0; j < partIDs.length; j++){
					ps2.setInt(1, partIDs[j]);
					if (changeIDs == null)
						ps2.setInt(2, 0);
					else
						ps2.setInt(2, changeIDs[j]);                
					ps2.setInt(3, specId);
	
					// Suppliers of 0 or below are looked up as 0, the same value NVL gives a NULL
					// supplier_id.
					if (supplierId > 0){
						ps2.setInt(4, supplierId);
					}
					else{
						ps2.setInt(4, 0);
					}
	
					rset2 = ps2.executeQuery();
	
					while(rset2.next()){
						int partCompositionId = rset2.getInt(1);
						//get pf substances info
	
						ps3.setInt(1, pfCompositionId);
						rset3 = ps3.executeQuery();
						// subsCtr counts substances added since the last flush; it returns to -1
						// after each flush, so a value of 0 or more after the loop means rows are
						// still queued.
						int subsCtr = -1;
						while(rset3.next()){
							subsCtr++;
							int pfSubsId = rset3.getInt(1);
							double mass = rset3.getDouble(2);
							double norm_mass = rset3.getDouble(3);
							double cal_mass = rset3.getDouble(4);
							double norm_cal_mass = rset3.getDouble(5);
							double rlt_mass = rset3.getDouble(6);
							double norm_rlt_mass = rset3.getDouble(7);
							int subsParentId = rset3.getInt(8);
							int subsParentClass = rset3.getInt(9);
							int subsParentChange = rset3.getInt(10);
							//setting new values
							int index = 1;
							ps4.setInt(index++, IDGenerator.getID(1));
							ps4.setInt(index++, partIDs[j]);
							ps4.setInt(index++, partsType);
							if(partsType != 10000 && partsType != 9000)
								ps4.setNull(index++, java.sql.Types.NUMERIC);
							else
								ps4.setInt(index++, changeIDs[j]);
							
							// All six mass figures are scaled by the part's factor, for example
							// mass 0.5 with factor 4 stores 2.0; units, ppm values and thresholds
							// are copied unchanged.
							ps4.setDouble(index++, (mass * convertFactor[j]));
							ps4.setDouble(index++, (norm_mass * convertFactor[j]));
							
							//if the parent is part family, then set the part/change as parent.
							if(subsParentClass == pfID.getObjClass()){
								ps4.setInt(index++, partIDs[j]);
								ps4.setInt(index++, partsType);
								if(partsType != 10000 && partsType != 9000)
									   ps4.setNull(index++, java.sql.Types.NUMERIC);
								else
									   ps4.setInt(index++, changeIDs[j]);
							}
							else{
								// Substances whose parent is of another class keep their original
								// parent ID, class and change.
								ps4.setInt(index++, subsParentId);
								ps4.setInt(index++, subsParentClass);
								ps4.setInt(index++, subsParentChange);
							}
							
							// The new substance is linked to the part's composition found by the
							// spec and supplier lookup, not to the family's composition.
							ps4.setInt(index++, partCompositionId);
							ps4.setDouble(index++, (cal_mass * convertFactor[j]));
							ps4.setDouble(index++, (norm_cal_mass * convertFactor[j]));
							ps4.setDouble(index++, (rlt_mass * convertFactor[j]));
							ps4.setDouble(index++, (norm_rlt_mass * convertFactor[j]));
							ps4.setInt(index++, pfSubsId);
							ps4.addBatch();
						    // The batch is flushed whenever the inherited size check passes for
						    // the running counter against 200, and the counter is reset so the
						    // next batch is counted from zero.
						    if (isReachMaxBatchSize(subsCtr,200)) {
							        subsCtr=-1;
									ps4.executeBatch();
									ps4.clearBatch();
						    }
						}
						// Flushes the remainder after each part composition, so no queued rows
						// carry over into the next lookup.
						if(subsCtr >= 0) {
					        subsCtr=-1;
							ps4.executeBatch();
							ps4.clearBatch();
					    }
					}
				}//end for parts
			}
		}
		catch(Exception e){
			throw CMAppException.convertException(e);
		}
		finally{
			try{
				if (ps4 != null) ps4.close();
				if (ps3 != null) ps3.close();
				if (ps2 != null) ps2.close();
				if (ps1 != null) ps1.close();
				if (rset1 != null) rset1.close();
				if (rset2 != null) rset2.close();
				if (rset3 != null) rset3.close();
				if (conn != null) conn.close();
			}
			catch (Exception ex){
			}
		}
	}
	
	/**
	 * Copy part family flex values to part/change which is associated from part family. 
	 * @param context
	 * @param pfId CMObjectID define the class and id of part family
	 * @param partObjId CMObjectID define the class and id of part
	 * @param changeId int the id of item revision
	 * @throws CMAppException
	 */
	private void copyPFFlexValueForAssociation(IClientContext context,
			   CMObjectID pfId, CMObjectID partObjId, int changeId) throws CMAppException{
		Connection conn = null;
		PreparedStatement ps = null;

	StringBuffer copyCompFlex = new StringBuffer();
		// For every active copied composition of the part and change that came from this family,
		// it copies the family's non-empty flex texts whose row_id equals the copy's orig_row_id
		// onto the new row. DECODE maps the two source attribute IDs to the two bound target IDs;
		// any other attribute ID becomes NULL.
		copyCompFlex.append("insert into agile_flex (id, class, row_id, text, attid) (")
					.append(" select b.object_id, b.object_class, b.id, a.text,")
					.append(" decode(a.attid, ").append(2000002275).append(", ?, ")
					.append(2000002276).append(", ? )")
					.append(" from \tagile_flex a, material_declaration_map b")
					.append(" where b.object_id = ? and NVL(b.object_change, 0) = ? and b.source_id = ? and a.text is not null ")
					.append(" and a.row_id = b.orig_row_id and b.active = 1 and a.id = b.source_id )");

	// Does the same for substances, restricted to substance rows whose composition is one of the
	// part's active copied compositions from this family; the source flex rows must belong to the
	// family (a.id).
	StringBuffer copySubsFlex = new StringBuffer();
		copySubsFlex.append("insert into agile_flex (id, class, row_id, text, attid) (");
		copySubsFlex.append(" select b.object_id, b.object_class, b.id, a.text,")
					.append(" decode(a.attid, ").append(2000002277).append(", ?, ")
					.append(2000002278).append(", ?)")
				   .append(" from \tagile_flex a, substance_map b")
				   .append(" where a.text is not null")
				   .append(" and a.row_id = b.orig_row_id and a.id = ? and b.composition_id in (")
				   .append(" select c.id from material_declaration_map c where c.active = 1 and ")
				   .append(" c.object_id = ? and NVL(c.object_change, 0) = ? and c.source_id = ?)").append(")");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(copyCompFlex.toString());
			// The target attribute IDs depend on the part class: 10000 and 1483 each use their own
			// pair, and any other class copies no flex values.
			if (partObjId.getObjClass() == 10000) {
				ps.setInt(1, 2000002267);
				ps.setInt(2, 2000002268);
				ps.setInt(3, partObjId.getObjectID());
				ps.setInt(4, changeId);
				ps.setInt(5, pfId.getObjectID());
				ps.execute();
				ps.close();
				ps = null;
				ps = conn.prepareStatement(copySubsFlex.toString());
				ps.setInt(1, 2000002269);
				ps.setInt(2, 2000002270);
				ps.setInt(3, pfId.getObjectID());
				ps.setInt(4, partObjId.getObjectID());
				ps.setInt(5, changeId);
				ps.setInt(6, pfId.getObjectID());
				ps.execute();
				ps.close();
				ps = null;
			
			} else if (partObjId.getObjClass() == 1483) {
				// The 1483 branch runs the composition statement prepared before the class check,
				// with the same parameter order as the 10000 branch.
				ps.setInt(1, 2000002271);
				ps.setInt(2, 2000002272);
				ps.setInt(3, partObjId.getObjectID());
				ps.setInt(4, changeId);
				ps.setInt(5, pfId.getObjectID());
				ps.execute();
				ps.close();
				ps = null;
				ps = conn.prepareStatement(copySubsFlex.toString());
				ps.setInt(1, 2000002273);
				ps.setInt(2, 2000002274);
				ps.setInt(3, pfId.getObjectID());
				ps.setInt(4, partObjId.getObjectID());
				ps.setInt(5, changeId);
				ps.setInt(6, pfId.getObjectID());
				ps.execute();
				ps.close();
				ps = null;
			}		
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}		
	}
	
	/**
	 * For each change key, it first syncs the part's title block with the family's weight and
	 * ratio through the content DAO of table 7, then copies compositions when the family requires
	 * it and the PGC license is present. A null changeKeys does nothing.
	 */
	public void copyWeightNCompositionToAssociatedPart(IClientContext hContext, CMObjectID pfObjID, CMObjectID partObjID, List changeKeys, double convRatio, TransactionInfo info) throws CMAppException{
			VOCellUom weight=null;
			// The weight cell is read only when the title row has that attribute column; otherwise
			// null is passed to the sync.
			BaseRow pfTitleRow = IPartFamilyService.INSTANCE.getTable(0).getRow(hContext, pfObjID, pfObjID.getObjectID());
			if (pfTitleRow.findColumn(2000002162) >= 0)
			    weight = (VOCellUom) pfTitleRow.getCellValueByAtt(2000002162);
			// Evaluated once before the loop; the license check is made on each pass.
			boolean needCopyComposition = IPartFamilyService.INSTANCE.needPopulateCompositionToAssociatedParts(hContext, pfObjID);
			if(changeKeys != null){
				for(int i=0; i < changeKeys.size(); i++){
					CMObjectKey changeKey = (CMObjectKey)changeKeys.get(i);
					((PartFamilyContentDAO)IPartFamilyService.INSTANCE.getTable(7).getTableDAO()).syncPartTBWithPF(hContext, pfObjID, partObjID, changeKey, false, weight, convRatio);
					LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
					if(needCopyComposition && keySrv.isPGCLicensed()){
						((PartFamilyDAO)IPartFamilyService.INSTANCE.getObjectDAO()).copyPFCompositionNSubstancesToPart(hContext, partObjID, changeKey.getObjID(), pfObjID, convRatio);
					}
				}
			}
	}
	
	/**
	 * Finds which of the given parts hold a latest composition that matches the family's active
	 * composition by spec, supplier and class. On a match it replaces partIds with the matching
	 * part IDs and appends their classes and composition IDs to the other two lists. If the family
	 * has no active composition, all three lists are left untouched.
	 */
	public void getCompositionInfoForMappingPFAssociatedPart(IClientContext context, CMObjectID pfID, IntArray partIds,
			              IntArray partClassIds, IntArray compositionIds) throws CMAppException{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		// Only the first active composition row of the family is used, because the result is read
		// with a single if.
		sql.append("select supplier_id, specification_id, material_declaration_class from material_declaration_map")
		   .append(" where object_id = ? and object_class = ? and active = 1");
		StringBuffer sql1 = new StringBuffer();
		sql1.append("select object_id, object_class, id from material_declaration_map ")
			.append(" where specification_id = ? and NVL(supplier_id, 0) = ? and material_declaration_class = ?")
			.append(" and latest = 1 ");
		sql1.append(" and object_id in (");
		
		// Part IDs are written into the SQL as integer literals rather than bound, so the
		// statement text varies with the list.
		for(int i = 0; i < partIds.size(); i++){
			if(i > 0)
				sql1.append(", ");
			sql1.append(partIds.get(i));
		}		
		sql1.append(")");		

		int specId = 0, supplier = 0, compositionType = 0,
			partId = 0, classId = 0, compId = 0;
		
		try{
			conn = getConnection();			
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, pfID.getObjectID());
			ps.setInt(2, pfID.getObjClass());
			rset = ps.executeQuery();
			if(rset.next()){
				supplier = rset.getInt(1);
				specId = rset.getInt(2);
				compositionType = rset.getInt(3);
			}
			ps.close();
			ps = null;
			rset.close();
			rset = null;
			// A composition class of 0 means no family composition was found, since getInt returns
			// 0 when no row was read.
			if(compositionType > 0){
				ps = conn.prepareStatement(sql1.toString());
				ps.setInt(1, specId);
				ps.setInt(2, supplier);
				ps.setInt(3, compositionType);
				rset = ps.executeQuery();
				// partIds is both the input filter and the output. Its contents, read into the SQL
				// text above, are cleared here before the matches are added, so a part with
				// several matching compositions appears once per composition.
				partIds.clear();
				while(rset.next()){
					partId = rset.getInt(1);
					classId = rset.getInt(2);
					compId = rset.getInt(3);
					partIds.add(partId);
					partClassIds.add(classId);
					compositionIds.add(compId);
				}				
			}			
		}
		catch(Exception e){
			throw CMAppException.convertException(e);
		}
		finally{
			releaseResources(conn, ps, rset);
		}
	}
	
	/**
	 * Deletes compliance rows for the regulations in specIds: for revision-based objects it
	 * matches (object_id, object_change) pairs, taking changes from changeKeys at the same index
	 * as itemKeys, and for the other objects it matches object_id alone. When both key lists are
	 * null or empty, it does nothing.
	 */
	public void deletePartRevSpecs(List itemKeys, List changeKeys, List otherKeys, List specIds) throws CMAppException{
		if ((itemKeys != null && itemKeys.size() > 0) 
			|| (otherKeys != null && otherKeys.size() > 0)){
		Connection conn = null;
		PreparedStatement ps = null;
		
		StringBuffer otherSql = new StringBuffer();
		if (otherKeys != null && otherKeys.size() > 0){
			// IDs go into the SQL as literals, and the regulation filter comes from
			// RollupDAO.createInClause.
			otherSql.append("delete compliance where ")
					.append(RollupDAO.createInClause("regulation_id", specIds))
					.append(" and object_id in (");
			int sz = otherKeys.size();
			for (int i = 0; i < sz; i ++){
				if ( i > 0
					&&
					i < sz){
					otherSql.append(",");
				}
				CMObjectKey other = (CMObjectKey)otherKeys.get(i);
				otherSql.append(other.getObjID());					
			}
			otherSql.append(")");
		}
		
		StringBuffer itemSql = new StringBuffer();
		if (itemKeys != null && itemKeys.size() > 0){			
			itemSql.append("delete compliance where ")
				   .append(RollupDAO.createInClause("regulation_id", specIds))
				   .append(" and (object_id, object_change) in (");
			int sz = itemKeys.size();
			for (int i = 0; i < sz; i++){
				if(i > 0
					&&
					i < sz){
					itemSql.append(",");					
				}
				CMObjectKey item = (CMObjectKey)itemKeys.get(i);
				CMObjectKey change = (CMObjectKey)changeKeys.get(i);				
				// Each pair is written as a row-value literal, for example items 5 and 6 at
				// changes 7 and 8 give "in ((5,7),(6,8))".
				itemSql.append("(").append(item.getObjID()).append(",")
						.append(change.getObjID()).append(")");
			}
			itemSql.append(")");			
		}
		try {
			conn = SQLHelper.getConnection();
			if (otherKeys != null && otherKeys.size() > 0){
				ps = conn.prepareStatement(otherSql.toString());
				ps.execute();
				ps.close();
				ps = null;
			}
			if (itemKeys != null && itemKeys.size() > 0){
				ps = conn.prepareStatement(itemSql.toString());
				ps.execute();
				ps.close();
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, null);
		}
		}
	}

	/**
	 * Copies the family's compliance rows, one per requested regulation, onto each item revision
	 * and each other object through INSERT…SELECT, setting need_rollup to 1 on every copy. It
	 * returns early when there are no specs or no targets. changeKeys is indexed in parallel with
	 * itemObjKeys.
	 */
	public void copyPartRevComplianceInfoFromPF(CMObjectID pfID, List itemObjKeys, List changeKeys, 
												List otherObjKeys, List specIds) throws CMAppException {
		if (specIds ==  null
			||
			specIds.size() <= 0){
			return;
		}
		if (!((itemObjKeys != null && itemObjKeys.size() > 0)
				||
			 (otherObjKeys != null && otherObjKeys.size() > 0))){
			return;
		}
		StringBuffer sql = new StringBuffer();		
		// For each target and regulation the SELECT reads the family's compliance row for that
		// regulation, so a regulation the family has no row for inserts nothing.
		sql.append("insert into compliance ")
			.append("(id, regulation_id, object_id, object_class, object_change, ")
			.append("declared_compliancy, calculated_compliancy, calculated_date, ")
			.append("composition_id, exemptions, result_compliancy, need_rollup, expiration_date, ")
			.append("date01, date02, date03, date04, date05, ")
			.append("list01, list02, list03, list04, list05, ")
			.append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
			.append("text01, text02, text03, text04, text05, multilist01, multilist02, multilist03 )")
			.append(" select ?, regulation_id, ?, ?, ?, ")
			.append("declared_compliancy, calculated_compliancy, calculated_date, ")
			.append("composition_id, exemptions, result_compliancy, 1, expiration_date, ")
			.append("date01, date02, date03, date04, date05, ")
			.append("list01, list02, list03, list04, list05, ")
			.append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
			.append("text01, text02, text03, text04, text05, multilist01, multilist02, multilist03 ")
			.append("from compliance where object_id = ? and object_class = ? and ")
			.append("regulation_id = ?");		
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try {
			conn = getConnection();			
			ps = conn.prepareStatement(sql.toString());			
			if (itemObjKeys != null){
				int rowCtr = -1;				
				for (int i = 0; i < itemObjKeys.size(); i++){
					CMObjectKey item = (CMObjectKey)itemObjKeys.get(i);					
					CMObjectKey change = (CMObjectKey)changeKeys.get(i);
					for (int j = 0; j < specIds.size(); j++){
						ps.setInt(1, IDGenerator.getID(1));
						ps.setInt(2, item.getObjID());						
						ps.setInt(3, item.getObjClass());
						ps.setInt(4, change.getObjID());
						ps.setInt(5, pfID.getObjectID());					
						ps.setInt(6, pfID.getObjClass());					
						ps.setInt(7, ((Integer)specIds.get(j)).intValue());
						ps.addBatch();
						rowCtr++;
						// The running counter spans targets × specs. For example, 2 items with 3
						// specs give rows 0 to 5, checked against a total of 6.
						if(isReachMaxBatchSize(rowCtr,itemObjKeys.size() * specIds.size())) { 
							ps.executeBatch();
							ps.clearBatch();
						}						
					}
				}
			}
			// The same statement is reused; these targets have no revision, so object_change is
			// bound to NULL.
			if (otherObjKeys != null){
				int rowCtr = -1;				
				for (int i = 0; i < otherObjKeys.size(); i++){
					CMObjectKey other = (CMObjectKey)otherObjKeys.get(i);
					for (int j = 0; j < specIds.size(); j++){
						ps.setInt(1, IDGenerator.getID(1));
						ps.setInt(2, other.getObjID());
						ps.setInt(3, other.getObjClass());
						ps.setNull(4, Types.INTEGER);
						ps.setInt(5, pfID.getObjectID());					
						ps.setInt(6, pfID.getObjClass());					
						ps.setInt(7, ((Integer)specIds.get(j)).intValue());
						ps.addBatch();
						rowCtr++;
						if(isReachMaxBatchSize(rowCtr,otherObjKeys.size() * specIds.size())) { 
							ps.executeBatch();
							ps.clearBatch();
						}						
					}
				}				
			}			
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			releaseResources(conn, ps, null);
		}							
	}
	
	/**
	 * Overwrites declared compliance, exemptions and expiration date on existing compliance rows
	 * for one regulation and marks them need_rollup = 1. A null VOCell or date writes NULL. It
	 * matches item rows by object and change, and other objects by object alone; it creates no
	 * rows.
	 */
	public void propagateDeclaredCompliance(IClientContext hContext, VOCell complianceValues,
			VOCell exemptCodes, VOCellDate exemptDate,
			List items, List changes, List others, int specId) throws CMAppException{
		StringBuffer sql = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		try{
			conn = getConnection();
			
			if (items != null
				&&
				items.size() > 0){
				sql = new StringBuffer();
				
				// NVL makes a specId of 0 also match rows whose regulation_id is NULL, and
				// likewise a change ID of 0 matches a NULL object_change.
				sql.append("update compliance set need_rollup = 1, ")
				   .append("declared_compliancy = ?, exemptions = ?, expiration_date = ? ")
				   .append("where NVL(regulation_id, 0) = ? and object_id = ? and NVL(object_change, 0) = ? ");
				ps = conn.prepareStatement(sql.toString());				
				for (int i = 0; i < items.size(); i ++){
					int itemId = ((CMObjectKey)items.get(i)).getObjID();
					int changeId = ((CMObjectKey)changes.get(i)).getObjID();
					int index = 1;
					if (complianceValues == null){
						ps.setNull(index++, Types.NUMERIC);
					}
					else{
						ps.setInt(index++, complianceValues.getID());
					}
					if (exemptCodes == null){
						ps.setNull(index++, Types.VARCHAR);
					}
					else{
						ps.setString(index++, exemptCodes.getValueString());
					}
					if (exemptDate == null || exemptDate.getDate() == null){
						ps.setNull(index++, Types.TIMESTAMP);
					}
					else{
						// The exemption date is stored as a full timestamp taken from the date's
						// milliseconds.
						ps.setTimestamp(index++, new java.sql.Timestamp(exemptDate.getDate().getTime()));
					}
					ps.setInt(index++, specId);
					ps.setInt(index++, itemId);
					ps.setInt(index++, changeId);
					ps.addBatch();
					if(isReachMaxBatchSize(i,items.size())) { 
						ps.executeBatch();
						ps.clearBatch();
					}								
				}		
				ps.close();
			}
			if (others != null
				&&
				others.size() > 0){
				sql = new StringBuffer();
				
				// Without a change condition, every compliance row of the object for this
				// regulation is updated, whatever its change.
				sql.append("update compliance set need_rollup = 1, ")
				   .append("declared_compliancy = ?, exemptions = ?, expiration_date = ? ")
				   .append("where NVL(regulation_id, 0) = ? and object_id = ?");
				   
				ps = conn.prepareStatement(sql.toString());				
				for (int i = 0; i < others.size(); i ++){
					int otherId = ((CMObjectKey)others.get(i)).getObjID();					
					int index = 1;
					if (complianceValues == null){
						ps.setNull(index++, Types.NUMERIC);
					}
					else{
						ps.setInt(index++, complianceValues.getID());
					}
					if (exemptCodes == null){
						ps.setNull(index++, Types.VARCHAR);
					}
					else{
						ps.setString(index++, exemptCodes.getValueString());
					}
					if (exemptDate == null || exemptDate.getDate() == null){
						ps.setNull(index++, Types.TIMESTAMP);
					}
					else{
						ps.setTimestamp(index++, new java.sql.Timestamp(exemptDate.getDate().getTime()));
					}
					ps.setInt(index++, specId);
					ps.setInt(index++, otherId);
					ps.addBatch();
					if(isReachMaxBatchSize(i,others.size())) { 
						ps.executeBatch();
						ps.clearBatch();
					}														
				}
				ps.close();				
			}						
		}
		catch(Exception e){
			throw CMAppException.convertException(e);
		}
		finally{
			releaseResources(conn, ps, null);
		}
	}
	
    /**
     * Returns true when any material_declaration_map row exists for the object ID, whatever its
     * class, active or latest state.
     */
    public boolean hasMDOAssociated(CMObjectID pfID) throws CMAppException{
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	StringBuffer sql = new StringBuffer();
    	boolean result = false;
    	sql.append("select count(*) from material_declaration_map where object_id=?");
    	try{
    		con = SQLHelper.getConnection();
    		ps = con.prepareStatement(sql.toString());
    		ps.setInt(1, pfID.getObjectID());
    		rset = ps.executeQuery();
    		if(rset.next()) {
    			int count = rset.getInt(1);
    			if(count > 0)
    				result = true;
    		}
    	}catch(Exception e){
    		CMAppException.convertException(e);
    	}finally {
    		releaseResources(con,ps,rset);
    	}
    	
    	return result;
    }

    /**
     * Counts buyer_line_card rows that point at the object with blc_object_type 2; any row makes
     * the result true.
     */
    public boolean hasSupplierAssociated(CMObjectID pfID) throws CMAppException{
    	Connection con = null;
    	PreparedStatement ps = null;
    	ResultSet rset = null;
    	StringBuffer sql = new StringBuffer();
    	boolean result = false;
    	sql.append("select count(*) from buyer_line_card where blc_object_fk = ? and  blc_object_type = 2");
    	try{
    		con = SQLHelper.getConnection();
    		ps = con.prepareStatement(sql.toString());
    		ps.setInt(1, pfID.getObjectID());
    		rset = ps.executeQuery();
    		if(rset.next()) {
    			int count = rset.getInt(1);
    			if(count > 0)
    				result = true;
    		}
    	}catch(Exception e){
    		CMAppException.convertException(e);
    	}finally {
    		releaseResources(con,ps,rset);
    	}
    	return result;
    }
    
    
    /**
     * Despite its name, this returns the family's STATUS column as a Long, and 0 when no family
     * row matches the ID.
     */
    public Long getPartFamilyObjId(int objPartFamilyId) {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            conn = BaseSQLHelper.getConnection();
            String sqlStmt = "select status from PART_FAMILY where id= ?";
            ps = conn.prepareStatement(sqlStmt);
            ps.setLong(1, objPartFamilyId);
            rset = ps.executeQuery(); 
            if (rset.next()) {                
                return new Long(rset.getLong(1));
            }
        } catch (java.sql.SQLException sqe)  {

        } finally  {
            BaseSQLHelper.close(conn, ps, rset);
        }
        return new Long(0);
    }
    
}
