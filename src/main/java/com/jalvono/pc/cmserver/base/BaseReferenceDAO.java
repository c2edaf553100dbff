/*
 * Loads the objects related to a given object through type 3 relationship rows, looking at both
 * the counter side and the effective side of each relationship. loadTable first asks the
 * RELATIONSHIP table which object classes the object is related to, maps each class to its base
 * class and flags the matching entry in a fixed list of supported classes. It then builds one
 * UNION ALL query with two branches per flagged class, joining RELATIONSHIP to that class's table
 * and, for revision-controlled classes, to its Rev row. Each result row becomes a
 * BaseRelationshipsRow naming the object on the other side, with number, description and the
 * remaining attribute cells filled from the result set. attCustomLoader keeps three attributes out
 * of the generic column handling because loadTable fills them itself or leaves them alone.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This is a base proxy class for retrieving Reference table values
 * Since Reference (Structure objects) involves in more than one table
 * (relationship table for example), this class should be local 
 * (always be resident) to control layer.
 * <p>
 */
public abstract class BaseReferenceDAO extends BaseRelationshipDAO
{
	// note: reference table always relates to relationship table
    // multiple reference tables' object may share the same relationship table and id
	
	@Override
	public int getRelation()
	{
		// Relation type 3 matches the REL_TYPE filter used in both loadTable queries.
		return 3;
	}
	
	/**
	 * Rows in this table are relationship rows, so later code can cast what appendRow returns to
	 * BaseRelationshipsRow.
	 */
	protected BaseRow newRow(int rowID, int dname, int dtype, int colCtr, CMObjectFlags flags)
    {
        return (BaseRow) new BaseRelationshipsRow(colCtr, rowID, dname, dtype, flags);
    }
	
