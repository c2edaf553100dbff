package com.jalvono.admin.server.list;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.metadata.IListItem;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.agileclass.ADClass;
import com.jalvono.admin.server.agileclass.ADSuperClass;
import com.jalvono.admin.server.agileclass.AbstractClassObject;
import com.jalvono.admin.server.license.LicenseManager;
import com.jalvono.admin.server.workflow.ADStatusList;
import com.jalvono.admin.server.workflow.ADWorkFlow;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IntArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements a list derived from nodes of a hierarchy.
 * <p>
 * Class associated with a specific hierarchy to extract information from.
 */
public class ADListNodeType extends ADList
{
	/**
	 * Constructor.
	 *
	 * @param	listID		ID of the new list.
	 * @param	name		The name of this list.
	 * @param	description	The description of this list.
	 *
	 */
	public ADListNodeType( int listID, String name, String description )
	{
		m_listID = listID;
		m_name = name;
		m_description = description;
		// Must run after m_listID is set; it throws IllegalArgumentException for an unknown ID.
		init(listID);
	}

	
	@Override
	public void add(ADListItem listItem)
	{
		AdminException ex = new AdminException(930, PCMessagesI18N.APDM_UNSUPPORTED_OPERATION);
		throw new UnsupportedOperationException(ex.getMessage());
	}
	
	/**
	 * Returns a list entry's name, given the ID of the list
	 * entry.  If an entry with the specified ID is not found,
	 * the empty string is returned.
	 *
	 * @param	entryID		ID of the entry.
	 * @return	The name of the specified list entry (as a String).  Empty if
	 *			the entry doesn't exist.
	 *
	 */
	public String getListItemValueByID( int entryID ) throws AdminException
	{
		if( !m_isSuperClassList )
		{
			ADNode parentNode = ADictionary.getInstance().getNodeByID(m_parentNodeID);
			ADNode  node = parentNode.findChildNode(entryID);
			if( node != null )
			{
				return node.getName();
			}
		}
		else
		{
			//Iterate through the subclass hierarchy
			ADSuperClass superclass = ADSuperClass.getADSuperClass(m_listID);
			List subHierarchy = superclass.getSubHierarchy();
			Iterator itr = subHierarchy.iterator();
			while( itr.hasNext() )
			{
				AbstractClassObject clazz = (AbstractClassObject)itr.next();
				if( clazz.getID() == entryID )
					return clazz.getName();
			}
		}
		// A missing entry yields "" here, while the other lookups return null or -1.
		return "";
	}

	/**
	 * Gets a list item by API name.
	 */
	public IListItem getListItemByAPIName(String value)
	{
		try
		{
			if( !m_isSuperClassList )
			{
				ADNode parentNode = ADictionary.getInstance().getNodeByID(m_parentNodeID);
				ADNode  node = parentNode.findChildNodeByAPIName(value);
				if( node != null )
				{
					return new ADListItem(false, true, node.getID(), node.getName(), node.getAPIName(), null, -1);
				}
			}
			else
			{
				//Iterate through the subclass hierarchy
				ADSuperClass superclass = ADSuperClass.getADSuperClass(m_listID);
				List subHierarchy = superclass.getSubHierarchy();
				
				Iterator itr = subHierarchy.iterator();
				while( itr.hasNext() )
				{
					AbstractClassObject clazz = (AbstractClassObject)itr.next();
					if( clazz.getAPIName().equals(value) )
						return new ADListItem(false, true, clazz.getID(), clazz.getName(), clazz.getAPIName(), null, -1);			
				}
				// In superclass mode, a miss returns null directly.
				return null;
			}
		}
		catch (AdminException e)
		{
		}
		return null;
	}

	/**
	 * Gets the list item ID by value.
	 */
	public int getListItemIDByValue(String value) throws AdminException
	{
		if( !m_isSuperClassList )
		{
			ADNode parentNode = ADictionary.getInstance().getNodeByID(m_parentNodeID);
			ADNode  node = parentNode.findChildNode(value);
			return (node != null) ? node.getID() : -1;
		}

		//Else, iterate through the subclass hierarchy
		ADSuperClass superclass = ADSuperClass.getADSuperClass(m_listID);
		List subHierarchy = superclass.getSubHierarchy();
		Iterator itr = subHierarchy.iterator();
		while( itr.hasNext() )
		{
			AbstractClassObject clazz = (AbstractClassObject)itr.next();
			if( clazz.getName().equals(value) )
				return clazz.getID();			
		}

		return -1;
	}

	/**
	 * Gets the list item ID by API name.
	 * 
	 * @throws AdminException 
	 */
	public int getListItemIDByAPIName(String value) throws AdminException
	{
		IListItem item = getListItemByAPIName(value);
		return item == null ? -1 : item.getID();
	}

