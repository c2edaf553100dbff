package com.jalvono.admin.client.value;

/**
 * An immutable subclass of AdminNodeInfo used to hold information from
 * a ProcessExtension top level node under the Where Used folder below Processes.
 */
public class ProcessExtensionWhereUsedInfo extends AdminNodeInfo
{
    private static final long serialVersionUID = 3580316162547813952L;
    private final int m_type;
    
    /**
     *  Constructs a process extension info instance with the given fields.
     *
     *  @param  objID           An AdminID representing the object id of this
     *                          process extension.
     *  @param  name            The name of this process extension.
     *  @param  apiName         The API name of this process extension.
     *  @param  type            The exact type of this process extension info object.
     */
    public ProcessExtensionWhereUsedInfo(AdminID objID,
                                         String name,
                                         String apiName,
                                         int type)
    {
        // The description is always the empty string, and all four flags are fixed to true.
        super( objID, name, apiName, "", true, true, true, true );
        m_type = type;
    }
    
    public int getType()
    {
        return m_type;
    }
    
    /**
     * The type field is not compared, so two objects with the same ID and version but different
     * types are equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        
        if(!(o instanceof ProcessExtensionWhereUsedInfo))
            return false;
        
        ProcessExtensionWhereUsedInfo pxWhereUsedInfo = (ProcessExtensionWhereUsedInfo)o;
        
        if(pxWhereUsedInfo.getID()!=this.getID())
            return false;
        
        if(pxWhereUsedInfo.getVersion()!=this.getVersion())
            return false;
        
        return true;
    }

}
