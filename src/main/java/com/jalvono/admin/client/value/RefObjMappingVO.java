/*
 * Mutable node that describes one mapping: an attribute name, description and current status, a
 * subclass name, an application and a list of quick-view mappings. The constructor sets only the
 * node fields, and every other field stays null until its setter is called.
 */
package com.jalvono.admin.client.value;

import java.util.ArrayList;

public class RefObjMappingVO extends AbstractNode {

    public RefObjMappingVO(AdminID adminID, String name, String apiName, int type) {
        super(adminID, name, apiName, type);
    }

    public void setWSAttName(String wsAttName) {
        m_wsAttName = wsAttName;
    }

    public void setWSAttDescription(String wsAttDescription) {
        m_wsAttDescription = wsAttDescription;
    }

    public void setWSAttCurrentStatus(String wsAttCurrentStatus) {
        m_wsAttCurrentStatus = wsAttCurrentStatus;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getRefObjQuickViewMappingVOList.
     */
    public void setRefObjQuickViewMappingVOList(ArrayList<RefObjQuickViewMappingVO> quickViewMappingVOList) {
        this.m_quickViewMappingVOList = quickViewMappingVOList;
    }

    public void setSubClassName(String subClassName) {
        this.m_subClassName = subClassName;
    }

    public void setApplication(String application) {
        this.m_application = application;
    }

    /**
     * No m_name field is declared in this class, so this writes the inherited field. setAPIName
     * writes the inherited m_apiName the same way.
     */
    public void setName(String name) {
        this.m_name = name;
    }

    public void setAPIName(String apiName) {
        this.m_apiName = apiName;
    }

    public String getWSAttName() {
        return m_wsAttName;
    }

    public String getWSAttDescription() {
        return m_wsAttDescription;
    }

    public String getWSAttCurrentStatus() {
        return m_wsAttCurrentStatus;
    }

    /**
     * Returns null if the list was never set.
     */
    public ArrayList<RefObjQuickViewMappingVO> getRefObjQuickViewMappingVOList() {
        return this.m_quickViewMappingVOList;
    }

    public String getSubClassName() {
        return m_subClassName;
    }

    public String getApplication() {
        return m_application;
    }

    private String m_wsAttName;
    private String m_wsAttDescription;
    private String m_wsAttCurrentStatus;
    private ArrayList<RefObjQuickViewMappingVO> m_quickViewMappingVOList;
    private String m_subClassName;
    private String m_application;
}
