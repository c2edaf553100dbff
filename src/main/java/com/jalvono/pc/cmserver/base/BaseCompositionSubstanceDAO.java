/*
 * Reads and writes the SUBSTANCE_MAP rows that make up a material or part composition: a tree in
 * which a row's PARENT_ID points at its parent's CHILD_ID, CHILD_LEVEL counts depth and
 * COMPOSITION_ID ties the row to a MATERIAL_DECLARATION_MAP row. Loading queries the rows of one
 * object and rebuilds the tree depth-first into a cache table. Inserting first checks the child's
 * class against its parent row or against the composition type, then copies the inherited columns
 * from the parent with an INSERT...SELECT. Subclasses supply attribute IDs and hooks. Several bulk
 * helpers find rows that lack thresholds or conversion factors, working through row IDs in chunks
 * of 50.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Helper class to load material and part substances.
 */
public abstract class BaseCompositionSubstanceDAO extends BaseSubstanceDAO {
	// these values should be overridden by subclass
	public abstract int getSpecAttrID();
	/**
	 * The spec, substance and substance-class attribute IDs are among the attributes that
	 * attCustomLoader answers itself instead of passing them to the superclass.
	 */
	public abstract int getSubstanceAttrID();
	public abstract int getSubstanceClassAttrID();
	public abstract int getSubstanceTypeAttrID();
	/**
	 * The supplier and substance-type IDs, together with the spec ID, are the attributes that
	 * attCustomSave answers itself.
	 */
	public abstract int getSupplierAttrID();
	/**
	 * Attribute under which both load methods store each row's CHILD_LEVEL as a VOCellNumber.
	 */
	public abstract int getChildLevelAttrID();

	/**
	 * The three calculated attribute IDs select the mass cell (read as VOCellUom), the PPM cell
	 * (VOCellNumber) and the compliancy cell (VOCellListValue) that insertSubstanceRowsToPart
	 * copies into SUBSTANCE_MAP; a cell of another type raises ClassCastException there.
	 */
	public abstract int getCalculatedMassAttrID();
	public abstract int getCalculatedPPMAttrID();
	public abstract int getCalculatedCompliancyAttrID();
	protected abstract int getSubstanceNameAttrID();
	

	// these should be overridden by subclass
	public String getSubstanceTableName()
	{
		// Neither table-name getter is read in this class; the SQL here names SUBSTANCE_MAP,
		// SUBSTANCE_P2 and MATERIAL_DECLARATION_MAP directly.
		return null;
	}
	
	public String getSubstanceMapTableName()
	{
		return null;
	}

	/**
	 * Appended verbatim to loadTable's WHERE clause when no composition is selected. It must be
	 * empty or start with its own AND, and it must hold no placeholders, because loadTable binds
	 * no value for it.
	 */
	protected abstract String getAdditionalLoadCriteria();
	protected boolean shouldBeHidden(int attID)
	{
		return false;
	}
	/**
	 * Both load methods cast the result to BaseSubstanceRow, so an override must return that type
	 * or a subclass of it; both pass null flags.
	 */
	protected BaseRow newRow(int childID, int objID, int objClass, int attCtr, CMObjectFlags flags)
	{
		return new BaseSubstanceRow(attCtr, childID, objID, objClass, flags);
	}
	/**
	 * Empty hook; nothing in this class calls it.
	 */
	public void setValuesInRow(BaseRow row, int compositionID, int objClass)
	{
	};

