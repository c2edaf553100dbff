/*
 * Validates and saves site cover-page edits through the SiteCoverPageDAO singleton installed by
 * the constructor. setCellValue runs a per-attribute check or side save, then hands every edit to
 * the base class. A rename is rejected when the site's status value is 11975 or another site
 * already has the new name. Buyer and planner lists are written straight to the DAO, and attribute
 * 11898 is restricted on object 0. insertSaveAsRow inserts the copied row, then copies the source
 * site's cached buyer and planner lists onto the new site ID.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceHistory;
import com.jalvono.pc.cmserver.base.BaseServiceP1;
import com.jalvono.pc.cmserver.base.BaseTableDAO;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

public class SiteServiceRow extends BaseServiceP1 {
    public SiteServiceRow() {
        // saveBuyerPlanner casts getTableDAO() to SiteCoverPageDAO and insertSaveAsRow skips its
        // buyer and planner copy for any other DAO type, so both depend on this choice.
        setTableDAO( SiteCoverPageDAO.getInstance() );
    }

    public boolean useDAO() {
        return true;
    }

    public int getTableID() {
        return 0;
    }

    public int getSubclassAttID() {
        return 11881;
    }

    public boolean insertSaveRow( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
                                  TransactionInfo tInfo ) throws CMAppException {
        return false;

    }

    /**
     * Each case only validates or performs a side save; every case that does not throw, and every
     * other column, ends in super.setCellValue, which applies the edit.
     */
    public BaseRow setCellValue( IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
                                 TransactionInfo tInfo, int colIndex, String oldValue ) throws CMAppException {
        switch( colIndex ) {
            case 11882: {
                // Site Name cannot be changed to the existing Site
                String siteName = row.getValueByAtt( colIndex );
                // The checks run only when both names are non-null and differ ignoring case, so
                // changing only letter case, e.g. "north" to "North", skips the status and
                // duplicate checks.
                if( siteName != null && oldValue != null
                        && !siteName.equalsIgnoreCase( oldValue ) ) {

                    // The stored value of attribute 11880 for this object is parsed as an int; a
                    // non-numeric value makes parseInt throw NumberFormatException.
                    String valSrc = getSQLValue( hContext, id, row, 11880 );
                    int statusID = Integer.parseInt( valSrc );
                    if( statusID == 11975 ) {
                        // a disabled site cannot be renamed
                        throw new CMAppException( 551,
                                PCMessagesI18N.APDM_SITE_DISABLED_ERROR, oldValue );
                    }

                    ISiteService serv = ISiteService.INSTANCE;
                    CMObjectID objID = null;
                    // A CMAppException from the lookup is swallowed and leaves objID null, so the
                    // rename then goes ahead as if no site had the name.
                    try {
                        objID = serv.findObjectByNumber( hContext, id.getObjClass(), siteName, false );
                    } catch( CMAppException e1 ) {
                    }
                    if( objID != null ) {
                        // it's an existing Site
                        throw new CMAppException( 403,
                                PCMessagesI18N.APDM_OBJECTALREADYEXISTS,
                                ADictionary.getInstance().getNodeByID( 11749 ).getName(),
                                siteName );
                    }
                }
            }
            break;
            case 11899: {
                // Buyer (11899) and planner (11900) lists are saved to the DAO here, before the
                // base class applies the cell, with the row's own ID as the site ID.
                setValueForBuyerPlanner( hContext, colIndex, row, row.getID(), oldValue );
            }
            break;
            case 11900: {
                setValueForBuyerPlanner( hContext, colIndex, row, row.getID(), oldValue );
            }
            break;
            case 11898: {
                String siteName = row.getValueByAtt( 11882 );
                String newState = row.getValueByAtt( colIndex );
                // A null or blank state becomes the literal text "null" before it is converted
                // through the attribute's info.
                if( newState == null || newState.trim().equals( "" ) ) {
                    newState = "null";
                }

                CMAttInfo attInfo = getParentObj( id ).getAttInfo( hContext, id, colIndex );

                // On object ID 0 only a converted value of 3 is accepted; any other value throws
                // error 612 naming the requested state.
                if( id.getObjectID() == 0 ) {
                    // global site
                    int newStateInt = Integer.parseInt( getSQLValue( attInfo, newState ) );
                    if( newStateInt != 3 ) {
                        throw new CMAppException( 612,
                                PCMessagesI18N.APDM_GLOBALSITE_CANNOT_CHANGE_AML_ALLOWED,
                                newState );
                    }
                }
            }
            break;
        }
        return super.setCellValue( hContext, id, row, request, tInfo, colIndex, oldValue );
    }

    private void setValueForBuyerPlanner( IClientContext hContext, int colIndex, BaseRow row,
                                          int newRowID, String oldValue ) throws CMAppException {
        // 0 = buyer, 1 = planner
        int flag = ( colIndex == 11899 ) ? 0 : 1;
        String strS;
        strS = row.getValueByAtt( colIndex );
        // Both the new cell text and the previous value are parsed into IntArray lists, and the
        // DAO receives both.
        IntArray valueList = new IntArray( strS );
        IntArray oldValueList = new IntArray( oldValue );
        saveBuyerPlanner( hContext, newRowID, flag, valueList, oldValueList );
    }

    private void saveBuyerPlanner( IClientContext hContext, int siteID, int userFlag,
                                   IntArray valueList, IntArray oldValueList )
            throws CMAppException {
        SiteCoverPageDAO dao = (SiteCoverPageDAO) getTableDAO();
        dao.saveBuyerPlanner( hContext, siteID, userFlag, valueList, oldValueList );
    }

    public boolean deleteSaveRow( IClientContext hContext, CMObjectID id, RequestRow request,
                                  TransactionInfo tInfo ) throws CMAppException {
        return false;
    }

    public boolean insertSaveAsRow( IClientContext hContext, CMObjectID id, BaseRow row,
                                    RequestSaveAs request, TransactionInfo tInfo ) throws CMAppException {
        BaseTableDAO dao = getTableDAO();
        // The row insert runs before the buyer and planner copy, and its result is what the method
        // returns; a CMAppException from the copy propagates instead.
        boolean ret = getTableDAO().insertRowSaveAs( hContext, id, row, request, tInfo );

        if( dao instanceof SiteCoverPageDAO ) {
            // The lists are read from the cached table of the source object, which must be a
            // VOTableSiteInfo for the casts below.
            IBaseServerTable ctable = loadCachedTable( hContext, id );
            int newSiteID = request.getNewObjectID();

            String strBuyer = ( (VOTableSiteInfo) ctable ).getBuyer();
            String strPlanner = ( (VOTableSiteInfo) ctable ).getPlanner();

            IntArray buyerIntArr = new IntArray( strBuyer );
            IntArray plannerIntArr = new IntArray( strPlanner );

            // save into db. no history
            this.saveBuyerPlanner( hContext, newSiteID,
                    0, buyerIntArr, null );
            this.saveBuyerPlanner( hContext, newSiteID,
                    1, plannerIntArr, null );
        }

        return ret;
    }

    public boolean attCustomSaveAs( IClientContext hContext, CMObjectID objID, int attID, String tabName ) {
        // Attributes 11882, 11881 and 11880 report true; all others get the base class answer.
        switch( attID ) {
            case 11882:
            case 11881:
            case 11880:
                return true;
        }
        return super.attCustomSaveAs( hContext, objID, attID, tabName );
    }

    private BaseServiceHistory getHistoryTable( CMObjectID id ) throws CMAppException {
        return ServiceLookup.getService( id ).getHistoryTable();
    }

    /**
     * The name is fixed; objID is not consulted.
     */
    public String getDBTableName( CMObjectID objID ) {
        return "SITES";
    }
}
