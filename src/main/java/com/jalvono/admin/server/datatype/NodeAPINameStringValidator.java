package com.jalvono.admin.server.datatype;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.exception.ErrorMessage;

/**
 * This class implements the validation logic for API names of library objects.
 * It uses both hidden and visible child nodes in the parent node for validation purposes.
 * 
 * 
 */
public class NodeAPINameStringValidator extends NameStringValidator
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
    NodeAPINameStringValidator(PropertyID key, int objectType, Integer objectId) throws MetaDataException
    {
        super(key);
        m_objectType = objectType;
        // The root node ID is worked out once, when the validator is built, not on every check.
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
        	// With no root node there is nothing to compare against, so the value is accepted.
        	return;     
        }
        ADNode node = rootNode.findChildNodeByAPIName(value);
        // A match on the object itself is allowed, so an object can keep its own API name. Both
        // sides are compared with !=, so m_objectId is unboxed and the IDs are compared as
        // numbers.
        if (node != null && (m_objectId == null || m_objectId != node.getID()))
        {
            invalidPropertyValue(20239, 
            		new ErrorMessage(PCMessagesI18N.APDM_ADMIN_VALUE_API_NAME_ALREADY_EXISTS, value, rootNode.getName()));
        }
    }
}
