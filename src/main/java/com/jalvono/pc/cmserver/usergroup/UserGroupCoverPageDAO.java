/*
 * A singleton DAO for the user group cover page, table ID 0, which reads, saves-as and updates a
 * group's main attributes. loadTable pulls the group through UserGroupDAO and packs its fields
 * into a single-row result keyed by attribute ID. insertSaveAsRow and updateSaveRow write the
 * USER_GROUP row with JDBC, then store program managers and roles through UserGroupDAO. Both
 * writers end by queuing cache-list refreshes on the context's TransactionInfo via
 * invalidateLists. getClientVisibleAttList depends on an "OBJECTID" entry in the ThreadContext to
 * tell whether the group being shown is personal.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.admin.ldap.DirServiceFactory;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellMoney;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.common.client.value.VOUserGroup;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.BaseCoverPageDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.CMObject;
import com.jalvono.pc.cmserver.base.IBaseListCache;
import com.jalvono.pc.cmserver.base.SQLHelper;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.TextUtility;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.exception.ErrorInfo;
import com.jalvono.util.sql.FetchSingleRowResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class UserGroupCoverPageDAO extends BaseCoverPageDAO {

    /**
     * Eagerly created shared instance returned by getInstance; the public constructor still allows
     * other instances.
     */
    private static UserGroupCoverPageDAO m_instance = new UserGroupCoverPageDAO();

    public static UserGroupCoverPageDAO getInstance() {
        return m_instance;
    }

    public UserGroupCoverPageDAO() {
    }

    public int getTableID() {
        return 0;
    }

    /**
     * Starts from the base visible list and drops seven attribute IDs when the current object is a
     * personal group. Any lookup failure falls back to the unfiltered list, so errors never hide
     * extra attributes.
     */
    protected IntArray getClientVisibleAttList(IClientContext hContext, int classID, int tableID) {
        IntArray arr = super.getClientVisibleAttList(hContext, classID, tableID);
        try {
            // The object comes from thread-local context rather than a parameter; with no entry
            // set, no filtering is done.
            CMObjectID obj = (CMObjectID) ThreadContext.getContext().get("OBJECTID");
            if (obj == null) {
                return arr;
            }
            if (!isPersonalGroup(obj)) {
                return arr;
            }
            // personal groups hide these attributes
            IntArray newArr = new IntArray();
            // Copies into a new IntArray, keeping the base order of the attributes that remain.
            for (int i = 0; i < arr.size(); i++) {
                int attID = arr.get(i);
                if (attID != 13267
                        && attID != 13268
                        && attID != 13269
                        && attID != 13270
                        && attID != 13296
                        && attID != 8839 && attID != 17726) {
                    newArr.add(attID);
                }
            }
            return newArr;
        } catch (CMAppException e) {
            return arr;
        }
    }

    /**
     * A group counts as personal only when its type is 2.
     */
    private boolean isPersonalGroup(CMObjectID objID) throws CMAppException {
        VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(objID.getObjectID());
        if (group.getType() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins IDs into a comma-wrapped string, e.g. {4, 7} gives ",4,7,". The leading comma is added
     * only before the first ID, and every ID is followed by one. An empty array gives "", null
     * gives null.
     */
    private String convertMS(int[] idList) {
        if (idList == null) {
            return null;
        }
        StringBuffer val = new StringBuffer();
        for (int i = 0; i < idList.length; i++) {
            if (i == 0) {
                val.append(",");
            }
            val.append(String.valueOf(idList[i]));
            val.append(",");
        }
        return val.toString();
    }

    public BaseCacheVOTable createVOTable() {
        return new VOTableCoverPage(getTableID());
    }

    /**
     * Builds the cover page from the group record, not from a direct SQL query: each setValues
     * call takes a slot index, the value, a type code and the attribute ID it fills. Any exception
     * on the way, including a failed group lookup, is rethrown wrapped in a CMAppException.
     */
    public BaseCacheVOTable loadTable(IClientContext hContext, CMObjectID objectID) throws CMAppException {
        VOTableCoverPage table = (VOTableCoverPage) createVOTable();
            try {
                int objID = objectID.getObjectID();
                VOUserGroup group = UserGroupDAO.getInstance().getGroupInfo(objID);
                // The capacity of 30 matches the 30 setValues calls below; a new field needs both
                // a new call and a larger capacity.
                FetchSingleRowResult srResult = new FetchSingleRowResult(30);
                int i = 0;
                // i is post-incremented on each call, so slots are filled in the order written
                // here.
                srResult.setValues(i++, new Integer(objID), 0, 0);
                srResult.setValues(i++, new Integer(group.getClassID()), 0, 0);
                srResult.setValues(i++, new Integer(group.getSubclassID().getID()), 2,
                        12079);
                srResult.setValues(i++, group.getName(), 1, 12077);
                srResult.setValues(i++, group.getDescription(), 1, 12078);
                srResult.setValues(i++, group.getSubclassID().getValue(), 0, 12079);
                srResult.setValues(i++, new Integer(group.getType()), 2, 12080);
                srResult.setValues(i++, new Integer(group.getEnabledFlag()), 2,
                        12081);
                // A zero or negative limit is shown as an empty string instead of a number.
                String maxUsers = "";
                if (group.getMaxUsers() > 0) {
                    maxUsers = String.valueOf(group.getMaxUsers());
                }
                srResult.setValues(i++, maxUsers, 0, 12641);
                srResult.setValues(i++, new Integer(group.getAllowEscalations()), 2, 13267);
                srResult.setValues(i++, group.getLists(), 3, 8839);
                srResult.setValues(i++, new Integer(group.getPartnerList()), 2, 13296);
                srResult.setValues(i++, convertMS(group.getRoles()), 3, 17726);
                srResult.setValues(i++, new Integer(group.getOwner()), 2, 13278);
                srResult.setValues(i++, new Integer(group.getResourcePool()), 2,
                        18814);
                // Multi-valued lists go through convertMS and are all sent with type code 3.
                srResult.setValues(i++, convertMS(group.getProgramTypeList()), 3,
                        2000000168);
                srResult.setValues(i++, convertMS(group.getRegionList()), 3,
                        2000000169);
                srResult.setValues(i++, convertMS(group.getDivisionList()), 3,
                        2000000170);
                srResult.setValues(i++, convertMS(group.getProductLineList()), 3,
                        2000000171);
                srResult.setValues(i++, convertMS(group.getCustomerList()), 3,
                        2000000172);
                srResult.setValues(i++, convertMS(group.getLaunchYearList()), 3,
                        2000000173);
                srResult.setValues(i++, convertMS(group.getCategory7List()), 3,
                        2000000185);
                srResult.setValues(i++, convertMS(group.getCategory8List()), 3,
                        2000000186);
                srResult.setValues(i++, convertMS(group.getCategory9List()), 3,
                        2000000187);
                srResult.setValues(i++, convertMS(group.getCategory10List()), 3,
                        2000000188);
                // The three rate cells pair a currency with a Double amount, using type code 6.
                srResult.setValues(i++, new VOCellMoney(group.getLaborRateCurrency(), null, new Double(group
                        .getLaborRateValue())), 6, 2000000174);
                srResult.setValues(i++, new VOCellMoney(group.getOverHeadRateCurrency(), null, new Double(group
                        .getOverHeadRateValue())), 6, 2000000175);
                srResult.setValues(i++, new VOCellMoney(group.getBillRateCurrency(), null, new Double(group
                        .getBillRateValue())), 6, 2000000176);
                srResult.setValues(i++, new Integer(group.getCreateUser()), 2, 1420);
                srResult.setValues(i++, convertMS(group.getJobFunctionList()), 3,
                        2000017213);
                // groups held in an external directory get flag 7, database groups have it cleared
                CMObjectFlags objFlags = new CMObjectFlags(group.getFlags());
                if (DirServiceFactory.isLDAPGroupEnabled() && !DirServiceFactory.isDBUser(group.getRepositoryID())) {
                    objFlags.set(7);
                } else {
                    objFlags.clear(7);
                }

                // Flags and creator are set on the table before fillSingleRowTable, which also
                // receives the adjusted flags.
                table.setFlags(objFlags);
                table.setCreateUserID(group.getCreateUser());
                fillSingleRowTable(hContext, objID, group.getClassID(), objFlags, srResult, table, objectID);
                return table;
            } catch (Exception sqe) {
                throw new CMAppException(sqe);
            }
    }

    /**
     * Creates a copy of a group under a new name. The eight fixed columns come first; the
     * generated column list and its copied values are appended in the same order, and the
     * class-2000017166 extra column and its literal value are added last on both sides so columns
     * and values stay aligned.
     */
    public boolean insertSaveAsRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestSaveAs request,
            TransactionInfo info) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;
        try {
            int newRowID = genNewRowID();
            String name = request.getNewName();
            StringBuffer sqlCmd = new StringBuffer(
                    "INSERT INTO USER_GROUP (ID, CLASS, SUBCLASS, NAME, DESCRIPTION, FLAGS, OBJVERSION, ENABLED ");
            sqlCmd.append(genSaveAsColumnList(hContext, id, request.getSubclassID(), "USER_GROUP"));
            CMAttInfo attName = null;
            // The name is checked against the new subclass's attribute 12077 rules with no extra
            // length allowance; if it fails, false is returned before any SQL runs.
            short addedNameLen = 0;
            attName = AgAdminData.getClassAttribute(hContext, request.getSubclassID(),
                    12077);

            if (!attName.validateString(hContext, name, addedNameLen)) {
                return false;
            }
            if (id.getObjClass() == 2000017166) {
                sqlCmd.append(", GLOBAL_PERSONAL ");
            }
            // These eight placeholders must match the eight setXxx calls below, one to one.
            sqlCmd.append(") VALUES (?,?, ?, ?, ?, ?, ?, ?");
            sqlCmd.append(genSaveAsCopyAttrs(hContext, id, row, newRowID, request.getClassID(), request.getSubclassID(),
                    "USER_GROUP", info));
            if (id.getObjClass() == 2000017166) {
                sqlCmd.append(", 1 ");
            }
            sqlCmd.append(")");
            con = getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            ps.setInt(1, newRowID);
            ps.setInt(2, request.getClassID());
            ps.setInt(3, request.getSubclassID());
            ps.setString(4, name);
            ps.setString(5, row.getValueByAtt(12078));
            ps.setString(6, row.getFlags().toString());
            // A new copy starts at object version 0 and is always stored as enabled (1), whatever
            // the source row holds.
            ps.setInt(7, 0);
            ps.setInt(8, 1);
            ps.executeUpdate();
            // Tokenize runs on the source object ID right after the insert.
            this.tokenize(hContext, id);
            // Program partners are read again from the stored source row, since attCustomLoader
            // leaves 13268 to custom loading; a comma list such as "3,5" becomes {3, 5} for the
            // new group.
            if (row.findColumn(13268) != -1) {
                String programPartners = getRow(hContext, id, row.getID(), getTableID()).getValueByAtt(
                        13268);
                String[] strIDs = TextUtility.parseCommaString(programPartners, 1, ',', false);
                int cnt = strIDs.length;
                int[] uids = new int[cnt];
                for (int i = 0; i < cnt; i++) {
                    uids[i] = Integer.parseInt(strIDs[i]);
                }
                UserGroupDAO.getInstance().setProgMgrs(newRowID, uids);
            }
            // Roles are copied the same way, assigning each parsed role ID to the single new
            // group.
            if (row.findColumn(17726) != -1) {
                String roles = getRow(hContext, id, row.getID(), getTableID()).getValueByAtt(
                        17726);
                String[] strIDs = TextUtility.parseCommaString(roles, 1, ',', false);
                int cnt = strIDs.length;
                int[] roleIDs = new int[cnt];
                for (int i = 0; i < cnt; i++) {
                    roleIDs[i] = Integer.parseInt(strIDs[i]);
                }
                UserGroupDAO.getInstance().assignRolesToUserGroups(new int[] { newRowID }, roleIDs);
            }

            // The caller reads the new group's ID from the request after this method returns.
            request.setNewObjectID(newRowID);
            // 12077 is not one of the IDs invalidateLists reacts to, so only the two user group
            // lists are queued here.
            invalidateLists(hContext, new int[] { 12077 });
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
        return (false);
    }

    /**
     * Builds one UPDATE from the dirty attributes, after checking the resource-pool owner, the
     * group type privilege and the max-user range. Flags are always written, and the row ID is
     * bound last in the WHERE clause.
     */
    public boolean updateSaveRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException {
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rset = null;

        try {
            String progMgrs = null;
            IUserGroupService groupService = (IUserGroupService) getService(id);

            StringBuffer sqlCmd = new StringBuffer("UPDATE USER_GROUP SET FLAGS = ?");
            int[] attIDs = request.getDirtyAttrIDs();
            String[] attrValues = request.getDirtyValues();
            IntArray intAttrIds = new IntArray(attIDs);
            new StringArray(attrValues);
            int resourcePoolIndex = intAttrIds.indexOf(18814);
            int userGrpOwnerIndex = intAttrIds.indexOf(13278);

            // The owner comes from the pending change when one exists, else from the current row;
            // null is turned into "".
            String strUserGrpOwner = "";
            if (userGrpOwnerIndex != -1) {
                strUserGrpOwner = request.getDirtyAttributeValue(intAttrIds.get(userGrpOwnerIndex));
            } else {
                strUserGrpOwner = row.getValueByAtt(13278);
            }

            if (strUserGrpOwner == null) {
                strUserGrpOwner = "";
            }
            // With no pending change, the pool value is read from the row only for class 11885;
            // other classes are treated as "0".
            String strResourcePool = "";
            if (resourcePoolIndex != -1) {
                strResourcePool = request.getDirtyAttributeValue(intAttrIds.get(resourcePoolIndex));
            } else {
                if (row.getObjClass() == 11885) {
                    strResourcePool = row.getValueByAtt(18814);
                } else {
                    strResourcePool = "0";
                }
            }
            if (strResourcePool != null) {
                int iResourcePool = 0;

                try {
                    // A value that does not parse leaves the pool at 0, so it never triggers the
                    // owner check.
                    iResourcePool = new Integer(strResourcePool).intValue();
                } catch (NumberFormatException e) {

                }

                // a resource pool needs an owner
                if ((iResourcePool == 1) && ((strUserGrpOwner == null) || (strUserGrpOwner.trim().equals(""))) ) {
                    // The error is tagged with attribute 18814 so it can be tied back to that
                    // field.
                    CMAppException ex = new CMAppException(PCMessagesI18N.APDM_POOL_OWNER_CANNOT_NULL, "");
                    ErrorInfo err = new ErrorInfo();
                    err.addAttr(new Long(18814L));
                    ex.setInfo(err);
                    throw ex;
                }
            }
            int nCellCtr = attIDs.length;
            boolean needTokenize = false;
            // needTokenize becomes true as soon as attribute 12077 or 12078 is among the dirty
            // IDs.
            for (int col = 0; col < nCellCtr; col++) {
                int nAttID = attIDs[col];
                if ((needTokenize == false) && ((nAttID == 12077)
                        || (nAttID == 12078))) {
                    needTokenize = true;
                }
                CMAttInfo att = groupService.getAttInfo(hContext, id, nAttID);
                // For 12077 the generic SQL value is replaced by the row's trimmed name, escaped
                // and wrapped in single quotes as an SQL literal.
                String value = getSQLValue(hContext, id, row, nAttID);
                if (nAttID == 12077) {
                    String strUserGrpName = row.getValueByAtt(12077);
                    value = "'" + TextUtility.parseEscapeSingleQuote(strUserGrpName.trim()) + "'";
                }
                // Program managers are captured before the custom-save check, so they are kept
                // even when that attribute is skipped from the column list.
                if (attIDs[col] == 13268) {
                    progMgrs = value;
                }
                // Attributes saved elsewhere add no column to the UPDATE and skip the checks
                // below.
                if (this.attCustomSave(hContext, id, attIDs[col], "USER_GROUP")) {
                    continue;
                }
                // Changing the type to 1 needs privilege 9 on this object, checked through a
                // CMObject built from the request.
                if (nAttID == 12080) {
                    int groupType = Integer.parseInt(value);
                    CMObject cmObject = new CMObject(hContext, id, request, 55);
                    if (groupType == 1) {
                        if (!hContext.hasPrivilege(9, cmObject)) {
                            throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
                        }
                    }
                } else if (nAttID == 12641) {
                    // Min is raised to 0 if negative. The value is parsed as a double and
                    // truncated, so "12.9" becomes 12. A parse failure or a value outside [min,
                    // max] gives error 560.
                    int maxUsers = 0;
                    int min = (int) att.getMinValue();
                    if (min < 0)
                        min = 0;
                    int max = (int) att.getMaxValue();
                    if (max / Math.pow(10, 10) > 1) {
                        max = (int) Math.pow(10, 10);
                    }
                    CMAppException ex = null;
                    try {
                        maxUsers = (int) Double.parseDouble(value);
                    } catch (NumberFormatException e) {
                        ex = new CMAppException(560, PCMessagesI18N.APDM_INVALID_MAXUSERS, Integer.toString(min), Integer.toString(max));
                        ErrorInfo err = new ErrorInfo();
                        err.addAttr(new Long(nAttID));
                        ex.setInfo(err);
                        throw ex;
                    }
                    if (maxUsers < min || maxUsers > max) {
                        ex = new CMAppException(560, PCMessagesI18N.APDM_INVALID_MAXUSERS, Integer.toString(min), Integer.toString(max));
                        ErrorInfo err = new ErrorInfo();
                        err.addAttr(new Long(nAttID));
                        ex.setInfo(err);
                        throw ex;
                    }

                    // The limit may not drop below the group's current member count; with 8
                    // members, a limit of 5 gives error 578.
                    int numUsers = UserGroupDAO.getInstance().getNumUsers(id.getObjectID());
                    if (maxUsers < numUsers) {
                        ex = new CMAppException(578, PCMessagesI18N.APDM_MAXUSERS_TOO_SMALL, String.valueOf(numUsers));
                        ErrorInfo err = new ErrorInfo();
                        err.addAttr(new Long(nAttID));
                        ex.setInfo(err);
                        throw ex;
                    }
                }

                VOCell cellValue = row.getCellValueByAtt(nAttID);
                ADAtt adAtt = att.getADAtt();
                int type = adAtt.getAttDataType();
                // Data type 5 has its column expression built by SQLHelper from the cell value;
                // all others are written as "COLUMN=value", using the SQL text from getSQLValue.
                if (type == 5) {
                    String updateStmt = SQLHelper.generateUpdateColumn(att, cellValue);
                    sqlCmd.append(", ").append(updateStmt);
                } else {
                    sqlCmd.append(", ").append(att.getColName()).append("=");
                    sqlCmd.append(value);
                }
            }
            sqlCmd.append(" WHERE ID = ?");
            // Program managers are stored through UserGroupDAO before the UPDATE itself runs.
            if (progMgrs != null) {
                int[] uids = parseUserIDs(progMgrs);
                UserGroupDAO.getInstance().setProgMgrs(id.getObjectID(), uids);
            }

            con = SQLHelper.getConnection();
            ps = con.prepareStatement(sqlCmd.toString());
            // Parameter 1 is the FLAGS placeholder at the head of the statement and parameter 2
            // the trailing WHERE ID.
            ps.setString(1, row.getFlags().toString());
            ps.setInt(2, row.getID());
            ps.executeUpdate();
            // Tokenizing happens only after the update, so it sees the new name or description.
            if (needTokenize) {
                this.tokenize(hContext, id);
            }
            int[] dirtyIDs = request.getDirtyAttrIDs();
            if (dirtyIDs != null) {
                boolean isRoleDirty = false;
                for (int i = 0; i < dirtyIDs.length; i++) {
                    if (dirtyIDs[i] == 17726) {
                        isRoleDirty = true;
                        break;
                    }
                }
                if (isRoleDirty) {
                    // Role values are split on ';' or ',', and non-numeric tokens are dropped
                    // before assignment.
                    int[] roles = this.parseString(request.getDirtyAttributeValue(17726), ";,");
                    UserGroupDAO.getInstance().assignRolesToUserGroups(new int[] { id.getObjectID() }, roles);
                }
            }

            invalidateLists(hContext, attIDs);
            return true;
        } catch (SQLException e) {
            throw new CMAppException(e);
        } finally {
            BaseSQLHelper.close(con, ps, rset);
        }
    }

    /**
     * Four attributes always report custom handling during save-as; 12077, 12078, 12079 and 12081
     * are the attributes that loadTable fills from name, description, subclass and enabled flag,
     * all set directly by insertSaveAsRow. The next group reports custom handling only for
     * personal groups, and also when the lookup fails.
     */
    public boolean attCustomSaveAs(IClientContext hContext, CMObjectID objID, int attID, String tableName) {
        switch (attID) {
            case 12077:
            case 12079:
            case 12078:
            case 12081:
                return true;
            case 13267:
            case 13268:
            case 13296:
            case 8839:
                try {
                    return UserGroupDAO.getInstance().isPersonalGroup(objID.getObjectID());
                } catch (CMAppException e) {
                    return true;
                }
            default:
                break;
        }
        return super.attCustomSaveAs(hContext, objID, attID, tableName);
    }

    /**
     * Queues cache lists to refresh on the transaction. 8839 or 12081 adds six extra lists once;
     * setting i to the length ends the loop after the first match. The two user group lists are
     * always added.
     */
    private void invalidateLists(IClientContext hContext, int[] attIDs) throws CMAppException {
        TransactionInfo tInfo = (TransactionInfo) hContext.getTransactionInfo();
        for (int i = 0; i < attIDs.length; i++) {
            switch (attIDs[i]) {
                case 8839:
                case 12081:
                    tInfo.addRefreshList(IBaseListCache.m_LIST_CA_LIST);
                    tInfo.addRefreshList(IBaseListCache.m_LIST_CE_LIST);
                    tInfo.addRefreshList(IBaseListCache.m_LIST_PA_LIST);
                    tInfo.addRefreshList(IBaseListCache.m_LIST_QA_LIST);
                    tInfo.addRefreshList(IBaseListCache.m_LIST_QM_LIST);
                    tInfo.addRefreshList(IBaseListCache.m_LIST_COMP_MGR_LIST);
                    i = attIDs.length;
                    break;
            }
        }
        tInfo.addRefreshList(IBaseListCache.m_LIST_USERGROUP_LIST);
        tInfo.addRefreshList(IBaseListCache.m_LIST_ADDRBOOK_USERGROUP_LIST);
    }

    /**
     * 13268 is always reported as custom-loaded; every other attribute uses the base rule.
     */
    public boolean attCustomLoader(IClientContext hContext, CMObjectID id, int attID) {
        switch (attID) {
            case 13268:
                return true;
        }
        return (super.attCustomLoader(hContext, id, attID));
    }

    /**
     * Splits on commas and single quotes, so a quoted SQL list like "'3','5'" gives {3, 5}. Null
     * or empty input returns null rather than an empty array.
     */
    private int[] parseUserIDs(String uidList) {
        if ((uidList == null) || uidList.length() == 0) {
            return null;
        }
        StringTokenizer t = new StringTokenizer(uidList, ",'");
        int[] users = new int[t.countTokens()];
        int i = 0;
        while (t.hasMoreTokens()) {
            users[i] = Integer.parseInt(t.nextToken());
            i++;
        }
        return users;
    }

    /**
     * Parses delimited integers, using ";" when no delimiter is given; null gives an empty array.
     * With ";," the value "4;x,9" gives {4, 9}.
     */
    private int[] parseString(String value, String delimiter) {
        if (value == null) {
            return new int[0];
        }
        String delim = ";";
        if (delimiter != null) {
            delim = delimiter;
        }

        StringTokenizer tokenizer = new StringTokenizer(value, delim);
        IntArray ret = new IntArray();
        while (tokenizer.hasMoreTokens()) {
            try {
                // A token that is not a number is skipped without error.
                int id = Integer.parseInt(tokenizer.nextToken());
                ret.add(id);
            } catch (NumberFormatException e) {

            }
        }
        return ret.toArray();
    }
}
