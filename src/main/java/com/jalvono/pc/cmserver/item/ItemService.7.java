package com.jalvono.pc.cmserver.item;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOFileLoadInfo;
import com.jalvono.pc.cmserver.base.BasePendRow;
import com.jalvono.pc.cmserver.base.BaseRevRow;
import com.jalvono.pc.cmserver.base.BaseRevService;
import com.jalvono.pc.cmserver.base.BaseRow;
import com.jalvono.pc.cmserver.base.BaseServiceAttachment;
import com.jalvono.pc.cmserver.base.BaseServicePend;
import com.jalvono.pc.cmserver.base.BaseServiceRev;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.BaseUtil;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.change.IChangeService;
import com.jalvono.pc.cmserver.request.RequestAttachmentRow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.sql.AgileUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of the {@link IItemService} that exposes the behaviors of the
 * item.
 */
public class ItemService extends BaseRevService implements IItemService
{
    private ItemServicePend m_itemPend;
    private ItemServiceRev m_itemRev;
    private ItemServiceBom m_itemBom = new ItemServiceBom();
    private ItemServiceMfr m_itemMfr;
    private ItemServiceSite m_itemSite;

    @Override
    public CMObjectFlags getIntroSiteFlag(IClientContext hContext, CMObjectID id, int siteId) throws CMAppException
    {
        CMObjectFlags pendflags = (m_itemPend.getFlags(hContext, id, 0, 0)).copyCat();
        boolean bIsBOM = pendflags.get(0);
        boolean bIsMFR = pendflags.get(5);
        // Bits 0 and 5 stay set only if the site-0 pending row has them and the site reports
        // preliminary rows, meaning a result of exactly 1. A bit that starts clear is never set
        // here.
        if (bIsBOM)
        {
            if (m_itemBom.anyItemPreliminaryRows(hContext, id, siteId) == 1)
                pendflags.set(0);
            else
                pendflags.clear(0);
        }
        if (bIsMFR)
        {
            if (m_itemMfr.anyItemPreliminaryRows(hContext, id, siteId) == 1)
                pendflags.set(5);
            else
                pendflags.clear(5);
        }
        return pendflags;
    }

    @Override
    public CMObjectFlags getItemFlags(IClientContext hContext, CMObjectID id, int nRevID, int siteId, CMObjectFlags locstatus)
            throws CMAppException
    {
        CMObjectFlags flags = null;
        if (locstatus == null)
        {
            locstatus = new CMObjectFlags();
        }
        else
        {
            locstatus = locstatus.copyCat();
        }
        // A revision ID of 0 reads only the pending row at site 0. Otherwise the lookup order is:
        // released at the site, released at site 0, pending at the site, pending at site 0.
        if (nRevID == 0)
            flags = m_itemPend.getFlags(hContext, id, 0, 0);
        else
        {
            flags = m_itemRev.getFlags(hContext, id, nRevID, siteId);
            if (flags == null)
                flags = m_itemRev.getFlags(hContext, id, nRevID, 0);
            if (flags == null)
                flags = m_itemPend.getFlags(hContext, id, nRevID, siteId);
            if (flags == null)
                flags = m_itemPend.getFlags(hContext, id, nRevID, 0);
        }
        // If no row is found at all, the status is returned without changes. When null was passed
        // in, this is a new empty flags object.
        if (flags == null)
            return locstatus;

        // This maps item flag bits onto status bits: 1 to 0, 0 to 2, 5 to 11, 14 to 26, 16 to 27
        // and 15 to 30. Other status bits keep their incoming value.
        if (flags.get(1))
            locstatus.set(0);
        else
            locstatus.clear(0);

        if (flags.get(0))
            locstatus.set(2);
        else
            locstatus.clear(2);

        if (flags.get(5))
        {
            locstatus.set(11);
        }
        else
        {
            locstatus.clear(11);
        }
        if (flags.get(14))
            locstatus.set(26);
        else
            locstatus.clear(26);

        if (flags.get(16))
            locstatus.set(27);
        else
            locstatus.clear(27);

        if (flags.get(15))
            locstatus.set(30);
        else
            locstatus.clear(30);

        return locstatus;
    }

