/*
 * Manages tables whose rows carry redline state: each row records the change that introduced it
 * (changeIn) and the change that removed it (changeOut), and child rows hang under a base row. For
 * a given change, four predicates put a row in one state: justAdded, untouched, markedUp or
 * justDeleted. deleteRow, setCellValue, unsetCellValue, redlineMarshallRow and getNewCellValue
 * test these states in that order and then act on the base row or its child for that change.
 * redlineRowActive and rowActive decide whether a row is visible for a change by comparing change
 * release dates. The verify*, findConflicts and cleanupBadRedlines methods scan the whole table
 * for rows of one change and check their parents and siblings. Subclasses supply the key
 * attribute, the copying done on delete and the revision flag bits used by setRevFlag.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineServerTable;
import com.jalvono.common.client.value.BatchException;
import com.jalvono.common.client.value.VOAuditLink;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOCellRefDesigText;
import com.jalvono.common.client.value.VOSvrAudit;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.common.client.value.VOWarningResult;
import com.jalvono.common.util.RefDesigHelper;
import com.jalvono.pc.cmserver.item.ItemCacheBom;
import com.jalvono.pc.cmserver.item.ItemCacheMfr;
import com.jalvono.pc.cmserver.item.ItemMfrRow;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestRowActive;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.LocalizedMessage;
import com.jalvono.util.sql.AgileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Concrete subclasses must provide getKeyAttValue, copyAttUponDelete and the two revision flag
 * bits; the rest are hooks with neutral defaults (setAdditional, isDummyRow, getSiteAttID,
 * reformRowItemRevInfo) that subclasses may override.
 */
public abstract class RedlineServiceTable extends BaseServiceTable 
{
	/**
	 * Negative branch IDs that redlineMarshallRow and handleDisplayRule set on m_dummyRow. They
	 * tell the caller that a row must not be displayed, either with a warning or silently.
	 */
	public static final int NODISPLAY_WITH_WARNING = -1;
	public static final int NODISPLAY_WITHOUT_WARNING = -2;
	
	/**
	 * Values for the redlineType argument of redlineMarshallRow: 0 takes the manufacturer path and
	 * 1 takes the BOM path. With 2, both redLineMfr and redlineBom are false, so neither path's
	 * privilege rules apply.
	 */
	public static final int TYPE_REDLINE_MFR = 0;
	public static final int TYPE_REDLINE_BOM = 1;
	public static final int TYPE_REDLINE_PRICE = 2;

	/**
	 * One marker row per service object. Every return through handleDisplayRule or the final else
	 * of redlineMarshallRow hands back this same instance after setting its branch ID, so callers
	 * can only tell the outcomes apart by the branch ID, and a later call overwrites it.
	 */
	private BaseRedlineRow m_dummyRow =  new BaseRedlineRow();
	
	public RedlineServiceTable()
	{
	
	}

	/**
	 * Always true for redline tables; the base class may answer differently.
	 */
	public boolean isRedLinable()
	{
		return true;
	}

	/**
	 * Implemented per table; returns the text of the row's key attribute for the given row ID.
	 */
	public abstract String getKeyAttValue(IClientContext hContext, int rowID);

	/**
	 * Called by deleteRow after a deletion child row has been set up, in the untouched and
	 * markedUp branches, so the subclass can copy attributes from the base row into that child.
	 */
	public abstract void copyAttUponDelete(IClientContext hContext, CMObjectID id, BaseRow row, BaseRow newRow, RequestRow request, TransactionInfo tInfo) throws CMAppException;

	/** determine whether specified redline row is active (ie, correspond to contents of item given changeID)
	 */
	public boolean redlineRowActive(IClientContext hContext, CMObjectID id, RequestRowActive rqstRowActive) throws CMAppException
	{
		// Decides whether a row is part of the view for the request's change; deleteRow,
		// rowValidation, cellIsNull, findDupKey and getRowCtr all depend on it. The work row ID
		// must be set on the request before the call. The result is true only when both the
		// changeIn test and the changeOut test pass.
		int rowID = rqstRowActive.getWorkRowID();
		IRedlineServerTable redTable = rqstRowActive.getRedTable();
		BaseRedlineRow row=null;
		
		// With PID 100 the row comes from the request's work row instead of from the table.
		// findDupKey sets the work row on the request for exactly this reason.
		if(rqstRowActive.getPID() == 100)
			row = rqstRowActive.getWorkRow();
		else
			row = (BaseRedlineRow)redTable.getRow(rowID);
		
		CMObjectID rlChange = rqstRowActive.getChangeID(); 

		// Keeps the change as it arrived, because for class 11907 rlChange may be replaced with an
		// earlier released change below. The equality tests against currentChange must still use
		// the original.
		CMObjectID currentChange = rlChange.copyCat();
		
		boolean bSCOSequential = true;	// assume sequential to start with
		// For class 11907 the date comparison uses the nearest change released in sequence. If
		// that differs from the requested change, bSCOSequential becomes false, and a row
		// introduced on the same date as rlDate is then also accepted.
		if (rlChange.getObjClass() == 11907)
		{
			rlChange = getMarshalChangeIDForSCO(hContext,id,rlChange);
			if (!rlChange.equals(currentChange))
				bSCOSequential = false;
		}
		
		// getChangeRelDate yields null for an unreleased change. A null rlDate therefore means the
		// requested change is still open.
		Date rlDate = getChangeRelDate(hContext,id,rlChange);
		
		Date inDate = null;
		Date outDate = null;
		CMObjectID changeIn = row.getChangeIn();
		CMObjectID changeOut = row.getChangeOut();
		
		int parentRow = row.getParent();
		
		if(changeIn != null && !changeIn.isNull())
			inDate = getChangeRelDate(hContext,id,changeIn);
			
		if(changeOut != null && !changeOut.isNull())
			outDate = getChangeRelDate(hContext,id,changeOut);
		
		// The row's introduction is acceptable in five cases: it has no changeIn; the target
		// change is open and changeIn is released; changeIn was released strictly before rlDate
		// (for example in Mar 1, rl Mar 10); the dates are equal and the change is not sequential;
		// or the row is a top-level row introduced by this very change. A row brought in by
		// another, unreleased change fails every case.
		boolean inOK = changeIn == null || changeIn.isNull() ||
							((rlDate == null) && (inDate != null)) ||
							((rlDate != null) && (inDate != null) && rlDate.after(inDate)) ||
							((rlDate != null) && (inDate != null) && 
							!rlDate.before(inDate) && !bSCOSequential)	||
							 (changeIn.equals(currentChange) && (parentRow==0));//If changeIn == currentChange and no parentRow, the row is active
		
		if(!inOK)
		    {
			return false;
		    }
			
		// The row has not been removed if its changeOut is unreleased or absent, if it is the
		// requested change itself, or if it was released after rlDate. Example: out Mar 5 and rl
		// Mar 10 gives false. When rlDate is null, a released changeOut from another change always
		// makes the row inactive.
		boolean outOK = outDate == null ||
							(changeOut != null && changeOut.equals(currentChange)) ||									
							(rlDate != null && outDate.after(rlDate));
		
		
		if(!outOK)
		{
			return false;
		}
		
		return true;
	}


	/** check whether row specified is result of change with given change id
	 */
	public boolean justAdded(BaseRedlineRow redlineRow, CMObjectID changeID) throws CMAppException
	{
		// Compares only changeIn. A row added and then deleted by the same change therefore also
		// counts as just added, which is why callers test this predicate first. A null or null-ID
		// change gives false.
		if (changeID != null && !changeID.isNull())
		{
			if (redlineRow == null) return false;
	
			CMObjectID tempChangeIn = redlineRow.getChangeIn();
			if (tempChangeIn == null) return false;
	
			if (changeID.equals(tempChangeIn)) return true;
		}

		return false;
	}
	
	
	/** check whether row specified was not impacted by change given
	 */
	public boolean untouched(IRedlineServerTable redTable, BaseRedlineRow redlineRow, CMObjectID changeID) throws CMAppException
	{
		// True only when neither the row nor any of its direct children was introduced by the
		// change; grandchildren are not examined. Children missing from the table are skipped. A
		// null or null-ID change yields false, so hasRedlines treats every row as redlined in that
		// case.
		if (changeID != null && !changeID.isNull())
		{
			if (redlineRow == null) return false;
	
			CMObjectID tChangeIn = redlineRow.getChangeIn();
			if (tChangeIn != null && !tChangeIn.isNull() && tChangeIn.equals(changeID)) return false;
	
			int count = redlineRow.getChildrenCount();
			
			for (int i=0; i<count; i++)
			{
				BaseRedlineRow childRedlineRow = (BaseRedlineRow)redTable.getRow(redlineRow.getChild(i));
				CMObjectID tempChangeIn = null;
				
				if (childRedlineRow != null)
					tempChangeIn = childRedlineRow.getChangeIn();	
	
				if (tempChangeIn != null && !tempChangeIn.isNull() && changeID.equals(tempChangeIn)) return false;
			}
	
			return true;
		}

		return false;
	}


	/** 	check whether row specified was impacted (ie, changed) by change given
	 */
	public boolean markedUp(IRedlineServerTable redTable, BaseRedlineRow redlineRow, CMObjectID changeID) throws CMAppException
	{
		// True when some direct child was introduced by the change and not also removed by it. A
		// child whose changeIn and changeOut both equal the change is left to justDeleted. The
		// row's own changeIn is not checked, so justAdded must be tested first.
		if (changeID != null && !changeID.isNull())
		{
			if (redlineRow == null) return false;
	
			int count = redlineRow.getChildrenCount();
			for (int i=0; i<count; i++)
			{
				BaseRedlineRow childRedlineRow = (BaseRedlineRow)redTable.getRow(redlineRow.getChild(i));
				CMObjectID tempChangeIn = null;
				CMObjectID tempChangeOut = null;
				
				if (childRedlineRow != null)
				{
					tempChangeIn = childRedlineRow.getChangeIn();	
					tempChangeOut = childRedlineRow.getChangeOut();
				}
	
				if (tempChangeIn != null && !tempChangeIn.isNull() && tempChangeIn.equals(changeID) && (tempChangeOut == null || !tempChangeOut.equals(changeID)) ) return true;
			}

			return false;
		}

		return false;
	}



	/** 	check whether row specified was <b>justAdded</b>
	 * 		and subsequently deleted			
	 */
	public boolean justDeleted(IRedlineServerTable redTable, BaseRedlineRow redlineRow, CMObjectID changeID) throws CMAppException
	{
		// True when a direct child has both changeIn and changeOut equal to the change. Such a
		// child is the deletion marker that deleteRow creates or converts.
		if (changeID != null && !changeID.isNull())
		{
			if (redlineRow == null) return false;
	
			int count = redlineRow.getChildrenCount();
			
			for (int i=0; i<count; i++)
			{
				BaseRedlineRow childRedlineRow = (BaseRedlineRow)redTable.getRow(redlineRow.getChild(i));
				CMObjectID tempChangeIn = null;
				CMObjectID tempChangeOut = null;
			
				if (childRedlineRow != null)
				{
					tempChangeIn = childRedlineRow.getChangeIn();	
					tempChangeOut = childRedlineRow.getChangeOut();
				}
			
				if (tempChangeIn != null && !tempChangeIn.isNull() && 
					tempChangeOut != null && !tempChangeOut.isNull() &&
					tempChangeIn.equals(changeID) && tempChangeOut.equals(changeID))
					return true;
			}
	
			return false;
		}

		return false;
	}

	
	/** get child row corresponding to ECO change specified
	 * 		null if no childen, or none corresponding to change id specified
	 */
	public BaseRedlineRow findChildRow(IRedlineServerTable redTable, BaseRedlineRow parentRedlineRow, CMObjectID changeID) throws CMAppException
	{
		// Returns the first direct child whose changeIn equals the change, whatever its changeOut.
		// For a justDeleted row this is the deletion marker, and for a markedUp row it is the
		// edited copy. The result is null for a null parent or when no child matches.
		if (parentRedlineRow == null) return null;

		int len = parentRedlineRow.getChildrenCount();
	
		for (int i=0; i<len; i++)
		{
			BaseRedlineRow childRedlineRow = (BaseRedlineRow)redTable.getRow(parentRedlineRow.getChild(i));
			CMObjectID changeInID = null;
		
			if (childRedlineRow != null) 
				changeInID = childRedlineRow.getChangeIn();
		
			if (changeInID != null && changeInID.equals(changeID)) return childRedlineRow;
		}
		
		return null;	
		
	}

	
	/** add row to red line table, return resultant row 
	 * @param hContext evt context
	 * @param id  	item id
	 * @param request request, containing - changeID
	 * @return 		newly created row 
	 * @throws CMAppException in case of exception 
	 */
	public BaseRow appendNewRow(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException
	{
		// Builds a new row from the table defaults, stamps the request's change as its changeIn,
		// and sets the revision number reported by the item's revision service for that change. A
		// deleted change is refused with error 380.
		CMObjectID changeID = request.getRevision();

		if (changeID.isDeleted()) 
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
		
		BaseRedlineRow newRow = (BaseRedlineRow)(getNewRowWithDefaults(hContext, id, request));
		
		newRow.setChangeIn(changeID);
		newRow.setRevNumber(((IBaseRevService)ServiceLookup.getService(id)).getRevNumber(
				hContext,
				id,
				changeID));

		return newRow;
	}


	/** delete row from red line table, return resultant row 
	 * @param hContext evt context
	 * @param id  	item id
	 * @param request request, containing - changeID
	 * @return 		newly appended (or pre-existing) row
	 * @throws CMAppException in case of exception  
	 */
	public BaseRow deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		CMObjectID changeID = request.getRevision();
		
		int rowID = request.getRowID();
		
		// Any exception, including the CMAppExceptions thrown inside, goes through
		// CMAppException.convertException before leaving the method.
		try{
			IRedlineServerTable redTable = request.getRedTable();
			if (redTable == null)
			{
				redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			}
			// The table is stored back on the request because redlineRowActive, called below with
			// the same request, reads the table from it.
			request.setRedTable(redTable);
			if (redTable == null || changeID.isDeleted()) 
				throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
			
			{
				BaseRedlineRow row = (BaseRedlineRow)redTable.getRow(rowID);
				
				// An unknown row ID is not an error; an empty row with ID 0 is returned instead.
				if (row == null)
					return new BaseRedlineRow(0, 0, 0, 0, null);
					
				((RequestRowActive)request).setWorkRowID(rowID);
				// redlineRowActive reads the work row ID, so it is set just before this call. A
				// row that is not active for the change is rejected with 311.
				if (!redlineRowActive(hContext, id, (RequestRowActive)request))
		        {
					throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
		        }
				// A row the change itself introduced skips the three branches below and goes
				// straight to history logging and the empty-row return. The caller then removes
				// the row.
				if (!justAdded(row, changeID))
				{
					// The row is unchanged by this change, so a deletion marker is created. A new
					// row is appended through the parent object's service, both changeIn and
					// changeOut are set to the change, the row is linked to the base row as prior
					// row and child, all cells are copied, and the subclass hook copies extra
					// attributes.
					if (untouched(redTable, row, changeID))
					{
						IBaseService srv = getParentObj(id) ;
						BaseRedlineRow newRow = (BaseRedlineRow)srv.appendBaseRow(hContext,id,request,tInfo);
						newRow.setColumnInfo(row.getColumnInfo());
						newRow.setObjClass(row.getObjClass());
						newRow.setObjID(row.getObjID());

						newRow.setChangeIn(changeID);
						newRow.setChangeOut(changeID);

						newRow.setPriorRow(row.getID());
                                                row.setChild(newRow.getID());
                                                
						for (int col=0; col<row.getCellCtr(); col++)
						{
							VOCell tmp = row.getCellValue(col);
							newRow.setValue(col, tmp);
						}
						
												
						// PID 97 tells processRowBeforePatch to link the parent row to this child
						// when the row is patched into the cached table.
						copyAttUponDelete(hContext, id, row, newRow, request, tInfo);					
						// append return row, let caller manage operation
						request.setPID(97);
						
						// The event ID written to history is 27 by default, 53 for object class
						// 1442 and 509 for class 10321. logRedlineHistory builds details only for
						// 27 and 53; for 509 it records the event without details.
						int eventId = 27;
						if (row.getObjClass() == 1442)
							eventId = 53;
						else if (row.getObjClass() == 10321)
							eventId = 509;
						
						logRedlineHistory(hContext, id, row, request, 
								eventId, changeID, 0, null, null, null, tInfo);
						
						return newRow;
					}
					else if (markedUp(redTable, row, changeID))
					{
						// The change already edited this row, so its existing child is reused as
						// the deletion marker. Setting changeOut to the change moves the row from
						// markedUp to justDeleted, and no new row is appended.
						BaseRedlineRow childRow = findChildRow(redTable, row, changeID);

						childRow.setColumnInfo(row.getColumnInfo());
						childRow.setObjClass(row.getObjClass());
						childRow.setObjID(row.getObjID());

						childRow.setChangeIn(changeID);
						//change out is set to changeID so that this change can delete the row
						childRow.setChangeOut(changeID);

						childRow.setPriorRow(row.getID());
						
						copyAttUponDelete(hContext, id, row, childRow, request, tInfo);					
						// append return row, let caller manage operation

						request.setPID(97);
						
						int eventId = 27;
						if (row.getObjClass() == 1442)
							eventId = 53;
						else if (row.getObjClass() == 10321)
							eventId = 509;
						logRedlineHistory(hContext, id, row, request, 
								eventId, changeID, 0, null, null, null, tInfo);
						
						return childRow;
					}
					else if (justDeleted(redTable, row, changeID))
					{
						// The row was already deleted by this change. PID 102 is set and the base
						// row is returned unchanged, so nothing is deleted again.
						request.setPID(102);
						return row;
					}
				}
				// Reached for rows the change just added and for rows that fit none of the three
				// states above. Only history is logged here, and the method returns the empty row.
				int eventId = 27;
				if (row.getObjClass() == 1442)
				{
					eventId = 53;
					// For class 1442, history is logged only when BaseUtil.alreadyUsedInItem finds
					// no other use of the related object, or when the user has acknowledged
					// warning 457 on this request.
					CMObjectID mfrPartID = row.getRelatedCMObjID();
					
					// log only when the part is not used elsewhere or the warning was acknowledged
					if(BaseUtil.alreadyUsedInItem(hContext,mfrPartID,null,true) == null || request.getWarningMask().isSet(457))
						logRedlineHistory(hContext, id, row, request, 
								eventId, changeID, 0, null, null, null, tInfo);
				}
				else if (row.getObjClass() == 10321)
				{
					eventId = 509;
					logRedlineHistory(hContext, id, row, request, 
							eventId, changeID, 0, null, null, null, tInfo);
				}
				else
					logRedlineHistory(hContext, id, row, request, 
						eventId, changeID, 0, null, null, null, tInfo);
							
							
				return new BaseRedlineRow(0, 0, 0, 0, null);
			}
		}
		catch (Exception e) 
		{
			throw CMAppException.convertException(e);
		}
	}


