/*
 * Builds discovery records for user objects (base class 11595, table AGILEUSER_P2) as a lazily
 * created singleton on top of DiscoverBuilder. After the parent loads records for a list of keys,
 * role attribute 11640 is filled in from USER_ASSIGNMENT, but only when that attribute is among
 * the readable discovery attributes for search. Keys are queried in batches of up to 256 IDs. Each
 * user's role IDs are joined into one multi-list value and appended to that user's record.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.rolepriv.ADPriv;
import com.jalvono.common.client.value.VOCellMultiList;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IntArray;
import com.jalvono.util.dao.BaseSQLHelper;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserDiscoverBuilder extends DiscoverBuilder {
    private static UserDiscoverBuilder m_userDiscoverBuilder;

    private UserDiscoverBuilder() {
    }

    public static UserDiscoverBuilder getInstance() {
        if (m_userDiscoverBuilder == null) {
            m_userDiscoverBuilder = new UserDiscoverBuilder();
        }
        return m_userDiscoverBuilder;
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    protected boolean attCustomLoadDiscovery(int attID) {
        switch (attID) {
            case 11640:
            case 12233:
            case 13298:
                return true;
            default:
                return super.attCustomLoadDiscovery(attID);
        }
    }

    /**
     * For example, 600 keys run two 256-ID batches on one statement, then the remaining 88 on a
     * second statement; 100 keys use only the second. Both statements and the connection are
     * closed in finally, and SQL errors are wrapped in CMAppException.
     */
    private void loadUserAssignments(Map discovers, List keys) throws CMAppException {
        Connection conn = null;
        PreparedStatement ps = null;
        PreparedStatement ps2 = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection();
            String selectClause = "select distinct OBJECTID, USER_ID from USER_ASSIGNMENT where CLASS = 11640 and ";
            // The ordering is required because batchLoadUserAssignments groups consecutive rows by
            // user.
            String whereClause = " order by USER_ID ";
            int size = keys.size();
            int index = 0;
            // full batches of 256 share one statement, the remainder uses a second one
            if (size >= 256) {
                String stmt = selectClause + SQLHelper.prepareInClause("USER_ID", 256) + whereClause;
                ps = conn.prepareStatement(stmt);
                while (size >= 256) {
                    batchLoadUserAssignments(discovers, ps, keys, index, 256);
                    index += 256;
                    size -= 256;
                }
            }
            if (size > 0) {
                String stmt2 = selectClause + SQLHelper.prepareInClause("USER_ID", size) + whereClause;
                ps2 = conn.prepareStatement(stmt2);
                batchLoadUserAssignments(discovers, ps2, keys, index, size);
            }
        } catch (SQLException sqlex) {
            throw new CMAppException(sqlex);
        } finally {
            BaseSQLHelper.close(ps);
            BaseSQLHelper.close(ps2);
            BaseSQLHelper.close(conn);
        }
    }

    /**
     * Binds keys start through start+size-1 as the IN-clause parameters, using each key's object
     * ID.
     */
    private void batchLoadUserAssignments(Map discovers, PreparedStatement ps, List keys, int start, int size) throws CMAppException, SQLException {
        ps.clearParameters();
        int index = 1;
        for (int i = 0; i < size; i++) {
            CMObjectKey key = (CMObjectKey) keys.get(start + i);
            ps.setInt(index++, key.getObjID());
        }
        ResultSet rset = ps.executeQuery();
        IntArray roles = new IntArray();
        // Zero means no row has been read yet.
        int prevUserID = 0;
        // rows are ordered by user, so roles are collected until the user changes
        while (rset.next()) {
            int nextCol = 1;
            int roleID = rset.getInt(nextCol++);
            int userID = rset.getInt(nextCol++);
            // When the user changes, the finished user's roles are appended to that user's record
            // (key class 11605), and the list restarts with this row's role. For rows (A,r1),
            // (A,r2), (B,r3), A gets [r1,r2] here and B gets [r3] after the loop.
            if (userID != prevUserID && prevUserID != 0) {
                VOCellMultiList roleValue = new VOCellMultiList(roles.toArray());
                CMObjectKey objKey = new CMObjectKey(11605, prevUserID);
                CMDiscover discover = (CMDiscover) discovers.get(objKey);
                discover.appendAttValue(11640, roleValue.getValueString());
                roles.clear();
                roles.add(roleID);
            } else {
                roles.add(roleID);
            }
            prevUserID = userID;
        }
        // Flushes the last user's roles, since no later row triggers a change; with no rows,
        // prevUserID stays 0 and nothing is appended.
        if (prevUserID > 0 && roles != null) {
            VOCellMultiList lastRoleValue = new VOCellMultiList(roles.toArray());
            CMObjectKey lastKey = new CMObjectKey(11605, prevUserID);
            CMDiscover lastDiscover = (CMDiscover) discovers.get(lastKey);
            lastDiscover.appendAttValue(11640, lastRoleValue.getValueString());
        }
        BaseSQLHelper.close(rset);
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    protected HashMap loadDiscoverObjects(List keys) throws CMAppException {
        // Base records are loaded first so the role values have records to attach to.
        HashMap discovers = super.loadDiscoverObjects(keys);
        Set attList = ADPriv.getAllReadDiscAttForSearch(11595);
        boolean isRoleAttInCriteria = false;
        // Scans the readable attributes for base class 11595, stopping at the first one with ID
        // 11640.
        if (attList != null && attList.size() > 0) {
            Iterator it = attList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ADNode att = (ADNode) it.next();
                if (att.getID() == 11640) {
                    isRoleAttInCriteria = true;
                    break;
                }
            }
        }
        if (isRoleAttInCriteria) {
            loadUserAssignments(discovers, keys);
        }
        return discovers;
    }

    private void setBasicInfo(HashMap discovers, List keys) {
        Object discover;
        if (keys == null || discovers == null) {
            return;
        }
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            if ((key instanceof CMObjectKey) && (discover = discovers.get(key)) != null && (discover instanceof CMDiscover)) {
                ((CMDiscover) discover).setObjKey((CMObjectKey) key);
            }
        }
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    public int getBaseClass() {
        return 11595;
    }

    @Override // com.jalvono.pc.cmserver.base.DiscoverBuilder
    public String getTableName() {
        return "AGILEUSER_P2";
    }
}
