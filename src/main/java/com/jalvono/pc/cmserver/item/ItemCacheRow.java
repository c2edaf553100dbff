/*
 * Loads the single main row of an item's cache. loadTable fetches the item's core fields through
 * ItemDAO out-parameters and resolves the latest affecting change. It packs sixteen values into a
 * FetchSingleRowResult for fillSingleRowTable and runs fillMS. When a latest change is known, it
 * overwrites six attributes with values from that change's site revision. attCustomLoader marks
 * the attributes the generic loader must skip. getLatestChange and getFlags expose state left by
 * loadTable.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

public class ItemCacheRow extends BaseCacheP1
{
	ItemCacheRow(ItemCache parent, int tableID) {
		super(parent, tableID);
	}

	public void loadTable(IClientContext hContext) throws CMAppException
	{
		int  rowID;
		int  tableSize = 15;
		byte[] vs;
		StringBuffer flags;
		int atType;
		int commodity;
        int[]  itemClass;
        int[]  itemSubclass;
        StringBuffer itemNum;
		int[] cat;
		int[] sz;
		StringBuffer desc;
		StringBuffer md;
		int[] dl;
		int[] tmp_int_vs;
		int[] tmp_int_cmdy;
		StringBuffer itemPl;
		int[]  itemLtstChangeAffected;
        int changeClass;

		vs              = new byte[32];
		flags           = new StringBuffer(32);
		atType          = 0;
		commodity		= 0;
		
		rowID  = getObjID();

		// These one-element arrays and StringBuffers are out-parameters that fetchItemSQL fills
		// and that are read back after the call.
		itemClass                   = new int[1];
		itemSubclass                = new int[1];
		itemNum                     = new StringBuffer();
		cat                         = new int[1];
		desc                        = new StringBuffer();
		sz                          = new int[1];
		md                          = new StringBuffer();
		dl                          = new int[1];
		int[] releaseUser           = new int[1];
        tmp_int_vs                  = new int[1];
        tmp_int_vs[0]               = 0;
		
		tmp_int_cmdy				= new int[1];
		tmp_int_cmdy[0]		= 0;
		
        itemLtstChangeAffected      = new int[1];
        itemPl                      = new StringBuffer();
		IItemService ss = IItemService.INSTANCE;
		ItemDAO itemDAO = (ItemDAO) ss.getObjectDAO();

		// atType and commodity go in by value as 0. The fetched commodity comes back through
		// tmp_int_cmdy and is copied into commodity afterwards.
		itemDAO.fetchItemSQL(hContext, rowID, atType, commodity, itemClass, itemSubclass, itemNum,
							 cat, desc, sz, md, flags, tmp_int_vs, dl,
                             releaseUser, itemLtstChangeAffected,itemPl, tmp_int_cmdy);

		// Each flag character becomes one byte of the 32-byte array. A flags string longer than 32
		// throws ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining bytes
		// zero.
		for(int idx=0; idx<flags.length(); idx++)
			vs[idx] = (byte) flags.charAt(idx);
        
        int itemClsID           = itemClass[0];
        int itemSubclsID        = itemSubclass[0];
        String itemIDStr        = itemNum.toString();
        int categoryID          = cat[0];
        String desc_str         = desc.toString();
        int itemSizeID          = sz[0];
        String md_str           = md.toString();
        int viewable            = tmp_int_vs[0];
        int dlValue             = dl[0]; 
        int relUser             = releaseUser[0];
        int ltsChInt            = itemLtstChangeAffected[0];
        String does_str         = itemPl.toString();
		commodity				= tmp_int_cmdy[0];

		setSubClassID(hContext, itemSubclsID, false);
        // The creator id set here is the DAO's release-user out-parameter.
        setCreateUserID(relUser);
		// A positive id is resolved through IChangeService (passing 931) to get the change's
		// class. Otherwise the change is stored as class 0 with the raw id; for example, id 0
		// gives CMObjectID(0, 0). Slot 13 then records class 0.
		if( ltsChInt > 0)
		{
			m_latestChange = IChangeService.INSTANCE.findObjectByID( hContext, 931, ltsChInt );
			changeClass = m_latestChange.getObjClass();
		}
		else
		{
			changeClass = 0;
			m_latestChange = new CMObjectID(changeClass, ltsChInt);
		}

		
		CMObjectFlags cmFlags = new CMObjectFlags(vs);
		int attID;

		// Slots 0 to 15 each get a value, an attribute type and an attribute id. Slots 3, 4, 5, 6,
		// 14 and 15 map to attributes 1001, 1082, 1002, 1068, 1004 and 12938, and the rest use
		// attribute id 0. The size 16 must stay one past the highest slot index.
		FetchSingleRowResult srResult = new FetchSingleRowResult(16);
		srResult.setVariables(0, new Integer(rowID));
		srResult.setAttTypes(0, 0);
		srResult.setAttIDs(0, 0);
		
		srResult.setVariables(1, new Integer(itemClsID));
		srResult.setAttTypes(1, 0);
		srResult.setAttIDs(1, 0);

		srResult.setVariables(2, new Integer(itemSubclsID));
		srResult.setAttTypes(2, 0);
		srResult.setAttIDs(2, 0);

		srResult.setVariables(3, itemIDStr);
		srResult.setAttTypes(3, 1);
		srResult.setAttIDs(3, 1001);

		srResult.setVariables(4, new Integer(categoryID));
		srResult.setAttTypes(4, 2);
		srResult.setAttIDs(4, 1082);

		//set the column for item des
		srResult.setVariables(5, desc_str);
		srResult.setAttTypes(5, 1);
		srResult.setAttIDs(5, 1002);

		srResult.setVariables(6, new Integer(itemSizeID));
		srResult.setAttTypes(6, 2);
		srResult.setAttIDs(6, 1068);

		srResult.setVariables(7, md_str);
		srResult.setAttTypes(7, 5);
		srResult.setAttIDs(7, 0);

		srResult.setVariables(8, cmFlags);
		srResult.setAttTypes(8, 1);
		srResult.setAttIDs(8, 0);
			
		srResult.setVariables(9, new Integer(viewable));
		srResult.setAttTypes(9, 0);
		srResult.setAttIDs(9, 0);
		
		srResult.setVariables(10, new Integer(dlValue));
		srResult.setAttTypes(10, 0);
		srResult.setAttIDs(10, 0);
		
		srResult.setVariables(11, new Integer(relUser));
		srResult.setAttTypes(11, 0);
		srResult.setAttIDs(11, 0);

		srResult.setVariables(12, new Integer(ltsChInt));
		srResult.setAttTypes(12, 0);
		srResult.setAttIDs(12, 0);
		
		srResult.setVariables(13, new Integer(changeClass));
		srResult.setAttTypes(13, 0);
		srResult.setAttIDs(13, 0);

		srResult.setVariables(14, does_str);
		srResult.setAttTypes(14, 3);
		srResult.setAttIDs(14, 1004);

		srResult.setVariables(15, new Integer(commodity));
		srResult.setAttTypes(15, 2);
		srResult.setAttIDs(15, 12938);
		
		fillSingleRowTable(hContext, rowID, itemClsID, cmFlags, srResult);

		// m_objFlags keeps its earlier value, which is null on a first load, whenever fillMS
		// returns null.
		CMObjectFlags objFlags = fillMS(hContext, getCMObjectID(), cmFlags, 10, 1004, rowID); 
		if(objFlags != null) {
			m_objFlags = objFlags;
		}
		// take these attribute values from the site revision of the latest change
		if(m_latestChange != null && !m_latestChange.isNull()){
			BaseRow row = (BaseRow)getRow(rowID);
			IItemService item = IItemService.INSTANCE;
			CMObjectID id = new CMObjectID(itemClsID, rowID, itemSubclsID);
			CMObjectID changeID = m_latestChange;
			CMObjectID siteID = new CMObjectID(11760, 0);
			// Each cell replaces the value only when non-null. For example, if no site-revision
			// cell exists for 1002, the description loaded from the DAO in slot 5 stays.
			VOCell cell;
			
			attID = 12089;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
			attID = 1016;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
			attID = 1014;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
			attID = 1084;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
			
			attID = 1017;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
			attID = 1002;
			cell = item.getItemRowAttCellFromSiteRev(hContext, id,  attID, changeID, siteID);
			if (cell != null)
				row.setValueByAtt(attID, cell);
			
		}else{
			// Without a known latest change, attribute 1084 gets a list value built from 976
			// instead.
			BaseRow row = (BaseRow)getRow(rowID);
			row.setValueByAtt(1084, new VOCellListValue(976));
		}
	}

	protected BaseRow newRow(int rowID, int objID,
							 int objClass, int columns,
							 CMObjectFlags flags)
	{
		// BaseRow's constructor takes columns first, then rowID, objID, class and flags.
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}
	public boolean isRedLinable() {
		return false;
	}
	public int getTableID() {
		return 0;
	}
	public int[] getStdAtts() {
		return ITEM_TB_STDATTS;
	}
	public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID)
	{
		boolean result = false;

		switch(attID) {
			// Attributes 1014 to 1017 return true before any attribute-info lookup.
			case 1014:
			case 1015:
			case 1016:
			case 1017:
					return true;
		}
		CMAttInfo att = getAttInfo(hContext, attID);
		// Attributes with selected-revision or latest-revision behaviour are custom-loaded; all
		// others are decided by the base class.
		if (att.behaviourSelectedRevAtt() || att.behaviourLatestRevAtt())
		{
			result = true;
		}
		else {
			result = super.attCustomLoader(hContext, id, attID);			
		}
		return result;
	}
	public CMObjectID getLatestChange() {
		// Set by loadTable; null before the first load.
		return m_latestChange;
	}
	public CMObjectFlags getFlags() {
		return m_objFlags;
	}
	/**
	 * Holds the flags returned by fillMS, replaced only when that call returns non-null.
	 */
	private CMObjectFlags m_objFlags;
	private CMObjectID m_latestChange;
	private final static int[] ITEM_TB_STDATTS =
	{
		1001,
		1002,
		1015,
		1074,
		1075,
	};
	
}
