/*
 * Represents one attribute of a dashboard table in the admin node tree, and PEDashFactory builds
 * it with a null parent. Property reads are routed by ID. IDs that
 * ADPropInternal.isInternalProperty accepts are fetched from ADNode's store, cast to
 * ADPropInternal and computed by its generate methods. Every other ID falls through to ADNode,
 * except that property 15 is handled specially for int reads. The typed getters read single fields
 * of the ADPropInternal stored under property 1, and return -1 when that holder can't be obtained.
 */
package com.jalvono.admin.server.dashboard;

import com.jalvono.admin.client.value.AdminException;
import com.jalvono.admin.client.value.PropertyNotFoundException;
import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADPropInternal;
import com.jalvono.admin.server.ADProperty;

public class PEAttributeNode extends ADNode
{
    /**
     * Package-private, so only code in this package can construct it; every argument passes
     * unchanged to ADNode.
     */
    PEAttributeNode(ADNode parentNode,  int ID, String strName, String apiName, short objType, int inherit, int objVersion)
    {
        super(parentNode, ID, strName, apiName, objType, inherit, objVersion);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 2: Method that handles specified AdminProperty objects.
    //
    protected void setDerivedNodeAtt(ADProperty prop) throws AdminException
    {
        int propID = prop.getPropID();
        // Every property ID reaches the default branch, so ADNode handles all of them.
        switch(propID) 
        {
        default: super.setDerivedNodeAtt(prop); return;
        }
    }

    // Internal properties are generated from their ADPropInternal holder.
    public ADProperty getProperty(int propID) throws PropertyNotFoundException
    {
        // The value stored under an internal ID must be an ADPropInternal, or the cast throws
        // ClassCastException; the holder then builds the ADProperty for the requested ID.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal intprop = (ADPropInternal)super.getProperty(propID);
            return intprop.generateProperty(propID);
        } else { 
            return super.getProperty(propID);
        }
    }
    public String getPropValue(int propID) throws PropertyNotFoundException, AdminException
    {
        // Same routing as getProperty, but the holder produces the string value directly instead
        // of a property object.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal intprop = (ADPropInternal)super.getProperty(propID);
            return intprop.generateValue(propID);
        } else { 
            return super.getPropValue(propID);
        }
    }
    public int getPropIntValue(int propID) throws PropertyNotFoundException
    {
        // Internal IDs are tested first, so an ID accepted by isInternalProperty never reaches the
        // property 15 branch.
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal intprop = (ADPropInternal)super.getProperty(propID);
            return intprop.generateIntValue(propID);
        } else if (propID == 15) { // property 15 holds a list; its value is the list ID
            // For example, if property 15 holds list 42, this returns 42 instead of ADNode's int
            // value for the property.
            ADProperty prop = super.getProperty(propID);
            return prop.getListID();
        } else { 
            return super.getPropIntValue(propID);
        }
    }
    public boolean getPropBooleanValue(int propID) throws PropertyNotFoundException
    {
        if (ADPropInternal.isInternalProperty(propID)) {
            ADPropInternal intprop = (ADPropInternal)super.getProperty(propID);
            return intprop.generateBooleanValue(propID);
        } else { 
            return super.getPropBooleanValue(propID);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 3: Retrieve internal properties
    //
    public int  getAttType()
    {
        // Property 1 is read from ADNode's store, bypassing this class's getProperty, so the
        // holder is used as stored rather than regenerated. Any failure, whether the property is
        // missing or is not an ADPropInternal, yields -1, so callers must treat -1 as unknown.
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getAttType();
        } catch (Exception e) { return -1; }
    }
    /**
     * Follows the same pattern as getAttType: one field of the property 1 holder, or -1 on any
     * exception.
     */
    public int  getDataType()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getDataType();
        } catch (Exception e) { return -1; }
    }
    public int  getAttClass()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getAttClass();
        } catch (Exception e) { return -1; }
    }
    public int  getQueryable()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getQueryable();
        } catch (Exception e) { return -1; }
    }
    public int  getModifyable()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getModifyable();
        } catch (Exception e) { return -1; }
    }
    public int  getRelOpListID()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getRelOpListID();
        } catch (Exception e) { return -1; }
    }
    public int  getSearchMatchList()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getSearchMatchList();
        } catch (Exception e) { return -1; }
    }
    public int  getReadable()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getReadable();
        } catch (Exception e) { return -1; }
    }
    /**
     * A -1 from this or the other holder getters can mean the holder itself was unavailable, not
     * only that the field holds -1.
     */
    public int  getHasRelExpOp()
    {
        try {
            ADPropInternal ip = (ADPropInternal)super.getProperty(1);
            return ip.getHasRelExpOp();
        } catch (Exception e) { return -1; }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Section 4: Retrieve related objects.
    //
    PETableNode getTableNode()
    {
        // Casts the parent, so it throws ClassCastException if this attribute sits under any node
        // other than a PETableNode; a null parent simply comes back as null.
        return (PETableNode)this.getParentNode();
    }
}
