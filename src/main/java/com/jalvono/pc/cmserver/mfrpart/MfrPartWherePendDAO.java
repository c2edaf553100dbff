/*
 * Loads the pending-change where-used table for a manufacturer part: each MANU_BY entry joined
 * with its part, the manufacturer part, the introducing change and that change's revision record
 * in REV. loadTable uses the same query-then-append loop as MfrPartWhereDAO. Here the revision
 * number, description and incorporation date come from REV, and the site, change, revision,
 * description and effectivity cells are written directly when their columns exist. For changes of
 * class 1450, the revision and date are read instead from the part's revision or pending table
 * through getTable, once per affected row.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.value.VOCellDate;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereDAO;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.item.ItemCachePend;
import com.jalvono.pc.cmserver.item.ItemCacheRev;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

public class MfrPartWherePendDAO extends BaseWhereDAO
{
	/**
	 * 2000010905 is also one of the columns loadTable fills itself from E.DESCRIPTION.
	 */
	public static final int[] MFRPART_PEND_STDATTS =
	{
		2000010906,
		2000010905,
		2000010927,
	};
		
	private static MfrPartWherePendDAO m_instance = new MfrPartWherePendDAO();

	
	static MfrPartWherePendDAO getInstance()
	{
		return m_instance;
	}

	private MfrPartWherePendDAO()
	{
		super();
	}

	
	/**
	 * Get standard attributes.
	 */
	public int[] getStdAtts()
	{
		return MFRPART_PEND_STDATTS;
	}
	
	public int getTableID()
	{
		return 13;
	}
	
	
	/**
	 * These attributes are reported as custom because loadTable writes their cells directly after
	 * loadAttValues.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID res, int att)
	{
		boolean bCustom = true;
		
		switch (att)
		{
		case 2000010905:	// description
		case 2000010907:	// revision
		case 2000010931:	// site
		case 2000011009:	// change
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
			
			// The 20 fixed columns here end with C.RELEASE_DATE, so the generic columns start at
			// index 21. DISTINCT drops result rows that are identical in every selected column.
			sqlCmd.append("SELECT DISTINCT B.ITEM_NUMBER, A.ID, B.ID, B.CLASS, B.SUBCLASS, D.CLASS, D.SUBCLASS, B.REV_FLAGS, A.CHANGE_IN, A.CHANGE_OUT, B.DELETE_FLAG, A.ACTIVE, E.REV_NUMBER, E.DESCRIPTION, E.INCORP_DATE, B.LATEST_FLAG, A.SITE, C.CLASS, C.SUBCLASS, C.RELEASE_DATE ");
			
			sqlCmd.append(genSelectColumnList(hContext, true, null, null, res, vt));
			// REV is joined on both the change and the part, so only entries whose introducing
			// change has a revision record for that part are kept.
			sqlCmd.append(" FROM MANU_BY A, ITEM_P2P3_QUERY B, MANU_PARTS_P2 D, CHANGE C, REV E WHERE A.MANU_PART = ? AND A.AGILE_PART = B.ID AND A.CHANGE_IN = C.ID AND C.ID = E.CHANGE AND A.AGILE_PART = E.ITEM AND A.MANU_PART = D.ID ORDER BY A.SITE, B.ITEM_NUMBER");
			
			hConn = SQLHelper.getConnection();				
			hSt = hConn.prepareStatement(sqlCmd.toString());
			hSt.setInt(1, manPartOID);

			hRS = hSt.executeQuery();
			
			int nRowCount = 0;
			MfrPartWhereUsedRow mfrPartWU = null;
			int maxDisplay = BaseUtil.getMaxDisplayedRows(hContext.getLoadTableOption());
			
			while (hRS.next())
			{
				if (BaseUtil.reachMax(maxDisplay, nRowCount))
				{
					vt.setMaxDisplayRowCount(maxDisplay);
					break;
				}
				int i = 2;
				int rowID = hRS.getInt(i++);
				int agilePartOID = hRS.getInt(i++);
				int agileClsOID = hRS.getInt(i++);
				int agileSubClsOID = hRS.getInt(i++);
				
				int manPartClsOID = hRS.getInt(i++);
				int manPartSubClsOID = hRS.getInt(i++);
				
				// This is B.REV_FLAGS, and it goes straight into appendRow.
				String sFlags = hRS.getString(i++);
				int iChIn = hRS.getInt(i++);
				int iChOut = hRS.getInt(i++);
				int iDiFlag = hRS.getInt(i++);
				int iActive = hRS.getInt(i++);
				String revNumber = hRS.getString(i++);
				String revDescription = hRS.getString(i++);
				String incorpDate = hRS.getString(i++);
				int iLatestFlag = hRS.getInt(i++);
				int iSite = hRS.getInt(i++);
				int iChClassOID = hRS.getInt(i++);
				// This value comes from C.SUBCLASS and becomes the third part of the source object
				// ID below.
				int iComChOID = hRS.getInt(i++);
				
				String strReleaseDate = hRS.getString(i++);
				
				CMObjectFlags objFlags = new CMObjectFlags(sFlags);
				int attCtr = vt.getAttCtr();
				mfrPartWU = (MfrPartWhereUsedRow)super.appendRow(rowID, agilePartOID, agileClsOID, agileSubClsOID, attCtr, objFlags, vt);
				
				mfrPartWU.setHeader(iChIn, iChOut, iDiFlag, 0);
				mfrPartWU.setActive(iActive == 1);
				mfrPartWU.setLatest(iLatestFlag == 1);
				mfrPartWU.setSiteID(iSite);
				
				mfrPartWU.setMfrPartClass(manPartClsOID);
				mfrPartWU.setMfrPartSubClass(manPartSubClsOID);
				// Unlike MfrPartWhereDAO, the change key here uses A.CHANGE_IN.
				mfrPartWU.setChangeKey(new CMObjectKey(iChClassOID, iChIn));
				CMObjectID comChID = new CMObjectID(iChClassOID, iChIn, iComChOID); 
				CMObjectID[] sourceIDs = {comChID};
				// Each row gets exactly one source object, built from the change's class, its ID
				// and C.SUBCLASS.
				mfrPartWU.setSourceObjects(sourceIDs);
				
				int[] attIDList = vt.getAttIDList();
            	
            	i = loadAttValues(hContext, mfrPartWU, hRS, i, getSubclassOrClass(res), attIDList);
            	
            	// assign site ID
            	int iSiteColumn = vt.findColumn(2000010931);
            	// Without a site column, the site ID set above is reset to 0. With one, the cell
            	// is written under the attribute ID stored at that column, and the site ID is read
            	// back from the new cell.
            	if (iSiteColumn == -1)
            	{
            		mfrPartWU.setSiteID(0);
            	}
            	else
            	{
            		VOCellListValue newValue = new VOCellListValue(iSite);
            		int attXtraValue = attIDList[iSiteColumn];
            		mfrPartWU.setValueByAtt(attXtraValue, newValue);
            		mfrPartWU.setSiteID(newValue.getID());
            	}
            	
            	// assign change
            	int iChangeColumn = vt.findColumn(2000011009);
            	// The change cell holds A.CHANGE_IN as a list value, written by column index.
            	if (iChangeColumn != -1)
            	{
            		VOCellListValue newValue = new VOCellListValue(iChIn);
            		mfrPartWU.setValue(iChangeColumn, newValue);
            	}
            	
            	int iPartRev = vt.findColumn(2000010907);
            	if (iPartRev != -1)
            	{
            	    // On class-1450 changes, the REV value is replaced by the latest revision
            	    // number from the part's table 1.
            	    boolean onMco = (iChClassOID == 1450);
            	    if (onMco)
            	    {
            	        //get latest revision number from item.
            	        ItemCacheRev revs = (ItemCacheRev)this.getTable(hContext, mfrPartWU.getRelatedCMObjID(), 1);
            	        revNumber = revs.getLatestRevNumber(hContext, false);
            	    }
            	    // An empty or null revision shows as "( )" on class-1450 changes and "(?)"
            	    // otherwise. For example, "B" is shown as "(B)".
            	    if (revNumber == null || revNumber.length() == 0)
            	    {
            	        revNumber = onMco ? "( )" : "(?)";
            	    }
            	    else
            	    {
            	        revNumber = "(" + revNumber + ")";
            	    }
					mfrPartWU.setValue(iPartRev, new VOCellText(revNumber));
            	}
				
				int iPartDescription = vt.findColumn(2000010905);
				if(iPartDescription != -1 )
				{
					VOCellText description = new VOCellText(revDescription);
					mfrPartWU.setValue(iPartDescription, description);
				}
				
				// 2000010908 is filled here even though attCustomLoader does not list it.
				int iPartRevEff = vt.findColumn(2000010908);
				if(iPartRevEff != -1 )
				{
					//check if change is on MCO then get actual date, if date has been set.
					boolean onMco = (iChClassOID == 1450);
					if (onMco)
					{
					    //first get latest change id from item.
					    ItemCacheRev revs = (ItemCacheRev)this.getTable(hContext, mfrPartWU.getRelatedCMObjID(), 1);
					    CMObjectID latestChID = revs.getLatestChange();
					    int latestChId = (latestChID == null) ? 0 : latestChID.getObjectID();
					    // A latest-change ID of 0, including a missing change, sends the lookup to
					    // the pending table (table 2) and its row with object ID 0. There the date
					    // comes from Date.toString, or is null when no date is set.
					    if (latestChId != 0)
					    {
					        //reload from item rev.
					        BaseRevRow rev = (BaseRevRow) revs.getRowByObjectID(latestChId);
					        incorpDate = rev.getValueByAtt(1009);
					    }
					    else
					    {
					        //get incorporation date from the pending row.
					        ItemCachePend pend = (ItemCachePend)this.getTable(hContext, mfrPartWU.getRelatedCMObjID(), 2);
					        BasePendRow latestPend = (BasePendRow) pend.getRowByObjectID(0);
					        Date effDate = latestPend.getIncorpDate();
					        incorpDate = (effDate == null) ? null : effDate.toString();
					    }
					}
					// On other changes the cell keeps E.INCORP_DATE as read from the query.
					VOCellDate date = new VOCellDate(incorpDate);
					mfrPartWU.setValue(iPartRevEff, date);
				}
				
				// if released, mark it.
                if (strReleaseDate != null)
                {
                	mfrPartWU.setReleaseFlag(1);
                }
                
                nRowCount++;		
			}
			
			// The statement and result set are released here inside the try, and the finally block
			// then releases all three along with the connection.
			releaseResources(null, hSt, hRS);
			
		}
		catch (SQLException sqe)
		{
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
