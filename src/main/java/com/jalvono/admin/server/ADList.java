/*
 * Models a server-side admin list: its ID, type, version, status flags, cascade links to parent
 * and child lists, and per-language names and descriptions, while subclasses supply item storage
 * through getListItemContainer and the abstract lookups. Creating, updating and deleting items
 * writes through ADDAO first, then changes the in-memory items and records history through
 * ListHistoryHelper. The current language comes from the thread's "CLIENT_CONTEXT" client context
 * and defaults to 0 when none is set; it chooses which localized name or description is returned.
 * Static helpers find a list by ID through ListFactory and delegate to its instance methods.
 */
package com.jalvono.admin.server;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.remote.IDNameLang;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.AdminListItem;
import com.jalvono.admin.client.value.list.ExternalListTypes;
import com.jalvono.admin.metadata.IList;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.history.ListHistoryHelper;
import com.jalvono.admin.server.lifecyclephase.LifeCyclePhase;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.IntArray;
import com.jalvono.util.StringArray;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Base for concrete list kinds. Localized text lives in m_nameList and m_descList as IDName
 * entries keyed by language ID, with m_name and m_description as fallbacks. Item data is reached
 * only through the abstract accessors.
 */
public abstract class ADList implements IList
{

	/**
	 * Prefix for one line of the where-used text built by inUseMessage; the bulleted form adds "*
	 * " after it.
	 */
	private static final String SPACE_INDENT = "     ";
	private static final String BULLET_WITH_SPACE_INDENT = SPACE_INDENT + "* ";

	// Integer Constants representing combinations of status flags
	public final static int INVISIBLE_AND_DISABLED = 0;
	/**
	 * Each value is a sum of bits: 1 enabled, 2 visible, 4 editable. For example 6 = 4 + 2 is
	 * editable and visible but not enabled. isVisible, isEnabled and isEditable decode m_status
	 * against these values.
	 */
	public final static int ENABLED_ONLY = 1;
	public final static int VISIBLE_ONLY = 2;
	public final static int VISIBLE_AND_ENABLED = 3;
	public final static int EDITABLE_ONLY = 4;
	public final static int EDITABLE_AND_ENABLED = 5;
	public final static int EDITABLE_AND_VISIBLE = 6;
	public final static int EDITABLE_AND_ENABLED_AND_VISIBLE = 7;

	protected int m_type;
	protected int m_listID;
	protected String m_name;
	protected String m_apiName;
	/**
	 * Null until language data is first added. After that it holds one IDName per language, and
	 * language 0 is seeded from m_name.
	 */
	protected java.util.List m_nameList = null;
	protected String m_description;
	protected java.util.List m_descList = null;
	protected int m_version;
	protected boolean m_isCascade;
	/**
	 * -1 by default, and any value <= 0 is treated as "no parent" by getTopLevelListID,
	 * getListOwnerID and getHeaderListID.
	 */
	protected int m_parentListID = -1;
	protected ADList m_childList;
	/**
	 * -1 until refresh sets it, and -1 matches none of the flag cases, so a fresh list reads as
	 * not visible, not enabled and not editable.
	 */
	protected int m_status = -1;
	/**
	 * Attributes that use this list, filled lazily by addWhereUsedAttribute. updateListItem and
	 * isUsed read it.
	 */
	protected java.util.List m_whereusedAttributes = null;
	protected boolean m_isFailureModeList = false;
	protected int m_displayType = -1;
	/**
	 * Set to true by isDisplayTypeEditable for its fixed list IDs and never reset in this class.
	 */
	protected boolean isDisplayTypeEditable = false;
	protected boolean m_readOnly = false;

	public ADList()
	{
	}

	/**
	 * Sets the name for one language, replacing an existing entry with the same ID or appending a
	 * new one. On the first call the list is created and seeded with a language-0 entry holding
	 * m_name. If that first call has langID 0, only m_name is recorded and the given name is not
	 * stored.
	 */
	public void addLanguageDataForName(int langID, String name)
	{
		if (m_nameList != null)
		{
			boolean found = false;
			for (Iterator it = m_nameList.iterator(); it.hasNext();)
			{
				IDName nameKey = (IDName) it.next();
				if (nameKey.getID() == langID)
				{
					nameKey.setValue(name);
					found = true;
					break;
				}
			}

			if (!found)
			{
				m_nameList.add(new IDName(langID, name));
			}

			return;
		}

		// Language 0 is seeded first so that getName(0) still resolves once the list exists.
		m_nameList = new ArrayList();
		m_nameList.add(new IDName(0, m_name));

		if (langID != 0)
		{
			m_nameList.add(new IDName(langID, name));
		}
	}

	/**
	 * Stores the caller's list object itself, so later changes through either reference are
	 * visible to both.
	 */
	public void addLanguageDataForName(java.util.List nameList)
	{
		m_nameList = nameList;
	}

	/**
	 * Same update-or-append logic as addLanguageDataForName, applied to descriptions, with
	 * m_description seeding the language-0 entry.
	 */
	public void addLanguageDataForDesc(int langID, String desc)
	{
		if (m_descList != null)
		{
			boolean found = false;
			for (Iterator it = m_descList.iterator(); it.hasNext();)
			{
				IDName descKey = (IDName) it.next();
				if (descKey.getID() == langID)
				{
					descKey.setValue(desc);
					found = true;
					break;
				}
			}

			if (!found)
			{
				m_descList.add(new IDName(langID, desc));
			}

			return;
		}

		m_descList = new ArrayList();
		m_descList.add(new IDName(0, m_description));

		if (langID != 0)
		{
			m_descList.add(new IDName(langID, desc));
		}
	}

