package com.jalvono.pc.cmserver.partfamily;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.admin.server.uom.UOM;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseContentTableDAO;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.item.ItemCache;
import com.jalvono.pc.cmserver.item.ItemCoverPageDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Data access object of Part Family Part table.
 * 
 */
public class PartFamilyContentDAO extends BaseContentTableDAO {

		private static PartFamilyContentDAO m_instance = new PartFamilyContentDAO();
	
	
    /**
	 * @return Returns the instance.
	 */
	static PartFamilyContentDAO getInstance() {
		return m_instance;
	}

	/**
	 * @return Returns the tableID.
	 */
	public int getTableID() {
		// The table id 7 also keys the invalidateTable call in updateItemPF, so both must stay in
		// step.
		return 7;
	}

	/**
	 * @return name of the mapping table
	 */
	public String getDBMapTblName() {
		return "PART_FAMILY_MAP";
	}

	/**
	 * @return parent column name of the mapping table
	 */
	public String getDBMapTblParentColName() {
		return "PART_FAMILY_ID";
	}
	
	/**
	 * @see com.jalvono.pc.cmserver.base.BaseContentTableDAO#attCustomLoader(IClientContext, CMObjectID, int)
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
	    switch(attID)
	    {
		    // These two attributes are loaded by custom code, so the base loader skips them.
		    case 2000004878: 
		    case 2000004879:
		    	 return true;
		    default:
		    	return super.attCustomLoader(hContext, id, attID);
	    }
	}

	/**
	 * Save as the selected parts into part family. 
	 * One part might belong to one or more part families or item groups.
	 * So here we make a copy for the same part family for the same part.
	 * @param hContext Request Context
	 * @param pfObjID added part PF
	 * @param oldObjID The original new ObjID for a part, which is used as parent id in part_family_map
	 * @param newObjID new ObjID assigned by saving as for a part, which is used as parent id in part_family_map
	 * @param partName  PartNumber in part_family_map
	 * @param partDesc  Part description in part_family_map
     * @param partMfrName manufacturerName in part_family_map 
	 * @throws CMAppException
	 */
	public static void saveAsPartPF(IClientContext hContext, CMObjectID pfObjID, CMObjectID oldObjID, CMObjectID newObjID, 
				                    String partName, String partDesc, String partMfrName) throws CMAppException
	{
		Connection conn					 		= null;
		PreparedStatement ps			 		= null;
		StringBuffer sql						= new StringBuffer();			
		// Copies the old part's map row for this family under a new id, so the user-defined DATE,
		// LIST, NUMERIC and TEXT values carry over to the saved-as part. If the old part has no
		// row in the family, nothing is inserted.
		sql.append("INSERT INTO ")
		   .append("PART_FAMILY_MAP")
		   .append(" (")
		   .append("ID, OBJECT_ID, OBJECT_CLASS, PART_FAMILY_ID, CONV_FACTOR, ")
           .append("PART_NUMBER")
           .append(", ")
		   .append("MFR_NAME")
		   .append(", ")
           .append("PART_DESC")
           .append(", ")
		   .append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05,")
           .append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, DELETED_FLAG) ")
           .append("SELECT ?, ?, ?, ?, CONV_FACTOR, ?, ?, ?, ")
           .append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05,")
           .append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, DELETED_FLAG")
           .append(" FROM ")
           .append("PART_FAMILY_MAP")
           .append(" WHERE ")
           .append("PART_FAMILY_ID")
           .append(" = ? AND OBJECT_ID = ?");
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());
		    int index = 1;
            // The bind order must follow the SELECT placeholders: new id, object, class, family,
            // number, manufacturer, description, then the two WHERE values.
            ps.setInt(index++, IDGenerator.getID(1));
		    ps.setInt(index++, newObjID.getObjectID());
		    ps.setInt(index++, newObjID.getObjClass());
		    ps.setInt(index++, pfObjID.getObjectID());
		    ps.setString(index++, partName);
		    // setNull with VARCHAR is used for the null strings instead of passing null to
		    // setString.
		    if (partMfrName == null)
		    {
		    	ps.setNull(index++, java.sql.Types.VARCHAR);
		    } 
		    else
		    {
		    	ps.setString(index++, partMfrName);		
		    }
            if (partDesc == null)
            {
            	ps.setNull(index++, java.sql.Types.VARCHAR);
            } 
            else
            {
            	ps.setString(index++, partDesc);		
            }
		    ps.setInt(index++, pfObjID.getObjectID());
		    ps.setInt(index++, oldObjID.getObjectID());
		    ps.executeUpdate();
		}catch (SQLException sqle) 
		{
			throw CMAppException.convertException(sqle);
		}finally
	    {
	            try
	    	    {
	                if (ps != null)
	                {
	                	ps.close();
	                }
	                if (conn != null)
	                {
	                	conn.close();
	                }
	    	    }
	    	    catch(SQLException sEx){}
	    }
	}

	/**
	 * Save as the selected parts into item groups. 
	 * One part might belong to one or more part families or item groups.
	 * So here we make a copy for the same part family for the same part.
	 * @param hContext Request Context
	 * @param igObjIDs The input ObjIDs of selected parent item groups
	 * @param oldObjID The original new ObjID for a part, which is used as parent id in part_family_map
	 * @param newObjID new ObjID assigned by saving as for a part, which is used as parent id in part_family_map
	 * @param partName  PartNumber in part_family_map
	 * @param partDesc  Part description in part_family_map
	 * @param partMfrName manufacturerName in part_family_map
	 * @throws CMAppException
	 */
	public static void saveAsPartIG(IClientContext hContext, CMObjectID[] igObjIDs, CMObjectID oldObjID, 
            CMObjectID newObjID, String partName, String partDesc, String partMfrName) throws CMAppException
	{
		if (igObjIDs == null || igObjIDs.length == 0){
			//no item group given.
			return;
		}
		
		Connection conn					 		= null;
		PreparedStatement ps			 		= null;
		StringBuffer sql						= new StringBuffer();
		sql.append("INSERT INTO ")
		   .append("PART_FAMILY_MAP")
		   .append(" (")
		   .append("ID, OBJECT_ID, OBJECT_CLASS, PART_FAMILY_ID, CONV_FACTOR, ")
		   .append("PART_NUMBER")
		   .append(", ")
		   .append("MFR_NAME")
		   .append(", ")
		   .append("PART_DESC")
		   .append(", ")
		   .append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05,")
		   .append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, DELETED_FLAG) ")
		   .append("SELECT ?, ?, ?, ?, CONV_FACTOR, ?, ?, ?, ")
		   .append("DATE01, DATE02, DATE03, DATE04, DATE05, LIST01, LIST02, LIST03, LIST04, LIST05,")
		   .append("NUMERIC01, NUMERIC02, NUMERIC03, NUMERIC04, NUMERIC05, TEXT01, TEXT02, TEXT03, TEXT04, TEXT05, DELETED_FLAG")
		   .append(" FROM ")
		   .append("PART_FAMILY_MAP")
		   .append(" WHERE ")
		   .append("PART_FAMILY_ID")
		   .append(" = ? AND OBJECT_ID = ?");
		try 
		{
			conn = ConnectionFactory.getFactory().getConnection();
			ps = conn.prepareStatement(sql.toString());		    
			for (int index=0 ; index< igObjIDs.length; index++)
			{
				// Null or non-positive group ids are skipped, so the batch may be empty.
				if(igObjIDs[index] == null|| igObjIDs[index].getObjectID() <= 0 ){
					// invalid input.
					continue;
				}			
				int innerIndex = 1;
			    // Each group row takes a fresh id from IDGenerator.
			    ps.setInt(innerIndex++, IDGenerator.getID(1));
			    ps.setInt(innerIndex++, newObjID.getObjectID());
			    ps.setInt(innerIndex++, newObjID.getObjClass());
			    ps.setInt(innerIndex++, igObjIDs[index].getObjectID());
			    ps.setString(innerIndex++, partName);
			    if (partMfrName == null)
			    {
			    	ps.setNull(innerIndex++, java.sql.Types.VARCHAR);
			    } 
			    else
			    {
			    	ps.setString(innerIndex++, partMfrName);		
			    }
	            if (partDesc == null)
	            {
	            	ps.setNull(innerIndex++, java.sql.Types.VARCHAR);
	            } 
	            else
	            {
	            	ps.setString(innerIndex++, partDesc);		
	            }
			    ps.setInt(innerIndex++, igObjIDs[index].getObjectID());
			    ps.setInt(innerIndex++, oldObjID.getObjectID());       
			    ps.addBatch();			   
			}					
			// Group rows are inserted in one batch; a group in which the old part has no row
			// simply inserts nothing.
			ps.executeBatch();
            ps.clearBatch();
		} catch (SQLException sqle) 
		{
			throw CMAppException.convertException(sqle);
		}finally
        {
		    try
		    {
		        if (ps != null)
		        {
		        	ps.close();
		        }
		        if (conn != null)
		        {
		        	conn.close();
		        }
		    }
		    catch(SQLException sEx){}
		}

	}
	
	/**
	 * It updates the part number visibility in the XPLORE form by making CHDEL flag visible or invisible or deleted record.
	 * A negative flag deletes the record, otherwise the deleted flag of the record is updated.
	 * @param hContext Request Context
	 * @param partID 	CMObjectID of the part
	 * @param pfId	part family ID for which this part belongs
	 * @param visible  a flag to determine the visibility. If <0 then delete row record else Update the record.
	 * @throws CMAppException - Exceptions
	 */
	public void setRowVisible(IClientContext hContext, CMObjectID partID, int pfId, int visible) throws CMAppException
	{
		Connection conn					= null;
		PreparedStatement ps				= null;
		StringBuffer sql					= new StringBuffer();
		if(visible<0) sql.append("delete ")
			.append("part_family_map")
			.append(" where ")
			.append("object_id")
			.append(" = ? and ")
			.append("part_family_id")
			.append(" = ?");
		else sql.append("update ")
		.append("part_family_map")
		.append(" set ")
		.append("deleted_flag")
		.append(" = ?  where ")
		.append("object_id")
		.append(" = ? and ")
		.append("part_family_id")
		.append(" = ?");

		try	{
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());			
			// A negative flag deletes the row, zero hides it by setting deleted_flag to 1, and a
			// positive flag shows it by setting deleted_flag to 0.
			if(visible<0){
				ps.setInt(1,partID.getObjectID());
				ps.setInt(2,pfId);
			}
			else if(visible==0){
				ps.setInt(1,1);
				ps.setInt(2,partID.getObjectID());
				ps.setInt(3,pfId);
			}
			else if(visible>0){
				ps.setInt(1,0);
				ps.setInt(2,partID.getObjectID());
				ps.setInt(3,pfId);
			}
			
			ps.executeUpdate();
		} catch(Exception e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, null);
		}
	}	
	/**
	 * Synch part number, part desc and manufacture name between PartFamilyTable and ContentTable
	 * @param ctx Request Context
	 * @param partID ObjectID of part/parent object
	 * @param pfID part family object id
	 * @param mfrName Part Family Title Table mfrName
     * @param partNumber Part Family Title Table partNumber
     * @param desc Part Family Title Table desc
	 * @throws CMAppException
	 */
	public void syncPartTBWithPF(IClientContext ctx, CMObjectID partID, int pfID, String mfrName, String partNumber, String desc) throws CMAppException{
		Connection conn					 		= null;
		PreparedStatement ps			 		= null;
		StringBuffer sql						= null;

		sql = new StringBuffer("update ");
		sql.append("part_family_map")
		   .append(" set ").append("part_number").append(" = ?, ")
		   .append("mfr_name").append(" = ?, ")
		   .append("part_desc").append(" = ? ");
		
		sql.append("where ")
		   .append("part_family_id")
		   .append(" = ? and object_id = ?");

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			
			ps.setString(1, partNumber);
            if (mfrName != null)
            {
            	ps.setString(2, mfrName);          
            }
            else
            {
            	ps.setNull(2, java.sql.Types.VARCHAR);
            }
            if (desc != null)
            {
                ps.setString(3, desc);            
            }
            else
            {
                ps.setNull(3, java.sql.Types.VARCHAR);
            }
            ps.setInt(4, pfID);
			ps.setInt(5, partID.getObjectID());
					
			ps.executeUpdate();
		} catch(Exception e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(conn, ps, null);
		}		
	}

	/**
     * Synch part family, part weight and weight uom between PartFamilyTable and the part tables
     * @param hContext Request Context
     * @param pf ObjectID of the part family
     * @param part ObjectID of part/parent object
     * @param change key of the change the item weight belongs to
     * @param bRemove true if the part is removed from the part family
     * @param pfWeight part family weight
     * @param cf convert factor of pg weight uom
     * @throws CMAppException
     */
	public void syncPartTBWithPF(IClientContext hContext, CMObjectID pf, CMObjectID part, CMObjectKey change,
                boolean bRemove, VOCellUom pfWeight, double cf) throws CMAppException
    {
        Connection conn                  = null;
        PreparedStatement ps             = null;
        StringBuffer sql                 = null;
        LicenseKeyServer keySrv          = LicenseKeyServer.getInstance();

        // Class 1483 rows live in manu_parts; class 10000 and 9000 items go through the ITEM path
        // below. A part of any other class is not updated.
        if (part.getObjClass() == 1483)
        {
            sql = new StringBuffer("update ");
            sql.append("manu_parts")
               .append(" set ").append("part_family").append(" = ?");
            // Weight columns are added only when the PGC license is present and this is not a
            // removal. The bind order below depends on this same test, so the two must stay
            // identical.
            if (!bRemove && keySrv.isPGCLicensed() )
            {
                sql.append(", ")
                    .append("weight")
                    .append(" = ?, ")
                    .append("weight_uom")
                    .append(" = ?, ")
                    .append("normalized_weight")
                    .append(" = ?");
            }
            sql.append(" where ").append("id").append(" = ?");

            try
            {
                conn = getConnection();
                ps = conn.prepareStatement(sql.toString());
                int index = 1;
                if (!bRemove && keySrv.isPGCLicensed() )
                {   
                	ps.setInt(index++,pf.getObjectID());
                    if (pfWeight != null)
                    {
                        ps.setDouble(index++, cf * pfWeight.getUOMValue());
                        ps.setInt(index++, pfWeight.getUOMId());

                        double factor = UOM.getConversion(pfWeight.getUOMId());
                        double normalizedValue = pfWeight.getUOMValue() * factor;
                        ps.setDouble(index++, cf * normalizedValue);
                    }
                    else
                    {
                        // With no family weight, all three weight columns are cleared.
                        ps.setNull(index++, java.sql.Types.INTEGER);
                        ps.setNull(index++, java.sql.Types.INTEGER);
                        ps.setNull(index++, java.sql.Types.INTEGER);
                    }
                    
                }else {
                	// On removal, or without the license, only the family link is set to null.
                	ps.setNull(index++,java.sql.Types.INTEGER);
                }
                
                ps.setInt(index++, part.getObjectID());
                ps.executeUpdate();
            } catch (Exception e)
            {
                throw new CMAppException(e);
            } finally
            {
                releaseResources(conn, ps, null);
            }
        }
        
        if(part.getObjClass() == 10000 || part.getObjClass() == 9000 ){
        		// update part_family of Item for sync PF and Commodity
	            try {
	                // Runs the family/commodity sync before the weight sync, and wraps any failure
	                // as a CMAppException.
	                syncItemPFAndCmdty(hContext, pf, part.getObjectID(), bRemove);
	                if (!bRemove && keySrv.isPGCLicensed() )
	                {
	                    List changeKeys = new ArrayList();
	                    changeKeys.add(change);
	                    syncItemWeightWithPF(hContext, pf, part, changeKeys, pfWeight, cf);
	                }
	            }
	            catch(Exception se) {
	            	throw new CMAppException(se);
	            }
        }
    }
    
    public void syncItemWeightWithPF(IClientContext hContext, CMObjectID pf, CMObjectID part, List changeKeys, VOCellUom pfWeight, double cf) throws CMAppException
    {
        // Weight is copied to the revisions only when the smart rule joins part family and
        // commodity, or when this family is not of type 2.
        ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
        int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
        boolean bPF = (pfAndCmdtyTheSame == 1);
        
        if(!bPF) {
            int iMakeAvailableAs = IPartFamilyService.INSTANCE.getMakeAvailableAs(hContext, pf);
            bPF = (iMakeAvailableAs != 2);
        }
        
        if(!bPF)
            return;
        
        Connection conn                  = null;
        PreparedStatement ps             = null;
        StringBuffer sql                 = new StringBuffer();

        sql.append("update ");
        sql.append("rev")
           .append(" set ")
           .append("weight")
           .append(" = ?, ")
           .append("weight_uom")
           .append("=?, ")
           .append("normalized_weight")
           .append(" = ?");
        
        // NVL maps a null change to 0, so a change key whose id is 0 targets the revision with no
        // change.
        sql.append(" where ")
           .append("item")
           .append(" = ? and NVL(")
           .append("change")
           .append(", 0) = ?");

        try
        {
            conn = getConnection();
            ps = conn.prepareStatement(sql.toString());
            
            Iterator iter = changeKeys.iterator();
            while(iter.hasNext()) {
                CMObjectKey change = (CMObjectKey) iter.next();
                
                if (pfWeight != null)
                {
                    // cf scales both the raw and the normalized weight. For example a value of 2
                    // with cf 1000 and a factor of 0.001 stores 2000 as weight and 2 as normalized
                    // weight.
                    ps.setDouble(1, cf * pfWeight.getUOMValue());
                    ps.setInt(2, pfWeight.getUOMId());

                    double factor = UOM.getConversion(pfWeight.getUOMId());
                    double nWeight = pfWeight.getUOMValue() * factor;
                    ps.setDouble(3, cf * nWeight);
                }
                else
                {
                    ps.setNull(1, java.sql.Types.DOUBLE);
                    ps.setNull(2, java.sql.Types.INTEGER);
                    ps.setNull(3, java.sql.Types.DOUBLE);
                }
                ps.setInt(4, part.getObjectID());
                ps.setInt(5, change.getObjID());
                ps.addBatch();
            }
            // All change keys are sent as one batch; an empty list still executes an empty batch.
            ps.executeBatch();
        } catch (Exception e)
        {
            throw new CMAppException(e);
        } finally
        {
            releaseResources(conn, ps, null);
        }   
    }

	/**
	 * This method moves the part family mapping of an item to another part family,
	 * or removes it when no new part family is given.
	 * @param hContext Request Context
	 * @param newPFObjID ObjectID of new part family
	 * @param oldPFObjID  Object value of old part family
	 * @param partObjID  ObjectID of Part
	 * @throws CMAppException
	 */
	public void updateItemPF(IClientContext hContext, CMObjectID newPFObjID, CMObjectID oldPFObjID, CMObjectID partObjID)
			throws CMAppException, SQLException {
		Connection conn 					= null;
		PreparedStatement ps 				= null;
		StringBuffer sql 					= null;
		boolean bRemove = false;

		try {
			conn = getConnection();
			// A null new family turns the move into a delete of the map row followed by a cache
			// refresh for the old family.
			if (newPFObjID != null) {
				sql = new StringBuffer("UPDATE ");
				sql.append("PART_FAMILY_MAP");
				sql.append(" SET ").append("PART_FAMILY_ID").append(" = ?");
				sql.append(" WHERE ");
				sql.append("OBJECT_ID").append(" = ?");
				sql.append(" AND ");
				sql.append("PART_FAMILY_ID").append(" = ?");
				ps = conn.prepareStatement(sql.toString());
				ps.setInt(1, newPFObjID.getObjectID());
				ps.setInt(2, partObjID.getObjectID());
				ps.setInt(3, oldPFObjID.getObjectID());
				ps.executeUpdate();
			} else {
				this.setRowVisible(hContext, partObjID, oldPFObjID.getObjectID(), -1);
				//force refresh the cached data for this deleted Par family;
				ObjectAgent.invalidateTable(new CMObjectID(2000004409, oldPFObjID.getObjectID()), 7);
				bRemove = true;
			}

			// update part_family of Item for sync PF and Commodity
			syncItemPFAndCmdty(hContext, newPFObjID, partObjID.getObjectID(), bRemove);

		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}

	}
	
	/**
	 * Object type is changed, synch part family id in ITEM table. 
	 * @param context Request context
	 * @param pfID PF id
	 * @param warning warning object
	 * @param oldObjType old object type
	 * @param newObjType new object type
	 * @throws CMAppException 
	 */
	protected void pfObjectTypeChanged(IClientContext context, int pfID, CMWarning warning, int oldObjType, int newObjType) throws CMAppException
	{
	    // A change to or from type 3 is refused while the family still has map rows, and this
	    // check runs before the smart-rule early return below.
	    if (newObjType == 3 || oldObjType == 3)
	    {
	    	// not allow when there are detail records.
	        BaseCacheVOTable cache =this.loadTable(context, new CMObjectID(2000004409, pfID));
	    	if (!cache.rowsEmpty())
	    	{
                CMAppException ex = new CMAppException(1062, PCMessagesI18N.APDM_ITEM_GROUP_CHANGE_TYPE_ERROR);
                throw ex;
	    	}
	    }
	    
	    //smart rule info
	    ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
	    int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);
        // When the smart rule keeps part family and commodity the same, no item column moves are
        // needed for a type change.
        if (pfAndCmdtyTheSame == 1) {
            return;
        }

        if (newObjType == 2)
        {
            BaseCacheVOTable cache =this.loadTable(context, new CMObjectID(2000004409, pfID));
            // Raises the warning only until the client confirms it; on resubmission with 90076 set
            // in the warning the change goes ahead.
            if (!cache.rowsEmpty() && !warning.isSet(90076))
            {
                CMAppException ex = new CMAppException(90076, PCMessagesI18N.PGC_PF_TYPE_CHANGE_WARNING);
                ex.setOptions(context);
                throw ex;
            }
        }

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        StringBuffer sql = null;
        StringBuffer sqlForMfrPart = null;
        boolean changeObjTypeToBoth = true;
        // From 2 to 1, items keep their link by moving the id from commodity into part_family.
        if (oldObjType == 2 && newObjType == 1)
        {
            sql = new StringBuffer("update ");
            sql.append("item").append(" set ");
            sql.append("part_family").append(" = ").append("commodity").append(", ");
            sql.append("commodity").append(" = null where ");
            sql.append("commodity").append(" = ? ");
            changeObjTypeToBoth = false;
        }
        // From 1 to 2 the id moves into commodity, and manufacturer parts lose it outright because
        // they have no commodity column.
        if (oldObjType == 1 && newObjType == 2)
        {
            sql = new StringBuffer("update ");
            sql.append("item").append(" set ");
            sql.append("commodity").append(" = ").append("part_family").append(", ");
            sql.append("part_family").append(" = null where ");
            sql.append("part_family").append(" = ? ");
            
            sqlForMfrPart = new StringBuffer("update ");
            sqlForMfrPart.append("manu_parts").append(" set ");
            sqlForMfrPart.append("part_family").append(" = null where ");
            sqlForMfrPart.append("part_family").append(" = ? ");
            changeObjTypeToBoth = false;
        }
        if (oldObjType == 0 && newObjType == 2)
        {
            sql = new StringBuffer("update ");
            sql.append("item").append(" set ");
            sql.append("part_family").append(" = null where ");
            sql.append("part_family").append(" = ? ");
            
            sqlForMfrPart = new StringBuffer("update ");
            sqlForMfrPart.append("manu_parts").append(" set ");
            sqlForMfrPart.append("part_family").append(" = null where ");
            sqlForMfrPart.append("part_family").append(" = ? ");
            changeObjTypeToBoth = false;
        }
        if (oldObjType == 0 && newObjType == 1)
        {
            sql = new StringBuffer("update ");
            sql.append("item").append(" set ");
            sql.append("commodity").append(" = null where ");
            sql.append("commodity").append(" = ? ");
            changeObjTypeToBoth = false;
        }
        try
        {
            conn = getConnection();
            // Transitions not listed above, including any move to type 0, leave
            // changeObjTypeToBoth true. For those no bulk update runs, and each item is re-synced
            // row by row below instead.
            if(!changeObjTypeToBoth)
            {
                ps = conn.prepareStatement(sql.toString());
                ps.setInt(1, pfID);
                ps.executeUpdate();
                // Closed and nulled right away so the shared ps is free for the next statement,
                // and the finally block never closes a stale statement twice.
                ps.close();
                ps = null;
                if(sqlForMfrPart!=null)
                {
                    ps = conn.prepareStatement(sqlForMfrPart.toString());
                    ps.setInt(1, pfID);
                    ps.executeUpdate();
                    ps.close();
                    ps = null;
                }
            }
            
           sql = new StringBuffer("select ").append("id").append(",");
           sql.append("object_id").append(",");
           sql.append("object_class");
           sql.append(" from ");
           sql.append("part_family_map").append(" ");
           sql.append("where ").append("part_family_id").append(" = ? ");
           ps = conn.prepareStatement(sql.toString());
           ps.setInt(1, pfID);
           rset = ps.executeQuery();
            
           while(rset.next())
           {
               int rowId = rset.getInt(1);
               int itemId = rset.getInt(2);
               int objClass = rset.getInt(3);
               CMObjectID partObjID = new CMObjectID(objClass, itemId);
               
               //item class, need to update part family column.
               if(objClass == 10000 || objClass == 9000)
               {
                   if(changeObjTypeToBoth)
                   {
                       //PF and commodity are kept in sync.
                       String itemObjVal = null;
                       // When the old type is 2 the item's stored value is read from attribute
                       // 2000004416, otherwise from 12938. The value is the id of the family row
                       // to delete from the map before the columns are synced.
                       int  itemAttID = ( oldObjType== 2 )? 
                               2000004416 : 12938;
                       
                       // if old is pf, PF changed
                       boolean pfChanged = oldObjType != 2;
            
                       // when a user change a PF type (only item related) from TableB (table of item) and columns (table A). 
                       // A user delete a column that is set to an item PF type but there are still some rows having this 
                       // PF's value (PF.id or commodity.id) on table B.

                       itemObjVal = ItemCoverPageDAO.getItemAttrValue(partObjID, itemAttID);
                       
                       // Blank or zero values mean the item has no family entry to remove; a
                       // non-numeric value makes parseInt throw, and the error is wrapped as a
                       // CMAppException.
                       if(itemObjVal != null && itemObjVal.trim().length() > 0 
                               && Integer.parseInt(itemObjVal) != 0){
                           this.setRowVisible(context, partObjID, Integer.parseInt(itemObjVal), -1);    
                       }
                       
                       // this code change item pf+commodity
                       syncPFAndCmdtyInItemTB(itemId, pfChanged); 
                   }                            
                   // need to clear the cache
                   ItemCache item = (ItemCache) ObjectAgent.getObjectCache(context, partObjID.getKey());
                   // Only a cached item that is real has its table 0 invalidated, so later reads
                   // pick up the columns rewritten above.
                   if(item != null && item.isReal())
                   {
                	//item's cache data need to be refreshed.
                       item.invalidateTableByID(0);
                   }
               }
               
               //parent class, need do clear the part family column accordingly.
               if(objClass == 1483 && sqlForMfrPart != null)
               {
                   this.setRowVisible(context, partObjID, pfID, -1);
                   ObjectAgent.invalidateTable(partObjID, 0);
               }
           }
        
        }
        catch (Exception e)
        {
           throw new CMAppException(e);
        }
        finally
        {
           releaseResources(conn, ps, null);
        }        
	}
	
   /**
     * Updates the part family and commodity columns in the ITEM table
     * @param context           Request Context
     * @param objectID          CMObjectID of the Part Family
     * @param tmpID             ID of the item row 
     * @param bRemove           If true remove otherwise add 
     * @throws CMAppException 
     * @throws SQLException
     */
    protected void syncItemPFAndCmdty(IClientContext context, CMObjectID objectID, int tmpID, boolean bRemove ) 
    throws CMAppException, SQLException {
        Connection conn         = null;
        PreparedStatement ps    = null;
        ResultSet rs            = null;

        StringBuffer sql = new StringBuffer("UPDATE ");
        boolean pfChanged = true;
        int pfObjID = 0, pfObjTypeID;

        sql.append("ITEM").append(" SET ");

         // A null family id means removal; type 2 is assumed then, so only COMMODITY is set unless
         // the smart rule forces both columns.
         if(objectID != null) {
             pfObjID = objectID.getObjectID();
             
             // The family's make-available-as value comes from the title table, row 0, and must
             // parse as an integer or parseInt throws.
             PartFamilyTBRow pfTitleRow = 
                 (PartFamilyTBRow) IPartFamilyService.INSTANCE.getTable(0).getRow(context, objectID, pfObjID);
             String sVal = pfTitleRow.getMakeAvailableAs().getValueString();
             
             pfObjTypeID = Integer.parseInt(sVal);
         }
         else{
             pfObjTypeID = 2;
         }
         
         //get setup for Classifying
         ADNode smartRuleNode = ADictionary.getInstance().getNodeByID(5003);
         int pfAndCmdtyTheSame = smartRuleNode.getPropIntValue(763);

         // The SET list built here must match the binds below, for example rule 0 with type 1
         // gives "PART_FAMILY = ?" and one bind before the ID. A type outside 0, 1 and 2 under
         // rule 0 builds "SET  WHERE", which the database rejects.
         if(pfAndCmdtyTheSame == 1 || pfObjTypeID == 0) {
             sql.append("COMMODITY").append(" = ?, ");
             sql.append(" PART_FAMILY").append(" = ? "); 
         }
         else if( pfAndCmdtyTheSame == 0 && pfObjTypeID == 2){  
             sql.append("COMMODITY").append(" = ? ");
         }
         else if( pfAndCmdtyTheSame == 0 && pfObjTypeID == 1){  
             sql.append("PART_FAMILY").append(" = ? ");
         }

        sql.append(" WHERE ");
        sql.append("ID").append(" = ?");

         try
         {
             int i=1;
             conn = getConnection();
             ps = conn.prepareStatement(sql.toString());
        
             if(pfAndCmdtyTheSame == 1 
                     || pfObjTypeID == 0) {
                 // When both columns are kept together, removal clears both of them, because
                 // leaving a commodity set without its family would break that pairing.
                 if (bRemove)
                 {
                     // if deleting the old is pf, commodity should also be null
                     ps.setNull(i++, java.sql.Types.INTEGER);
                     ps.setNull(i++, java.sql.Types.INTEGER);                       
                 }
                 else{
                    ps.setInt(i++, pfObjID);  
                    ps.setInt(i++, pfObjID);  
                 }
             }
             else if( pfAndCmdtyTheSame == 0 && pfObjTypeID != 0){  
                     if (bRemove)
                        ps.setNull(i++, java.sql.Types.INTEGER);
                     else
                         ps.setInt(i++, pfObjID);                    
             }
             
             ps.setInt(i++, tmpID);
             ps.executeUpdate();   

    
         } catch (SQLException sqle) {
             throw CMAppException.convertException(sqle);
         } finally {
             releaseResources(conn, ps, null);
         }
    }

	/**
	 * This method is to update ITEM_GROUP of Part.
	 * It just used on item has be updated as item group.
	 * @param context			Request Context
	 * @param pfID ObjectID of new item group
	 * @param partID  ObjectID of Part
	 * @param bRemove  If true remove the item group otherwise add it
	 * @throws CMAppException
	 */
	public void syncPartItemGroupWithPG(IClientContext context, CMObjectID pfID, CMObjectID partID, boolean bRemove)
			throws CMAppException
    {
	    if (partID == null || pfID == null)
	        return;

	    Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String objectTable = "ITEM";

		if (partID.getObjClass() == 1483){
		    objectTable = "MANU_PARTS";
		}
			StringBuffer sql = new StringBuffer("UPDATE ");
			sql.append(objectTable);
			sql.append(" SET ").append("ITEM_GROUP").append("=?");
			sql.append(" WHERE ");
			sql.append("ID").append("=?");
			boolean pfChanged = true;
			int pfObjID = 0;
			String originalValue = null;
			String newValue = null;
		    StringBuffer sqlRead = new StringBuffer("SELECT ");
            sqlRead.append("ITEM_GROUP");
            sqlRead.append(" FROM ").append(objectTable);
            sqlRead.append(" WHERE ").append("ID").append("=?");
			try {
				conn = getConnection();
				// get item group
				ps = conn.prepareStatement(sqlRead.toString());
				ps.setInt(1, partID.getObjectID());
				rs = ps.executeQuery();
				if (rs.next())
				{
				    originalValue = rs.getString(1);
				}
				rs.close();
				ps.close();
				// modify string
				String[] igIDs = AgileUtil.split(originalValue, ",");
				ArrayList tmpList = new ArrayList(igIDs == null ? 1 : igIDs.length + 1);
		        for (int index=0; index< (igIDs==null ? 0 : igIDs.length); index++)
		        {
		        	if (igIDs != null)
		                tmpList.add(igIDs[index]);
		        }
		        // Ids are compared as strings, so "012" and "12" count as different entries;
		        // remove drops only the first match.
		        String strPFID = String.valueOf(pfID.getObjectID());
		        if (bRemove)
		        	tmpList.remove(strPFID);
		        else if (!tmpList.contains(strPFID))
		        	tmpList.add(strPFID);
		        
		        if (tmpList.size() == 0)
		        {
		        	// An empty list is turned into null before the join so the column is written
		        	// as null rather than as an empty or comma-only string.
		        	tmpList = null; //this is need to make value null
		        }
		        newValue = AgileUtil.join(tmpList, ",");
		        // Wraps the joined ids in commas, so "12,34" becomes ",12,34,". Each id is then
		        // bounded by commas on both sides, which lets ",12," be matched without hitting
		        // 112 or 123.
		        if (newValue != null && newValue.length() > 0)
		        {
		            StringBuffer tempSB = new StringBuffer(newValue);
		            tempSB.append(",");
		            tempSB.insert(0, ",");
		            newValue = tempSB.toString();
		        }
				
		        // The read and the write run as two separate statements on one connection, with no
		        // lock between them. A concurrent change to the same row between the two can be
		        // overwritten.
		        ps = conn.prepareStatement(sql.toString());
		        ps.setString(1, newValue);
		        ps.setInt(2, partID.getObjectID());
		        ps.executeUpdate();	        

			} catch (SQLException sqle) {
				throw CMAppException.convertException(sqle);
			} finally {
				releaseResources(conn, ps, rs);
			}
		
    }
	
	
	/**
	 * Updates the PF and Commodity columns in the ITEM table
	 * @param rowID				ID of Row
	 * @param pfChanged			If true copy the part family into the commodity otherwise copy the commodity into the part family
	 * @throws CMAppException	CMAppException
	 * @throws SQLException		SQLException
	 */
	protected void syncPFAndCmdtyInItemTB(int rowID, boolean pfChanged) throws CMAppException, SQLException {
		Connection conn 				= null;
		PreparedStatement ps 			= null;
        String sql;

        if (pfChanged){
		  sql = "UPDATE ITEM SET COMMODITY = PART_FAMILY WHERE ID = ?";
		  }
		else{
		  sql = "UPDATE ITEM SET PART_FAMILY = COMMODITY WHERE ID = ?";
        }

		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql);
			ps.setInt(1, rowID);
			ps.executeUpdate();
		} catch (SQLException sqle) {
			throw CMAppException.convertException(sqle);
		} finally {
			releaseResources(conn, ps, null);
		}
	}


    /**
     * @param attID is a attribute ID.
     * @return true if the passed in attID is a multi-text attribute that is a 
     * special default group attribute.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext,CMObjectID id, int attID) {
        switch(attID)
        {
            // Only the part description attribute is treated as the special multi-text attribute.
            case 2000004873:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns a boolean indicating if the pfID is already used for a PF in part_family_map table
     * @param pfID pfID
     * @return if pfID is used by another PF
     * @throws CMAppException
     */
    public boolean hasContent(int pfID) throws CMAppException
    {
        // Starts as true, so any exception from the query leaves the method reporting that content
        // exists; the converted exception is not thrown, so the caller only sees the boolean.
        boolean result = true;
        Connection conn 				= null;
        PreparedStatement ps 			= null;
        ResultSet rset                  = null;

        StringBuffer sql = new StringBuffer("select ");
        sql.append("id")
           .append(" from ")
           .append("part_family_map")
           .append(" where ")
           .append("part_family_id")
           .append(" = ? ");

        try {
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sql.toString());
            ps.setInt(1, pfID);
			rset = ps.executeQuery();
			if (!rset.next()){
			    result = false;			    
			}
        } catch (Exception e) {
            CMAppException.convertException(e);
        } finally {
            releaseResources(conn, ps, rset);
        }

        return result;
    }

	public int getPartNumberAttID() {
		return 2000004871;
	}

	public int getMfrNameAttID() {
		return 2000004872;
	}

	public int getPartDescAttID() {
		return 2000004873;
	}
}
