/*
 * Treats a list as a cascade whose levels are the chain of child lists below it, with level 0
 * being the first child. Most lookups build that chain with getSubLists and find the level that
 * holds an item ID. They then climb back up through each item's parent item ID into the level
 * above to rebuild the full path. Path strings go the other way: they are split on a separator and
 * matched level by level against item values or API names, starting from the first level's items.
 * Levels are read from the child chain on each call rather than kept in this class.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminList;
import com.jalvono.admin.client.value.CascadeAdminList;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CascadeList extends ADListStatic
{
	//---------------------------------------------------------------------------------------------

	public CascadeList(int listID, String name, String apiName, String description, int version, int parentListID, 
						int status, int displayType, boolean readOnly)
	{
		super(listID, name, apiName, description, version, parentListID, status, displayType, readOnly);
        m_isCascade = true;
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public ADList[] getSubLists()
	{
		// The array is sized by getLevelCount, which walks the same chain, so both stop at the
		// same last child; a list with no child list gives an empty array, not null.
		ADList[] lists = new ADList[getLevelCount()];
		int i = 0;
		for (ADList list = getChildList(); list != null; list = list.getChildList())
		{
			lists[i++] = list;
		}
		return lists;
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public int getLevelCount()
	{
		int count = 0;
		// Counts child links, not this list itself: a parent with children A then B gives 2.
		for (ADList list = this; list.getChildList() != null; list = list.getChildList()) count++;
		return count;
	}

	//---------------------------------------------------------------------------------------------

	@Override
	public HashMap getSublistAdminIDs()
	{
		// Keys are the sublists' object IDs and values their full AdminIDs; the cascade list
		// itself is left out because the loop steps to the child before adding.
		HashMap AdminIdMap = new HashMap();
		ADList list = this;
		while (list.getChildList() != null)
		{
			list = list.getChildList();
			AdminIdMap.put(list.getAdminID().getObjectID(), list.getAdminID());
		}
		return (AdminIdMap);
	}

	//---------------------------------------------------------------------------------------------

	public String[] getSublistNames()
	{
		String[] names = new String[getLevelCount()];
		int index = 0;
		// names[0] is the first child's name, matching the order of getSubLists.
		for (ADList list = this; list.getChildList() != null; list = list.getChildList())
			names[index++] = list.getChildList().getName();
		return names;
	}

	//---------------------------------------------------------------------------------------------

	public List getListItemForest() throws AdminException
	{
		ADList firstLevelList = getChildList();
		// Only the first level's items come back; deeper levels are reached through each item's
		// children, which is how getEntryID and getEntryByAPIName descend.
		return firstLevelList.getListItems();
	}

	//---------------------------------------------------------------------------------------------

	public void updateListItems(AdminList list) throws AdminException
	{
		CascadeAdminList cascadeList = (CascadeAdminList)list;
		AdminList[] sublists = cascadeList.getSubLists();
		ADList[] serverLists = getSubLists();
		// Client and server sublists are paired by index, so the client cascade must give its
		// levels in the same top-down order and have no more levels than the server; each server
		// level is cast to ADListStatic and updates its own items.
		for (int ii = 0; ii < sublists.length; ++ii)
		{
			AdminList clientList = sublists[ii];
			((ADListStatic)serverLists[ii]).updateListItems(clientList);
		}
	}

	//---------------------------------------------------------------------------------------------

	public String getListItemValueByID(int entryID) throws AdminException
	{
		ADListItem listItem = getListItemByID(entryID);
		// Null means no level holds the ID.
		if (listItem == null) return null;
		else return listItem.getValue();
	}

    //--------------------------------------------------------------------------------------------

    private int getEntryID(List list, String valueStr)
    {
		ADListItem listItem = null;
        // Only the first '|' splits, so "A|B|C" matches value "A" here and recurses with "B|C"
        // into A's children, where "C" finally returns its ID.
        int index = valueStr.indexOf("|");
		if (index >= 0)
		{
			String strList = valueStr.substring(0, index);
			String strEntry = valueStr.substring(index + 1);
			Iterator it = list.iterator();
			while (it.hasNext())
			{
                listItem = (ADListItem)it.next();
				if (listItem.getValue().equals(strList))
				{
					List newList = listItem.getChildren();
					// The first item whose value matches decides the branch; if the rest of the
					// path fails under it, -1 comes back without trying later siblings with the
					// same value.
					return getEntryID(newList, strEntry);
				}
			}
			return -1;
		}
		else
		{
			Iterator it = list.iterator();
			while (it.hasNext())
			{
                listItem = (ADListItem)it.next();
				if (listItem.getValue().equals(valueStr))
				{
					return listItem.getID();
				}
			}
		}
		// -1 means some segment had no match; an empty list also ends here.
		return -1;
    }
    //--------------------------------------------------------------------------------------------

    private ADListItem getEntryByAPIName(List list, String valueStr)
    {
        ADListItem listItem = null;
        // Same walk as getEntryID, but segments are separated by '.' and compared with API names,
        // and the matched item itself is returned, with null for no match.
        int index = valueStr.indexOf(".");
        if (index >= 0)
        {
            String strList = valueStr.substring(0, index);
            String strEntry = valueStr.substring(index + 1);
            Iterator it = list.iterator();
            while (it.hasNext())
            {
                listItem = (ADListItem) it.next();
                if (listItem.getAPIName().equals(strList))
                {
                    List newList = listItem.getChildren();
                    return getEntryByAPIName(newList, strEntry);
                }
            }
            return null;
        }
        else
        {
            Iterator it = list.iterator();
            while (it.hasNext())
            {
                listItem = (ADListItem) it.next();
                if (listItem.getAPIName().equals(valueStr))
                {
                    return listItem;
                }
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------

    public int getListItemIDByValue(String valueStr)
	{
		ADListItem listItem = null;
		try
		{
			// Paths start at the first level's items; an AdminException while reading them is
			// reported as -1, the same value as an unmatched path.
			List list = getChildList().getListItems();
			return getEntryID(list, valueStr);
		}
		catch (AdminException e)
		{
			return -1;
		}
	}
    //---------------------------------------------------------------------------------------------

    public IListItem getListItemByAPIName(String valueStr) {
        IListItem listItem = null;
        try
        {
            // A read failure turns into null, which looks the same as an unknown API name path.
            List list = getChildList().getListItems();
            return getEntryByAPIName(list, valueStr);

        }
        catch (AdminException e)
        {
            return null;
        }
    }

    //---------------------------------------------------------------------------------------------

	public ADListItem getListItemByID(int entryID) throws AdminException
	{
		// Levels are searched top-down and the first level holding the ID wins, so an equal ID in
		// a lower level is never returned.
		ADList[] lists = getSubLists();
		if (lists == null || lists.length == 0) return null;
		for (int ii = 0; ii < lists.length; ++ii)
		{
			ADList list = lists[ii];
			ADListItem listItem = list.getListItemByID(entryID);
			if (listItem != null) return listItem;
		}
		return null;
	}

	//---------------------------------------------------------------------------------------------

	public String getDelimitedValue(int entryID, String delimiter) throws AdminException
	{
 		ADList[] lists = getSubLists();
		ADListItem listItem = null;
		if (lists == null || lists.length == 0) return null;
		int ii;
		for (ii = 0; ii < lists.length; ++ii)
		{
			ADList list = lists[ii];
			listItem = list.getListItemByID(entryID);
			if (listItem != null) break;
		}
		if (listItem == null) return null;
		String s;
		// After finding the level ii that holds the ID, trail is filled from index ii back to 0.
		// For example, an item "LA" at level 2 whose parent is "CA" at level 1, whose parent is
		// "USA" at level 0, with delimiter "/" gives "USA/CA/LA"; an item at level 0 yields just
		// its own value.
		String[] trail = new String[ii+1];
		ADListItem item = listItem;
		String itemND = "";
		for (int jj = ii; jj >=0; jj--) {
			itemND = item.getValue();
			trail[jj]=itemND;
			if (jj > 0) {
				// A parent always lives one level up, so it is fetched from lists[jj-1] by the
				// current item's parent item ID.
				item = (lists[jj-1]).getListItemByID(item.getParentItemID());
			}
		}
		s="";
		for (int kk=0; kk < ii;kk++) {
			s+=trail[kk]+delimiter;
		}
		s+=trail[ii];
		return(s);
	}

//---------------------------------------------------------------------------------------------

	public String getDelimitedValueForSearch(int entryID, String delimiter) throws AdminException
	{
 		ADList[] lists = getSubLists();
		ADListItem listItem = null;
		if (lists == null || lists.length == 0) return null;
		int ii;
		for (ii = 0; ii < lists.length; ++ii)
		{
			ADList list = lists[ii];
			listItem = list.getListItemByID(entryID);
			if (listItem != null) break;
		} 
		if (listItem == null) return null;
		String s;
		// Same level search and upward walk as getDelimitedValue; only the text kept for each
		// level differs.
		String[] trail = new String[ii+1];
		ADListItem item = listItem;
		String itemND = "";
		String listDesc = "";
		for (int jj = ii; jj >=0; jj--) {
			itemND = item.getValue();
			listDesc = item.getDescription();
			// A non-empty description is appended in parentheses, so value "LA" with description
			// "City" becomes "LA (City)".
			if (listDesc != null && listDesc.length() > 0) {
				listDesc = " (" + listDesc + ")";
				itemND += listDesc;
			}
			trail[jj]=itemND;
			// Obsolete items are wrapped again after the description is added, giving " (LA
			// (City))" with its leading space.
			if(item.isObsolete()) { trail[jj]= " ("+trail[jj]+")"; }
			if (jj > 0) {
				item = (lists[jj-1]).getListItemByID(item.getParentItemID());
			}
		}
		s="";
		for (int kk=0; kk < ii;kk++) {
			s+=trail[kk]+delimiter;
		}
		s+=trail[ii];
		return(s);
	}

	//---------------------------------------------------------------------------------------------

	public String getDelimitedDesc(int entryID, String delimiter) throws AdminException {
 		ADList[] lists = getSubLists();
		ADListItem listItem = null;
		if (lists == null || lists.length == 0) return null;
		int ii;
		for (ii = 0; ii < lists.length; ++ii)
		{
			ADList list = lists[ii];
			listItem = list.getListItemByID(entryID);
			if (listItem != null) break;
		}
		if (listItem == null) return null;
		String s;
		String[] trail = new String[ii+1];
		ADListItem item = listItem;
		for (int jj = ii; jj >=0; jj--) {
			trail[jj] = item.getDescription(); 
			if (jj > 0) {
				item = (lists[jj-1]).getListItemByID(item.getParentItemID());

			}
		}
		s="";
		for (int kk=0; kk < ii;kk++) {
			// A null description becomes a single space so each level still fills its slot between
			// delimiters, while an empty one is kept as is; descriptions null then "B" with "/"
			// give " /B".
			s+= (trail[kk]==null? " " + delimiter : trail[kk]+delimiter);
		}
		s+=(trail[ii]==null? " ": trail[ii]);
		return(s);
	}

	//---------------------------------------------------------------------------------------------

	public String getDelimitedValueDesc(int entryID, String delimiter) throws AdminException {
 		ADList[] lists = getSubLists();
		ADListItem listItem = null;
		if (lists == null || lists.length == 0) return null;
		int ii;
		for (ii = 0; ii < lists.length; ++ii)
		{
			ADList list = lists[ii];
			listItem = list.getListItemByID(entryID);
			if (listItem != null) break;
		}
		if (listItem == null) return null;
		String s;
		String[] trail = new String[ii+1];
		String[] trailDesc = new String[ii+1];
		ADListItem item = listItem;
		String itemND = "";
		for (int jj = ii; jj >=0; jj--) {
			trail[jj] = item.getValue();
			trailDesc[jj] = item.getDescription();
			if (jj > 0) {
				item = (lists[jj-1]).getListItemByID(item.getParentItemID());
			}
		}
		s="";
		for (int kk=0; kk < ii;kk++) {
			// Each level renders as its value, plus " (description)" only when the description is
			// non-empty, so "CA" with "State" becomes "CA (State)" and a blank description adds
			// nothing.
			if (trailDesc[kk]!= null && trailDesc[kk].length() != 0) {
				s+= trail[kk]+" ("+trailDesc[kk]+")"+delimiter;
			} else {
				s+= trail[kk]+delimiter;
			}
		}
		if (trailDesc[ii]!= null && trailDesc[ii].length() != 0) {
				s+= trail[ii]+" ("+trailDesc[ii]+")";
		} else {
				s+= trail[ii];
		}
		return(s);
	}

    protected List getListItemContainer() throws AdminException
    {
        // Flattens every level's items into one list, top level first; with no levels the result
        // is a new empty list.
        ADList[] lists = getSubLists();
        if (lists == null || lists.length == 0)
            return new ArrayList();
        List items = new ArrayList();
        for (int ii = 0; ii < lists.length; ++ii)
        {
            List listItems = lists[ii].getListItems();
            items.addAll(listItems);
        }
        return items;
    }

	//---------------------------------------------------------------------------------------------

	/**
	 * For the given item ID, return an array of parent item IDs in the path to that item from
	 * the top of the list.
	 *
	 * @param   locationID  an existing item ID.
	 * @return  array indexed by level, starting at the top of the list hierarchy; levels below
	 *          the item hold -1.
	 * @throws	AdminException	if a sublist cannot be read.
	 */
	public int[] getSubSelectionIDs(int locationID) throws AdminException
	{
		ADList[] lists = getSubLists();
		// Entries default to 0, so if no level holds the ID the whole array stays 0 rather than
		// -1.
		int[] subIDs = new int[lists.length];
		for (int ii = 0; ii < lists.length; ++ii)
		{
			ADList subList = lists[ii];
			ADListItem item = subList.getListItemByID(locationID);
			if (item == null) continue;
			subIDs[ii] = locationID;
			for (int jj = ii + 1; jj < lists.length; ++jj) subIDs[jj] = -1;
			ADListItem currentItem = item;
			// Climbs upward: each slot above gets the parent ID of the item one level below, and
			// that parent is then fetched to continue; ID 57 at level 1 of three levels, with
			// parent 12, gives [12, 57, -1].
			for (int jj = ii - 1; jj >= 0; --jj)
			{
				subIDs[jj] = currentItem.getParentItemID();
				currentItem = lists[jj].getListItemByID(subIDs[jj]);
			}
			break;
		}
		return subIDs;
	}

  /** 
	* Updates the list.
	* Will throw an exception if the list name is blank.
	*/
	public synchronized static ADList updateList(AdminList adminList) throws AdminException {
		// Being static synchronized, this locks on the class, so concurrent calls run one at a
		// time; a null or whitespace-only name is rejected with error 244 before any DAO call.
		String name = adminList.getName();
        if (name == null || name.trim().length() == 0) throw new AdminException(244,
            PCMessagesI18N.ADMIN_NAME_BLANK);

        // The DAO result is cast to CascadeList, so a list that the DAO returns as another type
        // fails here with ClassCastException.
        CascadeList list = (CascadeList)ADDAO.updateList(adminList);

		return list;
	}

}  // end class CascadeList
