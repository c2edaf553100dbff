/*
 * Models a web-service event handler node in the admin tree. addEventWebService creates it through
 * SOAEventDAO under the shared library node and returns the new ID, and three overloads fetch it
 * as a value object by IDName, int or Integer. saveAs copies it under a new name, and
 * buildBaseNode builds the client value object.
 */
package com.jalvono.admin.server.soaevent;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.AdminID;
import com.jalvono.admin.client.value.EventWebServiceVO;
import com.jalvono.admin.client.value.IProperty;
import com.jalvono.admin.client.value.IPropertyID;
import com.jalvono.admin.client.value.ISOAEventHandlerMask;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.PropertyID;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.util.IClientContext;

public class EventWebService extends ADNode
{
    public static final int LIBRARY_NODE = 2000011631;
    public static final int OBJECT_TYPE = 274;

    public EventWebService(ADNode parentNode, int ID, String strName, String apiName, short objType,
                           int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }
    
    public static int addEventWebService(String name, String apiName, String description, IDName enabled) throws AdminException
	{
    	validateEventWebService(name, description, enabled);
    	
		// Returns only the new node's int ID, unlike addEventScriptPX, which returns the node.
		return SOAEventDAO.addEventWebService(LIBRARY_NODE, OBJECT_TYPE, name, apiName, description, enabled);

	}

    private static void validateEventWebService(String name, String description, IDName enabled) throws AdminException
	{
	}

    public static ISOAEventHandlerMask getEventWebService(IDName webServiceIDName)
            throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(OBJECT_TYPE, webServiceIDName);
    }

    public static ISOAEventHandlerMask getEventWebService(int webServiceID)
            throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(OBJECT_TYPE, webServiceID);
    }

    public static ISOAEventHandlerMask getEventWebService(Integer webServiceID)
    throws AdminException, MetaDataException
    {
        return (ISOAEventHandlerMask) ADNode.getNodeAsVO(OBJECT_TYPE, webServiceID);
    }
    
    /**
     * Copies the API name, description and enabled flag under the trimmed new name, so newName
     * must be non-null.
     */
    public ADNode saveAs(IClientContext clientContext, String newName) throws AdminException 
	{
		ADNode newNode = null;
		int ID = -1;
		ID = addEventWebService(newName.trim(), getAPIName(), getPropValue(PropertyID.ID_DESCRIPTION), getPropRefValue(PropertyID.ID_ENABLED));
		
		// so that new node gets added to dictionary
		ADictionary.invalidateNode(new AdminID(ID));
		newNode = ADictionary.findNodeByID(ID);

		return newNode;
	}	
    
    /**
     * API name and enabled flag are required.
     */
    protected IPropertyID[] getRequiredProperties_new() 
    {
    		IPropertyID[]	required = { 
    				            PropertyID.ID_APINAME,
								PropertyID.ID_ENABLED    
		};
		return required;
    }
    
	protected IPropertyID[] getValidProperties_new() 
	{
		IPropertyID[] valid = { 
				PropertyID.ID_NAME,
				PropertyID.ID_APINAME,
				PropertyID.ID_DESCRIPTION,
				PropertyID.ID_ENABLED
        };
        return valid;
	}
	
	public AbstractNode buildBaseNode() throws MetaDataException
	{
	    if (LOG.isDebugEnabled())
	    {
	        LOG.debug("Building an instance of EventWebService for Node: " +
	                  this.getName() + " , node type: " + this.getObjType());
	    }
	
	        
	    AbstractNode baseNode = new EventWebServiceVO(getAdminID(), getName(), getAPIName(), getObjType());
	    
	    baseNode.setIsEditable(isObjectModifiable());
	
	    baseNode.getProperties(-12345L);
	
	    IProperty descriptionProperty = baseNode.getProperty(-12345L,
	                                                         PropertyID.ID_DESCRIPTION);
	
	    // The description is copied only when the property is present.
	    if (descriptionProperty != null)
	    {
	        baseNode.setDescription(descriptionProperty.getValue().getValue());
	    }
	    return baseNode;
	}
}
