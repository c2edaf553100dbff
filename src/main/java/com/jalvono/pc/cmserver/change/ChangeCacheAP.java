/*
 * Loads a change's price revision rows: each REV record for the change joins to PRICE_P2 and
 * becomes a ChangeAPRow keyed by the revision ID. For each row, display values are copied from the
 * first row of the parent item's or manufacturer part's cached table. Revision metadata is then
 * set, and flag bits 8 and 2 come from the price flags. Attribute columns are read next, with
 * multi-list values loaded separately when a price flag asks for it, and three text attributes are
 * derived from the flags. attCustomLoader marks the copied attributes so the column loop skips
 * them. After the query closes, setItemRev runs a second query per row to fill the item revision
 * column.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Unlike ChangeCacheAI, it has no empty-table flag check, so loadTable always runs the query.
 */
public class ChangeCacheAP extends BaseCacheAI
{
    public ChangeCacheAP(IBaseCache parent, int tableID)
    {
        super(parent, tableID);
        m_relativeTable = new ArrayList();
    }
    
    public int getTableID()
    {
        // Always reports table ID 7, whatever tableID value was given to the constructor.
        return 7;
    }
    
    protected BaseRow newRow(int key, int parentID, int classID, int columns, CMObjectFlags flags)
    {
        // loadTable casts each appendRow result to ChangeAPRow, which holds only because rows are
        // created here.
        return new ChangeAPRow(columns, key, parentID, classID, flags);
    }
    
