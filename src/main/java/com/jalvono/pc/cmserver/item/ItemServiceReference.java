/*
 * Serves the part reference table through its DAO and can return it as a tree. getHierarchicalView
 * expands an object's references down to a given depth. It then flattens the nodes into one client
 * table that carries a level and a parent key on every row.
 */
package com.jalvono.pc.cmserver.item;

import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.value.VORow;
import com.jalvono.common.client.value.VOTable;
import com.jalvono.common.util.IHierarchical;
import com.jalvono.pc.cmserver.base.BaseHierachicalRow;
import com.jalvono.pc.cmserver.base.BaseServiceReference;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;

public class ItemServiceReference extends BaseServiceReference implements IHierarchical
{

    /**
     * Constructor
     */
    public ItemServiceReference()
    {
        super();
        setTableDAO(ItemReferenceDAO.getInstance());
    }

    /**
     * Return the table id
     */
    @Override
    public int getTableID()
    {
        return 33;
    }

    /**
     * Returns a boolean indicating whether this is a DAO based service table
     */
    @Override
    public boolean useDAO()
    {
        return (true);
    }

    public IBaseClientTable getHierarchicalView(IClientContext hContext, CMObjectID objID, RequestLoadTable reqLoadReference, int layer)
            throws CMAppException
    {
        BaseHierachicalRow node = new BaseHierachicalRow(hContext, objID, 0, 0, 0, reqLoadReference);
        // Only the column layout of the flat table is used, through copyCat; the rows are then
        // taken from the expanded nodes.
        VOTable table = (VOTable)marshalTable(hContext, objID, reqLoadReference);

        VOTable cpTable = (VOTable)table.copyCat();
        node.expandAll(layer);
        ArrayList resultList = node.getNodes();
        VORow cpRow = null;
        int len = resultList.size(), cnt;
        BaseHierachicalRow bNode = null;
        for (cnt = 0; cnt < len; cnt++)
        {
            bNode = (BaseHierachicalRow)resultList.get(cnt);
            cpRow = bNode.getRow();
            // Level and parent key let the client rebuild the tree from the flat list, which keeps
            // the order getNodes returns.
            cpRow.setLevel(bNode.getLevel());
            cpRow.setParentRowID(bNode.getParentKey());
            cpTable.appendRow(cpRow, true);
        }

        cpTable.setRowMissing(0);
        // cnt equals the node count after the loop, so the total covers every expanded node.
        cpTable.setTotalCacheRows(cnt);

        return cpTable;
    }
}
