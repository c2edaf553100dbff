/*
 * Builds hierarchical row nodes for design structures, creating further nodes of this same class.
 * After the base extraction, extractData copies the child version number of the row it just read
 * into the structure load parameter of the request.
 */
package com.jalvono.pc.cmserver.design;

import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.StructureLoadTableParam;
import com.jalvono.pc.cmserver.base.BaseHierachicalRow;
import com.jalvono.pc.cmserver.request.RequestLoadBOMTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;

public class StructureHierachicalRow extends BaseHierachicalRow
{
    public StructureHierachicalRow(IClientContext hContext, CMObjectID objectID, int nodeRow, int level, int key, RequestLoadTable request)
    {
        super(hContext, objectID, nodeRow, level, key, request);
    }

    protected BaseHierachicalRow getHierachicalRow(IClientContext ctx, CMObjectID objectID, int index, int level, int rowID, RequestLoadTable request)
    {
        return new StructureHierachicalRow(ctx, objectID, index, level, rowID, request);
    }
    
    public void extractData(IBaseServerTable table, int rowID)
    {
        super.extractData(table, rowID);
        IBaseRow r = table.getRow(rowID);
        // Assumes the table row is a DesignStructureRow and the request is a RequestLoadBOMTable
        // holding a StructureLoadTableParam; any other type throws ClassCastException.
        int cVer = ((DesignStructureRow)r).getChildVerNum();
        ((StructureLoadTableParam)((RequestLoadBOMTable)m_request).getParam()).setVersion(cVer) ;
    }
    
}
