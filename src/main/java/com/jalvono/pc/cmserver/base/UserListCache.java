/*
 * Keeps an in-memory cache of user records. Each row is read from the agileuser table, left-joined
 * to organization, and turned into a VOUserBasic with its locale, date, time, time-zone and number
 * formats resolved. Next to the base cache it keeps several indexes: buckets by full name, a map
 * by login ID, lists per home organization and one set per role flag. It also keeps a running
 * count of enabled users with license value 2. indexNewItem fills these indexes, while
 * updateIndices sends each change to insert, removal or in-place update and also drops the cached
 * list of non-system users. Queries take a UserListContext, whose type picks the index to read.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IListItem;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Only one instance is reachable, through getInstance, because the constructor is private.
 */
public class UserListCache  extends AbstractListCache {
	private static UserListCache mInstance = null;
	/**
	 * Shared by every role-list query so that results come back sorted by full name, then by login
	 * ID.
	 */
	private static UserLiteComparator ulComp = new UserLiteComparator();
	

    /**
     * The left outer join keeps users who have no matching organization row. The text has no where
     * or order clause, so getLoadAllSql appends the ordering and getLoadByIDSql appends an id
     * filter.
     */
    private static final String LOAD_SQL =
        "select id, loginid, home_org, first_name, last_name, middle_initial, " +
        "email, home_phone," +
        "work_phone, encode_type, locale_code, enabled, default_site, delete_flag, " +
        "org_type, license, dateformat, timeformat," +
        "daylightsaving, timezone, number_format, response_edit_mode," +
        "currency,recvnotification, email1, system_account, lists, labor_rate, " +
        "labor_rate_currenty, title, division," + 
        "use_login_pwd, auth_src, show_timesheet_flag " +
        "from agileuser Left Outer Join organization on agileuser.home_org = organization.org_pk ";


   
    private static final String ORDER_CLAUSE = " order by first_name, last_name";
    

	/**
	 * Maps a full name to a HashSet of users, because several users can share one display name.
	 */
	private HashMap fullName2UserMap = new HashMap();
    private HashMap login2UserMap = new HashMap();
	/**
	 * Maps an Integer home-org ID to an ArrayList of that org's users, kept in the order they were
	 * indexed.
	 */
	private HashMap orgUsers = new HashMap();
	/**
	 * Each role set holds only non-system accounts whose matching role flag is set. Readers get a
	 * sorted copy of it through toTreeSet.
	 */
	private HashSet CEList = new HashSet();
	private HashSet CAList = new HashSet();
	private HashSet QAList = new HashSet();
    private HashSet QMList = new HashSet();
    private HashSet PAList = new HashSet();
    private HashSet CMList = new HashSet();
    
    /**
     * These three constants are license values and also the slot indexes of the array returned by
     * getOrgUserLicensingCounts: 0 restricted, 1 licensed, and 2 for every other license value.
     */
    public static final int LICENSED_CNT = 1;
    public static final int RESTRICTED_CNT = 0;
    public static final int POWER_CNT = 2;

    /**
     * Counts enabled users whose license is 2. It is raised and lowered as users are indexed,
     * updated or removed, and initStorageHook does not reset it.
     */
    private int usedPwLicenses;
    
    /**
     * Holds the non-system users from the last getAllItems() call. Any index update sets it to
     * null, so the next call rebuilds it.
     */
    protected ArrayList usersWithoutSystemAccount;

    private UserListCache() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserListCache getInstance() {
    	if ( mInstance == null ) {
    		mInstance = new UserListCache();
    	}
    	return mInstance;
    }

    public int getListID() {
    	return 305;
    }
    
    public int getClassID() {
    	return 11605;
    }
    
    public Class getItemClass() {
    	return VOUserBasic.class;
    }
    
    public String getListName() {
    	return "List of Users";
    }

    /**
     * Resets only the full-name and organization indexes. The login map, the role sets and the
     * license count keep their contents.
     */
    protected void initStorageHook() {
    	fullName2UserMap = new HashMap();
    	orgUsers = new HashMap();
    }

