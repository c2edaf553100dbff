package com.jalvono.pc.cmserver.change;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.ParaUpdateFlag;
import com.jalvono.pc.cmserver.base.RedlineAttributeUtil;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.event.CMFTSSyncEvent;
import com.jalvono.pc.cmserver.item.IItemService;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.pc.cmserver.request.ReleaseChangePara;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.rollup2.common.DiffRollupEvent;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Data access for changes: releasing and unreleasing changes and their affected items,
 * with the revision, BOM, AML, description and site-change updates that go with them.
 */
public class ChangeDAO extends BaseRouteDAO {
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(ChangeDAO.class.getName());
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	private void releaseChange(IClientContext hContext, CMObjectID objID, String releaseDate, int relStatus, int stsType, CMWarning warning) throws CMAppException{
		int changeID = objID.getObjectID();
		int objClass = objID.getObjClass();
		// Class 10516 is handed off entirely to the price-change release and none of the item, BOM
		// or AML steps below run for it.
		if (objClass == 10516) {
			releasePriceChange(hContext, objID, releaseDate, relStatus, stsType);
			return;
		}
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		List aiList = new ArrayList();
		List<CMObjectID> aiListObjIDs = new ArrayList<CMObjectID>();
		List<CMObjectID> aiListObjIDsForChgCtl = new ArrayList<CMObjectID>();	
		
		StringBuffer sql = new StringBuffer();	
		
		String flagval = "0";
		
		if(objClass == 11907){
			// For class 11907 every REV row of the change is read, site rows included; other
			// classes read only the default-site rows (SITE = 0).
			sql.append("SELECT REV.ITEM, ITEM.CLASS, substr(REV.flags,19,1) FROM REV INNER JOIN ITEM ON REV.ITEM = ITEM.ID WHERE REV.CHANGE = ?");	
		} else {
			sql.append("SELECT REV.ITEM, ITEM.CLASS, substr(REV.flags,19,1) FROM REV INNER JOIN ITEM ON REV.ITEM = ITEM.ID WHERE CHANGE = ? AND SITE = 0");	
		}
		if(DEBUG){
			LOG.debug("SQL == " + sql.toString());
		}
		try{
			con = getConnection();
			ps = con.prepareStatement(sql.toString());
			ps.setInt(1, changeID);
			rs = ps.executeQuery();
			while(rs.next()) {
				// aiList and aiListObjIDs get one entry per row, so an item that appears on
				// several rows is listed more than once; only rows whose flag character is 1 also
				// go into aiListObjIDsForChgCtl.
				aiList.add(new Integer(rs.getInt(1)));	
				aiListObjIDs.add(new CMObjectID(rs.getInt(2), rs.getInt(1)));
				flagval = rs.getString(3);
				// The third column is the single character at position 19 of REV.FLAGS, so it must
				// parse as an integer; a null or non-digit value makes parseInt throw and aborts
				// the release before anything is written.
				if (Integer.parseInt(flagval) == 1) {
					aiListObjIDsForChgCtl.add(new CMObjectID(rs.getInt(2), rs.getInt(1)));
				}
			}
		}catch(SQLException e){
			throw new CMAppException(e);
		}finally {
			releaseResources(con, ps, rs);
		}	
		
		//update incorporate date for MCO release
		if (objClass == 1450) {
			handleIncorpDateUpdateForMCORelease(objID, aiList);
		}
		
		// Redline processing runs before super.releaseChange, so it still sees the change in its
		// pre-release state; it is skipped when no affected row carries the flag.
		if((objClass == 6000 || objClass == 1450) && !aiListObjIDsForChgCtl.isEmpty()) {
			RedlineAttributeUtil.getInstance().processReleaseChange(hContext, objID, aiListObjIDsForChgCtl, releaseDate, warning);
		}
		
		//release change
		super.releaseChange(hContext, objID, releaseDate, relStatus, stsType);	
		
		// update bom table
		if (objClass == 6000 || objClass == 11907) {
			doUpdateBOMTableForRelease(objID, aiList);
		}
		
		// update aml table
		if (objClass == 6000 || objClass == 1450 || objClass == 11907) {
			doUpdateAMLTableForRelease(objID, aiList);
		}
		
		// update rev table
		Map reqMaps = populateRequestAffectedItemsRelease(objID);		
		doUpdateRevTableForRelease(objID, releaseDate, reqMaps);
		
		// maturity status and default
		handleItemsFlagNDefaultChangeForRelease(objID, stsType, reqMaps);
		
		//apply description changes for release
		if (objClass == 6000) {
			handleItemsDescriptionForRelease(hContext, objID, reqMaps);	
			handlePFDescriptionForRelease(hContext, aiListObjIDs, objID);
		}
		
		//whereused
		if(objClass == 6000 || objClass == 1450 || objClass == 2000002575 || objClass == 11907){
			WhereUsedQueryDAO.getInstance().adjustActiveDummy(hContext, changeID);
			
			//update active rev/rel
			if(objClass == 6000 || objClass == 1450){			
				rebase_eco_rev(reqMaps.values(), releaseDate, true);
			}			
			if(objClass == 6000){
				rebase_revbased_atts(reqMaps.values(), objID, true);		
			}
		}
		
		// whereused for the affected item sites
		if(objClass == 6000 || objClass == 1450 || objClass == 2000002575 || objClass == 11907){
			IChangeService.INSTANCE.handleReleaseUnreleaseAISites(hContext, objID, true);
		}
		
		TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
		// A diff-rollup event is registered per affected item, duplicates included, and only for
		// classes 6000 and 1450.
		if(objClass == 6000 || objClass == 1450){
			adjustLatestSubstance_release(changeID);
			
			for(int i=0; i<aiListObjIDs.size(); i++) {	
				DiffRollupEvent rollupEvent = new DiffRollupEvent(aiListObjIDs.get(i), objID);
				rollupEvent.registerDiffRollupEvent(tInfo);
			}
		}
		
		
		if (objClass == 6000) {
			rebase_revbased_MCOattachmentflags(hContext, aiList, objID);		
		}
		
		
		//sync to FTS 
		tInfo.registerEvent(new CMFTSSyncEvent(objID));
		
	}


