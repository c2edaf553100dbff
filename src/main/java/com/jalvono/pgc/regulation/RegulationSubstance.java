/*
 * Holds one substance entry of a specification, as MaterialDeclarationDAO reads it from
 * SUBSTANCE_MAP. Equality and hashing use only the specification and substance ids, so two values
 * that differ in threshold or flags still count as equal.
 */
package com.jalvono.pgc.regulation;

import java.io.Serializable;

/**
 * A substance as a specification lists it: its threshold, whether it is restricted and whether
 * it is intentionally added.
 */
public class RegulationSubstance implements Serializable
{
    private int m_specId;
    private int m_substanceId;
    private double m_thresholdPPM;
    private boolean m_restricted;
    private boolean m_intentional;

    public RegulationSubstance(int specId, int substanceId, double thresholdPPM, boolean restricted, boolean intentional)
    {
        m_specId = specId;
        m_substanceId = substanceId;
        m_thresholdPPM = thresholdPPM;
        m_restricted = restricted;
        m_intentional = intentional;
    }

    public double getThresholdPPM()
    {
        return m_thresholdPPM;
    }

    public boolean isRestricted()
    {
        return m_restricted;
    }

    public boolean getIntentionalFlag()
    {
        return m_intentional;
    }

    public int hashCode()
    {
        // Spec 2 with substance 5 hashes to 67; a large spec id can overflow int, which Java wraps
        // and which only changes the hash value.
        return m_specId * 31 + m_substanceId;
    }

    public boolean equals(Object o)
    {
        // Threshold and flags are ignored, matching hashCode.
        return (o instanceof RegulationSubstance) && ((RegulationSubstance) o).m_specId == m_specId
            && ((RegulationSubstance) o).m_substanceId == m_substanceId;
    }
}