	/**
	 * Builds the client view of one row for a change. The row is marshalled, classified by the
	 * four predicates, given a status (3 just added, 0 untouched, 1 marked up, 2 just deleted) and
	 * then masked column by column according to discovery privilege and read rights. The result is
	 * either the marshalled row or m_dummyRow carrying a no-display branch ID.
	 */
	public BaseRedlineRow redlineMarshallRow(IClientContext hContext, IRedlineServerTable redTable, BaseRedlineRow oldRow, CMObjectID itemID, CMObjectID changeID, Date nextRevDate, int[] userSites, int redlineType)
	throws CMAppException
	{
		boolean redLineMfr = redlineType == 0;
		boolean redlineBom = redlineType == 1;

		// The privilege flags start true, so with the discovery-privilege setting off every
		// privilege check passes. discMsg stays null, so masking a cell means writing null into
		// it.
		boolean fCanSeeField = false;
		boolean fCanSeeNewField = false;
		int attListID[] = redTable.getAttIDList();
		boolean hasDiscoverPriv = true;
		boolean hasDiscPrivNew = true;
		boolean hasDiscMfr = true;
		boolean hasDiscMfrChild = true;
		boolean hasDiscMfrPart = true;
		boolean hasDiscMfrPartChild = true;
		VOCell discMsg = null;	
		
		// With the setting on, the smart rule (174 for manufacturer, 175 for BOM) gives
		// discDispWarning. That value selects the handleDisplayRule outcome and the columns shown
		// regardless of privilege: BOM with 2 shows all columns, 4 forces 1020, and 5 forces 1011
		// and 1021.
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		int discDispWarning = 0;
		
		if(fDiscPriv)
		{
			if(redLineMfr)
			{
				discDispWarning = AgAdminData.getSmartRule(hContext,174);
			}
			else if(redlineBom)
			{
				discDispWarning = AgAdminData.getSmartRule(hContext,175);
			}
		}
		
		// Only the first nVisible attributes of the table are processed. Cells beyond that count
		// are left as marshalRow produced them.
		int nVisible = redTable.getNumberVisibleClientColumen();
		
		// reformRowItemRevInfo does nothing here. It runs before marshalRow so that a BOM subclass
		// can adjust revision data on the source row first.
		if(redlineBom)
			reformRowItemRevInfo(hContext,redTable,itemID,oldRow,changeID,nextRevDate, userSites);			
		
		// From here on all writes go to newRow. oldRow is read only for canReadSourceAtt, and
		// children are looked up in redTable through the IDs carried by newRow.
		BaseRedlineRow newRow = (BaseRedlineRow)oldRow.marshalRow(hContext,itemID,nVisible);
		
		newRow.setDiscoverObject(oldRow.getDiscoverObject(hContext));
		
		CMDiscover discObject = newRow.getRelatedDiscoverObj();		
		boolean fCanReadObject = false;
		int[] clientVisibleAtts = new int[nVisible];
		
		System.arraycopy(attListID, 0, clientVisibleAtts, 0, nVisible);
		
		// A null result from getReadableAtts means no attribute filter: the readability tests
		// treat null as allowing every attribute.
		int[] readableAtts = getReadableAtts(hContext, itemID, attListID, nVisible);
				
		// Just-added branch: the row is shown as a new row with status 3 and the redline column
		// "true". Only the base row's own privileges and read rights count, since there is no
		// child.
		if (justAdded(newRow,changeID))
		{
			if(fDiscPriv)
			{
				if(redLineMfr)
				{
					// For manufacturer rows, privilege on either the manufacturer or the
					// manufacturer part is enough to keep the row. discoverFlag records whether
					// both are held.
					hasDiscMfr = hasDiscPrivRedlineMfr(hContext,newRow);
					hasDiscMfrPart = hasDiscPrivRedlineMfrPart(hContext,newRow);
					hasDiscoverPriv = hasDiscMfr || hasDiscMfrPart;
				}
				else
					hasDiscoverPriv = hasMarshallRowDiscPrivilege(hContext, newRow);
				
				// Without privilege, handleDisplayRule may return the marker row and end the
				// method. If it returns null, the row is still produced with masked data.
				if(!hasDiscoverPriv)
				{
					BaseRedlineRow dummyRow = handleDisplayRule(redLineMfr,redlineBom, discDispWarning);
					if(dummyRow != null)
						return dummyRow;
				}
				//Without discovery privilege the row data is masked but red lining is allowed
				if (redLineMfr && fDiscPriv)
				{
					// On the manufacturer path the flag is 1 when both privileges hold, whereas on
					// the other path the flag is 1 when the privilege is missing.
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart) ? 1 :0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
				    newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			else
			{
				// Here fDiscPriv is false, so the manufacturer test cannot pass and the flag
				// becomes 0, because hasDiscoverPriv is still true.
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart) ? 1 :0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
					newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			fCanReadObject = hasDiscoverPriv? hContext.canRead(discObject) : false;

			newRow.setStatus(3);
			
			// For each visible column, visibility needs read access to the discover object, the
			// attribute being in readableAtts, and canReadSourceAtt. BOM rows under rule 2 skip
			// all three tests.
			for (int i=0; i<nVisible; i++)
			{
				if (redlineBom && discDispWarning == 2) 
				{
					fCanSeeField = true;
				}
				else
				{
					if (fCanReadObject)
						fCanSeeField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, oldRow, attListID[i]);
					else
						fCanSeeField = false;
				}
				// The lifecycle column is defaulted only when visible, so a hidden lifecycle cell
				// is masked and not filled with the default.
				if (attListID[i] == 10014 && fCanSeeField)
				{
					setLifeCycleValue(hContext, itemID, i, newRow);
				}
				// These cases may turn a hidden column visible again. The default case may hide
				// manufacturer-tab attributes when privilege on the manufacturer or the part is
				// missing.
				switch (attListID[i])
				{
					case 1011:
						if (discDispWarning == 5)
							fCanSeeField = true;
						break;
					case 1020:
						if (discDispWarning == 4)
							fCanSeeField = true;
						break;
					case 1021:
						if (discDispWarning == 5)
							fCanSeeField = true;
						break;
					default:
						//hide manufacturer tab attributes without discovery privilege
					    if(fDiscPriv && redLineMfr)
					    {
					    	if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfr, hasDiscMfrPart))
					    		fCanSeeField = false;
					    }
						break;
				}
				// Readability is recorded first, and then hidden cells are overwritten with
				// discMsg, which is null.
				newRow.setCellReadability(i, fCanSeeField);
				// mask all write data if do not have discpriv
				if(!fCanSeeField)
					newRow.setValue(i,discMsg);
			}
			// setRedlineColumn writes "true" into the table's redline column. Tables without such
			// a column are left alone.
			setRedlineColumn(getTableID(),newRow, "true");
			return newRow;
		}
		else
		if (untouched(redTable,newRow,changeID))
		{
			// Untouched branch: the same privilege and masking rules as the just-added branch, but
			// with status 0 and the redline column "false", because the change has not touched the
			// row.
			if(fDiscPriv)
			{
				if(redLineMfr)
				{
					hasDiscMfr = hasDiscPrivRedlineMfr(hContext,newRow);
					hasDiscMfrPart = hasDiscPrivRedlineMfrPart(hContext,newRow);
					hasDiscoverPriv = hasDiscMfr || hasDiscMfrPart; 
				}
				else
					hasDiscoverPriv = hasMarshallRowDiscPrivilege(hContext, newRow);
				
				if(!hasDiscoverPriv)
				{
					BaseRedlineRow dummyRow = handleDisplayRule(redLineMfr,redlineBom, discDispWarning);
					if(dummyRow != null)
						return dummyRow;
				}

				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
				    newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
				
			}
			else
			{
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
					newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			fCanReadObject = hasDiscoverPriv ? hContext.canRead(discObject) : false;

			// Status 0 marks a row that this change has not touched.
			newRow.setStatus(0);
			
			for (int i=0; i<nVisible; i++)
			{
				if (redlineBom && discDispWarning == 2) 
				{
					fCanSeeField = true;
				}
				else
				{
					if (fCanReadObject)
						fCanSeeField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, oldRow, attListID[i]);
					else
						fCanSeeField = false;
				}

				if (attListID[i] == 10014 && fCanSeeField)
				{
					setLifeCycleValue(hContext, itemID, i, newRow);
				}
				
				switch (attListID[i])
				{
					case 1011:
						if (discDispWarning == 5)
							fCanSeeField = true;
						break;
					case 1020:
						if (discDispWarning == 4)
							fCanSeeField = true;
						break;
					case 1021:
						if (discDispWarning == 5)
							fCanSeeField = true;
						break;
					default:
						//hide manufacturer tab attributes without discovery privilege
					    if(fDiscPriv && redLineMfr)
					    {
					    	if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfr, hasDiscMfrPart))
					    		fCanSeeField = false;
					    }
						break;
				}
				
				newRow.setCellReadability(i, fCanSeeField);
				// mask all write data if do not have discpriv
				if(!fCanSeeField)
					newRow.setValue(i,discMsg);

			}
			setRedlineColumn(getTableID(),newRow, "false");
			return newRow;
		}
		else if (markedUp(redTable,newRow,changeID))
		{
			// Marked-up branch: the child holding this change's edits is marshalled alongside the
			// base row. Each cell then shows the base value plus a red value wherever the child
			// differs, and setNewRowID points the client at the child row.
			BaseRedlineRow child1 = findChildRow(redTable,newRow,changeID);
			
			if(redlineBom)
				reformRowItemRevInfo(hContext,redTable,itemID,child1,changeID,nextRevDate, userSites);			
			BaseRedlineRow child  = (BaseRedlineRow)child1.marshalRow(hContext,itemID,nVisible);
			newRow.setNewRowID(child.getID());
			CMDiscover discNewObject = child.getRelatedDiscoverObj();
			
			if(fDiscPriv)
			{
				if(redLineMfr)
				{
					hasDiscMfr = hasDiscPrivRedlineMfr(hContext,newRow);	
					hasDiscMfrPart = hasDiscPrivRedlineMfrPart(hContext,newRow);
					hasDiscoverPriv = hasDiscMfr || hasDiscMfrPart;
					hasDiscMfrChild = hasDiscPrivRedlineMfr(hContext,child);
					hasDiscMfrPartChild = hasDiscPrivRedlineMfrPart(hContext,child);
					if(hasDiscoverPriv)
						hasDiscoverPriv = hasDiscMfrChild || hasDiscMfrPartChild;
					hasDiscPrivNew = hasDiscoverPriv;
				}
				else
				{
					// On the non-manufacturer path, missing privilege on the base row hides the
					// base values. Missing privilege on the child also hides the new values and
					// the base values.
					if(!hasMarshallRowDiscPrivilege(hContext, newRow))
						hasDiscoverPriv = false;

					if(!hasMarshallRowDiscPrivilege(hContext, child))
					{
						hasDiscPrivNew = false;
						hasDiscoverPriv = false;
					}
				}
				if(!hasDiscoverPriv)
				{
					BaseRedlineRow dummyRow = handleDisplayRule(redLineMfr,redlineBom, discDispWarning);
					if(dummyRow != null)
						return dummyRow;
				}
				//Without discovery privilege the row data is masked but red lining is allowed
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart && hasDiscMfrChild && hasDiscMfrPartChild) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
				    newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			else
			{
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart && hasDiscMfrChild && hasDiscMfrPartChild) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
					newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			// Two separate read flags are kept: base cells follow fCanReadObject and red cells
			// follow fCanReadNewObject.
			fCanReadObject = hasDiscoverPriv ? hContext.canRead(discObject) : false;
			boolean fCanReadNewObject  = false;
			if(hasDiscPrivNew)
				fCanReadNewObject= hasDiscPrivNew ? hContext.canRead(discNewObject) : false;
			else
				fCanReadNewObject = false;

			// Status 1 marks a row that this change has edited.
			newRow.setStatus(1);
			
			// Each column gets two visibility flags, fCanSeeField for the base value and
			// fCanSeeNewField for the child value. The lifecycle default is applied to both rows
			// when the base column is visible.
			for (int i=0; i<nVisible; i++)
			{
				if (redlineBom && discDispWarning == 2) 
				{
					fCanSeeField = true;
					fCanSeeNewField = true;
				}
				else
				{
					if (fCanReadObject)
					{
						fCanSeeField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, oldRow, attListID[i]);
					}
					else
						fCanSeeField = false;
					if (fCanReadNewObject)
					{
						fCanSeeNewField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, child, attListID[i]);
					}
					else
						fCanSeeNewField = false;
				}
				if (attListID[i] == 10014 && fCanSeeField)
				{
					//set the lifecycle on both the base row and the red line row
					setLifeCycleValue(hContext, itemID, i, newRow);
					setLifeCycleValue(hContext, itemID, i, child);
				}
				
				VOCell value = newRow.getCellValue(i);
				VOCell childValue = child.getCellValue(i);
				
				VOCell oldActValue = null;
				VOCell newActValue = null;
				// oldActValue and newActValue remain null whenever the matching side is hidden.
				// The comparisons below then treat a hidden side as empty.
				switch (attListID[i])
				{
					case 1011:
					case 1021:
						
						if (fCanSeeField || discDispWarning == 5 )
						{
							oldActValue = value;
							fCanSeeField = true;
						}
						if (fCanSeeNewField || discDispWarning == 5 )
						{
							newActValue = childValue;
							fCanSeeNewField = true;
						}
						// On BOM rows the child's 1011 value is looked up as the number of an
						// object of class 901. If it is found and not deleted, its ID and class
						// are stored as the row's new object. Any lookup failure is ignored.
						if (redlineBom && attListID[i] == 1011) {
							IBaseService itemSvc = ServiceLookup.getService(901);
							try {
								CMObjectID tempChildID = itemSvc.findObjectByNumber(hContext, 901, childValue.toString(), true);
								if (tempChildID != null && !tempChildID.isDeleted()) {
									newRow.setNewObjID(tempChildID.getObjectID());
									newRow.setNewObjClass(tempChildID.getObjClass());
								}
							} catch (Exception e) {
							}
						}
						break;
					case 1020:
						
						if (fCanSeeField || discDispWarning == 4 )
						{
							oldActValue = value;
							fCanSeeField = true;
						}
						if (fCanSeeNewField || discDispWarning == 4 )
						{
							newActValue = childValue;
							fCanSeeNewField = true;
						}
						break;
					// For 1946 on manufacturer rows, the new object is found under class 1476 by
					// the combined key "<1902 value>::<child 1946 value>"; for example, "M1" and
					// "P9" give "M1::P9". A missing privilege on either side nulls that side and
					// hides the base cell.
					case 1946:
						
						oldActValue = value;
						newActValue = childValue;
						
						//hide manufacturer tab attributes without discovery privilege
						if(fDiscPriv && redLineMfr)
						{	
							if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfr, hasDiscMfrPart))
							{
								oldActValue = null;//mask it by setting the old value null
								fCanSeeField = false;
							}
							if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfrChild, hasDiscMfrPartChild))
							{

								newActValue = null; //mask it by setting the new value null
								fCanSeeField = false;
							}
						}
						if( redLineMfr )
						{
							IBaseService mfrPartSvc = ServiceLookup.getService(1476);
							String mfrPartNumber = child.getValueByAtt(1902) + "::" + childValue.toString();
							try {
								CMObjectID tempChildID = mfrPartSvc.findObjectByNumber(hContext, 1476, mfrPartNumber, true);
								if (tempChildID != null && !tempChildID.isDeleted()) {
									newRow.setNewObjID(tempChildID.getObjectID());
									newRow.setNewObjClass(tempChildID.getObjClass());
								}
							} catch (CMAppException e) {
							}
						}
						break;
					// Other columns compare base and child directly. Missing manufacturer-tab
					// privilege on the base or the child also hides the base cell.
					default:
						oldActValue = value;
						newActValue = childValue;
						
						//hide manufacturer tab attributes without discovery privilege
						if(fDiscPriv && redLineMfr)
						{	
							if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfr, hasDiscMfrPart))
							{
								oldActValue = null;//mask it 
								fCanSeeField = false;
							}
							if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfrChild, hasDiscMfrPartChild))
							{
								newActValue = null;//mask it 
								fCanSeeField = false;
							}
						}
						break;
				}
				newRow.setCellReadability(i, fCanSeeField);
				
				// The base cell gets the old value when visible and discMsg, which is null,
				// otherwise.
				if (fCanSeeField)
				{
					newRow.setValue(i, oldActValue);
				}
				else
					// mask it by setting the discarded message.
					newRow.setValue(i, discMsg);
				
				// display the red line new values if the new object is readable
				if (fCanSeeNewField)
				{
					//only set red line value when it is different from the base value.
					if (newActValue == null || (newActValue != null && !newActValue.equals(oldActValue)))
					{
						// A red value is written only when the child value differs from the base
						// value or is null. For attribute 1019 it is first turned into
						// ref-designator text.
						if(attListID[i] == 1019)
						{
							newActValue = VOCellToVOCellRefDesigText(newActValue);
						}
						if(newActValue != null)
							newRow.setRedCellValue(i, newActValue);
	           			newRow.setRedCellReadability(i, fCanSeeNewField);
	           			//set the ref-desig diff info
	           			if(attListID[i] == 1019)
						{
	           				// For 1019 the old and new strings are handed to
	           				// RefDesigHelper.buildDiffInfo and the result is stored on the row. A
	           				// null new value becomes an empty ref-designator cell, so the client
	           				// still receives a typed cell.
	           				RefDesigHelper refDesHelper = new RefDesigHelper();
	           				String oldValue = "";
	           				if(oldActValue != null)
	           					oldValue = oldActValue.getValueString();
	           				String newValue = "";
	           				if(newActValue != null)
	           					newValue = newActValue.getValueString();
	           				else
	           				{
	           					newRow.setRedCellValue(i, new VOCellRefDesigText("",""));
	           				}
	           				Object [] diff = refDesHelper.buildDiffInfo(oldValue, newValue);
	           				newRow.setRefDesigDiff(diff);
						}
	            	}
				}
             	else
             	{
             		// When the new side is hidden, the red cell is set to discMsg. For 1019 that
             		// is first converted to ref-designator text, so the column type stays
             		// consistent.
             		if (attListID[i] == 1019)
             		{
             			discMsg = VOCellToVOCellRefDesigText(discMsg);
             		}
             		newRow.setRedCellValue(i, discMsg);
             	}
				
				//If the new value is null and the old value is not, flag the cell as red lined
				//If the new value is not null and differs from the old value, flag the cell as red lined
				if(((newActValue == null) && (oldActValue != null)) || (newActValue != null && !newActValue.equals(oldActValue)))
				{
					// A cell is flagged as redlined when the new value is null and the old one is
					// not, or when the two differ. For class 10321, two money cells are compared
					// by their Double values, so cells that compare unequal but both hold 5.0 are
					// not flagged.
					if (newRow.getObjClass() == 10321)//Price class
					{
						if(newActValue instanceof VOCellMoney && oldActValue instanceof VOCellMoney)
						{
							Double newMoneyValue = new Double(0.0);
							Double oldMoneyValue = new Double(0.0);
							if(newActValue != null)
								newMoneyValue = ((VOCellMoney)newActValue).getValue();
							if(oldActValue != null)	
								oldMoneyValue = ((VOCellMoney)oldActValue).getValue();
							if (!newMoneyValue.equals(oldMoneyValue))
								newRow.setCellRedlined(i,true);
						}
						else
							newRow.setCellRedlined(i,true);
					}
					else
						newRow.setCellRedlined(i,true);
				}
			}
			setRedlineColumn(getTableID(),newRow, "true");
			return newRow;
		}
		else
		if (justDeleted(redTable,newRow,changeID))
		{
			// Just-deleted branch: the child found is the deletion marker. On the manufacturer
			// path the child's privileges are taken as granted without being checked.
			BaseRedlineRow child = findChildRow(redTable,newRow,changeID);
			CMDiscover discNewObject = child.getRelatedDiscoverObj();
			
			if(fDiscPriv)
			{
				if(redLineMfr)
				{
					hasDiscMfr = hasDiscPrivRedlineMfr(hContext,newRow);	
					hasDiscMfrPart = hasDiscPrivRedlineMfrPart(hContext,newRow);
					hasDiscoverPriv = hasDiscMfr || hasDiscMfrPart;
					hasDiscMfrChild = true;
					hasDiscMfrPartChild = true;
					if(hasDiscoverPriv)
						hasDiscoverPriv = hasDiscMfrChild || hasDiscMfrPartChild;
					hasDiscPrivNew = hasDiscoverPriv;
				}
				else
				{
					if(!hasMarshallRowDiscPrivilege(hContext, newRow))
						hasDiscoverPriv = false;
					if(!hasMarshallRowDiscPrivilege(hContext, child))
					{
						hasDiscPrivNew = false;
						hasDiscoverPriv = false;
					}
				}
				if(!hasDiscoverPriv)
				{
					BaseRedlineRow dummyRow = handleDisplayRule(redLineMfr,redlineBom, discDispWarning);
					if(dummyRow != null)
						return dummyRow;
				}
				//Without discovery privilege the row data is masked but red lining is allowed
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart && hasDiscMfrChild && hasDiscMfrPartChild) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
				    newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			else
			{
				if (redLineMfr && fDiscPriv)
				{
					int hasDiscPrivOnMfrPart = (hasDiscMfr && hasDiscMfrPart && hasDiscMfrChild && hasDiscMfrPartChild) ? 1 : 0;
					newRow.setDiscoverFlag(hasDiscPrivOnMfrPart);
				}
				else
					newRow.setDiscoverFlag(hasDiscoverPriv ? 0 : 1);
			}
			
			fCanReadObject = hasDiscoverPriv ? hContext.canRead(discObject) : false;
			boolean fCanReadNewObject  = false;
			if(hasDiscPrivNew)
				fCanReadNewObject= hasDiscPrivNew ? hContext.canRead(discNewObject) : false;
			else
				fCanReadNewObject = false;
			
			// Status 2 marks a row that this change has deleted.
			newRow.setStatus(2);
			
			for (int i=0; i<nVisible; i++)
			{
				if (redlineBom && discDispWarning == 2) 
				{
					fCanSeeField = true;
					fCanSeeNewField = true;
				}
				else
				{
					if (fCanReadObject)
					{
						fCanSeeField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, oldRow, attListID[i]);
					}
					else
						fCanSeeField = false;
					
					if (fCanReadNewObject)
					{
						fCanSeeNewField = (readableAtts == null || AgileUtil.contains(attListID[i], readableAtts)) && canReadSourceAtt(hContext, itemID, child, attListID[i]);
					}
					else
						fCanSeeNewField = false;
				}
				if (attListID[i] == 10014 && fCanSeeField)
				{
					setLifeCycleValue(hContext, itemID, i, newRow);
				}
				
				VOCell value = newRow.getCellValue(i);
				
				// newActValue is never assigned in this branch, and oldActValue is set only for
				// 1011, 1021 and 1020 when visible. Only those columns therefore get a red cell
				// and the redlined flag, and they show the deletion as an empty new value.
				VOCell oldActValue = null;
				VOCell newActValue = null;
				
				switch (attListID[i])
				{
					case 1011:
					case 1021:
						if (fCanSeeField || discDispWarning == 5 )
						{
							oldActValue = value;
							fCanSeeField = true;
						}
						break;
					case 1020:
						if (fCanSeeField || discDispWarning == 4 )
						{
							oldActValue = value;
							fCanSeeField = true;
						}
						break;
					default:
						//hide manufacturer tab attributes without discovery privilege
					        if(fDiscPriv && redLineMfr)
					        {
					        	if( isItMfrTabAttAndNoDiscPriv(attListID[i], hasDiscMfr, hasDiscMfrPart))
					        		fCanSeeField = false;
					        }
						
					        break;
				}
				newRow.setCellReadability(i, fCanSeeField);
				
				// mask all write data if do not have discpriv
				if(!fCanSeeField)
					newRow.setValue(i,discMsg);

				// display the red line new values if the new object is readable
				if (fCanSeeNewField)
				{
					//only set red line value when it is different from the base value.
					if(oldActValue != null && (!oldActValue.equals(newActValue)))
					{
						if(attListID[i] == 1019)
						{
							newActValue = VOCellToVOCellRefDesigText(newActValue);
						}
	            		newRow.setRedCellValue(i, newActValue);
	            		newRow.setRedCellReadability(i, fCanSeeNewField);
					}
            	}

				//If the new value is null and the old value is not, flag the cell as red lined
				//If the new value is not null and differs from the old value, flag the cell as red lined
				if(((newActValue == null) && (oldActValue != null)) || (newActValue != null && !newActValue.equals(oldActValue)))
					newRow.setCellRedlined(i,true);
			}
			setRedlineColumn(getTableID(),newRow, "true");
			
			return newRow;
		}
		else
		{
			// A row that fits none of the four states for the change is not shown; the marker row
			// carries NODISPLAY_WITH_WARNING.
			m_dummyRow.setBranchID(NODISPLAY_WITH_WARNING);
			return m_dummyRow;
		}
	}
	
	/**
	 * Finds the redline column by table: table 3 uses attribute 6795, table 9 uses 8194 and table
	 * 5 uses 10956. For any other table, or when the column is absent, nothing is written.
	 */
	private void setRedlineColumn(int tableID, BaseRedlineRow newRow, String s) throws CMAppException
	{
		int col = -1;
		if (tableID == 3)
			col = newRow.findColumn(6795);
		else if (tableID == 9)
			col = newRow.findColumn(8194);
		else if (tableID == 5)
			col = newRow.findColumn(10956);
		if (col != -1)
			newRow.setValue(col, s);
	}

	/**
	 * verfiy chain dependency of called specifed change
	 * 
	 * @param hContext		client context
	 * @param id	item id 
	 * @param redTable	red line table, loaded when null
	 * @param warningID level
	 * 
	 * @return true if verification passes otherwise false, or a CMAppException
	 * @throws CMAppException	when warningID>0 and verification does not pass
	 * 
	 */
	public boolean verifyChangeOut(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID rlChangeID, int warningID) throws CMAppException
	{
		// Returns false at the first row of the change whose parent row has since been removed by
		// a different change. A row whose parent is missing is skipped. With warningID 0 the
		// result is just false, as used by saveAs. A positive warningID of 490, 491, 480 or 481
		// raises the matching error naming the other change, and any other positive ID still
		// returns false.
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}

		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		
		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRedlineRow curRow = (BaseRedlineRow)iter.next();
			CMObjectID changeIn = curRow.getChangeIn();
			int parentRowID = curRow.getParent();
		
			if (changeIn != null && changeIn.equals(rlChangeID))
			{
				if (parentRowID != 0)
				{
					BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
		
					if (parentRow == null) continue;
		
					CMObjectID changeOut = parentRow.getChangeOut();
		
					if (changeOut != null && !changeOut.equals(rlChangeID))
					{
						if (warningID > 0)
						{
							try{
								// The subclass is filled in from the object cache when it is 0, so
								// the privilege check and name lookup see it. Failures are
								// ignored.
								if (changeOut.getSubClass()==0)
								{
									BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, changeOut.getKey());
									changeOut.setSubClass(cache.getSubClass());
								}
							}catch (Exception e){}
							// Without discovery privilege on the other change, 407 is raised in
							// place of the message that would name it.
							if (fDiscPriv && !hContext.hasPrivilege(23, changeOut))
							{
								CMAppException e = new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
								e.setOptions(hContext);
								throw e;
							}
		
							String msg = ServiceLookup.getService(931).getObjectName(hContext, changeOut);
							if (warningID == 490) 
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_LOSEREDLINEWARNING, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 491) 
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_LOSEAMLREDLINEWARNING, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 480) 
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_LOSEREDLINEERROR, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 481) 
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_LOSEAMLREDLINEERROR, msg);
								e.setOptions(hContext);
								throw e;
							}
						}
						
						return false;
					}
				}
			}
		}
	
		return true;
	}

	
	/**
	 * verfiy redline (eco) depended dependents rows existance
	 * 
	 * @param hContext		client context
	 * @param id	item id 
	 * @param redTable		data object
	 * @param rlChange  	called specified change 
	 * @param warningID level
	 * 
	 * @return true if verfication pass, otherwise, throw a CMAppException when warningID>0, verificate not pass
	 * 
	 * @throws CMAppException if warning not pass
	 */
	public boolean verifyPriorBom(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID rlChange, int warningID) 
	throws CMAppException
	{
		// Gathers the unreleased changes of sibling rows that share a parent with any row of
		// rlChange, without duplicates. If any are found, warningID 447 or 492 raises an error
		// listing them; otherwise false is returned. Names the user may not discover are replaced
		// by the IDS_NOPRIV text.
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}

		//for each row in current rev
		//      if rowIn = currChange
		//          if parent > 0 
		//              for each other row which is a child of parent (other than the one under consideration) 
		//                  collect its change if it is not released
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

		Iterator iter = redTable.getIterator();
		ArrayList changeList = new ArrayList();

		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			
			CMObjectID changeIn = row.getChangeIn();
			int parentRowID = row.getParent();

			if(changeIn == null)
				continue;

			if (changeIn != null && changeIn.equals(rlChange))
			{
				if (parentRowID != 0)
				{
					findConflicts(hContext,id,redTable,parentRowID,row.getID(),changeList);
				}
			}
		}

		if(changeList != null && changeList.size()>0)
		{
			if (warningID > 0)
			{
				String msg = null;
				StringBuffer msgBuf=new StringBuffer();
				boolean iDiscPriv = true;
				for(int idx=0;idx<changeList.size();idx++)
				{
					if(msgBuf.length()>0)
						msgBuf.append(",");
					
					if(fDiscPriv) 
						iDiscPriv = hContext.hasPrivilege(23,(CMObjectID)changeList.get(idx));
					if(iDiscPriv)
						msgBuf.append(ServiceLookup.getService(931).getObjectName(hContext, (CMObjectID)changeList.get(idx)));
					else
						msgBuf.append(hContext.getMessageText("IDS_NOPRIV"));
				}
				msg = msgBuf.toString();
				if (warningID == 447) 
					throw new CMAppException(warningID, PCMessagesI18N.APDM_CAUSECONFLICTSWARNING, msg);
				else if (warningID == 492)
					throw new CMAppException(warningID, PCMessagesI18N.APDM_CAUSEAMLCONFLICTSWARNING, msg);
					
			}
			return false;
		}
		return true;
	}
	/**
	 * Same check, but it also fills two out buffers. rowID receives the parent row ID of the last
	 * matching row ("0" if none), and attIDs receives the semicolon-separated attribute IDs from
	 * findConflicts. Those IDs are cleared for each new conflicting change, so they describe only
	 * the last one.
	 */
	public boolean verifyPriorBom(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID rlChange, int warningID, StringBuffer rowID, StringBuffer attIDs) 
	throws CMAppException
	{
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}

		//for each row in current rev
		//      if rowIn = currChange
		//          if parent > 0 
		//              for each other row which is a child of parent (other than the one under consideration) 
		//                  collect its change if it is not released
		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();

		Iterator iter = redTable.getIterator();
		ArrayList changeList = new ArrayList();
		IntArray temp = new IntArray();
		int rowIDTemp = 0;
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			
			CMObjectID changeIn = row.getChangeIn();
			int parentRowID = row.getParent();

			if(changeIn == null)
				continue;

			if (changeIn != null && changeIn.equals(rlChange))
			{
				if (parentRowID != 0)
				{
					findConflicts(hContext,id,redTable,parentRowID,row.getID(),changeList,temp);
					rowIDTemp = row.getParent(); 
				}
			}
		}
		rowID.append(String.valueOf(rowIDTemp));
		attIDs.append(temp.toString(";"));
		if(changeList != null && changeList.size()>0)
		{
			if (warningID > 0)
			{
				String msg = null;
				StringBuffer msgBuf=new StringBuffer();
				boolean iDiscPriv = true;
				for(int idx=0;idx<changeList.size();idx++)
				{
					if(msgBuf.length()>0)
						msgBuf.append(",");
					
					if(fDiscPriv) 
						iDiscPriv = hContext.hasPrivilege(23,(CMObjectID)changeList.get(idx));
					if(iDiscPriv)
						msgBuf.append(ServiceLookup.getService(931).getObjectName(hContext, (CMObjectID)changeList.get(idx)));
					else
						msgBuf.append(hContext.getMessageText("IDS_NOPRIV"));
				}
				msg = msgBuf.toString();
				if (warningID == 447) 
					throw new CMAppException(warningID, PCMessagesI18N.APDM_CAUSECONFLICTSWARNING, msg);
				else if (warningID == 492)
					throw new CMAppException(warningID, PCMessagesI18N.APDM_CAUSEAMLCONFLICTSWARNING, msg);
					
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Builds the same comma-separated list of conflicting changes as verifyPriorBom but returns it
	 * instead of throwing. The result is null when there is no conflict, and also when warningID
	 * is not positive. Names are resolved through each change's own service.
	 */
	public String getConflictRedlineChangeList(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID rlChange, int warningID) 
	throws CMAppException
	{
		String msg = null;
		StringBuffer msgBuf = new StringBuffer();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}

		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		
		Iterator iter = redTable.getIterator();
		ArrayList changeList = new ArrayList();

		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			CMObjectID changeIn = row.getChangeIn();
			int parentRowID = row.getParent();

			if (changeIn != null && changeIn.equals(rlChange))
			{
				if (parentRowID != 0)
				{
					findConflicts(hContext,id,redTable,parentRowID,row.getID(),changeList);
				}
			}
		}

		boolean iDiscPriv = true;
		if(changeList != null && changeList.size()>0)
		{
			if (warningID > 0)
			{
				for(int idx=0;idx<changeList.size();idx++)
				{
					if(msgBuf.length()>0)
						msgBuf.append(",");
					
					if(fDiscPriv) 
						iDiscPriv = hContext.hasPrivilege(23,(CMObjectID)changeList.get(idx));
					
					if(iDiscPriv)
						msgBuf.append(ServiceLookup.getService((CMObjectID)changeList.get(idx)).getObjectName(hContext, (CMObjectID)changeList.get(idx)));
					else
						msgBuf.append(hContext.getMessageText("IDS_NOPRIV"));
				}
				msg = msgBuf.toString();
			}
			return msg;
		}
		else
			return null;
	}

	
	/**
	 * Records each conflict as audit warnings, results and links on valueVOSvrAudit through the
	 * audit variant of findConflicts, and returns nothing.
	 */
	public void getConflictRedlineChangeList(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID rlChange, int warningID, VOSvrAudit valueVOSvrAudit, String itemNum) 
	throws CMAppException
	{
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}

		Iterator iter = redTable.getIterator();
		ArrayList changeList = new ArrayList();

		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			CMObjectID changeIn = row.getChangeIn();
			int parentRowID = row.getParent();

			if (changeIn != null && changeIn.equals(rlChange))
			{
				if (parentRowID != 0)
				{
					findConflicts(hContext,id,redTable,parentRowID,row.getID(),changeList, valueVOSvrAudit, itemNum);
				}
			}
		}

	}
	/**
	 * check that the base rows of the red lines of the specified change were introduced by released changes
	 * 
	 * @param hContext		client context
	 * @param id		item id
	 * @param redTable		data object
	 * @param currChange 	change whose red lines are verified
	 * @param warningID 	warning level
	 * 
	 * @return true if verification pass 
	 * @throws CMAppException 
	 */
	public boolean verifyChangeIn(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, CMObjectID currChange, int warningID) throws CMAppException
	{
		// Checks that every row of currChange still rests on a valid base row. A missing parent,
		// or a parent introduced by an unreleased change, raises the error for warningID 443, 444,
		// 445 or 446; any other value yields false. The 444/445 pair and the 443/446 pair use
		// different message keys.
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		}
		
		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			CMObjectID changeIn = row.getChangeIn();
			int parentRowID = row.getParent();

			if (changeIn != null && changeIn.equals(currChange))
			{
				if (parentRowID != 0)
				{
					BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
					if (parentRow == null)
					{//base row is missing - the red line is lost
						if (warningID == 444)
							throw new CMAppException(warningID, PCMessagesI18N.APDM_CHANGELOSEREDLINEWARNING);
						else if (warningID == 445)
							throw new CMAppException(warningID, PCMessagesI18N.APDM_CHANGELOSEREDLINEERROR);
						else if (warningID == 443)
							throw new CMAppException(warningID, PCMessagesI18N.APDM_CHANGELOSEREDLINEWARNING);
						else if (warningID == 446)
							throw new CMAppException(warningID, PCMessagesI18N.APDM_CHANGELOSEREDLINEERROR);
						else
							return false;
					}
					
					CMObjectID parentChangeIn = parentRow.getChangeIn();

					if (parentChangeIn != null && !parentChangeIn.isNull())
					{	
						Date rlDate = getChangeRelDate(hContext,id,parentChangeIn);

						if (rlDate == null)
						{//unreleased parent eco - warn
							String msg = ServiceLookup.getService(931).getObjectName(hContext, parentChangeIn);
							if (warningID == 444)
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_BASEECOUNRELEASEDWARNING, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 445)
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_BASEECOUNRELEASEDERROR, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 443)
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_BASECHANGEUNRELEASEDWARNING, msg);
								e.setOptions(hContext);
								throw e;
							}
							else if (warningID == 446)
							{
								CMAppException e = new CMAppException(warningID, PCMessagesI18N.APDM_BASECHANGEUNRELEASEDERROR, msg);
								e.setOptions(hContext);
								throw e;
							}
							else
								return false;
						}
					}
				}
			}
		}
		return true;
	}


	/**
	 * Adds to changeList the changeIn of each other child of the parent, skipping released
	 * changes, missing rows and IDs already listed. The list is searched linearly, so each change
	 * appears once.
	 */
	private void findConflicts(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, int parentRowID, int child, ArrayList changeList) throws CMAppException
	{
		BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
		if (parentRow == null) 
			return;

		int len = parentRow.getChildrenCount();

		//for each other row which is a child of parent (other than the one passed)
		for (int i=0; i<len; i++)
		{
			if (parentRow.getChild(i) == child ) continue;

			BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(parentRow.getChild(i));
			if (childRow == null) continue;
	
			boolean dup = false;
			CMObjectID changeIn = childRow.getChangeIn();
			
			Date relDate = getChangeRelDate(hContext,id,changeIn);
			if (relDate != null)	// changeIn is released
				continue;

			for (int j=0; j<changeList.size(); j++)
				{
				if (((CMObjectID)changeList.get(j)).equals(changeIn))
				{
					dup = true;
					break;
				}
			}

			if (!dup)
			{
				changeList.add(changeIn);
			}
		}
	}
	
	/**
	 * Audit variant: for each newly found conflicting change it also writes a warning text, a
	 * warning result (447 for ItemCacheBom, 492 for ItemCacheMfr) and a link to the change. The
	 * link is added even if building it failed part way.
	 */
	private void findConflicts(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, int parentRowID, int child, ArrayList changeList, 
			VOSvrAudit valueVOSvrAudit, String itemNum) throws CMAppException
	{
		BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
		BaseRedlineRow baseRow = (BaseRedlineRow)redTable.getRow(child);
		if (parentRow == null) 
			return;

		int len = parentRow.getChildrenCount();

		//for each other row which is a child of parent (other than the one passed)
		for (int i=0; i<len; i++)
		{
			if (parentRow.getChild(i) == child ) continue;

			BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(parentRow.getChild(i));
			if (childRow == null) continue;
	
			boolean dup = false;
			CMObjectID changeIn = childRow.getChangeIn();
			
			Date relDate = getChangeRelDate(hContext,id,changeIn);
			if (relDate != null)	// changeIn is released
				continue;

			for (int j=0; j<changeList.size(); j++)
				{
				if (((CMObjectID)changeList.get(j)).equals(changeIn))
				{
					dup = true;
					break;
				}
			}

			if (!dup)
			{
				changeList.add(changeIn);
				boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
				boolean iDiscPriv = true;
				String changeNum;
				if(fDiscPriv) 
					iDiscPriv = hContext.hasPrivilege(23,changeIn);
				if(iDiscPriv)
					changeNum = ServiceLookup.getService(changeIn).getObjectName(hContext, changeIn);
				else
					changeNum = hContext.getMessageText("IDS_NOPRIV");
				LocalizedMessage locMessage = new LocalizedMessage();
				if ( redTable instanceof ItemCacheBom)
					locMessage = new LocalizedMessage(PCMessagesI18N.APDM_CAUSECONFLICTSWARNING_AUDIT, itemNum, changeNum);
				else if (redTable instanceof ItemCacheMfr)
					locMessage = new LocalizedMessage(PCMessagesI18N.APDM_CAUSEAMLCONFLICTSWARNING_AUDIT, changeNum, itemNum);
				AuditMessage msg = new AuditMessage(PCTextI18N.IDS_AUDIT_WARNING,locMessage);
				valueVOSvrAudit.addWarnResult(msg.toString());
				if ( redTable instanceof ItemCacheBom)
					valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(447, 
															msg.toString(), id.getKey()));
				else if (redTable instanceof ItemCacheMfr)
					valueVOSvrAudit.addWarinResultListWithExceptionID(new VOWarningResult(492, 
							msg.toString(), id.getKey()));
				
				//Warning attrs in BOM
				IntArray attIDs = new IntArray();
				try
				{
					attIDs.clear();
					// Collects the attributes where the base row and the conflicting sibling
					// differ. Columns are skipped where both cells are null, or where one is null
					// and the other has ID 0. An attribute is listed when exactly one cell is
					// null, or when the cells differ, with attribute 1104 excluded from the value
					// comparisons. An exception stops the scan and keeps what was collected.
					for (int k=0; k<baseRow.getColumnInfo().getAttIDList().length;k++)
					{
						// skip cells that are empty on both rows
						if ((baseRow.getCellValue(k) == null && childRow.getCellValue(k) == null)||
								(baseRow.getCellValue(k) == null && childRow.getCellValue(k)!=null && childRow.getCellValue(k).getID()==0) ||
								(baseRow.getCellValue(k) != null && childRow.getCellValue(k)==null && baseRow.getCellValue(k).getID()==0))
							continue;
						if (((baseRow.getCellValue(k)==null && childRow.getCellValue(k)!=null) || (baseRow.getCellValue(k)!=null && childRow.getCellValue(k)==null)) ||
								(!baseRow.getCellValue(k).equals(parentRow.getCellValue(k))&&baseRow.getCellValue(k).equals(childRow.getCellValue(k))&&baseRow.getColumnInfo().getAttID(k)!=1104) || 
								(!baseRow.getCellValue(k).equals(childRow.getCellValue(k))&&baseRow.getColumnInfo().getAttID(k)!=1104))
						{
							attIDs.add(baseRow.getColumnInfo().getAttID(k));
						}
					}					
				}catch (Exception e)
				{}		
				VOAuditLink voAuditLink = new VOAuditLink();
				try
				{
					//		 Setting Link String
					voAuditLink.setType(3);
					voAuditLink.setClassID(changeIn.getObjClass());
					voAuditLink.setObjectID(changeIn.getObjectID());
					voAuditLink.setTabID(2);
					voAuditLink.setRowIDs(String.valueOf(((BaseServiceRoute)ServiceLookup.getService(changeIn)).getRowByObjID(hContext, changeIn, 1,id.getObjectID())));
					voAuditLink.setSubRowIDs(String.valueOf(childRow.getParent()));
					voAuditLink.setSubattIDs(attIDs.toString(";"));
					if ( redTable instanceof ItemCacheBom)
						voAuditLink.setSubTabID(2);
					else if (redTable instanceof ItemCacheMfr)
						voAuditLink.setSubTabID(3);
					voAuditLink.setLinkString(msg.toString());
				}catch (Exception e){}
				valueVOSvrAudit.addWarnLinkResultList(voAuditLink);
			}
		}
	}
	/**
	 * Same search as the first variant, filling attIDs with the attributes that differ. attIDs is
	 * cleared for each newly found change, so it ends up describing the last conflict.
	 */
	private void findConflicts(IClientContext hContext, CMObjectID id, IRedlineServerTable redTable, int parentRowID, int child, ArrayList changeList, 
			IntArray attIDs) throws CMAppException
	{
		BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
		BaseRedlineRow baseRow = (BaseRedlineRow)redTable.getRow(child);
		if (parentRow == null) 
			return;

		int len = parentRow.getChildrenCount();

		//for each other row which is a child of parent (other than the one passed)
		for (int i=0; i<len; i++)
		{
			if (parentRow.getChild(i) == child ) continue;

			BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(parentRow.getChild(i));
			if (childRow == null) 
				continue;
	
			boolean dup = false;
			CMObjectID changeIn = childRow.getChangeIn();
			
			Date relDate = getChangeRelDate(hContext,id,changeIn);
			if (relDate != null)	// changeIn is released
				continue;

			for (int j=0; j<changeList.size(); j++)
				{
				if (((CMObjectID)changeList.get(j)).equals(changeIn))
				{
					dup = true;
					break;
				}
			}

			if (!dup)
			{
				changeList.add(changeIn);
				//Warning attrs in BOM
				try
				{
					attIDs.clear();
					for (int k=0; k<baseRow.getColumnInfo().getAttIDList().length;k++)
					{
						// skip cells that are empty on both rows
						if ((baseRow.getCellValue(k) == null && childRow.getCellValue(k) == null)||
								(baseRow.getCellValue(k) == null && childRow.getCellValue(k)!=null && childRow.getCellValue(k).getID()==0) ||
								(baseRow.getCellValue(k) != null && childRow.getCellValue(k)==null && baseRow.getCellValue(k).getID()==0))
							continue;
						if (((baseRow.getCellValue(k)==null && childRow.getCellValue(k)!=null) || (baseRow.getCellValue(k)!=null && childRow.getCellValue(k)==null)) ||
								(!baseRow.getCellValue(k).equals(parentRow.getCellValue(k))&&baseRow.getCellValue(k).equals(childRow.getCellValue(k))&&baseRow.getColumnInfo().getAttID(k)!=1104) || 
								(!baseRow.getCellValue(k).equals(childRow.getCellValue(k))&&baseRow.getColumnInfo().getAttID(k)!=1104))
						{
							attIDs.add(baseRow.getColumnInfo().getAttID(k));
						}
					}					
				}catch (Exception e)
				{}		
			}
		}
	}
	/**
	 * checking for obsolete red line rows and deleting them
	 * 
	 * @param hContext		client context
	 * @param id		item id
	 * @param request 	client request, contains red line table data object
	 * 
	 * @throws CMAppException 
	 */
	public void cleanupBadRedlines(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException
 	{
 		// Finds rows of the request's change whose base row is gone, was introduced by an
 		// unreleased change (an empty value for attribute 1051 on that change), or was removed by
 		// another change. Those rows and their descendants are deleted. Setting warning 472 first
 		// makes prepareDeleteRows skip its dependency check. The rows are only collected during
 		// the scan, and the deletes run once it ends.
 		CMObjectID changeID = request.getRevision();
 		IRedlineServerTable redTable = request.getRedTable();
 		CMWarning warningMask = request.getWarningMask();
 		Iterator it = redTable.getIterator();
 		IntArray toBeDeleted = new IntArray();
 		IntArray changeSites = new IntArray();
 		ArrayList changeList = new ArrayList();
 
 		IBaseService changeSvc = ServiceLookup.getService(931);
 		while (it.hasNext())
 		{
 			BaseRedlineRow row = (BaseRedlineRow)it.next();
 			int rowID = row.getID();
 			CMObjectID changeInID = row.getChangeIn();
 			int parentRowID = row.getParent();
 			
 			if (changeInID == null || !changeInID.equals(changeID))
 				continue;
 			if (parentRowID == 0)
 				continue;
 
 			BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
 
 			boolean danglingParent = false;
 			boolean anotherECOreleased = false;
 			boolean dependedECOunreleased = false;
 			if (parentRow == null)
 			{
 				danglingParent = true;
 			}
 			else
 			{
 				CMObjectID parentChangeOutID = parentRow.getChangeOut();
 				CMObjectID parentChangeInID = parentRow.getChangeIn();
 
 				if (parentChangeInID != null && !parentChangeInID.isNull())
 				{
 					String relDate = changeSvc.getAttrValue(hContext, parentChangeInID, 1051);
 					if (relDate == null || relDate.length() == 0)
 					{	//parentChangeIn was not released
 						dependedECOunreleased = true;
 					}
 				}
 				
 				if (parentChangeOutID != null && !parentChangeOutID.isNull())
 				{
 					if (!parentChangeOutID.equals(changeID))
 						anotherECOreleased = true;
 				}
 			}
 			
 			
 			if (danglingParent || dependedECOunreleased || anotherECOreleased)
 			{
 				warningMask.setWarning(472);
 				if (!prepareDeleteRows(hContext,id,request,tInfo,rowID,toBeDeleted,changeList,changeSites))
 					return;
 				// The bad row is unlinked from its parent straight away, so the parent no longer
 				// lists a child that is about to be deleted.
 				if (parentRow != null)
 					parentRow.unsetChild(rowID);
 			}
 		}
 	
 		deleteBadRedlineRows(hContext,id, request, tInfo, toBeDeleted,changeList,changeSites);
 
 	}

	/**
	 * Hook called by setCellValue after a new child row has been filled from its base row. The
	 * default does nothing and returns true.
	 */
	protected boolean setAdditional(IClientContext hContext, CMObjectID id, int exclAttID, BaseRow parent, BaseRow child) throws CMAppException
	{
		return true;
	}
	/**
	 * log red line history for red line events to the change history table
	 * 
	 * @param hContext		client context
	 * @param id			item id where the event happened
	 * @param row			row where the attribute is
	 * @param request		client request
	 * @param eventType		event type for red line
	 * @param changeID		changeID for red line
	 * @param attID			att where the event happened
	 * @param recordID		record identifier written to the history
	 * @param oldValue		old value of the attribute
	 * @param newValue		new value of the attribute
	 * 
	 */
	public void logRedlineHistory(IClientContext    hContext, 
			CMObjectID        id, 
			BaseRow           row,
			RequestRow        request,
			int               eventType, 
			CMObjectID        changeID,
			int               attID, 
			String            recordID,
			String            oldValue, 
			String            newValue,
			TransactionInfo  tInfo)
	throws CMAppException
	{
		// Writes one history entry on the change for a redline event and then invalidates the
		// change's history table so it is reloaded. Nothing is logged while the change's current
		// status type is 0 or below.
		BaseServiceRoute change = (BaseServiceRoute)ServiceLookup.getService(931);		
		BaseServiceChangeHistory changeHistory;
		int statusId = change.getCurStatusID(hContext, changeID);
		if (change.getStatusType(hContext, changeID, statusId)<=0)
			return;
		
		int changeHistoryTbID = change.getHistoryTableID();
		changeHistory = (BaseServiceChangeHistory)change.getTable(changeHistoryTbID);
		int site = request.getSiteID().getObjectID();
		int classID = row.getObjClass();
		
		int detailClassID = id.getSubClass();
		if(detailClassID == 0)
			detailClassID = id.getObjClass();
		
		CMObjectID item = id;
		
		StringBuffer details = new StringBuffer();
	
	
		// Null old and new values are treated as empty strings, so the comparisons below never see
		// null.
		if(oldValue == null)
			oldValue = "";
		if(newValue == null)
			newValue = "";
		
		switch (eventType)
		{
			// Edit events 26 and 52 log nothing when the values are equal. Setting 1902 from empty
			// is ignored. For 1011, a case-only change is ignored and a change from empty is
			// logged as event 25 with the 1012 value as record. For 1946, a change from empty
			// becomes event 51.
			case 26:
			case 52:
				if(oldValue.equals(newValue))
					return;
				
				if(attID == 1902 && oldValue == "" && newValue != "")
				{
					return;
				}				
				if(attID == 1011)
				{
					if(oldValue.equalsIgnoreCase(newValue))
					{//Do nothing
						return;
					}
					else if ((oldValue == "") && (newValue != ""))
					{
						//This is logged as a replace event
						eventType = 25;
						if(row.findColumn(1012) >= 0)
						{
							recordID = row.getValueByAtt(1012);
						}

					}
					
				}
				else if(attID == 1946)
				{
					//If oldValue = "" then this is actually a replace event
					if(oldValue == "" && newValue != "")
					{
						eventType = 51;
					}
					else
					{
						// When the old 1946 value has no "::" prefix, the manufacturer value for
						// the request's row is prepended. Example: "P9" with manufacturer "M1"
						// becomes "M1::P9".
						int colPos = oldValue.indexOf("::");
						
						if(colPos == -1)
						{
							//We need to prefix the mfr info which is not there in the cell					
							String mfgValue = request.getRedTable().getCellValueByAttAtRow(1902,request.getRowID()).toString()+"::";
							oldValue = mfgValue + oldValue;
						}
					}
				}				
				
				changeHistory.appendDetails(hContext, details, detailClassID, attID, oldValue, newValue);
				break;
			case 27:
			case 53:
				// Delete events 27 and 53 are skipped for class 0. Classes 10000 and 9000 log
				// attribute 1011; all others log 1946 as "<1902>::<1946>", taken from the row when
				// no old value was given.
				if(classID == 0)
					break;
				
				if(classID == 10000 || classID == 9000)
				{
					attID =  1011;
					if(oldValue.equals(""))
					{
						oldValue = row.getCellValueByAtt(attID).toString();
					}
				}
				else
				{
					attID = 1946;
					if(oldValue.equals(""))
					{
						oldValue = row.getCellValueByAtt(1902).toString()+"::"+row.getCellValueByAtt(attID).toString();
					}
				}
				changeHistory.appendDetails(hContext, details, detailClassID, attID, oldValue, newValue);
				break;
			case 28:
			case 54:
				// Undo events 28 and 54 add details only when both the attribute and the class are
				// non-zero.
				if(attID != 0 && classID != 0)				
					changeHistory.appendDetails(hContext, details, detailClassID, attID, oldValue, newValue);	
				break;
		}		
		
		// The record ID is the new value when 1012 itself changed; otherwise it is the row's 1012
		// value when that column exists. This replaces any record ID chosen above.
		if (attID == 1012)
			recordID = newValue;
		else
			if(row.findColumn(1012) >= 0)
			{
				recordID = row.getValueByAtt(1012);
			}
		
		
		
		changeHistory.appendHistory(hContext, 
				changeID, 
				0, 
				eventType, false,
				details.toString(), null,item, 
				site, 
                recordID,false, false, false, null, statusId, 0, tInfo);
		
		change.invalidateTable(hContext, changeID, changeHistoryTbID);
			
	}
	
	/**
	 * Applies one attribute edit in the change's context and returns the row that now holds it. A
	 * just-added row is edited in place. An untouched row gets a new child that carries the edit.
	 * For a marked-up row the existing child is edited. A just-deleted row is refused with 311,
	 * and a row in no state gives null.
	 */
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
             TransactionInfo tInfo, int attID, String oldValue) throws CMAppException
	{
		if (row == null)
			throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
		
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}
		CMObjectID changeID = request.getRevision();	
		RequestRowActive requestRowActive = (RequestRowActive)request;
		requestRowActive.setWorkRowID(request.getRowID());

		int eventId = 26;
		if(row.getObjClass() == 1442)		
			eventId = 52;
		
		// The row already holds the new value and oldValue holds the previous one. Both go to
		// history after the edit is stored.
		String newValue = row.getValueByAtt(attID);
					
		if (justAdded((BaseRedlineRow)row, changeID))
		{
			row = setValue(hContext, id, row,request,tInfo,attID,oldValue);
			logRedlineHistory(hContext, id, row, request, 
					eventId, changeID, attID, null, oldValue, newValue, tInfo);
			return row;
		}
		else if (untouched(redTable, (BaseRedlineRow)row, changeID))
		{
			if(oldValue == null)
				oldValue = "";
			if(newValue == null)
				newValue = "";
			// When attrDirty reports no real change, the value is saved on the base row and no
			// child is created.
			if( !attrDirty(attID,oldValue,newValue))
			{
				return(setValue(hContext,id,row,request,tInfo,attID,oldValue));
			}
			// Creates the child holding this change's edit. Column info, class, source objects and
			// site are copied, changeIn is set to the change with no changeOut, the base row is
			// linked as parent, and all cells are copied before the hook and the edit run.
			IBaseService srv = getParentObj(id);
			BaseRedlineRow newRow = (BaseRedlineRow)srv.appendBaseRow(hContext,id,request,tInfo);
			newRow.setColumnInfo(row.getColumnInfo());
			newRow.setObjClass(row.getObjClass());
			newRow.setObjSubClass(row.getObjSubclass());
			newRow.setObjID(row.getObjID());
			newRow.setSourceObjects(row.getSourceObjects());			
			newRow.setChangeIn(changeID);
			newRow.setChangeOut(null);
			newRow.setSiteID(row.getSiteID());
                        ((BaseRedlineRow)row).setChild(newRow.getID());
			for (int col=0; col<row.getCellCtr(); col++)
			{
				VOCell tmp = row.getCellValue(col);
				newRow.setValue(col, tmp);
			}
			
			setAdditional(hContext, id, attID, row, newRow);
			if (newRow.getRevNumber() == null)
				newRow.setRevNumber(((BaseRedlineRow)row).getRevNumber());
			
			newRow.setPriorRow(request.getRowID());
			newRow = (BaseRedlineRow)setValue(hContext, id, newRow,request,tInfo,attID,oldValue);
			// Bit 2 of the special ID marks on the request that a redline child row was created
			// for this edit.
			requestRowActive.setSpecialID(requestRowActive.getSpecialID() | 2);
			logRedlineHistory(hContext, id, newRow, request, 
						eventId, changeID, attID, null, oldValue, newValue, tInfo);
					
			return newRow;
		}
		else if (markedUp(redTable, (BaseRedlineRow)row, changeID))
		{
			BaseRow childRow = findChildRow(redTable,(BaseRedlineRow)row, changeID);
			
			// The child's current value becomes the old value for history, and the new value is
			// written into the child before it is saved.
			oldValue = childRow.getValueByAtt(attID);
			childRow.setValueByAtt(attID, newValue);
			childRow = setValue(hContext, id, childRow,request,tInfo,attID,oldValue);
			logRedlineHistory(hContext, id, childRow, request, 
					eventId, changeID, attID, null, oldValue, newValue, tInfo);
			return childRow;
		}
		else if (justDeleted(redTable, (BaseRedlineRow)row, changeID))
		{		
			throw new CMAppException(311, PCMessagesI18N.AGILE_ROW_DELETED);
		}
		
		//fails if none of the above
		return null;
	}
	
	/**
	 * Plain string inequality. Both strings must be non-null; setCellValue turns nulls into empty
	 * strings before calling it. Subclasses may override it to ignore edits that do not matter.
	 */
	protected boolean attrDirty(int attID, String oldValue, String newValue) throws CMAppException
	{
		return(!oldValue.equals(newValue));
	}

	/**
	 * Reverts one attribute of a redline to the base row's value. It logs the undo when the values
	 * differ and, for a marked-up row, writes the base value back into a copy of the child and
	 * saves it. The request's row ID is left pointing at the child.
	 */
	public void unsetCellValue(IClientContext hContext, 
						  		CMObjectID     id, 
						  		RequestRow     request, 
						  		BaseRow        redlineRow, 
						  		int            attID, 
						  		String         oldValue,
                                                                TransactionInfo  tInfo)
	 throws CMAppException
	{
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}
		CMObjectID changeID = request.getRevision();
		BaseRedlineRow row = (BaseRedlineRow)redlineRow;
		
		if (row == null)
			throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);

		int eventId = 54;
		if(row.getObjClass() != 1442)		
			eventId = 28;
		
		String newValue = row.getValueByAtt(attID);
		
		// Null values and the literal text "null", in any case, both become empty strings.
		if(oldValue == null || oldValue.equalsIgnoreCase("null"))
			oldValue = "";
		if(newValue == null || newValue.equalsIgnoreCase("null"))
			newValue = "";
		
		//We need to extract the value before the "::"
		if(attID == 1019)
		{
			// For 1019 only the part before "::" is kept, and the value becomes empty when "::" is
			// missing or at the start. Example: "R1,R2::5" gives "R1,R2". For 1035 the part after
			// "::" is kept, so "R1::5" gives "5".
			int index = oldValue.indexOf("::");
			if(index > 0)
				oldValue = oldValue.substring(0, index);
			else
				oldValue = "";
		}
		else if (attID == 1035)
		{
			int index = oldValue.indexOf("::");
			if(index >=0)
				oldValue = oldValue.substring(index+2);
		}
				
		if(!oldValue.equals(newValue))
			logRedlineHistory(hContext, id, row, request, 
				eventId, changeID, attID, null, oldValue, newValue, tInfo);
			
		if (markedUp(redTable,row, changeID))
		{
			BaseRedlineRow childRow  = findChildRow(redTable,row,changeID);
			
			int childRowID = childRow.getID();
			BaseRow workRow = childRow.copyCat(redTable.getAttCtr());
			String childOldValue = workRow.getValueByAtt(attID);
			String parentValue = row.getValueByAtt(attID);
			//Combine the values in case they are not already in the combined "::" format
                    	if (attID == 1946)
                    	{
                    		childOldValue = getCombinedValue(workRow, childOldValue, 1902, true);
                    		parentValue = getCombinedValue(row, parentValue, 1902, true);

                    		//update the dirty value to be compared at the time of bulk validation
                    		resetDirtyValues(request,parentValue, attID);
                    	}
                    	else if (attID == 1035)
                    	{
                            childOldValue = getCombinedValue(workRow, childOldValue, 1019, true);
                            parentValue = getCombinedValue(row, parentValue, 1019, true);
                            resetDirtyValues(request,parentValue, attID);
                    		workRow.setValueByAtt(1019, parentValue);
                    	}
                    	else if (attID == 1019)
                    	{
                            childOldValue = getCombinedValue(workRow, childOldValue, 1035, false);
                            parentValue = getCombinedValue(row, parentValue, 1035, false);
                            resetDirtyValues(request,parentValue, attID);
                    	}
                    	workRow.setValueByAtt(attID, parentValue);
			setValue(hContext, id, workRow,request,tInfo,attID,childOldValue);
			request.setRowID(childRowID);
		}
	}

	/**
	 * Same revert as unsetCellValue, but it also sets the work row ID, strips the "::" part before
	 * turning "null" text into empty, and deletes the child row after saving it. The request's row
	 * ID then points back at the base row.
	 */
	public void unsetCellValueOld(IClientContext hContext, 
				       		CMObjectID     id, 
				       		RequestRow     request, 
				       		BaseRow        redlineRow, 
				       		int            attID, 
				       		String         oldValue,
                                                TransactionInfo  tInfo)
        throws CMAppException
	{
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}
		CMObjectID changeID = request.getRevision();
		BaseRedlineRow row = (BaseRedlineRow)redlineRow;
		
		if (row == null)
			throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
	
		((RequestRowActive)request).setWorkRowID(request.getRowID());
		
		int eventId = 54;
		if(row.getObjClass() != 1442)		
			eventId = 28;
		
		String newValue = row.getValueByAtt(attID);
		
		//We need to extract the value before the "::"
		if(attID == 1019)
		{
			int index = oldValue.indexOf("::");
			if(index > 0)
				oldValue = oldValue.substring(0, index);
			else
				oldValue = "";
		}
		else if (attID == 1035)
		{
			int index = oldValue.indexOf("::");
			if(index >=0)
				oldValue = oldValue.substring(index+2);
		}
		
		if(oldValue == null || oldValue.equalsIgnoreCase("null"))
			oldValue = "";
		if(newValue == null || newValue.equalsIgnoreCase("null"))
			newValue = "";
		if(!oldValue.equals(newValue))
		{
			logRedlineHistory(hContext, id, row, request, 
				eventId, changeID, attID, null, oldValue, newValue, tInfo);
		}
		if (markedUp(redTable, row, changeID))
		{
			BaseRow childRow  = findChildRow(redTable, row, changeID);
			
			int childRowID = childRow.getID();
			BaseRow workRow = childRow.copyCat(redTable.getAttCtr());
			String childOldValue = workRow.getValueByAtt(attID);
			String parentValue = row.getValueByAtt(attID);
                    	//Combine the values in case they are not already in the combined "::" format
                    	if (attID == 1946)
                    	{
                            childOldValue = getCombinedValue(workRow, childOldValue, 1902, true);
                            parentValue = getCombinedValue(row, parentValue, 1902, true);

                            //update the dirty value to be compared at the time of bulk validation
                            resetDirtyValues(request,parentValue, attID);
                    	}
                    	else if (attID == 1035)
                    	{
                            childOldValue = getCombinedValue(workRow, childOldValue, 1019, true);
                            parentValue = getCombinedValue(row, parentValue, 1019, true);
                            resetDirtyValues(request,parentValue, attID);
                    		workRow.setValueByAtt(1019, parentValue);
                    	}
                    	else if (attID == 1019)
                    	{
                            childOldValue = getCombinedValue(workRow, childOldValue, 1035, false);
                            parentValue = getCombinedValue(row, parentValue, 1035, false);
                            resetDirtyValues(request,parentValue, attID);
                    	}
                    	workRow.setValueByAtt(attID, parentValue);
			setValue(hContext, id, workRow,request,tInfo,attID,childOldValue);
			request.setRowID(childRowID);
			// The child copy is saved and then deleted, so after the revert the base row has no
			// child for this change.
			deleteSaveRow(hContext, id,request,tInfo);
			request.setRowID(row.getID());
		}
		
	}
	
	//Combine the value with the value of the given attribute, if the value is without ::
	protected String  getCombinedValue(BaseRow row, String value, int attID, boolean getAttValueFirst)
	{
		// Adds the other attribute's value unless the value already contains "::". Example: value
		// "P9" with attribute value "M1" gives "M1::P9" when getAttValueFirst is true and "P9::M1"
		// otherwise. A missing attribute value leaves an empty side, such as "::P9". Null stays
		// null.
		if(value == null)
			return null;
		int index = value.indexOf("::");
		if(index < 0)
		{
			String attStr = row.getValueByAtt(attID);
			if(attStr != null)
				value = getAttValueFirst?attStr+"::"+value: value+"::"+attStr;
			else
				value = getAttValueFirst?"::"+value: value+"::";
		}
		return value;
	}
	
	/**
	 * Same as the other getCombinedValue, but the row must be an ItemMfrRow. The manufacturer part
	 * is replaced with the IDS_NOPRIV text unless the user has discovery privilege on the
	 * manufacturer class and can read attribute 1754 of that manufacturer.
	 */
	protected String  getCombinedValue(IClientContext hContext, BaseRow row, String value, int attID, boolean getAttValueFirst) 
		throws CMAppException
	{
		if(value == null)
			return null;
		int index = value.indexOf("::");
		if(index < 0)
		{
			String attStr = hContext.hasDiscPrivOnClass(((ItemMfrRow)row).getMfrClass()) && hContext.canRead(new CMObjectID(((ItemMfrRow)row).getMfrClass(), ((ItemMfrRow)row).getMfrObjID()), 1754) ? row.getValueByAtt(attID): hContext.getMessageText("IDS_NOPRIV");
			if(attStr != null)
				value = getAttValueFirst?attStr+"::"+value: value+"::"+attStr;
			else
				value = getAttValueFirst?"::"+value: value+"::";
		}
		return value;
	}
	
	/**
	 * @param request
	 * @param newValue
	 * @param attID
	 */
	private void resetDirtyValues(RequestRow request, String newValue, int attID) {
		// Overwrites in place every entry of the request's dirty values whose attribute matches.
		// The dirty ID and value arrays are indexed in parallel.
		int [] dirtyIDs = request.getDirtyAttrIDs();
		String [] dirtyValues = request.getDirtyValues();
		if(dirtyIDs != null)
		{
			for(int i=0;i<dirtyIDs.length;i++)
			{
				if(dirtyIDs[i] == attID)
					dirtyValues[i] = newValue;
			}
		}
	}
	
	/**
	 * Two null values count as identical; one null value counts as different.
	 */
	public boolean identicalValue(IClientContext hContext, BaseRedlineRow row1, BaseRedlineRow row2, int attrID)
        {
		String str1 = row1.getValueByAtt(attrID);
                String str2 = row2.getValueByAtt(attrID);
                if (str1 == null && str2 == null)
                    return true;
                if (str1 != null && str2 != null)
                	return str1.equals(str2) ? true : false;
                else
                	return false;
        }
	
	/**
	 * True when every writable visible attribute of the class's table has the same text in the
	 * child row and its parent row. Attributes without att info are ignored, and the first
	 * difference ends the loop.
	 */
	protected boolean redlineIdentical(IClientContext hContext, CMObjectID id, 
							IRedlineServerTable redTable, 
							int parentRowID, 
							BaseRow row)
	{		
		BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(parentRowID);
		BaseRedlineRow childRow = (BaseRedlineRow)row;

		boolean result = true;
		IntArray attrIDs;

			attrIDs = AgAdminData.getClassTableVisibleAttList(hContext, id.getObjClass(), getTableID());

		int attCtr = attrIDs.size();

		for (int col=0; col<attCtr; col++) 
		{
			CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, attrIDs.get(col));
			if (attInfo != null && attInfo.isWritable() && !identicalValue(hContext, childRow, parentRow, attrIDs.get(col)))
			{
				result = false;
				break;
			}
		}

		return result;
	}
	
	/**
	 * Undoes a deletion made by the change. For a just-deleted row, every writable attribute is
	 * saved again from the base row's own values and then the deletion marker child is deleted.
	 * History is logged with event 28 or 54 in every case, even when the row was not deleted.
	 */
	public BaseRedlineRow undeleteRow(IClientContext hContext, 
							        CMObjectID id, 
							        RequestRow request, 
							        TransactionInfo tInfo) throws CMAppException
	{
		CMObjectID changeID = request.getRevision();	
		int rowID = request.getRowID();
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}
		if (redTable == null) 
			throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);

		((RequestRowActive)request).setWorkRowID(request.getRowID());

		BaseRedlineRow row = (BaseRedlineRow)redTable.getRow(rowID);
			
		
		if (justDeleted(redTable,row,changeID)) 
		{
			// The row's site must still be enabled; otherwise 551 is raised naming the site.
			int siteID = row.getSiteID();
			if(!BaseUtil.isSiteEnabled(hContext, new CMObjectID(11760,siteID)))
			{
				ISiteQueryService qSvc = (ISiteQueryService)ServiceLookup.getService(5);
				throw new CMAppException(551, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,qSvc.getSiteNameByID(hContext,siteID));
			}
			
			VOTableColumnInfo info = getTableColumnInfo(hContext, id);
			int[] attrIDs = info.getAttIDList();
			int attCtr = attrIDs.length;

			for (int col=0; col<attCtr; col++) 
			{
				CMAttInfo attInfo = getParentObj(id).getAttInfo(hContext, id, attrIDs[col]);
				if (attInfo != null && attInfo.isWritable())
				{

					String val = row.getValue(col);
					// Restoring a 1946 value first checks that the same manufacturer part is not
					// already active in the table, since undeleting could otherwise duplicate it.
					if (attrIDs[col] == 1946)
						checkForDupMfrPart(hContext, request, id, row, val);
					setValue(hContext, id, row, request,tInfo,  attrIDs[col],val);
				}
			}
			
			int childRowID = findChildRow(redTable,row,changeID).getID();
		    request.setRowID(childRowID);
			deleteSaveRow(hContext, id, request, tInfo);
			((RequestRowActive)request).setWorkRowID(row.getID());
		}

		int eventId = 54;
		if(row.getObjClass() != 1442)		
			eventId = 28;
		
		logRedlineHistory(hContext, id, row, request, 
				eventId, changeID, 0, null, null, null, tInfo);

		return row;
	}
	/**
	 * Raises 405 when another active row already has the same manufacturer part. A value with "::"
	 * after its first character is taken as already combined; anything else is prefixed with the
	 * row's 1902 value, so "P9" becomes "M1::P9".
	 */
	public void checkForDupMfrPart(IClientContext hContext, RequestRow request, CMObjectID id, BaseRow row, String value) throws 
		CMAppException
	{	//the value may already be in the combined "::" form
		int index = value.indexOf("::");
		String mpnMfr = null;
		if ((index > 0) && (index < value.length()))
		{
				mpnMfr = value;
		}
		else   //The passed in string is not combined
		{
			mpnMfr = row.getValueByAtt(1902) + "::" + value;
		}
		
		if (findDupKey(hContext, id, row.getID(), 1946, mpnMfr, request) > 0)
			throw new CMAppException(405,PCMessagesI18N.APDM_MFRPARTALREADYINTABLE,mpnMfr);

	}
	
	/**
	 * Deletes the rows collected by prepareDeleteRows, then reloads the table and recomputes the
	 * revision flags for each affected change and site. changeList and changeSites are parallel
	 * lists, where entry i of one matches entry i of the other.
	 */
	void deleteBadRedlineRows(IClientContext hContext, CMObjectID id, RequestRow request, 
											TransactionInfo tInfo, IntArray rowIDs, ArrayList changeList, IntArray changeSites ) throws CMAppException
	{
		for (int i=0; i<rowIDs.getCount(); i++)
		{
			request.setRowID(rowIDs.get(i));
			((RequestRowActive)request).setSpecialID( ((RequestRowActive)request).getSpecialID() | 0x20);
			RequestRowActive newRequest = new RequestRowActive((RequestRowActive)request);
			newRequest.setSpecialID( ((RequestRowActive)request).getSpecialID() ); // the copy does not carry the special id bits
			deleteSaveRow(hContext, id, newRequest, tInfo);
           
		}
		((RequestRowActive)request).setSpecialID( ((RequestRowActive)request).getSpecialID() & ~0x20);
		// The object is refreshed and the table reloaded so that hasRedlines and hasRow below see
		// the table without the deleted rows.
		refreshObject(hContext,id);
		
		//  reload the table after the deletes
		IRedlineServerTable tTable1 = (IRedlineServerTable)loadCachedTable(hContext, id);
		request.setRedTable(tTable1);
        
		for (int idx = 0; idx < changeList.size(); idx++)
		{
			CMObjectID changeID = (CMObjectID) changeList.get(idx);
			((RequestRowActive)request).setChangeID(changeID);
			
			CMObjectID siteObjID = new CMObjectID(11760, changeSites.get(idx));
			request.setSiteID(siteObjID);
			
			setRevFlag(hContext, 
					changeID, 
					id, 
					hasRedlines(hContext, id, (RequestRowActive)request), 
					hasRow(hContext, id,(RequestRowActive) request),
					siteObjID,
					tInfo);
			
			ObjectAgent.invalidateTable(changeID, 1);
		}
	}

	/**
	 * Adds a row and all its descendants to toBeDeleted, depth first, and records each distinct
	 * change and site pair of those rows. A row already in the list is not visited again. Example:
	 * row 5 with children 8 and 9 adds 5, then 8 and its descendants, then 9. A missing row counts
	 * as done.
	 */
	boolean prepareDeleteRows(IClientContext hContext, CMObjectID id,RequestRow request,
			TransactionInfo tInfo, int rowID, IntArray toBeDeleted,ArrayList changeList, IntArray changeSites)
		throws CMAppException
	{
		IRedlineServerTable redTable = request.getRedTable();
		CMWarning warningMask =request.getWarningMask();
		BaseRedlineRow row =(BaseRedlineRow) redTable.getRow(rowID);

		if (row == null)
			return true;
		
		// Unless warning 472 is set, a row whose first child belongs to a change that still exists
		// cannot be deleted. Error 472 is raised naming that change's subclass and number.
		if (!warningMask.isSet(472) && row.getChildrenCount()>0)
		{
			BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(row.getChild(0));
			if (childRow != null)
			{
				CMObjectID changeInID = (childRow.getChangeIn());
				IBaseService changeService = ServiceLookup.getService(changeInID);
				CMObjectID changeTestID = changeService.findObjectByID(hContext, changeInID.getKey(), false);
				if (changeTestID != null && !changeTestID.isNull())
				{
					throw new CMAppException(472,PCMessagesI18N.APDM_LOSEDEPENDENCYREDLINE,
							ADNode.getNodeByID(changeTestID.getSubClass()).getName(),
							changeService.getNumber(hContext, changeTestID));
				}
			}
		}
		
		for (int i=0; i<toBeDeleted.getCount(); i++)
		{
			if (toBeDeleted.get(i)==rowID)
				return true;
		}

		toBeDeleted.append(rowID);
		CMObjectID changeInID = row.getChangeIn();
		if (changeInID != null && !changeInID.isNull())
		{
			boolean alreadyThere = false;
			for (int j=0; j<changeList.size(); j++)
			{//Make sure the change id and the site id are the same
				if ( ((CMObjectID)changeList.get(j)).equals(changeInID) && changeSites.get(j) == row.getSiteID())
				{
					alreadyThere = true;
					break;
				}
			}
			if (!alreadyThere)
			{
				changeList.add(changeInID);
				changeSites.add(row.getSiteID());
			}
		}
		
		for (int k=0; k<row.getChildrenCount(); k++)
		{
			if (!prepareDeleteRows(hContext, id,request,tInfo,row.getChild(k), toBeDeleted,changeList,changeSites))
				return false;
		}
		return true;
	}
	
	/**
	 * Only tables 6 and 10 answer; others return null. The value is read from the row the change
	 * actually sees: the child for a marked-up row, and the row itself for just-added, untouched
	 * or unclassified rows. A just-deleted row gives null.
	 */
	public String getNewCellValue(IClientContext hContext, CMObjectID id, int attID, int rowID, CMObjectID changeID)
	 throws CMAppException
	{
		int tableID = this.getTableID();
		if (tableID == 6 ||
			tableID == 10 )
		{
			IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			BaseRedlineRow redlineRow = (BaseRedlineRow)redTable.getRow(rowID);

			BaseRow realRow;
			
			if (justAdded(redlineRow, changeID))
			{
				realRow = redlineRow;
			}
			else if (untouched(redTable, redlineRow, changeID))
			{
				realRow = redlineRow;
			}
			else if (markedUp(redTable, redlineRow, changeID))
			{
				realRow = findChildRow(redTable,redlineRow,changeID);
			}
			else if (justDeleted(redTable, redlineRow, changeID))
			{
				return null;
			}
			else
				realRow =redlineRow;

			return realRow.getValueByAtt(attID);
		}
		else
			return null;
	}

	/**
	 * For tables 6 and 10, true when the cell the change sees is null. Inactive rows and
	 * just-deleted rows give false. Other tables defer to the base class.
	 */
	public boolean cellIsNull(IClientContext hContext, CMObjectID id, int attID, int rowID, CMObjectID changeID)
	 throws CMAppException
	{
		int tableID = this.getTableID();
		if (tableID == 6 ||
			tableID == 10 )
		{
			IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			BaseRedlineRow row = (BaseRedlineRow)redTable.getRow(rowID);
			RequestRowActive rqstRowActive = new RequestRowActive(changeID);
			rqstRowActive.setRedTable(redTable);
			rqstRowActive.setWorkRowID(rowID);
			if (!redlineRowActive(hContext, id, rqstRowActive))
				return false;
			boolean result = false;

			if (justAdded(row, changeID))
			{
				result =  (row.getCellValueByAtt(attID)) == null;
			}
			else if (untouched(redTable, row, changeID))
			{
				result =  (row.getCellValueByAtt(attID)) == null;
			}
			else if (markedUp(redTable, row, changeID))
			{
				result = (findChildRow(redTable,row,changeID).getCellValueByAtt(attID)) == null;
			}
			return result;
		}
		else
			return super.cellIsNull(hContext, id, attID, rowID, changeID);
	}

	/**
	 * Decides whether a row is active for the change in the request. A null change means object ID
	 * 0 of class 931, which is treated as item introduction, and a class 11907 change is first
	 * mapped to its sequential predecessor.
	 */
	public boolean rowActive(IClientContext hContext, CMObjectID id, RequestRowActive rqstRowActive)
	 throws CMAppException
	{
		//determine whether the row is active in the context or not.
		int rowID = rqstRowActive.getWorkRowID();
		CMObjectID changeID = rqstRowActive.getChangeID();
		IRedlineServerTable redTable = rqstRowActive.getRedTable();
		BaseRedlineRow redlineRow = null;
        redlineRow = (BaseRedlineRow)redTable.getRow(rowID);
		if(changeID == null)
		{
			changeID = new CMObjectID(931,0);
		}
        
		if (changeID.getObjClass() == 11907)
		{
			changeID = getMarshalChangeIDForSCO(hContext,id,changeID);
		}
         Date releaseDate;
         if(changeID.getObjectID() == 0)
		 {
			 releaseDate = AServerDate.parseCurrentDate(0L);
		 }
		 else
		 {
			 releaseDate = getChangeRelDate(hContext,id,changeID);
		 }	
 		CMObjectID changeIn = redlineRow.getChangeIn();
		CMObjectID changeOut = redlineRow.getChangeOut();
		Date inDate = null;
		
		if (changeIn != null && !changeIn.isNull())
		{
			 inDate = getChangeRelDate(hContext,id,changeIn);
		}
		
		Date outDate = null;
		if (changeOut != null && !changeOut.isNull())
		{
			 outDate = getChangeRelDate(hContext,id,changeOut);
		}
		// For an unreleased change, a row with any changeOut is inactive and a row the change
		// introduced is active. A base row with no changeIn or a released changeIn is active
		// unless one of its direct children was introduced by this change. Rows of other
		// unreleased changes are inactive.
		if (releaseDate == null)
		{
			if (changeOut != null && !changeOut.isNull())
				{    
					return false;
				}
			else if (changeIn != null && changeIn.equals(changeID))
				
				{
					return true;
				}
			else if (changeIn == null || changeIn.isNull() || inDate != null)
			{   
				//a row marked up by the given change is no longer active
				int count = redlineRow.getChildrenCount();
				for (int i=0; i<count; i++)
				{
					BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(redlineRow.getChild(i));
					if (childRow != null)
					{
						CMObjectID childChangeIn = childRow.getChangeIn();
						if(childChangeIn.equals(changeID))
							return false;
					}
				}
				
				return true;
			}
		}
		else 
		{
			// For a released change the row must be introduced on or before the release date and
			// not removed by then. Example: in Mar 1, release Mar 10, out Mar 15 is active, but
			// out Mar 10 is not. An unreleased changeOut has a null date and counts as no removal.
			if (
				(changeIn == null || changeIn.isNull() || (inDate != null && !inDate.after(releaseDate))) &&
					(outDate == null || outDate.after(releaseDate)) )
				{
					return true;
				}
		}
		
		return false;
	}

	/**
	 * Same rules as the other rowActive, but release dates come from the given revision cache
	 * instead of getChangeRelDate, and null child changeIns are skipped.
	 */
	public boolean rowActive(IClientContext hContext, CMObjectID id, VOTableRev itemCacheRev, RequestRowActive rqstRowActive)
	 throws CMAppException
	{
		//determine whether the row is active in the context or not.
		int rowID = rqstRowActive.getWorkRowID();
		CMObjectID changeID = rqstRowActive.getChangeID();
		IRedlineServerTable redTable = rqstRowActive.getRedTable();
		BaseRedlineRow redlineRow = null;
        redlineRow = (BaseRedlineRow)redTable.getRow(rowID);
		         
		if (changeID.getObjClass() == 11907)
		{
			changeID = getMarshalChangeIDForSCO(hContext,id,changeID);
		}
        Date releaseDate;
		if(changeID != null && changeID.getObjectID() != 0)
		{
			releaseDate = itemCacheRev.getChangeReleaseDate(hContext, changeID);
		}
		else 
		{
			//item introduction
			releaseDate = AServerDate.parseCurrentDate(0L);
		}

		CMObjectID changeIn = redlineRow.getChangeIn();
		CMObjectID changeOut = redlineRow.getChangeOut();
		
		if (releaseDate == null)
		{
			if (changeOut != null && !changeOut.isNull())   
				{
					return false;
				}
			else if (changeIn != null && changeIn.equals(changeID))
				{
					return true;
				}
			else
			{
				Date inDate = null;
				if (changeIn != null && !changeIn.isNull())
				{
					inDate = itemCacheRev.getChangeReleaseDate(hContext, changeIn);
				}
				if (changeIn == null || changeIn.isNull() || inDate != null)
				{
					//a row marked up by the given change is no longer active
                    int count = redlineRow.getChildrenCount();
                    for (int i=0; i<count; i++)
                    {
                        BaseRedlineRow childRow = (BaseRedlineRow)redTable.getRow(redlineRow.getChild(i));
                        if (childRow != null)
                        {
                        	CMObjectID childChangeIn = childRow.getChangeIn();
                        	if (childChangeIn != null && !childChangeIn.isNull() && childChangeIn.equals(changeID))
                        		return false;
                        }
                    }
                    return true;
				}
			}
		}
		else 
		{
			Date inDate = null;
			if (changeIn != null && !changeIn.isNull())
			{
				inDate = itemCacheRev.getChangeReleaseDate(hContext, changeIn);
			}
			Date outDate = null;
			if (changeOut != null && !changeOut.isNull())
			{
				outDate = itemCacheRev.getChangeReleaseDate(hContext, changeOut);
			}
			if (
				(changeIn == null || changeIn.isNull() || (inDate != null && !inDate.after(releaseDate))) &&
					(outDate == null || outDate.after(releaseDate)) )
				{
					return true;
					
				}
		}
		
		return false;
	}

	/**
	 * Returns the ID of another active row that has the same key for attribute attID, or -1 if
	 * there is none. For a real change, the child row for that change is compared instead of its
	 * base row. The request's work row and work row ID are used during the scan and restored
	 * before every return.
	 */
	public int findDupKey(IClientContext hContext, CMObjectID id, int currentRowID, int attID, String key, RequestRow request)
	 throws CMAppException
	{
		BaseRedlineRow tmpRow = ((RequestRowActive)request).getWorkRow();
		int tmpRowID = ((RequestRowActive)request).getWorkRowID();
		
		IRedlineServerTable redTable = request.getRedTable();
		if (redTable == null)
		{
			redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			request.setRedTable(redTable);
		}

		CMObjectID changeID = request.getRevision();
		
		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();

			if (row.isBadRow()) continue;

			int realRowID = -1;
			BaseRedlineRow realRow=row;
			
			int rowID = row.getID();

			if(rowID == currentRowID) continue; 

			((RequestRowActive)request).setWorkRow(row);
			((RequestRowActive)request).setWorkRowID(row.getID());
			// Introduction (object ID 0) uses rowActive and any other change uses
			// redlineRowActive. Both read the work row just stored on the request.
			if (( changeID.getObjectID() == 0 && 
					!rowActive(hContext, id, (RequestRowActive)request)) ||
			    (changeID.getObjectID() != 0 && 	
					!redlineRowActive(hContext, id, (RequestRowActive)request)))
				continue;
			

			{
				//for the introduction use the current row instead of child rows
				if(changeID.getObjectID() == 0)
				{//introduction
					realRowID = rowID;
				}
				else
				{ 
					BaseRow childRow = findChildRow(redTable, row, changeID);
					if(childRow == null)
						realRowID = rowID;			
					else
						realRowID = childRow.getID();
				}
				
				//make sure the row is not the current row
				if(realRowID == currentRowID) continue;
				
				// A child that is marked bad or carries a changeOut is skipped. A changeOut means
				// the change deleted the row, so its value no longer counts as a duplicate.
				if(realRowID != rowID )
				{
					//realRowID is the child row id
					realRow = (BaseRedlineRow)redTable.getRow(realRowID);
					if (realRow != null)
					{
						if (realRow.isBadRow()) { continue; }
					
						//skip the child if it has a change out
						CMObjectID changeOut = realRow.getChangeOut();
						if ( changeOut != null) {continue; }
					}
				}
			}
			
			if(sameValue(redTable, key, attID, realRowID, realRow,request))
			{
				((RequestRowActive)request).setWorkRow(tmpRow);
				((RequestRowActive)request).setWorkRowID(tmpRowID);
				return realRowID;
			}

		}
		((RequestRowActive)request).setWorkRow(tmpRow);
		((RequestRowActive)request).setWorkRowID(tmpRowID);
		return -1;
	}

	/**
	 * A key match also needs matching sites, and site 0 on either side matches any site. Example:
	 * request site 3 matches rows with site 3 or 0 but not 4; a missing request site counts as 0.
	 */
	protected boolean sameValue(IBaseServerTable redTable, String key, int attID, int rowID, BaseRow row, RequestRow request) throws CMAppException
	{
		//check both value and siteID
		if(super.sameValue(redTable, key, attID, rowID, row, request))
		{
			CMObjectID siteID = request.getSiteID();
			int siteId = (siteID != null?siteID.getObjectID():0);
			int rowSiteId = row.getSiteID(); 
							
			if( siteId == rowSiteId || siteId == 0 || rowSiteId == 0)
			{
				return true;
			}
		}
		return false;
	}

	
	/**
	 * Always true; kept as a hook for subclasses.
	 */
	public boolean updateChildWhereUsed(IClientContext hContext, CMObjectID currChange) throws CMAppException
	{
		return true;
	}
	

	/**
	 * True as soon as one non-dummy row on the requested site is not untouched by the change. A
	 * missing site becomes -8, which matches every row.
	 */
	public boolean hasRedlines(IClientContext hContext, CMObjectID id, RequestRowActive rqstRowActive)
	 throws CMAppException
	{
		CMObjectID siteID = rqstRowActive.getSiteID();
		int siteId = (siteID == null ? -8: siteID.getObjectID());
		
		IRedlineServerTable redTable = rqstRowActive.getRedTable();
		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			
			if(isDummyRow(hContext, id, row)) continue;
			if( siteId == -8 || siteId == row.getSiteID())
			{
				CMObjectID changeID = rqstRowActive.getChangeID();
				if (!untouched(redTable, row, changeID))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Loads the cached table for the item and checks it across all sites; a null change gives
	 * false.
	 */
	public boolean hasRedlines(IClientContext hContext, CMObjectID id, CMObjectID changeID)
	 throws CMAppException
	{
		if (changeID == null) {return false;}
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable((IRedlineServerTable)loadCachedTable(hContext, id));
		return hasRedlines(hContext,id,rqstRowActive);
	}

	/**
	 * rqstRowActive is given the table and the current row on every pass, so each row is tested
	 * for the change.
	 */
	public int getRowCtr(IClientContext hContext, CMObjectID id, CMObjectID changeID, Date rlDate)
	 throws CMAppException
	{	
		IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		Iterator iter = redTable.getIterator();
		int nRow = 0;
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable(redTable);
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow)iter.next();
			rqstRowActive.setWorkRowID(row.getID());
			if( redlineRowActive(hContext, id, rqstRowActive) &&
					!justDeleted(redTable,row,changeID))
			{
				nRow = nRow + 1;
			}
		}
		return nRow;
	}

	
	
	/**
	 * Delegates unchanged to the base class.
	 */
	public boolean hasDiscoverPrivilege(IClientContext hContext, IBaseRow row) throws CMAppException
	{
		
	  return super.hasDiscoverPrivilege(hContext,row);
	}


	/**
	 * Tests privilege 23 on the row's related discover object, which redlineMarshallRow treats as
	 * the manufacturer-part privilege.
	 */
	protected boolean hasDiscPrivRedlineMfrPart(IClientContext hContext, BaseRow row)
	 throws CMAppException
	{
		
		CMDiscover discObject  = row.getRelatedDiscoverObj(); 
		return (hContext.hasPrivilege(23, discObject));
	}
	/**
	 * Resolves the row's source object of class 1442 through the object cache and tests privilege
	 * 23 on that object's discover object.
	 */
	protected boolean hasDiscPrivRedlineMfr(IClientContext hContext, BaseRow row)
	 throws CMAppException
	{
		CMObjectID relatedObj = row.getSourceObject(1442);
		
		IBaseCache cache = ObjectAgent.getObjectCache(hContext, relatedObj.getKey());
		return(hContext.hasPrivilege(23, cache.getDiscoverObject()));
	}
	
	/**
	 * True when some non-dummy row on the requested site is active for the change. Site -8 matches
	 * every row. The work row ID is moved during the scan and restored afterwards.
	 */
	public boolean hasRow(IClientContext hContext,CMObjectID id,  RequestRowActive rqstRowActive)
	 throws CMAppException
	{
		boolean result = false;
		int workRowID = rqstRowActive.getWorkRowID();
		IRedlineServerTable redTable = rqstRowActive.getRedTable();

		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRedlineRow row = (BaseRedlineRow) iter.next();
		
			if(isDummyRow(hContext, id, row)) continue;
			int siteId = rqstRowActive.getSiteID().getObjectID();			
			if( siteId != -8 && siteId != row.getSiteID())
									continue;
				
			rqstRowActive.setWorkRowID(row.getID());
			if (rowActive(hContext, id, rqstRowActive))
			{
				result = true;
				
				break;
			}


		}
		rqstRowActive.setWorkRowID(workRowID);
		return result;
	}

	/**
	 * A row without a related discover object is treated as having no privilege and is masked.
	 */
	boolean hasMarshallRowDiscPrivilege(IClientContext hContext, BaseRedlineRow row) throws CMAppException
	{
		// Just incase the object is not properly initialized dont show anything
		CMDiscover discObject  = row.getRelatedDiscoverObj(); 

		boolean hasDiscoverPriv = true;
		
		if(discObject != null)
			hasDiscoverPriv = hasDiscoverPrivilege(hContext, row);
		else
			hasDiscoverPriv = false;
			
		return hasDiscoverPriv;
	}

	/**
	 * Calls the base class saveRow directly, bypassing any override in subclasses.
	 */
	public boolean baseSaveRow(IClientContext hContext, CMObjectID id,  BaseRow row,
             RequestRow request,TransactionInfo tInfo) 
							   throws CMAppException
	{
	
		return super.saveRow(hContext,id,row,request,tInfo);
	}

	/**
	 * Hook: no row is treated as a dummy unless a subclass says so.
	 */
	public boolean isDummyRow(IClientContext hContext, CMObjectID id, BaseRow row) throws CMAppException
	{
		return false;
	}

	/**
	 * Stores a value through the base class setCellValue, bypassing the redline logic of this
	 * class's setCellValue. That method calls this one, so routing it back would loop.
	 */
	public BaseRow setValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
             TransactionInfo tInfo, int attID, String oldValue) throws CMAppException
	{
	                                                  
               return super.setCellValue(hContext,id,row,request,tInfo,attID,oldValue);
	}
        
        	/**
        	 * New rows get a freshly generated ID and a BaseRedlineRow with the requested cell
        	 * count.
        	 */
        	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
	{
		int rowID = genNewRowID();
		return new BaseRedlineRow(cellCtr, rowID, 0, 0, null);
                
        }

				/** generates a new row and initializes it with default values **/
	public BaseRow getNewRowWithDefaults(IClientContext hContext, CMObjectID id, RequestRow request) throws CMAppException
	{
		// A site on the request is stamped on the new row; without one the row keeps its default
		// site.
		BaseRow row = newRowSetDefaultValues(hContext, id, request);
		
		if(request.getSiteID()!=null)
		{
			row.setSiteID(request.getSiteID().getObjectID());
		}
		
		return row;
	}

	/**
	 * Walks back through earlier released changes of the item until it reaches one released in
	 * sequence. A change not of class 11907 is returned as is.
	 */
	private CMObjectID getMarshalChangeIDForSCO(IClientContext hContext, CMObjectID id, CMObjectID changeID)
		throws CMAppException
	{
		if (changeID.getObjClass() != 11907)
			return changeID;
		
		IBaseRevService itemSvc = (IBaseRevService)ServiceLookup.getService(901);
		// step back through the prior released changes until one was released in sequence
		while (!isSCOSequentiallyReleased(hContext, id, changeID))
		{
			changeID = itemSvc.getRevPriorReleasedChange(hContext, id, changeID);
		}
		return changeID;
	}

	/**
	 * A class 11907 change counts as sequential when it is on the item's latest revision.
	 * Otherwise it must be released, and not after the next release date. Example: released Mar 20
	 * with the next release on Mar 15 gives false, so the caller steps back.
	 */
	private boolean isSCOSequentiallyReleased(IClientContext hContext, CMObjectID id, CMObjectID changeID)
		throws CMAppException
	{
		if (changeID.getObjClass() != 11907)
			return true;
		
		if (!((BaseServiceRoute)ServiceLookup.getService(931)).isAIOnLatestRev(hContext, changeID, id))
		{
			IBaseRevService itemSvc = (IBaseRevService)ServiceLookup.getService(901);
			Date rlChangeReleaseDate = getChangeRelDate(hContext, id, changeID);
			if (rlChangeReleaseDate == null)
				return false;
			
			Date nextReleaseDate = itemSvc.getNextReleaseDate(hContext, id, changeID);
			if (nextReleaseDate != null && rlChangeReleaseDate.after(nextReleaseDate))
				return false;
		}
		return true;
	}

	@Override
	public void saveAs(IClientContext hContext, CMObjectID objID, RequestSaveAs request, TransactionInfo tInfo)
		throws CMAppException
	{
		// Copies the rows active for the change into the new object, keeping only rows on the
		// requested site and the user's sites. When this table is hidden for the target subclass,
		// table 3 copies nothing and table 9 copies only its dummy row.
		IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, objID);
		int tableID = getTableID();
		
		if (!AgAdminData.isTableVisible(request.getSubclassID(), tableID))
		{
			if (tableID == 3)
				return;
			if (tableID == 9)
			{
				insertSaveAsRow(hContext, objID, (BaseRow)redTable.getRow(redTable.getDummyRowId()), request, tInfo);
				return;
			}
		}
		
		CMObjectID changeID = request.getRevision();
		// Both checks run with warning level 0, so they return false instead of throwing, and
		// either failure ends the copy with error 485.
		if (!verifyChangeOut(hContext, objID, redTable, changeID, 0))
			throw new CMAppException(485, PCMessagesI18N.APDM_LOSEREDLINE_SAVEAS_ERROR);
		if (!verifyChangeIn(hContext, objID, redTable, changeID, 0))
			throw new CMAppException(485, PCMessagesI18N.APDM_LOSEREDLINE_SAVEAS_ERROR);
		
		CMObjectID siteObjID = request.getSiteID();
		int intSite = (siteObjID == null ? 0 : siteObjID.getObjectID());
		int[] userSites = ((IBaseUserService)ServiceLookup.getService(11595)).getSiteIDsByUserWithCommon(hContext,
				new CMObjectID(11605, hContext.getUserID()));
		
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable(redTable);
		int rowCnt = 0;
		int saveAsFlagCheck = 0;
		Iterator iter = redTable.getIterator();
		ISiteQueryService qSvc = (ISiteQueryService)ServiceLookup.getService(5);
		while (iter.hasNext())
		{
			BaseRedlineRow iterRow = (BaseRedlineRow)iter.next();
			BaseRedlineRow row = (BaseRedlineRow)iterRow.copyCat();
			int rowSiteId = row.getSiteID();
			
			if ((intSite != -8 && rowSiteId != 0 && rowSiteId != intSite) || !AgileUtil.contains(rowSiteId, userSites))
				continue;
			
			// rows of disabled sites are not copied
			if (rowSiteId != 0 && qSvc.getSiteStatusByID(hContext, rowSiteId) == 11975)
			{
				saveAsFlagCheck = 1;
				continue;
			}
			
			rqstRowActive.setWorkRowID(row.getID());
			if (!rowActive(hContext, objID, rqstRowActive))
				continue;
			
			resetSaveAsAtt(hContext, objID, row, request);
			if (insertSaveAsRow(hContext, objID, row, request, tInfo) && rowCnt == 0 && tableID == 3)
				rowCnt++;
		}
		
		// rowCnt counts inserts only for table 3 and stops at 1. If nothing was counted and a row
		// was skipped for its site, the new object's introduction flag is cleared through
		// setRevFlag with change ID 0.
		if (rowCnt == 0 && saveAsFlagCheck == 1)
		{
			CMObjectKey newkey = new CMObjectKey(request.getClassID(), request.getNewObjectID());
			CMObjectID newCMObjectID = ServiceLookup.getService(901).findObjectByID(hContext, newkey, true);
			changeID = new CMObjectID(931, 0);
			setRevFlag(hContext, changeID, newCMObjectID, false, false, null, tInfo);
		}
	}

	/**
	 * Only when the item has no latest change: returns each distinct non-zero user site that has a
	 * row active at introduction. Otherwise the result is empty.
	 */
	public int[] anyItemPreliminaryRows(IClientContext hContext, CMObjectID id, TransactionInfo tInfo, int[] userSites)
		throws CMAppException
	{
		IntArray siteList = new IntArray();
		IBaseRevService itemServ = (IBaseRevService)ServiceLookup.getService(901);
		CMObjectID changeID = itemServ.getLatestChange(hContext, id, true);
		
		if (changeID == null || changeID.isNull())
		{
			changeID = new CMObjectID(931, 0);
			IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
			RequestRowActive rqstRowActive = new RequestRowActive(changeID);
			rqstRowActive.setRedTable(redTable);
			Iterator iter = redTable.getIterator();
			while (iter.hasNext())
			{
				BaseRow row = (BaseRow)iter.next();
				rqstRowActive.setWorkRowID(row.getID());
				int rowSiteId = row.getSiteID();
				if (rowSiteId == 0 || !AgileUtil.contains(rowSiteId, userSites)
						|| !rowActive(hContext, id, rqstRowActive) || siteList.contains(rowSiteId))
					continue;
				siteList.append(rowSiteId);
			}
		}
		return siteList.toArray();
	}

	/**
	 * Returns 1 if any non-dummy row on the site (or on any site for -8) is active at
	 * introduction, else 0.
	 */
	public int anyItemPreliminaryRows(IClientContext hContext, CMObjectID id, int siteId) throws CMAppException
	{
		int siteReturn = 0;
		CMObjectID changeID = new CMObjectID(931, 0);
		IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(hContext, id);
		RequestRowActive rqstRowActive = new RequestRowActive(changeID);
		rqstRowActive.setRedTable(redTable);
		Iterator iter = redTable.getIterator();
		while (iter.hasNext())
		{
			BaseRow row = (BaseRow)iter.next();
			int rowSiteId = row.getSiteID();
			if (isDummyRow(hContext, id, row) || (rowSiteId != siteId && siteId != -8))
				continue;
			
			rqstRowActive.setWorkRowID(row.getID());
			if (rowActive(hContext, id, rqstRowActive))
			{
				siteReturn = 1;
				break;
			}
		}
		return siteReturn;
	}

	/**
	 * For a real change, it resolves the change, marks it for refresh, and writes both the redline
	 * and the regular flag bit for item, change and site to the database and to the pending table.
	 * The site must be given in this case. For introduction only the regular bit is written, and
	 * bRedlineFlag and siteID are ignored.
	 */
	public void setRevFlag(IClientContext hContext, CMObjectID changeID, CMObjectID itemID, boolean bRedlineFlag,
			boolean bRegularFlag, CMObjectID siteID, TransactionInfo tInfo) throws CMAppException
	{
		IBaseService change = ServiceLookup.getService(931);
		SetupDAO setup = SetupDAO.getInstance();
		IBaseRevService baseServ = (IBaseRevService)ServiceLookup.getService(itemID);
		int redbombit = getRevRedlineBomFlagBit();
		int bombit = getRevBomFlagBit();
		
		if (changeID.getObjectID() > 0)
		{
			changeID = change.findObjectByID(hContext, changeID.getKey(), false);
			tInfo.addRefreshLockedObject(changeID);
			setup.updateRevFlag(itemID.getObjectID(), changeID.getObjectID(), siteID.getObjectID(), redbombit,
					bRedlineFlag ? 1 : 0);
			setup.updateRevFlag(itemID.getObjectID(), changeID.getObjectID(), siteID.getObjectID(), bombit,
					bRegularFlag ? 1 : 0);
			baseServ.getPendTable().setRevFlags(hContext, itemID, changeID.getObjectID(), siteID.getObjectID(),
					redbombit, bRedlineFlag, bombit, bRegularFlag);
			ObjectAgent.invalidateTable(changeID, 1);
		}
		else
		{
			// item introduction
			setup.updateRevFlag(itemID.getObjectID(), 0, 0, bombit, bRegularFlag ? 1 : 0);
			baseServ.getPendTable().setIntroFlags(hContext, itemID, bombit, bRegularFlag);
		}
	}

	/**
	 * Validates the site and then, for a real change, rejects a deleted change (380), a change in
	 * release state (434), a user without privilege 9 on the affected-items attribute (10308 for
	 * class 10516, else 1054) with 407, and a row not active for the change (311).
	 */
	protected void rowValidation(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request)
		throws CMAppException
	{
		int siteID = request.getSiteID().getObjectID();
		validateSite(hContext, siteID);
		
		if (request.getRedTable() == null)
		{
			request.setRedTable((IRedlineServerTable)loadCachedTable(hContext, id));
		}
		
		CMObjectID changeID = request.getRevision();
		if (changeID != null && !changeID.isNull())
		{
			if (changeID.isDeleted())
				throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
			
			BaseServiceRoute change = (BaseServiceRoute)ServiceLookup.getService(931);
			if (change.inReleaseState(hContext, changeID))
				throw new CMAppException(434, PCMessagesI18N.APDM_RELEASECHANGE,
						change.getAttrValue(hContext, changeID, 1069), change.getNumber(hContext, changeID));
			
			int affectNumberID = (changeID.getObjClass() == 10516 ? 10308 : 1054);
			if (!change.hasPriv(hContext, change.findObjectByID(hContext, changeID.getKey(), false), 9, affectNumberID, 0, 0))
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			
			if (!redlineRowActive(hContext, id, (RequestRowActive)request))
				throw new CMAppException(311, PCMessagesI18N.AGILE_BAD_ROWID);
		}
	}

	/**
	 * Adjusts a row before it is patched into the cached table, according to the request's PID.
	 */
	protected BaseRow processRowBeforePatch(IClientContext hContext, CMObjectID objID, BaseRow row, RequestRow request)
		throws CMAppException
	{
		BaseRedlineRow redRow;
		IRedlineServerTable redTable;
		
		switch(request.getPID())
		{
			// PIDs 55 and 100 stamp the request's site into the subclass's site attribute as a
			// list value from list 13166. This is skipped when there is no site or the subclass
			// has no site attribute.
			case 55:
			case 100:
			{
				CMObjectID siteID = request.getSiteID();
				int siteId = (siteID == null ? -1: siteID.getObjectID());
				
				if(siteId >=0)
				{
					int siteAttID = getSiteAttID();
					if(siteAttID == 0)
						break;
				
					row.setValueByAtt(siteAttID,new VOCellListValue(siteId, ADList.getListItemValueByID(13166, siteId)));
					row.setSiteID(siteId);
				}
				
				break;
			
			}
			
			// PID 66 returns a marked-up row (status 1) to status 0 and clears the redlined flag
			// and red value of each dirty column.
			case 66:
			{
				redTable = request.getRedTable();
				if (redTable == null)
				{
					redTable = (IRedlineServerTable)loadCachedTable(hContext, objID);
				}
				redRow = (BaseRedlineRow)row;
				if(redRow.getStatus() == 1)
				{
					redRow.setStatus(0);
					
					//reset the red line state of the dirty fields
					int [] dirtyAttIDs = request.getDirtyAttrIDs();
					int leng = (dirtyAttIDs == null ? 0: dirtyAttIDs.length);
					for(int i=0;i<leng;i++)
					{
						int col = redTable.findColumn(dirtyAttIDs[i]);
						redRow.setCellRedlined(col,false);
						redRow.setRedCellValue(col,null);
					}
				}
				break;
			}
			
			// PID 97, set by deleteRow, links the parent row to the new deletion child so the
			// cached parent lists it.
			case 97:
			{
				redTable = request.getRedTable();
				if (redTable == null)
				{
					redTable = (IRedlineServerTable)loadCachedTable(hContext, objID);
				}

				int priorBom = ((BaseRedlineRow)row).getParent();
				BaseRedlineRow parentRow = (BaseRedlineRow)redTable.getRow(priorBom);
				if(parentRow != null)
                                {
                                        parentRow.setChild(row.getID());
                                }
					
				break;
			}
			
		}
		
		return row;

	}
	
	/**
	 * 0 means the table has no site attribute; processRowBeforePatch then skips site stamping.
	 */
	protected int getSiteAttID()
	{
		return 0;
	}
	
	private VOCell VOCellToVOCellRefDesigText(VOCell cell) 
		throws CMAppException{
		return CellValueBuilder.VOCellToVOCellRefDesigText(cell);
	}

	/*
	 * For the RefDesig column the dirty value is converted to its display value before patching
	 */
	protected void patchUpdateRow(IClientContext hContext, 
									CMObjectID objID, 
									BaseRow row,
									RequestRow request,
									TransactionInfo tInfo)
		throws CMAppException
	{
		// Only the first 1019 dirty value is converted to its display form, in place, before the
		// base class patches the row.
		int[] attIDs = request.getDirtyAttrIDs();
		String[] values = request.getDirtyValues();
		if(attIDs != null && values != null)
		{
			for(int i=0; i < attIDs.length; i++)
			{
				if(attIDs[i] == 1019)
				{
					RefDesigHelper helper = new RefDesigHelper();
					values[i] = helper.getRefDesigDisplayValue(values[i]);
					request.setDirtyValues(values);
					break;
				}
			}
		}
		super.patchUpdateRow(hContext, objID, row, request, tInfo);
	}
	
	/*
	 * When a row is deleted, unlink it from its prior row in the cached table.
	 */
	protected void patchDeleteRow(IClientContext hContext, 
									CMObjectID objID, 
									RequestRow request,
									TransactionInfo tInfo)
        throws CMAppException
    {
		// When the table is cached, the deleted row is unlinked from its prior row first, so the
		// parent does not keep a child ID that no longer exists.
		BaseCache cache = (BaseCache)ObjectAgent.getObjectCache(hContext, objID.getKey());
		BaseCacheVOTable cacheTable = null;
		
		if(cache.isCached(getTableID()))
		{
			cacheTable = (BaseCacheVOTable)cache.loadTable(hContext, getTableID());
			BaseRedlineRow row = (BaseRedlineRow)cacheTable.getRow(request.getRowID());
			int priorRowId = row.getParent();
			if(priorRowId > 0)
			{
				BaseRedlineRow priorRow = (BaseRedlineRow)cacheTable.getRow(priorRowId);
				if(priorRow != null)
				{
					priorRow.unsetChild(request.getRowID());
				}
				
			}
		}
		
		super.patchDeleteRow(hContext, objID, request, tInfo);
	}


	/**
	 * Bits used by setRevFlag: the regular bit marks rows for a change and the redline bit marks
	 * redlines.
	 */
	protected abstract int getRevBomFlagBit();
	protected abstract int getRevRedlineBomFlagBit();

	/**
	 * Batch validation is a no-op for redline tables.
	 */
	public void validateRows(IClientContext hContext, CMObjectID id, 
		int pid, int[] rowIDs) throws CMAppException, BatchException
	{
		return;
	}
	
	/**
	 * Errors on a redline child row are reported against its parent row. Example: child 12 with
	 * parent 7 is reported as row 7.
	 */
	public void addToBatch(IClientContext hContext, CMObjectID id,BatchException  be,
	                          CMAppException ex, BaseRow row, int rowId, int[] rowIDs) 
			throws CMAppException
	{	
		if (row == null)
			row = getRow(hContext, id, rowId);
		int parentRowId = ((BaseRedlineRow)row).getParent();
		if(parentRowId > 0)
			rowId = parentRowId;
		super.addToBatch(hContext, id, be, ex, row, rowId, rowIDs);
	}
	
	/**
	 * After the base class inserts the rows, the table is reloaded once and, for each request, the
	 * site is checked (551 if disabled) and the revision flags are recomputed from the new table
	 * state.
	 */
	@Override
	public boolean[] insertSaveRows(IClientContext context, CMObjectID objectID, BaseRow[] rows, RequestRow[] requests,
	                         TransactionInfo txInfo) throws CMAppException,BatchException
	{
		boolean[] results = super.insertSaveRows(context,objectID, rows, requests, txInfo);

		IRedlineServerTable redTable = (IRedlineServerTable)loadCachedTable(context,objectID);
		for(int ii =0;ii<requests.length;ii++)
		{
			RequestRowActive rqstRowActive = (RequestRowActive)(requests[ii]);
			CMObjectID siteID = rqstRowActive.getSiteID();
			if (siteID != null && !BaseUtil.isSiteEnabled(context, siteID))
			{
				ISiteQueryService qSvc = (ISiteQueryService)ServiceLookup.getService(5);
				throw new CMAppException(551, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,qSvc.getSiteNameByID(context,siteID.getObjectID()));
			}
			rqstRowActive.setRedTable(redTable);
			setRevFlag(context,
					rqstRowActive.getChangeID(), 
					objectID, 
					hasRedlines(context, objectID, rqstRowActive), 
					hasRow(context, objectID, rqstRowActive),
					rqstRowActive.getSiteID(),
					txInfo);
		}
		return(results);
	}
	
	/**
	 * Only PID 100 inserts check that the request's site is enabled.
	 */
	@Override
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) throws CMAppException
	{
		if(request.getPID() == 100)
		{
			CMObjectID siteID = request.getSiteID();
			if (siteID != null && !BaseUtil.isSiteEnabled(hContext, siteID))
			{
				ISiteQueryService qSvc = (ISiteQueryService)ServiceLookup.getService(5);
				throw new CMAppException(551, PCMessagesI18N.APDM_SITE_DISABLED_ERROR,qSvc.getSiteNameByID(hContext,siteID.getObjectID()));
			}
		}
		
		return super.insertSaveRow(hContext, id, row, request, info);
	}
	
	/**
	 * Child rows (non-zero parent) use every visible attribute of the table for flex data, not
	 * only the dirty ones, because they carry a full copy of the row.
	 */
	@Override
	protected int[] getDirtyAttIDsForFlexData(IClientContext hContext, int subclass, BaseRow row, RequestRow request) throws CMAppException
	{
		if(((BaseRedlineRow)row).getParent() !=0) {
			//for a red line row use all visible attributes of the table instead of the dirty ones
			return(AgAdminData.getClassTableVisibleAttList(hContext, subclass, getTableID()).toArray());
		}
		return super.getDirtyAttIDsForFlexData(hContext, subclass, row, request);
	}
	
	
	//set the null life cycle value with the default value
	private void setLifeCycleValue(IClientContext hContext, CMObjectID itemID, int colLCP, BaseRow row) throws CMAppException
	{
		// Class 0 rows get an empty lifecycle. Otherwise an empty cell (list ID 0) is filled with
		// the item's value for attribute 1084 as a list value of list 976.
		if(row.getObjClass() == 0)
		{
			row.setValueByAtt(10014, "");
			return;
		}
		VOCell lifecycleCell = row.getCellValue(colLCP);
		int lcID = (lifecycleCell == null ? 0: lifecycleCell.getID());
		if(lcID == 0)
		{
			String lifecycle = AgAdminData.getAttListValue(hContext, itemID, 1084, 976);
			row.setValue(colLCP, new VOCellListValue(976,lifecycle));
		}	
	}
	

	/**
	 * Manufacturer redlines return the marker with a warning for rule 2 and without one for rule
	 * 1. BOM redlines do the same for rules 3 and 1. Any other rule returns null, so the row is
	 * shown masked. When the type is neither, the marker is returned with whatever branch ID it
	 * last held.
	 */
	private BaseRedlineRow handleDisplayRule(boolean bRedlineMfr, boolean bRedlineBom, int discDispWarning){
		if(bRedlineMfr)
		{

				if (discDispWarning == 2)
				{
					m_dummyRow.setBranchID(NODISPLAY_WITH_WARNING);
					return m_dummyRow;
				}
				else if (discDispWarning == 1)
				{
					m_dummyRow.setBranchID(NODISPLAY_WITHOUT_WARNING);
					return m_dummyRow;
				}
		}
		else if(bRedlineBom)
		{
				if (discDispWarning == 3)
				{
					m_dummyRow.setBranchID(NODISPLAY_WITH_WARNING);
					return m_dummyRow;
				}
				else if (discDispWarning == 1)
				{
					m_dummyRow.setBranchID(NODISPLAY_WITHOUT_WARNING);
					return m_dummyRow;
				}
		}else
		{
			return m_dummyRow;
		}
		return null;
	}
	
	/**
	 * Hook for BOM tables, called on the base row and on the child before marshalling; it does
	 * nothing here.
	 */
	protected void reformRowItemRevInfo(IClientContext hContext, IRedlineServerTable redTable, CMObjectID id, BaseRedlineRow row, CMObjectID changeID, Date nextRevDate, int[] userSites) throws CMAppException {
		return;
	}

    /**
     * If the row is redlined and has a red line value, return the red line value instead of what we got.
     */
    @Override
    public VOCell getCopyPasteAttValue(IClientContext ctx, IBaseRow row, int attID, VOCell dirtyValue) {
    	// When the copied cell is flagged as redlined, the red value is returned instead of the
    	// base value, so pasting carries the change's value.
    	if(row instanceof BaseRedlineRow)
    	{
    		BaseRedlineRow redlineRow = (BaseRedlineRow)row;
    		int col = redlineRow.findColumn(attID);
    		if(col >= 0 && redlineRow.getCellRedlined(col))
    		{
    			return redlineRow.getRedCellValue(col);
    		}
    	}
        return super.getCopyPasteAttValue(ctx, row, attID, dirtyValue);
    }

}