	/**
	 * Sets latest_flag = 1 for each listed rev id, sending the batch every 200 rows; with 450
	 * entries that is batches of 200, 200 and 50. A null or empty list returns true without
	 * opening a connection; a SQL failure is rethrown as CMAppException.
	 */
	private boolean doUpdRevLatestFlagForRevID(ArrayList updRevList) throws CMAppException{
		if(updRevList == null || updRevList.size() == 0){
			return true;
		}else{
			Connection con = null;
			PreparedStatement ps = null;
			String sql = "update rev set latest_flag = 1 where id = ?";
			try{
				con = this.getConnection();
				ps = con.prepareStatement(sql);
				int count = 0;
				for(int i = 0; i < updRevList.size(); i++){
					ParaUpdRevOldRev paraUpdRev = (ParaUpdRevOldRev)updRevList.get(i);
					ps.setInt(1, paraUpdRev.getRevID());
					ps.addBatch();
					count++;
					if(count >= 200){
						ps.executeBatch();
						ps.clearBatch();
						count = 0;
					}
				}
				if(count > 0){
					ps.executeBatch();
				}
			}catch(SQLException e){
				throw new CMAppException(e);
			}finally{
				releaseResources(con, ps, null);
			}
			return true;
		}
	}

	@Override
	protected void unreleaseChange(List<ReleaseChangePara> paraList) throws CMAppException {
		if (paraList == null || paraList.size() == 0) {
			return;
		}
		for (ReleaseChangePara para : paraList) {
			unreleaseChange(para.getCtx(), para.getObjID(), para.getCancelID(), para.getRelStatus(), para.getStsType(), para.getWarning());
		}
	}

