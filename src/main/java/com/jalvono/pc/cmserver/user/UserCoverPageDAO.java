/*
 * Loads and saves one user's profile cover page, working from a single shared instance that holds
 * no per-request state. loadTable reads the user's VOUserInfo and replaces its sites with rows
 * from table 6. It then flattens the profile into a 50-slot FetchSingleRowResult and fills the
 * single-row table and its multi-select attributes. updateSaveRow turns the request's dirty
 * attributes into one dynamic UPDATE on AGILEUSER and first validates licenses, roles, enablement,
 * sites and ship-tos, some of which write through UserDAO on the way. After the UPDATE it reorders
 * home-folder tabs, stores assignments and saves multi-select values. insertSaveAsRow inserts a
 * minimal user row and replicates the source user into it.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.base.UserContext;
import com.jalvono.pc.cmserver.base.UserLicenseMgr;
import com.jalvono.pc.cmserver.folder.IFolderService;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.pc.cmserver.supplier.ISupplierService;
import com.jalvono.pc.cmserver.usergroup.UserGroupDAO;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.program.helper.TeamHelper;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.IntIterator;
import com.jalvono.util.VOHomeFolder;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.CMDebugException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.AgileUtil;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * UserCoverPageDAO
 */
public class UserCoverPageDAO extends BaseCoverPageDAO  {

	/**
	 * Created eagerly when the class loads, so every caller of getInstance shares this one object.
	 */
	private static UserCoverPageDAO m_instance = new UserCoverPageDAO();
	

	public static UserCoverPageDAO getInstance()  {
		return m_instance;
	}

	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.CacheTableDAO#getTableID()
	 */
	public int getTableID() {
		// Used both by createVOTable and, at the end of updateSaveRow, to find the service table
		// whose paged lists are invalidated.
		return 0;
	}
	