    @Override
    public CMObjectFlags getItemFlagsEx(IClientContext hContext, CMObjectID caInfo, CMObjectID ccoObjID, int siteId, CMObjectFlags locstatus)
            throws CMAppException
    {
        int ccoId = 0;
        if (ccoObjID != null)
            ccoId = ccoObjID.getObjectID();
        boolean bBom = false;
        boolean bFile = false;
        boolean bMfr = false;
        boolean bASL = false;
        boolean bPricing = false;
        boolean bMDO = false;
        boolean bModelInst = false;
        boolean bHasRel = false;
        boolean bHasImpactRel = false;
        if (locstatus == null)
        {
            locstatus = new CMObjectFlags();
        }
        else
        {
            locstatus = locstatus.copyCat();
        }
        // With no change object the pending row at site 0 is the only source, and site IDs are
        // ignored.
        if (ccoId == 0)
        {
            CMObjectFlags flags = m_itemPend.getFlags(hContext, caInfo, 0, 0);
            bFile = flags.get(1);
            bBom = flags.get(0);
            bMfr = flags.get(5);
            bASL = flags.get(14);
            bPricing = flags.get(16);
            bMDO = flags.get(15);
            bModelInst = flags.get(19);
            bHasImpactRel = flags.get(23);
            bHasRel = flags.get(22);
        }
        else
        {
            // A site ID of -8 expands to every site associated with the item, and any other value
            // is checked on its own. A null site list gives a length of zero, so the per-site
            // loops below are skipped and only the site-0 row counts.
            int ids[] = siteId == -8 ? getItemSitesAssoc(hContext, caInfo)
                    : new int[]{siteId};
            int len = ids == null ? 0 : ids.length;

            // The released row for this change at site 0 seeds the flags when present.
            // Site-specific rows are then ORed in, so a flag set at any listed site is reported.
            CMObjectFlags flags = m_itemRev.getFlags(hContext, caInfo, ccoId, 0);
            if (flags == null)
            {
                flags = m_itemPend.getFlags(hContext, caInfo, ccoId, 0);

                if (flags != null)
                {
                    bFile = flags.get(1);
                    bBom = flags.get(0);
                    bMfr = flags.get(5);
                    bASL = flags.get(14);
                    bPricing = flags.get(16);
                    bMDO = flags.get(15);
                    bModelInst = flags.get(19);
                    bHasImpactRel = flags.get(23);
                    bHasRel = flags.get(22);
                    for (int i = 0; i < len; i++)
                    {
                        flags = m_itemPend.getFlags(hContext, caInfo, ccoId, ids[i]);
                        if (flags != null)
                        {
                            bFile |= flags.get(1);
                            bBom |= flags.get(0);
                            bMfr |= flags.get(5);
                            bASL |= flags.get(14);
                            bPricing |= flags.get(16);
                            bModelInst |= flags.get(19);
                            bHasImpactRel = flags.get(23);
                            bHasRel = flags.get(22);
                        }
                    }
                }
                else
                {
                    // There is neither a released nor a pending row for this change at site 0, so
                    // the flags fall back to the revision of the prior released change, if one
                    // exists.
                    CMObjectID priorID = getRevPriorReleasedChange(hContext, caInfo, ccoObjID);
                    if (priorID != null)
                    {
                        flags = m_itemRev.getFlags(hContext, caInfo, priorID.getObjectID(), 0);
                    }
                    if (flags != null)
                    {
                        bFile = flags.get(1);
                        bBom = flags.get(0);
                        bMfr = flags.get(5);
                        bASL = flags.get(14);
                        bPricing = flags.get(16);
                        bModelInst = flags.get(19);
                        bHasImpactRel = flags.get(23);
                        bHasRel = flags.get(22);
                    }

                    // For each site the lookup order is: this change's released row, then its
                    // pending row, then the prior released change's row. The first non-null result
                    // is merged in.
                    for (int i = 0; i < len; i++)
                    {
                        flags = m_itemRev.getFlags(hContext, caInfo, ccoId, ids[i]);
                        if (flags != null)
                        {
                            bFile |= flags.get(1);
                            bBom |= flags.get(0);
                            bMfr |= flags.get(5);
                            bASL |= flags.get(14);
                            bPricing |= flags.get(16);
                            bModelInst |= flags.get(19);
                            bHasImpactRel = flags.get(23);
                            bHasRel = flags.get(22);
                        }
                        else
                        {
                            flags = m_itemPend.getFlags(hContext, caInfo, ccoId, ids[i]);
                            if (flags != null)
                            {
                                bFile |= flags.get(1);
                                bBom |= flags.get(0);
                                bMfr |= flags.get(5);
                                bASL |= flags.get(14);
                                bPricing |= flags.get(16);
                                bModelInst |= flags.get(19);
                                bHasImpactRel = flags.get(23);
                                bHasRel = flags.get(22);
                            }
                            else
                            {
                                if (priorID != null)
                                {
                                    flags = m_itemRev.getFlags(hContext, caInfo, priorID.getObjectID(), ids[i]);
                                }
                                if (flags != null)
                                {
                                    bFile |= flags.get(1);
                                    bBom |= flags.get(0);
                                    bMfr |= flags.get(5);
                                    bASL |= flags.get(14);
                                    bPricing |= flags.get(16);
                                    bModelInst |= flags.get(19);
                                    bHasImpactRel = flags.get(23);
                                    bHasRel = flags.get(22);
                                }
                            }
                        }

                    }
                }
            }
            else
            {
                // With a released row at site 0, only released rows are merged per site, and
                // pending rows are not consulted.
                bFile = flags.get(1);
                bBom = flags.get(0);
                bMfr = flags.get(5);
                bASL = flags.get(14);
                bPricing = flags.get(16);
                bMDO = flags.get(15);
                bModelInst = flags.get(19);
                bHasImpactRel = flags.get(23);
                bHasRel = flags.get(22);
                for (int i = 0; i < len; i++)
                {
                    flags = m_itemRev.getFlags(hContext, caInfo, ccoId, ids[i]);
                    if (flags != null)
                    {
                        bFile |= flags.get(1);
                        bBom |= flags.get(0);
                        bMfr |= flags.get(5);
                        bASL |= flags.get(14);
                        bPricing |= flags.get(16);
                        bModelInst |= flags.get(19);
                        bHasImpactRel = flags.get(23);
                        bHasRel = flags.get(22);
                    }
                }
            }
        }

        // This maps the merged flags onto status bits: file 0, BOM 2, MFR 11, ASL 26, pricing 27,
        // MDO 30 and model instance 31. Status bits not listed keep their incoming value.
        if (bFile)
            locstatus.set(0);
        else
            locstatus.clear(0);

        if (bBom)
            locstatus.set(2);
        else
            locstatus.clear(2);

        if (bMfr)
        {
            locstatus.set(11);
        }
        else
        {
            locstatus.clear(11);
        }
        if (bASL)
            locstatus.set(26);
        else
            locstatus.clear(26);
        if (bPricing)
            locstatus.set(27);
        else
            locstatus.clear(27);
        if (bMDO)
            locstatus.set(30);
        else
            locstatus.clear(30);
        if (bModelInst)
            locstatus.set(31);
        else
            locstatus.clear(31);

        // The relationship bits 29 and 24 are touched only for classes accepted by this check. For
        // other classes they pass through from the incoming status unchanged.
        if (BaseUtil.isRevisionControlledObjForRelationshipTable(caInfo.getObjClass(), caInfo.getObjClass()))
        {
            // Bit 29 stays set if the incoming status already had it. It is only cleared when
            // neither the relationship flag nor the incoming bit is set.
            if (!bHasRel && !locstatus.get(29))
                locstatus.clear(29);
            else
                locstatus.set(29);

            // Bit 24 is also set when the item's own pending row at site 0 carries flag 24, even
            // if no change-level row did.
            if (!bHasImpactRel && !(m_itemPend.getFlags(hContext, caInfo, 0, 0)).get(24))
                locstatus.clear(24);
            else
                locstatus.set(24);
        }
        return locstatus;
    }