    public void loadTable(IClientContext hContext) throws CMAppException
    {    	
    	// Both services' table 0 is fetched once and reused for the cached parent lookup of every
    	// row.
    	IItemService itemSrv = IItemService.INSTANCE;
    	IMfrPartService mpSrv = IMfrPartService.INSTANCE;
    	BaseServiceTable itTbl = itemSrv.getTable(0);
    	BaseServiceTable mpTbl = mpSrv.getTable(0);
    	IBaseServerTable tbl = null;
    	BaseRow firstRow = null;
		
        Connection conn = null;
        PreparedStatement pStmt = null;
        java.sql.ResultSet rset = null;
        PreparedStatement	pStmt2 = null;
        java.sql.ResultSet rset2 = null;
        StringBuffer sqlCmd = null;

        try
        {
            super.getAttList(hContext);
            
            int[] attList = super.getAttIDList();
            int attCtr = attList.length;
            String strDateFormat = AServerDate.DBGetDateFormat("A.RELEASE_DATE");
            int objID = getObjID();

            sqlCmd = new StringBuffer();
	        // The fixed columns come before the generated attribute columns, and the reads below
	        // must keep this exact order.
	        sqlCmd.append( "SELECT A.ID, A.SITE, B.MFG_SITE, A.ITEM, B.CLASS, B.FLAGS, A.LATEST_FLAG, ")
	        .append("A.RELEASED, A.FLAGS, ")
	        .append(strDateFormat)
	        .append(", A.OLD_REVNUMBER, A.OLD_RELEASE_TYPE, B.ITEM, B.ITEM_CHANGE, B.MFR_PART, B.SUBCLASS")
	        .append(genSelectColumnList(hContext)) 
	        .append(" FROM REV A, PRICE_P2 B WHERE A.CHANGE = ? AND B.ID = A.ITEM ");
	
	        //============================================================
	        //	execute query	
	        //============================================================	     
	        conn = ConnectionFactory.getFactory().getConnection();
	        pStmt = conn.prepareStatement(sqlCmd.toString());
	        pStmt.setInt(1, objID);
	        rset = pStmt.executeQuery();
	
	        ChangeAPRow ci = null;
	        while (rset.next())
	        {
	        	int nNextCol = 1;
	            int nRowID = rset.getInt(nNextCol++);
	            int siteid = rset.getInt(nNextCol++);
	            // MFG_SITE column is read but not used
	            rset.getInt(nNextCol++);
	            // A.ITEM joins to PRICE_P2.ID, so in this table the revision's ITEM column holds
	            // the price object's ID.
	            int nPriceID = rset.getInt(nNextCol++);
	            int nClassID = rset.getInt(nNextCol++);
	            CMObjectFlags priceFlags = new CMObjectFlags(rset.getString(nNextCol++));
	            boolean bLatestFlag = 0 != rset.getShort(nNextCol++);
	            boolean bReleased = 0 != rset.getShort(nNextCol++);
	            String strFlags = TextUtility.readDBString(rset.getString(nNextCol++));
	            // The same A.FLAGS text feeds setFlags and revFlags, and bit 3 of revFlags is
	            // published later as a text attribute.
	            CMObjectFlags revFlags = new CMObjectFlags(strFlags);
	            
	            String strRelDate = TextUtility.readDBString(rset.getString(nNextCol++));
	            String strOldRevNumber = TextUtility.readDBString(rset.getString(nNextCol++));
	            int nOldRelType = rset.getInt(nNextCol++);
	            
	            int itemID = rset.getInt(nNextCol++);	            
	            int itemChangeID = rset.getInt(nNextCol++);  
	            int mfrPartID = rset.getInt(nNextCol++);	            
	            int priceSubclassID = rset.getInt(nNextCol++);	            
	
	            int nRowID2 = nPriceID;
	            // The revision ID is the row key and the price ID is the second argument.
	            ci = (ChangeAPRow)super.appendRow(nRowID, nRowID2, nClassID, priceSubclassID, attCtr, null);
	            ci.setItemID(itemID);
	            ci.setItemChangeID(itemChangeID);
	            ci.setMfrPartID(mfrPartID);
	            
	            // If neither itemID nor mfrPartID is positive, the single slot stays null.
	            CMObjectID[] sourceObjects = new CMObjectID[1];
	            // The item takes priority when both an item and a manufacturer part are present.
	            if (itemID > 0) {
		            //Load parent Item object detail for the row. That is Item Number, Description and Item Rev.	            
		            CMObjectID itemObjID = new CMObjectID(10000, itemID);
		            sourceObjects[0] = itemObjID;
		            
		            // check the table 0
		            tbl = itTbl.loadCachedTable(hContext, itemObjID);
		            firstRow = (BaseRow)tbl.getFirstRow();
		            // These values fill attributes that attCustomLoader marks as custom, so the
		            // column loop below does not overwrite them.
		            ci.setValueByAtt(10179, firstRow.getValueByAtt(1001));	
		            ci.setValueByAtt(10223, firstRow.getValueByAtt(1081));
		            // When the table has a 10566 column, setItemRev later replaces this value with
		            // the result of its own query.
		            String itemRev = itemSrv.getRevNumber(hContext, itemObjID, new CMObjectID(931, itemChangeID));
		            ci.setValueByAtt(10566, itemRev);
	            } else if (mfrPartID > 0) {
		            //Load parent MfrPart object detail for the row. That is MfrPart Number and Manufacturer Name.	            
		            CMObjectID mfrPartObjectID = new CMObjectID(1483, mfrPartID);
		            sourceObjects[0] = mfrPartObjectID;
		            
		            // check the table 0
		            tbl = mpTbl.loadCachedTable(hContext, mfrPartObjectID);
		            firstRow = (BaseRow)tbl.getFirstRow(); 
		            ci.setValueByAtt(10565, firstRow.getValueByAtt(1648));	
		            ci.setValueByAtt(10252, firstRow.getValueByAtt(1647));
	            }
	            
	            ci.setSourceObjects(sourceObjects);
	
	            Date relDate = AServerDate.parseCurrentDate();
	            // Unreleased rows keep the current date, and released rows parse the database
	            // date.
	            if (bReleased) relDate = AServerDate.parse(strRelDate);
	            ci.setLatestFlag(bLatestFlag); 
	            ci.setReleasedFlag(bReleased); 
	            ci.setFlags(strFlags); 
	            ci.setReleaseDate(relDate); 
	            ci.setOldRevNumber(strOldRevNumber);
	            ci.setOldReleaseType(nOldRelType);
	
	            // Bits 8 and 2 are reset from the price flags after setFlags, so the stored
	            // A.FLAGS values for those bits are replaced.
	            if (hasPendingChange(priceFlags))			
	            	ci.getFlags().set(8);	
	            else
	            	ci.getFlags().clear(8);
	            if (hasPriceLine(priceFlags))			
	            	ci.getFlags().set(2);	
	            else
	            	ci.getFlags().clear(2);
	
	            for (int col = 0; col < attCtr; col++)
	            {
	            	int attID = attList[col];
	            	if ( !this.attCustomLoader(hContext, getCMObjectID(), attID) )
	            	{ 
		                // Attribute metadata is looked up again for each row here, unlike the
		                // one-time cache in ChangeCacheAI.
		                CMAttInfo att = getAttInfo(hContext, attList[col]);
		                int sourceAttID = att.getSourceAttID();
		                if (sourceAttID > 0)
		                {
		                    // If the attribute has a source attribute, that attribute's definition
		                    // for the row's class replaces it, and this changes how the value is
		                    // read.
		                    att = AgAdminData.getClassAttribute(hContext, nClassID, sourceAttID);
		                }
		                VOCell cellValue = null;
		                if (nClassID == 10338 && isAPageTwoList(att.getBaseID())) 
		                {
		                	cellValue = null;
		                }
		                else if (att.getDataType() == 2 && sourceAttID > 0) 
	                	{
	                			// For a type-2 attribute with a source, a price flag bit decides
	                			// the path: a set bit loads the value by price ID, and a clear bit
	                			// reads the result column.
	                			int index = BaseTableDAO.getAttFlagIndex(10309, sourceAttID);
	                			if (priceFlags.get(index))
	                				cellValue = loadMultiListValue(hContext, att, nPriceID);
	                			else
	                				cellValue = getColumnValue(att, rset, nNextCol);
		                } 
	                	else
	                	{ // all other attribute
		                	cellValue = getColumnValue(att, rset, nNextCol);
	                	}
		                if (cellValue != null)
		                {
							ci.setValue(col, cellValue);
		                }
		                // The position advances by the column count of the attribute actually
		                // used, even when its value was loaded from elsewhere or came back null.
		                nNextCol += getColumnCount(att);
	            	}	                
	            }
	            ci.setSiteID(siteid);
	            // These three attributes hold the text "true" or "false": the pending-change test,
	            // price flag bit 0 and revision flag bit 3.
	            ci.setValueByAtt(10290,String.valueOf(hasPendingChange(priceFlags)));	
	            ci.setValueByAtt(10145,String.valueOf(priceFlags.get(0)));
	            ci.setValueByAtt(2000007535,String.valueOf(revFlags.get(3)));
	        }
        } catch (Exception e) {
            throw CMAppException.convertException(e);
        } finally
        {   
            cleanup(null, pStmt, rset);
            cleanup(conn, pStmt2, rset2 );
        }
        
        // Runs only after loading succeeds, because an exception thrown in the try skips it; it
        // opens its own connection.
        setItemRev();       
    }