    /**
     * Loads the objects related to the given object through relationship
     * rows of type 3, in either direction, together with their number and
     * description.
     */
    public BaseCacheVOTable loadTable(IClientContext hCtx, CMObjectID dname) throws CMAppException
    {        
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        
        BaseCacheVOTable table = createVOTable();
        try
        {            
            setupAttList(hCtx, dname, table);
            int[] attList = table.getAttIDList();
            
            // A null attribute list ends the load early, returning the table with no rows and no
            // queries run.
            if (attList == null)
                return table;
            int attCtr = attList.length;
            
            int curObjType = dname.getObjClass();
            int curObjID = dname.getObjectID();
            
            // supported objects.  subscriptions is never searched for
            // normally.
            int[] objTypes = new int[] {
                               18007,
                               6145,
                               931,
                               901,
                               10309,
                               4750,
                               4010,
                               1435,
                               1476,
                               16423,
                               16428,
                               18444,
                               17544,
                               4974,
                               2000002893,
                               2000001115,
                               2000001998,
                               2000004415 };       
            
            // default flags are all 0.
            // for each object that the searched item is related to
            // set to 1.  this determines whether or not to search for
            // such an object.
            int[] objTypesFlags = new int[] { 0, 0, 0, 0, 0, 0, 0, 0,
                                              0, 0, 0, 0, 0, 0, 0, 0,
                                              0, 0 };
            
            // get the objects related to the objid being searched against
            StringBuffer sqlPrep = new StringBuffer();
            // The union returns each distinct class that sits on the other side of a type 3
            // relationship, whether the given object is the counter or the effective object.
            sqlPrep.append("select distinct eff_objType from relationship where ")
                   .append(" ctr_objid = ? and ctr_objtype = ? and rel_type = 3")
                   .append(" union select distinct ctr_objType from relationship where ")
                   .append(" eff_objid = ? and eff_objtype = ? and rel_type = 3");
            
            
            // Four parameters bind the object ID and class twice, once for each half of the union.
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlPrep.toString());
            ps.setInt(1, curObjID);
            ps.setInt(2, curObjType);
            ps.setInt(3, curObjID);
            ps.setInt(4, curObjType);
            
            rset = ps.executeQuery();
            
            int index = 0;
            int objclass = 0;
            int objbase = 0;
                        
            while (rset.next())
            {            
                objclass = rset.getInt(1);
                
                // Classes are compared by their base class, so a subclass of a supported class
                // flags the same slot as the class itself.
                objbase = AgAdminData.getBaseClassID(objclass);
                // mark the related object type
                index = 0;
                // Each case sets the slot whose position in objTypes holds the same ID, e.g. base
                // class 931 is objTypes[2] and sets objTypesFlags[2]; the two arrays must stay in
                // step if either is changed.
                switch (objbase)
                {               
                    case 901:
                        objTypesFlags[3] = 1;
                        break;
                    case 931:
                        objTypesFlags[2] = 1;
                        break;
                    case 1435:
                        objTypesFlags[7] = 1;
                        break;
                    case 1476:
                        objTypesFlags[8] = 1;
                        break;
                    case 4010:
                        objTypesFlags[6] = 1;
                        break;
                    case 4750:
                        objTypesFlags[5] = 1;
                        break;
                    case 4974:
                        objTypesFlags[13] = 1;
                        break;
                    case 6145:
                        objTypesFlags[1] = 1;
                        break;
                    case 10309:
                        objTypesFlags[4] = 1;
                        break;
                    case 16423:
                        objTypesFlags[9] = 1;
                        break;
                    case 16428:
                        objTypesFlags[10] = 1;
                        break;
                    case 17544:
                        objTypesFlags[12] = 1;
                        break;
                    case 18007:
                        objTypesFlags[0] = 1;
                        break;
                    case 18444:
                        objTypesFlags[11] = 1;
                        break;
                    case 2000001115:
                        objTypesFlags[15] = 1;
                        break;
                    case 2000001998:
                        objTypesFlags[16] = 1;
                        break;
                    case 2000002893:
                        objTypesFlags[14] = 1;
                        break;
                    case 2000004415:
                        objTypesFlags[17] = 1;
                        break;
                    default:
                        // unsupported object types are skipped
                        continue;
                }
            }
            
            // sql statement to generate
            StringBuffer sqlCmd = new StringBuffer();
    
            StringBuffer sqlCmdPre = new StringBuffer();
            boolean first = true;
            // Only flagged classes add SQL, so the query covers just the classes actually found in
            // the first query.
            for (int i = 0; i < objTypes.length; i++)
            {
                if (objTypesFlags[i] != 0)
                {   
                    if (!first)
                        sqlCmd.append(" UNION ALL ");
                        
                    // sqlCmdPre is reused for each class, so it is cleared first; it holds the
                    // shared SELECT prefix for both branches of that class.
                    sqlCmdPre.setLength(0);               
                    sqlCmdPre.append("SELECT A.ID, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID,");
                    
                    String tmpStr;
                    tmpStr = BaseClassQueryUtil.getObjNameColumnName(objTypes[i]).toUpperCase();
                    // When the class has no name column a placeholder column from DAOUtil is
                    // emitted instead, so every branch of the union keeps the same column layout.
                    if (tmpStr.equals("NULL"))
                        sqlCmdPre.append(DAOUtil.getNullColumn(2));
                    else
                        sqlCmdPre.append(" C.")
                                 .append(tmpStr)
                                 .append(", ");
                    
                    tmpStr = BaseClassQueryUtil.getDescColumnName(objTypes[i]);
                    if (tmpStr.equals("NULL"))
                        sqlCmdPre.append(DAOUtil.getNullColumn(2)); 
                    else
                    {
                        // For class 901 the description column is read from the Rev alias D rather
                        // than from the class table C.
                        if (objTypes[i] == 901)
                            sqlCmdPre.append(" D.");
                        else
                            sqlCmdPre.append(" C.");
                        sqlCmdPre.append(tmpStr);
                    }
                    
                    // The columns from genSelectColumnList follow the seven fixed columns, which
                    // is where the attribute loop below starts reading.
                    sqlCmdPre.append(genSelectColumnList(hCtx, dname, table))
                             .append(" FROM RELATIONSHIP A, ")
                             .append(BaseClassQueryUtil.getTableName(objTypes[i]))
                             .append(" C ");
                    // Revision-controlled classes also join the Rev table as D.
                    if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
                        sqlCmdPre.append(", Rev D ");
                        
                    sqlCmdPre.append("WHERE A.SUBSCRIPTION = -1 AND A.REL_TYPE = 3 AND ");
                    
                    // First branch: the given object is the counter object and C supplies the
                    // effective object.
                    sqlCmd.append(sqlCmdPre.toString())
                     .append(" A.CTR_OBJID = ?")
                     .append(" AND A.CTR_OBJTYPE = ?")
                     .append(" AND A.EFF_OBJID = C.")
                     .append(BaseClassQueryUtil.getIDColumnName(objTypes[i]))
                     .append(" AND A.EFF_OBJTYPE = C.")
                     .append(BaseClassQueryUtil.getClassColumnName(objTypes[i]));
                    
                    // Keeps only the Rev row for the item's default change at site 0.
                    if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
                        sqlCmd.append(" AND C.ID = D.ITEM")
                         .append(" AND D.CHANGE = C.DEFAULT_CHANGE")
                         .append(" AND D.SITE = 0"); 
                    
                    // Second branch: the same prefix, with the given object as the effective
                    // object and C supplying the counter object.
                    sqlCmd.append(" UNION ALL ")                    
                     .append(sqlCmdPre.toString())
                     .append("A.EFF_OBJID = ?")
                     .append(" AND A.EFF_OBJTYPE = ?")
                     .append(" AND A.CTR_OBJID = C.")
                     .append(BaseClassQueryUtil.getIDColumnName(objTypes[i]))
                     .append(" AND A.CTR_OBJTYPE = C.")
                     .append(BaseClassQueryUtil.getClassColumnName(objTypes[i]));
                     
                    if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
                        sqlCmd.append(" AND C.ID = D.ITEM")
                         .append(" AND D.CHANGE = C.DEFAULT_CHANGE")
                         .append(" AND D.SITE = 0");                    
                         
                    first = false;
                }
            }
            
            // An empty command means no supported class was related, so the table is returned
            // without rows.
            if (sqlCmd.toString().length() > 0)
            {
                // The connection and statement used for the first query are released before the
                // combined query is prepared on a fresh connection.
                conn.close();
                conn = SQLHelper.getConnection();
                ps.close();
                
                ps = conn.prepareStatement(sqlCmd.toString());
                
                int vIn = 1;

                // Binds four parameters per flagged class in the same order the branches were
                // appended; with one flagged class the values are object ID, class, object ID,
                // class.
                for (int i = 0; i < objTypes.length; i++)
                {
                    if (objTypesFlags[i] != 0)
                    {
                        ps.setInt(vIn++, curObjID);
                        ps.setInt(vIn++, curObjType);
                        ps.setInt(vIn++, curObjID);
                        ps.setInt(vIn++, curObjType);
                    }
                }
                
                rset = ps.executeQuery();
                
                BaseRelationshipsRow row = null;
                String rel_number;
                String rel_desc;
                int ctrID, ctrType;
                int effID, effType;
                int rowID;
                
                index = 0;
                
                // The seven fixed columns are read in their SELECT order: ID, counter class,
                // effective class, counter ID, effective ID, number, description.
                while (rset.next())
                {
                    index = 0;
                    rowID = rset.getInt(++index);
                    ctrType = rset.getInt(++index);
                    effType = rset.getInt(++index);
                    ctrID = rset.getInt(++index);
                    effID = rset.getInt(++index);
                    rel_number = rset.getString(++index);
                    rel_desc = rset.getString(++index);
                    
                    // The row is keyed to the object on the other side, e.g. for given object 10
                    // of class 5, a relationship from 10/5 to 20/7 yields a row for object 20 of
                    // class 7, while 20/7 to 10/5 also yields 20/7.
                    if (curObjID == ctrID && 
                        curObjType == ctrType )
                    {               	
                        row = (BaseRelationshipsRow) super.appendRow(rowID, effID, effType, attCtr, null, table); 
                        row.setRelatedObjType(effType);
                    }
                    else
                    {
                    	row = (BaseRelationshipsRow) super.appendRow(rowID, ctrID, ctrType, attCtr, null, table);
                        row.setRelatedObjType(ctrType);
                    }
                    
                    row.setCtrObjType(ctrType);
                    row.setEffObjType(effType);
                    row.setCtrObjID(ctrID);
                    row.setEffObjID(effID);
                    row.setRelType(3);
                    row.setRelatedObjDesc(rel_desc);
                    row.setRelatedObjNumber(rel_number);
                    // Subscription -1 matches the A.SUBSCRIPTION = -1 filter in the query.
                    row.setSubscriptionID(-1);
                    
                    String tmpStr = null;
                    // Cells are stored under the row ID taken from the RELATIONSHIP ID column.
                    for (int col = 0; col < attCtr; col++)
                    {
                        int attID = attList[col];
                        VOCell cellValue;
                        switch(attID)
                        {
                            case 5966:
                                // related object number comes from the query above
                                cellValue = new VOCellText(rel_number);
                                table.setValueByAtt(attID, rowID, cellValue);                                
                                break;
                            case 5967:
                                // related object description comes from the query above
                                cellValue = new VOCellText(rel_desc);
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            default:
                                // index continues past the seven fixed columns only for attributes
                                // not claimed by attCustomLoader, so these reads depend on the
                                // generated column list following attList order.
                                if (!attCustomLoader(hCtx, dname, attID))
                                {
                                    CMAttInfo att = AgAdminData.getClassAttribute(hCtx,
                                        getSubclassOrClass(dname), 
                                                attList[col]);
    
                                    cellValue = getColumnValue(att, rset, ++index);
                                    table.setValueByAtt(attID, rowID, cellValue);
                                }
                                
                                break;
                        }
                    }
                }
            }        
            
        }
        catch(Exception e)
        {
            // Every failure, SQL or otherwise, is rethrown as a CMAppException after the finally
            // block releases the current resources.
            throw CMAppException.convertException(e);
        }
        finally
        {
            releaseResources(conn, ps, rset);
        }        
        
        return table;
    }
    
    public boolean attCustomLoader(IClientContext hCtx,
        CMObjectID dname, int attID)
    {
        // 5966 and 5967 are filled from the fixed number and description columns, and 5965 is
        // skipped by the generic loader; other attributes fall back to the parent class rule.
        switch (attID)
        {
            case 5965:
            case 5966:            
            case 5967:
                return true;
            default:
            	return super.attCustomLoader(hCtx, dname, attID);
        }
    }

    
}