    /**
     * Returns the incorporation flag of the introductory revision held in the
     * item's cached revision table.
     */
    @Override
    public int getIntroRevIncorpFlag(IClientContext hContext, CMObjectID itemID)
            throws CMAppException
    {

        // The item's cached table 1 is expected to be an ItemCacheRev.
        ItemCacheRev tbl = (ItemCacheRev) ObjectAgent.getObjectCache(hContext, itemID.getKey())
                .loadTable(hContext, 1);
        return tbl.getIntroRevIncorpFlag();
    }
    @Override
    public String getIntroRevIncorpDateStr(IClientContext hContext, CMObjectID itemID)
            throws CMAppException
    {

        ItemCacheRev tbl = (ItemCacheRev) ObjectAgent.getObjectCache(hContext, itemID.getKey())
                .loadTable(hContext, 1);
        return tbl.getIntroRevIncorpDateStr();
    }

    @Override
    public boolean isBaseRevClass(int nClass)
    {
        // Only classes 6000 and 11907 count as base revision classes.
        if((nClass != 6000)
                && (nClass != 11907))
        {
            return false;
        }
        return true;
    }
    @Override
    public int getObjType()
    {
        return 901;
    }

    @Override
    public int getTableCtr()
    {
        return 28;
    }

    @Override
    public int getNameAttID()
    {
        return 1001;
    }

