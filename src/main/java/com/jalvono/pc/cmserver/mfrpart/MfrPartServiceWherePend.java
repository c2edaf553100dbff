/*
 * Builds table 13, the pending where-used list of a manufacturer part. It uses the same paging,
 * privilege and site checks as MfrPartServiceWhere but keeps only rows that are pending and not
 * active. For each marshalled row, the base item revision is looked up from its change, item and
 * site through IItemService. For changes of class 11907 where attribute 2000010908 is readable,
 * that column is replaced by cell 1017 read at the base revision. The where-used cache is cleared
 * before and after the walk.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

class MfrPartServiceWherePend extends BaseServiceTable
{

	MfrPartServiceWherePend()
	{
		setTableDAO(MfrPartWherePendDAO.getInstance());
	}

	/**
	 * Table id.
	 */
	@Override
	public int getTableID()
	{
		return 13;
	}
	
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
	{
		try
		{
			clearWhereUsedCache(hContext, id, request, true);
			IBaseServerTable tbTable = loadCachedTable(hContext, id);

			int startAt = request.getStartAt();
			int range = request.getRange();
			int blockSize = request.getBlockSize();

			// When startAt and range are both 0, all rows are fetched; a range of 0 alone leaves
			// maxRow unbounded, and otherwise maxRow is startAt + range.
			boolean fetchAll = (startAt == 0) && (range == 0);
			int maxRow = 0;

			int curRowCount = 0;

			if (!fetchAll)
				if (range == 0)
					maxRow = Integer.MAX_VALUE;
				else
					maxRow = startAt + range;

			tbTable.getRowCtr();
			int rowsMissing = 0;
			boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

			// get user site privilege for non-discover site
			request.getSiteID();
			IBaseUserService userService = (IBaseUserService) ServiceLookup.getService(11595);
			CMObjectID userID = new CMObjectID(11605, hContext.getUserID());
			int userSites[] = userService.getSiteIDsByUserWithCommon(hContext, userID);

//			 get secured attribute
			int[] attListID = tbTable.getAttIDList();

			tbTable.getAttCtr();

			IBaseServerTable cpTable = tbTable.copyCat();
			int nVisible = cpTable.getNumberVisibleClientColumen();

			BaseRow cpRow = null;
			IItemService itemService = IItemService.INSTANCE;
			Iterator iter = tbTable.getIterator();

			int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);

			if (blockSize == 0)
			{
				blockSize = -1;
			}

			// With startAt 20 and blockSize 10, maxValue is (30/10)*10 = 30, so counted rows 21 to
			// 30 form this block and row 31 ends the loop.
			int maxValue = ((startAt + blockSize)/blockSize) * blockSize;

			while (iter.hasNext())
			{
				BaseWhereUsedRow row = (BaseWhereUsedRow)iter.next();

				// skip other rows
				boolean fDiscover = row.isActive();

				// Unlike the active table, a row is kept only when rowActivePend is true and
				// isActive is false.
				if (!row.rowActivePend(hContext) || fDiscover)
					continue;

				row.getRelatedDiscoverObj();

				// check for discover privilege

				if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
				{
					rowsMissing++;

					continue;
				}

				// Rows are counted before the paging and site checks, so rows at other sites still
				// take a position and add to rowsMissing.
				curRowCount++;

				if (!fetchAll)
				{

					if (curRowCount - 1 < startAt)
					{
						continue;
					}

					if (blockSize == -1 || range == 0 || curRowCount <= maxValue)
					{
						if (curRowCount > maxRow)
						{
							continue;
						}
					}
					else
					{
						// at the end of the current block so break out
						break;
					}
				}

				int rowSiteID = row.getSiteID();

				boolean isUserSite = false;

				for (int i = 0; i < userSites.length; i++)
				{
					if (userSites[i] == rowSiteID )
					{
						isUserSite = true;
						break;
					}
				}

				if (!isUserSite)
				{
					rowsMissing++;
					continue;
				}

				cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
				
				// for association changes, read the full name through from the
				// item revision the change is based on
				CMObjectKey changeKey = cpRow.getChangeKey();
				CMObjectID itemID = cpRow.getRelatedCMObjID();
				// The base revision is looked up for every appended row, using the row's site
				// class and site ID, before the class check below decides whether it is used.
				CMObjectID baseChangeID = itemService.getBaseRevForChange(hContext, 
						itemID, 
						new CMObjectID(changeKey),
						new CMObjectID(cpRow.getSiteClass(), cpRow.getSiteID()));

				// hasRevBasedReadThrough confirms that 2000010908 is readable before the loop
				// scans for every position holding it; the loop bound also guards against a null
				// readableAtts.
				if (changeKey.getObjClass() == 11907 && hasRevBasedReadThrough(readableAtts))
				{
					for (int i = 0; i < (readableAtts == null? 0 : readableAtts.length); i++)
					{
						if(readableAtts[i] == 2000010908)
						{
							// Reads cell 1017 of the item as of the base revision, with null as
							// the last argument, and puts it in place of the marshalled value.
							VOCell cell = itemService.getItemRowAttCellFromSiteRev(hContext, 
									itemID, 
									1017, 
									baseChangeID, 
									null);
							cpRow.setValueByAtt(readableAtts[i], cell);
						}
					}
				}
				cpTable.appendRow(cpRow, true);
			}

			cpTable.setRowMissing(rowsMissing);

			// A break leaves curRowCount one past the block, so the total is reduced by one and
			// more rows are flagged.
			if (blockSize == -1 || range == 0 || curRowCount <= maxValue)
			{
				cpTable.setTotalCacheRows(curRowCount);
				cpTable.setMoreRowsFlag(false);
			}
			else
			{
				cpTable.setTotalCacheRows(curRowCount - 1);
				cpTable.setMoreRowsFlag(true);
			}
			// Clear the where used cache now that we have looped through
			// all the rows of the where used
			clearWhereUsedCache(hContext, id, request, false);
			return (IBaseClientTable)cpTable;

		}
		catch (Exception e)
		{
			throw new CMAppException(e);
		}
	}
	
	/**
	 * Returns true when any readable attribute is 2000010908; a null or empty array gives false.
	 */
	protected boolean hasRevBasedReadThrough(int[] readableAtts)
	{
		if(readableAtts == null || readableAtts.length == 0)
			return false;
			
		for(int i = 0; i < readableAtts.length; i++)
		{
			if(readableAtts[i] == 2000010908)
				return true;
		}
		return false;
	}
	
	@Override
	public boolean useDAO() {
		return true;
	}

}
