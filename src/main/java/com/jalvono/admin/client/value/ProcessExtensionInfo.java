package com.jalvono.admin.client.value;

/**
 * An immutable subclass of AdminNodeInfo used to hold information from
 * a ProcessExtension top level node under the Process Extension folder below Processes.
 */
public class ProcessExtensionInfo extends AdminNodeInfo
{
    private static final long serialVersionUID = 3580311665274813952L;

    /**
     *  Constructs a process extension info instance with the given fields.
     *
     *  @param  objID           An AdminID representing the object id of this
     *                          process extension.
     *  @param  name            The name of this process extension.
     *  @param  apiName         The API name of this process extension.
     *  @param  description     The description of this process extension.
     */
    public ProcessExtensionInfo(AdminID objID,
                                String name,
                                String apiName,
                                String description)
    {
        // Enabled, licensed, editable and enableModifiable are all fixed to true. Callers cannot
        // set them.
        super( objID, name, apiName, description, true, true, true, true );
    }

    /**
     * Two instances are equal when ID and version match. The name, API name and description are
     * ignored.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if(!(o instanceof ProcessExtensionInfo))
            return false;

        ProcessExtensionInfo processExtensionInfo = (ProcessExtensionInfo)o;

        if(processExtensionInfo.getID()!=this.getID())
            return false;

        if(processExtensionInfo.getVersion()!=this.getVersion())
            return false;

        return true;
    }
}