	/**
	 * Returns the list entry associated with the specified ID.    If an
	 * entry with the specified ID is not found, null is returned.
	 *
	 * @param   entryID  ID of the entry.
	 * @return  The list entry.
	 *
	 */
	public ADListItem getListItemByID( int entryID ) throws AdminException
	{
		ADNode node = null;
		if( !m_isSuperClassList )
		{
			ADNode parentNode = ADictionary.getInstance().getNodeByID(m_parentNodeID);
			node = parentNode.findChildNode(entryID);
		}
		else
		{
			//Iterate through the subclass hierarchy
			ADSuperClass superclass = ADSuperClass.getADSuperClass(m_listID);
			List subHierarchy = superclass.getSubHierarchy();
			Iterator itr = subHierarchy.iterator();
			while( itr.hasNext() )
			{
				AbstractClassObject clazz = (AbstractClassObject)itr.next();
				if( clazz.getID() == entryID )
				{
					node = clazz;
					break;
				}
			}
		}

		if( node != null )
		{
			return new ADListItem(!node.isEnabled(), true, node.getID(), node.getName(), node.getAPIName(), "", 0);
		}

		return null;
	}

	protected List getListItemContainer() throws AdminException
	{
		if( !m_isSuperClassList )
		{
			ADNode parentNode = ADictionary.getInstance().getNodeByID(m_parentNodeID);
			ADNodeList children = parentNode.getReadOnlyChildNodeList();
			if (children!=null && !children.isEmpty()) {
				List items = new ArrayList(children.size());

				Iterator itr = children.iterator();
				while( itr.hasNext() )
					{
					ADNode child = (ADNode)itr.next();
					// Skip entries whose class isn't licensed
					if (getListID() == 12828)
					{
						int objType = child.getPropIntValue(448);
						if (!LicenseManager.isClassLicensed(objType))
						{
							continue;
						}
					}
					else if	(getListID() == 10025)
					{
						// List 10025: only children whose 682 assignments contain 5 are included.
						// The continue skips the common add below, so these items are never added
						// twice.
						IntArray initiateFroms = child.getAssignID(682);
						if (initiateFroms.contains(5))
						{
							ADListItem listItem = new ADListItem(!child.isEnabled(), true, child.getID(),
									child.getName(), child.getAPIName(), "", 0);
							items.add(listItem);
						}
						continue;
					}
					else if (   child.getObjType() == 5
							 || child.getObjType() == 13
							 || child.getObjType() == 16)
					{
						if (!LicenseManager.isClassLicensed(child .getID()))
						{
							continue;
						}
					}
					ADListItem listItem = new ADListItem(!child.isEnabled(), true, child.getID(),
							child.getName(), child.getAPIName(), "", 0);
					items.add(listItem);
				}
				return items;
			}
			else
			{
				return new ArrayList();
			}
		}

		ADSuperClass superclass = ADSuperClass.getADSuperClass(m_listID);
		// Superclass mode lists direct subclass nodes filtered by licence, while the lookups
		// search the full sub-hierarchy.
		Object[] subclasses = superclass.getSubClassNodeList();
		List items = new ArrayList();
		if (subclasses != null)
		{
			for (int ii=0; ii<subclasses.length; ii++)
			{
				AbstractClassObject clazz = (AbstractClassObject)subclasses[ii];
				if (LicenseManager.isClassLicensed(clazz.getID()))
				{
					ADListItem listItem = new ADListItem(!clazz.isEnabled(), true, clazz.getID(),
							clazz.getName(), clazz.getAPIName(), "", 0);
					items.add(listItem);	
				}
			}
		}
		return items;
	}

	/**
	 * Returns whether the list should be visible.
	 */
	public boolean isVisible()
	{
		// System List
		return true;
	}
	
	/**
	 * Returns whether the list is enabled or not.
	 */
	public boolean isEnabled()
	{
		// System List
		return true;
	}
	
	
	
	/**
	 * Returns whether the list is editable or not.
	 */
	public boolean isEditable()
	{
		//Node type lists are not editable
		return false;
	}
	
	
	/**
	 * Returns the list status.
	 */
	public int getStatus()
	{
		//Node type lists always have the same status
		return 3;
	}	
	private void init(int listID)
   {
		if( !ADictionary.getInstance().hasNodeID(listID) )
		{
			AdminException ex = new AdminException(304, PCMessagesI18N.APDM_INVALIDNODEID, Integer.toString(listID));
			throw new IllegalArgumentException(ex.getMessage());
		}

		try
		{
			ADNode node = ADictionary.getInstance().getNodeByID(listID);

			if( node instanceof ADClass )
			{
				//Use the first child of type 14 as the source of the records
				Iterator itr = node.getNodeIterator();
				// For a class, the first child of type 14 becomes the source. If none exists,
				// m_parentNodeID stays 0.
				while( itr.hasNext() )
				{
					ADNode child = (ADNode)itr.next();
					if( child.getObjType() == 14 )
					{
						m_parentNodeID = child.getID();
						break;
					}
				}
				return;
			}
			else if( node instanceof ADSuperClass )
			{
				//This is the superclass
				m_isSuperClassList = true;
				return;
			}
			else if(node.getObjType() == 106)
			{
				// Type 106 is treated as a workflow, and its status list node supplies the
				// entries.
				ADStatusList statusList = ((ADWorkFlow)node).getStatusListNode();
				m_parentNodeID = statusList.getID();
				return;
			}
			else
			{
				//Use this node as the source of the records.
				m_parentNodeID = node.getID();
			}
		}
		catch(AdminException e)
		{
			// Lookup failures are only printed, leaving m_parentNodeID unset.
			e.printStackTrace();
		}
   }

	private int m_parentNodeID;

	private boolean m_isSuperClassList = false;
}