    @Override
    public int getDescriptionAttID()
    {
        return 1002;
    }

    @Override
    public int getHistoryTableID()
    {
        return 7;
    }

    @Override
    public int getFileTableID()
    {
        return 5;
    }

    @Override
    public BaseServiceTable getFileTable()
    {
        return getTable( 5 );
    }

    @Override
    public BaseServiceTable getPageTwoTable()
    {
        return getTable( 11 );
    }

    @Override
    public BaseServiceTable getPageThreeTable()
    {
        return getTable( 12 );
    }

    @Override
    public BaseServiceTable getSiteTable()
    {
        return getTable( 13 );
    }

    @Override
    public BaseServicePend getPendTable()
    {
        return m_itemPend;
    }

    @Override
    public BaseServiceRev getRevTable()
    {
        return m_itemRev;
    }

    @Override
    public boolean isRevRelatedCOClass(int nClassID)
    {
        switch (nClassID)
        {
        case 1450:
        case 6000:
        case 11907:
        case 2000002575:
            return true;
        default:
            return false;
        }
    }

    @Override
    public BaseRevRow getRevRowByRevNumber(IClientContext hContext, CMObjectID itemID, String strRev)
            throws CMAppException
    {
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            BaseRevRow rev = (BaseRevRow) revRows.next();
            String revName = rev.getPlainRev();
            // The revision string must match exactly, and the first matching row wins. If nothing
            // matches, null is returned.
            if (revName.equals(strRev))
            {
                return rev;
            }
        }
        return null;
    }

    @Override
    public BaseRevRow getRevRowByChangeID(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey)
            throws CMAppException
    {
        BaseRevRow rev = null;
        IBaseServerTable revTable = m_itemRev.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            rev = (BaseRevRow) revRows.next();
            if (changeKey.equals(rev.getChangeKey()))
            {
                return rev;
            }
        }
        return null;
    }

    @Override
    public BasePendRow getPendRevRowByChangeID(IClientContext hContext, CMObjectID itemID, CMObjectKey changeKey)
            throws CMAppException
    {
        BasePendRow rev = null;
        IBaseServerTable revTable = m_itemPend.loadCachedTable(hContext, itemID);
        Iterator revRows = revTable.getIterator();
        while (revRows.hasNext())
        {
            rev = (BasePendRow) revRows.next();
            if (changeKey.equals(rev.getChangeKey()))
            {
                return rev;
            }
            // A row also matches when only the object IDs of the two change keys agree, even if
            // the keys themselves are not equal.
            if( changeKey.getObjID() == rev.getChangeKey().getObjID() )
                return rev;
        }
        return null;
    }

    @Override
    public void validateAddAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
            throws CMAppException
    {
        // The revision is set on the context before either validation path runs.
        hContext.setRevForPart(request.getRevision());
        VOFileLoadInfo voFileLoadInfo = request.getFileLoadInfo();
        // With file load info, the base-class checks apply. Without it, this method checks for
        // deletion, the table's new-row privilege and privilege 23.
        if (voFileLoadInfo != null)
        {
            super.validateAddAttachment(hContext,objID,request);
        }
        else
        {
            if (objID.isDeleted())
                throw new CMAppException(380, PCMessagesI18N.AGILE_OBJECT_DELETED);
            
            int nTableID = request.getTableID();
            BaseServiceAttachment service = (BaseServiceAttachment) getTable(nTableID);
            if (!service.hasNewRowPriv(hContext))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
    
            if (!hasPriv(hContext, objID, 23, 0, 0, 0))
                throw new CMAppException(407, PCMessagesI18N.APDM_NOPRIV);
        }

        CMObjectID revID = request.getRevision();
        boolean bSkipIncorpCheck = false;
        // The incorporation check can only be skipped through the file load info. Without it, the
        // check always runs.
        if(voFileLoadInfo != null)
        {        
            bSkipIncorpCheck = voFileLoadInfo.isSkipIncorpCheck();
        }
        String strName = getObjectName(hContext, objID);
        if (!bSkipIncorpCheck && canRevBeIncorporated(hContext, objID, revID))
        {
            if (isIncorporated(hContext, objID, revID))
            {
                throw new CMAppException(499, PCMessagesI18N.APDM_ADD_INCORPORATED,
                        strName);
            }
        }
        // The site-visibility check applies on both paths and runs after the incorporation check.
        if(!canSeeItemByUser(hContext, objID))
        {
            throw new CMAppException(518, PCMessagesI18N.APDM_USER_NO_ITEM_SITE_ERROE,strName);
        }
    }

    @Override
    public void validateReplaceAttachment(IClientContext hContext, CMObjectID objID, RequestAttachmentRow request)
            throws CMAppException
    {
        CMObjectID revID = request.getRevision();
        String strName = getObjectName(hContext, objID);
        // Unlike adding an attachment, replacing one has no way to skip the incorporation check.
        if (canRevBeIncorporated(hContext, objID, revID))
        {
            if (isIncorporated(hContext, objID, revID))
            {
                throw new CMAppException(719, PCMessagesI18N.APDM_REPLACE_INCORPORATED,
                        strName);
            }
        }
    }

    @Override
    public int getRevAttID() {
        return 1014;
    }

    @Override
    public int getStatusLCPAttID() {
        return 1084;
    }

    @Override
    public boolean isItemSiteAssociated(IClientContext context, CMObjectID itemObjID, int iSiteID) throws CMAppException
    {
        // Without a site license, no item counts as associated with any site.
        if (!m_itemSite.isLicensed()) {
            return false;
        }
        int[] siteIDs = getItemSitesAssoc(context, itemObjID);
        return AgileUtil.contains(iSiteID, siteIDs);
    }

    @Override
    public void updateChangeAITable(IClientContext context, CMObjectID itemObj, CMObjectID siteObj, boolean bAddSite)
            throws CMAppException
    {
        IBaseServerTable pendTbl = getPendTable().loadCachedTable(context, itemObj);
        Iterator iRows = pendTbl.getIterator();
        IChangeService change = IChangeService.INSTANCE;
        List<CMObjectID> changeObjIdList4Add = new ArrayList<CMObjectID>();
        List<CMObjectID> changeObjIdList4Delete = new ArrayList<CMObjectID>();
        int lastChangeId = 0;
        int curChangeId = 0;
        while (iRows.hasNext())
        {
            BaseRow row = (BaseRow) iRows.next();
            CMObjectID changeObj = row.getRelatedCMObjID();
            curChangeId = changeObj.getObjectID();
            // Change ID 0 is skipped. Only consecutive rows for the same change are collapsed,
            // because only the last ID is remembered.
            if (curChangeId == 0 || curChangeId == lastChangeId)
            {
                continue;
            }
            lastChangeId = curChangeId;
            int classID = changeObj.getObjClass();
            // Classes 6000 and 1450 are queued both when adding and when removing a site. Class
            // 11907 is queued only when removing.
            if (classID == 6000
                    || classID == 1450
                    || (!bAddSite && (classID == 11907)))
            {
                if (bAddSite)
                {
                    changeObjIdList4Add.add(changeObj);
                }
                else
                {
                    changeObjIdList4Delete.add(changeObj);
                    if (classID == 11907)
                    {//removing a site invalidates the cached table of this change
                        invalidateTable(context, changeObj, 0);
                    }
                }
            }
        }
        // Site updates on the changes run only after the pending-table scan has finished. Each
        // change is first looked up again by its key.
        iRows = changeObjIdList4Add.iterator();
        while( iRows.hasNext() )
        {
            CMObjectID changeObjID = (CMObjectID)iRows.next();
            CMObjectID localChangeObjID = change.findObjectByID(context, changeObjID.getKey(), false);
            change.addSiteForChangeAI(context, localChangeObjID, itemObj, siteObj);
        }
        iRows = changeObjIdList4Delete.iterator();
        while( iRows.hasNext() )
        {
            CMObjectID changeObjID = (CMObjectID)iRows.next();
            CMObjectID localChangeObjID = change.findObjectByID(context, changeObjID.getKey(), false);
            change.deleteSiteForChangeAI(context, localChangeObjID, itemObj, siteObj);
        }
    }
    
    @Override
    public boolean canSeeItemByUser(IClientContext hContext, CMObjectID itemObj) throws CMAppException
    {
        // An item with no sites is visible to every user. Otherwise the user must share at least
        // one site with the item.
        if( !itemHasSites(hContext, itemObj))
        {
            return true;
        }
        return !getItemUserIntersectSites(hContext, itemObj).isEmpty();
    }
}
