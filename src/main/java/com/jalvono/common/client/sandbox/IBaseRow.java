package com.jalvono.common.client.sandbox;

import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VORow;
import com.jalvono.util.CMObjectFlags;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.CMObjectKey;

import java.util.List;

/**
 * This interface specifies which methods are publicly exposed by a row object.
 *
 */
public interface IBaseRow {

    /** Get total number of cells in the row object */
    public int getCellCtr();

    /** Get String value of a cell based on given index number */
    public String getValue(int i);

    /** Get cell value based on given index number */
    public VOCell getCellValue(int i);

    /**
     * Takes the same cell index as getCellValue but is a separate method, so the two may return
     * different cell objects.
     */
    public VOCell getCellValueSDK(int i);


    /**
     * Get object ID of this row. Each row refers to an object in Agile. However, in
     * some cases, this object ID is not available. Please see the designated
     * classes for details. If you are not sure, you should always check the
     * boolean(row will return 0 as default). If you are not sure, use
     * cm.isSet(attID) when possible
     */
    public int getObjID();

    /** Class ID of this row */
    public int getObjClass();

    /**
     * Return a unique ID for referred object. This ID is usually the object ID. In
     * case of workflow tables, this ID is usually workflow ID. However, there are
     * certain cases that returns 0. For example, rows associated with BoM and AML
     * comparison report do not have this ID at all. In any case, it should always
     * be unique. If you are not sure, use isSet(attID) when possible.
     */
    public int getID();

    /** Subclass ID of this row */
    public int getObjSubclass();

    /**
     * Version number of object instance(row will return 0 as default). If you are
     * not sure, you should always check the boolean. If you are not sure, use
     * cm.isSet(attID) when possible
     */
    public int getVersion();

    /** Return true if the cell is set with value */
    public boolean isSet(int i);

    /** Return attribute flags associated with the object instance of current row */
    public CMObjectFlags getFlags();

    /**
     * Site class and site ID come as separate ints here; IRowID carries the site as one
     * CMObjectKey instead.
     */
    public int getSiteClass();
    public int getSiteID();
    /**
     * Readability is per cell, indexed the same way as getValue and getCellValue.
     */
    public boolean getCellReadability(int i);

    /** To create a VORow using current row */
    public VORow getVORow();

    /** Set VOCell value into cell of row */
    public void setValue(int i, VOCell vocell);

    /**
     * The displayName will show in the class name column in CE in program view.
     * Normally null for all roles
     */
    public String getDisplayName();
    /**
     * Pairs with getDisplayName, which the doc says is normally null, so readers must handle null.
     */
    public void setDisplayName(String s);

    /**
     * Returns a CMObjectKey rather than the int IDs the other getters return.
     */
    public CMObjectKey getChangeKey();
    /**
     * getLevel and getParentRowID are declared again on IRedlineRow, where one implementation
     * serves both.
     */
    public int getLevel();
    public int getParentRowID();

    /**
     * Get unique key of this row.
     *
     */

    public INodeID getKey();

    /**
     * The key must be an INodeID, which is Serializable.
     */
    public void setKey(INodeID nodeid);

    //return source table record's objectid
    public CMObjectID getSourceObject(int attID);

    //return row's thumnail object id's list
    public List getThumbnailIDs();
}
