package com.jalvono.common.client.sandbox;

/**
 * This row object is returned by design structure table. In addition to the
 * basic row capability, it extends the row to allow users to get more detail
 * information about the objects that this row refers to. Note that it is a
 * multi-object row, and therefore, the getXXX methods don't return object ID or
 * object class. You need to call method getSourceObject explicitly to get the
 * value.
 *
 */
public interface IDesignStructureRow extends IBaseRow {

    /**
     * Return true if this link in SMI is a linked item (vs linked BOM). This has
     * nothing to do whether this link points to a released or unreleased revision.
     * If you are not sure, you should always check the isSet(this attribute). If
     * you are not whether revision is specified, use isSet(column id).
     */
    public  boolean isLinked();

    /**
     * Return the checked out flag of parent. If you are not sure, you should always
     * check the isSet(this attribute). If you are not whether revision is
     * specified, use isSet(column id).
     */
    public  boolean isCheckedOut();

    /**
     * Return true if child item has attachments. If you are not sure, you should
     * always check the isSet(this attribute). If you are not whether revision is
     * specified, use isSet(column id).
     */
    public  boolean hasAttachment();

    /**
     * Return object ID of parent item. If you are not sure, you should always check
     * the isSet(this attribute). If you are not whether revision is specified, use
     * isSet(column id).
     */
    public  int getParentObjId();

    /**
     * Return version ID of child object.
     */
    public  int getChildVerID();

    /**
     * Return version ID of parent object.
     */
    public  int getParentVerId();

    /**
     * Return subclass ID of parent object.
     */
    public  int getParentObjSubClass();

    /**
     * Return version number of child object. If you are not sure, you should always
     * check the isSet(this attribute). If you are not whether revision is
     * specified, use isSet(column id).
     */
    public  int getChildVerNum();

    /**
     * Return version number of parent object. If you are not sure, you should
     * always check the isSet(this attribute). If you are not whether revision is
     * specified, use isSet(column id).
     */
    public  int getParentVerNum();

    /** Return BOM find number. */
    public  double getFindNum();

    /** Return BOM quantity. */
    public  double getQuantity();
}
