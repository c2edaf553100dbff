package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This class implements the validation logic for name string values
 * in a library objects.  It uses both hidden and visible child nodes
 * in the parent node for validation purposes.
 * 
 * 
 */
public class NodeNameStringValidator extends NameStringValidator
{
    private final int m_objectType;
    private final int m_rootNodeId;
    private final Integer m_objectId;

    /**
     * Create a name string validator.
     * 
     * @param       key             the property key
     * @exception   MetaDataException
     *                              thrown on internal error
     */
    NodeNameStringValidator(PropertyID key, int objectType, Integer objectId) throws MetaDataException
    {
        super(key);
        m_objectType = objectType;
        m_rootNodeId = ADNode.getRootNodeIDForType(m_objectType);
        m_objectId = objectId;
    }

    
    /*
     * (non-Javadoc)
     * @see com.jalvono.admin.server.datatype.NameStringValidator#checkUniqueness(java.lang.String, int)
     */
    protected void checkUniqueness(String value, int langID) 
    throws AdminException
    {
        ADNode rootNode = ADNode.getNodeByID(m_rootNodeId);
        if (rootNode == null)
        {
        	// no root node to check against, so the value is accepted
        	return;
        }
        // Looks the child up by name only; langID is not used in this lookup.
        ADNode node = rootNode.findChildNode(value);
        // Same self-match rule as the API-name check: the object being edited may keep its own
        // name. Only the error code 112 differs.
        if (node != null && (m_objectId == null || m_objectId != node.getID()))
        {
        	invalidPropertyValue(112, 
        			new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_NAME_ALREADY_EXISTS, value, rootNode.getName()));
        }
    }
}
