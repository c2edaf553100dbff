/*
 * Builds the client view of the where-used table, which starts from either a fresh DAO load or the
 * cached table. marshalTable walks the rows in order and drops those that are inactive or lack
 * discover privilege. It skips rows before startAt and stops at a block boundary or the display
 * cap. It then records the missing-row count, the total counted and a more-rows flag.
 * clearWhereUsedCache is called with true before the walk and with false after it.
 */
package com.jalvono.pc.cmserver.mfr;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.BaseDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.BaseWhereUsedRow;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Iterator;

class MfrServiceWhere extends BaseServiceTable {

	MfrServiceWhere()
	{
		super();
		setTableDAO(MfrWhereDAO.getInstance());
	}

	@Override
	public int getTableID() {
		return 1;
	}

	/**
	 * Gets the source class of a read through attribute.
	 * 
	 * @return the manufacturer part class for manufacturer part read through
	 *         attributes, otherwise the row's class
	 * @throws CMAppException
	 */
	@Override
	protected int getSourceClassID(IClientContext hContext, CMObjectID objID, BaseRow row, int attID)
			throws CMAppException
	{
		try
		{
			// The cast covers rows built by MfrWhereDAO. Read-through attributes take class 1483
			// instead of the row's own class.
			if (((MfrWhereUsedRow) row).isMfrPartReadThroughAtt(attID))
			{
				return 1483;
			}
			else
				// else, use the regular behavior
				return row.getObjClass();
		}
		catch (Exception e)
		{
		}
		// Any exception in the check above, including a failed cast for another row type, falls
		// back to the row's own class.
		return row.getObjClass();
	}

	@Override
	public boolean isRowActive(IClientContext hContext, BaseRow row,
			RequestLoadTable request) throws CMAppException
	{
		BaseWhereUsedRow bRow = (BaseWhereUsedRow) row;
		// A row counts as active only when both the base rowActive check and the ACTIVE flag
		// loaded from the database are true.
		return (bRow.rowActive(hContext) && bRow.isActive());
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}

	@Override
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID objID, RequestLoadTable request) throws CMAppException
	{
		int start = request.getStartAt();
		int range = request.getRange();
		int unitSize = request.getBlockSize();

		clearWhereUsedCache(hContext, objID, request, true);
		IBaseServerTable tbTable = null;
		// With option 13 on table 1, the table is reloaded from the DAO instead of being taken
		// from the cache.
		if (request.getOptions() == 13
				&& request.getTableID() == 1)
		{
			BaseTableDAO dao;
			dao = BaseDAO.getTableDAO(
					objID, 1);
			tbTable = dao.loadTable(hContext, objID);
		}
		else
			tbTable = loadCachedTable(hContext, objID);

		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

		int[] attListID = tbTable.getAttIDList();
		tbTable.getAttCtr();
		tbTable.getRowCtr();
		IBaseServerTable cpTable = tbTable
				.copyCat();
		int rowsMissing = 0;
		int curRowCount = 0;
		BaseRow row, cpRow = null;
		Iterator iter = tbTable.getIterator();
		int nVisible = tbTable.getNumberVisibleClientColumen();

		// Start and range both 0 means every row is returned. A range of 0 with a nonzero start
		// means no upper row limit, and otherwise rows past start + range are skipped.
		boolean fetchAll = (start == 0 && range == 0);
		int maxRow = 0;
		if (!fetchAll)
		{
			if (range == 0)
				maxRow = Integer.MAX_VALUE;
			else
				maxRow = start + range;
		}

		// include HIDDEN and read-only columns
		int[] atts = getReadableAtts(hContext, objID, attListID,
				nVisible);

		if (unitSize == 0)
		{
			// A block size of 0 becomes -1, and -1 turns off the block-boundary stop below.
			unitSize = -1;
		}
		int maxValue = 0;
		// Rounds start up to the next multiple of the block size, e.g. start 25 with block 10
		// gives (35/10)*10 = 30, and start 0 gives 10.
		maxValue = ((start + unitSize) / unitSize) * unitSize;
		int max = BaseUtil
				.getMaxDisplayedRows(hContext.getLoadTableOption());
		while (iter.hasNext())
		{
			try
			{
				if (BaseUtil.reachMax(max, curRowCount))
				{
					((VOTable) cpTable).setMaxDisplayRowCount(max);
					break;
				}
			}
			catch (Exception ignored)
			{
			}
			row = (BaseRow) iter.next();
			if (!isRowActive(hContext, row, request))
				continue;
			// Rows hidden by the discover privilege are counted as missing and do not advance
			// curRowCount, so they do not shift paging.
			if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
			{
				rowsMissing++;
				continue;
			}

			curRowCount++;
			if (!fetchAll)
			{
				// curRowCount is 1-based, so with start 20 the first 20 counted rows are skipped.
				if (curRowCount - 1 < start) // ignore rows < startAt
					continue;
				// Example: start 0, range 50, block 20 gives maxValue 20, so rows 1 to 20 are
				// appended and row 21 breaks the loop. Without a block stop, rows past maxRow are
				// skipped but still counted toward the total.
				if ((unitSize != -1 && range != 0)
						&& curRowCount > maxValue) // got enough
					break;
				else if (curRowCount > maxRow)
					continue;
			}
			cpRow = marshalRow(hContext, objID, row, atts, nVisible);
			cpTable.appendRow(cpRow, true);
		}
		cpTable.setRowMissing(rowsMissing);
		// The row that caused the early break was counted but not sent, so the total is reduced by
		// one and the client is told that more rows exist.
		if ((unitSize != -1 && range != 0) && curRowCount > maxValue)
		{
			cpTable.setTotalCacheRows(curRowCount - 1);
			cpTable.setMoreRowsFlag(true);
		}
		else
		{
			cpTable.setTotalCacheRows(curRowCount);
			cpTable.setMoreRowsFlag(false);
		}
		if (DEBUG)
		{
			LOG.debug("marshal table: " + cpTable);
		}
		clearWhereUsedCache(hContext, objID, request, false);
		return (IBaseClientTable) cpTable;
	}

} // public class MfrServiceWhere
