/*
 * Answers attribute queries for an object from one in-memory BaseRow, falling back to server
 * tables and BaseUtil when the row has no column for the attribute. Attributes under dictionary
 * node 807 are read from the row before any visibility check. Attachment rows hand other
 * attributes to a CMDiscover object set through setCMDiscoverObj. Server tables are cached by
 * table id and can be preloaded with addToServerTable. The change and site ids from the longer
 * constructor scope the final BaseUtil lookup.
 */
package com.jalvono.pc.cmserver.base;

import com.jalvono.admin.server.ADNode;
import com.jalvono.admin.server.ADNodeList;
import com.jalvono.admin.server.ADictionary;
import com.jalvono.admin.server.ICMObjectValue;
import com.jalvono.common.client.sandbox.IBaseServerTable;
import com.jalvono.common.client.value.VOCellObject;
import com.jalvono.common.client.value.VOCellUser;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.asserts.Asserts;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents an agile object backed by a table row.
 */

public class CMObjectRow
	extends EvaluatableAdapter
	implements Serializable {

	/** This is the Logger for this class and subclasses. */
    public static final transient ICMLogger LOG =
        CMLogFactory.getLogger(CMObjectRow.class);
    public static transient boolean DEBUG = LOG.isDebugEnabled();
    
    /** Creates a new instance of CMObjectRow */
	public CMObjectRow(
			IClientContext context,
			CMObjectID objectId,
			BaseRow row) {
		_objectId = objectId;
		_row = row;
		_context = context;
	}
	
	public CMObjectRow(
            IClientContext context,
            CMObjectID objectId,
            BaseRow row, 
            CMObjectID changeID, 
            CMObjectID siteID) {
		this(context, objectId, row);
		_changeID = changeID;
		_siteID = siteID;
	}
	
	public BaseRow getBaseRow() {
		return _row;
	}
	
	@Override
	public ICMObjectValue getObjectForAtt(int attID) {
		return this;
	}

	@Override
	public String []
		getValueByAtt(int attID)
		throws CMAppException {
		
		// On an attachment row, attributes outside node 807 are answered by the CMDiscover object;
		// any exception in this block is swallowed and the table path below runs.
		boolean isAttachmentTableAtt = false;
		try {
			// attributes under node 807 are read directly from the row
			ADNode node = ADictionary.getInstance().getNodeByID(807);
			ADNodeList children = node.getChildNodeList();
			ADNode child = children.findNodeByID(attID);
			if (child != null) {
				isAttachmentTableAtt = true;
			} else if (_row != null && _row instanceof com.jalvono.pc.cmserver.base.BaseAttachmentRow)
				return m_discObj.getValueByAtt(attID);
		} catch (Exception e) { }
		
		if (isAttachmentTableAtt) {
			// This read happens before the visibility check, so node 807 attributes are returned
			// even when the table hides them; with no matching column they continue down the
			// normal path.
			int column = -1;
			if (_row != null)
				column = _row.findColumn(attID);
			if (column >= 0)
				return new String[] { _row.getValue(column)};
		}
		
		IBaseServerTable table = getServerTable(_context, _objectId, attID);
		
		// Hidden attributes give no values, except 1420, which reports the create user id as text.
		if (!table.isAttVisible(attID)) {
		    if (attID == 1420) {
                return new String [] {""+this.getCreateUser()};
            }
			return EMPTY_VALUES;
		}
		
		// A column present in the row takes priority over any server-side lookup.
		int column = -1;
		if (_row != null)
		    column = _row.findColumn(attID);
		if (column >= 0) {
			return new String[] { _row.getValue(column)};
		}
		
		//special process case for change
        if(AgAdminData.getSuperClassID(_objectId.getObjClass())
                == 901 && table.getTableID() == 0) {
            // Superclass 901 on table 0 is read through the context revision, and 1014 becomes
            // attribute 1030 of the revision object.
            if(attID != 1014){
                return BaseUtil.getValuesByAtt(_context, _objectId, attID ,
                        _context.getRevForPart(), null);
            } else {
                return BaseUtil.getValuesByAtt(_context, _context.getRevForPart(),
                        1030, null, null);
            }
        }
        // Otherwise BaseUtil is scoped by the change and site ids, which are both null when the
        // three-argument constructor was used.
        return BaseUtil.getValuesByAtt(_context, _objectId, attID, _changeID, _siteID);
	}

	/**
	 * Attribute 1014 gives the revision id as text or a single space. 12198 gives the user cell's
	 * text. The three object-reference attributes give the referenced object's name, or a single
	 * space when the cell is empty.
	 */
	@Override
	public String []
        getValueByAttForCriteria(int attID) throws CMAppException{
		if(attID == 1014) {
            CMObjectID changeId = getClientContext().getRevForPart();
            if (changeId != null) {
                if (changeId.getObjectID() == 0) {
                    return new String[] { (" ") };
                }
                else
                    return new String[] {String.valueOf(changeId.getObjectID())};
            } else{
                return new String[] { (" ") };
            }
        }
        if (attID == 12198)
        {
            // Returns null rather than an empty array when the row has no user cell.
            VOCellUser userCell = (VOCellUser) getBaseRow().getCellValueByAtt(12198);
            return (userCell == null) ? null :
                    new String[] {userCell.toString()};
        }
        if (attID == 2000007763
        	|| attID == 2000017279
        	|| attID == 2000017222)
        {
        	if(_row.getCellValueByAtt(attID) == null){
                return new String[]{" "};
            } else {
                return new String[]{
                        ((VOCellObject) _row.getCellValueByAtt(attID)).getObjectName()};
            }
        }
		return getValueByAtt(attID);
	}
	
	private IClientContext getClientContext() {
	    if (_context != null)
	        return _context;
	    else
	        return ThreadContext.getClientContext();
	}

	/**
	 * Cache from table id to server table; entries from addToServerTable and getServerTable share
	 * the same Integer keys.
	 */
	private Map serverTables = new HashMap();
	
	private IBaseServerTable getServerTable(
	        IClientContext clientCtx, CMObjectID objectId, int attributeId)
	throws CMAppException {
		Integer tableId = new Integer(AgAdminData.getTableId(objectId, attributeId));
		IBaseServerTable serverTable = (IBaseServerTable) serverTables.get(tableId);
		
		if (serverTable == null) {
			serverTable = BaseUtil.getServerTable(clientCtx, objectId, attributeId);
			serverTables.put(tableId, serverTable);
		}
		return serverTable;
	}
	
	/**
	 * Lets a caller preload a table, so getServerTable finds it under its table id without calling
	 * BaseUtil.
	 */
	public void addToServerTable(IBaseServerTable table) {
		serverTables.put(table.getTableID(), table);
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
	/** get object ID */
	@Override
	public int getObjID() {
		return _objectId.getObjectID();
	}
	
	/** get object super class */
	@Override
	public int getSuperClass() {
		return AgAdminData.getSuperClassID(_objectId.getObjClass());
	}
	
	
	/** get object create user */
	@Override
	public int getCreateUser() {
		// Always asks the object's service; unlike CMObject, there is no shortcut for appends.
		IBaseService service = ServiceLookup.getService(_objectId);
		return service.getCreateUserID(_context, _objectId);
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
		// Same scheme as CMObject but with fewer superclasses, so 18007 and 2000002893 get 0 here.
		int superClass = getSuperClass();
		switch(superClass) {
		case 931 :
		case 3103 :
		case 4010 :
		case 4750 :
		case 12650 :
			try {
				IBaseServiceRoute service
					=(IBaseServiceRoute) ServiceLookup.getService(_objectId);
				return service.getWorkFlowID(context, _objectId);
			} catch (CMAppException ex) {
				Asserts.asserts(false, "get workflow id failed");
				return 0;
			}
		default :
			break;
		}
		return 0;
	}
	
	
	
	/** object id */
	private CMObjectID _objectId;
	private int _owner;
	private BaseRow _row;
	private IClientContext _context;
	private CMObjectID _changeID=null;
	private CMObjectID _siteID=null;

	private static final String [] EMPTY_VALUES = new String[] {};

	
	/**
	 * Delegates to the row, so a row must have been given.
	 */
	public CMDiscover getDiscoverObject(IClientContext context) throws CMAppException {
		return _row.getDiscoverObject(context);
	}
	
	@Override
	public boolean isClassMatch(int classID) {
	    return classID == this.getSuperClass() || 
	    	classID == this.getObjClass() || 
	    	classID == this.getSubClass();
	}
	
	@Override
	public CMObjectID getCMObjectID() {
		return _objectId;
	}
	
	/**
	 * Used by getValueByAtt to answer attributes of attachment rows that lie outside node 807.
	 */
	public void setCMDiscoverObj(CMDiscover discObj){
	    m_discObj = discObj;
	}
	
	public CMDiscover getCMDiscoverObj(){
	    return m_discObj;
	}
	
	private CMDiscover m_discObj = null;
}
