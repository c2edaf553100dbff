/*
 * Fills the VOTable supplied at construction with one row per entry of a map from subscription ID
 * to SubscriptionInfo. getVOTable sets mSubInfo to each entry before asking getColumnMap for that
 * row's cells, so getColumnMap depends on that shared field. Rows appear in the map's iteration
 * order.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.common.client.value.SubscriptionInfo;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.IColumnMap;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.asserts.Asserts;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserSubscription implements IColumnMap 
{
	private SubscriptionInfo mSubInfo;
	private IClientContext 	mContext;
	private Map				mSubMap;
	private VOTable 			mVOTable;
		
	private static final int NUMBER_ATTR 	= 17732;
    private static final int DESC_ATTR 		= 17734;
    private static final int ENABLED_ATTR 	= 17733;	
    
	public UserSubscription(IClientContext context,
						  VOTable table,
						  Map subscriptionMap) {
		mContext = context;
		mSubMap = subscriptionMap;
		mVOTable = table;
	}
	
	public VOTable getVOTable() 
	throws AdminException{
		
		Set entrySet = mSubMap.entrySet();
		int[] attID = mVOTable.getColumnInfo().getAttIDList();
		// The map key becomes both the row ID and the object ID, and the class comes from the
		// publisher's ID. Keys must be Integer and values SubscriptionInfo, or the casts fail.
		for (Iterator itr = entrySet.iterator(); itr.hasNext();) {
			Map.Entry entry = (Map.Entry) itr.next();
			Integer subID = (Integer) entry.getKey();
			mSubInfo = (SubscriptionInfo) entry.getValue();
			VORow voRow = new VORow(mVOTable.getColumnInfo().getAttCtr(), subID.intValue(),
					subID.intValue(), mSubInfo.getPublisherID().getObjClass(), null);
			for (int i = 0; i < attID.length; i++) {
				voRow.setValue(i, getColumnMap(attID[i]));
			}
			mVOTable.appendRow(voRow);
		}
        return mVOTable;
	}

	/**
	    * Returns a VOCell whose content is determined by the attributeID.
	    *
	    * @param attributeID the ID for the returned cell value
	    * @return the VOCell whose content is determined by the attributeID.
	    * @throws AdminException if an error occured getting the attribute.
	    * @see VOCellText
	    * @see VOCellListValue
	    *      
	*/
	public VOCell getColumnMap(int attributeID) throws AdminException {
		VOCell returnCell = null;		
		switch (attributeID) 
		{
			case DESC_ATTR:
				// The description and number cells are text made of the publisher's object ID
				// followed by a fixed suffix.
				returnCell = new VOCellText(mSubInfo.getPublisherID().getObjectID() + " Description - fake for now");
				break;
			case NUMBER_ATTR:
				returnCell = new VOCellText(mSubInfo.getPublisherID().getObjectID() + " Number - fake for now");
				break;
			case ENABLED_ATTR:		
				String activeStr = "";
				int entryID;
				// An enabled subscription maps to entry 2 of attribute 17733's list on class
				// 11605, and a disabled one to entry 3. The cell keeps both the entry ID and its
				// display text, so an enabled subscription yields entry 2 with that entry's text.
				if (mSubInfo.isEnabled()) {
					entryID = 2;
					activeStr = AgAdminData.getAttListValue(mContext, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);
				} else {
					entryID = 3;
					activeStr = AgAdminData.getAttListValue(mContext, new CMObjectID(11605, 0), ENABLED_ATTR, entryID);
				}
				returnCell = new VOCellListValue(entryID, activeStr); 								
				break;
			default:
				Asserts.asserts(false, "Unknown attribute id " + attributeID);
		}
		return returnCell;
	}
}
