/*
 * A singleton escalation DAO for user groups, reporting table ID 2, base table "USERGROUP", class
 * 11885, criteria attribute 12197 and notify-list attribute 12604 to BaseEscalationDAO. Insert,
 * save-as, update and delete are all final and return false without reaching the database.
 */
package com.jalvono.pc.cmserver.usergroup;

import com.jalvono.pc.cmserver.base.BaseEscalationDAO;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.TransactionInfo;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.pc.cmserver.request.RequestSaveAs;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

public class UserGroupEscalationDAO extends BaseEscalationDAO {

    private static UserGroupEscalationDAO m_instance = new UserGroupEscalationDAO();

    public static UserGroupEscalationDAO getInstance() {
        return m_instance;
    }

    public UserGroupEscalationDAO() {

    }

    public int getTableID() {
        return 2;

    }

    public String getBaseTable() {
        return "USERGROUP";
    }

    /**
     * Declared final so subclasses cannot turn writes back on.
     */
    public final boolean insertRow(IClientContext context, CMObjectID objectID, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException {
        return false;
    }

    public final boolean insertRowSaveAs(IClientContext context, CMObjectID objectID, BaseRow row,
            RequestSaveAs request, TransactionInfo info) throws CMAppException {
        return false;
    }

    public final boolean updateRow(IClientContext hContext, CMObjectID id, BaseRow row, RequestRow request,
            TransactionInfo info) throws CMAppException {
        return false;
    }

    public final boolean deleteRow(IClientContext hContext, CMObjectID id, RequestRow request, TransactionInfo info)
            throws CMAppException {
        return false;
    }

    public int getClassID() {
        return 11885;
    }

    public int getCriteriaAttID() {
        return 12197;
    }

    public int getNotifyListAttID() {
        return 12604;
    }

}
