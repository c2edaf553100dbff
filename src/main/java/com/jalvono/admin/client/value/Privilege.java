package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a mutable privilege node. Its setters change only local fields and never write back to
 * the server.
 */
public class Privilege extends AbstractNode implements LicenseEnabled
{
    public Privilege(AdminID adminID, String name, String apiName, int type )
    {
        super( adminID, name, apiName, type );
    }

    public void setWorkflow( IDName workflow )
    {
        m_workflow = workflow;
    }

    public void setFromStatus( IDName[] fromStatus )
    {
        m_fromStatus = fromStatus;
    }

    public void setToStatus( IDName[] toStatus )
    {
        m_toStatus = toStatus;
    }

    public void setDescription(String description){ m_description = description;}

    public void setPrivilegeType( IDName privilegeType )
    {
        m_privilegeType = privilegeType;
    }

    public void setEnabled(boolean enabled)
    {
        m_enabled = enabled;
    }

    /**
     * Each call goes to the Dictionary singleton with the given session, so the result is not
     * cached on this object.
     */
    public IDName[] getAppliedTo(long sessionId) throws MetaDataException
    {
        return Dictionary.getInstance().getPrivilegeAppliedTo(sessionId, this.getID());
    }

    public IDName getWorkflow(){ return m_workflow; }

    public IDName[] getFromStatus(){ return m_fromStatus; }

    public IDName[] getToStatus(){ return m_toStatus; }

    /**
     *  Returns whether or not the privilege is licensed or not. This method NEVER
     *  goes to the server to retrieve the boolean value from the database.
     *
     * @return  true is the privilege is licensed otherwise false.
     */
    public boolean isLicensed() throws AdminException
    {
        return m_isLicensed;
    }

    /**
     *  Set whether or not this privilege is licensed. This method NEVER
     *  goes to the server to set the value in the database.
     *
     * @param  isLicensed  A boolean indicating whether the privilege is
     *                     licensed.
     */
    public void setIsLicensed( boolean isLicensed ) throws AdminException
    {
        m_isLicensed = isLicensed;
    }

    /**
     *  Add criteria to this privilege
     * @param criteria
     */
    public void addCriteria(Criteria criteria)
    {
        // Create ArrayList if we don't have one
        if (m_criteriaList==null)
            m_criteriaList = new ArrayList();

        // Add criteria to list
        m_criteriaList.add(criteria);
    }

    /**
     *  Get criteria for this privilege
     * @return List
     */
    public List getCriteria()
    {
        // return the field
        return m_criteriaList;
    }

    /**
     *  Get the description
     * @return String
     */
    public String getDescription(){
        return m_description;
    }

    /**
     *  Get the privilege type
     * @return IDName
     */
    public IDName getPrivilegeType(){
        return m_privilegeType;
    }

    /**
     *  Get whether this privilege is enabled
     * @return boolean
     */
    public boolean getEnabled(){
        return m_enabled;
    }

    /**
     * New privileges start out licensed and enabled until a setter says otherwise.
     */
    private boolean m_isLicensed = true;
	/**
	 * This list stays null until the first addCriteria call, so getCriteria returns null on a
	 * privilege that has no criteria.
	 */
	private List m_criteriaList;
    private String m_description;
    private IDName m_privilegeType;
    private boolean m_enabled=true;
    private IDName m_workflow;
    private IDName[] m_fromStatus;
    private IDName[] m_toStatus;
}
