package com.jalvono.admin.server.cache;

import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory cache of the admin dictionary: nodes by ID, child node lists and property lists
 * by parent ID, lists by ID and by API name, and cascade list items by ID. Filled by the start-up
 * load and kept up to date by the dictionary as nodes and lists change.
 */
public class AdminCacheMgr
{
    /**
     * Each map is guarded by its own monitor, except m_listsByName, which is only touched under
     * the m_lists lock so both list maps change together.
     */
    private static final Map m_nodes = new HashMap();
    private static final Map m_nodeLists = new HashMap();
    private static final Map m_propLists = new HashMap();
    private static final Map m_lists = new HashMap();
    private static final Map m_listsByName = new HashMap();
    private static final Map m_cascadeListItems = new HashMap();

    private AdminCacheMgr()
    {
    }

    //***********************************
    // nodes

    public static void cacheNode(ADNode node)
    {
        if (node == null)
            return;
        synchronized (m_nodes) {
            m_nodes.put(new Integer(node.getID()), node);
        }
    }

    public static ADNode getNode(int id)
    {
        synchronized (m_nodes) {
            return (ADNode) m_nodes.get(new Integer(id));
        }
    }

    /**
     * Removes the node from the node cache; the child list of its parent is not touched.
     */
    public static void removeNode(ADNode node)
    {
        if (node == null)
            return;
        synchronized (m_nodes) {
            m_nodes.remove(new Integer(node.getID()));
        }
    }

    //***********************************
    // child node lists

    public static void cacheNodeList(int parentID, ADNodeList nodeList)
    {
        synchronized (m_nodeLists) {
            m_nodeLists.put(new Integer(parentID), nodeList);
        }
    }

    /**
     * Returns the child nodes loaded for the parent, or the shared empty list when it has none.
     */
    public static ADNodeList getNodeList(int parentID)
    {
        ADNodeList nodeList;
        synchronized (m_nodeLists) {
            nodeList = (ADNodeList) m_nodeLists.get(new Integer(parentID));
        }
        // A parent with no cached list, or one cached as null, gets the shared empty list rather
        // than null.
        return (nodeList == null) ? ADNodeList.IMMUTABLE_EMPTY_LIST : nodeList;
    }

    //***********************************
    // property lists

    /**
     * The list is stored as given; callers change a copy and cache it again (copy on write).
     */
    public static void cachePropList(int parentID, List propList)
    {
        synchronized (m_propLists) {
            m_propLists.put(new Integer(parentID), propList);
        }
    }

    /**
     * @return the properties of the node; an empty list when the node has none (the start caches no
     *         list for a node without PROPERTYTABLE rows, such as a new status' rule node)
     */
    public static List getPropList(int parentID)
    {
        synchronized (m_propLists) {
            List propList = (List) m_propLists.get(new Integer(parentID));
            // A fresh list on a miss, so changes to it are not cached; a hit returns the cached
            // list itself, which callers copy before changing.
            return propList == null ? new ArrayList() : propList;
        }
    }

    /**
     * Replaces the property with the same property ID in the node's list, or adds it; the cached
     * list is swapped for a changed copy, so readers never see it half changed.
     */
    public static void replaceProperty(int parentID, ADProperty property)
    {
        synchronized (m_propLists) {
            List oldList = (List) m_propLists.get(new Integer(parentID));
            // Work on a copy; the old list may still be held by callers of getPropList.
            List newList = (oldList == null) ? new ArrayList() : new ArrayList(oldList);
            boolean replaced = false;
            for (int i = 0; i < newList.size(); i++) {
                ADProperty prop = (ADProperty) newList.get(i);
                // Only the first property with the same ID is replaced.
                if (prop.getPropID() == property.getPropID()) {
                    newList.set(i, property);
                    replaced = true;
                    break;
                }
            }
            if (!replaced)
                newList.add(property);
            m_propLists.put(new Integer(parentID), newList);
        }
    }

    //***********************************
    // lists

    /**
     * Caches the list under its ID and its API name; a list cached again under the same ID
     * replaces the old one.
     */
    public static void cacheList(ADList list)
    {
        if (list == null)
            return;
        synchronized (m_lists) {
            ADList old = (ADList) m_lists.put(new Integer(list.getID()), list);
            // Drop the old list's name first, so a renamed list is no longer found under its
            // former name; when the name is unchanged the put below restores it.
            if (old != null && old.getAPIName() != null)
                m_listsByName.remove(old.getAPIName());
            // A list with a null or empty API name is reachable only by ID.
            if (list.getAPIName() != null && list.getAPIName().length() > 0)
                m_listsByName.put(list.getAPIName(), list);
        }
    }

    public static ADList getList(int listID)
    {
        synchronized (m_lists) {
            return (ADList) m_lists.get(new Integer(listID));
        }
    }

    public static ADList getList(String apiName)
    {
        if (apiName == null)
            return null;
        synchronized (m_lists) {
            return (ADList) m_listsByName.get(apiName);
        }
    }

    public static void removeListEntry(int listID)
    {
        synchronized (m_lists) {
            ADList old = (ADList) m_lists.remove(new Integer(listID));
            // Remove the name entry only if it still points at this list, so a list that took the
            // name over stays findable.
            if (old != null && old.getAPIName() != null && m_listsByName.get(old.getAPIName()) == old)
                m_listsByName.remove(old.getAPIName());
        }
    }

    /**
     * @return a copy of all cached lists
     */
    public static Collection getListCollection()
    {
        synchronized (m_lists) {
            // Copied under the lock so callers can iterate without holding it while other threads
            // change the cache.
            return new ArrayList(m_lists.values());
        }
    }

    //***********************************
    // cascade list items

    public static void cacheCascadeListItem(int id, ADListItem item)
    {
        synchronized (m_cascadeListItems) {
            m_cascadeListItems.put(new Integer(id), item);
        }
    }

    public static ADListItem getCascadeListItem(int id)
    {
        synchronized (m_cascadeListItems) {
            return (ADListItem) m_cascadeListItems.get(new Integer(id));
        }
    }

    public static void removeCascadeListItem(int id)
    {
        synchronized (m_cascadeListItems) {
            m_cascadeListItems.remove(new Integer(id));
        }
    }
}
