/*
 * Provides list metadata whose items come from a Listable that CallbackManager returns for
 * m_listID, so no items are stored here. Value, ID and API-name lookups delegate to that Listable.
 * Most failures are swallowed and come back as "", -1, null, an empty list or a wildcard
 * resolution instead of an exception. The list reports itself as dynamic, external, always enabled
 * and never editable, and it refuses add.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.list.ExternalListTypes;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.List;

public class ADListCallbackType extends ADList {

	/**
	 * Cached on first use; if the callback returns null the field stays null and each later call
	 * asks CallbackManager again.
	 */
	private Listable m_listable;

	private Listable getListable()
 	{
 		if (m_listable == null)
 			m_listable = CallbackManager.getCMObject().getListableObject(m_listID);
 		return m_listable;
 	}

	/**
 	 * Create metadata of callback type list.
 	 *
 	 * @param listID
 	 * @param name
 	 * @param apiName
 	 * @param description
 	 * @param status
 	 * @param version
 	 * @param displayType
 	 * @param readOnly
 	 */
	public ADListCallbackType(int listID, String name, String apiName, String description, int status, int version,
							  int displayType, boolean readOnly)
	{
		m_listID = listID;
		m_name = name;
		m_apiName = apiName;
		m_description = description;
		m_status = status;
		m_version = version;
		m_displayType = displayType;
		m_readOnly = readOnly;
	}

	/**
 	 * @return dynamic list type.
 	 */
	public ExternalListTypes.ExternalListType getExternalListType()
	{
		return ExternalListTypes.DYNAMIC;
	}

	/**
	 * Add list item,ADList override and disable.
	 *
	 * @param listItem item to add
	 */
	public void add(ADListItem listItem)
	{
		// The AdminException is created only to get its localized message, which is then thrown as
		// an unchecked UnsupportedOperationException.
		AdminException ex = new AdminException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		throw new UnsupportedOperationException(ex.getMessage());
	}


	public String getListItemValueByID(int entryID)
		throws com.jalvono.admin.client.value.AdminException {
		try {
			// ID 0 maps to "" without asking the Listable; any exception from resolve, including a
			// null Listable, also ends in "".
			if (entryID == 0)
				return "";

			return getListable().resolve(entryID);
		} catch (Exception e) {
		}
		return "";
	}



	/**
	 * Get item id by value.
	 *
	 * @param value item value
	 * @return ID
	 */
	public int getListItemIDByValue(String value)
		throws AdminException
	{
		try
		{
			// Any failure here, including the NullPointerException from a missing Listable, falls
			// through to WildcardHelper.
			return getListable().resolve(value);
		}
		catch (Exception e)
		{
		}
		return WildcardHelper.resolveWildcard(value);
	}

	private IDName findIDNameByAPIName(String value)
	{
		try
		{
			// getIDNameList regenerates API names on every call and returns null when the items
			// can't be fetched, which makes this method return null.
			IDName[] idnames = getIDNameList();
			if (idnames != null)
			{
				int size = idnames.length;
				for (int ii = 0; ii < size; ii++)
				{
					if (idnames[ii].equals(value))
						return idnames[ii];
				}
				return null;
			}
		}
		catch (AdminException e)
		{
		}
		return null;
	}

	public IListItem getListItemByAPIName(String value)
	{
		IDName idname = findIDNameByAPIName(value);
		if (idname != null)
			return new ADListItem(false, true, idname.getID(), idname.getValue(), value, null, -1);
		return null;
	}

	public int getListItemIDByAPIName(String value)
	{
		IDName idname = findIDNameByAPIName(value);
		if (idname != null)
			return idname.getID();
		// -1 means no match, which also covers the case where the item list can't be read.
		return -1;
	}

	public boolean isInternal()
	{
		return false;
	}

	public ADListItem getListItemByID(int entryID)
		throws AdminException
	{
		// Unknown IDs produce an item with an empty value instead of an exception, because
		// getListItemValueByID swallows failures; the resolved value is passed for two fields.
		String entryValue = getListItemValueByID(entryID);
		return new ADListItem(false, true, entryID, entryValue, entryValue, "", 0);
	}


	protected List getListItemContainer()
		throws AdminException
	{
		List container = new ArrayList();
		try
		{
			// A missing Listable, or one that can't enumerate, gives an empty list.
			Listable list = getListable();
			if (list == null)
				return new ArrayList();

			if (list.canEnumerateListItems())
			{
				IDName[] items = list.getListItems();
				// Items get their API names in place before they are copied, so each ADListItem
				// carries the generated name.
				genAPIName(items);
				if (items != null && items.length != 0)
				{
					for (int ii = 0; ii < items.length; ii++)
					{
						IDName item = items[ii];
						container.add(new ADListItem(item.getType() == 1, item.getID(), item.getClassID(), item.getValue(), item.getAPIName()));
					}
				}
			}
		}
		catch (Exception e)
		{
			// The exception is printed and the container is returned, so items added before the
			// failure remain in it.
			e.printStackTrace();
		}
		return container;
	}

    public boolean isReference()
    {
        Listable list = getListable();
        if(list == null)
            return false;
        return list.isReference();
    }

    public int getReferenceType()
    {
        // -1 signals a list that is not a reference, including when there is no Listable.
        if(isReference())
        {
            Listable list = getListable();
            return list.getReferenceType();
        } else
        {
            return -1;
        }
    }

	public boolean canEnumerateItems()
	{
		Listable list = getListable();
		if (list == null)
			return false;
		return list.canEnumerateListItems();
	}

	/**
	 * Overwrites each item's API name with one generated from its ID, value and class ID; a null
	 * array is left alone.
	 */
	private void genAPIName(IDName[] idnames)
	{
		if (idnames != null)
		{
			int size = idnames.length;
			for (int ii = 0; ii < size; ii++)
			{
				String apiName = AdminUtil.genAPIName(idnames[ii].getID(), idnames[ii].getValue(), idnames[ii].getClassID());
				idnames[ii].setAPIName(apiName);
			}
		}
	}

	public IDName[] getIDNameList()
		throws AdminException
	{
		try
		{
			// Returns an empty array when no Listable exists and null when fetching the items
			// throws.
			Listable list = getListable();
			if (list == null)
				return new IDName[0];

			if (list == null)
				return null;

			IDName[] idnames = list.getListItems();
			genAPIName(idnames);
			return idnames;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Ignores m_status, so the list always reports enabled.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * Ignores m_readOnly, so the list always reports not editable.
	 */
	public boolean isEditable()
	{
		return false;
	}

}