    protected void indexNewItem(IListItem item) throws CMAppException {
    	VOUserBasic user = (VOUserBasic) item;
    	HashSet namedUserSet = (HashSet) fullName2UserMap.get(user.getFullName());
    	if (namedUserSet == null) {
    		namedUserSet = new HashSet(1);
    		fullName2UserMap.put(user.getFullName(), namedUserSet);
    	}
    	// Only enabled users (flag 1) with license 2 count toward usedPwLicenses.
    	if ((user.getEnabledFlag() == 1) && (user.getLicense() == 2)) {
    		incrementUsedLicense();
    	}
    	namedUserSet.add(user);
    	// re-index the user map by organization
    	Integer orgID = new Integer(user.getHomeOrg());
    	ArrayList orgUserList = (ArrayList) orgUsers.get(orgID);
    	if (orgUserList == null) {
    		orgUserList = new ArrayList();
    		orgUsers.put(orgID, orgUserList);
    	}
    	orgUserList.add(user);
    	
    	// System accounts still go into the name, org and login indexes, but never into any role
    	// set.
    	if (!user.isSystemAccount()) {
	    	if (user.isCompEngrList()) {
	    		CEList.add(user);
	    	}
	    	if (user.isChangeAnalystList()) {
	    		CAList.add(user);
	    	}
	    	if (user.isQualityAnalystList()) {
	    		QAList.add(user);
	    	}
	    	if (user.isQualityAdminList()) {
	    		QMList.add(user);
	    	}
	    	if (user.isPriceAdminList()) {
	    		PAList.add(user);
	    	}
            if (user.isCompliancyManagerList())
            {
                CMList.add(user);
            }
    	}
        // A later user with the same login ID replaces the earlier one in this map.
        login2UserMap.put(user.getLoginID(), user);
    }

    /**
     * A null old item means an insert and a null new item means a removal; both null does nothing.
     * Every other path clears usersWithoutSystemAccount so that getAllItems() recomputes the
     * non-system list.
     */
    protected void updateIndices(IListItem oldItem, IListItem newItem) throws CMAppException {
    	VOUserBasic ou = (VOUserBasic) oldItem;
    	VOUserBasic nu = (VOUserBasic) newItem;
    	if (ou == null && nu == null) return;
    	if (ou == null) {
    		indexNewItem(nu);
    	} else if (nu == null) {
    		removeIndices(ou);
    	} else {
    		realUpdateIndices(ou, nu);
    	}
    	usersWithoutSystemAccount = null;
    }

    private void removeIndices(VOUserBasic u) {
    	// Mirrors the increment in indexNewItem so the license count stays balanced.
    	if ((u.getEnabledFlag() == 1) && (u.getLicense() == 2)) {
    		decrementUsedLicense();
    	}
    	
    	fullName2UserMap.remove(u.getFullName());
    	Integer orgID = new Integer(u.getHomeOrg());
    	ArrayList orgUserList = (ArrayList) orgUsers.get(orgID);
    	if (orgUserList != null && !orgUserList.isEmpty()) {
    		orgUserList.remove(u);
    	}
    	CEList.remove(u);
    	CAList.remove(u);
    	QAList.remove(u);
    	QMList.remove(u);
    	PAList.remove(u);
        CMList.remove(u);
        login2UserMap.remove(u.getLoginID());
    }