    /**
     * Attribute 10307 counts as special multi-text here, and all others defer to the base class.
     */
    protected boolean isSpecialMultiTextAtt(IClientContext hContext, CMObjectID changeID, int attID)
    {
		switch (attID) {
		case 10307:
			return true;	
			
		}
		
		return super.isSpecialMultiTextAtt(hContext, changeID, attID);
    }

	/**
	 * Fills the item revision column with REV_NUMBER from the revision of the price's item under
	 * the price's ITEM_CHANGE, binding each row's object ID as the PRICE ID. It does nothing when
	 * findColumn returns a negative index, and it writes an empty string when no revision matches.
	 * One prepared statement is reused for all rows.
	 */
	private void setItemRev() throws CMAppException {
		int itemRevCol = this.findColumn(10566);
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		BaseRow row = null;
		VOCellText cellValue = null;
		
		if (itemRevCol >= 0) {			
			try {
				StringBuffer sqlCmd = new StringBuffer();
				sqlCmd.append("SELECT REV_NUMBER FROM REV A, PRICE B WHERE A.ITEM = B.ITEM AND A.CHANGE = B.ITEM_CHANGE ")
				      .append("AND B.ID = ?");					

				conn = ConnectionFactory.getFactory().getConnection();
				pstmt = conn.prepareStatement(sqlCmd.toString());

				Iterator it = this.getIterator();
				while(it.hasNext()) {
					row = (BaseRow)it.next();
					pstmt.setInt(1, row.getObjID());
					rs = pstmt.executeQuery();
					if (rs.next()) {
						cellValue = new VOCellText(rs.getString(1));
					} else {
						cellValue = new VOCellText("");
					}
					if (cellValue != null) {
						row.setValue(itemRevCol, cellValue);
					}
				}
			} catch (Exception e) {
				throw CMAppException.convertException(e);
			}	finally {
				cleanup(conn, pstmt, rs);
			}
		}
	}

    
    /**
     * Only bit 3 counts as a pending change here, a narrower test than the item-flag test in
     * ChangeCacheAI.
     */
    private boolean hasPendingChange(CMObjectFlags priceFlags)
	{
		return priceFlags.get(3);		
	}
    
	public int[] getStdAtts()
	{
		// Returns the shared empty array, so this table lists no standard attributes.
		return PRICE_STD_ATTS;
	}	
	
	/**
	 * The returned true makes loadTable skip the result-column read: 10179 and 10223 come from the
	 * item row, and 10565 and 10252 come from the manufacturer part row. Each case also sets its
	 * join flag; other IDs defer to the base class.
	 */
	public boolean attCustomLoader(IClientContext hContext, CMObjectID changeID, int attID)
	{
		switch (attID) {
		case 10179:			
		case 10223:
			m_joinWithItem = true;			
			return true;
			
		case 10565:							
			m_joinWithMfrPart = true;
			return true;
		case 10252:
			m_joinWithMfr = true;
			return true;
		}
		
		return super.attCustomLoader(hContext, changeID, attID);
	}    

	/**
	 * These flags are set by attCustomLoader when a matching attribute is requested.
	 */
	private boolean m_joinWithItem = false;
	private boolean m_joinWithMfr = false;
	private boolean m_joinWithMfrPart = false;

	/**
	 * Returns false for every base ID unless a subclass overrides it, so the page-two check in
	 * loadTable leaves values unchanged.
	 */
	protected boolean isAPageTwoList(int nBaseID)
	{
		return false;
	}

	/**
	 * A set bit 2 in the price flags becomes bit 2 on the row.
	 */
	private boolean hasPriceLine(CMObjectFlags priceFlags) {
		return priceFlags.get(2);		
	}
	

	
    private static int[] PRICE_STD_ATTS = {};	
}
