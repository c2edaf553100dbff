/*
 * Cover-page table that also carries one user's profile as a VOUserInfo. initTableInServer makes a
 * fresh table with the same ID. copyCatForPhantom copies the parent's state and then the profile
 * reference, so the copy and the original share one VOUserInfo.
 */
package com.jalvono.pc.cmserver.user;

import com.jalvono.admin.client.value.VOUserInfo;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

public class VOTableUserCoverPage extends VOTableCoverPage
{
    private VOUserInfo m_userInfo;
    public VOTableUserCoverPage(int tableID)
    {
        super(tableID);
    }

    public VOUserInfo getUserProfile()
    {
        return m_userInfo;
    }

    public void setUserProfile(VOUserInfo userInfo)
    {
        m_userInfo = userInfo;
    }
    protected IBaseServerTable initTableInServer()
    {
        return new VOTableUserCoverPage(getTableID());
    }

    public BaseCacheVOTable copyCatForPhantom()
    {
        VOTableUserCoverPage clone = (VOTableUserCoverPage) super.copyCatForPhantom();
        clone.m_userInfo = this.m_userInfo;
        return clone;
    }

}
