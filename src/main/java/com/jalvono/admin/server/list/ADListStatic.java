/*
 * Holds a list's items in memory as an ordered array and keeps them linked to a parent list's
 * items when the list cascades from one. Items are loaded through addInternal while ADInitLoad's
 * state is 0, and later additions go through add, which requires state 1. add builds a cloned
 * array and assigns it to m_array only at the end, so code holding the previous array never sees a
 * half-finished change. The static updateList stores name, description, enabled and display-type
 * changes through ADDAO, records modify history for each, then writes the items.
 * removeItemFromCache and resolveItems keep parent-item links and ADictionary's cascade cache in
 * step with the array.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADInitLoad;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.dao.IDGenerator;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ADListStatic extends ADList
{

	/**
	 * Starts with an empty item array; items arrive later through addInternal or add.
	 */
	public ADListStatic(int listID, String name,String apiName, String description, int version, int parentListID, int status, int displayType, boolean readOnly)
	{
		m_listID = listID;
		m_name = name;
		m_apiName = apiName;
		m_description = description;
		m_version = version;
		m_parentListID = parentListID;
        m_status = status;
        m_array = new ArrayList();
        m_displayType  = displayType;
        m_readOnly = readOnly;
	}

    /**
     * Appends to the live array with no copy, no lock and no parent linking or cascade caching;
     * resolveItems can do that linking for the whole array afterwards.
     */
    public void addInternal(ADListItem li)
    {
        if(ADInitLoad.getState() != 0)
        {
            AdminException ex = new AdminException(20199, PCMessagesI18N.ADMIN_DURING_STARTUP);
            // The AdminException is only used to build the message, so callers see an unchecked
            // RuntimeException.
            throw new RuntimeException(ex.getMessage());                
        }        
        m_array.add(li);
    }
    /**
     * Only allowed once startup state is 1. The item is linked under its parent item only when
     * both its parent item ID and this list's parent list ID are positive, and a missing parent
     * item is skipped silently. Every item of a list with a parent list gets a cascade cache
     * entry, even one with no parent item.
     */
    public synchronized void add(ADListItem li) throws AdminException
    {
        if(ADInitLoad.getState() != 1)
        {
            AdminException ex = new AdminException(20200, PCMessagesI18N.ADMIN_AFTER_STARTUP);
            throw new RuntimeException(ex.getMessage());                
        }        
        //work on a copy and swap it in when done
        ArrayList array = (ArrayList)m_array.clone();
        array.add(li);
        int parentItemID = li.getParentItemID();
        if (parentItemID > 0 && m_parentListID > 0) 
        {        
            ADList parentList = ListFactory.getList(m_parentListID);
            ADListItem parentItem = parentList.getListItemByID(parentItemID);
            if (parentItem != null) 
            {
                parentItem.addChildItem(li);
            }
        }
        if(m_parentListID > 0)
        ADictionary.cacheCascadeListItem(li);
        // Publishing the copy last means that if an earlier step throws, m_array is left as it
        // was.
        m_array = array;
    }

    /**
     * Same rules as the single-item add, but the whole batch is published with one swap, so either
     * all of the items appear in m_array or none do.
     */
    public synchronized void add(ADListItem[] li) throws AdminException
    {
        if(ADInitLoad.getState() != 1)
        {
            AdminException ex = new AdminException(20200, PCMessagesI18N.ADMIN_AFTER_STARTUP);
            throw new RuntimeException(ex.getMessage());                
        }
        //work on a copy and swap it in when done
        ArrayList array = (ArrayList)m_array.clone();        
        int len = li.length;
        for (int ii = 0; ii < len; ii++)
        {
            array.add(li[ii]);
            
            int parentItemID = li[ii].getParentItemID();
            if (parentItemID > 0 && m_parentListID > 0) 
            {        
                ADList parentList = ListFactory.getList(m_parentListID);
                ADListItem parentItem = parentList.getListItemByID(parentItemID);
                if (parentItem != null) 
                {
                    parentItem.addChildItem(li[ii]);
                }
            }
            if(m_parentListID > 0)
            ADictionary.cacheCascadeListItem(li[ii]);            
        }
        m_array = array;
    }
    /**
     * The caller's list becomes the live array itself, with no copy, so later changes to it show
     * up here.
     */
    public synchronized void setListItems(ArrayList items)
    {
        m_array = items;
    }

    /**
     * A non-zero type requires ADDAO to have returned an ADListStatic, because the result is cast
     * before its items are written.
     */
    public static ADList updateList(AdminList al) throws AdminException
    {
        ADList list = updateListGeneralInformation(al);
        if (al.getType() != 0) {
            ADListStatic staticList = (ADListStatic)list;
            staticList.updateListItems(al);
        }
        return list;
    }
    
    /**
     * Rejects a null or blank name with code 244 and a name containing ';' with code 20123, before
     * anything is read or stored.
     */
    public static synchronized ADList updateListGeneralInformation(AdminList al) throws AdminException
    {
        String name = al.getName();
        if(name == null || name.trim().length() == 0) {
             throw new AdminException(244, PCMessagesI18N.ADMIN_NAME_BLANK);
        }
        if (name.indexOf(';') != -1)
        {
            throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
        }   

        ADList oldList = ListFactory.getList(al.getAdminID());
        
        // Old values are captured from the cached list before ADDAO.updateList, so the history
        // entries compare them with the values of the list it returns.
        String oldName = oldList.getName();
        String oldDescription = oldList.getDescription();
        boolean oldEnabled = oldList.isEnabled();
        int oldDisplayType = oldList.getDisplayType();
        ADList list = ADDAO.updateList(al);
        
        if (al.getType() != 0) {
            list = (ADListStatic)list;
        }
        
        String newName = list.getName();
        String newDescription = list.getDescription();
        boolean newEnabled = list.isEnabled();
        int newDisplayType = list.getDisplayType();

        list.updateModifyHistory(30, -1, oldName, newName);
        list.updateModifyHistory(38, -1, oldDescription, newDescription);
        // The enabled flag is recorded in history as "1" or "0".
        list.updateModifyHistory(40, 451,
                            oldEnabled ? "1" : "0", newEnabled ? "1" : "0");
        ADictionary.getList(2000006294);
        
        // Display types are recorded as decimal strings.
        list.updateModifyHistory(762, 2000006294 
        , String.valueOf(oldDisplayType), String.valueOf(newDisplayType));
        return list;
    }
    
    /**
     * Sorts the caller's item list in place, so AdminListItem must be Comparable and the caller
     * sees the new order.
     */
    public void updateListItems(AdminList al) throws AdminException
    {
        List serverItems = new ArrayList();
        List listItems = al.getItems();
        Collections.sort(listItems);
        Iterator itr = listItems.iterator();
        String previousItemName = "";
        while (itr.hasNext())
        {
            AdminListItem listItem = (AdminListItem) itr.next();
            // Only adjacent names are compared, which finds every duplicate because sorting puts
            // equal names next to each other; e.g. B, A, B sorts to A, B, B and the third item
            // throws 112.
            if (previousItemName.equals(listItem.getName()))
            {
                throw new AdminException(112,
                        PCMessagesI18N.APDM_DUPLICATENAME);
            }
            else
            {
                previousItemName = listItem.getName();
            }
            // Client IDs are kept as they are; nothing new is generated here.
            serverItems.add(
                    new ADListItem(listItem.isObsolete(), false, listItem.getID(),
                            listItem.getName(), listItem.getAPIName(), listItem.getDescription(), 0));
        }
     
        // Only the stored items change here; m_array is not touched.
        ADDAO.updateListItems(getListID(), serverItems);
    
    }

    /**
     * Matches incoming items to current ones by value. Unknown values become new items with fresh
     * IDs, known obsolete ones are reactivated, known active ones stay, and current items not
     * named in the input are marked obsolete. E.g. current A, B (obsolete), C with input A, B, D
     * yields D (new), B (reactivated), A, then C (now obsolete).
     */
    public void replaceListItems(List listItems) throws AdminException
    {
        try            
        {
            ArrayList existing = (ArrayList) getListItems();
            // This is a shallow copy, so setIsObsolete changes the same item objects the live
            // array holds.
            List existingItems = (List) existing.clone();
            List newItems = new ArrayList();
            List unchangedItems = new ArrayList();
            List reactivatedItems = new ArrayList();
            Iterator itr = listItems.iterator();
            do
            {
                if (!itr.hasNext())
                    break;
                AdminListItem listItem = (AdminListItem) itr.next();
                if (!containsItemName(listItem.getName()))
                {
                    newItems.add(new ADListItem(listItem.isObsolete(), false, IDGenerator.getID(3), listItem.getName(), listItem.getAPIName(), listItem.getDescription(), 0));
                    continue;
                }
                ADListItem existingItem = getListItemByValue(listItem.getName());
                if (existingItem.isObsolete())
                {
                    existingItems.remove(existingItem);
                    existingItem.setIsObsolete(false);
                    reactivatedItems.add(existingItem);
                    continue;
                }
                existingItems.remove(existingItem);
                unchangedItems.add(existingItem);
            } while (true);
            Iterator itr1 = existingItems.iterator();
            do
            {
                if (!itr1.hasNext())
                    break;
                ADListItem obsoletedItem = (ADListItem) itr1.next();
                obsoletedItem.setIsObsolete(true);
            } while (true);
            ArrayList items = new ArrayList();
            items.addAll(newItems);
            items.addAll(reactivatedItems);
            items.addAll(unchangedItems);
            // Whatever remains in existingItems was not named in the input and was just marked
            // obsolete, so it goes last.
            items.addAll(existingItems);
            // Memory is updated before the store, so if ADDAO throws CMAppException the in-memory
            // list already holds the new items.
            setListItems(items);
            ADDAO.updateListItems(getListID(), items);
        }
        catch (CMAppException e)
        {
            e.printStackTrace();
            throw new AdminException(e);
        }        
    }
    
    /**
     * Scans a clone of the array, returns the first item with the ID, or null when none matches.
     */
    private ADListItem getListItem(int entryID)
    {
        ADListItem listItem = null;
        ArrayList listItems = (ArrayList) m_array.clone();
        int size = listItems == null ? 0 : listItems.size();
        for (int i = 0; i < size; i++) {
            listItem = (ADListItem)listItems.get(i);
            if(listItem.getID() == entryID) {
                return listItem;
            }
        }
        return null;        
    }
 
    /**
     * Matches on getValue, first hit wins, null when none.
     */
    private ADListItem getListItem(String value)
    {
        ADListItem listItem = null;
        ArrayList listItems = (ArrayList) m_array.clone();
        int size = listItems == null ? 0 : listItems.size();
        for (int i = 0; i < size; i++) {
            listItem = (ADListItem)listItems.get(i);
            if(listItem.getValue().equals (value)) {
                return listItem;
            }
        }
        return null;        
    }

    /**
     * Null or empty input returns null; calling equals on the argument means items whose API name
     * is null are simply skipped.
     */
    public IListItem getListItemByAPIName(String value)
    {
        if (value == null || value.length() == 0) {
            return null;
        }
        IListItem listItem = null;
        ArrayList listItems = (ArrayList) m_array.clone();
        int size = listItems == null ? 0 : listItems.size();
        for (int i = 0; i < size; i++) {
            listItem = (ADListItem)listItems.get(i);
            if(value.equals (listItem.getAPIName())) {
                return listItem;
            }
        }
        return null;    
    
    }
    
    /**
     * -1 means no item has this value.
     */
    public int getListItemIDByValue(String value)
    {
        ADListItem li = getListItem(value);
        if(li != null)
        {
            return li.getID();
        }
        return -1;
    }

    /**
     * -1 means no item has this API name.
     */
    public int getListItemIDByAPIName(String apiName)
    {
        IListItem li = getListItemByAPIName(apiName);
        if(li != null)
        {
            return li.getID();
        }
        return -1;
    }

    /**
     * When the list's own ID is also a dictionary node that is an ADWorkFlow, entryID is read as a
     * node ID and the node's name is returned. Any exception on that path drops through to the
     * normal item lookup.
     */
    public String getListItemValueByID(int entryID)
        throws AdminException
    {
        try                    
        {
            if (ADictionary.getInstance().hasNodeID(getListID())) 
            {
                ADNode node = ADictionary.getInstance().getNodeByID(getListID());
                if (node instanceof ADWorkFlow) {
                    node = ADictionary.getInstance().getNodeByID(entryID);
                    if (node == null) {
                        return null;
                    }
                    return node.getName();
                }
            }
        }
        catch (Exception e)
        { //ignored; fall back to the list's own items
        }
        if(m_listID == 4929) {
            entryID = -entryID; //this list keys its items by negated ID
        }
        ADListItem listItem = getListItem(entryID);
        if(listItem == null) {            
            return null;
        }
        return listItem.getValue();
    }
    public ADListItem getListItemByID(int entryID)
        throws AdminException
    {
        return getListItem(entryID);
    }

    /**
     * Unlike getListItem this iterates the live array directly, not a clone.
     */
    private ADListItem getListItemByValue(String value)
    {
        if(m_array == null || m_array.size() == 0)
            return null;
        Iterator itr = m_array.iterator();
        do
        {
            if(!itr.hasNext())
                break;
            ADListItem listItem = (ADListItem)itr.next();
            if(listItem.getValue().equals(value))
                return listItem;
        } while(true);
        return null;
    }

    /**
     * Matches on getValue, the same key getListItemByValue uses, so replaceListItems treats
     * incoming names as item values.
     */
    private boolean containsItemName(String itemName)
    {
        if(m_array == null || m_array.size() == 0)
            return false;
        Iterator itr = m_array.iterator();
        do
        {
            if(!itr.hasNext())
                break;
            ADListItem listItem = (ADListItem)itr.next();
            if(listItem.getValue().equals(itemName))
                return true;
        } while(true);
        return false;
    }
    /**
     * Removes from the live array in place rather than by swapping a copy. The item must exist;
     * otherwise getParentItemID is called on null. It is then unlinked from its parent item and
     * its cascade cache entry is dropped.
     */
    protected synchronized void removeItemFromCache(int itemID)
        throws AdminException
    {
        ADListItem item = getListItemByID(itemID);
        m_array.remove(item);
        int parentItemID = item.getParentItemID();
        if (parentItemID > 0 && m_parentListID > 0) 
        {        
            ADList parentList = ListFactory.getList(m_parentListID);
            ADListItem parentItem = parentList.getListItemByID(parentItemID);
            if (parentItem != null) 
            {
                parentItem.removeChildItem(item);
            }
        }
        if(m_parentListID > 0)
        ADictionary.removeCascadeListItem(item.getID());
    }
    
    /**
     * A list counts as internal when its name is null or blank.
     */
    public boolean isInternal()
    {
        String name = getName();
        if(name != null && name.trim().length() != 0)
            return false;
        else
            return true;
    }
    /**
     * Returns the live array, not a copy.
     */
    protected synchronized List getListItemContainer()
        throws AdminException
    {
        return m_array;
    }

    
    /**
     * Only lists with a parent list are affected. Items of the parent's previous child list whose
     * IDs are not in this list are unlinked and uncached first; this must happen before
     * setChildList, after which getChildList would return this list. Every current item is then
     * linked to its parent item and cached.
     */
    public void resolveItems() throws AdminException
    {    
        if (m_parentListID > 0) 
        {   
            ADList parentList = ListFactory.getList(m_parentListID);            
            ADList currentChildList = parentList.getChildList();
            //first drop items of the current child list that are no longer in this list
            if (currentChildList != null) 
            {
                Iterator itr = currentChildList.getListItems().iterator();
                while (itr.hasNext()) 
                {
                    ADListItem item = (ADListItem) itr.next();
                    ADListItem existingItem = getListItemByID(item.getID());
                    if (existingItem == null) 
                    { //was removed so clear the cache as well
                        if (item.getParentItemID() > 0) 
                        {
                            ADListItem parentItem = parentList.getListItemByID(item.getParentItemID());
                            if (parentItem != null) 
                            {
                                parentItem.removeChildItem(item);
                            }
                        }
                        ADictionary.removeCascadeListItem(item.getID());
                    }
                }
            }
            //now make this list the parent list's child list
            parentList.setChildList(this);
            //link and cache all current items             
            Iterator itr = m_array.iterator();
            while (itr.hasNext()) 
            {
                ADListItem item = (ADListItem) itr.next();
                if (item.getParentItemID() > 0) 
                {
                    ADListItem parentItem = parentList.getListItemByID(item.getParentItemID());
                    if (parentItem != null) 
                    {
                        parentItem.addChildItem(item);
                    }
                }               
                ADictionary.cacheCascadeListItem(item);
            }
        }
    }    
    /**
     * Replaced as a whole by add, the batch add and setListItems, but changed in place by
     * addInternal and removeItemFromCache.
     */
    private ArrayList m_array;
}
