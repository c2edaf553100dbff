/*
 * Builds notification fields for one transfer order, identified by a CMObjectID and a row index
 * wsRow. Class attribute fields are read from the order's tables, which are loaded on demand
 * through the object's service and cached one array slot per table. clearTable empties that cache,
 * so a later call reloads. Custom attributes map to a change-URL field. The originator is parsed
 * separately from one stored "id::name" value and cached in two fields.
 */
package com.jalvono.pc.cmserver.notification;

import com.jalvono.admin.server.ADAtt;
import com.jalvono.admin.server.ADNode;
import com.jalvono.common.client.sandbox.IBaseClientTable;
import com.jalvono.common.client.sandbox.IBaseRow;
import com.jalvono.common.server.notification.INotifyData;
import com.jalvono.common.server.notification.INotifyField;
import com.jalvono.common.server.notification.NotifyFieldChangeURL;
import com.jalvono.common.server.notification.NotifyFieldDate;
import com.jalvono.common.server.notification.NotifyFieldDouble;
import com.jalvono.common.server.notification.NotifyFieldString;
import com.jalvono.pc.cmserver.base.AgAdminData;
import com.jalvono.pc.cmserver.base.CMAttInfo;
import com.jalvono.pc.cmserver.base.IBaseService;
import com.jalvono.pc.cmserver.base.ServiceLookup;
import com.jalvono.pc.cmserver.request.RequestLoadTable;
import com.jalvono.resources.constants.CMType;
import com.jalvono.util.AServerDate;
import com.jalvono.util.CMObjectID;
import com.jalvono.util.IClientContext;
import com.jalvono.util.exception.CMAppException;
import com.jalvono.util.log.CMLogFactory;
import com.jalvono.util.log.ICMLogger;

import java.util.Collection;
import java.util.Iterator;

/**	Contains data for an transfer order.
 */
public class VOTransferOrder implements INotifyData, CMType {

	public VOTransferOrder(CMObjectID objId, int wsRow) {
		this.objId = objId;
		this.wsRow = wsRow;
	}
	
	public INotifyField[] getNotifyFields(IClientContext hContext, Collection classAttrs, Collection customAttrs) throws CMAppException {
		// Class fields come first, then custom fields, each in its collection's iteration order;
		// both collections must be non-null, and class attributes must be ADAtt instances.
		INotifyField[] fields = new INotifyField[classAttrs.size() + customAttrs.size()];
		int index = 0;
		for (Iterator iter = classAttrs.iterator(); iter.hasNext();) {
			ADNode attr = (ADNode) iter.next();
			fields[index++] = createClassField(hContext, (ADAtt) attr);
		}
		for (Iterator iter1 = customAttrs.iterator(); iter1.hasNext();) {
			ADNode attr = (ADNode) iter1.next();
			fields[index++] = createCustomField(attr.getID());
		}
		return fields;
	}
	
	public int getOriginatorId(IClientContext hContext){
		// A null name means the originator is not loaded yet; a failed load leaves it null, so
		// each later call retries and returns the fixed fallback 704.
		if (originatorName == null)
			if (loadOriginator(hContext) == false)
				return 704;
		return originatorId;
	}	//	end getOriginatorId.

	public String getOriginatorName(IClientContext hContext){
		// On a failed load an empty string is returned instead of null.
		if (originatorName == null)
			if (loadOriginator(hContext) == false)
				return "";
		return originatorName;
	}	//	end getOriginatorName.
	
	/**	Reads the originator, stored as "id::name", into originatorId and originatorName.
	 */
	private boolean loadOriginator(IClientContext hContext){
		try {
			// The originator is read from the first row of table 0, attribute 12671.
			IBaseService outService = ServiceLookup.getService(objId);
			RequestLoadTable request
				= new RequestLoadTable(0, null, 0, 0, 0);
			IBaseClientTable table = outService.marshalTable(hContext, objId, request);
			IBaseRow row = table.getRowByIndex(0);
			String value = table.getStringValueByAtt(12671, row.getID());
			
			if (value != null && value.length() > 0) {
				// Splits at the first "::"; e.g. "17::Sales Desk" gives id 17 and name "Sales
				// Desk". A value without "::", or with a non-numeric prefix, returns false and
				// leaves both fields unchanged.
				int index = value.indexOf("::");
				if (index == -1)
					return false;
				try {
					originatorId = Integer.parseInt(value.substring(0, index));
				}
				catch (NumberFormatException nfEx) { LOG.error(nfEx); return false; }
				// The name is set last, so it becomes non-null only after the id has parsed; the
				// getters' null check therefore means both fields are loaded.
				originatorName = value.substring(index + 2);
				return true;
			}
		}
		catch (CMAppException cmaEx) { LOG.error(cmaEx); }
		
		return false;
	}	//	end loadOriginator.

