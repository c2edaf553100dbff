package com.jalvono.common.client.sandbox;

/**
 * This row object is used in both related changes and affected items tables.
 * For items, the source table ID is the object ID and class ID of the QCR
 * object. For related changes, the source table ID is the object ID and class
 * ID of items. Class ID of the source table is returned by method
 * getSourceTableClassID. For ID and class ID of the affected object, use
 * getParentID and getParentClassID.
 *
 */

public interface IQCRRow {

    /**
     * Does not extend IBaseRow, unlike the other row interfaces here; it exposes only these two
     * parent getters.
     */
    public  int getParentQCRClass();

    public  int getParentQCRID();


}