    /**
     * Updates each index in place by swapping the old object for the new one.
     */
    private void realUpdateIndices(VOUserBasic ou, VOUserBasic nu) throws CMAppException {
    	// check license information first
    	if ((ou.getEnabledFlag() == 1) && 
    			(ou.getLicense() == 2) &&
    			(nu.getEnabledFlag() != 1)) {
    		// disabled
    		decrementUsedLicense();
    	}
    	// For example, old disabled and new enabled with license 2 adds one. Old enabled with
    	// license 2 and new disabled subtracts one. A user who stays disabled changes nothing,
    	// whatever the license.
    	if ((ou.getEnabledFlag() != 1) &&
    			(nu.getEnabledFlag() == 1) && 
    			(nu.getLicense() == 2)) {
    		// enabled
    		incrementUsedLicense();
    	}
    	// When both are enabled, only a move into or out of license 2 changes the count: 2 to 1
    	// subtracts one, 1 to 2 adds one, and 2 to 2 changes nothing.
    	if ((ou.getEnabledFlag() == 1) &&
    			(nu.getEnabledFlag() == 1)) {
    		// enabled -> enabled
    		if ((ou.getLicense() == 2) &&
    			(nu.getLicense() != 2)) {
    			decrementUsedLicense();
    		} else if ((ou.getLicense() != 2) &&
    					(nu.getLicense() == 2))	 {
    			incrementUsedLicense();
    		}
    	}
        
    	// re-generate the login map entry
        login2UserMap.remove(ou.getLoginID());
        // The old login entry is removed first, so a changed login ID leaves no stale key behind.
        login2UserMap.put(nu.getLoginID(), nu);

    	// update org-oriented map
    	Integer orgID = new Integer(nu.getHomeOrg());
    	// The new org's list is created and registered if it is missing. Removing ou and then
    	// adding nu moves the user to the end of that list.
    	ArrayList orgUserList = (ArrayList) orgUsers.get(orgID);
    	if (orgUserList == null) {
    		orgUserList = new ArrayList();
    	}
    	if (!orgUsers.containsKey(orgID)) {
    		orgUsers.put(orgID, orgUserList);
    	}
    	if (orgUserList != null) {
    		orgUserList.remove(ou);
    		orgUserList.add(nu);
    	}
    	// When the home org changed, ou was not in the new org's list, so it must also be taken
    	// out of the old org's list.
    	if (ou.getHomeOrg() != nu.getHomeOrg()) {
    		// org change
    		Integer oOrgId = new Integer(ou.getHomeOrg());
    		ArrayList oOrgUserList = (ArrayList) orgUsers.get(oOrgId);
    		if (oOrgUserList != null) {
    			oOrgUserList.remove(ou);
    		}
    	}
    	// Name buckets are touched only when the full name changed.
    	if (!ou.getFullName().equals(nu.getFullName())) {
    		HashSet o_namedUserSet = (HashSet) fullName2UserMap.get(ou.getFullName());
    		if (o_namedUserSet == null) {
    			// should not happen...we treat it as a new insert
    			notifyInsert(nu.getCMID());
    			return;
    		}
    		// A bucket that holds only this user is dropped, so no empty set stays in the map.
    		if (o_namedUserSet.size() == 1) {
    			fullName2UserMap.remove(ou.getFullName());
    		} else {
    			o_namedUserSet.remove(ou);
    		}
    		// add to the new name bucket
    		HashSet n_namedUserSet = (HashSet) fullName2UserMap.get(nu.getFullName());
    		if (n_namedUserSet == null) {
    			n_namedUserSet = new HashSet(1);
    			fullName2UserMap.put(nu.getFullName(), n_namedUserSet);
    		}
    		n_namedUserSet.add(nu);
    	}
    	// Each role set follows the same pattern. A flag turned off removes ou, a flag turned on
    	// adds nu, and a flag kept on replaces ou with nu so the set holds the current object.
    	if (ou.isCompEngrList() != nu.isCompEngrList()) {
    		if (ou.isCompEngrList()) {
    			CEList.remove(ou);
    		} else {
    			CEList.add(nu);
    		}
    	} else {
            if (ou.isCompEngrList()) {
                CEList.remove(ou);
                CEList.add(nu);
            }
        }
    	
    	if (ou.isChangeAnalystList() != nu.isChangeAnalystList()) {
    		if (ou.isChangeAnalystList()) {
    			CAList.remove(ou);
    		} else {
    			CAList.add(nu);
    		}
    	} else {
            if (ou.isChangeAnalystList()) {
                CAList.remove(ou);
                CAList.add(nu);
            }
            
        }
        
    	if (ou.isQualityAnalystList() != nu.isQualityAnalystList()) {
    		if (ou.isQualityAnalystList()) {
    			QAList.remove(ou);
    		} else {
    			QAList.add(nu);
    		}
    	} else {
            if (ou.isQualityAnalystList()) {
                QAList.remove(ou);
                QAList.add(nu);
            }
            
        }
        
    	if (ou.isQualityAdminList() != nu.isQualityAdminList()) {
    		if (ou.isQualityAdminList()) {
    			QMList.remove(ou);
    		} else {
    			QMList.add(nu);
    		}
    	} else {
            if (ou.isQualityAdminList()) {
                QMList.remove(ou);
                QMList.add(nu);
            }
            
        }
        
    	if (ou.isPriceAdminList() != nu.isPriceAdminList()) {
    		if (ou.isPriceAdminList()) {
    			PAList.remove(ou);
    		} else {
    			PAList.add(nu);
    		}
    	} else {
            if (ou.isPriceAdminList()) {
                PAList.remove(ou);
                PAList.add(nu);
            }
            
        }
        
        if (ou.isCompliancyManagerList() != nu.isCompliancyManagerList())
        {
            if (ou.isCompliancyManagerList())
            {
                CMList.remove(ou);
            }
            else
            {
                CMList.add(nu);
            }
        }
        else
        {
            if (ou.isCompliancyManagerList())
            {
                CMList.remove(ou);
                CMList.add(nu);
            }
        }    	
    }

