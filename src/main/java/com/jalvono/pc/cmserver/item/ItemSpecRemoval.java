/*
 * Walks the BOM under one item revision, collecting its item nodes in topological order and the
 * distinct manufacturer part ids hanging off them. It then deletes the spec's mapping data and
 * spec rows in batches, first for the manufacturer parts and then for the items, after letting the
 * DAO filter each batch. Finally it resets summary compliance and invalidates tables for every
 * collected part. removeSpec fixes that order; the later steps read the lists that traverseBOM
 * fills.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.mfrpart.MfrPartComplianceDAO;
import com.jalvono.pgc.rollup2.dao.RollupWriteDAO;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Removes a specification from an item, the items of its BOM and
 * their manufacturer parts, then resets their summary compliance.
 */
public class ItemSpecRemoval
{
    /**
     * Starting depth for the BOM walk. It doubles each time the tree fills the depth it was given:
     * 16, then 32, then 64.
     */
    private final int INITIAL_BOM_TRAVERSAL_LEVELS = 16;
    /**
     * A tree that still fills 64 levels ends in the level-max exception rather than being probed
     * deeper.
     */
    private final int MAX_BOM_TRAVERSAL_LEVELS = 64;
    /**
     * Upper bound on how many parts go into one DAO call.
     */
    private final int BATCH_SIZE = 50;

    private IClientContext m_ctx;
    private int m_partId;
    private int m_partClass;
    private int m_change;
    private int m_specId;
    /**
     * Root item node. doRemovePartSpec checks for it in each item batch so the filter can never
     * drop it.
     */
    private ItemNode m_item;

    /**
     * Item nodes in the order the iterator returns them. It stays null until traverseBOM runs,
     * which then guarantees it is non-empty.
     */
    private List m_topologicalOrder;
    private Map m_partNode2BOMIds;
    private Map m_itemNode2MfrPartIds;
    /**
     * Distinct manufacturer part ids, as Integers, gathered from every item node.
     */
    private List m_mfrpartIds;

    private ItemComplianceDAO m_dao = null;

    public ItemSpecRemoval(IClientContext hContext, int partId, int partClass,
                           int change, int specId)
    {
        m_ctx = hContext;
        m_partId = partId;
        m_partClass = partClass;
        m_change = change;
        m_specId = specId;
        m_item = new ItemNode(m_partId, m_change, 0, m_partClass);
        m_dao = ItemComplianceDAO.getInstance();

        m_topologicalOrder = null;
        m_partNode2BOMIds = null;
        m_itemNode2MfrPartIds = null;
        // Starts empty rather than null, so the batch removal and cleanup can run over it when no
        // manufacturer parts are found.
        m_mfrpartIds = new ArrayList();
    }

    /**
     * An exception from any step stops the steps after it, so cleanup only runs after both
     * removals succeed.
     */
    public void removeSpec() throws CMAppException
    {
        traverseBOM();

        removeMfrPartSpec();
        removeItemSpec();

        cleanup();
    }

    private void traverseBOM() throws CMAppException
    {
        CMObjectID item = new CMObjectID(m_partClass, m_partId);
        CMObjectID change = new CMObjectID(931, m_change);

        int site = 0;
        CMObjectID siteID = new CMObjectID(11760, site);
        ItemBOMIterator bit = new ItemBOMIterator(item, change, siteID, 0);

        IClientContext ctx = null;

        // retrieves this BOM tree levels out optimistically
        int maxLevel = INITIAL_BOM_TRAVERSAL_LEVELS;
        // A result equal to maxLevel means the tree may go deeper. Example: a 20-level tree
        // returns 16 at the first pass, passes the recursion and limit checks, and succeeds at 32.
        while (bit.getMaxLevelOut(ctx, maxLevel) == maxLevel)
        {
            // the max levels out do not look enough. see if there is recursion
            ItemNode nodeRecursive = bit.getFirstRecursiveNodeEx(ctx);
            // Recursion is ruled out before doubling; otherwise a cyclic BOM would keep filling
            // every depth until the limit.
            if (null != nodeRecursive)
            {
                // found recursion
                throw new CMAppException(90154,
                                         PCMessagesI18N.PGC_ROLLUP_BOM_RECURSIVE);
            }
            // no recursion, but still need to dig deeper. Double check depth
            if (maxLevel >= MAX_BOM_TRAVERSAL_LEVELS)
            {
                throw new CMAppException(
                    90153,
                    PCMessagesI18N.PGC_ROLLUP_BOM_LEVEL_MAX);
            }
            maxLevel *= 2;
        }

        // Runs once the depth loop settles, before the topological order and the manufacturer part
        // map are read from the iterator.
        bit.getNodeTableEx(ctx);
        m_topologicalOrder    = bit.getTopologicalNodesEx();
        Map itemNode2MfrPartIds = bit.getItemNode2MfrPartIds(ctx);

        if (m_topologicalOrder == null || m_topologicalOrder.isEmpty())
        {
            throw new CMAppException(
                90160,
                PCMessagesI18N.PGC_SPEC_REMOVAL_NO_PART);
        }

        // Keeps one copy of each id. Two item nodes that both list manufacturer part 5 add it only
        // once.
        if (itemNode2MfrPartIds != null && !itemNode2MfrPartIds.isEmpty())
        {
            Iterator iter = itemNode2MfrPartIds.keySet().iterator();
            while (iter.hasNext())
            {
                List mfrPartIds = (List)itemNode2MfrPartIds.get(iter.next());
                for (int i=0; i<mfrPartIds.size(); i++)
                {
                    Integer mpnId = (Integer)mfrPartIds.get(i);
                    if (!m_mfrpartIds.contains(mpnId))
                        m_mfrpartIds.add(mpnId);
                }
            }
        }
    }

