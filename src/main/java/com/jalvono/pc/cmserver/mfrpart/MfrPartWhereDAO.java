/*
 * Loads the where-used table for a manufacturer part, giving one row for each MANU_BY entry that
 * links it to a part, joined with that part, the manufacturer part and the change that introduced
 * the link. loadTable first sets up the attribute list, then builds one query from fixed columns
 * plus the columns from genSelectColumnList. It reads each result row into an MfrPartWhereUsedRow
 * made through appendRow and newRow, and stops at the display limit. The finished table sorts by
 * site when that column is present and otherwise by attribute 2252.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereDAO;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class MfrPartWhereDAO extends BaseWhereDAO
{
	/**
	 * 2250 is overwritten in loadTable with each row's revision description, and 2252 is the
	 * fallback default sort attribute.
	 */
	public static final int[] MFRPART_STDATTS =
	{
		2252, 
		2250, 
		2359, 
	};
	
	private static MfrPartWhereDAO m_instance = new MfrPartWhereDAO();
	
	static MfrPartWhereDAO getInstance()
	{
		return m_instance;
	}

	private MfrPartWhereDAO()
	{
		super();
	}

	
	// Get standard attribute.
	public int[] getStdAtts()
	{
		return MFRPART_STDATTS;
	}
	
	public int getTableID()
	{
		return 1;
	}
	
	
	/**
	 * Attribute 12231 is reported as custom because loadTable writes it itself from the A.SITE
	 * column after loadAttValues.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID res, int att)
	{
		boolean bCustom = true;
		
		switch (att)
		{
		case 12231:
			bCustom = true;
			break;
		default:
			bCustom = super.attCustomLoader(hContext, res, att);
			break;
        }
        return bCustom;
	}
	
	
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID res) throws CMAppException
	{
		Connection hConn = null;
		PreparedStatement hSt = null;
		ResultSet hRS = null;
		
		int manPartOID = res.getObjectID();
		
		BaseCacheVOTable   vt = createVOTable();
		try
		{
			// setup attribute list
			setupAttList(hContext, res, vt);

			StringBuffer sqlCmd = new StringBuffer(256);
			
			sqlCmd.append("SELECT ");
			// The ORDERED hint is added only on Oracle, where it makes the optimizer join tables
			// in FROM-clause order.
			if (CMDataSourceManager.isUsingOracle())
			{
				sqlCmd.append("/*+ ORDERED */");
			}
			// The reads in the loop must follow this column order exactly. These 20 fixed columns
			// put the generic attribute columns from genSelectColumnList at index 21.
			sqlCmd.append(" B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, D.CLASS, D.SUBCLASS, B.REV_FLAGS, B.FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, A.ACTIVE, B.REV_NUMBER, B.DESC_REV, B.LATEST_FLAG, B.DEFAULT_CHANGE, A.SITE, C.CLASS, C.RELEASE_DATE ");
			
			sqlCmd.append(genSelectColumnList(hContext, true, null, null, res, vt));
			// Inner joins drop any MANU_BY entry that lacks a matching part, change or
			// manufacturer part. Ordering by site first keeps each site's rows together.
			sqlCmd.append(" FROM MANU_BY A, ITEM_P2P3_QUERY B, MANU_PARTS_P2 D, CHANGE C WHERE A.MANU_PART = ? AND A.AGILE_PART = B.ID AND A.CHANGE_IN = C.ID AND A.MANU_PART = D.ID ORDER BY A.SITE, B.ITEM_NUMBER");
			
			hConn = SQLHelper.getConnection();				
			hSt = hConn.prepareStatement(sqlCmd.toString());
			
			hSt.setInt(1, manPartOID);

			hRS = hSt.executeQuery();
			
			int nRowCount = 0;
			MfrPartWhereUsedRow mfrPartWU = null;
			int maxDisplay = BaseUtil.getMaxDisplayedRows(hContext.getLoadTableOption());
			
			while (hRS.next())
			{
				// The limit is checked before a row is read, so the row that reaches it is not
				// added, and setMaxDisplayRowCount marks the table as cut short.
				if (BaseUtil.reachMax(maxDisplay, nRowCount))
				{
					vt.setMaxDisplayRowCount(maxDisplay);
					break;
				}
				// Reading starts at column 2 because B.ITEM_NUMBER in column 1 is not read here.
				int i = 2;
				int rowID = hRS.getInt(i++);
				int agilePartOID = hRS.getInt(i++);
				int agileClsOID = hRS.getInt(i++);
				int agileSubClsOID = hRS.getInt(i++);
				
				int manPartClsOID = hRS.getInt(i++);
				int manPartSubClsOID = hRS.getInt(i++);
				
				String sRevFlags = hRS.getString(i++);
				String sObjFlags = hRS.getString(i++);
				int iChIn = hRS.getInt(i++);
				int iChOut = hRS.getInt(i++);
				int iDiFlag = hRS.getInt(i++);
				int iActive = hRS.getInt(i++);
				// revision number column is read but not used
				hRS.getString(i++);
				String revDesc = hRS.getString(i++);
				int iLatestFlag = hRS.getInt(i++);
				int iDefChange = hRS.getInt(i++);
				int iSite = hRS.getInt(i++);
				int iDefClassOID = hRS.getInt(i++);
				String relDate = hRS.getString(i++);
				
				// revFlags is passed to appendRow. objFlags only decides the 2254/2251 override
				// further down.
				CMObjectFlags revFlags = new CMObjectFlags(sRevFlags);
				CMObjectFlags objFlags = new CMObjectFlags(sObjFlags);
				
				int attCtr = vt.getAttCtr();
				BaseWhereUsedRow wu_row;
				wu_row = (BaseWhereUsedRow) vt.getRow(rowID);
				// When a row with this MANU_BY ID is already in the table and is marked latest, a
				// later result row for the same ID whose latest flag is not 1 is skipped.
				if (wu_row != null && wu_row.isLatest() && (iLatestFlag != 1))
				{
					continue;
				}

				// The cast holds only when appendRow builds its row through newRow, which returns
				// MfrPartWhereUsedRow.
				mfrPartWU = (MfrPartWhereUsedRow)super.appendRow(rowID, agilePartOID, agileClsOID, agileSubClsOID, attCtr, revFlags, vt);
				
				mfrPartWU.setHeader(iChIn, iChOut, iDiFlag, 0);
				mfrPartWU.setActive(iActive == 1);
				mfrPartWU.setLatest(iLatestFlag == 1);
				mfrPartWU.setSiteID(iSite);
				
				mfrPartWU.setMfrPartClass(manPartClsOID);
				mfrPartWU.setMfrPartSubClass(manPartSubClsOID);
				// The change key pairs the change's class (C.CLASS) with B.DEFAULT_CHANGE, not
				// with A.CHANGE_IN.
				mfrPartWU.setChangeKey(new CMObjectKey(iDefClassOID, iDefChange));
				
				int[] attIDList = vt.getAttIDList();
            	
            	// loadAttValues reads the generic columns from index i (21) onward and returns the
            	// next index. The site, description and flag values set below come after it, so
            	// they win for those attributes.
            	i = loadAttValues(hContext, mfrPartWU, hRS, i, getSubclassOrClass(res), attIDList);
            	
            	
            	// assign site ID
            	mfrPartWU.setValueByAtt(12231, new VOCellListValue(iSite));

				mfrPartWU.setValueByAtt(2250, revDesc);
				
				// Only rows whose B.FLAGS string lacks flag 8 get 2254 blanked and 2251 set to
				// list value 976.
				if (!objFlags.get(8))
				{
					mfrPartWU.setValueByAtt(2254, "");
					mfrPartWU.setValueByAtt(2251, new VOCellListValue(976));
				}
				
				// if released, mark it.
                if (relDate != null)
                {
                	mfrPartWU.setReleaseFlag(1);
                }
                
                // Only appended rows count toward the limit, so skipped non-latest duplicates do
                // not use up display slots.
                nRowCount++;		
			}
			
			// With no 12231 column, findColumn returns a negative index and the sort falls back to
			// 2252.
			int numColumnSite = vt.findColumn(12231);
			vt.setDefaultSortAttr((numColumnSite < 0) ? 2252 : 12231);
			vt.setDefaultSortOrder((byte) 1);
			
		}
		catch (SQLException sqe)
		{
			// SQL failures are wrapped in CMAppException, and the finally block releases the
			// connection, statement and result set on both paths.
			throw new CMAppException(sqe);
		} 
		finally 
		{
			releaseResources(hConn, hSt, hRS);
		}
		
		return vt;
	}
	
	public BaseRow newRow(int oid, int objectID, int cls, int propCount, CMObjectFlags flags)
	{
		return new MfrPartWhereUsedRow(propCount, oid, objectID, cls, flags);
	}
}
