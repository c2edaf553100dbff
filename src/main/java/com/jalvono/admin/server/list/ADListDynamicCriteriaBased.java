/*
 * Serves a list whose entries come from a criteria node instead of stored items. The criteria ID
 * is resolved through the dictionary into a Listable handler, which is built on first use and then
 * cached. Lookups by ID, name and API name all go through privateGetIDNameList. That method asks
 * the handler for its items and stamps each one with a generated API name. Lookups by object
 * number skip the handler and go to the object cache or service of the criteria class's root
 * class. Updates are static and synchronized, and refresh clears the cached criteria and handler
 * so the next call rebuilds them.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.DynamicCriteriaBasedAdminList;
import com.jalvono.admin.client.value.list.ExternalListTypes;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADBaseCriteriaNode;
import com.jalvono.admin.server.ADCriteria;
import com.jalvono.admin.server.ADCriteriaNode;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.AdminUtil;
import com.jalvono.admin.server.CallbackManager;
import com.jalvono.admin.server.WildcardHelper;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.pc.cmserver.base.IBaseCache;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ObjectAgent;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.util.list.AdminCriteriaBasedList;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.List;

public class ADListDynamicCriteriaBased extends ADList
{
	/**
	 * Resolves the criteria node once and asks CallbackManager for its list handler, keeping the
	 * result in m_listable until refresh clears it. If the node lookup throws, the field stays
	 * null and the next call tries again.
	 */
	private Listable getListable() throws AdminException
	{
		if (m_listable == null)
		{
			ADCriteriaNode criteria = (ADCriteriaNode)ADictionary.getInstance()
					.getNodeByID(m_criteriaID);
			m_listable = CallbackManager.getCMObject()
					.getAdminCriteriaBasedListHandler(criteria);
		}

		return m_listable;
	}

	/**
	 * The criteria node and handler start out null and are filled on first use by getCriteria and
	 * getListable.
	 */
	public ADListDynamicCriteriaBased(int listID, String name, String apiName,
			String description, int status, int version, int displayType,
			boolean readOnly, int criteriaID)
	{

		m_type = 6;
		m_listID = listID;
		m_name = name;
		m_apiName = apiName;
		m_description = description;
		m_status = status;
		m_version = version;
		m_displayType = displayType;
		m_readOnly = readOnly;
		m_criteriaID = criteriaID;
		m_criteria = null;
		m_listable = null;
	}

	@Override
	public IDName getCriteria()
	{
		try
		{
			// The node found here is cached in m_criteria. If the lookup throws AdminException,
			// the stack trace is printed and an empty IDName is returned instead.
			if (m_criteria == null)
				m_criteria = ADictionary.findNodeByID(m_criteriaID);

			return m_criteria.toIDName();
		}
		catch (AdminException e)
		{
			e.printStackTrace();
		}

		return new IDName();
	}

	public ExternalListTypes.ExternalListType getExternalListType()
	{
		return ExternalListTypes.DYNAMIC;
	}

	public boolean isCriteriaEditable()
	{
		// The criteria of this particular list is fixed
		if(m_listID == 2000017227)
		{
			return false;
		}
		return true;
	}
	/**
	 * Walks up from the criteria's class through getSuperiorNode until it reaches null, returning
	 * the ID of the topmost ancestor. For example, class C under B under A yields A's ID, and a
	 * class with no superior yields its own ID. Returns -1 if a dictionary lookup throws
	 * AdminException.
	 */
	@Override
	public int getReferenceType()
	{
		try
		{
			ADBaseCriteriaNode node = (ADBaseCriteriaNode)ADictionary.getInstance()
			.getNodeByID(m_criteriaID);
			ADCriteria criteria = node.getCriteriaObj();
			AbstractClassObject criteriaClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(criteria.getClassID());
			int baseLevelClassID = criteria.getClassID();
			for(AbstractClassObject topClass = criteriaClass.getSuperiorNode(); topClass != null; topClass = topClass.getSuperiorNode())
			{
				baseLevelClassID = topClass .getID();
			}
			return baseLevelClassID;
		}
		catch(AdminException e)
		{
			e.printStackTrace();
		}

		return -1;
	}

	/**
	 * Unlike getReferenceType, this climbs at most one level. Only when the class node's object
	 * type is 13 is its direct superior's ID returned; otherwise the criteria's own class ID is
	 * returned.
	 */
	public int getCriteriaClassID()
	{
		try
		{
			ADBaseCriteriaNode node = (ADBaseCriteriaNode)ADictionary.getInstance()
			.getNodeByID(m_criteriaID);
			ADCriteria criteria = node.getCriteriaObj();
			AbstractClassObject criteriaClass = (AbstractClassObject)ADictionary.getInstance().getNodeByID(criteria.getClassID());
			int classID = criteria.getClassID();
			if (criteriaClass.getObjType() == 13)
			{
				classID = criteriaClass.getSuperiorNode().getID();
			}
			return classID;
		}
		catch(AdminException e)
		{
			e.printStackTrace();
		}

		return -1;

	}
	/**
	 * Entries come from the criteria, so adding an item always throws
	 * UnsupportedOperationException with the message of AdminException 930.
	 */
	@Override
	public void add(ADListItem listItem)
	{
		AdminException ex = new AdminException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		throw new UnsupportedOperationException(ex.getMessage());
	}
	/**
	 * Loads the object with this ID in the root class from getReferenceType and returns its object
	 * number. A deleted object gives null, and so does any exception.
	 */
	public String getListItemValueByID(int searchID) throws AdminException
	{

		String strValue = null;
		try
		{
			IClientContext context  = ThreadContext.getClientContext();
			IBaseCache cache = ObjectAgent.getObjectCache(context, getReferenceType(),searchID);
			if (cache.getCMObjectID().isDeleted())
			{
				return null;
			}

			strValue = cache.getObjectNumber();
		}
		catch (Exception e)
		{
			strValue = null;
		}
		return strValue;
	}
	/**
	 * Reverse of getListItemValueByID: finds the object by number through the service registered
	 * for the root class. Any failure gives -1, including a null result, whose dereference throws
	 * inside the try.
	 */
	public int getListItemIDByValue(String name) throws AdminException
	{
		int nID = -1;
		try
		{
			int baseClassId = getReferenceType();
			IBaseService service = ServiceLookup.getService(baseClassId);
			IClientContext context  = ThreadContext.getClientContext();
			CMObjectID objectID = service.findObjectByNumber(context,baseClassId,name, true);
			nID = objectID.getObjectID();
		}
		catch (Exception e)
		{
			nID = -1;
		}
		return nID;

	}
	/**
	 * Gets a list item by API name.
	 */
	public IListItem getListItemByAPIName(String apiName) throws AdminException
	{

		return toADListItem(findListItemIDNameByAPIName(apiName));
	}

	/**
	 * Returns -1 through toID when no item carries that API name.
	 */
	public int getListItemIDByAPIName(String apiName) throws AdminException
	{

		return toID(findListItemIDNameByAPIName(apiName));

	}

	@Override
	public boolean isPartOfLibrary() {
		return true;
	}

	@Override
	public boolean isInternal() {
		return false;
	}
	

	/**
	 * Returns the list entry with the given ID, falling back to a wildcard
	 * entry.  If neither is found, null is returned.
	 *
	 * @param	entryID		ID of the entry.
	 * @return	The list entry, or null if it doesn't exist.
	 *
	 ************************************************************************
	 */
	public ADListItem getListItemByID( int entryID ) throws AdminException
	{
		return toADListItem(findListItemIDNameByID(entryID));
	}

	/**
	 * Wraps each handler item in an ADListItem; an empty or null item array yields an empty list.
	 */
	protected List getListItemContainer() throws AdminException
	{
		IDName[] items = getIDNameList();
		int itemCount = items != null ? items.length : 0;

		List<ADListItem> container = new ArrayList(itemCount);
		for(int ii=0; ii<itemCount; ii++)
		{
			IDName item = items[ii];
			container.add(toADListItem(item));
		}

		return container;
	}

	public boolean isReference()
	{
		return true;
	}

	/**
	 * The handler must be an AdminCriteriaBasedList. Any exception, including a failed cast, is
	 * printed and rethrown wrapped in AdminException.
	 */
	public IBaseClientTable getSearchResults(String searchValue, int flag,
			int maxLen) throws CMAppException
	{
		try {
			
			AdminCriteriaBasedList list = (AdminCriteriaBasedList)getListable();
			return list.getSearchResults(searchValue, flag, maxLen);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AdminException(e);
		}
	}

	/**
	 * A handler that cannot be resolved counts as not enumerable rather than as an error.
	 */
	public boolean canEnumerateItems()
	{
		try {			
			Listable list = getListable();
			return list .canEnumerateListItems();
		} catch (AdminException e)
		{
	
			return false;
		}
	}

	public IDName[] getIDNameList() throws AdminException
	{
		return privateGetIDNameList();
	}

	/**
	 * Returns an empty array when there is no handler or it cannot enumerate. Otherwise it returns
	 * the handler's items with API names filled in. Every exception, AdminException included, is
	 * rewrapped in a new AdminException.
	 */
	public IDName[] privateGetIDNameList() throws AdminException
	{
		try
		{
			Listable list = getListable();		
			if (list  == null) return new IDName[0];
			if (!list.canEnumerateListItems())  return new IDName[0];
			if (list  == null) return null;
			
			IDName[] idnames = list .getListItems();
	
			genAPIName(idnames);
			return idnames;
		}		
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AdminException(e);
		}
		
	}

	/**
	 * Scans linearly for a matching ID. If none matches, WildcardHelper.getValue is tried and its
	 * value is paired with the searched ID; an exception there yields null. Each call enumerates
	 * the handler's items again.
	 */
	private IDName findListItemIDNameByID(int searchID) throws AdminException
	{
		IDName[] items = privateGetIDNameList();
		int itemCount = items != null ? items.length : 0;

		for(int ii=0; ii<itemCount; ii++)
		{
			IDName item = items[ii];
			if( item.getID() == searchID )
			{
				return item;
			}
		}

		try {
			String wildcardValue = WildcardHelper.getValue(searchID);
			return new IDName(searchID, wildcardValue); 
		}catch(Exception e){}		
		return null;
	}

	/**
	 * Matches values exactly and case-sensitively; a null or empty name returns null without
	 * querying the handler. If no item matches, the name is resolved as a wildcard into an ID, and
	 * an exception there yields null.
	 */
	private IDName findListItemIDNameByName(String searchName) throws AdminException
	{
		if( searchName == null || searchName.length() == 0 )
			return null;

		IDName[] items = privateGetIDNameList();
		int itemCount = items != null ? items.length : 0;

		for(int ii=0; ii<itemCount; ii++)
		{
			IDName item = items[ii];
			if( item.getValue().equals(searchName))
			{
				return item;
			}
		}

		try {		
			int wildcardID = WildcardHelper.resolveWildcard(searchName);
			return new IDName(wildcardID, searchName); 			

		}catch(Exception e){}
		
		return null;
	}

	/**
	 * Unlike the ID and name lookups, this has no wildcard fallback; an unmatched API name gives
	 * null.
	 */
	private IDName findListItemIDNameByAPIName(String searchAPIName) throws AdminException
	{
		if( searchAPIName == null || searchAPIName.length() == 0 )
			return null;

		IDName[] items = privateGetIDNameList();
		
		int itemCount = items != null ? items.length : 0;
		
		for(int ii=0; ii<itemCount; ii++)
		{
			IDName item = items[ii];
			if( item.getAPIName().equals(searchAPIName))
			{
				return item;
			}
		}

		return null;
	}

	/**
	 * @return com.jalvono.admin.server.list.ADListDynamicCriteriaBased
	 * @throws AdminException 
	 */
	public static ADListDynamicCriteriaBased updateList(
			DynamicCriteriaBasedAdminList adminList) throws AdminException
	{

		return updateListGeneralInformation(adminList);
	}


	/**
	 * Updates the list's general information and records the changes
	 * in its modify history.
	 */
	public static synchronized ADListDynamicCriteriaBased updateListGeneralInformation(
			DynamicCriteriaBasedAdminList adminList) throws AdminException
	{
		String name = adminList.getName();
		// A null or whitespace-only name is rejected with error 244 before anything is read or
		// written.
		if( name == null || name.trim().length() == 0 )
		{
			throw new AdminException(244, PCMessagesI18N.ADMIN_NAME_BLANK);
		}

		// The old values are captured before ADDAO.updateList persists the change, so each of the
		// five updateModifyHistory calls can pair an old value with its new one. The synchronized
		// modifier keeps two updates from interleaving their read, write and record steps.
		ADListDynamicCriteriaBased oldList = (ADListDynamicCriteriaBased)ListFactory.getList(adminList.getAdminID());
		String oldName = oldList.getName();
		String oldDescription = oldList.getDescription();
		boolean oldEnabled = oldList.isEnabled();
		int oldDisplayType = oldList.getDisplayType();
		IDName oldCriteria = oldList.getCriteria();
		ADListDynamicCriteriaBased list = ADDAO.updateList(adminList);
		String newName = list.getName();
		String newDescription = list.getDescription();
		boolean  newEnabled = list.isEnabled();
		int newDisplayType = list.getDisplayType();
		IDName newCriteria = list.getCriteria();

		list.updateModifyHistory(30, -1, oldName, newName);
		list.updateModifyHistory(38, -1, oldDescription, newDescription);
		list.updateModifyHistory(40, 451, oldEnabled ? "1" : "0", newEnabled ? "1" : "0");
		list.updateModifyHistory(762, 2000006294, String.valueOf(oldDisplayType), String.valueOf(newDisplayType));
		list.updateModifyHistory(891, -1, oldCriteria.getValue(), newCriteria.getValue());
		
		return list;
	}

	/**
	 * Refreshes the list's properties.
	 *
	 * @param	name			Name of the list.
	 * @param	apiName			API Name of the list.
	 * @param	description		Description of the list.
	 * @param	version 		Version of the list.
	 * @param	isCascade		Is this a cascading list?
	 * @param	parentListID	ID of parent list, if it's a cascading list.
	 * @param	status			List status.
	 * @param	displayType		Display type of the list.
	 * @param	criteriaID		Criteria ID of the list.
	 *
	 ************************************************************************
	 */
	public void refresh(String name, String apiName, String description,
			int version, boolean isCascade, int parentListID, int status,
			int displayType, int criteriaID)
	{
		super.refresh(name, apiName, description, version, isCascade,
				parentListID, status, displayType);
		// Clearing both caches makes getCriteria and getListable resolve again against the new
		// criteria ID.
		m_criteriaID = criteriaID;
		m_criteria = null;
		m_listable = null;
	}

	/**
	 * Builds each item's API name from its ID, value and class ID through AdminUtil and writes it
	 * into the IDName in place, so the array returned by the handler is modified.
	 */
	private void genAPIName(IDName[] idnames)
	{
		int idnameCount = idnames != null? idnames.length : 0;
		for(int ii=0; ii<idnameCount; ii++)
		{
			String apiName = AdminUtil.genAPIName(idnames[ii].getID(), idnames[ii].getValue(), idnames[ii].getClassID());
			idnames[ii].setAPIName(apiName);
		}
	}

	private int toID(IDName item)
	{
		if( item == null )
			return -1;

		return item .getID();
	}

	private String toName(IDName item)
	{
		if( item == null )
			return null;

		return item.getValue();
	}

	/**
	 * The first constructor argument is true only when the item's type is 1; a null item maps to
	 * null.
	 */
	private ADListItem toADListItem(IDName item)
	{
		if( item == null )
			return null;

		return new ADListItem(item.getType() == 1,
								item.getID(),
								item.getClassID(),
								item.getValue(),
								item.getAPIName());
	}

	/**
	 * Holds -1 until the constructor or refresh sets it.
	 */
	private int m_criteriaID = -1;
	/**
	 * Lazily filled by getCriteria and reset by refresh.
	 */
	private ADNode m_criteria = null;
	/**
	 * Lazily filled by getListable and reset by refresh.
	 */
	private Listable m_listable = null;
}
