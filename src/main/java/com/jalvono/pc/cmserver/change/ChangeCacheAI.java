/*
 * Loads the revisions that belong to one change into this cache table, one row for each REV record
 * whose CHANGE column equals the change's object ID. A UNION ALL query joins revisions to their
 * ITEM_P2 record, adds revisions with ITEM = 0 as a second branch, and sorts by item number, then
 * site. loadTable first calls setupAttList, and the attribute list it then reads drives both the
 * generated select columns and the order in which cell values are read back. Each result row
 * becomes a ChangeAIRow with revision flags, release data, a pending-change bit and its attribute
 * values.
 */
package com.jalvono.pc.cmserver.change;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseCacheAI;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.TextUtility;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;

/**
 * Cache table whose rows are built by loadTable and whose row objects come from newRow.
 */
class ChangeCacheAI extends BaseCacheAI 
{
    ChangeCacheAI(ChangeCache parent, int tableID)
    {
        super(parent, tableID);
        // m_relativeTable is inherited from BaseCacheAI and starts here as an empty list.
        m_relativeTable = new ArrayList();
    }

    public boolean isClientHashMap()
    {
        return true;
    }

    public int getTableID()
    {
        // Always reports table ID 1, whatever tableID value the constructor passed to the
        // superclass.
        return 1;
    }

    /**
     * Only delegates to the base loader; loadTable calls this for each attribute and skips reading
     * a result column when it returns true.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID changeID, int attID)
    {
        return super.attCustomLoader(hContext, changeID, attID);
    }

    @Override
    protected BaseRow newRow(int key, int parentID, int classID, int columns, CMObjectFlags flags)
    {
        // loadTable casts each appendRow result to ChangeAIRow, so rows in this table must be
        // created here.
        return new ChangeAIRow(columns, key, parentID, classID, flags);
    }
    
    public void loadTable(IClientContext hContext) throws CMAppException
    {
        Connection conn = null;
        PreparedStatement pStmt = null;
        java.sql.ResultSet rset = null;
        PreparedStatement	pStmt2 = null;
        java.sql.ResultSet rset2 = null;
        StringBuffer sqlCmd = null;

        try
        {
            setupAttList(hContext);
            // When the service reports that the flag marks this table as empty, the method returns
            // before any query, so the table keeps no rows.
            if (ServiceLookup.getService(getObjClass()).isEmptyIndicatedByFlag(
                    hContext, getCMObjectID(), getTableID()))
            {
                return;
            }
            
            int[] attList = super.getAttIDList();
            int attCtr = attList.length;
            // The release date is formatted by a database expression, and the text is parsed back
            // into a Date for each row.
            String strDateFormat = AServerDate.DBGetDateFormat("A.RELEASE_DATE");
            int objID = getObjID();

            StringBuffer select1 = new StringBuffer();
            select1.append("SELECT B.ITEM_NUMBER, A.ID, A.SITE, A.ITEM, B.CLASS, B.SUBCLASS, B.FLAGS, A.LATEST_FLAG, A.RELEASED, ")
	            .append("A.FLAGS, ")
	            .append(strDateFormat)
	            .append(", A.OLD_REVNUMBER, A.OLD_RELEASE_TYPE" );
            // rows without an item: null item number and flags, zero class and subclass
            StringBuffer select2 = new StringBuffer();
            // The UNION ALL branches must give the same number and order of columns, so the
            // item-only columns are padded here with nulls and zeros.
            select2.append("SELECT ").append(DAOUtil.toChar(null)).append(", A.ID, A.SITE, A.ITEM, 0, 0,")
	            .append(DAOUtil.toChar(null)).append(", A.LATEST_FLAG, A.RELEASED, ")
	            .append("A.FLAGS, ")
	            .append(strDateFormat)
	            .append(", A.OLD_REVNUMBER, A.OLD_RELEASE_TYPE" );
            
            select1.append(genSelectColumnList(hContext)); 
            // Both branches need the same number of attribute columns for the union to run and for
            // nNextCol to land on the same values.
            select2.append(genSelectColumnList(hContext, true, "B", null)); 

            
            String from1 = " FROM REV A, ITEM_P2 B";
            String from2 = " FROM REV A";
            
            String where1 = " WHERE A.CHANGE = ? AND B.ID = A.ITEM ";
            String where2 = " WHERE A.CHANGE = ? AND A.ITEM = 0 ";

            sqlCmd = new StringBuffer();
            // Column 1 is the item number and column 3 is A.SITE, so rows group by item, then
            // site.
            sqlCmd.append(select1).append(from1).append(where1).append("UNION ALL ").append(select2).append(from2).append(where2).append("ORDER BY 1, 3 asc" );
	        //============================================================
	        //	execute query	
	        //============================================================	     
	        conn = ConnectionFactory.getFactory().getConnection();
	        pStmt = conn.prepareStatement(sqlCmd.toString());
	        // The same change ID fills the placeholder in each branch of the union.
	        pStmt.setInt(1, objID);
	        pStmt.setInt(2, objID);
	        rset = pStmt.executeQuery();
	
	        ChangeAIRow ci = null;

	        // Attribute metadata is resolved once, before the row loop, and each row reuses it by
	        // column index.
	        ArrayList attInfo = new ArrayList();
            for (int col = 0; col < attCtr; col++)
            {
                CMAttInfo att = getAttInfo(hContext, attList[col]);
                attInfo.add(att);
            }
	        while (rset.next())
	        {
	            // JDBC columns count from 1, and the reads below must follow the exact order of
	            // the select list.
	            int nNextCol = 1;
	            // item number column is read but not used
	            TextUtility.readDBString(rset.getString(nNextCol++));
	            int nRevID = rset.getInt(nNextCol++);
	            int siteid = rset.getInt(nNextCol++);
	            int nItemID = rset.getInt(nNextCol++);
	            int nClassID = rset.getInt(nNextCol++);
	            int subclassID = rset.getInt(nNextCol++);
	            CMObjectFlags itemFlags = new CMObjectFlags(rset.getString(nNextCol++));
	            boolean bLatestFlag = 0 != rset.getShort(nNextCol++);
	            boolean bReleased = 0 != rset.getShort(nNextCol++);
	            String strFlags = TextUtility.readDBString(rset.getString(nNextCol++));
	            String strRelDate = TextUtility.readDBString(rset.getString(nNextCol++));
	            String strOldRevNumber = TextUtility.readDBString(rset.getString(nNextCol++));
	            int nOldRelType = rset.getInt(nNextCol++);
	
	            // The revision ID is the row key, so each revision gives exactly one cache row.
	            int nRowID = nRevID;
	            
	            ci = (ChangeAIRow)super.appendRow(nRowID, nItemID, nClassID, subclassID, attCtr, null);
	
	            // Unreleased rows get the current date, and released rows get the database date;
	            // for example, a row with RELEASED = 0 ignores strRelDate.
	            Date relDate = AServerDate.parseCurrentDate();
	            
	            if (bReleased) relDate = AServerDate.parse(strRelDate);
	            ci.setLatestFlag(bLatestFlag); 
	            ci.setReleasedFlag(bReleased); 
	            ci.setFlags(strFlags); 
	            ci.setReleaseDate(relDate); 
	            ci.setOldRevNumber(strOldRevNumber);
	            ci.setOldReleaseType(nOldRelType);
	            
	            // Bit 8 is set or cleared after setFlags, so its value always comes from the
	            // item's flags and never from A.FLAGS.
	            if (hasPendingChange(itemFlags))
					ci.getFlags().set(8);
	              else
					ci.getFlags().clear(8);
	

	            for (int col = 0; col < attCtr; col++)
	            {
	            	CMAttInfo att = (CMAttInfo)attInfo.get(col);
	            	// nNextCol advances only for attributes that are not custom-loaded, so the
	            	// generated select list must leave those attributes out as well.
	            	if (!this.attCustomLoader(hContext, getCMObjectID(), att.getID()) ) 
	            	{
		                VOCell cellValue = getColumnValue(att, rset, nNextCol);
		                if (cellValue != null)
		                {
		                    ci.setValue(col, cellValue);
		                }
		                // The column position advances even when the cell value is null, because
		                // the attribute's columns were still selected.
		                nNextCol += getColumnCount(att);
	                }
	            }
	            ci.setSiteID(siteid);
	        }
	    } catch (Exception e) {
	        // The SQL text is logged before the error is converted, to help trace which statement
	        // failed.
	        LOG.error(sqlCmd);
	        throw CMAppException.convertException(e);
	    } finally {
	        // The first cleanup releases the statement and result set, and the second closes the
	        // connection.
	        cleanup(null, pStmt, rset);
	        cleanup(conn, pStmt2, rset2);
	    }
	}
    
    /**
     * Returns true if any of flag bits 3, 4, 5, 6, 7 or 19 is set on the item's flags.
     */
    private boolean hasPendingChange(CMObjectFlags itemFlags)
	{
		return itemFlags.get(3) ||
			itemFlags.get(4) ||
			itemFlags.get(5) ||
			itemFlags.get(6) ||
			itemFlags.get(19) ||
			itemFlags.get(7);		
	}
    
