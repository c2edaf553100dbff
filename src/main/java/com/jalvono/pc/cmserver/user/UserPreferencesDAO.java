/*
 * Loads and saves the user preference table, table 5, as a single row built from the user's info
 * held by IUserService. loadTable copies 30 user settings into a FetchSingleRowResult, each with
 * two trailing numbers that are passed through unchanged, and hands them to fillSingleRowTable
 * together with the user's object flags. updateSaveRow writes the changed attributes back as one
 * UPDATE on agileuser, taking column names from the user service's attribute info.
 * getClientVisibleAttList hides the file upload mode attribute unless admin setting 776 is on.
 * UserServicePreferences reaches updateSaveRow through the shared instance from getInstance.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.admin.server.ADPreference;
import com.jalvono.pc.cmserver.base.AttachmentUtil;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class  UserPreferencesDAO extends BaseCoverPageDAO
{
    /**
     * The logger is named after UserServicePreferences, so both classes log under one category.
     */
    private static Logger log = Logger.getLogger(UserServicePreferences.class.getName());
    /**
     * The debug flag is read once when the class loads, so later log level changes are not picked
     * up here.
     */
    private static boolean debug = log.isDebugEnabled();
    //-----------------------------------------------------------------------------------------
    private static UserPreferencesDAO m_instance = new UserPreferencesDAO();
    public static UserPreferencesDAO  getInstance(){return m_instance;}
    /**
     * This ID matches UserServicePreferences.getTableID, which pairs the service with this DAO.
     */
    @Override    public int getTableID(){return 5;}
    @Override    public BaseCacheVOTable createVOTable(){return new VOTableUserPreferences(getTableID());}
    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException
    {
        int objID = objectID.getObjectID();
        // The cast holds because createVOTable always builds a VOTableUserPreferences.
        VOTableUserPreferences table = (VOTableUserPreferences)createVOTable();
        VOUserInfo userInfo = IUserService.INSTANCE.getUserInfo(objID);
        table.setUserInfo(userInfo);
        // The capacity matches the 30 setValues calls below, which fill slots 0 to 29. Adding a
        // value means raising this number.
        FetchSingleRowResult srResult = new FetchSingleRowResult(30);
        // Each slot index comes from i++, so the order of the following lines fixes which slot
        // each setting occupies.
        int i=0;
        srResult.setValues(i++, new Integer(objID), 0, 0);
        srResult.setValues(i++, new Integer(userInfo.getPreferredClient()),2, 13249);
        srResult.setValues(i++, new Integer(userInfo.getPreferredIFS()),2, 13387);
        srResult.setValues(i++, new Integer(userInfo.getPreferredPortal()),2, 8849);
        // Boolean settings are stored as 1 or 0 through convertInt.
        srResult.setValues(i++, new Integer(convertInt(userInfo.isRecvNotification())),2, 11636);
        srResult.setValues(i++, new Integer(userInfo.getPreferredBOMConfigurator().getConfiguratorId()),2, 2000009341);
        srResult.setValues(i++, new Integer(userInfo.getEncodeType()),2, 2000007050);
        srResult.setValues(i++, new Integer(userInfo.getLangID()),2, 11631);
        // The work week setting is passed as returned, not wrapped in an Integer.
        srResult.setValues(i++, userInfo.getWorkWeekSetting(),3, 17731);
        srResult.setValues(i++, new Integer(userInfo.getDateFormatID()),2, 11632);
        srResult.setValues(i++, new Integer(userInfo.getTimeZoneID()),2, 11634);
        srResult.setValues(i++, new Integer(userInfo.getTimeFormatID()),2, 11633);
        srResult.setValues(i++, new Integer(userInfo.getCurrency()),2, 17503);
        srResult.setValues(i++, new Integer(userInfo.getNumberFormatID()),2, 13263);
        srResult.setValues(i++, new Integer(userInfo.getPreferredStartPage()),2, 17504);
        srResult.setValues(i++, new Integer(userInfo.getPreferredInboxView()),2, 17501);
        srResult.setValues(i++, new Integer(userInfo.getPreferredProgramView()),2, 17770);
        srResult.setValues(i++, new Integer(userInfo.getResponseEditMode()),2, 17768);
        srResult.setValues(i++, new Integer(userInfo.getRowsPerPage()),2, 11638);
        srResult.setValues(i++, new Integer(userInfo.getHtmlTableScrolling()),2, 8810);
        srResult.setValues(i++, new Integer(convertInt(userInfo.isShowWcmTips())),2, 11637);
        srResult.setValues(i++, new Integer(userInfo.getMaximumRowsDisplayed()),0, 8850);
        srResult.setValues(i++, new Integer(userInfo.getFileUploadMode()),2, 2000011017);
        srResult.setValues(i++, new Integer(convertInt(userInfo.isStaticTableHeaders())),2, 2000007571);
        srResult.setValues(i++, new Integer(convertInt(userInfo.getShowTimeSheet())),2, 2000008785);
        srResult.setValues(i++, new Integer(userInfo.getThumbnailOption()),2, 2000008561);
        srResult.setValues(i++, new Integer(userInfo.getThumbnailSerachDisplay()),2, 2000008563);
        srResult.setValues(i++, new Integer(userInfo.getThumbnailTableDisplay()),2, 2000008562);
        srResult.setValues(i++, new Integer(userInfo.getStructureGetMode()),2, 2000009375);
        srResult.setValues(i++, new Integer(userInfo.getIncludeInactiveVL()),2, 2000009342);
        // The same flags object is set on the table and also passed to fillSingleRowTable.
        CMObjectFlags cmFlags = new CMObjectFlags(userInfo.getObjectFlag());
        table.setFlags(cmFlags);
        fillSingleRowTable(hContext, objID, 11605, cmFlags, srResult, table, objectID);
        return table;
    }
    //-----------------------------------------------------------------------------------------
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request, TransactionInfo tInfo) throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null ;
        int objID = id.getObjectID();
        // Only attributes marked dirty become columns in the statement. With none, the statement
        // sets only flags.
        int[] attIDs = request.getDirtyAttrIDs();
        String[] values = new String[attIDs.length];
        String[] dirtyValues = request.getDirtyValues();
        if (debug){
            log.debug("attIDs:\n" + attIDs);
            log.debug("dirtyValues:\n" + dirtyValues);
        }
        CMWarning warnMask = request.getWarningMask();
        try{
            IUserService userService = IUserService.INSTANCE;
            CMAttInfo att;
            // Flags are bound as parameter 1 and the id as parameter 2. Attribute values are
            // inlined as text, so the id stays parameter 2 however many columns are added.
            StringBuffer sql = new StringBuffer("update agileuser set flags = ?");
            for (int i=0; i < attIDs.length; i++){
                int attID = attIDs[i];
                att = userService.getAttInfo(hContext, id, attID);
                // The value text is taken from the row and appended to the SQL exactly as
                // returned.
                String sqlVal = getSQLValue(hContext, id, row, attID);
                // thumbnails cannot be switched on when the server has them disabled
                if((attID == 2000008561) && (sqlVal.equals("1")) && !AttachmentUtil.isThumbnailEnabled())
                {
                    // This check runs before any connection is opened, so nothing is written when
                    // it throws.
                    throw new CMAppException(1076, PCMessagesI18N.APDM_THUMBNAIL_NOT_SUPPORTED);
                }
                if (debug) log.debug("sqlVal for " + attID + " = " + sqlVal);
                sql.append(", ").append(att.getColName()).append(" = ");
                sql.append(sqlVal);
            }
            sql.append(" where id = ? ");
            // The connection is opened only after the whole statement has been built.
            con = getConnection();
            ps = con.prepareStatement(sql.toString());
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());
            // The method returns true whenever no exception is raised, whatever number of rows the
            // update affects.
            ps.executeUpdate();
        }
        catch (SQLException e){   throw new CMAppException(e);  }
        finally{  cleanup(con, ps, rset);  }
        return true;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    protected IntArray getClientVisibleAttList(IClientContext hContext, int classID, int tableID)
    {
        // The base list is filtered into a new IntArray, keeping the order of the attributes that
        // remain.
        IntArray arr = super.getClientVisibleAttList(hContext, classID, tableID);
        try{
            IntArray newArr = new IntArray();
            for (int i=0; i < arr.size(); i++){
                int attID = arr.get(i);
                // the file upload mode is only shown when the matching admin setting is on
                if (attID == 2000011017){
                    // The admin setting is fetched each time 2000011017 occurs. An ID of 0 drops
                    // the attribute from the list.
                    IDName value = ADPreference.getSetting(776);
                    if (value.getID() == 0) continue;
                }
                newArr.add(attID);
            }
            return newArr;
        }
        catch (CMAppException ee){
            // If the setting lookup fails, the unfiltered base list is returned, so the upload
            // mode stays visible.
            return arr;
        }
    }
    //--------------------------------------------------------------------------------------------------
    private static void cleanup(Connection conn, Statement ps, ResultSet rset){
        try{  if (rset != null) rset.close();  }catch ( SQLException e){}
        try{  if (ps != null) ps.close();  }catch ( SQLException e){}
        try{  if (conn != null) conn.close();  }catch ( SQLException e){}
    }
    private int convertInt(boolean b){return (b)?1:0;}
}
