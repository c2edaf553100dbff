package com.jalvono.admin.client.remote;

import com.jalvono.admin.client.value.AdminDashboardTableInfo;
import com.jalvono.admin.client.value.AdminException;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * 
	This session bean provides the management of the General Dashboard package.
 *
 */
public interface PEDashboardSession extends EJBObject
{

	/**
	 * Get all the dashboard tabs of system. Please note this will only be called for Administrator 
	 * @return List of IDNames represents the all dashboard tabs.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getAllTabs() throws AdminException, RemoteException;
	
	/**
	 * The child nodes of the given node, in contrast to the no-argument form that returns all tabs.
	 */
	List getAllTabs(int nodeId) throws AdminException, RemoteException;
	
	/**
	 * All tables under the tab, whether or not enabled, unlike getEnabledTables.
	 */
	List getAllTables(int tabID) throws AdminException, RemoteException;
	
	/**
	 * All attributes under the table, unlike getVisibleAttributes, which limits the result
	 * to enabled and visible ones.
	 */
	List getAllAttributes(int tableID) throws AdminException, RemoteException;
	
	/**
	 * Get all enabled dashboard tabs. Enabled tabs means these tabs have passed MetaInfo verification
	 * and related to current login user.   
	 * @return List of IDNames represents the all enabled dashboard tabs.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getEnabledTabs() throws AdminException, RemoteException;

	/**
	 * Get those tabs which user have permission to access.
	 * @return List of IDNames represents the tabs which can be removed from entire list.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getPrivilegedTabs() throws AdminException, RemoteException;

	/**
	 * Get all the enabled tables of certain tab. 
	 * @param tabID
	 * @return List of IDName presents the enabled tables.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getEnabledTables(int tabID) throws AdminException, RemoteException;
	
	/**
	 * Prepare for the adding attribute wizard. For any class item, if there are any attributes with table
	 * type, this method will be called first to get all the enabled and visible attributes. Once we have
	 * them, we will hide them from ending result. But we will show them again once they some already been
	 * added.
	 * @param tableID
	 * @return List contains Table type attributes.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getVisibleAttributes(int tableID) throws AdminException, RemoteException;

	/**
	 * Add a dashboard tab to system. 
	 * @param name new tab name wants to add.
	 * @param description new tab description.
	 * @param visible whether the new dashboard tab is visible
	 * @return IDName represents the new added dashboard tab.
	 * @throws AdminException
	 * @throws RemoteException 
	 */
	IDName addNewDashboardTab(String name, String description, IDName visible) throws AdminException, RemoteException;

    /**
     * Add a dashboard tab to system.
     * @param name new tab name to add.
     * @param apiName api name of the new dashboard tab
     * @param description new tab description
     * @param visible whether the new dashboard tab is visible
     * @return IDName represents the new added dashboard tab.
     * @throws AdminException
     * @throws RemoteException 
     */
    IDName addNewDashboardTab(String name, String apiName, String description, IDName visible) throws AdminException, RemoteException;
    
	/**
	 * Add a dashboard table to certain dashboard tab.
	 * @param name dashboard name to add.
	 * @param description table description.
	 * @param tabID ID of the dashboard tab the table is added to.
	 * @param tableType type of the dashboard table.
	 * @param px the reference Change/Project/Object of the table; its value is stored, not its ID.
	 * @param visible whether the table is visible.
	 * @param tableInfo additional information of this table.
	 * @return IDName represents the added table.
	 * @throws AdminException
     * @throws RemoteException
     */
    IDName addNewDashboardTable(String name, String description, int tabID, IDName tableType,IDName px, IDName visible, 
    				AdminDashboardTableInfo tableInfo) throws AdminException, RemoteException;

    /**
     * Add a dashboard table to certain dashboard tab.
     * @param name dashboard name to add.
     * @param apiName API name
     * @param description table description.
     * @param tabID ID of the dashboard tab the table is added to.
     * @param tableType type of the dashboard table.
     * @param px the reference Change/Project/Object of the table; its value is stored, not its ID.
     * @param visible whether the table is visible.
     * @param tableInfo additional information of this table.
     * @return IDName represents the added table.
     * @throws AdminException
     * @throws RemoteException
     */
    IDName addNewDashboardTable(String name, String apiName, String description, int tabID, IDName tableType, IDName px, IDName visible, 
                    AdminDashboardTableInfo tableInfo) throws AdminException, RemoteException;
	
	/**
	 * Add a dashboard attribute to certain dashboard table.
	 * @param name dashboard attribute to add.
	 * @param description dashboard attribute description.
	 * @param tableID dashboard table ID.
	 * @param uiType UI type of the attribute.
	 * @param visible whether the attribute is visible.
	 * @param columnWidth the column width for this attribute.
	 * @param columnName the column name for this attribute.
	 * @return IDName represents the added dashboard attribute.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	IDName addNewDashboardAttr(String name, String description, int tableID, IDName uiType, IDName visible, int columnWidth, String columnName) throws AdminException, RemoteException;

    /**
     * Add a dashboard attribute to certain dashboard table.
     * @param name dashboard attribute to add.
     * @param apiName Api name
     * @param description dashboard attribute description.
     * @param tableID dashboard table ID.
     * @param uiType UI type of the attribute.
     * @param visible whether the attribute is visible.
     * @param columnWidth the column width for this attribute.
     * @param columnName the column name for this attribute.
     * @return IDName represents the added dashboard attribute.
     * @throws AdminException
     * @throws RemoteException
     */
    IDName addNewDashboardAttr(String name, String apiName, String description, int tableID, IDName uiType, IDName visible, int columnWidth, String columnName) throws AdminException, RemoteException;
	
	/**
	 * Get all possible reference Changes/Projects/Objects for certain dashboard table.
	 * @param viewType the view type of the dashboard table.
	 * @return List of IDNames represents the possible reference Changes/Projects/Objects.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	List getPossbilePXforDashboard(int viewType) throws AdminException, RemoteException;
	
	/**
	 * Reorder the attribte fields under a table. Actually this reorder is for certain table belong to a particular Supper class.
	 * Therefore first we will get the parented Supper class.  
	 * @param tabID the ID of the dashboard node holding the attributes.
	 * @param attrIDs The attribute IDs in their new order.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	void reorderAttributes(int tabID, int[] attrIDs) throws AdminException, RemoteException;
	
	/**
	 * Reorder the supper class nodes/tabs..
	 * @param tabOrder new tab order.
	 * @throws AdminException
	 * @throws RemoteException
	 */
	void reorderTabs (int[] tabOrder) throws AdminException, RemoteException;
	

}
