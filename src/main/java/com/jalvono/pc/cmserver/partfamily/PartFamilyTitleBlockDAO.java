/*
 * Loads, updates and save-as-copies the cover-page row of a part family through JDBC, as a
 * singleton subclass of BaseCoverPageDAO. loadTable reads one row by object ID into a single-row
 * cover-page table, maps its columns onto attribute IDs, then adds the functional team, the
 * object-type list cell and a weight cell carrying its unit. updateRow builds an UPDATE from the
 * request's dirty attributes, then saves the functional team, re-tokenizes when needed and pushes
 * a changed weight to associated items and manufacturer parts through copyPFWeightToParts.
 * insertRowSaveAs inserts a new row from a source row, and static and instance helpers read one
 * column value or the highest compliance result.
 */
package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.value.PartFamilyAssociationQueryResult;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PartFamilyTitleBlockDAO extends BaseCoverPageDAO{
    /**
     * Eagerly created single instance, also used by the static getPartFamilyAttrValue through
     * getInstance().getColumnName.
     */
    private static PartFamilyTitleBlockDAO m_instance = new PartFamilyTitleBlockDAO();
    
    /**
     * return {@link PartFamilyTitleBlockDAO}
     * @return {@link PartFamilyTitleBlockDAO}
     */
    public static PartFamilyTitleBlockDAO getInstance(){
        return m_instance;
    }
    
    
    
    @Override
    public int getTableID() {
        
        return 0;
    }
    
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)
    {
        // Rows of this table are PartFamilyTBRow, which loadTable relies on when it casts
        // table.getRow(rowID) to set the object-type and weight cells.
        return new PartFamilyTBRow(columns, rowID, objID, objClass, flags);
    }
    
    @Override
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException{
        // Resources start as null so the finally block can close whichever of them were opened
        // before a failure.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        VOTableCoverPage table = (VOTableCoverPage)createVOTable();
        try
        {
            
            // The row ID equals the object ID, so the later table.getRow(rowID) calls find the row
            // that fillSingleRowTable builds.
            int rowID = objectID.getObjectID();    // same as the object ID
            // 13 is the number of selected columns and is passed as the capacity of
            // FetchSingleRowResult; the calls below fill slots 0 through 9.
            int tableSize = 13;
            String sql = "SELECT CLASS, SUBCLASS, FLAGS, CREATE_USER, NAME, "
                + "DESCRIPTION, STATUS, WEIGHT, WEIGHT_UOM, OBJECT_TYPE, COMPLIANCY, COMPLIANCY_CALC_DATE," +
                " FUNC_TEAM FROM PART_FAMILY_P2 WHERE ID = ?";
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql);
            ps.setInt(1, objectID.getObjectID());
            rset = ps.executeQuery();
            // Only the first row for the ID is read.
            if(rset.next())
            {
                FetchSingleRowResult srResult = new  FetchSingleRowResult(tableSize);
                // index is a 1-based JDBC column cursor advanced after each read, so the reads
                // must follow the SELECT column order; adding a column to the SQL without a
                // matching read here shifts every later value.
                int index = 1;
                int classId = rset.getInt(index ++);
                int subclass = rset.getInt(index ++);
                CMObjectFlags flags = new CMObjectFlags(DAOUtil.getBytes(rset, index ++)); 
                int createUser = rset.getInt(index ++);
                String name = rset.getString(index ++);
                String desc = rset.getString(index ++);
                int status = rset.getInt(index ++);
                // getDouble and getInt return 0 for SQL NULL, so a missing weight or unit reads as
                // 0, and a unit of 0 yields no weight cell below.
                double mass = rset.getDouble(index ++);
                int uom = rset.getInt(index ++);
                int objtype = rset.getInt(index ++);
                int compliancy = rset.getInt(index ++);
                String compliancyCalcDate = rset.getString(index ++);
                String funcTeam = rset.getString(index ++);

                
                
                // idx is the 0-based slot in srResult; each call passes the value, a type code and
                // the attribute ID it is stored under. Mass and unit both go under 2000002162, in
                // slots 4 and 5.
                int idx = 0;
                srResult.setValues(idx ++, new Integer(subclass), 2, 2000004286);
                srResult.setValues(idx ++, name, 1, 2000004284);
                srResult.setValues(idx ++, desc, 1, 2000004285);
                srResult.setValues(idx ++, new Integer(status), 2, 2000004287);
                srResult.setValues(idx ++, new Double(mass), 7, 2000002162);
                srResult.setValues(idx ++, new Integer(uom), 7, 2000002162);
                srResult.setValues(idx ++, new Integer(objtype), 2, 2000004869);
                srResult.setValues(idx ++, new Integer(compliancy), 2, 2000005406);
                srResult.setValues(idx ++, compliancyCalcDate, 5, 2000004736);
                srResult.setValues(idx ++, funcTeam, 3, 2000017238);
                
                // fillSingleRowTable creates the row keyed by rowID, so it must run before the
                // getRow casts below.
                fillSingleRowTable(context, rowID, classId, flags, srResult, table, objectID);
                
                fillFunctionalTeam(context, objectID, rowID, table);

                VOCell cellValue = null;
                // isnull holds only when objtype is 0 and isListValueValid rejects 0 for attribute
                // 2000004869; then the cell is null. For objtype 3 the && short-circuits and a
                // VOCellListValue with 3 is stored.
                boolean isnull = (objtype == 0 && !isListValueValid(context, objectID, 2000004869, objtype));
                
                cellValue = (isnull)?null:new VOCellListValue(objtype, null);
                ((PartFamilyTBRow)table.getRow(rowID)).setMakeAvailableAs(cellValue);
                
                // A unit ID above 0 is looked up in ADictionary and built into a VOUOM paired with
                // the mass; for example, uom 0 with mass 2.5 leaves the weight cell null.
                if(uom > 0)
                {
                    ADNode adNode = ADictionary.getInstance().getNodeByID(uom);
                    cellValue = new VOCellUom((VOUOM)NodeBuilder.buildBaseNode(adNode), new Double(mass));
                }
                else
                {
                    cellValue = null;
                }
                ((PartFamilyTBRow)table.getRow(rowID)).setWeight(cellValue);
                
                // Create user and flags are set on the table itself, alongside the row.
                table.setCreateUserID(createUser);
                table.setFlags(flags);
            }
            else
            {
                // Reached when no row has this ID; the table is then returned as createVOTable
                // made it.
                Asserts.asserts(true, "no result?");
            }

            
        }
        catch(SQLException e)
        {
            // SQL errors leave as CMAppException; the finally block still closes the connection,
            // statement and result set.
            throw CMAppException.convertException(e);
        }
        finally
        {
           BaseSQLHelper.close(conn,ps,rset);

        }
        return table;
    }

    
    /**
     * Updates the PART_FAMILY row with the dirty attributes of the request.
     */
    @Override
    public boolean updateRow(IClientContext context, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
        throws CMAppException
    {
        // bNeedTokenize gathers the result over all dirty attributes, so tokenize runs at most
        // once after the update.
        boolean bNeedTokenize = false;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        try
        {
            boolean bRefreshPartWeight = false;

            // FLAGS is always written, so the statement stays valid when attCustomSave handles
            // every dirty attribute; it then sets only FLAGS for the ID.
            StringBuffer sqlCmd = new StringBuffer("UPDATE PART_FAMILY SET FLAGS = ?");
            List<String> encodeNames = new ArrayList<String>();
            
            final int[] attIDs = request.getDirtyAttrIDs();
            int nCellCtr = attIDs.length;

            for(int col = 0; col < nCellCtr; col ++)
            {
                int nAttID = attIDs[col];
                
                // Attributes saved by attCustomSave for PART_FAMILY are skipped entirely: no
                // column, no tokenize flag and no weight refresh.
                if(attCustomSave(context, id, nAttID, "PART_FAMILY")){
                    continue;
                }
                
                // 2000004284 and 2000004285, the attributes loadTable pairs with NAME and
                // DESCRIPTION, always force tokenizing; needTokenizeForUpdate may add others.
                if(nAttID == 2000004285 || nAttID == 2000004284)
                {
                    bNeedTokenize = true;
                }
                // 2000002162 is the attribute loadTable stores the weight under; when dirty,
                // copyPFWeightToParts runs after the update.
                if(nAttID == 2000002162){
                	bRefreshPartWeight = true;
                }
                
                bNeedTokenize |= needTokenizeForUpdate(nAttID);
                
                CMAttInfo att = getAttInfo(context, nAttID, id);
                VOCell value = row.getCellValueByAtt(nAttID);
                // For 2000004284 the cell is replaced by its string form and read back, so
                // generateUpdateColumn sees the string value.
                if(nAttID == 2000004284){
                    row.setValueByAtt(nAttID, value.getValueString());
                    value = row.getCellValueByAtt(nAttID);
                }
                // The only parameters bound below are FLAGS, the ENCODE_NAME values and ID, so
                // this fragment must carry its value without a placeholder.
                String updateStmt = SQLHelper.generateUpdateColumn(att, value);
                sqlCmd.append(", ").append(updateStmt);
                if(nAttID == 2000004284){
                    bNeedTokenize = true;
                    sqlCmd.append(", ").append("ENCODE_NAME");
                    sqlCmd.append("=?");
                    // Each 2000004284 change adds an uppercase copy bound to ENCODE_NAME; for
                    // example, "Bolt M6" is stored as "BOLT M6".
                    encodeNames.add(value.getValueString().toUpperCase());
                }
            }

            sqlCmd.append(" WHERE ID = ?");
            // Update base attribute column
            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            // Binding follows the SQL text: FLAGS at 1, the ENCODE_NAME values next, ID last; with
            // one name change ID goes to 3.
            int paramIdx = 1;
            ps.setString(paramIdx++, row.getFlags().toString());
            for (String encodeName : encodeNames)
            {
                ps.setString(paramIdx++, encodeName);
            }
            // The WHERE binds row.getID(), which loadTable sets equal to the object ID.
            ps.setInt(paramIdx, row.getID());
            
            ps.executeUpdate();

            
            // The functional team is saved on every update after the main statement, whether or
            // not its attribute was dirty.
            saveFunctionalTeam(context, id, row, info);

            if (bNeedTokenize)
            {
                CMObjectID idPart = id;
                tokenize(context, idPart);
            }
            
            if(bRefreshPartWeight){
            	// The weight copy runs last, after the row and tokens are updated.
            	copyPFWeightToParts(context, id, info);
            }
            return true;
        }
        catch (SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

	/**
	 * Finds the items and manufacturer parts that use the part family, registers each with tInfo
	 * for refresh, and calls PartFamilyDAO.copyWeightFromPFToParts once per non-empty group with
	 * per-object conversion factors. Items also pass a CMObjectKey built from each change ID,
	 * while manufacturer parts pass null; the last argument is 901 for items and 1476 for
	 * manufacturer parts.
	 */
	public static void copyPFWeightToParts(IClientContext context, CMObjectID pfID, TransactionInfo tInfo) throws CMAppException {
		PartFamilyAssociationQueryResult[] itemResult = PartFamilyDAO.findItemsUsingPF(pfID);
		PartFamilyAssociationQueryResult[] mfrPartResult = PartFamilyDAO.findMfrPartsUsingPF(pfID);
		if(itemResult.length > 0){
			// The three arrays are parallel: index i in items, changes and convFactors describes
			// the same association.
			CMObjectID[] items = new CMObjectID[itemResult.length];
			CMObjectKey[] changes = new CMObjectKey[itemResult.length];
			double[] convFactors = new double[itemResult.length];
			for(int i=0; i<itemResult.length; i++){
				items[i] = new CMObjectID(itemResult[i].getAssocObjClass(), itemResult[i].getAssocObjID());
				changes[i] = new CMObjectKey(0, itemResult[i].getChangeID());
				convFactors[i] = itemResult[i].getConvertFactor();
				
				tInfo.addRefreshLockedObjectInServer(items[i]);
			}
			PartFamilyDAO.copyWeightFromPFToParts(items, changes, convFactors, pfID, 901);
		}
		if(mfrPartResult.length > 0){
			CMObjectID[] mfrParts = new CMObjectID[mfrPartResult.length];
			double[] convFactors = new double[mfrPartResult.length];
			for(int i=0; i<mfrPartResult.length; i++){
				mfrParts[i] = new CMObjectID(mfrPartResult[i].getAssocObjClass(), mfrPartResult[i].getAssocObjID());
				convFactors[i] = mfrPartResult[i].getConvertFactor();
				
				tInfo.addRefreshLockedObjectInServer(mfrParts[i]);
			}
			PartFamilyDAO.copyWeightFromPFToParts(mfrParts, null, convFactors, pfID, 1476);
		}
	}
    
    @Override
    public boolean attCustomSaveAs(IClientContext hContext, 
            CMObjectID id, int attID, String savingTableName) {
        
        // Returns true for these five attributes and defers every other ID to the base class;
        // insertRowSaveAs binds 2000004284 as NAME and 2000004869 as OBJECT_TYPE itself.
        switch(attID){
        
        case 2000004284:
        case 2000004286:
        case 2000004736:
        case 2000004869:
        case 2000005406:
            return true;
        default:
            return super.attCustomSaveAs(hContext, id, attID, savingTableName);
        
        }
    }
    
    
    /**
     * Inserts a copy of the part family under the requested new name.
     */
    @Override
    public boolean insertRowSaveAs(IClientContext context, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
            throws CMAppException{
        
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try{
            // The new ID is generated first because genSaveAsCopyAttrs and the first bound
            // parameter both need it.
            int newRowID = genNewRowID();
            
            final String name = request.getNewName();
            
            // (1) Inherited attributes (Plus Identity of an object)
            StringBuffer sqlCmd = new StringBuffer();
            // These seven fixed columns match the seven leading placeholders bound at 1 to 7, and
            // the generated column list must line up with the values genSaveAsCopyAttrs appends.
            sqlCmd.append("INSERT INTO PART_FAMILY (ID, CLASS, SUBCLASS, NAME, ENCODE_NAME, FLAGS, OBJECT_TYPE ");
            
            // (1.1) Generate default column names.
            sqlCmd.append(genSaveAsColumnList(context, id, request.getSubclassID(), "PART_FAMILY"));
            
            final short addedNameLen = 0;
            // The new name is checked against the target subclass's 2000004284 attribute with no
            // added length; on failure false is returned before any connection is opened.
            final CMAttInfo attName = AgAdminData.getClassAttribute(context, request.getSubclassID(), 2000004284);
            if(!attName.validateString(context, name, addedNameLen))
                return false;
            
            // (1.2) Copy inherited values from source object
            int objType = Integer.parseInt(getPartFamilyAttrValue(row.getID(), 2000004869));
            // I. VALUES()
            sqlCmd.append(") VALUES (?, ?, ?, ?, ?, ?, ?");
            // II. =====SaveAs Columns=====
            sqlCmd.append(genSaveAsCopyAttrs(context, id, row, newRowID, request.getClassID(), request.getSubclassID(), "PART_FAMILY", info));
            // Closes the VALUES list after the copied values.
            sqlCmd.append(")");
            // execute
            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            
            ps.setInt(1, newRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, name);
            // ENCODE_NAME gets the uppercase name, as updateRow does on a rename.
            ps.setString(5, name.toUpperCase());
            
            final CMObjectFlags flags = row.getFlags().copyCat();
            // Bits 10 and 11 are cleared on the flags written for the new row.
            flags.clear(10);
            flags.clear(11);
            ps.setString(6, flags.toString());
            ps.setInt(7, objType);            
            ps.executeUpdate();

            // The functional team is copied after the insert, so the new row ID already exists.
            saveAsOverflowFunctionalTeam(context, id, row, newRowID, info);
            
            // The new ID is handed back to the caller through the request.
            request.setNewObjectID(newRowID);
            
            // The new object is keyed by the request's class ID and always tokenized.
            final CMObjectID idPart = new CMObjectID(request.getClassID(), newRowID);
            tokenize(context, idPart);
            
        }
        catch(SQLException sqle)
        {
            throw CMAppException.convertException(sqle);
        }
        finally
        {
           BaseSQLHelper.close(con,ps,rset);
        }
        
        return true;
    }
    
    /**
     * Resolves the column for attr through getColumnName(2000004409, attr), places it into the SQL
     * text, and returns the last non-null value read for the ID, or null when there is none.
     * Unlike the other readers, SQLException propagates unconverted.
     */
    public static String getPartFamilyAttrValue(int pfID, int attr) throws SQLException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        String sResult = null;
        final String attrName = getInstance().getColumnName(2000004409, attr);
        final StringBuffer sql = new StringBuffer();
        sql.append("SELECT ").append(attrName).append(" FROM PART_FAMILY ").append("WHERE ID = ? ");
        try
        {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, pfID);
            rset = ps.executeQuery();
            while(rset.next()){
                if(rset.getString(1) != null){
                    sResult = new String(rset.getString(1));
                }
            }

            
        }
        finally
        {
           BaseSQLHelper.close(con,ps,rset);

        }
        return sResult;
    }
    
    
    @Override
    public boolean attCustomLoader(IClientContext hContext, 
            CMObjectID id, int attID) {

        // Only 2000005406 is claimed here; other IDs go to the base loader.
        switch(attID){
            case 2000005406:
                // compliance is handled here instead of by the base loader
                return true;

            default:
                return super.attCustomLoader(hContext, id, attID);
        }
    }

    /**
     * Return an Integer to represent the Overall Compliance
     * @param id the object whose compliance records are read
     * @return the highest RESULT_COMPLIANCY value, or 0 when there is none
     * @throws CMAppException
     */
    public int getOverallCompliance(CMObjectID id) throws CMAppException{
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        int iResult = 0;
        // MAX over no matching records yields one row holding NULL, which getInt turns into 0.
        final String sql = "SELECT MAX(RESULT_COMPLIANCY) FROM COMPLIANCE WHERE OBJECT_ID = ?";
        try{
            con = SQLHelper.getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setInt(1, id.getObjectID());
            rset = ps.executeQuery();
            if(rset.next()){
                iResult = rset.getInt(1);
            }
        }catch(SQLException e){
            throw CMAppException.convertException(e);
        }
        finally
        {
           BaseSQLHelper.close(con,ps,rset);
        }
        return iResult;
    }
    @Override
    public int getFunctionalTeamAttribute(){
        // The same attribute ID that loadTable stores FUNC_TEAM under.
        return 2000017238;
    }
}