	private void unreleaseChange(IClientContext hContext, CMObjectID objID, int cancelID, int newStatus, int stsType, CMWarning warning) throws CMAppException{
		if (objID.getObjClass() == 10516) {
			unreleasePriceChange(hContext, objID, cancelID, newStatus, stsType);
			return;
		}
		int currentChange = objID.getObjectID();
		int changeClass =  objID.getObjClass();
		String releaseDate_Str = null;
		
		int itemID;
		int prevStatus = -1;
		int siteID;
		int releaseFlag = 0; //0 = not released, 1 = released.			
		int LatestSite_REVID;
		int prevChangeID;
		
		//util classes.
		IItemService itemSvc = IItemService.INSTANCE;
		
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		PreparedStatement ps4 = null;
		ResultSet rset4 = null;
		
		try{
			con = getConnection();
			
			IBaseServerTable cpTable = getTable(hContext, objID, getIDByMapID(0));
			// A null release date marks the change as never released: the BOM and AML change_out
			// resets and all per-row revision handling are skipped.
			releaseDate_Str = cpTable.getCellValueByAtt(getIDByMapID(7), 0).getValueString();

			if(releaseDate_Str != null && (changeClass == 6000 || changeClass == 11907)){

				StringBuffer sql = new StringBuffer();
				// Clears change_out only on rows this change closed out (change_out = current) and
				// did not itself add (change_in != current).
				sql.append("update bom set change_out = 0 where item in (select item from rev where change = ?) and change_in != ? and change_out = ?");
				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, currentChange);
				ps.setInt(2, currentChange);
				ps.setInt(3, currentChange);
				ps.executeUpdate();
				ps.close();
			}
			
			if(releaseDate_Str != null && (changeClass == 1450 || changeClass == 6000 || changeClass == 11907)){
				StringBuffer sql = new StringBuffer();
				sql.append("update manu_by set change_out = 0 where agile_part in (select item from rev where change = ?) and change_in != ? and change_out = ?");
				ps = con.prepareStatement(sql.toString());
				ps.setInt(1, currentChange);
				ps.setInt(2, currentChange);
				ps.setInt(3, currentChange);
				ps.executeUpdate();
				ps.close();
			}
			
			//paras for update/batch update
			ArrayList clearReleasedSitechangeList = new ArrayList();
			ArrayList updateItemFlagParaList = new ArrayList();	
			ArrayList resetIntrorevList = new ArrayList();
			ArrayList updRevLatestFlagList = new ArrayList();
			ArrayList resetSiteChangeList = new ArrayList();
			ArrayList updItemDefaultChangeList = new ArrayList();
			
			ArrayList updItemLatestReleasedECO = new ArrayList();
			ArrayList updItemDescriptionList = new ArrayList();
			// Runs before the per-row loop and before super.unreleaseChange, using the same
			// release-date test.
			updRevForUnRelease(hContext, objID, releaseDate_Str);
			
			List<CMObjectID> aiListObjIDsForChgCtl = new ArrayList<CMObjectID>();
			List<CMObjectID> aiObjIDsForDiffRollup = new ArrayList<CMObjectID>();			
			IBaseServerTable AITable = getTable(hContext, objID, 1);			
			int rowCnt = AITable.getRowCtr();
			for(int i=0; i<rowCnt; i++){				
				IBaseRow row = AITable.getRowByIndex(i);
				row.getID();
				itemID = row.getObjID();
				siteID = row.getSiteID();
				CMObjectFlags flags = row.getFlags();				
				// Only default-site rows (site 0) feed the redline and diff-rollup lists.
				if (siteID == 0) {
					if (flags.get(18)) {
						aiListObjIDsForChgCtl.add(new CMObjectID(row.getObjClass(), itemID));
					}
					aiObjIDsForDiffRollup.add(new CMObjectID(row.getObjClass(), itemID));
				}				
				//Deal with site rev_number
				VOCell revNumberCell = AITable.getCellValueByAtt(1056, i);
				String revNumber = revNumberCell == null ? null : revNumberCell.getValueString();
				if(releaseDate_Str != null){
					String lastRevNumber = " ";
					if(changeClass == 6000){										
						int[] getLatestECORevArray = getLatestECORev(hContext, itemID);	
						int prevECOID = getLatestECORevArray[1];
						int[] getLatestRevArray = getLatestRev(hContext, itemID);
						int prevRevID = getLatestRevArray[0];
			
						prevChangeID = getLatestRevArray[1];
						releaseFlag = getLatestRevArray[2];
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,releaseFlag));						
						
						// releaseFlag 0 means no earlier released revision exists, so the
						// introductory revision is reset; otherwise the latest site revision
						// matching the previous rev number becomes latest again.
						if(releaseFlag == 0){
							if(siteID == 0){
								updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 8, 0));							
								resetIntrorevList.add(new ParaUpdRev(itemID));							
							}	
						}
						else{
							StringBuffer sql = new StringBuffer();
							sql.append("select rev_number from rev where id = "+prevRevID);
							PreparedStatement ps2 = con.prepareStatement(sql.toString());									
							ResultSet rset2 = ps2.executeQuery();
							if(rset2.next()){
								lastRevNumber = rset2.getString(1);
							}
							rset2.close();
							ps2.close();
											
							LatestSite_REVID = get_latest_site_change(itemID,lastRevNumber,siteID);
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, lastRevNumber));
						}		
						
						//Deal with default_change and substance for the default (if site=0).							
						if(siteID == 0){						
							updItemDefaultChangeList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));						
							updItemLatestReleasedECO.add(new ParaUpdRev(itemID, 0, 0, prevECOID));							
							updItemDescriptionList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));
							itemSvc.unReleaseChgSubstance(hContext, itemID, currentChange, prevChangeID);	
						}
					}else if(changeClass == 1450){										
						int[] getLatestRevArray = getLatestRev(hContext, itemID);
						int prevRevID = getLatestRevArray[0];
			
						prevChangeID = getLatestRevArray[1];					
						releaseFlag = getLatestRevArray[2];
	
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,releaseFlag));	
						
						if(releaseFlag == 0){
							// Unlike class 6000, class 1450 sets this item flag for every site
							// row, not only site 0.
							updateItemFlagParaList.add(new ParaUpdateFlag(itemID, 8, 0));									
							if(siteID ==0) {
								resetIntrorevList.add(new ParaUpdRev(itemID));
								itemSvc.unReleaseChgSubstance(hContext, itemID, currentChange, prevChangeID);
							}
						}
						else{
							LatestSite_REVID = get_latest_site_change(itemID,revNumber,siteID);						
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, revNumber));
						}	
						//Deal with default_change for the default (if site=0).							
						if(siteID == 0){						
							updItemDefaultChangeList.add(new ParaUpdRev(itemID, 0, 0, prevChangeID));						
						}
					}else if(changeClass == 11907){
						StringBuffer sql = new StringBuffer();
						sql.append("select rev_number from rev where item = "+itemID+" and latest_flag = 1 and site = 0 and rev_number is not null");								
						ps4 = con.prepareStatement(sql.toString());									
						rset4 = ps4.executeQuery();
						if(rset4.next()){
							lastRevNumber = rset4.getString(1);
						}else{
							// With no latest site-0 revision found the text is empty, so it only
							// matches a row whose rev number is also empty.
							lastRevNumber = "";
						}					
						
						//clear released site.
						clearReleasedSitechangeList.add(new ParaForClearReleasedSite(itemID,siteID,currentChange,1));
						LatestSite_REVID = get_latest_site_change(itemID,revNumber,siteID);						
						// Null-aware comparison: site revision state is restored only when the
						// row's rev number equals the item's current latest default-site rev
						// number.
						if(revNumber == null ? lastRevNumber == null : revNumber.equals(lastRevNumber)){	
							updRevLatestFlagList.add(new ParaUpdRevOldRev(0, LatestSite_REVID));							
							resetSiteChangeList.add(new ParaUpdRevOldRev(itemID, siteID, LatestSite_REVID, revNumber));
						}
						
					}
				}
				
				//maturity status
				if(releaseDate_Str == null && prevStatus != cancelID){
					continue;
				}
				setUpdateItemFlagPara(hContext, updateItemFlagParaList, changeClass, itemID);				
			}
			// The status change is applied first; the collected list updates then run in this
			// order, with intro and site resets before the default change, latest released ECO and
			// description updates.
			super.unreleaseChange(hContext, objID, cancelID, newStatus, stsType);			
			doClearReleasedSitechange(hContext,clearReleasedSitechangeList);
			setupDAO.updateFlag(updateItemFlagParaList, "item");
			doResetIntrorev(hContext, resetIntrorevList);		
			doUpdRevLatestFlagForRevID(updRevLatestFlagList);		
			doResetSiteChange(hContext, resetSiteChangeList);
			
			doUpdItemDefaultChange(updItemDefaultChangeList);
			doUpdItemLatestReleasedECO(updItemLatestReleasedECO);
			doUpdItemDescription(hContext, updItemDescriptionList);
			
			// rebase emco.			
			if(changeClass == 6000 || changeClass == 1450 || changeClass == 11907){
				WhereUsedQueryDAO.getInstance().adjustActiveDummy(hContext,currentChange);
				
				rebase_emco_unrelease(currentChange, changeClass);
				
				
				// Status type 5 skips the affected-item site handling.
				if ( stsType != 5){					
					IChangeService.INSTANCE.handleReleaseUnreleaseAISites(hContext, objID, false);
				}
			}
			

			// rebase revise eco.			
			if(changeClass == 6000){									
				Map aiRequestMap = populateRequestAffectedItemsRelease(objID);
				rebase_revbased_atts(aiRequestMap.values(), objID,false);						
			}
			
			
			if(changeClass == 6000 || changeClass == 1450){	
				if(!aiListObjIDsForChgCtl.isEmpty()) {
					RedlineAttributeUtil.getInstance().processUnreleaseChange(hContext, objID, aiListObjIDsForChgCtl, warning);
					RedlineAttributeUtil.getInstance().processUnreleaseChangePostProcess(hContext, objID, aiListObjIDsForChgCtl);
				}				
				TransactionInfo tInfo = (TransactionInfo)hContext.getTransactionInfo();
				for(int i=0; i<aiObjIDsForDiffRollup.size(); i++) {	
					DiffRollupEvent rollupEvent = new DiffRollupEvent(aiObjIDsForDiffRollup.get(i), null);
					rollupEvent.registerDiffRollupEvent(tInfo);
				}
			}			
			
			if(changeClass == 7000 || changeClass == 11000 || changeClass == 8000){								
				rebase_ecrdevss_unrelease(currentChange, changeClass);			
			}
			
			if(changeClass == 6000 || changeClass == 1450){
				List aiList = new ArrayList();
				StringBuffer sql = new StringBuffer();	
				sql.append("SELECT ITEM FROM REV WHERE CHANGE = ? AND SITE = 0");									
				if(DEBUG){
					LOG.debug("SQL == " + sql.toString());
				}
				
				// A new connection is taken here and replaces the one held in con; only the last
				// one is passed to releaseResources in finally.
				con = getConnection();
				PreparedStatement ps2 = con.prepareStatement(sql.toString());
				ps2.setInt(1, objID.getObjectID());
				ResultSet rset2 = ps2.executeQuery();
				while(rset2.next()) {
					aiList.add(new Integer(rset2.getInt(1)));
				}
				rset2.close();
				ps2.close();
				rebase_revbased_MCOattachmentflags(hContext, aiList, objID);		
			}
		}catch(SQLException sqlExp){
			throw new CMAppException(sqlExp);
		}finally {
			// ps4 holds only the statement from the last 11907 row; each earlier one is replaced
			// without being closed.
			releaseResources(null, ps4, rset4);
			releaseResources(con, ps, rset);
		}
	}

	/**
	 * Queues every affected row's revision for the unrelease update when the change had a release
	 * date; with no date the list stays empty.
	 */
	private void updRevForUnRelease(IClientContext hContext, CMObjectID objID, String releaseDate_Str) throws CMAppException {
		ArrayList updRevList = new ArrayList();
		IBaseServerTable AITable = getTable(hContext, objID, 1);			
		int rowCnt = AITable.getRowCtr();
		for(int i=0; i<rowCnt; i++){				
			IBaseRow row = AITable.getRowByIndex(i);
			int revID = row.getID();				
			VOCell revNumberCell = AITable.getCellValueByAtt(1056, i);
			String revNumber = revNumberCell == null ? null : revNumberCell.getValueString();
			//still use released here.
			if (releaseDate_Str != null) {
				updRevList.add(new ParaUpdRev(revID));
			}	
		}
		doUpdRevForUnRelease(updRevList);		
	}
	
	private void doClearReleasedSitechange(IClientContext hContext,ArrayList paraList) throws CMAppException{	
		WhereUsedQueryDAO.getInstance().clearReleasedSitechange(hContext, paraList);
		return;
	}
	/**
	 * The clear steps run before the set steps so that no stale active or default marker is left
	 * alongside the reset introductory revision.
	 */
	private void doResetIntrorev(IClientContext hContext, ArrayList paraList) throws CMAppException{
		if(paraList == null || paraList.size() == 0){
			return;
		}
		WhereUsedQueryDAO whereUsedQueryDAO = WhereUsedQueryDAO.getInstance();
		whereUsedQueryDAO.clearActiveAll(hContext, paraList);
		whereUsedQueryDAO.clearAllDefault(hContext, paraList);
		whereUsedQueryDAO.setIntrorevDefault(hContext, paraList);
		whereUsedQueryDAO.setActiveItrorev(hContext, paraList);
	}
	/**
	 * Defaults and active markers for the site are cleared before the selected site revision is
	 * set as default and active.
	 */
	private void doResetSiteChange(IClientContext hContext, ArrayList paraList) throws CMAppException{
		if(paraList == null || paraList.size() == 0){
			return;
		}
		WhereUsedQueryDAO whereUsedQueryDAO = WhereUsedQueryDAO.getInstance();
		whereUsedQueryDAO.clearSiteDefault(hContext, paraList);
		whereUsedQueryDAO.clearActiveSite(hContext, paraList);
		whereUsedQueryDAO.setDefaultSitechange(hContext, paraList);
		whereUsedQueryDAO.setActiveSitechange(hContext, paraList);
	}
}
