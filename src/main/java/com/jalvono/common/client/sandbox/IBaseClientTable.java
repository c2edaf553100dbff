package com.jalvono.common.client.sandbox;

import com.jalvono.admin.client.remote.IDName;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOTableColumnEditInfo;
import com.jalvono.common.client.value.VOTableColumnInfo;
import com.jalvono.pc.common.BackwardIterator;
import com.jalvono.util.CMObjectID;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This interface specifies the methods exposed by a client table.
 *
 */
public interface IBaseClientTable {

    /** Get object type ID of the client table. */
    public int getTableID();

    /** Get row count of the table */
    public int getRowCtr();

    /** Get attribute count of the table structure */
    public int getAttCtr();

    /**
     * Get list of attribute IDs. All columns internal to the table are listed in
     * here as opposed to just those visible to users.
     *
     */
    public int[] getAttIDList();

    /** Get list of attribute types */
    public int[] getAttTypeList();

    /** Get attribute value based on given row number and attribute ID */
    public String getValueByAtt(int i, int j);

    /** Get attribute value based on given row number and column number */
    public String getValueByCol(int i, int j);

    /** Get reference to the row object based on given row number */
    public IBaseRow getRowByIndex(int i);

    /** Get reference to all row objects based on given object ID */
    public IBaseRow[] getRowsByObjID(int i);

    /**
     * Get related object ID associated with a row. Since row object may not
     * necessarily refer to a standard Agile object, this object ID is applicable
     * only for those rows which refer to CM objects. For example, rows associated
     * with BoM and AML comparison report do not have this object ID at all. Also
     * note that if there are multiple objects attached to a row (as in design
     * structure table), the attribute ID of the related object must be explicitly
     * stated. Please see the designated classes for details.
     */
    public int getRelatedObjIDByIndex(int i);

    /**
     * Get complex attribute def ID associated with a row. This CM object attribute
     * is applicable for rows which are reclassified.
     */
    public CMObjectID getRelatedCMObjID(int i);

    /**
     * Array form with no row argument, unlike getRelatedCMObjID(int), which takes a row. No tie
     * between array position and row number is stated here.
     */
    public CMObjectID[] getRelatedCMObjIDs();

    /** Get class ID of the related object */
    public int getRelatedClassByIndex(int i);

    /** Return true if the cell is set with value */
    public boolean isSet(int i, int j);

    /**
     * To indicate to client program if more rows are available in server for
     * further fetch if the client maximum limit is reached. The true flag indicates
     * more rows are available in server, otherwise false.
      */
    public boolean getMoreRowsFlag();

    /**
     * To indicate to client program if more rows are available in server for
     * further fetch if the client maximum limit is reached. This number is
     * applicable only for hyper-linked extended changes table.
     */
    public int getRowMissing();

    /**
     * Read-only on this interface; the counter is set through the setTotalCacheRows overloads on
     * IBaseServerTable.
     */
    public int getTotalCacheRows();

    /**
     * Read-only here; the value is set through setTotalReturnedCacheRows on IBaseServerTable. Kept
     * separate from getTotalCacheRows.
     */
    public int getTotalReturnedCacheRows();

    /** Version number of object instance */
    public int getVersion();

    /** Get column header information of the table */
    public VOTableColumnInfo getColumnInfo();

    /**
     * Separate from getColumnInfo. IBaseServerTable sets the two through different setters
     * (setAdminColumnInfo and setColumnInfo), so they can hold different column sets.
     */
    public VOTableColumnInfo getAdminColumnInfo();
    /**
     * A third column-info source beside getColumnInfo and getAdminColumnInfo. IBaseServerTable
     * declares no setter for it.
     */
    public VOTableColumnInfo getAdditionalColumnInfo();

    /**
     * Additional Sort Column Information for AML_GLOBAL (MAIN_ATT, SOURCE_ATT) so
     * Agile can know that aml_num is a hidden column
     */
    public VOTableColumnInfo getAdditionalSortInfo();

