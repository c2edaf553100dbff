/*
 * Saves edits to a price's single PRICE row, copies a price through Save As, and builds the client
 * view of that row. updateSaveRow turns the request's dirty attributes into an UPDATE, leaving out
 * those that attCustomSave claims. It then saves the functional team and authorized suppliers
 * through PriceCoverPageDAO, calls saveMS, and tokenizes when attribute 10356 changed. saveAs
 * sends each copied row through the long insertSaveAsRow overload, which inserts the new PRICE row
 * and marks the linked item and manufacturer part as priced. marshalTable reads the first row's
 * values from IPriceService and hides cells the user lacks privilege for.
 */
package com.jalvono.pc.cmserver.price;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceConfig;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.cmserver.request.RequestPriceSaveAs;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;
import java.util.Iterator;

public class PriceServiceRow extends BaseServiceP1
{
	
	//Constructor
	public PriceServiceRow() 
	{
		// Every instance shares the PriceCoverPageDAO singleton as its table DAO. updateSaveRow
		// and insertSaveAsRow also call that singleton directly for functional team and supplier
		// saves.
		setTableDAO(PriceCoverPageDAO.getInstance());
	}
	
	public boolean useDAO()
	{
		return true;
	}
	
	public int getTableID()
	{
		return 0;
	}
	
	public int getSubclassAttID()
	{
		// marshalTable compares each attribute ID with this value and fills that one cell from the
		// object ID's subclass instead of asking IPriceService.
		return 10368;
	}
	
	/**
	 * Not supported for the price cover page; always returns false.
	 */
	public boolean insertSaveRow(IClientContext hContext,
			CMObjectID id, BaseRow row,RequestRow request,TransactionInfo tInfo) throws CMAppException
	{
		return false;
	}
	
