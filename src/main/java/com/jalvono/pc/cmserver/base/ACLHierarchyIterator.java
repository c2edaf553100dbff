/*
 * Walks the access-control hierarchy down from one root, one level per call. Each call to
 * traverseOneLevelNodes swaps the current level's nodes for their children and records each
 * child's object ID and class in the inherited sub-node and sub-class lists.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.common.server.NodeIterator;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;

import java.sql.Connection;
import java.util.ArrayList;

public class ACLHierarchyIterator extends NodeIterator
{
	public ACLHierarchyIterator(CMObjectID itemID)
	{
		super(itemID, 0);
	}

	protected Object getRootNode()
	{
		return m_rootID;
	}

	protected void traverseOneLevelNodes(IClientContext client, Connection conn, ArrayList nodes, int level) throws CMAppException
	{
		if (nodes != null)
		{
			ArrayList childIDs = (ArrayList)ACLHelper.getInstance().getChildIds( client, nodes);
			if (childIDs != null)
			{
				for(int i=0; i<childIDs.size(); i++)
				{
					getSubNodes().add(((CMObjectID)childIDs.get(i)).getObjectID());
					getSubClasses().add(((CMObjectID)childIDs.get(i)).getObjClass());
				}
			}
			// The list is emptied even when there are no children, so the next level has nothing
			// to expand.
			nodes.clear();
			if (childIDs != null)
			{
				nodes.addAll(childIDs);
			}
		}
	}
}
