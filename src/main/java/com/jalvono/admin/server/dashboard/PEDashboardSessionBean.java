/*
 * Session-bean entry points for the dashboard admin API, each delegating to PEDashFacade. Every
 * call path starts with getClientContext(-12345), and only getPrivilegedTabs uses the returned
 * context. List reads pass the facade's nodes through NodeBuilder.buildNodes before returning
 * them. The create methods keep a fixed order: insert through the facade, invalidate the new ID in
 * ADictionary, load the node, call setDerivedNodeAtt, write history with code 1, send an
 * AdminEvent, and return an IDName built from the loaded node.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.NodeBuilder;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.history.NodeHistoryHelper;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ejb.BaseSessionBean;

import java.util.List;

public class PEDashboardSessionBean extends BaseSessionBean 
{
    public java.util.List getAllTabs() throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List tabs = PEDashFacade.getAllTabs();
        return NodeBuilder.buildNodes(tabs);
    }

    public java.util.List getAllTabs(int nodeId) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List tabs = PEDashFacade.getAllTabs(nodeId);
        return NodeBuilder.buildNodes(tabs);
    }

    public java.util.List getAllTables(int tabID) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List tables = PEDashFacade.getAllTables(tabID);
        return NodeBuilder.buildNodes(tables);
    }

    public java.util.List getAllAttributes(int tableID) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List atts = PEDashFacade.getAllAttributes(tableID);
        return NodeBuilder.buildNodes(atts);
    }

    public java.util.List getPrivilegedTabs() throws com.jalvono.admin.client.value.AdminException 
    {
        // The context is kept here because the privilege filter reads its PrivMask.
        IClientContext cltCtx = this.getClientContext(-12345);
        java.util.List tabs = PEDashFacade.getPrivilegedTabs(cltCtx);
        return NodeBuilder.buildNodes(tabs);
    }

    public java.util.List getEnabledTabs() throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List tabs = PEDashFacade.getEnabledTabs();
        return NodeBuilder.buildNodes(tabs);
    }

    public java.util.List getEnabledTables(int tabID) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List tables = PEDashFacade.getEnabledTables(tabID);
        return NodeBuilder.buildNodes(tables);
    }

    public java.util.List getVisibleAttributes(int tableID) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        java.util.List atts = PEDashFacade.getVisibleAttributes(tableID);
        return NodeBuilder.buildNodes(atts);
    }
    
    /**
     * Uses the display name as the API name as well.
     */
    public IDName addNewDashboardTab(String name, String desc, IDName visible) throws AdminException
    {
        return addNewDashboardTab(name, name, desc, visible);
    }

    public IDName addNewDashboardTab(String name, String apiName, String desc, IDName visible) throws AdminException
    {
        getClientContext(-12345);
        ADNode node = null;
        try 
        {
            // visible is passed as its ID, and the facade returns the ID of the inserted tab.
            int nodeID = PEDashFacade.addNewDashboardTab(name, apiName, desc, visible.getID());
            // invalidateNode runs before getNodeByID, so the lookup happens after the dictionary
            // entry for the new ID has been reset.
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        } 
        finally 
        {
            // node stays null if the insert or the lookup threw, so no event is sent then. Once
            // the node is loaded, the event is sent even if setDerivedNodeAtt or history
            // generation throws.
            if (node != null)
            {
                AdminEvent event = new AdminEvent(0, node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
        // ID, name and object type are read back from the loaded node rather than taken from the
        // arguments.
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }

    public IDName addNewDashboardTable(String name, String desc,
        int tabID, IDName tableType, IDName px, IDName visible, AdminDashboardTableInfo tbl) throws AdminException
    {
        // name doubles as apiName, as in the short addNewDashboardTab.
        return addNewDashboardTable(name, name, desc, tabID, tableType, px, visible, tbl);
    }

    public IDName addNewDashboardTable(String name, String apiName, String desc,  int tabID,
        IDName tableType, IDName px, IDName visible, AdminDashboardTableInfo tbl) throws AdminException
    {
        getClientContext(-12345);
        ADNode node = null;
        try 
        {
            // px is passed by its string value, while tableType and visible are passed by their
            // IDs.
            String pxValue = px.getValue();
            int nodeID = PEDashFacade.addNewDashboardTable(name, apiName, desc, tabID,tableType.getID(), pxValue, visible.getID(),tbl);
            
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        } 
        finally 
        {
            if (node != null)
            {
                AdminEvent event = new AdminEvent(0,node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
         }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }

    public IDName addNewDashboardAttr(String name, 
                                      String desc, 
                                      int tableID, 
                                      IDName uiType, 
                                      IDName visible,
                                      int columnWidth,
                                      String columnName) throws AdminException
    {
        // name doubles as apiName.
        return addNewDashboardAttr(name, name, desc, tableID, uiType, visible, columnWidth, columnName);
    }

    public IDName addNewDashboardAttr(String name, 
                                      String apiName,
                                      String desc, 
                                      int tableID, 
                                      IDName uiType, 
                                      IDName visible,
                                      int columnWidth,
                                      String columnName) throws AdminException
    {
        getClientContext(-12345);
        ADNode node = null;
        try {
            int nodeID = PEDashFacade.addNewDashboardAttr(name, apiName, desc, tableID,  uiType.getID(), visible.getID(),
                                                          columnWidth, columnName);

            // Same invalidate, load, derive, history and event order as addNewDashboardTab.
            ADictionary.invalidateNode(new AdminID(nodeID));
            node = ADictionary.getInstance().getNodeByID(nodeID);
            node.setDerivedNodeAtt();
            NodeHistoryHelper.generateHistory(node, 1);
        } finally {
            if (node != null)
            {
                AdminEvent event = new AdminEvent(0,node.getAdminID());
                BaseSendEvent.sendEvent(event);
            }
        }
        return new IDName(node.getID(), node.getName(), node.getObjType());
    }
    public java.util.List getPossbilePXforDashboard(int viewType) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        // Returns the facade's IDName list as is, without NodeBuilder conversion.
        return PEDashFacade.getPossbilePXforDashboard(viewType);
    }
    public void reorderAttributes(int tabID, int[] attrIDs) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        // Delegates directly; the facade sends the per-ID events, even when the reorder fails.
        PEDashFacade.reorderAttributes(tabID, attrIDs);
    }

    public void reorderTabs(int[] tabIDs) throws com.jalvono.admin.client.value.AdminException 
    {
        this.getClientContext(-12345);
        PEDashFacade.reorderTabs(tabIDs);
    }
}