    /**
     * Saves the changed attributes of the price row. Returns the tokenize result
     * when the text attribute changed, otherwise true.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo)
    throws CMAppException
    {
        IPriceService priceService = IPriceService.INSTANCE;
        PriceRow pRow = (PriceRow)row;
        StringBuffer sqlCmd = new StringBuffer( "UPDATE PRICE SET " );

        boolean needTokenize = false;  // does this row needs to have the text put in the tokenized table?
        boolean revFlag      = false;
        boolean needSep      = false;
        boolean setFlags     = false;
        Connection connection = null;
        PreparedStatement statement = null;
        boolean mpIncluded = false;

        try
        {
            // A null or null-valued latest change means the row being saved is the work copy. Only
            // then is FLAGS written, and it comes first so its placeholder is parameter 1, ahead
            // of the row ID.
            CMObjectID latestChange = priceService.getLatestChange(hContext, id, true);
            if( latestChange == null || latestChange.isNull() )
            {
                // We are updating the workcopy, so the flags are saved too.
                sqlCmd.append(" FLAGS = ?");
                setFlags = true;
                needSep = true;
            }

            // Now go through all the changed attributes.
            int[] attIDs = request.getDirtyAttrIDs();
            // A null dirty-ID array counts as zero attributes. With no FLAGS either, needSep stays
            // false and no UPDATE runs, but the team and supplier saves below still happen.
            int nCellCtr = (attIDs == null)? 0 : attIDs.length;
            for( int col = 0; col < nCellCtr; col++ )
            {
                int nAttID = attIDs[col];
                // Attribute 10356 marks the row for re-tokenizing after the save, so the method
                // then returns tokenize's result instead of true.
                if(nAttID == 10356)
                    needTokenize = true;
                
                CMAttInfo att = priceService.getAttInfo(hContext, id, nAttID);
                // Setting attribute 10774 to "0" first runs checkForPLDups. It throws, before any
                // SQL is built or run, if the price already has two lines with the same sites and
                // effective dates.
                if(nAttID == 10774)
                {
                    String newValue = row.getValueByAtt(nAttID);

            		if (newValue != null && newValue.equals("0"))
                    {
                        checkForPLDups(att, id);
                    }
                }
                
                // IDs claimed by attCustomSave (10371 to 10374 in this class, plus any the base
                // class claims) add no column to the UPDATE.
                if ( attCustomSave( hContext, id, attIDs[col], "PRICE" ) )
                {
                }
                else //default behavior
                {
                	// Values of data type 0 must pass validateString before their column is added,
                	// so an invalid value throws before any statement runs.
                	if( att.getDataType() == 0 )
                		att.validateString( hContext, row.getValueByAtt(nAttID), 0 );
                    // needSep is already true when FLAGS was added, so the first attribute column
                    // then gets a leading comma as well.
                    if( needSep )
                        sqlCmd.append( ", " );
                    sqlCmd.append( att.getColName() ).append( "=" );
                    // Values of attribute 10379 longer than 255 characters get a fixed literal in
                    // place of getSQLValue's output.
                    if( nAttID == 10379
                            && null != row.getCellValueByAtt( nAttID ) && null != row.getCellValueByAtt( nAttID ).getValueString()
                             && row.getCellValueByAtt(nAttID).getValueString().length() > 255 )
                         {
                             sqlCmd.append( "',-1,'" );
                         }
                         else
                         {
                    	 	// Attribute values go into the SQL text through getSQLValue; only the
                    	 	// flags and the row ID are bound. Example: a work copy with one dirty
                    	 	// column gives "UPDATE PRICE SET  FLAGS = ?, COL=value WHERE ID = ?",
                    	 	// bound as flags then ID.
                    	 	sqlCmd.append( getSQLValue( hContext, id, row, nAttID ) );
                         }
                	
                    needSep = true;
                }//end of custom save condition
            }


            if( needSep )
            {
                sqlCmd.append( " WHERE ID = ?" );
                int nRowID = row.getID();
                connection = ConnectionFactory.getFactory().getConnection();
                statement = connection.prepareStatement( sqlCmd.toString() );
                int i = 1;
                // Set the flag first.
                if( setFlags )
                    statement.setString( i++, row.getFlags().toString() );
                // Because of the running counter, the ID is parameter 2 when flags were set and
                // parameter 1 otherwise.
                statement.setInt( i++, nRowID );
                statement.executeUpdate();
            }
            
            // These DAO saves run whether or not an UPDATE was executed above.
            PriceCoverPageDAO.getInstance().saveFunctionalTeam( hContext, id, row, tInfo );
            PriceCoverPageDAO.getInstance().saveAuthorizedSuppliers( hContext, id, row, tInfo );
        }
        catch( SQLException sqle )
        {
            // SQL failures reach the caller as CMAppException, and the finally block still closes
            // the connection and statement.
            throw CMAppException.convertException( sqle );
        }
        finally
        {
            closeConnection( connection, statement, null );
        }
        
        // saveMS runs after the connection is closed and outside the try, so it is skipped
        // whenever anything above throws.
        super.saveMS(hContext, id, row, tInfo);

        if( needTokenize )
            return tokenize(hContext, id);

        return true;
    }
	
	/**
	 * Not supported for the price cover page; always returns false.
	 */
	public boolean deleteSaveRow(IClientContext hContext, 
			CMObjectID id, RequestRow request, TransactionInfo tInfo) throws CMAppException
	{
		return false;
	}
	