    private void removeMfrPartSpec() throws CMAppException
    {
        // Class 1483 makes doRemovePartSpec treat the list as plain Integer ids. cleanup uses the
        // same class for their object ids.
        doRemovePartSpec(1483, m_mfrpartIds);
    }

    private void removeItemSpec() throws CMAppException
    {
        // Class 10000 marks the list as ItemNode objects, whose item and change numbers are sent
        // separately.
        doRemovePartSpec(10000, m_topologicalOrder);
    }

    private void doRemovePartSpec(int partClass, List partList) throws CMAppException
    {
        int totalSize = partList.size();
        // Trace: 120 parts give batchSize 50 and batches of 50, 50 and 20. 30 parts give one batch
        // of 30. An empty list runs no batch.
        int batchSize = (totalSize < BATCH_SIZE ? totalSize : BATCH_SIZE);

        int idx = 0;
        int sz = 0;
        boolean isItem = false;
        boolean found = false;
        if (partClass == 10000)
            isItem = true;

        for (idx = 0; idx < totalSize; idx += sz)
        {
            boolean hasParentItem = false;
            sz = (totalSize-idx>batchSize ? batchSize : totalSize-idx);
            List batchPartList = partList.subList(idx, idx+sz);

            // Once the root turns up in a batch, later batches skip the search.
            if (isItem && !found)
            {
                if (batchPartList.contains(m_item))
                {
                    found = true;
                    hasParentItem = true;
                }
            }

            // The DAO's returned list replaces the batch, so only the parts it keeps are removed.
            batchPartList = skipPartsWithDeclValue(partClass, batchPartList);

            // Puts the root back if the filter dropped it, so the root's own spec is always
            // removed.
            if (isItem && hasParentItem && !batchPartList.contains(m_item))
            {
                batchPartList.add(m_item);
            }

            Iterator iter = batchPartList.iterator();
            // Item ids and change numbers are paired by position.
            List batchPartId  = new ArrayList(sz);
            List batchChangeId  = new ArrayList(sz);

            if (isItem)
            {
                while (iter.hasNext())
                {
                    ItemNode node = (ItemNode)iter.next();
                    batchPartId.add(new Integer(node.getItem()));
                    batchChangeId.add(new Integer(node.getChange()));
                }
                deletePartSPecMappingData(partClass, batchPartId, batchChangeId, m_specId);
            }
            else
            {
                // Manufacturer parts carry no change, so null is passed for the change list.
                deletePartSPecMappingData(partClass, batchPartList, null, m_specId);
            }
            // Spec rows are removed after the mapping data, for the same filtered batch.
            removeDBBatchPartSpec(partClass, batchPartList);
        }
    }

    private List skipPartsWithDeclValue(int classId, List partList) throws CMAppException
    {
        try
        {
            return m_dao.skipPartsWithDeclValue(classId, partList, m_specId);
        }
        catch (SQLException e)
        {
            // SQL errors reach callers as CMAppException.
            throw CMAppException.convertException(e);
        }
    }

    protected void removeDBBatchPartSpec(int classId, List partList) throws CMAppException
    {
        try
        {
            m_dao.removeSpec(classId, partList, m_specId);
        }
        catch (SQLException e)
        {
            throw CMAppException.convertException(e);
        }
    }

    /**
     * Resets every collected part, including parts the filter kept out of removal.
     */
    protected void cleanup() throws CMAppException
    {
        if (!m_mfrpartIds.isEmpty())
        {
            MfrPartComplianceDAO mfrpartDao = MfrPartComplianceDAO.getInstance();
            Iterator iter = m_mfrpartIds.iterator();
            while (iter.hasNext())
            {
                Integer id = (Integer)iter.next();

                mfrpartDao.resetSummaryCompliance(id);

                //  Fire invalidate
                CMObjectID objID = new CMObjectID(1483, id.intValue());
                ObjectAgent.invalidateTable(objID, 8);
                ObjectAgent.invalidateTable(objID, 0);
                ObjectAgent.invalidateTable(objID, 4);
            }
        }

        Iterator iter = m_topologicalOrder.iterator();
        while (iter.hasNext())
        {
            ItemNode node = (ItemNode)iter.next();

            // Item nodes use their own object class, not a fixed one, and compliance is reset per
            // item and change.
            CMObjectID objID = new CMObjectID(node.getObjClass(), node.getItem());
            m_dao.resetSummaryCompliance(node.getItem(), node.getChange());

            ObjectAgent.invalidateTable(objID, 18);
            ObjectAgent.invalidateTable(objID, 0);
            ObjectAgent.invalidateTable(objID, 1);
            ObjectAgent.invalidateTable(objID, 2);
            ObjectAgent.invalidateTable(objID, 11);
            ObjectAgent.invalidateTable(objID, 3);
            ObjectAgent.invalidateTable(objID, 9);
        }
    }

    private void deletePartSPecMappingData(int classId, List partIds, List changeIds, int specId)
    throws CMAppException
    {
        RollupWriteDAO dao = RollupWriteDAO.getInstance();
        // changeIds is null for manufacturer part batches.
        dao.deletePartSpecMappingData(classId, partIds, changeIds, specId);
    }
}