    /**
     * Loads every user, sorted by first name and then last name.
     */
    protected String getLoadAllSql() {
    	return LOAD_SQL + ORDER_CLAUSE;
    }
    
    /**
     * itemID is ignored here; the id placeholder is bound in getLoadByIdStatement.
     */
    protected String getLoadByIDSql(CMObjectID itemID) {
    	StringBuffer buf = new StringBuffer(LOAD_SQL);
    	buf.append(" where id = ?");
    	return buf.toString();
    }
    
    protected PreparedStatement getLoadByIdStatement(Connection con, CMObjectID itemID) throws SQLException {
    	String sql = getLoadByIDSql(itemID);
    	PreparedStatement ps = con.prepareStatement(sql);
    	// Binds the object ID to the single placeholder that getLoadByIDSql added.
    	ps.setInt(1, itemID.getObjectID());
    	return ps;
    }
    /**
     * Maps one result row to a VOUserBasic. Its display value comes from
     * LocaleUtil.getUserFullName over the first, middle and last name and the login ID.
     */
    protected IListItem getItemFromRS(ResultSet rset) throws SQLException {
        VOUserBasic ret = new VOUserBasic();
        ret.setUID(rset.getInt("id"));
        ret.setLoginID(rset.getString("loginID"));
        ret.setHomeOrg(rset.getInt("home_org"));
        ret.setFirstName( rset.getString("first_name"));
        ret.setLastName(rset.getString("last_name"));
        ret.setMiddleName(rset.getString("middle_initial"));
        ret.setMailID(rset.getString("email"));
        ret.setHomePhone(rset.getString("home_phone"));
        ret.setWorkPhone(rset.getString("work_phone"));
        ret.setRecvNotification(rset.getInt("recvnotification")!=0);
        ret.setSecondEmail(rset.getString("email1"));

        ret.setValue(LocaleUtil.getUserFullName(ret.getFirstName(), ret.getMiddleName(), ret.getLastName(), ret.getLoginID()));
        ret.setValue(LocaleUtil.getUserFullName(ret.getFirstName(), ret.getMiddleName(), ret.getLastName(), ret.getLoginID()));
        ret.setCurrency(rset.getInt("currency"));

        ret.setLicense(rset.getInt("license"));
        ret.setEncodeType(rset.getInt("encode_type"));
        ret.setShowTimeSheet(rset.getInt("show_timesheet_flag")!= 0);
        // The locale starts as US and stays US on any failure below.
        Locale locale=Locale.US;
        int langID =0;
        try {
            // locale_code holds a numeric ID that is looked up in list 4462. A value such as
            // "fr_FR" splits at the first underscore into language fr and country FR. A
            // non-numeric code, a failed lookup, or a value with no underscore (where substring to
            // -1 throws) all land in the catch, which sets langID to 0 and the locale to US.
            langID = Integer.parseInt(rset.getString("locale_code"));
            String localeStr = ADictionary.getList(4462).getListItemValueByID(langID);
            int i = localeStr.indexOf("_");
            locale = new Locale(localeStr.substring(0, i),
                                          localeStr.substring(i + 1));
        } catch (Exception e) {
            langID = 0;
            locale = Locale.US;
        }
        ret.setLangID(langID);
        ret.setLocale(locale);
 
        ret.setEnabledFlag(rset.getInt("enabled"));
        ret.setDefaultSite(rset.getInt("default_site"));
        ret.setDeleteFlag(rset.getInt("delete_flag"));
        ret.setOrgType(rset.getInt("org_type"));
        // DateFormat
        int dateformatID = rset.getInt("dateformat");
        // A value of 0 means no stored choice and becomes date format ID 6. Likewise, a time
        // format of 0 becomes 2 below.
        if (dateformatID==0) {
            dateformatID = 6;
        }
        ret.setDateFormatID(dateformatID);
        // A failed lookup leaves the date format string unset, but the ID is still stored.
        try {
            ret.setDateFormat(ADList.getListItemValueByID(4475, ret.getDateFormatID()));
        } catch (AdminException e) {

        }
        // TimeFormat
        int timeformatID = rset.getInt("timeformat");
        if (timeformatID ==0) {
            timeformatID = 2;
        }
        ret.setTimeFormatID(timeformatID);
        try {
            ret.setTimeFormat(ADList.getListItemValueByID(4521, ret.getTimeFormatID()));
        } catch (AdminException e) {

        }
        int timeZoneID = rset.getInt("timezone");
        // With no stored zone, the JVM default zone ID is looked up by value in list 4518. A GMT
        // default under a Japan default locale is first changed to Asia/Tokyo. A result of -1
        // falls back to zone ID 29, while the stored name stays the JVM one.
        if (timeZoneID==0) {
			String timeZoneName = TimeZone.getDefault().getID();
			if (timeZoneName.equals("GMT") && Locale.getDefault().equals(Locale.JAPAN)) {
				/* gmt -> asia/tokyo */
				timeZoneName = "Asia/Tokyo";
			}
			try {
				timeZoneID = ADList.getListItemIDByValue(4518, timeZoneName);
			} catch (AdminException e) {
			}
			if (timeZoneID == -1) {
				timeZoneID = 29;
			}
            ret.setTimeZoneID(timeZoneID);
            ret.setTimeZone(timeZoneName);

        } else {
            // With a stored zone, the name is read from list 4518; a failed lookup leaves it
            // unset.
            ret.setTimeZoneID(timeZoneID);
            try {
                ret.setTimeZone(ADList.getListItemValueByID(4518, ret.getTimeZoneID()));
            } catch (AdminException e) {
            }
        }
//      determine users' number format
        int numberFormatId = rset.getInt("number_format");
        // Number format 3 selects French style with a space as grouping separator, so 1234567.5
        // prints as 1 234 567,5. Any other value, including 0, uses US style, giving 1,234,567.5.
        // This reuses the local locale variable after setLocale, so the user's locale is not
        // affected.
        switch (numberFormatId) {
            case 3:
                locale = Locale.FRANCE;
                break;
            default:
                locale = Locale.US;
                break;
        }
        ret.setNumberFormatID(numberFormatId);
        NumberFormat nf = NumberFormat.getNumberInstance(locale);
        if (numberFormatId == 3) {
            // The cast relies on getNumberInstance returning a DecimalFormat for this locale, as
            // the standard JDK does.
            DecimalFormatSymbols symbols = ((DecimalFormat) nf).getDecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            ((DecimalFormat) nf).setDecimalFormatSymbols(symbols);
        }
        // Lifts the default limit of three fraction digits, so formatted values are not rounded to
        // three decimals.
        nf.setMaximumFractionDigits(340);
        ret.setNumberFormat(nf);

        ret.setResponseEditMode(rset.getInt("response_edit_mode"));

 	    ret.setSystemAccount(rset.getInt("system_account"));
 	    ret.setLists(rset.getString("lists"));
 	    ret.setLaborRate(rset.getDouble("labor_rate"));
 	    ret.setLaborRateCurrency(rset.getInt("labor_rate_currenty"));
 	    ret.setTitle(rset.getString("title"));
 	    String division = rset.getString("division");
 	    // division is a comma-separated string, handed to AgileUtil.splitID with ',' as the
 	    // separator.
 	    ret.setDivision(AgileUtil.splitID(division, ","));
        ret.setUseLoginPwd(rset.getInt("use_login_pwd")!=0);
        ret.setRepositoryID(rset.getString("auth_src"));

        return ret;
    }

