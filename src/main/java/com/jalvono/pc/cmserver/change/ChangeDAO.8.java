package com.jalvono.pc.cmserver.change;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.pc.cmserver.base.BaseRouteDAO;
import com.jalvono.pc.cmserver.base.SetupDAO;
import com.jalvono.pc.cmserver.query.WhereUsedQueryDAO;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ChangeDAO extends BaseRouteDAO {
	public static final transient ICMLogger LOG = CMLogFactory
			.getLogger(ChangeDAO.class.getName());
	
	public static transient boolean DEBUG = LOG.isDebugEnabled();
	
	private int revPriceLineCnt(int itemId, int changeId, int siteId, String revNumber) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		StringBuffer sql;
		// Site 0 counts the open price lines that belong to the given change, to no change, or to
		// any released change. Any other site counts only lines whose change released this exact
		// revision at that site.
		if (siteId == 0) {
			sql = new StringBuffer();
			sql.append("select count(*) from priceline where price = ? and change_out = 0 and ");
			sql.append("(change_in = 0 or change_in = ? ");
			sql.append("or exists (select 1 from change where id = change_in and release_date is not null))"); //Map align to rev where change has been released
		} else {
			sql = new StringBuffer();
			sql.append("select count(*) from priceline where price = ? and change_out = 0 and ");
			// Parameter order is fixed by the placeholders: price, change_in, the null test on the
			// revision, rev.item, the revision number twice, then site. A revision bound twice
			// lets a null revision match a null rev_number, which plain equality never does.
			sql.append("(change_in = ? or (change_in = 0 and ? is null) or exists "); 
			sql.append("(select 1 from rev where change = change_in ");
			sql.append("and item = ? "); 
			sql.append("and released = 1 and ");
			sql.append("((rev_number is null and ? is null) or (rev_number = ?)) ");
			sql.append("and site = ?))");
		}
		ResultSet rset = null;
		int count = 0;
		
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			if (siteId == 0) {
				ps.setInt(1, itemId);
				ps.setInt(2, changeId);
			} else {
				ps.setInt(1, itemId);
				ps.setInt(2, changeId);
				ps.setString(3, revNumber);
				ps.setInt(4, itemId);
				ps.setString(5, revNumber);
				ps.setString(6, revNumber);
				ps.setInt(7, siteId);
			}
			rset = ps.executeQuery();
			// count(*) always returns one row, so the count stays 0 only when no line matches.
			if(rset.next()) {
				count = rset.getInt(1);
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
		return count;
	}
	
	private void rebasePCORelease(int changeId, int changeClass)throws CMAppException{
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT A.ITEM, A.REV_NUMBER, A.RELEASE_TYPE, A.DESCRIPTION,");
		sql.append (AServerDate.DBGetDateFormat("A.RELEASE_DATE"));
		sql.append(" , A.SITE FROM REV A, PRICE B WHERE A.CHANGE = ? and A.ITEM = B.ID");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while(rset.next()){
				int nNextCol = 1;
				int itemId = rset.getInt(nNextCol++);
				String revNumber = rset.getString(nNextCol++);
				int releaseType = rset.getInt(nNextCol++);
				String description = rset.getString(nNextCol++);
				// The column index is not advanced after the date, so SITE is fetched by the query
				// but never read.
				String relDate = rset.getString(nNextCol);
				rebase_eco_rev(itemId, revNumber, releaseType, description, relDate, true);
				
				//get default revision no
				sql = new StringBuffer();
				// Pending price changes are realigned to the current default-site revision once
				// that revision has been rebased.
				sql.append("select rev_number from rev where item = ? and site = 0 and latest_flag = 1");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setInt(1,itemId);
				ResultSet rset1 = ps1.executeQuery();
				// With no latest default-site revision, the adjustment is skipped for this item.
				if (rset1.next()){
					String defaultRevNumber = rset1.getString(1);
					adjustPendingPCOFlags(itemId, defaultRevNumber, -1, 1);						
				}
				BaseSQLHelper.close(null, ps1, rset1);				
			}
		}catch(SQLException e){
			throw CMAppException.convertException(e);
		}finally{
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	/**
	 * Recomputes the flags of each pending price change revision on the item against the given
	 * revision. Every matched row is rewritten even when its flags do not change.
	 */
	private void adjustPendingPCOFlags(int itemId, String revNumber, int siteId, int option) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		try {
			conn = getConnection();
			// Only unreleased revisions on changes of the class bound below are adjusted.
			sql.append("SELECT A.ID, A.CHANGE, A.SITE, A.FLAGS FROM REV A, CHANGE B WHERE A.ITEM = ? and A.released = 0 and A.CHANGE = B.ID and B.CLASS = ?");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemId);
			// change class id of pending price changes
			ps.setInt(2, 10516);
			rs = ps.executeQuery();
			while( rs.next() ) {
				int revId = rs.getInt(1);
				int changeId = rs.getInt(2);
				int siteID = rs.getInt(3);
				CMObjectFlags revFlags = new CMObjectFlags(rs.getString(4));
				
				// filter out pending pcos which aren't in same release paths
				if (siteId != -1 && siteId != siteID) {
					continue;
				}				
				// A non-positive option leaves the flags as read and writes them back unchanged.
				if (option > 0) {
					//release pending pco
					int pricelineCount = revPriceLineCnt(itemId, changeId, siteID, revNumber);
					// This counts every line the change introduced, whether open or closed, so the
					// count can be nonzero when the count above is zero.
					int redPricelineCount = revRedPriceLineCnt(itemId, changeId);
					// Flag bit 0 records whether open price lines still apply to this revision at
					// its site. Bit 3 records whether the pending change itself has added any
					// lines. Both are recomputed on every call, so each bit is set or cleared
					// explicitly.
					if (pricelineCount > 0) {
						revFlags.set(0);
					} else {
						revFlags.clear(0);
					}
					if (redPricelineCount > 0) {
						revFlags.set(3);
					} else {
						revFlags.clear(3);
					}
				}
				//update other aspects.				
				sql = new StringBuffer();
				sql.append("update rev set flags = ? where id = ?");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setString(1, revFlags.toString());
				ps1.setInt(2, revId);
				ps1.executeUpdate();
				BaseSQLHelper.close(null, ps1);
			}
		} catch (SQLException sqlEx) {
			throw new CMAppException(sqlEx);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
	}
	
	private int revRedPriceLineCnt(int itemID, int changeID) throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int count = 0;
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from priceline where price = ? and change_in = ?");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, itemID);
			ps.setInt(2, changeID);
			rs = ps.executeQuery();
			if(rs.next()) {
				count = rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rs);
		}
		return count;
	}
	
	
	
	private void unreleasePriceChange(
			IClientContext context, 
			CMObjectID objID, 
			int cancelID,
			int newStatus,
			int stsType)throws CMAppException {
		int changeId = objID.getObjectID();
		int changeClass = objID.getObjClass();
		
		String releaseDate = null;		
		Connection conn = null;
		PreparedStatement ps = null;		
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer();
		sql.append("select release_date from change where id = ?");
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			if (rset.next()) {
				releaseDate = rset.getString(1);
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {			
			// The connection is left open here because the statements below reuse it. It is closed
			// only in the final finally block.
			BaseSQLHelper.close(null, ps, rset);
		}
		// A null release date means the change never released. In that case no price line was
		// closed by it and no revision was marked released, so every branch guarded on the date is
		// skipped.
		if (releaseDate != null) {
			//set price line change_out to 0
			sql = new StringBuffer();
			// This reopens the lines this change had closed on its items. Lines the change itself
			// introduced are excluded by the change_in test.
			sql.append("update priceline set change_out = 0, DATE_MODIFIED = ? ");
			sql.append("where price in (select item from rev where change = ?) ");
			sql.append("and change_in <> ? and change_out = ?");
			try {				
				ps = conn.prepareStatement(sql.toString());
				ps.setTimestamp(1, AServerDate.getTimeStamp());
				ps.setInt(2, changeId);
				ps.setInt(3, changeId);
				ps.setInt(4, changeId);
				ps.executeUpdate();				
			} catch (SQLException e) {
				throw CMAppException.convertException(e);
			} finally {				
				BaseSQLHelper.close(null, ps);
			}
		}
		SetupDAO setupDao = SetupDAO.getInstance();
		sql = new StringBuffer();
		sql.append("select a.id, a.item, a.site, a.rev_number from rev a, price b where a.change = ? and ");
		// Ordering by site handles the default site (0) first, before any other site rows for the
		// same change.
		sql.append("a.item = b.id order by a.site");
		try {
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while (rset.next()) {
				int revId = rset.getInt(1);
				int itemId = rset.getInt(2);
				int siteId = rset.getInt(3);				
				//rebase rev rec				
				
				if (releaseDate != null) { //unrelease ci, not pci.
					sql = new StringBuffer();
					// The revision goes back to pending and loses latest status before the latest
					// revision is looked up, so that lookup cannot return this revision.
					sql.append("update rev set released = 0, release_date = null, latest_flag = 0 where id = ?");
					PreparedStatement ps1 = conn.prepareStatement(sql.toString());
					ps1.setInt(1, revId);
					ps1.executeUpdate();
					BaseSQLHelper.close(null, ps1);					
					
					//get previous changeID and released status. It needs to be taken care of whether it's RD or Site
					int[] latestRev = getLatestRev(context, itemId);
					int prevRevID = latestRev[0];
					int prevChangeID = latestRev[1];
					int latestReleaseFlag = latestRev[2];					
					
					WhereUsedQueryDAO whereUsedQueryDao = WhereUsedQueryDAO.getInstance();
					//clear default site_change. This method call will clear 
					//this item object from price info of other objects' primary and what if
					whereUsedQueryDao.clearReleasedSitechange(context, itemId, changeId, siteId, 0);	
					
					if (siteId == 0) {
						//clear all default site_changes after unreleasing change including RD											
						whereUsedQueryDao.clearAllPriceDefault(context, itemId, changeId);
						
						// With no released revision left, the latest-released flag on the price
						// header is cleared and intro values are reset. Otherwise the previous
						// revision's changes become the defaults again.
						if (latestReleaseFlag == 0) {
							//update price header latest_released flag
							setupDao.updatePriceFlag(itemId, 8, 0);
							//set intro_rev to default, and intro_site to 0 if site is introduced by the pending eco
							whereUsedQueryDao.setIntrorevPriceDefault(context, itemId);
						} else {
							String lastRevNumber = null;
							sql = new StringBuffer();
							sql.append("select rev_number, release_type, description from rev where id = ?");
							ps1 = conn.prepareStatement(sql.toString());
							ps1.setInt(1, prevRevID);
							ResultSet rset1 = ps1.executeQuery();
							if(rset1.next()){
								lastRevNumber = rset1.getString(1);								
							}
							BaseSQLHelper.close(null, ps1, rset1);
							
							//set default site_change and latest_released flags for items
							sql = new StringBuffer();
							sql.append("SELECT CHANGE, SITE FROM REV where item = ? ");
							// Every site revision that shares the previous revision number is made
							// latest again. The null test matches a null revision number.
							sql.append("and ((rev_number is null and ? is null) or (rev_number = ?))");
							ps1 = conn.prepareStatement(sql.toString());
							ps1.setInt(1, itemId);
							ps1.setString(2, lastRevNumber);
							ps1.setString(3, lastRevNumber);
							ResultSet rset2 = ps1.executeQuery();
							while(rset2.next()){
								int lastChangeID = rset2.getInt(1);
								int lastChangeSite = rset2.getInt(2);
								// Default-site rows use the change id from the latest-revision
								// lookup rather than the row's own change id.
								if (lastChangeSite != 0) { //filter out Rd because of being taken care of already
									whereUsedQueryDao.setDefaultSitechange(context, itemId, lastChangeID, lastChangeSite, lastRevNumber);
									sql = new StringBuffer();
									sql.append("update rev set latest_flag = 1 where item = ? and change = ? and site = ?");
									PreparedStatement ps2 = conn.prepareStatement(sql.toString());
									ps2.setInt(1,itemId);
									ps2.setInt(2, lastChangeID);
									ps2.setInt(3, lastChangeSite);
									ps2.executeUpdate();
									BaseSQLHelper.close(null, ps2);
								} else {
									whereUsedQueryDao.setDefaultSitechange(context, itemId, prevChangeID, 0, lastRevNumber);
									sql = new StringBuffer();
									sql.append("update rev set latest_flag = 1 where item = ? and change = ? and site = 0");				
									PreparedStatement ps2 = conn.prepareStatement(sql.toString());
									ps2.setInt(1,itemId);
									ps2.setInt(2, prevChangeID);
									ps2.executeUpdate();
									BaseSQLHelper.close(null, ps2);
								}
							}
							BaseSQLHelper.close(null, ps1, rset2);
						}
						//set default_change in price header to be last default
						sql = new StringBuffer();
						// When no revision remains, prevChangeID is whatever the latest-revision
						// lookup returned.
						sql.append("update price set default_change = ? where id = ?");
						ps1 = conn.prepareStatement(sql.toString());
						ps1.setInt(1, prevChangeID);
						ps1.setInt(2, itemId);
						ps1.executeUpdate();
						BaseSQLHelper.close(null, ps1);							
					}
					
					if (releaseDate != null) {
						setupDao.updateItemFlag(itemId, 3, 1);
					}					
				}
				if (releaseDate != null) {
					setupDao.updateChangeFlag(changeId, 2, 0);
				}
			}
			BaseSQLHelper.close(null, ps, rset);
			//set status, status type and release date
			sql = new StringBuffer();
			// The change header is reset only after every revision is processed. Its release date
			// is cleared whether or not it was set.
			sql.append("update change set status = ?, statusType = ?, release_date = null where id = ?");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, newStatus);
			ps.setInt(2, stsType);
			ps.setInt(3, changeId);				
			ps.executeUpdate();
			
			// Runs after the revisions are unreleased, so the rebase picks the last still-released
			// revision.
			rebase_pco_unrelease(changeId, changeClass);
			
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {			
			BaseSQLHelper.close(conn, ps, rset);
		}
	}

	
	private void rebase_pco_unrelease(int changeId,
									int changeClass )throws CMAppException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rset = null;	
		try {
			conn = getConnection();
			
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT A.ITEM, A.SITE FROM REV A, PRICE B WHERE A.CHANGE = ? and A.ITEM = B.ID");
			ps = conn.prepareStatement(sql.toString());
			ps.setInt(1, changeId);
			rset = ps.executeQuery();
			while(rset.next()){
				int itemId = rset.getInt(1);
				//whether site or RD, get the last released revision
				String[] result = (String[])get_latest_released_rev(itemId);
				String revNumber = result[0];
				// The release type is parsed from text, so a non-numeric value raises
				// NumberFormatException.
				int reltype = Integer.parseInt(result[1]);
				String descript = result[2];
				String relDate = result[3];
				rebase_eco_rev(itemId,revNumber, reltype, descript, relDate,false);
				
				String defaultRevNumber = null;
				int defaultFlag = 0;
				
				sql = new StringBuffer();
				// The count guards against a missing default-site latest revision. In that case a
				// null revision number is passed on, and site 0 price lines then count only when
				// they belong to no change or to a released change.
				sql.append("SELECT count(*) from rev where item = ? and site = 0 and latest_flag = 1");
				PreparedStatement ps1 = conn.prepareStatement(sql.toString());
				ps1.setInt(1, itemId);
				ResultSet rset1 = ps1.executeQuery();
				if(rset1.next()) {
					defaultFlag = rset1.getInt(1);
				}
				BaseSQLHelper.close(null, ps1 ,rset1);
				if (defaultFlag > 0) {
					sql = new StringBuffer();
					sql.append("select rev_number from rev where item = ? and site = 0 and latest_flag = 1");
					ps1 = conn.prepareStatement(sql.toString());
					ps1.setInt(1,itemId);
					rset1 = ps1.executeQuery();
					if (rset1.next()){
						defaultRevNumber = rset1.getString(1);
					}
					BaseSQLHelper.close(null, ps1, rset1);
				}
				adjustPendingPCOFlags(itemId, defaultRevNumber, -1, 1);							
			}
		} catch (SQLException e) {
			throw CMAppException.convertException(e);
		} finally {
			BaseSQLHelper.close(conn, ps, rset);
		}
	}
	
	public void adjustLatestSubstance_release(int change_id) throws CMAppException {
		LicenseKeyServer keySrv = LicenseKeyServer.getInstance();
		// Without the license this does nothing.
		if (!keySrv.isPGCLicensed()) {
			return;
		}
		PreparedStatement ps = null;
		PreparedStatement ps1 = null;
		Connection conn = null;
		ResultSet rset = null;
		StringBuffer sql0 = new StringBuffer();
		// The order matters: the latest marks on the declaration maps and the substance maps of
		// every default-site item in the change are cleared first. Only then is latest set on the
		// declarations this change activates. The substance step last depends on those new
		// declaration marks.
		sql0.append("UPDATE SUBSTANCE_MAP SET LATEST = 0 ");
		sql0.append("where EXISTS ").append("(select 1 from rev where rev.item = substance_map.object_id ")
			 .append("and rev.change = ? and rev.site = 0) and SUBSTANCE_MAP.latest = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql0.toString());
		}

		StringBuffer sql1 = new StringBuffer();
		sql1.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 0 ")
			 .append("WHERE EXISTS ")
			 .append("(SELECT 1 FROM REV WHERE REV.ITEM = MATERIAL_DECLARATION_MAP.OBJECT_ID ")
			 .append("AND REV.CHANGE = ? AND REV.SITE= 0) AND MATERIAL_DECLARATION_MAP.LATEST = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql1.toString());
		}
		
		StringBuffer sql2 = new StringBuffer();
		sql2.append("UPDATE MATERIAL_DECLARATION_MAP SET LATEST = 1 ")
			 .append("WHERE EXISTS ")
			 .append("(SELECT 1 FROM REV WHERE REV.ITEM = MATERIAL_DECLARATION_MAP.OBJECT_ID ")
			 .append("AND REV.CHANGE = ? AND REV.SITE= 0) ")
			 .append("AND MATERIAL_DECLARATION_MAP.OBJECT_CHANGE = ? AND MATERIAL_DECLARATION_MAP.ACTIVE = 1");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql2.toString());
		}

		StringBuffer sql3 = new StringBuffer();
		sql3.append("SELECT ITEM FROM REV WHERE CHANGE = ? AND SITE = 0");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql3.toString());
		}

		StringBuffer sql4 = new StringBuffer();
		// A substance row becomes latest only when its composition belongs to a declaration
		// already marked latest for the same item.
		sql4.append("UPDATE SUBSTANCE_MAP SET LATEST = 1 ")
			 .append("WHERE SUBSTANCE_MAP.OBJECT_ID = ?")
			 .append(" AND SUBSTANCE_MAP.OBJECT_CHANGE = ? ")
			 .append(" AND EXISTS ")
			 .append("(SELECT 1 FROM MATERIAL_DECLARATION_MAP ")
			 .append("WHERE MATERIAL_DECLARATION_MAP.ID = SUBSTANCE_MAP.COMPOSITION_ID ")
			 .append("AND MATERIAL_DECLARATION_MAP.OBJECT_ID = ? AND MATERIAL_DECLARATION_MAP.LATEST = 1)");
		if (DEBUG) {
			LOG.debug("SQL statement===" + sql4.toString());
		}
		try {
			conn = getConnection();
			ps = conn.prepareStatement(sql0.toString());
			ps.setInt(1, change_id);
			ps.executeUpdate();
			ps.close();
 
			ps = conn.prepareStatement(sql1.toString());
			ps.setInt(1, change_id);
			ps.executeUpdate();
			ps.close();
           
			ps = conn.prepareStatement(sql2.toString());
			ps.setInt(1, change_id);
			ps.setInt(2, change_id);
			ps.executeUpdate();
			ps.close();

			ps = conn.prepareStatement(sql3.toString());
			ps.setInt(1, change_id);
			rset = ps.executeQuery();
			ps1 = conn.prepareStatement(sql4.toString());
			int ctr = 0;
			while (rset.next()) {
				int itemId = rset.getInt(1);
				ps1.setInt(1, itemId);
				ps1.setInt(2, change_id);
				ps1.setInt(3, itemId);		
				ps1.addBatch();
				ctr++;
				// Statements are sent in groups of up to 200. The block after the loop flushes any
				// remainder, and it sends nothing when the change has no default-site revisions.
				if(isReachMaxBatchSize(ctr, 200)) {
					ps1.executeBatch();
					ps1.clearBatch();
					ctr = 0;
				}
			}
			if (ctr > 0) {
				ps1.executeBatch();
				ps1.clearBatch();
				ctr = 0;
			}
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			releaseResources(null, ps1, null);
			releaseResources(conn, ps, rset);
		}
	}
}
