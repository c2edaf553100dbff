/*
 * Loads a report's layouts from REPORT_LAYOUT into cache table 1. For class 8010 reports,
 * loadTable first decides whether missing price or site licenses hide some layout classes. It then
 * loads attribute metadata, runs one query keyed by the report's object ID and appends a row per
 * layout with name, access, paper size, orientation, owner, selected columns and class. Sort,
 * order and group columns are set only for class 8020. newRow makes appendRow yield
 * ReportLayoutRow objects, which the cast in loadTable relies on.
 */
package com.jalvono.pc.cmserver.report;

import com.jalvono.admin.server.rolepriv.LicenseKeyServer;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CellValueBuilder;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReportCacheLayout extends BaseCacheTable {

    public ReportCacheLayout(ReportCache parent, int nObjType)    {
		super(parent, nObjType);		
	}
    @Override
	public int getTableID() {
        return 1;
    }

    @Override
	public boolean isRedLinable() {
        return false;
    }

    @Override
	protected BaseRow newRow(int nRecID, int nObjID, int nClassID, int nAttCnt, CMObjectFlags objFlags)
    {	    		
	    return new ReportLayoutRow(nAttCnt, nRecID, nObjID, nClassID, objFlags);	
    }

    @Override
	public void loadTable(IClientContext hContext) throws CMAppException
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = null;
        int reportID = getObjID();
        int objClass = getObjClass();
        boolean checkPriceLicence = false;
        boolean checkSiteLicence = false;

        // Only class 8010 reports with the listed IDs check licenses, and each flag is true when
        // its license is missing. Report 111 checks price and site licensing; the other listed IDs
        // check price only.
        if (objClass == 8010)
        {
            switch (reportID)
            {
                case 107 :
                case 108 :
                case 109 :
                case 110 :
                case 116 :
                case 135 :
                    checkPriceLicence = !LicenseKeyServer.getInstance().isPriceManagementLicensed();
                    break;
                case 111 :
                    checkPriceLicence = !LicenseKeyServer.getInstance().isPriceManagementLicensed();
                    checkSiteLicence = !LicenseKeyServer.getInstance().areSitesLicensed();
                    break;
            }
        }

        try
        {
            // The attribute list is loaded first so that getAttIDList can give the count that
            // sizes every appended row.
            getAttList(hContext);/* load all attributes for ATT_TABLE_LAYOUT*/
            int[] attList = getAttIDList();
            int attCtr = attList.length;

	        // Metadata for access, paper size and orientation turns their stored codes into
	        // display text.
	        CMAttInfo allaccess = getAttInfo(hContext, 8080);
	        CMAttInfo paperSize = getAttInfo(hContext, 8082);
	        CMAttInfo orientation = getAttInfo(hContext, 8083);

            conn = ConnectionFactory.getFactory().getConnection();
            ps = conn.prepareStatement("SELECT ID, OWNER_ID, NAME, IS_PUBLIC, VALUE, VALUE2, PAPER_SIZE, ORIENTATION, CLASS_ID, SORT_COLUMNS, SORT_ORDER, GROUP_COLUMNS FROM REPORT_LAYOUT WHERE REPORT_ID=?");
            ps.setInt(1, reportID);
            rs = ps.executeQuery();

            while (rs.next())
            {
                 // Columns are read in SELECT order through nextCol, so any change to the query's
                 // column list needs the same change here.
                 int nextCol = 1;
                 int rowID = rs.getInt(nextCol ++);
                 int ownerID = rs.getInt(nextCol ++);
                 String layoutName = rs.getString(nextCol ++);
                 int access = rs.getInt(nextCol ++);
                 String selectedCols = rs.getString(nextCol ++);
                 String additionalCols = rs.getString(nextCol ++);
                 int paperSize_ = rs.getInt(nextCol ++);
                 int orientation_ = rs.getInt(nextCol ++);
                 int class_ID = rs.getInt(nextCol ++);
                 String sort_Columns = rs.getString(nextCol ++);
                 String sort_Order = rs.getString(nextCol ++);
                 String group_Columns = rs.getString(nextCol ++);

                 // Classes 1 and 10516 are skipped without a price license, and class 11907
                 // without a site license. For example, report 111 with neither license drops all
                 // three classes.
                 if ((checkPriceLicence && class_ID == 1) ||
            		(checkPriceLicence && class_ID == 10516) ||
            		(checkSiteLicence && class_ID == 11907))
                    	continue;

                 // The layout ID becomes the record ID, and the report ID becomes the object ID.
                 ReportLayoutRow row = (ReportLayoutRow)appendRow(rowID, reportID, objClass, attCtr, null);
                 row.setValueByAtt(8079, new VOCellText(layoutName));
                 row.setValueByAtt(8080, new VOCellListValue(access, allaccess.getSelectionString(access)));
                 row.setValueByAtt(8082, new VOCellListValue(paperSize_, paperSize.getSelectionString(paperSize_)));
                 row.setValueByAtt(8083, new VOCellListValue(orientation_, orientation.getSelectionString(orientation_)));
                 row.setValueByAtt(8084, CellValueBuilder.createUserValue(ownerID));

                 // Access value 2 also sets flag bit 1 on the row.
                 if (access == 2)
                    row.setFlag(1, true);

                 // VALUE2 is appended straight onto VALUE with no separator; a null or empty
                 // VALUE2 leaves VALUE unchanged.
                 if (additionalCols != null && additionalCols.length() > 0)
                    selectedCols += additionalCols;

                 row.setSelectedAttr(selectedCols);
                 row.setClassID(class_ID);

                 // Any class other than 8020 moves on here, leaving sort, order and group columns
                 // unset.
                 if (objClass != 8020)
                    continue;

                 row.setSortColumns(sort_Columns);
                 row.setSortOrder(sort_Order);
                 row.setGroupColumns(group_Columns);
            }
        }
        catch (SQLException e) {
            // The converted exception is thrown so an SQL failure is reported to the caller.
            throw CMAppException.convertException(e);
        }finally{
            // Closes the connection, statement and result set whether the load succeeded or threw.
            cleanup(conn, ps, rs);
        }    
    }
}
