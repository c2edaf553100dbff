/*
 * Loads the objects linked to one folder into a cache table and edits the FOLDERING rows that link
 * objects to folders. loadTable reads the parent folder row to get its folder type, sets up four
 * columns, then runs one UNION ALL query with a sub-select per kind of linked object, each bound
 * to the same folder ID. Each result row becomes a FolderCollectionRow whose name, tooltip and
 * flags depend on the folder type and the object's base class. Activity rows are gathered in a map
 * and get status data from a second query. The insert, delete and user-order methods each open a
 * connection, run one statement and close it.
 */
package com.jalvono.pc.cmserver.folder;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.LocaleUtil;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.cs.query.IQueryService;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheTable;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.util.CMDataSourceManager;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Rows in this table are appended with the linked object's ID as the row ID, and the parent
 * FolderCache supplies the folder's own row through table 0.
 */
class FolderCacheCollection extends BaseCacheTable {
    public FolderCacheCollection(FolderCache parent, int tableID) {
        super( parent, tableID );
        m_relativeTable = new ArrayList( 5 );
    }

    public boolean isRedLinable() {
        return false;
    }

    /**
     * Returns 1 whatever tableID the constructor passed to the superclass.
     */
    public int getTableID() {
        return 1;
    }

    public int[] getStdAtts() {
        return ( null );
    }

    public boolean attCustomLoader(IClientContext handle, CMObjectID id,
                                   int attID) {
        return ( false );
    }

    /**
     * Rows built here are FolderCollectionRow instances, the type loadTable casts each appended
     * row to before setting its folder-specific fields.
     */
    public BaseRow newRow(int rowID, int objID,
                          int objClass,
                          int columns,
                          CMObjectFlags flags) {
        return ( new FolderCollectionRow( columns, rowID, objID, objClass,
                                          flags ) );
    }
    
    /**
     * Builds the column layout, queries every linked object of this folder, and appends one row
     * per result; for folder type 27 the number of rows is capped and names are masked by read
     * checks. SQL errors are wrapped in CMAppException, and the connection, statement and result
     * set are released in finally.
     */
    public void loadTable(IClientContext handle) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        final int folderID = getObjID();
        final HashMap programIdToRowMap = new HashMap();

