package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This class implements the validation logic for node values where the set
 * of possible values is determined by the root node and object types. 
 * 
 * 
 */
public class NodeReferenceByParentAndTypeValidator extends ReferenceValidator
{
    private final NodeLibraryInfo[] m_allowableNodeInfo;
    private final int[] m_specialValues;
    
    
    /**
     * Create a node reference validator.
     * 
     * @param       key             the property key
     * @param       allowableNodeInfo
     *                              information about the root nodes and the
     *                              allowable types within those nodes
     * @param       specialValues   list of special values - these will be allowed
     *                              even if they are not in the legal list
     * @exception   MetaDataException
     *                              thrown on internal error
     */
    NodeReferenceByParentAndTypeValidator(PropertyID key, 
    		NodeLibraryInfo[] allowableNodeInfo,
    		int[] specialValues)
    throws MetaDataException
    {
        super(key);
        m_allowableNodeInfo = allowableNodeInfo;
        // A null list of special values is replaced with an empty array, so the loop below never
        // needs a null check.
        m_specialValues = (specialValues != null) ? specialValues : new int[0];
    }

    
    /*
     * (non-Javadoc)
     * @see com.jalvono.admin.server.datatype.ReferenceValidator#checkValueByID(int)
     */
    protected IDName checkValueByID(int value) throws AdminException
    {
    	// Special values skip both the node lookup and the root and type checks.
    	for (int i = 0; i < m_specialValues.length; i++)
    	{
    		if (value == m_specialValues[i])
    		{
    			// this is a special value
    			return new IDName(value);
    		}
    	}
    	
    	ADNode node = null;
        try
        {
        	node = ADNode.getNodeByID(value);
        }
        catch (AdminException e)
        {
        	// A lookup failure becomes a not-found error; nodeNotFound always throws, so node is
        	// never used while still null.
        	nodeNotFound(e);
        }
        
        if (node == null)
        {
        	nodeNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_ID,
        			PCMessagesI18N.ADMIN_NODENOTPRESENT,
        			String.valueOf(value));
        }
        // Finding the node is not enough; it must also sit directly under an allowed root and have
        // an allowed object type.
        checkLibraryInfo(node);
        return node.toIDName();
    }


    /*
     * (non-Javadoc)
     * @see com.jalvono.admin.server.datatype.ReferenceValidator#checkValueByAPIName(java.lang.String)
     */
    protected IDName checkValueByAPIName(String value) throws AdminException
    {
    	// can be in any of the roots
    	ADNode valueNode = null;
    	// The roots are searched in array order and the first match wins, so if two roots hold the
    	// same API name, the earlier one is used.
    	for (int i = 0; i < m_allowableNodeInfo.length; i++)
    	{
            ADNode rootNode = ADNode.getNodeByID(m_allowableNodeInfo[i].getRootID());
            // A missing configured root is an error, not a skipped root.
            if (rootNode == null)
            {
            	nodeNotFound(PCMessagesI18N.APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_ID, 
            			PCMessagesI18N.ADMIN_NODENOTPRESENT,
            			String.valueOf(m_allowableNodeInfo[i].getRootID()));
            }
            ADNode node = rootNode.findChildNodeByAPIName(value);
            if (node != null)
            {
            	valueNode = node;
            	break;
            }
    	}
        if (valueNode == null)
        {
        	nodeNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_API_NAME, 
        			PCMessagesI18N.ADMIN_NODENOTPRESENT,
        			value);
        }
        checkLibraryInfo(valueNode);
        return valueNode.toIDName();
    }


    /*
     * (non-Javadoc)
     * @see com.jalvono.admin.server.datatype.ReferenceValidator#checkValueByName(java.lang.String, int)
     */
    protected IDName checkValueByName(String value, int langID) throws AdminException
    {
    	// can be in any of the roots
        ADNode valueNode = null;
        // Same search as for API names, but matching on the node name.
        for (int i = 0; i < m_allowableNodeInfo.length; i++)
        {
            ADNode rootNode = ADNode.getNodeByID(m_allowableNodeInfo[i].getRootID());
            if (rootNode == null)
            {
            	nodeNotFound(PCMessagesI18N.APDM_ADMIN_ROOT_NODE_NOT_FOUND_BY_ID, 
            			PCMessagesI18N.ADMIN_NODENOTPRESENT,
            			String.valueOf(m_allowableNodeInfo[i].getRootID()));
            }
            ADNode node = rootNode.findChildNode(value);
            if (node != null)
            {
                valueNode = node;
                break;
            }
        }
        if (valueNode == null)
        {
        	nodeNotFound(PCMessagesI18N.APDM_ADMIN_VALUE_NODE_NOT_FOUND_BY_NAME, 
        			PCMessagesI18N.ADMIN_NODENOTPRESENT,
        			value);
        }
        checkLibraryInfo(valueNode);
        return valueNode.toIDName();
    }
    

    /**
     * Verify that a particular node value is  allowable.
     * @param node					the node we're testing
     * @throws AdminException		thrown if the node isn't an allowable value
     */
    private void checkLibraryInfo(ADNode node) throws AdminException
    {
    	// Each path ends in invalidPropertyValue, which throws. Only the return on a matching type
    	// lets the node through.
    	if (node.getParentNode() != null)
    	{
    		for (int i = 0; i < m_allowableNodeInfo.length; i++)
    		{
    			// Only the direct parent is compared with the roots; deeper descendants of a root
    			// do not match.
    			if (node.getParentNode().getID() == m_allowableNodeInfo[i].getRootID())
    			{
    		        int[] allowableObjectTypes = m_allowableNodeInfo[i].getAllowableObjectTypes();
    		        for (int j = 0; j < allowableObjectTypes.length; j++)
    		        {
    		        	if (node.getObjType() == allowableObjectTypes[j])
    		        	{
    		        		return; // the object type is legal, so everything is truly OK
    		        	}
    		        }	        	
    		        // The parent is an allowed root but the node type is not listed for it; this
    		        // throws, so later roots are not tried.
    		        invalidPropertyValue(20197, 
    		    			new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_WRONG_OBJECT_TYPE,
    		    				getNodeName(node.getID()), 
    		    				getObjectTypeName(node.getObjType()), 
    		    				getExpectedObjectTypeNames()));    				
    			}
    		}
    		// The parent is not one of the allowed roots.
    		invalidPropertyValue(304, 
					new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_WRONG_ROOT_NODE,
						getNodeName(node.getID()),
						getNodeName(node.getParentNode().getID()), 
						getExpectedRootNodeNames()));

    	}
    	// A node with no parent cannot be under an allowed root.
    	invalidPropertyValue(304, 
    			new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_NO_ROOT_NODE, 
    				getNodeName(node.getID()),
    				getExpectedRootNodeNames()));
    }

    
    /**
     * Throw a node not found exception.
     * @param errorMessageKey               error message for display when the expected object types are known
     * @param alternateErrorMessageKey      alternate error message for display otherwise
     * @param nodeIdentifier                the "identification" we used to search for the node (ID, API name, or node name)
     * @throws AdminException
     */
    private void nodeNotFound(ResourceKey errorMessageKey, ResourceKey alternateErrorMessageKey, String nodeIdentifier) throws AdminException
    {
        String nodeTypeInfo = null;
        // The expected type names are shown only when library info is configured; otherwise the
        // alternate message is used.
        if (m_allowableNodeInfo!=null && m_allowableNodeInfo.length > 0)
        {
        	nodeTypeInfo = getExpectedObjectTypeNames();
        }
        if (nodeTypeInfo != null)
        {
        	invalidPropertyValue(20052, 
        			new ErrorMessage(errorMessageKey, nodeTypeInfo, nodeIdentifier));
        }
        else
        {
        	invalidPropertyValue(20052, 
        			new ErrorMessage(alternateErrorMessageKey, nodeIdentifier));
        }
    }

    
    /**
     * Propagate an AdminException child node not found exception.
     * @param e                             the exception raised while looking up the node
     * @throws AdminException
     */
    private void nodeNotFound(AdminException e) throws AdminException
    {
    	// Keeps the lookup's own message but reports it with the not-found code 20052.
    	invalidPropertyValue(20052, e.getMessage());
    }
    

    /**
     * Returns the name of the specified node.
     * @param nodeID                the ID of the specified node
     * @return                      the node name for the specified node
     * @exception AdminException
     */
    private String getNodeName(int nodeID) throws AdminException
    {
    	ADNode node = ADNode.getNodeByID(nodeID);
    	String nodeName = null;
    	if (node != null)
    	{
    		nodeName = node.getName();
    	}
    	else
    	{
		    // An unknown node ID gives a "not available" text in place of a name, so building an
		    // error message does not fail.
		    ErrorMessage notAvailable = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE1, String.valueOf(nodeID));
		    nodeName = notAvailable.getMessage();
    	}
    	return nodeName;
    }

    
    /**
     * Returns a comma-separated list of the expected root node names.
     * This is usually used in an error message.
     * @return                      a string containing a list of 
     *                              the allowable root node names
     * @exception AdminException
     */
    private String getExpectedRootNodeNames() throws AdminException
    {
    	if ((m_allowableNodeInfo == null) || (m_allowableNodeInfo.length == 0))
    	{
    		return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE).getMessage();
    	}
    	StringBuffer buffer = new StringBuffer(256);
    	for (int i = 0; i < m_allowableNodeInfo.length; i++)
    	{
    		if (buffer.length() != 0)
    		{
    			buffer.append(", ");
    		}
    		buffer.append(getNodeName(m_allowableNodeInfo[i].getRootID()));
    	}
    	// Guards against the case where every root name was empty.
    	if (buffer.length() == 0)
    	{
    		return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE).getMessage();
    	}
    	return buffer.toString();
    }


    /**
     * Returns the object type name of the specified object type.
     * @param objectTypeID          the ID of the object type
     * @return                      the object type name for the specified object type
     * @exception AdminException
     */
    private String getObjectTypeName(int objectTypeID) throws AdminException
    {
    	final int LIST_OBJECT_TYPE_SELECTION_LIST = 0x65;
    	ADList list = ADictionary.getList(LIST_OBJECT_TYPE_SELECTION_LIST);
    	ADListItem listEntry = list.getListItemByID(objectTypeID);
    	String objectTypeName = null;
    	if (listEntry != null)
    	{
    		objectTypeName = listEntry.getName();
    	}
    	else
    	{
		    ErrorMessage notAvailable = new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE1, String.valueOf(objectTypeID));
		    objectTypeName = notAvailable.getMessage();
    	}
    	return objectTypeName;
    }

    
    /**
     * Returns a comma-separated list of the expected object type names.
     * This is usually used in an error message.
     * @return                      a string containing a list of 
     *                              the allowable object type names
     * @exception AdminException
     */
    private String getExpectedObjectTypeNames() throws AdminException
    {
    	if ((m_allowableNodeInfo == null) || (m_allowableNodeInfo.length == 0))
    	{
    		return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE).getMessage();
    	}
    	StringBuffer buffer = new StringBuffer(256);
    	for (int i = 0; i < m_allowableNodeInfo.length; i++)
    	{
            int[] allowableObjectTypes = m_allowableNodeInfo[i].getAllowableObjectTypes();
            for (int j = 0; j < allowableObjectTypes.length; j++)
            {
            	if (buffer.length() != 0)
            	{
            		buffer.append(", ");
            	}
            	buffer.append(getObjectTypeName(allowableObjectTypes[j]));
            }
        }
    	// Guards against the case where no root lists any object types.
    	if (buffer.length() == 0)
    	{
    		return new ErrorMessage(PCMessagesI18N.APDM_ADMIN_NOT_AVAILABLE).getMessage();
    	}
    	return buffer.toString();
    }
}
