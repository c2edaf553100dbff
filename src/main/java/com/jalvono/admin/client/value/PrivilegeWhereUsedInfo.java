package com.jalvono.admin.client.value;

/**
 * An immutable subclass of AdminNodeInfo used to hold information from
 * a Privilege top level node under the Privilege folder below Processes.
 */
public class PrivilegeWhereUsedInfo extends AdminNodeInfo
{
    private static final long serialVersionUID = 3580312661754813952L;

    /**
     *  Constructs a privilege info instance with the given fields.
     *
     *  @param  objID           An AdminID representing the object id of this
     *                          privilege.
     *  @param  name            The name of this privilege.
     *  @param  apiName         The API name of this privilege.
     *  @param  description     The description of this privilege.
     *  @param  enabled         Whether this privilege is enabled.
     *  @param  editable        Whether this privilege is editable.
     */
    public PrivilegeWhereUsedInfo(AdminID objID,
                                  String name,
                                  String apiName,
                                  String description,
                                  boolean enabled,
                                  boolean editable)
    {
        // licensed = true and enabled_modifiable = true are constants for this subclass
        super( objID, name, apiName, description, enabled, true, editable, true );
    }

    /**
     * Equality rests only on ID and version, the same as the other AdminNodeInfo value classes.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if(!(o instanceof PrivilegeWhereUsedInfo))
            return false;

        PrivilegeWhereUsedInfo privilegeWhereUsedInfo = (PrivilegeWhereUsedInfo)o;

        if(privilegeWhereUsedInfo.getID()!=this.getID())
            return false;

        if(privilegeWhereUsedInfo.getVersion()!=this.getVersion())
            return false;

        return true;
    }
}