        try {
            // The folder row's type decides three things below: the sort direction, whether a row
            // cap applies, and which naming and tooltip rules each row gets.
            com.jalvono.pc.cmserver.folder.FolderCacheRow folderRow = (
                                                                            com.jalvono.pc.cmserver.folder.FolderCacheRow)getParentCache().
                                                                            loadTable( handle, 0 );
            int folderType = folderRow.getFolderType();

            // Per row, attribute 6 receives the display name, 9 the description, 7 the tooltip and
            // 8 the maximum name length as text, in the same order as these four columns.
            int[] attList = {6, 9, 7, 8};
            int[] attType = {2, 2, 2, 2};
            super.setAttList( attList, attType );

            int attCtr = 4;
            String[] attrNameList = new String[ attCtr ];
            attrNameList[0] = handle.getMessageText( "IDS_Folder_Name" );
            attrNameList[1] = handle.getMessageText( "IDS_Folder_Description" );
            // Only the first two columns get headings and nonzero widths; the column info is later
            // told that two columns are visible to the client.
            attrNameList[2] = "";
            attrNameList[3] = "";

            int[] attListType = new int[ attCtr ];
            attListType[0] = 0;
            attListType[1] = 0;
            attListType[2] = 0;
            attListType[3] = 0;

            int[] attListWidth = new int[ attCtr ];
            attListWidth[0] = 60;
            attListWidth[1] = 510;
            attListWidth[2] = 0;
            attListWidth[3] = 0;

            int[] colDisplayWidthList = new int[ attCtr ];
            colDisplayWidthList[0] = 150;
            colDisplayWidthList[1] = 510;
            colDisplayWidthList[2] = 0;
            colDisplayWidthList[3] = 0;

            int[] attListUIType = new int[ attCtr ];
            attListUIType[0] = 30;
            attListUIType[1] = 2;
            attListUIType[2] = 2;
            attListUIType[3] = 2;

            int[] attListDataType = new int[ attCtr ];
            attListDataType[0] = 0;
            attListDataType[1] = 0;
            attListDataType[2] = 0;
            attListDataType[3] = 2;

            // Only index 0 gets a value here; Java leaves the other three at 0. Index 0 is
            // overwritten with each row's maximum name length inside the loop.
            int[] colMaxLengthList = new int[ attCtr ];
            colMaxLengthList[0] = 80;

            VOTableColumnInfo tableColInfo = super.getColumnInfo();
            tableColInfo.setAttIDList( attList );
            tableColInfo.setAttNameList( attrNameList );
            tableColInfo.setAttTypeList( attListType );
            tableColInfo.setWidthList( attListWidth );
            tableColInfo.setDisplayWidthList( colDisplayWidthList );
            tableColInfo.setUITypeList( attListUIType );
            tableColInfo.setDataTypeList( attListDataType );
            tableColInfo.setMaxLengthList( colMaxLengthList );

                // These filters hold a single space, so the first four sub-selects that
                // concatenate them get no extra condition from them.
                String Bfilter = " ";
                String Dfilter = " ";
                String Ffilter = " ";
                String Hfilter = " ";
        
                StringBuffer sqlCmd = new StringBuffer();

                // Only SQL Server and Oracle add DISTINCT to the first sub-select; on DB2 it is
                // plain SELECT.
                if (CMDataSourceManager.isUsingSqlServer()  
                        || CMDataSourceManager.isUsingOracle()) {
                    sqlCmd.append("SELECT DISTINCT A.USER_ORDER, A.ORDERING, A.OBJECTID, A.CLASSID, ");
                } else if (CMDataSourceManager.isUsingDB2()) {
                	sqlCmd.append("SELECT  A.USER_ORDER, A.ORDERING, A.OBJECTID, A.CLASSID, ");
                }
                
                // Every sub-select returns 15 columns in the same positions: user order, ordering,
                // object ID, class ID, name, class or type, description, an extra text, public
                // flag, flags, revision flags or text, subclass, home org, owner, and the object's
                // user-defined name.
                sqlCmd.append(  "B.ITEM_NUMBER, B.CLASS, B.DESC_REV, NULL, 0, B.FLAGS, B.REV_FLAGS, B.SUBCLASS, 0, -1, A.OBJ_UDF_NAME FROM FOLDERING A, ");
                // The item sub-select joins ITEM_P2P3_QUERY on Oracle and DB2 and ITEM_QUERY on
                // SQL Server.
                if (CMDataSourceManager.isUsingOracle() 
                        || CMDataSourceManager.isUsingDB2()) {
                	sqlCmd.append(" ITEM_P2P3_QUERY B ");
                } else if (CMDataSourceManager.isUsingSqlServer()) {
                	sqlCmd.append(" ITEM_QUERY B ");
                }
                
                // DAOUtil.isNull() supplies the function wrapped around DELETE_FLAG so a null flag
                // counts as 0, i.e. not deleted; every sub-select but the last ends in UNION ALL,
                // which keeps rows without removing duplicates.
                sqlCmd.append(
                        " WHERE A.FOLDERID = ? " + Bfilter +
                                " AND A.CLASSID IN (10000, 9000) AND A.OBJECTID = B.ID AND (" + DAOUtil.isNull() + "(B.DELETE_FLAG, 0) = 0) UNION ALL ");

                sqlCmd.append(
                        "SELECT C.USER_ORDER, C.ORDERING, C.OBJECTID, C.CLASSID, D.CHANGE_NUMBER, D.CLASS, D.DESCRIPTION, TO_CHAR(D.STATUS), 0, D.FLAGS, NULL, D.SUBCLASS, 0, -1, C.OBJ_UDF_NAME FROM FOLDERING C, CHANGE D WHERE C.FOLDERID = ?" + Dfilter +
                                " AND C.CLASSID IN (6000, 7000, 10516, 8000, 11000, 1450, 11907) AND C.OBJECTID = D.ID AND (" + DAOUtil.isNull() + "(D.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                
                sqlCmd.append(
                        "SELECT E.USER_ORDER, E.ORDERING, E.OBJECTID, E.CLASSID, F.PART_NUMBER, F.CLASS, F.DESCRIPTION, O.NAME, 0, F.FLAGS, F.MANU_ID || '-' || O.CLASS || '-' || O.SUBCLASS, F.SUBCLASS, 0, -1, E.OBJ_UDF_NAME  FROM FOLDERING E, MANU_PARTS F, MANUFACTURERS O WHERE E.FOLDERID = ?" + Ffilter +
                                " AND E.CLASSID = 1483 AND E.OBJECTID = F.ID AND F.MANU_ID = O.ID AND (" + DAOUtil.isNull() + "(F.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                sqlCmd.append(
                        "SELECT G.USER_ORDER, G.ORDERING, G.OBJECTID, G.CLASSID, H.NAME, H.CLASS, NULL, NULL, 0, H.FLAGS, NULL, H.SUBCLASS, 0, -1, G.OBJ_UDF_NAME FROM FOLDERING G, MANUFACTURERS H WHERE G.FOLDERID = ?" + Hfilter +
                        " AND G.CLASSID = 1442 AND G.OBJECTID = H.ID AND (" + DAOUtil.isNull() + "(H.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                // The folder and query sub-selects have no delete-flag filter and left-join the
                // owner user, so a missing owner still yields a row; its null HOME_ORG reads as 0
                // through getInt.
                sqlCmd.append(
                        "SELECT I.USER_ORDER, I.ORDERING, I.OBJECTID, I.CLASSID, J.NAME, 0, J.DESCRIPTION, NULL, IS_PUBLIC, NULL, NULL, I.CLASSID, AGF.HOME_ORG, J.OWNER, I.OBJ_UDF_NAME  FROM FOLDERING I, (FOLDER J LEFT OUTER JOIN AGILEUSER AGF ON J.OWNER = AGF.ID) WHERE I.FOLDERID = ?" +
                        " AND I.CLASSID = 4 AND I.OBJECTID = J.ID UNION ALL ");
                
                sqlCmd.append(
                        "SELECT K.USER_ORDER, K.ORDERING, K.OBJECTID, K.CLASSID, L.NAME, L.TYPE, NULL, NULL, L.IS_PUBLIC, L.FLAGS, NULL, K.CLASSID, AGQ.HOME_ORG, L.OWNER, K.OBJ_UDF_NAME  FROM FOLDERING K, (QUERY L LEFT OUTER JOIN AGILEUSER AGQ ON L.OWNER = AGQ.ID) WHERE K.FOLDERID = ?" +
                        " AND K.CLASSID = 5 AND K.OBJECTID = L.ID UNION ALL ");

            //////////////////////////
            // Sites
            //////////////////////////
            sqlCmd.append(
                    "SELECT M.USER_ORDER, M.ORDERING, M.OBJECTID, M.CLASSID, N.NAME, N.CLASS, N.PHONE, NULL, 0, N.FLAGS, NULL, N.SUBCLASS, 0, -1, M.OBJ_UDF_NAME FROM FOLDERING M, SITES N WHERE M.FOLDERID = ?" +
                            " AND M.CLASSID = 11760 AND M.OBJECTID = N.ID AND (" + DAOUtil.isNull() + "(N.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                // The sub-selects differ only in joined table, class ID list and liveness test;
                // some test a life state or status value instead of DELETE_FLAG, and the final
                // process sub-select returns fixed class and subclass numbers.
                sqlCmd.append(
                        "SELECT P.USER_ORDER, P.ORDERING, P.OBJECTID, P.CLASSID, Q.PACKAGE_NUMBER, Q.CLASS, Q.DESCRIPTION, NULL, 0, Q.FLAGS, NULL, Q.SUBCLASS, 0, -1, P.OBJ_UDF_NAME FROM FOLDERING P, PDP Q WHERE P.FOLDERID = ?" +
                                " AND P.CLASSID = 3122 AND P.OBJECTID = Q.ID AND (" + DAOUtil.isNull() + "(Q.DELETE_FLAG, 0) = 0) UNION ALL ");
            ////////////////////////////
            // Outbound
            ////////////////////////////
            sqlCmd.append(
                    "SELECT R.USER_ORDER, R.ORDERING, R.OBJECTID, R.CLASSID, S.OUTBOUND_NUMBER, S.CLASS, S.DESCRIPTION, NULL, 0, S.FLAGS, NULL, S.SUBCLASS, 0, -1, R.OBJ_UDF_NAME FROM FOLDERING R, OUTBOUND S WHERE R.FOLDERID = ?" +
                            " AND R.CLASSID IN (12662, 11761) AND R.OBJECTID = S.ID AND ( " + DAOUtil.isNull() + "(S.DELETE_FLAG, 0) = 0) UNION ALL ");
            ////////////////////////////
            // Customer
            ////////////////////////////
            sqlCmd.append(
                    "SELECT T.USER_ORDER, T.ORDERING, T.OBJECTID, T.CLASSID, U.CUST_NO, U.CLASS, U.DESCRIPTION, U.CUST_NAME, 0, U.FLAGS, NULL, U.SUBCLASS, 0, -1, T.OBJ_UDF_NAME FROM FOLDERING T, CUSTOMER U WHERE T.FOLDERID = ?" +
                            " AND T.CLASSID = 4983 AND T.OBJECTID = U.ID AND (" + DAOUtil.isNull() + "(U.DELETE_FLAG, 0) = 0) UNION ALL ");
            ////////////////////////////
            // PSR
            ////////////////////////////
            sqlCmd.append(
                    "SELECT V.USER_ORDER, V.ORDERING, V.OBJECTID, V.CLASSID, W.PSR_NO, W.CLASS, W.DESCRIPTION, NULL, 0, W.FLAGS, NULL, W.SUBCLASS, 0, -1, V.OBJ_UDF_NAME FROM FOLDERING V, PSR W WHERE V.FOLDERID = ?" +
                            " AND V.CLASSID IN (4878, 4895) AND V.OBJECTID = W.ID  AND ("+DAOUtil.isNull()+"(W.DELETE_FLAG, 0) = 0) UNION ALL ");

            ////////////////////////////
            // Attachments
            ////////////////////////////
            sqlCmd.append(
                    "SELECT X.USER_ORDER, X.ORDERING, X.OBJECTID, X.CLASSID, Y.ATTACHMENT_NUMBER, Y.CLASS, Y.DESCRIPTION, NULL, 0, VERSION.FLAGS, NULL, Y.SUBCLASS, 0, -1, X.OBJ_UDF_NAME FROM FOLDERING X, ATTACHMENT Y, VERSION WHERE X.FOLDERID = ?" +
                            " AND X.CLASSID IN (6159, 6367, 2000008297) " +
                            "AND Y.LATEST_VSN = VERSION.ID AND X.OBJECTID = Y.ID  AND ("+DAOUtil.isNull()+"(Y.DELETE_FLAG, 0) = 0) UNION ALL ");

            ////////////////////////////
            // QCR
            ////////////////////////////
            sqlCmd.append(
                    "SELECT Z.USER_ORDER, Z.ORDERING, Z.OBJECTID, Z.CLASSID, AA.QCR_NUMBER, AA.CLASS, AA.DESCRIPTION, NULL, 0, AA.FLAGS, NULL, AA.SUBCLASS, 0, -1, Z.OBJ_UDF_NAME FROM FOLDERING Z, QCR AA WHERE Z.FOLDERID = ?" +
                            " AND Z.CLASSID IN (4928, 4428) AND Z.OBJECTID = AA.ID AND (" + DAOUtil.isNull() + "(AA.DELETE_FLAG, 0) = 0) UNION ALL ");
            
            ////////////////////////////
            // Report
            ////////////////////////////
            sqlCmd.append(
                    "SELECT Y.USER_ORDER, Y.ORDERING, Y.OBJECTID, Y.CLASSID, RPT.NAME, RPT.CLASS, RPT.DESCRIPTION, NULL, 0, RPT.FLAGS, NULL, RPT.SUBCLASS, 0, -1, Y.OBJ_UDF_NAME FROM FOLDERING Y, REPORT RPT WHERE Y.FOLDERID = ?" +
                    	" AND Y.CLASSID IN (8010, 8020, 8030) AND Y.OBJECTID = RPT.ID AND ("+DAOUtil.isNull()+"(RPT.DELETE_FLAG, 0) = 0) UNION ALL ");
            
            ////////////////////////////
            // ACTIVITY
            ////////////////////////////
            sqlCmd.append(
                    "SELECT BB.USER_ORDER, BB.ORDERING, BB.OBJECTID, BB.CLASSID, CC.NAME, CC.CLASS, CC.DESCRIPTION, DD.NAME, 0, CC.FLAGS, NULL, CC.SUBCLASS, 0, -1, BB.OBJ_UDF_NAME FROM FOLDERING BB, ACTIVITY CC, ACTIVITY DD WHERE BB.FOLDERID = ?" +
                            " AND BB.CLASSID IN (18022, 18387) AND BB.OBJECTID = CC.ID AND (" + DAOUtil.isNull() + "(CC.DELETE_FLAG, 0) = 0) AND CC.ROOT_ID = DD.ID(+) UNION ALL ");

            ////////////////////////////
            // DISCUSSION
            ////////////////////////////
            sqlCmd.append(
                    "SELECT DD.USER_ORDER, DD.ORDERING, DD.OBJECTID, DD.CLASSID, EE.AUTO_NUMBER, EE.CLASS, EE.SUBJECT, NULL, 0, EE.FLAGS, NULL, EE.SUBCLASS, 0, -1, DD.OBJ_UDF_NAME FROM FOLDERING DD, DISCUSSION EE WHERE DD.FOLDERID = ?" +
                            " AND DD.CLASSID IN (18451) AND DD.OBJECTID = EE.ID AND (" + DAOUtil.isNull() + "(EE.DELETE_FLAG, 0) = 0) UNION ALL ");

            ////////////////////////////
            // PROJECT
            ////////////////////////////
            sqlCmd.append(
               "SELECT FF.USER_ORDER, FF.ORDERING, FF.OBJECTID, FF.CLASSID, GG.PJ_NUMBER, GG.CLASS, GG.PJ_DESC, NULL, 0, NULL, NULL, GG.SUBCLASS, 0, -1, FF.OBJ_UDF_NAME FROM FOLDERING FF, PROJECT GG WHERE FF.FOLDERID = ?" +
                            " AND FF.CLASSID IN (16433) AND FF.OBJECTID = GG.PJ_PK AND ("+DAOUtil.isNull() + "(GG.PJ_LIFE_STATE, 0) <> 2) UNION ALL ");

            ////
            // Price
            ///
            sqlCmd.append(
                    "SELECT HH.USER_ORDER, HH.ORDERING, HH.OBJECTID, HH.CLASSID, II.PRICE_NUMBER, II.CLASS, II.DESCRIPTION, KK.ORG_NAME, 0, II.FLAGS, KK.ORG_ENCODE_NUMBER, II.SUBCLASS, KK.ORG_SUPPLIER_TYPE, CASE WHEN UU.PART_NUMBER IS NULL THEN 1 ELSE 0 END, HH.OBJ_UDF_NAME FROM FOLDERING HH, PRICE II, ORGANIZATION KK, MANU_PARTS UU WHERE HH.FOLDERID = ?" +
                            " AND HH.CLASSID IN (10321,10338) AND HH.OBJECTID = II.ID AND II.SUPPLIER = KK.ORG_PK(+) AND II.MFR_PART = UU.ID(+) AND (" + DAOUtil.isNull() + "(II.DELETE_FLAG, 0) = 0) UNION ALL ");

                ////
                // RESPONSE HEADER
                ///                                                        
                sqlCmd.append(
                        "SELECT JJ.USER_ORDER, JJ.ORDERING, JJ.OBJECTID, JJ.CLASSID, KK.RH_RFQ_NUMBER, KK.CLASS, NULL, NULL, 0, NULL, NULL, KK.SUBCLASS, 0, -1, JJ.OBJ_UDF_NAME FROM FOLDERING JJ, RESPONSE_HEADER KK WHERE JJ.FOLDERID = ?" +
                                " AND JJ.CLASSID IN (16635) AND JJ.OBJECTID = KK.RH_PK AND ("+DAOUtil.isNull() + "(KK.RH_LIFE_STATE, 0) <> 5) UNION ALL ");

                    ////
                    // RFQ HEADER
                    ///
                sqlCmd.append(
                		"SELECT LL.USER_ORDER, LL.ORDERING, LL.OBJECTID, LL.CLASSID, MM.RHEA_NUMBER, MM.CLASS, MM.RHEA_DESC, NULL, 0, NULL, NULL, MM.SUBCLASS, 0, -1, LL.OBJ_UDF_NAME FROM FOLDERING LL, RFQ_HEADER MM WHERE LL.FOLDERID = ?" +
                                " AND LL.CLASSID IN (16441) AND LL.OBJECTID = MM.RHEA_PK AND ("+DAOUtil.isNull() + "(MM.RHEA_LIFE_STATE, 0) <> 5) UNION ALL ");

                ////
                // ORGANIZATION
                ///
                sqlCmd.append(
                		"SELECT NN.USER_ORDER, NN.ORDERING, NN.OBJECTID, NN.CLASSID, OO.ORG_NAME, OO.CLASS, OO.ORG_SHORT_NAME, OO.ORG_ENCODE_NUMBER, 0, NULL, NULL, OO.ORG_SUPPLIER_TYPE, OO.ORG_STATUS, -1, NN.OBJ_UDF_NAME FROM FOLDERING NN, ORGANIZATION OO WHERE NN.FOLDERID = ?" +
                                " AND NN.CLASSID IN (17570) AND NN.OBJECTID = OO.ORG_PK AND ("+DAOUtil.isNull() + "(OO.ORG_STATUS, 0) <> 4) UNION ALL ");                
                // USER
                ///
                sqlCmd.append(
                		"SELECT PP.USER_ORDER, PP.ORDERING, PP.OBJECTID, PP.CLASSID, QQ.LOGINID, QQ.CLASS, QQ.FIRST_NAME, QQ.LAST_NAME, 0, QQ.FLAGS, QQ.MIDDLE_INITIAL, QQ.SUBCLASS, 0, -1, PP.OBJ_UDF_NAME FROM FOLDERING PP, AGILEUSER QQ WHERE PP.FOLDERID = ?" +
                				" AND PP.CLASSID IN (11605) AND PP.OBJECTID = QQ.ID AND ("+DAOUtil.isNull() + "(QQ.DELETE_FLAG, 0) = 0) UNION ALL ");                 
                
                // USERGROUP
                ///
                
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, SS.NAME, SS.CLASS, SS.DESCRIPTION, NULL, 0, SS.FLAGS, NULL, SS.SUBCLASS, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, USER_GROUP SS WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (11885,2000017166) AND RR.OBJECTID = SS.ID AND ("+DAOUtil.isNull() + "(SS.DELETE_FLAG, 0) = 0) UNION ALL ");                 
                
                // MATERIAL_DECLARATION
                ///
                
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, MD.NAME, MD.CLASS, MD.DESCRIPTION, NULL, 0, MD.FLAGS, NULL, MD.SUBCLASS, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, MATERIAL_DECLARATION MD WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (2000002882, 2000002395, 2000002367, 2000002339, 2000002423, 2000005977, 2000005735) AND RR.OBJECTID = MD.ID AND ("+DAOUtil.isNull() + "(MD.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                //SUBSTANCE
                ///
                
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, MD.NAME, MD.CLASS, MD.DESCRIPTION, MD.CAS_NUMBER, 0, MD.FLAGS, NULL, MD.SUBCLASS, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, SUBSTANCE MD WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (2000001018, 2000002467, 2000002445, 2000001119) AND RR.OBJECTID = MD.ID AND ("+DAOUtil.isNull() + "(MD.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                //REGULATION
                ///
                
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, MD.NAME, MD.CLASS, MD.DESCRIPTION, NULL, 0, MD.FLAGS, NULL, MD.SUBCLASS, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, REGULATION MD WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (2000001992) AND RR.OBJECTID = MD.ID AND ("+DAOUtil.isNull() + "(MD.DELETE_FLAG, 0) = 0) UNION ALL ");
                
                //PART_FAMILY
                ///
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, MD.NAME, MD.CLASS, MD.DESCRIPTION, NULL, 0, MD.FLAGS, NULL, MD.SUBCLASS, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, PART_FAMILY MD WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (2000004409) AND RR.OBJECTID = MD.ID AND ("+DAOUtil.isNull() + "(MD.DELETE_FLAG, 0) = 0) UNION ALL ");

                //PROCESS
                ///
                sqlCmd.append(
                		"SELECT RR.USER_ORDER, RR.ORDERING, RR.OBJECTID, RR.CLASSID, MD.PRC_ID, 2000000792 , NULL, NULL, 0, NULL, NULL, 2000000801, 0, -1, RR.OBJ_UDF_NAME FROM FOLDERING RR, T_PRC_DAT MD WHERE RR.FOLDERID = ?" +
                				" AND RR.CLASSID IN (2000000792) AND RR.OBJECTID = MD.C_ID ");
                // Column 2 is FOLDERING.ORDERING; with the row cap below, folder type 27 keeps
                // only the entries with the highest ordering values.
                if (folderType == 27)
                {
                	sqlCmd.append("ORDER BY 2 DESC");
                }
                else
                {
                	sqlCmd.append("ORDER BY 2 ASC");
                }
            // The connection is taken only after the SQL text is complete; the same connection,
            // statement and result set go to cleanup in finally.
            con = getConnection();
            DAOUtil.replaceNullColumn(sqlCmd, 0);
            ps = con.prepareStatement(sqlCmd.toString());
            // one bind per sub-select of the UNION
            for (int i = 1; i <= 28; i++) {
                ps.setInt(i, folderID);
            }        	  
            rset = ps.executeQuery();

            FolderCollectionRow currentRow = null;
            int count = 0;
            // The row cap for folder type 27 comes from the admin dictionary: node 5004's integer
            // property 339 names an item in list 2000007148, whose value is parsed as an int.
            final ADictionary aDictionary = ADictionary.getInstance();
            ADNode adNode = aDictionary.getNodeByID(5004);
            ADList adList = ADictionary.getList(2000007148);
            ADListItem listItem = adList.getListItemByID(adNode.getPropIntValue(339));
            int maxLength = Integer.parseInt(listItem.getValue());
            IQueryService queryService = IQueryService.INSTANCE;
            // Reading stops at the end of the result set or, for folder type 27, at the cap; other
            // folder types read every row.
            while (rset.next()) {
            	count++;
            	// count is incremented before the test, so with maxLength 10 rows 1 to 10 are kept
            	// and the eleventh ends the loop.
            	if(folderType == 27){
            		if(count > maxLength )
            			break;
            	}
                int folderingUserOrder = rset.getInt( 1 );
                int folderingOrdering = rset.getInt( 2 );
                int objID = rset.getInt( 3 );
                int classID = rset.getInt( 4 );
                String name = rset.getString( 5 );
                int rowClass = rset.getInt( 6 );
                String desc = rset.getString( 7 );
                String manuName = rset.getString( 8 );
                String tooltip = "";
                // Stays 0 unless one of the class tests below sets it.
                int maxNameLength = 0;
                int is_Public = rset.getInt( 9 );
                byte[] flags = DAOUtil.getBytes( rset, 10 );
                // Column 10 holds the object's flag bytes, which become the row flags after
                // revision flags are merged in.
                CMObjectFlags rowFlags = new CMObjectFlags( flags );

                byte[] rev_flags = null;
                String mName = "";
                int mfrID = -1, mfrClassID = -1, mfrSubClassID = -1;
                // A class with no base class registered gives 0 here, and the class itself then
                // serves as its own base class for the tests that follow.
                int baseClassID = AdminUtil.getBaseClassId( classID );
                baseClassID = baseClassID == 0 ? classID : baseClassID;
                // Column 11 holds text for base classes 1476, 11595 and 10309 and revision-flag
                // bytes for everything else, so it must be read differently.
                if (baseClassID == 1476 || baseClassID == 11595 || baseClassID == 10309) {
                    mName = rset.getString( 11 );
                    if (baseClassID == 1476) {
                        // Column 11 for base class 1476 is manufacturer ID, class and subclass
                        // joined by "-", so "5-10-20" gives mfrID 5, mfrClassID 10 and
                        // mfrSubClassID 20 for the manufacturer privilege check.
                        mfrID = Integer.parseInt( mName.split( "-" )[0] );
                        mfrClassID = Integer.parseInt( mName.split( "-" )[1] );
                        mfrSubClassID = Integer.parseInt( mName.split( "-" )[2] );
                    }
                }
                else {
                    rev_flags = DAOUtil.getBytes( rset, 11 );
                }

                int subClass = rset.getInt( 12 );
                int homeOrg = 0;
                int relatedSubClass = 0;
                int ownerID = -1;
                int itemNumberType = 0;
                // For base class 10309 columns 13 and 14 carry different data; in the price
                // sub-select column 14 is 1 when the manufacturer-part outer join finds no part
                // number and 0 otherwise.
                if (baseClassID == 10309){
                	homeOrg = 0;
                	ownerID = -1;
                	relatedSubClass=rset.getInt(13); //related sub class for the organization
                	itemNumberType=rset.getInt(14); //item number type
                }
                else{
                	homeOrg = rset.getInt( 13 );
                	ownerID = rset.getInt( 14 );
                }
                // When column 11 held no revision bytes, revFlags stays null and prepareFlags
                // returns rowFlags unchanged.
                CMObjectFlags revFlags = null;
                if (rev_flags != null && rev_flags.length != 0) {
                    revFlags = new CMObjectFlags( rev_flags );
                }

                // prepareFlags changes rowFlags in place, so its return value is not needed here.
                prepareFlags( rowFlags, revFlags );

				// Column 15 is OBJ_UDF_NAME, the per-link name; a non-blank value marks the row as
				// a reference and can replace the display name.
				String objectName = rset.getString(15);
				
				// Read checks and the no-privilege text use the client context stored on the
				// current thread, not the handle passed to loadTable.
				IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
				
				IntArray atts = new IntArray();
				String noPriv = ctx.getMessageText("MSG_NoPriv");
				int limitedLengthOfDesc = 240;

				// For folder type 27 each visible field is replaced by the no-privilege text or
				// blanked when the user cannot read the attribute behind it, and the finished
				// tooltip also becomes the name.
				if(folderType == 27)
				{
					// cases fall through; the first matching case picks the name/description attributes
					switch (baseClassID) {
						case 4:
						case 5:
							tooltip = name;
							break;

						// Example: base class 3091 enters at its own case, finds atts empty and
						// adds 8071 and 8072, then falls through every later case because atts is
						// no longer empty, and default checks the name against 8071 and the
						// description against 8072.
						case 901:
							atts.add(1001);
							atts.add(1002);

						case 931:
							if (atts.size() == 0) {
								atts.add(1047);
								atts.add(1052);
							}

						case 6145:
							if (atts.size() == 0) {
								atts.add(6173);
								atts.add(6174);
							}

						case 3103:
							if (atts.size() == 0) {
								atts.add(3110);
								atts.add(3118);
							}

						case 2000004415:
							if (atts.size() == 0) {
								atts.add(2000004284);
								atts.add(2000004285);
							}

						case 3091:
							if (atts.size() == 0) {
								atts.add(8071);
								atts.add(8072);
							}

						case 12650:
							if (atts.size() == 0) {
								atts.add(12673);
								atts.add(12675);
							}

						case 11976:
							if (atts.size() == 0) {
								atts.add(12077);
								atts.add(12078);
							}

						case 4750:
							if (atts.size() == 0) {
								atts.add(4856);
								atts.add(4866);
							}

						case 4010:
							if (atts.size() == 0) {
								atts.add(4029);
								atts.add(4038);
							}

						case 2000002893:
							if (atts.size() == 0) {
								atts.add(2000002615);
								atts.add(2000002613);
							}

						case 2000001998:
							if (atts.size() == 0) {
								atts.add(2000001969);
								atts.add(2000001968);
							}

						case 2000001115:
							if (atts.size() == 0) {
								atts.add(2000001124);
								atts.add(2000001126);
							}

						case 16428:
							if (atts.size() == 0) {
								atts.add(13925);
								atts.add(13926);
							}

						case 16423:
							if (atts.size() == 0) {
								atts.add(14824);
								atts.add(14811);
							}

						case 16616:
							if (atts.size() == 0) {
								atts.add(14472);
								atts.add(14478);
							}

						// The first collected attribute guards the name, the second the
						// description; failing the first shows the no-privilege text, failing the
						// second blanks the description.
						default:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), atts.get(0)))
								name = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), atts.get(1)))
								desc = "";

							tooltip = name;
							// A description longer than 240 characters is cut: a 300-character one
							// shows its first 240 characters followed by "...".
							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + (desc.length() > limitedLengthOfDesc
										? desc.substring(0, limitedLengthOfDesc) + "..." : desc);

							break;

						// These three cases collect a single attribute the same way, by falling
						// through while atts is empty, and check only the name against it.
						case 1435:
							atts.add(1754);

						case 11749:
							if (atts.size() == 0)
								atts.add(11882);

						case 18007:
							if (atts.size() == 0)
								atts.add(18040);

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), atts.get(0)))
								name = noPriv;

							tooltip = name;
							break;

						// Base class 1476 checks name, manufacturer name and description against
						// three fixed attributes; the tooltip reads "name (manufacturer) :
						// description".
						case 1476:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 1648))
								name = noPriv;

