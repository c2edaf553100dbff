/*
 * Builds a list from the current children of dictionary node m_nodeID and adds an optional default
 * item taken from list 11594 by m_defID. Lookups by name, API name or ID search those children
 * first. Value and ID lookups then fall back to list 11594 or the default item and throw
 * AdminException 20024 when nothing matches. Children are fetched from ADictionary on every call,
 * so the list follows changes to the node. add does nothing.
 */
package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List whose items are the children of a dictionary node.
 */
final class ADListDynamic extends ADList
{
	private int m_nodeID;
	/**
	 * -1 means the list has no default item.
	 */
	private int m_defID;
	/**
	 * Refetched from list 11594 on every getDefListItem call when m_defID is not -1; otherwise
	 * stays null.
	 */
	private ADListItem m_listItem;

	/**
	 * Create metadata of dynamic list.
	 *
	 * @param listID
	 * @param nodeID
	 * @param defID
	 */
	ADListDynamic(int listID, int nodeID, int defID)
	{
		m_listID = listID;
		m_nodeID = nodeID;
		m_defID = defID;
	}

	/**
	 * Add list item,ADList override and disable.
	 *
	 * @param listItem
	 */
	public void add(ADListItem listItem)
	{
	}

	public ADListItem getDefListItem()
		throws AdminException
	{
		if( m_defID != -1 )
			m_listItem = ADictionary.getList(11594).getListItemByID(m_defID);
		return m_listItem;
	}

	/**
	 * Tries a child name, then a list 11594 value, then the default item's value. With no default
	 * item, "" returns 0. Example: with m_defID -1, "" returns 0 while an unknown "X" throws
	 * 20024.
	 */
	public int getListItemIDByValue(String value)
		throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(m_nodeID);

		if( node != null )
			node = node.findChildNode( value );
		if( node != null )
			return node.getID();

		// -1 from list 11594 means no wildcard entry matched, so the search goes on to the default
		// item.
		int wildCardId = ADictionary.getInstance().getListItemIDByValue(11594, value);
		if (wildCardId != -1)
			return wildCardId;

		ADListItem item = getDefListItem();
		if (item != null && value.equals(item.getValue()))
			return item.getID();
		else if (item == null && value.equals(""))
			return 0;
		else
		{
			String errStr = value;
			throw new AdminException(20024, PCMessagesI18N.APDM_ADMIN_LISTENTRYNOTFOUND, errStr);
		}
	}

	public IListItem getListItemByAPIName(String value)
	{
		try
		{
			ADNode node = ADictionary.getInstance().getNodeByID(m_nodeID);
			if(node != null)
				node = node.findChildNodeByAPIName(value);
			if (node == null)
				return null;
			// An AdminException, a missing node or a missing child all give null.
			return new ADListItem(false, true, node.getID(), node.getName(), node.getAPIName(), node.getName(), -1);
		}
		catch (AdminException e)
		{
			return null;
		}
	}

	public int getListItemIDByAPIName(String value)
		throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(m_nodeID);
		if(node != null)
			node = node.findChildNodeByAPIName(value);
		// -1 when the node or a matching child is absent.
		return node != null ? node.getID() : -1;
	}

	public String getListItemValueByID(int entryID)
		throws AdminException {

		// getListItemByID searches the children first and then the default item, throwing 20024
		// when neither matches.
		ADListItem item = getListItemByID(entryID);
		if( item.getID() == entryID )
			return item.getValue();
		else
		{
			item = getDefListItem();
			if( item != null && item.getID() == entryID )
				return item.getValue();
			else
			{
				String errStr = Integer.toString( entryID );
				throw new AdminException(20024, PCMessagesI18N.APDM_ADMIN_LISTENTRYNOTFOUND, errStr);
			}
		}
	}

	public ADListItem getListItemByID(int entryID)
		throws AdminException {

		// A matching child is wrapped directly; otherwise only a default item with the same ID is
		// accepted, and anything else throws with the ID as text.
		ADNode node = ADictionary.getInstance().getNodeByID(m_nodeID);
		if( node != null )
			node = node.findChildNode( entryID );
		if( node != null )
			return new ADListItem( false, node );

		ADListItem item = getDefListItem();
		if( item != null && item.getID() == entryID )
			return item;
		else
		{
			String errStr = Integer.toString( entryID );
			throw new AdminException(20024, PCMessagesI18N.APDM_ADMIN_LISTENTRYNOTFOUND, errStr);
		}
	}

	protected List getListItemContainer()
		throws AdminException
	{
		ADNode node = ADictionary.getInstance().getNodeByID(m_nodeID);
		// When node m_nodeID is absent, the list holds only the default item, if any, as the
		// lookups above also treat a missing node as having no children.
		ADNodeList children = node != null ? node.getReadOnlyChildNodeList() : null;
		// Sized for the children only; the default item appended below may grow it by one.
		List array = new ArrayList(children != null ? children.size() : 0);
		Iterator itr = children != null ? children.iterator() : null;
		while( itr != null && itr.hasNext() )
		{
			ADNode child = (ADNode)itr.next();
			array.add( new ADListItem(false, true, child.getID(), child.getName(), child.getAPIName(), "", 0) );
		}
		// The default item always comes after all children.
		ADListItem item = getDefListItem();
		if( item != null )
			array.add(item);
		return array;
	}
}
