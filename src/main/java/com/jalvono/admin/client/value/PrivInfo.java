package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

/**
 *  An immutable subclass of AdminNodeInfo used to hold information from
 *  a PrivilegeType top level node.
 */
public class PrivInfo extends AdminNodeInfo
{
    private static final long serialVersionUID = 5369160131657687040L;

    /**
     *  Constructs a privilege type instance with the given fields.
     *
     *  @param  objID  An AdminID representing the object id of this
     *                 privilege type.
     *  @param  name  The name of this privilege type.
     *  @param  apiName  The API name of this privilege type.
     *  @param  description  The description of this privilege type.
     *  @param  privType  An IDName object which holds the id and name 
     *                    of the PrivilegeType.
     */
    public PrivInfo(AdminID objID, 
                    String name, 
                    String apiName, 
                    String description, 
                    IDName privType,
                    boolean enabled, 
                    boolean licensed,
                    boolean editable,
                    boolean enableModifiable)
    {
        super( objID, name, apiName, description, enabled, licensed, editable, enableModifiable );
        m_privType = privType;
    }

    /**
     *  Gets the privilege type of this privilege.
     *
     *  @return  The privilege type of this privilege type.
     */
    public IDName getPrivType()
    { 
        return m_privType;
    }

    /**
     * Two instances are equal when they share the same ID and version, so the privilege type, name
     * and flags play no part in the comparison. hashCode is not overridden in this class.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
      
        if(!(o instanceof PrivInfo))
            return false;

        PrivInfo privInfo = (PrivInfo)o;

        // IDs are compared with != here. That compares object references unless getID returns a
        // primitive.
        if(privInfo.getID()!=this.getID())
            return false;
        
        if(privInfo.getVersion()!=this.getVersion())
            return false;

        return true;
    }

    private IDName m_privType;
}
