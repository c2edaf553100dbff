package com.jalvono.admin.client.value;

/**
 * Life cycle node built with a fixed array of phase nodes.
 */
public class LifeCycle extends AbstractNode
{
    private AbstractNode[] m_phases;

    /**
     * Constructor for a particular LifeCycle.
     *
     */
    public LifeCycle(AdminID adminID,
                     String name,
                     String apiName,
                     int typeID,
                     AbstractNode[] phases)
        throws MetaDataException
    {
        super(adminID, name, apiName, typeID);
        // Keeps the caller's array as given, so later changes to it show here.
        m_phases = phases;
    }

    /**
     * Get the phases which make up this LifeCycle.
     *
     */
    public INode[] getPhases()
    {
        return m_phases;
    }
}