    /**
     * getUserByLoginID
     * 
     * @param loginID String
     * @return VOUserBasic
     */
    public VOUserBasic getUserByLoginID(String loginID) {
    	// The argument is lowercased before the lookup, so a null argument throws
    	// NullPointerException.
    	String id = loginID.toLowerCase();
        return (VOUserBasic) login2UserMap.get(id);
    }

    /**
     * getUserByFullName
     * 
     * @param fullName String
     * @return VOUserBasic
     */
    public VOUserBasic getUserByFullName(String fullName) {
        HashSet users = (HashSet) fullName2UserMap.get(fullName);
        // Copies the bucket to a list and takes its first element. When several users share a
        // name, which one comes back follows HashSet iteration order.
        return (users != null && !users.isEmpty() ? (VOUserBasic) new ArrayList(users).get(0) : null);
    }

	/**
	 * Returns the cached user only if it passes the context's filter, and null otherwise.
	 * ENABLED_ORG_TYPE and unknown types always give null, and LICENSE_TYPE accepts any license
	 * other than -1. Unlike getAllItems(context), these checks ignore the delete flag.
	 */
	public Object getItem(CMObjectID id, Object context) {
		UserListContext ctx = (UserListContext) context;
    	VOUserBasic user = (VOUserBasic) getItem(id);	
    	if (user == null)
    		return null;
		switch (ctx.getType()) {
			case UserListContext.ORG_TYPE:
				int orgID = ctx.getOrgID();
    			return user.getHomeOrg() == orgID ? (Object) user : null;
    		case UserListContext.ENABLED_ORG_TYPE:
    			return (Object)null;
    		case UserListContext.CA_LIST_TYPE:
    			return user.isChangeAnalystList() ? (Object) user : null;
    		case UserListContext.CE_LIST_TYPE:
    			return user.isCompEngrList() ? (Object) user : null;
    		case UserListContext.QA_LIST_TYPE:
    			return user.isQualityAnalystList() ? (Object) user : null;
    		case UserListContext.QM_LIST_TYPE:
    			return user.isQualityAdminList() ? (Object) user : null;
    		case UserListContext.PA_LIST_TYPE:
    			return user.isPriceAdminList() ? (Object) user : null;
			case UserListContext.LICENSE_TYPE:
                return user.getLicense() != -1 ? (Object) user : null;
			case UserListContext.CM_LIST_TYPE:
	    			return user.isCompliancyManagerList() ? (Object) user : null;
			default:
				return null;
    	} 
	}

