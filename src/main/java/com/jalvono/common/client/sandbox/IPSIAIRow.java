package com.jalvono.common.client.sandbox;

/**
 * This row object is common to item as well as change objects included in the
 * related items tab. In addition to the basic row capability, it extends the
 * row to allow users to get more detail information about the objects that this
 * row refers to. Note that it is a multi-object row, and therefore, the getXXX
 * methods don't return object ID or object class. You need to call method
 * getSourceObject explicitly to get the value.
 *
 */
public interface IPSIAIRow extends IBaseRow {

    /** Revision ID of the referred object (defined in related items tab). */
    public  int getRevID();

    /** Revision class ID of the referred object (defined in related items tab). */
    public  int getRevClass();

}