	public int[] getStdAtts()
	{
        // A new array literal is built on each call, so a caller that changes the result does not
        // affect later calls.
        int stdAtts[] = {1054, 1055, 1056, 1057, 1058, 1059, 1079, 1078,4500};
		return stdAtts;
	}

	/**
	 * Returns true only for base IDs in the listed set.
	 */
	protected boolean isAPageTwoList(int nBaseID)
	{
		 // zero-terminated list
		 int[] nPageTwoListID = {0x1203, 0x1204, 0x1205, 0x1206, 0x1207, 0x1208, 0x1209, 0x120A, 0x120B, 0x120C, 0x120D, 0x120E,
	                          0x120F, 0x1210, 0x1211, 0x1212, 0x1213, 0x1214, 0x1215, 0x1216, 0x1217, 0x1218, 0x1219, 0x121A,
	                          0x121B,
	                          0x1235, 0x1236, 0x1237, 
	                          0};

	        // The loop stops at the 0 sentinel, so 0x1210 returns true, while 0x121C and 0 return
	        // false.
	        for(int i = 0; nPageTwoListID[i] != 0; i++) {
	        	if(nPageTwoListID[i] == nBaseID) 
	        		return true;
	        }
		return false;
	}
	private static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeCacheAI.class.getName());
	/**
	 * Captured once, when the class loads, from the logger's debug setting.
	 */
	private static final transient boolean DEBUG = LOG.isDebugEnabled();
}
