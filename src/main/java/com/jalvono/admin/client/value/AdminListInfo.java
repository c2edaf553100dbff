/*
 * Holds a summary of an admin list as an immutable extension of AdminObjectInfo. The inherited
 * fields come from the superclass, and this class adds the external list type, a cascade flag,
 * display-type settings and optional criteria. Every added field is final and set once in the
 * constructor. Equality rests only on the inherited ID and version.
 */
package com.jalvono.admin.client.value;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.admin.client.value.list.ExternalListTypes;

public class AdminListInfo extends AdminObjectInfo {

    public AdminListInfo(
        AdminID listID,
        String name,
        String apiName,
        String desc,
        boolean isEnabled,
        boolean isEditable,
        boolean isCascade,
        boolean isDisplayTypeEditable,
        int displayType,
        ExternalListTypes.ExternalListType externalListType,
        IDName criteria,
        boolean criteriaEditable ) {
        // The sixth superclass argument is always true, whatever the caller passes.
        super(listID, name, apiName, desc, isEnabled, true, isEditable);
        this.m_externalListType = externalListType;
        this.m_cascade = isCascade;
        // The caller supplies this flag; unlike AdminList.isDisplayTypeEditable, it is not worked
        // out from the list ID.
        this.m_displayTypeEditable = isDisplayTypeEditable;
        this.m_displayType = displayType;
        m_criteria = criteria;
        m_criteriaEditable = criteriaEditable;
    }

    public final ExternalListTypes.ExternalListType getExternalListType() {
        return m_externalListType;
    }

    public boolean isExternalListType( ExternalListTypes.ExternalListType externalListType ) {
        return m_externalListType.equals( externalListType );
    }

    public boolean isCascade() {
        return m_cascade;
    }

    /**
     * Compares only the inherited ID and version, so two infos with different names or flags but
     * the same ID and version are equal. A null argument fails the instanceof test and gives
     * false.
     */
    public boolean equals( final Object object ) {
        if( object instanceof AdminListInfo == false )
            return false;
        final AdminListInfo list = (AdminListInfo) object;
        if( list.getID() != this.getID() )
            return false;
        if( list.getVersion() != this.getVersion() )
            return false;
        return true;
    }

    public boolean isDisplayTypeEditable() {
        return m_displayTypeEditable;
    }

    public int getDisplayType() {
        return m_displayType;
    }

    public IDName getCriteria() {
        return m_criteria;
    }

    public boolean isCriteriaEditable() {
        return m_criteriaEditable;
    }

    private final ExternalListTypes.ExternalListType m_externalListType;
    private final boolean m_cascade;
    private final int m_displayType;
    private final boolean m_displayTypeEditable;
    private final IDName m_criteria;
    private final boolean m_criteriaEditable;
    /**
     * A fixed serialVersionUID keeps the serialized form's identifier the same even when the class
     * changes.
     */
    private static final long serialVersionUID = 1057169932788657153l;
}
