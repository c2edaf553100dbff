/*
 * Represents a lifecycle as a dictionary node and turns it into a LifeCycle value object.
 * setDerivedNodeAtt fills in the superclass ID and a read-only flag from node properties.
 * buildBaseNode builds each child node into a phase, and isReadOnly can switch off the editable
 * flag. getLifeCycleNodeList returns all lifecycles as the children of node 970.
 */
package com.jalvono.admin.server.lifecyclephase;

import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.LifeCycle;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.ADictionary;

public class ADLifeCycle extends ADNode
{
	/**
	 * Stays -1 until property 53 supplies a value.
	 */
	private int m_superClassID = -1;
	private boolean m_isReadOnly = false;

	/**
	 * Construct the node.
	 * @param parentNode parent
	 * @param ID Node ID
	 * @param strName Node name
	 */
	public ADLifeCycle(ADNode parentNode, int ID, String strName, String apiName, short objType,
							int inherit, int objVersion )
	{
		super( parentNode, ID, strName, apiName, objType, inherit, objVersion );
	}

	/**
	 * Receives node properties one at a time, keeps only property IDs 53 and 515, and ignores
	 * every other ID.
	 */
	protected void setDerivedNodeAtt(ADProperty prop)
		throws AdminException
	{
		switch( prop.getPropID() )
		{
			case 53:
				m_superClassID = prop.getIntValue();
			break;
			case 515:
				m_isReadOnly = prop.getBooleanValue();
			break;
		}
	}

	public int getSuperClassID()
	{
		return m_superClassID;
	}

	/**
	 * The four listed node IDs report read-only whatever property 515 says; any other node returns
	 * the stored flag, which is false until that property is set.
	 */
	public boolean isReadOnly()
	{
		//these lifecycles are always read only.
		switch( m_ID )
		{
			case 10905:
			case 10910:
			case 10915:
			case 11962:
				return true;
			default:
				return m_isReadOnly;
		}
	}

	/**
	 * Get all top child nodes.
	 * @return node array
	 * @exception AdminException error happens
	 */
	public static ADNodeList getLifeCycleNodeList()
		throws AdminException
	{
		ADNode topNode = ADictionary.getInstance().getNodeByID( 970 );
		return topNode.getChildNodeList();
	}

	public AbstractNode buildBaseNode()
		throws MetaDataException
	{
		if ( LOG.isDebugEnabled() )
		{
			LOG.debug( "Building an instance of LifeCycle for Node: " + getName() + " , node type: " + getObjType() );
		}

		AbstractNode phases[] = null;
		// When getChildNodes returns null, phases stays null and the LifeCycle gets null instead
		// of an empty array.
		Object[] children = getChildNodes();
		if( null != children )
		{
			phases = new AbstractNode[children.length];
			for( int i = 0; i< children.length; i++ )
			{
				ADNode phase = (ADNode)children[i];
				// Each child is cast to ADNode and built by its own buildBaseNode, so the phases
				// keep the order of the children.
				phases[i] = phase.buildBaseNode();
			}
		}

		LifeCycle lifecycle = new LifeCycle( getAdminID(), getName(), getAPIName(), getObjType(), phases );
		lifecycle.setIsEditable( isEditable() );
		// Read-only takes priority over isEditable: node 10905 ends up non-editable even when
		// isEditable() returns true.
		if( isReadOnly() )
		{
	  		lifecycle.setIsEditable( false );
	  	}
	  	return lifecycle;
	}
}