	public BaseCacheVOTable createVOTable() {
		// The cast holds only while VOTableUserCoverPage is a BaseCacheVOTable; loadTable relies
		// on casting the result back to VOTableUserCoverPage.
		return (BaseCacheVOTable) new VOTableUserCoverPage(getTableID());
	}

	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.SingleRowTableDAO#newRow(int, int, int, int, com.jalvono.util.CMObjectFlags)
	 */
	protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags)  {
		// Rows are plain BaseRow instances with no user-specific row type; the column count comes
		// from the caller.
		return new BaseRow(columns, rowID, objID, objClass, flags);
	}

	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.CacheTableDAO#loadTable(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID)
	 */
	public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException {
		
		// The same object ID keys the user profile lookup, the site table, the first value slot
		// and the attribute 8835 slot below.
		int objID = objectID.getObjectID();
		VOTableUserCoverPage table = (VOTableUserCoverPage) createVOTable();

		// The index is reused twice: first for the site rows, then reset to 0 to count value slots
		// in srResult.
		int i = 0;

		// Construct the user profile before we fill it into the coverpage.
		VOUserInfo userInfo = IUserService.INSTANCE.getUserInfo(objID);
		// The profile object is handed to the table before its sites are replaced at 113, so the
		// table sees the site list taken from table 6.
		table.setUserProfile(userInfo);

		// Save the site values into the user profile
		IBaseServerTable siteTable = getTable(hContext, objectID, 6);
		// With zero site rows the array is empty rather than null, so convertMS at 146 yields an
		// empty string, not null.
		int count = siteTable.getRowCtr();
		IDName[] siteArray = new IDName[count];
		for (i = 0; i < count; i++) {
			IBaseRow row = siteTable.getRowByIndex(i);
			int siteID = row.getObjID();
			String siteName = row.getValue(0);
			// Each site row gives its object ID and the text in column 0; the class passed is
			// 11760, the same code used when querying user sites in fetchUserSites.
			siteArray[i] = new IDName(siteID, siteName, 0, 11760);
		} // for

		// Overwrites whatever sites getUserInfo returned, so slot 146 encodes the table-6 sites.
		userInfo.setSites(siteArray);
		//Construct FetchSingleRowResult with data from userInfo object
		FetchSingleRowResult srResult = new FetchSingleRowResult(50);
        // Slots 0 to 2 hold the object ID and two fixed class codes with type and attribute left
        // 0; every later slot pairs a value with a type code and an attribute ID.
        i = 0 ;
        // In this list strings go with type code 1, Integer values with 2, convertMS strings with
        // 3, the object ID with 4 and money cells with 6.
        srResult.setValues(i++, new Integer(objID), 0, 0);
        srResult.setValues(i++, new Integer(11605), 0, 0);
        srResult.setValues(i++, new Integer(11610), 0, 0);
        srResult.setValues(i++, userInfo.getLoginID(), 1, 11617);
        // Booleans and enumerations are passed as boxed Integers; isUseLoginPwd at 142 goes
        // through convertInt, so true becomes 1 and false 0.
        srResult.setValues(i++, new Integer(userInfo.getEnabledFlag()), 2, 12643);
        srResult.setValues(i++, userInfo.getFirstName(), 1, 11614);
        srResult.setValues(i++, userInfo.getMiddleName(), 1, 11615);
        srResult.setValues(i++, userInfo.getLastName(), 1, 11616);
        srResult.setValues(i++, userInfo.getTitle(), 1, 12235);
        srResult.setValues(i++, userInfo.getAddress(), 1, 11625);
        srResult.setValues(i++, userInfo.getCity(), 1, 11626);
        srResult.setValues(i++, new Integer(userInfo.getCountryIndex()), 2, 11627);
        srResult.setValues(i++, new Integer(userInfo.getStateIndex()), 2, 11628);
        srResult.setValues(i++, userInfo.getZipCode(), 1, 11629);
        srResult.setValues(i++, userInfo.getWorkPhone(), 1, 11619);
        srResult.setValues(i++, userInfo.getHomePhone(), 1, 11620);
        srResult.setValues(i++, userInfo.getMobilePhone(), 1, 11621);
        srResult.setValues(i++, userInfo.getFax(), 1, 11622);
        srResult.setValues(i++, userInfo.getPager(), 1, 11623);
        srResult.setValues(i++, userInfo.getMailID(), 1, 11624);
        srResult.setValues(i++, userInfo.getSecondEmail(), 1, 12350);
        // Multi-select values are encoded by convertMS; for roles with IDs 4 and 9 the cell
        // becomes ",4,9,", and a null array gives a null cell.
        srResult.setValues(i++, convertMS(userInfo.getRoles()), 3, 11640);
        srResult.setValues(i++, userInfo.getLists(), 3, 8819);
        srResult.setValues(i++, userInfo.getSearches(), 3, 8821);
        srResult.setValues(i++, new Integer(userInfo.getLicense()), 2, 11641);
        srResult.setValues(i++, new Integer(convertInt(userInfo.isUseLoginPwd())), 2, 13094);
        srResult.setValues(i++, new Integer(userInfo.getAllowEscalations()), 2, 13266);
        srResult.setValues(i++, new Integer(userInfo.getHomeOrg()), 2, 17502);
        srResult.setValues(i++, new Integer(userInfo.getDefaultSite()), 2, 12234);
        srResult.setValues(i++, convertMS(userInfo.getSites()), 3, 12233);
        srResult.setValues(i++, new Integer(userInfo.getHomeShipTo()), 2, 17678);
        srResult.setValues(i++, convertMS(userInfo.getAuthShipTos()), 3, 17727);
        IDName[] partnerList = userInfo.getPartners();
        srResult.setValues(i++, convertMS(partnerList), 3, 13298);
        // Each rate becomes a money cell built from its currency and amount, with null as the
        // middle argument.
        srResult.setValues(i++, new VOCellMoney(userInfo.getBillRateCurrency(), null, userInfo.getBillRate()), 6, 17730);
        srResult.setValues(i++, new VOCellMoney(userInfo.getLaborRateCurrency(), null, userInfo.getLaborRate()), 6, 17728);
        srResult.setValues(i++, new VOCellMoney(userInfo.getOverheadRateCurrency(), null, userInfo.getOverheadRate()), 6, 17729);
        srResult.setValues(i++, userInfo.getComment(), 1, 11630);
        // The user's own ID fills the attribute 8835 slot.
        srResult.setValues(i++, new Integer(objID), 4, 8835);
        srResult.setValues(i++, convertMS(userInfo.getProgramType()), 3, 2000000162);
        srResult.setValues(i++, convertMS(userInfo.getRegion()), 3, 2000000163);
        srResult.setValues(i++, convertMS(userInfo.getDivision()), 3, 2000000164);
        srResult.setValues(i++, convertMS(userInfo.getProductLine()), 3, 2000000165);
        srResult.setValues(i++, convertMS(userInfo.getCustomer()), 3, 2000000166);
        srResult.setValues(i++, convertMS(userInfo.getLaunchYear()), 3, 2000000167);
        srResult.setValues(i++, convertMS(userInfo.getCategory7()), 3, 2000000181);
        srResult.setValues(i++, convertMS(userInfo.getCategory8()), 3, 2000000182);
        srResult.setValues(i++, convertMS(userInfo.getCategory9()), 3, 2000000183);
        srResult.setValues(i++, convertMS(userInfo.getCategory10()), 3, 2000000184);
        srResult.setValues(i++, new Integer(userInfo.getGeography()), 2, 8840);
        srResult.setValues(i++, convertMS(userInfo.getJobFunction()), 3, 2000017212);

		// The same flags object goes on the table and into fillSingleRowTable and fillMS, so all
		// three see identical flags.
		CMObjectFlags cmFlags = new CMObjectFlags(userInfo.getObjectFlag());
		table.setFlags(cmFlags);
		// 11605 is passed as the class for the single row; the same value sits in slot 1 of
		// srResult.
		fillSingleRowTable(hContext,
						   objID,
						   11605,
						   cmFlags,
						   srResult,
						   table,
						   objectID);
						   
		//Fill MS Attribute information
		if ( !fillMS(hContext, objectID, cmFlags, table) ) {
			// Reached only if fillMS returns false; this class's fillMS override returns true
			// after its calls complete.
			throw new CMDebugException("fill ms error");
		}
		
		return (BaseCacheVOTable) table;
	}

	/**
	 * convert the boolean to int value like FALSE to 0, TRUE to 1
	 */
	private int convertInt(boolean b) {
		// Maps true to 1 and false to 0 for the integer slots of srResult.
		return b ? 1 : 0;
	}

	/**
	 * convert the IDName[] to a String type
	 */
	private String convertMS(IDName[] idList) {
		// Null passes through as null, while an empty array gives an empty string because the loop
		// body never runs.
		if (idList == null)
			return null;
		// A leading comma is added before the first ID and a comma follows every ID, so [3, 7]
		// becomes ",3,7,", which lets each ID be matched with its surrounding commas.
		StringBuffer val = new StringBuffer();
		for (int i = 0; i < idList.length; i++) {
			if (i == 0)
				val.append(",");
			val.append(String.valueOf(idList[i].getID()));
			val.append(",");
		} // for
		return val.toString();
	}

	/**
	 * convert the int[] to a String type
	 */
	private String convertMS(int[] idList) {
		// Same encoding as the IDName overload but for raw IDs: null stays null, an empty array
		// gives "", [5] gives ",5,".
		if (idList == null)
			return null;
		StringBuffer val = new StringBuffer();
		for (int i = 0; i < idList.length; i++) {
			if (i == 0)
				val.append(",");
			val.append(String.valueOf(idList[i]));
			val.append(",");
		} // for
		return val.toString();
	}

	/**
	 * trimQuotes
	 * 
	 * @param str
	 * @return
	 */
	private String trimQuotes(String str) {
		if (str == null)
			return null;
		// Outer whitespace is trimmed first, so "  'abc'  " becomes "abc" after the quote checks
		// below.
		StringBuffer strBuf = new StringBuffer(str.trim());

		// Remove the first character (if one exists)
		char ch = strBuf.charAt(0);
		// At most one quote is removed at each end, and the two ends are checked independently:
		// "'abc\"" becomes "abc", "''x''" becomes "'x'".
		if (ch == '\''|| ch == '"')
			strBuf.deleteCharAt(0);

		// Remove the last charater (if one exists)
		int lastPos = strBuf.length() - 1;
		ch = strBuf.charAt(lastPos);
		if (ch == '\'' || ch == '"')
			strBuf.deleteCharAt(lastPos);

		// The earlier checks work on the trimmed buffer, so the result never carries the original
		// outer spaces.
		return strBuf.toString();
	}

	/**
	 * compressWhiteSpace
	 * 
	 * @param str
	 * @return
	 */
	private String compressWhiteSpace(String str) {
		// Null in gives null out.
		if (str == null)
			return null;

		StringBuffer strBuf = new StringBuffer();
		// Starting with prevChar as a space drops every leading space; after that, runs of spaces
		// collapse to one. "  a   b " becomes "a b ", so a single trailing space survives. Only
		// the space character is handled, not tabs or newlines.
		char prevChar = ' ';
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// prevChar changes only when a character is appended, so a skipped space leaves it as
			// a space and the rest of the run is skipped too.
			if (!(prevChar == ' ' && ch == ' ')) {
				strBuf.append(ch);
				prevChar = ch;
			}
		}

		return strBuf.toString();
	}

	/** ********************************** */
	/** Program Managers */
	/** ********************************** */

	/**
	 * parseGroupIDs
	 * 
	 * @param groupList
	 * @return
	 */
	private int[] parseGroupIDs(String groupList) {
		// Null or empty input gives null, which updateSaveRow passes straight to setPartners.
		if (groupList == null || groupList.length() == 0)
			return null;

		// Commas and single quotes are both delimiters, so "'3','7'" and ",3,7," both give [3, 7];
		// any other token, including one with spaces, makes parseInt throw NumberFormatException.
		StringTokenizer t = new StringTokenizer(groupList, ",'");
		// countTokens is taken before iteration, so the array is exactly sized to the number of
		// IDs.
		int[] groups = new int[t.countTokens()];
		int i = 0;
		while (t.hasMoreTokens()) {
			groups[i] = Integer.parseInt(t.nextToken());
			i++;
		} // while

		return groups;
	}

	/** 
	 * check wether this string has a white space character
	 * 
	 * @param String str
	 * @return boolean
	 */
	private boolean containsWhiteSpace(String str) {
		
		// Uses Character.isWhitespace, so tabs and line breaks count as well as spaces; a null
		// argument is not handled here.
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (Character.isWhitespace(chars[i]))
				return true;	//found!
		} //for
		return false;
	} 
	
	/** Checks wether Site to Username assignments are valid.
	 * 
	 * @param userID int
	 * @param siteNames String
	 * @throws CMAppException
	 */
	private void validateUserSites(int userID, String siteNames,boolean isSet_APDM_SITE_REMOVE_WARNING) throws CMAppException {	
		
		//avoid adding a disabled site
		
		//check tokens
		String[] names = AgileUtil.split(siteNames, ";");
		if (names == null) return;
		
		//check sites
		int[] sites = AgileUtil.splitID(siteNames, ",");
		// Sites are read from the same string split on commas, for example "12,15" gives [12, 15].
		if (sites == null) return;
		
		// Both lists come from fresh queries: the sites currently assigned in the database and
		// every site reported as enabled.
		IntArray userSiteList = fetchUserSites(userID);
		IntArray enabledSites = getEnabledSites();
		
		// A site may be kept or newly assigned only if it is 0, already assigned to this user, or
		// enabled; a newly added disabled site fails with 634 and its name.
		for (int i = 0; i < sites.length; i++) {
			if (sites[i] != 0 && !userSiteList.contains(sites[i]) && !enabledSites.contains(sites[i]))
				throw new CMAppException(634, PCMessagesI18N.APDM_CANNOT_ASSIGN_DISABLED_SITE, IQueryService.INSTANCE.getSiteNameByID(null,sites[i]));
		} //for
		
		// existing ones unassigned are disabled
		// just warn
		if (!isSet_APDM_SITE_REMOVE_WARNING) {
			// keep only the sites being unassigned, then warn if any of them is disabled
			for (int i = 0; i < sites.length; i++) {
				if (userSiteList.contains(sites[i]))
					userSiteList.remove(sites[i]);
			} //for
			// After the removal loop, the remaining entries are the user's current sites that the
			// new entry no longer lists; finding any disabled one among them raises warning 835.
			int size = userSiteList.size();
			for (int i = 0; i < size; i++) {
				if (!enabledSites.contains(userSiteList.get(i))) throw new CMAppException(835, PCMessagesI18N.APDM_SITE_REMOVE_WARNING);
			}
		}
		
	} //validateUserSites

	/**
	 * Validates that the user keeps the role required by the license.
	 * 
	 * @param hContext IClientContext
	 * @param roles String
	 * @param license int
	 * @param isBuyerUser boolean
	 * @throws CMAppException
	 */
	private void validateUserRoles(IClientContext hContext, String roles, int license, boolean isBuyerUser) throws CMAppException {
		
		// License 0 requires role 12355 and any other license requires 9514; the message names
		// whichever node is required, in the caller's language.
		int myUserProfile = license == 0 ? 12355 : 9514;
		String msg = ADictionary.getInstance().getNodeByID(myUserProfile).getName(hContext.getLangID());
				
		//check roles
		String[] roleIDs = AgileUtil.split(roles, ",");
		// A null split result, which includes an absent roles entry, fails at once with 85000.
		if (roleIDs == null) throw new CMAppException(85000, PCMessagesI18N.APDM_ROLE_USER_PROLE_ROLE_MISSING, msg);

		for (int i = 0; i < roleIDs.length; i++) {
			// Each token must parse as an integer, otherwise NumberFormatException escapes.
			int roleID = Integer.parseInt(roleIDs[i]);
			// The role matching the license always satisfies the check.
			if (roleID == myUserProfile) return;
			// Buyer users and license-0 users must hold exactly the required role; for others,
			// either of the two roles passes. For license 1, non-buyer, roles "12355" passes; for
			// license 0, roles "9514" reaches the throw.
			if (isBuyerUser || license == 0) continue;
			if (roleID == 12355 || roleID == 9514)
				return;
		} //for
		throw new CMAppException(85000, PCMessagesI18N.APDM_ROLE_USER_PROLE_ROLE_MISSING, msg);
	} //validateUserRoles
	
	/**
	 * Get all enabled sites.
	 * 
	 * @return IntArray 
	 * @throws CMAppException
	 */
	private IntArray getEnabledSites() throws CMAppException  {
		// Collects the IDs of the sites returned by getAllSites with the arguments (null, 1,
		// false); validateUserSites treats these as the enabled sites.
		IDName[] siteList = IQueryService.INSTANCE.getAllSites(null, 1, false);
		IntArray sites = new IntArray();
		for (int i = 0; i < siteList.length; i++) {
			sites.add(siteList[i].getID());
		} //for
		return sites;
	} //getEnabledSites
	
	/**
	 * get the sites of a user
	 * 
	 * @param userID int
	 * @return IntArray
	 * @throws CMAppException
	 */
	private IntArray fetchUserSites(int userID) throws CMAppException {
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			String sqlStmt = null;

			// Joins the user's assignments to the sites table, keeps only rows for assignment
			// class 11760 whose site has a null delete flag, and orders them by site name. Name
			// and status are selected but only the ID is read.
			sqlStmt = "SELECT A.objectid, B.name, B.status FROM user_assignment A, sites B "
					+ "WHERE A.user_id = ? and A.class=? and A.objectid=B.id and B.delete_flag is null  AND b.delete_flag is null order by b.name";

			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sqlStmt);
			ps.setInt(1, userID);
			// 11760 is the same class code given to the IDName site entries in loadTable and to
			// the site service in processSiteAndDefSite.
			ps.setInt(2, 11760);
			rset = ps.executeQuery();
			IntArray sites = new IntArray();
			while (rset.next()) {
				int siteID = rset.getInt(1);
				sites.add(siteID);
			} //while
			// An empty result gives an empty IntArray, not null.
			return sites;
		} catch (SQLException e) {
			// SQL errors are wrapped in CMAppException; the finally block closes the connection,
			// statement and result set on both paths.
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}
	}
	
	/**
	 * processShipToAndDefShipTo
	 * 
	 * @param userID
	 * @param shipToEntry
	 * @param defShipToEntry
	 * @param shipToChange
	 * @param defShipToChange
	 * @param warningMask
	 * @throws CMAppException
	 */
	private void processShipToAndDefShipTo(int userID, String shipToEntry, String defShipToEntry, boolean shipToChange, boolean defShipToChange, CMWarning warningMask) throws CMAppException {
		// Nothing is read or written unless the ship-to list or the home ship-to is part of this
		// save.
		if(!shipToChange && !defShipToChange)
			return;
		
		// The stored profile supplies the current home ship-to and authorized ship-tos for
		// whichever of the two is not being changed.
		VOUserInfo userInfo = IUserService.INSTANCE.getUserInfo(userID);
		
		// Clearing the home ship-to is refused with 342 when the attribute 17678 definition is
		// marked required.
		if(defShipToChange && defShipToEntry == null) {
			ADAtt defShipToAtt = (ADAtt)ADictionary.getInstance().getNodeByObjID(11605, 17678);
			if(defShipToAtt.isRequired()) {
				throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, defShipToAtt.getQualifiedName());
			}
		}
		
		int[] shipTos = null;
		int defShipTo = -1;
		// When both change together, the new home ship-to must be in the new list unless it is 0.
		// List "5,8" with home 8 passes, while list "5" with home 8 fails with 20179.
		if(shipToChange && defShipToChange) {
			shipTos = AgileUtil.splitID(shipToEntry, ",");
			defShipTo = 0;

			boolean found = false;
			if(defShipToEntry != null) {
				defShipTo = Integer.parseInt(defShipToEntry);
				if (shipTos != null) {
					//check that the home ship-to is among the ship-tos
					for (int ii = 0; ii < shipTos.length; ii++) {
						if (shipTos[ii] == defShipTo) {
							found = true;
							break;
						}
					}
				}
			}
			
			if(!found && defShipTo != 0)
				throw new CMAppException(20179, PCMessagesI18N.ADMIN_HOME_SHIPTO_NOT_IN_SHIPTO);
		} 
		
		// Starts from the stored home ship-to, replaced by the new entry or 0 when that field is
		// being changed.
		int defaultShipToID = userInfo.getHomeShipTo();
		if(defShipToChange) {
			if(defShipToEntry == null) {
				defaultShipToID = 0;
			} else {
				defaultShipToID = Integer.parseInt(defShipToEntry);
			}
		}
		
		// The effective list is the new entry when it changed, otherwise the stored authorized
		// ship-tos; a null stored list becomes an empty array.
		if(shipToChange) {
			shipTos = AgileUtil.splitID(shipToEntry, ",");
		} else {
			IDName[] userShipToList = userInfo.getAuthShipTos();
			int count = (userShipToList != null) ? userShipToList.length : 0;
			shipTos = new int[count];
			for (int ii = 0; ii < count; ii++) {
				shipTos[ii] = userShipToList[ii].getID();
			}
		}
		
		IntArray userShipToList_ = new IntArray(shipTos);
		// When the home ship-to is 0 or in the list, the only write is for a one-entry list, whose
		// sole entry becomes the home ship-to. List "5" with home 0 sets the home to 5.
		if(defaultShipToID == 0 || userShipToList_.contains(defaultShipToID)) {
		    if(shipTos!=null && shipTos.length==1)
		    	UserDAO.getInstance().setHomeShipTo(userID, shipTos[0]);
		} else {
		    // Otherwise the home ship-to is outside the list: if required, the save fails with
		    // 20179. If not required, warning 20180 is raised until the client acknowledges it in
		    // the mask, after which the home becomes the sole list entry or 0.
		    ADAtt defShipToAtt = (ADAtt)ADictionary.getInstance().getNodeByObjID(11605, 17678);
			if(defShipToAtt.isRequired()) {
				throw new CMAppException(20179, PCMessagesI18N.ADMIN_HOME_SHIPTO_NOT_IN_SHIPTO);
			} else {
				if(!warningMask.isSet(20180)) {
					throw new CMAppException(20180, PCMessagesI18N.ADMIN_USER_HOME_SHIPTO_WARNING);
				} else {
				    if(shipTos!=null && shipTos.length==1)
						UserDAO.getInstance().setHomeShipTo(userID, shipTos[0]);
					else UserDAO.getInstance().setHomeShipTo(userID, 0);
				} //else
			}
		}
	}

	/**
	 * processSiteAndDefSite
	 * 
	 * @param userID
	 * @param siteEntry
	 * @param defSiteEntry
	 * @param siteChange
	 * @param defSiteChange
	 * @param warningMask
	 * @throws CMAppException
	 */
	private void processSiteAndDefSite(IClientContext hContext, int userID, String siteEntry, String defSiteEntry, boolean siteChange, boolean defSiteChange, CMWarning warningMask) throws CMAppException {
		// Returns without any checks or writes when neither the site list nor the default site is
		// in this save.
		if(!siteChange && !defSiteChange)
			return;
		
		// Clearing the default site is refused with 342 when the attribute 12234 definition is
		// marked required.
		if(defSiteChange && defSiteEntry == null) {
			ADAtt defSiteAtt = (ADAtt)ADictionary.getInstance().getNodeByObjID(11605, 12234);
			if(defSiteAtt.isRequired()) {
				throw new CMAppException(342, PCMessagesI18N.APDM_MISSINGFIELDS, defSiteAtt.getQualifiedName());
			}
		}

		int[] sites = null;
		int defSite = -1;
		// With both fields changing, a non-zero default needs a non-empty list that contains it;
		// both failures raise 20169, naming the default site's subclass and number.
		if(siteChange && defSiteChange) {
			sites = AgileUtil.splitID(siteEntry, ",");
			defSite = 0;

			if(defSiteEntry != null) {
				defSite = Integer.parseInt(defSiteEntry);
			}
			
			if(defSite != 0) {
				// The site service is looked up only for building the error message's subclass
				// name and site number.
				IBaseService siteService = ServiceLookup.getService(11760);
				if (sites == null || sites.length == 0) {
					throw new CMAppException(20169, 
											 PCMessagesI18N.ADMIN_DEF_SITE_NOT_IN_SITE,
											 ADNode.getNodeByID (siteService.findObjectByID(hContext, 
																							11749, 
																							defSite).getSubClass()).getName(),
											 siteService.getNumber(hContext, new CMObjectID(11760, defSite))													   
     					);
    			} //if
				
				boolean found = false;
				if (sites != null) {
					for (int ii = 0; ii < sites.length; ii++) {
						if (sites[ii] == defSite) {
							found = true;
							break;
						} //if
					} //for					
				} //if

				if (!found) {
					throw new CMAppException(20169, 
											 PCMessagesI18N.ADMIN_DEF_SITE_NOT_IN_SITE,
											 ADNode.getNodeByID (siteService.findObjectByID(hContext, 
																							11749, 
																							defSite).getSubClass()).getName(),
											 siteService.getNumber(hContext, new CMObjectID(11760, defSite))													   
     					);
				} //if
			} 
		}

		// Runs even when only the default site changed, in which case siteEntry is null; warning
		// 835 in the mask suppresses the unassignment warning.
		validateUserSites(userID, siteEntry, warningMask.isSet(835));

		// The current default site comes from the stored basic user record and is replaced by the
		// new entry, or by 0 when it is cleared.
		int defaultSiteID = UserDAO.getInstance().getUserBasic(userID).getDefaultSite();
		if(defSiteChange) {
			if(defSiteEntry == null) {
				defaultSiteID = 0;
			} else {
				defaultSiteID = Integer.parseInt(defSiteEntry);
			}
		}
		
		// The effective site list is the new entry when it changed, otherwise the user's current
		// assignments from fetchUserSites converted to an int array.
		if(siteChange) {
			sites = AgileUtil.splitID(siteEntry, ",");
		} else {
			IntArray userSiteList = fetchUserSites(userID);

			// Convert the IntArray back into an int[] for future use
			sites = new int[userSiteList.size()];
			int ii = 0;
			for (IntIterator iter = userSiteList.iterator(); iter.hasNext();) {
				sites[ii++] = iter.next();
			} // for
		}

		IntArray userSiteList = new IntArray(sites);
		// Mirrors the ship-to rule: a default of 0 or one within the list is accepted, and a
		// one-site list makes that site the default.
		if(defaultSiteID == 0 || userSiteList.contains(defaultSiteID)) {
		    if(sites != null && sites.length==1) 
		    	UserDAO.getInstance().setDefaultSite(userID, sites[0]);
		} else {
			// A default outside the list fails with 20169 when the attribute is required.
			// Otherwise it raises warning 639 with the same message until acknowledged, then sets
			// the default to the sole site or 0.
			IBaseService siteService = ServiceLookup.getService(11760);
		    ADAtt defSiteAtt = (ADAtt)ADictionary.getInstance().getNodeByObjID(11605, 12234);
			if(defSiteAtt.isRequired()) {
				throw new CMAppException(20169, 
										 PCMessagesI18N.ADMIN_DEF_SITE_NOT_IN_SITE,
										 ADNode.getNodeByID (siteService.findObjectByID(hContext, 
																						11749, 
																						defaultSiteID).getSubClass()).getName(),
										 siteService.getNumber(hContext, new CMObjectID(11760, defaultSiteID))													   
				);
			} else {
				if(!warningMask.isSet(639)) {
					throw new CMAppException(639, 
											 PCMessagesI18N.ADMIN_DEF_SITE_NOT_IN_SITE,
											 ADNode.getNodeByID (siteService.findObjectByID(hContext, 
																							11749, 
																							defaultSiteID).getSubClass()).getName(),
											 siteService.getNumber(hContext, new CMObjectID(11760, defaultSiteID))													   
					);
				}
				else
					if(sites!=null && sites.length==1) 
						UserDAO.getInstance().setDefaultSite(userID, sites[0]);
					else UserDAO.getInstance().setDefaultSite(userID, 0);
			} //else
		} //else
	}
	
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.CacheTableDAO#updateSaveRow(com.jalvono.util.IClientContext,
	 *           com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.base.BaseRow,
	 *           com.jalvono.pc.cmserver.request.RequestRow,
	 *           com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException {
		// Only ps, ps_update1 and ps_update2 are ever assigned; all of them and the connection are
		// closed in the finally block.
		Connection con = null;
		PreparedStatement ps = null;
		PreparedStatement ps_update1 = null;
		PreparedStatement ps_update2 = null;
		ResultSet rset = null;
		
		ADictionary dictionary=ADictionary.getInstance();
		// Role IDs a license-0 user may keep; their names are listed in the 717 warning and only
		// those already held survive the downgrade.
		int[] restrictedRolesAry=new int[]{ 12355,
				9486,
				9487,
				9488,
				9518,
				2000004174 };
		
		int userID = id.getObjectID();

		// attIDs, dirtyValues and values are parallel arrays indexed by col: values collects the
		// cleaned value of each dirty attribute for updateUserAssignments.
		int[] attIDs = request.getDirtyAttrIDs();
		String[] values = new String[attIDs.length];
		String[] dirtyValues = request.getDirtyValues();
		CMWarning warningMask = request.getWarningMask();

		String firstName=null;
		String lastName=null;
		
		String progMgrs = null;

		StringBuffer restrictedRoles=new StringBuffer("");
		
		boolean isChangingEnable=false;
		boolean isEnableUser=false;
		boolean userDisabled = false;
		
		boolean isChangingLicense=false;
		int newLicense=-1;
		
		boolean isRoleChanged=false;
		String newRoles=null;
		
		//get old row, old license will be used later
		BaseServiceTable table=ServiceLookup.getService(id).getTable(request.getTableID());
        BaseRow oldRow=table.getCopyCatRow(hContext,id,request.getRowID());
        
		try {
			IUserService userService = IUserService.INSTANCE;
			String sqlValue;

			// FLAGS is always parameter 1; each changed plain column appends ", col=value", and
			// the WHERE clause is added only after all validation has passed.
			StringBuffer sqlCmd = new StringBuffer("UPDATE AGILEUSER SET FLAGS = ?");
			List bindValues = new ArrayList();
			int nCellCtr = attIDs.length;
			boolean allow = true;
			String siteEntry = null;
			String defSiteEntry = null;
			boolean siteChange = false;
			boolean defSiteChange = false;
			
			String shipToEntry=null;
			String defShipToEntry=null;
			boolean shipToChange=false;
			boolean defShipToChange=false;
			
			for (int col = 0; col < nCellCtr; col++) {
				int nAttID = attIDs[col];
				// Each dirty attribute is resolved to its column metadata and SQL literal before
				// deciding how it is written.
				CMAttInfo att = userService.getAttInfo(hContext, id, nAttID);
				
				sqlValue = getSQLValue(hContext, id, row, nAttID);
				
				// Attributes that can't be written as a plain column are
				// saved separately; only table-type ones add a column update here
				if(!attCustomSave(hContext,id, attIDs[col], "AGILEUSER")) {
					sqlCmd.append(", ").append(att.getColName()).append("=");
					// Attributes 11627 and 11628, which loadTable fills from the country and state
					// indexes, are bound as string parameters when non-null. All other plain
					// values are inlined as the SQL text getSQLValue returned.
					if ((att.getADAtt().getID() == 11627
							|| att.getADAtt().getID() == 11628) && sqlValue != null) {
						sqlCmd.append("?");
						bindValues.add(sqlValue);
					} //if
					else {
						// The 11617 value, which loadTable fills with the login ID, is lower-cased
						// before being inlined, matching the lower-cased name insertSaveAsRow
						// stores.
						if (nAttID == 11617 && sqlValue != null) {
							sqlValue = sqlValue.toLowerCase();
						}
						sqlCmd.append(sqlValue);
					}
				} //if
				else {
					VOCell value = row.getCellValueByAtt(nAttID);
					
					ADAtt adAtt = att.getADAtt();
					int type = adAtt.getAttDataType();
					// For custom-save attributes, only those of data type 5 contribute a column to
					// this UPDATE; the others are stored later by updateUserAssignments or saveMS.
					if (type == 5) {
						String updateStmt = SQLHelper.generateUpdateColumn(att, value);
						sqlCmd.append(", ").append(updateStmt);
					} //if
				}
				
				// A blank or whitespace-only dirty value becomes an empty string; otherwise the
				// SQL literal is kept with one surrounding quote removed by trimQuotes.
				if (dirtyValues[col] == null || dirtyValues[col].trim().length() == 0)
					values[col]="";
				else
					values[col]=trimQuotes(sqlValue);
				
				
                // Several cases below overwrite values[col] with the raw dirty value or a list
                // item value, so updateUserAssignments receives that form rather than the SQL
                // literal.
                switch (nAttID) {
				//check whether any limitation of default value
				case 8819:
				    IUserService us = IUserService.INSTANCE;
					// If workflows use this user's default lists, each workflow type requires
					// certain codes to remain in the new value. Type 201 needs both "11" and "12",
					// type 331 needs "15" and type 332 needs "14"; the test is a substring search
					// of the whole value string.
					int[] typeId = us.isDefaultUsedByWorkflow(userID);
				    if(typeId!=null && typeId.length!=0) {
						for(int i=0;i<typeId.length;i++)
							switch(typeId[i]) {
						    	 case 201:
						    	 	if(values[col].indexOf("11")==-1)
										throw new CMAppException (547, PCMessagesI18N.APDM_CANNOT_RESET_CA, String.valueOf(12930));
						    	 	if(values[col].indexOf("12")==-1)
										throw new CMAppException (548, PCMessagesI18N.APDM_CANNOT_RESET_CE, String.valueOf(12932));
						    	 	break;
						    	 case 331:
						    	 	if(values[col].indexOf("15")==-1)
										throw new CMAppException (786, PCMessagesI18N.APDM_CANNOT_RESET_QA, String.valueOf(6034));
						    	 	break;
						    	 case 332:
						    	 	if(values[col].indexOf("14")==-1)
										throw new CMAppException (785, PCMessagesI18N.APDM_CANNOT_RESET_QM, String.valueOf(6035));
						    	 	break;
						    	 default:
						    	 	break;
						    }
					}
					break;
                	case 11631:
                	    // The stored numeric ID is replaced by the text of the matching item in
                	    // dictionary list 4462; 13263 and 2000007050 do the same with lists 4452
                	    // and 2000007049.
                	    values[col] = ADictionary.getList(4462).getListItemValueByID(Integer.parseInt(values[col]));
                	    break;
                	case 11614:
                	    // First and last names have runs of spaces collapsed, so "  Ann   Lee"
                	    // becomes "Ann Lee".
                	    values[col] = compressWhiteSpace(values[col]);
                	    firstName=values[col];
                	    break;
                	case 11616:
                	    values[col] = compressWhiteSpace(values[col]);
                	    lastName=dirtyValues[col];
                	    break;

                	// usernames must not contain whitespace
                	case 11617: 
        	            // Runs after the earlier quote trimming, so any whitespace inside the
        	            // value fails the save with 577.
        	            if (containsWhiteSpace(values[col]))
        	            	throw new CMAppException(577, PCMessagesI18N.APDM_INVALID_USERNAME);
        	            break;
                	case 11641:
						isChangingLicense=true;
        	            // The original license from the pre-save row decides below whether the
        	            // user leaves a power-user slot.
        	            int oriLicense =Integer.parseInt(oldRow.getValueByAtt(11641));
        	            int license=Integer.parseInt(values[col]);
        	            newLicense= license;
        	            if(license== 0) {
        	            	for(int i=0;i<restrictedRolesAry.length;i++) {
        	            		int roleId=restrictedRolesAry[i];
        	            		// Names are joined with ", " and the trailing separator is cut at
        	            		// 807, so names A and B give "A, B".
        	            		restrictedRoles.append(dictionary.getNodeByID(roleId).getName()+", ");
        	            	}
        	            	restrictedRoles.delete(restrictedRoles.length()-2,restrictedRoles.length());
        	            	
        	            	//user can choose to ignore the message
        	            	if (!warningMask.isSet(717))
    	            			throw new CMAppException(717,PCMessagesI18N.APDM_RESTRICT_LICENSED_USER,restrictedRoles.toString()); 
        	            	
        	            	//keep only the restricted roles the user already has
        	            	VOUserBasic user= userService.getUser(hContext, id.getObjectID());
        	            	IDName[] currentRoles=user.getRoles();
        	            	IntArray rolesNeedToAdd=new IntArray();
        	            	for(int restrictedCount=0;restrictedCount<restrictedRolesAry.length;restrictedCount++) 
        	            		for(int currentCount=0;currentCount<currentRoles.length;currentCount++) 
        	            			if(restrictedRolesAry[restrictedCount]==currentRoles[currentCount].getID()) {
        	            				rolesNeedToAdd.add(restrictedRolesAry[restrictedCount]);
        	            				break;
        	            			}
        	            	
            	            //always keep the user role
            	            if(!rolesNeedToAdd.contains(12355))
            	            	rolesNeedToAdd.add(12355);
            	            UserDAO.getInstance().assignRolesToUser(id.getObjectID(),rolesNeedToAdd.toArray());
        	            	break;
        	            } else if(license== 1) {
        	                
        	                // if the user is associated with supplier, and the supplier
        	                // has no licenses left, notifies user and doesn't update
        	                VOUserBasic user =   userService.getUser(hContext, id.getObjectID());
        	                // For users whose org type is 3, moving to license 1 needs a free
        	                // license slot. A user coming from license 2 frees one slot, so max
        	                // 10, licensed 6 and power 4 becomes 6 + 3 = 9 < 10 and passes, while
        	                // without that decrement 10 <= 10 fails with 80003.
        	                int orgType=user.getOrgType();
        	                if(orgType==3) {
        	                    int orgId=user.getHomeOrg();
        	                    CMObjectID orgCMID = new CMObjectID(17570, orgId);
        	                    ISupplierService suppService = ISupplierService.INSTANCE;
        	                	int maxLicensed = suppService.getMaxLicensedUser(hContext, orgCMID);
        	                	int usedLicenses =  suppService.getLicensedUsers(hContext, orgCMID);
        	                	int usedPw= suppService.getPwUsers(hContext, orgCMID);
        	                	if(oriLicense==2) usedPw--;
        	                	if (maxLicensed <= (usedLicenses + usedPw))
        	                		throw new CMAppException(80003, PCMessagesI18N.APDM_ALL_SUPPLIER_LICENSE_USED);
        	                    
        	                }
        	            }
        	            
        	            break;
                	case 13263:
                	    values[col] = ADictionary.getList(4452).getListItemValueByID(Integer.parseInt(values[col]));
                	    break;
                	case 11639:
                	    values[col] = dirtyValues[col];
                	    break;

                    case 11640:
                        // set role here only
                        values[col] = dirtyValues[col];
						// Roles are recorded here and validated after the loop, so the check sees
						// the final license even if 11641 appears later in the request.
						newRoles=dirtyValues[col];
						isRoleChanged=true;
                        break;
                        
                    case 13298:
                        // The partners value is parsed by parseGroupIDs and stored after the
                        // UPDATE.
                        progMgrs = values[col];
                        break;

                    case 12643:
						isChangingEnable=true;
						
                        // Value 1 marks an enable and defers quota and license checks until after
                        // the loop; any other value counts as a disable.
                        int enabled = Integer.parseInt(values[col]);
                        if (enabled == 1){
							isEnableUser=true;
                        	break;
                        }

						// Set before the supplier check, so a disabled user gets the team
						// notification after a successful save.
						userDisabled = true;
                        //a supplier's default RFQ recipient can't be disabled
                        VOUserInfo user =   ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hContext, id.getObjectID()); 
                        int orgType=user.getOrgType();
                        if(orgType==3) {
                            int orgId=user.getHomeOrg();
                            ISupplierService suppService = ISupplierService.INSTANCE;
                            CMObjectID orgCMID = new CMObjectID(17570, orgId);
                            // For a non-deleted supplier whose attribute 17526 reads "1", the user
                            // who is its default RFQ recipient cannot be disabled. The 964 error
                            // carries the supplier's 17523 value and an ErrorInfo naming the
                            // attribute being changed.
                            if(!suppService.isDeletedSupplier(orgCMID)) {
                                VOCell cell=suppService.getAttrCellValue(hContext,orgCMID,17526);
                                String val=cell.getValueString();
                                if(val.equalsIgnoreCase("1")) {
                                    int defRept=suppService.getDefaultRFQRecipient(hContext, orgId);
                                    if(defRept==id.getObjectID()) {
                                        ErrorInfo info = new ErrorInfo();
                                        CMAppException cme= new CMAppException(964, PCMessagesI18N.ADMIN_USER_CHANGE_STATUS, suppService.getAttrValue(hContext, orgCMID, 17523));
                                        info.addAttr(new Long(nAttID));
                                        cme.setInfo(info);
                                        throw cme;
                                    }
                                   
                                }   
                            }

                        }
                        break;

					// Site, default site, ship-to and home ship-to are only captured in the loop;
					// their checks run together afterwards so each pair is validated as a whole.
					case 12233:
						values[col] = dirtyValues[col];
						siteEntry = dirtyValues[col];
						siteChange = true;
						break;						
					
					case 12234:
						values[col] = dirtyValues[col];
						defSiteEntry = dirtyValues[col];
						defSiteChange = true;
						break;
						
					case 17678:
						values[col] = dirtyValues[col];
						defShipToEntry = dirtyValues[col];
						defShipToChange = true;
						break;
						
					case 17727:
						values[col] = dirtyValues[col];
						shipToEntry = dirtyValues[col];
						shipToChange = true;
						break;
					
					case 2000007050:
						values[col] = ADictionary.getList(2000007049).getListItemValueByID(Integer.parseInt(values[col]));
						break;

					default:
						break;
                } //switch
			} //for

			// create-only saves skip the site removal warning
			if(request.isSkipModifyHistoryLogForCreateOnly()) {
				warningMask.setWarning(835);
			}
			
			// Sites are processed before ship-tos, and both run before the enable, role and
			// license checks; their writes through UserDAO happen before the main UPDATE is
			// executed.
			processSiteAndDefSite(hContext, userID,	siteEntry, defSiteEntry, siteChange, defSiteChange, warningMask);
			
			processShipToAndDefShipTo(userID, shipToEntry, defShipToEntry, shipToChange, defShipToChange, warningMask);

			// check user quota and licenses when the user is being enabled
			if(isEnableUser){
				
				// The stored profile gives the org type and home org, and the license is the new
				// one when it is being changed in this save.
				VOUserInfo user =   ((IBaseUserService)ServiceLookup.getService(11595)).getUserProfile(hContext, id.getObjectID()); 
    	                
				int license= isChangingLicense?newLicense:user.getLicense(); 
				
				int orgType=user.getOrgType();
				int orgId=user.getHomeOrg();
				CMObjectID orgCMID = new CMObjectID(17570, orgId);
				boolean isActiveSupplier = false;
				if(orgType==3) {
				   	ISupplierService suppService = ISupplierService.INSTANCE;
					isActiveSupplier=suppService.isActive(hContext,orgCMID);
					int maxLicensed = suppService.getMaxLicensedUser(hContext, orgCMID);
					int maxPw= suppService.getMaxPwLicenseUser(hContext, orgCMID);
					int usedLicenses =  suppService.getLicensedUsers(hContext, orgCMID);
					int usedPw= suppService.getPwUsers(hContext, orgCMID);
        	                	
					//check number of contact users
					int maxUser = suppService.checkUserQuota(hContext, orgCMID);
					int totalUsers = suppService.getContactUserCount(hContext, orgCMID);
					
					if (totalUsers + 1 > maxUser)
						throw new CMAppException(80027, PCMessagesI18N.APDM_USER_ENABLE_FAIL);

					
					if(license==1) {
						if (maxLicensed <= (usedLicenses + usedPw))
							throw new CMAppException(80003, PCMessagesI18N.APDM_ALL_SUPPLIER_LICENSE_USED);
					} else if(license==2) {
						
						// The user counts as one more power user: with max power 3 and 3 used, 4 >
						// 3 fails with FAIL1, and the total with licensed users must not exceed
						// maxLicensed.
						int currentPw=ISupplierService.INSTANCE.getPwUsers(hContext, orgCMID)+1;
						
						if(maxPw<currentPw)
							throw new CMAppException(80014, PCMessagesI18N.APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL1);
						
						if( maxLicensed  < (currentPw+usedLicenses))
							throw new CMAppException(80014, PCMessagesI18N.APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL3);
	                	
	                	
					}
				}
        	                
				// The global power-user lockout applies to license 2 for non-supplier users and
				// for users of active suppliers; inactive suppliers skip it.
				if(license==2 && (orgType!=3 || (orgType==3 && isActiveSupplier))) {
					if(!UserLicenseMgr.getInstance().allowCreatePowerUser())
						throw new CMAppException(-1,PCMessagesI18N.APDM_LICENSELOCKOUT);
				}
			}
			
			if(isRoleChanged) {
				
				VOUserBasic user= userService.getUser(hContext, id.getObjectID());
				int license= isChangingLicense?newLicense: user.getLicense();
				// A home org of 1002 marks the user as a buyer for validateUserRoles, which then
				// demands exactly the role that matches the license.
				validateUserRoles(hContext, newRoles, license,(user.getHomeOrg()==1002)?true:false );
			}
				
			// check power licenses when the license changes to 2
			if(isChangingLicense&&newLicense == 2){
	                	
				VOUserBasic  user =   userService.getUser(hContext, id.getObjectID());
				
				
				//block anything only when
				//	1.user enabled at the same time
				//	2.user is not enabled at the same time, but he was enabled before
				if(isEnableUser||(!isChangingEnable&&user.getEnabledFlag()==1)) {

					int orgType=user.getOrgType();
					int oriLicense =Integer.parseInt(oldRow.getValueByAtt(11641));
					boolean isActiveSupplier = false;
				
					if(orgType==3) {
	                
						int orgId=user.getHomeOrg();
						CMObjectID orgCMID = new CMObjectID(17570, orgId);
				    	ISupplierService service = ISupplierService.INSTANCE;
						isActiveSupplier=service.isActive(hContext,orgCMID);
						int maxPw= service.getMaxPwLicenseUser(hContext, orgCMID);
						int maxLicensed = service.getMaxLicensedUser(hContext, orgCMID);
						int usedLicenses =  service.getLicensedUsers(hContext, orgCMID);
						// A user moving from license 1 frees that slot before the new power seat
						// is counted, so the same limits as the enable check apply with one fewer
						// licensed user.
						if(oriLicense==1) usedLicenses--;
					
						int currentPw=ISupplierService.INSTANCE.getPwUsers(hContext, orgCMID)+1;
						
						if(maxPw<currentPw)
							throw new CMAppException(80014, PCMessagesI18N.APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL1);
					
						if( maxLicensed  < (currentPw+usedLicenses))
								throw new CMAppException(80014, PCMessagesI18N.APDM_SUPPLIER_CHANGE_TO_POWER_USER_FAIL3);
					}
			
					if(orgType!=3 || (orgType==3 && isActiveSupplier)) {
						if(!UserLicenseMgr.getInstance().allowCreatePowerUser())
							throw new CMAppException(-1,PCMessagesI18N.APDM_LICENSELOCKOUT);
					}
				}
			} //end check

			// Placeholder order is FLAGS, then the bound 11627/11628 values in the order appended,
			// then the row ID; with two bound values the ID goes into parameter 4.
			sqlCmd.append(" WHERE ID = ?");

			con = getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			
			ps.setString(1, row.getFlags().toString());
			int bindCount = bindValues.size();
			for (int b = 0; b < bindCount; b++) {
				ps.setString(2 + b, (String) bindValues.get(b));
			}
			ps.setInt(2 + bindCount, row.getID());
			ps.executeUpdate();
			
			// reorder the home folder tabs when the searches attribute changed
			if (attIDs != null && containGivenList(attIDs, 8821) && row.getCellValueByAtt(8821) != null) {
			    UserContext tempCtx = new UserContext(userID);
		        IFolderService folder = (IFolderService) getService(4);
	            VOHomeFolder homeFolder = folder.getHomeFolder(tempCtx);
			    int homeFolderID = homeFolder.getHomeFolder().getObjID();
			 VOCell value = row.getCellValueByAtt(8821);
			 // Tokens are codes 11 to 20 mapped to folder object IDs; an unlisted code maps to 0.
			 // For "11,13" the object IDs are 101 and 167.
			 String[] temp = value.getValueString().split(",");
			 
			 String updateCmd1 = "UPDATE FOLDERING SET ORDERING = 9999 WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = 4 AND ORDERING = 0";
			 String updateCmd2 = "UPDATE FOLDERING SET ORDERING = 0 WHERE FOLDERID = ? AND CLASSID = 4 AND OBJECTID < 999 AND OBJECTID NOT IN(100,166,173,";
			 int objectId = 0;
			 String inCmd = "";
			 ps_update1 = con.prepareStatement(updateCmd1);
			 // Each selected tab sitting at ordering 0 is moved to 9999 in one batch.
			 for (int i = 0; i < temp.length; i++) {
				 if (!"".equals(temp[i])) {
					 ps_update1.setInt(1, homeFolderID);
					 objectId = 0;
					 switch (Integer.parseInt(temp[i])) {
					     case 11: objectId = 101; break;
					     case 12: objectId = 104; break;
					     case 13: objectId = 167; break;
					     case 14: objectId = 168; break;
					     case 15: objectId = 169; break;
					     case 16: objectId = 170; break;
					     case 17: objectId = 172; break;
					     case 18: objectId = 171; break;
					     case 19: objectId = 60; break;
					     case 20: objectId = 173; break;
					     default: break;
					 }
					 // inCmd gathers the mapped IDs with a trailing comma that is cut at 1095, so
					 // "11,13" gives NOT IN(100,166,173,101,167). Every other object below 999
					 // then returns to ordering 0.
					 inCmd += objectId + ",";
					 ps_update1.setInt(2, objectId);
					 ps_update1.addBatch();
				 }
			 }
			 ps_update1.executeBatch();
			 inCmd = inCmd.substring(0, inCmd.length() - 1);
			 updateCmd2 += inCmd + ")";
			 ps_update2 = con.prepareStatement(updateCmd2);
			 ps_update2.setInt(1, homeFolderID);
			 ps_update2.executeUpdate();
			}
			else if (attIDs != null && containGivenList(attIDs, 8821) && row.getCellValueByAtt(8821) == null) {
				UserContext tempCtx = new UserContext(userID);
			    IFolderService folder = (IFolderService) getService(4);
			    VOHomeFolder homeFolder = folder.getHomeFolder(tempCtx);
			    int homeFolderID = homeFolder.getHomeFolder().getObjID();
			    String updateCmd = "UPDATE FOLDERING SET ORDERING = 0 WHERE FOLDERID = ? AND CLASSID = 4 " +
			    		"AND OBJECTID < 999 AND OBJECTID NOT IN(100,166,173)";
			    ps_update2 = con.prepareStatement(updateCmd);
			    ps_update2.setInt(1, homeFolderID);
			    ps_update2.executeUpdate();
			}
			
			//update program manager
			if(progMgrs!=null) {
				
				// The quoted or comma-separated partner IDs replace the user's partners; an empty
				// value passes null to setPartners.
				int[] uids = parseGroupIDs(progMgrs);
				UserGroupDAO.getInstance().setPartners(id.getObjectID(), uids);
			}

			if (!allow)
				UserDAO.getInstance().disableUser(id.getObjectID());

            // Receives the cleaned values array, including raw dirty values for roles, sites and
            // ship-tos and list item text for the mapped lists.
            IUserService.INSTANCE.updateUserAssignments(userID, 
                                                        attIDs, 
                                                        values);
			if(userDisabled){
				TeamHelper helper = TeamHelper.getTeamHelper();
				helper.sendDisabledUserNotification(hContext,id.getObjectID());
			}
            // Whenever we save the record to profile,
            // we want to invalidate the possible paged list cache
             
            ((UserServiceRow)IUserService.INSTANCE.getTable(this.getTableID())).invalidateLists(hContext,attIDs);
		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			// Both batch and reorder statements are closed on their own, then the connection with
			// the main statement.
			BaseSQLHelper.close(null, ps_update1, null);
			BaseSQLHelper.close(null, ps_update2, null);
			BaseSQLHelper.close(con, ps, rset);
		}

		// Save all the multi-select assignments to the back-end
		super.saveMS(hContext, id, row, tInfo);
		tokenize(hContext,id);
		return true;
	}

	private boolean containGivenList (int[ ] list, int givenName)
	{
		// Linear search; a null list would fail here, but both callers test for null first.
		for (int i =0; i < list.length; i++)
		{
			if (list[i] == givenName)
				return true;
		}
		return false;
	}
	/* (non-Javadoc)
	 * @see com.jalvono.pc.cmserver.base.CacheTableDAO#insertSaveAsRow(com.jalvono.util.IClientContext, com.jalvono.util.CMObjectID, com.jalvono.pc.cmserver.base.BaseRow, com.jalvono.pc.cmserver.request.RequestSaveAs, com.jalvono.pc.cmserver.base.TransactionInfo)
	 */
	public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request, TransactionInfo info) throws CMAppException {

		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rset = null;

		try {
			// The login name is trimmed and lower-cased, as 11617 values are in updateSaveRow,
			// before the whitespace check.
			String name = request.getNewName().trim().toLowerCase();
			// usernames must not contain whitespace
            if (containsWhiteSpace(name))
	            throw new CMAppException(577, PCMessagesI18N.APDM_INVALID_USERNAME);

			int newRowID = genNewRowID();

			String sqlCmd = null;

			// Inserts only the key columns, with version 0 and auth source "AGILE_DB"; the rest of
			// the profile comes from replicateUser.
			sqlCmd = "INSERT INTO agileuser (ID, CLASS, SUBCLASS, LOGINID, FLAGS, OBJVERSION, AUTH_SRC)"
					+ "VALUES (?, ?, ?, ?, ?, ?, ?)";

			con = SQLHelper.getConnection();
			ps = con.prepareStatement(sqlCmd.toString());
			ps.setInt(1, newRowID);
			ps.setInt(2, request.getClassID());
			ps.setInt(3, request.getSubclassID());
			ps.setString(4, name);
			ps.setString(5, row.getFlags().toString());
			ps.setInt(6, 0);
			ps.setString(7, "AGILE_DB");
			ps.executeUpdate();
			
			// The new ID is set on the request before replication so callers can find the created
			// user.
			request.setNewObjectID(newRowID);
			IUserService.INSTANCE.replicateUser(id.getObjectID(), newRowID, name);
			
			// The password is stored for request.getUsername(), not for the lower-cased name
			// inserted above.
			UserDAO.getInstance().setDBPassword(request.getUsername(), request.getPwd());

		} catch (SQLException e) {
			throw new CMAppException(e);
		} finally {
			BaseSQLHelper.close(con, ps, rset);
		}

		// Returns false even after a successful insert.
		return false;
	}

	/**
	 * defines all the attributes that need custom SQL statement to save
	 * the key-value pairs
	 */
	public boolean attCustomSave(IClientContext hContext, CMObjectID objID, int attID, String tableName) {
		// These attributes are not written as plain AGILEUSER columns by updateSaveRow; of them,
		// only data-type-5 attributes add a generated column update there.
		if (attID == 12233 || attID == 11640 || attID == 11639 || attID == 13298
				|| attID == 17730 || attID == 17728 || attID == 17729) {
			return true;
		} //if
		else {
			return super.attCustomSave(hContext,objID,attID,tableName);
		} //else
	}

	/**
	 * defines all the attributes that need custom SQL statement to save
	 * the key-value pairs
	 */
	public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName) {
		// Same set as attCustomSave plus 11736, which save-as treats as custom too.
		if (attID == 12233 || attID == 11640 || attID == 11639 || attID == 13298
				|| 11736 == attID || attID == 17730 || attID == 17728 || attID == 17729) {
			return true;
		} //if
		else {
			return super.attCustomSaveAs(hContext, objID, attID, tableName);
		} //else
	}
	
	/**
	 * fill the MS attribute information to the table
	 *
	 * @param hContext, handle to the server
	 * @param objectID, user id
	 * @param cmFlags, object flags
	 * @param table, container to store the list info
	 * @return true if this operation succeeded, false otherwise
	 * @throws CMAppException
	 */
  public boolean fillMS(IClientContext hContext, CMObjectID objectID, CMObjectFlags cmFlags, VOTable table) throws CMAppException {

		int objID = objectID.getObjectID();

		// Each call pairs a table index from 8 to 18 with one multi-select attribute; loadTable
		// passes these same attribute IDs to srResult.
		super.fillMS(hContext, objectID, cmFlags, 8, 2000000181, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 9, 2000000182, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 10, 2000000183, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 11, 2000000184, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 12, 2000000162, objID, table);
 		super.fillMS(hContext, objectID, cmFlags, 13, 2000000163, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 14, 2000000164, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 15, 2000000165, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 16, 2000000166, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 17, 2000000167, objID, table);
		super.fillMS(hContext, objectID, cmFlags, 18, 2000017212, objID, table);
		
		// The results of the eleven super calls are not checked, so this override always returns
		// true.
		return true;
	}

}
