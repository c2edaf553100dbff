/*
 * Builds the single main row of the user cache (table 0) from the user info that IUserService
 * returns. First it reads the site table (table 6) and writes each site's ID and name into that
 * user info. Each attribute then goes into a FetchSingleRowResult slot with a kind code and an
 * attribute ID, and multi-valued ones are flattened by convertMS into comma-wrapped ID strings.
 * The loaded user info and the flags built from it stay in fields for getUserProfile and getFlags;
 * the P2 table reads those flags.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

public class UserCacheRow extends BaseCacheP1
{

    /**
     * Set by loadTable and null until it runs; getUserProfile uses that null as its cue to load.
     */
    private VOUserInfo m_userInfo;

    /**
     * Null until loadTable runs; returned by getFlags.
     */
    private CMObjectFlags m_objFlags;

    /**
     * Constructor
     *
     * @param parent The parent user cache
     * @param id The id of this table
     */
    public UserCacheRow(UserCache parent, int id)
    {

        super(parent, id);
    }

    // Abstract implementation

    public int getTableID()
    {

        return 0;
    }

    public boolean isRedLinable()
    {

        return false;
    }

    protected BaseRow newRow(int tableRowID, int objID, int objClass, int rowLength, CMObjectFlags flags)
    {

        return new BaseRow(rowLength, tableRowID, objID, objClass, flags);
    }

    public void loadTable(IClientContext hContext) throws CMAppException
    {

        int userID = getObjID();
        // Fetched again on every load, replacing any earlier user info.
        m_userInfo = (IUserService.INSTANCE).getUserInfo(userID);
        IBaseServerTable siteTable = null;
        // The site table must be read first because slot 29 is built from getSites, which setSites
        // below overwrites.
        siteTable = getTable(hContext, 6);
        int cnt = siteTable.getRowCtr();
        IDName[] sites = new IDName[cnt];
        for (int i = 0; i < cnt; i++)
        {
            IBaseRow row = siteTable.getRowByIndex(i);
            int id = row.getObjID();
            // Column 0 of a site row supplies the name paired with the row's object ID.
            String name = row.getValue(0);
            sites[i] = new IDName(id, name, 0, 11760);
        }
        // Replaces whatever site list the service returned with the sites in the cache's table 6.
        m_userInfo.setSites(sites);
        // The result is sized for 49 slots, one for each value, 0 to 48, set below.
        FetchSingleRowResult srResult = new FetchSingleRowResult(49);
        // i is post-incremented on every call, so slots must stay in this order, and adding a
        // value means raising the 49 above. The third argument follows the value's kind: 1 for
        // strings, 2 for Integers, 3 for convertMS lists, 6 for money cells, and 0 for the id,
        // class and subclass slots, which carry attribute 0.
        int i = 0;
        /* 0 id OBJECTID */
        srResult.setValues(i++, new Integer(userID), 0, 0);
        /* 1 Class INT */
        srResult.setValues(i++, new Integer(11605), 0,
                0);
        /* 2 SubClass INT */
        srResult.setValues(i++, new Integer(11610), 0,
                0);
        /* 3 login STRING */
        srResult.setValues(i++, m_userInfo.getLoginID(), 1,
                11617);
        /* 4 status INT */
        srResult.setValues(i++, new Integer(m_userInfo.getEnabledFlag()), 2,
                12643);
        /* 5 first_name STRING */
        srResult.setValues(i++, m_userInfo.getFirstName(), 1,
                11614);
        /* 6 middle_name STRING */
        srResult.setValues(i++, m_userInfo.getMiddleName(), 1,
                11615);
        /* 7 last_name STRING */
        srResult.setValues(i++, m_userInfo.getLastName(), 1,
                11616);
        /* 8 Title STRING */
        srResult.setValues(i++, m_userInfo.getTitle(), 1,
                12235);
        /* 9 address STRING */
        srResult.setValues(i++, m_userInfo.getAddress(), 1,
                11625);
        /* 10 city STRING */
        srResult.setValues(i++, m_userInfo.getCity(), 1, 11626);
        /* 11 country INT */
        srResult.setValues(i++, new Integer(m_userInfo.getCountryIndex()), 2,
                11627);
        /* 12 state INT */
        srResult.setValues(i++, new Integer(m_userInfo.getStateIndex()), 2,
                11628);
        /* 13 zip STRING */
        srResult.setValues(i++, m_userInfo.getZipCode(), 1,
                11629);
        /* 14 work phone STRING */
        srResult.setValues(i++, m_userInfo.getWorkPhone(), 1,
                11619);
        /* 15 home phone STRING */
        srResult.setValues(i++, m_userInfo.getHomePhone(), 1,
                11620);
        /* 16 mobile phone STRING */
        srResult.setValues(i++, m_userInfo.getMobilePhone(), 1,
                11621);
        /* 17 fax STRING */
        srResult.setValues(i++, m_userInfo.getFax(), 1, 11622);
        /* 18 pager STRING */
        srResult.setValues(i++, m_userInfo.getPager(), 1,
                11623);
        /* 19 email STRING */
        srResult.setValues(i++, m_userInfo.getMailID(), 1,
                11624);
        /* 20 second email STRING */
        srResult.setValues(i++, m_userInfo.getSecondEmail(), 1,
                12350);
        /* 21 Roles MS */
        srResult.setValues(i++, convertMS(m_userInfo.getRoles()), 3,
                11640);
        /* 22 Lists MS */
        srResult.setValues(i++, m_userInfo.getLists(), 3,
                8819);
        /* 23 Searches MS */
        srResult.setValues(i++, m_userInfo.getSearches(), 3,
                8821);
        /* 24 license INT */
        srResult.setValues(i++, new Integer(m_userInfo.getLicense()), 2,
                11641);
        /* 25 use login password INT */
        srResult.setValues(i++, new Integer(convertInt(m_userInfo.isUseLoginPwd())), 2,
                13094);
        /* 26 escalation status ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getAllowEscalations()), 2,
                13266);
        /* 27 home org ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getHomeOrg()), 2,
                17502);
        /* 28 default site ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getDefaultSite()), 2,
                12234);
        /* 29 multiSites MS */
        srResult.setValues(i++, convertMS(m_userInfo.getSites()), 3,
                12233);
        /* 30 home ship-to ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getHomeShipTo()), 2,
                17678);
        /* 31 Authorized ship-tos MS */
        srResult.setValues(i++, convertMS(m_userInfo.getAuthShipTos()), 3,
                17727);
        /* 32 Partners MS */
        IDName[] partners = m_userInfo.getPartners();
        // Like the other convertMS slots, this gets null when the user has no partner array.
        srResult.setValues(i++, convertMS(partners), 3,
                13298);
        /* 33 bill rate MONEY */
        srResult.setValues(i++, new VOCellMoney(m_userInfo.getBillRateCurrency(), null, m_userInfo.getBillRate()),
                6, 17730);
        /* 34 labor rate MONEY */
        srResult.setValues(i++, new VOCellMoney(m_userInfo.getLaborRateCurrency(), null, m_userInfo.getLaborRate()),
                6, 17728);
        /* 35 overhead rate MONEY */
        srResult.setValues(i++, new VOCellMoney(m_userInfo.getOverheadRateCurrency(), null, m_userInfo.getOverheadRate()),
                6, 17729);
        /* 36 comment STRING */
        srResult.setValues(i++, m_userInfo.getComment(), 1,
                11630);
        /* 37 history INT */
        srResult.setValues(i++, new Integer(userID), 4, 8835);
        /* 38 program MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getProgramType()), 3,
                2000000162);
        /* 39 region MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getRegion()), 3,
                2000000163);
        /* 40 division MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getDivision()), 3,
                2000000164);
        /* 41 product line MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getProductLine()), 3,
                2000000165);
        /* 42 customer MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getCustomer()), 3,
                2000000166);
        /* 43 launch year MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getLaunchYear()), 3,
                2000000167);

        /* 44 BOM Category 7 MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getCategory7()), 3,
                2000000181);
        /* 45 BOM Category 8 MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getCategory8()), 3,
                2000000182);
        /* 46 BOM Category 9 MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getCategory9()), 3,
                2000000183);
        /* 47 BOM Category 10 MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getCategory10()), 3,
                2000000184);
        /* 48 Job Function MS INT */
        srResult.setValues(i++, convertMS(m_userInfo.getJobFunction()), 3,
                2000017212);

        // fill the single row with the user class and the user's flags
        CMObjectFlags cmFlags = new CMObjectFlags(m_userInfo.getObjectFlag());
        // Kept so getFlags can pass the same flags to other tables, such as the P2 table's fillMS.
        m_objFlags = cmFlags;
        // Writes the collected slots as one row of class 11605 for this user ID.
        fillSingleRowTable(hContext, userID, 11605, cmFlags, srResult);
    }

    /**
     * Turns IDs 3 and 17 into ",3,17,". An empty array gives "" because the leading comma is added
     * only at index 0, and a null array gives null.
     */
    private String convertMS(IDName[] p) {
        if (p == null) {
            return null;
        }
        StringBuffer val = new StringBuffer();
        for (int i = 0; i < p.length; i++) {
            if (i == 0) {
                val.append(",");
            }
            val.append(String.valueOf(p[i].getID()));
            val.append(",");
        }
        return val.toString();
    }

    /**
     * Same format for plain ints: {5, 9} becomes ",5,9,", {} becomes "" and null stays null.
     */
    private String convertMS(int[] p) {
        if (p == null) {
            return null;
        }
        StringBuffer val = new StringBuffer();
        for (int i = 0; i < p.length; i++) {
            if (i == 0) {
                val.append(",");
            }
            val.append(String.valueOf(p[i]));
            val.append(",");
        }
        return val.toString();
    }

    /**
     * Loads lazily: the first call runs loadTable, which fetches the user info and also refills
     * the row, and later calls return the same object.
     */
    public VOUserInfo getUserProfile(IClientContext hContext) throws CMAppException
    {

        if (m_userInfo == null)
        {
            loadTable(hContext);
        }
        return m_userInfo;
    }

    /**
     * Null before loadTable has run.
     */
    public CMObjectFlags getFlags()
    {

        return m_objFlags;
    }

    /**
     * Maps true to 1 and false to 0 for the use-login-password slot.
     */
    private int convertInt(boolean b)
    {

        return b ? 1 : 0;
    }
}
