/*
 * Adds one flag to ItemLoadTableParam, false by default. No constructor is declared, so only the
 * implicit no-argument one exists and other settings must go through inherited setters.
 */
package com.jalvono.common.client.value;

public class InstanceLoadTableParam extends ItemLoadTableParam
{
    private boolean m_loadInstancesForCopy = false;
    public boolean isLoadInstancesForCopy()
    {
        return m_loadInstancesForCopy;
    }
    public void setLoadInstancesForCopy(boolean loadInstancesForCopy)
    {
        m_loadInstancesForCopy = loadInstancesForCopy;
    }
}