    /**
     * Reads the index that the context type selects: org contexts read orgUsers, and role contexts
     * read the role sets, sorted and without users whose delete flag is 1. LICENSE_TYPE and
     * unknown types fall to default and return null.
     */
    public Object[] getAllItems(Object context) {
		UserListContext ctx = (UserListContext) context;
		Object[] items = null;
		switch (ctx.getType()) {
			case UserListContext.ORG_TYPE:
				items = objAry((ArrayList) orgUsers.get(new Integer(ctx.getOrgID())));
				break;
    		case UserListContext.ENABLED_ORG_TYPE:
    			List itemsList = (ArrayList) orgUsers.get(new Integer(ctx.getOrgID()));
    		    if (itemsList == null) {
    				// An unknown org gives an empty VOUserBasic array rather than null.
    				return (Object[]) Array.newInstance(VOUserBasic.class, 0);
    		    }

    		    int sz = itemsList.size();
    		    ArrayList l = new ArrayList(sz);
				for (int i = 0; i < sz; i++) {
    				VOUserBasic user = (VOUserBasic) itemsList.get(i);
    				// Keeps only users with enabled flag 1, in the order of the org list.
    				if (user.getEnabledFlag() == 1)
    					l.add(user);
    			}
				items = objAry(l);
				break;
			case UserListContext.CA_LIST_TYPE:
				items = objAry(toTreeSet(CAList, ulComp));
				break;
			case UserListContext.CE_LIST_TYPE:
				items = objAry(toTreeSet(CEList, ulComp));
				break;
			case UserListContext.QA_LIST_TYPE:
				items = objAry(toTreeSet(QAList, ulComp));
				break;
			case UserListContext.QM_LIST_TYPE:
				items = objAry(toTreeSet(QMList, ulComp));
				break;
			case UserListContext.PA_LIST_TYPE:
				items = objAry(toTreeSet(PAList, ulComp));
				break;
			case UserListContext.CM_LIST_TYPE:
	    			items = objAry(toTreeSet(CMList, ulComp));
				break;
			default:
    			break;
		}
    	return items;
    }
    
