package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class provides the base functionality for Affected By
 * Baseclass.
 */

public abstract class BaseAffectedByDAO extends BaseRelationshipDAO
{	
	// The Logger
    public static final transient ICMLogger LOG = CMLogFactory.getLogger(BaseAffectedByDAO.class.getName());

	/**
	 * Returns the relationship type for Affected By.
	 */	
	public int getRelation()
	{
		// The value 1 matches the rel_type filter written into the SQL that loadTable builds.
		return 1;
	}

    /**	
	 * Create a new AffectedBy relationship object.
	 *  
	 * @param rowID the unique row ID    
	 * @param parentID the parent object ID    
	 * @param classID the subclass ID of the related parent
	 * @param nColCount the number of columns to create
	 * @param flags the object flags to assign to the row     
	 * @return BaseRelationshipsRow the created AffectedBy relationship row    
	 */    
    protected BaseRow newRow(int rowID, int parentID, int classID, int nColCount, CMObjectFlags flags)
    {
        return new BaseRelationshipsRow(nColCount, rowID, parentID, classID, flags);
    }
    
    /**	
	 * Loads the AffectedBy information into the table:
	 * <ul>
	 *	<li>Retrieve related object number</li>
	 *  <li>Retrieve Description</li>
	 *  <li>Retrieve Current Status</li>
	 * </ul>
	 *  
	 * @param context the client context	    
	 * @param parentID the parent object class and ID    
	 * @return BaseCacheVOTable the newly created table filled with AffectedBy information    
	 * @throws CMAppException if an error occurs loading the table    
	 */		 
    public BaseCacheVOTable loadTable(IClientContext context, CMObjectID parentID) throws CMAppException
		{
			// Data store access objects
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rset = null;

			// Create a table				
			BaseCacheVOTable table = createVOTable();

			try
			{
				setupAttList(context, parentID, table);

				int attList[] = table.getAttIDList();
				// With no columns configured, an empty table is returned without any database
				// access.
				if (attList == null)
				{
					return table;
				}

				int attCtr = attList.length;

				// Get all the values for the columns of the table and
				// generate a row for each component result
				// execute the SQL and package the values into table vo's and rows                    
				int curObjType = parentID.getObjClass();
				int curObjID = parentID.getObjectID();

				
				// Each entry pairs by index with objTypesFlags, and the switch below sets the same
				// index; all three must change together.
				int objTypes[] =
					{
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

				int objTypesFlags[] =
					{
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0,
						0 };

				StringBuffer sqlPrep = new StringBuffer();
				sqlPrep.append(
					"select distinct ctr_objType from relationship where  eff_objid = ? and eff_objtype = ? and rel_type = 1");

				// The first query finds which related classes exist, so the second only unions the
				// table types actually present.
				conn = SQLHelper.getConnection();
				ps = conn.prepareStatement(sqlPrep.toString());
				ps.setInt(1, curObjID);
				ps.setInt(2, curObjType);
				rset = ps.executeQuery();
				
				int objclass = 0; 
				int objbase = 0;
				while (rset.next())
				{
					objclass = rset.getInt(1);
					// Results are mapped to their base class, so subclasses fall into the bucket
					// of their base type.
					objbase = AgAdminData.getBaseClassID(objclass);
					switch (objbase)
					{
						case 18007 :
							objTypesFlags[0] = 1;
							break;
						case 6145 :
							objTypesFlags[1] = 1;
							break;
						case 931 :
							objTypesFlags[2] = 1;
							break;
						case 901 :
							objTypesFlags[3] = 1;
							break;
						case 10309 :
							objTypesFlags[4] = 1;
							break;
						case 4750 :
							objTypesFlags[5] = 1;
							break;
						case 4010 :
							objTypesFlags[6] = 1;
							break;
						case 1435 :
							objTypesFlags[7] = 1;
							break;
						case 1476 :
							objTypesFlags[8] = 1;
							break;
						case 16423 :
							objTypesFlags[9] = 1;
							break;
						case 16428 :
							objTypesFlags[10] = 1;
							break;
						case 18444 :
							objTypesFlags[11] = 1;
							break;
						case 17544 :
							objTypesFlags[12] = 1;
							break;
						case 4974 :
							objTypesFlags[13] = 1;
							break;
						case 2000002893 :
							objTypesFlags[14] = 1;
							break;
						case 2000001115 :
							objTypesFlags[15] = 1;
							break;
						case 2000001998 :
							objTypesFlags[16] = 1;
							break;
						case 2000004415 :
							objTypesFlags[17] = 1;
							break;
						// Classes not in objTypes are skipped and their relationships never show
						// in the table.
						default :
							break;
					}
				}

				// Now that we have determined the classes the source object
				// has relationships with we can define which UNION's need to
				// be included
				StringBuffer sqlCmd = new StringBuffer();
				boolean first = true;
				
				String tmpStr = "";
				// Now construct an SQL which will select *all* of the related
				// object
				for (int i = 0; i < objTypes.length; i++)
				{
					if (objTypesFlags[i] != 0)
					{
						if (!first)
							sqlCmd.append(" UNION ALL ");

						// Each UNION branch must yield the same column order, which the row loop
						// reads by position.
						sqlCmd.append(
							"SELECT distinct A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CRITERIAMET, ");
						tmpStr = BaseClassQueryUtil.getObjNameColumnName(objTypes[i]).toUpperCase();
						if (tmpStr.equals("NULL"))
							sqlCmd.append(DAOUtil.getNullColumn(0) + ", ");
						else
							sqlCmd.append(" C.").append(tmpStr).append(", ");

						tmpStr = BaseClassQueryUtil.getDescColumnName(objTypes[i]);
						if (tmpStr.equals("NULL"))
							sqlCmd.append(DAOUtil.getNullColumn(0) + ", ");
						else
						{
							// For class 901 the description comes from the revision table alias D,
							// which is present only for revision-controlled types.
							if (objTypes[i] == 901)
								sqlCmd.append(" D.");
							else
								sqlCmd.append(" C.");
							sqlCmd.append(tmpStr).append(", ");
						}

						tmpStr = BaseClassQueryUtil.getStatusColumnName(objTypes[i]);
						// An absent status column selects a placeholder, which later reads as SQL
						// NULL and becomes -1.
						if (tmpStr.equals("NULL"))
							sqlCmd.append(DAOUtil.getNullColumn(2) + ", ");
						else
						{
							if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
								sqlCmd.append(" D.");
							else
								sqlCmd.append(" C.");
							sqlCmd.append(tmpStr).append(", ");
						}

						sqlCmd
							.append(" B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS ")
							.append(genSelectColumnList(context, parentID, table))
							.append(" FROM RELATIONSHIP A, SUBSCRIPTIONS B, ")
							.append(BaseClassQueryUtil.getTableName(objTypes[i]))
							.append(" C");

						if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
							sqlCmd.append(", Rev D ");

						sqlCmd
							.append(" WHERE A.EFF_OBJID = ?")
							.append(" AND A.EFF_OBJTYPE = ?")
							.append(" AND A.CTR_OBJID = C.")
							.append(BaseClassQueryUtil.getIDColumnName(objTypes[i]))
							.append(" AND A.CTR_OBJTYPE = C.")
							.append(BaseClassQueryUtil.getClassColumnName(objTypes[i]));
						// Only the default change's revision at site 0 is joined, giving one
						// revision row per item.
						if (BaseClassQueryUtil.isRevControlObject(objTypes[i]))
							sqlCmd.append(" AND C.ID = D.ITEM AND D.CHANGE = C.DEFAULT_CHANGE AND D.SITE = 0");
							
						sqlCmd.append(" AND A.SUBSCRIPTION = B.ID AND A.REL_TYPE = 1 ");

						first = false;
					}
				}

				// If no known related class was found, the SQL stays empty and the table is
				// returned without rows.
				if (sqlCmd.toString().length() > 0)
				{
					LOG.info("SQL Command in BaseCacheAffectedBy==" + sqlCmd.toString());
					// The first statement is closed before reuse; the variable now holds the union
					// query for the finally block.
					ps.close();
					// Remaking prepared statement
					ps = conn.prepareStatement(sqlCmd.toString());
					// Bind the object ID and type for each included query
					int vID = 1;
					// Parameters are bound in the same order and with the same flags as the
					// branches were appended, two per branch.
					for (int i = 0; i < objTypes.length; i++)
					{
						if (objTypesFlags[i] != 0)
						{
							ps.setInt(vID++, curObjID);
							ps.setInt(vID++, curObjType);
						}
					}
					rset = ps.executeQuery();

					BaseRelationshipsRow row = null;
					String rel_number = null;
					String rel_desc = null;
					int ctrType = -1;
					int effType = -1;
					int ctrID = -1;
					int effID = -1;
					int rowID = -1;
					int criteriaMet = -1;
					
					int sID = -1;
					int index = 0;
					while (rset.next())
					{
						// Columns are read by running position; the fixed twelve come first, then
						// the extra columns from genSelectColumnList.
						index = 0;
						rowID = rset.getInt(++index);
						sID = rset.getInt(++index);
						ctrType = rset.getInt(++index);
						effType = rset.getInt(++index);
						ctrID = rset.getInt(++index);
						effID = rset.getInt(++index);
						criteriaMet = rset.getInt(++index);
						rel_number = rset.getString(++index);
						rel_desc = rset.getString(++index);

						// A null status is stored as -1
						int status = rset.getInt(++index);
						if (rset.wasNull())
							status = -1;

						String targetStatusIDs = rset.getString(++index);
						String triggerStatusIDs = rset.getString(++index);

						// A non-numeric event ID in the subscription row throws here and is
						// converted to a CMAppException.
						int targetStatusID = Integer.parseInt(targetStatusIDs);
						int triggerStatusID = Integer.parseInt(triggerStatusIDs);

						// The row key is the relationship ID, and the same ID is used to set cell
						// values below.
						row = (BaseRelationshipsRow) appendRow(rowID, ctrID, ctrType, attCtr, null, table);

						row.setCtrObjType(ctrType);
						row.setEffObjType(effType);
						row.setCtrObjID(ctrID);
						row.setEffObjID(effID);
						row.setRelType(1);
						row.setTriggerStatus(triggerStatusID);
						row.setRelatedObjDesc(rel_desc);
						row.setRelatedObjNumber(rel_number);
						row.setRelatedObjType(ctrType);
						row.setSubscriptionID(sID);

						VOCell cellValue = null;
						for (int col = 0; col < attCtr; col++)
						{
							int attID = attList[col];
							switch (attID)
							{
								case 5813 :
									cellValue = new VOCellText(rel_number);
									table.setValueByAtt(attID, rowID, cellValue);
									break;
								case 5814 :
									cellValue = new VOCellText(rel_desc);
									table.setValueByAtt(attID, rowID, cellValue);
									break;
								case 5815 :
									cellValue = new VOCellListValue(triggerStatusID, String.valueOf(triggerStatusID));
									table.setValueByAtt(attID, rowID, cellValue);
									break;
								case 5816 :
									cellValue = new VOCellListValue(targetStatusID, String.valueOf(targetStatusID));
									table.setValueByAtt(attID, rowID, cellValue);
									break;
								case 5817 :
									CMAttInfo att = AgAdminData.getClassAttribute(context, getSubclassOrClass(parentID), attList[col]);
									cellValue = new VOCellListValue(criteriaMet, String.valueOf(criteriaMet));
									table.setValueByAtt(attID, rowID, cellValue);
									break;

								case 8896 :
									String strCurrentStatus = null;
									// A status of -1 marks a NULL status and leaves the cell text
									// null.
									if (status >= 0)
										strCurrentStatus = String.valueOf(status);

									cellValue = new VOCellText(strCurrentStatus);
									table.setValueByAtt(attID, rowID, cellValue);
								// No break above, so status cells continue into the default
								// branch, where the custom loader check skips further reading.
								default :
									// custom loader
									if (!attCustomLoader(context, parentID, attID))
									{
										att = AgAdminData.getClassAttribute(context, getSubclassOrClass(parentID), attList[col]);
										// Each non-custom attribute takes the next column in turn,
										// so the column order from genSelectColumnList must match
										// attList.
										cellValue = getColumnValue(att, rset, ++index);
										table.setValueByAtt(attID, rowID, cellValue);
									}
									break;
							}
						}
					}

				}
				return table;
			}
			catch (Exception e)
			{
				throw CMAppException.convertException(e);
			}
			finally
			{
				// Runs on every path, including the early return, releasing whichever statement
				// the variable holds last.
				releaseResources(conn, ps, rset);
			}
		}

	/**
	 * Attributes that are filled directly by loadTable rather than read from a selected column.
	 */
	public boolean attCustomLoader(IClientContext context, CMObjectID id, int attID)
	{
		// These attributes are filled in loadTable from fixed columns, so they must not consume an
		// extra selected column.
		switch (attID)
		{
			case 5812:
			case 5813:
			case 5814:
			case 5815:
			case 5816:
			case 5817:
			case 8896:
				return true;
			default:
				return super.attCustomLoader(context, id, attID);
		}
	}

}
