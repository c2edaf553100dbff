package com.jalvono.admin.client.value;

/**
 *  An immutable subclass of AdminObjectInfo used to hold information about
 *  a StatusInfo.
 */
public class ProgramStatusInfo extends AdminObjectInfo
{
    private static final long serialVersionUID = 5980316162754813952L;

    /**
     *  Constructs a ProgramStatusInfo instance with the given fields.
     *
     *  @param  objID  An AdminID representing the object ID of this StatusInfo.
     *  @param  name  The name of this StatusInfo.
     *  @param  apiName  The apiName of this StatusInfo.
     *  @param  description  The description of this StatusInfo.
     *  @param  order  The order of this StatusInfo.
     */
    public ProgramStatusInfo(AdminID objID, String name, String apiName, String description, String order)
    {
        // The three flags given to AdminObjectInfo are always true.
        super( objID, name, apiName, description, true, true, true );
        m_order = order;
    }

    /**
     *  Gets the order for this StatusInfo.
     *
     *  @return  The order of this StatusInfo.
     */
    public String getOrder()
    {
        return m_order;
    }

    /**
     * There is no identity shortcut here, unlike the sibling classes. Passing null returns false
     * through instanceof.
     */
    public boolean equals(Object o)
    {
        if(!(o instanceof ProgramStatusInfo))
            return false;

        ProgramStatusInfo sInfo = (ProgramStatusInfo)o;

        if(sInfo.getID()!=this.getID())
            return false;

        if(sInfo.getVersion()!=this.getVersion())
            return false;

        return true;
    }

    private String m_order;
}
