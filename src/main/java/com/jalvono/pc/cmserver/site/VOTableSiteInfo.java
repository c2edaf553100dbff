/*
 * Extends the cover-page table with buyer and planner values in text and IDName-array form,
 * carried across phantom copies.
 */
package com.jalvono.pc.cmserver.site;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOTableCoverPage;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;

/**
 * Cover page table of a site, carrying its buyer and planner values.
 */
public class VOTableSiteInfo extends VOTableCoverPage {
    public VOTableSiteInfo() {
        super( 0 );
    }
    public String getBuyer() {
        return m_buyer;
    }
    /**
     * Setters are protected, so outside this package and subclasses the values are read-only.
     */
    protected void setBuyer( String buyer ) {
        m_buyer = buyer;
    }
    public String getPlanner() {
        return m_planner;
    }
    protected void setPlanner( String planner ) {
        m_planner = planner;
    }
    public IDName[] getBuyerIDNames() {
        return m_buyerIDNames;
    }
    protected void setBuyerIDNames( IDName[] buyerIDNames ) {
        m_buyerIDNames = buyerIDNames;
    }
    public IDName[] getPlannerIDNames() {
        return m_plannerIDNames;
    }
    protected void setPlannerIDNames( IDName[] plannerIDNames ) {
        m_plannerIDNames = plannerIDNames;
    }

    /**
     * Returns a new empty instance of this subclass, so its buyer and planner fields start null.
     */
    protected IBaseServerTable initTableInServer() {
        return new VOTableSiteInfo();
    }

    /**
     * The cast needs super.copyCatForPhantom() to build a VOTableSiteInfo; the four extra fields
     * are then assigned by reference, so the clone shares this table's IDName arrays.
     */
    public BaseCacheVOTable copyCatForPhantom() {
        VOTableSiteInfo clone = (VOTableSiteInfo) super.copyCatForPhantom();
        clone.m_buyer = this.m_buyer;
        clone.m_planner = this.m_planner;
        clone.m_buyerIDNames = this.m_buyerIDNames;
        clone.m_plannerIDNames = this.m_plannerIDNames;

        return clone;
    }
    private String m_buyer = null;
    private String m_planner = null;
    private IDName[] m_buyerIDNames = null;
    private IDName[] m_plannerIDNames = null;
}
