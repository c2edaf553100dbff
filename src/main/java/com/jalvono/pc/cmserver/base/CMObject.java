/*
 * Resolves the attribute values of one stored object for evaluation, answering getValueByAtt and
 * getValueByAttForCriteria from server tables that are looked up per attribute and cached by table
 * id. A constructor fixes the object id, an optional request row and a process id. The request row
 * supplies the site and revision and, for some classes, pending edits that take priority over
 * stored cell values. Values come back as string arrays with one entry per table row. A few
 * attribute ids and superclasses are routed to BaseUtil or to the client context's revision
 * instead. Class, workflow and create-user queries go through AgAdminData and the looked-up
 * service.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.admin.server.agileclass.ADSubClass;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCell;
import com.jalvono.common.client.value.VOCellText;
import com.jalvono.pc.cmserver.request.RequestRow;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Represents an agile object.
 */

public class CMObject extends EvaluatableAdapter implements Serializable {

	/** This is the Logger for this class and subclasses. */
    public static final transient ICMLogger LOG =
        CMLogFactory.getLogger(CMObject.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();

	/**
	 * Shared zero-length result returned for hidden attributes.
	 */
	private static final String[] EMPTY_VALUES = new String[] {};
	
	/**
	 * Returned as is for attribute 12080 on class 2000017166 when that attribute is hidden;
	 * because it is one static array, a caller that writes into it changes the result for all
	 * later calls.
	 */
	private static final String[] FT_GLOBAL = new String[] {"1"};
	
    /** Creates a new instance of CMObject */
    public CMObject(IClientContext context, CMObjectID objectId) {
        // Passes no request row and process id 0, so the site id stays null and isAppending and
        // isDeleting both report false.
        this(context, objectId, null, 0);
    }

    /**
     * Agile object with site info.
     */
    public CMObject(
        IClientContext context,
        CMObjectID objectId,
        CMObjectID siteId) {
        // The chained constructor takes the site id from a null request, which leaves it null, so
        // it is set here afterwards.
        this(context, objectId, null, 0);
        _siteId = siteId;
    }

    /**
     * Agile object with site and change info.
     */
    public CMObject(
        IClientContext context,
        CMObjectID objectId,
        CMObjectID siteId,
        CMObjectID changeId) {
        // The change id is set after chaining, so it replaces what the chained constructors left,
        // which is null because they get no request row.
        this(context, objectId, siteId);
        _changeId = changeId;
    }

    public CMObject(
        IClientContext context,
        CMObjectID objectId,
        RequestRow request,
        int pid) {
        _objectId = objectId;
        _request = request;
        _context = context;
        _pid = pid;
        // The site id comes only from the request row; without one it is null.
        _siteId = _request == null ? null : (_request).getSiteID();

        // For objects whose superclass is 901, the request row's revision becomes the change id.
        if (AgAdminData.getSuperClassID(_objectId.getObjClass()) == 901
            && request != null
            && _changeId == null) {
            _changeId = request.getRevision();
        }
    }

    /**
     * Every attribute is answered by this object itself.
     */
    @Override
    public ICMObjectValue getObjectForAtt(int attID) {
        return this;
    }

    /**
     * Context passed at construction; when null, getClientContext falls back to the thread's
     * context.
     */
    private IClientContext _context = null;

    /**
     * Cache from table id (Integer) to server table, filled lazily by getServerTable and kept for
     * the life of this object.
     */
    private Map serverTables = new HashMap();

    /**
     * Maps the attribute to its table id first, so attributes stored in the same table share one
     * lookup; only a cache miss logs and calls BaseUtil.getServerTable.
     */
    private IBaseServerTable getServerTable(
        IClientContext clientCtx,
        CMObjectID objectId,
        int attributeId)
        throws CMAppException {
        Integer tableId =
            new Integer(AgAdminData.getTableId(objectId, attributeId));
        IBaseServerTable serverTable =
            (IBaseServerTable) serverTables.get(tableId);

        if (serverTable == null) {
            LOG.debug(
                "\n>> CMObject.getServerTable() objectId="
                    + objectId
                    + ", attributeId="
                    + attributeId
                    + ", tableId="
                    + tableId);
            serverTable =
                BaseUtil.getServerTable(clientCtx, objectId, attributeId);
            serverTables.put(tableId, serverTable);
        }
        return serverTable;
    }

    /**
     * Builds one string per non-null row of the attribute's table, in the iterator's order, so a
     * table with three rows yields three entries, some possibly null. Early returns cover
     * attribute 1420, hidden attributes, superclass 901 on table 0, and a request limited to its
     * work row. With no table the result is empty.
     */
    @Override
    public String[] getValueByAtt(int attID) throws CMAppException {

        // The create user is computed, not read from a table, and is reported as its numeric id in
        // text, e.g. "42".
        if (attID == 1420) {
            return new String[] { "" + getCreateUser()};
        }

        ArrayList list = new ArrayList();
        IBaseServerTable table =
            getServerTable(getClientContext(), _objectId, attID);

        if (table != null) {
            // Hidden attributes yield no values, except 1048, which is read normally even when
            // hidden.
            if (!table.isAttVisible(attID)) {
                if (attID != 1048) {
                    int objClass = getObjClass();
                    ADNode node =
                        ADictionary.getInstance().getNodeByID(objClass);
                    // for a subclass node, use its owning class
                    if (node.getObjType() == 13) {
                        objClass = ((ADSubClass) node).getClassID();
                    }
                    // Only this one attribute and class pair gets a value while hidden; every
                    // other hidden attribute gets the empty array.
                    if (attID == 12080
                        && objClass == 2000017166) {
                        return FT_GLOBAL;
                    }
                    return EMPTY_VALUES;

                }
            }
            // For superclass 901 on table 0 the values come from BaseUtil keyed by the context's
            // revision; attribute 1014 is read instead as attribute 1030 of the revision object
            // itself.
            if (AgAdminData.getSuperClassID(_objectId.getObjClass()) == 901
                && table.getTableID() == 0) {
                if (attID != 1014) {
                    return BaseUtil.getValuesByAtt(
                        getClientContext(),
                        _objectId,
                        attID,
                        getClientContext().getRevForPart(),
                        null);
                }
                else {
                    return BaseUtil.getValuesByAtt(
                        getClientContext(),
                        getClientContext().getRevForPart(),
                        1030,
                        null,
                        null);
                }
            }

            // Stays 0 unless the class and table call for a source attribute; 0 turns off the
            // pending-value path in the row loop below.
            int sourceAttID = 0;
            int cls = _objectId.getObjClass();
            if (needRetrieveSourceAttribute(cls, table.getTableID())) {
                // Replaces the request row held since construction with the one stored in the
                // thread context under REQUESTROW.
                _request =
                    (RequestRow) ThreadContext.getContext().get(
                        "REQUESTROW");
                // The class attribute's source attribute is the one whose pending value is looked
                // up for the affected row.
                CMAttInfo att =
                    AgAdminData.getClassAttribute(_objectId, attID);
                sourceAttID = att.getSourceAttID();
            }

            // When the request limits criteria checks to its work row and targets this table, only
            // that row is read: its pending value if the attribute is dirty, else the stored cell.
            // This gives a one-element array that may hold null.
            if (_request != null
                && _request.isCheckCriteriaForWorkRowOnly()
                && _request.getTableID() == table.getTableID()) {
                String value = null;
                if (_request.isDirty(attID)) {
                    value = _request.getDirtyAttributeValue(attID);
                }
                else {
                    BaseRow row =
                        (BaseRow) table.getRow(_request.getRowID());
                    VOCell cellValue = row.getCellValueByAtt(attID);
                    value =
                        cellValue == null ? null : cellValue.getValueString();
                }
                return new String[] { value };
            }

            Iterator iter = table.getIterator();
            while (iter.hasNext()) {
                VOCell cellValue;
                String value;
                BaseRow row = (BaseRow) iter.next();
                if (row != null) {
                    // 1 means the row's stored cell is used; it is set to 0 once the pending value
                    // has been added.
                    int useReal = 1;
                    // for the affected row, prefer the pending value of the source attribute
                    if (sourceAttID > 0
                        && _request != null
                        && row.getObjID() == _request.getAffectedRowID()) {
                        // Any exception in this block leaves useReal at 1, so the stored cell
                        // value is used instead.
                        try {
                            value =
                                _request.getDirtyAttributeValue(sourceAttID);
                            // The dirty ids are copied before sorting so the request's own array
                            // keeps its order, and binarySearch needs sorted input. For example,
                            // {30, 12, 7} sorts to {7, 12, 30}; a source attribute of 12 is then
                            // found and its pending value stands in for the stored one.
                            int[] dirtyAtts =
                                _request.getDirtyAttrIDs();
                            int[] dummyDirtyIDs =
                                (dirtyAtts == null)
                                    ? null
                                    : new int[dirtyAtts.length];
                            if (dirtyAtts != null && dirtyAtts.length > 0)
                                System.arraycopy(
                                    dirtyAtts,
                                    0,
                                    dummyDirtyIDs,
                                    0,
                                    dirtyAtts.length);
                            Arrays.sort(dummyDirtyIDs);
                            if (Arrays.binarySearch(dummyDirtyIDs, sourceAttID)
                                >= 0) {
                                list.add(value);
                                useReal = 0;
                            }
                        }
                        catch (Exception e) {
                        }
                    }
                    if (useReal == 1) {
                        cellValue = row.getCellValueByAtt(attID);
                        value =
                            cellValue == null ? null : cellValue.getValueString();
                        // For class 8010 attribute 8071, multilingual text cells are resolved
                        // through CellValueBuilder using the subclass's attribute definition, and
                        // the resolved text replaces the raw cell string.
                        if (cls
                            == 8010) {
                            if (attID == 8071) {
                                int classID = _objectId.getSubClass();
                                CMAttInfo att =
                                    AgAdminData.getClassAttribute(
                                        getClientContext(),
                                        classID,
                                        attID);
                                if (att != null
                                    && att.isMultilingual()
                                    && cellValue instanceof VOCellText) {
                                    VOCell intCellValue =
                                        CellValueBuilder.resolve(
                                            getClientContext(),
                                            att,
                                            row.getID(),
                                            (VOCellText) cellValue);
                                    value =
                                        intCellValue == null
                                            ? null
                                            : intCellValue.getValueString();
                                }
                            }
                        }
                        // A null value is still added, so a row without a cell contributes a null
                        // entry.
                        list.add(value);
                    }
                }
            }
        }
        String[] dummy = new String[list.size()];
        return (String[]) list.toArray(dummy);
    }

    /**
     * Attribute 1014 answers with the context revision's object id as text, or a single space when
     * there is no revision or its id is 0; other attributes go through change-control data or
     * getValueByAtt.
     */
    @Override
    public String[] getValueByAttForCriteria(int attID)
        throws CMAppException {

        if (attID == 1014) {
            CMObjectID changeId = getClientContext().getRevForPart();
            if (changeId != null) {
                if (changeId.getObjectID() == 0) {
                    return new String[] { (" ")};
                }
                else {
                    return new String[] {
                        String.valueOf(changeId.getObjectID())};
                }
            }
            else {
                return new String[] { (" ")};
            }
        }
        else {
            // The attribute is looked up on the object class first, and on the subclass only when
            // that finds nothing.
            CMAttInfo att =
                AgAdminData.getAttribute(getObjClass(), attID);
            if (att == null)
                att = AgAdminData.getAttribute(getSubClass(), attID);

            int tableID = att.getADAtt().getTableID();
            // Attributes of table 2000008879 return the change-control value of their source
            // attribute instead of reading table rows.
            if (tableID == 2000008879)
                return AgAdminData.getChgCtlValueByAdminAttID(
                    getClientContext(),
                    getObjectID(),
                    att.getSourceAttID());
            else
                return getValueByAtt(attID);
        }
    }

    /**
     * True only for table 1 of the listed classes; every other class or table gives false. It is
     * protected, so subclasses can change the set.
     */
    protected boolean needRetrieveSourceAttribute(int classId, int tableId) {

        switch (classId) {
            case 1450 :
            case 6000 :
            case 11907 :
            case 2000002575 :
                {
                    return tableId == 1;
                }
            case 4428 :
            case 4928 :
                return tableId == 1;
            case 4878 :
            case 4895 :
                {
                    return tableId == 1;
                }
        }
        return false;
    }

    /** get object sub class */
    @Override
    public int getSubClass() {
        return _objectId.getSubClass();
    }

    /** get object class */
    @Override
    public int getObjClass() {
        return _objectId.getObjClass();
    }

    /** get object super class */
    @Override
    public int getSuperClass() {
        return AgAdminData.getSuperClassID(_objectId.getObjClass());
    }

    /** get object ID */
    @Override
    public int getObjID() {
        return _objectId.getObjectID();
    }

    /** get object ID */
    public CMObjectID getObjectID() {
        return _objectId;
    }

    /** get object site ID */
    public CMObjectID getSiteID() {
        return _siteId;
    }

    /** get object create user */
    @Override
    public int getCreateUser() {
        // During an append with a request row, the current user is reported as creator instead of
        // asking the object's service.
        if (_request != null && isAppending()) {
            return getClientContext().getUserID();
        }
        else {

            IBaseService service = ServiceLookup.getService(_objectId);
            return service.getCreateUserID(getClientContext(), _objectId);
        }
    }

    /** owner ID, always 0 here */
    @Override
    public int getOwnerID() {
        return 0;
    }

    /** delegated owner ID, always 0 here */
    @Override
    public int getDeleteagedOwnerID() {
        return 0;
    }

    /** get workflow ID; 0 for classes without a workflow */
    @Override
    public int getWorkflowId(IClientContext context) {
        // Only the listed superclasses ask the route service for a workflow id. On a
        // CMAppException the failure goes to Asserts and, if that returns, 0 is returned, the same
        // value other superclasses get.
        int superClass = getSuperClass();
        switch (superClass) {
            case 931 :
            case 3103 :
            case 4010 :
            case 4750 :
            case 12650 :
            case 18007 :
            case 2000002893 :
                try {
                    IBaseServiceRoute service =
                        (IBaseServiceRoute) ServiceLookup.getService(_objectId);
                    return service.getWorkFlowID(context, _objectId);
                }
                catch (CMAppException ex) {
                    Asserts.asserts(false, "get workflow id failed");
                    return 0;
                }
            default :
                break;
        }
        return 0;
    }

    @Override
    public String toString() {
        return _objectId.toString();
    }

    /**
     * @return true if the current process is append
     */
    public boolean isAppending() {
        return _pid == 55;
    }

    /**
     * @return true if the current process is delete
     */
    public boolean isDeleting() {
        return _pid == 56;
    }

    /**
     * @return true if the current process is update
     */
    public boolean isUpdating() {
        // Process id 55 means append and 56 means delete; any other value, including the 0 set by
        // the shorter constructors, counts as update.
        return !(this.isAppending() || this.isDeleting());
    }

    @Override
    public boolean isClassMatch(int classID) {
        // Matches at any of the three levels, so a check against the superclass id succeeds for
        // every object under it.
        return classID == this.getSuperClass()
            || classID == this.getObjClass()
            || classID == this.getSubClass();
    }

    /** object id */
    private CMObjectID _objectId;

    /** site id */
    private CMObjectID _siteId;

    /** change id */
    private CMObjectID _changeId;

    /** the request row */
    private RequestRow _request;

    /** current process ID */
    private int _pid;

    @Override
    public CMObjectID getCMObjectID() {
        return _objectId;
    }

    /**
     * Prefers the context given at construction and otherwise uses the one bound to the current
     * thread.
     */
    private IClientContext getClientContext() {
        if (_context != null)
            return _context;
        else
            return ThreadContext.getClientContext();
    }
}
