/*
 * Cover-page table that also carries one user's VOUserInfo. initTableInServer makes a fresh table
 * with the same ID. copyCatForPhantom copies the parent's state and then the user-info reference,
 * so the copy and the original share one VOUserInfo object.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class VOTableUserPreferences extends VOTableCoverPage {

    private VOUserInfo m_userInfo;

    public VOTableUserPreferences(int tableID) {
        super(tableID);
    }

    public void setUserInfo(VOUserInfo userInfo) {
        m_userInfo = userInfo;
    }

    public VOUserInfo getUserInfo() {
        return m_userInfo;
    }

    @Override
    protected IBaseServerTable initTableInServer() {
        return new VOTableUserPreferences(getTableID());
    }

    @Override
    public BaseCacheVOTable copyCatForPhantom() {
        VOTableUserPreferences clone = (VOTableUserPreferences) super.copyCatForPhantom();
        clone.m_userInfo = this.m_userInfo;
        return clone;
    }
}
