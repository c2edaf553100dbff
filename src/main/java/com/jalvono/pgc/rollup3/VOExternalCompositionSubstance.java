/*
 * Holds one substance row of an external composition as a serializable value. The constructor sets
 * all six fields once, and the getters only read them back.
 */
package com.jalvono.pgc.rollup3;

import java.io.Serializable;

/**
 * A substance row of an external composition: the substance, its mass, calculated ppm and
 * calculated compliance (0 none, 1..6 rollup status).
 */
public class VOExternalCompositionSubstance implements Serializable
{
    private int m_substanceid;
    private String m_substance_name;
    private int m_classId;
    /**
     * Mass is kept as text exactly as it was given, whereas the calculated ppm is stored as a
     * float.
     */
    private String m_mass;
    private float m_calcPPM;
    private int m_compliance_status;

    public VOExternalCompositionSubstance(int substanceid, String substanceName, int classId, String mass,
            float calcPPM, int complianceStatus)
    {
        m_substanceid = substanceid;
        m_substance_name = substanceName;
        m_classId = classId;
        m_mass = mass;
        m_calcPPM = calcPPM;
        m_compliance_status = complianceStatus;
    }

    public int getSubstanceid()
    {
        return m_substanceid;
    }

    public String getSubstance_name()
    {
        return m_substance_name;
    }

    public int getClassId()
    {
        return m_classId;
    }

    public String getMass()
    {
        return m_mass;
    }

    public float getCalcPPM()
    {
        return m_calcPPM;
    }

    public int getCompliance_status()
    {
        return m_compliance_status;
    }
}
