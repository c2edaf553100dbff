/*
 * Keeps revision-table logic on top of BaseCacheTable. It fills each revision row's obsolete date
 * from the revision before it. It also answers questions about the latest change, or about a given
 * one: its revision number, its release date and its object class. The latest change and the
 * released-revision count are read from m_latestChangeID and m_revCount, which this class reads
 * but never assigns. When no change is passed, getChangeRevNumber and getChangeReleaseDate fall
 * back to that latest change. Attribute ids come from overridable getters, so a subclass can point
 * the same logic at other attributes.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Date;
import java.util.Iterator;

public abstract class BaseCacheRev extends BaseCacheTable
{
	/**
	 * Returned by getReleasedRevCtr only while the table holds rows; with an empty table that
	 * method reports 0 whatever this holds.
	 */
	protected int			m_revCount;

	/**
	 * Handed back as-is by getLatestChangeOrder and used as the default change; null, or a null
	 * id, makes the change lookups return null.
	 */
	protected CMObjectID	m_latestChangeID;

	public BaseCacheRev(IBaseCache parent, int tableID)
	{
		super(parent, tableID);
	}

	@Override
	public boolean isRedLinable()
	{
		return false;
	}

	static class DiscoverData
	{
		int			objVersion;
		CMDiscover	discover;
	}

	/**
	 * For each base-revision row, scans earlier rows for the nearest one with a different revision
	 * number. It skips rows flagged 11, rows of other classes, and rows whose site is neither the
	 * row's own nor 0. Among further rows sharing that found revision, a same-site row replaces
	 * it. The row then copies that row's obsolete-date cell and Date, or null for both when none
	 * qualifies.
	 */
	protected void fixObsoleteDate() throws CMAppException
	{
		// walk the table backward; each row takes its obsolete date from the
		// preceding revision
		BackwardIterator iter = getBackwardIterator();
		IBaseRevService revSvc = (IBaseRevService) ServiceLookup.getService(getParentCache().getCMObjectID().getObjClass());
		BaseRevRow row, prevRow;
		int col = findColumn(getObsoleteDateAttr());
		// A table without the obsolete-date column has nothing to fix.
		if (col == -1)
			return;
		while (iter.hasPrevious())
		{
			row = (BaseRevRow) iter.previous();
			int classID = row.getObjClass();
			// Rows of a class that is not a base-revision class keep their values untouched.
			if (!revSvc.isBaseRevClass(classID))
			{
				continue;
			}
			// Restored at the end, so the outer walk resumes just before this row and every row
			// the inner scans passed still gets its own turn.
			int prevPos = iter.getCurrentPos();
			prevRow = null;
			while (iter.hasPrevious())
			{
				prevRow = (BaseRevRow) iter.previous();
				if (prevRow.isSet(11))
				{
					continue;
				}
				classID = prevRow.getObjClass();
				// A row with the same revision number is still the same revision, so the search
				// goes further back.
				if (!revSvc.isBaseRevClass(classID) || prevRow.getValueByAtt(getRevNumberAttr()).equals(row.getValueByAtt(getRevNumberAttr())))
				{
					prevRow = null;
					continue;
				}
				// we found the previous revision need to further qualify
				// this item
				if (prevRow.getSiteID() != row.getSiteID() && prevRow.getSiteID() != 0)
				{
					// rows of another site are skipped
					prevRow = null;
					continue;
				}
				// now, there may be more items that precede prevRow
				// having the same revision
				BaseRevRow prevRow2 = null;
				while (iter.hasPrevious())
				{
					prevRow2 = (BaseRevRow) iter.previous();
					if (prevRow2.isSet(11))
					{
						continue;
					}
					// Keeps walking while rows share prevRow's revision; the first row with
					// another revision ends the search.
					if (prevRow.getValueByAtt(getRevNumberAttr()).equals(prevRow2.getValueByAtt(getRevNumberAttr())))
					{
						classID = prevRow2.getObjClass();
						if (!revSvc.isBaseRevClass(classID))
						{
							continue;
						}
						// Because the walk continues through all same-revision rows, the earliest
						// one from the current row's site wins.
						if (prevRow2.getSiteID() == row.getSiteID())
						{
							prevRow = prevRow2;
						}
					}
					else
					{
						break;
					}
				}
				// The first qualifying previous revision ends the search even when no same-site
				// row replaced it.
				break;
			}
			iter.setCurrentPos(prevPos);
			String tValue = null;
			Date dateValue = null;
			// Rechecked because a scan that runs out of rows can leave prevRow pointing at a row
			// flagged 11 that it skipped.
			if (prevRow != null && !prevRow.isSet(11) && !prevRow.getValueByAtt(getRevNumberAttr()).equals(row.getValueByAtt(getRevNumberAttr())))
			{
				tValue = prevRow.getValue(col);
				dateValue = prevRow.getObsoleteDate();
			}
			// Both the cell text and the cached Date are written, null when nothing qualified, so
			// stale values from an earlier run are cleared.
			row.setValue(col, tValue);
			// update the local value too
			row.setObsoleteDate(dateValue);
		}
	}

	/**
	 * Passes no change, so the latest change order is used.
	 */
	public String getLatestRevNumber(IClientContext hContext, boolean qualified) throws CMAppException
	{
		return getChangeRevNumber(hContext, null, qualified);
	}

	/**
	 * Uses the given change, else the latest, and returns null when that is null or a null id.
	 * Unqualified, it returns the row's revision-number value. Qualified, it returns the qualified
	 * revision, or the discover-qualified one when the setting is on and the context lacks
	 * privilege 23 on the title-number attribute.
	 */
	protected String getChangeRevNumber(IClientContext hContext, CMObjectID inChange, boolean qualified) throws CMAppException
	{
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

		CMObjectID changeID;
		if (inChange == null)
		{
			changeID = getLatestChangeOrder(hContext);
		}
		else
		{
			changeID = inChange;
		}

		if ((changeID != null) && !changeID.isNull())
		{
			BaseRevRow revRow = (BaseRevRow) getRowByID(changeID.getObjectID());
			if (qualified)
			{
				if (fDiscPriv)
				{
					boolean hasDiscPriv = hContext.hasPrivilege(23, changeID, getChangeTitleNumberAttr());

					if (hasDiscPriv)
						return revRow.getQualifiedRev();
					else
						return revRow.getDiscoverQualifiedRev();
				}
				else
				{
					return revRow.getQualifiedRev();
				}
			}
			else
			{
				return revRow.getValueByAtt(getRevNumberAttr());
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Attribute ids read by the methods of this class; subclasses may override them.
	 */
	protected int getObsoleteDateAttr()
	{
		return 1077;
	}

	protected int getRevNumberAttr()
	{
		return 1006;
	}

	protected int getChangeTitleNumberAttr()
	{
		return 1033;
	}

	protected int getRevReleaseDateAttr()
	{
		return 1008;
	}

	/**
	 * Returns null when no change remains after the fallback, when the change row is absent, or
	 * when reading or parsing the release-date string throws, since every exception is swallowed.
	 */
	public Date getChangeReleaseDate(IClientContext hContext, CMObjectID changeID)
	{
		CMObjectID chgID;
		if ((changeID != null) && !changeID.isNull())
		{
			chgID = changeID;
		}
		else
		{
			chgID = getLatestChangeOrder(hContext);
		}

		if ((chgID != null) && !chgID.isNull())
		{
			try
			{
				int rId = super.getRowByObjID(chgID.getObjectID());
				// A negative row index means the change is not in this table.
				if (rId < 0)
					return null;

				String s = getStringValueByAtt(getRevReleaseDateAttr(), rId);
				return AServerDate.parse(s);
			}
			catch (Exception e)
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public CMObjectID getLatestChangeOrder(IClientContext hContext)
	{
		return m_latestChangeID;
	}

	public int getReleasedRevCtr(IClientContext hContext)
	{
		if (super.getRowCtr() == 0)
		{
			return 0;
		}
		else
		{
			return m_revCount;
		}
	}

	/**
	 * Linear scan for the first row whose object id equals changeID; returns 0 when none matches,
	 * which cannot be told apart from a class id of 0.
	 */
	public int getPDMChangeClass(int changeID)
	{
		int result = 0;
		Iterator iter = getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			if (row.getObjID() == changeID)
			{
				result = row.getObjClass();
				break;
			}
		}
		return result;
	}
}
