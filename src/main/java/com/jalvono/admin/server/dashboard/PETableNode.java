/*
 * PETableNode is an admin node that sits under a PETabNode and whose children are read as its
 * attributes. Its constructor runs the no-argument setDerivedNodeAtt after the superclass
 * constructor. The property getters split internal IDs, answered by ADPropInternal generators,
 * from stored ones. getPropIntValue maps property 15 to the property's list ID.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPropInternal;
import com.jalvono.admin.server.ADProperty;

import java.util.List;

/**
 * A TableNode object represents a Table
 */

class PETableNode extends ADNode {
    /**********************************
    * Constructor *
    **********************************/
    PETableNode (ADNode parentNode, int ID, String strName, String apiName, short objType, int inherit, int objVersion) throws AdminException {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
        // Derived attributes are computed once the superclass constructor has finished setting up
        // the node.
        setDerivedNodeAtt();
    }

    /**********************************
    * Other methods *
    **********************************/
    /**
    * We need to update derived node
    * attributes for any change to a
    * property or property list
    */
    @Override
    protected void setDerivedNodeAtt(ADProperty prop) throws AdminException {
        // With only a default case, every property change falls through to the superclass
        // derivation.
        switch (prop.getPropID()) {
        default:
            super.setDerivedNodeAtt(prop);
            return;
        }
    }

    /**
    * Return the tab node containing this table
    *
    * @return the tab node containing this table
    */
    PETabNode getTabNode() {
        // The cast requires the parent to be a PETabNode; any other parent type throws
        // ClassCastException here.
        return (PETabNode)getParentNode();
    }

    /**
    * Returns a list of attributes
    *
    * @return a list of attributes
    */
    List getAttributes() {
        return getChildNodeList();
    }

    // Property access
    @Override
    public ADProperty getProperty(int propID) throws PropertyNotFoundException {
        // Internal IDs return a property generated by the stored ADPropInternal, not the stored
        // object itself.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateProperty(propID);
        } else {
            return super.getProperty(propID);
        }
    }

    @Override
    public String getPropValue(int propID) throws PropertyNotFoundException, AdminException {
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateValue(propID);
        } else {
            return super.getPropValue(propID);
        }
    }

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

    @Override
    public boolean getPropBooleanValue(int propID) throws PropertyNotFoundException {
        // Booleans for internal IDs come from generateBooleanValue; all others come from the
        // superclass.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal internalProperty = (ADPropInternal)super.getProperty(propID);
            return internalProperty.generateBooleanValue(propID);
        } else {
            return super.getPropBooleanValue(propID);
        }
    }
}
