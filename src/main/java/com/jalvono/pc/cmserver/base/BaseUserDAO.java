/*
 * Reads user records from the AGILEUSER table and its assignment, group, site and organization
 * tables over JDBC, and returns them as IDName entries, VOUserBasic or VOUserInfo objects, ID
 * arrays, a map or a count. Each query method opens its own connection, binds parameters, maps
 * rows, turns SQLException into CMAppException and closes connection, statement and result set in
 * a finally block. getUserBasicSql and setBasicUserInfo work as a pair: the column list of the
 * first supplies the columns the second reads by name, and getUsers and getAllUsers append their
 * WHERE clauses to that list. fetchRoles, fetchGroups and fetchSites fill caller-supplied user
 * objects in place. They read rows sorted by user ID and hand each user's collected list to
 * setRelatedInfo. Callers reach the instance methods through the lazily created object from
 * getInstance.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.pc.cmserver.user.UserDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BaseUserDAO extends BaseDAO {
    /**
     * Shared instance, created on the first getInstance call; fetchSites also routes its
     * setRelatedInfo calls through it.
     */
    private static BaseUserDAO dao = null;
    /**
     * Maximum fraction digits given to each user's NumberFormat in setBasicUserInfo, so formatted
     * doubles keep far more decimals than the NumberFormat default of three.
     */
    public static final int DOUBLE_FRACTION_DIGITS = 340;

    /**
     * Creates the object only when none exists yet, so later calls return that same object.
     */
    public static BaseUserDAO getInstance() {
        if (null == dao)
            dao = new BaseUserDAO();
        return dao;
    }

    /**
     * Returns one IDName per user assigned to any of the given role IDs; null or empty input
     * returns an empty array without opening a connection.
     */
    public IDName[] getUsersByRoles(int roleIDs[]) throws CMAppException {
        IDName users[] = null;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        if (roleIDs == null || roleIDs.length == 0)
            return (new IDName[0]);

        try {
            con = getConnection();
            StringBuffer sqlStmt = new StringBuffer();
            // DISTINCT over ID, LOGINID and DELETE_FLAG keeps a user with several matching roles
            // to a single row.
            sqlStmt.append("SELECT DISTINCT B.ID, B.LOGINID, B.DELETE_FLAG FROM USER_ASSIGNMENT A, AGILEUSER B ");
            sqlStmt.append("WHERE A.CLASS = ? AND A.USER_ID = B.ID AND A.OBJECTID IN (?");
            // The IN list already holds one placeholder, so the loop adds one per extra role:
            // roles {5, 7} give "IN (?, ?)".
            for (int i = 1; i < roleIDs.length; i++) {
                sqlStmt.append(", ?");
            }
            sqlStmt.append(")");
            ps = con.prepareStatement(sqlStmt.toString());
            // Parameter 1 is the assignment class code, so role IDs bind from index 2; for {5, 7},
            // index 2 gets 5 and index 3 gets 7.
            ps.setInt(1, 11640);
            for (int i = 0; i < roleIDs.length; i++) {
                ps.setInt(i + 2, roleIDs[i]);
            }
            rset = ps.executeQuery();
            ArrayList userList = new ArrayList();
            while (rset.next()) {
                // The user's DELETE_FLAG goes into the third argument of createObjectIDName.
                IDName user = AdminUtil.createObjectIDName(rset.getInt(1), rset.getString(2), rset.getInt(3),
                        11605);
                userList.add(user);
            }
            users = new IDName[userList.size()];
            userList.toArray(users);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }

        finally {
            BaseSQLHelper.close(con, ps, rset);
        }

        return users;
    }

    /**
     * Loads basic user data for the given IDs. It builds one statement made of 100-ID SELECTs
     * joined by UNION ALL and maps each row with setBasicUserInfo; null or empty input returns an
     * empty array.
     */
    public VOUserBasic[] getUsers(int userIDs[]) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (userIDs == null || userIDs.length == 0)
            return (new VOUserBasic[0]);

        try {
            con = getConnection();
            // Each SELECT in the union carries at most this many placeholders, so no single IN
            // list grows past 100 entries.
            int BATCH_SIZE = 100;
            StringBuffer sqlStmt = new StringBuffer(1000);
            // Trace for 250 IDs: i=0 builds 100 placeholders, i=100 builds 100, i=200 builds 50,
            // and then i+j reaches 250 and the loop breaks, giving 250 placeholders in three
            // SELECTs.
            for (int i = 0; i < userIDs.length; ) {
                sqlStmt.append(getUserBasicSql());
                sqlStmt.append(" where id in (? ");
                int j = 1;
                for (; ((i + j) < userIDs.length && j < BATCH_SIZE); j++) {
                    sqlStmt.append(", ?");
                }
                sqlStmt.append(")");
                // Breaking once the batch reaches the end keeps a trailing UNION ALL with no query
                // after it out of the statement.
                if (((i + j) >= userIDs.length)) break;
                i += BATCH_SIZE;
                sqlStmt.append("UNION ALL ");
            }

            ps = con.prepareStatement(sqlStmt.toString());
            // The placeholders follow the order of userIDs across the whole union, so IDs bind
            // from index 1 one-to-one.
            for (int idx = 0; idx < userIDs.length; idx++) {
                ps.setInt(idx + 1, userIDs[idx]);
            }
            // The statement has no ORDER BY, so rows need not come back in input order.
            rset = ps.executeQuery();

            ArrayList users = new ArrayList();
            while (rset.next()) {
                VOUserBasic userBasic = new VOUserBasic();
                setBasicUserInfo(rset, userBasic);
                users.add(userBasic);
            }
            return (VOUserBasic[]) users.toArray(new VOUserBasic[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Uses the same 100-ID UNION ALL batching as getUsers, but each SELECT takes all AGILEUSER
     * columns plus the home organization's type, name and number, and each row goes to
     * UserDAO.getUserProfileWithJF.
     */
    public VOUserInfo[] getUserProfiles(int userIDs[]) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (userIDs == null || userIDs.length == 0)
            return (new VOUserInfo[0]);

        try {
            con = getConnection();
            int BATCH_SIZE = 100;
            StringBuffer sqlStmt = new StringBuffer(1000);
            for (int i = 0; i < userIDs.length; ) {
                sqlStmt.append("SELECT A.*, B.ORG_TYPE, B.ORG_NAME, B.ORG_NUMBER FROM AGILEUSER A");
                sqlStmt.append(" Left Outer Join ORGANIZATION B ON A.HOME_ORG = B.ORG_PK  ");
                sqlStmt.append(" where A.id in (? ");
                int j = 1;
                for (; ((i + j) < userIDs.length && j < BATCH_SIZE); j++) {
                    sqlStmt.append(", ?");
                }
                sqlStmt.append(")");
                if (((i + j) >= userIDs.length)) break;
                i += BATCH_SIZE;
                sqlStmt.append("UNION ALL ");
            }

            ps = con.prepareStatement(sqlStmt.toString());
            for (int idx = 0; idx < userIDs.length; idx++) {
                ps.setInt(idx + 1, userIDs[idx]);
            }
            // Parameter binding matches getUsers: one placeholder per input ID, in input order.
            rset = ps.executeQuery();

            ArrayList users = new ArrayList();
            while (rset.next()) {
                VOUserInfo userInfo = UserDAO.getInstance().getUserProfileWithJF(rset);
                users.add(userInfo);
            }
            return (VOUserInfo[]) users.toArray(new VOUserInfo[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returns a new buffer on each call, so callers can append WHERE and ORDER BY clauses without
     * affecting one another. Any column added to or removed from setBasicUserInfo must be changed
     * here as well.
     */
    public static StringBuffer getUserBasicSql() {
        StringBuffer sql = new StringBuffer();
        sql.append("select id, loginid, home_org, first_name, last_name, middle_initial, email, home_phone,")
                .append("work_phone, encode_type, show_timesheet_flag, locale_code, enabled, default_site, delete_flag, org_type, license, labor_rate, labor_rate_currenty,overhead_rate,overhead_rate_currency, bill_rate, bill_rate_currency, ")
                .append("dateformat, timeformat,daylightsaving, timezone, number_format, response_edit_mode,currency, recvnotification, email1, system_account,lists, title, must_change_pwd_flg, division, auth_src, ")
                .append("use_login_pwd ")
                .append("from agileuser Left Outer Join organization on agileuser.home_org = organization.org_pk ");

        return sql;
    }

    /**
     * Copies the current row of a result set built from getUserBasicSql into userInfo. Missing
     * date format, time format and time zone values are replaced by defaults, and the locale,
     * display name and NumberFormat are derived from the row.
     */
    public static void setBasicUserInfo(ResultSet rset, VOUserBasic userInfo)
            throws CMAppException {
        try {
            userInfo.setUID(rset.getInt("id"));
            userInfo.setLoginID(rset.getString("loginID"));
            userInfo.setHomeOrg(rset.getInt("home_org"));
            userInfo.setFirstName(rset.getString("first_name"));
            userInfo.setLastName(rset.getString("last_name"));
            userInfo.setMiddleName(rset.getString("middle_initial"));
            userInfo.setMailID(rset.getString("email"));
            userInfo.setHomePhone(rset.getString("home_phone"));
            userInfo.setWorkPhone(rset.getString("work_phone"));
            userInfo.setRecvNotification(rset.getInt("recvnotification") != 0);
            userInfo.setSecondEmail(rset.getString("email1"));
            userInfo.setCurrency(rset.getInt("currency"));
            userInfo.setLicense(rset.getInt("license"));

            userInfo.setLaborRate(rset.getDouble("labor_rate"));
            userInfo.setBillRate(rset.getDouble("bill_rate"));
            userInfo.setLaborRateCurrency(rset.getInt("labor_rate_currenty"));
            userInfo.setBillRateCurrency(rset.getInt("bill_rate_currency"));
            userInfo.setOverheadRate(rset.getDouble("overhead_rate"));
            userInfo.setOverheadRateCurrency(rset.getInt("overhead_rate_currency"));

            userInfo.setTitle(rset.getString("title"));

            // division
            String division = rset.getString("division");
            // The division column holds comma-separated IDs, which AgileUtil.splitID turns into
            // the form setDivision takes.
            userInfo.setDivision(AgileUtil.splitID(division, ","));

            userInfo.setEncodeType(rset.getInt("encode_type"));
            userInfo.setShowTimeSheet(convertBool(rset.getInt("show_timesheet_flag")));

            // AUTH_SRC
            userInfo.setRepositoryID(rset.getString("auth_src"));
            // MUST_CHANGE_PWD_FLG
            userInfo.setMustChangePWD(rset.getInt("must_change_PWD_FLG") != 0);

            // These defaults stay in effect whenever the locale lookup below fails.
            Locale locale = Locale.US;
            int langID = 0;
            String localeStr = null;

            try {
                // the "locale_code" field in database stores the language id as String,
                // so need to convert it to integer first
                langID = Integer.parseInt(rset.getString("locale_code"));
                // The language ID is looked up in dictionary list 4462 to obtain a locale string.
                localeStr = ADictionary.getList(4462).getListItemValueByID(langID);
                // The string is split at the first underscore into language and country, so
                // "ll_CC" yields new Locale("ll", "CC").
                int i = localeStr.indexOf("_");
                locale = new java.util.Locale(localeStr.substring(0, i), localeStr.substring(i + 1));
            } catch (Exception e) {
                langID = 0;
                locale = Locale.US;
            }
            // The display value is built from the name parts and login ID already set above, so it
            // must come after those setters.
            userInfo.setValue(LocaleUtil.getUserFullName(userInfo.getFirstName(),
                    userInfo.getMiddleName(),
                    userInfo.getLastName(),
                    userInfo.getLoginID()));
            userInfo.setLangID(langID);
            userInfo.setLocale(locale);

            userInfo.setEnabledFlag(rset.getInt("enabled"));
            userInfo.setDefaultSite(rset.getInt("default_site"));
            userInfo.setDeleteFlag(rset.getInt("delete_flag"));
            userInfo.setOrgType(rset.getInt("org_type"));
            int dateformatID = rset.getInt("dateformat");
            // A stored 0 means no date format was chosen, and the ID defaults to 6 before its
            // pattern is looked up in list 4475.
            if (dateformatID == 0) dateformatID = 6;
            userInfo.setDateFormatID(dateformatID);
            userInfo.setDateFormat(ADList.getListItemValueByID(4475,
                    userInfo.getDateFormatID()));
            int timeformatID = rset.getInt("timeformat");
            // Likewise, a time format of 0 defaults to ID 2, looked up in list 4521.
            if (timeformatID == 0) timeformatID = 2;
            userInfo.setTimeFormatID(timeformatID);
            userInfo.setTimeFormat(ADList.getListItemValueByID(4521,
                    userInfo.getTimeFormatID()));
            int timeZoneID = rset.getInt("timezone");
            // With no stored zone, the JVM default zone name is matched against list 4518 by
            // value.
            if (timeZoneID == 0) {
                String timeZoneName = TimeZone.getDefault().getID();
                // A JVM reporting plain GMT under a Japanese default locale is treated as
                // Asia/Tokyo before the lookup.
                if (timeZoneName.equals("GMT")) {
                    if (Locale.getDefault().equals(Locale.JAPAN))
                        timeZoneName = "Asia/Tokyo";
                }
                timeZoneID = ADList.getListItemIDByValue(4518, timeZoneName);
                // With no match the ID falls back to 29, while the stored zone name stays the JVM
                // name rather than the value of item 29.
                if (-1 == timeZoneID) {
                    timeZoneID = 29;
                }
                userInfo.setTimeZoneID(timeZoneID);
                userInfo.setTimeZone(timeZoneName);
            } else {
                userInfo.setTimeZoneID(timeZoneID);
                userInfo.setTimeZone(ADList.getListItemValueByID(4518,
                        userInfo.getTimeZoneID()));
            }
            int numberFormatId = rset.getInt("number_format");
            // The locale variable is reused here; the user's language locale was already stored by
            // setLocale, so overwriting it does not change that.
            switch (numberFormatId) {
                case 3:
                    locale = Locale.FRANCE;
                    break;
                default:
                    locale = Locale.US;
                    break;
            }
            userInfo.setNumberFormatID(numberFormatId);

            NumberFormat nf = NumberFormat.getNumberInstance(locale);
            // Number format 3 uses French conventions with the grouping separator replaced by an
            // ordinary space, so 1234567.5 formats as "1 234 567,5"; other IDs format as US,
            // giving "1,234,567.5".
            if (numberFormatId == 3) {
                DecimalFormatSymbols symbols = ((DecimalFormat) nf).getDecimalFormatSymbols();
                symbols.setGroupingSeparator((char) 32);// 32 is (' ')
                ((DecimalFormat) nf).setDecimalFormatSymbols(symbols);
            }
            nf.setMaximumFractionDigits(DOUBLE_FRACTION_DIGITS);
            userInfo.setNumberFormat(nf);
            // update response_edit_mode
            userInfo.setResponseEditMode(rset.getInt("response_edit_mode"));

            // update SystemAccount
            userInfo.setSystemAccount(rset.getInt("system_account"));
            // update Lists
            userInfo.setLists(rset.getString("lists"));
            userInfo.setUseLoginPwd(rset.getInt("use_login_pwd") != 0);
        } catch (SQLException sqle) {
            // The stack trace is printed before the exception is converted, so callers get a
            // CMAppException and the log keeps the SQL error.
            sqle.printStackTrace();
            throw CMAppException.convertException(sqle);
        }
    }

    public IDName[] getUserList(int list) throws CMAppException {
        // Includes disabled users by default.
        return getUserList(list, true);
    }

    /**
     * Returns IDName entries for non-system, non-deleted users whose list or search column matches
     * the given list code; when includeInactiveUser is false only enabled users are kept.
     */
    public IDName[] getUserList(int list, boolean includeInactiveUser) throws CMAppException {
        IDName user[] = null;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {

            con = getConnection();

            // The base condition ends in "and ", so the text from getListCol completes the WHERE
            // clause.
            StringBuffer sqlStmt = new StringBuffer("SELECT ID, FIRST_NAME, LAST_NAME, LOGINID, DELETE_FLAG, ENABLED, locale_code, MIDDLE_INITIAL FROM AGILEUSER WHERE system_account = 0 and delete_flag = 0 and ");
            if (!includeInactiveUser) {
                sqlStmt.append(" ENABLED = 1 AND ");
            }
            sqlStmt.append(getListCol(list));

            ps = con.prepareStatement(sqlStmt.toString());
            rset = ps.executeQuery();
            ArrayList userList = new ArrayList();
            while (rset.next()) {
                int uid = rset.getInt(1);
                String firstName = rset.getString(2);
                // Null name parts and login ID become empty strings before the full name is built;
                // the middle name is passed as read.
                if (firstName == null) firstName = "";
                String lastName = rset.getString(3);
                if (lastName == null) lastName = "";
                String loginId = rset.getString(4);
                if (loginId == null) loginId = "";
                int deleteFlag = rset.getInt(5);
                int enableFlag = rset.getInt(6);
                int localeID = rset.getInt(7);
                String middleName = rset.getString(8);
                String fullName = LocaleUtil.getUserFullName(firstName, middleName, lastName, loginId);
                // The third IDName argument is inverted from ENABLED: 1 gives 0, and any other
                // value, including 0, gives 1.
                int activeFlag = ((enableFlag == 1) ? 0 : 1);
                userList.add(AdminUtil.createObjectIDName(uid, fullName, activeFlag, 11605));
            }

            user = (IDName[]) userList.toArray(new IDName[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return user;
    }

    /**
     * Maps a list code to a substring match on the LISTS or SEARCHES column; code 300 gives "LISTS
     * LIKE '%11%'", and codes not listed return null.
     */
    private String getListCol(int list) {
        String col = null;
        switch (list) {
            case 300:
                col = "LISTS LIKE '%11%'";
                break;
            case 301:
                col = "SEARCHES LIKE '%11%'";
                break;
            case 302:
                col = "LISTS LIKE '%12%'";
                break;
            case 303:
                col = "SEARCHES LIKE '%12%'";
                break;
            case 304:
                col = "SEARCHES LIKE '%15%'";
                break;
            case 312:
                col = "LISTS LIKE '%15%'";
                break;
            case 313:
                col = "SEARCHES LIKE '%16%'";
                break;
            case 314:
                col = "LISTS LIKE '%14%'";
                break;
            case 315:
                col = "SEARCHES LIKE '%13%'";
                break;
            case 324:
                col = "LISTS LIKE '%13%'";
                break;
            case 325:
                col = "LISTS LIKE '%16%'";
                break;
            case 326:
                col = "SEARCHES LIKE '%19%'";
                break;
            default:
        }
        return col;
    }

    /**
     * Returns basic data for all non-system users, optionally narrowed by filter and ordered by
     * getSortOrder, each row mapped by setBasicUserInfo.
     */
    public VOUserBasic[] getAllUsers(int sortBy, String filter) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            VOUserBasic userInfo = new VOUserBasic();
            con = getConnection();
            StringBuffer sqlStmt = getUserBasicSql();
            sqlStmt.append(" where system_account = 0 ");
            // The filter is SQL condition text inserted as is inside parentheses, so it can refer
            // to any AGILEUSER or ORGANIZATION column in the select; null or empty adds nothing.
            if (filter != null && filter.length() > 0) {
                sqlStmt.append(" and ( ").append(filter).append(")");
            }
            sqlStmt.append(" ORDER BY ").append(getSortOrder(sortBy));
            ps = con.prepareStatement(sqlStmt.toString());
            rset = ps.executeQuery();
            ArrayList users = new ArrayList();
            while (rset.next()) {
                VOUserBasic userBasic = new VOUserBasic();
                setBasicUserInfo(rset, userBasic);
                users.add(userBasic);
            }
            return (VOUserBasic[]) users.toArray(new VOUserBasic[0]);
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }
    
    /**
     * Maps each non-deleted user ID to its ENABLED value; the connection comes from SQLHelper
     * rather than getConnection.
     */
    public HashMap<Integer, Integer> getEnabledUserMap() throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        HashMap<Integer, Integer> enabledUserMap = new HashMap<Integer, Integer>();
        try {
        	con = SQLHelper.getConnection();
    		String sqlStmt = "select id, ENABLED from agileuser where delete_flag = 0";
    		ps = con.prepareStatement(sqlStmt);
    		rset = ps.executeQuery();	
    		while(rset.next()) {
    			enabledUserMap.put(rset.getInt(1), rset.getInt(2));
    		}
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return enabledUserMap;
    }

    /**
     * Sorting is case-insensitive through upper(); 1 and any unknown value sort by first then last
     * name, 2 by last then first name, 3 by login ID.
     */
    private String getSortOrder(int sortBy) {
        String retVal = "upper(first_name), upper(last_name)";
        switch (sortBy) {
            case 1:
                retVal = "upper(first_name), upper(last_name)";
                break;
            case 2:
                retVal = "upper(last_name), upper(first_name)";
                break;
            case 3:
                retVal = "upper(loginID)";
                break;
        }
        return retVal;
    }

    /**
     * Collects IDs of non-deleted users assigned to any of orgIDs, skipping assignments of class
     * 13268, and optionally filtered by name terms separated by semicolons; null or empty orgIDs
     * return null.
     */
    public int[] retrieveUserIDs(int[] orgIDs, String queyStrings) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (orgIDs == null || orgIDs.length == 0) return null;

        try {
            con = getConnection();
            IntArray users = new IntArray();
            // A null query string is treated as empty; splitting "" gives one empty term, so
            // exactly one query runs with no name filter.
            if (queyStrings == null) queyStrings = "";
            String[] queyString = queyStrings.split(";");
            for (int j = 0; j < queyString.length; j++) {
                StringBuffer sqlStmt = new StringBuffer("SELECT DISTINCT A.USER_ID FROM USER_ASSIGNMENT A, AGILEUSER B WHERE");
                sqlStmt.append(" A.USER_ID=B.ID AND B.DELETE_FLAG = 0 AND");
                sqlStmt.append(" A.CLASS <> 13268 AND");
                sqlStmt.append(SQLHelper.prepareInClause("OBJECTID", orgIDs.length));
                // With a non-blank query string, blank terms such as the middle of "smi;;jo" are
                // skipped instead of running unfiltered.
                if (!queyStrings.trim().equals("")) {
                    if (queyString[j].trim().equals("")) continue;
                    sqlStmt.append(" AND ( UPPER(B.FIRST_NAME) LIKE UPPER(?) ESCAPE '\\'");
                    sqlStmt.append(" OR UPPER(B.LAST_NAME) LIKE UPPER(?) ESCAPE '\\' OR UPPER(B.LOGINID) LIKE UPPER(?) ESCAPE '\\' )");
                }
                // The org IDs bind first at indexes 1 to orgIDs.length, matching the IN clause,
                // and the three name patterns follow.
                ps = con.prepareStatement(sqlStmt.toString());
                int i = 0;
                for (; i < orgIDs.length; i++) {
                    ps.setInt(i + 1, orgIDs[i]);
                }
                if (!queyStrings.trim().equals("")) {
                    // Each term becomes a prefix pattern bound untrimmed to first name, last name
                    // and login ID, compared case-insensitively with backslash as escape, so "smi"
                    // matches "Smith".
                    ps.setString(orgIDs.length + 1, queyString[j] + "%");
                    ps.setString(orgIDs.length + 2, queyString[j] + "%");
                    ps.setString(orgIDs.length + 3, queyString[j] + "%");
                }
                rset = ps.executeQuery();

                // Results from every term go into one array; DISTINCT works only within one query,
                // so a user matching two terms appears twice.
                while (rset.next()) {
                    users.add(rset.getInt(1));
                }
            }
            return users.toArray();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Same queries as retrieveUserIDs, but the result is a flat array of pairs, user ID then
     * ENABLED, so users 10 (enabled) and 11 (disabled) give {10, 1, 11, 0}.
     */
    public int[] retrieveUserIDs2(int[] orgIDs, String queyStrings) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (orgIDs == null || orgIDs.length == 0) return null;

        try {
            con = getConnection();
            IntArray users = new IntArray();
            if (queyStrings == null) queyStrings = "";
            String[] queyString = queyStrings.split(";");
            for (int j = 0; j < queyString.length; j++) {
                StringBuffer sqlStmt = new StringBuffer("SELECT DISTINCT A.USER_ID, B.ENABLED FROM USER_ASSIGNMENT A, AGILEUSER B WHERE");
                sqlStmt.append(" A.USER_ID=B.ID AND B.DELETE_FLAG = 0 AND");
                sqlStmt.append(" A.CLASS <> 13268 AND");
                sqlStmt.append(SQLHelper.prepareInClause("OBJECTID", orgIDs.length));
                if (!queyStrings.trim().equals("")) {
                    if (queyString[j].trim().equals("")) continue;
                    sqlStmt.append(" AND ( UPPER(B.FIRST_NAME) LIKE UPPER(?) ESCAPE '\\'");
                    sqlStmt.append(" OR UPPER(B.LAST_NAME) LIKE UPPER(?) ESCAPE '\\' OR UPPER(B.LOGINID) LIKE UPPER(?) ESCAPE '\\' )");
                }
                ps = con.prepareStatement(sqlStmt.toString());
                int i = 0;
                for (; i < orgIDs.length; i++) {
                    ps.setInt(i + 1, orgIDs[i]);
                }
                if (!queyStrings.trim().equals("")) {
                    ps.setString(orgIDs.length + 1, queyString[j] + "%");
                    ps.setString(orgIDs.length + 2, queyString[j] + "%");
                    ps.setString(orgIDs.length + 3, queyString[j] + "%");
                }
                rset = ps.executeQuery();

                while (rset.next()) {
                    users.add(rset.getInt(1));
                    users.add(rset.getInt(2));
                }
            }
            return users.toArray();
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Sets the roles of each given user from USER_ASSIGNMENT rows of the role class. User IDs are
     * written into the SQL as integer literals in batches, and each user's role IDs are resolved
     * to IDName through ADictionary.
     */
    public void fetchRoles(VOUserBasic[] users) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (users == null || users.length == 0) return;

        try {
            con = getConnection();
            String preSQL = "SELECT USER_ID, OBJECTID FROM USER_ASSIGNMENT WHERE CLASS = ? AND USER_ID IN (";
            String postSQL = ") ORDER BY USER_ID";
            StringBuffer sqlStmt = new StringBuffer(preSQL);
            for (int i = 0; i < users.length; i++) {
                VOUserBasic user = users[i];
                sqlStmt.append(user.getUID());
                // A comma follows every ID except at index 999, 1998 and so on, and at the last
                // index, where the batch closes and runs. That gives batches of 1000 IDs, then
                // 999; a single user runs at index 0.
                if ((i == 0 || (i % 999) != 0) && i != users.length - 1) {
                    sqlStmt.append(",");
                } else {
                    // run the query for the ids collected so far, in batches of at most 1000
                    sqlStmt.append(postSQL);
                    ps = con.prepareStatement(sqlStmt.toString());
                    // Only the class code is a placeholder; the user IDs are already in the text.
                    ps.setInt(1, 11640);
                    rset = ps.executeQuery();
                    int prevUserID = 0;
                    String roleName = null;
                    ArrayList roleList = new ArrayList();
                    while (rset.next()) {
                        int userID = rset.getInt(1);
                        int roleID = rset.getInt(2);
                        ADNode roleNode = ADictionary.findNodeByID(roleID);
                        // Rows are ordered by USER_ID, so a change of ID means the previous user's
                        // roles are complete; prevUserID 0 marks that no row has been seen yet.
                        if (prevUserID > 0 && userID != prevUserID) {
                            setRelatedInfo(users, prevUserID, roleList, 0);  //0, is role
                            roleList.clear();
                        }

                        roleList.add(roleNode.toIDName());
                        prevUserID = userID;
                    }
                    // Stores the last user's roles; with no rows, prevUserID stays 0 and
                    // setRelatedInfo ignores the call.
                    setRelatedInfo(users, prevUserID, roleList, 0);  //0, is role
                    // The buffer restarts only when more IDs remain for another batch.
                    if (i < (users.length - 1)) {
                        sqlStmt = new StringBuffer(preSQL);
                    }
                    // Each batch closes its own statement and result set; nulling them keeps the
                    // finally block from closing them again.
                    BaseSQLHelper.close(null, ps, rset);  // close statement and result set after batch is done
                    ps = null;
                    rset = null;
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Finds the first user whose UID equals userID and stores infoList as an IDName array in the
     * slot chosen by setType: 0 roles, 1 groups, 2 sites, 3 partners, 4 authorized ship-tos. A
     * non-positive ID, empty list or null array does nothing, and an unknown setType changes
     * nothing.
     */
    public void setRelatedInfo(VOUserBasic[] users, int userID, List infoList, int setType) {
        if (userID <= 0 || infoList.size() == 0 || users == null) return;
        for (int i = 0; i < users.length; i++) {
            VOUserBasic userBasic = users[i];
            if (userBasic.getUID() == userID) {
                // The list is copied into a new array, so callers can clear and reuse their list
                // after this call.
                IDName[] infos = (IDName[]) infoList.toArray(new IDName[infoList.size()]);
                switch (setType) {
                    case 0:
                        userBasic.setRoles(infos);
                        break;
                    case 1:
                        userBasic.setGroups(infos);
                        break;
                    case 2:
                        userBasic.setSites(infos);
                        break;
                    case 3:
                        userBasic.setPartners(infos);
                        break;
                    case 4:
                        // Ship-tos exist only on VOUserInfo, so a plain VOUserBasic ignores type
                        // 4.
                        if (userBasic instanceof VOUserInfo) {
                            VOUserInfo user = ((VOUserInfo) userBasic);
                            user.setAuthShipTos(infos);
                        }
                        break;
                }
                // The search stops at the first match, so only the first of several entries with
                // the same UID receives the data.
                break;
            }
        }
    }


    public void fetchGroups(VOUserBasic[] users) throws CMAppException {
        // Loads ordinary groups, not partners.
        fetchGroups(users, false);
    }

    /**
     * Sets groups, or partners when isPartener is true, on each user with the same 1000/999
     * literal-ID batching as fetchRoles. Only groups whose delete_flag is NULL and whose
     * global_personal is 1 are included.
     */
    public void fetchGroups(VOUserBasic[] users, boolean isPartener) throws CMAppException {
        if (users == null || users.length == 0)
            return;

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            String preSqlSt = "SELECT A.objectid, B.name, A.user_id, B.delete_flag FROM user_assignment A, user_group B WHERE A.class = ? AND A.user_id in(";
            String postSQL = ") and A.objectid = B.id AND B.delete_flag IS NULL AND B.global_personal = 1 ORDER BY user_id";
            StringBuffer sqlBuf = new StringBuffer(preSqlSt);
            for (int i = 0; i < users.length; i++) {
                VOUserBasic user = users[i];
                sqlBuf.append(user.getUID());
                if ((i == 0 || (i % 999) != 0) && i != users.length - 1) {
                    sqlBuf.append(",");
                } else {
                    // run the query for the ids collected so far, in batches of at most 1000
                    sqlBuf.append(postSQL);
                    ps = con.prepareStatement(sqlBuf.toString());
                    int setType = 1; //1 is groups;
                    // The partner path binds class 13268 and stores through setType 3
                    // (setPartners); otherwise class 11885 and setType 1 (setGroups).
                    if (isPartener) {
                        ps.setInt(1, 13268);
                        setType = 3;
                    } else {
                        ps.setInt(1, 11885);
                    }
                    rset = ps.executeQuery();
                    int prevUserID = 0;
                    ArrayList groupList = new ArrayList();
                    while (rset.next()) {
                        int userId = rset.getInt(3);
                        int groupId = rset.getInt(1);
                        String groupName = rset.getString(2);
                        // The query keeps only groups whose delete_flag is NULL, and JDBC getInt
                        // returns 0 for SQL NULL, so this is 0 for each row.
                        int deleteFlag = rset.getInt(4);

                        // a new user id starts: store the groups collected for the previous one
                        if (prevUserID > 0 && userId != prevUserID) {
                            setRelatedInfo(users, prevUserID, groupList, setType);
                            groupList.clear();
                        }
                        groupList.add(new IDName(groupId, groupName, deleteFlag, 11885));
                        prevUserID = userId;
                    }
                    // Flushes the last user's groups for this batch; an empty batch result leaves
                    // prevUserID 0 and is ignored.
                    setRelatedInfo(users, prevUserID, groupList, setType);
                    if (i < (users.length - 1)) {
                        sqlBuf = new StringBuffer(preSqlSt);
                    }

                    BaseSQLHelper.close(null, ps, rset);  // close statement and result set after batch is done
                    ps = null;
                    rset = null;
                }
            }
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Sets the sites of each user. One prepared statement with a fixed number of user placeholders
     * is reused for each batch, and the last batch is padded so every placeholder is bound.
     */
    public void fetchSites(VOUserBasic[] users) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        con = getConnection();
        String sqlSt = "SELECT A.objectid, B.name, a.user_id FROM user_assignment A, sites B WHERE A.class = ? AND  A.objectid = B.id AND user_id IN ";
        // Integer division sizes the batches: 120 users give numIters 3 and slotsPerIter 40, while
        // 99 users give numIters 2 and slotsPerIter 49, which then needs three batches starting at
        // 0, 49 and 98.
        int numIters = (int) Math.floor(users.length / 50) + 1;
        int slotsPerIter = (int) Math.ceil(users.length / numIters);
        // The list always has at least one placeholder; with zero users slotsPerIter is 0, and the
        // batch loop never runs.
        StringBuffer buf = new StringBuffer("(?");
        for (int ii = 1; ii < slotsPerIter; ii++) {
            buf.append(",?");
        }
        sqlSt += buf.append(") ORDER BY user_id").toString();

        try {
            ps = con.prepareStatement(sqlSt);
            for (int usrIdx = 0; usrIdx < users.length; usrIdx += slotsPerIter) {
                // Clearing parameters resets the previous batch's bindings before the class code
                // and this batch's UIDs are set.
                ps.clearParameters();
                ps.setInt(1, 11760);
                int paramBase = 2;
                int slotIdx;
                for (slotIdx = usrIdx; slotIdx < users.length && (slotIdx - usrIdx) < slotsPerIter; slotIdx++) {
                    ps.setInt(paramBase + (slotIdx - usrIdx), users[slotIdx].getUID());
                }
                // fill the remaining placeholders with the last user
                for (int ii = users.length - 1; (slotIdx - usrIdx) < slotsPerIter; slotIdx++) {
                    // For 99 users the third batch binds users[98] once and repeats it in the
                    // other 48 slots; repeats in an IN list add no extra rows.
                    ps.setInt(paramBase + (slotIdx - usrIdx), users[ii].getUID());
                }
                rset = ps.executeQuery();
                int prevUserID = 0;
                ArrayList sitesList = new ArrayList();
                while (rset.next()) {
                    int userId = rset.getInt(3);
                    int siteId = rset.getInt(1);
                    String siteName = rset.getString(2);
                    // a new user id starts: store the sites collected for the previous one
                    if (prevUserID > 0 && userId != prevUserID) {
                        // Rows are sorted by user_id, so a change of ID completes the previous
                        // user's sites; storage goes through the shared instance.
                        getInstance().setRelatedInfo(users, prevUserID, sitesList, 2);
                        sitesList.clear();
                    }

                    sitesList.add(AdminUtil.createObjectIDName(siteId, siteName, 0, 11760));
                    prevUserID = userId;
                }
                getInstance().setRelatedInfo(users, prevUserID, sitesList, 2);
            }
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returns the ID of a user whose first name, a space and last name, trimmed at both ends,
     * equal the trimmed argument. The input "0" returns -1 at once, and no match also returns -1.
     */
    public int locateUser(String fullUserName) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        if (fullUserName.trim().equals("0"))
            return -1;

        try {
            con = getConnection();
            // The concatenation operator comes from DAOUtil.getConcatSign, so the same statement
            // works across the databases it supports.
            ps = con.prepareStatement("SELECT ID FROM AGILEUSER WHERE LTRIM(RTRIM(FIRST_NAME " + DAOUtil.getConcatSign() + " ' ' " + DAOUtil.getConcatSign() + " LAST_NAME)) = ?");
            ps.setString(1, fullUserName.trim());
            rset = ps.executeQuery();
            // With several users of the same name, the ID of whichever row the database returns
            // first is used.
            if (rset.next())
                return rset.getInt(1);
            return -1;
        } catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Counts enabled, non-deleted, non-system users holding the given license whose home
     * organization is 1002 or exists with a status other than 4 and 10900.
     */
    public static int getUserCountByLicense(int license) throws CMAppException {

        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            con = SQLHelper.getConnection();
            ps = con.prepareStatement("select count(id) usercount from agileuser where license = ? and delete_flag = 0 and enabled = 1 and system_account = 0 and (home_org=1002 or exists (select 1 from organization where org_pk=home_org and org_status!=4 and org_status!=10900))");
            ps.setInt(1, license);
            rset = ps.executeQuery();
            // COUNT returns a row even when nothing matches, so this 0 only covers an empty result
            // set.
            if (!rset.next()) return 0;
            return rset.getInt("usercount");
        } catch (SQLException e) {
            throw CMAppException.convertException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Returns the login ID of the user with the given ID.
     */
    public String getUserNameByID(int id) throws CMAppException {
        String loginID = null;
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            con = getConnection();
            ps = con.prepareStatement("SELECT LOGINID FROM AGILEUSER WHERE ID = ?");
            ps.setInt(1, id);
            rset = ps.executeQuery();
            if (!rset.next()) {
                // A missing user raises CMAppException 393 with the user-not-found message and the
                // ID; it is not a SQLException, so it passes the catch unchanged, and finally
                // still closes the resources.
                throw new CMAppException(393, PCMessagesI18N.APDM_USER_NOT_FOUND, Integer.toString(id));
            }
            loginID = rset.getString(1);
        }
        catch (SQLException sqle) {
            throw CMAppException.convertException(sqle);
        }
        finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return loginID;
    }

    /**
     * Any non-zero value is true, so flags stored as 2 or -1 also count as set.
     */
    private static boolean convertBool(int i) {
        return (i != 0);
    }
}
