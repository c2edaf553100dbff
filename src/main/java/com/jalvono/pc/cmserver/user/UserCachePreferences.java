package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.pc.cmserver.base.BaseCacheP1;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

/**
 * Table 5: the user's preferences as a single row built from the user service, not from SQL.
 */
public class UserCachePreferences extends BaseCacheP1
{

    private VOUserInfo m_userInfo;

    private CMObjectFlags m_objFlags;

    /**
     * Constructor
     *
     * @param parent The parent user cache
     * @param id The id of this table
     */
    public UserCachePreferences(UserCache parent, int id)
    {

        super(parent, id);
    }

    // Abstract implementation

    public int getTableID()
    {

        return 5;
    }

    public boolean isRedLinable()
    {

        return false;
    }

    protected BaseRow newRow(int tableRowID, int objID, int objClass, int rowLength, CMObjectFlags flags)
    {

        return new BaseRow(rowLength, tableRowID, objID, objClass, flags);
    }

    /**
     * Slot indexes follow the numbered comments. The result is sized for 23 slots, but only slots
     * 0 to 20 are filled here.
     */
    public void loadTable(IClientContext context) throws CMAppException
    {

        int objID = getObjID();
        // The user info is read again from the service on every load, so a reload picks up the
        // current values.
        m_userInfo = IUserService.INSTANCE.getUserInfo(objID);
        FetchSingleRowResult srResult = new FetchSingleRowResult(23);
        int i = 0;
        /* 0 id OBJECTID */
        srResult.setValues(i++, new Integer(objID), 0, 0);
        /* 1 preferred client INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredClient()), 2,
                13249);
        /* 2 preferred IFS INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredIFS()), 2,
                13387);
        /* 3 notification INT */
        srResult.setValues(i++, new Integer(convertInt(m_userInfo.isRecvNotification())),
                2, 11636);
        /* 4 preferred configurator ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredBOMConfigurator().getConfiguratorId()),
                2, 2000009341);
        /* 5 encode type INT */
        srResult.setValues(i++, new Integer(m_userInfo.getEncodeType()), 2,
                2000007050);
        /* 6 language ID INT */
        srResult.setValues(i++, new Integer(m_userInfo.getLangID()), 2,
                11631);
        /* 7 work week MS */
        srResult.setValues(i++, m_userInfo.getWorkWeekSetting(), 3,
                17731);
        /* 8 date format INT */
        srResult.setValues(i++, new Integer(m_userInfo.getDateFormatID()), 2,
                11632);
        /* 9 time zone INT */
        srResult.setValues(i++, new Integer(m_userInfo.getTimeZoneID()), 2,
                11634);
        /* 10 time format INT */
        srResult.setValues(i++, new Integer(m_userInfo.getTimeFormatID()), 2,
                11633);
        /* 11 currency INT */
        srResult.setValues(i++, new Integer(m_userInfo.getCurrency()), 2,
                17503);
        /* 12 number format INT */
        srResult.setValues(i++, new Integer(m_userInfo.getNumberFormatID()), 2,
                13263);
        /* 13 start page INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredStartPage()), 2,
                17504);
        /* 14 inbox view INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredInboxView()), 2,
                17501);
        /* 15 program view INT */
        srResult.setValues(i++, new Integer(m_userInfo.getPreferredProgramView()), 2,
                17770);
        /* 16 response edit mode INT */
        srResult.setValues(i++, new Integer(m_userInfo.getResponseEditMode()), 2,
                17768);
        /* 17 rows per page INT */
        srResult.setValues(i++, new Integer(m_userInfo.getRowsPerPage()), 2,
                11638);
        /* 18 html table scrolling INT */
        srResult.setValues(i++, new Integer(m_userInfo.getHtmlTableScrolling()),
                2, 8810);
        /* 19 WCM Tips INT */
        srResult.setValues(i++, new Integer(convertInt(m_userInfo.isShowWcmTips())), 2,
                11637);
        /* 20 staticTableHeader INT */
        srResult.setValues(i++, new Integer(convertInt(m_userInfo.isStaticTableHeaders())), 2,
                2000007571);

        // fill the single row with the user class and the user's flags
        CMObjectFlags cmFlags = new CMObjectFlags(m_userInfo.getObjectFlag());
        m_objFlags = cmFlags;
        fillSingleRowTable(context, objID, 11605, cmFlags, srResult);
    }

    private int convertInt(boolean b)
    {

        return b ? 1 : 0;
    }
}