							// The manufacturer text needs both privilege 23 on the manufacturer
							// object parsed from column 11 and read access to attribute 1647 on
							// this object.
							if (!ctx.hasPrivilege(23, new CMObjectID(mfrClassID, mfrID, mfrSubClassID))
									|| !ctx.canRead(new CMObjectID(classID, objID, subClass), 1647))
								manuName = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 3566))
								desc = "";

							tooltip = name;
							if (manuName != null && manuName.trim().length() > 0)
								tooltip += " (" + manuName + ")";
							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + (desc.length() > limitedLengthOfDesc
										? desc.substring(0, limitedLengthOfDesc) + "..." : desc);

							break;

						// Here the tooltip leads with the extra text from column 8 and adds the
						// name in parentheses.
						case 4974:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 5110))
								name = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 5111))
								manuName = noPriv;

							tooltip = manuName;
							if (name != null && name.trim().length() > 0)
								tooltip += " (" + name + ")";

							break;

						// Base class 10309 picks the attribute guarding the description by item
						// number type: 0 uses 10374, 1 uses 10371, and any other value skips the
						// check.
						case 10309:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 10355))
								name = noPriv;
							if (itemNumberType == 0){
								if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 10374))
									desc = noPriv;
							}
							else if (itemNumberType == 1){
								if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 10371))
									desc = noPriv;
							}
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 10734)) {
								manuName = noPriv;
								mName = noPriv;
							}
							else{
								// When 10734 is readable, the two extra texts are checked against
								// class 17570, using this row's object ID with the related
								// subclass read from column 13.
								if (!ctx.canRead(new CMObjectID(17570, objID, relatedSubClass), 17523))
									manuName = noPriv;
								if (!ctx.canRead(new CMObjectID(17570, objID, relatedSubClass), 17761))
									mName = noPriv;
							}
							tooltip = name;
							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + desc;

							if (manuName != null && manuName.trim().length() > 0)
								tooltip += " : " + manuName;

							if (mName != null && mName.trim().length() > 0)
								tooltip += " (" + mName + ")";

							break;

						// In the AGILEUSER sub-select, columns 7, 11, 8 and 5 are first name,
						// middle initial, last name and login ID, which getUserFullName combines;
						// an unreadable login ID is passed as null.
						case 11595:
							if (!ctx.canRead(new CMObjectID(11605, objID, subClass), 11617))
								name = null;

							tooltip = LocaleUtil.getUserFullName(desc, mName, manuName, name);
							name = tooltip;
							// The name keeps the full name even when the tooltip is replaced by
							// the no-privilege text.
							if (!ctx.canRead(new CMObjectID(11605, objID, subClass), 8835))
								tooltip = noPriv;

							break;

						// Name, extra text and description each have their own attribute check;
						// the description in the tooltip is truncated at 240 characters like the
						// default case.
						case 17544:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 17523))
								name = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 17761))
								manuName = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 17524))
								desc = noPriv;

							tooltip = name;
							if (manuName != null && manuName.trim().length() > 0)
								tooltip += " (" + manuName + ")";

							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + (desc.length() > limitedLengthOfDesc
										? desc.substring(0, limitedLengthOfDesc) + "..." : desc);

							break;

						// The tooltip leads with the description, with the name in parentheses
						// after it.
						case 18444:
							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 18420))
								name = noPriv;

							if (!ctx.canRead(new CMObjectID(classID, objID, subClass), 18417))
								desc = noPriv;

							tooltip = desc;
							if (name != null && name.trim().length() > 0)
								tooltip += " (" + name + ")";

							break;
					}

					// After the switch, the name shown for folder type 27 is the full tooltip
					// text, not the raw name column.
					name = tooltip;
				}

				else if(folderType == 26) 
				{
					// Folder type 26 shows the link's user-defined name when one exists, with no
					// read checks; otherwise the tooltip is just the name.
					if(null != objectName)
					{
						name = objectName;
						tooltip = objectName;
					}
				
					else
					{
						tooltip = name;
					}        
				}
				
                else
				{
					// Other folder types apply no read checks except for the login ID of base
					// class 11595; the tooltip combines the raw columns.
					switch (baseClassID) {
						case 4:
						case 5:
						case 1435:
						case 11749:
							tooltip = name;
							break;

						case 1476:
						case 17544:
						case 2000001115:
							tooltip = name;
							if (manuName != null && manuName.trim().length() > 0)
								tooltip += " (" + manuName + ")";

							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + desc;

							break;

						case 4974:
							tooltip = manuName;
							if (name != null && name.trim().length() > 0)
								tooltip += " (" + name + ")";

							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + desc;
							break;

						case 11595:
							// This check builds the object ID without a subclass, unlike the
							// folder type 27 branch.
							if (!ctx.canRead(new CMObjectID(11605, objID), 11617))
								name = null;

							tooltip = LocaleUtil.getUserFullName(desc, mName, manuName, name);

							name = tooltip;
							break;

						case 18444:
							tooltip = desc;
							if (name != null && name.trim().length() > 0)
								tooltip += " (" + name + ")";

							break;

						default:
							tooltip = name;
							if (desc != null && desc.trim().length() > 0)
								tooltip += " : " + desc;

							break;
					}

					// For these classes the column 8 text, such as a manufacturer or root activity
					// name, is appended to the name in parentheses.
					if ((classID == 17570 ||
							classID == 1483 ||
							classID == 18022 ||
							classID == 18387) && manuName != null)
						name = name + " (" + manuName + ")";

					// Class 4983 puts the column 8 text first, with the name in parentheses.
					if (classID == 4983 && manuName != null)
						name = manuName + " (" + name + ")";

					// Class 18451 shows the column 7 text with the name in parentheses.
					if (classID == 18451)
						name = desc + " (" + name + ")";

					// A non-blank user-defined link name overrides all the name building above.
					if (objectName != null && objectName.trim().length()>0)
						name = objectName;
				}



                // The same non-blank test on the link name sets the reference flag for every
                // folder type.
                boolean isRererence=false;
                if (objectName!=null && objectName.trim().length()>0)
                {
                	isRererence=true; //this collection is a reference link
                }
                // Query rows map the public value 2, 1 or 0 to flag 33, 34 or 35, and flag 36
                // marks the query as modifiable by this user.
                if (classID == 5) {
                    if (is_Public == 2) {
                        rowFlags.set( 33 );
                    }
                    else if (is_Public == 1) {
                        rowFlags.set( 34 );
                    }
                    else if (is_Public == 0) {
                        rowFlags.set( 35 );
                    }
                    if (isQueryModifiable( handle, is_Public, ownerID )) {
                        rowFlags.set( 36 );
                    }
                    maxNameLength = 60;
                }
                else if (classID == 4) {
                    maxNameLength = 60;
                    // For folder rows column 9 is IS_PUBLIC from FOLDER; the values 26, 28 and 32
                    // set flag 46.
                    if (is_Public == 26 ||
                        is_Public == 28 ||
                        is_Public == 32) {
                        rowFlags.set( 46 );
                    }
                }
                else if (baseClassID == 3091) {
                	// The name length limit comes from class attribute 8071; if that attribute is
                	// not found, maxNameLength stays 0.
                	CMAttInfo nameAtt = AgAdminData.getClassAttribute( handle, classID, 8071 );
                	if (nameAtt != null)
                		maxNameLength = nameAtt.getMaxLength();
                }
                else if (classID == 2000008297){
                    // For class 2000008297, flag 16 is set whenever flag 2 is set, which after
                    // prepareFlags follows revision bit 0.
                    if (rowFlags.get(2))
                        rowFlags.set(16);
                    maxNameLength = 80;
                }
                else {
                    maxNameLength = 80;
                }
                
                // The object ID is both row ID and object ID, and the row has 4 columns, one per
                // attribute in attList.
                currentRow = (FolderCollectionRow) super.appendRow( objID, objID, classID, 4, rowFlags );
                currentRow.setParentRowID( folderID );
                currentRow.setObjSubClass(subClass);
                currentRow.setColumnInfo( super.getColumnInfo() );
                currentRow.setValueByAtt( 6, name );
                currentRow.setValueByAtt( 9, desc );
                currentRow.setValueByAtt( 7, tooltip );
                currentRow.setValueByAtt( 8, String.valueOf( maxNameLength ) );
                currentRow.setReference(isRererence);
                
                // The shared column info is rewritten per row, so the name length limit it ends
                // with is the last appended row's; with no rows it keeps 80.
                colMaxLengthList[0] = maxNameLength;
                tableColInfo.setMaxLengthList(colMaxLengthList); 
                tableColInfo.setNumberVisibleClientColumn(2);
                
                // An activity whose outer join found no root activity has null column 8 text and
                // is marked as a root program.
                if ((classID == 18022 || classID == 18387) && manuName == null) {
                    currentRow.setRootProgram(true);
                }
                if (classID == 10516 || classID == 6000 || classID == 7000 || classID == 8000 || classID == 11000
                        || classID == 1450 || classID == 11907) {
                    // For change rows column 8 is the status as text, and a status equal to 9153
                    // marks the change as released.
                    currentRow.setReleasedChange( String.valueOf( 9153 ).equals( manuName ) );
                }

                currentRow.setIsPublic( is_Public );
                currentRow.setQueryType( rowClass );
                currentRow.setCreateUserID(ownerID);
                // For class 17570 column 13 is ORG_STATUS, so it is stored as supplier status and
                // the owner home org is set to 0.
                if(classID != 17570){
                	currentRow.setOwnerHomeOrg( homeOrg );
                }
                else{
                	currentRow.setOwnerHomeOrg(0);
                	currentRow.setSupplierStatus(homeOrg);
                }
                // Activity rows are keyed by object ID so the second query can update the same row
                // objects after the loop.
                if(classID == 18022 || classID == 18387){
                	programIdToRowMap.put(new Integer(objID),currentRow);
                }
            }
                                                                        
           // The extra query runs only when at least one activity row was appended, so its IN
           // clause never has zero placeholders.
           if(!programIdToRowMap.isEmpty()){
            	updateAdditionalAttributesForProgram(programIdToRowMap);
            }

        }
        catch (SQLException sqe) {
            // The SQLException is wrapped; the finally block still releases the connection,
            // statement and result set.
            throw new CMAppException( sqe );
        }
        finally {
            cleanup( con, ps, rset );
        }
    }

    /**
     * retrieves additional attributes like status, statustype, overall status and project state for activity objects
     *
     * @param <code>HashMap</code>programIdToRowMap
     * @throws CMAppException
     */
    private void updateAdditionalAttributesForProgram(HashMap programIdToRowMap) throws CMAppException{
    	Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
	
		try{
			conn = getConnection();
			// The IN clause gets one placeholder per map key, e.g. three activities give "id in
			// (?, ?, ?)".
			String sql = "select id,status,overall_status,statustype,template from " +
        	"activity where id in ("+prepareInClauseBind(programIdToRowMap.keySet().size())+")";
			pStmt = conn.prepareStatement(sql);
			int index = 1;
			// Placeholders are bound in the key set's iteration order; results are matched back by
			// ID, so that order does not matter.
			for(Iterator it= programIdToRowMap.keySet().iterator();it.hasNext();){
				Integer actId = (Integer)it.next();
				pStmt.setInt(index,actId.intValue());
				index++;
			}
			rs = pStmt.executeQuery();

		// Each returned activity row adds status data to the matching collection row; IDs missing
		// from ACTIVITY leave their rows unchanged.
		if (rs != null) {
        		while (rs.next()) {
        			int objID = rs.getInt(1);
        			int statusID = rs.getInt(2);
        			int overallStatusID = rs.getInt(3);
        			int  statusType = rs.getInt(4);
        			// The TEMPLATE column is stored as the project state.
        			int projectState = rs.getInt(5);
        			FolderCollectionRow collectionRow = (FolderCollectionRow)programIdToRowMap.get(new Integer(objID));
        			
        			if(collectionRow != null){
	        			String toolTip = collectionRow.getValueByAtt(7);
	        			int classID = collectionRow.getObjClass();
            			int subclassID = collectionRow.getObjSubclass();
        				
        				//set additional attribute for FolderCollectionRow
        				collectionRow.setStatusId(statusID);
        				collectionRow.setoverallStatusId(overallStatusID);
        				collectionRow.setStatusType(statusType);
        				collectionRow.setProjectState(projectState);
        				
        				//set tooltip
        				if (statusID != -1) {
		                    // The status text comes from attribute 18043 of the row's class,
		                    // looked up by subclass and status ID.
		                    ADAtt adAtt = ADAtt.getAttribute(classID, 18043);		                    
		                    String status = adAtt.getValueByID(subclassID, statusID);
		                    toolTip = 	toolTip + " " + status;
	                   }
	        				
        				// The overall status is added only when the status type is neither 4 nor
        				// 5, the ID is not -1, and the looked-up text is non-empty.
        				if((statusType != 4) 
        						&& (statusType != 5)
        						&& (overallStatusID != -1)){
        					ADAtt adAtt = ADAtt.getAttribute(classID, 18816);		                    
		                    String overallStatus = adAtt.getValueByID(subclassID, overallStatusID);		                    
		                    if (overallStatus != null && overallStatus.length() > 0) {
		                        toolTip = toolTip + " " + "-" + " " + overallStatus;
		                    }
        				}
        				
        				// Example: tooltip "A : desc" with status "Open" and overall status
        				// "Green" becomes "A : desc Open - Green".
        				collectionRow.setValueByAtt( 7, toolTip );
        			}
        		}
            }
		}catch (SQLException se) {
            throw new CMAppException(se);
        } finally {
            cleanup(conn, pStmt, rs);
        }
	}
    /**
     * Builds comma-separated placeholders: size 3 gives "?, ?, ?", and size 0 gives an empty
     * string.
     */
    private String prepareInClauseBind(int size)
    {
    	StringBuffer inClause = new StringBuffer(200);
    	for(int i = 1;i <= size;i++){
    		inClause.append("?");
    		if(i != size){
    			inClause.append(", ");
    		}
    	}
    	return inClause.toString();
    }

    /**
     * Returns true for exactly six query IDs and false for all others.
     */
    public boolean isUnmodifiablePublicQuery(int queryID)
    {
    	return (    (queryID == 524)
    			 || (queryID == 525)
    			 || (queryID == 526)
    			 || (queryID == 528)
    			 || (queryID == 529)
    			 || (queryID == 532) );
    }
    
    /**
     * This method will create a folder collection  
     *
     * @param  folderID Folder object ID.
     * @param  objectID ID of object, in the the folder.
     * @param  classID Class ID of object, in the folder.
     * @param order   Order of the object, while sorting asc or dsc.
     *
     * @exception  CMAppException   on error
     */
    public void createFolderCollection(long folderID, long objectID, long classID, long order)
        throws CMAppException
    {
        Connection con = null;
        PreparedStatement ps = null;
        try {
        	con = getConnection();
        	// A new link starts with user order 0 and no user-defined name, so loadTable will not
        	// mark it as a reference.
        	ps = con.prepareStatement("INSERT INTO FOLDERING " +
        			                     "(FOLDERID, OBJECTID, CLASSID,ORDERING,USER_ORDER, OBJ_UDF_NAME) " +
        			                  "VALUES (?, ?, ?, ?, 0, NULL)");
        	ps.setLong(1, folderID);
        	ps.setLong(2, objectID);
        	ps.setLong(3, classID);
        	ps.setLong(4, order);
        	ps.executeUpdate();
        }
        catch (SQLException sqe) {
            // Unlike delete and setUserOrder, which use convertException, insert errors are
            // wrapped in a new CMAppException.
            throw new CMAppException(sqe);
        }
        finally {
            cleanup( con, ps);
        }
        
    }
    
    /**
     * This method will  delete a folder collection.
     *
     * @param  folderID Folder object ID.
     * @param  objectID ID of object, in the the folder.
     * @param  classID Class ID of object, in the folder.
     *
     * @exception  CMAppException   on error
     */
    public void deleteFolderCollection(long folderID, long objectID, long classID)
        throws CMAppException
    {
    	Connection con = null;
        PreparedStatement ps = null;
        try {
        	con = getConnection();
        	// Removes every FOLDERING row matching the folder, object and class triple; no match
        	// deletes nothing and raises no error here.
        	ps = con.prepareStatement("DELETE FOLDERING " +
        			                     "WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?");
        	ps.setLong(1, folderID);
        	ps.setLong(2, objectID);
        	ps.setLong(3, classID);
        	ps.executeUpdate();
        }
        catch (SQLException sqe) {
            throw CMAppException.convertException(sqe);
        }
        finally {
            cleanup( con, ps);
        }
        
    }
    
    /**
     * This method will modify a folder collection order.
     *
     * @param  folderID Folder object ID.
     * @param  objectID ID of object, in the the folder.
     * @param  classID Class ID of object, in the folder.
     * @param userOrder order by user
     *
     * @exception  CMAppException   on error
     */
    public void setUserOrder(long folderID, long objectID, long classID, long userOrder)
        throws CMAppException
    {
    	Connection con = null;
        PreparedStatement ps = null;
        try {
        	con = getConnection();
        	// Changes USER_ORDER for the matching link; loadTable sorts by ORDERING, not by this
        	// column.
        	ps = con.prepareStatement("UPDATE FOLDERING " +
        			                     "SET USER_ORDER = ? " + 
        			                  "WHERE FOLDERID = ? AND OBJECTID = ? AND CLASSID = ?");
        	ps.setLong(1, userOrder);
        	ps.setLong(2, folderID);
        	ps.setLong(3, objectID);
        	ps.setLong(4, classID);
        	ps.executeUpdate();
        }
        catch (SQLException sqe) {
            throw CMAppException.convertException(sqe);
        }
        finally {
            cleanup( con, ps);
        }
        
    }
    
    /**
     * prepare flags
     * 
     * @param flags1 flags
     * @param flags2 flags
     * @return return flags
     */
    CMObjectFlags prepareFlags(CMObjectFlags flags1, CMObjectFlags flags2) {
        // Copies three revision bits onto the object flags in place: revision bit 0 sets or clears
        // bit 2, bit 1 sets or clears bit 0, and bit 5 sets or clears bit 11.
        if (flags2 == null) {
            return flags1;
        }
        if (flags2.get(0)) {
            flags1.set(2);
        }
        else {
            flags1.clear(2);
        }
        if (flags2.get(1)) {
            flags1.set(0);
        }
        else {
            flags1.clear(0);
        }
        if (flags2.get(5)) {
            flags1.set(11);
        }
        else {
            flags1.clear(11);
        }
        return flags1;
    }

    /**
     * Check if query is modifiable
     * 
     * @param hContext client handle
     * @param publicID query Id
     * @param iOwner query's owner
     * @return true if modifiable
     */
     public boolean isQueryModifiable( IClientContext hContext  , int publicID, int iOwner) {
         // Starts as true, so any public value other than 0 yields true, and if hasPrivilege
         // throws, the exception is caught and the result stays true.
         boolean result = true;
         try {
             switch ( publicID ) {
                 case 0:
                     // A private query is modifiable when it has no owner (0), belongs to the
                     // current user, or the user holds privilege 43.
                     result = (iOwner == 0 || iOwner == hContext.getUserID() 
                                                || hContext.hasPrivilege( 43 ) );
                     break;
                 case 1:
                     result = true;
                     break;
                 case 2:
                     result = true;
                     break;
             }
         }
         catch ( CMAppException e ) {
         }
         return result;
     }
     
     /**
      * Get connection
      * 
      * @return connection
      * @throws SQLException failed to get connection
      */
     private Connection getConnection() throws SQLException{   	 
    	  // Each call takes a new connection from the factory; the caller must release it through
    	  // cleanup.
    	  return ConnectionFactory.getFactory().getConnection(); 
     }
     
     /**
      * Close the resource
      * 
      * @param con connection
      * @param ps statement
      */
     private void cleanup(Connection con, PreparedStatement ps){
 		// The statement is closed before the connection, and each close swallows its own exception
 		// so a failed statement close still lets the connection close.
 		try{
 			if(ps!=null) ps.close();
 		}catch(Exception e){}
 		try{
 			if(con!=null) con.close();
 		}catch(Exception e){}
 		
 	}

	/*
	 * Overrides the default multi-text attribute check in BaseCacheTable
	 */
	protected boolean needCheckMultiTextAttributes(){
		return false;
	}    
}