    /**
     * Save As functionality in Price
     * 
     */
    public void saveAs( IClientContext hContext, CMObjectID objID, RequestSaveAs request, String newPriceNumber,
            int customerID, int supplierID, int programID, int mfgSiteID, TransactionInfo tInfo,
            int revChangeObjId ) throws CMAppException
    {
        // First, validate the name.
        validateSaveAs( hContext, objID, request );

        // then we load the original table
        IBaseServerTable ctable = loadCachedTable( hContext, objID );

        // The Save As name is validated before this loop, so an invalid request throws before any
        // insert. Each cached row is copied, has its Save As attributes reset, and is inserted
        // with the caller's number, parties and item change ID.
        for( Iterator rowIter = ctable.getIterator(); rowIter.hasNext(); )
        {
            BaseRow row = (BaseRow) rowIter.next();
            BaseRow workRow = row.copyCatForSaveAs();
            resetSaveAsAtt( hContext, objID, workRow, request );
            insertSaveAsRow( hContext, objID, workRow, request, newPriceNumber, customerID,
                    supplierID, programID, mfgSiteID, tInfo, revChangeObjId );
        }
    }
    
    
	/**
	 * Not supported for the price cover page; always returns false.
	 */
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, 
			RequestSaveAs request, TransactionInfo tInfo) throws CMAppException
	{
		return false;
	}
	
    /**
     * Save As functionality in Price
     * 
     */
    public boolean insertSaveAsRow( IClientContext hContext, CMObjectID id, BaseRow row,
            RequestSaveAs request, String newPriceNumber, int customerID, int supplierID,
            int programID, int mfgSiteID, TransactionInfo tInfo, int revChangeObjId )
            throws CMAppException
    {
        Connection connection = null;
        PreparedStatement statement = null;
       
        PriceRow prRow = (PriceRow) row;
        // The row's item change ID is replaced by revChangeObjId first. The ITEM_CHANGE column and
        // the item price flag further down then use that value.
        prRow.setItemChangeID(revChangeObjId);
        
        String partNumber = null;
        try
        {
            // The fresh row ID is stored on the request so the caller can read the new object's ID
            // after the insert.
            int newID = genNewRowID();
            request.setNewObjectID( newID );

            StringBuffer sqlCmd = new StringBuffer();
            sqlCmd
                    .append(
                            "INSERT INTO PRICE (ID, CLASS, SUBCLASS, PRICE_NUMBER, OBJVERSION, DEFAULT_CHANGE, DELETE_FLAG,")
            .append(
                                    "CUSTOMER, SUPPLIER, PROGRAM, MFG_SITE, FLAGS, ITEM, ITEM_CHANGE, MFR_PART, PART_NUMBER" );


            // be sure the number of "ATT..." column value setting MUST equal to the
            // number "ATT_" value append from the Server.
            sqlCmd.append( genSaveAsColumnList( hContext, id, request.getClassID(), "PRICE" ) );
            // Thirteen placeholders follow, with three literal zeros for OBJVERSION,
            // DEFAULT_CHANGE and DELETE_FLAG among them. They are bound in column order: ID,
            // class, subclass, number, customer, supplier, program, site, flags, item, item
            // change, manufacturer part and part number.
            sqlCmd.append( ") VALUES (?, ?, ?, ?, 0, 0, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?" );

            sqlCmd.append( genSaveAsCopyAttrs(hContext, id, row, newID, request.getClassID(), request.getSubclassID(),"PRICE", tInfo));
            
            sqlCmd.append( ")" );
            connection = ConnectionFactory.getFactory().getConnection();
            statement = connection.prepareStatement( sqlCmd.toString() );
            int i = 1;
            statement.setInt( i++, newID );
            statement.setInt( i++, request.getClassID() );
            statement.setInt( i++, request.getSubclassID() );
            statement.setString( i++, newPriceNumber );
            statement.setInt( i++, customerID );
            statement.setInt( i++, supplierID );
            statement.setInt( i++, programID );
            statement.setInt( i++, mfgSiteID );
            
            // Copy the flags of the source row that the new price keeps
            CMObjectFlags priceFlags = new CMObjectFlags();
            // Only bits 0, 1, 2, 4 and 9 through 14 carry over from the source row; every other
            // flag starts clear in the new price.
            if (row.getVORow().isSet(0)) {
                priceFlags.set(0);
            }
            if (row.getVORow().isSet(2)) {
               priceFlags.set(2);
            }
            if (row.getVORow().isSet(1)) {
               priceFlags.set(1);
            }
            if (row.getVORow().isSet(4)) {
                priceFlags.set(4);
            }
            if (row.getVORow().isSet(9)) {
                priceFlags.set(9);
            }
            if (row.getVORow().isSet(10)) {
                priceFlags.set(10);
            }
            if (row.getVORow().isSet(11)) {
                priceFlags.set(11);
            }
            if (row.getVORow().isSet(12)) {
                priceFlags.set(12);
            }
            if (row.getVORow().isSet(13)) {
                priceFlags.set(13);
            }
            if (row.getVORow().isSet(14)) {
                priceFlags.set(14);
            }
            statement.setString( i++, priceFlags.toString() );

            // By default set the item and mfrpart to the parent object item and mfrpart.
            CMObjectID itemID = prRow.getItemObjID();
            int changeID = 0;
            partNumber = prRow.getPartNumber();
            
            // A price Save As request may carry a new item
            if (request instanceof RequestPriceSaveAs)
            {
                RequestPriceSaveAs req = (RequestPriceSaveAs)request;
                if (req.getNewItemId() != null)
                {
                    itemID = req.getNewItemId();
                    partNumber = req.getNewPartNumber();
                }
            }
            
            // Processing Item ID and Item Revision ID.                
            if( itemID != null &&
            		!itemID.isNull() && 
            		itemID.getKey().getObjID() != 0 )
            {
                // ITEM and ITEM_CHANGE are bound only for an item with a nonzero object ID.
                // Otherwise both become NULL and changeID stays 0, so no item is flagged below.
                statement.setInt( i++, itemID.getKey().getObjID() );
                statement.setInt( i++, prRow.getItemChangeID() );
                changeID = prRow.getItemChangeID();
            }
            else
            {	
                statement.setNull( i++, Types.NUMERIC );
                statement.setNull( i++, Types.NUMERIC );
            }	
            
            CMObjectID mfrPartID = prRow.getMfrPartObjID();
            
            // The same request type may also replace the manufacturer part. Its new part number
            // then overrides whichever one was chosen above.
            if (request instanceof RequestPriceSaveAs){
                RequestPriceSaveAs req = (RequestPriceSaveAs)request;
                if (req.getNewMfrPartId() != null){
                    mfrPartID = req.getNewMfrPartId();
                    partNumber = req.getNewPartNumber();
                }
            }
            
            // Processing Mfr Part ID
            if( mfrPartID != null &&
            	!mfrPartID.isNull() && 
                mfrPartID.getKey().getObjID() != 0)
            {
                statement.setInt( i++, mfrPartID.getKey().getObjID() );
            }
            else
            {	
                statement.setNull( i++, Types.NUMERIC );
            }
                            
            statement.setString( i++, partNumber);

            statement.executeUpdate();
            // The overflow functional team is copied from the source ID to newID. Authorized
            // suppliers are saved under the source's class and subclass with newID. Afterwards the
            // item (with changeID) and the manufacturer part are marked as having a price, each
            // only when its object ID is positive.
            PriceCoverPageDAO.getInstance().saveAsOverflowFunctionalTeam(hContext, id, row, newID, tInfo);
            CMObjectID newCMObject = new CMObjectID( id.getObjClass(), newID, id.getSubClass() );
            PriceCoverPageDAO.getInstance().saveAuthorizedSuppliers(hContext, newCMObject, row , tInfo);
            
            // Mark the item as having a Price.
            if (itemID != null && itemID.getObjectID() > 0)
                PriceDAO.getInstance().updateItemPriceFlag(itemID.getObjectID(), changeID, true);
            // mark the MFR Part as having a Price.
            if (mfrPartID != null && mfrPartID.getObjectID() > 0)
                PriceDAO.getInstance().updateMfrPartPriceFlag(mfrPartID.getObjectID(), true);
            // The new row is tokenized under the request's class ID and newID with no subclass,
            // and that result is returned.
            return tokenize( hContext, new CMObjectID( request.getClassID(), newID ) );
        }
        catch( SQLException sqle )
        {
            throw CMAppException.convertException( sqle );
        }
        finally
        {
            closeConnection( connection, statement, null );
        }
    }


	public boolean attCustomLoader( IClientContext hContext, CMObjectID id, int attID )
	{
		boolean result = false;
		
		// IDs 10357, 10359 and 10360 are reported as custom-loaded without loading anything here;
		// every other ID gets the base class answer.
		switch(attID)
		{
		  case 10357:
		  case 10359:
		  case 10360:
			{
				return true;
			}	
			default:
			{	
				result = super.attCustomLoader( hContext, id, attID );
				break;	
			}
		}
		return result;
	}
	
	/**
	 * Builds the client table from a copy of the cached server table and fills only its first row.
	 * Values are read from IPriceService as of the request's change, and flags as of that change
	 * and site. A null change counts as 0 and a null site as -8.
	 */
	public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID id, RequestLoadTable request) throws CMAppException
	{
		CMObjectID changeID = request.getChangeID();
		CMObjectID siteID = request.getSiteID();

		// Load the server table
		IBaseServerTable tbTable = loadCachedTable(hContext, id);
		IPriceService price = (IPriceService)getParentObj(id);

		int intChange = 0;
		int intSite = -8;
		if (changeID != null) intChange = changeID.getObjectID();
		if (siteID != null) intSite = siteID.getObjectID();

		// get all possible attribute IDs for this table
		int[] attListID = tbTable.getAttIDList();
	    IBaseServerTable cpTable = tbTable.copyCat();
	    int nVisible = cpTable.getNumberVisibleClientColumen();
	    int mRowsMissing = 0;
	    // only process the first row
	    BaseRow row = (BaseRow)tbTable.getFirstRow();
	    BaseRow cpRow = row.copyCat(nVisible);
	    // Compute the readable attributes
	    int[] readableAtts = getReadableAtts(hContext, id, attListID, nVisible);
	    // The first nVisible entries of attListID are taken as the visible columns, so column col
	    // holds attribute attListID[col].
	    for(int col = 0; col < nVisible; col++)
	    {
		   int attID = attListID[col];
		   
		   // If the readable attributes are specified and this attribute is
		   // not readable, then bypass it
		   boolean canSee = 
		   	(readableAtts == null || AgileUtil.contains(attID, readableAtts));
		   // A null readable list means every attribute is readable. Unreadable cells keep what
		   // copyCat(nVisible) put in them.
		   if(!canSee)
	 	   	  continue;
		    // Get row attribute value from Price Object
			VOCell value = null;
		   	if (attID == getSubclassAttID())
		   	{
		   	   value = new VOCellListValue(id.getSubClass());
		   	}   
			else
			{
			   // A null value from the service leaves the copied cell unchanged.
			   value = price.getPriceRowAttValueFromRev(hContext, id, attID, changeID);
			}
			// now set the att value if non-null
			if (value != null)
			   cpRow.setValue(col, value);
	    }
	    // A null result from getPriceFlags keeps the flags the copied row already had.
	    CMObjectFlags flag = price.getPriceFlags(hContext, id, intChange, intSite, cpRow.getFlags());
	    if (flag != null)
			cpRow.setFlags(flag);
		
	    // Readability and values are adjusted below on marshalRow's output, not on cpRow.
	    BaseRow clientRow = marshalRow(hContext, id, cpRow, readableAtts, nVisible);
	    VOTableColumnInfo columnInfo = clientRow.getColumnInfo ();
	    CMObjectID mfrObjID = ((PriceRow) clientRow).getMfrObjID();
	    CMObjectID mfrPartObjID = ((PriceRow) clientRow).getMfrPartObjID();
	    CMObjectID itemObjID = ((PriceRow) clientRow).getItemObjID();
	    int attCnt = attListID.length;
		for (int i=0; i<attCnt; ++i)
		{
			// Cells of 10735 or 10736 holding list ID -8 are rebuilt with the display text that
			// list 4929 gives for -8.
			if ( attListID[i]==10735 || attListID[i]==10736 ) {
				VOCell cellValue = clientRow.getCellValueByAtt(attListID[i]);
				if (cellValue!=null && cellValue.getID()==-8) {
	                String cellString = AgAdminData.getDictionary().getList(4929).getListItemValueByID(-8);
					clientRow.setValueByAtt(attListID[i], new VOCellListValue(-8, cellString));
				}
			}
			// Cells 10373, 10374 and 10371/10372 become unreadable when the user lacks privilege
			// 23 on the manufacturer, manufacturer part or item object. Cells with no column, ones
			// already unreadable, or ones with no linked object are left alone.
			int columnIndex = columnInfo.findColumn (attListID[i]);
			if ( (attListID[i] == 10373) && (columnIndex != -1) && (clientRow.getCellReadability(columnIndex)) && (mfrObjID != null) && (!hContext.hasPrivilege(23, mfrObjID))){
				clientRow.setCellReadability(columnIndex, false);
			}
			if ( (attListID[i] == 10374) && (columnIndex != -1) && (clientRow.getCellReadability(columnIndex)) && (mfrPartObjID != null) && (!hContext.hasPrivilege(23, mfrPartObjID))){
				clientRow.setCellReadability(columnIndex, false);
			}
			if ( (attListID[i] == 10371 || attListID[i] == 10372) && (columnIndex != -1) && (clientRow.getCellReadability(columnIndex)) && (itemObjID != null) && (!hContext.hasPrivilege(23, itemObjID))){
				clientRow.setCellReadability(columnIndex, false);
			}		
			// For these four attributes a null text value has its cell set explicitly to a null
			// cell.
			if ( (  (attListID[i] == 10371) 	||
					(attListID[i] == 10372)		||
					(attListID[i] == 10374)		||
					(attListID[i] == 10373) )	&&
					clientRow.getValueByAtt(attListID[i]) == null)
			{
				clientRow.setValueByAtt(attListID[i], (VOCell) null);
			}
		}	

		cpTable.appendRow(clientRow, true);
	    // Set the rows missing on the server (used for incremental marshalling when
	    // loading sandboxes). Call this after sending the rows to the client
	    // because the sequence cannot change.
	    cpTable.setRowMissing(mRowsMissing);
	    return (IBaseClientTable)cpTable;
	}
	

	/**
	 *  All Non-standard attributes not saved via saveMS should be set to return
	 *  true.
	 */
	public boolean attCustomSaveAs(IClientContext hContext, CMObjectID id, int attID, String savingTableName) 
	{
		boolean result = false;

		// Attributes 10355, 10368 (the subclass attribute from getSubclassAttID) and 10733 to
		// 10736 are reported as custom for Save As; other IDs get the base class answer.
		switch(attID){
			case 10355:
			case 10368:
		    case 10733:
		    case 10734:
		    case 10735:
		    case 10736:
	    	{
	    		result = true;
	    		break;
	    	}
	    	default:
	    	{
	    		result = super.attCustomSaveAs(hContext, id, attID, savingTableName);		
	    		break;
	    	}

		}
		return result;
	}

	/**
	 *  All Non-standard attributes not saved via saveMS should be set to return
	 *  true.
	 */
	public boolean attCustomSave(IClientContext hContext, CMObjectID id, int attID, String savingTableName) 
	{
		boolean result = false;

		// Returning true for 10371 to 10374 keeps updateSaveRow from writing them as PRICE
		// columns. marshalTable gates the same IDs on privilege over the linked item and
		// manufacturer objects.
		switch(attID){
	    	case 10371:
	    	case 10372:
	    	case 10373:
	    	case 10374:
	    	{
	    		result = true;
	    		break;
	    	}
	    	default:
	    	{
	    		result = super.attCustomSave(hContext, id, attID, savingTableName);
	    		break;
	    	}
	
		}
		return result;
	}
	
	public BaseRow setCellValue(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, 
			TransactionInfo tInfo, int attID, String oldValue) throws CMAppException 
	{
		PriceRow pRow = (PriceRow) row;
		boolean result = false;
		
		//Disc Priv Flag
		boolean isDiscPrivEnbl =    
		ServiceConfig.getDiscPrivSetting();
		
		VOCell value = row.getCellValueByAtt(attID);
		
		String newValue = null;
		IPriceService srv =  IPriceService.INSTANCE;
		// Only 10377 and 10774 are checked. A null or whitespace-only value throws error 281,
		// naming the attribute as looked up in class 10321, before the base class sets anything.
		switch (attID)
		{
			case 10377:
			case 10774:
			{
				// These attributes must not be empty
				String tmpValue = pRow.getValueByAtt(attID);
				if (tmpValue == null || tmpValue.trim().equals(""))
				{
					String attName = AgAdminData.getClassAttribute(10321, attID).getAttName();
					throw new CMAppException(281, PCMessagesI18N.APDM_INVALIDATTVALUE,
							attName, "Null");
				}	
			}	
		}
		
		// For all others call super
		return super.setCellValue(hContext, id, row, request, tInfo, attID, oldValue);
	}

	public int logFieldChange(IClientContext hContext, CMObjectID id, int attID,
			String oldValue, String newValue, boolean logAlways, TransactionInfo tInfo) throws CMAppException
	{
		// 10357 and 10363 are never logged. Every other attribute is logged through the base class
		// with logAlways passed as false whatever the caller gave, and the method returns 1 in
		// every case.
		switch(attID)
		{
			case 10357:
			case 10363:
			{
				break;
			}

			default:
			{
				super.logFieldChange(hContext, id, attID, oldValue, newValue, false, tInfo);
			}
	
		}
		return 1;
		
	}

	/**
	* Returns a new price row based on the cell count we pass it
	* Base class handles rest of creation/marshalling logic
	*/
	public BaseRow getNewRow(IClientContext hContext, CMObjectID id, int cellCtr) throws CMAppException
	{
           
		// Each new row gets a fresh ID from genNewRowID and is sized to cellCtr cells.
		int rowID = genNewRowID();        
		return new PriceRow( cellCtr, rowID, 0, 0, null ); 
	}

	
   /*
    * Throws if the price has duplicate price lines for the same sites and dates.
    */
    private void checkForPLDups( CMAttInfo att, CMObjectID priceID )
    throws CMAppException
    {
        int shipFrom = 0;
        int shipTo = 0;
        Date effFrom = null;
        Date effTo = null;
        
        boolean foundDups = false;
        
        Connection connection = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
		
        // Groups the price's lines by ship-from site, ship-to site and both effective dates. Any
        // group holding more than one line counts as a duplicate.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT SHIP_FROM_SITE, SHIP_TO_SITE, EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE FROM PRICELINE ")
           .append("WHERE PRICE = ? ")
           .append("GROUP BY SHIP_FROM_SITE, SHIP_TO_SITE, EFFECTIVE_FROM_DATE, EFFECTIVE_TO_DATE ")
           .append("HAVING COUNT(*) > 1");
        
        try
        {
           connection = ConnectionFactory.getFactory().getConnection();
           statement = connection.prepareStatement(sql.toString());
           
           statement.setInt(1, priceID.getObjectID());
       
            rs = statement.executeQuery();
            
            if (rs.next())  // only the first duplicate is reported
            {
                int i = 1;
                shipFrom = rs.getInt(i++);
                // A NULL site is recorded as -1 so that the message shows "<>" instead of a list
                // lookup.
                if (rs.wasNull()) 
                	shipFrom = -1;
              
                shipTo = rs.getInt(i++);
                if (rs.wasNull()) 
                	shipTo = -1; 
                
                effFrom = rs.getDate(i++);
                effTo = rs.getDate(i++);
                
                foundDups = true;
            }
        }
        catch(SQLException sqle)
        {
          throw CMAppException.convertException( sqle );
        }
        finally
        {
          closeConnection( connection, statement, null );
        }
        
        if (foundDups)
        {
    		// Format the strings here, as the exception has no formatter.
    		String shipFromStr = "<>";
    		// Ship-from sites are named through dictionary list 10311 and ship-to sites through
    		// list 17501. A date whose format is null also shows "<>", so a NULL ship-to and a
    		// missing end date put "<>" in both slots of error 823.
    		if (shipFrom != -1)
    		{	
    			shipFromStr = ADictionary.getList(10311).getListItemValueByID(shipFrom);
    		}	
    		String shipToStr = "<>";
    		if (shipTo != -1)
    		{	
    			shipToStr = ADictionary.getList(17501).getListItemValueByID(shipTo);
    		}
    		String effFromStr = AServerDate.format(effFrom);
    		if (effFromStr == null)
    		  effFromStr = "<>";	
 
    		String effToStr = AServerDate.format(effTo);
    		if (effToStr == null)
       		  effToStr = "<>";	
    		
    		throw new CMAppException(823
    				, PCMessagesI18N.APDM_DUPLICATE_PL_WITHOUT_QTY, 
    				  shipFromStr, shipToStr, effFromStr, effToStr);
    		
        }
    }
    
	/**
	 * This matches the table that updateSaveRow and insertSaveAsRow write to.
	 */
	public String getDBTableName(CMObjectID objID) {
		return "PRICE";
	}
}