	protected INotifyField createClassField(IClientContext hContext, ADAtt attr) throws CMAppException {
		IBaseService outService = ServiceLookup.getService(objId);
		int baseId = attr.getBaseID();

		// tableId picks the cache slot; the array is sized from the service's table count on first
		// use, and each table is marshalled once and reused for every later attribute in it.
		int tableId = AgAdminData.getTableId(objId, baseId);
		if (table == null)
			table = new IBaseClientTable[outService.getTableCtr()];
		if (table[tableId] == null) {
			RequestLoadTable request
				= new RequestLoadTable(tableId, null, 0, 0, 0);
			table[tableId] = outService.marshalTable(hContext, objId, request);
		}

		String value = null;
		// A null marshal result leaves the slot null, so that table is requested again for the
		// next attribute that uses it.
		if (table[tableId] == null) {
			value = "";
		}
		else {
			int rowCount = table[tableId].getRowCtr();
			// Table 4 is read at this order's own row wsRow; other tables with one row use row 0,
			// and tables with several rows are joined.
			if (tableId == 4) {
				value = table[tableId].getCellValueByAtt(baseId, wsRow).getDisplayString();
			}
			else if (rowCount == 1) {
				value = table[tableId].getCellValueByAtt(baseId, 0).getDisplayString();
			}
			else {
				IBaseRow row;
				StringBuffer buf = new StringBuffer(rowCount * 20);	//	assume 20 chars per cell.
				final int LIMIT = 50;	//	limit writing row to 50 lines.
				int loop;
				
				// Joins up to LIMIT values with ", "; e.g. rows a, b, c give "a, b, c", while 60
				// rows give the first 50 followed by ", ...". An empty table leaves the buffer
				// empty, so value becomes "".
				for (loop = 0; loop < rowCount && loop < LIMIT; loop++) {
					row = table[tableId].getRowByIndex(loop);
					if (loop > 0)
						buf.append(", ");
					buf.append(table[tableId].getStringValueByAtt(baseId, row.getID()));
				}
				if (loop < rowCount)
					buf.append(", ...");
				value = buf.toString();
			}
		}	//	end if-else.
		
		// A null display value is turned into "" so the equals checks below cannot throw.
		if (value == null)
			value = "";
	
		//	create a field based on its data type and what we have to work with.
		CMAttInfo info = AgAdminData.getClassAttribute(hContext, objId.getObjClass(), baseId);
		INotifyField field;
		// UI type 9 ignores the cell value and uses the attribute's name as the field text.
		if (info.getUIType() == 9)
			field = new NotifyFieldString(baseId, attr.getName());
		else {
			// Blank values, "" or a single space, stay string fields and skip numeric and date
			// parsing.
			if (value.equals("") || value.equals(" "))
				field =  new NotifyFieldString(baseId, value);
			else {
				switch (info.getDataType()) {
					case 3 :
						// A display string that does not parse as a number is kept as a string field.
						try {
							field = new NotifyFieldDouble(baseId, Double.parseDouble(value));
						}
						catch (NumberFormatException nfEx) { field = new NotifyFieldString(baseId, value); }
						break;
					case 4 :
						// Data type 4 values go through AServerDate.parse; no string fallback is
						// tried for dates.
						field = new NotifyFieldDate(baseId, AServerDate.parse(value));
						break;
					default :
						field = new NotifyFieldString(baseId, value);
				}
			}
		}
		return field;
	}	//	end createClassField.
	
	protected INotifyField createCustomField(int attrId) throws CMAppException {
		StringBuffer buf = new StringBuffer("** NOT IMPLEMENTED **");
		INotifyField field = null;
	
		switch (attrId) {
			case 12865:
				// Only id 12865 is recognised; it yields a change-URL field built from
				// objId.copyCat().
				field = new NotifyFieldChangeURL(attrId, objId.copyCat());
				break;
			default :
				// Unknown ids are logged with the object id and still return a placeholder string
				// field, so the result array gets no empty slot.
				LOG.error("unknown attribute id: " + attrId + "\n" + objId);
				field = new NotifyFieldString(attrId, buf.toString());
				break;
		}
		return field;
	}	//	end createCustomField.
	
	public void clearTable(){
		// Nulls every slot and then the array, so the next createClassField call resizes the cache
		// and reloads from the service.
		if (table == null) return;
		for (int loop = 0; loop < table.length; loop++)
			table[loop] = null;
		table = null;
	}	//	end clearTable.
	
	public int getClassId() throws CMAppException {
		return objId.getObjClass();
	}
	public int getObjectId() throws CMAppException {
		return objId.getObjectID();
	}
	public void doExtraProcessing(Object notification) throws CMAppException {}
	
	private CMObjectID objId;
	/**
	 * wsRow is the row read from table 4 in createClassField.
	 */
	private int wsRow;
	private String originatorName = null;
	/**
	 * originatorId is valid only once originatorName is non-null.
	 */
	private int originatorId;
	private IBaseClientTable[] table = null;
	
	public static final transient ICMLogger LOG = CMLogFactory.getLogger(VOTransferOrder.class.getName());
	/**
	 * DEBUG is fixed from the logger's level when the class loads.
	 */
	public static transient boolean DEBUG = LOG.isDebugEnabled();
}