    /** Find the column for the given attribute ID. Return -1 if not found. */
    public int findColumn(int i);

    /**
     * Get iterator of all row objects. Note that by book the member row references
     * are immutable within a table. For example, you can't replace a row object
     * reference by a new row object. But you could change the attribute value(s)
     * of a row by setting the values directly in the existing row object.
     */
    public Iterator getIterator();

    /**
     * Raw ArrayList with no element type in the signature, so callers cast each entry. See
     * getIterator for the rule on replacing row references.
     */
    public ArrayList getList();

    /** Get backward sequential iterator of all row objects. */
    public BackwardIterator getBackwardIterator();

    /** Get the first row */
    public IBaseRow getFirstRow();

    /** Get the last row */
    public IBaseRow getLastRow();

    /** Get reference to the row object based on given key ID */
    public IBaseRow getRow(int i);

    /** Get cell value based on given row number and attribute ID */
    public VOCell getCellValueByAtt(int i, int j);

    /** Get cell value based on given row number and column number */
    public VOCell getCellValueByCol(int i, int j);

    /** Get attribute value based on given row number and attribute ID */
    public String getStringValueByAtt(int i, int j);

    /** Get attribute value based on given row number and column number */
    public String getStringValueByCol(int i, int j);

    /** Return true if client program keeps a hash map of row objects */
    public boolean isClientHashMap();

    /**
     * The server returns the default column number for sorting. This sort column
     * number is determined by a flag which is set in the table's metadata. This
     * information allows the client to apply initial sort to the table only if user
     * is never used sort feature. If user wants to return to the default sort
     * order, this number is useful. If the -1 is returned, it means this property
     * is not set.
     */
    public int getDefaultSortAttr();

    /**
     * This specifies whether to sort in ascending or descending order only
     * applicable if getDefaultSortAttr returns a valid value
     */
    public byte getDefaultSortOrder();

    /**
     * Return an object which contains metadata information for attributes that this
     * user has permissions to edit When this is a change table, ROW can be either
     * editable or non-editable ROW level is mark by a editable flag
     */
    public VOTableColumnEditInfo getColumnEditInfo();

    /**
     * If the classCtlFlag for a class was not set, then it is possible to add,
     * delete or paste classes to a existing object even those the access control to
     * modify the column is set to read only
     */
    public boolean isTableWritable();

    /**
     * For performance reason, some columns in the table are not sent by server. In
     * this case, getColumnInfo will report all columns, which are internal to the
     * table, not just the visible ones sent by server. Use this method to let
     * client know how may visible columns are actually in.
     */
    public int getNumberVisibleClientColumen();

    /** Get the list of Views IDs and names for issue table, case pallete and favorite alert */
    public IDName[] getViewsIDNames();

    /**
     * Get additional values return by query server besides all predefine fields in
     * Agile. eg predefine: currentStage,currentDate,myManagersObjID/myObj level:
     * getWFSummary-0,myManagers_manId1-1... definition order for some special case,
     * eg. the base field access control, the name of that field also return to
     * client in order that GUI/client program can make some decision to
     * show/permission
     */

    public Object[] getAdditionalValues();

    /**
     * Row-level add check. It is separate from canAddToTable and from isTableWritable, so test the
     * one that fits the action.
     */
    public boolean canAddRow();

    /**
     * Table-level add check, distinct from canAddRow.
     */
    public boolean canAddToTable();

    /**
     * Table-level delete check. This interface has no row-level delete check to match canAddRow.
     */
    public boolean canDeleteFromTable();

    /**
     * For Change Management table generated from TACC listener
     *
     * @return Array of base classes for which the change can be added to.
     */
    public int[] getCanAddBaseClasses();

    /**
     * Return the name of temp file to store exported table content
     */
    public String getOutputFileName();
}