	/*orgId is the organization whose enabled users are counted
	 * as restricted, licensed and power users*/
    public int[] getOrgUserLicensingCounts(int orgId) {
    	Object[] items = null;
		items = objAry((ArrayList) orgUsers.get(new Integer(orgId)));
    	// An org with no users gives {0,0,0}.
    	if ( items == null || items.length == 0) {
    		return new int[]{0,0,0};
		}
    	int[] cnt = new int[] {0, 0, 0};
    	for (int i = 0; i < items.length; i++) {
    		VOUserBasic  u = ( VOUserBasic ) items [i];
    		if (u.getEnabledFlag() == 1) {
				// License 1 goes to slot 1, license 0 to slot 0, and any other value, such as 2 or
				// -1, to slot 2; disabled users are not counted. For example, enabled users with
				// licenses 1, 2, 0, 2 give {1, 1, 2}.
				if (u.getLicense() == LICENSED_CNT) {
					cnt[LICENSED_CNT]++;	
				} else if (u.getLicense() == RESTRICTED_CNT) {
					cnt[RESTRICTED_CNT]++;
				} else { 
					cnt[POWER_CNT]++;
				}
    		}	
     	}
    	return cnt;
    }
   	/**
   	 * Orders users by full name, treating null as an empty string, then by login ID. TreeSet
   	 * treats a 0 result as equal, so two users with the same name and login ID keep only one entry
   	 * in a role-list result.
   	 */
   	public static class UserLiteComparator implements Comparator {
    	public int compare (Object o1, Object o2) {
    		VOUserBasic u1 = (VOUserBasic) o1;
    		VOUserBasic u2 = (VOUserBasic) o2;
    		String f1 = u1.getFullName();
    		String f2 = u2.getFullName();
    		if (f1 == null) {
    			f1 = "";
    		}
    		if (f2 == null) {
    			f2 = "";
    		}
    		int fncomp = f1.compareTo(f2);
    		if (fncomp == 0)
    			return u1.getLoginID().compareTo(u2.getLoginID());
    		return fncomp;
    	}
    }
    
    public int getUsedLicenses() {
        return usedPwLicenses;
    }     
     
    /**
     * Called by the index methods above; because it is public, other callers can shift the count
     * too.
     */
    public void incrementUsedLicense() {
        usedPwLicenses++;
    }
    
    public void decrementUsedLicense() {
        usedPwLicenses--;
    }
    
    /**
     * Builds a sorted copy that leaves out users whose delete flag is 1. A null or empty set gives
     * an empty TreeSet.
     */
    private TreeSet toTreeSet(HashSet set, Comparator comp) {
      TreeSet treeSet = new TreeSet(comp);
      if ((set != null) && (!set.isEmpty())) {
        Iterator iter = set.iterator();
        while (iter.hasNext()) {
        	VOUserBasic userObj = (VOUserBasic) iter.next();
          if (userObj.getDeleteFlag() != 1) {
            treeSet.add(userObj);
          }
        }
      }
      return treeSet;
    }
    
    /**
     * Returns the cached non-system list when one exists. Otherwise it filters the base class's
     * full list, drops system accounts, and keeps the result until the next index update clears
     * it. The cast assumes the base returns a VOUserBasic[].
     */
    public Object[] getAllItems() {
        if (usersWithoutSystemAccount != null) {
            return objAry(usersWithoutSystemAccount);
        }
        VOUserBasic[] ret = (VOUserBasic[]) super.getAllItems();
        usersWithoutSystemAccount = new ArrayList();
        if (ret != null) {
            for (int i = 0; i < ret.length; i++) {
                if (!ret[i].isSystemAccount()) {
                    usersWithoutSystemAccount.add(ret[i]);
                }
            }
        }
        return objAry(usersWithoutSystemAccount);
    }
}
