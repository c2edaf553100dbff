/*
 * Bundles a VOTabConfig with the lists tied to it: tabs to display, the users and user groups it
 * is assigned to, and mandatory tabs. Setters store the caller's list references directly.
 */
package com.jalvono.common.client.value;

import java.io.Serializable;
import java.util.ArrayList;

public class VOTabConfigInfo implements Serializable
{
    private ArrayList m_displayTabs = null;
    private ArrayList m_assigntoUsers;
    private ArrayList m_assigntoUserGroup;
    private ArrayList m_mandatorytab;
    private VOTabConfig m_tabconfigVO;

    /**
     * Only the display-tab list starts as an empty list; the user, user-group and mandatory-tab
     * lists and the config stay null until set.
     */
    public VOTabConfigInfo()
    {
        m_displayTabs = new ArrayList();
    }
    
    /**
     * Accepts null, which replaces the empty list made by the constructor.
     */
    public void setDisplayTabs(ArrayList displayTabs) {
        m_displayTabs = displayTabs;
    }

    public ArrayList getDisplayTabs() {
        return m_displayTabs;
    }

    public void setAssigntoUsers(ArrayList assigntoUsers) {
        m_assigntoUsers = assigntoUsers;
    }

    public ArrayList getAssigntoUsers() {
        return m_assigntoUsers;
    }

    
    public void setAssigntoUserGroup(ArrayList assigntoUserGroup) {
        m_assigntoUserGroup = assigntoUserGroup;
    }

    public ArrayList getAssigntoUserGroup() {
        return m_assigntoUserGroup;
    }

    public void setVOTabConfig(VOTabConfig tabconfigVO) {
        m_tabconfigVO = tabconfigVO;
    }

    public VOTabConfig getVOTabConfig() {
        return m_tabconfigVO;
    }

    public void setAdminMandatoryTabs(ArrayList mandatorytabs) {
        m_mandatorytab = mandatorytabs;
    }

    public ArrayList getAdminMandatoryTabs() {
        return m_mandatorytab;
    }
}
