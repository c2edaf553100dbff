/*
 * Turns rows of MANU_PARTS_P2P3 (alias A) into query-cache results, joining MANUFACTURERS_P2P3
 * (alias B) when needed. The base class calls these hooks to get the table list, join condition,
 * select columns and table-name mapping, and to post-process the generated SQL and each result
 * row. Bit 1 of the join set is the flag shared by getJoinSet, getTableList and getJoinClause.
 * Attribute 1647 takes two result columns, its text and A.MANU_ID. addSelectList, increaseNextCol
 * and getColumnValue must all agree on this, or every later column is read from the wrong
 * position.
 */
package com.jalvono.pc.cmserver.query;

import com.jalvono.admin.metadata.AttributeDescriptor;
import com.jalvono.admin.metadata.MetaData;
import com.jalvono.admin.metadata.QueryBuilder;
import com.jalvono.admin.metadata.SQLExpr;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.GenDiscSelectColumnsResultQuery;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellRefText;
import com.jalvono.cs.query.QueryCache;
import com.jalvono.cs.query.QueryCacheResult;
import com.jalvono.cs.query.QueryExecutionParamsServer;
import com.jalvono.cs.query.QueryExecutionSelectList;
import com.jalvono.cs.query.QueryResultRow;
import com.jalvono.cs.query.QuerySearchBuilder;
import com.jalvono.cs.query.QueryUtil;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMDiscover;
import com.jalvono.pc.cmserver.base.DiscoverBuilder;
import com.jalvono.resources.PCTextI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class QueryCacheResultMfrPart extends QueryCacheResult {
    public QueryCacheResultMfrPart(QueryCache parent, int tableID) {
        super(parent, tableID);
    }

    /**
     * Bit 1, set by getJoinSet, adds the manufacturer table as alias B. The matching condition
     * comes from getJoinClause, so both must test the same bit.
     */
    protected StringBuffer getTableList(BitSet joinSet) {
        StringBuffer tableList = new StringBuffer("MANU_PARTS_P2P3 A");
        boolean joinMfgTable = joinSet.get(1);
        if (joinMfgTable) {
            tableList.append(", MANUFACTURERS_P2P3 B");
        }

        return tableList;
    }

    protected StringBuffer getKeyColName() {
        return new StringBuffer("A.PART_NUMBER");
    }

    protected int getKeyColID() {
        return 1648;
    }

    /**
     * Only bit 1 is ever set. An empty set means the query uses alias A alone.
     */
    protected BitSet getJoinSet(StringBuffer selectList, StringBuffer where) {
        BitSet rSet = new BitSet();
        if (needToJoinMFG(selectList, where)) {
            rSet.set(1);
        }

        return rSet;
    }

    private boolean needToJoinMFG(StringBuffer selectList, StringBuffer where) {
        String sList = selectList.toString();
        String sWhere = where.toString();
        // This is a plain substring test, so the join is requested whenever either string contains
        // "B." anywhere.
        return sList.indexOf("B.") == -1 && sWhere.indexOf("B.") == -1 ? false : true;
    }

    protected StringBuffer getJoinClause(BitSet joinSet) {
        boolean joinMfgTable = joinSet.get(1);
        if (joinMfgTable) {
            return new StringBuffer(" A.MANU_ID=B.ID");
        }
        else {
            // With bit 1 clear, no join condition is supplied.
            return null;
        }
    }

    protected String getObjectTableName() {
        return "MANU_PARTS_P2P3";
    }

    protected String getClassTableName() {
        return this.getObjectTableName();
    }

    /**
     * Names are trimmed and compared ignoring case, so " page_two " maps to "MANU_PARTS_P2P3".
     * Unmatched names go to the base class already trimmed, and null gives null.
     */
    protected String getQueryTableName(String tableName) {
        if (tableName == null) {
            return null;
        } else {
            String tName = tableName.trim();
            if (tName.compareToIgnoreCase("MANU_PARTS") == 0 ||
                tName.compareToIgnoreCase("PAGE_TWO") == 0 ||
                tName.compareToIgnoreCase("PAGE_THREE") == 0) {
                return "MANU_PARTS_P2P3";
            }
            else if (tName.compareToIgnoreCase("PRICE") == 0 ||
                     tName.compareToIgnoreCase("PRICE_P2") == 0) {
                return "PRICE_P2P3";
            }
            else if (tName.compareToIgnoreCase("ATTACHMENT") == 0) {
                return "ATTACHMENT_P2";
            }
            else if (tName.compareToIgnoreCase("MANUFACTURERS") == 0) {
                return "MANUFACTURERS_P2P3";
            }
            else {
                return super.getQueryTableName(tName);
            }
        }
    }

    /**
     * The base value is read first. For attribute 1647 the next column holds A.MANU_ID, as added
     * by addSelectList, and the text becomes a reference to object (1435, MANU_ID). Example: col 5
     * holds "M1" and col 6 holds 42, giving a VOCellRefText for key (1435, 42) with text "M1".
     * JDBC getInt yields 0 for SQL NULL.
     */
    public VOCell getColumnValue(IClientContext context, CMAttInfo att, ResultSet rset, int col) throws SQLException, CMAppException {
        int objectID;
        VOCell cell = super.getColumnValue(context, att, rset, col, null);
        if (att.getID() == 1647) {
            objectID = rset.getInt(col + 1);
            cell = new VOCellRefText(new CMObjectKey(1435, objectID), cell.getValueString());
        }

        return cell;
    }

    /**
     * FROM only gains the manufacturer table when its text does not already name it, so repeated
     * calls add it once. The return is always 1.
     */
    public int addAdditionalFromClause(QueryBuilder qb) {
        SQLExpr.ListExpr from = qb.from();
        String strForm = from.toString();
        if (strForm.indexOf("MANUFACTURERS_P2P3") < 0) {
            SQLExpr mfrTable = new SQLExpr.TableExpr("MANUFACTURERS_P2P3");
            from.add(mfrTable);
            qb.from(from);
        }

        return 1;
    }

    public int whereClauseSpecialHandler(QueryBuilder qb) {
        // The part-to-manufacturer condition is added only if the whole query's text does not
        // already contain it. It is ANDed onto any existing WHERE, or becomes the WHERE when there
        // is none.
        SQLExpr mfrExpr = qb.column("MANU_PARTS_P2P3", "MANU_ID").eq(qb.column("MANUFACTURERS_P2P3", "ID"));
        SQLExpr expr = qb.where();
        if (qb.toString().indexOf(mfrExpr.toString()) < 0) {
            if (expr != null) {
                qb.where(expr.and(mfrExpr));
            } else {
                qb.where(mfrExpr);
            }
        }

        SQLExpr.ListExpr from = qb.getFrom();
        String fromString = from.toString();
        // When both substance and declaration maps are present, links them. The where clause is
        // read again here, so the manufacturer join added above is kept.
        if (fromString.indexOf("SUBSTANCE_MAP") >= 0 && (fromString.indexOf("," + "MATERIAL_DECLARATION_MAP") >= 0)) {
            // Because of the comma prefix in the test, the declaration map is matched only when it
            // is not the first entry of the FROM text.
            SQLExpr exprSub = qb.column("MATERIAL_DECLARATION_MAP", "ID");
            exprSub = exprSub.eq(qb.column("SUBSTANCE_MAP", "COMPOSITION_ID"));
            exprSub.closeGroup(1).openGroup(1);
            expr = qb.where();
            qb.where(expr != null ? expr.and(exprSub) : exprSub);
        }

        return 1;
    }

    /**
     * Outside a discovery object, 1647 spans its text plus A.MANU_ID, so nextCol 7 becomes 9.
     * Inside a discovery object, the case falls through to the base class.
     */
    protected int increaseNextCol(int attID, int nextCol, boolean inDiscoveryObject) {
        switch(attID) {
            case 1647:
                if (!inDiscoveryObject) {
                    return nextCol + 2;
                }
            default:
                return super.increaseNextCol(attID, nextCol, inDiscoveryObject);
        }
    }

    /**
     * For 1647 the list receives the attribute ID followed by -40, which genAttrSQL turns into
     * MANUFACTURERS_P2P3.ID. This gives the same two-column count that increaseNextCol expects.
     */
    protected void addSelectList(ArrayList sList, int attID) {
        if (attID == 1647) {
            sList.add(new Long((long)attID));
            sList.add(new Long(-40L));
        } else {
            super.addSelectList(sList, attID);
        }

    }

    protected void addSelectList(IntArray selectAttList, StringBuffer selectList, int attID, StringBuffer colName) {
        if (attID == 1647) {
            // The ID is appended once per column, so selectAttList stays aligned with the two
            // entries added to selectList.
            selectAttList.append(attID);
            selectList.append(colName);
            selectAttList.append(attID);
            selectList.append(", A.MANU_ID ");
        } else {
            super.addSelectList(selectAttList, selectList, attID, colName);
        }

    }

    /**
     * Only -40 is handled here, becoming MANUFACTURERS_P2P3.ID. Every other ID goes to the base
     * class.
     */
    protected void genAttrSQL(List columnNames, Long id) {
        switch(id.intValue()) {
            case -40:
                String columnName = "MANUFACTURERS_P2P3.ID";
                columnNames.add(columnName);
                break;
            default:
                super.genAttrSQL(columnNames, id);
        }

    }

    /**
     * Only client and fReadDiscFlag are used. Columns are always built for class 1442 under alias
     * "B", with subclass 0, no BOM filter, and no create-user or owner columns.
     */
    protected GenDiscSelectColumnsResultQuery genRelatedReadDiscSelectColumns(IClientContext client, int subClassID,
                                                                              int fReadDiscFlag, String alias,
                                                                              int fBOMOnly, boolean hasCreateUserColumn,
                                                                              boolean hasOwnerColumn) throws CMAppException {
        return DiscoverBuilder.genReadDiscSelectColumns(client, 1442, 0, fReadDiscFlag, "B", 0, false, false);
    }

    /**
     * The order is manufacturer ID, CLASS, SUBCLASS, then each discovery attribute. An attribute
     * is qualified by its metadata column name, or added as an AttributeExpr when metadata has no
     * descriptor. The return counts the three fixed columns plus the getAttList entries, so 4
     * attributes give 7.
     */
    protected int appendRelatedDiscSelectList(GenDiscSelectColumnsResultQuery additionalDiscSelectColumns,
                                              QuerySearchBuilder qb) {
        qb.appendSelect(qb.column("MANUFACTURERS_P2P3.ID"));
        qb.appendSelect(qb.column("MANUFACTURERS_P2P3.CLASS"));
        qb.appendSelect(qb.column("MANUFACTURERS_P2P3.SUBCLASS"));
        ArrayList al = additionalDiscSelectColumns.getAttLongList();
        String selectColumnString = "";

        for(int i = 0; i < al.size(); ++i) {
            AttributeDescriptor ad = MetaData.getMetaData().getAttribute(al.get(i));
            if (ad == null) {
                qb.appendSelect(new SQLExpr.AttributeExpr(al.get(i)));
            } else {
                selectColumnString = "MANUFACTURERS_P2P3." + ad.getColumnName();
                qb.appendSelect(qb.column(selectColumnString));
            }
        }

        return 3 + additionalDiscSelectColumns.getAttList().getCount();
    }

    protected QueryExecutionSelectList getRelatedDiscSelectList(GenDiscSelectColumnsResultQuery additionalDiscSelectColumns) {
        QueryExecutionSelectList selectList = new QueryExecutionSelectList();
        // The three zero entries line up with the B.ID, B.CLASS and B.SUBCLASS columns. The
        // leading comma lets the text follow an existing select list.
        selectList.setSelectAttList(new IntArray(new int[]{0, 0, 0}));
        selectList.setSelectList(new StringBuffer(",B.ID,B.CLASS,B.SUBCLASS"));
        selectList.appendSelectAttList(additionalDiscSelectColumns.getAttList());
        selectList.appendSelectList(additionalDiscSelectColumns.getDiscSelectList());
        return selectList;
    }

    /**
     * Reads columns in the order appendRelatedDiscSelectList added them: ID, CLASS and SUBCLASS,
     * then each discovery attribute. nextCol is a local copy, so the caller's position does not
     * move.
     */
    protected CMDiscover getRelatedDiscoverObject(IClientContext hContext, GenDiscSelectColumnsResultQuery discSelectListMfr,
                                                  ResultSet rset, int nextCol, IBaseClientTable coverPageTable,
                                                  boolean bOutputTableEmpty, IBaseClientTable reportOutputTable,
                                                  int outputTableIdx, CMObjectFlags flags, QueryResultRow row)
            throws CMAppException, SQLException {
        CMDiscover readDiscObjectMfr = new CMDiscover();
        IntArray discAttListMfr = discSelectListMfr.getAttList();
        IntArray discAttTypeList = discSelectListMfr.getAttTypeList();
        int discAttCount = discAttListMfr.getCount();
        int mfrObjID = rset.getInt(nextCol++);
        int mfrClassId = rset.getInt(nextCol++);
        int mfrSubClassId = rset.getInt(nextCol++);
        readDiscObjectMfr.clearAttribs();
        readDiscObjectMfr.setClassID(mfrClassId, 0);
        readDiscObjectMfr.setSubClassID(mfrSubClassId, 0);
        readDiscObjectMfr.setObjID(mfrObjID, 0);

        for(int i = 0; i < discAttCount; ++i) {
            // Zero entries are skipped without advancing the column cursor.
            if (discAttListMfr.get(i) != 0) {
                String strTmp = null;
                VOCell cell = null;
                cell = packColumnValueEx(hContext, rset, nextCol, mfrClassId, mfrSubClassId,
                                         discAttListMfr.get(i), flags, true, outputTableIdx, reportOutputTable, row);
                if (cell != null) {
                    strTmp = cell.getValueString();
                }

                nextCol = increaseNextCol(discAttListMfr.get(i), nextCol, true);
                // For type-2 attributes, the value is re-read by object ID when the flags mark the
                // field as multi-select for this class, or when the packed text equals ",-1,"
                // ignoring case.
                if (discAttTypeList.get(i) == 2 && (DiscoverBuilder.isTheFlagSetForMultiSelectField(flags, discAttListMfr.get(i), mfrClassId) || strTmp != null && strTmp.equalsIgnoreCase(",-1,"))) {
                    CMAttInfo att = AgAdminData.getClassAttribute(hContext, mfrSubClassId, discAttListMfr.get(i));
                    strTmp = DiscoverBuilder.getMSAttValueFromDB(hContext, att, mfrObjID);
                }

                appendAttrValue(readDiscObjectMfr, discAttListMfr.get(i), strTmp);
                // increaseNextIdx may step i past extra entries, and the loop then adds one more.
                i = increaseNextIdx(discAttListMfr.get(i), i, true);
            }
        }

        return readDiscObjectMfr;
    }

    protected boolean canDiscoverRelatedObject(IClientContext hContext, CMDiscover additionalReadDiscObject) throws CMAppException {
        return super.canDiscover(hContext, additionalReadDiscObject);
    }

    protected boolean hasDiscPriv(IClientContext hContext, boolean hasMainDiscPriv, boolean hasDiscMfr) {
        // Either privilege alone is enough.
        return hasMainDiscPriv || hasDiscMfr;
    }

    protected boolean getReadabilityFlag(IClientContext hContext, CMDiscover readDiscObject,
                                        boolean hasDiscPrivMain, boolean hasDiscPrivRelated,
                                        GenDiscSelectColumnsResultQuery discSelectList,
                                        IntArray readableAtts, int attID, QueryResultRow row) throws CMAppException {
        // The related privilege is passed as hasDiscMfr and the main one as hasDiscMfrPart. A
        // matching attribute is unreadable without consulting the base check.
        if (isItMfrPartMfrAttrib(attID, hasDiscPrivRelated, hasDiscPrivMain))
           return false;
        return super.getReadabilityFlag(hContext, readDiscObject,
                             hasDiscPrivMain, hasDiscPrivRelated,
                             discSelectList, readableAtts,
                             attID, row);
    }

    /**
     * Attribute 1647 is hidden without hasDiscMfr. Otherwise, without hasDiscMfrPart, IDs
     * 1651–1716, 12490–12492 and the listed IDs are hidden. Example: hasDiscMfr true,
     * hasDiscMfrPart false and ID 1700 gives true, while ID 1647 gives false.
     */
    private boolean isItMfrPartMfrAttrib(int attID, boolean hasDiscMfr,
                                         boolean hasDiscMfrPart){
       if (!hasDiscMfr && attID == 1647) {
             return true;
        } else if ( !hasDiscMfrPart ) {
           if (( attID >= 1651 && attID <= 1716 ) ||
               ( attID >= 12490 && attID <= 12492 )) {
               return true;
            }
           switch(attID) {
              case 1648:
              case 1649:
              case 1745:
              case 1746:
              case 2543:
              case 3566:
              case 22108:
              case 22109:
                 return true;
           }
       }
       return false;
    }

    protected String getMasterTableName(AttributeDescriptor ad, String tableName) {
        // A null descriptor becomes ID 0 and goes to the base class.
        int id = ad != null ? ad.getId().intValue() : 0;
        switch(id)
           {
           case 10726:
           case 10727:
                  return "PRICE_P2P3";

           default :
                   return super.getMasterTableName(ad, tableName);
           }
    }


    /**
     * Both rewrites need the exact condition text, including spacing and the unqualified
     * MANUFACTURERS name. A match at index 0 is ignored. The first rewrite makes the price join an
     * outer join. The second removes the part-to-substance-map condition when the
     * declaration-to-substance outer join is present.
     */
    protected String handlingOuterJoin(String sql) {
        String joinCondition = ("AND " + "MANU_PARTS_P2P3" + ".MANU_ID = MANUFACTURERS.ID" +
                                " AND " + "MANU_PARTS_P2P3" + ".ID = PRICE_P2P3.MFR_PART");
        if (sql.indexOf(joinCondition) > 0) {
            sql = QueryUtil.stringReplace(sql,
                                          joinCondition,
                                          "AND " + "MANU_PARTS_P2P3" +
                                          ".MANU_ID = MANUFACTURERS.ID" +
                                          " AND " + "MANU_PARTS_P2P3" +
                                          ".ID = PRICE_P2P3.MFR_PART(+)");
        }

        if (sql.indexOf("MATERIAL_DECLARATION_MAP.ID = SUBSTANCE_MAP.COMPOSITION_ID(+)") > 0) {
                String substanceMapOuterJoin = " AND " + "MANU_PARTS_P2P3" + ".ID = SUBSTANCE_MAP.OBJECT_ID(+)";
                sql = QueryUtil.stringReplace(sql, substanceMapOuterJoin, "");
        }

        return sql;
    }

    // For simple searches and object lists, display both part name and mfr name.
    protected void postOperation(QueryResultRow row, QueryExecutionParamsServer params, IClientContext hContext) {
        if (row == null)
            return;

		// findColumn returns -1 when the column is absent, but only the part-name index is checked
		// before use.
		int mfrNameIndex =  row.findColumn(1647);
		int mfrpartNameIndex =  row.findColumn(1648);
        // A CMAppException from the row accessors is swallowed, keeping any updates already made
        // to the row.
        try
        {
		  boolean bObjectList = isObjectList(params);
		  if ((isSimpleSearch(params) || bObjectList ) && (mfrpartNameIndex != -1)) {
		     if(row.getCellReadability(mfrpartNameIndex)) // Read access to Mfr Part Name attribute
			 {
				String mfrName=null;
				// Without read access to Mfr Name, show the no-privilege message instead
				if (row.getCellReadability(mfrNameIndex)) {
				   mfrName = row.getCellValue(mfrNameIndex).getValueString();
                } else{
                   mfrName = hContext.getMessageText("MSG_NoPriv");
                }
				String displayName = (row.getCellValue(mfrpartNameIndex).getValueString() +
					" (" + mfrName + ")");
				// With part name "P100" and manufacturer "M1" the text is "P100 (M1)". Object
				// lists show it as the row display name, and simple searches overwrite cell 1648.
				if (bObjectList) {
					row.setDisplayName(displayName);
				} else {
					row.setValueByAtt(1648, displayName);
				}
			 } else {
                   // The locale comes from the thread's client context, not from hContext.
                   row.setCellReadability( mfrpartNameIndex, false );
                    row.setDisplayName(PCTextI18N.IDS_NOPRIV.resolve(ThreadContext.getClientContext().getLocale()));
			 }
		  }//end of simple search
        } catch (CMAppException e) {
		   // Ignore the exception
        }
     }

    /**
     * For 10888 and 10889, a stored value of -8 is shown using item -8 of dictionary list 4929, as
     * a VOCellObject (type 4974) or a VOCellListValue respectively. Every other value goes to the
     * base class.
     */
    protected VOCell packColumnValueEx(IClientContext hContext, ResultSet rset, int col, int classID, int subclassID, int attID, CMObjectFlags flags, boolean inDiscoverObject, int tableRowIdx, IBaseClientTable table, BaseRow row) throws CMAppException, SQLException {
        VOCell result = null;
        int num = 0;
        String strTmp = "";
        switch(attID) {
            case 10888:
                int customerID = rset.getInt(col);
                if (customerID == -8) {
                    AgAdminData.getDictionary();
                    String strTmp1 = ADictionary.getList(4929).getListItemValueByID(-8);
                    result = new VOCellObject(4974, customerID, strTmp1);
                }
                else {
                    result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject,
                            tableRowIdx, table, row);
                }
                break;
            case 10889:
                int programID = rset.getInt(col);
                if (programID == -8) {
                    AgAdminData.getDictionary();
                    String cellString = ADictionary.getList(4929).getListItemValueByID(-8);
                    result = new VOCellListValue(programID, cellString);
                }
                else {
                    result = super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject,
                            tableRowIdx, table, row);
                }
                break;
            default:
                result =
                        super.packColumnValueEx(hContext, rset, col, classID, subclassID, attID, flags, inDiscoverObject,
                                tableRowIdx, table, row);
                break;
        }
        return result;

    }

    public int getQueryBaseClassID() {
         return 1476;
    }

    /**
     * Runs after the base post-processing. When the SQL mentions PRICELINE and holds the exact
     * equality outer join, = becomes >=, so each price row joins every priceline whose CHANGE_IN
     * is at or below DEFAULT_CHANGE.
     */
    @Override
    public String postSQLGenerated(QueryExecutionParamsServer params, String originalSQL) {
        String sql = super.postSQLGenerated(params, originalSQL );

        String newSql = sql;
        int aIndex = sql.indexOf("PRICELINE");

        if (aIndex != -1) {

            String  pricelineMapping = "PRICE_P2P3.DEFAULT_CHANGE = PRICELINE.CHANGE_IN(+)";
            final String newPricelineMapping = "PRICE_P2P3.DEFAULT_CHANGE >= PRICELINE.CHANGE_IN(+)";
            int whereIndex = sql.indexOf( pricelineMapping );
            if ( whereIndex != -1 ) {
                newSql =  QueryUtil.stringReplace( newSql, pricelineMapping, newPricelineMapping);
            }

        }

        return newSql;
    }
}
