package com.jalvono.common.client.sandbox;

/**
 * This row object is used in both related changes and affected items tables.
 * For affected items, the source table ID is the object ID and class ID of the
 * change object. For related changes, the source table ID is the object ID and
 * class ID of items. Class ID of the source table is returned by method
 * getSourceTableClassID. For ID and class ID of the related object, use
 * getRelatedObjectID and getRelatedObjectClassID.
 *
 */
public interface IPSRRow extends IBaseRow {
    /**
     * Parent class ID; use it together with getParentPSRID to identify the parent.
     */
    public  int getParentPSRClass();

    /**
     * Parent ID, paired with getParentPSRClass.
     */
    public  int getParentPSRID();

}
