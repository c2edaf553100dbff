package com.jalvono.admin.client.value;

import java.io.Serializable;
import java.util.List;

/**
 * Provides the user configuration details about an attribute group, and methods
 * to access all the attributes belongs to this attribute group.
 * 
 */
public class AttributeGroup
    extends AttributeDescriptor
    implements Serializable
{
    public AttributeGroup(AdminID objID, String name, String apiName,
                          int type)
    {
        super(objID, name, apiName, type);
        
    }
    
    /**
     * Retrieves the attributes of the attribute group which is represented by
     * this class.
     * 
     * @param sessionId
     *            the database session ID, provided by the SessionManager
     * @param classID
     *            class display Id
     * @return a list of the attributes
     * @throws MetaDataException
     *             When failing to retrieve this data from the server
     */
    public List getAllAttributes(long sessionId, int classID)
            throws MetaDataException
    {
        // Not cached: each call goes to the server. The classID argument is used instead of this
        // object's own class ID.
        return Dictionary.getInstance().getAllAttributes(sessionId, classID, 
                                                                 getID());
    }
}