	/**
	 * Loads all substances for a parent object (material or part) as a hierarchy.
	 * 
	 * @param context			Client context
	 * @param objectID			Parent object ID
	 * @return the loaded table
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
	{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		// The columns come from setupAttList before any query, so even the early return below
		// yields a table that has columns but no rows.
		BaseCacheVOTable table = createVOTable();
		setupAttList(context, objectID, table);
		// attList fixes the width of every row (attCtr) and the order in which loadAttValues reads
		// the attribute columns from the result set.
		int[] attList = table.getAttIDList();
		int attCtr = attList.length;
		
		List rows = new ArrayList();

		int subsID = 0, subsRowID = 0, rowID = 0, subsClass = 0, subsSubclass = 0;
		int parentClass = 0, parentID= 0, childID = 0, childLevel = 0;
		int partID = 0, partClass = 0, partChange = 0;
		// Stays -1 until the first row is fetched; because rows are sorted by level, it then holds
		// the smallest level in the result.
		int firstChildLevel = -1;
		int rowCompositionID = 0;
		int i = 2;

		// The context carries the selected parent row. A value of -1 means there is nothing to
		// load, 0 means every composition of the object, and a positive value is either a
		// composition row ID or a SUBSTANCE_MAP row ID.
		int compositionID = context.getSubsParentRowId();
		if (compositionID == -1)
			return table;

		int parentMaterialID = 0;
		if (compositionID > 0){
			// If a SUBSTANCE_MAP row with this ID has a composition, the ID names a substance row.
			// Its composition becomes the filter and the row itself becomes the start of the
			// hierarchy. Otherwise 0 comes back and the ID is kept as a composition ID.
			int subsCompID = this.getSubstanceCompositionID(compositionID);
			if (subsCompID != 0){
				// this is a substance type load with substance parent id
				parentMaterialID = compositionID;
				compositionID = subsCompID;
			}
			// else, this is a material type load(full load) with material parent id
		}

		StringBuffer sql = new StringBuffer();
		// The first 13 columns are fixed and read by position below. The attribute columns from
		// genSelectColumnList follow from position 14, where loadAttValues reads them, so both
		// must use the same attribute order.
		sql.append("SELECT A.ID, B.SUBSTANCE_ID, B.SUBSTANCE_CLASS, A.SUBCLASS, B.ID, B.PARENT_ID, B.PARENT_CLASS, B.CHILD_ID, B.CHILD_LEVEL, ")
			.append("B.OBJECT_ID, B.OBJECT_CHANGE, B.OBJECT_CLASS, B.COMPOSITION_ID ")
			.append(genSelectColumnList(context, objectID, table));
		// The spec table C is joined only when the generated column list refers to C.SPEC_NAME;
		// indexOf > 0 is enough, since the text starts with SELECT and cannot hold that name at
		// position 0.
		boolean hasSpec = sql.toString().indexOf("C.SPEC_NAME") > 0;
		if (hasSpec){
			// The Oracle (+) outer join keeps map rows whose SUBSTANCE_ID has no SUBSTANCE_P2 row;
			// their A columns come back NULL, which getInt reads as 0.
			sql.append(" FROM SUBSTANCE_P2 A, SUBSTANCE_MAP B, MATERIAL_DECLARATION_MAP C ")
				.append("WHERE B.SUBSTANCE_ID = A.ID(+) AND B.").append(getObjectColumnName()).append(" = ? ");
			if (compositionID == 0){
				// substance type load, and full load with no parent id
				sql.append(" AND B.COMPOSITION_ID = C.ID ");
				sql.append(this.getAdditionalLoadCriteria());
			}
			// With a selected composition, C is pinned to that same composition, so compositionID
			// is bound twice.
			if (compositionID != 0){
				sql.append(" AND B.COMPOSITION_ID = ? ");
				sql.append(" AND C.ID = ? ");				
			}		
		}
		else{
			// The same outer join in ANSI form; without the spec join the composition filter needs
			// only one parameter.
			sql.append(" FROM SUBSTANCE_MAP B ")
			.append("LEFT OUTER JOIN SUBSTANCE_P2 A ON B.SUBSTANCE_ID = A.ID ")
			.append("WHERE B.").append(getObjectColumnName()).append(" = ? ");
			if (compositionID == 0){
				// substance type load, and full load with no parent id
				sql.append(this.getAdditionalLoadCriteria());
			}
			if (compositionID != 0){
				// a specific composition has been selected
				sql.append(" AND B.COMPOSITION_ID = ? ");			
			}
		}
		// For a substance-row load, START WITH picks the rows whose PARENT_ID equals the given ID,
		// and CONNECT BY adds every descendant by linking each child's PARENT_ID to its parent's
		// CHILD_ID. Without hierarchies only those direct children are read.
		if (parentMaterialID > 0){
			if (this.loadHierarchies())
				sql.append(" START WITH B.PARENT_ID = ? CONNECT BY PRIOR CHILD_ID = PARENT_ID ");
			else
				sql.append(" AND B.PARENT_ID = ? ");
		}
		else{
			// With no substance row selected and no hierarchies, only the top-level rows
			// (CHILD_LEVEL 0) are read.
			if (!loadHierarchies())
				sql.append(" AND B.CHILD_LEVEL = 0 ");
		}
		// Sorting by level first puts the smallest level in the first fetched row. Sorting by name
		// then fixes the sibling order that the per-level lists keep.
		sql.append(" ORDER BY B.CHILD_LEVEL ASC, B.SUBSTANCE_NAME ASC");
		try{
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			// The bind order follows the placeholders appended above: object ID, composition ID,
			// the composition ID again for C.ID when the spec table is joined, then the substance
			// row. For example, a spec join with composition 12 and substance row 40 binds
			// (object, 12, 12, 40).
			i = 1;
			ps.setInt(i++, objectID.getObjectID());
			if (compositionID > 0)
				ps.setInt(i++, compositionID);
			if (hasSpec && compositionID > 0)
				ps.setInt(i++, compositionID);
			if (parentMaterialID > 0)
				ps.setInt(i++, parentMaterialID);
			rset = ps.executeQuery();
			BaseSubstanceRow row = null;
			while (rset.next()){
				// The fixed columns are read by position, which leaves i at 14 for loadAttValues.
				i = 1;
				subsRowID = rset.getInt(i++);
				subsID = rset.getInt(i++);
				subsClass = rset.getInt(i++);
				subsSubclass = rset.getInt(i++);
				rowID = rset.getInt(i++);
				parentID = rset.getInt(i++);
				parentClass = rset.getInt(i++);
				childID = rset.getInt(i++);
				childLevel = rset.getInt(i++);
				if (firstChildLevel == -1)
					firstChildLevel = childLevel;
				partID = rset.getInt(i++);
				partChange = rset.getInt(i++);
				partClass = rset.getInt(i++);
				rowCompositionID = rset.getInt(i++);
				
				row = (BaseSubstanceRow) newRow(rowID, subsID, subsClass, attCtr, null);
				// A subclass of 0, as read from a NULL A.SUBCLASS, leaves the row's subclass
				// unset.
				if (subsSubclass > 0)
					row.setObjSubClass(subsSubclass);
				row.setColumnInfo(table.getColumnInfo());
				row.setValueByAtt(this.getChildLevelAttrID(), new VOCellNumber(childLevel));
				// Attribute values are read against the object's subclass, or against its class
				// when it has no subclass, as resolved by getSubclassOrClass.
				this.loadAttValues(context, row, rset, i, this.getSubclassOrClass(objectID), attList);
				row.setParentID(parentID);
				row.setParentClass(parentClass);
				row.setChildID(childID);
				row.setChildLevel(childLevel);
				row.setObjectID(partID);
				row.setRelatedObjectClass(partClass);
				row.setObjectChangeID(partChange);
				row.setCompositionID(rowCompositionID);
				// For the four object classes listed, the owning object is recorded as the row's
				// single source object; rows of other classes get no source.
				if (partClass == 10000 || partClass == 9000 ||
					partClass == 1483 || partClass == 2000004409)
				{
					CMObjectID[] sourceIds = {new CMObjectID(partClass, partID)};
					row.setSourceObjects(sourceIds);
				}
				rows.add(row);
			}
		}
		catch(SQLException e){
			throw CMAppException.convertException(e);
		}
		finally{
			// Released before loadPartInfo and the tree building, neither of which reads the
			// result set.
			releaseResources(conn, ps, rset);
		}
		
		// Subclass hook that may enrich the fetched rows before they are ordered into the table;
		// the default does nothing.
		loadPartInfo(context, table, rows, objectID);		

		// group the rows by child level
		Map map = new HashMap();
		List lst = null;
		BaseSubstanceRow row = null;
		Iterator it = rows.iterator();
		// Rows are bucketed by CHILD_LEVEL under Integer keys. Each bucket keeps the fetch order,
		// so siblings stay sorted by name.
		while (it.hasNext()){
			row = (BaseSubstanceRow) it.next();
			childLevel = row.getChildLevel();
			lst = (List) map.get(new Integer(childLevel));
			if (lst == null){
				lst = new ArrayList(4);
				map.put(new Integer(childLevel), lst);
			}
				lst.add(row);
		}

		// The rows at the smallest fetched level are the roots. An empty result leaves
		// firstChildLevel at -1, which matches no bucket, so the table is returned without rows.
		lst = (List) map.get(new Integer(firstChildLevel));
		if (lst == null)
			return table;
		
		int nextLevel = firstChildLevel + 1;
		Iterator it1 = lst.iterator();
		// Each root is appended, then its subtree depth-first. Example: root M has CHILD_ID 5;
		// level-1 rows S1 (PARENT_ID 5, CHILD_ID 7) and S2 (PARENT_ID 5, CHILD_ID 8); level-2 row
		// X has PARENT_ID 7. The table becomes M, S1, X, S2. A row whose PARENT_ID matches no row
		// one level up is never appended.
		while (it1.hasNext()){
			row = (BaseSubstanceRow) it1.next();
			table.appendRow(row, false);
			addToTable(map, (List)map.get(new Integer(nextLevel)), nextLevel, row.getChildID(), table);
		}
		
		return table;
	}
	
	/*
     * drill down the levels starting from the given level
     */
    private void addToTable(Map map, List lst, int childLevel, int parentID, BaseCacheVOTable table) throws CMAppException
    {
    	// nothing at this level
    	if (lst == null || lst.isEmpty())
    		return;
    	
        BaseSubstanceRow row = null;
        Iterator it = lst.iterator();
        while (it.hasNext()){
        	row = (BaseSubstanceRow) it.next();
            // Only rows whose PARENT_ID equals the caller's CHILD_ID belong under it. The whole
            // bucket is scanned again for every parent, so the work grows with the number of
            // siblings times the number of parents.
            if (row.getParentID() != parentID)
            	continue;
            table.appendRow(row, false);
            int nextLevel = childLevel + 1;
            List childList = (List)map.get(new Integer(nextLevel));
            // The recursion is as deep as the tree; a missing or empty bucket at the next level
            // ends the branch.
            addToTable(map, childList, nextLevel, row.getChildID(), table);
        }
        return;
    }

    /**
     * Empty hook called by loadTable after its query; subclasses may add part details to the rows
     * here.
     */
    protected void loadPartInfo(IClientContext context, BaseCacheVOTable table, List rows, CMObjectID objID) throws CMAppException{};
    