	public void addLanguageDataForDesc(java.util.List descList)
	{
		m_descList = descList;
	}

	/**
	 *	Check whether a list item with a specific ID exists
	 *
	 *	@param		itemID		list item ID
	 *
	 * @return true if ID exists
	 */
	private boolean containsListItem(int itemID) throws AdminException
	{
		// Relies on the subclass's getListItemByID returning null for an unknown ID.
		ADListItem listItem = getListItemByID(itemID);
		if (listItem == null)
		{
			return false;
		}
		return true;
	}

	public AdminID getAdminID()
	{
		// Pairs the list ID with the current version, so a version bump yields a different
		// AdminID.
		return new AdminID(getListID(), m_version);
	}

	public String getName()
	{
		int langID = 0;
		// The language defaults to 0 when the thread has no client context.
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		return getName(langID);
	}

	public String getName(int langID)
	{
		// Falls back to m_name when no localized names exist or when no entry matches the
		// language. For example, with entries for languages 0 and 3, a request for language 5
		// returns m_name.
		if (m_nameList == null || m_nameList.size() == 0)
		{
			return m_name;
		}
		for (Iterator iter = m_nameList.iterator(); iter.hasNext();)
		{
			IDName pName = (IDName) iter.next();
			if (langID == pName.getID())
			{
				return pName.getValue();
			}
		}
		return m_name;
	}

	/**
	 * Builds one IDNameLang per stored name in list order, each with ID -1 and the locale looked
	 * up from its language ID. Returns an empty array when no localized names exist.
	 */
	public IDNameLang[] getLocalizedNames()
	{
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (m_nameList == null || m_nameList.size() == 0)
		{
			return new IDNameLang[0];
		}
		IDNameLang[] nameList = new IDNameLang[m_nameList.size()];
		Iterator iter = m_nameList.iterator();
		for (int i = 0 ; iter.hasNext(); i++)
		{
			IDName pName = (IDName) iter.next();
			int langID = pName.getID();
			nameList[i] = IDNameLang.newIDName(-1, langID, pName.getValue(),
											   pName.getAPIName(),
											   LocaleUtil.getLocaleByLangID(langID));
}

		return nameList;
	}

