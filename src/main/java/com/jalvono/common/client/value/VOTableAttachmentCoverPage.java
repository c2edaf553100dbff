/*
 * Holds the attachment-specific data of a cover page table. Most values are kept per version in
 * arrays that line up by index with the version numbers given to setVersions. A few values, such
 * as the checkout user, checkout date and base attachment id, are single-valued. A caller first
 * stores the version numbers and the matching value arrays through the setters. It then reads
 * values with getVersionAttValue or the per-version getters, each of which turns a version number
 * into an array index by linear search and returns null when the version is absent. The check-in
 * user attribute is turned into a full user cell by fetching the user through a service obtained
 * from ServiceLookup.
 */
package com.jalvono.common.client.value;

import com.jalvono.admin.client.value.VOUserBasic;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.pc.cmserver.base.BaseCacheVOTable;
import com.jalvono.pc.cmserver.base.IBaseUserService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.resources.constants.CMType;

import java.util.Date;
import java.util.List;

// ----------------------------------------------------------------------------------
/**
 * This is a VO for Attachment Cover Page table.
 *
 * 
 */
public class VOTableAttachmentCoverPage extends VOTableCoverPage implements
        CMType
// ----------------------------------------------------------------------------------
{
    // per-version values are kept in arrays parallel to m_versions
    private int m_latest_version;
    private int m_checkout_user;
    /**
     * One cell per version, indexed like m_versions. getVersionAttValue parses each cell's value
     * string as an integer user id.
     */
    private VOCell[] m_checkin_user;
    private int m_baseattach_id;
    private Date m_checkout_date;
    private String m_checkout_folder;
    public VOCell[] m_checkin_date;
    public VOCell[] m_lifecycle_phase;
    public VOCell[] m_approvalStatus;
    private VOCell[] m_label;
    private VOCell[] m_revision;
    private VOCell[] m_ver_date;
    /**
     * One List per version, indexed like m_versions. getVersionAttValue wraps the list in a new
     * VOCellMultiThumbnailID on every read, while getThumbnailIDs returns the stored list itself.
     */
    private List[] thumbnailIDs;
    /**
     * Each position gives the index into every per-version array. setVersions must run before any
     * per-version getter, because findVersionIndex reads its length and would throw
     * NullPointerException on null.
     */
    private int[] m_versions;
    private VOCell[] m_item_change_statuses;

    public VOTableAttachmentCoverPage(
            int tableid)
    // ------------------------------------------------------------------------------
    {
        super(tableid);

    }

    /**
     * Scans from the start and returns the first matching position, so with duplicate version
     * numbers the earlier entry wins. For versions {1, 2, 5}, version 5 gives index 2 and version
     * 3 gives -1.
     */
    private int findVersionIndex(int version) {
        for (int i = 0; i < m_versions.length; i++) {
            if (m_versions[i] == version)
                return i;
        }
        return -1;

    }

    /**
     * Returns null for an unknown version, for an attribute id that no case handles, and for a
     * check-in user whose user record cannot be fetched. Otherwise it returns the stored cell, or
     * a newly built cell, for that version's index.
     */
    public VOCell getVersionAttValue(int attid, int version) {
        VOCell result = null;

        int index = findVersionIndex(version);
        // Returning here keeps every case below from indexing an array with -1.
        if (index < 0)
            return null;

        switch (attid) {
        case 6388: // check-in date
            result = m_checkin_date[index];
            break;
        case 2000008554: // thumbnail IDs
            result = new VOCellMultiThumbnailID(thumbnailIDs[index]);
            break;
        case 2000008316: // version label
            result = m_label[index];
            break;
        case 6390: // lifecycle phase
            result = m_lifecycle_phase[index];
            break;
        case 2000009374: // approval status
            result = m_approvalStatus[index];
            break;
        case 2000008685: // revision
            result = m_revision[index];
            break;
        case 7951: // version number
            // Built from the requested version number itself, so no stored array is read for this
            // attribute.
            result = new VOCellNumber(version);
            break;
        case 2000008686: // version date
            result = m_ver_date[index];
            break;
        case 2000008717: // check-in user
        {
            // ------------------------------------------------------------------
            IBaseUserService serv_userdef = (IBaseUserService) ServiceLookup.getService(11595);
            // The stored value string must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException.
            int checkinUserID = Integer.parseInt(m_checkin_user[index].getValueString());
            VOUserBasic user = serv_userdef.fetchUser(checkinUserID);
            // A missing user yields null for the whole lookup rather than a partly filled cell.
            if (user == null)
                return null;
            result = new VOCellUser(checkinUserID, user.getFirstName(), user.getMiddleName(), user.getLastName(),
                    user.getLoginID(), user.getLangID());
            break;
        }
        case 2000009487: // item change status
            result = m_item_change_statuses[index];
            break;
        // Unhandled attribute ids leave result at its initial null.
        default:
            break;

        }

        return result;

    }

    public VOCell getCheckInDate(int version) {

        int index = findVersionIndex(version);

        return (index >= 0) ? m_checkin_date[index] : null;

    }

    public List getThumbnailIDs(int version) {
        int index = findVersionIndex(version);

        return (index >= 0) ? thumbnailIDs[index] : null;
    }

    public int getLatestVersion()
    // ------------------------------------------------------------------------------
    {
        return m_latest_version;
    }

    /**
     * Returns the whole per-version array reference, not a value for one version.
     */
    public VOCell[] getCheckinUserID() {
        return m_checkin_user;
    }

    public int getCheckoutUserID()
    // ------------------------------------------------------------------------------
    {
        return m_checkout_user;
    }

    public int getBaseAttachID()
    // ------------------------------------------------------------------------------
    {
        return m_baseattach_id;
    }

    // ------------------------------------------------------------------------------
    protected IBaseServerTable initTableInServer()
    // ------------------------------------------------------------------------------
    {
        // Gives the server side an empty instance with the same table id. None of the per-version
        // or checkout values set on this object are carried over.
        return (new VOTableAttachmentCoverPage(getTableID()));
    }

    // ------------------------------------------------------------------------------
    public BaseCacheVOTable copyCatForPhantom()
    // ------------------------------------------------------------------------------
    {
        // The cast expects the superclass copy to be an instance of this class. This method itself
        // assigns none of the per-version arrays or checkout fields.
        VOTableAttachmentCoverPage tbl = (VOTableAttachmentCoverPage) super.copyCatForPhantom();

        return tbl;
    }

    public void setLatestVersion(int latestversion) {
        m_latest_version = latestversion;
    }

    public void setCheckoutUser(int checkoutuser) {
        m_checkout_user = checkoutuser;
    }

    public void setCheckinUser(VOCell[] umgr) {
        m_checkin_user = umgr;
    }

    public void setBaseAttachId(int baseattachid) {
        m_baseattach_id = baseattachid;
    }

    public void setCheckoutDate(Date checkoutdate) {
        m_checkout_date = checkoutdate;
    }

    public void setCheckinDate(VOCell[] vo) {
        m_checkin_date = vo;
    }

    public void setLifeCyclePhase(VOCell[] vo) {
        m_lifecycle_phase = vo;
    }

    /**
     * Every per-version array set later must follow this order and be at least as long as this
     * array, or the getters index past its end.
     */
    public void setVersions(int[] versions) {
        this.m_versions = versions;
    }

    public void setRevision(VOCell[] revision) {
        m_revision = revision;
    }

    public void setVerDate(VOCell[] date) {
        m_ver_date = date;
    }

    public void setThumbnailIDs(List[] thumbnailids) {
        this.thumbnailIDs = thumbnailids;
    }

    public void setItemChangeStatuses(VOCell[] item_change_statuses) {
        m_item_change_statuses = item_change_statuses;
    }

    public void setapprovalStatus(VOCell[] approvalStatus) {
        m_approvalStatus = approvalStatus;
    }

    /**
     * Uses the same lookup as getCheckInDate, returning null when the version is not listed.
     */
    public VOCell getVersionLabel(int version) {
        int index = findVersionIndex(version);

        return (index >= 0) ? m_label[index] : null;
    }

    public void setLabel(VOCell[] label) {
        m_label = label;
    }

}
