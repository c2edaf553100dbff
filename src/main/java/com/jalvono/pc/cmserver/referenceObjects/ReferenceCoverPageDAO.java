/*
 * Data access for the cover page of reference objects: it builds a one-row cover-page table whose
 * first five columns are fixed attributes, and writes edited attributes back to REFERENCE_OBJECT.
 * loadCoverpageTable prepares a FetchSingleRowResult and hands it to fillSingleRowTable, which
 * sets up the column info and then turns each fetched value into a typed cell according to its
 * attribute type. Callers use one shared instance.
 */
package com.jalvono.pc.cmserver.referenceObjects;

import com.jalvono.admin.client.value.VOUOM;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellNumber;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VOCellUom;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class ReferenceCoverPageDAO extends BaseCoverPageDAO
{
	/**
	 * Created eagerly when the class loads; getInstance is package-private, so only this package
	 * reaches it.
	 */
	private static ReferenceCoverPageDAO m_instance = new ReferenceCoverPageDAO();

	static ReferenceCoverPageDAO getInstance()
	{
		return m_instance;
	}
	
	public int getTableID()
	{
		return 0;
	}
	
	/*
	 * Implementation of data modules loadTable for references
	 */
	public BaseCacheVOTable loadTable(IClientContext context, CMObjectID objectID)
	throws CMAppException
	{
		return null;
	}
	
	public VOTableCoverPage loadCoverpageTable(IClientContext context, int rowID, CMObjectID objectID, int cellCtr)
		throws CMAppException
	{
		VOTableCoverPage cptable = new VOTableCoverPage(0);
		FetchSingleRowResult srResult = new FetchSingleRowResult(cellCtr);
		// Slot 0 is seeded through setValues with "referenceName", 1 and -1000; the addAttID calls
		// add cellCtr attribute IDs, -1000 first and -1 for each of the rest, which sets the
		// column count used later.
		srResult.setValues(0, "referenceName", 1, -1000);
		srResult.addAttID(-1000);
		for (int i = 1; i < cellCtr; i++)
		{
			srResult.addAttID(-1);
		}
	
		fillSingleRowTable(context, rowID, objectID.getObjClass(), null, srResult, cptable, objectID);
		return cptable;
	}

	public void fillSingleRowTable(IClientContext context, int rowID, int classID, CMObjectFlags flags, FetchSingleRowResult result, VOTable table, CMObjectID objectID)
	throws CMAppException
	{
		// The object ID goes into the thread context before column setup and cell building run.
		ThreadContext.getContext().put("OBJECTID", objectID);		
		setupAttList(context, objectID, table);
		
		// fixed cover page attributes first, remaining columns are filled with their offsets
		int[] mAttIDs = new int[ (result.getAttIDs().toArray()).length ];
		// At least five attribute slots are needed, or these writes run past the array; the five
		// fixed IDs fill the leading columns whatever IDs the result holds.
		mAttIDs[0] = 2000017548;
		mAttIDs[1] = 2000017549;
		mAttIDs[2] = 2000017550;
		mAttIDs[3] = 2000018451;
		mAttIDs[4] = 2000018450;
		// Extra columns get their offset past the fixed five: with seven slots the tail is 0, 1.
		for (int i = 5; i < mAttIDs.length; i++) {
			mAttIDs[i] = i-5;
		}
		
		table.setNumberVisibleClientColumen(mAttIDs.length);
		VOTableColumnInfo tableColInfo = table.getColumnInfo();
		ArrayList attList = new ArrayList();
		
		for (int i = 0; i < mAttIDs.length; i++) {
			attList.add(mAttIDs[i]);
		}
		
		tableColInfo.setAttInfo(context, getSubclassOrClass(objectID), new IntArray(attList));
		tableColInfo.setTableName(getTableName(objectID.getObjClass()));
		tableColInfo.setClassId(objectID.getObjClass());
		tableColInfo.setClassName(AgAdminData.getClassName(context,objectID.getObjClass()));
		
		int attCtr = mAttIDs.length;
		IntArray rAttIDs = result.getAttIDs();
		IntArray rAttTypes = result.getAttTypes();
		ArrayList rVariables = result.getVariables();
		int rVarCount = rVariables.size();
		
		BaseRow row = super.appendRow(rowID, rowID, classID, attCtr, flags, table);
		// idx walks the fetched values apart from col because a type 7 value takes two entries.
		int idx = 0;
		// Columns past the last fetched value get no setValue call, so having fewer values than
		// columns leaves the trailing cells unset.
		for (int col = 0; col < attCtr; col++)
		{
			//assuming that attIDs received from db are in the same sequence, we need not track attIDs seperately.
			//Just compare the length of attIDs and variables of FetchSingleRowResult
				
			if(idx < rVarCount) // guard against missing values
			{	
				// Type and value are both read at idx. Example: with types [1,7,...], col 0 uses
				// idx 0, col 1 reads the mass at 1 and the unit at 2, and col 2 starts at idx 3.
				int attType = rAttTypes.get(idx);
				VOCell cellValue;
				switch (attType)
				{
				case 0:
					{
						Object obj = rVariables.get(idx);
						// A numeric object becomes a number cell through its string form; null
						// gives a number cell built from a null string.
						cellValue = new VOCellNumber(obj == null ? (String) null : obj.toString());
					}
					break;

				case 1:
					cellValue = new VOCellText((String) rVariables.get(idx));
					break;

				case 2:
					{
						Integer value = (Integer) rVariables.get(idx);
						if (value == null)
						{
							cellValue = null;
						}
						else
						{
							int id = ((Integer) rVariables.get(idx)).intValue();
							// An ID of 0 becomes an empty cell only when isListValueValid rejects
							// it; any other ID becomes a list value.
							boolean isnull = (id == 0)
									&& ( ! isListValueValid(context, objectID, rAttIDs.get(idx), id));
							cellValue = isnull ? null : new VOCellListValue(id, null);
						}
					}
					break;

				case 3:
					{
						String value = (String) rVariables.get(idx);
						CMAttInfo att = getAttInfo(context, rAttIDs.get(idx), objectID);
						// The shape of the multi-list cell comes from the data type of the
						// attribute looked up for this object.
						cellValue = CellValueBuilder.createMultiListValue(att.getDataType(),
							value);
					}
					break;

				case 4:
					{
						Integer userID = (Integer) rVariables.get(idx);
						if (userID == null)
						{
							cellValue = null;
						}
						else
						{
							int id = userID.intValue();
							// Same zero-ID rule as for list values, but producing a user cell.
							boolean isnull = (id == 0) && ( ! isListValueValid(context, objectID, rAttIDs.get(idx), id));
							cellValue = isnull ? null : CellValueBuilder.createUserValue(id);
						}

					}
					break;

				case 5:
					cellValue = CellValueBuilder.createDateValue((String) rVariables.get(idx));
					break;

				case 6:
					cellValue = (VOCellMoney) result.getVariables().get(idx);
					break;

				case 7:
					// Mass and unit ID are consecutive values; this extra increment plus the one
					// after setValue moves idx on by two.
					Double mass = (Double) result.getVariables().get(idx++);
					Integer uom = (Integer) result.getVariables().get(idx);
					// A missing or non-positive unit ID leaves the cell empty even when a mass is
					// present.
					if (uom != null && uom.intValue() > 0)
					{
						int uomID = uom.intValue();
						ADNode adNode = ADictionary.getInstance().getNodeByID(uomID);
						cellValue = new VOCellUom((VOUOM) NodeBuilder.buildBaseNode(adNode), mass);
					}
					else
					{
						cellValue = null;
					}
					break;
				
				default:
					// An unknown type trips the assertion and falls back to an empty cell.
					Asserts.asserts(false, "invalid attribute type: " + attType);
					cellValue = null;
					break;
				}
	
				row.setValue(col, cellValue);
				idx++;
			}
		}
	}
	/**
	 * Builds one UPDATE for the row: FLAGS is bound as parameter 1 and ID as parameter 2, and each
	 * dirty attribute that attCustomSave does not handle appends its column with the text from
	 * getSQLValue. Example: dirty attributes a and b, with a custom-saved, give UPDATE
	 * REFERENCE_OBJECT SET FLAGS = ?, <column of b>=<value> WHERE ID = ?. SQL errors are turned
	 * into CMAppException, and the connection and statement are closed in every case.
	 */
	public boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row,
	        RequestRow request, TransactionInfo info)
		throws CMAppException
{
	boolean bNeedTokenize = false;

	Connection con = null;
	PreparedStatement ps = null;
	ResultSet rset = null;

	try
	{

		StringBuffer sqlCmd = new StringBuffer("UPDATE REFERENCE_OBJECT SET FLAGS = ?");

		int[] attIDs = request.getDirtyAttrIDs();
		int nCellCtr = attIDs.length;
		String tmpStr = null;
		for (int col = 0; col < nCellCtr; col++)
		{
			int nAttID = attIDs[col];

			if ( !attCustomSave(hContext, id, nAttID, "REFERENCE_OBJECT"))
			{
				CMAttInfo att = getAttInfo(hContext, nAttID, id);
				sqlCmd.append(", " + att.getColName() + "=");

				tmpStr = getSQLValue(hContext, id, row, nAttID);
				sqlCmd.append(tmpStr);
				
			}
		}

		sqlCmd.append(" WHERE ID = ?");

		con = getConnection();
		ps = con.prepareStatement(sqlCmd.toString());
		ps.setString(1, row.getFlags().toString());
		ps.setInt(2, row.getID());

		ps.executeUpdate();

		if ( !bNeedTokenize)
			return true;

		return tokenize(hContext, id);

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
}
