/*
 * Loads the attachment reference table for one object: relationship rows of type 3 with
 * subscription -1 whose container is the given object, joined to the related attachment's number
 * and description. The base class first sets up the attribute list on a new cache table, and each
 * result row then becomes a BaseRelationshipsRow holding its cell values. Attribute 5966 takes the
 * number, 5967 the description, and any other attribute without a custom loader is read from the
 * extra columns that genSelectColumnList appended. The JDBC resources are released in the finally
 * block, and any failure is rethrown as a CMAppException.
 */
package com.jalvono.pc.cmserver.attachment;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseReferenceDAO;
import com.jalvono.pc.cmserver.base.BaseRelationshipsRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class AttachmentReferenceDAO extends BaseReferenceDAO
{
	/**
	 * The single shared instance, created when the class loads and handed out by getInstance.
	 */
	static private AttachmentReferenceDAO m_instance = 
		new AttachmentReferenceDAO();

	static AttachmentReferenceDAO getInstance()
	{
		return m_instance;
	}

	private AttachmentReferenceDAO()
	{
	}

	public int getTableID()
	{
		// Same table ID that AttachmentServiceReference reports, which ties this DAO to that
		// service.
		return 4;
	}
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID) throws CMAppException
	{
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
		// Created before the try, so it can be returned empty when no attribute list is set up.
		BaseCacheVOTable table = createVOTable();
		try
		{
			setupAttList(context, objectID, table);
			// Get attribute ID list
			int[] attList = table.getAttIDList();
            // no attributes, return the empty table
			if (attList == null)
				return table;

            int attCtr = attList.length;
			int curObjType = objectID.getObjClass();
			int curObjID = objectID.getObjectID();
			StringBuffer sqlCmd = new StringBuffer();

			sqlCmd.append("SELECT A.ID, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, ")
			.append("C.ATTACHMENT_NUMBER, C.DESCRIPTION")
			.append(genSelectColumnList(context, objectID, table))
			.append(" FROM RELATIONSHIP A, ATTACHMENT C ")
			.append("WHERE ((A.CTR_OBJID = ?")
			.append(" AND A.CTR_OBJTYPE = ?")
			.append(" AND A.EFF_OBJID = C.ID AND A.EFF_OBJTYPE = C.CLASS) ")
			.append(" ) AND A.SUBSCRIPTION = -1 AND A.REL_TYPE = 3 ");

            conn = getConnection();
			ps = conn.prepareStatement(sqlCmd.toString());
			// Parameter 1 binds the object ID and parameter 2 its class, in the order of the WHERE
			// clause.
			ps.setInt(1, curObjID);
			ps.setInt(2, curObjType);
			
			rset = ps.executeQuery();
			
			BaseRelationshipsRow row = null;

            int index = 0;
			while (rset.next())
			{
                // The position restarts for every row, so the seven fixed columns are read as 1 to
                // 7 and the first extra attribute column as 8.
                int colIndex = 0;
                index = colIndex;
				int rowID = rset.getInt(++index);
				int ctrType = rset.getInt(++index);
				int effType = rset.getInt(++index);
				int ctrID = rset.getInt(++index);
				int effID = rset.getInt(++index);
				String rel_number = rset.getString(++index);
				String rel_desc = rset.getString(++index);

				// When the current object is the container, the effective object is the related
				// one; otherwise the container is.
				if (curObjID == ctrID && curObjType == ctrType)
				{
					row = (BaseRelationshipsRow)super.appendRow(rowID, effID, effType, attCtr, null, table);					
					row.setRelatedObjType(effType);
				}
				else
				{
					row = (BaseRelationshipsRow)super.appendRow(rowID, ctrID, ctrType, attCtr, null, table);					
					row.setRelatedObjType(ctrType);
				}

				row.setCtrObjType(ctrType);
				row.setEffObjType(effType);
				row.setCtrObjID(ctrID);
				row.setEffObjID(effID);
				// Relationship type 3 and subscription -1 repeat the constants the query filters
				// on.
				row.setRelType(3);
				row.setRelatedObjDesc(rel_desc);
				row.setRelatedObjNumber(rel_number);
                row.setSubscriptionID(-1);

				String tmpStr = null;
				for ( int col=0; col < attCtr; col++ )
				{
  				    int attID = attList[col];
                    VOCell cellValue;

                    switch (attID)
                    {
                        case 5966:
                            cellValue = new VOCellText(rel_number);
                            table.setValueByAtt(attID, rowID, cellValue);
                            break;
                        case 5967:
                            cellValue = new VOCellText(rel_desc);
                            table.setValueByAtt(attID, rowID, cellValue);
                            break;
                        default:
                            // Only this branch advances the column position, so the appended
                            // select list must hold one column for each attribute that reaches
                            // getColumnValue, in attList order. For example, with attList {5966,
                            // 12, 5967, 40} and no custom loaders, attribute 12 is read from
                            // column 8 and attribute 40 from column 9.
                            if ( !attCustomLoader(context, objectID, attID) )
                            {						
                                CMAttInfo att = getAttInfo(context, attList[col], objectID);
                                cellValue = getColumnValue(att, rset, ++index);	
                                table.setValueByAtt(attID, rowID, cellValue);
                            }
                        break;
                    }

                }// for each column
			}
		}
		catch(Exception e)
		{
			throw CMAppException.convertException(e);
		}
        finally
        {
            releaseResources(conn, ps, rset);
        }
        return table;
	}


}
