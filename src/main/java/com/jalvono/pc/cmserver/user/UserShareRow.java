/*
 * Table row for the user-share table that carries an object version. When a row of class 8010 is
 * marshalled, its readable number and description cells are replaced with list values looked up by
 * the row's ID. Discovery for five object classes is routed to the cache manager of each class.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserShareRow extends BaseRow
{
	/**
	 * Set by UserShareDAO.loadTable from the ACL object's version, and zero until then.
	 */
	private int mVersion;

	public UserShareRow(int cellCtr, int rowID, int objID, int objClass, CMObjectFlags flags)
	{
		super(cellCtr, rowID, objID, objClass, flags);
	}
	
	public int getRowVersion()
	{
	    return mVersion;
	}
	
	public void setRowVersion(int value)
	{
	    mVersion = value;
	}
	
	public BaseRow marshalRow(IClientContext context, CMObjectID parentID, int[] attset, int nVisible) 
	throws CMAppException
	{
	    BaseRow row = super.marshalRow(context, parentID, attset, nVisible);
	    int rowClassID = getObjClass();	    	    
	    // Rows of any other class keep the cells produced by the base marshalling.
	    if (rowClassID != 8010) return row;
	    
	    int subClassID = parentID.getSubClass(); 	    
	    
		VORow vorow = row.getVORow();	
	    VOTableColumnInfo info = getColumnInfo();
		int[] atts = info.getAttIDList();
		// Only the first nVisible columns are examined, and unreadable cells are left as they were
		// marshalled. For example, a readable column for attribute 12369 gets the item of list
		// 7021 whose ID equals this row's ID.
		for (int col = 0; col < nVisible; col++)
		{
		    int attID = atts[col];
		    if (row.getCellReadability(col)) 
		    {			    		    	
			    int listID = 0;
			    switch (attID)
			    {
			        case 7993:
			        case 12369:
			            listID = 7021;
			            break;
			        case 7994:
			        case 12368:
			            listID = 7022;
			            break;
			        default:
			            continue;
			    }
			    
			    String value = ADictionary.getList(listID).getListItemValueByID(getID());
				VOCell cell = new VOCellText(value);
				vorow.setValue(col, cell);
		    }					    
		}		
	    return row;
	}		
	
	public CMDiscover getDiscoverObject(IClientContext context, CMObjectKey key) 
	throws CMAppException
	{
		switch (key.getObjClass())
		{
	        case 18007:
	        case 18022:
	        case 18387:
	        case 18444:
	        case 18451:
	            return ObjectAgent.getCacheManager(key.getObjClass()).getDiscoverObject(context, key);
	            
	        default:
	            return super.getDiscoverObject(context, key);
		}	    
	}            
}
