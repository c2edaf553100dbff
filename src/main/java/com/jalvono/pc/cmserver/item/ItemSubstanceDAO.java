/*
 * Reads and writes item compositions, their substance rows and the flex text attached to both, in
 * the MATERIAL_DECLARATION_MAP, SUBSTANCE_MAP and AGILE_FLEX tables, on top of a shared
 * composition-substance base DAO. One static instance is handed out through getInstance. Most
 * methods return fixed table names or attribute IDs, or flags that send chosen attributes to
 * custom loading or saving. addAISubstance copies an item's latest active compositions into a new
 * change, then copies their substance rows, then their flex text, and records each copy's source
 * row in ORIG_ROW_ID. unReleaseChgSubstance rolls the latest rows back to a previous change, and
 * deleteAISubstance removes one change's rows; these two and addAISubstance return at once unless
 * the license server reports a PGC license.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.metadata.BatchedPreparedStatement;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCompositionSubstanceDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseSubstanceRow;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.collections.CollectionFactory;
import com.jalvono.util.collections.IIntIntHashMap;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ItemSubstanceDAO extends BaseCompositionSubstanceDAO
{
    
    /**
     * Created eagerly when the class loads; getInstance is package-private, so only code in this
     * package can reach it.
     */
    private static ItemSubstanceDAO m_instance = new ItemSubstanceDAO();

    static ItemSubstanceDAO getInstance() {
        return m_instance;
    }

    
    
    /**
     * Constant table ID; isMatSubsTable below matches a different ID, 22.
     */
    public int getTableID(){
    	return 23;
    }
    
    
    /**
     * Zero-length array that every getStdAtts call returns, so there are no standard attributes
     * for this table.
     */
    private final static int[] ITEM_SUBSTANCE_STDATTS = new int[0];

    public int[] getStdAtts() {
            return ITEM_SUBSTANCE_STDATTS;
    }
    
    /**
     * Builds a new ItemCacheSubstance on every call; nothing is shared between callers.
     */
    public BaseCacheVOTable createVOTable(){
    	return new ItemCacheSubstance();
    }
    
    
    

    
    protected boolean isSpecialMultiTextAtt(IClientContext hContext,
            CMObjectID id, int attID)
    {
        // Only attribute 2000001534 is forced to special multi-text here; every other ID gets the
        // base class answer.
        switch (attID)
        {
        case 2000001534:
        	return true;
        default:
            return super.isSpecialMultiTextAtt(hContext, id, attID);
        }
    }
    
    
    public void setValuesInRow(BaseRow row, int objectChangeID, int objClass)
    {
    	// The cast throws ClassCastException if the row is not a BaseSubstanceRow; this overload
    	// leaves the site ID untouched.
    	BaseSubstanceRow bRow = (BaseSubstanceRow)row;
    	bRow.setObjectChangeID(objectChangeID);
        bRow.setRelatedObjectClass(objClass);
    }
    
    public void  setValuesInRow(BaseRow row,int objectChangeID,int siteID, int objClass)
    {
    	// Same as the three-argument overload, plus the site ID.
    	BaseSubstanceRow bRow = (BaseSubstanceRow)row;
    	bRow.setObjectChangeID(objectChangeID);
        bRow.setRelatedObjectClass(objClass);
    	bRow.setSiteID(siteID);
    }
    
    
    public String getSubstanceTableName()
    {
    	return "SUBSTANCE_P2";
    }
    
    
    public String getSubstanceMapTableName()
    {
    	return "SUBSTANCE_MAP";
    }
    
    /**
     * Returns the class ID of item substances.
     *
     * @return int
     */
    public int getSubstanceClassID()
    {
        return 2000001018;
    }
    
    
    
    public void addAISubstance(CMObjectID itemID, int changeId, String source) throws CMAppException
    {
    	// Wraps the single item in the list and map shapes that the bulk overload expects.
    	ArrayList itemIDs = new ArrayList();
    	Hashtable sources = new Hashtable();
    	itemIDs.add(itemID);
    	// The key must be a Long, because the bulk method looks up source text with new
    	// Long(itemId) read from the result set; an Integer key would never match.
    	sources.put(new Long(itemID.getObjectID()), source);
    	addAISubstance(itemIDs, sources, changeId);
    }
    
    /**
     * move c2 and subs from latest rev to new latest
     * @param itemIDs
     * @param sourceTexts
     * @param changeId
     * @throws CMAppException
     */
    public void addAISubstance(List itemIDs, Map sourceTexts, int changeId) 
    					throws CMAppException
	{
    	LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
    	// Without the PGC license nothing is copied, and the flex copy at the end is skipped too.
    	if (!keySrv.isPGCLicensed()) return;
    	
    	// An empty or null list returns before any connection is opened, so
    	// copyFlexValuesForNewRev is not reached either.
    	if (itemIDs == null || itemIDs.size() == 0)
    		return;
    	
    	// Caps the number of IN-clause placeholders; for example 250 items give size 100, and the
    	// statement is prepared with 100 placeholders while the BatchedPreparedStatement gets that
    	// size together with the full ID collection.
    	int BATCH_SELECT_SIZE = 100;
		BatchedPreparedStatement ps1 = null;
		PreparedStatement ps2 = null;
		BatchedPreparedStatement ps3 = null;
		PreparedStatement ps4 = null;
		PreparedStatement ps5 = null;
		Connection conn = null;
		ResultSet rset1= null;
		ResultSet rset2= null;
		StringBuffer selectStr1 = new StringBuffer();
		StringBuffer insertStr1 = new StringBuffer();
		StringBuffer selectStr2 = new StringBuffer();
		StringBuffer insertStr2 = new StringBuffer();
		// Links each old composition ID to the ID generated for its copy, so the substance copy
		// can point its COMPOSITION_ID at the new composition row.
		IIntIntHashMap oldCompositionIdToNewCompositionIdMap = CollectionFactory.getIntIntHashMap(itemIDs.size());
		
        int size = itemIDs.size();
        if (size > BATCH_SELECT_SIZE)
        {
            size = BATCH_SELECT_SIZE;
        }
        
        // Picks only rows flagged both LATEST and ACTIVE, so inactive or older compositions of the
        // item are not copied.
        selectStr1.append("SELECT ID, OBJECT_ID FROM MATERIAL_DECLARATION_MAP WHERE ")
        	.append(SQLHelper.prepareInClause("OBJECT_ID", size))
        	.append(" AND LATEST = 1 AND ACTIVE = 1");
        
        // INSERT ... SELECT that clones one composition row. Parameters are 1 new row ID, 2 new
        // change, 3 source text and 4 old row ID. LATEST is written as 0, SOURCE_ID and
        // SOURCE_CLASS take the row's own OBJECT_ID and OBJECT_CLASS, ORIG_ROW_ID takes the old
        // id, and all other columns are copied unchanged.
        insertStr1.append("insert into material_declaration_map(id, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
        		.append("MATERIAL_DECLARATION_ID, MATERIAL_DECLARATION_CLASS, WEIGHT, WEIGHT_UOM, NORMALIZED_WEIGHT, ")
        		.append("EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE, CALCULATED_COMPLIANCY, DECLARED_COMPLIANCY, RESULT_COMPLIANCY, ")
        		.append("CALCULATED_WEIGHT, CALCULATED_UOM, NORMALIZED_CALC_WEIGHT, EXEMPTIONS, SUPPLIER_ID, SPECIFICATION_ID, ")
        		.append("SPEC_NAME, SOURCE_ID, SOURCE_CLASS, CALCULATED_DATE, ACTIVE, LATEST, VISIBLE, ")
        		.append("date01, date02, date03, date04, date05, ")
        		.append("list01, list02, list03, list04, list05, ")
        		.append("numeric01, numeric02, numeric03, numeric04, numeric05, ")
                .append("text01, text02, text03, text04, text05, expiration_date,")
                .append("date06, date07, date08, date09, date10, ")
                .append("list06, list07, list08, list09, list10, ")
        		.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
                .append("text06, text07, text08, text09, text10, release_date, orig_row_id, ")
                .append("multilist01, multilist02, multilist03, multilist04, multilist05, ")
        		.append("COMPOSITION_TYPE, source_text, FMD_FLG, exclude_from_rollup) ")
        		.append("SELECT ?, OBJECT_ID, OBJECT_CLASS, ?, 	MATERIAL_DECLARATION_ID, MATERIAL_DECLARATION_CLASS, ")
        		.append("WEIGHT, WEIGHT_UOM, NORMALIZED_WEIGHT, EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE, ")
        		.append("CALCULATED_COMPLIANCY, DECLARED_COMPLIANCY, RESULT_COMPLIANCY, CALCULATED_WEIGHT, CALCULATED_UOM, ")
        		.append("NORMALIZED_CALC_WEIGHT, EXEMPTIONS, SUPPLIER_ID, SPECIFICATION_ID, SPEC_NAME, ")
        		.append("OBJECT_ID, OBJECT_CLASS, CALCULATED_DATE, ACTIVE, 0, VISIBLE, ")
        		.append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ")
        		.append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, ")
        		.append("TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, EXPIRATION_DATE, ")
                .append("date06, date07, date08, date09, date10, ")
        		.append("list06, list07, list08, list09, list10, ")
        		.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
        		.append("text06, text07, text08, text09, text10, release_date, id, ")
        		.append("multilist01, multilist02, multilist03, multilist04, multilist05, ")
        		.append("COMPOSITION_TYPE, ?, FMD_FLG, exclude_from_rollup ")
        		.append(" FROM MATERIAL_DECLARATION_MAP WHERE ID = ?");
        
        // Clones one substance row. Parameters are 1 new row ID, 2 new change, 3 new composition
        // ID and 4 old row ID. LATEST is written as 0, ACTIVE as 1 and ORIG_ROW_ID as the old id.
        insertStr2.append(" INSERT INTO SUBSTANCE_MAP ( ")
        		.append("id, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, SUBSTANCE_ID, SUBSTANCE_CLASS, ")
        		.append("FLAGS, MASS, UOM, MASS_PPM, COMPLIANCY, MATERIAL_DECL_ID, ")
        		.append("SUPPLIER_ID, VISIBLE, RESTRICTED, THRESHOLD_PPM, THRESHOLD_MASS, ")
        		.append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ")
        		.append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05,")
        		.append("LATEST, VERSION_DATE, NORMALIZED_MASS, THRESHOLD_NORMALIZED_MASS, THRESHOLD_UOM, PROCESSED, ")
        		.append("CONV_FACTOR, PARENT_ID, PARENT_CLASS, PARENT_CHANGE, ")
        		.append("SUBSTANCE_NAME, CAS_NUMBER, ")
        		.append("EXEMPTIONS, COMPOSITION_ID, RESULT_COMPLIANCY, CALCULATED_COMPLIANCY, CALCULATED_PPM, CALCULATED_MASS,")
        		.append("CALCULATED_UOM, NORMALIZED_CALC_MASS, EXPIRATION_DATE, ")
                .append("date06, date07, date08, date09, date10, ")
        		.append("list06, list07, list08, list09, list10, ")
        		.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
        		.append("text06, text07, text08, text09, text10, ACTIVE, child_id, child_level, ORIG_ROW_ID, ")
        		.append("multilist01, multilist02, multilist03, multilist04, multilist05, ")
        		.append("INTENTIONLY_ADD_FLG, D_REG_INTENTIONLY_ADD_FLG, RESULT_PPM, RESULT_MASS, RESULT_UOM, NORMALIZED_RESULT_MASS )")
        		.append("SELECT ?, OBJECT_ID, OBJECT_CLASS, ?, SUBSTANCE_ID, SUBSTANCE_CLASS, ")
        		.append("FLAGS, MASS, UOM, MASS_PPM, COMPLIANCY, MATERIAL_DECL_ID, ")
        		.append("SUPPLIER_ID, VISIBLE, RESTRICTED, THRESHOLD_PPM, THRESHOLD_MASS, ")
        		.append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05, ")
        		.append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05,")
        		.append("0, VERSION_DATE, NORMALIZED_MASS, THRESHOLD_NORMALIZED_MASS, THRESHOLD_UOM, PROCESSED, ")
        		.append("CONV_FACTOR, PARENT_ID, PARENT_CLASS, PARENT_CHANGE, ")
        		.append("SUBSTANCE_NAME, CAS_NUMBER, ")
        		.append("EXEMPTIONS, ?, RESULT_COMPLIANCY, CALCULATED_COMPLIANCY, CALCULATED_PPM, CALCULATED_MASS,")
        		.append("CALCULATED_UOM, NORMALIZED_CALC_MASS, EXPIRATION_DATE, ")
                .append("date06, date07, date08, date09, date10, ")
        		.append("list06, list07, list08, list09, list10, ")
        		.append("numeric06, numeric07, numeric08, numeric09, numeric10, ")
        		.append("text06, text07, text08, text09, text10, 1, child_id, child_level, id, ")
        		.append("multilist01, multilist02, multilist03, multilist04, multilist05, ")
        		.append("INTENTIONLY_ADD_FLG, D_REG_INTENTIONLY_ADD_FLG, RESULT_PPM, RESULT_MASS, RESULT_UOM, NORMALIZED_RESULT_MASS ")
        		.append(" FROM SUBSTANCE_MAP WHERE ID = ?");
        
        StringBuffer updateStr = new StringBuffer();
        // Run after both copies; it stamps PARENT_CHANGE with the new change on the new substance
        // rows whose parent is the item itself.
        updateStr.append("UPDATE SUBSTANCE_MAP ")
        		.append("SET PARENT_CHANGE = ? ")
        		.append("WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ? AND PARENT_ID = OBJECT_ID");
        
        try
        {        	
        	String stringName = null;
        	conn = getConnection();
        	ps1 = new BatchedPreparedStatement(size, conn.prepareStatement(selectStr1.toString()));
        	ps2 = conn.prepareStatement(insertStr1.toString());
        	int count_ps2 = 0;
        	// Item IDs go in as Long objects to match the placeholder collection handed to
        	// setCollection.
        	List itemIdCollection = new ArrayList(itemIDs.size());
        	for (int i = 0; i < itemIDs.size(); i++)
        	{
        		CMObjectID itemID = (CMObjectID)itemIDs.get(i);
        		itemIdCollection.add(new Long(itemID.getObjectID()));        		
        	}
        	ps1.setCollection(1, itemIdCollection);

        	rset1 = ps1.executeQuery();
            List compositionIDs = new ArrayList();
        	while(rset1.next())
        	{
        		int compositionID = rset1.getInt(1);
        		int itemId = rset1.getInt(2);
        		// May be null when the map has no entry for this item; the value is still bound as
        		// source_text.
        		stringName = (String)sourceTexts.get(new Long(itemId));

        		// Kept as Long so it can be fed straight into the substance select's IN clause.
        		compositionIDs.add(new Long(compositionID));
        		
        		// One fresh ID per copied composition; the same value is stored in the map and
        		// bound as the new row's id.
        		int newCompositionID = IDGenerator.getID(1);
        		oldCompositionIdToNewCompositionIdMap.put(compositionID, newCompositionID);
        		ps2.setInt(1, newCompositionID);
        		ps2.setInt(2, changeId);
        		ps2.setString(3, stringName);
        		ps2.setInt(4, compositionID);
        		ps2.addBatch();
        		count_ps2++;
        		
        		// Flushes every 200 queued inserts so a single batch does not grow without limit.
        		if(count_ps2 >= 200)
                {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count_ps2 = 0;
                }
        	}
        	
        	// Sends the remainder; for example 450 rows give two flushes of 200 inside the loop
        	// and one of 50 here.
        	if(count_ps2>0)
            {
                ps2.executeBatch();
                ps2.clearBatch();
                count_ps2 = 0;
            }
        	
        	//copy substance
        	if (compositionIDs.size() > 0)
        	{
    	        size = compositionIDs.size();
    	        if (size > BATCH_SELECT_SIZE)
    	        {
    	            size = BATCH_SELECT_SIZE;
    	        }
	        	// The leading space in " COMPOSITION_ID" keeps it apart from "WHERE", which has no
	        	// trailing space. Old substance rows are selected by composition alone, with no
	        	// LATEST or ACTIVE filter.
	        	selectStr2.append("SELECT ID, COMPOSITION_ID FROM SUBSTANCE_MAP WHERE")
	        					.append(SQLHelper.prepareInClause(" COMPOSITION_ID", size));    		
    	    	ps3 = new BatchedPreparedStatement(size, conn.prepareStatement(selectStr2.toString())); 
            	ps4 = conn.prepareStatement(insertStr2.toString());
	        	int count_ps4 = 0;
	        	ps3.setCollection(1, compositionIDs);
	        	rset2 = ps3.executeQuery();
	        	while(rset2.next())
	        	{
	        		int subsMapID = rset2.getInt(1);
	        		int compositionID = rset2.getInt(2);
	        		
	        		// Every COMPOSITION_ID returned came from compositionIDs, and each of those
	        		// was put into the map in the first loop, so a match is found here.
	        		int newCompositionID = oldCompositionIdToNewCompositionIdMap.get(compositionID);
	        		int newSubsMapID = IDGenerator.getID(1);
	        		
	        		ps4.setInt(1, newSubsMapID);
	        		ps4.setInt(2, changeId);
	        		ps4.setInt(3, newCompositionID);
	        		ps4.setInt(4, subsMapID);
	        		ps4.addBatch();
	        		count_ps4++;
	        		
	        		if(count_ps4 >= 200)
	                {
	                    ps4.executeBatch();
	                    ps4.clearBatch();
	                    count_ps4 = 0;
	                }	        		
	        	}
	        	if(count_ps4>0)
	            {
	                ps4.executeBatch();
	                ps4.clearBatch();
	                count_ps4 = 0;
	            }
        	}
        	
        	// The update loop sends one row per item, with the change bound twice: once as the new
        	// PARENT_CHANGE and once to select rows of that change.
        	ps5 = conn.prepareStatement(updateStr.toString());
        	int count_ps5 = 0;
        	for (int i = 0; i < itemIDs.size(); i++)
        	{
        		CMObjectID itemID = (CMObjectID)itemIDs.get(i);
        		int index = 1;
        		ps5.setInt(index++, changeId);        		
        		ps5.setInt(index++, itemID.getObjectID());
        		ps5.setInt(index++, changeId);
        		ps5.addBatch();
        		count_ps5++;
        		
        		if(count_ps5 >= 200)
                {
                    ps5.executeBatch();
                    ps5.clearBatch();
                    count_ps5 = 0;
                }
        	}
        	
        	if(count_ps5>0)
            {
                ps5.executeBatch();
                ps5.clearBatch();
                count_ps5 = 0;
            }        	
			
        }
        catch (SQLException e)
        {
            // SQL failures are wrapped, and the flex copy below is then not run.
            throw new CMAppException(e);
        }
        finally
        {
          // Each statement is released separately; the connection is handed over only with ps1,
          // the last call.
          releaseResources(null, ps5, null);
        	releaseResources(null, ps3, rset2);
        	releaseResources(null, ps4, null);
        	releaseResources(null, ps2, null);
        	releaseResources(conn, ps1, rset1);
        }
        // Runs after the connection is released, and only when no exception was thrown; it relies
        // on the new rows already carrying ORIG_ROW_ID.
        copyFlexValuesForNewRev(itemIDs, changeId);
	}
    
    /**
     * For each object, two INSERT ... SELECT statements copy non-null flex text from the old
     * composition rows and the old substance rows to their copies in the new change, joining on
     * orig_row_id. The new flex row takes the object ID and class as id and class and the new map
     * row ID as row_id. Only ACTIVE rows of the new change are matched.
     */
    private void copyFlexValuesForNewRev(List objIds, int newChangeId) throws CMAppException
    {
    	Connection conn = null;
    	PreparedStatement ps = null;
    	PreparedStatement ps2 = null;
    	
    	StringBuffer copyCompFlex = new StringBuffer();
    	copyCompFlex.append("insert into agile_flex (id, class, row_id, text, attid) (")
    				.append(" select b.object_id, b.object_class, b.id, a.text, a.attid")
    				.append(" from 	agile_flex a, material_declaration_map b")
    				.append(" where b.object_id = ? and b.object_change = ? and b.active = 1 and a.row_id = b.orig_row_id")
    				.append(" and a.text is not null)");
    	
    	StringBuffer copySubsFlex = new StringBuffer();
    	copySubsFlex.append("insert into agile_flex (id, class, row_id, text, attid) (")
    				.append(" select b.object_id, b.object_class, b.id, a.text, a.attid")
    				.append(" from 	agile_flex a, substance_map b")
    				.append(" where b.object_id = ? and b.object_change = ? and b.active = 1 and a.row_id = b.orig_row_id")
    				.append(" and a.text is not null)");
    	
    	try
    	{
    		conn = getConnection();
    		ps = conn.prepareStatement(copyCompFlex.toString());
    		int count = 0;
    		
    		ps2 = conn.prepareStatement(copySubsFlex.toString());
    		int count2 = 0;
    		
    		for (int i = 0; i < objIds.size(); i++)
    		{
    			CMObjectID objId = (CMObjectID)objIds.get(i);
    			
    			ps.setInt(1, objId.getObjectID());
    			ps.setInt(2, newChangeId);
                ps.addBatch();
                count++;
                // Flushes once more than 200 statements are queued, so a full batch here holds
                // 201.
                if (count > 200)
                {
                    ps.executeBatch();
                    ps.clearBatch();
                    count = 0;
                }        			
    			
    			ps2.setInt(1, objId.getObjectID());
    			ps2.setInt(2, newChangeId);
                ps2.addBatch();
                count2++;
                if (count2 > 200)
                {
                    ps2.executeBatch();
                    ps2.clearBatch();
                    count2 = 0;
                }       			
    			
    		}
    		
    		if (count > 0)
    		{
    			ps.executeBatch();
        		ps.clearBatch();
        		count = 0;
    		}
    		
    		if (count2 > 0)
    		{
    			ps2.executeBatch();
        		ps2.clearBatch();
        		count2 = 0;
    		}
    		
    	}
    	catch(Exception e)
    	{
    		// Any exception, not only SQLException, is converted into a CMAppException.
    		throw CMAppException.convertException(e);
    	}
    	finally
    	{
    		// Both calls pass the same connection.
    		releaseResources(conn, ps, null);
    		releaseResources(conn, ps2, null);
    	}
    }
    
    /**
     * Marks the rows of the given change as no longer latest and makes the
     * rows of the previous change latest again.
     *
     * @param itemId
     * @param changeId
     * @param prevChgId
     *
     * @throws CMAppException
     */
    public void unReleaseChgSubstance(int itemId, int changeId, int prevChgId) throws CMAppException
    {
    	LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
    	if (!keySrv.isPGCLicensed()) return;
    	
    	PreparedStatement ps = null;
        Connection conn = null;
        StringBuffer sql0 = new StringBuffer();
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        StringBuffer sql3 = new StringBuffer();
        // The order matters. First the change's rows stop being latest. Then the active
        // compositions of the previous change become latest. Finally sql3 marks latest the
        // substance rows whose composition is now latest for the previous change.
        sql0.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 0 WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ? AND LATEST = 1");
        sql1.append("UPDATE SUBSTANCE_MAP SET LATEST = 0 WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ? AND LATEST = 1");
        sql2.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 1 WHERE OBJECT_ID = ? and OBJECT_CHANGE = ? AND ACTIVE = 1");
        // The subquery reads LATEST = 1 on the previous change's compositions, so it only finds
        // them after sql2 has run.
        sql3.append("UPDATE SUBSTANCE_MAP SET LATEST = 1 WHERE COMPOSITION_ID IN ")
        	.append("(SELECT ID FROM MATERIAL_DECLARATION_MAP WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ? AND LATEST = 1)");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql0.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            
            // Each statement is closed before ps is reused; the last one is closed by
            // releaseResources in finally.
            ps.close();
            ps = conn.prepareStatement(sql1.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            
            ps.close();
            ps = conn.prepareStatement(sql2.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, prevChgId);
            ps.executeUpdate();
            
            ps.close();
            ps = conn.prepareStatement(sql3.toString());
            ps.setInt(1,itemId);
            ps.setInt(2,prevChgId);
            ps.executeUpdate();
            
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
        	releaseResources(conn, ps, null);
        }
    }
    
    
    /**
     * Deletes the compositions, substances and their flex values of the
     * given item and change.
     *
     * @param itemId
     * @param changeId
     *
     * @throws CMAppException
     */
    public void deleteAISubstance(int itemId, int changeId) throws CMAppException
    {
    	LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
    	if (!keySrv.isPGCLicensed()) return;
    		
    	PreparedStatement ps = null;
        Connection conn = null;
        StringBuffer sql1 = new StringBuffer();
        StringBuffer sql2 = new StringBuffer();
        StringBuffer sql3 = new StringBuffer();
        StringBuffer sql4 = new StringBuffer();
        
        // Flex rows are deleted first because their subqueries find the row IDs through the map
        // rows; deleting the map rows first would leave those flex rows unmatched.
        sql3.append("DELETE AGILE_FLEX WHERE ROW_ID IN (SELECT ID FROM SUBSTANCE_MAP WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ?)");
        sql4.append("DELETE AGILE_FLEX WHERE ROW_ID IN (SELECT ID FROM MATERIAL_DECLARATION_MAP WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ?)");
        // Removes every row of the item and change, whatever its LATEST or ACTIVE flag.
        sql1.append("DELETE SUBSTANCE_MAP WHERE OBJECT_ID = ? and OBJECT_CHANGE = ?");
        sql2.append("DELETE MATERIAL_DECLARATION_MAP WHERE OBJECT_ID = ? AND OBJECT_CHANGE = ?");
        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql3.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            ps.close();
            
            ps = conn.prepareStatement(sql4.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            ps.close();
            
            ps = conn.prepareStatement(sql1.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            ps.close();
            
            ps = conn.prepareStatement(sql2.toString());
            ps.setInt(1, itemId);
            ps.setInt(2, changeId);
            ps.executeUpdate();
            
        }
        catch (SQLException e)
        {
            throw new CMAppException(e);
        }
        finally
        {
        	releaseResources(conn, ps, null);
        }
    }
    
    
    
    /**
     * Attributes that are saved by custom code instead of the standard save set.
     */
    public boolean attCustomSaveAs(IClientContext hContext, 
    		                       CMObjectID id, 
    		                       int attID,
                                   String savingTableName)
    {
        // 2000004163 is also the ID that getSupplierAttrID returns, so the supplier attribute is
        // saved by custom code.
        switch (attID)
	    {
	        case 2000002152:
	        case 2000004163:
	        return true;
	        default:
	            return super.attCustomSaveAs(hContext, id, attID, savingTableName);
	    }
    }
    
    
    /**
     * Fixed attribute IDs. getSubstanceAttrID, getSpecAttrID and getChildLevelAttrID return IDs
     * that attCustomLoader also sends to custom loading.
     */
    public int getSpecAttrID()
    {
    	return 2000002293;
    }
    
    public int getSubstanceAttrID()
    {
        return 2000002279;
    }
    
    public int getSubstanceClassAttrID()
    {
        return 2000001376;
    }

    public int getSubstanceTypeAttrID()
    {
        return 2000001537;
    }
    
    public int getSupplierAttrID()
    {
        return 2000004163;
    }
    
    
    /***
     * Return Attribute Substance Name;
     * @return
     */
    protected int getSubstanceNameAttrID(){
    	return 2000001535;
    }

    public int getChildLevelAttrID()
    {
    	return 2000005410;
    }
    
    
    public int getCalculatedMassAttrID(){
    	return 2000002478;
    }
    
    
    /**
     * Calculated PPM attribute.
     */
    public int getCalculatedPPMAttrID() {
    	return 2000001388;
    }
    
    
    public int getCalculatedCompliancyAttrID(){
    	return 2000001385;
    }
    
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
    {
    	// Three of these IDs match getSubstanceAttrID, getSpecAttrID and getChildLevelAttrID. The
    	// other two are listed here only, and every remaining ID falls through to the base class.
    	switch( attID )
	    {
    		case 2000002279:
    		case 2000002293:
    		case 2000005410:
    		case 2000011076:
    		case 2000011080:
	    		return true;
	
	        default:
	            return super.attCustomLoader(hContext, id, attID);
	    }
    	
    }
    
    
    public int getCompositionID(IClientContext hContext, CMObjectID objID) throws CMAppException{
    	// The cached object is fetched by the ID's key and cast to ItemCache, so the ID must refer
    	// to an item.
    	ItemCache objCache = (ItemCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
    	return objCache.getCompositionID();
    }


    @Override
    protected boolean isMatSubsTable(int tableID) {
    	// Only table ID 22 counts as the material/substance table for this DAO.
    	return tableID == 22;
    }
    
    /**
	 * No additional load criteria.
	 */
	protected String getAdditionalLoadCriteria()
	{
		return "";
	}
	
	/**
	 * Returns the substance ID and class of each SUBSTANCE_MAP row of the object, with one IDName
	 * per row, so a substance may appear more than once. The connection comes from SQLHelper
	 * rather than the inherited getConnection, and SQL errors are thrown unwrapped.
	 */
	public List getAffectedSubstance(CMObjectID objectid,int object_chagne) throws SQLException
	{
		Connection con = null ;
		PreparedStatement ps = null ;
		ResultSet rset = null ;
		StringBuffer sql = new StringBuffer() ;
		IDName pValue = null;
		List lst = new ArrayList();
		sql.append("SELECT SUBSTANCE_ID,SUBSTANCE_CLASS FROM SUBSTANCE_MAP WHERE OBJECT_ID=? ");
		// A change of 0 leaves out the change filter, so rows from all changes of the object are
		// returned.
		if(object_chagne != 0)
		{
			sql.append("AND OBJECT_CHANGE=?");			
		}
		try
		{
			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, objectid.getObjectID());
			// Must use the same condition as the SQL text so the number of bound parameters
			// matches the placeholders.
			if(object_chagne != 0)
			{
				ps.setInt(2, object_chagne);
			}
			
			rset = ps.executeQuery();
			while(rset.next())
			{
				int i=1 ;
				pValue = new IDName();
				pValue.setID(rset.getInt(i++));
				pValue.setClassID(rset.getInt(i++));
				lst.add(pValue);
			}
		}
		finally
		{
			// Closes connection, statement and result set even when the query fails; an empty
			// result gives an empty list.
			BaseSQLHelper.close(con,ps,rset);
		}
		return lst;
	}
}
