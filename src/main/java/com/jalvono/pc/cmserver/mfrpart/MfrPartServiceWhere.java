/*
 * Builds table 1, the where-used list of a manufacturer part, as a page of active rows for the
 * client. marshalTable loads the cached server table, or reads it straight from the DAO for option
 * 13. It then walks the rows once, skipping inactive rows, rows without discover privilege and
 * rows at sites the user lacks, and marshals the rest into the copyCat table. Paging uses startAt,
 * range and blockSize from the request, and the where-used cache is cleared before and after the
 * walk.
 */
package com.jalvono.pc.cmserver.mfrpart;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

class MfrPartServiceWhere extends BaseServiceTable
{

	MfrPartServiceWhere()
	{
		setTableDAO(MfrPartWhereDAO.getInstance());
	}

	/**
	 * Table id.
	 */
	@Override
	public int getTableID()
	{
		return 1;
	}
	@Override
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
	{
		try
		{
			clearWhereUsedCache(hContext, id, request, true);
			IBaseServerTable tbTable = loadCachedTable(hContext, id);
			// option 13 on this table reads the rows directly through the DAO
			if (request.getOptions() == 13 && request.getTableID() == 1)
			{
				BaseTableDAO dao = BaseDAO.getTableDAO(id, 1);
				tbTable = dao.loadTable(hContext, id);
			}
			else
			{
				tbTable = loadCachedTable(hContext, id);
			}

			int startAt = request.getStartAt();
			int range = request.getRange();
			int blockSize = request.getBlockSize();

			// When startAt and range are both 0, every row is returned; otherwise a range of 0
			// leaves no upper limit, and any other range caps counted rows at startAt + range.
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
			Iterator iter = tbTable.getIterator();

			int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);

			// A block size of 0 becomes -1, which avoids a division by zero and turns off the
			// block check below.
			if (blockSize == 0)
			{
				blockSize = -1;
			}

			// maxValue is the end of the block holding startAt: startAt 30 with blockSize 50 gives
			// (80/50)*50 = 50, and startAt 50 gives 100.
			int maxValue = ((startAt + blockSize)/blockSize) * blockSize;

			while (iter.hasNext())
			{
				BaseWhereUsedRow row = (BaseWhereUsedRow)iter.next();

				// skip other rows
				boolean fDiscover = row.isActive();

				if (!row.rowActive(hContext) || !fDiscover)
					continue;


				row.getRelatedDiscoverObj();

				// check for discover privilege

				if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
				{
					rowsMissing++;

					continue;
				}

				// Only rows that pass the active and privilege checks are counted, but they count
				// even before startAt, past maxRow or at another site, so curRowCount is a
				// position in the visible list.
				curRowCount++;

				if (!fetchAll)
				{

					if (curRowCount - 1 < startAt)
					{
						continue;
					}

					// For example, startAt 0, range 20 and blockSize 50 give maxRow 20 and
					// maxValue 50: rows 1 to 20 are marshalled, 21 to 50 are counted but skipped,
					// and row 51 breaks the loop.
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

				// Rows whose site is not in userSites are reported as missing rather than
				// returned.
				if (!isUserSite)
				{
					rowsMissing++;
					continue;
				}

				cpRow = marshalRow(hContext, id, row, readableAtts, nVisible);
				cpTable.appendRow(cpRow, true);
			}

			cpTable.setRowMissing(rowsMissing);

			// After a break, curRowCount is one past the block, so the total drops by one and the
			// more-rows flag is set; in the example above the total is 50.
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
			// Any failure, including one from the DAO load, is rethrown wrapped in a
			// CMAppException.
			throw new CMAppException(e);
		}
	}

	@Override
	public boolean useDAO() {
		return true;
	}

}