	public String getDescription()
	{
		// The list is checked before the thread context is read. When there are no localized
		// descriptions, m_description is returned whatever the language.
		if (m_descList == null || m_descList.size() == 0)
		{
			return m_description;
		}
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}
		for (Iterator iter = m_descList.iterator(); iter.hasNext();)
		{
			IDName pName = (IDName) iter.next();
			if (langID == pName.getID())
			{
				return pName.getValue();
			}
		}
		return m_description;
	}

	public IDNameLang[] getLocalizedDescriptions()
	{
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");

		if (m_descList == null || m_descList.size() == 0)
		{
			return new IDNameLang[0];
		}
		// Same conversion as getLocalizedNames, applied to the description entries.
		IDNameLang[] descList = new IDNameLang[m_descList.size()];
		Iterator iter = m_descList.iterator();
		for(int i =0 ; iter.hasNext() ;i++)
		{
			IDName pDesc = (IDName)iter.next();
			descList[i] = IDNameLang.newIDName(-1, pDesc.getID(),
											   pDesc.getValue(),
											   pDesc.getAPIName(),
											   LocaleUtil.getLocaleByLangID(pDesc.getID()));
		}
		return descList;
	}

	public int getStatus()
	{
		return m_status;
	}

	/**
	 * Returns true if the list is visible to end users.
	 *
	 * @return true if visible
	 */
	public boolean isVisible()
	{
		boolean isVisible = false;
		// True for the statuses that include the visible bit (2): 2, 3, 6 and 7.
		switch (m_status)
		{
			case VISIBLE_ONLY :
			case VISIBLE_AND_ENABLED :
			case EDITABLE_AND_VISIBLE :
			case EDITABLE_AND_ENABLED_AND_VISIBLE :
				isVisible = true;
				break;
		}
		return isVisible;
	}

	/**
	 * Returns true if list is enabled to end users.
	 *
	 * @return true if enabled
	 */
	public boolean isEnabled()
	{
		boolean isEnabled = false;
		// True for the statuses that include the enabled bit (1): 1, 3, 5 and 7.
		switch (m_status)
		{
			case ENABLED_ONLY :
			case VISIBLE_AND_ENABLED :
			case EDITABLE_AND_ENABLED :
			case EDITABLE_AND_ENABLED_AND_VISIBLE :
				isEnabled = true;
				break;
		}
		return isEnabled;
	}

	/**
	 * Returns true if list is editable by administrator.
	 *
	 * @return true if editable
	 */
	public boolean isEditable()
	{
		boolean isEditable = false;
		// A status of 4 or more carries the editable bit, because statuses range over 0 to 7. The
		// four listed list IDs are never editable, whatever their status.
		if (m_status >= EDITABLE_ONLY &&
			m_listID != 2000017227 &&
			m_listID != 2000017226 &&
			m_listID != 2000025265 &&
			m_listID != 12868)
		{
			isEditable = true;
		}

		return isEditable;
	}

	/**
	 * Copies the subclass container into an array while holding this list's monitor. The cast
	 * requires getListItemContainer to return an ArrayList. An AdminException becomes a null
	 * result.
	 */
	public synchronized ADListItem[] toArray()
	{
		try
		{
			ArrayList list = (ArrayList) getListItemContainer();
			return (ADListItem[])list.toArray(new ADListItem[0]);
		}
		catch (AdminException e)
		{
			return null;
		}
	}

	public String[] getStringList() throws AdminException
	{
		ADListItem[] obList = toArray();
		int size = obList.length;

		// Returns null, not an empty array, when the list has no items. getIDList does the same.
		if (size == 0)
			return null;

		String[] sl = new String[size];
		for (int ii=0; ii<size; ii++)
		{
			ADListItem entry = obList[ii];
			sl[ii] = entry.getValue();
		}
		return sl;
	}

	public int[] getIDList() throws AdminException
	{
		ADListItem[] obList = toArray();
		int size = obList.length;

		if (size == 0)
			return null;

		int[] il = new int[size];
		for (int ii=0; ii<size; ii++)
		{
			ADListItem entry = obList[ii];
			il[ii] = entry.getID();
		}
		return il;
	}

	public IDName[] getIDNameList() throws AdminException
	{
		ADListItem[] items = toArray();
		// Unlike getStringList and getIDList, this returns an empty array for a null or empty item
		// set.
		if (items == null || items.length == 0)
			return new IDName[0];

		IDName[] idnames = new IDName[items.length];
		for (int ii=0; ii<items.length; ii++)
		{
			ADListItem item = items[ii];
			idnames[ii] = item.toIDName();
		}
		return idnames;
	}

	/**
	 * Get IDName collection with inactive list values if required.
	 * @param includeInactive Whether or not to include inactive values.
	 * @return IDName[] collection of list items.
	 * @throws AdminException
	 */
	public IDName[] getIDNameListWithInactiveItems(boolean includeInactive) throws AdminException
	{
		ADListItem[] items = toArray();
		if (items == null || items.length == 0)
			return new IDName[0];

		ArrayList ret = new ArrayList();

		for (int i = 0; i < items.length; i++)
		{
			ADListItem item = items[i];

			// With includeInactive false, items whose isObsolete is true are left out. Order
			// follows the container.
			if (includeInactive)
			{
				ret.add(item.toIDName());
			}
			else
			{
				if (!item.isObsolete())
				{
					ret.add(item.toIDName());
				}
			}
		}

		return (IDName[])ret.toArray(new IDName[0]);
	}

	/**
	 * Return collection of IDName objects matching list members
	 * @param ID
	 * @param includeInactive
	 * @return the IDName entries
	 * @throws AdminException
	 */
	public static IDName[] getIDNameListWithInactiveItems(int ID, boolean includeInactive) throws AdminException
	{
		try {
			// Each static helper resolves the list by ID through ListFactory and calls the
			// instance method of the same name. Where CMAppException is caught, it is rethrown
			// wrapped in AdminException.
			return ListFactory.getList(ID).getIDNameListWithInactiveItems(includeInactive);
		} catch(CMAppException ex) {
			throw new AdminException(ex);
		}
	}

	public static int getListSize(int ID) throws AdminException
	{
		try {
			return ListFactory.getList(ID).getListItemContainer().size();
		} catch(CMAppException ex) {
			throw new AdminException(ex);
		}
	}

	public static IDName[] getIDNameList(int ID) throws AdminException
	{
		try {
			return ListFactory.getList(ID).getIDNameList();
		} catch (CMAppException ex) {
			throw new AdminException(ex);
		}
	}

	public static String getListItemValueByID(int ID, int entryID)
		throws AdminException
	{
		return ListFactory.getList(ID).getListItemValueByID(entryID);
	}

	public static int getListItemIDByValue(int ID, String strValue)
		throws AdminException
	{
		return ListFactory.getList(ID).getListItemIDByValue(strValue);
	}

	/**
	 * Looks up a list item ID by its API name.
	 * @param ID ID of list
	 * @param apiName APIname of list item
	 * @return ID of list item
	 * @throws AdminException
	 */
	public static int getListItemIDByAPIName(int ID, String apiName) throws AdminException
	{
		return ListFactory.getList(ID).getListItemIDByAPIName(apiName);
	}

	/**
	 * Wrapper for getListItemIDByValue that resolves lifecycle phases separately.
	 * @param ID ID of list
	 * @param strValue Value of list item
	 * @return ID of list item
	 * @throws AdminException
	 */
	public static int getListItemIDByValueEx(int ID, String strValue) throws AdminException
	{
		switch (ID)
		{
			// List 301 is resolved through LifeCyclePhase rather than the list's own items. Every
			// other ID uses the normal value lookup.
			case 301:
				return LifeCyclePhase.resolveLifeCyclePhase(strValue);
			default:
				return ListFactory.getList(ID).getListItemIDByValue(strValue);
		}
	}

    public static ADListItem getListItemByID(int listID, int entryID) throws AdminException
    {
        return ListFactory.getList(listID).getListItemByID(entryID);
    }

	public int getVersion()
	{
		return m_version;
	}

	/**
	 * Synchronized so that concurrent increments do not lose updates to m_version.
	 */
	public synchronized void incrementVersion()
	{
		m_version++;
	}

	public boolean isCascade()
	{
		return m_isCascade;
	}

	public void setIsCascade(boolean isCascade)
	{
		m_isCascade = isCascade;
	}

	public int getParentListID()
	{
		return m_parentListID;
	}

	/**
	 * Cascade lists report CASCADE and all others SIMPLE.
	 */
	public ExternalListTypes.ExternalListType getExternalListType()
	{
		if (isCascade())
			return ExternalListTypes.CASCADE;
		else
			return ExternalListTypes.SIMPLE;
	}

	public IDName getCriteria()
	{
		return null;
	}

	public boolean isCriteriaEditable()
	{
		return false;
	}

	public int getTopLevelListID()
	{
		// Walks up through ADictionary one parent at a time. The walk stops when a parent ID is <=
		// 0 or the lookup returns null. For example, list 30 with parent 20, whose parent is 10
		// with no parent, returns 10.
		int topID = getListID();
		int parentListID = getParentListID();

		if (parentListID > 0)
		{
			ADList list = ADictionary.getList(parentListID);
			if (list != null)
				topID = list.getTopLevelListID();
		}
		return topID;
	}

	public ADList getChildList()
	{
		return m_childList;
	}

	/**
	 * Derived class should override this method.
	 * @param listItems
	 * @throws AdminException
	 */
	public abstract void add(ADListItem listItems) throws AdminException;

	/**
	 * Keep this non-abstract.
	 * @return new HashMap()
	 * @throws AdminException
	 */
	public HashMap getSublistAdminIDs() throws AdminException
	{
		return new HashMap();
	}

	/**
	 * Derived class should override this method.
	 * @return 0
	 */
	public int getLevelCount()
	{
		return 0;
	}

	public void setParentListID(int parentListID)
	{
		m_parentListID = parentListID;
	}

	public void setChildList(ADList childList)
	{
		m_childList = childList;
	}

	public List getListItems() throws AdminException
	{
		return getListItemContainer();
	}

	/**
	 * Linear scan of all items, returning a new list of those whose parent item ID equals the
	 * argument. The result is empty when none match.
	 */
	public List getListItems(int parentItemID) throws AdminException
	{
		List items = new ArrayList();
		Iterator itr = getListItems().iterator();
		while (itr.hasNext())
		{
			ADListItem item = (ADListItem)itr.next();
			if (item.getParentItemID() == parentItemID)
			{
				items.add(item);
			}
		}
		return items;
	}

	public IntArray getSubListItemIDs(int itemID) throws AdminException
	{
		// An unknown item ID is reported as an IllegalArgumentException that carries the message
		// text of an AdminException (code 421), not as the AdminException itself.
		if (!containsListItem(itemID))
		{
			AdminException ex = new AdminException(421, PCMessagesI18N.APDM_NOMATCHINGLISTITEMVALUE);
			throw new IllegalArgumentException(ex.getMessage());
		}
		IntArray items = new IntArray();
		// The item's own ID comes first, followed by the IDs from its getSubItemIDs.
		items.add(itemID);
		ADListItem listItem = getListItemByID(itemID);
		if (listItem != null)
		{
			items.addAll(listItem.getSubItemIDs());
		}
		return items;
	}

	public void add(ADListItem[] listItems) throws AdminException
	{
		// Adds the items one by one through the subclass's single-item add, in array order.
		for (int ii=0; ii<listItems.length; ii++)
			add(listItems[ii]);
	}

	public abstract String getListItemValueByID(int itemID)
		throws AdminException;

	public abstract int getListItemIDByValue(String value)
		throws AdminException;

	public abstract int getListItemIDByAPIName(String apiName)
		throws AdminException;

	public abstract ADListItem getListItemByID(int itemID)
		throws AdminException;

	public abstract IListItem getListItemByAPIName(String apiName)
		throws AdminException;

	protected abstract List getListItemContainer()
		throws AdminException;

	public int getListID()
	{
		return m_listID;
	}

	public int getID()
	{
		return m_listID;
	}

	public int getType()
	{
		return m_type;
	}

	public String getAPIName()
	{
		return m_apiName;
	}

	public int getListOwnerID()
	{
		// A list with no parent owns itself. Otherwise ownership goes to the head of the parent
		// chain found by getHeaderListID.
		if (m_parentListID <= 0)
		{
			return getListID();
		}

		return getHeaderListID();
	}

	/**
	 *	Check if list is internal.  Every list is currently reported as internal.
	 *
	 *	@return		true if list is internal to PDM
	 */
	public boolean isInternal()
	{
		boolean flag = true;
		String name = getName();
		if (name == null || name.trim().length() == 0)
			return true;
		return flag;
	}

	/**
	 * Validates the name, inserts the row through ADDAO to obtain the new item ID, then builds the
	 * in-memory item and adds it to this list. The readOnly flag of the new item is always false.
	 */
	public ADListItem addNewListItem(boolean isObsolete,
									   boolean readOnly,
									   String name,
									   String apiName,
									   String description,
									   int parentItemID)
		throws AdminException
	{
		validateListName(name);

		// The creating language is taken from the thread's client context and defaults to 0.
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		int itemID = ADDAO.addNewListItem(getListID(),
											  isObsolete,
											  name,
											  apiName,
											  description,
											  parentItemID,
											  langID);

		ADListItem listItem = new ADListItem(isObsolete,
													   false,
													   itemID,
													   name,
													   apiName,
													   description,
													   parentItemID);

		// Every configured language gets the same name and description as its initial text.
		IDName[] languages = AdminUtil.getLanguages();
		for (int i=0; i<languages.length; i++)
		{
			listItem.addLanguageData(languages[i].getID(), name, description);
		}


		add(listItem);
		// History reads the item back by ID after add, so the subclass lookup must already find
		// it.
		ListHistoryHelper.generateListItemCreateHistory(this, getListItemByID(itemID));
		return listItem;
	}

	/**
	 * Validates every API name through ADDAO and rejects the batch when any API name repeats. A
	 * null array is accepted without checks.
	 */
	private void checkForDuplicateAPIName(AdminListItem[] listEntries) throws AdminException
	{
		if (listEntries == null)
		{
			return;
		}

		StringArray strArray = new StringArray();
		int len = listEntries.length;
		ADListItem[] listItems = new ADListItem[len];
		int[] itemIDs = new int[len];

		for (int ii = 0; ii < listEntries.length; ii++)
		{
			ADDAO.validateAPIName(listEntries[ii].getAPIName());

			// appendUnique does not grow the array for a repeat. For example, with "A", "B", "A",
			// the count after the third entry is 2, not 3, so 20239 is thrown.
			strArray.appendUnique(listEntries[ii].getAPIName());
			if (strArray.getCount() != ii + 1)
			{
				throw new AdminException(20239, PCMessagesI18N.APDM_ADMIN_DUPLICATEAPINAME);
			}
		}
	}

	public void addNewListItem(AdminListItem[] listEntries) throws AdminException
	{
		// The duplicate check runs before any insert, so a batch with a repeated API name writes
		// nothing.
		checkForDuplicateAPIName(listEntries);
		int langID = 0;
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		if (hContext != null)
		{
			langID = hContext.getLangID();
		}

		IDName[] languages = AdminUtil.getLanguages();

		int len = listEntries.length;
		ADListItem[] listItems = new ADListItem[len];
		int[] itemIDs = new int[len];
		// Each entry is validated, inserted through ADDAO, and built in memory with its stored ID
		// and per-language text. The items are added to the list together after the loop.
		for (int ii=0; ii<listEntries.length; ii++)
		{
			validateListName(listEntries[ii].getName());
			itemIDs[ii] = ADDAO.addNewListItem(getListID(),
													 listEntries[ii].isObsolete(),
													 listEntries[ii].getName(),
													 listEntries[ii].getAPIName(),
													 listEntries[ii].getDescription(),
													 listEntries[ii].getParentItemID(),
													 langID);
			listItems[ii] = new ADListItem(listEntries[ii].isObsolete(),
															 false,
															 itemIDs[ii],
															 listEntries[ii].getName(),
															 listEntries[ii].getAPIName(),
															 listEntries[ii].getDescription(),
															 listEntries[ii].getParentItemID());


			for (int jj=0; jj<languages.length; jj++)
			{
				listItems[ii].addLanguageData(languages[jj].getID(),
											  listEntries[ii].getName(),
											  listEntries[ii].getDescription());
			}
		}
		add(listItems);
		// One history call covers the whole batch.
		ListHistoryHelper.generateListItemCreateHistory(this, listItems);
	}

	/**
	 * Applies each changed field to the cached item, recording a history entry before each setter
	 * so the old value is still readable. The whole item is persisted once at the end.
	 */
	public void updateListItem(int itemID,
								 boolean isObsolete,
								 String name,
								 String apiName,
								 String description) throws AdminException
	{
		// The API name is validated before any field changes, so an invalid API name leaves the
		// item untouched.
		ADDAO.validateAPIName(apiName);

		ADListItem listItem = getListItemByID(itemID);

		if (!listItem.getValue().equals(name))
		{
			// A rename is checked for duplicates under the same parent item, excluding this item
			// itself.
			ADDAO.checkForDuplicateListItem(getListID(), name, apiName, listItem.getParentItemID(), itemID);
			ListHistoryHelper.generateListItemHistory(this,
													listItem,
													2,
													30,
													new IDName(listItem.getValue()),
													new IDName(name));
			listItem.setValue(name);
		}

		if (!listItem.getAPIName().equals(apiName))
		{
			ADDAO.checkForDuplicateListItem(getListID(), name, apiName, listItem.getParentItemID(), itemID);
			ListHistoryHelper.generateListItemHistory(this,
													listItem,
													2,
													925,
													new IDName(listItem.getAPIName()),
													new IDName(apiName));
			listItem.setAPIName(apiName);
		}

		String itemDescription = listItem.getDescription();
		// A description change is detected when it goes from null to non-empty, or from a non-null
		// value to anything different. For example, null to "" is not a change, while "x" to null
		// is.
		boolean isNull = itemDescription == null && description != null && description.length() != 0;
		if (isNull || (itemDescription != null && !itemDescription.equals(description)))
		{
			ListHistoryHelper.generateListItemHistory(this,
													listItem,
													2,
													38,
													new IDName(listItem.getDescription()),
													new IDName(description));
			listItem.setDescription(description);
		}

		if (listItem.isObsolete() != isObsolete)
		{
			// An item cannot become obsolete while any where-used attribute uses it as a default.
			// Attributes with UI type 5 hold a set of default IDs; all others hold a single one.
			if (isObsolete)
			{
				java.util.List whereUsed = getWhereUsedAttributes();
				if (whereUsed != null)
				{
					Iterator itr = whereUsed.iterator();
					while (itr.hasNext())
					{
						ADAtt att = (ADAtt) itr.next();
						if (att.getAttUIType() == 5)
						{
							IntArray ia = att.getDefaultIDs();
							if (ia.contains(itemID))
							{
								throw new AdminException(20286,
								PCMessagesI18N.APDM_ADMIN_ACTIVE_LIST_ENTRY_DISABLE, name);
							}
						}
						else
						{
							if (att.getDefaultID() == itemID)
							{
								throw new AdminException(20286,
	                                PCMessagesI18N.APDM_ADMIN_ACTIVE_LIST_ENTRY_DISABLE, name);
							}
						}
					}
				}
			}

			// The obsolete flag is logged as 0 for obsolete and 1 for active, old value first.
			ListHistoryHelper.generateListItemHistory(this,
			listItem,
			2,
			40,
			new IDName(listItem.isObsolete() ? 0 : 1),
			new IDName(isObsolete ? 0 : 1));

			listItem.setIsObsolete(isObsolete);
		}

		// The in-memory item is already changed when this write runs, so a failure here leaves the
		// cache ahead of storage.
		ADDAO.updateListItem(getListID(), listItem);
	}

	/**
	 * Replaces list metadata after a change. Localized names and descriptions are always updated
	 * for the context language.
	 */
	public void refresh(String name,
						  String apiName,
						  String description,
						  int version,
						  boolean isCascade,
						  int parentListID,
						  int status,
						  int displayType)
	{
		// These must run before m_name and m_description are overwritten, because a newly built
		// list fills the other languages with the old values.
		m_nameList = refreshNameOrDesc(name, m_name, m_nameList);
		m_descList = refreshNameOrDesc(description, m_description, m_descList);

        IClientContext ctx = ThreadContext.getClientContext();
        // The base m_name, m_apiName and m_description change only when the client's language is
        // 0. A null context leaves them unchanged.
        if (ctx != null && ctx.getLangID() == 0)
		{
		    m_name = name;
		    m_apiName = apiName;
		    m_description = description;
		}

		m_version = version;
		m_isCascade = isCascade;
		m_parentListID = parentListID;
		m_status = status;
		m_displayType = displayType;
	}

	/**
	 * Iterate over all sublists derived from this parent
	 * @return the list of sublists
	 */
	public ADList[] getSubLists()
	{
		// Returns the child chain depth first, child before grandchildren. For example, A with
		// child B, whose child is C, gives [B, C]. Returns null, not an empty array, when there is
		// no child.
		if (m_childList == null)  return null;
		List lists = new ArrayList();
		lists.add(m_childList);
		ADList[] grandChildLists = m_childList.getSubLists();
		if (grandChildLists != null)
			for (int ii=0; ii<grandChildLists.length; ii++)
				lists.add(grandChildLists[ii]);
		return (ADList[]) lists.toArray(new ADList[0]);
	}

	protected String getItemsAsString() throws AdminException
	{
		List items = getListItemContainer();
		if (items == null || items.size() == 0)
			return "";
		ADListItem listItem;
		String s = "";
		Iterator itr = items.iterator();
		while (itr.hasNext())
		{
			listItem = (ADListItem)itr.next();
			// Each item ID is followed by ';', so items 5 and 7 give "5;7;".
			s += listItem.getID() + ";";
		}
		return s;
	}

	public void updateModifyHistory(int propID, int propListID, String oldValue, String newValue)
	{
		// Null values count as "", so null to "" produces no history entry.
		if (oldValue == null) oldValue = "";
		if (newValue == null) newValue = "";

		if (oldValue.equals(newValue)) return;

		ListHistoryHelper.generateHistory(this, 2, propID, propListID, new IDName(oldValue), new IDName(newValue));
	}

	/**
	 * Used for nodeRoot reference properties to translate the ID's instead of
	 * Names
	 *
	 * @param propID
	 * @param referenceNodeRootNode
	 * @param oldValue
	 * @param newValue
	 */
	public void updateModifyHistoryForNodeReference(int propID, int referenceNodeRootNode, IDName oldValue, IDName newValue)
	{
		// Null values become empty IDName objects, and no history is written when IDName.equals
		// reports the two values as equal.
		if (oldValue == null)
			oldValue = new IDName();
		if (newValue == null)
			newValue = new IDName();

		if (oldValue.equals(newValue))
			return;

		ListHistoryHelper.generateHistoryForNodeReference(this, 2, propID, oldValue, newValue);
	}

	/**
	 * Returns strList unchanged when the thread has no client context.
	 */
	private java.util.List refreshNameOrDesc(String strNew, String strOld, java.util.List strList)
	{
		IClientContext hContext = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
		int langID = 0;
		if (hContext != null)
		{
			langID = hContext.getLangID();
			// For an existing list, the entry for the context language gets the new value. When
			// the loop ends without a match (idx reaches size), a new entry is appended.
			if (strList != null) // update name
			{
				int size = strList.size();
				int idx = 0;
				IDName pName;
				for (idx = 0; (strList != null) && (idx < size); idx++)
				{
					pName = (IDName) strList.get(idx);
					if (langID == pName.getID())
					{
						pName.setValue(strNew);
						strList.set(idx, pName);
						break;
					}
				}
				if (idx >= size)
					strList.add(new IDName(langID, strNew));

				return strList;
			}
			else // initialize name
			{
				java.util.List strListContainer = new ArrayList();

				java.util.List pList = null;
				int size = 0;
				ADListItem entry;
				try
				{
					// For a new list, one entry is built for each item of list 4462, whose item
					// IDs are matched against the context language. The matching language gets
					// strNew and the others keep strOld.
					pList = ADictionary.getList(4462).getListItemContainer();
					size = pList.size();
					for (int ii = 0; ii < size; ii++)
					{
						entry = (ADListItem) pList.get(ii);

						if (entry.getID() == langID)
							strListContainer.add(new IDName(entry.getID(), strNew));
						else strListContainer.add(new IDName(entry.getID(), strOld));
					}
				}
				catch (Exception e)
				{
				}
				// Any exception while building is ignored, and the entries collected so far are
				// returned, possibly none.
				return strListContainer;
			}
		}
		return strList;
	}

	private void validateListName(String name) throws AdminException
	{
		// ';' is rejected in every item name, for every list.
		if (name.indexOf(';') != -1)
		{
			throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ";");
		}
		// '|' and ':' are rejected only for type 0 lists whose parent ID is not 0. That includes
		// the default -1, so "a:b" fails on a type 0 list with parent -1.
		if (getType()==0 && getParentListID()!=0 && name.indexOf('|') != -1)
		{
			throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, "|");
		}
		if (getType()==0 && getParentListID()!=0 && name.indexOf(':') != -1)
		{
			throw new AdminException(20123, PCMessagesI18N.ADMIN_INVALID_CHAR, ":");
		}
	}

	/**
	 * Recurses through ListFactory up to the first list with no parent. Any failure along the way
	 * falls back to this list's own ID.
	 */
	private int getHeaderListID()
	{
		if (m_parentListID <= 0) return getListID();
		try {
			ADList parent = ListFactory.getList(m_parentListID);
			return parent.getHeaderListID();
		} catch (Exception e) {
			return getListID();
		}
	}

	public boolean isUsed() throws AdminException
	{
		java.util.List whereUsed = getWhereUsedAttributes();
		// inUseMessage throws whenever the where-used list is non-empty. Execution continues past
		// it only when the list is null or empty.
		inUseMessage(whereUsed);
		if (whereUsed != null)
		{
			if (whereUsed.size() > 0)
				return true;

			Iterator itr = whereUsed.iterator();
			while (itr.hasNext())
			{
				ADAtt att = (ADAtt) itr.next();
				try {
					if (CallbackManager.getCMObject().isAttributeInUse(att.getClassID(), att.getBaseID(), false)) return true;
				} catch (Exception e) {
					throw new AdminException(e);
				}
			}
		}

		// A list inside a cascade defers to its top-level list, so use of the head counts for
		// every level.
		int topID = getTopLevelListID();
		if (topID != getListID())
		{
			ADList list = ADictionary.getList(topID);
			return list.isUsed();
		}
		return false;
	}

	public boolean canDelete() throws AdminException
	{
		// Failure-mode lists and list 12940 can never be deleted. Any other list is deletable
		// exactly when it is editable.
		if (isFailureModeList())
		{
			return false;
		}

		if (m_listID == 12940)
			return false;

		return isEditable();
	}

	public void deleteItem(int itemID, boolean force) throws AdminException
	{
		// Without force, this only checks use: it throws 376 if the item is referenced and
		// otherwise returns without deleting.
		if (!force)
		{
			ADListItem listEntry = getListItemByID(itemID);
			if (ADDAO.listEntryInUsed(this, listEntry))
			{
				throw new AdminException(376, PCMessagesI18N.APDM_OBJALREADYINUSE);
			}
			return;
		}

		// The item is read after the database delete but before cache removal, so the history
		// entry still has its data.
		ADDAO.deleteListItem(getListID(), itemID);
		ADListItem listItem = getListItemByID(itemID);

		removeItemFromCache(itemID);
		ListHistoryHelper.generateListItemDeleteHistory(this, listItem);
	}

	/**
	 * Without force, every ID is checked and the first one in use throws. With force, each ID is
	 * deleted in order without a use check, using the same steps as the single-item form.
	 */
	public void deleteItem(int[] itemIDs, boolean force) throws AdminException
	{
		int count = itemIDs.length;

		if (!force)
		{
			for (int ii=0; ii<count; ii++)
			{
				ADListItem listEntry = getListItemByID(itemIDs[ii]);
				if (ADDAO.listEntryInUsed(this, listEntry))
				{
					throw new AdminException(376, PCMessagesI18N.APDM_OBJALREADYINUSE);
				}
			}
			return;
		}

		for (int ii=0; ii<count; ii++)
		{
			ADDAO.deleteListItem(getListID(), itemIDs[ii]);
			ADListItem listItem = getListItemByID(itemIDs[ii]);
			removeItemFromCache(itemIDs[ii]);
			ListHistoryHelper.generateListItemDeleteHistory(this, listItem);
		}
	}

	/**
	 * Only attributes marked as used in admin are recorded. The list is created on first use, and
	 * an attribute already present by equals is not added again.
	 */
	public void addWhereUsedAttribute(ADAtt att)
	{
		if (!att.isUsedInAdmin())
			return;

		if (m_whereusedAttributes == null)
			m_whereusedAttributes = new ArrayList();
		if (! m_whereusedAttributes.contains(att))
			m_whereusedAttributes.add(att);
	}

	public void removeWhereUsedAttribute(ADAtt att)
	{
		if (m_whereusedAttributes == null)
			return;
		m_whereusedAttributes.remove(att);
	}

	public java.util.List getWhereUsedAttributes()
	{
		return m_whereusedAttributes;
	}

	public void setWhereUsedAttributes(java.util.List whereUsedAtts)
	{
		m_whereusedAttributes = whereUsedAtts;
	}

	public boolean isPartOfLibrary()
	{
		if ((isVisible() && !isInternal() && getType() == 0) ||
		     getType() == 1)
				return true;

		return false;
	}

	public void setIsFailureModeList(boolean isFailureModeList)
	{
		this.m_isFailureModeList = isFailureModeList;
	}

	public boolean isFailureModeList() throws AdminException
	{
		return m_isFailureModeList;
	}

	/**
	 * In this base class this always throws a RuntimeException carrying the message of an
	 * AdminException that names the list type. A forced delete gets past this step only when a
	 * subclass replaces the method.
	 */
	protected void removeItemFromCache(int itemID) throws AdminException
	{
		throw new RuntimeException(
			new AdminException(20190, PCMessagesI18N.ADMIN_CANNOT_REMOVE_LIST_TYPE, Integer.toString(getType())).getMessage());
	}

	/*
	 * Gets the type that this list is displayed in.
	 *
	 * @return Returns the display type for this list.
	 */
	public int getDisplayType()
	{
		return m_displayType;
	}

	/*
	 * Sets the type this list is displayed in.
	 *
	 * @param displayType The display type to use.
	 * @throws AdminException
	 */
	public void setDisplayType(int displayType) throws AdminException
	{
		try
		{
			// The database is updated first. The cached display type changes only if that call did
			// not throw.
			AdminDAO.getInstance().updateListDisplayType(m_listID, displayType);
			m_displayType = displayType;

			// Bumping the stored version marks the list as changed after a display-type edit.
			ADDAO.incrementListVersion(ListFactory.getList(m_listID));
		}
		catch (CMAppException sqe)
		{
			sqe.printStackTrace();
			throw new AdminException(sqe, PCMessagesI18N.ADMIN_UPDATELIST);
		}
	}

	/*
	 * Indicates whether or not the returned list entry display type can be modified.
	 *
	 * @return Whether or not the display type option in the ui should be enabled.
	 */
	public boolean isDisplayTypeEditable()
	{
		// The six listed IDs set the flag to true. Any other ID returns the field's current value
		// unchanged.
		switch (m_listID)
		{
			case 730:
			case 750:
			case 5198:
			case 5199:
			case 8524:
			case 2000004949:
				isDisplayTypeEditable = true;
				break;
			default:
				break;
		}
		return isDisplayTypeEditable;
	}

	public IDName toIDName()
	{
		// The name comes from getName(), so it is in the thread's current language.
		return new IDName(getID(), getName(), getAPIName());
	}

    public boolean isReadOnly()
    {
        return m_readOnly;
    }

    /**
     * Throws AdminException 20030 whenever whereUsed is non-empty, listing up to ten users as
     * "type: qualified name" lines. With ten or fewer, all are shown; with more, the first ten are
     * shown and the total is included. For example, 12 users produce ten lines and the count "12".
     */
    private void inUseMessage(java.util.List whereUsed) throws AdminException
    {
    	final int MAX_EXAMPLES = 10;
    	if (whereUsed == null || whereUsed.size() == 0)
    		return;

    	final StringBuilder whereUsedBulletedListText = new StringBuilder(whereUsed.size() * 256);

        //If there is more than 1 object using this list then indent the bullet
        String bulletText = (whereUsed.size() > 1) ? BULLET_WITH_SPACE_INDENT : SPACE_INDENT;
    	// The list starts on a new paragraph. A "*" bullet is used only when there is more than
    	// one user.
    	whereUsedBulletedListText.append("\n\n");

        //If there is less than or equal to MAX_EXAMPLES then show every use, otherwise show the first MAX_EXAMPLES
        int maximumUsagesToList = (whereUsed.size() <= MAX_EXAMPLES) ? whereUsed.size() : MAX_EXAMPLES;

        for (int i = 0; i < maximumUsagesToList; i++)
        {
            // Entries are cast to ADNode here, so every where-used entry must be an ADNode.
            ADNode adminWhereUsedObject = (ADNode)whereUsed.get(i);
            whereUsedBulletedListText.append(bulletText);
            whereUsedBulletedListText.append(adminWhereUsedObject.getObjectTypeName());
            whereUsedBulletedListText.append(": ");
            whereUsedBulletedListText.append(adminWhereUsedObject.getFullyQualifiedName());
            whereUsedBulletedListText.append("\n");
        }

        //If there is less than or equal to max examples
        if (whereUsed.size() <= MAX_EXAMPLES)
            throw new AdminException(20030,
                               PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_COMPLETE_LIST,
                               this.getName(),
                               whereUsedBulletedListText.toString());

		//If there is more than max examples
		throw new AdminException(20030,
								   PCMessagesI18N.APDM_ADMIN_OBJECT_NAME_IN_USE_WITH_EXAMPLES,
								   this.getName(),
								   String.valueOf(whereUsed.size()),
								   whereUsedBulletedListText.toString());
    }

	/**
	 *  Returns the reference type of this node (i.e what type of list or class
	 *  does it refer to)
	 * @return corresponding referenced type
	 */
	public int getReferenceType() {
		// The base class refers to no type and returns -1.
		return -1;
	}
}
