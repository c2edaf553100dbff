/*
 * Loads the table of objects affected by one object. It first queries which effective object
 * classes are linked to the object in `relationship` with rel_type 1, and maps each class to its
 * base class. Each match sets a flag for one of seven fixed base classes. It then builds one
 * `UNION ALL` query, with one branch per flagged class, which joins `RELATIONSHIP`,
 * `SUBSCRIPTIONS` and that class's table. Each result becomes a `BaseRelationshipsRow` whose cells
 * are filled per attribute. `attCustomLoader` lists the attribute IDs filled by hand here, so the
 * generic per-column path skips them.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellListValue;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.dao.DAOUtil;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Loads affected objects.
 */
public abstract class BaseAffectsDAO extends BaseRelationshipDAO {
    /**
     * @see com.jalvono.pc.cmserver.base.BaseRelationshipDAO#getRelation()
     */
    @Override
    public int getRelation() {
        return 3;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseRelationshipDAO#newRow(int, int, int, int, CMObjectFlags)
     */
    @Override
    protected BaseRow newRow(int rowID, int objID, int objClass, int columns, CMObjectFlags flags) {
        // Rows are created as `BaseRelationshipsRow`, and `loadTable` casts the result of
        // `appendRow` to that type.
        return new BaseRelationshipsRow(columns, rowID, objID, objClass, flags);
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseDAO#loadTable(IClientContext, CMObjectID)
     */
    @Override
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID ccID) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        // The table is created before the try block, so the early return and the no-match case
        // both hand back an empty table rather than null.
        BaseCacheVOTable table = createVOTable();
        try {
            setupAttList(hContext, ccID, table);
            int[] attList = table.getAttIDList();
            // A null attribute list returns at once without opening a connection; the finally
            // block then releases only null resources.
            if (attList == null) {
                return table;
            }
            int attCtr = attList.length;
            int curObjType = ccID.getObjClass();
            int curObjID = ccID.getObjectID();

            // fetch the distinct effective object types
            int[] objTypes = {
                18007,
                6145,
                931,
                4750,
                4010,
                901,
                2000002893
            };
            // These flags run parallel to `objTypes` by index. A flag becomes 1 when some related
            // class has that base class, and only flagged classes get a union branch.
            int[] objTypesFlags = {0,0,0,0,0,0,0};

            // sql prep
            StringBuffer sqlPrep = new StringBuffer();
            // `distinct` keeps each effective class once. This query only decides which class
            // tables the union needs to touch.
            sqlPrep.append("select distinct eff_objType from relationship")
                .append(" where ctr_objid = ?")
                .append(" and ctr_objtype = ?")
                .append(" and rel_type = 1");
            conn = SQLHelper.getConnection();
            ps = conn.prepareStatement(sqlPrep.toString());
            ps.setInt(1, curObjID);
            ps.setInt(2, curObjType);
            rset = ps.executeQuery();
            int objclass = 0, objbase = 0;
            while (rset.next()) {
                objclass = rset.getInt(1);
                // The stored class is mapped to its base class before matching. For example, a
                // class whose base is 931 sets `objTypesFlags[2]`. Base classes not in the list
                // are ignored, so their relationships never appear in the table.
                objbase = AgAdminData.getBaseClassID(objclass);
                switch(objbase) {
                    case 18007:
                        objTypesFlags[0] = 1;
                        break;
                    case 6145:
                        objTypesFlags[1] = 1;
                        break;
                    case 931:
                        objTypesFlags[2] = 1;
                        break;
                    case 4750:
                        objTypesFlags[3] = 1;
                        break;
                    case 4010:
                        objTypesFlags[4] = 1;
                        break;
                    case 2000002893:
                        objTypesFlags[6] = 1;
                        break;
                    case 901:
                        objTypesFlags[5] = 1;
                        break;
                    default:
                }
            }
            // pull the affected rows of every type found above
            StringBuffer sqlCmd = new StringBuffer();
            // `first` stops `UNION ALL` from being placed before the first branch.
            boolean first = true;
            for (int i = 0; i < objTypes.length; i++) {
                if (objTypesFlags[i] != 0) {
                    if (!first) {
                        // if this is not the first query, then insert UNION ALL
                        sqlCmd.append(" UNION ALL ");
                    }
                    sqlCmd.append("SELECT A.ID, A.SUBSCRIPTION, A.CTR_OBJTYPE, A.EFF_OBJTYPE, A.CTR_OBJID, A.EFF_OBJID, A.CRITERIAMET, ");

                    // A returned "NULL" means the class table has no such column. A null
                    // placeholder column is emitted instead, so every union branch keeps the same
                    // column count and positions.
                    String tmpStr = BaseClassQueryUtil.getObjNameColumnName(objTypes[i]);
                    if (tmpStr.equals("NULL")) {
                        sqlCmd.append(DAOUtil.getNullColumn(0) + ", ");
                    }
                    else {
                        sqlCmd.append(" C.").append(tmpStr).append(",");
                    }

                    tmpStr = BaseClassQueryUtil.getDescColumnName(objTypes[i]);
                    if (tmpStr.equals("NULL")) {
                        sqlCmd.append(DAOUtil.getNullColumn(0) + ", ");
                    }
                    else {
                        sqlCmd.append(" C.").append(tmpStr).append(",");
                    }

                    tmpStr = BaseClassQueryUtil.getStatusColumnName(objTypes[i]);
                    if (tmpStr.equals("NULL")) {
                        sqlCmd.append(DAOUtil.getNullColumn(2) + ", ");
                    }
                    else {
                        sqlCmd.append(" C.");
                        sqlCmd.append(tmpStr).append(", ");
                    }
                    // Each branch adds two placeholders, the controlling object's ID and then its
                    // class, which the binding loop below must match in the same order.
                    sqlCmd.append(" B.ACTION_EVENT_ID, B.TRIGGER_EVENT_IDS ")
                        .append(genSelectColumnList(hContext, ccID, table))
                        .append(" FROM RELATIONSHIP A, SUBSCRIPTIONS B, ").append(BaseClassQueryUtil.getTableName(objTypes[i])).append(" C ")
                        .append("WHERE A.CTR_OBJID = ?") //changeID
                        .append(" AND A.CTR_OBJTYPE = ?") //changeObjtype
                        .append(" AND A.EFF_OBJID = C.").append(BaseClassQueryUtil.getIDColumnName(objTypes[i]))
                        .append(" AND A.EFF_OBJTYPE = C.").append(BaseClassQueryUtil.getClassColumnName(objTypes[i]))
                        .append(" AND A.SUBSCRIPTION = B.ID AND A.REL_TYPE = 1 ");
                    first = false;
                }
            }
            // If no flag was set, the SQL stays empty and the table is returned with no rows.
            if (sqlCmd.toString().length() > 0) {

                // The first statement is closed before the variable is reused, because the finally
                // block can only release the statement it still holds.
                ps.close();
                ps = conn.prepareStatement(sqlCmd.toString());
                // Parameters are bound in the same branch order that built the SQL. For example,
                // with two flagged classes, parameters 1 to 4 are ID, class, ID, class.
                int vId = 1; //Var Id in Prepared Statement
                for (int i = 0; i < objTypes.length; i++) {
                    if (objTypesFlags[i] != 0) {
                        ps.setInt(vId++,curObjID);
                        ps.setInt(vId++,curObjType);
                    }
                }

                rset = ps.executeQuery();
                BaseRelationshipsRow row = null;
                int index = 0;
                int status;
                while (rset.next()) {
                    index = 0;
                    // Columns 1 to 12 are read in select-list order. Column 11, `ACTION_EVENT_ID`,
                    // goes into `targetStatusIDs`, and column 12, `TRIGGER_EVENT_IDS`, goes into
                    // `triggerStatusIDs`. Columns added by `genSelectColumnList` start at 13.
                    int rowID      = rset.getInt(++index);
                    int sID        = rset.getInt(++index);
                    int ctrType    = rset.getInt(++index);
                    int effType    = rset.getInt(++index);
                    int ctrID      = rset.getInt(++index);
                    int effID      = rset.getInt(++index);
                    int criteriaMet= rset.getInt(++index);
                    String rel_number   = rset.getString(++index);
                    String rel_desc     = rset.getString(++index);
                    status              = rset.getInt(++index);
                    // `getInt` returns 0 for SQL NULL, so `wasNull` is needed to tell "no status"
                    // apart from status 0. The value -1 later becomes a null text cell for
                    // attribute 8897.
                    if(rset.wasNull()) status = -1;
                    String targetStatusIDs = rset.getString(++index);
                    String triggerStatusIDs = rset.getString(++index);

                    // `parseInt` throws on a null or non-numeric value. The catch block converts
                    // that into a `CMAppException`, so the whole load fails rather than skipping
                    // the row.
                    int targetStatusID = Integer.parseInt(targetStatusIDs);
                    int triggerStatusID = Integer.parseInt(triggerStatusIDs);

                    // create row
                    row = (BaseRelationshipsRow) super.appendRow(rowID, effID, effType, attCtr, null, table);

                    // set relationship types and ids
                    row.setCtrObjType(ctrType);
                    row.setEffObjType(effType);
                    row.setCtrObjID(ctrID);
                    row.setEffObjID(effID);
                    row.setRelType(2);

                    // set trigger status and related object info
                    row.setTriggerStatus(triggerStatusID);
                    row.setRelatedObjDesc(rel_desc);
                    row.setRelatedObjNumber(rel_number);
                    row.setRelatedObjType(effType);
                    row.setSubscriptionID(sID);

                    VOCell cellValue;
                    CMAttInfo att;
                    // Attributes are visited in `attList` order. This order also decides which
                    // generated column each non-custom attribute consumes.
                    for (int col = 0; col < attCtr; col++) {
                        int attID = attList[col];
                        switch(attID) {
                            case 5839:
                                cellValue = new VOCellText(rel_number);
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            case 5840:
                                cellValue = new VOCellText(rel_desc);
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            case 5841:
                                cellValue = new VOCellListValue(triggerStatusID, String.valueOf(triggerStatusID));
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            case 5842:
                                cellValue = new VOCellListValue(targetStatusID, String.valueOf(targetStatusID));
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            case 5843:
                                att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(ccID), attList[col]);
                                cellValue = new VOCellListValue(criteriaMet, String.valueOf(criteriaMet));
                                table.setValueByAtt(attID, rowID, cellValue);
                                break;
                            case 8897:
                                // A status of -1, meaning SQL NULL, becomes a null text value
                                // instead of the string "-1".
                                String strCurrentStatus = (status >= 0) ? String.valueOf(status) : null;
                                cellValue = new VOCellText(strCurrentStatus);
                                table.setValueByAtt(attID, rowID, cellValue);
                                // no break: falls through to the default handling
                            default:
                                // For 8897, arriving by fall-through, `attCustomLoader` returns
                                // true, so nothing more happens. Any other attribute reads the
                                // next generated column, which assumes `genSelectColumnList` emits
                                // its columns in this same attribute order.
                                if (!attCustomLoader(hContext, ccID, attID)) {
                                    att = AgAdminData.getClassAttribute(hContext, getSubclassOrClass(ccID), attList[col]);
                                    // `++index` continues from 12. Only attributes that are not
                                    // custom-loaded consume a column, so the first of them reads
                                    // column 13.
                                    cellValue = getColumnValue(att, rset, ++index);
                                    table.setValueByAtt(attID, rowID, cellValue);
                                }
                                break;
                        } //end of switch
                    } //end of row for loop
                } //end of while loop
            }
        }
        catch (Exception e) {
            // SQL errors, cast failures and number-parse errors all leave as a `CMAppException`.
            throw CMAppException.convertException(e);
        }
        finally {
            // This runs on success, on the early return and on failure. `conn` and `ps` may still
            // be null when it does.
            releaseResources(conn, ps, rset);
        }
        return table;
    }

    /**
     * @see com.jalvono.pc.cmserver.base.BaseDAO#attCustomLoader(IClientContext, CMObjectID, int)
     */
    @Override
    public boolean attCustomLoader(IClientContext hContext, CMObjectID ccID, int attID) {
        // These IDs are filled directly in `loadTable`, so returning true keeps the default branch
        // from reading a column for them. 5838 gets no cell here at all. Every other ID defers to
        // the superclass.
        switch (attID) {
        case 5838:
        case 5839:
        case 5840:
        case 5841:
        case 5842:
        case 5843:
        case 8897:
            return true;
        default:
            return super.attCustomLoader(hContext, ccID, attID);
        }
    }
}
