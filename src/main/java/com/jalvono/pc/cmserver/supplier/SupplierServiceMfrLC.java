/*
 * Serves the supplier's manufacturer line-card table: it adds offerings, updates a line's rating,
 * deletes lines, copies lines on save-as, and filters and pages rows for the client.
 * insertNewOffering checks the privilege and the line-type rules through the parent supplier
 * service and rejects overlapping lines unless warning 80038 is already set. It then either
 * expands a line with no ship-to into the lines covering its geography, or replaces a single line
 * card. Afterwards it sends a change notice and queues the supplier object for refresh. All data
 * changes go through the LineCardDAO held in dao. getLine rebuilds a LineCardValue from a table
 * row for deletes and save-as.
 */
package com.jalvono.pc.cmserver.supplier;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.LineCardValue;
import com.jalvono.common.client.value.MfrLineCardValue;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.util.Filter;
import com.jalvono.ipa.pc.CMObjectBase;
import com.jalvono.ipa.pc.CMObjectFactory;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMClientException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class SupplierServiceMfrLC extends BaseServiceTable {	
	private final static transient ICMLogger log = CMLogFactory.getLogger(SupplierServiceMfrLC.class.getName());
	
	/**
	 * When true, debug log lines and stack traces are printed. The field is public and static, so
	 * changing it affects every instance.
	 */
	public static transient boolean debug = true;
	
	private LineCardDAO dao = LineCardDAO.getDAO();
		
	public SupplierServiceMfrLC() {
		super();
		this.setTableDAO(SupplierMfrLCDAO.getInstance());
	}
		
	public int getTableID() {
		return 3;
	}
	
	public boolean insertSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info)
		throws CMAppException {

		return false;
	}
	
	/**
	 * lineType is fixed at 2, so every update goes to updateRatingRow and returns true.
	 */
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo info) 
		throws CMAppException {
		
		if(debug) {
			log.debug("Trying to update an existing Mfr Line Card...");
		}
		int lineType = 2;
		switch(lineType) {
			case 1:
				throw new CMAppException(80004, PCMessagesI18N.APDM_SUPPLIER_OFFERING_LINETYPE_CANNOTUPDATE);
			case 2:
				updateRatingRow(hContext, id, row, request, info);
				break;
		}
		
		return true;
	}
	
	/**
	 * Returns -1 whenever it completes. Every exception, including the CMAppExceptions raised here
	 * for missing privilege, invalid line type or overlap, passes through
	 * CMAppException.convertException.
	 */
	public int insertNewOffering(IClientContext ctx, LineCardValue line, CMWarning warning) throws CMAppException {
		try {
			CMObjectID mID = new CMObjectID(17570, line.getSupplierId());
			if(!((ISupplierService)this.getParentObj(mID)).hasPrivCreateOffering(ctx, line)) {
				throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
			}

			// When a supplier user makes the request, the rating is forced to 4 whatever the input
			// was.
			if (ctx.isSupplier()){
				line.setRating(4);
			}
			// if the supplier has certain line type restriction, check it
			if (!((ISupplierService)this.getParentObj(new CMObjectID(17570, line.getSupplierId()))).
						validateLineCard(line)) {
				throw new CMAppException(80018, PCMessagesI18N.APDM_SUPPLIER_INVALID_LINECARD);
			}
			
			// The overlap check runs only when the warning mask lacks 80038. An overlap raises
			// 80038 with the context set as exception options.
			if(!( (warning != null) && warning.isSet(80038))) {
			// check if see if offering already exit
				if(dao.hasOverlapLineCards(line)) {
					CMAppException cme = new CMAppException(80038, PCMessagesI18N.APDM_SUPPLIER_LINECARD_OVERWRITE_EXISTED);
					cme.setOptions(ctx);
					throw cme;
				}
			}
			
			int supplierId = line.getSupplierId();
			
			// A ship-to of 0 means a geography-wide line. The covered ratings are computed first,
			// then the existing lines for that geography, manufacturer and type are deleted, and
			// then the expanded list is inserted.
			if(line.getShipToId() == 0) {
				LineGeography geo = new LineGeography(line);
				int mfrId = line.getObjId();
				int objType = line.getObjType();
				int rating = line.getRating();
				
				// expand the line cards
				ArrayList expandedLines = dao.getToBeCoveredRatings(geo, mfrId, objType, supplierId, rating);
				
				// delete any existing lines that are covered by the geography
				dao.deleteExistingLines(geo, supplierId, mfrId, objType);
				
				// insert the new lines
				dao.insertLines(ctx, expandedLines);
			} else {
				
				// A line with a specific ship-to replaces its single matching line card.
				dao.deleteExistingLineCard(line);
				// insert the line card directly
				dao.insertLineCard(ctx, line);
			}
			
			((ISupplierService)getParentObj(new CMObjectID(17570, line.getSupplierId()))).sendOfferingChangeNotice(ctx, line, 0);
			// Queues the supplier object for refresh within the current transaction.
			TransactionInfo xnInfo = (TransactionInfo) ctx.getTransactionInfo();
			xnInfo.addRefreshLockedObjectInServer(new CMObjectID(17570, supplierId));
			
		} catch (Exception e) {
			if(debug) {
				e.printStackTrace();
			}
			throw CMAppException.convertException(e);
		}
		
		return -1;
	}
	
	protected void validateUpdate(IClientContext context, CMObjectID object, RequestRow request, int pid) {
		return;
	}
	
	/**
	 * Updates the rating of a manufacturer line.
	 */
	private void updateRatingRow(IClientContext ctx, CMObjectID id, BaseRow row, RequestRow request, 
			TransactionInfo info) throws CMAppException{
		try {
			int rowId = row.getID();
			// The new rating comes from dirty attribute 17530. A non-numeric value throws
			// NumberFormatException, which the SQLException handler does not catch.
			int rating = Integer.parseInt(request.getDirtyAttributeValue(17530));
			
			if(debug) {
				log.debug("Updating rating for line " + rowId + " to " + rating + "....");
			}
			
			dao.updateRating(rowId, rating);
		} catch(SQLException sqe) {
			if(debug) {
				sqe.printStackTrace();
			}
			throw CMAppException.convertException(sqe);
		}
		
	}
	
	public boolean deleteSaveRow(IClientContext ctx, CMObjectID id, RequestRow request, TransactionInfo info) 
		throws CMAppException {
		
        // The privilege is checked before the row is read, so a caller without it gets 407 and
        // nothing is deleted.
        if(!getParentObj(id).hasPriv(ctx, id, 9, 0, 0, 0)) {
            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }
		
		try {
			int rowId = request.getRowID();
			BaseRow row = this.getRow(ctx, id, rowId);
			// The supplier ID is the object ID of id, the object that owns this table.
			LineCardValue line = this.getLine(row, id.getObjectID());
				
			dao.deleteOffering(line);
			((ISupplierService)getParentObj(new CMObjectID(17570, line.getSupplierId()))).sendOfferingChangeNotice(ctx, line, 2);
			
		} catch(SQLException sqe) {
			if(debug) {
				sqe.printStackTrace();
			}
			throw CMAppException.convertException(sqe);
		} catch(CMClientException cce) {
			if(debug) {
				cce.printStackTrace();
			}
			throw CMAppException.convertException(cce);
		}
		
		return true;
	}
	
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info)
		throws CMAppException {
		try {
			// The copy belongs to the new object. Type-1 lines are skipped with false, and other
			// lines get a new ID and pass through the full insertNewOffering checks with the
			// request's warning mask.
			LineCardValue lineCard = this.getLine(row, request.getNewObjectID());
			if(lineCard.getLineType() == 1) {
				return false;
			}
			
			lineCard.setId(IDGenerator.getID(23));
			this.insertNewOffering(hContext, lineCard, request.getWarningMask());
		} catch(Exception e) {
			throw new CMAppException(e);
		}
		return true;
	}
	
	public void filterInactiveValue(IClientContext ctx, CMObjectID objID, BaseRow row, RequestSaveAs request)
		throws CMAppException {
	}
	
	private void validateNewMfrLine(MfrLineCardValue line) throws CMAppException {
		if(debug) {
			log.debug(">>>>>>>>>>>>>>>>>>>>>TODO: Add validation for create Mfr Line....");
		}
	}
	
	/**
	 * Creates a LineCardValue from the given row based on the supplierId
	 */
	private LineCardValue getLine(BaseRow row, int supplierId) throws CMAppException, CMClientException {
		// The rating, ship-to and geography come from the IDs of the row's cells. The manufacturer
		// is found by name with findObjectByNumber, and the object type is always set to 1.
		LineCardValue line = new LineCardValue();
		line.setId(row.getID());
		line.setContinent(row.getCellValueByAtt(17702).getID());
		line.setCountry(row.getCellValueByAtt(17700).getID());
		line.setRegion(row.getCellValueByAtt(17701).getID());
		line.setShipToId(row.getCellValueByAtt(17532).getID());
		line.setRating(row.getCellValueByAtt(17530).getID());
		String mfrName = row.getValueByAtt(17694);
        CMObjectBase mfr = CMObjectFactory.findObjectByNumber(1442, mfrName, true);
		line.setObjId(mfr.getObjectID());
		line.setSupplierId(supplierId);
		line.setObjType(1);
		
		return line;
	}
	
	/**
	 * With no filter, every row is active. Filter IDs 4 to 10 each choose one attribute column to
	 * match, and any other filter ID lets the row through.
	 */
	public boolean isRowActive(IClientContext hContext, BaseRow row, RequestLoadTable request) throws CMAppException {
		if(request.getFilter() == null) {
			return true;
		}
		
		Filter filter = request.getFilter();
		int operator = filter.getSelectedOperatorValue();
		String value = filter.getValue();
		
		VOCell cellValue = null;
		int attrId = 0;
		if(filter.getID() == 4) {
			cellValue = row.getCellValueByAtt(17694);
			attrId = 17694;
		} else if(filter.getID() == 5) {
			cellValue = row.getCellValueByAtt(17702);
			attrId = 17702;
		} else if(filter.getID() == 6) {
			cellValue = row.getCellValueByAtt(17700);
			attrId = 17700;
		} else if(filter.getID() == 7) {
			cellValue = row.getCellValueByAtt(17701);
			attrId = 17701;
		} else if(filter.getID() == 8) {
			cellValue = row.getCellValueByAtt(17764);
			attrId = 17764;
		} else if(filter.getID() == 9) {
			cellValue = row.getCellValueByAtt(17532);
			attrId = 17532;
		} else if(filter.getID() == 10) {
			cellValue = row.getCellValueByAtt(17530);
			attrId = 17530;
		}  else {
			return true;
		}
		
		return BaseUtil.matchFilterCriteria(cellValue, value, operator);		
	}
	
	/**
	 * Rows pass three stages in turn: the request filter builds tmpTable, then rows without
	 * discover privilege are counted as missing, and then the page window picks the rows to
	 * marshal.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException {
		int startAt = request.getStartAt();
		int range = request.getRange();
		
		IBaseServerTable tbTable = this.loadCachedTable(hContext, id);
		IBaseServerTable tmpTable = tbTable.copyCat();
		
		//Filtering of Rows.
		Iterator iterator = tbTable.getIterator();
		while (iterator.hasNext()) {
			BaseRow row = (BaseRow)iterator.next();
			if (!isRowActive(hContext, row, request))
				continue;
			tmpTable.appendRow(row, false);
		}
		
		tmpTable.setTotalCacheRows();

		boolean fDiscPriv = ServiceConfig.getDiscPrivSetting();
		int [] attListID = tbTable.getAttIDList();
		tbTable.getAttCtr();
		tbTable.getRowCtr();
		int rowsMissing = 0, curRowCount = 0;
		BaseRow cpRow = null;
		int nVisible = tbTable.getNumberVisibleClientColumen();

		// startAt 0 with range 0 fetches all rows. startAt 20 with range 10 gives maxRow 30, so
		// the 21st to 30th visible rows are returned. A range of 0 with startAt above 0 returns
		// every row from startAt on.
		boolean fetchAll = startAt == 0 && range == 0;
		int maxRow = 0;

		if (!fetchAll)
			if (range == 0)
				maxRow = Integer.MAX_VALUE;
			else
				maxRow = startAt + range;

		int[] atts = getReadableAtts(hContext, id, attListID, nVisible);
	
		IBaseServerTable cpTable = tmpTable.copyCat();
		  
		Iterator iter = tmpTable.getIterator();
		while (iter.hasNext()) {

	        BaseRow row = (BaseRow) iter.next();
			
			// rows without discover privilege are counted as missing and not displayed
			if (fDiscPriv && !hasDiscoverPrivilege(hContext, row)) {
				++ rowsMissing;
			}
			else {
				++ curRowCount;

				if (fetchAll || (curRowCount - 1 >= startAt && curRowCount <= maxRow)) {
					cpRow = marshalRow(hContext, id, row, atts, nVisible);
					cpTable.appendRow(cpRow, true);
				}
			}
		}
	     
		cpTable.setRowMissing(rowsMissing);
		// The total is the number of filtered rows the user may discover, not the size of the
		// returned page.
		cpTable.setTotalCacheRows(curRowCount);

		if(DEBUG) {
			LOG.debug("marshal table: " + cpTable);
		}
          
			return (IBaseClientTable)cpTable;
	}
	
	/**
	 * This is the same attribute getLine and updateRatingRow use for the rating.
	 */
	public int getRowObjectNumberAttrID(IClientContext ctx, CMObjectID id) {
		return 17530;
	}

}
