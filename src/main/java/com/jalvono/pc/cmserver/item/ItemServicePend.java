/*
 * Serves an item's pending-change rows from the table that loadCachedTable returns. marshalTable
 * builds a client copy of that table. It either fetches the rows named by the request's keys, or
 * walks every row and filters by site, the user's sites and discovery privilege before applying
 * the paging window. It then hides user attributes that the user may not see. The lookup methods
 * scan the same cached table in iteration order and return the first row matching an object class,
 * object ID, site, or the bracketed value of attribute 1149. fillSourceAttributeValues writes that
 * attribute in the bracketed form the lookups strip off again.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.INodeID;
import com.jalvono.common.client.value.RowID;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.IBaseRevService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemServicePend extends BaseServicePend
{
	ItemServicePend()
	{
		// Binds the pending-row DAO that the base class loads this table through, matching useDAO
		// returning true.
		setTableDAO(ItemPendDAO.getInstance());
	}

	@Override
	public int getTableID()
	{
		return 2;
	}

	@Override
	public IBaseClientTable marshalTable(IClientContext hContext,
			CMObjectID id, RequestLoadTable request) throws CMAppException
	{
		IBaseServerTable pendTable = loadCachedTable(hContext, id);
		// Marshalled rows are appended only to cpTable; pendTable is only read here.
		IBaseServerTable cpTable = pendTable.copyCat();
		int[] attListIDs = pendTable.getAttIDList();
		int nVisible = cpTable.getNumberVisibleClientColumen();
		BaseRow tmpRow = null;
		BaseRow cpRow = null;
		List keys = request.getKeys();
		// The keyed path skips the site, privilege and paging filters, appends rows in key order,
		// and leaves the missing-row and total counts unset.
		if (keys != null) //check if only fetch some change rows for a Item
		{
			Iterator keyIter = keys.iterator();
			while (keyIter.hasNext())
			{
				INodeID key = (INodeID) keyIter.next();
				int rowID = 0;
				if (key instanceof RowID)
				{
					rowID = ((RowID) key).getRowId();
				}
				else
				{
					// A key that is not a RowID is looked up by its hashCode, used as the row's
					// unique ID.
					rowID = key.hashCode(); //use uniqueID
				}

				tmpRow = (BaseRow) pendTable.getRow(rowID);
				cpRow = marshalRowForMultiRowTable(hContext, id,
						tmpRow, attListIDs, nVisible);
				cpTable.appendRow(cpRow.getVORow());
			}
			this.checkUserfieldDisPriv(hContext, 2158, cpTable);
			this.checkUserfieldDisPriv(hContext, 2159, cpTable);
			return (IBaseClientTable) cpTable;
		}

		// Sites visible to the current user, looked up as object class 11605 through service
		// 11595; rows on any other site are counted as missing.
		int[] userSites = ((IBaseUserService) ServiceLookup
				.getService(11595))
				.getSiteIDsByUserWithCommon(hContext, new CMObjectID(
						11605, hContext.getUserID()));

		int rowsMissing = 0;
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		CMObjectID siteObjID = request.getSiteID();
		final int siteId;
		if (siteObjID == null || siteObjID.isNull())
		{
			// -8 marks "no site requested" and is tested against in the site filter below.
			siteId = -8;
		}
		else
		{
			siteId = siteObjID.getObjectID();
		}
		int startAt = request.getStartAt();
		int range = request.getRange();
		// Both zero means no paging, so every visible row is appended.
		boolean fetchAll = startAt == 0 && range == 0;
		// Example: startAt 20 and range 10 give maxRow 30, so visible rows 21 to 30 are appended;
		// range 0 with startAt 5 appends everything after the fifth.
		final int maxRow = range == 0 ? Integer.MAX_VALUE : startAt + range;
		int curRowCount = 0;
		Iterator iter = pendTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// Rows with object ID 0 are dropped without being counted as visible or missing.
			if (row.getObjID() == 0)
			{
				continue;
			}
			final int rowSiteId = row.getSiteID();
			// Two cases skip a row. In the first, no site is requested, the options are 2, and the
			// row is on a nonzero site and not of class 11907. In the second, a site is requested
			// and the row is on a different nonzero site. Rows on site 0 pass both tests, and
			// skipped rows are not counted as missing.
			if ((row.getObjClass() != 11907
					&& siteId == -8 && rowSiteId != 0 && request.getOptions() == 2)
					|| (siteId != -8 && rowSiteId != 0 && rowSiteId != siteId))
			{
				continue;
			}
			if (!AgileUtil.contains(rowSiteId, userSites))
			{
				rowsMissing++;
				continue;
			}
			if (fDiscPriv && !hasDiscoverPrivilege(hContext, row))
			{
				rowsMissing++;
				continue;
			}

			// Every visible row is counted, including those outside the page, so after the loop
			// curRowCount is the total.
			++curRowCount;

			if (fetchAll || (curRowCount > startAt && curRowCount <= maxRow))
			{
				cpRow = marshalRowForMultiRowTable(hContext, id,
						row, attListIDs, nVisible);
				cpTable.appendRow(cpRow, true);
			}
		}

		// The whole table has been walked, so more-rows is false and the totals cover all rows.
		cpTable.setRowMissing(rowsMissing);
		cpTable.setTotalCacheRows(curRowCount);
		cpTable.setMoreRowsFlag(false);

		//the following 2 guys are responsible for filtering out 
		//user attributes that are not accessible to this user
		this.checkUserfieldDisPriv(hContext, 2158, cpTable);
		this.checkUserfieldDisPriv(hContext, 2159, cpTable);

		return (IBaseClientTable) cpTable;
	}

	/**
	 * Returns the first class-6000 row whose bit 11 is not set, or null if there is none.
	 */
	public CMObjectID getLatestECO(IClientContext hContext, CMObjectID itemID)
			throws CMAppException
	{
		CMObjectID id = null;
		IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
		Iterator iter = pendTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			if (!row.isSet(11))
			{
				int dynamicClassId = row.getObjClass();
				if (dynamicClassId == 6000)
				{
					id = new CMObjectID(row.getObjClass(), row.getObjID());
					break;
				}
			}
		}

		return id;
	}

	/**
	 * Returns "(ECO)" for class 6000 or "(MCO)" for class 1450. For any other class it returns
	 * attribute 1149, taken from the first row whose object ID equals the change's. It returns
	 * null when no row matches.
	 */
	public String getBaseRevNumberForChange(IClientContext hContext,
			CMObjectID itemID, CMObjectID changeID) throws CMAppException
	{
		IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
		String revNumber = null;
		CMObjectID id = null;
		Iterator iter = pendTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// A null changeID skips every row, so the method returns null after the scan.
			if (changeID == null)
			{
				continue;
			}

			if (row.getObjID() == changeID.getObjectID())
			{
				int objClass = row.getObjClass();
				if (objClass == 6000)
				{
					revNumber = "(ECO)";
				}
				else if (objClass == 1450)
				{
					revNumber = "(MCO)";
				}
				else
				{
					revNumber = (row
							.getValueByAtt(1149));
					if (revNumber == null || revNumber.equals(""))
					{
						// A single space tells "row found, no revision" apart from null, which
						// means no row was found.
						revNumber = " ";
					}
				}

				break;
			}
		}

		return revNumber;
	}

	/**
	 * Only class-11907 rows are compared. The first one whose bracketed revision equals revNumber
	 * wins, and null is returned if none does.
	 */
	public CMObjectID getLatestPendingSCOForRev(IClientContext hContext,
			CMObjectID itemID, String revNumber) throws CMAppException
	{
		IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
		CMObjectID id = null;
		Iterator iter = pendTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			if (row.getObjClass() != 11907)
			{
				continue;
			}
			String revNumber1 = row
					.getValueByAtt(1149);
			if (revNumber1 == null || revNumber1.length() == 0)
			{
				continue;
			}
			int indx1 = revNumber1.indexOf('(');
			int indx2 = revNumber1.indexOf(')');
			// Keeps the text between the first '(' and the first ')', e.g. "(B)" becomes "B".
			revNumber1 = revNumber1.substring(indx1 + 1, indx2);
			if (revNumber1.equals(revNumber))
			{
				id = new CMObjectID(row.getObjClass(), row.getObjID());
				break;
			}
		}

		return id;
	}

	/**
	 * Same bracketed-revision match as getLatestPendingSCOForRev, but classes 11907, 8000, 11000
	 * and 7000 all qualify. A null or empty revNumber returns null before the table is loaded.
	 */
	public CMObjectID getLatestPendingSCODevSSECROnFixingRev(
			IClientContext hContext, CMObjectID itemID, String revNumber)
			throws CMAppException
	{
		//if rev is null or empty, means there is no rev binding with this change, just return null

		if (revNumber == null || revNumber.length() == 0)
		{
			return null;
		}

		CMObjectID id = null;
		IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
		Iterator iter = pendTable.getIterator();

		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			int rowObjClass = row.getObjClass();
			if (rowObjClass != 11907
					&& rowObjClass != 8000
					&& rowObjClass != 11000
					&& rowObjClass != 7000)
			{
				continue;
			}

			String revNumber1 = row
					.getValueByAtt(1149);

			if (revNumber1 == null || revNumber1.length() == 0)
			{
				continue;
			}

			int indx1 = revNumber1.indexOf('(');
			int indx2 = revNumber1.indexOf(')');
			revNumber1 = revNumber1.substring(indx1 + 1, indx2);
			if (revNumber1.equals(revNumber))
			{
				id = new CMObjectID(row.getObjClass(), row.getObjID());
				break;
			}
		}

		return id;
	}

	@Override
	public boolean isRevExist(IClientContext hContext, CMObjectID id,
			int changeID, int siteID) throws CMAppException
	{
		// A change ID that is zero or negative, or a negative site, returns false without loading
		// the table.
		if (changeID <= 0 || siteID < 0)
		{
			return false;
		}

		IBaseServerTable table = loadCachedTable(hContext, id);
		Iterator iter = table.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			// Rows with bit 11 set never count as an existing revision.
			if (row.isSet(11))
			{
				continue;
			}
			if (row.getObjID() == changeID && row.getSiteID() == siteID)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Runs the change service's workflow check once per run of adjacent rows with the same change,
	 * skipping rows with bit 11 set or object ID 0. The outcome comes from the delegated calls, so
	 * this always returns true.
	 */
	public boolean checkIfWFViolated(IClientContext hContext,
			CMObjectID cmObjID, List matchedCriteriaList,
			CMWarning warningMask, boolean needException, boolean multiAppend,
			VOSvrAudit voa) throws CMAppException
	{
		IBaseServerTable table = loadCachedTable(hContext, cmObjID);
		Iterator iter = table.getIterator();
		// -2 cannot match a valid object ID, so the first qualifying row is always checked. Only
		// adjacent duplicates are skipped; a change that recurs later is checked again.
		int lastChange = -2;
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();
			if (!row.isSet(11)
					&& row.getObjID() != 0
					&& row.getObjID() != lastChange)
			{
				lastChange = row.getObjID();
				IChangeService changeServ = IChangeService.INSTANCE;
				changeServ.checkIfWFViolated(
						hContext,
						new CMObjectID(row.getObjClass(), row.getObjID(), row
								.getObjSubclass()), matchedCriteriaList,
						warningMask, needException, multiAppend, voa);
			}
		}

		return true;
	}

	@Override
	public boolean useDAO()
	{
		return true;
	}
	
    /**
     * Collects the object keys of class-6000 and class-1450 rows whose site is 0, in table order.
     */
    public ArrayList getPendingECOMCOs(IClientContext hContext, CMObjectID itemID) throws CMAppException
    {
        ArrayList ECOs = new ArrayList();
        IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
        int count = 1;
        boolean findDefaultRev=false;
        
        IBaseRevService revSvc = (IBaseRevService)getParentObj(itemID);
        
        Iterator iter = pendTable.getIterator();
        while (iter.hasNext())
        {
            BasePendRow row = (BasePendRow) iter.next();
            int classID = row.getObjClass();
            if (classID != 6000
                    && classID != 1450)
                continue;
            int intSite = row.getSiteID();
            if(intSite==0)
            {
                ECOs.add(row.getObjKey());
            }
        }
        return ECOs;
    }
    
    /**
     * Collects the key of every row whose object ID differs from changeID's; changeID must not be
     * null.
     */
    public ArrayList getPending(IClientContext hContext, CMObjectID itemID, CMObjectID changeID) throws CMAppException
    {
        ArrayList changes = new ArrayList();
        IBaseServerTable pendTable = loadCachedTable(hContext, itemID);
        int count = 1;
        boolean findDefaultRev=false;
        
        IBaseRevService revSvc = (IBaseRevService)getParentObj(itemID);
        
        Iterator iter = pendTable.getIterator();
        while (iter.hasNext())
        {
            BasePendRow row = (BasePendRow) iter.next();
            if(changeID.getObjectID()!=row.getObjKey().getObjID())
                changes.add(row.getObjKey());
            
        }
        return changes;
    }
    
    @Override
    public void fillSourceAttributeValues(IClientContext hContext,CMObjectID id, BaseRow row,int pid) throws CMAppException
    {
    	// The base class fills the row first, and the revision is then normalised below.
    	super.fillSourceAttributeValues(hContext, id, row, pid);
    	
    	//wrap the proposed revision in parentheses
    	String proposedRev=row.getValueByAtt(1149);
    	// Example: "B" becomes "(B)". A value already holding either parenthesis, or an empty
    	// value, is left unchanged.
    	if(proposedRev!=null&&proposedRev.length()!=0&&proposedRev.indexOf('(')<0&&proposedRev.indexOf(')')<0)
    		proposedRev="("+proposedRev+")";
    	
    	// A missing revision on a class-6000 row becomes "(?)"; on other classes null is written
    	// back as is.
    	if(proposedRev==null&&6000==row.getObjClass())
    	{
    		proposedRev="(?)";
    	}
    	
    	
    	row.setValueByAtt(1149, proposedRev);
    	
    	
    }

	//Returns the thumbnail IDs of the row for the given change
	public List getThumbnailIDs(IClientContext context, CMObjectID itemID,
			CMObjectID changeID) throws CMAppException
	{
		// The first row whose object ID equals the change's wins; null means no row matched.
		IBaseServerTable table = loadCachedTable(context, itemID);
		Iterator iter = table.getIterator();

		while (iter.hasNext())
		{
			BaseRow row = (BaseRow) iter.next();

			if (row.getObjID() == changeID.getObjectID())
				return row.getThumbnailIDs();
		}

		return null;
	}
}
