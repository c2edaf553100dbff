/*
 * Looks up lists from the dictionary by ID, versioned admin ID, name or API name, and throws
 * AdminException when none matches. It also builds new list objects through a registry of Creator
 * callbacks keyed by list type; a type must be registered with registerListCreator before
 * createList can build it. Deleting an item from a cascade walks down the child lists level by
 * level, deleting the item and then each descendant found by parent ID. It also reports which
 * attributes use a list and refreshes a list from the DAO.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AttributeInfo;
import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.builder.AdminInfoBuilder;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
* This is the factory that needs to know about all implementation of List interface.
*
*/
public class ListFactory
{

    public static ADList getList(int listID) throws AdminException
	{
		// A missing dictionary entry raises error 20126 with the ID in the message instead of
		// returning null.
		ADList list = ADictionary.getList(listID);
		if(list == null)
		{
			throw new AdminException(20126, PCMessagesI18N.ADMIN_LISTNOTPRESENT,
									 String.valueOf(listID));
		}
		return list;
	}

	public static ADList getList(AdminID adminID) throws AdminException
	{
		ADList list = getList(adminID.getObjectID());
		// A version mismatch means the caller holds an out-of-date copy and raises error 20082.
		if (list.getVersion() != adminID.getVersion())
		{
			throw new AdminException(20082, PCMessagesI18N.ADMIN_OBSOLETE_VERSION);
		}
		return list;
	}

	public static ADList getList(String name) throws AdminException
	{
		int listID = ADDAO.getListIDByName(name);
		// The DAO signals an unknown name with a negative ID, which is then turned into error
		// 20126.
		if(listID < 0)
		{
			throw new AdminException(20126, PCMessagesI18N.ADMIN_LISTNOTPRESENT_BY_NAME,
									 name);
		}
		return getList(listID);
	}

	public static ADList getListByAPIName(String apiName) throws AdminException
	{
		int listID = ADDAO.getListIDByAPIName(apiName);
		if(listID < 0)
		{
			throw new AdminException(20126, PCMessagesI18N.ADMIN_LISTNOTPRESENT_BY_APINAME,
									 apiName);
		}
		return getList(listID);
	}


    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private ListFactory()
    {

    }

    public static void registerListCreator(int type, Creator creator)
    {
        // A later registration for the same type replaces the earlier creator.
        m_typeCreatorMap.put(new Integer(type), creator);
    }

     public static interface Creator
    {
        public ADList create(int listID, String name, String apiName, String description, int version,
                    boolean isCascade, int parentListID, int status, int displayType, boolean readOnly, int criteriaID);


    }
    /**
    * This is a pretty generic, but maybe brittle, implementation of a
    * factory class. We will create the List and return the same.
    */
    public static ADList  createList(int listID, String name, String apiName, String description, int version,
                                      boolean isCascade, int parentListID, int status, int type, int displayType,
									  boolean readOnly, int criteriaID)
    {
        ADList result = null;

        // Get the Creator responsible for creating this type.
        Creator creator = (Creator) m_typeCreatorMap.get(new Integer(type));

        // With no creator registered for the type, null is returned; the type selects the creator
        // but is not passed to it.
        if (null != creator)
        {
            result = creator.create(listID, name, apiName, description, version, isCascade, parentListID,
                             status, displayType, readOnly, criteriaID);
        }

        return result;
    }

	public static void deleteListItem(int listID, int itemID, boolean force) throws AdminException
	{
		ADList list = getList(listID);

		// A list without children deletes the item directly. Otherwise each pass deletes the
		// current level's items, collects their children from the next list by parent ID, then
		// steps down. A top item with two children, each having one child, takes three passes
		// deleting 1, 2 and 2 items.
		if (list.getChildList() == null)
		{
			list.deleteItem(itemID, force);
		}
		else
		{
			List items = new ArrayList();
			ADListItem item = list.getListItemByID(itemID);
			items.add(item);

			while (list != null)
			{
				ADList child = list.getChildList();
				List childItems = new ArrayList();

				for (int ii = 0; ii < items.size(); ii++)
				{
					ADListItem listItem = (ADListItem)items.get(ii);
					list.deleteItem(listItem.getID(), force);

					if (child != null)
					{
						// Children are gathered while the child list still holds them, so the next
						// pass knows which items to delete.
						childItems.addAll(child.getListItems(listItem.getID()));
					}
				}
				list = child;
				items = childItems;
			}
		}
	}

	public static void deleteListItem(int listID, int[] itemID, boolean force) throws AdminException
	{
		ADList list = getList(listID);

		if (list.getChildList() == null)
		{
			list.deleteItem(itemID, force);
		}
		else
		{
			List items = new ArrayList();
			int count = itemID.length;
			ADList root = list;

			// The cascade walk for each ID starts from the top-level list.
			for (int jj = 0; jj < count; jj++)
			{
				// After each ID's walk, items ends empty because the last level has no child list
				// to collect from, so the next ID starts with only its own item.
				list = root;
				ADListItem item = list.getListItemByID(itemID[jj]);

				items.add(item);

				while (list != null)
				{
					ADList child = list.getChildList();
					List childItems = new ArrayList();

					for (int ii = 0; ii < items.size(); ii++)
					{
						ADListItem listItem = (ADListItem)items.get(ii);
						list.deleteItem(listItem.getID(), force);

						if (child != null)
						{
							childItems.addAll(child.getListItems(listItem.getID()));
						}
					}
					list = child;
					items = childItems;
				}
			}
		}
	}

	/**
	 * Returns all INFO objects that use the List identified by listID
	 *
	 * @param listID the admin ID of the List
	 * @return a List of INFO objects
	 * @throws AdminException in case of error
	 */
	public static List getWhereUsed(int listID) throws AdminException
	{
		ADList list = getList(listID);
		List whereUsed = list.getWhereUsedAttributes();
		List whereList = new ArrayList();
		// No where-used data gives an empty list rather than null.
		if(whereUsed != null)
		{
			for(Iterator itr = whereUsed.iterator(); itr.hasNext();)
			{
				ADAtt att = (ADAtt)itr.next();
				// Attributes whose base ID equals this constant get an AttributeInfo built here,
				// named in the client context's language, or language 0 when the thread has no
				// context; all others go through AdminInfoBuilder.
				if(att.getBaseID() == 2000017205)
				{
					int langID = 0;
					IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
					if(hContext != null)
					{
						langID = hContext.getLangID();
					}
					AttributeInfo valuesAttribute = new AttributeInfo(att.getAdminID(), att.getName(langID),
                            att.getAPIName(), att.getPropValue(38),
                            ADictionary.getInstance().getNodeByID(2000017166).getName(),
                            att.getTabName(), att.isEnabled(), att.isLicensed(), att.isEditable());
					whereList.add(valuesAttribute);
				}
				else
				{
					whereList.add(AdminInfoBuilder.buildNodeInfo(att));
				}
			}
		}
		return whereList;
	}

	public static ADList invalidateList(AdminID adminID)
	{
		try
		{
			// Any failure is printed and reported as null, so callers must check the result.
			return ADDAO.refreshList(adminID);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}


    /**
     * Shared by all callers for the life of the class; it is a plain HashMap with no locking in
     * this class.
     */
    private static Map m_typeCreatorMap = new HashMap();
	
}
