/*
 * Represents a reference-object quick-view mapping node. A static method creates a new mapping
 * through RefObjCfgDAO under this class's object type. The instance getters read the mapping's
 * web-service attribute name, data type, order and label from the node's stored properties.
 * buildBaseNode gathers those getter results, with the node's ID, names, type and editability,
 * into a value object for the client. Every getter swallows any exception and returns a default,
 * so building the value object does not fail on a missing or malformed property.
 */
package com.jalvono.admin.server.referenceobject;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.AbstractNode;
import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.MetaDataException;
import com.jalvono.admin.client.value.RefObjQuickViewMappingVO;
import com.jalvono.admin.server.ADNode;

public class RefObjQuickViewMapping extends ADNode {
    /**
     * Object type passed to the DAO for every mapping that addRefObjQuickViewMapping creates.
     */
    public static final int OBJECT_TYPE = 0x121;
    private String m_wsAttName;
    private IDName m_dataType;
    private int m_order;
    private String m_label;

    public RefObjQuickViewMapping(ADNode parentNode, int ID, String strName,
            String apiName, short objType, int inherit, int objVersion) {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }
    
    public static int addRefObjQuickViewMapping(int langID, int parentID, String name, String apiName, 
    		   String description, String wsAttName, IDName dataType, int order) throws AdminException
    {
    	try {
    		// The DAO's MetaDataException is rethrown wrapped in AdminException, the one checked
    		// type this method declares.
    		return RefObjCfgDAO.addRefObjQuickViewMapping(parentID, OBJECT_TYPE, name, apiName, description, wsAttName, dataType, order);			
		} catch (MetaDataException e) {
			throw new AdminException(e);
		}
    }

    public AbstractNode buildBaseNode() throws MetaDataException {
    	// The label is not part of the value object; only the ID, names, type, attribute name,
    	// data type and order are passed.
    	RefObjQuickViewMappingVO quickViewMappingVO = new RefObjQuickViewMappingVO(getAdminID(),getName(), getAPIName(), getObjType()
    			, getWSAttName(), getDataType(), getOrder());
    	quickViewMappingVO.setIsEditable(isEditable());
        return quickViewMappingVO;
    }

    public String getWSAttName()
    {
        try
        {
            return getPropValue(984);
        }
        catch(Exception e)
        {
            return "";
        }
    }
    
    public IDName getDataType()
    {
        try
        {
            return getPropValueAsIDName(985);
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    public int getOrder()
    {
        try
        {
            // The order is stored as text, so a missing or non-numeric value such as "abc" makes
            // parsing fail and -1 is returned.
            return Integer.parseInt(getPropValue(986));
        }
        catch(Exception e)
        {
            return -1;
        }
    }
    public String getLabel()
    {
        try
        {
            return getPropValue(30);
        }
        catch(Exception e)
        {
            return "";
        }
    }

    public void setDataType(IDName dataType) {
		m_dataType = dataType;
	}

	public void setOrder(int order) {
		m_order = order;
	}

	public void setWSAttName(String wsAttName) {
		m_wsAttName = wsAttName;
	}
	
	public void setLabel(String label) {
		m_label = label;
	}

}
