/*
 * Immutable admin node info for a lifecycle phase. It adds a status stamp colour and a rule for
 * adding the phase on BOM changes. Equality depends only on ID and version.
 */
package com.jalvono.admin.client.value;

/**
 * Used to pass in Getting name,status stamp color and add life cycle phase on bom changes rule for LifeCyclePhase node.
 *
 */
public class LifeCyclePhaseInfo extends AdminNodeInfo
{
    /**
     * Serial Version Id
     */
    private static final long serialVersionUID = 3580311662578413952L;

    private final String m_statusStampColor;

    private final String m_addLifeCyclePhaseOnBomRule;

    public LifeCyclePhaseInfo(AdminID objID, String name, String apiName, String description,
            boolean enabled, String statusStampColor, String addLifeCyclePhaseOnBomRule)
    {
        // The three trailing true flags go straight to AdminNodeInfo; their meaning is defined
        // there.
        super(objID, name, apiName, description, enabled, true, true, true);

        m_statusStampColor = statusStampColor;
        m_addLifeCyclePhaseOnBomRule = addLifeCyclePhaseOnBomRule;
    }

    public String getStatusStampColor()
    {
        return m_statusStampColor;
    }

    public String getAddLifeCyclePhaseOnBomRule()
    {
        return m_addLifeCyclePhaseOnBomRule;
    }

    /**
     * Two objects are equal when the other is a LifeCyclePhaseInfo with the same ID and version.
     * Name, description, colour and rule are not compared.
     */
    @Override
    public boolean equals(Object o)
    {
       if (this == o)
       {
           return true;
       }
       if (!(o instanceof LifeCyclePhaseInfo))
       {
           return false;
       }

       LifeCyclePhaseInfo lifeCyclePhaseInfo = (LifeCyclePhaseInfo) o;
       if (lifeCyclePhaseInfo.getID() != this.getID())
       {
           return false;
       }
       if (lifeCyclePhaseInfo.getVersion() != this.getVersion())
       {
           return false;
       }
       return true;
    }
}