    /**
     * Gets parent substance's class, or 0 if no such row exists (object is top-level).
     * 
     * @param rowID parent ID
     * @return substance class ID
     * @throws CMAppException
     */
    protected int getParentChemicalClass(int rowID) throws CMAppException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT SUBSTANCE_CLASS FROM SUBSTANCE_MAP WHERE ID = ?");
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, rowID);
            rs = ps.executeQuery();
            // A missing row returns 0; a NULL SUBSTANCE_CLASS also reads as 0 through getInt.
            if (!rs.next())
            	return 0;
            // class returned
            return rs.getInt(1);
        }
        catch(SQLException e){
        	throw CMAppException.convertException(e);
        }
        finally{
            releaseResources(conn, ps, rs);
        }        
    }
    
    /**
     * Gets the composition type of a composition row.
     * @param rowID composition row ID
     * @return composition type, or 0 if no such row exists
     * @throws CMAppException
     */
    protected int getCompositionType(int rowID) throws CMAppException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT COMPOSITION_TYPE FROM MATERIAL_DECLARATION_MAP WHERE ID = ?");
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, rowID);
            rs = ps.executeQuery();
            // The lookup is in MATERIAL_DECLARATION_MAP, not SUBSTANCE_MAP; a NULL type reads as
            // 0, the same as a missing row.
            if (!rs.next())
            	return 0;
            // compType returned
            return rs.getInt(1);
        }
        catch(SQLException e){
        	throw CMAppException.convertException(e);
        }
        finally{
            releaseResources(conn, ps, rs);
        }        
    }
    
    
    /**
     * Inserts a top-level (CHILD_LEVEL 0) row directly under a composition, after checking the
     * child class against the owning object's class and the composition type. The new row copies
     * OBJECT_* into both its object and parent columns, so its parent is the owning object itself.
     * It takes the composition row's ID as COMPOSITION_ID.
     */
    public void insertSubstanceRowToPart(IClientContext context, BaseSubstanceRow subsRow, RequestRow request, 
    		CMObjectID id, int compositionID, int compositionType) throws CMAppException
    {
    	// The attribute columns to save come from the row's full column list, not only from the
    	// changed attributes as in insertSubstanceRowToMaterial.
    	int[] attIDs = subsRow.getColumnInfo().getAttIDList();
    	int rowID = subsRow.getID();
    	int mdoID = 0;
		// For the seven object classes listed, the object's own ID becomes MATERIAL_DECL_ID, and
		// the composition's MATERIAL_DECLARATION_ID must equal it; for any other class mdoID stays
		// 0.
		if (id.getObjClass() == 2000002395 ||
			id.getObjClass() == 2000002339 ||
			id.getObjClass() == 2000005977 ||
			id.getObjClass() == 2000005735 ||
			id.getObjClass() == 2000002882 ||
			id.getObjClass() == 2000002423 ||
			id.getObjClass() == 2000002367)
			mdoID = id.getObjectID();
    	
    	int subsID = subsRow.getObjID();
    	int subsClass = subsRow.getObjClass();

    	int idClass = id.getObjClass();
    	// The checks run in order. The object class decides first, so composition type 2, 1 or 3
    	// is consulted only when the class is in neither list. With compositionType -1, which
    	// insertRow passes for most classes, an unlisted class is not checked at all.
    	if (idClass == 2000002395 ||
    		compositionType == 2){
    		// substances and substance groups are not allowed here
    		if (subsClass == 2000001018 ||
    			subsClass == 2000001119){
    			String strCompType = ADList.getListItemByID(2000007577, compositionType).getValue();
    			String subsClsName = ADNode.getNodeByID(2000001018).getName();
    			String subsGrpClsName = ADNode.getNodeByID(2000001119).getName();
    			throw new CMAppException(90213, PCMessagesI18N.PGC_COMPOSITION_TYPE_SUBSTANCE_NOT_MATCH, 
    					new Object[] {strCompType, subsClsName, subsGrpClsName});
    		}
    	}
    	else
    	if (idClass == 2000002339 ||
    		idClass == 2000005977 ||
    		idClass == 2000002882 ||
    		idClass == 2000002423 ||
    		idClass == 2000002367 ||
    		compositionType == 1){
        	// materials and specs are not allowed here
    		if (subsClass == 2000002445 ||
    			subsClass == 2000002467){
    			String strCompType = ADList.getListItemByID(2000007577, compositionType).getValue();
    			String matClsName = ADNode.getNodeByID(2000002445).getName();
    			String spClsName = ADNode.getNodeByID(2000002467).getName();
    			throw new CMAppException(90213, PCMessagesI18N.PGC_COMPOSITION_TYPE_SUBSTANCE_NOT_MATCH, 
    			new Object[] {strCompType, matClsName, spClsName});
    		}
    	}
    	else
    	if (compositionType == 3)
    		// this composition type takes no substances
			throw new CMAppException(90214, PCMessagesI18N.PGC_PART_COMPOSITION_NO_SUBSTANCE);

    	StringBuffer sql = new StringBuffer();
    	// The fixed placeholders bind row ID, substance ID, substance class, child ID,
    	// MATERIAL_DECL_ID and CHILD_LEVEL. The WHERE clause then binds mdoID and the composition
    	// ID. With mdoID 0 only compositions whose MATERIAL_DECLARATION_ID is NULL or 0 match, and
    	// if no composition matches, no row is inserted.
    	sql.append("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    	   .append("PARENT_ID, PARENT_CLASS, PARENT_CHANGE, SUBSTANCE_ID, SUBSTANCE_CLASS, CHILD_ID, MATERIAL_DECL_ID, SUPPLIER_ID, ")
    	   .append("COMPOSITION_ID, VISIBLE, CHILD_LEVEL, ACTIVE, LATEST ")
		   .append(genSaveColumnList(context, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592, 2000011084 ,
				   																	2000011085, 2000011086, 2000004718}))
    	   .append(") (select ?, B.OBJECT_ID, B.OBJECT_CLASS, B.OBJECT_CHANGE, ")
    	   .append("B.OBJECT_ID, B.OBJECT_CLASS, B.OBJECT_CHANGE, ")
    	   .append("?, ?, ?, ?, B.SUPPLIER_ID, ID, B.VISIBLE, ?, B.ACTIVE, B.LATEST ")
    	   .append(genSaveColumnValues(context, subsRow, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592, 2000011084 ,
					   																	2000011085, 2000011086, 2000004718}))
    	   .append(" FROM MATERIAL_DECLARATION_MAP B WHERE NVL(B.MATERIAL_DECLARATION_ID, 0) = ? AND B.ID = ?)");
		Connection conn = null;
		PreparedStatement ps = null;
    	try{
    		conn = this.getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		int i = 1;
    		ps.setInt(i++, rowID);
    		// A substance ID of 0 or less is stored as NULL rather than 0.
    		if (subsID > 0)
    			ps.setInt(i++, subsID);
    		else
    			ps.setNull(i++, Types.NUMERIC);

    		ps.setInt(i++, subsClass);
    		// for a substance, the substance ID is used as the child ID
    		if (subsClass == 2000001018)
    			ps.setInt(i++, subsID);
    		else
        		ps.setInt(i++, rowID);
    		// MATERIAL_DECL_ID is NULL unless the object is one of the seven classes checked
    		// above.
    		if (mdoID > 0)
    			ps.setInt(i++, mdoID);
    		else
    			ps.setNull(i++, Types.NUMERIC);
    			
    		ps.setInt(i++, 0);	// level
    		ps.setInt(i++, mdoID);
    		ps.setInt(i++, compositionID);
    		ps.executeUpdate();
    	}
    	catch(SQLException sqle){
    		throw CMAppException.convertException(sqle);
    	}
    	finally{
    		releaseResources(conn, ps, null);
    	}
    }
    
    /**
     * Batch form of the top-level insert, for many rows into one composition. No class or
     * composition-type checks run, and MATERIAL_DECL_ID and CHILD_LEVEL are fixed at 0. Instead of
     * generated attribute columns it writes a fixed set: name, calculated mass, its unit, the same
     * mass again as normalized calculated mass, calculated PPM and calculated compliancy. The
     * other attribute columns are NULL and EXEMPTIONS is an empty string.
     */
    public void insertSubstanceRowsToPart(IClientContext context, BaseSubstanceRow[] subsRows, CMObjectID id, 
    		int compositionID, int compositionType) throws CMAppException
    {
    	int batchSize = 50;
    	int ctr = 0;
    	BaseSubstanceRow subsRow = null;
    	StringBuffer sql = new StringBuffer();
    	sql.append("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    		.append("PARENT_ID, PARENT_CLASS, PARENT_CHANGE, SUBSTANCE_ID, SUBSTANCE_CLASS, CHILD_ID, MATERIAL_DECL_ID, SUPPLIER_ID, ")
    		.append("COMPOSITION_ID, VISIBLE, CHILD_LEVEL, ACTIVE, LATEST ")
    		.append(",SUBSTANCE_NAME, MASS, UOM, NORMALIZED_MASS, CALCULATED_MASS, CALCULATED_UOM, NORMALIZED_CALC_MASS, ")
    		.append(" MASS_PPM, CALCULATED_PPM, COMPLIANCY, CALCULATED_COMPLIANCY, EXEMPTIONS, ")
			.append("CONV_FACTOR, RESULT_COMPLIANCY, EXPIRATION_DATE, RESTRICTED, THRESHOLD_PPM, INTENTIONLY_ADD_FLG, RESULT_MASS, RESULT_UOM, ")
			.append("NORMALIZED_RESULT_MASS, RESULT_PPM, CAS_NUMBER, D_REG_INTENTIONLY_ADD_FLG")
    		.append(") (select ?, B.OBJECT_ID, B.OBJECT_CLASS, B.OBJECT_CHANGE, ")
    		.append("B.OBJECT_ID, B.OBJECT_CLASS, B.OBJECT_CHANGE, ")
    		.append("?, ?, ?, 0, B.SUPPLIER_ID, ID, B.VISIBLE, 0, B.ACTIVE, B.LATEST ")
    		.append(",?, NULL, NULL, NULL, ?, ?, ?, ")
    		.append("NULL,?, NULL, ?, '' ,")
    		.append("NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, ")
    		.append("NULL, NULL ")
    		.append(" FROM MATERIAL_DECLARATION_MAP B WHERE NVL(B.MATERIAL_DECLARATION_ID, 0) = 0 AND B.ID = "+compositionID+")");
		Connection conn = null;
		PreparedStatement ps = null;
    	try{
    		conn = this.getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		int idx = 0, i = 0, rowID = 0, mdoID = 0, subsID = 0, subsClass = 0;
    		// Each row binds ten parameters in this order: row ID, substance ID, class, child ID,
    		// name, calculated mass, unit ID, normalized mass, PPM and compliancy.
    		for (;idx < subsRows.length; idx++){
    			subsRow = subsRows[idx];
    			i = 1;
    			rowID = subsRow.getID();
    			mdoID = 0;
    			
    			subsID = subsRow.getObjID();
    			subsClass = subsRow.getObjClass();
    	
    			ps.setInt(i++, rowID);
        		if (subsID > 0)
        			ps.setInt(i++, subsID);
        		else
        			ps.setNull(i++, Types.NUMERIC);
    
        		ps.setInt(i++, subsClass);
        		// for a substance, the substance ID is used as the child ID
        		if (subsClass == 2000001018)
        			ps.setInt(i++, subsID);
        		else
        			ps.setInt(i++, rowID);

        		ps.setString(i++, subsRow.getSubstanceName());
        		
        		// Mass, unit and normalized mass all depend on this one cell having a value; if
        		// the cell is missing or empty, all three are NULL.
        		VOCellUom voVal = (VOCellUom)subsRow.getCellValueByAtt(this.getCalculatedMassAttrID());
        		if (voVal != null && voVal.getUOMValue() != null)
        			ps.setDouble(i++, voVal.getUOMValue());
        		else
        			ps.setNull(i++, Types.DOUBLE);
        		
        		if (voVal != null && voVal.getUOMValue() != null)
        			ps.setInt(i++, voVal.getUOMId());
        		else
        			ps.setNull(i++, Types.NUMERIC);
        		
        		if (voVal != null && voVal.getUOMValue() != null)
        			ps.setDouble(i++, voVal.getUOMValue());
        		else
        			ps.setNull(i++, Types.NUMERIC);
        		
        		voVal = null;
        		VOCellNumber ppm = (VOCellNumber)subsRow.getCellValueByAtt(this.getCalculatedPPMAttrID());                		
        		// PPM is bound as its string form, and the database converts it to a number.
        		if (ppm != null && ppm.getValueString() != null)
        			ps.setString(i++, ppm.getValueString());
        		else
        			ps.setNull(i++, Types.NUMERIC);
        		
        		ppm = null;
        		VOCellListValue calculatedCom = (VOCellListValue)subsRow.getCellValueByAtt(this.getCalculatedCompliancyAttrID());
        		// The compliancy string is parsed as an int; a non-numeric value throws
        		// NumberFormatException, which the SQLException handler does not catch.
        		if (calculatedCom != null && calculatedCom.getValueString() != null)
        			ps.setInt(i++, Integer.parseInt(calculatedCom.getValueString()));
        		else
        			ps.setNull(i++, Types.NUMERIC);
        		
            	calculatedCom = null;
    			ctr++;
    			// Rows are sent in batches of 50. For example, 120 rows run batches of 50 and 50
    			// inside the loop and a final batch of 20 after it.
    			ps.addBatch();
    			if (ctr == batchSize){
    				ps.executeBatch();
    				ps.clearBatch();
    				ctr = 0;
    			}										
    		}
    		if (ctr > 0){
    			ps.executeBatch();
    			ps.clearBatch();
    		}
    	}
    	catch (SQLException e){
    		throw CMAppException.convertException(e);
    	}
    	finally{
    		BaseSQLHelper.close(conn, ps, null);
    	}
    	return;
    }

	/**
	 * Inserts a child below an existing SUBSTANCE_MAP row once validateChildSubstance accepts its
	 * class. The INSERT...SELECT reads the parent row: the child's PARENT_ID is the parent's
	 * CHILD_ID, PARENT_CLASS is the parent's SUBSTANCE_CLASS and CHILD_LEVEL is one more. Object,
	 * declaration, supplier, composition and visibility are inherited. Only the request's changed
	 * attributes are saved.
	 */
	protected boolean insertSubstanceRowToMaterial(IClientContext context, BaseSubstanceRow subsRow, RequestRow request, 
			CMObjectID id, int parentRowID, int parentChemicalClass) throws CMAppException
    {
    	int[] attIDs = request.getDirtyAttrIDs();
    	int rowID = subsRow.getID();
    	id.getObjectID();
    	
    	int subsID = subsRow.getObjID();
    	int subsClass = subsRow.getObjClass();

    	// validate the child against its parent
    	validateChildSubstance(parentChemicalClass, subsClass);

    	StringBuffer sql = new StringBuffer();
    	sql.append("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    		.append("PARENT_ID, PARENT_CLASS, ")
    		.append("SUBSTANCE_ID, SUBSTANCE_CLASS, CHILD_ID, MATERIAL_DECL_ID, SUPPLIER_ID, COMPOSITION_ID, VISIBLE, CHILD_LEVEL ")
    		.append(genSaveColumnList(context, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592}))
    		.append(") (select ?, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    		.append("CHILD_ID, SUBSTANCE_CLASS, ?, ?, ?, MATERIAL_DECL_ID, SUPPLIER_ID, COMPOSITION_ID, VISIBLE, CHILD_LEVEL+1 ")
    		.append(genSaveColumnValues(context, subsRow, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592}))
    		.append(" FROM SUBSTANCE_MAP WHERE ID = ?)");
		Connection conn = null;
		PreparedStatement ps = null;
    	try{
    		conn = this.getConnection();
    		ps= conn.prepareStatement(sql.toString());
    		int i = 1;
    		ps.setInt(i++, rowID);
    		// As in the part insert, a substance ID of 0 or less becomes NULL.
    		if (subsID > 0)
    			ps.setInt(i++, subsID);
    		else
    			ps.setNull(i++, Types.NUMERIC);

    		ps.setInt(i++, subsClass);
    		// for a substance, the substance ID is used as the child ID
    		if (subsClass == 2000001018)
    			ps.setInt(i++, subsID);
    		else
        		ps.setInt(i++, rowID);
    		// The parent row ID binds the WHERE ID = ? that selects the row the child copies from.
    		ps.setInt(i++, parentRowID);
    		ps.executeUpdate();
    	}
    	catch(SQLException sqle){
    		throw CMAppException.convertException(sqle);
    	}
    	finally{
    		releaseResources(conn, ps, null);
    	}
    	return true;
    }
	
    /**
     * The same insert as the six-argument form, but its validation also rejects a child whose name
     * equals the parent's name, ignoring case; insertRow uses this form.
     */
    protected boolean insertSubstanceRowToMaterial(IClientContext context, BaseSubstanceRow subsRow, RequestRow request, 
			CMObjectID id, int parentRowID, int parentChemicalClass, String parentName) throws CMAppException
    {
    	int[] attIDs = request.getDirtyAttrIDs();
    	int rowID = subsRow.getID();
    	id.getObjectID();
    	
    	int subsID = subsRow.getObjID();
    	int subsClass = subsRow.getObjClass();
    	String subsName = subsRow.getSubstanceName();

    	// validate the child against its parent
    	validateChildSubstance(parentChemicalClass, parentName, subsClass, subsName);

    	StringBuffer sql = new StringBuffer();
    	sql.append("INSERT INTO SUBSTANCE_MAP (ID, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    		.append("PARENT_ID, PARENT_CLASS, ")
    		.append("SUBSTANCE_ID, SUBSTANCE_CLASS, CHILD_ID, MATERIAL_DECL_ID, SUPPLIER_ID, COMPOSITION_ID, VISIBLE, CHILD_LEVEL ")
    		.append(genSaveColumnList(context, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592}))
    		.append(") (select ?, OBJECT_ID, OBJECT_CLASS, OBJECT_CHANGE, ")
    		.append("CHILD_ID, SUBSTANCE_CLASS, ?, ?, ?, MATERIAL_DECL_ID, SUPPLIER_ID, COMPOSITION_ID, VISIBLE, CHILD_LEVEL+1 ")
    		.append(genSaveColumnValues(context, subsRow, id, "SUBSTANCE_MAP", attIDs, new int[]{2000002777, 2000002857, 2000004592}))
    		.append(" FROM SUBSTANCE_MAP WHERE ID = ?)");
		Connection conn = null;
		PreparedStatement ps = null;
    	try{
    		conn = this.getConnection();
    		ps= conn.prepareStatement(sql.toString());
    		int i = 1;
    		ps.setInt(i++, rowID);
    		if (subsID > 0)
    			ps.setInt(i++, subsID);
    		else
    			ps.setNull(i++, Types.NUMERIC);

    		ps.setInt(i++, subsClass);
    		// for a substance, the substance ID is used as the child ID
    		if (subsClass == 2000001018)
    			ps.setInt(i++, subsID);
    		else
        		ps.setInt(i++, rowID);
    		ps.setInt(i++, parentRowID);
    		ps.executeUpdate();
    	}
    	catch(SQLException sqle){
    		throw CMAppException.convertException(sqle);
    	}
    	finally{
    		releaseResources(conn, ps, null);
    	}
    	return true;
    }
    
    /**
     * Nesting rules by class ID: nothing may be added under 2000001018, only 2000001018 may go
     * under 2000001119, and only 2000001018 or 2000001119 may go under 2000002445. Any other
     * parent class passes unchecked.
     */
    private void validateChildSubstance(int parentClass, int childClass) throws CMAppException
    {
		if (parentClass == 2000001018){
			String subsClsName = ADNode.getNodeByID(2000001018).getName();
			String childClsName = ADNode.getNodeByID(childClass).getName();
			throw new CMAppException(90105, PCMessagesI18N.PGC_NO_CHILD_TO_SUBS, new Object[]{childClsName, subsClsName});
		}
		else
			if (parentClass == 2000001119 && childClass != 2000001018){
				// if parent is a group, the child must be a substance
				String sgClsName = ADNode.getNodeByID(2000001119).getName();
				String subsClsName = ADNode.getNodeByID(2000001018).getName();
				String childClsName = ADNode.getNodeByID(childClass).getName();
				throw new CMAppException(90093, PCMessagesI18N.PGC_ONLY_SUBS_TO_SG, new Object[]{childClsName, sgClsName, subsClsName});
			}
			else
				if (parentClass == 2000002445 && childClass != 2000001018 && childClass != 2000001119){
					// parent is a Material, the child can be substance or group
					String matClsName = ADNode.getNodeByID(2000002445).getName();
					String subsClsName = ADNode.getNodeByID(2000001018).getName();
					String sgClsName = ADNode.getNodeByID(2000001119).getName();
					String childClsName = ADNode.getNodeByID(childClass).getName();
					throw new CMAppException(90094, PCMessagesI18N.PGC_ONLY_SUBS_AND_SG_TO_MAT, new Object[]{childClsName, matClsName, subsClsName, sgClsName});
				}
    }
    
    /**
     * The name check comes first and applies only when both names are non-null. For example,
     * parent "Lead" and child "LEAD" fail with error 90223 before any class rule is tried. The
     * class rules that follow match the two-argument overload.
     */
    private void validateChildSubstance(int parentClass, String parentName, int childClass, String childName) throws CMAppException
    {
    	if (childName != null)
    	if (parentName != null && 
    			parentName.compareToIgnoreCase(childName) == 0){
			String subsClsName = ADNode.getNodeByID(2000001018).getName();
			String childClsName = ADNode.getNodeByID(childClass).getName();
			throw new CMAppException(90223, PCMessagesI18N.PGC_NO_CHILD_SUBSTANCE_ADD_TO_PARENT_WITH_SAME_NAME, 
					new Object[]{childClsName, childName});
    	}
    	
		if (parentClass == 2000001018){
			String subsClsName = ADNode.getNodeByID(2000001018).getName();
			String childClsName = ADNode.getNodeByID(childClass).getName();
			throw new CMAppException(90105, PCMessagesI18N.PGC_NO_CHILD_TO_SUBS, new Object[]{childClsName, subsClsName});
		}
		else
			if (parentClass == 2000001119 && childClass != 2000001018){
				// if parent is a group, the child must be a substance
				String sgClsName = ADNode.getNodeByID(2000001119).getName();
				String subsClsName = ADNode.getNodeByID(2000001018).getName();
				String childClsName = ADNode.getNodeByID(childClass).getName();
				throw new CMAppException(90093, PCMessagesI18N.PGC_ONLY_SUBS_TO_SG, new Object[]{childClsName, sgClsName, subsClsName});
			}
			else
				if (parentClass == 2000002445 && childClass != 2000001018 && childClass != 2000001119){
					// parent is a Material, the child can be substance or group
					String matClsName = ADNode.getNodeByID(2000002445).getName();
					String subsClsName = ADNode.getNodeByID(2000001018).getName();
					String sgClsName = ADNode.getNodeByID(2000001119).getName();
					String childClsName = ADNode.getNodeByID(childClass).getName();
					throw new CMAppException(90094, PCMessagesI18N.PGC_ONLY_SUBS_AND_SG_TO_MAT, new Object[]{childClsName, matClsName, subsClsName, sgClsName});
				}
    }

	/**
	 * Picks the insert path from the request's parent row. If no SUBSTANCE_MAP row has that ID
	 * (class 0), the parent is treated as a composition and the row goes in at level 0; otherwise
	 * it becomes a child of that map row. Returns true once the insert method returns; any failure
	 * comes as CMAppException.
	 */
	public boolean insertRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
    {		
    	BaseSubstanceRow subsRow = (BaseSubstanceRow) row;

    	int parentRowID = request.getParentRowID();
    	
    	// parent name is needed for validation
    	StringBuffer parentName = new StringBuffer();
    	// Fills parentName as a side effect; a NULL SUBSTANCE_NAME is appended by StringBuffer as
    	// the text "null".
    	int parentChemicalClass = getParentChemicalClassAndName(parentRowID, parentName);
    	
    	if (parentChemicalClass == 0){
    		// parent is a composition row (level 0)
    		int compositionType = -1;
    		// Only the four part classes look up a composition type. Every other class passes -1,
    		// which matches none of the composition-type checks in insertSubstanceRowToPart.
    		if (id.getObjClass() == 1483 ||
    			id.getObjClass() == 10000 ||
    			id.getObjClass() == 9000 ||
    			id.getObjClass() == 2000004409)
    			compositionType = getCompositionType(parentRowID);
    			
    		insertSubstanceRowToPart(context, subsRow, request, id, parentRowID, compositionType);
    	}
    	else
    		insertSubstanceRowToMaterial(context, subsRow, request, id, parentRowID, parentChemicalClass, parentName.toString());
    	return true;
	}
	

    
    /**
     * Resolves substance names to IDs in place. subsId and subsName are parallel arrays, and each
     * non-empty name gets the ID of the substance whose encode_name matches it. Empty or null
     * names get ID 0. Any non-empty name that is not found raises a CMAppException with no
     * message. The method is static, so it takes its connection from the default
     * ConnectionFactory.
     */
    public static void validateSubstancesByName(int[] subsId, String[] subsName) throws CMAppException
    {
    	if (subsId.length == 0)
    		return;
    	
    	StringBuffer sql = new StringBuffer();
    	sql.append("select id, encode_name from substance where encode_name in (");
    	int ctr = 0;
    	// One placeholder per non-empty name; for example, names {"Lead", "", "cadmium"} give IN
    	// (?, ?) and set subsId[1] to 0.
    	for (int i = 0; i < subsName.length; i++){
    		if (subsName[i] == null || subsName[i].length() == 0){
    			// substance may be loaded with null value
    			subsId[i] = 0;
    			continue;
    		}
    			
    		if (ctr > 0)
    			sql.append(", ");
    		sql.append("?");
    		ctr++;
    	}
    	// no names to look up
    	if (ctr <= 0)
    		return;
    	sql.append(")");
    	
    	Connection conn = null;
    	ResultSet rset = null;
    	PreparedStatement ps = null;
    	IntArray sID = new IntArray(); 
    	StringArray sName = new StringArray();
    	try{
    		conn = ConnectionFactory.getDefaultFactory().getConnection();
    		ps = conn.prepareStatement(sql.toString());
    		int index = 1;
    		for (int i = 0; i < subsName.length; i++){
    			// Names are bound in upper case, so the lookup relies on encode_name being stored
    			// in upper case. The skip test matches the loop above, so the binds line up with
    			// the placeholders.
    			if (subsName[i] != null && subsName[i].length() > 0)
    				ps.setString(index++, subsName[i].toUpperCase());
    		}
    		rset = ps.executeQuery();
    		while (rset.next()){
    			int id = rset.getInt(1);
    			String name = rset.getString(2);
    			
    			sID.append(id);
    			sName.append(name);
    		}    		
    	}
    	catch(Exception e){
    		throw CMAppException.convertException(e);
    	}
    	finally{
    		try{
    			if (ps != null)
    				ps.close();
    			if (rset != null)
    				rset.close();
    			if (conn != null)
    				conn.close();
    		}
    		catch (Exception e){}
    	}
    	String[] nameArray = sName.toArray();
    	int[] idArray = sID.toArray();
    	boolean bSubsExist = false;
    	// Matching back ignores case; when several fetched rows share a name, the first one
    	// supplies the ID.
    	for(int i = 0; i < subsName.length; i++){
    		if (subsName[i] == null || subsName[i].length() <= 0)
    			continue;
			bSubsExist = false;
    		for (int j = 0; j < nameArray.length; j++){
    			if (nameArray[j].equalsIgnoreCase(subsName[i])){
        			subsId[i] = idArray[j];
        			bSubsExist = true;
        			break;
    			}
    		}
			if (!bSubsExist)
				throw new CMAppException();
    			
    	}
    	return;
    }
    
    /**
     * The same lookup as validateSubstancesByName, run against the regulation table: specId is
     * filled in place, blank names become 0 and an unknown non-empty name throws.
     */
    public static void validateSpecByName(int[] specId, String[] specName) throws CMAppException
    {
    	if (specId.length == 0)
    		return;
    	
    	StringBuffer sql = new StringBuffer();
    	sql.append("select id, encode_name from regulation where encode_name in (");
    	int ctr = 0;
    	for (int i = 0; i < specName.length; i++){
    		if (specName[i] == null || specName[i].length() == 0){
    			// spec name may be loaded with null value
    			specId[i] = 0;
    			continue;
    		}
    			
    		if (ctr > 0)
    			sql.append(", ");
    		sql.append("?");
    		ctr++;
    	}
    	// no names to look up
    	if (ctr <= 0)
    		return;

    	sql.append(")");
    	
    	Connection conn = null;
    	ResultSet rset = null;
    	PreparedStatement ps = null;
    	IntArray sID = new IntArray(); 
    	StringArray sName = new StringArray();
    	try {
			conn = ConnectionFactory.getDefaultFactory().getConnection();
			ps   = conn.prepareStatement(sql.toString());
			int index = 1;
			for (int i = 0; i < specName.length; i++) {
				if (specName[i] != null && specName[i].length() > 0)
					ps.setString(index++, specName[i].toUpperCase());
			}
			rset = ps.executeQuery();
			while (rset.next()) {
				int id = rset.getInt(1);
				String name = rset.getString(2);

				sID.append(id);
				sName.append(name);
			}
		} catch (Exception e) {
			throw CMAppException.convertException(e);
		} finally {
			try {
				if (ps != null)   {ps.close(); ps = null;}
				if (rset != null) {rset.close(); rset = null;}
				if (conn != null) {conn.close(); conn = null;}
			} catch (Exception e) {}
		}
    	String[] nameArray = sName.toArray();
    	int[] idArray = sID.toArray();
    	boolean bSpecExist = false;
    	for(int i = 0; i < specName.length; i++){
    		if (specName[i] == null || specName[i].length() <= 0)
    			continue;
			bSpecExist = false;
    		for (int j = 0; j < nameArray.length; j++){
    			if (nameArray[j].equalsIgnoreCase(specName[i])){
    				specId[i] = idArray[j];
        			bSpecExist = true;
        			break;
    			}
    		}
			if (!bSpecExist)
				throw new CMAppException();
    			
    	}
    	return;    	
    }

	/**
	 * Accepts a multi-row insert request without writing anything and reports success.
	 */
	public boolean insertRows(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		return true;
	}

	/**
	 * Returns true for the spec, substance and substance-class attributes and for six fixed
	 * attribute IDs without consulting the superclass; every other attribute gets the superclass
	 * answer.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		if (!(attID == getSpecAttrID() ||
			  attID == getSubstanceAttrID() ||
			attID == getSubstanceClassAttrID() ||
			  attID == 2000007586 ||
			  attID == 2000011076 ||
			  attID == 2000011063 ||
			  attID == 2000011062 ||
			  attID == 2000011078 ||
			   attID == 2000011159 ) )
   			return super.attCustomLoader(hContext, id, attID);
		else
			return true;
	}   
	
	/**
	 * The same pattern for saving: supplier, spec, substance type and two fixed IDs return true,
	 * and the rest defer to the superclass.
	 */
	public boolean attCustomSave(IClientContext hContext, CMObjectID id,
			int attID, String savingTableName)
	{
		if (!(attID == getSupplierAttrID() ||
				attID == getSpecAttrID() ||
				attID == getSubstanceTypeAttrID() ||
			  attID == 2000002153 ||
			  attID == 2000002152))
			return super.attCustomSave(hContext, id, attID, savingTableName);
		else
			return true;
			
	}
    protected abstract boolean isMatSubsTable(int classID);
	/**
	 * Lets the load methods tell a substance row from a composition row. Returns the
	 * COMPOSITION_ID of the SUBSTANCE_MAP row with this ID, or 0 when no such row exists or its
	 * composition is NULL.
	 */
	protected int getSubstanceCompositionID(int rowID) throws CMAppException
    {
		Map map = new HashMap(1);
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
        StringBuffer sql1 = new StringBuffer();
        sql1.append("SELECT COMPOSITION_ID FROM SUBSTANCE_MAP WHERE ID = ?");
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql1.toString());
            ps.setInt(1, rowID);
            rset = ps.executeQuery();
            if (!rset.next())
            	return 0;
            return rset.getInt(1);
        }
        catch(SQLException e){
        	throw CMAppException.convertException(e);
        }
        finally{
        	releaseResources(conn, ps, rset);
        }        
    }
    
    /**
     * The column compared with the object ID in both load queries; subclasses can override it to
     * key the map by another column.
     */
    public String getObjectColumnName()
    {
    	return "OBJECT_ID";
    }
    
	public boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info) throws CMAppException
	{
		int rowID = request.getRowID();
		int objectID = 0;
		int parentID = 0;
		String subsName = null;
		
		// delete the row and its children
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		
		// Oracle CONNECT BY starts at the requested row and follows every row whose PARENT_ID
		// equals a visited row's CHILD_ID, so the row and its whole subtree are deleted in one
		// statement.
		sql.append("DELETE SUBSTANCE_MAP WHERE ID IN (SELECT ID FROM SUBSTANCE_MAP START WITH ID = ? ")
			.append("CONNECT BY PRIOR CHILD_ID = PARENT_ID)");
		try{
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, rowID);
			ps.executeUpdate();
		} 
		catch(SQLException sqle){
			throw CMAppException.convertException(sqle);
		}
		finally{
			this.releaseResources(conn, ps, rset);
		}
		
		// For part classes 10000 and 9000, the service registered as 901 is cast to
		// IBaseRevService and asked whether the object is released.
		if (id.getObjClass() == 10000 ||
			id.getObjClass() == 9000)
		{
			IBaseRevService item = (IBaseRevService) ServiceLookup.getService(901);
			if (item.isReleased(hContext, id) == false){
				return true;
			}
		}
		return true;
	}    

	/**
	 * When true, the default, loadTable follows the whole subtree with CONNECT BY. When false it
	 * reads one level only: the direct children of a selected substance row, or the level-0 rows.
	 */
	protected boolean loadHierarchies() {
		return true;
	}

	/**
     * Gets all substances with no threshold value, separated by spec
     * Direct substances will be returned only
     * 
     * 	key: Spec ID, Substance ID
     * 	value: List of Substance Row IDs
     * 
     * @param rowIds 		IDs of all rows
     * @return the map, or null if no row IDs are given
     * @throws CMAppException
     */
	public Map getSubstancesWithNoThreshold(int[] rowIds) throws CMAppException
	{
		// Splits the IDs into chunks of at most 50 so that each IN list stays short, then merges
		// the per-chunk maps. Example: 120 IDs give chunks [0,50), [50,100) and [100,120); 30 IDs
		// give one chunk of 30.
		int totalSize = rowIds == null ? 0 : rowIds.length;
		if (totalSize == 0)
			return null;
		
		int batchSize = 50;
		if (batchSize > totalSize)
			batchSize = totalSize;
		int sz = 0;

		Map map = new HashMap(totalSize);
		for (int idx = 0; idx < totalSize; idx += sz){
			sz = totalSize - idx > batchSize ? batchSize : totalSize - idx;
			mergeRowLists(map, getSubstancesWithNoThreshold(rowIds, idx, idx + sz));
		}
		return map;
	}
	
	/**
	 * Adds each entry of part to map, appending its list to any list already under the same key.
	 * For a new key, part's own list object is stored, and later merges append into it.
	 */
	private static void mergeRowLists(Map map, Map part)
	{
		Iterator it = part.entrySet().iterator();
		while (it.hasNext()){
			Map.Entry e = (Map.Entry) it.next();
			List lst = (List) map.get(e.getKey());
			if (lst == null)
				map.put(e.getKey(), e.getValue());
			else
				lst.addAll((List) e.getValue());
		}
	}

    protected Map getSubstancesWithNoThreshold(int[] rowIds, int start, int end) throws CMAppException
    {   
    	Map map = new HashMap();
    	List lst = null;
    	int subsID = 0, specID = 0, rowID = 0;
    	String combo = null;
        Long lngValue = null;
        
        StringBuffer sql = new StringBuffer();
        // A row qualifies when any one of THRESHOLD_PPM, RESTRICTED or D_REG_INTENTIONLY_ADD_FLG
        // is NULL and its PARENT_CLASS is not 2000001119; SPECIFICATION_ID comes from the joined
        // composition row.
        sql.append("SELECT SUBSTANCE_ID, SPECIFICATION_ID, A.ID FROM SUBSTANCE_MAP A, MATERIAL_DECLARATION_MAP B ")
    	.append("WHERE COMPOSITION_ID = B.ID AND (THRESHOLD_PPM IS NULL OR RESTRICTED IS NULL OR D_REG_INTENTIONLY_ADD_FLG IS NULL) AND PARENT_CLASS != ? ")
        .append("AND A.ID IN (?");
    	// The IN list has end - start placeholders, one written up front and one more for each
    	// remaining index, so callers must pass end > start.
    	for (int i = start + 1; i < end; i ++)
    		sql.append(", ?");
    	sql.append(")");
    	
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            // Parameter 1 is the excluded parent class; the row IDs follow from parameter 2.
            ps.setInt(index++, 2000001119);
        	for (int i = start; i < end; i ++)
        		ps.setInt(index++, rowIds[i]);
        	
            rs = ps.executeQuery();
            while (rs.next()){
            	subsID = rs.getInt(1);
            	specID = rs.getInt(2);
            	rowID = rs.getInt(3);
            	
            	// The key is "specID,substanceID"; for example, spec 7 and substance 42 give
            	// "7,42". A NULL ID reads as 0.
            	combo = new Integer(specID).toString() + "," + new Integer(subsID).toString();
                lst = (List) map.get(combo);
                if (lst == null){
                	lst = new ArrayList();
                	map.put(combo, lst);
                }
                lst.add(new Integer(rowID));
            }
        }
        catch(SQLException e){
            throw CMAppException.convertException(e);
        }
        finally{
            releaseResources(conn, ps, rs);
        }
        return map;    	
    }
    
    /**
     * Gets all SG substances with no conversion factor
     * 
     * 	key: Parent ID, Substance ID
     * 	value: List of Substance Row IDs
     * 
     * @param rowIds 		IDs of all rows
     * @return the map, or null if no row IDs are given
     * @throws CMAppException
     */
	public Map getSGSubstanceWithNoConversionFactor(int[] rowIds) throws CMAppException
	{
		// Chunks of at most 50 IDs, merged with mergeRowLists, the same way as
		// getSubstancesWithNoThreshold.
		int totalSize = rowIds == null ? 0 : rowIds.length;
		if (totalSize == 0)
			return null;

		int batchSize = 50;
		if (batchSize > totalSize)
			batchSize = totalSize;
		int sz = 0;

		Map map = new HashMap(totalSize);
		for (int idx = 0; idx < totalSize; idx += sz){
			sz = totalSize - idx > batchSize ? batchSize : totalSize - idx;
			mergeRowLists(map, getSGSubstanceWithNoConversionFactor(rowIds, idx, idx + sz));
		}
		return map;
	}

    public Map getSGSubstanceWithNoConversionFactor(int[] rowIds, int start, int end) throws CMAppException
    {   
    	Map map = new HashMap();
    	List lst = null;
    	int subsID = 0, sgID = 0, rowID = 0;
    	String combo = null;
        Long lngValue = null;
        
        StringBuffer sql = new StringBuffer();
        // Selects rows directly under class 2000001119 whose CONV_FACTOR is NULL. The key pairs
        // the row's PARENT_ID with its substance, for example "15,42".
        sql.append("SELECT SUBSTANCE_ID, PARENT_ID, ID FROM SUBSTANCE_MAP ")
    	.append("WHERE PARENT_CLASS = ? AND CONV_FACTOR IS NULL ")
        .append("AND ID IN (?");
    	for (int i = start + 1; i < end; i ++)
    		sql.append(", ?");
    	sql.append(")");
    	
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            int index = 1;
            ps.setInt(index++, 2000001119);
        	for (int i = start; i < end; i ++)
        		ps.setInt(index++, rowIds[i]);
        	
            rs = ps.executeQuery();
            while (rs.next()){
            	subsID = rs.getInt(1);
            	sgID = rs.getInt(2);
            	rowID = rs.getInt(3);
            	
            	combo = new Integer(sgID).toString() + "," + new Integer(subsID).toString();
                lst = (List) map.get(combo);
                if (lst == null){
                	lst = new ArrayList();
                	map.put(combo, lst);
                }
                lst.add(new Integer(rowID));
            }
        }
        catch(SQLException e){
            throw CMAppException.convertException(e);
        }
        finally{
            releaseResources(conn, ps, rs);
        }
        return map;    	
    }
    
    /**
     * Each list element is a "rowID,substanceID" string, the same shape as the keys built by
     * getSGSubstanceWithNoConversionFactor. The result maps each key that is found to its
     * conversion factor. The chunks of 50 only group the calls: every element still runs its own
     * query on its own connection.
     */
    public Map getConvFactorFromSG(List sgSubs) throws CMAppException
    {
    	int totalSize = sgSubs == null ? 0 : sgSubs.size();
		if (totalSize == 0)
			return null;

		int batchSize = 50;
		if (batchSize > totalSize)
			batchSize = totalSize;
		int sz = 0;

		Map map = new HashMap(totalSize);
		for (int idx = 0; idx < totalSize; idx += sz){
			sz = totalSize - idx > batchSize ? batchSize : totalSize - idx;
			map.putAll(getConvFactorFromSG(sgSubs, idx, idx + sz));
		}
		return map;    	
    }
    
    private Map getConvFactorFromSG(List sgSubs, int start, int end) throws CMAppException
    {   
    	if (sgSubs == null || sgSubs.isEmpty())
    		return null;
    	
    	Map map = new HashMap();
    	int subsID = 0, sgID = 0;
    	String combo = null;
        double cf = 0;
        Double convFactor = null;
        StringTokenizer tkn = null;
        StringBuffer sql = new StringBuffer();
        
        int subID = 0;
        for (int i = start; i < end; i ++){
        	sql = new StringBuffer();
        	sql.append("SELECT A.OBJECT_ID, A.SUBSTANCE_ID, A.CONV_FACTOR ")
        	   .append("FROM SUBSTANCE_MAP A WHERE ")
        	   .append("(A.OBJECT_ID, A.SUBSTANCE_ID) IN ");
        	// The first token is a SUBSTANCE_MAP row ID whose SUBSTANCE_ID becomes the OBJECT_ID
        	// searched for; the query then returns the rows of that object whose SUBSTANCE_ID is
        	// the second token.
        	sql.append("((NVL((select substance_id from substance_map where id=?), NULL), ?))");
        	
	        PreparedStatement ps = null;
	        Connection conn = null;
	        ResultSet rs = null;

	        try{
	        	conn = this.getConnection();
	            ps = conn.prepareStatement(sql.toString());
	            int j = 1;
	            // A malformed element throws NumberFormatException or NoSuchElementException,
	            // which the SQLException handler does not catch.
	            tkn = new StringTokenizer((String) sgSubs.get(i), ",");
	            int gObjectID = Integer.parseInt(tkn.nextToken());
	            ps.setInt(j++, gObjectID);		// find substance_id from given substance_map id
	 
	            int gSubstanceID = Integer.parseInt(tkn.nextToken());
	            ps.setInt(j++, gSubstanceID);
	                        	
	            rs = ps.executeQuery();
            	while (rs.next()){
                	sgID = rs.getInt(1);
                	subsID = rs.getInt(2);
                	
                	// A NULL CONV_FACTOR reads as 0.0 and is stored as such; when several rows
                	// match, the last one fetched wins. The key is rebuilt from the parsed ints,
                	// so an input of "015,42" comes back as "15,42".
                	cf = rs.getDouble(3);
                	combo = new Integer(gObjectID).toString() + "," + new Integer(gSubstanceID).toString();
                	convFactor = new Double(cf);
                	map.put(combo, convFactor);
	            }
	            continue;
	        }
	        catch(SQLException e){
	            throw CMAppException.convertException(e);
	        }
	        finally{
	        	// Each element's connection is released in its own finally block before the next
	        	// element is processed.
	        	releaseResources(conn, ps, rs);
	        }
	    }
        return map;    	
    }
    
    /**
     * Writes conversion factors in batches of 50. Each key of map is a List of Integer row IDs,
     * and its value is the Double factor set on every one of those rows. Returns the same map.
     */
    public Map setConvFactorForSubstances(Map map) throws CMAppException
    {
		int rowID = 0;
    	List lst = null;
    	String combo = null;
        Long lngValue = null;
    	double ppm = 0;
    	int restricted = 0;
    	int batchSize = 50;
    	Double cf = null;
    	int ctr = 0;
        
        StringBuffer sql = new StringBuffer();
        sql.append("UPDATE SUBSTANCE_MAP SET CONV_FACTOR = ? WHERE ID = ?");
    	
        PreparedStatement ps = null;
        Connection conn = null;
        try{
        	conn = this.getConnection();
        	ps = conn.prepareStatement(sql.toString());
        	Iterator it = map.keySet().iterator();
        	while (it.hasNext()){
        		lst = (List) it.next();
        		if (lst == null)
        			continue;
        		
        		// Each value must be non-null, since it is unboxed for setDouble.
        		cf = (Double) map.get(lst);
        		Iterator lIt = lst.iterator();
        		while (lIt.hasNext()){
                	ps.setDouble(1, cf);

            		rowID = ((Integer) lIt.next()).intValue();
                	ps.setInt(2, rowID);
                	ctr++;
                	ps.addBatch();
                	// The batch counter runs across all keys, so a flush can split one key's rows;
                	// the remainder is sent after the loop.
                	if (ctr == batchSize){
                		ps.executeBatch();
                		ps.clearBatch();
                		ctr = 0;
                	}
        		}
        	}
        	if (ctr > 0){
        		ps.executeBatch();
        		ps.clearBatch();
        	}
        }
        catch(SQLException e)
        {
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, null);
        }
    	return map;
    }
    
    /**
     * Returns the row's SUBSTANCE_CLASS and appends its SUBSTANCE_NAME to strName. With no row it
     * returns 0 and leaves strName unchanged, which insertRow takes to mean the parent is a
     * composition.
     */
    protected int getParentChemicalClassAndName(int rowID, StringBuffer strName) throws CMAppException
    {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT SUBSTANCE_CLASS, SUBSTANCE_NAME FROM SUBSTANCE_MAP WHERE ID = ?");
        PreparedStatement ps = null;
        Connection conn = null;
        ResultSet rs = null;
        int classID = 0;
        try{
        	conn = this.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, rowID);
            rs = ps.executeQuery();
            if (rs.next()){
            	classID = rs.getInt(1);
            	strName.append(rs.getString(2));
            }
            return classID;
        }
        catch(SQLException e){
        	throw CMAppException.convertException(e);
        }
        finally{
            releaseResources(conn, ps, rs);
        }        
    }

	/**
	 * A flat, single-query load without attribute values. Rows keep only their structural fields,
	 * substance name and child level, and are appended in database order with no tree building. A
	 * substance row ID limits the load to rows whose PARENT_ID equals it, a composition ID limits
	 * it to that composition, and 0 or less loads every row of the object.
	 */
	public BaseCacheVOTable partialLoadSubstanceTable(
			IClientContext context, CMObjectID objectID, int parentRowId)
			throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		
		BaseCacheVOTable table = createVOTable();
		setupAttList(context, objectID, table);
		int[] attList = table.getAttIDList();
		int attCtr = attList.length;

		int compositionId = 0, subsParentRowId = 0;
		if (parentRowId > 0){
			// Zero means no SUBSTANCE_MAP row has this ID, or its composition is NULL, so the ID
			// is taken as a composition.
			compositionId = this.getSubstanceCompositionID(parentRowId);
			if (compositionId == 0){
				// this is a material type load with material parent id
				compositionId = parentRowId;
				subsParentRowId = 0;
			}
			else{
				// this is a substance type load with substance parent id
				compositionId = 0;
				subsParentRowId = parentRowId;
			}
		}
		// else, this is a part type load (full load or part type load)

		StringBuffer sql = new StringBuffer();
		sql.append("SELECT B.SUBSTANCE_ID, B.SUBSTANCE_CLASS, B.ID, B.PARENT_ID, B.PARENT_CLASS, B.CHILD_ID, B.CHILD_LEVEL, ")
			.append("B.OBJECT_ID, B.OBJECT_CHANGE, B.OBJECT_CLASS, B.COMPOSITION_ID, B.SUBSTANCE_NAME ") 
			.append(" FROM SUBSTANCE_MAP B ")
			.append("WHERE B.").append(getObjectColumnName()).append(" = ? ");
		// At most one filter applies: a positive parent ID sets exactly one of subsParentRowId and
		// compositionId, and a parent ID of 0 or less sets neither.
		if (subsParentRowId > 0){
			sql.append(" AND B.PARENT_ID = ? ");
		}		
		if (compositionId > 0){
			sql.append(" AND B.COMPOSITION_ID = ? ");
		}		
		
		try{
			conn = this.getConnection();
			ps = conn.prepareStatement(sql.toString());
			int i = 1;
			ps.setInt(i++, objectID.getObjectID());
			if (subsParentRowId > 0)
				ps.setInt(i++, subsParentRowId);
			if (compositionId > 0)
				ps.setInt(i++, compositionId);
			rset = ps.executeQuery();
			
			while (rset.next()){
				i = 1;
				int subsID = rset.getInt(i++);
				int subsClass = rset.getInt(i++);
				int rowID = rset.getInt(i++);
				int parentID = rset.getInt(i++);
				int parentClass = rset.getInt(i++);
				int childID = rset.getInt(i++);
				int childLevel = rset.getInt(i++);
				int partID = rset.getInt(i++);
				int partChange = rset.getInt(i++);
				int partClass = rset.getInt(i++);
				int rowCompositionID = rset.getInt(i++);
				String substanceName = rset.getString(i++);
				
				// Unlike loadTable, no column info, subclass, attribute values or source objects
				// are set on these rows.
				BaseSubstanceRow row = (BaseSubstanceRow) newRow(rowID, subsID, subsClass, attCtr, null);
				row.setValueByAtt(this.getChildLevelAttrID(), new VOCellNumber(childLevel));
				row.setParentID(parentID);
				row.setParentClass(parentClass);
				row.setChildID(childID);
				row.setChildLevel(childLevel);
				row.setObjectID(partID);
				row.setRelatedObjectClass(partClass);
				row.setObjectChangeID(partChange);
				row.setCompositionID(rowCompositionID);
				row.setSubstanceName(substanceName);
				
				table.appendRow(row, false);				
			}
		}
		catch(SQLException e){
			throw CMAppException.convertException(e);
		}
		finally{
			releaseResources(conn, ps, rset);
		}
		return table;
	}
    
}
