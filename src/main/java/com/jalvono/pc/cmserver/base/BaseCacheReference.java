/*
 * Loads the reference relationships (type 3) of the current object in two queries. The first finds
 * which listed base classes occur on the other end of those relationships and flags them. The
 * second is one UNION ALL query with a branch per flagged base and direction, joining RELATIONSHIP
 * with each base's table to get the related object's name, description and attribute columns. Each
 * result row becomes a BaseRelationshipsRow keyed on the related object and carrying both ends of
 * the relationship. attCustomLoader keeps the relationship attributes out of the generic column
 * reads.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.integration.ExternalHelper;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * class BaseCacheReference is the base class for caches of reference
 * relationships (relationship type 3).
 */
public abstract class BaseCacheReference
	extends BaseCacheTable {
	public BaseCacheReference(IBaseCache parent, int tableID) {
		super(parent, tableID);
		m_relativeTable = new ArrayList(5);
	}

	protected BaseRow newRow(int rowID, int objID,
							 int objClass, int columns, CMObjectFlags flags) {
		return new BaseRelationshipsRow(columns, rowID, objID, objClass, flags);
	}

	/**
	 * override the isRedLinable method.
	 */
	public boolean isRedLinable() {
		return false;
	}


	public void loadTable(IClientContext hContext) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		BaseRelationshipsRow row;

		try {
			getAttList(hContext);
			int[]attList = getAttIDList();
			if (attList == null)
				return;
			int attCtr = attList.length;
			int curObjType;
			int curObjID;
			StringBuffer sqlCmd;
			sqlCmd = new StringBuffer();
			curObjType = getObjClass();
			curObjID = getObjID();
			// base classes that can be related objects
			int objTypes[] = {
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
				50000
			};
			// marks which base classes of objTypes occur in the relationships
			int objTypesFlags[] = {
				0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			// The first query lists the distinct classes on the other end of every type 3
			// relationship, with the current object on either the container or the effected side.
			// Each objTypesFlags entry at index i stands for the base class at objTypes[i].
			StringBuffer sqlPrep = new StringBuffer(
				"select distinct eff_objType from relationship where ");
			sqlPrep.append(" ctr_objid = ? and ctr_objtype = ? and rel_type = 3");
			sqlPrep.append(
				" union select distinct ctr_objType from relationship where ");
			sqlPrep.append(" eff_objid = ? and eff_objtype = ? and rel_type = 3");
			conn = SQLHelper.getConnection();
			ps = conn.prepareStatement(sqlPrep.toString());
			ps.setInt(1, curObjID);
			ps.setInt(2, curObjType);
			ps.setInt(3, curObjID);
			ps.setInt(4, curObjType);
			rset = ps.executeQuery();

			int objclass = 0;
			int objbase = 0;
			while (rset.next()) {
				objclass = rset.getInt(1);
				// All external classes fall under base 50000; any other class is resolved to its
				// base class ID through AgAdminData.
				if(ExternalHelper.isExternalObject(objclass))
					objbase = 50000;
				else{
					//get the base class type using AgAdminData.
					objbase = AgAdminData.getBaseClassID(objclass);
				}

				int index = 0;
				// Each listed base sets the flag at its own position in objTypes; for example,
				// base 931 sets objTypesFlags[2], matching objTypes[2]. An unlisted base changes
				// no flag, so no query branch is built for its table.
				switch (objbase) {

				case 6145:
					objTypesFlags[1] = 1;
					break;

				case 18007:
					objTypesFlags[0] = 1;
					break;

				case 931:
					objTypesFlags[2] = 1;
					break;

				case 901:
					objTypesFlags[3] = 1;
					break;

				case 10309:
					objTypesFlags[4] = 1;
					break;

				case 4750:
					objTypesFlags[5] = 1;
					break;

				case 4010:
					objTypesFlags[6] = 1;
					break;

				case 1435:
					objTypesFlags[7] = 1;
					break;

				case 1476:
					objTypesFlags[8] = 1;
					break;

				case 16423:
					objTypesFlags[9] = 1;
					break;

				case 16428:
					objTypesFlags[10] = 1;
					break;

				case 18444:
					objTypesFlags[11] = 1;
					break;

				case 17544:
					objTypesFlags[12] = 1;
					break;

				case 4974:
					objTypesFlags[13] = 1;
					break;

				case 50000:
					objTypesFlags[14] = 1;
					break;
				default:
				    break;
				}
			}
			int vIn;
			int index = 0;
			sqlCmd = new StringBuffer();
			StringBuffer sqlCmdPre = new StringBuffer();
			boolean first = true;
			// Two UNION ALL branches are added for each flagged base, in objTypes order. sqlCmdPre
			// holds the shared select and join head and is reset for each base.
			for (int i = 0; i < objTypes.length; i++) {
				if (objTypesFlags[i] != 0) {
					if (!first) {
						sqlCmd.append(" UNION ALL ");
					}
					sqlCmdPre.setLength(0);
					//SQL Command initialization
					sqlCmdPre.append(
                        "SELECT A.ID, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID,");
					String tmpStr = BaseClassQueryUtil.
						getObjNameColumnName(objTypes[i]).toUpperCase();
					// When the base has no name column, a null column from DAOUtil takes its place
					// so every branch keeps the same column count and positions, as UNION ALL
					// requires.
					if (tmpStr.equals( "NULL")) {
						sqlCmdPre.append(DAOUtil.getNullColumn(0) + ", ");
					}
					else {
						sqlCmdPre.append(" C.").append(tmpStr).append(", ");
					}
					tmpStr = BaseClassQueryUtil.getDescColumnName(objTypes[i]);
					if (tmpStr.equals( "NULL")) {
						sqlCmdPre.append(DAOUtil.getNullColumn(0));
					}
					else {
						sqlCmdPre.append(" C.").append(tmpStr);
					}
					sqlCmdPre.append(genSelectColumnList(hContext));
					sqlCmdPre.append(" FROM RELATIONSHIP A, ").append(
						BaseClassQueryUtil.getTableName(objTypes[i])).append(
						" C ");
					sqlCmdPre.append(
						 "WHERE A.SUBSCRIPTION = -1 AND A.REL_TYPE = 3 AND ");
					// In the first branch the current object is the container, and C is joined on
					// the effected side.
					sqlCmd.append(sqlCmdPre.toString()).append(
						" A.CTR_OBJID = ?");
					sqlCmd.append(" AND A.CTR_OBJTYPE = ?");
					sqlCmd.append(" AND A.EFF_OBJID = C.").append(
						BaseClassQueryUtil.getIDColumnName(objTypes[i]));
					sqlCmd.append(" AND A.EFF_OBJTYPE = C.").append(
						BaseClassQueryUtil.getClassColumnName(objTypes[i]));
					sqlCmd.append(" UNION ALL ");

					// In the second branch the current object is the effected side, and C is
					// joined on the container side.
					sqlCmd.append(sqlCmdPre.toString()).append(
						"A.EFF_OBJID = ?");
					sqlCmd.append(" AND A.EFF_OBJTYPE = ?");
					sqlCmd.append(" AND A.CTR_OBJID = C.").append(
						BaseClassQueryUtil.getIDColumnName(objTypes[i]));
					sqlCmd.append(" AND A.CTR_OBJTYPE = C.").append(
						BaseClassQueryUtil.getClassColumnName(objTypes[i]));
					first = false;

				}
			}

			// An empty command means no listed base was found, and the table is left without rows.
			if (sqlCmd.toString().length() > 0) {
				// The connection and statement of the first query are closed and replaced before
				// the combined query is prepared.
				conn.close();
				conn = SQLHelper.getConnection();
				ps.close();
				ps = conn.prepareStatement(sqlCmd.toString());
				vIn = 1;
				// Parameters are bound in the same objTypes order used to build the branches, four
				// per flagged base: ID and class for the container branch, then ID and class for
				// the effected branch. Two flagged bases give eight parameters.
				for (int i = 0; i < objTypes.length; i++) {
					if (objTypesFlags[i] != 0) {
						ps.setInt(vIn++, curObjID);
						ps.setInt(vIn++, curObjType);
						ps.setInt(vIn++, curObjID);
						ps.setInt(vIn++, curObjType);
					}
				}

				rset = ps.executeQuery();
				row = null;
				VOCell cellValue;
				int rowID;
				int ctrType;
				int effType;
				int ctrID;
				int effID;
				String tmpStr;
				index = 0;
				// Columns 1 to 7 hold the relationship ID, the container and effected types, the
				// container and effected IDs, and the related object's name and description.
				// Attribute columns follow from column 8.
				while (rset.next()) {
					index = 0;
					rowID = rset.getInt(++index);
					ctrType = rset.getInt(++index);
					effType = rset.getInt(++index);
					ctrID = rset.getInt(++index);
					effID = rset.getInt(++index);
					String rel_number = rset.getString(++index);
					String rel_desc = rset.getString(++index);

					// Each row is keyed on the object at the other end. For example, for current
					// object 42 of class 901, a relationship with container 42/901 and effected
					// 77/6145 becomes a row for object 77 of class 6145, with related type 6145.
					if (getObjID() == ctrID && getObjClass() == ctrType) {
						row = (BaseRelationshipsRow)super.appendRow(rowID, effID,
							effType,
							attCtr, null);
						row.setRelatedObjType(effType);
					}
					else {
						row = (BaseRelationshipsRow)super.appendRow(rowID, ctrID,
							ctrType, attCtr, null);
						row.setRelatedObjType(ctrType);
					}
					row.setCtrObjType(ctrType);
					row.setEffObjType(effType);
					row.setCtrObjID(ctrID);
					row.setEffObjID(effID);
					row.setRelType(3);
					row.setRelatedObjDesc(rel_desc);
					row.setRelatedObjNumber(rel_number);
					row.setSubscriptionID( -1);

					//{load java value from result set
					tmpStr = null;
					// Cells are set by attribute ID and row ID. The two attributes filled from the
					// name and description read no extra column. A custom-loaded attribute reaches
					// continue, which moves to the next col without advancing index. Every other
					// attribute advances index by one and reads that column.
					for (int col = 0; col < attCtr; col++) {
						int attID = attList[col];
						switch (attID) {
							case 5966:
								cellValue = new VOCellText(rel_number);
								super.setValueByAtt(attID,rowID,cellValue);
								break;

							case 5967:
								cellValue = new VOCellText(rel_desc);
								super.setValueByAtt(attID,rowID,cellValue);
								break;
							default:
								CMAttInfo att = null;
								//{check if we need custom load the attribute
								if (this.attCustomLoader(hContext,getCMObjectID(),attID))
									continue;
								// Attribute info is looked up for getSubclassOrClass() rather than
								// the plain object class.
								att = AgAdminData.getClassAttribute(hContext,
                                                                    this.getSubclassOrClass(), attList[col]);
								index++;
								cellValue = getColumnValue(att, rset, index);
								super.setValueByAtt(attID,rowID,cellValue);
								break;
						}

					}
				}
			}
		}

		catch (Exception e) {
			// Any failure is rethrown as a CMAppException, and the finally block still releases
			// conn, ps and rset.
			throw CMAppException.convertException(e);
		} finally {
			cleanup(conn, ps, rset);
		}
	}

    /**
     * The relationship attributes are custom loaded by this class.
     * @return true for the relationship attributes
     */

    public boolean attCustomLoader(IClientContext hContext,CMObjectID id,int attID)
    {
        // Any attribute ID outside the six listed here is passed to the superclass check.
        switch (attID)
        {

             case 5965:
             case 5966:
             case 5967:
             case 5968:
             case 5969:
             case 5970:
                  return true;
            default: return super.attCustomLoader(hContext,id,attID);
        }
    }

}
