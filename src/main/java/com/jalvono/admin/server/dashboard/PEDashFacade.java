/*
 * Static entry points for the dashboard part of the ADictionary node tree, where a root node has
 * tabs as children, tabs hold tables and tables hold attributes. Read methods look nodes up by ID
 * and cast them to the dashboard node types. The filtering methods then keep only the visible,
 * enabled or privileged ones. Creation and reordering go through ADDAO, and reordering then sends
 * one AdminEvent per reordered ID. Candidate extension lists come either from the px session's
 * extension discovery or from action nodes in the dictionary, and no state is kept between calls.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.AdminEvent;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.event.BaseSendEvent;
import com.jalvono.admin.server.rolepriv.PrivMask;
import com.jalvono.px.ICustomChart;
import com.jalvono.px.ICustomTable;
import com.jalvono.px.IPxSession;
import com.jalvono.px.PxEjbAccess;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PEDashFacade 
{
    ////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 1: Fields
    //
    private static final int DASHBOARD_ROOT = 2000000001;

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 2: API-Explorer
    //
    static public List getAllTabs() throws AdminException
    {
        ADNode rootNode = ADictionary.getInstance().getNodeByID(DASHBOARD_ROOT);
        return rootNode.getChildNodeList();
    }

    static public IDName getIDNameByID(int ID) throws AdminException 
    {
        ADNode node = ADictionary.getInstance().getNodeByID(ID);
        return node.toIDName();
    }

    /**
     * Same as getAllTabs(), but lists the children of any given node instead of the dashboard
     * root.
     */
    static public List getAllTabs(int nodeId) throws AdminException
    {
        ADNode rootNode = ADictionary.getInstance().getNodeByID(nodeId);
        return rootNode.getChildNodeList();
    }

    static public List getAllTables(int tabID) throws AdminException
    {
        // The cast assumes tabID names a PETabNode; any other node type throws ClassCastException.
        PETabNode tabNode = (PETabNode)ADictionary.getInstance().getNodeByID(tabID);
        return tabNode.getTables();
    }

    static public List getAllAttributes(int tableID) throws AdminException
    {
        PETableNode tableNode = (PETableNode)ADictionary.getInstance().getNodeByID(tableID);
        return tableNode.getAttributes();
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 3: Dashboard
    //
    static public List getEnabledTabs() throws AdminException
    {
        // Keeps the root's child order; unlike getPrivilegedTabs, no sorting is done here.
        List tabs = getAllTabs();
        List enabledTabs = new ArrayList();
        Iterator itr = tabs.iterator();
        while(itr.hasNext()) {
            PETabNode tabNode = (PETabNode)itr.next();
            if (tabNode.isVisible()) {
                enabledTabs.add(tabNode);
            }
        }
        return enabledTabs;
    }

    static public List getPrivilegedTabs(IClientContext cltCtx) throws AdminException
    {
        // The context's mask must be a PrivMask. A tab is kept only if it is visible and
        // canViewDashboardTab allows its ID.
        PrivMask privMaskObj = (PrivMask)cltCtx.getPrivMask();
        List tabs = getAllTabs();
        List enabledTabs = new ArrayList();
        Iterator itr = tabs.iterator();
        while(itr.hasNext()) {
            PETabNode tabNode = (PETabNode)itr.next();
            if (tabNode.isVisible()) {
                if (privMaskObj.canViewDashboardTab(tabNode.getID())) {
                    enabledTabs.add(tabNode);
                }
            }
        }
        // Orders by property 631, so tabs holding 5, 2 and 9 come out as 2, 5, 9.
        Collections.sort(enabledTabs,new DashboardTabOrderComparator());
        return enabledTabs;
    }

    static public List getEnabledTables(int tabID) throws AdminException
    {
        List tables = getAllTables(tabID);
        List enabledTables = new ArrayList();
        Iterator itr = tables.iterator();
        while(itr.hasNext()) {
            PETableNode tableNode = (PETableNode)itr.next();
            // Tables are filtered with isEnabled, while tabs and attributes use isVisible.
            if (tableNode.isEnabled()) {
                enabledTables.add(tableNode);
            }
        }
        return enabledTables;
    }

    static public List getVisibleAttributes(int tableID) throws AdminException
    {
        List atts = getAllAttributes(tableID);
        List visibleAtts = new ArrayList();
        Iterator itr = atts.iterator();
        while(itr.hasNext()) {
            PEAttributeNode attNode = (PEAttributeNode)itr.next();
            if (attNode.isVisible()) {
                visibleAtts.add(attNode);
            }
        }
        return visibleAtts;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 4: Dashboard
    //
    static public int addNewDashboardTab(String name, String apiName, String desc,  int visible) throws AdminException
    {
        // Returns the new node's ID from ADDAO; the session bean then reloads the node by that ID.
        return ADDAO.addNewDashboardTab(name, apiName, desc, visible);
    }

    static public int addNewDashboardTable(String name, String apiName, String desc,  int tabID,
        int tableType, String px, int visible, AdminDashboardTableInfo tbl)
        throws AdminException
    {
        return ADDAO.addNewDashboardTable(name, apiName, desc, tabID, tableType, px, visible, tbl);
    }

    static public int addNewDashboardAttr(String name, String apiName, String desc,  
        int tableID, int uiType, int visible, int columnWidth, String columnName)
        throws AdminException
    {
        return ADDAO.addNewDashboardAttr(name, apiName, desc, tableID, uiType, visible, columnWidth, columnName);
    }

    static public List getPossbilePXforDashboard(int viewType) throws AdminException
    {
	// Types 1 and 2 return the names of extensions implementing ICustomChart or ICustomTable, as
	// discovered by the px session.
	switch (viewType) 
        {
            case 1:
		return convertToIDNameList(discoverExtensionNames(ICustomChart.class));
            case 2:
		return convertToIDNameList(discoverExtensionNames(ICustomTable.class));

            default:
        }
        List clientList = new ArrayList();

        // Reached for every type other than 1 and 2. The loop walks the children of node 10025;
        // only type 3 matches any node, so any other type yields an empty list.
        Iterator itr = ADictionary.getInstance().getNodeByID(10025).getNodeIterator();
        while (itr.hasNext())
        {
            ADNode actionNode = (ADNode)itr.next();
            IntArray initiateFroms = actionNode.getAssignID(682);
            // Nodes whose assigned IDs under 682 lack 4 are skipped before property 14 is read.
            if (initiateFroms.contains(4) == false)
            {
                continue;
            }

            int pxType = actionNode.getPropIntValue(14);
            // For example, type 3 with property 14 equal to 1 adds the node, while type 5 adds
            // nothing.
            switch (viewType) 
            {
                case 1:
                case 2:
                    if (pxType == 2) 
                    {
                        clientList.add(actionNode.toIDName());
                    }
                    break;
                case 3:
                    if (pxType == 1) 
                    {
                        clientList.add(actionNode.toIDName());
                    }
                    break;
                default:
                    break;
            }
        }
        return clientList;
    }
    /**
     * Any failure to obtain the session is printed and turned into null.
     */
    private static IPxSession getPxSession()
    {
        try {
            return PxEjbAccess.getPxSession();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Asks the px session for the names of extensions of the given interface; a RemoteException is
     * printed and null is returned.
     */
    private static Set discoverExtensionNames(Class cls)
    {
        try {
            return getPxSession().discoverExtensionNames(cls);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }
    private static List convertToIDNameList(Set set)
    {
        // Each name gets IDName.DEFAULT_ID, so the entries are told apart only by name.
        ArrayList result = new ArrayList(set.size());
        Iterator i = set.iterator();
        while (i.hasNext()) {
            result.add(new IDName(IDName.DEFAULT_ID, (String) i.next()));
        }
        return result;
    }
    public static List getDashboardTableAttributes(int nodeID) throws AdminException
    {
        return null;
    }

    /**
    * TabOrder Comparator.
    *
    */
    static class DashboardTabOrderComparator implements Comparator
    {
        /**
         * Orders tabs by their integer property 631. If reading it throws for either tab, the
         * result stays 0 and the pair counts as equal; Collections.sort is stable, so such tabs
         * keep their existing order.
         */
        public int compare(Object obj1, Object obj2)
        {
            int result = 0;
            PETabNode tab1 = (PETabNode) obj1;
            PETabNode tab2 = (PETabNode) obj2;

            try {
                // For example, values 3 and 7 give a negative result, placing the first tab ahead
                // of the second.
                result = new Integer(tab1.getPropIntValue(631)).compareTo(new Integer(tab2.getPropIntValue(631)));
            } catch (Exception e) { }

            return result;
        }
    }
    /**
     * The DAO persists the new attribute order for the tab. The catch rethrows the AdminException
     * unchanged, and the finally block sends one AdminEvent of type 0 per attribute ID whether or
     * not anything threw.
     */
    static public void reorderAttributes(int tabID, int[] attrIDs) throws AdminException
    {
        ADNode node = null;

        try
        {
            // The lookup comes before the DAO call, so if it throws, the reorder is skipped but
            // the events are still sent.
            node = ADictionary.findNodeByID(tabID);
            ADDAO.reorderDashboardAttributes(tabID, attrIDs);
        }
        catch (com.jalvono.admin.client.value.AdminException ex)
        {
            throw ex;
        }
        finally
        {
            // Events carry the attribute IDs only; no event is sent for tabID itself.
            for (int ii = 0; ii < attrIDs.length; ii++)
            {       
                AdminID adminID = new AdminID(attrIDs[ii]);
                AdminEvent event = new AdminEvent(0, adminID);
                BaseSendEvent.sendEvent(event);        
            }
        }
     }
    /**
     * Same pattern as reorderAttributes: the DAO stores the tab order, and one type-0 AdminEvent
     * per tab ID follows even if the DAO call threw.
     */
    static public void reorderTabs(int[] tabIDs) throws AdminException
    {
        ADNode node = null;
        try
        {
            ADDAO.reorderDashboardTabs(tabIDs);
        }
        catch (com.jalvono.admin.client.value.AdminException ex)
        {
            throw ex;
        }
        finally
        {
            for (int ii = 0; ii < tabIDs.length; ii++)
            {       
                AdminID adminID = new AdminID(tabIDs[ii]);
                AdminEvent event = new AdminEvent(0, adminID);
                BaseSendEvent.sendEvent(event);        
            }
        }
     }

}
