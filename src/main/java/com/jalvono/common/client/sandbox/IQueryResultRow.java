package com.jalvono.common.client.sandbox;

import com.jalvono.util.CMObjectID;

/**
 * This interface refers to a row of local server table that is returned as a
 * result of query by client program. In addition to the base row capability, it
 * allows user to get the ID's associated to the related objects that this row
 * refers to beside getting the row, object, change ID and class type. The user
 * should call the getRelatedObjectID explicitly to get the related object ID.
 * The client program still needs to call the getRelatedObjectID for the object
 * Id. The following methods are only returned by the server in case the
 * selected query is on this set of attributes.
 *
 */

public interface IQueryResultRow extends IBaseRow{

    /**
     * For multi-table select, this returns object ID of parent item. Returns 0 if
     * this information is not available.
     */
    public  int getParentObjID();

    /**
     * For multi-table select, this returns object class ID of parent item. Returns
     * 0 if this information is not available.
     */
    public  int getParentObjClass();

    /** Change ID of the related changes. */
    public  int getChangeID();

    /**
     * The subclass ID of a row. The subclass ID of this agent will be set to "-1"
     * for non MCB queries
     */
    public  int getParentObjSubClass();

    /**
     * Status of the row's related changes.
     */
    public  int getObjectStatus();

    /** Default change ID of the row's object. */
    public  int getDefaultChangeID();

    /** Item # of the row's object. */
    public  String getItemNumber();

    /** Supplier # of the row's object. */
    public  String getSupplierName();

    /**
     * This method is for reporting if query result based on multi-table
     * relationship. Here it will return back the related object internal ID, it is
     * object id for object class and change id for changes.
     */
    public  CMObjectID getRelatedObjectID(int attID);

    /**
     * Returns a boolean flag indicating if the current user has read permission for
     * this object.
     *
     * @return boolean flag (true => accessible).
     */
    public  boolean canIReadRowObject();

}
