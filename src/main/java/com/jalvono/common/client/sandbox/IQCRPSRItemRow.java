package com.jalvono.common.client.sandbox;

/**
 * This row object is used in QCR related changes table. In addition to basic
 * row capability, it extends the row to allow users to get more detail
 * information about the objects that this row refers to. Note that it is a
 * multi-object row, and therefore, the getXXX methods don't return object ID or
 * object class. You need to call method getSourceObject explicitly to get the
 * value.
 *
 */

public interface IQCRPSRItemRow extends IBaseRow, IPSIAIRow {

    /** Changes's class ID affected by QCR. */
    public  int getPSRClass();

    /** Changes's revision ID affected by QCR. */
    public  int getPSRID();

}
