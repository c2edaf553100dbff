package com.jalvono.admin.client.value.export;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Top-level class for export analyses for roles, privileges,
 * and criteria.
 */
public class ExportAnalysis implements Serializable
{
    /**
     * Sets the criteria analysis data.
     *
     * @param analysisData Map containing AnalysisItem
     * objects that describe export data for criteria
     * objects.
     */
    public void setCriteriaAnalysisData(Map analysisData)
    {
        // The passed map replaces the default and is stored as given, so later add calls write
        // into the caller's map and a null map makes them throw.
        m_criteriaAnalysisData = analysisData;
    }

    /**
     * Sets the privilege analysis data.
     *
     * @param privilegeAnalysisData Map containing AnalysisItem
     * objects that describe export data for privilege
     * objects.
     */
    public void setPrivilegeAnalysisData(Map privilegeAnalysisData)
    {
        m_privilegeAnalysisData = privilegeAnalysisData;
    }


    /**
     * Sets the role analysis data.
     *
     * @param roleAnalysisData Map containing AnalysisItem
     * objects that describe export data for role
     * objects.
     */
    public void setRoleAnalysisData(Map roleAnalysisData)
    {
        m_roleAnalysisData = roleAnalysisData;
    }

    /**
     * Adds an analysis item for criteria.
     *
     * @param item analysis item
     */
    public void addCriteria(AnalysisItem item)
    {
        // Items are keyed by API name, so adding a second item with the same API name replaces the
        // first one.
        m_criteriaAnalysisData.put(item.getAPIName(), item);
    }

    /**
     * Adds an analysis item for privilege.
     *
     * @param item analysis item
     */
    public void addPrivilege(AnalysisItem item)
    {
        m_privilegeAnalysisData.put(item.getAPIName(), item);
    }


    /**
     * Adds an analysis item for role.
     *
     * @param item analysis item
     */
    public void addRole(AnalysisItem item)
    {
        m_roleAnalysisData.put(item.getAPIName(), item);
    }

    /**
     * Gets all analysis items for criteria.
     *
     * @return Collection of AnalysisItem objects
     */
    public Collection getCriteriaAnalysisData()
    {
        // Returns a live view of the map's values, so later adds and changes to the stored map
        // show through it.
        return m_criteriaAnalysisData.values();
    }
    /**
     * Gets all the analysis items for privilege.
     *
     * @return Collection of AnalysisItem objects
     */
    public Collection getPrivilegeAnalysisData()
    {
        return m_privilegeAnalysisData.values();
    }


    /**
     * Gets all the  analysis items for role.
     *
     * @return Collection of AnalysisItem objects
     */
    public Collection getRoleAnalysisData()
    {
        return m_roleAnalysisData.values();
    }
    /**
     * Gets the criteria analysis item corresponding to the specified admin object.
     * @param objectName api name of the admin object
     * @return analysis item that describes the export information of the
     * specified admin object, or null if the analysis item is not found
     */
    public AnalysisItem getCriteriaItem(String objectName)
    {
        // Lookup is by API name, the same key the add methods use.
        return (AnalysisItem)m_criteriaAnalysisData.get(objectName);
    }

    /**
     * Gets the privilege analysis item corresponding to the specified admin object.
     * @param objectName api name of the admin object
     * @return analysis item that describes the export information of the
     * specified admin object, or null if the analysis item is not found
     */
    public AnalysisItem getPrivilegeItem(String objectName)
    {
        return (AnalysisItem)m_privilegeAnalysisData.get(objectName);
    }


    /**
     * Gets the role analysis item corresponding to the specified admin object.
     * @param objectName api name of the admin object
     * @return analysis item that describes the export information of the
     * specified admin object, or null if the analysis item is not found
     */
    public AnalysisItem getRoleItem(String objectName)
    {
        return (AnalysisItem)m_roleAnalysisData.get(objectName);
    }

    /* ******************************

      Fields

   ****************************** */

    private Map m_criteriaAnalysisData = new HashMap();
    private Map m_privilegeAnalysisData = new HashMap();
    private Map m_roleAnalysisData = new HashMap();

}
