/*
 * Routes table-level requests for one admin object class to per-table Table services, found by
 * table id. Subclasses supply the class descriptor and fill m_tableServices in initTableServices;
 * getTableService triggers that fill on first use, and every table method here goes through it,
 * passing the object's own id as the parent id. Dictionary lookups turn a node name or node id
 * into a CMObjectID. The remaining getters return 0, null or false as defaults that subclasses can
 * override.
 */
package com.jalvono.pc.cmserver.admin;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.pc.cmserver.base.BaseService;
import com.jalvono.pc.cmserver.base.BaseServiceTable;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.pc.common.CMWarning;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.util.Map;

public abstract class AdminObjectsService extends BaseService
{
    /**
     * Per-table services, filled once by initTableServices and then reused by every later lookup,
     * whatever parent id those lookups pass.
     */
    protected Table[] m_tableServices = null;

    abstract public ClassDesc getClassDescriptor();

    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objectId, RequestLoadTable request) throws CMAppException
    {
        // The object's id serves as the parent id, which only has effect if this call is the one
        // that initializes the table services.
        return getTableService(objectId.getKey().getObjID(), request.getTableID()).marshalTable(hContext, objectId, request);
    }

    // The row ids are currently ignored; the whole table is marshalled.
    public IBaseClientTable marshalTable(IClientContext hContext, CMObjectID objectId, RequestLoadTable request, int[] rowIds) throws CMAppException
    {
        return getTableService(objectId.getKey().getObjID(), request.getTableID()).marshalTable(hContext, objectId, request);
    }

    public boolean canIDoThis(IClientContext hContext, CMObjectID id, CMObjectID changeID, int action) throws CMAppException
    {
        // Denies every action unless a subclass overrides it.
        return false;
    }

    public boolean isTableWritable(IClientContext hContext, CMObjectID objectId, int tableId, CMObjectID changeID, CMObjectID siteID) throws CMAppException
    {
        // Table's default answer is whether the caller holds privilege 1.
        return getTableService(objectId.getKey().getObjID(), tableId).isTableWritable(hContext, objectId);
    }

    public int getNameAttID()
    {
        return 0;
    }

    public int getStatusLCPAttID()
    {
        return 0;
    }

    public int getRevAttID()
    {
        return 0;
    }

    public int getObjType()
    {
        // The object type is the id of the class descriptor.
        return getClassDescriptor().getId();
    }

    public int getClassTypeAttID()
    {
        return 0;
    }

    public int getDescriptionAttID()
    {
        return 0;
    }

    public int getHistoryTableID()
    {
        return 0;
    }

    public int getFileTableID()
    {
        return 0;
    }

    public BaseServiceTable getFileTable()
    {
        return null;
    }

    public BaseServiceTable getPageTwoTable()
    {
        return null;
    }

    public BaseServiceTable getPageThreeTable()
    {
        return null;
    }

    public String getBaseTableDBName()
    {
        return null;
    }

    public int getTableCtr()
    {
        // Counts the class's table descriptors, which builds them on the first call.
        return getClassDescriptor().getTableDescriptors().length;
    }

    protected abstract void initTableServices(int parentId);

    public BaseServiceTable getTable(int tableId)
    {
        try
        {
            // Uses parent id 0; any failure, including an unknown table id, is printed and turned
            // into a null return instead of an exception.
            return getTableService(0, tableId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    public Table getTableService(int parentId, int tableId) throws CMAppException
    {
        // parentId is used only here, so it has effect just on the first call that initializes the
        // services.
        if (m_tableServices == null)
            initTableServices(parentId);

        // Linear scan; if two services share a table id, the first one in the array wins.
        for (int i = 0; i < m_tableServices.length; i++)
        {
            Table tableService = m_tableServices[i];
            if (tableService.getTableID() == tableId)
            {
                return tableService;
            }
        }

        // No service has the requested table id.
        throw new CMAppException(312, PCMessagesI18N.APDM_INTERNAL_ERROR);

    }

    public static CMObjectID getObject(String number)
    {
        // Looks the node up by name in the shared dictionary and builds a key from the node's
        // object type and id; being static, it needs no service instance.
        ADNode node = (ADNode) ADictionary.getInstance().getNodeByName(number);
        return new CMObjectID(new CMObjectKey(node.getObjType(), node.getID()));
    }

    public CMObjectID getObject(int id) throws AdminException
    {
        // Same key construction as the by-name lookup, but the node is resolved by its id.
        ADNode node = ADictionary.getInstance().getNodeByID(id);
        return new CMObjectID(new CMObjectKey(node.getObjType(), node.getID()));
    }

    public Map getAvailableValues(IClientContext hContext, CMObjectID objectId, int tableId, int rowId, int[] attrIds) throws CMAppException
    {
        return getTableService(objectId.getKey().getObjID(), tableId).getAvailableValues(hContext, objectId, rowId, attrIds);
    }

    public IBaseRow updateRow(IClientContext hContext, CMObjectID objectId, int tableId, CMWarning warning, int rowID, int[] attrIDs, VOCell[] values) throws CMAppException
    {
        return getTableService(objectId.getKey().getObjID(), tableId).updateRow(hContext, objectId, warning, rowID, attrIDs, values);
    }

    public void resetDefaultValues(IClientContext hContext, CMObjectID objID) throws CMAppException
    {
    }
}
