/*
 * PETabNode is an admin node whose constructor, for a fixed set of IDs, rewrites one start-page
 * list entry so that its text joins the value of list item 3 and this tab's name. Property reads
 * follow one pattern. IDs that ADPropInternal.isInternalProperty accepts are fetched from the
 * superclass as ADPropInternal and answered by that object's generate methods. Other IDs go
 * straight to the superclass, except property 15 in getPropIntValue, which yields the property's
 * list ID. getTables exposes the child node list, and isUsed raises an error when ADDAO reports
 * the ID in use.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADDAO;
import com.jalvono.admin.server.ADList;
import com.jalvono.admin.server.ADListItem;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPropInternal;
import com.jalvono.admin.server.ADProperty;
import com.jalvono.admin.server.list.ListFactory;
import com.jalvono.resources.PCMessagesI18N;

import java.util.List;

/**
 * A TabNode object represents a Tab
 */

class PETabNode extends ADNode {
    /**********************************
    * Constructor *
    **********************************/
    PETabNode(ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) throws AdminException {
        // Java requires the superclass constructor to run first, and the ID branches below read
        // m_ID and getName() afterwards.
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);

        // Start page list entries for the dashboard tabs are named "<dashboard> <tab name>"
        if (m_ID == 2000000148) {
            // Each branch fetches list 7122 and takes item 3 as the prefix, then overwrites one
            // item (4 to 9 by branch). For example, an item 3 value of "Home" and a tab name of
            // "Programs" give "Home Programs".
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemPrograms = listStartPage.getListItemByID(4);
            itemPrograms.setValue(itemDashboard.getValue() + " " + this.getName());
        }
        else if (m_ID == 2000000149) {
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemResources = listStartPage.getListItemByID(5);
            itemResources.setValue(itemDashboard.getValue() + " " + this.getName());
        }
        else if (m_ID == 2000000150) {
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemFinancial = listStartPage.getListItemByID(6);
            itemFinancial.setValue(itemDashboard.getValue() + " " + this.getName());
        }
        else if (m_ID == 2000000151) {
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemActivity = listStartPage.getListItemByID(7);
            itemActivity.setValue(itemDashboard.getValue() + " " + this.getName());
        }
        else if (m_ID == 2000000152) {
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemActivity = listStartPage.getListItemByID(8);
            // Only the last two branches check for missing items, and in them a missing item 3 or
            // target item leaves the list unchanged.
            if (itemDashboard == null || itemActivity == null) {
                // nothing to update
            }
            else {
                itemActivity.setValue(itemDashboard.getValue() + " " + this.getName());
            }
        }
        else if (m_ID == 2000000153) {
            ADList listStartPage = ListFactory.getList(7122);
            ADListItem itemDashboard = listStartPage.getListItemByID(3);
            ADListItem itemActivity = listStartPage.getListItemByID(9);
            if (itemDashboard == null || itemActivity == null) {
                // nothing to update
            }
            else {
                itemActivity.setValue(itemDashboard.getValue() + " " + this.getName());
            }
        }
    }

    /**********************************
    * Other methods *
    **********************************/
    /**
    * We need to update derived node
    * attributes for any change to a
    * value or value list
    */
    @Override
    protected void setDerivedNodeAtt(ADProperty prop) throws AdminException {
        // The switch has only a default case, so every property ID goes to the superclass
        // handling; a property needing tab-specific derivation would get its own case above
        // default.
        switch (prop.getPropID()) {
        default:
            super.setDerivedNodeAtt(prop);
            return;
        }
    }

    /**
    * Return the list of child table nodes
    *
    * @return the list of child table nodes
    */
    List getTables() {
        return getChildNodeList();
    }

    // Property access
    @Override
    public ADProperty getProperty(int propID) throws PropertyNotFoundException {
        // For an internal ID, the stored ADPropInternal is not handed out; generateProperty builds
        // the property that is returned.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateProperty(propID);
        } else {
            return super.getProperty(propID);
        }
    }

    /**
     * Internal IDs get their text from generateValue rather than from a stored value.
     */
    @Override
    public String getPropValue(int propID) throws PropertyNotFoundException, AdminException {
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateValue(propID);
        } else {
            return super.getPropValue(propID);
        }
    }

    /**
     * Property 15 returns getListID() of the stored property instead of the superclass int value,
     * so callers receive the list's ID for that property.
     */
    @Override
    public int getPropIntValue(int propID) throws PropertyNotFoundException {
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateIntValue(propID);
        } else if (propID == 15) {
            ADProperty property = super.getProperty(propID);
            return property.getListID();
        } else {
            return super.getPropIntValue(propID);
        }
    }

    /**
     * The boolean read follows the same internal-versus-stored split as the other getters.
     */
    @Override
    public boolean getPropBooleanValue(int propID) throws PropertyNotFoundException {
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateBooleanValue(propID);
        } else {
            return super.getPropBooleanValue(propID);
        }
    }

    @Override
    protected boolean isUsed() throws AdminException {
        // When the ID is used in an applied-to relation, the method throws error 376 instead of
        // returning true. Only otherwise does the superclass decide.
        if (!ADDAO.isUsedInAppliedTo(m_ID)) {
            return super.isUsed();
        } else {
            throw new AdminException(376, PCMessagesI18N.APDM_OBJALREADYINUSE);
        }
    }
}
