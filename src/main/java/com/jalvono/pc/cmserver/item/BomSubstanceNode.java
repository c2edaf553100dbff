/*
 * Builds a tree of BomSubstanceNode children under a node by loading server tables through the
 * item, manufacturer-part and substance services, and records compliance and declaration state
 * along the way. expandCompositionAll starts at an item: it first adds the item's own substance
 * rows through expandSubstance, then one child per row of item table 3, and then manufacturer-part
 * children from item table 9, each of which loads its own substance rows.
 * expandCompositionAllForUndeclQuery walks the same item and manufacturer-part shape but only
 * probes composition tables through expandComposition, setting hasSubstance instead of adding
 * substance children. Children inherit the site, the declared substance ids, columnInfo and isRpt,
 * and in the full expansion a child's isNonCompliance is copied to its parent.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.sandbox.IRedlineRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORedlineRow;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.base.IBasePartService;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.mfrpart.IMfrPartService;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.pgc.substance.ISubstanceService;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.exception.CMAppException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A BomNode whose children are built from item, manufacturer-part and substance tables; the
 * creating expansion method sets each child's parent, display row and parent key right after
 * construction.
 */
class BomSubstanceNode
    extends BomNode
{
    /**
     * True only when the second constructor received a non-empty id array; it gates the call to
     * checkForUnDeclaration in expandSubstance.
     */
    private boolean m_declaredCheck;                            // pass in by front or not

    /**
     * Handed by reference to every child this node creates; null whenever m_declaredCheck is
     * false.
     */
    private int[] m_declaredSubstanceIds;                       // pass in by client (controlled substance ids)

    /**
     * Leaves undeclared checking off; because children receive this node's null array, the whole
     * subtree below it has checking off too.
     */
    @SuppressWarnings("unchecked")
    public BomSubstanceNode(IClientContext handle, CMObjectID objectID, CMObjectID changeID, CMObjectID siteID,
        int nodeRow, boolean isExpandable, int level, int key, VOTableColumnInfo columnInfo, boolean isRpt)
    {
        super(handle, objectID, changeID, siteID, nodeRow, isExpandable, level, key);
        this.m_declaredCheck = false;
        this.m_declaredSubstanceIds = null;
        this.columnInfo = columnInfo;
        this.isRpt = isRpt;
    }

    /**
     * A null or zero-length array turns checking off, so new int[0] behaves like null; any other
     * array enables it and is stored as given.
     */
    @SuppressWarnings("unchecked")
    public BomSubstanceNode(IClientContext handle, CMObjectID objectID, CMObjectID changeID, CMObjectID siteID,
        int nodeRow, boolean isExpandable, int level, int key, int[] declaredSubsIds, VOTableColumnInfo columnInfo,
        boolean isRpt)
    {
        super(handle, objectID, changeID, siteID, nodeRow, isExpandable, level, key);
        if (declaredSubsIds != null && declaredSubsIds.length != 0)
        {
            this.m_declaredCheck = true;
            this.m_declaredSubstanceIds = declaredSubsIds;
        }
        else
        {
            this.m_declaredCheck = false;
            this.m_declaredSubstanceIds = null;
        }
        this.columnInfo = columnInfo;
        this.isRpt = isRpt;
    }

    /**
     * Children are added only while depth is 0 or at least this node's level. For example, with
     * depth 2 nodes at levels 0, 1 and 2 add children, so the tree stops at level 3; depth 0
     * expands without limit.
     */
    public void expandCompositionAll(int depth)
        throws CMAppException
    {
        try
        {
            // below the top level, use the latest change for the revision when marshalling the table
            IItemService itemServ = IItemService.INSTANCE;
            // Re-resolves the object by key through the item service, overwriting m_objectID for
            // every later load in this call.
            m_objectID = IItemService.INSTANCE.findObjectByID(m_hContext, m_objectID.getKey(), false);
            BaseServiceTable pTable = (itemServ).getTable(3);
            CMObjectID changeID = m_changeID;
            if (m_level > 0)
            {
                changeID = itemServ.getLatestChangeForRev(m_hContext, m_objectID, m_changeID, m_siteID);
            }
            RequestLoadTable request =
                new RequestLoadTable(3, new CMWarning(), 0, 0, changeID, m_siteID, 0);

            // Type code 10000 selects the item branch of expandSubstance, so substance children
            // are added first and take row positions from 0.
            int type = 10000;
            // expandSubstance returns the next free row position and sub-item children continue
            // from it; for example, 3 substance rows take positions 0 to 2 and the first sub-item
            // gets 3.
            int substanceEnd = expandSubstance(depth, 0, type);
            IBaseServerTable cTable;
            // A non-expandable node skips the server load and iterates a new ItemCacheBom instead.
            if (isExpandable())
                cTable = (IBaseServerTable)(pTable).marshalTable(m_hContext, m_objectID, request);
            else
                cTable = new ItemCacheBom();
            setMissingChildrenCnt(cTable.getRowMissing());
            int i = substanceEnd;
            for (Iterator iter = cTable.getIterator(); iter.hasNext();)
            {
                VORedlineRow row = (VORedlineRow)iter.next();
                IRedlineRow simpleRow =null;
                // isRpt selects the composition row shape; otherwise the simple row shape is used.
                if(isRpt)
                {
                    simpleRow = ItemSubstanceBomUtil.convert2CompositionRow(m_hContext, cTable, row, columnInfo);}
                else
                {
                    simpleRow = ItemSubstanceBomUtil.convert2SimpleRow(m_hContext, cTable, row, columnInfo);
                }

                CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());
                CMObjectID childChgID;
                // A zero change object id means the row carries no change, so the child gets a
                // CMObjectID of class 931 and id 0 instead of the row's change class.
                if (row.getChangeObjID() == 0)
                {
                    childChgID = new CMObjectID(931, 0);
                }
                else
                {
                    childChgID = new CMObjectID(row.getChangeClass(), row.getChangeObjID());
                }

                int rowID = row.getID();
                // Flag bit 2 of the row decides whether the child is expandable;
                // checkForUnDeclaration reads the same bit to skip its check.
                boolean isExpandable = row.getFlags().get(2);

                if (depth == 0 || depth >= m_level)
                {
                    BomSubstanceNode node =
                        new BomSubstanceNode(m_hContext, childObjID, childChgID, m_siteID, i++,
                            isExpandable, m_level + 1, rowID, m_declaredSubstanceIds,columnInfo, isRpt);
                    node.setParent(this);
                    node.setRow(simpleRow);
                    node.setParentKey(m_key);
                    addChild(node);
                    // When isNodeRecursive reports the child object as recursive, the child is
                    // still added but not expanded further.
                    if (!isNodeRecursive((BomNode)node, childObjID))
                        node.expandCompositionAll(depth);
                    // Non-compliance found below the child is copied up here, so it reaches the
                    // root one level per returning call.
                    if(node.isNonCompliance) this.isNonCompliance = true;
                }
            }
            // expand the Manufacturer Parts of this item
            i = expandMfrPartMaterialAll(depth, i,changeID);

            // Set only when every load finished; a CMAppException leaves m_expanded as it was.
            m_expanded = true;
        }
        // CMAppException is swallowed; other exceptions propagate
        catch (CMAppException e)
        {
        }
    }


    /**
     * Same item and manufacturer-part traversal as expandCompositionAll, but it adds no substance
     * children, always uses simple rows whatever isRpt is, numbers sub-items from 0 and does not
     * copy isNonCompliance upward.
     */
    public void expandCompositionAllForUndeclQuery(int depth) throws CMAppException
    {
        try
        {
            // below the top level, use the latest change for the revision when marshalling the table
            IItemService itemServ = IItemService.INSTANCE;
            m_objectID = IItemService.INSTANCE.findObjectByID(m_hContext, m_objectID.getKey(), false);
            BaseServiceTable pTable = (itemServ).getTable(3);
            CMObjectID changeID = m_changeID;
            if (m_level > 0)
            {
                changeID = itemServ.getLatestChangeForRev(m_hContext, m_objectID, m_changeID, m_siteID);
            }
            RequestLoadTable request =
                new RequestLoadTable(3, new CMWarning(), 0, 0, changeID, m_siteID, 0);

            int type = 10000;
            // The result is ignored because expandComposition adds no children and returns the
            // position it was given.
            expandComposition(depth, 0, type);
            IBaseServerTable cTable;
            if (isExpandable())
                cTable = (IBaseServerTable)(pTable).marshalTable(m_hContext, m_objectID, request);
            else
                cTable = new ItemCacheBom();
            int i = 0;
            for (Iterator iter = cTable.getIterator(); iter.hasNext();)
            {
                VORedlineRow row = (VORedlineRow)iter.next();
                IRedlineRow simpleRow =null;
                simpleRow = ItemSubstanceBomUtil.convert2SimpleRow(m_hContext, cTable, row, columnInfo);

                CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());
                CMObjectID childChgID;
                if (row.getChangeObjID() == 0)
                {
                    childChgID = new CMObjectID(931, 0);
                }
                else
                {
                    childChgID = new CMObjectID(row.getChangeClass(), row.getChangeObjID());
                }

                int rowID = row.getID();
                boolean isExpandable = row.getFlags().get(2);

                if (depth == 0 || depth >= m_level)
                {
                    BomSubstanceNode node =
                        new BomSubstanceNode(m_hContext, childObjID, childChgID, m_siteID, i++,
                            isExpandable, m_level + 1, rowID, m_declaredSubstanceIds,columnInfo, isRpt);
                    node.setParent(this);
                    node.setRow(simpleRow);
                    node.setParentKey(m_key);
                    addChild(node);
                    if (!isNodeRecursive((BomNode)node, childObjID))
                        node.expandCompositionAllForUndeclQuery(depth);
                }
            }
            // expand the Manufacturer Parts of this item
            i = expandAllMfrPartComposition(depth, i, changeID);

            m_expanded = true;
        }
        catch (CMAppException e)
        {
        }
    }

    // adds all Manufacturer parts
    private int expandMfrPartMaterialAll(int depth, int i,CMObjectID changeID)
        throws CMAppException
    {

        RequestLoadTable request = new RequestLoadTable(9, new CMWarning(), 0, 0, changeID, m_siteID, 0);

        IBaseServerTable mtable;
        IItemService itemServ = IItemService.INSTANCE;
        BaseServiceTable mTable = (itemServ).getTable(9);
        mtable = (IBaseServerTable)mTable.marshalTable(m_hContext, m_objectID, request);

        for (Iterator iter = mtable.getIterator(); iter.hasNext();)
        {
            // Set as soon as any row is seen, even when the depth check below stops the child from
            // being created.
            this.hasAML = true;
            IBaseRow row = (IBaseRow)iter.next();
            IRedlineRow simpleRow =null;
            if(isRpt)
            {
                simpleRow = ItemSubstanceBomUtil.convert2CompositionRow(m_hContext, mtable, row, columnInfo);
            }
            else
            {
                simpleRow = ItemSubstanceBomUtil.convert2SimpleMfrPartRow(m_hContext, mtable, row, columnInfo);
            }
            CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());
            CMObjectID childChgID = null;
            int rowID = row.getID();
            boolean isExpandable = true;

            if (depth == 0 || depth >= m_level)
            {
                BomSubstanceNode node =
                    new BomSubstanceNode(m_hContext, childObjID, childChgID, m_siteID, i++, isExpandable,
                        m_level + 1, rowID, m_declaredSubstanceIds, columnInfo, isRpt);
                node.setParent(this);
                node.setRow(simpleRow);
                node.setParentKey(m_key);
                addChild(node);
                // The child's own level, m_level+1, is passed as its depth, so the level check
                // inside expandSubstance always passes and its substance rows are always added.
                node.expandMfrPartSubstanceAll(m_level+1);
                if(node.isNonCompliance) this.isNonCompliance = true;
            }
            // Set inside the loop, so a table with no rows leaves m_expanded unchanged here.
            this.m_expanded = true;

        }
        return i;
    }

    // adds all Manufacturer parts
    private int expandAllMfrPartComposition(int depth, int i,CMObjectID changeID)
        throws CMAppException
    {
        RequestLoadTable request = new RequestLoadTable(9, new CMWarning(), 0, 0, changeID, m_siteID, 0);

        IBaseServerTable mtable;
        IItemService itemServ = IItemService.INSTANCE;
        BaseServiceTable mTable = (itemServ).getTable(9);
        mtable = (IBaseServerTable)mTable.marshalTable(m_hContext, m_objectID, request);

        for (Iterator iter = mtable.getIterator(); iter.hasNext();)
        {
            this.hasAML = true;
            IBaseRow row = (IBaseRow)iter.next();
            IRedlineRow simpleRow =null;
            simpleRow = ItemSubstanceBomUtil.convert2SimpleMfrPartRow(m_hContext, mtable, row, columnInfo);
            CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());
            CMObjectID childChgID = null;
            int rowID = row.getID();
            boolean isExpandable = true;

            if (depth == 0 || depth >= m_level)
            {
                BomSubstanceNode node =
                    new BomSubstanceNode(m_hContext, childObjID, childChgID, m_siteID, i++, isExpandable,
                        m_level + 1, rowID, m_declaredSubstanceIds, columnInfo, isRpt);
                node.setParent(this);
                node.setRow(simpleRow);
                node.setParentKey(m_key);
                addChild(node);
                node.expandMfrPartCompostion(m_level+1);
            }
        }
        return i;
    }

    /**
     * Re-resolves the object through the manufacturer-part service, then adds substance children
     * with type code 1483, using depth as the level limit.
     */
    public void expandMfrPartSubstanceAll(int depth)
        throws CMAppException
    {
        IMfrPartService mpnServ = IMfrPartService.INSTANCE;
        m_objectID = mpnServ.findObjectByID(m_hContext, m_objectID.getKey(), false);
        int type = 1483;
        this.expandSubstance(depth, 0, type);
    }

    /**
     * Re-resolves through the manufacturer-part service and only probes composition table 10 to
     * set hasSubstance.
     */
    public void expandMfrPartCompostion(int depth)
        throws CMAppException
    {
        IMfrPartService mpnServ = IMfrPartService.INSTANCE;
        m_objectID = mpnServ.findObjectByID(m_hContext, m_objectID.getKey(), false);
        int type = 1483;
        this.expandComposition(depth, 0, type);
    }

    /**
     * Re-resolves through the substance service, then, for nodes without isRpt, adds one more
     * level from substance table 1.
     */
    public void expandSubstanceAll(int depth)
        throws CMAppException
    {
        ISubstanceService serv = ISubstanceService.INSTANCE;
        m_objectID = serv.findObjectByID(m_hContext, m_objectID.getKey(), false);
        int type = 2000001018;
        // The lookup above has already replaced m_objectID even when isRpt stops the expansion
        // here.
        if(isRpt) return;

        this.expandSubstance(depth, 0, type);
    }

    /**
     * Loads a table chosen by itemType, runs the undeclared check when enabled, sorts rows by
     * display name and adds one non-expandable child per row numbered from i, each then expanded
     * through expandSubstanceAll. An itemType other than the three handled returns i unchanged.
     */
    private int expandSubstance(int depth, int i, int itemType)
        throws CMAppException
    {
        RequestLoadTable request = null;
        BaseServiceTable sTable = null;
        IBaseService itemServ = null;
        IBaseServerTable stable;

        if (itemType == 10000)
        {
            itemServ = IItemService.INSTANCE;
            // Only the item branch loads under m_changeID; the manufacturer-part and substance
            // branches pass a null change.
            request = new RequestLoadTable(20, new CMWarning(), 0, 0, m_changeID, m_siteID, 0);
            sTable = (itemServ).getTable(20);
        }

        else if (itemType == 1483)
        {
            itemServ = IMfrPartService.INSTANCE;
            request = new RequestLoadTable(7, new CMWarning(), 0, 0, null, m_siteID, 0);
            sTable = (itemServ).getTable(7);
        }

        else if (itemType == 2000001018)
        {
            itemServ = ISubstanceService.INSTANCE;
            request = new RequestLoadTable(1, new CMWarning(), 0, 0, null, m_siteID, 0);
            sTable = (itemServ).getTable(1);
        }

        if (sTable == null)
        {
            return i;
        }

        stable = (IBaseServerTable)sTable.marshalTable(m_hContext, m_objectID, request);

        // Runs on the unsorted table; it only flags this node's own row, so row order does not
        // matter to it.
        if (m_declaredCheck)
        {
            checkForUnDeclaration(stable);
        }

        Iterator iter = stable.getIterator();
        VOTableColumnInfo colInfo = stable.getColumnInfo();
        // sort
        HashMap[] maps = new HashMap[stable.getRowCtr()];
        int k = 0;
        while (iter.hasNext())
        {
            IBaseRow row = (IBaseRow)iter.next();
            String str;
            // The sort string comes from the first of three columns found, tried in this order; if
            // none exists every row gets a single space and the stable sort keeps table order.
            int col = colInfo.findColumn(2000001535);
            if (col == -1)
            {
                col = colInfo.findColumn(2000001690);
            }
            if (col == -1)
            {
                col = colInfo.findColumn(2000004353);
            }
            if (col != -1)
            {
                VOCell cell = row.getCellValue(col);
                str = cell.getDisplayString();
            }
            else
            {
                str = " ";
            }
            HashMap map = new HashMap();
            map.put(new Integer(1), row);
            map.put(new Integer(2), str);
            maps[k] = map;
            k++;
        }
        sortByAttribute(maps, 2);

        for (int j = 0; j < stable.getRowCtr(); j++)
        {
            // Set once any row is visited, whether or not the depth check lets a child be created.
            this.hasSubstance = true;
            IBaseRow row = (IBaseRow)maps[j].get(new Integer(1));
            IRedlineRow simpleRow =null;
            boolean findNonCompliance = false;
            // A missing compliance cell or a cell id of 1 or 2 counts as compliant; any other id,
            // say 3, marks both the child and this node non-compliant once the child is created.
            if (itemType == 10000)
            {
                int col = colInfo.findColumn(2000002023);
                VOCell cell = row.getCellValue(col);
                if(cell == null) {
                }
                else if(cell.getID() == 1 || cell.getID()==2) {}
                else
                    findNonCompliance = true;
                if(isRpt)
                {
                    simpleRow = ItemSubstanceBomUtil.convert2CompositionRow(m_hContext, stable, row, columnInfo);
                }
                else{
                    simpleRow = ItemSubstanceBomUtil.convert2SimpleSubstanceRow(m_hContext, stable, row, columnInfo);
                }
            }
            else if (itemType == 1483)
            {        int col = colInfo.findColumn(2000002051);
                VOCell cell = row.getCellValue(col);
                if(cell == null) {
                }
                else if(cell.getID() == 1 || cell.getID()==2) {}
                else
                    findNonCompliance = true;

                if(isRpt)
                {
                    simpleRow = ItemSubstanceBomUtil.convert2CompositionRow(m_hContext, stable, row, columnInfo);
                }
                else{
                    simpleRow = ItemSubstanceBomUtil.convert2SimpleMpnSubstanceRow(m_hContext, stable, row, columnInfo);
                }
            }

            // Rows from the substance table never set findNonCompliance.
            if (itemType == 2000001018)
            {
                if(isRpt)
                {
                    simpleRow = ItemSubstanceBomUtil.convert2CompositionRow(m_hContext, stable, row, columnInfo);
                }
                else{
                    simpleRow = ItemSubstanceBomUtil.convert2SimpleSubsGroupSubstanceRow(m_hContext, stable, row, columnInfo);
                }
            }

            CMObjectID childObjID = new CMObjectID(row.getObjClass(), row.getObjID());
            CMObjectID childChgID = null;
            int rowID = row.getID();
            boolean isExpandable = false;

            if (depth == 0 || depth >= m_level)
            {
                BomSubstanceNode node =
                    new BomSubstanceNode(m_hContext, childObjID, childChgID, m_siteID, i++, false,
                        m_level + 1, rowID, m_declaredSubstanceIds, columnInfo, isRpt);
                node.setParent(this);
                node.setRow(simpleRow);
                node.setParentKey(m_key);
                addChild(node);
                if(findNonCompliance)
                {
                    node.isNonCompliance = true;
                    this.isNonCompliance = true;
                }
                // The child expands with its own level as depth, so its level check passes and
                // recursion continues while substance tables return rows, unless isRpt stops it in
                // expandSubstanceAll.
                node.expandSubstanceAll(m_level+1);
            }

            this.m_expanded = true;
        }
        return i;
    }

    /**
     * Loads composition table 21 or 10 with table filter 1 and only records whether it has rows;
     * no children are added and i comes back unchanged.
     */
    private int expandComposition(int depth, int i, int itemType)
        throws CMAppException
    {

        RequestLoadTable request = null;
        BaseServiceTable sTable = null;
        IBasePartService itemServ = null;
        IBaseServerTable stable;

        if (itemType == 10000)
        {
            itemServ =  IItemService.INSTANCE;
            request = new RequestLoadTable(21, new CMWarning(), 0, 0, m_changeID, m_siteID, 0);
            request.setTableFilter(1);
            sTable = (itemServ).getTable(21);
        }

        else if (itemType == 1483)
        {
            itemServ =  IMfrPartService.INSTANCE;
            request = new RequestLoadTable(10, new CMWarning(), 0, 0, null, m_siteID, 0);
            request.setTableFilter(1);
            sTable = (itemServ).getTable(10);
        }

        if (sTable == null)
        {
            return i;
        }

        stable = (IBaseServerTable)sTable.marshalTable(m_hContext, m_objectID, request);

        if (stable.getRowCtr() >0)
        {
            this.hasSubstance = true;
        }

        return i;
    }

    /**
     * Sets flag 25 on this node's row when some declared substance id is missing from the table.
     * Nodes without a row, or whose row flags have bit 2 or 11 set, are skipped. For example,
     * declared ids 5 and 7 against table ids 5 and 9 leave 7, so the flag is set.
     */
    private void checkForUnDeclaration(IBaseServerTable table)
    {
        if (!m_declaredCheck || m_declaredSubstanceIds == null) return;
        VORedlineRow row = (VORedlineRow)getRow();
        if (row == null) return;

        CMObjectFlags objectFlags = row.getFlags();
        if (objectFlags != null)
        {
            boolean isBom = objectFlags.get(2);
            if (isBom) return; // has a BOM
            boolean hasAML = objectFlags.get(11);
            if (hasAML) return; // has an AML
        }
        // Each table object id found is removed from the working array; any id left over was not
        // declared.
        IntArray controlledArray = new IntArray(m_declaredSubstanceIds);
        boolean declared = false;
        for (Iterator iter = table.getIterator(); iter.hasNext();)
        {
            IBaseRow existing = (IBaseRow)iter.next();
            if (controlledArray.contains(existing.getObjID()))
            {
                controlledArray.remove(existing.getObjID());
            }
        }

        if (controlledArray.isEmpty()) declared = true;
        if (!declared)
        {
            System.out.println("^^^^^ undeclared " + row.toString());
            row.setFlag(25, true);
        }
    }

    // attribute 1:row, 2:substance name
    protected void sortByAttribute(HashMap[] source, int attribute)
    {
        boolean flag;
        Integer key = new Integer(attribute);
        for (int i = 0; i < source.length - 1; i++)
        {
            flag = false;
            for (int j = 0; j < source.length - i - 1; j++)
            {
                flag = true;

                String valuePrevious = (String)source[j].get(key);
                String valueLater = (String)source[j + 1].get(key);
                if (compareValues(valueLater, valuePrevious) < 0)
                {
                    HashMap temp = source[j];
                    source[j] = source[j + 1];
                    source[j + 1] = temp;
                    temp = null;
                }
            }
            if (!flag)
            {
                break;
            }
        }
    }

    /**
     * Nulls count as empty strings and sort before any non-empty value; String.compareTo compares
     * by UTF-16 code unit, so case matters.
     */
    protected int compareValues(String value1, String value2)
    {

        value1 = (value1 == null) ? "" : value1;
        value2 = (value2 == null) ? "" : value2;
        return value1.compareTo(value2);
    }

    /**
     * Set on a substance child whose compliance cell id is outside 1 and 2, and on each ancestor
     * reached through the full expansion.
     */
    public boolean isNonCompliance = false;
    /**
     * Fixed at construction and handed to every child; selects composition rows and stops
     * expandSubstanceAll.
     */
    public boolean isRpt = false;
    /**
     * Passed to every row conversion and to every child.
     */
    public VOTableColumnInfo columnInfo = null;
    /**
     * True once expandSubstance visits a row or expandComposition finds one.
     */
    public boolean hasSubstance = false;
    /**
     * True once item table 9 for this node returns any row.
     */
    public boolean hasAML = false;
}
