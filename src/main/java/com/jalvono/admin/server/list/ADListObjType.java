package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List containing object type entries.
 */
public class ADListObjType extends ADList
{
	public ADListObjType()
	{
		m_listID = 728;		
	}
	
	public void add(ADListItem listItem)
	{
		AdminException ex = new AdminException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		throw new UnsupportedOperationException(ex.getMessage());
	}

	/**
	 * Gets the list item ID by value.
	 */
	public int getListItemIDByValue(String value) throws AdminException
	{
		int retVal = -1;

		List obList = getListItemContainer();
		Iterator iter = obList.iterator();

		while (iter.hasNext())
		{
			ADListItem entry = (ADListItem)iter.next();
			// value must not be null; the first match in container order wins.
			if (value.equals(entry.getValue()))
			{
				retVal = entry.getID();
				break;
			}
		}

		return retVal;
	}
	/**
	 * Gets a list item by API name.
	 */
	public IListItem getListItemByAPIName(String value)
	{
		try
		{
			List obList = getListItemContainer();
			Iterator iter = obList.iterator();

			while (iter.hasNext())
			{
				ADListItem entry = (ADListItem)iter.next();
				if (value.equals(entry.getAPIName()))
				{
					return entry;
				}
			}
		}
		catch (AdminException e)
		{
		}

		return null;
	}

	/**
	 * Gets the list item ID by API name.
	 */
	public int getListItemIDByAPIName(String value)
	{
	    IListItem item = getListItemByAPIName(value);
	    return item == null ? -1 : item.getID();
	}
	/**
	 * Returns the ID of the list entry that has the specified name.
	 * If an entry with the specified name is not found, -1 is
	 * returned.
	 *
	 * @param      value   The entry's name to search for
	 * @return     The ID of the list entry
	 */
	public int getListItemIDByValueIgnoreCase(String value)
		throws AdminException
	{
		List obList = getListItemContainer();
		Iterator iter = obList.iterator();

		while (iter.hasNext())
		{
			ADListItem entry = (ADListItem)iter.next();
			if (value.equalsIgnoreCase(entry.getValue()))
				return entry.getID();
		}
		return -1;
	}

	/**
	 * Returns the ID of the list entry that has the specified api name.
	 * If an entry with the specified apiname is not found, -1 is
	 * returned.
	 *
	 * @param      value   The entry's name to search for
	 * @return     The ID of the list entry
	 */
	public int getListItemIDByAPINameIgnoreCase(String value)
		throws AdminException
	{
		List obList = getListItemContainer();
		Iterator iter = obList.iterator();

		while (iter.hasNext())
		{
			ADListItem entry = (ADListItem)iter.next();
			if (value.equalsIgnoreCase(entry.getAPIName()))
				return entry.getID();
		}
		return -1;
	}

	/**
	 * Returns the list entry associated with the specified ID.
	 * If an entry with the specified ID is not found, null
	 * is returned.
	 *
	 * @param      entryID   ID of the entry.
	 * @return     The list entry.
	 */
	public ADListItem getListItemByID( int entryID) throws AdminException
	{
		// The cast assumes the ID names a class object; a non-class node fails with
		// ClassCastException.
		AbstractClassObject node = (AbstractClassObject)ADictionary.getInstance().getNodeByID(entryID);

		if( node != null )
		{
			return new ADListItem(false, node);
		}

		return null;
	}

	public String getListItemValueByID( int entryID) throws AdminException
	{
		ADListItem listItem = getListItemByID( entryID );
		// Throws NullPointerException when getListItemByID returns null.
		return listItem.getValue();
	}

	protected List getListItemContainer() throws AdminException
	{
		List container = new ArrayList();
		
        ADNodeList  superclasses = AbstractClassObject.getAllBaseClassNodeList();
        Iterator itr = superclasses.iterator();
        while( itr.hasNext() )
        {
			ADSuperClass superclass = (ADSuperClass)itr.next();
			// Each superclass entry comes before its subclasses, so lookups by value hit a
			// superclass before a same-named subclass.
			container.add( new ADListItem(false, superclass) );
			//Fill in the subclasses
			List sublist = superclass.getSubHierarchy();
			Iterator itr2 = sublist.iterator();
			while( itr2.hasNext() )
			{
				AbstractClassObject classObj = (AbstractClassObject)itr2.next();
				container.add(new ADListItem(false, classObj));
			}
        }
        
		return container;
	}
	
	public boolean isVisible()
	{
		// System List
		return true;
	}

	public boolean isEnabled()
	{
		// System List
		return true;
	}

	public boolean isEditable()
	{
		return false;
	}

	public int getStatus()
	{
		//Object type lists always have the same status
		return 3;
	}
	private ADNodeList m_classList = ADNodeList.newList();
}
